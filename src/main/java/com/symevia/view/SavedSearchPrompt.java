/*
 * Decides whether to offer to save the user's current filter as a saved search, and shows that
 * offer as a dialog. Eligibility comes from PrefsManager: the session count, the LDP view count,
 * and the last prompt event, which holds a session and a 1-based prompt number. Callers check
 * shouldShowPrompt and then call createAndShowDialog, which fills the text from the next table
 * entry, records a new event and wires the buttons. Accepting copies the injected Filter into a
 * SavedSearchFilter and sends it through SavedSearchSyncManager. On success the stored event ends
 * all later prompting.
 */
package com.symevia.view;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.model.PrefsManager;
import com.symevia.model.SavedSearchPromptEvent;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;

import java.util.List;

import javax.inject.Inject;

public class SavedSearchPrompt {

  /**
   * These are minimum LDP view counts for the first, second and third prompts. Each is compared
   * with the total LDP view count, not with views since the last prompt.
   */
  private static final int LDP_ACTIONS_UNTIL_FIRST_PROMPT = 1;
  private static final int LDP_ACTIONS_UNTIL_SECOND_PROMPT = 15;
  private static final int LDP_ACTIONS_UNTIL_FINAL_PROMPT = 25;
  /**
   * A later prompt needs the current session to be at least this much above the session of the
   * last prompt. With 1, two prompts never fall in the same session.
   */
  private static final int SESSIONS_BETWEEN_PROMPTS = 1;

  /**
   * The table is ordered by prompt number, and entry i is shown as prompt i+1. Only the last entry
   * has a different decline label. The table size, stored as a prompt number, means no prompt
   * remains.
   */
  private static final List<PromptDetails> promptDetails = Lists.newArrayList(
      new PromptDetails(LDP_ACTIONS_UNTIL_FIRST_PROMPT,
                        R.string.saved_search_prompt_header_first_appearance,
                        R.string.saved_search_prompt_description_first_appearance,
                        R.string.saved_search_prompt_later_text),
      new PromptDetails(LDP_ACTIONS_UNTIL_SECOND_PROMPT,
                        R.string.saved_search_prompt_header_subsequent_appearances,
                        R.string.saved_search_prompt_description_subsequent_appearances,
                        R.string.saved_search_prompt_later_text),
      new PromptDetails(LDP_ACTIONS_UNTIL_FINAL_PROMPT,
                        R.string.saved_search_prompt_header_subsequent_appearances,
                        R.string.saved_search_prompt_description_subsequent_appearances,
                        R.string.saved_search_prompt_no_text));

  /**
   * These fields are package-visible so the injection adapter in this package can assign them.
   */
  @Inject Filter filter;
  @Inject Analytics analytics;
  @Inject PrefsManager prefsManager;
  @Inject SavedSearchSyncManager syncManager;

  /**
   * Calls inject(this) on the object returned by ApartmentListModule.getContext(), so an instance
   * made with new gets its fields set.
   */
  @Inject
  public SavedSearchPrompt() {
    ApartmentListModule.getContext().inject(this);
  }

  /**
   * Returns true when the next prompt in the table is due; with no stored event, only the first
   * threshold decides. Example: the last event is prompt 1 at session 5, with 16 LDP views. At
   * session 5 the result is false. At session 6 it reads entry 1, whose threshold is 15, and
   * returns true.
   */
  public boolean shouldShowPrompt() {
    boolean shouldShow = false;
    Optional<SavedSearchPromptEvent> lastSessionPrompted = prefsManager.getLastSavedSearchPromptEvent();
    int currentSession = prefsManager.getSessionCount();

    if (!lastSessionPrompted.isPresent()) {
      shouldShow = prefsManager.getLDPViewedCount() >= promptDetails.get(0).getLdpActionsCount();
    } else {
      SavedSearchPromptEvent lastPromptEvent = lastSessionPrompted.get();
      int previousPrompt = lastPromptEvent.getPromptNumber();

      //Check if they have already been prompted with all prompts
      if (previousPrompt < promptDetails.size()) {
        // Stored prompt numbers are 1-based, so index previousPrompt is the prompt that follows
        // it.
        PromptDetails nextPromptDetails = promptDetails.get(previousPrompt);
        int sessionNeeded = lastPromptEvent.getSessionPromptedAt()+SESSIONS_BETWEEN_PROMPTS;
        if (sessionNeeded <= currentSession) {
          shouldShow = prefsManager.getLDPViewedCount() >= nextPromptDetails.getLdpActionsCount();
        }
      }
    }
    return shouldShow;
  }

