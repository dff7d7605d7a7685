/*
 * Looks up place names in a read-only SQLite database that SQLiteAssetHelper supplies from the
 * app's assets, and feeds the matches to a list as the user types. The constructor opens the
 * database once and keeps the handle. LocationAdapter's filtering passes the typed text to
 * getLocations, which returns a cursor of up to 100 names. Each name is then bound into a
 * single-line list row.
 */
package com.symevia.model;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.readystatesoftware.sqliteasset.SQLiteAssetHelper;

public class LocationsDatabase extends SQLiteAssetHelper {

    private static final String DATABASE_NAME = "locations";
    private static final int DATABASE_VERSION = 1;

    private final Activity activityContext;
    private final SQLiteDatabase db;

    public LocationsDatabase(Activity activityContext) {
        super(activityContext, DATABASE_NAME, null, DATABASE_VERSION);
        this.activityContext = activityContext;
        // Opened once here so that every later query reuses the same handle.
        this.db = getReadableDatabase();
    }

    public CursorAdapter getAdapter() {
        return new LocationAdapter();
    }

    public Cursor getLocations(String input) {
        // rowid is aliased to _id because CursorAdapter needs a column of that name; typing "San"
        // searches name like "San%", with the most populous places first.
        Cursor c = db.rawQuery("select rowid _id,name from locations where name like ? order by population desc limit 100", new String[] { input + "%" });
        // Positions the cursor on its first row before handing it out.
        c.moveToFirst();
        return c;
    }

    class LocationAdapter extends CursorAdapter implements View.OnClickListener {
        
        public LocationAdapter() {
            // Starts with no cursor and flag 0; rows arrive only after filtering runs
            // runQueryOnBackgroundThread.
            super(activityContext, null, 0);

        }

        @Override
        public Cursor runQueryOnBackgroundThread(CharSequence constraint) {
            // A null constraint becomes a fixed placeholder prefix, so toString is never called on
            // null.
            String query = (constraint != null) ? constraint.toString() : "@@@@";
            return getLocations(query);
        }

        @Override
        public String convertToString(Cursor cursor) {
            // The name column is the text the filter reports for a chosen row.
            final int columnIndex = cursor.getColumnIndexOrThrow("name");
            return cursor.getString(columnIndex);
        }

        @Override
        public View newView(Context context, Cursor cursor, ViewGroup viewGroup) {
            final LayoutInflater inflater = LayoutInflater.from(context);
            return inflater.inflate(android.R.layout.simple_list_item_1, null);
        }

        @Override
        public void bindView(View view, Context context, Cursor cursor) {
            final int nameIndex = cursor.getColumnIndexOrThrow("name");
            final TextView textView = (TextView) view;
            textView.setText(cursor.getString(nameIndex));
        }

        @Override
        public void onClick(View view) {
            InputMethodManager imm = (InputMethodManager) activityContext.getSystemService( Context.INPUT_METHOD_SERVICE);
            // Toggles the soft keyboard, which hides it if it is showing.
            imm.toggleSoftInput(0, 0);
        }
    }
}
