/*
 * Copies files bundled in the APK assets into a device folder, by default the app's private files
 * folder. copyWavFile and copyPreInstallPackage build an asset path and a target file and pass
 * them to copyAsset, which streams the bytes. CopyAssets walks an asset folder tree and calls
 * copyAsset for each file it finds. Failures are logged through Utils.Loge and are not thrown.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.content.res.AssetManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Copies sounds, courseware packages and data folders bundled in the assets to storage. */
public class CopyFileUtil {

    /**
     * With byLanguage, the locale folder goes into both the asset path and the target path. For
     * example, fileName "a.wav", assetDir "sound" and an English locale give asset
     * "sound/en/a.wav" and target root + "/en/a.wav". Unless reCopy is set, an existing non-empty
     * target is kept.
     */
    public static void copyWavFile(Activity activity, String fileName, String assetDir, boolean reCopy,
                                   boolean byLanguage, String destDir) {
        String lang = byLanguage ? LanguageUtil.getLocaleLanguage() + "/" : "";
        String asset = (assetDir == null || assetDir.length() == 0 ? "" : assetDir + "/") + lang + fileName;
        String root = destDir != null ? destDir : activity.getFilesDir().getAbsolutePath();
        File target = new File(root + "/" + lang + fileName);
        if (!reCopy && target.exists() && target.length() > 0) {
            return;
        }
        copyAsset(activity.getAssets(), asset, target);
    }

    /**
     * Copies on every call and overwrites any file of that name in the target folder.
     */
    public static void copyPreInstallPackage(Activity activity, String packageName, String assetDir, String destDir) {
        String asset = (assetDir == null || assetDir.length() == 0 ? "" : assetDir + "/") + packageName;
        String root = destDir != null ? destDir : activity.getFilesDir().getAbsolutePath();
        copyAsset(activity.getAssets(), asset, new File(root, packageName));
    }

    /**
     * AssetManager.list returns an empty array for a file, so an empty result is copied as a
     * single asset. Otherwise the folder is created and each entry is copied recursively to the
     * same relative path.
     */
    public static void CopyAssets(Activity activity, String assetDir, String destDir) {
        AssetManager assets = activity.getAssets();
        try {
            String[] names = assets.list(assetDir);
            if (names == null || names.length == 0) {
                copyAsset(assets, assetDir, new File(destDir));
                return;
            }
            new File(destDir).mkdirs();
            for (String name : names) {
                CopyAssets(activity, assetDir + "/" + name, destDir + "/" + name);
            }
        } catch (IOException e) {
            Utils.Loge(CopyFileUtil.class, "asset folder not readable: " + assetDir);
        }
    }

    /**
     * Returns false after logging when the asset cannot be opened or written. Both streams are
     * closed in every case.
     */
    private static boolean copyAsset(AssetManager assets, String asset, File target) {
        InputStream in = null;
        OutputStream out = null;
        try {
            in = assets.open(asset);
            File parent = target.getParentFile();
            // FileOutputStream fails when the folder does not exist, so missing parent folders are
            // created first.
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            out = new FileOutputStream(target);
            byte[] buf = new byte[8192];
            int n;
            while ((n = in.read(buf)) != -1) {
                out.write(buf, 0, n);
            }
            return true;
        } catch (IOException e) {
            Utils.Loge(CopyFileUtil.class, "asset not copied: " + asset);
            return false;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException ignored) {
            }
        }
    }
}
