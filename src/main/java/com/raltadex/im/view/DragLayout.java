/*
 * Lets the second child slide right by dragging or by open and close, uncovering the first child,
 * and reports progress and open or close changes to a listener. Touches go through a
 * ViewDragHelper that captures only the main view and clamps it between 0 and range. The last left
 * offset is stored in mainLeft and restored after each layout. settled runs once the view comes to
 * rest, after a release or an animated slide, and flips the open flag.
 */
package com.raltadex.im.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/** Side menu layout: the main content (second child) slides right to uncover the menu (first child). */
public class DragLayout extends FrameLayout {

    public interface DragListener {
        void onOpen();

        void onClose();

        void onDrag(float percent);
    }

    /**
     * Handles touch slop, capture, clamping and the settle animation.
     */
    private final ViewDragHelper dragHelper;
    /**
     * Views where a gesture that starts on them never drags the layout.
     */
    private final List<View> ignoredViews = new ArrayList<>();
    private final Rect hitRect = new Rect();
    private DragListener dragListener;
    /**
     * Farthest the main view can slide, recomputed as 60% of the layout width on each size change,
     * for example 600 pixels for a width of 1000.
     */
    private int range;
    /**
     * Current left offset of the main view, kept so that a new layout does not snap it back to 0.
     */
    private int mainLeft;
    /**
     * Last state reported to the listener, so onOpen and onClose fire only on a change.
     */
    private boolean open;
    /**
     * Decided at ACTION_DOWN and kept for the whole gesture.
     */
    private boolean ignoreGesture;

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        dragHelper = ViewDragHelper.create(this, new DragCallback());
    }

    public void setDragListener(DragListener dragListener) {
        this.dragListener = dragListener;
    }

    public void addIgnoredView(View view) {
        if (view != null && !ignoredViews.contains(view)) {
            ignoredViews.add(view);
        }
    }

    public void open() {
        slideTo(range);
    }

    public void close() {
        slideTo(0);
    }

    private View mainView() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private void slideTo(int left) {
        View main = mainView();
        if (main == null) {
            return;
        }
        // smoothSlideViewTo returns false when no motion is needed; then no settling runs, so the
        // rest state is applied directly.
        if (dragHelper.smoothSlideViewTo(main, left, 0)) {
            ViewCompat.postInvalidateOnAnimation(this);
        } else {
            settled(left);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        range = (int) (w * 0.6f);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        View main = mainView();
        // FrameLayout places the child at its normal left edge, so an open menu would jump shut on
        // any relayout without this offset.
        if (main != null && mainLeft != 0) {
            main.offsetLeftAndRight(mainLeft - main.getLeft());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            ignoreGesture = isOnIgnoredView(ev);
        }
        if (ignoreGesture || mainView() == null) {
            return false;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ignoreGesture || mainView() == null) {
            return false;
        }
        dragHelper.processTouchEvent(ev);
        // Returns true so the layout keeps receiving the rest of the gesture.
        return true;
    }

    @Override
    public void computeScroll() {
        // Advances the settle animation one frame and asks for another frame until it finishes.
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private boolean isOnIgnoredView(MotionEvent ev) {
        // Uses screen coordinates on both sides, since the ignored views may sit anywhere inside
        // the children.
        int x = (int) ev.getRawX();
        int y = (int) ev.getRawY();
        int[] loc = new int[2];
        for (View v : ignoredViews) {
            if (v.getVisibility() != VISIBLE) {
                continue;
            }
            v.getLocationOnScreen(loc);
            hitRect.set(loc[0], loc[1], loc[0] + v.getWidth(), loc[1] + v.getHeight());
            if (hitRect.contains(x, y)) {
                return true;
            }
        }
        return false;
    }

    private void settled(int left) {
        // Counts as open only at the full range, and never when range is 0, before any size is
        // known.
        boolean nowOpen = left >= range && range > 0;
        if (nowOpen != open) {
            open = nowOpen;
            if (dragListener != null) {
                if (open) {
                    dragListener.onOpen();
                } else {
                    dragListener.onClose();
                }
            }
        }
    }

    private final class DragCallback extends ViewDragHelper.Callback {
        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            return child == mainView();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            // Keeps the main view between closed (0) and fully open (range).
            return Math.max(0, Math.min(range, left));
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            // A non-zero range lets the helper take a horizontal drag even when it starts over
            // clickable children.
            return range;
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            mainLeft = left;
            if (dragListener != null && range > 0) {
                // Reports progress from 0 to 1: left 300 with range 600 gives 0.5.
                dragListener.onDrag(left / (float) range);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            // Any rightward fling opens and any leftward fling closes. Without velocity, the
            // halfway point decides: with range 600, release at 350 opens and release at 250
            // closes.
            boolean toOpen = xvel > 0 || (xvel == 0 && mainLeft > range / 2);
            dragHelper.settleCapturedViewAt(toOpen ? range : 0, 0);
            ViewCompat.postInvalidateOnAnimation(DragLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            // Becoming idle ends both drags and animated slides, so the open state is checked here
            // against where the view stopped.
            if (state == ViewDragHelper.STATE_IDLE) {
                settled(mainLeft);
            }
        }
    }
}
