/*
 * Writes a stream to a file and deletes files and folder trees with java.io.File, walking folders
 * recursively. The delete helpers ignore null paths and missing folders and report no per-file
 * failure.
 */
package com.raltadex.ycode.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** File and folder helpers. */
public class FileUtils {

    /**
     * Creates missing parent folders, copies until end of stream in 8 KB chunks and returns the
     * same file. The output is closed even on failure; the input stream is left open for the
     * caller.
     */
    public static File convertInputStreamToFile(InputStream in, File file) throws IOException {
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
        } finally {
            out.close();
        }
        return file;
    }

    public static void deleteDirectory(File dir) {
        if (dir == null || !dir.exists()) {
            return;
        }
        // listFiles returns null when the path is not a readable folder; then only the path itself
        // is deleted.
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    deleteDirectory(child);
                } else {
                    child.delete();
                }
            }
        }
        // The folder goes last, after its children, because File.delete fails on a folder that is
        // not empty.
        dir.delete();
    }

    /**
     * Empties a folder but keeps the folder itself; a path that is not a folder does nothing.
     */
    public static void delAllFile(String path) {
        if (path == null) {
            return;
        }
        File dir = new File(path);
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory()) {
                deleteDirectory(child);
            } else {
                child.delete();
            }
        }
    }

    public static void delFolder(String path) {
        if (path != null) {
            deleteDirectory(new File(path));
        }
    }

    public static boolean deleteFile(String path) {
        if (path == null) {
            return false;
        }
        File file = new File(path);
        // True only if the path was a regular file and was deleted; a folder gives false.
        return file.isFile() && file.delete();
    }
}
