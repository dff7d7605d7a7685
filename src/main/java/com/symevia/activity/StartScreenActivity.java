package com.symevia.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.R;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;
import com.symevia.util.CurrentLocationProvider;
import com.symevia.util.VolleyListeners;
import com.google.android.gms.maps.model.LatLng;

import javax.inject.Inject;

/**
 * Entry screen offering either the search form or a search around the last known location.
 */
public class StartScreenActivity extends BaseActivity {

    @Inject Filter filter;

    private static final String START_SCREEN = "Start";

    @InjectView(R.id.startup_search_button) Button searchButton;
    @InjectView(R.id.startup_nearby_button) Button nearbyButton;

    private CurrentLocationProvider currentLocationProvider;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_startup);
        // Must follow setContentView, since the two buttons are looked up in the inflated layout.
        ButterKnife.inject(this);
        getActionBar().hide();

        // Created once here; the client is connected in onStart and disconnected in onStop.
        currentLocationProvider = new CurrentLocationProvider(this);

        searchButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analytics.sendEvent(START_SCREEN, SearchActivity.SEARCH_SCREEN);

                // The simple class name travels as the "Calling class" extra to SearchActivity.
                goToFilterNoBackstack(StartScreenActivity.class.getSimpleName());
            }
        });

        nearbyButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                analytics.sendEvent(START_SCREEN, Analytics.NEARBY);

                // May be null when no location is known or the client is not connected; then the
                // filter stays untouched and a dialog is shown.
                Location lastLocation = currentLocationProvider.getLastLocation();
                if (lastLocation != null) {
                    filter.setPositionWithDefaultZoomAndBounds(new LatLng(lastLocation.getLatitude(),
                                                                          lastLocation.getLongitude()));
                    filter.setLocationName(getString(R.string.current_location));
                    // Saved before navigating, since this activity finishes right after.
                    filter.save();

                    goToSRPNoBackstack();
                } else {
                    AlertDialog noLocationDialog = VolleyListeners.noCurrentLocationDialog(StartScreenActivity.this,
                                                                                           null);
                    noLocationDialog.show();
                }
            }
        });

    }

    private void goToFilterNoBackstack(String callingActivity) {
        Intent intent = new Intent(this, SearchActivity.class);
        intent.putExtra(SearchActivity.CALLING_CLASS_KEY, callingActivity);
        // Clears the task so Back from SearchActivity does not return to this screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    private void goToSRPNoBackstack() {
        Intent intent = new Intent(this, SRPActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }

    @Override
    protected void onStart() {
        super.onStart();
        currentLocationProvider.connectClient();
    }

    @Override
    protected void onStop() {
        // Disconnects before super.onStop, the mirror image of connecting after super.onStart.
        currentLocationProvider.disconnectClient();
        super.onStop();
    }

    @Override
    protected void logStartActivity() {
        analytics.startActivity(START_SCREEN);
    }
}
