/*
 * Drives SavedSearchActivity through its three fragments against the test run's server:
 * SSOFragment's overview of saved searches, EditSSFragment's form and SSRFragment's results.
 * Searches are created on the server through SavedSearchSyncManager before a screen opens, then
 * found by polling the overview's visible SavedSearchCell children, since its adapter also holds a
 * footer row after the searches. Fragments are looked up by their class name as tag and count as
 * shown only while visible. Tests tap rows, menu items and dialogs through Robolectric shadows and
 * wait on views, toasts and the logo's badge pixel, covering the overview, creation, results,
 * recreation mid-request and editing.
 */
package com.symevia;

import static com.symevia.MyListTest.drawerCount;
import static com.symevia.MyListTest.get;
import static com.symevia.MyListTest.guest;
import static com.symevia.MyListTest.pictureIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.symevia.activity.LDPActivity;
import com.symevia.activity.MyFavoritesActivity;
import com.symevia.activity.SRPActivity;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.fragment.EditSSFragment;
import com.symevia.fragment.SSOFragment;
import com.symevia.fragment.SSRFragment;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.model.listing.SavedSearchListing;
import com.symevia.util.ALIntents;
import com.symevia.view.NavDrawer;
import com.symevia.view.widget.SavedSearchCell;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** New Listings: the saved searches' overview, creating one, and a search's results (issue 7, jobs 3 to 5). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NewListingsTest extends HostTest {

    /** Listings of the data that a Washington, DC search finds within the last day. */
    static final int DC_NEW = 7;

    /** Saves a search around a place on the server, as the app does. */
    static SavedSearchFilter saveSearch(String place, double lat, double lng) {
        // Only the place and position are set, with the default zoom and bounds; every other field
        // keeps the filter's default.
        SavedSearchFilter filter = new SavedSearchFilter();
        filter.setLocationName(place);
        filter.setPositionWithDefaultZoomAndBounds(new LatLng(lat, lng));
        // An array so the success lambda can store the result.
        final SavedSearchFilter[] saved = new SavedSearchFilter[1];
        get(SavedSearchSyncManager.class).createSavedSearch(filter, s -> saved[0] = s,
                e -> { throw new AssertionError(e); });
        // Returns the server's copy, which carries the id later used to delete it directly.
        waitFor(() -> saved[0] != null);
        return saved[0];
    }

    /** The overview's rows as shown. */
    static List<SavedSearchCell> cells(ListView list) {
        List<SavedSearchCell> cells = new ArrayList<>();
        // Only laid-out children are seen: rows scrolled off screen are missed and the footer,
        // which is no SavedSearchCell, is skipped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i) instanceof SavedSearchCell) {
                cells.add((SavedSearchCell) list.getChildAt(i));
            }
        }
        return cells;
    }

    /** The overview's list; the overview makes a new view each time it comes back. */
    static ListView overview(SavedSearchActivity activity) {
        return activity.findViewById(R.id.sso_list);
    }


    /** The badge count of a title bar, "" when hidden. */
    static String count(View titleBar) {
        View count = titleBar.findViewById(R.id.ss_titlebar_count_text);
        // A hidden badge reads as empty, so a search with no new listings compares equal to "".
        return count.getVisibility() == View.VISIBLE ? text(titleBar, R.id.ss_titlebar_count_text) : "";
    }

    static boolean shown(SavedSearchActivity activity, Class<? extends Fragment> type) {
        // isVisible also needs the fragment added, not hidden and its view attached, so a fragment
        // the manager still holds but that was replaced does not count.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return fragment != null && fragment.isVisible();
    }

    /** Whether the action bar's logo carries BadgeIcon's orange badge (top of its circle). */
    static boolean logoBadged(SavedSearchActivity activity) {
        // android.R.id.home is the action bar's home view, which shows the logo.
        ImageView home = activity.getWindow().getDecorView().findViewById(android.R.id.home);
        // A logo that is not a bitmap counts as unbadged.
        if (!(home.getDrawable() instanceof BitmapDrawable)) {
            return false;
        }
        Bitmap logo = ((BitmapDrawable) home.getDrawable()).getBitmap();
        // The probe sits a quarter of the width in from the right edge and 0.3 of that down from
        // the top: for a 96-pixel logo, radius 24, it reads the pixel at (72, 7).
        float radius = logo.getWidth() * 0.25f;
        // The colour must match exactly, so any blending at that pixel reads as unbadged.
        return logo.getPixel((int) (logo.getWidth() - radius), (int) (radius * 0.3f))
                == activity.getResources().getColor(R.color.OrangeAlert);
    }

    /** Taps the middle of the overview's first title bar through the list, as a finger does. */
    static void tapFirstTitleBar(SavedSearchActivity activity) {
        // Waits for the overview to be the visible fragment with a laid-out row, since a view from
        // an earlier visit may still be around.
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() > 0);
        SavedSearchCell cell = cells(overview(activity)).get(0);
        View bar = cell.findViewById(R.id.ss_title_bar);
        // The point is in the list's coordinates: the cell's offset in the list plus the bar's
        // offset in the cell plus half the bar's size.
        ResultsTest.tap(overview(activity), new Point(cell.getLeft() + bar.getLeft() + bar.getWidth() / 2,
                cell.getTop() + bar.getTop() + bar.getHeight() / 2));
    }

    @Test
    public void overview() throws Exception {
        guest();
        saveSearch("Washington, DC", 38.9072, -77.0364);
        // Saved in this order, the order the overview lists them in below.
        saveSearch("Boston, MA", 42.3601, -71.0589);
        ActivityController<SavedSearchActivity> controller =
                Robolectric.buildActivity(SavedSearchActivity.class).setup();
        SavedSearchActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.sso_list);
        ListView drawer = activity.findViewById(R.id.ssactivity_left_drawer);

        // each search with its count of new listings; the total on the logo and in the drawer
        waitFor(() -> cells(list).size() == 2 && count(cells(list).get(0)).equals("" + DC_NEW)
                && logoBadged(activity));
        // The wait above covers the rows, DC's count and the logo's badge, which may arrive at
        // different times.
        assertEquals("Washington, DC", text(cells(list).get(0), R.id.ss_titlebar_title));
        assertEquals("Boston, MA", text(cells(list).get(1), R.id.ss_titlebar_title));
        // Boston finds nothing new, so its badge is hidden.
        assertEquals("", count(cells(list).get(1)));
        // The drawer shows the total over all searches, DC_NEW plus Boston's zero.
        assertEquals("" + DC_NEW, drawerCount(drawer, NavDrawer.DrawerItem.SAVED_SEARCH));
        // The static map arrives asynchronously, so the screenshot waits until it is drawn.
        waitFor(() -> pictureIn(cells(list).get(0).findViewById(R.id.saved_search_static_map)));
        screenshot(activity, "sso");

        // edit mode shows the delete buttons; deleting removes the search on the server
        assertEquals(View.GONE, cells(list).get(1).findViewById(R.id.ss_titlebar_delete).getVisibility());
        shadowOf(activity).clickMenuItem(R.id.ss_menu_edit);
        // The delete buttons show only after the rows redraw in edit mode, hence the wait.
        waitFor(() -> cells(list).get(1).findViewById(R.id.ss_titlebar_delete).getVisibility() == View.VISIBLE);
        cells(list).get(1).findViewById(R.id.ss_titlebar_delete).performClick();
        // One search plus the footer row makes the adapter's count 2.
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("Washington, DC", text(cells(list).get(0), R.id.ss_titlebar_title));

        // ten searches are the limit: the footer then refuses another
        for (int i = 0; i < 9; i++) {
            // Nine more, at latitudes 30 to 38, bring the total to ten: Washington and the nine
            // places.
            saveSearch("Place " + i, 30 + i, -100);
        }
        // Pausing and resuming reloads the overview so the new server searches appear.
        controller.pause().resume();
        // Ten searches plus the footer at position 10.
        waitFor(() -> list.getAdapter().getCount() == 11);
        // The footer is built straight from the adapter, as it may be off screen among eleven
        // rows.
        list.getAdapter().getView(10, null, list)
                .findViewById(R.id.saved_search_add_new_search_button).performClick();
        assertEquals(activity.getString(R.string.sso_too_many_searches), ShadowToast.getTextOfLatestToast());
        // The overview is still shown, so the form never opened.
        assertTrue(shown(activity, SSOFragment.class));
    }

    @Test
    public void createSavedSearch() throws Exception {
        guest();
        SavedSearchActivity activity = Robolectric.buildActivity(SavedSearchActivity.class).setup().get();
        // A guest with no saved searches gets the empty layout, whose button opens the form.
        waitFor(() -> activity.findViewById(R.id.sso_empty_layout).getVisibility() == View.VISIBLE);

        // the empty state's button opens the filter form; Save geocodes the new place and posts it
        activity.findViewById(R.id.sso_empty_button).performClick();
        waitFor(() -> shown(activity, EditSSFragment.class));
        ((EditText) activity.findViewById(R.id.filter_search_text)).setText("Arlington, VA");
        // Save reads the place typed into the text field.
        shadowOf(activity).clickMenuItem(R.id.ss_menu_save_ss);

        // back on the overview (a new view of it), it is listed, where the geocoder put it
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() == 1);
        // Fetched after the wait, since the returning overview has a new list view.
        ListView list = overview(activity);
        assertEquals("Arlington, VA", text(cells(list).get(0), R.id.ss_titlebar_title));
        // The adapter's item is the SavedSearchFilter itself, so its position can be read
        // directly.
        LatLng at = ((SavedSearchFilter) list.getAdapter().getItem(0)).getPosition();
        // Compared within 1e-4 degrees, about 11 m of latitude.
        assertEquals(38.8816, at.latitude, 1e-4);
        assertEquals(-77.0910, at.longitude, 1e-4);
    }

    @Test
    public void savedSearchResults() throws Exception {
        guest();
        saveSearch("Washington, DC", 38.9072, -77.0364);
        saveSearch("Boston, MA", 42.3601, -71.0589);
        SavedSearchActivity activity = Robolectric.buildActivity(SavedSearchActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.sso_list);
        ListView drawer = activity.findViewById(R.id.ssactivity_left_drawer);
        // Waiting for DC's count means its new-listings request finished before the row is opened.
        waitFor(() -> cells(list).size() == 2 && count(cells(list).get(0)).equals("" + DC_NEW));

        // a row opens its results: newest first, under today / this week / earlier
        list.performItemClick(cells(list).get(0), 0, 0);
        // Clicking row 0 opens the results for DC.
        waitFor(() -> shown(activity, SSRFragment.class));
        StickyListHeadersListView results = activity.findViewById(R.id.ssr_listview);
        // More than DC_NEW rows means older listings loaded too, so all three headers can appear.
        waitFor(() -> results.getAdapter() != null && results.getAdapter().getCount() > DC_NEW);
        List<String> headers = new ArrayList<>();
        // Each row must be no newer than the one before, and each header's text is collected once
        // in first-seen order.
        for (int i = 0; i < results.getAdapter().getCount(); i++) {
            SavedSearchListing listing = (SavedSearchListing) results.getAdapter().getItem(i);
            if (i > 0) {
                // !after allows equal dates, so ties may come in any order.
                assertFalse(listing.getFoundDate().after(
                        ((SavedSearchListing) results.getAdapter().getItem(i - 1)).getFoundDate()));
            }
            // getHeaderView builds the sticky header for row i; rows under one header give the
            // same text.
            String header = text(results.getAdapter().getHeaderView(i, null, results), R.id.newlistings_header_text);
            if (!headers.contains(header)) {
                headers.add(header);
            }
        }
        // All three headers appear, in newest-first order.
        assertEquals("[Added today, Added this week, Added earlier]", headers.toString());
        // The DC_NEW newest listings are today's: row DC_NEW - 1, the seventh, is under today and
        // row DC_NEW, the eighth, is not, matching the count shown on the overview.
        assertEquals(activity.getString(R.string.added_today),
                text(results.getAdapter().getHeaderView(DC_NEW - 1, null, results), R.id.newlistings_header_text));
        assertNotEquals(activity.getString(R.string.added_today),
                text(results.getAdapter().getHeaderView(DC_NEW, null, results), R.id.newlistings_header_text));

        // opening them marked the search viewed on the server: the counts drop
        waitFor(() -> drawerCount(drawer, NavDrawer.DrawerItem.SAVED_SEARCH).isEmpty() && !logoBadged(activity));
        // With DC viewed, neither search has new listings, so the drawer's count is empty and the
        // badge is gone.
        screenshot(activity, "ssr");

        // a row opens its listing
        String first = ((SavedSearchListing) results.getAdapter().getItem(0)).getId();
        // On the wrapped ListView the first listing sits at position 1, one ahead of the adapter's
        // index 0 read above.
        results.getWrappedList().performItemClick(null, 1, 0);
        Intent ldp = nextStarted(activity);
        assertEquals(LDPActivity.class.getName(), ldp.getComponent().getClassName());
        assertEquals(first, ldp.getStringExtra(ALIntents.LDP_KEY));

        // a search with nothing found: one of the no-listings panels, whose link opens its results screen
        activity.onBackPressed();
        // Back shows the overview in a new view, with both searches.
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() == 2);
        // Row 1 is Boston, which found nothing.
        overview(activity).performItemClick(cells(overview(activity)).get(1), 1, 1);
        waitFor(() -> shown(activity, SSRFragment.class)
                && activity.findViewById(R.id.ssr_no_listings).getVisibility() == View.VISIBLE);
        // Exactly one of the three no-listings panels must be visible; the loop finds which, since
        // this test does not fix the choice.
        View panel = null;
        int panels = 0;
        for (int id : new int[] {R.id.newlistings_no_listings_keep_calm_layout,
                R.id.newlistings_no_listings_oldies_layout, R.id.newlistings_no_listings_on_the_case_layout}) {
            if (activity.findViewById(id).getVisibility() == View.VISIBLE) {
                panel = activity.findViewById(id);
                panels++;
            }
        }
        assertEquals(1, panels);
        panel.findViewById(R.id.newlistings_no_listings_clickable_text_area).performClick();
        // The panel's link starts SRPActivity.
        assertEquals(SRPActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        // filterUsedBySRP is private, so it is read reflectively from the results fragment found
        // by its tag, and must hold Boston's filter.
        Field used = SSRFragment.class.getDeclaredField("filterUsedBySRP");
        used.setAccessible(true);
        assertEquals("Boston, MA", ((Filter) used.get(activity.getSupportFragmentManager()
                .findFragmentByTag(SSRFragment.class.getName()))).getLocationName());

        // the menu's change item drops this search and goes back to the overview
        shadowOf(activity).clickMenuItem(R.id.ss_menu_change_ss);
        // Boston was deleted: the adapter holds DC plus the footer, and one cell remains.
        waitFor(() -> shown(activity, SSOFragment.class) && overview(activity).getAdapter().getCount() == 2
                && cells(overview(activity)).size() == 1);
        assertEquals("Washington, DC", text(cells(overview(activity)).get(0), R.id.ss_titlebar_title));
    }

    @Test
    public void leavingMidRequest() throws Exception {
        guest();
        SavedSearchFilter boston = saveSearch("Boston, MA", 42.3601, -71.0589);
        // Both are kept for their server ids, used to delete them directly below.
        SavedSearchFilter denver = saveSearch("Denver, CO", 39.7392, -104.9903);
        ActivityController<SavedSearchActivity> controller =
                Robolectric.buildActivity(SavedSearchActivity.class).setup();
        // overview(controller.get()) is called afresh each time, as the activity and its list view
        // can change.
        waitFor(() -> cells(overview(controller.get())).size() == 2);
        overview(controller.get()).performItemClick(cells(overview(controller.get())).get(0), 0, 0);
        waitFor(() -> shown(controller.get(), SSRFragment.class));

        // recreated, as on turning the phone, the results are shown alone
        controller.recreate();
        // recreate makes a new activity instance; the old reference is dropped from here on.
        SavedSearchActivity activity = controller.get();
        waitFor(() -> shown(activity, SSRFragment.class));
        // The overview must not come back alongside the results.
        assertFalse(shown(activity, SSOFragment.class));

        // change fails for a search gone from the server: the spinner goes and a toast says so
        boolean[] gone = {false, false};
        get(SavedSearchAPI.class).deleteSavedSearch(boston.getId(), r -> gone[0] = true, null);
        get(SavedSearchAPI.class).deleteSavedSearch(denver.getId(), r -> gone[1] = true, null);
        // Both searches are deleted on the server directly, so the app's change request for the
        // open one fails.
        waitFor(() -> gone[0] && gone[1]);
        // Looked up once; the checks below use this same activity's spinner.
        View spinner = activity.findViewById(R.id.ssactivity_spinner_layout);
        shadowOf(activity).clickMenuItem(R.id.ss_menu_change_ss);
        // The spinner going is the sign the failed request was handled.
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
        assertEquals(activity.getString(R.string.delete_saved_search_failed), ShadowToast.getTextOfLatestToast());

        // change's answer comes while the app is left, its state saved: back on return
        saveSearch("Washington, DC", 38.9072, -77.0364);
        // Back to the overview, now listing only the new Washington search.
        activity.onBackPressed();
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() == 1);
        overview(activity).performItemClick(cells(overview(activity)).get(0), 0, 0);
        waitFor(() -> shown(activity, SSRFragment.class));
        shadowOf(activity).clickMenuItem(R.id.ss_menu_change_ss);
        // Pausing, stopping and saving state before the wait lets change's answer arrive after
        // onSaveInstanceState, when a plain fragment commit throws IllegalStateException.
        controller.pause().stop().saveInstanceState(new Bundle());
        // The spinner hides once the answer is handled, even while the activity is stopped.
        waitFor(() -> spinner.getVisibility() != View.VISIBLE);
        // On restart the overview must show its empty layout, since change deleted Washington.
        controller.restart().resume();
        waitFor(() -> shown(activity, SSOFragment.class)
                && activity.findViewById(R.id.sso_empty_layout).getVisibility() == View.VISIBLE);

        // a search's form recreated while its delete fails (gone from the server) carries on
        SavedSearchFilter again = saveSearch("Washington, DC", 38.9072, -77.0364);
        // Reloading makes the overview list the new search.
        controller.pause().resume();
        waitFor(() -> cells(overview(activity)).size() == 1);
        shadowOf(activity).clickMenuItem(R.id.ss_menu_edit);
        // In edit mode the title-bar tap opens the form rather than the results.
        tapFirstTitleBar(activity);
        waitFor(() -> shown(activity, EditSSFragment.class));
        get(SavedSearchAPI.class).deleteSavedSearch(again.getId(), r -> gone[0] = false, null);
        // gone[0] was left true by the earlier deletes, so its turning false marks this delete
        // done.
        waitFor(() -> !gone[0]);
        activity.findViewById(R.id.search_delete_textView).performClick();
        // Idling lets the confirm dialog show.
        shadowOf(Looper.getMainLooper()).idle();
        // The positive button sends the delete of a search already gone from the server.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Only one main-looper task runs before recreating, so the delete's answer can still be
        // pending when the form is recreated.
        shadowOf(Looper.getMainLooper()).runOneTask();
        controller.recreate();
        SavedSearchActivity turned = controller.get();
        waitFor(() -> shown(turned, EditSSFragment.class));
        // The toast count is noted so the wait below needs a new toast, not an earlier one.
        int toasts = ShadowToast.shownToastCount();
        turned.findViewById(R.id.search_delete_textView).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> ShadowToast.shownToastCount() > toasts);
        // The recreated form still handles a failed delete and tells the user.
        assertEquals(turned.getString(R.string.delete_saved_search_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void editSavedSearch() throws Exception {
        guest();
        saveSearch("Baltimore, MD", 39.2904, -76.6122);
        saveSearch("Denver, CO", 39.7392, -104.9903);
        // Starting from My List's drawer follows the app's own path into SavedSearchActivity.
        MyFavoritesActivity myList = Robolectric.buildActivity(MyFavoritesActivity.class).setup().get();
        ((ListView) myList.findViewById(R.id.mylist_left_drawer))
                .performItemClick(null, NavDrawer.DrawerItem.SAVED_SEARCH.getPosition(), 0);
        // The activity is built from the intent the drawer click started, so whatever extras it
        // carries reach it.
        SavedSearchActivity activity =
                Robolectric.buildActivity(SavedSearchActivity.class, nextStarted(myList)).setup().get();

        // outside edit mode a tap on a row's title bar opens its results
        tapFirstTitleBar(activity);
        // Outside edit mode the tap opens the results of the first search, Baltimore.
        waitFor(() -> shown(activity, SSRFragment.class));
        // Back returns to the overview for the edit-mode tap.
        activity.onBackPressed();

        // in edit mode it opens the search's form; a new place and beds are saved on the server
        View screen = activity.getWindow().getDecorView();
        shadowOf(activity).clickMenuItem(R.id.ss_menu_edit);
        tapFirstTitleBar(activity);
        waitFor(() -> shown(activity, EditSSFragment.class));
        // The form is filled from the saved search.
        assertEquals("Baltimore, MD", text(screen, R.id.filter_search_text));
        ((EditText) activity.findViewById(R.id.filter_search_text)).setText("Arlington, VA");
        // Picks "2" in the bedrooms row through SearchTest's helper.
        SearchTest.choose(activity, R.id.search_bedrooms_row, "2");
        shadowOf(activity).clickMenuItem(R.id.ss_menu_save_ss);
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() == 2
                && text(cells(overview(activity)).get(0), R.id.ss_titlebar_title).equals("Arlington, VA"));
        // Only bedrooms are set, so the description reads just "2 Beds", and the edited search
        // stays first.
        assertEquals("2 Beds", text(cells(overview(activity)).get(0), R.id.ss_titlebar_description));

        // the form shows what was saved; its delete row deletes the search
        shadowOf(activity).clickMenuItem(R.id.ss_menu_edit);
        tapFirstTitleBar(activity);
        waitFor(() -> shown(activity, EditSSFragment.class));
        // The reopened form reads the saved bedrooms back.
        assertEquals("2 Beds", text(screen, R.id.search_bedrooms_view));
        activity.findViewById(R.id.search_delete_textView).performClick();
        // Confirming the dialog deletes the edited search, now Arlington.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shown(activity, SSOFragment.class) && cells(overview(activity)).size() == 1);
        // Only Denver remains.
        assertEquals("Denver, CO", text(cells(overview(activity)).get(0), R.id.ss_titlebar_title));
    }
}
