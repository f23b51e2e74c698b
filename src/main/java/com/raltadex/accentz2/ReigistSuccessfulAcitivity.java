/*
 * Shows the screen that follows a successful registration and turns the new account into a
 * signed-in session. Tapping the confirm button first writes a set of guest-domain defaults and an
 * account snapshot into AccentZSharedPreferences, then starts GetLoginTask with the username and
 * password taken from the launching intent. The task builds an encoded login message and posts it
 * to the school URL just stored. The response listener decodes the reply into a LoginUser, checks
 * it and copies its many switches into the preferences. onPostExecute then routes on resultCode:
 * it opens HomeActivity on success, or shows a toast or dialog for each failure code.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.accentz2.data.result.LoginUser;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.model.UserModel;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.RomUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.test.model.ExamInfoManage;
import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;

import net.sourceforge.simcpux.MD5;
import net.sourceforge.simcpux.MyLog;

/**
 * Activity that holds the registration result and performs the first login; it needs the extras
 * "userName", "password" and "studentId" in its intent.
 */
public class ReigistSuccessfulAcitivity  extends RaltadexBaseActivity {
    /**
     * Set to this activity in onCreate and passed to the preference helpers and MobclickAgent.
     */
    private Context mContext;
    /**
     * Filled from the "userName" extra; used both for the saved defaults and as the login name
     * sent to the server.
     */
    private String username;
    /**
     * Filled from the "password" extra and sent to the server as given; getLoginP returns it so
     * the task can store it after a successful login.
     */
    private String password;
    /**
     * Filled from the "studentId" extra; it becomes the stored student id and the UserModel userid
     * until the server reply overwrites the stored id.
     */
    private String studentId;
    private TextView tv_regist_tisi_size;
    private Button bt_defult;
    private static Handler handler;
    /**
     * A second reference to this activity, assigned at the end of onCreate; the login task reads
     * preferences through it. It is set before the button can be tapped, so the task never sees it
     * unset.
     */
    private Context context;
    private ImageView back_button;

    @SuppressLint("HandlerLeak")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls that follow, or they return null.
        setContentView(R.layout.reigist_info_activity);
        mContext= this;
        tv_regist_tisi_size= (TextView) findViewById(R.id.tv_regist_tisi_size);
        bt_defult= (Button) findViewById(R.id.bt_defult);
        back_button = (ImageView) findViewById(R.id.back_imgView);
        TextView titleTextView = (TextView) findViewById(R.id.title_textView);
        titleTextView.setText("在游客域注册");
        // Fills the register_info format string with the user name already in preferences. This
        // runs before saveUserMsg, so it shows the previously stored name, not the one from the
        // intent.
        tv_regist_tisi_size.setText(String.format(getResources().getString(R.string.register_info), AccentZSharedPreferences.getUserName(mContext)));
         // A missing extra leaves these fields null, and the nulls are then passed into the
         // preferences and the login request as they are.
         username =getIntent().getStringExtra("userName");
        password = getIntent().getStringExtra("password");
         studentId = getIntent().getStringExtra("studentId");
        bt_defult.setOnClickListener(new View.OnClickListener() {//保存用户信息并跳转主页
            @Override
            public void onClick(View v) {
                // Order matters: saveUserMsg stores the school URL and domain that doInBackground
                // reads to pick the server and to check for a domain change. The task arguments
                // are {school id, username, password, "false"}; the "false" turns off the
                // same-name check in the reply handler.
                saveUserMsg(username,password,studentId);
                new GetLoginTask().execute(new String[] { "velranex", username,
                        password, "false" });
            }
        });

