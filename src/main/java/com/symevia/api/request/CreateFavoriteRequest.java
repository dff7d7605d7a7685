/*
 * A POST to the favorites path with the auth token in the query string and a JSON body holding
 * rental_id and optional notes.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.CreateFavoriteResponse;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateFavoriteRequest extends GsonRequest<CreateFavoriteResponse> {


    public CreateFavoriteRequest(String listingId, String notes,
            Response.Listener<CreateFavoriteResponse> successListener,
            Response.ErrorListener failureListener) throws JSONException {
        // JSONException from body.put propagates to the caller, and no request is created.
        super(Method.POST, url(), successListener, failureListener);
        body = new JSONObject();
        body.put(RENTAL_ID_API_KEY, listingId);
        // Null or empty notes are left out of the body entirely.
        if (notes != null && !notes.isEmpty()) {
            body.put("notes", notes);
        }
        // Setting the JSON header and leaving params null makes GsonRequest.getBody send the JSON
        // body; getHeaders then adds the auth header.
        headers = getJsonHeaders();
    }

    @Override
    public CreateFavoriteResponse parseJson(String json) {
        Type type = new TypeToken<CreateFavoriteResponse>(){}.getType();
        return gson.fromJson(json, type);
    }

    private static String url() {
        List<NameValuePair> params = Lists.newArrayList();
        params.add(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.FAVORITES_PATH, params);
    }
}
