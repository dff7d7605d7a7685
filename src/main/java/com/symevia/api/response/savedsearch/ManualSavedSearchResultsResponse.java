/*
 * Unwraps a saved_search object into its numeric id and its listing wrappers; both getters need
 * saved_search to be present in the parsed JSON.
 */
package com.symevia.api.response.savedsearch;

import com.symevia.model.listing.SavedSearchListingWrapper;

public class ManualSavedSearchResultsResponse {
  private SavedSearchWithId saved_search;

  public int getSavedSearchId() {
    return saved_search.id;
  }

  public SavedSearchListingWrapper[] getListings() {
    return saved_search.saved_search_listings;
  }

  @SuppressWarnings("unused")
  class SavedSearchWithId {
    private int id;
    private SavedSearchListingWrapper[] saved_search_listings;
  }
}
