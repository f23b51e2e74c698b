/*
 * Drives the sign-in screen. It collects a username, password and image captcha, sends them on a
 * background GetLoginTask to the school's web-call endpoint, and on success copies dozens of
 * server switches from the returned LoginUser into AccentZSharedPreferences before opening
 * HomeActivity. The same screen also runs an add-account mode, where a verified login is appended
 * to the stored JSON account list instead of signing in. A QR-code path runs from the camera
 * permission through CaptureActivity and onActivityResult into scanQRCodeLogin. State is shared
 * through the preferences store and fields such as securityKey, autoLoginkind, the picked school
 * and loginTask; gotoLogin cancels a running task before starting another, and every failed result
 * fetches a fresh captcha.
 */
package com.raltadex.velranex.login.ui;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.InputType;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;

import com.raltadex.accentz2.BaseSpinnerDataActivity;
import com.raltadex.accentz2.BindPhoneActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.RegisterActivitykouyu;
import com.raltadex.accentz2.data.result.LoginInfoBean;
import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.data.result.School;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.http.CommHttpClientUtil.OnResponseReceivedListener;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.MyHttpUtil.RequestNetDataListener;
import com.raltadex.accentz2.model.UserModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DeviceUtils;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.bean.LoginQRCode;
import com.raltadex.velranex.login.bean.SecurityCodeBean;
import com.raltadex.pps.util.CircleTransform;
import com.raltadex.pps.util.DensityUtil;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.test.model.ExamInfoManage;
import com.raltadex.ycode.utils.ClassUtil;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.MyHttpUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import google.zxing.sacn.CaptureActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles most clicks itself in onClick, keyed on view id. The scan-login views are bound by
 * ButterKnife annotations and handled in onViewClicked, and the age and agreement dialogs plus the
 * network-time check wrap the main login flow.
 */
public class LoginActivity extends BaseSpinnerDataActivity implements OnClickListener {
    /**
     * Read from the add_acount intent extra in onCreate; when it is true the screen switches to
     * add-account mode through changeAddAcountAct.
     */
    public Boolean add_acount = false;
    /**
     * Snapshot of the typed username taken by tryLogin; forgetPassword sends it, so a tryLogin
     * call must come first or the request carries a stale or null name.
     */
    protected String mUserName;
    protected String mUserPwd;
    /**
     * Password used by loginChat for every chat-service sign-in, so only the generated chat id
     * tells accounts apart there.
     */
    public static final String DEFAULT_PASSWORD = "1234456";
	public static final String TAG = "login";
    protected String mProvinceName;
    protected String mCityName;
    protected String mAreaName;
    protected String mSchoolName;
    protected EditText mUserNameEditText;
    protected EditText mPasswordEditText;
    private TextView nmdl;
    private EditText securityCode_et;

    private CheckBox mAutoLoginCheckBox;
    private TextView mLoginButton;
    private TextView tv_1, quickRegister;
    private TextView tv_change_schools;
    private TextView mSchoolSpinner;
    private TextView user_agreement;
    private ImageView back_imgView;
    private ImageView refreshSecurity_iv;
    private ImageView security_iv;
    private RelativeLayout ll_forget;
    private RelativeLayout ll_already_select;
    private TextView tv_already_schools;
    private TextView tv_forgetPass;
    private ImageView login_top;
    /**
     * Request code for the scanner; onActivityResult treats a RESULT_OK reply with this code as a
     * scanned QR login and everything else as some other result.
     */
    private static final int SCANNIN_GREQUEST_CODE = 100;
    private TextView mTvAutoLogin;
    private Gson gson;
    /**
     * Last account list parsed by checkAddAcount; if parsing throws, the previous value is kept
     * and checked instead.
     */
    ArrayList<UserModel> userList;
    private CheckBox aggree_ment_ck;
    private Context context;

    /**
     * Holds only the most recent login task, so gotoLogin can cancel it before replacing it.
     */
    private GetLoginTask loginTask;
    /**
     * Captcha key from the last successful getSecurityCode reply; login() sends it with the typed
     * code so the server can pair the image with the answer.
     */
    private String securityKey;
    private PopupWindow mPopupWindow;
    private PupwindowAdaper pupwindowAdaper;
    /**
     * Built once by showfreezeDialog and reused for every later freeze or notice message.
     */
    private Dialog freezeDialog;
    private HttpUtils utils;
    /**
     * Query parameters for the captcha request, built once with the single value "1" and reused on
     * every refresh.
     */
    private ArrayList<String> securityParams;
    private MyHttpUtil.RequestNetDataListener securityCallBack;
    private MyHttpUtil securityHttpUtil;
    private TextView redWord;
    private Dialog dialogFirst;
    private Dialog dialogSecond;

    /**
     * Broadcast action that makes this screen finish itself through finishLoginActivityReceiver
     * while it is registered.
     */
    public static String FINISH_LOGIN_ACTION = "finish_login_action";
    /**
     * Set to 1 only for the automatic login started in onCreate, which lets GetLoginTask choose
     * the token-based request body; onPostExecute resets it to 0 so later taps use the normal
     * body.
     */
    private int autoLoginkind;
    /**
     * Intent extra that gates automatic login: the automatic path only runs when it equals 1.
     */
    private int kind_from;
    private boolean autoLoginflag = false;
    /**
     * Single dialog shared by showErrorDialog and showPasswordErrorDialog, created by whichever
     * runs first.
     */
    private Dialog mPEDialog;
    /**
     * Counts wrong-password dialogs during this activity's life; from the third one the dialog
     * also offers password recovery.
     */
    private int num_error = 0;
    private RelativeLayout rlPwdEye;
    private ImageView btnPwdEye;
    /**
     * Whether the password is currently shown as plain text; the eye button flips it together with
     * the input type and icon.
     */
    private boolean isPwdShow = false;
    private UserModel changeUser;
    private ArrayList<LoginInfoBean> threeColumnLoginInfo = new ArrayList<LoginInfoBean>();
    private ListView listView;
    /**
     * School picked in LoginSelectAreaActivity; it is passed back into that picker and supplies
     * province, city, area, school name and URL for added accounts.
     */
    School shool = null;
    /**
     * Server base URL of the picked school; GetLoginTask prefers it over the stored school URL
     * when it is not empty.
     */
    String mySchoolserverUrl = null;

    @InjectView(R.id.scanCodeLogin_des_imgView)
    RelativeLayout scanCodeLoginDesImgView;
    @InjectView(R.id.scanCodeLogin_tView)
    TextView scanCodeLoginTView;
    /**
     * False until the scan-login text is first tapped; that first tap unticks the agreement box,
     * so the user must tick it again before scanning.
     */
    private boolean isClickScan = false;

    /**
     * Order matters here. The HTTP client and broadcast receiver are prepared first, ButterKnife
     * injection must follow setContentView so the annotated views exist, and findView must run
     * before initView and initShow, which use the fields it fills. The auto-login decision comes
     * only after the stored credentials are shown, because it requires both fields to be
     * non-empty.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Client used by checkValue: responses are cached for only 100 ms, and both the socket and
        // connect timeouts are 60000 ms, one minute each.
        utils = new HttpUtils();
        utils.configCurrentHttpCacheExpiry(100);
        utils.configSoTimeout(60000);
        utils.configTimeout(60000);

        MyLog.e("MAC", "唯一标识：" + DeviceUtils.getUniqueId(this));
        // Pans the window instead of resizing it when the keyboard opens, and keeps the keyboard
        // hidden when the screen appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        gson = new Gson();
        registerBoradcastReceiver();
        setContentView(R.layout.new_login);
        ButterKnife.inject(this);
        findView();
        if (AccentZSharedPreferences.getShoolUrlCasheTime(this).equals("-1")) {
        }

        if (System.currentTimeMillis() - Long.parseLong(AccentZSharedPreferences.getShoolUrlCasheTime(this)) >= 14 * 24 * 3600 * 1000L) {
        }
        // Defaults to 0 when the extra is missing, which rules out the automatic login below.
        kind_from = getIntent().getIntExtra("kind_from", 0);
        // An account handed over by the caller; it is persisted through Commutil.saveLoginInfo
        // unless its time stamp is more than 14 days old.
        changeUser = (UserModel) getIntent().getSerializableExtra("changeUser");
        if (changeUser != null) {
            // A missing time stamp counts as fresh, so such an account is saved without an age
            // check.
            if (changeUser.time == null) {
                Commutil.saveLoginInfo(changeUser, this);
            } else if (System.currentTimeMillis() - changeUser.time > 14 * 24 * 3600 * 1000) {
                MyDialogUtils.showOnButonDialog(this, "确认", "用户信息已失效，请重新登录", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MyDialogUtils.closeOneBtnDialog();
                    }
                });
                AccentZSharedPreferences.resetSchoolInfo(this);
            } else {
                Commutil.saveLoginInfo(changeUser, this);
            }
        }

        // initView reads the auto-login setting into the checkbox, and initShow then fills the
        // name and password from preferences; the auto-login check below depends on both.
        initView();
        initShow();

        // An explicit autoLoginflag extra overrides the checkbox; a false value also turns
        // auto-login off in preferences and unticks the box. Without the extra the checkbox state
        // decides.
        if (getIntent().getSerializableExtra("autoLoginflag") != null) {
            Utils.Logs(getClass(), "close autologin");
            autoLoginflag = (Boolean) getIntent().getSerializableExtra("autoLoginflag");
            if (!autoLoginflag) {
                AccentZSharedPreferences.setAutoLogin(this, false);
                mAutoLoginCheckBox.setChecked(false);
            }
        } else {
            autoLoginflag = mAutoLoginCheckBox.isChecked();
        }
        // The age question comes first; only once it has been answered is the agreement dialog
        // shown on its own. Showing either dialog cancels this launch's automatic login, so it
        // cannot run behind an open consent dialog.
        boolean selectAge = AccentZSharedPreferences.isSelectAge(this);
        boolean agreementAccept = AccentZSharedPreferences.isAgreementAccept(this);
        if (!selectAge) {
            showChildDialog();
            autoLoginflag = false;
        } else if (!agreementAccept) {
            showChildDialog1();
            autoLoginflag = false;
        }
        // The extra may be absent, giving null, which the following check allows for before
        // unboxing.
        add_acount = (Boolean) getIntent().getSerializableExtra("add_acount");
        if (add_acount != null && add_acount) {
            // Add mode also unticks the remember box and clears the prefilled name and password so
            // a different account can be entered.
            setAcount(add_acount);
            mAutoLoginCheckBox.setChecked(false);
            changeAddAcountAct();

        }
        // Automatic login needs all of: the flag, the ticked box, a non-empty name and password,
        // and kind_from equal to 1. It sends a fixed password string and "false" for the same-name
        // check with no captcha; GetLoginTask then uses the token-based body if a login token user
        // id is stored. Every other launch fetches a captcha instead.
        if (autoLoginflag && mAutoLoginCheckBox.isChecked() && !mUserNameEditText.getText().toString().equals("") && !mPasswordEditText.getText().toString().equals("")
                && kind_from == 1) {
            MyLog.e("wxt", "蓝桥平台登录");
            autoLoginkind = 1;
            ShowDialogUtil.showProress(this, "正在登录中,请稍后......");
            redWord.setText(" ");
            gotoLogin(AccentZSharedPreferences.getSchoolId(context), AccentZSharedPreferences.getLoginName(context), "111111", "false", "", "");
        } else {
            getSecurityCode();
        }

        // Clears the error text after either branch has run.
        redWord.setText("");
        AccentZSharedPreferences.setFirstRun(context, false);
        // The network-time check starts only when a connection exists; it shows the network dialog
        // if the time cannot be read.
        if (NetworkUtils.checkNetworkConnection(this)) {
            new MyAsyncTask().execute(0);
        }

        ((AccentZApplication) getApplicationContext()).setIsCrcode(1);

        // Sets the username hint from the stored domain, overriding the hint set in initView.
        setloginHint(AccentZSharedPreferences.getDomain(this));
    }

    /*
    * 添加账号跳转的UI管理
    * */
    private void changeAddAcountAct() {
        // The button text set here is what login() and GetLoginTask test to recognise add mode, so
        // it must match the literal they compare against.
        back_imgView.setVisibility(View.VISIBLE);
        mLoginButton.setText("添加");
        ll_forget.setVisibility(View.GONE);
        tv_forgetPass.setVisibility(View.GONE);
        ll_already_select.setVisibility(View.GONE);
        mSchoolSpinner.setVisibility(View.VISIBLE);
        mUserNameEditText.setText("");
        mPasswordEditText.setText("");
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with the page end and pause calls in onPause so the
        // analytics can measure time on this screen.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(context);          //统计时长
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(context);
    }

