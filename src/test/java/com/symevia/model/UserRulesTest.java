/*
 * Checks when a User parsed from JSON counts as valid or logged in, and what PrefsManager stores
 * and returns for the user and the search filter.
 */
package com.symevia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symevia.HostTest;

import org.junit.Test;

/** The rules under the account jobs: when a user counts as valid or logged in, and what PrefsManager keeps. */
public class UserRulesTest extends HostTest {

    @Test
    public void validAndLoggedIn() {
        // Only the full record below is valid; a lone user_id fails, and a token with an email but
        // no id does not count as logged in.
        User empty = User.fromJSON("{}");
        assertFalse(empty.isValid());
        assertFalse(User.fromJSON("{\"user_id\":\"4\"}").isValid());
        assertFalse(User.fromJSON("{\"auth_token\":\"t\",\"email\":\"a@b.c\"}").isLoggedIn());

        User guest = User.fromJSON("{\"id\":4,\"user_id\":\"4\",\"auth_token\":\"t\",\"email\":\"\"}");
        assertTrue(guest.isValid());
        assertFalse(guest.isLoggedIn());
        // An empty email keeps a valid user a guest; setting an email makes the user logged in.
        guest.setEmail("a@b.c");
        assertTrue(guest.isLoggedIn());
    }

    @Test
    public void storedUserAndFilter() {
        PrefsManager prefs = new PrefsManager();
        prefs.saveUser(User.fromJSON("{\"id\":4,\"user_id\":\"4\",\"auth_token\":\"t\",\"email\":\"a@b.c\","
                + "\"enable_push_alerts\":false}"));
        User stored = prefs.getUser();
        assertEquals(4, stored.getId());
        assertEquals("t", stored.getAuthToken());
        assertEquals("a@b.c", stored.getEmail());
        assertFalse(stored.arePushAlertsEnabled());

        prefs.clearUser();
        assertFalse(prefs.getUser().isValid());
        // A cleared user reads back with push alerts on, which is the default.
        assertTrue(prefs.getUser().arePushAlertsEnabled());

        prefs.saveFilter("{\"a\":1}");
        assertEquals("{\"a\":1}", PrefsManager.getFilterJson());
        // Wiping the shared preferences makes the filter read back as an empty JSON object.
        PrefsManager.preferences.edit().clear().commit();
        assertEquals("{}", PrefsManager.getFilterJson());
    }
}
