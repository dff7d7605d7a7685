/*
 * Shows the list half of the search results screen by loading pins for the shared Filter from the
 * SearchResultCache into an SRPArrayAdapter. getPins shrinks an oversized search area, shows the
 * spinner, and starts the cache request with a success callback and an error callback. Both
 * callbacks drop the result with a late-callback warning once the fragment is no longer attached.
 * On success it sends result-count analytics and updates the empty image, the coach marks and the
 * list. On failure it defers to the shared network error listener, whose retry runs getPins again.
 */
package com.symevia.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.R;
import com.symevia.fragment.arrayadapter.SRPArrayAdapter;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.ApiHelper;
import com.symevia.util.VolleyListeners;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The ListFragment that represents the list portion of the list and map view.
 */
public class SRPListFragment extends BaseListFragment {

  public static final String SRP_LIST_SCREEN = "SRP List";
  private static final String TAG = SRPListFragment.class.getSimpleName();
  /**
   * Coach marks need strictly more results than this: 51 pins can show them, 50 cannot.
   */
  private static final int NUM_LISTINGS_FOR_COACHMARKS = 50;

  @InjectView(R.id.list_overlay) protected TextView overlay;

  @Inject Filter filter;
  @Inject SearchResultCache cache;
  @InjectView(R.id.list_coachmarks) protected ImageView coachMarks;

  @Override public void onResume() {
    super.onResume();
    showOrHideOverlay();
  }

  @Override protected void initAdapter() {
    // Reuses any adapter already on the list, so an empty one is created only when the list has
    // none.
    SRPArrayAdapter adapter = (SRPArrayAdapter) list.getAdapter();
    if (adapter == null) {
      SRPArrayAdapter newAdapter = new SRPArrayAdapter(getActivity(), new ArrayList<>());
      list.setAdapter(newAdapter);
    }
  }

  @Override protected void getPins() {

    // if the filter's bounds are too large, reset to the default zoom and bounds around its position
    if (ApiHelper.areBoundsTooLarge(filter)) {
      filter.setPositionWithDefaultZoomAndBounds(filter.getPosition());
    }

    noListingsImage.setVisibility(View.INVISIBLE);
    // Stays visible until one of the callbacks below hides it.
    listSpinner.setVisibility(View.VISIBLE);

    Response.Listener<List<SearchPin>> successListener = new Response.Listener<List<SearchPin>>() {
      @Override public void onResponse(List<SearchPin> pins) {
        // The response can arrive after the fragment has left its activity, when views and
        // getActivity are no longer usable, so the result is discarded.
        if (isDetached() || isRemoving() || !isAdded()) {
          analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "List pin callback");
          return;
        }

        sendPinsAnalytics(pins);
        listSpinner.setVisibility(View.INVISIBLE);
        showNoListingsImage(pins.isEmpty());
        showOrHideCoachmarks(pins.size());

        SRPArrayAdapter adapter = (SRPArrayAdapter) list.getAdapter();
        adapter.setPins(pins);
        adapter.notifyDataSetChanged();
        // Jumps to the top only if the filter changed after the last successful load. For example,
        // a load stamped 1000 followed by a filter edit stamped 1500 resets the scroll, while a
        // refresh with no filter change keeps the user's position.
        if (lastUpdateTime < filter.getLastUpdate()) {
          list.setSelectionFromTop(0, 0);
        }
        lastUpdateTime = System.currentTimeMillis();
      }
    };

    final DialogInterface.OnClickListener onRetryClickListener =
        new DialogInterface.OnClickListener() {
          @Override public void onClick(DialogInterface dialogInterface, int i) {
            if (isDetached() || isRemoving() || !isAdded()) {
              return;
            }
            // A retry issues a fresh request with new callbacks and repeats the bounds check and
            // spinner steps.
            getPins();
          }
        };

    Response.ErrorListener errorListener = new Response.ErrorListener() {
      @Override public void onErrorResponse(VolleyError volleyError) {
        if (isDetached() || isRemoving() || !isAdded()) {
          analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "List error pin callback");
          return;
        }
        listSpinner.setVisibility(View.INVISIBLE);
        Response.ErrorListener standardErrorListener =
            VolleyListeners.standardNetworkErrorListener(getActivity(), TAG, onRetryClickListener);
        standardErrorListener.onErrorResponse(volleyError);
      }
    };

    cache.idsForFilter(successListener, errorListener);
  }

  @Override protected void goToLDP(int position) {
    SRPArrayAdapter adapter = (SRPArrayAdapter) list.getAdapter();
    SearchPin pin = (SearchPin) adapter.getItem(position);
    // Taps on rows the adapter reports as inactive do nothing.
    if (adapter.isActive(pin.getId())) {
      ALIntents.goToLDP(getActivity(), pin.getId());
    }
  }

  private void showOrHideCoachmarks(int totalPinCount) {
    // The preference is switched off as soon as the marks appear, so they stay hidden on later
    // loads until it is re-enabled. A tap on the image hides it.
    if (prefsManager.shouldShowSRPCoach() && totalPinCount > NUM_LISTINGS_FOR_COACHMARKS) {
      coachMarks.setVisibility(View.VISIBLE);
      prefsManager.disableSRPCoach();
      coachMarks.setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(View view) {
          coachMarks.setVisibility(View.GONE);
        }
      });
    } else {
      coachMarks.setVisibility(View.GONE);
    }
  }

  protected void showOrHideOverlay() {
    if (filter.isFilterSet()) {
      overlay.setVisibility(View.VISIBLE);
      overlay.setText(filter.getSummaryString());
    } else {
      // INVISIBLE rather than GONE keeps the overlay's space in the layout.
      overlay.setVisibility(View.INVISIBLE);
    }
  }

  @Override protected void setEmptyListImage() {
    noListingsImage.setImageDrawable(getResources().getDrawable(R.drawable.srp_empty));
  }

  /**
   * Helper for sending analytics about the number of search results received.
   */
  private void sendPinsAnalytics(List<SearchPin> pins) {
    int count = pins.size();
    // One event is sent for each bucket whose range holds the count, so overlapping buckets
    // produce several events and a count outside every bucket produces none.
    for (Analytics.SearchBucket bucket : Analytics.SearchBucket.values()) {
      if (bucket.containsNumPins(count)) {
        analytics.sendEvent(SRP_LIST_SCREEN, Analytics.LISTINGS_RECEIVED, bucket.getAnalyticsString());
      }
    }
  }
}
