/*
 * A singleton facade that turns saved-search operations into Volley requests and adds them to the
 * inherited requestQueue. Every request wraps the caller's error listener in an AuthErrorListener
 * in BACKGROUND mode, so results reach the caller only through the two listeners. Methods whose
 * request builds a JSON body catch JSONException and log it through analytics. In that case
 * nothing is queued and neither listener is called. The constructor injects the instance itself,
 * so analytics is set before any method can use it.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.request.savedsearch.CreateSavedSearchRequest;
import com.symevia.api.request.savedsearch.DeleteSavedSearchRequest;
import com.symevia.api.request.savedsearch.GetSavedSearchesRequest;
import com.symevia.api.request.savedsearch.SavedSearchListingsRequest;
import com.symevia.api.request.savedsearch.UpdateSavedSearchRequest;
import com.symevia.api.response.SimpleResponse;
import com.symevia.model.SavedSearchResults;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.model.listing.SavedSearchListingWrapper;
import com.symevia.util.Analytics;
import com.symevia.util.AuthErrorListener;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class SavedSearchAPI extends RequestQueueManager {

    /**
     * Passed to UpdateSavedSearchRequest to say whether an update also marks the saved search as
     * viewed.
     */
    public static enum MarkSavedSearch {
        MARK_VIEWED,
        LEAVE_UNVIEWED,
    }

    private static final String TAG = SavedSearchAPI.class.getSimpleName();

    @Inject
    Analytics analytics;

    @Inject
    public SavedSearchAPI() {
        // Injects this instance through the object returned by ApartmentListModule.getContext(),
        // so the fields are filled even when the class is built with new rather than by the
        // adapter.
        ApartmentListModule.getContext().inject(this);
    }

    public void createSavedSearch(Filter filter,
            Response.Listener<SavedSearchFilter> successListener,
            Response.ErrorListener failureListener) {
        try {
            CreateSavedSearchRequest request = new CreateSavedSearchRequest(filter, successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
            requestQueue.add(request);
        } catch (JSONException e) {
            // On a JSON failure the request is dropped: the caller's listeners never fire, and
            // only the analytics log records it.
            analytics.logInvalidState(TAG, "Bad JSON for create saved search request");
        }
    }

    public void updateSavedSearch(Filter filter, int savedSearchId,
            MarkSavedSearch markSearchViewed,
            Response.Listener<SavedSearchFilter> successListener,
            Response.ErrorListener failureListener) {
        try {
            // Optional.fromNullable turns a null filter into absent. A caller can therefore send
            // only the viewed flag without changing the filter.
            UpdateSavedSearchRequest request = new UpdateSavedSearchRequest(
                    Optional.fromNullable(filter), savedSearchId, markSearchViewed,
                    successListener, new AuthErrorListener(failureListener,
                            AuthErrorListener.UpdateMode.BACKGROUND));
            requestQueue.add(request);
        } catch (JSONException e) {
            analytics.logInvalidState(TAG, "Bad JSON for update saved search request");
        }
    }

    public void markSavedSearchViewed(int savedSearchId,
            Response.Listener<SavedSearchFilter> successListener,
            Response.ErrorListener failureListener) {
        try {
            // Equivalent to updateSavedSearch with a null filter and MARK_VIEWED.
            UpdateSavedSearchRequest request = new UpdateSavedSearchRequest(Optional.<Filter>absent(),
                    savedSearchId, MarkSavedSearch.MARK_VIEWED, successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
            requestQueue.add(request);
        } catch (JSONException e) {
            analytics.logInvalidState(TAG, "Bad JSON for update saved search request");
        }
    }

    public void getSavedSearches(Response.Listener<List<SavedSearchFilter>> successListener,
            Response.ErrorListener failureListener,
            Object tag) {
        GetSavedSearchesRequest request = new GetSavedSearchesRequest(successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        // Runs before the new request is tagged and queued, so it can only affect earlier requests
        // under this tag. Repeated calls with one tag leave only the latest fetch live.
        cancelRequestsForTag(tag);
        request.setTag(tag);
        requestQueue.add(request);
    }

    public void getSavedSearchesBypassCache(Response.Listener<List<SavedSearchFilter>> successListener,
            Response.ErrorListener failureListener) {
        GetSavedSearchesRequest request = new GetSavedSearchesRequest(successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        // With caching off, Volley neither serves this request from its cache nor stores the
        // response, so the list always comes from the network.
        request.setShouldCache(false);
        requestQueue.add(request);
    }

    public void deleteSavedSearch(int savedSearchId,
            Response.Listener<SimpleResponse> successListener,
            Response.ErrorListener failureListener) {
        // No try block here, because this constructor declares no JSONException.
        DeleteSavedSearchRequest request = new DeleteSavedSearchRequest(savedSearchId,
            successListener, new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        requestQueue.add(request);
    }

    public void getSavedSearchResults(int savedSearchId,
            Response.Listener<SavedSearchResults> successListener,
            Response.ErrorListener failureListener) {
        // An id of -1 is answered right away with empty results, without a request.
        if (savedSearchId == SavedSearchFilter.NO_SEARCH_ID) {
            // A fresh mutable empty list, so the listener may modify it.
            List<SavedSearchListingWrapper> results = Lists.newArrayList();
            // On this path the success listener is called synchronously, on the caller's thread,
            // before the method returns. On the network path it is called later, through the
            // queue.
            successListener.onResponse(
                    new SavedSearchResults(SavedSearchFilter.NO_SEARCH_ID, results));
        } else {
            SavedSearchListingsRequest request = new SavedSearchListingsRequest(savedSearchId,
                    successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
            requestQueue.add(request);
        }
    }
}
