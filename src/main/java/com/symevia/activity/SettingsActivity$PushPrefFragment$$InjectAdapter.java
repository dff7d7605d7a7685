package com.symevia.activity;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter used for injecting a SettingsActivity.PushPrefFragment instance.
 */
public final class SettingsActivity$PushPrefFragment$$InjectAdapter
        extends Binding<SettingsActivity.PushPrefFragment>
        implements Provider<SettingsActivity.PushPrefFragment>, MembersInjector<SettingsActivity.PushPrefFragment> {
    private Binding<Analytics> analytics;
    private Binding<PrefsManager> prefsManager;

    public SettingsActivity$PushPrefFragment$$InjectAdapter() {
        // Nested classes are keyed by their binary name with $, which must match the name the
        // linker is asked for.
        super("com.symevia.activity.SettingsActivity$PushPrefFragment",
                "members/com.symevia.activity.SettingsActivity$PushPrefFragment",
                false, SettingsActivity.PushPrefFragment.class);
    }

    @Override
    public void attach(Linker linker) {
        // Both dependencies are resolved by fully qualified class name, with the fragment class
        // named as the requirer.
        analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics",
                SettingsActivity.PushPrefFragment.class,getClass().getClassLoader());
        prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager",
                SettingsActivity.PushPrefFragment.class,getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // No supertype binding exists here, so only the fragment's own two fields are injected.
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(prefsManager);
    }

    @Override
    public SettingsActivity.PushPrefFragment get() {
        SettingsActivity.PushPrefFragment result = new SettingsActivity.PushPrefFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SettingsActivity.PushPrefFragment object) {
        // Fields are assigned directly, so they must stay visible within this package.
        object.analytics = analytics.get();
        object.prefsManager = prefsManager.get();
    }
}
