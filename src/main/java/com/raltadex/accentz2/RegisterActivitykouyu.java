/*
 * Runs a phone-verified account registration screen. An 11-character phone number enables the code
 * button, which sends an SMS code request tagged registerSmsVerifyCode; its successful reply
 * stores the returned code together with the number it was sent to. Pressing register with the
 * agreement ticked runs register(), which checks name, password pair and code locally and then
 * sends a quickRegisterV3 request carrying the hashed password. Both replies return through
 * onNetSuccess or onNetError, routed by tag, and a successful registration writes the new session
 * into AccentZSharedPreferences and moves on to the success screen.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.data.result.HttpUtil;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.register.bean.RegisterBean;
import com.raltadex.accentz2.register.bean.Register_getVerifyCode;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.TimeButton2;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.utils.StringUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.exception.HttpException;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

/**
 * 快速注册
 *
 */
public class RegisterActivitykouyu extends BaseActivity {
    @InjectView(R.id.et_verificationCode)
    EditText etVerificationCode;
    @InjectView(R.id.btn_code)
    TimeButton2 btnCode;
    /**
     * Code from the last successful SMS reply; null until then, and cleared by register() when the
     * phone field no longer matches getVerifyCodeSuccess_phone.
     */
    private String verifyCodeString;//验证码
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.et_phoneNumber)
    EditText et_phoneNumber;
    /**
     * These three fields carry no injection annotation, so initWeight must look them up before
     * register() reads them.
     */
    private EditText et_quickRegister;
    private EditText et_setPWD;
    private EditText et_checkPWD;
    /**
     * Phone number read when the SMS reply succeeded, used to tie verifyCodeString to that number.
     */
    private String getVerifyCodeSuccess_phone;
    /**
     * password and username are set in register() and reused by doParserRegisterInfo to save the
     * session and pass on to the next screen.
     */
    private String password;
    private String surePwd;
    private String username;
    private String studentId;
    @InjectView(R.id.aggree_ment)
    CheckBox aggreeMent;
    @InjectView(R.id.user_agreement)
    TextView userAgreement;
    /**
     * Symbols allowed in passwords, escaped for use inside a regex character class.
     */
    private String fh = "\\.,;:!~@#\\$\\%\\^&\\*\\(\\)\\-_=\\+\\[\\]\\{\\}|'\"<>\\?/\\\\" ; //转义后
    /**
     * pattern1 needs a digit, a lowercase letter, an uppercase letter and a symbol; every pattern
     * limits the whole string to 8-20 characters drawn from letters, digits and fh.
     */
    private String pattern1 ="(^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])(?=.*["+fh+"])[A-Za-z0-9"+fh+"]{8,20}$)";
    /**
     * pattern2 to pattern5 each need one of the four three-class combinations, so pattern6 accepts
     * any password with at least three of the four classes; for example abcDEF12 passes through
     * pattern2, while abcdefg1 has only lowercase and digits and fails all five.
     */
    private String pattern2 ="(^(?=.*[0-9])(?=.*[a-z])(?=.*[A-Z])[A-Za-z0-9"+fh+"]{8,20}$)";
    private String pattern3 ="(^(?=.*[0-9])(?=.*[a-z])(?=.*["+fh+"])[A-Za-z0-9"+fh+"]{8,20}$)";
    private String pattern4 ="(^(?=.*[0-9])(?=.*[A-Z])(?=.*["+fh+"])[A-Za-z0-9"+fh+"]{8,20}$)";
    private String pattern5 ="(^(?=.*[a-z])(?=.*[A-Z])(?=.*["+fh+"])[A-Za-z0-9"+fh+"]{8,20}$)";
    /**
     * Each alternative carries its own ^ and $, and Matcher.matches also requires the whole input
     * to match.
     */
    private String pattern6 = pattern1+"|"+pattern2+"|"+pattern3+"|"+pattern4+"|"+pattern5;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_quick_register);
        AccentZApplication application = (AccentZApplication) getApplication();
        application.addActivity(this);
    }

    @Override
    public void initBundleData() {

    }

    @Override
    public void initWeight() {
        et_quickRegister = (EditText) findViewById(R.id.et_quickRegister);
        et_setPWD = (EditText) findViewById(R.id.et_setPWD);
        et_checkPWD = (EditText) findViewById(R.id.et_checkPWD);
        // The code button starts disabled and only the phone watcher below enables it; btnCode and
        // the other injected fields must already be bound when this runs.
        btnCode.setEnabled(false);
        titleTextView.setText("在散客域注册");
        // The agreement text is built by Commutil and given LinkMovementMethod so links inside it
        // respond to taps.
        userAgreement.setText(Commutil.getOnclickAgreement(this,getString(R.string.agree_user)));
        userAgreement.setMovementMethod(LinkMovementMethod.getInstance());


        et_phoneNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Enables only at exactly 11 characters, so 10 or 12 disables it; the content is
                // not checked here, and onViewClicked validates it with Commutil.isMobileNo.
                if (s.length()==11){
                    btnCode.setEnabled(true);
                }else {
                    btnCode.setEnabled(false);
                }
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public void onNetSuccess(String tag, String result) {
        if ("registerSmsVerifyCode".equals(tag)) {
            try {
                MyLog.i(getClass().toString(), result);
                // The reply is unwrapped by CommonUtil.getRealJson before Gson parsing; any
                // exception, including malformed JSON, lands in the catch that resets the button.
                Register_getVerifyCode register_getVerifyCode = new Gson().fromJson(CommonUtil.getRealJson(result), Register_getVerifyCode.class);
                if (register_getVerifyCode != null) {

                    if ("success".equals(register_getVerifyCode.getStatus())) {
                        // Code and phone are saved together so register() can drop the code if the
                        // number is edited afterwards.
                        verifyCodeString = register_getVerifyCode.getCode();
                        getVerifyCodeSuccess_phone = et_phoneNumber.getText().toString();
                    } else {
                        // errorCode "1" gets the already-registered message; any other failure
                        // shows the server's own errorMessage.
                        if ("1".equals(register_getVerifyCode.getErrorCode())) {
                            ToastUtils.show(this, getString(R.string.the_phone_number_has_been_registered));
                        } else {
                            ToastUtils.show(this, register_getVerifyCode.getErrorMessage());
                        }
                        // Sets the length set in getVerifyCode back to 0 and re-enables the
                        // button, the same pair used on every failed send so the user can ask
                        // again.
                        btnCode.setLenght(0);
                        btnCode.setEnabled(true);
                    }
                } else {
                    ToastUtils.show(this, getString(R.string.register_network_anomaly));
                    btnCode.setLenght(0);
                    btnCode.setEnabled(true);
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getString(R.string.register_network_anomaly));
                btnCode.setLenght(0);
                btnCode.setEnabled(true);
            }
        } else if ("quickRegisterV3".equals(tag)) {
            try {
                // An empty body counts as failure without parsing; otherwise the unwrapped string
                // goes to doParserRegisterInfo, which runs getRealJson on it once more.
                if (StringUtils.isEmpty(result)){
                    ToastUtils.show(this, getString(R.string.register_network_anomaly2));
                }else {
                    this.doParserRegisterInfo(CommonUtil.getRealJson(result));
                }
            } catch (Exception e) {
                e.printStackTrace();
                ToastUtils.show(this, getString(R.string.register_network_anomaly2));
            }
        }
    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {
        // Network failures mirror the parse-failure handling for each tag; only the SMS path has a
        // button to reset.
        if ("registerSmsVerifyCode".equals(tag)) {
            ToastUtils.show(this, getString(R.string.register_network_anomaly));
            btnCode.setLenght(0);
            btnCode.setEnabled(true);
        } else if ("quickRegisterV3".equals(tag)) {
            ToastUtils.show(this, getString(R.string.register_network_anomaly2));
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Starts analytics page tracking for this screen; onPause ends it.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void doParserRegisterInfo(String request) {
        try {
            MyLog.i(getClass().toString(), "RegisterInfo:\r\n" + request);
            RegisterBean registerBean = new Gson().fromJson(CommonUtil.getRealJson(request), RegisterBean.class);
            if (registerBean != null) {
                // result 1 means success, 0 an existing user and -1 a failure; any other value, or
                // a null bean, shows nothing.
                switch (registerBean.result) {
                    case 1:// 注册成功
                        studentId = registerBean.getStudentId();
                        // Self-registered accounts get a fixed school URL, domain, place names, an
                        // empty class id and a starting book 59 and lesson 896.
                        AccentZSharedPreferences.setSchoolUrl(this, "http://025.speaking-app.example/");
                        AccentZSharedPreferences.setClassTrialState(this, "2");

                        AccentZSharedPreferences.setSchoolId(this, "velranex");
                        AccentZSharedPreferences.setDomain(this, "velranex");
                        // The password as typed in the form is stored as both user and login
                        // password, and the username under several keys.
                        AccentZSharedPreferences.setUserPwd(this, password);
                        AccentZSharedPreferences.setLoginPwd(this, password);
                        AccentZSharedPreferences.setStuName(this, username);
                        AccentZSharedPreferences.setUserName(this, username);
                        AccentZSharedPreferences.setLoginName(this, username);
                        AccentZSharedPreferences.setDomainName(this, "易加口语");
                        AccentZSharedPreferences.setProvinceName(this, "易加口语");
                        AccentZSharedPreferences.setCityName(this, "易加口语");
                        AccentZSharedPreferences.setSchoolName(this, "易加口语");
                        AccentZSharedPreferences.setClassId(this, "");
                        AccentZSharedPreferences.setAlias(this, username);
                        AccentZSharedPreferences.setStuId(this, studentId);
                        AccentZSharedPreferences.setBookID(this, 59);
                        AccentZSharedPreferences.setLessonID(this, 896);
                        AccentZSharedPreferences.setValueblue(this, registerBean.vocabularySwitch);//单词本开关
                        // ppsSwitch is written only when non-empty, so an empty value leaves any
                        // earlier stored setting in place.
                        if (!TextUtils.isEmpty(registerBean.ppsSwitch)) {
                            AccentZSharedPreferences.setIsPPSOpenNew(this, registerBean.ppsSwitch);  //PPS+开关
                        }
                        AccentZSharedPreferences.setOpenChet(this, "" + registerBean.imSwitch);            //IM即使通讯开关
                        // Sharing here and dubbing below are set true when their switch equals
                        // "0".
                        AccentZSharedPreferences.setIsShare(this, "0".equals(registerBean.allShareSwitch)); //分享

                        //心情开关
                        AccentZSharedPreferences.setMoodSwitch(this, registerBean.moodSwitch);
                        //通用跟读开关
                        AccentZSharedPreferences.setStringValue(this, "commSwitch", registerBean.commSwitch);
                        //教育小助手
                        AccentZSharedPreferences.setStringValue(this, "eduSwitch", registerBean.eduSwitch);

                        // Clears any parents' phone left from an earlier session.
                        AccentZSharedPreferences.remove(this, "parentsTelephone");
                        //隐藏家长信息，排行榜，跟读秀
                        if (TextUtils.isEmpty(registerBean.hideSwitch) || registerBean.hideSwitch.length() != 3) {
                            registerBean.hideSwitch = "111";
                        }
                        AccentZSharedPreferences.setIsParentsShow(this, registerBean.hideSwitch.charAt(0) == '1');
                        AccentZSharedPreferences.setIsRankShow(this, registerBean.hideSwitch.charAt(1) == '1');
                        AccentZSharedPreferences.setIsSquareShow(this, registerBean.hideSwitch.charAt(2) == '1');
                        AccentZSharedPreferences.setIsDubbingGShow(this,"0".equals(registerBean.dubbingSwitch));

                        // The success screen receives the name, the typed password and the student
                        // id; finish() keeps this screen from being returned to with back.
                        Intent intent4Login2 = new Intent();
                        intent4Login2.setClass(this, ReigistSuccessfulAcitivity.class);
                        intent4Login2.putExtra("userName", username);
                        intent4Login2.putExtra("password", password);
                        intent4Login2.putExtra("studentId", studentId);
                        startActivity(intent4Login2);
                        finish();

                        ToastUtils.show(this, "注册成功");
                        break;
                    case 0:// 用户已存在
                        ToastUtils.show(this, "用户已存在");
                        break;
                    case -1:
                        ToastUtils.show(this, "注册失败,请检查网络连接是否正确!");
                        break;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, getString(R.string.register_network_anomaly2));
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a finger-down, hides the keyboard when the focused view is an EditText and the touch
        // lands outside it, then dispatches normally so the touched view still gets the event.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when nothing consumes
        // them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Bounds are compared in window coordinates with strict inequalities, so a touch
            // exactly on an edge counts as outside; for a field at left 40 and width 200, right is
            // 240, and x = 240 with y inside returns true.
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    @Override
    @SuppressLint("NewApi")
    public void onBackPressed() {
        // Cancels the pending request, then opens LoginActivity and finishes this screen.
        this.cancelHttpRequest();
        startActivity(new Intent(this, LoginActivity.class));
        finish();
    }


    /**
     * 注册账户
     */
    public void register() {
        String phone = et_phoneNumber.getText().toString().trim();

        String code = etVerificationCode.getText().toString().trim();
        password = et_setPWD.getText().toString().trim();
        surePwd = et_checkPWD.getText().toString().trim();
        username = et_quickRegister.getText().toString().trim();

        // The code is bound to the number it was sent to: if the phone field was edited after
        // sending, verifyCodeString becomes null before the code check below.
        if (!phone.equals(getVerifyCodeSuccess_phone)) {
            verifyCodeString = null;
        }
        // Checks run in order and stop at the first failure, which focuses the offending field and
        // shows the keyboard; the code check comes last, so password errors are reported first,
        // and a username of "ab" passes the length check while a 9-character one fails.
        if (TextUtils.isEmpty(username)) {
            ToastUtils.show(this, "用户名不能为空");
            et_quickRegister.requestFocus();
            Commutil.showKey(this);
        } else if (username.length() > 8 || username.length() < 2) {
            ToastUtils.show(this, "用户名长度为2-8个字符");
            et_quickRegister.requestFocus();
            Commutil.showKey(this);
        } else if (Utils.isNotName(username)) {
            ToastUtils.show(this, "用户名不能有特殊字符");
            et_quickRegister.requestFocus();
            Commutil.showKey(this);
        } else if (TextUtils.isEmpty(password)) {
            et_setPWD.requestFocus();
            Commutil.showKey(this);
            ToastUtils.show(this, "密码不能为空");
        } else if (TextUtils.isEmpty(surePwd)) {
            et_checkPWD.requestFocus();
            Commutil.showKey(this);
            ToastUtils.show(this, "确认密码不能为空");
        } else if (!password.equals(surePwd)) {
            et_checkPWD.requestFocus();
            Commutil.showKey(this);
            ToastUtils.show(this, "密码不一致");
        } else if (!validatePassword(password)) {
            et_setPWD.requestFocus();
            Commutil.showKey(this);
            ToastUtils.show(this, "请按要求设置密码");
        } else if (!MD5.equalsVerifyCode(verifyCodeString, code)) {
            ToastUtils.show(this, "验证码错误");
            etVerificationCode.requestFocus();
            Commutil.showKey(this);
        } else {
            registerAccount();
        }

    }

    private boolean validatePassword(String password) {
        // The combined pattern is compiled again on every call.
        Pattern p = Pattern.compile(pattern6);
        Matcher m = p.matcher(password);
        if (m.matches()) {
            return true;
        } else {
            return false;
        }
    }

    private void getVerifyCode(String s_regiPhone) {
        // When offline it applies the same reset as a failed send, so no countdown length is set.
        if (!HttpUtil.checkNetworkConnectionState(this)) {
            ToastUtils.show(this, getString(R.string.register_network_anomaly));
            btnCode.setLenght(0);
            btnCode.setEnabled(true);
        } else {
            LinkedList<String> value = new LinkedList<String>();
            value.add(s_regiPhone);
            String webcallUrl = "http://025.speaking-app.example/webinterface/webcall2.action";
            String domainName = "velranex";

            this.requestGetNetData(webcallUrl, domainName, "registerSmsVerifyCode", value, null);
            // Length 90 * 1000 = 90000 is set after the request is queued; failure replies set it
            // back to 0.
            btnCode.setTextBefore(getString(R.string.send_verificationCode)).setTextAfter("s后重发").setLenght(90 * 1000);
        }

    }

    private void registerAccount() {
        if (!HttpUtil.checkNetworkConnectionState(this)) {
            ToastUtils.show(this, getString(R.string.register_network_anomaly));
        } else {
            // Request values are positional: domain, username, MD5 digest of the password, then an
            // empty fourth value; the typed password itself is not sent.
            ArrayList<String> value = new ArrayList<String>();
            value.add("velranex");
            value.add(username);
            value.add(MD5.getMessageDigestForString(password));
            value.add("");

            String webcallUrl = "http://025.speaking-app.example/webinterface/webcall2.action";
            String domainName = "velranex";
            String message = getString(R.string.registering);

            // Passes the registering message, where the code request passes null.
            this.requestGetNetData(webcallUrl, domainName, "quickRegisterV3", value, message);
        }


    }

    @OnClick({R.id.back_imgView, R.id.btn_code, R.id.register_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_imgView:
                this.onBackPressed();
                break;
            case R.id.btn_code:
                // An empty or invalid number resets the button and returns before any request is
                // sent.
                String s_regiPhone = et_phoneNumber.getText().toString();
                if (TextUtils.isEmpty(s_regiPhone)) {
                    ToastUtils.show(this, "手机号不能为空");
                    btnCode.setLenght(0);
                    btnCode.setEnabled(true);
                    return;
                }
                if (!Commutil.isMobileNo(s_regiPhone)) {
                    ToastUtils.show(this, getString(R.string.phone_number_hint));
                    btnCode.setLenght(0);
                    btnCode.setEnabled(true);
                    return;
                }
                getVerifyCode(s_regiPhone);

                break;
            case R.id.register_btn:
                // register() runs only with the agreement box ticked.
                if (aggreeMent.isChecked()) {
                    register();
                } else {
                    ToastUtils.showBigToast(this, getString(R.string.no_agree_user));
                }

                break;
        }
    }
}
