/*
 * Builds BaseFilter instances for Dagger and fills their analytics and prefsManager fields from
 * bindings that the linker resolves by key. attach must run before get or injectMembers, because
 * both binding fields stay null until then. getDependencies reports the two bindings only as
 * member-injection needs, since construction itself takes no arguments.
 */
package com.symevia.model.filter;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class BaseFilter$$InjectAdapter extends Binding<BaseFilter> implements Provider<BaseFilter>, MembersInjector<BaseFilter> {
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;

  public BaseFilter$$InjectAdapter() {
    super("com.symevia.model.filter.BaseFilter", "members/com.symevia.model.filter.BaseFilter", false, BaseFilter.class);
  }
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified class names, BaseFilter.class is named as the class requiring the
    // binding, and the adapter's own class loader does the lookup.
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", BaseFilter.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", BaseFilter.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
  }
  @Override
  public BaseFilter get() {
    BaseFilter result = new BaseFilter();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(BaseFilter object) {
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
  }
}
