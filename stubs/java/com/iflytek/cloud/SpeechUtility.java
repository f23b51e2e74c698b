// Plain stand-in for the iFlytek speech SDK (com.iflytek.cloud), written from the app's calls.
// For the app's speech init (createUtility with "appid=..."); no engine is started here.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {
    private final String params;

    private SpeechUtility(String params) {
        this.params = params;
    }

    public static SpeechUtility createUtility(Context context, String params) {
        return new SpeechUtility(params);
    }
}
