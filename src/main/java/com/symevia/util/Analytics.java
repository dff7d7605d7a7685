/*
 * Sends the app's usage data to several analytics and crash-reporting services from one class
 * marked as a singleton. The static trackCreate starts Crashlytics, Facebook app events, Kahuna
 * and Apsalar, and each instance then sends Google Analytics screen views and events through the
 * single EasyTracker set up in its constructor. Conversion methods record the event with Apsalar
 * first and then send the same event to Google Analytics. The log methods pair a Google Analytics
 * event under the WARN or ERROR category with a non-fatal Crashlytics report. Push state flows
 * from the default preferences through PrefsManager into Kahuna, and the nested enums supply
 * result-count buckets and custom dimension indexes.
 */
package com.symevia.util;

import android.content.Context;
import android.preference.PreferenceManager;
import android.widget.Toast;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.activity.SettingsActivity;
import com.symevia.model.PrefsManager;
import com.apsalar.sdk.Apsalar;
import com.crashlytics.android.Crashlytics;
import com.facebook.AppEventsLogger;
import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.Fields;
import com.google.analytics.tracking.android.MapBuilder;
import com.kahuna.sdk.KahunaAnalytics;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONObject;

@Singleton
public class Analytics {
    /**
     * Category, action and label strings passed as Google Analytics event fields; ERROR and WARN
     * are the categories used by the log methods below.
     */
    public static final String ERROR = "Error";
    public static final String WARN = "Warn";
    public static final String SUCCESS = "Success";
    public static final String FAILURE = "Failure";
    public static final String YES = "Yes";
    public static final String NO = "No";
    public static final String MAP = "Map";
    public static final String SORT = "Sort";
    public static final String PHONE_PROMPT = "Phone Prompt";
    public static final String PHONE_CALLED = "Call Made";
    public static final String PHONE_CALL_CANCELLED = "Call Cancelled";
    public static final String PUSH_PROMPT = "Push prompt";
    public static final String PUSH_ENABLED = "Push Is Enabled";
    public static final String PUSH_DISABLED = "Push Is Disabled";
    public static final String ENABLE_PUSH = "Enable Push Notifications";
    public static final String DISABLE_PUSH = "Disable Push Notifications";
    public static final String LATE_CALLBACK = "Late Callback";
    public static final String BEDS_SET = "Beds";
    public static final String PRICE_SET = "Price";
    public static final String BATHS_SET = "Baths";
    public static final String RENTAL_TYPE_SET = "Rental Type";
    public static final String AMENITIES_SET = "Amenities";
    public static final String LOGIN = "Login";
    public static final String SIGNUP = "Signup";
    public static final String LOGIN_SUCCESS = "Login success";
    public static final String SIGNUP_SUCCESS = "Signup success";
    public static final String LOGOUT_PRESSED = "Logout pressed";
    public static final String UPDATED_SAVED_SEARCH = "Updated Saved Search Successfully";
    public static final String UPDATING_USER = "Updating User";
    public static final String UNFAVORITE = "Unfavorite";
    public static final String FLAG_LISTING = "Flag Listing";
    public static final String GEOCODING = "Geocoding";
    public static final String GEOCODE_APPLIED = "Geocode applied";
    public static final String GEOCODE_FAIL = "Failed Geocode";
    public static final String GEOCODE_NATIVE = "Native Geocode";
    public static final String GEOCODE_WEB = "Web Geocode";
    public static final String GEOCODE_EXCEPTION = "Geocode Native Exception";
    public static final String NO_LOCATION_SERVICES = "Can't connect location services";
    public static final String MAP_NULL = "Map is null";
    public static final String SAVED_SEARCH = "Saved Search";
    public static final String SAVED_SEARCH_PROMPT_SHOWN = "Saved Search Prompt Shown";
    public static final String SAVED_SEARCH_PROMPT_ACCEPTED = "Saved Search Prompt Accepted";
    public static final String SAVED_SEARCH_PROMPT_DECLINED = "Saved Search Prompt Declined";
    public static final String LOCATION_CHANGED = "Location Changed";
    public static final String FILTER_CHANGED = "Filter Changed";
    public static final String RIGHT_SLIDESHOW_SWIPE = "Right Photo Swipe";
    public static final String LEFT_SLIDESHOW_SWIPE = "Left Photo Swipe";
    public static final String ROC_OPEN = "Roc Open";
    public static final String ROC_CLOSED = "Roc Closed";
    public static final String MANUAL_REFRESH = "Manual Refresh";
    public static final String NEW_LISTINGS_BADGE = "New Listings Badge Appeared";
    public static final String LOCATION_NOT_FOUND = "Location not found";
    public static final String DESCRIPTION = "Description";
    public static final String DIRECTIONS = "Directions";
    public static final String PHOTOSPHERE_TAP = "Photosphere Tap";
    public static final String FULLSCREEN_SLIDE_TAP = "Full Screen Slideshow Tap";
    public static final String HAS_PHOTOSPHERE = "Has a Photosphere";
    public static final String MANUAL_EDIT_CONFIRMED = "Manual Edit Confirmed";
    public static final String MANUAL_EDIT_TAP = "Manual Edit Tap";
    public static final String MANUAL_DELETE_CONFIRMED = "Manual Delete Confirmed";
    public static final String MANUAL_DELETE_TAP = "Manual Delete Tap";
    public static final String MANUAL_CREATE_CONFIRMED = "Manual Create Confirmed";
    public static final String MANUAL_CREATE_TAP = "Manual Create Tap";
    public static final String CREATE_FAVORITE = "Favorite";
    public static final String FORM_PROMPT = "Form Prompt";
    public static final String FORM_SUBMIT = "Form Submit";
    public static final String FORM_SUBMIT_INVALID = "Form Submit Invalid";
    public static final String SUGGESTION_SUBMIT = "Suggestion Submit";
    public static final String POST_REFERRAL_UNSUCCESSFUL = "Form Post Unsuccessful";
    public static final String SOURCE_PAGE_KEY = "source_page";
    public static final String SOURCE_LDP = "ldp";
    public static final String SOURCE_FLOORPLAN = "floorplan";
    public static final String NOT_TOUR = "Not Tour";
    public static final String TOUR = "Tour";
    public static final String MAP_MOVED = "Map Moved";
    public static final String LISTINGS_RECEIVED = "Listings Received";
    public static final String BOTH_CHANGED = "Both Changed";
    public static final String NEARBY = "Nearby";
    public static final String KAHUNA_SENDER_ID = "YOUR_GCM_SENDER_ID";
    /**
     * Preferences file and key that getPushToken reads the stored push token from.
     */
    public static final String GCM_SHARED_PREFS = "com.google.android.gcm";
    public static final String PUSH_TOKEN_KEY = "regId";
    public static final String PROVIDER_GROUP_ID_KEY = "provider_group_id";

