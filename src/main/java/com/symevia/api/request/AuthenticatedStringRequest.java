/*
 * Sends a Volley request whose body comes back as a String. Each request carries the
 * Authenticator's auth info in its headers.
 */
package com.symevia.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * A plain-text request that carries the same Authorization header as GsonRequest.
 */
public class AuthenticatedStringRequest extends StringRequest {

    /**
     * Each request gets its own Authenticator, created with the request.
     */
    private final Authenticator authenticator = new Authenticator();

    public AuthenticatedStringRequest(int method, String url, Response.Listener<String> listener,
                                      Response.ErrorListener errorListener) {
        super(method, url, listener, errorListener);
    }

    /**
     * Volley asks for the headers when it sends the request. The default headers, plus whatever
     * addAuthInfoTo adds, become the request's headers.
     */
    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // Volley's default headers map is immutable, so the header goes into a copy.
        return authenticator.addAuthInfoTo(new HashMap<String, String>(super.getHeaders()));
    }
}
