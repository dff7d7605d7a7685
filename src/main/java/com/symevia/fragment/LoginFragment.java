/*
 * Shows a single form that works as either a login or a signup screen and sends the entered
 * credentials to AccountAPI. onCreateView injects the services and binds the views; the caller
 * then picks a mode with setViewLogin or setViewSignup, which restyle the screen and point the
 * main button at attemptLogin or attemptSignup. Both paths validate the input with dialogs, show
 * the spinner and send the request. On success the user is persisted, saved searches are synced
 * and favorites are loaded before the spinner hides and onLoginRunnable runs. On failure the
 * spinner hides and handleLoginFailure picks a dialog from the HTTP status, with a retry that
 * resends the same request.
 */
package com.symevia.fragment;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.response.ErrorResponseHandler;
import com.symevia.model.User;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.datastore.LocalFavorite;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;

import java.util.List;

import javax.inject.Inject;

/**
 * This sets up views for a login or signup flow.
 */
public class LoginFragment extends Fragment {

    /**
     * Application error code read from the response body through ErrorResponseHandler.getCode; it
     * is checked only after an HTTP 401, to tell a rejected login apart from other 401 replies.
     */
    private static final int INVALID_LOGIN_CODE = 10060;
    /**
     * Log tag passed to analytics.logInvalidState and to the standard network error listener.
     */
    private static final String TAG = LoginFragment.class.getSimpleName();

    /**
     * These four services are null until onCreateView injects them, so no method that uses them
     * may run before the view is created.
     */
    @Inject AccountAPI accountAPI;
    @Inject DataManager dataManager;
    @Inject Analytics analytics;
    @Inject SavedSearchSyncManager savedSearchSyncManager;

    /**
     * ButterKnife.inject fills these fields in onCreateView; they are package-private so the view
     * injector can assign them directly.
     */
    @InjectView(R.id.login_spinner_layout) LinearLayout spinner;
    @InjectView(R.id.login_graphic) ImageView graphic;
    @InjectView(R.id.login_email) EditText emailText;
    @InjectView(R.id.login_password) EditText passwordText;
    @InjectView(R.id.login_button) Button button;
    @InjectView(R.id.forgot_button) Button forgotButton;

    /**
     * Runs once a login or signup has succeeded and favorites have loaded; it is called without a
     * null check, so it must be set before a request completes.
     */
    private Runnable onLoginRunnable;

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        // Injection happens here rather than in a constructor, so the injected fields are usable
        // only from this point onward.
        ApartmentListModule.getContext().inject(this);

        View layout = inflater.inflate(R.layout.fragment_login, container, false);
        ButterKnife.inject(this, layout);

