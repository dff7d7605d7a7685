package com.symevia.model.datastore;

import com.symevia.ApartmentListModule;
import com.symevia.model.listing.SearchPin;
import com.symevia.util.Analytics;
import com.symevia.util.DateUtils;
import com.google.common.base.Optional;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import javax.inject.Inject;

/**
 * One row per favorited rental, keyed by the short rental id; pending_action records the local
 * change still to be synced.
 */
@DatabaseTable(tableName = "favorites")
public class LocalFavorite extends Favorite {

    private static final String TAG = LocalFavorite.class.getSimpleName();

    // Column names used in queries and updates

    private static final String FAVORITE_ID = "favorite_id";

    private static final String LONG_RENTAL_ID = "long_rental_id";

    // UTC timestamp format used for updated_at, always formatted with the US locale
    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd'T'HH:mm:ss'Z'";

    private static final String NOTES = "notes";

    private static final String PENDING_ACTION = "pending_action";

    private static final String UPDATED_AT = "updated_at";

    @Inject
    ApartmentListDBHelper dbHelper;

    @Inject
    Analytics analytics;

    // Geographic position of the associated rental
    @DatabaseField
    private float lat;
    @DatabaseField
    private float lon;

    // Change queued locally that still has to be synced with the remote data store
    @DatabaseField(index = true)
    private String pending_action = PendingAction.CREATE.toString();

    // This is the id used to search for the object. For consistency in key/value, we use only the short form version.
    @DatabaseField(id = true)
    private String short_rental_id;

    // The full id of the rental; short_rental_id is the part of it before the first '-'
    @DatabaseField(index = true)
    private String long_rental_id;

    // Optional user notes
    @DatabaseField
    private String notes;

    // Favorite id given to us by the server; not interchangeable with short_rental_id
    @DatabaseField(index = true)
    private Integer favorite_id;

    // When was this favorite last modified
    @DatabaseField
    private String updated_at;

    /**
     * No-argument constructor used when instances are created by the database layer
     * or by Dagger; injects the members of this object.
     */
    LocalFavorite() {
        ApartmentListModule.getContext().inject(this);
    }

    /**
     * Built from a server copy, so nothing is pending. lat and lon are not copied and stay 0.
     */
    public LocalFavorite(Favorite favorite) {
        this.short_rental_id = favorite.getShortRentalId();
        this.long_rental_id = favorite.getRentalId();
        this.notes = favorite.getNotes();

        this.pending_action = PendingAction.NONE.toString();

        this.updated_at = favorite.getUpdatedAt();
        this.favorite_id = favorite.getFavoriteId();
    }

    /**
     * A locally created favorite keeps the CREATE default for pending_action. updated_at is now,
     * in UTC, in DATE_FORMAT_STRING.
     */
    public LocalFavorite(String rentalId) {

        this.short_rental_id = RentalIdHelper.extractShortRentalId(rentalId);
        this.long_rental_id = rentalId;

        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        this.updated_at = DateUtils.format(new Date(), sdf);
    }

    /**
     * If a row with the same short id exists, it is returned unchanged and the new values are
     * discarded.
     */
    public static LocalFavorite lookupOrCreate(String rentalId, Dao<LocalFavorite, String> dao)
            throws SQLException {
        return dao.createIfNotExists(new LocalFavorite(rentalId));
    }

    public static LocalFavorite lookupOrCreate(Favorite favorite, Dao<LocalFavorite, String> dao)
            throws SQLException {
        return dao.createIfNotExists(new LocalFavorite(favorite));
    }

    /**
     * Takes a long or short id, because a short id contains no '-' and passes through extraction
     * unchanged. Returns absent when no row matches.
     */
    public static Optional<LocalFavorite> lookup(String rentalId, Dao<LocalFavorite, String> dao)
            throws SQLException {
        return Optional.fromNullable(dao.queryForId(RentalIdHelper.extractShortRentalId(rentalId)));
    }

    public enum Mode {
        SAFE,
        FORCE
    }

