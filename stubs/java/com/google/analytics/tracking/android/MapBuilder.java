// Stand-in for com.google.analytics.tracking.android.MapBuilder (Google Analytics v3): builds the
// field map of one hit.
package com.google.analytics.tracking.android;

import java.util.HashMap;
import java.util.Map;

public final class MapBuilder {
    private final Map<String, String> fields = new HashMap<String, String>();

    /**
     * Private here; the real MapBuilder offers a public set for any field.
     */
    private MapBuilder set(String field, String value) {
        // A null value leaves the field out of the hit.
        if (value != null) {
            fields.put(field, value);
        }
        return this;
    }

    public static MapBuilder createAppView() {
        return new MapBuilder().set("&t", "appview");
    }

    public static MapBuilder createEvent(String category, String action, String label,
            Long value) {
        return new MapBuilder().set("&t", "event").set("&ec", category).set("&ea", action)
                .set("&el", label).set("&ev", value == null ? null : value.toString());
    }

    public Map<String, String> build() {
        return new HashMap<String, String>(fields);
    }
}
