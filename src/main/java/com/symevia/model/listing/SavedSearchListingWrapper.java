/*
 * Pairs a saved-search listing with its found time, kept as an ISO 8601 string and parsed into a
 * Date on request.
 */
package com.symevia.model.listing;

import com.symevia.util.DateUtils;

import java.util.Date;

public class SavedSearchListingWrapper {

    private static final String TAG = SavedSearchListingWrapper.class.getSimpleName();

    private int id;
    private String found_at;

    private SavedSearchListing listing;

    public SavedSearchListing getListing() {
        // Each call stamps the parsed found time onto the listing so DateComparator can sort it.
        listing.setFoundDate(DateUtils.parseIso8601(found_at));
        return listing;
    }

    public Date getFoundAt() {
        // A missing found time falls back to the current time.
        return (found_at != null) ? DateUtils.parseIso8601(found_at) : new Date();
    }

}
