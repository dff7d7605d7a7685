package com.symevia;

import com.android.volley.Response;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.api.response.SimpleResponse;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.events.NewListingsEvent;
import com.symevia.events.SavedSearchEvent;
import com.symevia.model.SavedSearchResults;
import com.symevia.model.cache.SSRLruCache;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.google.common.base.MoreObjects;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;

import rx.Observable;
import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.BehaviorSubject;
import rx.subjects.PublishSubject;

/**
 * Central location for manual saved Search syncing and saved search actions and data.
 * Requires explicit refreshing of saved Searches; to ensure syncing (after delete, refresh)
 */
@Singleton
public class SavedSearchSyncManager {
    /**
     * Tag passed with the saved-search list request.
     */
    private static final String TAG = SavedSearchSyncManager.class.getSimpleName();

    @Inject Analytics analytics;
    @Inject SavedSearchAPI savedSearchAPI;
    @Inject SSRLruCache cache;

    /**
     * Seeded with a none event so a subscriber always gets a value at once, and late subscribers
     * get the latest overview or action.
     */
    protected BehaviorSubject<SavedSearchEvent> overviewSubject = BehaviorSubject
        .create(SavedSearchEvent.none());
    /**
     * Every listings event, cached or fresh, for any search, passes through here and is mapped
     * into listingsCountSubject.
     */
    private PublishSubject<NewListingsEvent> listingsSubject = PublishSubject.create();
    private PublishSubject<NewListingsCountEvent> listingsCountSubject = PublishSubject.create();
    /**
     * Starts at a total of 0 so the total observable always has a value before any search is
     * synced.
     */
    private BehaviorSubject<NewListingsCountEvent> totalCountSubject = BehaviorSubject
        .create(NewListingsCountEvent.total(0, true));

    /**
     * Latest known new-listing count for each saved search id. getTotalCount and idsToDelete both
     * read these keys.
     */
    protected final Map<Integer, Integer> countsMap = Maps.newHashMap();
    /**
     * One lazily made subject per saved search id, so repeated calls for the same id share one
     * subscription.
     */
    protected final Map<Integer, BehaviorSubject<NewListingsEvent>> listingsSubjectMap =
        Maps.newHashMap();
    protected final Map<Integer, BehaviorSubject<NewListingsCountEvent>> countsSubjectMap =
        Maps.newHashMap();

    @Inject
    public SavedSearchSyncManager() {
        // Fields must be injected here, before the eager sync below uses savedSearchAPI and cache.
        ApartmentListModule.getContext().inject(this);

        listingsSubject
            .map(toCountEvent())
            .subscribe(listingsCountSubject);

        // Only saved-search count events update countsMap; every update republishes the summed
        // total with the event's cached flag.
        listingsCountSubject
            .filter(new Func1<NewListingsCountEvent, Boolean>() {
                @Override
                public Boolean call(NewListingsCountEvent newListingsCountEvent) {
                    return newListingsCountEvent.type()
                        .equals(NewListingsCountEvent.EventType.SAVED_SEARCH);
                }
            })
            .subscribe(new Action1<NewListingsCountEvent>() {
                @Override
                public void call(NewListingsCountEvent event) {
                    countsMap.put(event.id(), event.count());
                    totalCountSubject.onNext(
                        NewListingsCountEvent.total(getTotalCount(), event.cached()));
                }
            });

        //Eager-sync: Sync all saved searches asynchronously on SSM creation
        final Scheduler.Worker worker = Schedulers.io().createWorker();
        worker.schedule(new Action0() {
            @Override
            public void call() {
                // Runs on an io worker so the constructor returns without waiting for the network.
                syncAllSavedSearches();
                // Gives the worker's thread back to the io pool.
                worker.unsubscribe();
            }
        });
    }

