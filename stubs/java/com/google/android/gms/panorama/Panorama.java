// Stand-in for com.google.android.gms.panorama.Panorama (Google Play services panorama): stands
// in for the panorama viewer. An image the device can decode gets a viewer intent, a plain
// ACTION_VIEW on the image with read access granted; anything else gets none.
package com.google.android.gms.panorama;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.ResultCallback;

import java.io.IOException;
import java.io.InputStream;

public final class Panorama {
    private static final String TAG = "Panorama";

    public static final Api API = new Api("Panorama.API");

    private Panorama() {
    }

    public static final class PanoramaResult {
        private final Intent viewerIntent;

        PanoramaResult(Intent viewerIntent) {
            this.viewerIntent = viewerIntent;
        }

        /**
         * Null when the image could not be read as one.
         */
        public Intent getViewerIntent() {
            return viewerIntent;
        }
    }

    /**
     * Reads the image's size through the client's ContentResolver now; the result reaches the
     * callback in a message on the main thread.
     */
    public static PendingResult<PanoramaResult> loadPanoramaInfoAndGrantAccess(
            GoogleApiClient client, Uri uri) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try {
            // The image is read on the calling thread before this returns, while the library does
            // its loading in the background.
            InputStream in = client.getContext().getContentResolver().openInputStream(uri);
            try {
                BitmapFactory.decodeStream(in, null, bounds);
            } finally {
                in.close();
            }
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot read " + uri, e);
        }
        Intent viewerIntent = null;
        // Any image that decodes gets an intent here, while the library gives null for an image
        // that is not a panorama.
        if (bounds.outWidth > 0 && bounds.outHeight > 0) {
            viewerIntent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(uri, "image/*")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        final PanoramaResult result = new PanoramaResult(viewerIntent);
        return new PendingResult<PanoramaResult>() {
            @Override
            public void setResultCallback(final ResultCallback<PanoramaResult> callback) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        };
    }
}
