/*
 * Two helpers: one drains a stream into a byte array, the other decodes bytes into a Bitmap.
 */
package com.raltadex.upload;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/** Reads streams into bytes and bytes into bitmaps. */
public class StreamTool {

    public static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            // The stream is closed even when reading fails, so the caller hands over ownership of
            // it.
            in.close();
        }
        return out.toByteArray();
    }

    public static Bitmap getBitmapByBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return null;
        }
        // Null or empty input returns null above, and BitmapFactory also returns null for bytes it
        // cannot decode.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
