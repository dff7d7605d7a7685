package com.symevia.util;

import com.symevia.model.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A <code>Binding&lt;Analytics&gt;</code> implementation which injects
 * dependencies into Analytics's members.
 */
public final class Analytics$$InjectAdapter extends Binding<Analytics> implements Provider<Analytics>, MembersInjector<Analytics> {
  /**
   * Binding for Analytics: it provides instances and fills the injected prefsManager field.
   */
  private Binding<PrefsManager> prefsManager;

  public Analytics$$InjectAdapter() {
    // The true flag marks the binding as a singleton, matching @Singleton on Analytics.
    super("com.symevia.util.Analytics", "members/com.symevia.util.Analytics", true, Analytics.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", Analytics.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(prefsManager);
  }

  @Override public Analytics get() {
    // The constructor also injects itself; prefsManager is assigned again here from this binding.
    Analytics result = new Analytics();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(Analytics object) {
    object.prefsManager = prefsManager.get();
  }

}