    public static final String BACKGROUND_PUSH_OPEN = "Background Push Open";
    public static final String TRAY_OPEN = "Tray Open";
    public static final String PHOTOSPHERE_SCREEN = "Photosphere";
    public static final String FAVORITE_FROM_REFERRAL = "Referral Favorite";
    public static final String TOOLTIP = "Tooltip";

    public static final String QUANTITY_KEY = "quantity";

    public static final String RETRY_YES = "Retry Yes";
    public static final String RETRY_NO = "Retry No";

    /**
     * Only the production tracking id is applied to the tracker, in the constructor.
     */
    private static final String GA_DEV_TRACKING_ID = "YOUR_GA_DEV_TRACKING_ID";
    private static final String GA_PROD_TRACKING_ID = "YOUR_GA_PROD_TRACKING_ID";

    private static final String KAHUNA_PROD_KEY = "YOUR_KAHUNA_PROD_KEY";
    private static final String KAHUNA_DEV_KEY = "YOUR_KAHUNA_DEV_KEY";

    private static final String TAG = Analytics.class.getSimpleName();
    /**
     * Returned by getPushToken when the preferences file holds no value under PUSH_TOKEN_KEY.
     */
    public static final String DEFAULT_PUSH_TOKEN = "Kcsfd";

    /**
     * Package-private so the generated inject adapter can assign it; it is filled by the inject
     * call in the constructor, so it is set before any method can use it.
     */
    @Inject
    PrefsManager prefsManager;

    /**
     * Shared by every send method, so values set on it with set() apply to the hits sent after
     * them.
     */
    private final EasyTracker googleAnalytics;

