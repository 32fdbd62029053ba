/*
 * Reads and writes rows of the Contact table, mapping each row to an AppContacts object with id,
 * title, phone, fax and email. Each public operation opens the shared connection from
 * DatabaseHelper and runs one query or statement. It then closes the connection and the stored
 * cursor in a finally block, so callers need no setup. Caught failures are printed and turned into
 * a neutral result: false, null or an empty list. The nested AppContact class holds the table and
 * column names used by CREATE_STATEMENT, which DatabaseHelper runs, and by the queries here.
 */
package garvirex.edu.pk.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteException;
import android.provider.BaseColumns;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.AppContacts;

import java.util.ArrayList;

public class TblContact extends DatabaseHelper {

    /*SQL to create table*/
    public static final String CREATE_STATEMENT =
            "CREATE TABLE "+ AppContact.TABLE_NAME +" (" +
                    AppContact.COLUMN_NAME_ID + " INTEGER PRIMARY KEY," +
                    AppContact.COLUMN_NAME_TITLE + " TEXT," +
                    AppContact.COLUMN_NAME_PHONE + " TEXT," +
                    AppContact.COLUMN_NAME_FAX + " TEXT," +
                    AppContact.COLUMN_NAME_EMAIL + " TEXT" +
                    ")";

    /*SQL to delete table*/
    public static final String SQL_DELETE_ENTRIES =
            "DROP TABLE IF EXISTS " + AppContact.TABLE_NAME;


    private static final String TAG = "TblContact";

    /**
     * Package-private, so only classes in the database package can create one.
     */
    TblContact(Context context){
        super(context);
    }


    /**
     * Matches by title only, not by id. Any contact with the same title counts as existing.
     * Returns true when at least one row comes back, and false when none matches, the database did
     * not open, or the query failed.
     */
    public boolean isExists(AppContacts obj){
        try {
            openDB();
            boolean flag = false;
            // openDB returns null and leaves mDb null when opening fails, so this check keeps the
            // code below from using a missing connection. The finally block still runs closeDB.
            if(null == mDb || !mDb.isOpen()) return false;
            String[] projection = {
                    AppContact.COLUMN_NAME_ID,
                    AppContact.COLUMN_NAME_TITLE,
                    AppContact.COLUMN_NAME_FAX,
                    AppContact.COLUMN_NAME_PHONE,
                    AppContact.COLUMN_NAME_EMAIL
            };
            String selection = AppContact.COLUMN_NAME_TITLE + " = ?";
            // String.valueOf turns a null title into the text "null", so a null title searches for
            // that text rather than for SQL NULL.
            String[] selectionArgs = { String.valueOf(obj.getTitle()) };
            String sortOrder = null;
            /*Query*/
            cursor = mDb.query(
                    AppContact.TABLE_NAME,    // The table to query
                    projection,               // The columns to return
                    selection,                // The columns for the WHERE clause
                    selectionArgs,            // The values for the WHERE clause
                    null,                     // don't group the rows
                    null,                     // don't filter by row groups
                    sortOrder                 // The sort order
            );

            // moveToFirst is true only when the query returned at least one row.
            if(cursor.moveToFirst()) {
                /*Record found*/
                flag = true;
            }
            return flag;

        }catch (Exception e){
            e.printStackTrace();
        }finally {
            closeDB();
        }
        return false;
    }

