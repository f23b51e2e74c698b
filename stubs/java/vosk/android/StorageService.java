// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// The stand-in recogniser needs no model files, so unpacking always completes (on the main thread)
// with a model handle on the target folder under the app's files.
package vosk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;

import vosk.Model;

public class StorageService {

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static void unpack(final Context context, final String sourcePath, final String targetPath,
                              final Callback<Model> completeCallback, final Callback<IOException> errorCallback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                File target = new File(context.getFilesDir(), targetPath);
                if (!target.isDirectory() && !target.mkdirs()) {
                    if (errorCallback != null) {
                        errorCallback.onComplete(new IOException("cannot make '" + target + "'"));
                    }
                    return;
                }
                if (completeCallback != null) {
                    completeCallback.onComplete(new Model(target.getAbsolutePath()));
                }
            }
        });
    }
}
