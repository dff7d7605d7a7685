/*
 * Dagger adapter that creates and injects LocalFavorite objects. attach looks up the bindings for
 * the database helper, the analytics object and the members of the Favorite supertype. get builds
 * an object with the no-argument constructor and passes it to injectMembers, which sets both
 * fields and then injects the supertype's members. attach must run first, because the binding
 * fields stay null until it does.
 */
package com.symevia.model.datastore;

import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class LocalFavorite$$InjectAdapter extends Binding<LocalFavorite> implements Provider<LocalFavorite>, MembersInjector<LocalFavorite> {
  private Binding<ApartmentListDBHelper> dbHelper;
  private Binding<Analytics> analytics;
  private Binding<Favorite> supertype;

  public LocalFavorite$$InjectAdapter() {
    // The adapter is registered under both the plain class key and the members/ key, so it can
    // answer a request for a new object or a request for field injection only.
    super("com.symevia.model.datastore.LocalFavorite", "members/com.symevia.model.datastore.LocalFavorite", false, LocalFavorite.class);
  }

  @Override
  public void attach(Linker linker) {
    dbHelper = (Binding<ApartmentListDBHelper>) linker.requestBinding("com.symevia.model.datastore.ApartmentListDBHelper", LocalFavorite.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", LocalFavorite.class, getClass().getClassLoader());
    supertype = (Binding<Favorite>) linker.requestBinding("members/com.symevia.model.datastore.Favorite", LocalFavorite.class, getClass().getClassLoader(), false, true);
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(dbHelper);
    injectMembersBindings.add(analytics);
    // Only injectMembersBindings is filled, because get takes no constructor arguments.
    injectMembersBindings.add(supertype);
  }

  @Override
  public LocalFavorite get() {
    LocalFavorite result = new LocalFavorite();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(LocalFavorite object) {
    object.dbHelper = dbHelper.get();
    object.analytics = analytics.get();
    supertype.injectMembers(object);
  }
}
