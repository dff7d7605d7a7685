package com.symevia.api;

import android.location.Address;
import android.location.Geocoder;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.symevia.ApartmentListModule;
import com.symevia.api.request.GeocodeRequest;
import com.symevia.util.Analytics;
import com.google.android.gms.maps.model.LatLng;
import com.google.common.base.Optional;

import java.io.IOException;
import java.util.List;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Geocode (convert from string to LatLng) using native and web android interfaces. Accepts a
 * String and returns an LatLng, asynchronously as an Observable.
 *
 * Results are observed on the main thread.
 */
public class GeocodeAPI {
    /**
     * Maximum retries for Geocode Volley Request: with the timeouts below, an unanswered request
     * fails after 17.5 seconds.
     */
    private static final int MAX_RETRIES = 2;

    /**
     * Timeout for Geocode Volley Request.
     */
    private static final int TIMEOUT_ms = 2500;

    private static final String TAG = GeocodeAPI.class.getSimpleName();
    /**
     * US geographic bounds
     */
    private static final double US_WESTERNMOST_LONG = -167;
    /**
     * The box spans latitude 18 to 72 and longitude -167 to -66, where negative means west. It is
     * passed to the native geocoder as the lower-left corner, then the upper-right corner.
     */
    private static final double US_EASTERNMOST_LONG = -66;
    private static final double US_NORTHERNMOST_LAT = 72;
    private static final double US_SOUTHERNMOST_LAT = 18;

    @Inject RequestQueue requestQueue;
    @Inject Geocoder geocoder;
    @Inject Analytics analytics;

    @Inject
    public GeocodeAPI() {
        ApartmentListModule.getContext().inject(this);
    }


    /**
     * Create an observable that will provide a geocode for a specified location name.
     *
     * The observable subscribes on a new thread and delivers on the main thread.
     *
     * @param query name of place to geocode
     * @return Observable with a LatLng for that location.
     */
    public Observable<LatLng> geocodeObservable(final String query) {
        // The body runs once per subscription, so every subscriber starts a new lookup. The web
        // request is made only when the native geocoder yields nothing.
        Observable<LatLng> latLngObservable = Observable.create(
                new Observable.OnSubscribe<LatLng>() {
                    @Override
                    public void call(final Subscriber<? super LatLng> subscriber) {
                        // This call blocks; subscribeOn keeps it off the main thread.
                        Optional<Address> option = androidGeocode(query);
                        if (option.isPresent()) {
                            Address address = option.get();
                            // The analytics labels record which path produced the result.
                            analytics.sendEvent(Analytics.GEOCODING, Analytics.GEOCODE_NATIVE);
                            subscriber.onNext(new LatLng(address.getLatitude(),
                                    address.getLongitude()));
                            subscriber.onCompleted();
                        } else {
                            // Listener to receive the LatLng upon success to the API call
                            Response.Listener<LatLng> successListener = new Response
                                    .Listener<LatLng>() {
                                @Override
                                public void onResponse(LatLng latLng) {
                                    // A null result is reported as an error, so subscribers never
                                    // receive a null LatLng.
                                    if (latLng == null) {
                                        analytics.sendEvent(Analytics.GEOCODING, Analytics.GEOCODE_FAIL);
                                        subscriber.onError(new NoLocationFoundException(
                                                "Web Geocoder returned null"));
                                    } else {
                                        analytics.sendEvent(Analytics.GEOCODING, Analytics.GEOCODE_WEB);
                                        subscriber.onNext(latLng);
                                        subscriber.onCompleted();
                                    }
                                }
                            };

                            Response.ErrorListener errorListener = new Response
                                    .ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError volleyError) {
                                    analytics.sendEvent(Analytics.GEOCODING, Analytics.GEOCODE_FAIL);
                                    subscriber.onError(volleyError);
                                }
                            };
                            // call() returns before the request finishes. The subscriber gets its
                            // terminal event later, from one of the two listeners.
                            webGeocode(query, successListener, errorListener);
                        }
                    }
                });
        // Each subscription gets its own new thread, and every onNext, onCompleted and onError
        // reaches subscribers on the main thread.
        return latLngObservable.subscribeOn(Schedulers.newThread())
                               .observeOn(AndroidSchedulers.mainThread());
    }


    /**
     * Geocode using a web geocode request (async).
     *
     * @param query the query to geocode, the location name
     * @param successListener our success callback
     * @param failureListener our failure callback
     *
     **/
    private void webGeocode(String query, Response.Listener<LatLng> successListener, Response
            .ErrorListener failureListener) {
        // With DEFAULT_BACKOFF_MULT, each retry adds the current timeout to itself: 2500 ms, then
        // 5000, then 10000.
        GeocodeRequest request = new GeocodeRequest(query, successListener, failureListener);
        // Set the timeout for this geocode request
        request.setRetryPolicy(new DefaultRetryPolicy(TIMEOUT_ms, MAX_RETRIES,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Add this request to the request queue.
        requestQueue.add(request);
    }

    /**
     * Geocode using Android's geocoder (synchronous)
     *
     * @param query the query to geocode, the location name
     *
     **/
    private Optional<Address> androidGeocode(String query) {
        // An IOException counts as "no result", so the caller falls back to the web geocoder
        // instead of failing.
        try {
            // maxResults is 1, so only the first match inside the bounding box is considered.
            List<Address> addressList = geocoder.getFromLocationName(query, 1,
                    US_SOUTHERNMOST_LAT, US_WESTERNMOST_LONG, US_NORTHERNMOST_LAT,
                    US_EASTERNMOST_LONG);
            if (addressList == null || addressList.isEmpty()) {
                return Optional.absent();
            } else {
                return Optional.of(addressList.get(0));
            }
        } catch (IOException e) {
            analytics.sendEvent(Analytics.GEOCODING, Analytics.GEOCODE_EXCEPTION);
            return Optional.absent();
        }
    }

    /**
     * Reaches subscribers through onError when the web geocoder answers with null.
     */
    public static class NoLocationFoundException extends Exception {
        public NoLocationFoundException(String message) {
            super(message);
        }
    }
}
