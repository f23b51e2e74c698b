/*
 * Final step of a password reset. It shows the parent phone passed in the intent and the stored
 * login name, then checks the new password and its repeat locally. When both pass, it sends a
 * resetPassword request with domain, login name and password. The base activity's network
 * callbacks bring the reply to onNetSuccess, which on code 0 opens the login screen and closes
 * this one. The submit button starts disabled and is enabled by the repeat field's watcher, and
 * the eye icon toggles masking of the first field.
 */
package com.raltadex.accentz3;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.kouyu.suzhou.R;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 填写新密码的界面
 * 
 */
public class SubmitForgetPassActivity extends com.raltadex.accentz2.kazeik.BaseActivity implements View.OnClickListener {
	String parentPhone;
	String pass;
	String subPass;
	EditText et_pass;
	EditText et_subPass;
	Button btn_submit;

	@Override
	public void initWeight() {
		((TextView) findViewById(R.id.finting_title_name)).setText("忘记密码");
		TextView tv_parentPhone = (TextView) findViewById(R.id.tv_parentPhone);
		// parentPhone is set in initBundleData, so that must run before this method, or the text
		// reads null.
		tv_parentPhone.setText("您的家长的电话："+parentPhone);
		TextView tv_loginName = (TextView) findViewById(R.id.tv_loginName);
		tv_loginName.setText("您的登录名："+AccentZSharedPreferences.getLoginName(this));
		btn_submit = (Button) findViewById(R.id.btn_submit);
		btn_submit.setEnabled(false);
		btn_submit.setOnClickListener(this);
		findViewById(R.id.finting_title_back).setOnClickListener(this);
		findViewById(R.id.finting_title_add_img).setVisibility(View.GONE);

		et_pass = (EditText) findViewById(R.id.et_pass);
		et_subPass = (EditText) findViewById(R.id.et_subPass);
		et_subPass.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Only ever enables the button: shortening the repeat field later leaves it on,
				// which is why onClick checks the lengths again.
				if (s.length() >= 6) {
					btn_submit.setBackgroundResource(R.drawable.login_button_bg);
					btn_submit.setEnabled(true);
				}

			}
		});

		mEyeBall = (ImageView) findViewById(R.id.showorhide_pwd);
		mEyeBall.setOnClickListener(this);
	}

	@Override
	public void initBundleData() {
		parentPhone = getIntent().getStringExtra("phone");
	}

	@Override
	public void initData() {

	}

	@Override
	public void initLayout() {
		setContentView(R.layout.activity_submitforgetpass);

	}

	@Override
	public void onNetSuccess(String tag, String result) {
		// 0 无错误信息

		// 2 用户查询异常
		// 3 无法连接到邮件服务器上，请联系客服解决问题
		int flag = 1;
		String msg = "";
		if (tag.equals("resetPassword")) {
			JSONObject obj;
			try {
				obj = new JSONObject(result);
				// optInt gives 0 when errorCode is missing or not a number, which lands in the
				// success case.
				flag = obj.optInt("errorCode");
				msg = obj.optString("errorMessage");
				// Codes 2 and 3 show the server's errorMessage; any other nonzero code gives the
				// user no feedback.
				switch (flag) {
				case 0:
					ToastUtils.show(SubmitForgetPassActivity.this, "修改密码成功");
					startActivity(new Intent(SubmitForgetPassActivity.this, LoginActivity.class));
					finish();
					break;
				case 2:
					ToastUtils.show(SubmitForgetPassActivity.this, msg);
					break;
				case 3:
					ToastUtils.show(SubmitForgetPassActivity.this, msg);
					break;
				default:
					break;
				}
			} catch (JSONException e) {
				// A reply that is not JSON is only logged, and the user sees nothing.
				e.printStackTrace();
			}
		}

	}

	private void changePass() {
		// Parameters are positional: domain, login name, then new password. The tag must stay
		// resetPassword to match the check in onNetSuccess.
		LinkedList<String> value = new LinkedList<String>();
		value.add(AccentZSharedPreferences.getDomain(this));
		value.add(AccentZSharedPreferences.getLoginName(this));
		value.add(pass);
		requestGetNetData("resetPassword", value);
	}


	@Override
	public void onNetError(String tag, HttpException exception, String msg) {
		ToastUtils.show(SubmitForgetPassActivity.this, "网络请求出错，请重试");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_submit:
			// Checks run in order and stop at the first failure with a toast. For example, pass
			// abc12 (5 characters) stops at the under-6 message before the repeat field is looked
			// at. Accepted lengths are 6 to 20 for both fields.
			pass = et_pass.getText().toString();
			subPass = et_subPass.getText().toString();
			if (TextUtils.isEmpty(pass)) {
				ToastUtils.show(SubmitForgetPassActivity.this, "新密码不能为空");
				break;
			}
			if (pass.length() < 6) {
				ToastUtils.show(SubmitForgetPassActivity.this, "新密码长度不能小于6位");
				break;
			}
			if (pass.length() > 20) {
				ToastUtils.show(SubmitForgetPassActivity.this, "新密码长度不能大于20位");
				break;
			}
			if (TextUtils.isEmpty(subPass)) {
				ToastUtils.show(SubmitForgetPassActivity.this, "重复新密码不能为空");
				break;
			}
			if (subPass.length() < 6) {
				ToastUtils.show(SubmitForgetPassActivity.this, "重复新密码长度不能小于6位");
				break;
			}
			if (subPass.length() > 20) {
				ToastUtils.show(SubmitForgetPassActivity.this, "重复新密码长度不能大于20位");
				break;
			}
			if (!TextUtils.equals(pass, subPass)) {
				ToastUtils.show(SubmitForgetPassActivity.this, "新密码和确认密码不一致");
				break;
			}

			// Both strings are equal by this point, so testing both gives the same answer as
			// testing one.
			if (Commutil.ContainsChinese(pass) != 0 && Commutil.ContainsChinese(subPass) != 0) {
				ToastUtils.show(SubmitForgetPassActivity.this, "密码中不能包含汉字");
				break;
			}
			if (pass.contains("'") && subPass.contains("'")) {
				ToastUtils.show(SubmitForgetPassActivity.this, "密码中不能含有 '");
				break;
			}
			Commutil.hideKey(SubmitForgetPassActivity.this);
			// A network state of 0 blocks the request with a toast; any other value submits.
			if (Commutil.getNetWorkState(SubmitForgetPassActivity.this) == 0) {
				System.out.println("请求失败" + Commutil.getNetWorkState(SubmitForgetPassActivity.this));
				ToastUtils.show(SubmitForgetPassActivity.this, "提交失败，请检查网络");
			} else {// 请求接口
				changePass();
			}
			break;
		case R.id.showorhide_pwd:
			// With the field empty, the eye does nothing and the flag is not flipped.
			if (et_pass.getText().toString().length() == 0) {
				return;
			}
			// Only et_pass changes; et_subPass keeps whatever transformation the layout gave it.
			if (isShowPwd) {
				et_pass.setTransformationMethod(PasswordTransformationMethod.getInstance());
				mEyeBall.setBackgroundResource(R.drawable.eyeball_gray);
			} else {
				et_pass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
				mEyeBall.setBackgroundResource(R.drawable.eyeball);
			}
			et_pass.postInvalidate();
			// Flipped after the new mode is applied, so the flag always names the mode now
			// showing.
			isShowPwd = (!isShowPwd);
			break;
		case R.id.finting_title_back:
			Commutil.hideKey(SubmitForgetPassActivity.this);
			finish();
			break;
		}

	}

	/**
	 * Whether et_pass shows plain text; it starts false, so the first tap unmasks.
	 */
	boolean isShowPwd = false;
	ImageView mEyeBall;
}
