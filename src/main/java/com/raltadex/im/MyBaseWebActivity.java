/*
 * Hosts a WebView screen that loads the URL passed in the launching intent, shows a progress bar
 * and the page title while it loads, and flips a ViewAnimator to an error pane when loading fails
 * or the device is offline. initWeight must run before initListener, loadURL or any client
 * callback, because they all use the views it looks up. MyWebViewClient starts a 30-second Timer
 * on each page start. The timer posts MSG_PAGE_TIMEOUT to mHandler, which stops loading and shows
 * the error pane, unless onPageFinished cancels it first. When a received title equals a fixed
 * literal, a dialog offers to log in again in the background, store the returned token as an
 * authToken cookie and reload the last started URL.
 */
package com.raltadex.im;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ADFilterTool;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.lidroid.xutils.exception.HttpException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

/**
 * Shared state links the callbacks: the clients write urlString, loadError and timer, and
 * refreshActivity reads loadError and urlString to decide which pane and which close icon to show.
 */
public class MyBaseWebActivity extends BaseActivity {
    public static final String TAG = "MyBaseWebActivity";

    protected ImageView back_imgView;
    protected ImageView close_imgView;
    protected ImageView contactCustomer_imgView;
    protected TextView title_textView;
    protected TextView more_textView;
    protected ViewAnimator networkAnim;
    protected WebView myWebView;
    protected TextView error_textView;
    protected TextView refresh_btn;
    protected ProgressBar progressbar;
    protected Timer timer;
    /**
     * Set to true only by setErrorHint and reset only by the refresh button or a fresh activity;
     * refreshActivity shows child 1 while it is true and child 0 otherwise.
     */
    protected boolean loadError = false;
    /**
     * Read once by doUpdateVisitedHistory, which clears the WebView history and resets this flag,
     * so a single clear happens per time the flag is raised.
     */
    protected boolean needClearHistory = false;
    /**
     * Delay before the timeout task fires: 30 * 1000 = 30000 ms after a page starts.
     */
    private long timeout = 30 * 1000l;

    /**
     * Starts as the intent's URL, then is overwritten by every started page in onPageStarted, so
     * refresh and re-login reload the latest page rather than the first one.
     */
    protected String urlString;

    /**
     * Reassigned on every getTokenDialog call; the button listeners dismiss whatever this field
     * holds when they are clicked.
     */
    protected Dialog dialog;
    protected Button ldms_btn;
    protected Button vip_btn;
    protected TextView tv_content;
    private String deviceId;
    String model = "";

    private static final int MSG_PAGE_TIMEOUT = 100;
    private static final int MSG_PAGE_BACK = 200;
    private static final int MSG_PAGE_CLOSE = 201;
    /**
     * A Handler built without a Looper binds to the constructing thread's Looper, here the main
     * thread, so timer-thread posts end up running the view updates on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case MSG_PAGE_TIMEOUT:
                    // The progress check skips the error path if the page reached 100 just before
                    // the timer fired.
                    if (myWebView != null && myWebView.getProgress() < 100) {
                        myWebView.stopLoading();
                        // setErrorHint must run first, because it sets loadError, which
                        // refreshActivity then reads to pick the error pane.
                        setErrorHint();
                        refreshActivity();
                    }
                    break;
                case MSG_PAGE_BACK:
                    myBack();
                    break;
                case MSG_PAGE_CLOSE:
                    onBackPressed();
                    break;
                default:

                    break;
            }

        }
    };

    /**
     * Loads urlString only when a connection is present; otherwise it skips the request and shows
     * the error pane at once.
     */
    protected void loadURL() {
        MyLog.i(TAG, "loadURL()");

        if (NetworkUtils.checkNetworkConnection(this)) {
            myWebView.loadUrl(urlString);
        } else {
            setErrorHint();
            refreshActivity();
        }

    }

    public void initLayout() {
        setContentView(R.layout.activity_web);
    }

    public void initBundleData() {

    }

    public void onNetSuccess(String tag, String result) {

    }

    public void onNetError(String info, HttpException e, String msg) {

    }

