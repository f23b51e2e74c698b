/*
 * Lets a logged-in user change their password. initWeight wires three text fields whose watchers
 * set one flag each, and updateSubmitBtnStatus enables the submit button only while all three
 * flags are true. On submit, onClick runs ordered checks against the locally stored login password
 * and the pattern6 regex, then modifyPass sends MD5 digests of the old and new passwords under the
 * tag "modifyPasswordV1". Replies for that tag are handled in onNetSuccess and onNetError. On
 * success the login screen is reopened, and the "from" extra read in initBundleData decides how
 * the back stack is cleared.
 */
package com.raltadex.accentz2;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.lidroid.xutils.exception.HttpException;

import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePassActivity extends BaseActivity implements View.OnClickListener{

	EditText et_oldPass,et_newPass,et_subNewPass;
	Button btn_submit;

	String s_pass,s_newPass,s_subNewPass;
	boolean isBind;
	
	/**
	 * Each flag records whether its field currently passes its own length check;
	 * updateSubmitBtnStatus reads all three together.
	 */
	boolean et_oldPass_enable_ = false;
	boolean et_newPass_enable_ = false;
	boolean et_subNewPass_enable_ = false;
	/**
	 * Null when the launching intent has no "from" extra; onNetSuccess compares with
	 * "pps".equals(from), so null simply takes the non-"pps" path.
	 */
	private String from;
	
		@Override
		public void initBundleData() {
			from = getIntent().getStringExtra("from");	
		}
		
		@Override
		public void initLayout() {
			setContentView(R.layout.activity_changepass);	
		}
		
		@Override
		public void initData() {
			
		}
		
		/**
		 * Symbols escaped for use inside a regex character class; this is the full set of
		 * non-alphanumeric characters the patterns accept.
		 */
		private String punctuationChars = "\\.,;:!~@#\\$\\%\\^&\\*\\(\\)\\-_=\\+\\[\\]\\{\\}|'\"<>\\?/\\\\";
		/**
		 * Each of pattern1 to pattern5 allows 8 to 20 characters drawn only from letters, digits
		 * and the symbols above, and its lookaheads demand certain kinds: pattern1 all four kinds,
		 * the others a different three of the four. Any character outside the class, such as a
		 * space, makes every pattern fail.
		 */
		private String pattern1 = "(^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*[" + punctuationChars + "])[A-Za-z0-9" + punctuationChars + "]{8,20}$)";   //字母 小写、大写，数字，符号
		private String pattern2 = "(^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])[A-Za-z0-9" + punctuationChars + "]{8,20}$)";                              //字母 小写、 大写、数字
		private String pattern3 = "(^(?=.*[0-9])(?=.*[a-z])(?=.*[" + punctuationChars + "])[A-Za-z0-9" + punctuationChars + "]{8,20}$)";        //字母 小写、 数字、 符号
		private String pattern4 = "(^(?=.*[0-9])(?=.*[A-Z])(?=.*[" + punctuationChars + "])[A-Za-z0-9" + punctuationChars + "]{8,20}$)";        //字母 大写、 数字、 符号
		private String pattern5 = "(^(?=.*[a-z])(?=.*[A-Z])(?=.*[" + punctuationChars + "])[A-Za-z0-9" + punctuationChars + "]{8,20}$)";        //字母 小写、 大写、 符号

		/**
		 * Joined alternatives, so a password passes if it fits any one of them. Example:
		 * "abcDEF12" has no symbol, so it fails pattern1, 3, 4 and 5 but matches pattern2;
		 * "abcdefg1" has only two kinds and matches none.
		 */
		private String pattern6 = pattern1 +"|" +pattern2+ "|" +pattern3+"|" +pattern4+ "|" +pattern5;

		@Override
		public void initWeight() {
	    	
	    	((TextView) findViewById(R.id.title_textView)).setText("修改密码");
			findViewById(R.id.back_imgView).setOnClickListener(this);
			btn_submit = (Button) findViewById(R.id.btn_submit);
			btn_submit.setOnClickListener(this);
			// Starts disabled with the inactive background because all fields start empty and the
			// watchers fire only on a change.
			btn_submit.setEnabled(false);
			btn_submit.setBackgroundResource(R.drawable.round_rectangle_03);
			
			et_oldPass = (EditText) findViewById(R.id.et_oldPass);
			et_oldPass.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
					
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The old password only needs to be non-empty here; whether it is correct is
					// checked on submit.
					if(s.length()>0){
						et_oldPass_enable_ = true;
					}else{
						et_oldPass_enable_ = false;
					}
					updateSubmitBtnStatus();
				}
			});
			
			
			
			et_newPass = (EditText) findViewById(R.id.et_newPass);
			et_subNewPass = (EditText) findViewById(R.id.et_subNewPass);
			et_newPass.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					// The 8 to 20 range mirrors the {8,20} bound in the patterns; the character
					// mix is checked only on submit.
					if(s.length()>=8&&s.length()<=20){
						et_newPass_enable_ = true;
					}else{
						et_newPass_enable_ = false;
					}
					updateSubmitBtnStatus();
				}
			});
			
			
			
	    	et_subNewPass.addTextChangedListener(new TextWatcher() {
				
				@Override
				public void onTextChanged(CharSequence s, int start, int before, int count) {
				}
				
				@Override
				public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				}
				
				@Override
				public void afterTextChanged(Editable s) {
					if(s.length()>=8&&s.length()<=20){
						et_subNewPass_enable_ = true;
					}else{
						et_subNewPass_enable_ = false;
					}
					updateSubmitBtnStatus();
					
				}
			});
			
		
		}
		
	    private void updateSubmitBtnStatus() {
			if(et_oldPass_enable_&&et_newPass_enable_&&et_subNewPass_enable_){
				btn_submit.setEnabled(true);
				// Enabled state and background are always switched together, so the look matches
				// whether the button can be clicked.
				btn_submit.setBackgroundResource(R.drawable.round_rectangle_02);
			}else{
				btn_submit.setEnabled(false);
				btn_submit.setBackgroundResource(R.drawable.round_rectangle_03);
			}
		}


		@Override
		public void onNetSuccess(String tag, String result) {
			try {
				JSONObject obj = new JSONObject(result);
				int code = obj.optInt("errorCode");
				String msg = obj.optString("errorMessage");
				String status = obj.optString("status");
				// A reply with no status, like a JSON parse failure below, is reported as a server
				// connection failure.
				if (TextUtils.isEmpty(status)) {
					ToastUtils.show(this, "连接服务器失败，请稍后重试");
					return;
				}
				switch (status) {
				case "success":
					// Only the "modifyPasswordV1" tag is acted on; other tags pass through with no
					// feedback.
					if(tag.equals("modifyPasswordV1")){
						ToastUtils.show(ChangePassActivity.this, "密码修改成功");
						// For "pps", NEW_TASK plus CLEAR_TASK starts LoginActivity in a fresh task
						// and removes all existing activities. Otherwise CLEAR_TOP is used, and
						// the application closes its tracked activities itself. Both paths pass
						// isFromChangePwd=true.
						if("pps".equals(from)){
							//清空任务栈后重新打开LoginActivity
							MyLog.e("pwd", "密码修改成功"+from);
							Intent intt = new Intent(ChangePassActivity.this,LoginActivity.class);
							intt.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
							intt.putExtra("isFromChangePwd",true);
							startActivity(intt);
						}else{
							Intent intt = new Intent(ChangePassActivity.this,LoginActivity.class);
							intt.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							intt.putExtra("isFromChangePwd",true);
							startActivity(intt);
							((AccentZApplication)getApplicationContext()).closeActivityForListChanegePwd();
						}
						finish();
					}
					break;
				case "fail":
					if(tag.equals("modifyPasswordV1")){
						// Shows the server's errorMessage as given.
						ToastUtils.show(ChangePassActivity.this, msg);
					}
					break;
				default:
					break;
			}
			} catch (JSONException e) {
				e.printStackTrace();
				ToastUtils.show(this, "连接服务器失败，请稍后重试");
			}
		}
		@Override
		public void onNetError(String tag, HttpException error, String msg) {
			ToastUtils.show(this, "提交失败，请检查网络");
		}
		

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.back_imgView:
				finish();
				break;
			case R.id.btn_submit:
				// The checks run in order and stop at the first failure, so only one toast
				// appears. Example: old equals the stored password, new and confirm are both
				// "Abc12345", new differs from the stored password and matches pattern2, so the
				// request is sent.
				String oldPass = et_oldPass.getText().toString();
				String newPass = et_newPass.getText().toString();
				String subNewPass = et_subNewPass.getText().toString();
				String temp = AccentZSharedPreferences.getLoginPwd(this);
				if(TextUtils.isEmpty(oldPass)){
					ToastUtils.show(ChangePassActivity.this,"旧密码不能为空");
					return;
				}else if(TextUtils.isEmpty(newPass)){
					ToastUtils.show(ChangePassActivity.this,"新密码不能为空");
					return;
				}else if(TextUtils.isEmpty(subNewPass)){
					ToastUtils.show(ChangePassActivity.this,"确认密码不能为空");
					return;
				}else if(!TextUtils.equals(newPass, subNewPass)){
					ToastUtils.show(ChangePassActivity.this,"新密码与确认密码不一致");
					return;
				}else if(!TextUtils.equals(temp, oldPass)){
					ToastUtils.show(ChangePassActivity.this,"旧密码不正确");
					return;
				}else if(TextUtils.equals(temp, newPass)){
					ToastUtils.show(ChangePassActivity.this,"新密码不能与旧密码相同");
					return;
				}else if(!validatePassword(newPass)){
					ToastUtils.show(ChangePassActivity.this,"新密码应为数字、大/小写字母、符号组合");
					return;
				}
				// Hides the keyboard before sending so the result toasts are not covered by it.
				Commutil.hideKey(ChangePassActivity.this);
				modifyPass(oldPass,newPass);
				break;

			default:
				break;
			}			
		}  
		
		private boolean validatePassword(String password) {
			// Recompiles pattern6 on each call; matches() requires the whole string to fit, not
			// just a substring.
			Pattern pattern = Pattern.compile(pattern6);
			Matcher matcher = pattern.matcher(password);
			return matcher.matches();
		}

