package com.raltadex.im;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.HomeWorkPCActivity;
import com.raltadex.accentz2.NotepadWordActivityT;
import com.raltadex.accentz2.dubbing.ShareUtil;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.WebShareModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.EventBusTypeCons;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.pps.controller.PPSZanController;
import com.raltadex.upload.StreamTool;

import de.greenrobot.event.EventBus;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import net.sourceforge.simcpux.MyLog;

/**
 * A WebView screen whose title bar buttons, close behaviour and share flow are chosen by
 * substrings of urlString.
 */
public class MyWebActivity extends AccentZBaseActivity {

	protected WebView myWebView;
	protected TextView more_textView;
	protected ImageView back_imgView, close_imgView, chatBack_iv,
			contactCustomer_imgView;
	protected String urlString;
	protected ImageButton ibShare;// 分享
	protected boolean loadError = false;
	private TextView refresh_btn;// 错误提示中的刷新按钮
	private LinearLayout webview_botom;//解锁更多练习
	private boolean isNeedisCanback;
	private int reviewKind;
	private String backType;

	private boolean show_botom;

	private void initListener() {
		/*
		 * 开口返回按钮
		 */
		chatBack_iv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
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
				backType = "type_close";

				// When offline, after a load error, or when isErrorJs is true, the page's unload
				// script is not called and the activity finishes at once.
				if (!NetworkUtils.checkNetworkConnection(MyWebActivity.this) || loadError || isErrorJs()) {
					finish();
				} else {
					// On these pages the activity is not finished here. Only the page script is
					// called, unless isNeedisCanback is set, in which case nothing at all happens.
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
				// The flag is cleared before reloading so that the close button no longer treats
				// the page as failed. Offline, the error hint is shown again.
				loadError = false;
				if (NetworkUtils.checkNetworkConnection(MyWebActivity.this)) {
					myWebView.loadUrl(urlString);
				} else {
					setErrorHint();
					refreshActivity();
				}

			}
		});
		
		// The bottom bar is shown only when show_botom is set. Declining reports false, posts
		// CloseVipDialog and finishes. Accepting reports true and keeps the activity open.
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
				// The same button serves both pages: a help icon calling showExplainTipsDiv on the
				// unit test page, and a share icon calling listShare on the school list page.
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
				// The medal page hides the share button only when the URL also carries
				// medalHide=true.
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


	private PopupWindow mSharePopup;
	private TextView tvShareTite;

	/**
	 * When sharing is turned off in preferences, only a toast is shown and no message reaches
	 * mHandler.
	 */
	private void openShare(String mtitle) {
		if (!AccentZSharedPreferences.getIsShare(getApplicationContext())) {
			ToastUtils.show(getApplicationContext(), getResources()
					.getString(R.string.share_disable));
		}else{
			Message m = mHandler.obtainMessage();
			m.what = 210;
			m.obj = mtitle;
			mHandler.sendMessage(m);	
		}
	}

	private void closeShare() {
		Message m = mHandler.obtainMessage();
		m.what = 211;
		mHandler.sendMessage(m);
	}

	/**
	 * The popup is built once and reused. The title changes only when a non-empty one is given,
	 * otherwise the last title stays. The window is dimmed to 0.5 only when the popup is not
	 * already showing, and the dismiss listener restores 1.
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
		// The alpha applies to the whole activity window, and 1 restores full opacity.
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha;
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		getWindow().setAttributes(lp);
	}

	/* 0=无,1=qq,2=qqzone,3=微信,4=微信朋友圈 */
	private int shareType;

	/**
	 * Without a network nothing is requested. An id not listed below leaves shareType at its
	 * previous value.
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
	 * Escapes single quotes and backslashes so the result can sit inside the single-quoted JS
	 * string passed to recordBack. For example, it's becomes it\'s and a\b becomes a\\b. Other
	 * characters are copied unchanged.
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
	 * Every path through this method, except a failed download, ends by closing the progress
	 * dialog opened in webShare. The share-center rewrite only applies when the page URL contains
	 * gotoShareCenter.action. There, type "1" and type "2" each build their own share link, and
	 * any other type keeps the link the page supplied.
	 */
	private	void gotoShare(final WebShareModel shareModel) {
		closeShare();
		if (null != urlString && urlString.contains("gotoShareCenter.action")) {
			String domain = AccentZSharedPreferences
					.getDomain(this);
			AccentZSharedPreferences
					.getSchoolName(this);
			String domainUrl = AccentZSharedPreferences
					.getSchoolUrl(this).substring(7);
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
		// QQ and QQ Zone take the image URL directly, so they close the progress dialog and share
		// without downloading anything.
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
			// WeChat shares need a Bitmap, so the thumbnail is downloaded off the main thread. The
			// progress dialog is closed only when the download finishes. A null bitmap shows
			// "分享失败", and a shareType other than 3 or 4 shares nothing.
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
	 * Returns null for a malformed URL or an IO failure. It does network IO, so it must run off
	 * the main thread.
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


}
