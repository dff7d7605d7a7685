/*
 * Filter-editing screen for one saved search: it reads the search from its arguments as JSON,
 * primes the parent filter form with it, hides the advanced and sort rows, and shows a delete
 * control only for searches that already have a server id. returnCurrentSavedSearch collects the
 * edited filter through the parent's submit, copies it into the held search, and creates or
 * updates it through SavedSearchSyncManager behind a progress dialog, reporting on the caller's
 * subject. Deletion asks for confirmation, calls the sync manager and hands success to the action
 * set by setDeleteSuccessAction. A failed save offers retry or continue, and a failed delete shows
 * a toast.
 */
package com.symevia.fragment;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.api.response.SimpleResponse;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;

import javax.inject.Inject;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

/**
 * Allows users to edit their saved searches
 */
public class EditSSFragment extends AbstractFilterFragment{
    private static final String SSE_SCREEN = "SSE";
    private static final String TAG = EditSSFragment.class.getSimpleName();

    /**
     * Null when the arguments lack the JSON or parseJson returns null; the save and delete paths
     * expect it to be set.
     */
    private SavedSearchFilter savedSearchFilter;

    /**
     * Both are dismissed and cleared in onStop, so the response callbacks check for null before
     * dismissing.
     */
    private ProgressDialog updatingSSDialog;
    private ProgressDialog deletingSSDialog;

    @Inject SavedSearchSyncManager savedSearchSyncManager;

    /**
     * Has to be set before a delete can succeed, because the success listener calls it with no
     * null check.
     */
    private Action1<SimpleResponse> deleteSuccessAction;

    /**
     * Public so the system and the injector can create the fragment with no arguments; newInstance
     * also attaches an arguments bundle.
     */
    @Deprecated
    public EditSSFragment() {
    }

    public static EditSSFragment newInstance() {
        EditSSFragment fragment = new EditSSFragment();

        Bundle args = new Bundle();
        // An empty bundle makes getArguments non-null, so onCreateView skips its missing-bundle
        // warning; the search JSON is read under SavedSearchActivity.SAVED_SEARCH_JSON_KEY.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);

        // Grab the saved search filter from the arguments bundle, if available
        Bundle args = getArguments();
        if (args != null) {
            if (args.getString(SavedSearchActivity.SAVED_SEARCH_JSON_KEY) != null) {
                // If parseJson returns null, the form is not primed and the delete control is
                // hidden below.
                savedSearchFilter = SavedSearchFilter.parseJson(args.getString(
                        SavedSearchActivity.SAVED_SEARCH_JSON_KEY));
                // Prime working filter in super class
                if (savedSearchFilter != null) {
                    setWorkingFilter(savedSearchFilter);
                }
            }
        } else {
            analytics.logWarn(SSE_SCREEN, "SSE was created, but no saved search was provided in the bundle");
        }

        // Runs whether or not a search was loaded, so the advanced and sort rows are hidden in
        // every case.
        setSavedSearchUI();

        // The delete button is only visible on previously saved searches
        // A manually created search will have a -1 id until synced
        if (savedSearchFilter == null || savedSearchFilter.getId() == SavedSearchFilter.NO_SEARCH_ID) {
            deleteDivider.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        } else {
            deleteDivider.setVisibility(View.VISIBLE);
            deleteView.setVisibility(View.VISIBLE);
        }

        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        analytics.sendScreen(SSE_SCREEN);
    }

