/*
 * Draws a grey ring, a green arc covering the clamped progress clockwise from the top, and the
 * number in the centre. setMainProgress stores the value and redraws; onMeasure falls back to a
 * 100 dp square minimum.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/** Ring filled by the main progress (0-100), with the value in the middle. */
public class CircleProgress extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int mainProgress;

    public CircleProgress(Context context) {
        this(context, null);
    }

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(8 * density);
        trackPaint.setColor(Color.parseColor("#E0E0E0"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(8 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(Color.parseColor("#43A047"));
        textPaint.setColor(Color.parseColor("#43A047"));
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setFakeBoldText(true);
        setMinimumWidth((int) (100 * density));
        setMinimumHeight((int) (100 * density));
    }

    public void setMainProgress(int progress) {
        // Clamped to 0-100: 150 becomes 100 and -5 becomes 0.
        mainProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = resolveSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = resolveSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth() - getPaddingLeft() - getPaddingRight();
        int h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        // Nothing is drawn when padding leaves no room.
        if (size <= 0) {
            return;
        }
        float stroke = trackPaint.getStrokeWidth();
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        // The stroke is centred on the path, so half of it comes off the radius: size 200 and
        // stroke 16 give r = 92, which keeps the outer edge inside the view.
        float r = (size - stroke) / 2f;
        oval.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The arc starts at -90 degrees, the top, and progress 25 sweeps 90 degrees.
        canvas.drawArc(oval, -90, 360f * mainProgress / 100f, false, progressPaint);

        // The text scales with the ring at a quarter of its diameter.
        textPaint.setTextSize(size / 4f);
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Ascent is negative and descent positive, so this centres the glyphs vertically: ascent
        // -40 and descent 10 give a baseline 15 below cy.
        float baseline = cy - (fm.ascent + fm.descent) / 2f;
        canvas.drawText(String.valueOf(mainProgress), cx, baseline, textPaint);
    }
}
