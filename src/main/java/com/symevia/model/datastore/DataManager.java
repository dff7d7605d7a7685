/*
 * Keeps the user's favorite, viewed and emailed listings in the local database and syncs favorites
 * with the server. Favorites are edited locally first and tagged with a pending action;
 * updateAllServerFavorites sends those to the API, and the FavoriteListeners callbacks settle the
 * rows when the server answers. Fetching from the server leads to updateLocalFavorites, which
 * merges the remote list into the local table. After adds, removals and syncs the set of short
 * rental ids is rebuilt, so isFavorite and getNumFavorites answer without a query.
 */
package com.symevia.model.datastore;

import com.android.volley.Response;
import com.symevia.ApartmentListModule;
import com.symevia.api.apartmentlist.FavoritesAPI;
import com.symevia.api.response.FavoritesResponse;
import com.symevia.util.Analytics;
import com.symevia.util.VolleyListeners;
import com.google.common.base.Optional;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;

import java.sql.SQLException;
import java.util.Collection;
import java.util.List;
import java.util.Set;

import javax.inject.Inject;
import javax.inject.Singleton;

@Singleton
public class DataManager {
  private static final String TAG = DataManager.class.getSimpleName();

  @Inject
  Analytics analytics;

  @Inject
  FavoritesAPI favoritesAPI;

  @Inject
  ApartmentListDBHelper dbHelper;

  private FavoriteListeners favoriteListeners;
  /**
   * Short rental ids of favorites not marked for deletion; updateFavoritesCache replaces the whole
   * set, and only clearFavorites edits it in place.
   */
  private Set<String> favoritesIdCache;

  @Inject
  public DataManager() {
    // Inject the analytics, FavoritesAPI, and ApartmentListDBHelper dependencies
    ApartmentListModule.getContext().inject(this);

    // Injection has to come first: FavoriteListeners keeps the analytics reference, and filling
    // the cache reads through dbHelper.
    favoriteListeners = new FavoriteListeners(this, analytics);
    updateFavoritesCache();
  }

