package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.Institute;

import java.util.ArrayList;

/**
 * Table helper for the "institute" rows. Every method opens the database, does one operation and
 * closes it again in finally, so no connection is held between calls. Failures come back as false,
 * -1, null or an empty list instead of an exception. The exceptions are delete and deleteAll,
 * which catch only SQLiteException.
 */
public class TblInstitute extends DatabaseHelper {
    private static final String TAG = "TblInstitute";
    /**
     * No column is a primary key or unique, so SQLite accepts duplicate ids and titles. Keeping
     * records unique depends on callers checking isExists before inserting. The key column is
     * named "id", not the BaseColumns _id.
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE " + AppInstitute.TABLE_NAME
            + " (" + AppInstitute.COLUMN_NAME_ID + " INTEGER,"
            + AppInstitute.COLUMN_NAME_TITLE + " TEXT,"
            + AppInstitute.COLUMN_NAME_OWNERSHIP + " TEXT,"
            + AppInstitute.COLUMN_NAME_GENDER + " TEXT,"
            + AppInstitute.COLUMN_NAME_TEHSIL_CODE + " TEXT,"
            + AppInstitute.COLUMN_NAME_TYPE + " TEXT)";

    /**
     * IF EXISTS lets this run even when the table was never created.
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + AppInstitute.TABLE_NAME;

    /**
     * Implementing BaseColumns brings in the _ID constant, but the table defined above has no _id
     * column.
     */
    public static class AppInstitute implements BaseColumns {
        public static final String TABLE_NAME = "institute";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_OWNERSHIP = "ownership";
        public static final String COLUMN_NAME_GENDER = "gender";
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_TEHSIL_CODE = "tehsil_code";
    }

    TblInstitute(Context context) {
        super(context);
    }

    /**
     * This method will check whether an institute with the given title already exists
     *
     * @return true if a matching row is found
     */
    public boolean isExists(Institute appInstitute) {
        boolean isExists = false;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return isExists;
            }
            // Matches on title only; id and the other columns are not compared. Two institutes
            // with the same title but different ids therefore count as one.
            String[] projection = {
                    AppInstitute.COLUMN_NAME_ID,
                    AppInstitute.COLUMN_NAME_TITLE
            };

            // Filter results WHERE "title" = 'My Title'
            String selection = AppInstitute.COLUMN_NAME_TITLE + " = ?";
            // String.valueOf turns a null title into the text "null", so a null title matches only
            // rows whose title is literally "null".
            String[] selectionArgs = {String.valueOf(appInstitute.getTitle())};

            String sortOrder =
                    null;

