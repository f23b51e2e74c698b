// Plain stand-in for the Tencent QQ open SDK (com.tencent), written from the app's calls.
// There is no QQ client here: shares are reported to the listener as errors on the main thread,
// and share results handed back through onActivityResult are reported as cancelled.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

public class Tencent {
    /** Request codes of the QQ and Qzone share screens. */
    private static final int REQUEST_QQ_SHARE = 10103;
    private static final int REQUEST_QZONE_SHARE = 10104;

    private final String appId;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId);
    }

    public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
        String missing = null;
        if (params == null || isEmpty(params.getString("title"))) {
            missing = "title";
        } else if (isEmpty(params.getString("targetUrl"))) {
            missing = "targetUrl";
        }
        reportNoClient(listener, missing, appId);
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (requestCode != REQUEST_QQ_SHARE && requestCode != REQUEST_QZONE_SHARE) {
            return false;
        }
        handleResultData(data, listener);
        return true;
    }

    public static void handleResultData(Intent data, IUiListener listener) {
        if (listener != null) {
            listener.onCancel();
        }
    }

    /** Reports a share that cannot go anywhere: a missing parameter, else no QQ client. */
    public static void reportNoClient(final IUiListener listener, String missingParam, String appId) {
        if (listener == null) {
            return;
        }
        final UiError error = missingParam != null
                ? new UiError(-6, "share parameter missing: " + missingParam, "appId=" + appId)
                : new UiError(-1, "no QQ client is installed", "appId=" + appId);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onError(error);
            }
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
