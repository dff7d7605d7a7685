/*
 * Injects the members of a Slideshow. attach asks the linker for the CloudinaryAPI binding by its
 * key, getDependencies reports that binding as a members-injection dependency, and injectMembers
 * writes the binding's instance into the Slideshow field, which is package-visible for this
 * reason.
 */
package com.symevia.view.widget;

import com.symevia.api.CloudinaryAPI;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

public final class Slideshow$$InjectAdapter extends Binding<Slideshow> implements MembersInjector<Slideshow> {
  private Binding<CloudinaryAPI> cloudinaryAPI;

  public Slideshow$$InjectAdapter() {
    super(null, "members/com.symevia.view.widget.Slideshow", false, Slideshow.class);
  }

  @Override
  public void attach(Linker linker) {
    // injectMembers reads the binding stored here, so attach must run first; the key string must
    // match the key under which CloudinaryAPI is provided.
    cloudinaryAPI = (Binding<CloudinaryAPI>) linker.requestBinding("com.symevia.api.CloudinaryAPI", Slideshow.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    injectMembersBindings.add(cloudinaryAPI);
  }

  @Override
  public void injectMembers(Slideshow object) {
    object.cloudinaryAPI = cloudinaryAPI.get();
  }
}
