/*
 * GetBitmap downloads one picture over HTTP and decodes it. Any failure, including a non-200
 * status, a timeout or an undecodable body, gives null.
 */
package com.raltadex.accentz2.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** Loads pictures from the network. */
public class BitmapUtil {

    /**
     * Evaluated once when the class loads, from the external storage path at that time.
     */
    public static final String DIR = CommonUtil.getSdpath() + "/velranex";

    public static Bitmap GetBitmap(String url, int quality) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(15 * 1000);
            conn.setReadTimeout(15 * 1000);
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            try {
                BitmapFactory.Options opts = new BitmapFactory.Options();
                // Quality below 100 decodes as RGB_565, which uses two bytes per pixel and has no
                // alpha, half the memory of ARGB_8888.
                opts.inPreferredConfig = quality >= 100 ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
                return BitmapFactory.decodeStream(in, null, opts);
            } finally {
                in.close();
            }
        } catch (Exception e) {
            return null;
        } finally {
            // The connection is released on every path, including the early null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
