/*
 * Fragment that lets the user report a listing for one of three reasons or cancel. onCreateView
 * injects the services, inflates the layout and binds the buttons. setClickListeners then attaches
 * a listener per reason that sends a flag request for the given rental. Each reason tap sends the
 * request, shows a toast and calls the finished listener right away. The request result is only
 * recorded in analytics.
 */
package com.symevia.fragment;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.api.response.FlagListingsResponse;
import com.symevia.util.Analytics;

import javax.inject.Inject;

public class FlagListingFragment extends Fragment {
    private static final String TAG = FlagListingFragment.class.getSimpleName();
    private static final String SCAM = "scam";
    private static final String UNAVAILABLE = "unavailable";
    private static final String INACCURATE = "inaccurate";
    private View layout;
    @InjectView(R.id.flag_scam_button) Button scamButton;
    @InjectView(R.id.flag_unavailable_button) Button unavailableButton;
    @InjectView(R.id.flag_inaccurate_button) Button inaccurateButton;
    @InjectView(R.id.flag_cancel_button) Button cancelButton;

    @Inject ListingsAPI listingsAPI;
    @Inject Analytics analytics;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Injection happens here rather than in a constructor, so listingsAPI and analytics stay
        // null until the view is created.
        ApartmentListModule.getContext().inject(this);
        layout = inflater.inflate(R.layout.fragment_flag, container, false);
        // The buttons are only bound from here on; setClickListeners must be called after
        // onCreateView returns.
        ButterKnife.inject(this, layout);
        return layout;
    }

    public void setClickListeners(final String rentalId, final View.OnClickListener onFinishedListener) {
        scamButton.setOnClickListener(flagListingClickListener(rentalId, SCAM, onFinishedListener));
        unavailableButton.setOnClickListener(flagListingClickListener(rentalId, UNAVAILABLE, onFinishedListener));
        inaccurateButton.setOnClickListener(flagListingClickListener(rentalId, INACCURATE, onFinishedListener));
        // Cancel sends no request; it only runs the finished listener.
        cancelButton.setOnClickListener(onFinishedListener);
    }

    private View.OnClickListener flagListingClickListener(final String rentalId, final String reason, final View.OnClickListener finishedListener) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Response.Listener<FlagListingsResponse> successListener = new Response.Listener<FlagListingsResponse>() {
                    @Override
                    public void onResponse(FlagListingsResponse flagListingsResponse) {
                        analytics.sendEvent(Analytics.FLAG_LISTING, Analytics.SUCCESS);
                    }
                };

                Response.ErrorListener failureListener = new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        analytics.sendEvent(Analytics.FLAG_LISTING, Analytics.FAILURE);

                    }
                };

                // The toast and finishedListener run as soon as the request is queued, not after
                // the server replies, so the user sees the same message whether the flag succeeds
                // or fails.
                listingsAPI.flagListing(rentalId, reason, successListener, failureListener);
                Toast toast = Toast.makeText(getActivity(),
                        getResources().getString(R.string.flag_toast_message), Toast.LENGTH_SHORT);
                toast.show();
                finishedListener.onClick(v);
            }
        };
    }
}
