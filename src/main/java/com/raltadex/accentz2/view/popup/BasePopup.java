package com.raltadex.accentz2.view.popup;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.PopupWindow;

/**
 * A popup window of a screen: the subclass gives its content; shown at a place of the screen with an
 * animation style, closed by a tap outside or dismiss().
 */
public abstract class BasePopup {
    protected Activity context;
    protected PopupWindow popupWindow;
    private final int width;
    private final int height;

    public BasePopup(Activity context, int width, int height) {
        this.context = context;
        this.width = width;
        this.height = height;
    }

    /** The popup's content, asked for once when the window is made. */
    public abstract View getContentView();

    protected void createPopupWindow() {
        popupWindow = new PopupWindow(getContentView(), width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
        popupWindow.setOutsideTouchable(true);
    }

    public void showAtLocation(View parent, int gravity, int x, int y, PopupWindow.OnDismissListener onDismiss, int animationStyle) {
        if (popupWindow == null) {
            createPopupWindow();
        }
        popupWindow.setAnimationStyle(animationStyle);
        popupWindow.setOnDismissListener(onDismiss);
        if (!popupWindow.isShowing()) {
            popupWindow.showAtLocation(parent, gravity, x, y);
        }
    }

    public void dismiss() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
