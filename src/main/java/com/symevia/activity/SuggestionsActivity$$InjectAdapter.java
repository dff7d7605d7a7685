/*
 * Connects SuggestionsActivity to a Dagger 1 object graph. attach looks up one binding per
 * injected field by its string key, and getDependencies reports those bindings to the graph.
 * injectMembers copies each binding's current value into the activity's package-visible fields,
 * then hands the object to the BaseActivity members binding. get builds a new activity with the
 * no-argument constructor and injects it. attach must run before get or injectMembers, because
 * until then every binding field is null.
 */
package com.symevia.activity;

import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A Injector from dagger for SuggestionsActivity
 */
public final class SuggestionsActivity$$InjectAdapter extends Binding<SuggestionsActivity>
        implements Provider<SuggestionsActivity>, MembersInjector<SuggestionsActivity> {
    private Binding<ReferralsAPI> referralsAPI;
    private Binding<Analytics> analytics;
    private Binding<DataManager> dataManager;
    private Binding<PrefsManager> prefsManager;
    private Binding<BaseActivity> supertype;

    public SuggestionsActivity$$InjectAdapter() {
        // The first key provides instances, the second key is for members injection, false marks
        // the binding as not a singleton, and the class is recorded as the thing that requires it.
        super(
                "com.symevia.activity.SuggestionsActivity",
                "members/com.symevia.activity.SuggestionsActivity",
                false,
                SuggestionsActivity.class);
    }

    @Override
    public void attach(Linker linker) {
        referralsAPI = (Binding<ReferralsAPI>) linker.requestBinding(
                "com.symevia.api.apartmentlist.ReferralsAPI",
                SuggestionsActivity.class, getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding(
                "com.symevia.util.Analytics",
                SuggestionsActivity.class, getClass().getClassLoader());
        dataManager = (Binding<DataManager>) linker.requestBinding(
                "com.symevia.model.datastore.DataManager",
                SuggestionsActivity.class, getClass().getClassLoader());
        prefsManager = (Binding<PrefsManager>) linker.requestBinding(
                "com.symevia.model.PrefsManager",
                SuggestionsActivity.class, getClass().getClassLoader());
        // The members key asks for the binding that fills the fields declared on BaseActivity, not
        // for one that creates a BaseActivity.
        supertype = (Binding<BaseActivity>) linker.requestBinding(
                "members/com.symevia.activity.BaseActivity",
                SuggestionsActivity.class, getClass().getClassLoader(),
                false, true);
    }

    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        // All five go into the members set because none is a constructor argument, and getBindings
        // is left empty because get uses the no-argument constructor.
        injectMembersBindings.add(referralsAPI);
        injectMembersBindings.add(analytics);
        injectMembersBindings.add(dataManager);
        injectMembersBindings.add(prefsManager);
        injectMembersBindings.add(supertype);
    }

    @Override
    public SuggestionsActivity get() {
        SuggestionsActivity result = new SuggestionsActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(SuggestionsActivity object) {
        object.referralsAPI = referralsAPI.get();
        object.analytics = analytics.get();
        object.dataManager = dataManager.get();
        object.prefsManager = prefsManager.get();
        // The supertype runs last so that fields declared on BaseActivity are filled as well;
        // without this call they would stay null.
        supertype.injectMembers(object);
    }
}
