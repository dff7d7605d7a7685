/*
 * Dagger members-injection binding for BaseActivity. attach looks up the bindings for the three
 * injected services through the Linker. getDependencies reports them as members-injection
 * dependencies so the graph can link them. injectMembers copies each binding's current value into
 * the activity's package-private fields. attach must run before injectMembers, because the binding
 * fields stay null until then.
 */
package com.symevia.activity;

import com.symevia.SavedSearchSyncManager;
import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseActivity$$InjectAdapter extends Binding<BaseActivity> implements MembersInjector<BaseActivity> {
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;

  public BaseActivity$$InjectAdapter() {
    // The null provide key means this binding only fills fields and never makes instances.
    // BaseActivity is abstract, so subclass bindings reach it through the members key.
    super(null, "members/com.symevia.activity.BaseActivity", false, com.symevia.activity.BaseActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", com.symevia.activity.BaseActivity.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", com.symevia.activity.BaseActivity.class, getClass().getClassLoader());
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", com.symevia.activity.BaseActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(savedSearchSyncManager);
  }

  @Override
  public void injectMembers(com.symevia.activity.BaseActivity object) {
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
    object.savedSearchSyncManager = savedSearchSyncManager.get();
  }
}
