/*
 * Supplies SavedSearchSyncManager instances to the Dagger object graph and fills their injected
 * fields. attach looks up the API, cache and analytics bindings through the Linker by type name.
 * getDependencies reports those bindings as member-injection needs, and get builds an instance and
 * then injects it. attach must run before get or injectMembers, because the binding fields stay
 * null until then.
 */
package com.symevia;

import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.model.cache.SSRLruCache;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SavedSearchSyncManager$$InjectAdapter
    extends Binding<SavedSearchSyncManager> implements Provider<SavedSearchSyncManager>, MembersInjector<SavedSearchSyncManager> {
  private Binding<SavedSearchAPI> savedSearchAPI;
  private Binding<SSRLruCache> cache;
  private Binding<Analytics> analytics;

  public SavedSearchSyncManager$$InjectAdapter() {
    // The plain key serves get and the members/ key serves injectMembers; true marks the binding
    // as a singleton, matching the class's @Singleton.
    super("com.symevia.SavedSearchSyncManager", "members/com.symevia.SavedSearchSyncManager", true, SavedSearchSyncManager.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    savedSearchAPI = (Binding<SavedSearchAPI>) linker.requestBinding("com.symevia.api.apartmentlist.SavedSearchAPI", SavedSearchSyncManager.class, getClass().getClassLoader());
    cache = (Binding<SSRLruCache>) linker.requestBinding("com.symevia.model.cache.SSRLruCache", SavedSearchSyncManager.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SavedSearchSyncManager.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are added here, because the constructor takes no arguments.
    injectMembersBindings.add(savedSearchAPI);
    injectMembersBindings.add(cache);
    injectMembersBindings.add(analytics);
  }

  @Override
  public SavedSearchSyncManager get() {
    SavedSearchSyncManager result = new SavedSearchSyncManager();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SavedSearchSyncManager object) {
    object.savedSearchAPI = savedSearchAPI.get();
    object.cache = cache.get();
    object.analytics = analytics.get();
  }

}
