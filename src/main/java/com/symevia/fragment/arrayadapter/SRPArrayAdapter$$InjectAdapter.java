/*
 * Fills the six @Inject fields of an SRPArrayAdapter through Dagger's Binding and Linker types:
 * the search-result cache, image API, analytics, data manager, filter and sync manager. attach
 * resolves one binding per dependency by its type key. getDependencies then reports all six for
 * linking. injectMembers reads each binding's value into the matching package-visible field.
 * attach has to come first, since injectMembers dereferences the binding fields it sets.
 */
package com.symevia.fragment.arrayadapter;

import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.filter.Filter;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.symevia.fragment.arrayadapter.SRPArrayAdapter
 */
public final class SRPArrayAdapter$$InjectAdapter extends Binding<SRPArrayAdapter> implements MembersInjector<SRPArrayAdapter> {
  private Binding<SearchResultCache> cache;
  private Binding<CloudinaryAPI> cloudinaryApi;
  private Binding<Analytics> analytics;
  private Binding<DataManager> dataManager;
  private Binding<Filter> filter;
  private Binding<SyncManager> syncManager;

  public SRPArrayAdapter$$InjectAdapter() {
    // The null provide key makes this a members-only binding that injects into an existing adapter
    // rather than creating one.
    super(null, "members/com.symevia.fragment.arrayadapter.SRPArrayAdapter", false, SRPArrayAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    // Each request is made on behalf of SRPArrayAdapter and uses this class's loader to find the
    // matching binding.
    cache = (Binding<SearchResultCache>)linker.requestBinding("com.symevia.model.cache.SearchResultCache", SRPArrayAdapter.class, getClass().getClassLoader());
    cloudinaryApi = (Binding<CloudinaryAPI>)linker.requestBinding("com.symevia.api.CloudinaryAPI", SRPArrayAdapter.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>)linker.requestBinding("com.symevia.util.Analytics", SRPArrayAdapter.class, getClass().getClassLoader());
    dataManager = (Binding<DataManager>)linker.requestBinding("com.symevia.model.datastore.DataManager", SRPArrayAdapter.class, getClass().getClassLoader());
    filter = (Binding<Filter>)linker.requestBinding("com.symevia.model.filter.Filter", SRPArrayAdapter.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>)linker.requestBinding("com.symevia.SyncManager", SRPArrayAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Every dependency is a field injection, so all six go into injectMembersBindings and
    // getBindings stays empty.
    injectMembersBindings.add(cache);
    injectMembersBindings.add(cloudinaryApi);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(filter);
    injectMembersBindings.add(syncManager);
  }

  @Override
  public void injectMembers(SRPArrayAdapter object) {
    // The field order follows attach, and each get() returns the value the linked binding supplies
    // at this moment.
    object.cache = cache.get();
    object.cloudinaryApi = cloudinaryApi.get();
    object.analytics = analytics.get();
    object.dataManager = dataManager.get();
    object.filter = filter.get();
    object.syncManager = syncManager.get();
  }

}
