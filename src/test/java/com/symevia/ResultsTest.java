/*
 * Robolectric tests for the search results screen: the list, the map mode, favourite stars, the
 * round trip through the filter screen, the saved-search and app-rater prompts, and the navigation
 * drawer, plus plain rules of the boundary search cache, listing strings and prompt thresholds.
 * Every test starts from freshInstall, which wipes the static preferences and local favourites and
 * stores the DC filter; screen tests then call open(), which waits for a guest auth token before
 * anything is asserted. Private state (the activity's filter, the cache's filter and request
 * queue, the static preferences) is reached by reflection. Helpers such as loadedList, showMap and
 * serverFavorites wait for asynchronous loads, so assertions only see settled views and server
 * state.
 */
package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.SystemClock;
import android.support.v4.widget.DrawerLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.symevia.activity.LDPActivity;
import com.symevia.activity.MyFavoritesActivity;
import com.symevia.activity.SRPActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.api.request.SearchRequest;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.fragment.MapFragment;
import com.symevia.fragment.arrayadapter.SRPArrayAdapter;
import com.symevia.model.PrefsManager;
import com.symevia.model.SavedSearchPromptEvent;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.model.cache.BoundaryLruSearchResultCache;
import com.symevia.model.listing.SRPListing;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.ALIntents;
import com.symevia.util.DateUtils;
import com.symevia.view.AppRater;
import com.symevia.view.NavDrawer;
import com.symevia.view.SavedSearchPrompt;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import com.android.volley.NoConnectionError;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.google.gson.Gson;


