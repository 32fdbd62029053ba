/*
 * Robolectric tests of the home screen and the notification table, run against the local board
 * service. They check that the news pager fills from the served notices and that a stored push
 * token registers the device. They also check that each tile starts its own screen and that the
 * table's latest news keeps only current News rows. BoardTestCase resets the singletons and the
 * database before each test, so no state carries over between tests.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import garvirex.edu.pk.database.TblNotificationController;
import garvirex.edu.pk.helper.SPManager;
import garvirex.edu.pk.model.NewsResponse;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class HomeTest extends BoardTestCase {

    @Test
    public void pagerShowsCurrentNewsAfterGetNotifications() {
        HomeActivity home = launch(HomeActivity.class, null);
        ViewPager pager = home.findViewById(R.id.newsPager);

        // The notices arrive asynchronously, so the test polls the adapter count until it reaches
        // two instead of checking once.
        waitUntil(() -> pager.getAdapter().getCount() == 2);

        assertEquals(View.VISIBLE, home.findViewById(R.id.rlNewsContainer).getVisibility());
        // The static listNews holds the pager's items in display order: the HSSC notice comes
        // before the SSC one.
        assertEquals("HSSC date sheet issued", HomeActivity.listNews.get(0).getTitle());
        assertEquals("SSC annual result announced", HomeActivity.listNews.get(1).getTitle());
        // The pager's first child view shows the first item's title, which matches listNews at
        // index 0.
        TextView title = pager.getChildAt(0).findViewById(R.id.tvTitle);
        assertEquals("HSSC date sheet issued", title.getText().toString());
    }

    @Test
    public void storedTokenRegistersTheDevice() {
        // The token is stored before launch, so HomeActivity finds it under FCM_TOKEN when it
        // starts.
        SPManager.getInstance(RuntimeEnvironment.getApplication()).put("FCM_TOKEN", "token-home");

        launch(HomeActivity.class, null);

        // Registration goes over the network, so the test waits until the board service has
        // recorded a device with this push id.
        waitUntil(() -> BOARD.devices().stream().anyMatch(device -> device.get("pushId").equals("token-home")));
        Map<String, String> device = BOARD.devices().stream()
                .filter(d -> d.get("pushId").equals("token-home")).findFirst().get();
        assertEquals("android", device.get("deviceType"));
    }

    @Test
    public void tilesOpenTheirScreens() {
        HomeActivity home = launch(HomeActivity.class, null);
        // Parallel arrays: the tile at each index must start the screen named at the same index.
        // Both the Quick Links tile and View All open the notices list.
        int[] tiles = {R.id.rlResult, R.id.rlRollNoSlip, R.id.rlQuickLinks, R.id.rlSSC, R.id.rlFeeDues,
                R.id.rlContactBoard, R.id.rlOtherServices, R.id.rlOldPaper, R.id.tvViewAll};
        String[] screens = {"ResultOptionActivity", "RollNoSlipActivity", "NewsAndNotificationsActivity",
                "SSC_HSSC_OptionActivity", "FeeAndDueActivity", "WebViewActivity", "OtherServicesActivity",
                "PastPaperActivity", "NewsAndNotificationsActivity"};
        for (int i = 0; i < tiles.length; i++) {
            home.findViewById(tiles[i]).performClick();
            // getNextStartedActivity consumes the intent it returns, so each click is checked only
            // against the intent it produced.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("garvirex.edu.pk." + screens[i], intent.getComponent().getClassName());
        }
    }

    @Test
    public void latestNewsKeepsNewsWhoseDatesIncludeToday() {
        // The table is exercised directly, with no screen launched.
        TblNotificationController table = new TblNotificationController(RuntimeEnvironment.getApplication());
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        Calendar day = Calendar.getInstance();
        String today = df.format(day.getTime());
        day.add(Calendar.DATE, -1);
        String yesterday = df.format(day.getTime());
        day.add(Calendar.DATE, 2);
        String tomorrow = df.format(day.getTime());
        // The five rows cover each case around today: News for today only, News that ended
        // yesterday, News that starts tomorrow, a Tenders row spanning today, and a News row
        // spanning today.
        table.updateTable(news(1, "News", today, today), true);
        table.updateTable(news(2, "News", yesterday, yesterday), true);
        table.updateTable(news(3, "News", tomorrow, tomorrow), true);
        table.updateTable(news(4, "Tenders", yesterday, tomorrow), true);
        table.updateTable(news(5, "News", yesterday, tomorrow), true);

        ArrayList<NewsResponse.News> latest = table.getLatestNews();

        // Only rows 5 and 1 are News whose start is on or before today and whose end is on or
        // after today, and row 5 comes back first.
        assertEquals(2, latest.size());
        assertEquals(5, latest.get(0).getId());
        assertEquals(1, latest.get(1).getId());
    }

    /**
     * Fills only id, title, description, type and dates; attachment, link, image and comments stay
     * null.
     */
    static NewsResponse.News news(int id, String type, String start, String end) {
        NewsResponse.News news = new NewsResponse.News();
        news.setId(id);
        news.setTitle("Notice " + id);
        news.setDescription("about " + id);
        news.setType(type);
        news.setStartDate(start);
        news.setEndDate(end);
        return news;
    }
}
