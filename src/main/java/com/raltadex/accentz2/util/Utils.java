/*
 * Static helpers for tagged logging, reading the Wi-Fi MAC address, checking storage and
 * validating names.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.util.Log;

/** Logging and small checks shared by the screens. */
public class Utils {

    public static void Logs(Class<?> cls, String msg) {
        // A null class falls back to the tag "Utils", and a null message is logged as "null".
        Log.d(cls == null ? "Utils" : cls.getSimpleName(), String.valueOf(msg));
    }

    public static void Loge(Class<?> cls, String msg) {
        Log.e(cls == null ? "Utils" : cls.getSimpleName(), String.valueOf(msg));
    }

    public static void Loge(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static String getLocalMacAddressFromWifiInfo(Context context) {
        try {
            WifiManager wifi = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // Returns null when the manager or the connection info is missing, and on any
            // exception.
            return info == null ? null : info.getMacAddress();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isExitsSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isNotName(String name) {
        // True for null, for the empty string, and for any name with a character outside CJK
        // ideographs, ASCII letters and digits, so "ab_1" fails on its underscore.
        return name == null || !name.matches("[\\u4e00-\\u9fa5A-Za-z0-9]+");
    }
}
