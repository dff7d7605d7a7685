/*
 * Lets Dagger's object graph build and inject User objects. attach requests a binding for each of
 * User's five injected fields, and getDependencies reports them as members-injection dependencies.
 * injectMembers assigns each binding's instance to the matching package-visible field. get creates
 * a User and injects it; the false flag passed to the superclass marks the binding as not a
 * singleton, and each get builds a new User.
 */
package com.symevia.model;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class User$$InjectAdapter extends Binding<User> implements javax.inject.Provider<User>, MembersInjector<User> {
    /**
     * These stay null until attach runs, so get and injectMembers must come after linking.
     */
    private Binding<com.symevia.util.Analytics> analytics;
    private Binding<PrefsManager> prefsManager;
    private Binding<com.symevia.api.apartmentlist.AccountAPI> accountAPI;
    private Binding<com.symevia.model.datastore.DataManager> dataManager;
    private Binding<com.symevia.SavedSearchSyncManager> savedSearchSyncManager;

    public User$$InjectAdapter() {
        super("com.symevia.model.User", "members/com.symevia.model.User", false, User.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each key is the fully qualified class name, with User.class given as the class that
        // requires it.
        analytics = (Binding<com.symevia.util.Analytics>) linker.requestBinding("com.symevia.util.Analytics", User.class, getClass().getClassLoader());
        prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", User.class, getClass().getClassLoader());
        accountAPI = (Binding<com.symevia.api.apartmentlist.AccountAPI>) linker.requestBinding("com.symevia.api.apartmentlist.AccountAPI", User.class, getClass().getClassLoader());
        dataManager = (Binding<com.symevia.model.datastore.DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", User.class, getClass().getClassLoader());
        savedSearchSyncManager = (Binding<com.symevia.SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", User.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Nothing goes into getBindings, since User is built with its no-argument constructor.
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(prefsManager);
        injectMembersBindings.add(accountAPI);
        injectMembersBindings.add(dataManager);
        injectMembersBindings.add(savedSearchSyncManager);
    }

    @Override
    public User get() {
        // User's constructor already calls inject on the application context; injectMembers then
        // assigns the fields again from this adapter's bindings.
        User result = new User();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(User t) {
        t.analytics = analytics.get();
        t.prefsManager = prefsManager.get();
        t.accountAPI = accountAPI.get();
        t.dataManager = dataManager.get();
        t.savedSearchSyncManager = savedSearchSyncManager.get();
    }
}
