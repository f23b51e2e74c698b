/*
 * Drives the student login screen. It restores saved credentials into the form, validates them and
 * sends a casUserLogin request. On a zero result it copies the returned profile and feature
 * switches into AccentZSharedPreferences and opens HomeActivity. A QR-code path (camera
 * permission, then CaptureActivity, then scanQRCodeLogin) makes the same hand-off against a server
 * address read from the scanned JSON. The form fields, mUserName/mUserPwd and the stored login
 * name and password are shared state, so tryLogin must write them before startLogin reads them
 * back. Side dialogs cover the privacy notice, graduate accounts, repeated password errors with
 * recovery through checkValue, and a missing network.
 */
package com.raltadex.kouyu.suzhou.login.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.raltadex.accentz2.BaseSpinnerDataActivity;
import com.raltadex.accentz2.BindPhoneActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.RegisterActivitykouyu;
import com.raltadex.accentz2.data.result.LoginInfoBean;
import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.data.result.School;
import com.raltadex.accentz2.model.UserModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.NetworkUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.kouyu.suzhou.login.bean.LoginQRCode;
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
import java.util.LinkedList;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseSpinnerDataActivity implements CompoundButton.OnCheckedChangeListener, View.OnClickListener {
    /**
     * Broadcast action that makes the receiver registered in registerBoradcastReceiver finish this
     * screen; any sender has to use this exact string.
     */
    public static String FINISH_LOGIN_ACTION = "finish_login_action";
    public static final String DEFAULT_PASSWORD = "1234456";
    public static final String TAG = "login";
    public Boolean add_acount = false;
    private boolean autoLoginflag = false;
    /**
     * Counts the password-error dialogs shown during this activity's lifetime;
     * showPasswordErrorDialog reveals the recovery button from the third one on, and nothing here
     * resets it.
     */
    private int num_error = 0;
    /**
     * Set only when onCreate starts an automatic login, so the privacy notice is not shown on top
     * of the login progress.
     */
    private boolean isAutoLogining = false;
    private ArrayList<LoginInfoBean> threeColumnLoginInfo = new ArrayList<LoginInfoBean>();
    /**
     * Graduate accounts listed by the last -1 or -2 response, two lines per graduate;
     * parseLoginResult offers the graduate dialog only when this is non-null.
     */
    String graduateInfo = null;

    private TextView redWord;
    protected EditText mUserNameEditText;
    protected EditText mPasswordEditText;
    private CheckBox mAutoLoginCheckBox;
    private TextView mLoginButton;
    private TextView tv_change_schools;
    private ImageView back_imgView;
    private PopupWindow mPopupWindow;
    private PupwindowAdaper pupwindowAdaper;
    private Context context;

    protected String mProvinceName;
    protected String mCityName;
    protected String mSchoolName;
    protected String mAreaName;
    /**
     * Snapshot of the form taken by tryLogin; startLogin stores mUserPwd as the user password and
     * forgetPassword sends mUserName, so both depend on an earlier tryLogin call.
     */
    protected String mUserName;
    protected String mUserPwd;
    /**
     * School picked in LoginSelectSchoolActivity; saveAddInfoForChangeAcount copies its province,
     * city, district, URL and name, and leaves those fields empty while this is null.
     */
    School shool = null;
    private Gson gson;
    private UserModel changeUser;
    Dialog secretDialog;
    private RelativeLayout ll_forget;
    /**
     * Request code for CaptureActivity, matched against the scan branch of onActivityResult.
     */
    private static final int SCANNIN_GREQUEST_CODE = 100;
    private ListView listView;
    /**
     * Created once by showPasswordErrorDialog and reused, so its listeners are attached once while
     * button visibility is refreshed on each call.
     */
    private Dialog mPEDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed at start and pans the window rather than resizing it when the
        // keyboard opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        context = LoginActivity.this;
        gson = new Gson();
        // Registered here so that the unregisterReceiver call in onDestroy finds a matching
        // registration.
        registerBoradcastReceiver();
        setContentView(R.layout.new_login);
        ButterKnife.inject(this);
        // Order matters: initView may switch stored auto-login off and clear stored credentials
        // before initShow copies preferences into the form. The checkbox state is read below only
        // after both have run.
        findView();
        initView();
        initShow();
        // A caller-supplied autoLoginflag overrides the checkbox; for example, an extra of false
        // keeps a checked box from logging in automatically.
        if (getIntent().getSerializableExtra("autoLoginflag") != null) {
            Utils.Logs(getClass(), "close autologin");
            autoLoginflag = (Boolean) getIntent().getSerializableExtra("autoLoginflag");
        } else {
            autoLoginflag = mAutoLoginCheckBox.isChecked();
        }
        // 设置了完成后自动登录，则自动登录
        if (autoLoginflag && mAutoLoginCheckBox.isChecked() && !mUserNameEditText.getText().toString().equals("") && !mPasswordEditText.getText().toString().equals("")) {
            isAutoLogining = true;
            ShowDialogUtil.showProress(LoginActivity.this, "正在登录中,请稍后......");
            redWord.setText(" ");
            // tryLogin copies the form into the stored login name and password, which lets
            // startLogin read them back from preferences. Its return value is not checked because
            // the condition above already required both fields to be non-empty.
            tryLogin(true);
            startLogin(AccentZSharedPreferences.getLoginName(context), AccentZSharedPreferences.getLoginPwd(context));
        }
        redWord.setText("");
        AccentZSharedPreferences.setFirstRun(context, false);
        // The network is tested in the background; MyAsyncTask calls showNetworkErrorDialog when
        // no network time can be fetched.
        if (NetworkUtils.checkNetworkConnection(this)) {
            new MyAsyncTask().execute(0);
        }
        // 不是扫码登录设为1
        AccentZApplication application = (AccentZApplication) getApplicationContext();
        application.setIsCrcode(1);
        // The privacy notice appears only on a manual start, and only until its OK button records
        // acceptance.
        if (!isAutoLogining) {
            if (AccentZSharedPreferences.isAlreadySecret(this)) {
                ;
            } else {
                creatSecretDialog();
            }
        }

    }

    /**
     * Starts analytics page and session tracking, using the class's simple name as the page name;
     * onPause closes the same page and session.
     */
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(context);
    }

    /**
     * Builds and shows the non-cancelable privacy notice. The dialog object is kept and reused, so
     * its content view and listeners are set again on each call. The only way out is the OK
     * button.
     */
    public void creatSecretDialog() {
        if (secretDialog == null) {
            secretDialog = new Dialog(this, R.style.dialog);
        }
        secretDialog.setCancelable(false);
        secretDialog.setCanceledOnTouchOutside(false);
        secretDialog.setContentView(R.layout.dialog_layout2);
        TextView title_tView = (TextView) secretDialog.findViewById(R.id.title_tView);
        TextView content_tView = (TextView) secretDialog.findViewById(R.id.content_tView);
        TextView ok_button = (TextView) secretDialog.findViewById(R.id.ok_button);

        LinearLayout content_ttview = (LinearLayout) secretDialog.findViewById(R.id.content_ttview);
        TextView secret = (TextView) secretDialog.findViewById(R.id.secret);
        secret.setTextColor(Color.BLACK);
        content_ttview.setVisibility(View.VISIBLE);
        secret.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intentserect = new Intent(LoginActivity.this, MyWebActivity.class);
                intentserect.putExtra("intent_url", "http://www.learning-host.example/apphelp/page/rules4yq.html");
                startActivity(intentserect);
            }
        });
        title_tView.setText("个人信息保护指引");
        content_tView.setText(getResources().getString(R.string.string_scret));
        ok_button.setText("我知道了");
        ok_button.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (secretDialog != null) {
                    secretDialog.dismiss();
                }
                // Persisting acceptance is what makes onCreate skip the notice on later starts.
                AccentZSharedPreferences.setisAlreadySecret(LoginActivity.this, true);
            }
        });

        secretDialog.show();
    }

    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(context);
    }

    /**
     * Binds the views by id; the setup methods that follow use these fields, so this must run
     * right after setContentView.
     */
    private void findView() {
        redWord = (TextView) findViewById(R.id.redWord);
        mUserNameEditText = (EditText) findViewById(R.id.et_username);
        mPasswordEditText = (EditText) findViewById(R.id.et_password);
        mAutoLoginCheckBox = (CheckBox) findViewById(R.id.cb_autologin);
        mLoginButton = (TextView) findViewById(R.id.btn_login);
        tv_change_schools = (TextView) findViewById(R.id.tv_change_schools);
        back_imgView = (ImageView) findViewById(R.id.back_imgView);
    }

    private void initView() {
        // 从修改密码界面进入时关闭自动登录
        if (getIntent().getBooleanExtra("isFromChangePwd", false)) {
            AccentZSharedPreferences.setAutoLogin(context, false);
        }

        mLoginButton.setOnClickListener(this);
        tv_change_schools.setOnClickListener(this);
        back_imgView.setOnClickListener(this);
        // The checkbox is restored before its listener is attached, so restoring it does not write
        // the value back through onCheckedChanged.
        mAutoLoginCheckBox.setChecked(AccentZSharedPreferences.getAutoLogin(context));
        mAutoLoginCheckBox.setOnCheckedChangeListener(this);
        // 监听软键盘
        mPasswordEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {

            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Reports the Done action, or an Enter key-down, as handled so the keyboard does
                // not act on it further; it does not start a login.
                return actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_ENTER);
            }
        });
        // Without a stored school name and domain, the saved login name and password are wiped, so
        // initShow then shows an empty form.
        if (TextUtils.isEmpty(AccentZSharedPreferences.getSchoolName(this)) || //
                TextUtils.isEmpty(AccentZSharedPreferences.getDomain(this))) {
            AccentZSharedPreferences.setLoginName(this, "");
            AccentZSharedPreferences.setLoginPwd(context, "");
        }

    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // When isAdd is set, toggling the box is not persisted, and the stored auto-login
        // preference stays unchanged.
        if (!isAdd) {
            AccentZSharedPreferences.setAutoLogin(context, isChecked);
        }
    }

    /**
     * Fills the form from preferences. The password is restored only when auto-login is on, which
     * is what lets onCreate auto-login with a non-empty password.
     */
    private void initShow() {
        mProvinceName = AccentZSharedPreferences.getProvinceName(context);
        mCityName = AccentZSharedPreferences.getCityName(context);
        mSchoolName = AccentZSharedPreferences.getSchoolName(context);
        mAreaName = AccentZSharedPreferences.getAreaName(context);
        mUserNameEditText.setText(AccentZSharedPreferences.getLoginName(context));
        if (AccentZSharedPreferences.getAutoLogin(context)) {
            mPasswordEditText.setText(AccentZSharedPreferences.getLoginPwd(context));
        } else {
            mPasswordEditText.setText("");
        }
        redWord.setText(" ");
    }

    /**
     * Sends casUserLogin with name, password, push device code and phone type, in that order.
     * Every outcome ends in parseLoginResult: -5 for a missing or unparsable response or a thrown
     * exception, -3 for a transport failure, otherwise the server's result code. Callers show the
     * progress dialog and parseLoginResult closes it.
     */
    private void startLogin(String name, String pwd) {
        hideKeyboard();

        try {
            String deviceId = Commutil.getPushMessageCode(context);
            // The push code is stored before the request, so it is saved even when login fails.
            AccentZSharedPreferences.setPushMessageCode(context, deviceId);
            String phoneType = RomUtil.getPhoneType();
            ArrayList<String> paramList = new ArrayList<>();
            paramList.add(name);
            paramList.add(pwd);
            paramList.add(deviceId);
            paramList.add(phoneType);

            String requestURL = "http://sz.learning-host.example/webinterface/webcall.action?";
            MyHttpUtils.requestGetNetData(this, requestURL, "casUserLogin", paramList, new RequestCallBack<String>() {

                @Override
                public void onSuccess(ResponseInfo<String> responseInfo) {

                    if (responseInfo == null || responseInfo.result == null) {
                        parseLoginResult(-5);
                    } else {
                        MyLog.i(TAG, "casUserLogin: response received");
                        // CommonUtil.getRealJson extracts the JSON text before it is read into
                        // LoginUser; a null bean is treated the same as no response.
                        LoginUser user = (LoginUser) Commutil.useJsonReader(CommonUtil.getRealJson(responseInfo.result), LoginUser.class);
                        if (user == null) {
                            parseLoginResult(-5);
                        } else {
                            if (user.result == 0) {

                                // 判定是否是之前使用的同一个用户名
                                try {
                                    // The alias and domain checks below compare against values
                                    // still stored from the previous login, so they must run
                                    // before the setters further down overwrite them. Exceptions
                                    // here are caught so a failed account-list update or exam-data
                                    // cleanup does not stop the session from being saved.
                                    updateUserInfo(user);
                                    // An alias that differs from the stored student name resets
                                    // per-user study state through initUserInfo.
                                    if (!TextUtils.isEmpty(user.alias) && !user.alias.equals(AccentZSharedPreferences.getStuName(context))) {
                                        initUserInfo();
                                    }
                                    if (!TextUtils.isEmpty(user.domain) && !user.domain.equals(AccentZSharedPreferences.getDomain(context))) {
                                        // 这个需要把上次的考试数据删除
                                        ExamInfoManage.get(AccentZApplication.getActivity()).mDatabaseHelper
                                                .deletTable("eaxm_data_book");
                                    }
                                    CommonUtil.getCorrectModel(user.classTrail + "", context);

                                }catch (Exception e){
                                    e.printStackTrace();
                                }


                                // 学生姓名
                                AccentZSharedPreferences.setStuName(context, user.realName);
                                //设置用户昵称
                                AccentZSharedPreferences.setUserName(context, user.alias);
                                // 用户别名
                                AccentZSharedPreferences.setAlias(context, user.alias);
                                // 学生id
                                AccentZSharedPreferences.setStuId(context, user.userId + "");
                                //家长手机
                                AccentZSharedPreferences.setparentsTelephone(context, user.parentsTelephone);
                                // 设置学校id
                                AccentZSharedPreferences.setDomain(context, user.domain);
                                //            学校Id
                                AccentZSharedPreferences.setSchoolId(context, user.domain);
                                // 设置学校名称
                                AccentZSharedPreferences.setDomainName(context, user.domainName);
                                //              学校域类型
                                AccentZSharedPreferences.setdomainType(context, user.domainType);
                                // 保存学校
                                AccentZSharedPreferences.setSchoolName(context, user.domainName);
                                //            学校类型
                                AccentZSharedPreferences.setSchoolType(context, user.schoolType + "");
                                // 设置班级id
                                AccentZSharedPreferences.setClassId(context, user.cls);
                                // 班级的名字
                                AccentZSharedPreferences.setStringValue(context, "user_className ", user.className);
                                //设置正式或者体验班
                                AccentZSharedPreferences.setClassTrialState(context, user.classTrail + "");
                                //绑定标识
                                AccentZSharedPreferences.setBingding(context, user.isBinding);
                                //是否付费
                                AccentZSharedPreferences.setPayOfSchool(context, user.payCenter + "");
                                //保存token
                                AccentZSharedPreferences.setToken(context, user.token);

                                //判断是不是简单模式
                                if (!TextUtils.isEmpty(user.easymode)) {
                                    AccentZSharedPreferences.setEasyMode(LoginActivity.this, user.easymode);
                                }

                                //下面保存一下开启..
                                if (TextUtils.isEmpty(user.hideSwitch) || user.hideSwitch.length() != 3) {
                                    // hideSwitch must be exactly three characters; anything else
                                    // falls back to "111", which shows all three features.
                                    user.hideSwitch = "111";
                                }
                                // Each position of hideSwitch is one flag, with '1' meaning shown:
                                // "101" shows the parents entry, hides the rank and shows the
                                // square.
                                AccentZSharedPreferences.setIsParentsShow(context, user.hideSwitch.charAt(0) == '1');
                                AccentZSharedPreferences.setIsRankShow(context, user.hideSwitch.charAt(1) == '1');
                                AccentZSharedPreferences.setIsSquareShow(context, user.hideSwitch.charAt(2) == '1');
                                // Dubbing is shown only for a dubbingSwitch of exactly "0"; null
                                // or any other value hides it.
                                AccentZSharedPreferences.setIsDubbingGShow(context, "0".equals(user.dubbingSwitch));

                                // When getIsDubbingShow reports true, the dubbing-homework flag is
                                // forced off; otherwise it is on only for a dubbingHomeworkSwitch
                                // of "1".
                                if(AccentZSharedPreferences.getIsDubbingShow(context)){
                                    AccentZSharedPreferences.setIsDubbingHomeworkGShow(context, false);
                                }else{
                                    AccentZSharedPreferences.setIsDubbingHomeworkGShow(context, "1".equals(user.dubbingHomeworkSwitch));
                                }

                                // The two switches read in opposite senses: sharing is on only for
                                // "0", while PPS is open for any value other than "1", including
                                // null.
                                AccentZSharedPreferences.setIsShare(context, "0".equals(user.allShareSwitch));
                                AccentZSharedPreferences.setIsPPSOpen(context, !"1".equals(user.ppsSwitch));
                                AccentZSharedPreferences.setOpenChet(context, user.imSwitch + "");
                                AccentZSharedPreferences.setiSvoiceWav(context, user.isvoicewav);
                                AccentZSharedPreferences.setStringValue(context, "commSwitch", user.commSwitch);
                                AccentZSharedPreferences.setStringValue(context, "eduSwitch", user.eduSwitch);
                                AccentZSharedPreferences.setCustomType(context, user.customType);
                                AccentZSharedPreferences.setMoodSwitch(context, user.moodSwitch);
                                AccentZSharedPreferences.savefieldDistinction(user.resourceUploadSwitch, context);
                                // A customType of "1" stores a fixed user password instead of the
                                // typed one. Otherwise mUserPwd from tryLogin is stored, and
                                // tryLogin later compares against it to detect a password change.
                                if ("1".equals(user.customType)) {
                                    AccentZSharedPreferences.setUserPwd(context, "456789");
                                } else {
                                    AccentZSharedPreferences.setUserPwd(context, mUserPwd);
                                }

                                //保存是否需要家长图
                                AccentZSharedPreferences.setiSneedParetent(context, user.isNeedParent);
                                //保存隐藏书目信息
                                if(!TextUtils.isEmpty(user.hideReadMode)){
                                    // Spaces are stripped from hideReadMode, so " 1, 2 " is saved
                                    // as "1,2"; an empty value is saved as "0".
                                    AccentZSharedPreferences.setHideMode(context,user.hideReadMode.replaceAll(" " ,"").trim());
                                }else{
                                    AccentZSharedPreferences.setHideMode(context,"0");
                                }
                            } else if (user.result == -1 || user.result == -2) {
                                // Cleared first so a list from an earlier attempt is not shown for
                                // this one.
                                graduateInfo = null;
                                // 处理毕业生
                                if (user.graduate != null && user.graduate.length > 0) {
                                    StringBuilder sBuilder = new StringBuilder();
                                    for (LoginUser.GraduateUser gradUser : user.graduate) {
                                        // Each graduate adds two lines, alias then class name, so
                                        // two graduates give four lines.
                                        sBuilder.append("用户名：" + gradUser.alias + "\n");
                                        sBuilder.append("班级：" + gradUser.className + "\n");
                                    }
                                    graduateInfo = sBuilder.toString();
                                }
                            }
                            // Reached for every parsed response, including result 0 after the
                            // session has been saved above.
                            parseLoginResult(user.result);
                        }
                    }
                }

                @Override
                public void onFailure(HttpException error, String msg) {
                    // Transport errors map to -3, which parseLoginResult reports as a server-side
                    // error.
                    parseLoginResult(-3);
                }
            }, true, "正在登录中,请稍后......", true, -5);

        } catch (Exception e) {
            e.printStackTrace();
            // Anything thrown while building or sending the request also closes the progress
            // dialog, through the -5 branch.
            parseLoginResult(-5);
        }
    }

    /**
     * Closes the progress dialog first, then acts on the code. 0 opens HomeActivity and finishes.
     * -1 and -2 explain the failure. -3, -4, -5 and -8 toast. -9 finishes silently. Any other code
     * only closes the progress.
     */
    private void parseLoginResult(int result) {
        ShowDialogUtil.closeProgress();
        switch (result) {
            case 0: {

                Intent intent4Login = new Intent(LoginActivity.this, HomeActivity.class);

                // CLEAR_TOP plus the "4login" extra mark the home screen as entered from login.
                intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent4Login.putExtra("longin", "4login");

                startActivity(intent4Login);
                // The keep-alive service is skipped for one specific device model, and any failure
                // starting it is ignored so the login still completes.
                if (!"GT-I9502".equals(Build.MODEL)) {
                    try {
                        Commutil.startKeepAliveService(LoginActivity.this);
                    } catch (Exception e) {
                    }
                }

                finish();
            }
            break;
            case -1: {
                // The graduate dialog is offered only when the response listed graduates and isAdd
                // is false; otherwise a plain message is used.
                if (graduateInfo != null && !isAdd) {
                    showTipDialog("无该用户", graduateInfo);
                } else {
                    ToastUtils.show(this, "无该用户");
                }
            }
            break;
            case -2: {
                if (graduateInfo != null && !isAdd) {
                    showTipDialog("用户名或密码错误，请重试", graduateInfo);
                } else {
                    // With isAdd a toast is enough; a normal login goes through
                    // showPasswordErrorDialog, which also counts the failure.
                    if (isAdd) {
                        ToastUtils.show(this, "用户名和密码不匹配");
                    } else {
                        showPasswordErrorDialog();
                    }
                }
            }
            break;
            case -3: {
                ToastUtils.show(this, "登录失败，服务器端错误!");
            }
            break;
            case -4: {
                ToastUtils.show(context, "系统检测到您的账号不是学生账号！");
            }
            break;
            case -5: {
                ToastUtils.show(this, "连接服务器失败~");
            }
            break;
            case -8: {
                ToastUtils.show(this, "登录失败，免费版不支持手机跟读！~");

            }
            break;
            case -9:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * 隐藏键盘
     */
    public void hideKeyboard() {
        // The password field's window token stands for the whole window, so the keyboard is hidden
        // whichever field has focus.
        InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mPasswordEditText.getWindowToken(), 0);
    }

    /**
     * 控制popwindow隐藏
     */
    private void hidePopwindow() {
        // mPopupWindow is set to null only when it was showing; errors from dismiss are swallowed.
        if (null != mPopupWindow && mPopupWindow.isShowing()) {

            try {
                mPopupWindow.dismiss();

            } catch (Exception e) {
            }
            mPopupWindow = null;
        }
    }

    /**
     * 注册提醒
     */
    private void registerDialog() {

        // Offers two choices in a non-cancelable dialog: the positive button opens
        // RegisterActivitykouyu, and the negative one only closes the dialog.
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage("如果您的学校已经开通学伴，请直接选择您的学校登录而不必注册。继续注册会注册到您学校之外的一个散客通用域去。" + "您还确定注册吗？");
        builder.setTitle("提示");
        builder.setCancelable(false);
        builder.setPositiveButton("继续在新域注册", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                Intent intentRegister = new Intent(LoginActivity.this, RegisterActivitykouyu.class);
                startActivity(intentRegister);
            }
        });
        builder.setNegativeButton("返回选择我的学校", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
        // Centred after show, because an AlertDialog creates its buttons only when it is shown.
        Commutil.setDialogButtonCenter(dialog);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.tv_change_schools:
                // Request code 1001 pairs with the school-selection branch of onActivityResult;
                // isAdd is forwarded to the picker as an extra.
                startActivityForResult(new Intent(this, LoginSelectSchoolActivity.class).putExtra("isAdd", isAdd), 1001);
                break;
            case R.id.btn_login:
                redWord.setText(" ");
                if (NetworkUtils.checkNetworkConnection(this)) {

                    // tryLogin saves the form to preferences and validates it, and startLogin then
                    // reads the just-saved name and password, so these two calls must stay in this
                    // order.
                    if (tryLogin(true)) {
                        ShowDialogUtil.showProress(LoginActivity.this, "正在登录中,请稍后...");
                        startLogin(AccentZSharedPreferences.getLoginName(context), AccentZSharedPreferences.getLoginPwd(context));
                    } else {
                        ToastUtils.show(LoginActivity.this, "本地登录信息已经失效，请重新选择省市，重新登录~");
                    }
                } else {
                    ToastUtils.show(LoginActivity.this, getString(R.string.net_close));
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 1003 from the school picker counts as a selection; other codes leave
        // the form and preferences alone.
        if (1001 == requestCode && resultCode == 1003) {
            // 只有选中学校是才更新用户名和密码
            if (data != null) {
                shool = (School) data.getSerializableExtra("school");
                // The inherited domain field takes the chosen school's id.
                if (shool != null)
                    domain = shool.getId();
                // When a school and domain are stored, only the form is cleared so the user can
                // type the new account; otherwise the stored login name and password are cleared
                // instead.
                if (!TextUtils.isEmpty(AccentZSharedPreferences.getSchoolName(this)) && //
                        !TextUtils.isEmpty(AccentZSharedPreferences.getDomain(this))) {
                    mUserNameEditText.setText("");
                    mPasswordEditText.setText("");
                } else {
                    AccentZSharedPreferences.setLoginName(this, "");
                    AccentZSharedPreferences.setLoginPwd(context, "");
                }
            }
        } else if (SCANNIN_GREQUEST_CODE == requestCode && resultCode == RESULT_OK) {
            // 处理扫描结果
            Bundle bundle = data.getExtras();

            // CaptureActivity returns the scanned text in the result extra; an empty value asks
            // the user to scan again.
            String jsonValue = bundle.getString("result");
            if (TextUtils.isEmpty(jsonValue)) {
                ToastUtils.show(this, "扫描失败，请重新扫描");
            } else {
                MyLog.i(TAG, "scan result received");
                scanQRCodeLogin(jsonValue);
            }

        }
    }

    /**
     * 扫描二维码登陆
     */
    private void scanQRCodeLogin(final String jsonValue) {

        // The scanned text is parsed as LoginQRCode JSON. Malformed JSON throws into the catch,
        // which shows the same login-failed toast as a null result.
        try {
            LoginQRCode loginQRCode = new Gson().fromJson(jsonValue, LoginQRCode.class);

            if (loginQRCode != null) {
                String deviceId = Commutil.getPushMessageCode(context);
                String phoneType = RomUtil.getPhoneType();
                AccentZSharedPreferences.setPushMessageCode(context, deviceId);
                // The request order is domain id, alias, password, sign, push device code, phone
                // type; the server URL comes from the code itself after getRequestURL normalises
                // it.
                LinkedList<String> bodyList = new LinkedList<>();
                bodyList.add(loginQRCode.getDomainId());
                bodyList.add(loginQRCode.getAlias());
                bodyList.add(loginQRCode.getPassword());
                bodyList.add(loginQRCode.getSign());
                bodyList.add(deviceId);
                bodyList.add(phoneType);
                final String requestURL = getRequestURL(loginQRCode.getServerUrl());
                MyHttpUtils.requestGetNetDataForShutle(this, requestURL + "webinterface/webcall.action?",
                        "kouyu100LoginQR", bodyList, new RequestCallBack<String>() {
                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {

                        ShowDialogUtil.closeProgress();
                        MyLog.i(TAG, "kouyu100LoginQR: response received");

                        LoginUser user = (LoginUser) Commutil.useJsonReader(CommonUtil.getRealJson(responseInfo.result), LoginUser.class);
                        // Unlike startLogin, success is handled inline: the session is saved here
                        // and HomeActivity is started directly, without parseLoginResult or the
                        // keep-alive service.
                        if (user != null && user.result == 0) {
                            // 扫码登录设为2
                            AccentZApplication application = (AccentZApplication) getApplicationContext();
                            application.setIsCrcode(2);
                            // 保存扫码的地址
                            AccentZSharedPreferences.setSchoolUrlForOrCode(LoginActivity.this, requestURL);
                            // 保存学生姓名
                            AccentZSharedPreferences.setStuName(context, user.realName);
                            // 保存用户名
                            AccentZSharedPreferences.setUserName(context, user.alias);
                            // 设置用户昵称
                            AccentZSharedPreferences.setAlias(context, user.alias);
                            // 保存userID
                            AccentZSharedPreferences.setStuId(context, user.userId + "");
                            // 家长手机
                            AccentZSharedPreferences.setparentsTelephone(context, user.parentsTelephone);
                            // 保存domain
                            AccentZSharedPreferences.setDomain(context, user.domain);
                            // 域名称
                            AccentZSharedPreferences.setDomainName(context, user.domainName);
                            // 保存到学校
                            AccentZSharedPreferences.setSchoolName(context, user.domainName);
                            // 域类型
                            AccentZSharedPreferences.setdomainType(context, user.domainType);
                            // 学校类型
                            AccentZSharedPreferences.setSchoolType(context, user.schoolType + "");
                            // 保存班级id
                            AccentZSharedPreferences.setClassId(context, user.cls);
                            // Same key, trailing space included, that startLogin writes and
                            // getLoginUser reads for the class name.
                            AccentZSharedPreferences.setStringValue(context, "user_className ", user.className);
                            //设置正式或者体验班
                            AccentZSharedPreferences.setClassTrialState(context, user.classTrail + "");
                            //绑定标识
                            AccentZSharedPreferences.setBingding(context, user.isBinding);
                            //是否付费
                            AccentZSharedPreferences.setPayOfSchool(context, user.payCenter + "");
                            //保存token
                            AccentZSharedPreferences.setToken(context, user.token);
                            // Switches follow the same rules as startLogin: sharing is on for "0",
                            // and PPS is open unless the value is "1".
                            AccentZSharedPreferences.setIsShare(context, "0".equals(user.allShareSwitch));
                            AccentZSharedPreferences.setIsPPSOpen(context, !"1".equals(user.ppsSwitch));
                            AccentZSharedPreferences.setOpenChet(context, user.imSwitch + "");
                            AccentZSharedPreferences.setiSvoiceWav(context, user.isvoicewav);
                            AccentZSharedPreferences.setStringValue(context, "commSwitch", user.commSwitch);
                            AccentZSharedPreferences.setStringValue(context, "eduSwitch", user.eduSwitch);
                            AccentZSharedPreferences.setCustomType(context, user.customType);
                            AccentZSharedPreferences.setMoodSwitch(context, user.moodSwitch);
                            //保存学校id
                            AccentZSharedPreferences.setSchoolId(context, user.domain);
                            //下面保存一下开启..
                            if (TextUtils.isEmpty(user.hideSwitch) || user.hideSwitch.length() != 3) {
                                // Same three-character fallback as startLogin: a missing or
                                // wrong-length hideSwitch shows all three features.
                                user.hideSwitch = "111";
                            }
                            AccentZSharedPreferences.setIsParentsShow(context, user.hideSwitch.charAt(0) == '1');
                            AccentZSharedPreferences.setIsRankShow(context, user.hideSwitch.charAt(1) == '1');
                            AccentZSharedPreferences.setIsSquareShow(context, user.hideSwitch.charAt(2) == '1');
                            AccentZSharedPreferences.setIsDubbingGShow(context, "0".equals(user.dubbingSwitch));

                            if ("1".equals(user.customType)) {
                                AccentZSharedPreferences.setUserPwd(context, "456789");
                            } else {
                                // For a non-custom account, the password carried in the QR code is
                                // stored as the user password.
                                AccentZSharedPreferences.setUserPwd(context, loginQRCode.getPassword());
                            }
                            Intent intent4Login = new Intent(LoginActivity.this, HomeActivity.class);

                            intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            intent4Login.putExtra("longin", "4login");// 从登陆页面进去

                            startActivity(intent4Login);
                            finish();
                        } else {
                            // A non-zero result or an unparsable body ends in this generic toast;
                            // the progress dialog was already closed above.
                            ToastUtils.show(LoginActivity.this, "登录失败，请稍后重试");
                        }
                    }

                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ShowDialogUtil.closeProgress();
                        MyLog.i(TAG, msg);
                        ToastUtils.show(LoginActivity.this, getString(R.string.login_fail));
                    }
                }, loginQRCode.getDomainId());
            } else {
                ToastUtils.show(this, getString(R.string.login_fail));
            }
        }catch (Exception e){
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
                serverUrl += "/";
            }
        }
        return serverUrl;
    }

    /**
     * Asks the server for the parent phone of the account in mUserName on the stored domain;
     * mUserName must already hold the typed name from tryLogin.
     */
    private void forgetPassword() {

        LinkedList<String> lis = new LinkedList<>();
        lis.add(AccentZSharedPreferences.getDomain(this));
        lis.add(mUserName);
        checkValue("getParentsPhoneByAlias", lis);

    }

    /**
     * 校验用户信息
     */
    private void checkValue(String tag, LinkedList<String> value) {
        // Shows progress and sends a POST whose whole payload is in the URL built by
        // getRequestBody. It then acts on errorCode: 2 means no such user, 3 means no parent phone
        // is bound, and 0 opens BindPhoneActivity with the phone for a reset.
        ShowDialogUtil.showProress(this, "加载中..");
        HttpUtils utils = new HttpUtils();
        // Cached responses expire after 100 ms, and the connect and read timeouts are 10 seconds
        // each.
        utils.configCurrentHttpCacheExpiry(100);
        utils.configSoTimeout(10000);
        utils.configTimeout(10000);

        RequestCallBack<String> callback = new RequestCallBack<String>() {

            @Override
            public void onFailure(HttpException error, String msg) {
                ShowDialogUtil.closeProgress();
                ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
            }

            @Override
            public void onSuccess(ResponseInfo<String> result) {
                ShowDialogUtil.closeProgress();
                // An empty body, or the literal text null, counts as a failed request.
                if (TextUtils.isEmpty(CommonUtil.getRealJson(result.result)) || CommonUtil.getRealJson(result.result).equals("null")) {
                    ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(CommonUtil.getRealJson(result.result));
                    // optInt returns 0 when errorCode is absent, so such a response takes the
                    // success branch; codes other than 0, 2 and 3 give no feedback.
                    int flag = obj.optInt("errorCode");// 错误代码 3 标识用户未绑定手机号
                    // 父母的电话
                    String phone = obj.optString("parentsPhone");

                    switch (flag) {
                        case 2:
                            // 用户不存在
                            ShowDialogUtil.showAlertDialog(context, "", "用户不存在", "确定");
                            break;
                        case 3:
                            // 用户账号未绑定手机
                            ShowDialogUtil.showAlertDialog(context, "", "你未绑定家长电话，不能通过该方法重置密码，请使用默认密码123456登录！", "确定");
                            break;
                        case 0:
                            // 成功
                            Intent intt = new Intent(LoginActivity.this, BindPhoneActivity.class);
                            // BindPhoneActivity receives the forgetPassword type and the phone
                            // returned by the server.
                            intt.putExtra("parentPhone_type", "forgetPassword");
                            intt.putExtra("parentPhone", phone);
                            startActivity(intt);
                            break;

                        default:
                            break;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    ToastUtils.show(LoginActivity.this, "数据请求失败，请重试");
                }

            }
        };

        String url = getRequestBody(tag, value);
        MyLog.e("DEV", "类名===LoginActivity===方法名===checkValue: " + url);
        utils.send(HttpRequest.HttpMethod.POST, url, callback);

    }

    /**
     * 获取请求地址
     */
    private String getRequestBody(String tag, LinkedList<String> body) {

        // Builds the request URL from six fixed leading values, then the call name, then the
        // caller's arguments, passed as one array to CommonUtil.createSendInfo. For
        // getParentsPhoneByAlias with domain and name, that is 6 + 1 + 2 = 9 entries.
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

        String base64Str = CommonUtil.createSendInfo(this, value);
        String serverUrl;
        // A stored school URL is used when present and must end in a slash, since the path is
        // appended directly; otherwise a default server is used.
        if (AccentZSharedPreferences.getSchoolUrl(this) == null) {
            serverUrl = "http://estore.learning-host.example/webinterface/webcall.action?";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(this) + "webinterface/webcall.action?";
        }
        // The encoded payload travels as the msg query parameter.
        return serverUrl + "msg=" + base64Str;
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        // Once the camera permission is granted, the scanner opens with request code 100, and its
        // result returns to onActivityResult.
        super.onRequestPermissionSuccess(requestPermissionCode);
        Intent intt = new Intent(LoginActivity.this, CaptureActivity.class);
        intt.putExtra("intent_title", getString(R.string.scanCodeLogin));
        startActivityForResult(intt, SCANNIN_GREQUEST_CODE);
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        // A refused permission leads to the inherited dialog that points to the settings screen.
        toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_camera));
    }

    /**
     * 返回按钮
     */
    @Override
    public void onBackPressed() {
        // Back finishes this screen after ClassUtil.deleteCoverActivity, instead of the default
        // back handling.
        ClassUtil.deleteCoverActivity();
        finish();
    }

    /**
     * Refreshes the stored switch-account list. Each entry whose userid and domain match the
     * response gets the new alias, school URL, checkbox state, class, time and typed password, and
     * the whole list is written back. A null domain or unreadable JSON throws inside the try and
     * is only logged.
     */
    private void updateUserInfo(LoginUser user) {


        String infos = AccentZSharedPreferences.getChangeLoginInfo(this);
        try {

            ArrayList<UserModel> userlist = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {
            }.getType());
            if (userlist != null && userlist.size() != 0) {
                for (int i = 0; i < userlist.size(); i++) {
                    // userId is compared as text, e.g. 1234 against "1234"; every matching entry
                    // is updated, not just the first.
                    if (String.valueOf(user.userId).equals(userlist.get(i).userid) && user.domain.equals(userlist.get(i).domain)) {
                        userlist.get(i).userid = user.userId + "";
                        userlist.get(i).username = user.alias;
                        userlist.get(i).shooclUrl = AccentZSharedPreferences.getSchoolUrl(this);
                        MyLog.e("DEV", "类名===LoginActivity===方法名===updateUserInfo: " + userlist.get(i).shooclUrl);
                        userlist.get(i).isAutoChecked = mAutoLoginCheckBox.isChecked();
                        userlist.get(i).domain = user.domain;
                        userlist.get(i).className = user.className;
                        userlist.get(i).time = System.currentTimeMillis();
                        userlist.get(i).usePassword = mPasswordEditText.getText().toString();
                    }
                }
            }
            AccentZSharedPreferences.setChangeLoginInfo(this, gson.toJson(userlist));

            MyLog.e("DEV", "类名===LoginActivity===方法名===updateUserInfo: saved");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Rebuilds a LoginUser from preferences. Long.parseLong throws NumberFormatException when the
     * stored student id is empty or not numeric, so this needs a completed login.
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
     * Appends a new account entry to the stored switch-account list, starting a new list when none
     * is stored. Nothing checks for an existing entry, so adding the same account twice stores it
     * twice. Kind 1 also finishes the screen; on an error nothing is saved and the exception is
     * only logged.
     */
    private void saveAddInfoForChangeAcount(LoginUser user, int kind) {
        String infos = AccentZSharedPreferences.getChangeLoginInfo(this);
        try {
            ArrayList<UserModel> userlist = gson.fromJson(infos, new TypeToken<ArrayList<UserModel>>() {
            }.getType());
            if (userlist == null)
                userlist = new ArrayList<UserModel>();

            UserModel userModel = new UserModel();

            userModel.userid = user.userId + "";
            userModel.username = user.alias;
            // New entries are never marked current; getIsCurrentUserMode builds the current one.
            userModel.isCurrentUser = false;
            userModel.isAutoChecked = mAutoLoginCheckBox.isChecked();
            if (shool != null) {
                userModel.province = shool.getProvinceName();
                userModel.city = shool.getCityName();
                userModel.area = shool.getDistrictName();
                userModel.shooclUrl = shool.getUrl();
                userModel.shoocl = shool.getName();

            }
            userModel.domain = user.domain;
            userModel.className = user.className;
            userModel.usePassword = mPasswordEditText.getText().toString();
            userModel.time = System.currentTimeMillis();
            userlist.add(userModel);

            String json = gson.toJson(userlist);
            MyLog.e("DEV", "类名===LoginActivity===方法名===saveAddInfoForChangeAcount: ===saved");
            AccentZSharedPreferences.setChangeLoginInfo(this, json);

            if (kind == 1)
                finish();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds, without saving, an entry marked current. It combines the stored location, school and
     * URL with the passed ids and the present checkbox state and password field.
     */
    private UserModel getIsCurrentUserMode(long userId, String alias, String className, String userdomain) {

        UserModel userModel = new UserModel();
        userModel.userid = userId + "";
        userModel.username = alias;
        userModel.province = AccentZSharedPreferences.getProvinceName(this);
        userModel.city = AccentZSharedPreferences.getCityName(this);
        userModel.area = AccentZSharedPreferences.getAreaName(this);
        userModel.isCurrentUser = true;
        userModel.shoocl = AccentZSharedPreferences.getSchoolName(this);
        userModel.shooclUrl = AccentZSharedPreferences.getSchoolUrl(this);
        userModel.isAutoChecked = mAutoLoginCheckBox.isChecked();
        userModel.domain = userdomain;
        userModel.className = className;
        userModel.usePassword = mPasswordEditText.getText().toString();
        userModel.time = System.currentTimeMillis();
        return userModel;
    }


    /**
     * Resets per-user study state: fixed default book and lesson ids, cleared feedback and
     * challenge state, InterFow set to 0, and the scan and interaction flags removed.
     */
    private void initUserInfo() {
        AccentZSharedPreferences.setBookID(context, 59L);
        AccentZSharedPreferences.setLessonID(context, 896L);
        AccentZSharedPreferences.clearFeedbackState(context);

        AccentZSharedPreferences.clearMyChallengeInfo(context);
        AccentZSharedPreferences.setInterFow(context, 0);
        AccentZSharedPreferences.remove(context, "is_click_scan");
        //清楚互动的开关
        AccentZSharedPreferences.remove(context, "eduSwitch");

    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Must stay paired with the registration in onCreate; unregistering a receiver that was
        // never registered throws IllegalArgumentException.
        unregisterReceiver(finishLoginActivityReceiver);
    }


    //关闭登录页面的广播
    BroadcastReceiver finishLoginActivityReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Any broadcast with FINISH_LOGIN_ACTION closes this screen, wherever it is sent from.
            LoginActivity.this.finish();
        }
    };

    /**
     * Registers the finish receiver for FINISH_LOGIN_ACTION; it is called once, from onCreate.
     */
    public void registerBoradcastReceiver() {
        IntentFilter myIntentFilter = new IntentFilter();
        myIntentFilter.addAction(FINISH_LOGIN_ACTION);
        //注册广播
        registerReceiver(finishLoginActivityReceiver, myIntentFilter);
    }

    /**
     * 网络连接失败时，显示提示框！
     */
    private void showNetworkErrorDialog() {
        // Every exception is swallowed, so failing to show the notice, for instance for a
        // finishing activity, stays silent.
        try {
            final Dialog dialog = new Dialog(this, R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(R.layout.dialog_layout);

            TextView title = (TextView) dialog.findViewById(R.id.tip_title);
            title.setText("提示");
            TextView text = (TextView) dialog.findViewById(R.id.tip_tv);
            text.setText("您还没有联网，或者学伴没有获取到网络访问权限。");
            // Scrolling lets long text fit inside the fixed dialog.
            text.setMovementMethod(ScrollingMovementMethod.getInstance());
            TextView btn = (TextView) dialog.findViewById(R.id.tip_btn);
            btn.setOnClickListener(new android.view.View.OnClickListener() {
                @Override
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
     * Shows the graduate list in a full-screen popup, closed by its close label, by an outside
     * touch or by back; mLoginButton only supplies the window to attach to.
     */
    private void showPopWindow(String graduateInfo) {
        LayoutInflater lay = getLayoutInflater();
        View myView = lay.inflate(R.layout.login_graduation_popupwindow, null, false);
        TextView closeTView = (TextView) myView.findViewById(R.id.close_tView);
        TextView userNameTView = (TextView) myView.findViewById(R.id.userName_tView);
        userNameTView.setMovementMethod(ScrollingMovementMethod.getInstance());
        userNameTView.setText(graduateInfo);

        final PopupWindow popupWindow = new PopupWindow(myView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setAnimationStyle(android.R.style.Animation_Toast);
        // A background drawable is set so that outside touches and the back key can dismiss the
        // popup.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);

        // 控制点击某个控件，pop窗消失

        closeTView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAtLocation(mLoginButton, Gravity.CENTER, 0, 0);
    }

    /**
     * 显示提示框
     */
    public void showTipDialog(String content, final String graduateInfo) {
        // Non-cancelable dialog: the confirm button only closes it, and the second button,
        // relabelled for graduates, opens showPopWindow with the list.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.layout_read_tip_dialog);
        TextView tvTip = (TextView) dialog.findViewById(R.id.tv_read_tip);
        tvTip.setText(content);
        TextView tvConfirm = (TextView) dialog.findViewById(R.id.tv_read_confirm);
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView tvCancel = (TextView) dialog.findViewById(R.id.tv_read_cancel);
        tvCancel.setText("毕业学生点击此处");
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                showPopWindow(graduateInfo);
            }
        });
        dialog.setCancelable(false);
        dialog.show();
    }

    private void showPasswordErrorDialog() {
        try {
            // The failure is counted before the dialog is built, so the first call sees 1.
            num_error++;
            if (mPEDialog == null) {
                mPEDialog = new Dialog(this, R.style.dialog);
                mPEDialog.setContentView(R.layout.layout_time_tip_dialog);
                TextView tvTip = (TextView) mPEDialog.findViewById(R.id.tv_read_tip);
                TextView tv_title = (TextView) mPEDialog.findViewById(R.id.tv_title);
                tv_title.setText("登录失败");
                tvTip.setText("用户名或密码错误，请重试");
                TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
                TextView tvRight = (TextView) mPEDialog.findViewById(R.id.tv_read_cancel);
                tvLeft.setText("找回密码");
                tvRight.setText("确定");

                tvLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mPEDialog.dismiss();
                        forgetPassword();
                    }
                });
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mPEDialog.dismiss();
                    }
                });
            }
            TextView tvLeft = (TextView) mPEDialog.findViewById(R.id.tv_read_confirm);
            TextView tvLine = (TextView) mPEDialog.findViewById(R.id.tv_read_line);
            // Recovery appears from the third failure: with num_error at 1 or 2, the recovery
            // button and its divider are hidden; at 3 and beyond they show.
            if (num_error >= 3) {
                tvLeft.setVisibility(View.VISIBLE);
                tvLine.setVisibility(View.VISIBLE);
            } else {
                tvLeft.setVisibility(View.GONE);
                tvLine.setVisibility(View.GONE);
            }
            mPEDialog.setCancelable(false);
            // Skipped while finishing, since a dialog cannot be shown for a closing window.
            if (!isFinishing()) {
                mPEDialog.show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存登录信息
     */
    protected boolean tryLogin(boolean login) {
        // Copies the form into mUserName and mUserPwd and saves both to preferences before
        // validating, so even rejected input is stored. A password different from the stored user
        // password clears the feedback state. Checks run in order: name empty with a password,
        // name empty, then, when login is true, password empty. The first hit toasts and returns
        // false; e.g. an empty name with password "abc" gives 请输入用户名 and false.
        boolean isOk = true;
        mUserName = mUserNameEditText.getText().toString();
        mUserPwd = mPasswordEditText.getText().toString();
        AccentZSharedPreferences.setLoginName(LoginActivity.this, mUserName);
        if (mUserPwd != null && !mUserPwd.equals(AccentZSharedPreferences.getUserPwd(LoginActivity.this))) {
            AccentZSharedPreferences.clearFeedbackState(this);
        }
        AccentZSharedPreferences.setLoginPwd(LoginActivity.this, mUserPwd);

        if (TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserPwd)) {
            ToastUtils.show(this, "请输入用户名");
            isOk = false;
        } else if (TextUtils.isEmpty(mUserName)) {
            ToastUtils.show(LoginActivity.this, "请输入用户信息");
            mUserNameEditText.requestFocus();
            Commutil.showKey(this);
            isOk = false;
        } else if (login && TextUtils.isEmpty(mUserPwd)) {
            ToastUtils.show(LoginActivity.this, "请输入密码");
            mPasswordEditText.requestFocus();
            Commutil.showKey(this);
            isOk = false;
        }

        return isOk;
    }

    /**
     * 校验输入的用户名和密码，只有kind为1时才校验
     */
    protected boolean tryLogin(boolean login, int kind) {
        // Validates the same way without touching preferences, but only for kind 1; any other kind
        // returns false without reading the form.
        boolean isOk = false;
        try {
            if (kind == 1) {

                mUserName = mUserNameEditText.getText().toString();
                mUserPwd = mPasswordEditText.getText().toString();

                if (TextUtils.isEmpty(mUserName) && !TextUtils.isEmpty(mUserPwd)) {
                    ToastUtils.show(this, "请输入用户名");
                    isOk = false;
                } else if (TextUtils.isEmpty(mUserName)) {
                    ToastUtils.show(LoginActivity.this, "请输入用户信息");
                    mUserNameEditText.requestFocus();
                    Commutil.showKey(this);
                    isOk = false;
                } else if (login && TextUtils.isEmpty(mUserPwd)) {
                    ToastUtils.show(LoginActivity.this, "请输入密码");
                    mPasswordEditText.requestFocus();
                    Commutil.showKey(this);
                    isOk = false;
                } else {
                    isOk = true;
                }
            }
        } catch (Exception e) {

        }
        return isOk;
    }

    /**
     * Tests the network by fetching network time on a background thread. A value of 0 or less
     * counts as a failure, and onPostExecute then shows the network dialog on the UI thread.
     */
    public class MyAsyncTask extends AsyncTask<Integer, Integer, String> {
        @Override
        protected void onPreExecute() {

        }

        @Override
        protected String doInBackground(Integer... params) {
            String result;
            if (DateTimeUtils.getNetWorkTime() > 0) {
                result = "success";
            } else {
                result = "fail";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            if ("fail".equals(result)) {
                showNetworkErrorDialog();
            }
        }
    }


    /**
     * Adapter for saved login names: each row shows loginUser, and a tap copies it into the name
     * field and closes the popup. The list must be non-null because getCount reads its size.
     * getItem returns null, so items are read from nameList directly.
     */
    class PupwindowAdaper extends BaseAdapter {
        private Context context;

        private ArrayList<LoginInfoBean> nameList;
        private LayoutInflater layoutInflater;

        class Holder {
            TextView tv_name;
        }

        public PupwindowAdaper(Context context, ArrayList<LoginInfoBean> name) {
            this.context = context;
            this.nameList = name;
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

            layoutInflater = LayoutInflater.from(context);
            Holder holder = null;
            // Rows are recycled: a new row is inflated and tagged with its Holder only when
            // convertView is null.
            if (convertView == null) {
                convertView = layoutInflater.inflate(R.layout.editextwindow, parent, false);
                holder = new Holder();
                holder.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.tv_name.setText(name.loginUser);
            // The listener is replaced on every bind, so a recycled row fills in the name for its
            // current position.
            holder.tv_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mUserNameEditText.setText(name.loginUser);
                    hidePopwindow();
                }
            });
            return convertView;
        }
    }

}
