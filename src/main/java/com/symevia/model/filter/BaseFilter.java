package com.symevia.model.filter;

import android.text.TextUtils;

import com.symevia.ApartmentListModule;
import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;
import com.symevia.view.search.PriceDialog;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.EnumSet;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Class to store whatever filters we set up for a search
 */
public class BaseFilter implements Filter {
    private static final String TAG = BaseFilter.class.getSimpleName();

    public static final LatLng DEFAULT_LOCATION = new LatLng(38.9072, -77.0364);
    public static final int DEFAULT_ZOOM = 12;

    /**
     * Half-height and half-width in degrees of the box setPositionWithDefaultZoomAndBounds builds;
     * e.g. (40.0, -75.0) gives SW (39.932, -75.062) and NE (40.068, -74.938).
     */
    private static final double DEFAULT_LAT_DIST = .068, DEFAULT_LON_DIST = .062;
    /**
     * Returned by getMapBounds while no valid location is set; these are fixed corners, not
     * DEFAULT_LOCATION plus the distances above.
     */
    private static final LatLngBounds DEFAULT_BOUNDS =
            new LatLngBounds(new LatLng(38.8378, -77.1023),
                    new LatLng(38.9765, -76.9705));

    protected float zoomLevel = DEFAULT_ZOOM;
    protected LatLng position;
    /**
     * Gates getPosition and getMapBounds; becomes true only through setPosition or by copying a
     * filter with a valid position, and nothing here resets it.
     */
    protected boolean hasValidLocation;
    /**
     * Set through setMapBounds or a copy; setPosition alone leaves it unchanged.
     */
    protected LatLngBounds summaryBounds; // The bounds that goes along with position
    /**
     * An empty set means no restriction for that category; these sets must not be null, since
     * isFilterSet and the summaries call isEmpty on them.
     */
    protected EnumSet<Bedroom> bedrooms = EnumSet.noneOf(Bedroom.class);
    protected EnumSet<Bathroom> bathrooms = EnumSet.noneOf(Bathroom.class);
    private EnumSet<Laundry> laundry = EnumSet.noneOf(Laundry.class);
    private EnumSet<Pet> pets = EnumSet.noneOf(Pet.class);
    private EnumSet<OtherFilters> otherFilters = EnumSet.noneOf(OtherFilters.class);

    private SortMethod sortMethod = SortMethod.BEST_MATCH;

    /**
     * NIL_PRICE means no bound on that side; the getters also read OLD_NIL_PRICE as unset.
     */
    protected int priceLow = NIL_PRICE, priceHigh = NIL_PRICE;
    /**
     * transient keeps Gson from writing these into the JSON; parseJson still gets them because
     * Gson builds the object with the no-arg constructor, which injects.
     */
    @Inject transient Analytics          analytics;
    @Inject transient PrefsManager       prefsManager;

    protected String locationName = "";
    /**
     * Wall-clock millis of the last price, bounds, position or zoom change; sort, name and set
     * edits leave it as is.
     */
    protected long lastUpdate;


    public BaseFilter() {
        // Must run before getPosition, getMapBounds, sendAnalytics or save, which use the injected
        // fields.
        ApartmentListModule.getContext().inject(this);

    }

