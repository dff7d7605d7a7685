package com.symevia.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.symevia.R;

/**
 * A Butterknife view injector used for injecting views of a StartScreenActivity instance
 */
public class StartScreenActivity$$ViewInjector {

    public static void inject(ButterKnife.Finder finder, StartScreenActivity target, Object source) {
        View view;
        // Fails if the id is absent from the inflated layout; the string names the field in that
        // error.
        view = finder.findRequiredView(source, R.id.startup_search_button, "field 'searchButton'");
        target.searchButton = (Button) view;

        view = finder.findRequiredView(source, R.id.startup_nearby_button, "field 'nearbyButton'");
        target.nearbyButton = (Button) view;
    }

    /**
     * Clears both references so the buttons can be released with their views.
     */
    public static void reset(StartScreenActivity target) {
        target.searchButton = null;
        target.nearbyButton = null;
    }
}
