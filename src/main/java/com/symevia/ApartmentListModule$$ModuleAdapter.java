/*
 * Registers ten providers of ApartmentListModule with Dagger's object graph, each under the fully
 * qualified name of the type it supplies, and lists the classes that graph may inject fields into.
 * getBindings hands the BindingsGroup one ProvidesBinding per provider method; each binding holds
 * the module and forwards get() to the matching module method. A binding whose method takes
 * arguments first looks up their bindings through the Linker in attach and reports them in
 * getDependencies so the graph can link and check them; only then does its get() call get() on
 * them, so get must not run before attach. Every argument chain ends at the Context binding.
 */
package com.symevia;

import android.content.Context;
import android.location.Geocoder;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.datastore.ApartmentListDBHelper;
import com.symevia.model.filter.Filter;
import com.cloudinary.Cloudinary;
import com.google.analytics.tracking.android.EasyTracker;

import dagger.internal.Binding;
import dagger.internal.BindingsGroup;
import dagger.internal.Linker;
import dagger.internal.ModuleAdapter;
import dagger.internal.ProvidesBinding;

import java.util.Set;

import javax.inject.Provider;

/**
 * A manifest of {@code @Provides} methods for ApartmentListModule.
 */
public final class ApartmentListModule$$ModuleAdapter extends ModuleAdapter<ApartmentListModule> {
  /* Upcast injection points to account for members supertypes. */
  private static final String[] INJECTS = { "members/com.symevia.activity.SRPActivity", "members/com.symevia.activity.LDPActivity", "members/com.symevia.activity.SearchActivity", "members/com.symevia.activity.StartScreenActivity", "members/com.symevia.activity.LegalViewActivity", "members/com.symevia.activity.MyFavoritesActivity", "members/com.symevia.activity.FullSlideshowActivity", "members/com.symevia.activity.SettingsActivity", "members/com.symevia.activity.StartActivity", "members/com.symevia.activity.UpdateUserActivity", "members/com.symevia.activity.FloorplanEmailActivity", "members/com.symevia.activity.LoginActivity", "members/com.symevia.activity.DeveloperOptionsActivity", "members/com.symevia.activity.SuggestionsActivity", "members/com.symevia.activity.SavedSearchActivity", "members/com.symevia.fragment.SRPListFragment", "members/com.symevia.fragment.MapFragment", "members/com.symevia.fragment.SSRFragment", "members/com.symevia.fragment.FavoritesListFragment", "members/com.symevia.fragment.EmailFragment", "members/com.symevia.fragment.LoginFragment", "members/com.symevia.fragment.LogoutFragment", "members/com.symevia.fragment.SSOFragment", "members/com.symevia.fragment.AbstractFilterFragment", "members/com.symevia.fragment.EditSSFragment", "members/com.symevia.fragment.FilterFragment", "members/com.symevia.activity.SettingsActivity$PushPrefFragment", "members/com.symevia.api.apartmentlist.AccountAPI", "members/com.symevia.api.apartmentlist.FavoritesAPI", "members/com.symevia.api.apartmentlist.ListingsAPI", "members/com.symevia.api.apartmentlist.ReferralsAPI", "members/com.symevia.api.apartmentlist.SavedSearchAPI", "members/com.symevia.api.CloudinaryAPI", "members/com.symevia.api.GeocodeAPI", "members/com.symevia.api.request.Authenticator", "members/com.symevia.util.Analytics", "members/com.symevia.model.cache.BoundaryLruSearchResultCache", "members/com.symevia.model.cache.SimpleSearchResultsCache", "members/com.symevia.fragment.arrayadapter.SRPArrayAdapter", "members/com.symevia.fragment.arrayadapter.FavoritesArrayAdapter", "members/com.symevia.fragment.arrayadapter.SSRArrayAdapter", "members/com.symevia.util.CurrentLocationProvider", "members/com.symevia.model.filter.BaseFilter", "members/com.symevia.model.filter.SavedSearchFilter", "members/com.symevia.util.AuthErrorListener", "members/com.symevia.util.KahunaReceiver", "members/com.symevia.model.datastore.DataManager", "members/com.symevia.model.datastore.ApartmentListDBHelper", "members/com.symevia.fragment.FlagListingFragment", "members/com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter", "members/com.symevia.view.search.DialogGenerator", "members/com.symevia.model.PhoneCall", "members/com.symevia.api.response.ErrorResponseHandler", "members/com.symevia.api.apartmentlist.RequestQueueManager", "members/com.symevia.view.AppRater", "members/com.symevia.view.SavedSearchPrompt", "members/com.symevia.fragment.arrayadapter.SSOArrayAdapter", "members/com.symevia.api.request.RequestHelper", "members/com.symevia.model.cache.SSRLruCache", "members/com.symevia.util.IncrementSessionPreference", "members/com.symevia.view.widget.Slideshow", "members/com.symevia.view.NavDrawer", "members/com.symevia.model.Photo", "members/com.symevia.model.datastore.LocalFavorite", "members/com.symevia.model.User", "members/com.symevia.SyncManager", "members/com.symevia.SavedSearchSyncManager", };
  /**
   * The module injects no static fields, so this array is empty.
   */
  private static final Class<?>[] STATIC_INJECTIONS = {  };
  /**
   * The module includes no other modules, so the Context that several providers ask for resolves
   * to ProvideContextProvidesAdapter in this same group.
   */
  private static final Class<?>[] INCLUDES = {  };

