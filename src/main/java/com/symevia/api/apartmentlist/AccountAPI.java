/*
 * Sends account requests (guest fetch, login, signup, user updates, terms, privacy, upgrade check,
 * viewed listings) onto the inherited Volley queue, and each reports back through the caller's
 * listeners. The three auth calls share three AtomicBoolean flags. Each auth call wraps the
 * caller's listeners so that its own flag clears before the caller hears the result. Login and
 * signup first cancel any tagged guest fetch. When a flag blocks a call, the call returns without
 * queueing and neither listener runs. JSON-building failures are logged to analytics and that
 * request is dropped.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.symevia.ApartmentListModule;
import com.symevia.api.Endpoints;
import com.symevia.api.request.AuthenticatedStringRequest;
import com.symevia.api.request.CheckUpgradeRequest;
import com.symevia.api.request.MarkListingViewedRequest;
import com.symevia.api.request.RequestHelper;
import com.symevia.api.request.user.UserGuestRequest;
import com.symevia.api.request.user.UserLoginRequest;
import com.symevia.api.request.user.UserSignupRequest;
import com.symevia.api.request.user.UserUpdateRequest;
import com.symevia.api.response.CheckUpgradeResponse;
import com.symevia.api.response.SimpleResponse;
import com.symevia.api.response.UserUpdateResponse;
import com.symevia.model.User;
import com.symevia.model.listing.LDPListing;
import com.symevia.util.Analytics;
import com.symevia.util.AuthErrorListener;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class AccountAPI extends RequestQueueManager {

    /**
     * Used only to log JSONExceptions caught while building the update and viewed-listing
     * requests.
     */
    @Inject Analytics analytics;

    private static final String TAG = AccountAPI.class.getSimpleName();

    /**
     * Each flag is set by compareAndSet when its request is queued. It is cleared inside that
     * request's success or error wrapper, and for the guest fetch also when login or signup
     * cancels it.
     */
    private AtomicBoolean isGuestUserRequestInFlight = new AtomicBoolean(false);
    private AtomicBoolean isLoginRequestInFlight = new AtomicBoolean(false);
    private AtomicBoolean isSignupRequestInFlight = new AtomicBoolean(false);

    private RequestHelper requestHelper = new RequestHelper();

    @Inject
    public AccountAPI() {
        // Fills analytics and the inherited requestQueue during construction; the generated
        // adapter's get() injects the same members again afterwards.
        ApartmentListModule.getContext().inject(this);
    }

    /**
     * Queues at most one guest fetch at a time, and none while a login or signup is in flight. A
     * blocked call is dropped with neither listener called: for example, a second call made before
     * the first responds queues nothing, and its listeners never fire.
     */
    public void getGuestUser(final Response.Listener<User> successListener,
                             final Response.ErrorListener failureListener) {

        // Ensure we don't do this if any sort of auth is happening
        if (!isLoginRequestInFlight.get() && !isSignupRequestInFlight.get()) {
            // compareAndSet lets only one of two racing callers win the flag; the loser falls
            // through and returns.
            if (isGuestUserRequestInFlight.compareAndSet(false, true)) {
                Response.Listener<User> userSuccessListener = new Response.Listener<User>() {
                    @Override
                    public void onResponse(User user) {
                        // The flag is cleared before delegating, so a listener that calls
                        // getGuestUser again or checks isLoginInProgress sees the fetch as
                        // finished.
                        isGuestUserRequestInFlight.set(false);
                        successListener.onResponse(user);
                    }
                };
                Response.ErrorListener userFailureListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        isGuestUserRequestInFlight.set(false);
                        failureListener.onErrorResponse(volleyError);
                    }
                };
                UserGuestRequest request = new UserGuestRequest(userSuccessListener, userFailureListener);
                // Tagged by class so that loginUser and signupUser can cancel it with
                // cancelRequestsForTag(UserGuestRequest.class).
                request.setTag(UserGuestRequest.class);
                requestQueue.add(request);
            }
        }
    }

    /**
     * The guest fetch is cancelled even when the login is then skipped because a signup or another
     * login is in flight; a skipped call notifies neither listener.
     */
    public void loginUser(String email, String password, final Response.Listener<User> successListener,
                          final Response.ErrorListener failureListener) {
        cancelRequestsForTag(UserGuestRequest.class);
        // A cancelled fetch runs neither of its wrappers, so its flag is cleared here; otherwise no
        // guest could be fetched again.
        isGuestUserRequestInFlight.set(false);

        if (!isSignupRequestInFlight.get()) {
            // Only the first of overlapping login calls queues a request; for example, two quick
            // taps send one login.
            if (isLoginRequestInFlight.compareAndSet(false, true)) {
                Response.Listener<User> userSuccessListener = new Response.Listener<User>() {
                    @Override
                    public void onResponse(User user) {
                        isLoginRequestInFlight.set(false);
                        successListener.onResponse(user);
                    }
                };
                Response.ErrorListener userFailureListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        isLoginRequestInFlight.set(false);
                        failureListener.onErrorResponse(volleyError);
                    }
                };
                // Left untagged, so the guest-tag cancel does not touch it, and its flag clears
                // only through the wrappers.
                UserLoginRequest request = new UserLoginRequest(userSuccessListener, userFailureListener,
                        email, password);
                requestQueue.add(request);
            }
        }
    }

    /**
     * Mirrors loginUser with the roles swapped: it is refused while a login is in flight, and its
     * own flag blocks a second signup and any login until it responds.
     */
    public void signupUser(String email, String password, final Response.Listener<User> successListener,
                           final Response.ErrorListener failureListener) {
        cancelRequestsForTag(UserGuestRequest.class);
        isGuestUserRequestInFlight.set(false);

        if (!isLoginRequestInFlight.get()) {
            if (isSignupRequestInFlight.compareAndSet(false, true)) {
                Response.Listener<User> userSuccessListener = new Response.Listener<User>() {
                    @Override
                    public void onResponse(User user) {
                        isSignupRequestInFlight.set(false);
                        successListener.onResponse(user);
                    }
                };
                Response.ErrorListener userFailureListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        isSignupRequestInFlight.set(false);
                        failureListener.onErrorResponse(volleyError);
                    }
                };
                UserSignupRequest request = new UserSignupRequest(userSuccessListener, userFailureListener,
                        email, password);
                requestQueue.add(request);
            }
        }
    }

    /**
     * Delivers the response body as a String. It is neither tagged nor guarded by a flag, so each
     * call queues its own request.
     */
    public void getTerms(Response.Listener<String> successListener,
                         Response.ErrorListener failureListener) {
        String url = requestHelper.constructUrl(Endpoints.TERMS_URL, Collections.EMPTY_LIST);
        StringRequest request = new AuthenticatedStringRequest(Request.Method.GET, url,
                successListener, failureListener);
        requestQueue.add(request);
    }

    public void getPrivacy(Response.Listener<String> successListener,
                           Response.ErrorListener failureListener) {
        String url = requestHelper.constructUrl(Endpoints.PRIVACY_POLICY_URL,
                Collections.EMPTY_LIST);
        StringRequest request = new AuthenticatedStringRequest(Request.Method.GET, url,
                successListener, failureListener);
        requestQueue.add(request);
    }

    public void checkForUpgrade(Response.Listener<CheckUpgradeResponse> successListener,
                                Response.ErrorListener failureListener) {
        CheckUpgradeRequest request = new CheckUpgradeRequest(successListener, failureListener);
        requestQueue.add(request);
    }

    /**
     * If setting the token on the request throws JSONException, the exception is logged and
     * nothing is queued, so neither listener is called.
     */
    public void updatePushToken(String pushToken,
                                Response.Listener<UserUpdateResponse> successListener,
                                Response.ErrorListener failureListener) {
        try {
            UserUpdateRequest request = new UserUpdateRequest(successListener, failureListener);
            request.updatePushToken(pushToken);

            requestQueue.add(request);
        } catch (JSONException jse) {
            analytics.logCaughtException(TAG, jse);
        }
    }

    /**
     * Drops the request on JSONException just as updatePushToken does, but this update enables
     * manual saved search instead of setting a token.
     */
    public void convertUserToManualSavedSearch(
            Response.Listener<UserUpdateResponse> successListener,
            Response.ErrorListener failureListener) {
        try {
            UserUpdateRequest request = new UserUpdateRequest(successListener,
                    failureListener);
            request.enableManualSavedSearch();

            requestQueue.add(request);
        } catch (JSONException jse) {
            analytics.logCaughtException(TAG, jse);
        }
    }

    /**
     * The only call in this class that routes failures through AuthErrorListener, in BACKGROUND
     * mode. A JSONException while building is logged, and the listing is not marked.
     */
    public void markListingViewed(LDPListing listing,
            Response.Listener<SimpleResponse> successListener,
            Response.ErrorListener failureListener) {
        try {
            MarkListingViewedRequest request = new MarkListingViewedRequest(listing,
                    successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));

            requestQueue.add(request);
        } catch (JSONException jse) {
            analytics.logCaughtException(TAG, jse);
        }
    }

    /**
     * True while any of the three auth flags is set, so an in-flight guest fetch also counts as a
     * login in progress.
     */
    public boolean isLoginInProgress() {
        return isLoginRequestInFlight.get() || isSignupRequestInFlight.get() || isGuestUserRequestInFlight.get();
    }
}
