/*
 * Dependency-injection binding that can both build EditSSFragment and inject its fields. attach
 * requests the SavedSearchSyncManager binding and the members-only binding of
 * AbstractFilterFragment. injectMembers sets the sync manager and then delegates to that supertype
 * binding for the inherited fields, and get builds a fragment through its no-argument constructor
 * and injects it.
 */
package com.symevia.fragment;

import com.symevia.SavedSearchSyncManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EditSSFragment$$InjectAdapter extends Binding<EditSSFragment> implements Provider<EditSSFragment>, MembersInjector<EditSSFragment> {
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;
  private Binding<AbstractFilterFragment> supertype;

  public EditSSFragment$$InjectAdapter() {
    super("com.symevia.fragment.EditSSFragment", "members/com.symevia.fragment.EditSSFragment", NOT_SINGLETON, EditSSFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", EditSSFragment.class, getClass().getClassLoader());
    // The key asks only for AbstractFilterFragment's members binding, since the parent's fields
    // are injected into this same object and no parent instance is built.
    supertype = (Binding<AbstractFilterFragment>) linker.requestBinding("members/com.symevia.fragment.AbstractFilterFragment", EditSSFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(savedSearchSyncManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public EditSSFragment get() {
    // Uses the no-argument constructor, so unlike newInstance no arguments bundle is set.
    EditSSFragment result = new EditSSFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(EditSSFragment object) {
    object.savedSearchSyncManager = savedSearchSyncManager.get();
    supertype.injectMembers(object);
  }

}
