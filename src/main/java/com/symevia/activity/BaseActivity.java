/*
 * Shared base for the app's screens. It injects its services in onCreate and keeps the action-bar
 * logo badge in step with the saved-search new-listing count while started. It records user
 * activity and sessions on each resume, and asks for a second back press before leaving the task
 * root. Subclasses supply logStartActivity and may return a drawer layout and list, then call
 * setupNavDrawer, which builds the drawer and the toggle that the menu, post-create and
 * configuration hooks forward to.
 */
package com.symevia.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.SavedSearchSyncManager;
import com.symevia.events.NewListingsCountEvent;
import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;
import com.symevia.view.BadgeIcon;
import com.symevia.view.NavDrawer;
import com.kahuna.sdk.KahunaAnalytics;

import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Subscription;
import rx.functions.Action1;

public abstract class BaseActivity extends FragmentActivity {
  @Inject PrefsManager prefsManager;
  @Inject Analytics analytics;
  @Inject SavedSearchSyncManager savedSearchSyncManager;

  private Subscription newListingsSubscription;
  private BadgeIcon badgeIcon;

  /**
   * Set by the first back press at the task root and cleared by backPressRunnable or on the next
   * resume, so a stale press never counts toward exiting.
   */
  private boolean doubleBackToExitPressedOnce = false;
  private Handler backPressHandler = new Handler();
  private final Runnable backPressRunnable = new Runnable() {
    @Override public void run() {
        doubleBackToExitPressedOnce = false;
    }
  };
  protected ActionBarDrawerToggle drawerToggle;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Injection must come first, because onStart and onResume use prefsManager, analytics and
    // savedSearchSyncManager.
    ApartmentListModule.getContext().inject(this);

