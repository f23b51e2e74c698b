// Small stand-in for the xUtils 2 library used by this app, written from the app's calls.
package com.lidroid.xutils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/**
 * Loads an image on a background thread and shows it in an ImageView. The source may be an
 * http(s) URL, "assets/..." (from the app's assets) or a file path. Images are scaled down by
 * powers of two to about the screen size.
 */
public class BitmapUtils {

    private static final int TIMEOUT_MS = 15 * 1000;
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2, new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread thread = new Thread(r, "xutils-bitmap");
            thread.setDaemon(true);
            return thread;
        }
    });
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /** The latest source asked for each view, so a slow earlier load does not overwrite it. Main thread only. */
    private static final Map<ImageView, String> LATEST = new WeakHashMap<ImageView, String>();

    private final Context context;

    public BitmapUtils(Context context) {
        this.context = context.getApplicationContext();
    }

    public void display(final ImageView container, final String uri) {
        if (uri == null) {
            LATEST.remove(container);
            return;
        }
        LATEST.put(container, uri);
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        final int maxSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = decode(uri, maxSide);
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (uri.equals(LATEST.get(container))) {
                            LATEST.remove(container);
                            if (bitmap != null) {
                                container.setImageBitmap(bitmap);
                            }
                        }
                    }
                });
            }
        });
    }

    /** Returns null when the image cannot be read or decoded. */
    private Bitmap decode(String uri, int maxSide) {
        byte[] data;
        try {
            data = readAll(uri);
        } catch (IOException e) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(data, 0, data.length, options);
        int sample = 1;
        while (Math.max(options.outWidth, options.outHeight) / (sample * 2) >= maxSide) {
            sample *= 2;
        }
        options = new BitmapFactory.Options();
        options.inSampleSize = sample;
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    private byte[] readAll(String uri) throws IOException {
        InputStream in;
        if (uri.startsWith("http://") || uri.startsWith("https://")) {
            HttpURLConnection conn = (HttpURLConnection) new URL(uri).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            int status = conn.getResponseCode();
            if (status >= 300) {
                conn.disconnect();
                throw new IOException("HTTP " + status + " for " + uri);
            }
            in = conn.getInputStream();
        } else if (uri.startsWith("assets/")) {
            in = context.getAssets().open(uri.substring("assets/".length()));
        } else {
            in = new FileInputStream(uri.startsWith("file://") ? uri.substring("file://".length()) : uri);
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }
}
