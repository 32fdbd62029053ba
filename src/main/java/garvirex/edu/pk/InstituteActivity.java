/*
 * Search screen for affiliated institutions: the user picks a tehsil and a gender from spinners
 * and is sent to InstitutionListActivity with the tehsil code, the gender, and the institution
 * type this screen received as its "Key" extra. Spinner entries come from three local tables in
 * TblInstituteController. When the institute table is empty, or the header's refresh button is
 * tapped, getAffiliatedInstitution fetches the "getInstitutions" action, rewrites all three tables
 * on a worker thread and then reloads the spinners on the UI thread through updateDataFromDB. The
 * institution type spinner is filled, but its selection is not read when searching.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ProgressBar;

import garvirex.edu.pk.database.TblInstituteController;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.model.Institute;
import garvirex.edu.pk.model.InstituteList;
import garvirex.edu.pk.model.InstituteTehsil;
import garvirex.edu.pk.model.InstituteType;
import garvirex.edu.pk.webservice_api.APIController;

import com.rey.material.widget.Spinner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Response;

public class InstituteActivity extends BaseActivity {
    private static final String TAG = "InstituteActivity";
    ProgressBar progressBar;
    /**
     * Rows kept in the same order as their spinners' entries after the hint at position 0.
     */
    ArrayList<InstituteType> institutionTypesList;
    ArrayList<InstituteTehsil> tehsilsList;
    List<Institute> institutions;

    Spinner spInstType, spTehsil, spGender;
    Button btnShowResult;
    /**
     * Gender values without the hint, so spinner position p maps to genderList index p - 1.
     */
    ArrayList<String> genderList = new ArrayList<>();
    ArrayAdapter<String> instTypeAdapter;
    ArrayAdapter<String> tehsilAdapter;
    ArrayAdapter<String> genderAdapter;

    TblInstituteController tblInstituteController;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_institute);
        mContext = this;
        initHeader(this, getString(R.string.affiliated_inst), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, new View.OnClickListener() {
            // Refresh resets every spinner to its hint entry and shows the progress bar before
            // refetching; the spinners are refilled once the response is handled.
            @Override
            public void onClick(View v) {
                spGender.setSelection(0);
                spInstType.setSelection(0);
                spTehsil.setSelection(0);
                progressBar.setVisibility(View.VISIBLE);
                getAffiliatedInstitution();
            }
        });
        // btnRight is the header's right button, given a refresh icon here.
        Helper.setBackground(mContext, btnRight, R.drawable.refresh);

        institutionTypesList = new ArrayList<InstituteType>();
        tehsilsList = new ArrayList<InstituteTehsil>();
        tblInstituteController = new TblInstituteController(mContext);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);

        spInstType = (Spinner) findViewById(R.id.spInstType);
        spTehsil = (Spinner) findViewById(R.id.spTehsil);
        btnShowResult = (Button) findViewById(R.id.btnShowResult);
        btnShowResult.setOnClickListener(new View.OnClickListener() {
            // spGender is assigned further down in onCreate; this listener reads it only on a
            // click, after onCreate has finished.
            @Override
            public void onClick(View v) {
                // Position 0 of either spinner is the hint, so it counts as no choice and only a
                // toast is shown.
                if (spTehsil.getSelectedItemPosition() == 0) {
                    Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.select_tehsil));
                } else if (spGender.getSelectedItemPosition() == 0) {
                    Helper.showToast(mContext, getString(R.string.please) + " " + getString(R.string.select_gender));
                } else {
                    // This call is outside the try below, so a missing extras bundle is not caught
                    // there.
                    Debuger.e(TAG, "institutionTypes: " + getIntent().getExtras().getString("Key"));

                    try {
                        // Spinner position 0 is the hint entry, hence the -1 offsets
                        Intent intent = new Intent(mContext, InstitutionListActivity.class);
                        // Example: with tehsils A, B and C loaded, spinner position 2 picks
                        // tehsilsList.get(1), which is B, and sends its code as a string.
                        intent.putExtra("tehsil", String.valueOf(tehsilsList.get(spTehsil.getSelectedItemPosition() - 1).getCode()));
                        intent.putExtra("type", getIntent().getExtras().getString("Key"));
                        intent.putExtra("gender", String.valueOf(genderList.get(spGender.getSelectedItemPosition() - 1)));
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        genderList.add("Male");
        genderList.add("Female");

        spGender = (Spinner) findViewById(R.id.spGender);
        // Entries are the hint followed by the two values of genderList, which is what makes the p
        // - 1 mapping hold.
        String gemder[] = {getString(R.string.select_gender), "Male", "Female"};
        genderAdapter = new ArrayAdapter<String>(mContext, R.layout.row_spn_dropdown, gemder);
        genderAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
        spGender.setAdapter(genderAdapter);


        // Cached rows are used as they are whenever the institute table is non-empty; the network
        // is asked only for an empty table or on an explicit refresh.
        if (tblInstituteController.getInstituteCount() > 0) {
            updateDataFromDB();
        } else {
            getAffiliatedInstitution();
        }

    }


    public void getAffiliatedInstitution() {

        HashMap<String, RequestBody> map = new HashMap<>();
        // The request carries only the action part naming the server operation.
        map.put(APIController.ACTION, APIController.createPartFromString("getInstitutions"));

        Call<InstituteList.InstituteResponse> call = APIController.getInstance().getAffiliatedInstitution(map);
        call.enqueue(new retrofit2.Callback<InstituteList.InstituteResponse>() {
            @Override
            public void onResponse(Call<InstituteList.InstituteResponse> call, Response<InstituteList.InstituteResponse> response) {
                int statusCode = response.code();
                if (response != null && response.isSuccessful()) {
                    InstituteList.InstituteResponse ir = response.body();
                    // A false status shows the server's message and leaves the tables untouched.
                    if (ir.getStatus()) {
                        final InstituteList instituteList = ir.getResult();
                        // Replace the cached tables off the UI thread, then refresh the spinners
                        Thread thread = new Thread(new Runnable() {
                            @Override
                            public void run() {
                                tblInstituteController.deleteAllInstituteTehsil();
                                for (int i = 0; i < instituteList.getTehsils().size(); i++) {
                                    tblInstituteController.updateInstituteTehsil(instituteList.getTehsils().get(i), true);
                                }
                                tblInstituteController.deleteAllInstituteType();
                                for (int i = 0; i < instituteList.getInstitutionTypes().size(); i++) {
                                    tblInstituteController.updateInstituteType(instituteList.getInstitutionTypes().get(i), true);
                                }
                                tblInstituteController.deleteAllInstitute();
                                for (int i = 0; i < instituteList.getInstitutions().size(); i++) {
                                    tblInstituteController.updateTable(instituteList.getInstitutions().get(i), true);
                                }
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        progressBar.setVisibility(View.GONE);
                                        updateDataFromDB();
                                    }
                                });

                            }
                        });
                        thread.start();
                    } else {
                        MyProgressDialog.getInstance(mContext).cancel();
                        progressBar.setVisibility(View.GONE);
                        Helper.showToast(mContext, ir.getMessage());
                    }
                } else if (statusCode == 401 || statusCode == 404) {
                    progressBar.setVisibility(View.GONE);
                    Helper.serverNotResponding(mContext);
                } else {
                    progressBar.setVisibility(View.GONE);
                    Helper.serverNotResponding(mContext);
                }
                // Runs after every handled response. On success the worker thread may still be
                // rewriting the tables at this point, and the UI-thread refresh it posts reloads
                // the spinners again once it has finished.
                updateDataFromDB();
            }

            @Override
            public void onFailure(Call<InstituteList.InstituteResponse> call, Throwable t) {
                // On a transport failure the spinners keep their current entries and no reload
                // happens.
                Helper.noNetworkMessage(mContext);
                progressBar.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Rebuilds both spinners' entries from the tables, each list starting with a hint string at
     * index 0, so three tehsil rows give the tehsil spinner four entries. The first call creates
     * and attaches the adapters; later calls clear and refill those same adapters, so each spinner
     * keeps its adapter object.
     */
    private void updateDataFromDB() {
        institutionTypesList.clear();
        institutionTypesList.addAll(tblInstituteController.getAllInstituteType());
        // Local list of type titles; it shadows the institutions field, which this method does not
        // touch.
        ArrayList<String> institutions = new ArrayList<>();
        institutions.add(getString(R.string.select_institution));
        for (int i = 0; i < institutionTypesList.size(); i++) {
            institutions.add(institutionTypesList.get(i).getTitle());
        }

        if (instTypeAdapter == null) {
            instTypeAdapter = new ArrayAdapter<>(mContext, R.layout.row_spn_dropdown, institutions);
            instTypeAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            spInstType.setAdapter(instTypeAdapter);
        } else {
            if (instTypeAdapter.getCount() > 0)
                instTypeAdapter.clear();
            instTypeAdapter.addAll(institutions);
        }
        tehsilsList.clear();
        tehsilsList.addAll(tblInstituteController.getAllInstituteTehsil());
        ArrayList<String> tehsils = new ArrayList<>();
        tehsils.add(getString(R.string.select_tehsil));
        for (int i = 0; i < tehsilsList.size(); i++) {
            tehsils.add(tehsilsList.get(i).getName());
        }
        if (tehsilAdapter == null) {
            tehsilAdapter = new ArrayAdapter<>(mContext, R.layout.row_spn_dropdown, tehsils);
            tehsilAdapter.setDropDownViewResource(R.layout.row_spn_dropdown);
            spTehsil.setAdapter(tehsilAdapter);
        } else {
            // A failure while clearing is printed, and addAll still runs with the new entries.
            try {
                if (tehsilAdapter.getCount() > 0)
                    tehsilAdapter.clear();
            } catch (IndexOutOfBoundsException EOBE) {
                EOBE.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            tehsilAdapter.addAll(tehsils);
        }
    }
}
