/*
 * A Dagger binding that creates and fills in an AppRater. In attach it looks up the PrefsManager
 * and Analytics bindings through the Linker. getDependencies reports those two bindings as
 * members-injection dependencies. get builds a new AppRater and copies one instance from each
 * binding into its fields. attach must run before get or injectMembers, because until then both
 * binding fields are null.
 */
package com.symevia.view;

import com.symevia.model.PrefsManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for members of com.symevia.view.AppRater.  Note that this
 * implementation does not support method injection.
 */
public final class AppRater$$InjectAdapter extends Binding<AppRater> implements Provider<AppRater>, MembersInjector<AppRater> {
  private Binding<PrefsManager> prefsManager;
  private Binding<Analytics> analytics;

  public AppRater$$InjectAdapter() {
    // The arguments are the provide key, the members key, a false singleton flag so each get
    // builds a new instance, and the class that requires the binding.
    super("com.symevia.view.AppRater", "members/com.symevia.view.AppRater", false, AppRater.class);
  }

  @Override
  public void attach(Linker linker) {
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", AppRater.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", AppRater.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(analytics);
  }

  @Override
  public AppRater get() {
    AppRater result = new AppRater();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AppRater object) {
    object.prefsManager = prefsManager.get();
    object.analytics = analytics.get();
  }

}
