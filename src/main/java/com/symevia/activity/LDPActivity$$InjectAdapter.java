/*
 * Supplies dependency-injected instances of LDPActivity by resolving five service bindings plus
 * the BaseActivity member bindings, then copying their values into the activity's fields. attach
 * must run before get or injectMembers, because those read the binding fields it fills. get builds
 * a new activity and hands it to injectMembers. injectMembers sets this class's fields first and
 * then delegates to the BaseActivity binding so inherited fields are filled too.
 */
package com.symevia.activity;

import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.model.datastore.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**A binding: javax.inject.Provider<com.symevia.activity.LDPActivity> */
public final class LDPActivity$$InjectAdapter
    extends Binding<LDPActivity> implements Provider<LDPActivity>, MembersInjector<LDPActivity>
{
    private Binding<CloudinaryAPI> cloudinaryAPI;
    private Binding<DataManager> dataManager;
    private Binding<AccountAPI> accountAPI;
    private Binding<ListingsAPI> listingsAPI;
    private Binding<SyncManager> syncManager;

    private Binding<BaseActivity> supertype;

    /**
     * The first key identifies the provided type, the second its member injection; false marks the
     * binding as not a singleton, so each get call builds a new activity.
     */
    public LDPActivity$$InjectAdapter() {
        super("com.symevia.activity.LDPActivity", "members/com.symevia.activity.LDPActivity", false, LDPActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void attach(Linker linker) {
        // Each binding is looked up by its type-name key, with LDPActivity recorded as the class
        // that requires it.
        cloudinaryAPI = (Binding<CloudinaryAPI>)linker.requestBinding("com.symevia.api.CloudinaryAPI", LDPActivity.class, getClass().getClassLoader());
        dataManager = (Binding<DataManager>)linker.requestBinding("com.symevia.model.datastore.DataManager", LDPActivity.class, getClass().getClassLoader());
        accountAPI = (Binding<AccountAPI>)linker.requestBinding("com.symevia.api.apartmentlist.AccountAPI", LDPActivity.class, getClass().getClassLoader());
        listingsAPI = (Binding<ListingsAPI>)linker.requestBinding("com.symevia.api.apartmentlist.ListingsAPI", LDPActivity.class, getClass().getClassLoader());
        syncManager = (Binding<SyncManager>)linker.requestBinding("com.symevia.SyncManager", LDPActivity.class, getClass().getClassLoader());

        // Uses the members key, so this binding fills BaseActivity's fields on an existing object
        // rather than constructing one.
        supertype = (Binding<BaseActivity>)linker.requestBinding("members/com.symevia.activity.BaseActivity", LDPActivity.class, getClass().getClassLoader(), false, true);
    }

    /**
     * Every dependency goes into the member-injection set and none into the get set, because
     * construction uses the no-argument constructor and all inputs arrive through fields.
     */
    @Override
    public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
        injectMembersBindings.add(cloudinaryAPI);
        injectMembersBindings.add(dataManager);
        injectMembersBindings.add(accountAPI);
        injectMembersBindings.add(listingsAPI);
        injectMembersBindings.add(syncManager);

        injectMembersBindings.add(supertype);
    }

    @Override
    public LDPActivity get() {
        // Construction happens here, so the activity's constructor sees no injected fields yet.
        LDPActivity result = new LDPActivity();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(LDPActivity object) {
        object.cloudinaryAPI = cloudinaryAPI.get();
        object.dataManager = dataManager.get();
        object.accountAPI = accountAPI.get();
        object.listingsAPI = listingsAPI.get();
        object.syncManager = syncManager.get();

        // Runs after the subclass fields are set, so inherited fields are filled last.
        supertype.injectMembers(object);
    }
}
