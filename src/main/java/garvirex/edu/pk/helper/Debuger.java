package garvirex.edu.pk.helper;

import android.util.Log;

/**
 * Logging for the whole app.
 */
public class Debuger {

    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
