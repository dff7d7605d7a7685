// Stand-in for com.google.android.gms.maps.model.BitmapDescriptor (Google Play services maps): a
// marker image made from a drawable resource.
package com.google.android.gms.maps.model;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public final class BitmapDescriptor {
    private final int resourceId;
    private Bitmap bitmap;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    /**
     * Decodes the resource with BitmapFactory the first time a marker uses it. As on a device, a
     * resource that is no bitmap (an XML drawable, say) makes adding the marker fail.
     */
    Bitmap bitmap(Resources resources) {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, resourceId);
            if (bitmap == null) {
                throw new IllegalArgumentException(
                        "Failed to decode image. The provided image must be a Bitmap.");
            }
        }
        return bitmap;
    }
}
