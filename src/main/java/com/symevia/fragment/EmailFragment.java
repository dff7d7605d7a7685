/*
 * Shows and submits a contact form for one listing. onCreateView injects services and views, reads
 * the listing arguments, and then either marks the listing as already emailed or starts two
 * requests: one for a referral and one for suggestions. The referral callback fills the form,
 * shows the optional floorplan and phone sections, wires listeners and enables sending. Sending
 * validates the referral and posts it; on success the listing is recorded as emailed and saved,
 * the host activity is told, and the stored suggestions decide between opening the suggestions
 * screen and showing a toast. The host activity must implement EmailFragmentEventListener.
 */
package com.symevia.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SyncManager;
import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.api.response.ReferralResponse;
import com.symevia.api.response.SuggestionsResponse;
import com.symevia.model.PhoneCall;
import com.symevia.model.PrefsManager;
import com.symevia.model.Referral;
import com.symevia.model.ReferralFloorplan;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;
import com.symevia.util.DateUtils;
import com.symevia.util.ReferralInvalidException;
import com.symevia.util.VolleyListeners;
import com.facebook.AppEventsLogger;
import com.google.common.collect.Lists;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.json.JSONObject;

public class EmailFragment extends Fragment {
  /**
   * Argument keys read in onCreateView. LISTING_ID is required, MESSAGE falls back to the stock
   * message when absent, and the two booleans read as false when missing.
   */
  public static final String LISTING_ID = "listing_id";
  public static final String PHONE_CALL = "phone_call";
  public static final String SHOULD_SHOW_PHONE = "should_show_phone";
  public static final String IS_TOURABLE = "is_tourable";
  public static final String MESSAGE = "message";

  private static final String TAG = EmailFragment.class.getSimpleName();
  /**
   * MOVE_IN_DATE_KEY only carries the date into DatePickerFragment's arguments; CONTACT_FORM is
   * the category for every analytics event sent here.
   */
  private static final String MOVE_IN_DATE_KEY = "Move in date";
  private static final String CONTACT_FORM = "Contact Form";

  /**
   * These fields are null until the module inject call in onCreateView.
   */
  @Inject ReferralsAPI referralsAPI;
  @Inject Analytics analytics;
  @Inject DataManager dataManager;
  @Inject SyncManager syncManager;
  @Inject PrefsManager prefsManager;

  /**
   * These fields are null until ButterKnife.inject in onCreateView.
   */
  @InjectView(R.id.email_name_editText) EditText nameEditText;
  @InjectView(R.id.email_email_editText) EditText emailEditText;
  @InjectView(R.id.email_movein_textview) TextView moveinTextField;
  @InjectView(R.id.email_message_editText) EditText messageEditText;
  @InjectView(R.id.email_terms_textView) TextView termsTextView;
  @InjectView(R.id.email_send_button) Button sendButton;
  @InjectView(R.id.email_floorplan_layout) LinearLayout floorplanLayout;
  @InjectView(R.id.email_floorplan_dropdown) Spinner floorplanDropdown;
  @InjectView(R.id.email_floorplan_spacer) View floorplanSpacer;
  @InjectView(R.id.email_phone_layout) LinearLayout phoneLayout;
  @InjectView(R.id.email_phone_spacer) View phoneSpacer;
  @InjectView(R.id.email_phone_editText) EditText phoneEditText;
  @InjectView(R.id.email_phone_contact_header) LinearLayout phoneContactLayout;
  @InjectView(R.id.email_phone_contact) LinearLayout phoneContact;
  @InjectView(R.id.email_phone_contact_textview) TextView phoneContactTextField;
  @InjectView(R.id.email_spinner) ProgressBar progressBar;

  /**
   * The host activity supplies these callbacks; sourcePage decides through getSaveMode whether the
   * message is saved.
   */
  public interface EmailFragmentEventListener {
    public void hideEmailForm();

    public void successfulEmail();

    public Referral.SourcePage sourcePage();
  }

