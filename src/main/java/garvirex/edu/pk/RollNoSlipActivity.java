/*
 * Looks up a student's roll number slip and lists the matching slips. When the screen opens, and
 * again on refresh, it loads the list of exams from the server and shows them in the spinner
 * behind a placeholder entry. A search then checks the form and sends the selected exam's id with
 * the name and registration fields. The results go into a list that the RecyclerView adapter
 * shares, and tapping a row opens the detail screen with that slip as JSON. Entry k of `examYears`
 * always sits at spinner position k+1.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import garvirex.edu.pk.adapter.RollNoSlipAdapter;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.ExamYearResponse;
import garvirex.edu.pk.model.RollNoSlip;
import garvirex.edu.pk.model.RollNoSlipResponse;
import garvirex.edu.pk.webservice_api.APIController;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

@SuppressWarnings("ALL")
public class RollNoSlipActivity extends BaseActivity implements TextView.OnEditorActionListener, ClickListener {
    Spinner spinner;
    ArrayAdapter<String> examYearsAdapter;

    /**
     * Starts empty, so `searchResult` sends nothing until a load succeeds. After that it holds the
     * server's exam list in the order the spinner shows it.
     */
    List<ExamYearResponse.ExamYear> examYears = new ArrayList<>();
    Button btnShowResult;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    /**
     * This same instance is given to the adapter in onCreate. Responses clear and refill it in
     * place, so the adapter always sees the current results without being replaced.
     */
    ArrayList<RollNoSlip> rollNoSlipList;
    RollNoSlipAdapter rollNoSlipAdapter;

    EditText etRegNo, etStudentName, etFatherName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_no_slip);
        mContext = this;
        loadAdMob();
        // The second listener is the refresh button. It reloads the exam list, moving back to the
        // placeholder first once the spinner has entries.
        initHeader(this, getString(R.string.roll_no_slip), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Moving back to the placeholder makes the user choose an exam again after a
                // refresh. The guard skips this before the first load has attached an adapter, or
                // when the adapter has no entries.
                if (spinner != null && spinner.getAdapter() != null && spinner.getAdapter().getCount() > 0) {
                    spinner.setSelection(0);
                }
                getRollNoSlipYears();
            }
        });
        Helper.setBackground(mContext, btnRight, R.drawable.refresh);

        etStudentName = (EditText) findViewById(R.id.etStudentName);
        etFatherName = (EditText) findViewById(R.id.etFatherName);
        // Only the father name and registration fields get the editor listener, so the keyboard's
        // search or done key runs a search from those two fields but not from the student name.
        etFatherName.setOnEditorActionListener(this);
        etRegNo = (EditText) findViewById(R.id.etRegNo);
        etRegNo.setOnEditorActionListener(this);

        btnShowResult = (Button) findViewById(R.id.btnShowResult);
        btnShowResult.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchResult();
            }
        });

        spinner = (Spinner) findViewById(R.id.spExamYear);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                // Changing the exam hides earlier results, so the list never shows slips from an
                // exam other than the one selected.
                mRecyclerView.setVisibility(View.GONE);
            }
        });

        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        rollNoSlipList = new ArrayList<>();
        // The adapter reports row taps back to `itemClicked` on this activity, which uses the
        // tapped position to index the same `rollNoSlipList`.
        rollNoSlipAdapter = new RollNoSlipAdapter(mContext, rollNoSlipList);
        rollNoSlipAdapter.setClickListener(this);
        mRecyclerView.setAdapter(rollNoSlipAdapter);

        getRollNoSlipYears();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }

    /**
     * Sends a request whose only part is the action. On a true status it rebuilds the spinner
     * entries with the placeholder first: for example, two exams titled A and B give the entries
     * placeholder, A, B. Each path through both callbacks cancels the progress dialog shown here.
     */
    public void getRollNoSlipYears() {
        Helper.hideKeyboard(this);
        MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.loading_data));
        //prepare call in Retrofit 2.0
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_ROLL_NO_SLIP_YEARS));
        Call<ExamYearResponse> call = APIController.getInstance().getExamYears(map);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<ExamYearResponse>() {
            @Override
            public void onResponse(Call<ExamYearResponse> call, Response<ExamYearResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    ExamYearResponse examYearResponse = response.body();
                    if (examYearResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        // `examYears` is replaced before the spinner strings are built from it in
                        // the same order, which keeps the one-position offset that `searchResult`
                        // depends on.
                        examYears = examYearResponse.getExamYearList();
                        ArrayList<String> lst = new ArrayList<>();
                        lst.add(getString(R.string.choose_exam));
                        for (int i = 0; i < examYears.size(); i++) {
                            lst.add(examYears.get(i).getTitle());
                        }
                        try {
                            // The adapter is created once. Later refreshes clear and refill it, so
                            // the spinner keeps the same adapter object.
                            if (examYearsAdapter == null) {
                                examYearsAdapter = new ArrayAdapter<>(mContext, R.layout.row_spn_dropdown, lst);
                                examYearsAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
                                spinner.setAdapter(examYearsAdapter);
                            } else {
                                examYearsAdapter.clear();
                                examYearsAdapter.addAll(lst);
                            }
                            examYearsAdapter.notifyDataSetChanged();
                        } catch (Exception e) {
                            // A failure while filling the spinner is reported to crash reporting
                            // and logged. Control still reaches the dialog cancel below.
                            FirebaseCrash.report(e);
                            e.printStackTrace();
                        }
                    } else {
                        // When the server's status is not true, its message is shown and the
                        // spinner keeps its previous entries.
                        Helper.showToast(mContext, examYearResponse.getMessage());
                    }
                } else if (statusCode == 401 || statusCode == 404) {
                    Helper.serverNotResponding(mContext);
                } else {
                    Helper.serverNotResponding(mContext);
                }
                MyProgressDialog.getInstance(mContext).cancel();
            }

            @Override
            public void onFailure(Call<ExamYearResponse> call, Throwable t) {
                // Runs when the call itself fails, for example when there is no connection, rather
                // than when the server returns an error code.
                Helper.noNetworkMessage(mContext);
                MyProgressDialog.getInstance(mContext).cancel();
            }
        });
    }

    /**
     * Checks run in order: an exam must be chosen, then at least one of the three fields must be
     * filled in after trimming. Only then is the spinner position turned into an exam id. Results
     * are hidden first, so a failed check also clears the old list.
     */
    private void searchResult() {
        Helper.hideKeyboard(this);
        mRecyclerView.setVisibility(View.GONE);
        // Positions below 1, including the placeholder at 0, mean no exam has been chosen.
        if (spinner.getSelectedItemPosition() < 1) {
            Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.choose_exam));
        } else {
            String studentName = etStudentName.getText().toString().trim();
            String fatherName = etFatherName.getText().toString().trim();
            String regNo = etRegNo.getText().toString().trim();
            if (studentName.isEmpty() && fatherName.isEmpty() && regNo.isEmpty()) {
                Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.provid_valid_info));
            } else {
                // A registration number takes over: the name fields are emptied before
                // getRollNoSlip reads them, so only the number is sent. This must stay ahead of the
                // getRollNoSlip call.
                if (!regNo.isEmpty()) {
                    etStudentName.setText("");
                    etFatherName.setText("");
                }
                // Subtracting one undoes the placeholder offset: spinner position 3 picks
                // `examYears` index 2. When `examYears` is empty, no request is sent and no
                // message appears.
                if (examYears != null && examYears.size() > 0 && examYears.get(spinner.getSelectedItemPosition() - 1) != null) {
                    getRollNoSlip(examYears.get(spinner.getSelectedItemPosition() - 1).getId());
                }
            }
        }
    }

    /**
     * Reads all three fields when it is called, so fields cleared by `searchResult` go out as
     * empty strings. The request carries five parts: action, exam id, student name, father name
     * and registration number.
     */
    private void getRollNoSlip(String examId) {
        MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.loading_data));
        //prepare call in Retrofit 2.0
        HashMap<String, RequestBody> map = new HashMap<>();

        map.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_ROLL_NO_SLIP));
        map.put(APIController.KEY_EXAM, APIController.createPartFromString(examId));
        map.put("stdName", APIController.createPartFromString(etStudentName.getText().toString().trim()));
        map.put("stdfName", APIController.createPartFromString(etFatherName.getText().toString().trim()));
        map.put("regNo", APIController.createPartFromString(etRegNo.getText().toString().trim()));
        Call<RollNoSlipResponse> call = APIController.getInstance().getRollNoSlip(map);
        //asynchronous call
        call.enqueue(new retrofit2.Callback<RollNoSlipResponse>() {
            @Override
            public void onResponse(Call<RollNoSlipResponse> call, Response<RollNoSlipResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    RollNoSlipResponse rollNoSlipResponse = response.body();
                    if (rollNoSlipResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        // A non-empty result replaces the shared list's contents and then makes
                        // the list visible. An empty result shows "no record" and keeps it hidden.
                        ArrayList<RollNoSlip> resultArrayList = rollNoSlipResponse.getResult();
                        if (resultArrayList.size() > 0) {
                            rollNoSlipList.clear();
                            rollNoSlipList.addAll(resultArrayList);
                            rollNoSlipAdapter.notifyDataSetChanged();
                            mRecyclerView.setVisibility(View.VISIBLE);
                        } else {
                            Helper.showToast(mContext, getString(R.string.no_record_found));
                            mRecyclerView.setVisibility(View.GONE);
                        }
                    } else {
                        Helper.showToast(mContext, rollNoSlipResponse.getMessage());
                        mRecyclerView.setVisibility(View.GONE);
                    }
                } else if (statusCode == 401 || statusCode == 404) {
                    // An unsuccessful HTTP status shows the generic server message. The list stays
                    // hidden because `searchResult` hid it before sending.
                    Helper.serverNotResponding(mContext);
                } else {
                    Helper.serverNotResponding(mContext);
                }
                MyProgressDialog.getInstance(mContext).cancel();
            }

            @Override
            public void onFailure(Call<RollNoSlipResponse> call, Throwable t) {
                Helper.noNetworkMessage(mContext);
                MyProgressDialog.getInstance(mContext).cancel();
            }
        });
    }

    /**
     * Returns true only for the search and done actions. Other keyboard actions fall through to
     * the field's default handling.
     */
    @Override
    public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        boolean handled = false;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || actionId == EditorInfo.IME_ACTION_DONE) {
            searchResult();
            handled = true;
        }
        return handled;
    }

    /**
     * Serializes the tapped slip to JSON under "app_data", the key the detail screen checks for
     * and parses back into a RollNoSlip. Any exception, such as a stale position, is reported and
     * swallowed, so nothing opens.
     */
    @Override
    public void itemClicked(View view, int position) {
        try {
            Intent intent = new Intent(mContext, RollNoSlipDetailActivity.class);
            intent.putExtra("app_data", new Gson().toJson(rollNoSlipList.get(position)));
            startActivity(intent);
        } catch (Exception e) {
            FirebaseCrash.report(e);
            e.printStackTrace();
        }
    }

    @Override
    protected void onPause() {
        // The ad is paused before the superclass pause, the reverse of `onResume`, which resumes
        // it after calling super.
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }

    /**
     *  On Destroy, release all AdMob views' resources.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
}
