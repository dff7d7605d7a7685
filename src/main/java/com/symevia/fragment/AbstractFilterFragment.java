/*
 * Runs the search-filter editing screen. It loads a Filter from the arguments' JSON, shows each
 * filter property in its row, and lets the user set a location by typing it, picking a suggestion
 * or using the device's last known position. Subclasses supply attachFilterListeners and call
 * submit, which hands the working filter to a PublishSubject once the typed location is geocoded
 * or is already valid. A geocode result is relayed through onGeocodeObservable to whichever
 * observer geocodeStayingInActivity or geocodeExitingActivity subscribed last. workingFilter is
 * the state shared by the views, dialogs and geocoder, and it is changed in place.
 */
package com.symevia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.location.Location;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.CursorAdapter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.activity.SearchActivity;
import com.symevia.api.GeocodeAPI;
import com.symevia.model.LocationsDatabase;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;
import com.symevia.util.ApplicationUtils;
import com.symevia.util.CurrentLocationProvider;
import com.symevia.util.VolleyListeners;
import com.symevia.view.search.DialogGenerator;
import com.symevia.view.search.PriceDialog;
import com.symevia.view.search.presentables.BathroomsPresentable;
import com.symevia.view.search.presentables.BedroomsPresentable;
import com.symevia.view.search.presentables.LaundryPresentable;
import com.symevia.view.search.presentables.OtherPresentable;
import com.symevia.view.search.presentables.PetsPresentable;
import com.symevia.view.search.presentables.PricePresentable;
import com.symevia.view.search.presentables.SortPresentable;
import com.symevia.view.widget.KeyDetectorAutocompleteTextView;
import com.google.android.gms.maps.model.LatLng;

import java.util.Locale;

import javax.inject.Inject;

import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

/**
 *
 * Fragment for editing an existing filter or creating a new one. Main use is for entering a
 * location.
 *
 *
 */

public abstract class AbstractFilterFragment extends Fragment {
    /**
     * Used as the tag for the warnings sent through analytics.logWarn.
     */
    private static final String TAG = AbstractFilterFragment.class.getSimpleName();

    /**
     * Argument key for the starting filter as JSON. If the key or the whole Bundle is absent,
     * onCreateView falls back to an empty JSON object.
     */
    protected static final String FILTER_KEY = "Filter key";

    // Layout
    @InjectView(R.id.filter_top_layout)            LinearLayout topLayout;

    // Location Row
    @Inject Analytics            analytics;
    /**
     * Set by Dagger in onCreateView, before any listener can use them. They are package-visible so
     * that the inject adapter can assign them.
     */
    @Inject GeocodeAPI           geocodeApi;
    @InjectView(R.id.filter_search_text)           KeyDetectorAutocompleteTextView locationSearch;
    @InjectView(R.id.filter_current_location_button) ImageButton currentLocationButton;

    // Quick Filters
    @InjectView(R.id.search_price_row)             LinearLayout priceRow;
    /**
     * Each row takes clicks, and the view paired with it shows the current value text from its
     * presentable.
     */
    @InjectView(R.id.search_price_view)            TextView priceView;
    @InjectView(R.id.search_bedrooms_row)          LinearLayout bedroomsRow;
    @InjectView(R.id.search_bedrooms_view)         TextView bedroomsView;
    @InjectView(R.id.search_bathrooms_row)         LinearLayout bathroomsRow;
    @InjectView(R.id.search_bathrooms_view)        TextView bathroomsView;

    // Advanced Filters
    @InjectView(R.id.search_advanced_header)        TextView advancedOptionsHeader;
    /**
     * The ID's capital L must match the layout exactly.
     */
    @InjectView(R.id.search_Laundry_row)            LinearLayout laundryRow;
    @InjectView(R.id.search_laundry_view)           TextView laundryView;
    @InjectView(R.id.search_pets_row)               LinearLayout petsRow;
    @InjectView(R.id.search_pets_view)              TextView petsView;
    @InjectView(R.id.search_other_row)              LinearLayout otherRow;
    @InjectView(R.id.search_other_view)             TextView otherView;
    @InjectView(R.id.search_sort_header)            TextView sortOptionsHeader;
    @InjectView(R.id.search_sort_row)               LinearLayout sortRow;
    @InjectView(R.id.search_sort_view)              TextView sortView;

    // Delete Filter Row
    @InjectView(R.id.search_delete_divider)         TextView deleteDivider;
    @InjectView(R.id.search_delete_textView)        TextView deleteView;

