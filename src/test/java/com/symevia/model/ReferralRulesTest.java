/*
 * Checks the referral rules behind the email forms: which fields the provider requires or hides,
 * what validate and isValid each demand, the parameters the single-listing and many-listing posts
 * send, and how DateUtils turns dates into day strings and back. Referrals are built from JSON
 * shaped like the server's. Its provider settings decide each field's mode, and its
 * floorplan_choices become the unit type choices. The last test saves and restores form details
 * through PrefsManager, where the save mode decides whether the message is kept.
 */
package com.symevia.model;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.symevia.HostTest;
import com.symevia.api.request.PostManyReferralRequest;
import com.symevia.api.request.PostReferralRequest;
import com.symevia.util.DateUtils;
import com.symevia.util.ReferralInvalidException;
import com.google.common.collect.Lists;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Test;

import java.util.Arrays;
import java.util.Date;
import java.util.Map;

/**
 * The rules under the email forms: what a referral needs, what the posts send, and the day strings
 * the move-in date travels as.
 */
public class ReferralRulesTest extends HostTest {

    /** A referral as GET messages/new gives it, with the provider's settings. */
    static Referral referral(String settings) {
        // Settings are spliced into the provider object, so each test passes only the ones it
        // needs; the fixed choices include a row with a non-numeric bed count and a row with a
        // single entry.
        return new Gson().fromJson("{provider:{provider_id:3," + settings + "},"
                + "floorplan_choices:[['0','1'],['2','1.5'],['x','1'],['3']]}", Referral.class);
    }

    @Test
    public void requiredAndHiddenFields() {
        Referral r = referral("collect_field_name:'required',collect_field_email:'required',"
                + "collect_field_phone:'optional',collect_field_move_in_date:'required',"
                + "collect_field_unit_type:'hide',collect_field_comments:'required'");
        // The messages come in field order: name, email, move-in date, then comments; the optional
        // phone adds none.
        assertEquals(Arrays.asList("Please enter your name.", "Please enter your email address.",
                "Please pick a move-in date from tomorrow on.", "Please write a message."), r.validate());
        // a hidden unit type needs no choice
        assertTrue(r.hideUnitType() && !r.unitTypeRequired() && r.unitTypeValid());

        r.setName("Ada Park");
        r.setEmail("ada@example.com");
        r.setComments("Hello");
        r.setMoveInDate(DateUtils.midnightToday());
        // Midnight today is refused while midnight tonight is accepted, so the earliest valid day
        // is tomorrow.
        assertEquals(Arrays.asList("Please pick a move-in date from tomorrow on."), r.validate());
        r.setMoveInDate(DateUtils.midnightTonight());
        assertTrue(r.validate().isEmpty());
        // validate leaves the listing out; isValid needs it
        assertFalse(r.isValid());
        r.setRentalId("u2203");
        assertTrue(r.isValid());

        // a required unit type: validate has no line for it, isValid waits for a choice; settings
        // left out are optional; the choices read from floorplan_choices, bad rows skipped
        Referral unit = referral("collect_field_unit_type:'required'");
        unit.setRentalId("1106");
        assertTrue(unit.validate().isEmpty());
        assertFalse(unit.isValid());
        // Of the four rows only ['0','1'] and ['2','1.5'] survive, each printed as beds and baths.
        assertEquals("[0 bd / 1 ba, 2 bd / 1.5 ba]", unit.getFloorplans().toString());
        unit.setUnitType(unit.getFloorplans().get(1));
        assertTrue(unit.isValid());
    }

