/*
 * A Dagger binding for Photo that both provides new Photo instances and injects CloudinaryAPI into
 * existing ones. attach resolves the CloudinaryAPI binding, getDependencies reports it for members
 * injection, and injectMembers copies its value into the field.
 */
package com.symevia.model;

import com.symevia.api.CloudinaryAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

/**
 * A binding to inject the members of {@link Photo}.
 */
public final class Photo$$InjectAdapter
    extends Binding<Photo>
    implements Provider<Photo>, MembersInjector<Photo> {
  private Binding<CloudinaryAPI> cloudinaryAPI;

  public Photo$$InjectAdapter() {
    // This binding carries a provide key as well as a members key, so the graph can hand out Photo
    // instances directly.
    super("com.symevia.model.Photo", "members/com.symevia.model.Photo", false, Photo.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    cloudinaryAPI = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", Photo.class, getClass().getClassLoader());
  }

  @Override
  @SuppressWarnings("unchecked")
  public void getDependencies(Set<Binding<?>> getBindings,
      Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloudinaryAPI);
  }

  @Override
  public Photo get() {
    // Builds the object with the no-argument constructor, then fills the injected field.
    Photo result = new Photo();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(Photo object) {
    object.cloudinaryAPI = cloudinaryAPI.get();
  }
}
