/*
 * Wraps a Volley error listener and adds recovery from authentication failures. Every error first
 * goes to the wrapped listener. Then, for an HTTP 401, the error code in the response body picks
 * one of two recoveries: a rejected user is re-registered as a guest in the background or sent to
 * UpdateUserActivity, depending on the mode given at construction, while a rejected client token
 * opens UpgradeRequiredActivity. Analytics and PrefsManager are injected in the constructor,
 * before any error can arrive.
 */
package com.symevia.util;

import android.content.Intent;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.activity.UpdateUserActivity;
import com.symevia.activity.UpgradeRequiredActivity;
import com.symevia.api.response.ErrorResponseHandler;
import com.symevia.model.PrefsManager;

import javax.inject.Inject;

public class AuthErrorListener implements Response.ErrorListener {
    private static final String TAG = AuthErrorListener.class.getSimpleName();

    /**
     * BACKGROUND recovers a rejected user without showing UI, and UI_BLOCK opens a screen for it.
     */
    public enum UpdateMode {
        BACKGROUND,
        UI_BLOCK
    }

    /**
     * Body error codes that are compared against the parsed response's code.
     */
    private static final int USER_AUTH_EXCEPTION_CODE = 10060;
    private static final int ANDROID_INVALID_TOKEN_EXCEPTION_CODE = 10080;

    @Inject
    Analytics analytics;

    @Inject
    PrefsManager prefsManager;

    Response.ErrorListener errorListener;
    UpdateMode mode;

    public AuthErrorListener(Response.ErrorListener errorListener, UpdateMode mode) {
        // Injection runs before the fields are set, so analytics and prefsManager are ready when
        // an error arrives.
        ApartmentListModule.getContext().inject(this);

        this.errorListener = errorListener;
        this.mode = mode;
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {
        // The wrapped listener runs first for every error, whatever its status, so callers keep
        // their own handling.
        errorListener.onErrorResponse(volleyError);

        // The null checks skip errors that carry no network response, so only real 401 replies
        // reach the parsing below.
        if (null != volleyError && null != volleyError.networkResponse &&
                volleyError.networkResponse.statusCode == 401) {
            // 401 means the API rejected the request's credentials; the error code in the
            // response body tells whether the user or the Android client token was rejected.

            ErrorResponseHandler response = new ErrorResponseHandler(volleyError);
            if (null == response) {
                analytics.logWarn(TAG, "Could not parse auth error");
            } else if (response.getCode() == USER_AUTH_EXCEPTION_CODE) {
                handleUserAuthError();
            } else if (response.getCode() == ANDROID_INVALID_TOKEN_EXCEPTION_CODE) {
                handleInvalidAndroidToken();
            } else {
                // Any other code in a 401 body is reported as an error event plus a non-fatal
                // Crashlytics report, and no recovery runs.
                analytics.logInvalidState(TAG, "Auth error status code doesn't match!");
            }
        }
    }

    private void handleUserAuthError() {
        // If the mode is null, neither branch runs and only the error forwarding has happened.
        if (mode == UpdateMode.BACKGROUND) {
            analytics.logWarn(TAG, Analytics.UPDATING_USER, "Background");
            prefsManager.getUser().registerAsNewGuest();
        } else if (mode == UpdateMode.UI_BLOCK) {
            analytics.logWarn(TAG, Analytics.UPDATING_USER, "blocking UI");
            Intent intent = new Intent(ApartmentListModule.getContext(), UpdateUserActivity
                    .class);
            // The activity is started from the application context rather than an activity, which
            // Android allows only with FLAG_ACTIVITY_NEW_TASK.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            ApartmentListModule.getContext().startActivity(intent);
        }
    }

    private void handleInvalidAndroidToken() {
        /*
         * The API rejected this Android client's token; send the user to the upgrade screen.
         */
        analytics.logWarn(TAG, "Bad Android token!");
        // This runs whatever the mode is; the warning is logged before the screen opens.
        Intent intent = new Intent(ApartmentListModule.getContext(), UpgradeRequiredActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApartmentListModule.getContext().startActivity(intent);
    }
}
