/*
 * Start screen: it gets write-storage permission where the platform requires it at runtime, then
 * fetches app data from the server. If the server reports an app version other than 7, the screen
 * shows the server's message and a link to the store listing and goes no further. Otherwise it
 * replaces the stored contacts and fee tables with the server's data, waits briefly in an
 * AsyncTask, opens HomeActivity and finishes itself. Server errors and network failures still move
 * on to HomeActivity with the existing stored data.
 */
package garvirex.edu.pk;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.database.TblContactController;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.AppContacts;
import garvirex.edu.pk.model.AppData;
import garvirex.edu.pk.model.AppDataResponse;
import garvirex.edu.pk.model.FeeCategory;
import garvirex.edu.pk.model.FeeCategoryDetail;
import garvirex.edu.pk.webservice_api.APIController;

import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Garvirex extends AppCompatActivity {

    private static final String TAG = "Garvirex";
    /**
     * tvRetry first acts as the permission retry link; after a version mismatch its text and click
     * handler change to open the store.
     */
    TextView tvMessage, tvRetry;
    Context mContext;

    /**
     * Milliseconds passed to Thread.sleep, so the home screen opens about 100 ms after the fetch
     * ends.
     */
    private static final int splashScreenSleepTime = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_garvirex);
        mContext = Garvirex.this;
        tvMessage = (TextView) findViewById(R.id.tvMessage);
        tvRetry = (TextView) findViewById(R.id.tvRetry);

        SpannableString content = new SpannableString(getString(R.string.retry));
        // Underlines the whole text: the span covers 0 to length with no flags.
        content.setSpan(new UnderlineSpan(), 0, content.length(), 0);
        tvRetry.setText(content);
        tvRetry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tap checks the permission again and, once it is granted, starts the fetch.
                hasPermission();
            }
        });
        hasPermission();
    }

    private void hasPermission(){
        // The request code MY_REQUEST_CODE must match the case in onRequestPermissionsResult, or
        // the result is ignored and the fetch never starts.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ActivityCompat.checkSelfPermission(
                mContext, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Request Permission
            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Constants.MY_REQUEST_CODE);
        } else {
            // Below Android M, or when access is already granted, the fetch starts at once.
            tvRetry.setVisibility(View.GONE);
            getAppData();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case Constants.MY_REQUEST_CODE: {
                boolean allPermissionGranted = true;
                // Any single DENIED entry blocks the fetch. An empty grantResults array, as from a
                // cancelled request, skips the loop and leaves the flag true, so the fetch starts.
                for (int i = 0;  i < grantResults.length; i++) {
                    if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                        allPermissionGranted = false;
                    }
                }
                if (allPermissionGranted) {
                    tvRetry.setVisibility(View.GONE);
                    getAppData();
                } else {
                    // Nothing is fetched; a later tap on tvRetry calls hasPermission again.
                    Helper.showToast(mContext, getString(R.string.uses_permission));
                }
                break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // super.onKeyDown is never called, so the Activity's default key handling, including the
        // back key, does not run on this screen.
        return false;
    }

    public void getAppData(){
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(APIController.ACTION, APIController.createPartFromString("getAppData"));

        Call<AppDataResponse> call = APIController.getInstance().getAppData(map);
        call.enqueue(new Callback<AppDataResponse>() {
            @Override
            public void onResponse(Call<AppDataResponse> call, Response<AppDataResponse> response) {
                int statusCode = response.code();
                if(response != null && response.isSuccessful()){
                    AppDataResponse appDataResponse = response.body();
                    if(appDataResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)){

                        // version does not match so show update user case
                        if(7 != appDataResponse.getAppVersion()){
                            tvMessage.setText(appDataResponse.getVersionMessage());
                            tvMessage.setVisibility(View.VISIBLE);
                            tvRetry.setText("Click to Update Now");
                            tvRetry.setVisibility(View.VISIBLE);
                            tvRetry.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    final String appPackageName = getApplicationContext().getPackageName();
                                    // The market scheme opens the store's details page for this
                                    // app's own package name.
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
                                }
                            });

                            // Returning here skips both table updates and OpenHomeTask, so the
                            // user stays on this screen with only the update link.
                            return;
                        }

                        AppData appData = appDataResponse.getData();

                        // update contacts info
                        if(appData.getContactsInfo() != null) {
                            TblContactController tblContactController = TblContactController.getInstance(mContext);
                            // Clearing before inserting means contacts removed on the server also
                            // disappear locally; a null contactsInfo keeps the old rows.
                            tblContactController.deleteAll();
                            Debuger.e(TAG, "Size: "+appData.getContactsInfo().size());
                            for (int i = 0; i < appData.getContactsInfo().size(); i++) {
                                tblContactController.updateTable(appData.getContactsInfo().get(i), true);
                            }
                        }

                        /* update category and fee details info */
                        if(appData.getCategoryInfo() != null) {
                            TblFeeDueController tblFeeDueController = TblFeeDueController.getInstance(mContext);
                            tblFeeDueController.deleteAll();
                            for (int i = 0; i < appData.getCategoryInfo().size(); i++) {
                                tblFeeDueController.updateCategory(appData.getCategoryInfo().get(i), true);
                                for (int j = 0; j < appData.getCategoryInfo().get(i).getFeeDetail().size(); j++) {
                                    // Each fee detail is saved with its parent category's id, the
                                    // key the detail screen queries by.
                                    tblFeeDueController.updateSubCategory(appData.getCategoryInfo().get(i).getFeeDetail().get(j), true, appData.getCategoryInfo().get(i).getId());
                                }
                            }
                        }

                    }
                }else if(statusCode == 401){
                    // A 401 status gets the same message as every other unsuccessful status.
                    Helper.serverNotResponding(mContext);
                }else {
                    Helper.serverNotResponding(mContext);
                }

                // Reached after every response except a version mismatch, so errors still lead to
                // HomeActivity with the data already stored.
                new OpenHomeTask().execute();
            }

            @Override
            public void onFailure(Call<AppDataResponse> call, Throwable t) {
                // A network failure shows no message and goes on to HomeActivity with the existing
                // stored data.
                new OpenHomeTask().execute();
            }
        });
    }

    // Waits briefly, then opens the home screen
    private class OpenHomeTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            try {
                // The sleep runs on the AsyncTask's background thread, so the main thread is not
                // blocked during the delay.
                Thread.sleep(splashScreenSleepTime);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            return null;
        }
        @Override
        protected void onPostExecute(Void result) {
            Intent intent = new Intent(mContext, HomeActivity.class);
            startActivity(intent);
            // Finishing removes the start screen from the back stack, so going back from
            // HomeActivity does not return here.
            Garvirex.this.finish();
        }
    }
}
