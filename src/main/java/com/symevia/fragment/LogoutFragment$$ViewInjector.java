/*
 * Binds LogoutFragment's button, spinner and email fields to views found by resource id in the
 * given source, casting each to its widget type; reset clears all three fields so the fragment
 * holds no view references afterward.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;

public class LogoutFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final LogoutFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.logout_button, "field 'button'");
    target.button = (Button) view;
    view = finder.findRequiredView(source, R.id.logout_spinner_layout, "field 'spinner'");
    target.spinner = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.logout_email, "field 'email'");
    target.email = (TextView) view;
  }

  public static void reset(LogoutFragment target) {
    target.button = null;
    target.spinner = null;
    target.email = null;
  }
}
