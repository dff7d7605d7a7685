/*
 * Sends search-pin, SRP, LDP and flag-listing requests onto the inherited Volley queue. The search
 * and SRP calls first cancel earlier requests that share their tag. LDP fetches check the queue's
 * cache and fully expire any entry whose server date is more than fifteen minutes old, so a stale
 * listing is fetched again.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.Cache;
import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.request.FlagListingRequest;
import com.symevia.api.request.LDPRequest;
import com.symevia.api.request.SRPRequest;
import com.symevia.api.request.SearchRequest;
import com.symevia.api.response.FlagListingsResponse;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.google.common.base.Function;
import com.google.common.collect.Maps;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class ListingsAPI extends RequestQueueManager {

    private static final String TAG = ListingsAPI.class.getSimpleName();
    /**
     * 900,000 ms; an entry is invalidated only when it is strictly older than this.
     */
    private static final long LDP_LISTING_INVALIDATE = TimeUnit.MINUTES.toMillis(15);

    @Inject
    public ListingsAPI() {
        ApartmentListModule.getContext().inject(this);
    }

    public void searchPinsForFilter(Filter filter,
            Response.Listener<List<SearchPin>> successListener,
            Response.ErrorListener failureListener, Object tag) {
        cancelRequestsForTag(tag);

        SearchRequest request = new SearchRequest(filter, successListener, failureListener);
        request.setTag(tag);

        requestQueue.add(request);
    }

    /**
     * Cancels earlier requests with this tag, then turns the returned list into a map keyed by
     * listing id before calling successListener.
     */
    public void srpListingsForIds(List<String> pins,
            final Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener, Runnable cancellationCallback, Object tag) {
        cancelRequestsForTag(tag);

        Response.Listener<List<SRPListing>> listToMapListener =
                new Response.Listener<List<SRPListing>>() {
                    @Override
                    public void onResponse(List<SRPListing> data) {
                        // Guava's uniqueIndex keeps list order and throws IllegalArgumentException
                        // on a duplicate id and NullPointerException on a null id; for example,
                        // listings with ids "12" and "34" map under those two keys.
                        Map<String, SRPListing> dataMap = Maps.uniqueIndex(data,
                                new Function<SRPListing, String>() {
                                    @Override
                                    public String apply(SRPListing srpData) {
                                        return srpData.getId();
                                    }
                                });
                        successListener.onResponse(dataMap);
                    }
                };

        SRPRequest request = new SRPRequest(pins, listToMapListener, failureListener);

        request.setTag(tag);
        request.setCancelCallback(cancellationCallback);
        requestQueue.add(request);
    }

    /**
     * Unlike the search calls, this does not cancel earlier requests with the same tag.
     */
    public void ldpListingForId(String listingId, Response.Listener<LDPListing> successListener,
                                Response.ErrorListener failureListener, Object tag) {
        LDPRequest request = new LDPRequest(listingId, successListener, failureListener);
        request.setTag(tag);

        // If it's too old, invalidate it.
        if (shouldInvalidateLDP(request)) {
            // Passing fullExpire true marks the entry fully expired, so the queue goes to the
            // network instead of serving the cached copy.
            requestQueue.getCache().invalidate(request.getUrl(), true);
        }
        requestQueue.add(request);
    }

    /**
     * Returns false when nothing is cached. For example, a serverDate 20 minutes before now gives
     * 1,200,000 > 900,000, so true; exactly 15 minutes gives false.
     */
    private boolean shouldInvalidateLDP(LDPRequest request) {
        Cache.Entry entry = requestQueue.getCache().get(request.getUrl());
        if (entry != null) {
            Date now = new Date();

            long difference = now.getTime() - entry.serverDate;

            if (difference > LDP_LISTING_INVALIDATE) {
                return true;
            }
        }

        return false;
    }

    public void flagListing(String rentalId,
                            String reason,
                            Response.Listener<FlagListingsResponse> successListener,
                            Response.ErrorListener failureListener) {
        FlagListingRequest request = new FlagListingRequest(successListener, failureListener);
        request.setParams(rentalId, reason);

        requestQueue.add(request);
    }
}
