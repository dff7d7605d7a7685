package com.symevia.api.request;

import java.util.Map;

/**
 * Adds the API authorization header to request headers.
 */
public class Authenticator {

  /**
   * Changes the given map in place and returns that same map.
   */
  public Map<String, String> addAuthInfoTo(Map<String, String> headers) {
    headers.put("Authorization", "Token token=\"YOUR_API_TOKEN\"");
    return headers;
  }
}
