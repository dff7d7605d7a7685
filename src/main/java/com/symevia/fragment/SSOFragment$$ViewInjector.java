/*
 * Binds SSOFragment's view fields from the inflated layout: the saved-search list, the empty-state
 * layout and its add button, and the spinner layout. Each lookup is required, so a layout missing
 * one of these ids fails here, and the quoted field name appears in the error. reset nulls the
 * same four fields.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.symevia.R;

public class SSOFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.fragment.SSOFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sso_list, "field 'savedSearchList'");
    target.savedSearchList = (ListView) view;
    view = finder.findRequiredView(source, R.id.sso_empty_layout, "field 'noSearchesLayout'");
    target.noSearchesLayout = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.sso_empty_button, "field 'noSearchesAddSearchButton'");
    target.noSearchesAddSearchButton = (Button) view;
    view = finder.findRequiredView(source, R.id.sso_spinner_layout, "field 'spinner'");
    target.spinner = (LinearLayout) view;
  }

  public static void reset(com.symevia.fragment.SSOFragment target) {
    target.savedSearchList = null;
    target.noSearchesLayout = null;
    target.noSearchesAddSearchButton = null;
    target.spinner = null;
  }
}
