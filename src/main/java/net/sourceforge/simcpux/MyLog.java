/*
 * Forwards messages to android.util.Log at debug, error, info or verbose level, and String.valueOf
 * turns a null message into the text null.
 */
package net.sourceforge.simcpux;

import android.util.Log;

/** Log helper writing to android.util.Log. */
public class MyLog {

    private static final String TAG = "MyLog";

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The one-argument error form always logs under the fixed tag MyLog.
     */
    public static void e(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void v(String tag, String msg) {
        Log.v(tag, String.valueOf(msg));
    }
}
