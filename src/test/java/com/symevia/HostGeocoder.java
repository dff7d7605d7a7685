/*
 * Shadows Geocoder.getFromLocationName with one static list of addresses: setFound fills it, the
 * shadowed lookup throws IOException while the list is null and otherwise returns its first
 * maxResults entries, and the resetter clears it between tests so one test's addresses never reach
 * the next.
 */
package com.symevia;

import android.location.Address;
import android.location.Geocoder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.Resetter;

import java.io.IOException;
import java.util.List;

/**
 * Stand-in for the platform's geocoder service (Geocoder.getFromLocationName), shadowing
 * android.location.Geocoder for every test (robolectric.properties). The host has no geocoder
 * service: a lookup fails at once, as on a device without one ("Service not Available"), where
 * Robolectric would wait 15 s for an answer that never comes. A test may hand it the addresses
 * the device's service would find.
 */
@Implements(Geocoder.class)
public class HostGeocoder {

    /**
     * Shared by every Geocoder instance; null means each lookup fails.
     */
    private static List<Address> found;

    /** The addresses the device's geocoder service finds from now on, for any name. */
    public static void setFound(List<Address> addresses) {
        found = addresses;
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults,
            double lowerLeftLatitude, double lowerLeftLongitude, double upperRightLatitude,
            double upperRightLongitude) throws IOException {
        // The name and bounding box are ignored, so every query gets the same addresses.
        if (found == null) {
            throw new IOException("Service not Available");
        }
        // Capped at the list's size, so asking for 5 of 2 addresses returns both rather than
        // throwing.
        return found.subList(0, Math.min(maxResults, found.size()));
    }

    @Resetter
    public static void reset() {
        found = null;
    }
}
