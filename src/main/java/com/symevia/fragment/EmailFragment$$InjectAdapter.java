/*
 * Supplies EmailFragment to the Dagger 1 object graph. attach looks up a binding for each of the
 * five injected types, getDependencies reports them to the graph, and get or injectMembers copies
 * each binding's current value into the matching EmailFragment field. attach must run before
 * injectMembers, because the binding fields stay null until then.
 */
package com.symevia.fragment;

import com.symevia.SyncManager;
import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.model.PrefsManager;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class EmailFragment$$InjectAdapter extends Binding<EmailFragment> implements Provider<EmailFragment>, MembersInjector<EmailFragment> {
  private Binding<ReferralsAPI> referralsAPI;
  private Binding<Analytics> analytics;
  private Binding<DataManager> dataManager;
  private Binding<SyncManager> syncManager;
  private Binding<PrefsManager> prefsManager;

  public EmailFragment$$InjectAdapter() {
    // The false argument marks this binding as not a singleton, so each get call builds a new
    // EmailFragment.
    super("com.symevia.fragment.EmailFragment", "members/com.symevia.fragment.EmailFragment", false, EmailFragment.class);
  }

  @Override public void attach(Linker linker) {
    referralsAPI = (Binding<ReferralsAPI>) linker.requestBinding("com.symevia.api.apartmentlist.ReferralsAPI", EmailFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", EmailFragment.class, getClass().getClassLoader());
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", EmailFragment.class, getClass().getClassLoader());
    syncManager = (Binding<SyncManager>) linker.requestBinding("com.symevia.SyncManager", EmailFragment.class, getClass().getClassLoader());
    prefsManager = (Binding<PrefsManager>) linker.requestBinding("com.symevia.model.PrefsManager", EmailFragment.class, getClass().getClassLoader());
  }

  /**
   * Only members bindings are added; getBindings stays empty because the no-argument constructor
   * needs nothing from the graph.
   */
  @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(referralsAPI);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(syncManager);
    injectMembersBindings.add(prefsManager);
  }

  /**
   * Builds the fragment with the no-argument constructor and then fills the five fields, so a
   * fragment returned by get is ready to use.
   */
  @Override public EmailFragment get() {
    EmailFragment result = new EmailFragment();
    injectMembers(result);
    return result;
  }

  @Override public void injectMembers(EmailFragment object) {
    object.referralsAPI = referralsAPI.get();
    object.analytics = analytics.get();
    object.dataManager = dataManager.get();
    object.syncManager = syncManager.get();
    object.prefsManager = prefsManager.get();
  }
}
