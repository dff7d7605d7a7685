package com.symevia.activity;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter used for injecting a SettingsActivity instance.
 */
public final class SettingsActivity$$InjectAdapter
        extends Binding<SettingsActivity> implements Provider<SettingsActivity>, MembersInjector<SettingsActivity> {
    private Binding<Analytics> analytics;
    private Binding<PrefsManager> prefsManager;
    private Binding<BaseActivity> supertype;

    public SettingsActivity$$InjectAdapter() {
        // First key provides instances, the second injects members; false marks the binding as not
        // a singleton.
        super("com.symevia.activity.SettingsActivity", "members/com.symevia.activity.SettingsActivity",
                false, SettingsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SettingsActivity.class,getClass().getClassLoader());
        prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", SettingsActivity.class,getClass().getClassLoader());
        // The members/ key injects the fields BaseActivity declares; the flags let it declare none
        // of its own.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity",
                SettingsActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Only members-injection dependencies are listed, since instances are built with the
        // no-arg constructor.
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(prefsManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SettingsActivity get() {
        SettingsActivity result = new SettingsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsActivity object) {
        object.analytics = analytics.get();
        object.prefsManager = prefsManager.get();
        // The superclass fields are filled after this class's own two fields.
        supertype.injectMembers(object);
    }
}
