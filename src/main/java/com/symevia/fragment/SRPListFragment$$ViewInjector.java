/*
 * Binds SRPListFragment's view fields from the inflated layout. inject first runs
 * BaseListFragment's binder so the inherited views are bound too, then looks up the coach-marks
 * image and the overlay text by id. reset clears the same fields, again starting with the base
 * class.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;

public class SRPListFragment$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.fragment.SRPListFragment target, Object source) {
    BaseListFragment$$ViewInjector.inject(finder, target, source);
    View view;
    view = finder.findRequiredView(source, R.id.list_coachmarks, "field 'coachMarks'");
    target.coachMarks = (ImageView) view;
    view = finder.findRequiredView(source, R.id.list_overlay, "field 'overlay'");
    target.overlay = (TextView) view;
  }

  public static void reset(com.symevia.fragment.SRPListFragment target) {
    BaseListFragment$$ViewInjector.reset(target);
    target.coachMarks = null;
    target.overlay = null;
  }
}
