// Stand-in for com.kahuna.sdk.KahunaAnalytics (Kahuna engagement and push): logs what would be
// reported.
package com.kahuna.sdk;

import android.content.Context;
import android.util.Log;

/**
 * None of these calls keeps state or contacts the service, so enablePush never brings a push and
 * logout has nothing to clear.
 */
public final class KahunaAnalytics {
    private static final String TAG = "KahunaAnalytics";

    /** The action of the broadcast the push receiver gets when the user taps a push. */
    public static final String ACTION_PUSH_CLICKED = "com.kahuna.sdk.push.clicked";

    private KahunaAnalytics() {
    }

    public static void setDebugMode(boolean debug) {
        Log.d(TAG, "debug mode " + debug);
    }

    public static void onAppCreate(Context context, String secretKey, String senderId) {
        Log.d(TAG, "app created for " + secretKey + ", push sender " + senderId);
    }

    public static void setPushReceiver(Class<?> receiver) {
        Log.d(TAG, "push receiver " + receiver.getName());
    }

    public static void setIconResourceId(int resourceId) {
        Log.d(TAG, "push icon " + resourceId);
    }

    public static void start() {
        Log.d(TAG, "start");
    }

    public static void stop() {
        Log.d(TAG, "stop");
    }

    public static void setUserCredential(String key, String value) {
        Log.d(TAG, "user credential " + key + "=" + value);
    }

    public static void logout() {
        Log.d(TAG, "logout");
    }

    public static void enablePush() {
        Log.d(TAG, "push enabled");
    }

    public static void disablePush() {
        Log.d(TAG, "push disabled");
    }
}
