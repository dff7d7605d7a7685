// Stand-in for com.crashlytics.android.Crashlytics (crash reporting): logs what would be
// reported.
package com.crashlytics.android;

import android.content.Context;
import android.util.Log;

public final class Crashlytics {
    private static final String TAG = "Crashlytics";

    private Crashlytics() {
    }

    public static void start(Context context) {
        Log.d(TAG, "start");
    }

    /**
     * A non-fatal report.
     */
    public static void logException(Throwable throwable) {
        // Only logs; real Crashlytics records the report and uploads it.
        Log.w(TAG, "non-fatal", throwable);
    }
}
