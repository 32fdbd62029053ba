/*
 * Routes every read and write on the institute, institute type and tehsil tables through one
 * object that takes the shared DBLock before calling a table helper and releases it in a finally
 * block. Each public method wraps one helper call, or a check followed by a write, inside that
 * lock, so callers using this controller never run two table operations at once. The three upsert
 * methods first ask the table whether the record exists and then insert or update. The read
 * methods return null and the count method returns -1 when waiting for the lock is interrupted.
 */
package garvirex.edu.pk.database;

import android.content.Context;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.Institute;
import garvirex.edu.pk.model.InstituteTehsil;
import garvirex.edu.pk.model.InstituteType;

import java.util.ArrayList;

public class TblInstituteController {
    private static final String TAG = "TblInstituteController";
    /**
     * One helper per table, all built from the same context in the constructor and shared by every
     * caller of the instance.
     */
    TblInstitute tblInstitute;
    TblInstituteTehsil tblInstituteTehsil;
    TblInstituteType tblInstituteType;
    Context context;

    /**
     * Holds the instance handed out by getInstance; it stays null until the first call.
     */
    static TblInstituteController tblInstituteController = null;

    public TblInstituteController(Context context) {
        this.context = context;
        tblInstitute = new TblInstitute(context);
        tblInstituteTehsil = new TblInstituteTehsil(context);
        tblInstituteType = new TblInstituteType(context);
    }

    /**
     * Creates the controller on the first call and returns that same object afterwards, so only
     * the first caller's context is ever used and later contexts are ignored.
     */
    public static TblInstituteController getInstance(Context context) {
        if (tblInstituteController == null) {
            tblInstituteController = new TblInstituteController(context);
        }
        return tblInstituteController;
    }

