// Stand-in for com.facebook.AppEventsLogger (Facebook SDK app events): logs app activation and
// events.
package com.facebook;

import android.content.Context;
import android.util.Log;

public class AppEventsLogger {
    private static final String TAG = "AppEventsLogger";

    private AppEventsLogger() {
    }

    public static void activateApp(Context context, String applicationId) {
        // Only logs; the Facebook SDK reports the activation to Facebook.
        Log.d(TAG, "app activated for " + applicationId);
    }

    public static AppEventsLogger newLogger(Context context) {
        return new AppEventsLogger();
    }

    public void logEvent(String eventName) {
        Log.d(TAG, "event " + eventName);
    }
}