    // State
    private Filter workingFilter;
    /**
     * Progress dialog for the geocode in flight. onStop dismisses it and sets it to null, so later
     * geocode callbacks see null and leave it alone.
     */
    ProgressDialog geocodingDialog;
    // geocoding
    private PublishSubject<String> onGeocodeObservable = PublishSubject.create();
    /**
     * Starts as a real subscription so that the first geocode call can unsubscribe without a null
     * check.
     */
    private Subscription geocodeSubscription = onGeocodeObservable.subscribe();

    // handling special locations (i.e.= "Current Location"
    private CurrentLocationProvider currentLocationProvider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Injection has to happen before anything reads analytics or geocodeApi. It runs again
        // each time the view is created.
        ApartmentListModule.getContext().inject(this);
        View layout = inflater.inflate(R.layout.fragment_search, container, false);

        // inject views
        ButterKnife.inject(this, layout);

        // populate starting filter or empty filter
        Bundle args = this.getArguments();
        // "{}" is the fallback whenever arguments or the key are missing, so parseJson always
        // receives JSON text.
        String filterJson = "{}";
        if (args != null) {
            filterJson = args.getString(FILTER_KEY, "{}");
        }
        // The filter is reparsed from the arguments every time the view is created, so
        // workingFilter is reset to the argument filter in each onCreateView.
        workingFilter = BaseFilter.parseJson(filterJson);

        // setup views
        setupAutocompleteTextBox(new LocationsDatabase(getActivity()));

        // delegate
        attachFilterListeners();

        // touching anywhere outside the location box cancels location input
        setEditTextClickOff(topLayout);

