/*
 * Marks a listing as viewed with a PUT that carries the auth token in the query string. The JSON
 * body has the form {"rental_id": id, "listing": {"viewed": "1"}}, and any JSONException from
 * building it propagates out of the constructor.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.SimpleResponse;
import com.symevia.model.listing.LDPListing;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class MarkListingViewedRequest extends GsonRequest<SimpleResponse> {

  public MarkListingViewedRequest(LDPListing listing, Response.Listener<SimpleResponse> listener,
      Response.ErrorListener errorListener) throws JSONException {
    super(Method.PUT, url(), listener, errorListener);
    body = new JSONObject();
    body.put(RENTAL_ID_API_KEY, listing.getId());
    JSONObject listingJSON = new JSONObject();
    // viewed is sent as the string "1", not a number or boolean.
    listingJSON.put("viewed", "1");
    body.put("listing", listingJSON);
    // params stays null, so getBody sends this JSON body with the JSON content type plus the auth
    // header.
    headers = getJsonHeaders();
  }

  protected static String url() {
    List<NameValuePair> queryParams = new ArrayList<NameValuePair>();
    queryParams.add(requestHelper.authTokenNameValuePair());
    return requestHelper.constructUrl(Endpoints.MARK_LISTING_VIEWED_PATH, queryParams);
  }

  @Override
  protected SimpleResponse parseJson(String json) {
    Type type = new TypeToken<SimpleResponse>() {}.getType();
    return gson.fromJson(json, type);
  }

}
