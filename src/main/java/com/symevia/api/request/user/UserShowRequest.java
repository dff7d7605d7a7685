/*
 * Fetches the user with a GET to the show-user path, using an empty parameter list and JSON
 * headers. No parseJson is declared here, so turning the reply into a User is left to what
 * GsonRequest provides.
 */
package com.symevia.api.request.user;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.model.User;

import java.util.Collections;

import org.apache.http.NameValuePair;

public class UserShowRequest extends GsonRequest<User> {

    public UserShowRequest(Response.Listener<User> success,
                            Response.ErrorListener error) {
        super(Request.Method.GET, url(), success, error);
        this.headers = getJsonHeaders();
    }

    private static String url() {
        return requestHelper.constructUrl(Endpoints.SHOW_USER_PATH, Collections.<NameValuePair>emptyList());
    }
}
