/*
 * Sets up the dependency graph's module. It names the activities, fragments, API clients, caches,
 * models and other classes that may be injected, and it supplies the shared objects they ask for.
 * The constructor stores the application object in a static field, which provideContext,
 * provideDBHelper, the static accessors and the version helpers all read, so the module must be
 * constructed before any of those is used. Providers marked @Singleton yield one instance per
 * graph, and the rest build a new object on each request.
 */
package com.symevia;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Geocoder;
import android.preference.PreferenceManager;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.symevia.activity.DeveloperOptionsActivity;
import com.symevia.activity.FloorplanEmailActivity;
import com.symevia.activity.FullSlideshowActivity;
import com.symevia.activity.LDPActivity;
import com.symevia.activity.LegalViewActivity;
import com.symevia.activity.LoginActivity;
import com.symevia.activity.MyFavoritesActivity;
import com.symevia.activity.SRPActivity;
import com.symevia.activity.SavedSearchActivity;
import com.symevia.activity.SearchActivity;
import com.symevia.activity.SettingsActivity;
import com.symevia.activity.StartActivity;
import com.symevia.activity.StartScreenActivity;
import com.symevia.activity.SuggestionsActivity;
import com.symevia.activity.UpdateUserActivity;
import com.symevia.api.CloudinaryAPI;
import com.symevia.api.GeocodeAPI;
import com.symevia.api.apartmentlist.AccountAPI;
import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.api.apartmentlist.ListingsAPI;
import com.symevia.api.apartmentlist.ReferralsAPI;
import com.symevia.api.apartmentlist.RequestQueueManager;
import com.symevia.api.apartmentlist.SavedSearchAPI;
import com.symevia.api.request.Authenticator;
import com.symevia.api.request.RequestHelper;
import com.symevia.api.response.ErrorResponseHandler;
import com.symevia.fragment.AbstractFilterFragment;
import com.symevia.fragment.EditSSFragment;
import com.symevia.fragment.EmailFragment;
import com.symevia.fragment.FavoritesListFragment;
import com.symevia.fragment.FilterFragment;
import com.symevia.fragment.FlagListingFragment;
import com.symevia.fragment.LoginFragment;
import com.symevia.fragment.LogoutFragment;
import com.symevia.fragment.MapFragment;
import com.symevia.fragment.SRPListFragment;
import com.symevia.fragment.SSOFragment;
import com.symevia.fragment.SSRFragment;
import com.symevia.fragment.arrayadapter.FavoritesArrayAdapter;
import com.symevia.fragment.arrayadapter.SRPArrayAdapter;
import com.symevia.fragment.arrayadapter.SSOArrayAdapter;
import com.symevia.fragment.arrayadapter.SSRArrayAdapter;
import com.symevia.fragment.arrayadapter.SuggestionsArrayAdapter;
import com.symevia.model.PhoneCall;
import com.symevia.model.Photo;
import com.symevia.model.User;
import com.symevia.model.cache.BitmapLruCache;
import com.symevia.model.cache.BoundaryLruSearchResultCache;
import com.symevia.model.cache.SSRLruCache;
import com.symevia.model.cache.SearchResultCache;
import com.symevia.model.cache.SimpleSearchResultsCache;
import com.symevia.model.datastore.ApartmentListDBHelper;
import com.symevia.model.datastore.DataManager;
import com.symevia.model.datastore.LocalFavorite;
import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.SavedSearchFilter;
import com.symevia.util.Analytics;
import com.symevia.util.AuthErrorListener;
import com.symevia.util.CurrentLocationProvider;
import com.symevia.util.IncrementSessionPreference;
import com.symevia.util.KahunaReceiver;
import com.symevia.view.AppRater;
import com.symevia.view.NavDrawer;
import com.symevia.view.SavedSearchPrompt;
import com.symevia.view.search.DialogGenerator;
import com.symevia.view.widget.Slideshow;
import com.cloudinary.Cloudinary;
import com.google.analytics.tracking.android.EasyTracker;
import com.j256.ormlite.android.apptools.OpenHelperManager;

import dagger.Module;
import dagger.Provides;

import java.util.Locale;

import javax.inject.Singleton;

/**
 * library = true stops unused providers from being reported. Each class in injects may receive
 * fields from this module, and the same list appears as "members/" keys in the module adapter, so
 * a new injected class must be listed here.
 */
