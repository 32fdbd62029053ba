/*
 * Displays one exam result received as JSON under the "app_data" extra and lets the user share it
 * as plain text. onCreate looks up every view before showResult runs, since showResult fills them
 * while building the shareable text in lastResult. The header's right button passes that text to
 * shareIt, which does nothing while it is still empty. The ad view is paused, resumed and
 * destroyed along with the activity.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.ResultResponse;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ResultDetailActivity extends BaseActivity {
    LayoutInflater inflater;
    TextView tvName, tvRollNo, tvStatus, tvComments,tvfName,tvNotif;
    LinearLayout llMarkesDetail;

    /**
     * Starts empty, so a share tap before a result is shown does nothing.
     */
    String lastResult = "";
    ResultResponse.Result result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_detail);

        initHeader(this, getString(R.string.results_detail), view -> onBackPressed(), view -> shareIt(lastResult));
        loadAdMob();
        inflater = LayoutInflater.from(mContext);

        Helper.setBackground(mContext,btnRight, R.drawable.share);

        tvRollNo = (TextView) findViewById(R.id.tvRollNo);
        tvName = (TextView) findViewById(R.id.tvName);
        tvfName = (TextView) findViewById(R.id.tvfName);
        tvStatus = (TextView) findViewById(R.id.tvStatus);
        tvNotif = (TextView) findViewById(R.id.tvNotif);
        tvComments = (TextView) findViewById(R.id.tvComments);
        llMarkesDetail = (LinearLayout) findViewById(R.id.llMarkesDetail);


        // A missing "app_data" extra, or JSON that parses to null, sends the user back without
        // showing a result.
        if(!getIntent().getExtras().containsKey("app_data")) {
            onBackPressed();
        } else {
            result = new Gson().fromJson(getIntent().getExtras().getString("app_data"), ResultResponse.Result.class);
            if(result!=null){
                showResult(result);
            }else {
                onBackPressed();
            }
        }
    }


    /**
     * Fills roll number, name and father's name, then one inflated row per subject, then status
     * and notification text. The same fields are appended to sb in that order, and the final text
     * becomes lastResult for sharing.
     */
    private void showResult(ResultResponse.Result result) {
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.roll_no) + result.getRollNo() + "\n");
        sb.append(getString(R.string.name)  + result.getName() + "\n");
        sb.append(getString(R.string.father_name) + result.getFname() + "\n\n\n");

        tvRollNo.setText(result.getRollNo());
        tvName.setText(result.getName());
        tvfName.setText(result.getFname());
        llMarkesDetail.removeAllViews();
        llMarkesDetail.setVisibility(View.VISIBLE);
        // Subjects come as "label:value" pairs separated by commas
        if (result.getSubject() != null && !result.getSubject().isEmpty()) {
            // Each comma-separated piece becomes one row: "Math:75" gives label "Math" and value
            // "75". A piece without a colon fills only the label, and the raw piece goes into the
            // share text unchanged.
            List<String> resultList = new ArrayList<>(Arrays.asList(result.getSubject().split(",")));
            for (int i = 0; i < resultList.size(); i++) {
                View view = inflater.inflate(R.layout.activity_results_row, null, false);
                String items[] = resultList.get(i).split(":");
                if (items.length > 0) {
                    ((TextView) view.findViewById(R.id.tvLbl)).setText(items[0].trim());
                }
                if (items.length > 1) {
                    ((TextView) view.findViewById(R.id.tvValue)).setText(items[1].trim());
                }
                sb.append(resultList.get(i) + "\n");
                llMarkesDetail.addView(view);
            }

        }
        sb.append("\n\n");
        tvStatus.setText(result.getStatus());
        sb.append(getString(R.string.status) + result.getStatus() + "\n\n");
        // A status of "Fail", in any letter case, is colored red; every other status uses the
        // primary color.
        if(result.getStatus().equalsIgnoreCase("Fail")){
            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.red));
        }else {
            tvStatus.setTextColor(ContextCompat.getColor(mContext,R.color.colorPrimary));
        }

        tvNotif.setText(result.getNotif());
        sb.append(getString(R.string.result) + " : " + result.getNotif() + "\n\n");

        tvComments.setText(result.getComments());
        lastResult = sb.toString();

    }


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
     * The ad is destroyed and paused before the superclass calls, and resumed after
     * super.onResume.
     */
    @Override
    protected void onDestroy() {
        if (mAdView != null) {
            mAdView.destroy();
        }
        super.onDestroy();
    }
    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
    @Override
    protected void onPause() {
        if (mAdView != null) {
            mAdView.pause();
        }
        super.onPause();
    }
}
