package com.raltadex.im;
import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ViewAnimator;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.model.WebShareModel;
import com.raltadex.accentz2.util.QQShareListener;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.test.HomeWatcher;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.lidroid.xutils.http.HttpHandler;
import com.neovisionaries.ws.client.WebSocket;
import com.neovisionaries.ws.client.WebSocketFactory;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Timer;
import java.util.concurrent.CountDownLatch;
import net.sourceforge.simcpux.MyLog;

/**
 * Web page host that also drives short-audio speech recognition for the page. Recognition state
 * lives in aiState and is reported back through sendMsgForAi or onRecogResult.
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
	private HttpHandler<String> sendYYSBHandler;
	private LinearLayout webview_botom;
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
	private boolean hasDialoga;
	private boolean hasDialoga1;
	private boolean hasDialoga2;
	private String[] languageEntries;
	private String[] languageValues;
	private int aIDialogueDeleteType;
	private int shareType;
	private int sombolAndSpellType;
	private Timer timer;
	private CountDownLatch recieveLatch;
	private StringBuffer resultBuffer;
	String book_name;
	String lesson_name;
	WebSocketFactory factory;
	WebSocket ws;
	public boolean isHome = false;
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
	 * 30 seconds, in milliseconds (30 * 1000 = 30000).
	 */
	private long timeout = 30 * 1000;
	/** 联系客服 */
	protected ImageView contactCustomer_imgView;
	/** 右边按钮 */
	protected Button ldms_btn;
	private ValueCallback<Uri> uploadMessage;
	private ValueCallback<Uri[]> uploadMessageAboveL;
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
	private static final int MSG_PAGE_TIMEOUT = 100;
	private static final int MSG_PAGE_NOCONTION = 101;
	private static final int MSG_PAGE_TOAST = 102;
	private static final int MSG_PAGE_BACK = 200;
	private static final int MSG_PAGE_CLOSE = 201;
	private static final int MSG_PAGE_js_forreview = 202;
	private static final String js_for_review = "jsreview";
	/** 更多 */
	private static final int MSG_SHOW_SHARE_POPUP = 210;
	private static final int MSG_CLOSE_SHARE_POPUP = 211;
	private static final int MSG_SHARE = 212;
	private static final int SHOW_RIGHT = 213;
	private QQShareListener shareListener = new QQShareListener(this);
	/** 分享的内容 */
	String model = "";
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
	boolean isShwoWordModePopupWindow = false;
	private static final int MSG_STAT_RECORD = 204;
	private static final int MSG_STOP_RECORD = 203;
	private ArrayList<String> sendAudioPaths = new ArrayList<String>();
	private static final int MSG_WEB_ZOOM = 600;
	private static final int MSG_SHOW_SELECT_PIC_POPUP = 800;
	private static final int MSG_SHOW_DIALOG_STUDY_PLAN = 220;
	public static final int WORD_LEARNING_MODE_REPEATED = 1;
	public static final int WORD_LEARNING_MODE_NORMAL = 0;
	private final int netWorkerror=3;
	private final int othererror=2;
	private final int noPresmion=4;
	private final int ok=0;
	private int aiState=0;
	private boolean isNeedisCanback=false;
	private boolean show_botom=false;
	private PopupWindow mSelectPicPopup;
	private boolean isH5ShetingTitleGone=false;
	// 短音频识别
	private SpeechRecognizer mIat;
	/**
	 * The map keeps partial results in the order they arrived.
	 */
	private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
	private String mEngineType = "cloud";
	private String language = "zh_cn";
	private RecorderUtil recorder;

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
		// Speech support is set up only for the AI chat pages matched here. A failure is swallowed
		// so the page still loads. The literal-first equals also handles a missing extra.
		if (("Chat.action?from=h5").equals(getIntent().getStringExtra("intent_content")) || stringExtral != null && stringExtral.contains("gotoAIStudentH5.action") || stringExtral != null && stringExtral.contains("Chat.action?workFrom=null&from=h5&ver=v2&hwId=")) {
			MyLog.e("webview", "ai对话 baiduRecogUtil create");
			try {
				AccentZApplication.initializeMsc(this);
			} catch (Exception e) {
			}
		}
		// The page loads only when a connection is present. Otherwise the error view is shown at
		// once.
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

	private void seeTheHome() {
		mHomeWatcher = new HomeWatcher(this);
		mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
			@Override
			public void onHomePressed() {
				isHome = true;
				String stringExtral = getIntent().getStringExtra("intent_content");
				// On Home, the page is locked or its audio paused, depending on which page is
				// open. The write-room page gets no call.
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

	private static final int MSG_WORD_LEARNING_MODE_SWITCH = 700;
	/** 选择的单词学习模式,主要用于记录次数 */
	public int selectedwordLearningMode = WORD_LEARNING_MODE_NORMAL;
	private int selectedNum;
	private String resultType = "json";
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
			MyLog.e("wxt", "开始说话");
		}

		@Override
		public void onError(SpeechError error) {
			MyLog.e("wxt", "onError " + error.getPlainDescription(true));
			// The error code is set only for the duration of the report and then returns to ok. A
			// later MSG_STOP_RECORD therefore does not send the same error code 2 a second time.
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
					// The final text goes out with code 0 and a "#No" suffix. The buffer is then
					// dropped and the partial results cleared, so the next session starts from
					// nothing.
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
     * Holds the return code of the most recent startListening call.
     */
    int ret = 0; // 函数调用返回值
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// Hides all three right-side title bar controls.
			case 1:
				ibShare.setVisibility(View.GONE);
				contactCustomer_imgView.setVisibility(View.GONE);
				more_textView.setVisibility(View.GONE);
				break;
			case MSG_PAGE_TOAST:
				String tmsg = (String) msg.obj;
				ToastUtils.show(MyWebActivity.this, tmsg);
				break;
			case MSG_PAGE_TIMEOUT:
				// A page that reached 100 percent keeps its content. Only a load still in progress
				// is stopped and replaced by the error view.
				if (myWebView != null && myWebView.getProgress() < 100) {
					myWebView.stopLoading();
					setErrorHint();
					refreshActivity();
				}
				break;
			case MSG_PAGE_NOCONTION:
				ToastUtils.show(MyWebActivity.this, getResources().getString(R.string.network_anomalies));
				break;
			case MSG_PAGE_BACK:
				MyLog.e("WXT", "类名===MyWebActivity===方法名===onClick: ===370");
				myBack();
				break;
			case MSG_PAGE_CLOSE:
				finish();
				break;
			case MSG_PAGE_js_forreview:
				String msg2 = (String) msg.obj;
				// Only the exact "jsreview" token asks the page to drop its before-unload handler.
				if (js_for_review.equals(msg2)) {
					myWebView.loadUrl("javascript:closeBeforeunload()");
				}
				break;

			case MSG_STOP_RECORD:
				saveUserLog("语音识别：停止录音，开始识别");
				if (mIat != null) {
					mIat.stopListening();
				}
				// Stopping settles whatever the start or the listener left behind. A missing
				// permission sends "4#" to the page and requests RECORD_AUDIO with code 272. A
				// flagged error sends code 2. Either way aiState ends at ok.
				if (aiState == noPresmion) {
					MyWebActivity.this.onRecogResult("4#");
					requestPermission(MyWebActivity.this, Manifest.permission.RECORD_AUDIO, 272, "为了使用语音输入功能，我们需要申请麦克风权限来录音和识别语音内容。是否允许？");
				} else if (aiState == othererror) {
					sendMsgForAi(2, "");
				}
				aiState=ok;
				break;
			case MSG_STAT_RECORD:
				MyLog.e("wxt","请求录音");
				// Without the microphone permission no recognizer is created. aiState stays at
				// noPresmion until MSG_STOP_RECORD reads it and asks for the permission.
				if (!checkPermission(MyWebActivity.this, Manifest.permission.RECORD_AUDIO)) {
					aiState = noPresmion;
					break;
				}
				saveUserLog("语音识别：开始录音");
				// A new recognizer is created for every start. If creation fails, the handler
				// returns before setParam and startListening.
				mIat = SpeechRecognizer.createRecognizer(MyWebActivity.this, mInitListener);
				if(mIat==null){
					MyLog.e("wxt", "创建对象失败，请确认 libmsc.so 放置正确，且有调用 createUtility 进行初始化");
					return;
				}
				setParam();
				ret = mIat.startListening(mRecognizerListener);
					// A nonzero start code is only logged, and aiState is left unchanged.
					if (ret != 0) {
						MyLog.e("wxt", "听写失败,错误码：" + ret + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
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
			case MSG_SHARE:
				WebShareModel webShareModel = gson.fromJson(model, WebShareModel.class);
				gotoShare(webShareModel);
				break;
			case MSG_SHOW_DIALOG_STUDY_PLAN:
				String message = (String) msg.obj;
				// The dialog cannot be cancelled, so the activity ends with RESULT_OK only through
				// its button.
				AlertDialog aDialog = new AlertDialog.Builder(MyWebActivity.this, android.R.style.Theme_Holo_Light_Dialog_NoActionBar_MinWidth).setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						setResult(RESULT_OK);
						finish();
					}
				}).setCancelable(false).create();
				// A color of 0 is fully transparent, so the window frame behind the dialog body
				// does not show.
				aDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
				aDialog.show();
				break;
			case MSG_WEB_ZOOM:
				String type = (String) msg.obj;
				// "0" turns zoom on. Any other value, including null, turns it off.
				enableZoom("0".equals(type) ? true : false);
				break;
			case MSG_SHOW_SELECT_PIC_POPUP:
				requestPermission(MyWebActivity.this, Manifest.permission.CAMERA, 256);
				break;
				// Both codes carry a recognition result string that is passed on unchanged.
				case 300:
				case 301:
					String result=(String) msg.obj;
					onRecogResult(result);
					break;
			case MSG_WORD_LEARNING_MODE_SWITCH:
				int mode = msg.arg1;
				MyLog.e(getClass().getName(), "handleMessage: mode=" + mode);
				switch (mode) {
				// Normal mode hides the right-side controls. Repeated mode shows the mode-switch
				// text instead.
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
							// The popup is treated as open if either it reports showing or the
							// flag says so. In that case a click closes it; otherwise the click
							// opens it.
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
	private InitListener mInitListener = new InitListener() {
		@Override
		public void onInit(int code) {
			MyLog.e("wxt","SpeechRecognizer init() code = " + code);
			// An init failure is only logged and does not stop a later startListening.
			if (code != ErrorCode.SUCCESS) {
				MyLog.e("wxt","初始化失败，错误码：" + code + ",请点击网址https://www.xfyun.cn/document/error-code查询解决方案");
			}
		}
	};

	AlertDialog alertDialog=null;
}
