/*
 * Runs the login screen: it restores the saved region, school and credentials from
 * AccentZSharedPreferences, makes the user pick province, city, area and school in that order, and
 * submits the stored name and password through GetLoginTask. GetLoginTask posts an encoded message
 * to the school URL, or to a default endpoint, and parses the reply into a LoginUser. On success
 * it writes many account fields to preferences, then signs into the Easemob chat SDK, loads
 * contacts on a worker thread, records the login in DbManage, and opens HomeActivity. A
 * forgot-password lookup, a network-time probe and a dropdown of saved logins share the same
 * preferences, and a broadcast can close the screen.
 */
package com.raltadex.kouyu.suzhou;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltadex.accentz3.BaseLoginActivity;
import com.raltadex.accentz3.ForgetPassActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz3.RegisterActivitykouyu;
import com.raltadex.accentz3.data.result.LoginInfoBean;
import com.raltadex.accentz3.data.result.LoginUser;
import com.raltadex.accentz3.data.result.MiscUtil;
import com.raltadex.accentz3.http.CommHttpClientUtil;
import com.raltadex.accentz3.util.AccentZSharedPreferences;
import com.raltadex.accentz3.util.CommonUtil;
import com.raltadex.accentz3.util.Commutil;
import com.raltadex.accentz3.util.ShowDialogUtil;
import com.raltadex.accentz3.util.Utils;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.emchat.KouYuHXSDKHelper;
import com.raltadex.im.emchat.db.UserDao;
import com.raltadex.im.model.User;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMGroupManager;
import com.easemob.exceptions.EaseMobException;
import com.easemob.util.HanziToPinyin;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own clicks and checkbox changes. The region picker fields, tryLogin,
 * tryLoginShuZhou, showChooseDialog, mUserName and mUserPwd are not declared here; they come from
 * BaseLoginActivity.
 */
public class LoginActivityShuZhou extends

