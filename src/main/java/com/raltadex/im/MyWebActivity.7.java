package com.raltadex.im;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.JsonParser;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.homework.longtime.ui.PicVideoSelectActivity;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.ADFilterTool;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.ycode.utils.DanciUtil;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import java.util.HashMap;
import java.util.Timer;
import java.util.TimerTask;
import net.sourceforge.simcpux.MyLog;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Web page host with a native title bar, JavaScript bridges for review dialogs and learning mode,
 * file upload from the page, and a page-load timeout.
 */
public class MyWebActivity extends AccentZBaseActivity {

    protected ImageView chatBack_iv;
    protected RelativeLayout titlebar_layout;

    /**
     * webview
     */
    protected WebView myWebView;

    /**
     * 标题
     */
    protected TextView title_textView;
    private ProgressBar progressbar;
    private Timer timer;
    protected ImageView close_imgView;

    protected String urlString;
    /**
     * Page load timeout in milliseconds: 30 * 1000 = 30000 ms.
     */
    private long timeout = 30 * (1000);
    private int reviewKind;
    private boolean hasDialoga1;
    private boolean hasDialoga2;
    protected Dialog dialog;
    private AlertDialog dialoga1;
    private AlertDialog dialoga2;
    private int sombolAndSpellType;
    /**
     * Learning mode sent to the page and saved as WORD_LEARNING_MODE: 0 is normal, 1 is repeated.
     */
    public int selectedwordLearningMode = 0;
    private final int ok;
    private boolean isH5ShetingTitleGone;
    private PopupWindow mSelectPicPopup;
    private View mSelectPicView;
    private Dialog mUploadPicModeDialog;
    private View mUploadPicModeView;
    private ValueCallback<Uri> uploadMessage;
    private ValueCallback<Uri[]> uploadMessageAboveL;

