// Stand-in for com.google.android.gms.maps.model.LatLngBounds (Google Play services maps),
// written from the app's callers. Gson persists it, so southwest and northeast are its only
// instance fields.
package com.google.android.gms.maps.model;

/**
 * Has no builder, including or getCenter, which the library's LatLngBounds offers.
 */
public final class LatLngBounds {
    public final LatLng southwest;
    public final LatLng northeast;

    /**
     * A box whose southwest longitude is east of its northeast longitude crosses the 180th
     * meridian.
     */
    public LatLngBounds(LatLng southwest, LatLng northeast) {
        if (southwest.latitude > northeast.latitude) {
            throw new IllegalArgumentException("southern latitude exceeds northern latitude ("
                    + southwest.latitude + " > " + northeast.latitude + ")");
        }
        this.southwest = southwest;
        this.northeast = northeast;
    }

    /**
     * Edges count as inside.
     */
    public boolean contains(LatLng point) {
        boolean latitudeInside = southwest.latitude <= point.latitude
                && point.latitude <= northeast.latitude;
        boolean longitudeInside = southwest.longitude <= northeast.longitude
                ? southwest.longitude <= point.longitude && point.longitude <= northeast.longitude
                : point.longitude >= southwest.longitude || point.longitude <= northeast.longitude;
        return latitudeInside && longitudeInside;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof LatLngBounds)) return false;
        LatLngBounds other = (LatLngBounds) o;
        return southwest.equals(other.southwest) && northeast.equals(other.northeast);
    }

    @Override
    public int hashCode() {
        return 31 * southwest.hashCode() + northeast.hashCode();
    }
}
