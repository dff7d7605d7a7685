/*
 * Binds BaseListFragment's three view fields to views found by id in a source, and clears them
 * again. inject fails through findRequiredView if any id is absent and casts each found view to
 * its field's widget type; reset nulls the same three fields so the fragment keeps no views after
 * its view is destroyed.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.symevia.R;

public class BaseListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.fragment.BaseListFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.list_listview, "field 'list'");
    target.list = (ListView) view;
    view = finder.findRequiredView(source, R.id.list_spinner, "field 'listSpinner'");
    target.listSpinner = (ProgressBar) view;
    view = finder.findRequiredView(source, R.id.list_empty_image, "field 'noListingsImage'");
    target.noListingsImage = (ImageView) view;
  }

  public static void reset(com.symevia.fragment.BaseListFragment target) {
    target.list = null;
    target.listSpinner = null;
    target.noListingsImage = null;
  }
}
