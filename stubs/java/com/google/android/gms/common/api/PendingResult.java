// Stand-in for com.google.android.gms.common.api.PendingResult (Google Play services): the
// answer of an API call, delivered to a callback.
package com.google.android.gms.common.api;

public interface PendingResult<R> {
    /**
     * The callback gets the result on the main thread.
     */
    void setResultCallback(ResultCallback<R> callback);
}
