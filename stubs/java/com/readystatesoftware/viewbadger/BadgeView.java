/*
 * Small stand-in for the com.readystatesoftware.viewbadger library, written from the app's
 * calls: new BadgeView(context, target), setBadgePosition(int), setText (inherited), show(),
 * hide().
 */
package com.readystatesoftware.viewbadger;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * A small red rounded TextView drawn over a target view, hidden until {@link #show()}. On
 * construction the badge goes into a FrameLayout covering the target: inside a RelativeLayout
 * (target with an id) the frame is a sibling aligned to the target's four edges; elsewhere the
 * target is moved into the frame, which takes its place (same index and layout params).
 * Positions: 1 top-left, 2 top-right (default), 3 bottom-left, 4 bottom-right, 5 centre.
 */
public class BadgeView extends TextView {

    private static final int POSITION_TOP_LEFT = 1;
    private static final int POSITION_TOP_RIGHT = 2;
    private static final int POSITION_BOTTOM_LEFT = 3;
    private static final int POSITION_BOTTOM_RIGHT = 4;
    private static final int POSITION_CENTER = 5;

    private int mPosition = POSITION_TOP_RIGHT;
    private final int mMargin;

    public BadgeView(Context context, View target) {
        super(context);
        mMargin = dp(5);

        setTextColor(Color.WHITE);
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        setGravity(Gravity.CENTER);
        setSingleLine(true);
        setPadding(dp(5), 0, dp(5), 0);
        setMinWidth(dp(16));
        setMinHeight(dp(16));
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.parseColor("#CCFF0000"));
        bg.setCornerRadius(dp(8));
        setBackgroundDrawable(bg);
        setVisibility(View.GONE);

        if (target != null) {
            attachTo(target);
        }
    }

    private int dp(int v) {
        return Math.round(v * getResources().getDisplayMetrics().density);
    }

    private void attachTo(View target) {
        ViewParent parent = target.getParent();
        BadgeFrame frame = null;
        if (parent instanceof BadgeFrame) {
            // Already wrapped by an earlier badge: share the frame.
            frame = (BadgeFrame) parent;
        } else if (parent instanceof RelativeLayout && target.getId() != View.NO_ID) {
            // In a RelativeLayout other children may be placed relative to the target's id, so
            // the target stays where it is and the frame is laid over it as a sibling.
            RelativeLayout group = (RelativeLayout) parent;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                if (child instanceof BadgeFrame && ((BadgeFrame) child).mTarget == target) {
                    frame = (BadgeFrame) child;
                    break;
                }
            }
            if (frame == null) {
                frame = new BadgeFrame(getContext(), target);
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                int id = target.getId();
                lp.addRule(RelativeLayout.ALIGN_LEFT, id);
                lp.addRule(RelativeLayout.ALIGN_TOP, id);
                lp.addRule(RelativeLayout.ALIGN_RIGHT, id);
                lp.addRule(RelativeLayout.ALIGN_BOTTOM, id);
                group.addView(frame, lp);
            }
        } else if (parent instanceof ViewGroup && !(parent instanceof AdapterView)) {
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(target);
            ViewGroup.LayoutParams lp = target.getLayoutParams();
            group.removeView(target);
            frame = new BadgeFrame(getContext(), target);
            if (lp != null) {
                group.addView(frame, index, lp);
            } else {
                group.addView(frame, index);
            }
            frame.addView(target, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        if (frame == null) {
            // Not in a layout yet: the badge stays stand-alone.
            return;
        }
        frame.addView(this, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        applyPosition();
    }

    public void setBadgePosition(int layoutPosition) {
        mPosition = layoutPosition;
        applyPosition();
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    private void applyPosition() {
        ViewGroup.LayoutParams raw = getLayoutParams();
        if (!(raw instanceof FrameLayout.LayoutParams)) {
            return;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) raw;
        int m = mMargin;
        switch (mPosition) {
            case POSITION_TOP_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.TOP;
                lp.setMargins(m, m, 0, 0);
                break;
            case POSITION_BOTTOM_LEFT:
                lp.gravity = Gravity.LEFT | Gravity.BOTTOM;
                lp.setMargins(m, 0, 0, m);
                break;
            case POSITION_BOTTOM_RIGHT:
                lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
                lp.setMargins(0, 0, m, m);
                break;
            case POSITION_CENTER:
                lp.gravity = Gravity.CENTER;
                lp.setMargins(0, 0, 0, 0);
                break;
            case POSITION_TOP_RIGHT:
            default:
                lp.gravity = Gravity.RIGHT | Gravity.TOP;
                lp.setMargins(0, m, m, 0);
                break;
        }
        setLayoutParams(lp);
    }

    /** The frame holding the badge: either wrapping the target or laid over it. */
    private static final class BadgeFrame extends FrameLayout {
        final View mTarget;

        BadgeFrame(Context context, View target) {
            super(context);
            mTarget = target;
        }
    }
}
