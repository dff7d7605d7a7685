/*
 * Dagger binding that can both create DeveloperOptionsActivity and fill its one injected field.
 * attach resolves the PrefsManager binding and getDependencies lists it for linking. get
 * constructs an instance and passes it to injectMembers, which sets prefsManager from the binding.
 */
package com.symevia.activity;

import com.symevia.model.PrefsManager;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class DeveloperOptionsActivity$$InjectAdapter extends Binding<DeveloperOptionsActivity> implements Provider<DeveloperOptionsActivity>, MembersInjector<DeveloperOptionsActivity> {
  private Binding<PrefsManager> prefsManager;

  public DeveloperOptionsActivity$$InjectAdapter() {
    // Unlike the BaseActivity binding, this one has a provide key, so the graph can hand out
    // instances through get.
    super("com.symevia.activity.DeveloperOptionsActivity", "members/com.symevia.activity.DeveloperOptionsActivity", false, com.symevia.activity.DeveloperOptionsActivity.class);
  }

  @Override
  public void attach(Linker linker) {
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", com.symevia.activity.DeveloperOptionsActivity.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(prefsManager);
  }

  @Override
  public com.symevia.activity.DeveloperOptionsActivity get() {
    com.symevia.activity.DeveloperOptionsActivity result = new com.symevia.activity.DeveloperOptionsActivity();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(com.symevia.activity.DeveloperOptionsActivity object) {
    object.prefsManager = prefsManager.get();
  }
}
