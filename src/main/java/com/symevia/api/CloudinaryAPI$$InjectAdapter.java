/*
 * Builds and fills CloudinaryAPI objects for the Dagger 1 object graph through field injection.
 * The linker first calls attach to look up one binding per injected field, and getDependencies
 * then reports those bindings so they get linked too. Only after that can get or injectMembers
 * run, because both read the bindings that attach stored.
 */
package com.symevia.api;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.cloudinary.Cloudinary;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class CloudinaryAPI$$InjectAdapter extends Binding<CloudinaryAPI> implements Provider<CloudinaryAPI>, MembersInjector<CloudinaryAPI> {
  private Binding<Context> context;
  private Binding<Cloudinary> cloudinary;
  private Binding<ImageLoader> imageLoader;
  private Binding<RequestQueue> requestQueue;

  public CloudinaryAPI$$InjectAdapter() {
    // The arguments are the provide key, the members-injection key, the singleton flag and the
    // class the bindings are requested for. The flag is true here, so the graph keeps one
    // instance.
    super("com.symevia.api.CloudinaryAPI", "members/com.symevia.api.CloudinaryAPI", true, CloudinaryAPI.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    context = (Binding<Context>) linker.requestBinding("android.content.Context", CloudinaryAPI.class, getClass().getClassLoader());
    cloudinary = (Binding<Cloudinary>) linker.requestBinding("com.cloudinary.Cloudinary", CloudinaryAPI.class, getClass().getClassLoader());
    imageLoader = (Binding<ImageLoader>) linker.requestBinding("com.android.volley.toolbox.ImageLoader", CloudinaryAPI.class, getClass().getClassLoader());
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", CloudinaryAPI.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // All four bindings count as member dependencies and none as constructor ones, because
    // CloudinaryAPI is built with its no-argument constructor.
    injectMembersBindings.add(context);
    injectMembersBindings.add(cloudinary);
    injectMembersBindings.add(imageLoader);
    injectMembersBindings.add(requestQueue);
  }

  @Override
  public CloudinaryAPI get() {
    CloudinaryAPI result = new CloudinaryAPI();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(CloudinaryAPI object) {
    // Each field is package-private, so this adapter in the same package can assign it directly.
    object.context = context.get();
    object.cloudinary = cloudinary.get();
    object.imageLoader = imageLoader.get();
    object.requestQueue = requestQueue.get();
  }
}
