/*
 * Inquiry form: validate checks four text fields for blanks, and only when all are filled does
 * submitInquiry send them as percent-encoded form values through an asynchronous Retrofit call
 * while a progress dialog shows. When the server status matches FLAG_TRUE the fields are emptied;
 * any other outcome keeps the typed text.
 */
package garvirex.edu.pk;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.Helper;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.model.DefaultResponse;
import garvirex.edu.pk.webservice_api.APIController;

import java.util.HashMap;

import retrofit2.Call;
import retrofit2.Response;

public class InquiriesActivity extends BaseActivity {
    EditText etName, etPhoneNo, etSubject, etDescription;
    Button btnSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inquiries);
        initHeader(this, getString(R.string.inquiries), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        }, null);
        etName = (EditText) findViewById(R.id.etName);
        etPhoneNo = (EditText) findViewById(R.id.etPhoneNo);
        etSubject = (EditText) findViewById(R.id.etSubject);
        etDescription = (EditText) findViewById(R.id.etDescription);
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Helper.hideKeyboard(InquiriesActivity.this);
                if (validate()) {
                    submitInquiry();
                }
            }

        });
    }

    /**
     * Checks the fields in screen order and stops at the first blank one, so each tap shows at
     * most one message. Text is trimmed first, so a field holding only spaces counts as blank.
     */
    private boolean validate() {
        boolean isValid = false;
        if (etName.getText().toString().trim().isEmpty()) {
            showToast(mContext, getString(R.string.please) + " " + getString(R.string.enter_name));
        } else if (etPhoneNo.getText().toString().trim().isEmpty()) {
            showToast(mContext, getString(R.string.please) + " " + getString(R.string.enter_phone));
        } else if (etSubject.getText().toString().trim().isEmpty()) {
            showToast(mContext, getString(R.string.please) + " " + getString(R.string.enter_inquiry_type));
        } else if (etDescription.getText().toString().trim().isEmpty()) {
            showToast(mContext, getString(R.string.please) + " " + getString(R.string.inquiry_desc));
        } else {
            isValid = true;
        }

        return isValid;
    }

    /**
     * The parameter shadows the activity's mContext field; the toast uses whatever context is
     * passed in.
     */
    private void showToast(Context mContext, String s) {
        Toast toast = Toast.makeText(mContext, s, Toast.LENGTH_SHORT);
        toast.show();
    }

    private void submitInquiry() {
        MyProgressDialog.getInstance(mContext).showDialog(getString(R.string.initializing));
        HashMap<String, String> params = new HashMap<>();
        // Each value goes through Uri.encode before sending, so spaces and other reserved
        // characters arrive percent-encoded; "two words", for example, becomes "two%20words".
        params.put("name", Uri.encode(etName.getText().toString()));
        params.put("phone", Uri.encode(etPhoneNo.getText().toString()));
        params.put("title", Uri.encode(etSubject.getText().toString()));
        params.put("description", Uri.encode(etDescription.getText().toString()));
        Call<DefaultResponse> call = APIController.getInstance().submitInquiry(params);
        call.enqueue(new retrofit2.Callback<DefaultResponse>() {
            @Override
            public void onResponse(Call<DefaultResponse> call, Response<DefaultResponse> response) {
                int statusCode = response.code();
                // isSuccessful means a 2xx code; only then is the body read and its status string
                // compared case-insensitively with FLAG_TRUE.
                if (response != null && response.isSuccessful()) {
                    DefaultResponse defaultResponse = response.body();
                    if (defaultResponse.getStatus().equalsIgnoreCase(Constants.FLAG_TRUE)) {
                        Helper.showToast(mContext, defaultResponse.getMessage());
                        etName.setText("");
                        etPhoneNo.setText("");
                        etSubject.setText("");
                        etDescription.setText("");
                    } else {
                        Helper.showToast(mContext, defaultResponse.getMessage());
                    }
                } else if (statusCode == 401 || statusCode == 404) {
                    Helper.serverNotResponding(mContext);
                } else {
                    Helper.serverNotResponding(mContext);
                }
                // The dialog is cancelled at the end of every response path here and also in
                // onFailure, which handles transport errors such as a missing connection.
                MyProgressDialog.getInstance(mContext).cancel();
            }

            @Override
            public void onFailure(Call<DefaultResponse> call, Throwable t) {
                Helper.noNetworkMessage(mContext);
                MyProgressDialog.getInstance(mContext).cancel();
            }
        });
    }

}
