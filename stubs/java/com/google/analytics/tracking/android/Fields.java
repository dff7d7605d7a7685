// Stand-in for com.google.analytics.tracking.android.Fields (Google Analytics v3): hit field
// names.
package com.google.analytics.tracking.android;

public final class Fields {
    private Fields() {
    }

    /**
     * "&cd" followed by the dimension's index, e.g. "&cd2".
     */
    public static String customDimension(int index) {
        return "&cd" + index;
    }
}
