/*
 * Search results screen that switches one container between a result list and a map, with a
 * navigation drawer. onCreate makes one instance of each fragment in a map keyed by class name and
 * restores whether the map was showing. onResume shows the chosen fragment, and onPause records
 * the choice again from what is visible. The options menu offers list, map and filter actions, and
 * its items are refreshed after each fragment switch or back press.
 */
package com.symevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.R;
import com.symevia.fragment.MapFragment;
import com.symevia.fragment.SRPListFragment;
import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.ALIntents;
import com.symevia.view.AppRater;
import com.symevia.view.NavDrawer;
import com.symevia.view.SavedSearchPrompt;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

public class SRPActivity extends BaseActivity {
    @SuppressWarnings("unused")
	private static final String TAG = SRPActivity.class.getSimpleName();
    /**
     * Bundle keys that onCreate reads back when the activity is re-created.
     */
    private static final String FILTER = "filter";
    private static final String SHOULD_SHOW_MAP = "showing";

    @InjectView(R.id.srplist_left_drawer) ListView drawerList;
    @InjectView(R.id.drawer_layout) DrawerLayout drawerLayout;
    @Inject DataManager dataManager;
    @Inject Filter filter;
    @Inject PrefsManager prefsManager;
    @Inject SavedSearchPrompt savedSearchPrompt;

