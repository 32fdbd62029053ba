/*
 * Static helpers with no shared state. The two message methods pass a string resource to
 * showToast, and setBackground loads the drawable through ContextCompat. hideKeyboard asks the
 * input method manager to close the keyboard for the focused view. getDeviceName joins
 * manufacturer and model and passes the result to toTheUpperCase, which lowercases each word and
 * hands it to toTheUpperCaseSingle.
 */
package garvirex.edu.pk.helper;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import garvirex.edu.pk.R;

/**
 * Small shared helpers for messages, views and text case.
 */
public class Helper {

    public static void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void serverNotResponding(Context context) {
        showToast(context, context.getString(R.string.server_not_responding));
    }

    public static void noNetworkMessage(Context context) {
        showToast(context, context.getString(R.string.no_network));
    }

    public static void setBackground(Context context, View view, int drawable) {
        ViewCompat.setBackground(view, ContextCompat.getDrawable(context, drawable));
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide the keyboard from, so nothing
        // happens.
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /**
     * Capitalises every word: "GOVT HIGH school" gives "Govt High School".
     */
    public static String toTheUpperCase(String text) {
        StringBuilder sb = new StringBuilder();
        // Splitting on single spaces keeps inner runs of spaces: "a  b" gives "A  B". A trailing
        // space is dropped because split discards trailing empty parts, and a leading one is
        // dropped because no separator is added while the builder is still empty.
        for (String word : text.split(" ")) {
            if (sb.length() > 0) sb.append(' ');
            sb.append(toTheUpperCaseSingle(word.toLowerCase()));
        }
        return sb.toString();
    }

    /**
     * Capitalises the first letter only: "result announced" gives "Result announced".
     */
    public static String toTheUpperCaseSingle(String text) {
        // Null and empty text come back unchanged, so the substring calls below never see an empty
        // string.
        if (text == null || text.isEmpty()) return text;
        return text.substring(0, 1).toUpperCase() + text.substring(1);
    }

    public static String getDeviceName() {
        return toTheUpperCase(Build.MANUFACTURER + " " + Build.MODEL);
    }
}
