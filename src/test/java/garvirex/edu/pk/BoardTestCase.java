package garvirex.edu.pk;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonElement;

import garvirex.edu.pk.database.DatabaseHelper;
import garvirex.edu.pk.database.TblContactController;
import garvirex.edu.pk.database.TblFeeDueController;
import garvirex.edu.pk.database.TblInstituteController;
import garvirex.edu.pk.database.TblNotificationController;
import garvirex.edu.pk.helper.MyProgressDialog;
import garvirex.edu.pk.helper.SPManager;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import boardservice.BoardService;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric against the board web service stand-in on this machine.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class BoardTestCase {

    protected static final BoardService BOARD = startBoard();

    private static BoardService startBoard() {
        // Retrofit calls back on the main thread only where the VM is Dalvik, as on a device.
        System.setProperty("java.vm.name", "Dalvik");
        try {
            BoardService board = BoardService.start(0);
            System.setProperty("garvirex.baseUrl", board.url());
            return board;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * Each test is a new start of the app: singletons made for an earlier test's application go.
     */
    @Before
    public void newProcess() throws Exception {
        clear(DatabaseHelper.class, "mDb", "dBHelper");
        clear(TblContactController.class, "tblContactController");
        clear(TblFeeDueController.class, "tblFeeDueController");
        clear(TblNotificationController.class, "tblNotificationController");
        clear(TblInstituteController.class, "tblInstituteController");
        clear(SPManager.class, "instance");
        clear(MyProgressDialog.class, "progressDialog");
        clear(EventBus.class, "defaultInstance");
        RuntimeEnvironment.getApplication().deleteDatabase("GARVIREX.db");
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * Starts the app from its splash, with storage permission granted, and returns the intent the
     * splash opens next.
     */
    protected static Intent startApp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return waitForNextActivity(launch(Garvirex.class, null));
    }

    protected static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * Lays the list out, so its rows exist as views to read and click.
     */
    protected static RecyclerView laidOut(RecyclerView list) {
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        return list;
    }

    protected static <T extends Activity> T launch(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Runs the main looper until the condition holds, as answers from the stand-in arrive.
     */
    protected static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            if (System.currentTimeMillis() > end) fail("timed out");
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /**
     * Runs the steps while the stand-in's data holds no usable value under the key, so that the
     * requests answered from it fail.
     */
    protected static <T> T whileFailing(String key, Supplier<T> steps) {
        JsonElement kept = BOARD.data().get(key);
        BOARD.data().addProperty(key, "unavailable");
        try {
            return steps.get();
        } finally {
            BOARD.data().add(key, kept);
        }
    }

    protected static void waitForToast(String text) {
        waitUntil(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static Intent waitForNextActivity(Activity activity) {
        Intent[] next = new Intent[1];
        waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
        return next[0];
    }
}
