/*
 * Adds a tappable developer setting that raises the stored session count through PrefsManager and
 * shows the new count in its summary. The constructor injects the manager, saves the summary from
 * the layout and shows the count. Each click increments the count and shows it again.
 */
package com.symevia.util;

import android.content.Context;
import android.preference.Preference;
import android.util.AttributeSet;

import com.symevia.ApartmentListModule;
import com.symevia.model.PrefsManager;

import javax.inject.Inject;

/**
 * Developer preference: each tap counts one more user session, as if the app had been left for
 * over 30 minutes and come back to. The summary shows the current count.
 */
public class IncrementSessionPreference extends Preference {

    @Inject PrefsManager prefsManager;

    /**
     * Saved once so that each redraw rebuilds the summary from this base instead of adding counts
     * on top of counts.
     */
    private final CharSequence baseSummary;

    public IncrementSessionPreference(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Must come before showSessionCount, which reads prefsManager.
        ApartmentListModule.getContext().inject(this);
        baseSummary = getSummary();
        showSessionCount();
    }

    @Override
    protected void onClick() {
        prefsManager.incrementSessionCount();
        showSessionCount();
    }

    private void showSessionCount() {
        String count = "Sessions: " + prefsManager.getSessionCount();
        // Example: a base summary "Debug" with 3 sessions reads "Debug (Sessions: 3)". With no
        // base summary it reads just "Sessions: 3".
        setSummary(baseSummary == null ? count : baseSummary + " (" + count + ")");
    }
}
