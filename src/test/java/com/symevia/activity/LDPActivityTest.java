/*
 * Tests the listing detail page: its header, description, features, mini map, photos, floorplans,
 * calling, sharing, directions and flagging. Each test opens a listing through open, which waits
 * for the spinner layout to go, then drives the views with clicks or synthetic touches from tap
 * and swipeToNext. Started activities are checked through nextStarted or the activity's shadow,
 * and photo loading through picture and waitForPicture. The static helpers are package-visible and
 * are also used by the email tests in this package.
 */
package com.symevia.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import com.symevia.HostTest;
import com.symevia.R;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.LDPFloorplan;
import com.symevia.model.Photo;
import com.symevia.model.datastore.DataManager;
import com.symevia.view.layout.PictureLayout;
import com.symevia.view.widget.Slideshow;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.model.CameraPosition;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;


/**
 * The listing detail page against the server stand-in: one test per job of issue 5.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LDPActivityTest extends HostTest {

    /**
     * Each test starts as a guest; the detail test relies on the guest's PUT for viewed listings
     * being accepted.
     */
    @Before
    public void guest() {
        startAsGuest();
    }

    /** Opens the detail page of a listing, once the listing has arrived. */
    static LDPActivity open(String rentalId) {
        // The rental id goes in the "ldp key" extra, the same key the suggestions screen uses when
        // a row opens a listing.
        Intent intent = new Intent().putExtra("ldp key", rentalId);
        // The window is shown as it is on a device, before the listing can arrive: the first
        // layout comes before the answer.
        final LDPActivity ldp = Robolectric.buildActivity(LDPActivity.class, intent)
                .create().start().postCreate(null).visible().resume().get();
        // The spinner layout goes once the listing has been shown, so callers can read the page at
        // once.
        waitFor(() -> ldp.findViewById(R.id.ldp_spinner_layout).getVisibility() == View.GONE);
        return ldp;
    }


    /**
     * Sends a down and an up at the same point, 30 ms apart, so the view sees a tap; x and y are
     * in the view's own coordinates.
     */
    static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** A quick finger swipe from right to left: the next photo. */
    static void swipeToNext(View view) {
        // The finger moves from x 300 to x 60 at a fixed y of 100 over 50 ms, 240 px leftwards,
        // enough to turn one page.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 200, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 60, 100, 0));
    }

    /**
     * Page index counts children of the inner slideshow container, so index 0 is the first photo.
     */
    static PictureLayout picture(Slideshow slideshow, int index) {
        return (PictureLayout) ((ViewGroup) slideshow.findViewById(R.id.slideshow)).getChildAt(index);
    }


    /**
     * A picture's spinner turns invisible once its image has loaded.
     */
    static void waitForPicture(final Slideshow slideshow, final int index) {
        waitFor(() -> picture(slideshow, index).getSpinner().getVisibility() == View.INVISIBLE);
    }

    @Test
    public void detailPage() throws Exception {
        // Listing 1103 has three bed counts, six photos and a photosphere, which these tests rely
        // on.
        LDPActivity ldp = open("1103");

        assertEquals("The Meridian at Adams Morgan", ldp.getActionBar().getTitle());
        assertEquals("2300 Champlain St NW, Washington, DC 20009", text(ldp.getWindow().getDecorView(), R.id.ldp_address_textview));
        // one cell per bed count, with its cheapest price
        ViewGroup floorplans = ldp.findViewById(R.id.ldp_floorplan_list_layout);
        // One cell per bed count; cell 2 is two beds and shows the cheapest price among its
        // floorplans.
        assertEquals(3, floorplans.getChildCount());
        assertEquals("2 Beds", text(floorplans.getChildAt(2), R.id.ldp_bedbath_textview));
        assertEquals("from $2650", text(floorplans.getChildAt(2), R.id.ldp_price_textview));

        // the description starts collapsed under its fade, and a tap opens and closes it
        final TextView description = ldp.findViewById(R.id.ldp_description_textview);
        View gradient = ldp.findViewById(R.id.ldp_white_gradient);
        assertTrue(description.getText().toString().startsWith("Description\n\nThe Meridian"));
        // The full text runs past four lines, so collapsing it to four has an effect.
        assertTrue(description.getLineCount() > 4);
        // The four-line limit is waited for, not asserted at once.
        waitFor(() -> description.getMaxLines() == 4);
        assertEquals(View.VISIBLE, gradient.getVisibility());
        description.performClick();
        // Expanded, the max lines equals the line count and the fade disappears; a second click
        // collapses it again.
        waitFor(() -> description.getMaxLines() == description.getLineCount());
        assertEquals(View.GONE, gradient.getVisibility());
        description.performClick();
        waitFor(() -> description.getMaxLines() == 4);

        // features: the header, then two to a row (5 amenities and 2 features)
        TableLayout features = ldp.findViewById(R.id.ldp_features_tablelayout);
        // A header row plus seven items two to a row rounds up to four rows, five children in all.
        assertEquals(5, features.getChildCount());
        assertEquals("- Dogs Allowed",
                ((TextView) ((ViewGroup) features.getChildAt(1)).getChildAt(0)).getText().toString());

        // the mini map looks at the listing with its pin
        SupportMapFragment map = (SupportMapFragment) ldp.getSupportFragmentManager().findFragmentByTag("minimap");
        CameraPosition camera = map.getMap().getCameraPosition();
        // Coordinates are compared to within 1e-4 degrees and the zoom exactly.
        assertEquals(38.9205, camera.target.latitude, 1e-4);
        assertEquals(-77.0408, camera.target.longitude, 1e-4);
        assertEquals(15f, camera.zoom, 0f);
        // turned: the mini map restored with the page is its only one, on the listing again
        ActivityController<LDPActivity> turning = Robolectric.buildActivity(LDPActivity.class, ldp.getIntent()).setup();
        turning.recreate();
        final LDPActivity turned = turning.get();
        waitFor(() -> turned.findViewById(R.id.ldp_spinner_layout).getVisibility() == View.GONE);
        // After recreation the mini map frame still holds two children, so the restored map
        // fragment is not stacked with a new one.
        assertEquals(2, ((ViewGroup) turned.findViewById(R.id.ldp_minimap_frame)).getChildCount());
        map = (SupportMapFragment) turned.getSupportFragmentManager().findFragmentByTag("minimap");
        assertEquals(38.9205, map.getMap().getCameraPosition().target.latitude, 1e-4);

        // viewed, here and on the server (which accepted the guest's PUT)
        assertTrue(get(DataManager.class).isViewed("1103"));
        // Any Volley log line naming viewed_listings fails the test, so an empty log for it shows
        // the PUT was accepted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Volley")) {
            assertFalse(item.msg, item.msg.contains("viewed_listings"));
        }
        screenshot(ldp, "ldp");

        // up leaves with the result that SRPActivity looks for
        shadowOf(ldp).clickMenuItem(android.R.id.home);
        assertTrue(ldp.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(ldp).getResultCode());
        assertTrue(shadowOf(ldp).getResultIntent().getBooleanExtra(LDPActivity.LDP_CODE, false));
    }

    @Test
    public void photos() throws Exception {
        LDPActivity ldp = open("1103");
        final Slideshow slideshow = ldp.findViewById(R.id.ldp_slideshow);
        View pager = slideshow.findViewById(R.id.slideshow_scrollView);
        // The first two pictures are waited for, since picture 1 is the photosphere whose badge is
        // checked.
        waitForPicture(slideshow, 0);
        waitForPicture(slideshow, 1);
        assertEquals("1 of 6 ", text(slideshow, R.id.slideshow_numphotos));
        // Every page is exactly as wide as the slideshow, down to the last of the six.
        assertEquals(slideshow.getWidth(), picture(slideshow, 5).getWidth());
        // only the photosphere wears the badge
        assertEquals(View.INVISIBLE, picture(slideshow, 0).getPanoramaBadge().getVisibility());
        assertEquals(View.VISIBLE, picture(slideshow, 1).getPanoramaBadge().getVisibility());

        // a swipe turns one page; tapping the photosphere downloads it and opens the viewer on it
        swipeToNext(pager);
        waitFor(() -> slideshow.getCurrentIndex() == 1);
        assertEquals("2 of 6 ", text(slideshow, R.id.slideshow_numphotos));
        // A tap on the photosphere page starts a viewer for a local copy served through the app's
        // file provider.
        tap(pager, 160, 100);
        Intent viewer = nextStarted(ldp);
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("image/*", viewer.getType());
        assertEquals(Uri.parse("content://com.symevia.fileprovider/panoramas/"
                + "symevia_image_upload_t_android_photosphere_1103_sphere.jpg"), viewer.getData());
        assertEquals(View.VISIBLE, picture(slideshow, 1).getPanoramaBadge().getVisibility());
        assertEquals(View.INVISIBLE, picture(slideshow, 1).getSpinner().getVisibility());
        // the same photo at another size is a file of its own
        final Uri[] preview = new Uri[1];
        CloudinaryAPI images = get(CloudinaryAPI.class);
        // The same tag with the preview transform must land in another file, so the preview does
        // not overwrite the sphere the viewer opened.
        images.downloadImage(images.urlFromTagAndTransform("1103_sphere",
                CloudinaryAPI.PHOTOSPHERE_PREVIEW_TRANSFORM), uri -> preview[0] = uri);
        waitFor(() -> preview[0] != null);
        assertNotEquals(viewer.getData(), preview[0]);

        // tapping a plain photo opens the full-screen slideshow at that photo
        swipeToNext(pager);
        waitFor(() -> slideshow.getCurrentIndex() == 2);
        tap(pager, 160, 100);
        Intent full = nextStarted(ldp);
        assertEquals(FullSlideshowActivity.class.getName(), full.getComponent().getClassName());
        ArrayList<Photo> photos = full.getParcelableArrayListExtra("photos");
        assertEquals(6, photos.size());
        assertEquals("The Meridian at Adams Morgan", full.getStringExtra("header"));
        // The index passed is 0-based; the counter below shows it as "3 of 6 ".
        assertEquals(2, full.getIntExtra("currentIndex", -1));

        final FullSlideshowActivity show = Robolectric.buildActivity(FullSlideshowActivity.class, full).setup().get();
        final Slideshow fullSlideshow = show.findViewById(R.id.full_slideshow);
        // The full slideshow reaches its index only after its layout, so the counter text is
        // waited for.
        waitFor(() -> "3 of 6 ".equals(text(fullSlideshow, R.id.slideshow_numphotos)));
        assertEquals(2, fullSlideshow.getCurrentIndex());
        waitForPicture(fullSlideshow, 2);
        screenshot(show, "full-slideshow");
    }

    @Test
    public void floorplans() throws Exception {
        LDPActivity ldp = open("1103");
        // Cell 2 is the two-bed cell; its details table starts hidden.
        ViewGroup twoBeds = (ViewGroup) ((ViewGroup) ldp.findViewById(R.id.ldp_floorplan_list_layout)).getChildAt(2);
        View info = twoBeds.findViewById(R.id.ldp_floorplan_info_layout);
        final TableLayout details = twoBeds.findViewById(R.id.ldp_bedbath_details_layout);
        assertEquals(View.GONE, details.getVisibility());

        // a tap opens the bed count's floorplans, grouped by baths, and a second tap closes them
        info.performClick();
        // The expansion is animated, so the table is read only once its animation is gone.
        waitFor(() -> details.getAnimation() == null);
        assertEquals(View.VISIBLE, details.getVisibility());
        // Eight children: two bath groups, each starting with a header at index 0 and 4; row 2 is
        // a floorplan with a picture icon, row 6 one without.
        assertEquals(8, details.getChildCount());
        assertEquals("2 Beds, 1 Bath", text(details.getChildAt(0), R.id.ldp_floorplan_header_text));
        View row = details.getChildAt(2);
        assertEquals("900 sq ft", text(row, R.id.ldp_bedbath_details_sqftText));
        assertEquals("$2650", text(row, R.id.ldp_bedbath_details_pricetext));
        assertEquals(View.VISIBLE, row.findViewById(R.id.ldp_bedbath_detail_picture_icon).getVisibility());
        assertEquals("2 Beds, 2 Baths", text(details.getChildAt(4), R.id.ldp_floorplan_header_text));
        assertEquals(View.GONE, details.getChildAt(6).findViewById(R.id.ldp_bedbath_detail_picture_icon).getVisibility());
        // Scrolls the floorplan section to the top of the screen for the screenshot.
        ldp.findViewById(R.id.ldp_scrollview).scrollTo(0, ((View) twoBeds.getParent()).getTop());
        waitFor(() -> true);
        screenshot(ldp, "ldp-floorplans");
        info.performClick();
        waitFor(() -> details.getVisibility() == View.GONE);

        // a floorplan row asks about that unit
        tap(row, 10, 10);
        Intent unit = nextStarted(ldp);
        assertEquals(FloorplanEmailActivity.class.getName(), unit.getComponent().getClassName());
        assertEquals("1103", unit.getStringExtra("listing_id"));
        // The floorplan extra carries the tapped row's price, 2650.
        assertEquals(2650, ((LDPFloorplan) unit.getParcelableExtra("floorplan")).getPrice());
        assertNotNull(unit.getParcelableExtra("phone_call"));

        // on a phone-submission listing a row shows the unit's photos, when it has any
        ldp = open("1501");
        ViewGroup cells = ldp.findViewById(R.id.ldp_floorplan_list_layout);
        // Two rows are tapped, cell 1's first and then cell 0's; only one activity is started, so
        // cell 1's unit has no photos and started nothing.
        tap(((TableLayout) cells.getChildAt(1).findViewById(R.id.ldp_bedbath_details_layout)).getChildAt(2), 10, 10);
        tap(((TableLayout) cells.getChildAt(0).findViewById(R.id.ldp_bedbath_details_layout)).getChildAt(2), 10, 10);
        Intent photos = shadowOf(ldp).getNextStartedActivity();
        assertEquals(FullSlideshowActivity.class.getName(), photos.getComponent().getClassName());
        // The header names cell 0's unit, and two photos are passed.
        assertEquals("1 Bed, 1 Bath, 640 sq ft, $1350", photos.getStringExtra("header"));
        assertEquals(2, photos.getParcelableArrayListExtra("photos").size());
        assertEquals(null, shadowOf(ldp).getNextStartedActivity());

        // a unit's row has no arrow: its price keeps to the right, clear of the beds text
        ldp = open("u2201");
        View unitRow = ((ViewGroup) ldp.findViewById(R.id.ldp_floorplan_list_layout)).getChildAt(0);
        View price = unitRow.findViewById(R.id.ldp_price_textview);
        assertEquals("$2400", text(unitRow, R.id.ldp_price_textview));
        assertTrue(price.getLeft() > unitRow.findViewById(R.id.ldp_bedbath_textview).getRight());
        // The price's right edge lies past three quarters of its parent's width, by integer
        // division.
        assertTrue(price.getRight() > ((View) price.getParent()).getWidth() * 3 / 4);
        screenshot(ldp, "ldp-unit");
    }

    @Test
    public void call() throws Exception {
        LDPActivity ldp = open("1106");
        ldp.findViewById(R.id.ldp_call_button).performClick();
        // Calling first asks in a dialog titled with the number; only its positive button starts
        // the call.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Call: (202) 555-0106?", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent call = nextStarted(ldp);
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The call intent's data is the tel: URI of that number.
        assertEquals(Uri.parse("tel:(202) 555-0106"), call.getData());
    }

    @Test
    public void saveShareDirectionsAndMap() throws Exception {
        LDPActivity ldp = open("1106");
        DataManager data = get(DataManager.class);
        final TextView save = ldp.findViewById(R.id.ldp_save_button);
        assertEquals("Save", save.getText().toString());
        // Save toggles: the first click saves and the label turns to "Saved", the second unsaves.
        save.performClick();
        waitFor(() -> "Saved".equals(save.getText().toString()));
        assertTrue(data.isFavorite("1106"));
        save.performClick();
        waitFor(() -> "Save".equals(save.getText().toString()));
        assertFalse(data.isFavorite("1106"));

        ldp.findViewById(R.id.ldp_share_button).performClick();
        // Sharing starts a chooser that wraps a send intent in EXTRA_INTENT, holding a link with
        // the rental id.
        Intent chooser = shadowOf(ldp).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("Take a look at this apartment: http://www.rentals.example/share?rental_id=1106",
                share.getStringExtra(Intent.EXTRA_TEXT));

        ldp.findViewById(R.id.ldp_directions_button).performClick();
        Uri directions = shadowOf(ldp).getNextStartedActivity().getData();
        assertEquals("maps.google.com", directions.getHost());
        // daddr holds "latitude,longitude"; each part is parsed and compared to within 1e-4.
        String[] to = directions.getQueryParameter("daddr").split(",");
        assertEquals(38.8861, Double.parseDouble(to[0]), 1e-4);
        assertEquals(-76.9978, Double.parseDouble(to[1]), 1e-4);

        // tapping the pin on the mini map opens the maps app there, also where a comma is the
        // decimal separator
        View map = ((SupportMapFragment) ldp.getSupportFragmentManager().findFragmentByTag("minimap")).getView();
        // The default locale is changed for the tap only and restored in finally, so other tests
        // keep their formatting.
        Locale locale = Locale.getDefault();
        // In the German locale a comma is the decimal separator; the pattern below still requires
        // dots, so the coordinates must not be formatted by locale.
        Locale.setDefault(Locale.GERMANY);
        try {
            tap(map, map.getWidth() / 2f, map.getHeight() / 2f);
        } finally {
            Locale.setDefault(locale);
        }
        Intent geo = shadowOf(ldp).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, geo.getAction());
        // The geo URI has the coordinates, then q= with the address percent-encoded, %20 for a
        // space and %2C for a comma.
        assertTrue(geo.getDataString(), geo.getDataString().matches(
                "geo:38\\.886\\d+,-76\\.997\\d+\\?q=640%20C%20St%20SE%2C%20Washington%2C%20DC%2020003"));
        // The overlay that takes the map's taps stays visible after the tap.
        assertEquals(View.VISIBLE, ldp.findViewById(R.id.ldp_minimap_onClick_overlay).getVisibility());
    }

    @Test
    public void flag() throws Exception {
        LDPActivity ldp = open("1106");
        final View panel = ldp.findViewById(R.id.ldp_flag_frame);
        // The flag button shows the panel; choosing a reason thanks the user and makes the panel
        // invisible, not gone.
        ldp.findViewById(R.id.ldp_flag_button).performClick();
        assertEquals(View.VISIBLE, panel.getVisibility());
        ldp.findViewById(R.id.flag_scam_button).performClick();
        assertEquals("Thanks, we will look into this listing.", ShadowToast.getTextOfLatestToast());
        assertEquals(View.INVISIBLE, panel.getVisibility());
        // the server took the flag: the app's answer listener reports success
        waitFor(() -> ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(
                hit -> hit.msg.contains("&ea=Success") && hit.msg.contains("&ec=Flag Listing")));

        // Cancel closes the panel without a new toast, so only the first toast was ever shown.
        ldp.findViewById(R.id.ldp_flag_button).performClick();
        ldp.findViewById(R.id.flag_cancel_button).performClick();
        assertEquals(View.INVISIBLE, panel.getVisibility());
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
