/*
 * Runs a map search as a GET and then unwraps the listings from the SearchResponse. The query
 * holds the filter's bounds, price limits, bedroom and bathroom counts, amenity options and sort
 * order. Multi-valued fields use bracketed keys repeated once per value, so a filter with one and
 * two bedrooms sends beds[]=1 and beds[]=2. No auth token is added to this URL.
 */
package com.symevia.api.request;

import com.android.volley.Response;
import com.symevia.api.Endpoints;
import com.symevia.api.response.SearchResponse;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.FilterEnum;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ApiHelper;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.Lists;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class SearchRequest extends GsonRequest<List<SearchPin>> {

    private static final String SW_LAT_KEY = "sw_lat";
    private static final String SW_LNG_KEY = "sw_lng";
    private static final String NE_LAT_KEY = "ne_lat";
    private static final String NE_LNG_KEY = "ne_lng";
    private static final String MAX_PRICE_KEY = "max_price";
    private static final String MIN_PRICE_KEY = "min_price";
    /**
     * The [] suffix is part of the key itself and is sent with every repeated value.
     */
    private static final String BEDS_KEY = "beds[]";
    private static final String BATHS_KEY = "baths[]";
    private static final String AMENITIES_KEY = "amenities[]";
    private static final String SORT_KEY = "order";

    public SearchRequest(Filter filter, Response.Listener<List<SearchPin>> listener, Response.ErrorListener errorListener) {
        super(Method.GET, url(filter), listener, errorListener);
    }

    protected static String url(Filter filter) {

        // The four corner parameters come from ApiHelper.getSearchBounds applied to the map
        // bounds, not from the raw bounds, and are written with Double.toString.
        LatLngBounds bounds = ApiHelper.getSearchBounds(filter.getMapBounds());

        List<NameValuePair> queryParams = Lists.newArrayList();
        queryParams.add(new BasicNameValuePair(SW_LAT_KEY, Double.toString(bounds.southwest.latitude)));
        queryParams.add(new BasicNameValuePair(SW_LNG_KEY, Double.toString(bounds.southwest.longitude)));
        queryParams.add(new BasicNameValuePair(NE_LAT_KEY, Double.toString(bounds.northeast.latitude)));
        queryParams.add(new BasicNameValuePair(NE_LNG_KEY, Double.toString(bounds.northeast.longitude)));

        // -1 means no price limit
        if (filter.getPriceHigh() != Filter.NIL_PRICE) {
            queryParams.add(new BasicNameValuePair(MAX_PRICE_KEY, Integer.toString(filter.getPriceHigh())));
        }

        if (filter.getPriceLow() != Filter.NIL_PRICE) {
            queryParams.add(new BasicNameValuePair(MIN_PRICE_KEY, Integer.toString(filter.getPriceLow())));
        }

        for (int bedroomCount : ApiHelper.getBedroomsParameter(filter)) {
            queryParams.add(new BasicNameValuePair(BEDS_KEY, Integer.toString(bedroomCount)));
        }

        for (int bathroomCount : ApiHelper.getBathroomsParameter(filter)) {
            queryParams.add(new BasicNameValuePair(BATHS_KEY, Integer.toString(bathroomCount)));
        }

        // All three option groups share the amenities[] key, so a pet option and a laundry option
        // become two amenities[] entries.
        addOptions(Filter.Pet.values(), filter.getPets(), queryParams, AMENITIES_KEY);
        addOptions(Filter.Laundry.values(), filter.getLaundry(), queryParams, AMENITIES_KEY);
        addOptions(Filter.OtherFilters.values(), filter.getOtherFilters(), queryParams, AMENITIES_KEY);

        // Sort order is added unconditionally, as the last parameter.
        queryParams.add(new BasicNameValuePair(SORT_KEY, filter.getSortMethod().getParameterValue()));

        return requestHelper.constructUrl(Endpoints.SEARCH_PATH, queryParams);
    }

    @Override
    protected List<SearchPin> parseJson(final String response) {
        // Only the listings list of the parsed SearchResponse is returned, and the rest of the
        // response object is dropped.
        Type searchResponseType = new TypeToken<SearchResponse>() {}.getType();
        SearchResponse searchResponse  = gson.fromJson(response, searchResponseType);
        return searchResponse.getListings();
    }

    /**
     * Appends one pair under optionKey for each entry of values that the set contains, in the
     * array's order. An empty set adds nothing.
     */
    private static <E extends Enum<E> & FilterEnum> void addOptions(
            E[] values, EnumSet<E> options, List<NameValuePair> queryParams, String optionKey) {
        for (E value : values) {
            if (options.contains(value)) {
                queryParams.add(new BasicNameValuePair(optionKey, value.getParameterValue()));
            }
        }
    }

}
