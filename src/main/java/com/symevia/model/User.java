/*
 * Represents the app's account and stores it as Gson JSON through PrefsManager; the injected
 * collaborators are transient, so Gson leaves them out of the JSON. The no-argument constructor
 * injects those collaborators from the application context, and Gson calls it when fromJSON builds
 * a User, so parsed users can use them. registerAsNewGuest asks AccountAPI for a guest account
 * and, on success, persists it and syncs saved searches. persist reports the user to analytics,
 * stores it with the current push token and sends that token to the server. logout clears local
 * data first and then copies the new guest's fields into this instance.
 */
package com.symevia.model;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.SavedSearchSyncManager;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.response.UserUpdateResponse;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

import javax.inject.Inject;

/**
 * A user account object as stored by the app.
 */
public class User {

    private static final String TAG = User.class.getSimpleName();

    /**
     * An id of 0 means no numeric id, and persist then falls back to the deprecated user_id.
     */
    private int id = 0;
    private String auth_token = "";
    private String email = "";
    private boolean enable_push_alerts = true;
    private boolean manually_updated_saved_search = false;
    private String pushToken;

    /**
     * Still read by isValid, persist and populateFrom.
     */
    @Deprecated
    private String user_id = "";

    @Inject transient Analytics analytics;
    @Inject transient PrefsManager prefsManager;
    @Inject transient AccountAPI accountAPI;
    @Inject transient DataManager dataManager;
    @Inject transient SavedSearchSyncManager savedSearchSyncManager;

    @Deprecated
    public User() {
        ApartmentListModule.getContext().inject(this);
    }

    public static User fromJSON(String json) {
        Type type = new TypeToken<User>() { }.getType();
        Gson gson = new Gson();
        return gson.fromJson(json, type);
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setAuthToken(String token) {
        auth_token = token;
    }

    /**
     * Needs both the deprecated user_id and a token, e.g. a user parsed from "{}" has both empty
     * and is invalid.
     */
    public boolean isValid() {
        return !user_id.isEmpty() && !auth_token.isEmpty();
    }

    /**
     * A guest with a token but no email is valid yet not logged in.
     */
    public boolean isLoggedIn() {
        return isValid() && !email.isEmpty();
    }

    @Deprecated
    public String getUserId() {
        return user_id;
    }
    public int getId() {
        return id;
    }

    public String getAuthToken() {
        return auth_token;
    }

    public String getEmail() {
        return email;
    }

    public boolean arePushAlertsEnabled() {
        return enable_push_alerts;
    }

    public boolean hasManuallyUpdatedSavedSearch() {
        return manually_updated_saved_search;
    }

    public void registerAsNewGuest() {
        registerAsNewGuest(null);
    }

    public void registerAsNewGuest(final Response.Listener<User> listener) {
        // updatedUser is the object returned by the API and this instance is left unchanged here;
        // logout relies on onGuestUserCreation to copy those fields in.
        Response.Listener<User> success = new Response.Listener<User>(){
            @Override
            public void onResponse(User updatedUser) {
                updatedUser.persist();
                savedSearchSyncManager.syncAllSavedSearches();
                if (listener != null) { listener.onResponse(updatedUser); }
            }
        };

        // On failure nothing is persisted, and the listener gets this user unchanged, so a screen
        // waiting on it carries on. The next request that the server refuses registers a guest.
        Response.ErrorListener failure = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (listener != null) { listener.onResponse(User.this); }
            }
        };
        accountAPI.getGuestUser(success, failure);
    }

    public void persist() {
        // e.g. id 42 logs in as "42", while id 0 logs in with the string user_id.
        if (getId() == 0) {
            analytics.loginUser(getUserId());
        } else {
            analytics.loginUser(Integer.toString(getId()));
        }
        // Read before saveUser, so the stored JSON carries the same token that is sent to the
        // server.
        pushToken = analytics.getPushToken();
        prefsManager.saveUser(this);

        // update the push token to the server
        Response.Listener<UserUpdateResponse> success = VolleyListeners.noOpSuccessListener();
        // Both listeners do nothing, so a failed token update is neither retried nor reported.
        accountAPI.updatePushToken(pushToken, success, VolleyListeners.noOpErrorListener());
    }

    public void logout(final Response.Listener<User> ui) {
        analytics.logoutUser();

        // Local state is cleared before the guest request. If that request fails, the user stays
        // cleared with no replacement, and ui still runs.
        prefsManager.clearUser();
        dataManager.clearFavorites();
        dataManager.clearEmailed();
        dataManager.clearViewed();
        prefsManager.clearReferral();
        // Turns the login banner back on now that the user is signed out.
        prefsManager.enableLoginBanner();

        // On failure the wrapper receives this user itself, so populateFrom copies its fields onto
        // themselves before ui runs.
        registerAsNewGuest(onGuestUserCreation(ui));
    }

    /**
     * Includes every non-transient field, pushToken and user_id among them.
     */
    public String toJSON() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    ////////////////////
    /*  Private Methods   */
    ////////////////////

    private Response.Listener<User> onGuestUserCreation(final Response.Listener<User> ui) {
        return new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                populateFrom(response);
                if (ui != null) {
                    ui.onResponse(User.this);
                }
            }
        };
    }

    /**
     * Copies every serialized field except pushToken, which keeps the value this instance already
     * had.
     */
    private void populateFrom(User user) {
        id = user.id;
        auth_token = user.auth_token;
        email = user.email;
        enable_push_alerts = user.enable_push_alerts;
        manually_updated_saved_search = user.manually_updated_saved_search;
        user_id = user.user_id;
    }
}
