/*
 * Builds the navigation drawer's items and list adapter. The constructor makes one NavDrawerItem
 * for each DrawerItem constant, in declaration order. Each item's action closes the drawer and
 * runs that constant's navigation. getNavTitles and clickedOn use the same index order, so a list
 * position maps straight to a constant. The inner DrawerAdapter reads the outer injected managers
 * and drawerClickedPosition to colour rows and show counts. Its Rx subscriptions keep counts
 * current until its unsubscribe method is called.
 */
package com.symevia.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.SyncManager;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;

import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public class NavDrawer {
    private static final String TAG = NavDrawer.class.getSimpleName();

    /**
     * EnumSet iterates in declaration order, so index i here holds the constant whose position
     * field is i (0 to 5), and getView depends on that match.
     */
    private static final List<DrawerItem> DRAWER_ITEMS =
            Lists.newArrayList(EnumSet.allOf(DrawerItem.class).iterator());

    private final DrawerLayout drawerLayout;

    @Inject DataManager dataManager;
    @Inject SavedSearchSyncManager savedSearchSyncManager;
    @Inject SyncManager syncManager;
    @Inject Analytics analytics;

    private final ImmutableList<NavDrawerItem> drawerItems;
    private int drawerClickedPosition;


    public NavDrawer(final Activity activity, final DrawerLayout dLayout) {

        // Injection runs first because the item actions and the adapter later use analytics,
        // dataManager and the sync managers.
        ApartmentListModule.getContext().inject(this);

        drawerLayout = dLayout;
        List<NavDrawerItem> tempItems = Lists.newArrayList();

        for (final DrawerItem item : DRAWER_ITEMS) {
            // Each anonymous item captures its constant and the constructor's activity, so every
            // later selection navigates from that activity.
            tempItems.add(new NavDrawerItem() {
                @Override
                public String getItemTitle() {
                    return item.getDescription();
                }

                @Override
                public void onSelectAction() {
                    drawerLayout.closeDrawers();
                    item.handleSelection(activity);
                    // Only the saved-search item logs the extra tray-open event, and it does so
                    // after navigation has started.
                    if (item.equals(DrawerItem.SAVED_SEARCH)) {
                        analytics.sendEvent(SavedSearchActivity.SSO, Analytics.TRAY_OPEN);
                    }
                }
            });
        }
        // The immutable copy fixes both the order and the size, so the indices used by clickedOn
        // stay in step with DRAWER_ITEMS.
        drawerItems = ImmutableList.copyOf(tempItems);
    }

    public List<String> getNavTitles() {
        List<String> titles = Lists.newArrayList();
        for (NavDrawerItem item : drawerItems) {
            titles.add(item.getItemTitle());
        }
        return titles;
    }

    /**
     * If the current screen is index 0 (Browse), tapping index 3 runs the Settings navigation,
     * while tapping 0 only closes the drawer. An index outside 0 to 5 makes ImmutableList.get
     * throw IndexOutOfBoundsException.
     */
    public void clickedOn(int clickedPosition, int thisIndex) {

        /**
         * Only take action if they clicked on something not currently selected
         * otherwise just close the drawer
         */
        if (clickedPosition != thisIndex) {
            drawerItems.get(clickedPosition).onSelectAction();
        }
        else {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * getView and setIcon read this value to pick highlight colours and icons, and it defaults to
     * 0 (Browse). Setting it does not itself redraw the list.
     */
    public void setDrawerClickedPosition(int clickedOn) {
        drawerClickedPosition = clickedOn;
    }

    public enum DrawerItem {

        BROWSE(0, "Browse", R.drawable.icon_search_lb, R.drawable.icon_search_db) {
            @Override
            public void handleSelection(Activity activity) {
                ALIntents.goToBrowse(activity);
            }
        },

        SAVED_SEARCH(1, "New Listings", R.drawable.icon_bell_lb, R.drawable.icon_bell_db) {
            @Override
            public void handleSelection(Activity activity) {
                ALIntents.goToSavedSearches(activity);
            }
        },

        FAVORITES(2, "My List", R.drawable.icon_my_list_lb, R.drawable.icon_my_list_db) {
            @Override
            public void handleSelection(Activity activity) {
                ALIntents.goToMyList(activity);
            }
        },

        SETTINGS(3, "Settings", R.drawable.icon_settings_lb, R.drawable.icon_settings_db) {
            @Override
            public void handleSelection(Activity activity) {
                ALIntents.goToSettings(activity);
            }
        },

        ACCOUNT(4, "Account", R.drawable.icon_account_lb, R.drawable.icon_account_db) {
            @Override
            public void handleSelection(Activity activity) {
                ALIntents.goToLogin(activity);
            }
        },

        FEEDBACK(5, "Feedback", R.drawable.icon_feedback_lb, R.drawable.icon_feedback_db) {
            @Override
            public void handleSelection(Activity activity) {
                // The rating dialog is shown directly here, without the shouldShowPrompt checks.
                new AppRater().getDialog(activity).show();
            }
        };

        private final String description;
        private final int highlightedResource;
        private final int defaultResource;
        /**
         * This repeats the constant's declaration index; getView sets a row's icon and count only
         * when the two agree.
         */
        private final int position;

        DrawerItem(int position, String description,
                   int highlightedResource, int defaultResource) {
            this.position = position;
            this.description = description;
            this.highlightedResource = highlightedResource;
            this.defaultResource = defaultResource;
        }

        public String getDescription() {
            return description;
        }

        public int getHighlightedResource() {
            return highlightedResource;
        }

        public int getDefaultResource() {
            return defaultResource;
        }

        public int getPosition() {
            return this.position;
        }

        public abstract void handleSelection(Activity activity);
    }

    private interface NavDrawerItem {

        void onSelectAction();
        String getItemTitle();

    }

    /**
     * The adapter for the list inside of the navigation drawer
     */
    public class DrawerAdapter extends ArrayAdapter<String> {

        private final int layoutResourceId;
        private List<String> drawerItems;
        private Context context;
        /**
         * Last count received from the saved-search observable; it stays 0 until the first event
         * arrives.
         */
        private int numNewListings = 0;
        private Subscription newListingsSubscription;
        private Subscription favoritesSubscription;

        public DrawerAdapter(Activity context, int resource, List<String> drawerItems) {
            super(context, resource, drawerItems);
            layoutResourceId = resource;
            this.drawerItems = drawerItems;
            this.context = context;

            // Subscribe to saved search events for the unseen listing badge count

            if (newListingsSubscription != null && !newListingsSubscription.isUnsubscribed()) {
                newListingsSubscription.unsubscribe();
            }

            // Each event stores the new total and asks the list to redraw, so the New Listings row
            // shows the updated count.
            newListingsSubscription = savedSearchSyncManager.getTotalCountObservable()
                    .subscribe(new Action1<NewListingsCountEvent>() {
                        @Override
                        public void call(NewListingsCountEvent newListingsCountEvent) {
                            numNewListings = newListingsCountEvent.count();
                            notifyDataSetChanged();
                }
            });

            // Subscribe to favorites events for the favorites badge count

            if (favoritesSubscription != null && !favoritesSubscription.isUnsubscribed()) {
                favoritesSubscription.unsubscribe();
            }

            // The String payload is ignored. The event only triggers a redraw, and the redraw
            // reads the favourites count again from dataManager.
            favoritesSubscription = syncManager.getFavoriteObservable().subscribe(new Action1<String>() {
                @Override
                public void call(String s) {
                    notifyDataSetChanged();
                }
            });
        }

        /**
         * Ends both subscriptions, so the managers no longer hold this adapter and its activity.
         */
        public void unsubscribe() {
            // Both subscriptions are assigned in the constructor, so neither is null once the
            // adapter exists.
            newListingsSubscription.unsubscribe();
            favoritesSubscription.unsubscribe();
        }

        @Override
        public View getView(int position, View v, ViewGroup parent) {

            View row = v;
            String drawerItem = drawerItems.get(position);

            // A recycled row is reused and only a missing one is inflated, so every call below
            // must reset the text, colours and icon.
            if (row == null) {
                LayoutInflater inflater = LayoutInflater.from(context);
                row = inflater.inflate(layoutResourceId, parent, false);

            }

            TextView text = ButterKnife.findById(row, R.id.nav_drawer_text);
            text.setText(drawerItem);

            TextView countText = ButterKnife.findById(row, R.id.nav_drawer_count);

            // The row matching drawerClickedPosition gets the light-blue colour on both texts, and
            // every other row gets dark blue.
            if (position == drawerClickedPosition) {
                text.setTextColor(context.getResources().getColor(R.color.LightBlue5));
                countText.setTextColor(context.getResources().getColor(R.color.LightBlue5));
            } else {
                text.setTextColor(context.getResources().getColor(R.color.DarkBlue4));
                countText.setTextColor(context.getResources().getColor(R.color.DarkBlue4));
            }

            ImageView icon = ButterKnife.findById(row, R.id.nav_drawer_icon);

            // A row past the last constant still shows its title, but its icon and count are not
            // set by this call.
            if (position < DRAWER_ITEMS.size()) {
                DrawerItem item = DRAWER_ITEMS.get(position);
                if (position == item.getPosition()) {
                    setIcon(icon, position, item.getHighlightedResource(), item.getDefaultResource());
                    countText.setText(getCountText(item));
                }
            }

            return row;
        }

        /**
         * FAVORITES always shows a number, even "0". SAVED_SEARCH shows one only when positive: 3
         * gives "3" and 0 gives "". Every other item gives "".
         */
        private String getCountText(DrawerItem item) {

            String countString = "";

            if (item.equals(DrawerItem.FAVORITES)) {
                countString = String.format("%d", dataManager.getNumFavorites());
            }
            else if (item.equals(DrawerItem.SAVED_SEARCH) && numNewListings > 0) {
                countString = String.format("%d", numNewListings);
            }

            return countString;
        }

        private void setIcon(ImageView icon, int position, int highlightedResource,
                             int defaultResource) {
            if (position == drawerClickedPosition) {
                icon.setImageResource(highlightedResource);
            } else {
                icon.setImageResource(defaultResource);
            }
        }
    }

    /**
     * DrawerAdapter is an inner class and needs an outer NavDrawer instance, which this method
     * supplies. The new adapter subscribes to both managers at once.
     */
    public DrawerAdapter newDrawerAdapterInstance(Activity context, int resource, List<String> drawerItems) {
        return new DrawerAdapter(context, resource, drawerItems);
    }
}
