package com.symevia.activity;

import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.model.PrefsManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter used for injecting a StartActivity instance.
 */
public final class StartActivity$$InjectAdapter
        extends Binding<StartActivity> implements Provider<StartActivity>, MembersInjector<StartActivity> {
    private Binding<AccountAPI> accountAPI;
    private Binding<Analytics> analytics;
    private Binding<PrefsManager> prefsManager;
    private Binding<Filter> filter;

    public StartActivity$$InjectAdapter() {
        super("com.symevia.activity.StartActivity", "members/com.symevia.activity.StartActivity",
                false, StartActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        // Each dependency is looked up by fully qualified class name, naming StartActivity as the
        // class that requires it.
        accountAPI = (Binding<AccountAPI>) linker.requestBinding("com.symevia.api.apartmentlist.AccountAPI", StartActivity.class,getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", StartActivity.class,getClass().getClassLoader());
        prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", StartActivity.class,getClass().getClassLoader());
        filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", StartActivity.class,getClass().getClassLoader());
    }

    /**
     * StartActivity extends Activity directly, so no supertype binding is needed; just the four
     * fields are listed.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(accountAPI);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(prefsManager);
        injectMembersBindings.add(filter);
    }

    @Override
    public StartActivity get() {
        // Builds the activity through its no-arg constructor; instances created by Android are
        // filled through injectMembers instead.
        StartActivity result = new StartActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StartActivity object) {
        // Direct assignment requires these fields to stay non-private in StartActivity.
        object.accountAPI = accountAPI.get();
        object.analytics = analytics.get();
        object.prefsManager = prefsManager.get();
        object.filter = filter.get();
    }
}
