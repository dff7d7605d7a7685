/*
 * Lists saved-search filters as SavedSearchCell rows. getView gives each cell five things: its
 * filter, edit and delete click handlers built for that row, the shared edit-mode observable, a
 * listing-count observable from the sync manager, and the image loader. Each handler sends an
 * analytics event and then passes its filter to the sync manager. The delete handler passes
 * listeners from VolleyListeners instead of handling the result itself.
 */
package com.symevia.fragment.arrayadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.android.volley.toolbox.ImageLoader;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.events.SavedSearchEvent;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.symevia.view.widget.SavedSearchCell;

import java.util.List;

import javax.inject.Inject;

import rx.Observable;

/**
 * Array Adapter for the SSO
 */
public class SSOArrayAdapter extends ArrayAdapter<SavedSearchFilter> {
    private static final String TAG = SSOArrayAdapter.class.getSimpleName();
    private List<SavedSearchFilter> savedSearchFilters;

    @Inject Analytics analytics;
    @Inject SavedSearchSyncManager savedSearchSyncManager;

    private Activity activityContext;
    private ImageLoader imageLoader;
    private final Observable<SavedSearchEvent> editModeObservable;

    public SSOArrayAdapter(
            Activity activity,
            List<SavedSearchFilter> savedSearchFilters,
            Observable<SavedSearchEvent> editModeObservable,
            ImageLoader imageLoader) {
        super(activity, 0, R.layout.saved_search_cell, savedSearchFilters);
        ApartmentListModule.getContext().inject(this);

        this.activityContext = activity;
        this.editModeObservable = editModeObservable;
        this.imageLoader = imageLoader;
        // The list is kept so hasSavedSearch can read the same list the base adapter shows.
        this.savedSearchFilters = savedSearchFilters;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        // The item is read through the base adapter's getItem rather than from savedSearchFilters
        // directly.
        final SavedSearchFilter search = getItem(position);

        if (view == null) {
            // reuse a view if available, otherwise create a new one
            view = activityContext.getLayoutInflater().inflate(R.layout.saved_search_cell, parent, false);
        }

        if (SavedSearchCell.class.isInstance(view)) {

            final SavedSearchCell cell = (SavedSearchCell) view;
            // New listeners are built on every call, so a recycled cell always acts on the filter
            // at its current position.
            cell.display(search,
                    createEditClickListener(search),
                    createDeleteClickListener(search),
                    editModeObservable,
                    savedSearchSyncManager.getListingCountObservable(Integer.valueOf(search.getId())),
                    imageLoader);
        }

        return view;
    }

    public boolean hasSavedSearch(){
        // True for one or more filters, false for an empty list.
        return savedSearchFilters.size() > 0;
    }

    private View.OnClickListener createEditClickListener(final SavedSearchFilter search) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_EDIT_TAP);
                // The tap is logged to analytics first, and then the filter is handed to the sync
                // manager for editing.
                savedSearchSyncManager.editSavedSearch(search);
            }
        };
    }

    private View.OnClickListener createDeleteClickListener(final SavedSearchFilter search) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_DELETE_TAP);
                // The delete starts with listeners taken from VolleyListeners, so nothing in this
                // adapter reacts to its success or failure.
                savedSearchSyncManager.deleteSavedSearch(search, VolleyListeners.noOpSuccessListener(),
                        VolleyListeners.noOpErrorListener());
            }
        };
    }
}
