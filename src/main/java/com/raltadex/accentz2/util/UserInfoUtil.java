/*
 * Builds head picture addresses by plain concatenation: domain "d" and user "42" give the host
 * followed by "d/42.jpg", with no encoding of either part.
 */
package com.raltadex.accentz2.util;

import android.content.Context;

/** Addresses of the users' head pictures. */
public class UserInfoUtil {

    private static final String HEAD_HOST = "http://head.app.example/";

    public static String getUserHeadURL(String userId, String domain) {
        return HEAD_HOST + domain + "/" + userId + ".jpg";
    }

    public static String getMyHeadURL(Context context) {
        return getUserHeadURL(AccentZSharedPreferences.getStuId(context), AccentZSharedPreferences.getDomain(context));
    }
}
