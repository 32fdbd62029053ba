/*
 * Shows the SSC or HSSC board menu: a fixed list of six options in a RecyclerView, with a tapped
 * option opening the matching screen. onCreate reads the "Key" extra into institution, sets the
 * header title from it, builds the category list and hands it to FeeCategoryAdapter, registering
 * this activity as the click listener. When a row is tapped, the adapter calls itemClicked with
 * the row position. That method looks up the category id at that position and builds an Intent,
 * passing the board-specific key that the next screen uses to pick its content.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.FeeCategoryAdapter;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.FeeCategory;

import java.util.ArrayList;

public class SSC_HSSC_OptionActivity extends BaseActivity implements ClickListener
{
    /**
     * Kept as a field so itemClicked can map the tapped position back to its category, because the
     * adapter reports only a position.
     */
    ArrayList<FeeCategory> categories;
    LinearLayoutManager mLayoutManager;
    RecyclerView mRecyclerView;
    FeeCategoryAdapter feeCategoryAdapter;
    TextView tvLoading;
    /**
     * Defaults to the SSC key when the activity is started with no extras at all.
     */
    String institution = "InstitutionsSSC";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ssc_hssc_option);
        // A "Key" extra from the launching screen replaces the default, so the same activity
        // serves both boards.
        Bundle extra = getIntent().getExtras();
        if (extra != null)
        {
            institution = extra.getString("Key");
        }
        // The title shows HSSC only when the key equals "InstitutionsHSSC" ignoring case; any
        // other value shows SSC. The back arrow just calls onBackPressed.
        initHeader(this, getString(institution.equalsIgnoreCase("InstitutionsHSSC") ? R.string.hssc : R.string.ssc), new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                onBackPressed();
            }
        }, null);

        tvLoading = (TextView) findViewById(R.id.tvLoading);
        // The option list is built locally with nothing to load, so the loading label is hidden at
        // once.
        tvLoading.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // The six rows never change the RecyclerView's size, which lets it skip re-measuring on
        // adapter updates.
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        categories = new ArrayList<>();
        // Ids 1 to 6 are what itemClicked switches on, so reordering these rows keeps each row
        // going to the same screen; changing an id changes the row's target.
        categories.add(new FeeCategory(1, getString(R.string.previous_year_exam_report)));

        categories.add(new FeeCategory(2, getString(R.string.affiliated_inst)));

        categories.add(new FeeCategory(3, getString(R.string.model_paper)));

        categories.add(new FeeCategory(4, getString(R.string.position_holder)));

        categories.add(new FeeCategory(5, getString(R.string.statistical_data)));

        categories.add(new FeeCategory(6, getString(R.string.grading)));



        feeCategoryAdapter = new FeeCategoryAdapter(mContext, categories);
        mRecyclerView.setAdapter(feeCategoryAdapter);
        // Without this listener, taps on rows are silently ignored by the adapter.
        feeCategoryAdapter.setClickListener(this);
    }

    @Override
    public void itemClicked(View view, int position)
    {
        Intent intent = null;
        // The switch goes by category id rather than position; for example, tapping position 2
        // reads id 3 and opens the model papers list.
        switch (categories.get(position).getId()) {
            case 1:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                // The SSC key is sent only when institution equals "InstitutionsSSC" ignoring
                // case; every other value sends the HSSC key, for example "HSSC PREVIOUS EXAM
                // REPORT".
                intent.putExtra("Key", institution.equalsIgnoreCase("InstitutionsSSC") ? "SSC PREVIOUS EXAM REPORT" : "HSSC PREVIOUS EXAM REPORT");
                break;
            case 2:
                intent= new Intent(mContext, InstituteActivity.class);
                // The institution screen gets the raw institution key itself rather than a report
                // title.
                intent.putExtra("Key", institution);
                break;
            case 3:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", institution.equalsIgnoreCase("InstitutionsSSC") ? "SSC MODEL PAPERS" : "HSSC MODEL PAPERS");
                break;
            case 4:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", institution.equalsIgnoreCase("InstitutionsSSC") ? "SSC POSITION HOLDERS" : "HSSC POSITION HOLDERS");
                break;
            case 5:
                intent = new Intent(mContext, NewsAndNotificationsActivity.class);
                intent.putExtra("Key", institution.equalsIgnoreCase("InstitutionsSSC") ? "SSC STATISTICAL DATA" : "HSSC STATISTICAL DATA");
                break;
            case 6:
                // Grading opens with no extra, so the grading screen is the same for both boards.
                intent = new Intent(mContext, GradingActivity.class);
                break;
        }
        // The null check means an id outside 1 to 6 does nothing instead of starting an activity.
        if (intent != null) {
            startActivity(intent);
        }
    }
}