    /**
     * performs actual syncing of saved searches with the server. Should be explicitly called
     * whenever we want to sync saved searches
     */
    public void syncAllSavedSearches() {
        Response.Listener<List<SavedSearchFilter>> successListener =
            new Response.Listener<List<SavedSearchFilter>>() {
                @Override
                public void onResponse(List<SavedSearchFilter> searches) {
                    // The overview is emitted before stale ids are cleared, so list observers see
                    // the server list first.
                    SavedSearchEvent event = SavedSearchEvent.overview(searches);
                    overviewSubject.onNext(event);

                    // Ids with a stored count that the server no longer returns. Each gets a zero
                    // count event so its per-id observers and the total stop counting it.
                    Set<Integer> idsToDelete = idsToDelete(searches);
                    for (Integer id : idsToDelete) {
                        listingsCountSubject.onNext(NewListingsCountEvent
                            .create(NewListingsCountEvent.EventType.SAVED_SEARCH, id, 0));
                        // After the event, whose subscriber above puts the id back with 0.
                        countsMap.remove(id);
                    }

                    // Every returned search is resynced, including ones already known, so counts
                    // follow the server.
                    for (SavedSearchFilter search : searches) {
                        syncListingsForSearch(search);
                    }
                }
            };

        // Errors are dropped, so on failure the last overview and counts stay as they were.
        savedSearchAPI.getSavedSearches(successListener, VolleyListeners.noOpErrorListener(), TAG);
    }

    /**
     * performs syncing of new listings for a specific saved search filter;
     * performed with cached result for immediacy, followed by server result for accuracy
     * @param filter - filter to be matched
     */
    public void syncListingsForSearch(@NotNull final SavedSearchFilter filter) {
        // Fresh results come back through this listener as a non-cached event.
        Response.Listener<SavedSearchResults> successListener =
            new Response.Listener<SavedSearchResults>() {
                @Override
                public void onResponse(SavedSearchResults results) {
                    NewListingsEvent event = NewListingsEvent.create(filter, results);
                    listingsSubject.onNext(event);
                }
            };

        //query cache for SSR results
        SavedSearchResults cachedResults = cache.getSavedSearchResults(filter.getId(),
            successListener, VolleyListeners.noOpErrorListener());

        // Null means nothing cached for this id. Then only the listener result, if any, is
        // emitted.
        if (cachedResults != null) {
            //Provide this data immediately
            NewListingsEvent event = NewListingsEvent.cached(filter, cachedResults);
            listingsSubject.onNext(event);
        }
    }

    /**
     * Marks a given saved search viewed on the server and updates its new listing count
     * @param results - search results to be synced with the server
     */
    public void markSavedSearchViewed(final SavedSearchResults results) {
        Response.Listener<SavedSearchFilter> successListener =
            new Response.Listener<SavedSearchFilter>() {
                @Override
                public void onResponse(SavedSearchFilter filter) {
                    // The new count is the number of results after the server's viewed time.
                    int count = results.countResultsAfter(filter.getViewedAt());

                    // An event goes out only when the count changed, so the total is not
                    // republished with the same value.
                    if (getCountForId(filter.getId()) != count) {
                        countsMap.put(filter.getId(), count);
                        listingsCountSubject.onNext(
                            NewListingsCountEvent.savedSearch(filter.getId(), count));
                    }
                }
            };

        savedSearchAPI.markSavedSearchViewed(results.getId(), successListener,
            VolleyListeners.noOpErrorListener());
    }

