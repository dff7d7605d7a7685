/*
 * The base for the app's JSON requests. Subclasses pass a method and a URL built statically, then
 * may set headers, params or body in their constructor. Volley then calls getHeaders, which always
 * adds the auth header, and getBody, which prefers form params over the JSON body. On response,
 * parseNetworkResponse decodes the bytes with the charset from the headers and calls the
 * overridable parseJson. A JSON syntax or encoding failure becomes a ParseError for the error
 * listener, and a success goes to the listener through deliverResponse.
 */
package com.symevia.api.request;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.common.collect.Maps;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * AL JSON request using GSON to convert the response to a given type.
 */
public class GsonRequest<T> extends Request<T> {

    /**
     * Each attempt times out after 17 seconds (17000 millis); a timed out
     * request is retried up to 3 times with a backoff multiplier of 1.
     */
    protected static final int TIMEOUT_MILLIS = 17000;
    protected static final int MAX_RETRIES = 3;

    public static final String RENTAL_ID_API_KEY = "rental_id";
    private static final String TAG = GsonRequest.class.getSimpleName();

    /**
     * Static and shared because subclass url() builders run inside super() calls, before any
     * instance field exists.
     */
    protected static RequestHelper requestHelper = new RequestHelper();

    protected final Gson gson;
    protected final Type type = new TypeToken<T>(){}.getType();
    private final Response.Listener<T> listener;
    protected Map<String, String> headers;
    protected Map<String, String> params;
    protected Authenticator authenticator = new Authenticator();
    protected JSONObject body;
    private Runnable cancelCallback;

    public GsonRequest(int method, String url, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        gson = new GsonBuilder().create();
        this.listener = listener;
        setRetryPolicy(getNewRetryPolicy());
    }

    @Override
    public Map<String, String> getParams() throws AuthFailureError {
        // With no params set, Volley's default is used, and getBody then falls through to the JSON
        // body.
        return params != null ? params : super.getParams();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        // When a subclass has set headers, addAuthInfoTo writes the auth key into that same map.
        // Otherwise a fresh map carries only the auth header.
        Map<String, String> headers = this.headers != null ? this.headers : new HashMap<String, String>();
        return authenticator.addAuthInfoTo(headers);
    }

    public Map<String, String> getJsonHeaders() {
        Map<String, String> headers = Maps.newHashMap();
        headers.put("Content-Type", "application/json");
        return headers;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        Map<String, String> params = getParams();
        // Order of choice: non-empty params send Volley's form-encoded body, otherwise a set body
        // is sent as JSON text in the default charset, otherwise the Volley default. For example,
        // FlagListingRequest sends form data and CreateFavoriteRequest sends JSON.
        return params != null && params.size() > 0 ? super.getBody() : body != null ? body.toString().getBytes() : super.getBody();
    }

    @Override
    protected void deliverResponse(T response) {
        listener.onResponse(response);
    }

    @Override
    public void cancel() {
        // The cancel callback runs only after Volley has marked the request cancelled.
        super.cancel();
        // Currently there is only one callback registered per request.
        if (cancelCallback != null) {
            cancelCallback.run();
        }
    }

    /** Set callback for request cancellations. */
    public void setCancelCallback(Runnable callback) {
        // Replaces any earlier callback; only one is kept.
        cancelCallback = callback;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        Response<T> parsedResponse;
        try {
            String json = new String(
                    response.data,
                    HttpHeaderParser.parseCharset(response.headers));
            // Cache headers from the response let Volley cache the result according to HTTP
            // headers.
            parsedResponse = Response.success(parseJson(json), HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            // Only encoding and Gson syntax errors are turned into ParseError here.
            parsedResponse = Response.error(new ParseError(e));
        } catch (JsonSyntaxException e) {
            parsedResponse = Response.error(new ParseError(e));
        }
        return parsedResponse;
    }

    protected T parseJson(String json) {
        return gson.<T>fromJson(json, type);
    }

    /**
     * Initializes a new retry policy for how many times to end up retrying
     * requests that timeout. This can be used subclasses that want to override
     * the default retry policy
     */
    protected DefaultRetryPolicy getNewRetryPolicy() {
        // With DefaultRetryPolicy's multiplier of 1, each retry doubles the timeout: 17000, 34000,
        // 68000 and then 136000 ms across the first try and three retries.
        return new DefaultRetryPolicy(TIMEOUT_MILLIS, MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
    }
}
