/*
 * Horizontal ProgressBar fixed to 0-100 that writes the percentage centred over the bar after the
 * bar is drawn.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/** Horizontal progress bar (0-100) that writes its percentage over the bar. */
public class MyProgressBar extends ProgressBar {

    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect textBounds = new Rect();

    public MyProgressBar(Context context) {
        this(context, null);
    }

    public MyProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, android.R.attr.progressBarStyleHorizontal);
        setIndeterminate(false);
        setMax(100);
        textPaint.setColor(Color.parseColor("#222222"));
        textPaint.setTextSize(12 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int max = getMax();
        // Computed against the current max, so a later setMax still gives a percentage: 30 of 60
        // shows 50%, 1 of 3 truncates to 33%, and a max of 0 shows 0%.
        int percent = max > 0 ? getProgress() * 100 / max : 0;
        String text = percent + "%";
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
        float x = (getWidth() - textBounds.width()) / 2f;
        // The baseline is pushed down by half the text height to centre the text vertically.
        float y = (getHeight() + textBounds.height()) / 2f;
        canvas.drawText(text, x, y, textPaint);
    }
}
