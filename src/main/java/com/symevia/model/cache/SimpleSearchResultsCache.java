/*
 * Implements SearchResultCache without any caching. Each call forwards straight to ListingsAPI
 * with the injected filter and the caller's listeners, and passes this object as the last
 * argument. Each method returns an empty map or an absent Optional, so all data comes back through
 * the callbacks.
 */
package com.symevia.model.cache;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.google.common.base.Function;
import com.google.common.base.Optional;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class SimpleSearchResultsCache implements SearchResultCache {

    private static final String TAG = SimpleSearchResultsCache.class.getSimpleName();

    @Inject ListingsAPI api;
    @Inject Filter filter;

    @Inject public SimpleSearchResultsCache() {
        ApartmentListModule.getContext().inject(this);
    }

    @Override
    public void idsForFilter(
            Response.Listener<List<SearchPin>> successListener,
            Response.ErrorListener failureListener) {
        api.searchPinsForFilter(filter, successListener, failureListener, this);
    }

    @Override
    public Map<String, SRPListing> searchResultsForPins(
            Collection<SearchPin> pins,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener,
            Runnable cancellationCallback) {
        // Converts the pins to ids in iteration order; Collections2.transform gives a view, and
        // newArrayList copies it into a list for the API.
        api.srpListingsForIds(
                Lists.newArrayList(Collections2.transform(pins, searchPinToId())),
                successListener,
                failureListener,
                cancellationCallback,
                this
        );
        // Nothing is held locally, so the immediate result is always empty.
        return Collections.emptyMap();
    }

    @Override
    public Optional<LDPListing> detailsForId(
            String id,
            Response.Listener<LDPListing> successListener,
            Response.ErrorListener failureListener) {
        // Unlike the bounded cache, no search bounds are sent; this object goes in the last
        // position instead.
        api.ldpListingForId(
                id,
                successListener,
                failureListener,
                this
        );
        return Optional.absent();
    }

    @Override
    public Map<String, SRPListing> searchResultsForIds(
            List<String> rentalIds,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener) {
        // No cancellation callback is given for id lookups, so null is passed in that position.
        api.srpListingsForIds(
                rentalIds,
                successListener,
                failureListener,
                null,
                this
        );
        return Collections.emptyMap();
    }

    /**
     * Creates a new Function on each call that maps a pin to its id.
     */
    private Function<SearchPin, String> searchPinToId() {
        return new Function<SearchPin, String>() {
            @Override
            public String apply(SearchPin searchPin) {
                return searchPin.getId();
            }
        };
    }
}
