/*
 * Shows the new listings for one saved search, given as JSON in the fragment arguments.
 * onCreateView injects dependencies, binds views and parses the search. It then adds a title-bar
 * header and subscribes to the sync manager's count stream and listings stream for that search.
 * Each onResume shows the spinner and asks the sync manager to sync. Results come back through
 * onNewListings, which either fills the adapter with date-sorted listings or shows one randomly
 * picked empty-state panel. onPause records the scroll position and onSaveInstanceState stores it.
 * onDestroyView drops both subscriptions and the view references.
 */
package com.symevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.events.NewListingsEvent;
import com.symevia.fragment.arrayadapter.SSRArrayAdapter;
import com.symevia.model.SavedSearchResults;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.model.listing.SavedSearchListing;
import com.symevia.model.listing.SavedSearchListingWrapper;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.view.widget.SavedSearchTitleBar;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Class that shows all newly added results for a saved a search.  Use newInstance() to create.
 */
public class SSRFragment extends Fragment {
  /**
   * Bundle keys under which onSaveInstanceState stores lastIndex and lastOffset and
   * restoreScrollState reads them back.
   */
  private static final String INDEX_KEY = "index";
  private static final String OFFSET_KEY = "offset";

  /**
   * Screen name passed to analytics, both for the screen view and for the missing-search warning.
   */
  private static final String SSR_SCREEN = "SSR";

  private static final String TAG = SSRFragment.class.getSimpleName();

  /**
   * The view fields are package-private because SSRFragment$$ViewInjector writes them directly.
   * They are null before ButterKnife.inject and again after ButterKnife.reset.
   */
  @InjectView(R.id.ssr_listview)
  StickyListHeadersListView list;

  @InjectView(R.id.ssr_spinner)
  ProgressBar listSpinner;

  @InjectView(R.id.ssr_no_listings)
  ScrollView noListingsLayout;

  @InjectView(R.id.newlistings_no_listings_keep_calm_layout)
  LinearLayout keepCalmView;

  @InjectView(R.id.newlistings_no_listings_oldies_layout)
  LinearLayout oldiesView;

  @InjectView(R.id.newlistings_no_listings_on_the_case_layout)
  LinearLayout onTheCaseView;

  /**
   * Filled through ApartmentListModule.getContext().inject(this) at the top of onCreateView. These
   * fields are not set before that call.
   */
  @Inject
  SavedSearchSyncManager syncManager;

  @Inject
  Analytics analytics;

  @Inject
  Filter filterUsedBySRP;

  protected View layout;

  /**
   * lastIndex is the first visible adapter position and lastOffset is that row's top in pixels.
   * Both are taken in onPause, saved to the instance state and read back in restoreScrollState.
   */
  private int lastIndex = 0;
  private int lastOffset = 0;

  /**
   * Stays null when the arguments have no JSON or parseJson returns null. onResume then shows the
   * empty state instead of syncing.
   */
  private SavedSearchFilter savedSearchFilter;

  private Subscription newListingsSubscription;
  private Subscription newListingsCountSubscription;

  @Deprecated
  public SSRFragment() {
  }

  /**
   * The arguments start empty. Unless the caller adds saved-search JSON under
   * SavedSearchActivity.SAVED_SEARCH_JSON_KEY, no title bar or subscriptions are set up.
   */
  public static SSRFragment newInstance() {
    SSRFragment frag = new SSRFragment();
    Bundle args = new Bundle();
    frag.setArguments(args);
    return frag;
  }

