// Plain stand-in for the Tencent QQ open SDK (com.tencent), written from the app's calls.
// There is no QQ client here: a share is checked and then reported to the listener as an error
// on the main thread.
package com.tencent.connect.share;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class QQShare {
    public static final String SHARE_TO_QQ_KEY_TYPE = "req_type";
    public static final int SHARE_TO_QQ_TYPE_DEFAULT = 1;
    public static final String SHARE_TO_QQ_TITLE = "title";
    public static final String SHARE_TO_QQ_SUMMARY = "summary";
    public static final String SHARE_TO_QQ_TARGET_URL = "targetUrl";
    public static final String SHARE_TO_QQ_IMAGE_URL = "imageUrl";

    private final QQToken token;

    public QQShare(Context context, QQToken token) {
        this.token = token;
    }

    public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
        String missing = null;
        if (params == null || isEmpty(params.getString(SHARE_TO_QQ_TITLE))) {
            missing = SHARE_TO_QQ_TITLE;
        } else if (params.getInt(SHARE_TO_QQ_KEY_TYPE, SHARE_TO_QQ_TYPE_DEFAULT) == SHARE_TO_QQ_TYPE_DEFAULT
                && isEmpty(params.getString(SHARE_TO_QQ_TARGET_URL))) {
            missing = SHARE_TO_QQ_TARGET_URL;
        }
        String appId = token == null ? null : token.getAppId();
        Tencent.reportNoClient(listener, missing, appId);
    }

    private static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }
}
