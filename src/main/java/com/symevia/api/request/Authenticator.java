package com.symevia.api.request;

import com.symevia.api.Endpoints;

import java.util.Map;

/**
 * Adds the API authorization header to request headers.
 */
public class Authenticator {

  /**
   * Changes the given map in place and returns that same map.
   */
  public Map<String, String> addAuthInfoTo(Map<String, String> headers) {
    headers.put(Endpoints.HTTP_TOKEN_KEY, Endpoints.HTTP_TOKEN);
    return headers;
  }
}
