/*
 * Turns the three outcomes of a QQ share, reported through IUiListener, into short toasts. All of
 * them go through one helper that skips the toast when the activity is null or finishing.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/** Reports the outcome of a QQ / Qzone share to the user. */
public class QQShareListener implements IUiListener {

    private final Activity activity;

    public QQShareListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        show("分享成功");
    }

    @Override
    public void onError(UiError error) {
        // A null error or a null message falls back to the plain failure text.
        show(error == null || error.errorMessage == null ? "分享失败" : "分享失败：" + error.errorMessage);
    }

    @Override
    public void onCancel() {
        show("分享已取消");
    }

    private void show(String msg) {
        if (activity != null && !activity.isFinishing()) {
            Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
