/*
 * Abstract base screen that builds request URLs for the webcall interface, sends them with xUtils
 * HttpUtils and hands each reply to subclasses through onNetSuccess or onNetError, keyed by a tag
 * string. onCreate calls the subclass hooks in a fixed order. Every request helper shares the
 * utils and requestHandler fields, so each new request replaces the handler that cancelHttpRequest
 * and onDestroy act on. Sharing runs from a dialog, optionally refetches the dubbing record,
 * downloads the share image on a worker thread, and posts the bytes to mHandler, which builds the
 * share link and calls WxPayInstance.share2weixin.
 */
package com.raltadex.accentz3.kazeik;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.PopupWindow;

import butterknife.ButterKnife;

import com.raltadex.accentz2.kazeik.bean.PlazeBean;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz3.plaza.ShareActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.wxapi.WxPayInstance;
import com.raltadex.upload.StreamTool;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.HttpHandler;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.umeng.analytics.MobclickAgent;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

/**
 * Activity基类
 */
public abstract class BaseActivity extends FragmentActivity {
	// 利用HttpUtils请求网络工具类
	public HttpUtils utils;
	/**
	 * Holds only the most recently sent request, because every send overwrites it;
	 * cancelHttpRequest can therefore cancel only that one.
	 */
	HttpHandler<?> requestHandler = null;
	// 利用Gson对服务器返回数据解析
	protected Gson gson;
	/**
	 * Shown by subclasses; hidePopupWindow dismisses it and clears this reference.
	 */
	public  PopupWindow popupWindow;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Window features must be requested before any content view is set, so this call comes
		// before initLayout.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		gson = new Gson();
		// initLayout runs before ButterKnife.inject because injection looks up views in the layout
		// that is already set; bundle data is read before initWeight and initData so both can use
		// it.
		initLayout();
		ButterKnife.inject(this);
		initBundleData();
		initWeight();
		initData();
	}

	/**
	 * 加载服务器列表数据
	 * 
	 * @param method
	 *            请求类型 GET/POST
	 * @param url
	 *            请求URL
	 * @param params
	 *            请求参数
	 * @param alertMsg
	 *            等待提示框的文字
	 * @param tag
	 *            返回时的标识
	 */
	public  <T> void requestNetData(final HttpMethod method, final String url,
                                    RequestParams params, String alertMsg,
                                    final String tag) {
		// An empty URL shows a toast and returns before any dialog opens, so no progress dialog is
		// left to close.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show(this, "请求URL不能为空");
			return;
		}
		// 请求时默认显示"数据加载中.."对话框
		alertMsg = TextUtils.isEmpty(alertMsg) ? "数据加载中.." : alertMsg;
		// tag is dereferenced here, so callers must pass a non-null tag; the tag
		// "matchViewResultMock" gets a progress dialog that cannot be cancelled.
		if (tag.equals("matchViewResultMock")){
			ShowDialogUtil.showProressNotCancel(this,alertMsg,false);
		}else {
			ShowDialogUtil.showProress(this, alertMsg);
		}
		Utils.Loge(this.getClass(), tag + " | " + url);
		// A fresh HttpUtils is built per request with 10 second timeouts and up to 3 retries, and
		// it replaces the shared utils field.
		utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(100);
		utils.configSoTimeout(10000);
		utils.configTimeout(10000);
		utils.configRequestRetryCount(3);
		RequestCallBack<String> callback = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				ShowDialogUtil.closeProgress();
				// The server's literal "null" and "[]" bodies count as failures and reach
				// onNetError with a null exception and an empty message; subclasses must therefore
				// handle a null error.
				if (TextUtils.isEmpty(response.result)
						|| response.result.equals("null")
						|| response.result.equals("[]") || response == null) {
					onNetError(tag, null, "");
				} else {
					Utils.Loge(this.getClass(), tag + " | "
							+ response.result);
					onNetSuccess(tag, response.result);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				ShowDialogUtil.closeProgress();
				onNetError(tag, exception, message);
			}
		};
		// A null params picks the send overload that has no request parameters.
		if (params == null) {
			requestHandler = utils.send(method, url, callback);
		} else
			requestHandler = utils.send(method, url, params, callback);

		// Cancelling the shared progress dialog also cancels the request just stored in
		// requestHandler, so a back press stops the call.
		ShowDialogUtil.pd
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						cancelHttpRequest();
					}
				});

	}

	/**
	 * Nulling the field after cancel means a second call, such as from onDestroy, does nothing.
	 */
	private void cancelHttpRequest() {
		if (requestHandler != null) {
			requestHandler.cancel();
			requestHandler = null;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		cancelHttpRequest();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The page is reported to MobclickAgent under the runtime subclass's simple name, so each
		// screen is counted apart.
		MobclickAgent.onPageStart(getClass().getSimpleName());
		MobclickAgent.onResume(this); // 统计时长
	}

	/**
	 * get网络请求
	 * @param url
	 * @param params
	 * @param alertMsg
	 * @param tag
	 * @param <T>
	 */
	public  <T> void requestGetNetData(String url, RequestParams params,
                                       String alertMsg, String tag) {
		// Each requestGetNetData overload only fills in defaults, such as GET, no params or a null
		// alert text that becomes "数据加载中..", and then delegates.
		requestNetData(HttpMethod.GET, url, params, alertMsg, tag);
	}

	/**
	 * get网络请求
	 * @param url
	 * @param alertMsg
	 * @param tag
	 * @param <T>
	 */
	public  <T> void requestGetNetData(String url, String alertMsg, String tag) {
		requestNetData(HttpMethod.GET, url, null, alertMsg, tag);
	}
	/**
	 * get网络请求
	 * @param url
	 * @param tag
	 * @param <T>
	 */
	public <T> void requestGetNetData(String url, String tag) {
		requestNetData(HttpMethod.GET, url, null, null, tag);
	}
	/**
	 *    Get网络请求
	 * @param url
	 * @param tag
	 * @param isShow 是否需要弹出进度条
	 */
	public <T> void requestGetNetData(String url, String tag,boolean isShow) {
		// Goes through requestNetDataNoDialog, which sends with no retries and sets no cancel
		// listener.
		requestNetDataNoDialog(HttpMethod.GET, url, null, null, tag,isShow);
	}

	/**
	 * get网络请求(通用)
	 * @param url
	 * @param alertMsg
	 * @param call
	 * @param <T>
	 */
	public <T> void requestNetData(String url, String alertMsg,
                                   RequestCallBack<T> call) {
		// The caller's callback gets the raw reply and onNetSuccess is not used, so that callback
		// must close the progress dialog itself, as changeUrl does.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show(this, "请求URL不能为空");
			return;
		}
		Utils.Loge(this.getClass(), "-->>  " + url);
		ShowDialogUtil.showProress(this, TextUtils.isEmpty(alertMsg) ? "数据加载中.."
				: alertMsg);
		this.utils = new HttpUtils();
		utils.configSoTimeout(10000);
		utils.configTimeout(10000);
		utils.configCurrentHttpCacheExpiry(100);
		// No retry count or cancel listener is set on this path, unlike the tag-based
		// requestNetData.
		requestHandler = utils.send(HttpMethod.GET, url, call);
	}
	/**
	 *    Post网络请求
	 * @param url
	 * @param params
	 * @param alertMsg
	 * @param tag
	 */
	public  <T> void requestPostNetData(String url, RequestParams params,String alertMsg, String tag) {
			requestNetData(HttpMethod.POST, url, params, alertMsg, tag);
	}
	/**
	 * 请求方法
	 * @param bodyList
	 * @param method
	 */
	public void requestHttp(String method, LinkedList<String> bodyList) {
		// The method name is reused as the tag, so subclasses tell replies apart by comparing the
		// tag with the server method they called.
		requestGetNetData(getRequestBody(method, bodyList), method);
	}
	/**
	 * 请求方法(不弹出进度条)
	 * @param bodyList
	 * @param method
	 * @param isShowDialog
     */
	public void requestHttp(String method, LinkedList<String> bodyList,boolean isShowDialog) {
		// Calls the three-argument requestGetNetData with false, so no progress dialog is shown.
		requestGetNetData(getRequestBody(method, bodyList), method,false);
	}
	/**
	 * 通用请求方法
	 * @param method
	 * @param bodyList
	 * @param callBack
	 * @param <T>
	 */
	public <T> void requestHttp(String method, LinkedList<String> bodyList, RequestCallBack<T> callBack) {
		// The empty alert text becomes the default "数据加载中.." message inside requestNetData.
		requestNetData(getRequestBody(method, bodyList),"", callBack);
	}
	/**
	 * 闯关使用
	 * @param method
	 * @param bodyList
	 */
	public void requestHttp(String method, LinkedList<String> bodyList, String domainUrl, String domain) {
		// With an empty domainUrl this falls back to the school URL from preferences; otherwise
		// the URL is built from domainUrl and encoded with the domain.
		Utils.Loge(this.getClass(), getRequestBody(method, bodyList));
		if (TextUtils.isEmpty(domainUrl)){
			requestHttp(method,bodyList);
		}else {
			requestGetNetData(getRequestBody(method, bodyList,domainUrl,domain), method);
		}

	}

	public String getRequestBody(String method, LinkedList<String> bodyList, String domainUrl, String domain) {
		// 将加密后的字符串,放到body体中
		String requestBody;
		requestBody = "http://"+domainUrl+"/webinterface/webcall.action?";
		requestBody += "msg="
				+ getPublicInfoForShuttle(method, bodyList, domain);
		return requestBody;
	}
	/**
	 * 生成闯关加密串
	 *
	 */
	private String getPublicInfoForShuttle(String method,
                                    LinkedList<String> bodyList, String domain) {
		// The seven header fields go first and in this order, then the caller's body items, so the
		// receiving side can read them by position.
		LinkedList<String> arrayItem = new LinkedList<String>();
		arrayItem.add("42"); // from
		arrayItem.add("122"); // client
		arrayItem.add("102"); // clientType
		// The MAC address is read once for the check and again for the value; a fixed fallback is
		// used when the Wi-Fi MAC is empty.
		arrayItem.add(TextUtils.isEmpty(Utils
				.getLocalMacAddressFromWifiInfo(this)) == true ? "70:f3:95:c4:21:2d"
				: Utils.getLocalMacAddressFromWifiInfo(this)); // macIdStr
		arrayItem.add("23h2"); // clientVersion
		arrayItem.add("2fd1"); // proxySrvCode
		arrayItem.add(method); // methodName
		arrayItem.addAll(bodyList);

		// The list is copied into an array because CommonUtil.createSendInfoForShuttle takes
		// String[]; domain is passed on to it.
		String[] items = new String[arrayItem.size()];
		arrayItem.toArray(items);
		return CommonUtil.createSendInfoForShuttle(this, items, domain);
	}
	/**
	 * 生成加密串
	 *
	 */
	private String getPublicInfo(String method, LinkedList<String> bodyList) {
		// Builds the same header fields in the same order as getPublicInfoForShuttle, but encodes
		// through CommonUtil.createSendInfo without a domain.
		LinkedList<String> arrayItem = new LinkedList<String>();
		arrayItem.add("42"); // from
		arrayItem.add("122"); // client
		arrayItem.add("102"); // clientType
		arrayItem.add(TextUtils.isEmpty(Utils
				.getLocalMacAddressFromWifiInfo(this)) == true ? "70:f3:95:c4:21:2d"
				: Utils.getLocalMacAddressFromWifiInfo(this)); // macIdStr
		arrayItem.add("23h2"); // clientVersion
		arrayItem.add("2fd1"); // proxySrvCode
		arrayItem.add(method); // methodName
		arrayItem.addAll(bodyList);

		String[] items = new String[arrayItem.size()];
		arrayItem.toArray(items);
		return CommonUtil.createSendInfo(this, items); // base64Str
	}
	/**
	 * 请求方法
	 *
	 */
	protected String getRequestBody(String method, LinkedList<String> bodyList) {
		String base64Str = getPublicInfo(method, bodyList);
		// 将加密后的字符串,放到body体中
		String requestBody;
			// Uses the school URL stored in preferences as the base, falling back to a fixed host
			// when it is null; the stored value must already include its scheme.
			requestBody = AccentZSharedPreferences.getSchoolUrl(this) == null ? "http://school.example/webinterface/webcall.action?"
					: AccentZSharedPreferences.getSchoolUrl(this)+"/webinterface/webcall.action?";

		// Result shape: base + "/webinterface/webcall.action?msg=" + encoded string.
		requestBody += "msg=" + base64Str;
		return requestBody;
	}
	/**
	 * 查询今日是否已点赞
	 * @param id
	 */
	public	void requestPraise(String id) {
		// Body order is student id, then the target id; the reply arrives with the tag
		// "ifHasPraiseTodayForPhone".
		LinkedList<String> bodyList = new LinkedList<String>();
		bodyList.add(AccentZSharedPreferences.getStuId(BaseActivity.this));
		bodyList.add(id);
		requestHttp("ifHasPraiseTodayForPhone", bodyList);
	}

	/**
	 * Set by getImage and read by mHandler when it builds the share link and title.
	 */
	VoiceItem shareItem;
	/**
	 * Guards the download loop in getImage; the worker clears it after one attempt, and the share
	 * click or setTrue sets it again before the next share.
	 */
	public  boolean					isStart	= true;
	/**
	 * 分享的弹框
	 */
	public	 void initshareDialog(final boolean isLoad, final VoiceItem item) {
		// Cancelable dialog, also on an outside touch, with two targets: the in-app share screen
		// and the share2weixin path.
		final Dialog dialog = new Dialog(this, R.style.dialog);
		dialog.setContentView(R.layout.layout_popwindow2);
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(true);

		// Passes the VoiceItem as the "item" extra, so VoiceItem must be parcelable or
		// serializable for putExtra to accept it.
		dialog.findViewById(R.id.tv_school).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						/*
						 * 分享到学生圈
						 */
						Intent share_intt = new Intent(
								BaseActivity.this,
								ShareActivity.class);
						share_intt.putExtra("item", item);
						startActivity(share_intt);
					}
				});
		dialog.findViewById(R.id.tv_weixin).setOnClickListener(
				new View.OnClickListener() {

					@Override
					public void onClick(View arg0) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						/**
						 * 分享到wx，需要做一些处理
						 */
						isStart = true;
						//  替换图片地址为_small缩略图
						if (item.shareIcon != null && !item.shareIcon.endsWith("_small.jpg")) {
							// Example: "dir/pic.jpg" becomes "dir/pic_small.jpg"; an icon that
							// already ends in "_small.jpg" is left alone.
							item.shareIcon = replaceShareUrlStr(item.shareIcon, "_small.jpg");
						}
						// With no icon URL, the record is fetched again through changeUrl to get
						// one.
						if (!TextUtils.isEmpty(item.shareIcon)){
							getImage(item);
						}else {
							changeUrl(item);
						}

					}
				});
		dialog.show();
	}

	public	 void changeUrl(final VoiceItem item) {
			/*
			 * 重新查询配音记录以获取分享图片
			 */
			LinkedList<String> bodyList = new LinkedList<String>();
			bodyList.add(item.id);
			// Uses the custom-callback requestHttp, so both branches close the progress dialog
			// here, and onNetSuccess is not called for this reply.
			requestHttp("findDubbingRecordForPhone", bodyList, new RequestCallBack<String>() {
				@Override
				public void onFailure(HttpException arg0, String arg1) {
				ShowDialogUtil.closeProgress();
				ToastUtils.show(BaseActivity.this, "网络请求出错，请重试");
				}
				@Override
				public void onSuccess(ResponseInfo<String> arg0) {
				ShowDialogUtil.closeProgress();
					// An empty reply only closes the dialog, with no toast.
					if (!TextUtils.isEmpty(arg0.result)) {
						PlazeBean bean = Commutil.useJsonReader(arg0.result,
								PlazeBean.class);
						// Only the first record in bean.data is used; a missing bean or empty list
						// stops with a toast.
						if (bean == null || bean.data == null || bean.data.isEmpty()) {
							ToastUtils.show(BaseActivity.this, "获取分享链接失败，请重试");
							return;
						}
						PlazeBean.VoiceItemMore itemMore = bean.data.get(0);
						changeItemData(itemMore);

					}
				}
			});
		}
		/**
		 * 把数据转换为分享用的VoiceItem
		 * @param temp
		 */
		private void changeItemData(PlazeBean.VoiceItemMore temp) {
			// Copies only dubbingUserId, id, cname and imgUrl (as shareIcon), which is all the
			// share path reads.
			VoiceItem item = new VoiceItem();
			item.dubbingUserId = temp.dubbingUserId;
			item.id = temp.id;
			item.cname = temp.cname;
			item.shareIcon = temp.imgUrl;

			// Unlike the dialog path, no "_small.jpg" rewrite is done here, and isStart is not
			// set; it relies on the earlier share click having set it.
			if (!TextUtils.isEmpty(item.shareIcon)){
				getImage(item);
			}else{
				ToastUtils.show(BaseActivity.this, "获取分享链接失败，请重试");
			}

		}

	/**
	 * 不可取消的进度框请求
	 * @param method
	 * @param bodyList
	 */
	public void requestHttp1(String method, LinkedList<String> bodyList) {
		// The dialog cannot be cancelled; the four-argument requestNetData shows none itself and
		// closes it when the reply comes.
		ShowDialogUtil.showProressNotCancel(this, "数据加载中..",true);
		String url = getRequestBody(method, bodyList);
		// The URL is built twice, once to send and once to print, so the MAC lookup and encoding
		// run twice.
		requestNetData(HttpMethod.GET, url, null, method);
		System.out.println("url======="+getRequestBody(method, bodyList));
	}

	/**
	 * 可设置是否可取消进度框的请求
	 * @param method
	 * @param bodyList
	 * @param isShowDialof
	 */
	public void requestHttp2(String method, LinkedList<String> bodyList,boolean isShowDialof) {
		// Whether the dialog can be cancelled is decided by ShowDialogUtil.showProress2 from the
		// flag.
		ShowDialogUtil.showProress2(this, "数据加载中..",isShowDialof);
		String url = getRequestBody(method, bodyList);
		requestNetData(HttpMethod.GET, url, null, method);
		System.out.println("url======="+getRequestBody(method, bodyList));
	}

	/**
	 * Replies come back through onNetSuccess with the tag "findDubbingRecordForPhone".
	 */
	public	 void initFindData(final VoiceItem item) {
		LinkedList<String> bodyList = new LinkedList<String>();
		bodyList.add(item.id);
		requestHttp("findDubbingRecordForPhone", bodyList);
	}

	/**
	 * Same body as initFindData but calls "findDubbingRecordForPhoneCo", which is also the reply
	 * tag.
	 */
	public	 void initFindCoData(final VoiceItem item) {
		LinkedList<String> bodyList = new LinkedList<String>();
		bodyList.add(item.id);
		requestHttp("findDubbingRecordForPhoneCo", bodyList);
	}

	// 获取bitmap后 发数据过去
	public	 void getImage(final VoiceItem item) {
		// 圖片  , 要根據圖片地址進行加工
		if (TextUtils.isEmpty(item.shareIcon)) {
			ToastUtils.show(BaseActivity.this, "获取分享图片地址失败，请重试");
			return;
		}
		// A network state of 0 stops before any thread starts, with a toast.
		if (Commutil.getNetWorkState(BaseActivity.this) == 0) {
			ToastUtils.show(BaseActivity.this, "网络连接失败，请检查网络");
			return;
		}
		// Stored in the field because mHandler reads the item after the download finishes on
		// another thread.
		shareItem = item;
		// The download runs off the main thread; the result crosses back through mHandler, which
		// was created on the thread that built the activity, so handleMessage runs there.
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Both the success path and the catch clear isStart, so each pass makes one
				// attempt unless isStart is set again meanwhile.
				while (isStart) {
					HttpURLConnection conn = null;
					InputStream inStream = null;
					try {
						URL url = new URL(item.shareIcon);
						conn = (HttpURLConnection) url.openConnection();
						conn.setConnectTimeout(15 * 1000);
						conn.setRequestMethod("GET");
						inStream = conn.getInputStream();
						byte[] data = StreamTool.readStream(inStream);
						// The flag is cleared before sending the result, so the loop ends after
						// this pass.
						isStart = false;
						if (data != null) {
							Message msg = new Message();
							msg.obj = data;
							msg.what = 100;
							// what 100 carries the raw image bytes in obj; a null read sends -1
							// instead.
							mHandler.sendMessage(msg);
						} else {
							mHandler.sendEmptyMessage(-1);
						}
					} catch (Exception e) {
						isStart = false;
						mHandler.sendEmptyMessage(-1);
					} finally {
						if (inStream != null) {
							try {
								inStream.close();
							} catch (Exception e) {
							}
						}
						if (conn != null) {
							conn.disconnect();
						}
					}
				}
			}
		}).start();
	}
	/**
	 * img---> img_small
	 * @param shareIcon
	 * @return
	 */
	public	 String replaceShareUrlStr(String shareIcon, String str){
		// Empty or null input is returned unchanged.
		if (!TextUtils.isEmpty(shareIcon))
		{
			// The text after the last dot is replaced, not inserted into: "a.b.jpg" with
			// "_small.jpg" gives "a.b_small.jpg"; input with no dot makes lastIndexOf return -1,
			// and substring then throws.
			int index = shareIcon.lastIndexOf(".");
            // 不是替换，而是截取字符串，所以要重新获取index
			shareIcon = shareIcon.substring(0, index) + str;

		}
		return shareIcon;
	}

	/**
	 * Handles 100 by sharing and 99 and -1 by toasts; getImage sends only 100 and -1.
	 */
	@SuppressLint("HandlerLeak")
	private Handler				mHandler	= new Handler() {
												@Override
												public void handleMessage(android.os.Message msg) {
													super.handleMessage(msg);
													// Case 100 decodes the bytes into a Bitmap before
													// checking shareItem, and returns with a toast when
													// shareItem is null.
													switch (msg.what) {
													case 100: {
														byte[] data = (byte[]) msg.obj;
														Bitmap bit = StreamTool.getBitmapByBytes(data);
														WxPayInstance ins = new WxPayInstance(BaseActivity.this);
														if (shareItem == null) {
															ToastUtils.show(BaseActivity.this, "分享数据获取失败，请重试");
															return;
														}
														String domain = AccentZSharedPreferences.getSchoolUrl(BaseActivity.this);
														String suffixDomain = AccentZSharedPreferences.getDomain(BaseActivity.this);
														String domainUrl = domain == null ? "" : domain.replaceFirst("^https?://", "");
														// The link carries the record id as reid, the
														// stripped school host as domainUrl and the stored
														// domain as domainId.
														String url = "http://share.example/shareDubbingAction.action?reid=" + shareItem.id + "&domainUrl=" + domainUrl +"&domainId="+suffixDomain;
														Log.e("WXT", "类名===BaseActivity===方法名===handleMessage: " + url);
														String title = "快来感受一下" + shareItem.cname + "的配音吧！简直是原著重现，毫无违和感！";
														ins.share2weixin(url, title, bit);
													}
														break;
													case 99:
														ToastUtils.show(BaseActivity.this, "图片获取失败，请重试");
														break;
													case -1:
														ToastUtils.show(BaseActivity.this, "分享失败，请重试");
														break;
													}

												}
											};

	/**
	 * 抽象类 网络数据请求成功回掉
	 */
	public abstract void onNetSuccess(String tag, String jsonString);
	/**
	 * 抽象类 网络数据请求失败回掉
	 */
	public abstract void onNetError(String tag, HttpException error, String msg);

	/**
	 * Called from onCreate in this order: initLayout, then ButterKnife injection, initBundleData,
	 * initWeight and initData.
	 */
	public abstract void initLayout();

	public abstract void initWeight();

	public abstract void initBundleData();

	public abstract void initData();

	/**
	 * Swallows any dismiss error, then drops the reference so a later check sees no window.
	 */
	protected void hidePopupWindow(){
		if (null != popupWindow && popupWindow.isShowing()) {
			try {
				popupWindow.dismiss();
			} catch (Exception e) {
			}
			popupWindow = null;
		}
	}
	/**
	 * Shows no dialog itself; callers such as requestHttp1 and requestHttp2 open one first, and an
	 * empty URL closes it before returning.
	 */
	public <T> void requestNetData(final HttpMethod method, final String url,
							 RequestParams params, final String tag) {
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show(this, "请求URL不能为空");
			ShowDialogUtil.closeProgress();
			return;
		}
		Utils.Loge(this.getClass(), tag + " | " + url);
		utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(100);
		// Timeouts are 60 seconds here, against 10 seconds in the other request helpers.
		utils.configSoTimeout(1000*60);
		utils.configTimeout(1000*60);

		RequestCallBack<String> callback = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				MyLog.e("onSuccess:" , response.result);
				// Only an empty or "null" body counts as failure, and it shows a toast without
				// calling onNetError; "[]" is passed to onNetSuccess.
				if (TextUtils.isEmpty(response.result)
						|| response.result.equals("null") ) {
					ToastUtils.show(BaseActivity.this, "数据请求失败");
					ShowDialogUtil.closeProgress();
				} else {
					Utils.Loge(this.getClass(), tag + " | " + response.result);
					onNetSuccess(tag, response.result);
					// The dialog closes after onNetSuccess returns, so it stays up while the
					// subclass handles the reply.
					ShowDialogUtil.closeProgress();
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				MyLog.e("onFailure:" , message);
				onNetError(tag, exception, message);
				ShowDialogUtil.closeProgress();
			}
		};
		// A null params selects the send overload without parameters, and the handler is tracked
		// for cancellation.
		if (params == null) {
			requestHandler = utils.send(method, url, callback);
		} else
			requestHandler = utils.send(method, url, params, callback);

		// Attaches to the dialog the caller opened, so cancelling it cancels this request.
		ShowDialogUtil.pd
				.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						try {
							dialog.dismiss();
						} catch (Exception e) {
						}
						cancelHttpRequest();
					}
				});

	}

	/**
	 * 获取配音列表(只区别 是否需要弹出进度圈)
	 * @param method 请求类型 GET/POST
	 * @param url 请求URL
	 * @param tag 返回时的标识
	 * @param isShowDialog 是否显示等待提示框 true显示 false 不显示
	 */
	public  <T> void requestNetDataNoDialog(final HttpMethod method, final String url,
                                          RequestParams params, String alertMsg,
                                          final String tag, boolean isShowDialog) {
		// Returns early on an empty URL, before any dialog is shown.
		if (TextUtils.isEmpty(url)) {
			ToastUtils.show(this, "请求URL不能为空");
			return;
		}
		// 请求时默认显示"数据加载中.."对话框
		if (isShowDialog) {
			// The dialog is shown only when isShowDialog is true, but both callbacks still call
			// closeProgress.
			alertMsg = TextUtils.isEmpty(alertMsg) ? "数据加载中.." : alertMsg;
			ShowDialogUtil.showProress(this, alertMsg);
		}
		Utils.Loge(this.getClass(), tag + " | " + url);
		utils = new HttpUtils();
		utils.configCurrentHttpCacheExpiry(100);
		utils.configSoTimeout(10000);
		utils.configTimeout(10000);
		// No retries here, unlike the three in requestNetData.
		utils.configRequestRetryCount(0);
		RequestCallBack<String> callback = new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> response) {
				ShowDialogUtil.closeProgress();
				Utils.Loge(this.getClass(), tag + " | " + response.result);
				// The reply is logged before the checks; "null", "[]" and empty bodies reach
				// onNetError with a null exception.
				if (TextUtils.isEmpty(response.result)
						|| response.result.equals("null")
						|| response.result.equals("[]") || response == null) {
					onNetError(tag, null, "");
				} else {
					onNetSuccess(tag, response.result);
				}
			}

			@Override
			public void onFailure(HttpException exception, String message) {
				ShowDialogUtil.closeProgress();
				Utils.Loge(this.getClass(), tag + " | " + message + " | " +exception.getMessage());
				onNetError(tag, exception, message);
			}
		};
		if (params == null) {
			requestHandler = utils.send(method, url, callback);
		} else
			requestHandler = utils.send(method, url, params, callback);
	}

	/**
	 * Only writes a log line; subclasses can override it.
	 */
	public void goBack() {
		MyLog.e("goback","2222");
	}
	/**
	 * Re-arms the getImage loop so another download can run.
	 */
	public void setTrue() {
		isStart = true;
	}
}
