package garvirex.edu.pk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import garvirex.edu.pk.helper.Debuger;

/**
 * Base for the table classes. mDb and dBHelper are static, so every instance and subclass shares
 * one connection to GARVIREX.db.
 */
public class DatabaseHelper {
    private static final String TAG = "DatabaseHelper";
    Cursor cursor = null;
    protected static SQLiteDatabase mDb;
    protected static DBBase dBHelper;
    private final Context context;
    private static final String DATABASE_NAME = "GARVIREX.db";
    private static final int DATABASE_VERSION = 1;

    public DatabaseHelper(Context ctx){
        this.context = ctx;
    }

    /**
     * Returns the shared database if it is already open, and creates the helper only on first use.
     * Synchronized so two threads cannot both create a helper. On SQLiteException it returns null,
     * so callers must check for null before using mDb.
     */
    public synchronized SQLiteDatabase openDB(){
        try {
            if(mDb != null && mDb.isOpen()){
                return  mDb;
            }
            if(dBHelper == null){
                dBHelper = new DBBase(context);
            }

            mDb = dBHelper.getWritableDatabase();

            return mDb;

        }catch (SQLiteException e){
            Debuger.e(TAG,"//--------------------------------------------");
            e.printStackTrace();
            Debuger.e(TAG,"//--------------------------------------------");
            mDb = null;

            return mDb;
        }
    }

    /**
     * Because the connection and helper are static, closing them here closes them for every
     * instance. The subclasses' queries go into the cursor field, so it is closed here as well.
     */
    public void closeDB(){
        if (null != cursor && !cursor.isClosed()) cursor.close();

        if (mDb != null) mDb.close();
        dBHelper.close();
    }

    /**
     * Ends the transaction this thread began on the shared database. Does nothing when the
     * database did not open or no transaction was begun, so a finally block can always call it.
     */
    protected void endTransaction(){
        if (mDb != null && mDb.isOpen() && mDb.inTransaction()) mDb.endTransaction();
    }

    /******************** Sqlite Helper **************************/
    protected static class DBBase extends SQLiteOpenHelper{

        public DBBase(Context context) {
            super(context, DATABASE_NAME, null, DATABASE_VERSION);
        }

        /**
         * Runs only when the database file does not exist yet. Changes to these statements reach
         * installed databases only through onUpgrade, which does nothing at DATABASE_VERSION 1.
         */
        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE notification (id INTEGER PRIMARY KEY,title TEXT,promo_image TEXT,description TEXT,comments TEXT,attachment TEXT,type TEXT,link TEXT,start_date TEXT,end_date TEXT)");
            db.execSQL(TblContact.CREATE_STATEMENT);
            db.execSQL("CREATE TABLE fee (id INTEGER,title TEXT,parent_id TEXT,fee TEXT,type TEXT)");
            db.execSQL("CREATE TABLE institute (id INTEGER,title TEXT,ownership TEXT,gender TEXT,tehsil_code TEXT,type TEXT)");
            db.execSQL("CREATE TABLE institute_type (id INTEGER,title TEXT,code TEXT)");
            db.execSQL("CREATE TABLE institute_tehsil (id INTEGER,title TEXT,code TEXT)");

        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        }
    }
}
