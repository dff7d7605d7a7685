/*
 * Dagger binding that builds a RequestHelper and fills its analytics and prefsManager fields.
 * attach must run first, because it looks up the two dependency bindings by their class-name keys;
 * until then both binding fields are null. getDependencies reports them as members-injection
 * dependencies. get creates the helper with its no-argument constructor and then calls
 * injectMembers, which assigns each field from its binding's get.
 */
package com.symevia.api.request;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.api.request.RequestHelper}
 */
public final class RequestHelper$$InjectAdapter extends Binding<RequestHelper> implements Provider<RequestHelper>, MembersInjector<RequestHelper> {
  private Binding<Analytics> analytics;
  private Binding<PrefsManager> prefsManager;

  public RequestHelper$$InjectAdapter() {
    super("com.symevia.api.request.RequestHelper", "members/com.symevia.api.request.RequestHelper", false, RequestHelper.class);
  }
  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", RequestHelper.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", RequestHelper.class, getClass().getClassLoader());
  }
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(prefsManager);
  }
  @Override
  public RequestHelper get() {
    RequestHelper result = new RequestHelper();
    injectMembers(result);
    return result;
  }
  @Override
  public void injectMembers(RequestHelper object) {
    // Both target fields are package-visible in RequestHelper, so this adapter in the same package
    // can assign them directly.
    object.analytics = analytics.get();
    object.prefsManager = prefsManager.get();
  }
}