import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** Search results: list, map, stars, filter, prompts and drawer (issue 4). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResultsTest extends HostTest {
    /**
     * Point tapped on the map to hit the pin of the listing titled "The Ashford" (rental 1101),
     * which lies inside the DC box that the results load.
     */
    static final LatLng ASHFORD = new LatLng(38.9105, -77.0365);
    /**
     * Saved filter that every test starts from: a centre, zoom 12 and a summary box; map() expects
     * zoom 12 on the camera and again after returning to the list.
     */
    static final String DC = "{\"locationName\":\"Washington, DC\",\"hasValidLocation\":true,"
            + "\"position\":{\"latitude\":38.9072,\"longitude\":-77.0364},\"zoomLevel\":12,"
            + "\"summaryBounds\":{\"southwest\":{\"latitude\":38.8392,\"longitude\":-77.0984},"
            + "\"northeast\":{\"latitude\":38.9752,\"longitude\":-76.9744}}}";

    /**
     * Kept so tests can drive the lifecycle (pause, resume, stop, destroy) of the screen that
     * open() built.
     */
    ActivityController<SRPActivity> controller;
    SRPActivity activity;
    /**
     * Built in freshInstall only after the preferences are cleared, so its counters start from
     * zero in every test.
     */
    PrefsManager prefs;


    /** The app's filter, a singleton of the graph that the screens are injected from. */
    Filter appFilter() throws Exception {
        // Reads the activity's private filter; it needs open() to have set activity, since reading
        // an instance field from a null receiver throws NullPointerException.
        Field field = SRPActivity.class.getDeclaredField("filter");
        field.setAccessible(true);
        return (Filter) field.get(activity);
    }

    /** The app's preferences; static in PrefsManager, so they outlive a test unless cleared. */
    static SharedPreferences preferences() throws Exception {
        // The field is static, so it is read with a null receiver.
        Field field = PrefsManager.class.getDeclaredField("preferences");
        field.setAccessible(true);
        return (SharedPreferences) field.get(null);
    }

    /** A fresh install that has searched Washington, DC: no other prefs, no local favourites. */
    @Before
    public void freshInstall() throws Exception {
        // commit() writes synchronously, so the wipe has landed before the new PrefsManager reads
        // it and the DC filter is saved.
        preferences().edit().clear().commit();
        get(DataManager.class).clearFavorites();
        prefs = new PrefsManager();
        prefs.saveFilter(DC);
    }

    /** Opens the results; the guest user that the first sync registers is waited for. */
    void open() {
        // setup() runs the activity through create, start and resume, so the first results load
        // and the first sync begin here.
        controller = Robolectric.buildActivity(SRPActivity.class).setup();
        activity = controller.get();
        // A non-empty token means the guest registration finished; tests that query server
        // favourites or saved searches rely on it.
        waitFor(() -> !prefs.getUser().getAuthToken().isEmpty());
    }


    static int drawableRes(View image) {
        // Gives the resource id the image's drawable was made from, so a star's state can be
        // compared with R.drawable ids; the view must be an ImageView.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    /** The list's rows, waiting until the first one shows its photo. */
    static ListView loadedList(Activity activity) {
        ListView list = activity.findViewById(R.id.list_listview);
        // A row whose spinner is no longer visible has its photo loaded, so row text and images
        // can be checked without racing the image load.
        waitFor(() -> list.getChildCount() > 0
                && list.getChildAt(0).findViewById(R.id.SRPCell_spinner).getVisibility() != View.VISIBLE);
        return list;
    }

    static void tap(View view, Point p) {
        // Both events share the down time t; the up follows 50 ms later at the same point, which
        // reads as a single tap.
        long t = SystemClock.uptimeMillis();
        // Events go straight to the given view, so p is in that view's own pixel coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, p.x, p.y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, p.x, p.y, 0));
    }

    /** Taps a pin: just above the point, on the pin's head. */
    static void tapPin(SupportMapFragment mapFrag, LatLng where) {
        // The projection turns the pin's position into pixels within the map view, which only
        // works once showMap has waited for a laid-out map.
        Point p = mapFrag.getMap().getProjection().toScreenLocation(where);
        // Moving 12 pixels up from the anchor lands on the pin's head instead of the tip at the
        // exact point.
        tap(mapFrag.getView(), new Point(p.x, p.y - 12));
    }

    static void assertOpensListing(Activity from, String rentalId) {
        // Takes the next started intent, so each call checks exactly one navigation.
        Intent ldp = nextStarted(from);
        assertEquals(LDPActivity.class.getName(), ldp.getComponent().getClassName());
        assertEquals(rentalId, ldp.getStringExtra(ALIntents.LDP_KEY));
    }

    @Test
    public void list() throws Exception {
        open();
        ListView list = loadedList(activity);
        SRPArrayAdapter adapter = (SRPArrayAdapter) list.getAdapter();
        LatLngBounds bounds = appFilter().getMapBounds();
        // More than 20 rows, and each pin must fall inside the box the filter holds after loading.
        assertTrue(adapter.getCount() > 20);
        for (int i = 0; i < adapter.getCount(); i++) {
            assertTrue(bounds.contains(((SearchPin) adapter.getItem(i)).getPosition()));
        }
        View row = list.getChildAt(0);
        assertEquals("The Ashford", text(row, R.id.SRPCell_title_textview));
        assertEquals("Dupont Circle", text(row, R.id.SRPCell_neighborhood_textview));
        assertEquals("$1650", text(row, R.id.SRPCell_price_textview));
        assertEquals("Studio - 2 Beds from", text(row, R.id.SRPCell_beds_textview));
        assertNotNull(((ImageView) row.findViewById(R.id.SRPCell_image)).getDrawable());
        assertEquals(View.VISIBLE, row.findViewById(R.id.SRPCell_favs_image).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.list_empty_image).getVisibility());
        // more than 50 pins, first time: the coach mark until tapped, then never again
        View coach = activity.findViewById(R.id.list_coachmarks);
        // The coach mark needs both more than 50 pins and a first viewing.
        assertTrue(adapter.getCount() > 50 && coach.getVisibility() == View.VISIBLE);
        screenshot(activity, "coachmark");
        coach.performClick();
        assertEquals(View.GONE, coach.getVisibility());
        // Pause and resume reload the results; the coach stays gone once tapped.
        controller.pause().resume();
        waitFor(() -> activity.findViewById(R.id.list_spinner).getVisibility() != View.VISIBLE);
        assertEquals(View.GONE, coach.getVisibility());
        screenshot(activity, "list");

        // the second page fills in when its rows are reached
        SearchPin last = (SearchPin) adapter.getItem(adapter.getCount() - 1);
        // The last row's pin is not yet active, i.e. the second page has not loaded; scrolling to
        // it must start that load.
        assertFalse(adapter.isActive(last.getId()));
        list.setSelection(adapter.getCount() - 1);
        waitFor(() -> adapter.isActive(last.getId()));

        // a row opens its listing
        list.performItemClick(null, 0, 0);
        assertOpensListing(activity, "1101");

        // a place without listings shows the empty image
        appFilter().setPositionWithDefaultZoomAndBounds(new LatLng(40.5, -78.5));
        controller.pause().resume();
        waitFor(() -> activity.findViewById(R.id.list_empty_image).getVisibility() == View.VISIBLE);
        assertEquals(0, adapter.getCount());
        assertEquals(View.INVISIBLE, list.getVisibility());

        // pins set anew reach the list at once
        adapter.setPins(new ArrayList<>(Arrays.asList(last)));
        // setPins refreshes the list at once, without waiting for a reload.
        assertEquals(1, list.getCount());
    }

    /** Switches the results to the map and waits for its first pins. */
    static SupportMapFragment showMap(SRPActivity activity) {
        // The map fragment appears asynchronously, hence the wait for its tag before it is looked
        // up.
        shadowOf(activity).clickMenuItem(R.id.srp_menu_gotomap);
        waitFor(() -> activity.getSupportFragmentManager().findFragmentByTag("srpmap_map") != null);
        SupportMapFragment mapFrag =
                (SupportMapFragment) activity.getSupportFragmentManager().findFragmentByTag("srpmap_map");
        // A laid-out view (width above zero) is needed for screen projections, and a gone spinner
        // means the first pins arrived.
        waitFor(() -> mapFrag.getMap() != null && mapFrag.getView().getWidth() > 0
                && activity.findViewById(R.id.srpmap_spinner).getVisibility() == View.GONE);
        return mapFrag;
    }

    @Test
    public void map() throws Exception {
        open();
        Filter filter = appFilter();
        LatLng start = filter.getPosition();
        SupportMapFragment mapFrag = showMap(activity);
        GoogleMap map = mapFrag.getMap();
        View spinner = activity.findViewById(R.id.srpmap_spinner);
        View overlay = activity.findViewById(R.id.srpmap_overlay);
        View tooltip = activity.findViewById(R.id.srpmap_tooltip);

        // the camera starts at the filter's place, and the filter takes the map's visible box
        assertEquals(start, map.getCameraPosition().target);
        assertEquals(12f, map.getCameraPosition().zoom, 0f);
        assertEquals(map.getProjection().getVisibleRegion().latLngBounds, filter.getMapBounds());
        assertEquals(View.INVISIBLE, overlay.getVisibility());
        assertEquals(View.GONE, tooltip.getVisibility());

        // a pin shows its listing in the tooltip, which opens it
        tapPin(mapFrag, ASHFORD);
        waitFor(() -> text(tooltip, R.id.SRPCell_title_textview).equals("The Ashford")
                && tooltip.findViewById(R.id.SRPCell_spinner).getVisibility() != View.VISIBLE);
        assertEquals(View.VISIBLE, tooltip.getVisibility());
        screenshot(activity, "map");
        tooltip.performClick();
        assertOpensListing(activity, "1101");

        // tapping the map away from pins clears it
        tap(mapFrag.getView(), new Point(4, 4));
        assertEquals(View.GONE, tooltip.getVisibility());

        // moving the map elsewhere fetches that place's pins
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.29, -76.60), 12));
        waitFor(() -> spinner.getVisibility() == View.GONE
                && filter.getMapBounds().contains(new LatLng(39.2976, -76.6155)));
        tapPin(mapFrag, new LatLng(39.2976, -76.6155));
        waitFor(() -> text(tooltip, R.id.SRPCell_title_textview).length() > 0);
        // The tooltip's tag holds the shown listing, here rental 1301.
        assertEquals("1301", ((SRPListing) tooltip.getTag()).getId());

        // zoomed out over DC: more than 30 pins; further out: too large
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 11));
        waitFor(() -> spinner.getVisibility() == View.GONE && filter.getZoomLevel() == 11f);
        assertEquals(View.VISIBLE, overlay.getVisibility());
        assertEquals(activity.getString(R.string.map_more_pins_available_msg),
                text(activity.getWindow().getDecorView(), R.id.srpmap_message_textview));
        map.moveCamera(CameraUpdateFactory.newLatLngZoom(start, 10));
        waitFor(() -> filter.getZoomLevel() == 10f);
        assertEquals(activity.getString(R.string.map_zoomin_msg),
                text(activity.getWindow().getDecorView(), R.id.srpmap_message_textview));
        assertEquals(View.GONE, tooltip.getVisibility());

        // back to the list: the filter's box is reset around its place and the rows come back
        shadowOf(activity).clickMenuItem(R.id.srp_menu_gotolist);
        ListView list = loadedList(activity);
        assertTrue(list.getAdapter().getCount() > 20);
        assertEquals(12f, filter.getZoomLevel(), 0f);
    }

    /** A pin request that fails after the results screen has closed is dropped (issue 20). */
    @Test
    public void mapPinErrorAfterClosing() throws Exception {
        open();
        SupportMapFragment mapFrag = showMap(activity);
        // The request queue is reached through the map fragment's searchCache and that cache's
        // listingsAPI.
        Field cache = MapFragment.class.getDeclaredField("searchCache");
        Field api = BoundaryLruSearchResultCache.class.getDeclaredField("listingsAPI");
        cache.setAccessible(true);
        api.setAccessible(true);
        RequestQueue queue = ((ListingsAPI) api.get(cache.get(activity.getSupportFragmentManager()
                .findFragmentByTag(MapFragment.class.getName())))).requestQueue;
        // Stopping the queue keeps the new search from being sent, so it is still pending when the
        // screen closes.
        queue.stop();
        mapFrag.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(39.29, -76.60), 12));
        // A visible spinner shows the search for the new box was queued.
        waitFor(() -> activity.findViewById(R.id.srpmap_spinner).getVisibility() == View.VISIBLE);
        Request<?>[] search = new Request<?>[1];
        // The predicate returns false, so nothing is cancelled; cancelAll only serves to walk the
        // queue and grab the SearchRequest.
        queue.cancelAll(r -> { if (r instanceof SearchRequest) search[0] = r; return false; });
        // The screen is destroyed before the error arrives.
        controller.pause().stop().destroy();
        // The error is delivered by hand after destruction; no alert dialog may appear as a
        // result.
        search[0].deliverError(new NoConnectionError());
        queue.start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void star() throws Exception {
        open();
        ListView list = loadedList(activity);
        View star = list.getChildAt(0).findViewById(R.id.SRPCell_favs_image);
        // A star starts gray for an unfavoured listing.
        assertEquals(R.drawable.favorites_star_gray, drawableRes(star));

        // The tap turns the star yellow and stores the favourite locally only; the server still
        // has none.
        star.performClick();
        waitFor(() -> drawableRes(star) == R.drawable.favorites_star_yellow);
        assertTrue(get(DataManager.class).isFavorite("1101"));
        assertTrue(serverFavorites().isEmpty());

        // Only after the screen pauses is the server expected to receive rental 1101.
        controller.pause();
        waitFor(() -> serverFavorites().contains("1101"));
    }

    /** The rental ids of the user's favourites on the server. */
    static Set<String> serverFavorites() {
        // One-slot array so the lambda can hand back the response; an error fails the test through
        // AssertionError.
        final FavoritesResponse[] got = new FavoritesResponse[1];
        get(FavoritesAPI.class).getFavorites(r -> got[0] = r, e -> { throw new AssertionError(e); }, "test");
        waitFor(() -> got[0] != null);
        // A TreeSet keeps the ids sorted and removes duplicates.
        Set<String> ids = new TreeSet<>();
        for (FavoritesResponse.ServerFavorite f : got[0].getFavorites().getListings()) {
            ids.add(f.getRentalId());
        }
        return ids;
    }

    @Test
    public void filter() throws Exception {
        open();
        ListView list = loadedList(activity);
        // Row count before filtering, so the wait below can tell the filtered results apart.
        int all = list.getAdapter().getCount();

        shadowOf(activity).clickMenuItem(R.id.srp_menu_filter);
        Intent toFilter = nextStarted(activity);
        assertEquals(SearchActivity.class.getName(), toFilter.getComponent().getClassName());
        // Opening the filter screen also turns off the list's coach mark for later.
        assertFalse(prefs.shouldShowSRPCoach());

        // on the filter screen: two bedrooms, Finish; it closes, back to the results
        controller.pause();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, toFilter).setup().get();
        search.findViewById(R.id.search_bedrooms_row).performClick();
        AlertDialog beds = ShadowAlertDialog.getLatestAlertDialog();
        ViewGroup choices = (ViewGroup) shadowOf(beds).getView();
        // Clicks the choice button whose text is "2" among the dialog's buttons.
        for (int i = 0; i < choices.getChildCount(); i++) {
            Button choice = (Button) choices.getChildAt(i);
            if (choice.getText().toString().equals("2")) choice.performClick();
        }
        beds.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !beds.isShowing());
        // The Finish menu item is invoked directly; the filter screen must then be finishing.
        search.onOptionsItemSelected(shadowOf(search).getOptionsMenu().findItem(R.id.filter_menu_finished));
        assertTrue(search.isFinishing());
        controller.resume();

        // Waits until the count differs from before and the first row reads "2 Beds", which shows
        // the new filter was applied on resume.
        waitFor(() -> list.getAdapter().getCount() != all && list.getChildCount() > 0
                && text(list.getChildAt(0), R.id.SRPCell_beds_textview).startsWith("2 Beds"));
        TextView summary = activity.findViewById(R.id.list_overlay);
        assertEquals(View.VISIBLE, summary.getVisibility());
        assertEquals("2 Beds", summary.getText().toString());
    }

    @Test
    public void savedSearchPrompt() throws Exception {
        open();
        // Row 0 opens a listing; its intent is then used to build the listing screen.
        loadedList(activity).performItemClick(null, 0, 0);
        Intent toListing = nextStarted(activity);

        // back from a listing, first time: the first prompt; "No thanks" only closes it
        ActivityController<LDPActivity> ldp = Robolectric.buildActivity(LDPActivity.class, toListing).setup();
        // Building the listing screen raises the viewed count to 1, which the first prompt needs.
        waitFor(() -> prefs.getLDPViewedCount() == 1);
        ldp.get().finish();
        // The listing's result is handed back to the results screen, which decides whether to show
        // the prompt.
        shadowOf(activity).receiveResult(toListing, shadowOf(ldp.get()).getResultCode(),
                shadowOf(ldp.get()).getResultIntent());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.saved_search_prompt_header_first_appearance),
                text(prompt.getWindow().getDecorView(), R.id.saved_search_prompt_header_text));
        prompt.findViewById(R.id.saved_search_prompt_no_thanks_button).performClick();
        assertFalse(prompt.isShowing());
        // The latest dialog is still the first prompt, so "No thanks" opened nothing else.
        assertEquals(prompt, ShadowDialog.getLatestDialog());

        // the second prompt, a session and 15 listings later: "Save this search" saves it
        Intent back = new Intent().putExtra(LDPActivity.LDP_CODE, true);
        // A new session and 15 viewed listings meet the second prompt's rule.
        prefs.incrementSessionCount();
        while (prefs.getLDPViewedCount() < 15) prefs.incrementLDPViewedCount();
        shadowOf(activity).receiveResult(toListing, Activity.RESULT_OK, back);
        Dialog second = ShadowDialog.getLatestDialog();
        assertTrue(second != prompt && second.isShowing());
        second.findViewById(R.id.saved_search_prompt_yes_button).performClick();
        waitFor(() -> !second.isShowing());
        assertEquals(activity.getString(R.string.new_saved_search_from_prompt_success_toast),
                ShadowToast.getTextOfLatestToast());
        // Exactly one saved search exists on the server after "Save this search".
        assertEquals(1, serverSavedSearches().size());

        // the third prompt (as if the second had been declined): its "No" says it won't ask again
        prefs.setSavedSearchPromptEvent(SavedSearchPromptEvent.create(prefs.getSessionCount() - 1, 2));
        while (prefs.getLDPViewedCount() < 25) prefs.incrementLDPViewedCount();
        shadowOf(activity).receiveResult(toListing, Activity.RESULT_OK, back);
        Dialog third = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.saved_search_prompt_no_text),
                ((TextView) third.findViewById(R.id.saved_search_prompt_no_thanks_button)).getText().toString());
        // "No" on the third prompt opens a further dialog; its yes button closes it.
        third.findViewById(R.id.saved_search_prompt_no_thanks_button).performClick();
        Dialog noMore = ShadowDialog.getLatestDialog();
        assertTrue(noMore != third && noMore.isShowing() && !third.isShowing());
        noMore.findViewById(R.id.saved_search_prompt_yes_button).performClick();
        assertFalse(noMore.isShowing());
        // Even in a new session no prompt follows.
        prefs.incrementSessionCount();
        assertFalse(get(SavedSearchPrompt.class).shouldShowPrompt());
    }

    static List<SavedSearchFilter> serverSavedSearches() {
        // Raw one-slot holder for the callback's list, cast to SavedSearchFilter below.
        final List<?>[] got = new List<?>[1];
        get(SavedSearchAPI.class).getSavedSearchesBypassCache(r -> got[0] = r,
                e -> { throw new AssertionError(e); });
        waitFor(() -> got[0] != null);
        @SuppressWarnings("unchecked") List<SavedSearchFilter> searches = (List<SavedSearchFilter>) got[0];
        return searches;
    }

    @Test
    public void appRater() throws Exception {
        while (prefs.getLDPViewedCount() < 7) prefs.incrementLDPViewedCount();
        open();

        // seven listings seen: the prompt; "Later" leaves it for another day
        AlertDialog rater = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(rater.isShowing());
        assertEquals(activity.getString(R.string.rater_message), shadowOf(rater).getTitle().toString());
        // Item 2 is Later: the rater stays enabled and is not shown again on resume, since the
        // latest dialog is unchanged.
        shadowOf(rater).clickOnItem(2);
        assertFalse(prefs.isRaterDisabled());
        controller.pause().resume();
        assertEquals(rater, ShadowAlertDialog.getLatestAlertDialog());

        // from the drawer's Feedback: "No" asks for feedback by email, "Yes" opens the store
        ListView drawer = activity.findViewById(R.id.srplist_left_drawer);
        drawer.performItemClick(null, NavDrawer.DrawerItem.FEEDBACK.getPosition(), 0);
        // Item 1 (No) starts a chooser wrapping an email intent to the feedback address, and
        // disables the rater.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent email = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(activity.getString(R.string.feedback_email), email.getData().getSchemeSpecificPart());
        assertTrue(prefs.isRaterDisabled());

        drawer.performItemClick(null, NavDrawer.DrawerItem.FEEDBACK.getPosition(), 0);
        // Item 0 (Yes) opens the store page for the app.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        assertEquals("market://details?id=com.symevia",
                shadowOf(activity).getNextStartedActivity().getDataString());
    }

    @Test
    public void drawer() throws Exception {
        open();
        ListView drawer = activity.findViewById(R.id.srplist_left_drawer);
        // Six rows, each checked for its title and icon in order.
        assertEquals(6, drawer.getAdapter().getCount());
        String[] titles = {"Browse", "New Listings", "My List", "Settings", "Account", "Feedback"};
        int[] icons = {R.drawable.icon_search_lb, R.drawable.icon_bell_db, R.drawable.icon_my_list_db,
                R.drawable.icon_settings_db, R.drawable.icon_account_db, R.drawable.icon_feedback_db};
        for (int i = 0; i < 6; i++) {
            View row = drawer.getAdapter().getView(i, null, drawer);
            assertEquals(titles[i], text(row, R.id.nav_drawer_text));
            assertEquals(icons[i], drawableRes(row.findViewById(R.id.nav_drawer_icon)));
        }
        // The favourites count starts at "0"; the saved-search count is empty while no saved
        // search exists.
        assertEquals("0", drawerCount(drawer, NavDrawer.DrawerItem.FAVORITES));
        assertEquals("", drawerCount(drawer, NavDrawer.DrawerItem.SAVED_SEARCH));

        // a star counts under My List; a saved search's new listings under New Listings
        get(SyncManager.class).onFavoriteAction("1101");
        waitFor(() -> drawerCount(drawer, NavDrawer.DrawerItem.FAVORITES).equals("1"));
        SavedSearchFilter search = new SavedSearchFilter();
        // The new saved search copies the app filter, so it covers DC and yields new listings
        // counted under New Listings.
        search.copyFromFilter(appFilter());
        get(SavedSearchSyncManager.class).createSavedSearch(search, s -> { }, e -> { throw new AssertionError(e); });
        waitFor(() -> !drawerCount(drawer, NavDrawer.DrawerItem.SAVED_SEARCH).isEmpty());
        assertTrue(Integer.parseInt(drawerCount(drawer, NavDrawer.DrawerItem.SAVED_SEARCH)) > 0);
        DrawerLayout layout = activity.findViewById(R.id.drawer_layout);
        layout.openDrawer(drawer);
        // computeScroll advances the drawer's slide on each poll, so the open state is reached.
        waitFor(() -> { layout.computeScroll(); return layout.isDrawerOpen(drawer); });
        screenshot(activity, "drawer");

        // an item opens its screen
        drawer.performItemClick(null, NavDrawer.DrawerItem.FAVORITES.getPosition(), 0);
        assertEquals(MyFavoritesActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    static String drawerCount(ListView drawer, NavDrawer.DrawerItem item) {
        // A fresh row from getView with no view to reuse reflects the adapter's current counts,
        // not a stale on-screen row.
        View row = drawer.getAdapter().getView(item.getPosition(), null, drawer);
        return text(row, R.id.nav_drawer_count);
    }

    /** Pins for the cache's filter; null if none came back synchronously. */
    static List<SearchPin> pinsNow(BoundaryLruSearchResultCache cache, boolean[] failed) {
        final List<SearchPin>[] got = new List[1];
        // The success callback fills the slot only if pins come back during the call; a failure
        // sets failed[0].
        cache.idsForFilter(pins -> got[0] = pins, e -> failed[0] = true);
        return got[0];
    }

    static void assertAllInside(LatLngBounds bounds, List<SearchPin> pins) {
        assertFalse(pins.isEmpty());
        // The pin's id is the failure message, naming the pin found outside the box.
        for (SearchPin pin : pins) assertTrue(pin.getId(), bounds.contains(pin.getPosition()));
    }

    @Test
    public void searchCacheRules() throws Exception {
        // A cache of its own, whose private filter is driven directly instead of through a screen.
        BoundaryLruSearchResultCache cache = new BoundaryLruSearchResultCache();
        Field field = BoundaryLruSearchResultCache.class.getDeclaredField("filter");
        field.setAccessible(true);
        Filter filter = (Filter) field.get(cache);
        filter.setPositionWithDefaultZoomAndBounds(new LatLng(38.9072, -77.0364));
        LatLngBounds dc = filter.getMapBounds();
        boolean[] failed = new boolean[1];

        // nothing fetched yet: a fetch, whose pins are those inside the box
        assertTrue(cache.shouldInvalidateCache(filter));
        assertNull(pinsNow(cache, failed));
        final List<SearchPin>[] fetched = new List[1];
        cache.idsForFilter(pins -> fetched[0] = pins, e -> { throw new AssertionError(e); });
        waitFor(() -> fetched[0] != null);
        assertAllInside(dc, fetched[0]);
        // Right after the fetch the location counts as unchanged.
        assertFalse(cache.locationChanged());

        // a box within the fetched area (twice the box's size around it): no fetch, the pins inside
        LatLngBounds north = new LatLngBounds(new LatLng(dc.southwest.latitude + 0.1, dc.southwest.longitude),
                new LatLng(dc.northeast.latitude + 0.1, dc.northeast.longitude));
        filter.setMapBounds(north);
        assertTrue(cache.locationChanged());
        assertFalse(cache.shouldInvalidateCache(filter));
        List<SearchPin> moved = pinsNow(cache, failed);
        assertAllInside(north, moved);
        assertFalse(fetched[0].containsAll(moved));

        // a box reaching out of that area, or another filter choice: fetched again
        filter.setMapBounds(new LatLngBounds(new LatLng(39.24, -76.67), new LatLng(39.34, -76.55)));
        assertTrue(cache.shouldInvalidateCache(filter));
        filter.setMapBounds(dc);
        assertFalse(cache.shouldInvalidateCache(filter));
        filter.getBedrooms().add(Filter.Bedroom.TWO);
        assertTrue(cache.shouldInvalidateCache(filter));
        // Cleared so the bedroom choice does not affect the remaining steps.
        filter.getBedrooms().clear();

        // a box too tall (over 0.3 degrees) fails at once, and the next good box is fetched again
        filter.setMapBounds(new LatLngBounds(new LatLng(38.7, -77.1), new LatLng(39.01, -77.0)));
        assertNull(pinsNow(cache, failed));
        assertTrue(failed[0]);
        filter.setMapBounds(dc);
        assertFalse(cache.shouldInvalidateCache(filter));
        // After the failure DC no longer counts as invalid, yet no pins are returned
        // synchronously, so it is fetched again.
        assertNull(pinsNow(cache, failed));
    }

    static SRPListing listing(String json) {
        // Gson's fromJson reads leniently, which is why the tests can use unquoted keys and single
        // quotes.
        return new Gson().fromJson(json, SRPListing.class);
    }

    @Test
    public void listingStrings() {
        SRPListing community = listing("{rental_id:'1101', min_bed:0, max_bed:2, bed:0, bath:1, price:1650,"
                + " min_prices:{'0':1650, '1':2150, '2':3050}}");
        // With no filter, the range min_bed 0 to max_bed 2 reads "Studio - 2 Beds" and the price
        // comes from price, 1650.
        assertEquals("Studio - 2 Beds from", community.bedBathString(null));
        assertEquals("$1650", community.priceString(null));
        Filter filter = new BaseFilter();
        filter.getBedrooms().add(Filter.Bedroom.ONE);
        filter.getBedrooms().add(Filter.Bedroom.TWO);
        assertEquals("1 - 2 Beds from", community.bedBathString(filter));
        // With one and two bedrooms chosen, the price is the lowest of min_prices for those
        // counts: 2150 over 3050.
        assertEquals("$2150", community.priceString(filter));
        filter.getBedrooms().remove(Filter.Bedroom.ONE);
        assertEquals("2 Beds from", community.bedBathString(filter));
        // With only two bedrooms, the range narrows to "2 Beds" and the price to min_prices['2'],
        // 3050.
        assertEquals("$3050", community.priceString(filter));

        assertEquals("2 Beds, 1.5 Baths", listing("{rental_id:'u2201', bed:2, bath:1.5, price:2400,"
                + " min_prices:{}}").bedBathString(filter));
        SRPListing studio = listing("{rental_id:'u2202', bed:0, bath:1, price:0, min_prices:{}}");
        assertEquals("Studio, 1 Bath", studio.bedBathString(null));
        // A price of 0 reads "Contact".
        assertEquals("Contact", studio.priceString(null));
        // Equal min_bed and max_bed of 1 give a single singular count, "1 Bed from".
        assertEquals("1 Bed from", listing("{rental_id:'1102', min_bed:1, max_bed:1,"
                + " min_prices:{'1':2300}}").bedBathString(null));
    }

    @Test
    public void savedSearchPromptRules() {
        SavedSearchPrompt prompt = new SavedSearchPrompt();
        // the first: after one listing
        assertFalse(prompt.shouldShowPrompt());
        prefs.incrementLDPViewedCount();
        // One viewed listing is enough for the first prompt.
        assertTrue(prompt.shouldShowPrompt());

        // the second: a later session and 15 listings
        prefs.setSavedSearchPromptEvent(SavedSearchPromptEvent.create(prefs.getSessionCount(), 1));
        while (prefs.getLDPViewedCount() < 15) prefs.incrementLDPViewedCount();
        // With the event in the current session, 15 listings are not enough; a later session is
        // needed.
        assertFalse(prompt.shouldShowPrompt());
        prefs.incrementSessionCount();
        assertTrue(prompt.shouldShowPrompt());

        // the third: 25 listings; none after it
        prefs.setSavedSearchPromptEvent(SavedSearchPromptEvent.create(prefs.getSessionCount() - 1, 2));
        // The third prompt needs 25 listings, and after an event count of 3 nothing more is shown.
        assertFalse(prompt.shouldShowPrompt());
        while (prefs.getLDPViewedCount() < 25) prefs.incrementLDPViewedCount();
        assertTrue(prompt.shouldShowPrompt());
        prefs.setSavedSearchPromptEvent(SavedSearchPromptEvent.create(prefs.getSessionCount() - 1, 3));
        assertFalse(prompt.shouldShowPrompt());
    }

    @Test
    public void appRaterRules() throws Exception {
        while (prefs.getLDPViewedCount() < 6) prefs.incrementLDPViewedCount();
        // Six viewed listings are too few; the seventh turns the rater on.
        assertFalse(AppRater.shouldShowPrompt());
        prefs.incrementLDPViewedCount();
        assertTrue(AppRater.shouldShowPrompt());

        // shown today: not again before tomorrow
        prefs.updateRaterLastShownTime();
        assertFalse(AppRater.shouldShowPrompt());
        // Setting lastShown to a day ago makes the rater due again.
        preferences().edit().putLong("lastShown", DateUtils.daysAgo(1).getTime()).commit();
        assertTrue(AppRater.shouldShowPrompt());

        // Once disabled, the rater stays off whatever the counts.
        prefs.disableRater();
        assertFalse(AppRater.shouldShowPrompt());
    }
}
