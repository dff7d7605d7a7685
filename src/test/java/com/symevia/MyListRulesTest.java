/*
 * Checks the model rules under My List and New Listings without opening a screen: DataManager's
 * local favourite states and their merge with a server list, how NewListingsCountEvent counts new
 * listings from found_at and results_viewed_at, and what SavedSearchFilter copies from a
 * BaseFilter and how it summarises itself. Server answers are written as JSON strings and parsed
 * with Gson into the app's response classes, and MyListTest's localFavorites prints the favourites
 * table so states compare as text.
 */
package com.symevia;

import static com.symevia.MyListTest.get;
import static com.symevia.MyListTest.localFavorites;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.symevia.api.response.FavoritesResponse;
import com.symevia.api.response.savedsearch.SavedSearchesResponse;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.events.NewListingsEvent;
import com.symevia.model.SavedSearchResults;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.model.listing.SavedSearchListingWrapper;
import com.symevia.util.DateUtils;
import com.google.android.gms.maps.model.LatLng;
import com.google.gson.Gson;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/** The rules under My List and New Listings (issue 7). */
public class MyListRulesTest extends HostTest {

    /**
     * One shared Gson for all parsing here; it keeps no state between calls.
     */
    static final Gson GSON = new Gson();

    /**
     * Formats a date in UTC with a trailing Z, the form the JSON fields here carry;
     * SimpleDateFormat is not thread-safe, so each call makes its own.
     */
    static String iso(Date date) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(date);
    }

    /**
     * Takes pairs of rental id and favourite id: serverList("1102", "7") yields one entry with
     * rental_id "1102" and id 7; an odd count throws ArrayIndexOutOfBoundsException when the last
     * id is read.
     */
    static FavoritesResponse serverList(String... rentalAndFavoriteIds) {
        StringBuilder list = new StringBuilder();
        for (int i = 0; i < rentalAndFavoriteIds.length; i += 2) {
            // The favourite id goes in unquoted, so it must be numeric text; notes and updated_at
            // are the same fixed values for every entry.
            list.append(i == 0 ? "" : ",").append("{\"rental_id\":\"").append(rentalAndFavoriteIds[i])
                    .append("\",\"id\":").append(rentalAndFavoriteIds[i + 1])
                    .append(",\"notes\":\"\",\"updated_at\":\"2026-01-02T03:04:05Z\"}");
        }
        // Wrapped as favorites.list, the shape FavoritesResponse parses.
        return GSON.fromJson("{\"favorites\":{\"list\":[" + list + "]}}", FavoritesResponse.class);
    }

    @Test
    public void localFavouriteStatesAndTheMergeWithTheServer() throws Exception {
        DataManager data = get(DataManager.class);
        // Starts from an empty table so the printed maps below hold exactly.
        data.clearFavorites();

        // a new star waits to be created; removed before it reached the server, it just goes
        data.addFavorite("1101");
        assertTrue(data.isFavorite("1101"));
        // A star not yet on the server has no favourite id, hence null after CREATE.
        assertEquals("{1101=CREATE null}", localFavorites().toString());
        data.removeFavorite("1101");
        assertEquals("{}", localFavorites().toString());

        // one the server knows waits to be deleted, out of the count; starring it again keeps it
        data.updateLocalFavorites(serverList("1102", "7"));
        // A row the server holds is settled, NONE with the server's id.
        assertEquals("{1102=NONE 7}", localFavorites().toString());
        data.removeFavorite("1102");
        assertFalse(data.isFavorite("1102"));
        assertEquals(0, data.getNumFavorites());
        // The row stays in the table as DELETE, though isFavorite and the count already leave it
        // out.
        assertEquals("{1102=DELETE 7}", localFavorites().toString());
        data.addFavorite("1102");
        // Starring a pending delete again restores NONE with the old id rather than making a new
        // CREATE row.
        assertEquals("{1102=NONE 7}", localFavorites().toString());

        // the merge: the server's new ones come in, ones it dropped go, unpushed stars stay, and a
        // pending star the server already holds is settled
        data.addFavorite("1103");
        data.addFavorite("u2201");
        // Before the merge the table holds 1102 NONE 7, 1103 CREATE and u2201 CREATE; the server
        // lists u2201 and 1104, so 1102 is dropped, 1103 stays pending, 1104 arrives as NONE 9 and
        // u2201 becomes settled.
        data.updateLocalFavorites(serverList("u2201", "8", "1104", "9"));
        // TreeMap keys sort as strings, so digits come before u.
        assertEquals("[1103, 1104, u2201]", localFavorites().keySet().toString());
        assertEquals("CREATE null", localFavorites().get("1103"));
        assertEquals("NONE 9", localFavorites().get("1104"));
        // Only the action is checked, not which id the settled u2201 row keeps.
        assertTrue(localFavorites().get("u2201").startsWith("NONE"));
        // Three rows, none pending deletion, so all three count.
        assertEquals(3, data.getNumFavorites());

        // viewed and emailed listings are kept too
        assertFalse(data.isViewed("1104") || data.isEmailed("1104"));
        // Both return true for a listing not yet recorded.
        assertTrue(data.addViewed("1104") && data.addEmailed("1104"));
        assertTrue(data.isViewed("1104") && data.isEmailed("1104"));
        data.clearViewed();
        data.clearEmailed();
        assertFalse(data.isViewed("1104") || data.isEmailed("1104"));
    }

    @Test
    public void newListingCountsFromFoundAtAndResultsViewedAt() {
        Date now = new Date();
        // The first search was last viewed three days ago; the second has no results_viewed_at.
        String viewed = iso(DateUtils.daysFrom(now, -3));
        List<SavedSearchFilter> searches = GSON.fromJson("{\"saved_searches\":["
                + "{\"id\":1,\"location\":{\"display_name\":\"Washington, DC\",\"lat\":38.9,\"lon\":-77.0},"
                + "\"results_viewed_at\":\"" + viewed + "\",\"primary_photos\":[]},"
                + "{\"id\":2,\"location\":{\"display_name\":\"Boston, MA\",\"lat\":42.4,\"lon\":-71.1},"
                + "\"primary_photos\":[]}]}", SavedSearchesResponse.class).getSavedSearches();
        // Four listings: found two days ago, found exactly at the viewed time, found four days
        // ago, and one with no found_at.
        SavedSearchListingWrapper[] found = GSON.fromJson("["
                + "{\"found_at\":\"" + iso(DateUtils.daysFrom(now, -2)) + "\"},"
                + "{\"found_at\":\"" + viewed + "\"},"
                + "{\"found_at\":\"" + iso(DateUtils.daysFrom(now, -4)) + "\"},"
                + "{}]", SavedSearchListingWrapper[].class);
        // The same results serve both searches, so only each search's viewed time changes the
        // counts: for the first, the two-day-old and undated listings are newer (2); for the
        // never-viewed second, only the undated one falls within the last day (1).
        SavedSearchResults results = new SavedSearchResults(1, Arrays.asList(found));

        // new: found after the search was last viewed (one found then is not; no found_at is now)
        assertEquals(2, NewListingsCountEvent.fromNewListingsEvent(
                NewListingsEvent.create(searches.get(0), results)).count());
        // a search never viewed counts the last day's finds
        assertEquals(1, NewListingsCountEvent.fromNewListingsEvent(
                NewListingsEvent.create(searches.get(1), results)).count());

    }

    @Test
    public void savedSearchFilterCopyAndSummary() {
        // with nothing set, the summary says any
        SavedSearchFilter search = new SavedSearchFilter();
        assertEquals(ApartmentListModule.getContext().getString(R.string.any_search_summary),
                search.getSummaryString());

        BaseFilter filter = new BaseFilter();
        filter.setLocationName("Arlington, VA");
        // Setting the position also fills the map bounds, which the copy is checked to carry.
        filter.setPositionWithDefaultZoomAndBounds(new LatLng(38.8816, -77.0910));
        // The zoom is then set to 14, so the copy must take this zoom, not the default.
        filter.setZoomLevel(14);
        filter.getBedrooms().addAll(EnumSet.of(Filter.Bedroom.ONE, Filter.Bedroom.TWO));
        filter.getBathrooms().add(Filter.Bathroom.ONE);
        filter.setPriceLow(1000);
        filter.setPriceHigh(2000);
        // Pets are set only to show that the copy leaves them out.
        filter.getPets().add(Filter.Pet.DOGS);

        // the copy takes place, position, zoom, beds, baths and prices (its own sets), not amenities
        search.copyFromFilter(filter);
        assertEquals("Arlington, VA", search.getLocationName());
        assertEquals(new LatLng(38.8816, -77.0910), search.getPosition());
        assertEquals(filter.getMapBounds(), search.getMapBounds());
        assertEquals(14f, search.getZoomLevel(), 0);
        // Two bedroom values give a range, one bathroom a single value, and both prices a dollar
        // range, joined by commas.
        assertEquals("1 - 2 Beds, 1 Bath, $1000 - $2000", search.getSummaryString());
        assertTrue(search.getPets().isEmpty());
        filter.getBedrooms().add(Filter.Bedroom.THREE);
        // Adding THREE to the source after the copy leaves the search at ONE and TWO, so the copy
        // holds its own set rather than the filter's.
        assertEquals(EnumSet.of(Filter.Bedroom.ONE, Filter.Bedroom.TWO), search.getBedrooms());

        // a filter without a place leaves the position as it was
        BaseFilter nowhere = new BaseFilter();
        // An empty location name counts as no place.
        nowhere.setLocationName("");
        search.copyFromFilter(nowhere);
        assertEquals(new LatLng(38.8816, -77.0910), search.getPosition());
        // The summary is back to any, so this copy also replaced the place, beds, baths and prices
        // even though the position stayed.
        assertEquals(ApartmentListModule.getContext().getString(R.string.any_search_summary),
                search.getSummaryString());
    }
}
