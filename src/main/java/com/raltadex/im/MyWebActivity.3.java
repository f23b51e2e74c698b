package com.raltadex.im;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import com.raltadex.accentz2.PayTrainingCampActivity;
import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import net.sourceforge.simcpux.MyLog;
import org.json.JSONException;
import org.json.JSONObject;

public class MyWebActivity extends AccentZBaseActivity {
    protected WebView myWebView;
    protected String urlString;
    protected boolean loadError = false;
    protected ImageView close_imgView;

    boolean isReloadlist = false;

    private String backType;//返回按钮类型

    private boolean isNeedisCanback;//是否需要back以及相关处理

    private int aIDialogueDeleteType;//AI对话是否需要显示弹出   0，不需要弹出    1，是1级弹出     2  是2级弹出

    /**
     * 点击手机物理返回按钮的时候 通过js判断是否是否是音标首页页面
     */
    private int sombolAndSpellType;//返回类型   0,1,2

    private ArrayList<String> sendAudioPaths = new ArrayList<String>();
    private HttpHandler<String> sendYYSBHandler;
    private AlertDialog tpDialog;

    private AlertDialog dialoga;
    private boolean hasDialoga;

    /**
     * 检查网络，无网络时提示
     */
    private boolean checkNetWork() {
        boolean available;
        if (NetworkUtils.getNetWorkState(this) < 0) {
            ToastUtils.show(this, getResources().getString(R.string.error_network_tishi1));
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    @Override
    public void onBackPressed() {
        MyLog.e("wxt", "onBackPressed:===" + sombolAndSpellType);
        backType = "type_back";
        Commutil.hideKey(this);
        if (NetworkUtils.checkNetworkConnection(this) && !TextUtils.isEmpty(urlString) && !loadError && !isErrorJs()) {
            MyLog.e("wxt", "onBackPressed:===" + urlString);

            if (urlString.contains("gotoUnitWordsIndex.action?unitWordsFlag=11") || urlString.contains("gotoUnitWordsIndex.action?unitWordsFlag=12")) {
                finish();
            } else if (urlString != null && urlString.contains("gotoDirectorCreation.action") || urlString != null && urlString.contains("gotoDirectorCreativeRoom.action") && !isNeedisCanback) {//配音秀起航页面或者配音秀的舞台页面
                backType = "type_back";
                myWebView.loadUrl("javascript:beforeunload()");
                return;
            } else if (urlString != null && urlString.contains("Chat.action?from=h5") && !isNeedisCanback) {//AI对话
                // 删除对话时百分之的日志  0：表示没有删除对话   1：删除对话   2：删除对话而且评分条全满
                myWebView.evaluateJavascript("javascript:returnLastRecordType()", new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        try {
                            aIDialogueDeleteType = Integer.parseInt(value);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                myWebView.loadUrl("javascript:beforeUnloadAI()");
                return;
            } else if (urlString != null && urlString.contains("gotoDirectorH5Share.action")) {
                showTipDialog("是否放弃当前分享");
                return;
            } else if (urlString != null && urlString.contains("getStdInfoH5.action")) {
                close_imgView.setVisibility(View.INVISIBLE);
                finish();
                return;
            } else if (isNeedisCanback && isFourTask(urlString)) {
                myWebView.loadUrl("javascript:beforeunload()");
            } else if (isNeedisCanback && !TextUtils.isEmpty(urlString) && (urlString.contains("gotoUnitTaskList.action?")||urlString.contains("gotoAddClassDc.action"))) {
                //单元任务
                myWebView.loadUrl("javascript:gotoIndex()");
            } else if (isNeedisCanback && !TextUtils.isEmpty(urlString) && urlString.contains("gotoRelatedWords.action")) {
                //听后选择
                myWebView.loadUrl("javascript:gotoTaskList()");
            } else if (isNeedisCanback && !TextUtils.isEmpty(urlString) && (urlString.contains("gotoCourseTesting.action") || urlString.contains("gotoCourseReport.action"))) {
                //课课练单元测试和课课测试报告--->目前跟单元测试是同一个页面
                myWebView.loadUrl("javascript:gotoCourseIndex()");
            } else if (isNeedisCanback && !TextUtils.isEmpty(urlString) && needFanhuiRenwu(urlString)) {
                //任务相关
                myWebView.loadUrl("javascript:gotoTaskList()");
            } else if (!TextUtils.isEmpty(urlString) && urlString.contains("gotoIntelligentReview.action") && !"0".equals(AccentZSharedPreferences.getIsTester(this))) {
                // 智能测评 退出提醒
                if (hasDialoga && dialoga != null && !dialoga.isShowing()) {
                    dialoga.show();
                }

                if (dialoga == null) {
                    hasDialoga = true;
                    dialoga = TopImagDialog.ShowOneBtnDialog(this, R.drawable.jiazhangtong_aryn_chuzhong, R.string.quit_review_ts, R.string.queding,
                            R.drawable.half_round_rectangle_middle_blue_r18,
                            getResources().getColor(R.color.white), new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialoga.dismiss();

                                }
                            }, null, 8, "");

                }
            } else if (!TextUtils.isEmpty(urlString) && (urlString.contains("gotoPolygramPreviewH5.action") || urlString.contains("gotoPolygramStudyH5.action"))) {
                MyLog.e("wxt=1164==", "type==" + sombolAndSpellType);
                Commutil.gotoNewYinbiaoAct(this, sombolAndSpellType);
                finish();
                return;
            } else if (!TextUtils.isEmpty(urlString) && ((urlString.contains("gotoWordTraining.action") || urlString.contains("gotoPreparation.action") || urlString.contains("gotoPreparation.action")) && isNeedisCanback)) {

                finish();
                return;
            } else {
                myBack();
            }

        } else {
            MyLog.e("wxt", "onBackPressed:=== urlString可能有问题");
            myBack();
        }
    }


    private void myBack() {
        try {
            if (TextUtils.isEmpty(urlString)) {
                finish();
            } else {
                if (myWebView.canGoBack() && !myWebView.getUrl().endsWith("saveVisitor4H5.action") && !myWebView.getUrl().endsWith("Chat.action?from=h5&ver=v2") && !myWebView.getUrl().endsWith("gotoParentPraisePage.action") && !myWebView.getUrl().contains("gotoUnitWordsIndex.action")) {
                    MyLog.e("WXT", "类名===MyWebActivity===" + "方法名===" + "myBack: ===845调用goback");
                    myWebView.goBack();
                } else {
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void enableZoom(boolean enable) {
        if (enable) {
            myWebView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
            myWebView.getSettings().setSupportZoom(true);
            myWebView.getSettings().setBuiltInZoomControls(true);//显示放大缩小按钮
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.getSettings().setDisplayZoomControls(false);
        } else {
            myWebView.getSettings().setSupportZoom(false);
            myWebView.getSettings().setBuiltInZoomControls(false);
            myWebView.getSettings().setUseWideViewPort(true);
            myWebView.getSettings().setLoadWithOverviewMode(true);
            myWebView.setInitialScale(100);
        }
    }

    @SuppressWarnings("deprecation")
    private void initWebViewSettings() {
        enableZoom(false);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持多窗口

        myWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); //web不缓存
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setAppCacheEnabled(true);//设置是否使用缓存
        myWebView.getSettings().setDomStorageEnabled(true);//设置支持DOM
        myWebView.getSettings().setDatabaseEnabled(true);//是否支持数据库
        //LOAD_DEFAULT 根据cache-control决定是否从网络上取数据。LOAD_CACHE_NORMAL 无论是否过期都从本地缓存中取数据
        //LOAD_CACHE_ELSE_NETWORK  只要本地有无论是否过期都从本地缓存中取数据。LOAD_CACHE_ONLY 不从网络上取数据，只从缓存中读取数据
        myWebView.getSettings().setBlockNetworkImage(false); //不阻止网页内图片资源的加载
        myWebView.getSettings().setTextZoom(100);
        myWebView.getSettings().setSavePassword(false);


        if (Build.VERSION.SDK_INT >= 21) {
            myWebView.getSettings().setMixedContentMode(0);
        }
        if (Build.VERSION.SDK_INT > 17) {
            myWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }

        // SOFT_INPUT_ADJUST_RESIZE | SOFT_INPUT_STATE_HIDDEN
        getWindow().setSoftInputMode(18);
    }

    /**
     * 初始化webView
     */
    private void initWebView() {
        // 设置在自身中显示网页。
        myWebView.setWebViewClient(new MyWebViewClient());
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
    }


    private void showTrainingPayDialog(final CouserTaskMode taskModes) {
        if (tpDialog == null) {
            String txt = getResources().getString(R.string.text_dialog_trainingcamp_pay);
            String btntxt = getResources().getString(R.string.btn_dialog_trainingcamp_pay);
            if (taskModes.type == 813) {
                txt = getResources().getString(R.string.text_dialog_trainingcamp_detect_pay);
                btntxt = getResources().getString(R.string.btn_dialog_trainingcamp_detect_pay);
            }
            tpDialog = TopImagDialog.showOneBtnWhithDelete(this, R.drawable.bg_dialog_pay_top, txt, btntxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tpDialog.dismiss();
                    gotoTrainingPayCenter(taskModes);
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tpDialog.dismiss();
                }
            });
        }
        if (!tpDialog.isShowing()) {
            tpDialog.show();
        }
    }


    private void showTrainingPayTSDialog() {
        if (tpDialog == null) {
            String txt = getResources().getString(R.string.text_dialog_trainingcamp_pay_ts);
            String btntxt = getResources().getString(R.string.queding);
            tpDialog = TopImagDialog.showOneBtnWhithDelete(this, R.drawable.bg_dialog_pay_top, txt, btntxt, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tpDialog.dismiss();
                }
            }, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tpDialog.dismiss();
                }
            });
        }
        if (!tpDialog.isShowing()) {
            tpDialog.show();
        }
    }


    //跳转到训练营支付页面
    private void gotoTrainingPayCenter(CouserTaskMode taskModes) {
        Intent intentPay = new Intent(this, PayTrainingCampActivity.class);
        intentPay.putExtra("intent_bookid", taskModes.bookid);
        intentPay.putExtra("intent_bookname", taskModes.bookName);
        intentPay.putExtra("intent_publishname", taskModes.publishName);
        startActivityForResult(intentPay, 789);
    }


    private void saveCibiaoInfo(AutoModeInfo modeInfo) {

        AccentZSharedPreferences.setBookInfoSeclect(getApplicationContext(), modeInfo.bookName);
        AccentZSharedPreferences.setCibiaoBookInfoSeclectID(getApplicationContext(), modeInfo.bookId + "");
        AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(getApplicationContext(), modeInfo.bookType);
        AccentZSharedPreferences.setCibiaoInfoSeclect(getApplicationContext(), modeInfo.lessonName);
        AccentZSharedPreferences.setCibiaoInfoSeclectID(getApplicationContext(), modeInfo.lessonId + "");
        if (modeInfo.clickType == AutoModeInfo.penClick) {
            AccentZSharedPreferences.setCibiaoInfoIsPen(getApplicationContext(), 1);
        } else {
            AccentZSharedPreferences.setCibiaoInfoIsPen(getApplicationContext(), 0);
        }
    }

    /**
     * 当用户看完第一个单词好删除相关的单词包
     *
     * @param autoModeInfo
     */
    private void removeDanciInfo(AutoModeInfo autoModeInfo) {
        List<AutoModeInfo> datas = autoModeInfo.data;

        //删除已选择的单词包信息
        if (datas != null
                && datas.size() > 1
                && String.valueOf(datas.get(0).bookId).equalsIgnoreCase(AccentZSharedPreferences.getCibiaoBookInfoSeclectID(getApplicationContext()))
                && String.valueOf(datas.get(0).lessonId).equalsIgnoreCase(AccentZSharedPreferences.getCibiaoInfoSeclectID(getApplicationContext()))) {
            AccentZSharedPreferences.setBookInfoSeclect(getApplicationContext(), "");
            AccentZSharedPreferences.setCibiaoBookInfoSeclectID(getApplicationContext(), "");
            AccentZSharedPreferences.setCibiaoBookInfoSeclectTy(getApplicationContext(), -1);

            AccentZSharedPreferences.setCibiaoInfoSeclect(getApplicationContext(), "");
            AccentZSharedPreferences.setCibiaoInfoSeclectID(getApplicationContext(), "");
            AccentZSharedPreferences.setCibiaoInfoIsPen(getApplicationContext(), 0);
        }

        //删除已下载的资源包
        if (datas != null && datas.size() >= 2) {
            AutoModeInfo autoModeInfos = datas.get(1);
            String path = CommonUtil.getSdpath() + "/raltadex/accentz/package" + File.separator + Commutil.getDownFileName(autoModeInfos.lessonId + "", 0, autoModeInfos.bookId + "");
            if (new File(path).exists()) {
                new File(path).delete();
            }
        }
    }


    private void sendmsg(int type, String content) {
        Message m = mHandler.obtainMessage();
        m.what = type;
        m.obj = content;
        mHandler.sendMessage(m);
    }

    private void gotoHilday(int type, String json) {
        MyLog.e("wxt", "goHolidayRead: ===" + json);
        if (type == 5) {
            Intent intent = new Intent(MyWebActivity.this, TowMinutuesHomeAcitivity.class);
            intent.putExtra("fromkinde", 2);
            isReloadlist = true;
            startActivity(intent);
        } else {
            try {
                JSONObject jsonObject = new JSONObject(json);
                int result = jsonObject.optInt("result");
                isReloadlist = true;
                if (result == 1) {
                    long bookId = jsonObject.optLong("bookId");
                    String bookName = jsonObject.optString("bookName");
                    if (type == 3) {
                        Commutil.gotoFollowLessonAct(String.valueOf(bookId), bookName, this, 3);
                    } else if (type == 4) {
                        Commutil.gotoFanshitingLesson(String.valueOf(bookId), bookName, this);
                    }
                } else {
                    sendmsg(102, getResources().getString(R.string.network_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                sendmsg(102, getResources().getString(R.string.network_error));
            }

        }
    }

    /**
     * 上传文件至服务器
     */
    private void upLoadFile() {
        String serverUrl = null;
        if (AccentZSharedPreferences.getSchoolUrl(MyWebActivity.this) == null) {
            serverUrl = "http://estore.speech-app.example/webinterface/webcall2.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(MyWebActivity.this);
        }
        File file = new File(CommonUtil.getSdpath() + "/recordai" + ".wav");
        if (file == null || !file.exists()) {
            ShowDialogUtil.closeProgress();
            sendMsgForAi(2, "");
            return;
        }

        String dominId = AccentZSharedPreferences.getDomain(this);
        serverUrl = serverUrl + dominId + "/socketFileTotxt4App.action?";

        RequestParams params = new RequestParams();
        params.addBodyParameter("file", file);
        params.addBodyParameter("userId", AccentZSharedPreferences.getStuId(this));
        params.addBodyParameter("domain", AccentZSharedPreferences.getDomain(this));
        utils.send(HttpRequest.HttpMethod.POST,
                serverUrl,
                params,
                new RequestCallBack<String>() {

                    @Override
                    public void onFailure(HttpException e, String msg) {
                        ShowDialogUtil.closeProgress();
                        sendMsgForAi(3, "");
                    }

                    @Override
                    public void onLoading(long total, long current, boolean isUploading) {
                        super.onLoading(total, current, isUploading);
                        MyLog.e("WXT", "类名===MyWebActivity===" + "方法名===" + "onLoading: ====" + current);
                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        MyLog.i("HomeShowHeadImage", "====upload_error=====" + responseInfo.result);
                        ShowDialogUtil.closeProgress();
                        //{"status":3,"regineTxt":""}
                        //status 表示语音识别的状态 0 表示成功  1 表示识别时间太短  2 表示文件未找到  3 表示网络错误
                        //regineTxt 识别文字
                        try {
                            JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                            int result = jsonObject.optInt("status");
                            String regineTxt = jsonObject.optString("regineTxt");
                            sendMsgForAi(result, regineTxt);
                        } catch (JSONException e) {
                            sendMsgForAi(3, "");
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void uploadFile2() {
        //接口参数：
        //name = file: 录音文件
        //domain: 域名
        //userId: 用户名
        //nbest: 识别条数，固定为1
        File file = new File(CommonUtil.getSdpath() + "/recordai" + ".wav");
        if (file == null || !file.exists()) {
            ShowDialogUtil.closeProgress();
            sendMsgForAi(2, "");
            return;
        }

        String rUrl = "http://read.speech-app.example/analysis/servlet/RecordAsrNbest2";

        RequestParams requestParams = new RequestParams();

        requestParams.addBodyParameter("name", "file");
        requestParams.addBodyParameter("file", file);
        requestParams.addBodyParameter("domain", AccentZSharedPreferences.getDomain(this));
        requestParams.addBodyParameter("userId", AccentZSharedPreferences.getStuId(this));
        requestParams.addBodyParameter("nbest", "1");
        sendYYSBHandler = utils.send(HttpRequest.HttpMethod.POST,
                rUrl,
                requestParams,
                new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        try {
                            Log.e("wxt", "语音识别success:" + responseInfo.result);
                            JSONObject jsonObject = new JSONObject(responseInfo.result);
                            jsonObject.optInt("code");
                            String regineTxt = jsonObject.optString("result");
                            String audioPath = jsonObject.optString("audioPath");
                            saveUserLog("语音识别：识别成功返回" + regineTxt);
                            if (!TextUtils.isEmpty(regineTxt)) {
                                if (TextUtils.isEmpty(audioPath)) {
                                    sendMsgForAi(0, regineTxt);
                                } else {
                                    sendAudioPaths.add(audioPath);
                                    sendMsgForAi(0, regineTxt + "#" + audioPath);
                                }
                            } else {
                                sendMsgForAi(2, "");
                            }
                        } catch (JSONException e) {
                            sendMsgForAi(3, "");
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        Log.e("wxt", "语音识别fail:" + e.getMessage());
                        sendMsgForAi(3, "");
                    }
                });
    }

}
