/*
 * Dependency-injection binding that fills BaseListFragment's Analytics and PrefsManager fields.
 * attach looks up the two bindings by key through the linker, getDependencies reports them as
 * member-injection dependencies, and injectMembers copies each binding's instance into the
 * fragment; attach has to run before injectMembers, since the binding fields are null until then.
 */
package com.symevia.fragment;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class BaseListFragment$$InjectAdapter extends Binding<BaseListFragment> implements MembersInjector<BaseListFragment> {
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;

  public BaseListFragment$$InjectAdapter() {
    // A null provide key makes this a members-only binding, which fits a class that is abstract
    // and cannot be built here.
    super(null, "members/com.symevia.fragment.BaseListFragment", NOT_SINGLETON, BaseListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", BaseListFragment.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", BaseListFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
  }

  @Override
  public void injectMembers(BaseListFragment object) {
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
  }

}
