package com.symevia.activity;

import com.symevia.model.PrefsManager;
import com.symevia.model.filter.Filter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * Dagger binding for SearchActivity. It builds instances with the no-argument constructor, injects
 * filter and prefsManager, then injects the BaseActivity members.
 */
public final class SearchActivity$$InjectAdapter extends Binding<SearchActivity> implements Provider<SearchActivity>, MembersInjector<SearchActivity> {
  private Binding<Filter> filter;
  private Binding<PrefsManager> prefsManager;
  private Binding<BaseActivity> supertype;

  public SearchActivity$$InjectAdapter() {
    super("com.symevia.activity.SearchActivity", "members/com.symevia.activity.SearchActivity", false, SearchActivity.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override
  public void attach(Linker linker) {
    filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", SearchActivity.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", SearchActivity.class, getClass().getClassLoader());
    // The members/ key asks only for field injection of BaseActivity. The trailing false lets that
    // supertype have no injections of its own.
    supertype = (Binding<BaseActivity>) linker.requestBinding("members/com.symevia.activity.BaseActivity", SearchActivity.class, getClass().getClassLoader(), false, true);
  }

  /**
   * Used internally to collect dependencies of entry point classes
   * (types for which {@code @Inject} annotations were used) and their
   * transitive dependencies (using {@code @Provides} methods).
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(filter);
    injectMembersBindings.add(prefsManager);
    injectMembersBindings.add(supertype);
  }

  /**
   * Returns the fully provisioned instance satisfying the contract for
   * {@code Provider<SearchActivity>}.
   */
  @Override
  public SearchActivity get() {
    SearchActivity result = new SearchActivity();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods of {@code object}.
   */
  @Override
  public void injectMembers(SearchActivity object) {
    object.filter = filter.get();
    object.prefsManager = prefsManager.get();
    // Subclass fields are set before the supertype's. attach must have run first, or these
    // bindings are null.
    supertype.injectMembers(object);
  }

}
