/*
 * Displays a saved search as a bar: its location name as title, its summary text as description, a
 * listing-count badge, and a delete button shown only in edit mode. Every setter looks its child
 * view up by id on each call, so the inflated layout must contain those ids before any setter
 * runs. Callers install listeners once with setClickListeners, then switch modes with
 * showEditModeButtons and hideEditModeButtons, which toggle both the delete button's visibility
 * and the clickability of the bar and the button.
 */
package com.symevia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.model.filter.SavedSearchFilter;

public class SavedSearchTitleBar extends RelativeLayout {

    private static final String TAG = SavedSearchTitleBar.class.getSimpleName();

    public SavedSearchTitleBar(Context context) {
        super(context);
    }

    public SavedSearchTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SavedSearchTitleBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The search must be non-null because both of its getters are called directly; the title comes
     * from the location name and the description from the summary string.
     */
    public void display(SavedSearchFilter search) {
        setTitle(search.getLocationName());
        setDescription(search);
    }

    public void setNumListings(int listingsCount) {
        TextView count = ButterKnife.findById(this, R.id.ss_titlebar_count_text);
        ImageView badge = ButterKnife.findById(this, R.id.ss_titlebar_count_background);
        // The text is set even when the count is hidden. For example, 3 shows "3" with its badge,
        // while 0 or a negative count hides both.
        count.setText(String.format("%d", listingsCount));

        if (listingsCount > 0) {
            badge.setVisibility(VISIBLE);
            count.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the badge's space, so the title and description do
            // not shift when the count drops to zero.
            badge.setVisibility(INVISIBLE);
            count.setVisibility(INVISIBLE);
        }
    }

    public void setTitle(String locationName) {
        TextView title = ButterKnife.findById(this, R.id.ss_titlebar_title);
        title.setText(locationName);
    }

    public void setDescription(SavedSearchFilter savedSearch) {
        TextView textView = ButterKnife.findById(this, R.id.ss_titlebar_description);
        textView.setText(savedSearch.getSummaryString());
    }

    /**
     * A tap on the bar edits the search, in edit mode only. Delete turns itself unclickable before
     * forwarding the tap, so repeat taps are ignored until showEditModeButtons turns it back on.
     */
    public void setClickListeners(OnClickListener editClickListener, final OnClickListener deleteClickListener) {
        final Button deleteButton = (Button) findViewById(R.id.ss_titlebar_delete);
        setOnClickListener(editClickListener);
        deleteButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bar and the button are disabled before the delete listener runs, so a second
                // tap that arrives during the deletion is dropped.
                disableClickListeners();
                deleteClickListener.onClick(view);
            }
        });
    }

    private void disableClickListeners() {
        setClickable(false);
        findViewById(R.id.ss_titlebar_delete).setClickable(false);
    }

    private void enableClickListeners() {
        setClickable(true);
        findViewById(R.id.ss_titlebar_delete).setClickable(true);
    }

    /**
     * GONE takes the button out of the layout, and disabling the bar stops taps from reaching the
     * edit listener outside edit mode.
     */
    public void hideEditModeButtons() {
        findViewById(R.id.ss_titlebar_delete).setVisibility(GONE);
        disableClickListeners();
    }

    public void showEditModeButtons() {
        findViewById(R.id.ss_titlebar_delete).setVisibility(VISIBLE);
        enableClickListeners();
    }

}
