/*
 * Immutable event carrying a listing count for one saved search or a total, plus a flag saying
 * whether the count came from cached data. The factories fix the type and the cached flag, and
 * fromNewListingsEvent derives a saved-search count from a NewListingsEvent's filter and results.
 * The two Func1 factories return RxJava functions so streams of these events can be mapped to
 * counts or stripped of cached ones.
 */
package com.symevia.events;

import java.util.Date;

import rx.functions.Func1;

/**
 * Signal that the app has a new count of new/updated listings
 *
 */
public final class NewListingsCountEvent {
    private final EventType type;
    /**
     * For TOTAL events the id is always 0, as set by total().
     */
    private final int id, count;
    private final boolean cached;

    public static NewListingsCountEvent create(EventType type, int id, int count) {
        return new NewListingsCountEvent(type, id, count, false);
    }

    public static NewListingsCountEvent cached(EventType type, int id, int count) {
        return new NewListingsCountEvent(type, id, count, true);
    }

    public static NewListingsCountEvent savedSearch(int id, int count) {
        return new NewListingsCountEvent(EventType.SAVED_SEARCH, id, count, false);
    }

    public static NewListingsCountEvent total(int count, boolean cached) {
        return new NewListingsCountEvent(EventType.TOTAL, 0, count, cached);
    }

    /**
     * Keeps the filter's id and copies the source event's cached flag, so a cached listing event
     * yields a cached count; the count depends on both the results and when the filter was last
     * viewed.
     */
    public static NewListingsCountEvent fromNewListingsEvent(NewListingsEvent event) {
        int id = event.filter().getId();
        // Only results after the lastViewed date are counted
        Date lastViewed = event.filter().getViewedAt();

        int resultCount = event.results().countResultsAfter(lastViewed);

        return new NewListingsCountEvent(EventType.SAVED_SEARCH, id, resultCount, event.cached());
    }

    private NewListingsCountEvent(EventType type, int id, int count, boolean cached) {
        this.type = type;
        this.id = id;
        this.count = count;
        this.cached = cached;
    }

    public EventType type() {
        return type;
    }

    public int id() {
        return id;
    }

    public int count() {
        return count;
    }

    public boolean cached() {
        return cached;
    }

    @Override
    public String toString() {
        // The type and cached flag are left out of the text.
        return String.format("NewListingsCountEvent id: %d count: %d", id, count);
    }

    public static Func1<NewListingsCountEvent, Integer> listingCount() {
        return new Func1<NewListingsCountEvent, Integer>() {
            @Override
            public Integer call(NewListingsCountEvent event) {
                return event.count();
            }
        };
    }

    /**
     * For RxJava filtering: passes only events built with cached false, such as those from create,
     * savedSearch or total(count, false).
     */
    public static Func1<NewListingsCountEvent, Boolean> notCached() {
        return new Func1<NewListingsCountEvent, Boolean>() {
            @Override
            public Boolean call(NewListingsCountEvent event) {
                return !event.cached;
            }
        };
    }

    public static enum EventType {
        NONE, SAVED_SEARCH, TOTAL
    }

}
