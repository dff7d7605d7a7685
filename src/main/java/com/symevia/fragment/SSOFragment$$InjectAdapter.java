/*
 * Supplies SSOFragment instances to Dagger and fills their three injected fields: the Cloudinary
 * API, analytics and the saved-search sync manager. attach must run before get or injectMembers,
 * because both read the bindings it requests. get constructs a fragment with the no-argument
 * constructor and then injects it. No supertype binding is requested, so injection covers only the
 * fields declared in SSOFragment.
 */
package com.symevia.fragment;

import com.symevia.SavedSearchSyncManager;
import com.symevia.api.CloudinaryAPI;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding for {@link com.symevia.fragment.SSOFragment}'s members.
 */
public final class SSOFragment$$InjectAdapter extends Binding<SSOFragment> implements Provider<SSOFragment>, MembersInjector<SSOFragment> {
  private Binding<CloudinaryAPI> cloudinaryAPI;
  private Binding<Analytics> analytics;
  private Binding<SavedSearchSyncManager> savedSearchSyncManager;

  public SSOFragment$$InjectAdapter() {
    // The false argument makes this a non-singleton binding, so each get returns a new fragment.
    super("com.symevia.fragment.SSOFragment", "members/com.symevia.fragment.SSOFragment", false, SSOFragment.class);
  }

  @Override
  public void attach(Linker linker) {
    cloudinaryAPI = (Binding<CloudinaryAPI>)linker.requestBinding("com.symevia.api.CloudinaryAPI", SSOFragment.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>)linker.requestBinding("com.symevia.util.Analytics", SSOFragment.class, getClass().getClassLoader());
    savedSearchSyncManager = (Binding<SavedSearchSyncManager>)linker.requestBinding("com.symevia.SavedSearchSyncManager", SSOFragment.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloudinaryAPI);
    injectMembersBindings.add(analytics);
    injectMembersBindings.add(savedSearchSyncManager);
  }

  @Override
  public SSOFragment get() {
    SSOFragment result = new SSOFragment();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(SSOFragment object) {
    object.cloudinaryAPI = cloudinaryAPI.get();
    object.analytics = analytics.get();
    object.savedSearchSyncManager = savedSearchSyncManager.get();
  }

}
