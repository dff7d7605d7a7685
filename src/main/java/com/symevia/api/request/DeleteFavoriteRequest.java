/*
 * Removes one favorite with a DELETE to the favorites path plus the id, with the auth token in the
 * query string.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.SimpleResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

public class DeleteFavoriteRequest extends GsonRequest<SimpleResponse> {

    public DeleteFavoriteRequest(Integer favoriteId,
            Response.Listener<SimpleResponse> successListener,
            Response.ErrorListener failureListener) {
        super(Method.DELETE, url(favoriteId), successListener, failureListener);
    }

    private static String url(Integer favoriteId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(requestHelper.authTokenNameValuePair());
        // For example, id 42 gives the path FAVORITES_PATH + "/42". A null id is formatted as
        // "/null".
        return requestHelper.constructUrl(String.format("%s/%s", Endpoints.FAVORITES_PATH, favoriteId), params);
    }

    @Override
    public SimpleResponse parseJson(String json) {
        Type type = new TypeToken<SimpleResponse>(){}.getType();
        return gson.fromJson(json, type);
    }
}
