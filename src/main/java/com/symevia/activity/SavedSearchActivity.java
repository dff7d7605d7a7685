/*
 * Hosts the saved-search overview, results and edit screens as fragments that take turns in one
 * container. goToFragment switches between them and records the shown one in currentFragmentClass,
 * which the drawer indicator, the home button and menu preparation all read. Events from
 * savedSearchSyncManager's overview subject drive the switches; the activity subscribes in
 * onResume and unsubscribes in onPause. Menu items call into the fragments, and network responses
 * and subject callbacks return to the previous screen through onBackPressed. Back presses that
 * arrive while the subscription is off are counted and replayed on resume.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.R;
import com.symevia.api.response.SimpleResponse;
import com.symevia.events.SavedSearchEvent;
import com.symevia.fragment.EditSSFragment;
import com.symevia.fragment.SSOFragment;
import com.symevia.fragment.SSRFragment;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.symevia.view.NavDrawer;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;
import rx.subjects.PublishSubject;

public class SavedSearchActivity extends BaseActivity {

    private static final String TAG = SavedSearchActivity.class.getSimpleName();
    public static final String SAVED_SEARCH_JSON_KEY = "saved_search";
    public static final String SSO = "SSO";

    /**
     * Filled by SavedSearchActivity$$InjectAdapter.injectMembers, which then injects
     * BaseActivity's members.
     */
    @Inject
    DataManager dataManager;
    @Inject
    Analytics analytics;

    /**
     * Bound in onCreate by ButterKnife.inject through SavedSearchActivity$$ViewInjector.
     */
    @InjectView(R.id.saved_search_drawer_layout)
    DrawerLayout drawerLayout;
    @InjectView(R.id.ssactivity_left_drawer)
    ListView drawerList;
    @InjectView(R.id.ssactivity_spinner_layout)
    LinearLayout spinner;

    /**
     * onBackPressed treats an unsubscribed subscription as "paused". It is null before the first
     * onResume, and in that state back presses are not deferred.
     */
    private Subscription savedSearchEventSubscription;

    /**
     * Starts as SSOFragment because initializeFragments adds that fragment first (a recreated
     * activity takes its restored back stack's top). goToFragment compares against this field to
     * decide whether a transaction is needed.
     */
    private Class currentFragmentClass = SSOFragment.class;
    /**
     * Keyed by class name (getName). goToFragment also uses the class name as the fragment tag and
     * the back stack entry name, so lookups in the map, by tag and by back stack entry all match.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>();
    /**
     * Back presses that came while paused, when the saved state forbids popping the back stack;
     * onResume makes them.
     */
    private int backsOnResume = 0;

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        setContentView(R.layout.activity_saved_search);
        // Binds drawerLayout, drawerList and spinner, which getDrawerLayout, getDrawerList and the
        // delete listeners read later.
        ButterKnife.inject(this);

        // Create the fragments
        if (fragments.isEmpty()) {
            // Runs after setContentView, which creates the container that the fragment
            // transactions target.
            initializeFragments();
        }
        setNavActionBarEnabled(true);
        setupNavDrawer();
    }

    /**
     * No screen is logged at start, unlike in SearchActivity.
     */
    @Override
    protected void logStartActivity() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // Because the current class is passed, goToFragment only looks it up by tag and commits no
        // transaction.
        goToFragment(currentFragmentClass, "");
        // The null check covers the first resume; on later resumes the subscription was
        // unsubscribed in onPause and is replaced here.
        if(savedSearchEventSubscription == null || savedSearchEventSubscription.isUnsubscribed()) {
            savedSearchEventSubscription = savedSearchSyncManager.getOverviewSubject().subscribe(savedSearchEventAction());
        }
        // This loop runs after resubscribing, so each replayed back press now pops instead of
        // being counted again.
        for (; backsOnResume > 0; backsOnResume--) {
            onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        dataManager.updateAllServerFavorites();
        // Until the next onResume, isUnsubscribed returns true, and onBackPressed defers pops
        // instead of making them.
        savedSearchEventSubscription.unsubscribe();
    }

    @Override
    public void onBackPressed() {
        // A response can ask for a pop after onPause, when the state may be saved and popping
        // throws; the pop then waits for onResume.
        if (savedSearchEventSubscription != null && savedSearchEventSubscription.isUnsubscribed()) {
            backsOnResume++;
            return;
        }
        super.onBackPressed();
        // Visibility checks decide the new current screen. findCurrentFragment returns null when
        // no fragment is visible.
        currentFragmentClass = findCurrentFragment();
        invalidateOptionsMenu();
    }

    @Override
    public void invalidateOptionsMenu() {
        super.invalidateOptionsMenu();
        // Only the overview shows the drawer indicator. On the other screens, home acts as back
        // (see handleNavMenuButton).
        if (currentFragmentClass == SSOFragment.class) {
            this.drawerToggle.setDrawerIndicatorEnabled(true);
        } else {
            this.drawerToggle.setDrawerIndicatorEnabled(false);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.saved_search_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled = true;
        switch (item.getItemId()) {
            case android.R.id.home:
                this.handleNavMenuButton();
                break;
            case R.id.ss_menu_edit:
                this.onEditMode();
                break;
            case R.id.ss_menu_done_editing:
                this.onDoneEditing();
                break;
            case R.id.ss_menu_change_ss:
                this.onChangeSavedSearch();
                break;
            case R.id.ss_menu_save_ss:
                this.onSaveSavedSearch();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Lets the shown fragment adjust this activity's menu first, using the same class-name key
        // as the map.
        Fragment currentFragment = this.fragments.get(currentFragmentClass.getName());
        if (currentFragment != null) {
            currentFragment.onPrepareOptionsMenu(menu);
        }
        return super.onPrepareOptionsMenu(menu);
    }

    private void handleNavMenuButton() {
        if (currentFragmentClass == SSOFragment.class) {
            this.toggleNavDrawer();
        } else {
            this.onBackPressed();
        }
    }

    private void toggleNavDrawer() {
        // Whether the drawer list is shown tells whether the drawer is open.
        if (this.getDrawerList().isShown()) {
            this.getDrawerLayout().closeDrawer(this.getDrawerList());
        } else {
            this.getDrawerLayout().openDrawer(this.getDrawerList());
        }
    }

    private void onChangeSavedSearch() {
        // Stays visible until the delete request answers; on success one screen is popped, on
        // failure a toast says so.
        this.spinner.setVisibility(View.VISIBLE);
        // The search deleted is the one held by the results fragment's filter.
        SSRFragment ssrFragment = (SSRFragment) getFragment(SSRFragment.class);
        Response.Listener<SimpleResponse> successListener = new Response.Listener<SimpleResponse>() {
            @Override
            public void onResponse(SimpleResponse response) {
                spinner.setVisibility(View.INVISIBLE);
                // If the activity is paused by the time the response arrives, this pop waits in
                // backsOnResume.
                onBackPressed();
            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                spinner.setVisibility(View.INVISIBLE);
                Toast.makeText(SavedSearchActivity.this, R.string.delete_saved_search_failed, Toast.LENGTH_SHORT).show();
            }
        };
        savedSearchSyncManager.deleteSavedSearch(ssrFragment.getSavedSearchFilter(), successListener, errorListener);
    }

    private void onDoneEditing() {
        SSOFragment ssoFragment = (SSOFragment) this.getFragment(SSOFragment.class);
        // Invalidating the menu makes onPrepareOptionsMenu pass the menu to the shown fragment
        // again.
        ssoFragment.disableEditMode();
        this.invalidateOptionsMenu();
    }

    private void onEditMode() {
        SSOFragment ssoFragment = (SSOFragment) this.getFragment(SSOFragment.class);
        ssoFragment.enableEditMode();
        this.invalidateOptionsMenu();
    }

    private void onSaveSavedSearch() {
        EditSSFragment editSSFragment = (EditSSFragment) this.getFragment(EditSSFragment.class);
        // Hands the edit fragment a subject; each filter emitted on it reaches onSSChanged, which
        // pops back one screen.
        editSSFragment.returnCurrentSavedSearch(onSSChangedSubject());
    }

    // observers
    private void onRefreshSavedSearches(List<SavedSearchFilter> savedSearches) {
        // An empty list leaves nothing to edit, so edit mode is turned off before the menu is
        // rebuilt.
        if (savedSearches.isEmpty()) {
            this.onDoneEditing();
        }
        this.invalidateOptionsMenu();
    }

    private void onSSChanged(SavedSearchFilter newFilter) {
        // No pop is made while the activity is finishing.
        if (!this.isFinishing()) {
            this.onBackPressed();
        }
    }

    private void onDeleteSS(SavedSearchFilter oldFilter, Response.Listener<SimpleResponse> successListener) {
        //TODO implement if user deletes savedSearch
    }

    // publishers
    private Action1<SavedSearchEvent> savedSearchEventAction() {
        return new Action1<SavedSearchEvent>() {
            @Override
            public void call(SavedSearchEvent savedSearchEvent) {
                // GOTO opens results, EDIT opens the editor, OVERVIEW refreshes the menu state,
                // and DELETE calls onDeleteSS with a listener that does nothing.
                switch(savedSearchEvent.type()) {
                    case GOTO:
                        goToSSR(savedSearchEvent.firstFilter());
                        break;
                    case EDIT:
                        goToEdit(savedSearchEvent.firstFilter());
                        break;
                    case OVERVIEW:
                        onRefreshSavedSearches(savedSearchEvent.searches());
                        break;
                    case DELETE:
                        onDeleteSS(savedSearchEvent.firstFilter(), VolleyListeners.noOpSuccessListener());
                        break;
                }
            }
        };
    }

    // fragment functions
    private Fragment goToFragment(Class fragClass, String jsonSavedSearch) {
        Fragment fragment;
        // While finishing, no transaction is made; the current fragment is only looked up by its
        // tag.
        if(isFinishing()) {
            fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentClass.getName());
        } else if (fragClass.equals(currentFragmentClass)) {
            fragment = getSupportFragmentManager().findFragmentByTag(currentFragmentClass.getName());
        } else {
            fragment = fragments.get(fragClass.getName());
            // onResume passes an empty string to mean nothing to hand over. Otherwise the JSON is
            // written into the fragment's existing arguments bundle in place, so that fragment
            // must already have arguments.
            if (!jsonSavedSearch.isEmpty()) {
                fragment.getArguments().putString(SAVED_SEARCH_JSON_KEY, jsonSavedSearch);
            }
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The tag and back stack name are both class names, which matches the keys that
            // findFragmentByTag, initializeFragments and goToSSO look up.
            transaction.replace(R.id.ssactivity_fragment_layout, fragment, fragment.getClass().getName());
            transaction.addToBackStack(fragClass.getName());
            // Allowing state loss lets an event that arrives late still switch screens.
            // executePendingTransactions applies the switch at once, so currentFragmentClass and
            // the menu match what is shown.
            transaction.commitAllowingStateLoss();
            this.getSupportFragmentManager().executePendingTransactions();
            this.currentFragmentClass = fragClass;
            this.invalidateOptionsMenu();
        }
        return fragment;
    }

    private void goToEdit(SavedSearchFilter savedSearch) {
        // createJson gives the string that goToFragment stores under SAVED_SEARCH_JSON_KEY.
        goToFragment(EditSSFragment.class, savedSearch.createJson());
    }

    private void goToSSR(SavedSearchFilter savedSearch) {
        goToFragment(SSRFragment.class, savedSearch.createJson());
    }

    /**
     * Returns to the overview, which was added without a back stack entry. Example: with back
     * stack [SSRFragment, EditSSFragment], count is 2 and entry 0 is SSRFragment, so two pops are
     * made; with [EditSSFragment] alone, only one pop is made. If the activity is paused, both
     * pops are deferred to onResume.
     */
    private void goToSSO() {
        FragmentManager manager = getSupportFragmentManager();
        int count = manager.getBackStackEntryCount();
        if (count >= 2) {
            FragmentManager.BackStackEntry entry = manager.getBackStackEntryAt(count - 2);
            String previousName = entry.getName();
            String newName = SSRFragment.class.getName();
            if (previousName.equals(newName)) {
                onBackPressed();
            }
        }
        onBackPressed();
    }

    /**
     * Returns null for any class not in the map.
     */
    private Fragment getFragment(Class fragClass) {
        return this.fragments.get(fragClass.getName());
    }

    /**
     * Creates each fragment once per activity instance but adds only the initial one; the others
     * come in later through goToFragment's replace. This add is not on the back stack, so back
     * from the overview leaves the activity. A recreated activity keeps the fragments and back
     * stack that the manager restored, and the top entry's fragment is the current one.
     */
    private void initializeFragments() {
        // newInstance runs even when a restored fragment exists; the new instance's class then
        // serves only as the tag for the lookup.
        EditSSFragment esFrag = (EditSSFragment) restoredOr(EditSSFragment.newInstance());
        SSRFragment ssrFrag = (SSRFragment) restoredOr(SSRFragment.newInstance());
        SSOFragment ssoFrag = (SSOFragment) restoredOr(SSOFragment.newInstance());
        // Set on restored fragments as well, so a delete from the editor always ends in goToSSO.
        esFrag.setDeleteSuccessAction(this.onDeleteFromFilterObserver());

        this.fragments.put(EditSSFragment.class.getName(), esFrag);
        this.fragments.put(SSRFragment.class.getName(), ssrFrag);
        this.fragments.put(SSOFragment.class.getName(), ssoFrag);

        FragmentManager manager = getSupportFragmentManager();
        // A fragment already in the container means the manager restored this activity's state.
        if (manager.findFragmentById(R.id.ssactivity_fragment_layout) != null) {
            int count = manager.getBackStackEntryCount();
            if (count > 0) {
                // Entry names are class names, so the map gives the top fragment. With an empty
                // back stack the overview remains current.
                currentFragmentClass = fragments.get(manager.getBackStackEntryAt(count - 1).getName()).getClass();
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(
                R.id.ssactivity_fragment_layout,
                this.fragments.get(currentFragmentClass.getName()),
                currentFragmentClass.getName());
        transaction.commit();
    }

    /** The fragment the manager restored under the class name of the one made, else that one. */
    private Fragment restoredOr(Fragment made) {
        Fragment restored = getSupportFragmentManager().findFragmentByTag(made.getClass().getName());
        return restored != null ? restored : made;
    }

    /**
     * Checks visibility in the order edit, overview, results and returns the first visible one. If
     * none is visible, it logs a stack trace and returns null.
     */
    private Class findCurrentFragment() {
        Class fragClass;
        EditSSFragment editFrag = (EditSSFragment) getFragment(EditSSFragment.class);
        if (editFrag != null && editFrag.isVisible()) {
            fragClass = EditSSFragment.class;
        } else {
            SSOFragment overviewFrag = (SSOFragment) getFragment(SSOFragment.class);
            if (overviewFrag != null && overviewFrag.isVisible()) {
                fragClass = SSOFragment.class;
            } else {
                SSRFragment ssrFrag = (SSRFragment) getFragment(SSRFragment.class);
                if (ssrFrag != null && ssrFrag.isVisible()) {
                    fragClass = SSRFragment.class;
                } else {
                    analytics.logStackTrace(TAG, "No valid attach fragments!");
                    fragClass = null;
                }
            }
        }
        return fragClass;
    }

    @Override
    protected DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    @Override
    protected ListView getDrawerList() {
        return drawerList;
    }

    @Override
    protected int getNavIndex() {
        return NavDrawer.DrawerItem.SAVED_SEARCH.getPosition();
    }

    // Permanent Connections (Subscriptions)
    private Action1<SimpleResponse> onDeleteFromFilterObserver() {
        // Set as the edit fragment's delete success action; each call returns to the overview.
        return new Action1<SimpleResponse>() {
            @Override
            public void call(SimpleResponse simpleResponse) {
                goToSSO();
            }
        };
    }

    /**
     * A new subject with one subscriber is made on each call. It subscribes before the subject is
     * returned because a PublishSubject only delivers items emitted after a subscriber is
     * attached.
     */
    private PublishSubject<SavedSearchFilter> onSSChangedSubject() {
        PublishSubject<SavedSearchFilter> changed = PublishSubject.create();
        changed.asObservable().subscribe(new Action1<SavedSearchFilter>() {
            @Override
            public void call(SavedSearchFilter savedSearchFilter) {
                onSSChanged(savedSearchFilter);
            }
        });
        return changed;
    }

}
