/*
 * Reports whether the device has an active, connected network. It returns false when the
 * connectivity service is unavailable or no network is active.
 */
package com.raltadex.accentz2.data.result;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Network state check.
 */
public class HttpUtil {

    public static boolean checkNetworkConnectionState(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
