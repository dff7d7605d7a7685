// Stand-in for com.google.android.gms.maps.model.VisibleRegion (Google Play services maps): the
// box a map's projection shows, the part the app reads.
package com.google.android.gms.maps.model;

/**
 * Lacks the library's four corner points.
 */
public final class VisibleRegion {
    public final LatLngBounds latLngBounds;

    public VisibleRegion(LatLngBounds latLngBounds) {
        this.latLngBounds = latLngBounds;
    }
}
