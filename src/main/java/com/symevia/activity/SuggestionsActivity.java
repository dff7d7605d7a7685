/*
 * Shows suggested listings passed in the launching intent and sends one referral request for the
 * ones the user selects. onCreate binds the views, wires the two buttons and fills the list from
 * the parcelable SuggestionsResponse extra. Check availability reads the selected ids from the
 * SuggestionsArrayAdapter, sends analytics, then posts a single referral for all of them through
 * ReferralsAPI. While the request runs, the list is dimmed and disabled and the button is off. On
 * failure showNotSent undoes this; on success the submitted listings are recorded as favorites and
 * as emailed, and the screen closes.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.R;
import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.api.response.ManyReferralResponse;
import com.symevia.api.response.SuggestionsResponse;
import com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter;
import com.symevia.model.PrefsManager;
import com.symevia.model.Referral;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.listing.LDPListing;
import com.symevia.util.Analytics;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONException;
import org.json.JSONObject;

public class SuggestionsActivity extends BaseActivity {

    @SuppressWarnings("unused")
    private static final String TAG = SuggestionsActivity.class.getSimpleName();

    /**
     * The intent extra key under which the caller must put the SuggestionsResponse that onCreate
     * reads.
     */
    public static final String SUGGESTIONS_RESPONSE_KEY = "suggestions";

    private static final String SUGGESTIONS_SCREEN = "Suggestions";
    private static final String SUGGESTIONS_INDIVIDUAL_SUBMIT = "Suggestions Individual Submit";

    @Inject PrefsManager prefsManager;
    @Inject ReferralsAPI referralsAPI;
    @Inject DataManager dataManager;
    @Inject Analytics analytics;

    @InjectView(R.id.suggestions_check_availability_button) Button checkAvailabilityButton;
    @InjectView(R.id.suggestions_no_thanks_button) Button noThanksButton;
    @InjectView(R.id.suggestions_list) ListView suggestionsList;
    @InjectView(R.id.suggestions_spinner) ProgressBar suggestionsSpinner;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_suggestions);
        // This must follow setContentView so the ids resolve; after it, the four view fields are
        // non-null.
        ButterKnife.inject(this);

        final Bundle extras = getIntent().getExtras();
        // Without extras there is nothing to show, so the screen closes before any listener or
        // adapter is set.
        if(extras == null) {
            finish();
        } else {
            setNavActionBarEnabled(true);

            View.OnClickListener noThanksListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };

            View.OnClickListener checkAvailabilityListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getAdapter returns null until populateSuggestions has run, and in that case
                    // the click is ignored.
                    SuggestionsArrayAdapter adapter = (SuggestionsArrayAdapter) suggestionsList
                            .getAdapter();
                    if(adapter != null) {
                        List<String> selectedIds = adapter.getSelectedListingIds();
                        // An empty selection does nothing: no analytics are sent, no request is
                        // made and the screen is left unchanged.
                        if(!selectedIds.isEmpty()) {
                            sendManyReferrals(selectedIds, adapter.getSelectedProviderIds());
                        }
                    }
                }
            };

            checkAvailabilityButton.setOnClickListener(checkAvailabilityListener);
            noThanksButton.setOnClickListener(noThanksListener);

            SuggestionsResponse response = extras.getParcelable(SUGGESTIONS_RESPONSE_KEY);
            // If the response is null, the spinner stays visible and the button keeps the state it
            // has in the layout.
            if(response != null) {
                populateSuggestions(response);
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // Redraws the rows when the screen comes back. A null adapter, as after an early
            // finish, is skipped. A list holding a different adapter type is logged rather than
            // crashing.
            SuggestionsArrayAdapter adapter = (SuggestionsArrayAdapter) suggestionsList.getAdapter();
            if(adapter != null) {
                adapter.notifyDataSetChanged();
            }
        } catch(ClassCastException cce) {
            analytics.logCaughtException(TAG, cce);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch(item.getItemId()) {
        // The up arrow, turned on by setNavActionBarEnabled, closes the screen just as "no thanks"
        // does.
        case android.R.id.home:
            finish();
            return true;
        default:
            return super.onOptionsItemSelected(item);
        }
    }

    private void populateSuggestions(SuggestionsResponse response) {
        // The spinner hides and the button turns on only once suggestions are in the list.
        suggestionsSpinner.setVisibility(View.GONE);
        checkAvailabilityButton.setEnabled(true);

        ArrayAdapter<LDPListing> adapter =
                new SuggestionsArrayAdapter(SuggestionsActivity.this, response.getSuggestions());
        suggestionsList.setAdapter(adapter);
    }

    private void sendManyReferrals(List<String> ids, List<Integer> providerIds) {
        // Locks the screen while the request runs; showNotSent reverses each of these steps, and a
        // success finishes the activity instead.
        suggestionsSpinner.setVisibility(View.VISIBLE);
        checkAvailabilityButton.setEnabled(false);
        suggestionsList.setAlpha(0.15f);
        suggestionsList.setEnabled(false);
        // Analytics go out before the request, so a submission is counted even when the request
        // later fails.
        sendAnalytics(ids, providerIds);

        Referral referral = new Referral();
        // Fills the new referral with the user details stored in PrefsManager in SAVE_MESSAGE mode
        // before the source page is tagged.
        prefsManager.populateReferral(referral, "", PrefsManager.SaveMode.SAVE_MESSAGE);
        referral.setSource(Referral.SourcePage.SUGGESTIONS);

        Response.Listener<ManyReferralResponse> successListener = createReferralSuccessListener();
        Response.ErrorListener errorListener =  new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                analytics.logStackTrace(
                        TAG, "Error sending mass referral requests from suggestions");
                showNotSent();
            }
        };

        // A JSONException while the request is being built is only logged, and neither listener is
        // called.
        try {
            referralsAPI.sendManyReferrals(referral, ids, successListener, errorListener);
        } catch(JSONException e) {
            analytics.logCaughtException(TAG, e);
        }
    }

    /**
     * Tells the user nothing was sent, and makes the list and button work again for a retry.
     */
    private void showNotSent() {
        suggestionsSpinner.setVisibility(View.GONE);
        checkAvailabilityButton.setEnabled(true);
        suggestionsList.setAlpha(1f);
        suggestionsList.setEnabled(true);
        Toast.makeText(SuggestionsActivity.this, R.string.email_not_sent, Toast.LENGTH_SHORT).show();
    }

    /**
     * Sends one SUGGESTION_SUBMIT event carrying the listing count, then one individual event for
     * each entry in groupIds, duplicates included. For example, three ids and groupIds [7, 9] give
     * a quantity 3 event followed by two group events.
     */
    private void sendAnalytics(List<String> listingIds, List<Integer> groupIds) {
        try {
            JSONObject analyticsJSON = new JSONObject();
            analyticsJSON.put(Analytics.QUANTITY_KEY, listingIds.size());
            analytics.sendConversionEvent(
                    SUGGESTIONS_SCREEN,
                    Analytics.SUGGESTION_SUBMIT,
                    Collections.emptyList(),
                    analyticsJSON);
        } catch(JSONException e) {
            analytics.logCaughtException(TAG, e);
        }

        // This is a separate try, so a failure in the first event does not skip these; a
        // JSONException inside the loop stops the remaining groups.
        try {
            for(Integer groupId : groupIds) {
                JSONObject analyticsJSON = new JSONObject();
                analyticsJSON.put(Analytics.PROVIDER_GROUP_ID_KEY, groupId);
                analytics.sendConversionEvent(
                        SUGGESTIONS_SCREEN,
                        SUGGESTIONS_INDIVIDUAL_SUBMIT,
                        Collections.emptyList(),
                        analyticsJSON);
            }
        } catch(JSONException e) {
            analytics.logCaughtException(TAG, e);
        }
    }

    private Response.Listener<ManyReferralResponse> createReferralSuccessListener() {
        return new Response.Listener<ManyReferralResponse>() {
            @Override
            public void onResponse(ManyReferralResponse response) {
                // The server refused every selected listing: nothing was sent.
                if (!response.isSuccess()) {
                    showNotSent();
                    return;
                }
                // Only the ids the server reports as submitted are marked, and there can be fewer
                // of them than were selected.
                for(String submittedListingId : response.getSubmittedRentalIds()) {
                    dataManager.addFavorite(submittedListingId);
                    dataManager.addEmailed(submittedListingId);
                }
                Toast toast = Toast.makeText(
                        getApplicationContext(),
                        getResources().getString(R.string.email_sent),
                        Toast.LENGTH_SHORT);
                toast.show();
                // The locked list is not restored because the screen closes.
                finish();
            }
        };
    }

    @Override
    protected void logStartActivity() {
        // Logs the start of this screen as a conversion through the hook that BaseActivity calls.
        analytics.startActivityWithConversion(SUGGESTIONS_SCREEN);
    }
}
