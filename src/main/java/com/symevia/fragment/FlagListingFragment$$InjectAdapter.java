/*
 * Dagger binding that creates FlagListingFragment instances and injects their ListingsAPI and
 * Analytics fields. attach looks up both bindings through the linker and getDependencies reports
 * them as member dependencies. get builds a fragment with the no-argument constructor and fills it
 * through injectMembers. attach must run before either method.
 */
package com.symevia.fragment;

import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Injects dependencies to {@link com.symevia.fragment.FlagListingFragment}
 */
public final class FlagListingFragment$$InjectAdapter extends Binding<FlagListingFragment>
        implements Provider<FlagListingFragment>, MembersInjector<FlagListingFragment> {

    private Binding<ListingsAPI> listingsAPI;
    private Binding<Analytics> analytics;

    public FlagListingFragment$$InjectAdapter() {
        super("com.symevia.fragment.FlagListingFragment",
                "members/com.symevia.fragment.FlagListingFragment", false,
                FlagListingFragment.class);
    }

    @Override
    public void attach(final Linker linker) {
        listingsAPI = (Binding<ListingsAPI>) linker.requestBinding("com.symevia.api.apartmentlist.ListingsAPI",
                FlagListingFragment.class, getClass().getClassLoader());
        analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics",
                FlagListingFragment.class, getClass().getClassLoader());
    }

    @Override
    public void getDependencies(final Set<Binding<?>> getBindings,
            final Set<Binding<?>> injectMembersBindings) {
        // No superclass injector is requested here, so only these two fields take part in
        // injection.
        injectMembersBindings.add(listingsAPI);
        injectMembersBindings.add(analytics);
    }

    @Override
    public FlagListingFragment get() {
        FlagListingFragment result = new FlagListingFragment();
        injectMembers(result);
        return result;
    }

    @Override
    public void injectMembers(final FlagListingFragment object) {
        // Each injection overwrites both fields with whatever the bindings currently provide.
        object.listingsAPI = listingsAPI.get();
        object.analytics = analytics.get();
    }
}