    /**
     * Deletes a saved search from the server, and upon success is followed by an immediate syncing
     * with the server; capable of, in a sense, composing responses
     * @param filter - saved search filter to be deleted
     * @param success - success handler when you provide to the saved search action
     * @param failure - failure handler when you provide to the saved search action
     */
    public void deleteSavedSearch(final SavedSearchFilter filter,
            final Response.Listener<SimpleResponse> success, Response.ErrorListener failure) {
        // Order on success: full resync, then analytics, then the caller's handler.
        Response.Listener<SimpleResponse> composedSuccessListener =
            new Response.Listener<SimpleResponse>() {
                @Override
                public void onResponse(SimpleResponse simpleResponse) {
                    syncAllSavedSearches();
                    analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_DELETE_CONFIRMED);
                    success.onResponse(simpleResponse);
                }
            };
        // The delete event is emitted before the request, so observers see it even if the delete
        // then fails.
        overviewSubject.onNext(SavedSearchEvent.delete(filter));
        savedSearchAPI.deleteSavedSearch(filter.getId(), composedSuccessListener, failure);
    }

    /**
     * Creates a saved search to be synced with the server, and upon success will follow with an
     * immediate fetch of results
     * @param filter - saved search filter to be created on server
     * @param success - success handler when you provide to the saved search action
     * @param failure - failure handler when you provide to the saved search action
     */
    public void createSavedSearch(final SavedSearchFilter filter,
            final Response.Listener<SavedSearchFilter> success, Response.ErrorListener failure) {
        Response.Listener<SavedSearchFilter> composedSuccessListener =
            new Response.Listener<SavedSearchFilter>() {
                @Override
                public void onResponse(SavedSearchFilter returnedFilter) {
                    syncListingsForSearch(returnedFilter);
                    success.onResponse(returnedFilter);
                }
            };
        savedSearchAPI.createSavedSearch(filter, composedSuccessListener, failure);
    }

    /**
     * Updates a saved search already synced to the server, and upon success will follow with an
     * immediate fetch of results
     * @param filter - saved search filter to be updated on server
     * @param success - success handler when you provide to the saved search action
     * @param failure - failure handler when you provide to the saved search action
     */
    public void updateSavedSearch(final SavedSearchFilter filter,
            final Response.Listener<SavedSearchFilter> success, Response.ErrorListener failure) {
        Response.Listener<SavedSearchFilter> composedSuccessListener =
            new Response.Listener<SavedSearchFilter>() {
                @Override
                public void onResponse(SavedSearchFilter returnedFilter) {
                    syncListingsForSearch(returnedFilter);
                    success.onResponse(returnedFilter);
                }
            };
        // LEAVE_UNVIEWED keeps the update from counting as viewing the search.
        savedSearchAPI.updateSavedSearch(filter, filter.getId(),
            SavedSearchAPI.MarkSavedSearch.LEAVE_UNVIEWED, composedSuccessListener, failure);
    }

    /**
     * Emits a GO event for the saved search
     * @param savedSearchFilter - filter for the provided saved search event
     */
    public void goToSavedSearch(SavedSearchFilter savedSearchFilter) {
        overviewSubject.onNext(SavedSearchEvent.go(savedSearchFilter));
    }

    /**
     * Emits an edit event for the saved search
     * @param savedSearchFilter - filter for the provided saved search event
     */
    public void editSavedSearch(SavedSearchFilter savedSearchFilter) {
        overviewSubject.onNext(SavedSearchEvent.edit(savedSearchFilter));
    }

    /**
     * Gets the overview subject which is capable of listening to saved search manage actions
     * @return overviewSubject
     */
    public Observable<SavedSearchEvent> getOverviewSubject() {
        // Delivered on the main thread so subscribers can touch views.
        return overviewSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets the observable of well.. new listings.
     * @param id - saved search id of interested
     * @return gets the event for the latest listings when they are synced
     */
    public Observable<NewListingsEvent> getNewListingsObservable(final int id) {
        // The subject is seeded with none(id), so a subscriber gets an event before any sync for
        // this id.
        if (!listingsSubjectMap.containsKey(id)) {
            BehaviorSubject<NewListingsEvent> subject = BehaviorSubject.create(
                NewListingsEvent.none(id));
            listingsSubject
                .filter(listingsForId(id))
                .subscribe(subject);

            listingsSubjectMap.put(id, subject);
        }
        return listingsSubjectMap.get(id).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @return all events of listing count.. CAREFUL!
     * NOTE: these are all listing count events, not just those of saved searches
     */
    public Observable<NewListingsCountEvent> getListingCountObservable() {
        // Also carries non-saved-search events such as totals. Filter by type or id before use.
        return listingsCountSubject.observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets the observable for the listing count for a given saved search id. Will at least publish
     * the existing listing count if one exists by this id
     * @param id - saved search id
     * @return the latest count for a saved search, given its id
     */
    public Observable<NewListingsCountEvent> getListingCountObservable(final Integer id) {
        // Seeded with the stored count, or 0 when the id has none yet.
        if (!countsSubjectMap.containsKey(id)) {
            BehaviorSubject<NewListingsCountEvent> subject = BehaviorSubject
                .create(NewListingsCountEvent.savedSearch(id, getCountForId(id)));
            listingsCountSubject
                .filter(countForId(id))
                .subscribe(subject);

            countsSubjectMap.put(id, subject);
        }
        return countsSubjectMap.get(id).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Gets the observable pattern for the total count of new listings to be shown within saved
     * search overview
     * @return total saved search count
     */
    public Observable<NewListingsCountEvent> getTotalCountObservable() {
        // Repeats of the same total are suppressed. Unlike the other getters this one is not moved
        // to the main thread.
        return totalCountSubject.distinctUntilChanged(NewListingsCountEvent
            .listingCount());
    }

    /**
     * Gets the integer count back from the map data structure
     * @param id - id of saved search to be polled
     * @return the count from the local map
     */
    private int getCountForId(Integer id) {
        // A missing id counts as 0.
        return MoreObjects.firstNonNull(countsMap.get(id), 0);//Default is 0
    }

    /**
     * @return gets an integer number for the sum of all know listings
     */
    private int getTotalCount() {
        // Sums all stored counts, e.g. {1: 3, 2: 5} gives 8. Empty map gives 0.
        Integer total = 0;
        for (Integer count : countsMap.values()) {
            total += count;
        }
        return total;
    }

    /***
     * Determines the set difference between the current searches and provided searches for
     * a fast-pass to know which items to clear from our current
     *
     * @param searches The new soon to be replacement searches
     * @return set of IDs to use to delete local cache
     */
    protected Set<Integer> idsToDelete(List<SavedSearchFilter> searches) {
        // Example: stored ids {1, 2, 3} and searches {2, 3, 4} give {1}.
        Set<Integer> currentSearches = Sets.newHashSet();
        for (SavedSearchFilter filter : searches) {
            currentSearches.add(filter.getId());
        }
        // Copied because Sets.difference is a live view of countsMap's keys, and the caller
        // removes from countsMap while it iterates.
        return Sets.newHashSet(Sets.difference(countsMap.keySet(), currentSearches));
    }

    /**
     * Meant to funnel what would be a bulk observable into an an Observable for a saved search
     * of interest
     * @param savedSearchId id of the saved search of interest
     * @return filter true if the event is for this saved search
     */
    private Func1<NewListingsEvent, Boolean> listingsForId(final int savedSearchId) {
        return new Func1<NewListingsEvent, Boolean>() {
            @Override
            public Boolean call(NewListingsEvent event) {
                // Only events whose filter has this saved search id pass.
                return event.filter().getId() == savedSearchId;
            }
        };
    }

    /***
     * Meant to funnel what would be a bulk observable into an Observable for a given ID
     * @param id id of interest
     * @return filter true if the event is for the given id
     */
    private Func1<NewListingsCountEvent, Boolean> countForId(final Integer id) {
        return new Func1<NewListingsCountEvent, Boolean>() {
            @Override
            public Boolean call(NewListingsCountEvent event) {
                // Compared with equals, since both ids are Integer objects.
                return id.equals(event.id());
            }
        };
    }

    /***
     * Funnels all new listing event data down to simple listings count data
     * @return the function mapping a listings event onto a listings count event
     */
    private Func1<NewListingsEvent, NewListingsCountEvent> toCountEvent() {
        return new Func1<NewListingsEvent, NewListingsCountEvent>() {
            @Override
            public NewListingsCountEvent call(NewListingsEvent event) {
                // Keeps each event's id and cached flag, so the count side can tell cached values
                // from fresh ones.
                return NewListingsCountEvent.fromNewListingsEvent(event);
            }
        };
    }
}