        return layout;
    }

    /**
     * Subclass hook that wires the remaining rows to workingFilter. It is called in onCreateView
     * after parsing and again from setWorkingFilter, so it runs more than once per view.
     */
    abstract void attachFilterListeners();

    @Override
    public void onStart() {
        super.onStart();
        // Created lazily once and reused across later starts. It is paired with the
        // disconnectClient call in onStop.
        if (currentLocationProvider == null)
            currentLocationProvider = new CurrentLocationProvider(getActivity());
        currentLocationProvider.connectClient();
        // The click listener is attached here and not in onCreateView, because it needs the
        // provider that was just created.
        currentLocationButton.setOnClickListener(currentLocationListener(currentLocationProvider));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes every row from workingFilter on each resume. An empty location name also opens
        // the keyboard again.
        populateViewFromFilter(workingFilter);
    }

    @Override
    public void onStop() {
        currentLocationProvider.disconnectClient();
        // Dropping the dialog reference lets the geocode callbacks' null check skip dismissal
        // after the fragment stops.
        if(geocodingDialog != null && geocodingDialog.isShowing()){
            geocodingDialog.dismiss();
            geocodingDialog = null;
        }
        super.onStop();
    }

    /**
     * Sends the working filter to the subject, geocoding the typed location first if needed
     */
    protected void submit(PublishSubject<Filter> onFinishedSubject) {
        // Example: the filter is named "Boston" and the box reads "Cambridge", so Cambridge is
        // geocoded first. If the box is empty or still reads "Boston", only the stored position is
        // checked. With no valid position, a dialog is shown and the subject emits nothing.
        if (needsGeocode()) {
            geocodeExitingActivity(locationSearch.getText().toString(), onFinishedSubject);
        } else if (!workingFilter.hasValidPosition()) {
            noLocationDialog().show();
        } else {
            // The subject receives exactly one filter and then completes.
            onFinishedSubject.onNext(workingFilter);
            onFinishedSubject.onCompleted();
        }
    }

    protected void setWorkingFilter(Filter workingFilter) {
        this.workingFilter = workingFilter;
        // Listeners are rewired because the bedroom and bathroom listeners hold a DialogGenerator
        // built around the previous filter.
        populateViewFromFilter(workingFilter);
        attachFilterListeners();
    }

    protected DialogGenerator getDialogGenerator() {
        // The generator is bound to the filter object that is current at this call, not to later
        // replacements.
        return new DialogGenerator(getActivity(), workingFilter);
    }

    /**
     * Helper for subclasses' attachFilterListeners. The price click reads workingFilter at click
     * time. The bedroom and bathroom dialogs use a generator built now, so they keep using this
     * filter object until the method runs again.
     */
    protected void attachPriceBedBathListeners() {
        priceRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                analytics.sendEvent(SearchActivity.SEARCH_SCREEN, Analytics.PRICE_SET);
                new PriceDialog(getActivity(), workingFilter, priceView).show();
            }
        });
        final DialogGenerator generator = this.getDialogGenerator();
        bedroomsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createBedroomsDialog(bedroomsView).show();
            }
        });
        bathroomsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createBathroomsDialog(bathroomsView).show();
            }
        });
    }

    private void populateViewFromFilter(Filter filter){
        if(filter != null){
            // An empty name clears the box and opens the keyboard so the user can type a location.
            // Otherwise the name is shown and the keyboard is hidden.
            if (filter.getLocationName().isEmpty()) {
                locationSearch.setText(null);
                locationSearch.showKeyboard(getActivity());
            } else {
                locationSearch.setText(filter.getLocationName());
                locationSearch.hideKeyboard(getActivity());
            }
            priceView.setText(new PricePresentable(filter).present());
            bedroomsView.setText(new BedroomsPresentable(filter).present());
            bathroomsView.setText(new BathroomsPresentable(filter).present());
            laundryView.setText(new LaundryPresentable(filter).present());
            petsView.setText(new PetsPresentable(filter).present());
            otherView.setText(new OtherPresentable(filter).present());
            sortView.setText(new SortPresentable(filter).present());
        }
    }

    /*
     * Functionality for resetting when clicking off or hitting back on location input
     */

    private void cancelLocationInput(){
        // Reverts the box to the last accepted location name and throws away the typed text.
        // needsGeocode then sees no change.
        locationSearch.setText(workingFilter.getLocationName());
        locationSearch.hideKeyboard(getActivity());
    }

    private void clearAndShowKeyboard(){
        // Clearing on every click or focus means editing always starts from an empty box.
        locationSearch.setText("");
        locationSearch.showKeyboard(getActivity());
    }

    private void setEditTextClickOff(View view) {
        // Every view except EditTexts and the current-location button gets a touch listener that
        // reverts the location input. Returning false lets the touch continue to normal handling;
        // for example, tapping the price row reverts the box and still opens the price dialog.
        if (!EditText.class.isInstance(view) && !view.equals(currentLocationButton)) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    cancelLocationInput();
                    return false;
                }
            });
        }
        // Recursion covers the whole tree under topLayout. ViewGroups also receive the listener
        // themselves, not just their leaves.
        if (ViewGroup.class.isInstance(view)) {
            for (int i = 0; i < (((ViewGroup) view).getChildCount()); i++) {
                View innerView = (((ViewGroup) view).getChildAt(i));
                setEditTextClickOff(innerView);
            }
        }
    }

    /**
     * Handed to locationSearch as the action for the keyboard back key, so backing out reverts the
     * box the same way a touch elsewhere does.
     */
    private Runnable cancelInputKeyboardRunnable(){
        return new Runnable() {
            @Override
            public void run() {
                cancelLocationInput();
            }
        };
    }

    /*
     * Location box
     */

    /**
     * Configures location bar - wires events to interface functions
     */
    private void setupAutocompleteTextBox(LocationsDatabase locationsDb) {
        // Suggestions come from the cursor adapter supplied by LocationsDatabase.
        CursorAdapter adapter = locationsDb.getAdapter();
        locationSearch.setAdapter(adapter);

        locationSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearAndShowKeyboard();
            }
        });

        locationSearch.setOnFocusChangeListener(new View.OnFocusChangeListener(){
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                   clearAndShowKeyboard();
                }
            }
        });

        locationSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Done starts a geocode that stays on this screen. Returning false keeps the
                // default editor action handling.
                if (actionId == EditorInfo.IME_ACTION_DONE){
                    geocodeStayingInActivity(locationSearch.getText().toString());
                }
                return false;
            }
        });

        // Handle when an item in the drop down list is clicked.
        locationSearch.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // AutoCompleteTextView has already put the chosen suggestion into the box, so the
                // box text is what gets geocoded.
                locationSearch.hideKeyboard(getActivity());
                geocodeStayingInActivity(locationSearch.getText().toString());
            }
        });

        locationSearch.setOnKeyboardBackRunnable(cancelInputKeyboardRunnable());
    }

    /**
     * onClick handle for current location, takes the last location from the
     * CurrentLocationProvider or shows a dialog when none is available
     *
     * @param locationProvider CurrentLocationProvider handling google play location services
     * @return View.OnClickListener for current location button to be hooked to
     */
    private View.OnClickListener currentLocationListener(final CurrentLocationProvider locationProvider) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null location means none is available. In that case a dialog is shown and the
                // filter is left unchanged.
                final Location currentLocation = locationProvider.getLastLocation();
                if (currentLocation != null) {
                    locationSearch.hideKeyboard(getActivity());
                    // Position and name are set together, and the box gets the same string.
                    // needsGeocode therefore finds the box equal to the name and skips geocoding
                    // at submit.
                    workingFilter.setPositionWithDefaultZoomAndBounds(new LatLng(currentLocation.getLatitude(), currentLocation.getLongitude()));
                    workingFilter.setLocationName(getString(R.string.current_location));
                    locationSearch.setText(getString(R.string.current_location));
                }
                else {
                    AlertDialog noLocationDialog = VolleyListeners.noCurrentLocationDialog(getActivity(), null);
                    noLocationDialog.show();
                    analytics.logWarn(TAG, "Could not find current location");
                }
            }
        };
    }

    /*
     * Geocoding support
     * geocodeStayingInActivity - calls rest of the function, recoverable behavior
     * geocodeExitingActivity - calls rest of functions, unrecoverable behavior
     * geocode 	                logs event and kicks off network request for Location
     */

    private void geocodeStayingInActivity(final String location) {
        // Dropping the previous observer first means only this call's observer reacts to the next
        // relayed result.
        geocodeSubscription.unsubscribe();
        geocodeSubscription = onGeocodeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // A PublishSubject that has received onError stays terminated, so a new one is
                // created for the next geocode, even when no dialog is shown. It is picked up by
                // the next subscribe.
                onGeocodeObservable = PublishSubject.create();
                // The dialog needs the activity and resources, so it is skipped when the fragment
                // is no longer attached.
                if(isDetached() || isRemoving() || !isAdded())
                    return;
                cannotContinueDialog(location, e).show();
            }

            @Override
            public void onNext(String searchLocation) {}
        });
        geocode(location);
    }

    private void geocodeExitingActivity(final String location, final PublishSubject<Filter> onFinishedSubject) {
        geocodeSubscription.unsubscribe();
        geocodeSubscription = onGeocodeObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {}

            @Override
            public void onError(Throwable e) {
                // Same replacement as in the staying variant, because the errored subject stays
                // terminated.
                onGeocodeObservable = PublishSubject.create();
                if(isDetached() || isRemoving() || !isAdded())
                    return;
                // If an earlier valid position exists, the user may submit with it. Otherwise the
                // user can only dismiss.
                if (workingFilter.hasValidPosition())
                    canContinueDialog(location, e, onFinishedSubject).show();
                else
                    cannotContinueDialog(location, e).show();
            }

            @Override
            public void onNext(String searchLocation) {
                // geocode updates workingFilter before it relays, so the emitted filter already
                // holds the new position.
                onFinishedSubject.onNext(workingFilter);
                onFinishedSubject.onCompleted();
            }
        });
        geocode(location);
    }

    private void geocode(final String location) {
        analytics.sendEvent(SearchActivity.SEARCH_SCREEN, Analytics.GEOCODE_APPLIED, location);
        // The blocking dialog is shown before the request starts, so the user cannot change the
        // form while it runs.
        geocodingDialog = geocodingDialog(location);
        geocodingDialog.show();
        // Only the outer subscription to onGeocodeObservable is tracked. This request runs on and
        // relays its result regardless.
        geocodeApi.geocodeObservable(location)
                .subscribe(new Observer<LatLng>() {
                    @Override
                    public void onCompleted() {}

                    @Override
                    public void onError(Throwable throwable) {
                        if(!isDetached() && !isRemoving() && isAdded() && geocodingDialog!=null && geocodingDialog.isShowing())
                            geocodingDialog.dismiss();
                        // Relaying the error terminates the subject, which is why both observers
                        // replace it in onError.
                        onGeocodeObservable.onError(throwable);
                    }

                    @Override
                    public void onNext(LatLng latLng) {
                        // Dismissal is guarded because the fragment may have been detached, or
                        // onStop may have already dropped the dialog.
                        if(!isDetached() && !isRemoving() && isAdded() && geocodingDialog!=null && geocodingDialog.isShowing()) {
                            geocodingDialog.dismiss();
                            locationSearch.hideKeyboard(getActivity());
                        }

                        // The filter is updated even if the fragment has detached. The stored name
                        // is the text the user entered, not an address from the geocoder.
                        workingFilter.setLocationName(location);
                        workingFilter.setPositionWithDefaultZoomAndBounds(latLng);
                        onGeocodeObservable.onNext(location);
                    }
                });
    }

    private ProgressDialog geocodingDialog(String location) {
        // The progress message template is filled with the location being geocoded.
        String msg = String.format(getResources().getString(R.string.filter_geocode_progress), location);
        return blockingDialog(msg);
    }

    protected ProgressDialog blockingDialog(String msg) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(msg);
        // The dialog cannot be cancelled by the user. Only the geocode callbacks or onStop dismiss
        // it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setIndeterminate(true);
        return dialog;
    }

    // geocoding decision logic
    private boolean needsGeocode() {
        String toGeocode = locationSearch.getText().toString();
        // Example: with the name "Boston", a box reading "Boston" gives false, "Cambridge" gives
        // true, and an empty box gives false.
        return !toGeocode.isEmpty() && !workingFilter.getLocationName().equals(toGeocode);
    }

    /*
     * Potential warning dialogs
     * 1)	canContinueDialog - finished without Geocoding but w/valid location
     * 2)  cannotContinueDialog - no valid location information
     * 3)  noLocationDialog - no location information from user
     */

    /*
     * Picks the dialog text based on the type of error and offers to
     * continue with the previous location
     */
    private AlertDialog canContinueDialog(String location, Throwable throwable, final PublishSubject<Filter> onFinishedSubject) {
        final String title;
        final String msg;
        // Checks run in order: airplane mode, then connectivity, then a Volley error, and
        // otherwise the location was not found. For example, a Volley error while airplane mode is
        // on shows the airplane text.
        if (ApplicationUtils.isAirplaneModeOn()) {
            title = getResources().getString(R.string.error_airplane_mode_title);
            msg = getResources().getString(R.string.filter_use_previous_location_airplane);
        }
        else if (!ApplicationUtils.isConnected()) {
            title = getResources().getString(R.string.error_nonetwork_title);
            msg = getResources().getString(R.string.filter_no_network_use_previous);
        }
        else if (VolleyError.class.isInstance(throwable)) {
            title = getResources().getString(R.string.error_unknown_title);
            msg = getResources().getString(R.string.error_unknown_msg_use_previous);
        }
        else {
            analytics.logWarn(TAG, Analytics.LOCATION_NOT_FOUND, location);
            title = getResources().getString(R.string.filter_cant_find_location_title);
            String msgTemplate = getResources().getString(R.string.filter_use_previous_location);
            // The message uses the box's current text rather than the location parameter and is
            // formatted with Locale.US.
            msg = String.format(Locale.US, msgTemplate, locationSearch.getText());
        }
        // The positive choice submits the filter with its previous position. The negative choice
        // does nothing and leaves the user on the screen.
        return VolleyListeners.twoChoice(getActivity(), title, msg,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        onFinishedSubject.onNext(workingFilter);
                        onFinishedSubject.onCompleted();
                    }
                },
                VolleyListeners.noOpClickListener());
    }

    /*
     * Decides which dialog to display based on the type of error
     */
    private AlertDialog cannotContinueDialog(String location, Throwable throwable) {
        AlertDialog dialog;
        // Uses the same check order as canContinueDialog, but offers no continue option, since
        // there is no valid position to fall back on.
        if (ApplicationUtils.isAirplaneModeOn()) {
            dialog = VolleyListeners.airplaneModeOnDialog(getActivity(), null);
        }
        else if (!ApplicationUtils.isConnected()) {
            dialog = VolleyListeners.noNetworkDialogNoRetry(getActivity(), null);
        }
        else if (VolleyError.class.isInstance(throwable)) {
            String title = getResources().getString(R.string.error_unknown_title);
            String msg = getResources().getString(R.string.error_unknown_msg);
            dialog = VolleyListeners.oneChoice(getActivity(), title, msg, VolleyListeners.noOpClickListener());
        }
        else {
            // Only the not-found case logs a warning; network and Volley failures are not logged
            // here.
            analytics.logWarn(TAG, Analytics.LOCATION_NOT_FOUND, location);
            String title = getResources().getString(R.string.filter_cant_find_location_title);
            String msgTemplate = getResources().getString(R.string.filter_cant_find_location_msg);
            String msg = String.format(Locale.US, msgTemplate, locationSearch.getText());
            dialog = VolleyListeners.oneChoice(getActivity(), title, msg, VolleyListeners.noOpClickListener());
        }
        return dialog;
    }

    /**
     * submit shows this when there is no new text to geocode and the filter has no valid position.
     */
    private AlertDialog noLocationDialog() {
        String title = getResources().getString(R.string.filter_no_location_title);
        String msg = getResources().getString(R.string.filter_no_location_message);
        return VolleyListeners.oneChoice(getActivity(), title, msg, VolleyListeners.noOpClickListener());
    }

}
