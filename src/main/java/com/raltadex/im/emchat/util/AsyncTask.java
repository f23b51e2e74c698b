/*
 * Runs a task in three steps: onPreExecute on the calling thread, doInBackground on a shared pool
 * thread, then onPostExecute with the result on the main thread through a Handler on the main
 * looper.
 */
package com.raltadex.im.emchat.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

/** Background task whose result is handed to onPostExecute on the main thread. */
public abstract class AsyncTask<Params, Progress, Result> {

    /**
     * The cached pool reuses idle threads and adds new ones as needed; daemon threads do not keep
     * the process alive.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "emchat-AsyncTask");
            t.setDaemon(true);
            return t;
        }
    });

    protected void onPreExecute() {
    }

    protected abstract Result doInBackground(Params... params);

    protected void onPostExecute(Result result) {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(final Params... params) {
        // Runs on the caller's thread before the background work is queued.
        onPreExecute();
        final Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // If doInBackground throws, nothing is posted and onPostExecute never runs.
                final Result result = doInBackground(params);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        onPostExecute(result);
                    }
                });
            }
        });
        // Returns this, so a call can be chained after execute.
        return this;
    }
}
