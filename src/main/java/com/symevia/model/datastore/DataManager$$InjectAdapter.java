package com.symevia.model.datastore;

import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A {@code Binder} creates, configures and injects instances of a class.
 * {@code Injector}s connect users of a type with the binders that create
 * their instances. In this way each type is decoupled from its dependencies;
 * they are connected only by the {@code Binder} interface.
 */
public final class DataManager$$InjectAdapter extends Binding<DataManager> implements Provider<DataManager>, MembersInjector<DataManager> {
  private Binding<Analytics> analytics;
  private Binding<FavoritesAPI> favoritesAPI;
  private Binding<ApartmentListDBHelper> dbHelper;

  public DataManager$$InjectAdapter() {
    // Both a provider key and a members key are set, and the singleton flag is true, so the graph
    // builds one DataManager through get().
    super("com.symevia.model.datastore.DataManager", "members/com.symevia.model.datastore.DataManager", true, DataManager.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", DataManager.class, DataManager$$InjectAdapter.class.getClassLoader());
    favoritesAPI = (Binding<FavoritesAPI>) linker.requestBinding("com.symevia.api.apartmentlist.FavoritesAPI", DataManager.class, DataManager$$InjectAdapter.class.getClassLoader());
    dbHelper = (Binding<ApartmentListDBHelper>) linker.requestBinding("com.symevia.model.datastore.ApartmentListDBHelper", DataManager.class, DataManager$$InjectAdapter.class.getClassLoader());
  }

  /**
   * Used internally retrieve bindings associated with a graph or injections.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All three are field bindings. Nothing goes into getBindings because the constructor takes no
    // arguments.
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(favoritesAPI);
    injectMembersBindings.add(dbHelper);
  }

  /**
   * Returns a fully-injected instance of this binder's binding.
   */
  @Override public DataManager get() {
    // The constructor already calls the module's inject and fills the cache. injectMembers then
    // assigns the same three fields again from this graph.
    DataManager result = new DataManager();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the fields and methods on {@code object}. Subclasses
   * must override this method; the implementation should inject each member
   * that this type defines, followed by a call to {@code
   * super.injectMembers()}. Injecting the super type first isn't necessary; if is
   * it completes before subclass dependencies, there is no guarantee that those dependencies
   * will be fully injected when needed.
   */
  @Override public void injectMembers(DataManager object) {
    // No superclass step follows, since DataManager declares no superclass with injected members.
    object.analytics = analytics.get();
    object.favoritesAPI = favoritesAPI.get();
    object.dbHelper = dbHelper.get();
  }
}
