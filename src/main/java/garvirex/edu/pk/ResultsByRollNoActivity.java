/*
 * Looks up one student's result by roll number for an exam year, shows each subject's marks as a
 * row, and lets the user share a plain-text summary. The extras supply rollNoRange and examYear.
 * Earlier roll numbers are read from SPManager as JSON into an autocomplete list and written back
 * in onDestroy. searchResult checks the input is all digits, then calls getResult, which posts
 * through APIController. On success getResult passes the first result to showResult, which fills
 * the views and builds lastResult, the text shareIt sends. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy; its handler only logs.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.helper.SPManager;
import garvirex.edu.pk.model.MessageEvent;
import garvirex.edu.pk.model.ResultResponse;
import garvirex.edu.pk.webservice_api.APIController;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ResultsByRollNoActivity extends BaseActivity {

    private static final String TAG = "ResultsByRollNoActivity";
    LinearLayout llResult, llMarkesDetail;

    TextView tvRollNoRange, tvRollNo, tvName, tvfName, tvStatus, tvNotif, tvComments;
    Button btnShowResult, btnShareIt;
    LayoutInflater inflater;
    AutoCompleteTextView etRollNo;
    /**
     * Roll numbers typed on earlier searches; backs the autocomplete suggestions and is saved on
     * destroy.
     */
    ArrayList<String> rollNoSuggestion = new ArrayList<>();
    ArrayAdapter<String> suggestionAdapter;

    String selectedYear = "";
    String rollNoRange = "";
    /**
     * Share text built by showResult; cleared at the start of each getResult, so the share button
     * does nothing until a new result is shown.
     */
    String lastResult = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_results);
        mContext = this;
        loadAdMob();
        initHeader(this, getString(R.string.results), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, null);

        Helper.hideKeyboard(this);
        inflater = LayoutInflater.from(mContext);
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            rollNoRange = bundle.getString("rollNoRange");
            selectedYear = bundle.getString("examYear");
            // Stored as a JSON array; parsing with the raw ArrayList type makes Gson return the
            // JSON strings as Java Strings.
            String strList = SPManager.getInstance(mContext).getString("ROLL_NUMBER_SUGGESTIONS", null);
            if (strList != null) {
                rollNoSuggestion = new Gson().fromJson(strList, ArrayList.class);
            }

            tvRollNoRange = (TextView) findViewById(R.id.tvRollNoRange);
            // The range label is hidden when the extra is empty.
            if (rollNoRange.isEmpty()) {
                tvRollNoRange.setVisibility(View.GONE);
            } else {
                tvRollNoRange.setText(rollNoRange);
                tvRollNoRange.setVisibility(View.VISIBLE);
            }
            etRollNo = (AutoCompleteTextView) findViewById(R.id.etRollNo);
            suggestionAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_dropdown_item_1line, rollNoSuggestion);
            etRollNo.setAdapter(suggestionAdapter);
            // Suggestions drop down after one typed character.
            etRollNo.setThreshold(1);//will start working from first character

            etRollNo.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                    boolean handled = false;
                    if (actionId == EditorInfo.IME_ACTION_SEARCH ||
                            actionId == EditorInfo.IME_ACTION_DONE) {
                        searchResult();
                        handled = true;
                    }
                    return handled;
                }
            });

            btnShowResult = (Button) findViewById(R.id.btnShowResult);
            btnShowResult.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchResult();
                }
            });
            llResult = (LinearLayout) findViewById(R.id.llResult);
            llResult.setVisibility(View.GONE);
            llMarkesDetail = (LinearLayout) findViewById(R.id.llMarkesDetail);
            tvRollNo = (TextView) findViewById(R.id.tvRollNo);
            tvName = (TextView) findViewById(R.id.tvName);
            tvfName = (TextView) findViewById(R.id.tvfName);
            tvStatus = (TextView) findViewById(R.id.tvStatus);
            tvNotif = (TextView) findViewById(R.id.tvNotif);
            tvComments = (TextView) findViewById(R.id.tvComments);
            btnShareIt = (Button) findViewById(R.id.btnShareIt);
            btnShareIt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Ignores taps until a result has been shown and lastResult filled.
                    if (lastResult != null && !lastResult.isEmpty()) {
                        shareIt(lastResult);
                    }
                }
            });


            // Registration happens only when extras were present.
            EventBus.getDefault().register(this);
        }
    }

    private void searchResult() {
        Helper.hideKeyboard(this);
        llResult.setVisibility(View.GONE);

        String rollNo = etRollNo.getText().toString().trim();
        // isNumeric already rejects empty input; for example "12a4" or "-5" fails and shows the
        // toast, while "0123" passes.
        if (!rollNo.isEmpty() && isNumeric(rollNo)) {
            getResult(rollNo, selectedYear);
            // The number is added before any reply arrives, so a roll number with no result still
            // becomes a suggestion.
            addToSuggestionList(rollNo);
        } else {
            Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.provid_valid_roll_no));
        }
    }

    private void addToSuggestionList(String newRollNo) {
        boolean matchExist = false;
        // Linear, case-insensitive duplicate check; for digit-only strings it behaves like equals.
        for (int i = 0; i < rollNoSuggestion.size(); i++) {
            if (rollNoSuggestion.get(i).equalsIgnoreCase(newRollNo)) {
                matchExist = true;
                break;
            }
        }

        if (!matchExist) {
            rollNoSuggestion.add(newRollNo);
            // A fresh adapter over the updated list is built and set, so the new entry appears in
            // the dropdown.
            suggestionAdapter = new ArrayAdapter<String>(mContext,
                    android.R.layout.simple_dropdown_item_1line, rollNoSuggestion);
            etRollNo.setAdapter(suggestionAdapter);
        }
    }

    private void getResult(String rollNo, String examId) {
        lastResult = "";
        // The dialog is cancelled in every branch of both callbacks below.
        MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.initializing));

        HashMap<String, RequestBody> params = new HashMap<String, RequestBody>();
        params.put(APIController.ACTION, APIController.createPartFromString(APIController.ACTION_GET_RESULT));
        params.put(APIController.KEY_EXAM, APIController.createPartFromString(examId));
        params.put(APIController.KEY_ROLL_NO, APIController.createPartFromString(rollNo));

        Call<ResultResponse> call = APIController.getInstance().getResult(params);

        call.enqueue(new Callback<ResultResponse>() {
            @Override
            public void onResponse(Call<ResultResponse> call, Response<ResultResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    ResultResponse resultResponse = response.body();
                    if (resultResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        ArrayList<ResultResponse.Result> mResults = resultResponse.getResult();
                        if (mResults.size() > 0) {
                            // Only the first returned result is shown; any others are ignored.
                            ResultResponse.Result result = mResults.get(0);
                            showResult(result);

                        } else {
                            Helper.showToast(mContext, getString(R.string.result_not_found));
                        }

                    } else {
                        Helper.showToast(mContext, resultResponse.getMessage());
                    }
                } else if (statusCode == 401 || statusCode == 404) {
                    // 401/404 and every other non-success code show the same server-not-responding
                    // message.
                    Helper.serverNotResponding(mContext);
                } else {
                    Helper.serverNotResponding(mContext);
                }
                MyProgressDialog.getInstance(mContext).cancel();
            }

            @Override
            public void onFailure(Call<ResultResponse> call, Throwable t) {
                Helper.noNetworkMessage(mContext);
                MyProgressDialog.getInstance(mContext).cancel();

            }
        });
    }

    private void showResult(ResultResponse.Result result) {
        StringBuilder sb = new StringBuilder();
        // Share text starts with roll number, name and father name, followed by three line breaks.
        sb.append(getString(R.string.roll_no) + result.getRollNo() + "\n");
        sb.append(getString(R.string.name) + result.getName() + "\n");
        sb.append(getString(R.string.father_name) + result.getFname() + "\n\n\n");


        tvRollNo.setText(result.getRollNo());
        tvName.setText(result.getName());
        tvfName.setText(result.getFname());

        // Removes mark rows from the previous search before adding new ones.
        llMarkesDetail.removeAllViews();
        llMarkesDetail.setVisibility(View.VISIBLE);
        if (result.getSubject() != null && !result.getSubject().isEmpty()) {

            // The subject string is comma-separated "label:value" entries; for example
            // "Math:75,English:60" gives two rows, Math→75 and English→60, and an entry with no
            // colon sets only the label.
            List<String> resultList = new ArrayList<String>(Arrays.asList(result.getSubject().split(",")));

            for (int i = 0; i < resultList.size(); i++) {
                View v = inflater.inflate(R.layout.activity_results_row, null, false);

                String[] items = resultList.get(i).split(":");

                TextView tv;
                if (items.length > 0) {
                    tv = (TextView) v.findViewById(R.id.tvLbl);
                    tv.setText(items[0].trim());
                }

                if (items.length > 1) {
                    tv = (TextView) v.findViewById(R.id.tvValue);
                    tv.setText(items[1].trim());
                }

                // The raw, untrimmed entry goes into the share text.
                sb.append(resultList.get(i) + "\n");
                llMarkesDetail.addView(v);
            }
        }
        sb.append("\n\n");
        tvStatus.setText(result.getStatus());
        sb.append(getString(R.string.status) + result.getStatus() + "\n\n");

        // A case-insensitive "Fail" turns the status red; any other status uses the primary
        // colour.
        if (result.getStatus().equalsIgnoreCase("Fail")) {
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        } else
            tvStatus.setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary));


        tvNotif.setText(result.getNotif());
        sb.append(getString(R.string.result) + " : " + result.getNotif() + "\n\n");

        tvComments.setText(result.getComments());
        // Comments are shown on screen but not added to the share text.
        llResult.setVisibility(View.VISIBLE);

        // Saved last, so sharing uses only a fully built summary.
        lastResult = sb.toString();
    }

    /**
     * Sends a plain-text ACTION_SEND intent straight to startActivity, with no chooser wrapper.
     */
    private void shareIt(String extraContent) {
        if (!extraContent.isEmpty()) {
            Intent sendIntent = new Intent();
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_TEXT, extraContent);
            sendIntent.setType("text/plain");
            startActivity(sendIntent);
        }
    }

    /**
     * Returns true only for a non-null, non-empty string whose every char passes
     * Character.isDigit, which also accepts non-ASCII Unicode digits; the loop stops at the first
     * non-digit.
     */
    public boolean isNumeric(String string) throws IllegalArgumentException {
        boolean isnumeric = false;

        if (string != null && !string.equals("")) {

            isnumeric = true;
            char[] chars = string.toCharArray();

            for (int d = 0; d < chars.length; d++) {
                isnumeric &= Character.isDigit(chars[d]);

                if (!isnumeric) //If we get a false already we don't continue
                    break;
            }
        }
        return isnumeric;
    }

    @Override
    protected void onDestroy() {
        if (mAdView != null) mAdView.destroy();
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Suggestions are saved only when the list is non-empty, so an empty list never overwrites
        // what was stored before.
        if (rollNoSuggestion.size() > 0) {
            SPManager.getInstance(mContext).put("ROLL_NUMBER_SUGGESTIONS", new Gson().toJson(rollNoSuggestion));
        }
    }

    /**
     * Delivered on the main thread; it only logs that the event arrived.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        Debuger.e(TAG, " onMessageEvent Received");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Keeps the ad in step with the activity lifecycle.
        if (mAdView != null) mAdView.resume();
    }

    @Override
    protected void onPause() {
        if (mAdView != null) mAdView.pause();
        super.onPause();
    }
}
