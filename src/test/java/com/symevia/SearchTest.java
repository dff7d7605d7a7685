/*
 * Drives the start screen's search buttons and the filter screen through Robolectric, then checks
 * the BaseFilter and PriceDialog rules those screens rely on. Each screen test first writes a
 * saved filter through PrefsManager, because the screens read it when they are set up. Each then
 * reads the filter back with BaseFilter.restoreFromDisk to see what Finish wrote. Dialogs are
 * found through Robolectric's latest-dialog shadows, so a step must inspect the newest dialog
 * before anything opens another. The helpers fire the listeners a real touch would, and idle the
 * main looper so posted UI work has run before the asserts.
 */
package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Address;
import android.location.Location;
import android.location.LocationManager;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.symevia.activity.SRPActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.activity.StartScreenActivity;
import com.symevia.api.GeocodeAPI;
import com.symevia.fragment.FilterFragment;
import com.symevia.model.PrefsManager;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.view.search.PriceDialog;
import com.symevia.view.widget.KeyDetectorAutocompleteTextView;
import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowListPopupWindow;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Locale;

/**
 * Issue 9: the start screen's Search and Nearby, the filter screen's place box, its filter rows
 * and Finish, against the server stand-in; then the filter rules those rest on.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SearchTest extends HostTest {

    /**
     * A saved filter that already has a valid place, a position and summary bounds. Screens opened
     * over it skip the no-location path, and tests that leave without saving can compare against
     * its defaults.
     */
    private static final String ARLINGTON = "{\"locationName\":\"Arlington, VA\",\"hasValidLocation\":true,"
            + "\"position\":{\"latitude\":38.8816,\"longitude\":-77.091},"
            + "\"summaryBounds\":{\"southwest\":{\"latitude\":38.8,\"longitude\":-77.2},"
            + "\"northeast\":{\"latitude\":38.9,\"longitude\":-77.0}}}";

    /** Gives the device a last known location, as its GPS would. */
    private static void setLastLocation(double lat, double lng) {
        // The permission is granted before the location is set, so the app's location lookup is
        // allowed to read the provider at all.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.LOCATION_SERVICE);
        // The fix gets the current time, and the GPS provider is enabled with it as the last known
        // location; the app reads its position from there.
        Location location = new Location(LocationManager.GPS_PROVIDER);
        location.setLatitude(lat);
        location.setLongitude(lng);
        location.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, location);
    }

    /** The filter screen as the given caller opens it, over the given saved filter. */
    private static SearchActivity filterScreen(String savedFilterJson, String caller) {
        // The filter is saved before the activity is built, because setup reads it from disk. The
        // caller extra decides what Finish does next: a start-screen caller gets the results
        // screen started, while a results-screen caller is simply finished.
        new PrefsManager().saveFilter(savedFilterJson);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra(SearchActivity.CALLING_CLASS_KEY, caller);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    /** Taps Finish in the screen's menu. */
    private static void finish(SearchActivity search) {
        // Finish is triggered by passing the real menu item from the shadow's options menu, so the
        // activity runs the same branch a tap would.
        search.onOptionsItemSelected(shadowOf(search).getOptionsMenu().findItem(R.id.filter_menu_finished));
    }

    private static BaseFilter savedFilter() {
        return BaseFilter.restoreFromDisk();
    }

    private static AlertDialog latestAlert() {
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private static String text(SearchActivity search, int id) {
        return ((TextView) search.findViewById(id)).getText().toString();
    }

    /** Taps a filter row, then the given choices in its dialog, then Done if the dialog has it. */
    static void choose(Activity search, int row, String... choices) {
        search.findViewById(row).performClick();
        // The dialog is fetched right after the click, since the latest alert is the one this row
        // opened.
        AlertDialog dialog = latestAlert();
        ViewGroup list = (ViewGroup) shadowOf(dialog).getView();
        for (String choice : choices) {
            // Every button whose text matches is clicked, and a choice that matches nothing is
            // passed over silently. That makes a misspelled choice show up as a wrong assert
            // further on, not as an error here.
            for (int i = 0; i < list.getChildCount(); i++) {
                Button button = (Button) list.getChildAt(i);
                if (button.getText().toString().equals(choice)) button.performClick();
            }
        }
        // Single-choice dialogs close on the first pick. Only dialogs still open, the multi-choice
        // ones, need their positive button pressed to apply the selection.
        if (dialog.isShowing()) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        }
        // Idling the main looper runs the row-text updates the dialog posted, so the callers' text
        // asserts see them.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void startScreenSearchOpensTheFilterScreen() {
        // setup takes the activity through create, start and resume, so its buttons are laid out
        // and clickable.
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.startup_search_button).performClick();

        Intent next = nextStarted(start);
        assertEquals(SearchActivity.class.getName(), next.getComponent().getClassName());
        // The start screen finishes itself when it hands over to the filter screen, so Back from
        // the filter screen does not return to it.
        assertTrue(start.isFinishing());
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        assertTrue(search.getSupportFragmentManager().findFragmentByTag("Search Fragment") instanceof FilterFragment);
    }

    @Test
    public void startScreenNearbySearchesTheLastKnownLocation() {
        // An empty saved filter resets any place an earlier test left on disk.
        new PrefsManager().saveFilter("{}");
        StartScreenActivity start = Robolectric.buildActivity(StartScreenActivity.class).setup().get();
        start.findViewById(R.id.startup_nearby_button).performClick();
        // With no last known location the app only shows the current-location error: the title
        // matches and no activity is started.
        assertEquals(start.getString(R.string.error_current_location_title), shadowOf(latestAlert()).getTitle());
        assertNull(shadowOf(start).getNextStartedActivity());

        // Once a fix exists, the same button saves the filter under the name "Current Location"
        // with that exact position and opens the results screen.
        setLastLocation(38.8816, -77.091);
        start.findViewById(R.id.startup_nearby_button).performClick();
        assertEquals(SRPActivity.class.getName(), nextStarted(start).getComponent().getClassName());
        BaseFilter saved = savedFilter();
        assertEquals("Current Location", saved.getLocationName());
        assertEquals(new LatLng(38.8816, -77.091), saved.getPosition());
    }

    @Test
    public void placeBoxSuggestsAndGeocodes() throws Exception {
        final SearchActivity search = filterScreen("{}", StartScreenActivity.class.getSimpleName());
        final KeyDetectorAutocompleteTextView box = (KeyDetectorAutocompleteTextView) search.findViewById(R.id.filter_search_text);

        // current-location button: none known, then a known one
        search.findViewById(R.id.filter_current_location_button).performClick();
        // As on the start screen, a missing location gives the error dialog, which must be
        // dismissed so that the next latest-alert lookup does not find it again.
        assertEquals(search.getString(R.string.error_current_location_title), shadowOf(latestAlert()).getTitle());
        latestAlert().dismiss();
        setLastLocation(40.0, -75.0);
        search.findViewById(R.id.filter_current_location_button).performClick();
        assertEquals("Current Location", box.getText().toString());

        // an unknown place and Done: the can't-find dialog
        box.setText("Atlantis");
        box.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // Geocoding first shows a ProgressDialog, and the latest alert is that dialog until the
        // result arrives. The wait skips past it to the can't-find alert, whose message quotes the
        // typed place.
        waitFor(() -> !(latestAlert() instanceof ProgressDialog) && latestAlert().isShowing());
        assertEquals(search.getString(R.string.filter_cant_find_location_title), shadowOf(latestAlert()).getTitle());
        assertTrue(shadowOf(latestAlert()).getMessage().toString().contains("\"Atlantis\""));
        latestAlert().dismiss();

        // typing shows the matching places, most populous first; picking one geocodes it
        box.requestFocus();
        box.setText("A");
        // The suggestion adapter fills in asynchronously, so the wait holds until at least three
        // rows exist; index 2 is picked below.
        waitFor(() -> box.getAdapter() != null && box.getAdapter().getCount() > 2);
        CursorAdapter adapter = (CursorAdapter) box.getAdapter();
        assertEquals("Austin, TX", adapter.convertToString((Cursor) adapter.getItem(0)));
        assertEquals("Atlanta, GA", adapter.convertToString((Cursor) adapter.getItem(1)));
        box.showDropDown(); // the box shows it by itself when its window has focus, which Robolectric's lacks
        ListView list = ShadowListPopupWindow.getLatestListPopupWindow().getListView();
        // Idling lets the popup list lay out its rows so getChildAt(2) returns a view to click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Picking row 2 puts its name in the box at once. The wait for the latest dialog to close
        // then covers the geocode started by the pick, and the name must survive it.
        list.performItemClick(list.getChildAt(2), 2, list.getItemIdAtPosition(2));
        assertEquals("Arlington, VA", box.getText().toString());
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals("Arlington, VA", box.getText().toString());

        finish(search);
        assertEquals(SRPActivity.class.getName(), nextStarted(search).getComponent().getClassName());
        BaseFilter saved = savedFilter();
        assertEquals("Arlington, VA", saved.getLocationName());
        // The position saved on Finish is the geocoded one for the picked suggestion, not the
        // device location set earlier in this test.
        assertEquals(new LatLng(38.8816, -77.0910), saved.getPosition());
    }

    @Test
    public void filterRowsShowTheirChoices() throws Exception {
        // Opened from the results screen over a filter that has a place, so Finish can save
        // without geocoding and must not start another screen.
        SearchActivity search = filterScreen(ARLINGTON, SRPActivity.class.getSimpleName());
        assertEquals("Any", text(search, R.id.search_price_view));
        screenshot(search, "filter");

        search.findViewById(R.id.search_price_row).performClick();
        Dialog priceDialog = ShadowDialog.getLatestDialog();
        NumberPicker low = (NumberPicker) priceDialog.findViewById(R.id.low_picker);
        // NumberPicker.setValue does not notify its OnValueChangeListener, so the listener is
        // called by hand, as a scroll would do. Low value 5 reads as "Over $500".
        low.setValue(5);
        shadowOf(low).getOnValueChangeListener().onValueChange(low, 0, 5);
        priceDialog.findViewById(R.id.price_picker_button).performClick();
        // The picker button applies the price and closes the dialog; the row then shows the new
        // text.
        assertFalse(priceDialog.isShowing());
        assertEquals("Over $500", text(search, R.id.search_price_view));

        // Picking beds 1 and 2 shows as the range "1 - 2 Beds", because adjacent bed counts are
        // joined into a run.
        choose(search, R.id.search_bedrooms_row, "1", "2");
        choose(search, R.id.search_bathrooms_row, "3+");
        choose(search, R.id.search_Laundry_row, "In-Unit Laundry");
        choose(search, R.id.search_pets_row, "Dogs Allowed", "Cats Allowed");
        choose(search, R.id.search_other_row, "Parking");
        choose(search, R.id.search_sort_row, "Price: Lowest to Highest");
        assertEquals("1 - 2 Beds", text(search, R.id.search_bedrooms_view));
        assertEquals("3+ Baths", text(search, R.id.search_bathrooms_view));
        assertEquals("In-Unit Laundry", text(search, R.id.search_laundry_view));
        assertEquals("Dogs Allowed, Cats Allowed", text(search, R.id.search_pets_view));
        assertEquals("Parking", text(search, R.id.search_other_view));
        assertEquals("Price: Lowest to Highest", text(search, R.id.search_sort_view));

        // the filter carries them: Finish saves it, and this caller (not the start screen) resumes
        finish(search);
        assertTrue(search.isFinishing());
        assertNull(shadowOf(search).getNextStartedActivity());
        // The summary lists price, beds, baths, laundry, pets, other and sort in that order,
        // joined by ", ", and leaves out the place.
        assertEquals("Over $500, 1 - 2 Beds, 3+ Baths, In-Unit Laundry, Dogs Allowed, Cats Allowed, "
                + "Parking, Price: Lowest to Highest", savedFilter().getSummaryString());
    }

    @Test
    public void finishSavesTheFilterAndOpensResults() {
        SearchActivity search = filterScreen("{}", StartScreenActivity.class.getSimpleName());
        finish(search);
        // With no place and nothing typed, Finish shows the no-location alert and the screen stays
        // open.
        assertEquals(search.getString(R.string.filter_no_location_title), shadowOf(latestAlert()).getTitle());
        assertFalse(search.isFinishing());
        latestAlert().dismiss();

        // a typed place, not picked: Finish geocodes it first
        ((TextView) search.findViewById(R.id.filter_search_text)).setText("Boston");
        // The text was typed, not picked from the suggestions, so Finish geocodes it before
        // saving. Boston resolves to 42.3601, -71.0589 and the results screen is started.
        finish(search);
        assertEquals(SRPActivity.class.getName(), nextStarted(search).getComponent().getClassName());
        BaseFilter saved = savedFilter();
        assertEquals("Boston", saved.getLocationName());
        assertEquals(new LatLng(42.3601, -71.0589), saved.getPosition());

        // Up leaves without saving
        search = filterScreen(ARLINGTON, SRPActivity.class.getSimpleName());
        choose(search, R.id.search_sort_row, "Price: Highest To Lowest");
        // Up (android.R.id.home) finishes the screen without saving: the sort chosen just before
        // never reaches disk.
        search.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(search.isFinishing());
        assertEquals(Filter.SortMethod.BEST_MATCH, savedFilter().getSortMethod());
    }

    @Test
    public void nativeGeocoderAnswersBeforeTheWebOne() {
        Address address = new Address(Locale.US);
        address.setLatitude(1.5);
        address.setLongitude(2.5);
        // The addresses set here are what the platform geocoder returns during the test.
        // Coordinates 1.5, 2.5 can only come from that source, so getting them back shows the
        // native lookup answered first.
        HostGeocoder.setFound(Collections.singletonList(address));
        try {
            // A one-slot array lets the subscriber lambda store its result, since a captured local
            // must be effectively final.
            final LatLng[] found = new LatLng[1];
            new GeocodeAPI().geocodeObservable("Boston, MA").subscribe(latLng -> found[0] = latLng);
            waitFor(() -> found[0] != null);
            assertEquals(new LatLng(1.5, 2.5), found[0]);
        } finally {
            // Clearing the found addresses in finally keeps them from reaching later tests even
            // when an assert fails.
            HostGeocoder.setFound(null);
        }
    }

    @Test
    public void filterDescribesItsChoices() {
        BaseFilter filter = new BaseFilter();
        // An empty filter has an empty summary, but its row texts read "Any".
        assertEquals("", filter.getSummaryString());
        assertEquals("Any", filter.makePriceString());
        assertEquals("Any", filter.makeBedsString());

        filter.getBedrooms().add(Filter.Bedroom.STUDIO);
        assertEquals("Studio", filter.makeBedsString());
        filter.getBedrooms().add(Filter.Bedroom.ONE);
        assertEquals("Studio - 1 Bed", filter.makeBedsString());
        filter.getBedrooms().clear();
        // ONE, THREE and FOUR_PLUS give "1 Bed, 3 - 4+ Beds": the lone count stands alone, and 3
        // with 4+ joins into one run.
        filter.getBedrooms().addAll(EnumSet.of(Filter.Bedroom.ONE, Filter.Bedroom.THREE, Filter.Bedroom.FOUR_PLUS));
        assertEquals("1 Bed, 3 - 4+ Beds", filter.makeBedsString());
        filter.getBathrooms().addAll(EnumSet.of(Filter.Bathroom.ONE, Filter.Bathroom.THREE_PLUS));
        assertEquals("1 Bath, 3+ Baths", filter.makeBathsString());

        // A low price alone reads "Over $500". Adding a high price of 10000 reads "$500 -
        // $10000+", and clearing low with OLD_NIL_PRICE while high is 900 reads "Under $900".
        filter.setPriceLow(500);
        assertEquals("Over $500", filter.makePriceString());
        filter.setPriceHigh(10000);
        assertEquals("$500 - $10000+", filter.makePriceString());
        filter.setPriceLow(Filter.OLD_NIL_PRICE);
        filter.setPriceHigh(900);
        assertEquals("Under $900", filter.makePriceString());

        filter.getPets().add(Filter.Pet.CATS);
        filter.setSortMethod(Filter.SortMethod.PRICE_HIGH2LOW);
        // The summary joins price, beds, baths, pets and sort text in that order.
        assertEquals("Under $900, 1 Bed, 3 - 4+ Beds, 1 Bath, 3+ Baths, Cats Allowed, Price: Highest To Lowest",
                filter.getSummaryString());
    }

    @Test
    public void positionValidityAndWhatMakesFiltersDiffer() {
        BaseFilter filter = new BaseFilter();
        // An empty filter has no valid position but still answers getPosition with
        // DEFAULT_LOCATION.
        assertFalse(filter.hasValidPosition());
        assertEquals(BaseFilter.DEFAULT_LOCATION, filter.getPosition());
        // Setting a position with default zoom and bounds makes it valid. Around 40.0, -75.0 the
        // bounds reach down to latitude 39.932 and east to longitude -74.938.
        filter.setPositionWithDefaultZoomAndBounds(new LatLng(40.0, -75.0));
        assertTrue(filter.hasValidPosition());
        assertEquals(39.932, filter.getMapBounds().southwest.latitude, 1e-9);
        assertEquals(-74.938, filter.getMapBounds().northeast.longitude, 1e-9);
        // a copy of a filter without a place keeps its own place
        BaseFilter copy = BaseFilter.parseJson(filter.createJson());
        // copyFromFilter with a place-less filter leaves the copy's valid position 40.0, -75.0 in
        // place.
        copy.copyFromFilter(new BaseFilter());
        assertTrue(copy.hasValidPosition());
        assertEquals(new LatLng(40.0, -75.0), copy.getPosition());
        // a copy of a filter whose place alone was set takes that place
        BaseFilter placed = new BaseFilter();
        placed.setPosition(new LatLng(41.0, -76.0));
        // The copy constructor takes the position from a filter where only setPosition was called.
        assertEquals(new LatLng(41.0, -76.0), new BaseFilter(placed).getPosition());

        // place and name do not count, an old unset price is unset, any choice counts
        copy.setLocationName("Elsewhere");
        copy.setPosition(new LatLng(1, 1));
        copy.setPriceHigh(Filter.OLD_NIL_PRICE);
        // Name and position differ and high is OLD_NIL_PRICE, yet the filters compare equal:
        // isDifferentThan ignores place and name and treats the old nil price as unset. Adding one
        // laundry choice makes them differ, and null always counts as different.
        assertFalse(filter.isDifferentThan(copy));
        copy.getLaundry().add(Filter.Laundry.ON_SITE);
        assertTrue(filter.isDifferentThan(copy));
        assertTrue(filter.isDifferentThan(null));
    }

    @Test
    public void priceDialogKeepsLowAndHighTwoStepsApart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseFilter filter = new BaseFilter();
        TextView priceView = new TextView(activity);
        // The dialog is given the filter and a TextView, and writes the price and its text to them
        // on every picker change. Each picker step is $100 and value 0 means unset.
        PriceDialog dialog = new PriceDialog(activity, filter, priceView);
        NumberPicker low = (NumberPicker) dialog.findViewById(R.id.low_picker);
        NumberPicker high = (NumberPicker) dialog.findViewById(R.id.high_picker);

        // with high at "Any", a low price leaves high open
        scroll(low, 5);
        assertEquals(0, high.getValue());
        assertEquals("Over $500", priceView.getText().toString());
        // High 6 ($600) pushes low from 5 down to 4 ($400), keeping low at least two steps under
        // high. Low 5 then pushes high up to 7, giving "$500 - $700".
        scroll(high, 6);
        assertEquals(4, low.getValue());
        assertEquals(400, filter.getPriceLow());
        scroll(low, 5);
        assertEquals(7, high.getValue());
        assertEquals("$500 - $700", priceView.getText().toString());
        // high back to "Any" keeps the low price
        scroll(high, 0);
        assertEquals(5, low.getValue());
        assertEquals("Over $500", priceView.getText().toString());
        // High 1 leaves no room for a low price two steps below it, so low drops to 0 and the text
        // reads "Under $100".
        scroll(high, 1);
        assertEquals(0, low.getValue());
        assertEquals("Under $100", priceView.getText().toString());

        // opened again, the pickers start at the filter's prices
        dialog = new PriceDialog(activity, filter, priceView);
        assertEquals(0, ((NumberPicker) dialog.findViewById(R.id.low_picker)).getValue());
        assertEquals(1, ((NumberPicker) dialog.findViewById(R.id.high_picker)).getValue());
    }

    /** Turns a picker to a value, as a finger would. */
    private static void scroll(NumberPicker picker, int value) {
        // The old value is read before setValue, so the listener gets the true old and new values,
        // as a scroll would pass them.
        int old = picker.getValue();
        picker.setValue(value);
        shadowOf(picker).getOnValueChangeListener().onValueChange(picker, old, value);
    }
}
