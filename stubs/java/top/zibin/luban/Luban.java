/*
 * Small stand-in for the top.zibin.luban image compression library, written from the app's
 * calls: Luban.with(context).load(list).ignoreBy(kb).setTargetDir(dir)
 * .setCompressListener(listener).launch().
 */
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Compresses image files to JPEG on a background thread, one file after another in the order
 * given. For each file the listener gets onStart, then onSuccess(File) or onError(Throwable), on
 * the main thread. Files no larger than the ignoreBy size (KB, default 100) are passed back
 * unchanged. Larger ones are downsampled so the long side is at most 1920 px, turned upright
 * from their EXIF orientation and written as JPEG (quality 60) into the target directory
 * (default: the app cache's "luban_disk_cache").
 */
public final class Luban {

    private static final int MAX_SIDE = 1920;
    private static final int QUALITY = 60;
    private static final AtomicInteger COUNTER = new AtomicInteger();

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor(
            new ThreadFactory() {
                @Override
                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "luban-compress");
                    t.setDaemon(true);
                    return t;
                }
            });

    private Luban() {
    }

    public static Builder with(Context context) {
        return new Builder(context);
    }

    /** Collects the files and options, then {@link #launch()} starts the work. */
    public static final class Builder {
        private final Context mContext;
        private final List<Object> mSources = new ArrayList<Object>();
        private int mIgnoreKb = 100;
        private String mTargetDir;
        private OnCompressListener mListener;

        Builder(Context context) {
            mContext = context.getApplicationContext() != null
                    ? context.getApplicationContext() : context;
        }

        /** Paths (String) or Files to compress. */
        public <T> Builder load(List<T> list) {
            if (list != null) {
                mSources.addAll(list);
            }
            return this;
        }

        /** Files of at most this many KB are returned as they are. */
        public Builder ignoreBy(int size) {
            mIgnoreKb = size;
            return this;
        }

        public Builder setTargetDir(String targetDir) {
            mTargetDir = targetDir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            mListener = listener;
            return this;
        }

        public void launch() {
            final List<Object> sources = new ArrayList<Object>(mSources);
            final OnCompressListener listener = mListener;
            final int ignoreKb = mIgnoreKb;
            final File dir = mTargetDir != null
                    ? new File(mTargetDir) : new File(mContext.getCacheDir(), "luban_disk_cache");
            final Handler main = new Handler(Looper.getMainLooper());
            for (final Object source : sources) {
                EXECUTOR.execute(new Runnable() {
                    @Override
                    public void run() {
                        post(main, listener, 0, null, null);
                        try {
                            File out = compress(toFile(source), dir, ignoreKb);
                            post(main, listener, 1, out, null);
                        } catch (Throwable e) {
                            post(main, listener, 2, null, e);
                        }
                    }
                });
            }
        }
    }

    private static void post(Handler main, final OnCompressListener listener, final int what,
                             final File file, final Throwable error) {
        if (listener == null) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                if (what == 0) {
                    listener.onStart();
                } else if (what == 1) {
                    listener.onSuccess(file);
                } else {
                    listener.onError(error);
                }
            }
        });
    }

    private static File toFile(Object source) {
        if (source instanceof File) {
            return (File) source;
        }
        if (source instanceof String) {
            return new File((String) source);
        }
        throw new IllegalArgumentException("Unsupported source: " + source);
    }

    static File compress(File src, File dir, int ignoreKb) throws IOException {
        if (!src.isFile()) {
            throw new FileNotFoundException(src.getAbsolutePath());
        }
        if (ignoreKb > 0 && src.length() <= ((long) ignoreKb << 10)) {
            return src;
        }
        String path = src.getAbsolutePath();

        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(src, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("Not a decodable image: " + path);
        }
        int longSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sample = 1;
        // Picks the largest power of two that still leaves the long side at or above 1920 px after
        // downsampling; for example, 5000 px gives a sample of 2 (2500 px), and the matrix below
        // then scales the result to exactly 1920. This stub caps the long side at a fixed 1920 px,
        // unlike Luban, which picks its sample size from the image's aspect ratio and size.
        while (longSide / (sample * 2) >= MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        Bitmap bitmap = decode(src, opts);
        if (bitmap == null) {
            throw new IOException("Could not decode image: " + path);
        }

        Matrix matrix = new Matrix();
        boolean transform = false;
        int decodedLong = Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (decodedLong > MAX_SIDE) {
            float scale = MAX_SIDE / (float) decodedLong;
            matrix.postScale(scale, scale);
            transform = true;
        }
        int degrees = exifDegrees(path);
        if (degrees != 0) {
            matrix.postRotate(degrees);
            transform = true;
        }
        if (transform) {
            Bitmap t = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(),
                    matrix, true);
            if (t != bitmap) {
                bitmap.recycle();
                bitmap = t;
            }
        }
        if (bitmap.hasAlpha()) {
            // JPEG has no alpha: put transparent areas on white instead of black.
            Bitmap opaque = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),
                    Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(opaque);
            canvas.drawColor(Color.WHITE);
            canvas.drawBitmap(bitmap, 0, 0, null);
            bitmap.recycle();
            bitmap = opaque;
        }

        if (!dir.isDirectory() && !dir.mkdirs() && !dir.isDirectory()) {
            bitmap.recycle();
            throw new IOException("Cannot create directory: " + dir.getAbsolutePath());
        }
        File out = new File(dir, System.currentTimeMillis() + "_"
                + COUNTER.incrementAndGet() + ".jpg");
        FileOutputStream fos = new FileOutputStream(out);
        try {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, fos)) {
                throw new IOException("JPEG encoding failed: " + path);
            }
            fos.flush();
        } finally {
            fos.close();
            bitmap.recycle();
        }
        return out;
    }

    private static Bitmap decode(File file, BitmapFactory.Options opts) throws IOException {
        InputStream in = new BufferedInputStream(new FileInputStream(file), 64 * 1024);
        try {
            return BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
    }

    private static int exifDegrees(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            int o = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
            switch (o) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Throwable e) {
            return 0;
        }
    }
}