  /**
   * Arguments to super, in order: the module class, the members-injection keys, no static
   * injections, overrides false so these bindings cannot replace others with the same key, no
   * includes, complete true, library true. Each INJECTS key carries the "members/" prefix, the key
   * form for filling an existing object's fields rather than constructing the object.
   */
  public ApartmentListModule$$ModuleAdapter() {
    super(ApartmentListModule.class, INJECTS, STATIC_INJECTIONS, false, INCLUDES, true, true);
  }

  /**
   * Called when the graph is built. Each key string here must equal the key its binding passes to
   * super and the key other bindings request in attach, or the lookups will not match.
   */
  @Override public void getBindings(BindingsGroup map, ApartmentListModule module) {
    map.contributeProvidesBinding("android.content.Context", new ProvideContextProvidesAdapter(module));
    map.contributeProvidesBinding("com.symevia.model.filter.Filter", new ProvideFilterProvidesAdapter(module));
    map.contributeProvidesBinding("com.cloudinary.Cloudinary", new ProvideCloudinaryProvidesAdapter(module));
    map.contributeProvidesBinding("com.symevia.model.cache.SearchResultCache", new ProvideSearchCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.android.volley.RequestQueue", new ProvideRequestQueueProvidesAdapter(module));
    map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader$ImageCache", new ProvideImageCacheProvidesAdapter(module));
    map.contributeProvidesBinding("com.android.volley.toolbox.ImageLoader", new ProvideImageLoaderProvidesAdapter(module));
    map.contributeProvidesBinding("com.google.analytics.tracking.android.EasyTracker", new ProvideEasyTrackerProvidesAdapter(module));
    map.contributeProvidesBinding("android.location.Geocoder", new ProvideGeocoderProvidesAdapter(module));
    map.contributeProvidesBinding("com.symevia.model.datastore.ApartmentListDBHelper", new ProvideDBHelperProvidesAdapter(module));
  }

  /**
   * Provides Application context.
   */
  public static final class ProvideContextProvidesAdapter extends ProvidesBinding<Context>
      implements Provider<Context> {
    /**
     * The module whose provider method get() calls; getBindings passes the same module object to
     * all ten adapters.
     */
    private final ApartmentListModule module;

    public ProvideContextProvidesAdapter(ApartmentListModule module) {
      // The second argument true makes the binding a singleton, so provideContext runs at most
      // once per graph and every injection of Context receives that one object.
      super("android.content.Context", true, "com.symevia.ApartmentListModule", "provideContext");
      this.module = module;
      // Marks a library binding, so the graph does not report it as unused when no injected class
      // asks for it; every adapter here does the same.
      setLibrary(true);
    }

    /**
     * No attach or getDependencies override is needed, since provideContext takes no arguments.
     */
    @Override public Context get() {
      return module.provideContext();
    }
  }

  /**
   * Provides the Filter restored from disk.
   */
  public static final class ProvideFilterProvidesAdapter extends ProvidesBinding<Filter>
      implements Provider<Filter> {
    private final ApartmentListModule module;

    public ProvideFilterProvidesAdapter(ApartmentListModule module) {
      // Singleton, so the Filter is restored once and that one instance goes to every class that
      // injects Filter.
      super("com.symevia.model.filter.Filter", true, "com.symevia.ApartmentListModule", "provideFilter");
      this.module = module;
      setLibrary(true);
    }

    @Override public Filter get() {
      return module.provideFilter();
    }
  }

  /**
   * Provides Cloudinary instance
   */
  public static final class ProvideCloudinaryProvidesAdapter extends ProvidesBinding<Cloudinary>
      implements Provider<Cloudinary> {
    private final ApartmentListModule module;
    /**
     * Binding for the Context argument of provideCloudinary; it stays null until attach runs.
     */
    private Binding<Context> appContext;

    public ProvideCloudinaryProvidesAdapter(ApartmentListModule module) {
      // Not a singleton, so each get builds a new Cloudinary client.
      super("com.cloudinary.Cloudinary", false, "com.symevia.ApartmentListModule", "provideCloudinary");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      // Resolves the Context key against the graph, naming ApartmentListModule as the requester
      // and using this class's loader to find the type; the cast is unchecked.
      appContext = (Binding<Context>) linker.requestBinding("android.content.Context", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Declares Context as needed by get, so the graph links and validates it before this binding
      // is used.
      getBindings.add(appContext);
    }

    @Override public Cloudinary get() {
      // The Context binding is a singleton, so each new client is built from the same application
      // context.
      return module.provideCloudinary(appContext.get());
    }
  }

  /**
   * Provides Cache of search results
   */
  public static final class ProvideSearchCacheProvidesAdapter extends ProvidesBinding<SearchResultCache>
      implements Provider<SearchResultCache> {
    private final ApartmentListModule module;

    public ProvideSearchCacheProvidesAdapter(ApartmentListModule module) {
      // Singleton, so there is one search cache for the whole graph.
      super("com.symevia.model.cache.SearchResultCache", true, "com.symevia.ApartmentListModule", "provideSearchCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public SearchResultCache get() {
      return module.provideSearchCache();
    }
  }

  /**
   * Provides Volley RequestQueue
   */
  public static final class ProvideRequestQueueProvidesAdapter extends ProvidesBinding<RequestQueue>
      implements Provider<RequestQueue> {
    private final ApartmentListModule module;
    private Binding<Context> context;

    public ProvideRequestQueueProvidesAdapter(ApartmentListModule module) {
      // Not a singleton, so each injection of RequestQueue calls provideRequestQueue again and
      // receives a separate queue.
      super("com.android.volley.RequestQueue", false, "com.symevia.ApartmentListModule", "provideRequestQueue");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public RequestQueue get() {
      return module.provideRequestQueue(context.get());
    }
  }

  /**
   * Provides the ImageLoader ImageCache
   */
  public static final class ProvideImageCacheProvidesAdapter extends ProvidesBinding<ImageLoader.ImageCache>
      implements Provider<ImageLoader.ImageCache> {
    private final ApartmentListModule module;
    private Binding<Context> context;

    public ProvideImageCacheProvidesAdapter(ApartmentListModule module) {
      // Singleton, so the cache is sized and created only once, from the Context binding's value.
      super("com.android.volley.toolbox.ImageLoader$ImageCache", true, "com.symevia.ApartmentListModule", "provideImageCache");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public ImageLoader.ImageCache get() {
      return module.provideImageCache(context.get());
    }
  }

  /**
   * Provides the Volley ImageLoader object
   */
  public static final class ProvideImageLoaderProvidesAdapter extends ProvidesBinding<ImageLoader>
      implements Provider<ImageLoader> {
    private final ApartmentListModule module;
    /**
     * Bindings for the two arguments of provideImageLoader; attach sets both.
     */
    private Binding<RequestQueue> queue;
    private Binding<ImageLoader.ImageCache> cache;

    public ProvideImageLoaderProvidesAdapter(ApartmentListModule module) {
      // Singleton, so queue.get() and cache.get() are called only when the loader is first built.
      // The loader keeps that one RequestQueue even though the RequestQueue binding hands out a
      // new queue on every other request.
      super("com.android.volley.toolbox.ImageLoader", true, "com.symevia.ApartmentListModule", "provideImageLoader");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      queue = (Binding<RequestQueue>) linker.requestBinding("com.android.volley.RequestQueue", ApartmentListModule.class, getClass().getClassLoader());
      // The key is the binary name of the nested ImageCache type, with a dollar sign, matching the
      // key getBindings registers it under.
      cache = (Binding<ImageLoader.ImageCache>) linker.requestBinding("com.android.volley.toolbox.ImageLoader$ImageCache", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      // Both arguments are listed, so neither is used before it is linked.
      getBindings.add(queue);
      getBindings.add(cache);
    }

    @Override public ImageLoader get() {
      // queue.get() runs before cache.get(), because Java evaluates arguments left to right.
      return module.provideImageLoader(queue.get(), cache.get());
    }
  }

  /**
   * Provides Google Analytics EasyTracker
   */
  public static final class ProvideEasyTrackerProvidesAdapter extends ProvidesBinding<EasyTracker>
      implements Provider<EasyTracker> {
    private final ApartmentListModule module;
    private Binding<Context> context;

    public ProvideEasyTrackerProvidesAdapter(ApartmentListModule module) {
      // Not a singleton here; whether callers share one tracker depends only on what
      // EasyTracker.getInstance returns.
      super("com.google.analytics.tracking.android.EasyTracker", false, "com.symevia.ApartmentListModule", "provideEasyTracker");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public EasyTracker get() {
      return module.provideEasyTracker(context.get());
    }
  }

  /**
   * Provides Geocoder with US Locale
   */
  public static final class ProvideGeocoderProvidesAdapter extends ProvidesBinding<Geocoder>
      implements Provider<Geocoder> {
    private final ApartmentListModule module;
    private Binding<Context> context;

    public ProvideGeocoderProvidesAdapter(ApartmentListModule module) {
      // Not a singleton, so each injection gets a new Geocoder.
      super("android.location.Geocoder", false, "com.symevia.ApartmentListModule", "provideGeocoder");
      this.module = module;
      setLibrary(true);
    }

    @Override public void attach(Linker linker) {
      context = (Binding<Context>) linker.requestBinding("android.content.Context", ApartmentListModule.class, getClass().getClassLoader());
    }

    @Override public void getDependencies(Set<Binding<?>> getBindings, Set<Binding<?>> injectMembersBindings) {
      getBindings.add(context);
    }

    @Override public Geocoder get() {
      return module.provideGeocoder(context.get());
    }
  }

  /**
   * Provides Database Helper
   */
  public static final class ProvideDBHelperProvidesAdapter extends ProvidesBinding<ApartmentListDBHelper>
      implements Provider<ApartmentListDBHelper> {
    private final ApartmentListModule module;

    public ProvideDBHelperProvidesAdapter(ApartmentListModule module) {
      // Singleton, so the helper is obtained once per graph.
      super("com.symevia.model.datastore.ApartmentListDBHelper", true, "com.symevia.ApartmentListModule", "provideDBHelper");
      this.module = module;
      setLibrary(true);
    }

    @Override public ApartmentListDBHelper get() {
      // provideDBHelper takes no arguments and reads the module's static context instead, so this
      // adapter needs no attach or dependency declaration.
      return module.provideDBHelper();
    }
  }
}
