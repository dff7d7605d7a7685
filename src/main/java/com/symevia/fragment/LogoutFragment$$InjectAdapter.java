package com.symevia.fragment;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LogoutFragment}.
 */
public final class LogoutFragment$$InjectAdapter extends Binding<LogoutFragment>
implements Provider<LogoutFragment>, MembersInjector<LogoutFragment> {
  private Binding<PrefsManager> prefsManager;
  private Binding<Analytics> analytics;

  /**
   * Creates a binding for {@link LogoutFragment}.
   */
  public LogoutFragment$$InjectAdapter() {
    // The provider key is the class name, and the members key adds the "members/" prefix. false
    // marks this binding as not a singleton.
    super("com.symevia.fragment.LogoutFragment", "members/com.symevia.fragment.LogoutFragment", false, LogoutFragment.class);
  }

  /**
   * Links this binding with its dependencies. This should only be invoked by
   * the injector during injector creation.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the field types.
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", LogoutFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", LogoutFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's transitive dependencies. This should only be invoked
   * by the injector during injector creation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(analytics);
  }

  /**
   * Returns a fully-injected instance of LogoutFragment.
   */
  @Override
  public LogoutFragment get() {
    // Only the @Inject fields are filled. Views are bound separately.
    LogoutFragment result = new LogoutFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the {@link LogoutFragment}.
   */
  @Override
  public void injectMembers(LogoutFragment object) {
    // Requires attach to have run first.
    object.prefsManager = prefsManager.get();
    object.analytics = analytics.get();
  }

}
