/*
 * Shows the contacts stored in the local contacts table as a vertical list, with a header whose
 * back button leaves the screen. The data is read once, from the database only, when the screen is
 * created. Filling and refreshing that table happens elsewhere.
 */
package garvirex.edu.pk;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.adapter.ContactsAdapter;
import garvirex.edu.pk.database.TblContactController;
import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.model.AppContacts;

import java.util.ArrayList;

public class ContactActivity extends BaseActivity {
    private static final String TAG = "ContactActivity";
    TextView tvLoading;
    RecyclerView mRecyclerView;
    LinearLayoutManager mLayoutManager;
    ContactsAdapter contactsAdapter;
    ArrayList<AppContacts> contactsArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact);
        initHeader(ContactActivity.this, getString(R.string.contact_board), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ContactActivity.this.onBackPressed();
            }
        },null);

        tvLoading = (TextView) findViewById(R.id.tvLoading);
        mRecyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        // use this setting to improve performance if you know that changes
        // in content do not change the layout size of the RecyclerView
        mRecyclerView.setHasFixedSize(true);
        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // specify an adapter
        contactsArrayList = new ArrayList<>();
        // The adapter is built over the empty list created just above; updateData later gives it
        // the stored rows through addAll.
        contactsAdapter = new ContactsAdapter(mContext, contactsArrayList);
        mRecyclerView.setAdapter(contactsAdapter);
        // This runs only from onCreate, so contacts saved to the table after that appear only when
        // the screen is created again.
        updateData();
    }

    private void updateData(){
        TblContactController tblContactController = TblContactController.getInstance(mContext);
        ArrayList<AppContacts> contacts = tblContactController.getAll();
        // A null result and an empty result are handled the same way: tvLoading stays visible and
        // shows the no-record text instead of the list.
        if(contacts != null && contacts.size() > 0 ){
            Debuger.e(TAG, "contacts: "+contacts.toString());
            contactsAdapter.addAll(contacts, true);
            tvLoading.setVisibility(View.GONE);
        }else{
            tvLoading.setText(getString(R.string.no_record_found));
            tvLoading.setVisibility(View.VISIBLE);
        }
    }
}
