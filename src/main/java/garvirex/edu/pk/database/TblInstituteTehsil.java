package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import garvirex.edu.pk.model.InstituteTehsil;

import java.util.ArrayList;

/**
 * Table helper for the "institute_tehsil" rows. Like TblInstitute, each method opens and closes
 * the database itself and reports failure through its return value.
 */
public class TblInstituteTehsil extends DatabaseHelper {
    private static final String TAG = "TblAppInstituteTehsil";
    /**
     * No primary key or unique constraint, so the same id can be inserted twice unless callers
     * check isExists first.
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE " + AppInstituteTehsil.TABLE_NAME
            + " (" + AppInstituteTehsil.COLUMN_NAME_ID + " INTEGER,"
            + AppInstituteTehsil.COLUMN_NAME_TITLE + " TEXT,"
            + AppInstituteTehsil.COLUMN_NAME_CODE + " TEXT)";

    /**
     * IF EXISTS lets this run even when the table was never created.
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + AppInstituteTehsil.TABLE_NAME;

    /**
     * The BaseColumns _ID constant is inherited, but the table defined above has no _id column.
     */
    public static class AppInstituteTehsil implements BaseColumns {
        public static final String TABLE_NAME = "institute_tehsil";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_CODE = "code";
    }

    TblInstituteTehsil(Context context) {
        super(context);
    }

    /**
     * This method will check whether a tehsil with the given id already exists
     *
     * @return true if a matching row is found
     */
    public boolean isExists(InstituteTehsil appInstituteTehsil) {
        boolean isExists = false;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return isExists;
            }
            // Matches on id only, whereas TblInstitute.isExists matches on title.
            String[] projection = {
                    AppInstituteTehsil.COLUMN_NAME_ID
            };

            // Filter results WHERE "id" = given id
            String selection = AppInstituteTehsil.COLUMN_NAME_ID + " = ?";
            // The int id is bound as decimal text, e.g. 12 becomes "12". Because the column has
            // INTEGER affinity, SQLite converts the bound text to a number before comparing.
            String[] selectionArgs = {String.valueOf(appInstituteTehsil.getId())};

            String sortOrder =
                    null;

            cursor = mDb.query(
                    AppInstituteTehsil.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            // One matching row is enough; duplicates don't change the result.
            if (cursor.moveToFirst()) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return isExists;
    }

    public boolean insert(InstituteTehsil appInstituteTehsil) {
        boolean isAdded = false;
        long newId = -1;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return isAdded;
            }
            mDb.beginTransaction();
            // Create a new map of values, where column names are the keys
            ContentValues contentValues = new ContentValues();
            // The id is taken from the model. The value insert returns is SQLite's rowid, not this
            // id.
            contentValues.put(AppInstituteTehsil.COLUMN_NAME_ID, appInstituteTehsil.getId());
            // The model's name is stored in the title column.
            contentValues.put(AppInstituteTehsil.COLUMN_NAME_TITLE, appInstituteTehsil.getName());
            contentValues.put(AppInstituteTehsil.COLUMN_NAME_CODE, appInstituteTehsil.getCode());