        // Back goes to LoginActivity and finishes this screen, so the registration result is not
        // kept on the back stack.
        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(ReigistSuccessfulAcitivity.this,LoginActivity.class));
                finish();
            }
        });
        context = this;
    }

    /**
     * Gives the task the password from the intent so it can be stored after login succeeds.
     */
    private String getLoginP() {
        return password;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page tracking is keyed by the class's simple name; onPause must end the same page name
        // started here.
        MobclickAgent.onPageStart("" + this.getClass().getSimpleName());
        MobclickAgent.onResume(mContext);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Closes the page session opened in onResume, using the same simple class name.
        MobclickAgent.onPageEnd("" + this.getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
    }


    /**
     * Writes the guest-domain profile in a fixed order: school URL, trial state, ids, names,
     * password, default book and lesson, then a cache time. The UserModel snapshot must be taken
     * after these writes, because getCurrentUserModel reads most of its fields back from the
     * preferences. The token is cleared last, so no earlier session token survives until the login
     * reply stores a new one.
     */
    private void saveUserMsg(String username, String password, String studentId) {

        // The URL ends with a slash; the login code appends "webinterface/webcall2.action"
        // directly to it.
        AccentZSharedPreferences.setSchoolUrl(this, "http://025.school.example/");
        AccentZSharedPreferences.setClassTrialState(this, "2");//试用状态
        AccentZSharedPreferences.setSchoolId(this, "velranex");//域名ID
        AccentZSharedPreferences.setDomain(this, "velranex");//  用户所在学校的域名
        AccentZSharedPreferences.setUserPwd(this,password);//保存密码
        AccentZSharedPreferences.setStuName(this, username);//用户名
        AccentZSharedPreferences.setUserName(this, username);
        AccentZSharedPreferences.setDomainName(this, "易加口语");
        AccentZSharedPreferences.setProvinceName(this, "易加口语");
        AccentZSharedPreferences.setCityName(this, "易加口语");
        AccentZSharedPreferences.setAreaName(this, "易加口语");
        AccentZSharedPreferences.setSchoolName(this, "易加口语自主空间");
        AccentZSharedPreferences.setAlias(this, username);
        AccentZSharedPreferences.setStuId(this, studentId);
        // Default book 59 and lesson 896 are written for every new account here; nothing in this
        // code derives them.
        AccentZSharedPreferences.setBookID(this, 59);
        AccentZSharedPreferences.setLessonID(this, 896);
        // The key includes a trailing space and matches the key the login reply writes the class
        // name under, so the stale class name of any previous user is removed.
        AccentZSharedPreferences.remove(this, "user_className ");

        // The current time in milliseconds is stored as a string.
        AccentZSharedPreferences.setSchoolUrlCasheTime(this, System.currentTimeMillis()+"");
        // Saves the account into the list used for account switching, built from the values
        // written just above.
        AccentZSharedPreferences.saveUserInfoForChangeAcount(this, getCurrentUserModel());
        AccentZSharedPreferences.setToken(this, "");
    }
    /**
     * Builds the switch-account record mostly by reading back preferences that saveUserMsg has
     * just written, so it must not be called before those writes. The userid comes from the
     * studentId field rather than from preferences. Login name, username and alias all take the
     * same stored alias. Both password fields take the stored password. className is a fixed
     * placeholder label, and time is the current millis.
     */
    private UserModel getCurrentUserModel() {
        UserModel model = new UserModel();
        model.userid = studentId;
        model.username = AccentZSharedPreferences.getAlias(this);
        model.province = AccentZSharedPreferences.getProvinceName(this);
        model.city = AccentZSharedPreferences.getCityName(this);
        model.area = AccentZSharedPreferences.getAreaName(this);
        // The new record is marked as the current user and left unchecked for auto login.
        model.isCurrentUser = true;
        model.shoocl = AccentZSharedPreferences.getSchoolName(this);
        model.shooclUrl = AccentZSharedPreferences.getSchoolUrl(this);
        model.isAutoChecked = false;
        model.domain = AccentZSharedPreferences.getDomain(this);
        model.className = "班级--";
        model.loginName = AccentZSharedPreferences.getAlias(this);
        model.loginPwd = AccentZSharedPreferences.getUserPwd(this);
        model.usePassword = AccentZSharedPreferences.getUserPwd(this);
        model.time = System.currentTimeMillis();
        return model;
    }


    /**
     * Background login. onPreExecute shows a progress dialog; doInBackground builds and posts the
     * request, and the response listener fills user, resultCode and graduateInfo. onPostExecute
     * closes the dialog and acts on those fields.
     */
    private class GetLoginTask extends AsyncTask<String, Void, Void> {
        /**
         * Reply decoded from the server; it is non-null whenever resultCode ends up as 0.
         */
        private LoginUser user;
        /**
         * Comes from params[3]; only the exact string "true" enables the same-name rejection with
         * code -11.
         */
        private boolean isCheckSameName;
        /**
         * Besides the codes listed, resultCode may hold -10 or -8 or any other value the server
         * returns as user.result, and the handler itself sets -11, -12 and -20.
         */
        private int resultCode = -1;// -1:未登录 0：登录成功 -3:服务器端错误
        // -4非学生账号 -5:HTTPRequestTool Exceotion
        private String serverUrl;
        /**
         * Set only when the server reports -1 or -2 with a non-empty graduate list; when set, the
         * default branch shows it instead of the wrong-password message.
         */
        private String graduateInfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The progress dialog stays up until onPostExecute closes it, which happens before any
            // branch runs.
            ShowDialogUtil.showProress(ReigistSuccessfulAcitivity.this, "正在登录中,请稍后......");
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            ShowDialogUtil.closeProgress();
            // Each branch handles one code. Codes with no case, such as -11 from the same-name
            // check or -12 from the auth switch, reach default, where they show nothing unless
            // graduateInfo is set.
            switch (resultCode) {
                case 0:
                    // Stores the login name before leaving. user is non-null here, because 0 only
                    // comes from a parsed reply whose key check passed.
                    AccentZSharedPreferences.setLoginName(ReigistSuccessfulAcitivity.this, username);
                    Intent intent4Login;
                    intent4Login = new Intent(ReigistSuccessfulAcitivity.this, HomeActivity.class);
                    // CLEAR_TOP removes activities above an existing HomeActivity instance; this
                    // screen is also finished right after.
                    intent4Login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent4Login.putExtra("longin", "4login");
                    // enterkind from the reply is handed to HomeActivity as an extra.
                    intent4Login.putExtra("enterkind", user.enterkind);
                    startActivity(intent4Login);
                    ReigistSuccessfulAcitivity.this.finish();
                    break;
                case -4:
                    ToastUtils.show(ReigistSuccessfulAcitivity.this, "系统检测到您的账号不是学生账号！");
                    break;
                case -5:
                    ToastUtils.show(ReigistSuccessfulAcitivity.this, "连接服务器失败~");
                    break;
                case -3:
                    ToastUtils.show(ReigistSuccessfulAcitivity.this, "登录失败，服务器端错误!");
                    break;
                case -8:
                    ToastUtils.show(ReigistSuccessfulAcitivity.this, "登录失败，免费版不支持手机跟读！~");
                    break;
                case -10:
                    // The same string resource is passed as both the message and the base text of
                    // the clickable span, with velranex_ky_cc as the clickable part.
                    final Dialog dialog = MyDialogUtils.getOneBtnDialog(ReigistSuccessfulAcitivity.this, getResources().getString(R.string.login_fail_for_false), true,
                            Commutil.getClickableSpan(ReigistSuccessfulAcitivity.this, getResources().getString(R.string.login_fail_for_false), ReigistSuccessfulAcitivity.this.getResources().getString(R.string.velranex_ky_cc)));
                    TextView okButton = (TextView) dialog.findViewById(R.id.ok_button);
                    okButton.setText(ReigistSuccessfulAcitivity.this.getString(R.string.i_know));
                    // The only button relabelled to the i_know text just dismisses the dialog; the
                    // user stays on this screen.
                    okButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialog.dismiss();
                        }
                    });
                    dialog.show();
                    break;
                case -20:
                    ToastUtils.show(ReigistSuccessfulAcitivity.this, "请使用易加口语APP登录易加账号！");
                    break;
                default:
                    // Graduate details take priority: if the server marked the account as
                    // graduated, that list is shown even though the code is -1 or -2. Otherwise
                    // only -1 and -2 produce the wrong-password toast.
                    if (!TextUtils.isEmpty(graduateInfo)) {
                        ToastUtils.show(ReigistSuccessfulAcitivity.this, "登录失败，该账号已毕业！\n" + graduateInfo);
                    } else if (resultCode == -1 || resultCode == -2) {
                        ToastUtils.show(ReigistSuccessfulAcitivity.this, "登录失败，用户名或密码错误！");
                    }
                    break;

            }
        }


        @Override
        protected Void doInBackground(String... params) {
            // Only the exact string "true" enables the same-name check; the button passes "false",
            // so it is off for this screen.
            isCheckSameName = "true".equals(params[3]);
            try {
                // A task cancelled before this point skips the request entirely.
                if (!isCancelled()) {
                    CommHttpClientUtil httpUtil = new CommHttpClientUtil(60000);
                    HashMap<String, String> postdata = new HashMap<String, String>();
                    // The push message code is fetched, saved to preferences and later sent inside
                    // the login message as the device id.
                    String deviceId = Commutil.getPushMessageCode(context);
                    AccentZSharedPreferences.setPushMessageCode(context, deviceId);
                    // The phone type is sent as the login type and also logged.
                    String loginType = RomUtil.getPhoneType();
                    MyLog.e("wxt", "手机牌子：" + loginType);
                    String inParams = null;
                    // The school URL was set in saveUserMsg before the task started, so in this
                    // flow it is not null and the endpoint is that URL plus the action path.
                    if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
                        serverUrl = "http://estore.school.example/webinterface/webcall2.action";
                    } else {
                        serverUrl = AccentZSharedPreferences.getSchoolUrl(context)
                                + "webinterface/webcall2.action";
                    }
                    // Password as passed in from the button, which is the intent password.
                    String pwd = params[2];
                    if (serverUrl.contains("//sz.school.example/")) {
                        inParams = params[2];
                    } else {
                        inParams = MD5.getMessageDigestForString(pwd);
                    }

                    // Builds the encoded login message from fixed protocol values, the stored
                    // version code and MAC address, the method name "casUserLogin4Suzhou", the
                    // username, the password as given, the device id and the login type.
                    String msg = CommonUtil
                            .createSendInfoForLogin(
                                    ReigistSuccessfulAcitivity.this,
                                    new String[]{
                                            "42",
                                            AccentZSharedPreferences
                                                    .getVersioncode(ReigistSuccessfulAcitivity.this) + "",
                                            "102",
                                            AccentZSharedPreferences
                                                    .getMacAddress(ReigistSuccessfulAcitivity.this),
                                            "23h2", "2fd1",
                                            "casUserLogin4Suzhou", params[1],
                                            params[2], deviceId, loginType},
                            null);

                    String mySchoolserverUrl = AccentZSharedPreferences.getSchoolUrl(context);
                    if (AccentZSharedPreferences.getSchoolUrl(context) == null) {
                        serverUrl = "http://estore.school.example/webinterface/webcall2.action";
                    } else if (TextUtils.isEmpty(mySchoolserverUrl)) {
                        serverUrl = AccentZSharedPreferences.getSchoolUrl(context)
                                + "webinterface/webcall2.action";
                    } else {
                        serverUrl = mySchoolserverUrl + "webinterface/webcall2.action";
                    }

                    // The whole login is sent as the single form field "msg".
                    postdata.put("msg", msg);
                    // the message carries the password, so only its size is logged
                    MyLog.e("wxt", "login base64 length:" + (msg == null ? 0 : msg.length()));
                    // The listener below sets resultCode, user and graduateInfo, which
                    // onPostExecute reads later.
                    httpUtil.makeHTTPRequest(serverUrl, postdata, null,
                            new CommHttpClientUtil.OnResponseReceivedListener() {
                                @Override
                                public void onResponseReceived(
                                        String strResponse, int nRequestID) {
                                    // A null response means the request failed and is reported as
                                    // -5, the connection failure toast.
                                    if (strResponse == null) {
                                        resultCode = -5;// HTTPRequestTool
                                        // Exception
                                    } else {
                                        strResponse = CommonUtil.getRealJson(strResponse);//解密
                                        // The decoded JSON is bound to LoginUser; a reply that
                                        // cannot be parsed leaves user null and is also treated as
                                        // -5.
                                        user = Commutil.useJsonReader(strResponse,
                                                LoginUser.class);
                                        if (user == null) {
                                            resultCode = -5;
                                        } else {
                                            // The server's own result becomes the code, unless one
                                            // of the checks below overrides it.
                                            resultCode = user.result;
                                            if ("1".equals(user.customType)) {//customType 为1，则为产品。提示用产品的口语App登录
                                                // customType "1" wins over any server result, even a
                                                // successful one, so no login data is stored for
                                                // such accounts.
                                                resultCode = -20;

                                            } else if (user.result == 0) {
                                                // 登录检验
                                                String requestCode = user.isBinding
                                                        + ""
                                                        + user.classTrail
                                                        + "YOUR_SIGNATURE_SALT";
                                                // The expected key is the MD5 of isBinding, then
                                                // classTrail, then the salt, joined as strings. The
                                                // check is skipped when user.key is empty, and it
                                                // fails only when both values are present and
                                                // differ, ignoring case.
                                                requestCode = MD5
                                                        .getMessageDigestForString(requestCode);
                                                if (!TextUtils.isEmpty(requestCode)
                                                        && !TextUtils.isEmpty(user.key)
                                                        && !requestCode
                                                        .equalsIgnoreCase(user.key)) {
                                                    // A failed key check returns before any preference
                                                    // is written, so the guest defaults from saveUserMsg
                                                    // stay in place and the user sees the connection
                                                    // failure toast.
                                                    resultCode = -5;
                                                    return;
                                                }
                                                // The check rejects with -11 only when it is enabled
                                                // and the reply lists at least one same-name entry;
                                                // this also returns before anything is stored.
                                                if (isCheckSameName
                                                        && user.sameRealname != null
                                                        && user.sameRealname.size() > 0) {
                                                    resultCode = -11;
                                                    return;
                                                }
                                                // This block must run before setDomain further down,
                                                // because it compares the reply's domain with the
                                                // stored one. After saveUserMsg that is "velranex",
                                                // so a different domain clears the "eaxm_data_book"
                                                // table. Any exception here is only printed, and the
                                                // login goes on storing data.
                                                try {
                                                    if (!TextUtils.isEmpty(
                                                            user.domain)
                                                            && !user.domain.equals(AccentZSharedPreferences
                                                            .getDomain(ReigistSuccessfulAcitivity.this.context))) {
                                                        // 新用户登入删除本地卡片数据
                                                        ExamInfoManage
                                                                .get(AccentZApplication
                                                                        .getActivity())
                                                                .mDatabaseHelper
                                                                .deletTable("eaxm_data_book");
                                                    }
                                                    // 班级的对应关系----一级班级-->home-->
                                                    // 二级班级-->cls
                                                    CommonUtil.getCorrectModel(
                                                            user.classTrail
                                                                    + "",
                                                            ReigistSuccessfulAcitivity.this.context);
                                                } catch (Exception e1) {
                                                    // Failures in the table deletion or in
                                                    // getCorrectModel do not stop the login.
                                                    e1.printStackTrace();
                                                }
                                                // From here on, the preference values written by
                                                // saveUserMsg are overwritten with the server's
                                                // data; the real name becomes the stored student
                                                // name.
                                                AccentZSharedPreferences
                                                        .setStuName(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.realName);
                                                // The alias is stored both as user name and as
                                                // alias.
                                                AccentZSharedPreferences
                                                        .setUserName(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.alias);
                                                AccentZSharedPreferences
                                                        .setAlias(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.alias);
                                                // The server's userId, turned into a string,
                                                // replaces the student id taken from the intent.
                                                AccentZSharedPreferences.setStuId(ReigistSuccessfulAcitivity.this.context, "" + user.userId);
                                                AccentZSharedPreferences.setparentsTelephone(ReigistSuccessfulAcitivity.this.context, user.parentsTelephone);
                                                // The pen state is true only when penSwitch equals
                                                // 1.
                                                AccentZSharedPreferences.setPenState(ReigistSuccessfulAcitivity.this.context, (1 == user.penSwitch));
                                                // The domain is written here, after the
                                                // domain-change check above has used the old value.
                                                AccentZSharedPreferences.setDomain(ReigistSuccessfulAcitivity.this.context,
                                                        user.domain);

                                                // domainName serves as both the domain name and the
                                                // school name.
                                                AccentZSharedPreferences
                                                        .setDomainName(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.domainName);
                                                AccentZSharedPreferences
                                                        .setSchoolName(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.domainName);
                                                AccentZSharedPreferences
                                                        .setdomainType(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.domainType);
                                                AccentZSharedPreferences
                                                        .setpauseSwitch(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.pauseSwitch);

                                                // The school id is set to the domain here and again
                                                // further down, so both writes store the same value.
                                                AccentZSharedPreferences
                                                        .setSchoolId(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.domain);

                                                // schoolType is stored as text; a courseTaskSwitch
                                                // of "1" later overwrites it with "1".
                                                AccentZSharedPreferences
                                                        .setSchoolType(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                "" + user.schoolType);
                                                // Inverted flag: any value other than "1", null
                                                // included, stores true.
                                                AccentZSharedPreferences
                                                        .setIsChangeImg(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                !"1".equals(user.ischangeheadImg));
                                                AccentZSharedPreferences
                                                        .setClassId(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.cls);
                                                // Written under the same space-suffixed key that
                                                // saveUserMsg removes.
                                                AccentZSharedPreferences
                                                        .setStringValue(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                "user_className ",
                                                                user.className);
                                                // classTrail is stored as text, replacing the trial
                                                // state "2" written in saveUserMsg.
                                                AccentZSharedPreferences
                                                        .setClassTrialState(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.classTrail
                                                                        + "");
                                                AccentZSharedPreferences
                                                        .setiSneedParetent(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.isNeedParent);
                                                // The give-VIP switch is stored against the user's
                                                // id as a string.
                                                AccentZSharedPreferences
                                                        .setGiveVip(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                String.valueOf(user.userId),
                                                                user.giveVipSwitch);

                                                // isBinding is stored here; it is also part of the
                                                // key check above.
                                                AccentZSharedPreferences.setBingding(ReigistSuccessfulAcitivity.this.context,
                                                        user.isBinding);
                                                AccentZSharedPreferences
                                                        .setaiEngine(
                                                                ReigistSuccessfulAcitivity.this.context,
                                                                user.aiEngine);
                                                // payCenter is stored as text.
                                                AccentZSharedPreferences.setPayOfSchool(ReigistSuccessfulAcitivity.this.context, user.payCenter + "");
                                                // Replaces the empty token set in saveUserMsg with
                                                // the session token from the reply.
                                                AccentZSharedPreferences.setToken(ReigistSuccessfulAcitivity.this.context, user.token);
                                                // 海大学习空间入口开关
                                                AccentZSharedPreferences.setEntranceTag(ReigistSuccessfulAcitivity.this.context, "1".equals(user.learnSpaceSwitch));
                                                //提分冲刺三期入口开关
                                                AccentZSharedPreferences.setCourseTaskState(ReigistSuccessfulAcitivity.this.context, "1".equals(user.courseTaskSwitch));
                                                // This must come after the schoolType write above so
                                                // that "1" takes precedence.
                                                if ("1".equals(user.courseTaskSwitch))
                                                    AccentZSharedPreferences.setSchoolType(ReigistSuccessfulAcitivity.this.context, "1");
                                                //家长版，口语圈，排行榜开关
                                                if (TextUtils.isEmpty(user.hideSwitch) || user.hideSwitch.length() != 3)
                                                    user.hideSwitch = "111";
                                                // hideSwitch holds three flags: parents, rank and
                                                // square, in that order. A missing value or any
                                                // length other than 3 becomes "111", so all three
                                                // show. For example "101" shows parents and square
                                                // but hides rank.
                                                AccentZSharedPreferences.setIsParentsShow(ReigistSuccessfulAcitivity.this.context, user.hideSwitch.charAt(0) == '1');
                                                AccentZSharedPreferences.setIsRankShow(ReigistSuccessfulAcitivity.this.context, user.hideSwitch.charAt(1) == '1');
                                                AccentZSharedPreferences.setIsSquareShow(ReigistSuccessfulAcitivity.this.context, user.hideSwitch.charAt(2) == '1');
                                                //家长接收VIP通知和VIP付款返现 -study_service_switch
                                                AccentZSharedPreferences.setIsParentVipShow(ReigistSuccessfulAcitivity.this.context, "0".equals(user.parentVipSwitch));
                                                // Stores the domain as school id again, the same
                                                // value written earlier.
                                                AccentZSharedPreferences.setSchoolId(ReigistSuccessfulAcitivity.this.context, user.domain);
                                                // 老师评价显示开关
                                                AccentZSharedPreferences.setIsTeacherEvaluateShow(ReigistSuccessfulAcitivity.this.context, "1".equals(user.assistantSwitch));
                                                //user.isPasswordExpired 为1表示账号已经到期
                                                AccentZSharedPreferences.setIsPwdExpired(ReigistSuccessfulAcitivity.this.context, "1".equals(user.isPasswordExpired));
                                                // 配音-studyboard_switch
                                                AccentZSharedPreferences.setIsDubbingGShow(ReigistSuccessfulAcitivity.this.context, "0".equals(user.dubbingSwitch));
                                                // 老师版配音作业开关
                                                if (AccentZSharedPreferences
                                                        .getIsDubbingShow(ReigistSuccessfulAcitivity.this.context))
                                                    AccentZSharedPreferences
                                                            .setIsDubbingHomeworkGShow(
                                                                    ReigistSuccessfulAcitivity.this.context,
                                                                    false);
                                                else
                                                    AccentZSharedPreferences
                                                            .setIsDubbingHomeworkGShow(
                                                                    ReigistSuccessfulAcitivity.this.context,
                                                                    "1".equals(user.dubbingHomeworkSwitch));

                                                // 易加作品分享按钮是否显示
                                                AccentZSharedPreferences.setIsShare(ReigistSuccessfulAcitivity.this.context,
                                                        "0".equals(user.allShareSwitch));
                                                // An empty record8kSwitch leaves whatever value was
                                                // stored before unchanged.
                                                if (!TextUtils.isEmpty(user.record8kSwitch)) {
                                                    // The raw switch string is stored, not converted to
                                                    // a boolean.
                                                    AccentZSharedPreferences.setIsRecordWav(
                                                            ReigistSuccessfulAcitivity.this.context,
                                                            user.record8kSwitch);
                                                }
                                                // 单句听说微课PPS开关
                                                if (!TextUtils.isEmpty(user.ppsSwitchNew1))
                                                    AccentZSharedPreferences
                                                            .setIsPPSOpenNew(ReigistSuccessfulAcitivity.this.context, user.ppsSwitchNew1);

                                                //图画书可以显示图书(如果绘本不开放返回的值为0)
                                                AccentZSharedPreferences.setIsPicBookOpen(ReigistSuccessfulAcitivity.this.context,
                                                        !"0".equals(user.picBookSwitch));
                                                // 标准发音表达开启
                                                if (!TextUtils.isEmpty(user.miniDirectorSwitch))
                                                    AccentZSharedPreferences
                                                            .setisminidicteroropen(ReigistSuccessfulAcitivity.this.context,
                                                                    "0".equals(user.miniDirectorSwitch));
                                                // 聊天功能开启
                                                AccentZSharedPreferences
                                                        .setOpenChet(ReigistSuccessfulAcitivity.this.context, "" + user.imSwitch);
                                                // isvoicewav is stored as given.
                                                AccentZSharedPreferences.setiSvoiceWav(ReigistSuccessfulAcitivity.this.context, user.isvoicewav);
                                                // Switches without a typed setter are stored under
                                                // plain string keys.
                                                AccentZSharedPreferences.setStringValue(ReigistSuccessfulAcitivity.this.context, "commSwitch", user.commSwitch);//学习记录里面的排名开关
                                                AccentZSharedPreferences.setStringValue(ReigistSuccessfulAcitivity.this.context, "eduSwitch", user.eduSwitch);//合作中心

                                                // 开关模式
                                                AccentZSharedPreferences
                                                        .setCustomType(ReigistSuccessfulAcitivity.this.context, user.customType);
                                                // 心情墙
                                                AccentZSharedPreferences
                                                        .setMoodSwitch(ReigistSuccessfulAcitivity.this.context,
                                                                user.moodSwitch);

                                                // 智能词汇
                                                AccentZSharedPreferences
                                                        .setValueblue(ReigistSuccessfulAcitivity.this.context, user.vocabularySwitch);

                                                // 5.3
                                                AccentZSharedPreferences
                                                        .set53Switch(ReigistSuccessfulAcitivity.this.context, user.is53Switch);
                                                // All spaces are removed, so " 1 2 " is stored as
                                                // "12"; a missing value stores "0".
                                                if (!TextUtils.isEmpty(user.hideReadMode)) {
                                                    AccentZSharedPreferences.setHideMode(ReigistSuccessfulAcitivity.this.context, user.hideReadMode.replaceAll(" ", "").trim());
                                                } else
                                                    AccentZSharedPreferences.setHideMode(ReigistSuccessfulAcitivity.this.context, "0");
                                                // The resource upload switch is passed to
                                                // savefieldDistinction together with the context.
                                                AccentZSharedPreferences.savefieldDistinction(user.resourceUploadSwitch, ReigistSuccessfulAcitivity.this.context);
                                                // Stores either a fixed literal when customType is
                                                // "1" or the intent password through getLoginP.
                                                if ("1".equals(user.customType)) {
                                                    AccentZSharedPreferences.setUserPwd(ReigistSuccessfulAcitivity.this.context,
                                                            "456789");
                                                } else {
                                                    AccentZSharedPreferences.setUserPwd(ReigistSuccessfulAcitivity.this.context,
                                                            getLoginP());
                                                }

                                                //平板不支持平板安全策略,唯独要保存用户信息
                                                if (Commutil.isPad(ReigistSuccessfulAcitivity.this)) {
                                                    // On tablets the auth switch is forced to "0", so
                                                    // the -12 outcome below never happens there.
                                                    AccentZSharedPreferences
                                                            .setAuthSwich(ReigistSuccessfulAcitivity.this.context, "0");
                                                } else {
                                                    // On phones the server's authSwitch is stored as is.
                                                    AccentZSharedPreferences
                                                            .setAuthSwich(ReigistSuccessfulAcitivity.this.context, user.authSwitch);
                                                    //自动接收auth结果登录教学版用户，学校安全策略 设置为2
                                                    if ("2".equals(user.authSwitch)) {
                                                        // -12 is set after all data has been stored.
                                                        // onPostExecute has no case for it, so it falls to
                                                        // default and shows nothing unless graduateInfo is
                                                        // set.
                                                        resultCode = -12;// verifyInfo
                                                    }
                                                }
                                            } else if ((user.result == -1 || user.result == -2)
                                                    && user.graduate != null
                                                    && user.graduate.length > 0) {
                                                // 毕业生
                                                StringBuilder sBuilder = new StringBuilder();
                                                // Each graduate entry adds a user-name line and a
                                                // class line; two entries give four lines.
                                                for (LoginUser.GraduateUser graduateUser : user.graduate) {
                                                    sBuilder.append("用户名：" + graduateUser.alias + "\n");
                                                    sBuilder.append("班级："
                                                            + graduateUser.className + "\n");
                                                }
                                                // Setting this makes onPostExecute show the graduate
                                                // toast instead of the wrong-password message.
                                                graduateInfo = sBuilder.toString();
                                            }
                                        }
                                    }
                                }
                            }, 1);
                }
            } catch (Exception e) {
                // Any exception while building or sending the request, or thrown out of the
                // listener, ends as -5, the connection failure toast.
                resultCode = -5;// HTTPRequestTool Exception
                e.printStackTrace();
            }
            // The task has no result value; onPostExecute works only from the fields set above.
            return null;
        }
    }

}
