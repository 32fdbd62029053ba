/*
 * Keeps news items from NewsResponse.News in a local SQLite table named notification, one row per
 * item keyed by its id. Each public method opens the database through the inherited openDB(), runs
 * one query or write on mDb only if it is open, and calls closeDB() in finally, so no connection
 * is held between calls. Reads go through the inherited cursor field and are mapped back to News
 * objects by column name, while writes build ContentValues from the News getters. Failures are
 * printed and become a false, null or partial result instead of being thrown.
 * TblNotificationController wraps each call in DBLock.
 */
package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.provider.BaseColumns;

import garvirex.edu.pk.model.NewsResponse;

import java.util.ArrayList;

/**
 * Provides access to the notification table.
 * It is a helper class which create, update, select and delete news items.
 *
 */
public class TblNotification extends DatabaseHelper
{
    final private static String TAG = "TblNotification";

    /**
     * Package-private, so instances are created from inside this package, as
     * TblNotificationController does.
     */
    TblNotification(Context context)
    {
        super(context);
    }


    /**
     * Column names shared by CREATE_STATEMENT and every query below. BaseColumns adds the _ID and
     * _COUNT constants, but the table keys on its own id column, not on _id.
     */
    public static class NotificationContract implements BaseColumns
    {
        public static final String TABLE_NAME = "notification";
        public static final String COLUMN_NAME_ID = "id";
        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_DESC = "description";
        public static final String COLUMN_NAME_COMMENT = "comments";
        public static final String COLUMN_NAME_ATTACH = "attachment";
        /**
         * Holds the category text that the controller filters on with its type=? selection, for
         * example News.
         */
        public static final String COLUMN_NAME_TYPE = "type";
        public static final String COLUMN_NAME_LINK = "link";
        public static final String COLUMN_NAME_IMG = "promo_image";
        /**
         * Start and end dates are stored as TEXT. The controller parses them with the yyyy-MM-dd
         * pattern, so a value in another format makes its date filter stop with a ParseException.
         */
        public static final String COLUMN_NAME_SDATE = "start_date";
        public static final String COLUMN_NAME_EDATE = "end_date";
    }

    /**
     * Statement creating the notification table
     */
    public static final String CREATE_STATEMENT = "CREATE TABLE " + NotificationContract.TABLE_NAME + " (" +
            NotificationContract.COLUMN_NAME_ID + " INTEGER PRIMARY KEY," +
            NotificationContract.COLUMN_NAME_TITLE + " TEXT," +
            NotificationContract.COLUMN_NAME_IMG + " TEXT," +
            NotificationContract.COLUMN_NAME_DESC + " TEXT," +
            NotificationContract.COLUMN_NAME_COMMENT + " TEXT," +
            NotificationContract.COLUMN_NAME_ATTACH + " TEXT," +
            NotificationContract.COLUMN_NAME_TYPE + " TEXT," +
            NotificationContract.COLUMN_NAME_LINK + " TEXT," +
            NotificationContract.COLUMN_NAME_SDATE + " TEXT," +
            NotificationContract.COLUMN_NAME_EDATE + " TEXT"
            + ")";

