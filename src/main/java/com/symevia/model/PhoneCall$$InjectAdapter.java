/*
 * A Dagger binding that fills PhoneCall's Analytics field: attach looks up the Analytics binding,
 * getDependencies reports it as needed for members injection, and injectMembers copies its value
 * into the field.
 */
package com.symevia.model;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding to inject the members of {@link PhoneCall}.
 */
public final class PhoneCall$$InjectAdapter
    extends Binding<PhoneCall>
    implements MembersInjector<PhoneCall> {
  private Binding<Analytics> analytics;

  public PhoneCall$$InjectAdapter() {
    // The null provide key means the graph only injects members into PhoneCall and never
    // constructs one itself.
    super(null, "members/com.symevia.model.PhoneCall", false, PhoneCall.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", PhoneCall.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
  }

  @Override
  public void injectMembers(PhoneCall object) {
    object.analytics = analytics.get();
  }
}
