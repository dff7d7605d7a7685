// Stand-in for com.google.android.gms.maps.GoogleMap (Google Play services maps): a map bound
// to its view (made here, shown by SupportMapFragment). It keeps a camera and markers, draws no
// tiles, and turns taps on its view into marker or map clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;

    /** Radius in dp within which a tap hits a marker that has the default pin. */
    private static final float DEFAULT_PIN_RADIUS_DP = 16f;

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng point);
    }

    public interface OnMarkerClickListener {
        /**
         * @return true if the click is consumed; otherwise the map centres on the marker and
         *         shows its info window.
         */
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        /** A view for the whole window, or null to ask getInfoContents. */
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    private final MapView view;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /** In drawing order: the last one is on top. */
    private final List<MapMarker> markers = new ArrayList<MapMarker>();
    private CameraPosition camera;
    private boolean cameraChangePosted;
    private OnCameraChangeListener onCameraChangeListener;
    private OnMapClickListener onMapClickListener;
    private OnMarkerClickListener onMarkerClickListener;
    private InfoWindowAdapter infoWindowAdapter;

    /**
     * @param camera where the camera starts; null for the whole world around (0, 0)
     */
    GoogleMap(Context context, CameraPosition camera) {
        this.view = new MapView(context);
        this.camera = camera != null ? camera : new CameraPosition(new LatLng(0, 0), 0f);
    }

    View getView() {
        return view;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    /**
     * The camera goes there at once; the change listener hears of it in a message on the main
     * thread.
     */
    public void moveCamera(CameraUpdate update) {
        camera = update.position;
        postCameraChange();
    }

    /**
     * Like moveCamera: the stand-in does not animate.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    /**
     * A snapshot for the current camera and view size. Before the view has a size, the screen's
     * size is taken.
     */
    public Projection getProjection() {
        DisplayMetrics metrics = view.getResources().getDisplayMetrics();
        boolean sized = view.getWidth() > 0 && view.getHeight() > 0;
        return new Projection(camera, sized ? view.getWidth() : metrics.widthPixels,
                sized ? view.getHeight() : metrics.heightPixels, metrics.density);
    }

    public Marker addMarker(MarkerOptions options) {
        MapMarker marker = new MapMarker(options);
        markers.add(marker);
        return marker;
    }

    /**
     * Removes every marker.
     */
    public void clear() {
        markers.clear();
    }

    /**
     * The stand-in shows no location dot, so this changes nothing.
     */
    public void setMyLocationEnabled(boolean enabled) {
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        onCameraChangeListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        onMapClickListener = listener;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        onMarkerClickListener = listener;
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        infoWindowAdapter = adapter;
    }

    /**
     * One message at a time: changes made before it runs are reported together, with the camera
     * as it is then.
     */
    private void postCameraChange() {
        if (cameraChangePosted) return;
        cameraChangePosted = true;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                cameraChangePosted = false;
                if (onCameraChangeListener != null) {
                    onCameraChangeListener.onCameraChange(camera);
                }
            }
        });
    }

    /**
     * The topmost marker whose icon covers the tapped pixel gets the click; with none, the map
     * click listener gets the point under the tap.
     */
    private void tap(float x, float y) {
        Projection projection = getProjection();
        float defaultRadius = DEFAULT_PIN_RADIUS_DP * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            MapMarker marker = markers.get(i);
            if (marker.isHit(projection.toScreenLocation(marker.getPosition()), x, y, defaultRadius)) {
                if (onMarkerClickListener == null || !onMarkerClickListener.onMarkerClick(marker)) {
                    moveCamera(CameraUpdateFactory.newLatLngZoom(marker.getPosition(), camera.zoom));
                    marker.showInfoWindow();
                }
                return;
            }
        }
        if (onMapClickListener != null) {
            onMapClickListener.onMapClick(
                    projection.fromScreenLocation(new Point(Math.round(x), Math.round(y))));
        }
    }

    private final class MapMarker extends Marker {
        MapMarker(MarkerOptions options) {
            super(options, view.getResources());
        }

        boolean isHit(Point anchor, float x, float y, float defaultRadius) {
            return covers(anchor, x, y, defaultRadius);
        }

        /**
         * Asks the adapter for the window's view, as a device does before drawing it; the
         * stand-in draws nothing.
         */
        @Override
        public void showInfoWindow() {
            if (infoWindowAdapter != null && infoWindowAdapter.getInfoWindow(this) == null) {
                infoWindowAdapter.getInfoContents(this);
            }
        }

        @Override
        public void remove() {
            markers.remove(this);
        }
    }

    /**
     * The map's view. A touch that goes down and up within the touch slop is a tap at the up
     * point. A new size is reported as a camera change, since the visible region changes with it.
     */
    private final class MapView extends FrameLayout {
        private final int touchSlop;
        private float downX;
        private float downY;

        MapView(Context context) {
            super(context);
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getX();
                    downY = event.getY();
                    break;
                case MotionEvent.ACTION_UP:
                    if (Math.hypot(event.getX() - downX, event.getY() - downY) <= touchSlop) {
                        tap(event.getX(), event.getY());
                    }
                    break;
            }
            // Every touch is consumed and only taps act: drags and pinches move nothing here,
            // while the real map pans and zooms with them.
            return true;
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            postCameraChange();
        }
    }
}
