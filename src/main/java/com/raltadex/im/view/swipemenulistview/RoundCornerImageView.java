/*
 * Draws the normal picture into an offscreen layer and erases its four corners outside a rounded
 * rectangle that covers the whole view. The corner radius is fixed at construction from the screen
 * density.
 */
package com.raltadex.im.view.swipemenulistview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/** ImageView whose picture has rounded corners (8dp). */
public class RoundCornerImageView extends ImageView {

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path maskPath = new Path();
    private final float radius;

    public RoundCornerImageView(Context context) {
        this(context, null);
    }

    public RoundCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 8dp in pixels: density 2 gives a radius of 16.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_OUT));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // Uses the full view size; padding is not excluded from the rounded area.
        RectF bounds = new RectF(0, 0, getWidth(), getHeight());
        // The layer limits the erasing to this view's picture, so whatever is behind it shows
        // through the corners.
        int layer = canvas.saveLayer(bounds, null);
        super.onDraw(canvas);
        maskPath.reset();
        maskPath.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // Inverse fill makes the path cover only the corners outside the rounded rectangle, and
        // the DST_OUT paint clears them.
        maskPath.setFillType(Path.FillType.INVERSE_WINDING);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restoreToCount(layer);
    }
}