    private void showWordModePopup(View anchorView) {
        if (wordModePopupWindow == null) {
            wordModePopupWindow = new PopupWindow();
            //内容
            View contentView = LayoutInflater.from(this).inflate(R.layout.poplayout_word_model, null);
            wordModePopupWindow.setContentView(contentView);//设置显示的View
            wordModePopupWindow.setWidth((int) getResources().getDimension(R.dimen.dp_150));
            wordModePopupWindow.setHeight((int) getResources().getDimension(R.dimen.dp_105));
            wordModePopupWindow.setTouchable(true);
            wordModePopupWindow.setFocusable(true);
            wordModePopupWindow.setBackgroundDrawable(new ColorDrawable());
            wordModePopupWindow.setOutsideTouchable(true);
            wordModePopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    isShwoWordModePopupWindow = false;
                }
            });


            View normal_mode_linLayout = (View) contentView.findViewById(R.id.normal_mode_linLayout);
            View repeated_mode_linLayout = (View) contentView.findViewById(R.id.repeated_mode_linLayout);
            normal_mode_linLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wordModePopupWindow.dismiss();
                    isShwoWordModePopupWindow = false;
                    // Tapping the mode that is already selected only closes the popup. A different
                    // mode asks for confirmation before it is saved.
                    if (selectedwordLearningMode != 0) {
                        alertDialog = TopImagDialog.ShowOneBtnDialog(MyWebActivity.this, R.drawable.bg_dialog_pay_top, R.string.select_normal_learning_mode_tips,
                                R.string.ok, R.drawable.half_round_rectangle_lightblue_r18, R.color.white, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myWebView.loadUrl("javascript:setUserLearningMode(0)");
                                        selectedwordLearningMode = 0;
                                        AccentZSharedPreferences.setIntValue(MyWebActivity.this, "WORD_LEARNING_MODE", selectedwordLearningMode);
                                        alertDialog.dismiss();
                                        alertDialog = null;

                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        alertDialog = null;
                                    }
                                }, 8, "");
                    }
                }
            });
            repeated_mode_linLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wordModePopupWindow.dismiss();
                    isShwoWordModePopupWindow = false;
                    if (selectedwordLearningMode != 1) {
                        // The page is switched to mode 1 as soon as the row is tapped.
                        // selectedwordLearningMode and the stored WORD_LEARNING_MODE change only
                        // when the dialog is confirmed.
                        myWebView.loadUrl("javascript:setUserLearningMode(1)");
                        alertDialog = TopImagDialog.ShowOneBtnDialog(MyWebActivity.this, R.drawable.bg_dialog_pay_top, R.string.select_repeated_learning_mode_tips,
                                R.string.ok, R.drawable.half_round_rectangle_lightblue_r18, R.color.white, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        myWebView.loadUrl("javascript:setUserLearningMode(1)");
                                        selectedwordLearningMode = 1;
                                        AccentZSharedPreferences.setIntValue(MyWebActivity.this, "WORD_LEARNING_MODE", selectedwordLearningMode);
                                        alertDialog.dismiss();
                                        alertDialog = null;
                                    }
                                }, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        alertDialog.dismiss();
                                        alertDialog = null;
                                    }
                                }, 8, "");
                    }

                }
            });
        }
        // The popup is built only once, so the check marks are refreshed on every show to match
        // the current mode.
        View normal_mode_imgView = (View) wordModePopupWindow.getContentView().findViewById(R.id.normal_mode_imgView);
        View repeated_mode_imgView = (View) wordModePopupWindow.getContentView().findViewById(R.id.repeated_mode_imgView);
        if (selectedwordLearningMode == 0) {
            normal_mode_imgView.setVisibility(View.VISIBLE);
            repeated_mode_imgView.setVisibility(View.INVISIBLE);
        } else {
            normal_mode_imgView.setVisibility(View.INVISIBLE);
            repeated_mode_imgView.setVisibility(View.VISIBLE);
        }
        wordModePopupWindow.showAsDropDown(anchorView, (int) getResources().getDimension(com.chad.library.R.dimen.dp_4), 0, Gravity.END | Gravity.BOTTOM);
        isShwoWordModePopupWindow = true;
    }
    PopupWindow wordModePopupWindow;
    boolean isShwoWordModePopupWindow;
    AlertDialog alertDialog;
    private void showSelectPicPopup(final boolean isAIE) {
        if (mSelectPicPopup == null) {
            mSelectPicView = View.inflate(this, R.layout.popup_select_pictures, null);
            mSelectPicPopup = new PopupWindow(mSelectPicView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            mSelectPicPopup.setBackgroundDrawable(new ColorDrawable(0));
            mSelectPicPopup.setTouchable(true);
            mSelectPicPopup.setFocusable(true);
            mSelectPicPopup.setOutsideTouchable(false);
            mSelectPicPopup.setAnimationStyle(R.style.PopupAnimation_bottom);
            mSelectPicPopup.setOnDismissListener(new PopupWindow.OnDismissListener() {

                @Override
                public void onDismiss() {
                    backgroundAlpha(1f);
                }
            });
        }
        // The listener is created on every call so the click handling uses this call's isAIE, even
        // though the popup and its view are built once.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_select_pic_cancel:
                        break;
                    case R.id.tv_select_pic_camera:
                        // The two callers request the camera permission with different request
                        // codes: 258 and 0x100 (256).
                        if (isAIE){
                            requestPermission(MyWebActivity.this, "android.permission.CAMERA",258);
                        }else {
                            requestPermission(MyWebActivity.this, "android.permission.CAMERA",0x100);
                        }
                        break;
                    case R.id.tv_select_pic_photo:
                        Intent intent = new Intent(MyWebActivity.this, PicVideoSelectActivity.class);
                        intent.putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 1);
                        intent.putExtra("intent_is_select_video", false);
                        intent.putExtra("jump_from", 23000);
                        intent.putExtra("is_aie", isAIE);
                        startActivityForResult(intent, 9);
                        break;
                }
                // Every button, cancel included, closes the popup. The dismiss listener then
                // restores the window alpha to 1.
                mSelectPicPopup.dismiss();
            }
        };

        mSelectPicView.findViewById(R.id.tv_select_pic_camera).setOnClickListener(listener);
        mSelectPicView.findViewById(R.id.tv_select_pic_photo).setOnClickListener(listener);
        mSelectPicView.findViewById(R.id.tv_select_pic_cancel).setOnClickListener(listener);
        // Dims the background only when the popup is not already on screen, so a repeated call
        // does not dim it again.
        if (!mSelectPicPopup.isShowing()) {
            backgroundAlpha(0.5f);
            mSelectPicPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0, 0);
        }

    }

    private void showUploadPicModeDialog() {
        if (mUploadPicModeDialog == null) {
            mUploadPicModeDialog = new Dialog(this, R.style.dialog);
            mUploadPicModeView = View.inflate(this, R.layout.dialog_twobtn_p, null);
            mUploadPicModeDialog.setContentView(mUploadPicModeView,
                    new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_270), ViewGroup.LayoutParams.WRAP_CONTENT));
            // Not cancelable: it closes only through its two buttons or the close icon.
            mUploadPicModeDialog.setCancelable(false);
            mUploadPicModeView.findViewById(R.id.btn_dialog_p_1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUploadPicModeDialog.dismiss();
                    myWebView.loadUrl("javascript:getTakephoto()");
                }
            });
            mUploadPicModeView.findViewById(R.id.btn_dialog_p_2).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUploadPicModeDialog.dismiss();
                    requestPermission(MyWebActivity.this,"android.permission.CAMERA",258);
                }
            });
            mUploadPicModeView.findViewById(R.id.iv_dialog_p_close).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mUploadPicModeDialog.dismiss();
                }
            });
        }
        mUploadPicModeDialog.show();
    }
    //=======================================语音==========================================
    // 用HashMap存储听写结果
    private HashMap<String, String> mIatResults;
    private SpeechRecognizer mIat;// 语音识别对象
    private String mEngineType;
    private String resultType; // 结果内容数据格式
    private String language; // 识别语言
    private StringBuffer resultBuffer;
    private void printResult(com.iflytek.cloud.RecognizerResult results) {
        String text = JsonParser.parseIatResult(results.getResultString());

        String sn = null;
        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Results are keyed by their sn, so a result with an sn already seen replaces the earlier
        // text instead of adding to it. If the JSON cannot be parsed, sn stays null and that
        // result is stored under the null key, which HashMap allows.
        mIatResults.put(sn, text);
        MyLog.e("wxt", sn + "====" + text);
        // The buffer is rebuilt from every stored piece on each result, so it always holds all
        // text received so far.
        resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        MyLog.e("wxt", "最后的===" + resultBuffer.toString());
    }

    public void setParam() {

        // Clears the earlier parameters first, so the values set below are the complete set.
        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);

        mIat.setParameter("result_type", resultType);

        // language must not be null here. zh_cn also sets the mandarin accent; other languages set
        // only the language.
        if (language.equals("zh_cn")) {
            String lag = "mandarin";
            mIat.setParameter("language", "zh_cn");
            mIat.setParameter("accent", lag);
        } else {
            mIat.setParameter("language", language);
        }
        MyLog.e("wxt", "last language:" + mIat.getParameter("language"));

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        mIat.setParameter("vad_bos", "8000");

        // 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        mIat.setParameter("vad_eos", "8000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        mIat.setParameter("asr_ptt", "1");
        // 设置音频保存路径，保存音频格式支持pcm、wav，设置路径为sd卡请注意WRITE_EXTERNAL_STORAGE权限
        mIat.setParameter("audio_format", "wav");
        mIat.setParameter("asr_audio_path", getExternalFilesDir("msc").getAbsolutePath() + "/iat.wav");
    }

