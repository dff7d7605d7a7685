package com.symevia.model.datastore;

import com.symevia.util.Analytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

/**
 * A {@code Binder} creates, configures and injects instances of a class.
 * {@code Injector}s connect users of a type with the binders that create
 * their instances. In this way each type is decoupled from its dependencies;
 * they are connected only by the {@code Binder} interface.
 */
public final class ApartmentListDBHelper$$InjectAdapter extends Binding<ApartmentListDBHelper> implements MembersInjector<ApartmentListDBHelper> {
  private Binding<Analytics> analytics;
  private Binding<OrmLiteSqliteOpenHelper> supertype;

  public ApartmentListDBHelper$$InjectAdapter() {
    // With a null provider key and no singleton flag, this adapter only injects members. The
    // instance is built elsewhere, here by the helper's own constructor.
    super(null, "members/com.symevia.model.datastore.ApartmentListDBHelper", false, ApartmentListDBHelper.class);
  }

  /**
   * Used internally to link bindings/providers together at run time
   * according to their dependency graph.
   */
  @SuppressWarnings("unchecked")
  @Override public void attach(Linker linker) {
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", ApartmentListDBHelper.class, ApartmentListDBHelper$$InjectAdapter.class.getClassLoader());
    // Asks for members injection of the ORMLite base class as well. The trailing flags let that
    // binding exist even when the base class has nothing to inject.
    supertype = (Binding<OrmLiteSqliteOpenHelper>) linker.requestBinding("members/com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper", ApartmentListDBHelper.class, ApartmentListDBHelper$$InjectAdapter.class.getClassLoader(), false, true);
  }

  /**
   * Used internally retrieve bindings associated with a graph or injections.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(supertype);
  }

  /**
   * Injects dependencies into the fields and methods on {@code object}. Subclasses
   * must override this method; the implementation should inject each member
   * that this type defines, followed by a call to {@code
   * super.injectMembers()}. Injecting the super type first isn't necessary; if is
   * it completes before subclass dependencies, there is no guarantee that those dependencies
   * will be fully injected when needed.
   */
  @Override public void injectMembers(ApartmentListDBHelper object) {
    // The subclass field is set first and the superclass members after, as the comment above
    // describes.
    object.analytics = analytics.get();
    supertype.injectMembers(object);
  }
}
