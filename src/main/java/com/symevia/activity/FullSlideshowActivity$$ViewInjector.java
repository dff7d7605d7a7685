/*
 * Binds the slideshow widget and header text of FullSlideshowActivity from their layout ids, and
 * clears both references again through reset.
 */
package com.symevia.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.view.widget.Slideshow;

/*
 * Generated View Injector class for com.symevia.activity.FullSlideshowActivity
 */
public class FullSlideshowActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.activity.FullSlideshowActivity target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent, so both
    // views must exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.full_slideshow, "field 'slideshow'");
    target.slideshow = (Slideshow) view;
    view = finder.findRequiredView(source, R.id.slideshow_header_text, "field 'headerText'");
    target.headerText = (TextView) view;
  }

  public static void reset(com.symevia.activity.FullSlideshowActivity target) {
    target.slideshow = null;
    target.headerText = null;
  }
}
