/*
 * Holds the pieces that requests share: the current user's auth token, built URLs, and the JSON
 * search body made from a Filter. The user comes from the injected PrefsManager. The constructor
 * injects itself through the application's object graph, so an instance is usable right after new.
 * constructUrl joins the Endpoints scheme and domain with a path and an encoded query.
 * authenticatedJSON seeds JSON bodies that requestBodyFromFilter and other requests extend.
 */
package com.symevia.api.request;

import com.symevia.ApartmentListModule;
import com.symevia.api.Endpoints;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.FilterEnum;
import com.symevia.util.Analytics;
import com.symevia.util.ApiHelper;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.EnumSet;
import java.util.List;

import javax.inject.Inject;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URIUtils;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class to encapsulate logic required by all requests.
 */
public class RequestHelper {

    private static final String TAG = RequestHelper.class.getSimpleName();

    public static final String AUTH_TOKEN_API_KEY = "auth_token";
    private static final String POSITION_KEY = "position",
            CENTER_KEY = "center",
            LAT_KEY = "lat",
            LON_KEY = "lng",
            ZOOM_KEY = "zoom",
            MIN_PRICE_KEY = "min_price",
            MAX_PRICE_KEY = "max_price",
            BEDS_KEY = "beds",
            BATHS_KEY = "baths",
            AMENITIES_KEY = "amenities",
            RENTAL_TYPES_KEY = "rental_types",
            LOCATION_NAME_KEY = "location_name",
            SOURCE_KEY = "source",
            MOBILE_API = "mobile_api_search";

    @Inject PrefsManager prefsManager;
    @Inject Analytics analytics;

    public RequestHelper() {
        ApartmentListModule.getContext().inject(this);
    }

    // Json utilities
    public <E extends Enum<E> & FilterEnum> void addOptions(
            E[] values, EnumSet<E> options, JSONArray jsonArray) {
        for (E value : values) {
            if (options.contains(value)) {
                jsonArray.put(value.getParameterValue());
            }
        }
    }

    /**
     * The body starts from authenticatedJSON, so it carries the auth token next to the search
     * fields.
     */
    public JSONObject requestBodyFromFilter(Filter filter) throws JSONException {
        JSONObject postBody = authenticatedJSON();

        postBody.put(SOURCE_KEY, MOBILE_API);

        // Position
        JSONObject position = new JSONObject(),
                center = new JSONObject();
        center.put(LAT_KEY, filter.getPosition().latitude);
        center.put(LON_KEY, filter.getPosition().longitude);
        position.put(CENTER_KEY, center);
        // Zoom is floored, not rounded, so 12.7 becomes 12.0 and is sent as a double.
        position.put(ZOOM_KEY, Math.floor(filter.getZoomLevel()));
        postBody.put(POSITION_KEY, position);

        // Location Name
        postBody.put(LOCATION_NAME_KEY, filter.getLocationName());

        // Price; -1 means no limit
        if (filter.getPriceLow() != Filter.NIL_PRICE) {
            postBody.put(MIN_PRICE_KEY, filter.getPriceLow());
        }
        if (filter.getPriceHigh() != Filter.NIL_PRICE) {
            postBody.put(MAX_PRICE_KEY, filter.getPriceHigh());
        }

        // Bedrooms
        if (!ApiHelper.getBedroomsParameter(filter).isEmpty()) {
            JSONArray beds = new JSONArray();
            for (Integer bedCount : ApiHelper.getBedroomsParameter(filter)) {
                beds.put(bedCount);
            }

            postBody.put(BEDS_KEY, beds);
        }

        // Bathrooms
        if (!ApiHelper.getBathroomsParameter(filter).isEmpty()) {
            JSONArray baths = new JSONArray();
            for (Integer bathCount : ApiHelper.getBathroomsParameter(filter)) {
                baths.put(bathCount);
            }
            postBody.put(BATHS_KEY, baths);
        }

        // Booleans
        JSONArray amenities = new JSONArray(), rentalTypes = new JSONArray();
        // Pets, laundry and other filters all land in the single amenities array.
        addOptions(Filter.Pet.values(), filter.getPets(), amenities);
        addOptions(Filter.Laundry.values(), filter.getLaundry(), amenities);
        addOptions(Filter.OtherFilters.values(), filter.getOtherFilters(), amenities);

        // Don't add these fields if they're empty.
        if (amenities.length() != 0) {
            postBody.put(AMENITIES_KEY, amenities);
        }

        if (rentalTypes.length() != 0) {
            postBody.put(RENTAL_TYPES_KEY, rentalTypes);
        }

        return postBody;
    }

    public User getUser() {
        return prefsManager.getUser();
    }

    /**
     * A JSONException while adding the token is logged and swallowed. Callers still get a non-null
     * object, just without the token.
     */
    public JSONObject authenticatedJSON() {
        final JSONObject postBody = new JSONObject();
        try {
            postBody.put(AUTH_TOKEN_API_KEY, getUser().getAuthToken());
        } catch (JSONException e) {
            analytics.logInvalidState(TAG, "JSON exception while attempting to add auth token to request");
        }
        return postBody;
    }

    public NameValuePair authTokenNameValuePair() {
        return new BasicNameValuePair(AUTH_TOKEN_API_KEY, getUser().getAuthToken());

    }

    /**
     * A port of -1 leaves the port out, and the fragment is null. Params are joined as name=value
     * pairs with & in list order and encoded with Endpoints.URL_ENCODING. For example,
     * [rental_id=42, auth_token=abc] gives the query rental_id=42&auth_token=abc.
     */
    public String constructUrl(String path, List<NameValuePair> params) {
        String uriText = "";
        String apiDomain = Endpoints.API_DOMAIN;
        try {
            URI uri = URIUtils.createURI(Endpoints.SCHEME,
                    apiDomain,
                    -1,
                    path,
                    URLEncodedUtils.format(params, Endpoints.URL_ENCODING), null);
            uriText = uri.toString();
        } catch (URISyntaxException e) {
            // An empty string is returned if the uri can't be built
        }
        return uriText;
    }
}
