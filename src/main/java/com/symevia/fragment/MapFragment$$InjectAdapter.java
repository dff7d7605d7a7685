/*
 * Supplies MapFragment instances to Dagger and fills in their six injected fields. attach looks up
 * a binding for each dependency by its key through the Linker, and getDependencies reports those
 * bindings to the graph. get and injectMembers then copy each binding's value into the fragment's
 * fields. attach must run before either of them, because the binding fields stay null until then.
 */
package com.symevia.fragment;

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

import javax.inject.Provider;

/**
 * A binding for {@link MapFragment} objects.
 */
public final class MapFragment$$InjectAdapter extends Binding<MapFragment>
		implements Provider<MapFragment>, MembersInjector<MapFragment> {
	private Binding<Filter> filter;
	private Binding<SearchResultCache> searchCache;
	private Binding<CloudinaryAPI> cloudinaryApi;
	private Binding<Analytics> analytics;
	private Binding<DataManager> dataManager;
	private Binding<SyncManager> syncManager;

	public MapFragment$$InjectAdapter() {
		// The false argument marks the binding as not a singleton, so each get call builds a new
		// fragment rather than reusing one.
		super("com.symevia.fragment.MapFragment", "members/com.symevia.fragment.MapFragment", false, MapFragment.class);
	}

	@Override
	public void attach(Linker linker) {
		// Each key is the type's fully qualified name, and MapFragment.class is passed as the
		// class that requires the binding.
		filter = (Binding<Filter>) linker.requestBinding("com.symevia.model.filter.Filter", MapFragment.class, getClass().getClassLoader());
		searchCache = (Binding<SearchResultCache>) linker.requestBinding("com.symevia.model.cache.SearchResultCache", MapFragment.class, getClass().getClassLoader());
		cloudinaryApi = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", MapFragment.class, getClass().getClassLoader());
		analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", MapFragment.class, getClass().getClassLoader());
		dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", MapFragment.class, getClass().getClassLoader());
		syncManager = (Binding<SyncManager>) linker.requestBinding("com.symevia.SyncManager", MapFragment.class, getClass().getClassLoader());
	}

	@Override
	public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
		// All six bindings go into injectMembersBindings and none go into getBindings. The
		// fragment is built with its no-argument constructor and receives these values only as
		// fields.
		injectMembersBindings.add(filter);
		injectMembersBindings.add(searchCache);
		injectMembersBindings.add(cloudinaryApi);
		injectMembersBindings.add(analytics);
		injectMembersBindings.add(dataManager);
		injectMembersBindings.add(syncManager);
	}

	@Override
	public MapFragment get() {
		MapFragment result = new MapFragment();
		// get delegates to injectMembers, so a provided fragment comes back with all six fields
		// already set.
		injectMembers(result);
		return result;
	}

	@Override
	public void injectMembers(MapFragment object) {
		object.filter = filter.get();
		object.searchCache = searchCache.get();
		object.cloudinaryApi = cloudinaryApi.get();
		object.analytics = analytics.get();
		object.dataManager = dataManager.get();
		object.syncManager = syncManager.get();
	}
}
