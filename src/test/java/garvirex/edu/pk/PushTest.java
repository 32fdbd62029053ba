/*
 * Robolectric tests of the push path. A token refresh in FirebaseIDService must save the token
 * under "FCM_TOKEN" and register it with BOARD against the device's ANDROID_ID. A message given to
 * FirebaseMessageService must post a notification and show a toast on the running HomeActivity.
 * The list screen that the notification opens must lead back to Home. The message test sets up
 * HomeActivity before sending, so the toast and the clearing of notifications on resume can be
 * seen.
 */
package garvirex.edu.pk;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

import garvirex.edu.pk.cloudservices.FirebaseIDService;
import garvirex.edu.pk.cloudservices.FirebaseMessageService;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.helper.SPManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class PushTest extends BoardTestCase {

    @Test
    public void tokenRefreshStoresAndRegistersTheToken() {
        Context context = RuntimeEnvironment.getApplication();
        // The ANDROID_ID is fixed before the refresh so the registration can be found in
        // BOARD.devices() under that id.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");

        // The service is created first, and then onTokenRefresh is called directly instead of
        // waiting for a real token change.
        Robolectric.setupService(FirebaseIDService.class).onTokenRefresh();

        String token = SPManager.getInstance(context).getString("FCM_TOKEN");
        // The test waits for the device to appear. The next line then requires its pushId to equal
        // the token saved in SPManager, so the local copy and the registered value must match.
        waitUntil(() -> BOARD.devices().stream().anyMatch(device -> device.get("deviceId").equals("device-7")));
        assertEquals(token, BOARD.devices().stream().filter(d -> d.get("deviceId").equals("device-7"))
                .findFirst().get().get("pushId"));
    }

    @Test
    public void messageShowsANotificationAndToastsOnHome() {
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class).setup();
        HomeActivity home = controller.get();
        // "title" and "message" become the notification text. "type" comes back as the "Key" extra
        // of the intent that the notification opens.
        Intent push = new Intent(home, FirebaseMessageService.class)
                .putExtra("title", "Date sheet").putExtra("message", "HSSC date sheet issued").putExtra("type", "Notifications");

        // The service is created and started with flags 0 and start id 1, and no client binds to
        // it.
        Robolectric.buildService(FirebaseMessageService.class, push).create().startCommand(0, 1);

        NotificationManager manager = (NotificationManager) home.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(Constants.NOTIFICATION_ID);
        assertEquals("Date sheet", shadowOf(notification).getContentTitle().toString());
        assertEquals("HSSC date sheet issued", shadowOf(notification).getContentText().toString());
        Intent opens = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(NewsAndNotificationsActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals("Notifications", opens.getStringExtra("Key"));
        assertTrue(opens.hasExtra("from_notification"));

        waitForToast("New message: HSSC date sheet issued");
        // After pause and resume, Home must have cleared the notification just posted, so the
        // manager must hold none.
        controller.pause().resume();
        assertEquals(0, shadowOf(manager).size());
    }

    @Test
    public void backFromAListOpenedByANotificationLandsOnHome() {
        // The list is launched with the notification flag and no HomeActivity beneath it, which is
        // the case where back has to start Home itself.
        NewsAndNotificationsActivity list = launch(NewsAndNotificationsActivity.class,
                new Intent().putExtra("Key", "Notifications").putExtra("from_notification", true));

        list.findViewById(R.id.btnBack).performClick();

        // Back must start HomeActivity explicitly and also finish the list.
        assertEquals(HomeActivity.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(list.isFinishing());
    }
}
