/*
 * Fills the two @Inject fields of an SSOArrayAdapter, analytics and the saved-search sync manager,
 * through Dagger's Binding and Linker types. attach resolves both bindings by type key,
 * getDependencies reports them for linking, and injectMembers copies their values into the
 * adapter. attach must run before injectMembers.
 */
package com.symevia.fragment.arrayadapter;

import com.symevia.SavedSearchSyncManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.symevia.fragment.arrayadapter.SSOArrayAdapter
 */
public final class SSOArrayAdapter$$InjectAdapter extends Binding<SSOArrayAdapter> implements MembersInjector<SSOArrayAdapter> {
  private Binding<Analytics> analytics;
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;

  public SSOArrayAdapter$$InjectAdapter() {
    // The null provide key with the members/ key makes this an injector for existing instances,
    // not a provider.
    super(null, "members/com.symevia.fragment.arrayadapter.SSOArrayAdapter", false, SSOArrayAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>)linker.requestBinding("com.symevia.util.Analytics", SSOArrayAdapter.class, getClass().getClassLoader());
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>)linker.requestBinding("com.symevia.SavedSearchSyncManager", SSOArrayAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are field dependencies, so only injectMembersBindings is filled.
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(savedSearchSyncManager);
  }

  @Override
  public void injectMembers(SSOArrayAdapter object) {
    object.analytics = analytics.get();
    object.savedSearchSyncManager = savedSearchSyncManager.get();
  }

}
