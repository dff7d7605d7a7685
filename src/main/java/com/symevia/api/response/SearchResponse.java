package com.symevia.api.response;

import com.symevia.model.listing.SearchPin;

import java.util.List;

/**
 * Holds the SRP (Search Result Page/Search response). Can be SavedSearch or otherwise sparse data.
 */
public class SearchResponse {

  private List<SearchPin> listings;
  @SuppressWarnings("unused")
  private boolean limit_reached;
  @SuppressWarnings("unused")
  private int total_unit_count;
  @SuppressWarnings("unused")
  private int total_count;

  /**
   * @return the list of listings
   */
  public List<SearchPin> getListings() {
    // Returns the held list itself, so changes affect this response. Null when "listings" is
    // absent.
    return listings;
  }
}
