// Stand-in for com.google.android.gms.maps.model.BitmapDescriptorFactory (Google Play services
// maps): marker images from drawable resources.
package com.google.android.gms.maps.model;

public final class BitmapDescriptorFactory {
    private BitmapDescriptorFactory() {
    }

    /**
     * The resource is decoded when a marker is added with it (see BitmapDescriptor).
     */
    public static BitmapDescriptor fromResource(int resourceId) {
        // Works before the maps are initialized; the library's factory throws until then.
        return new BitmapDescriptor(resourceId);
    }
}
