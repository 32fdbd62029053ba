/*
 * Wraps one shared ProgressDialog behind a singleton so screens can show, update and dismiss a
 * loading dialog. The dialog, the context and the instance are all static. getInstance replaces
 * the context on every call, and each show method builds a dialog from that context only when none
 * exists, otherwise reusing it. cancel drops the dialog, so the next show builds a fresh one with
 * the latest context; updateDialogProgress changes it between a bar show and cancel.
 */
package garvirex.edu.pk.helper;

import android.app.ProgressDialog;
import android.content.Context;

public class MyProgressDialog {

    private static ProgressDialog progressDialog;
    /**
     * Replaced on every getInstance call; it is the context a newly built dialog uses.
     */
    private static Context context;
    private static MyProgressDialog myProgressDialog;
    private int progressStatus = 0;

    private MyProgressDialog() {
    }

    /**
     * Always returns the same instance; call it before each show so that a newly built dialog gets
     * the current screen's context.
     */
    public static MyProgressDialog getInstance(Context cntxt) {
        context = cntxt;
        if (myProgressDialog == null) myProgressDialog = new MyProgressDialog();
        return myProgressDialog;
    }


    //Show Simple Message Progress
    public void showDialog(String message) {
        if (progressDialog == null) progressDialog = new ProgressDialog(context);
        try {
            // An empty message falls back to the default text. A null message throws inside the
            // try, so the exception is printed and the dialog is not shown.
            if (!message.isEmpty()) progressDialog.setMessage(message);
            else progressDialog.setMessage("Loading data...");
            progressDialog.setTitle(null);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Show Simple Message Progress
    public void showDialog() {
        if (progressDialog == null) progressDialog = new ProgressDialog(context);
        try {
            // Clears any message left on the reused dialog; the progress style is left as last
            // set.
            progressDialog.setMessage(null);
            progressDialog.setTitle(null);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void showDialogWithTitle(String message, String title) {
        if (progressDialog == null) progressDialog = new ProgressDialog(context);
        try {
            // An empty title clears any title left from an earlier call on the shared dialog.
            if (title.isEmpty()) progressDialog.setTitle(null);
            else progressDialog.setTitle(title);
            if (!message.isEmpty()) progressDialog.setMessage(message);
            else progressDialog.setMessage("Loading data...");
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /*****************************************   Progress Dialogue with progress bar       *******************************************************/
    public void showDialogWithPrgressBar(String message, String title) {
        if (progressDialog == null) progressDialog = new ProgressDialog(context);
        try {
            if (title.isEmpty()) progressDialog.setTitle(null);
            else progressDialog.setTitle(title);

            if (!message.isEmpty()) progressDialog.setMessage(message);
            else progressDialog.setMessage("Loading data...");

            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(false);
            // With a maximum of 100, updateDialogProgress(40) fills the bar to 40 percent.
            progressDialog.setMax(100);
            progressDialog.setProgress(0);
            progressDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /*****************************************   Progress Dialogue with progress bar       *******************************************************/

    /************************************   Cancel dialogue      ****************************************************************/

    public void cancel() {
        if (progressDialog != null) {
            try {
                progressDialog.cancel();
                // Dropping the reference makes the next show build a new dialog rather than reuse
                // the cancelled one.
                progressDialog = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /************************************   Cancel dialogue Ends     ****************************************************************/

    /*     dialogue Progress update       */
    public static void updateDialogProgress(int progress) {
        // Static, so it can be called without an instance. It only acts while a dialog exists;
        // otherwise it calls Debuger.e.
        if (progressDialog != null) {
            try {
                progressDialog.setProgress(progress);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else Debuger.e("updateDialogProgress", " Null");
    }
}
