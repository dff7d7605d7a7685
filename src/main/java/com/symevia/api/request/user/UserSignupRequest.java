/*
 * Registers a new user by POSTing credentials as JSON and parses the reply into a User. The
 * credentials are nested under a "user" object inside the body from authenticatedJSON(). The
 * password is sent twice, as both password and confirmation, so the caller supplies it only once.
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
import org.json.JSONObject;

public class UserSignupRequest extends GsonRequest<User> {

    /**
     * Key of the nested object holding the user fields; the email and password keys sit inside it
     * rather than at the top level as in the login body.
     */
    public static final String USER = "user";
    public static final String EMAIL = "email";
    public static final String PASSWORD = "password";
    public static final String PASSWORD_CONFIRM = "password_confirmation";

    public UserSignupRequest(Response.Listener<User> success,
                            Response.ErrorListener error,
                            String email,
                            String password) {
        super(Request.Method.POST, url(), success, error);

        body = requestHelper.authenticatedJSON();
        try {
            JSONObject userJSON = new JSONObject();

            userJSON.put(EMAIL, email);
            userJSON.put(PASSWORD, password);
            // Filled from the same argument, so the two values are always equal.
            userJSON.put(PASSWORD_CONFIRM, password);

            body.put(USER, userJSON);
        } catch(JSONException e) {
        }

        this.headers = getJsonHeaders();
    }

    private static String url() {
        return requestHelper.constructUrl(Endpoints.SIGNUP_USER_PATH, Collections.<NameValuePair>emptyList());
    }

    @Override
    protected User parseJson(String data) {
        Type type = new TypeToken<User>(){}.getType();
        return gson.fromJson(data, type);
    }
}
