/*
 * Binds the SSRFragment view fields to views in an inflated layout, and unbinds them. inject looks
 * up six ids in source and casts each view to its field's type. findRequiredView fails when an id
 * is missing, and the quoted field name is used in its error. reset sets the same six fields to
 * null, so the fragment holds no views once its view is destroyed. ButterKnife.inject and
 * ButterKnife.reset in SSRFragment route to these two methods.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import com.symevia.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

public class SSRFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final SSRFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ssr_listview, "field 'list'");
    // If the layout gives this id to a view of another class, this cast throws ClassCastException.
    target.list = (StickyListHeadersListView) view;
    view = finder.findRequiredView(source, R.id.ssr_spinner, "field 'listSpinner'");
    target.listSpinner = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ssr_no_listings, "field 'noListingsLayout'");
    target.noListingsLayout = (ScrollView) view;
    view = finder.findRequiredView(source, R.id.newlistings_no_listings_keep_calm_layout, "field 'keepCalmView'");
    target.keepCalmView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.newlistings_no_listings_oldies_layout, "field 'oldiesView'");
    target.oldiesView = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.newlistings_no_listings_on_the_case_layout, "field 'onTheCaseView'");
    target.onTheCaseView = (LinearLayout) view;
  }

  /**
   * reset must clear every field that inject sets. Any view added to inject needs a matching line
   * here.
   */
  public static void reset(SSRFragment target) {
    target.list = null;
    target.listSpinner = null;
    target.noListingsLayout = null;
    target.keepCalmView = null;
    target.oldiesView = null;
    target.onTheCaseView = null;
  }
}
