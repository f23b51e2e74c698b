/*
 * Keeps downloaded word audio in a cache directory, one file per URL, named by the URL's MD5
 * digest. loadFile runs each download on a three-thread pool and tracks URLs in flight in
 * taskCollection, so a URL is never queued twice at once. When given a pending vector, it removes
 * the URL from that vector on the main thread and tells the registered listener once the vector is
 * empty.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import net.sourceforge.simcpux.MD5;

import java.io.File;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Downloads word audio into a local cache and reports when a batch of downloads has finished. */
public class AudioFileDownLoader {

    public interface IsFileLoaderFinish {
        void isFileFinish(Boolean isFinish);
    }

    private final File cacheDir;
    private final Set<String> taskCollection = Collections.synchronizedSet(new HashSet<String>());
    private ExecutorService executor = Executors.newFixedThreadPool(3);
    private IsFileLoaderFinish finishListener;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public AudioFileDownLoader(Context context) {
        // External storage is preferred; if that directory can neither be found nor created, the
        // app's private files directory is used instead.
        File dir = new File(CommonUtil.getSdpath() + "/raltadex_twomin_sound_file");
        if (!dir.exists() && !dir.mkdirs()) {
            dir = new File(context.getFilesDir(), "raltadex_twomin_sound_file");
            dir.mkdirs();
        }
        cacheDir = dir;
    }

    public void onIsFileFinishLoader(IsFileLoaderFinish listener) {
        this.finishListener = listener;
    }

    /**
     * Only a non-empty cache file counts as loaded, so a zero-length leftover is treated as
     * missing.
     */
    public String getFileDownAl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        File file = cacheFile(url);
        return file.exists() && file.length() > 0 ? file.getAbsolutePath() : null;
    }

    public Collection<String> getTaskCollection() {
        return taskCollection;
    }

    public void loadAudioFile(String url) {
        loadFile(url, null);
    }

    public void loadFile(final String url, final Vector<String> pending) {
        // A URL already in flight is not queued again, and a call turned away here gets no
        // completion report for its pending vector.
        if (TextUtils.isEmpty(url) || !taskCollection.add(url)) {
            return;
        }
        // cancelTasks shuts the pool down, so the next load starts a fresh one.
        if (executor.isShutdown()) {
            executor = Executors.newFixedThreadPool(3);
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                File target = cacheFile(url);
                // Writing to a .part file and then renaming it keeps a half-written download from
                // passing getFileDownAl's check.
                File part = new File(target.getAbsolutePath() + ".part");
                if (CommonUtil.saveUrlToFile(url, part) && !part.renameTo(target)) {
                    part.delete();
                }
                // The URL is removed whether or not the download succeeded, so a failed URL can be
                // tried again.
                taskCollection.remove(url);
                if (pending != null) {
                    // Posting to the main looper makes every change to pending happen on the main
                    // thread. The listener is signalled even when downloads failed.
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            IsFileLoaderFinish listener = finishListener;
                            // Only the removal that empties the vector signals, so one batch
                            // reports once. The listener is read at that moment, so it is the last
                            // one registered.
                            if (pending.remove(url) && pending.isEmpty() && listener != null) {
                                listener.isFileFinish(true);
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Queued downloads never run after shutdownNow, so their URLs are never removed from a pending
     * vector. Clearing the set lets the same URLs be queued again.
     */
    public void cancelTasks() {
        executor.shutdownNow();
        taskCollection.clear();
    }

    private File cacheFile(String url) {
        String name = MD5.getMessageDigestForString(url);
        int dot = url.lastIndexOf('.');
        // The URL's extension is kept when its dot lies after the last slash and is at most five
        // characters including the dot. For example, .../b.wav gives .wav and .../a.b/c gives
        // .mp3.
        String ext = dot > url.lastIndexOf('/') && url.length() - dot <= 5 ? url.substring(dot) : ".mp3";
        return new File(cacheDir, name + ext);
    }
}
