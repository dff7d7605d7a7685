/*
 * Drives the email flows of the listing detail page, the unit email screen and the suggestions
 * screen, waiting on network answers with waitFor rather than sleeping. Every test first saves
 * referral details through savedDetails so that a form opened afterwards fills in from them. The
 * @Before hook starts a guest session and records each finished suggestions request in suggested,
 * so a test can wait for it before pressing Send. The static helpers form, type and refusal are
 * package-visible so other tests in this package can drive the same email form.
 */
package com.symevia.activity;

import static com.symevia.activity.LDPActivityTest.get;
import static com.symevia.activity.LDPActivityTest.open;
import static com.symevia.activity.LDPActivityTest.tap;
import static com.symevia.activity.LDPActivityTest.text;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Parcel;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.symevia.HostTest;
import com.symevia.R;
import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.api.request.SuggestionsRequest;
import com.symevia.api.response.SuggestionsResponse;
import com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter;
import com.symevia.model.PrefsManager;
import com.symevia.model.Referral;
import com.symevia.model.User;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.DateUtils;
import com.symevia.view.widget.Slideshow;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Emailing a listing against the server stand-in: one test per job of issue 6.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EmailTest extends HostTest {

    /** Suggestion requests answered so far: a sent email leads to them only once they are in. */
    private final List<Request<?>> suggested = new ArrayList<>();

    /**
     * Runs before each test: the listener is added to the queue of the ReferralsAPI instance that
     * get returns, so it sees every request that instance finishes during the test.
     */
    @Before
    public void guest() {
        startAsGuest();
        get(ReferralsAPI.class).requestQueue.addRequestFinishedListener((RequestQueue.RequestFinishedListener<Object>) request -> {
            // The cast to Object lets instanceof compile: the listener receives a Request of
            // Object, which Java will not test directly against a subclass with a different type
            // argument.
            if ((Object) request instanceof SuggestionsRequest) suggested.add(request);
        });
    }

    /** Details saved by an earlier email, which the forms fill in. */
    static void savedDetails(String name) {
        // Builds a Referral with name, email, phone and move-in date and saves it through
        // PrefsManager; it must run before a listing is opened, because the form reads these
        // details when it loads.
        Referral saved = new Referral();
        saved.setName(name);
        saved.setEmail("ada@example.com");
        saved.setPhone("(202) 555-0199");
        // The move-in day is ten days after today's midnight; the detail test later expects this
        // same day both in the form's text and in the date picker.
        saved.setMoveInDate(DateUtils.daysFrom(DateUtils.midnightToday(), 10));
        // DONT_SAVE_MESSAGE stores the details without a message, and the tests below expect each
        // form's default message.
        new PrefsManager().updateReferralData(saved, PrefsManager.SaveMode.DONT_SAVE_MESSAGE);
    }

    /** The form's views, once its referral has arrived and Send is enabled. */
    static View form(Fragment fragment) {
        // Send stays disabled until the referral is loaded, so polling its enabled state is the
        // signal that the other fields are filled.
        final View form = fragment.getView();
        waitFor(() -> form.findViewById(R.id.email_send_button).isEnabled());
        return form;
    }

    static void type(View form, int id, String value) {
        ((TextView) form.findViewById(id)).setText(value);
    }

    /** Sends and returns the message of the dialog that answers, once it shows. */
    static String refusal(View form) {
        // The dialog that is latest before the click is kept so the wait can notice a new one; a
        // check for null would pass at once on a second call, when an earlier refusal is still the
        // latest dialog.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(R.id.email_send_button).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tell us more!", shadowOf(dialog).getTitle().toString());
        // The refusal is dismissed before its message is returned, so the next call starts with no
        // dialog showing.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        return shadowOf(dialog).getMessage().toString();
    }

    @Test
    public void emailFromDetailPage() throws Exception {
        // The details are saved before the page opens, so the form fills in from them.
        savedDetails("Ada Park");
        final LDPActivity ldp = open("1111");
        final DataManager data = get(DataManager.class);
        // Saving first lets the end of the test check that a sent email leaves the listing saved.
        ldp.findViewById(R.id.ldp_save_button).performClick();
        assertTrue(data.isFavorite("1111"));

        // what provider 1 requires (phone and unit type too) and the saved details
        final View form = form(ldp.getSupportFragmentManager().findFragmentById(R.id.ldp_email_frame));
        // the Email button scrolls down to the form
        final View scroll = ldp.findViewById(R.id.ldp_scrollview);
        ldp.findViewById(R.id.ldp_email_button).performClick();
        // frames are drawn as on a device, which moves the smooth scroll on
        final View decor = ldp.getWindow().getDecorView();
        // A bitmap the size of the window backs the canvas; drawing the decor view into it on each
        // poll advances the scroll.
        final Canvas frame = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
        // The top is read once; requiring it to be above 0 keeps the wait from passing at once
        // while the frame is still at 0 and the scroll has not moved.
        final int top = ldp.findViewById(R.id.ldp_email_frame).getTop();
        waitFor(() -> {
            decor.draw(frame);
            return top > 0 && scroll.getScrollY() == top;
        });
        assertEquals("Ada Park", text(form, R.id.email_name_editText));
        assertEquals("(202) 555-0199", text(form, R.id.email_phone_editText));
        assertEquals(View.VISIBLE, form.findViewById(R.id.email_phone_layout).getVisibility());
        assertEquals("I am interested in this apartment. Please send me more information.",
                text(form, R.id.email_message_editText));
        assertEquals(DateUtils.format(DateUtils.daysFrom(DateUtils.midnightToday(), 10)),
                text(form, R.id.email_movein_textview));
        Spinner floorplans = form.findViewById(R.id.email_floorplan_dropdown);
        // Two entries are offered; choosing index 1, the 2 bd / 2 ba plan, gives the unit type the
        // provider requires, so later sends are not refused for it.
        assertEquals(2, floorplans.getCount());
        assertEquals("2 bd / 2 ba", floorplans.getItemAtPosition(1).toString());
        floorplans.setSelection(1);

        // the move-in picker opens on the saved day and starts today; tomorrow is taken
        form.findViewById(R.id.email_movein_textview).performClick();
        // Idling the main looper lets the click's posted work run so the picker dialog exists
        // before it is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        DatePicker days = picker.getDatePicker();
        assertArrayEquals(DateUtils.ymdTripleFor(DateUtils.daysFrom(DateUtils.midnightToday(), 10)),
                new int[] {days.getYear(), days.getMonth(), days.getDayOfMonth()});
        // The earliest allowed date is today's midnight plus 1000 ms, so today can still be chosen
        // and no earlier day can.
        assertEquals(DateUtils.midnightToday().getTime() + 1000L, days.getMinDate());
        // midnightTonight is the midnight that ends today, so its year-month-day triple is
        // tomorrow's date.
        int[] tomorrow = DateUtils.ymdTripleFor(DateUtils.midnightTonight());
        days.updateDate(tomorrow[0], tomorrow[1], tomorrow[2]);
        // Accepting the picker writes the date into the form once the looper is idled again.
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(DateUtils.format(DateUtils.midnightTonight()), text(form, R.id.email_movein_textview));
        screenshot(ldp, "email-form");

        // a missing field: the form's own message; a blank name: the server's refusal
        type(form, R.id.email_name_editText, "");
        type(form, R.id.email_phone_editText, "");
        assertEquals("Please enter your name.\nPlease enter your phone number.", refusal(form));
        type(form, R.id.email_phone_editText, "(202) 555-0199");
        // A single space is not empty, so the form's own check lets it pass, and the refusal
        // message that comes back is different.
        type(form, R.id.email_name_editText, " ");
        assertEquals("Please provide your name.", refusal(form));

        // no way through: not sent, and Send works again
        type(form, R.id.email_name_editText, "Ada Park");
        // These standard Java properties route HTTPS through the given proxy, through which the
        // request cannot go, so the send fails.
        System.setProperty("https.proxyHost", "127.0.0.16");
        System.setProperty("https.proxyPort", "9");
        // The properties are cleared in finally so that later requests in this test and in other
        // tests connect directly even if the wait fails.
        try {
            // Resetting the toasts makes the wait below see only the toast of this send.
            ShadowToast.reset();
            form.findViewById(R.id.email_send_button).performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals("Your email was not sent. Please try again.", ShadowToast.getTextOfLatestToast());
        // After the failure Send is enabled again, so the user can retry without reopening the
        // page.
        assertTrue(form.findViewById(R.id.email_send_button).isEnabled());

        // sent: emailed, still saved, both buttons say so, and the suggestions follow
        waitFor(() -> !suggested.isEmpty());
        form.findViewById(R.id.email_send_button).performClick();
        Intent suggestions = nextStarted(ldp);
        assertEquals(SuggestionsActivity.class.getName(), suggestions.getComponent().getClassName());
        // The started intent carries no file descriptors, so it can be passed between processes.
        assertFalse(suggestions.hasFileDescriptors());
        assertTrue(data.isEmailed("1111"));
        assertTrue(data.isFavorite("1111"));
        assertEquals("Emailed", text(ldp.getWindow().getDecorView(), R.id.ldp_email_button));
        assertEquals("Saved", text(ldp.getWindow().getDecorView(), R.id.ldp_save_button));
        // Once the email is sent, the form's frame is hidden and the Email button shows "Emailed"
        // instead.
        assertEquals(View.GONE, ldp.findViewById(R.id.ldp_email_frame).getVisibility());
    }

    @Test
    public void emailAboutUnit() throws Exception {
        savedDetails("Ada Park");
        // The first child of the floorplan list is the one-bed cell; opening it and tapping the
        // row holding the sqft text asks about that unit.
        LDPActivity ldp = open("1109");
        // the 1-bed row of the floorplans opens the unit form
        ViewGroup oneBed = (ViewGroup) ((ViewGroup) ldp.findViewById(R.id.ldp_floorplan_list_layout)).getChildAt(0);
        oneBed.findViewById(R.id.ldp_floorplan_info_layout).performClick();
        // The tap goes to the row that contains the square-footage text, at (1, 1) in its own
        // coordinates.
        tap((View) oneBed.findViewById(R.id.ldp_bedbath_details_sqftText).getParent(), 1, 1);
        Intent unit = nextStarted(ldp);
        assertEquals(FloorplanEmailActivity.class.getName(), unit.getComponent().getClassName());

        // The unit screen is built from the captured intent, since Robolectric does not start the
        // activity itself.
        FloorplanEmailActivity email = Robolectric.buildActivity(FloorplanEmailActivity.class, unit).setup().visible().get();
        assertEquals("1 Bed, 1 Bath, 760 sq ft, $2800", email.getActionBar().getTitle());
        final Slideshow slideshow = email.findViewById(R.id.email_unit_slideshow);
        // The first photo has loaded once its spinner turns invisible; the counter text keeps its
        // trailing space.
        waitFor(() -> LDPActivityTest.picture(slideshow, 0).getSpinner().getVisibility() == View.INVISIBLE);
        assertEquals("1 of 1 ", text(slideshow, R.id.slideshow_numphotos));
        View form = form(email.getSupportFragmentManager().findFragmentById(R.id.email_unit_frame));
        assertEquals("I am interested in the 1 Bed, 1 Bath, 760 sq ft unit for $2800. Is it available?",
                text(form, R.id.email_message_editText));
        // Unlike the detail page's provider, this listing's form hides the phone field.
        assertEquals(View.GONE, form.findViewById(R.id.email_phone_layout).getVisibility());
        screenshot(email, "email-unit");

        // sent: the screen closes, the listing is emailed and saved
        form.findViewById(R.id.email_send_button).performClick();
        // A successful send finishes the screen, so the wait ends when isFinishing turns true.
        waitFor(email::isFinishing);
        assertTrue(get(DataManager.class).isEmailed("1109"));
        assertTrue(get(DataManager.class).isFavorite("1109"));

        // once emailed, the unit screen offers a call instead
        FloorplanEmailActivity again = Robolectric.buildActivity(FloorplanEmailActivity.class, unit).setup().get();
        assertEquals(View.GONE, again.findViewById(R.id.email_unit_frame).getVisibility());
        assertEquals(View.VISIBLE, again.findViewById(R.id.email_unit_call_button).getVisibility());
        assertTrue(again.findViewById(R.id.email_unit_call_button).isEnabled());
    }

    /**
     * The tall screen lets all four suggestion rows get views, which the wait below needs: it
     * requires a child view for every row.
     */
    @Test
    @Config(qualifiers = "h1000dp")
    public void suggestions() throws Exception {
        savedDetails("Ada Park");
        final LDPActivity ldp = open("1101");
        final DataManager data = get(DataManager.class);
        // Marking u2203 as emailed before the send makes its row come up unchecked and disabled.
        data.addEmailed("u2203");
        View form = form(ldp.getSupportFragmentManager().findFragmentById(R.id.ldp_email_frame));
        waitFor(() -> !suggested.isEmpty());
        form.findViewById(R.id.email_send_button).performClick();
        Intent started = nextStarted(ldp);
        // across processes: the intent goes through a parcel
        Parcel parcel = Parcel.obtain();
        started.writeToParcel(parcel, 0);
        // The read position is reset to 0, or reading would start after the data just written.
        parcel.setDataPosition(0);
        Intent intent = Intent.CREATOR.createFromParcel(parcel);

        SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class, intent).setup().visible().get();
        final ListView list = activity.findViewById(R.id.suggestions_list);
        // Waits until every row is laid out, since the rows are checked through getChildAt below.
        waitFor(() -> list.getCount() > 0 && list.getChildCount() == list.getCount());
        screenshot(activity, "suggestions");
        // nearest first; all preselected but the one emailed before, which can't be chosen
        String[] ids = {"1102", "u2203", "1103", "u2202"};
        for (int i = 0; i < ids.length; i++) {
            assertEquals(ids[i], list.getChildAt(i).findViewById(R.id.suggestions_srp_cell).getTag());
            CheckBox box = list.getChildAt(i).findViewById(R.id.suggestions_cell_send_referral_checkbox);
            // Row 1 is u2203, the only row both unchecked and disabled; the other three are
            // checked and enabled.
            assertEquals(i != 1, box.isChecked());
            assertEquals(i != 1, box.isEnabled());
        }

        // a row opens its listing
        list.getChildAt(2).findViewById(R.id.suggestions_srp_cell).performClick();
        assertEquals("1103", nextStarted(activity).getStringExtra("ldp key"));

        // one left out; the server takes 1102 and refuses 1103 (its provider wants a unit type)
        list.getChildAt(3).findViewById(R.id.suggestions_cell_send_referral_checkbox).performClick();
        activity.findViewById(R.id.suggestions_check_availability_button).performClick();
        waitFor(activity::isFinishing);
        // The sent toast shows even though the server refuses 1103; only the listing it took is
        // marked emailed and saved.
        assertEquals("Your email was sent.", ShadowToast.getTextOfLatestToast());
        assertTrue(data.isEmailed("1102") && data.isFavorite("1102"));
        assertFalse(data.isEmailed("1103") || data.isEmailed("u2202"));

        // No thanks closes
        SuggestionsActivity again = Robolectric.buildActivity(SuggestionsActivity.class, intent).setup().get();
        again.findViewById(R.id.suggestions_no_thanks_button).performClick();
        assertTrue(again.isFinishing());

        // the next listing's suggestions are refused (a stale user token): once its form is
        // retried and sent, the sent toast shows, not the suggestions of the listing before
        final PrefsManager prefs = new PrefsManager();
        // A user with a stale token makes the next listing's suggestions request fail; the wait
        // ends when the refusal dialog shows and the saved token has been replaced.
        prefs.saveUser(User.fromJSON("{\"user_id\":\"9\",\"auth_token\":\"stale\"}"));
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        LDPActivity next = open("1105");
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before && !"stale".equals(prefs.getUser().getAuthToken()));
        // The refusal dialog is dismissed before the form is used again.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        form = form(next.getSupportFragmentManager().findFragmentById(R.id.ldp_email_frame));
        ShadowToast.reset();
        form.findViewById(R.id.email_send_button).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        // Because that listing had no suggestions, sending shows the sent toast instead of opening
        // the suggestions of listing 1101.
        assertEquals("Your email was sent.", ShadowToast.getTextOfLatestToast());
        assertTrue(data.isEmailed("1105"));
    }

    @Test
    public void suggestionsBelowTheScreen() {
        // a listing emailed before, whose row is below the screen, is left out all the same
        savedDetails("Ada Park");
        get(DataManager.class).addEmailed("1132");
        // A one-element array holds the answer, because the lambda can only capture an effectively
        // final variable.
        final SuggestionsResponse[] found = new SuggestionsResponse[1];
        get(ReferralsAPI.class).getSuggestions("1121", response -> found[0] = response, error -> { });
        waitFor(() -> found[0] != null);
        // The screen is built straight from the fetched response, with no detail page behind it.
        final SuggestionsActivity activity = Robolectric.buildActivity(SuggestionsActivity.class,
                new Intent().putExtra(SuggestionsActivity.SUGGESTIONS_RESPONSE_KEY, found[0])).setup().visible().get();
        final ListView list = activity.findViewById(R.id.suggestions_list);
        waitFor(() -> list.getChildCount() > 0);
        // Only rows 0 and 1 are on screen, yet the adapter's selection still leaves out 1132,
        // whose row has no view.
        assertTrue(list.getLastVisiblePosition() < 2);
        assertEquals(Arrays.asList("1133", "1131", "1114"),
                ((SuggestionsArrayAdapter) list.getAdapter()).getSelectedListingIds());

        // no way through: not sent, said so, and the screen takes another try
        View send = activity.findViewById(R.id.suggestions_check_availability_button);
        // The same unreachable proxy as in the detail test makes the batch fail.
        System.setProperty("https.proxyHost", "127.0.0.16");
        System.setProperty("https.proxyPort", "9");
        try {
            send.performClick();
            waitFor(() -> ShadowToast.getLatestToast() != null);
        } finally {
            System.clearProperty("https.proxyHost");
            System.clearProperty("https.proxyPort");
        }
        assertEquals("Your email was not sent. Please try again.", ShadowToast.getTextOfLatestToast());
        // After the failure the spinner is hidden and both the list and Send take input again.
        assertEquals(View.GONE, activity.findViewById(R.id.suggestions_spinner).getVisibility());
        assertTrue(list.isEnabled() && send.isEnabled());
        // only listings whose providers refuse the batch's details: not sent either
        CheckBox taken = list.getChildAt(1).findViewById(R.id.suggestions_cell_send_referral_checkbox);
        taken.performClick();
        // The earlier failure toast is still the latest, so the toasts are reset before waiting
        // for a new one.
        ShadowToast.reset();
        send.performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("Your email was not sent. Please try again.", ShadowToast.getTextOfLatestToast());
        // Nothing was taken, so the screen stays open and 1133 is not marked emailed.
        assertFalse(activity.isFinishing() || get(DataManager.class).isEmailed("1133"));
        // Checking row 1 again restores a selection the server accepts, and a successful send
        // finishes the screen.
        taken.performClick();
        send.performClick();
        waitFor(activity::isFinishing);
        assertEquals("Your email was sent.", ShadowToast.getTextOfLatestToast());
    }
}
