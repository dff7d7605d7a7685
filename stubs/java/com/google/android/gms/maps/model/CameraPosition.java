// Stand-in for com.google.android.gms.maps.model.CameraPosition (Google Play services maps):
// the camera's target and zoom, the parts the app reads.
package com.google.android.gms.maps.model;

/**
 * Lacks the tilt and bearing that the library's CameraPosition also carries.
 */
public final class CameraPosition {
    public final LatLng target;
    public final float zoom;

    public CameraPosition(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    public static CameraPosition fromLatLngZoom(LatLng target, float zoom) {
        return new CameraPosition(target, zoom);
    }
}