        return layout;
    }

    /**
     * Switches the shared layout to signup mode. Replacing the button's click listener means
     * whichever of the two setView methods ran last decides whether the button signs up or logs
     * in.
     */
    public void setViewSignup() {
        analytics.sendEvent(Analytics.LOGIN, Analytics.SIGNUP);
        graphic.setVisibility(View.VISIBLE);
        graphic.setImageDrawable(getResources().getDrawable(R.drawable.signup_graphic));
        emailText.setVisibility(View.VISIBLE);
        passwordText.setVisibility(View.VISIBLE);
        button.setText(getResources().getString(R.string.login_signup_button_title));
        // INVISIBLE hides the forgot-password button but keeps its space in the layout, so the
        // other views do not shift compared with login mode.
        forgotButton.setVisibility(View.INVISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptSignup();
            }
        });
    }

    /**
     * Switches to login mode: it shows the login graphic and title, makes the forgot-password
     * button visible and wires it to the forgot-password screen.
     */
    public void setViewLogin() {
        analytics.sendEvent(Analytics.LOGIN, Analytics.LOGIN);
        graphic.setVisibility(View.VISIBLE);
        graphic.setImageDrawable(getResources().getDrawable(R.drawable.login_graphic));
        emailText.setVisibility(View.VISIBLE);
        passwordText.setVisibility(View.VISIBLE);
        button.setText(getResources().getString(R.string.login_button_title));
        forgotButton.setVisibility(View.VISIBLE);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attemptLogin();
            }
        });

        forgotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ALIntents.goToForgotPassword(getActivity());
            }
        });
    }

    /**
     * Reads the text fields when the button is clicked, so whatever the user last typed is what
     * gets sent.
     */
    private void attemptLogin() {
        String email = emailText.getText().toString();
        String password = passwordText.getText().toString();

        if (checkInputValidWithDialogs(email, password)) {
            login(email, password);
        }
    }

    /**
     * The email and password are final so the listeners and the retry action below can capture
     * them; a retry reuses the exact same credentials.
     */
    private void login(final String email, final String password) {
        spinner.setVisibility(View.VISIBLE);

        Response.Listener<User> successListener = new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                // The returned User has its email set from the entered value before it is
                // persisted in handleLoginSuccess.
                user.setEmail(email);
                handleLoginSuccess(user, spinner);
                analytics.sendEvent(Analytics.LOGIN, Analytics.LOGIN_SUCCESS);
            }
        };

        // Calling login again shows the spinner once more and sends a fresh request. Only the
        // network-error branch of handleLoginFailure offers this retry.
        final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                login(email, password);
            }
        };

        Response.ErrorListener failureListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The spinner is hidden before any failure dialog, so it does not stay on screen
                // behind the dialog.
                spinner.setVisibility(View.GONE);
                handleLoginFailure(volleyError, retryListener);
            }
        };

        accountAPI.loginUser(email, password, successListener, failureListener);
    }


    private void attemptSignup() {
        String email = emailText.getText().toString();
        String password = passwordText.getText().toString();

        if (checkInputValidWithDialogs(email, password)) {
            signup(email, password);
        }
    }

    /**
     * Same flow as login, except that it calls signupUser, logs SIGNUP_SUCCESS, and retries
     * through signup.
     */
    private void signup(final String email, final String password) {
        spinner.setVisibility(View.VISIBLE);

        Response.Listener<User> successListener = new Response.Listener<User>() {
            @Override
            public void onResponse(User user) {
                user.setEmail(email);
                handleLoginSuccess(user, spinner);
                analytics.sendEvent(Analytics.LOGIN, Analytics.SIGNUP_SUCCESS);
            }
        };

        final DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                signup(email, password);
            }
        };

        Response.ErrorListener failureListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                spinner.setVisibility(View.GONE);
                handleLoginFailure(volleyError, retryListener);
            }
        };

        accountAPI.signupUser(email, password, successListener, failureListener);
    }

    /**
     * Runs in a fixed order: persist the user, start the saved-search sync, then fetch favorites.
     * The spinner passed in stays visible until the favorites reply arrives.
     */
    private void handleLoginSuccess(User user, final LinearLayout progressSpinner) {
        user.persist();

        // Kick off a sync!
        savedSearchSyncManager.syncAllSavedSearches();

        Response.Listener<List<LocalFavorite>> listener =
                new Response.Listener<List<LocalFavorite>>() {
                    @Override
                    public void onResponse(List<LocalFavorite> favoriteListings) {
                        // The favorites list itself is ignored; only the arrival of the reply
                        // matters here, as the signal to finish.
                        progressSpinner.setVisibility(View.GONE);
                        onLoginRunnable.run();
                    }
                };
        // Only a success listener is passed, so onLoginRunnable runs only if getFavorites calls it
        // back.
        dataManager.getFavorites(listener);
    }

    /**
     * Handler for when a login or signup fails.
     *
     * @param volleyError
     */
    private void handleLoginFailure(VolleyError volleyError,
                                    DialogInterface.OnClickListener retryListener) {
        // Wraps the error so that its code and message can be read for the dialogs below.
        ErrorResponseHandler response = new ErrorResponseHandler(volleyError);

        // For a 401, both branches show the same dialog with the server's error text. Only an
        // unexpected code is also logged: a 401 with code 10060 just shows the dialog, while a 401
        // with any other code logs first and then shows it.
        if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
            if (response.getCode() == INVALID_LOGIN_CODE) {
                AlertDialog dialog = VolleyListeners.oneChoice(
                        getActivity(),
                        getResources().getString(R.string.login_fail_title),
                        response.getError(),
                        VolleyListeners.noOpClickListener());
                dialog.show();
            } else {
                analytics.logInvalidState(TAG, "Uncaught 401 error in login");
                AlertDialog dialog = VolleyListeners.oneChoice(
                        getActivity(),
                        getResources().getString(R.string.login_fail_title),
                        response.getError(),
                        VolleyListeners.noOpClickListener());
                dialog.show();
            }

        } else if (volleyError != null && volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 422) {
            // A 422 is shown under the signup failure title, whichever request failed.
            AlertDialog dialog = VolleyListeners.oneChoice(
                    getActivity(),
                    getResources().getString(R.string.signup_fail_title),
                    response.getError(),
                    VolleyListeners.noOpClickListener());
            dialog.show();
        } else {
            // Covers a null error, an error without a network response, and any other status. The
            // retry listener resends the original login or signup.
            Response.ErrorListener networkListener =
                    VolleyListeners.standardNetworkErrorListener(getActivity(), TAG,
                            retryListener, VolleyListeners.noOpClickListener());
            networkListener.onErrorResponse(volleyError);
        }
    }

    /**
     * Checks that email and password are valid
     *
     * @param email
     * @param password
     * @return true if valid
     */
    private boolean checkInputValidWithDialogs(String email, String password) {
        // The email is checked first and at most one dialog appears. For example, an empty email
        // with an empty password shows only the invalid-email dialog.
        boolean isValid = false;
        if (!isEmailValid(email)) {
            AlertDialog dialog = VolleyListeners.oneChoice(
                    getActivity(),
                    getResources().getString(R.string.login_invalid_email_title),
                    getResources().getString(R.string.login_invalid_email_msg),
                    VolleyListeners.noOpClickListener());
            dialog.show();

        } else if (!isPasswordValid(password)) {
            AlertDialog dialog = VolleyListeners.oneChoice(
                    getActivity(),
                    getResources().getString(R.string.login_invalid_password_title),
                    getResources().getString(R.string.login_invalid_password_msg),
                    VolleyListeners.noOpClickListener());
            dialog.show();

        } else {
            isValid = true;
        }
        return isValid;
    }

    private boolean isEmailValid(String email) {
        // Only a non-empty string containing "@" passes: "a@" is accepted, "abc" is rejected.
        return !email.isEmpty() && email.contains("@");
    }

    private boolean isPasswordValid(String password) {
        // Any non-empty password passes, including " ".
        return !password.isEmpty();
    }

    public void setOnLoginRunnable(Runnable onLoginRunnable) {
        this.onLoginRunnable = onLoginRunnable;
    }

}
