/*
 * Binds SRPActivity's drawer list and drawer layout: inject finds each required view by id in
 * source, casts it to ListView or DrawerLayout and sets the target field, while reset clears both
 * fields to null.
 */
package com.symevia.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.symevia.R;

public class SRPActivity$$ViewInjector {
        public static void inject(ButterKnife.Finder finder, SRPActivity target, Object source) {
                View view;
                view = finder.findRequiredView(source, R.id.srplist_left_drawer, "field 'drawerList'");
                target.drawerList = (ListView) view;
                view = finder.findRequiredView(source, R.id.drawer_layout, "field 'drawerLayout'");
                target.drawerLayout = (DrawerLayout) view;
        }

        public static void reset(SRPActivity target) {
                target.drawerList = null;
                target.drawerLayout = null;
        }
}
