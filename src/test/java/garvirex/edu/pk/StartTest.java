package garvirex.edu.pk;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.database.TblContactController;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.model.AppContacts;

import java.io.File;
import java.util.stream.Collectors;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends BoardTestCase {

    @Test
    public void splashReplacesContactsAndFeesThenOpensHome() {
        // Saved before start. Its title is absent from the list asserted below, which shows the
        // table is replaced rather than added to.
        AppContacts stale = new AppContacts();
        stale.setTitle("Closed office");
        stale.setPhone("0");
        stale.setFax("0");
        stale.setEmail("old@board.example");
        Context context = RuntimeEnvironment.getApplication();
        TblContactController.getInstance(context).updateTable(stale, true);

        assertEquals(HomeActivity.class.getName(), startApp().getComponent().getClassName());
        assertEquals("[Chairman Office, Secretary Office, Controller of Examinations]",
                TblContactController.getInstance(context).getAll().stream().map(AppContacts::getTitle)
                        .collect(Collectors.toList()).toString());
        assertEquals(3, TblFeeDueController.getInstance(context).getAllCategory().size());
        assertEquals(2, TblFeeDueController.getInstance(context).getAllSubCategory(1).size());
    }

    @Test
    public void splashOpensHomeWhenTheDatabaseCannotBeOpened() {
        File database = RuntimeEnvironment.getApplication().getDatabasePath("GARVIREX.db");
        // A directory at the database path makes opening the database fail. mkdirs returns false
        // if the path already exists.
        assertTrue(database.mkdirs());
        try {
            assertEquals(HomeActivity.class.getName(), startApp().getComponent().getClassName());
        } finally {
            // Removing the directory lets later tests open the database normally.
            database.delete();
        }
    }

    @Test
    public void deniedPermissionShowsToastAndKeepsRetry() {
        Garvirex splash = launch(Garvirex.class, null);
        splash.onRequestPermissionsResult(112233, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});

        assertEquals(splash.getString(R.string.uses_permission), ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.tvRetry).getVisibility());
        // The first started activity is the permission request. The null that follows shows Home
        // was not started.
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", shadowOf(splash).getNextStartedActivity().getAction());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void otherAppVersionShowsUpdatePromptAndStays() throws InterruptedException {
        BOARD.data().addProperty("appVersion", 8);
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            Garvirex splash = launch(Garvirex.class, null);
            TextView message = splash.findViewById(R.id.tvMessage);
            // Awaited because the prompt shows only after the splash has its answer from the
            // service.
            waitUntil(() -> message.getVisibility() == View.VISIBLE);

            assertEquals(BOARD.data().get("versionMessage").getAsString(), message.getText().toString());
            assertEquals("Click to Update Now", ((TextView) splash.findViewById(R.id.tvRetry)).getText().toString());
            Thread.sleep(500); // well past the splash's delay before Home
            // Runs main-looper tasks that fell due during the sleep, so a delayed start of Home
            // would be recorded before the check.
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(shadowOf(splash).getNextStartedActivity());
        } finally {
            BOARD.data().addProperty("appVersion", 7);
        }
    }
}
