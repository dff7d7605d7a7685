/*
 * Dagger binding that creates FloorplanEmailActivity instances and fills both its own DataManager
 * field and the fields declared on BaseActivity. attach resolves DataManager by type and
 * BaseActivity's members binding by its members key. getDependencies lists both for linking, and
 * get constructs an instance and then injects it.
 */
package com.symevia.activity;

import com.symevia.model.datastore.DataManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class FloorplanEmailActivity$$InjectAdapter extends Binding<FloorplanEmailActivity> implements Provider<FloorplanEmailActivity>, MembersInjector<FloorplanEmailActivity> {
  private Binding<DataManager> dataManager;
  private Binding<BaseActivity> supertype;

  public FloorplanEmailActivity$$InjectAdapter() {
    super("com.symevia.activity.FloorplanEmailActivity", "members/com.symevia.activity.FloorplanEmailActivity", false, com.symevia.activity.FloorplanEmailActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", com.symevia.activity.FloorplanEmailActivity.class, getClass().getClassLoader());
    // Requested by the members key because the BaseActivity binding has no provide key.
    // injectMembers delegates to it, so analytics, prefsManager and savedSearchSyncManager are
    // filled as well.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", com.symevia.activity.FloorplanEmailActivity.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(supertype);
  }

  @Override
  public com.symevia.activity.FloorplanEmailActivity get() {
    com.symevia.activity.FloorplanEmailActivity result = new com.symevia.activity.FloorplanEmailActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.symevia.activity.FloorplanEmailActivity object) {
    object.dataManager = dataManager.get();
    // The activity's own field is set first, then the inherited fields through the supertype
    // binding.
    supertype.injectMembers(object);
  }
}
