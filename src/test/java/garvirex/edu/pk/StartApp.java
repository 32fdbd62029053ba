/*
 * Drives the app from its launcher activity to the home screen and prints the news titles,
 * descriptions and tile labels that screen ends up with. The launcher class comes from the
 * package's launch intent. The intent the splash starts next is handed to launch for HomeActivity,
 * and printing waits until the news pager has pages.
 */
package garvirex.edu.pk;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: runs the app in Robolectric, its host here, from its launcher
 * activity through the splash to the home screen, and prints what the home screen shows.
 */
public class StartApp extends BoardTestCase {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Granted before the activity is built, so the splash finds storage permission already
        // held.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> splash = Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity activity = Robolectric.buildActivity(splash, launcher).setup().get();

        HomeActivity home = launch(HomeActivity.class, waitForNextActivity(activity));
        ViewPager pager = home.findViewById(R.id.newsPager);
        // Without this wait, the printout could run over an empty news list.
        waitUntil(() -> pager.getAdapter().getCount() > 0);

        System.out.println("\n" + app.getString(R.string.app_name) + ": " + splash.getSimpleName() + " opened "
                + home.getClass().getSimpleName() + " against " + System.getProperty("garvirex.baseUrl"));
        System.out.println("News pager:");
        for (int i = 0; i < HomeActivity.listNews.size(); i++) {
            System.out.println("  " + HomeActivity.listNews.get(i).getTitle() + ": " + HomeActivity.listNews.get(i).getDescription());
        }
        System.out.println("Tiles:");
        // Each tile's first child is cast to TextView to get its label.
        for (int tile : home.buttonsArray) {
            System.out.println("  " + ((TextView) ((ViewGroup) home.findViewById(tile)).getChildAt(0)).getText());
        }
    }
}
