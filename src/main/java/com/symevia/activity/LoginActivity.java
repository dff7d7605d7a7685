package com.symevia.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.R;
import com.symevia.fragment.LoginFragment;
import com.symevia.fragment.LogoutFragment;
import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;
import com.symevia.view.NavDrawer;

import javax.inject.Inject;

/**
 * Activity to login/signup for a new account
 */
public class LoginActivity extends BaseActivity {

  private final static String TAG = LoginActivity.class.getSimpleName();
  private final static String LOGIN_TAG = "login";
  private final static String LOGOUT_TAG = "logout";

  public final static String LOGIN_SCREEN = "Login";

  @Inject PrefsManager prefsManager;
  @Inject Analytics analytics;
  @InjectView(R.id.login_left_drawer) ListView drawerList;
  @InjectView(R.id.login_drawer_layout) DrawerLayout drawerLayout;

  //State variable that does not require persistence between sessions.
  //Indicates if we're currently viewing login or signup.
  private boolean isSignup = true;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_login);
    ButterKnife.inject(this);

    // This runs after ButterKnife.inject, so the views returned by getDrawerLayout and
    // getDrawerList are already bound.
    setupNavDrawer();
 		setNavActionBarEnabled(true);

    FragmentManager fragmentManager = getFragmentManager();
    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();

    // The fragment is chosen once, at creation. Logged-in users get the logout fragment, everyone
    // else the login fragment. A re-created activity keeps the fragment that the fragment manager
    // restored, and gives it the callback again.
    if(prefsManager.getUser().isLoggedIn()) {

      // Set the logout fragment's OnLogoutListener to close this Activity.
      LogoutFragment restored = (LogoutFragment) fragmentManager.findFragmentByTag(LOGOUT_TAG);
      LogoutFragment logoutFragment = restored != null ? restored : new LogoutFragment();
      logoutFragment.setOnLogoutListener(new LogoutFragment.OnLogoutListener() {
        @Override
        public void onLogout() {
          finish();
        }
      });

      // Only LOGIN_TAG is looked up after creation, by onResume and onOptionsItemSelected.
      if (restored == null) {
        fragmentTransaction.add(R.id.login_frag_layout, logoutFragment, LOGOUT_TAG);
      }
    } else {

      // Set the login fragment's LoginRunnable to close this Activity on a successful login.
      LoginFragment restored = (LoginFragment) fragmentManager.findFragmentByTag(LOGIN_TAG);
      final LoginFragment loginFragment = restored != null ? restored : new LoginFragment();
      loginFragment.setOnLoginRunnable(new Runnable() {
        @Override
        public void run() {
          finish();
        }
      });

      if (restored == null) {
        fragmentTransaction.add(R.id.login_frag_layout, loginFragment, LOGIN_TAG);
      }
    }

    fragmentTransaction.commit();
  }

  @Override
  protected void onResume() {
    super.onResume();

    // Make sure we have the proper form being displayed.
    LoginFragment loginFrag = (LoginFragment)getFragmentManager()
            .findFragmentByTag(LOGIN_TAG);
    // This is null for a logged-in user, because only the logout fragment was added.
    if(loginFrag != null) {
      // isSignup starts as true, so a fresh screen shows the signup form.
      if (isSignup) {
        loginFrag.setViewSignup();
      } else {
        loginFrag.setViewLogin();
      }
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    super.onCreateOptionsMenu(menu);

    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(R.menu.login_menu, menu);
    return true;
  }

  @Override
  public boolean onPrepareOptionsMenu(Menu menu) {
    MenuItem loginMenuItem = menu.findItem(R.id.login_menu_item);
    MenuItem signupMenuItem = menu.findItem(R.id.signup_menu_item);

    // Logged-in users see neither toggle. Otherwise the visible item offers the other form, so the
    // signup form shows the login item.
    if(prefsManager.getUser().isLoggedIn()) {
      loginMenuItem.setVisible(false);
      signupMenuItem.setVisible(false);
    } else {
      if(isSignup) {
        loginMenuItem.setVisible(true);
        signupMenuItem.setVisible(false);
      } else {
        loginMenuItem.setVisible(false);
        signupMenuItem.setVisible(true);
      }
    }

    return super.onPrepareOptionsMenu(menu);
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    boolean handled;
    LoginFragment loginFrag = (LoginFragment)getFragmentManager()
            .findFragmentByTag(LOGIN_TAG);

    switch (item.getItemId()) {
      case R.id.login_menu_item:
        if (loginFrag != null) {
          loginFrag.setViewLogin();
        }
        // The flag is set even when the fragment is missing, so onResume and onPrepareOptionsMenu
        // stay consistent with it.
        isSignup = false;
        // This triggers onPrepareOptionsMenu, which swaps which menu item is visible.
        invalidateOptionsMenu();
        handled = true;
        break;
      case R.id.signup_menu_item:
        if (loginFrag != null) {
          loginFrag.setViewSignup();
        }
        isSignup = true;
        invalidateOptionsMenu();
        handled = true;
        break;
      default:
        handled = super.onOptionsItemSelected(item);
        break;
    }

    return handled;
  }

  @Override
  protected void logStartActivity() {
    analytics.startActivity(LOGIN_SCREEN);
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
    // This screen's nav drawer position is the ACCOUNT item's position.
    return NavDrawer.DrawerItem.ACCOUNT.getPosition();
  }
}
