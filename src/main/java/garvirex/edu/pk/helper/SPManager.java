/*
 * Lazily creates one wrapper around a private preferences file and hands the same instance to
 * every caller. Strings are read with an optional default and written asynchronously through
 * apply.
 */
package garvirex.edu.pk.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's shared preferences.
 */
public class SPManager {

    private static SPManager instance;
    private final SharedPreferences preferences;

    private SPManager(Context context) {
        // Only the application context is used, so the singleton does not keep an activity alive.
        preferences = context.getApplicationContext().getSharedPreferences("garvirex", Context.MODE_PRIVATE);
    }

    public static SPManager getInstance(Context context) {
        if (instance == null) instance = new SPManager(context);
        return instance;
    }

    public String getString(String key) {
        // A key that was never stored gives null.
        return getString(key, null);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }
}
