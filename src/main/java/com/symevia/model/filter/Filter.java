/*
 * Defines the contract for a search filter and the option enums it is built from. Each enum pairs
 * a display label, used in summaries and analytics, with a parameter value for search requests.
 * Bedroom and Bathroom constants also carry a count that picks the summary suffix. The price
 * constants mark unset ends, and FILTER_CATEGORY names the analytics category for filter events.
 */
package com.symevia.model.filter;

import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import java.util.EnumSet;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Interface for filter objects that are passed between classes.
 *
 */
public interface Filter {
    /**
     * Marks an unset price end; BaseFilter's getters also map OLD_NIL_PRICE to this value.
     */
    public static final int NIL_PRICE = -1;

    // Value that older saved filters may hold for an unset price
    public static final int OLD_NIL_PRICE = 100000;
    
    public static final int MAX_PRICE = 10000;


    /**
     * Declaration order matters: EnumSet iterates in that order, and BaseFilter.makeBedsString
     * groups adjacent selected constants into ranges. Reordering or inserting constants therefore
     * changes summaries such as "1 - 3 Beds".
     */
    public enum Bedroom implements FilterEnum{
        /**
         * A count of 0 makes the summary show plain "Studio" with no Bed suffix.
         */
        STUDIO(0, "Studio"),
        ONE(1, "1"),
        TWO(2, "2"),
        THREE(3, "3"),
        FOUR_PLUS(4, "4+");

        private final int bedrooms;
        private final String description;
        // Parameters to hit (update) API, all set to "beds"
        private final String parameterValue = "beds";

        Bedroom(int numberOfBedrooms, String description) {
            this.bedrooms = numberOfBedrooms;
            this.description = description;
        }

        public int numBedrooms() {
            return bedrooms;
        }

        public String getDescription() {
            return description;
        }

        public String getParameterValue() {
            return parameterValue;
        }
    }
    /**
     * Has no zero-count constant, so a run in the summary always ends in " Bath" or " Baths".
     * Order matters for range grouping, as it does for Bedroom.
     */
    public enum Bathroom implements FilterEnum {
        ONE(1, "1"),
        TWO(2, "2"),
        THREE_PLUS(3, "3+");

        private final int bathrooms;
        private final String description;
        private final String parameterValue = "baths";

        Bathroom(int numberOfBathrooms, String description) {
            this.bathrooms = numberOfBathrooms;
            this.description = description;
        }

        public int numBathrooms() {
            return bathrooms;
        }

        public String getDescription() {
            return description;
        }

        public String getParameterValue() { return parameterValue; }

    }

    public enum Laundry implements FilterEnum {
        /**
         * The second value is the request parameter name that getParameterValue returns.
         */
        IN_UNIT("In-Unit Laundry", "has_in_unit_laundry"),
        ON_SITE("On-Site Laundry", "has_on_site_laundry");

        private final String description;
        private final String parameterName;

        Laundry(String description, String parameterName) {
            this.description = description;
            this.parameterName = parameterName;
        }

        public String getDescription() {
            return description;
        }

        public String getParameterValue() {
            return parameterName;
        }
    }

    public enum Pet implements FilterEnum {
        DOGS("Dogs Allowed", "is_dog_friendly"),
        CATS("Cats Allowed", "is_cat_friendly");

        private final String description;
        private final String parameterName;

        Pet(String description, String parameterName) {
            this.description = description;
            this.parameterName = parameterName;
        }

        public String getDescription() {
            return description;
        }

        public String getParameterValue() {
            return parameterName;
        }
    }

    /**
     * Each selected constant becomes its own "Amenities" analytics event, as Laundry and Pet
     * constants do.
     */
    public enum OtherFilters implements FilterEnum {
        AC("Air Conditioning", "has_air_conditioning"),
        PARKING("Parking", "has_parking"),
        DISHWASHER("Dishwasher", "has_dishwasher"),
        FURNISHED("Furnished", "has_furnished_option");

        private final String description;
        private final String parameterName;

        OtherFilters(String description, String parameterName) {
            this.description = description;
            this.parameterName = parameterName;
        }

        public String getDescription() {
            return description;
        }

        public String getParameterValue() {
            return parameterName;
        }
    }

    public enum SortMethod implements FilterEnum {
        /**
         * The default sort has an empty parameter value. BaseFilter treats it as no sort filter
         * for isFilterSet, summaries and analytics.
         */
        BEST_MATCH("Best Match", ""),
        PRICE_HIGH2LOW("Price: Highest To Lowest", "price_desc"),
        PRICE_LOW2HIGH("Price: Lowest to Highest", "price_asc");

        private final String description;
        private final String parameterValue;

        SortMethod(String description, String parameterValue) {
            this.description = description;
            this.parameterValue = parameterValue;
        }
        public String getDescription() { return description;}
        public String getParameterValue() { return parameterValue; }
    }

    // Copy other filter to this
    public void copyFromFilter(Filter other);

    // Are any filters actually set?
    public boolean isFilterSet();

    /**
     * BaseFilter returns its own set rather than a copy; an empty set summarises as "Any".
     */
    public EnumSet<Bedroom> getBedrooms();

    public EnumSet<Bathroom> getBathrooms();

    public EnumSet<Pet> getPets();

    public EnumSet<Laundry> getLaundry();

    public EnumSet<OtherFilters> getOtherFilters();

    // Basically, what do you want to sort listings by
    public SortMethod getSortMethod();

    public void setSortMethod(SortMethod method);

    /**
     * Takes a value from the price list or NIL_PRICE; in BaseFilter each price setter stamps the
     * update time.
     */
    public void setPriceHigh(int priceHigh);

    public int getPriceHigh();

    public void setPriceLow(int priceLow);

    public int getPriceLow();

    /**
     * BaseFilter ignores a null argument here.
     */
    public void setMapBounds(LatLngBounds summaryBounds);

    public LatLngBounds getMapBounds();

    /**
     * In BaseFilter, setting a position marks the location valid for good.
     */
    public void setPosition(@Nullable LatLng position);

    public void setPositionWithDefaultZoomAndBounds(@NotNull LatLng position);

    public LatLng getPosition();

    /**
     * While this is false, BaseFilter's getPosition and getMapBounds return defaults.
     */
    public boolean hasValidPosition();

    // Name of the search location
    public String getLocationName();

    public void setLocationName(String longDescription);

    public void setZoomLevel(float zoomLevel);

    public float getZoomLevel();

    // Does this filter differ from another
    public boolean isDifferentThan(@Nullable Filter other);

    /**
     * BaseFilter returns milliseconds from System.currentTimeMillis, or zero if nothing has
     * changed.
     */
    public long getLastUpdate();

    // Actually send analytics
    public void sendAnalytics();

    // Populate summary string based on which filters are set
    public String getSummaryString();

    /**
     * BaseFilter writes the JSON with Gson, and its parseJson reads it back.
     */
    public String createJson();

    public void save();

    // Public so that they can be displayed in summary
    public String makeSortMethodString();

    public String makeLaundryString();

    public String makePetsString();

    public String makeOtherFiltersString();

    public String makePriceString();

    public String makeBedsString();

    public String makeBathsString();

    /**
     * Implicitly public static final, like every interface field; sendAnalytics uses it as the
     * event category.
     */
    static final String FILTER_CATEGORY = "Filter";


}
