/*
 * Base for listings shown on screen: subclasses supply ids, room counts, prices and flags, and
 * this class turns them into display text. bedBathString picks a single-unit wording or a
 * community range wording through isUnit, and priceString formats the price chosen for a filter.
 * Photo and phone come from fields held here, with fallbacks when they are absent.
 */
package com.symevia.model.listing;

import com.symevia.model.Photo;
import com.symevia.model.filter.Filter;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.Nullable;

public abstract class DisplayableListing {

    private static final String TAG = DisplayableListing.class.getSimpleName();
    private List<Photo> srp_photos;
    @Deprecated private Photo photo_0;
    private String phone;

    public abstract String getId();
    public abstract int getBeds();
    public abstract float getBaths();
    public abstract int getPrice();
    public abstract String getNeighborhood();
    public abstract String getTitle();
    public abstract boolean isPhoneSubmission();
    public abstract boolean isActive();
    public abstract boolean isUnit();

    public abstract int getMinBeds();
    public abstract int getMinBeds(Filter filter);
    public abstract int getMaxBeds();

    public abstract int getPrice(Filter filter);
    /**
     * Prefers the first of srp_photos after sorting with PHOTO_TYPE_COMPARATOR, then photo_0, then
     * the default photo; the sort reorders the stored list itself.
     */
    public Photo getFirstPhoto() {
        Photo photo;
        if(srp_photos != null && !srp_photos.isEmpty()) {
            Collections.sort(srp_photos, Photo.PHOTO_TYPE_COMPARATOR);
            photo = srp_photos.get(0);
        } else if(photo_0 != null) {
            photo = photo_0;
        } else {
            photo = Photo.DEFAULT_PHOTO;
        }
        return photo;
    }

    public String getPhone() {
        return (phone == null) ? "" : phone;
    }

    /**
     * A unit uses its own bed and bath counts; otherwise the range runs from the lowest bed count
     * the filter leaves to getMaxBeds.
     */
    public String bedBathString(Filter filter) {
        return isUnit() ? makeUnitBedBathString(getBeds(), getBaths()) :
                          makeCommunityBedBathString(getMinBeds(filter), getMaxBeds());
    }

    public String priceString(@Nullable Filter filter) {
        final int price = getPrice(filter);
        // A price of 1500 gives "$1500"; zero or below gives "Contact".
        return price > 0 ? String.format("$%d", price) : "Contact";
    }

    /**
     * Example: 2 beds and 1.5 baths give "2 Beds, 1.5 Baths"; 0 beds and 1 bath give "Studio, 1
     * Bath".
     */
    private String makeUnitBedBathString(int numBeds, double numBath) {
        StringBuilder str = new StringBuilder();
        if (numBeds <= 0) {
            str.append("Studio");
        } else if (numBeds == 1) {
            str.append(numBeds);
            str.append(" Bed");
        } else if (numBeds > 1) {
            str.append(numBeds);
            str.append(" Beds");
        }
        // Bath counts below 1 add nothing, so 1 bed and 0.5 baths give "1 Bed".
        if (numBath >= 1.0) {
            if (str.length() > 0) {
                str.append(", ");
            }
            // Whole counts are cast to int so 2.0 prints as "2" rather than "2.0".
            if (numBath % 1.0 > 0) {
                str.append(numBath);
            } else {
                str.append((int) numBath);
            }
            str.append(" Bath");
            if (numBath > 1.0) {
                str.append("s");
            }
        }
        return str.toString();
    }

    /**
     * Example: 0 to 2 gives "Studio - 2 Beds from", 1 to 3 gives "1 - 3 Beds from", 2 to 2 gives
     * "2 Beds from"; a negative minimum matches no branch and leaves only " from".
     */
    private String makeCommunityBedBathString(int minBeds, int maxBeds) {
        StringBuilder numBedsStr = new StringBuilder();
        if (minBeds == 0) {
            numBedsStr.append("Studio");
            if (maxBeds > 0) {
                numBedsStr.append(" - ");
                numBedsStr.append(maxBeds);
                numBedsStr.append(" Bed");
            }
            if (maxBeds > 1) {
                numBedsStr.append("s");
            }
        } else if (minBeds == 1) {
            numBedsStr.append(minBeds);
            if (maxBeds == 1) {
                numBedsStr.append(" Bed");
            } else if (maxBeds > 1) {
                numBedsStr.append(" - ");
                numBedsStr.append(maxBeds);
                numBedsStr.append(" Beds");
            }
        } else if (minBeds > 1) {
            numBedsStr.append(minBeds);
            if (maxBeds == minBeds) {
                numBedsStr.append(" Beds");
            } else if (maxBeds > minBeds) {
                numBedsStr.append(" - ");
                numBedsStr.append(maxBeds);
                numBedsStr.append(" Beds");
            }
        }
        numBedsStr.append(" from");
        return numBedsStr.toString();
    }
}