    public BaseFilter(Filter filterToCopyFrom) {
        this();
        this.copyFromFilter(filterToCopyFrom);
    }
    @Override
    public void copyFromFilter(Filter filterToCopyFrom) {
        // Position, bounds and zoom come over only from a source with a valid position; otherwise
        // this filter keeps its own.
        if (filterToCopyFrom.hasValidPosition()) {
            this.position = new LatLng(filterToCopyFrom.getPosition().latitude, filterToCopyFrom
                    .getPosition().longitude);
            LatLngBounds bounds = filterToCopyFrom.getMapBounds();
            // A position set alone has no bounds yet; the copy then has none either.
            this.summaryBounds = bounds == null ? null : new LatLngBounds(bounds.southwest, bounds.northeast);
            this.hasValidLocation = filterToCopyFrom.hasValidPosition();
            this.zoomLevel = filterToCopyFrom.getZoomLevel();
        }

        this.locationName = filterToCopyFrom.getLocationName();
        // EnumSet.copyOf(EnumSet) accepts an empty set, and copying keeps the two filters from
        // sharing mutable sets.
        this.bedrooms = EnumSet.copyOf(filterToCopyFrom.getBedrooms());
        this.bathrooms = EnumSet.copyOf(filterToCopyFrom.getBathrooms());
        this.pets = EnumSet.copyOf(filterToCopyFrom.getPets());
        this.laundry = EnumSet.copyOf(filterToCopyFrom.getLaundry());
        this.otherFilters = EnumSet.copyOf(filterToCopyFrom.getOtherFilters());
        this.sortMethod = filterToCopyFrom.getSortMethod();
        // Read through the getters, so a stored OLD_NIL_PRICE arrives here as NIL_PRICE.
        this.priceLow = filterToCopyFrom.getPriceLow();
        this.priceHigh = filterToCopyFrom.getPriceHigh();
        // Copied as is, not reset to now.
        this.lastUpdate = filterToCopyFrom.getLastUpdate();
    }

    @Override
    public boolean isFilterSet() {
        // Location, zoom and name do not count; BEST_MATCH is the unset sort.
        return isPriceFilterSet() || !bedrooms.isEmpty() || !bathrooms.isEmpty() ||
                !pets.isEmpty() ||  !laundry.isEmpty() || !otherFilters.isEmpty() ||
                sortMethod != SortMethod.BEST_MATCH;
    }

    @Override
    public EnumSet<Bedroom> getBedrooms() {
        // Returns the live set: changes made through it alter this filter without updating
        // lastUpdate.
        return bedrooms;
    }

    @Override
    public EnumSet<Bathroom> getBathrooms() {
        return bathrooms;
    }

    @Override
    public EnumSet<Pet> getPets() {
        return pets;
    }

    @Override
    public EnumSet<Laundry> getLaundry() {
        return laundry;
    }

    @Override
    public EnumSet<OtherFilters> getOtherFilters() {
        return otherFilters;
    }

    @Override
    public SortMethod getSortMethod() {
        return sortMethod;
    }

    @Override
    public void setSortMethod(SortMethod sortMethod) {
        this.sortMethod = sortMethod;
    }

    @Override
    public void setPriceHigh(int priceHigh) {
        this.priceHigh = priceHigh;
        updateTimeNow();
    }

    @Override
    public int getPriceHigh() {
        // Saved filters may still hold OLD_NIL_PRICE, which is treated as unset
        if (priceHigh == OLD_NIL_PRICE) return NIL_PRICE;
        return priceHigh;
    }

    @Override
    public void setPriceLow(int priceLow) {
        this.priceLow = priceLow;
        updateTimeNow();
    }

    @Override
    public int getPriceLow() {
        // See getPriceHigh()
        if (priceLow == OLD_NIL_PRICE) return NIL_PRICE;
        return priceLow;
    }

    @Override
    public void setMapBounds(LatLngBounds summaryBounds) {
        // A null bounds is ignored, keeping the old bounds and lastUpdate.
        if (summaryBounds != null) {
            this.summaryBounds = summaryBounds;
            updateTimeNow();
        }
    }

    @Override
    public LatLngBounds getMapBounds() {
        LatLngBounds bounds;
        // Once a position is valid, summaryBounds is returned as it stands, even if only
        // setPosition has run.
        if (hasValidLocation) {
            bounds = summaryBounds;
        } else {
            // Warns on every call made without a valid position.
            analytics.logWarn(TAG, "Using default bounds");
            bounds = DEFAULT_BOUNDS;
        }

        return bounds;
    }

    @Override
    public void setPosition(@NotNull LatLng position) {
        this.position = position;
        updateTimeNow();
        hasValidLocation = true;
    }