    @Test
    public void postParameters() throws Exception {
        Referral r = referral("collect_field_unit_type:'required',collect_field_name:'required'");
        r.setRentalId("1106");
        r.setSource(Referral.SourcePage.FLOORPLAN);
        r.setEmail("ada@example.com");
        r.setMoveInDate(DateUtils.dateFor(2027, 0, 31));
        r.setUnitType(r.getFloorplans().get(1));
        PostReferralRequest post = new PostReferralRequest(null, null);
        try {
            // setParams validates first and throws when a required field, here the name, is
            // missing.
            post.setParams(r);
            fail("posted without a name");
        } catch (ReferralInvalidException expected) {
        }

        r.setName("Ada Park");
        post.setParams(r);
        Map<String, String> form = post.getParams();
        assertEquals("MobileAndroidApartmentList", form.get("source_key"));
        assertEquals("1106", form.get("rental_id"));
        assertEquals("floorplan", form.get("source_page"));
        assertEquals("Ada Park", form.get("full_name"));
        // An unset optional phone is sent as an empty string rather than left out.
        assertEquals("", form.get("phone"));
        // Month 0 means January, as in the picker, so the day goes out as 01/31/2027.
        assertEquals("01/31/2027", form.get("movein_date"));
        // The chosen unit type is sent in its printed form.
        assertEquals("2 bd / 1.5 ba", form.get("floorplan"));
        // no message without comments
        assertFalse(form.containsKey("message"));
        assertTrue(form.containsKey("auth_token"));

        // the suggestions' post: JSON with the ids, a message, no floorplan without a choice
        r.setUnitType(null);
        r.setComments("Hello");
        // The many-listing post sends a JSON body rather than form parameters.
        PostManyReferralRequest many = new PostManyReferralRequest(Lists.newArrayList("1102", "1103"), null, null);
        many.setParams(r);
        JSONObject body = new JSONObject(new String(many.getBody()));
        assertEquals("[\"1102\",\"1103\"]", body.getJSONArray("rental_ids").toString());
        assertEquals("Hello", body.getString("message"));
        assertEquals("01/31/2027", body.getString("movein_date"));
        // With the unit type cleared, the floorplan key is left out instead of being sent empty.
        assertFalse(body.has("floorplan"));
        assertTrue(body.has("auth_token") && body.has("source_key"));
    }

    @Test
    public void savedDetailsAndDays() {
        // day strings and picker triples go both ways; months count from 0 as DatePicker's do
        Date lastOfJanuary = DateUtils.dateFor(2027, 0, 31);
        assertEquals("01/31/2027", DateUtils.format(lastOfJanuary));
        assertEquals(lastOfJanuary, DateUtils.dateFor("01/31/2027"));
        assertArrayEquals(new int[] {2027, 0, 31}, DateUtils.ymdTripleFor(lastOfJanuary));
        // Five seconds after midnight tonight formats to that same day, so the day string drops
        // the time and reads back as midnight.
        assertEquals(DateUtils.midnightTonight(), DateUtils.dateFor(DateUtils.format(new Date(DateUtils.midnightTonight().getTime() + 5000))));

        // saved details come back; the detail page's message is kept, the unit form's is its own
        PrefsManager prefs = new PrefsManager();
        Referral sent = referral("collect_field_comments:'optional'");
        sent.setName("Ada Park");
        sent.setComments("Saved message");
        sent.setMoveInDate(DateUtils.daysFrom(DateUtils.midnightToday(), 3));
        // SAVE_MESSAGE keeps the comments along with the saved name and date.
        prefs.updateReferralData(sent, PrefsManager.SaveMode.SAVE_MESSAGE);
        // The second argument is the message used when none is kept: SAVE_MESSAGE returns the
        // saved text instead of it, while DONT_SAVE_MESSAGE below returns the argument itself.
        Referral ldp = prefs.populateReferral(new Referral(), "Stock", PrefsManager.SaveMode.SAVE_MESSAGE);
        assertEquals("Ada Park", ldp.getName());
        assertEquals("Saved message", ldp.getComments());
        assertEquals(DateUtils.daysFrom(DateUtils.midnightToday(), 3), ldp.getMoveInDate());
        assertEquals("Unit", prefs.populateReferral(new Referral(), "Unit", PrefsManager.SaveMode.DONT_SAVE_MESSAGE).getComments());

        // a saved day that has passed gives way to the default, a week on
        sent.setMoveInDate(DateUtils.midnightToday());
        prefs.updateReferralData(sent, PrefsManager.SaveMode.DONT_SAVE_MESSAGE);
        // A saved day of today is too early for the form, so populate falls back to the default
        // move-in date.
        assertEquals(Referral.getDefaultMoveInDate(), prefs.populateReferral(new Referral(), "", PrefsManager.SaveMode.SAVE_MESSAGE).getMoveInDate());
    }
}
