// Plain stand-in for the Vosk speech recognizer (package vosk), written from the app's calls.
// Reads the audio stream to its end on a background thread, feeding it to the recognizer, then
// reports the recognizer's final result on the main thread. A read failure goes to onError.
package vosk.android;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

import vosk.Recognizer;

public class SpeechStreamService {
    private final Recognizer recognizer;
    private final InputStream inputStream;
    private final int bufferSize;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile boolean stopped;
    private Thread thread;

    public SpeechStreamService(Recognizer recognizer, InputStream inputStream, float sampleRate) {
        this.recognizer = recognizer;
        this.inputStream = inputStream;
        // 0.2 s of 16-bit mono audio per read.
        this.bufferSize = Math.max(2, Math.round(sampleRate * 0.4f));
    }

    public void start(final RecognitionListener listener) {
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Exception failure = null;
                byte[] buffer = new byte[bufferSize];
                try {
                    int n;
                    while (!stopped && (n = inputStream.read(buffer)) >= 0) {
                        recognizer.acceptWaveForm(buffer, n);
                    }
                } catch (IOException e) {
                    failure = e;
                } finally {
                    try {
                        inputStream.close();
                    } catch (IOException ignored) {
                    }
                }
                final Exception error = failure;
                final String result = recognizer.getFinalResult();
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (stopped || listener == null) {
                            return;
                        }
                        if (error != null) {
                            listener.onError(error);
                        } else {
                            listener.onFinalResult(result);
                        }
                    }
                });
            }
        }, "SpeechStreamService");
        thread.start();
    }

    public void stop() {
        stopped = true;
        if (thread != null) {
            thread.interrupt();
        }
    }
}
