/*
 * Finds the device's most recent known fix through LocationManager, with a connected flag that
 * owners turn on and off around their active period. Creating an instance injects Analytics from
 * the application's graph, so it must happen after the app has started. Both connecting with no
 * enabled provider and a refused location read send the same warning.
 */
package com.symevia.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.symevia.ApartmentListModule;

import javax.inject.Inject;

/**
 * Gives the device's last known location from the platform's LocationManager while connected.
 * Owners connect it when they start and disconnect it when they stop.
 */
public class CurrentLocationProvider {
    private static final String TAG = CurrentLocationProvider.class.getSimpleName();

    @Inject Analytics analytics;

    /**
     * Null if the system gives no location service. Each method then treats it as having no
     * location.
     */
    private final LocationManager locationManager;
    private boolean connected;

    public CurrentLocationProvider(Context context) {
        ApartmentListModule.getContext().inject(this);
        locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Logs a warning when no location provider is enabled, since then no location can be known.
     */
    public void connectClient() {
        // The flag is set even when no provider is enabled, so a later getLastLocation still asks
        // and may find a provider enabled by then.
        connected = true;
        if (locationManager == null || locationManager.getProviders(true).isEmpty()) {
            analytics.logWarn(TAG, Analytics.NO_LOCATION_SERVICES);
        }
    }

    public void disconnectClient() {
        connected = false;
    }

    /**
     * The most recent fix among the enabled providers. Null when not connected, when no provider
     * has a fix, or when the app may not read the location.
     */
    public Location getLastLocation() {
        if (!connected || locationManager == null) {
            return null;
        }
        Location best = null;
        try {
            for (String provider : locationManager.getProviders(true)) {
                Location location = locationManager.getLastKnownLocation(provider);
                // Keeps the newest fix by timestamp. For example, a GPS fix at time 1000 loses to
                // a network fix at time 5000.
                if (location != null && (best == null || location.getTime() > best.getTime())) {
                    best = location;
                }
            }
        } catch (SecurityException e) {
            analytics.logWarn(TAG, Analytics.NO_LOCATION_SERVICES);
            return null;
        }
        return best;
    }
}
