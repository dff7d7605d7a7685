package com.symevia.api;

import android.content.Context;
import android.net.Uri;

import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageLoader;
import com.symevia.ApartmentListModule;
import com.symevia.R;
import com.symevia.api.request.DownloadRequest;
import com.symevia.model.Photo;
import com.symevia.model.cache.ImageDirectory;
import com.cloudinary.Cloudinary;
import com.cloudinary.Transformation;
import com.cloudinary.Url;
import com.google.common.base.Optional;

import javax.inject.Inject;
import javax.inject.Singleton;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Provides utility functions to employ when generating URLs to display in our images on the
 * client.
 */
@Singleton
public class CloudinaryAPI {

    public static final String TAG = CloudinaryAPI.class.getSimpleName();

    /**
     * Cloudinary transforms used by the application that a user is likely to notice, as they
     * determine picture scaling.
     *
     * The big transform is only used on devices where is_screen_dense==true. is_screen_dense is
     * defined in resources.
     */
    public static final String SRP_TRANSFORM_SMALL = "mobile_app_slideshow";
    public static final String SRP_TRANSFORM_BIG = "mobile_app_slideshow_retina";
    public static final String MIDSIZE_TRANSFORM = "midsize";
    public static final String PHOTOSPHERE_PREVIEW_TRANSFORM = "mobile_app_photosphere_preview";
    public static final String PHOTOSPHERE_TRANSFORM = "android_photosphere";

    private final ImageDirectory imageDir;
    @Inject Cloudinary cloudinary;
    @Inject Context context;
    @Inject ImageLoader imageLoader;
    @Inject RequestQueue requestQueue;


    @Inject
    public CloudinaryAPI() {
        ApartmentListModule.getContext().inject(this);
        imageDir = new ImageDirectory();
    }

    /**
     * A null size gives the original, untransformed image URL.
     */
    public String urlForPhoto(Photo photo, @Nullable Photo.Size size) {
        String transformName = getTransformName(photo, size);
        return urlFromTagAndTransform(photo.getId(), transformName);
    }

    /**
     * The tag is used as the Cloudinary resource id and ".jpg" is always appended to it.
     * transformName must not be null because isEmpty() is called on it; an empty name adds no
     * transformation.
     */
    public String urlFromTagAndTransform(String tag, String transformName) {
        Url url = cloudinary.url();

        // if transform is blank, fetch the original resource without any transformations.
        if (!transformName.isEmpty() ) {
            url = url.transformation(new Transformation().named(transformName));
        }

        return url.generate(tag + ".jpg");
    }

    public ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * This is read from resources on every call, so the value follows the current device
     * configuration.
     */
    private boolean isScreenDense(){
        return context.getResources().getBoolean(R.bool.is_screen_dense);
    }

    public void downloadImage(String url, final Response.Listener<Uri> successListener) {
        Uri uri = Uri.parse(url);
        // The cache key is the URL's whole path (as DownloadRequest names the file), so each size
        // and transform of a photo has a cached file of its own.
        Optional<Uri> uriOption = imageDir.get(uri.getPath().substring(1).replace('/', '_'));
        // On a hit the listener is called synchronously on the caller's thread, before
        // downloadImage returns.
        if (uriOption.isPresent()) {
            // Return cached asset right away
            successListener.onResponse(uriOption.get());
        } else {
            // First time seeing it, add to download queue
            Response.Listener<Uri> downloadListener = new Response.Listener<Uri>() {
                @Override
                public void onResponse(Uri uri) {
                    successListener.onResponse(uri);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                }
            };
            // On a miss, successListener is reached only through downloadListener, after the
            // request completes.
            DownloadRequest dlr = new DownloadRequest(url, downloadListener, errorListener,
                                                      imageDir);
            requestQueue.add(dlr);
        }
    }


    /**
     * Rules are checked in this order: null gives "", PHOTOSPHERE gives the full photosphere
     * transform, and FULLSCREEN gives midsize. Any other size gives the slideshow transform chosen
     * by density. For FULLSCREEN and other sizes, a "cloudinary_photosphere" photo gets the
     * preview transform, and that check comes before the density check.
     */
    private String getTransformName(@NotNull Photo photo, @Nullable Photo.Size size) {
        String transformName;
        if (size == null) {
            transformName = "";
        }
        else if (size.equals(Photo.Size.PHOTOSPHERE)) {
            transformName = PHOTOSPHERE_TRANSFORM;
        }
        else if (size.equals(Photo.Size.FULLSCREEN)) {
            if (photo.isOfType(Photo.PHOTOSPHERE_TYPE)) {
                transformName = PHOTOSPHERE_PREVIEW_TRANSFORM;
            } else {
                transformName = MIDSIZE_TRANSFORM;
            }
        }
        else {
            if (photo.isOfType(Photo.PHOTOSPHERE_TYPE)) {
                transformName = PHOTOSPHERE_PREVIEW_TRANSFORM;
            }
            else if (isScreenDense()) {
                transformName = SRP_TRANSFORM_BIG;
            } else {
                transformName = SRP_TRANSFORM_SMALL;
            }
        }
        return transformName;
    }
}
