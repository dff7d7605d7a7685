/*
 * Sends an authenticated DELETE for one saved search, addressed by its id in the path, and returns
 * the server's reply parsed as a SimpleResponse. No body or JSON headers are set.
 */
package com.symevia.api.request.savedsearch;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.SimpleResponse;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;

public class DeleteSavedSearchRequest extends GsonRequest<SimpleResponse> {

    public DeleteSavedSearchRequest(int savedSearchId, Response.Listener<SimpleResponse> success, Response.ErrorListener error) {
        super(Request.Method.DELETE, url(savedSearchId), success, error);
    }

    private static String url(int savedSearchId) {
        List<NameValuePair> params = Lists.newArrayList(requestHelper.authTokenNameValuePair());
        // The id becomes the last path segment, so id 42 gives the saved-search path followed by
        // "/42", with the auth token pair passed to constructUrl as params.
        return requestHelper.constructUrl(String.format("%s/%s", Endpoints.SAVED_SEARCH_PATH, savedSearchId), params);
    }

    @Override
    protected SimpleResponse parseJson(String data) {
        Type type = new TypeToken<SimpleResponse>(){}.getType();
        return gson.fromJson(data, type);
    }
}
