/*
 * Robolectric tests of the board service screens. They cover fee categories and their fee rows,
 * the TblFeeDueController table behind them, contacts, the other services menu, the inquiry form,
 * the web and PDF viewers, plain screens with only a header, and SimpleListAdapter. The fee and
 * contact screens are checked after startApp, and FeeAndDueActivity is also launched once before
 * it to show the empty state. Tests that change BOARD.data() or connectivity undo or confine the
 * change, so the later steps see known data.
 */
package garvirex.edu.pk;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import garvirex.edu.pk.adapter.FeeCategoryDetailAdapter;
import garvirex.edu.pk.adapter.SimpleListAdapter;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.helper.Constants;
import garvirex.edu.pk.model.FeeCategory;
import garvirex.edu.pk.model.FeeCategoryDetail;
import garvirex.edu.pk.model.SimpleList;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServicesTest extends BoardTestCase {

    @Test
    public void feeCategoriesListRefreshAndOpenTheirFees() {
        // Launched before startApp, the fee screen has no categories and shows no_record_found in
        // tvLoading.
        FeeAndDueActivity empty = launch(FeeAndDueActivity.class, null);
        assertEquals(empty.getString(R.string.no_record_found), text(empty.getWindow().getDecorView(), R.id.tvLoading));

        startApp();
        FeeAndDueActivity fees = launch(FeeAndDueActivity.class, null);
        RecyclerView list = laidOut(fees.findViewById(R.id.recycler_view));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Duplicate Documents", text(list.getChildAt(0), R.id.tvTitle));

        JsonObject added = new JsonObject();
        added.addProperty("id", 4);
        added.addProperty("category", "Affiliation");
        added.add("feeDetail", new JsonArray());
        // A fourth category is added to the board data, and btnRight must refresh the list to four
        // rows. The finally block removes the category even if the wait fails, so it does not stay
        // in the shared data.
        BOARD.data().getAsJsonArray("feeCategories").add(added);
        try {
            fees.findViewById(R.id.btnRight).performClick();
            waitUntil(() -> list.getAdapter().getItemCount() == 4);
        } finally {
            BOARD.data().getAsJsonArray("feeCategories").remove(added);
        }
        // Inside whileFailing for "feeCategories", a refresh must show the no_network toast.
        // Afterwards the latest dialog must not still be showing.
        whileFailing("feeCategories", () -> {
            fees.findViewById(R.id.btnRight).performClick();
            waitForToast(fees.getString(R.string.no_network));
            return null;
        });
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // The failed refresh left the four rows in place. Row index 3 opens the fee detail titled
        // "SSC Registration".
        laidOut(list).getChildAt(3).performClick();
        Intent intent = shadowOf(fees).getNextStartedActivity();
        assertEquals("SSC Registration", intent.getStringExtra("title"));
        FeeAndDueDetailActivity detail = launch(FeeAndDueDetailActivity.class, intent);
        RecyclerView rows = laidOut(detail.findViewById(R.id.recycler_view));
        assertEquals("Late fee", text(rows.getChildAt(0), R.id.tvTitle));
        assertEquals("Rs 500", text(rows.getChildAt(0), R.id.tvDescription));
        // Row icons are TextDrawable instances rather than resource images.
        assertTrue(((ImageView) rows.getChildAt(0).findViewById(R.id.ibIcon)).getDrawable() instanceof TextDrawable);
        int[] clicked = {-1};
        ((FeeCategoryDetailAdapter) rows.getAdapter()).setClickListener((view, position) -> clicked[0] = position);
        rows.getChildAt(1).performClick();
        assertEquals(1, clicked[0]);
    }

    @Test
    public void feeCategoryAndSubCategoryWithOneIdAreUpdatedApart() {
        TblFeeDueController table = TblFeeDueController.getInstance(RuntimeEnvironment.getApplication());
        FeeCategory category = new FeeCategory();
        category.setId(7);
        category.setCategory("Affiliation");
        FeeCategoryDetail detail = new FeeCategoryDetail();
        detail.setId(7);
        detail.setTitle("Inspection");
        detail.setFee("900");
        // The category and the sub-category both use id 7, and the sub-category is filed under
        // category 7. The later asserts show that updating one does not overwrite the other.
        table.updateCategory(category, true);
        table.updateSubCategory(detail, true, 7);

        category.setCategory("Affiliation and Renewal");
        // Updating again with an existing id returns true and replaces the record, as the single
        // stored category shows.
        assertTrue(table.updateCategory(category, true));
        detail.setFee("950");
        assertTrue(table.updateSubCategory(detail, true, 7));

        assertEquals(1, table.getAllCategory().size());
        assertEquals("Affiliation and Renewal", table.getAllCategory().get(0).getCategory());
        FeeCategoryDetail stored = table.getAllSubCategory(7).get(0);
        assertEquals("Inspection 950", stored.getTitle() + " " + stored.getFee());
    }

    @Test
    public void feeDetailWithoutCategoryGoesBack() {
        // An intent with a title but no category shows detail_not_available and finishes the
        // screen.
        FeeAndDueDetailActivity detail = launch(FeeAndDueDetailActivity.class, new Intent().putExtra("title", "x"));
        assertEquals(detail.getString(R.string.detail_not_available), ShadowToast.getTextOfLatestToast());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void contactBoardListsStoredContacts() {
        startApp();
        ContactActivity contacts = launch(ContactActivity.class, null);
        RecyclerView list = laidOut(contacts.findViewById(R.id.recycler_view));
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Chairman Office", text(list.getChildAt(0), R.id.tvTitle));
        assertEquals("091-9210001", text(list.getChildAt(0), R.id.tvPhone));
        assertTrue(((ImageView) list.getChildAt(0).findViewById(R.id.ibIcon)).getDrawable() instanceof TextDrawable);
        // tvLoading is hidden once contacts are present.
        assertEquals(View.GONE, contacts.findViewById(R.id.tvLoading).getVisibility());
    }

    @Test
    public void otherServicesOpenContactsAndWebPagesWhenOnline() {
        OtherServicesActivity services = launch(OtherServicesActivity.class, null);
        RecyclerView list = laidOut(services.findViewById(R.id.recycler_view));
        // The menu order is fixed: row 0 opens contacts, row 1 opens the complaint reply URL, and
        // row 2 opens the board site in WebViewActivity, each URL passed as "key_url".
        list.getChildAt(0).performClick();
        assertEquals(ContactActivity.class.getName(), shadowOf(services).getNextStartedActivity().getComponent().getClassName());
        list.getChildAt(1).performClick();
        assertEquals(Constants.COMPLAINT_REPLY_URL, shadowOf(services).getNextStartedActivity().getStringExtra("key_url"));
        list.getChildAt(2).performClick();
        Intent site = shadowOf(services).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), site.getComponent().getClassName());
        assertEquals(Constants.SITE_URL, site.getStringExtra("key_url"));

        ConnectivityManager cm = (ConnectivityManager) services.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means offline. Both web rows must then start nothing.
        shadowOf(cm).setActiveNetworkInfo(null);
        list.getChildAt(1).performClick();
        list.getChildAt(2).performClick();
        assertNull(shadowOf(services).getNextStartedActivity());
    }

    @Test
    public void inquiryNeedsEveryFieldAndIsKeptByTheBoard() {
        InquiriesActivity inquiry = launch(InquiriesActivity.class, null);
        // fields, messages and values are parallel arrays. Each pass presses submit while field i
        // is still empty and expects message i, then fills field i. For the name, spaces are
        // entered first to show that blank text counts as empty.
        int[] fields = {R.id.etName, R.id.etPhoneNo, R.id.etSubject, R.id.etDescription};
        int[] messages = {R.string.enter_name, R.string.enter_phone, R.string.enter_inquiry_type, R.string.inquiry_desc};
        String[] values = {"Sana Gul", "0300 1234567", "Result card 50% wrong", "Marks of English & Urdu are swapped"};
        for (int i = 0; i < fields.length; i++) {
            inquiry.findViewById(R.id.btnSubmit).performClick();
            assertEquals(inquiry.getString(R.string.please) + " " + inquiry.getString(messages[i]), ShadowToast.getTextOfLatestToast());
            ((EditText) inquiry.findViewById(fields[i])).setText(i == 0 ? "  " : values[i]);
            if (i == 0) {
                inquiry.findViewById(R.id.btnSubmit).performClick();
                assertEquals(inquiry.getString(R.string.please) + " " + inquiry.getString(messages[0]), ShadowToast.getTextOfLatestToast());
                ((EditText) inquiry.findViewById(fields[i])).setText(values[i]);
            }
        }
        // The new inquiry is expected at the index equal to the old size.
        int before = BOARD.inquiries().size();
        inquiry.findViewById(R.id.btnSubmit).performClick();
        // Clearing the form marks a successful submit, so the test waits for the name field to
        // empty.
        waitUntil(() -> ((EditText) inquiry.findViewById(R.id.etName)).getText().length() == 0);

        Map<String, String> kept = BOARD.inquiries().get(before);
        // Text with % and & must reach the board exactly as typed, in name, phone, title and
        // description.
        assertEquals(Arrays.asList(values), Arrays.asList(kept.get("name"), kept.get("phone"), kept.get("title"), kept.get("description")));
        assertTrue(ShadowToast.getTextOfLatestToast().contains("Result card 50% wrong"));
    }

    @Test
    public void webAndDocumentScreensLoadUnderTheirTitle() {
        WebViewActivity web = launch(WebViewActivity.class, new Intent()
                .putExtra("key_url", Constants.SITE_URL).putExtra("title", "Board Website"));
        assertEquals("Board Website", text(web.getWindow().getDecorView(), R.id.tvHeaderTitle));
        assertEquals(Constants.SITE_URL, shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());

        PDFViewActivity pdf = launch(PDFViewActivity.class, new Intent()
                .putExtra("key_url", "http://examboard.example/files/a b.pdf").putExtra("title", "Tender"));
        assertEquals("Tender", text(pdf.getWindow().getDecorView(), R.id.tvHeaderTitle));
        // The PDF is shown through the Google Docs viewer with embedded=true. The whole file URL
        // is percent-encoded, so ":" and "/" are escaped and the space becomes %20, not "+".
        assertEquals("https://docs.google.com/viewer?embedded=true&url=http%3A%2F%2Fexamboard.example%2Ffiles%2Fa%20b.pdf",
                shadowOf((WebView) pdf.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void plainScreensOpenWithTheirHeader() {
        Class<?>[] screens = {PastPaperActivity.class, GradingActivity.class, DownloadsActivitiy.class, AboutUsActivity.class};
        int[] titles = {R.string.past_paper, R.string.grading, R.string.downloads, R.string.about_us};
        for (int i = 0; i < screens.length; i++) {
            // asSubclass checks at runtime that each listed class is a BaseActivity before it is
            // launched.
            BaseActivity screen = (BaseActivity) launch(screens[i].asSubclass(BaseActivity.class), null);
            assertEquals(screen.getString(titles[i]), text(screen.getWindow().getDecorView(), R.id.tvHeaderTitle));
            // These screens hide btnRight, and back only finishes the screen.
            assertEquals(View.GONE, screen.findViewById(R.id.btnRight).getVisibility());
            screen.findViewById(R.id.btnBack).performClick();
            assertTrue(screen.isFinishing());
        }
    }

    @Test
    public void simpleListAdapterBindsItemsAndReportsClicks() {
        Context context = RuntimeEnvironment.getApplication();
        // The theme is set on the application context so the adapter's rows inflate with the app
        // theme outside any activity.
        context.setTheme(R.style.AppTheme);
        ArrayList<SimpleList> items = new ArrayList<>();
        items.add(new SimpleList("Refresh", "Load again", R.drawable.refresh));
        items.add(new SimpleList("Share", "Send the text", R.drawable.share));
        SimpleListAdapter adapter = new SimpleListAdapter(context, items);
        int[] clicked = {-1};
        adapter.setClickListener((view, position) -> clicked[0] = position);
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        laidOut(list);

        View row = list.getChildAt(1);
        assertEquals("Share", text(row, R.id.tvTitle));
        assertEquals("Send the text", text(row, R.id.tvDesc));
        // getCreatedFromResId shows that the icon comes from the resource id passed to SimpleList.
        assertEquals(R.drawable.share, shadowOf(((ImageView) row.findViewById(R.id.ibIcon)).getDrawable()).getCreatedFromResId());
        row.performClick();
        assertEquals(1, clicked[0]);
    }
}
