/*
 * Dagger binding for SSRLruCache. attach resolves the SavedSearchAPI binding, getDependencies
 * lists it for member injection, and get constructs an instance and sets its savedSearchAPI field.
 */
package com.symevia.model.cache;

import com.symevia.api.apartmentlist.SavedSearchAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class SSRLruCache$$InjectAdapter extends Binding<SSRLruCache> implements Provider<SSRLruCache>, MembersInjector<SSRLruCache> {
  private Binding<SavedSearchAPI> savedSearchAPI;

  public SSRLruCache$$InjectAdapter() {
    // The true flag marks this binding as a singleton, matching the class's @Singleton annotation,
    // so one instance is shared.
    super("com.symevia.model.cache.SSRLruCache", "members/com.symevia.model.cache.SSRLruCache", true, SSRLruCache.class);
  }

  @Override
  public void attach(Linker linker) {
    savedSearchAPI = (Binding<SavedSearchAPI>) linker.requestBinding("com.symevia.api.apartmentlist.SavedSearchAPI", SSRLruCache.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(savedSearchAPI);
  }

  @Override
  public SSRLruCache get() {
    SSRLruCache result = new SSRLruCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SSRLruCache object) {
    object.savedSearchAPI = savedSearchAPI.get();
  }
}
