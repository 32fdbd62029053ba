package garvirex.edu.pk.model;

/**
 * One fee of a category, with its amount as text.
 */
public class FeeCategoryDetail {

    int id;
    String title;
    String fee;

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

    public String getFee() {
        return fee;
    }

    public void setFee(String fee) {
        this.fee = fee;
    }
}