/**
 * 密码效验 数字、字母、符号必须包含两种
 */
private boolean checkPassword(String newPass) {
	boolean flag = false;
	if(!TextUtils.isEmpty(newPass)){
		String numString = newPass.replaceAll("([^\\d])", "");//数字校验
		String zimuString = newPass.replaceAll("([^A-Za-z])", "");//字母校验
		String otherString = newPass.replaceAll("([\\dA-Za-z])", "");//符号校验
		MyLog.i(getClass().toString(), "numString length = " + numString.length());
		MyLog.i(getClass().toString(), "zimuString length = " + zimuString.length());
		MyLog.i(getClass().toString(), "otherString length = " + otherString.length());
		int flagNum = numString.length()>0?1:0;
		int flagZimu = zimuString.length()>0?1:0;
		int flagOther = otherString.length()>0?1:0;
		flag = flagNum + flagZimu + flagOther>=2;
	}
		return flag;
	}

		/**
		 * 修改密码
		 */
		private void modifyPass(String old, String newPass) {
			// Values are added in a fixed order: domain, alias, old password digest, student id,
			// new password digest. In this request the passwords appear only as MD5 digests.
			LinkedList<String> lis = new LinkedList<>();
			lis.add(AccentZSharedPreferences.getDomain(this));
			lis.add(AccentZSharedPreferences.getAlias(this));
			lis.add(MD5.getMessageDigestForString(old));
			lis.add(AccentZSharedPreferences.getStuId(this));
			lis.add(MD5.getMessageDigestForString(newPass));

			requestGetNetData("modifyPasswordV1", lis);
		}
}