    /**
     * Reports whether a row with the item's id is present. Only the argument's id is used, and
     * none of the projected columns are read, because finding a first row is enough. Since id is
     * the primary key there is at most one match, so the DESC order cannot change the answer.
     */
    public boolean isExists(NewsResponse.News message)
    {
        boolean exist = false;
        try
        {
            openDB();
            // If openDB() leaves mDb null or closed, the query is skipped and false is returned,
            // the same answer as for a missing row.
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        NotificationContract.COLUMN_NAME_ID,
                        NotificationContract.COLUMN_NAME_TITLE,
                        NotificationContract.COLUMN_NAME_DESC,
                        NotificationContract.COLUMN_NAME_COMMENT,
                        NotificationContract.COLUMN_NAME_SDATE,
                        NotificationContract.COLUMN_NAME_EDATE
                };

                // Filter results WHERE "id" = given id
                String selection = NotificationContract.COLUMN_NAME_ID + " = ?";
                // getId() is turned into a string bound to the ? placeholder. For example, id 42
                // becomes the argument "42", which SQLite compares against the INTEGER column
                // using that column's affinity.
                String[] selectionArgs = {String.valueOf(message.getId())};

                // How you want the results sorted in the resulting Cursor
                String sortOrder = NotificationContract.COLUMN_NAME_ID + " DESC";

                cursor = mDb.query(
                        NotificationContract.TABLE_NAME,    // The table to query
                        projection,                         // The array of columns to return (pass null to get all)
                        selection,                          // The columns for the WHERE clause
                        selectionArgs,                      // The values for the WHERE clause
                        null,                               // don't group the rows
                        null,                               // don't filter by row groups
                        sortOrder                           // The sort order
                );

                // moveToFirst() is false on an empty result, so exist stays false.
                if (cursor.moveToFirst())
                {
                    exist = true;
                }
            }
        }
        catch (Exception e)
        {
            // Any exception, including one from openDB(), is swallowed here and reported as "does
            // not exist".
            e.printStackTrace();
        }
        finally {
            // closeDB() is reached on every path, including after an exception.
            closeDB();
        }

        return exist;
    }

    /**
     * Adds the item as a new row, supplying its own id instead of letting SQLite generate one.
     * Because id is INTEGER PRIMARY KEY, inserting an id that is already present fails and
     * SQLiteDatabase.insert returns -1, so the method returns false. The controller therefore
     * checks isExists before choosing insert or update.
     */
    public boolean insert(NewsResponse.News message)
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
                // All ten columns are filled from the News getters, in the same column set that
                // CREATE_STATEMENT defines.
                values.put(NotificationContract.COLUMN_NAME_ID, message.getId());
                values.put(NotificationContract.COLUMN_NAME_TITLE, message.getTitle());
                values.put(NotificationContract.COLUMN_NAME_DESC, message.getDescription());
                values.put(NotificationContract.COLUMN_NAME_COMMENT, message.getComments());
                values.put(NotificationContract.COLUMN_NAME_LINK, message.getLink());
                values.put(NotificationContract.COLUMN_NAME_ATTACH, message.getAttachment());
                values.put(NotificationContract.COLUMN_NAME_TYPE, message.getType());
                values.put(NotificationContract.COLUMN_NAME_IMG, message.getPromoImage());
                values.put(NotificationContract.COLUMN_NAME_SDATE, message.getStartDate());
                values.put(NotificationContract.COLUMN_NAME_EDATE, message.getEndDate());

                // Insert the new row, returning the primary key value of the new row
                rowId = mDb.insert(NotificationContract.TABLE_NAME, null, values);

                // END transaction for data insert
                mDb.setTransactionSuccessful();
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

        // SQLiteDatabase.insert returns the new rowid, or -1 on error. Because an INTEGER PRIMARY
        // KEY column aliases the rowid, inserting id 42 returns 42 and gives true. rowId stays -1
        // when the database is not open or an exception is caught.
        return (rowId != -1);
    }

    /**
     * Overwrites every column of the row whose id equals the item's id, writing id itself back
     * with the same value so the row keeps its key. update returns the number of rows changed,
     * which with a primary key is 1 when the row exists and 0 otherwise. A result of 0 gives
     * false.
     */
    public boolean update(NewsResponse.News message)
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
                values.put(NotificationContract.COLUMN_NAME_ID, message.getId());
                values.put(NotificationContract.COLUMN_NAME_TITLE, message.getTitle());
                values.put(NotificationContract.COLUMN_NAME_DESC, message.getDescription());
                values.put(NotificationContract.COLUMN_NAME_COMMENT, message.getComments());
                values.put(NotificationContract.COLUMN_NAME_LINK, message.getLink());
                values.put(NotificationContract.COLUMN_NAME_ATTACH, message.getAttachment());
                values.put(NotificationContract.COLUMN_NAME_TYPE, message.getType());
                values.put(NotificationContract.COLUMN_NAME_IMG, message.getPromoImage());
                values.put(NotificationContract.COLUMN_NAME_SDATE, message.getStartDate());
                values.put(NotificationContract.COLUMN_NAME_EDATE, message.getEndDate());

                // Which row to update, based on the ID
                String selection = NotificationContract.COLUMN_NAME_ID + " = ?";
                // The WHERE argument comes from the same getId() as the id value being written, so
                // this method never moves a row to a different key.
                String[] selectionArgs = {String.valueOf(message.getId())};

                ret = mDb.update(
                        NotificationContract.TABLE_NAME,
                        values,
                        selection,
                        selectionArgs
                );
                // If update throws, this line is skipped, so the transaction is not marked
                // successful.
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
            // The inherited endTransaction() is called before closeDB() on every path, including
            // after an exception.
            closeDB();
        }

        // ret starts at -1, so a closed database or a caught exception also returns false.
        return (ret > 0);
    }

    /**
     * Loads one item by id. Returns null when no row matches, when the database is not open, or
     * when a read fails.
     */
    public NewsResponse.News getDetails(int id)
    {
        NewsResponse.News message = null;
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        NotificationContract.COLUMN_NAME_ID,
                        NotificationContract.COLUMN_NAME_TITLE,
                        NotificationContract.COLUMN_NAME_DESC,
                        NotificationContract.COLUMN_NAME_COMMENT,
                        NotificationContract.COLUMN_NAME_IMG,
                        NotificationContract.COLUMN_NAME_LINK,
                        NotificationContract.COLUMN_NAME_ATTACH,
                        NotificationContract.COLUMN_NAME_SDATE,
                        NotificationContract.COLUMN_NAME_EDATE
                };

                // Filter results WHERE "id" = given id
                String selection = NotificationContract.COLUMN_NAME_ID + " = ?";
                String[] selectionArgs = {String.valueOf(id)};

                // How you want the results sorted in the resulting Cursor
                String sortOrder = NotificationContract.COLUMN_NAME_ID + " DESC";

                cursor = mDb.query(
                        NotificationContract.TABLE_NAME,  // The table to query
                        projection,                       // The array of columns to return (pass null to get all)
                        selection,                        // The columns for the WHERE clause
                        selectionArgs,                    // The values for the WHERE clause
                        null,                             // don't group the rows
                        null,                             // don't filter by row groups
                        sortOrder                         // The sort order
                );

                // The News object is created only after moveToFirst() succeeds, so a missing row
                // leaves message null rather than producing an empty News.
                if (cursor.moveToFirst())
                {
                    message = new NewsResponse.News();
                    // Each value is looked up by column name, so the projection order does not
                    // matter. However, getColumnIndex returns -1 for a column absent from the
                    // projection, so every column read here must also be listed above.
                    message.setId(cursor.getInt(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_ID)));
                    message.setTitle(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_TITLE)));
                    message.setDescription(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_DESC)));
                    message.setComments(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_COMMENT)));
                    message.setPromoImage(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_IMG)));
                    message.setLink(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_LINK)));
                    message.setAttachment(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_ATTACH)));
                    message.setStartDate(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_SDATE)));
                    message.setEndDate(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_EDATE)));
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

        return message;
    }

    /**
     * Returns every row matching the caller's WHERE clause, highest id first. Passing null for
     * both selection and selectionArgs returns the whole table. selection is placed into the SQL
     * as text, while selectionArgs are bound to its ? placeholders in order. For example, rows
     * with ids 3, 7 and 5 come back as 7, 5, 3.
     */
    public ArrayList<NewsResponse.News> getAll(String selection, String[] selectionArgs)
    {
        // The list is created before the query, so an empty table, a closed database or an early
        // exception all yield an empty list rather than null. An exception partway through keeps
        // the rows already added.
        ArrayList<NewsResponse.News> messageArrayList = new ArrayList<>();
        try
        {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                String[] projection = {
                        NotificationContract.COLUMN_NAME_ID,
                        NotificationContract.COLUMN_NAME_TITLE,
                        NotificationContract.COLUMN_NAME_DESC,
                        NotificationContract.COLUMN_NAME_COMMENT,
                        NotificationContract.COLUMN_NAME_IMG,
                        NotificationContract.COLUMN_NAME_LINK,
                        NotificationContract.COLUMN_NAME_ATTACH,
                        NotificationContract.COLUMN_NAME_SDATE,
                        NotificationContract.COLUMN_NAME_EDATE,
                        NotificationContract.COLUMN_NAME_TYPE
                };

                // How you want the results sorted in the resulting Cursor
                String sortOrder = NotificationContract.COLUMN_NAME_ID + " DESC";

                cursor = mDb.query(
                        NotificationContract.TABLE_NAME,  // The table to query
                        projection,                       // The array of columns to return (pass null to get all)
                        selection,                        // The columns for the WHERE clause
                        selectionArgs,                    // The values for the WHERE clause
                        null,                             // don't group the rows
                        null,                             // don't filter by row groups
                        sortOrder                         // The sort order
                );

                // The cursor starts before the first row, so moveToNext() visits each row once and
                // the loop body never runs for an empty result.
                while (cursor.moveToNext())
                {
                    NewsResponse.News appInstituteType = new NewsResponse.News();
                    appInstituteType.setId(cursor.getInt(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_ID)));
                    appInstituteType.setTitle(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_TITLE)));
                    appInstituteType.setDescription(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_DESC)));
                    appInstituteType.setComments(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_COMMENT)));
                    appInstituteType.setPromoImage(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_IMG)));
                    appInstituteType.setLink(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_LINK)));
                    appInstituteType.setAttachment(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_ATTACH)));
                    appInstituteType.setStartDate(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_SDATE)));
                    appInstituteType.setEndDate(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_EDATE)));
                    // Unlike getDetails, this read also fills the type field.
                    appInstituteType.setType(cursor.getString(cursor.getColumnIndex(NotificationContract.COLUMN_NAME_TYPE)));

                    messageArrayList.add(appInstituteType);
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

        return messageArrayList;
    }

    /**
     * Removes the row with the given id. done is set once delete returns without throwing, so the
     * result is true even when no row had that id. Only a closed database or an SQLiteException
     * gives false. Other exception types are not caught here and propagate after closeDB() runs.
     */
    public boolean delete(int id)
    {
        boolean done = false;
        try {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // Define 'where' part of query.
                String selection = NotificationContract.COLUMN_NAME_ID + " = ?";
                // Specify arguments in placeholder order.
                String[] selectionArgs = { String.valueOf(id) };
                // Issue SQL statement.
                mDb.delete(NotificationContract.TABLE_NAME, selection, selectionArgs);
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
     * Empties the table and returns true only if at least one row was removed. On an already empty
     * table delete returns 0, so the result is false even though the call succeeded. A closed
     * database or an SQLiteException also leaves ret at 0.
     */
    public boolean deleteAll()
    {
        int ret = 0;
        try {
            openDB();
            if (mDb != null && mDb.isOpen())
            {
                // Issue SQL statement; "1" as where clause returns the deleted row count
                ret = mDb.delete(NotificationContract.TABLE_NAME, "1", null);
            }
        }
        catch (android.database.sqlite.SQLiteException e)
        {
            e.printStackTrace();
        } finally
        {
            closeDB();
        }

        // ret is the row count reported by delete. For example, removing 5 rows gives 5 and true.
        return (ret > 0);
    }


    /**
     * Drops the notification table if it is present; IF EXISTS keeps the statement from failing
     * when the table was never created.
     */
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + NotificationContract.TABLE_NAME;
}
