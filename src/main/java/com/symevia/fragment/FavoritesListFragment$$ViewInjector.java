/*
 * Butter Knife view binder for the two login banner images of FavoritesListFragment. It runs the
 * BaseListFragment binder first, so inherited views are bound before these, and reset clears them
 * in the same order.
 */
package com.symevia.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.symevia.R;

/**
 * View injection class to inject views into {@link com.symevia.fragment
 * .FavoritesListFragment}
 */
public class FavoritesListFragment$$ViewInjector {
    public static void inject(final ButterKnife.Finder finder, final FavoritesListFragment target,
            Object source) {
        BaseListFragment$$ViewInjector.inject(finder, target, source);
        View view;
        // findRequiredView fails when the id is not found in source; the quoted field name is used
        // to describe the failure.
        view = finder.findRequiredView(source, R.id.list_login_banner, "field 'loginBanner'");
        target.loginBanner = (ImageView) view;
        view = finder.findRequiredView(source, R.id.list_login_banner_exit, "field 'loginExit'");
        target.loginExit = (ImageView) view;
    }

    public static void reset(final FavoritesListFragment target) {
        BaseListFragment$$ViewInjector.reset(target);
        target.loginBanner = null;
        target.loginExit = null;
    }
}
