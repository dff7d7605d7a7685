/*
 * Turns a search Filter into the numeric parameters and map areas used for listing searches. The
 * bedroom and bathroom choices are mapped to integer counts through two static tables filled once
 * when the class loads. The bounds helpers widen a summary area into a larger search area and flag
 * map views whose latitude span is above a fixed limit.
 */
package com.symevia.util;

import com.symevia.model.filter.Filter;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApiHelper {

    /**
     * Multiplier for how far the search area extends past each side of the summary bounds,
     * measured in that area's own height and width.
     */
    private static final int SEARCH_RESULT_RADIUS = 2;
    /**
     * Latitude span, in degrees, above which areBoundsTooLarge reports the filter's map bounds as
     * too large.
     */
    private static final double MAX_LATITUDE_DELTA = 0.3;

    private static Map<Filter.Bedroom, Integer> BEDS_MAPPING = new HashMap<Filter.Bedroom, Integer>();
    private static Map<Filter.Bathroom, Integer> BATHS_MAPPING = new HashMap<Filter.Bathroom, Integer>();

    static {
        BEDS_MAPPING.put(Filter.Bedroom.STUDIO, 0);
        BEDS_MAPPING.put(Filter.Bedroom.ONE, 1);
        BEDS_MAPPING.put(Filter.Bedroom.TWO, 2);
        BEDS_MAPPING.put(Filter.Bedroom.THREE, 3);
        BEDS_MAPPING.put(Filter.Bedroom.FOUR_PLUS, 4);

        BATHS_MAPPING.put(Filter.Bathroom.ONE, 1);
        BATHS_MAPPING.put(Filter.Bathroom.TWO, 2);
        BATHS_MAPPING.put(Filter.Bathroom.THREE_PLUS, 3);
    }

    public static List<Integer> getBedroomsParameter(Filter filter) {
        List<Integer> list = new ArrayList<Integer>();

        // The order and duplicates of the filter's selections are kept; a value with no entry in
        // the table would add null, because HashMap.get returns null for missing keys.
        for (Filter.Bedroom bed : filter.getBedrooms()) {
            list.add(BEDS_MAPPING.get(bed));
        }

        return list;
    }

    public static List<Integer> getBathroomsParameter(Filter filter) {
        List<Integer> list = new ArrayList<Integer>();

        for (Filter.Bathroom bath : filter.getBathrooms()) {
            list.add(BATHS_MAPPING.get(bath));
        }

        return list;
    }

    public static LatLngBounds getSearchBounds(LatLngBounds summaryBounds) {
        double north = summaryBounds.northeast.latitude;
        double south = summaryBounds.southwest.latitude;
        double east = summaryBounds.northeast.longitude;
        double west = summaryBounds.southwest.longitude;
        double height = north - south;
        double width = east - west;

        // Each side moves out by twice the span, so the result is five times as tall and wide. For
        // example, with south 37.0 and north 37.1, the height is 0.1 and the new latitudes are
        // 36.8 and 37.3.
        return new LatLngBounds(
                new LatLng(south - (SEARCH_RESULT_RADIUS * height),
                        west - (SEARCH_RESULT_RADIUS * width)),
                new LatLng(north + (SEARCH_RESULT_RADIUS * height),
                        east + (SEARCH_RESULT_RADIUS * width)));
    }

    /**
     * Check if the Filter's mapBounds is too large
     *
     * @return true if it's too large, false otherwise
     */
    public static boolean areBoundsTooLarge(Filter filter) {
        // A null filter returns false. Only the latitude span is checked: 37.0 to 37.4 gives 0.4,
        // which is above 0.3, so the result is true.
        return filter != null && filter.getMapBounds().northeast.latitude - filter.getMapBounds().southwest.latitude > MAX_LATITUDE_DELTA;
    }
}