    /**
     * Looks up the views used by the click handlers and the login flow; these lookups must precede
     * initView, which sets listeners on them.
     */
    private void findView() {
        mSchoolSpinner = (TextView) findViewById(R.id.tv_spinner_schools);
        redWord = (TextView) findViewById(R.id.redWord);
        mUserNameEditText = (EditText) findViewById(R.id.et_username);
        mPasswordEditText = (EditText) findViewById(R.id.et_password);
        securityCode_et = (EditText) findViewById(R.id.et_security);
        mAutoLoginCheckBox = (CheckBox) findViewById(R.id.cb_autologin);
        mLoginButton = (TextView) findViewById(R.id.btn_login);
        tv_1 = (TextView) findViewById(R.id.tv_1);
        quickRegister = (TextView) findViewById(R.id.quickRegister);
        tv_change_schools = (TextView) findViewById(R.id.tv_change_schools);
        nmdl = (TextView) findViewById(R.id.nmdl);
        back_imgView = (ImageView) findViewById(R.id.back_imgView);
        login_top = (ImageView) findViewById(R.id.log_top);
        refreshSecurity_iv = (ImageView) findViewById(R.id.refresh_security);
        security_iv = (ImageView) findViewById(R.id.security_img);
        ll_forget = (RelativeLayout) findViewById(R.id.ll_forget);
        ll_already_select = (RelativeLayout) findViewById(R.id.ll_already_select);
        tv_already_schools = (TextView) findViewById(R.id.tv_already_schools);
        tv_forgetPass = (TextView) findViewById(R.id.tv_forgetPass);
        aggree_ment_ck = (CheckBox) findViewById(R.id.aggree_ment_ck);
        tv_forgetPass.setOnClickListener(this);
        // If the layout has no eye toggle, setting its listener throws and the exception is
        // swallowed, leaving the toggle unbound while the rest of the screen works.
        try {
            rlPwdEye = (RelativeLayout) findViewById(R.id.rl_pwd_eye);
            btnPwdEye = (ImageView) findViewById(R.id.btn_pwd_eye);
            rlPwdEye.setOnClickListener(this);
        } catch (Exception e) {
        }

        quickRegister.setVisibility(View.VISIBLE);
    }

