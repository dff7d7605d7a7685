/*
 * Refreshes the guest user from the server behind a progress dialog that the user cannot cancel.
 * onStart injects dependencies from the application graph, exits at once if a login is in
 * progress, and otherwise shows the dialog and calls fetchUser. A success persists the user and
 * closes the screen. A network error goes to the standard listener, whose retry button calls
 * fetchUser again and whose cancel button closes the screen. onStop dismisses any dialog still
 * showing.
 */
package com.symevia.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.model.User;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;

import javax.inject.Inject;

public class UpdateUserActivity extends Activity {

    @SuppressWarnings("unused")
    private static final String TAG = UpdateUserActivity.class.getSimpleName();

    private static final String UPDATING_USER_SCREEN = "Updating User";

    @Inject AccountAPI accountAPI;
    @Inject Analytics analytics;

    private ProgressDialog dialog;

    @Override
    protected void onStart() {
        super.onStart();
        // Injection happens explicitly here, before accountAPI is read, and it is repeated on
        // every start.
        ApartmentListModule.getContext().inject(this);

        if(accountAPI.isLoginInProgress()) {
            finish();
        } else {
            analytics.sendScreen(UPDATING_USER_SCREEN);
            // The arguments are an empty message, indeterminate true and cancelable false, so the
            // back key cannot dismiss the dialog.
            dialog = ProgressDialog.show(
                    this,
                    getResources().getString(R.string.update_user_title),
                    "",
                    true,
                    false);
            dialog.show();
            fetchUser();
        }
    }

    private void fetchUser() {
        Response.Listener<User> successListener = new Response.Listener<User>() {
            @Override
            public void onResponse(User response) {
                // The user is persisted even when the activity is already finishing; only the
                // dismissal and finish are skipped in that case.
                response.persist();
                if(!isFinishing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        };

        final DialogInterface.OnClickListener getUserListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                analytics.sendEvent(UPDATING_USER_SCREEN, Analytics.RETRY_YES);
                // A retry keeps the same dialog open and issues a new request.
                fetchUser();
            }
        };

        final DialogInterface.OnClickListener getUserCancelListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                analytics.sendEvent(UPDATING_USER_SCREEN, Analytics.RETRY_NO);
                if(!isFinishing()) {
                    dialog.dismiss();
                    finish();
                }
            }
        };

        Response.ErrorListener errorListener = VolleyListeners.standardNetworkErrorListener(
                this, TAG, getUserListener, getUserCancelListener);

        accountAPI.getGuestUser(successListener, errorListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // dialog is still null when onStart finished early because a login was in progress.
        if(dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
