/*
 * Holds Volley's decoded images in memory, keyed by URL. Entries are weighed by their pixel bytes,
 * so the cache limit given to the constructor is a byte count, usually taken from getCacheSize.
 */
package com.symevia.model.cache;

import android.app.ActivityManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * Volley's in-memory image cache: bitmaps by URL key, bounded by their total size in bytes.
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache {

    public BitmapLruCache(int maxSizeBytes) {
        super(maxSizeBytes);
    }

    /**
     * An eighth of the memory the system allows this app, in bytes.
     */
    public static int getCacheSize(Context context) {
        // For example, a memory class of 64 is 64 × 1024 × 1024 = 67,108,864 bytes, and an eighth
        // of that gives an 8,388,608-byte (8 MiB) cache.
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int memoryClassBytes = activityManager.getMemoryClass() * 1024 * 1024;
        return memoryClassBytes / 8;
    }

    /**
     * Returns bytes, the same unit as maxSizeBytes, so LruCache evicts the least recently used
     * bitmaps once their total goes over that many bytes.
     */
    @Override
    protected int sizeOf(String key, Bitmap bitmap) {
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public Bitmap getBitmap(String url) {
        return get(url);
    }

    @Override
    public void putBitmap(String url, Bitmap bitmap) {
        put(url, bitmap);
    }
}
