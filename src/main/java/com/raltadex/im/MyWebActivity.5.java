package com.raltadex.im;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.velranex.TTApplication;
import com.raltadex.test.HomeWatcher;
import com.iflytek.cloud.SpeechRecognizer;

import de.greenrobot.event.EventBus;
import java.util.ArrayList;
import java.util.Timer;
import net.sourceforge.simcpux.MyLog;

public class MyWebActivity extends AccentZBaseActivity {

 
	
	 /**
	  * Public so another component can set it. onResume consumes it and resets it to false.
	  */
	 public boolean isHome = false;
	 String book_name;
	 /**
	  * When set, the next plain resume reloads the page once.
	  */
	 boolean isReloadlist = false;

	 private boolean isNeedisCanback;
	

    private HomeWatcher mHomeWatcher;


	protected void initValue() {
		
        String webdistrict = AccentZSharedPreferences.getSchoolUrl(this);
        String domain = AccentZSharedPreferences.getDomain(this);
        String intent_content = getIntent().getStringExtra("intent_content");
		// Every flag defaults to false or 0 when the extra is absent.
		isNeedisCanback = getIntent().getBooleanExtra("isNeedisCanback", false);
		show_botom = getIntent().getBooleanExtra("intent_show_botom", false);
		reviewKind = getIntent().getIntExtra("review_into", 0);

		
		MyLog.e("wxt", "initValue: ====");
		// Branches are tested top to bottom and the first match wins. Exact matches placed early
		// take precedence over the broader contains() checks further down, e.g.
		// "Chat.action?from=h5" before any Chat.action and "intent_content_schoolList" before its
		// contains() form.
		if ("intent_content_mySpace".equals(getIntent().getStringExtra("intent_content"))) {
			// 加载我的个人中心页面或我关注的人的个人中心页面
			urlString = webdistrict + domain + "/saveVisitor4H5.action";
			String clientVersion = String.valueOf(TTApplication.getInstance().getAppVersionCode());
			// The medals cookie is "42_" plus the app version code, e.g. version code 250 gives
			// "42_250". It uses the same prefix as the AppId cookie.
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
			// intent_content is appended verbatim, so any query string it carries, such as a
			// homeworkId, reaches the server unchanged.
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
			// This Chat entry passes ver and code in the query string and sends only the basic
			// cookie set.
			urlString = webdistrict + domain + "/Chat.action?from=h5"
					+ "&ver=v2&code=" + clientVersion;

			setToken2Cookie(webdistrict);
		} else if ("chatHelp.action".equals(getIntent().getStringExtra(
				"intent_content"))) {//点击用户帮助按钮
			// The help page is loaded with no cookies set here.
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

			// userId and domain are added to the query string as well as being sent in cookies.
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
			// With no intent_content, the caller's intent_url is used as given and no cookies are
			// set here.
			urlString = getIntent().getStringExtra("intent_url");
			
		}
		MyLog.e("WXT", "类名===MyWebActivity===方法名===initValue: =="+urlString);
	}

	private int getVoiceSwitch() {
		// Returns 1 only when voice notices are enabled and the page is not a Chat page, so Chat
		// pages always get voicePromptSwitch=0. urlString is read only when the notice setting is
		// on, so every setToken2Cookie overload must run after urlString is assigned.
		return AccentZSharedPreferences.isPlayVoiceNotice(this)&&!urlString.contains("Chat.action") ? 1 : 0;
	}

	protected void setToken2Cookie(String webdistrict) {
		// createInstance must come before CookieSyncManager.getInstance(), which throws
		// IllegalStateException otherwise. Cookies are keyed to webdistrict alone, while the page
		// itself loads from webdistrict + domain + path.
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setAcceptCookie(true);
		cookieManager.setCookie(webdistrict, String.format("authToken=%s", AccentZSharedPreferences.getToken(this)));
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);

