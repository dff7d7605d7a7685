/*
 * Parses a listing-flag response; only the success flag is read, while the flagged listing details
 * are parsed but not exposed.
 */
package com.symevia.api.response;

public class FlagListingsResponse {
  @SuppressWarnings("unused")
  private FlaggedListing spam_flag;
  private boolean success;

  public boolean isSuccess() {
    return success;
  }

  @SuppressWarnings("unused")
  public static class FlaggedListing {
    private String source_app;
    private String reason;
    private String rental_id;
  }

}
