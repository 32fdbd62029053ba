/*
 * Shows exam results for one institute; it needs an exam id passed as the "examYear" extra and
 * backs out without one. Institute titles come from a local table when it has rows, otherwise from
 * a download that rewrites the tables on a background thread and then reloads them, and they back
 * an autocomplete field. Picking a title stores its id in selectedInstt and calls searchResult,
 * which posts the exam and institute ids and fills the list shown by the RecyclerView. Tapping a
 * row opens the detail screen with that result as JSON, and isRuning keeps searches from
 * overlapping.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ProgressBar;

import garvirex.edu.pk.adapter.StudentResultAdapter;
import garvirex.edu.pk.database.TblInstituteController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.Institute;
import garvirex.edu.pk.model.InstituteList;
import garvirex.edu.pk.model.ResultResponse;
import garvirex.edu.pk.webservice_api.APIController;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ResultsByInstituteActivity extends BaseActivity implements ClickListener {

    private static final String TAG = "ResultsByInstituteActivity";
    ProgressBar progressBar;
    AutoCompleteTextView etSearch;
    Button btnShowResult;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * Backing list shared with studentResultAdapter; it is cleared and refilled in place so the
     * adapter keeps seeing the same object.
     */
    ArrayList<ResultResponse.Result> resultsList;
    StudentResultAdapter studentResultAdapter;

    TblInstituteController tblInstituteController;

    String selectedYear = "";
    String instituteType = "";
    /**
     * Id of the institute last picked from the suggestions; 0 means none yet, and searchResult
     * does nothing while it is 0.
     */
    int selectedInstt = 0;

    /**
     * True while a result request is in flight; set in searchResult and cleared in both of its
     * callbacks.
     */
    boolean isRuning = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results_by_institute);
        initHeader(this, getString(R.string.search_by_institute),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Clears the typed text before reloading; selectedInstt is not reset, so
                        // the show-result button still searches the institute picked before.
                        progressBar.setVisibility(View.VISIBLE);
                        etSearch.setText("");
                        Helper.showToast(mContext, getString(R.string.loading_institutes));
                        getAffiliatedInstitution();
                    }
                });
        Helper.setBackground(mContext, btnRight, R.drawable.refresh);


        Bundle bundle = getIntent().getExtras();
        // Without an exam id there is nothing to search, so the screen backs out and skips all the
        // view setup below.
        if (bundle == null || TextUtils.isEmpty(bundle.getString("examYear"))) {
            onBackPressed();
            return;
        }
        selectedYear = bundle.getString("examYear");

        loadAdMob();
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        etSearch = (AutoCompleteTextView) findViewById(R.id.etSearch);
        etSearch.setInputType(InputType.TYPE_TEXT_FLAG_CAP_WORDS);
        etSearch.setHint(getString(R.string.institute_name));
        btnShowResult = (Button) findViewById(R.id.btnShowResult);
        // The button repeats the search for the last picked institute; typing a title without
        // choosing a suggestion does not change selectedInstt.
        btnShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchResult();
            }
        });
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        resultsList = new ArrayList<>();
        studentResultAdapter = new StudentResultAdapter(mContext, resultsList);
        studentResultAdapter.setClickListener(this);
        mRecyclerView.setAdapter(studentResultAdapter);

        // The first letter of the exam id selects the institute group: "i" or "I" gives
        // "InstitutionsHSSC", and anything else gives "InstitutionsSSC". selectedYear is non-empty
        // here, as onCreate returns above without an exam id.
        instituteType = selectedYear.substring(0, 1).equalsIgnoreCase("i") ? "InstitutionsHSSC" : "InstitutionsSSC";

        tblInstituteController = new TblInstituteController(mContext);
        institutions = new ArrayList<>();
        // Stored institute rows are used as they are, so the network list is fetched here only
        // when the table is empty; otherwise only the header action that calls
        // getAffiliatedInstitution reloads it.
        if (tblInstituteController.getInstituteCount() > 0) {
            updateDataFromDB();
        } else
            getAffiliatedInstitution();
    }

    /**
     * Institutes of the current instituteType, in table order, with strTempArray holding their
     * titles at the same indexes.
     */
    List<Institute> institutions;
    String[] strTempArray;
    ArrayAdapter<String> instituteAdapter;

    private void updateDataFromDB() {
        progressBar.setVisibility(View.VISIBLE);

        // Cleared and refilled rather than replaced, since the item-click listener below reads
        // this same list.
        institutions.clear();
        institutions.addAll(tblInstituteController.getAllInstituteByType(instituteType));
        Debuger.e(TAG, "institutions: " + institutions.size());
        strTempArray = new String[institutions.size()];
        int index = 0;
        for (Institute institute : institutions) {
            strTempArray[index] = institute.getTitle();
            index++;
        }
        // A new adapter is built on each reload; a threshold of 1 starts suggestions after one
        // typed character.
        instituteAdapter = new ArrayAdapter<String>(this, R.layout.auto_complete_textview, strTempArray);
        etSearch.setThreshold(1);
        etSearch.setAdapter(instituteAdapter);
        etSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> l, View arg1, int pos, long id) {
                // pos is a position in the filtered suggestions, so the title is read from the
                // adapter and matched back to an institute by exact title; with duplicate titles
                // the first one wins, and with no match selectedInstt keeps its earlier value.
                String itemName = instituteAdapter.getItem(pos);
                for (Institute institute : institutions) {
                    if (institute.getTitle().equals(itemName)) {
                        selectedInstt = institute.getId();
                        break;
                    }
                }
                searchResult();
            }
        });
        progressBar.setVisibility(View.GONE);

    }

    @Override
    public void itemClicked(View view, int position) {
        try {
            Intent intent = new Intent(mContext, ResultDetailActivity.class);
            // The row is handed to the detail screen as a Gson JSON string under "app_data" rather
            // than as an object.
            intent.putExtra("app_data", new Gson().toJson(resultsList.get(position)));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    private void searchResult() {
        Debuger.e(TAG, "selectedYear: " + selectedYear + " selectedInstt: " + selectedInstt);
        // A second tap while a request runs, or a search before any institute is picked, is
        // ignored.
        if (selectedInstt == 0 || isRuning)
            return;

        Helper.hideKeyboard(this);
        // The list stays hidden until a non-empty result arrives; an empty or failed result leaves
        // it hidden with the old rows still in resultsList.
        mRecyclerView.setVisibility(View.GONE);
        progressBar.setVisibility(View.VISIBLE);
        isRuning = true;
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_RESULT));
        map.put(APIController.KEY_EXAM, APIController.createPartFromString(selectedYear));
        // The request carries the action, the exam id under KEY_EXAM and the institute id as text
        // under "insttId"; e.g. institute 57 is sent as "57".
        map.put("insttId", APIController.createPartFromString(String.valueOf(selectedInstt)));
        Call<ResultResponse> call = APIController.getInstance().getResult(map);
        call.enqueue(new retrofit2.Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                isRuning = false;
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    ResultResponse resultResponse = response.body();
                    if (resultResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        ArrayList<ResultResponse.Result> resultArrayList = resultResponse.getResult();
                        // An empty result shows the no-record message and keeps the previous rows
                        // rather than clearing them.
                        if (resultArrayList.size() > 0) {
                            resultsList.clear();
                            resultsList.addAll(resultArrayList);
                            studentResultAdapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);

                        } else {
                            Helper.showToast(mContext, getString(R.string.no_record_found));
                        }
                    } else {
                        Helper.showToast(mContext, resultResponse.getMessage());
                    }
                } else {
                    if (statusCode == 401 || statusCode == 404)
                        Helper.showToast(mContext, getString(R.string.no_record_found));
                    else
                        Helper.showToast(mContext, getString(R.string.no_record_found));
                }
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                isRuning = false;
                Helper.noNetworkMessage(mContext);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    public void getAffiliatedInstitution() {
        progressBar.setVisibility(View.VISIBLE);
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(APIController.ACTION, APIController.createPartFromString("getInstitutions"));
        Call<InstituteList.InstituteResponse> call = APIController.getInstance().getAffiliatedInstitution(map);
        call.enqueue(new retrofit2.Callback<InstituteList.InstituteResponse>() {
            @Override
            public void onResponse(Call<InstituteList.InstituteResponse> call, Response<InstituteList.InstituteResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    InstituteList.InstituteResponse ir = response.body();
                    // Only a true status starts the table rewrite; otherwise the server's message
                    // is shown and the progress bar is hidden.
                    if (ir.getStatus()) {
                        final InstituteList instituteList = ir.getResult();
                        // Store the downloaded tehsils, types and institutions off the UI thread
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    progressBar.setVisibility(View.VISIBLE);
                                    // Each of the three tables is emptied before its rows are
                                    // written, so the stored set matches the download instead of
                                    // merging with older rows.
                                    tblInstituteController.deleteAllInstituteTehsil();
                                    for (int i = 0; i < instituteList.getTehsils().size(); i++)
                                        tblInstituteController.updateInstituteTehsil(instituteList.getTehsils().get(i), true);

                                    tblInstituteController.deleteAllInstituteType();
                                    for (int i = 0; i < instituteList.getInstitutionTypes().size(); i++)
                                        tblInstituteController.updateInstituteType(instituteList.getInstitutionTypes().get(i), true);

                                    tblInstituteController.deleteAllInstitute();
                                    for (int i = 0; i < instituteList.getInstitutions().size(); i++)
                                        tblInstituteController.updateTable(instituteList.getInstitutions().get(i), true);

                                    // updateDataFromDB touches the views, so it runs back on the
                                    // UI thread; it is also what hides the progress bar on this
                                    // path.
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            Helper.showToast(mContext, getString(R.string.updated));
                                            updateDataFromDB();
                                        }
                                    });
                                } catch (Exception e) {
                                    // If any write fails, the exception is only printed; the
                                    // suggestions are not reloaded and no "updated" message
                                    // appears.
                                    e.printStackTrace();
                                }
                            }
                        });
                        thread.start();
                    } else {
                        MyProgressDialog.getInstance(mContext).cancel();
                        progressBar.setVisibility(View.GONE);
                        Helper.showToast(mContext, ir.getMessage());
                    }
                } else if (statusCode == 401) {
                    progressBar.setVisibility(View.GONE);
                    Helper.noNetworkMessage(mContext);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Helper.noNetworkMessage(mContext);
                }
            }

            @Override
            public void onFailure(Call<InstituteList.InstituteResponse> call, Throwable t) {
                Helper.noNetworkMessage(mContext);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The ad view is paused, resumed and destroyed along with the activity, and each call is
        // skipped when mAdView is null.
        if (mAdView != null)
            mAdView.destroy();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null)
            mAdView.resume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }
}
