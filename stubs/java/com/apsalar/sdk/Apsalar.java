// Stand-in for com.apsalar.sdk.Apsalar (Apsalar analytics): logs sessions and events.
package com.apsalar.sdk;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public final class Apsalar {
    private static final String TAG = "Apsalar";

    private Apsalar() {
    }

    public static void setFBAppId(String facebookAppId) {
        Log.d(TAG, "Facebook app id " + facebookAppId);
    }

    /**
     * Only logs; the real Apsalar SDK starts a session that it reports to its servers.
     */
    public static void startSession(Context context, String apiKey, String secret) {
        Log.d(TAG, "session started for " + apiKey);
    }

    public static void event(String name) {
        Log.d(TAG, "event " + name);
    }

    public static void eventJSON(String name, JSONObject args) {
        Log.d(TAG, "event " + name + " " + args);
    }
}
