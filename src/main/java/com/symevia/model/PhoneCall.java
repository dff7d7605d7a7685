/*
 * Holds a listing's phone number along with its tour, provider and photosphere flags, builds a
 * confirm-before-calling dialog, and reports each step of the call flow to Analytics. Every
 * constructor first asks the application graph to inject Analytics, so the field is set whether
 * the object comes from parts, from a listing or from a parcel. The dialog sends a prompt event
 * when it is created, and then either a call event followed by the dial intent, or a cancel event.
 * The four data fields travel through a parcel inside one Bundle.
 */
package com.symevia.model;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.listing.LDPListing;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.google.common.collect.Lists;

import java.util.ArrayList;

import javax.inject.Inject;

import org.jetbrains.annotations.NotNull;
import org.json.JSONException;
import org.json.JSONObject;

public class PhoneCall implements Parcelable  {

    private static final String TAG = PhoneCall.class.getSimpleName();

    private static final String PHONE_CALL = "Phone Call";

    private static final String PHONE = "phone";
    private static final String TOURABLE = "tourable";
    private static final String PROVIDER = "provider";
    private static final String PHOTOSPHERE = "photosphere";

    /**
     * These final fields are fixed at construction; only hasPhotosphere is assigned later, by the
     * listing constructor.
     */
    private final String phoneNumber;
    private final boolean isTourable;
    private final int providerId;
    private boolean hasPhotosphere;

    /**
     * Not written to the parcel; the parcel constructor gets it by injecting again.
     */
    @Inject Analytics analytics;

    public static final Parcelable.Creator<PhoneCall> CREATOR = new Parcelable.Creator<PhoneCall>() {
        public PhoneCall createFromParcel(Parcel in) {
            return new PhoneCall(in);
        }

        public PhoneCall[] newArray(int size) {
            return new PhoneCall[size];
        }
    };

    private PhoneCall(Parcel parcel) {
        // Injection comes first so that analytics is ready even on a restored object.
        ApartmentListModule.getContext().inject(this);
        
        Bundle bundle = parcel.readBundle();
        // Values are read from the Bundle by key, so their order here need not match
        // writeToParcel.
        this.hasPhotosphere = bundle.getBoolean(PHOTOSPHERE);
        this.phoneNumber = bundle.getString(PHONE);
        this.isTourable = bundle.getBoolean(TOURABLE);
        this.providerId = bundle.getInt(PROVIDER);
    }

    /**
     * Build a PhoneCall object directly from parts.
     * {@link #PhoneCall(LDPListing)} preferred.
     */
    public PhoneCall(String number, boolean isTourable, int providerId) {
        ApartmentListModule.getContext().inject(this);

        this.phoneNumber = number;
        this.isTourable = isTourable;
        this.providerId = providerId;
    }

    public PhoneCall(@NotNull LDPListing listing) {
        // After this call, hasPhotosphere is set from the listing; the constructor that takes
        // parts leaves it false.
        this(listing.getPhone(), listing.isTourable(),  listing.getProvider().getId());

        this.hasPhotosphere = listing.willDisplayPhotosphere();
    }

    public AlertDialog getPhoneDialog(final Context context) {
        // Fires on every call to this method, before the user picks a button.
        sendPromptAnalytics();

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context);
        alertDialogBuilder.setCancelable(true);

        alertDialogBuilder.setTitle(String.format("Call: %s?", phoneNumber));
        alertDialogBuilder.setInverseBackgroundForced(true);
        alertDialogBuilder.setPositiveButton("Call", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The call event is sent before the dial intent starts.
                sendCallAnalytics();
                ALIntents.goToCallPhone(context, phoneNumber);
            }
        });

        alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                PhoneCall.this.analytics.sendEvent(PHONE_CALL, "Call Cancelled");
                dialog.dismiss();
            }
        });

        return alertDialogBuilder.create();
    }

    /**
     * This method only checks the length of the phone number.
     * @return true if the phone number is valid. False otherwise.
     */
    public boolean isPhoneValid() {
        // A null number is invalid, and the length must be greater than the resource limit, not
        // equal to it; the characters themselves are not checked.
        return (phoneNumber != null &&
                phoneNumber.length() > ApartmentListModule.getContext().getResources().getInteger(R.integer.min_phone_number_length));
    }

    public String phoneNumber() {
        return phoneNumber;
    }

    private void sendPromptAnalytics() {
        ArrayList<Analytics.GADimensions> dimensions = Lists.newArrayList();

        if (isTourable) {
            dimensions.add(Analytics.GADimensions.LDP_IS_TOUR);
        }

        if (hasPhotosphere) {
            dimensions.add(Analytics.GADimensions.LDP_HAS_PHOTOSPHERE);
        }

        analytics.sendConversionEvent(PHONE_CALL, "Phone Prompt", dimensions);
    }

    private void sendCallAnalytics() {
        JSONObject analyticsArgs = new JSONObject();
        try {
            analyticsArgs.put("provider_group_id", providerId);
        } catch (JSONException e) {
            // If adding the provider id fails, the error is logged and the event is still sent
            // with the args built so far.
            analytics.logCaughtException(TAG, e);
        }

        ArrayList<Analytics.GADimensions> dimensions = Lists.newArrayList();

        if (isTourable) {
            dimensions.add(Analytics.GADimensions.LDP_IS_TOUR);
        }

        if (hasPhotosphere) {
            dimensions.add(Analytics.GADimensions.LDP_HAS_PHOTOSPHERE);
        }

        // Carries the same tour and photosphere dimensions as the prompt event, plus the provider
        // id.
        analytics.sendConversionEvent(PHONE_CALL, "Call Made", dimensions, analyticsArgs);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Bundle bundle = new Bundle();
        bundle.putString(PHONE, phoneNumber);
        bundle.putBoolean(TOURABLE, isTourable);
        bundle.putInt(PROVIDER, providerId);
        bundle.putBoolean(PHOTOSPHERE, hasPhotosphere);
        parcel.writeBundle(bundle);
    }
}
