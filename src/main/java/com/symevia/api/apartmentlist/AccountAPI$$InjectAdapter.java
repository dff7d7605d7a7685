package com.symevia.api.apartmentlist;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.api.apartmentlist.AccountAPI com.symevia.api.apartmentlist.AccountAPI}.
 */
public final class AccountAPI$$InjectAdapter extends Binding<AccountAPI> implements Provider<AccountAPI>, MembersInjector<AccountAPI> {
  /**
   * Binding for the injected analytics field, resolved in attach.
   */
  private Binding<Analytics> analytics;

  /**
   * Members binding of RequestQueueManager, used to fill the inherited requestQueue field.
   */
  private Binding<RequestQueueManager> supertype;

  public AccountAPI$$InjectAdapter() {
    // Provide key and members key for AccountAPI. true marks the binding as singleton, matching
    // @Singleton on the class.
    super("com.symevia.api.apartmentlist.AccountAPI", "members/com.symevia.api.apartmentlist.AccountAPI", true, com.symevia.api.apartmentlist.AccountAPI.class);
  }

  /**
   * Used internally by Dagger to fill the {@code Binding<T>}'s that this {@link Binding}
   * depends on. Since this method may reference other {@code Binding<T>}'s, those must be
   * linked first using {@link Linker#requestBinding(String, Object)} or
   * {@link Linker#requestBinding(String, Object, ClassLoader}.
   */
  @Override
  public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", com.symevia.api.apartmentlist.AccountAPI.class, getClass().getClassLoader());
    // The members key reaches only the superclass's field injection. The two flags mark it as not
    // requiring injections and as a library binding.
    supertype = (Binding<RequestQueueManager>)linker.requestBinding("members/com.symevia.api.apartmentlist.RequestQueueManager", com.symevia.api.apartmentlist.AccountAPI.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally by Dagger to trace the fully-expanded set of {@code Binding<T>}'s that this
   * {@link Binding} injects on behalf of types like {@code Provider<Foo>}
   * and {@code Lazy<Foo>}. You probably will need to override this method if your {@link Binding}
   * overrides the {@link #injectMembers(AccountAPI)} method.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member dependencies are listed. getBindings stays empty because the constructor takes
    // no arguments.
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  @Override
  public AccountAPI get() {
    AccountAPI result = new AccountAPI();
    // The constructor runs first, then the fields are set from this adapter's bindings.
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(AccountAPI object) {
    object.analytics = analytics.get();
    // Own field first, then the inherited requestQueue.
    supertype.injectMembers(object);
  }

}
