/*
 * Handles Firebase issuing a new instance-ID token. The token is saved through SPManager under
 * "FCM_TOKEN" and then registered with the app's server. It is sent along with this device's
 * Android ID and the device type "android".
 */
package garvirex.edu.pk.cloudservices;

import android.provider.Settings;

import garvirex.edu.pk.helper.Debuger;
import garvirex.edu.pk.helper.SPManager;
import garvirex.edu.pk.webservice_api.APIController;
import garvirex.edu.pk.webservice_api.APIHelper;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

import java.util.HashMap;

import okhttp3.RequestBody;

public class FirebaseIDService extends FirebaseInstanceIdService {
    private static final String TAG = "FirebaseIDService";
    @Override
    public void onTokenRefresh() {
        //Getting registration token
        String refreshedToken = FirebaseInstanceId.getInstance().getToken();

        //Noting the refresh on logcat
        Debuger.e(TAG, "Refreshed token received");

        // The token is stored before registration is attempted, so the local copy does not depend
        // on how the upload turns out.
        SPManager.getInstance(getApplicationContext()).put("FCM_TOKEN",refreshedToken);
        sendRegistrationToServer(refreshedToken);
    }

    private void sendRegistrationToServer(String token) {
        // ANDROID_ID identifies the device to the server next to the push token. Each value is
        // turned into a RequestBody part, keyed by the field name the server expects.
        String android_id = Settings.Secure.getString(getApplicationContext().getContentResolver(),Settings.Secure.ANDROID_ID);

        HashMap<String, RequestBody> deviceInfo = new HashMap<>();
        deviceInfo.put("pushId", APIController.createPartFromString(token));
        deviceInfo.put("deviceId", APIController.createPartFromString(android_id));
        deviceInfo.put("deviceType", APIController.createPartFromString("android"));
        APIHelper.getInstance(getApplicationContext()).registerDevice(deviceInfo);

    }
}
