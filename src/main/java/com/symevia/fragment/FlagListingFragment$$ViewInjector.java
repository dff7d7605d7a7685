/*
 * Butter Knife view binder for the four buttons of FlagListingFragment: scam, unavailable,
 * inaccurate and cancel. inject looks up each view by id in source and casts it to Button. reset
 * sets the same four fields back to null. There is no superclass binder to call first.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.symevia.R;

/**
 * View injection class to inject views into {@link com.symevia.fragment
 * .FlagListingFragment}
 */
public class FlagListingFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final FlagListingFragment target, Object source) {
        View view;
        // findRequiredView fails with the quoted field name when an id is not in the layout, so a
        // missing button stops binding before any later field is set.
        view = finder.findRequiredView(source, R.id.flag_scam_button, "field 'scamButton'");
        target.scamButton = (Button) view;
        view = finder.findRequiredView(source, R.id.flag_unavailable_button,
                "field 'unavailableButton'");
        target.unavailableButton = (Button) view;
        view = finder.findRequiredView(source, R.id.flag_inaccurate_button,
                "field 'inaccurateButton'");
        target.inaccurateButton = (Button) view;
        view = finder.findRequiredView(source, R.id.flag_cancel_button, "field 'cancelButton'");
        target.cancelButton = (Button) view;
    }

    /**
     * Clearing the fields means any use of the buttons after reset needs a new inject call.
     */
    public static void reset(final FlagListingFragment target) {
        target.scamButton = null;
        target.unavailableButton = null;
        target.inaccurateButton = null;
        target.cancelButton = null;
    }
}
