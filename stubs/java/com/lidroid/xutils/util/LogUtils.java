// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils.util;

import android.util.Log;

/** Logs under a tag naming the calling class and method, for example "LoginActivity.onSuccess". */
public final class LogUtils {

    private LogUtils() {
    }

    public static void v(String content) {
        Log.v(callerTag(), String.valueOf(content));
    }

    public static void e(String content) {
        Log.e(callerTag(), String.valueOf(content));
    }

    /** Element 0 is callerTag, 1 is v or e, 2 is the app's caller. */
    private static String callerTag() {
        StackTraceElement[] trace = new Throwable().getStackTrace();
        if (trace.length < 3) {
            return "LogUtils";
        }
        String className = trace[2].getClassName();
        className = className.substring(className.lastIndexOf('.') + 1);
        return className + "." + trace[2].getMethodName();
    }
}
