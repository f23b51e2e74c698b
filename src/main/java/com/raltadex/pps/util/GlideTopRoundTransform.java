/*
 * Paints the source at its own size through a clamped shader onto a pooled or new ARGB_8888
 * bitmap: first a rectangle with all four corners rounded, then a plain rectangle over the bottom
 * strip as tall as the radius, which squares the bottom corners again.
 */
package com.raltadex.pps.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/** Glide transformation that rounds the two top corners by a radius given in dp. */
public class GlideTopRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideTopRoundTransform(Context context, int radiusDp) {
        super(context);
        // The radius is turned into pixels once: 4dp at density 2 is 8px.
        radius = radiusDp * context.getResources().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int w = toTransform.getWidth();
        int h = toTransform.getHeight();
        Bitmap result = pool.get(w, h, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        canvas.drawRoundRect(new RectF(0, 0, w, h), radius, radius, paint);
        // Math.max keeps the strip inside the bitmap when the radius is taller than the image.
        canvas.drawRect(0, Math.max(0, h - radius), w, h, paint);
        return result;
    }

    @Override
    public String getId() {
        // The radius is part of the id, so transforms with different radii are cached apart.
        return getClass().getName() + radius;
    }
}
