/*
 * Base for the API singletons: holds the injected Volley queue and cancels requests by tag.
 */
package com.symevia.api.apartmentlist;

import com.android.volley.RequestQueue;

import javax.inject.Inject;

public abstract class RequestQueueManager {

    @Inject public RequestQueue requestQueue;

    public void cancelRequestsForTag(Object tag) {
        requestQueue.cancelAll(tag);
    }
}
