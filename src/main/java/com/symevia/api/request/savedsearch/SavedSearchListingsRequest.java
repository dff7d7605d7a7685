/*
 * Requests the listings of one saved search with an authenticated GET and turns the reply into a
 * SavedSearchResults value. The id goes into the path as in the delete and update requests,
 * followed by a trailing listings segment. parseJson reads a ManualSavedSearchResultsResponse and
 * rebuilds the result from its id and listings.
 */
package com.symevia.api.request.savedsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.savedsearch.ManualSavedSearchResultsResponse;
import com.symevia.model.SavedSearchResults;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;

import org.apache.http.NameValuePair;

public class SavedSearchListingsRequest extends GsonRequest<SavedSearchResults> {

    public SavedSearchListingsRequest(int savedSearchId, Response.Listener<SavedSearchResults> success, Response.ErrorListener error) {
        super(Request.Method.GET, url(savedSearchId), success, error);
    }

    private static String url(int savedSearchId) {
        List<NameValuePair> params = Lists.newArrayList(requestHelper.authTokenNameValuePair());
        // For id 7 this yields the saved-search path followed by "/7/listings".
        return requestHelper.constructUrl(String.format("%s/%s/listings", Endpoints.SAVED_SEARCH_PATH, savedSearchId), params);
    }

    @Override
    protected SavedSearchResults parseJson(String data) {
        Type type = new TypeToken<ManualSavedSearchResultsResponse>(){}.getType();
        ManualSavedSearchResultsResponse response = gson.fromJson(data, type);
        // The saved search id comes from the response body, not from the constructor argument.
        return new SavedSearchResults(response.getSavedSearchId(), Arrays.asList(response.getListings()));
    }
}