    /**
     * Whether the map rather than the list appears on the next onResume; it comes from the bundle
     * in onCreate and from the visible fragment in onPause.
     */
    private boolean shouldShowMap = false;
    /**
     * Holds one fragment per view, keyed by class name; goToFragment reuses these instances, so
     * switching back and forth keeps the same two fragment objects.
     */
    private Map<String, Fragment> fragments = new HashMap<String, Fragment>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srp);
        ButterKnife.inject(this);                
        setupNavDrawer();
        setNavActionBarEnabled(true);

        // Filled once per activity instance, before onResume first needs a fragment.
        if (fragments.isEmpty()) {
            fragments.put(SRPListFragment.class.getName(), new SRPListFragment());
            fragments.put(MapFragment.class.getName(), new MapFragment());
        }

        // A fresh start always opens on the list.
        if (savedInstanceState == null) {
            shouldShowMap = false;
        } else {
            shouldShowMap = savedInstanceState.getBoolean(SHOULD_SHOW_MAP);
            // The filter is not put in the bundle; without one there, the injected filter stays.
            Filter savedFilter = savedInstanceState.getParcelable(FILTER);
            if (savedFilter != null) filter = savedFilter;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // DONT_ADD means that restoring the view on resume adds no back stack entry.
        if (shouldShowMap) {
            goToFragment(MapFragment.class, Backstack.DONT_ADD);
            analytics.sendScreen(MapFragment.SRP_MAP_SCREEN);
        } else {
            goToFragment(SRPListFragment.class, Backstack.DONT_ADD);
            analytics.sendScreen(SRPListFragment.SRP_LIST_SCREEN);
        }

        AppRater rater = new AppRater();
        // Each time the rating dialog is shown, prefsManager records the time it was shown.
        if (AppRater.shouldShowPrompt()) {
            rater.getDialog(this).show();
            prefsManager.updateRaterLastShownTime();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Called immediately after onStart() when this activity is resumed
        boolean cameFromLDP = false;
        // data is null when the returning activity set no result intent, so the LDP flag then
        // stays false.
        if (data != null) {
            cameFromLDP = data.getBooleanExtra(
                    LDPActivity.LDP_CODE, false);
        }
        
        if (cameFromLDP) {
            if (savedSearchPrompt.shouldShowPrompt()) {
                savedSearchPrompt.createAndShowDialog(this);
            }
        }
    }

    @Override
    public void onPause() {
        dataManager.updateAllServerFavorites();        
        super.onPause();

        // Captures the visible fragment while pausing, so the next onResume reopens the same one.
        shouldShowMap = isShowingMap();
    }
    
    /**
     * Tells goToFragment whether to record a switch on the back stack so that Back can undo it.
     */
    public enum Backstack {
        ADD,
        DONT_ADD
    }
    
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        // Save UI state changes to the savedInstanceState.
        // This bundle will be passed to onCreate if the process is
        // killed and restarted.
        savedInstanceState.putBoolean(SHOULD_SHOW_MAP, isShowingMap());
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.srp_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        MenuItem mapMenuItem = menu.findItem(R.id.srp_menu_gotolist);
        // Only the action for the view not on screen is visible: with the map showing, go-to-list
        // is visible and go-to-map is hidden, and the reverse applies for the list.
        mapMenuItem.setVisible(isShowingMap());

        MenuItem listMenuItem = menu.findItem(R.id.srp_menu_gotomap);
        listMenuItem.setVisible(!isShowingMap());
        
        // While the drawer is open, the three actions stay visible but are disabled.
        boolean drawerIsOpen = drawerLayout.isDrawerOpen(drawerList);
        menu.findItem(R.id.srp_menu_gotolist).setEnabled(!drawerIsOpen);
        menu.findItem(R.id.srp_menu_gotomap).setEnabled(!drawerIsOpen);
        menu.findItem(R.id.srp_menu_filter).setEnabled(!drawerIsOpen);

        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays true for the three handled items; any other id returns the base class result.
        boolean retVal = true;
        switch(item.getItemId()) {
            case R.id.srp_menu_gotomap:
                goToFragment(MapFragment.class, Backstack.ADD);
                analytics.sendScreen(MapFragment.SRP_MAP_SCREEN);
                break;
            case R.id.srp_menu_gotolist:
                goToFragment(SRPListFragment.class, Backstack.ADD);
                analytics.sendScreen(SRPListFragment.SRP_LIST_SCREEN);                
                break;
            case R.id.srp_menu_filter:
                prefsManager.disableSRPCoach();
                // Passes this activity's simple class name to the filter screen.
                ALIntents.goToFilter(this, SRPActivity.class.getSimpleName());
                break;
            default:
                retVal = super.onOptionsItemSelected(item);
                break;
        }
        return retVal;
    }
                
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        
        // The visible fragment may have changed; refresh the menu items.
        supportInvalidateOptionsMenu();
    }

    /**
     * Left empty; this screen reports itself through sendScreen whenever a fragment is shown.
     */
    @Override
    protected void logStartActivity() {}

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
        return NavDrawer.DrawerItem.BROWSE.getPosition();
    }
    
    // Helper methods
    private boolean isShowingMap() {
        MapFragment map = (MapFragment) getSupportFragmentManager()
                .findFragmentByTag(MapFragment.class.getName());
        // Looks the map up by the class-name tag that goToFragment uses; this is false when the
        // map was never added or is not visible, for example after the list replaced it.
        return map != null && map.isVisible();
    }
    
    private void goToFragment(Class fragmentClass, Backstack add) {
        // Only the two classes put into the map in onCreate have entries.
        Fragment newFragment = fragments.get(fragmentClass.getName());
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        // replace removes whatever is in srp_layout; the tag is the fragment's class name, so
        // isShowingMap can find the map.
        fragmentTransaction.replace(R.id.srp_layout, newFragment, newFragment.getClass().getName());
        if (add == Backstack.ADD) {
            // With ADD, pressing Back reverses this replace, and onBackPressed then refreshes the
            // menu.
            fragmentTransaction.addToBackStack(null);
        }
        // commitAllowingStateLoss lets the switch go through even after the instance state has
        // been saved, at the cost of that change being lost if the state is restored.
        fragmentTransaction.commitAllowingStateLoss();
        // Runs the transaction at once, so isShowingMap sees the new fragment when the invalidated
        // menu is prepared again.
        getSupportFragmentManager().executePendingTransactions();
        supportInvalidateOptionsMenu();
    }    
}
