package com.symevia.activity;

import com.symevia.api.apartmentlist.AccountAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to inject the dependencies of LegalViewActivity.
 */
public final class LegalViewActivity$$InjectAdapter extends Binding<LegalViewActivity> implements Provider<LegalViewActivity>, MembersInjector<LegalViewActivity> {
  /**
   * These bindings are resolved in attach() and read in injectMembers().
   */
  private Binding<AccountAPI> api;
  private Binding<BaseActivity> supertype;

  public LegalViewActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get() builds a new
    // Activity.
    super("com.symevia.activity.LegalViewActivity", "members/com.symevia.activity.LegalViewActivity", false, LegalViewActivity.class);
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
    api = (Binding<AccountAPI>) linker.requestBinding("com.symevia.api.apartmentlist.AccountAPI", LegalViewActivity.class, getClass().getClassLoader());
    // This requests only members injection for BaseActivity, so BaseActivity's fields are filled
    // into this same object. The false flag lets BaseActivity have no injectable fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", LegalViewActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependency set.
   *
   * @param getBindings get bindings
   * @param injectMembersBindings members injection bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(api);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a configured and injected instance.
   *
   * @return injectable instance
   */
  @Override
  public LegalViewActivity get() {
    LegalViewActivity result = new LegalViewActivity();
    // All fields, this class's and BaseActivity's, are filled before the instance is returned.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of the instance.
   *
   * @param object instance to inject dependencies into
   */
  @Override
  public void injectMembers(LegalViewActivity object) {
    object.api = api.get();
    supertype.injectMembers(object);
  }
}