            // Insert the new row, returning the row id of the new row
            newId = mDb.insert(AppInstituteTehsil.TABLE_NAME, null, contentValues);
            mDb.setTransactionSuccessful();
            mDb.endTransaction();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        // newId stays -1 if SQLite rejected the row or an exception was thrown before insert
        // returned.
        if (newId != -1) {
            isAdded = true;
        }
        return isAdded;
    }

    public boolean update(InstituteTehsil appInstituteTehsil) {
        boolean isUpdated = false;
        long affectedRow = -1;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return isUpdated;
            }
            mDb.beginTransaction();

            // New values for the columns
            ContentValues contentValues = new ContentValues();
            // id is left out of the values, so the matched row keeps its id. A null name or code
            // stores NULL.
            contentValues.put(AppInstituteTehsil.COLUMN_NAME_TITLE, appInstituteTehsil.getName());
            contentValues.put(AppInstituteTehsil.COLUMN_NAME_CODE, appInstituteTehsil.getCode());

            // Which row to update, based on the ID
            String selection = AppInstituteTehsil.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(appInstituteTehsil.getId())};

            // Because id is not unique, every row with this id is updated, so the count can be
            // more than 1.
            affectedRow = mDb.update(
                    AppInstituteTehsil.TABLE_NAME,
                    contentValues,
                    selection,
                    selectionArgs);
            mDb.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            endTransaction();
            closeDB();
        }
        // A count of 0 means no row had this id. That case, a failed update and an unavailable
        // database all return false.
        if (affectedRow <= 0) {
            isUpdated = false;
        } else {
            isUpdated = true;
        }
        return isUpdated;
    }

    /**
     * This method will return tehsil details on given tehsil id
     * @param id tehsil id
     * @return InstituteTehsil object, or null if not found
     */
    public InstituteTehsil getDetail(int id) {
        InstituteTehsil appInstituteTehsil = null;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return appInstituteTehsil;
            }
            String[] projection = {
                    AppInstituteTehsil.COLUMN_NAME_ID,
                    AppInstituteTehsil.COLUMN_NAME_TITLE,
                    AppInstituteTehsil.COLUMN_NAME_CODE
            };

            // Filter results WHERE "id" = given id
            String selection = AppInstituteTehsil.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(id)};

            // How you want the results sorted in the resulting Cursor
            String sortOrder =
                    null;

            cursor = mDb.query(
                    AppInstituteTehsil.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            // Only the first row is read if several share the id.
            if (cursor.moveToFirst()) {

                appInstituteTehsil = new InstituteTehsil(
                        cursor.getInt(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_ID)),
                        cursor.getString(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_TITLE)),
                        cursor.getString(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_CODE))
                );
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return appInstituteTehsil;
    }

    /**
     * This method will return all the tehsils matching the given selection
     *
     * @return list of InstituteTehsil objects
     */
    public ArrayList<InstituteTehsil> getAll(String selection, String[] selectionArg) {
        // Returned empty, never null, when the database is unavailable, the query fails or nothing
        // matches.
        ArrayList<InstituteTehsil> appInstituteTehsilArrayList = new ArrayList<>();
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return appInstituteTehsilArrayList;
            }
            String[] projection = {
                    AppInstituteTehsil.COLUMN_NAME_ID,
                    AppInstituteTehsil.COLUMN_NAME_TITLE,
                    AppInstituteTehsil.COLUMN_NAME_CODE
            };

            // How you want the results sorted in the resulting Cursor
            String sortOrder =
                    null;

            // A null selection returns every row. Order is unspecified because sortOrder is null.
            cursor = mDb.query(
                    AppInstituteTehsil.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArg,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            while (cursor.moveToNext()) {
                InstituteTehsil appInstituteTehsil = new InstituteTehsil(
                        cursor.getInt(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_ID)),
                        cursor.getString(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_TITLE)),
                        cursor.getString(cursor.getColumnIndex(AppInstituteTehsil.COLUMN_NAME_CODE))
                );
                appInstituteTehsilArrayList.add(appInstituteTehsil);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return appInstituteTehsilArrayList;
    }

    /**
     * This method will delete the tehsil with the given id
     *
     * @param id tehsil id
     * @return false if the database was unavailable or the delete failed
     */
    public boolean delete(int id) {
        // Returns true whenever the statement ran, even if no row had this id. Only an unavailable
        // database or an SQLiteException gives false; other exceptions reach the caller.
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return false;
            }

            // Define 'where' part of query.
            // Which row to delete, based on the ID
            String selection = AppInstituteTehsil.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(id)};

            // Issue SQL statement.
            mDb.delete(AppInstituteTehsil.TABLE_NAME, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }

        return true;
    }

    /**
     * Empties the table but keeps its definition. Returns true even if the table was already
     * empty.
     */
    public boolean deleteAll() {
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return false;
            }
            // Issue SQL statement.
            mDb.delete(AppInstituteTehsil.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }
        return true;
    }
}
