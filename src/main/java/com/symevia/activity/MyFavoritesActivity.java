/*
 * Screen that shows the favorites list inside a layout with a navigation drawer. onCreate sets the
 * layout, binds the drawer views, sets up the drawer and enables the nav action bar, then adds a
 * FavoritesListFragment into the mylist_layout container. The getters hand the bound drawer views
 * and this screen's drawer position to BaseActivity.
 */
package com.symevia.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.symevia.R;
import com.symevia.fragment.FavoritesListFragment;
import com.symevia.view.NavDrawer;

public class MyFavoritesActivity extends BaseActivity {
	private static final String TAG = MyFavoritesActivity.class.getSimpleName();
	public static final String FAVORITES_SCREEN = "Favorites";
    @InjectView(R.id.mylist_left_drawer) ListView drawerList;
    @InjectView(R.id.mylist_drawer_layout) DrawerLayout drawerLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_favorites);
        // Must follow setContentView, since the views are looked up in the inflated layout, and
        // precede setupNavDrawer, because the drawer getters return null until binding has run.
        ButterKnife.inject(this);

        setupNavDrawer();
        setNavActionBarEnabled(true);
        
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        
        FavoritesListFragment myListFragment = new FavoritesListFragment();
        // add places the fragment in mylist_layout under the tag "My List" without removing
        // anything already there.
        fragmentTransaction.add(R.id.mylist_layout, myListFragment, "My List");
        
        fragmentTransaction.commit();
    }

    @Override
    protected void logStartActivity() {
        analytics.startActivity(FAVORITES_SCREEN);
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
        // The drawer position is taken from the FAVORITES entry of NavDrawer.DrawerItem.
        return NavDrawer.DrawerItem.FAVORITES.getPosition();
    }
}
