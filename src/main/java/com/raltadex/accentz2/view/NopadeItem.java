/*
 * Lays out a row as its content, at index 0 and taking the remaining width, followed by a hidden
 * two-button menu. Horizontal drags seen in onInterceptTouchEvent open or close the menu. setOpen
 * is the single place that changes the open flag, the menu's visibility and the listener calls.
 * Menu clicks go to the listener with the button's id so one handler can tell them apart.
 */
package com.raltadex.accentz2.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.kouyu.suzhou.R;

/**
 * A notepad word row: its content, and a menu (已复习, 删除) that a swipe to the left opens when the
 * listener allows it and a swipe to the right or closeMenu() closes.
 */
public class NopadeItem extends LinearLayout {

    public interface IOnStateChangedListener {
        void onStateChanged(boolean isOpen);

        void onMenuClicked(NopadeItem itemView, View menu, int menuId);

        void onTouchDown(NopadeItem item);

        boolean isEnableOpen();

        void onScrollFinished(boolean currState);
    }

    /**
     * The swipe threshold is in raw pixels, not scaled by density.
     */
    private static final int SWIPE = 40;

    private final LinearLayout menu;
    private View content;
    private IOnStateChangedListener listener;
    private boolean open;
    private float downX;

    public NopadeItem(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        menu = new LinearLayout(context);
        menu.setOrientation(HORIZONTAL);
        menu.addView(menuButton(context, R.id.tv_yifuxi, "已复习", Color.rgb(0x42, 0x85, 0xf4)));
        menu.addView(menuButton(context, R.id.tv_delete, "删除", Color.rgb(0xe5, 0x39, 0x35)));
        menu.setVisibility(GONE);
        addView(menu);
    }

    private TextView menuButton(Context context, int id, String text, int colour) {
        TextView button = new TextView(context);
        button.setId(id);
        button.setText(text);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(colour);
        button.setGravity(Gravity.CENTER);
        button.setPadding(24, 0, 24, 0);
        button.setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The id is tv_yifuxi or tv_delete, set when the button was built.
                    listener.onMenuClicked(NopadeItem.this, v, v.getId());
                }
            }
        });
        return button;
    }

    /** Puts the row's content before the menu. */
    public void setContainView(View contentView) {
        // Replacing removes the previous content so the row never holds two.
        if (content != null) {
            removeView(content);
        }
        content = contentView;
        addView(contentView, 0, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }

    public void setOnStateChangedListener(IOnStateChangedListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            if (listener != null) {
                listener.onTouchDown(this);
            }
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // Down at x=300 and a move to 250 give dx = -50, past -40, so the menu opens; with no
            // listener, opening is always allowed.
            if (dx < -SWIPE && !open && (listener == null || listener.isEnableOpen())) {
                setOpen(true);
                // Returning true takes the gesture from the children for the rest of the drag.
                return true;
            } else if (dx > SWIPE && open) {
                closeMenu();
                return true;
            }
        }
        // A down event always falls through here, so children still receive taps.
        return super.onInterceptTouchEvent(ev);
    }

    private void setOpen(boolean isOpen) {
        open = isOpen;
        menu.setVisibility(isOpen ? VISIBLE : GONE);
        if (listener != null) {
            // onStateChanged is only called on opening; onScrollFinished is called for both.
            if (isOpen) {
                listener.onStateChanged(true);
            }
            listener.onScrollFinished(isOpen);
        }
    }

    public void closeMenu() {
        // Closing an already closed row does nothing, so the listener is not notified again.
        if (open) {
            setOpen(false);
        }
    }

    /** Closes the menu (no animation here). */
    public void smoothCloseMenu() {
        closeMenu();
    }
}
