/*
 * Sends requests to list, create and delete favorites onto the inherited Volley queue. Every
 * failure listener is wrapped in AuthErrorListener in BACKGROUND mode.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.request.CreateFavoriteRequest;
import com.symevia.api.request.DeleteFavoriteRequest;
import com.symevia.api.request.FavoritesRequest;
import com.symevia.api.response.CreateFavoriteResponse;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.api.response.SimpleResponse;
import com.symevia.util.Analytics;
import com.symevia.util.AuthErrorListener;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.json.JSONException;

@Singleton
public class FavoritesAPI extends RequestQueueManager {

    private static final String TAG = FavoritesAPI.class.getSimpleName();
    /**
     * Used only in createFavorite's JSONException handler.
     */
    @Inject Analytics analytics;

    @Inject
    public FavoritesAPI() {
        ApartmentListModule.getContext().inject(this);
    }

    public void getFavorites(Response.Listener<FavoritesResponse> successListener,
                             Response.ErrorListener failureListener, Object tag) {
        // Cancels any earlier request with the same tag, so only the latest fetch per tag can
        // deliver. Volley's cancelAll rejects a null tag with IllegalArgumentException.
        cancelRequestsForTag(tag);

        FavoritesRequest request = new FavoritesRequest(successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        request.setTag(tag);

        requestQueue.add(request);
    }

    /**
     * A JSONException while building the request is logged and nothing is queued, so neither
     * listener runs.
     */
    public void createFavorite(String rentalId, String notes, Response.Listener<CreateFavoriteResponse> successListener,
                               Response.ErrorListener failureListener) {
        try {
            CreateFavoriteRequest request = new CreateFavoriteRequest(rentalId, notes, successListener,
                    new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));

            requestQueue.add(request);
        } catch (JSONException jse) {
            analytics.logCaughtException(TAG, jse);
        }
    }

    /**
     * Untagged, so a queued delete cannot be cancelled through cancelRequestsForTag.
     */
    public void deleteFavorite(Integer favoriteId, Response.Listener<SimpleResponse> successListener,
                               Response.ErrorListener failureListener) {
        DeleteFavoriteRequest request = new DeleteFavoriteRequest(favoriteId, successListener,
                new AuthErrorListener(failureListener, AuthErrorListener.UpdateMode.BACKGROUND));
        requestQueue.add(request);
    }
}
