/*
 * Base type for favorites, with equality and hashing by short rental id, so different Favorite
 * subclasses with the same short id match in sets.
 */
package com.symevia.model.datastore;

public abstract class Favorite {

  public abstract String getNotes();

  public abstract Integer getFavoriteId();

  public abstract String getRentalId();

  public abstract String getUpdatedAt();

  protected String getShortRentalId() {
    return RentalIdHelper.extractShortRentalId(getRentalId());
  }

  @Override
  public boolean equals(Object o) {
    boolean same;
    if (this == o) {
      same = true;
    } else if (o == null || !Favorite.class.isInstance(o)) {
      same = false;
    } else {
      Favorite that = (Favorite) o;
      same = getShortRentalId().equals(that.getShortRentalId());
    }
    return same;
  }

  @Override
  public int hashCode() {
    return getShortRentalId().hashCode();
  }
}
