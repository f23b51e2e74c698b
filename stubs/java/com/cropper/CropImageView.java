/*
 * Small stand-in for the com.cropper CropImageView library view, written from the app's calls:
 * setGuidelines(int), setImageBitmap(Bitmap), rotateImage(int) and getCroppedImage().
 * No custom XML attributes are read (there is no attrs resource for stubs).
 */
package com.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;
import android.widget.ImageView;

import com.jalvovel.ui.CropperImage;

/**
 * An ImageView that shows a bitmap scaled to fit (centred) with a movable, resizable crop
 * rectangle over it. Drag inside the rectangle to move it, drag an edge or corner to resize it.
 * The rectangle starts as the centre area (10% in from each side of the image).
 * {@link #getCroppedImage()} cuts that rectangle out of the bitmap at full resolution.
 */
public class CropImageView extends ImageView {

    private static final int GUIDELINES_OFF = 0;
    private static final int GUIDELINES_ON_TOUCH = 1;
    private static final int GUIDELINES_ON = 2;

    private static final int H_NONE = 0;
    private static final int H_LEFT = 1;
    private static final int H_TOP = 2;
    private static final int H_RIGHT = 4;
    private static final int H_BOTTOM = 8;
    private static final int H_MOVE = 16;

    private Bitmap mBitmap;
    /** Crop rectangle as fractions of the image (0..1 on both axes). */
    private final RectF mCropNorm = new RectF(0.1f, 0.1f, 0.9f, 0.9f);
    private int mGuidelines = GUIDELINES_ON_TOUCH;

    private int mHandle = H_NONE;
    private float mDownX, mDownY;
    private final RectF mDownRect = new RectF();

