package com.symevia.fragment;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.NotifyingSupportMapFragment;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.ApiHelper;
import com.symevia.util.VolleyListeners;
import com.symevia.view.widget.ListCell;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.common.collect.Sets;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Shows search pins on a Google map hosted in srpmap_frame and a tooltip cell for the selected
 * pin. Each camera change writes position, bounds and zoom back into the shared filter and saves
 * it.
 */
public class MapFragment extends Fragment {
    private static final String TAG = MapFragment.class.getSimpleName(); // TAG for Log messages
    private static final String TOOLTIP_KEY = "tooltip";
    public static final String SRP_MAP_SCREEN = "SRP Map"; //Constant for Screen Tracking
    /**
     * Cap on pins taken from one response. A CLEAR_PINS update lowers it by 6, so 30 becomes 24.
     */
    private static final int NUM_PINS_TO_SHOW = 30;

    @Inject Analytics analytics;
    @Inject CloudinaryAPI cloudinaryApi;
    @Inject DataManager dataManager;
    @Inject Filter filter;
    @Inject SearchResultCache searchCache;
    @Inject SyncManager syncManager;
    @InjectView(R.id.srpmap_tooltip) ListCell pictureListing;
    @InjectView(R.id.srpmap_spinner) ProgressBar spinner;
    @InjectView(R.id.srpmap_message_textview) TextView overlayText;
    @InjectView(R.id.srpmap_overlay) LinearLayout overlay;
    @InjectView(R.id.SRPCell_onClick_overlay) View tooltipTouchOverlay;
    @InjectView(R.id.srpmap_frame) FrameLayout mapFrame;
    /**
     * An empty string means no tooltip is selected. The id survives rotation through
     * onSaveInstanceState.
     */
    private String currentTooltipId = "";
    private Marker currentMarker;
    /**
     * Ids of pins already drawn, so KEEP_PINS updates skip duplicates. It must be cleared whenever
     * the map is cleared, otherwise removed pins would never be redrawn.
     */
    private Set<String> markerCache = Sets.newHashSet();
    private SupportMapFragment mapFrag;
    /**
     * Handed to NotifyingSupportMapFragment, which emits on it. An emission of true triggers the
     * first camera move, listener setup and pin fetch.
     */
    private PublishSubject<Boolean> mapReady = PublishSubject.create();
    private Subscription mapReadySubscription;

    /**
     * Inflates the layout and subscribes to map readiness
     */
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Dagger
        ApartmentListModule.getContext().inject(this);

        // Inflate layout
        View layout = inflater.inflate(R.layout.fragment_srp_map, container, false);
        // Views must be bound before setupTooltip or any callback touches them.
        ButterKnife.inject(this, layout);

        // Recall previous tooltip
        if (savedInstanceState != null) {
            String savedTooltip = savedInstanceState.getString(TOOLTIP_KEY);
            // An empty saved id is ignored, keeping "" as the no-selection value.
            if(savedTooltip != null && savedTooltip.length() > 0) currentTooltipId = savedTooltip;
        }

        // onCreateView can run again on the same instance when the view is recreated. Dropping the
        // old subscription keeps one readiness event from being handled twice.
        if (mapReadySubscription != null && !mapReadySubscription.isUnsubscribed()) {
            mapReadySubscription.unsubscribe();
        }
        mapReadySubscription = mapReady.subscribe(new Action1<Boolean>() {
            @Override
            public void call(Boolean mapReady) {
                if (mapReady) {
                    // mapFrag is only assigned in onResume, so this relies on readiness being
                    // signalled after onResume has created it.
                    moveMap(mapFrag.getMap(), filter.getPosition(), filter.getZoomLevel());
                    setMapListeners(mapFrag.getMap());
                    // A fresh map holds no markers, so the marker cache is reset along with it.
                    tryFetchAndShowPins(MapUpdateMode.CLEAR_PINS);
                }
            }
        });

