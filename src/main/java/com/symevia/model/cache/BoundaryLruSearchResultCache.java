/*
 * Caches map pins for the area searched by the last fetch, and listing summaries by id, so map
 * moves inside that area are answered without a network call. idsForFilter compares the injected
 * live filter with filterSnapshot, which is built from the filter at the last fetch. When the
 * filter changed or the view leaves the search bounds, it refetches, and the response listener
 * replaces searchCache. Otherwise it returns the cached pins that fall inside the current map
 * bounds. Summary lookups split ids into hits, returned at once, and misses, which are fetched and
 * stored into srpCache by updateSrpCacheListener.
 */
package com.symevia.model.cache;

import android.support.v4.util.LruCache;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ApiHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

public class BoundaryLruSearchResultCache implements SearchResultCache {
    private static final String TAG = BoundaryLruSearchResultCache.class.getSimpleName();
    /**
     * Limit on srpCache entries; with LruCache's default size of one per entry, the least recently
     * used listing is evicted past 200.
     */
    private static final int SRP_CACHE_SIZE = 200;
    @Inject
    ListingsAPI listingsAPI;
    @Inject
    Filter filter;
    /**
     * Filter state at the last pin fetch; it stays null until the first fetch, which makes
     * shouldInvalidateCache return true.
     */
    private Filter filterSnapshot;
    private final LruCache<String, SRPListing> srpCache;
    /**
     * False forces the next idsForFilter to fetch; it becomes true again only once a pin response
     * has refilled searchCache.
     */
    private boolean isCacheValid = true;
    /**
     * Pins from the most recent fetch, kept in insertion order and wrapped for locking because the
     * response listener replaces its contents.
     */
    private final Set<SearchPin> searchCache;


    public BoundaryLruSearchResultCache() {
        ApartmentListModule.getContext().inject(this);
        searchCache = Collections.synchronizedSet(new LinkedHashSet<SearchPin>());
        srpCache = new LruCache<>(SRP_CACHE_SIZE);
    }

    @Override
    public void idsForFilter(
            final Response.Listener<List<SearchPin>> successListener,
            final Response.ErrorListener failureListener) {
        // Bounds are too large, fail fast
        if (ApiHelper.areBoundsTooLarge(filter)) {
            // Marks the cache stale so the next call with acceptable bounds refetches instead of
            // serving old pins.
            isCacheValid = false;
            failureListener.onErrorResponse(new VolleyError("Filter not valid"));
        } else {
            // Only do work when cache is not valid or if current filter falls outside bound
            if (shouldInvalidateCache(filter)) {
                isCacheValid = false;
            }

            if (!isCacheValid) {
                // The snapshot is taken before the request goes out, so later comparisons are made
                // against the filter that produced the pending response.
                filterSnapshot = new BaseFilter(filter);
                listingsAPI.searchPinsForFilter(filter,
                        updateSearchBoundsListener(successListener), failureListener, this);
            } else {
                // Sets.filter returns a live view, so it is copied into a list before it is handed
                // to the listener.
                Set<SearchPin> inBounds = Sets.filter(searchCache,
                        insideBounds(filter.getMapBounds()));
                successListener.onResponse(Lists.newArrayList(inBounds));
            }
        }
    }

    /**
     * Returns cached summaries immediately and requests only the missing ids; the listener later
     * gets just the fetched listings, not the hits. For example, pins A, B and C with only B
     * cached return {B} now and request [A, C].
     */
    @Override
    public Map<String, SRPListing> searchResultsForPins(
            final Collection<SearchPin> pins,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener,
            Runnable cancellationCallback) {
        // Check if we have all the SRPListings
        Map<String, SRPListing> cacheHits = new HashMap<>();
        List<String> cacheMisses = new ArrayList<>();
        for (SearchPin pin : pins) {
            String pinId = pin.getId();
            SRPListing data = srpCache.get(pinId);
            if (data == null) {
                cacheMisses.add(pinId);
            } else {
                cacheHits.put(pinId, data);
            }
        }

        // When every pin is cached, no request is made and the success listener is not called for
        // this lookup.
        if (!cacheMisses.isEmpty()) {
            listingsAPI.srpListingsForIds(cacheMisses,
                    updateSrpCacheListener(successListener), failureListener, cancellationCallback,
                    this);
        }

        return cacheHits;
    }

