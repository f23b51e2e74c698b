/*
 * Base class for screens. onCreate sets up the application reference, a Gson instance and an
 * xUtils HttpUtils client, then runs initLayout, ButterKnife injection, initBundleData, initWeight
 * and initData in that order. Every network call funnels into requestNetData, which checks the url
 * and tag, can show a loading dialog, applies a timeout and sends through the shared client. The
 * requestGetNetData, requestHttp and requestPraise helpers build a GET URL with MyHttpUtils and
 * forward it there. Unless a caller supplies its own callback, results return through onNetSuccess
 * or onNetError with the action name as the tag.
 */
package com.raltadex.accentz2.kazeik;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Window;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.raltadex.accentz2.dubbing.ShareUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

public abstract class BaseActivity extends RaltadexBaseActivity {

    /**
     * Set in onCreate by casting getApplication, so the application class must be
     * AccentZApplication.
     */
    protected AccentZApplication app;
    protected Gson gson;

    /**
     * Holds only the handle of the most recent send. Each new request overwrites it, so
     * cancelHttpRequest can stop only the latest one.
     */
    protected HttpHandler<?> requestHandler = null;
    /**
     * One client shared by every request of this screen. Timeouts that requestNetData sets on it
     * stay in force until the next request sets them again.
     */
    public HttpUtils utils = null;
    public PopupWindow popupWindow;
    public static final String TAG = "xBaseActivity";
    public boolean isStart = true;
    /**
     * Seconds; written by requestGetNetData(action, list, int).
     */
    private int timeout = 10;
    /**
     * Zero, so configRequestRetryCount turns off automatic retries.
     */
    private int requestRetryCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this call has to stay
        // ahead of initLayout.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 2.取应用
        app = (AccentZApplication) getApplication();

        // 3.json 解析器
        gson = new Gson();
        //4.网络请求器
        utils = new HttpUtils();
        // xUtils takes this expiry in milliseconds, so a cached GET response is reused only for a
        // very short time.
        utils.configCurrentHttpCacheExpiry(100);
        utils.configRequestRetryCount(requestRetryCount);
        // These are only starting values: requestNetData sets both timeouts again on every
        // request.
        utils.configTimeout(60 * 1000);
        utils.configSoTimeout(60 * 1000);

        // 5.界面资源的实例化。对布局中的全局控件的引用赋值。
        initLayout();
        // Injection runs after initLayout so the views exist, and before the later hooks so they
        // can use the injected fields.
        ButterKnife.inject(this);
        // 6.初始化 extra 传过来的值
        initBundleData();

        // 7.初始化组件View状态，变量状态等
        initWeight();