    @Override
    public void setPositionWithDefaultZoomAndBounds(@NotNull LatLng pos) {
        // setPosition runs first so the location is valid; the box spans DEFAULT_LAT_DIST and
        // DEFAULT_LON_DIST on each side of pos.
        setPosition(pos);
        setZoomLevel(DEFAULT_ZOOM);
        setMapBounds(new LatLngBounds(new LatLng(pos.latitude - DEFAULT_LAT_DIST, pos.longitude -
                DEFAULT_LON_DIST),new LatLng(pos.latitude + DEFAULT_LAT_DIST, pos.longitude +
                DEFAULT_LON_DIST)));

    }

    @Override
    public LatLng getPosition() {
        // If there's a hasValidLocation, we can return it, otherwise we need the default
        LatLng result;
        if (hasValidLocation) {
            result = position;
        } else {
            analytics.logWarn(TAG, "Using default position");
            result = DEFAULT_LOCATION;
        }

        return result;
    }

    @Override
    public boolean hasValidPosition() {
        return hasValidLocation;
    }

    @Override
    public String getLocationName() {
        return locationName;
    }

    @Override
    public void setLocationName(String longDescription) {
        this.locationName = longDescription;
    }

    @Override
    public void setZoomLevel(float zoomLevel) {
        this.zoomLevel = zoomLevel;
        updateTimeNow();
    }

    @Override
    public float getZoomLevel() {
        return zoomLevel;
    }

    @Override
    public boolean isDifferentThan(@Nullable Filter other) {
        boolean isDifferent;

        if (other != null) {

            // Compared through the getters, so OLD_NIL_PRICE and NIL_PRICE count as equal.
            boolean samePrice = getPriceLow() == other.getPriceLow() && getPriceHigh() == other.getPriceHigh();


            boolean sameBedrooms = bedrooms.equals(other.getBedrooms());
            boolean sameBathrooms = bathrooms.equals(other.getBathrooms());
            boolean samePets = pets.equals(other.getPets());
            boolean sameLaundry = laundry.equals(other.getLaundry());
            boolean sameOthers = otherFilters.equals(other.getOtherFilters());
            boolean sameSortMethod = sortMethod.equals(other.getSortMethod());

            // Position, zoom, bounds and location name are not compared.
            isDifferent = !(samePrice && sameBedrooms && sameBathrooms && samePets && sameLaundry &&
                    sameOthers && sameSortMethod);
        } else {
            // other is null so they're definitely not the same...
            isDifferent = true;
        }

        return isDifferent;
    }

    @Override
    public long getLastUpdate() {
        return lastUpdate;
    }

    /**
     * Updates the time to the current time.
     */
    private void updateTimeNow() {
        lastUpdate = System.currentTimeMillis();
    }

    /**
     * Send analytics events for each filter that is set
     */
    @Override
    public void sendAnalytics() {
        // Price, beds and baths each send one combined label; laundry, pet and other options send
        // one "Amenities" event per selected value.
        if (isPriceFilterSet()) analytics.sendEvent(FILTER_CATEGORY, "Price", makePriceString());

        if (!getBedrooms().isEmpty()) analytics.sendEvent(FILTER_CATEGORY, "Beds",
                makeBedsString());

        if (!getBathrooms().isEmpty()) analytics.sendEvent(FILTER_CATEGORY, "Baths",
                makeBathsString());

        if (!getLaundry().isEmpty()) {
            for (Laundry l : laundry)
                analytics.sendEvent(FILTER_CATEGORY, "Amenities", l.getDescription());
        }

        if (!getPets().isEmpty()) {
            for (Pet p : pets)
                analytics.sendEvent(FILTER_CATEGORY, "Amenities", p.getDescription());
        }

        if (!getOtherFilters().isEmpty()) {
            for (OtherFilters o : otherFilters)
                analytics.sendEvent(FILTER_CATEGORY, "Amenities", o.getDescription());
        }

        SortMethod method = getSortMethod();
        if (!method.equals(SortMethod.BEST_MATCH))
            analytics.sendEvent(FILTER_CATEGORY, "Sort", makeSortMethodString());
    }

