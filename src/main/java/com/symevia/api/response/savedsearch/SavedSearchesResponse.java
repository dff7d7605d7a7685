/*
 * Turns the saved_searches array into a list of SavedSearchFilter objects, one per entry, kept in
 * array order.
 */
package com.symevia.api.response.savedsearch;

import com.symevia.model.filter.SavedSearchFilter;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

/**
 * A SavedSearch response contains the filter an index of the response.
 */
public class SavedSearchesResponse {

  @SuppressWarnings("unused")
  private SavedSearchGSON[] saved_searches;

  public List<SavedSearchFilter> getSavedSearches() {
    ArrayList<SavedSearchFilter> results = Lists.newArrayList();
    // saved_searches must be present; an empty array yields an empty list.
    for (SavedSearchGSON savedSearch : saved_searches) {
      results.add(savedSearch.getSavedSearchFilter());
    }
    return results;
  }
}
