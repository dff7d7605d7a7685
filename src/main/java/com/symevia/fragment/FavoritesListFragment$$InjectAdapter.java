/*
 * Dagger binding that builds FavoritesListFragment instances and fills in their injected fields.
 * attach asks the linker for bindings for DataManager, FavoritesAPI and the BaseListFragment
 * members injector. getDependencies reports those three bindings to the graph. injectMembers sets
 * this class's two fields and then hands the object to the superclass injector, so inherited
 * fields are filled as well. attach must run before get or injectMembers, because the binding
 * fields stay null until it does.
 */
package com.symevia.fragment;

import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.model.datastore.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects dependencies to {@link com.symevia.fragment.FavoritesListFragment}
 */
public final class FavoritesListFragment$$InjectAdapter extends Binding<FavoritesListFragment>
        implements Provider<FavoritesListFragment>, MembersInjector<FavoritesListFragment> {

    private Binding<DataManager> dataManager;
    private Binding<FavoritesAPI> favoritesAPI;
    private Binding<BaseListFragment> supertype;

    public FavoritesListFragment$$InjectAdapter() {
        // The first key is for providing instances and the "members/" key is for injecting
        // existing ones; false means each get builds a new fragment rather than a singleton.
        super("com.symevia.fragment.FavoritesListFragment",
                "members/com.symevia.fragment.FavoritesListFragment", false,
                FavoritesListFragment.class);
    }

    @Override
    public void attach(final Linker linker) {
        dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager",
                FavoritesListFragment.class, getClass().getClassLoader());
        favoritesAPI = (Binding<FavoritesAPI>) linker.requestBinding("com.symevia.api.apartmentlist.FavoritesAPI",
                FavoritesListFragment.class, getClass().getClassLoader());
        // The "members/" key requests only the field injector of BaseListFragment, not a provider
        // of new BaseListFragment objects.
        supertype = (Binding<BaseListFragment>) linker.requestBinding("members/com.symevia.fragment.BaseListFragment",
                FavoritesListFragment.class, getClass().getClassLoader(), false, true);
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
            final Set<Binding<?>> injectMembersBindings) {
        // All three go in the members set; get needs nothing for construction because it uses the
        // no-argument constructor.
        injectMembersBindings.add(dataManager);
        injectMembersBindings.add(favoritesAPI);
        injectMembersBindings.add(supertype);
    }

    @Override
    public FavoritesListFragment get() {
        FavoritesListFragment result = new FavoritesListFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final FavoritesListFragment object) {
        object.dataManager = dataManager.get();
        object.favoritesAPI = favoritesAPI.get();
        // The superclass fields are injected after this class's own fields.
        supertype.injectMembers(object);
    }
}
