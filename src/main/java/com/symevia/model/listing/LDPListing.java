/*
 * Extends the search-result listing with detail data: photos, amenities, floor plans, address,
 * provider and description, most getters giving an empty value when the field is absent.
 * willDisplayPhotosphere works out once whether a photosphere can be shown and caches it.
 * sendAnalytics reports that answer together with the tour and open state through the given
 * Analytics.
 */
package com.symevia.model.listing;

import com.symevia.model.LDPFloorplan;
import com.symevia.model.Photo;
import com.symevia.model.Provider;
import com.symevia.util.Analytics;
import com.google.common.base.Optional;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;
import java.util.Map;

public class LDPListing extends SRPListing {
    private String updated_at;
    private List<Photo> photos;
    private List<String> amenities;
    private Map<String, List<LDPFloorplan>> floorplan_data;
    private String formatted_ldp_address;
    private boolean roc_open;

    private Provider provider;
    private String description;
    /**
     * Keyed by the same bed string passed to getLowestPriceFloorplan.
     */
    private Map<String, LDPFloorplan> cheapestFloorplans;
    /**
     * Null until willDisplayPhotosphere first runs; after that it holds the cached answer.
     */
    private Boolean hasPhotosphere;


    public List<String> getFeatures() {
        return (amenities == null) ? Collections.<String>emptyList() : amenities;
    }

    public String getLongAddress() {
        return (formatted_ldp_address == null) ? "" : formatted_ldp_address;
    }

    /**
     * Returns a new list of just the photos Photo.PHOTOSPHERE_FILTER accepts, so callers can
     * change it without touching the stored photos.
     */
    public List<Photo> getPhotos() {
        return (photos == null) ? ImmutableList.<Photo>of() :
                Lists.newArrayList(Iterables.filter(photos, Photo.PHOTOSPHERE_FILTER));
    }

    public String getDescription() {
        return (description == null) ? "" : description;
    }

    public static final String SHARE_URL = "http://www.rentals.example/share?rental_id=";
    public String getShareURL () {
        // The share link is SHARE_URL with the listing id appended.
        return SHARE_URL + this.getId();
    }

    public boolean isRocOpen () {return this.roc_open;}

    public Provider getProvider() {
        return (provider == null) ? new Provider() : provider;
    }

    /**
     * return true only if all the following conditions are satisfied
     * <ul>
     * <li>phone supports photosphere</li>
     * <li>there is a photo, the type of which is cloudinary_photosphere</li>
     * </ul>
     */
    public boolean willDisplayPhotosphere() {

        // Computed only on the first call; later calls return the stored flag unchanged.
        if (null == hasPhotosphere) {
            hasPhotosphere = false;
            if (Photo.supportsPhotosphere()) {
                // Any single photo of PHOTOSPHERE_TYPE among the filtered photos sets the flag.
                for (Photo photo : getPhotos()) {
                    if (photo.isOfType(Photo.PHOTOSPHERE_TYPE)) {
                        hasPhotosphere = true;
                    }
                }
            }

        }

        return hasPhotosphere;
    }

    public Optional<LDPFloorplan> getLowestPriceFloorplan(final String beds) {
        return Optional.fromNullable(cheapestFloorplans.get(beds));
    }

    public Map<String, List<LDPFloorplan>> getFloorplans() {
        return floorplan_data;
    }

    public Map<String, LDPFloorplan> getCheapestFloorplans() {
        return cheapestFloorplans;
    }

    public void sendAnalytics(final String screen, Analytics analytics) {
        final String open = "Roc Open";
        final String closed = "Roc Closed";
        final String tourable = "Tour";
        final String untourable = "Not Tour";
        final String photosphere = "Has a Photosphere";

        // Sends the photosphere event first, then either the tour event with an open or closed
        // event, or the not-tourable event alone, so each call sends two or three events.
        if (willDisplayPhotosphere()) {
            analytics.sendEvent(screen, photosphere, "Yes");
        } else {
            analytics.sendEvent(screen, photosphere, "No");
        }
        if (isTourable()) {
            analytics.sendEvent(screen, tourable);
            if (isRocOpen()) {
                analytics.sendEvent(screen, open);
            } else {
                analytics.sendEvent(screen, closed);
            }
        } else {
            analytics.sendEvent(screen, untourable);
        }
    }
}
