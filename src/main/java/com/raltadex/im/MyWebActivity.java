/*
 * Hosts one WebView that loads one of many H5 pages and connects it to native screens. initValue
 * turns the intent extra intent_content into urlString (school URL plus domain plus path) and
 * writes login cookies before onCreate loads it; after that, onPageStarted keeps urlString equal
 * to the page actually shown, and the title bar, back and close handling all test substrings of
 * it. The page calls native code through JsInterface, registered as AndroidWebView. Those methods
 * run off the UI thread, so they pass UI work to mHandler or runOnUiThread. Native code answers by
 * loading javascript: URLs such as recordBack or getShaveContent2. Speech input, sharing, photo
 * picking and file choosing all follow this loop: page request, native work, result pushed back
 * into the page.
 */
package com.raltadex.im;
import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewAnimator;
import com.raltadex.accentz2.HomeWorkPCActivity;
import com.raltadex.accentz2.LessonsActivity;
import com.raltadex.accentz2.NotepadWordActivityT;
import com.raltadex.accentz2.PayTrainingCampActivity;
import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.VocabularyTestReportAcitivity;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.adapter.ListPopupWindowsAdapter;
import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.dubbing.ShareUtil;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.model.WebShareModel;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.accentz2.util.EventBusTypeCons;
import com.raltadex.accentz2.util.JsonParser;
import com.raltadex.accentz2.util.QQShareListener;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.accentz2.util.RequestCodeConstants;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.homework.longtime.ui.PicVideoSelectActivity;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.ADFilterTool;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.controller.PPSZanController;
import com.raltadex.pps.model.Ppsitem;
import com.raltadex.pps.ui.MyPPSActivity;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.pps.ui.PPSInfoActivity;
import com.raltadex.test.TestActivity;
import com.raltadex.test.TestDownLoadActivity;
import com.raltadex.test.model.ExamBook;
import com.raltadex.upload.StreamTool;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.test.HomeWatcher;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.velranex.TTApplication;
import com.raltadex.velranex.wxapi.WxPayInstance;
import com.raltadex.ycode.bean.MyRequestParams;
import com.raltadex.ycode.ui.DubbingActivity;
import com.raltadex.ycode.utils.DanciUtil;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.jalvovel.ui.TakePhoteActivity;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketAdapter;
import com.neovisionaries.ws.client.WebSocketFactory;
import com.tencent.tauth.Tencent;
import com.velranex.cihuiplus.model.DetectMode;

import de.greenrobot.event.EventBus;
import google.zxing.sacn.CaptureActivity;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.CountDownLatch;
import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Most state here is shared between the UI thread, the WebView's JavaScript bridge thread, the
 * page-timeout Timer thread and the speech recognizer callbacks. Work that touches views is
 * funnelled through mHandler or runOnUiThread, so a new bridge method that changes the UI should
 * do the same.
 */
public class MyWebActivity extends AccentZBaseActivity {
	protected Dialog dialog;
	private UserLog userLog;
	private AlertDialog topImagDialog;
	protected WebView myWebView;
	private TextView error_textView;
	private ProgressBar progressbar;
	private TextView refresh_btn;
	private PopupWindow noticePop;
	/**
	 * Holds the request started by uploadFile2; it is only stored here.
	 */
	private HttpHandler<String> sendYYSBHandler;
	private LinearLayout webview_botom;
	/**
	 * Taken from the intent extra review_into (0 when absent). Values 1 to 4 stop the word-book
	 * button from appearing on the word dictionary page, and the value is copied into the
	 * dictation task that showReviewDialog starts for kind 1.
	 */
	private int reviewKind;
	protected ImageView chatBack_iv;
	private ViewAnimator networkAnim;
	protected TextView tv_content;
	private TextView tvResult;
	public PopupWindow popupWindow;
	private View mSelectPicView;
	private Dialog mUploadPicModeDialog;
	private View mUploadPicModeView;
	private AlertDialog dialoga;
	private AlertDialog dialoga1;
	private AlertDialog dialoga2;
	/**
	 * Each flag turns true when its dialog is first built. From then on, a later request shows the
	 * cached dialog again instead of building a new one.
	 */
	private boolean hasDialoga;
	private boolean hasDialoga1;
	private boolean hasDialoga2;
	private String[] languageEntries;
	private String[] languageValues;
	private int aIDialogueDeleteType;
	/**
	 * 0 until a share target is tapped. shareClick sets 1 to 4 to match the SHARE_TYPE_*
	 * constants, and gotoShare falls back to the share type in the page's model while this is
	 * still 0.
	 */
	private int shareType;
	/**
	 * Set by the page through ClickType and passed to Commutil.gotoNewYinbiaoAct when the user
	 * backs out of a polygram page.
	 */
	private int sombolAndSpellType;
	private Timer timer;
	/**
	 * Replaced before every frame transcribe sends. The socket listener counts it down when a
	 * reply arrives, which lets the sending loop go on.
	 */
	private CountDownLatch recieveLatch;
	/**
	 * Rebuilt by printResult on every partial result. The listener reads it and sets it to null on
	 * the last result, so it is only valid between the first and the last result of one session.
	 */
	private StringBuffer resultBuffer;
	String book_name;
	String lesson_name;
	WebSocketFactory factory;
	WebSocket ws;
	/**
	 * Set by the home-key watcher and cleared in onResume, which then tells the page through
	 * homeBack and may step back in history.
	 */
	public boolean isHome = false;
	/**
	 * Each text frame received by transcribe is appended here, and transcribe returns this list.
	 */
	private ArrayList<String> results = new ArrayList<String>();
	
	/** 主页面标题 */
	protected RelativeLayout titlebar_layout;
	/** 左侧返回 */
	protected ImageView back_imgView;
	/** 右侧关闭 */
	protected ImageView close_imgView;
	/** 中部标题 */
	protected TextView title_textView;
	/** 右侧更多 */
	protected TextView more_textView;
	/** 网页加载超时的标志 */
	protected boolean loadError = false;
	/**
	 * Milliseconds (30 s) that onPageStarted gives a page to finish loading before
	 * MSG_PAGE_TIMEOUT is posted.
	 */
	private long timeout = 30 * 1000;
	/** 联系客服 */
	protected ImageView contactCustomer_imgView;
	/** 右边按钮 */
	protected Button ldms_btn;
	/**
	 * Callback from the older openFileChooser overloads. It takes one Uri and is set to null after
	 * the single answer in onActivityResult.
	 */
	private ValueCallback<Uri> uploadMessage;
	/**
	 * Callback from onShowFileChooser. It takes an array, is answered in onActivityResultAboveL
	 * and then set to null.
	 */
	private ValueCallback<Uri[]> uploadMessageAboveL;
	/**
	 * Same value as the literal 10000 that openImageChooserActivity and onActivityResult use for
	 * the image chooser.
	 */
	private final static int FILE_CHOOSER_RESULT_CODE = 10000;
	private AlertDialog tpDialog;
	/** 网页地址 */
	protected String urlString;
	/** 帐号 */
	private String deviceId;
	/** VIP */
	protected Button vip_btn;
	private PopupWindow mSharePopup;
	protected ImageButton ibShare;
	/**
	 * mHandler message codes. Several private constants below reuse the same numbers (200, 201,
	 * 203, 204), so those pairs end up in one switch case.
	 */
	private static final int MSG_PAGE_TIMEOUT = 100;
	private static final int MSG_PAGE_NOCONTION = 101;
	private static final int MSG_PAGE_TOAST = 102;
	private static final int MSG_PAGE_BACK = 200;
	private static final int MSG_PAGE_CLOSE = 201;
	/**
	 * Sent with js_for_review as its obj. The handler asks the page to drop its unload guard only
	 * when the obj matches that text.
	 */
	private static final int MSG_PAGE_js_forreview = 202;
	private static final String js_for_review = "jsreview";
	/** 更多 */
	private static final int MSG_SHOW_SHARE_POPUP = 210;
	private static final int MSG_CLOSE_SHARE_POPUP = 211;
	private static final int MSG_SHARE = 212;
	private static final int SHOW_RIGHT = 213;
	/**
	 * Given to the Tencent SDK in onActivityResult so QQ share results reach this activity's
	 * listener.
	 */
	private QQShareListener shareListener = new QQShareListener(this);
	/** 分享的内容 */
	String model = "";
	/**
	 * Set before starting screens whose outcome should refresh the list shown here. The next
	 * onResume reloads the page once and clears it.
	 */
	boolean isReloadlist = false;
	private static final int SHARE_TYPE_QQ = 1;
	private static final int SHARE_TYPE_QQZONE = 2;
	private static final int SHARE_TYPE_WX = 3;
	private static final int SHARE_TYPE_WXQ = 4;
	private TextView tvShareTite;
	/** 返回类型 */
	private String backType;
	private static final String BACKTYPE_BACK = "type_back";
	private static final String BACKTYPE_CLOSE = "type_close";
	PopupWindow wordModePopupWindow = null;
	/**
	 * Kept with the popup's own isShowing because the click handler toggles on either of them, and
	 * the dismiss listener resets this flag.
	 */
	boolean isShwoWordModePopupWindow = false;
	private static final int MSG_STAT_RECORD = 204;
	private static final int MSG_STOP_RECORD = 203;
	/**
	 * Server-side audio paths returned by uploadFile2, in recording order.
	 * deleteBucketOfKeyByChatAi deletes either all of them or all but the newest.
	 */
	private ArrayList<String> sendAudioPaths = new ArrayList<String>();
	private static final int MSG_WEB_ZOOM = 600;
	private static final int MSG_SHOW_SELECT_PIC_POPUP = 800;
	private static final int MSG_SHOW_DIALOG_STUDY_PLAN = 220;
	public static final int WORD_LEARNING_MODE_REPEATED = 1;
	public static final int WORD_LEARNING_MODE_NORMAL = 0;
	/**
	 * Outcome codes for one native recording session. aiState is written when recording starts (or
	 * fails to) and read when the stop message arrives; it then goes back to ok.
	 */
	private final int netWorkerror=3;
	private final int othererror=2;
	private final int noPresmion=4;
	private final int ok=0;
	private int aiState=0;
	/**
	 * Starts from the intent extra isNeedisCanback and turns true when an EventBus task-navigation
	 * event loads a new URL. When true, back asks the page to go to its own index or task list
	 * instead of leaving, and the close button is kept hidden.
	 */
	private boolean isNeedisCanback=false;
	/**
	 * From the intent extra intent_show_botom. initListener reads it once to show and wire the
	 * bottom VIP bar.
	 */
	private boolean show_botom=false;
	private PopupWindow mSelectPicPopup;
	/**
	 * Written by getishowTitleGone on each page start and finish. When true, the native title bar
	 * is hidden for pages that draw their own.
	 */
	private boolean isH5ShetingTitleGone=false;
	// 短音频识别
	private SpeechRecognizer mIat;
	/**
	 * Keyed by the recognizer's sn field. Insertion order is kept, so the concatenated text keeps
	 * the segment order, and a repeated sn replaces its earlier text in place.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = "cloud";
	private String language = "zh_cn";
	private RecorderUtil recorder;
	private static final String TYPE_CLOSE = "type_close";
	private static final String TYPE_BACK  = "type_back";
	/**
	 * These equal MSG_PAGE_BACK, MSG_PAGE_CLOSE, MSG_STOP_RECORD and MSG_STAT_RECORD, so mHandler
	 * handles them in those cases: leave mode 200 calls myBack, mode 201 finishes, 203 stops and
	 * 204 starts recording.
	 */
	private final static int HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE = 200;
	private final static int HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2 = 201;
	private final static int HANDLER_STOP_CHAT_RECORD = 203;
	private final static int HANDLER_START_CHAT_RECORD = 204;

	/**
	 * The init steps run in order. initValue must build urlString and set cookies before anything
	 * loads. initWeight must find the views before initListener wires them. The settings and
	 * clients must be in place before the first loadUrl.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web);
		// 屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		initValue();
		initWeight();
		initListener();
		initWebViewSettings();
		initWebView();
		String stringExtral = getIntent().getStringExtra("intent_content");
		// && binds tighter than ||, so each contains test is guarded by its own null check. These
		// three entry points are the AI chat pages that need the speech library initialised; if
		// that fails, the exception is ignored and the page still loads.
		if (("Chat.action?from=h5").equals(getIntent().getStringExtra("intent_content")) || stringExtral != null && stringExtral.contains("gotoAIStudentH5.action") || stringExtral != null && stringExtral.contains("Chat.action?workFrom=null&from=h5&ver=v2&hwId=")) {
			MyLog.e("webview", "ai对话 baiduRecogUtil create");
			try {
				AccentZApplication.initializeMsc(this);
			} catch (Exception e) {
			}
		}
		// Offline at start: setErrorHint sets loadError, so refreshActivity shows the error panel
		// instead of the page.
		if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)) {
			myWebView.loadUrl(urlString);
		} else {
			setErrorHint();
			refreshActivity();
		}
		seeTheHome();
		EventBus.getDefault().register(this);
	}

	/**
	 * 听home键
	 */
	private HomeWatcher mHomeWatcher;

	/**
	 * Watches the home key. Each press marks isHome and asks the page to pause: lockScreen on the
	 * spelling picture page, pauseAudio on AI chat, nothing on the writing room and
	 * pauseAudioForCs elsewhere. The chosen call depends on the launch extra, except the
	 * writing-room test, which uses the current urlString.
	 */
	private void seeTheHome() {
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				isHome = true;
				String stringExtral = getIntent().getStringExtra("intent_content");
				if ("intent_content_spell_pic_select".equals(getIntent().getStringExtra("intent_content"))) {
					myWebView.loadUrl("javascript:lockScreen()");
				} else if ("Chat.action?from=h5".equals(getIntent().getStringExtra("intent_content")) || stringExtral != null && stringExtral.contains("gotoAIStudentH5.action")) {
					myWebView.loadUrl("javascript:pauseAudio()");
				} else {
					if (urlString != null && urlString.contains("gotoWriteRoomH5.action")) {
					} else {

							myWebView.loadUrl("javascript:pauseAudioForCs()");

					}
				}
			}