    /**
     * Caches every view that the listeners, clients and refreshActivity use, so it has to run
     * before any of them.
     */
    public void initWeight() {
        back_imgView = (ImageView) findViewById(R.id.back_imgView);
        close_imgView = (ImageView) findViewById(R.id.close_imgView);
        contactCustomer_imgView = (ImageView) findViewById(R.id.contactCustomer_imgView);

        title_textView = (TextView) findViewById(R.id.title_textView);
        more_textView = (TextView) findViewById(R.id.more_textView);

        networkAnim = (ViewAnimator) findViewById(R.id.webView_ani);
        myWebView = (WebView) findViewById(R.id.myWebView);
        error_textView = (TextView) findViewById(R.id.error_textView);
        refresh_btn = (Button) findViewById(R.id.refresh_btn);
        progressbar = (ProgressBar) findViewById(R.id.progressBar1);
    }

    /**
     * Wires back, close and refresh; back walks the web history first, while close leaves the
     * activity straight away.
     */
    protected void initListener() {
        back_imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the soft keyboard before navigating, so it is not left open over the
                // previous page or screen.
                Commutil.hideKey(MyBaseWebActivity.this);
                myBack();
            }
        });

        close_imgView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Commutil.hideKey(MyBaseWebActivity.this);
                onBackPressed();
            }
        });

        refresh_btn.setOnClickListener(new View.OnClickListener() {

            public void onClick(View v) {
                // Clearing the flag before reloading lets the next onPageFinished show the page
                // pane; if the device is still offline, setErrorHint raises the flag again.
                loadError = false;
                if (NetworkUtils.checkNetworkConnection(MyBaseWebActivity.this)) {
                    myWebView.loadUrl(urlString);
                } else {
                    setErrorHint();
                    refreshActivity();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key and routes it through myBack, so the key steps back through web
        // history before closing the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            Commutil.hideKey(this);
            myBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Goes back one page when the WebView has history, otherwise falls through to the activity's
     * normal back handling; any exception here is swallowed.
     */
    private void myBack() {
        try {
            if (myWebView.canGoBack()) {
                myWebView.goBack();
            } else {
                onBackPressed();
            }
        } catch (Exception e) {

        }
    }

    protected void initWebViewSettings() {
        myWebView.getSettings().setUseWideViewPort(true);
        myWebView.getSettings().setLoadWithOverviewMode(true);
        // Sets the initial scale to 100 percent, alongside wide viewport and overview mode.
        myWebView.setInitialScale(100);
        myWebView.getSettings().setAllowFileAccess(true);

        myWebView.getSettings().setJavaScriptEnabled(true);
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // Disables the HTTP cache, so each load fetches from the network.
        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);


        //设置可以访问文件
        myWebView.getSettings().setAllowFileAccess(true);
        //设置可以使用localStorage
        myWebView.getSettings().setAppCacheEnabled(true);
        myWebView.getSettings().setDomStorageEnabled(true);
        myWebView.getSettings().setDatabaseEnabled(true);

        myWebView.getSettings().setSavePassword(false);
        // On API levels above 17, lets media start playing without a user tap.
        if (Build.VERSION.SDK_INT > 17) {
            //开启自动播放
            myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // Keeps the keyboard hidden on entry and resizes the window when it opens, so page inputs
        // stay visible.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }


    protected void setWebViewClient(WebViewClient client) {
        myWebView.setWebViewClient(client);
    }

    protected void setWebViewChromeClient() {
        // WebChromeClient here resolves to the inner class below, not the platform class, so
        // progress and title handling come from this file.
        myWebView.setWebChromeClient(new WebChromeClient());
    }

    protected void setWebViewJS(JsInterface jsInterface) {
        // Exposes the object to page script under the name AndroidWebView; only its
        // @JavascriptInterface methods are callable from the page.
        myWebView.addJavascriptInterface(jsInterface, "AndroidWebView");
    }

    @Override
    protected void onPause() {
        String flagContent = getIntent().getStringExtra("intent_content");
        // For an intent_content that equals that exact action string, or that contains
        // gotoAIStudentH5.action, the page's pauseAudio script is run so audio stops when the
        // screen leaves the foreground.
        if ("Chat.action?from=h5".equals(getIntent().getStringExtra("intent_content"))||(flagContent!=null&&flagContent.contains("gotoAIStudentH5.action"))){
            myWebView.loadUrl("javascript:pauseAudio()");

        }

        super.onPause();

    }

    public void initData() {
        // Takes the initial URL from the intent extra; onPageStarted later replaces it with each
        // page actually loaded.
        urlString = getIntent().getStringExtra("intent_url");
        System.out.println("MyWebActivity url = " + urlString);
    }

    public class MyWebViewClient extends WebViewClient {

        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            MyLog.i(TAG, "onReceivedError");
            // Only marks the error; the pane itself switches the next time refreshActivity runs,
            // for example from onPageFinished or the timeout.
            setErrorHint();
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            MyLog.i(TAG, "shouldOverrideUrlLoading");
            // Returning false lets the WebView load every link itself instead of handing it to
            // another app.
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            MyLog.i(TAG, "onPageFinished");
            String webTitle = view.getTitle();
            // URLs containing that host get a fixed string resource as the title; every other page
            // shows its own title, which may be null.
            if (url != null && url.contains("53kf.com")) {
                title_textView.setText(getString(R.string.velranex_customeService));
            } else {
                title_textView.setText(webTitle);
            }

            // The page finished, so the pending timeout is cancelled before the panes are updated.
            if (timer != null) {
                timer.cancel();
                timer.purge();
            }
            refreshActivity();
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            // 当网页开始载入的时候计时，如果超过一定时间页面还没跳转则认为请求超时
            MyLog.i(TAG, "onPageStarted");
            // Records the URL actually being loaded, including redirects, for later refreshes and
            // re-logins.
            urlString = url;
            // Runs on the Timer's thread, so it only posts a message; the view work happens in
            // mHandler on the main thread.
            TimerTask tt = new TimerTask() {
                public void run() {
                    Message m = mHandler.obtainMessage();
                    m.what = MSG_PAGE_TIMEOUT;
                    mHandler.sendMessage(m);
                    timer.cancel();
                    timer.purge();
                }
            };
            // Cancelling the previous page's timer before creating a new one keeps at most one
            // timeout pending from this path.
            stopTimer();
            timer = new Timer();
            timer.schedule(tt, timeout);
        }

        @Override
        public void doUpdateVisitedHistory(WebView view, String url,
                                           boolean isReload) {
            super.doUpdateVisitedHistory(view, url, isReload);
            MyLog.i(TAG, "doUpdateVisitedHistory");
            if (needClearHistory) {
                view.clearHistory();
                needClearHistory = false;
            }
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            MyLog.i(TAG, "shouldInterceptRequest url=" + url);
            WebResourceResponse response = null;
            if (!TextUtils.isEmpty(url)) {
                url = url.toLowerCase(); // url to lower case
                if (ADFilterTool.hasAd(MyBaseWebActivity.this, url)) {
                    response = new WebResourceResponse(null, null, null); // 含有广告资源屏蔽请求
                    return response;
                } else {
                    return super.shouldInterceptRequest(view, url);
                }
            }
            response = new WebResourceResponse(null, null, null);
            return response;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //当打开新的页面时，销毁原来的页面，以降低内存
        myWebView.loadUrl("about:blank");

        if (timer != null) {
            timer.cancel();
            timer.purge();
        }

        if (myWebView != null) {
            myWebView.getSettings().setJavaScriptEnabled(false);
        }
    }

    /**
     * Stops the current load without touching the timer or the error pane.
     */
    protected void stopLoadURL() {
        if (myWebView != null) {
            myWebView.stopLoading();
        }
    }

    /**
     * Cancels and purges any pending timeout; the field still references the cancelled Timer
     * afterwards.
     */
    protected void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
    }

    /**
     * Child 1 of the animator is the error pane and child 0 the page. The close icon shows only
     * when there is history to go back through and the current URL does not contain
     * getStdInfoH5.action.
     */
    private void refreshActivity() {
        if (loadError) {
            networkAnim.setDisplayedChild(1);
        } else {
            networkAnim.setDisplayedChild(0);
        }

        if (myWebView.canGoBack()) {
            // hack, if the url is declaration's url, the close btn should not be visiable
            if (urlString != null && urlString.contains("getStdInfoH5.action")) {
                close_imgView.setVisibility(View.INVISIBLE);
            } else {
                close_imgView.setVisibility(View.VISIBLE);
            }
        } else {
            close_imgView.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * With a connection the failure is blamed on the page, using the second message; without one
     * it shows the no-network message. Either way the error flag is set.
     */
    private void setErrorHint() {
        if (NetworkUtils.checkNetworkConnection(this)) {
            error_textView.setText(getResources().getString(R.string.error_network_tishi2));
        } else {
            error_textView.setText(getResources().getString(R.string.error_network_tishi1));
        }

        loadError = true;
    }


    /**
     * Named like the platform class, so inside this activity the simple name WebChromeClient
     * refers to this subclass.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            MyLog.i(TAG, "newProgress=" + newProgress);
            // A value of 100 hides the bar; any other value, such as 45, shows it and sets that
            // progress.
            if (newProgress == 100) {
                progressbar.setVisibility(View.GONE);
            } else {
                progressbar.setVisibility(View.VISIBLE);
                progressbar.setProgress(newProgress);
            }

        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            // The title is shown as soon as it arrives; onPageFinished may later replace it.
            title_textView.setText(title);


            // An exact match of the received title with this literal is taken as the cue to offer
            // a fresh login.
            if ("口语训练平台".equals(title)) {
                try {
                    getTokenDialog("个人信息获取失败，请尝试重新获取个人信息。", MyBaseWebActivity.this);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }

    }

    /**
     * jsCall has an empty body, so calls from page script have no effect unless a subclass
     * overrides it.
     */
    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void jsCall(String info) {
        }
    }

    /**
     * Builds a dialog that cannot be cancelled and has two buttons. The first dismisses it and
     * goes back through myBack. The second dismisses it, shows a progress dialog and runs a
     * background login whose result decides between reloading the page and showing this dialog
     * again.
     */
    public void getTokenDialog(String text, Activity act) {
        this.dialog = new Dialog(act, R.style.dialog);
        this.dialog.setContentView(R.layout.follow_pracitce_dialog);
        this.ldms_btn = ((Button) this.dialog.findViewById(R.id.ldms_btn));
        this.vip_btn = ((Button) this.dialog.findViewById(R.id.vip_btn));
        this.tv_content = ((TextView) this.dialog.findViewById(R.id.tv_content));
        this.tv_content.setText(text);
        this.ldms_btn.setText("稍后获取");
        this.vip_btn.setText("立即获取");
        this.ldms_btn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View paramAnonymousView) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                MyLog.e("WXT", "类名===MyWebActivity===方法名===onClick: ==== 1848");
                myBack();
            }
        });
        this.vip_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View paramAnonymousView) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {

                }
                ShowDialogUtil.showProress(act, "正在获取中");
                new AsyncTask<String, Void, Void>() {
                    // Starts at -1. The response callback sets it to the server's result, or to -5
                    // when the reply is null, cannot be parsed, or an exception is thrown.
                    int resultCode = -1;
                    private String serverUrl;

                    @Override
                    protected void onPreExecute() {
                        super.onPreExecute();
                    }

                    @Override
                    protected void onPostExecute(Void result) {
                        super.onPostExecute(result);
                        // Closes the progress dialog opened before execute, whatever the outcome.
                        ShowDialogUtil.closeProgress();
                        switch (resultCode) {
                            // A result of 0 means the login succeeded: the new token is written as
                            // a cookie for the stored school URL and the last started URL is
                            // reloaded.
                            case 0:

                                String wifi_Url = AccentZSharedPreferences.getSchoolUrl(MyBaseWebActivity.this);
                                setToken2Cookie(wifi_Url);

                                if (NetworkUtils.checkNetworkConnection(MyBaseWebActivity.this)) {
                                    myWebView.loadUrl(urlString);
                                } else {
                                    setErrorHint();
                                    refreshActivity();
                                }
                                break;

                            default:

                                try {
                                    // Any other result reopens this same dialog, so the user loops
                                    // until a login succeeds or they pick the first button.
                                    getTokenDialog("个人信息获取失败，请尝试重新获取个人信息。", act);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                        }
                    }

                    @Override
                    protected Void doInBackground(String... params) {
                        try {
                            String actionName = "casUserLogin4Suzhou";
                            // The device id is kept in a field so the callback can save it after a
                            // successful login.
                            deviceId = Commutil.getPushMessageCode(act);
                            String os = RomUtil.getPhoneType();
                            List<String> params1 = new ArrayList<String>();
                            // Without a stored school URL, a fixed server address is used;
                            // otherwise the action path is appended directly to the stored URL,
                            // with no separator added.
                            if (AccentZSharedPreferences.getSchoolUrl(act) == null) {
                                serverUrl = "http://estore.speech-app.example/webinterface/webcall2.action";
                            } else {
                                serverUrl = AccentZSharedPreferences.getSchoolUrl(act) + "webinterface/webcall2.action";
                            }

                            // The parameter order is login name, password, device id, then phone
                            // type. For a server URL containing that host the stored password is
                            // sent as is; for any other server it goes through
                            // MD5.getMessageDigestForString.
                            if (serverUrl.contains("//sz.speech-app.example/")) {
                                params1.add(AccentZSharedPreferences.getLoginName(act));
                                params1.add(AccentZSharedPreferences.getLoginPwd(act));
                            } else {
                                params1.add(AccentZSharedPreferences.getLoginName(act));
                                params1.add(MD5.getMessageDigestForString(AccentZSharedPreferences.getLoginPwd(act)));
                            }

                            params1.add(deviceId);
                            params1.add(os);

                            MyRequestParams myRequestParams = new MyRequestParams(act, actionName, params1);
                            // The action name and parameter list are wrapped and turned into a
                            // string by MyHttpUtils.getBase64StringByParams, then sent as the
                            // single form field msg.
                            String msg = MyHttpUtils.getBase64StringByParams(myRequestParams);
                            CommHttpClientUtil cc = new CommHttpClientUtil();
                            HashMap<String, String> map = new HashMap<>();
                            map.put("msg", msg);
                            cc.makeHTTPRequest(serverUrl, map, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                                @Override
                                public void onResponseReceived(String str, int returnCode) {
                                    // Writes resultCode; onPostExecute reads whatever value it
                                    // holds once doInBackground has returned.
                                    if (str == null) {
                                        resultCode = -5;
                                    } else {
                                        String result = CommonUtil.getRealJson(str);
                                        LoginUser login = Commutil.useJsonReader(result, LoginUser.class);
                                        if (login == null) {
                                            resultCode = -5;
                                        } else {
                                            resultCode = login.result;
                                            // Only on success are the token and device id saved;
                                            // setToken2Cookie later reads that token back.
                                            if (login.result == 0) {
                                                AccentZSharedPreferences.setToken(act, login.token);
                                                AccentZSharedPreferences.setPushMessageCode(act, deviceId);
                                            }
                                        }
                                    }
                                }
                            }, 1);
                        } catch (Exception e) {
                            resultCode = -5;
                            e.printStackTrace();
                        }
                        return null;
                    }
                }.execute();
            }
        });

        // With cancelling off, the back key cannot dismiss the dialog, so one of the two buttons
        // must be chosen.
        this.dialog.setCancelable(false);
        this.dialog.show();
    }


    protected void setToken2Cookie(String wifi_Url) {
        // CookieSyncManager needs createInstance before getInstance can be used in the final sync.
        // The cookie is stored as authToken=<saved token> for the given URL.
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(wifi_Url, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
        CookieSyncManager.getInstance().sync();
    }

    /**
     * Same as the single-argument version, plus a second setCookie call, since each call stores
     * one name=value pair; for example, version "2.1" becomes the cookie "version=2.1".
     */
    protected void setToken2Cookie(String wifi_Url, String version) {
        CookieSyncManager.createInstance(this);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        cookieManager.setCookie(wifi_Url, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
        cookieManager.setCookie(wifi_Url, String.format("version=%s", version));
        CookieSyncManager.getInstance().sync();
    }

    private void removeCookie() {

        // From API 21 the asynchronous removeAllCookies is used, and its callback logs whether
        // anything was removed; older levels fall back to the synchronous removeAllCookie.
        if (Build.VERSION.SDK_INT >= 21) {
            CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
                @Override
                public void onReceiveValue(Boolean value) {
                    MyLog.i("清除结果：", value + "");
                }
            });
        } else {
            CookieManager.getInstance().removeAllCookie();
        }

    }

}
