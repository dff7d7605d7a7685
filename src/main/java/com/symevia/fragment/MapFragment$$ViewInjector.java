/*
 * Binds MapFragment's six view fields to views found under a source by resource id, and clears
 * them again. inject looks up each view through ButterKnife's Finder and casts it to the field's
 * type. findRequiredView fails with the quoted field description if the view is absent. reset
 * nulls the same six fields so the fragment stops holding those views.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.view.widget.ListCell;

public class MapFragment$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, final MapFragment target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.srpmap_tooltip, "field 'pictureListing'");
        target.pictureListing = (ListCell) view;
        view = finder.findRequiredView(source, R.id.srpmap_spinner, "field 'spinner'");
        target.spinner = (ProgressBar) view;
        view = finder.findRequiredView(source, R.id.srpmap_message_textview, "field 'overlayText'");
        target.overlayText = (TextView) view;
        view = finder.findRequiredView(source, R.id.srpmap_overlay, "field 'overlay'");
        target.overlay = (LinearLayout) view;
        // tooltipTouchOverlay is declared as a plain View, so it needs no cast.
        view = finder.findRequiredView(source, R.id.SRPCell_onClick_overlay, "field 'tooltipTouchOverlay'");
        target.tooltipTouchOverlay = view;
        view = finder.findRequiredView(source, R.id.srpmap_frame, "field 'mapFrame'");
        target.mapFrame = (FrameLayout) view;
    }

    public static void reset(MapFragment target) {
        target.pictureListing = null;
        target.spinner = null;
        target.overlayText = null;
        target.overlay = null;
        target.tooltipTouchOverlay = null;
        target.mapFrame = null;
    }

}
