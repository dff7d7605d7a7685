/*
 * Logs a user in by POSTing email and password as JSON and parses the reply into a User. The body
 * starts from requestHelper.authenticatedJSON(), so whatever fields that helper provides are sent
 * alongside the credentials. The URL itself carries no parameters.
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
import org.json.JSONException;

public class UserLoginRequest extends GsonRequest<User> {

    /**
     * JSON keys for the credentials, which are placed at the top level of the body.
     */
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";

    public UserLoginRequest(Response.Listener<User> success,
                            Response.ErrorListener error,
                            String email,
                            String password) {
        super(Request.Method.POST, url(), success, error);

        // The credentials are added to this object in place, so they sit beside the helper's
        // fields in one flat object.
        body = requestHelper.authenticatedJSON();
        try {
            body.put(EMAIL, email);
            body.put(PASSWORD, password);
        } catch(JSONException e) {
        }

        this.headers = getJsonHeaders();
    }

    private static String url() {
        return requestHelper.constructUrl(Endpoints.LOGIN_USER_PATH, Collections.<NameValuePair>emptyList());
    }

    @Override
    protected User parseJson(String data) {
        Type type = new TypeToken<User>(){}.getType();
        return gson.fromJson(data, type);
    }
}
