/*
 * Builds the search-filter dialogs for one Filter, and each dialog updates a caller's TextView
 * through a Presentable that reads the filter live. The sort dialog is single-choice: a tap writes
 * the sort method straight into the filter, refreshes the text and dismisses. The multi-choice
 * dialogs share createDialog, which edits a copy of the filter's EnumSet and writes it back only
 * on Done. The constructor injects analytics through the module's object graph.
 */
package com.symevia.view.search;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.model.filter.Filter;
import com.symevia.model.filter.FilterEnum;
import com.symevia.util.Analytics;
import com.symevia.view.search.presentables.BathroomsPresentable;
import com.symevia.view.search.presentables.BedroomsPresentable;
import com.symevia.view.search.presentables.LaundryPresentable;
import com.symevia.view.search.presentables.OtherPresentable;
import com.symevia.view.search.presentables.PetsPresentable;
import com.symevia.view.search.presentables.Presentable;
import com.symevia.view.search.presentables.SortPresentable;

import java.util.EnumSet;

import javax.inject.Inject;

public class DialogGenerator {

    private final static String TAG = DialogGenerator.class.getSimpleName();
    private final Activity activity;
    private final Filter filter;

    /**
     * Set by the inject call in the constructor rather than passed in.
     */
    @Inject Analytics analytics;

    public DialogGenerator(Activity activity, Filter filter) {
        // Injection runs before the final fields are assigned, and it only fills the annotated
        // analytics field.
        ApartmentListModule.getContext().inject(this);
        this.activity = activity;
        this.filter = filter;
    }

    /**
     * Shows one button per sort method. Tapping a button applies that method immediately, so this
     * dialog needs no Done button.
     */
    public AlertDialog createSortDialog(final TextView textView) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle("Sort Method");
        LayoutInflater inflater = activity.getLayoutInflater();
        LinearLayout list = (LinearLayout) inflater.inflate(R.layout.search_dialog_scaffold, null);
        // Read once at build time. It only decides which button starts out highlighted.
        Filter.SortMethod selectedItem = filter.getSortMethod();
        final Presentable presentable = new SortPresentable(filter);

        builder.setView(list);
        // Cancel leaves the sort method as it was but still rewrites the TextView from the
        // filter's current state.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                textView.setText(presentable.present());
            }
        });

        // The dialog is created before the buttons exist so that each button's listener can
        // dismiss it. Buttons added to list afterwards still show, because list is the same view
        // object given to setView.
        final AlertDialog dialog = builder.create();

        for (final Filter.SortMethod sortMethod : Filter.SortMethod.values()) {
            final Button button = (Button) inflater.inflate(R.layout.search_dialog_item, null);

            button.setText(sortMethod.getDescription());
            button.setSelected(sortMethod.equals(selectedItem));

            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    filter.setSortMethod(sortMethod);
                    textView.setText(presentable.present());
                    dialog.dismiss();
                }
            });

            list.addView(button);
        }

        return dialog;
    }

    /**
     * Each multi-choice dialog passes the filter's own EnumSet, not a copy, so that Done can
     * overwrite it in place.
     */
    public AlertDialog createBedroomsDialog(final TextView textView) {
        return createDialog(textView, "Bedrooms", Filter.Bedroom.values(), filter.getBedrooms(), new BedroomsPresentable(filter));
    }

    public AlertDialog createBathroomsDialog(final TextView textView) {
        return createDialog(textView, "Bathrooms", Filter.Bathroom.values(), filter.getBathrooms(), new BathroomsPresentable(filter));
    }

    public AlertDialog createLaundryDialog(final TextView textView) {
        return createDialog(textView, "Laundry", Filter.Laundry.values(), filter.getLaundry(), new LaundryPresentable(filter));
    }

    public AlertDialog createPetsDialog(final TextView textView) {
        return createDialog(textView, "Pets", Filter.Pet.values(), filter.getPets(), new PetsPresentable(filter));
    }

    public AlertDialog createOtherDialog(final TextView textView) {
        return createDialog(textView, "Additional Options", Filter.OtherFilters.values(), filter.getOtherFilters(), new OtherPresentable(filter));
    }

    /**
     * E must be an Enum so it can live in an EnumSet, and a FilterEnum so getDescription can label
     * its button. An empty set means "Any".
     */
    private <E extends Enum<E> & FilterEnum> AlertDialog createDialog(final TextView textView, String dialogName, final E[] enumValues,
                                                                      final EnumSet<E> filterItems, final Presentable presentable) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(activity);

        builder.setTitle(dialogName);
        LayoutInflater inflater = activity.getLayoutInflater();
        final LinearLayout list = (LinearLayout) inflater.inflate(R.layout.search_dialog_scaffold, null);
        // The copy lets Cancel discard every toggle. The EnumSet overload of copyOf also accepts
        // an empty set, which is the "Any" case.
        final EnumSet<E> workingItems = EnumSet.copyOf(filterItems);

        final Button anyButton = (Button) inflater.inflate(R.layout.search_dialog_item, null);
        anyButton.setText("Any");
        anyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every child, including Any itself, then reselects Any. Example: with Cats
                // and Dogs picked, tapping Any empties workingItems, so Done stores an empty set.
                for (int i = 0; i < list.getChildCount(); i++) {
                    ((Button) list.getChildAt(i)).setSelected(false);
                }
                workingItems.clear();
                anyButton.setSelected(true);
            }
        });
        // Any starts highlighted exactly when the filter holds no items.
        anyButton.setSelected(workingItems.isEmpty());
        list.addView(anyButton);

        for (final E enumValue : enumValues) {
            final Button button = (Button) inflater.inflate(R.layout.search_dialog_item, null);

            button.setText(enumValue.getDescription());
            button.setSelected(workingItems.contains(enumValue));

            button.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Any is cleared even when this tap turns the option off. Turning off the last
                    // option therefore leaves nothing highlighted, with workingItems empty.
                    anyButton.setSelected(false);
                    button.setSelected(!button.isSelected());

                    // Keeps workingItems in step with the button's new selected state.
                    if (button.isSelected()) {
                        if (!workingItems.contains(enumValue)) {
                            workingItems.add(enumValue);
                        }
                    } else {
                        if (workingItems.contains(enumValue)) {
                            workingItems.remove(enumValue);
                        }
                    }
                }
            });

            list.addView(button);
        }

        builder.setView(list);
        builder.setPositiveButton("Done", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // Replaces the contents of the filter's set in place, so the filter keeps the same
                // set object. The summary is refreshed afterwards so it reads the new values.
                filterItems.clear();
                for (E item : workingItems) {
                    filterItems.add(item);
                }
                textView.setText(presentable.present());
            }
        });
        // Doing nothing here drops workingItems and leaves the filter's set unchanged.
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                // let the dialog return
            }
        });

        return builder.create();
    }
}