        // 8.加载数据
        initData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The page is named by the concrete subclass's simple name, so each screen is counted
        // separately.
        MobclickAgent.onPageStart(this.getClass().getSimpleName()); //统计页面
        //统计启动
        MobclickAgent.onResume(this);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling here keeps a late response from reaching onNetSuccess or onNetError after the
        // screen is destroyed.
        cancelHttpRequest();
    }

    /**
     * 初始化界面资源ID
     */
    public abstract void initLayout();

    /**
     * 初始化 “extra” 传过来的值
     */
    public abstract void initBundleData();

    /**
     * 初始化组件View状态，变量状态等
     */
    public abstract void initWeight();

    /**
     * 本界面初始化数据
     */
    public abstract void initData();


    /**
     * 请求成功
     *
     * @param action
     * @param data
     */
    public abstract void onNetSuccess(String action, String data);

    /**
     * Called with a null error when the body is empty, "null" or "[]"; msg then carries the
     * cleaned body.
     */
    public abstract void onNetError(String action, HttpException error, String msg);


    /**
     * 取消请求
     */
    protected void cancelHttpRequest() {
        // Set to null after cancelling, so repeated calls do nothing.
        if (requestHandler != null) {
            requestHandler.cancel();
            requestHandler = null;
        }
    }



    /**
     * 最底层的请求网络的方法
     *
     * @param httpMethod
     * @param tag
     * @param callBack
     * @param timeout    超时秒数，不大于0时用60秒
     */
    public <T extends Object> void requestNetData(
            final HttpRequest.HttpMethod httpMethod, String url, final String tag,
            final RequestParams params, RequestCallBack<String> callBack,
            boolean isShowLoadingDialog, String alertMsg, boolean cancelable,
            int timeout) {

        // An empty url or tag shows a toast and returns; no request is sent and no callback runs.
        if (TextUtils.isEmpty(url)) {
            ToastUtils.show(this, "请求 URL 不能为空！");
            return;
        }

        if (TextUtils.isEmpty(tag)) {
            ToastUtils.show(this, "请求 Action 不能为空！");
            return;
        }

        if (isShowLoadingDialog) {
            ShowDialogUtil.showProress2(this,
                    TextUtils.isEmpty(alertMsg) ? "数据加载中.." : alertMsg, cancelable);
            // Checked because the shared static dialog reference may be null.
            if (ShowDialogUtil.pd != null) {
                ShowDialogUtil.pd.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface paramDialogInterface) {
                        try {
                            // Errors from dismiss are swallowed so the request is still cancelled.
                            paramDialogInterface.dismiss();
                        } catch (Exception e) {
                        }
                        cancelHttpRequest();
                    }
                });
            }
        }
        // The default callback closes the progress dialog and routes results to onNetError or
        // onNetSuccess. A caller's own callback replaces it, and must then close the dialog
        // itself.
        if (callBack == null) {
            callBack = new RequestCallBack<String>() {
                @Override
                public void onFailure(HttpException error, String msg) {
                    ShowDialogUtil.closeProgress();
                    onNetError(tag, error, msg);
                }

                @Override
                public void onSuccess(ResponseInfo<String> result) {
                    ShowDialogUtil.closeProgress();
                    // Three cleaned bodies count as failure: empty, the text "null", and an empty
                    // JSON array "[]".
                    if (result == null
                            || TextUtils.isEmpty(CommonUtil.getRealJson(result.result))
                            || CommonUtil.getRealJson(result.result).equals("null")
                            || CommonUtil.getRealJson(result.result).equals("[]")) {
                        onNetError(tag, null, CommonUtil.getRealJson(result.result));
                        return;
                    }
                    Utils.Loge(getClass(), tag + " | " + result.result);
                    //当Json中有转义字符的时候，需要把他处理掉
                    onNetSuccess(tag, CommonUtil.getRealJson(result.result));
                }
            };
        }

        // Zero or negative falls back to 60 seconds. For example, -1 becomes 60, and both timeouts
        // are then set to 60000 ms.
        if (timeout <= 0) {
            timeout = 60;
        }
        utils.configSoTimeout(timeout * 1000);
        utils.configTimeout(timeout * 1000);
        MyLog.e("WXT", "类名===BaseActivity===方法名===requestNetData: ===" + tag + "===" + url);
        // With no params, the send overload without a request body is used.
        if (params == null) {
            requestHandler = utils.send(httpMethod, url, callBack);
        } else {
            requestHandler = utils.send(httpMethod, url, params, callBack);
        }
    }


    /**
     * GET 方式发请求，不新增头域
     *
     * @param action
     * @param list
     * @param isShowLoadingDialog
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String action, List<String> list, boolean isShowLoadingDialog) {
        // Builds the GET URL, then sends with the default message, not cancelable, and the
        // 60-second default timeout.
        String url = MyHttpUtils.getGetRequestURL(this, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, isShowLoadingDialog, null, false, -1);
    }

    /**
     * GET 方式发请求，不新增头域   新配置文件不兼容老的，和老的共存
     *
     * @param action
     * @param list
     * @param isShowLoadingDialog
     * @param <T>
     */
    public <T extends Object> void requestGetNetData103(String action, List<String> list, boolean isShowLoadingDialog) {
    // Uses the 103 URL builder, which sits alongside the older builder rather than replacing it.
    String url = MyHttpUtils.getGetRequestURL103(this, action, list);
    requestNetData(HttpRequest.HttpMethod.GET,url,action,null,null,isShowLoadingDialog,null,false,-1);
    }
    /**
     * Same as above, but severurl is handed to the 103 builder.
     */
    public <T extends Object> void requestGetNetData103(String action, List<String> list, boolean isShowLoadingDialog,String severurl) {
        String url = MyHttpUtils.getGetRequestURL103(this, action, list,severurl);
        requestNetData(HttpRequest.HttpMethod.GET,url,action,null,null,isShowLoadingDialog,null,false,-1);
    }
    /**
     * GET 方式发请求，不新增头域
     *
     * @param action
     * @param list
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String action, List<String> list, String msg) {
        // Always shows the loading dialog, using msg as its text.
        String url = MyHttpUtils.getGetRequestURL(this, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, true, msg, false, -1);

    }


    public <T extends Object> void requestGetNetData(String action, List<String> list, int timeout) {
        // Stores the timeout and also passes it on; a value of 0 or less still ends up as 60
        // seconds.
        this.timeout = timeout;
        String url = MyHttpUtils.getGetRequestURL(this, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, true, null, false, timeout);
    }

    /**
     * GET 方式发请求，不新增头域
     *
     * @param action
     * @param list
     * @param callBack
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String action, List<String> list, RequestCallBack<String> callBack) {

        // With a caller's callback, onNetSuccess and onNetError are skipped, and the dialog shown
        // here is left for that callback to close.
        String url = MyHttpUtils.getGetRequestURL(this, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, callBack, true, null, false, -1);

    }




    /**
     * GET 方式发请求，不新增头域
     *
     * @param action
     * @param list
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String action, List<String> list) {
        String url = MyHttpUtils.getGetRequestURL(this, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, true, null, false, -1);
    }


    /**
     * GET 方式发请求，不新增头域
     *
     * @param list
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String serverURL, String action, List<String> list) {
        // Like the plain overload, but the URL is built against serverURL instead of the default
        // server.
        String url = MyHttpUtils.getGetRequestURL(this, serverURL, action, list);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, true, null, false, -1);
    }

    /**
     * GET 方式发请求，不新增头域
     *
     * @param list
     * @param <T>
     */
    public <T extends Object> void requestGetNetData(String serverURL, String domain, String action, List<String> list, String msg) {
        // The builder takes its arguments in a different order, with domain passed last.
        String url = MyHttpUtils.getGetRequestURL(this, serverURL, action, list, domain);
        requestNetData(HttpRequest.HttpMethod.GET, url, action, null, null, true, msg, false, -1);

    }


    /**
     * 大拇指 点赞功能
     *
     * @param workIndentId
     */
    public void requestPraise(String workIndentId) {

        // Student id is added first and the work id second; the list keeps that order for the URL
        // builder.
        LinkedList<String> list = new LinkedList<String>();
        list.add(AccentZSharedPreferences.getStuId(this));
        list.add(workIndentId);

        // The reply arrives at onNetSuccess or onNetError with the tag "ifHasPraiseTodayForPhone".
        requestGetNetData("ifHasPraiseTodayForPhone", list);
    }

    /**
     * 把最后一个“.”及其后的部分替换为 role
     */
    public String replaceShareUrlStr(String address, String role) {
        if (!TextUtils.isEmpty(address)) {
            // Example: address "a/p.html" with role "_2.html". The last "." is at index 3, the
            // substring is "a/p", and the result is "a/p_2.html". A null or empty address is
            // returned unchanged.
            int lastArg = address.lastIndexOf(".");
            address = address.substring(0, lastArg);
            address += role;
        }
        return address;
    }

    public void showShareWindows(VoiceItem item) {
        ShareUtil.showShareWindows(this, item);
    }

    /**
     * 强制弹窗关闭
     */
    protected void hidePopupWindow() {
        // Exceptions from dismiss are ignored, and the field is cleared so later calls do nothing.
        if (popupWindow != null && popupWindow.isShowing()) {
            try {
                popupWindow.dismiss();
            } catch (Exception e) {
            }
            popupWindow = null;
        }
    }

    public void goBack(){
        MyLog.e("goback","2222");
    }

    public void setTrue(){
        isStart = true;
    }

    public void requestHttp(String act, LinkedList<String> list, String domain, String usr) {
        // With no domain, this falls back to the default server: usr is ignored and the loading
        // dialog is always shown.
        if (TextUtils.isEmpty(domain)) {
            requestGetNetData(act, list);
        } else {
            String http = "http://" + domain + "/" + UrlConstants.NEWURL;

            String url = MyHttpUtils.getGetRequestURL(this, http, act, list, usr);
            // Paper downloads ask for 60 seconds. Other actions pass -1, which requestNetData also
            // turns into 60.
            int ti = -1;
            if (act.equals(UrlConstants.CS_TEST_LESSON_DOWN)) {
                ti = 60; //下载试卷超时为60s
            }
            MyLog.e("WXT", "类名===BaseActivity===方法名===requestHttp: ====" + act + "===" + url);
            requestNetData(HttpRequest.HttpMethod.GET, url, act, null, null, true, null, false, ti);
        }
    }

    /**
     * Same as the overload above, but the caller decides on the dialog for the domain path, and
     * nothing is logged.
     */
    public void requestHttp(String act, LinkedList<String> list, String domain, String usr, boolean isShowLoadingDialog) {
        if (TextUtils.isEmpty(domain)) {
            requestGetNetData(act, list);
        } else {
            String http = "http://" + domain + "/" + UrlConstants.NEWURL;

            String url = MyHttpUtils.getGetRequestURL(this, http, act, list, usr);
            int ti = -1;
            if (act.equals(UrlConstants.CS_TEST_LESSON_DOWN)) {
                ti = 60; //下载试卷超时为60s
            }
            requestNetData(HttpRequest.HttpMethod.GET, url, act, null, null, isShowLoadingDialog, null, false, ti);
        }
    }
    /**
     * 获取屏幕px
     *
     * @return
     */
    public int[] getScreenSize() {
        // Returns {width, height} in pixels of the default display, read through DisplayMetrics.
        int[] screenSize = new int[2];
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        int screenHeight = dm.heightPixels;
        screenSize[0] = screenWidth;
        screenSize[1] = screenHeight;
        return screenSize;
    }

}
