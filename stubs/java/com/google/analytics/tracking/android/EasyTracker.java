// Stand-in for com.google.analytics.tracking.android.EasyTracker (Google Analytics v3): the one
// tracker of the app. It keeps the fields set on it and logs each hit, with those fields, instead
// of sending it.
package com.google.analytics.tracking.android;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public final class EasyTracker {
    private static final String TAG = "EasyTracker";
    private static EasyTracker instance;

    private final Map<String, String> fields = new HashMap<String, String>();

    private EasyTracker() {
    }

    /**
     * The context is ignored here, while the real EasyTracker reads its settings from the app's
     * analytics.xml.
     */
    public static synchronized EasyTracker getInstance(Context context) {
        if (instance == null) {
            instance = new EasyTracker();
        }
        return instance;
    }

    /**
     * The field rides along with every later hit; a null value clears it.
     */
    public synchronized void set(String field, String value) {
        if (value == null) {
            fields.remove(field);
        } else {
            fields.put(field, value);
        }
    }

    /**
     * The hit's own fields win over the tracker's.
     */
    public synchronized void send(Map<String, String> hit) {
        Map<String, String> all = new TreeMap<String, String>(fields);
        all.putAll(hit);
        Log.d(TAG, "hit " + all);
    }
}
