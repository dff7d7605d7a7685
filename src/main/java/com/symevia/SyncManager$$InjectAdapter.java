/*
 * Binds SyncManager into the object graph. attach resolves the DataManager and Analytics bindings,
 * and getDependencies lists both as member-injection needs. get calls the no-argument constructor
 * and then sets both fields, so attach has to come first.
 */
package com.symevia;

import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SyncManager$$InjectAdapter extends Binding<SyncManager> implements Provider<SyncManager>, MembersInjector<SyncManager> {
  private Binding<DataManager> dataManager;
  private Binding<Analytics> analytics;

  public SyncManager$$InjectAdapter() {
    // The plain key is used for provision and the members/ key for field injection; true gives
    // singleton scope.
    super("com.symevia.SyncManager", "members/com.symevia.SyncManager", true, SyncManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", SyncManager.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(analytics);
  }

  @Override
  public SyncManager get() {
    // Both dependencies arrive through fields, so construction needs no arguments.
    SyncManager result = new SyncManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SyncManager object) {
    object.dataManager = dataManager.get();
    object.analytics = analytics.get();
  }

}
