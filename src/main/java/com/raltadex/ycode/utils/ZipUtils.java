/*
 * Writes the given files into one zip archive at zipPath, creating missing parent folders first.
 * Each regular file becomes an entry named by its bare file name, and its bytes are copied through
 * an 8 KB buffer.
 */
package com.raltadex.ycode.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Packs files into a zip archive. */
public class ZipUtils {

    public static void zipFiles(List<File> files, String zipPath) throws IOException {
        File zipFile = new File(zipPath);
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile));
        try {
            byte[] buf = new byte[8192];
            for (File file : files) {
                // Skips null items, folders, missing paths and the archive itself when it is among
                // the inputs, so the archive is never read while it is being written.
                if (file == null || !file.isFile() || file.getAbsolutePath().equals(zipFile.getAbsolutePath())) {
                    continue;
                }
                // Only the bare name is kept, so two inputs with the same name in different
                // folders make ZipOutputStream throw a ZipException for a duplicate entry.
                out.putNextEntry(new ZipEntry(file.getName()));
                InputStream in = new FileInputStream(file);
                try {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
            }
        } finally {
            // The archive stream is closed even when a read fails, which leaves a partly written
            // archive behind.
            out.close();
        }
    }
}
