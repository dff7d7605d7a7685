package com.symevia.api.request;

import android.net.Uri;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.symevia.model.cache.ImageDirectory;

/**
 * Used to fetch a remote resource and save it to the given cache
 */
public class DownloadRequest extends Request<Uri> {
    private final Uri uri;
    private final ImageDirectory imageDir;
    private final Response.Listener<Uri> successListener;

    public DownloadRequest(String url, Response.Listener<Uri> listener,
            Response.ErrorListener errorListener, ImageDirectory imageDir) {
        // Turning off Volley's cache keeps a second copy of the data out; the bytes are saved to
        // imageDir instead.
        super(Method.GET, url, errorListener);
        setShouldCache(false);
        this.uri = Uri.parse(url);
        this.successListener = listener;
        this.imageDir = imageDir;
    }

    @Override
    protected Response<Uri> parseNetworkResponse(NetworkResponse response) {
        // Runs on a Volley worker thread, so the disk write stays off the main thread. The file
        // name is the URL's whole path, as CloudinaryAPI.downloadImage looks it up.
        Uri fileUri = imageDir.put(response.data, uri.getPath().substring(1).replace('/', '_'));
        return Response.success(fileUri, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(Uri uri) {
        successListener.onResponse(uri);
    }
}
