/*
 * Robolectric tests of the result lookup screens against the BOARD data. The option screen lists
 * exams and passes the chosen exam code in the "examYear" extra to searches by roll number, by
 * student and father name, and by institute. The roll number screen also gets "rollNoRange". The
 * exam helper builds these intents. The tests also cover validation toasts, pass and fail
 * colouring, the shared text, the parsing of subject strings in ResultDetailActivity, and the roll
 * number history kept across launches.
 */
package garvirex.edu.pk;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.rey.material.widget.Spinner;

import garvirex.edu.pk.database.TblInstituteController;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ResultsTest extends BoardTestCase {

    /**
     * setClassName takes the package name and class name, so the explicit intent needs no Context;
     * the exam code goes into "examYear".
     */
    static Intent exam(Class<?> screen, String exam) {
        return new Intent().setClassName("garvirex.edu.pk", screen.getName()).putExtra("examYear", exam);
    }

    @Test
    public void optionScreenListsExamsAndOpensSearchesWithTheChosenExam() {
        ResultOptionActivity option = launch(ResultOptionActivity.class, null);
        Spinner spinner = option.findViewById(R.id.spExamYear);
        // The exam list is filled after launch, so the test waits for four entries. Entry 0 is not
        // an exam: while it is selected, a search starts nothing.
        waitUntil(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() == 4);
        assertEquals("SSC Annual 2025", spinner.getAdapter().getItem(1));

        option.findViewById(R.id.btnSearchByName).performClick();
        // With entry 0 still selected, the search shows the please + choose_exam toast, and the
        // next assert shows no activity was started.
        assertEquals(option.getString(R.string.please) + " " + option.getString(R.string.choose_exam), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(option).getNextStartedActivity());

        spinner.setSelection(1);
        option.findViewById(R.id.btnSearchByRollNo).performClick();
        Intent byRollNo = shadowOf(option).getNextStartedActivity();
        assertEquals(ResultsByRollNoActivity.class.getName(), byRollNo.getComponent().getClassName());
        // Entry 1 maps to code "S2025A" and carries its range "100001 - 199999". Entry 3 below
        // maps to "S2025S".
        assertEquals("S2025A", byRollNo.getStringExtra("examYear"));
        assertEquals("100001 - 199999", byRollNo.getStringExtra("rollNoRange"));

        spinner.setSelection(3);
        option.findViewById(R.id.btnSearchInstitute).performClick();
        Intent byInstitute = shadowOf(option).getNextStartedActivity();
        assertEquals(ResultsByInstituteActivity.class.getName(), byInstitute.getComponent().getClassName());
        assertEquals("S2025S", byInstitute.getStringExtra("examYear"));
    }

    @Test
    public void rollNoSearchShowsSharesAndRemembersTheResult() {
        Intent intent = exam(ResultsByRollNoActivity.class, "S2025A").putExtra("rollNoRange", "100001 - 199999");
        ActivityController<ResultsByRollNoActivity> controller =
                Robolectric.buildActivity(ResultsByRollNoActivity.class, intent).setup();
        ResultsByRollNoActivity screen = controller.get();
        AutoCompleteTextView rollNo = screen.findViewById(R.id.etRollNo);
        View result = screen.findViewById(R.id.llResult);

        // One screen covers all three outcomes: 100101 passes with three subjects, 100102 fails,
        // and 199999 is inside the range but has no result.
        rollNo.setText("100101");
        screen.findViewById(R.id.btnShowResult).performClick();
        waitUntil(() -> result.getVisibility() == View.VISIBLE);

        LinearLayout rows = screen.findViewById(R.id.llMarkesDetail);
        assertEquals(3, rows.getChildCount());
        assertEquals("English", text(rows.getChildAt(0), R.id.tvLbl));
        assertEquals("75", text(rows.getChildAt(0), R.id.tvValue));
        TextView status = screen.findViewById(R.id.tvStatus);
        assertEquals("Pass", status.getText().toString());
        // The status colour follows the outcome, colorPrimary for Pass and red for Fail, as the
        // 100102 search checks further down.
        assertEquals(ContextCompat.getColor(screen, R.color.colorPrimary), status.getCurrentTextColor());

        screen.findViewById(R.id.btnShareIt).performClick();
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        // The share text is checked piece by piece. Each subject appears as "name:marks" with no
        // space, for example "English:75".
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Roll No: 100101"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Ahmad Ali"));
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("English:75"));

        rollNo.setText("100102");
        screen.findViewById(R.id.btnShowResult).performClick();
        waitUntil(() -> result.getVisibility() == View.VISIBLE);
        assertEquals("Fail", status.getText().toString());
        assertEquals(ContextCompat.getColor(screen, R.color.red), status.getCurrentTextColor());

        rollNo.setText("199999");
        screen.findViewById(R.id.btnShowResult).performClick();
        // A roll number with no result shows a toast instead of the result block.
        waitForToast(screen.getString(R.string.result_not_found));

        // The activity is fully destroyed and launched again with the same intent. The three
        // searched roll numbers must still be offered as suggestions, including 199999 which found
        // nothing, with 100101 first.
        controller.pause().stop().destroy();
        ResultsByRollNoActivity again = launch(ResultsByRollNoActivity.class, intent);
        ListAdapter suggestions = ((AutoCompleteTextView) again.findViewById(R.id.etRollNo)).getAdapter();
        assertEquals(3, suggestions.getCount());
        assertEquals("100101", suggestions.getItem(0));
    }

    @Test
    public void rollNoSearchAcceptsDigitsOnly() {
        ResultsByRollNoActivity screen = launch(ResultsByRollNoActivity.class,
                exam(ResultsByRollNoActivity.class, "S2025A").putExtra("rollNoRange", ""));
        assertEquals(View.GONE, screen.findViewById(R.id.tvRollNoRange).getVisibility());
        String invalid = screen.getString(R.string.please) + " " + screen.getString(R.string.provid_valid_roll_no);
        // Each input is rejected with the same toast: empty, blank, letters, a sign and an inner
        // space. The toast is reset on every pass so that each assert sees only this click's
        // toast.
        for (String rollNo : new String[]{"", "  ", "12a4", "-100", "1 00"}) {
            ShadowToast.reset();
            ((EditText) screen.findViewById(R.id.etRollNo)).setText(rollNo);
            screen.findViewById(R.id.btnShowResult).performClick();
            assertEquals(invalid, ShadowToast.getTextOfLatestToast());
        }
        // Rejected inputs are not added to the suggestion history.
        assertEquals(0, ((AutoCompleteTextView) screen.findViewById(R.id.etRollNo)).getAdapter().getCount());
        assertTrue(screen.isNumeric("0123456789"));
        // Digits outside ASCII also count as numeric, and null returns false instead of throwing.
        assertTrue(screen.isNumeric("\u0661\u0662"));
        assertFalse(screen.isNumeric(null));
    }

    @Test
    public void nameSearchListsMatchesAndOpensTheDetail() {
        ResultsByNameActivity screen = launch(ResultsByNameActivity.class, exam(ResultsByNameActivity.class, "S2025A"));
        // With both name fields empty, the screen shows provid_corrcet_info without the "please"
        // prefix used by the other screens.
        screen.findViewById(R.id.btnShowResult).performClick();
        assertEquals(screen.getString(R.string.provid_corrcet_info), ShadowToast.getTextOfLatestToast());

        ((EditText) screen.findViewById(R.id.etStudentName)).setText("ahmad ali");
        ((EditText) screen.findViewById(R.id.etFatherName)).setText("Ali Khan");
        // The lowercase student name is expected to find two results, and the second row is roll
        // 100201.
        screen.findViewById(R.id.btnShowResult).performClick();
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getVisibility() == View.VISIBLE);
        assertEquals(2, list.getAdapter().getItemCount());
        // A RecyclerView creates child views only after a layout pass, so the list is laid out
        // before getChildAt is used.
        laidOut(list);
        assertEquals("100201", text(list.getChildAt(1), R.id.tvRollNo));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(screen).getNextStartedActivity();
        // The intent that the row click produced is launched as it is. It must carry the whole
        // record, because the detail screen shows the roll number and three subject rows and
        // shares "Mathematics:61".
        ResultDetailActivity shown = launch(ResultDetailActivity.class, detail);
        assertEquals("100201", text(shown.getWindow().getDecorView(), R.id.tvRollNo));
        assertEquals(3, ((LinearLayout) shown.findViewById(R.id.llMarkesDetail)).getChildCount());
        shown.findViewById(R.id.btnRight).performClick();
        assertTrue(shadowOf(shown).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT).contains("Mathematics:61"));
    }

    @Test
    public void detailSplitsSubjectsIntoLabelAndValue() {
        // The lenient single-quoted JSON goes in "app_data". The subject string is split on commas
        // and then on colons, with spaces trimmed. "English : 60 " gives English and 60,
        // "Practical" has no colon and gets an empty value, and "Extra:1:2" keeps only "1". A
        // lowercase "fail" status still turns red.
        String json = "{rollNo:'1',name:'N',fname:'F',status:'fail',notif:'n',comments:'',"
                + "subject:'Math:75, English : 60 ,Practical,Extra:1:2'}";
        ResultDetailActivity shown = launch(ResultDetailActivity.class,
                new Intent().putExtra("app_data", json));
        LinearLayout rows = shown.findViewById(R.id.llMarkesDetail);
        assertEquals(4, rows.getChildCount());
        assertEquals("English", text(rows.getChildAt(1), R.id.tvLbl));
        assertEquals("60", text(rows.getChildAt(1), R.id.tvValue));
        assertEquals("Practical", text(rows.getChildAt(2), R.id.tvLbl));
        assertEquals("", text(rows.getChildAt(2), R.id.tvValue));
        assertEquals("1", text(rows.getChildAt(3), R.id.tvValue));
        assertEquals(ContextCompat.getColor(shown, R.color.red), ((TextView) shown.findViewById(R.id.tvStatus)).getCurrentTextColor());
    }

    @Test
    public void instituteSearchOffersTheExamLevelsInstitutesAndListsTheirResults() {
        ResultsByInstituteActivity screen = launch(ResultsByInstituteActivity.class, exam(ResultsByInstituteActivity.class, "S2025A"));
        AutoCompleteTextView search = screen.findViewById(R.id.etSearch);
        waitUntil(() -> search.getAdapter() != null);
        // Three institutes are offered for "S2025A" out of five stored, so the offer is filtered
        // by exam level. "i2025A" below offers two, with GOVT GIRLS COLLEGE first.
        assertEquals(3, search.getAdapter().getCount());
        assertEquals(5, new TblInstituteController(screen).getInstituteCount());

        assertEquals("GOVT HIGH SCHOOL NO 1", search.getAdapter().getItem(0));
        // The item click listener is called directly with position 0 and a null parent, as a pick
        // from the dropdown would call it.
        search.getOnItemClickListener().onItemClick(null, search, 0, 0);
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        waitUntil(() -> list.getAdapter().getItemCount() == 2 && list.getVisibility() == View.VISIBLE);

        laidOut(list);
        list.getChildAt(0).performClick();
        assertEquals(ResultDetailActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        ResultsByInstituteActivity hssc = launch(ResultsByInstituteActivity.class, exam(ResultsByInstituteActivity.class, "i2025A"));
        AutoCompleteTextView hsscSearch = hssc.findViewById(R.id.etSearch);
        assertEquals(2, hsscSearch.getAdapter().getCount());
        assertEquals("GOVT GIRLS COLLEGE", hsscSearch.getAdapter().getItem(0));

        // A missing intent, or one without "examYear", makes the screen finish at once.
        assertTrue(launch(ResultsByInstituteActivity.class, null).isFinishing());
        assertTrue(launch(ResultsByInstituteActivity.class, new Intent().putExtra("rollNoRange", "")).isFinishing());
    }
}
