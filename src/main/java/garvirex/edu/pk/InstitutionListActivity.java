/*
 * Shows institutes filtered by gender, type and tehsil values passed as intent extras. The rows
 * are read from the local institute table through the controller and shown in a vertical recycler
 * list. onCreate attaches the adapter over an empty backing list before updateDataFromDB runs,
 * because that method pushes results into the already attached adapter and toggles the loading
 * text. Without extras the screen backs out without building the list.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.InstituteAdapter;
import garvirex.edu.pk.database.TblInstituteController;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.Institute;

import java.util.ArrayList;

public class InstitutionListActivity extends BaseActivity {
    private static final String TAG = "InstitutionListActivity";

    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    InstituteAdapter instituteAdapter;
    TextView tvLoading;
    TblInstituteController tblInstituteController;
    ArrayList<Institute> lisInstitute;

    String mGender, mType, mTehsil;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institution_list);

        mContext=this;
        tblInstituteController = new TblInstituteController(mContext);
        initHeader(this, getString(R.string.affiliated_inst), view -> onBackPressed(), null);

        // Views and the adapter are only looked up inside this branch, so updateDataFromDB must
        // run here and nowhere the branch was skipped, or tvLoading and instituteAdapter would
        // still be null.
        Bundle extra = getIntent().getExtras();
        if (extra != null) {
            mGender = extra.getString("gender");
            mType = extra.getString("type");
            mTehsil = extra.getString("tehsil");
            tvLoading = (TextView) findViewById(R.id.tvLoading);
            mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
            mRecyclerView.setHasFixedSize(true);

            mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            mRecyclerView.setLayoutManager(mLayoutManager);
            lisInstitute = new ArrayList<>();
            instituteAdapter = new InstituteAdapter(mContext,lisInstitute);
            mRecyclerView.setAdapter(instituteAdapter);
            updateDataFromDB();
        } else {
            onBackPressed();
        }

    }

    private void updateDataFromDB() {
        Debuger.e(TAG,"GENDER: "+mGender+" Type: "+mType+" Tehsil: "+mTehsil);
        ArrayList<Institute> inst = tblInstituteController.getAllInstitute(mGender,mType,mTehsil);
        // A null or empty query result keeps the list empty and turns the loading text into the
        // no-record message. A non-empty result hides that text and hands the rows to the adapter.
        if(inst!=null && !inst.isEmpty()){
            tvLoading.setVisibility(View.GONE);
            instituteAdapter.addAll(inst,true);
        }else {
            tvLoading.setText(getString(R.string.no_record_found));
            tvLoading.setVisibility(View.VISIBLE);
        }
    }



}
