package garvirex.edu.pk.model;

import java.util.ArrayList;

/**
 * A fee category with its fees. The SSC/HSSC and other services menus reuse it as an id and a
 * title.
 */
public class FeeCategory extends Fee {

    int id;
    String category;
    ArrayList<FeeCategoryDetail> feeDetail;

    public FeeCategory() {
    }

    public FeeCategory(int id, String category) {
        this.id = id;
        this.category = category;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public ArrayList<FeeCategoryDetail> getFeeDetail() {
        return feeDetail;
    }
}
