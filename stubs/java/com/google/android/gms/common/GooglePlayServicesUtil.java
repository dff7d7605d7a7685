// Stand-in for com.google.android.gms.common.GooglePlayServicesUtil (Google Play services): the
// licence text the legal screen shows.
package com.google.android.gms.common;

import android.content.Context;

public final class GooglePlayServicesUtil {
    private GooglePlayServicesUtil() {
    }

    /**
     * The licence notices of the Play services code in this build: the stand-ins are the app's
     * own code and carry none.
     */
    public static String getOpenSourceSoftwareLicenseInfo(Context context) {
        return "Google Play services is replaced by stand-ins in this build; "
                + "they include no open source software.";
    }
}