    @Override
    public String getSummaryString() {
        ArrayList<String> strings = Lists.newArrayList();

        if (isPriceFilterSet()) strings.add(makePriceString());

        if (!getBedrooms().isEmpty()) strings.add(makeBedsString());

        if (!getBathrooms().isEmpty()) strings.add(makeBathsString());

        if (!getLaundry().isEmpty()) strings.add(makeLaundryString());

        if (!getPets().isEmpty()) strings.add(makePetsString());

        if (!getOtherFilters().isEmpty()) strings.add(makeOtherFiltersString());

        if (!getSortMethod().equals(SortMethod.BEST_MATCH))
            strings.add(makeSortMethodString());

        // Empty string when nothing is set; the pieces are joined with ", ".
        return strings.isEmpty() ? "" : TextUtils.join(", ", strings);
    }

    @Override
    public String makeSortMethodString() {
        return getSortMethod().getDescription();
    }

    @Override
    public String makeLaundryString() {
        EnumSet<Laundry> selectedLaundry = getLaundry();
        ArrayList<String> strings = Lists.newArrayList();
        for (Laundry l : selectedLaundry) strings.add(l.getDescription());
        // "Any" shows only for an empty set; getSummaryString calls these only when the set is
        // non-empty.
        return strings.isEmpty() ? "Any" : TextUtils.join(", ", strings);
    }


    @Override
    public String makePetsString() {
        EnumSet<Pet> selectedPetOptions = getPets();
        ArrayList<String> strings = Lists.newArrayList();
        for (Pet p : selectedPetOptions) strings.add(p.getDescription());
        return strings.isEmpty() ? "Any" : TextUtils.join(", ", strings);
    }

    @Override
    public String makeOtherFiltersString() {
        EnumSet<OtherFilters> otherFilterOptions = getOtherFilters();
        ArrayList<String> strings = Lists.newArrayList();
        for (OtherFilters o : otherFilterOptions) strings.add(o.getDescription());
        return strings.isEmpty() ? "Any" : TextUtils.join(", ", strings);
    }

    @Override
    public String makePriceString() {
        // indexOf gives -1 for a price not in PRICES; index 0 and -1 both count as no bound on
        // that side.
        int priceLowIndex  = PriceDialog.PRICES.indexOf(getPriceLow());
        int priceHighIndex = PriceDialog.PRICES.indexOf(getPriceHigh());

        String s;
        // Upper end undefined
        if (priceHighIndex == 0 || priceHighIndex == -1) {
            if (priceLowIndex != 0 && priceLowIndex != -1){
                s = String.format("Over $%d", PriceDialog.PRICES.get(priceLowIndex));

            }        // 0-0 or 0-
            else s = "Any";
        }

        else { // Otherwise upper end is defined
            if (priceLowIndex == 0 || priceLowIndex == -1)
            // Only a maximum, e.g. 'Under $xxx'
                s = String.format("Under $%d", PriceDialog.PRICES.get(priceHighIndex));

            else {        // Otherwise its X-Y
                s = String.format("$%d - $%d", PriceDialog.PRICES.get(priceLowIndex),
                        PriceDialog.PRICES.get(priceHighIndex));
            }
        }

        // Adds a plus at the end whenever we reach the max
        if (priceHighIndex == PriceDialog.PRICES.size() - 1) s += "+";

        // When the high price is the last PRICES entry, the "+" follows the "Under" and range
        // forms as well.
        return s;
    }

