/*
 * Developer settings screen built from the devpreferences XML that shows the current server
 * endpoint and user auth token as preference summaries. While resumed, it listens to the screen's
 * shared preferences. Changing the endpoint refreshes its summary and logs the user out. Editing
 * the token stores it on the current user and refreshes the token field. The listener is
 * registered in onResume and removed in onPause, so changes made while paused trigger none of
 * this.
 */
package com.symevia.activity;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.preference.PreferenceScreen;
import android.view.MenuItem;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;
import com.google.common.base.Optional;

import javax.inject.Inject;

public class DeveloperOptionsActivity extends PreferenceActivity
        implements SharedPreferences.OnSharedPreferenceChangeListener {

    private static  final String TAG = DeveloperOptionsActivity.class.getSimpleName();
    /**
     * Resolved once when the class loads, so the module context must exist by then. The keys below
     * are the fixed strings that findPreference and onSharedPreferenceChanged look for.
     */
    private static final Resources resources = ApartmentListModule.getContext().getResources();
    public static final String ENDPOINT_KEY = resources.getString(R.string.developer_server_point_key);
    public static final String AUTH_TOKEN_KEY = resources.getString(R.string.developer_set_user_key);
    public static final String ANALYTICS_TOAST_KEY = resources.getString(R.string.developer_analytics_toast_key);
    public static final String SESSION_KEY = resources.getString(R.string.developer_increment_session_key);

    @Inject PrefsManager prefsManager;

    @Override
    public void onCreate(Bundle sis) {
        super.onCreate(sis);

        ApartmentListModule.getContext().inject(this);
        addPreferencesFromResource(R.xml.devpreferences);
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setHomeButtonEnabled(true);

        // Fills both summaries on first display; after that, only the change listener updates
        // them.
        updateEndpointsUI();
        updateUserUI();
    }

    @Override
    public void onSharedPreferenceChanged(SharedPreferences sp, String key) {
        // Only the endpoint and token keys are acted on here; changes to any other key, such as
        // the analytics toast or session keys, are ignored.
        if (key.equals(ENDPOINT_KEY)) {
            updateEndpointsUI();
            // After switching endpoints, auth token belonged to old backend. Must log out.
            resetCurrentUser();
        } else if (key.equals(AUTH_TOKEN_KEY)) {
            // The token is stored before the refresh, so the field shows the value the user now
            // holds.
            updateCurrentUser(sp);
            updateUserUI();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        Optional<SharedPreferences> prefs = getPreferences();
        if (prefs.isPresent()) {
            prefs.get().registerOnSharedPreferenceChangeListener(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        Optional<SharedPreferences> prefs = getPreferences();
        if (prefs.isPresent()) {
            prefs.get().unregisterOnSharedPreferenceChangeListener(this);
        }
    }

    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = false;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    /**
     * Absent when there is no preference screen or it has no shared preferences, so both
     * registering and unregistering are skipped.
     */
    private Optional<SharedPreferences> getPreferences() {
        PreferenceScreen ps = getPreferenceScreen();
        return ps != null ? Optional.fromNullable(ps.getSharedPreferences()) : Optional.<SharedPreferences>absent();
    }

    private void resetCurrentUser() {
        User user = prefsManager.getUser();
        // The UI refreshes only after guest registration responds, when the new token exists.
        // logout registers that guest itself; a second registration would be dropped while the
        // first is in flight, and its listener never called.
        user.logout(new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                updateUserUI();
            }
        });
    }

    private void updateCurrentUser(SharedPreferences prefs) {
        User user = prefsManager.getUser();
        // Falls back to the user's current token when no value is stored under the key, which
        // leaves the user unchanged.
        String newAuthToken = prefs.getString(AUTH_TOKEN_KEY, user.getAuthToken());
        user.setAuthToken(newAuthToken);
        user.persist();
    }

    private void updateEndpointsUI() {
        Preference pref = findPreference(ENDPOINT_KEY);

        if (pref instanceof ListPreference) {
            ListPreference listPref = (ListPreference) pref;
            // getEntry gives the human-readable label of the chosen value, not the stored value,
            // so the summary shows the endpoint's display name.
            pref.setSummary(listPref.getEntry());
        }
    }

    private void updateUserUI() {
        Preference pref = findPreference(AUTH_TOKEN_KEY);

        if (pref instanceof EditTextPreference) {
            EditTextPreference textPref = (EditTextPreference) pref;
            // The token is read from the user rather than the preference, so after a logout the
            // field shows whatever token the user holds when the response arrives.
            String authToken = prefsManager.getUser().getAuthToken();
            textPref.setText(authToken);
            textPref.setSummary(authToken);
        }
    }
}
