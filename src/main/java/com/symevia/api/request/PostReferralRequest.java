/*
 * Posts a single referral as key-value parameters and parses the reply into a ReferralResponse.
 * After construction, setParams must be called with the referral. It validates the referral and
 * replaces the inherited params map with the built values. The URL has no query parameters, so the
 * auth token is sent among these params instead.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.ReferralResponse;
import com.symevia.model.Referral;
import com.symevia.util.DateUtils;
import com.symevia.util.ReferralInvalidException;
import com.google.common.collect.Maps;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.json.JSONException;

public class PostReferralRequest extends GsonRequest<ReferralResponse> {

    private final static String SOURCE_KEY = "source_key";
    private final static String SOURCE_PAGE_KEY = "source_page";
    private final static String SOURCE = "MobileAndroidApartmentList";

    public PostReferralRequest(Response.Listener<ReferralResponse> listener, Response.ErrorListener errorListener)
            throws JSONException {
        super(Method.POST, url(), listener, errorListener);
    }

    public void setParams(Referral referral)
            throws ReferralInvalidException {
        params = getParams(referral);
    }

    private Map<String, String> getParams(Referral referral)
            throws ReferralInvalidException {
        // Validation comes first, so an invalid referral throws ReferralInvalidException before
        // any map is built, and the earlier params stay untouched.
        if (!referral.isValid()) {
            throw new ReferralInvalidException("Referral not valid!");
        }

        Map<String, String> params = Maps.newHashMap();
        params.put(SOURCE_KEY, SOURCE);
        // The token is read straight from the stored user rather than through authenticatedJSON,
        // since this request fills a flat string map, not a JSON body.
        params.put(RequestHelper.AUTH_TOKEN_API_KEY, requestHelper.getUser().getAuthToken());
        params.put(RENTAL_ID_API_KEY, referral.getRentalId());
        params.put(SOURCE_PAGE_KEY, referral.getSource().getSourceString());
        params.put("full_name", referral.getName());
        params.put("email", referral.getEmail());
        params.put("phone", referral.getPhone());
        params.put("movein_date", DateUtils.format(referral.getMoveInDate()));
        // Floorplan and message are optional. Floorplan is left out when the unit type is null,
        // and message is left out when the comments are empty.
        if (referral.getUnitType() != null) {
            params.put("floorplan", referral.getUnitType().toString());
        }
        if (!referral.getComments().isEmpty()) {
            params.put("message", referral.getComments());
        }

        return params;
    }

    @Override
    protected ReferralResponse parseJson(String response) {
        Type referralResponseType = new TypeToken<ReferralResponse>() {}.getType();
        return gson.fromJson(response, referralResponseType);
    }

    private static String url() {
        List<NameValuePair> params = Collections.emptyList();

        return requestHelper.constructUrl(Endpoints.POST_REFERRAL_PATH, params);
    }
}
