/*
 * Shows search pins as ListCell rows whose listing details load lazily, one page of twenty
 * positions at a time. getView looks up a row's details in srpHash by pin id. On a miss, getView
 * calls refresh. refresh marks the whole page as requested, takes any cache hits at once, and
 * leaves the rest to the cache's listener, which merges them into srpHash and redraws the list.
 * fetchedIndexes is shared by refresh and the error and cancellation callbacks, so a page is
 * requested only once until a failure frees its positions.
 */
package com.symevia.fragment.arrayadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.DisplayableListing;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.Analytics;
import com.symevia.view.widget.ListCell;
import com.google.common.collect.BoundType;
import com.google.common.collect.ContiguousSet;
import com.google.common.collect.DiscreteDomain;
import com.google.common.collect.Maps;
import com.google.common.collect.Range;
import com.google.common.collect.Sets;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

/**
 * Array Adapter for the SRP Which relies on lazy loading of data.
 */
public class SRPArrayAdapter extends ArrayAdapter {
    private static final String TAG = SRPArrayAdapter.class.getSimpleName();
    /**
     * Page size: refresh always requests the aligned block of this many positions that contains
     * the asked-for one.
     */
    private static final int SRP_PAGE_LIMIT = 20;

    @Inject SearchResultCache cache;
    @Inject CloudinaryAPI cloudinaryApi;
    @Inject Analytics analytics;
    @Inject DataManager dataManager;
    @Inject Filter filter;
    @Inject SyncManager syncManager;

    // Positions whose data has already been requested; touched from request callbacks
    private Set<Integer> fetchedIndexes = Sets.newConcurrentHashSet();

    private Activity activityContext;
    private List<SearchPin> listings;
    /**
     * Listing details keyed by pin id, filled from cache hits and from responses. A row shows data
     * only once its id is present here.
     */
    private final Map<String, SRPListing> srpHash;

    public SRPArrayAdapter(
            Activity context,
            List<SearchPin> listings
            ) {
        super(context, 0, R.layout.list_cell, listings);

        this.activityContext = context;
        this.listings = listings;
        this.srpHash = new HashMap<String, SRPListing>();
        ApartmentListModule.getContext().inject(this);
        ButterKnife.inject(this, context);
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The id comes from the pin itself, so it is known while the details are still pending.
        String id = listings.get(position).getId();

        if (view == null) {
            // reuse a view if available, otherwise create a new one
            view = activityContext.getLayoutInflater().inflate(R.layout.list_cell, parent, false);
        }

        if (ListCell.class.isInstance(view)) {
            final ListCell cell = (ListCell) view;
            SRPListing data = srpHash.get(id);
            if (data == null) {
                // Cell has not been populated yet, request its data
                refresh(position);
                // A second lookup catches details that refresh just put in synchronously from
                // cache hits. Otherwise the cell shows a spinner until a response triggers
                // notifyDataSetChanged.
                data = srpHash.get(id);
                if (data == null) {
                    cell.clearCellAndStartSpinner();
                    cell.setAnimateFlag();
                    return view;
                }
            }
            cell.display(cloudinaryApi, data, filter);
            cell.setFeaturedIndicator(data.isTourable());
            cell.setViewedIndicator(dataManager.isViewed(data.getId()));
            // The starred state is checked with the pin id, while the viewed state uses the
            // listing's own id.
            cell.setStarred(dataManager.isFavorite(id));
            cell.setFavsClickListener(syncManager, dataManager);
        }

        return view;
    }

    public void refresh(int position) {
        // Rounds down to the page start: position 47 gives requestMin 40, and requestMax 60 with
        // 100 pins, or 45 with 45 pins.
        int requestMin = (position / SRP_PAGE_LIMIT) * SRP_PAGE_LIMIT;
        int requestMax = Math.min(listings.size(), requestMin + SRP_PAGE_LIMIT);
        // requestMax is below requestMin only when the list is shorter than the page start; for
        // example, position 47 with 30 pins gives 40 and 30.
        if (requestMax < requestMin) {
            analytics.logWarn(TAG, "Min greater than max when refreshing");
            return;
        }
        // Only the asked position is checked. Whole pages are marked together, so its presence
        // means the page was already requested.
        if (fetchedIndexes.contains(position)) {
            // If position has already been requested, no need to request again
            return;
        }
        // Marks every position in [requestMin, requestMax) before any request goes out, so later
        // getView calls on the same page stop at the check above.
        fetchedIndexes.addAll(ContiguousSet.create(
                Range.range(requestMin, BoundType.CLOSED, requestMax, BoundType.OPEN),
                DiscreteDomain.integers()));

        List<SearchPin> pinList = listings.subList(requestMin, requestMax);
        // Maps each pin id to its absolute position so the callbacks know which positions to free;
        // a repeated id keeps only its last position.
        final Map<String, Integer> idMap = Maps.newHashMap();
        for (int i = 0; i < pinList.size(); ++i) {
            idMap.put(pinList.get(i).getId(), requestMin + i);
        }

        Response.Listener<Map<String, SRPListing>> rentalIdListener = new Response.Listener<Map<String, SRPListing>>() {
            @Override
            public void onResponse(Map<String, SRPListing> listingsById) {
                // Responses are merged into srpHash rather than replacing it, so pages loaded
                // earlier stay visible.
                srpHash.putAll(listingsById);
                notifyDataSetChanged();
            }
        };

        // On a failed request, the positions still listed in idMap are unmarked, so a later
        // getView requests them again.
        Response.ErrorListener errorListener =
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        // Need to remove from fetchedIndexes so requests can be retried
                        fetchedIndexes.removeAll(idMap.values());
                    }
                };

        // A cancelled request frees its pending positions the same way, so they can be fetched
        // later.
        Runnable cancellationCallback = new Runnable() {
            @Override
            public void run() {
                // Need to remove these indexes from fetchedIndexes so could be retried in future
                fetchedIndexes.removeAll(idMap.values());
            }
        };

        // The cache returns its hits directly and takes the three callbacks for pins it still has
        // to fetch. The callbacks read idMap when they fire, not when they are created.
        Map<String, SRPListing> cacheHits = cache.searchResultsForPins(pinList,
                rentalIdListener, errorListener, cancellationCallback);
        // Show cache hits right away
        if (!cacheHits.isEmpty()) {
            srpHash.putAll(cacheHits);
            notifyDataSetChanged();
        }
        // Only ids missing from the cache stay pending
        for (String id : cacheHits.keySet()) {
            // Dropping cache hits from idMap means an error or cancellation frees only positions
            // that were actually pending, and cached rows stay marked.
            idMap.remove(id);
        }
    }

    public void setPins(List<SearchPin> newList) {
        // This calls the overriding clear, so old pins, details and request marks are all gone
        // before the new pins are appended.
        clear();
        listings.addAll(newList);
        notifyDataSetChanged();
    }

    public boolean isActive(String id) {
        // A listing counts as active only once its details have reached srpHash, either from the
        // cache or from a response.
        DisplayableListing listing = srpHash.get(id);
        return (listing != null);
    }

    @Override
    public void clear() {
        // super.clear empties the base adapter's list. fetchedIndexes is reset as well, so pages
        // for the new pins are requested from scratch.
        super.clear();
        listings.clear();
        srpHash.clear();
        fetchedIndexes.clear();
    }
}
