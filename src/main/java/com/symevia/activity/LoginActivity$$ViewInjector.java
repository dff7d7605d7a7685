/*
 * Binds LoginActivity's navigation drawer list and drawer layout from their layout ids, and nulls
 * both again through reset.
 */
package com.symevia.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.symevia.R;

/*
 * Generated View Injector class for com.symevia.activity.LoginActivity
 */
public class LoginActivity$$ViewInjector {
  public static void inject(ButterKnife.Finder finder, final com.symevia.activity.LoginActivity target, Object source) {
    View view;
    // A missing id makes findRequiredView fail with an error naming the quoted field.
    view = finder.findRequiredView(source, R.id.login_left_drawer, "field 'drawerList'");
    target.drawerList = (ListView) view;
    view = finder.findRequiredView(source, R.id.login_drawer_layout, "field 'drawerLayout'");
    target.drawerLayout = (DrawerLayout) view;
  }

  /**
   * Clearing both drops the activity's view references.
   */
  public static void reset(com.symevia.activity.LoginActivity target) {
    target.drawerList = null;
    target.drawerLayout = null;
  }
}
