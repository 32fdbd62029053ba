// Stand-in for Firebase Crash Reporting, a Google service that can't run here: reports go to the
// log instead.
package com.google.firebase.crash;

import android.util.Log;

public final class FirebaseCrash {

    public static void report(Throwable throwable) {
        Log.e("FirebaseCrash", "report", throwable);
    }
}