    /**
     * Same hit and miss split as searchResultsForPins, except that the request is issued whatever
     * the miss count and no cancellation callback is passed.
     */
    @Override
    public Map<String, SRPListing> searchResultsForIds(
            List<String> rentalIds,
            Response.Listener<Map<String, SRPListing>> successListener,
            Response.ErrorListener failureListener) {
        Map<String, SRPListing> cacheHits = new HashMap<>();
        List<String> cacheMisses = new ArrayList<>();
        for (String id : rentalIds) {
            SRPListing data = srpCache.get(id);
            if (data == null) {
                cacheMisses.add(id);
            } else {
                cacheHits.put(id, data);
            }
        }
        listingsAPI.srpListingsForIds(cacheMisses,
                updateSrpCacheListener(successListener),
                failureListener, null, this);
        return cacheHits;
    }

    @Override
    public Optional<LDPListing> detailsForId(
            String id,
            Response.Listener<LDPListing> successListener,
            Response.ErrorListener failureListener) {
        // Sends the search bounds derived from filterSnapshot's map bounds, so a pin fetch must
        // have set the snapshot first. Nothing is cached here; details arrive only through the
        // listener.
        listingsAPI.ldpListingForId(id, successListener, failureListener,
                ApiHelper.getSearchBounds(filterSnapshot.getMapBounds()));

        return Optional.absent();
    }

    /**
     * Returns true when there is no snapshot, when either corner of the current map bounds lies
     * outside the search bounds derived from the snapshot, or when the snapshot reports the filter
     * differs. For example, panning so the northeast corner leaves the searched area forces a
     * refetch even with unchanged filter settings.
     */
    public boolean shouldInvalidateCache(Filter filter) {
        if (filterSnapshot != null) {
            LatLngBounds summaryBounds = filter.getMapBounds();
            LatLngBounds searchBounds = ApiHelper.getSearchBounds(filterSnapshot.getMapBounds());

            boolean boundsChanged = !(searchBounds.contains(summaryBounds.northeast)
                    && searchBounds.contains(summaryBounds.southwest));
            return boundsChanged || filterSnapshot.isDifferentThan(filter);
        } else {
            return true;
        }
    }

    /**
     * Compares live and snapshot map bounds exactly with equals, unlike shouldInvalidateCache,
     * which allows movement inside the search bounds; a missing filter or snapshot counts as a
     * change.
     */
    public boolean locationChanged() {
        if (filter != null && filterSnapshot != null) {
            return !filter.getMapBounds().equals(filterSnapshot.getMapBounds());
        } else {
            return true;
        }
    }

    /**
     * Creates a listener that gets called when we get new pins, specifically it updates the
     * searchBounds and the search cache.
     * @param searchpinListener listener to call when cache has been updated
     * @return Response.Listener a listener that filters out search pins that are out of bounds
     */
    private Response.Listener<List<SearchPin>> updateSearchBoundsListener(
            final Response.Listener<List<SearchPin>> searchpinListener) {

        return new Response.Listener<List<SearchPin>>() {
            @Override
            public void onResponse(List<SearchPin> searchResults) {
                // The set is cleared and refilled under its own lock, so code iterating while
                // holding that lock never sees it half replaced.
                synchronized (searchCache) {
                    searchCache.clear();
                    searchCache.addAll(searchResults);
                }
                // Search cache is now valid
                isCacheValid = true;
                // A subset of the returned pins may now actually be out of bounds
                Set<SearchPin> inBounds = Sets.filter(searchCache,
                        insideBounds(filter.getMapBounds()));
                searchpinListener.onResponse(Lists.newArrayList(inBounds));
            }
        };
    }

    /**
     * Creates a listener that upserts SRPListings in the cache (note: the state of the srpCache,
     * since it is bounded is undefined, thus SearchPins should always map to IDs)
     * @param srpListener the listener to call when cache has been updated
     * @return Response.Listener
     */
    private Response.Listener<Map<String, SRPListing>> updateSrpCacheListener(
            final Response.Listener<Map<String, SRPListing>> srpListener) {
        return new Response.Listener<Map<String, SRPListing>>() {
            @Override
            public void onResponse(Map<String, SRPListing> srpResults) {
                // Every returned listing is stored; put replaces any entry with the same id and
                // may evict the least recently used ones.
                for (String k : srpResults.keySet()) {
                    srpCache.put(k, srpResults.get(k));
                }
                srpListener.onResponse(srpResults);
            }
        };
    }

    /**
     * Builds a LatLng from each pin's coordinates and tests it against the bounds captured when
     * the predicate was created, not the filter's bounds at the time apply runs.
     */
    private Predicate<SearchPin> insideBounds(final LatLngBounds mapBounds) {
        return new Predicate<SearchPin>() {
            @Override
            public boolean apply(SearchPin searchPin) {
                return mapBounds.contains(new LatLng(searchPin.getLat(),
                        searchPin.getLng()));
            }
        };
    }
}
