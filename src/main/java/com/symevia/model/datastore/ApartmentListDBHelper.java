/*
 * Opens the app's SQLite database through ORMLite and owns its three tables: favorites, viewed
 * listings and emailed listings. The constructor injects Analytics so that errors while creating
 * or upgrading tables are logged rather than thrown. A fresh install gets all three tables in
 * onCreate, while a database at version 1 gains only the emailed table. DAOs are fetched lazily,
 * cached in fields, and dropped on close.
 */
package com.symevia.model.datastore;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.symevia.ApartmentListModule;
import com.symevia.util.Analytics;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

import javax.inject.Inject;

public class ApartmentListDBHelper extends OrmLiteSqliteOpenHelper {
  private static final String TAG = ApartmentListDBHelper.class.getSimpleName();

  private static final String DATABASE_NAME = "apartmentlist.db";
  /**
   * Raising this number makes the helper call onUpgrade with the old number, so each bump needs a
   * matching case there.
   */
  private static final int DATABASE_VERSION = 2;
  private static SQLiteDatabase.CursorFactory factory = null;

  @Inject
  Analytics analytics;

  // the DAO object we use to access the favorites table
  private Dao<LocalFavorite, String> favoritesDao = null;
  private Dao<ViewedListing, String> viewedDao   = null;
  private Dao<EmailedListing, String> emailedDao = null;

  public ApartmentListDBHelper(Context context) {
    super(context, DATABASE_NAME, factory, DATABASE_VERSION);
    // Fills analytics before the database is first opened, because onCreate and onUpgrade report
    // failures through it.
    ApartmentListModule.getContext().inject(this);
  }

  @Override
  public void close() {
    super.close();
    // Clearing the cached DAOs makes each getter call getDao again once the helper is used after
    // closing.
    favoritesDao = null;
    viewedDao = null;
    emailedDao = null;
  }

  @Override
  public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    // A failure is only logged; if the favorites table fails, the viewed and emailed tables are
    // not attempted.
    try {
      TableUtils.createTable(connectionSource, LocalFavorite.class);
      TableUtils.createTable(connectionSource, ViewedListing.class);
      TableUtils.createTable(connectionSource, EmailedListing.class);
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  @Override
  public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    // Only an old version of 1 is handled; any other value leaves the schema as it is.
    switch (oldVersion) {
      case 1:
        upgradeToVersionTwo(connectionSource);
    }
  }

  private void upgradeToVersionTwo(ConnectionSource connectionSource) {
    try {
      TableUtils.createTable(connectionSource, EmailedListing.class);
    } catch (SQLException sqe) {
      analytics.logCaughtException(TAG, sqe);
    }
  }

  public Dao<LocalFavorite, String> getFavoritesDao() throws SQLException {
    if (favoritesDao == null) {
      favoritesDao = getDao(LocalFavorite.class);
    }
    return favoritesDao;
  }

  public Dao<ViewedListing, String> getViewedDao() throws SQLException {
    if (viewedDao == null) {
      viewedDao = getDao(ViewedListing.class);
    }
    return viewedDao;
  }

  public Dao<EmailedListing, String> getEmailedDao() throws SQLException {
    if (emailedDao == null) {
      emailedDao = getDao(EmailedListing.class);
    }
    return emailedDao;
  }
}
