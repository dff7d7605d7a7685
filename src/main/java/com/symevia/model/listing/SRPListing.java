/*
 * Search-result listing whose snake_case fields supply the values DisplayableListing formats.
 * min_prices maps a bed count to its lowest price; getMinBeds(Filter) finds the smallest bed count
 * the filter allows, and getPrice(Filter) looks that count up, falling back to the plain price.
 */
package com.symevia.model.listing;

import com.symevia.model.filter.Filter;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.Collections;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class SRPListing extends DisplayableListing {
    private static final String TAG = SRPListing.class.getSimpleName();
    /**
     * isUnit treats any id containing this text as a single unit.
     */
    private static final String UNIT_IDENTIFIER = "u";

    private String rental_id;
    private String neighborhood;
    private String display_name;

    private int min_bed;
    private int max_bed;
    private int bed;
    private float bath;

    private int max_price;
    private int price;

    private HashMap<Integer, Integer> min_prices;

    private float lat;
    private float lon;

    private boolean is_phone_submission;
    private Boolean active;

    private boolean tourable;

    @Override
    @NotNull
    public String getId() {
        return rental_id;
    }

    @Override
    public int getMinBeds() {
        return min_bed;
    }

    @Override
    public int getMinBeds(@Nullable Filter filter) {
        // Starts from every bed count that has a price and drops those whose Bedroom choice the
        // filter leaves out; a null or empty filter keeps all of them.
        List<Integer> availableBeds = Lists.newArrayList(min_prices.keySet());
        if (filter != null && !filter.getBedrooms().isEmpty()) {
            EnumSet<Filter.Bedroom> unsatisfiedBeds = Sets.complementOf(filter.getBedrooms());
            for (Filter.Bedroom unsatisfiedBed : unsatisfiedBeds) {
                // Integer.valueOf makes remove drop the matching value; a plain int would remove
                // by index instead.
                availableBeds.remove(Integer.valueOf(unsatisfiedBed.numBedrooms()));
            }
        }
        Collections.sort(availableBeds);
        // Example: prices for 0, 1 and 2 beds with only the 1 and 2 choices selected leave [1, 2]
        // and give 1; an empty list gives -1.
        return availableBeds.isEmpty() ? -1 : availableBeds.get(0);
    }

    @Override
    public int getMaxBeds() {
        return max_bed;
    }

    @Override
    public int getBeds() {
        return bed;
    }

    @Override
    public float getBaths() {
        return bath;
    }

    @Override
    public int getPrice() {
        return price;
    }

    @Override
    public boolean isActive() {
        // A missing active value counts as active.
        return (active == null) ? true : active;
    }

    @Override
    public int getPrice(@Nullable Filter filter) {
        int filteredPrice = price;
        Integer minBeds = getMinBeds(filter);
        // Example: min_prices {1: 1500, 2: 2000} and a minimum of 1 give 1500; -1, or a count with
        // no entry, gives price.
        if (minBeds != -1) {
            Integer bedPrice = min_prices.get(minBeds);
            filteredPrice = (bedPrice == null) ? price : bedPrice;
        }
        return filteredPrice;
    }

    @Override
    public String getNeighborhood() {
        return (neighborhood == null) ? "" : neighborhood;
    }

    @Override
    public String getTitle() {
        return (display_name == null) ? "" : display_name;
    }

    @Override
    public boolean isPhoneSubmission() {
        return is_phone_submission;
    }

    public float getLat() {
        return lat;
    }

    public float getLong() {
        return lon;
    }

    public LatLng getLatLng() {
        return new LatLng(lat, lon);
    }

    public boolean isTourable() {
        return tourable;
    }

    @Override
    public boolean isUnit() {
        return rental_id.contains(UNIT_IDENTIFIER);
    }
}
