package com.symevia.model;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.util.ArrayList;

/**
 * Floor plan for a listing page. It is passed around as a Parcelable, with every field carried in
 * a single Bundle under the public key constants.
 */
public class LDPFloorplan implements Parcelable {

    public static final String ID = "id";
    public static final String PRICE = "price";
    public static final String BED = "bed";
    public static final String BATH = "bath";
    public static final String SQFT = "sqft";
    public static final String PHOTOS = "photos";

    /**
     * Values below these limits count as unset. Only hasPrice and hasSqft use them.
     */
    private static final int MIN_ACCEPTABLE_PRICE = 100;
    private static final double MIN_ACCEPTABLE_SQFT = 100.0;

    private String id;
    private int price;
    private int square_feet;
    private int beds;
    private float bath;
    private ArrayList<String> unit_photos;

    public LDPFloorplan(int bedsCount, int price) {
        this.beds = bedsCount;
        this.price = price;
    }

    public int getPrice() {
        return price;
    }

    public int getSquareFeet() {
        return square_feet;
    }

    public String getId() {
        return id;
    }

    public float getBath() {
        return bath;
    }

    public int getBeds() {
        return beds;
    }

    public void setBeds(int beds) {
        this.beds = beds;
    }

    /**
     * Returns $XXXX if there is a price or 'Contact' if no price.
     */
    public String priceString() {
        // Any positive price is shown, so a price of 50 prints "$50" even though hasPrice returns
        // false.
        return (price > 0) ? String.format("$%d", price) : "Contact";
    }

    /**
     * Returns from $XXXX if there is a price or 'Contact' if no price.
     */
    public String fromPriceString() {
        return (price > 0) ? String.format("from $%d", price) : "Contact";
    }

    /**
     * Example: 'Beds, Baths'
     * @return 3 Beds, 2 Baths
     */
    public String bedBathString() {
        float baths = bath;

        StringBuilder sb = new StringBuilder();

        addBedsStringToBuilder(sb);

        // Bath counts under 1, including 0 and 0.5, are left out, and the result is then only the
        // bed part.
        if (baths >= 1.0f) {
            if (sb.length() > 0) {
                sb.append(", ");
            }

            // A fractional count prints as a float and a whole one as an int: 1.5 gives "1.5
            // Baths", 2.0 gives "2 Baths".
            if (baths % 1.0f > 0) {
                sb.append(baths);
            } else {
                sb.append((int) baths);
            }
            sb.append(" Bath");
            // The plural is used only above one: 1 gives "1 Bath", 1.5 gives "1.5 Baths".
            if (baths > 1.0f) {
                sb.append("s");
            }
        }
        return sb.toString();
    }

    /**
     * Returns the string representation for the bed property
     */
    public String bedString() {
        StringBuilder sb = new StringBuilder();

        addBedsStringToBuilder(sb);

        return sb.toString();
    }

    private void addBedsStringToBuilder(StringBuilder sb) {
        // Zero or negative counts read as Studio, so some bed text is always appended.
        if (beds <= 0) {
            sb.append("Studio");
        } else if (beds == 1) {
            sb.append(beds);
            sb.append(" Bed");
        } else if (beds > 1) {
            sb.append(beds);
            sb.append(" Beds");
        }
    }

    public String sqftString() {
        // Areas under 100 get the dashed placeholder instead of a number.
        return hasSqft() ? String.format("%s sq ft", square_feet) : " - - sq ft";
    }

    public String bedBathSqftString() {
        StringBuilder sb = new StringBuilder();
        sb.append(bedBathString());

        if (hasSqft()) {
            sb.append(", ").append(sqftString());
        }

        return sb.toString();
    }

    /**
     * Check if this floor plan has a valid square feet value.
     * @return true if the floor plan has a defined SqFt, false otherwise.
     */
    public boolean hasSqft() {
        // The int area is compared with a double limit, so 99 gives false and 100 gives true.
        return square_feet >= MIN_ACCEPTABLE_SQFT;
    }

    /**
     * Check if this floor plan has a valid price.
     * @return true if the floor plan has a defined price, false otherwise.
     */
    public boolean hasPrice() {
        return price >= MIN_ACCEPTABLE_PRICE;
    }

    /**
     * Check if this floor plan has a non-null list of photos.
     * @return true if this floor plan has a non-empty list of photos.
     * False otherwise.
     */
    public boolean hasPhotos() {
        return unit_photos != null && !unit_photos.isEmpty();
    }

    /**
     * Display a summary of the basic floor plan information (Bath + Beds + Square Footage).
     */
    public String summaryString() {
        StringBuilder sb = new StringBuilder();
        sb.append(bedBathSqftString());

        // This tests price > 0, the same rule priceString uses, not the hasPrice limit.
        if (getPrice() > 0) {
            sb.append(", ").append(priceString());
        }

        return sb.toString();
    }

    public ArrayList<Photo> getUnitPhotos() {
        ArrayList<Photo> photos = Lists.newArrayList();
        if (hasPhotos()) {
            // The HashSet drops duplicate ids, so the result does not keep the order of
            // unit_photos. With no photos the list is empty.
            for (String cloudinaryId : Sets.newHashSet(unit_photos)) {
                Photo photo = new Photo(cloudinaryId);
                photos.add(photo);
            }
        }
        return photos;
    }

    public static final Parcelable.Creator<LDPFloorplan> CREATOR = new Parcelable.Creator<LDPFloorplan>() {
        public LDPFloorplan createFromParcel(Parcel in) {
            return new LDPFloorplan(in);
        }

        public LDPFloorplan[] newArray(int size) {
            return new LDPFloorplan[size];
        }
    };

    /**
     * The keys must match writeToParcel. Because the Bundle is keyed, field order does not matter,
     * and a missing key reads as 0 or null.
     */
    private LDPFloorplan(Parcel parcel) {
        Bundle bundle = parcel.readBundle();
        this.id = bundle.getString(ID);
        this.price = bundle.getInt(PRICE);
        this.square_feet = bundle.getInt(SQFT);
        this.beds = bundle.getInt(BED);
        this.bath = bundle.getFloat(BATH);
        this.unit_photos = bundle.getStringArrayList(PHOTOS);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(ID, id);
        bundle.putInt(PRICE, price);
        bundle.putInt(SQFT, square_feet);
        bundle.putInt(BED, beds);
        bundle.putFloat(BATH, bath);
        // unit_photos may be null here. hasPhotos allows for that after the object is rebuilt.
        bundle.putStringArrayList(PHOTOS, unit_photos);
        parcel.writeBundle(bundle);
    }
}
