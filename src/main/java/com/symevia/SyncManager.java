/*
 * Toggles whether a rental is a favorite and broadcasts each change. onFavoriteAction checks
 * DataManager, then either removes the id or adds it and sends the matching analytics event.
 * Subscribers get the id on the Android main thread.
 */
package com.symevia;

import com.symevia.activity.MyFavoritesActivity;
import com.symevia.model.datastore.DataManager;
import com.symevia.util.Analytics;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.subjects.PublishSubject;

@Singleton
public class SyncManager {
    private static final String TAG = SyncManager.class.getSimpleName();

    @Inject DataManager dataManager;
    @Inject Analytics analytics;

    private PublishSubject<String> favoriteObservable = PublishSubject.create();

    @Inject
    public SyncManager() {
        ApartmentListModule.getContext().inject(this);
        analytics.syncPushEnabled();
    }
    
    public void onFavoriteAction(String rentalId) {
        if (dataManager.isFavorite(rentalId)) {
            analytics.sendEvent(MyFavoritesActivity.FAVORITES_SCREEN, Analytics.UNFAVORITE);
            dataManager.removeFavorite(rentalId);
        }
        else {
            analytics.sendConversionEvent(MyFavoritesActivity.FAVORITES_SCREEN, Analytics.CREATE_FAVORITE);
            dataManager.addFavorite(rentalId);
        }

        // This emits after the store update in both branches, so subscribers that query
        // DataManager see the new state. The id alone does not tell which way it changed.
        favoriteObservable.onNext(rentalId);
     }

    public Observable<String> getFavoriteObservable() {
        return favoriteObservable.observeOn(AndroidSchedulers.mainThread());
    }
}
