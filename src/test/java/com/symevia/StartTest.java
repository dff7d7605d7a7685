/*
 * Launches StartActivity with a launcher intent over a chosen saved filter and checks which screen
 * it hands over to, depending on whether a user is stored and the filter has a place. It then
 * checks, without any screen, how search bounds are padded and limited and which filter fields
 * reach the search request body. The launch helper writes the saved filter before building
 * StartActivity, because the routing decision reads it at startup.
 */
package com.symevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.symevia.activity.SRPActivity;
import com.symevia.activity.StartActivity;
import com.symevia.activity.StartScreenActivity;
import com.symevia.api.request.RequestHelper;
import com.symevia.model.PrefsManager;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.util.ApiHelper;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.EnumSet;

/**
 * Issue 2 and 3: the app starting as the launcher starts it, against the server stand-in; then the
 * search rules that need no screen.
 */
public class StartTest extends HostTest {

    private static Intent launch(String savedFilterJson) {
        PrefsManager prefs = new PrefsManager();
        prefs.saveFilter(savedFilterJson);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName("com.symevia", StartActivity.class.getName());
        // The intent StartActivity started is returned, and tests build the next screen from it or
        // read its target class.
        return nextStarted(Robolectric.buildActivity(StartActivity.class, launcher).setup().get());
    }

    @Test
    public void firstRunShowsTheStartScreenAndHoldsAGuestFromTheServer() {
        // Clearing the user makes this a first run. The start screen shows both search buttons,
        // and a guest user is registered in the background, valid but not logged in.
        new PrefsManager().clearUser();
        Intent next = launch("{}");
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
        Activity screen = Robolectric.buildActivity(StartScreenActivity.class, next).setup().get();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startup_search_button).getVisibility());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.startup_nearby_button).getVisibility());
        // the saved-search sync is refused without a user, and a guest is registered
        waitFor(() -> new PrefsManager().getUser().isValid());
        assertFalse(new PrefsManager().getUser().isLoggedIn());
    }

    @Test
    public void aSavedPlaceGoesStraightToTheResults() {
        BaseFilter saved = new BaseFilter();
        saved.setPositionWithDefaultZoomAndBounds(new LatLng(38.8816, -77.091));
        // with no stored account the start screen comes first, and a guest is registered
        new PrefsManager().clearUser();
        // Even with a valid saved place, a missing user sends the first launch to the start
        // screen. After the guest is stored, the same filter goes straight to the results screen.
        Intent next = launch(saved.createJson());
        assertEquals(StartScreenActivity.class.getName(), next.getComponent().getClassName());
        waitFor(() -> new PrefsManager().getUser().isValid());
        next = launch(saved.createJson());
        assertEquals(SRPActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void searchBoundsAndTheirSizeLimit() {
        // Each edge moves 0.2 degrees outward: latitudes 37.7 to 37.8 become 37.5 to 38.0, and
        // longitudes -122.5 to -122.4 become -122.7 to -122.2.
        LatLngBounds box = ApiHelper.getSearchBounds(
                new LatLngBounds(new LatLng(37.7, -122.5), new LatLng(37.8, -122.4)));
        assertEquals(37.5, box.southwest.latitude, 1e-9);
        assertEquals(38.0, box.northeast.latitude, 1e-9);
        assertEquals(-122.7, box.southwest.longitude, 1e-9);
        assertEquals(-122.2, box.northeast.longitude, 1e-9);

        BaseFilter filter = new BaseFilter();
        filter.setPosition(new LatLng(38.1, -77.05));
        // Bounds spanning 8 degrees of longitude but 0.30 of latitude pass, while 0.31 of latitude
        // fails, so latitude decides the limit here. A null filter is never too large.
        filter.setMapBounds(new LatLngBounds(new LatLng(38.0, -78.0), new LatLng(38.3, -70.0)));
        assertFalse(ApiHelper.areBoundsTooLarge(filter));
        filter.setMapBounds(new LatLngBounds(new LatLng(38.0, -77.1), new LatLng(38.31, -77.0)));
        assertTrue(ApiHelper.areBoundsTooLarge(filter));
        assertFalse(ApiHelper.areBoundsTooLarge(null));
    }

    @Test
    public void searchBodyCarriesOnlyTheChosenFilters() throws Exception {
        BaseFilter filter = new BaseFilter();
        filter.setPositionWithDefaultZoomAndBounds(new LatLng(38.9, -77.0));
        // Zoom 12.7 goes into the body as 12.0, so the fraction is dropped rather than rounded.
        filter.setZoomLevel(12.7f);
        filter.setLocationName("Washington, DC");
        JSONObject body = new RequestHelper().requestBodyFromFilter(filter);
        assertEquals("mobile_api_search", body.getString("source"));
        assertEquals(12.0, body.getJSONObject("position").getDouble("zoom"), 0);
        assertEquals(-77.0, body.getJSONObject("position").getJSONObject("center").getDouble("lng"), 0);
        assertEquals("Washington, DC", body.getString("location_name"));
        // With no prices, beds, baths or amenities chosen, those keys are left out of the body
        // entirely, not sent empty.
        for (String absent : new String[] {"min_price", "max_price", "beds", "baths", "amenities"}) {
            assertFalse(absent, body.has(absent));
        }

        filter.setPriceLow(1000);
        filter.getBedrooms().addAll(EnumSet.of(Filter.Bedroom.STUDIO, Filter.Bedroom.FOUR_PLUS));
        filter.getBathrooms().add(Filter.Bathroom.THREE_PLUS);
        filter.getPets().add(Filter.Pet.CATS);
        filter.getLaundry().add(Filter.Laundry.IN_UNIT);
        body = new RequestHelper().requestBodyFromFilter(filter);
        // Only the low price was set, so min_price is sent and max_price stays absent.
        assertEquals(1000, body.getInt("min_price"));
        assertFalse(body.has("max_price"));
        // STUDIO and FOUR_PLUS go out as bed numbers 0 and 4, and THREE_PLUS as bath 3. Cats and
        // in-unit laundry share the amenities array, pets first.
        assertEquals("[0,4]", body.getJSONArray("beds").toString());
        assertEquals("[3]", body.getJSONArray("baths").toString());
        assertEquals("[\"is_cat_friendly\",\"has_in_unit_laundry\"]",
                body.getJSONArray("amenities").toString());
    }
}
