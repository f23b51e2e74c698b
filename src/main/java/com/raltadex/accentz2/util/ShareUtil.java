/*
 * Shares a title, summary, link and picture to one of four destinations through the WeChat and QQ
 * SDKs. The two WeChat methods hand the values to a new WxPayInstance built on the given Activity.
 * The two QQ methods create the app's QQ client from Constants.getQQAppId(), fill a Bundle and
 * pass a new QQShareListener as the callback. No state is kept between calls.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.raltadex.velranex.wxapi.WxPayInstance;
import com.tencent.connect.auth.QQAuth;
import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import java.util.ArrayList;

public class ShareUtil {


    /**
     * 分享微信好友
     */
    public static void wxShare(Activity activity, String shareTitle, String shareContent, String shareUrl, Bitmap bitmap) {
        WxPayInstance instance = new WxPayInstance(activity);
        instance.share2weixin2(shareUrl, shareTitle, shareContent, bitmap);

    }


    /**
     *  分享微信朋友圈
     */
    public static void wxQuanShare(Activity activity, String shareTitle, String shareContent, String shareUrl, Bitmap bitmap) {
        WxPayInstance instance = new WxPayInstance(activity);
        instance.share2weixin(shareUrl, shareContent, bitmap);

    }


    /**
     * 分享QQ 好友
     */
    public static void qqShare(Activity activity, String shareTitle, String shareContent, String shareUrl, String imgurl) {

        QQAuth mQQAuth = QQAuth.createInstance(Constants.getQQAppId(), activity);
        QQShare mQQShare = new QQShare(activity, mQQAuth.getQQToken());

        final Bundle params = new Bundle();
        // The default share type sends a card made of the title, summary, target URL and image;
        // here the image goes by URL, unlike the Bitmap the WeChat methods take.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, shareTitle);
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, shareContent);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, shareUrl);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, imgurl);
        mQQShare.shareToQQ(activity, params, new QQShareListener(activity));
    }


    /**
     * 分享qq空间
     */
    public static void qqZoneShare(Activity activity, String shareTitle, String shareContent, String shareUrl, String imgurl) {
        Tencent mTencent = Tencent.createInstance(Constants.getQQAppId(), activity);

        final Bundle params = new Bundle();
        // The Qzone share uses plain string keys rather than QQShare constants, with req_type set
        // to 0.
        params.putInt("req_type", 0);
        // 标题
        params.putString("title", shareTitle);
        // 摘要
        params.putString("summary", shareContent);
        params.putString("targetUrl", shareUrl);
        // Qzone expects a list of image URLs, so the single imgurl is wrapped in a one-element
        // list.
        final ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(imgurl);
        params.putStringArrayList("imageUrl", imageUrls);

        mTencent.shareToQzone(activity, params, new QQShareListener(activity));
    }

}
