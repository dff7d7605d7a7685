/*
 * Builds SavedSearchAPI instances for Dagger and fills their injected fields. attach() must run
 * first: it asks the Linker for the Analytics binding and for the members-only binding of
 * RequestQueueManager, and both fields stay null until then. get() constructs with the no-argument
 * constructor and then calls injectMembers(), which sets analytics and hands the same object to
 * the superclass injector.
 */
package com.symevia.api.apartmentlist;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding that creates instances of {@link com.symevia.api.apartmentlist.SavedSearchAPI}
 * and performs member injections.
 */
public final class SavedSearchAPI$$InjectAdapter extends Binding<SavedSearchAPI> implements Provider<SavedSearchAPI>, MembersInjector<SavedSearchAPI> {
    private Binding<Analytics> analytics;
    private Binding<RequestQueueManager> supertype;

    public SavedSearchAPI$$InjectAdapter() {
        // The true argument marks the binding as a singleton, which matches the @Singleton
        // annotation on SavedSearchAPI.
        super("com.symevia.api.apartmentlist.SavedSearchAPI", "members/com.symevia.api.apartmentlist.SavedSearchAPI", true, SavedSearchAPI.class);
    }
    @Override
    public void attach(Linker linker) {
        analytics = (Binding<Analytics>)linker.requestBinding("com.symevia.util.Analytics", SavedSearchAPI.class, getClass().getClassLoader());
        // The "members/" key requests the superclass's field injector rather than a provider, so
        // RequestQueueManager's injected fields are filled on this same object.
        supertype = (Binding<RequestQueueManager>)linker.requestBinding("members/com.symevia.api.apartmentlist.RequestQueueManager", SavedSearchAPI.class, getClass().getClassLoader(), false, true);
    }
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both dependencies are used only during member injection. Nothing goes into getBindings
        // because the constructor takes no arguments.
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(supertype);
    }
    @Override
    public SavedSearchAPI get() {
        SavedSearchAPI result = new SavedSearchAPI();
        injectMembers(result);
        return result;
    }
    @Override
    public void injectMembers(SavedSearchAPI object) {
        object.analytics = analytics.get();
        // The subclass field is set first, then the superclass members.
        supertype.injectMembers(object);
    }

}
