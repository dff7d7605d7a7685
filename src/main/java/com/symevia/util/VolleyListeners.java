/*
 * Static factories for no-op Volley and dialog listeners and for the app's alert dialogs. The
 * network error listener logs the failure, picks airplane-mode, no-network or unknown-error text,
 * and shows a Retry/Cancel dialog. The other dialogs all go through oneChoice or twoChoice to
 * build(), which adds the second button only when a label is given.
 */
package com.symevia.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.R;

/**
 * Ready-made Volley listeners and the alert dialogs the app shows for errors and questions.
 * Dialogs are returned unshown; callers call show().
 */
public class VolleyListeners {

    private static final String OK = "OK";
    private static final String CANCEL = "Cancel";
    private static final String RETRY = "Retry";

    /**
     * Generic, so one call fits any response type, e.g. Response.Listener<String> or
     * Listener<JSONObject>.
     */
    public static <T> Response.Listener<T> noOpSuccessListener() {
        return new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
            }
        };
    }

    /**
     * For requests whose failure needs no handling at all: not logged and no dialog.
     */
    public static Response.ErrorListener noOpErrorListener() {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
            }
        };
    }

    /**
     * Does nothing; the dialog button it sits on still closes the dialog.
     */
    public static DialogInterface.OnClickListener noOpClickListener() {
        return new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
            }
        };
    }

    /**
     * Cancelling the retry dialog does nothing beyond closing it.
     */
    public static Response.ErrorListener standardNetworkErrorListener(Context context, String tag,
            DialogInterface.OnClickListener onRetry) {
        return standardNetworkErrorListener(context, tag, onRetry, noOpClickListener());
    }

    /**
     * Logs the error and offers Retry and Cancel in a dialog that says why the request failed:
     * airplane mode, no network, or otherwise an unknown error. Without a context, or once the
     * activity is finishing, the error is only logged.
     */
    public static Response.ErrorListener standardNetworkErrorListener(final Context context,
            final String tag, final DialogInterface.OnClickListener onRetry,
            final DialogInterface.OnClickListener onCancel) {
        return new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                Log.w(tag, "Network request failed", volleyError);
                // Logging happens before this check, so every failure is logged even when no
                // dialog can be shown. No dialog is built without a context or for an activity
                // that is going away.
                if (context == null
                        || (context instanceof Activity && ((Activity) context).isFinishing())) {
                    return;
                }

                int title;
                int message;
                // Airplane mode is tested before connectivity because it also leaves the device
                // without a connection. The order keeps its more specific message from being
                // hidden behind the no-network one.
                if (ApplicationUtils.isAirplaneModeOn()) {
                    title = R.string.error_airplane_mode_title;
                    message = R.string.error_airplane_mode_message;
                } else if (!ApplicationUtils.isConnected()) {
                    title = R.string.error_nonetwork_title;
                    message = R.string.error_nonetwork_message;
                } else {
                    title = R.string.error_unknown_title;
                    message = R.string.error_unknown_msg;
                }
                // Retry and Cancel run the caller's listeners. Either way the dialog closes after
                // its listener.
                build(context, context.getString(title), context.getString(message), RETRY,
                        onRetry, CANCEL, onCancel).show();
            }
        };
    }

    /**
     * Shown when no last known location is available. A null listener just closes the dialog.
     */
    public static AlertDialog noCurrentLocationDialog(Context context,
            DialogInterface.OnClickListener onOk) {
        // Delegates to oneChoice, so the only button is OK.
        return oneChoice(context, context.getString(R.string.error_current_location_title),
                context.getString(R.string.error_current_location_message), onOk);
    }

    public static AlertDialog airplaneModeOnDialog(Context context,
            DialogInterface.OnClickListener onOk) {
        return oneChoice(context, context.getString(R.string.error_airplane_mode_title),
                context.getString(R.string.error_airplane_mode_message), onOk);
    }

    /**
     * The no-network dialog with only an OK button.
     */
    public static AlertDialog noNetworkDialogNoRetry(Context context,
            DialogInterface.OnClickListener onOk) {
        return oneChoice(context, context.getString(R.string.error_nonetwork_title),
                context.getString(R.string.error_nonetwork_noretry), onOk);
    }

    public static AlertDialog oneChoice(Context context, String title, String message,
            DialogInterface.OnClickListener onOk) {
        // A null negative label tells build() to add no second button.
        return build(context, title, message, OK, onOk, null, null);
    }

    /**
     * OK runs the positive listener, Cancel the negative one.
     */
    public static AlertDialog twoChoice(Context context, String title, String message,
            DialogInterface.OnClickListener onPositive,
            DialogInterface.OnClickListener onNegative) {
        return build(context, title, message, OK, onPositive, CANCEL, onNegative);
    }

    /**
     * A null negative label leaves the dialog with one button.
     */
    private static AlertDialog build(Context context, String title, String message,
            String positiveLabel, DialogInterface.OnClickListener onPositive,
            String negativeLabel, DialogInterface.OnClickListener onNegative) {
        // A dialog button with a null listener still closes the dialog when tapped.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(positiveLabel, onPositive);
        if (negativeLabel != null) {
            builder.setNegativeButton(negativeLabel, onNegative);
        }
        // create() builds the dialog without showing it, so callers may still change it before
        // show().
        return builder.create();
    }
}
