/*
 * Builds a map fragment from GoogleMapOptions and reports once, through an Rx Observer, whether
 * its map came up. create() stores the options in the arguments and keeps the observer in a field.
 * onActivityCreated then calls onNext with the result of getMap(). The observer never gets
 * onCompleted or onError, only onNext.
 */
package com.symevia.model;

import android.os.Bundle;

import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.SupportMapFragment;

import rx.Observer;

/**
 * A SupportMapFragment that tells its creator when its map can be used: once its view exists it
 * emits true if getMap() returns a map, false if not. It emits again each time it is added anew.
 */
public class NotifyingSupportMapFragment extends SupportMapFragment {

    /**
     * Only set by create(). It lives in a plain field, not in the arguments, so it is lost when
     * the fragment is rebuilt.
     */
    private Observer<Boolean> mapReadyObserver;

    /**
     * Required by the FragmentManager to recreate the fragment. A recreated fragment has no
     * observer and tells no one.
     */
    public NotifyingSupportMapFragment() {
    }

    public static NotifyingSupportMapFragment create(GoogleMapOptions options,
                                                     Observer<Boolean> mapReady) {
        NotifyingSupportMapFragment fragment = new NotifyingSupportMapFragment();
        // SupportMapFragment.newInstance hands the options to a map fragment through its
        // arguments; the same arguments give them to this subclass.
        fragment.setArguments(SupportMapFragment.newInstance(options).getArguments());
        fragment.mapReadyObserver = mapReady;
        return fragment;
    }

    /**
     * By this point the fragment's view exists, so getMap() gives its final answer for this
     * attach.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (mapReadyObserver != null) {
            mapReadyObserver.onNext(getMap() != null);
        }
    }
}
