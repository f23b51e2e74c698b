/*
 * Base activity that other screens extend to build encoded request URLs, download lesson packages
 * and install them into the local database, and walk users through the download dialogs. A
 * homework list is downloaded one item at a time: each item's long-sentence zip is fetched and
 * unpacked, then its optional short-sentence zip, and the next item starts from inside the
 * download callbacks. When the last item finishes, the dialog can store a practice list in the
 * application object and open the practice screen. The same shared `utils` client and the single
 * `handler` field serve every download in the class. `onCreate` must run before any download or
 * request, because it creates `utils`. Sentence pictures are fetched into `picHashMap` and then
 * saved to the SD card one at a time, and a VIP-offer dialog reports the user's choice to the
 * server.
 */
package com.raltadex.velranex;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.FollowDownloadInfo;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.task.GetPayuserTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.EventBusTypeCons;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONObject;

public class AccentZBaseActivity extends RaltadexBaseActivity {
    private final String TAG = getClass().getName();
    /**
     * Created in onCreate and null before it; every download and send in this class goes through
     * this one client.
     */
    public HttpUtils utils;
    /**
     * Holds only the most recently started download. Each new download overwrites it, so a cancel
     * button stops whichever transfer is current and has no effect on earlier ones that already
     * finished.
     */
    public HttpHandler<File> handler;
    public Gson gson;
    /**
     * Stays null until setRefreshLessonListener is called. Every use in this class is guarded by a
     * null check, so without a listener the dialogs still work but nothing outside them refreshes.
     */
    HomeWorkRefreshIPC refreshLesonListener;
    /**
     * Maps a sentence's text to its picture URL. It is created lazily in getPicUrlForServerl,
     * filled from the server response, and read by getimpUrl.
     */
    protected HashMap<String, String> picHashMap;
    /**
     * Counts consecutive failed attempts for the current picture in downloadPicFroServer. It is
     * reset to 0 on success and when the chain gives up and moves to the next sentence.
     */
    protected int failTime = 0;
    /**
     * Holds the unfinished homework list queried from DbManage just before practice starts. It is
     * reordered and filtered before it is handed to the application.
     */
    List<HWLessonDownLoad> allNuFinishLesson;

    /**
     * Status sent to getVipSever when the user closes the VIP dialog. Only needVip responses are
     * parsed.
     */
    public static int quietVip = 0;
    public static int needVip = 1;

    /**
     * Callbacks that a hosting screen registers to hear about download results. In this class
     * refreshHworks(0) is sent when the prompt is closed before downloading, and refreshHworks(1)
     * after a download chain ends or is closed.
     */
    public interface HomeWorkRefreshIPC {
        void refreshAdapter();

        void refreshHworks();

        void refreshHworks(int j);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        utils = new HttpUtils();
        // With zero retries, a failed transfer reaches onFailure right away, and the homework
        // chain then moves on to the next item.
        utils.configRequestRetryCount(0);

        // Cache expiry for GET responses sent through this client, so a repeated request within
        // that window can be served from cache.
        utils.configCurrentHttpCacheExpiry(500);
        gson = new Gson();
        init();
    }

    private void init() {

        // Protected so that subclasses can attach it to their own back controls; it just finishes
        // the activity.
        backListener_ = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

    }

    protected View.OnClickListener backListener_;

    /**
     * 获取数据库
     *
     * @return
     */
    public SQLiteDatabase getDatabase() {
        // The cast requires the application class to be AccentZApplication; any other application
        // class throws ClassCastException here.
        return ((AccentZApplication) getApplication()).getDatabase();
    }

    /**
     * Builds a list of six fixed leading values, then the tag, then every body item in order, and
     * encodes the whole array into one string with CommonUtil.createSendInfo. For example, tag "x"
     * with body ["7"] gives an 8-element array. The encoded string becomes the msg query parameter
     * on the school server's webcall endpoint, or on the default server when no school URL is
     * saved.
     */
    public String getRequestBody(String tag,
                                 LinkedList<String> body) {
        LinkedList<String> sendBody = new LinkedList<String>();

        sendBody.add("42");
        sendBody.add("122");
        sendBody.add("102");
        sendBody.add("70:f3:95:c4:21:2d");
        sendBody.add("23h2");
        sendBody.add("2fd1");

        sendBody.add(tag);

        sendBody.addAll(body);
        String[] value = new String[sendBody.size()];
        sendBody.toArray(value);

        String base64Str = CommonUtil.createSendInfo(this, value);

        String requestUrl = "";

        // The saved school URL has the endpoint path appended directly, so it has to end with a
        // slash.
        if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
            requestUrl = "http://api.lessonhub.example/webinterface/webcall2.action?";
        } else {
            requestUrl = AccentZSharedPreferences.getSchoolUrl(this)
                    + "webinterface/webcall2.action?";
        }
        requestUrl += "msg=" + base64Str;

