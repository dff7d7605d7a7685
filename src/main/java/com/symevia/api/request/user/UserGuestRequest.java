/*
 * Asks the server to create a guest user with a POST and parses the reply straight into a User. No
 * body or JSON headers are set. The URL is built with an empty parameter list, unlike the
 * saved-search requests, which pass the auth token.
 */
package com.symevia.api.request.user;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.model.User;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;

import org.apache.http.NameValuePair;

public class UserGuestRequest extends GsonRequest<User> {

    public UserGuestRequest(Response.Listener<User> success,
                            Response.ErrorListener error) {
        super(Request.Method.POST, url(), success, error);
    }

    private static String url() {
        return requestHelper.constructUrl(Endpoints.CREATE_GUEST_USER_PATH, Collections.<NameValuePair>emptyList());
    }

    @Override
    protected User parseJson(String data) {
        Type type = new TypeToken<User>(){}.getType();
        return gson.fromJson(data, type);
    }
}
