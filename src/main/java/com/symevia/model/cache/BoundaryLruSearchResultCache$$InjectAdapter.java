/*
 * Dagger binding that builds BoundaryLruSearchResultCache and fills its fields. attach looks up
 * the ListingsAPI and Filter bindings by key. getDependencies reports both as member-injection
 * dependencies. get constructs a new instance and then assigns its two injected fields. attach
 * must run before get or injectMembers, since both read the bindings it stores.
 */
package com.symevia.model.cache;

import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.model.filter.Filter;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

@SuppressWarnings("ALL")
public final class BoundaryLruSearchResultCache$$InjectAdapter extends Binding<BoundaryLruSearchResultCache> implements Provider<BoundaryLruSearchResultCache>, MembersInjector<BoundaryLruSearchResultCache> {
  private Binding<ListingsAPI> listingsAPI;
  private Binding<Filter> filter;

  public BoundaryLruSearchResultCache$$InjectAdapter() {
    // The false argument is the singleton flag, so each get call builds a fresh cache instead of
    // reusing one.
    super("com.symevia.model.cache.BoundaryLruSearchResultCache", "members/com.symevia.model.cache.BoundaryLruSearchResultCache", false, BoundaryLruSearchResultCache.class);
  }

  @Override
  public void attach(Linker linker) {
    listingsAPI = (Binding<ListingsAPI>) linker.requestBinding("com.symevia.api.apartmentlist.ListingsAPI", BoundaryLruSearchResultCache.class, getClass().getClassLoader());
    filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", BoundaryLruSearchResultCache.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Both go into the members set rather than the get set, because they are assigned as fields
    // after construction and are not constructor arguments.
    injectMembersBindings.add(listingsAPI);
    injectMembersBindings.add(filter);
  }

  @Override
  public BoundaryLruSearchResultCache get() {
    BoundaryLruSearchResultCache result = new BoundaryLruSearchResultCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(BoundaryLruSearchResultCache object) {
    object.listingsAPI = listingsAPI.get();
    object.filter = filter.get();
  }
}
