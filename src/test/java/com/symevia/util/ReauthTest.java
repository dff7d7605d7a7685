/*
 * Robolectric tests of how AuthErrorListener handles refused requests. A 401 whose JSON body
 * carries code 10060 either starts UpdateUserActivity (UI_BLOCK) or, in BACKGROUND, starts nothing
 * and still replaces the saved user's token. Code 10080 starts UpgradeRequiredActivity in both
 * modes, and any other code, status or unreadable body only reaches the wrapped listener. The
 * first test goes through a real detail page opened with a saved token of "stale"; the second
 * calls the listener directly with bodies built by refusal. Both read the saved user through prefs
 * and pop started intents from shadowOf(app), so each check takes the intents it expects off the
 * queue.
 */
package com.symevia.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;

import com.android.volley.NetworkResponse;
import com.android.volley.VolleyError;
import com.symevia.HostTest;
import com.symevia.activity.LDPActivity;
import com.symevia.activity.UpdateUserActivity;
import com.symevia.activity.UpgradeRequiredActivity;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.response.ErrorResponseHandler;
import com.symevia.model.PrefsManager;
import com.symevia.model.User;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.charset.StandardCharsets;
import java.util.Collections;

/** Job 2 of issue 8: a refused user token gets a new guest; a refused app token asks for an upgrade. */
public class ReauthTest extends HostTest {

    /**
     * The waits below poll getUser for tokens the app code writes, so the test relies on this
     * instance seeing the user the app saves.
     */
    private final PrefsManager prefs = new PrefsManager();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void refusedTokenOnTheDetailPageGetsNewGuest() {
        // the guest that the app's first saved-search sync registers, then a token the server refuses
        startAsGuest();
        // The waits below detect a re-registration by the token no longer being "stale".
        prefs.saveUser(User.fromJSON("{\"user_id\":\"9\",\"auth_token\":\"stale\"}"));

        Robolectric.buildActivity(LDPActivity.class,
                new Intent(app, LDPActivity.class).putExtra(ALIntents.LDP_KEY, "1101")).setup();
        // the referral form's refusal blocks the screen with UpdateUserActivity ...
        final Intent[] update = new Intent[1];
        // Each poll pops one started intent, so any activity started before UpdateUserActivity is
        // skipped. The one-slot array keeps the matching intent for building the activity later,
        // because a lambda can only write to a captured array, not to a local.
        waitFor(() -> (update[0] = shadowOf(app).getNextStartedActivity()) != null
                && update[0].getComponent().getClassName().equals(UpdateUserActivity.class.getName()));
        // ... and the viewed-listing mark's refusal registers a guest in the background; a later
        // refusal of the page's may register one more: wait until a second passes with none
        waitFor(() -> !prefs.getUser().getAuthToken().equals("stale"));
        // The loop ends only after a full quiet second in which the token did not change. For
        // example, if token A is read and a later refusal registers B within that second, B
        // differs from A and another round waits on B.
        AccountAPI accountAPI = get(AccountAPI.class);
        String background;
        do {
            background = prefs.getUser().getAuthToken();
            long quiet = System.currentTimeMillis() + 1000;
            // The condition also requires that no login is running, so a registration still in
            // flight holds the wait open past the second.
            waitFor(() -> System.currentTimeMillis() > quiet && !accountAPI.isLoginInProgress());
        } while (!background.equals(prefs.getUser().getAuthToken()));

        // Robolectric only records the start, so the activity is built from the popped intent;
        // setup runs its creation, which shows the update dialog checked below.
        UpdateUserActivity blocking = Robolectric.buildActivity(UpdateUserActivity.class, update[0]).setup().get();
        // the detail page's own dialogs may come later: take the newest progress dialog
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
                .filter(shown -> shown instanceof ProgressDialog).reduce((a, b) -> b).get();
        assertEquals("Updating your account…", shadowOf(dialog).getTitle().toString());
        waitFor(blocking::isFinishing);
        assertTrue(prefs.getUser().isValid());
        // The blocking screen's update replaced the token that the background registrations left.
        assertNotEquals(background, prefs.getUser().getAuthToken());
    }

    @Test
    public void errorCodesOfRefusals() {
        // ErrorResponseHandler reads both values from the JSON body that refusal builds.
        assertEquals(10060, new ErrorResponseHandler(refusal(401, 10060)).getCode());
        assertEquals("refused", new ErrorResponseHandler(refusal(401, 10060)).getError());

        // Kept so the end of the test can tell that the background mode replaced the token.
        User before = prefs.getUser();
        // One-slot holder that the recording listener fills, so the test can read the last error
        // passed on.
        final VolleyError[] passedOn = new VolleyError[1];
        Listener passOn = new Listener(passedOn);

        // another 401 code and other statuses only reach the wrapped listener
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.UI_BLOCK).onErrorResponse(refusal(401, 10070));
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.UI_BLOCK).onErrorResponse(refusal(422, 10080));
        assertNull(shadowOf(app).getNextStartedActivity());
        assertEquals(422, passedOn[0].networkResponse.statusCode);
        // a markup error page, as a proxy sends, has no code to read: it is only passed on
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.UI_BLOCK).onErrorResponse(new VolleyError(
                new NetworkResponse(401, "<html><body>Unauthorized</body></html>".getBytes(StandardCharsets.UTF_8),
                        Collections.<String, String>emptyMap(), false)));
        // Still nothing started: a body without a readable code does not count as a refusal.
        assertNull(shadowOf(app).getNextStartedActivity());

        // Only 401 with code 10060 in UI_BLOCK mode brings up the blocking screen.
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.UI_BLOCK).onErrorResponse(refusal(401, 10060));
        assertEquals(UpdateUserActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // 10080 asks for the upgrade in either mode
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.BACKGROUND).onErrorResponse(refusal(401, 10080));
        assertEquals(UpgradeRequiredActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Unlike UI_BLOCK, BACKGROUND starts no activity for 10060 yet still replaces the token,
        // as the wait below shows.
        new AuthErrorListener(passOn, AuthErrorListener.UpdateMode.BACKGROUND).onErrorResponse(refusal(401, 10060));
        assertNull(shadowOf(app).getNextStartedActivity());
        waitFor(() -> !prefs.getUser().getAuthToken().equals(before.getAuthToken()));
        assertTrue(prefs.getUser().isValid());
    }

    /**
     * Builds a refusal like the server's. For example, (401, 10060) gives status 401 with body
     * {"error":"refused","code":10060}, no headers and notModified false.
     */
    private static VolleyError refusal(int status, int code) {
        byte[] body = ("{\"error\":\"refused\",\"code\":" + code + "}").getBytes(StandardCharsets.UTF_8);
        return new VolleyError(new NetworkResponse(status, body, Collections.<String, String>emptyMap(), false));
    }

    /**
     * Stores the last error it receives in slot 0 of the array it shares with the test.
     */
    private static class Listener implements com.android.volley.Response.ErrorListener {
        private final VolleyError[] last;

        Listener(VolleyError[] last) {
            this.last = last;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            last[0] = error;
        }
    }
}
