// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// There is no speech model here: unpacking always reports an IOException to the error callback
// on the main thread.
package vosk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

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
                boolean present = false;
                try {
                    String[] files = context.getAssets().list(sourcePath);
                    present = files != null && files.length > 0;
                } catch (IOException ignored) {
                }
                String why = present
                        ? "no speech engine is available to load the model in assets '" + sourcePath + "'"
                        : "no speech model in assets '" + sourcePath + "'";
                if (errorCallback != null) {
                    errorCallback.onComplete(new IOException("Failed to unpack the model to '" + targetPath + "': " + why));
                }
            }
        });
    }
}
