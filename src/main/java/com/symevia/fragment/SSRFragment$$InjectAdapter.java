/*
 * Builds SSRFragment objects and fills their three injected fields: syncManager, analytics and
 * filterUsedBySRP. attach must run first: it asks the Linker for a binding for each field's type
 * key. Until then the binding fields are null, so get and injectMembers would throw.
 * getDependencies reports the same three bindings so the graph can be checked, for example for
 * cycles. get calls the no-argument constructor and then injectMembers, which copies one value
 * from each binding into the matching package-private field.
 */
package com.symevia.fragment;

import com.symevia.SavedSearchSyncManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class SSRFragment$$InjectAdapter extends Binding<SSRFragment> implements Provider<SSRFragment>, MembersInjector<SSRFragment> {
  private Binding<SavedSearchSyncManager> syncManager;
  private Binding<Analytics> analytics;
  private Binding<Filter> filterUsedBySRP;

  public SSRFragment$$InjectAdapter() {
    // The arguments are the provide key, the members key, the singleton flag and the class that
    // requires them. Because the flag is false, each get() builds a new fragment.
    super("com.symevia.fragment.SSRFragment", "members/com.symevia.fragment.SSRFragment", false, SSRFragment.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override
  public void attach(Linker linker) {
    // Each lookup uses the dependency's fully qualified class name as its key. SSRFragment.class
    // is given as the requester, for error reporting.
    syncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", SSRFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SSRFragment.class, getClass().getClassLoader());
    filterUsedBySRP = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", SSRFragment.class, getClass().getClassLoader());
  }

  /**
   * Used internally obtain dependency information, such as for cyclical
   * graph detection.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three go into the members set, not the getBindings set, because they are filled into
    // fields after construction, not passed to the constructor.
    injectMembersBindings.add(syncManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(filterUsedBySRP);
  }

  @Override
  public SSRFragment get() {
    SSRFragment result = new SSRFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SSRFragment object) {
    // Each get() returns whatever the dependency's own binding supplies. Whether that is shared or
    // new depends on how that binding is scoped.
    object.syncManager = syncManager.get();
    object.analytics = analytics.get();
    object.filterUsedBySRP = filterUsedBySRP.get();
  }
}
