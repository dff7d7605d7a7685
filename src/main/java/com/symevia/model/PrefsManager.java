/*
 * Keeps the app's persisted settings and state in one private SharedPreferences file, with typed
 * read and write methods for each value: the search filter JSON, the stored User, a draft
 * referral, push and rater flags, counters, timestamps and the last saved-search prompt. The file
 * is opened in a static field when the class is first loaded, so ApartmentListModule must already
 * return a context at that point. Every instance shares that file, as does the static
 * getFilterJson. Writes use apply(), which updates the in-memory values at once and writes to disk
 * in the background. Reads pass defaults, so a missing key yields the first-run value.
 */
package com.symevia.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.symevia.ApartmentListModule;
import com.symevia.util.DateUtils;
import com.google.common.base.Optional;

import java.util.Date;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class PrefsManager {

    /**
     * Changing this name opens a different file, so values saved under the old name would no
     * longer be read.
     */
    private static final String PREFS_NAME = "PrefsFile";
    @Deprecated
    private static final String AUTH_TOKEN_KEY = "authToken";
    private static final String FILTER_KEY = "Filter";
    @Deprecated
    private static final String USER_KEY = "user";
    private static final String USER_JSON_KEY = "user_json";
    /**
     * Still read by populateReferral when no email is stored under Referral.EMAIL.
     */
    @Deprecated
    private static final String EMAIL_KEY = "user_email";
    private static final String RATER_DISABLED_KEY = "disableRater";
    /**
     * Backs the LDP-viewed count, so the stored key text must stay as it is for existing counts to
     * keep being read.
     */
    private static final String LAUNCH_COUNT_KEY = "launchCount";
    private static final String LAST_SHOWN_KEY = "lastShown";
    private static final String FIRST_LAUNCH_KEY = "firstLaunch";
    private static final String LAST_ACTIVITY_KEY = "lastActivity";
    private static final String SESSION_COUNT_KEY = "sessionCount";
    @Deprecated
    private static final String LOGGED_IN_KEY = "Logged in";
    private static final String PUSH_ENABLED_KEY = "push_enabled";
    private static final String SRP_COACH_KEY = "shouldShowSRPCoach";
    private static final String LOGIN_BANNER_KEY = "shouldShowLoginBanner";
    private static final String SS_PROMPT_EVENT_KEY = "ssPrompt";

    /**
     * Push notifications count as on until setPushEnabled stores a value.
     */
    public static final boolean NOTIFICATIONS_DEFAULT = true;

    protected static SharedPreferences preferences = ApartmentListModule.getContext()
            .getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);

    @Inject
    public PrefsManager() {
    }

    /**
     * Chooses whether updateReferralData writes the referral message and whether populateReferral
     * reads it back.
     */
    public enum SaveMode {
        SAVE_MESSAGE,
        DONT_SAVE_MESSAGE
    }

    public void saveFilter(String json) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(FILTER_KEY, json);
        editor.apply();
    }

    public void saveUser(User user) {
        String json = user.toJSON();
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(USER_JSON_KEY, json);
        editor.apply();
    }

    /**
     * With nothing stored, "{}" is parsed, giving a User with its declared defaults, such as an
     * empty user_id, so isValid() returns false.
     */
    public User getUser() {
        String json = preferences.getString(USER_JSON_KEY, "{}");
        return User.fromJSON(json);
    }

    public void clearUser() {
        preferences.edit().remove(USER_JSON_KEY).apply();
    }

    /**
     * Static so callers without an injected instance can read it; returns "{}" when no filter was
     * saved.
     */
    public static String getFilterJson() {
        return preferences.getString(FILTER_KEY, "{}");
    }

    public boolean shouldShowSRPCoach() {
        return preferences.getBoolean(SRP_COACH_KEY, true);
    }

    public void disableSRPCoach() {
        preferences.edit().putBoolean(SRP_COACH_KEY, false).apply();
    }

    public boolean shouldShowLoginBanner() {
        return preferences.getBoolean(LOGIN_BANNER_KEY, true);
    }

    public void disableLoginBanner() {
        preferences.edit().putBoolean(LOGIN_BANNER_KEY, false).apply();
    }

    public void enableLoginBanner() {
        preferences.edit().putBoolean(LOGIN_BANNER_KEY, true).apply();
    }

    /**
     * Writes the referral's contact fields under Referral's public key names, with the date
     * formatted by DateUtils so populateReferral can parse it back. With DONT_SAVE_MESSAGE the
     * message key is left untouched, so an earlier saved message stays.
     */
    public void updateReferralData(Referral referral, SaveMode save_mode) {
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(Referral.FULL_NAME, referral.getName());
        editor.putString(Referral.EMAIL, referral.getEmail());
        editor.putString(Referral.PHONE, referral.getPhone());
        editor.putString(Referral.MOVEIN_DATE, DateUtils.format(referral.getMoveInDate()));
        if (save_mode == SaveMode.SAVE_MESSAGE) {
            editor.putString(Referral.MESSAGE, referral.getComments());
        }
        editor.apply();
    }

    /**
     * Fills the given referral in place and returns the same object. Missing keys give empty
     * strings, and the message comes from storage only with SAVE_MESSAGE, where the passed message
     * serves as its default.
     */
    public Referral populateReferral(Referral new_ref, String message, SaveMode save_mode) {
        new_ref.setName(preferences.getString(Referral.FULL_NAME, ""));
        new_ref.setPhone(preferences.getString(Referral.PHONE, ""));
        String email = preferences.getString(Referral.EMAIL, "");
        // An empty value, whether missing or stored empty, falls back to the deprecated email key.
        if (email.isEmpty()) {
            email = preferences.getString(EMAIL_KEY, "");
        }
        new_ref.setEmail(email);
        if (save_mode == SaveMode.SAVE_MESSAGE) {
            new_ref.setComments(preferences.getString(Referral.MESSAGE, message));
        } else {
            new_ref.setComments(message);
        }
        String date_string = preferences.getString(Referral.MOVEIN_DATE,
                DateUtils.format(Referral.getDefaultMoveInDate()));
        Date date = DateUtils.dateFor(date_string);
        // A stored date already in the past is replaced by Referral's default, e.g. a move-in date
        // saved for last month comes back as the default date.
        if (date.before(new Date())) {
            date = Referral.getDefaultMoveInDate();
        }
        new_ref.setMoveInDate(date);
        return new_ref;
    }

    /**
     * Removes all five referral keys, including the message that is written only under
     * SAVE_MESSAGE.
     */
    public void clearReferral() {
        SharedPreferences.Editor editor = preferences.edit();
        editor.remove(Referral.FULL_NAME);
        editor.remove(Referral.EMAIL);
        editor.remove(Referral.PHONE);
        editor.remove(Referral.MESSAGE);
        editor.remove(Referral.MOVEIN_DATE);
        editor.apply();
    }

    public void setPushEnabled(boolean enabled) {
        preferences.edit().putBoolean(PUSH_ENABLED_KEY, enabled).apply();
    }

    public boolean isPushEnabled() {
        return preferences.getBoolean(PUSH_ENABLED_KEY, NOTIFICATIONS_DEFAULT);
    }

    public boolean isRaterDisabled() {
        return preferences.getBoolean(RATER_DISABLED_KEY, false);
    }

    public void disableRater() {
        preferences.edit().putBoolean(RATER_DISABLED_KEY, true).apply();
    }

    public int getLDPViewedCount() {
        return preferences.getInt(LAUNCH_COUNT_KEY, 0);
    }

    /**
     * Starts from 0 when nothing is stored, so the first call stores 1.
     */
    public void incrementLDPViewedCount() {
        int count = preferences.getInt(LAUNCH_COUNT_KEY, 0);
        preferences.edit().putInt(LAUNCH_COUNT_KEY, count + 1).apply();
    }

    /**
     * Without a stored time the result is the epoch, so the rater reads as shown long ago.
     */
    public Date getRaterLastShownTime() {
        return new Date(preferences.getLong(LAST_SHOWN_KEY, 0));
    }

    public void updateRaterLastShownTime() {
        preferences.edit().putLong(LAST_SHOWN_KEY, System.currentTimeMillis()).apply();
    }

    /**
     * The first call stores the current time and returns it; later calls return that stored time
     * unchanged.
     */
    public Date getFirstLaunch() {
        Date launchTime = new Date(preferences.getLong(FIRST_LAUNCH_KEY, System.currentTimeMillis())
        );
        // Checked after the read, so the default just returned is exactly the value that gets
        // saved.
        if (!preferences.contains(FIRST_LAUNCH_KEY)) {
            preferences.edit().putLong(FIRST_LAUNCH_KEY, launchTime.getTime()).apply();
        }
        return launchTime;
    }

    public void incrementSessionCount() {
        int sessions = preferences.getInt(SESSION_COUNT_KEY, 0);
        preferences.edit().putInt(SESSION_COUNT_KEY, sessions + 1).apply();
    }

    public int getSessionCount() {
        return preferences.getInt(SESSION_COUNT_KEY, 0);
    }

    public void markUserActivityOccurred() {
        preferences.edit().putLong(LAST_ACTIVITY_KEY, System.currentTimeMillis()).apply();
    }

    public long getLastUserActivityTimeMillis() {
        return preferences.getLong(LAST_ACTIVITY_KEY, 0);
    }

    /**
     * With no stored event the empty string deserializes to null, which becomes Optional.absent().
     */
    public Optional<SavedSearchPromptEvent> getLastSavedSearchPromptEvent() {
        String serializedString = preferences.getString(SS_PROMPT_EVENT_KEY, "");
        SavedSearchPromptEvent event = SavedSearchPromptEvent.deSerialize(serializedString);
        return Optional.fromNullable(event);
    }

    /**
     * Overwrites any earlier event; event must be non-null because serialize() is called on it.
     */
    public void setSavedSearchPromptEvent(SavedSearchPromptEvent event) {
        preferences.edit().putString(SS_PROMPT_EVENT_KEY, event.serialize()).apply();
    }

}
