/*
 * Geocodes a free-text address with a GET to the geocoding service's domain, not the app's API
 * host. The response is parsed as a GeocodeResponse, but only its location is delivered as a
 * LatLng. The URL is built by a private constructUrl, because RequestHelper's builder targets the
 * app's API.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.GeocodeResponse;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;

public class GeocodeRequest extends GsonRequest<LatLng> {

    public static final String TAG = GeocodeRequest.class.getSimpleName();

    public static final String ADDRESS = "address";
    public static final String SENSOR = "sensor";
    public static final String FALSE = "false";

    public GeocodeRequest(String query,
            Response.Listener<LatLng> listener,
            Response.ErrorListener errorListener) {
        super(Method.GET, url(query), listener, errorListener);
    }

    public static String url(String query) {

        List<NameValuePair> params = Lists.newArrayList();
        // The raw query is added unencoded; URLEncodedUtils.format encodes it when the URI is
        // built.
        params.add(new BasicNameValuePair(ADDRESS, query));
        // The sensor parameter is always the string "false".
        params.add(new BasicNameValuePair(SENSOR, FALSE));

        return constructUrl(Endpoints.GEOCODE_PATH, params);
    }


    /**
     * Different from the constructUrl() method in RequestHelper because this makes
     * a request to the Google API as opposed to the AL API.
     */
    private static String constructUrl(String path, List<NameValuePair> params) {
        String uriText = "";
        try {
            // A port of -1 leaves the port out of the URI, and the fragment is null.
            URI uri = URIUtils.createURI(Endpoints.SCHEME, Endpoints.GEOCODE_DOMAIN, -1, path,
                    URLEncodedUtils.format(params, Endpoints.URL_ENCODING), null);
            uriText = uri.toString();
        } catch (URISyntaxException e) {
            // Do nothing.
        }
        // If the URI cannot be built, the empty string is returned and passed to Volley as the
        // URL.
        return uriText;
    }

    @Override
    protected LatLng parseJson(String json) {
        Type type = new TypeToken<GeocodeResponse>() { }.getType();
        GeocodeResponse response = gson.fromJson(json, type);
        // Only the location is kept; the rest of the GeocodeResponse is dropped.
        return response.getLocation();
    }
}
