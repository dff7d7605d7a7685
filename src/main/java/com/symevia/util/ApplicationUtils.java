/*
 * Reads device state through the module's application context. It checks the system airplane-mode
 * setting and whether the active network is connected or connecting.
 */
package com.symevia.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;

import com.symevia.ApartmentListModule;

public class ApplicationUtils {

    /**
     * Returns true if airplane mode is active, false otherwise.
     */
    public static boolean isAirplaneModeOn() {
        boolean flightModeOn;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // A missing setting reads as 0, which counts as off; any nonzero value means on.
            flightModeOn = Settings.System
                    .getInt(ApartmentListModule.getContext().getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        } else {
            flightModeOn = Settings.System
                    .getInt(ApartmentListModule.getContext().getContentResolver(),
                            Settings.System.AIRPLANE_MODE_ON, 0) != 0;
        }
        return flightModeOn;
    }

    /**
     * Checking the network connection.
     */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) ApartmentListModule.getContext().
                getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network this is null, and the method returns false; a network that is
        // still connecting counts as connected.
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnectedOrConnecting();
    }
}
