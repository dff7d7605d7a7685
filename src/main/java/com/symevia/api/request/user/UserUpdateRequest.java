/*
 * Builds an authenticated PUT for the user, whose body the caller extends after construction. The
 * constructor sets the body from getRequestBody() and sets the JSON headers.
 * enableManualSavedSearch and updatePushToken then add their keys to that same body object.
 */
package com.symevia.api.request.user;

import com.android.volley.Request;
import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.request.GsonRequest;
import com.symevia.api.response.UserUpdateResponse;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class UserUpdateRequest extends GsonRequest<UserUpdateResponse> {

    public static final String PUSH_TOKEN_KEY                   = "android_push_token";
    public static final String MANUAL_SAVED_SEARCH_KEY          = "manually_updated_saved_search";

    public UserUpdateRequest(Response.Listener<UserUpdateResponse> success, Response.ErrorListener error) throws JSONException {

        super(Request.Method.PUT, url(), success, error);

        body = getRequestBody();
        headers = getJsonHeaders();
    }

    public void enableManualSavedSearch() throws JSONException {
        body.put(MANUAL_SAVED_SEARCH_KEY, true);
    }

    public void updatePushToken(String newToken) throws JSONException {
        // Calling this again replaces the earlier token, because JSONObject.put overwrites an
        // existing key.
        body.put(PUSH_TOKEN_KEY, newToken);
    }

    /**
     * Runs inside this class's constructor, before any subclass field initializers run, so an
     * override must not rely on its own fields.
     */
    protected JSONObject getRequestBody() throws JSONException {
        return requestHelper.authenticatedJSON();
    }

    @Override
    protected UserUpdateResponse parseJson(String data) {
        Type type = new TypeToken<UserUpdateResponse>(){}.getType();
        return gson.fromJson(data, type);
    }

    private static String url() {
        List<NameValuePair> params = Collections.emptyList();
        return requestHelper.constructUrl(Endpoints.UPDATE_USER_PATH, params);
    }
}
