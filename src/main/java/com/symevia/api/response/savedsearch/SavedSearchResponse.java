package com.symevia.api.response.savedsearch;

import com.symevia.model.filter.SavedSearchFilter;

/**
 * A SavedSearch response contains the filter an index of the response.
 */
public class SavedSearchResponse {

  @SuppressWarnings("unused")
  private SavedSearchGSON saved_search;

  public SavedSearchFilter getSavedSearchFilter() {
    return saved_search.getSavedSearchFilter();
  }
}
