/*
 * Stands in for sharing to WeChat. Each of the three share methods ignores its arguments and only
 * shows a toast saying WeChat is not installed, so nothing is sent anywhere.
 */
package com.raltadex.velranex.wxapi;

import android.app.Activity;
import android.graphics.Bitmap;

import com.raltadex.im.utils.ToastUtils;

/**
 * WeChat share and pay: no WeChat client is reachable from this build, so nothing is shared or paid.
 */
public class WxPayInstance {

    /**
     * The single message every share call shows.
     */
    private static final String NO_WECHAT = "您还没有安装微信，请先安装微信客户端";

    private final Activity activity;

    public WxPayInstance(Activity activity) {
        this.activity = activity;
    }

    public void share2weixin(String url, String content, Bitmap bitmap) {
        showNoWeChat();
    }

    public void share2weixin2(String url, String title, String content, Bitmap bitmap) {
        showNoWeChat();
    }

    public void shareImg2weixin(String picUrl) {
        showNoWeChat();
    }

    private void showNoWeChat() {
        // The toast is posted to the UI thread, so the share methods can be called from a
        // background thread too.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.show(activity, NO_WECHAT);
            }
        });
    }
}