    @Inject
    public Analytics() {
        // Injection runs first so prefsManager is ready before the tracker is built.
        ApartmentListModule.getContext().inject(this);
        googleAnalytics = EasyTracker.getInstance(ApartmentListModule.getContext());

        // "&tid" is the tracking id field, so every hit from this tracker goes to the production
        // property.
        googleAnalytics.set("&tid", GA_PROD_TRACKING_ID);
    }

    /**
     * Static so it can run at app start before any instance exists; Kahuna gets the caller's
     * context, while the other services get the module's application context.
     */
    public static void trackCreate(Context context) {
        Crashlytics.start(ApartmentListModule.getContext());

        Context appContext = ApartmentListModule.getContext();
        AppEventsLogger.activateApp(appContext, appContext.getResources().getString(R.string.facebook_app_id));

        KahunaAnalytics.setDebugMode(false);
        // Debug mode is turned off before the SDK starts, and the production key is used with the
        // sender id for push.
        KahunaAnalytics.onAppCreate(context, KAHUNA_PROD_KEY, KAHUNA_SENDER_ID);
        KahunaAnalytics.setPushReceiver(KahunaReceiver.class);
        KahunaAnalytics.setIconResourceId(R.drawable.bar_icon_logo);

        Apsalar.setFBAppId("YOUR_FACEBOOK_APP_ID");
        Apsalar.startSession(appContext, "YOUR_APSALAR_API_KEY", "YOUR_APSALAR_SECRET");
    }

    public void startActivity(String name) {
        sendScreen(name);
    }

    public void startActivityWithConversion(String name) {
        // The Apsalar event uses the screen name, and then the same name goes to Google Analytics
        // as a screen view.
        Apsalar.event(name);
        startActivity(name);
    }

    public void stopActivity() {
        // Sends an app view with null as the screen name.
        sendScreen(null);
    }

    public void sendScreen(String screenName) {
        // "&cd" is the screen name field; it is set on the tracker and then picked up by the app
        // view hit built on the next line.
        googleAnalytics.set("&cd", screenName);
        googleAnalytics.send(MapBuilder.createAppView().build());
    }

    public void sendEvent(String category, String event) {
        // An empty string is sent as the label, while the dimensions overload below sends null
        // instead.
        sendEvent(category, event, "");
    }

    public void sendEvent(String category, String event, String label) {
        googleAnalytics.send(MapBuilder.createEvent(category, event, label, null).build());
    }

    public void sendEvent(String category, String event, List<Analytics.GADimensions> dimensions) {
        // Each dimension goes into its numbered custom dimension slot on the shared tracker before
        // the event is sent. For example, LDP_IS_TOUR fills slot 2 with its dimension string.
        for (Analytics.GADimensions dimension : dimensions) {
            googleAnalytics.set(Fields.customDimension(dimension.gaIndex), dimension.dimension);
        }

        googleAnalytics.send(MapBuilder.createEvent(category, event, null, null).build());
    }

    public void sendConversionEvent(String category, String event) {
        // With an empty list, no custom dimension is set and only the event is sent.
        sendConversionEvent(category, event, Collections.<Analytics.GADimensions>emptyList());
    }

    public void sendConversionEvent(String category, String event, List<Analytics.GADimensions>
            dimensions) {
        Apsalar.event(event);
        sendEvent(category, event, dimensions);
    }

    public void sendConversionEvent(String category, String event, List<Analytics.GADimensions>
            dimensions, JSONObject args) {
        // The JSON arguments go only to Apsalar; Google Analytics gets the category, event and
        // dimensions.
        Apsalar.eventJSON(event, args);
        sendEvent(category, event, dimensions);
    }

    public void loginUser(String userId) {
        // Identifies the user to Kahuna under the "username" credential key.
        KahunaAnalytics.setUserCredential("username", userId);
    }

    public void logoutUser() {
        KahunaAnalytics.logout();
    }

    public String getPushToken() {
        // Reads the token from a private preferences file and falls back to DEFAULT_PUSH_TOKEN
        // when no token has been stored.
        return ApartmentListModule.getContext()
                                  .getSharedPreferences(GCM_SHARED_PREFS, Context.MODE_PRIVATE)
                                  .getString(PUSH_TOKEN_KEY, DEFAULT_PUSH_TOKEN);
    }

