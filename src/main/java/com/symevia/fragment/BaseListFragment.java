/*
 * Base for list screens: it inflates a shared list layout, injects its dependencies and views, and
 * keeps the list's scroll position and last update time across pauses and recreation. Subclasses
 * supply the adapter, the empty-list image, item navigation and the data load in getPins, which
 * runs on every resume. onPause records the first visible row and its pixel offset,
 * onSaveInstanceState writes them with the update time into the bundle, and onCreateView reads
 * them back.
 */
package com.symevia.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import javax.inject.Inject;

/**
 * Abstract class that contains elements common to list fragments
 *
 */
public abstract class BaseListFragment extends Fragment {
    private static final String INDEX_KEY = "index";
    private static final String OFFSET_KEY = "offset";
    private static final String TIME_KEY = "time";
    private static final String TAG = BaseListFragment.class.getSimpleName();

    @InjectView(R.id.list_listview) protected ListView list;
    @InjectView(R.id.list_spinner) protected ProgressBar listSpinner;
    @InjectView(R.id.list_empty_image) protected ImageView noListingsImage;

    private View layout;
    @Inject protected Analytics analytics;
    @Inject protected PrefsManager prefsManager;

    /**
     * Zero means no update recorded; a saved value of zero does not overwrite this field on
     * restore.
     */
    protected long lastUpdateTime = 0;
    private int lastIndex = 0;
    private int lastOffset = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Fills analytics and prefsManager before anything below can use them, including the click
        // handler's exception logging.
        ApartmentListModule.getContext().inject(this);

        layout = inflater.inflate(R.layout.fragment_list, container, false);
        // Views must be bound here, before initAdapter and the click listener, or list would still
        // be null.
        ButterKnife.inject(this, layout);
        initAdapter();
        setEmptyListImage();
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only navigates while the fragment is added to an activity and is neither
                // detached nor being removed.
                if (!isDetached() && !isRemoving() && isAdded()) {
                    try {
                        goToLDP(position);
                    } catch (ClassCastException e) {
                        analytics.logCaughtException(TAG, e);
                    }
                }
            }
        });

        // If returning to the fragment restore the list position and time of last update
        if (savedInstanceState != null) {
            long bundledLastUpdate = savedInstanceState.getLong(TIME_KEY);
            // getLong returns 0 when the key is absent, so a missing or zero time keeps the
            // current lastUpdateTime.
            if (bundledLastUpdate > 0) {
                lastUpdateTime = bundledLastUpdate;
            }

            // getInt likewise defaults to 0, which means the first row with no offset.
            lastIndex = savedInstanceState.getInt(INDEX_KEY);
            lastOffset = savedInstanceState.getInt(OFFSET_KEY);
        }
        return layout;
    }

    @Override
    public void onResume() {
        super.onResume();

        getPins();
    }

    @Override
    public void onPause() {
        super.onPause();

        // Captured on every pause so the bundle written by onSaveInstanceState holds the position
        // from when the fragment last left the foreground.
        updateScrollPosition();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);

        savedInstanceState.putLong(TIME_KEY, this.lastUpdateTime);
        savedInstanceState.putInt(INDEX_KEY, this.lastIndex);
        savedInstanceState.putInt(OFFSET_KEY, this.lastOffset);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the three view fields stay null until the next onCreateView binds them again.
        ButterKnife.reset(this);
    }

    protected abstract void initAdapter();

    /** This will be called every time the list is resumed */
    protected abstract void getPins();

    protected abstract void goToLDP(int position);

    protected abstract void setEmptyListImage();

    private void updateScrollPosition() {
        lastIndex = list.getFirstVisiblePosition();
        // The offset is the first visible child's top edge in pixels, zero or negative when that
        // row is partly scrolled off; with no children it is 0. Example: row 5 showing with 20
        // pixels hidden gives index 5 and offset -20.
        View firstChild = list.getChildAt(0);

        lastOffset = (firstChild != null) ? firstChild.getTop() : 0;
    }

    /**
     * Swaps which of the list and the empty-state image is visible; INVISIBLE rather than GONE
     * keeps space for the hidden one in the layout.
     */
    protected void showNoListingsImage(boolean shouldShow) {
        if (shouldShow) {
            list.setVisibility(View.INVISIBLE);
            noListingsImage.setVisibility(View.VISIBLE);
        } else {
            list.setVisibility(View.VISIBLE);
            noListingsImage.setVisibility(View.INVISIBLE);
        }
    }
}
