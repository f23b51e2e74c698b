package com.raltadex.accentz2.util;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

/** Brand of the phone, sent with the login requests. */
public class RomUtil {

    public static String getPhoneType() {
        String brand = Build.MANUFACTURER;
        if (TextUtils.isEmpty(brand)) {
            brand = Build.BRAND;
        }
        return TextUtils.isEmpty(brand) ? "android" : brand.toLowerCase(Locale.ROOT);
    }
}
