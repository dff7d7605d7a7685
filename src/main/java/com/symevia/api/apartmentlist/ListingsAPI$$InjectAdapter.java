package com.symevia.api.apartmentlist;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.api.apartmentlist.ListingsAPI com.symevia.api.apartmentlist.ListingsAPI}.
 */
public final class ListingsAPI$$InjectAdapter extends Binding<ListingsAPI> implements Provider<ListingsAPI>, MembersInjector<ListingsAPI> {
  private Binding<RequestQueueManager> supertype;

  public ListingsAPI$$InjectAdapter() {
    super("com.symevia.api.apartmentlist.ListingsAPI", "members/com.symevia.api.apartmentlist.ListingsAPI", true, com.symevia.api.apartmentlist.ListingsAPI.class);
  }

  /**
   * Used internally by Dagger to fill the {@code Binding<T>}'s that this {@link Binding}
   * depends on. Since this method may reference other {@code Binding<T>}'s, those must be
   * linked first using {@link Linker#requestBinding(String, Object)} or
   * {@link Linker#requestBinding(String, Object, ClassLoader}.
   */
  @Override
  public void attach(Linker linker) {
    supertype = (Binding<RequestQueueManager>)linker.requestBinding("members/com.symevia.api.apartmentlist.RequestQueueManager", com.symevia.api.apartmentlist.ListingsAPI.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to trace the fully-expanded set of {@code Binding<T>}'s that this
   * {@link Binding} injects on behalf of types like {@code Provider<Foo>}
   * and {@code Lazy<Foo>}. You probably will need to override this method if your {@link Binding}
   * overrides the {@link #injectMembers(ListingsAPI)} method.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(supertype);
  }

  @Override
  public ListingsAPI get() {
    ListingsAPI result = new ListingsAPI();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(ListingsAPI object) {
    supertype.injectMembers(object);
  }

}