//=====================================================================================================

    private class JsInterface {
        private Context context;

        public JsInterface(Context context) {

            this.context = context;

        }

        @JavascriptInterface
        public void showReviewDialog(int kind) {
            if (kind == 0) {
                // When the tester flag is "0", the page is left directly without the quit dialog.
                if ("0".equals(AccentZSharedPreferences.getIsTester(context))){
                    onBackPressed();
                }else {
                    // The dialog is built on the first call and reused after that. Later calls
                    // only show it again when it is not already showing.
                    if (hasDialoga1 && dialoga1 != null
                            && !dialoga1.isShowing()) {
                        dialoga1.show();
                    }
                    if (dialoga1 == null) {
                        hasDialoga1 = true;
                        dialoga1 = TopImagDialog.ShowOneBtnDialog(MyWebActivity.this, R.drawable.jiazhangtong_aryn_chuzhong, R.string.quit_review_ts,
                                R.string.queding, R.drawable.half_round_rectangle_middle_blue_r18, getResources().getColor(R.color.white),new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialoga1.dismiss();
                                        sendmsg(202, "jsreview");
                                    }
                                }, null, 8, "");
                    }
                }

            } else if (kind == 1) {
                if (hasDialoga2 && dialoga2 != null
                        && !dialoga2.isShowing()) {
                    dialoga2.show();
                }
                if (dialoga2 == null) {
                    hasDialoga2 = true;
                    dialoga2 = TopImagDialog.ShowOneBtnDialog(MyWebActivity.this, R.drawable.jiazhangtong_aryn_chuzhong,
                            R.string.tishi_review_complet_h,
                            R.string.tingxie, R.drawable.half_round_rectangle_middle_blue_r18, getResources().getColor(R.color.white),new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialoga2.dismiss();
                                    CouserTaskMode task = DanciUtil.getTaskForReview(MyWebActivity.this);
                                    // The task carries this activity's reviewKind into dictation.
                                    task.reviewkind = reviewKind;
                                    DanciUtil.gotoDication(task, MyWebActivity.this);
                                    // The activity closes after handing over to dictation, so back
                                    // does not return to this review page.
                                    finish();
                                }
                            }, null, 8, "");
                }

            }
        }


    }

    public class MyWebViewClient extends WebViewClient {


        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            System.out.println("onReceivedError");
            setErrorHint();
        }

        /**
         * Returning false lets the WebView load every URL itself instead of handing it to another
         * app.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            MyLog.e("WXT","类名===MyWebViewClient===方法名===onPageFinished: =="+url);
            MyLog.e("WXT","类名===MyWebViewClient===方法名===: sombolAndSpellType=="+sombolAndSpellType);
            CookieManager cm = CookieManager.getInstance();
            String webCookies = cm.getCookie(url);
            // 只记录是否有cookie，不输出其内容
            MyLog.e("WXT","类名===MyWebViewClient===方法名===onPageFinished: ====="+(webCookies != null));
            String htmlTitle = view.getTitle();
                    // The URL decides whether the native title bar is used. When it is hidden,
                    // only the title text is updated.
                    isH5ShetingTitleGone = getishowTitleGone(url);
            if (!isH5ShetingTitleGone){
                titlebar_layout.setVisibility(View.VISIBLE);
                title_textView.setText(htmlTitle);
                chatBack_iv.setVisibility(View.GONE);
            }else{
                title_textView.setText(htmlTitle);
            }

            // Chat.action pages are told through JavaScript to start playback once they have
            // loaded.
            if (url.contains("Chat.action")){
                myWebView.loadUrl("javascript:playForphone()");

            }
            // timer stays null until the first onPageStarted, so a finish without a start must not
            // touch it.
            if (timer != null)
            {
                timer.cancel();
                timer.purge();
            }
            refreshActivity();


        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            MyLog.e("WXT","类名===MyWebViewClient===方法名===onPageStarted: ==="+url);
            MyLog.e("WXT","类名===MyWebViewClient===方法名===type: ==="+sombolAndSpellType);
            urlString = url;
            setTitleBarRightView(urlString);

            isH5ShetingTitleGone =  getishowTitleGone(url);
            // getStdInfoH5.action only hides the close button. Because it is tested first, the
            // title-bar hiding below does not run for that page.
            if (urlString != null && urlString.contains("getStdInfoH5.action")){
                close_imgView.setVisibility(View.INVISIBLE);
            }else if (isH5ShetingTitleGone){
                titlebar_layout.setVisibility(View.GONE);
                // The chat back button appears only for chat URLs that also contain devicertype.
                if (urlString.contains("Chat.action")) {
                    if (urlString.contains("devicertype")){
                        chatBack_iv.setVisibility(View.VISIBLE);
                    }

                }
            }

            // 超时后通知mHandler
            TimerTask tt = new TimerTask() {
                @Override
                public void run() {


                    Message m = mHandler.obtainMessage();
                    m.what = 100;
                    mHandler.sendMessage(m);
                    // Cancelling after the one run ends the Timer's background thread, since
                    // nothing else is scheduled on it.
                    timer.cancel();
                    timer.purge();

                }
            };
            timer = new Timer();
            timer.schedule(tt, timeout);

        }

        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            WebResourceResponse response = null;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("GetResponse.action")) {
                    // 1 is the result whenever the URL has no audioPath parameter at all, or it
                    // has no value. Only a non-empty audioPath value gives 0.
                    int a=1;
                    if (url.contains("audioPath")){
                        // Only the first query parameter whose text contains audioPath decides.
                        // For "GetResponse.action?uid=5&audioPath=a.wav&x=1", para is
                        // "uid=5&audioPath=a.wav&x=1", the loop stops at "audioPath=a.wav" and a
                        // becomes 0. "audioPath=" or a bare "audioPath" gives a = 1.
                        String para = url.substring(url.indexOf("GetResponse.action?") + "GetResponse.action?".length());
                        String[] temps = para.split("&");
                        for (String temp : temps) {
                            if (temp.contains("audioPath")) {
                                if (temp.equals("audioPath=") || temp.equals("audioPath")) {
                                    a=1;
                                }else {
                                    a=0;
                                }
                                break;
                            }
                        }
                    }

                    deleteBucketOfKeyByChatAi(a);
                }

                // The lowered URL is used both for the ad check and for the call to super. The
                // base WebViewClient returns null there, which lets the WebView load the request
                // itself.
                String lowerUrl = url.toLowerCase();
                //检测广告关键字 决定是否拦截并替换为空广告
                if (ADFilterTool.hasAd(MyWebActivity.this, lowerUrl)) {

                    // A response with null MIME type, encoding and data gives the page an empty
                    // body in place of the matched ad request. An empty URL gets the same empty
                    // response.
                    response = new WebResourceResponse(null, null, null);
                } else {

                    response = super.shouldInterceptRequest(view, lowerUrl);
                }
            } else {

                response = new WebResourceResponse(null, null, null);
            }

            return response;
        }
    }

    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // At 100 the load is complete and the bar is hidden. Any lower value shows it with
            // that progress.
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
            title_textView.setText(title);
            // These two page titles lead to the dialog for fetching personal information again.
            // Any exception from showing it is caught, so title updates keep working.
            if ("网络学习空间".equals(title)|| "口语训练平台".equals(title) ){
                try {
                    getTokenDialog("个人信息获取失败，请尝试重新获取个人信息。",MyWebActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }

        /**
         * The openFileChooser overloads are not overrides; older WebView versions look them up by
         * name. Each keeps the callback for when the chooser returns.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = (ValueCallback<Uri>)uploadMsg;
            // 打开图片选择器
            openImageChooserActivity();

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = (ValueCallback<Uri>) uploadMsg;
            // 打开图片选择器
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = (ValueCallback<Uri>)uploadFile;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            // Returning true tells the WebView that the app will answer through filePathCallback
            // later.
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            return true;
        }
    }
}
