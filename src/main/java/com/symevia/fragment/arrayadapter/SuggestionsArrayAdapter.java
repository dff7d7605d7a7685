/*
 * Lists suggested LDPListing rows, each a ListCell plus a checkbox that adds the listing to
 * selectedListings or removes it. The constructor fills the selection with every listing not yet
 * emailed. getView keeps each recycled row's checkbox in step with that selection and drops
 * emailed listings from it. getSelectedListingIds and getSelectedProviderIds read the selection
 * back in its order.
 */
package com.symevia.fragment.arrayadapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.listing.LDPListing;
import com.symevia.util.ALIntents;
import com.symevia.view.widget.ListCell;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SuggestionsArrayAdapter extends ArrayAdapter<LDPListing> {

  @Inject CloudinaryAPI cloudinaryAPI;
  @Inject DataManager dataManager;
  @Inject SyncManager syncManager;

  private final Activity activityContext;
  /**
   * The order is construction order, then the order in which rows were checked: with A, B and C
   * unemailed, unchecking B and checking it again gives A, C, B.
   */
  private final List<LDPListing> selectedListings = Lists.newArrayList();

  public SuggestionsArrayAdapter(Activity context,
      List<LDPListing> listings) {
    super(context, R.layout.suggestions_cell, listings);
    ApartmentListModule.getContext().inject(this);
    activityContext = context;

    // pre-populate the selection
    for (LDPListing listing : listings) {
      // Every listing but an emailed one starts selected, whether or not its row is ever shown.
      if (!dataManager.isEmailed(listing.getId())) {
        selectedListings.add(listing);
      }
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    final LDPListing listing = getItem(position);

    if (listing != null) {
      final String id = listing.getId();

      if (convertView == null) {
        convertView = activityContext.getLayoutInflater()
            .inflate(R.layout.suggestions_cell, null);
      }

      // A new listener is created on each bind so it captures this row's listing; a recycled view
      // swaps in a fresh one every time.
      CheckBox.OnCheckedChangeListener onCheckChangedListener =
          new CheckBox.OnCheckedChangeListener() {

        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
          if (isChecked) {
            selectedListings.add(listing);
          } else {
            selectedListings.remove(listing);
          }
        }
      };

      // Call ALIntents to open the appropriate activity
      View.OnClickListener listCellClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          ALIntents.goToLDP(activityContext, id);
        }
      };

      ListCell listCell = (ListCell) convertView.findViewById(R.id.suggestions_srp_cell);
      listCell.display(cloudinaryAPI, listing);
      listCell.setStarred(dataManager.isFavorite(id));
      listCell.setViewedIndicator(dataManager.isViewed(id));
      listCell.setFeaturedIndicator(listing.isTourable());
      listCell.setFavsClickListener(syncManager, dataManager);
      listCell.setOnClickListener(listCellClickListener);
      listCell.setTag(id);

      // The listener left from this view's previous bind still refers to that row's listing, so it
      // is cleared before setChecked below, which would otherwise add or remove the wrong listing.
      CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.suggestions_cell_send_referral_checkbox);

      // make sure listener is null while setting state
      checkBox.setOnCheckedChangeListener(null);

      // An emailed listing is taken out of the selection and its box is locked, even if it was
      // selected earlier.
      if (dataManager.isEmailed(listing.getId())) {
        selectedListings.remove(listing);
        checkBox.setEnabled(false);
      } else {
        checkBox.setEnabled(true);
      }

      // The box follows the selection rather than the reverse, so recycled rows show each
      // listing's own state.
      if (selectedListings.contains(listing)) {
        checkBox.setChecked(true);
      } else {
        checkBox.setChecked(false);
      }

      // reset listener
      checkBox.setOnCheckedChangeListener(onCheckChangedListener);
    }

    return convertView;
  }

  public List<String> getSelectedListingIds() {
    ArrayList<String> listingIds = Lists.newArrayList();
    for (LDPListing listing : selectedListings) {
      listingIds.add(listing.getId());
    }
    return listingIds;
  }

  /**
   * Adds one entry per selected listing, in the same order as getSelectedListingIds, so a provider
   * with two selected listings appears twice.
   */
  public List<Integer> getSelectedProviderIds() {
    ArrayList<Integer> providerIds = Lists.newArrayList();
    for (LDPListing listing : selectedListings) {
      providerIds.add(listing.getProvider().getId());
    }
    return providerIds;
  }
}
