/*
 * Shows one listing's details after fetching it by id. onCreate inflates and binds the layout,
 * attaches a static minimap fragment, builds a Panorama client and registers an NFC push callback.
 * onResume takes the id from an NFC message or the launching intent and fetches the listing; on
 * success the listing is stored in a field and displayLDPData fills the spinner, minimap,
 * floorplans, description, features, call-to-action buttons, email form and slideshow. Until that
 * response arrives the listing field is null, and the NFC callback and sourcePage check for that.
 * The favorites subscription is created in setButtonListeners and released in onPause, and the
 * Panorama client is connected between onStart and onStop.
 */
package com.symevia.activity;

import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.NfcEvent;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.text.SpannableString;
import android.text.style.StyleSpan;
import android.view.HapticFeedbackConstants;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.fragment.EmailFragment;
import com.symevia.fragment.FlagListingFragment;
import com.symevia.model.LDPFloorplan;
import com.symevia.model.PhoneCall;
import com.symevia.model.Photo;
import com.symevia.model.Referral;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.symevia.view.NavDrawer;
import com.symevia.view.layout.FloorplanDetailsLayout;
import com.symevia.view.layout.PictureLayout;
import com.symevia.view.widget.CallButton;
import com.symevia.view.widget.EmailButton;
import com.symevia.view.widget.ObservableHorizontalScrollView;
import com.symevia.view.widget.SaveButton;
import com.symevia.view.widget.Slideshow;
import com.symevia.view.widget.VerticalScrollView;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.panorama.Panorama;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

/**
 * Shows all information available for a listing.
 */
public class LDPActivity extends BaseActivity implements EmailFragment.EmailFragmentEventListener {

    /**
     * Used as the extra key that finish sets to true in its result intent.
     */
    public static final String LDP_CODE = "8675309";
    private static final String TAG = LDPActivity.class.getSimpleName();
    private static final String LDP_SCREEN = "LDP";
    private static final String FEATURES_BULLET = "- ";
    /**
     * This screen is not an entry in the navigation drawer, so -1 is passed both as the
     * highlighted position and as the current index.
     */
    private static final int THIS_ACTIVITY_NAV_INDEX = -1;
    /**
     * How many feature labels rowsFromFeatures places in each table row.
     */
    private static final int NUM_FEATURE_COLUMNS = 2;

    /**
     * Filled by the injection adapter before the activity's lifecycle methods use them.
     */
    @Inject CloudinaryAPI cloudinaryAPI;
    @Inject DataManager dataManager;
    @Inject AccountAPI accountAPI;
    @Inject ListingsAPI listingsAPI;
    @Inject SyncManager syncManager;

    /**
     * Bound by ButterKnife.inject in onCreate; none of these may be read before that call.
     */
    @InjectView(R.id.ldp_drawer_layout) DrawerLayout drawerLayout;
    @InjectView(R.id.ldp_left_drawer) ListView drawerList;
    @InjectView(R.id.ldp_spinner) ProgressBar spinner;
    @InjectView(R.id.ldp_spinner_layout) LinearLayout spinnerLayout;
    @InjectView(R.id.ldp_slideshow) Slideshow slideshow;
    @InjectView(R.id.ldp_call_button) CallButton callButton;
    @InjectView(R.id.ldp_email_button) EmailButton emailButton;
    @InjectView(R.id.ldp_save_button) SaveButton saveButton;
    @InjectView(R.id.ldp_directions_button) Button directionsButton;
    @InjectView(R.id.ldp_share_button) Button shareButton;
    @InjectView(R.id.ldp_email_frame) RelativeLayout emailFrame;
    @InjectView(R.id.ldp_inline_email_fragment_footer) View emailFooter;
    @InjectView(R.id.ldp_features_tablelayout) TableLayout tableLayout;
    @InjectView(R.id.ldp_white_gradient) ImageView gradient;
    @InjectView(R.id.ldp_description_textview) TextView description;
    @InjectView(R.id.ldp_description_layout) RelativeLayout descriptionLayout;
    @InjectView(R.id.ldp_floorplan_list_layout) LinearLayout unitListLayout;
    @InjectView(R.id.ldp_address_textview) TextView addressText;
    @InjectView(R.id.ldp_minimap_frame) FrameLayout minimapFrame;
    @InjectView(R.id.ldp_minimap_onClick_overlay) View overlay;
    @InjectView(R.id.ldp_flag_button) Button flagButton;
    @InjectView(R.id.ldp_flag_frame) RelativeLayout flagFrame;

