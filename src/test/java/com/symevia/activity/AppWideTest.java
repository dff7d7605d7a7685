/*
 * Runs the app-wide behaviour through Robolectric: an old installed version forced to the store,
 * drawer feedback by email, a tapped push notification reopening the app, double Back to exit, and
 * session counting on resume. Each test drives real activities and dialogs, idles the main looper
 * so posted work runs, and reads results from Robolectric's started-activity, dialog and toast
 * shadows. Session state lives in PrefsManager, and a helper rewrites the last-activity time there
 * so resume sees elapsed time.
 */
package com.symevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.symevia.HostTest;
import com.symevia.R;
import com.symevia.model.PrefsManager;
import com.symevia.util.KahunaReceiver;
import com.kahuna.sdk.KahunaAnalytics;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Jobs 3, 7 and 8 of issue 8: upgrade required, feedback and push, and what every screen does. */
public class AppWideTest extends HostTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final PrefsManager prefs = new PrefsManager();

    @Test
    public void oldVersionMustUpgradeThroughTheStore() {
        // Version "0.9" is written into the installed package info, so the check at launch finds
        // the app outdated.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo("com.symevia").versionName = "0.9";
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.symevia", StartActivity.class.getName());
        StartActivity start = Robolectric.buildActivity(StartActivity.class, launch).setup().get();
        final Intent[] upgrade = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so each poll stores it in the
        // array and the upgrade screen is built from the stored intent.
        waitFor(() -> (upgrade[0] = shadowOf(start).getNextStartedActivity()) != null
                && upgrade[0].getComponent().getClassName().equals(UpgradeRequiredActivity.class.getName()));

        UpgradeRequiredActivity screen = Robolectric.buildActivity(UpgradeRequiredActivity.class, upgrade[0])
                .setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Update required", shadowOf(dialog).getTitle().toString());
        // The positive button leads to a VIEW intent on the store's market URI for this package.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent store = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.symevia", store.getDataString());
    }

    @Test
    public void feedbackFromTheDrawerAndTappedPush() {
        LoginActivity screen = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView drawer = screen.findViewById(R.id.login_left_drawer);
        // Drawer position 5 opens the rate dialog; item 1 of that dialog starts a chooser wrapping
        // a SENDTO mailto intent, and disables the rater from then on.
        drawer.performItemClick(null, 5, 5);
        AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Enjoying the app? Please rate it", shadowOf(rater).getTitle().toString());
        shadowOf(rater).clickOnItem(1);
        Intent chooser = shadowOf(screen).getNextStartedActivity();
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SENDTO, email.getAction());
        assertEquals("mailto", email.getData().getScheme());
        assertEquals("feedback@rentals-site.example", email.getData().getSchemeSpecificPart());
        assertEquals("Android app feedback (version 1.0)", email.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(prefs.isRaterDisabled());

        // The broadcast names the receiver class explicitly, and idling runs its onReceive, which
        // starts StartActivity from the application.
        app.sendBroadcast(new Intent(KahunaAnalytics.ACTION_PUSH_CLICKED).setClass(app, KahunaReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();
        Intent start = shadowOf(app).getNextStartedActivity();
        assertEquals(StartActivity.class.getName(), start.getComponent().getClassName());
    }

    @Test
    public void doubleBackToExitAndSessionCount() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity screen = controller.get();
        int sessions = prefs.getSessionCount();

        screen.onBackPressed();
        assertEquals("Press back again to exit", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // After 3 seconds the first press has expired, so the next press only shows the toast
        // again; the press right after it finishes the screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        screen.onBackPressed();
        assertFalse(screen.isFinishing());
        screen.onBackPressed();
        assertTrue(screen.isFinishing());

        // back within 30 minutes: the same session; after more than 30 minutes: a new one
        lastActivityMinutesAgo(29);
        controller.pause().resume();
        assertEquals(sessions, prefs.getSessionCount());
        lastActivityMinutesAgo(31);
        controller.pause().resume();
        assertEquals(sessions + 1, prefs.getSessionCount());
        assertTrue(System.currentTimeMillis() - prefs.getLastUserActivityTimeMillis() < 60000);
    }

    /** The app marks activity only as "now"; this sets the mark back, as if time had passed. */
    private static void lastActivityMinutesAgo(final int minutes) {
        // An anonymous subclass reaches PrefsManager's preferences field, and commit writes the
        // time at once so the following resume reads it.
        new PrefsManager() {
            {
                preferences.edit().putLong("lastActivity",
                        System.currentTimeMillis() - Duration.ofMinutes(minutes).toMillis()).commit();
            }
        };
    }
}
