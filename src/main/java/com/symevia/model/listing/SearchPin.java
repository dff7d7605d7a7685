/*
 * Map pin for one listing, holding its id and coordinates; two pins are equal when their ids
 * match, whatever their positions.
 */
package com.symevia.model.listing;

import com.google.android.gms.maps.model.LatLng;

public class SearchPin {
    private double lat;
    private double lon;
    private String rid;

    private LatLng position;

    public SearchPin() {

    }

    public SearchPin(String id, double lat, double lon) {
        this();
        this.rid = id;
        this.lat = lat;
        this.lon = lon;
    }

    public String getId() {
        return rid;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lon;
    }

    /**
     * Built on the first call and reused afterwards.
     */
    public LatLng getPosition() {
        if (position == null) {
            position = new LatLng(this.lat, this.lon);
        }
        return position;
    }

    @Override
    public boolean equals(Object o) {
        boolean result = true;
        if (o == this) {
            result = true;
        } else if (!(o instanceof SearchPin)) {
            result = false;
        } else {
            SearchPin pin = (SearchPin) o;
            // Only ids are compared, so pins for one listing at different coordinates are equal;
            // hashCode also uses only the id, keeping the two consistent.
            result = pin.getId().equals(this.getId());
        }
        return result;
    }

    @Override
    public int hashCode() {

        // The result is 17 * 31 plus the id's hash code.
        int prime = 17;
        int result = 31;
        result = prime * result + getId().hashCode();
        return result;
    }


}