  /**
   * The event and the analytics hit are recorded only once the dialog is really showing. A
   * finishing activity therefore leaves the stored prompt state unchanged.
   */
  public void createAndShowDialog(final Activity activity) {
    final Dialog dialog = new Dialog(activity);

    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.saved_search_prompt_layout);
    // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    // The user must choose a button, because a tap outside the dialog does not close it.
    dialog.setCanceledOnTouchOutside(false);

    if (activity != null && !activity.isFinishing()) {
      dialog.show();
    }
    if (dialog.isShowing()) {
      // setupSSPromptData reads the previous event, so it must run before
      // setSavedSearchPromptEvent below overwrites that event.
      int promptNumberShown = setupSSPromptData(dialog);
      setupSSPromptButtonListeners(activity, dialog, promptNumberShown);
      SavedSearchPromptEvent event = SavedSearchPromptEvent.create(prefsManager.getSessionCount(),promptNumberShown);
      prefsManager.setSavedSearchPromptEvent(event);
      analytics.sendEvent(Analytics.SAVED_SEARCH,Analytics.SAVED_SEARCH_PROMPT_SHOWN,String.format("%d", promptNumberShown));
    }
  }

  /**
   * Fills the header, description and button labels from the entry after the last stored prompt.
   * It returns the 1-based number of the prompt shown. Example: no event gives entry 0 and returns
   * 1, and a stored prompt 2 gives entry 2 and returns 3.
   */
  private int setupSSPromptData(Dialog dialog) {
    TextView headerText = (TextView) dialog.findViewById(R.id.saved_search_prompt_header_text);
    TextView description = (TextView) dialog.findViewById(R.id.saved_search_prompt_description_text);
    Button yesButton = (Button) dialog.findViewById(R.id.saved_search_prompt_yes_button);
    Button noButton = (Button) dialog.findViewById(R.id.saved_search_prompt_no_thanks_button);
    Optional<SavedSearchPromptEvent> lastSessionPrompted = prefsManager.getLastSavedSearchPromptEvent();
    int lastPromptNumber = 0;
    PromptDetails details = promptDetails.get(0);
    if (lastSessionPrompted.isPresent()) {
      lastPromptNumber = lastSessionPrompted.get().getPromptNumber();
      details = promptDetails.get(lastPromptNumber);
    }
    headerText.setText(details.getHeaderStringId());
    description.setText(details.getDescriptionStringId());
    yesButton.setText(details.getPositiveStringId());
    noButton.setText(details.getNegativeStringId());
    return lastPromptNumber+1;

  }

  /**
   * The decline handler compares promptBeingShown with the table size to detect the final prompt,
   * and both handlers send it as the analytics label.
   */
  private void setupSSPromptButtonListeners(final Activity activity, final Dialog dialog, final int promptBeingShown) {
    Button yesButton = (Button) dialog.findViewById(R.id.saved_search_prompt_yes_button);
    Button noButton = (Button) dialog.findViewById(R.id.saved_search_prompt_no_thanks_button);
    noButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
          dialog.dismiss();
          // A prompt number equal to the table size means the final prompt was just declined, so
          // the dialog from createNoMorePromptsDialog opens.
          if(promptBeingShown >= promptDetails.size()) {
            Dialog noMorePromptsDialog = createNoMorePromptsDialog(activity);
            noMorePromptsDialog.show();
          }
          analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.SAVED_SEARCH_PROMPT_DECLINED, String.format("%d", promptBeingShown));
        }
      }
    });
    yesButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Accepting does not dismiss. Only the success listener closes the dialog, so after a
        // failure it stays open for another try. The button is off while the request is out.
        v.setEnabled(false);
        Response.Listener<SavedSearchFilter> successListener = createSavedSearchSuccessListener(activity, dialog);
        Response.ErrorListener failureListener = createFailureListener(activity, v);
        SavedSearchFilter ssf = new SavedSearchFilter();
        ssf.copyFromFilter(filter);
        syncManager.createSavedSearch(ssf, successListener, failureListener);
        // The accepted event is sent as soon as the request is handed to the sync manager,
        // whatever its outcome.
        analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.SAVED_SEARCH_PROMPT_ACCEPTED, String.format("%d", promptBeingShown));

      }
    });
  }

  /**
   * The toast and the stored event happen even when the activity is finishing; only the dismiss is
   * guarded.
   */
  private Response.Listener<SavedSearchFilter> createSavedSearchSuccessListener(final Activity activity, final Dialog dialog) {
    return new Response.Listener<SavedSearchFilter>() {
      @Override
      public void onResponse(final SavedSearchFilter savedSearchFilter) {
        final Toast toast = Toast
            .makeText(activity, activity.getString(R.string.new_saved_search_from_prompt_success_toast), Toast.LENGTH_SHORT);
        toast.show();
        //Add an event for 'promptedAt' = size so that the prompt will never be shown again.
        SavedSearchPromptEvent event = SavedSearchPromptEvent.create(prefsManager.getSessionCount(),promptDetails.size());
        prefsManager.setSavedSearchPromptEvent(event);
        if (activity != null && !activity.isFinishing()) {
          dialog.dismiss();
        }
      }
    };
  }

  /**
   * Re-enables the accept button and shows a failure toast. No prompt event is written, so the
   * stored state stays as createAndShowDialog left it.
   */
  private Response.ErrorListener createFailureListener(final Activity activity, final View yesButton) {
    return new Response.ErrorListener() {
      @Override
      public void onErrorResponse(final VolleyError volleyError) {
        yesButton.setEnabled(true);
        final Toast toast = Toast.makeText(activity,
                                           activity.getString(R.string.new_saved_search_from_prompt_failure_toast),
                                           Toast.LENGTH_SHORT);
        toast.show();
      }
    };
  }

  //This dialog is shown when the user declines the final saved search prompt.
  private Dialog createNoMorePromptsDialog(final Activity activity) {
    final Dialog dialog = new Dialog(activity);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(R.layout.saved_search_no_thanks_layout);
    dialog.setCanceledOnTouchOutside(false);
    // The layout's button is found under the yes-button id, and tapping it only closes this
    // dialog.
    Button okButton = (Button) dialog.findViewById(R.id.saved_search_prompt_yes_button);
    okButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        if (activity != null && !activity.isFinishing()) {
          dialog.dismiss();
        }
      }
    });
    return dialog;
  }

  /**
   * One row of the prompt table, holding the LDP view threshold and the string resources for the
   * dialog text.
   */
  private static class PromptDetails {
    private final int ldpActionsCount;
    private final int headerStringId;
    private final int descriptionStringId;
    private final int negativeStringId;

    public PromptDetails(final int ldpActionsCount,
                         final int headerStringId,
                         final int descriptionStringId,
                         final int negativeStringId) {
      this.ldpActionsCount = ldpActionsCount;
      this.headerStringId = headerStringId;
      this.descriptionStringId = descriptionStringId;
      this.negativeStringId = negativeStringId;
    }

    public int getLdpActionsCount() {
      return ldpActionsCount;
    }

    public int getHeaderStringId() {
      return headerStringId;
    }

    public int getDescriptionStringId() {
      return descriptionStringId;
    }

    public int getNegativeStringId() {
      return negativeStringId;
    }

    /**
     * Every prompt shares the same accept label, so it is not stored per entry.
     */
    public int getPositiveStringId() {
      return R.string.saved_search_prompt_yes_text;
    }
  }
}
