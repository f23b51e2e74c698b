/*
 * Converts density-independent pixels to screen pixels, rounded to the nearest pixel.
 */
package com.raltadex.im.utils;

import android.content.Context;

/** dp to pixel conversion. */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before truncating rounds: 3dp at density 1.5 is 4.5, which becomes 5.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
