/*
 * A ContentProvider under the authority media that answers the app's queries from a static list,
 * so the album screens see exactly what a test adds. install clears the list and registers the
 * provider, so it must run before any add. add hands out ids in order and returns the item
 * address, which row, getType and openFile map back to the list. query answers a single item, a
 * filtered table listing newest first, or an empty cursor for thumbnails, filling only the columns
 * that were asked for.
 */
package com.raltadex;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The phone's media store (authority "media"), as the album screens query it: pictures and videos
 * with their file, folder (bucket), type and size, each at content://media/external/{images,video}/media/id.
 * Tests add what the pupil has on the phone.
 */
public class PhoneMediaStore extends ContentProvider {

    /**
     * Each row is {table, id, absolute path, bucket, mime type, size}, stored at index id - 1; the
     * list is shared by every instance and outlives a test until install clears it.
     */
    private static final List<Object[]> ROWS = new ArrayList<Object[]>();

    /** Installs an empty media store on the test's phone. */
    public static void install() {
        ROWS.clear();
        Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
    }

    /** A picture (image/jpeg) in the album; returns its content address. */
    public static Uri addPicture(File file, String bucket) {
        return add("images", file, bucket, "image/jpeg", file.length());
    }

    /** A video (video/mp4); size is what the media store reports; returns its content address. */
    public static Uri addVideo(File file, long size) {
        return add("video", file, "Camera", "video/mp4", size);
    }

    private static Uri add(String table, File file, String bucket, String mime, long size) {
        long id = ROWS.size() + 1;
        ROWS.add(new Object[]{table, id, file.getAbsolutePath(), bucket, mime, size});
        return Uri.parse("content://media/external/" + table + "/media/" + id);
    }

    private static Object[] row(Uri uri) {
        List<String> seg = uri.getPathSegments();
        long id = Long.parseLong(seg.get(seg.size() - 1));
        // An id that was never added throws IndexOutOfBoundsException, and a last segment that is
        // not a number throws NumberFormatException.
        return ROWS.get((int) id - 1);
    }

    private static boolean isItem(Uri uri) {
        String last = uri.getLastPathSegment();
        // Only an address ending in digits names one item; an address such as .../images/media is
        // a listing.
        return last != null && last.matches("\\d+");
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        // Without a projection, the cursor has only the _id column.
        String[] columns = projection != null ? projection : new String[]{MediaStore.MediaColumns._ID};
        MatrixCursor cursor = new MatrixCursor(columns);
        List<String> seg = uri.getPathSegments();
        // Thumbnail queries get an empty cursor with the asked-for columns.
        if (seg.contains("thumbnails")) {
            return cursor;
        }
        List<Object[]> rows = new ArrayList<Object[]>();
        if (isItem(uri)) {
            rows.add(row(uri));
        } else {
            // Any listing whose path has a video segment reads video rows, and every other listing
            // reads images.
            String table = seg.contains("video") ? "video" : "images";
            for (Object[] r : ROWS) {
                boolean match = r[0].equals(table);
                // Only the first selection argument is compared with the bucket, and the bucket
                // check wins when both column names appear; a selection naming neither leaves the
                // whole table matching.
                if (match && args != null && selection != null && selection.contains("bucket_display_name")) {
                    match = r[3].equals(args[0]);
                } else if (match && args != null && selection != null && selection.contains("mime_type")) {
                    match = Arrays.asList(args).contains(r[4]);
                }
                if (match) {
                    // Inserting at the front reverses the order of the list, so rows added as 1,
                    // 2, 3 come back as 3, 2, 1.
                    rows.add(0, r); // newest first
                }
            }
        }
        for (Object[] r : rows) {
            Object[] values = new Object[columns.length];
            // Columns this store does not know about stay null in the row.
            for (int i = 0; i < columns.length; i++) {
                String c = columns[i];
                if (c.equals("_id")) {
                    values[i] = r[1];
                } else if (c.equals("_data")) {
                    values[i] = r[2];
                } else if (c.equals("bucket_display_name")) {
                    values[i] = r[3];
                } else if (c.equals("mime_type")) {
                    values[i] = r[4];
                } else if (c.equals("_size")) {
                    values[i] = r[5];
                } else if (c.equals("_display_name")) {
                    // The display name is derived from the stored path, for example page.jpg.
                    values[i] = new File((String) r[2]).getName();
                } else if (c.equals("duration")) {
                    // Every row, pictures included, reports a duration of 3000 when that column is
                    // asked for.
                    values[i] = 3000L;
                }
            }
            cursor.addRow(values);
        }
        return cursor;
    }

    @Override
    public String getType(Uri uri) {
        // Only item addresses have a type, taken from the row's mime type; listings give null.
        return isItem(uri) ? (String) row(uri)[4] : null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Opens the stored file read-only whatever mode was asked for; a file that is missing
        // throws FileNotFoundException.
        return ParcelFileDescriptor.open(new File((String) row(uri)[2]), ParcelFileDescriptor.MODE_READ_ONLY);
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