@Module(library = true, injects = { SRPActivity.class, LDPActivity.class,
		SearchActivity.class, StartScreenActivity.class,
		LegalViewActivity.class, MyFavoritesActivity.class,
		FullSlideshowActivity.class, SettingsActivity.class,
		StartActivity.class, UpdateUserActivity.class,
		FloorplanEmailActivity.class, LoginActivity.class,
		DeveloperOptionsActivity.class, SuggestionsActivity.class,
		SavedSearchActivity.class, SRPListFragment.class, MapFragment.class,
		SSRFragment.class, FavoritesListFragment.class, EmailFragment.class,
		LoginFragment.class, LogoutFragment.class, SSOFragment.class,
		AbstractFilterFragment.class, EditSSFragment.class, FilterFragment.class, SettingsActivity.PushPrefFragment.class,

		AccountAPI.class, FavoritesAPI.class, ListingsAPI.class,
		ReferralsAPI.class, SavedSearchAPI.class, CloudinaryAPI.class,
		GeocodeAPI.class, Authenticator.class,

		Analytics.class, BoundaryLruSearchResultCache.class,
		SimpleSearchResultsCache.class, SRPArrayAdapter.class,
		FavoritesArrayAdapter.class, SSRArrayAdapter.class,
		CurrentLocationProvider.class, BaseFilter.class,
		SavedSearchFilter.class, AuthErrorListener.class,
		KahunaReceiver.class,
		DataManager.class, ApartmentListDBHelper.class, FlagListingFragment.class,
		SuggestionsArrayAdapter.class, DialogGenerator.class, PhoneCall.class, ErrorResponseHandler.class, 
		RequestQueueManager.class, AppRater.class, 
		SavedSearchPrompt.class, SSOArrayAdapter.class, RequestHelper.class, SSRLruCache.class, IncrementSessionPreference.class,
		Slideshow.class, NavDrawer.class,

        Photo.class,
        LocalFavorite.class,
        User.class,
        SyncManager.class,
        SavedSearchSyncManager.class
})
public class ApartmentListModule {
	// Static, so every caller sees the value from the last constructed module, and null before the
	// first one.
	private static ApartmentList appContext;

	public ApartmentListModule(ApartmentList applicationContext) {
		appContext = applicationContext;
	}

	// Returns null if no module has been constructed yet.
	public static ApartmentList getContext() {
		return appContext;
	}

	// Opens the default SharedPreferences through the stored application object, so the
	// constructor must have run first.
	public static SharedPreferences getDefaultSharedPreferences() {
		return PreferenceManager.getDefaultSharedPreferences(getContext());
	}

    @Provides
    @Singleton
    Context provideContext() {
       // Returns the application object handed to the constructor; as a singleton it is read once
       // per graph.
       return appContext;
    }

    @Provides
    @Singleton
    Filter provideFilter() {
        // Singleton, so the restore from disk happens once per graph, on the first injection of
        // Filter.
        return BaseFilter.restoreFromDisk();
    }

	/* ******************** THIRD PARTY DEPENDENCY PROVIDERS ******************** */

	@Provides
	Cloudinary provideCloudinary(Context appContext) {
		// The parameter shadows the static appContext field, so the injected Context is used here;
		// without @Singleton each injection builds a new client.
		return new Cloudinary(com.cloudinary.android.Utils.cloudinaryUrlFromContext(appContext));
	}

	/* *********************** FRAMEWORK PROVIDERS ******************************* */

	@Provides
    @Singleton
	SearchResultCache provideSearchCache() {
		// Callers asking for the SearchResultCache interface get a BoundaryLruSearchResultCache,
		// one per graph.
		return new BoundaryLruSearchResultCache();
	}

    @Provides
    RequestQueue provideRequestQueue(Context context) {
        // Not a singleton, so every request creates a new queue through Volley.newRequestQueue;
        // the singleton ImageLoader keeps only the one it received.
        return Volley.newRequestQueue(context);
    }

    @Provides
    @Singleton
    ImageLoader.ImageCache provideImageCache(Context context) {
        // The size comes from BitmapLruCache.getCacheSize for this context and, because the
        // binding is a singleton, is computed once.
        int size = BitmapLruCache.getCacheSize(context);
        return new BitmapLruCache(size);
    }

    @Provides
    @Singleton
    ImageLoader provideImageLoader(RequestQueue queue, ImageLoader.ImageCache cache) {
        // Joins the shared image cache to a request queue; there is one loader per graph.
        return new ImageLoader(queue, cache);
    }

	@Provides
	EasyTracker provideEasyTracker(Context context) {
		// Without @Singleton, each injection calls EasyTracker.getInstance again.
		return EasyTracker.getInstance(context);
	}

	@Provides
	Geocoder provideGeocoder(Context context) {
		// Locale.US is fixed, so the Geocoder is asked for US-locale results whatever the device
		// locale is.
		return new Geocoder(context, Locale.US);
	}

    @Provides
    @Singleton
    ApartmentListDBHelper provideDBHelper() {
        // Uses the static appContext rather than an injected Context; @Singleton means
        // OpenHelperManager.getHelper is called once per graph.
        return OpenHelperManager.getHelper(appContext, ApartmentListDBHelper.class);
    }

    static int versionNumber() {
        // Stays 0 and is returned if the package lookup throws.
        int versionNumber = 0;
        try {
            // Flag 0 asks for no optional package details; only versionCode is read.
            versionNumber = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(),
                    0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Unreachable
        }

        return versionNumber;
    }

    static String versionName() {
        // Stays empty and is returned if the lookup throws NameNotFoundException.
        String version = "";
        try {
            version = appContext.getPackageManager().getPackageInfo(
                    appContext.getPackageName(),
                    0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Unreachable
        }

        return version;
    }
}
