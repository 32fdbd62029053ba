/*
 * Keeps fee categories and their sub-categories in the one fee table, running each operation under
 * the shared DBLock. A category is stored with parent_id "0" and type CATEGORY_TYPE_FEE. A
 * sub-category is stored with its parent's id and type CATEGORY_TYPE_FEE_SUB_CAT. The upsert
 * methods check for the row first and then insert or update it inside the same lock. The list
 * methods choose rows by their parent_id value.
 */
package garvirex.edu.pk.database;

import android.content.Context;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.FeeCategory;
import garvirex.edu.pk.model.FeeCategoryDetail;

import java.util.ArrayList;

public class TblFeeDueController {
    private static final String TAG = "TblFeeDueController";
    static TblFeeDueController tblFeeDueController = null;
    Context context;
    TblFeeDue tblFeeDue;

    public TblFeeDueController(Context context) {
        this.context = context;
        this.tblFeeDue = new TblFeeDue(context);
    }

    public static TblFeeDueController getInstance(Context context) {
        if (tblFeeDueController == null)
            tblFeeDueController = new TblFeeDueController(context);
        return tblFeeDueController;
    }

    /**
     * The row is found by id plus the category type, so a sub-category with the same id does not
     * count. An update changes only the title, and a new row gets parent_id "0". With update
     * false, an existing row is left as it is and false is returned.
     */
    public boolean updateCategory(FeeCategory feeCategory, boolean update) {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            boolean isExists = tblFeeDue.isExists(feeCategory.getId(), Constants.CATEGORY_TYPE_FEE);
            if (!isExists || update) {
                if (isExists) {
                    flag = tblFeeDue.updateCategory(feeCategory);
                    Debuger.e(TAG, "updated");
                } else {
                    flag = tblFeeDue.insertCategory(feeCategory);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return flag;
    }

    /**
     * parentId is used only when the row is inserted. An existing sub-category keeps its stored
     * parent, and only its title and fee change.
     */
    public boolean updateSubCategory(FeeCategoryDetail feeCategoryDetail, boolean update, int parentId) {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            boolean isExists = tblFeeDue.isExists(feeCategoryDetail.getId(), Constants.CATEGORY_TYPE_FEE_SUB_CAT);
            if (!isExists || update) {
                if (isExists) {
                    flag = tblFeeDue.updateSubCategory(feeCategoryDetail);
                } else {
                    flag = tblFeeDue.insertSubCategory(feeCategoryDetail, parentId);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return flag;
    }

    public ArrayList<FeeCategory> getAllCategory() {
        ArrayList<FeeCategory> tblCategories = null;
        try {
            DBLock.getInstance().getDBLock();
            // Matches the "0" that insertCategory writes, so only top-level categories come back,
            // sorted by title. The list is null if the wait is interrupted.
            tblCategories = tblFeeDue.getAllCategory(TblFeeDue.FeeContract.COLUMN_NAME_PARENT_ID + " =? ", new String[]{"0"});
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return tblCategories;
    }

    public ArrayList<FeeCategoryDetail> getAllSubCategory(int catId) {
        ArrayList<FeeCategoryDetail> tblfeeCat = null;
        try {
            DBLock.getInstance().getDBLock();
            // Sub-categories store parentId as an integer in a TEXT column, and SQLite stores it
            // as text. So a catId of 5 matches the argument "5".
            tblfeeCat = tblFeeDue.getAllSubCategory(TblFeeDue.FeeContract.COLUMN_NAME_PARENT_ID + " =? ", new String[]{String.valueOf(catId)});
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return tblfeeCat;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            // A null where clause deletes every row, both categories and sub-categories. The
            // result is true whenever the database was open, even if no rows existed.
            flag = tblFeeDue.delete(null, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return flag;
    }


}
