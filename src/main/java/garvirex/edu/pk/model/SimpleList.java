package garvirex.edu.pk.model;

/**
 * An entry of SimpleListAdapter: title, description and a drawable resource id for its icon.
 */
public class SimpleList {

    String title;
    String desc;
    int res;

    public SimpleList(String title, String desc, int res) {
        this.title = title;
        this.desc = desc;
        this.res = res;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public int getRes() {
        return res;
    }
}
