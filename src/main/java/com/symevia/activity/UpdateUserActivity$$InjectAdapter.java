/*
 * Connects UpdateUserActivity to a Dagger 1 object graph. attach resolves bindings for AccountAPI
 * and Analytics, and injectMembers copies their values into the activity's two fields. No
 * supertype binding is requested, so only fields declared on UpdateUserActivity itself are filled.
 * get constructs a new activity and injects it, and attach must already have run.
 */
package com.symevia.activity;

import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Injector from dagger for UpdateUserActivity
 */
public final class UpdateUserActivity$$InjectAdapter extends Binding<UpdateUserActivity>
        implements Provider<UpdateUserActivity>, MembersInjector<UpdateUserActivity> {
    private Binding<AccountAPI> accountAPI;
    private Binding<Analytics> analytics;

    public UpdateUserActivity$$InjectAdapter() {
        super(
                "com.symevia.activity.UpdateUserActivity",
                "members/com.symevia.activity.UpdateUserActivity",
                false,
                UpdateUserActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        accountAPI = (Binding<AccountAPI>) linker.requestBinding(
                "com.symevia.api.apartmentlist.AccountAPI",
                UpdateUserActivity.class, getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding(
                "com.symevia.util.Analytics",
                UpdateUserActivity.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // Both go into the members set; getBindings stays empty because construction takes no
        // arguments.
        injectMembersBindings.add(accountAPI);
        injectMembersBindings.add(analytics);
    }

    @Override
    public UpdateUserActivity get() {
        UpdateUserActivity result = new UpdateUserActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(UpdateUserActivity object) {
        object.accountAPI = accountAPI.get();
        object.analytics = analytics.get();
    }
}
