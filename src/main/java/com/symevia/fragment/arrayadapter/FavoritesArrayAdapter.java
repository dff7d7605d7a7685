/*
 * Renders a list of server favorites as ListCell rows. The constructor pulls its collaborators
 * from the application object graph. getView reads the listing carried by each favorite and shows
 * it with its starred state and favorite toggle. When a favorite has no listing, getView shows a
 * spinner and logs an invalid state instead. setFavorites replaces the contents of the same list
 * object the base ArrayAdapter was given.
 */
package com.symevia.fragment.arrayadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.listing.SRPListing;
import com.symevia.util.Analytics;
import com.symevia.view.widget.ListCell;

import java.util.List;

import javax.inject.Inject;

/**
 * Array Adapter for the Favorites Retrived from the API
 */
public class FavoritesArrayAdapter extends ArrayAdapter {
    private static final String TAG = FavoritesArrayAdapter.class.getSimpleName();

    @Inject CloudinaryAPI cloudinaryApi;
    @Inject Analytics analytics;
    @Inject DataManager dataManager;
    @Inject SyncManager syncManager;

    private Activity activityContext;
    private List<FavoritesResponse.ServerFavorite> favorites;

    public FavoritesArrayAdapter(
            Activity context,
            List<FavoritesResponse.ServerFavorite> listings) {
        // The same list instance goes to the base class and into favorites, so changes made
        // through either one are seen by both.
        super(context, 0, R.layout.list_cell, listings);
        // Injection runs inside the constructor, so the injected fields are set before getView can
        // use them.
        ApartmentListModule.getContext().inject(this);

        this.activityContext = context;
        this.favorites = listings;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        final FavoritesResponse.ServerFavorite favorite = favorites.get(position);

        if (view == null) {
            // reuse a view if available, otherwise create a new one
            view = activityContext.getLayoutInflater().inflate(R.layout.list_cell, parent, false);
        }

        // A recycled view that is not a ListCell is returned as it is, without being filled.
        if (ListCell.class.isInstance(view)) {
            final ListCell cell = (ListCell) view;
            final SRPListing data = favorite.getListing();
            if (data == null) {
                cell.clearCellAndStartSpinner();
                analytics.logInvalidState(TAG, "No listing for favorite");
            } else {
                cell.display(cloudinaryApi, data);
                cell.setStarred(dataManager.isFavorite(data.getId()));
                cell.setFavsClickListener(syncManager, dataManager);
                // The tag stores the listing id, so the view records which listing it currently
                // shows.
                cell.setTag(data.getId());
            }
        }

        return view;
    }

    public void setFavorites(List<FavoritesResponse.ServerFavorite> favorites){
        // The list is emptied and refilled in place so the base adapter keeps the same reference.
        // If the argument is that same list, clear empties it first and nothing is added back.
        this.favorites.clear();
        this.favorites.addAll(favorites);
    }
}
