/*
 * Lets the user pick an exam from a spinner filled by a server request, then opens one of three
 * result-search screens for it. getExamYears fetches the list into examYears and puts a
 * placeholder title at spinner position 0, so spinner position p maps to examYears index p - 1.
 * The spinner listener derives rollNoRange from the chosen entry, and onClick reads the same
 * selection again to get the exam id. Each screen gets that id as "examYear"; only the roll-number
 * screen also gets rollNoRange.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.model.ExamYearResponse;
import garvirex.edu.pk.webservice_api.APIController;

import com.google.firebase.crash.FirebaseCrash;
import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class ResultOptionActivity extends BaseActivity implements View.OnClickListener {

    Button btnSearchByName, btnSearchByRollNo, btnSearchInstitute;
    Spinner spinner;
    ArrayAdapter<String> examYearsAdapter;

    /**
     * Exam entries in server order; null until the first successful fetch, and replaced whole on
     * each refresh.
     */
    List<ExamYearResponse.ExamYear> examYears;
    /**
     * Text such as "1000 - 2000" for the selected exam, or empty when nothing valid is chosen;
     * recomputed on every spinner selection.
     */
    String rollNoRange = "";

    String examYear = "";

    private String TAG = "ResultOptionActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_option);
        initHeader(this, getString(R.string.search_by_rollno),
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                }, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Moving back to the placeholder before reloading keeps an old position
                        // from pointing into the list the reload brings.
                        spinner.setSelection(0);
                        getExamYears();
                    }
                });
        Helper.setBackground(mContext, btnRight, R.drawable.refresh);
        btnSearchByRollNo = (Button) findViewById(R.id.btnSearchByRollNo);
        btnSearchByRollNo.setOnClickListener(this);
        btnSearchByName = (Button) findViewById(R.id.btnSearchByName);
        btnSearchByName.setOnClickListener(this);
        btnSearchInstitute = (Button) findViewById(R.id.btnSearchInstitute);
        btnSearchInstitute.setOnClickListener(this);
        spinner = (Spinner) findViewById(R.id.spExamYear);
        spinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
            @Override
            public void onItemSelected(Spinner parent, View view, int position, long id) {
                try {
                    // Position 0 is the placeholder, so only positions above it index into
                    // examYears; for position 3 the entry is examYears.get(2).
                    if (examYears != null && position > 0 && examYears.size() > 0) {
                        String startRollNo = examYears.get(position - 1).getStartRollNo();
                        String endRollNo = examYears.get(position - 1).getEndRollNo();
                        // A missing or empty bound on either side gives no range rather than a
                        // half-filled one, e.g. start "1000" with end "" yields "".
                        if (startRollNo == null || endRollNo == null || startRollNo.isEmpty() || endRollNo.isEmpty())
                            rollNoRange = "";
                        else
                            rollNoRange = startRollNo + " - " + endRollNo;
                    } else
                        rollNoRange = "";
                } catch (Exception e) {
                    // Any lookup failure, such as a position past the end of a shorter reloaded
                    // list, clears the range instead of keeping the old one.
                    rollNoRange = "";
                }
                Debuger.e(TAG, "rollNoRange: " + rollNoRange);
            }
        });

        getExamYears();
    }

    @Override
    public void onClick(View v) {
        try {
            // Both checks end with the same prompt; the second also covers a list that has not
            // loaded yet or a null entry at the chosen index.
            if (spinner.getSelectedItemPosition() == 0) {
                Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.choose_exam));
                return;
            } else if (examYears == null || examYears.size() <= 0 || examYears.get(spinner.getSelectedItemPosition() - 1) == null) {
                Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.choose_exam));
                return;
            }
            examYear = examYears.get(spinner.getSelectedItemPosition() - 1).getId();
        } catch (Exception e) {
            // An exception while reading the selection stops here, so no screen opens and examYear
            // keeps its previous value.
            e.printStackTrace();
            return;
        }
        Intent intent = null;
        // A click from any view other than the three buttons leaves intent null, so nothing is
        // started.
        switch (v.getId()) {
            case R.id.btnSearchByRollNo:
                intent = new Intent(mContext, ResultsByRollNoActivity.class);
                intent.putExtra("rollNoRange", rollNoRange);
                break;

            case R.id.btnSearchByName:
                intent = new Intent(mContext, ResultsByNameActivity.class);
                break;

            case R.id.btnSearchInstitute:
                intent = new Intent(mContext, ResultsByInstituteActivity.class);
                break;
        }
        if (intent != null) {
            intent.putExtra("examYear", examYear);
            startActivity(intent);
        }
    }

    public void getExamYears() {
        // The dialog is cancelled at the end of onResponse and in onFailure, so it closes once the
        // request ends either way.
        MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.initializing));
        HashMap<String, RequestBody> map = new HashMap<>();
        map.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_EXAM_YEARS));
        Call<ExamYearResponse> call = APIController.getInstance().getExamYears(map);
        call.enqueue(new retrofit2.Callback<ExamYearResponse>() {
            @Override
            public void onResponse(Call<ExamYearResponse> call, Response<ExamYearResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    ExamYearResponse examYearResponse = response.body();
                    if (examYearResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        examYears = examYearResponse.getExamYearList();

                        ArrayList<String> lst = new ArrayList<>();
                        // The placeholder goes first, which is what makes every spinner position
                        // one higher than its examYears index.
                        lst.add(getString(R.string.choose_exam));

                        try {
                            for (int i = 0; i < examYears.size(); i++) {
                                lst.add(examYears.get(i).getTitle());
                            }
                            // The adapter is set on the spinner only on the first load; later
                            // refreshes swap its contents in place so the spinner keeps the same
                            // adapter.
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
                            e.printStackTrace();
                            FirebaseCrash.report(e);
                        }
                    } else {
                        Helper.showToast(mContext, examYearResponse.getMessage());
                    }
                } else {
                    if (statusCode == 401 || statusCode == 404)
                        Helper.serverNotResponding(mContext);
                    else
                        Helper.serverNotResponding(mContext);
                }
                MyProgressDialog.getInstance(mContext).cancel();
            }

            @Override
            public void onFailure(Call<ExamYearResponse> call, Throwable t) {
                Helper.noNetworkMessage(mContext);
                MyProgressDialog.getInstance(mContext).cancel();
            }
        });
    }
}
