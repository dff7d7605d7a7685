/*
 * Filter-editing fragment that shows the advanced and sort sections and hides the delete option.
 * newInstance stores the starting filter as JSON in the arguments. onCreateView parses that JSON
 * back into the working filter, or starts from an empty BaseFilter. attachFilterListeners links
 * each option row to a dialog built by a shared DialogGenerator. returnCurrentFilter passes the
 * edited filter to the caller's subject.
 */
package com.symevia.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.symevia.model.filter.BaseFilter;
import com.symevia.model.filter.Filter;
import com.symevia.view.search.DialogGenerator;

import rx.subjects.PublishSubject;

public class FilterFragment extends AbstractFilterFragment {

    private static final String TAG = FilterFragment.class.getSimpleName();

    /**
     * Used by newInstance; called directly, it leaves the arguments empty, so onCreateView starts
     * from an empty BaseFilter.
     */
    @Deprecated
    public FilterFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = super.onCreateView(inflater, container, savedInstanceState);
        Bundle args = getArguments();
        // FILTER_KEY is the key written in newInstance. Missing arguments or a missing
        // key start from an empty BaseFilter.
        if (args != null && args.getString(FILTER_KEY) != null) { // set parameters
            setWorkingFilter(BaseFilter.parseJson(args.getString(FILTER_KEY)));
        } else {
            setWorkingFilter(new BaseFilter());
        }

        // Compared with the superclass layout, this shows the laundry, pets, other and sort rows
        // with their headers, and removes the delete row and its divider from the layout.
        advancedOptionsHeader.setVisibility(View.VISIBLE);
        laundryRow.setVisibility(View.VISIBLE);
        petsRow.setVisibility(View.VISIBLE);
        otherRow.setVisibility(View.VISIBLE);
        sortOptionsHeader.setVisibility(View.VISIBLE);
        sortRow.setVisibility(View.VISIBLE);
        deleteDivider.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        return layout;
    }

    /**
     * Create new FilterFragment, populated with the filters in {@param filter}
     */
    public static FilterFragment newInstance(Filter filter) {
        FilterFragment simpleFragment = new FilterFragment();
        Bundle args = new Bundle();
        // createJson output is exactly what onCreateView reads back with parseJson under the same
        // FILTER_KEY.
        args.putString(FILTER_KEY, filter.createJson());
        simpleFragment.setArguments(args);
        return simpleFragment;
    }

    /**
     * Submits the current filter to {@code onFinishedSubject}.
     */
    public void returnCurrentFilter(PublishSubject<Filter> onFinishedSubject) {
        // The submit step is shared with the superclass; this only exposes it publicly for a given
        // subject.
        submit(onFinishedSubject);
    }

    @Override
    void attachFilterListeners() {
        // The price, bed and bath listeners come from the superclass helper; the rows below are
        // the extras this fragment adds.
        attachPriceBedBathListeners();
        // Setup dialogs and listeners
        final DialogGenerator generator = getDialogGenerator();
        // Each tap builds and shows a new dialog for the matching view, so dialogs are not reused
        // between taps.
        laundryRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createLaundryDialog(laundryView).show();
            }
        });

        petsRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createPetsDialog(petsView).show();
            }
        });

        otherRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createOtherDialog(otherView).show();
            }
        });

        sortRow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                generator.createSortDialog(sortView).show();
            }
        });
    }
}
