package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.model.Referral;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Fetches a new referral for one rental; the rental id goes in the query string along with the
 * auth token.
 */
public class NewReferralRequest extends GsonRequest<Referral> {

    /*
    The rental id is sent as a query parameter and isn't part of the response,
    so it is set on the parsed referral.
     */
    private String rentalId;

    public NewReferralRequest(String rentalId, Response.Listener<Referral> listener,
                              Response.ErrorListener errorListener) {
        super(Method.GET, url(rentalId), listener, errorListener);
        this.rentalId = rentalId;
    }

    public static String url(String rentalId) {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair(RENTAL_ID_API_KEY, rentalId));
        params.add(requestHelper.authTokenNameValuePair());
        return requestHelper.constructUrl(Endpoints.NEW_REFERRAL_PATH, params);
    }

    public void rentalId(String rentalId) {
        this.rentalId = rentalId;
    }

    @Override
    public Referral parseJson(String response) {
        Type referralType = new TypeToken<Referral>() {
        }.getType();
        Referral referral = gson.fromJson(response, referralType);
        // The constructor's rental id, or whatever rentalId(...) last set, is copied here.
        referral.setRentalId(rentalId);
        return referral;
    }
}
