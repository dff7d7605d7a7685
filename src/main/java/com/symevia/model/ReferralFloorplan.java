package com.symevia.model;

public class ReferralFloorplan {

    private int numBeds;
    /**
     * Baths is a float so half baths such as 1.5 can be held.
     */
    private float numBaths;

    public ReferralFloorplan(int beds, float baths) {
        numBeds = beds;
        numBaths = baths;
    }

    public int getBeds() {
        return numBeds;
    }

    public float getBaths() {
        return numBaths;
    }

}
