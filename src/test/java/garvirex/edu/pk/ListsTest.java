/*
 * Robolectric tests of the list screens, run against the board service's JSON data. They cover
 * roll number slip search by registration number or name, with the slip detail and its share text.
 * They also cover where a tap on a notice row leads for each type, pull to refresh, the SSC and
 * HSSC menus, and the affiliated institutes search. Some tests change the service's shared data to
 * force a failing or empty answer and restore it in a finally block, so later tests see the
 * original data. Lists are laid out before rows are clicked, because an unlaid RecyclerView has no
 * child views.
 */
package garvirex.edu.pk;

import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.rey.material.widget.Spinner;

import java.lang.reflect.Field;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ListsTest extends BoardTestCase {

    /**
     * Opens the notice list of one type and waits for its rows.
     */
    static RecyclerView notices(String key, int rows) {
        // The Key extra selects the notice type the list shows.
        NewsAndNotificationsActivity screen = launch(NewsAndNotificationsActivity.class, new Intent().putExtra("Key", key));
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // Returns only once the adapter holds exactly the expected count; a wrong count ends in
        // the timeout failure rather than a plain assertion.
        waitUntil(() -> list.getAdapter().getItemCount() == rows);
        return laidOut(list);
    }

    static Intent clicked(View row) {
        row.performClick();
        // The row's context is the screen that holds it, so that screen's next started activity is
        // the one the click opened.
        return shadowOf((Activity) row.getContext()).getNextStartedActivity();
    }

    @Test
    public void rollNoSlipsByRegNoOrNamesOpenTheirDetail() {
        RollNoSlipActivity screen = launch(RollNoSlipActivity.class, null);
        Spinner spinner = screen.findViewById(R.id.spExamYear);
        // Index 0 is the unchosen state, and index 1 is the first real exam.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
        RecyclerView list = screen.findViewById(R.id.recycler_view);

        ((EditText) screen.findViewById(R.id.etRegNo)).setText("R-2024-0001");
        // With no exam chosen, the search stops at the choose-exam toast even though a
        // registration number is filled in.
        screen.findViewById(R.id.btnShowResult).performClick();
        assertEquals(screen.getString(R.string.please) + " " + screen.getString(R.string.choose_exam), ShadowToast.getTextOfLatestToast());

        spinner.setSelection(1);
        ((EditText) screen.findViewById(R.id.etRegNo)).setText("");
        // An exam with neither a registration number nor a name is refused with the valid-info
        // toast.
        screen.findViewById(R.id.btnShowResult).performClick();
        assertEquals(screen.getString(R.string.please) + " " + screen.getString(R.string.provid_valid_info), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etStudentName)).setText("Ahmad");
        // A name alone is enough to search, and the board service returns two slips for it.
        screen.findViewById(R.id.btnShowResult).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 2);

        ((EditText) screen.findViewById(R.id.etRegNo)).setText("r-2024-0001");
        // A lowercase registration number still yields exactly one slip, and this search leaves
        // the name field empty, as the next assertion checks.
        screen.findViewById(R.id.btnShowResult).performClick();
        waitUntil(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getItemCount() == 1);
        assertEquals("", ((EditText) screen.findViewById(R.id.etStudentName)).getText().toString());

        laidOut(list).getChildAt(0).performClick();
        // Robolectric only records the intent a click starts, so the detail screen is launched
        // from that recorded intent.
        RollNoSlipDetailActivity detail = launch(RollNoSlipDetailActivity.class, shadowOf(screen).getNextStartedActivity());
        assertEquals("Ahmad Ali", text(detail.getWindow().getDecorView(), R.id.tvName));
        assertEquals("Govt High School No 1", text(detail.getWindow().getDecorView(), R.id.tvCenter));
        LinearLayout papers = detail.findViewById(R.id.llPaperDetail);
        // The slip's exam schedule gives two paper rows and its practical schedule gives one row,
        // which makes the practical container visible.
        assertEquals(2, papers.getChildCount());
        assertEquals("02-03-2026", text(papers.getChildAt(0), R.id.tvDate));
        assertEquals(1, ((LinearLayout) detail.findViewById(R.id.llPracticalDetail)).getChildCount());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.llPracticalContainer).getVisibility());
        // The header's right button shares the slip as text, and each practical entry appears in
        // it as subject, date, time and center.
        detail.findViewById(R.id.btnRight).performClick();
        String share = shadowOf(detail).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(share.contains("Subject: Physics, Date: 10-04-2026, Time: 10:00 AM, Center: Govt High School No 1 Lab"));
    }

    @Test
    public void rollNoSlipRefreshLoadsTheExamsAfterAFailedLoad() {
        // While rollNoSlipYears is unavailable the exam load fails with the no-network toast. The
        // data is restored when the lambda returns, before the refresh below.
        RollNoSlipActivity screen = whileFailing("rollNoSlipYears", () -> {
            RollNoSlipActivity failed = launch(RollNoSlipActivity.class, null);
            waitForToast(failed.getString(R.string.no_network));
            return failed;
        });
        Spinner spinner = screen.findViewById(R.id.spExamYear);
        // The right header button reloads the exams, and this time the spinner fills.
        screen.findViewById(R.id.btnRight).performClick();
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 3);
    }

    @Test
    public void slipDetailSkipsIncompleteScheduleEntries() {
        // Of the four exam entries, the three-field Urdu entry and the entry with an empty subject
        // are expected to be dropped, which leaves English and Math. Both practical entries are
        // dropped: one has a blank field and the other has only two fields. With no practical
        // rows, the practical section is hidden.
        String json = "{name:'a',fname:'b',regNo:'1',rollNo:'2',examCenter:'c',examGroup:'g',"
                + "examSchedule:'English&01-03-2026&09:00&Mon,Urdu&02-03-2026&09:00,&03-03-2026&09:00&Wed,Math&04-03-2026&09:00&Thu',"
                + "practicalSchedule:'Physics& &10-04-2026&10:00,Chemistry&Lab'}";
        // The slip arrives as JSON text in the app_data extra, written with single quotes and bare
        // keys.
        RollNoSlipDetailActivity detail = launch(RollNoSlipDetailActivity.class, new Intent().putExtra("app_data", json));
        LinearLayout papers = detail.findViewById(R.id.llPaperDetail);
        assertEquals(2, papers.getChildCount());
        assertEquals("Math", text(papers.getChildAt(1), R.id.tvSubject));
        assertEquals(0, ((LinearLayout) detail.findViewById(R.id.llPracticalDetail)).getChildCount());
        assertEquals(View.GONE, detail.findViewById(R.id.llPracticalContainer).getVisibility());
    }

    @Test
    public void noticeListsShowTheirTypeAndRouteRows() {
        // The All News list has three rows, and its first row opens the notice detail with that
        // notice's title and description.
        Intent detail = clicked(notices("All News", 3).getChildAt(0));
        assertEquals(NewsDetailActivity.class.getName(), detail.getComponent().getClassName());
        NewsDetailActivity shown = launch(NewsDetailActivity.class, detail);
        assertEquals("Old admission schedule", text(shown.getWindow().getDecorView(), R.id.tvHeaderTitle));
        assertEquals("Admissions for the year 2020 are closed.", text(shown.getWindow().getDecorView(), R.id.tvDescription));

        // A Quick Links row opens its link in the web view screen instead of the notice detail.
        Intent web = clicked(notices("Quick Links", 1).getChildAt(0));
        assertEquals(WebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://examboard.example/Default.aspx", web.getStringExtra("key_url"));

        // For each of these types, the single row shows the download action, opens a .pdf URL in
        // PDFViewActivity, and on download queues a request for that same URL.
        for (String type : new String[]{"Tenders", "SSC MODEL PAPERS", "HSSC POSITION HOLDERS"}) {
            View row = notices(type, 1).getChildAt(0);
            assertEquals(View.VISIBLE, row.findViewById(R.id.tvDownload).getVisibility());
            Intent pdf = clicked(row);
            assertEquals(PDFViewActivity.class.getName(), pdf.getComponent().getClassName());
            assertTrue(pdf.getStringExtra("key_url").endsWith(".pdf"));

            row.findViewById(R.id.tvDownload).performClick();
            DownloadManager manager = (DownloadManager) row.getContext().getSystemService(Context.DOWNLOAD_SERVICE);
            // Each pass of the loop queues one request, so the last request belongs to this row.
            assertEquals(pdf.getStringExtra("key_url"), shadowOf(shadowOf(manager).getRequest(shadowOf(manager).getRequestCount() - 1)).getUri().toString());
        }
    }

    @Test
    public void pullToRefreshFetchesAgainAndAnEmptyTypeSaysSo() throws Exception {
        // The service answers from this live array. Index 5 is the only Tenders notice, so
        // removing it leaves the Tenders list empty.
        JsonArray notices = BOARD.data().getAsJsonArray("notices");
        JsonObject tender = notices.get(5).getAsJsonObject();
        notices.remove(5);
        try {
            NewsAndNotificationsActivity tenders = launch(NewsAndNotificationsActivity.class, new Intent().putExtra("Key", "Tenders"));
            TextView loading = tenders.findViewById(R.id.tvLoading);
            waitUntil(() -> loading.getText().toString().equals(tenders.getString(R.string.no_record_found)));

            notices.add(tender);
            SwipeRefreshLayout refresh = tenders.findViewById(R.id.swipeRefreshLayout);
            // The listener is read from the layout's private mListener field and called directly,
            // because no swipe gesture is simulated.
            Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
            listener.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) listener.get(refresh)).onRefresh();
            RecyclerView list = tenders.findViewById(R.id.recycler_view);
            waitUntil(() -> list.getAdapter().getItemCount() == 1);
            // Once rows are shown, the loading text is hidden.
            assertEquals(View.GONE, loading.getVisibility());
        } finally {
            // Removing and then adding leaves exactly one copy of the notice, at the end of the
            // array, whether or not the try block had already put it back.
            notices.remove(tender);
            notices.add(tender);
        }
    }

    @Test
    public void levelMenuRowsOpenTheirScreensWithTheLevelsKey() {
        // The Key extra expected from each of the six menu rows, in row order. The grading row
        // passes no key, so its entry is null.
        String[] ssc = {"SSC PREVIOUS EXAM REPORT", "InstitutionsSSC", "SSC MODEL PAPERS", "SSC POSITION HOLDERS", "SSC STATISTICAL DATA", null};
        String[] hssc = {"HSSC PREVIOUS EXAM REPORT", "InstitutionsHSSC", "HSSC MODEL PAPERS", "HSSC POSITION HOLDERS", "HSSC STATISTICAL DATA", null};
        String[] screens = {"NewsAndNotificationsActivity", "InstituteActivity", "NewsAndNotificationsActivity",
                "NewsAndNotificationsActivity", "NewsAndNotificationsActivity", "GradingActivity"};
        for (String level : new String[]{"InstitutionsSSC", "InstitutionsHSSC"}) {
            // The level key decides which of the two key arrays the rows must produce.
            SSC_HSSC_OptionActivity menu = launch(SSC_HSSC_OptionActivity.class, new Intent().putExtra("Key", level));
            String[] keys = level.equals("InstitutionsSSC") ? ssc : hssc;
            RecyclerView list = laidOut(menu.findViewById(R.id.recycler_view));
            // All six rows are laid out, so each child index equals its row position.
            assertEquals(6, list.getChildCount());
            for (int i = 0; i < 6; i++) {
                list.getChildAt(i).performClick();
                Intent intent = shadowOf(menu).getNextStartedActivity();
                assertEquals("garvirex.edu.pk." + screens[i], intent.getComponent().getClassName());
                assertEquals(keys[i], intent.getStringExtra("Key"));
            }
        }
    }

    @Test
    public void affiliatedInstitutesNeedTehsilAndGenderAndListTheMatches() {
        InstituteActivity screen = launch(InstituteActivity.class, new Intent().putExtra("Key", "InstitutionsSSC"));
        Spinner tehsil = screen.findViewById(R.id.spTehsil);
        Spinner gender = screen.findViewById(R.id.spGender);
        // Index 0 is the unchosen prompt, and index 1 is the tehsil named City.
        waitUntil(() -> tehsil.getAdapter() != null && tehsil.getAdapter().getCount() == 3);
        assertEquals("City", tehsil.getAdapter().getItem(1));

        // Tehsil is checked before gender, and neither failed check starts another screen.
        screen.findViewById(R.id.btnShowResult).performClick();
        assertEquals(screen.getString(R.string.please) + " " + screen.getString(R.string.select_tehsil), ShadowToast.getTextOfLatestToast());
        tehsil.setSelection(1);
        screen.findViewById(R.id.btnShowResult).performClick();
        assertEquals(screen.getString(R.string.please) + " " + screen.getString(R.string.select_gender), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(screen).getNextStartedActivity());

        // A third tehsil is added to the service data and removed again in finally. The right
        // header button reloads the tehsils, and the spinner grows to four entries.
        JsonObject added = new JsonObject();
        added.addProperty("id", 3);
        added.addProperty("name", "Rural");
        added.addProperty("code", "T03");
        BOARD.data().getAsJsonArray("tehsils").add(added);
        try {
            screen.findViewById(R.id.btnRight).performClick();
            waitUntil(() -> tehsil.getAdapter().getCount() == 4);
        } finally {
            BOARD.data().getAsJsonArray("tehsils").remove(added);
        }
        // Both selections are made after the reload; gender index 2 is Female.
        tehsil.setSelection(1);
        gender.setSelection(2);
        screen.findViewById(R.id.btnShowResult).performClick();
        Intent intent = shadowOf(screen).getNextStartedActivity();
        // The search passes the tehsil's code rather than its name, together with the gender text.
        assertEquals("T01", intent.getStringExtra("tehsil"));
        assertEquals("Female", intent.getStringExtra("gender"));
        // The institute list keeps rows matching tehsil code, type and gender, which here is one
        // girls' school.
        InstitutionListActivity list = launch(InstitutionListActivity.class, intent);
        RecyclerView rows = laidOut(list.findViewById(R.id.recycler_view));
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("Govt girls high school", text(rows.getChildAt(0), R.id.tvTitle));

        // A combination with no matching institute shows the no-record text instead of rows.
        InstitutionListActivity none = launch(InstitutionListActivity.class, new Intent()
                .putExtra("tehsil", "T02").putExtra("type", "InstitutionsSSC").putExtra("gender", "Female"));
        assertEquals(none.getString(R.string.no_record_found), text(none.getWindow().getDecorView(), R.id.tvLoading));
        // The same tehsil with the HSSC type and Male gender yields one row.
        InstitutionListActivity hssc = launch(InstitutionListActivity.class, new Intent()
                .putExtra("tehsil", "T01").putExtra("type", "InstitutionsHSSC").putExtra("gender", "Male"));
        assertEquals(1, ((RecyclerView) hssc.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
    }
}
