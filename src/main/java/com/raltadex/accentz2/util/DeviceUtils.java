/*
 * Derives a per-device id as a name-based MD5 UUID of ANDROID_ID joined with the build board,
 * brand, device, hardware, maker, model and product. The same inputs always give the same id.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/** Identity of the device. */
public class DeviceUtils {

    public static String getUniqueId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        String seed = (androidId == null ? "" : androidId) + Build.BOARD + Build.BRAND + Build.DEVICE
                + Build.HARDWARE + Build.MANUFACTURER + Build.MODEL + Build.PRODUCT;
        if (TextUtils.isEmpty(seed)) {
            seed = "android";
        }
        // getBytes uses the platform default charset.
        return UUID.nameUUIDFromBytes(seed.getBytes()).toString();
    }
}
