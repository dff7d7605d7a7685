/*
 * Fetches the user's favorites with a GET to the favorites path, sending the auth token as a query
 * parameter. parseJson names the concrete response type for Gson.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.FavoritesResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;

/**
 * Has no body or custom headers, so getHeaders sends only the auth header.
 */
public class FavoritesRequest extends GsonRequest<FavoritesResponse> {

    public FavoritesRequest(Response.Listener<FavoritesResponse> successListener,
            Response.ErrorListener failureListener) {
        super(Method.GET, url(), successListener, failureListener);
    }

    private static String url() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.FAVORITES_PATH, params);
    }

    @Override
    public FavoritesResponse parseJson(String json) {
        Type type = new TypeToken<FavoritesResponse>(){}.getType();
        return gson.fromJson(json, type);
    }
}
