/*
 * Binds the two drawer views of MyFavoritesActivity: inject finds each required view by id in
 * source, casts it to ListView or DrawerLayout and stores it on the target, while reset sets both
 * fields back to null.
 */
package com.symevia.activity;

import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.symevia.R;

public class MyFavoritesActivity$$ViewInjector
{
	public static void inject(ButterKnife.Finder finder, MyFavoritesActivity target, Object source)
	{
		View view;
		view = finder.findRequiredView(source, R.id.mylist_left_drawer, "field 'drawerList'");
		target.drawerList = (ListView) view;
		view = finder.findRequiredView(source, R.id.mylist_drawer_layout, "field 'drawerLayout'");
		target.drawerLayout = (DrawerLayout) view;
	}

	public static void reset(MyFavoritesActivity target)
	{
		target.drawerList = null;
		target.drawerLayout = null;
	}
}
