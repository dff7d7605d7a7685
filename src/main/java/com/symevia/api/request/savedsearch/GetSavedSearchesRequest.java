/*
 * Fetches saved searches with an authenticated GET and delivers them as a list of
 * SavedSearchFilter. url() is static because it is evaluated as an argument to the superclass
 * constructor. parseJson reads the JSON into a SavedSearchesResponse wrapper and returns its list.
 */
package com.symevia.api.request.savedsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.savedsearch.SavedSearchesResponse;
import com.symevia.model.filter.SavedSearchFilter;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

public class GetSavedSearchesRequest extends GsonRequest<List<SavedSearchFilter>> {

    public GetSavedSearchesRequest(Response.Listener<List<SavedSearchFilter>> success, Response.ErrorListener error) {
        super(Request.Method.GET, url(), success, error);
    }

    private static String url() {
        List<NameValuePair> params = Lists.newArrayList(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.SAVED_SEARCH_PATH, params);
    }

    @Override
    public List<SavedSearchFilter> parseJson(String data) {
        // The reply is parsed as a wrapper object rather than a bare array, and the list is taken
        // out of it.
        Type type = new TypeToken<SavedSearchesResponse>(){}.getType();
        SavedSearchesResponse response = gson.fromJson(data, type);
        return response.getSavedSearches();
    }
}
