/*
 * Pairs a saved search id with the list of listings it returned, keeping the list as passed in.
 */
package com.symevia.model;

import com.symevia.model.listing.SavedSearchListingWrapper;

import java.util.Date;
import java.util.List;

public class SavedSearchResults {

    private final int id;
    private final List<SavedSearchListingWrapper> listings;

    public SavedSearchResults(int id, List<SavedSearchListingWrapper> results) {
        this.id = id;
        listings = results;
    }

    public int getId() {
        return id;
    }

    public List<SavedSearchListingWrapper> getListings() {
        return listings;
    }

    /**
     * Counts listings whose found time is strictly after date, so a listing found exactly at date
     * is not counted; the list and every found time must be non-null.
     */
    public int countResultsAfter(Date date) {
        int count = 0;

        for (SavedSearchListingWrapper result : getListings()) {
            if (result.getFoundAt().after(date)) {
                count++;
            }
        }
        return count;
    }
}
