/*
 * Each time the activity starts, it shows the upgrade title and message in a one-button dialog
 * built by VolleyListeners.oneChoice. The button calls ALIntents.goToMarket. Nothing here finishes
 * the activity, so it stays underneath the dialog.
 */
package com.symevia.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.symevia.R;
import com.symevia.util.ALIntents;
import com.symevia.util.VolleyListeners;

public class UpgradeRequiredActivity extends Activity {

    @Override
    protected void onStart() {
        super.onStart();

        DialogInterface.OnClickListener okayListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ALIntents.goToMarket(UpgradeRequiredActivity.this);
            }
        };

        AlertDialog dialog = VolleyListeners.oneChoice(
                this,
                getResources().getString(R.string.upgrade_title),
                getResources().getString(R.string.upgrade_msg),
                okayListener);
        dialog.show();
    }
}