    // Appends one or multiple bathroom filters to summary string
    @Override
    public String makeBathsString() {
        final EnumSet<Bathroom> selectedBathrooms = getBathrooms();
        ArrayList<String> strings = Lists.newArrayList();
        Bathroom currentBath = null;
        Bathroom lastBath = null;
        // Walks Bathroom in declaration order and merges runs of adjacent selected values: {ONE,
        // TWO} gives "1 - 2 Baths", {ONE, THREE_PLUS} gives "1 Bath, 3+ Baths".
        for (int i = 0; i < Bathroom.values().length; i++) {
            Bathroom bathroom = Bathroom.values()[i];
            if (selectedBathrooms.contains(bathroom)) {
                lastBath = bathroom;
                if (currentBath == null) {
                    currentBath = bathroom;
                }
            }

            // The last-index check closes a run that reaches the final constant, since no
            // unselected value follows to close it.
            if (!selectedBathrooms.contains(bathroom) || i == Bathroom.values().length - 1) {
                // Are we done with current run
                if (currentBath != null) {
                    // Add bathrooms
                    final String bath;
                    // The suffix comes from the run's last value, so any run ending above one bath
                    // is plural.
                    switch (lastBath.numBathrooms()) {
                        case 0:
                            bath = "";
                            break;
                        case 1:
                            bath = " Bath";
                            break;
                        default:
                            bath = " Baths";
                    }

                    if (currentBath.equals(lastBath)) {
                        strings.add(String.format("%s%s", currentBath.getDescription(), bath));
                    } else {
                        strings.add(String.format("%s - %s%s", currentBath.getDescription(), lastBath.getDescription(), bath));
                    }

                    // lastBath needs no reset; it is reassigned before the next run is written.
                    currentBath = null;
                }
            }
        }

        return strings.isEmpty() ? "Any" : TextUtils.join(", ", strings);
    }

    // Appends one or multiple bedroom filters to summary string
    @Override
    public String makeBedsString() {
        final EnumSet<Bedroom> selectedBedrooms = getBedrooms();
        ArrayList<String> strings = Lists.newArrayList();
        Bedroom currentBed = null;
        Bedroom lastBed = null;
        // Same run merging as makeBathsString: {STUDIO, ONE} gives "Studio - 1 Bed", {TWO, THREE,
        // FOUR_PLUS} gives "2 - 4+ Beds".
        for (int i = 0; i < Bedroom.values().length; i++) {
            Bedroom bedroom = Bedroom.values()[i];
            if (selectedBedrooms.contains(bedroom)) {
                lastBed = bedroom;
                if (currentBed == null) {
                    currentBed = bedroom;
                }
            }

            if (!selectedBedrooms.contains(bedroom) || i == Bedroom.values().length - 1) {
                // Are we done with current run
                if (currentBed != null) {
                    // Add bedrooms
                    final String bed;
                    // STUDIO has 0 bedrooms, so a lone "Studio" gets no suffix.
                    switch (lastBed.numBedrooms()) {
                        case 0:
                            bed = "";
                            break;
                        case 1:
                            bed = " Bed";
                            break;
                        default:
                            bed = " Beds";
                    }

                    if (currentBed.equals(lastBed)) {
                        strings.add(String.format("%s%s", currentBed.getDescription(), bed));
                    } else {
                        strings.add(String.format("%s - %s%s", currentBed.getDescription(), lastBed.getDescription(), bed));
                    }

                    currentBed = null;
                }
            }
        }

        return strings.isEmpty() ? "Any" : TextUtils.join(", ", strings);
    }


    protected boolean isPriceFilterSet() {
        // Set when either side is bounded after OLD_NIL_PRICE has been read as unset.
        return getPriceLow() != NIL_PRICE || getPriceHigh() != NIL_PRICE;
    }

    @Override
    public String createJson() {
        // Writes every non-static, non-transient field, private ones included; renaming a field
        // changes its stored JSON key.
        Gson gson = new Gson();
        return gson.toJson(this);
    }

    public static BaseFilter parseJson(String jsonFilter) {
        Type type = new TypeToken<BaseFilter>() {}.getType();
        Gson gson = new Gson();
        // Fields absent from the JSON keep the values the no-arg constructor and field
        // initializers gave them.
        return gson.fromJson(jsonFilter, type);
    }

    @Override
    public void save() {
        // Written through the injected PrefsManager, while restoreFromDisk reads through the
        // static getFilterJson.
        prefsManager.saveFilter(createJson());
    }

    public static BaseFilter restoreFromDisk() {
        String json = PrefsManager.getFilterJson();
        return parseJson(json);
    }

}