            cursor = mDb.query(
                    AppInstitute.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            if (cursor.getCount() > 0) {
                isExists = true;
            }
        } catch (Exception e) {
            Debuger.e(TAG, "//---------------------------- start");
            e.printStackTrace();
            Debuger.e(TAG, "//---------------------------- start");
        } finally {
            closeDB();
        }
        return isExists;
    }

    public int getInstituteCount() {
        // -1 means the database could not be opened or the query failed. An empty table gives 0,
        // so callers can tell the two apart.
        int count = -1;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return count;
            }
            String[] projection = {
                    AppInstitute.COLUMN_NAME_ID,
                    AppInstitute.COLUMN_NAME_TITLE
            };

            String sortOrder =
                    null;

            cursor = mDb.query(
                    AppInstitute.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    null,              // The columns for the WHERE clause
                    null,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            count = cursor.getCount();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return count;
    }

    public boolean insert(Institute appInstitute) {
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
            // The id comes from the model and is not generated. The value insert returns is
            // SQLite's own rowid, which is separate from this column.
            contentValues.put(AppInstitute.COLUMN_NAME_ID, appInstitute.getId());
            contentValues.put(AppInstitute.COLUMN_NAME_TITLE, appInstitute.getTitle());
            contentValues.put(AppInstitute.COLUMN_NAME_OWNERSHIP, appInstitute.getOwnership());
            contentValues.put(AppInstitute.COLUMN_NAME_GENDER, appInstitute.getGender());
            contentValues.put(AppInstitute.COLUMN_NAME_TYPE, appInstitute.getType());
            contentValues.put(AppInstitute.COLUMN_NAME_TEHSIL_CODE, appInstitute.getTehsilCode());

            // Insert the new row, returning the row id of the new row
            newId = mDb.insert(AppInstitute.TABLE_NAME, null, contentValues);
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

    public boolean update(Institute appInstitute) {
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
            // id is left out of the values, so the matched row keeps its id. Every other column is
            // overwritten, and a null from the model stores NULL.
            contentValues.put(AppInstitute.COLUMN_NAME_TITLE, appInstitute.getTitle());
            contentValues.put(AppInstitute.COLUMN_NAME_OWNERSHIP, appInstitute.getOwnership());
            contentValues.put(AppInstitute.COLUMN_NAME_GENDER, appInstitute.getGender());
            contentValues.put(AppInstitute.COLUMN_NAME_TYPE, appInstitute.getType());
            contentValues.put(AppInstitute.COLUMN_NAME_TEHSIL_CODE, appInstitute.getTehsilCode());

            // Which row to update, based on the ID
            String selection = AppInstitute.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(appInstitute.getId())};

            // Because id is not unique, every row with this id is changed, so the count can be
            // more than 1.
            affectedRow = mDb.update(
                    AppInstitute.TABLE_NAME,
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
     * This method will return institute details on given institute id
     * @param id institute id
     * @return Institute object, or null if not found
     */
    public Institute getDetail(int id) {
        Institute appInstitute = null;
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return appInstitute;
            }
            String[] projection = {
                    AppInstitute.COLUMN_NAME_ID,
                    AppInstitute.COLUMN_NAME_TITLE,
                    AppInstitute.COLUMN_NAME_OWNERSHIP,
                    AppInstitute.COLUMN_NAME_GENDER,
                    AppInstitute.COLUMN_NAME_TYPE,
                    AppInstitute.COLUMN_NAME_TEHSIL_CODE
            };

            // Filter results WHERE "id" = given id
            String selection = AppInstitute.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(id)};

            // How you want the results sorted in the resulting Cursor
            String sortOrder =
                    null;

            cursor = mDb.query(
                    AppInstitute.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArgs,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            // Only the first row is read if several share the id.
            if (cursor.moveToFirst()) {
                appInstitute = new Institute();

                // getColumnIndex can't return -1 here, because every column read is in the
                // projection.
                appInstitute.setId(cursor.getInt(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_ID)));
                appInstitute.setTitle(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TITLE)));
                appInstitute.setOwnership(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_OWNERSHIP)));
                appInstitute.setGender(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_GENDER)));
                appInstitute.setType(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TYPE)));
                appInstitute.setTehsilCode(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TEHSIL_CODE)));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return appInstitute;
    }

    /**
     * This method will return all the institutes matching the given selection
     *
     * @return list of Institute objects
     */
    public ArrayList<Institute> getAll(String selection, String[] selectionArg) {
        // Returned empty, never null, when the database is unavailable, the query fails or nothing
        // matches.
        ArrayList<Institute> appInstituteArrayList = new ArrayList<>();
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return appInstituteArrayList;
            }
            String[] projection = {
                    AppInstitute.COLUMN_NAME_ID,
                    AppInstitute.COLUMN_NAME_TITLE,
                    AppInstitute.COLUMN_NAME_OWNERSHIP,
                    AppInstitute.COLUMN_NAME_GENDER,
                    AppInstitute.COLUMN_NAME_TYPE,
                    AppInstitute.COLUMN_NAME_TEHSIL_CODE
            };

            // How you want the results sorted in the resulting Cursor
            String sortOrder =
                    null;

            // A null selection returns every row. Row order is unspecified because sortOrder is
            // null. selection is used as raw SQL, so values belong in selectionArg.
            cursor = mDb.query(
                    AppInstitute.TABLE_NAME,   // The table to query
                    projection,             // The array of columns to return (pass null to get all)
                    selection,              // The columns for the WHERE clause
                    selectionArg,          // The values for the WHERE clause
                    null,                   // don't group the rows
                    null,                   // don't filter by row groups
                    sortOrder               // The sort order
            );

            while (cursor.moveToNext()) {
                Institute appInstitute = new Institute();
                appInstitute.setId(cursor.getInt(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_ID)));
                appInstitute.setTitle(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TITLE)));
                appInstitute.setOwnership(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_OWNERSHIP)));
                appInstitute.setGender(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_GENDER)));
                appInstitute.setType(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TYPE)));
                appInstitute.setTehsilCode(cursor.getString(cursor.getColumnIndex(AppInstitute.COLUMN_NAME_TEHSIL_CODE)));
                appInstituteArrayList.add(appInstitute);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }
        return appInstituteArrayList;
    }

    /**
     * This method will delete the institute with the given id
     *
     * @param id institute id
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
            String selection = AppInstitute.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(id)};

            // Issue SQL statement.
            mDb.delete(AppInstitute.TABLE_NAME, selection, selectionArgs);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }

        return true;
    }

    /**
     * Empties the table but keeps its definition, unlike SQL_DELETE_ENTRIES. Returns true even if
     * the table was already empty.
     */
    public boolean deleteAll() {
        try {
            openDB();
            if (mDb == null || !mDb.isOpen()) {
                return false;
            }
            // Issue SQL statement.
            mDb.delete(AppInstitute.TABLE_NAME, null, null);
        } catch (SQLiteException e) {
            e.printStackTrace();
            return false;
        } finally {
            closeDB();
        }
        return true;
    }
}
