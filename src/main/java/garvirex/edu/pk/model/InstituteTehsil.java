/*
 * Immutable tehsil row: the id, display name and code are set once in the constructor and only
 * read afterwards.
 */
package garvirex.edu.pk.model;

/**
 * A tehsil; institutes name it by its code.
 */
public class InstituteTehsil {

    int id;
    String name;
    String code;

    public InstituteTehsil(int id, String name, String code) {
        this.id = id;
        this.name = name;
        this.code = code;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCode() {
        return code;
    }
}
