/*
 * Shows the user's saved searches and lets them open, add and edit them, keeping the list in step
 * with SavedSearchSyncManager. onCreateView injects dependencies, binds views, adds the add-search
 * footer and subscribes to the manager's overview stream, which either fills the list or shows the
 * empty layout. onResume asks the manager to sync, and onDestroyView releases the subscription.
 * Edit mode is kept both in a flag read by the options menu and in a subject the adapter observes,
 * and the enable and disable methods update the two together.
 */
package com.symevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.events.SavedSearchEvent;
import com.symevia.fragment.arrayadapter.SSOArrayAdapter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.BehaviorSubject;

public class SSOFragment extends Fragment {

  public static final String SSO_SCREEN = "SSO";
  private static final String TAG = SSOFragment.class.getSimpleName();
  /**
   * Upper limit on saved searches. It is compared with an adapter count that includes the footer
   * row.
   */
  private static final int MAX_SEARCHES = 10;
  private SSOArrayAdapter adapter;
  /**
   * Only enableEditMode and disableEditMode change this, which keeps it matching the last event on
   * editModeSubject.
   */
  private boolean isInEditMode = false;
  @Inject Analytics analytics;
  @Inject CloudinaryAPI cloudinaryAPI;
  @Inject SavedSearchSyncManager savedSearchSyncManager;
  @InjectView(R.id.sso_list) ListView savedSearchList;
  @InjectView(R.id.sso_empty_layout) LinearLayout noSearchesLayout;
  @InjectView(R.id.sso_empty_button) Button noSearchesAddSearchButton;
  @InjectView(R.id.sso_spinner_layout) LinearLayout spinner;
  private Subscription overviewSubscription;
  /**
   * Starts in edit-mode-off. A BehaviorSubject hands its latest event to each new subscriber, so
   * the adapter sees the current mode as soon as it subscribes.
   */
  private final BehaviorSubject<SavedSearchEvent> editModeSubject = BehaviorSubject
      .create(SavedSearchEvent.editModeOff());

  public static SSOFragment newInstance() {
    return new SSOFragment();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {

    super.onCreateView(inflater, container, savedInstanceState);

    // Must run before any injected field, such as savedSearchSyncManager, is used below.
    ApartmentListModule.getContext().inject(this);

    View layout = inflater.inflate(R.layout.fragment_sso, container, false);
    ButterKnife.inject(this, layout);

    // Added before getAdapter first sets an adapter, because older platform versions reject
    // addFooterView after setAdapter. Not selectable, so the footer row is never an item click.
    savedSearchList.addFooterView(getAddNewSearchButton(inflater), null, false);
    savedSearchList.setOnItemClickListener(new ListView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Positions index the adapter directly, because no header rows sit before the items.
        savedSearchSyncManager.goToSavedSearch(getAdapter().getItem(
            position));
      }
    });

    // OVERVIEW replaces the list and hides the spinner. DELETE shows the spinner until the next
    // overview arrives, and other event types are ignored. Released in onDestroyView.
    overviewSubscription = savedSearchSyncManager.getOverviewSubject()
        .subscribe(new Action1<SavedSearchEvent>() {
      @Override public void call(SavedSearchEvent event) {
        switch (event.type()) {
          case OVERVIEW:
            spinner.setVisibility(View.INVISIBLE);
            setSearches(event.searches());
            break;

          case DELETE:
            spinner.setVisibility(View.VISIBLE);
            break;
        }
      }
    });

    noSearchesAddSearchButton.setOnClickListener(addSearchClickListener());

