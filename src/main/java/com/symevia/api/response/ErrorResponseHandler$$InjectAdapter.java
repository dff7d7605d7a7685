/*
 * Fills the analytics field of an ErrorResponseHandler for Dagger. attach must run first so the
 * linker supplies the Analytics binding. getDependencies reports that binding as a members
 * dependency, and injectMembers then copies its current instance into the handler's
 * package-private field.
 */
package com.symevia.api.response;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * Dagger members injector for ErrorResponseHandler.
 */
public final class ErrorResponseHandler$$InjectAdapter extends Binding<ErrorResponseHandler> implements MembersInjector<ErrorResponseHandler> {
  private Binding<Analytics> analytics;

  public ErrorResponseHandler$$InjectAdapter() {
    // The binding has only the members/ key and no provide key, so it injects fields into existing
    // handlers rather than constructing them.
    super(null, "members/com.symevia.api.response.ErrorResponseHandler", false, ErrorResponseHandler.class);
  }

  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", ErrorResponseHandler.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
  }

  @Override
  public void injectMembers(ErrorResponseHandler object) {
    object.analytics = analytics.get();
  }

}