        return requestUrl;
    }


    public String getRequestBody(String tag,
                                 LinkedList<String> body, String url, String domain) {
        LinkedList<String> sendBody = new LinkedList<String>();

        sendBody.add("42");
        sendBody.add("122");
        sendBody.add("102");
        sendBody.add("70:f3:95:c4:21:2d");
        sendBody.add("23h2");
        sendBody.add("2fd1");

        sendBody.add(tag);

        sendBody.addAll(body);
        String[] value = new String[sendBody.size()];
        sendBody.toArray(value);

        String base64Str = CommonUtil.createSendInfo(this, value, domain);

        String requestUrl = "";

        if ("".equals(url)) {
            if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
                requestUrl = "http://api.lessonhub.example/webinterface/webcall2.action?";
            } else {
                requestUrl = AccentZSharedPreferences.getSchoolUrl(this)
                        + "webinterface/webcall2.action?";
            }
        } else {
            requestUrl = "http://" + url + "/webinterface/webcall2.action?";
        }

        requestUrl += "msg=" + base64Str;

        return requestUrl;
    }


    /**
     * Either shows the choice prompt (isneedTishi) or starts the sequential download at index 0.
     * When works is null, a one-item list is built from hwlessondownload, so at least one of the
     * two must be non-null. The non-prompt path also needs a non-empty list, because it reads
     * element 0.
     */
    public void showHwDownDialog(final List<HWLessonDownLoad> works, boolean isneedTishi, final HWLessonDownLoad hwlessondownload,
                                 boolean isGendu, String onItemClick) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.hwork_download_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        List<HWLessonDownLoad> homeWorks = works;
        if (homeWorks == null && hwlessondownload != null) {
            homeWorks = new ArrayList<HWLessonDownLoad>();
            homeWorks.add(hwlessondownload);
        }
        if (isneedTishi) {
            isShowButtonDialog(dialog, homeWorks, hwlessondownload, isGendu, onItemClick);
        } else {
            // Only the first item's log zip is requested here; the package chain itself covers
            // every item.
            final HWLessonDownLoad hWork = homeWorks.get(0);
            String url = "http://api.lessonhub.example/wavMetaLog/" + hWork.lessonId + ".zip";
            String path_data = CommonUtil.getSdpath() + "/raltadex/accentz/zip/" + hWork.lessonId + ".zip";
            File log2File = new File(path_data);
            // The old file is removed so that the download writes a fresh copy instead of leaving
            // a stale one behind.
            if (log2File.exists()) {
                log2File.delete();// 删除旧的log2
            }


            // A null callback means this transfer runs alongside the package downloads and its
            // outcome is never checked. Its handle is also not stored in handler, so the close
            // buttons cannot cancel it.
            utils.download(url, path_data,
                    Commutil.getLog2Params("" + AccentZSharedPreferences.getVersioncode(this)), true, false, null);
            downloadHomeworkLessonZip(dialog, 0, homeWorks, isGendu, onItemClick);
            // The dialog is not shown if the activity is already finishing, since showing a window
            // for a finishing activity can fail.
            if (!isFinishing()) {
                dialog.show();
            }
        }


    }

    /**
     * Switches the shared dialog layout to its choice view and tells the user how many items are
     * still not downloaded. "Download this one" re-enters showHwDownDialog with only hwlessonload.
     * "Download all" re-enters it with just the items whose flag is "0". Both re-entries use
     * isneedTishi false, so a new dialog begins downloading right away, and this one is dismissed.
     */
    private void isShowButtonDialog(Dialog dialog, final List<HWLessonDownLoad> works, final HWLessonDownLoad hwlessonload, final boolean isGendu,
                                    final String isOnItemClick) {
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        final Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
        final Button vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
        LinearLayout loading_ing = (LinearLayout) dialog.findViewById(R.id.loading_ing);
        RelativeLayout follow_dialog_first = (RelativeLayout) dialog.findViewById(R.id.follow_dialog_first);
        View zhanwei = dialog.findViewById(R.id.zhanwei);
        TextView tv_loading_tishi = (TextView) dialog.findViewById(R.id.tv_loading_tishi);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        loading_ing.setVisibility(View.GONE);
        tv_loading_tishi.setVisibility(View.GONE);
        follow_dialog_first.setVisibility(View.VISIBLE);
        zhanwei.setVisibility(View.GONE);
        tv_dialog_title.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        ldms_btn.setText("下载本条");
        vip_btn.setText("下载全部");
        tv_content.setGravity(Gravity.LEFT);
        tv_content.setText("本次训练还有" + getNoDownLoadSize(works) + "条练习没有下载，请选择你是否想下载本次训练的全部练习");
        vip_btn.setVisibility(View.VISIBLE);
        // Closing without downloading tells a follow-along screen to refresh with argument 0.
        // Exceptions from dismiss are swallowed, for example when the window is already gone.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    if (isGendu && refreshLesonListener != null) {
                        refreshLesonListener.refreshHworks(0);
                    }
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        ldms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // A null list makes showHwDownDialog wrap hwlessonload into a one-item list.
                showHwDownDialog(null, false, hwlessonload, isGendu, isOnItemClick);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        });
        vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The filtered list keeps the original order and leaves the works list itself
                // unchanged.
                showHwDownDialog(isNeedWorksNoDownload(works), false, null, isGendu, isOnItemClick);
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

            }
        });
        if (!isFinishing()) {
            dialog.show();
        }

    }


    /**
     * Counts the items whose isDownLoaded is exactly "0". For example, flags ["1","0","0"] give 2.
     * Each item's flag must be non-null, because equals is called on it.
     */
    private int getNoDownLoadSize(List<HWLessonDownLoad> works) {
        int i = 0;
        for (int j = 0; j < works.size(); j++) {
            if (works.get(j).isDownLoaded.equals("0")) {
                i++;
            }
        }
        return i;
    }

    /**
     * Returns a new list of the items whose flag is "0", in their original order.
     */
    protected List<HWLessonDownLoad> isNeedWorksNoDownload(List<HWLessonDownLoad> works) {
        List<HWLessonDownLoad> worksNoDownload = new ArrayList<HWLessonDownLoad>();// 下载全部
        for (int i = 0; i < works.size(); i++) {
            if (works.get(i).isDownLoaded.equals("0")) {
                worksNoDownload.add(works.get(i));
            }
        }
        return worksNoDownload;
    }

    /**
     * A single shared item that showLessonFirstDownloadThishi and downloadLessonsByone fill with
     * ids and download ids. Each prompt overwrites the values from the previous one.
     */
    HWLessonDownLoad downloadHwork = new HWLessonDownLoad();

    /**
     * Downloads and installs item i, then starts item i+1 from inside the callbacks, so items
     * never overlap. For each item, the long package (type 0) is fetched and unpacked first. If
     * that works and download2 is set, the short package (type 1) follows. downloadSuccess or
     * downloadFailure then records the result and either advances or shows the final state. The
     * dialog's listeners are rebound on every step so that they act on the current handler.
     */
    private void downloadHomeworkLessonZip(final Dialog dialog, final int i, final List<HWLessonDownLoad> works, final boolean isGendu, final String onItemClick) {
        MyLog.d(TAG, "downloadHomeworkLessonZip() called with: " + "dialog = [" + dialog + "], i = [" + i + "], works = [" + works + "], isGendu = [" + isGendu + "], onItemClick = [" + onItemClick + "]");
        final HWLessonDownLoad hwork = works.get(i);
        MyLog.i(TAG, "hwork: " + hwork);


        final ProgressBar my_progress = (ProgressBar) dialog.findViewById(R.id.my_progress);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_dialog_title = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        TextView tv_book = (TextView) dialog.findViewById(R.id.tv_book);
        TextView tv_lesson = (TextView) dialog.findViewById(R.id.tv_lesson);
        final Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
        final Button vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
        LinearLayout loading_ing = (LinearLayout) dialog.findViewById(R.id.loading_ing);
        RelativeLayout follow_dialog_first = (RelativeLayout) dialog.findViewById(R.id.follow_dialog_first);
        View zhanwei = dialog.findViewById(R.id.zhanwei);
        TextView tv_loading_tishi = (TextView) dialog.findViewById(R.id.tv_loading_tishi);


        final TextView tv_speed = (TextView) dialog.findViewById(R.id.tv_speed);
        // Shows the one-based position; for example, i = 0 of 3 items displays "1/3".
        tv_speed.setText((i + 1) + "/" + works.size());
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        loading_ing.setVisibility(View.VISIBLE);
        tv_loading_tishi.setVisibility(View.VISIBLE);
        iv_close.setVisibility(View.VISIBLE);
        tv_loading_tishi.setVisibility(View.GONE);
        follow_dialog_first.setVisibility(LinearLayout.GONE);
        zhanwei.setVisibility(LinearLayout.VISIBLE);
        tv_dialog_title.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        // Any "@" in the stored names is shown as an apostrophe.
        tv_book.setText(hwork.bookName.replaceAll("@", "'"));
        tv_lesson.setText(hwork.lessonName.replaceAll("@", "'"));
        MyLog.e("WXT", "类名===AccentZBaseActivity===方法名===downloadHomeworkLessonZip: ==" + hwork.download);
        //下载长句包
        final int sentenceLengthType = 0;
        MyLog.i(TAG, "sentenceLengthType: " + sentenceLengthType);

        // Type 0 selects hwork.download; the short pass later uses download2.
        String downloadId = getDownloadId(hwork, sentenceLengthType);
        MyLog.i(TAG, "downloadId: " + downloadId);
        String downUrl = getLessonDownUrl(downloadId);
        MyLog.i(TAG, "downUrl: " + downUrl);

        // The file name comes from Commutil.getDownFileName with the same lesson, type and book
        // that initLessonPackage uses to find the file, so the two calls must stay in step.
        final String projectZip = CommonUtil.getSdpath() + "/raltadex/accentz/package" + File.separator + Commutil.getDownFileName(hwork.lessonId, sentenceLengthType, hwork.bookId);
        File file = new File(projectZip);
        if (file.exists()) {
            file.delete();// 删除旧包
        }

        RequestCallBack<File> duanRequestCallBack = new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                MyLog.d(TAG, "duanRequestCallBack onSuccess() called with: " + "arg0 = [" + arg0 + "]");
                if (handler != null) {
                    handler.cancel();// 取消
                }
                // initLessonPackage returns 0 after a successful unpack and 1 on failure; the
                // short package is only attempted after a 0.
                int issucess = initLessonPackage(projectZip, works.get(i), 0, isGendu);
                if (issucess == 0) {
                    //下载短句包
                    if (!TextUtils.isEmpty(hwork.download2)) {
                        final int sentenceLengthType = 1;
                        MyLog.i(TAG, "sentenceLengthType: " + sentenceLengthType);

                        String downloadId = getDownloadId(hwork, sentenceLengthType);
                        MyLog.i(TAG, "downloadId: " + downloadId);
                        String downUrl = getLessonDownUrl(downloadId);
                        MyLog.i(TAG, "downUrl: " + downUrl);

                        final String projectZip = CommonUtil.getSdpath() + "/raltadex/accentz/package" +
                                File.separator + Commutil.getDownFileName(hwork.lessonId, sentenceLengthType, hwork.bookId);
                        File file = new File(projectZip);
                        if (file.exists()) {
                            file.delete();// 删除旧包
                        }
                        // handler is reassigned so that the close button now cancels the
                        // short-package transfer.
                        handler = utils.download(downUrl, projectZip, true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                if (handler != null) {
                                    handler.cancel();// 取消
                                }
                                int issucess = initLessonPackage(projectZip, works.get(i), sentenceLengthType, isGendu);
                                // The short package's install result decides the outcome of the
                                // whole item.
                                downloadSuccess(issucess);

                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                downloadFailure(s);
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                super.onLoading(total, current, isUploading);
                                // lengthType 1 maps this transfer onto the upper half of the bar.
                                updateProgress(my_progress, hwork.download2, total, current, 1);
                            }
                        });
                    } else {
                        // No short package exists, so the long package's result completes the
                        // item.
                        downloadSuccess(issucess);
                    }
                } else {
                    // An empty message is passed so that the contains checks in downloadFailure
                    // run on a non-null string.
                    downloadFailure("");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                MyLog.d(TAG, "onFailure() called with: " + "arg0 = [" + arg0.getMessage() + "], arg1 = [" + arg1 + "]");
                downloadFailure(arg1);
            }

            @Override
            public void onLoading(long total, long current,
                                  boolean isUploading) {
                super.onLoading(total, current, isUploading);
                // lengthType 0 maps the long transfer onto the lower half of the bar when a short
                // package will follow, and onto the full bar otherwise.
                updateProgress(my_progress, hwork.download2, total, current, 0);

            }

            // On success, marks the item "1", updates the application's homework list in
            // follow-along mode, and saves the flag through DbManage. It then advances, or, on the
            // last item, shows either the finished panel or refreshes and closes. Only the last
            // item's result decides the final view; earlier failures only skip ahead.
            private void downloadSuccess(int issucess) {
                // 下载按钮为已下载状态
                if (issucess == 0) {
                    works.get(i).isDownLoaded = "1";
                    if (isGendu) {
                        isChangeState(works);
                    }
                    DbManage.getInstance(AccentZBaseActivity.this).updateUnDownloadForLesson(works.get(i).bookId, works.get(i).lessonId, works.get(i).isDownLoaded, null);
                }
                // For example, after item 0 of 3 the next call downloads index 1, and that call
                // sets the label to "2/3".
                int z = i + 1;
                if (z < works.size()) {
                    tv_speed.setText(z + "/" + works.size());
                    downloadHomeworkLessonZip(dialog, z, works, isGendu, onItemClick);
                } else {
                    if (issucess == 0) {
                        // The final state turns the buttons into "go to practice" and "back" (返回).
                        // The click handlers below test for exactly these texts.
                        tv_loading_tishi.setVisibility(View.GONE);
                        loading_ing.setVisibility(View.GONE);
                        tv_content.setGravity(Gravity.CENTER);
                        tv_content.setText("已完成下载，现在可以去做训练了！");
                        iv_close.setVisibility(View.INVISIBLE);
                        follow_dialog_first.setVisibility(View.VISIBLE);
                        zhanwei.setVisibility(View.GONE);
                        tv_content.setVisibility(View.VISIBLE);
                        ldms_btn.setText(getResources().getString(R.string.gotoPracticeForWork));
                        vip_btn.setText("返回");
                    } else {
                        if (refreshLesonListener != null) {
                            refreshLesonListener.refreshHworks(1);
                        }
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }
                    }
                }

            }

            // Marks the item "0", so it can be offered again later. If items remain, a toast is
            // shown and the chain moves on. The toast says the network is down when the message
            // mentions an unknown host, and otherwise says it is trying the next one. On the last
            // item, it shows a read-failed toast, refreshes, closes the dialog and cancels the
            // handler. arg1 must not be null.
            private void downloadFailure(String arg1) {
                // 下载失败
                works.get(i).isDownLoaded = "0";
                int z = i + 1;
                if (z < works.size()) {
                    if (arg1.contains("UnknownHostException") || arg1.contains("hostname")) {
                        ToastUtils.show(getApplicationContext(), "网络断开，请检查您的网络");

                    } else {
                        ToastUtils.show(getApplicationContext(), "当前条下载失败，为你尝试下载下一条");
                    }
                    tv_speed.setText(z + "/" + works.size());
                    downloadHomeworkLessonZip(dialog, z, works, isGendu, onItemClick);
                } else {

                    ToastUtils.show(getApplicationContext(), "读取本条练习失败");

                    if (refreshLesonListener != null) {
                        refreshLesonListener.refreshHworks(1);
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }

                    if (handler != null) {
                        handler.cancel();// 取消
                    }
                }

            }

            @Override
            public void onStart() {
                super.onStart();
            }

        };
        // Starts the long-package transfer; its callbacks drive everything that follows.
        handler = utils.download(downUrl, projectZip, true, false, duanRequestCallBack);
        // Closing mid-download cancels only the current transfer, then refreshes both the adapter
        // and the homework list with argument 1.
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (handler != null) {
                    handler.cancel();
                }
                if (refreshLesonListener != null) {
                    refreshLesonListener.refreshAdapter();
                    refreshLesonListener.refreshHworks(1);
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });
        ldms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // This only does something once the button carries the "go to practice" text,
                // which is set on the final successful state.
                if (ldms_btn.getText().toString().equals(getResources().getString(R.string.gotoPracticeForWork))) {
                    if (refreshLesonListener != null) {
                        refreshLesonListener.refreshAdapter();
                    }
                    // In follow-along mode the host screen handles navigation, so only
                    // refreshHworks() is called.
                    if (isGendu) { // 作业跟读
                        if (refreshLesonListener != null) {
                            refreshLesonListener.refreshHworks();
                        }


                    } else { // 作业题详情
                        // 存储作业list
                        allNuFinishLesson = DbManage.getInstance(AccentZBaseActivity.this).queryUnFinish(hwork.userId, hwork.id);
                        // When the user opened a single item, a copy of it at the head of the list
                        // (same id, lessonId and bookId) is removed, and the item is put first. A
                        // grey-marked item is inserted without a further equals-based removal.
                        // Mode 0 filtering then keeps index 0 even if it is grey.
                        if (onItemClick.equals("itemOnclick")) {
                            if (works.size() == 1) {
                                if (allNuFinishLesson.size() >= 1) {
                                    HWLessonDownLoad hwtemp = allNuFinishLesson.get(0);
                                    if (hwtemp.id.equals(works.get(0).id) && hwtemp.lessonId.equals(works.get(0).lessonId) && hwtemp.bookId.equals(works.get(0)
                                            .bookId)) {
                                        allNuFinishLesson.remove(0);
                                    }
                                }
                                // 本次训练的作业在第一个
                                if (works.get(0).greyMarker.equals("1")) {
                                    allNuFinishLesson.add(0, works.get(0));
                                } else {
                                    if (allNuFinishLesson.contains(works.get(0))) {
                                        allNuFinishLesson.remove(works.get(0));
                                    }
                                    allNuFinishLesson.add(0, works.get(0));
                                }

                                SaveGetNoGreyMarkWorks(allNuFinishLesson, 0);
                            } else {
                                // Several items were downloaded, so the list is stored unfiltered;
                                // if it came back empty, the first downloaded item stands in.
                                if (allNuFinishLesson.size() == 0 && works != null) {
                                    allNuFinishLesson.add(works.get(0));
                                }
                                ((AccentZApplication) getApplicationContext()).setHomeWorks(allNuFinishLesson);
                            }
                        } else {
                            // In the other entry path, an empty list falls back to the first
                            // downloaded item; otherwise every grey-marked entry is dropped (mode
                            // 1).
                            if (allNuFinishLesson.size() == 0) {
                                allNuFinishLesson.add(works.get(0));
                                ((AccentZApplication) getApplicationContext()).setHomeWorks(allNuFinishLesson);
                            } else {
                                SaveGetNoGreyMarkWorks(allNuFinishLesson, 1);
                            }
                        }


                        // The practice screen reads the list that was just stored in the
                        // application. The dictation flag is cleared before the screen is
                        // launched.
                        Intent in1 = new Intent(AccentZBaseActivity.this, AllActivity.class);
                        in1.putExtra("backicon", true);
                        in1.putExtra("moren", "gendu");
                        AccentZSharedPreferences.setisTingxie(AccentZBaseActivity.this,
                                false);
                        in1.putExtra("adutions", false);
                        startActivity(in1);
                    }
                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }


            }
        });
        vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Acts only in the final state, where this button reads "返回" ("back").
                if (vip_btn.getText().toString().equals("返回")) {
                    if (refreshLesonListener != null) {
                        refreshLesonListener.refreshAdapter();
                        refreshLesonListener.refreshHworks(1);
                    }

                    try {
                        dialog.dismiss();
                    } catch (Exception e) {

                    }
                }
            }
        });

    }

    /**
     * Maps a transfer's progress onto one bar shared by the long and short packages. For example,
     * 30 of 60 bytes is 50%. With no short package the bar shows 50. With one, the long transfer
     * (type 0) shows 25 and the short transfer (type 1) shows 25 + 50 = 75.
     */
    public void updateProgress(ProgressBar progressBar, String download2, double total, double current, int lengthType) {
        int currProgress = (int) ((100 * current) / total);
        int totalProgress;
        if (TextUtils.isEmpty(download2)) {
            totalProgress = currProgress;
        } else {
            if (lengthType == 0) {
                totalProgress = currProgress / 2;
            } else {
                totalProgress = currProgress / 2 + 50;
            }
        }
        MyLog.i(getClass().getName(), "currProgress: " + currProgress);
        MyLog.i(getClass().getName(), "totalProgress: " + totalProgress);
        progressBar.setProgress(totalProgress);
    }

    /**
     * 根据sentenceLengthType来获取下载包的下载id
     *
     * @param hwork
     * @param sentenceLengthType
     * @return
     */
    private String getDownloadId(HWLessonDownLoad hwork, int sentenceLengthType) {
        MyLog.d(TAG, "getDownloadId() called with: " + "hwork = [" + hwork + "], sentenceLengthType = [" + sentenceLengthType + "]");
        String downloadId;
        if (sentenceLengthType == 0) {
            downloadId = hwork.download;
        } else {
            downloadId = hwork.download2;
        }
        return downloadId;
    }


    /**
     * 获取课程地址
     *
     * @param downloadId
     * @return
     */
    @NonNull
    private String getLessonDownUrl(String downloadId) {
        List<String> params = new ArrayList<String>();
        params.add(downloadId);
        String downUrl = MyHttpUtils.getGetRequestURL(this, "http://api.lessonhub.example/estore/webinterface/webcall2.action", "downloadEncryptedById", params);
        return downUrl;
    }

    /**
     * 保存本次训练的非灰色的作业进入list
     *
     * @param works 作业集合
     * @param j     0为从第一个作业向后取，1为从头到尾取
     */
    protected void SaveGetNoGreyMarkWorks(List<HWLessonDownLoad> works, int j) {
        if (j == 0) {
            for (int i = 1; i < works.size(); i++) {
                if (works.get(i).greyMarker.equals("1")) {
                    works.remove(i);
                    i--;
                }
            }
            ((AccentZApplication) getApplicationContext()).setHomeWorks(works);
        } else {
            for (int i = 0; i < works.size(); i++) {
                if (works.get(i).greyMarker.equals("1")) {
                    works.remove(i);
                    i--;
                }
            }

            ((AccentZApplication) getApplicationContext()).setHomeWorks(works);
        }

    }

    // 课包未下载时点击进入跟读，此时应该显示跟读训练有误是否继续完成练习的界面
    public void showDialog(final HWLessonDownLoad homework) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.follow_pracitce_dialog);
        final Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
        final Button vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        dialog.setCancelable(false);
        ldms_btn.setText("取消");
        vip_btn.setText("继续完成");
        tv_content.setGravity(Gravity.CENTER_HORIZONTAL);
        tv_content.setText(getResources().getString(R.string.follow_re_start) + getResources()
                .getString(R.string.follow_re_start_2));
        ldms_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                dialog.dismiss();

                AccentZSharedPreferences.saveFollowInfo("", AccentZBaseActivity.this,
                        AccentZSharedPreferences.getFollowKey(AccentZBaseActivity.this));

            }
        });
        vip_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // 存入本次训练作业，并移动到首位
                allNuFinishLesson = DbManage.getInstance(AccentZBaseActivity.this).queryUnFinish(homework.userId, homework.id);
                // The item is removed first so that it appears only once, at the front.
                if (allNuFinishLesson.contains(homework)) {
                    allNuFinishLesson.remove(homework);
                }
                allNuFinishLesson.add(0, homework);
                SaveGetNoGreyMarkWorks(allNuFinishLesson, 0);

                Intent in2 = new Intent(AccentZBaseActivity.this, AllActivity.class);
                in2.putExtra("backicon", true);
                in2.putExtra("moren", "gendu");
                AccentZSharedPreferences.setisTingxie(AccentZBaseActivity.this, false);
                in2.putExtra("adutions", false);
                startActivity(in2);
                dialog.dismiss();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * The list last read from the application by isChangeState; the flags are set on the items
     * inside it.
     */
    List<HWLessonDownLoad> homeWorks;

    /**
     * Sets isDownLoaded to "1" on every item in the application's list whose lessonId matches any
     * lessonId in works, checking every pair.
     */
    protected void isChangeState(List<HWLessonDownLoad> works) {
        // 找到本次课程名称相同的将下载状态改为1
        homeWorks = ((AccentZApplication) getApplicationContext()).getHomeWorks();
        for (int i = 0; i < homeWorks.size(); i++) {
            for (int j = 0; j < works.size(); j++) {
                if (works.get(j).lessonId.equals(homeWorks.get(i).lessonId)) {
                    homeWorks.get(i).isDownLoaded = "1";
                }
            }
        }
    }

    /**
     * Single-item form of the matching above; it does nothing when the application holds no list.
     */
    protected void isChangeState(HWLessonDownLoad work) {
        // 找到本次课程名称相同的将下载状态改为1
        homeWorks = ((AccentZApplication) getApplicationContext()).getHomeWorks();
        if (homeWorks != null) {
            for (int i = 0; i < homeWorks.size(); i++) {
                if (work.lessonId.equals(homeWorks.get(i).lessonId)) {
                    homeWorks.get(i).isDownLoaded = "1";
                }
            }
        }

    }

    /**
     * 题详情zip包解压入库
     *
     * @param projectZip         下载的zip在本地的路径
     * @param hwork              作业信息
     * @param sentenceLengthType 句子长短 0：长句，1：短句
     * @return
     */
    protected int initLessonPackage(String projectZip, HWLessonDownLoad hwork, int sentenceLengthType, boolean isGendu) {
        int isSucess = 0;
        BookFeed mBookFeed = new BookFeed();
        Book b = DatabaseUtil.unpackPackageHw(CommonUtil.getSdpath() + "/raltadex/accentz/package",
                Commutil.getDownFileName(hwork.lessonId, sentenceLengthType, hwork.bookId),
                AccentZSharedPreferences.getMacAddress(this),
                hwork, Commutil.getFromAssets("yb.txt", this), sentenceLengthType);
        MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "initLessonPackage" + ": ==" + hwork.isshowdialog);
        if (b != null) {
            // The ids are parsed as longs; a non-numeric bookId or lessonId throws
            // NumberFormatException.
            b.id = Long.parseLong(hwork.bookId);
            for (Lesson lesson : b.lessons) {
                lesson.bookId = Long.parseLong(hwork.bookId);
                if (AccentZSharedPreferences.getUserPwd(getApplicationContext()) == null) {
                    lesson.logid = 897;
                }
                for (Sentence sentence : lesson.sentences) {
                    sentence.bookId = b.id;
                    sentence.lessonId = Long.parseLong(hwork.lessonId);

                }
                if (hwork.lessonIsWord == 1) {
                    // 下载前两句后台下载
                    downloadPidForTowpic(lesson.sentences, 0);
                }
            }

            b.step = DateTimeUtils.getCurrentDate();
            b.stepAll = "true";
            mBookFeed.addBook(b);
            // The lesson's existing sentences are cleared first so that the save writes a fresh
            // set for this lesson.
            DatabaseUtil.deleteLessonSentence(getDatabase(),
                    hwork.lessonId, hwork.bookId, this);
            DatabaseUtil.saveAllBooksbywork(getDatabase(), mBookFeed, hwork);
            // Status 1 is recorded in the lesson log after the save.
            DatabaseUtil.updateLessonStatusLog(getDatabase(),
                    Long.parseLong(hwork.lessonId), b.id, 1);
        } else {
            if (sentenceLengthType == 0) {
                ShowDialogUtil.showDialog(this,
                        getString(R.string.lesson_notice5));
            } else {
                // 短句解压包失败，不影响正常训练，避免点击无反应，将已完成状态写到本地和数据库
                ShowDialogUtil.showDialog(this, getResources().getString(R.string.lesson_notice_changError));
                if (refreshLesonListener != null) {
                    hwork.isDownLoaded = "1";
                    if (isGendu) {
                        isChangeState(hwork);
                    }
                    DbManage.getInstance(this).updateUnDownloadForLesson(hwork.bookId, hwork.lessonId, hwork.isDownLoaded, null);

                    refreshLesonListener.refreshAdapter();
                }
            }
            // The failure code is returned even on the short-package path above, so callers do not
            // mark the item a second time.
            isSucess = 1;
        }
        // Closes any shared progress dialog on every path.
        ShowDialogUtil.closeProgress();
        return isSucess;
    }

    /**
     * Returns null when the lookup throws, including for an index outside the list.
     */
    public Lesson getHowrkCorrectLesson(int index,
                                        List<HWLessonDownLoad> works, String LongTpye) {
        Lesson packedLessonHomeWork = null;
        try {
            HWLessonDownLoad hWork = works.get(index);
            packedLessonHomeWork = DatabaseUtil
                    .getPackedLessonHomeWork(getDatabase(), this, hWork,
                            LongTpye);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return packedLessonHomeWork;
    }

    public void setRefreshLessonListener(
            HomeWorkRefreshIPC downLoadLesonListener) {
        refreshLesonListener = downLoadLesonListener;
    }


    /**
     * Prompts the user to re-download a lesson whose files are missing. The button text drives the
     * behaviour: "立即下载" (download now) starts downloadLessonsByone, and after success the button
     * reads "继续练习" (continue practice), which refreshes and closes. Cancel refreshes only if a
     * download has succeeded.
     */
    public void showLessonFirstDownloadThishi(final long bookId, final long lessonid, String download, String download2) {
        downloadHwork.lessonId = "" + lessonid;
        downloadHwork.bookId = "" + bookId;
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.hwork_download_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        TextView tv_book = (TextView) dialog.findViewById(R.id.tv_book);
        TextView tv_lesson = (TextView) dialog.findViewById(R.id.tv_lesson);
        final Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
        final Button vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
        TextView tv_speed = (TextView) dialog.findViewById(R.id.tv_speed);
        ImageView iv_close = (ImageView) dialog.findViewById(R.id.iv_close);
        tv_content.setText("课件内容丢失，点击立即下载将为您重新下载本课件！");
        tv_book.setVisibility(View.GONE);
        tv_lesson.setVisibility(View.GONE);
        tv_speed.setVisibility(View.GONE);
        vip_btn.setText("立即下载");
        ldms_btn.setText("取消");
        iv_close.setVisibility(View.INVISIBLE);


        ldms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (isNeedRfr && refreshLesonListener != null) {
                    refreshLesonListener.refreshHworks();
                }
                dialog.dismiss();
            }
        });

        vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("立即下载".equals(vip_btn.getText().toString())) {
                    downloadLessonsByone(bookId, lessonid, dialog, ldms_btn, vip_btn, download, download2);
                } else if ("继续练习".equals(vip_btn.getText().toString())) {
                    if (refreshLesonListener != null) {
                        refreshLesonListener.refreshHworks();
                    }
                    dialog.dismiss();
                }

            }
        });

        if (!isFinishing()) {
            dialog.show();
        }

    }

    /**
     * Set to true by a successful downloadLessonsByone; nothing in this class sets it back.
     */
    private boolean isNeedRfr = false;

    /**
     * Disables both buttons while the lesson downloads, then re-enables them with either the
     * continue or the retry text. The flow matches the homework chain: long package, optional
     * short package, and the progress bar split in halves. Both installs run with isGendu true.
     */
    private void downloadLessonsByone(final long bookId, final long lessonid, final Dialog dialog, final Button ldms_btn,
                                      final Button vip_btn, String download, String download2) {
        final ProgressBar my_progress = (ProgressBar) dialog.findViewById(R.id.my_progress);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        LinearLayout loading_ing = (LinearLayout) dialog.findViewById(R.id.loading_ing);
        RelativeLayout follow_dialog_first = (RelativeLayout) dialog.findViewById(R.id.follow_dialog_first);
        final TextView tv_loading_tishi = (TextView) dialog.findViewById(R.id.tv_loading_tishi);
        View zhanwei = dialog.findViewById(R.id.zhanwei);
        loading_ing.setVisibility(View.VISIBLE);
        tv_content.setVisibility(View.GONE);
        my_progress.setVisibility(View.VISIBLE);
        tv_loading_tishi.setVisibility(View.VISIBLE);
        follow_dialog_first.setVisibility(LinearLayout.VISIBLE);
        zhanwei.setVisibility(LinearLayout.GONE);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) my_progress.getLayoutParams();
        lp.topMargin = 0;
        my_progress.setLayoutParams(lp);
        ldms_btn.setEnabled(false);
        vip_btn.setEnabled(false);

        // An empty download id falls back to the lesson id; for example, lesson 57 is requested as
        // "57".
        if (TextUtils.isEmpty(download)) {
            download = "" + lessonid;
        }
        String downUrl = getLessonDownUrl(download);
        final String finalDownload = download;
        final String projectZip = CommonUtil.getSdpath() + "/raltadex/accentz/package" + File.separator + Commutil.getDownFileName("" + lessonid, 0, "" + bookId);
        File file = new File(projectZip);
        if (file.exists()) {
            file.delete();// 删除旧包
        }
        handler = utils.download(downUrl, projectZip, true, false, new RequestCallBack<File>() {

            @Override
            public void onSuccess(ResponseInfo<File> arg0) {
                if (handler != null) {
                    handler.cancel();// 取消
                }
                // The ids are stored on the shared downloadHwork before it is passed to
                // initLessonPackage.
                downloadHwork.download = finalDownload;
                int issucess = initLessonPackage(projectZip, downloadHwork, 0, true);
                if (issucess == 0) {
                    //下载短句包
                    if (!TextUtils.isEmpty(download2)) {
                        String downUrl = getLessonDownUrl(download2);
                        final String projectZip1 = CommonUtil.getSdpath() + "/raltadex/accentz/package" +
                                File.separator + Commutil.getDownFileName("" + lessonid, 1, "" + bookId);
                        File file = new File(projectZip1);
                        if (file.exists()) {
                            file.delete();// 删除旧包
                        }
                        handler = utils.download(downUrl, projectZip1, true, false, new RequestCallBack<File>() {
                            @Override
                            public void onSuccess(ResponseInfo<File> responseInfo) {
                                if (handler != null) {
                                    handler.cancel();// 取消
                                }
                                downloadHwork.download2 = download2;
                                int issucess = initLessonPackage(projectZip1, downloadHwork, 1, true);
                                if (issucess == 0) {
                                    downloadSuccess();
                                } else {
                                    // The dialog is closed before downloadFailure updates its
                                    // views, so the retry text is set on a dialog that is no
                                    // longer shown.
                                    dialog.dismiss();
                                    downloadFailure("");
                                }
                            }

                            @Override
                            public void onFailure(HttpException e, String s) {
                                downloadFailure(s);
                            }

                            @Override
                            public void onLoading(long total, long current, boolean isUploading) {
                                super.onLoading(total, current, isUploading);
                                updateProgress(my_progress, download2, total, current, 1);
                            }
                        });
                    } else {
                        downloadSuccess();
                    }
                } else {
                    downloadFailure("");
                }
            }

            @Override
            public void onFailure(HttpException arg0, String arg1) {
                Utils.Loge(getClass(), arg1 + " | " + arg0.getMessage());
                downloadFailure(arg1);
            }

            private void downloadSuccess() {
                isNeedRfr = true;
                tv_loading_tishi.setVisibility(View.GONE);
                loading_ing.setVisibility(View.GONE);
                tv_content.setGravity(Gravity.CENTER);
                tv_content.setText("已经下载成功了，请继续练习");
                tv_content.setVisibility(View.VISIBLE);
                ldms_btn.setText("取消");
                vip_btn.setText("继续练习");
                ldms_btn.setEnabled(true);
                vip_btn.setEnabled(true);
            }

            private void downloadFailure(String arg1) {
                tv_loading_tishi.setVisibility(View.GONE);
                ldms_btn.setText("取消");
                vip_btn.setText("立即下载");
                loading_ing.setVisibility(View.GONE);
                tv_content.setGravity(Gravity.CENTER);
                ldms_btn.setEnabled(true);
                vip_btn.setEnabled(true);
                // Network-loss wording is used when the error text mentions an unknown host; every
                // other failure also cancels the handler.
                if (arg1.contains("UnknownHostException") || arg1.contains("hostname")) {
                    tv_content.setText("网络断开，请检查您的网络");
                    ToastUtils.show(getApplicationContext(), "网络断开，请检查您的网络");
                } else {
                    tv_content.setText("读取本条练习失败");
                    if (handler != null) {
                        handler.cancel();// 取消
                    }
                }
            }

            @Override
            public void onLoading(long total, long current, boolean isUploading) {
                super.onLoading(total, current, isUploading);
                updateProgress(my_progress, download2, total, current, 0);

            }

            @Override
            public void onStart() {
                super.onStart();
            }

        });
    }

    /**
     * Opens the match-download dialog, which cannot be cancelled, and starts the lesson download
     * at once. Cancel stops the current handler. Retry runs downloadLessonZip again with the same
     * dialog and info. The log zip is requested without a callback, as in showHwDownDialog.
     */
    protected void showDownLoadDialog(final FollowDownloadInfo info) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.match_download_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        Button btn_cancel = (Button) dialog.findViewById(R.id.ldms_btn);
        btn_cancel.setText("取消");
        btn_cancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.cancel();
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }

            }
        });
        Button btn_retry = (Button) dialog.findViewById(R.id.vip_btn);
        btn_retry.setText("重新下载");
        btn_retry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                downloadLessonZip(dialog, info);
            }
        });

        String url = "http://api.lessonhub.example/wavMetaLog/" + info.lessonId
                + ".zip";
        String path_data = CommonUtil.getSdpath() + "/raltadex/accentz/zip/"
                + info.lessonId + ".zip";
        File log2File = new File(path_data);
        if (log2File.exists()) {
            log2File.delete();// 删除旧的log2
        }

        utils.download(url, path_data, Commutil
                .getLog2Params(""
                        + AccentZSharedPreferences.getVersioncode(this)), true,
                false, null);
        downloadLessonZip(dialog, info);
        dialog.show();
    }

    /**
     * Builds the request directly: the same six-slot prefix as getRequestBody, but with the saved
     * MAC address in the fourth slot, and the lesson id as the argument of downloadEncryptedById.
     * After download, kind 1 unpacks through initLessonPackageForMatch and reports the result to
     * refreshHworks; every other kind installs with installLesson and calls refreshAdapter.
     */
    @SuppressLint("ResourceAsColor")
    protected void downloadLessonZip(final Dialog dialog,
                                     final FollowDownloadInfo info) {
        TextView tv_dialogTitle = (TextView) dialog.findViewById(R.id.tv_dialog_title);
        tv_dialogTitle.setText("正在下载内容...");
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setTextColor(Color.BLUE);
        Button btn_sure = (Button) dialog.findViewById(R.id.btn_sure);
        btn_sure.setVisibility(View.VISIBLE);
        final RelativeLayout rl_change = (RelativeLayout) dialog
                .findViewById(R.id.follow_dialog_first);

        String base64Str = CommonUtil.createSendInfo(
                getApplicationContext(),
                new String[]{"42", "122", "102",
                        AccentZSharedPreferences.getMacAddress(this), "23h2",
                        "2fd1", "downloadEncryptedById", "" + info.lessonId});
        String downUrl = "http://api.lessonhub.example/estore/webinterface/webcall2.action?msg=" + base64Str;

        MyLog.e("WXT", "类名===" + "JoinMatchActivity" + "===方法名===" + "downloadLessonZip" + ": " + downUrl);

        // Uses the private two-argument getDownFileName, so the name is built from the book and
        // lesson ids alone.
        final String projectZip = CommonUtil.getSdpath()
                + "/raltadex/accentz/package" + File.separator
                + getDownFileName(String.valueOf(info.bookId), "" + info.lessonId);
        File file = new File(projectZip);
        if (file.exists()) {
            file.delete();// 删除旧包
        }

        handler = utils.download(downUrl, projectZip, true, false,
                new RequestCallBack<File>() {

                    @Override
                    public void onSuccess(ResponseInfo<File> arg0) {
                        if (info.kind == 1) {
                            isJiebaoKind = initLessonPackageForMatch(projectZip, info);
                        } else {
                            installLesson(info);
                        }

                        try {
                            dialog.dismiss();
                        } catch (Exception e) {

                        }

                        if (refreshLesonListener != null) {
                            if (info.kind == 1) {
                                refreshLesonListener.refreshHworks(isJiebaoKind);
                            } else {
                                refreshLesonListener.refreshAdapter();
                            }

                        }
                    }

                    @Override
                    public void onFailure(HttpException arg0, String arg1) {
                        if (handler != null) {
                            handler.cancel();
                        }
                        tv_content.setText("下载失败");
                        tv_content.setTextColor(Color.RED);
                        rl_change.setVisibility(View.VISIBLE);

                        btn_sure.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoading(long total, long current,
                                          boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        // For example, 250 of 1000 bytes shows "正在下载 25%".
                        int len = (int) ((double) (current) / (double) (total) * 100);
                        tv_content.setText("正在下载 " + len + "%");
                    }

                    @Override
                    public void onStart() {
                        super.onStart();
                        tv_content.setText("正在下载0%");
                    }

                    @Override
                    public void onCancelled() {
                        // Deletes the partly written zip when a transfer is cancelled, using the
                        // same path the download was writing to.
                        super.onCancelled();
                        // 取消时删除未下载完的包
                        final String projectZip = CommonUtil.getSdpath()
                                + "/raltadex/accentz/package" + File.separator
                                + getDownFileName("" + info.bookId, "" + info.lessonId);
                        File file = new File(projectZip);
                        if (file.exists()) {
                            file.delete();// 删除旧包
                        }
                    }

                });
        btn_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (handler != null) {
                    handler.cancel();
                }
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
            }
        });

    }

    /**
     * 0 when the last match package unpacked, 1 when it did not; it is passed on to refreshHworks.
     */
    private int isJiebaoKind;

    /**
     * Unpacks the audition package through DbManage's helper. On success it saves the lessons
     * under info.bookId and remembers the audition book and lesson in preferences, then returns 0.
     * On failure it shows the notice dialog and returns 1.
     */
    protected int initLessonPackageForMatch(String path, FollowDownloadInfo info) {
        int kind = 0;
        Book unpackAuditionsPackagebook = DbManage.getInstance(this).getDbHelper()
                .unpackAuditionsPackage(path, AccentZSharedPreferences.getMacAddress(this), info.bookId, info.lessonId);
        if (unpackAuditionsPackagebook != null) {
            DbManage.getInstance(this).getDbHelper().saveAllLessons(this, (ArrayList<Lesson>) unpackAuditionsPackagebook.lessons, info.bookId);
            AccentZSharedPreferences.setAuditionBookID(getApplicationContext(), info.bookId);
            AccentZSharedPreferences.setAuditionsLessonID(this, info.lessonId);
        } else {
            kind = 1;

            ShowDialogUtil.showDialog(this, getString(R.string.lesson_notice5));
        }
        return kind;
    }

    /**
     * Unpacks the type 0 package and overwrites the book name, lesson name and log id from info.
     * It then saves the book and sets the lesson's status log to 1. An unpack failure only shows
     * the notice dialog.
     */
    public void installLesson(FollowDownloadInfo info) {
        BookFeed mBookFeed = new BookFeed();
        long bookid = info.bookId;
        long lessonid = info.lessonId;
        String bookname = info.bookName;
        String lessonName = info.lessonName;
        Book b = DatabaseUtil.unpackPackage(
                CommonUtil.getSdpath() + "/raltadex/accentz/package",
                Commutil.getDownFileName("" + lessonid, 0, "" + info.bookId),
                AccentZSharedPreferences.getMacAddress(this),
                Commutil.getFromAssets("yb.txt", this), 0);
        if (b != null) {
            b.id = bookid;
            b.name = bookname;
            for (Lesson lesson : b.lessons) {
                lesson.bookId = b.id;
                lesson.logid = lessonid;
                lesson.name = lessonName;
                if (AccentZSharedPreferences.getUserPwd(getApplicationContext()) == null) {
                    lesson.logid = 897;
                }
                for (Sentence sentence : lesson.sentences) {
                    sentence.bookId = b.id;
                    sentence.lessonId = lessonid;

                }
            }
            b.step = DateTimeUtils.getCurrentDate();
            b.stepAll = "true";
            mBookFeed.addBook(b);
            // Checked before saveAllBooks, so that the answer reflects whether the book had any
            // downloaded lesson before this install.
            if (!DatabaseUtil.isBookHasDownloadLesson(getDatabase(),
                    b.id)) {
                AccentZSharedPreferences.bookChanged(getApplicationContext(),
                        true);
            }

            DatabaseUtil.saveAllBooks(getDatabase(), mBookFeed);
            DatabaseUtil.updateLessonStatusLog(getDatabase(),
                    lessonid, b.id, 1);
        } else {
            // 解析课件包出错
            ShowDialogUtil.showDialog(this,
                    getString(R.string.lesson_notice5));
        }
    }

    /**
     * Pads each id to at least three digits after "all"; for example, book 5 and lesson 12 give
     * "all005012", and ids above 999 simply print wider. Non-numeric ids throw
     * NumberFormatException.
     */
    private String getDownFileName(String phone_bookId, String lessonid) {
        Long lessonId = Long.parseLong(lessonid);
        Long bookId = Long.parseLong(phone_bookId);
        // 得到对应的包文件名
        String suffixLesson = String.format("all%03d%03d", bookId, lessonId);
        return suffixLesson;
    }


    /**
     * Fetches pictures for every sentence from index onward, with the list size as the cap.
     */
    protected void downloadPidForFollow(final List<Sentence> sentenceList, final int index) {

        if (sentenceList.size() > index) {
            getPicUrlForServerl(sentenceList, index, sentenceList.size());
        }
    }

    /**
     * Saves pictures one at a time: each step either skips the sentence or starts one download,
     * and the next step is triggered from that download's callback. The chain stops once index
     * reaches the list size or picSize. Sentences without a URL, and files already on disk, are
     * skipped without a request.
     */
    private void downloadPicFroServer(final List<Sentence> sentenceList, final int index, final int picSize) {

        if (sentenceList.size() > index && index < picSize) {
            File file = new File(CommonUtil.getSdpath() + "/raltadex/accentz/pichworkfollow");
            if (!file.exists()) {
                // Makes sure the picture folder exists before any file is written into it.
                file.mkdirs();// 不存在创建
            }
            final String imgurl = getimpUrl(sentenceList, index);
            if (!TextUtils.isEmpty(imgurl)) {
                final String sdpath = getSdpath(imgurl);
                MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "downloadPidForFollow" + ": ===" + sdpath);
                File fileFollow = new File(sdpath);
                if (fileFollow.exists()) {
                    MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "downloadPidForFollow" + ": ===已有不用下载");
                    downloadPicFroServer(sentenceList, index + 1, picSize);
                } else {
                    utils.download(imgurl, sdpath, new RequestCallBack<File>() {

                        @Override
                        public void onSuccess(ResponseInfo<File> arg0) {
                            failTime = 0;
                            downloadPicFroServer(sentenceList, index + 1, picSize);

                        }

                        @Override
                        public void onFailure(HttpException arg0, String arg1) {
                            MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "onFailure" + ": ===" + arg1);
                            MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "onFailure" + ": ===" + imgurl);
                            MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "onFailure" + ": ===" + sdpath);
                            failTime++;
                            // 每句最多重试三次，否则尝试下一句
                            if (failTime <= 3 && !arg1.contains("Found")) {
                                downloadPicFroServer(sentenceList, index, picSize);
                            } else {
                                failTime = 0;
                                downloadPicFroServer(sentenceList, index + 1, picSize);
                            }
                        }

                    });
                }
            } else {
                downloadPicFroServer(sentenceList, index + 1, picSize);
            }
        }

    }

    /**
     * 下载前两句的图片
     *
     * @param sentenceList 句子集合
     * @param index        起始位置
     */
    protected void downloadPidForTowpic(final List<Sentence> sentenceList, final int index) {

        // Only starts when index is 0 or 1, and picSize 2 limits the chain to the first two
        // sentences.
        if (sentenceList.size() > index && index < 2) {
            getPicUrlForServerl(sentenceList, index, 2);
        }
    }


    /**
     * @param sentenceList 句子list
     * @param i            句子position
     * @return 配合图片匹配内容
     * @Title: getCorrectLoactionTxt
     * @Description: 得到跟读句子存在SD卡上的名称
     */
    protected String getCorrectLoactionTxt(List<Sentence> sentenceList, int i) {
        // Prefers enginText and falls back to senText when it is empty, then strips the listed
        // ASCII and full-width punctuation.
        String imgTxt;
        String regEx = "[_`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
        if (TextUtils.isEmpty(sentenceList.get(i).enginText)) {
            imgTxt = sentenceList.get(i).senText.replaceAll(regEx, "");
        } else {
            imgTxt = sentenceList.get(i).enginText.replaceAll(regEx, "");
        }
        return imgTxt;
    }

    /**
     * 获得图片地址
     *
     * @param sentenceList
     * @param index
     * @return
     */
    protected String getimpUrl(List<Sentence> sentenceList, int index) {
        MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "getimpUrl" + ": ===" + "map取出");
        // Looks up by exact sentence text. It returns "" when no map exists yet and null when the
        // text has no entry; downloadPicFroServer treats both as empty.
        return picHashMap != null ? picHashMap.get(sentenceList.get(index).senText) : "";
    }

    /**
     * 获得图片Url
     *
     * @param sentenceList
     */
    protected void getPicUrlForServerl(final List<Sentence> sentenceList, final int index, final int picSize) {
        // Creates the map on first use, then requests the picture list for the lesson of the
        // sentence at index. On success every non-empty txt is mapped to its URL, and the picture
        // chain starts. A failure, or a response that throws while parsing, only leaves the chain
        // unstarted.
        if (picHashMap == null) {
            picHashMap = new HashMap<String, String>();
        } else {
            if (picHashMap.size() == sentenceList.size()) {
                String s = picHashMap.get(index);
                if (!TextUtils.isEmpty(s)) {
                    downloadPicFroServer(sentenceList, index, picSize);
                    return;
                }
            }
        }
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(String.valueOf(sentenceList.get(index).lessonId));
        String url = MyHttpUtils.getGetRequestURL(this, "findReadInfoByLessonId", paramsList);
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                try {

                    // CommonUtil.getRealJson turns the raw result into the JSON text that
                    // JSONObject parses; a missing list throws inside the try and is only printed.
                    JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                    JSONArray list = jsonObject.optJSONArray("list");
                    for (int i = 0; i < list.length(); i++) {
                        jsonObject = list.getJSONObject(i);
                        String txt = jsonObject.optString("txt");
                        String picUrl = jsonObject.optString("picUrl");
                        if (!TextUtils.isEmpty(txt)) {
                            // Spaces are percent-encoded so that the URL can be requested; for
                            // example, "a b.png" becomes "a%20b.png".
                            picHashMap.put(txt, picUrl.replaceAll(" ", "%20"));
                        }
                    }
                    MyLog.e("WXT", "类名===" + "AccentZBaseActivity" + "===方法名===" + "onSuccess" + ": ===" + "map存入");
                    downloadPicFroServer(sentenceList, index, picSize);

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {

            }
        });
    }

    /**
     * @param imgurl
     * @return 避免本地文件名的异常字符
     * @Title: getImgpath
     */
    protected String getImgpath(String imgurl) {
        // Removes the listed punctuation from the URL so that it can be used as one flat file
        // name, then adds ".png".
        String regEx = "[_`~!@#$%^&*()+=|{}':;',//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？-]";
        return imgurl.replaceAll(regEx, "") + ".png";
    }

    /**
     * @param imgurl
     * @return 得到存放Sd卡的图片路径
     * @Title: getSdpath
     */
    protected String getSdpath(String imgurl) {
        return CommonUtil.getSdpath()
                + "/raltadex/accentz/pichworkfollow/" + getImgpath(imgurl);
    }

    /**
     * Built once and reused while it exists. Each dismissal in this class sets it to null, so the
     * next showGetVipDialog builds a fresh view.
     */
    public Dialog vipDialog;

    /**
     * The highlighted text in the dialog opens the VIP info page in MyWebActivity. Quit closes the
     * dialog and reports quietVip. Get reports needVip and leaves the dialog open until a
     * successful response closes it. The two buttons are rebound on every call, so they use the
     * isFinish value of the latest call.
     */
    public void showGetVipDialog(boolean isFinish) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String urlString = "https://portal.lessonhub.example/gotoVipInfoPage.action";
                Intent intentDictionary = new Intent(AccentZBaseActivity.this, MyWebActivity.class);
                intentDictionary.putExtra("intent_url", urlString);
                intentDictionary.putExtra("intent_show_botom", true);
                startActivity(intentDictionary);
            }
        };
        if (vipDialog == null) {
            View dialogview = View.inflate(this, R.layout.dialog_get_vip, null);
            vipDialog = new Dialog(this, R.style.dialog);
            vipDialog.setContentView(dialogview, new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_336)
                    , getResources().getDimensionPixelSize(R.dimen.dp_360)));
            vipDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            vipDialog.setCancelable(false);
            vipDialog.setCanceledOnTouchOutside(false);
            TextView title3 = (TextView) vipDialog.findViewById(R.id.titile_3);
            Commutil.setBoldTextWithClick(title3, getResources().getString(R.string.show_vip_quanli), getResources().getColor(R.color.blue4), onClickListener);
            TextView need = (TextView) vipDialog.findViewById(R.id.need);
            Commutil.setTextviewSomeColor(need, "*", getResources().getColor(R.color.red3));
        }
        vipDialog.findViewById(R.id.quit_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vipDialog != null) {
                    vipDialog.dismiss();
                    vipDialog = null;
                    getVipSever(quietVip, isFinish);
                }

            }
        });
        vipDialog.findViewById(R.id.get_vip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getVipSever(needVip, isFinish);
            }
        });
        // Guards against showing it while the activity is finishing or a second time while it is
        // already visible.
        if (!isFinishing() && !vipDialog.isShowing()) {
            vipDialog.show();
        }
    }

    /**
     * Posts the student id, the status and the domain to giveVipByUser behind a progress dialog
     * that cannot be cancelled. Only needVip responses are parsed. On "1" the trial state is set,
     * the pay-user status is refreshed, CloseVipDialog is posted and the activity may finish. On
     * "2" (already claimed) the same happens without the state change and refresh. Any other value
     * only shows an error toast.
     */
    public void getVipSever(final int status, final boolean isFinish) {
        ArrayList<String> paramsList = new ArrayList<String>();
        paramsList.add(AccentZSharedPreferences.getStuId(this));
        paramsList.add(String.valueOf(status));
        paramsList.add(AccentZSharedPreferences.getDomain(this));

        String url = MyHttpUtils.getGetRequestURL103(this, "giveVipByUser", paramsList);
        ShowDialogUtil.showProressNotCancel(this, "加载中...", false);
        utils.send(HttpRequest.HttpMethod.POST, url, new RequestCallBack<String>() {
            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                if (status == needVip) {
                    try {
                        JSONObject jobj = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                        String result = jobj.optString("result");
                        if ("1".equals(result)) {
                            Toast.makeText(AccentZBaseActivity.this, "领取成功", Toast.LENGTH_LONG).show();
                            if (vipDialog != null) {
                                vipDialog.dismiss();
                                vipDialog = null;

                            }
                            // The trial state is written only for a first-time claim, not for
                            // result "2".
                            AccentZSharedPreferences.setClassTrialState(AccentZBaseActivity.this, "1");
                            // 刷新真实VIP状态
                            new GetPayuserTask(AccentZBaseActivity.this).execute(new Void[0]);
                            // Posted so that other screens listening on EventBus can close their
                            // own VIP dialogs.
                            EventBus.getDefault().post(new EventBusMode(EventBusTypeCons.CloseVipDialog));
                            if (isFinish) {
                                finish();
                            }

                        } else if ("2".equals(result)) {
                            Toast.makeText(AccentZBaseActivity.this, "您已经领取过了", Toast.LENGTH_LONG).show();
                            if (vipDialog != null) {
                                vipDialog.dismiss();
                                vipDialog = null;
                            }
                            EventBus.getDefault().post(new EventBusMode(EventBusTypeCons.CloseVipDialog));
                            if (isFinish) {
                                finish();
                            }
                        } else {
                            Toast.makeText(AccentZBaseActivity.this, "数据异常", Toast.LENGTH_LONG).show();
                        }

                    } catch (Exception e) {
                        Toast.makeText(AccentZBaseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                        e.printStackTrace();
                    }
                }
                // Runs after the parse attempt whatever its result, and for quietVip, so the
                // progress dialog never stays open after a response.
                ShowDialogUtil.closeProgress();
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // On a transport failure the progress dialog is closed and the VIP dialog is left
                // as it was, so the user can try again.
                Toast.makeText(AccentZBaseActivity.this, "网络异常，请稍后重试", Toast.LENGTH_LONG).show();
                ShowDialogUtil.closeProgress();
            }
        });

    }
}