    return layout;
  }

  @Override public void onStart() {
    super.onStart();
    analytics.sendScreen(SSO_SCREEN);
  }

  @Override public void onResume() {
    super.onResume();
    savedSearchSyncManager.syncAllSavedSearches();
  }

  @Override public void onPause() {
    super.onPause();
    // Leaving the screen always ends edit mode, so the list and the Edit menu item come back in
    // normal mode.
    disableEditMode();
  }

  @Override public void onDestroyView() {
    super.onDestroyView();
    // Stops overview events from touching views that belong to the destroyed layout.
    overviewSubscription.unsubscribe();
  }

  //handles menu button visibility
  @Override public void onPrepareOptionsMenu(Menu menu) {
    menu.findItem(R.id.ss_menu_save_ss).setVisible(false);
    menu.findItem(R.id.ss_menu_change_ss).setVisible(false);

    // With no searches, both Edit and Done are hidden. Otherwise exactly one of them shows,
    // matching the current mode.
    if (hasSearches()) {
      if (isInEditMode()) {
        menu.findItem(R.id.ss_menu_done_editing).setVisible(true);
        menu.findItem(R.id.ss_menu_edit).setVisible(false);
      } else {
        menu.findItem(R.id.ss_menu_edit).setVisible(true);
        menu.findItem(R.id.ss_menu_done_editing).setVisible(false);
      }
    } else {
      menu.findItem(R.id.ss_menu_edit).setVisible(false);
      menu.findItem(R.id.ss_menu_done_editing).setVisible(false);
    }

    super.onPrepareOptionsMenu(menu);
  }

  // Helpers:

  public void enableEditMode() {
    isInEditMode = true;
    editModeSubject.onNext(SavedSearchEvent.editModeOn());
  }

  public void disableEditMode() {
    isInEditMode = false;
    editModeSubject.onNext(SavedSearchEvent.editModeOff());
  }

  public boolean isInEditMode() {
    return isInEditMode;
  }

  public boolean hasSearches() {
    // Goes through getAdapter, so a call made before any overview arrives creates the empty
    // adapter and reports no searches.
    return getAdapter().hasSavedSearch();
  }

  private SSOArrayAdapter getAdapter() {
    // The adapter outlives the view. On first use it is built with an empty list, the edit-mode
    // stream and the image loader. When the view is recreated, the new ListView has no adapter, so
    // the existing one is set on it again.
    if (adapter == null) {
      adapter = new SSOArrayAdapter(getActivity(), Lists.<SavedSearchFilter>newArrayList(),
          editModeSubject.asObservable(), cloudinaryAPI.getImageLoader());
      savedSearchList.setAdapter(adapter);
    } else if (savedSearchList.getAdapter() == null) {
      savedSearchList.setAdapter(adapter);
    }

    return adapter;
  }

  private void setSearches(List<SavedSearchFilter> searches) {
    SSOArrayAdapter adapter = getAdapter();
    // Clearing first makes each overview replace the shown searches instead of appending to them.
    adapter.clear();

    // An empty overview hides the whole list, footer included, and shows the empty layout, whose
    // own button adds a search.
    if (searches.isEmpty()) {
      savedSearchList.setVisibility(View.GONE);
      noSearchesLayout.setVisibility(View.VISIBLE);
    } else {
      savedSearchList.setVisibility(View.VISIBLE);
      noSearchesLayout.setVisibility(View.GONE);
      spinner.setVisibility(View.INVISIBLE);
      adapter.addAll(searches);
    }

    adapter.notifyDataSetChanged();
  }

  private View getAddNewSearchButton(LayoutInflater inflater) {
    View footerView = inflater.inflate(R.layout.saved_search_footer, null, false);
    if (footerView != null) {
      View addButton = footerView.findViewById(R.id.saved_search_add_new_search_button);
      // Uses the same handler as the empty-state button, so both paths enforce the same limit.
      addButton.setOnClickListener(addSearchClickListener());
    }
    return footerView;
  }

  private View.OnClickListener addSearchClickListener() {
    return new View.OnClickListener() {
      @Override public void onClick(View view) {
        // the list's adapter count includes the footer view
        ListAdapter adapter = savedSearchList.getAdapter();
        // With 10 saved searches plus the footer the count is 11, which exceeds MAX_SEARCHES and
        // shows the toast. With 9 searches the count is 10, so a new search can still be created.
        if (adapter.getCount() > MAX_SEARCHES) {
          Toast.makeText(getActivity(), getString(R.string.sso_too_many_searches),
              Toast.LENGTH_LONG).show();
        } else {
          savedSearchSyncManager.editSavedSearch(new SavedSearchFilter());
          analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_CREATE_TAP);
        }
      }
    };
  }
}
