/*
 * Edits the injected Filter in a FilterFragment and, when the user finishes, compares the returned
 * filter with the stored one. If the position or the criteria differ, it copies and saves the new
 * values, then sends analytics and leaves. The finish button reaches updateFilterAndExit through a
 * PublishSubject handed to the fragment. The caller's class name, taken from the intent extras,
 * decides whether leaving just finishes or also opens browse.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.Menu;
import android.view.MenuItem;

import com.symevia.R;
import com.symevia.fragment.FilterFragment;
import com.symevia.model.PrefsManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.ALIntents;
import com.symevia.util.Analytics;

import javax.inject.Inject;

import org.jetbrains.annotations.Nullable;

import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SearchActivity extends BaseActivity {

    public static final String SEARCH_SCREEN = "Search";
    /**
     * Intent extra key whose value is compared with StartScreenActivity's simple class name.
     */
    public static final String CALLING_CLASS_KEY = "Calling class";
    private static final String TAG = SearchActivity.class.getSimpleName();

    private FilterFragment searchFragment;
    /**
     * Null when the intent had no extras or no such key; leaving then opens browse.
     */
    @Nullable private String callingClassName;
    @Inject Filter filter;
    @Inject PrefsManager prefsManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setNavActionBarEnabled(true);
        setContentView(R.layout.activity_search);

        // Get calling activity bundle
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            // Missing extras only log a warning, and callingClassName stays null.
            analytics.logWarn(TAG, "No calling class for search");
        } else {
            callingClassName = bundle.getString(CALLING_CLASS_KEY);
        }

        // Create search fragment.
        searchFragment = FilterFragment.newInstance(filter);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.search_fragment_layout, searchFragment, "Search Fragment");
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // The finish item is made visible each time the menu is prepared.
        menu.findItem(R.id.filter_menu_finished).setVisible(true);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                // Both items turn off the SRP coach, but home finishes without saving anything.
                prefsManager.disableSRPCoach();
                finish();
                break;
            case R.id.filter_menu_finished:
                prefsManager.disableSRPCoach();
                // Each press hands the fragment a fresh subject.
                searchFragment.returnCurrentFilter(updateFilterAndExitSubject());
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    protected void logStartActivity() {
        this.analytics.startActivity(SEARCH_SCREEN);
    }

    private PublishSubject<Filter> updateFilterAndExitSubject() {
        PublishSubject<Filter> filterUpdated = PublishSubject.create();
        // Subscribes before returning so that no filter emitted on the subject is missed.
        filterUpdated.asObservable().subscribe(new Action1<Filter>() {
            @Override
            public void call(Filter newFilter) {
                updateFilterAndExit(newFilter);
            }
        });
        return filterUpdated;
    }

    /**
     * Example: with the same criteria and a new position, positionUpdated is true and
     * filterUpdated is false, so updateCache is true, the filter is copied and saved, and
     * LOCATION_CHANGED is sent. With nothing changed, saving is skipped but sendAnalytics still
     * runs and the activity still exits.
     */
    public void updateFilterAndExit(Filter newFilter) {
        boolean updateCache;
        boolean positionUpdated = false;
        boolean filterUpdated = false;

        if (!filter.getPosition().equals(newFilter.getPosition())) {
            positionUpdated = true;
        }

        if (filter.isDifferentThan(newFilter)) {
            updateCache = true;
            filterUpdated = true;
        } else {
            updateCache = positionUpdated;
        }

        if (updateCache) {
            filter.copyFromFilter(newFilter);
            filter.save();
        }

        this.sendUpdateFilterAnalytics(positionUpdated, filterUpdated);
        filter.sendAnalytics();

        // Comparison is by simple name. Any caller other than StartScreenActivity just finishes; a
        // null caller or StartScreenActivity finishes and also opens browse.
        if (callingClassName != null && !callingClassName.equals(StartScreenActivity.class.getSimpleName())) {
            finish();
        } else {
            this.finish();
            ALIntents.goToBrowse(this);
        }
    }

    private void sendUpdateFilterAnalytics(boolean positionUpdated, boolean filterUpdated) {
        // Sends at most one event: BOTH_CHANGED when both flags are set, otherwise the single one
        // that changed, and none when neither changed.
        if (positionUpdated && filterUpdated) {
            analytics.sendEvent(SEARCH_SCREEN, Analytics.BOTH_CHANGED);
        } else {
            if (positionUpdated) {
                analytics.sendEvent(SEARCH_SCREEN, Analytics.LOCATION_CHANGED);
            } else if (filterUpdated) {
                analytics.sendEvent(SEARCH_SCREEN, Analytics.FILTER_CHANGED);
            }
        }
    }
}
