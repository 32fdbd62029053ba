/*
 * Runs contact reads and writes one at a time: each public method takes the shared DBLock, makes
 * one call on its TblContact, and releases the lock in finally. getInstance returns one lazily
 * created controller. If waiting for the lock is interrupted, the stack trace is printed and the
 * method returns its default, false or null.
 */
package garvirex.edu.pk.database;

import android.content.Context;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.AppContacts;

import java.util.ArrayList;

public class TblContactController {
    private static final String TAG = "TblContactController";
    /**
     * Created on the first getInstance call; the Context passed then is kept, and later Contexts
     * are ignored.
     */
    static TblContactController tblContactController = null;
    Context context;
    TblContact tblContact;

    public TblContactController(Context context) {
        this.context = context;
        this.tblContact = new TblContact(context);
    }

    /**
     * The constructor is public, so callers that build their own controller get a separate
     * TblContact instead of this shared one.
     */
    public static TblContactController getInstance(Context context) {
        if (tblContactController == null)
            tblContactController = new TblContactController(context);
        return tblContactController;
    }

    /**
     * Inserts when no matching row exists; updates an existing row only when update is true. For
     * example, an existing contact with update false does nothing and returns false.
     */
    public boolean updateTable(AppContacts contact, boolean update) {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            boolean isExists = tblContact.isExists(contact);
            // The existence check runs under the same lock as the write that follows, so another
            // locked caller cannot insert between the check and the write.
            if (!isExists || update) {
                if (isExists) {
                    flag = tblContact.update(contact);
                    Debuger.e(TAG, "updated");
                } else {
                    flag = tblContact.insert(contact);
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
     * Returns null when the wait is interrupted; any other result comes from TblContact.getDetail.
     */
    public AppContacts getDetail(int id) {
        AppContacts tblContacts = null;
        try {
            DBLock.getInstance().getDBLock();
            tblContacts = tblContact.getDetail(id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return tblContacts;
    }

    public ArrayList<AppContacts> getAll() {
        ArrayList<AppContacts> tblContacts = null;
        try {
            DBLock.getInstance().getDBLock();
            // Passes no where clause or arguments; the result is null only when the wait is
            // interrupted.
            tblContacts = tblContact.getAll(null, null);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return tblContacts;
    }

    public boolean delete(int id) {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            flag = tblContact.delete(id);
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return flag;
    }

    public boolean deleteAll() {
        boolean flag = false;
        try {
            DBLock.getInstance().getDBLock();
            flag = tblContact.deleteAll();
        } catch (InterruptedException e) {
            e.printStackTrace();
        } finally {
            DBLock.getInstance().releaseDBLock();
        }
        return flag;
    }
}
