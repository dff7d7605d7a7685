/*
 * Maps one row of the emailed table, keyed by rental id, recording that a listing was emailed.
 */
package com.symevia.model.datastore;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "emailed")
public class EmailedListing {
  /**
   * Primary key, so one row per rental id.
   */
  @DatabaseField(id = true)
  private String rental_id;

  // ORMLite needs a no-arg constructor
  public EmailedListing() {
  }

  public EmailedListing(String rentalID) {
    this.rental_id = rentalID;
  }

  public String getRentalId() {
    return rental_id;
  }
}
