/*
 * Draws a circular progress indicator: a full grey rim ring with a blue arc on top that starts at
 * twelve o'clock and sweeps clockwise by the progress value in degrees. Stroke width and minimum
 * size scale with screen density, and every setter redraws the view.
 */
package com.raltadex.test.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Round progress: a bar arc over a rim circle, progress 0-360 degrees. */
public class ProgressWheel extends View {

    private final Paint rimPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int progress;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Four dp of stroke; at density 2.0 each ring is 8 px wide and the view asks for at least
        // 96 by 96 px.
        float width = 4 * context.getResources().getDisplayMetrics().density;
        rimPaint.setStyle(Paint.Style.STROKE);
        rimPaint.setStrokeWidth(width);
        rimPaint.setColor(Color.parseColor("#DDDDDD"));
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeWidth(width);
        barPaint.setColor(Color.parseColor("#1E88E5"));
        setMinimumWidth((int) (48 * context.getResources().getDisplayMetrics().density));
        setMinimumHeight((int) (48 * context.getResources().getDisplayMetrics().density));
    }

    public void setProgress(int progress) {
        // Clamped to one full turn: 400 becomes 360 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(360, progress));
        invalidate();
    }

    public void setRimColor(int color) {
        rimPaint.setColor(color);
        invalidate();
    }

    public void setBarColor(int color) {
        barPaint.setColor(color);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        // The stroke is centred on the oval edge, so its width is taken off: 96 px of room with an
        // 8 px stroke gives an 88 px oval whose stroke just reaches the edges.
        float size = Math.min(w, h) - rimPaint.getStrokeWidth();
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, 0, 360, false, rimPaint);
        // Drawn after the rim so the bar covers it; -90 degrees is the top of the circle.
        canvas.drawArc(oval, -90, progress, false, barPaint);
    }
}