  @Override
  public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
      final Bundle savedInstanceState) {

    // Injection has to come first, because every branch below, including the warning path, uses
    // syncManager or analytics.
    ApartmentListModule.getContext().inject(this);
    layout = inflater.inflate(R.layout.fragment_ssr, container, false);

    // This must come after inflate and before list.addHeaderView, because list is null until
    // binding.
    ButterKnife.inject(this, layout);

    Bundle bundle = getArguments();
    if (bundle != null) {
      if (bundle.getString(SavedSearchActivity.SAVED_SEARCH_JSON_KEY) != null) {
        String savedSearchJson = bundle.getString(SavedSearchActivity.SAVED_SEARCH_JSON_KEY);
        savedSearchFilter = SavedSearchFilter.parseJson(savedSearchJson);

        if (savedSearchFilter != null) {
          SavedSearchTitleBar titleBar =
              (SavedSearchTitleBar) getActivity().getLayoutInflater()
                  .inflate(R.layout.ss_title_bar, null);
          // The header is added with isSelectable false, so tapping the title bar does not reach
          // the item click listener.
          list.addHeaderView(titleBar, null, false);
          titleBar.display(savedSearchFilter);

          // Clears any subscriptions from an earlier onCreateView on this instance before the
          // fields are overwritten.
          unsubscribe();

          // Listen for listing count and new listing updates for the search
          newListingsCountSubscription = syncManager.getListingCountObservable(
              Integer.valueOf(savedSearchFilter.getId()))
              .filter(NewListingsCountEvent.notCached())
              .subscribe(setTitleBarCount(titleBar));
          // Unlike the count stream, this stream is not filtered by cached. onNewListings receives
          // both kinds of event and uses the flag itself.
          newListingsSubscription = syncManager.getNewListingsObservable(
              savedSearchFilter.getId())
              .subscribe(setNewListings());
        }
      }
    } else {
      analytics.logWarn(SSR_SCREEN,
          "SSR was created, but no saved search was provided in the bundle");
    }

    // Keeps the adapter the list already has. Otherwise it starts with an empty SSRArrayAdapter
    // that onNewListings fills later.
    setupAdapter();

    list.setOnItemClickListener(goToLDPClickListener());

    // This only loads the saved index and offset into fields. When there is no saved state, both
    // stay 0.
    restoreScrollState(savedInstanceState);

    return layout;
  }

  private Action1<NewListingsEvent> setNewListings() {
    return new Action1<NewListingsEvent>() {
      @Override
      public void call(NewListingsEvent event) {
        onNewListings(event);
      }
    };
  }

  /**
   * The returned action keeps a reference to titleBar, so each count event updates the header
   * created in onCreateView.
   */
  private Action1<NewListingsCountEvent> setTitleBarCount(final SavedSearchTitleBar titleBar) {
    // Update the title bar with the new listing count
    return new Action1<NewListingsCountEvent>() {
      @Override
      public void call(NewListingsCountEvent event) {
        titleBar.setNumListings(event.count());
      }
    };
  }

  /**
   * The null and isUnsubscribed checks let this run any number of times, including before the
   * first subscription exists.
   */
  private void unsubscribe() {
    if (newListingsSubscription != null && !newListingsSubscription.isUnsubscribed()) {
      newListingsSubscription.unsubscribe();
    }
    if (newListingsCountSubscription != null && !newListingsCountSubscription.isUnsubscribed()) {
      newListingsCountSubscription.unsubscribe();
    }
  }

  @Override
  public void onStart() {
    super.onStart();

    analytics.sendScreen(SSR_SCREEN);
  }

  @Override
  public void onResume() {
    super.onResume();

    // The spinner stays visible until onNewListings hides it. INVISIBLE hides the empty panel but
    // keeps its space in the layout.
    if (savedSearchFilter == null) {
      setNoListingsVisible();
    } else {
      noListingsLayout.setVisibility(View.INVISIBLE);
      listSpinner.setVisibility(View.VISIBLE);
      syncManager.syncListingsForSearch(savedSearchFilter);
    }
  }

  @Override
  public void onPause() {
    super.onPause();
    saveScrollPosition();
  }

  @Override
  public void onDestroyView() {
    // The subscriptions hold this view's title bar; onCreateView subscribes again.
    unsubscribe();
    ButterKnife.reset(this);
    super.onDestroyView();
  }

  @Override
  public void onPrepareOptionsMenu(Menu menu) {
    // The host menu must contain all four ids. findItem returns null for a missing id, and
    // setVisible would then throw.
    menu.findItem(R.id.ss_menu_save_ss).setVisible(false);
    menu.findItem(R.id.ss_menu_done_editing).setVisible(false);
    menu.findItem(R.id.ss_menu_edit).setVisible(false);
    menu.findItem(R.id.ss_menu_change_ss).setVisible(true);
    super.onPrepareOptionsMenu(menu);
  }

  @Override
  public void onSaveInstanceState(Bundle savedInstanceState) {
    super.onSaveInstanceState(savedInstanceState);
    savedInstanceState.putInt(INDEX_KEY, lastIndex);
    savedInstanceState.putInt(OFFSET_KEY, lastOffset);
  }

  public SavedSearchFilter getSavedSearchFilter() {
    return savedSearchFilter;
  }

  private void setupAdapter() {
    // The cast assumes the list's adapter is either null or an SSRArrayAdapter, which this method
    // installs.
    SSRArrayAdapter adapter = (SSRArrayAdapter) list.getAdapter();
    if (adapter == null) {
      SSRArrayAdapter newAdapter = new SSRArrayAdapter(getActivity(), new ArrayList<>());
      list.setAdapter(newAdapter);
    }
  }

  private AdapterView.OnItemClickListener goToLDPClickListener() {
    return new AdapterView.OnItemClickListener() {
      @Override
      public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A click can arrive after the fragment has left its activity. In that case getActivity
        // could be null, so the click is ignored.
        if (isDetached() || isRemoving() || !isAdded()) {
          return;
        }

        SavedSearchListing listing = (SavedSearchListing) parent.getAdapter().getItem(position);
        ALIntents.goToLDP(getActivity(), listing.getId());
      }
    };
  }

  private void setNoListingsVisible() {
    // The check makes a repeat call keep the panel already chosen instead of picking again.
    // nextInt(3) gives 0 to 2, so a result of 1 shows oldiesView and hides the other two panels.
    if (noListingsLayout.getVisibility() != View.VISIBLE) {
      noListingsLayout.setVisibility(View.VISIBLE);
      ArrayList<LinearLayout> views = Lists.newArrayList(keepCalmView, oldiesView, onTheCaseView);
      LinearLayout chosenView = views.get(new Random().nextInt(views.size()));

      for (LinearLayout view : views) {
        if (view == chosenView) {
          view.setVisibility(View.VISIBLE);
          // Each of the three panels must contain this id, or clickableText is null and setting
          // the listener throws.
          View clickableText =
              view.findViewById(R.id.newlistings_no_listings_clickable_text_area);
          clickableText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Copies the saved search into the injected Filter shared with other screens, then
              // opens the browse screen.
              filterUsedBySRP.copyFromFilter(getSavedSearchFilter());
              ALIntents.goToBrowse(getActivity());
            }
          });
        } else {
          view.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * Handles update of new listings after syncing with server.  Updates UI accordingly.
   *
   * @param event contains the new listings
   */
  private void onNewListings(NewListingsEvent event) {
    // Events can arrive after the fragment is gone. Returning here avoids touching views that
    // reset has set to null.
    if (isDetached() || isRemoving() || !isAdded()) {
      return;
    }

    SavedSearchResults results = event.results();

    // An empty result shows the empty-state panel. A non-empty result hides it, without removing
    // the space it takes.
    if (results.getListings().isEmpty()) {
      setNoListingsVisible();
    } else {
      noListingsLayout.setVisibility(View.INVISIBLE);
    }

    // The adapter is updated even when the result is empty, which clears listings from a previous
    // result.
    updateAdapterWithListings(results.getListings());
    listSpinner.setVisibility(View.INVISIBLE);

    // Cached events replay stored results. Only fresh results from a sync mark the search as
    // viewed.
    if (!event.cached()) {
      syncManager.markSavedSearchViewed(results);
    }
  }

  private void updateAdapterWithListings(List<SavedSearchListingWrapper> savedListings) {
    ArrayList<SavedSearchListing> listings = getSortedSavedSearchListings(savedListings);

    SSRArrayAdapter adapter = (SSRArrayAdapter) list.getAdapter();
    adapter.setListings(listings);
    adapter.notifyDataSetChanged();
  }

  /**
   * Builds a new list from each wrapper's listing and sorts it with
   * SavedSearchListing.DateComparator. The caller's list is not reordered.
   */
  private ArrayList<SavedSearchListing> getSortedSavedSearchListings(List<SavedSearchListingWrapper> savedListings) {
    ArrayList<SavedSearchListing> listings = Lists.newArrayList();
    for (SavedSearchListingWrapper listing : savedListings) {
      SavedSearchListing savedSearchListing = listing.getListing();
      listings.add(savedSearchListing);
    }
    Collections.sort(listings, new SavedSearchListing.DateComparator());
    return listings;
  }

  private void restoreScrollState(Bundle savedInstanceState) {
    if (savedInstanceState != null) {
      // getInt returns 0 for a missing key, so partial state falls back to the top of the list.
      lastIndex = savedInstanceState.getInt(INDEX_KEY);
      lastOffset = savedInstanceState.getInt(OFFSET_KEY);
    }
  }

  private void saveScrollPosition() {
    // For example, if row 12 is first and is scrolled 40 pixels above the list's top edge, this
    // stores lastIndex 12 and lastOffset -40.
    lastIndex = list.getFirstVisiblePosition();
    View topVisibleCell = list.getChildAt(0);
    // With no child views, for example when the list is empty, the offset falls back to 0.
    lastOffset = (topVisibleCell == null) ? 0 : topVisibleCell.getTop();
  }

}
