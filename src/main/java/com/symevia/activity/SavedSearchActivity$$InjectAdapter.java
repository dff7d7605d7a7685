package com.symevia.activity;

import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SavedSearchActivity. It builds instances with the no-argument constructor,
 * injects dataManager and analytics, then injects the BaseActivity members.
 */
public final class SavedSearchActivity$$InjectAdapter extends Binding<SavedSearchActivity> implements Provider<SavedSearchActivity>, MembersInjector<SavedSearchActivity> {
  private Binding<DataManager> dataManager;
  private Binding<Analytics> analytics;
  private Binding<BaseActivity> supertype;

  public SavedSearchActivity$$InjectAdapter() {
    super("com.symevia.activity.SavedSearchActivity", "members/com.symevia.activity.SavedSearchActivity", false, SavedSearchActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", SavedSearchActivity.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SavedSearchActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseActivity, not construction. The
    // trailing false lets that supertype have no injections of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", SavedSearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of entry point classes
   * (types for which {@code @Inject} annotations were used) and their
   * transitive dependencies (using {@code @Provides} methods).
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<SavedSearchActivity>}.
   */
  @Override
  public SavedSearchActivity get() {
    SavedSearchActivity result = new SavedSearchActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(SavedSearchActivity object) {
    object.dataManager = dataManager.get();
    object.analytics = analytics.get();
    // Subclass fields are set before the supertype's. attach must have run first, or these
    // bindings are null.
    supertype.injectMembers(object);
  }

}
