/*
 * List fragment that shows the listings the user has favorited. initAdapter installs an empty
 * FavoritesArrayAdapter. getPins then asks the server for favorites, and on success setPins fills
 * that adapter before the local store is synced from the same response. onPause pushes favorites
 * back to the server. A login banner appears after a load when the user is logged out and
 * preferences still allow it. Dismissing it, or returning while logged in, turns it off for good
 * in preferences.
 */
package com.symevia.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.fragment.arrayadapter.FavoritesArrayAdapter;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.ALIntents;
import com.symevia.util.VolleyListeners;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.inject.Inject;

public class FavoritesListFragment extends BaseListFragment {
    private static final String TAG = FavoritesListFragment.class.getSimpleName();

    @Inject DataManager dataManager;
    @Inject FavoritesAPI favoritesAPI;

    @InjectView(R.id.list_login_banner) protected ImageView loginBanner;
    @InjectView(R.id.list_login_banner_exit) protected ImageView loginExit;

    public FavoritesListFragment() {
        // Injecting in the constructor sets dataManager and favoritesAPI before any lifecycle
        // callback can use them.
        ApartmentListModule.getContext().inject(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // If a user just logged in, hide the login banner.
        if (prefsManager.getUser().isLoggedIn()) {
            // hideLoginBanner also disables the banner in preferences, so it stays hidden even if
            // the user later logs out.
            hideLoginBanner();
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Runs every time the fragment leaves the foreground, after the superclass pause handling.
        dataManager.updateAllServerFavorites();
    }

    @Override
    protected void initAdapter() {
        FavoritesArrayAdapter adapter = (FavoritesArrayAdapter) list.getAdapter();
        // Creates the adapter only when the list has none, so repeated calls keep the favorites
        // already shown.
        if(adapter == null) {
            FavoritesArrayAdapter newAdapter = new FavoritesArrayAdapter(getActivity(), new
                    ArrayList<FavoritesResponse.ServerFavorite>());
            list.setAdapter(newAdapter);
        }
    }

    /**
     * Make a request for favorited pins and add them to the favorites list view
     */
    @Override
    protected void getPins() {
        // Relies on initAdapter having installed an adapter first; the cast and isEmpty call need
        // a non-null FavoritesArrayAdapter.
        FavoritesArrayAdapter adapter = (FavoritesArrayAdapter) list.getAdapter();
        //If there are no pins in the view yet, show the spinner while we're waiting for the server
        if (adapter.isEmpty()) {
            noListingsImage.setVisibility(View.INVISIBLE);
            listSpinner.setVisibility(View.VISIBLE);
        }

        Response.Listener<FavoritesResponse> successListener =
            new Response.Listener<FavoritesResponse>() {
                @Override
                public void onResponse(final FavoritesResponse favoritesResponse) {
                    // Display listings in the list view
                    List<FavoritesResponse.ServerFavorite> favs = Arrays.asList(favoritesResponse.getFavorites().getListings());
                    // The list is shown before the local sync, so the local update does not delay
                    // the display.
                    setPins(favs);

                    // Once that has been displayed, sync the local favorites
                    dataManager.updateLocalFavorites(favoritesResponse);
                }
            };

        DialogInterface.OnClickListener onRetryClickListener =
                new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface,
                                        final int which) {
                        // Retries only while the fragment is still added and not being removed or
                        // detached, so a late tap on the error dialog does nothing once the
                        // fragment has gone.
                        if(!isDetached() && !isRemoving() && isAdded()) {
                              getPins();
                        }
                    }
                };

        favoritesAPI.getFavorites(
                successListener,
                VolleyListeners.standardNetworkErrorListener(getActivity(),
                        TAG,
                        onRetryClickListener
                ),
                this
        );
    }

    @Override
    protected void goToLDP(int position) {
        FavoritesArrayAdapter adapter = (FavoritesArrayAdapter) list.getAdapter();
        // position indexes the items most recently passed to setFavorites by setPins.
        FavoritesResponse.ServerFavorite listing = (FavoritesResponse.ServerFavorite) adapter.getItem(position);
        ALIntents.goToLDP(getActivity(), listing.getRentalId());
    }

    /**
     * Shows the given favorites in the list.
     * @param favorites The favorites to show.
     */
    private void setPins(List<FavoritesResponse.ServerFavorite> favorites) {

        // When list is null, all view updates and the banner check are skipped.
        if (list != null) {
            listSpinner.setVisibility(View.INVISIBLE);
            if (!favorites.isEmpty()) {
                list.setVisibility(View.VISIBLE);
                noListingsImage.setVisibility(View.INVISIBLE);
            } else {
                // This branch only runs for an empty list, so the argument here is always true.
                showNoListingsImage(favorites.isEmpty());
            }

            FavoritesArrayAdapter adapter = (FavoritesArrayAdapter) list.getAdapter();

            adapter.setFavorites(favorites);
            // Replacing the data alone does not redraw the list; notifyDataSetChanged makes the
            // ListView refresh its rows.
            adapter.notifyDataSetChanged();

            // Show login banner if user is not logged in
            // and has not already dismissed banner in past
            if (!prefsManager.getUser().isLoggedIn() && prefsManager.shouldShowLoginBanner()) {
                showLoginBanner();
            }
        }
    }

    @Override
    protected void setEmptyListImage() {
        noListingsImage.setImageDrawable(getResources()
                .getDrawable(R.drawable.favorites_empty));
    }

    private void setLoginBannerClickListeners() {
        loginBanner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                ALIntents.goToLogin(getActivity());
            }
        });

        loginExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                hideLoginBanner();
            }
        });
    }

    private void showLoginBanner() {
        loginBanner.setVisibility(View.VISIBLE);
        loginExit.setVisibility(View.VISIBLE);
        // Listeners are set each time the banner is shown; each call replaces the ones set before.
        setLoginBannerClickListeners();
    }

    private void hideLoginBanner() {
        loginBanner.setVisibility(View.INVISIBLE);
        loginExit.setVisibility(View.INVISIBLE);
        // The dismissal is stored in preferences, so shouldShowLoginBanner keeps the banner from
        // being shown on later loads.
        prefsManager.disableLoginBanner();
    }
}
