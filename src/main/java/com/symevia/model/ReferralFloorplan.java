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

    /**
     * Shown in the form's floorplan spinner and posted as "floorplan": beds and baths as the
     * server's floorplan_choices write them, e.g. "2 bd / 1.5 ba", "0 bd / 1 ba".
     */
    @Override
    public String toString() {
        String baths = numBaths == (int) numBaths ? String.valueOf((int) numBaths) : String.valueOf(numBaths);
        return numBeds + " bd / " + baths + " ba";
    }

}
