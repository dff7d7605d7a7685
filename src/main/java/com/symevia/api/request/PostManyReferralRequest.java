/*
 * Posts one referral for several rentals at once as a JSON body and parses the reply into a
 * ManyReferralResponse. The constructor keeps the rental ids and sets JSON headers. setParams must
 * then be called with the referral to fill the inherited body, and the ids are only read there.
 * The URL carries no query parameters, so the auth token travels inside the body.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.ManyReferralResponse;
import com.symevia.model.Referral;
import com.symevia.util.DateUtils;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONArray;
import org.json.JSONException;

public class PostManyReferralRequest extends GsonRequest<ManyReferralResponse> {

    private final static String SOURCE_KEY = "source_key";
    private final static String RENTAL_IDS_API_KEY = "rental_ids";
    private final static String SOURCE = "MobileAndroidApartmentList";
    private final List<String> rentalIds;

    public PostManyReferralRequest(final List<String> rentalIds, Response.Listener<ManyReferralResponse> listener,
            Response.ErrorListener errorListener) {
        super(Method.POST, url(), listener, errorListener);
        this.rentalIds = rentalIds;
        headers = getJsonHeaders();
    }

    /**
     * Unlike the single-referral request, no validity check runs here. Floorplan is added only for
     * a non-null unit type, and message only when the comments are non-empty, so otherwise those
     * keys are absent.
     */
    public void setParams(Referral referral)
            throws JSONException {
        // Starting from authenticatedJSON puts the auth token into the body. Each call rebuilds
        // body, replacing any earlier one.
        body = requestHelper.authenticatedJSON();
        body.put(SOURCE_KEY, SOURCE);
        body.put(RENTAL_IDS_API_KEY, new JSONArray(rentalIds));
        body.put("full_name", referral.getName());
        body.put("email", referral.getEmail());
        body.put("phone", referral.getPhone());
        body.put("movein_date", DateUtils.format(referral.getMoveInDate()));

        if (referral.getUnitType() != null) {
            body.put("floorplan", referral.getUnitType().toString());
        }
        if (!referral.getComments().isEmpty()) {
            body.put("message", referral.getComments());
        }
    }

    private static String url() {
        List<NameValuePair> params = Collections.emptyList();

        return requestHelper.constructUrl(Endpoints.POST_MANY_REFERRAL_PATH, params);
    }

    @Override
    protected ManyReferralResponse parseJson(String response) {
        Type referralResponseType = new TypeToken<ManyReferralResponse>() {}.getType();
        return gson.fromJson(response, referralResponseType);
    }
}
