/*
 * Builds the Volley callbacks for the favorites API calls that DataManager makes. The success
 * listeners settle a local favorite once the server answers: a created favorite receives its
 * server id and loses its pending action, and a deleted one is swept from the table. The
 * bad-request listener treats a 400 reporting a missing favorite as a finished delete. The
 * list-fetch listener merges the server list through DataManager and then hands the caller the
 * refreshed local list.
 */
package com.symevia.model.datastore;

import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.api.response.BadRequestFavoritesReponse;
import com.symevia.api.response.CreateFavoriteResponse;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.api.response.SimpleResponse;
import com.symevia.util.Analytics;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

class FavoriteListeners {
  private static final String TAG = FavoriteListeners.class.getSimpleName();
  private DataManager dataManager;
  private Analytics analytics;

  public FavoriteListeners(DataManager dataManager, Analytics analytics) {
    this.dataManager = dataManager;
    this.analytics = analytics;
  }

  public Response.Listener<CreateFavoriteResponse> createSuccessListener(
      final LocalFavorite favorite) {
    return new Response.Listener<CreateFavoriteResponse>() {

      @Override
      public void onResponse(CreateFavoriteResponse createFavoriteResponse) {
        // A response that reports failure leaves the favorite tagged CREATE, so a later
        // updateAllServerFavorites sends it again.
        if (!createFavoriteResponse.success()) {
          analytics.logWarn(TAG, "Unable to create favorite on server");
        } else {
          // This server id is needed later, because deleteFavorite addresses the favorite by it.
          favorite.setFavoriteId(createFavoriteResponse.getId());
          favorite.setPendingAction(LocalFavorite.PendingAction.NONE);
        }
      }
    };
  }

  public Response.Listener<SimpleResponse> deleteSuccessListener(
      final LocalFavorite favorite, final Dao<LocalFavorite, String> dao) {
    return new Response.Listener<SimpleResponse>() {

      @Override
      public void onResponse(SimpleResponse simpleResponse) {
        // On success the local row is swept; when the server reports failure the row keeps its
        // DELETE tag for a later sync.
        if (!simpleResponse.postedSuccessfully()) {
          analytics.logWarn(TAG, "Unable to delete favorite from server");
        } else {
          try {
            LocalFavorite.sweep(favorite.getRentalId(), LocalFavorite.Mode.SAFE, dao);
          } catch (SQLException sqe) {
            analytics.logCaughtException(TAG, sqe);
          }
        }
      }
    };
  }

  public Response.ErrorListener badRequestAwareErrorListener(final String rentalId,
                                                             final Dao<LocalFavorite, String> dao) {
    return new Response.ErrorListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // networkResponse is null when no HTTP response arrived, as with a timeout, and that case
        // goes straight to logError.
        NetworkResponse netResponse = volleyError.networkResponse;

        // Is the exception a Bad Request response?
        if (netResponse != null && netResponse.statusCode == 400) {
          // Stays 0 when the body is missing, empty or not valid JSON.
          int responseCode = 0;
          if (netResponse.data != null) {
            try {
              // Decodes the body with the platform default charset before parsing.
              BadRequestFavoritesReponse response = new Gson().fromJson(
                  new String(volleyError.networkResponse.data), BadRequestFavoritesReponse.class);

              // An empty body parses to null.
              if (response != null) {
                responseCode = response.getErrorCode();
              }
            } catch (JsonSyntaxException jse) {
              analytics.logCaughtException(TAG, jse);
            }
          }

          // For example, a 400 whose body carries FAVORITE_DOES_NOT_EXIST_CODE ends in a local
          // sweep, while a 400 with any other code is logged.
          if (responseCode == BadRequestFavoritesReponse.FAVORITE_DOES_NOT_EXIST_CODE) {
            try {
              // Favorite doesn't exist, so delete it locally. It doesn't actually count as an error.
              LocalFavorite.sweep(rentalId, LocalFavorite.Mode.SAFE, dao);
            } catch (SQLException sqe) {
              analytics.logCaughtException(TAG, sqe);
            }
          } else {
            logError(LocalFavorite.PendingAction.DELETE, volleyError);
          }
        } else {
          logError(LocalFavorite.PendingAction.DELETE, volleyError);
        }
      }
    };
  }

  public Response.ErrorListener logVolleyErrorListener(final LocalFavorite.PendingAction action) {
    return new Response.ErrorListener() {

      @Override
      public void onErrorResponse(VolleyError volleyError) {
        // Only logs; the favorite keeps its pending action for the next sync.
        logError(action, volleyError);
      }
    };
  }

  private void logError(LocalFavorite.PendingAction action, VolleyError volleyError) {
    // The message reads "Unable to" followed by the action's string form.
    analytics.logWarn(TAG, String.format("Unable to %s.", action), volleyError.getMessage());
  }

  public Response.Listener<FavoritesResponse> favoritesSuccessListener(
      final Response.Listener<List<LocalFavorite>> listener) {
    return new Response.Listener<FavoritesResponse>() {
      @Override
      public void onResponse(FavoritesResponse favoritesResponse) {
        // The merge must finish before the favorites are read, so the listener gets a list that
        // includes the server's changes.
        dataManager.updateLocalFavorites(favoritesResponse);
        listener.onResponse(dataManager.getFavorites());
      }
    };
  }
}
