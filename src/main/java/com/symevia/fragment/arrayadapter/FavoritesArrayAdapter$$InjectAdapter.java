/*
 * Fills the four @Inject fields of a FavoritesArrayAdapter through Dagger's Binding and Linker
 * types. The linker first calls attach, which asks for one binding per dependency by its type key.
 * getDependencies then reports those bindings so the graph can link them. injectMembers finally
 * copies each binding's value into the adapter's package-visible fields. attach has to run before
 * injectMembers, because the binding fields stay null until it does.
 */
package com.symevia.fragment.arrayadapter;

import com.symevia.SyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A binding for com.symevia.fragment.arrayadapter.FavoritesArrayAdapter
 */
public final class FavoritesArrayAdapter$$InjectAdapter extends Binding<FavoritesArrayAdapter> implements MembersInjector<FavoritesArrayAdapter> {
  private Binding<CloudinaryAPI> cloudinaryApi;
  private Binding<Analytics> analytics;
  private Binding<DataManager> dataManager;
  private Binding<SyncManager> syncManager;

  public FavoritesArrayAdapter$$InjectAdapter() {
    // The provide key is null and the members/ key names the class, so this binding only fills
    // fields of an instance that already exists and never constructs one.
    super(null, "members/com.symevia.fragment.arrayadapter.FavoritesArrayAdapter", false, FavoritesArrayAdapter.class);
  }

  @Override
  public void attach(Linker linker) {
    cloudinaryApi = (Binding<CloudinaryAPI>)linker.requestBinding("com.symevia.api.CloudinaryAPI", FavoritesArrayAdapter.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>)linker.requestBinding("com.symevia.util.Analytics", FavoritesArrayAdapter.class, getClass().getClassLoader());
    dataManager = (Binding<DataManager>)linker.requestBinding("com.symevia.model.datastore.DataManager", FavoritesArrayAdapter.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>)linker.requestBinding("com.symevia.SyncManager", FavoritesArrayAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four go into the members-injection set, and getBindings is left untouched because no
    // constructor dependencies are involved.
    injectMembersBindings.add(cloudinaryApi);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(syncManager);
  }

  @Override
  public void injectMembers(FavoritesArrayAdapter object) {
    // Each get() is read at injection time, so the adapter holds the values current when
    // injectMembers runs.
    object.cloudinaryApi = cloudinaryApi.get();
    object.analytics = analytics.get();
    object.dataManager = dataManager.get();
    object.syncManager = syncManager.get();
  }

}
