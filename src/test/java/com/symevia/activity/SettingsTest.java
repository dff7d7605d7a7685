/*
 * Drives the settings screen, the legal document screen and the developer options screen under
 * Robolectric and checks both what each shows and what it saves. Rows are tapped through the
 * preference fragment's list by the click helper, which idles the main looper and returns the
 * activity the tap started. The PrefsManager field reads back the values the screens write, so
 * assertions compare the visible state with the saved state. Legal documents and guest tokens
 * arrive asynchronously, so those checks poll with waitFor before reading the views.
 */
package com.symevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.preference.EditTextPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.SwitchPreference;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.symevia.HostTest;
import com.symevia.R;
import com.symevia.model.PrefsManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** Jobs 4, 5 and 6 of issue 8: settings, legal documents and developer options. */
public class SettingsTest extends HostTest {

    /**
     * Used only to read back what the screens saved, such as the push flag, the user and the
     * session count.
     */
    private final PrefsManager prefs = new PrefsManager();

    @Test
    public void pushSwitchReachesKahunaAndLinksLeadOn() {
        ActivityController<SettingsActivity> controller = Robolectric.buildActivity(SettingsActivity.class).setup();
        SettingsActivity screen = controller.get();
        // The fragment is looked up by the tag the activity adds it under; with any other tag this
        // would be null and every later step would fail.
        PreferenceFragment fragment =
                (PreferenceFragment) screen.getFragmentManager().findFragmentByTag("Push Preferences");
        SwitchPreference push = (SwitchPreference) fragment.findPreference(SettingsActivity.PUSH_ENABLED_KEY);
        // Push starts out on, so the single tap below turns it off.
        assertTrue(push.isChecked());

        // Clearing the log first makes the analytics message the first entry for its tag, which
        // the index 0 read depends on.
        ShadowLog.clear();
        click(fragment, push);
        assertFalse(prefs.isPushEnabled());
        // The analytics message is only checked after pause, so the test expects the change to be
        // reported when the screen pauses rather than at the tap itself.
        controller.pause();
        assertEquals("push disabled", ShadowLog.getLogsForTag("KahunaAnalytics").get(0).msg);
        controller.resume();

        // Positions 1 and 4 are the terms row and the developer row; the click helper taps by
        // preference order, so these positions must match the list rows.
        Intent terms = click(fragment, fragment.getPreferenceScreen().getPreference(1));
        assertEquals(LegalViewActivity.class.getName(), terms.getComponent().getClassName());
        assertEquals("Terms", terms.getStringExtra("legalView"));
        Intent developer = click(fragment, fragment.getPreferenceScreen().getPreference(4));
        assertEquals(DeveloperOptionsActivity.class.getName(), developer.getComponent().getClassName());

        // a re-created screen shows its preferences once
        controller.recreate();
        // Exactly one child shows that the re-created activity did not stack a second preference
        // fragment on top of the restored one.
        assertEquals(1, ((ViewGroup) controller.get().findViewById(R.id.settings_frame)).getChildCount());
    }

    @Test
    public void legalDocuments() {
        LegalViewActivity terms = legal("Terms");
        WebView web = terms.findViewById(R.id.legal_webview);
        // The document loads off the main thread, so the test polls until the web view's shadow
        // records a load.
        waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("<h1>Terms of Use</h1>"));
        // The spinner must be hidden once the document has shown.
        assertEquals(View.GONE, terms.findViewById(R.id.legal_spinner_layout).getVisibility());
        assertEquals("Terms of Use", terms.getTitle().toString());

        LegalViewActivity privacy = legal("Privacy");
        WebView privacyWeb = privacy.findViewById(R.id.legal_webview);
        waitFor(() -> shadowOf(privacyWeb).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(privacyWeb).getLastLoadDataWithBaseURL().data.contains("<h1>Privacy Policy</h1>"));

        LegalViewActivity play = legal("Play");
        // This document goes to a text view, while the web view stays hidden.
        TextView licence = play.findViewById(R.id.legal_textview);
        waitFor(() -> licence.getText().length() > 0);
        assertTrue(licence.getText().toString().startsWith("Google Play services"));
        assertEquals(View.GONE, play.findViewById(R.id.legal_webview).getVisibility());
    }

    @Test
    public void developerOptions() {
        // the guest that the app's first saved-search sync registers
        prefs.clearUser();
        // Polls until the guest is registered, so first holds a real token before the endpoint
        // changes.
        waitFor(() -> prefs.getUser().isValid());
        String first = prefs.getUser().getAuthToken();
        DeveloperOptionsActivity screen = Robolectric.buildActivity(DeveloperOptionsActivity.class).setup().get();
        ListPreference server = (ListPreference) screen.findPreference(DeveloperOptionsActivity.ENDPOINT_KEY);
        EditTextPreference token = (EditTextPreference) screen.findPreference(DeveloperOptionsActivity.AUTH_TOKEN_KEY);
        assertEquals("Prod", server.getSummary().toString());

        // The summary changes at once, but the new guest token arrives later; the two waits below
        // allow for the token row's summary catching up after the stored user changes.
        server.setValue("edge.rentals-site.example");
        assertEquals("Edge", server.getSummary().toString());
        waitFor(() -> !first.equals(prefs.getUser().getAuthToken()) && prefs.getUser().isValid());
        String guest = prefs.getUser().getAuthToken();
        waitFor(() -> guest.equals(String.valueOf(token.getSummary())));
        assertFalse(prefs.getUser().isLoggedIn());

        // A typed token is written straight into the stored user, so no wait is needed.
        token.setText("chosen-token");
        assertEquals("chosen-token", prefs.getUser().getAuthToken());
        assertEquals("chosen-token", token.getSummary().toString());

        int sessions = prefs.getSessionCount();
        ListView list = screen.findViewById(android.R.id.list);
        // The row at position 2 is expected to start a new session, raising the count by exactly
        // one.
        list.performItemClick(null, 2, 2);
        assertEquals(sessions + 1, prefs.getSessionCount());
    }

    /**
     * Sends the document name as the legalView extra, the same extra the settings rows put on
     * their intents.
     */
    private static LegalViewActivity legal(String view) {
        return Robolectric.buildActivity(LegalViewActivity.class,
                new Intent().putExtra("legalView", view)).setup().get();
    }

    /** Taps the preference's row and returns the screen it started, if any. */
    private static Intent click(PreferenceFragment fragment, Preference preference) {
        ListView list = fragment.getView().findViewById(android.R.id.list);
        // The preference's order is used as its list position, so this helper assumes the two
        // match.
        int position = preference.getOrder();
        list.performItemClick(null, position, position);
        // Idling runs the work the click posted; without it the started intent might not be
        // recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        // Returns null when the tap started nothing.
        return shadowOf(fragment.getActivity()).getNextStartedActivity();
    }
}
