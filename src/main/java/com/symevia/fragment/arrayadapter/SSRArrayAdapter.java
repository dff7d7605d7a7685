/*
 * Shows saved-search listings as ListCell rows under sticky headers, picking one of three header
 * titles from each listing's found date. The constructor injects four services, keeps the activity
 * for inflating views and resolves the titles once. getHeaderId and getHeaderView both go through
 * getHeaderTitleIndex, so a row's header id is also the index of its title in headerTitles.
 */
package com.symevia.fragment.arrayadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.listing.SavedSearchListing;
import com.symevia.util.Analytics;
import com.symevia.util.DateUtils;
import com.symevia.view.widget.ListCell;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SSRArrayAdapter extends BaseAdapter implements
    StickyListHeadersAdapter {

  private static final String TAG = SSRArrayAdapter.class.getSimpleName();

  @Inject CloudinaryAPI cloudinaryApi;
  @Inject Analytics analytics;
  @Inject DataManager dataManager;
  @Inject SyncManager syncManager;

  private Activity activityContext;
  private List<SavedSearchListing> listings;
  private final List<String> headerTitles;

  public SSRArrayAdapter(Activity context, List<SavedSearchListing> listings) {
    // populateView reads the injected fields on every bind, so they must be set before the adapter
    // is given to a list.
    ApartmentListModule.getContext().inject(this);
    ButterKnife.inject(this, context);

    activityContext = context;
    this.listings = listings;
    // This must follow the activityContext assignment, because getHeaderTitles reads it.
    headerTitles = getHeaderTitles();
  }

  @Override
  public View getView(int position, View view, ViewGroup parent) {
    if (view == null) {
      LayoutInflater inflater = this.activityContext.getLayoutInflater();
      view = inflater.inflate(R.layout.list_cell, parent, false);
    }
    // Views that are not a ListCell are returned without being bound.
    if (ListCell.class.isInstance(view)) {
      ListCell cell = (ListCell) view;
      SavedSearchListing listing = listings.get(position);
      populateView(cell, listing);
    }

    return view;
  }

  private void populateView(final ListCell cell, final SavedSearchListing listing) {
    // A null entry gets an empty cell with a spinner and a log entry instead of an exception.
    if (listing == null) {
      cell.clearCellAndStartSpinner();
      analytics.logInvalidState(TAG, "No saved search listing for cell");
    } else {
      cell.display(cloudinaryApi, listing);
      cell.setStarred(dataManager.isFavorite(listing.getId()));
      cell.setFavsClickListener(syncManager, dataManager);
      cell.setTag(listing.getId());
    }
  }

  /**
   * Refills the list object held since construction, so the caller's original list changes too;
   * the argument list itself is not kept.
   */
  public void setListings(ArrayList<SavedSearchListing> listings) {
    this.listings.clear();
    this.listings.addAll(listings);
  }

  @Override
  public int getCount() {
    return listings.size();
  }

  @Override
  public Object getItem(int position) {
    return listings.get(position);
  }

  @Override
  public long getItemId(int position) {
    // Ids are just positions, so an id does not stay with a listing when the list changes.
    return position;
  }

  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    if (convertView == null) {
      holder = new HeaderViewHolder();
      convertView = activityContext.getLayoutInflater().inflate(
          R.layout.newlistings_header, parent, false);
      holder.text = (TextView) convertView.findViewById(R.id.newlistings_header_text);
      convertView.setTag(holder);
    } else {
      holder = (HeaderViewHolder) convertView.getTag();
    }

    String headerTitle = headerTitles.get(getHeaderTitleIndex(position));
    holder.text.setText(headerTitle);

    return convertView;
  }

  @Override
  public long getHeaderId(int position) {
    return getHeaderTitleIndex(position);
  }

  class HeaderViewHolder {
    TextView text;
  }

  private ArrayList<String> getHeaderTitles() {
    String addedToday = activityContext.getResources().getString(R.string.added_today);
    String addedWeek = activityContext.getResources().getString(R.string.added_this_week);
    String addedEarlier = activityContext.getResources().getString(R.string.added_earlier);
    return Lists.newArrayList(addedToday, addedWeek, addedEarlier);
  }

  /**
   * Checks DateUtils.daysAgo(1) first, then daysAgo(7): a found date after the first cutoff gives
   * 0, one after only the second gives 1, and anything else gives 2. A listing found between the
   * two cutoffs therefore gets the second title and header id 1. Rows with equal ids share one
   * sticky header, so each group appears only once when the listings are ordered by found date.
   */
  private int getHeaderTitleIndex(int position) {
    SavedSearchListing listing = listings.get(position);

    Date foundDate = listing.getFoundDate();
    int titleIndex;
    if (foundDate.after(DateUtils.daysAgo(1))) {
      titleIndex = 0;
    } else if (foundDate.after(DateUtils.daysAgo(7))) {
      titleIndex = 1;
    } else {
      titleIndex = 2;
    }

    return titleIndex;
  }

}
