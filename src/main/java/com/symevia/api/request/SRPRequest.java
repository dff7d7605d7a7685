/*
 * Fetches listing details for a set of rentals with a GET. Its rental_ids parameter is the ids
 * joined by commas, so ["12", "34"] becomes 12,34 before URL encoding. No auth token is added to
 * this URL.
 */
package com.symevia.api.request;

import android.text.TextUtils;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.model.listing.SRPListing;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Request for updating pins in SRP page.
 */
public class SRPRequest extends GsonRequest<List<SRPListing>> {

    // Json key for list of listings to update on SRP.
    public static final String SRP_KEY = "srp_listings";
    // Query key for the comma separated rental ids to fetch.
    public static final String RENTAL_IDS_KEY = "rental_ids";


    public SRPRequest(List<String> rentalIds, Response.Listener<List<SRPListing>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url(rentalIds), listener, errorListener);
    }

    protected static String url(List<String> rentalIds) {
        List<NameValuePair> queryParams = new ArrayList<>();
        queryParams.add(new BasicNameValuePair(RENTAL_IDS_KEY, TextUtils.join(",", rentalIds)));

        return requestHelper.constructUrl(Endpoints.SRP_PATH, queryParams);
    }

    @Override
    protected List<SRPListing> parseJson(final String response) {
        // The reply is read as an object that maps keys to listing lists. Only the srp_listings
        // entry is returned, so a reply without that key yields null.
        Type listType = new TypeToken<Map<String,List<SRPListing>>>() {}.getType();
        Map<String, List<SRPListing>> responseMap = gson.fromJson(response, listType);
        return responseMap.get(SRP_KEY);
    }
}
