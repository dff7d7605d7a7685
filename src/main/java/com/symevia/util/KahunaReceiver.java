/*
 * Handles broadcasts from the push library: on a tapped push it logs an analytics event and starts
 * StartActivity in a new task. Any other action is ignored.
 */
package com.symevia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.symevia.ApartmentListModule;
import com.symevia.activity.StartActivity;
import com.kahuna.sdk.KahunaAnalytics;

import javax.inject.Inject;

/**
 * Kahuna's push receiver (registered through KahunaAnalytics.setPushReceiver). A tapped push opens
 * the app through StartActivity, which routes the user as a normal launch would.
 */
public class KahunaReceiver extends BroadcastReceiver {

    /**
     * Filled only when a push tap arrives, from the application's graph. The system creates the
     * receiver, so nothing injects it beforehand.
     */
    @Inject Analytics analytics;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (KahunaAnalytics.ACTION_PUSH_CLICKED.equals(intent.getAction())) {
            ApartmentListModule.getContext().inject(this);
            analytics.sendEvent("Push", Analytics.BACKGROUND_PUSH_OPEN);

            Intent startIntent = new Intent(context, StartActivity.class);
            // A receiver has no task of its own to start the activity in.
            startIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(startIntent);
        }
    }
}
