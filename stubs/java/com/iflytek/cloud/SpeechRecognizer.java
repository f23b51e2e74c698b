// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's calls.
// There is no speech engine here: creation reports the missing engine to the InitListener, and
// every listening session ends with an error reported to the RecognizerListener on the main
// thread. Parameters are only stored.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Map<String, String> parameters = new HashMap<String, String>();
    private int session;

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, final InitListener listener) {
        SpeechRecognizer recognizer = new SpeechRecognizer();
        if (listener != null) {
            recognizer.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onInit(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED);
                }
            });
        }
        return recognizer;
    }

    /** Stores a parameter; the key "params" with a null value clears all of them. */
    public synchronized boolean setParameter(String key, String value) {
        if ("params".equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public synchronized String getParameter(String key) {
        return parameters.get(key);
    }

    /**
     * Starts a session that, with no engine here, ends with an error on the main thread. The
     * session is accepted, so the return value is {@link ErrorCode#SUCCESS}.
     */
    public synchronized int startListening(final RecognizerListener listener) {
        final int thisSession = ++session;
        if (listener != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (isCurrent(thisSession)) {
                        listener.onError(new SpeechError(ErrorCode.ERROR_ENGINE_NOT_SUPPORTED,
                                "no speech recognition engine is available"));
                    }
                }
            });
        }
        return ErrorCode.SUCCESS;
    }

    private synchronized boolean isCurrent(int s) {
        return s == session;
    }

    /** Ends recording; the pending result of the session (the error) is still reported. */
    public void stopListening() {
    }

    /** Drops the current session: its pending callback is not delivered. */
    public synchronized void cancel() {
        session++;
    }

    public synchronized boolean destroy() {
        session++;
        parameters.clear();
        return true;
    }
}
