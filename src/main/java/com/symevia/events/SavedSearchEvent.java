/*
 * Immutable event describing a saved-search action, holding a type and the filters it concerns.
 * The factories pair types with list shapes: GOTO, EDIT and DELETE carry one filter in a new
 * mutable list, NONE and the edit-mode toggles carry an empty immutable list, and overview and
 * create pass the caller's list through unchanged. firstFilter gives consumers the single filter
 * of the one-item types.
 */
package com.symevia.events;

import com.symevia.model.filter.SavedSearchFilter;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Holds data about a saved search event
 *
 */
public class SavedSearchEvent {

    private final EventType type;
    /**
     * Stored as passed; the lists from none and the edit-mode factories are immutable, so adding
     * to them throws UnsupportedOperationException.
     */
    private final List<SavedSearchFilter> searches;

    public static SavedSearchEvent create(EventType type, List<SavedSearchFilter> searches) {
        return new SavedSearchEvent(type, searches);
    }

    public static SavedSearchEvent none() {
        return new SavedSearchEvent(EventType.NONE, Collections.<SavedSearchFilter>emptyList());
    }

    public static SavedSearchEvent go(SavedSearchFilter search) {
        return new SavedSearchEvent(EventType.GOTO, Lists.newArrayList(search));
    }

    public static SavedSearchEvent edit(SavedSearchFilter search) {
        return new SavedSearchEvent(EventType.EDIT, Lists.newArrayList(search));
    }

    public static SavedSearchEvent delete(SavedSearchFilter search) {
        return new SavedSearchEvent(EventType.DELETE, Lists.newArrayList(search));
    }

    public static SavedSearchEvent editModeOn() {
        return new SavedSearchEvent(EventType.EDIT_MODE_ON, Collections.<SavedSearchFilter> emptyList());
    }

    public static SavedSearchEvent editModeOff() {
        return new SavedSearchEvent(EventType.EDIT_MODE_OFF, Collections.<SavedSearchFilter> emptyList());
    }

    public static SavedSearchEvent overview(List<SavedSearchFilter> searches) {
        return new SavedSearchEvent(EventType.OVERVIEW, searches);
    }

    private SavedSearchEvent(EventType type, List<SavedSearchFilter> searches) {
        this.type = type;
        this.searches = searches;
    }

    public EventType type() {
        return type;
    }

    public List<SavedSearchFilter> searches() {
        return searches;
    }

    /** May return null if no searches exist */
    @Nullable
    public SavedSearchFilter firstFilter() {
        // Returns null for the empty lists of NONE, EDIT_MODE_ON and EDIT_MODE_OFF events.
        return searches.isEmpty() ? null : searches.get(0);
    }

    public static enum EventType {
        /**
         * INITIATE_OVERVIEW has no factory of its own, so it can only be built through create.
         */
        NONE, EDIT, DELETE, GOTO, EDIT_MODE_ON, EDIT_MODE_OFF, OVERVIEW, INITIATE_OVERVIEW
    }
}
