/*
 * Shows a picture fetched through Volley's ImageLoader and keeps track of which URL is loading and
 * which is showing, so repeated or stale requests are handled. loadImageFromUrl clears the old
 * picture, records the URL and starts the request. The callbacks ignore any answer whose URL is no
 * longer current. clearImage cancels and resets.
 */
package com.symevia.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;

/**
 * An ImageView that loads its picture from a URL through Volley's ImageLoader. The load listener
 * hears only of a real bitmap or of an error, never of the empty placeholder response Volley gives
 * while a download is still running.
 */
public class ALNetworkImageView extends ImageView {

    /** The URL last asked for; null when cleared. */
    private String url;
    /** The URL whose bitmap is showing; null until it arrives. */
    private String loadedUrl;
    /** Non-null while the request for url is running or its bitmap is showing. */
    private ImageLoader.ImageContainer container;
    /**
     * Hears only about responses for the current URL, and only those with a bitmap or an error.
     */
    private ImageLoader.ImageListener imageLoadListener;

    public ALNetworkImageView(Context context) {
        super(context);
    }

    public ALNetworkImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ALNetworkImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Loads the URL unless it is already loading or showing. Another picture is cleared first. A
     * cached bitmap shows at once and reaches the listener with isImmediate true.
     */
    public void loadImageFromUrl(final String newUrl, ImageLoader imageLoader) {
        if (newUrl == null || newUrl.isEmpty()) {
            clearImage();
            return;
        }
        // A request that is running or finished for the same URL is not restarted. A failed one
        // left container null, so it is retried.
        if (newUrl.equals(url) && container != null) {
            return;
        }
        clearImage();
        // Must be set before get(), because a cached bitmap is delivered inside that call and is
        // checked against url.
        url = newUrl;
        container = imageLoader.get(newUrl, new ImageLoader.ImageListener() {
            @Override
            public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
                Bitmap bitmap = response.getBitmap();
                // A null bitmap only means the download has started.
                if (bitmap == null || !newUrl.equals(url)) {
                    return;
                }
                // For a cached hit this runs inside get(), and the assignment at the get() call
                // then stores the same container.
                container = response;
                loadedUrl = newUrl;
                setImageBitmap(bitmap);
                if (imageLoadListener != null) {
                    imageLoadListener.onResponse(response, isImmediate);
                }
            }

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (!newUrl.equals(url)) {
                    return;
                }
                // Dropped so that asking for the same URL again retries it.
                container = null;
                if (imageLoadListener != null) {
                    imageLoadListener.onErrorResponse(volleyError);
                }
            }
        });
    }

    /**
     * When the bitmap is already showing, the new listener hears of it at once (isImmediate true),
     * so a listener set after a cached load still learns the picture is there.
     */
    public void setImageLoadListener(ImageLoader.ImageListener listener) {
        imageLoadListener = listener;
        if (listener != null && loadedUrl != null && container != null
                && container.getBitmap() != null) {
            listener.onResponse(container, true);
        }
    }

    /**
     * True only once the bitmap for that URL has arrived. A request that is still running gives
     * false.
     */
    public boolean isImageLoaded(String imageUrl) {
        return imageUrl != null && imageUrl.equals(loadedUrl);
    }

    /**
     * Cancels a running request and empties the view.
     */
    public void clearImage() {
        if (container != null) {
            container.cancelRequest();
            container = null;
        }
        url = null;
        loadedUrl = null;
        // Empties the view as well, so a cleared view never shows an old picture.
        setImageBitmap(null);
    }
}
