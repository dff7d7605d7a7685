package com.symevia.activity;

import com.symevia.api.CloudinaryAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A class used by Dagger to inject the dependencies of FullSlideshowActivity.
 */
public final class FullSlideshowActivity$$InjectAdapter extends Binding<FullSlideshowActivity> implements Provider<FullSlideshowActivity>, MembersInjector<FullSlideshowActivity> {
  /**
   * These bindings are resolved in attach() and read in injectMembers().
   */
  private Binding<CloudinaryAPI> cloudinaryAPI;
  private Binding<BaseActivity> supertype;

  public FullSlideshowActivity$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get() builds a new
    // Activity.
    super("com.symevia.activity.FullSlideshowActivity", "members/com.symevia.activity.FullSlideshowActivity", false, FullSlideshowActivity.class);
  }

  /**
   * Attach method is invoked after binding creation. Implementation should use
   * {@link Linker} to discover dependencies. Application Bindings should request
   * application scoped dependencies, Library Bindings should request library scoped
   * dependencies.
   *
   * @param linker linking context
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    cloudinaryAPI = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", FullSlideshowActivity.class, getClass().getClassLoader());
    // This requests only members injection for BaseActivity, so its fields are filled into this
    // same object. The false flag lets BaseActivity have no injectable fields.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", FullSlideshowActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Returns the binding's dependency set.
   *
   * @param getBindings get bindings
   * @param injectMembersBindings members injection bindings
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both are members-injection dependencies. getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(cloudinaryAPI);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns a configured and injected instance.
   *
   * @return injectable instance
   */
  @Override
  public FullSlideshowActivity get() {
    FullSlideshowActivity result = new FullSlideshowActivity();
    // The no-arg constructor is used, then every field, this class's and BaseActivity's, is
    // filled.
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of the instance.
   *
   * @param object instance to inject dependencies into
   */
  @Override
  public void injectMembers(FullSlideshowActivity object) {
    object.cloudinaryAPI = cloudinaryAPI.get();
    supertype.injectMembers(object);
  }
}
