/*
 * Creates, sizes and deletes files and folders. It prefers external storage when that is mounted
 * and uses the app's files folder otherwise.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/** Folders and files on external storage. */
public class FileOperateUtils {

    public static boolean hasSdcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static File createFileDirSD(Context context, String dirName) {
        // Without mounted external storage the folder goes under the private files folder, so the
        // returned path differs between the two cases.
        File root = hasSdcard() ? Environment.getExternalStorageDirectory() : context.getFilesDir();
        File dir = new File(root, dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static long size(String dir, String fileName) {
        File file = new File(dir, fileName);
        // A missing file counts as size 0.
        return file.exists() ? file.length() : 0;
    }

    /**
     * Deletes depth-first, children before their folder, because File.delete does not remove a
     * folder that still has entries.
     */
    public static void deleteFile(File file) {
        if (file == null || !file.exists()) {
            return;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    deleteFile(child);
                }
            }
        }
        file.delete();
    }

    public static void deleleFiles(String path) {
        deleteFile(new File(path));
    }
}
