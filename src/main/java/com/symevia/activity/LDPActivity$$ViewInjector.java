/*
 * Binds the views of the listing detail layout to LDPActivity's view fields and clears them again.
 * inject looks each view up by resource id through the ButterKnife finder and casts it to the
 * field's type. The quoted field description is passed to findRequiredView, which uses it in the
 * error it raises when an id is absent. A view whose type does not match its field fails at the
 * cast. reset nulls the same fields that inject sets, so the activity stops holding view
 * references once it no longer needs them.
 */
package com.symevia.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.symevia.R;

public class LDPActivity$$ViewInjector {
  /**
   * Runs after the layout is set, because every lookup requires its id to be present in source;
   * one missing view stops binding at that point.
   */
  public static void inject(ButterKnife.Finder finder, final com.symevia.activity.LDPActivity target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ldp_left_drawer, "field 'drawerList'");
    target.drawerList = (android.widget.ListView) view;
    view = finder.findRequiredView(source, R.id.ldp_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (android.support.v4.widget.DrawerLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_spinner, "field 'spinner'");
    target.spinner = (android.widget.ProgressBar) view;
    view = finder.findRequiredView(source, R.id.ldp_spinner_layout, "field 'spinnerLayout'");
    target.spinnerLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_slideshow, "field 'slideshow'");
    target.slideshow = (com.symevia.view.widget.Slideshow) view;
    view = finder.findRequiredView(source, R.id.ldp_call_button, "field 'callButton'");
    target.callButton = (com.symevia.view.widget.CallButton) view;
    view = finder.findRequiredView(source, R.id.ldp_email_button, "field 'emailButton'");
    target.emailButton = (com.symevia.view.widget.EmailButton) view;
    view = finder.findRequiredView(source, R.id.ldp_save_button, "field 'saveButton'");
    target.saveButton = (com.symevia.view.widget.SaveButton) view;
    view = finder.findRequiredView(source, R.id.ldp_directions_button, "field 'directionsButton'");
    target.directionsButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ldp_share_button, "field 'shareButton'");
    target.shareButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ldp_email_frame, "field 'emailFrame'");
    target.emailFrame = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_inline_email_fragment_footer, "field 'emailFooter'");
    // Stored as a plain View, so no cast is needed.
    target.emailFooter = view;
    view = finder.findRequiredView(source, R.id.ldp_features_tablelayout, "field 'tableLayout'");
    target.tableLayout = (android.widget.TableLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_white_gradient, "field 'gradient'");
    target.gradient = (android.widget.ImageView) view;
    view = finder.findRequiredView(source, R.id.ldp_description_textview, "field 'description'");
    target.description = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ldp_description_layout, "field 'descriptionLayout'");
    target.descriptionLayout = (android.widget.RelativeLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_floorplan_list_layout, "field 'unitListLayout'");
    target.unitListLayout = (android.widget.LinearLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_address_textview, "field 'addressText'");
    target.addressText = (android.widget.TextView) view;
    view = finder.findRequiredView(source, R.id.ldp_minimap_frame, "field 'minimapFrame'");
    target.minimapFrame = (android.widget.FrameLayout) view;
    view = finder.findRequiredView(source, R.id.ldp_minimap_onClick_overlay, "field 'overlay'");
    // The minimap overlay is also kept as a plain View; the activity only changes its visibility
    // and z-order.
    target.overlay = view;
    view = finder.findRequiredView(source, R.id.ldp_flag_button, "field 'flagButton'");
    target.flagButton = (android.widget.Button) view;
    view = finder.findRequiredView(source, R.id.ldp_flag_frame, "field 'flagFrame'");
    target.flagFrame = (android.widget.RelativeLayout) view;
  }

  /**
   * Only drops references; it does not touch the views themselves or their listeners.
   */
  public static void reset(com.symevia.activity.LDPActivity target) {
    target.drawerList = null;
    target.drawerLayout = null;
    target.spinner = null;
    target.spinnerLayout = null;
    target.slideshow = null;
    target.callButton = null;
    target.emailButton = null;
    target.saveButton = null;
    target.directionsButton = null;
    target.shareButton = null;
    target.emailFrame = null;
    target.emailFooter = null;
    target.tableLayout = null;
    target.gradient = null;
    target.description = null;
    target.descriptionLayout = null;
    target.unitListLayout = null;
    target.addressText = null;
    target.minimapFrame = null;
    target.overlay = null;
    target.flagButton = null;
    target.flagFrame = null;
  }
}