    /**
     * FORCE deletes the row whatever its state. SAFE deletes only a row whose pending action is
     * DELETE. A missing row is a no-op.
     */
    public static void sweep(String rentalId, Mode mode, Dao<LocalFavorite, String> dao)
            throws SQLException {
        DeleteBuilder<LocalFavorite, String> deleteBuilder = dao.deleteBuilder();
        Where<LocalFavorite, String> where = deleteBuilder.where();
        where.idEq(RentalIdHelper.extractShortRentalId(rentalId));
        if (mode.equals(Mode.SAFE)) {
            // Only delete the record if its deletion is pending
            where.and().eq(PENDING_ACTION, PendingAction.DELETE);
        }
        // There will never be two records
        deleteBuilder.delete();
    }

    /**
     * Newest first. updated_at is text, so this matches time order only for values in one
     * fixed-width format.
     */
    public static List<LocalFavorite> getFavoritesThatAreNot(PendingAction actionToIgnore, Dao<LocalFavorite, String> dao)
            throws SQLException {
        QueryBuilder<LocalFavorite, String> queryBuilder = dao.queryBuilder();
        queryBuilder.where().not().eq(PENDING_ACTION, actionToIgnore);
        queryBuilder.orderBy(UPDATED_AT, false);
        return queryBuilder.query();
    }

    public SearchPin getPin() {
        return new SearchPin(long_rental_id, lat, lon);
    }

    public PendingAction getPendingAction() {
        // Throws IllegalArgumentException if the column holds a name that is not in PendingAction.
        return PendingAction.valueOf(pending_action);
    }

    /**
     * Writes to the database only. The field on this instance is not changed, so getPendingAction
     * here still returns the old value.
     */
    public void setPendingAction(PendingAction action) {
        updateField(PENDING_ACTION, action);
    }

    public void setFavoriteId(Integer favoriteId) {
        updateField(FAVORITE_ID, favoriteId);
    }

    /**
     * Copies a server favorite into this row according to the local pending action. CREATE becomes
     * NONE and takes notes, updated_at and rental id. DELETE and NONE take the same three columns.
     * UPDATE keeps the local notes. favorite_id is never merged. The switch reads the in-memory
     * action, which a setter on this instance does not refresh.
     */
    public void merge(Favorite favorite) throws SQLException {
        UpdateBuilder<LocalFavorite, String> updateBuilder = dbHelper.getFavoritesDao().updateBuilder();
        updateBuilder.where().idEq(short_rental_id);
        // The cases fall through on purpose: each one also applies the updates of the cases below it
        switch (getPendingAction()) {
            case CREATE:
                // The pending create is cleared
                updateBuilder.updateColumnValue(PENDING_ACTION, PendingAction.NONE.toString());
            case DELETE:
            case NONE:
                updateBuilder.updateColumnValue(NOTES, favorite.getNotes());
            case UPDATE:
                updateBuilder.updateColumnValue(UPDATED_AT, favorite.getUpdatedAt());
                updateBuilder.updateColumnValue(LONG_RENTAL_ID, favorite.getRentalId());
        }
        // There will never be two records
        updateBuilder.update();
    }

    /**
     * User changes to a favorite must be kept in a pending state and applied to the server later.
     */
    public enum PendingAction {
        CREATE, UPDATE, DELETE, NONE
    }

    // todo add checks if field type is the same as in object
    private final void updateField(String fieldName, Object newValue) {
        try {
            UpdateBuilder<LocalFavorite, String> updateBuilder = dbHelper.getFavoritesDao().updateBuilder();
            updateBuilder.where().idEq(short_rental_id);
            updateBuilder.updateColumnValue(fieldName, newValue);
            updateBuilder.update();
        } catch (SQLException e) {
            analytics.logCaughtException(TAG, e);
        }
    }

    @Override
    public String getNotes() {
        return notes;
    }

    @Override
    public String getUpdatedAt() {
        return updated_at;
    }

    @Override
    public Integer getFavoriteId() {
        return favorite_id;
    }

    @Override
    public String getRentalId() {
        return long_rental_id;
    }

    @Override
    public String toString() {
        return String.format("{id = %s, updated = %s}", long_rental_id, updated_at);
    }

}
