/*
 * Stores a viewed rental in the viewed table, keyed by rental id and stamped with today's date as
 * a yyyy-MM-dd string in the default time zone. The database layer uses the no-argument
 * constructor when it reads rows.
 */
package com.symevia.model.datastore;

import com.symevia.util.DateUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@DatabaseTable(tableName = "viewed")
public class ViewedListing {

    private static final String DATE_FORMAT_STRING = "yyyy-MM-dd";

    @DatabaseField(id = true)
    private String rental_id;

    @DatabaseField
    private String updated_at;

    public ViewedListing() {

    }

    public ViewedListing(String rental_id) {
        this.rental_id = rental_id;
        this.updated_at = DateUtils.format(new Date(), new SimpleDateFormat(DATE_FORMAT_STRING, Locale.US));
    }

    public String getRentalId() {
        return rental_id;
    }
}
