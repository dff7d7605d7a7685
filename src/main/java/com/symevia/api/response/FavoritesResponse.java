/*
 * Maps the favorites response JSON into plain objects: a Favorites wrapper holding an update time,
 * a share link and an array of ServerFavorite entries, each a Favorite subclass that serves its
 * server fields through the Favorite getters. Fields are filled by reflection, so their names must
 * match the response keys. The getters return whatever was parsed, or null when a key is absent.
 */
package com.symevia.api.response;

import com.symevia.model.datastore.Favorite;
import com.symevia.model.datastore.RentalIdHelper;
import com.symevia.model.listing.SRPListing;

/**
 * Holds the result of Favorited properties.
 */
public class FavoritesResponse {

  /** The auth_token returned with the response. */
  private String auth_token;
  private Favorites favorites;

  public Favorites getFavorites() {
    return favorites;
  }

  /**
   * An object the server returns for a single Favorite listing.
   */
  public static class ServerFavorite extends Favorite {
    private Integer id;
    private String notes;
    private String rental_id;
    private String type;
    private String updated_at;
    private SRPListing listing;
    private Boolean active;

    @Override
    public String getRentalId() {
      return rental_id;
    }

    @Override
    public String getShortRentalId() {
      // The short id is derived from the full rental_id through RentalIdHelper on each call rather
      // than stored.
      return RentalIdHelper.extractShortRentalId(rental_id);
    }

    @Override
    public String getNotes() {
      return notes;
    }

    @Override
    public String getUpdatedAt() {
      return updated_at;
    }

    public String getType() {
      return type;
    }

    public Boolean active() {
      // The value is boxed, so it is null when the server omits active, and unboxing that null
      // would throw.
      return active;
    }

    @Override
    public Integer getFavoriteId() {
      return id;
    }

    public SRPListing getListing() {
      return listing;
    }
  }

  /**
   * An object the server returns for a list of Favorites.
   */
  public static class Favorites {

    private String updated_at;
    private String share_url;
    /**
     * The JSON key is list, and getListings returns the array as parsed, or null if the key is
     * missing.
     */
    private ServerFavorite[] list;

    public String getUpdatedAt() {
      return updated_at;
    }

    public String getShareUrl() {
      return share_url;
    }

    public ServerFavorite[] getListings() {
      return list;
    }
  }
}