  // Favorite methods
  public void addFavorite(String rentalId) {
    try {
      LocalFavorite favorite =
          LocalFavorite.lookupOrCreate(rentalId, dbHelper.getFavoritesDao());

      // If listing was marked for delete, undo that
      if (favorite.getPendingAction() == LocalFavorite.PendingAction.DELETE) {
        favorite.setPendingAction(LocalFavorite.PendingAction.NONE);
      }
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    // Runs even when the database call failed, so the cache mirrors whatever the table now holds.
    updateFavoritesCache();
  }

  public void removeFavorite(String rentalId) {
    try {
      Optional<LocalFavorite> option = LocalFavorite.lookup(rentalId, dbHelper.getFavoritesDao());
      if (option.isPresent()) {
        LocalFavorite favorite = option.get();

        // If we don't have a favorite id, then we can just actually delete it.
        if (favorite.getFavoriteId() == null) {
          LocalFavorite.sweep(rentalId, LocalFavorite.Mode.FORCE, dbHelper.getFavoritesDao());
        } else {
          // otherwise let the pending action mark it for eventual deletion
          favorite.setPendingAction(LocalFavorite.PendingAction.DELETE);
        }
      }
      // Rebuilt after either branch; a row tagged DELETE drops out of the cache because
      // getFavorites skips it.
      updateFavoritesCache();
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  public List<LocalFavorite> getFavorites(Response.Listener<List<LocalFavorite>> listener) {
    // The server request is asynchronous: this call returns the current local list at once, and
    // the listener later receives the list again after the server copy has been merged. Network
    // errors go to the no-op listener.
    favoritesAPI.getFavorites(favoriteListeners.favoritesSuccessListener(listener),
        VolleyListeners.noOpErrorListener(), this);

    return getFavorites();
  }

  public boolean isFavorite(String rentalId) {
    // The cache holds short ids, so the argument is reduced the same way before the lookup.
    return favoritesIdCache.contains(RentalIdHelper.extractShortRentalId(rentalId));
  }

  public void updateAllServerFavorites() {
    try {
      // Selects every row whose pending action is anything other than NONE, meaning a change the
      // server has not yet received.
      List<LocalFavorite> favorites = LocalFavorite.getFavoritesThatAreNot(
          LocalFavorite.PendingAction.NONE, dbHelper.getFavoritesDao());

      // For each favorite that needs to be updated, try to update that specific favorite
      for (LocalFavorite favorite : favorites) {
        // Each call only starts a request; rows are settled later by the callbacks, so the cache
        // rebuilt below still reflects the state before any response.
        updateServerFavorite(favorite);
      }
      updateFavoritesCache();
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  public void updateLocalFavorites(FavoritesResponse serverFavorites) {
    // Both sets rely on Favorite equality by short rental id. For example, local {A, B} and remote
    // {B, C} give C to add, A as a possible deletion and B to merge.
    Set<? extends Favorite> localFavorites = Sets.newHashSet(getFavorites());
    Set<? extends Favorite> remoteFavorites = Sets.newHashSet(serverFavorites.getFavorites().getListings());

    // Process remote favorites without local counterpart
    Set<? extends Favorite> unknownRemoteFavorites = Sets.difference(remoteFavorites, localFavorites);
    addRemoteFavorites(unknownRemoteFavorites);

    // Sync locally deleted favorites (but only for favorites that don't have a pending create)
    Set<? extends Favorite> extraLocalFavorites = Sets.difference(localFavorites, remoteFavorites);
    syncDeletedFavorites(extraLocalFavorites);

    // Update local favorites that also exist remotely
    Set<? extends Favorite> knownFavorites = Sets.intersection(remoteFavorites, localFavorites);
    updateLocalFavorites(knownFavorites);
  }

  public void clearFavorites() {
    try {
      dbHelper.getFavoritesDao().deleteBuilder().delete();
      // The cache is emptied directly because no favorite rows remain.
      favoritesIdCache.clear();
    } catch (SQLException e) {
      analytics.logCaughtException(TAG, e);
    }
  }

  public int getNumFavorites() {
    // Counts distinct short ids, so favorites that share a short id count once.
    return favoritesIdCache.size();
  }

  // ---------------- Viewed methods ----------------

  public boolean addViewed(String rentalID){
    boolean stored = false;
    try{
      // createIfNotExists returns the stored row, whether it was just inserted or already there,
      // so adding the same id again still reports true.
      ViewedListing itemStored = dbHelper.getViewedDao().createIfNotExists(new ViewedListing(rentalID));
      stored = itemStored.getRentalId().equals(rentalID);
    } catch(SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    // False when the database call threw.
    return stored;
  }

  public boolean isViewed(String rentalID){
    boolean found = false;
    try {
      // queryForId returns null when no row has this id, which counts as not viewed.
      ViewedListing listing = dbHelper.getViewedDao().queryForId(rentalID);
      if (listing != null) {
        found = true;
      }
    } catch(SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    return found;
  }

  public void clearViewed() {
    try {
      dbHelper.getViewedDao().deleteBuilder().delete();
    } catch (SQLException e) {
      analytics.logCaughtException(TAG, e);
    }
  }


  // ---------------- Emailed methods ----------------
  public boolean addEmailed(String rentalID){
    boolean stored = false;
    try{
      // Same pattern as addViewed, on the emailed table.
      EmailedListing itemStored = dbHelper.getEmailedDao().createIfNotExists(new EmailedListing(rentalID));
      stored = itemStored.getRentalId().equals(rentalID);
    } catch(SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    return stored;
  }

  public boolean isEmailed(String rentalID){
    boolean found = false;
    try {
      EmailedListing listing = dbHelper.getEmailedDao().queryForId(rentalID);
      if (listing != null) {
        found = true;
      }
    } catch(SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    return found;
  }

  public void clearEmailed() {
    try {
      dbHelper.getEmailedDao().deleteBuilder().delete();
    } catch (SQLException e) {
      analytics.logCaughtException(TAG, e);
    }
  }

  List<LocalFavorite> getFavorites() {
    List<LocalFavorite> localFavorites = Lists.newArrayList();
    try {
      // Rows tagged DELETE are hidden here, so a favorite removed locally leaves the list before
      // the server confirms. On error an empty list is returned.
      localFavorites = LocalFavorite.getFavoritesThatAreNot(
          LocalFavorite.PendingAction.DELETE, dbHelper.getFavoritesDao());
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
    return localFavorites;

  }

  void addRemoteFavorites(Collection<? extends Favorite> remoteFavorites) {
    try {
      for (Favorite remoteFavorite : remoteFavorites) {
        // Stores each favorite that exists only on the server; set difference by short id already
        // left out those present locally.
        LocalFavorite.lookupOrCreate(remoteFavorite, dbHelper.getFavoritesDao());
      }
      updateFavoritesCache();
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  void syncDeletedFavorites(Collection<? extends Favorite> localFavorites) {
    try {
      for (Favorite favorite : localFavorites) {
        String rentalId = favorite.getRentalId();
        Optional<LocalFavorite> lookup =
            LocalFavorite.lookup(rentalId, dbHelper.getFavoritesDao());

        if (lookup.isPresent()) {
          // A row still waiting to be created on the server is kept, since its absence from the
          // server list is expected.
          if (!lookup.get().getPendingAction().equals(LocalFavorite.PendingAction.CREATE)) {
            LocalFavorite.sweep(rentalId, LocalFavorite.Mode.FORCE, dbHelper.getFavoritesDao());
          }
        }
      }
      updateFavoritesCache();
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  void updateLocalFavorites(Set<? extends Favorite> knownFavorites) {
    try {
      for (Favorite favorite : knownFavorites) {
        Optional<LocalFavorite> localCopy =
            LocalFavorite.lookup(favorite.getRentalId(), dbHelper.getFavoritesDao());

        if (localCopy.isPresent()) {
          // Merging happens only when the row still exists; this method does not rebuild the
          // cache.
          localCopy.get().merge(favorite);
        }
      }
    } catch (SQLException e) {
      e.printStackTrace();
    }
  }

  private void updateServerFavorite(LocalFavorite favorite) throws SQLException {
    switch (favorite.getPendingAction()) {
      case CREATE:
        // CREATE sends the rental id and notes; on success the callback stores the server id and
        // clears the pending action.
        favoritesAPI.createFavorite(favorite.getRentalId(), favorite.getNotes(),
            favoriteListeners.createSuccessListener(favorite),
            favoriteListeners.logVolleyErrorListener(LocalFavorite.PendingAction.CREATE));
        break;
      case DELETE:
        // DELETE addresses the favorite by its server id; a 400 reporting that the favorite is
        // gone is handled by badRequestAwareErrorListener.
        favoritesAPI.deleteFavorite(favorite.getFavoriteId(),
            favoriteListeners.deleteSuccessListener(favorite, dbHelper.getFavoritesDao()),
            favoriteListeners.badRequestAwareErrorListener(favorite.getRentalId(),
                dbHelper.getFavoritesDao()));
        break;
      case NONE:
        // The query in updateAllServerFavorites excludes rows tagged NONE, so reaching this case
        // is only logged.
        analytics.logWarn(TAG, "Received action, which should have been filtered");
        break;
    }
  }

  // ---------------- Cache Refresh methods ----------------
  /**
   * Updates the cache of favorites
   */
  private void updateFavoritesCache() {
    Set<String> favorites = Sets.newHashSet();
    for (LocalFavorite listing : getFavorites()) {
      favorites.add(listing.getShortRentalId());
    }

    // The new set replaces the field in one assignment instead of mutating the old set.
    favoritesIdCache = favorites;
  }
}