BaseLoginActivity implements CompoundButton.OnCheckedChangeListener,
		android.view.View.OnClickListener {

	private CheckBox mAutoLoginCheckBox;
	private TextView quickRegister;
	private TextView redWord;
	private TextView mLoginButton;
	private TextView nmdl;
	private Context context;
	/**
	 * Decides whether onCreate logs in straight away. A Boolean "autoLoginflag" intent extra takes
	 * priority; without it, the flag follows the checkbox state restored from preferences.
	 */
	private boolean autoLoginflag = false;
	private String stringExtra;
	private ImageView ed_errow;
	private ListView listView;
	/**
	 * Holds the saved logins shown in the username dropdown. It starts empty and is refilled only
	 * when the arrow is tapped with province, city and school all set, so until then tapping the
	 * arrow does nothing.
	 */
	private ArrayList<LoginInfoBean> threeColumnLoginInfo = new ArrayList<LoginInfoBean>();
	private PopupWindow mPopupWindow;
	private PupwindowAdaper pupwindowAdaper;
	/**
	 * One fixed password sent with every chat SDK login. Only the account id, built as
	 * domain_userId in onPostExecute, differs between users.
	 */
	public static final String DEFAULT_PASSWORD = "<im-password>";
	/**
	 * Sending a broadcast with this action to a live instance makes it call finish() through
	 * finishLoginActivityReceiver.
	 */
	public static String FINISH_LOGIN_ACTION = "finish_login_action";
	/**
	 * Registered in onCreate and unregistered in onDestroy, so it only acts while this activity
	 * exists.
	 */
	BroadcastReceiver finishLoginActivityReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			finish();
		}

	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Pan mode keeps the layout size fixed when the keyboard opens, and the keyboard starts
		// hidden.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		context = this;
		// The receiver is registered first, matching the unconditional unregister in onDestroy.
		registerBoradcastReceiver();
		setContentView(R.layout.activity_login_shuzhou);
		// findView must run before initView and initShow, because both use the views it looks up.
		// initView must also run before the checkbox is read below.
		findView();
		initView();
		initShow();
		initSchool();
		// A caller can pass the extra to override the saved auto-login preference for this launch,
		// for example false to stop an automatic login.
		if (getIntent().getSerializableExtra("autoLoginflag") != null) {
			Utils.Logs(getClass(), "close autologin");
			autoLoginflag = (Boolean) getIntent().getSerializableExtra(
					"autoLoginflag");
		} else {
			autoLoginflag = mAutoLoginCheckBox.isChecked();
		}
		// Both conditions must hold. If the extra says true but the restored checkbox is
		// unchecked, no login starts.
		if (autoLoginflag && mAutoLoginCheckBox.isChecked()) {
			ShowDialogUtil.showProress(this, "正在登录中,请稍后......");
			redWord.setText(" ");
			// On this path the request is sent whatever tryLoginShuZhou returns. The name and
			// password come from preferences, not from the text fields.
			tryLoginShuZhou(true);
			new GetLoginTask().execute(new String[] {
					AccentZSharedPreferences.getLoginName(context),
					AccentZSharedPreferences.getLoginPwd(context) });
		}
		redWord.setText("");
		findViewById(R.id.tv_forgetPass).setOnClickListener(this);
		// The network-time probe only runs when a connection exists; it shows the error dialog if
		// no time can be fetched.
		if (NetworkUtils.checkNetworkConnection(this)) {
			new MyAsyncTask().execute(0);
		}
	}

	/**
	 * Runs on every onCreate before any request. It resets the stored school URL that
	 * getRequestBody and GetLoginTask read each time the screen opens.
	 */
	private void initSchool() {
		AccentZSharedPreferences.setSchoolUrl(this,
				"http://school.example/");
	}

	/**
	 * Umeng page tracking. The start and resume calls here pair with the end and pause calls in
	 * onPause under the same simple class name.
	 */
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(this.getClass().getSimpleName());
		MobclickAgent.onResume(context);
	};

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		MobclickAgent.onPause(context);
	}

	// 初始化控件
	private void findView() {
		// The region pickers are plain TextViews. onClick opens a choice dialog for each one.
		mProvinceSpinner = (TextView) findViewById(R.id.tv_spinner_province_cs);
		mCitySpinner = (TextView) findViewById(R.id.tv_spinner_city);
		mAreaSpinner = (TextView) findViewById(R.id.tv_spinner_area);
		mSchoolSpinner = (TextView) findViewById(R.id.tv_spinner_schools);
		redWord = (TextView) findViewById(R.id.redWord);
		mUserNameEditText = (EditText) this.findViewById(R.id.et_username);
		mPasswordEditText = (EditText) this.findViewById(R.id.et_password);
		mAutoLoginCheckBox = (CheckBox) this.findViewById(R.id.cb_autologin);
		mLoginButton = (TextView) this.findViewById(R.id.btn_login);
		quickRegister = (TextView) this.findViewById(R.id.quickRegister);
		nmdl = (TextView) findViewById(R.id.nmdl);
		ed_errow = (ImageView) this.findViewById(R.id.ed_errow);
		quickRegister.setVisibility(View.VISIBLE);
	}

	private void initView() {
		// Turns auto login off before the checkbox is set from preferences further down, so after
		// a password change the box shows unchecked.
		if (getIntent().getBooleanExtra("isFromChangePwd", false)) {
			AccentZSharedPreferences.setAutoLogin(context, false);
		}
		mProvinceNames = getResources().getStringArray(R.array.province);

		mLoginButton.setOnClickListener(this);
		nmdl.setOnClickListener(this);
		mSchoolSpinner.setOnClickListener(this);
		mProvinceSpinner.setOnClickListener(this);
		mCitySpinner.setOnClickListener(this);
		mAreaSpinner.setOnClickListener(this);
		quickRegister.setOnClickListener(this);
		// The checkbox is set before the listener is attached, so restoring the saved state does
		// not trigger a write back to preferences.
		mAutoLoginCheckBox.setChecked(AccentZSharedPreferences
				.getAutoLogin(context));
		mAutoLoginCheckBox.setOnCheckedChangeListener(this);
		mPasswordEditText
				.setOnEditorActionListener(new TextView.OnEditorActionListener() {
					@Override
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Covers both the soft keyboard's Done action and a hardware Enter
						// key-down. The event is null for most soft-keyboard actions, hence the
						// null check.
						if (actionId == EditorInfo.IME_ACTION_DONE
								|| (event != null
										&& event.getAction() == KeyEvent.ACTION_DOWN && event
										.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
							// The keyboard action calls tryLogin, not the tryLoginShuZhou plus
							// GetLoginTask sequence that the login button uses. Returning true
							// consumes the action.
							tryLogin(true);
							return true;
						}
						return false;
					}
				});

	}

	// 复选框选中事件
	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// The choice is saved at once. The "nmdl" path also reaches this when it unchecks the box.
		AccentZSharedPreferences.setAutoLogin(context, isChecked);
	}

	private void initShow() {
		mProvinceName = AccentZSharedPreferences.getProvinceName(context);
		mProvinceSpinner.setText(mProvinceName);
		mCityName = AccentZSharedPreferences.getCityName(context);
		mCitySpinner.setText(mCityName);
		mSchoolName = AccentZSharedPreferences.getSchoolName(context);

		mSchoolSpinner.setText(mSchoolName);
		mAreaName = AccentZSharedPreferences.getAreaName(context);
		mAreaSpinner.setText(mAreaName);
		mUserNameEditText
				.setText(AccentZSharedPreferences.getLoginName(context));
		// The saved password is filled in only when auto login is enabled; otherwise the field is
		// cleared.
		if (AccentZSharedPreferences.getAutoLogin(context)) {
			mPasswordEditText.setText(AccentZSharedPreferences
					.getLoginPwd(context));
		} else {
			mPasswordEditText.setText("");
		}
		redWord.setText(" ");
		if ("setting".equals(stringExtra)) {

			mProvinceSpinner.setText("");
			mCitySpinner.setText("");
			mSchoolSpinner.setText("");
			mUserNameEditText.setText("");
			mPasswordEditText.setText("");
		}

		// Restores the stored picker indexes. onClick treats -1 as "not chosen yet" and uses it to
		// block the later pickers.
		mProvinceCheckedItem = AccentZSharedPreferences.getIntSharedPreInfo(
				this, "province_name_id");
		mCityCheckedItem = AccentZSharedPreferences.getIntSharedPreInfo(this,
				"city_name_id");
		mSchoolCheckedItem = AccentZSharedPreferences.getIntSharedPreInfo(this,
				"school_name_id");
		mAreaCheckedItem = AccentZSharedPreferences.getIntSharedPreInfo(this,
				"area_name_id");
		Utils.Loge(
				getClass(),
				mProvinceCheckedItem + " | "
						+ AccentZSharedPreferences.getProvinceName(context)
						+ mCityCheckedItem + " |  "
						+ AccentZSharedPreferences.getCityName(context) + " | "
						+ mSchoolCheckedItem + " | "
						+ AccentZSharedPreferences.getSchoolName(context)
						+ " | "
						+ AccentZSharedPreferences.getIntSharedPreInfo(this,
								"area_name_id"));
		// 下拉提示框
		ed_errow.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Commutil.hideKey(LoginActivityShuZhou.this);
				// Saved logins for the current school id load only when province, city and school
				// text are all non-empty; otherwise the earlier list stays as it is.
				if (TextUtils.isEmpty(mProvinceSpinner.getText().toString())
						|| TextUtils.isEmpty(mCitySpinner.getText().toString())
						|| TextUtils.isEmpty(mSchoolSpinner.getText()
								.toString())) {
				} else {
					threeColumnLoginInfo = DbManage.getInstance(
							LoginActivityShuZhou.this).getThreeUserInfo(
							AccentZSharedPreferences.getSchoolId(context));
				}

				// With nothing to show, no popup opens.
				if (threeColumnLoginInfo == null
						|| threeColumnLoginInfo.size() == 0) {
					return;
				}
				// Opens the dropdown 200 ms after the keyboard hide request, anchored to the
				// parent of R.id.linear.
				mUserNameEditText.postDelayed(new Runnable() {

					@Override
					public void run() {
						showPullWindow((View) findViewById(R.id.linear)
								.getParent());
					}
				}, 200);
			}
		});

	}

	/**
	 * Builds a new ListView and adapter on each call, so the popup always reflects the current
	 * threeColumnLoginInfo.
	 */
	private void showPullWindow(View view) {
		listView = new ListView(this);
		pupwindowAdaper = new PupwindowAdaper(getApplicationContext(),
				threeColumnLoginInfo);
		// Width matches the anchor and height is three username-field heights; a 48 px field gives
		// a 144 px popup.
		mPopupWindow = new PopupWindow(listView, view.getWidth(),
				mUserNameEditText.getHeight() * 3);
		listView.setAdapter(pupwindowAdaper);
		mPopupWindow
				.setAnimationStyle(android.R.style.Animation_Toast);
		// A PopupWindow needs a background drawable for outside touches to dismiss it, which
		// setOutsideTouchable enables.
		mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.showAsDropDown(view, 0, 0);

	}

	/**
	 * 隐藏显示框
	 */
	private void hidePopwindow() {
		// Errors from dismiss are ignored. The field is then cleared, so repeated calls do
		// nothing.
		if (mPopupWindow != null && mPopupWindow.isShowing()) {
			try {
				mPopupWindow.dismiss();
			} catch (Exception e) {

			}
			mPopupWindow = null;
		}
	}

	/**
	 * Warns that registering here puts the account in a general domain outside the user's school.
	 * The dialog cannot be cancelled, so one of the two buttons must be pressed. Only the positive
	 * button opens RegisterActivitykouyu; the negative one just closes the dialog.
	 */
	private void registerDialog() {
		AlertDialog.Builder b = new AlertDialog.Builder(this);
		b.setMessage("如果您的学校已经开通口语100，请直接选择您的学校登录而不必注册。" + "继续注册会注册到您学校之外的一个散客通用域去。" + "您还确定注册吗？");
		b.setTitle("提示");
		b.setCancelable(false);

		b.setPositiveButton("继续在新域注册", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
				Intent intentRegister = new Intent(LoginActivityShuZhou.this,
						RegisterActivitykouyu.class);
				startActivity(intentRegister);
			}
		});

		b.setNegativeButton("返回选择我的学校", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				try {
					dialog.dismiss();
				} catch (Exception e) {
				}
			}
		});
		b.create().show();
	}

	@Override
	public void onClick(View v) {
		// Used only by the "nmdl" branch.
		Intent intent4Login = new Intent();
		switch (v.getId()) {
		case R.id.tv_spinner_province_cs:
			redWord.setText(" ");
			// The integer passed to showChooseDialog selects which list the base class shows; this
			// class passes it through unchanged.
			showChooseDialog(6);
			break;
		// City needs a province first.
		case R.id.tv_spinner_city:
			if (mProvinceCheckedItem == -1) {
				ToastUtils.show(this, "请先选择省份");
				return;
			}
			redWord.setText(" ");
			showChooseDialog(8, "", true);
			break;
		// Area needs province and city.
		case R.id.tv_spinner_area:
			if (mProvinceCheckedItem == -1) {
				ToastUtils.show(this, "请先选择省份");
				return;
			}
			if (mCityCheckedItem == -1) {
				ToastUtils.show(this, "请先选择城市");
				return;
			}
			redWord.setText(" ");
			showChooseDialog(9, "", true);
			break;
		// School needs province, city and area, which enforces the order province → city → area →
		// school.
		case R.id.tv_spinner_schools:
			if (mProvinceCheckedItem == -1) {
				ToastUtils.show(this, "请先选择省份");
				return;
			}
			if (mCityCheckedItem == -1) {
				ToastUtils.show(this, "请先选择城市");
				return;
			}
			if (mAreaCheckedItem == -1) {
				ToastUtils.show(this, "请先选择地区");
				return;
			}
			redWord.setText(" ");
			showChooseDialog(1, "", true);
			break;
		// Three gates: a network connection, then tryLoginShuZhou returning true, then the request
		// is sent with the name and password held in preferences.
		case R.id.btn_login:
			redWord.setText(" ");
			if (NetworkUtils.checkNetworkConnection(this)) {
				if (tryLoginShuZhou(true)) {
					ShowDialogUtil.showProress(this, "正在登录中,请稍后...");
					new GetLoginTask().execute(new String[] {
							AccentZSharedPreferences.getLoginName(context),
							AccentZSharedPreferences.getLoginPwd(context) });
				}
			}else {
				ToastUtils.show(this, getString(R.string.net_close));
			}

			break;
		case R.id.tv_forgetPass:
			// tryLogin(false) must pass before the lookup. The domain and current user name then
			// become the request values for the getParentsPhoneByAlias tag.
			if (tryLogin(false)) {
				LinkedList<String> lis = new LinkedList<>();
				lis.add(AccentZSharedPreferences.getDomain(this));
				lis.add(mUserName);
				checkValue("getParentsPhoneByAlias", lis);
			}
			break;
		case R.id.quickRegister:
			registerDialog();
			break;
		// Logs out the stored identity: it clears the password field and the saved password, turns
		// auto login off, and resets class trial state. Feedback state is cleared only when a
		// password was stored. It then returns to HomeActivity with extra longin=nmdl and closes
		// this screen.
		case R.id.nmdl:

			mPasswordEditText.setText("");
			mAutoLoginCheckBox.setChecked(false);
			if (AccentZSharedPreferences.getLoginPwd(getApplicationContext()) != null) {
				AccentZSharedPreferences.clearFeedbackState(getApplicationContext());
			}
			AccentZSharedPreferences.setLoginPwd(context, null);
			AccentZSharedPreferences.setAutoLogin(context, false);
			AccentZSharedPreferences.setClassTrialState(context, null);
			intent4Login.setClass(this, HomeActivity.class);
			// CLEAR_TOP removes any activities above an existing HomeActivity in the task instead
			// of stacking a new copy on top.
			intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent4Login.putExtra("longin", "nmdl");

			startActivity(intent4Login);
			finish();
			break;
		default:
			break;
		}
	}

	/**
	 * 检测找回密码
	 */

	private void checkValue(final String tag, LinkedList<String> value) {
		// Sends one tagged request built by getRequestBody and handles the reply for the
		// forgot-password flow. The progress dialog is closed on both success and failure.
		ShowDialogUtil.showProress(this, "加载中..");
		HttpUtils httpUtils = new HttpUtils();

		httpUtils.configCurrentHttpCacheExpiry(100);
		// Both the socket read timeout and the connect timeout are 10 seconds.
		httpUtils.configSoTimeout(10 * 1000);
		httpUtils.configTimeout(10 * 1000);
		RequestCallBack<String> callback = new RequestCallBack<String>() {
			public void onFailure(HttpException arg0, String arg1) {
				ShowDialogUtil.closeProgress();
				ToastUtils.show(LoginActivityShuZhou.this, "数据请求失败，请重试");
			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				ShowDialogUtil.closeProgress();
				// An empty body or the literal text "null" counts as a failed request.
				if (!TextUtils.isEmpty(response.result)
						&& !response.result.equals("null")) {
					try {
						JSONObject obj = new JSONObject(response.result);
						// optInt returns 0 when errorCode is missing. A reply without it therefore
						// takes case 0 and opens ForgetPassActivity, with phone set to "" if
						// parentsPhone is also absent.
						int flag = obj.optInt("errorCode");
						obj.optString("errorMessage");
						String phone = obj.optString("parentsPhone");
						switch (flag) {
						case 0:
							Intent intt = new Intent(LoginActivityShuZhou.this,
									ForgetPassActivity.class);
							intt.putExtra("phone", phone);
							startActivity(intt);
							break;

						// Code 2 means the user does not exist. Code 3 means no parent phone is
						// bound, and the message points to the default password. Any other code
						// does nothing.
						case 2:
							ShowDialogUtil.showAlertDialog(context, "", "用户不存在",
									"确定");
							break;

						case 3:
							ShowDialogUtil
									.showAlertDialog(
											context,
											"",
											"你未绑定家长电话，不能通过该方法重置密码，请使用默认密码123456登录！",
											"确定");

							break;
						default:
							break;
						}
					} catch (JSONException e) {
						e.printStackTrace();
						ToastUtils.show(LoginActivityShuZhou.this, "数据请求失败，请重试");
					}

				} else {
					ToastUtils.show(LoginActivityShuZhou.this, "数据请求失败，请重试");
				}
			}
		};

		// Sent as a POST, but the encoded message travels in the URL query string, not the body.
		String url = getRequestBody(tag, value);
		// The anonymous Object subclass is used only to log the enclosing method name, checkValue,
		// next to the URL.
		Log.e("WXT", "类名===" + LoginActivityShuZhou.this.getClass().getSimpleName()
				+ "===方法名===" + new Object() {
				}.getClass().getEnclosingMethod().getName() + ": " + url);
		httpUtils.send(HttpRequest.HttpMethod.POST, url, callback);
	}

	/**
	 * 获取基本请求网址
	 * 
	 * @param tag
	 *            对应类型
	 * @param body
	 *            请求参数列表
	 */
	private String getRequestBody(String tag, LinkedList<String> body) {
		// Builds the message as six fixed leading strings, then the tag, then the caller's values.
		// The tag getParentsPhoneByAlias plus a domain and a user name gives nine strings.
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
		// CommonUtil.createSendInfo turns the ordered strings into the single value sent as the
		// msg parameter. The login request builds the same layout but fills the second and fourth
		// positions from the stored version code and MAC address.
		String base64Str = CommonUtil.createSendInfo(this, value);
		String serverUrl;
		// Without a stored school URL the default endpoint is used; otherwise the webcall path is
		// appended to the school URL.
		if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
			serverUrl = "http://api.example/webinterface/webcall.action?";
		} else {
			serverUrl = AccentZSharedPreferences.getSchoolUrl(this)
					+ "/webinterface/webcall.action?";
		}
		return serverUrl + "msg=" + base64Str;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Matches the registration made in onCreate.
		unregisterReceiver(finishLoginActivityReceiver);
	}

	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction(FINISH_LOGIN_ACTION);
		registerReceiver(finishLoginActivityReceiver, myIntentFilter);
	}

	/**
	 * Custom dialog with a scrollable message. Back can cancel it but an outside touch cannot. Any
	 * exception while building or showing it is swallowed.
	 */
	private void showNetworkErrorDialog() {
		try {
			final Dialog dialog = new Dialog(this, R.style.dialog);
			dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(false);
			dialog.setContentView(R.layout.dialog_layout);
			((TextView) dialog.findViewById(R.id.tip_title)).setText("提示");
			TextView text = (TextView) dialog.findViewById(R.id.tip_tv);
			text.setText("您还没有联网，或者口语100没有获取到网络访问权限。");
			text.setMovementMethod(ScrollingMovementMethod.getInstance());

			TextView btn = (TextView) dialog.findViewById(R.id.tip_btn);

			btn.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					try {
						dialog.dismiss();
					} catch (Exception e) {
					}
				}
			});
			dialog.show();
		} catch (Exception e) {
		}
	}

	/**
	 * params[0] is the login name and params[1] the password. doInBackground writes resultCode and
	 * graduateInfo, and onPostExecute reads them on the UI thread.
	 */
	private class GetLoginTask extends AsyncTask<String, Void, Void> {
		/**
		 * Stays -1 unless the response listener or the catch block changes it; -1 then shows the
		 * "no such user" path.
		 */
		private int resultCode = -1;
		private String serverUrl;
		private String graduateInfo;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			ShowDialogUtil.showProress(LoginActivityShuZhou.this, "正在登录中,请稍后......");
		}

		@Override
		protected void onPostExecute(Void result) {
			super.onPostExecute(result);
			ShowDialogUtil.closeProgress();
			switch (resultCode) {
			case 0:
				String domain  = AccentZSharedPreferences.getDomain(LoginActivityShuZhou.this);
				String userId = AccentZSharedPreferences.getStuId(LoginActivityShuZhou.this);
				// Built from the domain and student id that doInBackground just saved. Domain
				// "sz01" with userId "1234" gives chat id "sz01_1234".
				final String emId = domain+"_"+userId;
				try {
					// The chat login runs asynchronously. The code below starts HomeActivity and
					// finishes without waiting for it, so a chat failure only shows in the stored
					// huanxin code.
					EMChatManager.getInstance().login(emId, DEFAULT_PASSWORD,
							new EMCallBack() {// 回调
								@Override
								public void onSuccess() {
									// The SDK callback may arrive off the UI thread, so the
									// follow-up is posted to it.
									runOnUiThread(new Runnable() {
										public void run() {
											LogUtils.v("环信登录成功..........");
											AccentZSharedPreferences
													.setHuanxinCode(
															getApplicationContext(),
															0);
											// Loading groups, conversations and contacts, and
											// writing the login record, run on a plain thread to
											// keep the UI thread free.
											new Thread(new Runnable() {
												public void run() {
													AccentZApplication
															.getInstance()
															.setUserName(emId);
													AccentZApplication
														.getInstance()
														.setPassword(DEFAULT_PASSWORD);
													EMGroupManager.getInstance()
															.loadAllGroups();
													EMChatManager.getInstance()
															.loadAllConversations();
													try {
														processContacts();
														ContentValues cv = new ContentValues();
														// One login-history row holds province, city, user
														// name, school, domain, password and the current
														// time in milliseconds.
														cv.put("login_province",
																mProvinceName);
														cv.put("login_city",
																mCityName);
														cv.put("login_username",
																mUserName);
														cv.put("login_school",
																mSchoolName);
														cv.put("login_domain",
																domain);
														cv.put("login_userpass",
																mUserPwd);
														cv.put("login_time",
																System.currentTimeMillis());

														DbManage.getInstance(
																LoginActivityShuZhou.this)
																.addLoginInfo(
																		cv);
													} catch (EaseMobException e) {
														e.printStackTrace();
													}

												}
											}).start();

										}
									});
								}

								@Override
								public void onProgress(int progress,
										String status) {
								}

								@Override
								public void onError(final int code,
										final String message) {
									// Records the SDK error code in place of the 0 stored on
									// success.
									AccentZSharedPreferences.setHuanxinCode(getApplicationContext(), code);
									LogUtils.e("EMCallBack:" + "onError code="
											+ code + "; message=" + message);
								}
							});
				} catch (Exception e) {
					// When the SDK reports it is not initialized, it is initialized here. The chat
					// login is not retried in this pass.
					if (e.getMessage().contains("SDK is not initialized!")) {
						KouYuHXSDKHelper.getInstance().onInit(getApplicationContext());
					}
				}		
				hideKeyboard();
				Intent intent4Login = new Intent(LoginActivityShuZhou.this,
						HomeActivity.class);
				intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent4Login.putExtra("longin", "4login");
				startActivity(intent4Login);
				// The keep-alive service is started for every device except one listed Build.MODEL
				// value, and any failure is ignored.
				if (!"GT-I9502".equals(Build.MODEL)) {
					try {
						Commutil.startKeepAliveService(LoginActivityShuZhou.this);
					} catch (Exception e) {
					}
				}
				
				
			
				finish();
				break;
			// -1 and -2 show the graduate popup when the server listed graduated accounts;
			// otherwise they show a red message.
			case -1:
				if (graduateInfo != null) {
					showPopWindow(graduateInfo);
				} else {
					redWord.setVisibility(View.VISIBLE);
					redWord.setText("无该用户");
				}
				break;
			case -2:
				if (graduateInfo != null) {
					showPopWindow(graduateInfo);
				} else {
					redWord.setVisibility(View.VISIBLE);
					redWord.setText("用户名和密码不匹配");
				}
				break;

			case -3:
				redWord.setVisibility(View.VISIBLE);
				redWord.setText("登录失败，服务器端错误!");
				break;

			case -4:
				redWord.setVisibility(View.VISIBLE);
				MiscUtil.toastShortShow(context, "系统检测到您的账号不是学生账号！");
				break;
			// -5 covers a null response, an unparseable response and any exception in
			// doInBackground.
			case -5:
				redWord.setVisibility(View.VISIBLE);
				redWord.setText("连接服务器失败~");
				break;
			case -8:
				redWord.setVisibility(View.VISIBLE);
				redWord.setText("登录失败，免费版不支持手机跟读！");
			default:
				break;
			}
		}

		@Override
		protected Void doInBackground(String... params) {
			try {
				CommHttpClientUtil httpUtil = new CommHttpClientUtil();
				HashMap<String, String> postdata = new HashMap<String, String>();
				String base64Str = CommonUtil.createSendInfo(
						LoginActivityShuZhou.this, new String[] { "42",
								String.valueOf(AccentZSharedPreferences
										.getVersioncode(LoginActivityShuZhou.this)),
								"102",
								AccentZSharedPreferences.getMacAddress(LoginActivityShuZhou.this), "23h2", "2fd1",
								"casUserLogin", params[0], params[1], "1", "2" });
				if (AccentZSharedPreferences.getSchoolUrl(
						LoginActivityShuZhou.this.context) == null) {
					serverUrl = "http://api.example/webinterface/webcall.action";
				} else {
					serverUrl = AccentZSharedPreferences
							.getSchoolUrl(
									LoginActivityShuZhou.this.context)
							+ "/webinterface/webcall.action";
				}
				postdata.put("msg", base64Str);
				httpUtil.makeHTTPRequest(serverUrl, postdata, null,
						new CommHttpClientUtil.OnResponseReceivedListener() {
							@Override
							public void onResponseReceived(String response,
									int requestID) {
								if (response == null) {
									resultCode = -5;
								} else {
									// Commutil.useJsonReader maps the JSON onto LoginUser; a null
									// result is treated like no response.
									LoginUser user = Commutil
											.useJsonReader(response,
													LoginUser.class);
									if (user == null) {
										resultCode = -5;
									} else {
										// The server's result code passes straight into the switch
										// in onPostExecute.
										resultCode = user.result;
										if (user.result == 0) {
											// realName is dereferenced, so a success reply must
											// carry it. When it differs from the stored name,
											// book, lesson, feedback and interFow state reset to
											// fixed starting values and the new name is saved.
											String lastName = AccentZSharedPreferences.getStuName(
													LoginActivityShuZhou.this.context);
											if (!user.realName.equals(lastName)) {
												AccentZSharedPreferences
														.setBookID(
																LoginActivityShuZhou.this.context,59);
												AccentZSharedPreferences
														.setLessonID(
																LoginActivityShuZhou.this.context,896);
												AccentZSharedPreferences
														.clearFeedbackState(
																LoginActivityShuZhou.this.context);
												AccentZSharedPreferences
														.setInterFow(
																LoginActivityShuZhou.this.context,
																0);
												AccentZSharedPreferences
														.setStuName(
																LoginActivityShuZhou.this.context,
																user.realName);

											}
											// Numeric fields are stored as strings by appending
											// "".
											AccentZSharedPreferences
													.setPayOfSchool(
															LoginActivityShuZhou.this.context,
															user.payCenter
																	+ "");
											CommonUtil
													.getCorrectModel(
															user.classTrail
																	+ "",
															LoginActivityShuZhou.this.context);
											AccentZSharedPreferences
													.setClassTrialState(
															LoginActivityShuZhou.this.context,
															user.classTrail
																	+ "");
											// An empty alias keeps the earlier stored alias.
											if (!TextUtils.isEmpty(user.alias)) {
												AccentZSharedPreferences
														.setAlias(
																LoginActivityShuZhou.this.context,
																user.alias);
											}
											AccentZSharedPreferences
													.setClassTrialState(
															LoginActivityShuZhou.this.context,
															user.classTrail
																	+ "");
											// The domain name is saved only when the domain is
											// non-empty. The domain itself, school id and school
											// name are written unconditionally, and onPostExecute
											// reads the domain back.
											if (!TextUtils
													.isEmpty(user.domain)) {
												AccentZSharedPreferences
														.setDomainName(
																LoginActivityShuZhou.this.context,
																user.domainName);
											}
											AccentZSharedPreferences.setDomain(
													context, user.domain);
											AccentZSharedPreferences.setSchoolId(
													LoginActivityShuZhou.this.context,
													user.domain);
											AccentZSharedPreferences.setSchoolName(
													LoginActivityShuZhou.this.context,
													user.domainName);
											AccentZSharedPreferences.setStuId(
													LoginActivityShuZhou.this.context,
													user.userId + "");
			
											AccentZSharedPreferences
													.setSchoolType(
															LoginActivityShuZhou.this.context,
															user.schoolType
																	+ "");
											AccentZSharedPreferences
													.setdomainType(
															LoginActivityShuZhou.this.context,
															user.domainType);
											AccentZSharedPreferences
													.setparentsTelephone(
															LoginActivityShuZhou.this.context,
															user.parentsTelephone);
											if (!TextUtils.isEmpty(user.cls)) {
												AccentZSharedPreferences
														.setClassId(
																LoginActivityShuZhou.this.context,
																user.cls);
											}
											AccentZSharedPreferences.setToken(
													LoginActivityShuZhou.this.context,
													user.token);
											AccentZSharedPreferences
													.setStringValue(
															LoginActivityShuZhou.this.context,
															"user_className ",
															user.className);
											AccentZSharedPreferences
													.setOpenChet(
															LoginActivityShuZhou.this.context,
															user.imSwitch + "");
											AccentZSharedPreferences
													.setBingding(
															LoginActivityShuZhou.this.context,
															user.isBinding);

										} else if (user.result == -1
												|| user.result == -2) {
											// For each graduated account it appends two lines:
											// user name, then class. Two entries give four lines,
											// shown by showPopWindow.
											if (user.graduate != null
													&& user.graduate.length > 0) {
												StringBuilder sBuilder = new StringBuilder();
												for (LoginUser.GraduateUser gradUser : user.graduate) {
													sBuilder.append("用户名："
															+ gradUser.alias
															+ "\n");
													sBuilder.append("班级："
															+ gradUser.className
															+ "\n");
												}
												graduateInfo = sBuilder
														.toString();
											}
										}
									}
								}
							}
						}, 1);
			} catch (Exception e) {
				// Any exception, including a failed request, ends as -5, "connection failed".
				resultCode = -5;
				e.printStackTrace();
			}
			return null;
		}

		/**
		 * Parses the reply field by field with org.json. A missing or malformed key stops parsing
		 * there, and the fields set before it are kept.
		 */
		protected LoginUser getCorrectString(String response) {
			LoginUser user = new LoginUser();
			try {
				JSONObject jsonObject = new JSONObject(response);
				user.result = Integer.parseInt(jsonObject.getString("result"));
				user.payCenter = Integer.parseInt(jsonObject
						.getString("payCenter"));
				user.classTrail = Integer.parseInt(jsonObject
						.getString("classTrail"));
				user.alias = jsonObject.getString("alias");
				user.realName = jsonObject.getString("realName");
				user.userId = jsonObject.getLong("userId");
				user.userType = jsonObject.getInt("userType");
				user.schoolType = jsonObject.getInt("schoolType");
				user.domain = jsonObject.getString("domain");
				user.domainName = jsonObject.getString("domainName");
				user.cls = jsonObject.getString("cls");
				user.parentsTelephone = jsonObject
						.getString("parentsTelephone");

			} catch (JSONException e) {
				e.printStackTrace();
			}

			return user;
		}
		
		public void hideKeyboard() {
			InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			// Uses the password field's window token to close the soft keyboard.
			imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0); // 隐藏键盘
		}
		
		/**
		 * Runs on the worker thread after a successful chat login and throws EaseMobException if
		 * the contact list cannot be fetched. Usernames are keyed in a map, so duplicates collapse
		 * into one entry before the list goes to the application and UserDao.
		 */
		private void processContacts() throws EaseMobException {
			// 每次登录都重新获取好友username
			List<String> usernames = EMContactManager.getInstance()
					.getContactUserNames();
			Map<String, User> userlist = new HashMap<String, User>();
			for (String username : usernames) {
				User user = new User();
				user.setUsername(username);
				setUserHearder(username, user);
				userlist.put(username, user);
			}
			AccentZApplication.getInstance().setContactList(userlist);

			// 保存好友列表到db
			UserDao dao = new UserDao(LoginActivityShuZhou.this);
			List<User> users = new ArrayList<User>(userlist.values());
			dao.saveContactList(users);
		}

		@SuppressLint("DefaultLocale")
		protected void setUserHearder(String username, User user) {
			String headerName = null;
			if (!TextUtils.isEmpty(user.getNick())) {
				headerName = user.getNick();
			} else {
				headerName = user.getUsername();
			}
			if (username.equals("item_new_friends")) {
				user.setHeader("");
			} else if (Character.isDigit(headerName.charAt(0))) {
				user.setHeader("#");
			} else {
				user.setHeader(HanziToPinyin.getInstance()
						.get(headerName.substring(0, 1)).get(0).target
						.substring(0, 1).toUpperCase());
				char header = user.getHeader().toLowerCase().charAt(0);
				if (header < 'a' || header > 'z') {
					user.setHeader("#");
				}
			}
		}

	}

	/** *********************************下拉框适配器****************************** */
	class PupwindowAdaper extends BaseAdapter {
		/**
		 * An application context passed by showPullWindow, used only for inflating rows.
		 */
		private Context context;
		private ArrayList<LoginInfoBean> nameList;
		private LayoutInflater layoutInflater;

		public PupwindowAdaper(Context context,
				ArrayList<LoginInfoBean> nameList) {
			this.context = context;
			// Keeps the caller's list reference, so getCount reflects that same list.
			this.nameList = nameList;

		}

		@Override
		public int getCount() {

			return nameList.size();
		}

		@Override
		public Object getItem(int position) {

			return null;
		}

		@Override
		public long getItemId(int position) {
			// Row position doubles as the id.
			return position;
		}

		/**
		 * Standard view-holder reuse. The click listener is set on every bind, so a recycled row
		 * fills in its current name, not an older one.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Holder holder;
			final LoginInfoBean name = nameList.get(position);
			layoutInflater = LayoutInflater.from(context);
			if (convertView == null) {
				convertView = layoutInflater.inflate(R.layout.editextwindow,
						parent, false);
				holder = new Holder();
				holder.tv_name = (TextView) convertView
						.findViewById(R.id.tv_name);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}
			holder.tv_name.setText(name.loginUser);
			holder.tv_name.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking a saved login fills the username field and closes the dropdown.
					mUserNameEditText.setText(name.loginUser);
					hidePopwindow();
				}
			});

			return convertView;
		}

		class Holder {
			TextView tv_name;
		}

	}

	// 网络可用性判断
	public class MyAsyncTask extends AsyncTask<Integer, Integer, String> {

		// 运行在UI线程中，在调用doInBackground()之前执行
		@Override
		protected void onPreExecute() {
		}

		// 后台运行的方法，可以运行非UI线程，可以执行耗时的方法
		@Override
		protected String doInBackground(Integer... params) {

			// Any positive network time counts as reachable; zero or a negative value means
			// "fail", which triggers the network error dialog.
			String result;
			if (DateTimeUtils.getNetWorkTime() > 0) {
				result = "success";
			} else {
				result = "fail";
			}
			return result;
		}

		// 运行在ui线程中，在doInBackground()执行完毕后执行
		@Override
		protected void onPostExecute(String result) {

			if ("fail".equals(result)) {
				showNetworkErrorDialog();
			}
		}
	}

	/******************************* 添加弹出window ************************************/
	private void showPopWindow(String graduateInfo) {
		// Shows a full-screen (-1 is MATCH_PARENT), focusable popup listing the graduated accounts
		// in scrollable text. It closes on the close label or an outside touch, and mLoginButton
		// serves only as the window anchor, centred.
		View myView = getLayoutInflater().inflate(
				R.layout.login_graduation_popupwindow, null, false);
		TextView closeTView = (TextView) myView
				.findViewById(R.id.close_tView);
		TextView userNameTView = (TextView) myView
				.findViewById(R.id.userName_tView);
		userNameTView
				.setMovementMethod(ScrollingMovementMethod.getInstance());
		userNameTView.setText(graduateInfo);
		final PopupWindow popupWindow = new PopupWindow(myView, -1, -1);
		popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setOutsideTouchable(true);
		popupWindow.setFocusable(true);
		closeTView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				popupWindow.dismiss();

			}
		});
		
		popupWindow.showAtLocation(mLoginButton, Gravity.CENTER, 0, 0);
	}

	
}
