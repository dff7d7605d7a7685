/*
 * Creates GeocodeAPI objects for the Dagger 1 graph and sets their three injected fields. attach
 * must run before get or injectMembers, because those read the bindings it looks up by class-name
 * key.
 */
package com.symevia.api;

import android.location.Geocoder;

import com.android.volley.RequestQueue;
import com.symevia.util.Analytics;

import dagger.MembersInjector;
import dagger.internal.Binding;
import dagger.internal.Linker;

import java.util.Set;

import javax.inject.Provider;

public final class GeocodeAPI$$InjectAdapter extends Binding<GeocodeAPI> implements Provider<GeocodeAPI>, MembersInjector<GeocodeAPI> {
  private Binding<RequestQueue> requestQueue;
  private Binding<Geocoder> geocoder;
  private Binding<Analytics> analytics;

  public GeocodeAPI$$InjectAdapter() {
    // The false flag means the binding is not a singleton, so each get call builds a new
    // GeocodeAPI.
    super("com.symevia.api.GeocodeAPI", "members/com.symevia.api.GeocodeAPI", false, GeocodeAPI.class);
  }

  @Override
  @SuppressWarnings("unchecked")
  public void attach(Linker linker) {
    requestQueue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", GeocodeAPI.class, getClass().getClassLoader());
    geocoder = (Binding<Geocoder>) linker.requestBinding("android.location.Geocoder", GeocodeAPI.class, getClass().getClassLoader());
    analytics = (Binding<Analytics>) linker.requestBinding("com.symevia.util.Analytics", GeocodeAPI.class, getClass().getClassLoader());
  }

  @Override
  public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
    // Only member bindings are reported, since GeocodeAPI takes nothing through its constructor.
    injectMembersBindings.add(requestQueue);
    injectMembersBindings.add(geocoder);
    injectMembersBindings.add(analytics);
  }

  @Override
  public GeocodeAPI get() {
    GeocodeAPI result = new GeocodeAPI();
    injectMembers(result);
    return result;
  }

  @Override
  public void injectMembers(GeocodeAPI object) {
    object.requestQueue = requestQueue.get();
    object.geocoder = geocoder.get();
    object.analytics = analytics.get();
  }
}
