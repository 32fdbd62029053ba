/*
 * Shows one roll number slip that arrives as JSON under the "app_data" extra, and builds a
 * plain-text copy of it for sharing. In onCreate the header fields are filled first. Then the exam
 * schedule and the practical schedule strings are split into entries, and each valid entry is
 * inflated as a row and also appended to the shared text in `sb`. The share button sends whatever
 * `sb` holds through a plain-text send intent.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.RollNoSlip;

import com.google.firebase.crash.FirebaseCrash;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

public class RollNoSlipDetailActivity extends BaseActivity {
    RollNoSlip rollNoSlip;
    LinearLayout llPaperDetail, llPracticalDetail, llPracticalContainer, llPaperContainer;
    TextView tvName, tvfName, tvCenter, tvGroup, tvRegNo, tvRollNo;
    LayoutInflater inflater;
    /**
     * Stays null until onCreate has parsed the slip, so the share button does nothing before then.
     */
    StringBuilder sb;
    private static final String TAG = "RollNoSlipDetailActivity";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_roll_no_slip_detail);
        mContext = RollNoSlipDetailActivity.this;
        inflater = LayoutInflater.from(mContext);
        loadAdMob();
        initHeader(this, getString(R.string.roll_no_slip_detail), new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sharing is skipped when the text was never built or is empty.
                if (sb != null && !sb.toString().isEmpty()) {
                    shareIt(sb.toString());
                }
            }
        });
        Helper.setBackground(mContext, btnRight, R.drawable.share);
        // Without the "app_data" extra there is no slip to show, so the screen leaves at once and
        // none of the views below are filled.
        if (!getIntent().getExtras().containsKey("app_data")) {
            onBackPressed();
        } else {
            rollNoSlip = new Gson().fromJson(getIntent().getExtras().getString("app_data"), RollNoSlip.class);


            llPaperContainer = (LinearLayout) findViewById(R.id.llPaperContainer);
            llPracticalContainer = (LinearLayout) findViewById(R.id.llPracticalContainer);
            llPaperDetail = (LinearLayout) findViewById(R.id.llPaperDetail);
            llPracticalDetail = (LinearLayout) findViewById(R.id.llPracticalDetail);

            tvName = (TextView) findViewById(R.id.tvName);
            // Names, center and group go on screen through the upper-casing helper. The shared
            // text below uses the same values only trimmed, keeping their original case.
            tvName.setText(Helper.toTheUpperCase(rollNoSlip.getName().trim()));
            tvfName = (TextView) findViewById(R.id.tvfName);
            tvfName.setText(Helper.toTheUpperCase(rollNoSlip.getFname().trim()));
            tvRegNo = (TextView) findViewById(R.id.tvRegNo);
            tvRegNo.setText(rollNoSlip.getRegNo().trim());
            tvRollNo = (TextView) findViewById(R.id.tvRollNo);
            tvRollNo.setText(rollNoSlip.getRollNo().trim());
            tvCenter = (TextView) findViewById(R.id.tvCenter);
            tvCenter.setText(Helper.toTheUpperCase(rollNoSlip.getExamCenter().trim()));
            tvGroup = (TextView) findViewById(R.id.tvGroup);
            tvGroup.setText(Helper.toTheUpperCase(rollNoSlip.getExamGroup().trim()));

            // The shared text lists name, father name and registration number, then after blank
            // lines the center and group, then the schedules. The roll number appears on screen
            // but not in the shared text.
            sb = new StringBuilder();
            sb.append(getString(R.string.name)).append(" ").append(rollNoSlip.getName().trim()).append("\n");
            sb.append(getString(R.string.father_name)).append(" ").append(rollNoSlip.getFname().trim()).append("\n");
            sb.append(getString(R.string.reg_no)).append(" ").append(rollNoSlip.getRegNo().trim()).append("\n");
            sb.append("\n\n");
            sb.append(getString(R.string.exam_center)).append(" ").append(rollNoSlip.getExamCenter().trim()).append("\n");
            sb.append(getString(R.string.group)).append(" ").append(rollNoSlip.getExamGroup().trim()).append("\n");

            sb.append("\n\n");

            // schedules are comma-separated entries whose fields are separated by '&'
            List<String> subjectList, sList;
            View view;
            String examSchedule = rollNoSlip.getExamSchedule();
            Debuger.e(TAG, "examSchedule " + examSchedule);
            if (examSchedule != null) {
                // Each comma-separated entry is split on a literal '&' (quoted so it is not read
                // as a regex). For example, "S&D&T&X" gives the four fields S, D, T and X.
                subjectList = new ArrayList<String>(Arrays.asList(examSchedule.split(",")));
                for (int j = 0; j < subjectList.size(); j++) {
                    try {
                        sList = new ArrayList<String>(Arrays.asList(subjectList.get(j).split(Pattern.quote("&"))));
                        // An entry needs more than three fields, so at least four. For paper rows
                        // only the first three (subject, date, time) are used, and shorter entries
                        // are skipped without a message.
                        if (sList.size() > 3) {
                            if (!sList.get(0).isEmpty() && !sList.get(1).isEmpty() && !sList.get(2).isEmpty()) {
                                // The row is inflated with no parent and attached to
                                // `llPaperDetail` only after its fields are set and its text is
                                // appended.
                                view = inflater.inflate(R.layout.activity_roll_no_slip_row, null, false);
                                ((TextView) view.findViewById(R.id.tvSubject)).setText(sList.get(0).trim());
                                ((TextView) view.findViewById(R.id.tvDate)).setText(sList.get(1).trim());
                                ((TextView) view.findViewById(R.id.tvTime)).setText(sList.get(2).trim());

                                sb.append(getString(R.string.subject)).append(": ");
                                sb.append(sList.get(0).trim()).append(", ");
                                sb.append(getString(R.string.date)).append(": ");
                                sb.append(sList.get(1).trim()).append(", ");
                                sb.append(getString(R.string.time)).append(": ");
                                sb.append(sList.get(2).trim()).append(", ");
                                // Each entry becomes one line of the shared text, with a trailing
                                // comma left after the time.
                                sb.append("\n");
                                llPaperDetail.addView(view);
                            }
                        }
                    } catch (Exception e) {
                        // A failure in one entry is logged with its index and reported, and the
                        // loop carries on with the next entry.
                        Debuger.e(TAG, "Exception in paper schedule at " + j);
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }
            }

            sb.append("\n\n");
            sb.append(getString(R.string.pracical)).append("\n");
            String practicalSchedule = rollNoSlip.getPracticalSchedule();
            if (practicalSchedule != null) {
                // Practical entries use the order subject, center, date, time. Unlike paper rows,
                // all four fields are shown and the emptiness checks trim first.
                subjectList = new ArrayList<String>(Arrays.asList(practicalSchedule.split(",")));
                for (int j = 0; j < subjectList.size(); j++) {
                    try {
                        sList = new ArrayList<String>(Arrays.asList(subjectList.get(j).split(Pattern.quote("&"))));
                        if (sList != null && sList.size() > 3) {
                            if (!sList.get(0).trim().isEmpty() && !sList.get(1).trim().isEmpty() && !sList.get(2).trim().isEmpty()) {
                                view = inflater.inflate(R.layout.activity_roll_no_slip_practical_row, null, false);
                                ((TextView) view.findViewById(R.id.tvSubject)).setText(sList.get(0).trim());
                                ((TextView) view.findViewById(R.id.tvCenter)).setText(sList.get(1).trim());
                                ((TextView) view.findViewById(R.id.tvDate)).setText(sList.get(2).trim());
                                ((TextView) view.findViewById(R.id.tvTime)).setText(sList.get(3).trim());

                                // The shared line reorders the fields to subject, date, time and
                                // then center last, with no trailing comma.
                                sb.append(getString(R.string.subject)).append(": ");
                                sb.append(sList.get(0).trim()).append(", ");
                                sb.append(getString(R.string.date)).append(": ");
                                sb.append(sList.get(2).trim()).append(", ");
                                sb.append(getString(R.string.time)).append(": ");
                                sb.append(sList.get(3).trim()).append(", ");
                                sb.append(getString(R.string.center)).append(": ");
                                sb.append(sList.get(1).trim());
                                sb.append("\n");
                                llPracticalDetail.addView(view);
                                // The practical section is made visible only once at least one
                                // practical row has been added, so a missing or fully invalid
                                // schedule keeps it hidden.
                                llPracticalContainer.setVisibility(View.VISIBLE);
                            }
                        }
                    } catch (Exception e) {
                        Debuger.e(TAG, "Exception in practical schedule at " + j);
                        FirebaseCrash.report(e);
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Starts a send intent with the text as plain text, without wrapping it in a chooser.
     */
    private void shareIt(String extraContent) {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.putExtra(Intent.EXTRA_TEXT, extraContent);
        sendIntent.setType("text/plain");
        startActivity(sendIntent);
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

    @Override
    protected void onResume() {
        super.onResume();
        if (mAdView != null) {
            mAdView.resume();
        }
    }
}