    @Override
    public void onStop() {
        //Dismisses the progress dialogs
        if (updatingSSDialog != null && updatingSSDialog.isShowing()) {
            updatingSSDialog.dismiss();
            updatingSSDialog = null;
        }

        if (deletingSSDialog != null && deletingSSDialog.isShowing()) {
            deletingSSDialog.dismiss();
            deletingSSDialog = null;
        }

        super.onStop();
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // Hide the other menu items and show only the save item
        menu.findItem(R.id.ss_menu_change_ss).setVisible(false);
        menu.findItem(R.id.ss_menu_done_editing).setVisible(false);
        menu.findItem(R.id.ss_menu_edit).setVisible(false);
        menu.findItem(R.id.ss_menu_save_ss).setVisible(true);
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    void attachFilterListeners() {
        // Besides the price, bed and bath listeners, only the delete control is wired, and it asks
        // for confirmation before deleting.
        attachPriceBedBathListeners();
        deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog dialog = VolleyListeners.twoChoice(getActivity(),
                        "Delete Saved Search",
                        "Are you sure you want to delete this saved Search?",
                        getDeleteDialogPositiveListener(),
                        VolleyListeners.noOpClickListener());
                dialog.show();
            }
        });
    }

    /**
     * The caller's subject gets the edited filter and then completes, either after a successful
     * save or when the user picks continue after a failure; choosing retry starts another attempt
     * first. submit is given filterSubject, and the subscription handles each Filter it emits.
     */
    public void returnCurrentSavedSearch(final PublishSubject<SavedSearchFilter> onFinishedSubject) {
        PublishSubject<Filter> filterSubject = PublishSubject.create();
        filterSubject.asObservable().subscribe(new Action1<Filter>() {
            @Override
            public void call(Filter newFilter) {
                // oldFilter is the same object as savedSearchFilter, so both comparisons must run
                // before copyFromFilter overwrites it; after that they would compare the new
                // values with themselves and report no change.
                Filter oldFilter = savedSearchFilter;
                boolean locationChanged = !oldFilter.getPosition().equals(newFilter.getPosition());
                boolean filterChanged = oldFilter.isDifferentThan(newFilter);
                savedSearchFilter.copyFromFilter(newFilter);
                updateSavedSearch(savedSearchFilter, onFinishedSubject,
                        locationChanged, filterChanged);
            }
        });
        submit(filterSubject);
    }

    public void setDeleteSuccessAction(Action1<SimpleResponse> deleteSuccessAction) {
        this.deleteSuccessAction = deleteSuccessAction;
    }

    private void updateSavedSearch(final SavedSearchFilter savedSearchFilter,
            final PublishSubject<SavedSearchFilter> onFinishedSubject,
            final boolean locationChanged,
            final boolean filterChanged) {
        // A new dialog is made for each attempt, retries included, and stored so onStop and the
        // callbacks dismiss the current one.
        updatingSSDialog = updateSSDialog();
        updatingSSDialog.show();

        Response.Listener<SavedSearchFilter> successListener = new Response.Listener<SavedSearchFilter>() {
            @Override
            public void onResponse(SavedSearchFilter filter) {
                // Unlike the error path, success finishes the subject even when the fragment is no
                // longer added.
                if (updatingSSDialog != null && updatingSSDialog.isShowing()) {
                    updatingSSDialog.dismiss();
                }
                sendUpdateFilterAnalytics(locationChanged, filterChanged);
                // Emits the locally edited filter, not the filter returned in the response.
                onFinishedSubject.onNext(savedSearchFilter);
                onFinishedSubject.onCompleted();
            }
        };

        // Handle the failure
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // When the fragment is not attached, no dialog is shown and the subject gets
                // nothing from this attempt.
                if (!isDetached() && !isRemoving() && isAdded()) {
                    if (updatingSSDialog != null && updatingSSDialog.isShowing()) {
                        updatingSSDialog.dismiss();
                    }
                    retryUpdateSSDialog(onFinishedSubject, locationChanged, filterChanged).show();
                }
            }
        };

        // If this is a manually added search we should create the search remotely
        // Else update
        if (savedSearchFilter.getId() == SavedSearchFilter.NO_SEARCH_ID) {
            // Creation sends a confirmation analytics event and then reuses the shared success
            // handling, so both paths dismiss the dialog and finish the subject the same way.
            Response.Listener<SavedSearchFilter> createSuccessListener = new Response.Listener<SavedSearchFilter>() {
                @Override
                public void onResponse(SavedSearchFilter filter) {
                    analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_CREATE_CONFIRMED);
                    successListener.onResponse(filter);
                }
            };

            savedSearchSyncManager.createSavedSearch(savedSearchFilter, createSuccessListener, errorListener);
        } else {
            savedSearchSyncManager.updateSavedSearch(savedSearchFilter, successListener, errorListener);
        }
    }

    /**
     * Nothing in this class shows these rows again, so they stay gone for the life of the view.
     */
    private void setSavedSearchUI() {
        advancedOptionsHeader.setVisibility(View.GONE);
        laundryRow.setVisibility(View.GONE);
        petsRow.setVisibility(View.GONE);
        otherRow.setVisibility(View.GONE);
        sortOptionsHeader.setVisibility(View.GONE);
        sortRow.setVisibility(View.GONE);
    }

    private ProgressDialog updateSSDialog() {
            return blockingDialog("Saving search");
    }

    private AlertDialog retryUpdateSSDialog(final PublishSubject<SavedSearchFilter> onFinishedSubject,
            final boolean locationChanged,
            final boolean filterChanged) {
        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Retries with the held filter, which already has the edits copied in, and with
                // the same change flags, so analytics still report the original edit.
                updateSavedSearch(savedSearchFilter, onFinishedSubject, locationChanged, filterChanged );
            }
        };

        DialogInterface.OnClickListener continueListener = new DialogInterface.OnClickListener() {
            @Override public void onClick(DialogInterface dialog, int which) {
                // Continue emits the locally edited filter and completes, the same signals a
                // successful save sends.
                onFinishedSubject.onNext(savedSearchFilter);
                onFinishedSubject.onCompleted();
            }
        };

        // The message is read from the fragment's resources, so this needs an attached activity,
        // which the error listener checks first.
        return VolleyListeners.twoChoice(getActivity(),
                "",
                getString(R.string.update_ss_fail_msg),
                retryListener,
                continueListener);
    }

     private DialogInterface.OnClickListener getDeleteDialogPositiveListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.MANUAL_DELETE_TAP);
                // Stored so that either delete listener, through dismissDeleteDialog, or onStop
                // can dismiss it.
                deletingSSDialog = blockingDialog("Deleting Search");
                deletingSSDialog.show();
                savedSearchSyncManager.deleteSavedSearch(savedSearchFilter,
                        getDeleteSuccessListener(),
                        getDeleteFailureListener());
            }
        };
    }

    private void sendUpdateFilterAnalytics(boolean locationChanged, boolean filterChanged) {
        // At most one event is sent per save: both flags give BOTH_CHANGED and neither sends
        // nothing. Example: a moved location with unchanged filters sends only LOCATION_CHANGED.
        if (locationChanged && filterChanged)  {
            analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.BOTH_CHANGED);
        } else if (locationChanged) {
            analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.LOCATION_CHANGED);
        } else if (filterChanged) {
            analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.FILTER_CHANGED);
        }
    }

    private Response.ErrorListener getDeleteFailureListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dismissDeleteDialog();
                // The application's resources, as a detached fragment has none.
                toast(ApartmentListModule.getContext().getString(R.string.delete_saved_search_failed));
            }
        };
    }

    private Response.Listener<SimpleResponse> getDeleteSuccessListener() {
        return new Response.Listener<SimpleResponse>() {
            @Override
            public void onResponse(SimpleResponse simpleResponse) {
                // The caller's action runs even when the fragment is gone; dismissDeleteDialog
                // skips only the dialog in that case.
                dismissDeleteDialog();
                deleteSuccessAction.call(simpleResponse);
            }
        };
    }

    private void dismissDeleteDialog() {
        // The dialog is cleared in onStop, so it may be gone when the response arrives
        if (!isDetached() && !isRemoving() && isAdded() && deletingSSDialog != null) {
            deletingSSDialog.dismiss();
        }
    }

    private void toast(String toastMessage) {
        // getActivity is null once the fragment is detached, and then the message is dropped.
        if (getActivity() != null) {
            Toast toast = Toast.makeText(getActivity(), toastMessage, Toast.LENGTH_SHORT);
            toast.show();
        }
    }
}
