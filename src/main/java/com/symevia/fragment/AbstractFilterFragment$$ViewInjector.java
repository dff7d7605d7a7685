/*
 * Binds the fragment's view fields to views found by ID in the inflated layout, and clears them
 * again. inject looks up each required view through the Butter Knife finder, casts it to the
 * field's type and stores it on the target. The quoted field name is passed along so that a
 * missing view can be reported by that name. reset sets the same fields back to null. Both methods
 * cover the same fields, so a new view field has to be added to each of them.
 */
package com.symevia.fragment;

import android.view.View;

import butterknife.ButterKnife;

import com.symevia.R;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AbstractFilterFragment$$ViewInjector {
  /**
   * source is the object that views are searched in; the fragment passes its inflated layout root.
   * Every lookup is required, so a layout that lacks any of these IDs makes injection fail instead
   * of leaving a field null.
   */
  public static void inject(ButterKnife.Finder finder, final com.symevia.fragment.AbstractFilterFragment target, Object source) {
    // One local is reused for every lookup and then cast to the field's declared type. If the
    // layout holds a view of an incompatible class under that ID, the cast throws
    // ClassCastException.
    View view;
    view = finder.findRequiredView(source, R.id.filter_top_layout, "field 'topLayout'");
    target.topLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.filter_search_text, "field 'locationSearch'");
    target.locationSearch = (com.symevia.view.widget.KeyDetectorAutocompleteTextView) view;
    view = finder.findRequiredView(source, R.id.filter_current_location_button, "field 'currentLocationButton'");
    target.currentLocationButton = (android.widget.ImageButton) view;
    view = finder.findRequiredView(source, R.id.search_price_row, "field 'priceRow'");
    target.priceRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_price_view, "field 'priceView'");
    target.priceView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_bedrooms_row, "field 'bedroomsRow'");
    target.bedroomsRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_bedrooms_view, "field 'bedroomsView'");
    target.bedroomsView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_bathrooms_row, "field 'bathroomsRow'");
    target.bathroomsRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_bathrooms_view, "field 'bathroomsView'");
    target.bathroomsView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_advanced_header, "field 'advancedOptionsHeader'");
    target.advancedOptionsHeader = (android.widget.TextView) view;
    // This ID is spelled with a capital L, unlike the laundry view ID below it. It must match the
    // layout's ID exactly, including case.
    view = finder.findRequiredView(source, R.id.search_Laundry_row, "field 'laundryRow'");
    target.laundryRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_laundry_view, "field 'laundryView'");
    target.laundryView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_pets_row, "field 'petsRow'");
    target.petsRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_pets_view, "field 'petsView'");
    target.petsView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_other_row, "field 'otherRow'");
    target.otherRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_other_view, "field 'otherView'");
    target.otherView = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_sort_header, "field 'sortOptionsHeader'");
    target.sortOptionsHeader = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_sort_row, "field 'sortRow'");
    target.sortRow = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.search_sort_view, "field 'sortView'");
    target.sortView = (android.widget.TextView) view;
    // deleteDivider is typed as a TextView, so the divider in the layout must be a TextView or a
    // subclass of one.
    view = finder.findRequiredView(source, R.id.search_delete_divider, "field 'deleteDivider'");
    target.deleteDivider = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.search_delete_textView, "field 'deleteView'");
    target.deleteView = (android.widget.TextView) view;
  }

  /**
   * Only view fields are cleared. The Dagger-injected fields analytics and geocodeApi are left as
   * they are.
   */
  public static void reset(com.symevia.fragment.AbstractFilterFragment target) {
    target.topLayout = null;
    target.locationSearch = null;
    target.currentLocationButton = null;
    target.priceRow = null;
    target.priceView = null;
    target.bedroomsRow = null;
    target.bedroomsView = null;
    target.bathroomsRow = null;
    target.bathroomsView = null;
    target.advancedOptionsHeader = null;
    target.laundryRow = null;
    target.laundryView = null;
    target.petsRow = null;
    target.petsView = null;
    target.otherRow = null;
    target.otherView = null;
    target.sortOptionsHeader = null;
    target.sortRow = null;
    target.sortView = null;
    target.deleteDivider = null;
    target.deleteView = null;
  }
}
