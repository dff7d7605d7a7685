/*
 * Fills the three @Inject fields of a SuggestionsArrayAdapter through Dagger. attach resolves
 * bindings for CloudinaryAPI, DataManager and SyncManager by type key, getDependencies lists them
 * as members-injection needs, and injectMembers assigns each binding's value to its field. attach
 * must run first, since the binding fields are null before it.
 */
package com.symevia.fragment.arrayadapter;

import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.datastore.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code dagger.internal.Binding} for
 * {@link com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter}
 *
 */
public final class SuggestionsArrayAdapter$$InjectAdapter extends Binding<SuggestionsArrayAdapter> implements MembersInjector<SuggestionsArrayAdapter> {
  private Binding<CloudinaryAPI> cloudinaryAPI;
  private Binding<DataManager> dataManager;
  private Binding<SyncManager> syncManager;

  public SuggestionsArrayAdapter$$InjectAdapter() {
    // With no provide key, this binding never constructs adapters; it only fills the fields of
    // ones built elsewhere.
    super(null, "members/com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter", false, SuggestionsArrayAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloudinaryAPI = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", SuggestionsArrayAdapter.class, getClass().getClassLoader());
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", SuggestionsArrayAdapter.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>) linker.requestBinding("com.symevia.SyncManager", SuggestionsArrayAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only members-injection dependencies are added; getBindings is left untouched because this
    // binding has no constructor dependencies.
    injectMembersBindings.add(cloudinaryAPI);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(syncManager);
  }

  @Override
  public void injectMembers(SuggestionsArrayAdapter object) {
    object.cloudinaryAPI = cloudinaryAPI.get();
    object.dataManager = dataManager.get();
    object.syncManager = syncManager.get();
  }

}
