package com.symevia.api.apartmentlist;

import com.android.volley.RequestQueue;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for {@code members/com.symevia.api.apartmentlist.RequestQueueManager}.
 * This {@code Binding<RequestQueueManager>} does nothing when asked to directly provide an
 * instance of {@code RequestQueueManager}.  It should be used for injecting the members of
 * instances that are not otherwise injected using their {@link javax.inject.Inject @Inject}
 * constructors, but still need their {@link javax.inject.Inject @Inject} members injected.
 *  To use it, create a new instance and pass it to {@link dagger.ObjectGraph.inject}.  Only
 * the members, including any inherited by superclasses, will be injected; the class's
 * constructor will not.
 */
public final class RequestQueueManager$$InjectAdapter extends Binding<RequestQueueManager> implements MembersInjector<RequestQueueManager> {
  /**
   * Binding for the RequestQueue that every API subclass sends through.
   */
  private Binding<RequestQueue> requestQueue;

  public RequestQueueManager$$InjectAdapter() {
    // A null provide key means this binding never creates a RequestQueueManager. It only fills
    // members of subclasses, and false marks it as not singleton.
    super(null, "members/com.symevia.api.apartmentlist.RequestQueueManager", false, com.symevia.api.apartmentlist.RequestQueueManager.class);
  }

  /**
   * Used internally by Dagger to fill the {@code Binding<T>}'s that this {@link Binding}
   * depends on. Since this method may reference other {@code Binding<T>}'s, those must be
   * linked first using {@link Linker#requestBinding(String, Object)} or
   * {@link Linker#requestBinding(String, Object, ClassLoader}.
   */
  @Override
  public void attach(Linker linker) {
    // Resolved at link time. Subclass adapters reach it through their supertype binding.
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", com.symevia.api.apartmentlist.RequestQueueManager.class, getClass().getClassLoader());
  }

  /**
   * Used internally by Dagger to trace the fully-expanded set of {@code Binding<T>}'s that this
   * {@link Binding} injects on behalf of types like {@code Provider<Foo>}
   * and {@code Lazy<Foo>}. You probably will need to override this method if your {@link Binding}
   * overrides the {@link #injectMembers(RequestQueueManager)} method.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // The queue is the only dependency, and it is a member dependency.
    injectMembersBindings.add(requestQueue);
  }

  @Override
  public void injectMembers(RequestQueueManager object) {
    // Sets the public field. Each API subclass reaches the queue only through this field.
    object.requestQueue = requestQueue.get();
  }

}
