/*
 * Dagger binding that builds SavedSearchPrompt instances and fills their four injected fields.
 * attach must run before get or injectMembers. It asks the Linker for the bindings of Filter,
 * Analytics, PrefsManager and SavedSearchSyncManager, each keyed by its fully qualified class
 * name. getDependencies reports those bindings to the graph, and injectMembers copies each
 * binding's current value into the matching field.
 */
package com.symevia.view;

import com.symevia.SavedSearchSyncManager;
import com.symevia.model.PrefsManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.view.SavedSearchPrompt}.
 */
public final class SavedSearchPrompt$$InjectAdapter
    extends Binding<SavedSearchPrompt>
    implements Provider<SavedSearchPrompt>, MembersInjector<SavedSearchPrompt>
{
  private Binding<Filter> filter;
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;
  private Binding<SavedSearchSyncManager> syncManager;

  public SavedSearchPrompt$$InjectAdapter() {
    // The two keys register this binding for both direct provision and members injection. The
    // false flag marks it as not a singleton, so each call to get builds a new instance.
    super("com.symevia.view.SavedSearchPrompt", "members/com.symevia.view.SavedSearchPrompt", false,
        SavedSearchPrompt.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", SavedSearchPrompt.class,
        getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SavedSearchPrompt.class,
        getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager",
        SavedSearchPrompt.class, getClass().getClassLoader());
    syncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager",
        SavedSearchPrompt.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go in the members-injection set and none in the get set, because the constructor
    // takes no arguments.
    injectMembersBindings.add(filter);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(syncManager);
  }

  @Override
  public SavedSearchPrompt get() {
    // Builds with the no-argument constructor, then assigns the fields through injectMembers
    // below.
    SavedSearchPrompt result = new SavedSearchPrompt();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SavedSearchPrompt object) {
    object.filter = filter.get();
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
    object.syncManager = syncManager.get();
  }
}
