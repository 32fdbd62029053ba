/*
 * Lets the user search exam results by student name and father name for the exam year passed in
 * the launching intent, and lists every match. The search button and the keyboard search/done
 * action on the father-name field both call searchResult. It posts a multipart request through
 * APIController and, on success, refills resultsList, the list the adapter draws from. Tapping a
 * row sends that result as JSON to ResultDetailActivity. The isRuning flag stops a second request
 * while one is pending, and the ad view follows the activity's pause, resume and destroy.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import garvirex.edu.pk.adapter.StudentResultAdapter;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.ResultResponse;
import garvirex.edu.pk.webservice_api.APIController;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsByNameActivity extends BaseActivity implements TextView.OnEditorActionListener, ClickListener {

    StudentResultAdapter studentResultAdapter;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    /**
     * Backing list shared with studentResultAdapter; it is changed in place (clear, then addAll)
     * so the adapter sees new results once notifyDataSetChanged runs.
     */
    ArrayList<ResultResponse.Result> resultsList;
    /**
     * Exam year from the "examYear" extra, sent as the exam key of each request.
     */
    String selectedYear = "";
    ProgressBar progressBar;
    EditText etStudentName, etFatherName;
    Button btnShowResult;
    /**
     * Set true when a request is enqueued and cleared at the start of both callbacks; while it is
     * true, searchResult starts no new call.
     */
    boolean isRuning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_by_name);
        initHeader(this, getString(R.string.search_by_name), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, null);

        Bundle bundle = getIntent().getExtras();

        // All view lookups and listeners are set up inside this block, so without extras the
        // layout is shown but nothing is bound.
        if (bundle != null) {
            selectedYear = bundle.getString("examYear");
            loadAdMob();
            progressBar = (ProgressBar) findViewById(R.id.progressBar);

            etStudentName = (EditText) findViewById(R.id.etStudentName);
            etFatherName = (EditText) findViewById(R.id.etFatherName);
            // Only the father-name field, the last input, gets the editor listener, so the
            // keyboard action there starts the search.
            etFatherName.setOnEditorActionListener(this);

            btnShowResult = (Button) findViewById(R.id.btnShowResult);
            btnShowResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchResult();
                }
            });

            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setHasFixedSize(true);
            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);

            resultsList = new ArrayList<>();
            // The adapter keeps this same list instance, which is why the response handler mutates
            // it rather than replacing it.
            studentResultAdapter = new StudentResultAdapter(mContext, resultsList);
            studentResultAdapter.setClickListener(this);
            mRecyclerView.setAdapter(studentResultAdapter);
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Returning true consumes search and done; any other action returns false and gets the
        // default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                actionId == EditorInfo.IME_ACTION_DONE) {
            searchResult();
            handled = true;
        }
        return handled;
    }

    @Override
    public void itemClicked(View view, int position) {
        try {
            Intent intent = new Intent(mContext, ResultDetailActivity.class);
            // The position indexes resultsList, which matches the adapter rows because both share
            // the list; the result is passed as JSON under "app_data".
            intent.putExtra("app_data", new Gson().toJson(resultsList.get(position)));
            startActivity(intent);
        } catch (Exception e) {
            // Any failure here is reported to Firebase Crash and swallowed, so a bad tap does not
            // close the screen.
            FirebaseCrash.report(e);
            e.printStackTrace();
        }


    }

    private void searchResult() {

        Helper.hideKeyboard(this);
        // The list is hidden and the spinner shown before validation, so each path below must hide
        // progressBar again; if a request is pending, its callback does that.
        mRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        String studentName = etStudentName.getText().toString().trim();
        String fatherName = etFatherName.getText().toString().trim();

        if (!isRuning) {
            // Both trimmed names must be non-empty; whitespace-only input counts as empty after
            // trim.
            if (!studentName.isEmpty() && !fatherName.isEmpty()) {
                isRuning = true;

                // Multipart fields: the action, stdName, stdfName and the exam year.
                HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
                params.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_RESULT));
                params.put("stdName", APIController.createPartFromString(studentName));
                params.put("stdfName", APIController.createPartFromString(fatherName));
                params.put(APIController.KEY_EXAM, APIController.createPartFromString(selectedYear));

                Call<ResultResponse> call = APIController.getInstance().getResult(params);

                // Asynchronous; Retrofit on Android delivers these callbacks on the main thread,
                // so views can be touched directly.
                call.enqueue(new Callback<ResultResponse>() {
                    @Override
                    public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                        isRuning = false;

                        int statusCode = response.code();
                        if (response != null && response.isSuccessful()) {
                            ResultResponse resultResponse = response.body();
                            // The server status is compared case-insensitively with
                            // Constants.FLAG_TRUE; any other status shows the server's own
                            // message.
                            if (resultResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                                ArrayList<ResultResponse.Result> mResults = resultResponse.getResult();

                                // An empty result list leaves the old rows in resultsList, but the
                                // recycler stays hidden because it was set to GONE above.
                                if (mResults.size() > 0) {
                                    resultsList.clear();
                                    resultsList.addAll(mResults);
                                    studentResultAdapter.notifyDataSetChanged();
                                    mRecyclerView.setVisibility(View.VISIBLE);
                                } else {
                                    Helper.showToast(mContext, getString(R.string.no_record_found));
                                }

                            } else {
                                Helper.showToast(mContext, resultResponse.getMessage());
                            }
                        } else if (statusCode == 401 || statusCode == 404) {
                            Helper.showToast(mContext, getString(R.string.no_record_found));
                        } else {
                            Helper.showToast(mContext, getString(R.string.no_record_found));
                        }
                        progressBar.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<ResultResponse> call, Throwable t) {
                        isRuning = false;
                        // Reached on transport errors, such as no connection.
                        Helper.noNetworkMessage(mContext);
                        progressBar.setVisibility(View.GONE);
                    }
                });
            } else {
                Helper.showToast(mContext, getString(R.string.provid_corrcet_info));
                progressBar.setVisibility(View.GONE);
            }
        }

    }

    @Override
    protected void onDestroy() {
        // Releases the ad before the activity is torn down.
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }


}
