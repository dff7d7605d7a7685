/*
 * Injects the Analytics field of DialogGenerator. attach looks up the Analytics binding through
 * the linker, getDependencies reports it as a members-injection dependency, and injectMembers
 * assigns the resolved instance to the field. attach must run before injectMembers, because the
 * binding field stays null until then.
 */
package com.symevia.view.search;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class DialogGenerator$$InjectAdapter extends Binding<DialogGenerator> implements MembersInjector<DialogGenerator> {
  private Binding<Analytics> analytics;

  public DialogGenerator$$InjectAdapter() {
    super(null, "members/com.symevia.view.search.DialogGenerator", false, DialogGenerator.class);
  }

  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", DialogGenerator.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
  }

  @Override
  public void injectMembers(DialogGenerator object) {
    object.analytics = analytics.get();
  }

}
