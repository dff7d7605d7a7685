// Stand-in for com.google.android.gms.maps.SupportMapFragment (Google Play services maps): a
// support-library fragment whose view is the map. The view is a plain FrameLayout that draws no
// tiles; GoogleMap gives it camera, projection, markers and taps.
package com.google.android.gms.maps;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class SupportMapFragment extends Fragment {
    /** The argument under which newInstance hands over its GoogleMapOptions. */
    private static final String OPTIONS_KEY = "MapOptions";

    private GoogleMap map;

    public static SupportMapFragment newInstance(GoogleMapOptions options) {
        SupportMapFragment fragment = new SupportMapFragment();
        Bundle arguments = new Bundle();
        arguments.putParcelable(OPTIONS_KEY, options);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Each view gets a new map, starting at the camera of the options in the arguments.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        GoogleMapOptions options = getArguments() == null
                ? null : (GoogleMapOptions) getArguments().getParcelable(OPTIONS_KEY);
        map = new GoogleMap(getActivity(), options == null ? null : options.camera);
        return map.getView();
    }

    @Override
    public void onDestroyView() {
        map = null;
        super.onDestroyView();
    }

    /**
     * The map of the current view; null while the fragment has no view.
     */
    public GoogleMap getMap() {
        return map;
    }
}
