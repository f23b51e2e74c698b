/*
 * Every load starts from a RequestManager got from an Activity or Context and may add placeholder
 * and error drawables, a BitmapTransformation, or the noCache step; the base64 loader decodes the
 * text to bytes itself before handing them to Glide.
 */
package com.raltadex.pps.util;

import android.app.Activity;
import android.content.Context;
import android.util.Base64;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Image loading through Glide; a placeholder or error id of 0 means none. */
public class GlideUtils {

    public static RequestManager getRequestManager(Activity activity) {
        // Requests made through an Activity's manager follow that activity's lifecycle.
        return Glide.with(activity);
    }

    public static RequestManager getRequestManagerBycxt(Context context) {
        return Glide.with(context);
    }

    public static void loadImage(RequestManager manager, Object model, ImageView imageView) {
        manager.load(model).into(imageView);
    }

    public static void loadImage(RequestManager manager, Object model, ImageView imageView,
                                 int placeholderId, int errorId) {
        manager.load(model).placeholder(placeholderId).error(errorId).into(imageView);
    }

    public static void loadImageWhitoutError(RequestManager manager, Object model, ImageView imageView) {
        // Only turns off Glide's fade-in; no error drawable is set.
        manager.load(model).dontAnimate().into(imageView);
    }

    public static void loadImageNoCache(RequestManager manager, Object model, ImageView imageView) {
        // The model is loaded afresh each time, neither read from nor kept in any cache.
        noCache(manager.load(model)).into(imageView);
    }

    public static void loadImageNoCache(RequestManager manager, Object model, ImageView imageView,
                                        int placeholderId, int errorId) {
        noCache(manager.load(model)).placeholder(placeholderId).error(errorId).into(imageView);
    }

    public static void loadImageNoCacheByBase64(Activity activity, String base64, ImageView imageView,
                                                int errorId) {
        String data = base64;
        // A data URI prefix is cut off: in "data:image/png;base64,AAAA" only the part after
        // "base64," is decoded, and text without the marker is decoded whole.
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        // Base64.decode throws IllegalArgumentException on malformed input, so a bad string fails
        // here before Glide is called.
        byte[] bytes = Base64.decode(data, Base64.DEFAULT);
        noCache(Glide.with(activity).load(bytes)).error(errorId).into(imageView);
    }

    public static void loadTransformImage(RequestManager manager, Object model, ImageView imageView,
                                          BitmapTransformation transformation) {
        manager.load(model).transform(transformation).into(imageView);
    }

    public static void loadTransformImage(RequestManager manager, Object model, ImageView imageView,
                                          int placeholderId, int errorId,
                                          BitmapTransformation transformation) {
        manager.load(model).placeholder(placeholderId).error(errorId).transform(transformation)
                .into(imageView);
    }

    public static void loadTransformImageNoCache(RequestManager manager, Object model,
                                                 ImageView imageView,
                                                 BitmapTransformation transformation) {
        noCache(manager.load(model)).transform(transformation).into(imageView);
    }

    /**
     * Generic over the model type so callers keep chaining on the same builder; with both the disk
     * and the memory cache off, each request fetches its model again.
     */
    private static <T> DrawableRequestBuilder<T> noCache(DrawableRequestBuilder<T> request) {
        return request.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true);
    }
}