			@Override
			public void onHomeLongPressed() {

			}
		});
		mHomeWatcher.startWatch();
	}
	public void initWeight() {
		chatBack_iv = (ImageView) findViewById(R.id.ai_chat_back_iv);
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
		ibShare = (ImageButton) findViewById(R.id.ib_h5_share);

		titlebar_layout = (RelativeLayout) findViewById(R.id.titlebar_layout);
		webview_botom = (LinearLayout) findViewById(R.id.webview_botom);
	}

	/** 是否为单词、练习模式、对话、创作或单元测试页面 */
	private boolean isFourTask(String urlString) {
		boolean isFourTask = false;
		if (!TextUtils.isEmpty(urlString) && (urlString.contains("gotoWordsDictForH5.action")
				|| urlString.contains("gotoWordPracticeModeH5.action") || urlString.contains("Chat.action")
				|| urlString.contains("gotoDirectorCreation.action") || urlString.contains("gotoUnitTesting.action?"))) {
			isFourTask = true;
		}
		return isFourTask;
	}

	/**
	 * The literal 700 that showTips sends; msg.arg1 carries the mode (0 normal, 1 repeated).
	 */
	private static final int MSG_WORD_LEARNING_MODE_SWITCH = 700;
	/** 选择的单词学习模式,主要用于记录次数 */
	public int selectedwordLearningMode = WORD_LEARNING_MODE_NORMAL;
	private int selectedNum;
	/**
	 * Only json results are merged into the text, and setParam passes this value as result_type,
	 * so the two must stay in step.
	 */
	private String resultType = "json";
	/**
	 * Receives results from the recognizer created in MSG_STAT_RECORD. A session ends either in
	 * onError, which sends status 2, or in a final onResult, which sends status 0 with the merged
	 * text plus "#No": speaking "hello" reaches the page as recordBack('0#hello#No'). Clearing the
	 * buffer and map afterwards lets the next session start with no old segments.
	 */
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			MyLog.e("wxt", "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			MyLog.e("wxt", "onError " + error.getPlainDescription(true));
			// Setting othererror just before sending is overwritten right after, so a later
			// MSG_STOP_RECORD does not send a second failure.
			aiState = othererror;
			sendMsgForAi(2, "");
			aiState = ok;
		}

		@Override
		public void onEndOfSpeech() {
			MyLog.e("wxt", "结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			MyLog.e("wxt", results.getResultString());
			if (isLast) {
				MyLog.e("wxt", "onResult 结束");
			}
			if (resultType.equals("json")) {
				printResult(results);
				if (isLast) {
					MyLog.e("wxt", "传递的===" + resultBuffer.toString());
					aiState = ok;
					sendMsgForAi(0, resultBuffer.toString() + "#No");
					resultBuffer = null;
					if (mIatResults != null) {
						mIatResults.clear();
					}
				}
			}
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	};
    /**
     * Last return code from startListening; 0 means listening began.
     */
    int ret = 0; // 函数调用返回值
	/**
	 * Created on the main thread with its default looper, so every case runs on the UI thread.
	 * Bridge methods, the timeout TimerTask and network callbacks post here to touch views or load
	 * JavaScript.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Sent by setTitle and hideRightText. Hides every right-side title-bar control.
			case 1:
				ibShare.setVisibility(View.GONE);
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.GONE);
				break;
			case MSG_PAGE_TOAST:
				String tmsg = (String) msg.obj;
				ToastUtils.show(MyWebActivity.this, tmsg);
				break;
			// Posted by the load timer. It acts only if the page is still below 100% progress, so
			// a page that finished in time is left alone.
			case MSG_PAGE_TIMEOUT:
				if (myWebView != null && myWebView.getProgress() < 100) {
					myWebView.stopLoading();
					setErrorHint();
					refreshActivity();
				}
				break;
			case MSG_PAGE_NOCONTION:
				ToastUtils.show(MyWebActivity.this, getResources().getString(R.string.network_anomalies));
				break;
			// Also reached by HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE (same value 200): the page has
			// agreed to leave, so history is stepped back or the activity ends.
			case MSG_PAGE_BACK:
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onClick: ===370");
				myBack();
				break;
			// Also reached by HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2 (201), used when the user
			// chose close rather than back.
			case MSG_PAGE_CLOSE:
				finish();
				break;
			case MSG_PAGE_js_forreview:
				String msg2 = (String) msg.obj;
				if (js_for_review.equals(msg2)) {
					myWebView.loadUrl("javascript:closeBeforeunload()");
				}
				break;

			// Stops listening, then reports any problem flagged at start. A missing permission
			// sends "4#" to the page and asks for RECORD_AUDIO with code 272. A creation or start
			// failure sends "2#". When start went well, the text comes later through
			// mRecognizerListener.
			case MSG_STOP_RECORD:
				saveUserLog("语音识别：停止录音，开始识别");
				if (mIat != null) {
					mIat.stopListening();
				}
				if (aiState == noPresmion) {
					MyWebActivity.this.onRecogResult("4#");
					requestPermission(MyWebActivity.this, Manifest.permission.RECORD_AUDIO, 272, "为了使用语音输入功能，我们需要申请麦克风权限来录音和识别语音内容。是否允许？");
				} else if (aiState == othererror) {
					sendMsgForAi(2, "");
				}
				aiState=ok;
				break;
			// Runs when the page asks to start recording. Without the microphone permission, only
			// noPresmion is flagged; the stop message then reports it and asks for the permission.
			case MSG_STAT_RECORD:
				MyLog.e("wxt","请求录音");
				if (!checkPermission(MyWebActivity.this, Manifest.permission.RECORD_AUDIO)) {
					aiState = noPresmion;
					break;
				}
				saveUserLog("语音识别：开始录音");
				// A new recognizer is created for every start. If creation fails, the error is
				// flagged for MSG_STOP_RECORD and the handler returns before setParam and startListening.
				mIat = SpeechRecognizer.createRecognizer(MyWebActivity.this, mInitListener);
				if(mIat==null){
					MyLog.e("wxt", "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
					aiState = othererror;
					return;
				}
				setParam();
				ret = mIat.startListening(mRecognizerListener);
					// A nonzero start code is logged and flagged for MSG_STOP_RECORD.
					if (ret != 0) {
						MyLog.e("wxt", "听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
						aiState = othererror;
					}
				break;
			case MSG_SHOW_SHARE_POPUP:
				String title = (String) msg.obj;
				showSharePopup(title);
				break;
			case MSG_CLOSE_SHARE_POPUP:
				if (mSharePopup != null) {
					mSharePopup.dismiss();
				}
				break;
			case SHOW_RIGHT:
				setRightTxt();
				break;
			// Reached after the page answers getShareModel. model was filled with the same JSON
			// just before this message was sent.
			case MSG_SHARE:
				WebShareModel webShareModel = gson.fromJson(model, WebShareModel.class);
				gotoShare(webShareModel);
				break;
			// Confirming returns RESULT_OK to the caller and closes this screen. Cancel is turned
			// off, so the button is the only way out.
			case MSG_SHOW_DIALOG_STUDY_PLAN:
				String message = (String) msg.obj;
				AlertDialog aDialog = new AlertDialog.Builder(MyWebActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				}).setCancelable(false).create();
				aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				aDialog.show();
				break;
			// "0" turns zoom on; any other text, null included, turns it off.
			case MSG_WEB_ZOOM:
				String type = (String) msg.obj;
				enableZoom("0".equals(type) ? true : false);
				break;
			// Sent by goTakephoto on the writing-room page. Camera permission code 256 opens
			// TakePhoteActivity once granted.
			case MSG_SHOW_SELECT_PIC_POPUP:
				requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 256);
				break;
				// Recognition results from every path (local recognizer, uploads, socket) arrive
				// as "status#text" and are passed to the page's recordBack.
				case 300:
				case 301:
					String result=(String) msg.obj;
					onRecogResult(result);
					break;
			// Mode 0 clears the right side of the title bar. Mode 1 turns the more text into a
			// toggle for the learning-mode popup. Other values change nothing.
			case MSG_WORD_LEARNING_MODE_SWITCH:
				int mode = msg.arg1;
				MyLog.e(getClass().getName(), "handleMessage: mode=" + mode);
				switch (mode) {
				case WORD_LEARNING_MODE_NORMAL:
					more_textView.setVisibility(View.GONE);
					contactCustomer_imgView.setVisibility(View.GONE);
					ibShare.setVisibility(View.GONE);
					break;
				case WORD_LEARNING_MODE_REPEATED:

					more_textView.setVisibility(View.VISIBLE);
					more_textView.setText(R.string.mode_switch);
					more_textView.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (wordModePopupWindow != null && (wordModePopupWindow.isShowing() || isShwoWordModePopupWindow)) {
								wordModePopupWindow.dismiss();
								isShwoWordModePopupWindow = false;
							} else {
								showWordModePopup(v);
							}
						}
					});
					break;

				default:
					break;
				}
				break;
			default:
				break;
			}
		}
	};
	/**
	 * Only logs the init code. A failed init does not stop MSG_STAT_RECORD from trying to create
	 * and start a recognizer.
	 */
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			MyLog.e("wxt","SpeechRecognizer init() code = " + code);
			if (code != ErrorCode.SUCCESS) {
				MyLog.e("wxt","初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
			}
		}
	};

	AlertDialog alertDialog=null;

	/**
	 * Wires the title-bar buttons and, when show_botom is set, the bottom VIP bar. It must run
	 * after initWeight has found the views.
	 */
	private void initListener() {
		/*
		 * 开口返回按钮
		 */
		chatBack_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Routes the chat back icon through the same page-aware logic as the system back
				// key.
				onBackPressed();
			}

		});

		back_imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MyLog.e("dev", "onClick: ==点了返回键");
				onBackPressed();
			}
		});
		// 点击关闭按钮后
		close_imgView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Commutil.hideKey(MyWebActivity.this);
				// Recorded before any page call so that the page's later confirmation
				// (sendMsgQuit, exitAI) finishes the activity instead of stepping back.
				backType = "type_close";

				// When offline, after a failed load, or on a default or blank title, no page
				// script is asked for its leave step and the screen closes at once.
				if (!NetworkUtils.checkNetworkConnection(MyWebActivity.this) || loadError || isErrorJs()) {
					finish();
				} else {
					if(urlString != null && (urlString.contains("gotoDirectorCreation.action") || urlString.contains("gotoDirectorCreativeRoom.action")) && !isNeedisCanback){//导演秀 创意秀页面点返回键之前调用js
						myWebView.loadUrl("javascript:beforeunload()");
					}else if(urlString != null && urlString.contains("Chat.action?from=h5") && !isNeedisCanback){//开口页面点返回键之前调用js
						myWebView.loadUrl("javascript:beforeUnloadAI()");
					}
					else if(urlString != null && urlString.contains("gotoDirectorH5Share.action")){//分享作品时
						showTipDialog("是否放弃当前分享");
					}
					else {
						finish();
					}
				}

			}
		});

		refresh_btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Cleared before the retry so that refreshActivity in onPageFinished shows the
				// page again; if the retry fails, onReceivedError sets it back.
				loadError = false;
				if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)) {
					myWebView.loadUrl(urlString);
				} else {
					setErrorHint();
					refreshActivity();
				}

			}
		});
		
		// The bottom bar has two actions. Not now reports false to the server, posts
		// CloseVipDialog and closes this screen. Unlock reports true and leaves the screen open.
		if(show_botom){			
			webview_botom.setVisibility(View.VISIBLE);
			TextView need = (TextView) findViewById(R.id.need);
			TextView quit_vip = (TextView) findViewById(R.id.quit_vip);
			TextView need_vip = (TextView) findViewById(R.id.need_vip);
			quit_vip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					getVipSever(quietVip, false);// 暂不解锁发送服务器
					EventBus.getDefault().post(new EventBusMode(EventBusTypeCons.CloseVipDialog));
					finish();
				}
			});
			need_vip.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {
					getVipSever(needVip, true);// 解锁发送服务器
				}
			});
			Commutil.setTextviewSomeColor(need, "*", getResources().getColor(R.color.red3));		
		}else{
			webview_botom.setVisibility(View.GONE);
		}
	}

	//点击返回键网页重新加载的类型
	private boolean needFanhuiRenwu(String urlString) {
		boolean need = false;
		if(!TextUtils.isEmpty(urlString)) {
			if (urlString.contains("gotoWordsDictForH5.action") || urlString.contains("Chat.action") ||
					urlString.contains("gotoDirectorCreativeRoom.action") || urlString.contains("gotoWordPracticeModeH5.action")
					|| urlString.contains("gotoDirectorCreation.action") || urlString.contains("gotoLevelReport.action")
					|| urlString.contains("gotoWordErrorReviewH5.action") || urlString.contains("gotoAIWorksH5.action")
					|| urlString.contains("gotoMistake.action")) {
				need = true;
			}
		}
		return need;
	}

	/*
	 * 配置标题栏右侧布局 设置标题栏的参数以及是否显示等
	 */
	private void setTitleBarRightView(String urlString) {
		if (!TextUtils.isEmpty(urlString)) {
			//暂时判断单词本 有点写死
			if ((urlString.contains("gotoWordsDictForH5.action")
					|| (urlString.contains("gotoWordsDictForH5.action") ))
					&& !(reviewKind == 1 || reviewKind == 2 || reviewKind == 3 || reviewKind == 4)) {
				// Shown only while reviewKind is outside 1 to 4, so review entry points do not get
				// the word-book shortcut.
				more_textView.setText("单词本");
				more_textView.setVisibility(View.VISIBLE);
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						Intent intent = new Intent(MyWebActivity.this, NotepadWordActivityT.class);
						startActivity(intent);
					}
				});
			}else if (urlString.contains("gotoWriteHomeH5.action")) {// 作文首页
				more_textView.setText("说明");
				more_textView.setVisibility(View.VISIBLE);
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String schoolUrl = AccentZSharedPreferences.getSchoolUrl(MyWebActivity.this);
						String url = schoolUrl + AccentZSharedPreferences.getDomain(MyWebActivity.this) + "/gotoWriteTips.action";
						myWebView.loadUrl(url);
					}
				});
			} else if (urlString.contains("gotoWriteRoomH5.action")) {// 拍摄识别
				// Same setup that MSG_PAGE_TOAST's sibling code 213 triggers when the page title
				// becomes the essay-correction title.
				setRightTxt();
			} else if (urlString.contains("Chat.action?from=h5")) {// 开口AI
																	// 游戏说明按钮
				more_textView.setText("说明");
				more_textView.setVisibility(View.VISIBLE);
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent tempIntent = new Intent(MyWebActivity.this,
								MyWebActivity.class);
						tempIntent.putExtra("intent_content",
								"chatHelp.action");
						startActivity(tempIntent);

					}
				});
			} else if (urlString.contains("http://www.host-a.example/apphelp/page/index.html") // 帮助中心
					|| urlString.contains("http://www.host-b.example/apphelp/page/hostbindex.html")
					|| urlString.contains("http://www.host-c.example/apphelp/page/index.html")
					) {
				contactCustomer_imgView.setVisibility(View.VISIBLE);
				more_textView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				contactCustomer_imgView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						showPopWindow(v);
					}
				});
			} else if (urlString
					.contains("http://www.host-a.example/apphelp/page/pct/ct.html") ) {// 拍照帮助页面

				more_textView.setVisibility(View.GONE);
				more_textView
						.setOnClickListener(new View.OnClickListener() {

							@Override
							public void onClick(View v) {
								startActivity(new Intent(MyWebActivity.this,
										HomeWorkPCActivity.class));
							}
						});
			} else if (urlString
					.contains("gotoBeWorthParentPraisePage.action")) {
				more_textView.setVisibility(View.VISIBLE);
				more_textView.setText("说明");
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myWebView
								.loadUrl("http://www.host-a.example/praisehelp/index.html");
					}
				});
			} else if (urlString.contains("gotoScholarship.action")) {// 活动页面说明按钮
				more_textView.setVisibility(View.VISIBLE);
				more_textView.setText("说明");
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myWebView
								.loadUrl("http://www.host-a.example/scholarship/rules.html");
					}
				});
			} else if (urlString.contains("gotoPreparation.action")) {// 闯关页面的跳过

				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.VISIBLE);
				more_textView.setText(getResources().getString(
						R.string.jump_over));
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myWebView.loadUrl("javascript:closeGuideMap()");
					}
				});
			} 
			else if (urlString
					.contains("gotoUnitTaskList.action?")) {// 学习标准说明
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.VISIBLE);
				more_textView.setText("学习标准");
				contactCustomer_imgView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				more_textView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myWebView.loadUrl("javascript:showLevelTips()");
					}
				});
			} else if (urlString
					.contains("gotoSchoolList4H5.action")
					|| urlString
							.contains("gotoUnitTesting.action?")) { // 标准单元测试页面
																		// 测试中心选择同步学校页面分享按钮
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.GONE);
				ibShare.setVisibility(View.VISIBLE);
				// One button, two behaviours: on unit testing it shows the help icon and asks the
				// page for its explanation tips; on the school list it shows the share icon and
				// asks the page for listShare.
				if(urlString.contains("gotoUnitTesting.action?")) {
					ibShare.setBackgroundResource(R.drawable.ic_home_help);
				} else {
					ibShare.setBackgroundResource(R.drawable.titlebar_share_icon);
				}
				ibShare.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (urlString
								.contains("gotoUnitTesting.action?")) {
							myWebView.loadUrl("javascript:showExplainTipsDiv()");
						} else {
							myWebView.loadUrl("javascript:listShare()");
						}

					}
				});
			} else if (urlString.contains("gotoRewardPageH5.action")
					|| urlString.contains("gotoMedalPage.action")
					|| urlString.contains("gotoPictureBookRecordInfo.action")
					|| urlString.contains("gotoExamReportH5.action")) {// 带分享按钮的页面
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.GONE);
				// Both markers must be present; a medal page without medalHide=true still gets the
				// share button.
				if (urlString.contains("gotoMedalPage.action")	&& urlString.contains("medalHide=true") ) {// 我的勋章 隐藏分享
					ibShare.setVisibility(View.GONE);
				} else {
					ibShare.setVisibility(View.VISIBLE);
					ibShare.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							openShare("分享至");
						}
					});
				}

			} else if (urlString
					.contains("gotoWriteHomeWorkListH5.action")) { // 作文记录页刷新按钮
				// Reuses the contact icon as a refresh button by swapping its drawable; a later
				// branch that shows the contact icon does not set it back.
				contactCustomer_imgView.setVisibility(View.VISIBLE);
				more_textView.setVisibility(View.GONE);
				ibShare.setVisibility(View.GONE);
				contactCustomer_imgView.setImageDrawable(getResources()
						.getDrawable(R.drawable.titlebar_refresh_icon));
				contactCustomer_imgView.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						myWebView.reload();
					}
				});
			} else if (urlString
					.contains("gotopenSentenceH5.action")) {
				// 标题栏右侧保持不变
			} else {
				ibShare.setVisibility(View.GONE);
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.GONE);
				
			}
		}
	}

	/**
	 * Turns the more text into the photo-recognition entry. Used on the writing-room page and when
	 * the page sets the essay-correction title through setTitle.
	 */
	private void setRightTxt() {
		more_textView.setVisibility(View.VISIBLE);
		more_textView.setText(getResources().getString(R.string.paizhao_shibie));
		more_textView.setTextColor(getResources().getColor(R.color.blue4));
		contactCustomer_imgView.setVisibility(View.GONE);
		ibShare.setVisibility(View.GONE);
		more_textView.setOnClickListener(new View.OnClickListener() { // 拍摄识别按钮

			@Override
			public void onClick(View v) {
				showUploadPicModeDialog(); // 弹出上传作文界面
			}
		});
	}

	/**
	 * When sharing is turned off in preferences, only a toast is shown (through mHandler, as the
	 * page's calls come on a thread that cannot show one) and the share popup is not asked for.
	 */
	private void openShare(String mtitle) {
		if (!AccentZSharedPreferences.getIsShare(getApplicationContext())) {
			sendmsg(MSG_PAGE_TOAST, getResources()
					.getString(R.string.share_disable));
		}else{
			Message m = mHandler.obtainMessage();
			// 210 is MSG_SHOW_SHARE_POPUP; the title travels as obj and becomes the popup heading.
			m.what = 210;
			m.obj = mtitle;
			mHandler.sendMessage(m);	
		}
	}

	/**
	 * Posts 211 (MSG_CLOSE_SHARE_POPUP) so the dismiss runs on the UI thread, whichever thread
	 * called it.
	 */
	private void closeShare() {
		Message m = mHandler.obtainMessage();
		m.what = 211;
		mHandler.sendMessage(m);
	}

	/**
	 * The popup and its click wiring are built once. Later calls only update the heading when
	 * mtitle is not empty and show the popup if hidden. Showing dims the window to half opacity,
	 * and the dismiss listener restores it, whichever way the popup closes.
	 */
	private void showSharePopup(String mtitle) {
		if (mSharePopup == null) {
			View view = View.inflate(getApplicationContext(),
					R.layout.popup_web_share, null);
			mSharePopup = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, false);
			mSharePopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			mSharePopup.setTouchable(true);
			mSharePopup.setFocusable(true);
			mSharePopup.setOutsideTouchable(false);
			mSharePopup.setAnimationStyle(R.style.PopupAnimation_bottom);

			mSharePopup.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					backgroundAlpha(1f);
				}
			});

			View.OnClickListener oclicklistener = new View.OnClickListener() {
				public void onClick(View v) {
					shareClick(v.getId());
				}
			};
			tvShareTite = (TextView) view.findViewById(R.id.tv_title_popup_share);
			tvShareTite.setText("分享至");
			view.findViewById(R.id.ll_share_qq).setOnClickListener(oclicklistener);
			view.findViewById(R.id.ll_share_qqzone).setOnClickListener(oclicklistener);
			view.findViewById(R.id.ll_share_weixin).setOnClickListener(oclicklistener);
			view.findViewById(R.id.ll_share_weixinquan).setOnClickListener(oclicklistener);
			view.findViewById(R.id.btn_share_cancle).setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					mSharePopup.dismiss();
				}
			});
		}
		if(tvShareTite != null && !TextUtils.isEmpty(mtitle)) {
			tvShareTite.setText(mtitle);
		}

		if (!mSharePopup.isShowing()) {
			backgroundAlpha(0.5f);
			mSharePopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM, 0, 0);
		}

	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            透明度 0.0-1.0 由透明到不透明
	 */
	public void backgroundAlpha(float bgAlpha) {
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	/**
	 * Needs a network connection, or nothing happens past the toast. An id outside the four share
	 * rows leaves shareType unchanged, and webShare still asks the page for its model.
	 */
	private void shareClick(int id) {
		if (!checkNetWork())
			return;
		switch (id) {
		case R.id.ll_share_qq:
			shareType = 1;
			break;
		case R.id.ll_share_qqzone:
			shareType = 2;
			break;
		case R.id.ll_share_weixin:
			shareType = 3;
			break;
		case R.id.ll_share_weixinquan:
			shareType = 4;
			break;
		}
		webShare();

	}


	/**
	 * result has the form status#text, and the page's recordBack receives it as one quoted JS
	 * string: 0#it's becomes recordBack('0#it\'s').
	 */
	private void onRecogResult(String result) {
		saveUserLog("语音识别：识别结束，识别结果:" + result);
		String result1 = "";
		char c;
		for (int i = 0; i < result.length(); i++) {
			c = result.charAt(i);

			// 转义单引号和反斜杠，避免破坏js字符串
			if (c == '\'' || c == '\\') {
				result1 += "\\";
			}
			result1 += c;

		}
		MyLog.e("dev", "onRecogResult:" + result1);
		myWebView.loadUrl("javascript:recordBack('" + result1 + "')");
		MyLog.e("dev", "消息传递完毕");
	}

	/* 请求webview中的分享参数 ，以便分享 */
	private void webShare() {
		myWebView
				.loadUrl("javascript:getShareModel('" + shareType + "')");
			ShowDialogUtil.showProressNotCancel(this, "数据处理中", true);
	}

	/**
	 * Builds the final share for the chosen target. On the share-center page, the share URL is
	 * rebuilt from the stored school data: type 1 gives a dubbing link and reports the item, type
	 * 2 a picture-talk link, and other types keep the page's URL. QQ targets take the image URL
	 * as-is; the two wx targets need a bitmap, which is downloaded off the main thread first.
	 */
	private	void gotoShare(final WebShareModel shareModel) {
		closeShare();
		if (null != urlString && urlString.contains("gotoShareCenter.action")) {
			String domain = AccentZSharedPreferences
					.getDomain(this);
			AccentZSharedPreferences
					.getSchoolName(this);
			String domainUrl = AccentZSharedPreferences
					.getSchoolUrl(this);
			domainUrl = domainUrl == null ? "" : domainUrl.replaceFirst("^https?://", "");
			if (domainUrl.endsWith("/"))
				domainUrl = domainUrl.substring(0,domainUrl.length()-1);
			if ("1".equals(shareModel.type)) {
				shareModel.shareurl = "http://weixin.host-a.example/shareDubbingAction.action?reid=" + shareModel.urlId
						+ "&domainUrl=" + domainUrl + "&domainId=" + domain;
				ShareUtil.tellShareContent(this, shareModel.urlId);
			} else if ("2".equals(shareModel.type)) {
				String format = "http://weixin.host-a.example/getPaipaiShare.action?recordId=%1$s&domain=%2$s&domainUrl=%3$s";
				shareModel.shareurl = String.format(format, "" + shareModel.urlId, domain, domainUrl);
			}
			MyLog.e("dev", "分享中心 shareurl:" + shareModel.shareurl);
		}
		shareModel.imgurl = shareModel.imgurl
				+ "?x-oss-process=image/resize,m_fill,w_100,h_100";// 请求裁剪为100x100的缩略图
		if(shareModel.shareType!=0&&shareType==0){//shareType为0时,用接口返回的分享类型
			shareType=shareModel.shareType;
		}
		if (shareType == 1) {
			ShowDialogUtil.closeProgress();
			com.raltadex.accentz2.util.ShareUtil.qqShare(this, shareModel.sharetitle,
					shareModel.sharecontent, shareModel.shareurl,
					shareModel.imgurl);
		} else if (shareType == 2) {
			ShowDialogUtil.closeProgress();
			com.raltadex.accentz2.util.ShareUtil.qqZoneShare(this, shareModel.sharetitle,
					shareModel.sharecontent, shareModel.shareurl,
					shareModel.imgurl);
		} else {
			// Image download is network I/O and cannot run on the main thread, so it runs in
			// doInBackground; onPostExecute is back on the UI thread for the progress dialog and
			// the wx call. A null bitmap shows a failure toast and no share is made.
			final AsyncTask<Void, Void, Bitmap> task = new AsyncTask<Void, Void, Bitmap>() {
				@Override
				protected void onPreExecute() {
					super.onPreExecute();
				}

				@Override
				protected Bitmap doInBackground(Void... params) {
					return getShareBitmap(shareModel.imgurl);
				}

				@Override
				protected void onPostExecute(Bitmap bitmap) {
					super.onPostExecute(bitmap);
					ShowDialogUtil.closeProgress();
					if (bitmap == null) {
						Toast.makeText(MyWebActivity.this, "分享失败", Toast.LENGTH_SHORT).show();
					} else if (shareType == 3) {
						com.raltadex.accentz2.util.ShareUtil.wxShare(MyWebActivity.this,
								shareModel.sharetitle,
								shareModel.sharecontent,
								shareModel.shareurl, bitmap);
					} else if (shareType == 4) {
						com.raltadex.accentz2.util.ShareUtil.wxQuanShare(MyWebActivity.this,
								shareModel.sharetitle,
								shareModel.sharecontent,
								shareModel.shareurl, bitmap);
					}
				}
			};
			task.execute();
		}
	}

	/**
	 * Returns null for a malformed URL or any I/O failure while reading; otherwise the decoded
	 * bitmap from StreamTool.
	 */
	private Bitmap getShareBitmap(String url) {
		URL fileUrl = null;
		Bitmap bitmap = null;
		try {
			fileUrl = new URL(url);
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}
		if (fileUrl == null) {
			return bitmap;
		}
		try {
			byte[] data = PPSZanController.getBytes(fileUrl.openStream());
			bitmap = StreamTool.getBitmapByBytes(data);
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bitmap;
	}



    /**
     * 检查网络，无网络时提示
     */
    private boolean checkNetWork() {
        boolean available;
        // A negative state means no network; a toast is shown and false is returned, so callers
        // stop.
        if (NetworkUtils.getNetWorkState(this) < 0) {
            ToastUtils.show(this, getResources().getString(R.string.error_network_tishi1));
            available = false;
        } else {
            available = true;
        }
        return available;
    }

    /**
     * Back is handled in two tiers. When online, with a URL, a loaded page and a real title, pages
     * that guard their own exit get a JavaScript call and the method returns. The page later
     * confirms through backH5, exitAI or showInfoFromBefore, which post 200 or 201 to mHandler.
     * Every other case goes to myBack or finishes directly. Branch order matters: the first match
     * wins.
     */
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
                // Leaves polygram pages for the phonetic-symbol screen picked by
                // sombolAndSpellType, which the page set earlier through ClickType (0 if never
                // set).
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


    /**
     * Steps back in WebView history unless the current page is one of the root pages listed, in
     * which case the screen closes, as it does when there is no history or no urlString.
     * Exceptions are printed and the screen stays as it was.
     */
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


    /**
     * true turns on pinch zoom with hidden zoom buttons and a single-column layout; false turns
     * zoom off and fixes the initial scale at 100%. Both keep wide viewport and overview mode.
     */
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
        // Zoom is off first, so MSG_WEB_ZOOM from a page is the only way to turn it on.
        enableZoom(false);
        myWebView.getSettings().setAllowFileAccess(true);
        myWebView.getSettings().setJavaScriptEnabled(true); // 启用JS脚本
        myWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持多窗口

        // With no cache, each load and reload hits the network, which the reload calls in onResume
        // and onActivityResult depend on to show fresh data.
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


        // The mixed-content setting exists only from API 21.
        if (Build.VERSION.SDK_INT >= 21) {
            myWebView.getSettings().setMixedContentMode(0);
        }
        // Lets pages start audio without a tap, which the chat page's playForphone call after load
        // depends on.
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
        // Registers the bridge as window.AndroidWebView. Its methods are called on a WebView
        // background thread, not the UI thread.
        myWebView.setWebChromeClient(new WebChromeClient());
        myWebView.addJavascriptInterface(new JsInterface(this), "AndroidWebView");
    }


    /**
     * tpDialog is shared with showTrainingPayTSDialog and built only while null, so whichever of
     * the two runs first fixes the text and buttons that later calls show. Type 813 uses the
     * detect texts; the action button opens the pay centre.
     */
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


    /**
     * The notice variant: both buttons only dismiss.
     */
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


    /**
     * Saves the chosen book and lesson as the current word-package selection; the pen flag is 1
     * only for pen clicks, and 0 otherwise.
     */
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


    /**
     * Lets any thread ask mHandler to show something; content travels as msg.obj.
     */
    private void sendmsg(int type, String content) {
        Message m = mHandler.obtainMessage();
        m.what = type;
        m.obj = content;
        mHandler.sendMessage(m);
    }

    /**
     * Type 5 opens the two-minute home screen with fromkinde 2. Types 3 and 4 parse the page's
     * JSON: result 1 opens the read-along (3) or listening (4) lesson for bookId; any other result
     * or bad JSON shows the network-error toast. isReloadlist is set in every branch, so the page
     * reloads on return.
     */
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
            serverUrl = "http://estore.speech-app.example/";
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
        // Built by plain concatenation, so the school URL is expected to end in a slash.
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

    /**
     * Sends the recording to the recognition servlet. Non-empty text is status 0, with the
     * returned audio path appended after # and remembered for later deletion: text hi and path p1
     * reach the page as 0#hi#p1. Empty text is 2; bad JSON or a failed request is 3.
     */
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


	/**
	 * type 1 deletes every remembered path; any other type keeps the newest and deletes the rest.
	 * With [a, b, c], type 1 sends a,b,c and empties the list on success, while type 0 sends a,b
	 * and leaves [c]. One path with type 0 builds nothing, so no request is made. On failure the
	 * list is unchanged.
	 */
	private void deleteBucketOfKeyByChatAi(final int type) {
		String audioPath = "";
		if (null != sendAudioPaths && sendAudioPaths.size() >0) {
			if (type == 1) {
				for (String path : sendAudioPaths) {
					audioPath += path+ ",";
				}
			} else {
				for (int i = 0; i < sendAudioPaths.size()-1; i++) {
					String path = sendAudioPaths.get(i);
					audioPath += path+ ",";
				}
			}
		}

		if (audioPath.endsWith(",")) {
			audioPath = audioPath.substring(0,audioPath.length()-1);
		}

		if (!TextUtils.isEmpty(audioPath)) {
			MyLog.e("wxt", "deleteAu:" + audioPath);
			String rUrl = "http://sz.service.example/webinterface/webcall2.action";
			String actionString = "deleteBucketOfKeyByChatAi";

			List<String> actionParamsList = new ArrayList<>();
			actionParamsList.add(audioPath);

			MyRequestParams myRequestParams = new MyRequestParams(getApplicationContext(), actionString, actionParamsList);

			// The action name and the comma-joined paths are packed by MyHttpUtils into one base64
			// msg parameter of a GET request.
			String base64Str = MyHttpUtils.getBase64StringByParams(myRequestParams);

			MyLog.e("wxt", "delete base64Str:" + base64Str);

			rUrl = rUrl + "?msg=" + base64Str;
			MyLog.e("wxt","delete url:"+rUrl);

			utils.send(HttpRequest.HttpMethod.GET, rUrl,
					new RequestCallBack<String>() {
						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							try {
								Log.e("wxt","delete success:"+responseInfo.result);
								if (type==1) {
									sendAudioPaths.clear();
								} else {
									String lastPath = sendAudioPaths.get(sendAudioPaths.size()-1);
									sendAudioPaths.clear();
									sendAudioPaths.add(lastPath);
								}
							} catch (Exception e) {

							}
						}

						@Override
						public void onFailure(
								HttpException e,
								String s) {
							Log.e("wxt", "delete fail:" + e.getMessage());
						}
					});
		}
	}

	/**
	 * Streams a recording to a speech WebSocket and blocks, both in connect and on each latch, so
	 * it must run off the main thread. Each chunk of up to 250000 bytes waits for one reply, and
	 * the final eof frame waits for one more. Every reply is logged, parsed by paraAiMsg and sent
	 * to the page, and all replies are returned.
	 */
	public ArrayList<String> transcribe(final String file_path)
			throws Exception {
		saveUserLog("语音识别：开始访问assr==1438");
		factory = new WebSocketFactory();
		// Create a WebSocket and connect to the speech recognition server.
		ws = factory.createSocket("ws://asr.service.example")
				.setFrameQueueSize(5).setMissingCloseFrameAllowed(false)
				.connect();
		saveUserLog("语音识别：开始访问创建好对象==1441");
		// Register a listener to receive WebSocket events.
		ws.addListener(new WebSocketAdapter() {
			@Override
			public void onTextMessage(WebSocket websocket, String message) {
				results.add(message);
				MyLog.e("WXT",
						"类名===MyWebActivity===方法名===onTextMessage: ====" + message);
				MyLog.e("WXT",
						"类名===MyWebActivity===方法名===onTextMessage: ===="
								+ message.contains("result"));
				saveUserLog("语音识别：识别成功返回"+message);
				if(!TextUtils.isEmpty(message)&&message.contains("result")){
					paraAiMsg(message);
				}else{
					sendMsgForAi(2,"");
				}
				// The reply lets transcribe send its next frame.
				recieveLatch.countDown();
			};
		});

		saveUserLog("语音识别：开始连接==1458");

		saveUserLog("语音识别：开始传文件==1459");

		FileInputStream fis = new FileInputStream(new File(file_path));
		DataInputStream dis = new DataInputStream(fis);
		int nbytes;
		byte[] buf = new byte[250000];
		// Send the file chunk by chunk.
		while ((nbytes = dis.read(buf)) >= 0) {
			// The latch is replaced before sendBinary, so a reply that comes back at once counts
			// down this chunk's latch and not a stale one.
			recieveLatch = new CountDownLatch(1);
			ws.sendBinary(Arrays.copyOf(buf, nbytes));
			saveUserLog("语音识别：传文件大小==1471");
			recieveLatch.await();
		}

		recieveLatch = new CountDownLatch(1);
		// Send a text frame.
		ws.sendText("{\"eof\" : 1}");
		recieveLatch.await();
		// Close the WebSocket.
		ws.disconnect();
		saveUserLog("语音识别：关闭连接==1477");
		dis.close();
		fis.close();
		return results;
	}


	//解析返回的语音信息
	private void paraAiMsg(String resultss) {
		try {
			String msg = "";
			JSONObject jsonObject = new JSONObject(resultss);
			JSONArray result1 = jsonObject.optJSONArray("result");
			if(result1==null){
				sendMsgForAi(2,"");
			}else {
				for (int i = 0; i < result1.length(); i++) {
					JSONObject obj = result1.optJSONObject(i);
					if (obj.optDouble("conf")>=0.2) {
						String word = obj.optString("word");
						msg+=word.trim()+" ";
					}
				}
				if (!TextUtils.isEmpty(msg)) {
					sendMsgForAi(0, msg.toLowerCase());
				} else {
					sendMsgForAi(2, "");
				}
			}
		} catch (Exception e) {
			sendMsgForAi(2, "");
			e.printStackTrace();
		}
	}

	// 通过 mHandler 发送识别结果消息
	private void sendMsgForAi(int status, String resultss) {
		Message msg = Message.obtain();
		msg.what = 300;
		msg.obj = "" + status + "#" + resultss;
		mHandler.sendMessage(msg);
	}

    /**
     * Deletes the previous recordai.wav first, so the upload methods cannot pick up an old take.
     * aiEngine 1 records at 8000 Hz and any other value at 16000 Hz.
     */
    private void initRecorder() {
        if (new File(CommonUtil.getSdpath() + "/recordai.wav").exists())
            new File(CommonUtil.getSdpath() + "/recordai.wav").delete();
        if (AccentZSharedPreferences.getaiEngine(this)==1){
             recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 8000, 2, AudioFormat.ENCODING_PCM_16BIT);
        }else {
             recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 16000, 2, AudioFormat.ENCODING_PCM_16BIT);
        }
        recorder.setOutputFile(CommonUtil.getSdpath() + "/recordai.wav");
    }

	/**
	 * Releases the recorder and drops the reference, so a later initRecorder builds a fresh one.
	 */
	private void stopRelseRecord(){
		if (recorder != null) {
			recorder.release();
			recorder = null;
		}
	}

	/**
	 * Pauses chat audio on the AI chat entry points and always asks the page to lock its screen,
	 * so page timers or playback stop while hidden. An open learning-mode popup is dismissed.
	 */
	@Override
	protected void onPause() {
		String intent_content = getIntent().getStringExtra("intent_content");
		if("Chat.action?from=h5".equals(getIntent().getStringExtra("intent_content"))||(intent_content!=null&&intent_content.contains("gotoAIStudentH5.action"))){
			myWebView.loadUrl("javascript:pauseAudio()");
		}
		myWebView.loadUrl("javascript:lockScreen()");
		if(wordModePopupWindow!=null) {
			wordModePopupWindow.dismiss();
		}
		super.onPause();
	}

	/**
	 * ***********************************权限管理************************************************
	 */
	@Override
	public void onRequestPermissionSuccess(int requestPermissionCode) {
		super.onRequestPermissionSuccess(requestPermissionCode);
		switch (requestPermissionCode){
			case 256:
				Intent intent = new Intent(this, TakePhoteActivity.class);
				startActivityForResult(intent, 9);
				break;
			case 257:
				Intent intt = new Intent(this, CaptureActivity.class);
				intt.putExtra("intent_title",getString(R.string.bind_pen_title));
				startActivityForResult(intt, RequestCodeConstants.SCAN_PEN);
				break;
			case 258:
				Intent intent1 = new Intent(this, TakePhoteActivity.class);
				intent1.putExtra("is_aie", true);
				startActivityForResult(intent1, 9);
				break;
			default:
				break;
		}
	}


	@Override
	public void onRequestPermissionFailure(int requestPermissionCode) {
		super.onRequestPermissionFailure(requestPermissionCode);
		switch (requestPermissionCode){
			case 256:
			case 257:
			case 258:
				toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
				break;
			case 272:
				toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_record_audio));
				break;
			default:
				break;
		}
	}
	/***********************************权限管理结束************************************************/

	private void saveDatabastScore(String messageScore) {
		String[] split = messageScore.split("@@");
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Calendar now = Calendar.getInstance(); // 格式化时间
		final String time1 = sdf.format(now.getTime());
		final String voiceD = "SCORE:1;VOICE:ALL,0";
		MyLog.e("WXT", "类名===MyWebActivity===方法名===saveDatabastScore: "+split[0]);
		if (TextUtils.isEmpty(book_name)){
			book_name = DatabaseUtil.getbookname(getDatabase(), split[0]);
		}
		MyLog.e("WXT", "类名===MyWebActivity===方法名===saveDatabastScore: "+lesson_name);
		String review_type ;
		if (split[7].equals("3")){
			review_type ="25";
		}else {
			review_type ="26";
		}
			StringBuffer sb = new StringBuffer();
			sb.append(split[2] + "/" + split[5] + "/" + split[6]);
			DatabaseUtil.saveStudentScore(getDatabase(),this,Long.parseLong(split[0]),
					Long.parseLong(split[1]), book_name,
					lesson_name, sb.toString(), 1,
					voiceD, time1 + "", review_type, split[2], String.valueOf(split[3]),
					AccentZSharedPreferences.getStuId(this) + "/" + AccentZSharedPreferences.getDomain(this), 1);

	}



	/**
	 * Picks the start URL from intent_content; the first matching branch wins, so exact matches
	 * placed early beat later contains tests (Chat.action?from=h5 gets its version parameters
	 * before the generic Chat.action branch). Each branch also chooses how many cookies to write.
	 * getTokenDialog runs this again after a new login so the fresh token reaches the cookies.
	 */
	protected void initValue() {
		
        String webdistrict = AccentZSharedPreferences.getSchoolUrl(this);
        String domain = AccentZSharedPreferences.getDomain(this);
        String intent_content = getIntent().getStringExtra("intent_content");
		isNeedisCanback = getIntent().getBooleanExtra("isNeedisCanback", false);
		show_botom = getIntent().getBooleanExtra("intent_show_botom", false);
		reviewKind = getIntent().getIntExtra("review_into", 0);

		
		MyLog.e("wxt", "initValue: ====");
		if ("intent_content_mySpace".equals(getIntent().getStringExtra("intent_content"))) {
			// 加载我的个人中心页面或我关注的人的个人中心页面
			urlString = webdistrict + domain + "/saveVisitor4H5.action";
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			// Version code 120 gives 42_120.
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		} else if ("intent_content_spell_pic_select".equals(getIntent()
				.getStringExtra("intent_content"))) {
			String webLessonid = getIntent().getStringExtra("lessonid");
			String webBookid = getIntent().getStringExtra("bookid");
			lesson_name = getIntent().getStringExtra("lesson_name");
			// 设置Cookie
			urlString = webdistrict + domain + "/gotoWordPracticeH5.action?lessonId=" + webLessonid + "&bookId=" + webBookid+"&mac="+AccentZSharedPreferences.getMacAddress(this);
			setToken2Cookie(webdistrict);
			
			
		}else if ("gotoStudentReadingNoteH5.action".equals(intent_content)) {
			ArrayList<GoldSentence> chooseSentences = (ArrayList<GoldSentence>) getIntent().getSerializableExtra("chooseids");

			urlString = webdistrict + domain + "/" + "gotoStudentReadingNoteH5.action";
			// Sentence IDs 7 and 9 give 7###9###, trimmed to 7###9. The size check keeps the trim
			// from running on an empty string.
			if (chooseSentences != null && chooseSentences.size() > 0) {
				String data = "";
				for(GoldSentence gs:chooseSentences){
					data+=gs.sentenceId+ "###";
				}
				// 去掉末尾的 "###"
				data = data.substring(0,data.length()-3);
				urlString = urlString + "?data="+data;
			}

			setToken2Cookie(webdistrict);
			
		} else if ((intent_content != null && ("gotoWriteHomeH5.action".equals(intent_content) 
				|| intent_content.contains("gotoWriteRoomH5.action?homeworkId=") 
				|| intent_content.equals("gotoWriteHomeWorkListH5.action")
				|| intent_content.equals("gotoWriteRoomH5.action")
				|| intent_content.contains("gotoMyClassScheduleH5.action")
				|| intent_content.contains("gotoMistake.action")
				|| intent_content.contains("gotoWordPracticeModeH5.action")
				|| "gotoUserParentBindPage.action".equals(intent_content)
				|| "gotoAssistantH5Page.action".equals(intent_content)))) {
			// The extra is appended as given, so query text in it (such as a homeworkId) reaches
			// the server unchanged.
			urlString = webdistrict + domain + "/" + getIntent().getStringExtra("intent_content");
			lesson_name = getIntent().getStringExtra("lesson_name");
			book_name = getIntent().getStringExtra("bookname");
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		} else if ("gotoLearningRecord4H5.action".equals(getIntent()
				.getStringExtra("intent_content")) ||	 "gotoRewardsByUserId.action#flowerId".equals(getIntent()
				.getStringExtra("intent_content")) || "gotoRewardsByUserId.action#medalsId".equals(getIntent()
						.getStringExtra("intent_content"))|| "gotoRewardsByUserId.action#awardsId".equals(getIntent()
						.getStringExtra("intent_content")) ||"gotoUserFans4H5.action?visitId=".equals(getIntent()
						.getStringExtra("intent_content")) || "gotoUserFriends4H5.action?visitId=".equals(getIntent()
						.getStringExtra("intent_content"))) {
			

			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			if ("gotoLearningRecord4H5.action".equals(getIntent()
					.getStringExtra("intent_content"))) {
				// 加载我的学习报告页面
				urlString = webdistrict + domain + "/"
						+ getIntent().getStringExtra("intent_content");
			} else if ("gotoRewardsByUserId.action#flowerId".equals(getIntent()
					.getStringExtra("intent_content")) || "gotoRewardsByUserId.action#medalsId".equals(getIntent()
							.getStringExtra("intent_content")) || "gotoRewardsByUserId.action#awardsId".equals(getIntent()
									.getStringExtra("intent_content"))) {
				urlString = webdistrict + domain + "/"
						+ getIntent().getStringExtra("intent_content");
				// 加载我的奖励页面
			} else if ("gotoUserFans4H5.action?visitId=".equals(getIntent()
					.getStringExtra("intent_content"))
					|| "gotoUserFriends4H5.action?visitId=".equals(getIntent()
							.getStringExtra("intent_content"))) {
				// 加载用户的关注粉丝页面
				urlString = webdistrict + domain + "/"
						+ getIntent().getStringExtra("intent_content");
			}
			setToken2Cookie(webdistrict, "2", medalsCookie);
		} else if ("gotoUserAgreement.action".equals(getIntent().getStringExtra("intent_content"))) {
			//用户协议
			urlString = webdistrict + domain + "/" + getIntent().getStringExtra("intent_content");
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		} else if ("gotoPictureBookRecordH5.action".equals(getIntent()
				.getStringExtra("intent_content"))) {
			// 绘本
			urlString = webdistrict + domain + "/" + getIntent().getStringExtra("intent_content");
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		} else if ("intent_content_myEvaluate".equals(getIntent()
				.getStringExtra("intent_content"))) {// 加载我或者同学的点评页面
			urlString = webdistrict + domain + "/" + "gotoMyRating.action";
			setToken2Cookie(webdistrict);
		} else if ("gotoAddClassDc.action".equals(intent_content)) {
			urlString = webdistrict + domain + "/" + intent_content;
			setToken2Cookie(webdistrict);
		}
		else if ("intent_content_myInfo".equals(getIntent().getStringExtra("intent_content"))) {// 加载我的或者同学的基本信息页面
			urlString = webdistrict + domain + "/" + "gotoUserInfoH5.action";
			setToken2Cookie(webdistrict);
		} else if ("intent_content_mySpace_leavemessage".equals(getIntent().getStringExtra("intent_content"))) {
			// 加载我的或者同学的留言板页面
			urlString = webdistrict + domain + "/" + "gotoMessageBoard.action";
			setToken2Cookie(webdistrict, "2");
		} else if ("intent_content_myMessage".equals(getIntent().getStringExtra(
				"intent_content"))) {// 加载我的或者同学的消息页面
			urlString = webdistrict + domain + "/" + "gotoMessage.action";
			setToken2Cookie(webdistrict);
		} else if ("intent_content_schoolList".equals(getIntent().getStringExtra(
				"intent_content"))) {// 加载我的班级的或者同学的班级的页面
			urlString = webdistrict + domain + "/" + "gotoSchoolList4H5.action";
			setToken2Cookie(webdistrict);
		} else if ("getStdInfoH5.action".equals(getIntent().getStringExtra(
				"intent_content"))) {// 加载学生的详细信息
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		} else if ("Chat.action?from=h5".equals(getIntent()
				.getStringExtra("intent_content"))) {
			String clientVersion = String.valueOf(TTApplication
					.getInstance().getAppVersionCode());
			urlString = webdistrict + domain + "/Chat.action?from=h5"
					+ "&ver=v2&code=" + clientVersion;

			setToken2Cookie(webdistrict);
		} else if ("chatHelp.action".equals(getIntent().getStringExtra(
				"intent_content"))) {//点击用户帮助按钮
			urlString = webdistrict + domain + "/" + "chatHelp.action";
		} else if ("action_lunbotu".equals(getIntent().getStringExtra(
				"lun_bo_tu"))) {// 加载轮播图广告页
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");

			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		
		} else if ("gotoJoinClassH5.action".equals(getIntent().getStringExtra(
				"intent_content"))) {// 加入班级
			urlString = webdistrict + domain + "/" + "gotoJoinClassH5.action";
			setToken2Cookie(webdistrict);
				
		}else if ("gotoVipDetailH5.action".equals(getIntent().getStringExtra(
				"intent_content"))) {// VIP详情
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		}else if ("gotoDirectorHomeWork.action".equals(getIntent().getStringExtra(
				"intent_content"))) {// 导演模式的作业
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		}else if ("gotoParentPraisePage.action".equals(getIntent().getStringExtra(
				"intent_content"))) {// 加载家长点赞界面
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		} else if (intent_content != null && intent_content.contains("gotoAIStudentH5.action")) {
			urlString = webdistrict + domain + "/" +getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		}else if ("gotoShareCenter.action".equals(getIntent().getStringExtra("intent_content"))) {// 分享中心
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict,"2");
		}else if (intent_content != null && intent_content.contains("gotoDirectorCreativeRoom.action")) {// 导演模式
			urlString = webdistrict + domain + "/"+ intent_content;
			setToken2Cookie(webdistrict);
		}else if (intent_content != null && intent_content.contains("Chat.action")) {
			urlString = webdistrict + domain + "/"+ intent_content;
			setToken2Cookie(webdistrict);
		}else if (intent_content != null && intent_content.contains("gotoVisitor4H5.action?visitId=")) {// 访客 
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		}else if (intent_content != null && intent_content.contains("gotoStudentsByUserId.action?visitId=")) {
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		}
		else if (intent_content != null && intent_content.contains("intent_content_schoolList")) {// 我的班级 
			urlString = webdistrict + domain + "/"
					+ intent_content;
			setToken2Cookie(webdistrict);
		}
		else if (intent_content != null && intent_content.contains("saveVisitor4H5.action")) {// 个人中心 
			urlString = webdistrict + domain + "/"
					+ intent_content;
			setToken2Cookie(webdistrict);
		} else if ("gotoWrongBook.action".equals(intent_content)) {// 跳轉錯題本
			urlString = webdistrict + domain + "/"
					+ intent_content;
			String clientVersion = String.valueOf(TTApplication
					.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		}else if ("gotoAutoDialogueRankingH5.action".equals(getIntent().getStringExtra(
				"intent_content"))) {
			urlString = webdistrict + domain + "/"
					+ getIntent().getStringExtra("intent_content");
			setToken2Cookie(webdistrict);
		}else if ("gotoModelExample.action".equals(getIntent().getStringExtra(
				"intent_content"))) {
			String webLessonid = getIntent().getStringExtra("webLessonid");
			urlString = webdistrict + domain + "/"
					+ "gotoModelExample.action?lessonId="+webLessonid;
			setToken2Cookie(webdistrict);
		}
	
		
		else if ("gotoParentVipH5PageV2.action".equals(intent_content)) {

			urlString = webdistrict + domain + "/" + intent_content;
			String clientVersion = String.valueOf(TTApplication
					.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;                                                                                              
			setToken2Cookie(webdistrict, "2", medalsCookie);
		}
		else if ("gotoWordTraining.action".equals(intent_content) ||
                "gotoReviseForH5.action".equals(intent_content) ||
                "gotoRedeemCodePage.action".equals(intent_content) ||
                "gotoOrderRecord.action".equals(intent_content) ||
				!TextUtils.isEmpty(intent_content) && intent_content.contains("gotoPreparation.action")) {
			urlString = webdistrict + domain + "/" + intent_content;
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;
			String ver="v2";
			String devicertype="0";
			String code = clientVersion;
			String mac= AccentZSharedPreferences.getMacAddress(this);
			setToken2Cookie(webdistrict, "2", medalsCookie,ver,devicertype,code,mac);
		}
		else if ("gotoMyStudyReport.action".equals(intent_content)) {// 我的学习报告
			String  userId= AccentZSharedPreferences.getStuId(MyWebActivity.this);

			urlString = webdistrict + domain + "/" + intent_content+"?userId="+userId+"&domain="+domain;
			String clientVersion = String.valueOf(TTApplication
					.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;
			String ver="v2";
			String devicertype="0";
			String code = clientVersion;
			String mac= AccentZSharedPreferences.getMacAddress(this);
			setToken2Cookie(webdistrict, "2", medalsCookie,ver,devicertype,code,mac);
		}else if (intent_content!=null) {// 其他页面
			urlString = webdistrict + domain + "/" + intent_content;
			String clientVersion = String.valueOf(TTApplication
					.getInstance().getAppVersionCode());
			String medalsCookie = "42_" + clientVersion;
			String ver="v2";
			String devicertype="0";
			String code = clientVersion;
			String mac= AccentZSharedPreferences.getMacAddress(this);
			setToken2Cookie(webdistrict, "2", medalsCookie,ver,devicertype,code,mac);
		}else{
			urlString = getIntent().getStringExtra("intent_url");
			
		}
		MyLog.e("WXT", "类名===MyWebActivity===方法名===initValue: =="+urlString);
	}

	/**
	 * Reads urlString, so every caller has to set the URL first; each initValue branch assigns
	 * urlString before writing cookies. Chat pages always get 0.
	 */
	private int getVoiceSwitch() {
		return AccentZSharedPreferences.isPlayVoiceNotice(this)&&!urlString.contains("Chat.action") ? 1 : 0;
	}

	/**
	 * The four overloads write more and more cookies for the school URL; all write authToken,
	 * AppId and voicePromptSwitch. sync pushes them to storage so the first page request carries
	 * them.
	 */
	protected void setToken2Cookie(String webdistrict) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(webdistrict, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);

		CookieSyncManager.getInstance().sync();

	}

	private void setToken2Cookie(String webdistrict, String version) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(webdistrict, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
		cookieManager.setCookie(webdistrict, String.format("version=%s", version));
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);
		CookieSyncManager.getInstance().sync();
	}
	
	
	private void setToken2Cookie(String webdistrict, String version, String medalsCookie) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(webdistrict, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
		cookieManager.setCookie(webdistrict, String.format("version=%s", version));
		cookieManager.setCookie(webdistrict, String.format("medalsCookie=%s", medalsCookie));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		CookieSyncManager.getInstance().sync();
	}
	private void setToken2Cookie(String webdistrict, String version, String medalsCookie,
								 String ver,String devicertype,String code,String mac) {
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(webdistrict, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
		cookieManager.setCookie(webdistrict, String.format("version=%s", version));
		cookieManager.setCookie(webdistrict, String.format("medalsCookie=%s", medalsCookie));
		cookieManager.setCookie(webdistrict, String.format("ver=%s", ver));
		cookieManager.setCookie(webdistrict, String.format("devicertype=%s", devicertype));
		cookieManager.setCookie(webdistrict, String.format("code=%s", code));
		cookieManager.setCookie(webdistrict, String.format("mac=%s", mac));
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);
		MyLog.e("wxt", "setToken2Cookie: token=====");
		CookieSyncManager.getInstance().sync();
	}
	
	
	/** 移除cookie */
	private void removeCookie(){
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
			CookieManager.getInstance().removeAllCookies(new ValueCallback<Boolean>() {
				@Override
				public void onReceiveValue(Boolean aBoolean) {
					MyLog.i("清除结果：",aBoolean+"");
				}
			});
		}else{
			CookieManager.getInstance().removeAllCookie();
		}
	}


    /**
     * After a home press, the page is told through homeBack. Unless it is the spelling picture or
     * word-practice page, pages other than chat and the writing room also step back once, or only
     * when the title went blank in director mode. Without a home press, the share centre,
     * preparation pages and any isReloadlist request are reloaded.
     */
    @Override
    protected void onResume() {
        if (isHome) {
            isHome = false;
            if (!"intent_content_spell_pic_select".equals(getIntent().getStringExtra("intent_content"))
                    && !isListening()) {
                myWebView.loadUrl("javascript:homeBack()");
                if(urlString!=null&&!urlString.contains("Chat.action?from=h5")
                        &&!urlString.contains("gotoWriteRoomH5.action")){

					if (myWebView.canGoBack()&&!AccentZSharedPreferences.getCourseTaskState(this)) {
						MyLog.e("WXT", "类名===MyWebActivity===方法名===onResume: ===1537== goback");
						myWebView.goBack();
					}
					if (AccentZSharedPreferences.getCourseTaskState(this)){//进入导演模式
						if ("about:blank".equals(title_textView.getText().toString())) {
							if (myWebView.canGoBack()) {
								myWebView.goBack();
							}
						}
					}
                }

			}else{
                myWebView.loadUrl("javascript:homeBack()");
            }
		} else {
			myWebView.loadUrl("javascript:homeBack()");
			if ((urlString != null && (urlString.contains("gotoShareCenter.action")||urlString.contains("gotoPreparation.action")))||isReloadlist) {
				isReloadlist = false;
				myWebView.reload();
			}
		}

		super.onResume();
	}

	/**
	 * True on the word practice mode page, which onResume leaves in place after a home press.
	 */
	private boolean isListening() {
		return !TextUtils.isEmpty(urlString) && urlString.contains("gotoWordPracticeModeH5.action");
	}
	/** 标题为默认标题或 about:blank 时返回 true */
	public boolean isErrorJs(){
		boolean isErrorJs=false;
		String string = title_textView.getText().toString();
		if ("网络学习空间".equals(string)||"口语训练平台".equals(string)||"about:blank".equals(string)) {
			isErrorJs=true;
		}
		return isErrorJs;
	}

	// 打开图片选择器
	private void openImageChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
	}

	/**
	 * 是否隐藏标题栏
	 */
	private boolean getishowTitleGone(String url) {
		isH5ShetingTitleGone = false;
		if (!TextUtils.isEmpty(url) && (url.contains("gotoMyClassScheduleH5.action")

				|| url.contains("gotoDeliveryInformationInput.action") || url.contains("gotoCollectShippingMsgCheck.action")
				|| url.contains("gotoCollectShippingSubmitSuccess.action") || url.contains("gotoUserCollectShippingRecord.action")
				|| url.contains("gotoShareGiftBag.action") || url.contains("/sharing/rules.html") || (urlString.contains("Chat.action") && urlString.contains("devicertype")))) {//分享规则


			isH5ShetingTitleGone = true;
		}

		return isH5ShetingTitleGone;
	}


	/**
	 * The recognizer is cancelled and destroyed first. The page is blanked, the home watcher
	 * stopped and the pending load timer cancelled, so no timeout message arrives after the screen
	 * is gone.
	 */
	@Override
	protected void onDestroy() {
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
		myWebView.loadUrl("about:blank");
		// 停止homekey的监听
		mHomeWatcher.stopWatch();
		EventBus.getDefault().unregister(this);

		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		if (myWebView != null) {
			// 禁止JS
			myWebView.getSettings().setJavaScriptEnabled(false);
		}

		EventBus.getDefault().unregister(this);
		if (wordModePopupWindow != null) {
			wordModePopupWindow.dismiss();
		}
	}

	/**
	 * Child 1 of the animator is the error panel, shown only while loadError is set, with the
	 * title bar forced visible. The close icon shows only when history exists, the page is not
	 * student info and isNeedisCanback is false.
	 */
	private void refreshActivity(){
		if(loadError){
			titlebar_layout.setVisibility(View.VISIBLE);
			networkAnim.setDisplayedChild(1);
		}else{
			networkAnim.setDisplayedChild(0);
		}
		
		if(myWebView.canGoBack()){//如果可以后退，则显示closeImageview
			if(urlString!=null&&urlString.contains("getStdInfoH5.action")){
				close_imgView.setVisibility(View.INVISIBLE);
			}else if(isNeedisCanback){
				close_imgView.setVisibility(View.INVISIBLE);
			}else{
				close_imgView.setVisibility(View.VISIBLE);
			}
		}else{
			close_imgView.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * The text depends on whether a connection exists. loadError stays set until the refresh
	 * button clears it, and meanwhile back and close skip page scripts.
	 */
	private void setErrorHint(){
		if (NetworkUtils.checkNetworkConnection(this)) {
			error_textView.setText(getResources().getString(R.string.error_network_tishi2));
		} else {
			error_textView.setText(getResources().getString(R.string.error_network_tishi1));
		}
		loadError=true;
		
	}

	/**
	 * Re-login prompt. Later closes the dialog and backs out. Get now logs in again off the main
	 * thread and stores the new token when result is 0, then rebuilds the URL and cookies and
	 * reloads. Any other code, including the -1 start value and -5 for no or unreadable reply,
	 * shows this dialog again.
	 */
	public void getTokenDialog(String content, final Activity act){
		dialog = new Dialog(act, R.style.dialog);
		dialog.setContentView(R.layout.follow_pracitce_dialog);
		ldms_btn = (Button) dialog
				.findViewById(R.id.ldms_btn);
		vip_btn = (Button) dialog
				.findViewById(R.id.vip_btn);
		tv_content = (TextView)dialog.findViewById(R.id.tv_content);
		tv_content.setText(content);
		ldms_btn.setText("稍后获取");
		vip_btn.setText("立即获取");
		ldms_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					dialog.dismiss();
				}catch(Exception e){}
				MyLog.e("WXT","类名===MyWebActivity===方法名===onClick: ==== 1848");
				MyWebActivity.this.myBack();
			}
		});
		
		vip_btn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				try{
					dialog.dismiss();
				}catch(Exception e){}
				
				ShowDialogUtil.showProress(act, "正在获取中");
				
				new AsyncTask<String, Void, Void>() {
					private int resultCode;
					private String serverUrl;
					@Override
					protected void onPreExecute() {
						super.onPreExecute();
						resultCode = -1;
					}

					@Override
					protected void onPostExecute(Void result) {
						super.onPostExecute(result);
						ShowDialogUtil.closeProgress();
						switch (resultCode) {
						case 0:
							initValue();
							if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)) {
								myWebView.loadUrl(urlString); //加载网页
							} else {
								setErrorHint();
								refreshActivity();
							}
							break;
						default:
							try {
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
							String actionString = "casUserLogin4Suzhou";
							deviceId = Commutil.getPushMessageCode(act);
							String phoneType = RomUtil.getPhoneType();
							List<String> actionParamsList = new ArrayList<String>();
							if (AccentZSharedPreferences.getSchoolUrl(act) == null) {
								serverUrl = "http://estore.school-portal.example/webinterface/webcall2.action";
							} else {
								serverUrl = AccentZSharedPreferences.getSchoolUrl(act) + "webinterface/webcall2.action";
							}
							// this server expects the plain password, all others its MD5 digest
							if(serverUrl.contains("//sz.school-portal.example/")){
								actionParamsList.add(AccentZSharedPreferences.getLoginName(act));
								actionParamsList.add(AccentZSharedPreferences.getLoginPwd(act));
							}else{
								actionParamsList.add(AccentZSharedPreferences.getLoginName(act));
								actionParamsList.add(MD5.getMessageDigestForString(AccentZSharedPreferences.getLoginPwd(act)));
							}
							
							actionParamsList.add(deviceId);
							actionParamsList.add(phoneType);
							MyRequestParams params1 = new MyRequestParams(act, actionString, actionParamsList);
							String base64Str = MyHttpUtils.getBase64StringByParams(params1);

							CommHttpClientUtil httpUtil = new CommHttpClientUtil();
							HashMap<String, String> postdata = new HashMap<String, String>();
							postdata.put("msg", base64Str);
							httpUtil.makeHTTPRequest(serverUrl, postdata, null,
									new CommHttpClientUtil.OnResponseReceivedListener() {

								@Override
								public void onResponseReceived(
										String response, int requestID) {
									if (response == null) {
										resultCode = -5;
									} else {
										LoginUser user = Commutil.useJsonReader(CommonUtil.getRealJson(response),
												LoginUser.class);
										if (user == null) {
											resultCode = -5;
										} else {
											resultCode = user.result;
											if (user.result == 0) {
												AccentZSharedPreferences.setToken(act, user.token);
												MyLog.e("wxtmywebToken","onResponseReceived: === token saved");
												AccentZSharedPreferences.setPushMessageCode(act, deviceId);
												MyLog.e("wxt","onResponseReceived: ====token saved");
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
		dialog.setCancelable(false);
		dialog.show();
	}
	
	/**
	 * Dispatches on the request codes this screen uses: 9 for photo recognition, 789 and
	 * START_READING_INFO for reload, SCAN_PEN for the pen code. Everything else goes to the
	 * Tencent SDK and the file chooser.
	 */
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+requestCode+"===="+resultCode);
		if (requestCode == 9) {
			// The photo screens report a recognised photo with result code 10; other results are
			// ignored.
			if (resultCode == 10) {
				String picContent = data.getStringExtra("picContent");
				String picUrl = data.getStringExtra("picUrl");
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+picContent);
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onActivityResult: ==="+picUrl);
				// quote the values so each one fits in a JS string literal
				String result = JSONObject.quote(picContent);
				String aieCodeStatus = data.getStringExtra("aiCodeStatus");
				String aieCode = data.getStringExtra("aiCode");
				MyLog.e("wxt", "onRecogResult:" + result);
				if (aieCodeStatus == null) {
					// JSONObject.quote turns each value into a JS string literal; String.valueOf
					// turns a null picUrl into the text null before quoting. The presence of
					// aiCodeStatus decides whether the page gets the two-argument or four-argument
					// form.
					String jsCode = String.format("getShaveContent2(%s, %s);", result, JSONObject.quote(String.valueOf(picUrl)));
					myWebView.loadUrl("javascript:" + jsCode);
				} else {
					String jsCode = String.format("getShaveContent3(%s, %s, %s, %s);", result,
							JSONObject.quote(String.valueOf(picUrl)),
							JSONObject.quote(String.valueOf(aieCode)),
							JSONObject.quote(aieCodeStatus));
					myWebView.loadUrl("javascript:" + jsCode);
				}
			}
		}
		else if(requestCode == 789||requestCode == RequestCodeConstants.START_READING_INFO){
			myWebView.reload();
		}
		else if(requestCode==RequestCodeConstants.SCAN_PEN){
			if(resultCode==RESULT_OK){
				Bundle bundle = data.getExtras();
				String btsCode = null;
				if (bundle != null) {
					btsCode = bundle.getString("result");
				}
				MyLog.e("wxt","onActivityResult: "+btsCode);
				if (btsCode != null) {
					// Only a successful scan with a result string reaches the page.
					myWebView.loadUrl("javascript:savePenCode(" + JSONObject.quote(btsCode) + ")");
				}
			}
		}
		else {
			Tencent.onActivityResultData(requestCode, resultCode, data, shareListener);
			//QQ 分享回调
			if (requestCode == 10100) {
				if (resultCode == 10103
						|| resultCode == 10104
						|| resultCode == 11103) {
					Tencent.handleResultData(data, shareListener);
				}
			}

			// Only a pending chooser is answered. A cancelled pick or missing data gives null, and
			// the callback is released afterwards so the page can open the chooser again.
			if(requestCode==10000&&(uploadMessage!=null||uploadMessageAboveL!=null)){
				Uri result = data == null || resultCode != RESULT_OK ? null : data.getData();					
				if(uploadMessageAboveL!=null){
					onActivityResultAboveL(requestCode, resultCode, data);
				}else if (uploadMessage != null) {					
					uploadMessage.onReceiveValue(result);
					uploadMessage = null;
				}				
			}
		}
	}

	/**
	 * A ClipData pick gives one Uri per item, but when a data string is also present it replaces
	 * them with a single Uri: three clip items plus a data string deliver one Uri. A cancel or
	 * empty intent delivers null.
	 */
	private void onActivityResultAboveL(int requestCode, int resultCode, Intent intent) {
		if (requestCode != 10000 || uploadMessageAboveL == null)
			return;
		Uri[] results = null;
		if (resultCode == Activity.RESULT_OK) {
			if (intent != null) { 
				String dataString = intent.getDataString();
				android.content.ClipData clipData = intent.getClipData();
				if (clipData != null) {
					results = new Uri[clipData.getItemCount()];
					for (int i = 0; i < clipData.getItemCount(); i++) {
						android.content.ClipData.Item item = clipData.getItemAt(i);
						results[i] = item.getUri();
					}
				}
				if (dataString != null)
					results = new Uri[]{Uri.parse(dataString)};
			}
		}		

		uploadMessageAboveL.onReceiveValue(results);
		uploadMessageAboveL = null;
	}
	
	/**
	 * 显示popupwindow联系客服
	 */
	private void showPopWindow(final View v){
		
		if(popupWindow==null){
			final List<String> strings = new ArrayList<String>();
			strings.add(getString(R.string.contactCustomer_telephone));
			 String is53Switch = AccentZSharedPreferences.get53Switch(getApplicationContext());
			 if ("0".equals(is53Switch)) {
				 strings.add(getString(R.string.contactCustomer_online));	
			}
			ListPopupWindowsAdapter listAdapter = new ListPopupWindowsAdapter(this, strings);
			View myView = getLayoutInflater().inflate(R.layout.list_popupwindow, null,false);
			ListView listView = (ListView)myView.findViewById(R.id.popupWindows_listView);
			listView.setAdapter(listAdapter);
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					String title = strings.get(position);
					if(getString(R.string.contactCustomer_online).equals(title)){
						Intent intentHelp = new Intent(MyWebActivity.this, MyWebActivity.class);
						intentHelp.putExtra("intent_url", "https://webchat-bj.clink.cn/chat.html?accessId=YOUR_ACCESS_ID&language=zh_CN");
						startActivity(intentHelp);
					}else if(getString(R.string.contactCustomer_telephone).equals(title)){
						//打电话
						try{
							Intent i2=new Intent( Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
							startActivity(i2);
						}catch(Exception e){}
					}
					 hidePopupWindow();
				}
			});

			popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
			popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			popupWindow.setOutsideTouchable(true);
			popupWindow.setFocusable(true);
			myView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					popupWindow.dismiss();
				}
			});
		}
		popupWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

	/**
	 * 隐藏popupwindow
	 */
	protected void hidePopupWindow() {
		if (popupWindow != null && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {

			}

			popupWindow = null;
		}
	}

	/**
	 * Posted to the UI thread because bridge methods call it. Confirm deletes the remembered chat
	 * audio using aIDialogueDeleteType and then leaves through sendMsgQuit; cancel only closes the
	 * dialog.
	 */
	private void showTipDialog(final String tip){
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				try {
					final Dialog dialog = new Dialog(MyWebActivity.this, R.style.dialog);
					dialog.setContentView(R.layout.layout_read_tip_dialog);
					TextView tv_content = (TextView) dialog.findViewById(R.id.tv_read_tip);
					tv_content.setText(tip);
					TextView tv_confirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
					tv_confirm.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
							deleteBucketOfKeyByChatAi(aIDialogueDeleteType);
							sendMsgQuit();
						}
					});
					TextView tv_cancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
					tv_cancel.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							dialog.dismiss();
						}
					});
					dialog.setCancelable(false);
					dialog.show();
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Close (type_close) finishes; anything else, an unset backType included, steps back through
	 * myBack.
	 */
	private void sendMsgQuit(){
		Message m = mHandler.obtainMessage();
		if ("type_close".equals(backType)){
			m.what = 201;
		}else {
			m.what = 200;
		}
		mHandler.sendMessage(m);
	}


	/**
	 * 跳转到配音详情页面
	 * @param json
	 */
	private void goToPeiy(String json){
		try {
			JSONObject jsonObject = new JSONObject(json);
			String id = jsonObject.optString("id");
			VoiceItem voiceItem = new VoiceItem();
			voiceItem.id=id;
			Intent intt = new Intent(this,UserVoiceActivity.class);
			intt.putExtra("data", voiceItem);
			startActivity(intt);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 跳转到配图说发布页面
	 * @param json
	 */
	private void goToPaitSaid(String json){
		Ppsitem ppsitem = gson.fromJson(json, Ppsitem.class);
		Intent intent = new Intent(this,PPSInfoActivity.class);
		Bundle bundle = new Bundle();
		bundle.putParcelable("ppsitem",ppsitem);
		intent.putExtras(bundle);
		intent.putExtra("type","delete");
		startActivity(intent);
	}
	/**
	 * One UserLog object is reused; each call overwrites its content and date and saves it again.
	 */
	private void saveUserLog(String content){
		if(userLog==null){
			userLog=new UserLog();
		}
		userLog.content=content;
		userLog.date= DateTimeUtils.getCurrentDate4();
		UserLogDBManage.getInstance(this).saveUserLog(userLog);
	}


	/**EventBus 中的方法*/

	public void onEventMainThread(EventBusMode event){
		if("renwuliebiao".equals(event.getType())||"xiayilianxi".equals(event.getType())||"enter_new_action".equals(event.getType())){
			MyLog.e("WXT", "类名===MyWebActivity===方法名===onEventMainThread: =="+event.getType()+"==webview本来的"+urlString);
			isNeedisCanback=true;
			urlString=event.getUrl();
			if(!TextUtils.isEmpty(urlString)){
				myWebView.loadUrl(urlString);
			}
		}else if("reload_web".equals(event.getType())){
			MyLog.e("WXT", "类名===MyWebActivity===方法名===onEventMainThread: ===本来url==="+urlString);
			myWebView.reload();
		}
	}


    /**
     * Built once and reused; the check marks are refreshed from selectedwordLearningMode on every
     * show. Normal mode only changes after the confirm dialog. Repeated mode calls
     * setUserLearningMode(1) on the page as soon as it is tapped and again on confirm, while the
     * native mode and saved preference change only on confirm.
     */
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


            View normal_mode_linLayout = contentView.findViewById(R.id.normal_mode_linLayout);
            View repeated_mode_linLayout = contentView.findViewById(R.id.repeated_mode_linLayout);
            normal_mode_linLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    wordModePopupWindow.dismiss();
                    isShwoWordModePopupWindow = false;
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
        View normal_mode_imgView = wordModePopupWindow.getContentView().findViewById(R.id.normal_mode_imgView);
        View repeated_mode_imgView = wordModePopupWindow.getContentView().findViewById(R.id.repeated_mode_imgView);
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
    /**
     * The popup is cached, but the click listener is rebuilt on every call so it uses the current
     * isAIE. Camera asks permission 258 for the AIE flow or 0x100, which is 256, otherwise; the
     * album opens the picker for one image with request 9. Every choice, cancel included,
     * dismisses the popup.
     */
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
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.tv_select_pic_cancel:
                        break;
                    case R.id.tv_select_pic_camera:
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
                mSelectPicPopup.dismiss();
            }
        };

        mSelectPicView.findViewById(R.id.tv_select_pic_camera).setOnClickListener(listener);
        mSelectPicView.findViewById(R.id.tv_select_pic_photo).setOnClickListener(listener);
        mSelectPicView.findViewById(R.id.tv_select_pic_cancel).setOnClickListener(listener);
        if (!mSelectPicPopup.isShowing()) {
            backgroundAlpha(0.5f);
            mSelectPicPopup.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM,0, 0);
        }

    }

    /**
     * First button asks the page to start its own photo flow through getTakephoto; second asks
     * camera permission 258 for the AIE photo screen. The dialog is built once and not cancelable,
     * so only its buttons close it.
     */
    private void showUploadPicModeDialog() {
        if (mUploadPicModeDialog == null) {
            mUploadPicModeDialog = new Dialog(this, R.style.dialog);
            mUploadPicModeView = View.inflate(this, R.layout.dialog_twobtn_p, null);
            mUploadPicModeDialog.setContentView(mUploadPicModeView,
                    new ViewGroup.LayoutParams(getResources().getDimensionPixelSize(R.dimen.dp_270), ViewGroup.LayoutParams.WRAP_CONTENT));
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

        mIatResults.put(sn, text);
        MyLog.e("wxt", sn + "====" + text);
        resultBuffer = new StringBuffer();
        for (String key : mIatResults.keySet()) {
            resultBuffer.append(mIatResults.get(key));
        }
        MyLog.e("wxt", "最后的===" + resultBuffer.toString());
    }

    /**
     * Clears earlier parameters first, then sets the cloud engine, result type, Mandarin for
     * zh_cn, 8000 ms silence limits at start and end, punctuation on, and a wav copy under the
     * app's msc files folder. Must run after the recognizer exists and before startListening.
     */
    public void setParam() {

        mIat.setParameter("params", null);
        mIat.setParameter("engine_type", mEngineType);

        mIat.setParameter("result_type", resultType);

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

        /**
         * kind 0 is leaving the review. Tester flag "0" goes straight to back handling; others get
         * a warning whose button asks the page to drop its unload guard. kind 1 is review
         * complete: the button starts dictation for the review task with this screen's reviewKind
         * and closes this screen. Other kinds do nothing.
         */
        @JavascriptInterface
        public void showReviewDialog(final int kind) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (kind == 0) {
                        if ("0".equals(AccentZSharedPreferences.getIsTester(context))){
                            onBackPressed();
                        }else {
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
                                            task.reviewkind = reviewKind;
                                            DanciUtil.gotoDication(task, MyWebActivity.this);
                                            finish();
                                        }
                                    }, null, 8, "");
                        }

                    }
                }
            });
        }

		/**
		 * kind 2 opens lessons in dictionary-pen mode. kind 1 saves the choice as a pen click and
		 * opens the two-minute screen with fromkinde 4. kind 3 clears the finished word package.
		 * Unreadable JSON shows the network-error toast.
		 */
		@JavascriptInterface
		public void goToWordRecognition(String json) {
			AutoModeInfo modeInfo = Commutil.useJsonReader(json, AutoModeInfo.class);
			if (modeInfo != null) {
				if (modeInfo.kind == 2) {
					startActivity(new Intent(MyWebActivity.this, LessonsActivity.class).putExtra("cidianpenmode", modeInfo));
				} else if (modeInfo.kind == 1) {
					modeInfo.clickType = AutoModeInfo.penClick;
					saveCibiaoInfo(modeInfo);
					Intent intent = new Intent(MyWebActivity.this, TowMinutuesHomeAcitivity.class);
					intent.putExtra("fromkinde", 4);
					startActivity(intent);
				} else if (modeInfo.kind == 3) {
					removeDanciInfo(modeInfo);
				}
			} else {
				sendmsg(102, getResources().getString(R.string.network_error));
			}
		}

		/**
		 * A value without @@ has no second part and throws on the bridge thread.
		 */
		@JavascriptInterface
		public void getClassNameAndId(String classesandId) {
			// format: className@@classId
			String[] split = classesandId.split("@@");
			AccentZSharedPreferences.setStringValue(context, "user_className ", split[0]);
			AccentZSharedPreferences.setClassId(context, split[1]);
		}

		@JavascriptInterface
		public void goTakephoto() {
			// The writing room goes through mHandler (800); other pages ask camera permission 256
			// directly. Both end in TakePhoteActivity on request 9.
			if (urlString != null && urlString.contains("gotoWriteRoomH5.action")) {
				mHandler.sendEmptyMessage(800);
			} else {
				requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 256);
			}
		}

		@JavascriptInterface
		public void backH5() {
			// The page confirms leaving; backType decides between back and close.
			sendMsgQuit();
		}

		@JavascriptInterface
		public void goToAutoSpace(String infoString) {
			// kind 1 opens the follow-along screen; kind 7 saves the selection and opens the
			// two-minute screen with fromkinde 1. Other kinds do nothing.
			AutoModeInfo modeInfo = gson.fromJson(infoString, AutoModeInfo.class);
			if (modeInfo.kind == 1) {
				Commutil.gotoFollowAct(modeInfo, MyWebActivity.this);
			} else if (modeInfo.kind == 7) {
				saveCibiaoInfo(modeInfo);
				Intent intent = new Intent(MyWebActivity.this, TowMinutuesHomeAcitivity.class);
				intent.putExtra("fromkinde", 1);
				startActivity(intent);
			}
		}

		@JavascriptInterface
		public void goToCourseTaskAct(String json){
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "goToCourseTaskAct: ===" + json);
			// Offline calls are dropped without notice. Types map to word homework (7),
			// follow-along (1), dictation (112), the pay centre (811), a pay dialog (812, 813), a
			// pay notice (814) and the word book (711, which also reloads on return). Dialogs go
			// through runOnUiThread because this runs on the bridge thread.
			if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)){
				final CouserTaskMode couserTaskMode = gson.fromJson(json, CouserTaskMode.class);
				if (couserTaskMode!=null) {
					int type = couserTaskMode.type;
					if (type ==7){
						Intent intent = new Intent();
						intent.putExtra("jumpFrom","jump_from_recognition_cs_kind");
						intent.putExtra("CouserTaskModeList", couserTaskMode);
						intent.setClass(MyWebActivity.this, WordDanciHomeWork.class);
						startActivity(intent);
					}else
					if (type ==1){
						DanciUtil.gotoFollow(couserTaskMode, MyWebActivity.this);

					}else if (type ==112){
						DanciUtil.gotoDication(couserTaskMode, MyWebActivity.this);

					}else if (type ==811){
						gotoTrainingPayCenter(couserTaskMode);
					}else if (type ==812 || type ==813 ){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showTrainingPayDialog(couserTaskMode);
							}
						});
					}else if (type ==814 ){
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								showTrainingPayTSDialog();
							}
						});
					}
					else if(type==711){
						isReloadlist=true;
						startActivity(new Intent(MyWebActivity.this, NotepadWordActivityT.class));
					}


				}else {
					// An unreadable task shows the network toast through code 101.
					Message message = mHandler.obtainMessage(101);
					mHandler.sendMessage(message);
				}
			}
		}
		@JavascriptInterface
		public void goToDectedWord(String json){
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "goToDectedWord: ====" + json);
			// Passes the parsed detect task straight on, including null when parsing gives
			// nothing.
			DetectMode couserTaskMode = gson.fromJson(json, DetectMode.class);
			Commutil.gotoDetectAct(MyWebActivity.this, couserTaskMode);
		}

		@JavascriptInterface
		public void changeClass(){
			Commutil.isJoinClassOrPay(MyWebActivity.this);
		}



		/**
		 * Opens the two-minute screen in review mode (fromkinde 3).
		 */
		@JavascriptInterface
		public void goreviewWord(){
			Intent intent = new Intent(context, TowMinutuesHomeAcitivity.class);
			intent.putExtra("fromkinde",3);
			startActivity(intent);
		}

		/**
		 * isNum 0 means the page accepts leaving: backType picks 200 (back) or 201 (close), and
		 * for any other backType the message goes out with what 0, which mHandler ignores. A
		 * nonzero value on director pages asks the user first. backType is set before the page is
		 * asked, by onBackPressed or the close button.
		 */
		@JavascriptInterface
		public void showInfoFromBefore(int isNum) {
			if (isNum == 0) {
				Message m = mHandler.obtainMessage();
				if (backType.equals(TYPE_BACK)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
				}
				else if (backType.equals(TYPE_CLOSE)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
				}
				mHandler.sendMessage(m);
			} else if (urlString != null && urlString.contains("gotoDirectorCreation.action")) {
				showTipDialog("是否放弃台词编辑");
			}else if (urlString != null && urlString.contains("gotoDirectorCreativeRoom.action")) {
				showTipDialog("是否放弃本次创作");
			}
		}
		@JavascriptInterface
		public void onGetSharePicForWx(String picUrl) {
			// Passes the picture URL to the wx share helper.
			WxPayInstance  instance = new WxPayInstance(MyWebActivity.this);
			instance.shareImg2weixin(picUrl);
		}
		@JavascriptInterface
		public void onGetShareModel(String shareModel) {
			MyLog.e("wxt", "shareModel:"+shareModel);
			// Stored in model, since MSG_SHARE reads the field rather than msg.obj.
			model = shareModel;
			Message m = mHandler.obtainMessage();
			m.what= 212;
			m.obj=shareModel;
			mHandler.sendMessage(m);

		}
		@JavascriptInterface
		public void onGetShareModelForKind(String shareModel) {
			MyLog.e("wxt", "shareModel:"+shareModel);
			model = shareModel;
			Message m = mHandler.obtainMessage();
			m.what= 212;
			m.obj=shareModel;
			mHandler.sendMessage(m);

		}


		@JavascriptInterface
		public void getListTextModel(String tab) {
			MyLog.e("wxt", "tab:"+tab);
			// Tab X gives the heading 分享X至.
			openShare("分享"+tab+"至");
		}

		@JavascriptInterface
		public void share() {
			openShare("分享至");
		}

		@JavascriptInterface
		public void onclickType(int type,String json) {
			// Routes page taps: 1 practice list (homework cleared, dictation flag off), 2 voice
			// detail, 3 picture-talk detail, 4 dubbing, 5 my dubbing records, 6 picture-talk home,
			// 7 my picture-talk. Other types do nothing.
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "onclickType: ===" + type + "====" + json);

			if (type == 2) {
				goToPeiy(json);
			} else if (type ==1) {
				Intent intent=new Intent(MyWebActivity.this,AllActivity.class);
				intent.putExtra("adutions", AccentZSharedPreferences.getAudionsShutle(MyWebActivity.this));
				((AccentZApplication)getApplicationContext()).setHomeWorks(null);
				AccentZSharedPreferences.setisTingxie(MyWebActivity.this, false);
				startActivity(intent);
			}
			else if (type ==3) {
				goToPaitSaid(json);

			}
			else if (type == 4) {
				startActivity(new Intent(MyWebActivity.this, DubbingActivity.class));

			}
			else if (type == 5) {
				Intent myrecord = new Intent(MyWebActivity.this, CoRecordActivity.class);
				myrecord.putExtra("dubbingRecordType", "MyDubbingRecord");
				startActivity(myrecord);

			}
			else if (type == 6) {
				startActivity(new Intent(MyWebActivity.this, PPSHomeAcitityNew.class));
			}
			else if (type == 7) {
				startActivity(new Intent(MyWebActivity.this, MyPPSActivity.class));
			}


		}
		@JavascriptInterface
		public void closeAI() {

			// The study-plan page reports success to its caller before the close message finishes
			// this screen.
			if (urlString != null && urlString.contains("phoneStudyPlanH5.action")) {
				setResult(RESULT_OK);
			}

			Message m = mHandler.obtainMessage();
			m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void setTitle(final String title) {
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					title_textView.setText(title);
				}
			});
			// Every title except the essay-correction one hides the right controls (1); that one
			// shows the photo-recognition entry instead (213). The title itself is always set on
			// the UI thread.
			if (!title.equals(getResources().getString(R.string.zuowen_pigai))) {
				Message message = mHandler.obtainMessage();
				message.what = 1;
				mHandler.sendMessage(message);
			} else {
				Message message = mHandler.obtainMessage();
				message.what = 213;
				mHandler.sendMessage(message);
			}
		}

		@JavascriptInterface
		public void hideRightText() {
			Message message = mHandler.obtainMessage();
			message.what = 1;
			mHandler.sendMessage(message);
		}


		@JavascriptInterface
		public void exitAI(String status) {
			// "1" leaves at once by backType and deletes the chat audio. "2" asks first but
			// deletes the audio now. "0" only asks. Other values are ignored.
			if ("1".equals(status)) {
				Message m = mHandler.obtainMessage();

				if (TYPE_BACK.equals(backType)) {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
				} else {
					m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE_2;
				}

				mHandler.sendMessage(m);
				deleteBucketOfKeyByChatAi(aIDialogueDeleteType);
			}else if ("2".equals(status)){
				showTipDialog("退出将不保存此次作业");
				deleteBucketOfKeyByChatAi(aIDialogueDeleteType);

			}else if ("0".equals(status)){
				showTipDialog("返回将放弃此次对话，是否确定");
			}
		}

		@JavascriptInterface
		public void startRecord() {
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "startRecord: ===");
			Message m = mHandler.obtainMessage();
			// 204 equals MSG_STAT_RECORD, so mHandler checks the microphone permission and starts
			// the recognizer; stopRecord's 203 stops it and reports problems.
			m.what = HANDLER_START_CHAT_RECORD;
			mHandler.sendMessage(m);
		}

		@JavascriptInterface
		public void stopRecord() {
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "stopRecord: ===");
			Message m = mHandler.obtainMessage();
			m.what = HANDLER_STOP_CHAT_RECORD;
			mHandler.sendMessage(m);
		}
		@JavascriptInterface
		public void openZhumu(final long tab) {
			MyLog.e("wxt", "tab:"+tab);
			MyLog.e("WXT","类名===" + JsInterface.class.getSimpleName() + "===方法名===" + "openZhumu: ===" + "瞩目会议号===" + tab);
			// Copies the meeting number to the clipboard and opens the meeting app by its URL
			// scheme. If no app handles the scheme, a dialog asks the user to install it.
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					ClipboardManager clip = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
					clip.setText(tab+""); // 复制
					ToastUtils.show(MyWebActivity.this,"会议号："+tab+" 已复制");
					try {
						Intent intent = new Intent();
						intent.setData(Uri.parse("zhumu://"));
						startActivity(intent);
					}catch (ActivityNotFoundException e) {
						e.printStackTrace();
						ShowDialogUtil.showDialog(MyWebActivity.this,"请到应用市场下载瞩目!");
					}
				}
			});
		}

		@JavascriptInterface
		public void goToReading(){

			Intent test  = new Intent(MyWebActivity.this, TestActivity.class);
			test.putExtra("showreadtest", true);
			// Marked so the page reloads when the reading test closes.
			isReloadlist=true;
			startActivity(test);
		}
		@JavascriptInterface
		public void goback(){
			Message m = mHandler.obtainMessage();
			// 200 steps back in history or finishes, like MSG_PAGE_BACK.
			m.what = HANDLER_TYPE_LEAVE_CHAT_RECORD_MODE;
			mHandler.sendMessage(m);
			
		}

		@JavascriptInterface
		public void showTips(int switchValue){
			MyLog.d(getClass().getName(),"showTips() called with: switchValue = [" + switchValue + "]");
			Message m = mHandler.obtainMessage();
			// 700 is MSG_WORD_LEARNING_MODE_SWITCH, with the mode in arg1.
			m.what=700;
			m.arg1=switchValue;
			mHandler.sendMessage(m);
			
		}
		
		
		
		@JavascriptInterface
		public void wordLearningMode(int mode){
			MyLog.d(getClass().getName(),"wordLearningMode() called with: mode = [" + mode + "]");
		
				// Records the page's current mode so the popup marks the right option; it also
				// persists it.
				selectedwordLearningMode = mode;
				AccentZSharedPreferences.setIntValue(MyWebActivity.this,"WORD_LEARNING_MODE",mode);
		}
		
		@JavascriptInterface
		public void showDialog(String message){
			Message m = mHandler.obtainMessage();
			// 220 shows the study-plan dialog whose button returns RESULT_OK.
			m.what=220;
			m.obj = message;
			mHandler.sendMessage(m);
			
		}

		@JavascriptInterface
		public void showInfoFromJs(String msg) {
			saveDatabastScore(msg);
		}
		@JavascriptInterface
		public void goPhonicsact(String phonebookid, String phoneBookname) {
			// An empty book id means offline content is missing; a toast is shown and nothing
			// opens.
			if (TextUtils.isEmpty(phonebookid)) {
				sendmsg(102, getResources().getString(R.string.yinbiao_gendu_offline));
			} else {
				Commutil.gotoFollowLessonAct(phonebookid, phoneBookname, MyWebActivity.this, 1);
			}
		}

		@JavascriptInterface
		public void gotoFollowExercise(String lessonId, String lessonName, String bookId, String bookName, int type) {
			// IDs must be numeric; an empty one shows a toast, and non-numeric text throws in
			// parseLong. On success the follow-along screen opens and this one closes.
			if (TextUtils.isEmpty(lessonId) || TextUtils.isEmpty(bookId)) {
				sendmsg(102, getResources().getString(R.string.no_lesson_tishi));
				return;
			}
			AutoModeInfo modeInfo = new AutoModeInfo();
			modeInfo.kind = 10;
			modeInfo.bookName = bookName;
			modeInfo.lessonName = lessonName;
			modeInfo.lessonId = Long.parseLong(lessonId);
			modeInfo.bookId = Long.parseLong(bookId);
			modeInfo.lessonIsWord = 1;
			modeInfo.isFree = 1;
			modeInfo.clickType = type;
			Commutil.gotoFollowAct(modeInfo, MyWebActivity.this);
			finish();
		}

		/**
		 * 1 deletes all remembered audio, other values keep the newest.
		 */
		@JavascriptInterface
		public void deletRecordSound(int type){

			deleteBucketOfKeyByChatAi(type);

		}
		@JavascriptInterface
		public void ClickType(int type) {
			sombolAndSpellType = type;
			MyLog.e("wxt", "sombolAndSpellType==="+sombolAndSpellType );
		}

		@JavascriptInterface
		public void openReadingDetail(String s) {
			Intent intent=new Intent(MyWebActivity.this,AfterReadingActivity.class);
			intent.putExtra("homeworkId",s);
			// Returning from reading detail reloads this page in onActivityResult.
			startActivityForResult(intent,RequestCodeConstants.START_READING_INFO);
		}

		@JavascriptInterface
		public void gotoTest(String examBookId, String examBookName) {
			// An empty exam book id shows a toast and nothing opens.
			if (TextUtils.isEmpty(examBookId)) {
				sendmsg(102, getResources().getString(R.string.no_lesson_tishi));
				return;
			}

			Intent intent = new Intent(MyWebActivity.this, TestDownLoadActivity.class);
			ExamBook examBook = new ExamBook(examBookId, examBookName, "1");
			intent.putExtra("exam_book", examBook);
			intent.putExtra("type_exam", "2");
			intent.putExtra("type_free", 1);
			startActivity(intent);
		}

		@JavascriptInterface
		public void goHolidayRead(String json) {
			gotoHilday(3, json);
		}

		@JavascriptInterface
		public void goHolidayListen(String json) {
			gotoHilday(4, json);
		}

		@JavascriptInterface
		public void goHolidayW2m() {
			gotoHilday(5, "");
		}
		@JavascriptInterface
		public void startSanningPen() {
			// Permission code 257 opens the QR scanner; its result goes to savePenCode.
			requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 257);
		}

		@JavascriptInterface
		public void goodSentenceDownload(String url){

			// Hands the URL to whatever app handles VIEW; no handler is checked here.
			Intent intent = new Intent();
			intent.setAction("android.intent.action.VIEW");
			Uri content_url = Uri.parse(url);
			intent.setData(content_url);
			startActivity(intent);
		}


		@JavascriptInterface
		public void sendLongReadingNote(String json) {
			try {
				// Each array item is id###sentence. The list goes back to the caller with
				// RESULT_OK and this screen closes. Any bad item stops the whole call and leaves
				// the screen open.
				JSONArray ja=new JSONArray(json);


				ArrayList<GoldSentence> sentences=new ArrayList<>();
				for (int  i=0;i<ja.length();i++){
					GoldSentence sentence=new GoldSentence();
					// each entry: sentenceId###sentence
					String[] split = ((String)ja.get(i)).split("###");
					sentence.sentenceId=split[0];
					sentence.sentence=  split[1];
					sentences.add(sentence);
				}

				Intent intent=new Intent();
				intent.putExtra("chooseids",sentences);
				setResult(RESULT_OK,intent);
				finish();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@JavascriptInterface
		public void sendLongReadingId(int homeworkId) {
			Intent intent = new Intent(MyWebActivity.this, AfterReadingActivity.class);
			// The numeric id is sent as text, matching openReadingDetail's extra.
			intent.putExtra("homeworkId", String.valueOf( homeworkId));
			startActivity(intent);
		}

		@JavascriptInterface
		public void gotoReportItem(String mAssessmentId) {

			Intent intent=new Intent();

			// Opens the vocabulary test report for the given id.
			intent.putExtra("reportId",""+mAssessmentId);
			intent.setClass(MyWebActivity.this, VocabularyTestReportAcitivity.class);
			startActivity(intent);


		}


    }

    public class MyWebViewClient extends WebViewClient {


        /**
         * Older error callback. It only sets the hint and loadError; onPageFinished then calls
         * refreshActivity, which shows the error panel.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode,
                                    String description, String failingUrl) {
            System.out.println("onReceivedError");
            setErrorHint();
        }

        /**
         * false keeps every link inside this WebView, so onPageStarted sees each navigation.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

        /**
         * Sets the title (and shows the title bar unless the page hides it), starts chat playback,
         * cancels the load timer so no timeout fires, and updates the error panel and close icon.
         */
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
                    isH5ShetingTitleGone = getishowTitleGone(url);
            if (!isH5ShetingTitleGone){
                titlebar_layout.setVisibility(View.VISIBLE);
                title_textView.setText(htmlTitle);
                chatBack_iv.setVisibility(View.GONE);
            }else{
                title_textView.setText(htmlTitle);
            }

            if (url.contains("Chat.action")){
                myWebView.loadUrl("javascript:playForphone()");

            }
            if (timer != null)
            {
                timer.cancel();
                timer.purge();
            }
            refreshActivity();


        }

        /**
         * Keeps urlString equal to the page being loaded; title-bar setup, back routing and
         * onResume all read it. Also arms a 30 s timer that posts MSG_PAGE_TIMEOUT, after
         * cancelling any earlier one so only the newest load is timed.
         */
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {

            MyLog.e("WXT","类名===MyWebViewClient===方法名===onPageStarted: ==="+url);
            MyLog.e("WXT","类名===MyWebViewClient===方法名===type: ==="+sombolAndSpellType);
            urlString = url;
            setTitleBarRightView(urlString);

            isH5ShetingTitleGone =  getishowTitleGone(url);
            if (urlString != null && urlString.contains("getStdInfoH5.action")){
                close_imgView.setVisibility(View.INVISIBLE);
            }else if (isH5ShetingTitleGone){
                titlebar_layout.setVisibility(View.GONE);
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
                    timer.cancel();
                    timer.purge();

                }
            };
            if (timer != null)
            {
                timer.cancel();
            }
            timer = new Timer();
            timer.schedule(tt, timeout);

        }

        /**
         * Watches GetResponse.action requests to delete chat audio on the server, then blocks ad
         * URLs by returning an empty response. Other URLs go to the default handler, which leaves
         * the request to the WebView. An empty URL also gets an empty response.
         */
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {

            WebResourceResponse response = null;
            if (!TextUtils.isEmpty(url)) {
                if (url.contains("GetResponse.action")) {
                    int type=1;
                    if (url.contains("audioPath")){
                        // Only the first query parameter whose text contains audioPath decides.
                        // For "GetResponse.action?uid=5&audioPath=a.wav&x=1", para is
                        // "uid=5&audioPath=a.wav&x=1", the loop stops at "audioPath=a.wav" and type
                        // becomes 0. "audioPath=" or a bare "audioPath" gives type = 1.
                        String para = url.substring(url.indexOf("GetResponse.action?") + "GetResponse.action?".length());
                        String[] temps = para.split("&");
                        for (String temp : temps) {
                            if (temp.contains("audioPath")) {
                                if (temp.equals("audioPath=") || temp.equals("audioPath")) {
                                    type=1;
                                }else {
                                    type=0;
                                }
                                break;
                            }
                        }
                    }

                    deleteBucketOfKeyByChatAi(type);
                }

                String lowerUrl = url.toLowerCase();
                //检测广告关键字 决定是否拦截并替换为空广告
                if (ADFilterTool.hasAd(MyWebActivity.this, lowerUrl)) {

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

    /**
     * Drives the progress bar and title and gives the page a file chooser.
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // The bar hides at 100% and shows the current percent below that.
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
            // These default titles mean the server did not recognise the login, so the re-login
            // prompt is shown.
            if ("网络学习空间".equals(title)|| "口语训练平台".equals(title) ){
                try {
                    getTokenDialog("个人信息获取失败，请尝试重新获取个人信息。",MyWebActivity.this);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }

        }

        /**
         * The openFileChooser overloads are matched by name on older WebViews; each saves the
         * single-Uri callback and opens the image chooser.
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            uploadMessage = uploadMsg;
            // 打开图片选择器
            openImageChooserActivity();

        }

        public void openFileChooser(ValueCallback uploadMsg, String acceptType) {
            uploadMessage = (ValueCallback<Uri>) uploadMsg;
            // 打开图片选择器
            openImageChooserActivity();
        }

        public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
            uploadMessage = uploadFile;
            openImageChooserActivity();
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            uploadMessageAboveL = filePathCallback;
            openImageChooserActivity();
            // Returning true tells the WebView that this activity will answer filePathCallback,
            // which onActivityResultAboveL does.
            return true;
        }
    }

}
