package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import garvirex.edu.pk.model.InstituteType;

import java.util.ArrayList;

/**
 * Provides access to the institute type table.
 * It is a helper class which create, update, select and delete institute types.
 *
 */
public class TblInstituteType extends DatabaseHelper
{
    /**
     * Tag string for log output from this class.
     */
    final private static String TAG = "TblAppInstituteType";

    /**
     * Package-private, so only classes in this package can create the table helper. Each method
     * below opens the database itself and closes it in its finally block.
     */
    TblInstituteType(Context context)
    {
        super(context);
    }

    /**
     * Column names for the institute type table. The table uses its own "id" column rather than
     * the _ID column that BaseColumns declares.
     */
    public static class AppInstituteType implements BaseColumns
    {
        public static final String TABLE_NAME = "institute_type";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_CODE = "code";
    }

    /**
     * Statement creating the institute type table
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE " + AppInstituteType.TABLE_NAME + " (" +
            AppInstituteType.COLUMN_NAME_ID + " INTEGER," +
            AppInstituteType.COLUMN_NAME_TITLE + " TEXT," +
            AppInstituteType.COLUMN_NAME_CODE + " TEXT"
            + ")";

    /**
     * Returns true when at least one row has the item's id. Returns false when the database could
     * not be opened or the query threw. Nothing in the schema makes id unique, so this only tests
     * for presence.
     */
    public boolean isExists(InstituteType appInstituteType)
    {
        boolean exist = false;
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        AppInstituteType.COLUMN_NAME_ID
                };

                // Filter results WHERE "id" = given id
                String selection = AppInstituteType.COLUMN_NAME_ID + " = ?";
                // The id is bound as text. The column's INTEGER affinity makes SQLite compare it
                // as a number, so "5" still matches 5.
                String[] selectionArgs = {String.valueOf(appInstituteType.getId())};

                // How you want the results sorted in the resulting Cursor
                String sortOrder = null;

                cursor = mDb.query(
                        AppInstituteType.TABLE_NAME,        // The table to query
                        projection,                         // The array of columns to return (pass null to get all)
                        selection,                          // The columns for the WHERE clause
                        selectionArgs,                      // The values for the WHERE clause
                        null,                               // don't group the rows
                        null,                               // don't filter by row groups
                        sortOrder                           // The sort order
                );

                // moveToFirst is false on an empty cursor, so no match leaves exist false.
                if (cursor.moveToFirst())
                {
                    exist = true;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            closeDB();
        }

