/*
 * Runs the account screen end to end against the server: signing up, logging out to a fresh guest,
 * logging back in, and the dialogs that bad input or server errors bring. Each test starts as a
 * guest set up in the before hook. A new screen is opened with open whenever the app's user has
 * changed, since the screen shows the form for the user it was built with. The dialog helpers read
 * the latest alert dialog, so each check must follow the action that shows it.
 */
package com.symevia.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.symevia.HostTest;
import com.symevia.R;
import com.symevia.activity.LoginActivity;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;
import com.symevia.model.datastore.DataManager;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.UUID;

/** Job 1 of issue 8: sign up, log in and log out through the Account screen. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest extends HostTest {

    private final PrefsManager prefs = new PrefsManager();
    /**
     * Random for each test instance, because each test signs up and a reused address would hit the
     * already-taken error.
     */
    private final String email = "renter-" + UUID.randomUUID() + "@example.com";

    @Before
    public void guest() {
        // Every test begins from a registered guest, so sign-up and logout act on a known starting
        // user.
        startAsGuest();
    }

    @Test
    public void signUpLogOutAndLogBackIn() throws Exception {
        LoginActivity screen = open();
        LoginFragment form = (LoginFragment) screen.getFragmentManager().findFragmentByTag("login");
        // The fragment's own data manager is used, so the favourites added and counted here are
        // the ones that logout clears and login restores.
        DataManager favorites = form.dataManager;
        favorites.clearFavorites(); // the database outlives each test's app, as the preferences do
        screenshot(screen, "login-form");

        submit(screen, email, "secret");
        waitFor(screen::isFinishing);
        User user = prefs.getUser();
        assertTrue(user.isLoggedIn());
        assertEquals(email, user.getEmail());
        // Kept to prove that the second login brings back the same account token.
        String token = user.getAuthToken();

        // a favourite kept on the server for this account
        favorites.addFavorite("1101");
        favorites.updateAllServerFavorites();
        // A fixed pause, because nothing here signals when the upload ends; the later count of one
        // depends on the favourite having reached the server.
        Thread.sleep(500);

        // A fresh screen now shows the logout view, because the app's user is logged in.
        screen = open();
        assertEquals(email, ((TextView) screen.findViewById(R.id.logout_email)).getText().toString());
        screen.findViewById(R.id.logout_button).performClick();
        waitFor(screen::isFinishing);
        User guest = prefs.getUser();
        assertFalse(guest.isLoggedIn());
        assertTrue(guest.isValid());
        // Logout swaps in a new guest with its own token and clears the favourites held on the
        // device.
        assertNotEquals(token, guest.getAuthToken());
        assertEquals(0, favorites.getNumFavorites());

        screen = open();
        // The menu item switches the form from sign-up to log-in, as the button text then
        // confirms.
        shadowOf(screen).clickMenuItem(R.id.login_menu_item);
        assertEquals("Log in", ((Button) screen.findViewById(R.id.login_button)).getText().toString());
        submit(screen, email, "secret");
        waitFor(screen::isFinishing);
        assertEquals(token, prefs.getUser().getAuthToken());
        // The favourite kept on the server comes back after the second login.
        assertEquals(1, favorites.getNumFavorites());
    }

    @Test
    public void formsRefuseBadInput() {
        LoginActivity screen = open();
        // A guest is shown the sign-up form first.
        assertEquals("Sign up", ((Button) screen.findViewById(R.id.login_button)).getText().toString());
        assertTrue(shadowOf(screen).getOptionsMenu().findItem(R.id.login_menu_item).isVisible());

        submit(screen, "", "secret");
        // Checked with no wait, so an empty field is expected to show its dialog at once, before
        // any request is sent.
        assertDialog("Invalid email");
        submit(screen, "renter@example.com", "");
        assertDialog("Invalid password");

        submit(screen, email, "secret");
        waitFor(screen::isFinishing);
        // Clearing the user makes the next screen a sign-up form again, for the address that was
        // just registered.
        prefs.clearUser();
        screen = open();
        submit(screen, email, "other");
        // Server errors come back asynchronously, so the test polls for the dialog by its title.
        waitFor(() -> dialogTitled("Sign up failed"));
        assertEquals("Email has already been taken", message());

        shadowOf(screen).clickMenuItem(R.id.login_menu_item);
        submit(screen, email, "wrong");
        waitFor(() -> dialogTitled("Login failed"));
        assertEquals("Invalid email or password.", message());
        // A failed login leaves the screen open.
        assertFalse(screen.isFinishing());

        screen.findViewById(R.id.forgot_button).performClick();
        Intent web = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, web.getAction());
        assertEquals("https://www.rentals.example/forgot_password", web.getDataString());
    }

    @Test
    public void recreatedFormAndOfflineLogoutStillCloseTheScreen() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        controller.recreate();
        LoginActivity screen = controller.get();
        // One child after re-creation shows that the form fragment was not added twice.
        assertEquals(1, ((ViewGroup) screen.findViewById(R.id.login_frag_layout)).getChildCount());
        submit(screen, email, "secret");
        waitFor(screen::isFinishing);

        // no guest can be fetched: the server is out of reach
        screen = open();
        // Requests are sent through a local proxy setting so that fetching a new guest fails.
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", "9");
        try {
            screen.findViewById(R.id.logout_button).performClick();
            waitFor(screen::isFinishing);
        } finally {
            // Cleared in finally so that a failed wait does not leave later tests unable to reach
            // the server.
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        // With no guest fetched, the user is left cleared and invalid, yet the screen still
        // closes.
        assertFalse(prefs.getUser().isValid());
    }

    /** Opens the Account screen as the drawer does, for the user the app holds now. */
    private LoginActivity open() {
        ActivityController<LoginActivity> controller = Robolectric.buildActivity(LoginActivity.class).setup();
        return controller.get();
    }

    private static void submit(LoginActivity screen, String email, String password) {
        ((EditText) screen.findViewById(R.id.login_email)).setText(email);
        ((EditText) screen.findViewById(R.id.login_password)).setText(password);
        // The click submits in whichever mode the form is in, sign-up or log-in.
        screen.findViewById(R.id.login_button).performClick();
    }

    private static boolean dialogTitled(String title) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // A null latest dialog means none has shown yet; the isShowing check stops an earlier,
        // dismissed dialog from matching.
        return dialog != null && dialog.isShowing()
                && title.equals(shadowOf(dialog).getTitle().toString());
    }

    private static void assertDialog(String title) {
        assertTrue(title, dialogTitled(title));
        // Dismissed so that the next submit starts with no dialog on screen.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }
}