    private final Paint mDimPaint = new Paint();
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mCornerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTouchRadius;
    private final float mMinSize;
    private final float mCornerLength;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTouchRadius = 24 * density;
        mMinSize = 40 * density;
        mCornerLength = 18 * density;
        setScaleType(ScaleType.FIT_CENTER);
        mDimPaint.setColor(0xAA000000);
        mBorderPaint.setColor(0xFFFFFFFF);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setStrokeWidth(2 * density);
        mCornerPaint.setColor(0xFFFFFFFF);
        mCornerPaint.setStyle(Paint.Style.STROKE);
        mCornerPaint.setStrokeWidth(4 * density);
        mGuidePaint.setColor(0x88FFFFFF);
        mGuidePaint.setStyle(Paint.Style.STROKE);
        mGuidePaint.setStrokeWidth(1 * density);
    }

    /** 0 = never show the third-lines, 1 = only while touching, 2 = always. */
    public void setGuidelines(int guidelines) {
        mGuidelines = guidelines;
        invalidate();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        mBitmap = bm;
        mCropNorm.set(0.1f, 0.1f, 0.9f, 0.9f);
        mHandle = H_NONE;
        super.setImageBitmap(bm);
    }

    /** Turns the image clockwise by the given degrees; the crop rectangle turns with it. */
    public void rotateImage(int degrees) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Matrix m = new Matrix();
        m.postRotate(degrees);
        Bitmap rotated = Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(),
                mBitmap.getHeight(), m, true);
        RectF old = new RectF(mCropNorm);
        setImageBitmap(rotated);
        int turns = ((degrees % 360) + 360) % 360;
        if (turns == 90) {
            mCropNorm.set(1 - old.bottom, old.left, 1 - old.top, old.right);
        } else if (turns == 180) {
            mCropNorm.set(1 - old.right, 1 - old.bottom, 1 - old.left, 1 - old.top);
        } else if (turns == 270) {
            mCropNorm.set(old.top, 1 - old.right, old.bottom, 1 - old.left);
        } else if (turns == 0) {
            mCropNorm.set(old);
        }
        invalidate();
    }

    /**
     * Cuts the crop rectangle out of the current bitmap. The result is always a new bitmap
     * (never the one shown), so the caller may recycle it. Returns null with no bitmap.
     */
    public CropperImage getCroppedImage() {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return null;
        }
        int bw = mBitmap.getWidth();
        int bh = mBitmap.getHeight();
        int x = clampInt(Math.round(mCropNorm.left * bw), 0, bw - 1);
        int y = clampInt(Math.round(mCropNorm.top * bh), 0, bh - 1);
        int right = clampInt(Math.round(mCropNorm.right * bw), x + 1, bw);
        int bottom = clampInt(Math.round(mCropNorm.bottom * bh), y + 1, bh);
        int w = right - x;
        int h = bottom - y;
        Bitmap out = Bitmap.createBitmap(mBitmap, x, y, w, h);
        if (out == mBitmap) {
            Bitmap.Config config = mBitmap.getConfig() != null
                    ? mBitmap.getConfig() : Bitmap.Config.ARGB_8888;
            out = mBitmap.copy(config, false);
        }
        return new CropperImage(out, x, y, w, h);
    }

    private static int clampInt(int v, int min, int max) {
        return v < min ? min : (v > max ? max : v);
    }

    // ------------------------------------------------------------------ geometry

    /** Where the image is drawn, in view coordinates; empty before layout. */
    private RectF imageRect() {
        RectF r = new RectF();
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return r;
        }
        r.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        getImageMatrix().mapRect(r);
        r.offset(getPaddingLeft(), getPaddingTop());
        return r;
    }

    private RectF cropRectInView(RectF img) {
        return new RectF(img.left + mCropNorm.left * img.width(),
                img.top + mCropNorm.top * img.height(),
                img.left + mCropNorm.right * img.width(),
                img.top + mCropNorm.bottom * img.height());
    }

    // ---------------------------------------------------------------------- touch

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || mBitmap == null) {
            return super.onTouchEvent(event);
        }
        RectF img = imageRect();
        if (img.isEmpty()) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                RectF crop = cropRectInView(img);
                mHandle = findHandle(crop, x, y);
                if (mHandle == H_NONE) {
                    return false;
                }
                mDownX = x;
                mDownY = y;
                mDownRect.set(crop);
                ViewParent parent = getParent();
                if (parent != null) {
                    parent.requestDisallowInterceptTouchEvent(true);
                }
                invalidate();
                return true;
            }
            case MotionEvent.ACTION_MOVE:
                if (mHandle == H_NONE) {
                    return false;
                }
                dragTo(img, x - mDownX, y - mDownY);
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mHandle == H_NONE) {
                    return false;
                }
                mHandle = H_NONE;
                invalidate();
                return true;
            default:
                return mHandle != H_NONE;
        }
    }

    private int findHandle(RectF crop, float x, float y) {
        float r = mTouchRadius;
        boolean inY = y > crop.top - r && y < crop.bottom + r;
        boolean inX = x > crop.left - r && x < crop.right + r;
        int handle = H_NONE;
        if (inY && Math.abs(x - crop.left) < r) {
            handle |= H_LEFT;
        } else if (inY && Math.abs(x - crop.right) < r) {
            handle |= H_RIGHT;
        }
        if (inX && Math.abs(y - crop.top) < r) {
            handle |= H_TOP;
        } else if (inX && Math.abs(y - crop.bottom) < r) {
            handle |= H_BOTTOM;
        }
        if (handle == H_NONE && crop.contains(x, y)) {
            handle = H_MOVE;
        }
        return handle;
    }

    private void dragTo(RectF img, float dx, float dy) {
        RectF r = new RectF(mDownRect);
        float minW = Math.min(mMinSize, img.width());
        float minH = Math.min(mMinSize, img.height());
        if (mHandle == H_MOVE) {
            float nx = clamp(r.left + dx, img.left, img.right - r.width());
            float ny = clamp(r.top + dy, img.top, img.bottom - r.height());
            r.offsetTo(nx, ny);
        } else {
            if ((mHandle & H_LEFT) != 0) {
                r.left = clamp(r.left + dx, img.left, r.right - minW);
            }
            if ((mHandle & H_RIGHT) != 0) {
                r.right = clamp(r.right + dx, r.left + minW, img.right);
            }
            if ((mHandle & H_TOP) != 0) {
                r.top = clamp(r.top + dy, img.top, r.bottom - minH);
            }
            if ((mHandle & H_BOTTOM) != 0) {
                r.bottom = clamp(r.bottom + dy, r.top + minH, img.bottom);
            }
        }
        mCropNorm.set((r.left - img.left) / img.width(), (r.top - img.top) / img.height(),
                (r.right - img.left) / img.width(), (r.bottom - img.top) / img.height());
        mCropNorm.left = clamp(mCropNorm.left, 0f, 1f);
        mCropNorm.top = clamp(mCropNorm.top, 0f, 1f);
        mCropNorm.right = clamp(mCropNorm.right, mCropNorm.left, 1f);
        mCropNorm.bottom = clamp(mCropNorm.bottom, mCropNorm.top, 1f);
    }

    private static float clamp(float v, float min, float max) {
        if (max < min) {
            return min;
        }
        return v < min ? min : (v > max ? max : v);
    }

    // ----------------------------------------------------------------------- draw

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        RectF img = imageRect();
        if (img.isEmpty()) {
            return;
        }
        RectF c = cropRectInView(img);
        canvas.drawRect(img.left, img.top, img.right, c.top, mDimPaint);
        canvas.drawRect(img.left, c.bottom, img.right, img.bottom, mDimPaint);
        canvas.drawRect(img.left, c.top, c.left, c.bottom, mDimPaint);
        canvas.drawRect(c.right, c.top, img.right, c.bottom, mDimPaint);

        boolean guides = mGuidelines == GUIDELINES_ON
                || (mGuidelines == GUIDELINES_ON_TOUCH && mHandle != H_NONE);
        if (guides) {
            float w3 = c.width() / 3f;
            float h3 = c.height() / 3f;
            canvas.drawLine(c.left + w3, c.top, c.left + w3, c.bottom, mGuidePaint);
            canvas.drawLine(c.left + 2 * w3, c.top, c.left + 2 * w3, c.bottom, mGuidePaint);
            canvas.drawLine(c.left, c.top + h3, c.right, c.top + h3, mGuidePaint);
            canvas.drawLine(c.left, c.top + 2 * h3, c.right, c.top + 2 * h3, mGuidePaint);
        }

        canvas.drawRect(c, mBorderPaint);

        float len = Math.min(mCornerLength, Math.min(c.width(), c.height()) / 2f);
        canvas.drawLine(c.left, c.top, c.left + len, c.top, mCornerPaint);
        canvas.drawLine(c.left, c.top, c.left, c.top + len, mCornerPaint);
        canvas.drawLine(c.right, c.top, c.right - len, c.top, mCornerPaint);
        canvas.drawLine(c.right, c.top, c.right, c.top + len, mCornerPaint);
        canvas.drawLine(c.left, c.bottom, c.left + len, c.bottom, mCornerPaint);
        canvas.drawLine(c.left, c.bottom, c.left, c.bottom - len, mCornerPaint);
        canvas.drawLine(c.right, c.bottom, c.right - len, c.bottom, mCornerPaint);
        canvas.drawLine(c.right, c.bottom, c.right, c.bottom - len, mCornerPaint);
    }
}