        // Return
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map fragment is created once and reused, so its initial camera options reflect the
        // filter as it was at first resume.
        if (mapFrag == null) {
            mapFrag = newMapFragment();
        }
        FragmentTransaction fragmentTransaction = getFragmentManager().beginTransaction();
        // Re-adds the map fragment that onPause removed.
        fragmentTransaction.replace(R.id.srpmap_frame, mapFrag, "srpmap_map");
        fragmentTransaction.commit();
        setupTooltip(); // Configure tooltip
    }

    @Override
    public void onPause() {
        // Remove the map fragment while paused
        if (mapFrag.isResumed()) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            ft.remove(mapFrag);
            ft.commit();
        }
        super.onPause();
    }

    /**
     * Called by Android on rotation or minimize
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        savedInstanceState.putString(TOOLTIP_KEY, currentTooltipId);
    }

    /**
     * Called when fragment's view is destroyed
     */
    @Override
    public void onDestroyView() {
        // Nulls every injected view. Code that can run after this, such as hideTooltip, must
        // null-check.
        ButterKnife.reset(this);
        super.onDestroyView();
    }

    /**
     * Creates a new SupportMapFragment with correct MapOptions
     */
    private SupportMapFragment newMapFragment() {
        // Set MapFragment camera to location
        GoogleMapOptions options = new GoogleMapOptions()
                .camera(CameraPosition.fromLatLngZoom(filter.getPosition(), filter.getZoomLevel()))
                .compassEnabled(false)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .rotateGesturesEnabled(false)
                .scrollGesturesEnabled(true)
                .tiltGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(true);
        // The subclass receives mapReady so it can report when the GoogleMap is available.
        return NotifyingSupportMapFragment.create(options, mapReady);
    }

    /**
     * Sets map listeners
     */
    private void setMapListeners(final GoogleMap map) {
        // getMap can return null before the map is available. Listeners are then never set.
        if (map == null) {
            analytics.logWarn(TAG, Analytics.MAP_NULL, "setMapListeners");
            return;
        }
        // Show user location
        map.setMyLocationEnabled(true);

        // Map motion listener
        map.setOnCameraChangeListener(new GoogleMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
                // Map callbacks can arrive after the fragment is detached or removed, when views
                // and resources are unusable. The same guard is repeated in every callback below.
                if (!isDetached() && !isRemoving() && isAdded()) {
                    analytics.sendEvent(SRP_MAP_SCREEN, Analytics.MAP_MOVED);

                    // Zooming out should clear pins, zooming in should not.
                    MapUpdateMode mode = filter.getZoomLevel() > cameraPosition.zoom
                            ? MapUpdateMode.CLEAR_PINS : MapUpdateMode.KEEP_PINS;

                    //Get the bounds of the display and set them into filter for searches.
                    LatLngBounds bounds = map.getProjection().getVisibleRegion().latLngBounds;
                    LatLng position = map.getCameraPosition().target;
                    filter.setPosition(position);
                    filter.setMapBounds(bounds);
                    filter.setZoomLevel(map.getCameraPosition().zoom);
                    // Persisting lets newMapFragment open at the last viewed position.
                    filter.save();

                    tryFetchAndShowPins(mode);
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "Map onCameraChanged");
                }
            }
        });

        // Map click listener
        map.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng position) {
                if (!isDetached() && !isRemoving() && isAdded()) {
                    // Restore the normal or favorite pin for the deselected marker
                    int markerGraphic = R.drawable.map_pin;
                    // Marker snippets hold the listing id.
                    if (currentMarker != null && dataManager.isFavorite(currentMarker.getSnippet())) {
                        markerGraphic = R.drawable.map_pin_saved;
                    }
                    // replaceMarker does nothing for a null marker, so a click with no selection
                    // only hides the tooltip.
                    replaceMarker(map, currentMarker, markerGraphic);

                    currentTooltipId = "";
                    currentMarker = null;
                    hideTooltip();
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "On map click");
                }
            }
        });

        // Info window adapter
        map.setInfoWindowAdapter(new MapWindowAdapter(getActivity()));

        // Marker click listener.
        map.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
            @Override
            // Return "true" if marker click consume marker click
            public boolean onMarkerClick(final Marker marker) {
                boolean consumed = false;
                if (!isDetached() && !isRemoving() && isAdded()) {
                    // Get ID
                    String id = marker.getSnippet();
                    if (id != null && !id.isEmpty()) {

                        // Scroll far enough to not hide marker behind tooltip
                        Point p = map.getProjection().toScreenLocation(marker.getPosition());
                        // The tooltip covers the bottom srpcell_height of the frame. Example:
                        // frame 800 px, cell 200 px, pin at y 650 gives 850 > 800, so the map
                        // recentres on the pin.
                        boolean markerObscuredByTooltip = mapFrame.getHeight() <
                                p.y + getResources().getDimension(R.dimen.srpcell_height);
                        if (markerObscuredByTooltip) {
                            // Scroll map
                            moveMap(map, marker.getPosition(), filter.getZoomLevel());
                        }

                        // Track tooltip event
                        analytics.sendEvent(SRP_MAP_SCREEN, Analytics.TOOLTIP);

                        // Make call to get data
                        currentTooltipId = id;
                        clearAndShowTooltipWithSpinner();
                        fetchAndPopulateTooltip(id);
                        // Restore the normal or favorite pin for the previously selected marker
                        int markerGraphic = R.drawable.map_pin;
                        if (currentMarker != null && dataManager.isFavorite(currentMarker.getSnippet())) {
                            markerGraphic = R.drawable.map_pin_saved;
                        }

                        // The previous marker is restored first. For the first selection
                        // currentMarker is null and this call returns null.
                        replaceMarker(map, currentMarker, markerGraphic);
                        // The clicked marker is removed and replaced, so currentMarker is the new
                        // object, not the one passed in.
                        currentMarker = replaceMarker(map, marker, R.drawable.map_pin_active);
                        // Returning true suppresses the Maps default of centring the camera and
                        // opening the info window.
                        consumed = true;

                    } else {
                        analytics.logStackTrace(TAG, "No id for marker");
                    }
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "On marker click");
                }

                return consumed;
            }
        });
    }

    /**
     * Moves map to given lat/long
     */
    private void moveMap(GoogleMap map, LatLng pos, float zoom) {
        if (map == null) {
            analytics.logWarn(TAG, Analytics.MAP_NULL, "moveMap");
        } else {
            // Move map location to new coords
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(pos, zoom);
            map.animateCamera(update);
        }
    }

    /**
     * Removes markers from the map and the marker cache
     */
    private void clearMap() {
        // Remove markers
        GoogleMap map = mapFrag.getMap();
        if (map != null) {
            map.clear();
            markerCache.clear();
        } else {
            analytics.logWarn(TAG, Analytics.MAP_NULL, "clearMap");
        }
    }

    /**
     * Clears map of pins, currentMarker, and currentTooltipId
     * and hides tooltip. Sets the overlay text to the
     * zoomin message.
     */
    private void resetView() {
        clearMap();
        currentMarker = null;
        currentTooltipId = "";
        hideTooltip();
        setOverlayText(getResources().getString(R.string.map_zoomin_msg));
    }

    public enum MapUpdateMode {
        CLEAR_PINS, KEEP_PINS;
    }

    private void tryFetchAndShowPins(final MapUpdateMode updateMode) {

        // When the visible region is too large, no request is made and the zoom-in message is
        // shown.
        if (ApiHelper.areBoundsTooLarge(filter)) {
            // Clear map, reset view to default
            resetView();
        } else {
            // Show Spinner
            showSpinner();
            setOverlayText(getResources().getString(R.string.map_loading_msg));

            // Callback that is executed on successful response
            Response.Listener<List<SearchPin>> rentalIdListener = new Response.Listener<List<SearchPin>>() {
                @Override
                public void onResponse(List<SearchPin> res) {
                    if (!isDetached() && !isRemoving() && isAdded()) {
                        // Hide spinner
                        hideSpinner();

                        int numPinsToShow = NUM_PINS_TO_SHOW;
                        // If a filter is active then show the filter string. Otherwise if there are
                        // at most 30 pins show nothing, and if there are more than 30 pins show the
                        // "There are more pins available" message.
                        if (filter.isFilterSet()) {
                            // if there are active filters AND we're zoomed in, let's show the filter summary string
                            setOverlayText(filter.getSummaryString());
                        } else {
                            // With no filter set and every pin shown, the overlay is hidden
                            // entirely.
                            if (res.size() <= NUM_PINS_TO_SHOW) {
                                overlay.setVisibility(View.INVISIBLE);
                            } else {
                                setOverlayText(getResources().getString(R.string.map_more_pins_available_msg));
                            }
                        }

                        if (updateMode == MapUpdateMode.CLEAR_PINS) {
                            // Clear the map, add current back
                            clearMap();
                            // clearMap removed the selected marker too, so it is redrawn as
                            // active.
                            currentMarker = replaceMarker(mapFrag.getMap(), currentMarker,
                                    R.drawable.map_pin_active);
                            // Reserve space for current marker pin
                            numPinsToShow = numPinsToShow - 6;
                        }

                        // Add pins to map
                        addPinsToMap(res, numPinsToShow);
                    } else {
                        analytics.logWarn(TAG,Analytics.LATE_CALLBACK,"Map pin callback");
                    }
                }
            };

            DialogInterface.OnClickListener onRetryClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    if (!isDetached() && !isRemoving() && isAdded()) {
                        // A retry repeats the request with the same update mode.
                        tryFetchAndShowPins(updateMode);
                    }
                }
            };

            // Callback that is executed on error response
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (!isDetached() && !isRemoving() && isAdded()) {
                        // Hide spinner, display error screen
                        hideSpinner();

                        setOverlayText(getResources().getString(R.string.map_loading_error_msg));
                        Response.ErrorListener standardErrorListener = VolleyListeners.standardNetworkErrorListener(
                                getActivity(), TAG, onRetryClickListener);
                        standardErrorListener.onErrorResponse(error);
                    }
                }
            };

            // Make call
            searchCache.idsForFilter(rentalIdListener, errorListener);
        }
    }

    /**
     * Displays pins on map for given ids and locations
     */
    private void addPinsToMap(Collection<SearchPin> pins, int numPinsToShow) {
        int counter = 0;
        // Get map
        GoogleMap map = mapFrag.getMap();
        if (map != null) {
            // Set pin descriptors
            BitmapDescriptor bitmapDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_pin);
            BitmapDescriptor favoriteDescriptor = BitmapDescriptorFactory.fromResource(R.drawable.map_pin_saved);

            // Set markers
            for (SearchPin pin : pins) {
                // The counter advances for every pin in response order, including pins already
                // drawn. Indices 0 to numPinsToShow - 1 are considered, so a cap of 30 examines up
                // to 30 pins.
                if (counter >= numPinsToShow) break;
                if (!this.markerCache.contains(pin.getId())) {

                    // OK, we will add a marker to the cache; but which type should it be? Well, let's
                    // ask the data manager whether it thinks this rental is a favorite or not. Sadly,
                    // the only way to make BitmapDescriptors is via the static factory, so beware.
                    BitmapDescriptor descriptor = dataManager.isFavorite(pin.getId()) ? favoriteDescriptor : bitmapDescriptor;

                    map.addMarker(new MarkerOptions()
                            .position(pin.getPosition())
                            .icon(descriptor)
                            .snippet(pin.getId()));
                    // Recorded so a later KEEP_PINS pass does not draw this pin again.
                    markerCache.add(pin.getId());
                }
                counter++;
            }
        }
    }

    /**
     * Deletes and replaces a marker with one of a different style.
     *
     * @param map The GoogleMap in which to execute this method
     * @param oldMarker The old marker to delete from the map
     * @param newMarkerResourceID The resource ID of the new marker
     * @return The newly placed Marker
     */
    private Marker replaceMarker(GoogleMap map, Marker oldMarker, int newMarkerResourceID) {
        Marker newMarker = null;
        // Returns null when map or oldMarker is null, so callers may pass currentMarker
        // unconditionally and assign the result back.
        if (map != null && oldMarker != null) {
            newMarker = map.addMarker(new MarkerOptions()
                    .position(oldMarker.getPosition())
                    .icon(BitmapDescriptorFactory.fromResource(newMarkerResourceID))
                    .snippet(oldMarker.getSnippet()));
            newMarker.setTitle("Listy was here");
            // The info window uses MapWindowAdapter's empty layout.
            newMarker.showInfoWindow();
            // The new marker is added before the old one is removed.
            oldMarker.remove();
        }
        return newMarker;
    }

    /**
     * Show loading spinner
     */
    private void showSpinner() {
        spinner.setVisibility(View.VISIBLE);
    }

    /**
     * Hide loading spinner
     */
    private void hideSpinner() {
        spinner.setVisibility(View.GONE);
    }

    /**
     * Set text of message overlay, ensuring it's
     * also actually visible
     */
    private void setOverlayText(String text) {
        // Assuming whoever is calling this method wants the user to see
        // the message so we won't block this
        overlay.setVisibility(View.VISIBLE);
        overlayText.setText(text);
    }

    /**
     * Prepare tooltip for display
     */
    private void setupTooltip() {
        // If we have a tooltip id, show the tooltip with spinner and populate it
        if (!currentTooltipId.isEmpty()) {
            clearAndShowTooltipWithSpinner();
            fetchAndPopulateTooltip(currentTooltipId);
        } else {
            hideTooltip();
        }

        // Show touch overlay on down, hide on up
        pictureListing.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (!isDetached() && !isRemoving() && isAdded()) {
                    switch (motionEvent.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            tooltipTouchOverlay.setVisibility(View.VISIBLE);
                            break;
                        case MotionEvent.ACTION_UP:
                            tooltipTouchOverlay.setVisibility(View.INVISIBLE);
                            break;
                    }
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "On tooltip touch");
                }
                // Returning false lets the click listener below still receive the gesture.
                return false;
            }
        });

        // Detail view click listener
        pictureListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isDetached() && !isRemoving() && isAdded()) {
                    // Getting tooltipListing from tag
                    SRPListing tooltipListing = (SRPListing) pictureListing.getTag();
                    // NPE safety
                    if (tooltipListing != null) {
                        ALIntents.goToLDP(getActivity(), tooltipListing.getId());
                    } else {
                        analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "Click on tooltip before data arrival");
                    }
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "On tooltip touch");
                }
            }
        });
    }

    /**
     * Populates tooltip with corresponding id
     */
    private void fetchAndPopulateTooltip(final String id) {
        Response.Listener<Map<String, SRPListing>> rentalIdListener = new Response.Listener<Map<String, SRPListing>>() {
            @Override
            public void onResponse(Map<String, SRPListing> res) {
                if (!isDetached() && !isRemoving() && isAdded()) {
                    // A missing id yields null, which populateTooltipData ignores.
                    populateTooltipData(res.get(id));
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "Tooltip callback after fragment detached");
                }
            }
        };

        ArrayList<String> ids = new ArrayList<String>(1);
        ids.add(id);

        DialogInterface.OnClickListener onRetryClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (!isDetached() && !isRemoving() && isAdded()) {
                    fetchAndPopulateTooltip(id);
                }
            }
        };

        // May return cached values immediately
        Map<String, SRPListing> cachedTooltip = searchCache.searchResultsForIds(ids, rentalIdListener,
                VolleyListeners.standardNetworkErrorListener(getActivity(), TAG, onRetryClickListener));
        // A null value here leaves the spinner showing until rentalIdListener delivers the
        // listing.
        populateTooltipData(cachedTooltip.get(id));
    }

    /**
     * Clear tooltip cell, start spinner, reset stored listing tag
     */
    private void clearAndShowTooltipWithSpinner() {
        showTooltip();
        pictureListing.clearCellAndStartSpinner();
        // Clearing the tag makes a click during loading log a warning instead of opening the
        // previous listing.
        pictureListing.setTag(null);
    }

    /**
     * Populate tooltip with info
     */
    private void populateTooltipData(SRPListing listing) {
        if (listing != null) {
            // Fill tooltip with info
            pictureListing.display(cloudinaryApi, listing, filter);

            SearchPin searchPin = new SearchPin(listing.getId(), listing.getLat(), listing.getLong());
            pictureListing.setFavsClickListener(syncManager, dataManager);
            pictureListing.setStarred(dataManager.isFavorite(searchPin.getId()));

            // Store listing inside "tag" so it can be re-used later
            pictureListing.setTag(listing);
        }
    }

    private void showTooltip() {
        pictureListing.setVisibility(View.VISIBLE);
    }

    private void hideTooltip() {
        // May be called after ButterKnife.reset has nulled the view.
        if (pictureListing != null) {
            pictureListing.setVisibility(View.GONE);
        }
    }

    public class MapWindowAdapter implements GoogleMap.InfoWindowAdapter {
        public MapWindowAdapter(Context context) {
            super();
        }

        @Override
        public View getInfoWindow(Marker marker) {
            // A non-null view here replaces the whole default info window. getInfoContents is only
            // consulted when this returns null.
            return getActivity().getLayoutInflater().inflate(R.layout.no_info_window, null);
        }

        @Override
        public View getInfoContents(Marker marker) {
            return null;
        }
    }
}
