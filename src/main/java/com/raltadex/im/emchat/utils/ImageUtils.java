/*
 * Loads pictures and videos named by a content or file Uri and turns them into bitmaps, files,
 * MIME types and sizes. Every read goes through open, which turns a null stream into an
 * IOException. readBounds uses open to learn a picture's size and type without decoding pixels,
 * and getBitmapFromUri uses those bounds to pick a sampling factor before decoding again from a
 * second stream. getMimeType asks the content resolver first and falls back to the file extension.
 * The list saver chains getBitmapFromUri and saveBitmapToInternalStorage, and the class keeps no
 * state between calls.
 */
package com.raltadex.im.emchat.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/** Reading, sizing and copying pictures and videos given by Uri. */
public class ImageUtils {

    /**
     * Largest width or height, in pixels, that a decoded bitmap may have after sampling.
     */
    private static final int MAX_SIDE = 4096;

    public static Bitmap getBitmapFromUri(Context context, Uri uri) throws IOException {
        if (uri == null) {
            throw new IOException("no image uri");
        }
        ContentResolver cr = context.getContentResolver();
        // The bounds pass consumes its own stream, so the real decode below opens the Uri a second
        // time.
        BitmapFactory.Options bounds = readBounds(cr, uri);
        int sample = 1;
        // Doubles the sample until both sides fit: a 10000x3000 picture gives 5000 at sample 2,
        // still over 4096, then 2500x750 at sample 4. If the bounds could not be read, width and
        // height stay negative and the sample stays 1.
        while (bounds.outWidth / sample > MAX_SIDE || bounds.outHeight / sample > MAX_SIDE) {
            sample *= 2;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inSampleSize = sample;
        InputStream in = open(cr, uri);
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in, null, opts);
        } finally {
            in.close();
        }
        // A stream that opens but holds no decodable picture yields null, reported as an
        // IOException so callers have a single failure path.
        if (bitmap == null) {
            throw new IOException("cannot decode " + uri);
        }
        return bitmap;
    }

    public static boolean saveBitmapToInternalStorage(Bitmap bitmap, String path) {
        File file = new File(path);
        File dir = file.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        try {
            OutputStream out = new FileOutputStream(file);
            try {
                // JPEG at quality 100, whatever the source format was. The result is compress's
                // own success flag, while a failed open or close gives false through the catch.
                return bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static String getImageMimeTypeFromUri(Context context, Uri uri) {
        String type = getMimeType(context, uri);
        if (type != null) {
            return type;
        }
        try {
            // Falls back to the type the image decoder detects from the content, which is null if
            // it does not recognise the data.
            return readBounds(context.getContentResolver(), uri).outMimeType;
        } catch (IOException e) {
            return null;
        }
    }

    public static String getImageFormatFromMimeType(String mimeType) {
        if (mimeType == null) {
            return "";
        }
        // Takes the part after the slash, so "image/JPEG" gives "jpeg". With no slash, indexOf
        // gives -1 and the whole string is returned in lower case.
        int slash = mimeType.indexOf('/');
        return mimeType.substring(slash + 1).toLowerCase(Locale.US);
    }

    public static long getImageSizeFromUri(Context context, Uri uri) {
        BitmapFactory.Options bounds;
        try {
            bounds = readBounds(context.getContentResolver(), uri);
        } catch (IOException e) {
            return 0;
        }
        // Content that cannot be decoded as a picture reports size 0.
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return 0;
        }
        // The result is the byte size of the stored file, not a pixel count.
        return getFileSize(context, uri);
    }

    public static long getFileSize(Context context, Uri uri) {
        if (uri == null) {
            return 0;
        }
        // File Uris are measured on disk. File.length gives 0 for a missing file.
        if ("file".equals(uri.getScheme())) {
            return new File(uri.getPath()).length();
        }
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{OpenableColumns.SIZE},
                    null, null, null);
            // Uses the provider's SIZE column when it has a non-null value. Providers that fail
            // the query with a runtime exception fall through to the stream count below.
            if (cursor != null && cursor.moveToFirst() && !cursor.isNull(0)) {
                return cursor.getLong(0);
            }
        } catch (RuntimeException e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Last resort: reads the whole stream and counts its bytes, so this can be slow for large
        // content. Any read failure gives 0.
        try {
            InputStream in = open(context.getContentResolver(), uri);
            long size = 0;
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    size += n;
                }
            } finally {
                in.close();
            }
            return size;
        } catch (IOException e) {
            return 0;
        }
    }

    /**
     * Maps the MIME type to 1 for image, 2 for video and 3 for audio. Unknown or unrecognised
     * types give 0.
     */
    public static int getMediaType(Context context, Uri uri) {
        String type = getMimeType(context, uri);
        if (type == null) {
            return 0;
        }
        if (type.startsWith("image/")) {
            return 1;
        }
        if (type.startsWith("video/")) {
            return 2;
        }
        if (type.startsWith("audio/")) {
            return 3;
        }
        return 0;
    }

    public static ArrayList<String> saveImageListToDir(Context context, List<Uri> uris, String dir) {
        return saveImageListToDir(context, uris, dir, "");
    }

    public static ArrayList<String> saveImageListToDir(Context context, List<Uri> uris, String dir,
                                                       String prefix) {
        ArrayList<String> paths = new ArrayList<>();
        if (uris == null) {
            return paths;
        }
        File folder = new File(dir);
        if (!folder.exists()) {
            folder.mkdirs();
        }
        for (int i = 0; i < uris.size(); i++) {
            // Names come from the list index, so failures leave gaps: with prefix "a" and a
            // failing second Uri, the files are a0.jpg and a2.jpg. The returned list holds only
            // the paths that were saved.
            String path = new File(folder, prefix + i + ".jpg").getAbsolutePath();
            try {
                Bitmap bitmap = getBitmapFromUri(context, uris.get(i));
                boolean saved = saveBitmapToInternalStorage(bitmap, path);
                // The bitmap is freed whether or not the save worked; only the file on disk is
                // kept.
                bitmap.recycle();
                if (saved) {
                    paths.add(path);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return paths;
    }

    /**
     * Copies the raw bytes unchanged in 8 KB chunks. Failures are thrown to the caller, and both
     * streams are closed either way.
     */
    public static void saveVideoToFile(Context context, Uri uri, File dest) throws IOException {
        File dir = dest.getParentFile();
        if (dir != null && !dir.exists()) {
            dir.mkdirs();
        }
        InputStream in = open(context.getContentResolver(), uri);
        try {
            OutputStream out = new FileOutputStream(dest);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    private static String getMimeType(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        String type = null;
        // Only content Uris have a resolver-known type; other schemes go straight to the extension
        // lookup.
        if (ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())) {
            type = context.getContentResolver().getType(uri);
        }
        if (type == null) {
            // The extension is taken from the Uri text and lower-cased, because the extension
            // table lookup is case-sensitive.
            String ext = MimeTypeMap.getFileExtensionFromUrl(uri.toString());
            if (ext != null && ext.length() > 0) {
                type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext.toLowerCase(Locale.US));
            }
        }
        return type;
    }

    /** The size and type of the picture at uri, read without decoding its pixels. */
    private static BitmapFactory.Options readBounds(ContentResolver cr, Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Only width, height and MIME type are filled in and no pixel memory is allocated. An
        // undecodable stream leaves width and height at -1.
        bounds.inJustDecodeBounds = true;
        InputStream in = open(cr, uri);
        try {
            BitmapFactory.decodeStream(in, null, bounds);
        } finally {
            in.close();
        }
        return bounds;
    }

    /**
     * Turns a null stream from the resolver into an IOException so callers never need to test for
     * null.
     */
    private static InputStream open(ContentResolver cr, Uri uri) throws IOException {
        InputStream in = cr.openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }
}