    public void logWarn(String tag, String msg) {
        sendEvent(WARN, msg);
    }

    public void logWarn(String tag, String msg, String label) {
        sendEvent(WARN, msg, label);
    }

    public void logStackTrace(String tag, String msg) {
        // Sends a Google Analytics warning event and also files a non-fatal Crashlytics report
        // that carries the same message.
        sendEvent(WARN, msg);
        Crashlytics.logException(new HandledException(msg));
    }

    public void logInvalidState(String tag, String msg) {
        // The same pattern as logStackTrace, but with the ERROR category and an
        // IllegalStateException.
        sendEvent(ERROR, msg);
        Crashlytics.logException(new IllegalStateException(msg));
    }

    public void logCaughtException(String tag, Throwable t) {
        // A null throwable is ignored, so nothing is sent to Crashlytics.
        if (t != null) {
            Crashlytics.logException(t);
        }
    }

    /**
     * Static so callers without an injected instance can report; it sends only to Crashlytics and
     * records no Google Analytics event.
     */
    public static void logExceptionStatic(String tag, String msg) {
        Crashlytics.logException(new Exception(msg));
    }

    public void syncPushEnabled() {
        // A missing preference counts as enabled (default true).
        boolean userSetting = PreferenceManager.getDefaultSharedPreferences(
                ApartmentListModule.getContext()).getBoolean(SettingsActivity.PUSH_ENABLED_KEY, true);
        // The preference is stored in PrefsManager first, and the enable/disable choice below
        // reads it back from there.
        prefsManager.setPushEnabled(userSetting);

        if (prefsManager.isPushEnabled()) {
            KahunaAnalytics.enablePush();
        } else {
            KahunaAnalytics.disablePush();
        }
    }

    /**
     * A special exception type that is logged by crashlytics but is NOT displayed as a fatal
     * error
     */
    private class HandledException extends Exception {
        public HandledException(String msg) {
            super(msg);
        }
    }

    private static boolean shouldToast() {
        return false;
    }

    private static void toast(String message) {
        // Uses the application context, so it can run without an activity; the message shows for
        // the short duration.
        Toast toast = Toast.makeText(ApartmentListModule.getContext(), message,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    public enum SearchBucket {
        // @formatter:off

        ZERO (0, 0, "0"),
        /**
         * The ranges are contiguous and do not overlap, and THOUSAND_PLUS ends at
         * Integer.MAX_VALUE, so each non-negative count falls in exactly one bucket. For example,
         * 37 pins falls in TWENTY_FOURTYNINE and reports "20-49". Negative counts match no bucket.
         */
        ONE_NINE (1, 9, "1-9"),
        TEN_NINETEEN (10, 19, "10-19"),
        TWENTY_FOURTYNINE (20, 49, "20-49"),
        FIFTY_NINETYNINE (50, 99, "50-99"),
        HUNDRED_199 (100, 199, "100-199"),
        TWOHUNDRED_499 (200, 499, "200-499"),
        FIVEHUNDRED_999 (500, 999, "500-999"),
        THOUSAND_PLUS (1000, Integer.MAX_VALUE, "1000+");

        // @formatter:on

        private int min;
        private int max;
        private String analyticsString;

        private SearchBucket(int min, int max, String analyticsString) {
            this.min = min;
            this.max = max;
            this.analyticsString = analyticsString;
        }

        public boolean containsNumPins(int numPins) {
            // Both bounds are inclusive, so 9 matches ONE_NINE and 10 matches TEN_NINETEEN.
            return numPins >= min && numPins <= max;
        }

        public String getAnalyticsString() {
            return analyticsString;
        }
    }

    /**
     * Google Analytics custom dimensions, each with its GA custom dimension index.
     */
    public enum GADimensions {

        /**
         * The first number is passed to Fields.customDimension in sendEvent, so it must match the
         * slot index configured for that dimension in Google Analytics.
         */
        LDP_HAS_PHOTOSPHERE(1, "LDP Has Photosphere"),
        LDP_IS_TOUR(2, "LDP is Tourable");

        private int gaIndex;
        private String dimension;

        private GADimensions(int index, String dimension) {
            this.gaIndex = index;
            this.dimension = dimension;
        }
    }
}