  private EmailFragmentEventListener emailEventListener;
  /**
   * Null until the first successful referral response. The text watchers check for null, but the
   * send, date and floorplan paths are only wired after it is set.
   */
  private Referral referral;
  private String listingId;
  private boolean isTourable;
  private String defaultMessage;

  /**
   * The button moves from DISABLED while loading, to ENABLED, to SENDING during a post, and then
   * to EMAILED on success or back to ENABLED on failure.
   */
  public static enum SendButtonStatus {
    ENABLED, DISABLED, EMAILED, SENDING
  }

  /**
   * The suggestions response for this fragment's listing, read after a successful post; null while
   * it is pending or when it failed.
   */
  private SuggestionsResponse suggestionsResponse;

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    try {
      // The cast only succeeds when the activity implements EmailFragmentEventListener; otherwise
      // the listener stays null.
      emailEventListener = (EmailFragmentEventListener) activity;
    } catch (ClassCastException cce) {
      analytics.logCaughtException(TAG, cce);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container,
      Bundle savedInstanceState) {
    // attachToRoot is false because the fragment manager adds the returned view to the container
    // itself.
    View layout = inflater.inflate(R.layout.fragment_email, container, false);
    // Injection has to run before analytics, dataManager and the views are used below. Moving
    // either call later would leave those fields null.
    ApartmentListModule.getContext().inject(this);
    ButterKnife.inject(this, layout);

    // The fragment must be created with an arguments bundle, since the bundle is read without a
    // null check.
    Bundle bundle = getArguments();
    listingId = bundle.getString(LISTING_ID);

    // Without a listing id the form is hidden, and no request or listener is set up.
    if (listingId == null) {
      analytics.logInvalidState(TAG, "No id for this listing email.");
      emailEventListener.hideEmailForm();
    } else {
      isTourable = bundle.getBoolean(IS_TOURABLE);
      boolean shouldShowPhone = bundle.getBoolean(SHOULD_SHOW_PHONE);
      PhoneCall phoneCall = bundle.getParcelable(PHONE_CALL);
      defaultMessage = bundle.getString(MESSAGE);
      if (defaultMessage == null) {
        defaultMessage = getResources().getString(R.string.email_stock_message);
      }

      // An already-emailed listing fetches nothing and wires no listeners, so the button stays
      // EMAILED and cannot send.
      if (dataManager.isEmailed(listingId)) {
        setSendButtonStatus(SendButtonStatus.EMAILED);
        progressBar.setVisibility(View.INVISIBLE);
        analytics.logInvalidState(TAG, "Listing has already been emailed");
      } else {
        // The progress bar stays visible and the button disabled until the referral callback fills
        // the form.
        progressBar.setVisibility(View.VISIBLE);
        setSendButtonStatus(SendButtonStatus.DISABLED);
        if (shouldShowPhone && phoneCall != null) {
          showToursHeader(phoneCall);
        }
        // Both requests start together. The suggestions result is only read after a successful
        // post, so it may still be null at that point.
        getReferral();
        getSuggestions(listingId);
      }
      setTerms(getResources().getString(R.string.referral_disclaimer_terms));

      // This runs after the requests are started and relies on their callbacks arriving later;
      // otherwise it would hide sections that addFloorplans or addPhone had just shown.
      List<View> viewsToHide =
          Lists.newArrayList(floorplanLayout, floorplanSpacer, phoneLayout, phoneSpacer);
      for (View view : viewsToHide) {
        view.setVisibility(View.GONE);
      }
    }

    return layout;
  }

