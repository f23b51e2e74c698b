/*
 * Shows toasts through one shared slot, so a new message cancels the one still on screen instead
 * of queuing behind it.
 */
package com.raltadex.im.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

/** Short and large centred toasts; a new message replaces the one still showing. */
public class ToastUtils {

    /**
     * The most recent toast. It is replaced on every call and cancelled before the next one is
     * shown.
     */
    private static Toast sToast;

    public static void show(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_SHORT, false);
    }

    public static void showBigToast(Context context, String msg) {
        showToast(context, msg, Toast.LENGTH_LONG, true);
    }

    private static void showToast(Context context, String msg, int duration, boolean big) {
        // A null context or message shows nothing and leaves the current toast in place.
        if (context == null || msg == null) {
            return;
        }
        if (sToast != null) {
            sToast.cancel();
        }
        // Built on the application context, so the toast keeps no reference to the caller's
        // activity.
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, duration);
        if (big) {
            toast.setGravity(Gravity.CENTER, 0, 0);
            // getView may return null, in which case the big toast is only centred and long,
            // without the larger 20sp text.
            View view = toast.getView();
            if (view != null) {
                TextView text = (TextView) view.findViewById(android.R.id.message);
                if (text != null) {
                    text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                }
            }
        }
        sToast = toast;
        toast.show();
    }
}