    badgeIcon = new BadgeIcon(getResources());
  }

  @Override
  protected void onStart() {
    super.onStart();
    logStartActivity();

    KahunaAnalytics.start();

    // Each event that passes the notCached filter updates the badge count, reports the badge to
    // analytics when it is visible, and swaps the action-bar logo. The subscription is kept so
    // onStop can end it, and a new one opens on each start.
    newListingsSubscription = savedSearchSyncManager.getTotalCountObservable()
        .filter(NewListingsCountEvent.notCached())
        .subscribe(new Action1<NewListingsCountEvent>() {
      public void call(final NewListingsCountEvent event) {
        badgeIcon.setTotalListingCount(event.count());

        if (badgeIcon.isVisible()) {
          analytics.sendEvent(Analytics.SAVED_SEARCH, Analytics.NEW_LISTINGS_BADGE);
        }

        getActionBar().setLogo(badgeIcon.getIcon());
      }
    });
  }

  @Override
  protected void onResume() {
    super.onResume();
    markActivity();
    // A press from before the pause must not combine with the next one to exit.
    doubleBackToExitPressedOnce = false;
  }

  @Override
  protected void onStop() {
    super.onStop();

    KahunaAnalytics.stop();

    // Drops a pending reset so it does not run after the screen stops; the flag itself is cleared
    // on the next resume.
    if (backPressHandler != null) {
        backPressHandler.removeCallbacks(backPressRunnable);
    }

    analytics.stopActivity();
    // Ends the count subscription opened in onStart, so the badge callback does not run while the
    // screen is stopped.
    newListingsSubscription.unsubscribe();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // The drawer adapter's subscriptions to the app-wide managers end with the screen.
    if (getDrawerList() != null && getDrawerList().getAdapter() instanceof NavDrawer.DrawerAdapter) {
      ((NavDrawer.DrawerAdapter) getDrawerList().getAdapter()).unsubscribe();
    }
  }

  @Override
  public void onBackPressed() {
    // Example: at the task root with an empty back stack, the first press shows the toast and sets
    // the flag. A second press within 2 * 1000 = 2000 ms reaches super and leaves. After that
    // window the runnable has cleared the flag, so the toast shows again. In every other case back
    // behaves normally.
    if (this.doubleBackToExitPressedOnce) {
      super.onBackPressed();
    } else if (isTaskRoot() && getSupportFragmentManager().getBackStackEntryCount() < 1) {
      this.doubleBackToExitPressedOnce = true;
      Toast.makeText(this, getResources().getString(R.string.back_to_exit), Toast.LENGTH_SHORT).show();
      backPressHandler.postDelayed(backPressRunnable, 2 * 1000);
    } else {
      super.onBackPressed();
    }
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    // Pass the event to ActionBarDrawerToggle, if it returns
    // true, then it has handled the app icon touch event
    if (drawerToggle != null && drawerToggle.onOptionsItemSelected(item)) {
      handled = true;
    } else if (drawerToggle != null && getDrawerLayout().isDrawerOpen(getDrawerList())) {
      getDrawerLayout().closeDrawer(getDrawerList());
      handled = true;
    } else {
      handled = super.onOptionsItemSelected(item);
    }
    return handled;
  }

  @Override
  protected void onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
    // Sync the toggle state after onRestoreInstanceState has occurred.
    if (drawerToggle != null) {
      drawerToggle.syncState();
    }
  }

  @Override
  public void onConfigurationChanged(Configuration newConfig) {
      super.onConfigurationChanged(newConfig);

      if (drawerToggle != null) {
        drawerToggle.onConfigurationChanged(newConfig);
      }
  }

  /**
   * Returning null here makes setupNavDrawer do nothing, and so does a null getDrawerList.
   */
  protected DrawerLayout getDrawerLayout() {
    //Needs to be created appropriately in child
    return null;
  }

  protected ListView getDrawerList() {
    return null;
  }

  /**
   * Index of this screen's drawer entry. It is given to the drawer as the selected position and
   * passed with each tapped position.
   */
  protected int getNavIndex() {
    return 0;
  }

  protected abstract void logStartActivity();

  /**
   * The click listener reads getNavIndex at tap time. onOptionsItemSelected, onPostCreate and
   * onConfigurationChanged all forward to the toggle stored in drawerToggle, and each does nothing
   * while it is null.
   */
  protected void setupNavDrawer() {
    if (getDrawerLayout() == null || getDrawerList() == null) {
      return;
    }
    final NavDrawer drawer = new NavDrawer(this, getDrawerLayout());
    drawer.setDrawerClickedPosition(getNavIndex());
    ArrayAdapter<String> adapter = drawer.newDrawerAdapterInstance(this, R.layout.nav_drawer_item,
        drawer.getNavTitles());
    getDrawerList().setAdapter(adapter);
    getDrawerList().setOnItemClickListener(new ListView.OnItemClickListener() {
      public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        drawer.clickedOn(position, getNavIndex());
      }
    });

    drawerToggle = new ActionBarDrawerToggle(
      this,
      getDrawerLayout(),
      R.drawable.bar_icon_drawer,
      R.string.drawer_open,
      R.string.drawer_closed
    ) {
      // Opening or closing the drawer rebuilds the options menu.
      public void onDrawerClosed(View view) {
        invalidateOptionsMenu();
      }

      public void onDrawerOpened(View drawerView) {
        invalidateOptionsMenu();
      }
    };

    getDrawerLayout().setDrawerListener(drawerToggle);
  }

  protected void setNavActionBarEnabled(boolean isEnabled) {
    getActionBar().setDisplayHomeAsUpEnabled(isEnabled);
    getActionBar().setHomeButtonEnabled(isEnabled);
  }

  /**
   * Counts a new session when the stored last activity is more than 30 minutes (1,800,000 ms)
   * before now. For example, with the last activity at 10:00, a resume at 10:31 increments the
   * count and one at 10:29 does not. markActivity runs this check before marking the new activity.
   */
  private void incrementSessionCountIfNecessary() {
    long thirtyMinutesInMillis = TimeUnit.MILLISECONDS.convert(30, TimeUnit.MINUTES);
    long lastActivityTimeMillis = prefsManager.getLastUserActivityTimeMillis();
    long currentTimeMillis = System.currentTimeMillis();

    if (lastActivityTimeMillis < (currentTimeMillis - thirtyMinutesInMillis)) {
        prefsManager.incrementSessionCount();
    }
  }

  private void markActivity() {
    incrementSessionCountIfNecessary();
    prefsManager.markUserActivityOccurred();
  }
}
