package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.model.Fee;
import garvirex.edu.pk.model.FeeCategory;
import garvirex.edu.pk.model.FeeCategoryDetail;

import java.util.ArrayList;

/**
 * TABLE_NAME - fee
 */

public class TblFeeDue extends DatabaseHelper {
    private static final String TAG = "TblFeeDue";
    /**
     * One table holds both categories and their sub-categories. The type column tells them apart,
     * and parent_id links a sub-category to its category, with "0" marking a top-level category.
     * id carries no uniqueness constraint, so the same id can appear under both types.
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE "
            + FeeContract.TABLE_NAME + " (" + FeeContract.COLUMN_NAME_ID + " INTEGER,"
            + FeeContract.COLUMN_NAME_TITLE + " TEXT,"
            + FeeContract.COLUMN_NAME_PARENT_ID + " TEXT,"
            + FeeContract.COLUMN_NAME_FEE + " TEXT,"
            + FeeContract.COLUMN_NAME_TYPE + " TEXT)";

    /**
     * Drops the table if present and does nothing when it is already gone.
     */
    public static final String SQL_DELETE_ENTRIES = "DROP TABLE IF EXISTS " + FeeContract.TABLE_NAME;

    TblFeeDue(Context context) {
        super(context);
    }

    /**
     * Fee table columns
     */
    public static class FeeContract implements BaseColumns {
        public static final String TABLE_NAME = "fee";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_FEE = "fee";
        public static final String COLUMN_NAME_PARENT_ID = "parent_id";
    }

    /**
     * Check Whether Record exists or not
     */
    public boolean isExists(int id, String type) {
        // True only when a row matches both id and type. Any error, including a database that did
        // not open, reports false.
        boolean isExists = false;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                String[] projection = {
                        FeeContract.COLUMN_NAME_ID
                };

                // Where clause.
                String selection = FeeContract.COLUMN_NAME_ID + " = ? and " + FeeContract.COLUMN_NAME_TYPE + "= ?";
                // type is part of the match, so a category and a sub-category with the same id are
                // checked separately.
                String[] selectionArgs = {String.valueOf(id), type};
                // How you want the results sorted in the resulting Cursor.
                String sortOrder = null;

                cursor = mDb.query(
                        FeeContract.TABLE_NAME,   // The table to query.
                        projection,               // The array of columns to return (pass null to get all).
                        selection,                // The columns for the where clause.
                        selectionArgs,            // The values for the where clause.
                        null,                     // Don't group the rows.
                        null,                     // Don't filter by row groups.
                        sortOrder                 // The sort order.
                );
                // One matching row is enough; further matches are not counted.
                if (cursor.moveToFirst()) {
                    isExists = true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return isExists;
    }

    /**
     * Stores a top-level category with type fixed to the fee-category constant, parent_id "0" and
     * fee left null. Returns true only when insert yields a row id, since insert reports failure
     * as -1 rather than throwing.
     */
    public boolean insertCategory(Fee fees) {
        boolean flag = false;
        long id = -1;
        // This cast sits outside the try, so a Fee that is not a FeeCategory throws
        // ClassCastException to the caller.
        FeeCategory feeCategory = (FeeCategory) fees;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                mDb.beginTransaction();
                ContentValues values = new ContentValues();
                // Insert the new row, returning the primary key value of the new row
                values.put(FeeContract.COLUMN_NAME_ID, feeCategory.getId());
                values.put(FeeContract.COLUMN_NAME_TITLE, feeCategory.getCategory());
                values.put(FeeContract.COLUMN_NAME_TYPE, Constants.CATEGORY_TYPE_FEE);
                // "0" is the parent value that TblFeeDueController.getAllCategory filters on to
                // find top-level rows.
                values.put(FeeContract.COLUMN_NAME_PARENT_ID, "0");

                id = mDb.insert(FeeContract.TABLE_NAME, null, values);
                // Marking success before endTransaction commits the insert. Without it,
                // endTransaction rolls the row back.
                mDb.setTransactionSuccessful();
                mDb.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        if (id != -1)
            flag = true;
        return flag;

    }

    /**
     * Stores a sub-category with its fee under parentId, with type fixed to the sub-category
     * constant.
     */
    public boolean insertSubCategory(FeeCategoryDetail feeCategoryDetail, int parentId) {
        boolean flag = false;
        long id = -1;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                mDb.beginTransaction();
                ContentValues values = new ContentValues();
                // Insert the new row, returning the primary key value of the new row
                values.put(FeeContract.COLUMN_NAME_ID, feeCategoryDetail.getId());
                values.put(FeeContract.COLUMN_NAME_TITLE, feeCategoryDetail.getTitle());
                values.put(FeeContract.COLUMN_NAME_TYPE, Constants.CATEGORY_TYPE_FEE_SUB_CAT);
                values.put(FeeContract.COLUMN_NAME_FEE, feeCategoryDetail.getFee());
                // parentId is an int, but the column's TEXT affinity stores it as text. For
                // example, 5 is stored as "5", which is what a lookup bound with String.valueOf(5)
                // matches.
                values.put(FeeContract.COLUMN_NAME_PARENT_ID, parentId);

                id = mDb.insert(FeeContract.TABLE_NAME, null, values);
                mDb.setTransactionSuccessful();
                mDb.endTransaction();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        if (id != -1)
            flag = true;
        return flag;
    }

    /**
     * Changes only the title of the fee-category row with this id.
     */
    public boolean updateCategory(FeeCategory feeCategory) {
        boolean flag = false;
        long affectedRow = -1;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                mDb.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(FeeContract.COLUMN_NAME_TITLE, feeCategory.getCategory());

                // Which row to update, based on the ID and type
                String selection = FeeContract.COLUMN_NAME_ID + " = ? and " + FeeContract.COLUMN_NAME_TYPE + " = ?";
                String[] selectionArgs = {String.valueOf(feeCategory.getId()), Constants.CATEGORY_TYPE_FEE};

                // update returns the number of rows changed, not a row id, so success needs at
                // least one match.
                affectedRow = mDb.update(
                        FeeContract.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs);
                mDb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // If setTransactionSuccessful was not reached, ending the transaction here rolls the
            // update back.
            endTransaction();
            closeDB();
        }
        if (affectedRow > 0)
            flag = true;
        return flag;
    }

