/*
 * Holds a bitmap together with the x, y, width and height of the area it stands for. The four
 * numbers are fixed at construction, while setBitmap can swap the bitmap.
 */
package com.jalvovel.ui;

import android.graphics.Bitmap;

/** A cropped picture and the rectangle (in the source picture's pixels) it was cut from. */
public class CropperImage {

    /**
     * Not final, so another bitmap can replace it while the rectangle stays the same.
     */
    private Bitmap bitmap;
    private final float x;
    private final float y;
    private final float width;
    private final float height;

    public CropperImage(Bitmap bitmap, float x, float y, float width, float height) {
        this.bitmap = bitmap;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