    /**
     * Resizes an ImageView so its height keeps the drawable's aspect ratio, measured once the view
     * has been laid out.
     */
    private void judgeAryn(final ImageView image, final int imgId) {
        if (image == null) {
            MyLog.e("image == null---------------judgeAryn--------------");
            return;
        }
        image.getViewTreeObserver().addOnGlobalLayoutListener(new OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                MyLog.e("===Aryn====image.getWidth()====" + image.getWidth() + " : " + image.getHeight());
                // A zero width or height means layout has not happened yet; the listener stays
                // registered and waits for a later pass.
                if (image.getHeight() != 0 && image.getWidth() != 0) {
                    ViewGroup.LayoutParams params = image.getLayoutParams();
                    Bitmap bmp = BitmapFactory.decodeResource(context.getResources(),
                            imgId);
                    int bw = bmp.getWidth();
                    int bh = bmp.getHeight();
                    // Example: a view 1080 px wide and a 750 x 300 bitmap give 1080 * 300 / 750 =
                    // 432 px. If the height already is 432 the listener removes itself; otherwise
                    // setting the height causes another layout pass, which then matches and
                    // removes it.
                    int newHeight = image.getWidth() * bh / bw;
                    if (newHeight > 0) {
                        if (image.getHeight() == newHeight) {
                            image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            params.height = newHeight;
                            image.setLayoutParams(params);
                        }
                    }

                }
            }
        });
    }

    /**
     * Binds the click listeners, syncs the remember box with preferences and fixes the final
     * visibility of the school and forgot-password views.
     */
    private void initView() {
        // Arriving after a password change turns automatic login off before the checkbox reads
        // that setting a few lines below.
        if (getIntent().getBooleanExtra("isFromChangePwd", false)) {
            AccentZSharedPreferences.setAutoLogin(context, false);
        }
        mLoginButton.setOnClickListener(this);
        nmdl.setOnClickListener(this);
        tv_change_schools.setOnClickListener(this);
        mSchoolSpinner.setOnClickListener(this);
        quickRegister.setOnClickListener(this);
        back_imgView.setOnClickListener(this);
        refreshSecurity_iv.setOnClickListener(this);
        // The box mirrors the stored auto-login setting; initShow relies on the same setting to
        // decide whether to fill the password.
        mAutoLoginCheckBox.setChecked(AccentZSharedPreferences.getAutoLogin(context));
        // Pressing the keyboard action in the captcha field only hides the keyboard; returning
        // true consumes the action so no further default handling runs.
        securityCode_et.setOnEditorActionListener(new OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                hideKeyboard();
                return true;
            }
        });
        if (!TextUtils.isEmpty(AccentZSharedPreferences.getSchoolName(this)) && TextUtils.isEmpty(AccentZSharedPreferences.getDomain(this))) {
        }
        // The later calls in this method decide the final state: the school row, school spinner,
        // forgot row and forgot text all end up hidden, and the username hint becomes the
        // chineseName_suzhou string.
        ll_already_select.setVisibility(View.VISIBLE);
        mSchoolSpinner.setVisibility(View.GONE);
        tv_already_schools.setText(AccentZSharedPreferences.getSchoolName(this));
        login_top.setBackgroundResource(R.drawable.denglv_top_yijia);
        judgeAryn(login_top, R.drawable.denglv_top_yijia);
        mUserNameEditText.setHint(getResources().getString(R.string.chineseName_suzhou));
        mSchoolSpinner.setVisibility(View.GONE);
        ll_already_select.setVisibility(View.GONE);
        ll_forget.setVisibility(View.GONE);
        tv_forgetPass.setVisibility(View.GONE);
        // Puts the school icon, sized from the 24 dp dimension, beside the spinner text with a 5
        // dp gap.
        CommonUtil.setTextViewDrawble(mSchoolSpinner, context.getResources().getDrawable(R.drawable.login_school), getResources().getDimensionPixelOffset(R.dimen.dp_24), getResources().getDimensionPixelSize(R.dimen.dp_24),
                1, getResources().getDimensionPixelSize(R.dimen.dp_5));
    }

    /**
     * Loads stored place and school names and the last login name into the fields and the label of
     * the remember box.
     */
    private void initShow() {
        mProvinceName = AccentZSharedPreferences.getProvinceName(context);
        mCityName = AccentZSharedPreferences.getCityName(context);
        mSchoolName = AccentZSharedPreferences.getSchoolName(context);
        mAreaName = AccentZSharedPreferences.getAreaName(context);
        mUserNameEditText.setText(AccentZSharedPreferences.getLoginName(context));
        mTvAutoLogin = (TextView) findViewById(R.id.tv_autologin);
        mTvAutoLogin.setText("记住密码");
        // The stored password is filled in only when auto-login is on; otherwise the field is
        // cleared so no saved password is shown.
        if (AccentZSharedPreferences.getAutoLogin(context)) {
            mPasswordEditText.setText(AccentZSharedPreferences.getLoginPwd(context));
        } else {
            mPasswordEditText.setText("");
        }
        redWord.setText(" ");
        tv_1.setVisibility(View.GONE);
    }

    /**
     * Only a showing popup is dismissed and then forgotten; errors from dismiss are ignored so
     * this can run during teardown.
     */
    private void hidePopwindow() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            try {
                mPopupWindow.dismiss();
            } catch (Exception e) {
            }
            mPopupWindow = null;
        }
    }

    /**
     * Asks for confirmation before registering outside the user's school; it cannot be dismissed
     * by back or an outside touch. Confirm opens RegisterActivitykouyu and finishes this screen;
     * the other button only closes the dialog.
     */
    private void registerDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("如果您的学校已经开通蓝桥学习，请直接选择您的学校登录而不必注册。继续注册会注册到您学校之外的一个散客通用域去。您还确定注册吗？");

        builder.setTitle("提示");
        builder.setCancelable(false);

        builder.setPositiveButton("继续在新域注册",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        Intent intentRegister = new Intent(LoginActivity.this, RegisterActivitykouyu.class);
                        startActivity(intentRegister);
                        finish();
                    }
                });
        builder.setNegativeButton("返回选择我的学校",
                new android.content.DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after show(), when the AlertDialog's buttons exist and can be repositioned.
        Commutil.setDialogButtonCenter(dialog);
    }

    /**
     * Central click dispatcher for the views wired in findView and initView; unknown ids fall
     * through to the empty default.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.btn_login:
                login();
                break;
            // Recovery only needs a username: tryLogin(false) skips the password and captcha
            // checks, and it sets mUserName, which forgetPassword then sends.
            case R.id.tv_forgetPass:
                if (tryLogin(false)) {
                    forgetPassword();
                }
                break;
            case R.id.quickRegister:
                // The dc100p domain registers through a web page shown in MyWebActivity; every
                // other domain gets the confirmation dialog first.
                if ("dc100p".equals(AccentZSharedPreferences.getDomain(this))) {
                    Intent intent1 = new Intent(this, MyWebActivity.class);
                    String url = "http://web.learning-service.example/gotoCampFillInOnline.action?domainId=dc100p&requestFrom=app&appRequest=4";
                    intent1.putExtra("intent_url", url);
                    startActivity(intent1);
                } else {
                    registerDialog();
                }
                break;

            // Both school controls open the same picker with request code 1001 and pass the
            // current add flag and any picked school; onActivityResult accepts the reply only with
            // result code 1003.
            case R.id.tv_change_schools:
                intent = new Intent(this, LoginSelectAreaActivity.class);
                intent.putExtra("isAdd", isAdd);
                if (shool != null) {
                    intent.putExtra("school", shool);
                }
                startActivityForResult(intent, 1001);
                break;
            case R.id.tv_spinner_schools:
                intent = new Intent(this, LoginSelectAreaActivity.class);
                intent.putExtra("isAdd", isAdd);
                if (shool != null) {
                    intent.putExtra("school", shool);
                }
                startActivityForResult(intent, 1001);
                break;
            // Leaves without credentials: clears the typed and stored password, auto-login and
            // class trial state, then opens HomeActivity with longin set to nmdl and
            // FLAG_ACTIVITY_CLEAR_TOP, and finishes this screen.
            case R.id.nmdl:
                mPasswordEditText.setText("");
                mAutoLoginCheckBox.setChecked(false);
                // Feedback state is cleared only while a stored password still exists, before that
                // password is blanked below.
                if (AccentZSharedPreferences.getLoginPwd(getApplicationContext()) != null) {
                    AccentZSharedPreferences.clearFeedbackState(getApplicationContext());
                }

                AccentZSharedPreferences.setLoginPwd(context, null);
                AccentZSharedPreferences.setAutoLogin(context, false);
                AccentZSharedPreferences.setClassTrialState(context, null);
                Intent intent4Login = new Intent();
                intent4Login.setClass(this, HomeActivity.class);
                intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent4Login.putExtra("longin", "nmdl");
                startActivity(intent4Login);
                this.finish();
                break;
            // Switches between password and visible-password input types and swaps the eye icon so
            // it matches the current mode.
            case R.id.rl_pwd_eye:
                if (isPwdShow) {
                    mPasswordEditText
                            .setInputType(InputType.TYPE_CLASS_TEXT
                                    | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    btnPwdEye
                            .setBackgroundResource(R.drawable.ic_pwd_eye_close);
                    isPwdShow = false;
                } else {
                    mPasswordEditText.setInputType(InputType.TYPE_CLASS_TEXT
                            | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    btnPwdEye
                            .setBackgroundResource(R.drawable.ic_pwd_eye_open);
                    isPwdShow = true;
                }
                // Posted so it runs after the input type change has been processed; it puts the
                // cursor after the last character and keeps focus in the password field.
                mPasswordEditText.post(new Runnable() {

                    @Override
                    public void run() {
                        mPasswordEditText.setSelection(mPasswordEditText
                                .getText().length());
                        mPasswordEditText.requestFocus();
                    }
                });

                break;
            case R.id.refresh_security:

                getSecurityCode();
                break;
            default:
                break;
        }
    }

    /**
     * Clears the typed captcha and requests a new one; the HTTP helper and callback are created on
     * first use and then reused. A good reply stores captchaKey and loads the base64 image; a
     * parse error or network error shows the fail image and leaves the previous key in
     * securityKey.
     */
    private void getSecurityCode() {
        securityCode_et.setText("");
        if (securityHttpUtil == null) {
            securityHttpUtil = new MyHttpUtil(this);
        }
        if (securityCallBack == null) {
            securityCallBack = new RequestNetDataListener() {

                @Override
                public void onNetSuccess(String tag, String result) {
                    try {
                        SecurityCodeBean securityCodeBean = gson.fromJson(result, SecurityCodeBean.class);
                        securityKey = securityCodeBean.captchaKey;
                        GlideUtils.loadImageNoCacheByBase64(LoginActivity.this, securityCodeBean.imageBase, security_iv, R.drawable.login_security_fail);
                    } catch (Exception e) {
                        security_iv.setImageResource(R.drawable.login_security_fail);
                    }
                }

                @Override
                public void onNetError(String tag, HttpException error, String msg) {
                    security_iv.setImageResource(R.drawable.login_security_fail);
                }
            };
        }
        // The parameter list is built only when missing or empty, so repeated refreshes send the
        // same single value.
        if (securityParams == null || securityParams.size() == 0) {
            securityParams = new ArrayList<String>();
            securityParams.add("1");
        }
        securityHttpUtil.requestGetNetData("getYJCaptcha", securityParams, false, securityCallBack);
    }

    /**
     * Entry point of the login button. The button text separates the two modes: in normal mode
     * tryLogin(true) validates the fields and stores them, and the stored name and password it has
     * just written are sent with the captcha and a same-name check. In add mode the account is
     * first checked against the stored account list.
     */
    private void login() {
        redWord.setText(" ");
        if (NetworkUtils.checkNetworkConnection(this)) {
            // The text set by changeAddAcountAct marks add mode; any other text means a normal
            // sign-in.
            if (!mLoginButton.getText().toString().equals("添加")) {
                if (tryLogin(true)) {
                    ShowDialogUtil.showProress(this, "正在登录中,请稍后...");
                    gotoLogin(AccentZSharedPreferences.getSchoolId(context), AccentZSharedPreferences.getLoginName(context), AccentZSharedPreferences.getLoginPwd(context), "true", securityKey,
                            securityCode_et.getText().toString());
                }

            } else {
                if (tryLogin(true, 1)) {
                    // The account key is username plus domain, the same concatenation
                    // checkAddAcount builds from each stored entry, so both sides must keep that
                    // order.
                    boolean isCanAdd = checkAddAcount(mUserNameEditText.getText().toString() + domain);
                    if (isCanAdd) {

                        // Adding the account that is already signed in needs no network: the typed
                        // password is compared with the stored one and, if equal, the entry is
                        // built from stored data and saved, which also finishes the screen because
                        // kind is 1.
                        if ((AccentZSharedPreferences.getLoginName(context) + AccentZSharedPreferences.getDomain(context)).equals(mUserNameEditText.getText().toString() + domain)) {
                            if (mPasswordEditText.getText().toString().equals(AccentZSharedPreferences.getLoginPwd(this))) {
                                saveAddInfoForChangeAcount(getLoginUser(), 1);
                            } else {
                                ToastUtils.show(this, "用户名和密码不匹配");
                            }
                        } else {
                            // Any other account is verified by a real login with no captcha and no
                            // same-name check; GetLoginTask sees add mode and stores the account
                            // instead of signing in.
                            ShowDialogUtil.showProress(this, "账号添加中,请稍后...");
                            gotoLogin(domain, mUserNameEditText.getText().toString(), mPasswordEditText.getText().toString(), "false",
                                    "", "");
                        }

                    } else {
                        MyDialogUtils.showOnButonDialog(this, "确认", "这个账号你已经添加过了，不能重复添加", new OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                MyDialogUtils.closeOneBtnDialog();
                            }
                        });
                    }
                } else {
                    ToastUtils.show(this, "请重新选择需要添加的账号信息");
                }

            }
        } else {
            ToastUtils.show(this, getString(R.string.net_close));
        }
    }

    /**
     * Returns false only when the key matches a stored entry at index 1 or later; a match at index
     * 0 still counts as addable. Example: stored [a+d1, b+d1] with key b+d1 gives false, while key
     * a+d1 gives true.
     */
    private boolean checkAddAcount(String actount) {
        boolean isCanAdd = true;
        String infos = AccentZSharedPreferences.getChangeLoginInfo(this);
        try {
            userList = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {
            }.getType());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A missing or empty list means any account can be added.
        if (userList != null && userList.size() > 0) {
            for (int i = 0; i < userList.size(); i++) {
                UserModel userModel = userList.get(i);
                String acounts = userModel.username + userModel.domain;
                if (acounts.equals(actount)) {
                    if (i != 0) {
                        isCanAdd = false;
                    }
                }
            }
        }
        return isCanAdd;

    }

    /**
     * Handles two replies: the school picker and the QR scanner. Other request codes or result
     * codes are ignored apart from the base class call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // School picker reply. The picked school sets domain and the server URL override that
        // GetLoginTask prefers.
        if (1001 == requestCode && resultCode == 1003) {
            if (data != null) {
                shool = (School) data.getSerializableExtra("school");
                if (shool != null) {
                    domain = shool.getId();
                    mySchoolserverUrl = shool.getUrl();

                }

                // With a stored school name and domain, the picked school's name is shown and both
                // fields are cleared for the new school; otherwise the spinner is shown again and
                // the stored name and password are blanked.
                if (!TextUtils.isEmpty(AccentZSharedPreferences.getSchoolName(this)) && !TextUtils.isEmpty(AccentZSharedPreferences.getDomain(this))) {
                    ll_already_select.setVisibility(View.VISIBLE);
                    mSchoolSpinner.setVisibility(View.GONE);
                    tv_already_schools.setText(shool.getName());
                    mUserNameEditText.setText("");
                    mPasswordEditText.setText("");
                } else {
                    ll_already_select.setVisibility(View.GONE);
                    mSchoolSpinner.setVisibility(View.VISIBLE);
                    AccentZSharedPreferences.setLoginName(this, "");
                    AccentZSharedPreferences.setLoginPwd(context, "");
                }
            }
        } else if (SCANNIN_GREQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            Bundle bundle = data.getExtras();
            String jsonValue = null;
            if (bundle != null) {
                jsonValue = bundle.getString("result");
            }

            if (!TextUtils.isEmpty(jsonValue) && jsonValue.contains("isAppLogin.action")) {
                // Every occurrence of isAppLogin becomes isAppLogin2 before the GET is sent. The
                // reply must be non-empty and, after getRealJson, neither the text null nor an
                // empty array; the raw result is then passed to scanQRCodeLogin.
                String mJsonValue = jsonValue.replace("isAppLogin", "isAppLogin2");
                HttpUtils xUtils = MyHttpUtils.getXUtils(1);
                xUtils.send(HttpRequest.HttpMethod.GET, mJsonValue, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        if (responseInfo != null && !TextUtils.isEmpty(responseInfo.result)
                                && !CommonUtil.getRealJson(responseInfo.result).equals("null")
                                && !CommonUtil.getRealJson(responseInfo.result).equals("[]")) {
                            String apkType = responseInfo.result;
                            scanQRCodeLogin(apkType);
                        } else {
                            ToastUtils.show(LoginActivity.this, "扫描失败，请重新扫描");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ToastUtils.show(LoginActivity.this, "扫描失败，请重新扫描");
                    }
                });
            } else {
                ToastUtils.show(this, "扫描失败，请重新扫描");
            }

        }
    }

    /**
     * Picks the username hint by domain: dc100p gets its own hint, every other domain the
     * chineseName_suzhou hint.
     */
    private void setloginHint(String domain) {
        if (domain.equals("dc100p")) {
            mUserNameEditText.setHint(getResources().getString(R.string.please_input_loginName_cihui));
        } else {
            mUserNameEditText.setHint(getResources().getString(R.string.chineseName_suzhou));
        }
    }

    /**
     * Logs in with the credentials carried by the QR reply. The body holds, in order, domain id,
     * alias, password, sign, push device code and phone type, and is sent as kouyu100LoginQR to
     * the webcall2 action of the normalised server URL. Success stores the user in preferences
     * much as GetLoginTask does, stores the QR server URL as the school URL, calls setIsCrcode(2)
     * on the application and opens HomeActivity.
     */
    private void scanQRCodeLogin(String jsonValue) {
        try {
            Gson gson=new Gson();
            LoginQRCode loginQRCode = gson.fromJson(jsonValue, LoginQRCode.class);
            if (loginQRCode != null) {
                final String deviceId = Commutil.getPushMessageCode(context);
                String phoneType = RomUtil.getPhoneType();
                // The device code is stored before the request so later reads of the preference
                // see the same value that was sent.
                AccentZSharedPreferences.setPushMessageCode(context, deviceId);
                LinkedList<String> bodyList = new LinkedList<String>();
                bodyList.add(loginQRCode.getDomainId());
                bodyList.add(loginQRCode.getAlias());
                bodyList.add(loginQRCode.getPassword());
                bodyList.add(loginQRCode.getSign());
                bodyList.add(deviceId);
                bodyList.add(phoneType);
                final String requestURL = getRequestURL(loginQRCode.getServerUrl());

                MyHttpUtils.requestGetNetDataForShutle(LoginActivity.this, requestURL + "webinterface/webcall2.action?", "kouyu100LoginQR", bodyList, new RequestCallBack<String>() {


                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        ShowDialogUtil.closeProgress();
                        MyLog.i(TAG, responseInfo.result);
                        String jsonValue = CommonUtil.getRealJson(responseInfo.result);
                        final LoginUser user = Commutil.useJsonReader(jsonValue, LoginUser.class);
                        // Only result 0 is success; any other result, or a reply that does not
                        // parse into LoginUser, shows the generic failure toast.
                        if (user != null && user.result == 0) {
                            // Pads always store authSwitch 0; on phones the value 2 shows the
                            // disabled dialog and returns before any other user field is stored.
                            if (Commutil.isPad(LoginActivity.this)) {
                                AccentZSharedPreferences.setAuthSwich(context, "0");
                            } else {

                                AccentZSharedPreferences.setAuthSwich(context, user.authSwitch);
                                if ("2".equals(user.authSwitch)) {
                                    showDisableDialog();
                                    return;
                                }

                            }
                            ((AccentZApplication) getApplicationContext()).setIsCrcode(2);
                            AccentZSharedPreferences.setSchoolUrlForOrCode(LoginActivity.this, requestURL);
                            AccentZSharedPreferences.setStuName(context, user.realName);
                            AccentZSharedPreferences.setUserName(context, user.alias);
                            AccentZSharedPreferences.setAlias(context, user.alias);
                            AccentZSharedPreferences.setStuId(context, user.userId + "");
                            AccentZSharedPreferences.setparentsTelephone(context, user.parentsTelephone);
                            AccentZSharedPreferences.setDomain(context, user.domain);
                            AccentZSharedPreferences.setDomainName(context, user.domainName);
                            AccentZSharedPreferences.setSchoolName(context, user.domainName);
                            AccentZSharedPreferences.setdomainType(context, user.domainType);
                            AccentZSharedPreferences.setValueblue(context, user.vocabularySwitch);
                            AccentZSharedPreferences.setSchoolType(context, user.schoolType + "");
                            AccentZSharedPreferences.setClassId(context, user.cls);
                            AccentZSharedPreferences.setStringValue(context, "user_className ", user.className);
                            AccentZSharedPreferences.setClassTrialState(context, user.classTrail + "");
                            if (!TextUtils.isEmpty(user.miniDirectorSwitch)) {
                                AccentZSharedPreferences.setisminidicteroropen(context, "0".equals(user.miniDirectorSwitch));
                            }
                            AccentZSharedPreferences.setIsPicBookOpen(context, !"0".equals(user.picBookSwitch));
                            if (!TextUtils.isEmpty(user.ppsSwitchNew1)) {
                                AccentZSharedPreferences.setIsPPSOpenNew(context, user.ppsSwitchNew1);
                            }
                            AccentZSharedPreferences.setBingding(context, user.isBinding);
                            AccentZSharedPreferences.setPayOfSchool(context, user.payCenter + "");
                            AccentZSharedPreferences.setToken(context, user.token);
                            AccentZSharedPreferences.setGiveVip(context, String.valueOf(user.userId), user.giveVipSwitch);
                            AccentZSharedPreferences.setIsShare(context, "0".equals(user.allShareSwitch));
                            AccentZSharedPreferences.setOpenChet(context, user.imSwitch + "");
                            AccentZSharedPreferences.setiSvoiceWav(context, user.isvoicewav);
                            AccentZSharedPreferences.setStringValue(context, "commSwitch", user.commSwitch);
                            AccentZSharedPreferences.setStringValue(context, "eduSwitch", user.eduSwitch);
                            AccentZSharedPreferences.setCustomType(context, user.customType);
                            AccentZSharedPreferences.setMoodSwitch(context, user.moodSwitch);
                            AccentZSharedPreferences.set53Switch(context, user.is53Switch);
                            AccentZSharedPreferences.setSchoolId(context, user.domain);
                            if (!TextUtils.isEmpty(user.hideReadMode)) {
                                AccentZSharedPreferences.setHideMode(context, user.hideReadMode.replaceAll(" ", "").trim());
                            } else {
                                AccentZSharedPreferences.setHideMode(context, "0");
                            }
                            // The three characters of hideSwitch drive the parent, rank and square
                            // flags in that order; a missing value or any length other than 3
                            // becomes 111, all shown. Example: 101 shows parents and square and
                            // hides rank.
                            if (TextUtils.isEmpty(user.hideSwitch) || user.hideSwitch.length() != 3) {
                                user.hideSwitch = "111";
                            }
                            AccentZSharedPreferences.setIsParentsShow(context, user.hideSwitch.charAt(0) == '1');
                            AccentZSharedPreferences.setIsRankShow(context, user.hideSwitch.charAt(1) == '1');
                            AccentZSharedPreferences.setIsSquareShow(context, user.hideSwitch.charAt(2) == '1');
                            AccentZSharedPreferences.setIsParentVipShow(context, "0".equals(user.parentVipSwitch));
                            // Value 0 resets the per-account already-selected flag, keyed as
                            // domain-userId from the values just stored above, so the server mode
                            // is applied by the next step.
                            if ("0".equals(user.readDifficultSwitch)) {
                                AccentZSharedPreferences.setAlreadySelect(context, AccentZSharedPreferences.getDomain(context) + "-" + AccentZSharedPreferences.getStuId(context), false);
                            }
                            // Example: with 0 the flag was just cleared, so 0 is stored as the
                            // follow mode and setOnlineForMode runs, which leaves the mode string
                            // alone because it only maps 1, 2 and 3.
                            if (!TextUtils.isEmpty(user.readDifficultSwitch) && !AccentZSharedPreferences.getAlreadySelect(context, AccentZSharedPreferences.getDomain(context) + "-" + AccentZSharedPreferences.getStuId(context))) {
                                AccentZSharedPreferences.setFollowModeScrect(context, user.readDifficultSwitch);
                                setOnlineForMode();
                            }
                            AccentZSharedPreferences.setIsTeacherEvaluateShow(context, "1".equals(user.assistantSwitch));
                            AccentZSharedPreferences.setIsDubbingGShow(context, "0".equals(user.dubbingSwitch));
                            // customType 1 stores a fixed user password instead of the one carried
                            // by the QR code.
                            if ("1".equals(user.customType)) {
                                AccentZSharedPreferences.setUserPwd(context, "456789");
                            } else {
                                AccentZSharedPreferences.setUserPwd(context, loginQRCode.getPassword());
                            }
                            Intent intent4Login = new Intent(LoginActivity.this, HomeActivity.class);
                            intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent4Login.putExtra("longin", "4login");
                            startActivity(intent4Login);
                            finish();
                        } else {
                            ToastUtils.show(LoginActivity.this, "登录失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException e, String s) {
                        ShowDialogUtil.closeProgress();
                        MyLog.i(TAG, s);
                        ToastUtils.show(LoginActivity.this, getString(R.string.login_fail));
                    }
                }, loginQRCode.getDomainId());
            } else {
                ToastUtils.show(this, getString(R.string.login_fail));
            }
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.show(this, getString(R.string.login_fail));
        }
    }

    private String getRequestURL(String serverUrl) {
        if (!TextUtils.isEmpty(serverUrl)) {
            if (!serverUrl.startsWith("http://")) {
                serverUrl = "http://" + serverUrl;
            }
            if (!serverUrl.endsWith("/")) {
                serverUrl = serverUrl + "/";
            }
        }
        return serverUrl;
    }

    /**
     * Asks the server for the parent phone bound to the stored domain and mUserName; the reply is
     * handled in checkValue.
     */
    private void forgetPassword() {
        LinkedList<String> lis = new LinkedList<String>();
        lis.add(AccentZSharedPreferences.getDomain(this));
        lis.add(mUserName);
        checkValue("getParentsPhoneByAliasV1", lis);
    }

    /**
     * Posts a web-call built by getRequestBody and reacts to errorCode: 0 opens BindPhoneActivity
     * in forgetPassword mode with the parent phone, 2 reports an unknown user, 3 says no parent
     * phone is bound. An empty, null or unparsable reply shows the retry toast, and the progress
     * dialog is closed in both callbacks.
     */
    private void checkValue(String tag, LinkedList<String> value) {
        ShowDialogUtil.showProress(this, "加载中..");
        RequestCallBack<String> callback = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowDialogUtil.closeProgress();
                ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseinfo) {
                ShowDialogUtil.closeProgress();
                if (!TextUtils.isEmpty(CommonUtil.getRealJson(responseinfo.result)) && !CommonUtil.getRealJson(responseinfo.result).equals("null")) {

                    try {
                        JSONObject obj = new JSONObject(CommonUtil.getRealJson(responseinfo.result));
                        int flag = obj.optInt("errorCode");
                        String message = obj.optString("errorMessage");
                        String phone = obj.optString("parentsPhone");
                        Intent intt;
                        // Error codes other than 0, 2 and 3 fall through with no message.
                        switch (flag) {
                            case 0:
                                intt = new Intent(LoginActivity.this, BindPhoneActivity.class);
                                intt.putExtra("parentPhone_type", "forgetPassword");
                                intt.putExtra("parentPhone", phone);
                                startActivity(intt);
                                break;
                            case 2:
                                ShowDialogUtil.showAlertDialog(context, "", "用户不存在", "确定");
                                break;
                            case 3:
                                ShowDialogUtil.showAlertDialog(context, "", "你未绑定家长电话，不能通过该方法重置密码，请使用默认密码123456登录！", "确定");
                                break;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
                    }
                } else {
                    ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
                }
            }

        };
        String url = getRequestBody(tag, value);
        MyLog.e("WXT", "类名===LoginActivity===方法名===checkValue: " + url);
        utils.send(HttpRequest.HttpMethod.POST, url, callback);

    }

    /**
     * Builds the request URL with a msg query: six fixed leading values, then the tag, then the
     * caller's values, all encoded by CommonUtil.createSendInfo. For forgetPassword that is 6 + 1
     * + 2 = 9 values.
     */
    private String getRequestBody(String tag, LinkedList<String> body) {
        LinkedList<String> sendBody = new LinkedList<String>();
        sendBody.add("42");
        sendBody.add("122");
        sendBody.add("102");
        sendBody.add("70:f3:95:c4:21:2d");
        sendBody.add("23h2");
        sendBody.add("2fd1");
        sendBody.add(tag);
        sendBody.addAll(body);
        String value[] = new String[sendBody.size()];
        sendBody.toArray(value);
        String base64Str = CommonUtil.createSendInfo(this, value);
        String serverUrl = null;
        // Without a stored school URL the default web-call endpoint is used; otherwise the stored
        // URL, which has to end with a slash, gets the webcall2 path appended.
        if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
            serverUrl = "http://api.learning-service.example/webinterface/webcall2.action?";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(this)
                    + "webinterface/webcall2.action?";

        }
        return serverUrl = serverUrl + "msg=" + base64Str;
    }

    /**
     * ButterKnife-bound handler for the scan-login info icon and the scan-login text.
     */
    @OnClick({R.id.scanCodeLogin_des_imgView, R.id.scanCodeLogin_tView})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Shows an explanation of scan login in a one-button dialog whose button closes it.
            case R.id.scanCodeLogin_des_imgView:
                final Dialog dialog = MyDialogUtils.getOneBtnDialog(this
                        , getString(R.string.scanCodeLogin_fun_des));
                TextView okTextView = (TextView) dialog.findViewById(R.id.ok_button);
                okTextView.setText(getString(R.string.i_know));
                okTextView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.show();
                break;
            // Scanning needs the agreement box ticked; the first tap in this activity's life
            // unticks it, so the user must tick it again. With the box ticked, camera permission
            // is requested with code 256 and a rationale text; otherwise a large toast asks for
            // agreement.
            case R.id.scanCodeLogin_tView:
                if (!isClickScan) {
                    aggree_ment_ck.setChecked(false);
                }
                isClickScan = true;
                if (aggree_ment_ck.isChecked()) {
                    requestPermission(this, Manifest.permission.CAMERA, 256
                            , "为了使用扫码登录功能，我们需要申请相机权限来扫描二维码。是否允许？");
                } else {
                    ToastUtils.showBigToast(this, getString(R.string.no_agree_user));
                }
                break;
        }
    }

    /**
     * Opens the scanner for any granted request code, titled as scan login; its result returns
     * with SCANNIN_GREQUEST_CODE.
     */
    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        Intent intt = new Intent(this, CaptureActivity.class);
        intt.putExtra("intent_title", getString(R.string.scanCodeLogin));
        startActivityForResult(intt, SCANNIN_GREQUEST_CODE);
    }

    /**
     * A refused camera permission leads to a dialog that points the user to the settings screen.
     */
    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Lists LoginInfoBean names in a popup; tapping a row copies the name into the username field
     * and closes the popup. getItem returns null, so rows are reached only through nameList.
     */
    class PupwindowAdaper extends BaseAdapter {

        private Context context;
        private ArrayList<LoginInfoBean> nameList;
        private LayoutInflater layoutInflater;

        public PupwindowAdaper(Context context, ArrayList<LoginInfoBean> nameList) {
            this.context = context;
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
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            final LoginInfoBean name = nameList.get(position);
            Holder holder = null;
            // The inflater is fetched on each call; rows are reused through the Holder stored in
            // the view tag, and the click listener is replaced for each bind.
            layoutInflater = LayoutInflater.from(context);
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.editextwindow, parent, false);
                holder = new Holder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv_name.setText(name.loginUser);
            holder.tv_name.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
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

    /**
     * Refreshes stored accounts that match the returned user by both user id string and domain,
     * copying alias, school URL, remember flag, class name, current time and typed credentials,
     * then writes the whole list back as JSON. Errors are printed and leave the stored list as it
     * was.
     */
    private void updateUserInfo(LoginUser user) {
        String infos = AccentZSharedPreferences.getChangeLoginInfo(this);
        try {
            ArrayList<UserModel> userlist = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {
            }.getType());
            if (userlist != null && userlist.size() != 0) {
                for (int i = 0; i < userlist.size(); i++) {
                    // Matching uses the id as a string, so user.userId is converted with
                    // String.valueOf before comparing with the stored userid.
                    if (String.valueOf(user.userId).equals(userlist.get(i).userid) && user.domain.equals(userlist.get(i).domain)) {
                        userlist.get(i).userid = user.userId + "";
                        userlist.get(i).username = user.alias;
                        userlist.get(i).shooclUrl = AccentZSharedPreferences.getSchoolUrl(this);
                        MyLog.e("WXT", "类名===LoginActivity===方法名===updateUserInfo: " + userlist.get(i).shooclUrl);
                        userlist.get(i).isAutoChecked = mAutoLoginCheckBox.isChecked();
                        userlist.get(i).domain = user.domain;
                        userlist.get(i).className = user.className;
                        userlist.get(i).time = System.currentTimeMillis();
                        userlist.get(i).loginName = mUserNameEditText.getText().toString();
                        userlist.get(i).loginPwd = mPasswordEditText.getText().toString();
                        // customType 1 stores a fixed usePassword; other accounts keep the typed
                        // password.
                        if ("1".equals(user.customType)) {
                            userlist.get(i).usePassword = "456789";
                        } else {
                            userlist.get(i).usePassword = mPasswordEditText.getText().toString();
                        }

                    }
                }
            }
            AccentZSharedPreferences.setChangeLoginInfo(this, gson.toJson(userlist));
            MyLog.e("WXT", "类名===LoginActivity===方法名===updateUserInfo: saved");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a LoginUser from stored values for the add-current-account shortcut; the stored
     * student id must be numeric, as Long.parseLong throws otherwise.
     */
    private LoginUser getLoginUser() {
        LoginUser loginUser = new LoginUser();

        loginUser.domain = AccentZSharedPreferences.getDomain(this);
        loginUser.userId = Long.parseLong(AccentZSharedPreferences.getStuId(this));
        loginUser.alias = AccentZSharedPreferences.getUserName(this);
        loginUser.className = AccentZSharedPreferences.getStringValue(this, "user_className ", "");
        return loginUser;

    }

    /**
     * Appends a new, non-current entry to the stored account list, starting a new list if none is
     * stored. It does not check for duplicates itself; login() does that beforehand. kind 1
     * finishes the screen, while GetLoginTask passes 2 and leaves finishing to onPostExecute.
     */
    private void saveAddInfoForChangeAcount(LoginUser user, int kind) {
        String infos = AccentZSharedPreferences.getChangeLoginInfo(this);
        try {
            ArrayList<UserModel> userlist = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {
            }.getType());
            if (userlist == null) {
                userlist = new ArrayList<UserModel>();
            }
            UserModel userModel = new UserModel();

            userModel.userid = user.userId + "";
            userModel.username = user.alias;
            userModel.isCurrentUser = false;

            userModel.isAutoChecked = this.mAutoLoginCheckBox.isChecked();
            // School fields are filled only when a school was picked in this session; otherwise
            // they stay at the UserModel defaults.
            if (shool != null) {
                userModel.province = shool.getProvinceName();
                userModel.provinceid = shool.getProvinceId() + "";
                userModel.city = shool.getCityName();
                userModel.cityid = shool.getCityId() + "";
                userModel.area = shool.getDistrictName();
                userModel.areaid = shool.getDistrictId() + "";
                userModel.shooclUrl = shool.getUrl();
                userModel.shoocl = shool.getName();
            }

            userModel.domain = user.domain;
            userModel.className = user.className;
            userModel.loginName = mUserNameEditText.getText().toString();
            userModel.loginPwd = mPasswordEditText.getText().toString();
            if ("1".equals(user.customType)) {
                userModel.usePassword = "456789";
            } else {
                userModel.usePassword = mPasswordEditText.getText().toString();
            }
            userModel.time = System.currentTimeMillis();
            userlist.add(userModel);
            String json = gson.toJson(userlist);
            MyLog.e("WXT", "类名===LoginActivity===方法名===saveAddInfoForChangeAcount: ===" + userlist.size());
            AccentZSharedPreferences.setChangeLoginInfo(this, json);
            // Finishing happens only after the list has been written, so the caller sees the new
            // entry.
            if (kind == 1) {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the entry for the account being signed in, marked current, with place and school
     * names read from preferences at call time and the typed credentials.
     */
    private UserModel getIsCurrentUserMode(LoginUser user) {
        UserModel userModel = new UserModel();
        userModel.userid = user.userId + "";
        userModel.username = user.alias;
        userModel.province = AccentZSharedPreferences.getProvinceName(this);
        userModel.city = AccentZSharedPreferences.getCityName(this);
        userModel.area = AccentZSharedPreferences.getAreaName(this);
        userModel.isCurrentUser = true;
        userModel.shoocl = AccentZSharedPreferences.getSchoolName(this);
        userModel.shooclUrl = AccentZSharedPreferences.getSchoolUrl(this);
        userModel.isAutoChecked = mAutoLoginCheckBox.isChecked();
        userModel.domain = user.domain;
        userModel.className = user.className;
        userModel.loginName = mUserNameEditText.getText().toString();
        userModel.loginPwd = mPasswordEditText.getText().toString();
        if ("1".equals(user.customType)) {
            userModel.usePassword = "456789";
        } else {
            userModel.usePassword = mPasswordEditText.getText().toString();
        }
        userModel.time = System.currentTimeMillis();
        return userModel;
    }

    /**
     * Skips the default back handling: deleteCoverActivity runs, then this screen finishes.
     * GetLoginTask also routes result -9 here.
     */
    @Override
    public void onBackPressed() {
        ClassUtil.deleteCoverActivity();
        finish();
    }

    /**
     * Called when the signed-in alias differs from the stored one: resets book and lesson ids to
     * fixed values and clears feedback, challenge and two keyed values left by the previous user.
     */
    private void initUserInfo() {
        AccentZSharedPreferences.setBookID(context, 59L);
        AccentZSharedPreferences.setLessonID(context, 896L);
        AccentZSharedPreferences.clearFeedbackState(context);
        AccentZSharedPreferences.clearMyChallengeInfo(context);
        AccentZSharedPreferences.remove(context,  "is_click_scan");
        AccentZSharedPreferences.remove(context,  "eduSwitch");
    }

    /**
     * Unregisters the receiver that registerBoradcastReceiver registered during onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        lbm.unregisterReceiver(finishLoginActivityReceiver);
    }

    /**
     * Listens for FINISH_LOGIN_ACTION; the registration is balanced by the unregister call in
     * onDestroy.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(FINISH_LOGIN_ACTION);
        //注册广播
        lbm.registerReceiver(finishLoginActivityReceiver, myIntentFilter);
    }

    /**
     * Any matching broadcast finishes this screen, whatever the intent carries.
     */
    BroadcastReceiver finishLoginActivityReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };


    /**
     * No-title dialog saying the device is offline or lacks network permission; back closes it but
     * outside taps do not. Errors while building or showing it are ignored.
     */
    private void showNetworkErrorDialog() {
        try {
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_layout);

            TextView title = (TextView) dialog.findViewById(R.id.tip_title);
            title.setText("提示");
            TextView text = (TextView) dialog.findViewById(R.id.tip_tv);
            text.setText("您还没有联网，或者蓝桥学习没有获取到网络访问权限。");
            text.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView btn = (TextView) dialog.findViewById(R.id.tip_btn);
            btn.setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View view) {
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
     * Checks connectivity by reading network time off the main thread, then reports the outcome on
     * the main thread.
     */
    public class MyAsyncTask extends AsyncTask<Integer, Integer, String> {

        @Override
        protected void onPreExecute() {
        }

        @Override
        protected void onPostExecute(String result) {
            if ("fail".equals(result)) {
                showNetworkErrorDialog();
            }
        }

        @Override
        protected String doInBackground(Integer... params) {
            String result = "fail";
            // A time of zero or less yields fail, which onPostExecute turns into the network error
            // dialog; success shows nothing.
            long netTime = DateTimeUtils.getNetWorkTime();
            if (netTime > 0) {
                result = "success";
            } else {
                result = "fail";
            }
            return result;
        }
    }

    /**
     * Full-screen popup listing graduated accounts in a scrolling text view, anchored on the login
     * button's window.
     */
    private void showPopWindow(String graduateInfo) {
        View myView = getLayoutInflater().inflate(R.layout.login_graduation_popupwindow, null, false);
        TextView closeTView = (TextView) myView.findViewById(R.id.close_tView);
        TextView userNameTView = (TextView) myView.findViewById(R.id.userName_tView);
        userNameTView.setMovementMethod(ScrollingMovementMethod.getInstance());
        userNameTView.setText(graduateInfo);
        final PopupWindow popupWindow = new PopupWindow(myView, LinearLayout.LayoutParams.MATCH_PARENT
                , LinearLayout.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // The background drawable together with outside-touchable and focusable lets outside taps
        // and back dismiss the popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        closeTView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.showAtLocation(mLoginButton, Gravity.CENTER, 0, 0);
    }

    /**
     * Non-cancelable tip dialog; confirm only closes it, while the other button, labelled for
     * graduated students, closes it and shows graduateInfo through showPopWindow.
     */
    public void showTipDialog(String content, final String graduateInfo) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.layout_read_tip_dialog);
        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_read_tip);
        tvTip.setText(content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
        tvConfirm.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
        tvCancel.setText("毕业学生点击此处");
        tvCancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPopWindow(graduateInfo);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Runs one login request. Parameters, in order: domain, login name, password, the text true to
     * check same-name accounts, captcha key, captcha code. doInBackground builds and sends the
     * request and, from the reply, sets resultCode and user and stores the profile; onPostExecute
     * maps resultCode to navigation or messages on the main thread.
     */
    private class GetLoginTask extends AsyncTask<String, Void, Void> {
        /**
         * Text listing graduated accounts, built only for results -1 and -2 when the reply carries
         * graduate entries.
         */
        private String graduateInfo;
        /**
         * Stays -1 until the response listener sets it; -5 also covers exceptions, unparsable
         * replies and a signature mismatch.
         */
        private int resultCode = -1;
        private boolean isCheckSameName;
        private String serverUrl;
        private LoginUser user;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Passes the login name stored by tryLogin to Commutil.setMacString before the
            // progress dialog opens.
            Commutil.setMacString(context, AccentZSharedPreferences.getLoginName(context));

            ShowDialogUtil.showProress(LoginActivity.this, "正在登录中,请稍后......");
        }

        /**
         * Reads the resultCode and user that the response listener set, closes the progress dialog
         * and acts on the code.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ShowDialogUtil.closeProgress();
            // Automatic-login mode lasts for one request only; later requests use the normal body.
            autoLoginkind = 0;
            // An unticked box turns auto-login off whatever the result.
            if (!mAutoLoginCheckBox.isChecked()) {
                AccentZSharedPreferences.setAutoLogin(context, false);
            }
            switch (resultCode) {
                // Success: chat login, then the typed name and the remember flag are stored and
                // HomeActivity opens with the user's enterkind, clearing activities above it.
                case 0:
                    hideKeyboard();
                    loginChat();
                    AccentZSharedPreferences.setLoginName(LoginActivity.this, mUserNameEditText.getText().toString());
                    AccentZSharedPreferences.setAutoLogin(context, mAutoLoginCheckBox.isChecked());
                    Intent intent4Login = new Intent(LoginActivity.this, HomeActivity.class);
                    intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent4Login.putExtra("longin", "4login");
                    intent4Login.putExtra("enterkind",user.enterkind);
                    startActivity(intent4Login);
                    LoginActivity.this.finish();

                    break;
                case -3:
                    ToastUtils.show(LoginActivity.this, "登录失败，服务器端错误!");
                    break;
                case -5:
                    ToastUtils.show(LoginActivity.this, "连接服务器失败~");
                    break;
                case -8:
                    ToastUtils.show(LoginActivity.this, "登录失败，免费版不支持手机跟读！~");
                    break;
                // In add mode doInBackground sets -9 after storing the account; this leaves the
                // screen through onBackPressed.
                case -9:
                    onBackPressed();
                    break;
                case -4:
                    ToastUtils.show(LoginActivity.this, "系统检测到您的账号不是学生账号！");
                    break;
                // Unknown user: the same-name list wins when requested and present, then the
                // graduated-account tip, otherwise a toast. Add mode never uses the first two.
                case -1:
                    if (!isAdd && isCheckSameName && user.sameRealname != null && user.sameRealname.size() > 0) {
                        showSameNameDialog(user);
                    } else if (graduateInfo != null && !isAdd) {
                        showTipDialog("无该用户", graduateInfo);
                    } else {
                        ToastUtils.show(LoginActivity.this, "无该用户");
                    }
                    break;
                case -11:
                    showSameNameDialog(user);
                    break;
                // Wrong password, checked in the same order; without a server message the tip
                // includes the error count when given. Example: LoginErrorNum 3 reads as three
                // wrong tries with a 30-minute freeze after five. A server LoginErrorMsg goes to
                // the freeze dialog instead.
                case -2:
                    if (!isAdd && isCheckSameName && user.sameRealname != null && user.sameRealname.size() > 0) {
                        showSameNameDialog(user);
                    } else if (graduateInfo != null && !isAdd) {
                        String tip = "用户名或密码错误，请重试";
                        if (!TextUtils.isEmpty(user.LoginErrorNum)) {
                            tip = "用户名或密码错误" + user.LoginErrorNum + "次，5次后将冻结30分钟，请重试！";
                        }
                        showTipDialog(tip, graduateInfo);
                    } else if (TextUtils.isEmpty(user.LoginErrorMsg)) {
                        if (isAdd) {
                            ToastUtils.show(LoginActivity.this, "用户名和密码不匹配");
                        } else {
                            String tip = "用户名或密码错误，请重试";
                            if (!TextUtils.isEmpty(user.LoginErrorNum)) {
                                tip = "用户名或密码错误" + user.LoginErrorNum + "次，5次后将冻结30分钟，请重试！";
                            }
                            showPasswordErrorDialog(tip);
                        }
                    } else {
                        showfreezeDialog(user.LoginErrorMsg);
                    }
                    break;
                // Shows a one-button dialog whose text contains a clickable span built by
                // Commutil; the button only closes it.
                case -10:
                    Dialog dialog = MyDialogUtils.getOneBtnDialog(LoginActivity.this, getResources().getString(R.string.login_fail_for_false)
                            , true, Commutil.getClickableSpan(LoginActivity.this, getResources().getString(R.string.login_fail_for_false)
                                    , getResources().getString(R.string.velranex_ky_cc)));
                    TextView okTextView = (TextView) dialog.findViewById(R.id.ok_button);
                    okTextView.setText(getString(R.string.i_know));
                    okTextView.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case -20:
                    showfreezeDialog(getString(R.string.password_error_five_times));
                    break;
                case -21:
                    showfreezeDialog(getString(R.string.weak_password_notice));
                    break;
                case -99:
                    showDisableDialog();
                    break;
                case -12:
                    ToastUtils.show(LoginActivity.this, "验证码错误，请重新输入");
                    break;

                default:
                    break;
            }
            // Each failed attempt fetches a new captcha, which also clears the typed code, so
            // every retry needs a fresh answer.
            if (resultCode != 0) {
                getSecurityCode();
            }
        }

        /**
         * Builds the encoded login request, sends it through CommHttpClientUtil with a 60-second
         * timeout and processes the reply in the listener; returns nothing, as results live in the
         * task's fields.
         */
        @Override
        protected Void doInBackground(String... params) {
            // Same-name checking is on only when the fourth parameter is exactly the text true.
            isCheckSameName = "true".equals(params[3]);
            try {
                if (!isCancelled()) {
                    CommHttpClientUtil httpUtil = new CommHttpClientUtil(60 * 1000);
                    HashMap<String, String> postdata = new HashMap<String, String>();
                    String deviceId = null;
                    deviceId = Commutil.getPushMessageCode(context);
                    // The push device code is stored only for a real sign-in, not while adding an
                    // account.
                    if (!isAdd) {
                        AccentZSharedPreferences.setPushMessageCode(context, deviceId);
                    }

                    String phoneType = RomUtil.getPhoneType();
                    MyLog.e("wxt", "手机牌子：" + phoneType);
                    // URL choice: no stored school URL gives the default endpoint; otherwise the
                    // picked school's URL wins over the stored one.
                    if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
                        serverUrl = "http://api.learning-service.example/webinterface/webcall2.action";
                    } else {
                        if (TextUtils.isEmpty(mySchoolserverUrl)) {
                            serverUrl = AccentZSharedPreferences.getSchoolUrl(context) + "webinterface/webcall2.action";
                        } else {
                            serverUrl = mySchoolserverUrl + "webinterface/webcall2.action";
                        }
                    }
                    String s = params[2];
                    if (!serverUrl.contains("//regional.learning-service.example/")) {
                        MD5.getMessageDigestForString(params[2]);
                    }
                    String loginTokenuserid = AccentZSharedPreferences.getLoginTokenuserid(LoginActivity.this);
                    String base64Str;
                    MyLog.e("WXT", "类名===GetLoginTask===方法名===doInBackground: ===" + autoLoginkind);
                    // A stored login token user id together with automatic-login mode selects the
                    // gardenLogin body with the token id, login name and fixed values; otherwise
                    // casUserLogin4Suzhou carries name, password, device code, phone type, captcha
                    // key and captcha code.
                    if (!TextUtils.isEmpty(loginTokenuserid) && autoLoginkind == 1) {
                        base64Str = CommonUtil.createSendInfoForLogin(LoginActivity.this,
                                new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(LoginActivity.this)), "102",
                                        AccentZSharedPreferences.
                                                getMacAddress(LoginActivity.this), "23h2", "2fd1", "gardenLogin", loginTokenuserid,
                                        params[1], "1", "111111", deviceId}, null);
                    } else {
                        base64Str = CommonUtil.createSendInfoForLogin(LoginActivity.this,
                                new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(LoginActivity.this)), "102",
                                        AccentZSharedPreferences.
                                                getMacAddress(LoginActivity.this), "23h2", "2fd1", "casUserLogin4Suzhou",
                                        params[1], params[2], deviceId, phoneType, params[4], params[5]}, null);
                    }

                    // The encoded body travels in the msg form field of the POST.
                    postdata.put("msg", base64Str);
                    MyLog.e("wxt", "login request prepared");
                    httpUtil.makeHTTPRequest(serverUrl, postdata, null,
                            new OnResponseReceivedListener() {

                                @Override
                                public void onResponseReceived(String response, int requestID) {
                                    MyLog.i(TAG, "kouyu100LoginV7: " + response);
                                    // A null reply, or one that does not parse into LoginUser, is
                                    // treated as a connection failure, -5.
                                    if (response == null) {
                                        resultCode = -5;
                                    } else {

                                        String jsonValue = CommonUtil.getRealJson(response);
                                        user = Commutil.useJsonReader(jsonValue,
                                                LoginUser.class);
                                        if (user == null) {
                                            resultCode = -5;
                                        } else {
                                            // The server result becomes resultCode first and may
                                            // be replaced by the checks below.
                                            resultCode = user.result;
                                            if (user.result == 0) {
                                                // verify the response signature
                                                String key = MD5.getMessageDigestForString(user.isBinding + "" + user.classTrail + "YOUR_SIGNATURE_SALT");
                                                if (!TextUtils.isEmpty(key) && !TextUtils.isEmpty(user.key) && key.equalsIgnoreCase(user.key)) {
                                                    // Priority after a valid reply: add mode stores the
                                                    // account and returns -9; a requested same-name
                                                    // check with candidates returns -11; only otherwise
                                                    // is the profile stored.
                                                    if (mLoginButton.getText().toString().equals("添加")) {
                                                        resultCode = -9;
                                                        saveAddInfoForChangeAcount(user, 2);
                                                    } else if (isCheckSameName && user.sameRealname != null && user.sameRealname.size() > 0) {
                                                        resultCode = -11;
                                                    } else {
                                                        // Errors in these housekeeping steps are printed and
                                                        // do not stop the preference writes that follow.
                                                        try {
                                                            updateUserInfo(user);
                                                            // These comparisons read the previous alias and
                                                            // domain, so they must run before setAlias and
                                                            // setDomain below overwrite them.
                                                            if (!TextUtils.isEmpty(user.alias) && !user.alias.equals(AccentZSharedPreferences.getAlias(context))) {
                                                                initUserInfo();
                                                            }
                                                            if (!TextUtils.isEmpty(user.domain) && !user.domain.equals(AccentZSharedPreferences.getDomain(context))) {
                                                                ExamInfoManage.get(AccentZApplication.getActivity()).mDatabaseHelper.deletTable("eaxm_data_book");
                                                            }
                                                            CommonUtil.getCorrectModel(user.classTrail + "", context);

                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        // Runs before the new domain and school name are
                                                        // written, so the current-account entry uses the
                                                        // place and school values stored before this login.
                                                        AccentZSharedPreferences.saveUserInfoForChangeAcount(context, getIsCurrentUserMode(user));

                                                        AccentZSharedPreferences.setStuName(context, user.realName);
                                                        AccentZSharedPreferences.setUserName(context, user.alias);
                                                        AccentZSharedPreferences.setAlias(context, user.alias);
                                                        AccentZSharedPreferences.setStuId(context, user.userId + "");
                                                        AccentZSharedPreferences.setparentsTelephone(context, user.parentsTelephone);
                                                        AccentZSharedPreferences.setpauseSwitch(context, user.pauseSwitch);
                                                        AccentZSharedPreferences.set53Switch(context, user.is53Switch);
                                                        AccentZSharedPreferences.setIsTester(context, user.isTester);

                                                        AccentZSharedPreferences.setLoginId(context, user.loginId);
                                                        AccentZSharedPreferences.setPenState(context, 1 == user.penSwitch);
                                                        AccentZSharedPreferences.setDomain(context, user.domain);
                                                        AccentZSharedPreferences.setDomainName(context, user.domainName);
                                                        AccentZSharedPreferences.setSchoolName(context, user.domainName);
                                                        AccentZSharedPreferences.setdomainType(context, user.domainType);
                                                        AccentZSharedPreferences.setSchoolId(context, user.domain);

                                                        AccentZSharedPreferences.setSchoolType(context, user.schoolType + "");
                                                        AccentZSharedPreferences.setIsChangeImg(context, !"1".equals(user.ischangeheadImg));
                                                        AccentZSharedPreferences.setClassId(context, user.cls);
                                                        AccentZSharedPreferences.setStringValue(context, "user_className ", user.className);
                                                        AccentZSharedPreferences.setClassTrialState(context, user.classTrail + "");
                                                        AccentZSharedPreferences.setGiveVip(context, String.valueOf(user.userId), user.giveVipSwitch);
                                                        AccentZSharedPreferences.setiSneedParetent(context, user.isNeedParent);
                                                        AccentZSharedPreferences.setBingding(context, user.isBinding);
                                                        AccentZSharedPreferences.setaiEngine(context, user.aiEngine);
                                                        AccentZSharedPreferences.setPayOfSchool(context, user.payCenter + "");
                                                        AccentZSharedPreferences.setToken(context, user.token);
                                                        AccentZSharedPreferences.setshowResultSwitch(context, user.showResultSwitch);
                                                        AccentZSharedPreferences.setIsShowStudyPlan(context, user.userId + "", user.userTendencyState == 0);
                                                        MyLog.e("wxt", "onResponseReceived: ===" + !TextUtils.isEmpty(user.token));
                                                        AccentZSharedPreferences.setEntranceTag(context, "1".equals(user.learnSpaceSwitch));
                                                        // The domain-userId key is composed from the domain
                                                        // and student id written just above, so those writes
                                                        // must stay before this.
                                                        if ("0".equals(user.readDifficultSwitch)) {
                                                            AccentZSharedPreferences.setAlreadySelect(context, AccentZSharedPreferences.getDomain(context) + "-" + AccentZSharedPreferences.getStuId(context), false);
                                                        }
                                                        if (!TextUtils.isEmpty(user.readDifficultSwitch) && !AccentZSharedPreferences.getAlreadySelect(context, AccentZSharedPreferences.getDomain(context) + "-" + AccentZSharedPreferences.getStuId(context))) {
                                                            AccentZSharedPreferences.setFollowModeScrect(context, user.readDifficultSwitch);
                                                            setOnlineForMode();
                                                        }
                                                        AccentZSharedPreferences.setCourseTaskState(context, "1".equals(user.courseTaskSwitch));
                                                        // Course task mode overrides the school type written
                                                        // earlier in this block, so this must stay after
                                                        // that write.
                                                        if ("1".equals(user.courseTaskSwitch)) {
                                                            AccentZSharedPreferences.setSchoolType(context, "1");
                                                        }
                                                        if (!TextUtils.isEmpty(user.easymode)) {
                                                            AccentZSharedPreferences.setEasyMode(LoginActivity.this, user.easymode);
                                                        }
                                                        // Same rule as the QR path: a missing hideSwitch or
                                                        // one not exactly three characters becomes 111, and
                                                        // each character then sets one flag.
                                                        if (TextUtils.isEmpty(user.hideSwitch) || user.hideSwitch.length() != 3) {
                                                            user.hideSwitch = "111";
                                                        }
                                                        AccentZSharedPreferences.setIsParentsShow(context, user.hideSwitch.charAt(0)
                                                                == '1');
                                                        AccentZSharedPreferences.setIsRankShow(context, user.hideSwitch.charAt(1) == '1');
                                                        AccentZSharedPreferences.setIsSquareShow(context, user.hideSwitch.charAt(2)
                                                                == '1');
                                                        AccentZSharedPreferences.setIsParentVipShow(context, "0".equals(user.parentVipSwitch));
                                                        AccentZSharedPreferences.setSchoolId(context, user.domain);
                                                        AccentZSharedPreferences.setIsTeacherEvaluateShow(context, "1".equals(user.assistantSwitch));
                                                        AccentZSharedPreferences.setIsPwdExpired(context, "1".equals(user.isPasswordExpired));
                                                        AccentZSharedPreferences.setIsDubbingGShow(context, "0".equals(user.dubbingSwitch));
                                                        // When getIsDubbingShow is true, homework dubbing is
                                                        // forced off; otherwise it follows
                                                        // dubbingHomeworkSwitch.
                                                        if (AccentZSharedPreferences.getIsDubbingShow(context)) {
                                                            AccentZSharedPreferences.setIsDubbingHomeworkGShow(context, false);
                                                        } else {
                                                            AccentZSharedPreferences.setIsDubbingHomeworkGShow(context, "1".equals(user.dubbingHomeworkSwitch));
                                                        }

                                                        AccentZSharedPreferences.setIsShare(context, "0".equals(user.allShareSwitch));
                                                        if (!TextUtils.isEmpty(user.record8kSwitch)) {
                                                            AccentZSharedPreferences.setIsRecordWav(context, user.record8kSwitch);
                                                        }
                                                        if (!TextUtils.isEmpty(user.ppsSwitchNew1)) {
                                                            AccentZSharedPreferences.setIsPPSOpenNew(context, user.ppsSwitchNew1);
                                                        }
                                                        AccentZSharedPreferences.setIsPicBookOpen(context, !"0".equals(user.picBookSwitch));
                                                        if (!TextUtils.isEmpty(user.miniDirectorSwitch)) {
                                                            AccentZSharedPreferences.setisminidicteroropen(context, "0".equals(user.miniDirectorSwitch));
                                                        }
                                                        AccentZSharedPreferences.setOpenChet(context, user.imSwitch + "");
                                                        AccentZSharedPreferences.setiSvoiceWav(context, user.isvoicewav);
                                                        AccentZSharedPreferences.setStringValue(context, "commSwitch", user.commSwitch);
                                                        AccentZSharedPreferences.setStringValue(context, "eduSwitch", user.eduSwitch);
                                                        AccentZSharedPreferences.setCustomType(context, user.customType);
                                                        AccentZSharedPreferences.setMoodSwitch(context, user.moodSwitch);
                                                        AccentZSharedPreferences.setValueblue(context, user.vocabularySwitch);
                                                        AccentZSharedPreferences.setwordMachineCihuiSwitch(context, user.wordMachineCihuiSwitch);//词汇词书开关
                                                        Log.e("wxt", "登录" + (user.studyWitch == 1));
                                                        AccentZSharedPreferences.setIs24K(context, user.studyWitch == 1);
                                                        AccentZSharedPreferences.setMathPicUploadSwitch(context, user.mathSwitch);//数学图片上传开关
                                                        // Spaces are stripped from the read mode; example: "
                                                        // 1 2" becomes "12". An empty value stores 0.
                                                        if (!TextUtils.isEmpty(user.hideReadMode)) {
                                                            AccentZSharedPreferences.setHideMode(context, user.hideReadMode.replaceAll(" ", "").trim());
                                                        } else {
                                                            AccentZSharedPreferences.setHideMode(context, "0");
                                                        }

                                                        AccentZSharedPreferences.savefieldDistinction(user.resourceUploadSwitch, context);

                                                        if ("1".equals(user.customType)) {
                                                            AccentZSharedPreferences.setUserPwd(context, "456789");
                                                        } else {
                                                            AccentZSharedPreferences.setUserPwd(context, getLoginP());
                                                        }


                                                        // Phones with authSwitch 2 end as -99 after every
                                                        // value is stored, and onPostExecute then shows the
                                                        // disabled dialog; pads always store 0.
                                                        if (Commutil.isPad(LoginActivity.this)) {
                                                            AccentZSharedPreferences.setAuthSwich(context, "0");
                                                        } else {
                                                            AccentZSharedPreferences.setAuthSwich(context, user.authSwitch);
                                                            if ("2".equals(user.authSwitch)) {
                                                                resultCode = -99;
                                                            }
                                                        }
                                                    }

                                                } else {
                                                    resultCode = -5;
                                                }
                                            } else if (user.result == -1
                                                    || user.result == -2) {
                                                if (user.graduate != null && user.graduate.length > 0) {
                                                    StringBuilder sBuilder = new StringBuilder();
                                                    for (LoginUser.GraduateUser gradUser : user.graduate) {
                                                        sBuilder.append("用户名：" + gradUser.alias + "\n");
                                                        sBuilder.append("班级：" + gradUser.className + "\n");
                                                    }
                                                    graduateInfo = sBuilder.toString();
                                                }
                                            }
                                        }
                                    }
                                }
                            }, 1);
                }
            } catch (Exception e) {
                resultCode = -5;
                e.printStackTrace();

            }
            return null;
        }

    }

    /** Logs the pupil in to the chat service as domain_userId; a failure keeps its code. */
    private void loginChat() {
        // Example: domain d1 and student id 42 give the chat id d1_42.
        final String emId = AccentZSharedPreferences.getDomain(context) + "_" + AccentZSharedPreferences.getStuId(context);
        EMChatManager.getInstance().login(emId, DEFAULT_PASSWORD, new EMCallBack() {
            @Override
            public void onSuccess() {
                // A stored code of 0 marks success; onError stores the library's error code
                // instead.
                AccentZSharedPreferences.setHuanxinCode(getApplicationContext(), 0);
                AccentZApplication.getInstance().setUserName(emId);
                AccentZApplication.getInstance().setPassword(DEFAULT_PASSWORD);
                EMGroupManager.getInstance().loadAllGroups();
                EMChatManager.getInstance().loadAllConversations();
            }

            @Override
            public void onProgress(int progress, String status) {
            }

            @Override
            public void onError(int code, String message) {
                AccentZSharedPreferences.setHuanxinCode(getApplicationContext(), code);
            }
        });
    }

    /**
     * One-button notice that parent authorisation blocks this login; the button only closes it.
     */
    private void showDisableDialog() {
        final Dialog oneBtnDialog = MyDialogUtils.getOneBtnDialog(this, getString(R.string.parent_accredit_login_notice));
        TextView ok_button = (TextView) oneBtnDialog.findViewById(R.id.ok_button);
        ok_button.setText(R.string.i_know);
        ok_button.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                oneBtnDialog.dismiss();
            }
        });
        oneBtnDialog.show();
    }

    /**
     * Maps the stored follow mode 1, 2 or 3 to the matching mode string; any other value leaves
     * the stored mode string unchanged.
     */
    private void setOnlineForMode() {

        String modeScrect = AccentZSharedPreferences.getFollowModelScrect(this);

        switch (modeScrect) {
            case "1":
                AccentZSharedPreferences.setModelScrect(this, getResources().getString(R.string.mode_guli));
                break;
            case "2":
                AccentZSharedPreferences.setModelScrect(this, getResources().getString(R.string.mode_zhongdeng));
                break;
            case "3":
                AccentZSharedPreferences.setModelScrect(this, getResources().getString(R.string.mode_yage));
                break;

        }


    }

    /**
     * Hides the soft keyboard through the password field's window token.
     */
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
    }

    /**
     * Lets the user pick one of several accounts sharing the real name. The width is 280/360 of
     * the screen, so 1080 px gives 840 px, and outside taps do not close it.
     */
    private void showSameNameDialog(final LoginUser user) {
        final Dialog dialog = new Dialog(this);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        View view = View.inflate(this, R.layout.dialog_login_samename, null);

        ImageView ivDelete = (ImageView) view.findViewById(R.id.iv_login_samename_delete);
        ListView lv = (ListView) view.findViewById(R.id.lv_login_samename);
        Button btnSure = (Button) view.findViewById(R.id.btn_login_samename_sure);
        int screenWidth = DensityUtil.getScreenWidth(this);
        int dialogWidth = screenWidth * 280 / 360;
        dialog.setContentView(view, new ViewGroup.LayoutParams(dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        final SameNameAdapter sameNameAdapter = new SameNameAdapter(user.sameRealname);
        lv.setAdapter(sameNameAdapter);

        ivDelete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSure.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 means nothing picked yet. The chosen alias and domain are sent with the typed
                // password and false, so the retry does not trigger the same-name check again.
                int position = sameNameAdapter.getCheckedPosition();
                if (position >= 0) {
                    dialog.dismiss();
                    String alias = user.sameRealname.get(position).alias;
                    String domainNew = user.sameRealname.get(position).domain;
                    mUserNameEditText.setText(alias);
                    gotoLogin(domainNew, alias, mPasswordEditText.getText().toString(), "false"
                            , "", "");
                } else {
                    ToastUtils.show(LoginActivity.this, "请选择要登录的账号");
                }
            }
        });
    }

    /**
     * Reuses one dialog, built on first use; each call sets the title and message and shows only
     * the right-hand OK button. It is not cancelable and is skipped while the activity is
     * finishing.
     */
    private void showfreezeDialog(String msg) {
        try {
            if (freezeDialog == null) {
                freezeDialog = new Dialog(this, R.style.dialog);
                freezeDialog.setContentView(R.layout.layout_time_tip_dialog);
            }
            TextView tvTip = (TextView) freezeDialog.findViewById(R.id.tv_read_tip);
            TextView tvTitle = (TextView) freezeDialog.findViewById(R.id.tv_title);
            tvTitle.setText(getString(R.string.notifyTitle));
            tvTip.setText(msg);
            TextView tvLeft = (TextView) freezeDialog.findViewById(R.id.tv_read_confirm);
            TextView tvRight = (TextView) freezeDialog.findViewById(R.id.tv_read_cancel);
            TextView tvLine = (TextView) freezeDialog.findViewById(R.id.tv_read_line);
            tvLine.setVisibility(View.GONE);
            tvLeft.setVisibility(View.GONE);
            tvRight.setText("确定");
            tvRight.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    freezeDialog.dismiss();
                }
            });
            freezeDialog.setCancelable(false);
            if (!isFinishing()) {
                freezeDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Cancels any running login before starting a new one, so only the latest task reaches
     * onPostExecute, as a cancelled AsyncTask calls onCancelled instead.
     */
    private void gotoLogin(String domain, String loginName, String loginPassword, String param3, String securityKey, String securityCode) {
        if (loginTask != null) {
            loginTask.cancel(true);
        }

        loginTask = new GetLoginTask();
        loginTask.execute(domain, loginName, loginPassword, param3, securityKey, securityCode);
    }

    private String getLoginP() {
        String pwd = mPasswordEditText.getText().toString();
        return pwd;
    }

    /**
     * Validates the fields and, as a side effect, stores the typed name and password in
     * preferences even when validation fails; a password different from the stored one clears the
     * feedback state first. Checks run in order: name missing with password present, name missing,
     * then with login true the password and the captcha. With login false only the name is
     * required.
     */
    protected boolean tryLogin(boolean login) {
        mUserName = mUserNameEditText.getText().toString();
        mUserPwd = mPasswordEditText.getText().toString();
        AccentZSharedPreferences.setLoginName(this, mUserName);
        if (mUserPwd != null) {
            if (!getLoginP().equals(AccentZSharedPreferences.getLoginPwd(this))) {
                AccentZSharedPreferences.clearFeedbackState(this);
            }
        }

        AccentZSharedPreferences.setLoginPwd(this, getLoginP());
        if (!TextUtils.isEmpty(tv_already_schools.getText()) && ll_already_select.getVisibility() == View.GONE) {
        }
        if (TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserPwd)) {
            ToastUtils.show(this, "请输入用户名");
            return false;
        } else if (TextUtils.isEmpty(mUserName)) {
            ToastUtils.show(this, "请输入用户信息");
            mUserNameEditText.requestFocus();
            Commutil.showKey(this);
            return false;
        } else if (login && TextUtils.isEmpty(mUserPwd)) {
            ToastUtils.show(this, "请输入密码");
            mPasswordEditText.requestFocus();
            Commutil.showKey(this);
            return false;
        } else if (login && TextUtils.isEmpty(securityCode_et.getText().toString())) {
            ToastUtils.show(this, "请输入验证码");
            securityCode_et.requestFocus();
            Commutil.showKey(this);
            return false;
        } else {
            return true;
        }
    }

    /**
     * Add-mode validation without storing anything and without the captcha; only kind 1 validates,
     * and any other kind, or an exception, returns false.
     */
    protected boolean tryLogin(boolean login, int kind) {
        try {
            if (kind == 1) {
                mUserName = mUserNameEditText.getText().toString();
                mUserPwd = mPasswordEditText.getText().toString();
                if (!TextUtils.isEmpty(tv_already_schools.getText()) && ll_already_select.getVisibility() == View.GONE) {
                }
                if (TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserPwd)) {
                    ToastUtils.show(this, "请输入用户名");
                    return false;
                } else if (TextUtils.isEmpty(mUserName)) {
                    ToastUtils.show(this, "请输入用户信息");
                    mUserNameEditText.requestFocus();
                    Commutil.showKey(this);
                    return false;
                } else if (login && TextUtils.isEmpty(mUserPwd)) {
                    ToastUtils.show(this, "请输入密码");
                    mPasswordEditText.requestFocus();
                    Commutil.showKey(this);
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        return false;
    }


    /**
     * Single-choice list of same-name accounts; checkedPosition stays -1 until a row is tapped,
     * and tapping another row redraws the list to move the tick.
     */
    public class SameNameAdapter extends BaseAdapter {

        private ArrayList<LoginUser.RealNameBean> realNameList;
        private int checkedPosition = -1;

        public int getCheckedPosition() {
            return checkedPosition;
        }

        public SameNameAdapter(ArrayList<LoginUser.RealNameBean> list) {
            this.realNameList = list;
        }

        @Override
        public int getCount() {
            // A null list shows no rows.
            return realNameList == null ? 0 : realNameList.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = View.inflate(LoginActivity.this, R.layout.item_list_dialog_samename, null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            LoginUser.RealNameBean realName = realNameList.get(position);
            holder.tvSamenameUsername.setText(realName.alias);
            holder.tvSamenameClassname.setText(realName.className);
            // Avatar URL built from the stored domain and the account id, loaded without cache and
            // cropped to a circle.
            String headImgUrl = "http://avatar.learning-service.example/" + AccentZSharedPreferences.getDomain(LoginActivity.this)
                    + "/" + realName.id + ".jpg";
            GlideUtils.loadTransformImageNoCache(GlideUtils.getRequestManager(LoginActivity.this)
                    , headImgUrl, holder.ivSamenameHead, new CircleTransform(LoginActivity.this));

            // Only the row at checkedPosition shows the ticked icon; the others are reset so
            // reused rows do not keep an old tick.
            if (position == checkedPosition) {
                holder.cbSamename.setImageResource(R.drawable.ic_cb_check);
            } else {
                holder.cbSamename.setImageResource(R.drawable.ic_cb_normal);
            }

            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkedPosition != position) {
                        checkedPosition = position;
                        notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }

        class ViewHolder {
            @InjectView(R.id.iv_samename_head)
            ImageView ivSamenameHead;
            @InjectView(R.id.tv_samename_username)
            TextView tvSamenameUsername;
            @InjectView(R.id.tv_samename_classname)
            TextView tvSamenameClassname;
            @InjectView(R.id.cb_samename)
            ImageView cbSamename;

            ViewHolder(View view) {
                ButterKnife.inject(this, view);
            }
        }
    }

    /**
     * Age question. The under-14 choice marks the age as answered and goes on to the agreement
     * dialog; the 14-and-over choice marks both the age and the agreement as accepted.
     */
    private void showChildDialog() {
        String title = getString(R.string.childProtect_title);
        String info = getString(R.string.childProtect_describe);
        String topText = getString(R.string.childProtect_below14);
        String bottomText = getString(R.string.childProtect_above14);
        OnClickListener topClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFirst.dismiss();
                AccentZSharedPreferences.setSelectAge(LoginActivity.this, true);
                showChildDialog1();
            }
        };
        OnClickListener bottomClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogFirst.dismiss();
                AccentZSharedPreferences.setSelectAge(LoginActivity.this, true);
                AccentZSharedPreferences.setAgreementAccept(LoginActivity.this, true);
            }
        };
        dialogFirst = MyDialogUtils.getAgreementDialog(this, title, info, topText
                , bottomText, topClick, bottomClick);
        dialogFirst.show();
    }

    /**
     * Agreement dialog with clickable agreement text. Agreeing stores acceptance; declining runs
     * deleteCoverActivity and finishes the screen.
     */
    private void showChildDialog1() {
        String title = getString(R.string.childProtect_title);
        String info = getString(R.string.childProtect_detail);
        String topText = getString(R.string.childProtect_parent_agree);
        String bottomText = getString(R.string.childProtect_quiet);
        SpannableString clickInfo = Commutil.getOnclickAgreement(this, info);
        OnClickListener topClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSecond.dismiss();
                AccentZSharedPreferences.setAgreementAccept(LoginActivity.this, true);
            }
        };
        OnClickListener bottomClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogSecond.dismiss();
                ClassUtil.deleteCoverActivity();
                finish();
            }
        };
        dialogSecond = MyDialogUtils.getAgreementDialog(this, title, clickInfo, topText
                , bottomText, topClick, bottomClick);
        dialogSecond.show();
    }


    /**
     * Shares mPEDialog and num_error with showPasswordErrorDialog. Title and text are set only
     * when the dialog is first built, so whichever method builds it fixes the title.
     */
    private void showErrorDialog() {
        try {
            num_error++;
            if (mPEDialog == null) {
                mPEDialog = new Dialog(this, R.style.dialog);
                mPEDialog.setContentView(R.layout.layout_time_tip_dialog);
                TextView tvTip = (TextView) mPEDialog.findViewById(R.id.tv_read_tip);
                TextView tvTitle = (TextView) mPEDialog.findViewById(R.id.tv_title);
                tvTitle.setText("登录失败");
                tvTip.setText("用户名或密码错误，请重试");
                TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
                TextView tvRight = (TextView) mPEDialog.findViewById(R.id.tv_read_cancel);
                tvLeft.setText("找回密码");
                tvRight.setText("确定");
                tvLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPEDialog.dismiss();
                        forgetPassword();
                    }
                });
                tvRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPEDialog.dismiss();
                    }
                });
            }
            TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
            TextView tvLine = (TextView) mPEDialog.findViewById(R.id.tv_read_line);
            // From the third error on, for example num_error 3, the recover-password button and
            // its divider are shown; the first two errors show only OK.
            if (num_error >= 3) {
                tvLeft.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            }
            mPEDialog.setCancelable(false);
            if (!isFinishing()) {
                mPEDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Like showErrorDialog, but the message is rewritten on every call so the latest error count
     * from the server is shown.
     */
    private void showPasswordErrorDialog(String msg) {
        try {
            num_error++;
            if (mPEDialog == null) {
                mPEDialog = new Dialog(this, R.style.dialog);
                mPEDialog.setContentView(R.layout.layout_time_tip_dialog);
                TextView tvTip = (TextView) mPEDialog.findViewById(R.id.tv_read_tip);
                TextView tvTitle = (TextView) mPEDialog.findViewById(R.id.tv_title);
                tvTitle.setText(getString(R.string.login_fail));
                tvTip.setText(msg);
                TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
                TextView tvRight = (TextView) mPEDialog.findViewById(R.id.tv_read_cancel);
                tvLeft.setText("找回密码");
                tvRight.setText("确定");
                tvLeft.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPEDialog.dismiss();
                        forgetPassword();
                    }
                });
                tvRight.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPEDialog.dismiss();
                    }
                });
            }
            TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
            TextView tvLine = (TextView) mPEDialog.findViewById(R.id.tv_read_line);
            TextView tvTip = (TextView) mPEDialog.findViewById(R.id.tv_read_tip);
            tvTip.setText(msg);
            // Same threshold: the recover-password button appears only once num_error reaches 3.
            if (num_error >= 3) {
                tvLeft.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            }
            mPEDialog.setCancelable(false);
            if (!isFinishing()) {
                mPEDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
