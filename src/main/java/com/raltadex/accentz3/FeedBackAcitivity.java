/*
 * Collects a phone number and feedback text, checks them, posts them to the server in the
 * background and reports the outcome in a dialog. Unsent text is kept in shared preferences:
 * findView restores it, and saveText stores it on the back button, on any key press and after a
 * successful send. A submit goes from the button listener through CommitFeedBack, which picks the
 * credentials, to getFeedBackOfPatriarchTask. doInBackground leaves a code in the field result,
 * and onPostExecute shows success or failure. On success the fields are cleared, and HomeActivity
 * opens two seconds later.
 */
package com.raltadex.accentz3;

import com.raltadex.accentz2.HomeActivity;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.http.CommHttpClientUtil.OnResponseReceivedListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;

import java.io.IOException;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 反馈界面
 */
public class FeedBackAcitivity extends Activity implements OnClickListener {
	/**
	 * Holds the activity itself, for toasts and dialogs.
	 */
	protected Context mContext;
	/**
	 * 返回设置界面
	 */
	private ImageView back_setting;
	/**
	 * 反馈提交
	 */
	private Button iv_feedback;
	private EditText et_phone, et_feedback_content;
	/**
	 * Filled from the text fields on each submit click, and read by the background task when it
	 * builds the request.
	 */
	private String phone, et_feedback_content_s;
	// 1 提交成功，其余为失败
	private int result;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.feedback_activity);
		mContext = this;
		findView();
		initView();

	}

	private void initView() {
		iv_feedback.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure: an empty phone, then a phone
				// that Commutil.isMobileNo rejects, then content that is empty or only whitespace.
				// Only input that passes all three is sent.
				phone = et_phone.getText().toString();
				et_feedback_content_s = et_feedback_content.getText()
						.toString();
				if (TextUtils.isEmpty(phone)) {
					ToastUtils.show(mContext, "手机号不能为空");
				} else if (!Commutil.isMobileNo(phone)) {
					ToastUtils.show(mContext, "输入的手机号不合法");
				} else if (TextUtils.isEmpty(et_feedback_content_s)
						|| TextUtils.isEmpty(et_feedback_content_s.trim())) {
					ToastUtils.show(mContext, "请输入反馈内容");
				} else {
					CommitFeedBack();
				}
			}
		});

	}

	private void findView() {

		et_phone = (EditText) findViewById(R.id.et_phone);
		et_feedback_content = (EditText) findViewById(R.id.et_feedback_content);
		iv_feedback = (Button) findViewById(R.id.iv_feedback);

		back_setting = (ImageView) findViewById(R.id.iv_back_setting);
		back_setting.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				saveText();
				finish();
			}
		});

		// A draft saved on an earlier visit is put back into the fields. An empty saved value
		// leaves the field as the layout set it.
		if (!TextUtils.isEmpty(AccentZSharedPreferences
				.getFeedback(getApplicationContext()))) {
			et_feedback_content.setText(AccentZSharedPreferences
					.getFeedback(getApplicationContext()));
		}
		if (!TextUtils.isEmpty(AccentZSharedPreferences
				.getFeedbackipone(getApplicationContext()))) {
			et_phone.setText(AccentZSharedPreferences
					.getFeedbackipone(getApplicationContext()));
		}
		// Taps on the root layout reach onClick, which hides the keyboard.
		findViewById(R.id.ll_rootview).setOnClickListener(this);

	}

	/**
	 * 显示Dialog
	 * 
	 * @param code 1 表示成功
	 * @param msg 显示的内容
	 */
	private void creatDialog(int code, String msg) {
		final Dialog dialog = new Dialog(mContext, R.style.dialog);
		dialog.setContentView(R.layout.feedback_dialog);
		ImageView false_or_true = (ImageView) dialog
				.findViewById(R.id.false_or_true);
		TextView tv_feedback_content = (TextView) dialog
				.findViewById(R.id.tv_feedback_content);
		// A success dialog cannot be closed with back or an outside tap. A failure dialog can be
		// closed either way.
		if (code == 1) {
			dialog.setCancelable(false);
			dialog.setCanceledOnTouchOutside(false);
			false_or_true.setBackgroundResource(R.drawable.feedbakc_true);
		} else {
			dialog.setCancelable(true);
			dialog.setCanceledOnTouchOutside(true);
			false_or_true.setBackgroundResource(R.drawable.feedback_false);
		}
		tv_feedback_content.setText(msg);

		dialog.show();

	}

	/**
	 * 提交反馈，未保存密码时以 "-1" 和空账号密码提交
	 */
	private void CommitFeedBack() {
		if (AccentZSharedPreferences.getUserPwd(getApplicationContext()) != null) {
			// The array order domain, alias, password becomes params[0] to params[2] in the task.
			new getFeedBackOfPatriarchTask()
					.execute(new String[] {
							AccentZSharedPreferences
									.getDomain(getApplicationContext()),
							AccentZSharedPreferences
									.getAlias(getApplicationContext()),
							AccentZSharedPreferences
									.getUserPwd(getApplicationContext()) });
		} else {
			new getFeedBackOfPatriarchTask().execute(new String[] {
					"-1",
					"",
					"" });
		}
	}

	private class getFeedBackOfPatriarchTask extends
			AsyncTask<String, String, Integer> {

		@Override
		protected Integer doInBackground(String... params) {
			CommHttpClientUtil httpUtil = new CommHttpClientUtil();// 定义http对象
			HashMap<String, String> postdata = new HashMap<String, String>();
			// The request is a single msg field. CommonUtil.createSendInfo builds it from fixed
			// leading values, the action name getFeedbackOfPatriarch, the three credentials, the
			// feedback text, the phone and the platform name.
			String base64Str = CommonUtil
					.createSendInfo(getApplicationContext(), new String[] {
							"42",
							"122",
							"102",
							"70:f3:95:c4:21:2d",
							"23h2",
							"2fd1",
							"getFeedbackOfPatriarch", params[0], params[1],
							params[2], et_feedback_content_s, phone, "android" });
			postdata.put("msg", base64Str);

			String serverUrl;
			// With no saved school URL, a fixed default endpoint is used. Otherwise the webcall
			// path is appended to the saved base.
			if (AccentZSharedPreferences
					.getSchoolUrl(getApplicationContext()) == null) {
				serverUrl = "http://store-server.example/webinterface/webcall.action";
			} else {
				serverUrl = AccentZSharedPreferences
						.getSchoolUrl(getApplicationContext())
						+ "/webinterface/webcall.action";
			}

			try {
				httpUtil.makeHTTPRequest(serverUrl, postdata, null,
						new OnResponseReceivedListener() {

							@Override
							public void onResponseReceived(String response,
									int requestID) {

								System.out.println("response:" + response);
								// Result codes are -2 for a null response, the text null or
								// unparseable JSON, and -3 for an IOException. Any other code is
								// the server's result value, where 1 means success.
								if (response == null
										|| response.equalsIgnoreCase("null")) {
									// 服务器端没得到数据
									System.out.println("数据为空");
									result = -2;

								} else {

									// 解析数据
									result = pareStringResult(response);
								}

							}

						}, 1);
			} catch (IOException e) {
				result = -3;
				e.printStackTrace();
			} finally {
				postdata.clear();
			}

			// The code comes from the field, which either the listener or the IOException branch
			// sets.
			return result;

		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The progress dialog shown here is closed first in onPostExecute.
			ShowDialogUtil.showProress(FeedBackAcitivity.this, "正在上传中");

		}

		@Override
		protected void onPostExecute(Integer result) {
			ShowDialogUtil.closeProgress();
			// Here result is the returned code, which shadows the field of the same name.
			if (result == 1) {
				creatDialog(1, "反馈提交成功，感谢您的支持");
				et_phone.setText("");
				et_feedback_content.setText("");
				// Saving after clearing stores empty drafts, so the next visit starts blank.
				saveText();
				// The delay keeps the success dialog on screen for two seconds before HomeActivity
				// opens.
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						startActivity(new Intent(FeedBackAcitivity.this,
								HomeActivity.class));
						finish();
					}
				}, 2000);
			} else {
				creatDialog(0, "反馈提交失败，请稍后再试！");
			}
			super.onPostExecute(result);
		}

		/**
		 * 解析数据
		 * 
		 * @param response
		 */
		private int pareStringResult(String response) {
			try {
				JSONObject jsonObject = new JSONObject(response);
				// A reply without an integer result key also throws JSONException, which gives -2.
				result = jsonObject.getInt("result");
			} catch (JSONException e) {
				result = -2;
				e.printStackTrace();
			}
			return result;

		}

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_rootview:
			// Only the root layout is registered with this listener, so it is the one case
			// handled.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
			break;

		default:
			break;

		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Any key, not only back, saves the current text before normal key handling.
		saveText();
		return super.onKeyDown(keyCode, event);
	}

	private void saveText() {
		AccentZSharedPreferences.setFeedback(getApplicationContext(),
				et_feedback_content.getText().toString());
		AccentZSharedPreferences.setFeedbackipone(getApplicationContext(),
				et_phone.getText().toString());
	}

}
