/*
 * Serves an in-memory list of pictures as a content provider, so app code that queries the media
 * store or opens a picture reads files a test has placed. Tests fill the static list with add and
 * empty it with clear. query builds a MatrixCursor from the list, matching either one picture by a
 * numeric last path segment or the pictures of one bucket. openFile opens the matching file
 * read-only. Because the list is static, every provider instance shares it until clear is called.
 */
package com.raltadex.accentz2;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Test stand-in of the phone's media store (authority "media"): the pictures a test puts on the phone,
 * each a file in a camera folder with the size the phone reports for it.
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * Each entry holds the absolute path, bucket name, id and reported size in that order; query
     * and openFile read them by these positions.
     */
    private static final List<Object[]> PICTURES = new ArrayList<Object[]>();

    /** Puts a picture on the phone: its file, folder name and reported size; returns its id. */
    public static long add(File file, String bucket, long size) {
        // The id is the list size plus one before the add, so ids run 1, 2, 3 and restart at 1
        // after clear; the first add stores id 1.
        PICTURES.add(new Object[]{file.getAbsolutePath(), bucket, (long) PICTURES.size() + 1, size});
        // The new size equals the id just stored, for example 1 after the first add.
        return PICTURES.size();
    }

    public static void clear() {
        PICTURES.clear();
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String last = uri.getLastPathSegment();
        // A trailing all-digit segment, such as 2, selects the single picture with that id; any
        // other uri lists pictures, optionally filtered by bucket.
        boolean one = last != null && last.matches("\\d+");
        // With no projection, only the file-path column is returned.
        String[] columns = projection != null ? projection : new String[]{MediaStore.Images.Media.DATA};
        MatrixCursor cursor = new MatrixCursor(columns);
        for (Object[] p : PICTURES) {
            if (one && !String.valueOf(p[2]).equals(last)) {
                continue;
            }
            // The bucket filter applies only when the selection starts with the bucket column
            // name, and it always compares against the first selection argument, whatever the rest
            // of the selection says.
            if (!one && selection != null && selection.startsWith(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)
                    && !p[1].equals(selectionArgs[0])) {
                continue;
            }
            // Columns the provider does not recognise stay null in the row.
            Object[] row = new Object[columns.length];
            for (int i = 0; i < columns.length; i++) {
                if (MediaStore.Images.Media.DATA.equals(columns[i])) {
                    row[i] = p[0];
                } else if (MediaStore.Images.Media.BUCKET_DISPLAY_NAME.equals(columns[i])) {
                    row[i] = p[1];
                } else if (MediaStore.Images.ImageColumns._ID.equals(columns[i])) {
                    row[i] = p[2];
                } else if (OpenableColumns.SIZE.equals(columns[i])) {
                    // The size column gives the value passed to add, not the file's real length.
                    row[i] = p[3];
                }
            }
            cursor.addRow(row);
        }
        return cursor;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        for (Object[] p : PICTURES) {
            if (String.valueOf(p[2]).equals(uri.getLastPathSegment())) {
                return ParcelFileDescriptor.open(new File((String) p[0]), ParcelFileDescriptor.MODE_READ_ONLY);
            }
        }
        // A uri whose last segment matches no stored id throws FileNotFoundException.
        throw new FileNotFoundException(uri.toString());
    }

    @Override
    public String getType(Uri uri) {
        // Every uri is reported as PNG, whatever file it points to.
        return "image/png";
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Writes change nothing: insert returns null, and delete and update report zero rows.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
