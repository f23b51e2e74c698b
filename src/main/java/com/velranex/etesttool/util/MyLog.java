/*
 * Forwards to android.util.Log at debug or error level, and a null message is logged as the text
 * null.
 */
package com.velranex.etesttool.util;

import android.util.Log;

/** Log helper writing to android.util.Log. */
public class MyLog {

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }
}
