/*
 * Wires Dagger members injection for AbstractFilterFragment. attach looks up the GeocodeAPI and
 * Analytics bindings by key through the linker. getDependencies reports both bindings as
 * members-injection dependencies. injectMembers copies each binding's value into the fragment's
 * package-visible fields. attach must run before injectMembers, because the binding fields stay
 * null until it does.
 */
package com.symevia.fragment;

import com.symevia.api.GeocodeAPI;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger Adapter.
 */
public final class AbstractFilterFragment$$InjectAdapter extends Binding<AbstractFilterFragment> implements MembersInjector<AbstractFilterFragment> {
  private Binding<GeocodeAPI> geocodeApi;
  private Binding<Analytics> analytics;

  public AbstractFilterFragment$$InjectAdapter() {
    super(null, "members/com.symevia.fragment.AbstractFilterFragment", false, AbstractFilterFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    geocodeApi = (Binding<GeocodeAPI>) linker.requestBinding("com.symevia.api.GeocodeAPI", AbstractFilterFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", AbstractFilterFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(geocodeApi);
    injectMembersBindings.add(analytics);
  }

  @Override
  public void injectMembers(AbstractFilterFragment object) {
    // get is called on each binding per injection, so the binding decides whether a new or shared
    // instance is returned.
    object.geocodeApi = geocodeApi.get();
    object.analytics = analytics.get();
  }
}
