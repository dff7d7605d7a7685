/*
 * A Dagger members-only binding for NavDrawer. It has no provide key and does not implement
 * Provider, so it cannot create a NavDrawer. It only fills the fields of an existing one. attach
 * looks up four bindings, and getDependencies lists them as members-injection dependencies.
 * injectMembers copies one instance from each binding into the matching field, so attach must have
 * run first.
 */
package com.symevia.view;

import com.symevia.SavedSearchSyncManager;
import com.symevia.SyncManager;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for members of com.symevia.view.NavDrawer.  Note that this
 * implementation does not support method injection.
 */
public final class NavDrawer$$InjectAdapter extends Binding<NavDrawer> implements MembersInjector<NavDrawer> {
  private Binding<DataManager> dataManager;
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;
  private Binding<SyncManager> syncManager;
  private Binding<Analytics> analytics;

  public NavDrawer$$InjectAdapter() {
    // The null provide key means only the members key is registered, which fits a class built with
    // constructor arguments that Dagger cannot supply.
    super(null, "members/com.symevia.view.NavDrawer", false, NavDrawer.class);
  }

  @Override
  public void attach(Linker linker) {
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", NavDrawer.class, getClass().getClassLoader());
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", NavDrawer.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>) linker.requestBinding("com.symevia.SyncManager", NavDrawer.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", NavDrawer.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(savedSearchSyncManager);
    injectMembersBindings.add(syncManager);
    injectMembersBindings.add(analytics);
  }

  /**
   * Fields are assigned in the same order their bindings were requested in attach; each get call
   * asks its binding for the current instance.
   */
  @Override
  public void injectMembers(NavDrawer object) {
    object.dataManager = dataManager.get();
    object.savedSearchSyncManager = savedSearchSyncManager.get();
    object.syncManager = syncManager.get();
    object.analytics = analytics.get();
  }

}