		// Flushes the cookies just set so the WebView sees them on the next load.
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
		// String.format writes a null value as the text "null", so a missing MAC or token is still
		// sent as a cookie.
		cookieManager.setCookie(webdistrict, String.format("mac=%s", mac));
		cookieManager.setCookie(webdistrict, String.format("AppId=%s", "42"));
		int voicePromptSwitch = getVoiceSwitch();
		cookieManager.setCookie(webdistrict,"voicePromptSwitch="+voicePromptSwitch);
		MyLog.e("wxt", "setToken2Cookie: token=====");
		CookieSyncManager.getInstance().sync();
	}
	
	
	/** 移除cookie */
	private void removeCookie(){
		// From Lollipop on, removal is asynchronous and reports through the callback. Older APIs
		// use the synchronous call.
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


    @Override
    protected void onResume() {
        // isHome is cleared at once so the back step below runs only on the first resume after it
        // was set.
        if (isHome) {
            isHome = false;
            // The spell picture select page and the word practice mode page only receive
            // homeBack() and keep their history.
            if (!"intent_content_spell_pic_select".equals(getIntent().getStringExtra("intent_content"))
                    && !isListening()) {
                myWebView.loadUrl("javascript:homeBack()");
                if(urlString!=null&&!urlString.contains("Chat.action?from=h5")
                        &&!urlString.contains("gotoWriteRoomH5.action")){

					// In the normal case, resuming steps back one page. While the course task
					// state is set, it steps back only when the title shows about:blank.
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
			// Share center and preparation pages reload on every plain resume. isReloadlist forces
			// one extra reload and is reset so it fires once.
			if ((urlString != null && (urlString.contains("gotoShareCenter.action")||urlString.contains("gotoPreparation.action")))||isReloadlist) {
				isReloadlist = false;
				myWebView.reload();
			}
		}

		super.onResume();
	}

	private boolean isListening() {
		// True only for the word practice mode page.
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

	PopupWindow wordModePopupWindow;

	// 打开图片选择器
	private void openImageChooserActivity() {
		Intent i = new Intent(Intent.ACTION_GET_CONTENT);
		i.addCategory(Intent.CATEGORY_OPENABLE);
		i.setType("image/*");
		// The picked image comes back through onActivityResult with request code 10000.
		startActivityForResult(Intent.createChooser(i, "Image Chooser"), 10000);
	}


	/**
	 * Written by getishowTitleGone on each call.
	 */
	private boolean isH5ShetingTitleGone;

	/**
	 * 是否隐藏标题栏
	 */
	private boolean getishowTitleGone(String url) {
		isH5ShetingTitleGone = false;
		// This also stores the result in isH5ShetingTitleGone. The last clause tests urlString,
		// not the url argument.
		if (!TextUtils.isEmpty(url) && (url.contains("gotoMyClassScheduleH5.action")

				|| url.contains("gotoDeliveryInformationInput.action") || url.contains("gotoCollectShippingMsgCheck.action")
				|| url.contains("gotoCollectShippingSubmitSuccess.action") || url.contains("gotoUserCollectShippingRecord.action")
				|| url.contains("gotoShareGiftBag.action") || url.contains("/sharing/rules.html") || (urlString.contains("Chat.action") && urlString.contains("devicertype")))) {//分享规则


			isH5ShetingTitleGone = true;
		}

		return isH5ShetingTitleGone;
	}


	@Override
	protected void onDestroy() {
		// The recognizer is cancelled before it is destroyed so no session outlives the activity.
		if (mIat != null) {
			mIat.cancel();
			mIat.destroy();
		}
		super.onDestroy();
		myWebView.loadUrl("about:blank");
		// 停止homekey的监听
		mHomeWatcher.stopWatch();
		EventBus.getDefault().unregister(this);

		// cancel() stops future runs, and purge() drops the cancelled tasks from the timer's
		// queue.
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		if (myWebView != null) {
			// 禁止JS
			myWebView.getSettings().setJavaScriptEnabled(false);
		}

		EventBus.getDefault().unregister(this);
		// The popup is dismissed so its window does not outlive the activity.
		if (wordModePopupWindow != null) {
			wordModePopupWindow.dismiss();
		}
	}



	private Timer timer;
	String lesson_name;
	private int reviewKind;
	private SpeechRecognizer mIat;


	protected WebView myWebView;
	protected TextView title_textView;
	protected String urlString;
	private boolean show_botom;
}