    /**
     * Adds a new contact. The id is left out of the values, so SQLite assigns it as the INTEGER
     * PRIMARY KEY. SQLiteDatabase.insert returns -1 on error instead of throwing, and that is what
     * the final comparison tests.
     */
    public boolean insert(AppContacts obj){
        long inserted_id = -1;
        try{
            openDB();
            if(null == mDb || !mDb.isOpen()) return false;

           /*Begin Transaction*/
            mDb.beginTransaction();

           /*Adding Value for commit*/
            ContentValues values = new ContentValues();
            values.put(AppContact.COLUMN_NAME_TITLE, obj.getTitle());
            values.put(AppContact.COLUMN_NAME_FAX, obj.getFax());
            values.put(AppContact.COLUMN_NAME_PHONE, obj.getPhone());
            values.put(AppContact.COLUMN_NAME_EMAIL, obj.getEmail());

           /*Insert the new row, returning the primary key value of the new row*/
            inserted_id = mDb.insert(AppContact.TABLE_NAME, null, values);

           /*Committing Transaction and Commit*/
            mDb.setTransactionSuccessful();
            // The insert is committed here, after setTransactionSuccessful has marked the
            // transaction as successful.
            mDb.endTransaction();

        }catch (Exception e){
            e.printStackTrace();

        }finally{
            closeDB();
        }
        // inserted_id keeps its starting -1 when an exception was caught before the insert ran, so
        // the result is then false.
        return inserted_id != -1;
    }

