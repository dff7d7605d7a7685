/*
 * Holds up to ten saved-search results keyed by saved search id and still requests fresh data on
 * every lookup. getSavedSearchResults returns whatever is cached now, which may be null. The
 * request's listener stores the fresh result and then forwards it to the caller's listener.
 */
package com.symevia.model.cache;

import android.support.v4.util.LruCache;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.model.SavedSearchResults;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class SSRLruCache {
    private static final int SSR_CACHE_SIZE = 10;
    @Inject
    SavedSearchAPI savedSearchAPI;
    private final LruCache<Integer, SavedSearchResults> ssrCache;

    @Inject
    public SSRLruCache() {
        ApartmentListModule.getContext().inject(this);
        ssrCache = new LruCache<>(SSR_CACHE_SIZE);
    }

    public SavedSearchResults getSavedSearchResults(
            int savedSearchId,
            Response.Listener<SavedSearchResults> successListener,
            Response.ErrorListener failureListener) {
        // The request is sent before the cache is read, so the caller gets the cached copy right
        // away and the fresh one later through successListener.
        savedSearchAPI.getSavedSearchResults(savedSearchId, updateCacheListener(successListener),
                failureListener);
        return ssrCache.get(savedSearchId);
    }

    private Response.Listener<SavedSearchResults> updateCacheListener(
            final Response.Listener<SavedSearchResults> ssrListener) {
        return new Response.Listener<SavedSearchResults>() {
            @Override
            public void onResponse(SavedSearchResults ssrResults) {
                // The entry is keyed by the id carried in the response, not by the id that was
                // requested.
                ssrCache.put(ssrResults.getId(), ssrResults);
                ssrListener.onResponse(ssrResults);
            }
        };
    }
}
