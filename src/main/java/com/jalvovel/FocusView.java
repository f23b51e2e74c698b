/*
 * Draws a square focus frame over the camera preview. beginFocus shows it in white at a point
 * given in this view's coordinates, and endFocus turns it green or red and schedules it to vanish
 * 800 ms later. A new beginFocus cancels any pending hide, so a quick second tap keeps its frame.
 */
package com.jalvovel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/** Camera overlay that draws the focus frame around the point being focused. */
public class FocusView extends View {

    private static final long HIDE_DELAY = 800;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Half of the frame's side, 35 dp, so the frame is 70 dp square; at density 3 that is 105 px,
     * a 210 px square.
     */
    private final float half;
    private float focusX;
    private float focusY;
    private boolean showing;

    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            showing = false;
            invalidate();
        }
    };

    public FocusView(Context context) {
        this(context, null);
    }

    public FocusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        half = 35 * density;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2 * density);
    }

    public void beginFocus(float x, float y) {
        removeCallbacks(hide);
        focusX = x;
        focusY = y;
        paint.setColor(Color.WHITE);
        showing = true;
        invalidate();
    }

    public void endFocus(boolean success) {
        paint.setColor(success ? Color.GREEN : Color.RED);
        invalidate();
        postDelayed(hide, HIDE_DELAY);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showing) {
            canvas.drawRect(focusX - half, focusY - half, focusX + half, focusY + half, paint);
        }
    }
}
