/*
 * Listing found by a saved search, always shown as a single unit with one fixed price whatever the
 * filter. Its found date is set from outside through setFoundDate, and DateComparator orders
 * listings by that date.
 */
package com.symevia.model.listing;

import com.symevia.model.filter.Filter;

import java.util.Comparator;
import java.util.Date;

public class SavedSearchListing extends DisplayableListing {

    private String rental_id;

    private String neighborhood_name;
    private String display_name;

    private int bed;
    private float bath;

    private int price;

    private String listing_id;
    private String old_photo_0_id;

    private boolean is_phone_submission;

    private float lat;
    private float lon;

    private Date found_at;

    private boolean sponsored;

    private Boolean active;
    
    @Override
    public String getId() {
        return rental_id;
    }

    @Override
    public int getBeds() {
        return bed;
    }

    @Override
    public float getBaths() {
        return bath;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public int getPrice(Filter filter) {
        return price;
    }

    @Override
    public String getNeighborhood() {
        return (neighborhood_name == null) ? "" : neighborhood_name;
    }

    @Override
    public String getTitle() {
        return (display_name == null) ? "" : display_name;
    }

    @Override
    public boolean isPhoneSubmission() {
        return is_phone_submission;
    }

    @Override
    public boolean isActive() {
        // A missing active value counts as active.
        return (active == null) ? true : active;
    }

    public float getLat() {
        return lat;
    }

    public float getLon() {
        return lon;
    }

    public boolean isSponsored() {
        return sponsored;
    }

    public String getListingId() {
        return (listing_id == null) ? "" : listing_id;
    }

    public Date getFoundDate() {
        return found_at;
    }

    public void setFoundDate(Date foundDate) {
        found_at = foundDate;
    }

    @Override
    public boolean isUnit() {
        // Always a unit, so bedBathString uses the bed and bath counts and never the -1 range
        // values below.
        return true;
    }

    @Override
    public int getMinBeds() {
        return -1;
    }

    @Override
    public int getMinBeds(Filter filter) {
        return getMinBeds();
    }

    @Override
    public int getMaxBeds() {
        return -1;
    }

    /**
     * Orders by found date, newest first; equal dates fall back to id, also descending, so
     * listings found together keep a fixed order.
     */
    public static class DateComparator implements Comparator<SavedSearchListing> {

        @Override
        public int compare(SavedSearchListing lhs, SavedSearchListing rhs) {
            // rhs is compared with lhs, reversing the natural order so later dates sort first.
            int result = rhs.getFoundDate().compareTo(lhs.getFoundDate());

            if (result == 0) {
                result = rhs.getId().compareTo(lhs.getId());
            }

            return result;
        }
    }
}
