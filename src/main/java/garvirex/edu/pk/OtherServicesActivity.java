/*
 * Offers a fixed menu of services in a vertical list and opens the matching screen when a row is
 * tapped. The list is built once in onCreate from FeeCategory entries, and itemClicked switches on
 * each entry's numeric id, not on its position.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.FeeCategoryAdapter;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.NetworkUtil;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.FeeCategory;

import java.util.ArrayList;

public class OtherServicesActivity extends BaseActivity implements ClickListener {


    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    FeeCategoryAdapter feeCategoryAdapter;
    TextView tvLoading;
    ArrayList<FeeCategory> categories;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_services);

        initHeader(this, getString(R.string.other_services), view -> onBackPressed(), null);

        tvLoading = (TextView) findViewById(R.id.tvLoading);
        tvLoading.setVisibility(View.GONE);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        mRecyclerView.setHasFixedSize(true);

        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Ids are what itemClicked switches on, so a row's position does not matter. For example,
        // the third row carries id 4 and opens the site.
        categories = new ArrayList<FeeCategory>();
        categories.add(new FeeCategory(1, getString(R.string.contact_board)));
        categories.add(new FeeCategory(2, getString(R.string.inquiry_status)));
        categories.add(new FeeCategory(4, getString(R.string.goto_site)));
        feeCategoryAdapter = new FeeCategoryAdapter(mContext, categories);
        mRecyclerView.setAdapter(feeCategoryAdapter);
        feeCategoryAdapter.setClickListener(this);

    }

    /**
     * Id 1 opens ContactActivity. Ids 2 and 4 open WebViewActivity with a fixed URL and title, but
     * only when the network is connected. Id 3 opens AboutUsActivity. With no connection or an
     * unknown id, intent stays null and nothing starts.
     */
    @Override
    public void itemClicked(View view, int position) {

        Intent intent = null;
        switch (categories.get(position).getId()) {
            case 1:
                intent = new Intent(mContext, ContactActivity.class);
                break;
            case 2:
                if (NetworkUtil.isConnected(mContext)) {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("key_url", Constants.COMPLAINT_REPLY_URL);
                    intent.putExtra("title", getString(R.string.view_query_response));
                }
                break;
            case 3:
                intent = new Intent(mContext, AboutUsActivity.class);
                break;
            case 4:
                if (NetworkUtil.isConnected(mContext)) {
                    intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("key_url", Constants.SITE_URL);
                    intent.putExtra("title", getString(R.string.bise));
                }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }
}
