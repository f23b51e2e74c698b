/*
 * Verifies a parent's mobile number with an SMS code, then binds, rebinds or unbinds it, or moves
 * on to password change or reset, according to a mode string from the intent. initBundleData reads
 * the mode, the bound number and a "from" value; initWeight sets titles from the mode and wires
 * watchers that gate the two buttons. onClick validates the number and requests a code, or checks
 * the typed code against tempCode and sends the mode's request. onNetSuccess routes replies by
 * tag, and nextStep decides where a successful bind leads. CHANGE mode passes through submit
 * twice, with changePhone marking the second pass.
 */
package com.raltadex.accentz2;

import com.raltadex.accentz3.SubmitForgetPassActivity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.view.TimeButton;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.utils.StringUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.util.LogUtils;

import java.util.LinkedList;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  绑定家长手机号
 */

public class BindPhoneActivity extends BaseActivity implements View.OnClickListener {
    //注册绑定
    public static final String PARENTPHONE_TYPE_BIND = "bind";

    /**
     * On this screen it behaves like PARENTPHONE_TYPE_BIND, except that initWeight leaves
     * tvShowTitle visible. A successful bind shows the same toast and closes the screen.
     */
    public static final String PARENTPHONE_TYPE_BIND_PASSWORD = "bindPassword";

    /**
     * Binds the number first. After a successful bind, nextStep opens ChangePassActivity instead
     * of only closing.
     */
    public static final String PARENTPHONE_TYPE_BIND_CHANGEPASSWORD = "bind_changePassword";

