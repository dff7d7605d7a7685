package com.symevia.api.response;

import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.util.Analytics;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.UnsupportedEncodingException;

import javax.inject.Inject;

/**
 * Handles parsing out error responses from VolleyErrors.
 */
public class ErrorResponseHandler {

  private static final String TAG = ErrorResponseHandler.class.getSimpleName();

  String responseBody;

  @Inject Analytics analytics;

  /**
   * A client error response. These can largely be treated the same. Parses for error and code.
   */
  private static class ErrorResponse {
    private String error;
    private int code;
  }

  public int getCode() {
    return response == null ? 0 : response.code;
  }

  public String getError() {
    return response == null ? null : response.error;
  }

  ErrorResponse response;

  /**
   * Injects before parsing so that analytics is already set when a catch block logs. If
   * volleyError or its networkResponse is null, or the body does not parse, response stays null,
   * and getCode then gives 0 and getError null.
   */
  public ErrorResponseHandler(VolleyError volleyError) {
    ApartmentListModule.getContext().inject(this);
    try {
      if ((volleyError != null)
          && (volleyError.networkResponse != null)) {
        Gson gson = new GsonBuilder().create();
        // Stored in a field before parsing so that the IllegalStateException handler can log the
        // raw body.
        responseBody = new String(volleyError.networkResponse.data, "utf-8");
        response = gson.fromJson(responseBody, ErrorResponse.class);
      }
    } catch (UnsupportedEncodingException e) {
      analytics.logCaughtException(TAG, e);
    } catch (IllegalStateException | JsonSyntaxException e) {
      // On this failure, as for a body that is not JSON (a markup error page), response stays null.
      analytics.logInvalidState(TAG, "Bad error encoding " + responseBody);
    }
  }
}
