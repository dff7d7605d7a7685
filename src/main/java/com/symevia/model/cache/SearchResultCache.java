/*
 * Contract for fetching map pins, listing summaries and listing details through Volley listeners.
 * Return values carry whatever is available at once, and other data is delivered later through the
 * listeners.
 */
package com.symevia.model.cache;

import com.android.volley.Response;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.google.common.base.Optional;

import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Super simple interface defining various ops we need over the listings data
 */
public interface SearchResultCache {
    /**
     * Takes its search criteria from the implementation's own filter rather than from a parameter,
     * and reports pins only through the listeners.
     */
    void idsForFilter(
            Response.Listener<List<SearchPin>> successListener,
            Response.ErrorListener failureListener);

    /**
     * The returned map holds the results available right now; any others arrive later through
     * successListener.
     */
    Map<String, SRPListing> searchResultsForPins(
            Collection<SearchPin> pins,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener,
            Runnable cancellationCallback);

    Map<String, SRPListing> searchResultsForIds(
            List<String> rentalIds,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener);

    /**
     * The Optional gives any immediate answer; details may also arrive later through
     * successListener.
     */
    Optional<LDPListing> detailsForId(
            String id,
            Response.Listener<LDPListing> successListener,
            Response.ErrorListener failureListener);
}
