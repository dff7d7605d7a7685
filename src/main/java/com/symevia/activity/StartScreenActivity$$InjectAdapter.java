package com.symevia.activity;

import com.symevia.model.filter.Filter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Dagger adapter used for injecting a StartScreenActivity instance.
 */
public final class StartScreenActivity$$InjectAdapter
        extends Binding<StartScreenActivity> implements Provider<StartScreenActivity>, MembersInjector<StartScreenActivity> {
    private Binding<Filter> filter;
    /**
     * BaseActivity's fields are injected through this binding after filter is set.
     */
    private Binding<BaseActivity> supertype;

    public StartScreenActivity$$InjectAdapter() {
        super("com.symevia.activity.StartScreenActivity", "members/com.symevia.activity.StartScreenActivity",
                false, StartScreenActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", StartScreenActivity.class,getClass().getClassLoader());
        // Requested with the members/ key; the flags mean BaseActivity need not declare injected
        // fields itself.
        supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity",
                StartScreenActivity.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both entries are members-injection dependencies.
        injectMembersBindings.add(filter);
        injectMembersBindings.add(supertype);
    }

    @Override
    public StartScreenActivity get() {
        StartScreenActivity result = new StartScreenActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(StartScreenActivity object) {
        // The subclass field is assigned first, then the supertype injects the inherited ones.
        object.filter = filter.get();
        supertype.injectMembers(object);
    }
}
