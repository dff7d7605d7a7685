/*
 * Dagger binding for SimpleSearchResultsCache. attach resolves the ListingsAPI and Filter
 * bindings, getDependencies registers both for member injection, and get builds a new instance and
 * assigns its api and filter fields. The bindings stored by attach must be in place before get or
 * injectMembers runs.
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
public final class SimpleSearchResultsCache$$InjectAdapter extends Binding<SimpleSearchResultsCache> implements Provider<SimpleSearchResultsCache>, MembersInjector<SimpleSearchResultsCache> {
  private Binding<ListingsAPI> api;
  private Binding<Filter> filter;

  public SimpleSearchResultsCache$$InjectAdapter() {
    // False means no singleton, so each get creates a separate cache object.
    super("com.symevia.model.cache.SimpleSearchResultsCache", "members/com.symevia.model.cache.SimpleSearchResultsCache", false, SimpleSearchResultsCache.class);
  }

  @Override
  public void attach(Linker linker) {
    api = (Binding<ListingsAPI>) linker.requestBinding("com.symevia.api.apartmentlist.ListingsAPI", SimpleSearchResultsCache.class, getClass().getClassLoader());
    filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", SimpleSearchResultsCache.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(api);
    injectMembersBindings.add(filter);
  }

  @Override
  public SimpleSearchResultsCache get() {
    SimpleSearchResultsCache result = new SimpleSearchResultsCache();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SimpleSearchResultsCache object) {
    // The fields are assigned directly, which relies on them being package-private in the same
    // package.
    object.api = api.get();
    object.filter = filter.get();
  }
}
