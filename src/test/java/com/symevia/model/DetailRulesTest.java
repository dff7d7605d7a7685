/*
 * Checks the model rules behind the listing detail page without any screen: choosing and ordering
 * floorplans, floorplan texts, whether a photosphere shows, photo URLs by size and screen density,
 * and phone number checks and parceling. Listings go through the listing type adapter factory, so
 * grouping floorplans by bed count and sorting them happen as the JSON is parsed. Floorplans and
 * photos use a plain Gson. The JSON is written in Gson's lenient form, with single quotes and bare
 * keys.
 */
package com.symevia.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;

import com.symevia.HostTest;
import com.symevia.model.listing.LDPListing;
import com.symevia.model.typeadapters.LDPListingTypeAdapterFactory;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The rules under the detail page: floorplans and their texts, photospheres, photo URLs, phone
 * numbers.
 */
public class DetailRulesTest extends HostTest {

    /**
     * Gson instances can be shared, so one serves every parse that needs no custom adapter.
     */
    private static final Gson GSON = new Gson();

    /** As LDPRequest reads a listing: through the listing's type adapter factory. */
    static LDPListing listing(String json) {
        // A new Gson is built each call with the factory registered, and the factory turns
        // floorplan_data into the map keyed by bed count.
        return new GsonBuilder().registerTypeAdapterFactory(new LDPListingTypeAdapterFactory()).create()
                .fromJson(json, LDPListing.class);
    }

    static LDPFloorplan floorplan(String json) {
        return GSON.fromJson(json, LDPFloorplan.class);
    }

    static Photo photo(String id, String type) {
        // A photo's type can only be set through JSON here, so id and type are spliced into a JSON
        // string.
        return GSON.fromJson("{id:'" + id + "', type:'" + type + "'}", Photo.class);
    }

    @Test
    public void cheapestFloorplanPerBedCount() {
        LDPListing listing = listing("{rental_id:'9', floorplan_data:{"
                + "'2':[{price:2850, bath:2}, {price:0, bath:1}, {price:2650, bath:1}, {price:2650, bath:1.5}],"
                + "'0':[{id:'studio', price:0, bath:1}]}}");
        // no price counts as the dearest; ties keep the first
        assertEquals(2650, listing.getLowestPriceFloorplan("2").get().getPrice());
        // Two plans cost 2650; the first one listed, with 1 bath, wins over the one with 1.5
        // baths.
        assertEquals(1f, listing.getLowestPriceFloorplan("2").get().getBath(), 0f);
        // A bed count whose only plan has no price still returns that plan.
        assertEquals("studio", listing.getLowestPriceFloorplan("0").get().getId());
        // A bed count missing from the map gives an empty Optional.
        assertFalse(listing.getLowestPriceFloorplan("3").isPresent());
        // each bed count's list goes by baths, then price with no price last; beds come from the key
        List<LDPFloorplan> twoBeds = listing.getFloorplans().get("2");
        // Trace: the 1-bath plans come first, 2650 ahead of the one with no price, then 1.5 baths,
        // then the 2-bath plan at 2850.
        assertEquals(2650, twoBeds.get(0).getPrice());
        assertEquals(0, twoBeds.get(1).getPrice());
        assertEquals(1.5f, twoBeds.get(2).getBath(), 0f);
        // The last plan never set beds in its JSON, so its 2 comes from the map key.
        assertEquals(2, twoBeds.get(3).getBeds());
    }

    @Test
    public void floorplanTexts() {
        assertEquals("Studio, 1 Bath", floorplan("{beds:0, bath:1}").bedBathString());
        assertEquals("2 Beds, 1.5 Baths", floorplan("{beds:2, bath:1.5}").bedBathString());
        // Half a bath is left out of the text, so only the bed part shows.
        assertEquals("1 Bed", floorplan("{beds:1, bath:0.5}").bedBathString());
        LDPFloorplan priced = floorplan("{beds:2, bath:1, price:2650, square_feet:900}");
        assertEquals("from $2650", priced.fromPriceString());
        // The summary joins beds, baths, size and price with commas.
        assertEquals("2 Beds, 1 Bath, 900 sq ft, $2650", priced.summaryString());
        LDPFloorplan bare = floorplan("{beds:3, bath:2, price:0, square_feet:99}");
        assertEquals("Contact", bare.priceString());
        assertEquals("Contact", bare.fromPriceString());
        // With no price, a square_feet of 99 still shows as dashes.
        assertEquals(" - - sq ft", bare.sqftString());
        assertEquals("3 Beds, 2 Baths", bare.summaryString());
        // a price under 100 shows, though it does not count as a price
        LDPFloorplan cheap = floorplan("{beds:1, price:50}");
        assertEquals("$50", cheap.priceString());
        assertFalse(cheap.hasPrice());
    }

    @Test
    public void photosphere() {
        // Only a photo with the photosphere type turns this on; a listing with no photos gives
        // false.
        assertTrue(listing("{floorplan_data:{}, photos:[{id:'a', type:'cloudinary'},"
                + " {id:'s', type:'cloudinary_photosphere'}]}").willDisplayPhotosphere());
        assertFalse(listing("{floorplan_data:{}, photos:[{id:'a', type:'cloudinary'}]}").willDisplayPhotosphere());
        assertFalse(listing("{floorplan_data:{}}").willDisplayPhotosphere());
    }

    @Test
    public void photoUrls() {
        Photo plain = new Photo("a1");
        Photo sphere = photo("s1", "cloudinary_photosphere");
        String base = "http://res.cloudinary.com/symevia/image/upload/";
        // A null size gives the bare image path, with no transform segment.
        assertEquals(base + "a1.jpg", plain.getURL(null));
        assertEquals(base + "t_android_photosphere/s1.jpg", sphere.getURL(Photo.Size.PHOTOSPHERE));
        assertEquals(base + "t_midsize/a1.jpg", plain.getURL(Photo.Size.FULLSCREEN));
        // For a photosphere, the full-screen and embedded sizes both use the preview transform
        // instead of the plain photo's.
        assertEquals(base + "t_mobile_app_photosphere_preview/s1.jpg", sphere.getURL(Photo.Size.FULLSCREEN));
        assertEquals(base + "t_mobile_app_slideshow/a1.jpg", plain.getURL(Photo.Size.EMBEDDED));
        assertEquals(base + "t_mobile_app_photosphere_preview/s1.jpg", sphere.getURL(Photo.Size.EMBEDDED));
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void photoUrlsOnDenseScreens() {
        // At xhdpi the embedded size switches to its retina transform.
        assertEquals("http://res.cloudinary.com/symevia/image/upload/t_mobile_app_slideshow_retina/a1.jpg",
                new Photo("a1").getURL(Photo.Size.EMBEDDED));
    }

    @Test
    public void phoneCall() {
        // Ten digits pass, a short number fails, and a null number is invalid rather than an
        // error.
        assertTrue(new PhoneCall("(202) 555-0106", false, 1).isPhoneValid());
        assertFalse(new PhoneCall("555-01", false, 1).isPhoneValid());
        assertFalse(new PhoneCall(null, false, 1).isPhoneValid());

        // the unit email screen gets it as an extra
        Parcel parcel = Parcel.obtain();
        new PhoneCall("(202) 555-0106", true, 4).writeToParcel(parcel, 0);
        // Writing leaves the position at the end, so it is rewound to 0 before the parcel is read
        // back.
        parcel.setDataPosition(0);
        assertEquals("(202) 555-0106", PhoneCall.CREATOR.createFromParcel(parcel).phoneNumber());
        parcel.recycle();
    }
}
