/*
 * Shares a dubbing record and reports each share to the server. showShareWindows offers a
 * WeChat-only dialog that builds the link, title and thumbnail itself. getDubbingShareModel
 * instead builds a WebShareModel that the QQ, Qzone and WeChat methods send through the util
 * package's ShareUtil. Thumbnails are fetched on a new thread and used on the main thread, and
 * every path that reaches a share helper then calls tellShareContent with the record's id.
 */
package com.raltadex.accentz2.dubbing;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.lidroid.xutils.exception.HttpException;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.model.WebShareModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.ActionConstants;
import com.raltadex.accentz2.util.BitmapUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.wxapi.WxPayInstance;

import java.util.ArrayList;

/** Sharing of a dubbing record to WeChat, and the server's share count. */
public class ShareUtil {

    private static final String SHARE_PAGE = "http://weixin.host-a.example/shareDubbingAction.action";

    /**
     * A null item shows nothing. The school entry of the shared layout is hidden, and only the
     * WeChat entry gets a listener.
     */
    public static void showShareWindows(final Activity activity, final VoiceItem item) {
        if (item == null) {
            return;
        }
        final Dialog dialog = new Dialog(activity, R.style.dialog);
        dialog.setContentView(R.layout.layout_popwindow2);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.findViewById(R.id.tv_school).setVisibility(View.GONE);
        dialog.findViewById(R.id.tv_weixin).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                shareToWeixin(activity, item);
            }
        });
        dialog.show();
    }

    private static void shareToWeixin(final Activity activity, final VoiceItem item) {
        // The small cover is fetched off the main thread. The result is posted back to the main
        // thread, where the toast and the share run.
        final String icon = smallIcon(item.shareIcon);
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.GetBitmap(icon, 100);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        // A finishing activity gets neither toast nor share. A null bitmap also
                        // stops here, so no share is made and nothing is counted.
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (bitmap == null) {
                            Toast.makeText(activity, "图片获取失败，请重试", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String schoolUrl = AccentZSharedPreferences.getSchoolUrl(activity);
                        String domainUrl = schoolUrl.startsWith("http://") ? schoolUrl.substring(7) : schoolUrl;
                        String url = SHARE_PAGE + "?reid=" + item.id + "&domainUrl=" + domainUrl
                                + "&domainId=" + AccentZSharedPreferences.getDomain(activity);
                        String title = "快来感受一下" + item.cname + "的配音吧！简直是原著重现，毫无违和感！";
                        new WxPayInstance(activity).share2weixin(url, title, bitmap);
                        tellShareContent(activity, item.id);
                    }
                });
            }
        }).start();
    }

    /**
     * Swaps the file extension for "_small.jpg". Example: "a/b/cover.png" gives
     * "a/b/cover_small.jpg". "a.b/cover" has its last dot before the last slash, so it stays
     * unchanged. Null or empty is returned as is.
     */
    private static String smallIcon(String icon) {
        if (TextUtils.isEmpty(icon)) {
            return icon;
        }
        int dot = icon.lastIndexOf('.');
        return dot > icon.lastIndexOf('/') ? icon.substring(0, dot) + "_small.jpg" : icon;
    }

    public static void tellShareContent(Context context, String id) {
        // No id means no request. Both callbacks are empty, so whether the count was recorded is
        // never reported.
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(id);
        new MyHttpUtil(context).requestGetNetData(ActionConstants.DUBBING.TELL_SHARE_CONTENT, params, false,
                new MyHttpUtil.RequestNetDataListener() {
                    @Override
                    public void onNetSuccess(String tag, String result) {
                    }

                    @Override
                    public void onNetError(String tag, HttpException error, String msg) {
                    }
                });
    }

    /** What a dubbing record is shared as: its share page, small cover, title and text. */
    public static WebShareModel getDubbingShareModel(Activity activity, VoiceItem item) {
        String schoolUrl = AccentZSharedPreferences.getSchoolUrl(activity);
        String domainUrl = schoolUrl.startsWith("http://") ? schoolUrl.substring(7) : schoolUrl;
        WebShareModel model = new WebShareModel();
        model.type = "1";
        model.urlId = item.id;
        // Same link and title as the direct WeChat path, so both lead to the same share page.
        model.shareurl = SHARE_PAGE + "?reid=" + item.id + "&domainUrl=" + domainUrl
                + "&domainId=" + AccentZSharedPreferences.getDomain(activity);
        model.imgurl = smallIcon(item.shareIcon);
        model.sharetitle = "快来感受一下" + item.cname + "的配音吧！简直是原著重现，毫无违和感！";
        model.sharecontent = item.realName + "的配音作品《" + item.cname + "》";
        return model;
    }

    public static void shareQQFriends(Activity activity, WebShareModel model) {
        // tellShareContent runs as soon as the helper returns; nothing here waits for the share's
        // outcome.
        com.raltadex.accentz2.util.ShareUtil.qqShare(activity, model.sharetitle, model.sharecontent, model.shareurl, model.imgurl);
        tellShareContent(activity, model.urlId);
    }

    public static void shareQzone(Activity activity, WebShareModel model) {
        com.raltadex.accentz2.util.ShareUtil.qqZoneShare(activity, model.sharetitle, model.sharecontent, model.shareurl, model.imgurl);
        tellShareContent(activity, model.urlId);
    }

    /** To a WeChat friend, or to the Moments when moments is true, with the cover as thumbnail. */
    public static void shareWeChat(final Activity activity, final WebShareModel model, final boolean moments) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Unlike shareToWeixin, a null bitmap is not caught here. It is passed on to the
                // helper, and the share is still counted.
                final Bitmap bitmap = BitmapUtil.GetBitmap(model.imgurl, 100);
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        if (moments) {
                            com.raltadex.accentz2.util.ShareUtil.wxQuanShare(activity, model.sharetitle, model.sharecontent, model.shareurl, bitmap);
                        } else {
                            com.raltadex.accentz2.util.ShareUtil.wxShare(activity, model.sharetitle, model.sharecontent, model.shareurl, bitmap);
                        }
                        tellShareContent(activity, model.urlId);
                    }
                });
            }
        }).start();
    }
}
