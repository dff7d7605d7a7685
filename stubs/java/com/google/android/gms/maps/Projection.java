// Stand-in for com.google.android.gms.maps.Projection (Google Play services maps): converts
// between map coordinates and view pixels with Web Mercator, the world being 256 dp wide at zoom 0
// and doubling with each zoom level. A snapshot of the camera and view size it was made with.
package com.google.android.gms.maps;

import android.graphics.Point;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final CameraPosition camera;
    private final int width;
    private final int height;
    private final float density;
    /** The world's width (and height) in dp at the camera's zoom. */
    private final double worldSize;

    Projection(CameraPosition camera, int width, int height, float density) {
        this.camera = camera;
        this.width = width;
        this.height = height;
        this.density = density;
        this.worldSize = 256.0 * Math.pow(2.0, camera.zoom);
    }

    /**
     * The view pixel at which a point shows; the camera target is the view's centre. Of the
     * world's repeats side by side, the one nearest the target is taken.
     */
    public Point toScreenLocation(LatLng location) {
        double dx = worldX(location.longitude) - worldX(camera.target.longitude);
        dx -= worldSize * Math.floor(dx / worldSize + 0.5);
        double dy = worldY(location.latitude) - worldY(camera.target.latitude);
        return new Point((int) Math.round(width / 2.0 + dx * density),
                (int) Math.round(height / 2.0 + dy * density));
    }

    /**
     * The point shown at a view pixel.
     */
    public LatLng fromScreenLocation(Point point) {
        double x = worldX(camera.target.longitude) + (point.x - width / 2.0) / density;
        double y = worldY(camera.target.latitude) + (point.y - height / 2.0) / density;
        double longitude = (x / worldSize - 0.5) * 360.0;
        double latitude = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1.0 - 2.0 * y / worldSize))));
        return new LatLng(latitude, longitude);
    }

    /**
     * The box from the view's bottom left corner to its top right one.
     */
    public VisibleRegion getVisibleRegion() {
        return new VisibleRegion(new LatLngBounds(fromScreenLocation(new Point(0, height)),
                fromScreenLocation(new Point(width, 0))));
    }

    private double worldX(double longitude) {
        return (longitude / 360.0 + 0.5) * worldSize;
    }

    private double worldY(double latitude) {
        double sin = Math.max(-0.9999, Math.min(0.9999, Math.sin(Math.toRadians(latitude))));
        return (0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI)) * worldSize;
    }
}
