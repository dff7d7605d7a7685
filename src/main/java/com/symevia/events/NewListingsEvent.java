/*
 * Immutable event pairing a saved-search filter with its result set and a flag saying whether the
 * results came from cache. NewListingsCountEvent.fromNewListingsEvent turns it into a per-search
 * count.
 */
package com.symevia.events;

import com.symevia.model.SavedSearchResults;
import com.symevia.model.filter.SavedSearchFilter;

import java.util.Collections;

/**
 * Signal that the app has a new list of new/updated results
 *
 */
public class NewListingsEvent {

    private final SavedSearchFilter filter;
    private final SavedSearchResults results;
    private final boolean cached;

    public static NewListingsEvent create(SavedSearchFilter filter, SavedSearchResults results) {
        return new NewListingsEvent(filter, results, false);
    }

    public static NewListingsEvent cached(SavedSearchFilter filter, SavedSearchResults results) {
        return new NewListingsEvent(filter, results, true);
    }

    /**
     * Default filter and an empty result list under the given id, marked cached, so a count
     * derived from it through fromNewListingsEvent is dropped by
     * NewListingsCountEvent.notCached().
     */
    public static NewListingsEvent none(int id) {
        return new NewListingsEvent(new SavedSearchFilter(),
                new SavedSearchResults(id, Collections.EMPTY_LIST), true);
    }

    private NewListingsEvent(SavedSearchFilter filter,
            SavedSearchResults results,
            boolean cached) {
        this.filter = filter;
        this.results = results;
        this.cached = cached;
    }

    public SavedSearchFilter filter() {
        return filter;
    }

    public SavedSearchResults results() {
        return results;
    }

    public boolean cached() {
        return cached;
    }
}
