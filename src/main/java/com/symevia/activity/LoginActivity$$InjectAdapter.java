package com.symevia.activity;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to inject the dependencies of LoginActivity.
 */
public final class LoginActivity$$InjectAdapter extends Binding<LoginActivity> implements Provider<LoginActivity>, MembersInjector<LoginActivity> {
  /**
   * These bindings are resolved in attach() and read in injectMembers().
   */
  private Binding<PrefsManager> prefsManager;
  private Binding<Analytics> analytics;
  private Binding<BaseActivity> supertype;

  public LoginActivity$$InjectAdapter() {
    super("com.symevia.activity.LoginActivity", "members/com.symevia.activity.LoginActivity", false, LoginActivity.class);
  }

  /**
   * Attach method is invoked after binding creation. Implementation should use
   * {@link Linker} to discover dependencies. Application Bindings should request
   * application scoped dependencies, Library Bindings should request library scoped
   * dependencies.
   *
   * @param linker linking context
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", LoginActivity.class, getClass().getClassLoader());
    // LoginActivity declares its own analytics field, so it gets its own binding, apart from
    // anything BaseActivity's members injection sets.
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", LoginActivity.class, getClass().getClassLoader());
    // This requests only members injection for BaseActivity, so its fields are filled into the
    // same object. The false flag lets BaseActivity have no injectable fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", LoginActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependency set.
   *
   * @param getBindings get bindings
   * @param injectMembersBindings members injection bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are members-injection dependencies. getBindings stays empty because the
    // constructor takes no arguments.
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a configured and injected instance.
   *
   * @return injectable instance
   */
  @Override
  public LoginActivity get() {
    LoginActivity result = new LoginActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of the instance.
   *
   * @param object instance to inject dependencies into
   */
  @Override
  public void injectMembers(LoginActivity object) {
    // This class's fields are set first, then BaseActivity's members are injected into the same
    // object.
    object.prefsManager = prefsManager.get();
    object.analytics = analytics.get();
    supertype.injectMembers(object);
  }
}