    /**
     * Overwrites title, fax, phone and email of the row whose id equals obj.getId(); the id itself
     * is not changed. Returns true only when at least one row changed. Example: obj with id 7 and
     * no row 7 gives updated_rows 0 and false.
     */
    public boolean update(AppContacts obj){
        long updated_rows = -1;
        try{
            openDB();

            if(null == mDb || !mDb.isOpen()) return false;

           /*Begin Transaction*/
            mDb.beginTransaction();

           /*Adding Value for commit*/
            ContentValues values = new ContentValues();
            values.put(AppContact.COLUMN_NAME_TITLE, obj.getTitle());
            values.put(AppContact.COLUMN_NAME_FAX, obj.getFax());
            values.put(AppContact.COLUMN_NAME_PHONE, obj.getPhone());
            values.put(AppContact.COLUMN_NAME_EMAIL, obj.getEmail());

            /*Which row to update, based on the ID*/
            String selection = AppContact.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(obj.getId())};

            /*Update  row based for this ID*/
            updated_rows = mDb.update(
                    AppContact.TABLE_NAME,
                    values,
                    selection,
                    selectionArgs);
           /*Committing Transaction and Commit*/
            mDb.setTransactionSuccessful();

        }catch (Exception e){
            e.printStackTrace();

        }finally{
            // endTransaction runs before closeDB. The update is committed when
            // setTransactionSuccessful was reached and rolled back when an exception came first.
            endTransaction();
            closeDB();
        }
        return updated_rows > 0;
    }

    /**
     * Looks up one contact by primary key. Returns null when no row has that id, the database did
     * not open, or the query failed.
     */
    public AppContacts getDetail(int contact_id){
        AppContacts obj = null;
        try{
            openDB();
            if(null == mDb || !mDb.isOpen()) return obj;
            String[] projection = {
                    AppContact.COLUMN_NAME_ID,
                    AppContact.COLUMN_NAME_TITLE,
                    AppContact.COLUMN_NAME_FAX,
                    AppContact.COLUMN_NAME_PHONE,
                    AppContact.COLUMN_NAME_EMAIL
            };
            String selection = AppContact.COLUMN_NAME_ID + " = ?";
            String[] selectionArgs = {String.valueOf(contact_id)};
            String sortOrder = null;
            /*Query*/
            cursor = mDb.query(
                    AppContact.TABLE_NAME,    // The table to query
                    projection,               // The columns to return
                    selection,                // The columns for the WHERE clause
                    selectionArgs,            // The values for the WHERE clause
                    null,                     // don't group the rows
                    null,                     // don't filter by row groups
                    sortOrder                 // The sort order
            );

            // Columns are read by name through getColumnIndex, so the order of the projection
            // array does not matter.
            if(cursor.moveToFirst()){
                obj = new AppContacts();
                obj.setId(cursor.getInt(cursor.getColumnIndex(AppContact.COLUMN_NAME_ID)));
                obj.setTitle(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_TITLE)));
                obj.setFax(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_FAX)));
                obj.setPhone(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_PHONE)));
                obj.setEmail(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_EMAIL)));

            }
        }catch (Exception e){
            e.printStackTrace();

        }finally {
            closeDB();
        }
        return obj;
    }

    /**
     * search is a raw WHERE clause without the WHERE keyword. Its ? placeholders are filled from
     * args in order, and null for both returns every row. Example: search "title LIKE ?" with args
     * {"%Admin%"} returns the contacts whose title contains Admin. No sort order is given, so rows
     * come back in SQLite's own order. The list returned is never null.
     */
    public ArrayList<AppContacts> getAll(String search, String[] args){
        ArrayList<AppContacts> dataList = new ArrayList<>();
        try {
            openDB();
            if(null == mDb || !mDb.isOpen()) return dataList;

            String[] projection = {
                    AppContact.COLUMN_NAME_ID,
                    AppContact.COLUMN_NAME_TITLE,
                    AppContact.COLUMN_NAME_FAX,
                    AppContact.COLUMN_NAME_EMAIL,
                    AppContact.COLUMN_NAME_PHONE
            };
            String selection = search;
            String[] selectionArgs = args;
            // How you want the results sorted in the resulting Cursor
            String sortOrder = null;
            /*Query*/
            cursor = mDb.query(
                    AppContact.TABLE_NAME,    // The table to query
                    projection,               // The columns to return
                    selection,                // The columns for the WHERE clause
                    selectionArgs,            // The values for the WHERE clause
                    null,                     // don't group the rows
                    null,                     // don't filter by row groups
                    sortOrder                 // The sort order
            );
            Debuger.e(TAG, "cursor size:  "+cursor.getCount());
            // A new cursor starts before the first row, so moveToNext visits every row, including
            // the first.
            while(cursor.moveToNext()){
                AppContacts obj = new AppContacts();
                obj.setId(cursor.getInt(cursor.getColumnIndex(AppContact.COLUMN_NAME_ID)));
                obj.setTitle(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_TITLE)));
                obj.setFax(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_FAX)));
                obj.setPhone(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_PHONE)));
                obj.setEmail(cursor.getString(cursor.getColumnIndex(AppContact.COLUMN_NAME_EMAIL)));
                dataList.add(obj);
            }

        }catch (Exception e){
            e.printStackTrace();

        }finally {
            closeDB();
        }

        return dataList;
    }

    /**
     * true means the delete statement ran, not that a row was removed; an id with no matching row
     * also gives true. Only SQLiteException is caught here; any other exception leaves the method
     * after closeDB has run.
     */
    public boolean delete(int id){
        try{
            openDB();
            if(null == mDb || !mDb.isOpen()) return false;
            /*Define 'where' part of query.*/
            String selection = AppContact.COLUMN_NAME_ID + " = ?";
           /* Specify arguments in placeholder order.*/
            String[] selectionArgs = { String.valueOf(id) };

            /*Issue SQL statement.*/
            mDb.delete(AppContact.TABLE_NAME , selection, selectionArgs);

            return true;

        }catch (SQLiteException e){
            e.printStackTrace();

        }finally {
            closeDB();
        }
        return false;
    }

    /**
     * A null where clause removes every row, but the table itself stays.
     */
    public boolean deleteAll(){
        try{
            openDB();
            if(null == mDb || !mDb.isOpen()) return false;

            /*Issue SQL statement.*/
            mDb.delete(AppContact.TABLE_NAME ,null, null);

            return true;

        }catch (SQLiteException e){
            e.printStackTrace();

        }finally {
            closeDB();
        }
        return false;
    }

    /*Database table constants*/
    public static class AppContact implements BaseColumns {
        public static final String TABLE_NAME = "Contact";
        /**
         * The key column is named "id" rather than BaseColumns._ID ("_id"), so every query here
         * refers to it as "id".
         */
        public static final String COLUMN_NAME_ID = "id";

        public static final String COLUMN_NAME_TITLE = "title";
        public static final String COLUMN_NAME_PHONE = "phone";
        public static final String COLUMN_NAME_FAX = "fax";
        public static final String COLUMN_NAME_EMAIL = "email";

    }
}