    /**
     * Inserts the institute, or updates it if it already exists and updating is allowed
     *
     * @return true if a row was inserted or updated
     */
    public boolean updateTable(Institute appInstitute, boolean isUpdatable) {
        boolean isSuccess = false;
        Debuger.e(TAG, "updateTable: " + appInstitute.toString());
        try {
            // The lock is held across both the existence check and the write, so no other
            // controller method can change the table between them.
            DBLock.getInstance().getDBLock();
            // TblInstitute.isExists matches on title, but TblInstitute.update selects by id, so an
            // update only changes a row whose id equals this institute's id; if no row has that
            // id, update reports false.
            boolean isRecordAlreadyExists = tblInstitute.isExists(appInstitute);
            // Decision table: if the record is absent, insert; if it is present and updatable,
            // update; if it is present and not updatable, nothing is written and false is
            // returned.
            if (!isRecordAlreadyExists || isUpdatable) {
                if (isRecordAlreadyExists) {
                    isSuccess = tblInstitute.update(appInstitute);
                } else {
                    isSuccess = tblInstitute.insert(appInstitute);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            // Released in finally so the lock is given back on the normal path and on the
            // interrupted path alike.
            DBLock.getInstance().releaseDBLock();
        }
        return isSuccess;
    }

    /**
     * Same check-then-write pattern as updateTable, applied to the type table; the key used for
     * the existence check is whatever TblInstituteType.isExists compares.
     */
    public boolean updateInstituteType(InstituteType appInstituteType, boolean isUpdatable) {
        boolean isSuccess = false;
        try {
            DBLock.getInstance().getDBLock();
            boolean isRecordAlreadyExists = tblInstituteType.isExists(appInstituteType);
            if (!isRecordAlreadyExists || isUpdatable) {
                if (isRecordAlreadyExists) {
                    isSuccess = tblInstituteType.update(appInstituteType);
                } else {
                    isSuccess = tblInstituteType.insert(appInstituteType);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isSuccess;
    }

    public boolean updateInstituteTehsil(InstituteTehsil appInstituteTehsil, boolean isUpdatable) {
        boolean isSuccess = false;
        try {
            DBLock.getInstance().getDBLock();
            // TblInstituteTehsil.isExists matches on id, the same key its update uses, so an
            // existing tehsil found here is the row that gets updated.
            boolean isRecordAlreadyExists = tblInstituteTehsil.isExists(appInstituteTehsil);
            if (!isRecordAlreadyExists || isUpdatable) {
                if (isRecordAlreadyExists) {
                    isSuccess = tblInstituteTehsil.update(appInstituteTehsil);
                } else {
                    isSuccess = tblInstituteTehsil.insert(appInstituteTehsil);
                }
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isSuccess;
    }

    /**
     * This method will be called to get all institutes of given gender, type and tehsil from the local database
     *
     * @return list of institutes, or null if interrupted
     */
    public ArrayList<Institute> getAllInstitute(String gender, String type, String tehsilCode) {
        // A null result means the lock wait was interrupted; an empty list means no rows matched
        // or the database could not be opened.
        ArrayList<Institute> appInstituteArrayList = null;
        try {
            DBLock.getInstance().getDBLock();
            // The three placeholders are bound in order, so the call ("F", "A", "T1") gives gender
            // = 'F' and type = 'A' and tehsil_code = 'T1', and only rows matching all three come
            // back.
            String selection = TblInstitute.AppInstitute.COLUMN_NAME_GENDER + " = ? and " + TblInstitute.AppInstitute.COLUMN_NAME_TYPE + " = ? and "
                    + TblInstitute.AppInstitute.COLUMN_NAME_TEHSIL_CODE+ " = ?";
            String[] selectionArg = {gender, type, tehsilCode};
            appInstituteArrayList = tblInstitute.getAll(selection, selectionArg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return appInstituteArrayList;
    }

    /**
     * This method will be called to get all institutes of given type from the local database
     *
     * @return list of institutes, or null if interrupted
     */
    public ArrayList<Institute> getAllInstituteByType(String type) {
        ArrayList<Institute> appInstituteArrayList = null;
        try {
            DBLock.getInstance().getDBLock();
            String selection = TblInstitute.AppInstitute.COLUMN_NAME_TYPE + " = ?";
            String[] selectionArg = {type};
            appInstituteArrayList = tblInstitute.getAll(selection, selectionArg);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return appInstituteArrayList;
    }

    /**
     * This method will be called to get the number of institutes in the local database
     *
     * @return institute count, or -1 on failure
     */
    public int getInstituteCount() {
        // Stays -1 if interrupted; TblInstitute.getInstituteCount also returns -1 when the
        // database cannot open or the query throws, so -1 does not say which of these happened.
        int instituteCount = -1;
        try {
            DBLock.getInstance().getDBLock();
            instituteCount = tblInstitute.getInstituteCount();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return instituteCount;
    }

    /**
     * This method will be called to get all institute tehsils from the local database
     *
     * @return list of tehsils, or null if interrupted
     */
    public ArrayList<InstituteTehsil> getAllInstituteTehsil() {
        ArrayList<InstituteTehsil> appInstituteTehsilArrayList = null;
        try {
            DBLock.getInstance().getDBLock();
            // Null selection and arguments give a query with no WHERE clause, so every tehsil row
            // is returned.
            appInstituteTehsilArrayList = tblInstituteTehsil.getAll(null, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return appInstituteTehsilArrayList;
    }

    /**
     * This method will be called to get all institute types from the local database
     *
     * @return list of types, or null if interrupted
     */
    public ArrayList<InstituteType> getAllInstituteType() {
        ArrayList<InstituteType> appInstituteTypeArrayList = null;
        try {
            DBLock.getInstance().getDBLock();
            // As with tehsils, null selection and arguments return every row of the type table.
            appInstituteTypeArrayList = tblInstituteType.getAll(null, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return appInstituteTypeArrayList;
    }

    /**
     * This method will be called to delete a particular institute from the local database
     *
     * @return true if deleted
     */
    public boolean deleteInstitute(int id) {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            // TblInstitute.delete ignores how many rows were removed, so this is true even when no
            // row had the id; it is false only if the database was unavailable, a SQLiteException
            // occurred, or the wait was interrupted.
            isDeleted = tblInstitute.delete(id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isDeleted;
    }

    /**
     * This method will be called to delete all institutes from the local database
     *
     * @return true if deleted
     */
    public boolean deleteAllInstitute() {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            // True even when the table was already empty, because deleteAll reports only whether
            // the delete ran without a SQLiteException.
            isDeleted = tblInstitute.deleteAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        // Logged after the lock is released, so the message never delays other database callers.
        Debuger.e(TAG, "deleted status:" + isDeleted);
        return isDeleted;
    }

    public boolean deleteInstituteType(int id) {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            // The meaning of true here follows TblInstituteType.delete; the controller only adds
            // the lock around it.
            isDeleted = tblInstituteType.delete(id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isDeleted;
    }

    public boolean deleteAllInstituteType() {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            isDeleted = tblInstituteType.deleteAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isDeleted;
    }

    public boolean deleteInstituteTehsil(int id) {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            // TblInstituteTehsil.delete, like the institute version, returns true whether or not a
            // row with this id existed.
            isDeleted = tblInstituteTehsil.delete(id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isDeleted;
    }

    public boolean deleteAllInstituteTehsil() {
        boolean isDeleted = false;
        try {
            DBLock.getInstance().getDBLock();
            // Removes every tehsil row in one delete with no WHERE clause while the lock is held.
            isDeleted = tblInstituteTehsil.deleteAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return isDeleted;
    }

}
