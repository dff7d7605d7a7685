/*
 * Holds the fields of a lead request and checks them against the nested Provider, whose
 * collect_field_* strings mark each field as "required" or "hide". Setters turn null strings into
 * empty ones, so the validity checks can call isEmpty() directly. validate() maps each failing
 * field check to a localized message for display, while isValid() also demands a rental id and,
 * when required, a unit type. Nothing here sets provider or floorplan_choices, so they must be
 * filled before the requirement checks, getAnalyticsArgs or getFloorplans run. PrefsManager stores
 * a draft under the public key constants.
 */
package com.symevia.model;

import android.content.Context;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.util.Analytics;
import com.symevia.util.DateUtils;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstraction of a referral object which can be filled with correct information to create a lead.
 * Simply stores the inputted information.
 */
public class Referral {

    /**
     * PrefsManager also stores a referral under these keys.
     */
    public static final String FULL_NAME = "full_name";
    public static final String MESSAGE = "message";
    public static final String MOVEIN_DATE = "movein_date";
    public static final String PHONE = "phone";
    public static final String EMAIL = "email";
    public static final String FLOORPLAN = "floorplan";
    public static final String SMS_CONSENT = "sms_consent";
    public static final String EMAIL_OPT_IN = "email_opt_in";
    /**
     * Computed once when the class is initialized, so every call to getDefaultMoveInDate returns
     * this same Date, measured from that moment rather than from the call.
     */
    private static final Date DEFAULT_MOVE_IN_DATE = DateUtils.weeksFromNow(1);
    private String comments = "";
    private ReferralFloorplan unitType = null;
    private Date moveInDate = null;
    private String phone = "";
    private String email = "";
    private String name = "";
    /**
     * This type resolves to the nested Referral.Provider below, which shadows the top-level
     * Provider class of the same package.
     */
    protected Provider provider;
    private String rentalId;
    private SourcePage source;

    /**
     * Rows of strings, bed count then bath count, that getFloorplans turns into ReferralFloorplan
     * objects.
     */
    protected String[][] floorplan_choices;

    /**
     * Packages the provider group id and, for LDP and floorplan sources, the source page
     * as analytics properties.
     */
    public JSONObject getAnalyticsArgs() {
        JSONObject props = new JSONObject();
        try {
            props.put("provider_group_id", provider().providerId()); // Included in all calls
            // Compares enum constants, not source strings, so LDP_PHOTOSPHERE, whose string is
            // also "ldp", adds no source_page.
            if (source == SourcePage.LDP) {
                props.put("source_page", "ldp"); // Included in lead calls
            } else if (source == SourcePage.FLOORPLAN) {
                props.put("source_page", "floorplan"); // Included in lead calls
            }
        } catch (JSONException e) {
        }
        return props;
    }

    /**
     * This method creates GA dimensions based on the source and property for use in tracking event
     */
    public List<Analytics.GADimensions> getCustomDimensions(boolean isTourable) {
        // Returns an empty list when the lead is not tourable and the source is not
        // LDP_PHOTOSPHERE; when the tour dimension is present it comes first.
        ArrayList<Analytics.GADimensions> customDimensions = Lists.newArrayList();
        // for a tourable lead, we should include this information in the analytics call
        if (isTourable) {
            customDimensions.add(Analytics.GADimensions.LDP_IS_TOUR);
        }
        // Checks if the referral originated from the photosphere and adds in custom dimension
        if (source == SourcePage.LDP_PHOTOSPHERE) {
            customDimensions.add(Analytics.GADimensions.LDP_HAS_PHOTOSPHERE);
        }
        return customDimensions;
    }

    /**
     * Like the other string setters, stores "" for null so the validity checks never see null.
     */
    public void setComments(String in) {
        comments = checkInput(in);
    }

    public void setUnitType(ReferralFloorplan in) {
        unitType = in;
    }

    public void setEmail(String in) {
        email = checkInput(in);
    }

    /**
     * Null is accepted here; moveInDateValid treats it as invalid only when the date is required.
     */
    public void setMoveInDate(Date in) {
        moveInDate = in;
    }

    public void setPhone(String in) {
        phone = checkInput(in);
    }

    public void setName(String in) {
        name = checkInput(in);
    }

    public void setRentalId(String rental_id) {
        rentalId = rental_id;
    }

    public static Date getDefaultMoveInDate() {
        return DEFAULT_MOVE_IN_DATE;
    }

    public void setSource(SourcePage source) {
        this.source = source;
    }

    public String getRentalId() {
        return rentalId;
    }