    //更改绑定手机号：
    public static final String PARENTPHONE_TYPE_CHANGE = "change";
    //解绑
    public static final String PARENTPHONE_TYPE_UNBIND = "unbind";
    //更改密码
    public static final String PARENTPHONE_TYPE_CHANGEPASSWORD = "changePassword";
    //忘记密码
    public static final String PARENTPHONE_TYPE_FORGETPASSWORD = "forgetPassword";
    public static final String PARENTPHONE = "parentPhone";//当前用户绑定的家长手机号，可能是空的
    /**
     * Intent extra key holding one of the PARENTPHONE_TYPE_* values. initWeight, onClick and
     * nextStep all branch on it.
     */
    public static final String PARENTPHONE_TYPE = "parentPhone_type";
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.tv_showTitle)
    TextView tvShowTitle;
    @InjectView(R.id.et_phone)
    EditText etPhone;
    @InjectView(R.id.btn_code)
    TimeButton btnCode;
    @InjectView(R.id.et_userCode)
    EditText etUserCode;
    @InjectView(R.id.btn_submit)
    Button btnSubmit;
    @InjectView(R.id.register_parentsPass_checkBox)
    CheckBox registerParentsPassCheckBox;
    @InjectView(R.id.register_user_agreement_checkBox)
    CheckBox registeruseragreementchekbox;
    @InjectView(R.id.user_agreement)
    TextView useragreement;

    @InjectView(R.id.user_permission_ll)
    LinearLayout user_permission_ll;
    /**
     * 当前页面的用途，取值为 PARENTPHONE_TYPE_* 常量之一
     */
    private String parentPhoneType = PARENTPHONE_TYPE_BIND;
    /**
     * The already bound number, taken from the PARENTPHONE extra. When it is non-empty, both the
     * code request and submit reject a typed number whose StringUtils.fromatPhone form differs
     * from it, unless changePhone is set. In FORGETPASSWORD mode this value, not the typed text,
     * is passed on.
     */
    private String parentPhone;
    /**
     * Filled from the "code" field of the sendSmsVerifyCodeV2 reply. Submit compares the typed
     * code with it through MD5.equalsVerifyCode, and the CHANGE flow resets it to "" when moving
     * to the new-number step.
     */
    String tempCode;

    @Override
    public void initLayout() {
        setContentView(R.layout.activity_bind_phone);
    }

    @Override
    public void initBundleData() {
        // getStringExtra returns null when the extra is absent, which replaces the BIND default. A
        // switch on a null String throws NullPointerException, so callers must always pass
        // PARENTPHONE_TYPE. This must run before initWeight, which switches on the value.
        parentPhoneType = getIntent().getStringExtra(PARENTPHONE_TYPE);
        parentPhone = getIntent().getStringExtra(PARENTPHONE);
        // Used only to forward as the "from" extra when ChangePassActivity is opened.
        mFrom = getIntent().getStringExtra("from");
    }

    private String mFrom;

    @Override
    public void initWeight() {
        // Both buttons start disabled. Only the text watchers and checkbox listeners below turn
        // them back on.
        btnCode.setEnabled(false);
        btnSubmit.setEnabled(false);

        switch (parentPhoneType) {
            case PARENTPHONE_TYPE_BIND:
                titleTextView.setText(getText(R.string.binding_parent_phone));
                tvShowTitle.setVisibility(View.GONE);
                etPhone.setHint(getText(R.string.input_parent_phone));
                break;
            case PARENTPHONE_TYPE_BIND_PASSWORD:
                titleTextView.setText(getText(R.string.binding_parent_phone));
                etPhone.setHint(getText(R.string.input_parent_phone));
                break;
            case PARENTPHONE_TYPE_BIND_CHANGEPASSWORD:
                titleTextView.setText(getText(R.string.binding_parent_phone));
                tvShowTitle.setVisibility(View.GONE);
                etPhone.setHint(getText(R.string.input_parent_phone));
                break;
            case PARENTPHONE_TYPE_CHANGE:
                titleTextView.setText(getText(R.string.check_parent_phone));
                etPhone.setHint(getText(R.string.input_parent_phone));
                tvShowTitle.setVisibility(View.GONE);
                // This row is hidden only for the first step. onClick shows it again once the old
                // number's code has been accepted.
                user_permission_ll.setVisibility(View.GONE);
                btnSubmit.setText(R.string.nextStep);
                // Prefills the first three characters of the bound number with the cursor after
                // them. For example, a bound number starting 139 puts "139" in the box, so the
                // user types the remaining eight digits. A bound number of three characters or
                // fewer is not prefilled.
                if (parentPhone != null && parentPhone.length() > 3) {
                    String result = parentPhone.substring(0, 3);
                    etPhone.setText(result);
                    etPhone.setSelection(etPhone.getText().toString().length()); //将光标移至文字末尾

                }
                break;
            case PARENTPHONE_TYPE_UNBIND:
                titleTextView.setText(getText(R.string.check_parent_phone));
                etPhone.setHint(getText(R.string.input_parent_phone));
                tvShowTitle.setVisibility(View.GONE);
                user_permission_ll.setVisibility(View.GONE);
                btnSubmit.setText(R.string.parent_phone_unbind);
                if (parentPhone != null && parentPhone.length() > 3) {
                    String result = parentPhone.substring(0, 3);
                    etPhone.setText(result);
                    etPhone.setSelection(etPhone.getText().toString().length()); //将光标移至文字末尾
                }
                break;
            case PARENTPHONE_TYPE_CHANGEPASSWORD:
                titleTextView.setText(getText(R.string.password_change));
                etPhone.setHint(getText(R.string.input_parent_phone));
                tvShowTitle.setVisibility(View.VISIBLE);
                tvShowTitle.setText(R.string.password_change_notice);
                user_permission_ll.setVisibility(View.GONE);
                btnSubmit.setText(R.string.nextStep);
                if (parentPhone != null && parentPhone.length() > 3) {
                    String result = parentPhone.substring(0, 3);
                    etPhone.setText(result);
                    etPhone.setSelection(etPhone.getText().toString().length()); //将光标移至文字末尾
                }
                break;
            case PARENTPHONE_TYPE_FORGETPASSWORD:
                titleTextView.setText(getText(R.string.forget_password));
                etPhone.setHint(getText(R.string.input_parent_phone));
                break;
            default:
                break;
        }

        etPhone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Exactly 11 characters enables the code button. Any other length, for example
                // deleting the eleventh digit, disables both buttons and gives submit the inactive
                // background. Submit then stays off until the code box or a checkbox changes
                // again.
                if (s.length() == 11) {
                    btnCode.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.round_rectangle_03);
                    btnCode.setEnabled(false);
                    btnSubmit.setEnabled(false);
                }
            }
        });

        etUserCode.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The code length is cached in sSubmit so the checkbox listeners can apply the
                // same rule. Submit turns on only when the length is above 0 and both boxes are
                // checked. Otherwise submit turns off, and the code button also turns off if the
                // phone box is not at 11 characters.
                sSubmit = s.length();
                if (s.length() > 0 && registeruseragreementchekbox.isChecked()
                        && registerParentsPassCheckBox.isChecked()) {
                    btnSubmit.setBackgroundResource(R.drawable.round_rectangle_02);
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.round_rectangle_03);
                    if (etPhone.getText().length() != 11) {
                        btnCode.setEnabled(false);
                    }
                    btnSubmit.setEnabled(false);
                }
            }
        });
        registerParentsPassCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
                // Uses the same three-part condition as the code watcher, with isChecked standing
                // for this box and sSubmit for the code length. All three places must agree, or
                // the button state would depend on which control changed last.
                if (isChecked
                        && registeruseragreementchekbox.isChecked()
                        && sSubmit > 0) {
                    btnSubmit.setBackgroundResource(R.drawable.round_rectangle_02);
                    btnSubmit.setEnabled(true);
                } else {
                    btnSubmit.setBackgroundResource(R.drawable.round_rectangle_03);
                    btnSubmit.setEnabled(false);
                }
            }
        });

        registeruseragreementchekbox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Mirror of the other checkbox's rule, with the roles of the two boxes
                        // swapped.
                        if (isChecked
                                && registerParentsPassCheckBox.isChecked()
                                && sSubmit > 0) {
                            btnSubmit
                                    .setBackgroundResource(R.drawable.round_rectangle_02);
                            btnSubmit.setEnabled(true);
                        } else {
                            btnSubmit.setBackgroundResource(R.drawable.round_rectangle_03);
                            btnSubmit.setEnabled(false);
                        }

                    }
                });
    }

    @Override
    public void initData() {

    }

    /**
     * 验证码输入框中的字符数
     */
    int sSubmit;

    /**
     * The tag equals the first argument given to requestGetNetData, and that is how each reply
     * reaches its branch. Replies with any other tag are ignored.
     */
    @Override
    public void onNetSuccess(String tag, String result) {
        if (tag.equals("sendSmsVerifyCodeV2")) {
            try {
                MyLog.e("验证码：", result);
                JSONObject obj = new JSONObject(result);
                // optInt and optString return 0 and "" for missing keys. A reply without errorCode
                // is therefore treated like 0, and tempCode becomes "" when no code is present.
                // Codes 2 and 3 show the server's message, and every other value is silent.
                int flag = obj.optInt("errorCode");
                String msg = obj.optString("errorMessage");
                tempCode = obj.optString("code");
                switch (flag) {
                    case 0:
                        break;
                    case 2:
                        ToastUtils.show(this, msg);
                        break;
                    case 3:
                        ToastUtils.show(this, msg);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("bindParentsPhoneV2")) {
            try {
                JSONObject obj = new JSONObject(result);
                int flag = obj.optInt("errorCode");
                String msg = obj.optString("errorMessage");
                String status = obj.optString("status");

                // Only the status string decides the outcome. A status other than "fail" or
                // "success" shows nothing and keeps the screen open.
                if ("fail".equals(status)) {//失败
                    ToastUtils.show(this, msg);
                } else if ("success".equals(status)) {//成功
                    // Saves the number in the box, formatted by StringUtils.fromatPhone, as the
                    // new bound number before nextStep may close the screen.
                    String phone = StringUtils.fromatPhone(etPhone.getText().toString());
                    AccentZSharedPreferences.setparentsTelephone(this, phone);
                    nextStep();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (tag.equals("deletePhoneByUser")) {
            try {
                JSONObject obj = new JSONObject(result);
                int re = obj.optInt("result");

                // A result of 1 means unbound: the stored parent number is set to "0" rather than
                // cleared, and the screen closes. A result of 2 means no matching user. Any other
                // value, or JSON that fails to parse, shows the network error text.
                if (re == 1) {
                    ToastUtils.showBigToast(BindPhoneActivity.this, getString(R.string.unbind_success));
                    AccentZSharedPreferences.setparentsTelephone(BindPhoneActivity.this, "0");
                    finish();
                } else if (re == 2) {//直接提示用户未查到修改用户
                    ToastUtils.showBigToast(BindPhoneActivity.this, "未查到修改用户");
                } else {
                    ToastUtils.showBigToast(BindPhoneActivity.this, getResources().getString(R.string.network_error));
                }
            } catch (JSONException e) {
                e.printStackTrace();
                //提示网络异常
                ToastUtils.showBigToast(BindPhoneActivity.this, getResources().getString(R.string.network_error));
            }
        }
    }

    /* 绑定或修改绑定成功后关闭页面；修改密码流程则进入修改密码界面 */
    private void nextStep() {
        // Reached only after a bindParentsPhoneV2 success. BIND and BIND_PASSWORD share the bind
        // toast by falling through. UNBIND and FORGETPASSWORD have no case here, so the screen
        // stays open for them.
        Commutil.hideKey(this);
        switch (parentPhoneType) {
            case PARENTPHONE_TYPE_BIND:
            case PARENTPHONE_TYPE_BIND_PASSWORD:
                ToastUtils.show(BindPhoneActivity.this, "绑定成功");
                finish();
                break;
            case PARENTPHONE_TYPE_CHANGE:
                ToastUtils.show(BindPhoneActivity.this, "修改绑定成功");
                finish();
                break;
            case PARENTPHONE_TYPE_CHANGEPASSWORD:
                // Both password cases forward mFrom and finish this screen, so going back from
                // ChangePassActivity skips the bind form.
                Intent cIntent = new Intent(BindPhoneActivity.this, ChangePassActivity.class);
                cIntent.putExtra("from", mFrom);
                startActivity(cIntent);
                finish();
                break;
            case PARENTPHONE_TYPE_BIND_CHANGEPASSWORD:
                Intent cIntent1 = new Intent(BindPhoneActivity.this, ChangePassActivity.class);
                cIntent1.putExtra("from", mFrom);
                startActivity(cIntent1);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {
        //网络错误
        ToastUtils.show(this, "网络请求出错，请重试");
    }

    @Override
    @OnClick({R.id.back_imgView, R.id.btn_code, R.id.btn_submit, R.id.user_agreement})
    public void onClick(View v) {
        // Each branch either returns after a rejection toast, or ends with a request or a
        // navigation.
        switch (v.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.btn_code: {
                // 发送验证码
                s_regiPhone = etPhone.getText().toString();

                // The checks run in order: empty, length 11, Commutil.isMobileNo, then a match
                // with the bound number. Each failure shows its own toast and calls setLenght(0)
                // on the countdown button before returning.
                if (TextUtils.isEmpty(s_regiPhone)) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号不能为空");
                    btnCode.setLenght(0);
                    return;
                }
                if (s_regiPhone.length() != 11) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号长度不正确");
                    btnCode.setLenght(0 );
                    return;
                }
                if (!Commutil.isMobileNo(s_regiPhone)) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号格式不正确");
                    btnCode.setLenght(0 );
                    return;
                }
                // The match check is skipped when no number is bound or when changePhone is true.
                // That is how the CHANGE flow accepts a different number on its second step.
                if (!TextUtils.isEmpty(parentPhone) && !StringUtils.fromatPhone(s_regiPhone).equals(parentPhone) && !changePhone) {
                    LogUtils.v("原先的手机号:" + parentPhone);
                    ToastUtils.show(BindPhoneActivity.this, "与已绑定的手机号不一致，请重新输入");
                    btnCode.setLenght(0 );
                    return;
                }
                // The countdown texts and a length of 90*1000 = 90000 are set before the request
                // is sent, regardless of how the request later turns out.
                btnCode.setTextBefore("获取验证码").setTextAfter("秒后重新获取")
                        .setLenght(90*1000);// 在控件中设置值
                LinkedList<String> value = new LinkedList<String>();
                value.add(s_regiPhone);
                requestGetNetData("sendSmsVerifyCodeV2", value);

                break;
            }

            case R.id.user_agreement://点击查看用户协议

                // Opens the in-app web screen, passing the agreement page path in the
                // intent_content extra.
                Intent intent_mySpace = new Intent(BindPhoneActivity.this, MyWebActivity.class);
                intent_mySpace.putExtra("intent_content", "gotoUserAgreement.action");
                startActivity(intent_mySpace);
                break;

            case R.id.btn_submit:
                // The typed code is checked first; then s_regiPhone goes through the same rules as
                // the code request. The bind requests below send the current etPhone text, not
                // s_regiPhone.
                s_code = etUserCode.getText().toString();
                if (TextUtils.isEmpty(s_code)) {
                    ToastUtils.show(BindPhoneActivity.this, "验证码不能为空");
                    return;
                }
                // 在本地比对验证码
                if (!MD5.equalsVerifyCode(tempCode, s_code)) {
                    ToastUtils.show(BindPhoneActivity.this, "验证码不正确");
                    return;
                }
                if (TextUtils.isEmpty(s_regiPhone)) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号不能为空");
                    return;
                }
                if (s_regiPhone.length() != 11) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号长度不正确");
                    return;
                }
                if (!Commutil.isMobileNo(s_regiPhone)) {
                    ToastUtils.show(BindPhoneActivity.this, "手机号格式不正确");

                    return;
                }
                if (!TextUtils.isEmpty(parentPhone) && !StringUtils.fromatPhone(s_regiPhone).equals(parentPhone) && !changePhone) {
                    LogUtils.v("原先的手机号:" + parentPhone);
                    ToastUtils.show(BindPhoneActivity.this, "与已绑定的手机号不一致，请重新输入");
                    return;
                }
                // Passes the bound parentPhone and the code on. This screen is not finished, so
                // pressing back returns here.
                if (PARENTPHONE_TYPE_FORGETPASSWORD.equals(parentPhoneType)) {//忘记密码
                    Commutil.hideKey(this);
                    Intent intt = new Intent(this, SubmitForgetPassActivity.class);
                    intt.putExtra("phone", parentPhone);
                    intt.putExtra("evtity_code", s_code);
                    startActivity(intt);
                    return;
                } else if (PARENTPHONE_TYPE_CHANGE.equals(parentPhoneType)) {
                    // Clearing the texts fires the watchers, which leaves both buttons disabled
                    // until a new 11-digit number is typed. Setting changePhone lifts the
                    // bound-number match and sends the next submit to the bind request.
                    if (!changePhone) {
                        // 原手机号验证通过，切换到输入新手机号
                        titleTextView.setText(getText(R.string.parent_phone_change));
                        etPhone.setText("");
                        etUserCode.setText("");
                        tvShowTitle.setVisibility(View.GONE);
                        user_permission_ll.setVisibility(View.VISIBLE);
                        tempCode = "";
                        btnCode.setEnabled(true);
                        btnCode.setEnabled(false);
                        btnSubmit.setText(R.string.btn_picbook_submit);
                        changePhone = true;

                        return;
                    } else {
                        LinkedList<String> value1 = new LinkedList<String>();

                        // The bind parameters are domain, alias, student id, typed number, code
                        // and the permission flag, in that order, the same as in the default
                        // branch below.
                        value1.add(AccentZSharedPreferences.getDomain(this));
                        value1.add(AccentZSharedPreferences.getAlias(this));
                        value1.add(AccentZSharedPreferences.getStuId(this));
                        value1.add(etPhone.getText().toString());
                        value1.add(s_code);

                        // 是否允许家长查看学生注册密码
                        value1.add(registerParentsPassCheckBox.isChecked() ? "1" : "0");
                        requestGetNetData("bindParentsPhoneV2", value1);
                        return;
                    }
                } else if (PARENTPHONE_TYPE_UNBIND.equals(parentPhoneType)) {
                    // Unbinding sends the student name, domain, stored password and student id.
                    // The typed number and code are only checked on the device before this
                    // request.
                    LinkedList<String> lis = new LinkedList<String>();
                    lis.add(AccentZSharedPreferences.getStuName(this));
                    lis.add(AccentZSharedPreferences.getDomain(this));
                    lis.add(AccentZSharedPreferences.getUserPwd(this));
                    lis.add(AccentZSharedPreferences.getStuId(this));
                    requestGetNetData("deletePhoneByUser", lis);
                    return;
                } else if (PARENTPHONE_TYPE_CHANGEPASSWORD.equals(parentPhoneType)) {
                    // Change-password mode makes no server call here. Once the code matches, it
                    // opens ChangePassActivity directly.
                    Intent intt = new Intent(this, ChangePassActivity.class);
                    intt.putExtra("from", mFrom);
                    startActivity(intt);
                    finish();
                    return;
                } else {
                    // Covers BIND, BIND_PASSWORD, BIND_CHANGEPASSWORD and any other mode value.
                    // Their success path continues in nextStep.
                    LinkedList<String> value = new LinkedList<String>();
                    value.add(AccentZSharedPreferences.getDomain(this));
                    value.add(AccentZSharedPreferences.getAlias(this));
                    value.add(AccentZSharedPreferences.getStuId(this));
                    value.add(etPhone.getText().toString());
                    value.add(s_code);

                    // 是否允许家长查看学生注册密码
                    value.add(registerParentsPassCheckBox.isChecked() ? "1" : "0");
                    requestGetNetData("bindParentsPhoneV2", value);
                }

                break;
            default:
                break;

        }

    }

    /**
     * The last code typed at submit; FORGETPASSWORD mode also forwards it to
     * SubmitForgetPassActivity.
     */
    String s_code;
    /**
     * Set only by the code-request branch, so it stays null until a code has been requested.
     */
    String s_regiPhone;
    /**
     * True only after the first step of CHANGE mode succeeds. It lifts the bound-number match in
     * both the code request and submit.
     */
    private boolean changePhone = false;

    @Override
    protected void onDestroy() {
        // Hides the soft keyboard before the activity is torn down.
        Commutil.hideKey(this);
        super.onDestroy();
    }

}
