/*
 * Supplies SRPListFragment instances to Dagger and fills their injected fields. attach must run
 * first, because get and injectMembers read the bindings it requests, and calling them earlier
 * fails on a null binding. get builds a fragment with the no-argument constructor and then injects
 * it. injectMembers sets this class's cache and filter fields, then hands the same object to the
 * BaseListFragment members binding so the inherited injected fields are filled as well.
 */
package com.symevia.fragment;

import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.filter.Filter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.fragment.SRPListFragment}'s members.
 */
public final class SRPListFragment$$InjectAdapter extends Binding<SRPListFragment> implements Provider<SRPListFragment>, MembersInjector<SRPListFragment> {
  private Binding<SearchResultCache> cache;
  private Binding<Filter> filter;
  private Binding<BaseListFragment> supertype;

  public SRPListFragment$$InjectAdapter() {
    // The false argument makes this a non-singleton binding, so each get call returns a new
    // fragment.
    super("com.symevia.fragment.SRPListFragment", "members/com.symevia.fragment.SRPListFragment", false, SRPListFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cache = (Binding<SearchResultCache>)linker.requestBinding("com.symevia.model.cache.SearchResultCache", SRPListFragment.class, getClass().getClassLoader());
    filter = (Binding<Filter>)linker.requestBinding("com.symevia.model.filter.Filter", SRPListFragment.class, getClass().getClassLoader());
    // Requested by its members key, so this binding only injects BaseListFragment's fields and
    // never constructs one.
    supertype = (Binding<BaseListFragment>)linker.requestBinding("members/com.symevia.fragment.BaseListFragment", SRPListFragment.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are reported as members-injection dependencies because injectMembers is the only
    // code that reads them.
    injectMembersBindings.add(cache);
    injectMembersBindings.add(filter);
    injectMembersBindings.add(supertype);
  }

  @Override
  public SRPListFragment get() {
    SRPListFragment result = new SRPListFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SRPListFragment object) {
    object.cache = cache.get();
    object.filter = filter.get();
    supertype.injectMembers(object);
  }

}
