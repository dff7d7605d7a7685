/*
 * Sends referral requests onto the inherited Volley queue: fetching a new referral for a rental,
 * posting one or many, and loading suggestions. Every failure listener is wrapped in
 * AuthErrorListener. Only getNewReferral uses UI_BLOCK mode; the others use BACKGROUND.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.request.NewReferralRequest;
import com.symevia.api.request.PostManyReferralRequest;
import com.symevia.api.request.PostReferralRequest;
import com.symevia.api.request.SuggestionsRequest;
import com.symevia.api.response.ManyReferralResponse;
import com.symevia.api.response.ReferralResponse;
import com.symevia.api.response.SuggestionsResponse;
import com.symevia.model.Referral;
import com.symevia.util.Analytics;
import com.symevia.util.AuthErrorListener;
import com.symevia.util.ReferralInvalidException;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class ReferralsAPI extends RequestQueueManager {

    private static final String TAG = ReferralsAPI.class.getSimpleName();

    /**
     * Used only by sendReferral's JSONException handler.
     */
    @Inject Analytics analytics;

    @Inject
    public ReferralsAPI() {
        ApartmentListModule.getContext().inject(this);
    }

    /**
     * Tagged with the caller's tag, but earlier requests with that tag are not cancelled first.
     */
    public void getNewReferral(String rentalId, Response.Listener<Referral> successListener,
                               Response.ErrorListener failureListener, Object tag) {
        NewReferralRequest request = new NewReferralRequest(rentalId, successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.UI_BLOCK));
        request.setTag(tag);
        request.rentalId(rentalId);

        requestQueue.add(request);
    }

    /**
     * A JSONException is logged as an invalid state and nothing is queued, so neither listener is
     * called. Any other exception from the block, including the declared ReferralInvalidException,
     * reaches the caller.
     */
    public void sendReferral(Referral referral, Response.Listener<ReferralResponse> successListener,
                             Response.ErrorListener failureListener, Object tag)
            throws ReferralInvalidException {
        try {
            PostReferralRequest request = new PostReferralRequest(successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
            request.setParams(referral);
            request.setTag(tag);

            requestQueue.add(request);
        } catch (JSONException e) {
            analytics.logInvalidState(TAG, "Bad JSON for send referral request");
        }
    }

    /**
     * Unlike sendReferral, this does not catch a JSONException from building the request; it is
     * thrown to the caller, and nothing is queued.
     */
    public void sendManyReferrals(Referral referral, List<String> rentalIds,
                                  Response.Listener<ManyReferralResponse> successListener,
                                  Response.ErrorListener failureListener) throws JSONException {
        PostManyReferralRequest request = new PostManyReferralRequest(rentalIds,
                successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        request.setParams(referral);
        requestQueue.add(request);
    }

    /**
     * Untagged, so it cannot be cancelled by tag.
     */
    public void getSuggestions(String rentalId, Response.Listener<SuggestionsResponse> successListener,
                               Response.ErrorListener failureListener) {
        SuggestionsRequest request = new SuggestionsRequest(rentalId, successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        requestQueue.add(request);
    }
}
