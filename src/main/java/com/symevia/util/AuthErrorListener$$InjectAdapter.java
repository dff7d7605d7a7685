/*
 * Dagger binding that only fills the injected fields of an existing AuthErrorListener and cannot
 * build one itself. attach looks up the Analytics and PrefsManager bindings by their key strings
 * and must run before injectMembers, or both bindings are still null. getDependencies reports them
 * as members-injection dependencies so the graph can check and link them.
 */
package com.symevia.util;

import com.symevia.model.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A <code>Binding&lt;AuthErrorListener&gt;</code> implementation which injects
 * dependencies into AuthErrorListener's members.
 */
public final class AuthErrorListener$$InjectAdapter extends Binding<AuthErrorListener> implements MembersInjector<AuthErrorListener> {
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;

  public AuthErrorListener$$InjectAdapter() {
    // A null provider key and false singleton flag register this binding only under the members
    // key, so AuthErrorListener can be injected but never provided.
    super(null, "members/com.symevia.util.AuthErrorListener", false, AuthErrorListener.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @Override public void attach(Linker linker) {
    // The key strings must equal the bound types' full class names for the linker to resolve them.
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", AuthErrorListener.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", AuthErrorListener.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's member dependencies.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
  }

  @Override public void injectMembers(AuthErrorListener object) {
    // Each get() asks the linked binding for its instance; Analytics is marked @Singleton, so the
    // same tracker is shared.
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
  }

}
