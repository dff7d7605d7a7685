package com.symevia.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.response.CheckUpgradeResponse;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;

import javax.inject.Inject;

/**
 * If user is new, show them the start screen. Otherwise, present last searched map.
 */
public class StartActivity extends Activity {
    private static final String TAG = StartActivity.class.getSimpleName();

    @Inject AccountAPI accountAPI;
    @Inject Analytics analytics;
    @Inject PrefsManager prefsManager;
    @Inject Filter filter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to happen before forceUpgradeIfNeeded and the prefsManager and filter
        // reads below.
        ApartmentListModule.getContext().inject(this);

        // Launched from the launcher while the task is already running: just finish and resume it.
        if (!isTaskRoot()) {
            final Intent intent = getIntent();
            final String intentAction = intent.getAction();
            // Only a launcher MAIN intent is dropped; any other intent arriving while not task
            // root is routed normally. The null check guards equals.
            if (intent.hasCategory(Intent.CATEGORY_LAUNCHER) && intentAction != null && intentAction .equals(Intent.ACTION_MAIN)) {
                finish();
                return;
            }
        }
        // The upgrade check runs asynchronously; routing below does not wait for it, and the
        // upgrade screen is started from the response callback.
        forceUpgradeIfNeeded();

        User user = prefsManager.getUser();
        // The string id is empty while no account is stored.
        String guid = user.getUserId();
        Intent intent;
        if (guid.isEmpty()) {
            intent = new Intent(this, StartScreenActivity.class);
            user.registerAsNewGuest();
        } else {
            boolean hasValidFilter = false;
            // Only a saved filter with a valid position leads to search results, and only then is
            // the user persisted; otherwise the start screen is shown.
            if (filter.hasValidPosition()) {
                user.persist();
                hasValidFilter = true;
            }
            if (hasValidFilter) {
                intent = new Intent(this, SRPActivity.class);
            } else {
                intent = new Intent(this, StartScreenActivity.class);
            }
        }
        // CLEAR_TASK with NEW_TASK clears the task first, so Back from the destination does not
        // return here.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Asks the server whether this build must upgrade and, if so, opens UpgradeRequiredActivity.
     */
    protected void forceUpgradeIfNeeded() {
        Response.Listener<CheckUpgradeResponse> listener = new Response.Listener<CheckUpgradeResponse>() {
            @Override
            public void onResponse(CheckUpgradeResponse response) {
                if (response.shouldUpgrade()) {
                    Intent intent = new Intent(StartActivity.this, UpgradeRequiredActivity.class);
                    startActivity(intent);
                }
            }
        };
        // Errors are ignored, so a failed check lets the app start normally.
        accountAPI.checkForUpgrade(listener, VolleyListeners.noOpErrorListener());
    }
}
