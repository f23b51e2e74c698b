package com.raltadex.accentz2.util;

import java.io.File;

/** Clears cached files. */
public class DataCleanManager {

    /** Deletes the files directly inside the folder at this path (the folder and its sub-folders stay). */
    public static void cleanCustomCache(String filePath) {
        File dir = new File(filePath);
        File[] files = dir.listFiles();
        if (files == null) {
            return;
        }
        for (File f : files) {
            if (f.isFile()) {
                f.delete();
            }
        }
    }
}
