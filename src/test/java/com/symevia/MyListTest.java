/*
 * Runs My List end to end against the test run's server. guest registers a fresh guest and waits
 * for the first saved-search overview, and the helpers read the server's favourites through
 * FavoritesAPI and the local table through the DB helper's DAO so each test can compare both
 * sides. myList checks MyFavoritesActivity's empty state, login banner, rows and row clicks;
 * favouritesSync checks that stars made through SyncManager stay pending locally and are pushed
 * when the screen pauses. Both rely on waitFor to let network answers and the main looper run
 * between steps.
 */
package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symevia.activity.LDPActivity;
import com.symevia.activity.MyFavoritesActivity;
import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.events.SavedSearchEvent;
import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.ApartmentListDBHelper;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.datastore.LocalFavorite;
import com.symevia.util.ALIntents;
import com.symevia.view.NavDrawer;


import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.time.Duration;
import java.util.Arrays;
import java.util.Map;
import java.util.TreeMap;
import java.util.TreeSet;

import rx.Subscription;

/** My List and the favourites' sync with the server (issue 7, jobs 1 and 2). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyListTest extends HostTest {


    /**
     * Starts as a new guest, as a fresh install does: the first saved-search sync, sent without a
     * user token, is refused (401, code 10060) and registers a guest, which then syncs again. Local
     * favourites and the prefs (static in the app, so kept from earlier tests) are reset first.
     */
    static PrefsManager guest() {
        PrefsManager prefs = new PrefsManager();
        prefs.clearUser();
        // The banner flag is turned back on, so a guest sees the banner even after a test that
        // dismissed it.
        prefs.enableLoginBanner();
        get(DataManager.class).clearFavorites();
        // Written from the subject's callback; an array because the lambda cannot assign a local.
        boolean[] synced = {false};
        // Any OVERVIEW event marks the sync done, and |= keeps the flag true once set even if
        // later events differ.
        Subscription overview = get(SavedSearchSyncManager.class).getOverviewSubject()
                .subscribe(event -> synced[0] |= event.type() == SavedSearchEvent.EventType.OVERVIEW);
        waitFor(() -> synced[0]);
        // Unsubscribing stops later events from reaching this finished call.
        overview.unsubscribe();
        // A non-empty auth token shows the guest registration finished.
        assertFalse(prefs.getUser().getAuthToken().isEmpty());
        return prefs;
    }

    /** The server's favourites of the user: rental id to favourite id. */
    static Map<String, Integer> serverFavorites() {
        // Filled by the success callback; an error answer throws an AssertionError from the error
        // callback.
        final FavoritesResponse[] got = new FavoritesResponse[1];
        get(FavoritesAPI.class).getFavorites(r -> got[0] = r, e -> { throw new AssertionError(e); }, "test");
        waitFor(() -> got[0] != null);
        // TreeMap sorts by rental id, so maps compare and print in a fixed order.
        Map<String, Integer> ids = new TreeMap<>();
        for (FavoritesResponse.ServerFavorite f : got[0].getFavorites().getListings()) {
            // A rental listed twice keeps its last favourite id.
            ids.put(f.getRentalId(), f.getFavoriteId());
        }
        return ids;
    }

    /** The local favourites table: rental id to pending action and favourite id. */
    static Map<String, String> localFavorites() throws Exception {
        Map<String, String> rows = new TreeMap<>();
        for (LocalFavorite f : get(ApartmentListDBHelper.class).getFavoritesDao().queryForAll()) {
            // Each row prints as action then id, such as CREATE null for an unpushed star or NONE
            // 7 for one the server holds as favourite 7.
            rows.put(f.getRentalId(), f.getPendingAction() + " " + f.getFavoriteId());
        }
        return rows;
    }

    /**
     * Whether the image view shows a downloaded picture. Volley's ImageLoader hands bitmaps over
     * 100 ms later in looper time, which waitFor alone doesn't advance.
     */
    static boolean pictureIn(ImageView view) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Both checks are needed: a BitmapDrawable may hold no bitmap, and any other drawable type
        // returns false.
        return view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap() != null;
    }

    static String drawerCount(ListView drawer, NavDrawer.DrawerItem item) {
        // The row is built fresh from the adapter at the item's position, so the count reflects
        // the adapter's data even if the row is off screen.
        View row = drawer.getAdapter().getView(item.getPosition(), null, drawer);
        return ((TextView) row.findViewById(R.id.nav_drawer_count)).getText().toString();
    }

    @Test
    public void myList() throws Exception {
        PrefsManager prefs = guest();
        DataManager data = get(DataManager.class);
        // setup runs create, start and resume, so the screen starts loading at once.
        ActivityController<MyFavoritesActivity> controller =
                Robolectric.buildActivity(MyFavoritesActivity.class).setup();
        MyFavoritesActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.list_listview);
        View empty = activity.findViewById(R.id.list_empty_image);
        View banner = activity.findViewById(R.id.list_login_banner);

        // none yet: the empty image, and for a guest the login banner
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, banner.getVisibility());

        // the server holds two favourites that this phone has forgotten
        data.addFavorite("1101");
        data.addFavorite("u2202");
        // Pushes the pending CREATE rows; the wait polls the server until both exist.
        data.updateAllServerFavorites();
        waitFor(() -> serverFavorites().size() == 2);
        // Clearing afterwards leaves only the server's copies, which the screen must fetch.
        data.clearFavorites();

        // Pausing and resuming makes the screen fetch again; the server's rows are then merged
        // into the table as NONE with the server's ids.
        controller.pause().resume();
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(View.INVISIBLE, empty.getVisibility());
        assertTrue(data.isFavorite("1101") && data.isFavorite("u2202"));
        assertEquals("{1101=NONE " + serverFavorites().get("1101") + ", u2202=NONE "
                + serverFavorites().get("u2202") + "}", localFavorites().toString());
        // The first row's picture loads asynchronously, so the screenshot waits until it is drawn.
        waitFor(() -> pictureIn(list.getChildAt(0).findViewById(R.id.SRPCell_image)));
        screenshot(activity, "mylist");

        // a row opens its listing
        String first = ((FavoritesResponse.ServerFavorite) list.getAdapter().getItem(0)).getRentalId();
        // A null view at position 0 still triggers the list's item listener for the first row.
        list.performItemClick(null, 0, 0);
        Intent ldp = nextStarted(activity);
        // The started intent names LDPActivity and carries the clicked row's rental id under
        // LDP_KEY.
        assertEquals(LDPActivity.class.getName(), ldp.getComponent().getClassName());
        assertEquals(first, ldp.getStringExtra(ALIntents.LDP_KEY));

        // the banner's exit hides it for good
        activity.findViewById(R.id.list_login_banner_exit).performClick();
        assertEquals(View.INVISIBLE, banner.getVisibility());
        // The dismissal is kept in the prefs, which is how a later screen knows to hide the
        // banner.
        assertFalse(prefs.shouldShowLoginBanner());
        // A second MyFavoritesActivity shows that the hidden banner outlasts the first screen.
        MyFavoritesActivity again = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        ListView againList = again.findViewById(R.id.list_listview);
        // Waiting for its rows means the new screen finished loading before its banner is checked.
        waitFor(() -> againList.getAdapter().getCount() == 2);
        assertEquals(View.INVISIBLE, again.findViewById(R.id.list_login_banner).getVisibility());
    }

    @Test
    public void favouritesSync() throws Exception {
        guest();
        // SyncManager comes from the same object graph as the screen's singletons, so its stars
        // reach the DataManager the screen reads.
        SyncManager stars = get(SyncManager.class);
        ActivityController<MyFavoritesActivity> controller =
                Robolectric.buildActivity(MyFavoritesActivity.class).setup();
        ListView drawer = controller.get().findViewById(R.id.mylist_left_drawer);
        ListView list = controller.get().findViewById(R.id.list_listview);
        // Waiting for the empty state ends the screen's first load before the stars below are
        // made.
        waitFor(() -> controller.get().findViewById(R.id.list_empty_image).getVisibility() == View.VISIBLE);

        // three stars, kept locally until the screen pauses
        stars.onFavoriteAction("1101");
        stars.onFavoriteAction("1102");
        stars.onFavoriteAction("u2203");
        // All three count though none is on the server yet.
        assertEquals("3", drawerCount(drawer, NavDrawer.DrawerItem.FAVORITES));
        assertEquals("{1101=CREATE null, 1102=CREATE null, u2203=CREATE null}", localFavorites().toString());
        controller.pause();
        // Pausing pushes the CREATE rows; once none is left, each has a server id.
        waitFor(() -> !localFavorites().toString().contains("CREATE"));
        // Kept for the expected ids below, since the server's list shrinks later.
        Map<String, Integer> server = serverFavorites();
        assertEquals(new TreeSet<>(Arrays.asList("1101", "1102", "u2203")), server.keySet());
        assertEquals("{1101=NONE " + server.get("1101") + ", 1102=NONE " + server.get("1102")
                + ", u2203=NONE " + server.get("u2203") + "}", localFavorites().toString());

        // two stars removed; one of them the server has already dropped (400, code 10070)
        controller.resume();
        // Resuming fetches again, so the list shows the three server favourites.
        waitFor(() -> list.getAdapter().getCount() == 3);
        boolean[] gone = {false};
        get(FavoritesAPI.class).deleteFavorite(server.get("1102"), r -> gone[0] = true, null);
        // 1102 is deleted through the API directly, so the local table still holds it as NONE.
        waitFor(() -> gone[0]);
        stars.onFavoriteAction("1101");
        // Unstarring settled rows marks them DELETE rather than removing them.
        stars.onFavoriteAction("1102");
        // Only u2203 counts; DELETE rows are left out.
        assertEquals("1", drawerCount(drawer, NavDrawer.DrawerItem.FAVORITES));
        assertTrue(localFavorites().get("1102").startsWith("DELETE"));
        controller.pause();
        // After the pause both deletes are sent, and the table settling at one row shows the
        // refused delete of 1102 was dropped locally too.
        waitFor(() -> localFavorites().size() == 1);
        assertNotNull(localFavorites().get("u2203"));
        // u2203 keeps the favourite id it got when first pushed.
        assertEquals(server.get("u2203"), serverFavorites().get("u2203"));
        assertEquals(1, serverFavorites().size());
    }
}
