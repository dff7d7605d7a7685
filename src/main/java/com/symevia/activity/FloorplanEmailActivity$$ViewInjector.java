/*
 * ButterKnife view binder for FloorplanEmailActivity. inject looks up each view by id in the given
 * source and casts it into the matching field, and reset clears the same five fields. Every lookup
 * is required, so a layout without one of these ids fails during inject, with the field named in
 * the message.
 */
package com.symevia.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.view.widget.CallButton;
import com.symevia.view.widget.Slideshow;

public class FloorplanEmailActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.activity.FloorplanEmailActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.email_unit_spinner_layout, "field 'progressBar'");
    target.progressBar = (LinearLayout) view;
    view = finder.findRequiredView(source, R.id.email_unit_slideshow, "field 'slideshow'");
    target.slideshow = (Slideshow) view;
    view = finder.findRequiredView(source, R.id.email_unit_divider, "field 'divider'");
    target.divider = view;
    view = finder.findRequiredView(source, R.id.email_unit_frame, "field 'emailFrame'");
    target.emailFrame = (RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.email_unit_call_button, "field 'callButton'");
    target.callButton = (CallButton) view;
  }

  /**
   * Drops the view references so the activity no longer holds them once they are released.
   */
  public static void reset(com.symevia.activity.FloorplanEmailActivity target) {
    target.progressBar = null;
    target.slideshow = null;
    target.divider = null;
    target.emailFrame = null;
    target.callButton = null;
  }
}