    /**
     * Changes the title and fee of the sub-category row with this id. parent_id and type keep
     * their stored values.
     */
    public boolean updateSubCategory(FeeCategoryDetail feeCategoryDetail) {
        boolean flag = false;
        long affectedRow = -1;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                mDb.beginTransaction();
                ContentValues values = new ContentValues();
                values.put(FeeContract.COLUMN_NAME_TITLE, feeCategoryDetail.getTitle());
                values.put(FeeContract.COLUMN_NAME_FEE, feeCategoryDetail.getFee());

                // Which row to update, based on the ID and type
                String selection = FeeContract.COLUMN_NAME_ID + " = ? and " + FeeContract.COLUMN_NAME_TYPE + " = ?";
                String[] selectionArgs = {String.valueOf(feeCategoryDetail.getId()), Constants.CATEGORY_TYPE_FEE_SUB_CAT};

                affectedRow = mDb.update(
                        FeeContract.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs);
                mDb.setTransactionSuccessful();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            closeDB();
        }
        if (affectedRow > 0)
            flag = true;
        return flag;
    }

    /**
     * Reads only id and title. Returns null when no row has that id or the query fails.
     */
    public FeeCategory getCategoryDetail(int id) {
        FeeCategory feeCategory = null;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                String[] projection = {
                        FeeContract.COLUMN_NAME_ID,
                        FeeContract.COLUMN_NAME_TITLE,
                };

                // Where clause.
                String selection = FeeContract.COLUMN_NAME_ID + " = ?";
                String[] selectionArgs = {String.valueOf(id)};
                // How you want the results sorted in the resulting Cursor.
                String sortOrder = FeeContract.COLUMN_NAME_ID
                        + " DESC";
                cursor = mDb.query(
                        FeeContract.TABLE_NAME,   // The table to query.
                        projection,               // The array of columns to return (pass null to get all).
                        selection,                // The columns for the where clause.
                        selectionArgs,            // The values for the where clause.
                        null,                     // Don't group the rows.
                        null,                     // Don't filter by row groups.
                        sortOrder                 // The sort order.
                );
                // Only the first row is read. If a category and a sub-category share the id,
                // whichever comes first is returned, because sorting on the equal id does not
                // order them.
                if (cursor.moveToFirst()) {
                    feeCategory = new FeeCategory();
                    feeCategory.setId(cursor.getInt(cursor.getColumnIndex(FeeContract.COLUMN_NAME_ID)));
                    feeCategory.setCategory(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_TITLE)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }

        return feeCategory;
    }

    /**
     * Same lookup as getCategoryDetail with the fee added. The type column is not checked.
     */
    public FeeCategoryDetail getSubCategoryDetail(int id) {
        FeeCategoryDetail feeCategord = null;
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                String[] projection = {
                        FeeContract.COLUMN_NAME_ID,
                        FeeContract.COLUMN_NAME_TITLE,
                        FeeContract.COLUMN_NAME_FEE,
                };

                // Where clause.
                String selection = FeeContract.COLUMN_NAME_ID + " = ?";
                String[] selectionArgs = {String.valueOf(id)};
                // How you want the results sorted in the resulting Cursor.
                String sortOrder = FeeContract.COLUMN_NAME_ID
                        + " DESC";
                cursor = mDb.query(
                        FeeContract.TABLE_NAME,   // The table to query.
                        projection,               // The array of columns to return (pass null to get all).
                        selection,                // The columns for the where clause.
                        selectionArgs,            // The values for the where clause.
                        null,                     // Don't group the rows.
                        null,                     // Don't filter by row groups.
                        sortOrder                 // The sort order.
                );
                if (cursor.moveToFirst()) {
                    feeCategord = new FeeCategoryDetail();
                    feeCategord.setId(cursor.getInt(cursor.getColumnIndex(FeeContract.COLUMN_NAME_ID)));
                    feeCategord.setTitle(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_TITLE)));
                    feeCategord.setFee(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_FEE)));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return feeCategord;
    }

    /**
     * Returns rows matching where/whereArgs, sorted by title. The list is empty, never null, when
     * nothing matches or the query fails. A null where returns rows of both types.
     */
    public ArrayList<FeeCategory> getAllCategory(String where, String[] whereArgs) {
        ArrayList<FeeCategory> catList = new ArrayList<>();
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                String[] projection = {
                        FeeContract.COLUMN_NAME_ID,
                        FeeContract.COLUMN_NAME_TITLE,
                };

                // How you want the results sorted in the resulting Cursor.
                String sortOrder = FeeContract.COLUMN_NAME_TITLE
                        + " ASC";
                cursor = mDb.query(
                        FeeContract.TABLE_NAME,   // The table to query.
                        projection,               // The array of columns to return (pass null to get all).
                        where,                // The columns for the where clause.
                        whereArgs,            // The values for the where clause.
                        null,                     // Don't group the rows.
                        null,                     // Don't filter by row groups.
                        sortOrder                 // The sort order.
                );
                FeeCategory feeCategory;
                while (cursor.moveToNext()) {
                    feeCategory = new FeeCategory();
                    feeCategory.setId(cursor.getInt(cursor.getColumnIndex(FeeContract.COLUMN_NAME_ID)));
                    feeCategory.setCategory(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_TITLE)));
                    catList.add(feeCategory);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return catList;
    }

    /**
     * Same as getAllCategory with the fee column added. The filter alone decides which rows count
     * as sub-categories.
     */
    public ArrayList<FeeCategoryDetail> getAllSubCategory(String where, String[] whereArgs) {
        ArrayList<FeeCategoryDetail> catList = new ArrayList<>();
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                String[] projection = {
                        FeeContract.COLUMN_NAME_ID,
                        FeeContract.COLUMN_NAME_TITLE,
                        FeeContract.COLUMN_NAME_FEE,
                };

                // How you want the results sorted in the resulting Cursor.
                String sortOrder = FeeContract.COLUMN_NAME_TITLE
                        + " ASC";
                cursor = mDb.query(
                        FeeContract.TABLE_NAME,   // The table to query.
                        projection,               // The array of columns to return (pass null to get all).
                        where,                // The columns for the where clause.
                        whereArgs,            // The values for the where clause.
                        null,                     // Don't group the rows.
                        null,                     // Don't filter by row groups.
                        sortOrder                 // The sort order.
                );
                FeeCategoryDetail feeCategory;
                while (cursor.moveToNext()) {
                    feeCategory = new FeeCategoryDetail();
                    feeCategory.setId(cursor.getInt(cursor.getColumnIndex(FeeContract.COLUMN_NAME_ID)));
                    feeCategory.setTitle(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_TITLE)));
                    feeCategory.setFee(cursor.getString(cursor.getColumnIndex(FeeContract.COLUMN_NAME_FEE)));
                    catList.add(feeCategory);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return catList;
    }

    /**
     * True once the delete statement runs, even if no rows matched. False when the database is not
     * open or SQLite raises an error. A null where removes every row.
     */
    public boolean delete(String where, String[] whereArgs) {
        try {
            openDB();
            if (mDb != null && mDb.isOpen()) {
                // Issue SQL statement.
                mDb.delete(FeeContract.TABLE_NAME, where, whereArgs);
                return true;
            }

        } catch (SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return false;
    }
}
