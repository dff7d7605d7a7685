/*
 * Fills the four @Inject fields of an SSRArrayAdapter for Dagger. The linker first calls attach,
 * which looks up one binding per dependency by its type key. getDependencies then reports those
 * bindings as members-injection needs, and injectMembers copies each binding's current value into
 * the matching field. The binding fields stay null until attach runs, so the other two methods
 * rely on that order.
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
 * A {@code dagger.internal.Binding} for
 * {@link com.symevia.fragment.arrayadapter.SSRArrayAdapter}
 *
 */
public final class SSRArrayAdapter$$InjectAdapter extends Binding<SSRArrayAdapter> implements MembersInjector<SSRArrayAdapter> {
  private Binding<CloudinaryAPI> cloudinaryApi;
  private Binding<Analytics> analytics;
  private Binding<DataManager> dataManager;
  private Binding<SyncManager> syncManager;

  public SSRArrayAdapter$$InjectAdapter() {
    // A null provide key means this binding only injects the members of an adapter that already
    // exists and never creates one; the false flag marks it as not a singleton.
    super(null, "members/com.symevia.fragment.arrayadapter.SSRArrayAdapter", false, SSRArrayAdapter.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloudinaryApi = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", SSRArrayAdapter.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", SSRArrayAdapter.class, getClass().getClassLoader());
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", SSRArrayAdapter.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>) linker.requestBinding("com.symevia.SyncManager", SSRArrayAdapter.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloudinaryApi);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(syncManager);
  }

  @Override
  public void injectMembers(SSRArrayAdapter object) {
    // The assignments compile because the target fields are package-private and this class is in
    // the same package.
    object.cloudinaryApi = cloudinaryApi.get();
    object.analytics = analytics.get();
    object.dataManager = dataManager.get();
    object.syncManager = syncManager.get();
  }

}
