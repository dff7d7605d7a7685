/*
 * Decides whether to ask the user for a rating and builds the dialog that asks. shouldShowPrompt
 * is static and reads its thresholds from a PrefsManager it creates itself. getDialog uses the
 * injected Analytics and PrefsManager to log each choice and record it. Yes and No both disable
 * the rater, which ends all later prompts. Later leaves the rater enabled, so the prompt can
 * appear again.
 */
package com.symevia.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.PrefsManager;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.DateUtils;

import java.util.Date;

import javax.inject.Inject;

/**
 * This class is used to prompt a user to rate our app if they meet certain requirements:
 * is(!disabled && enoughPagesViewed && enoughDaysInstalled && promptAgainNextLaunch)
 *
 * To get the correct dialog:
 *
 * if shouldShowPrompt() {
 *     getDialog.show()
 * }
 */

public class AppRater {
    private static final String TAG = AppRater.class.getSimpleName();

    private static final int DAYS_UNTIL_PROMPT = 0;
    private static final int LDP_VIEWS_UNTIL_PROMPT = 7;
    private static final int DAYS_BETWEEN_PROMPTS = 1;
    private static final String VIEW = "View";
    private static final String RATING_PROMPT = "Rating Prompt";
    private static final String YES = "Yes";
    private static final String NO = "No";
    private static final String LATER = "Later";

    @Inject Analytics analytics;
    @Inject PrefsManager prefsManager;

    public AppRater() {
        // Injection happens in the constructor, so ApartmentListModule must already hold a context
        // before any AppRater is created; otherwise analytics and prefsManager stay unset.
        ApartmentListModule.getContext().inject(this);
    }

    /**
     * Runs without an instance and builds its own PrefsManager instead of using the injected
     * field. It returns true only when the rater is not disabled, the LDP viewed count is at least
     * LDP_VIEWS_UNTIL_PROMPT, and both date checks fall before midnight tonight.
     */
    public static boolean shouldShowPrompt() {
        // Starts false, so a disabled rater or too few views returns false without reading either
        // date.
        boolean result = false;
        PrefsManager prefsManager = new PrefsManager();

        // The date lookups run only after the cheaper preference checks pass, for example after 7
        // or more listing-detail views.
        if (!prefsManager.isRaterDisabled() && prefsManager.getLDPViewedCount() >= LDP_VIEWS_UNTIL_PROMPT) {

            Date dateOfFirstLaunch = prefsManager.getFirstLaunch();
            boolean enoughDaysSinceInstall =
                    DateUtils.daysFrom(dateOfFirstLaunch, DAYS_UNTIL_PROMPT).before(DateUtils.midnightTonight());

            Date lastPromptDate = prefsManager.getRaterLastShownTime();
            boolean longEnoughSinceLastPrompt =
                    DateUtils.daysFrom(lastPromptDate, DAYS_BETWEEN_PROMPTS).before(DateUtils.midnightTonight());

            // Both date conditions must hold; a recent last prompt blocks the dialog even when the
            // install is old enough.
            result = enoughDaysSinceInstall && longEnoughSinceLastPrompt;
        }

        return result;
    }

    public AlertDialog getDialog(final Activity activity) {

        // Logged whenever a dialog is built, whether or not the caller goes on to show it.
        analytics.sendEvent(RATING_PROMPT, VIEW);

        String raterTitle = activity.getResources().getString(R.string.rater_message);
        final String yes = activity.getResources().getString(R.string.rater_yes);
        final String no = activity.getResources().getString(R.string.rater_no);
        final String later = activity.getResources().getString(R.string.rater_later);

        // The array order sets each item's index, and onClick receives that index as which.
        final String[] raterButtonTitles = new String[] { yes, no, later };

        AlertDialog.Builder dialog = new AlertDialog.Builder(activity);

        dialog.setTitle(raterTitle);

        dialog.setItems(raterButtonTitles, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // Matches on the title text at the tapped index, so if two localized strings were
                // identical the earlier branch would win.
                if (raterButtonTitles[which].equals(yes)) {
                    analytics.sendEvent(RATING_PROMPT, YES);
                    // Disabling makes isRaterDisabled true, so shouldShowPrompt returns false from
                    // then on.
                    prefsManager.disableRater();
                    ALIntents.goToMarket(activity);
                } else if (raterButtonTitles[which].equals(no)) {
                    analytics.sendEvent(RATING_PROMPT, NO);
                    prefsManager.disableRater();
                    ALIntents.goToFeedback(activity);
                } else if (raterButtonTitles[which].equals(later)) {
                    // Only logs; the rater stays enabled, so the prompt may return once the date
                    // checks pass.
                    analytics.sendEvent(RATING_PROMPT, LATER);
                }
            }
        });
        return dialog.create();

    }

}
