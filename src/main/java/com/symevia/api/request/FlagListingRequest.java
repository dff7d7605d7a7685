/*
 * A POST that flags a listing. The URL has no query parameters, and the auth token, rental_id,
 * source_app and reason travel as form parameters. setParams must be called before the request is
 * queued; otherwise params stays null and getParams falls back to Volley's default.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.FlagListingsResponse;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;

public class FlagListingRequest extends GsonRequest<FlagListingsResponse> {


  private static final String SOURCE_APP = "MobileAndroidApartmentList";
  private static final String REASON_KEY = "reason";
  private static final String SOURCE_APP_KEY = "source_app";

  public FlagListingRequest(Response.Listener listener, Response.ErrorListener errorListener) {
    super(Method.POST, url(), listener, errorListener);
  }

  public void setParams(String listingId, String reason) {
    Map<String, String> params = Maps.newHashMap();
    // Here the auth token goes in the form body rather than the URL, read from requestHelper's
    // current user.
    params.put(RequestHelper.AUTH_TOKEN_API_KEY, requestHelper.getUser().getAuthToken());
    params.put(RENTAL_ID_API_KEY, listingId);
    params.put(SOURCE_APP_KEY, SOURCE_APP);
    params.put(REASON_KEY, reason);
    // A non-empty params map makes GsonRequest.getBody use Volley's form-encoded body.
    this.params = params;
  }

  @Override
  protected FlagListingsResponse parseJson(String json) {
    Type type = new TypeToken<FlagListingsResponse>() { }.getType();
    return gson.fromJson(json, type);
  }

  private static String url() {
    // An empty list yields the bare path with no query string.
    List<NameValuePair> params = Collections.emptyList();
    return requestHelper.constructUrl(Endpoints.FLAG_LISTING_PATH, params);
  }
}
