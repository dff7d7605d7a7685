package com.symevia.fragment;

import com.symevia.SavedSearchSyncManager;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link LoginFragment}.
 */
public final class LoginFragment$$InjectAdapter extends Binding<LoginFragment>
implements Provider<LoginFragment>, MembersInjector<LoginFragment> {
  private Binding<DataManager> dataManager;
  private Binding<Analytics> analytics;
  private Binding<AccountAPI> accountAPI;
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;

  /**
   * Creates a binding for {@link LoginFragment}.
   */
  public LoginFragment$$InjectAdapter() {
    // The provider key is the class name, and the members key adds the "members/" prefix. false
    // marks this binding as not a singleton.
    super("com.symevia.fragment.LoginFragment", "members/com.symevia.fragment.LoginFragment", false, LoginFragment.class);
  }

  /**
   * Links this binding with its dependencies. This should only be invoked by
   * the injector during injector creation.
   */
  @Override
  public void attach(Linker linker) {
    // Keys are fully qualified type names and must match the injected field types. Lookup uses
    // this adapter's class loader.
    dataManager = (Binding<DataManager>) linker.requestBinding("com.symevia.model.datastore.DataManager", LoginFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", LoginFragment.class, getClass().getClassLoader());
    accountAPI = (Binding<AccountAPI>) linker.requestBinding("com.symevia.api.apartmentlist.AccountAPI", LoginFragment.class, getClass().getClassLoader());
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>) linker.requestBinding("com.symevia.SavedSearchSyncManager", LoginFragment.class, getClass().getClassLoader());
  }

  /**
   * Returns the binding's transitive dependencies. This should only be invoked
   * by the injector during injector creation.
   */
  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four are members-injection dependencies. getBindings stays empty because the constructor
    // takes no arguments.
    injectMembersBindings.add(dataManager);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(accountAPI);
    injectMembersBindings.add(savedSearchSyncManager);
  }

  /**
   * Returns a fully-injected instance of LoginFragment.
   */
  @Override
  public LoginFragment get() {
    // Only the @Inject fields are filled here. Views are bound later by the view injector.
    LoginFragment result = new LoginFragment();
    injectMembers(result);
    return result;
  }

  /**
   * Injects dependencies into the {@link LoginFragment}.
   */
  @Override
  public void injectMembers(LoginFragment object) {
    // Requires attach to have run first; otherwise these bindings are null.
    object.dataManager = dataManager.get();
    object.analytics = analytics.get();
    object.accountAPI = accountAPI.get();
    object.savedSearchSyncManager = savedSearchSyncManager.get();
  }

}
