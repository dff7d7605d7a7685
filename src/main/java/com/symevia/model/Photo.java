/*
 * Describes one listing image and turns it into a URL for display. An image is a Cloudinary asset
 * addressed by id, a photosphere asset, a direct URL with a context, or a placeholder. Cloudinary
 * and photosphere types get their URL from the injected CloudinaryAPI, and fall back to the
 * placeholder photo when the id is null; URL types fill size and scale placeholders according to
 * their context. Static helpers rank photos by type, filter out photospheres on older devices, and
 * check validity.
 */
package com.symevia.model;

import android.os.Build;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.symevia.ApartmentListModule;
import com.symevia.api.CloudinaryAPI;
import com.google.common.base.Predicate;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Set;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

public class Photo implements Parcelable {

    public static final String CLOUDINARY_TYPE = "cloudinary";
    public static final String PHOTOSPHERE_TYPE = "cloudinary_photosphere";
    public static final String URL_TYPE = "url";
    public static final String NO_IMAGE_TYPE = "default";

    // For display preference sort by type
    private static final HashMap<String, Integer> typeMap = Maps.newHashMap();
    static {
        // A lower rank sorts first, so a cloudinary photo (0) comes before a url photo (2).
        typeMap.put(CLOUDINARY_TYPE, 0);
        typeMap.put(PHOTOSPHERE_TYPE, 1);
        typeMap.put(URL_TYPE, 2);
        typeMap.put(NO_IMAGE_TYPE, 3);
    }

    public static final Comparator<Photo> PHOTO_TYPE_COMPARATOR = new Comparator<Photo>() {
        @Override
        public int compare(Photo lhs, Photo rhs) {
            // Compares the ranks that typeMap holds for each photo's exact type string.
            return typeMap.get(lhs.getType()).compareTo(typeMap.get(rhs.getType()));
        }
    };

    /**
     * A shared placeholder that getURL uses whenever there is no usable id.
     */
    public static final Photo DEFAULT_PHOTO = new Photo("iOSPreV2ImagePlaceholder", NO_IMAGE_TYPE);

    public static final Predicate<Photo> PHOTOSPHERE_FILTER = new Predicate<Photo>() {
        @Override
        public boolean apply(Photo photo) {
            // On API 17 and up every photo passes; below that, photospheres are dropped and all
            // other photos are kept.
            return supportsPhotosphere() || !photo.isOfType(PHOTOSPHERE_TYPE);
        }
    };

    public static Set<String> PHOTO_TYPES = Sets.newHashSet(CLOUDINARY_TYPE,
            URL_TYPE,
            NO_IMAGE_TYPE,
            PHOTOSPHERE_TYPE);

    private static final String DEFAULT_ROADMAP_SIZE = "640x320";
    private static final String DEFAULT_SCALE = "2";
    private static final String DEFAULT_SIZE = "480x480";

    public enum Size {
        FULLSCREEN,
        EMBEDDED,
        PHOTOSPHERE
    }

    private static final String NO_IMAGE_ID = "iOSPreV2ImagePlaceholder";

    private static final String ID = "id";
    private static final String TYPE = "type";
    private static final String URL = "url";
    private static final String CONTEXT = "context";

    private static final String SATELLITE_CONTEXT = "satellite";
    private static final String STREETVIEW_CONTEXT = "streetview";
    private static final String ROADMAP_CONTEXT = "roadmap";

    private String id;
    private String type;
    private String url;

    private String context;

    @Inject
    transient CloudinaryAPI cloudinaryAPI;

    public Photo() {
        ApartmentListModule.getContext().inject(this);
    }

    public Photo(String cloudinaryId) {
        this();
        this.id = cloudinaryId;
        this.type = CLOUDINARY_TYPE;
    }

    private Photo(String id, String type) {
        this();
        this.id = id;
        this.type = NO_IMAGE_TYPE;
    }

    /**
     * Returns the object id
     */
    public String getId() {
        return id;
    }

    /**
     * Transform photo to a specific size. Photo must be of type {@link #CLOUDINARY_TYPE},
     * {@link #PHOTOSPHERE_TYPE} or {@link #URL_TYPE}.
     */
    public String getURL(@Nullable Size size) {
        Photo photo = DEFAULT_PHOTO;

        // A cloudinary or photosphere photo with a null id is sent to the API as DEFAULT_PHOTO
        // instead.
        if (isOfType(CLOUDINARY_TYPE) || isOfType(PHOTOSPHERE_TYPE)) {
            if (id != null) {
                photo = this;
            }

            return cloudinaryAPI.urlForPhoto(photo, size);

        } else if (isOfType(URL_TYPE)) {
            // Streetview / Map photos use basic formatting
            if (context.equalsIgnoreCase(SATELLITE_CONTEXT)
                    || context.equalsIgnoreCase(STREETVIEW_CONTEXT)) {
                // Satellite and streetview URLs have {size} replaced with &size=480x480.
                url = url.replace("{size}", "&size=" + DEFAULT_SIZE);
            }

            // Roadmap URLs get both placeholders filled: {size} becomes &size=640x320 and {scale}
            // becomes &scale=2.
            if (context.equalsIgnoreCase(ROADMAP_CONTEXT)) {
                url = url.replace("{size}", "&size=" + DEFAULT_ROADMAP_SIZE);
                url = url.replace("{scale}", "&scale=" + DEFAULT_SCALE);
            }

            // The replacements are stored back into url, so a later call finds no placeholders
            // left and returns the same string.
            return url;
        }

        // Any other type, including the placeholder type, resolves to the default photo's URL.
        return cloudinaryAPI.urlForPhoto(photo, size);
    }

    /**
     * Returns whether the photo is a valid type
     */
    public boolean isValid() {
        // Placeholders are never valid; any other type must match a PHOTO_TYPES entry exactly,
        // case included, whereas isOfType ignores case.
        return type.equals(NO_IMAGE_TYPE) ? false : PHOTO_TYPES.contains(type);
    }

    public String getType() {
        return type;
    }

    /**
     * Returns true if photo is of provided type. The type can be {@link #CLOUDINARY_TYPE},
     * {@link #PHOTOSPHERE_TYPE}, {@link #URL_TYPE} or {@link #NO_IMAGE_TYPE}
     */
    public boolean isOfType(String type) {
        return this.type.equalsIgnoreCase(type);
    }

    /**
     * Returns true if device supports the photo sphere feature (API 17 and up)
     */
    public static boolean supportsPhotosphere() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1;
    }

    public static final Parcelable.Creator<Photo> CREATOR = new Parcelable.Creator<Photo>() {
        public Photo createFromParcel(Parcel in) {
            return new Photo(in);
        }

        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(TYPE, type);
        bundle.putString(ID, id);
        bundle.putString(URL, url);
        bundle.putString(CONTEXT, context);
        parcel.writeBundle(bundle);
    }

    /**
     * Injection runs through this() before the Bundle fields are read.
     */
    private Photo(Parcel parcel) {
        this();

        Bundle bundle = parcel.readBundle();
        this.type = bundle.getString(TYPE);
        this.id = bundle.getString(ID);
        this.url = bundle.getString(URL);
        this.context = bundle.getString(CONTEXT);
    }

}
