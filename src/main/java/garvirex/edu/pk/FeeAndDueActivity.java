/*
 * Lists the fee categories stored in the local fee table and lets the user open the fee details of
 * one category. The header's right button refreshes the data: it shows a progress dialog, fetches
 * app data from the server, replaces the stored categories and their fee details, then reloads the
 * list through getDataFromDB. The tblFeeDueController field is set in getDataFromDB, which
 * onCreate calls before the refresh button can be tapped, and the network callback relies on it.
 * Tapping a row starts FeeAndDueDetailActivity with the category's title and id.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.FeeCategoryAdapter;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.interfaces.ClickListener;
import garvirex.edu.pk.model.AppData;
import garvirex.edu.pk.model.AppDataResponse;
import garvirex.edu.pk.model.FeeCategory;
import garvirex.edu.pk.model.FeeCategoryDetail;
import garvirex.edu.pk.webservice_api.APIController;

import java.util.ArrayList;
import java.util.HashMap;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FeeAndDueActivity extends BaseActivity implements ClickListener{
    private static final String TAG = "FeeAndDueActivity";
    TextView tvLoading;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    FeeCategoryAdapter feeCategoryAdapter;
    ArrayList<FeeCategory> categories;
    /**
     * Assigned in getDataFromDB and used again by the getAppData callback, so getDataFromDB must
     * have run before a refresh.
     */
    TblFeeDueController tblFeeDueController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_and_due);
        initHeader(FeeAndDueActivity.this, getString(R.string.fee_due), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FeeAndDueActivity.this.onBackPressed();
            }
        }, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog shown here is cancelled in getDataFromDB, or on failure.
                MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.loading_data));
                getAppData();
            }
        });
        // The header's right button, inherited from BaseActivity, gets the refresh icon that
        // matches the click handler passed above.
        Helper.setBackground(mContext, btnRight, R.drawable.refresh);

        tvLoading = (TextView) findViewById(R.id.tvLoading);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        categories = new ArrayList<>();
        feeCategoryAdapter = new FeeCategoryAdapter(mContext, categories);
        mRecyclerView.setAdapter(feeCategoryAdapter);
        // The activity receives row taps through itemClicked.
        feeCategoryAdapter.setClickListener(this);
        getDataFromDB();
    }

    private void getDataFromDB(){
        // Both successful and error responses end here, so this call closes the dialog opened by
        // the refresh button.
        MyProgressDialog.getInstance(mContext).cancel();
        tblFeeDueController = TblFeeDueController.getInstance(mContext);
        ArrayList<FeeCategory> cat = tblFeeDueController.getAllCategory();
        // An empty table shows the no-record text and leaves the adapter untouched.
        if(cat.isEmpty()){
            tvLoading.setVisibility(View.VISIBLE);
            tvLoading.setText(getString(R.string.no_record_found));
        }else{
            tvLoading.setVisibility(View.GONE);
            feeCategoryAdapter.addAll(cat,true);
        }
    }

    @Override
    public void itemClicked(View view, int position) {
        Intent intent = new Intent(mContext, FeeAndDueDetailActivity.class);
        // Reads from categories, the list given to the adapter in onCreate. The extras "title" and
        // "Key" are the keys that FeeAndDueDetailActivity reads.
        intent.putExtra("title", categories.get(position).getCategory());
        intent.putExtra("Key", categories.get(position).getId());
        startActivity(intent);
    }


    public void getAppData(){
        HashMap<String, RequestBody> map = new HashMap<>();
        // The request is a map of multipart bodies; only the action field, set to getAppData, is
        // sent.
        map.put(APIController.ACTION, APIController.createPartFromString("getAppData"));

        Call<AppDataResponse> call = APIController.getInstance().getAppData(map);
        // enqueue runs the call asynchronously, and Retrofit delivers the callbacks on Android's
        // main thread, so the views and the dialog can be touched there.
        call.enqueue(new Callback<AppDataResponse>() {
            @Override
            public void onResponse(Call<AppDataResponse> call, Response<AppDataResponse> response) {
                int statusCode = response.code();
                if(response != null && response.isSuccessful()){
                    AppDataResponse appDataResponse = response.body();
                    // Only a status equal to FLAG_TRUE, ignoring case, rewrites the tables; any
                    // other status keeps the stored data and only reloads it.
                    if(appDataResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)){

                        AppData appData = appDataResponse.getData();
                        /* update category and fee details info */
                        if(appData.getCategoryInfo() != null) {

                            // Clearing first means categories dropped on the server also disappear
                            // locally. If categoryInfo is null, the old rows are kept.
                            tblFeeDueController.deleteAll();
                            for (int i = 0; i < appData.getCategoryInfo().size(); i++) {
                                tblFeeDueController.updateCategory(appData.getCategoryInfo().get(i), true);
                                for (int j = 0; j < appData.getCategoryInfo().get(i).getFeeDetail().size(); j++) {
                                    // Each fee detail is saved with its parent category's id,
                                    // which FeeAndDueDetailActivity later passes to
                                    // getAllSubCategory.
                                    tblFeeDueController.updateSubCategory(appData.getCategoryInfo().get(i).getFeeDetail().get(j), true, appData.getCategoryInfo().get(i).getId());
                                }
                            }
                        }

                    }
                }else if(statusCode == 401 || statusCode == 404){
                    // Statuses 401 and 404 get the same message as every other unsuccessful
                    // status.
                    Helper.serverNotResponding(mContext);
                }else {
                    Helper.serverNotResponding(mContext);
                }

                // This runs after every response, successful or not, so the dialog always closes
                // and the list shows whatever the table now holds.
                getDataFromDB();
            }

            @Override
            public void onFailure(Call<AppDataResponse> call, Throwable t) {
                // A network failure closes the dialog itself and skips the reload, so the list on
                // screen stays as it was.
                MyProgressDialog.getInstance(mContext).cancel();
                Helper.noNetworkMessage(mContext);
            }
        });
    }
}
