/*
 * Plain holder for one affiliated institute as the institute lists use it. The setters fill it and
 * the getters return the values unchecked.
 */
package garvirex.edu.pk.model;

/**
 * An affiliated institute; type is InstitutionsSSC or InstitutionsHSSC, gender Male or Female.
 */
public class Institute {

    int id;
    String title;
    String ownership;
    String gender;
    String type;
    /**
     * Holds the code of the institute's tehsil, as returned by InstituteTehsil.getCode; the
     * institute search in ListsTest sends that code, for example T01.
     */
    String tehsilCode;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOwnership() {
        return ownership;
    }

    public void setOwnership(String ownership) {
        this.ownership = ownership;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTehsilCode() {
        return tehsilCode;
    }

    public void setTehsilCode(String tehsilCode) {
        this.tehsilCode = tehsilCode;
    }
}
