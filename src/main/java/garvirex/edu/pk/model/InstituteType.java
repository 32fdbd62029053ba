package garvirex.edu.pk.model;

/**
 * A kind of institute; key is stored in the code column.
 */
public class InstituteType {

    int id;
    String title;
    String key;

    public InstituteType(int id, String title, String key) {
        this.id = id;
        this.title = title;
        this.key = key;
    }

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
