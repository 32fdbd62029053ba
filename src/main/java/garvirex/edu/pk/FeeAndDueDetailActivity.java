/*
 * Shows the fee detail rows of one category, read from the local fee table by the integer id
 * passed in the "Key" extra. The "title" extra becomes the header text. Without the key, the
 * screen shows a toast and closes before any view is set up.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.FeeCategoryDetailAdapter;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.model.FeeCategoryDetail;

import java.util.ArrayList;

public class FeeAndDueDetailActivity extends BaseActivity {
    private static final String TAG = "FeeAndDueDetailActivity";
    TextView tvLoading;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    ArrayList<FeeCategoryDetail> detailList;
    FeeCategoryDetailAdapter feeCategoryDetailAdapter;
    int categoryId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fee_and_due_detail);
        // Sets mContext before its first use in the toast below.
        mContext = FeeAndDueDetailActivity.this;

        Bundle extra = getIntent().getExtras();
        // If extras or the key are missing, the method returns right after onBackPressed, so the
        // header and the list are never initialised.
        if(extra != null && extra.containsKey("Key")){
            categoryId = extra.getInt("Key");
        }else{
            Helper.showToast(mContext, getString(R.string.detail_not_available));
            onBackPressed();
            return;
        }
        initHeader(FeeAndDueDetailActivity.this, extra.getString("title"), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeeAndDueDetailActivity.this.onBackPressed();
            }
        },null);


        tvLoading = (TextView) findViewById(R.id.tvLoading);
        detailList = new ArrayList<FeeCategoryDetail>();
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        feeCategoryDetailAdapter = new FeeCategoryDetailAdapter(mContext, detailList);
        mRecyclerView.setAdapter(feeCategoryDetailAdapter);
        getDataFromDB();
    }

    private void getDataFromDB(){
        TblFeeDueController tblFeeDueController = TblFeeDueController.getInstance(mContext);
        // Selects the rows stored with this category id by FeeAndDueActivity or the start screen
        // through updateSubCategory.
        ArrayList<FeeCategoryDetail> dCat = tblFeeDueController.getAllSubCategory(categoryId);
        // A null or empty result shows the no-record text and leaves the adapter empty.
        if(dCat != null && !dCat.isEmpty()){
            tvLoading.setVisibility(View.GONE);
            feeCategoryDetailAdapter.addAll(dCat,true);
        }else{
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(getString(R.string.no_record_found));
        }
    }
}