        return exist;
    }

    /**
     * Adds one row and returns true when SQLite reports a row id. The table has no key or unique
     * constraint, so inserting an id that already exists adds a second row rather than failing.
     */
    public boolean insert(InstituteType appInstituteType)
    {
        long rowId = -1;
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // START transaction to insert new data into table
                mDb.beginTransaction();

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put(AppInstituteType.COLUMN_NAME_ID, appInstituteType.getId());
                values.put(AppInstituteType.COLUMN_NAME_TITLE, appInstituteType.getTitle());
                // The model's key is stored in the "code" column, and getDetail/getAll read it
                // back from there.
                values.put(AppInstituteType.COLUMN_NAME_CODE, appInstituteType.getKey());

                // Insert the new row, returning the primary key value of the new row
                rowId = mDb.insert(AppInstituteType.TABLE_NAME, null, values);

                // END transaction for data insert
                mDb.setTransactionSuccessful();
                // Commits the insert, because setTransactionSuccessful ran first.
                mDb.endTransaction();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            closeDB();
        }

        // SQLiteDatabase.insert returns -1 on failure. -1 is also the starting value, so an
        // unopened database or an exception reports false.
        return (rowId != -1);
    }

    /**
     * Rewrites title and code for every row with the item's id; the id itself is never changed.
     * Returns true only when at least one row matched.
     */
    public boolean update(InstituteType appInstituteType)
    {
        long ret = -1;
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // START transaction to update data
                mDb.beginTransaction();

                // Create a new map of values, where column names are the keys
                ContentValues values = new ContentValues();
                values.put(AppInstituteType.COLUMN_NAME_TITLE, appInstituteType.getTitle());
                values.put(AppInstituteType.COLUMN_NAME_CODE, appInstituteType.getKey());

                // Which row to update, based on the ID
                String selection = AppInstituteType.COLUMN_NAME_ID + " = ?";
                String[] selectionArgs = {String.valueOf(appInstituteType.getId())};

                ret = mDb.update(
                        AppInstituteType.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs
                );
                // Marks the transaction for commit. The endTransaction in finally then makes the
                // update permanent.
                mDb.setTransactionSuccessful();
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            // END transaction for data update
            endTransaction();
            closeDB();
        }

        // Zero affected rows means no row has this id, so the result is false.
        return (ret > 0);
    }

    /**
     * Returns the first row with the given id, or null when there is none, the database is not
     * open, or the query threw.
     */
    public InstituteType getDetail(int id)
    {
        InstituteType appInstituteType = null;
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        AppInstituteType.COLUMN_NAME_ID,
                        AppInstituteType.COLUMN_NAME_TITLE,
                        AppInstituteType.COLUMN_NAME_CODE
                };

                // Filter results WHERE "id" = given id
                String selection = AppInstituteType.COLUMN_NAME_ID + " = ?";
                String[] selectionArgs = {String.valueOf(id)};

                // How you want the results sorted in the resulting Cursor
                String sortOrder = null;

                cursor = mDb.query(
                        AppInstituteType.TABLE_NAME,        // The table to query
                        projection,                         // The array of columns to return (pass null to get all)
                        selection,                          // The columns for the WHERE clause
                        selectionArgs,                      // The values for the WHERE clause
                        null,                               // don't group the rows
                        null,                               // don't filter by row groups
                        sortOrder                           // The sort order
                );

                // With several rows sharing an id and no sort order, which one is returned is not
                // fixed.
                if (cursor.moveToFirst())
                {
                    appInstituteType = new InstituteType(
                            cursor.getInt(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_ID)),
                            cursor.getString(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_TITLE)),
                            cursor.getString(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_CODE))
                    );
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            closeDB();
        }

        return appInstituteType;
    }

    /**
     * The selection and its arguments go straight into the query, so passing null for both returns
     * every row. The list is never null. An error leaves it empty, or holding only the rows read
     * before the error.
     */
    public ArrayList<InstituteType> getAll(String selection, String[] selectionArgs)
    {
        ArrayList<InstituteType> appInstituteTypeList = new ArrayList<>();
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        AppInstituteType.COLUMN_NAME_ID,
                        AppInstituteType.COLUMN_NAME_TITLE,
                        AppInstituteType.COLUMN_NAME_CODE
                };

                // How you want the results sorted in the resulting Cursor
                String sortOrder = null;

                cursor = mDb.query(
                        AppInstituteType.TABLE_NAME,        // The table to query
                        projection,                         // The array of columns to return (pass null to get all)
                        selection,                          // The columns for the WHERE clause
                        selectionArgs,                      // The values for the WHERE clause
                        null,                               // don't group the rows
                        null,                               // don't filter by row groups
                        sortOrder                           // The sort order
                );

                // A fresh cursor sits before the first row, so moveToNext visits every row,
                // including the first.
                while (cursor.moveToNext())
                {
                    InstituteType appInstituteType = new InstituteType(
                            cursor.getInt(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_ID)),
                            cursor.getString(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_TITLE)),
                            cursor.getString(cursor.getColumnIndex(AppInstituteType.COLUMN_NAME_CODE))
                    );

                    appInstituteTypeList.add(appInstituteType);
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        finally {
            closeDB();
        }

        return appInstituteTypeList;
    }

    /**
     * Returns true once the delete statement has run, even if no row had this id, because the
     * deleted count is ignored. Only SQLiteException is caught here.
     */
    public boolean delete(int id)
    {
        boolean done = false;
        try {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // Define 'where' part of query.
                String selection = AppInstituteType.COLUMN_NAME_ID + " = ?";
                // Specify arguments in placeholder order.
                String[] selectionArgs = { String.valueOf(id) };
                // Issue SQL statement.
                mDb.delete(AppInstituteType.TABLE_NAME, selection, selectionArgs);
                done = true;
            }
        }
        catch (android.database.sqlite.SQLiteException e) {
            e.printStackTrace();
        } finally {
            closeDB();
        }

        return done;
    }

    /**
     * A null where clause removes every row. The result is false only when the database is not
     * open or SQLiteException is thrown, so an already empty table still reports true.
     */
    public boolean deleteAll()
    {
        try {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // Issue SQL statement.
                mDb.delete(AppInstituteType.TABLE_NAME, null, null);
            }
            else
            {
                return false;
            }
        }
        catch (android.database.sqlite.SQLiteException e)
        {
            e.printStackTrace();
            return false;
        } finally
        {
            closeDB();
        }
        return true;
    }


    /**
     * Drops the whole table. IF EXISTS keeps the statement from failing when the table is absent.
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + AppInstituteType.TABLE_NAME;
}
