/*
 * Finds the saved-search screen's drawer layout, drawer list and spinner layout in the given
 * source and stores them in the activity's fields. reset sets the same three fields back to null.
 */
package com.symevia.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.symevia.R;

public class SavedSearchActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, SavedSearchActivity target, Object source) {
    View view;
    // findRequiredView gets the field description along with the id so that a missing view can be
    // reported against that field.
    view = finder.findRequiredView(source, R.id.ssactivity_left_drawer, "field 'drawerList'");
    target.drawerList = (ListView) view;
    view = finder.findRequiredView(source, R.id.saved_search_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.ssactivity_spinner_layout, "field 'spinner'");
    target.spinner = (LinearLayout) view;
  }

  public static void reset(SavedSearchActivity target) {
    target.drawerList = null;
    target.drawerLayout = null;
    target.spinner = null;
  }
}
