/*
 * Fills the four view fields of SuggestionsActivity from its inflated layout with ButterKnife.
 * inject looks up each view by id in source and casts it to the field's type. findRequiredView
 * fails when an id is absent and names the field in its message, so the layout must contain all
 * four ids. reset nulls the same fields.
 */
package com.symevia.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.symevia.R;

/**
 * A view injector for SuggestionsActivity
 */
public class SuggestionsActivity$$ViewInjector {
    public static void inject(ButterKnife.Finder finder, SuggestionsActivity target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.suggestions_check_availability_button, "field 'checkAvailabilityButton'");
        target.checkAvailabilityButton = (Button) view;
        view = finder.findRequiredView(source, R.id.suggestions_no_thanks_button, "field 'noThanksButton'");
        target.noThanksButton = (Button) view;
        view = finder.findRequiredView(source, R.id.suggestions_list, "field 'suggestionsList'");
        target.suggestionsList = (ListView) view;
        view = finder.findRequiredView(source, R.id.suggestions_spinner, "field 'suggestionsSpinner'");
        target.suggestionsSpinner = (ProgressBar) view;
    }

    /**
     * Clears every field that inject set, so the activity no longer holds the views.
     */
    public static void reset(SuggestionsActivity target) {
        target.checkAvailabilityButton = null;
        target.noThanksButton = null;
        target.suggestionsList = null;
        target.suggestionsSpinner = null;
    }
}