    /**
     * Null until the first successful fetch; the resume, NFC and email-fragment paths branch on
     * it.
     */
    private LDPListing listing;
    private GoogleApiClient client;
    private SupportMapFragment mapFragment;
    private FlagListingFragment flagFragment;
    private NfcAdapter nfcAdapter;
    /**
     * At most one live subscription; setButtonListeners and onPause release it.
     */
    private Subscription favoriteSubscription;

    // true while the description is collapsed
    private boolean shouldTrim = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before ButterKnife.inject, which looks the bound views up in this content
        // view.
        setContentView(R.layout.activity_ldp);
        ButterKnife.inject(this);

        setNavActionBarEnabled(true);
        setupNavDrawer();

        // Each tap flips the collapsed state and reapplies it, so taps alternate between trimmed
        // and full text.
        description.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shouldTrim = !shouldTrim;
                toggleDescriptionLength(description, gradient, shouldTrim);
            }
        });

        /*
            retrieve map fragment
        */
        // On recreation the manager has already restored the "minimap" fragment into the frame.
        mapFragment = (SupportMapFragment) getSupportFragmentManager().findFragmentByTag("minimap");
        // Only creates the map when none was restored, so the frame never holds two minimap
        // fragments.
        if (mapFragment == null) {
            mapFragment = newMapFragment();

            FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
            fragmentTransaction.add(R.id.ldp_minimap_frame, mapFragment, "minimap");
            fragmentTransaction.commit();
        }

        /*
            retrieve flag fragment
        */
        flagFragment = (FlagListingFragment)getFragmentManager().findFragmentById(R.id.ldp_flag_frag);

        /*
            Create an instance of GoogleAPIClient for Panorama stuff
        */
        client = new GoogleApiClient.Builder(this).addApi(Panorama.API).build();

        /*
            check if device supports NFC
        */
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);

        // Null on devices without NFC; otherwise the callback builds the message to beam when
        // another device comes into range.
        if (nfcAdapter != null) {
            nfcAdapter.setNdefPushMessageCallback(new NFCCallback(), this);
        }


    }

    @Override
    protected void logStartActivity() {
        // Reports the screen with the conversion variant of the start event.
        analytics.startActivityWithConversion(LDP_SCREEN);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Paired with the disconnect in onStop; the photosphere tap path uses this client.
        client.connect();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Already loaded: listeners are rewired because onPause released the favorites
        // subscription, and the buttons and email form are refreshed so a change in emailed state
        // is shown.
        if(listing != null) {
            setButtonListeners(listing);
            displayCTAs(listing);
            displayEmailForm(listing);
        } else {
            /*
                check for NFC intent
            */
            Intent intent = getIntent();

            try {

                // Beam launch: the listing id travels in the first record of the first NDEF
                // message.
                if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(intent.getAction())) {

                    Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);

                    // An empty message list returns early, which also skips hiding the minimap
                    // overlay below.
                    if (rawMsgs.length == 0) {
                        return;
                    }

                    NdefMessage msg = (NdefMessage) rawMsgs[0];

                    NdefRecord[] records = msg.getRecords();

                    if (records.length == 0) {
                        return;
                    }

                    // the first record carries the listing id
                    String id = new String((records[0]).getPayload());
                    // The id was decoded with the platform default charset, the same one the
                    // sending side used in createNdefMessage.
                    fetchAndPopulateLDPData(id);
                } else {
                    // Normal launch: the id comes from the intent extras; missing extras raise the
                    // NullPointerException handled below.
                    String id = intent.getExtras().getString(ALIntents.LDP_KEY);
                    fetchAndPopulateLDPData(id);
                }
            } catch (NullPointerException e){
                analytics.logInvalidState(TAG, "No id for this listing");

                return;
            }
        }

        /*
            Remove the minimap overlay
                - This has to happen here rather than in onCreate so
                  the overlay is removed when returning to the activity
         */
        overlay.setVisibility(View.INVISIBLE);
    }

    @Override
    public void finish() {
        // set the result of this intent to something that our activity transition can recognize
        Intent backBundle = createTransitionIntent();
        // Set before super.finish so the caller receives the result with the LDP_CODE extra.
        setResult(RESULT_OK, backBundle);

        super.finish();

        // Called after finish so the slide animations replace the default exit transition.
        overridePendingTransition(R.anim.slide_in_from_the_left, R.anim.slide_out_to_the_right);
    }

    @Override
    public void onStop() {
        super.onStop();
        client.disconnect();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean selected;

        switch (item.getItemId()) {
            // The action bar home button finishes this screen, which also sets the transition
            // result.
            case android.R.id.home: {
                finish();
                selected = true;
                break;
            }
            default: selected = super.onOptionsItemSelected(item);
        }

        return selected;
    }

    @Override
    protected void setupNavDrawer() {
        // Passing the current index lets the drawer tell a click on this screen apart from
        // navigation elsewhere.
        final NavDrawer drawer = new NavDrawer(this, getDrawerLayout());
        drawer.setDrawerClickedPosition(getNavIndex());

        ArrayAdapter<String> adapter = drawer.newDrawerAdapterInstance(this, R.layout.nav_drawer_item,
                drawer.getNavTitles());
        getDrawerList().setAdapter(adapter);

        getDrawerList().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // getNavIndex is read again at click time and always returns -1 here.
                drawer.clickedOn(position, getNavIndex());
            }
        });
    }

    private Intent createTransitionIntent() {
        // marks the result so the returning transition can recognize it
        Intent backBundle = new Intent();
        // The value true under LDP_CODE is what the receiving side checks.
        backBundle.putExtra(LDP_CODE, true);
        return backBundle;
    }

    private void markListingViewed(LDPListing listing) {
        // Server update ignores both success and failure; the local record below is written
        // regardless of the server outcome.
        accountAPI.markListingViewed(listing, noOpListener(), VolleyListeners.noOpErrorListener());
        dataManager.addViewed(listing.getId());
    }

    /*
    * Main view population chain
    */

    private void fetchAndPopulateLDPData(final String id) {
        // Retry re-issues the same request with the same id, so a failing id can be retried
        // repeatedly from the dialog.
        final DialogInterface.OnClickListener onRetryClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                fetchAndPopulateLDPData(id);
            }
        };

        Response.Listener<LDPListing> successListener = new Response.Listener<LDPListing>() {
            @Override
            public void onResponse(LDPListing data) {
                // A response that arrives after finish is only logged, so no views of a closing
                // activity are touched.
                if (!isFinishing()) {
                    // The field is stored first because displayLDPData and the listeners it
                    // installs read it.
                    listing = data;
                    listing.sendAnalytics(LDP_SCREEN, analytics);
                    displayLDPData(data);
                    markListingViewed(data);
                    // Counted only for successful loads, after the listing has been shown and
                    // marked viewed.
                    prefsManager.incrementLDPViewedCount();
                } else {
                    analytics.logWarn(TAG, Analytics.LATE_CALLBACK,
                            "Data callback after activity destroyed.");
                }
            }
        };

        // on a network error the user gets an error dialog
        // with an onClickListener that sends the query again
        listingsAPI.ldpListingForId(id, successListener,
                            VolleyListeners.standardNetworkErrorListener(this, TAG, onRetryClickListener), this);
    }

    private void handleMapClick(LatLng address, String displayName) {
        // Both map taps and marker taps arrive here with the same address and name.
        analytics.sendEvent(LDP_SCREEN, Analytics.MAP);

        // Make the invisible overlay and have it capture clicks
        overlay.bringToFront();
        // The visible overlay sits above the map and takes further taps; onResume makes it
        // invisible again.
        overlay.setVisibility(View.VISIBLE);

        // give the map a buzz
        minimapFrame.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);

        // Opens the full map screen centered on the listing address.
        ALIntents.goToMap(this, address, displayName);
    }

    private void displayLDPData(LDPListing listing) {
        // turn off the loading spinner
        spinner.setVisibility(View.GONE);
        // Both the bar and its container are hidden so their space collapses.
        spinnerLayout.setVisibility(View.GONE);

        // action bar context title
        getActionBar().setTitle(listing.getTitle());

        // listeners for clickable UI elements
        setButtonListeners(listing);
        // Requires mapFragment's map to be ready; otherwise setMinimap only logs.
        setMinimap(listing.getLatLng(), listing.getLongAddress());

        // populate main sections
        displayFloorplans(listing);
        displayDescription(listing);
        displayFeatures(listing);
        displayCTAs(listing);
        displayEmailForm(listing);
        // The listener is set before the photos so taps can be handled once the photos appear.
        slideshow.setSlideshowListener(slideshowListener());
        slideshow.setPhotos(this, listing.getPhotos());
    }

    private void displayCTAs(LDPListing listing) {
        // Three outcomes: tourable with ROC open hides the email button and turns the call button
        // into a blue availability button; tourable without it hides the call button; non-tourable
        // listings keep both.
        if (listing.isTourable()) {
            if (listing.isRocOpen()) {
                emailButton.setVisibility(View.GONE);

                callButton.setText(getResources().getString(R.string.check_availability_button_title));
                callButton.setButtonBackgroundBlue(LDPActivity.this);
                // Weights 3 and 1 split the row's spare space between call and save buttons three
                // to one.
                callButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 3));
                callButton.setWidth(0);
                saveButton.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                saveButton.setWidth(0);
            } else {
                callButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Example: keys "2", "0", "1" are sorted to "0", "1", "2", and a cell is added for each key
     * whose lowest-price floorplan exists; a key with none is skipped.
     */
    private void displayFloorplans(LDPListing listing) {
        // show the lowest-price floorplan summary cell for each bedroom key,
        // in sorted key order, if one exists
        List<String> bedroomKeys = Lists.newArrayList(listing.getFloorplans().keySet());
        // Sorting is by string order, so "10" would come before "2".
        Collections.sort(bedroomKeys);

        for (String bedroomKey : bedroomKeys) {
            Optional<LDPFloorplan> lowestPriceFP = listing.getLowestPriceFloorplan(bedroomKey);
            if (lowestPriceFP.isPresent()) {
                LDPFloorplan floorplan = lowestPriceFP.get();
                // Inflated without attaching so the cell's own layout parameters are kept, then
                // added explicitly once set up.
                final FloorplanDetailsLayout flpCell = (FloorplanDetailsLayout) getLayoutInflater().inflate(R.layout.ldp_floorplan_cell, unitListLayout, false);
                if (flpCell != null) {
                    flpCell.setup(floorplan, listing, floorplanClickListener());
                    flpCell.display(getLayoutInflater());
                    unitListLayout.addView(flpCell);
                }
            }
        }
    }

    private void displayDescription(LDPListing listing) {
        addressText.setText(listing.getLongAddress());

        // An empty description hides the whole section, including the heading.
        if(listing.getDescription().isEmpty()) {
            descriptionLayout.setVisibility(View.GONE);
        } else {
            description.setText(getDescriptionText(listing.getDescription()));

            // Starts collapsed, matching the initial shouldTrim value of true.
            toggleDescriptionLength(description, gradient, true);

            // Text shorter than the limit needs no fade-out gradient.
            if (description.getLineCount() < getResources().getInteger(R.integer.description_max_lines)) {
                gradient.setVisibility(View.GONE);
            }
        }
    }

    private void displayFeatures(LDPListing listing) {
        // No features hides the table rather than showing an empty header.
        if(listing.getFeatures().isEmpty()) {
            tableLayout.setVisibility(View.GONE);
        } else {
            for(TableRow row : rowsFromFeatures(listing.getFeatures())) {
                tableLayout.addView(row);
            }
        }
    }

    private void displayEmailForm(final LDPListing listing) {
        // The inline form appears only when the listing takes email and this listing has not been
        // emailed yet.
        if (!listing.isPhoneSubmission() && !dataManager.isEmailed(listing.getId())) {
            emailFrame.setVisibility(View.VISIBLE);
            emailFooter.setVisibility(View.VISIBLE);
            initializeEmailForm(listing);
        } else {
            hideEmailForm();
        }
    }

    /*
    * Listeners and Actions
    */

    private void initializeEmailForm(LDPListing listing) {
        // The form is added only if the frame holds no fragment, so repeated resumes do not stack
        // forms.
        boolean shouldInitializeFragment = false;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Fragment fragment = fragmentManager.findFragmentById(R.id.ldp_email_frame);
        shouldInitializeFragment = (fragment == null);

        if (shouldInitializeFragment) {
            // Rechecks the same condition as displayEmailForm; when it fails only the footer is
            // hidden.
            boolean notEmailed = !dataManager.isEmailed(listing.getId()) && !listing.isPhoneSubmission();
            if (notEmailed) {
                FragmentTransaction emailFragmentTransaction = fragmentManager.beginTransaction();
                EmailFragment emailFragment = new EmailFragment();
                Bundle bundle = new Bundle();
                bundle.putString(EmailFragment.LISTING_ID, listing.getId());
                bundle.putBoolean(EmailFragment.IS_TOURABLE, listing.isTourable());
                // Phone entry in the form is offered only in the same tourable and ROC-open case
                // that displayCTAs uses for the call button.
                boolean shouldShowPhone = listing.isTourable() && listing.isRocOpen();
                bundle.putBoolean(EmailFragment.SHOULD_SHOW_PHONE, shouldShowPhone);
                bundle.putParcelable(EmailFragment.PHONE_CALL, new PhoneCall(listing));
                emailFragment.setArguments(bundle);

                emailFragmentTransaction.add(R.id.ldp_email_frame, emailFragment, "Email Form");

                try {
                    // May run after state is saved; a remaining IllegalStateException is logged
                    // and the form is left out.
                    emailFragmentTransaction.commitAllowingStateLoss();
                } catch (IllegalStateException e) {
                    analytics.logCaughtException(TAG, e);
                }
            } else {
                emailFooter.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Both callbacks below read the listing field and the slideshow's current position at the time
     * they run.
     */
    private Slideshow.TouchListener slideshowListener() {
        // onFling only logs the swipe direction.
        // onTap opens a photosphere photo in the Panorama viewer when supported;
        // otherwise, or if the viewer can't be opened, it shows the fullscreen slideshow.

        final Runnable fullscreenShow = new Runnable() {
            @Override
            public void run() {
                // Opens the fullscreen slideshow at the photo currently shown.
                ALIntents.goToSlideshow(LDPActivity.this, listing.getTitle(),
                        listing.getPhotos(), slideshow.getCurrentIndex());
                analytics.sendEvent(LDP_SCREEN, FullSlideshowActivity.FULLSCREEN_SLIDESHOW_SCREEN);
            }
        };

        final ResultCallback<Panorama.PanoramaResult> panoramaListener = new ResultCallback<Panorama.PanoramaResult>() {
            @Override
            public void onResult(Panorama.PanoramaResult panoramaResult) {

                // Read when the result arrives, so it is the picture showing at that moment.
                PictureLayout picture = slideshow.getCurrentPicture();
                // Now that the photo is loaded, fire up the photosphere activity
                Intent viewerIntent = panoramaResult.getViewerIntent();

                // A null viewer intent means the panorama could not be opened.
                if (viewerIntent != null) {

                    analytics.startActivity(Analytics.PHOTOSPHERE_SCREEN);
                    startActivity(viewerIntent);

                    // update the view after the download
                    picture.getSpinner().setVisibility(View.INVISIBLE);
                    picture.getPanoramaBadge().setVisibility(View.VISIBLE);
                } else {

                    // Drop back to fullscreen if it doesn't work
                    analytics.logWarn(TAG, "Error loading photosphere, falling back to fullscreen.");
                    Toast.makeText(LDPActivity.this,
                                    getResources().getString(R.string.photosphere_load_error),
                                    Toast.LENGTH_SHORT).show();

                    // The spinner and badge are restored in both branches so the picture leaves
                    // its loading state.
                    picture.getSpinner().setVisibility(View.INVISIBLE);
                    picture.getPanoramaBadge().setVisibility(View.VISIBLE);
                    fullscreenShow.run();
                }
            }
        };

        return new Slideshow.TouchListener() {

            @Override
            public void onFling(ObservableHorizontalScrollView.FlingDirection direction) {
                // Other fling directions are not reported.
                if(direction == ObservableHorizontalScrollView.FlingDirection.LEFT) {
                    analytics.sendEvent(LDP_SCREEN, Analytics.LEFT_SLIDESHOW_SWIPE);
                } else if(direction == ObservableHorizontalScrollView.FlingDirection.RIGHT) {
                    analytics.sendEvent(LDP_SCREEN, Analytics.RIGHT_SLIDESHOW_SWIPE);
                }
            }

            @Override
            public void onTap() {
                // Indexes the listing's photo list with the slideshow position, so both must hold
                // the same photos in the same order.
                final Photo selected = listing.getPhotos().get(slideshow.getCurrentIndex());
                final PictureLayout currentPicture = slideshow.getCurrentPicture();

                // Falls back to fullscreen when the device lacks photosphere support or the photo
                // is a regular one.
                if (!Photo.supportsPhotosphere()
                    || !selected.isOfType(Photo.PHOTOSPHERE_TYPE))
                {
                    // We need to display fullscreen
                    analytics.sendEvent(LDP_SCREEN, Analytics.FULLSCREEN_SLIDE_TAP);
                    fullscreenShow.run();
                } else {
                    // We have photosphere. Display it!
                    // first, initiate the callback chain
                    final Response.Listener<Uri> successListener = new Response.Listener<Uri>() {
                        @Override
                        public void onResponse(Uri uri) {
                            PendingResult<Panorama.PanoramaResult> result =
                                    Panorama.loadPanoramaInfoAndGrantAccess(client, uri);
                            result.setResultCallback(panoramaListener);

                        }
                    };

                    // update the view (before its background download)
                    currentPicture.getSpinner().setVisibility(View.VISIBLE);
                    // The badge hides while the spinner shows until panoramaListener restores
                    // both.
                    currentPicture.getPanoramaBadge().setVisibility(View.INVISIBLE);

                    // DownloadImage chain: fetch the pic then perform the Google callback:
                    cloudinaryAPI.downloadImage(selected.getURL(Photo.Size.PHOTOSPHERE),
                            successListener);

                    // Sent as soon as loading starts, before the viewer opens or fails.
                    analytics.sendEvent(LDP_SCREEN, Analytics.PHOTOSPHERE_TAP);
                }
            }
        };
    }

    /**
     * Called on load and on every resume; rebuilds each button's listener and the favorites
     * subscription from the given listing.
     */
    private void setButtonListeners(final LDPListing listing) {
        // Initialize email button listener and state
        emailButton.setupEmailButton(listing.isPhoneSubmission(),
                                     dataManager.isEmailed(listing.getId()),
                                     this,
                                     newEmailButtonClickListener());

        // The same call details feed the call button here and the email form and unit email
        // screens elsewhere.
        PhoneCall phoneCall = new PhoneCall(listing);

        // Initialize call button listener and state
        callButton.setupCallButton(this, phoneCall);

        // With email unavailable, the call button gets the blue style.
        if (!emailButton.isEnabled()) {
            callButton.setButtonBackgroundBlue(this);
        }

        // Set up favorites listener
        final SearchPin pin = new SearchPin(listing.getId(), listing.getLat(), listing.getLong());

        // Updates the label from the favorite state of whichever id the observable emits. One
        // subscription at a time: the one of an earlier call is released, and onPause releases it.
        if (favoriteSubscription != null) {
            // Released before replacing it, so repeated calls keep one subscriber.
            favoriteSubscription.unsubscribe();
        }
        favoriteSubscription = syncManager.getFavoriteObservable().subscribe(new Action1<String>() {
            @Override
            public void call(String rentalId) {
                // Uses the id the observable emits rather than this listing's id, as the comment
                // above notes.
                saveButton.setButtonText(dataManager.isFavorite(rentalId), LDPActivity.this);
            }
        });

        // Initialize save button listener and state
        saveButton.setupSaveButton(dataManager.isFavorite(pin.getId()), this, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click only reports the action; the label changes when the favorites
                // observable emits.
                syncManager.onFavoriteAction(pin.getId());
            }
        });

        directionsButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // send GA event
                analytics.sendEvent(LDP_SCREEN, Analytics.DIRECTIONS);
                // Directions target the listing coordinates.
                ALIntents.goToDirections(LDPActivity.this, listing.getLatLng());
            }
        });

        shareButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String subject = getResources().getString(R.string.share_msg);
                String message = subject + listing.getShareURL();
                // Example: the message is the share_msg text followed by the share URL, while the
                // subject becomes the long address.
                subject = listing.getLongAddress();

                ALIntents.goToShare(LDPActivity.this, subject, message);
            }
        });

        flagButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opening the popup re-registers its dismiss listeners each time.
                showFlagFragment(listing);
            }
        });
    }

    private View.OnClickListener newEmailButtonClickListener() {
        // Looked up when the listener is built; clicking scrolls to the email frame's top offset
        // as it is at click time.
        final VerticalScrollView ldpScrollview = (VerticalScrollView) findViewById(R.id.ldp_scrollview);
        final View emailView = ldpScrollview.findViewById(R.id.ldp_email_frame);
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ldpScrollview.smoothScrollTo(0, emailView.getTop());
            }
        };
    }

    private FloorplanDetailsLayout.OnFloorplanClickListener floorplanClickListener() {
        return new FloorplanDetailsLayout.OnFloorplanClickListener() {
            @Override
            public void onFloorplanClick(String listingID, LDPFloorplan floorplan) {
                // Phone-submission listings open the unit photos, titled by the floorplan summary,
                // and only when there are any.
                if(listing.isPhoneSubmission()) {
                    if( !floorplan.getUnitPhotos().isEmpty()) {
                        ALIntents.goToSlideshow(LDPActivity.this, floorplan.summaryString(), floorplan.getUnitPhotos(), 0);
                    }
                } else {
                    // Otherwise the unit email screen opens if this listing is not emailed yet or
                    // the unit has photos.
                    if (!dataManager.isEmailed(listing.getId()) || !floorplan.getUnitPhotos().isEmpty()) {
                        ALIntents.goToUnitEmail(LDPActivity.this, listingID, floorplan, new PhoneCall(listing));
                    }
                }
            }
        };
    }

    private void setMinimap(final LatLng address, final String displayName) {
        // Null while the map is not ready, in which case the minimap stays blank and untappable.
        GoogleMap minimap = mapFragment.getMap();
        if (minimap != null) {
            // set up the camera
            int zoom = getResources().getInteger(R.integer.minimap_zoom_level);
            // The zoom level comes from resources, so it can differ by configuration.
            minimap.moveCamera(CameraUpdateFactory.newLatLngZoom(address, zoom));

            // add the pin
            minimap.addMarker(new MarkerOptions().position(address).icon(BitmapDescriptorFactory.fromResource(R.drawable.minimap_pin)));

            // add the map listener
            minimap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                // The tapped coordinate is ignored; the listing address is used.
                @Override
                public void onMapClick(LatLng whatever) {
                    handleMapClick(address, displayName);
                }
            });

            // add the pin listener
            minimap.setOnMarkerClickListener(new GoogleMap.OnMarkerClickListener() {
                @Override
                public boolean onMarkerClick(Marker marker) {
                    handleMapClick(address, displayName);
                    // Returning true consumes the marker tap, so the map's default marker behavior
                    // does not run.
                    return true;
                }
            });
        } else {
            analytics.logWarn(TAG, "LDP minimap is null");
        }
    }

    private SupportMapFragment newMapFragment() {
        // Every gesture and control is off, so the minimap is a static preview and taps only reach
        // the click listener.
        GoogleMapOptions options = new GoogleMapOptions().compassEnabled(false)
                .mapType(GoogleMap.MAP_TYPE_NORMAL)
                .rotateGesturesEnabled(false)
                .scrollGesturesEnabled(false)
                .tiltGesturesEnabled(false)
                .zoomControlsEnabled(false)
                .zoomGesturesEnabled(false);
        return SupportMapFragment.newInstance(options);
    }

    /**
     * The popup is dismissed either by tapping the surrounding frame or through the fragment's own
     * listener; both just hide the frame.
     */
    private void showFlagFragment(final LDPListing listing) {
        // show the flag popup
        flagFrame.setVisibility(View.VISIBLE);

        // clicks on the surrounding frame dismiss the popup

        flagFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagFrame.setVisibility(View.INVISIBLE);
            }
        });

        flagFragment.setClickListeners(listing.getId(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                flagFrame.setVisibility(View.INVISIBLE);
            }
        });


    }
    /*
    * Helper Methods
    */

    private void toggleDescriptionLength(TextView description, ImageView gradient, boolean shouldTrim) {
        // Sent on every call, including the initial collapse from displayDescription.
        analytics.sendEvent(LDP_SCREEN, Analytics.DESCRIPTION);
        final int MAX_LINES = getResources().getInteger(R.integer.description_max_lines);

        int lines = description.getLineCount();
        // Duration grows with the log of the line count: 20 lines gives floor(ln 20 × 25) =
        // floor(74.9) = 74 ms.
        long duration = Double.valueOf(Math.floor(Math.log(lines) * 25)).longValue();

        // Descriptions within the limit are left as they are and only the gradient is hidden.
        if(lines > MAX_LINES) {
            if(shouldTrim) {
                gradient.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        // A NullPointerException from animating falls back to setting the line
                        // limit directly without animation.
                        animateTextView(description, MAX_LINES, duration);
                    } catch (NullPointerException errNull) {
                        description.setMaxLines(MAX_LINES);
                    }
                } else {
                    // Older versions get the same line limit immediately without animation.
                    description.setMaxLines(MAX_LINES);
                }
            } else {
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    try {
                        // Expanding animates the limit up to the full line count.
                        animateTextView(description, lines, duration);
                    } catch (NullPointerException errNull) {
                        description.setMaxLines(lines);
                    }
                } else {
                    description.setMaxLines(lines);
                }
                gradient.setVisibility(View.GONE);
            }
        } else {
            gradient.setVisibility(View.GONE);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void animateTextView(TextView view, int maxLines, long duration) {
        // With a single target value the animator reads the starting value through getMaxLines,
        // which TextView provides from Jelly Bean.
        ObjectAnimator animation = ObjectAnimator.ofInt(view, "maxLines", maxLines);
        animation.setDuration(duration);
        animation.start();
    }

    /**
     * Passed to the viewed-listing call, whose response is not needed.
     */
    private Response.Listener noOpListener() {
        return new Response.Listener() {
            @Override
            public void onResponse(Object o) {

            }
        };
    }

    /**
     * Example: five features give a bold header row, rows [f1, f2] and [f3, f4], and a final row
     * [f5], four rows in all.
     */
    private List<TableRow> rowsFromFeatures(List<String> features) {
        List<TableRow> rows = Lists.newArrayList();

        // feature header
        TableRow column = new TableRow(this);
        TextView label = new TextView(this);
        label.setText("Features");
        label.setTypeface(Typeface.DEFAULT_BOLD);
        column.addView(label);
        rows.add(column);

        // feature bullets
        column = new TableRow(this);
        for(String feature : features) {
            label = new TextView(this);
            label.setText(FEATURES_BULLET + feature);
            column.addView(label);

            // A full row is stored and a new one started, so every row but the last holds exactly
            // NUM_FEATURE_COLUMNS labels.
            if(column.getChildCount() >= NUM_FEATURE_COLUMNS) {
                rows.add(column);
                column = new TableRow(this);
            }
        }

        // partially filled column, if # features is not divisible by # columns
        if(column.getChildCount() > 0) {
            // Keeps the leftover labels; an empty row is never added.
            rows.add(column);
        }

        return rows;
    }

    /**
     * Builds the beamed message from the listing field when another NFC device comes into range.
     */
    private class NFCCallback implements NfcAdapter.CreateNdefMessageCallback {

        public NFCCallback() {}

        @Override
        public NdefMessage createNdefMessage(NfcEvent event) {

            // nothing to share until the listing has loaded
            if (listing == null) {
                // Returning null sends no message while the listing is still loading.
                return null;
            }

            // Record order matters: onResume reads the id from the first record; the application
            // record makes the receiving device open this package.
            String listingID = listing.getId();
            // Create a NDEF message with the listing id, then append an
            // "application launch" record specifying this app.
            return new NdefMessage(
                new NdefRecord[] {
                    NdefRecord.createMime("application/com.symevia.listing", listingID.getBytes()),
                    NdefRecord.createApplicationRecord("com.symevia")
            });
        }
    }

    /**
     * Example: heading "About" and text "Sunny" give "About\n\nSunny" with only the first five
     * characters bold.
     */
    private SpannableString getDescriptionText(String text) {
        final String TITLE = getResources().getString(R.string.descriptionTitle);

        SpannableString descriptionStr = new SpannableString(String.format("%s\n\n%s", TITLE, text));
        descriptionStr.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), 0, TITLE.length(), 0);

        return descriptionStr;
    }

    @Override
    protected DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    protected ListView getDrawerList() {
        return drawerList;
    }

    @Override
    protected int getNavIndex() {
        // Always -1, so this screen never matches a drawer entry.
        return THIS_ACTIVITY_NAV_INDEX;
    }

    @Override
    public void onPause() {
        super.onPause();

        // retry syncing locally saved favorites with the server
        dataManager.updateAllServerFavorites();
        // onResume subscribes again through setButtonListeners once the listing has loaded.
        if (favoriteSubscription != null) {
            // Pairs with the resubscribe in onResume; the local favorites sync above runs on every
            // pause.
            favoriteSubscription.unsubscribe();
        }
    }

    /*
    * EmailFragmentEventListener methods
    */

    @Override
    public void hideEmailForm() {
        // Shared by displayEmailForm, successfulEmail and the email fragment; hides the frame and
        // its footer together.
        emailFrame.setVisibility(View.GONE);
        emailFooter.setVisibility(View.GONE);
    }

    @Override
    public void successfulEmail() {
        // Rebuilds the email button in the emailed state with a fresh scroll listener.
        emailButton.setupEmailButton(listing.isPhoneSubmission(),
                                     true,
                                     this,
                                     newEmailButtonClickListener());

        // Shows the saved label directly, without waiting for the favorites observable.
        saveButton.setButtonText(true, this);

        hideEmailForm();
    }

    @Override
    public Referral.SourcePage sourcePage() {
        // The photosphere source is chosen only once a listing has loaded and will display one;
        // before loading it reports the plain LDP page.
        if (listing != null && listing.willDisplayPhotosphere())
            return Referral.SourcePage.LDP_PHOTOSPHERE;
        else
            return Referral.SourcePage.LDP;
    }
}
