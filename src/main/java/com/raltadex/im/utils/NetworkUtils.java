/*
 * Reports whether the device has a connected network and whether it is Wi-Fi.
 */
package com.raltadex.im.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** Network state of the device. */
public class NetworkUtils {

    public static boolean checkNetworkConnection(Context context) {
        return getNetWorkState(context) >= 0;
    }

    /**
     * Returns -1 when there is no manager or no connected network, 1 for Wi-Fi and 0 for any other
     * connected type.
     */
    public static int getNetWorkState(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return -1;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 0;
    }
}
