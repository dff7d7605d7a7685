package com.symevia.api.response;

/**
 * The referral response can come back in many different ways. We only care about whether or not it
 * succeeded and the returned rental_ids if applicable.
 */
public class ManyReferralResponse {

  @SuppressWarnings("unused")
  private int num_leads; // Number of Listings in the list that were actually sent.
  @SuppressWarnings("unused")
  private String submitted_listing_ids; // Listing Server Id list.
  /** List of submitted "rental ids". */
  private String[] submitted_rental_ids;
  private boolean success;

  public boolean isSuccess() {
    return success;
  }

  /**
   * Null when the response has no "submitted_rental_ids".
   */
  public String[] getSubmittedRentalIds() {
    return submitted_rental_ids;
  }

}
