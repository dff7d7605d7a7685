// Stand-in for com.google.android.gms.common.api.GoogleApiClient (Google Play services): the
// client the panorama calls go through. Connecting only logs: nothing here needs a service.
package com.google.android.gms.common.api;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {
    private static final String TAG = "GoogleApiClient";

    private final Context context;
    private final List<Api> apis;

    private GoogleApiClient(Context context, List<Api> apis) {
        this.context = context;
        this.apis = apis;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Nothing connects and no callback fires, while the real client binds to Google Play services
     * asynchronously.
     */
    public void connect() {
        Log.d(TAG, "connect " + apis);
    }

    public void disconnect() {
        Log.d(TAG, "disconnect " + apis);
    }

    public static final class Builder {
        private final Context context;
        private final List<Api> apis = new ArrayList<Api>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder addApi(Api api) {
            apis.add(api);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, new ArrayList<Api>(apis));
        }
    }
}
