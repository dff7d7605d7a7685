// Stand-in for com.google.android.gms.maps.model.Marker (Google Play services maps): a pin on a
// map. GoogleMap.addMarker makes them (its own subclass carries removal and the info window).
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;

/**
 * Unlike the library's final Marker, this one is abstract and has no getTitle, so a title given to
 * setTitle is never read back.
 */
public abstract class Marker {
    private final LatLng position;
    private final String snippet;
    /** Null for the default pin. */
    private final Bitmap icon;
    private String title;

    /**
     * Decodes the icon, so an icon that is no bitmap fails here, when the marker is added.
     */
    protected Marker(MarkerOptions options, Resources resources) {
        if (options.position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = options.position;
        this.snippet = options.snippet;
        this.icon = options.icon == null ? null : options.icon.bitmap(resources);
    }

    public LatLng getPosition() {
        return position;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public abstract void showInfoWindow();

    public abstract void remove();

    /**
     * Whether a point (view pixels) falls on the icon, drawn with the middle of its bottom edge at
     * anchor (the marker's position on screen). Edges count; the default pin covers a circle of
     * defaultRadius pixels around the anchor.
     */
    protected boolean covers(Point anchor, float x, float y, float defaultRadius) {
        if (icon == null) {
            return Math.hypot(x - anchor.x, y - anchor.y) <= defaultRadius;
        }
        float left = anchor.x - icon.getWidth() / 2f;
        float top = anchor.y - icon.getHeight();
        return x >= left && x <= left + icon.getWidth() && y >= top && y <= anchor.y;
    }
}