    public String getComments() {
        return comments;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getName() {
        return name;
    }

    public Date getMoveInDate() {
        return moveInDate;
    }

    public ReferralFloorplan getUnitType() {
        return unitType;
    }

    public SourcePage getSource() {
        return source;
    }

    /**
     * Checks name, email, phone, date and note in that order, adding one message for each failure.
     * Rental id and unit type are not checked, so an empty list does not guarantee that isValid()
     * is true.
     */
    public List<String> validate() {
        Context c = ApartmentListModule.getContext();
        List<String> errors = Lists.newArrayList();
        if (!nameValid()) {
            errors.add(c.getString(R.string.referral_provide_name));
        }
        if (!emailValid()) {
            errors.add(c.getString(R.string.referral_provide_email));
        }
        if (!phoneValid()) {
            errors.add(c.getString(R.string.referral_provide_phone));
        }
        if (!moveInDateValid()) {
            errors.add(c.getString(R.string.referral_provide_date));
        }
        if (!commentsValid()) {
            errors.add(c.getString(R.string.referral_provide_note));
        }
        return errors;
    }

    public boolean isValid() {
        return rentalIdValid() && commentsValid() && moveInDateValid() && unitTypeValid()
                && phoneValid() && emailValid() && nameValid();
    }

    public boolean rentalIdValid() {
        return rentalId != null && !rentalId.isEmpty();
    }

    public boolean commentsValid() {
        // Each field check passes when the provider does not require the field or the value is
        // present, e.g. an empty comment is valid when collect_field_comments is "hide" or null.
        return !commentsRequired() || !comments.isEmpty();
    }

    public boolean moveInDateValid() {
        // && binds tighter than ||, so a required date must be non-null and strictly after
        // DateUtils.midnightToday(); a date equal to that instant fails.
        return !moveInDateRequired() || moveInDate != null &&
                moveInDate.after(DateUtils.midnightToday());
    }

    public boolean unitTypeValid() {
        return !unitTypeRequired() || unitType != null;
    }

    public boolean phoneValid() {
        return !phoneRequired() || !phone.isEmpty();
    }

    public boolean emailValid() {
        return !emailRequired() || !email.isEmpty();
    }

    public boolean nameValid() {
        return !nameRequired() || !name.isEmpty();
    }

    public List<ReferralFloorplan> getFloorplans() {
        List<ReferralFloorplan> floorplans = Lists.newArrayList();
        // Rows with fewer than two entries or an unparseable number are skipped, and extra entries
        // are ignored, e.g. {"2", "1.5"} gives 2 beds and 1.5 baths while {"studio", "1"} is
        // dropped.
        for (String[] fp : floorplan_choices) {
            if (fp.length >= 2) {
                try {
                    floorplans.add(
                            new ReferralFloorplan(Integer.parseInt(fp[0]), Float.parseFloat(fp[1]))
                    );
                } catch (NumberFormatException e) { /* do nothing */ }
            }
        }
        return floorplans;
    }

    public Provider provider() {
        return provider;
    }

    /**
     * The constant is the receiver, so a null collect field means not required rather than a
     * NullPointerException; provider itself must be non-null.
     */
    public boolean commentsRequired() {
        return Provider.REQUIRED.equals(provider.comments());
    }

    public boolean unitTypeRequired() {
        return Provider.REQUIRED.equals(provider.unitType());
    }

    /**
     * Only "hide" hides the unit type, so a unit type can be neither required nor hidden.
     */
    public boolean hideUnitType() {
        return Provider.HIDE.equals(provider.unitType());
    }

    public boolean moveInDateRequired() {
        return Provider.REQUIRED.equals(provider.moveInDate());
    }

    public boolean phoneRequired() {
        return Provider.REQUIRED.equals(provider.phone());
    }

    public boolean emailRequired() {
        return Provider.REQUIRED.equals(provider.email());
    }

    public boolean nameRequired() {
        return Provider.REQUIRED.equals(provider.name());
    }


    ///////////////////////
    /*  Private Methods  */
    ///////////////////////

    private String checkInput(String s) {
        return s == null ? "" : s;
    }

    ////////////////////
    /*  Subclasses    */
    ////////////////////

    @SuppressWarnings("unused")
    public static class Provider {

        /**
         * Values matched against the collect_field_* strings; any other value, including null,
         * leaves a field optional and, for the unit type, not hidden.
         */
        public static final String REQUIRED = "required";
        public static final String HIDE = "hide";

        private String collect_field_comments;
        private String collect_field_unit_type;
        private String collect_field_move_in_date;
        private String collect_field_phone;
        private String collect_field_email;
        private String collect_field_name;
        private int provider_id;
        private String provider_name;

        public String comments() {
            return collect_field_comments;
        }

        public String unitType() {
            return collect_field_unit_type;
        }

        public String moveInDate() {
            return collect_field_move_in_date;
        }

        public String phone() {
            return collect_field_phone;
        }

        public String email() {
            return collect_field_email;
        }

        public String name() {
            return collect_field_name;
        }

        public int providerId() {
            return provider_id;
        }
    }

    /**
     * Enum that represents the source (in the app) from which the referral originated,
     * each with its own sourceString.
     */
    public enum SourcePage {

        /**
         * LDP and LDP_PHOTOSPHERE share the "ldp" string, so getSourceString cannot tell them
         * apart; code that must, such as getCustomDimensions, compares the constants.
         */
        LDP("ldp"),
        LDP_PHOTOSPHERE("ldp"),
        FLOORPLAN("floorplan"),
        SUGGESTIONS("thank-you");

        private String sourceString;

        SourcePage(String sourceString) {
            this.sourceString = sourceString;
        }

        public String getSourceString() {
            return sourceString;
        }
    }
}
