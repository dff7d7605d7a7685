/*
 * Asks for suggestions related to one rental with a GET whose query carries the rental_id and then
 * the user's auth token. The whole reply is parsed into a SuggestionsResponse.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.SuggestionsResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SuggestionsRequest extends GsonRequest<SuggestionsResponse> {

    private static final String RENTAL_ID_KEY = "rental_id";

    public SuggestionsRequest(String rentalId, Response.Listener<SuggestionsResponse> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url(rentalId), listener, errorListener);
    }

    private static String url(String rentalId) {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair(RENTAL_ID_KEY, rentalId));
        // The token pair is read from the stored user while the URL is built during construction,
        // so the token in effect at that moment is the one sent.
        params.add(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.SUGGESTIONS_PATH, params);
    }

    @Override
    public SuggestionsResponse parseJson(String response) {
        Type suggestionsType = new TypeToken<SuggestionsResponse>() {}.getType();
        return gson.fromJson(response, suggestionsType);
    }
}
