/*
 * Shows a price-range dialog with two NumberPickers over one index scale. Index 0 is "Any", stored
 * as the sentinel -1. Indices 1 to 100 stand for 100 to 10000 in steps of 100, and the last is
 * labeled "10000+". Each picker change keeps the pair at least MIN_PRICE_RANGE steps apart unless
 * high is Any, writes both prices to the filter at once, and refreshes the summary text. The
 * button only dismisses.
 */
package com.symevia.view.search;

import android.app.Activity;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.symevia.R;
import com.symevia.model.filter.Filter;
import com.symevia.view.search.presentables.PricePresentable;
import com.google.common.collect.Lists;

import java.util.ArrayList;

public class PriceDialog extends Dialog {

    private final static String TAG = PriceDialog.class.getSimpleName();
    /**
     * Example: low at index 5 (500) forces high to at least index 7 (700).
     */
    private static final int MIN_PRICE_RANGE = 2; // Minimum index distance between low and high price

    /**
     * Stored in the filter when a bound is "Any"; it sits at index 0 of PRICES.
     */
    public static final Integer PRICE_SENTINEL = -1;
    public static final ArrayList<Integer> PRICES = Lists.newArrayList();
    public static final ArrayList<String> PRICE_STRINGS = Lists.newArrayList();

    static {
        int i;
        PRICES.add(PRICE_SENTINEL);
        PRICE_STRINGS.add("Any");
        // Adds 100 prices after the sentinel, so each list holds 101 entries with indices 0 to
        // 100.
        for (i = 100; i <= 10000; i += 100) {
            PRICES.add(i);
            PRICE_STRINGS.add(i == 10000 ? String.format("%d+", i) : String.format("%d", i));
        }
    }


    public PriceDialog(Activity activity, final Filter filter, final TextView textView) {
        super(activity);
        final PricePresentable pricePresentable = new PricePresentable(filter);

        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        final View dialogView = layoutInflater.inflate(R.layout.price_picker, null);
        setContentView(dialogView);

        Button dialogButton = ButterKnife.findById(dialogView, R.id.price_picker_button);
        final NumberPicker low = ButterKnife.findById(dialogView, R.id.low_picker);
        final NumberPicker high = ButterKnife.findById(dialogView, R.id.high_picker);

        setTitle("Price");

        // Both pickers show the same 101 labels, so a picker index equals a PRICES index.
        String[] strings = PRICE_STRINGS.toArray(new String[PRICE_STRINGS.size()]);

        low.setDisplayedValues(strings);
        low.setMaxValue(PRICE_STRINGS.size() - 1);
        low.setMinValue(0);
        low.setWrapSelectorWheel(false);

        try {
            // indexOf maps the stored price back to a picker index, and gives -1 for a price that
            // is not on the list. An IllegalStateException here is swallowed so that building the
            // dialog continues.
            low.setValue((PRICES.indexOf(filter.getPriceLow())));
        } catch (IllegalStateException e) {
            // noop
        }

        high.setDisplayedValues(strings);
        high.setMaxValue(PRICE_STRINGS.size() - 1);
        high.setMinValue(0);
        high.setWrapSelectorWheel(false);

        try {
            high.setValue((PRICES.indexOf(filter.getPriceHigh())));
        } catch (IllegalStateException e) {
            // noop
        }

        // Example: high at index 6 (600) and low moved to 5, so high is pushed to 7 (700). Both
        // bounds are written every time, because high may have just moved.
        low.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                // High at index 0 ("Any") has no maximum, so no low price is too close to it.
                if (high.getValue() != 0 && high.getValue() < newVal + MIN_PRICE_RANGE) {
                    high.setValue(newVal + MIN_PRICE_RANGE);
                }
                filter.setPriceLow(PRICES.get(newVal));
                filter.setPriceHigh(PRICES.get(high.getValue()));
                textView.setText(pricePresentable.present());
            }
        });

        // Example: low at index 5 and high moved to 6, so low is pulled down to 4 (400). When the
        // new high is 0 ("Any"), low is left alone.
        high.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (newVal != 0 && high.getValue() < low.getValue() + MIN_PRICE_RANGE) {
                    low.setValue(high.getValue() - MIN_PRICE_RANGE);
                }
                filter.setPriceLow(PRICES.get(low.getValue()));
                filter.setPriceHigh(PRICES.get(newVal));
                textView.setText(pricePresentable.present());
            }
        });

        // There is no rollback, because the listeners have already written every change into the
        // filter.
        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