  /**
   * On success the response is only stored, not checked, so this callback does not touch views. On
   * failure the field stays null, which makes a successful post show a toast instead of
   * suggestions.
   */
  private void getSuggestions(final String listingId) {
    Response.Listener<SuggestionsResponse> successListener =
        new Response.Listener<SuggestionsResponse>() {
          @Override
          public void onResponse(SuggestionsResponse response) {
            EmailFragment.this.suggestionsResponse = response;
          }
        };

    Response.ErrorListener failureListener = new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        analytics.logWarn(TAG, "No Suggestions for id", listingId);
      }
    };

    referralsAPI.getSuggestions(listingId, successListener, failureListener);
  }


  private void getReferral() {
    Response.Listener<Referral> successListener = new Response.Listener<Referral>() {
      @Override
      public void onResponse(Referral referral) {

        // A null referral leaves the form loading, with the progress bar shown and sending
        // disabled.
        if (referral == null) {
          analytics.logWarn(TAG, "Null referral");
          return;
        }
        // The response is dropped once the fragment has left its activity, because the views and
        // the activity used below are no longer usable.
        if (EmailFragment.this.isDetached() || EmailFragment.this.isRemoving()
            || !EmailFragment.this.isAdded()) {
          analytics.logWarn(TAG, Analytics.LATE_CALLBACK, "List pin callback");
          return;
        }

        analytics.sendConversionEvent(CONTACT_FORM, Analytics.FORM_PROMPT,
            referral.getCustomDimensions(isTourable));
        // The object returned by populateReferral, not the raw response, becomes the fragment's
        // referral. unitTypeRequired and phoneRequired below are still read from the raw response
        // object.
        EmailFragment.this.referral = prefsManager.populateReferral(referral, defaultMessage,
            getSaveMode(emailEventListener.sourcePage()));
        EmailFragment.this.referral.setSource(emailEventListener.sourcePage());
        populateTextFields(EmailFragment.this.referral);
        progressBar.setVisibility(View.GONE);

        if (referral.unitTypeRequired()) {
          addFloorplans();
        }
        if (referral.phoneRequired()) {
          addPhone();
        }
        // Watchers are added after populateTextFields, so the setText calls there do not echo
        // values back into the referral.
        setTextListeners();
        setButtonListeners();
        setSendButtonStatus(SendButtonStatus.ENABLED);
      }
    };

    // Yes repeats the whole referral request; no hides the form.
    DialogInterface.OnClickListener onRetryListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        analytics.sendEvent(CONTACT_FORM, Analytics.RETRY_YES);
        getReferral();
      }
    };

    DialogInterface.OnClickListener onCancelListener = new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialogInterface, int i) {
        analytics.sendEvent(CONTACT_FORM, Analytics.RETRY_NO);
        emailEventListener.hideEmailForm();
      }
    };

    Response.ErrorListener failureListener =
        VolleyListeners.standardNetworkErrorListener(getActivity(), TAG,
            onRetryListener, onCancelListener);

    referralsAPI.getNewReferral(listingId, successListener, failureListener, EmailFragment.this);
  }

  /**
   * Reached only from the send button, which is wired after the referral is set.
   */
  private void sendReferral() {
    if (referral.isValid()) {
      try {
        AppEventsLogger.newLogger(getActivity()).logEvent("fb_mobile_purchase");
        sendSubmitAnalytics();
        setSendButtonStatus(SendButtonStatus.SENDING);
        // Referral data is written to prefs before the post, so it is kept even if the post fails.
        prefsManager.updateReferralData(referral, getSaveMode(emailEventListener.sourcePage()));
        referralsAPI.sendReferral(referral, successfulPostListener(), errorListener(), this);
      } catch (ReferralInvalidException rie) {
        analytics.logCaughtException(TAG, rie);
      }
    } else {
      // An invalid form leaves the button usable and lists each validate message on its own line;
      // for example, two errors become two lines in one dialog.
      setSendButtonStatus(SendButtonStatus.ENABLED);
      List<String> errors = referral.validate();
      String errorString = TextUtils.join("\n", errors);
      analytics.sendEvent(CONTACT_FORM, Analytics.FORM_SUBMIT_INVALID);
      showValidationDialog(errorString);
    }
  }

  private void sendSubmitAnalytics() {
    JSONObject analyticsArgs = referral.getAnalyticsArgs();
    analytics.sendConversionEvent(CONTACT_FORM, Analytics.FORM_SUBMIT,
        referral.getCustomDimensions(isTourable), analyticsArgs);
  }

  /**
   * LDP saves the message. FLOORPLAN and any other page, null included, do not; an unexpected page
   * is also logged.
   */
  private PrefsManager.SaveMode getSaveMode(Referral.SourcePage sourcePage) {
    PrefsManager.SaveMode mode;
    if (sourcePage == Referral.SourcePage.LDP) {
      mode = PrefsManager.SaveMode.SAVE_MESSAGE;
    } else if (sourcePage == Referral.SourcePage.FLOORPLAN) {
      mode = PrefsManager.SaveMode.DONT_SAVE_MESSAGE;
    } else {
      analytics.logInvalidState(TAG, "No type for form");
      mode = PrefsManager.SaveMode.DONT_SAVE_MESSAGE;
    }
    return mode;
  }

  /**
   * On a network failure the user sees a toast and can press send again. Nothing happens,
   * including analytics, once the fragment is no longer added.
   */
  private Response.ErrorListener errorListener() {
    return new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        if (EmailFragment.this.isAdded() && !isDetached() && !isRemoving()) {
          Context context = getActivity();
          CharSequence text = getResources().getString(R.string.email_not_sent);
          int duration = Toast.LENGTH_SHORT;
          Toast toast = Toast.makeText(context, text, duration);
          toast.show();
          setSendButtonStatus(SendButtonStatus.ENABLED);
          analytics.sendEvent(CONTACT_FORM, Analytics.POST_REFERRAL_UNSUCCESSFUL);
        }
      }
    };
  }

  /**
   * postedSuccessfully separates a server-side rejection, which is handled below, from a network
   * failure, which goes to errorListener.
   */
  private Response.Listener<ReferralResponse> successfulPostListener() {
    return new Response.Listener<ReferralResponse>() {
      @Override
      public void onResponse(ReferralResponse response) {
        if (response.postedSuccessfully()) {
          // Recording the listing as emailed makes a later onCreateView start in the EMAILED
          // state. This step, the favorite step and successfulEmail run even when the fragment is
          // no longer added.
          dataManager.addEmailed(referral.getRentalId());
          // onFavoriteAction toggles: only an unsaved listing is saved, a saved one stays saved.
          if (!dataManager.isFavorite(referral.getRentalId())) {
            syncManager.onFavoriteAction(referral.getRentalId());
          }
          analytics.sendEvent(CONTACT_FORM, Analytics.FAVORITE_FROM_REFERRAL);
          emailEventListener.successfulEmail();

          // Suggestions are shown only when the stored response is non-null, reports success and
          // has at least one item; otherwise the plain toast branch below runs.
          if (suggestionsResponse != null && suggestionsResponse.isSuccess()
              && suggestionsResponse.getSuggestions().size() > 0) {
            if (EmailFragment.this.isAdded() && !isDetached() && !isRemoving()) {
              setSendButtonStatus(SendButtonStatus.EMAILED);
            }

            // Navigation checks the activity rather than the fragment, so it can still open
            // suggestions after the fragment has been removed, as long as the activity is not
            // finishing.
            if (getActivity() != null && !getActivity().isFinishing()) {
              ALIntents.goToSuggestions(getActivity(), suggestionsResponse);
            }
          }

          else if (EmailFragment.this.isAdded() && !isDetached() && !isRemoving()) {
            setSendButtonStatus(SendButtonStatus.EMAILED);
            CharSequence text = getResources().getString(R.string.email_sent);
            int duration = Toast.LENGTH_SHORT;
            Context context = getActivity();
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
          }
        } else {
          // A rejected post shows the server's message and re-enables sending. The analytics event
          // is sent whether or not the fragment is still added.
          if (EmailFragment.this.isAdded() && !isDetached() && !isRemoving()) {
            setSendButtonStatus(SendButtonStatus.ENABLED);
            String errorString = response.getMessage();
            showValidationDialog(errorString);
          }
          analytics.sendEvent(CONTACT_FORM, Analytics.POST_REFERRAL_UNSUCCESSFUL);
        }
      }
    };
  }

  /**
   * Copies each edit of name, email and message into the referral; the phone field gets its
   * watcher in addPhone, and only when a phone is required.
   */
  private void setTextListeners() {
    nameEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable editable) {
        if (referral != null) {
          referral.setName(editable.toString());
        } else {
          analytics.logInvalidState(TAG, "Referral is null");
        }
      }
    });

    emailEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable editable) {
        if (referral != null) {
          referral.setEmail(editable.toString());
        } else {
          analytics.logInvalidState(TAG, "Referral is null");
        }
      }
    });

    messageEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable editable) {
        if (referral != null) {
          referral.setComments(editable.toString());
        } else {
          analytics.logInvalidState(TAG, "Referral is null");
        }
      }
    });
  }

  private DatePickerDialog.OnDateSetListener getOnDateSetListener() {
    return new DatePickerDialog.OnDateSetListener() {
      @Override
      public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePickerDialog reports the month zero-based, and it is passed unchanged to
        // DateUtils.dateFor.
        Date date = DateUtils.dateFor(year, month, day);
        referral.setMoveInDate(date);
        setMovein(DateUtils.format(date));
      }
    };
  }

  /**
   * The phone text is set even when the phone section stays hidden.
   */
  private void populateTextFields(Referral referral) {
    nameEditText.setText(referral.getName());
    emailEditText.setText(referral.getEmail());
    phoneEditText.setText(referral.getPhone());
    moveinTextField.setText(DateUtils.format(referral.getMoveInDate()));
    messageEditText.setText(referral.getComments());
  }

  private void setMovein(String movein) {
    moveinTextField.setText(movein);
  }

  private void setTerms(String terms) {
    termsTextView.setText(terms);
  }

  /**
   * ENABLED is the only status that enables the button; EMAILED, DISABLED and SENDING differ only
   * in the title they show.
   */
  private void setSendButtonStatus(SendButtonStatus status) {
    if (status == SendButtonStatus.EMAILED) {
      sendButton.setText(getString(R.string.email_send_button_title_already_emailed));
      sendButton.setEnabled(false);
    } else if (status == SendButtonStatus.ENABLED) {
      sendButton.setText(getString(R.string.email_send_button_title));
      sendButton.setEnabled(true);
    } else if (status == SendButtonStatus.DISABLED) {
      sendButton.setText(getString(R.string.email_send_button_title));
      sendButton.setEnabled(false);
    } else if (status == SendButtonStatus.SENDING) {
      sendButton.setText(getString(R.string.email_sending_button_title));
      sendButton.setEnabled(false);
    }
  }

  /**
   * Reveals the phone header, shows the number, and opens the call dialog built by phoneCall when
   * the header is tapped.
   */
  private void showToursHeader(final PhoneCall phoneCall) {
    phoneContactLayout.setVisibility(View.VISIBLE);
    phoneContact.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        phoneCall.getPhoneDialog(getActivity()).show();
      }
    });
    phoneContactTextField.setText(phoneCall.phoneNumber());
  }

  private void setButtonListeners() {
    sendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        // The keyboard is hidden after sendReferral returns, whether or not the referral was
        // valid.
        sendReferral();
        // Hide the keyboard
        InputMethodManager imm =
            (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        View v = getActivity().getCurrentFocus();
        if (v != null) {
          imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
        }
      }
    });

    // The move-in field acts as a date button. Focus and click both open the picker, so it opens
    // whether a tap moves focus to the field or lands on it while it already has focus.
    moveinTextField.setCursorVisible(false);
    moveinTextField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
          DatePickerFragment datePickerFragment = getDatePickerFragment();
          datePickerFragment.show(getFragmentManager(), "datePicker");
        }
      }
    });
    moveinTextField.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        DatePickerFragment datePickerFragment = getDatePickerFragment();
        datePickerFragment.show(getFragmentManager(), "datePicker");
      }
    });
  }

  /**
   * Shows a single-button dialog with a fixed title; errorString may hold several lines.
   */
  private void showValidationDialog(String errorString) {
    AlertDialog dialog = VolleyListeners.oneChoice(getActivity(),
        "Tell us more!", errorString,
        VolleyListeners.noOpClickListener());
    dialog.show();
  }

  /**
   * Fills the spinner from the referral's floorplans, and writes each selection back to the
   * referral as its unit type.
   */
  private void addFloorplans() {
    floorplanLayout.setVisibility(View.VISIBLE);
    floorplanSpacer.setVisibility(View.VISIBLE);
    ArrayAdapter<ReferralFloorplan> floorplanAdapter =
        new ArrayAdapter<ReferralFloorplan>(getActivity(), android.R.layout.simple_spinner_item,
            referral.getFloorplans());
    floorplanAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
    floorplanDropdown.setAdapter(floorplanAdapter);
    floorplanDropdown.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        ReferralFloorplan floorplan = (ReferralFloorplan) adapterView.getItemAtPosition(position);
        referral.setUnitType(floorplan);
      }

      @Override
      public void onNothingSelected(AdapterView<?> adapterView) {
        //no-op
      }
    });
  }

  /**
   * Shows the phone section and copies each phone edit into the referral. Unlike the other
   * watchers, this one has no null check, which relies on it being added only from the referral
   * callback.
   */
  private void addPhone() {
    phoneLayout.setVisibility(View.VISIBLE);
    phoneSpacer.setVisibility(View.VISIBLE);
    phoneEditText.addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {}

      @Override
      public void onTextChanged(CharSequence charSequence, int start, int before, int count) {}

      @Override
      public void afterTextChanged(Editable editable) {
        referral.setPhone(editable.toString());
      }
    });
  }

  private DatePickerFragment getDatePickerFragment() {
    // The picker opens on the referral's current move-in date; a null date falls back to the
    // default in onCreateDialog.
    return DatePickerFragment.newInstance(referral.getMoveInDate(), getOnDateSetListener());
  }

  public static class DatePickerFragment extends DialogFragment {
    /**
     * The date travels through the arguments bundle, but the listener is kept only in this field.
     */
    private DatePickerDialog.OnDateSetListener onDateSetListener;

    static DatePickerFragment newInstance(Date date,
        DatePickerDialog.OnDateSetListener onDateSetListener) {
      DatePickerFragment pickerFragment = new DatePickerFragment();
      pickerFragment.setOnDateSetListener(onDateSetListener);

      //Supply date as an argument
      Bundle bundle = new Bundle();
      bundle.putSerializable(MOVE_IN_DATE_KEY, date);
      pickerFragment.setArguments(bundle);

      return pickerFragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
      super.onCreateDialog(savedInstanceState);
      Bundle bundle = getArguments();
      Date moveInDate = (Date) bundle.getSerializable(MOVE_IN_DATE_KEY);
      if (moveInDate == null) {
        moveInDate = Referral.getDefaultMoveInDate();
      }
      // Indexes 0, 1 and 2 feed the dialog's year, month and day parameters in that order.
      int[] ymdTriple = DateUtils.ymdTripleFor(moveInDate);
      DatePickerDialog dialog =
          new DatePickerDialog(getActivity(), onDateSetListener, ymdTriple[0], ymdTriple[1],
              ymdTriple[2]);

      // The earliest choice is one second after midnight today, so today stays selectable. The
      // latest is 26 weeks ahead, which is 182 days from now.
      dialog.getDatePicker().setMinDate(DateUtils.midnightToday().getTime() + 1000L);
      dialog.getDatePicker().setMaxDate(DateUtils.weeksFromNow(26).getTime());

      return dialog;
    }

    private void setOnDateSetListener(DatePickerDialog.OnDateSetListener listener) {
      onDateSetListener = listener;
    }
  }
}
