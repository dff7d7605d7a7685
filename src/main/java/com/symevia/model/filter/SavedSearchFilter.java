/*
 * Holds a search filter that can be saved, adding an id, a last-viewed time and a primary photo to
 * the BaseFilter state. Instances come from JSON through parseJson, or from another saved filter
 * copied under a new id. copyFromFilter pulls location, room, price and update fields out of any
 * Filter, and getSummaryString turns the room and price choices into one display line.
 */
package com.symevia.model.filter;

import android.text.TextUtils;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.Photo;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;

public class SavedSearchFilter extends BaseFilter {

    /**
     * Marks a filter with no id; the no-argument constructor leaves id at this value.
     */
    public static final int NO_SEARCH_ID = -1;

    private int id = NO_SEARCH_ID;

    private Date viewedAt;
    private Photo primaryPhoto = Photo.DEFAULT_PHOTO;

    public SavedSearchFilter() {

    }

    /**
     * Takes the BaseFilter state through super, then the viewed time and photo, so the result
     * matches filter in everything but its id.
     */
    public SavedSearchFilter(int id, SavedSearchFilter filter) {
        super(filter);
        this.id = id;
        this.viewedAt = filter.getViewedAt();
        this.primaryPhoto = filter.primaryPhoto;
    }

    public int getId() {
        return this.id;
    }

    public Date getViewedAt() {
        return viewedAt;
    }

    public void setViewedAt(Date viewedAt) {
        this.viewedAt = viewedAt;
    }

    public Photo getPrimaryPhoto() {
        return primaryPhoto;
    }

    public void setPrimaryPhoto(Photo primaryPhoto) {
        this.primaryPhoto = primaryPhoto;
    }

    @Override
    public String getSummaryString() {

        String summary;
        // With no price, bedroom or bathroom choice the summary is the single "any" resource
        // string; otherwise the set parts are joined in bed, bath, price order, so beds plus a
        // price give "<beds>, <price>".
        if (!isPriceFilterSet() && getBedrooms().isEmpty() && getBathrooms().isEmpty()) {
            summary = ApartmentListModule.getContext().getString(R.string.any_search_summary);
        }
        else {
            ArrayList<String> summaryList = Lists.newArrayList();
            if (!getBedrooms().isEmpty()) {
                summaryList.add(makeBedsString());
            }
            if (!getBathrooms().isEmpty()) {
                summaryList.add(makeBathsString());
            }
            if (isPriceFilterSet()) {
                summaryList.add(makePriceString());
            }
            summary = TextUtils.join(", ", summaryList);
        }

        return summary;
    }

    @Override
    public void copyFromFilter(Filter filter) {
        // Location fields are copied only when the source has a valid position; otherwise this
        // filter keeps its own position, bounds and zoom while the other fields are still
        // overwritten.
        if (filter.hasValidPosition()) {
            this.position = new LatLng(filter.getPosition().latitude, filter.getPosition().longitude);
            LatLngBounds bounds = filter.getMapBounds();
            // A position set alone has no bounds yet; the copy then has none either.
            this.summaryBounds = bounds == null ? null : new LatLngBounds(bounds.southwest, bounds.northeast);
            this.hasValidLocation = filter.hasValidPosition();
            this.zoomLevel = filter.getZoomLevel();
        }

        this.locationName = filter.getLocationName();

        // EnumSet.copyOf builds new sets, so later edits to either filter's rooms do not reach the
        // other.
        this.bedrooms = EnumSet.copyOf(filter.getBedrooms());
        this.bathrooms = EnumSet.copyOf(filter.getBathrooms());

        this.priceLow = filter.getPriceLow();
        this.priceHigh = filter.getPriceHigh();

        this.lastUpdate = filter.getLastUpdate();
    }

    /**
     * Gson uses the no-argument constructor when one exists, so id and primaryPhoto keep their
     * defaults unless the JSON sets them.
     */
    public static SavedSearchFilter parseJson(String json) {

        Type type = new TypeToken<SavedSearchFilter>() {
        }.getType();
        Gson gson = new Gson();

        return gson.fromJson(json, type);
    }
}
