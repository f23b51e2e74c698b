/*
 * A button that on click disables itself, runs the caller's listener and then shows the remaining
 * seconds plus textAfter, ticking once a second on the main-thread handler until it restores
 * textBefore and re-enables itself. It registers itself as the View's click listener and keeps the
 * caller's listener aside. counting, remaining and the tick Runnable are the shared state;
 * detaching stops the ticks and reattaching resumes them.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/** Send-code button: a click runs the listener, then counts down the length it set. */
public class TimeButton extends Button implements View.OnClickListener {

    private static final long TICK = 1000;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnClickListener clickListener;
    private String textBefore = "";
    private String textAfter = "";
    /**
     * Countdown length in milliseconds. Zero or less makes a click re-enable the button at once
     * without counting.
     */
    private long lenght = 60 * 1000;
    private long remaining;
    private boolean counting;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            // With lenght 60000 the text runs 60, 59, ... 1, one step per second; the next tick
            // reaches 0 and calls stop().
            remaining -= TICK;
            if (remaining <= 0) {
                stop();
            } else {
                setText(remaining / TICK + textAfter);
                handler.postDelayed(this, TICK);
            }
        }
    };

    public TimeButton(Context context) {
        this(context, null);
    }

    public TimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setOnClickListener(this);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        clickListener = l;
    }

    public TimeButton setTextBefore(String textBefore) {
        this.textBefore = textBefore;
        if (!counting) {
            setText(textBefore);
        }
        return this;
    }

    public TimeButton setTextAfter(String textAfter) {
        this.textAfter = textAfter;
        return this;
    }

    public TimeButton setLenght(long lenght) {
        this.lenght = lenght;
        if (lenght <= 0 && counting) {
            stop();
        }
        return this;
    }

    @Override
    public void onClick(View v) {
        if (counting) {
            return;
        }
        setEnabled(false);
        if (clickListener != null) {
            clickListener.onClick(v);
        }
        // The listener may itself have started a countdown through a nested click; returning here
        // keeps a second tick from being posted.
        if (counting) {
            return;
        }
        if (lenght > 0) {
            counting = true;
            remaining = lenght;
            setText(remaining / TICK + textAfter);
            handler.postDelayed(tick, TICK);
        } else {
            setEnabled(true);
        }
    }

    private void stop() {
        handler.removeCallbacks(tick);
        counting = false;
        setText(textBefore);
        setEnabled(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (counting) {
            // Removing first keeps a tick that is already queued from running alongside the new
            // one.
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(tick);
        super.onDetachedFromWindow();
    }
}
