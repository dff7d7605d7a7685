/*
 * Fetches one listing's details with a GET that passes rental_id as a query parameter and no auth
 * token. The response is a JSON object whose "listing" entry is parsed with a Gson that has
 * LDPListingTypeAdapterFactory registered.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.typeadapters.LDPListingTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class LDPRequest extends GsonRequest<LDPListing> {

    private static final String LISTING_KEY = "listing";

    public LDPRequest(String listingId, Response.Listener<LDPListing> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url(listingId), listener, errorListener);
    }

    protected static String url(String listingId) {
        List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
        queryParams.add(new BasicNameValuePair(RENTAL_ID_API_KEY, listingId));
        return requestHelper.constructUrl(Endpoints.LDP_PATH, queryParams);
    }

    @Override
    protected LDPListing parseJson(String json) {
        // A Gson with the adapter factory is built on each parse instead of using the base gson
        // field, so LDPListing is read through the custom adapters.
        Gson gson = new GsonBuilder().registerTypeAdapterFactory(
                new LDPListingTypeAdapterFactory()).create();
        Type type = new TypeToken<Map<String, LDPListing>>(){}.getType();
        Map<String, LDPListing> response = gson.fromJson(json, type);
        // If the response has no "listing" key, null is delivered to the listener.
        return response.get(LISTING_KEY);
    }
}
