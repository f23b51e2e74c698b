/*
 * Drives the home screen: feature tiles, an auto-rotating banner, a homework blackboard, and a
 * side drawer with the profile and unread badges. It also handles IM messages, turning tagged chat
 * messages into local message rows. onCreate decides isLogin from preferences and launch extras
 * and builds the drawer; off the guest path it registers IM receivers and listeners, sweeps
 * offline unread messages and starts the profile and friend tasks. Each onResume recounts badges
 * from the message database and the IM SDK, reloads the blackboard and starts the banner timer
 * that onPause stops. Count fields, user and banner state are shared by background tasks, the
 * scroll executor and the main-thread handler.
 */
package com.raltadex.accentz2;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.raltadex.accentz2.adapter.AdAdapter;
import com.raltadex.accentz2.http.CommHttpClientUtil;
import com.raltadex.accentz2.http.MyHttpUtil;
import com.raltadex.accentz2.http.UrlConstants;
import com.raltadex.accentz2.kazeik.bean.AdBean;
import com.raltadex.accentz2.adapter.BlackInHomeAdapter;
import com.raltadex.accentz2.model.BlackBoradWork;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.PersonWordMess;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.task.CheckUpdateTask;
import com.raltadex.accentz2.task.GetPayedListTask;
import com.raltadex.accentz2.task.GetPersonWordMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.BitmapUtil;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.FriendsChatActivity;
import com.raltadex.im.MoodActivity;
import com.raltadex.im.MyChallengeActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.db.DbManage;
import com.raltadex.im.db.MsgDbHelper;
import com.raltadex.im.emchat.Constant;
import com.raltadex.im.emchat.activity.ChatActivity;
import com.raltadex.im.emchat.applib.controller.HXSDKHelper;
import com.raltadex.im.emchat.db.InviteMessgeDao;
import com.raltadex.im.emchat.db.UserDao;
import com.raltadex.im.emchat.domain.InviteMessage;
import com.raltadex.im.emchat.util.AsyncTask;
import com.raltadex.im.model.Msg;
import com.raltadex.im.model.MsgUpdate;
import com.raltadex.im.model.NetWorkInfoModer;
import com.raltadex.im.model.ResultResponse;
import com.raltadex.im.model.User;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.im.view.CircleImageView;
import com.raltadex.im.view.DragLayout;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.test.TestActivity;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.ui.DubbingActivity;
import com.raltadex.ycode.utils.JsonUtils;
import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.chat.CmdMessageBody;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMContactListener;
import com.easemob.chat.EMContactManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMNotifier;
import com.easemob.chat.TextMessageBody;
import com.easemob.util.EMLog;
import com.easemob.util.HanziToPinyin;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.readystatesoftware.viewbadger.BadgeView;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own click listener. onClick handles the views registered in
 * initSlidingLayout and findView, and onViewClicked falls back to it for ids it does not list, so
 * each id needs a case in only one of the two switches.
 */
public class HomeActivity extends AccentZBaseActivity implements View.OnClickListener {

    /**
     * Nothing in this class assigns the view fields from here down to friendsChatPoint_iv.
     * onCreate calls ButterKnife.inject before findView and setUserInfoView, which dereference
     * several of them (tlHomeIcons, rlHomePicBook, tvHomeTitle and others), so they must be bound
     * by then.
     */
    ScrollView slHome;
    RelativeLayout rlHomeTitle;
    ImageView ivHomeTitle;
    TextView tvHomeTitle;
    RelativeLayout homeCenter;
    View lineLeft;
    View lineRight;
    View lineAbove;
    View lineBelow;
    TextView homeFollowPracticeTrain;
    TextView homeHomePageTrain;
    TextView homeSquareTrain;
    TextView homeWordsTwominTrain;
    LinearLayout topTrainButton;
    ImageView ivHomeBannerNodata;
    ViewPager bannerHome;
    TextView tvHomeBannerNum;
    TextView tvHomeBannerCount;
    RelativeLayout rlHomeHomework;
    ImageView ivHomeGendu;
    RelativeLayout rlHomeGendu;
    ImageView ivHomeTest;
    RelativeLayout rlHomeTest;
    ImageView ivHomeWords2min;
    ImageView ivHomeWords2minPoint;
    RelativeLayout rlHomeWords2min;
    ImageView ivHomePps;
    TextView lableHomePps;
    RelativeLayout rlHomePps;
    ImageView ivHomeAi;
    RelativeLayout rlHomeAi;
    ImageView ivHomeDictionary;
    RelativeLayout rlHomeDictionary;
    ImageView ivHomeContentCenter;
    RelativeLayout rlHomeContentCenter;
    ImageView ivZhanwei;
    RelativeLayout rlZhanwei;
    TableLayout tlHomeIcons;
    LinearLayout llHomeWorkNotice;
    TextView tvHomeWorkNotice;
    TextView tvHomeVideoDubbingTitle;
    ListView lvHomeDubbing;
    RelativeLayout rlHomeVideoDubbing;
    LinearLayout llHomeVideoDubbingNodata;
    Button btnHomeDubbing;
    TextView tvHomeDirector;
    RelativeLayout rlHomeDirector;
    TextView tvHomeFsting;
    RelativeLayout rlHomeFsting;
    TextView tvHomeRenji;
    RelativeLayout rlHomeRenji;
    TextView tvHomeStarTitle;
    LinearLayout llHomeStarNodata;
    RelativeLayout rlHomeStar;
    Button btnHomeStar;
    LinearLayout llHomeStar;
    ImageView ivHomeStarHead1;
    TextView tvHomeStarName1;
    TextView tvHomeStarClass1;
    ImageView ivHomeStarHead2;
    TextView tvHomeStarName2;
    TextView tvHomeStarClass2;
    ImageView ivHomeStarHead3;
    TextView tvHomeStarName3;
    TextView tvHomeStarClass3;
    TextView tvHomeSpace;
    ImageView ivHomeSpaceHead;
    TextView lableHomeSpaceTime;
    TextView tvHomeSpaceTime;
    TextView tvHomeSpaceName;
    TextView tvHomeSpaceXianhua;
    TextView tvHomeSpaceJiangzhuang;
    TextView tvHomeSpaceXunzhang;
    TextView tvHomeSpaceShenying;
    LinearLayout llHomeSpace1;
    TextView tvHomeSpaceFensi;
    TextView tvHomeSpaceGuanzhu;
    TextView tvHomeSpaceFangke;
    TextView tvHomeSpaceTongxue;
    ImageView headVip;
    LinearLayout layoutSlidingMenuFragmentMood;
    LinearLayout layoutSlidingMenuFragmentMySpace;
    LinearLayout help_ll;
    ImageView ivMyEvaluate;
    LinearLayout layoutSlidingMenuFragmentMyEvaluate;
    LinearLayout layoutSlidingMenuFragmentStudyPlan;
    TextView tvMenuMyEvaluate;
    LinearLayout layoutSlidingMenuFragmentStudyReport;
    View lineSlidingMenuFragmentStudyReport;
    View lineSlidingMenuFragmentMyEvaluate;
    View lineSlidingMenuFragmentStudyPlan;
    LinearLayout linLayoutSlidingMenuFragmentParentsPraise;
    View lineSlidingMenuFragmentParentsPraise;
    LinearLayout layoutSlidingMenuFragmentFriendsChat;
    View lineSlidingMenuFragmentFriendsChat;
    ImageView parentsPraiseCount_iv;
    LinearLayout layoutSlidingMenuFragmentMyMessage;
    LinearLayout layoutSlidingMenuFragmentSchoolList;
    View lineSlidingMenuFragmentSchoolList;
    LinearLayout layoutSlidingMenuFragmentMyChallenge;
    View lineSlidingMenuFragmentMyChallenge;
    LinearLayout layoutSlidingMenuFragmentPaymentCenter;
    TextView tViewSlidingMenuFragmentPaymentCenter;
    LinearLayout layoutShareCenter;
    View lineShareCenter;
    LinearLayout layoutParentVip;
    LinearLayout layoutTeacherEvaluate;
    View lineTeacherEvaluate;
    View lineParentVip;
    RelativeLayout rlHomePicBook;
    RelativeLayout rlHomeComposition;
    RelativeLayout rlHomeComposition1;
    View llastLine;
    RelativeLayout rlKouyuStar2;
    RelativeLayout rlKouyuStar3;
    RelativeLayout rlHomeStarHead1;
    RelativeLayout rlHomeStarHead2;
    RelativeLayout rlHomeStarHead3;
    LinearLayout myInfoLinLayout;
    ImageView spacePoint_iv;
    ImageView challengePoint_iv;
    ImageView messagePoint_iv;
    ImageView parentPraisePoint_iv;
    ImageView friendsChatPoint_iv;
    private String enterkind;
    /**
     * Written by initMessage with the key of the last attribute matched during the offline sweep.
     * doMsgGetDeal declares a local of the same name, so live messages never change this field.
     */
    private String type; // 最近一条IM消息的类型
    /**
     * Held so that checkUpdate can cancel a check that is still running before it starts another,
     * and so that onPause can cancel it.
     */
    private CheckUpdateTask mCheckUpdateTask;

    private ImageView mTwoMinuIv;
    private DisplayMetrics metrics;
    private Display display;
    /**
     * Static registry of running background tasks, keyed by class simple name.
     * startTwoMinutuesAsync puts its task here and the task's result callback removes it, so an
     * entry exists only while that request is in flight. Because it is static, it outlives this
     * activity instance.
     */
    public static Map<String, Object> sAsyncMap = new HashMap();
    Dialog dialog;
    DragLayout dl;
    ImageView mHomeWork;
    /**
     * Created during field initialisation on the main thread, so messages posted from the avatar
     * thread and the scroll executor are handled on the UI thread. Code 0 carries a bitmap in obj
     * and code 6 is a bare banner-advance tick; other codes are ignored. onDestroy clears its
     * queue.
     */
    private Handler moveAdHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    mMyPhoto.setImageBitmap((Bitmap) msg.obj);
                    // Clearing bmpThread marks the load as finished. onResume and the drawer's
                    // onOpen start a new load only while it is null, so without this the avatar
                    // would be fetched at most once.
                    bmpThread = null;
                    break;
                case 6:
                    // ScrollTask has already advanced and wrapped currentItem on the executor
                    // thread. This line only applies it to the pager, which must happen on the UI
                    // thread.
                    adViewPager.setCurrentItem(currentItem);
                    break;
                default:
                    break;
            }
        }
    };
    private ScrollView scrollView;
    FrameLayout fl_imv_slidingMenuFragment_myPhoto; // 个人中心头像容器
    CircleImageView mMyPhoto; // 个人中心头像
    ImageView friendsChatCount_ImgView; // 好友聊天的消息数
    TextView mTxtMyName, mTxtMySchool, mTxtMyLevel, mTxtMyMood;
    ImageView imv_homeActivity_home; // 侧拉菜单按钮
    /**
     * Set true once an updateImg event reports a locally saved avatar. From then on, onResume and
     * onOpen skip the network avatar fetch, so the local picture is not replaced, and the photo
     * click passes the local file path instead of the cached one.
     */
    private boolean isUpdateImg;
    /**
     * Profile returned by MyDataTask and written on its background thread. The avatar threads read
     * its head URL, and it stays null, which blocks avatar loads, until a profile request has
     * succeeded.
     */
    private User user;
    /**
     * Copied from the profile only for non-VIP class states in initViewData. It is passed as the
     * sex extra when the photo is opened, so it is null for VIP states or before any profile has
     * arrived.
     */
    private String user_sex; //用户性别
    /**
     * Doubles as an in-flight flag: it is non-null from the moment an avatar load starts until
     * handler code 0 delivers the bitmap.
     */
    Thread bmpThread;
    public static final int RESULT_CODE = 101;
    public static final int code = 1;
    static String picture;
    /**
     * Badges drawn over the drawer's count images. initMessageCount shows each badge with its
     * count and hides the image underneath; when the count is zero it hides the badge and shows
     * the image again.
     */
    private BadgeView bViewNewMessage;//好友聊天消息条数
    private BadgeView bViewMyMessage; //我的消息条数
    private BadgeView bViewPk; //我的挑战条数

    /**
     * Created only in initIMMsg, so these stay null on the guest path and on offline starts.
     * doMsgGetDeal, initMessage and the contact listener use them, and each of those is reached
     * only after initIMMsg has run.
     */
    private NewMessageBroadcastReceiver msgReceiver;
    private InviteMessgeDao inviteMessgeDao;
    private UserDao userDao;
    /**
     * Attribute names looked up with getStringAttribute on incoming IM messages. The same strings
     * become the type column of stored Msg rows and the type carried by MsgUpdate events.
     */
    public static final String MSG_TYPE_SYSTEM = "system";
    public static final String MSG_TYPE_PK = "pk";
    public static final String MSG_TYPE_FRIEND_REQUEST = "friend_request";
    public static final String MSG_TYPE_HOMEWORK = "homework";
    public static final String MSG_TYPE_SPELL_MATCH = "WordTalentShow";
    /**
     * Used as both the type and the content of the row that startTwoMinutuesAsync inserts when the
     * word notebook is not empty.
     */
    public static final String MSG_CHOOSE_DANCISHULIANG = "msg_choose_dancishuliang";
    public static final String MSG_TYPE_CHECK = "check";
    public static final String MSG_TYPE_PK_ID = "pkId";

    /**
     * This user's conversation id, in the form domain_userId, rebuilt by initIMMsg and
     * getPersonCenterMsg. onContactInvited accepts an invitation only when the receiver id in its
     * reason equals this value.
     */
    public static String MSG_OWNER = "";
    public static String NEW_MESSAGE_REMIND = "new_message_remind";
    public static String MSG_SEND_GIFT = "send_gift"; //系统赠送虚拟物品
    public static final String HOME_VIEW_BROAD = "com.raltadex.accentz3.HomeViewPager";
    /**
     * Stays null until initIMMsg runs. The network-change handler treats null as a sign that IM
     * setup still has to be done, rather than only refetching the profile.
     */
    private MsgDbHelper dbHelper;

    /**
     * Kept so that getPayList can cancel an earlier run and onDestroy can cancel one that is still
     * running.
     */
    protected GetPayedListTask mGetPayedListTask;

    /**
     * The builders are kept in fields so that a repeated disconnect reuses them. Each dialog's OK
     * button sets its builder back to null.
     */
    private AlertDialog.Builder conflictBuilder;
    private AlertDialog.Builder accountRemovedBuilder;
    /**
     * Set only after the conflict dialog has been shown; the account-removed path leaves it
     * unchanged.
     */
    public boolean isConflict = false;
    private ResultResponse res;
    private boolean pause;
    @SuppressLint("NewApi")
    private Intent scoreMananer;

    /**
     * Back is always consumed. Instead of finishing, the activity asks for confirmation, and only
     * the dialog's positive button leaves through exitApp. Every other key goes to the base class.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = true;

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showInfoDialog();
        } else {
            ret = super.onKeyDown(keyCode, event);
        }

        return ret;
    }

    private void showInfoDialog() {
        new AlertDialog.Builder(this).setIcon(R.drawable.ic_launcher).setTitle("提示")
                .setMessage("确定退出Talkly?")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        exitApp();
                    }
                }).setNegativeButton("否", null).show();
    }

    /**
     * Tears down the session. It records the day of year, closes each activity group the
     * application tracks, starts the IM logout and finishes at once without waiting for the
     * logout. Both logout callbacks clear the saved FanTing playback position, so it is reset
     * whether the logout succeeds or fails; onProgress is ignored.
     */
    protected void exitApp() {

        // The value stored through setWeekOfYear is Calendar.DAY_OF_YEAR, which ranges from 1 to
        // 366.
        AccentZSharedPreferences.setWeekOfYear(this, Calendar.getInstance().get(Calendar.DAY_OF_YEAR));

        ((AccentZApplication) getApplicationContext()).closeActivityForFanTing();
        ((AccentZApplication) getApplicationContext()).closeActivityForListChanegePwd();
        ((AccentZApplication) getApplicationContext()).closeActivityForSetAndIM();
        ((AccentZApplication) getApplicationContext()).closeActivityForTryLogin();

        // These callbacks may arrive after finish(). They only write preferences, using this
        // activity as the context.
        AccentZApplication.getInstance().logout(new EMCallBack() {

            @Override
            public void onSuccess() {
                AccentZSharedPreferences.setFanTingPlayAudioPosition(HomeActivity.this, "");
            }

            @Override
            public void onProgress(int arg0, String arg1) {

            }

            @Override
            public void onError(int arg0, String arg1) {
                AccentZSharedPreferences.setFanTingPlayAudioPosition(HomeActivity.this, "");
            }
        });
        finish();

    }

    private void showQRcodeDialog() {

        dialog = new Dialog(this, R.style.dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_home);
        TextView tv_wait_tell = (TextView) dialog.findViewById(R.id.tv_wait_tell);
        tv_wait_tell.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AccentZSharedPreferences.setSingThishiTime(HomeActivity.this, AccentZSharedPreferences.getStuId(HomeActivity.this), "" + System.currentTimeMillis());

            }
        });
        try {
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Invite built by onContactAgreed and later handed to notifyNewIviteMessage by AddFriendTask;
     * each new agreement overwrites it.
     */
    InviteMessage addMsg;

    /**
     * Order matters here. Views must be inflated and injected before initSlidingLayout and
     * findView. isLogin must be set before findView, which hides the payment center from guests.
     * metrics must be filled before initSlidingMenu sizes the drawer, and findView must alias
     * adViewPager before initSlidingMenu excludes it from drawer drags. EventBus is registered
     * early and released in onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home1);
        ButterKnife.inject(this);
        // Connectivity is sampled once here. Later checks in this method use
        // Commutil.getNetWorkState, where 0 means no network.
        boolean isAvailable = goToNetWork();
        display = this.getWindow().getWindowManager().getDefaultDisplay();
        metrics = new DisplayMetrics();
        display.getMetrics(metrics);

        initSlidingLayout(); // 初始化侧滑
        EventBus.getDefault().register(this);
        // Logged in means two things: the launch extra "longin" differs from the guest marker
        // compared here, and a non-empty password is saved. A missing extra does not count as the
        // guest marker.
        isLogin = !"nmdl".equals(getIntent().getStringExtra("longin")) && !TextUtils.isEmpty(AccentZSharedPreferences.getUserPwd(this));

        ((AccentZApplication) getApplicationContext()).addTuichudengl(this);

        findView();
        setUserInfoView();
        checkUpdate(); //检测软件更新
        AccentZSharedPreferences.setFirstRun(this, false);

        String sName = AccentZSharedPreferences.getStuName(this);
        if (!isAvailable && TextUtils.isEmpty(sName)) { //没联网，并且没有学生名
            ToastUtils.show(this, "您还未登录，也没有联网，只能先试用一下.");
        }
        // The same extra is kept in fromActivity. When it is null, initIMMsg does nothing and
        // onDestroy skips unregistering receivers, so IM is set up only for launches that pass it.
        fromActivity = getIntent().getStringExtra("longin");
        enterkind = getIntent().getStringExtra("enterkind");
        if (null != fromActivity) {
            // Purchased items are fetched only for this launch source and only when a network is
            // available.
            if (fromActivity.equals("4login") && isAvailable) {
                getPayList();
            }

            if (fromActivity.equals("nmdl") && !TextUtils.isEmpty(sName) && isAvailable) {
                ToastUtils.show(this, "您还未登录，可以先试用一下.");
                Utils.Logs(getClass(), "stuname0090:" + sName);
            }
        }

        // isLogin already requires a non-empty saved password, so this branch runs exactly when
        // such a password exists. toggleSlidingMenu opens the drawer only when isLogin holds,
        // which implies this ran and dl is set.
        if (isLogin || (AccentZSharedPreferences.getUserPwd(getApplicationContext()) != null && !TextUtils.isEmpty(AccentZSharedPreferences.getUserPwd(getApplicationContext())))) {
            initSlidingMenu();
        }


        // Exceptions from IM setup are swallowed so that the home screen still opens. With no
        // network, the drawer is simply refilled from saved preferences.
        if (Commutil.getNetWorkState(HomeActivity.this) != 0) {
            try {
                initIMMsg();
            } catch (Exception e) {
            }

        } else {
            setUserInfoView();
        }
        // Starts the word-notebook check that chooses the two-minute tile's icon. initMessageCount
        // starts it again on every refresh.
        startTwoMinutuesAsync();

        ((AccentZApplication) getApplicationContext()).addActivityForListChanegePwd(this);

        // Asks whether a match is running; the answer feeds auditionGameCount and the homework
        // icon.
        hasMatch();

        // Downloads the banner list; the pager is filled in Show_Image's onPostExecute.
        getdata();

    }

    /**
     * Fills the drawer and the home header from saved preferences. An empty value leaves the
     * view's current text, so calling this again never blanks anything.
     */
    private void setUserInfoView() {

        String userName = AccentZSharedPreferences.getStuName(this);
        if (!TextUtils.isEmpty(userName)) {
            mTxtMyName.setText(userName);
            tvHomeSpaceName.setText(userName);
        }
        String domainName = AccentZSharedPreferences.getDomainName(this);
        if (!TextUtils.isEmpty(domainName)) {
            mTxtMySchool.setText(domainName);
            tvHomeTitle.setText(domainName);
        }
        // The key includes a trailing space. initViewData reads the same key, so whatever stores
        // it must match exactly.
        String userClassName = AccentZSharedPreferences.getStringValue(this, "user_className ", "");
        if (!TextUtils.isEmpty(userClassName)) {
            mTxtMyLevel.setText(userClassName);
        }

    }

    /**
     * Fetches the profile only when three things hold: the drawer name is still empty (no student
     * name was saved), the user is logged in, and a network is available.
     */
    @Override
    protected void onStart() {
        super.onStart();
        if (isLogin && null != mTxtMyName
                && TextUtils.isEmpty(mTxtMyName.getText())
                && Commutil.getNetWorkState(HomeActivity.this) != 0) {
            getPersonCenterMsg();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * Runs only when a launch source is present and is not the guest marker; the guest path just
     * hides the drawer button. It loads the saved credentials and rebuilds MSG_OWNER, then creates
     * the message stores. It registers the receivers at priority 3, so they get the ordered
     * broadcasts ahead of lower-priority receivers and can abort them. Finally it installs the
     * contact and connection listeners, sweeps offline unread messages when already logged in to
     * IM, and launches the profile and friend tasks.
     */
    private void initIMMsg() {
        if (null != fromActivity) {
            if (!fromActivity.equals("nmdl")) {

                domain = AccentZSharedPreferences.getDomain(this);
                alias = AccentZSharedPreferences.getAlias(this);
                userName = AccentZSharedPreferences.getUserName(this);
                password = AccentZSharedPreferences.getUserPwd(this);
                userId = AccentZSharedPreferences.getStuId(this);
                MSG_OWNER = domain + "_" + userId;
                dbHelper = new MsgDbHelper(this);
                inviteMessgeDao = new InviteMessgeDao(this);
                userDao = new UserDao(this);
                msgReceiver = new NewMessageBroadcastReceiver();

                // A NullPointerException here only skips the new-message receiver; setup continues
                // with the command receiver and the listeners.
                try {
                    Log.i("IM的Action", "action:" + EMChatManager.getInstance().getNewMessageBroadcastAction());
                    IntentFilter intentFilter = new IntentFilter(EMChatManager.getInstance().getNewMessageBroadcastAction());
                    intentFilter.setPriority(3);
                    this.registerReceiver(msgReceiver, intentFilter);
                } catch (NullPointerException e) {
                }

                String filter = EMChatManager.getInstance().getCmdMessageBroadcastAction();
                if (!TextUtils.isEmpty(filter)) {
                    // 透传消息
                    cmdMessageIntentFilter = new IntentFilter(filter);
                    cmdMessageIntentFilter.setPriority(3);
                    registerReceiver(cmdMessageReceiver, cmdMessageIntentFilter);
                }
                EMContactManager.getInstance().setContactListener(new MyContactListener());
                connectionListener = new MyConnectionListener();
                EMChatManager.getInstance().addConnectionListener(connectionListener);
                // Called only after every receiver and listener above is in place, so messages the
                // SDK delivers afterwards find them registered.
                EMChat.getInstance().setAppInited();
                if (HXSDKHelper.getInstance().isLogined()) {
                    initMessage();
                }
                if (Commutil.getNetWorkState(HomeActivity.this) != 0) {
                    // Both tasks take four positional parameters; the profile task gets the login
                    // name in second place and the friend task gets the alias.
                    new MyDataTask().execute(new String[]{domain, userName, password, userId});
                    new MyFriendTask().execute(new String[]{domain, alias, password, userId});
                }
            } else {
                imv_homeActivity_home.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Widens the drawer panel to 60% of the screen width plus 40 dp. On a screen 1080 pixels wide
     * at density 3, that is 648 + 120 = 768 pixels.
     */
    @SuppressLint("InlinedApi")
    private void initSlidingMenu() {

        dl = (DragLayout) findViewById(R.id.dl);
        scrollView = (ScrollView) findViewById(R.id.layout_containerSlidingMenu);
        int sw = (int) (metrics.widthPixels * 0.6);
        int w = (int) (40 * metrics.density);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(sw + w, RelativeLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(lp);
        // 避免侧滑与广告轮播的滑动冲突
        dl.addIgnoredView(adViewPager);
        // 侧滑监听
        dl.setDragListener(new DragLayout.DragListener() {

            @Override
            public void onOpen() {
                // 侧滑时候刷新头像
                if (!isUpdateImg && bmpThread == null && user != null) {
                    // Same guard as in onResume: no local avatar, no load running, and a profile
                    // with a head URL already fetched.
                    bmpThread = new Thread(new Runnable() {

                        @Override
                        public void run() {
                            Bitmap bmp = BitmapUtil.GetBitmap(user.getHeadUrl(), 100);
                            System.out.println("头像的url=====" + user.getHeadUrl());
                            moveAdHandler.obtainMessage(0, bmp).sendToTarget();
                        }
                    });
                    bmpThread.start();
                }

            }

            @Override
            public void onDrag(float percent) {
            }

            @Override
            public void onClose() {
                // Constant.total is the sum computed by initMessageCount. Closing the drawer turns
                // its button red when anything is unread.
                if (Constant.total > 0) {
                    imv_homeActivity_home.setBackgroundResource(R.drawable
                            .sliding_menu_home_red);
                } else {
                    imv_homeActivity_home.setBackgroundResource(R.drawable
                            .sliding_menu_home);
                }
            }
        });

    }

    /**
     * Only opens the drawer; there is no close path here, and guests get no response.
     */
    public void toggleSlidingMenu(View v) {
        if (isLogin) {
            dl.open();
        }
    }

    /**
     * Runs when IM is already logged in at startup. It sweeps the conversations that have unread
     * messages and stores tagged messages the same way doMsgGetDeal does. Each attribute is
     * checked independently, so one message carrying two attributes yields two rows with the same
     * id. A conversation is removed from contacts, invite messages and the SDK only if a non-PK
     * row was stored for it; PK messages alone keep it.
     */
    private void initMessage() {
        List<String> list = EMChatManager.getInstance().getConversationsUnread();
        // This first loop only logs; the second loop does the work.
        for (String st : list) {
            Utils.Loge(getClass(), "IM离线消息 = " + st);
        }

        for (String name : list) {

            EMConversation conversation = EMChatManager.getInstance().getConversation(name);
            int unreadCount = conversation.getUnreadMsgCount();
            List<EMMessage> messageList = conversation.getAllMessages();
            boolean needDeleted = false;
            LogUtils.v("消息长度" + "messages.size():" + messageList.size() + "   unreadCount：" + unreadCount);
            // Walks only the unread tail, newest first. With 5 loaded messages and 3 unread, i
            // runs 4, 3, 2. With 2 loaded and 3 unread, i reaches -1, which the check below skips.
            for (int i = messageList.size() - 1; i >= messageList.size() - unreadCount; i--) {

                if (i < 0) {
                    continue;
                }
                EMMessage eMessage = messageList.get(i);
                String msg_id = eMessage.getMsgId();
                String username = eMessage.getFrom();
                // The message is fetched again by id from the SDK. Only text bodies are examined,
                // so other bodies store nothing and leave needDeleted unchanged.
                EMMessage message = EMChatManager.getInstance().getMessage(msg_id);
                if (message.getBody() instanceof TextMessageBody) {
                    TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
                    String msgContent = textMessageBody.getMessage(); //取出消息内容
                    long msgTime = message.getMsgTime(); // 信息时间
                    String checkValue = message.getStringAttribute(MSG_TYPE_CHECK, null); // 审核消息内容

                    // The domain is the text before the first underscore of the sender: "d1_42"
                    // gives "d1", and a name without an underscore is used whole.
                    String msgDomain = username.split("_")[0];
                    // 1) 审核消息,存入DB
                    if (!TextUtils.isEmpty(checkValue)) {
                        type = MSG_TYPE_CHECK;
                        Msg msg = new Msg(msg_id, MSG_TYPE_CHECK, checkValue, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    // 单词拼写比赛
                    String spell_match = message.getStringAttribute(MSG_TYPE_SPELL_MATCH, null);
                    if (!TextUtils.isEmpty(spell_match)) {
                        type = MSG_TYPE_SPELL_MATCH;
                        Msg msg = new Msg(msg_id, MSG_TYPE_SPELL_MATCH, spell_match, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    // 导演课作业消息
                    String dirctorhomework = message.getStringAttribute("msg_haveDirectorHomework", null); // 收到导演课作业消息
                    if (!TextUtils.isEmpty(dirctorhomework)) {
                        type = "msg_haveDirectorHomework";
                        Msg msg = new Msg(msg_id, "msg_haveDirectorHomework", dirctorhomework, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    //ai对话作业
                    if (!TextUtils.isEmpty(message.getStringAttribute("msg_haveAIHomework", null))) {
                        type = "msg_haveAIHomework";
                        Msg msg = new Msg(msg_id, "msg_haveAIHomework", message.getStringAttribute("msg_haveAIHomework", null), "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    // 2) 系统消息,存入DB
                    String system = message.getStringAttribute(MSG_TYPE_SYSTEM, null);
                    if (!TextUtils.isEmpty(system)) {
                        type = MSG_TYPE_SYSTEM;
                        Msg msg = new Msg(msg_id, MSG_TYPE_SYSTEM, system, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;

                    }

                    String pk = message.getStringAttribute(MSG_TYPE_PK, null);
                    String pkId = message.getStringAttribute(MSG_TYPE_PK_ID, null);

                    // 3) PK消息,存入DB
                    if (!TextUtils.isEmpty(pk)) {
                        type = MSG_TYPE_PK;
                        // PK rows are keyed by pkId. An existing row is replaced only when its
                        // stored time is older than this message, so a late offline copy cannot
                        // overwrite a newer state; otherwise a new row is inserted. This branch
                        // does not mark the conversation for deletion.
                        boolean has = DbManage.getInstance(HomeActivity.this).isHasPkByPkId(pkId);
                        Msg msg = new Msg(msg_id, MSG_TYPE_PK, pk, pkId, username, msgContent, msgDomain, msgTime, "0");
                        if (has) {
                            if (DbManage.getInstance(HomeActivity.this).getChallengeMsgTimeByPkId(pkId) < msgTime) {
                                DbManage.getInstance(HomeActivity.this).updateChallengeByPkId(msg);
                            }
                        } else {
                            dbHelper.insertMsg(msg);
                        }

                    }
                    // 教材同步听说作业
                    String homeWork = message.getStringAttribute(MSG_TYPE_HOMEWORK, null); // 收到作业界面消息提示
                    String W2mWordHomeWork = message.getStringAttribute("W2mWordHomeWork", null); // 单词作业
                    String ListenExamHomeWork_listen = message.getStringAttribute("ListenExamHomeWork_listen", null);
                    String ListenExamHomeWork_speak = message.getStringAttribute("ListenExamHomeWork_speak", null);
                    String ListenExamHomeWork_fanshiting = message.getStringAttribute("ListenExamHomeWork_fanshiting", null);
                    // 4) 教材同步作业,存入DB
                    if (!TextUtils.isEmpty(homeWork) || !TextUtils.isEmpty(W2mWordHomeWork) || !TextUtils.isEmpty(ListenExamHomeWork_listen) || !TextUtils.isEmpty(ListenExamHomeWork_speak) || !TextUtils.isEmpty(ListenExamHomeWork_fanshiting)) {
                        // Any of the five textbook and listening-exam keys produces a single row
                        // of type homework; its content is taken from the homework key alone.
                        type = MSG_TYPE_HOMEWORK;
                        Msg msg = new Msg(msg_id, MSG_TYPE_HOMEWORK, homeWork, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;

                    }
                    //视频听说作业
                    String VideoHomework = message.getStringAttribute("VideoHomework", null); // 收到视频听说作业
                    if (!TextUtils.isEmpty(VideoHomework)) {
                        type = "VideoHomework";
                        Msg msg = new Msg(msg_id, "VideoHomework", VideoHomework, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    // 配音秀作业
                    String DubHomeWork = message.getStringAttribute("DubHomeWork", null);
                    if (!TextUtils.isEmpty(DubHomeWork)) {
                        type = "DubHomeWork";
                        Msg msg = new Msg(msg_id, "DubHomeWork", DubHomeWork, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;

                    }
                    //小导演

                    String littelCourse = message.getStringAttribute("msg_ListenExamHomeWork_video", null);
                    if (!TextUtils.isEmpty(littelCourse)) {
                        type = "msg_ListenExamHomeWork_video";
                        Msg msg = new Msg(msg_id, "msg_ListenExamHomeWork_video", littelCourse, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }

                    // 配音秀比赛
                    String dubMatch = message.getStringAttribute("dubbingMatch", null);
                    if (!TextUtils.isEmpty(dubMatch)) {
                        type = "dubbingMatch";
                        Msg msg = new Msg(msg_id, "dubbingMatch", dubMatch, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }
                    String OnlineExam = message.getStringAttribute("OnlineExam", null);
                    if (!TextUtils.isEmpty(OnlineExam)) {
                        type = "OnlineExam";
                        Msg msg = new Msg(msg_id, "OnlineExam", OnlineExam, "", username, msgContent, msgDomain, msgTime, "0");
                        dbHelper.insertMsg(msg);
                        needDeleted = true;
                    }


                }
            }
            // Deletion happens once per conversation, after all of its unread messages have been
            // examined.
            if (needDeleted) {
                userDao.deleteContact(conversation.getUserName());
                inviteMessgeDao.deleteMessage(conversation.getUserName());
                EMChatManager.getInstance().deleteConversation(conversation.getUserName());
            }
        }

    }

    /**
     * 侧滑主逻辑
     */
    private void initSlidingLayout() {
        // Binds the drawer header views and rows, and creates one badge per counter image. It must
        // run before setUserInfoView and initMessageCount, which write into these views.
        mMyPhoto = (CircleImageView) findViewById(R.id.imv_slidingMenuFragment_myPhoto);
        mTxtMyName = (TextView) findViewById(R.id.txt_slidingMenuFragment_myName);
        mTxtMySchool = (TextView) findViewById(R.id.txt_slidingMenuFragment_mySchool);
        mTxtMyLevel = (TextView) findViewById(R.id.txt_slidingMenuFragment_myLevel);
        mTxtMyMood = (TextView) findViewById(R.id.txt_slidingMenuFramgnet_myMood);
        fl_imv_slidingMenuFragment_myPhoto = (FrameLayout) findViewById(R.id.fl_imv_slidingMenuFragment_myPhoto);
        findViewById(R.id.layout_slidingMenuFragment_mySpace).setOnClickListener(this); // 我的空间
        findViewById(R.id.layout_slidingMenuFragment_friendsChat).setOnClickListener(this); // 好友聊天
        findViewById(R.id.layout_slidingMenuFragment_myMessage).setOnClickListener(this); // 我的消息
        findViewById(R.id.layout_slidingMenuFragment_schoolList).setOnClickListener(this); // 学校排行
        findViewById(R.id.layout_slidingMenuFragment_myChallenge).setOnClickListener(this); // 我的挑战
        findViewById(R.id.layout_slidingMenuFragment_paymentCenter).setOnClickListener(this); // 支付中心
        findViewById(R.id.layout_ShareCenter).setOnClickListener(this);
        findViewById(R.id.layout_slidingMenuFragment_mood).setOnClickListener(this); // 设置我的心情吐槽

        Log.e("WXT", "类名===HomeActivity===方法名===initSlidingLayout: " + AccentZSharedPreferences.getOpenChet(this));
        // When the chat switch preference equals "1", the friend chat row is hidden, but
        // initMessageCount still updates its badge.
        if (AccentZSharedPreferences.getOpenChet(this).equals("1")) { //如果为1
            findViewById(R.id.layout_slidingMenuFragment_friendsChat).setVisibility(View.GONE);//不显示
        }
        friendsChatCount_ImgView = (ImageView) findViewById(R.id.imv_slidingMenuFragment_friendsChatCount);
        mMyChallengeCount = (ImageView) findViewById(R.id.imv_slidingMenuFragment_myChallengeCount);
        mMyMessageCount = (ImageView) findViewById(R.id.imv_slidingMenuFragment_myMessageCount);
        iv_my_space = (ImageView) findViewById(R.id.iv_my_space);
        bViewNewMessage = new BadgeView(this, friendsChatCount_ImgView);
        bViewNewMessage.setBadgePosition(5);
        bViewMyMessage = new BadgeView(this, mMyMessageCount);
        bViewMyMessage.setBadgePosition(5);
        iv_my_space_badgeView = new BadgeView(this, iv_my_space);
        iv_my_space_badgeView.setBadgePosition(5);
        bViewPk = new BadgeView(this, mMyChallengeCount);
        bViewPk.setBadgePosition(5);

        mTxtMyName.setCompoundDrawables(null, null, null, null);
    }

    /**
     * Applies a fetched profile to the drawer; null leaves the drawer untouched. The name shown is
     * the saved alias, not a profile field. Class trial state "1" or "5" shows the VIP frame and
     * crown with a borderless photo. Every other state draws a border of width 4: the boy colour
     * for sex "1" or a missing sex, the girl colour otherwise. The mood line always carries the
     * moodTucao prefix, which the mood click strips by length.
     */
    private void initViewData(final User user) {
        if (user != null) {
            mTxtMyName.setText(alias);
            mTxtMySchool.setText(user.getDomainName());
            String userClassName = AccentZSharedPreferences.getStringValue(this, "user_className ", "");
            if (!TextUtils.isEmpty(userClassName)) {
                mTxtMyLevel.setText(userClassName);
            }


            String classTrialState = AccentZSharedPreferences.getClassTrialState(this);
            if (classTrialState.equals("1") || classTrialState.equals("5")) {
                findViewById(R.id.head_vip).setVisibility(View.VISIBLE);
                mMyPhoto.setBorderWidth(0);
                Drawable imperial_crown = getResources().getDrawable(R.drawable.myself_imperial_crown);
                imperial_crown.setBounds(0, 0, imperial_crown.getMinimumWidth(), imperial_crown.getMinimumHeight());
                mTxtMyName.setCompoundDrawables(null, null, imperial_crown, null);
            } else {
                user_sex = user.getSex();
                Log.i("个人信息中心:", user.toString());
                mTxtMyName.setCompoundDrawables(null, null, null, null);
                findViewById(R.id.head_vip).setVisibility(View.GONE);
                mMyPhoto.setBorderWidth(4);
                if (user.getSex() == null) {

                    mMyPhoto.setBorderColor(getResources().getColor(R.color.boy_border_color));
                } else {

                    if (TextUtils.equals(user.getSex(), "1")) {
                        mMyPhoto.setBorderColor(getResources().getColor(R.color.boy_border_color));
                    } else {
                        mMyPhoto.setBorderColor(getResources().getColor(R.color.girl_border_color));
                    }
                }
            }


            if (TextUtils.isEmpty(user.getMood())) {
                mTxtMyMood.setText(moodTucao + "请编辑你的吐槽");
            } else {
                mTxtMyMood.setText(moodTucao + user.getMood());
            }
        }

    }

    /**
     * Shows a progress dialog that the task's finish listener closes, cancelling any earlier run
     * first. The task receives the school id, login name and password, in that order.
     */
    protected void getPayList() {
        ShowDialogUtil.showProress(HomeActivity.this, "数据初始化中....");
        if (mGetPayedListTask != null) {
            mGetPayedListTask.cancel(true);
        }
        mGetPayedListTask = new GetPayedListTask(this, new OnTaskFinishListener() {
            @Override
            public void onTaskFinish() {
                ShowDialogUtil.closeProgress();
                System.out.println("homeActivity281行：closeProgress对话框关闭");
            }
        });
        mGetPayedListTask.execute(new String[]{AccentZSharedPreferences.getSchoolId(this), AccentZSharedPreferences.getUserName(this), AccentZSharedPreferences.getUserPwd(this)});
    }

    /**
     * Returns true only when an active network exists and reports itself available; with no active
     * network the result is false.
     */
    private boolean goToNetWork() {
        boolean isAvailable = false;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();
        if (ni != null && ni.isAvailable()) {
            isAvailable = true;
        }
        return isAvailable;

    }


    /**
     * Per-category counts, refreshed by initMessageCount from the message database and read by
     * setNewMessage1 and the badge logic. auditionGameCount instead comes from preferences or from
     * hasMatch.
     */
    private int friendsChatCount = 0;
    private int mPkCount = 0;
    private int W2wWorkCount = 0; // 词句识写
    private int TuwenWorkCount = 0; // 图文听说
    private int DubHomeWorkCount = 0; // 配音秀作业
    private int DubMatchCount = 0; // 配音秀比赛
    private int mockCount = 0; // 口语模考作业
    private int mHWCount = 0;// 同步听说作业
    private int mSpellMatchCount = 0;// 拼写听力比赛
    private int mWrongWrodCount = 0;// 错词数
    private int auditionGameCount = 0;//示范听力比赛
    private int mLittleCourseCount = 0;//小导演作业
    private int DirectorCourseCount = 0 ;//导演课作业
    private int AIHwCount=0; //AI对话作业
    private String fromActivity;
    private int LeavMsg = 0;

    /**
     * Refreshes everything that can change while the screen is away. Badges update only with a
     * saved password and a network; the blackboard reloads and hides itself for guests; a missing
     * avatar is loaded; and the banner timer starts. startAd creates a new executor on each resume
     * and onPause shuts the previous one down, so the two calls must stay paired.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart( getClass().getSimpleName() );
        MobclickAgent.onResume(this);
        if (AccentZSharedPreferences.getUserPwd(getApplicationContext()) != null && Commutil.getNetWorkState(getApplicationContext()) != 0) {
            initMessageCount();
        }
        getBlakboardInfo();
        if (!isUpdateImg && bmpThread == null && user != null) {
            bmpThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    Bitmap bmp = BitmapUtil.GetBitmap(user.getHeadUrl(), 100);
                    moveAdHandler.obtainMessage(0, bmp).sendToTarget();
                }
            });
            bmpThread.start();
        }

        startAd();

    }

    private int mSMCount = 0;
    private int mCheckCount = 0;
    private int newMessageCount = 0;
    /**
     * Recomputes every count and redraws the badges. The friend chat count is the SDK unread total
     * plus stored friend requests minus system messages: 5 unread, 2 requests and 3 system
     * messages show 4. A visible badge hides its anchor image with INVISIBLE, which keeps the
     * drawer layout unchanged. It writes views, so it must run on the main thread.
     */
    private void initMessageCount() {
        //系统消息数目
        mSMCount = DbManage.getInstance(HomeActivity.this).getSystemMessageCount();
        mHWCount = DbManage.getInstance(HomeActivity.this).getHomeworkCount();
        mSpellMatchCount = DbManage.getInstance(HomeActivity.this).getSpellMatchCount();
        mWrongWrodCount = DbManage.getInstance(HomeActivity.this).getWordWrongCount();

        
        // Each refresh also restarts the word-notebook request that sets the two-minute icon.
        startTwoMinutuesAsync();
        // 消息总数
        newMessageCount = getUnreadMsgCountTotal();
        mPkCount = DbManage.getInstance(HomeActivity.this).getNewPkCount();
        // 图文关卡作业
        TuwenWorkCount = DbManage.getInstance(this).getTuwenHomeWork();
        mockCount = DbManage.getInstance(this).getMockHomeWork();
        DubHomeWorkCount = DbManage.getInstance(this).getDubHomeWork();
        DubMatchCount = DbManage.getInstance(this).getDubbingMatchMsg();
        LeavMsg = DbManage.getInstance(this).getLeavesMsg();
        W2wWorkCount = DbManage.getInstance(this).getHomeworkCount();
        mLittleCourseCount = DbManage.getInstance(this).getLittleCourseHomeWork();
        DirectorCourseCount = DbManage.getInstance(this).getDirectorHomework();
        AIHwCount = DbManage.getInstance(this).getSomeTypeHwork("msg_haveAIHomework");
        // The match flag is read from preferences, where hasMatch stores it, so it survives
        // restarts until the next successful query.
        auditionGameCount = AccentZSharedPreferences.getIntValue(getApplicationContext(), "auditionGameCount");
        friendsChatCount = getUnreadFriendsChatMsgCount() - mSMCount;
        setNewMessage1();
        if (LeavMsg > 0) {
            iv_my_space.setVisibility(View.INVISIBLE);
            iv_my_space_badgeView.setText("" + LeavMsg);
            iv_my_space_badgeView.show();
        } else {
            iv_my_space.setVisibility(View.VISIBLE);
            iv_my_space_badgeView.hide();
        }
        if (friendsChatCount > 0) {
            friendsChatCount_ImgView.setVisibility(View.INVISIBLE);
            bViewNewMessage.setText("" + friendsChatCount);
            bViewNewMessage.show();
        } else {
            friendsChatCount_ImgView.setVisibility(View.VISIBLE);
            bViewNewMessage.hide();
        }
        if (mPkCount > 0) {
            bViewPk.setText("" + mPkCount);
            mMyChallengeCount.setVisibility(View.INVISIBLE);
            bViewPk.show();
        } else {
            mTwoMinuIv.setImageResource(R.drawable.home_twomin);
            mMyChallengeCount.setVisibility(View.VISIBLE);
            bViewPk.hide();
        }
        // The two-minute tile is highlighted while challenges or wrong words are pending. The
        // word-notebook callback may change it again when it returns.
        if (mPkCount > 0 || mWrongWrodCount > 0) {
            mTwoMinuIv.setImageResource(R.drawable.home_twomin_choose);
        } else {
            mTwoMinuIv.setImageResource(R.drawable.home_twomin);
        }
        if (mSMCount > 0) {
            bViewMyMessage.setText("" + mSMCount);
            mMyMessageCount.setVisibility(View.INVISIBLE);
            bViewMyMessage.show();
        } else {
            mMyMessageCount.setVisibility(View.VISIBLE);
            bViewMyMessage.hide();
        }


        // Stored in the shared Constant.total so that the drawer's onClose can recolour the button
        // later; homework counts are not part of this total.
        Constant.total = friendsChatCount + mPkCount + LeavMsg + mSMCount;
        if (Constant.total > 0) {
            imv_homeActivity_home.setBackgroundResource(R.drawable.sliding_menu_home_red);
        } else {
            imv_homeActivity_home.setBackgroundResource(R.drawable.sliding_menu_home);
        }

    }

    /**
     * Highlights the homework tile when any of the eleven homework and match counts is positive,
     * and resets it otherwise. getBlakboardInfo can also highlight the tile, but only this method
     * clears it.
     */
    private void setNewMessage1() {
        if (W2wWorkCount > 0 || TuwenWorkCount > 0 || DubHomeWorkCount > 0 || DubMatchCount > 0 || mockCount > 0 || mHWCount > 0 || auditionGameCount > 0 || mSpellMatchCount > 0 || mLittleCourseCount > 0 || DirectorCourseCount > 0 || AIHwCount > 0) {

            mHomeWork.setImageResource(R.drawable.shop_ol_choose);
        } else {

            mHomeWork.setImageResource(R.drawable.shop_ol);
        }

    }

    /**
     * Total unread messages across all SDK conversations; no local rows are added.
     */
    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = 0;
        unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        return unreadMsgCountTotal;
    }

    /**
     * Adds the stored friend request rows to the SDK unread total; initMessageCount then subtracts
     * system messages.
     */
    public int getUnreadFriendsChatMsgCount() {
        int unreadMsgCountTotal = EMChatManager.getInstance().getUnreadMsgsCount();
        int mRequestCount = DbManage.getInstance(this).getFriendRequestCount();
        unreadMsgCountTotal = unreadMsgCountTotal + mRequestCount;
        return unreadMsgCountTotal;
    }

    // 获取消息事件
    public void onEventMainThread(MsgUpdate msgUpdate) {
        // EventBus calls methods named onEventMainThread on the main thread, so views can be
        // written directly. Only two shapes are handled: the literal type "meiyoutucao" resets the
        // placeholder mood, and the user id "tucao" carries the new mood text in its type field.
        // Every other update is ignored, including those this activity posts itself.
        if (null == msgUpdate) {
            return;
        }
        if ("meiyoutucao".equals(msgUpdate.getType())) {
            mTxtMyMood.setText(moodTucao + "请编辑你的吐槽");
            return;
        }
        if ("tucao".equals(msgUpdate.getUserId())) {
            mTxtMyMood.setText(moodTucao + msgUpdate.getType());
            return;
        }
    }

    /**
     * Type "1" resets the two-minute icon. "updateImg" loads the avatar saved under external
     * storage at velranex/<student id>/myimg.png and sets isUpdateImg, which stops network avatar
     * loads for the rest of this activity's life.
     */
    public void onEventMainThread(EventBusMode eventBusMode) {
        if (eventBusMode.getType().equals("1")) {
            mTwoMinuIv.setImageResource(R.drawable.home_twomin);
        } else if (eventBusMode.getType().equals("updateImg")) {
            System.out.println("收到消息了。。。。。。updateImg");
            mMyPhoto.setImageBitmap(BitmapFactory.decodeFile(Environment.getExternalStorageDirectory() + "/velranex/" + AccentZSharedPreferences.getStuId(HomeActivity.this) + "/myimg.png"));
            isUpdateImg = true;
        }

    }

    /**
     * Acts only on a connectivity event that finds a network. If IM setup never ran (dbHelper is
     * still null), it completes that setup; otherwise it only fetches the profile and friend list
     * again.
     */
    public void onEventMainThread(NetWorkInfoModer netInfo) {
        // 有网就重新拉取个人数据
        if (Commutil.getNetWorkState(HomeActivity.this) != 0) {
            if (null == dbHelper) {
                try {
                    initIMMsg();
                } catch (Exception e) {
                }
            } else {
                getPersonCenterMsg();
            }
        }
    }

    /**
     * Credentials are reread from preferences each time, so a changed login is picked up;
     * MSG_OWNER is rebuilt from the same values.
     */
    private void getPersonCenterMsg() {
        domain = AccentZSharedPreferences.getDomain(this);
        alias = AccentZSharedPreferences.getAlias(this);
        userName = AccentZSharedPreferences.getUserName(this);
        password = AccentZSharedPreferences.getUserPwd(this);
        userId = AccentZSharedPreferences.getStuId(this);
        MSG_OWNER = domain + "_" + userId;
        new MyDataTask().execute(new String[]{domain, userName, password, userId});
        new MyFriendTask().execute(new String[]{domain, alias, password, userId});
    }

    /**
     * 处理从IM取消息的流程
     */
    public void doMsgGetDeal(Intent intent) {
        // Handles one live message broadcast; it is the real-time counterpart of initMessage. For
        // group chats, rows are keyed by the group id instead of the sender. Each tagged attribute
        // stores a row and immediately deletes the contact, invite messages and conversation under
        // that name. Unlike the sweep, it also stores LeaveMsg rows and always overwrites an
        // existing PK row with status "1". It ends by recounting badges and posting MsgUpdate plus
        // the string "messageChange".
        String msg_id = intent.getStringExtra("msgid");
        String username = intent.getStringExtra("from");
        // If anything here throws, the receiver's catch swallows it and nothing below runs,
        // including the recount.
        EMMessage message = EMChatManager.getInstance().getMessage(msg_id);
        if (message.getChatType() == EMMessage.ChatType.GroupChat) {
            username = message.getTo();
        }
        String type = "";
        if (message.getBody() instanceof TextMessageBody) {
            TextMessageBody textMessageBody = (TextMessageBody) message.getBody();
            String msgContent = textMessageBody.getMessage(); //取出消息内容
            long msgTime = message.getMsgTime(); // 信息时间
            String checkValue = message.getStringAttribute(MSG_TYPE_CHECK, null); // 审核消息内容

            String msgDomain = username.split("_")[0];
            // 1) 审核消息,存入DB
            if (!TextUtils.isEmpty(checkValue)) {
                type = MSG_TYPE_CHECK;
                Msg msg = new Msg(msg_id, MSG_TYPE_CHECK, checkValue, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            // 2) 系统消息,存入DB
            String system = message.getStringAttribute(MSG_TYPE_SYSTEM, null);
            if (!TextUtils.isEmpty(system)) { // 收到系统消息
                type = MSG_TYPE_SYSTEM;
                Msg msg = new Msg(msg_id, MSG_TYPE_SYSTEM, system, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);

            }
            // 3) 单词拼写比赛
            String spell_match = message.getStringAttribute(MSG_TYPE_SPELL_MATCH, null);
            if (!TextUtils.isEmpty(spell_match)) {
                type = MSG_TYPE_SPELL_MATCH;
                Msg msg = new Msg(msg_id, MSG_TYPE_SPELL_MATCH, spell_match, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            // 4) PK消息,存入DB
            String pk = message.getStringAttribute(MSG_TYPE_PK, null); // 收到PK消息
            String pkId = message.getStringAttribute(MSG_TYPE_PK_ID, null);
            if (!TextUtils.isEmpty(pk)) {
                type = MSG_TYPE_PK;
                // PK rows stay one per pkId: a repeat for a known challenge replaces the stored
                // row instead of adding one.
                if (DbManage.getInstance(this).isHasPkByPkId(pkId)) {
                    // 已存在则更新
                    Msg msg = new Msg(msg_id, MSG_TYPE_PK, pk, pkId, username, msgContent, msgDomain, msgTime, "1");
                    DbManage.getInstance(this).updateChallengeByPkId(msg);
                } else {
                    Msg msg = new Msg(msg_id, MSG_TYPE_PK, pk, pkId, username, msgContent, msgDomain, msgTime, "0");
                    dbHelper.insertMsg(msg);
                }

            }
            // 5) 教材同步听说作业
            String homeWork = message.getStringAttribute(MSG_TYPE_HOMEWORK, null); // 收到作业界面消息提示
            String W2mWordHomeWork = message.getStringAttribute("W2mWordHomeWork", null); // 单词作业
            String ListenExamHomeWork_listen = message.getStringAttribute("ListenExamHomeWork_listen", null);
            String ListenExamHomeWork_speak = message.getStringAttribute("ListenExamHomeWork_speak", null);
            String ListenExamHomeWork_fanshiting = message.getStringAttribute("ListenExamHomeWork_fanshiting", null);
            if (!TextUtils.isEmpty(homeWork) || !TextUtils.isEmpty(W2mWordHomeWork) || !TextUtils.isEmpty(ListenExamHomeWork_listen) || !TextUtils.isEmpty(ListenExamHomeWork_speak) || !TextUtils.isEmpty(ListenExamHomeWork_fanshiting)) {
                type = MSG_TYPE_HOMEWORK;
                Msg msg = new Msg(msg_id, MSG_TYPE_HOMEWORK, homeWork, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            //视频听说作业
            String VideoHomework = message.getStringAttribute("VideoHomework", null); // 收到视频听说作业
            if (!TextUtils.isEmpty(VideoHomework)) {
                type = "VideoHomework";
                Msg msg = new Msg(msg_id, "VideoHomework", VideoHomework, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            String dirctorhomework = message.getStringAttribute("msg_haveDirectorHomework", null); // 收到导演课作业消息
            if (!TextUtils.isEmpty(dirctorhomework)) {
                type = "msg_haveDirectorHomework";
                Msg msg = new Msg(msg_id, "msg_haveDirectorHomework", dirctorhomework, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            //ai对话作业
            if (!TextUtils.isEmpty(message.getStringAttribute("msg_haveAIHomework", null))) {
                type = "msg_haveAIHomework";
                Msg msg = new Msg(msg_id, "msg_haveAIHomework", message.getStringAttribute("msg_haveAIHomework", null), "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            // 配音秀作业
            String DubHomeWork = message.getStringAttribute("DubHomeWork", null);
            if (!TextUtils.isEmpty(DubHomeWork)) {
                type = "DubHomeWork";
                Msg msg = new Msg(msg_id, "DubHomeWork", DubHomeWork, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            // 配音秀比赛
            String DubMatch = message.getStringAttribute("dubbingMatch", null);
            if (!TextUtils.isEmpty(DubMatch)) {
                type = "dubbingMatch";
                Msg msg = new Msg(msg_id, "dubbingMatch", DubMatch, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            //小导演
            String littelCourse = message.getStringAttribute("msg_ListenExamHomeWork_video", null);
            if (!TextUtils.isEmpty(littelCourse)) {
                type = "msg_ListenExamHomeWork_video";
                Msg msg = new Msg(msg_id, "msg_ListenExamHomeWork_video", littelCourse, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);

                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }
            String OnlineExam = message.getStringAttribute("OnlineExam", null);
            if (!TextUtils.isEmpty(OnlineExam)) {
                type = OnlineExam;
                Msg msg = new Msg(msg_id, "OnlineExam", OnlineExam, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);

                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }

            String LeaveMsg = message.getStringAttribute("LeaveMsg", null);
            if (!TextUtils.isEmpty(LeaveMsg)) {
                type = "LeaveMsg";
                Msg msg = new Msg(msg_id, "LeaveMsg", LeaveMsg, "", username, msgContent, msgDomain, msgTime, "0");
                dbHelper.insertMsg(msg);

                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                EMChatManager.getInstance().deleteConversation(username);
            }

        }

        // 刷新ui
        initMessageCount();
        // Posted after the recount even when nothing was stored; in that case the type is "".
        EventBus.getDefault().post(new MsgUpdate(type));
        EventBus.getDefault().post("messageChange");
        if (!username.equals(username)) {
        }
    }

    /**
     * Logs out before showing anything. The dialog cannot be cancelled and is not shown while the
     * activity is finishing. OK opens the login screen and finishes, falling back to exitApp if
     * that throws. Any failure while building or showing the dialog is only logged.
     */
    private void showConflictDialog() {
        AccentZApplication.getInstance().logout(null);
        String st = getResources().getString(R.string.Logoff_notification);
        if (!HomeActivity.this.isFinishing()) {
            try {

                if (HomeActivity.this.conflictBuilder == null)
                    HomeActivity.this.conflictBuilder = new AlertDialog.Builder(HomeActivity.this);
                HomeActivity.this.conflictBuilder.setTitle(st);
                HomeActivity.this.conflictBuilder.setMessage(R.string.connect_conflict);
                HomeActivity.this.conflictBuilder.setPositiveButton(R.string.ok,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                                HomeActivity.this.conflictBuilder = null;
                                try {
                                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    HomeActivity.this.finish();
                                } catch (Exception e) {
                                    exitApp();
                                }

                            }
                        });
                HomeActivity.this.conflictBuilder.setCancelable(false);
                HomeActivity.this.conflictBuilder.create().show();
                HomeActivity.this.isConflict = true;
            } catch (Exception e) {
                EMLog.e("tag", "---------color conflictBuilder error" + e.getMessage());
            }
        }
    }

    /**
     * Same flow as showConflictDialog but with the account-removed texts, and isConflict is left
     * alone.
     */
    private void showAccountRemovedDialog() {
        AccentZApplication.getInstance().logout(null);
        String st5 = getResources().getString(R.string.Remove_the_notification);
        if (!HomeActivity.this.isFinishing()) {
            try {

                if (HomeActivity.this.accountRemovedBuilder == null)
                    HomeActivity.this.accountRemovedBuilder = new AlertDialog.Builder(HomeActivity.this);
                HomeActivity.this.accountRemovedBuilder.setTitle(st5);
                HomeActivity.this.accountRemovedBuilder.setMessage(R.string.em_user_remove);
                HomeActivity.this.accountRemovedBuilder.setPositiveButton(R.string.ok,

                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    dialog.dismiss();
                                } catch (Exception e) {
                                }
                                HomeActivity.this.accountRemovedBuilder = null;
                                try {
                                    startActivity(new Intent(HomeActivity.this, LoginActivity.class));
                                    HomeActivity.this.finish();
                                } catch (Exception e) {
                                    exitApp();
                                }

                            }
                        });
                HomeActivity.this.accountRemovedBuilder.setCancelable(false);
                HomeActivity.this.accountRemovedBuilder.create().show();
            } catch (Exception e) {
                EMLog.e("tag", "---------color userRemovedBuilder error" + e.getMessage());
                e.printStackTrace();
            }
        }
    }

    private MyConnectionListener connectionListener;
    private IntentFilter cmdMessageIntentFilter;
    /**
     * Ordered-broadcast receiver for SDK command messages. It aborts the broadcast so
     * lower-priority receivers do not get it, then toasts the command's action. It is registered
     * only when the SDK supplies a non-empty action.
     */
    private BroadcastReceiver cmdMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            this.abortBroadcast();
            EMLog.d("tag", "收到透传消息");
            // 获取消息body
            EMMessage message = intent.getParcelableExtra("message");
            CmdMessageBody cmdMsgBody = (CmdMessageBody) message.getBody();
            String action = cmdMsgBody.action;// 获取自定义action
            EMLog.d("tag", String.format("透传消息：action:%s,message:%s", action, message.toString()));
            String Msg = getResources().getString(R.string.receive_the_passthrough);
            Toast.makeText(HomeActivity.this, Msg + action, Toast.LENGTH_SHORT).show();
        }
    };

    // 新消息广播接收者
    private class NewMessageBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Aborting the ordered broadcast keeps lower-priority receivers from also handling the
            // message. Any exception from doMsgGetDeal is then swallowed.
            abortBroadcast();
            try {
                doMsgGetDeal(intent);
            } catch (Exception e) {

            }


        }
    }

    /**
     * Triggers the SDK notifier's new-message alert.
     */
    private void notifyNewIviteMessage(InviteMessage msg) {
        // 提示有新消息
        EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();

    }

    /**
     * Returns the unread count stored on the "item_new_friends" entry of the application's contact
     * list, or 0 when there is no such entry.
     */
    public int getUnreadAddressCountTotal() {
        int unreadAddressCountTotal = 0;
        if (AccentZApplication.getInstance().getContactList().get("item_new_friends") != null)
            unreadAddressCountTotal = AccentZApplication.getInstance().getContactList().get("item_new_friends").getUnreadMsgCount();
        return unreadAddressCountTotal;
    }

    /**
     * Builds a User with an index header. "item_new_friends" gets an empty header, and a name
     * starting with a digit gets "#". Otherwise the first character is converted with
     * HanziToPinyin and its first letter upper-cased; anything outside a to z becomes "#". For
     * "12_3" the header is "#". The nick is empty on a fresh User, so the username is always the
     * source.
     */
    @SuppressLint("DefaultLocale")
    private User setUserHead(String username) {
        User user = new User();
        user.setUsername(username);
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
            user.setHeader(HanziToPinyin.getInstance().get(headerName.substring(0, 1)).get(0).target.substring(0, 1).toUpperCase());
            char header = user.getHeader().toLowerCase().charAt(0);
            if (header < 'a' || header > 'z') {
                user.setHeader("#");
            }
        }
        return user;
    }

    /**
     * Undoes what onCreate set up. It cancels the pay task and drops pending avatar and banner
     * messages so none reach views after destruction. It unregisters from EventBus and removes the
     * connection listener. The receivers are unregistered only under the same condition initIMMsg
     * used to register them, and the error is swallowed if one was never registered.
     */
    @Override
    protected void onDestroy() {
        if (mGetPayedListTask != null && !mGetPayedListTask.isCancelled()) {
            mGetPayedListTask.cancel(true);  //支付的
        }
        moveAdHandler.removeCallbacksAndMessages(null);
        EventBus.getDefault().unregister(this);
        if (connectionListener != null) {
            EMChatManager.getInstance().removeConnectionListener(connectionListener);
        }
        if (fromActivity != null && !fromActivity.equals("nmdl")) {
            try {
                if (null != msgReceiver) {
                    unregisterReceiver(msgReceiver);
                }
                unregisterReceiver(cmdMessageReceiver);
            } catch (Exception e) {
            }
        }
        super.onDestroy();

    }

    /**
     * Anchor image for the my-space badge, which counts unread leave messages.
     */
    ImageView iv_my_space;
    private BadgeView iv_my_space_badgeView;

    /**
     * Prepares the home page from saved school settings. Domain type 2 replaces the icon grid with
     * the top button row. The payment center is hidden for guests, for trial state "0" and for
     * school pay flag "1". Each feature switch saved at login hides its row. Must run after
     * isLogin is set and before initSlidingMenu reads adViewPager.
     */
    private void findView() {
        // Elsewhere the banner pager is used through adViewPager; this alias is also the object
        // ScrollTask synchronises on.
        adViewPager = bannerHome;
        if (AccentZSharedPreferences.getdomainType(this) == 2) {
            tlHomeIcons.setVisibility(View.GONE);
            topTrainButton.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.home_follow_practice_train).setOnClickListener(this);
        findViewById(R.id.home_words_twomin_train).setOnClickListener(this);
        findViewById(R.id.home_homePage_train).setOnClickListener(this);
        findViewById(R.id.home_square_train).setOnClickListener(this);

        mTwoMinuIv = ivHomeWords2min;

        // 游客没有支付中心
        if (!isLogin || AccentZSharedPreferences.getClassTrialState(getApplicationContext()).equals("0") || AccentZSharedPreferences.getPayOfSchool(HomeActivity.this).equals("1")) {
            findViewById(R.id.layout_slidingMenuFragment_paymentCenter).setVisibility(View.GONE);
            findViewById(R.id.tView_slidingMenuFragment_paymentCenter).setVisibility(View.GONE);

        }

        // 登录时保存的学校功能开关
        if (!AccentZSharedPreferences.getIsPicBookOpen(this)) {
            rlHomePicBook.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getisminidicteroropen(this)) {
            rlHomeDirector.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getIsDubbingShow(this)) {
            rlHomeVideoDubbing.setVisibility(View.GONE);
            llHomeVideoDubbingNodata.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getIsParentsShow(this)) {
            linLayoutSlidingMenuFragmentParentsPraise.setVisibility(View.GONE);
            lineSlidingMenuFragmentParentsPraise.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getIsRankShow(this)) {
            layoutSlidingMenuFragmentSchoolList.setVisibility(View.GONE);
            lineSlidingMenuFragmentSchoolList.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getIsParentVipShow(this)) {
            layoutParentVip.setVisibility(View.GONE);
            lineParentVip.setVisibility(View.GONE);
        }
        if (!AccentZSharedPreferences.getIsTeacherEvaluateShow(this)) {
            layoutTeacherEvaluate.setVisibility(View.GONE);
            lineTeacherEvaluate.setVisibility(View.GONE);
        }

    }

    /**
     * Central click dispatcher. Homework, the word test and FanTing listening refuse guests with a
     * dialog, and chat and challenges need both a network and an IM login. Drawer rows that open
     * message pages first reset their stored "new" flags, so the next initMessageCount hides the
     * badge.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        String urlString;
        switch (view.getId()) {
            case R.id.ll_home_help: // 使用帮助
                Intent intentHelp = new Intent(this, MyWebActivity.class);
                intentHelp.putExtra("intent_url", UrlConstants.HELP);
                startActivity(intentHelp);
                break;
            case R.id.rl_home_homework:
            case R.id.home_homePage_train: // 作业Icon跳转
                if (!isLogin) {
                    Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
                    break;
                }
                scoreMananer = new Intent(this, BlackBoardActivity.class);
                scoreMananer.putExtra("name", AccentZSharedPreferences.getStuName(this));
                startActivity(scoreMananer);
                break;
            case R.id.rl_home_content_center:
                AlphaAnimation aa = new AlphaAnimation(0.7f, 1.0f);
                aa.setDuration(1000);
                aa.setFillEnabled(true);
                aa.setFillAfter(true);
                aa.startNow();
                startActivity(new Intent(HomeActivity.this, AllBookListActivity.class)); //全部书目
                break;
            case R.id.rl_home_gendu: // 跟读练习
                Intent intent2 = new Intent(HomeActivity.this, AllActivity.class);
                intent2.putExtra("adutions", AccentZSharedPreferences.getAudionsShutle(HomeActivity.this));
                ((AccentZApplication) getApplicationContext()).setHomeWorks(null);
                startActivity(intent2);
                break;
            case R.id.rl_home_test: // 单词考试
                if (!isLogin) {
                    Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
                } else {
                    Intent test = new Intent(HomeActivity.this, TestActivity.class);
                    startActivity(test);
                }
                break;
            case R.id.rl_home_words_2min:
                startActivity(new Intent(HomeActivity.this, TowMinutuesHomeAcitivity.class)); // 两分钟
                break;
            case R.id.rl_home_video_dubbing:
            case R.id.btn_home_dubbing:
                startActivity(new Intent(HomeActivity.this, DubbingActivity.class));//配音
                break;
            case R.id.rl_home_director:
                Intent intent_littleDirector = new Intent(HomeActivity.this, MyWebActivity.class);
                intent_littleDirector.putExtra("intent_content", "getStdInfoH5.action");
                startActivity(intent_littleDirector);
                break;
            case R.id.rl_home_pps: // 派口成
                startActivity(new Intent(this, PPSHomeAcitityNew.class));
                break;
            case R.id.rl_home_ai: // AI口语对话
                Intent intent_dialogue = new Intent(HomeActivity.this, MyWebActivity.class);
                intent_dialogue.putExtra("intent_content", "Chat.action?from=h5");
                startActivity(intent_dialogue);
                break;
            case R.id.rl_home_fsting: // 泛听
                if (!isLogin) {
                    Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
                } else {
                    Intent listenerIntent = new Intent(HomeActivity.this, FanTingPlayActivity.class);
                    startActivity(listenerIntent);
                }
                break;
            case R.id.rl_home_dictionary: // 口语词典
                urlString = AccentZSharedPreferences.getSchoolUrl(this) + AccentZSharedPreferences.getDomain(this) + "/gotoWordsDictForH5.action?studentId=" + AccentZSharedPreferences.getStuId(this);
                Intent intentDictionary = new Intent(HomeActivity.this, MyWebActivity.class);
                intentDictionary.putExtra("intent_url", urlString);
                startActivity(intentDictionary);
                break;
            case R.id.home_follow_practice_train:
                startActivity(new Intent(this, AllActivity.class));
                break;
            case R.id.home_square_train: //在线书城
                AlphaAnimation aa1 = new AlphaAnimation(0.7f, 1.0f);
                aa1.setDuration(1000);
                aa1.setFillEnabled(true);
                aa1.setFillAfter(true);
                aa1.startNow();
                startActivity(new Intent(HomeActivity.this, OnLineBookStoreActivity.class));
                break;
            case R.id.home_words_twomin_train: //两分钟
                startActivity(new Intent(HomeActivity.this, TowMinutuesHomeAcitivity.class)); // 两分钟
                break;
            case R.id.layout_slidingMenuFragment_friendsChat: // 好友聊天
                if (Commutil.getNetWorkState(this) == 0 || !HXSDKHelper.getInstance().isLogined()) {
                    Commutil.createMsgDialog(this, getResources().getString(R.string.IM_TISHI));
                } else {
                    startActivity(new Intent(this, FriendsChatActivity.class));
                }
                break;
            case R.id.layout_slidingMenuFragment_myMessage: // 我的消息
                DbManage.getInstance(this).resetNewSystem();
                DbManage.getInstance(this).resetNewCheck();
                intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("intent_content", "intent_content_myMessage");
                startActivity(intent);
                break;
            case R.id.layout_slidingMenuFragment_schoolList: // 学校排行
                intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("intent_content", "intent_content_schoolList");
                startActivity(intent);
                break;
            case R.id.layout_slidingMenuFragment_myChallenge: // 我的挑战
                if (Commutil.getNetWorkState(this) == 0 || !HXSDKHelper.getInstance().isLogined()) {
                    Commutil.createMsgDialog(this, getResources().getString(R.string.IM_TISHI));
                } else {
                    intent = new Intent(this, MyChallengeActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.layout_slidingMenuFragment_paymentCenter: // 支付中心
                Commutil.gotoPayActivity(this, ((AccentZApplication) getApplicationContext()).getpayInfoModle());
                break;
            case R.id.layout_ShareCenter:
                Intent intt = new Intent();
                intt.setClass(HomeActivity.this, MyWebActivity.class);
                intt.putExtra("intent_content", "gotoShareCenter.action");
                startActivity(intt);
                break;
            case R.id.layout_slidingMenuFragment_mood: // 心情吐槽
                // An empty mood is first filled with the placeholder so that the substring below,
                // which strips the moodTucao prefix by length, always has a prefix to strip. If
                // the line reads the prefix followed by hi, the extra is hi.
                Intent mood = new Intent(this, MoodActivity.class);
                if(mTxtMyMood.getText().length() == 0) {
                    mTxtMyMood.setText(moodTucao + "请编辑你的吐槽");
                }
                mood.putExtra("mood_content", mTxtMyMood.getText().toString().substring(moodTucao.length(), mTxtMyMood.getText().length()));
                startActivity(mood);
                break;
            case R.id.layout_slidingMenuFragment_mySpace: // 我的空间
                DbManage.getInstance(this).resetLeavesMsg();
                intent = new Intent(this, MyWebActivity.class);
                intent.putExtra("intent_content", "intent_content_mySpace");
                startActivity(intent);
                break;
            case R.id.fl_imv_slidingMenuFragment_myPhoto: // 个人中心头像
                Bundle bundle = new Bundle();
                Intent it = new Intent();
                it.setClass(HomeActivity.this, HomeShowHeadImage.class);
                // After a local avatar update, the viewer gets the saved external file; otherwise
                // it gets the cached image in BitmapUtil.DIR. The viewer is started for a result
                // with request code 1.
                if (isUpdateImg) {
                    bundle.putString("isUpdateImg", Environment.getExternalStorageDirectory() + "/velranex/" + AccentZSharedPreferences.getStuId(HomeActivity.this) + "/myimg.png");
                } else {
                    bundle.putString("isUpdateImg", BitmapUtil.DIR + "/Iimg.jpg");
                }
                bundle.putString("sex", user_sex);
                it.putExtras(bundle);
                startActivityForResult(it, 1);
                break;
            default:
                break;
        }
    }

    /**
     * 首页及侧滑菜单的点击（ButterKnife 注入）
     */
    public void onViewClicked(View view) {
        // Second click dispatcher for home and drawer views. Ids it does not list fall through to
        // onClick, so a view may be wired to either method. Most entries open a web page through
        // startWebContent, which rejects guests.
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_home_my: // 侧拉菜单
                toggleSlidingMenu(view);
                break;
            case R.id.rl_home_renji: // 人机对话
                if (!isLogin) {
                    Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
                } else {
                    startActivity(new Intent(this, RenjiWorkActivity.class));
                }
                break;
            case R.id.rl_home_picbook: // 绘本
                startWebContent("gotoPictureBookRecordH5.action");
                break;
            case R.id.rl_home_composition: // 作文
                startWebContent("gotoWriteHomeH5.action");
                break;
            case R.id.rl_home_composition1: // 作文
                startWebContent("gotoWriteRoomH5.action");
                break;
            case R.id.tv_home_star_title: // 口语之星
            case R.id.btn_home_star:
            case R.id.rl_kouyuStar1:
            case R.id.rl_kouyuStar2:
            case R.id.rl_kouyuStar3:
                startWebContent("intent_content_schoolList");
                break;
            case R.id.tv_home_space: // 学习空间
            case R.id.rl_sound_click:
                if (!isLogin) {
                    Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
                } else {
                    // Reuses onClick's my-space branch by passing that drawer row, so the row must
                    // carry the layout_slidingMenuFragment_mySpace id.
                    onClick(layoutSlidingMenuFragmentMySpace);
                }
                break;
            case R.id.rl_flower_click: // 鲜花
                startWebContent("gotoRewardsByUserId.action#flowerId");
                break;
            case R.id.rl_jiangzhuang_click: // 奖状
                startWebContent("gotoRewardsByUserId.action#awardsId");
                break;
            case R.id.rl_xuzhang_click: // 勋章
                startWebContent("gotoRewardsByUserId.action#medalsId");
                break;
            case R.id.rl_fans_click: // 粉丝
                startWebContent("gotoUserFans4H5.action?visitId=");
                break;
            case R.id.rl_guanzhu_click: // 关注
                startWebContent("gotoUserFriends4H5.action?visitId=");
                break;
            case R.id.rl_fangke_click: // 访客
                startWebContent("gotoVisitor4H5.action?visitId=" + AccentZSharedPreferences.getStuId(this));
                break;
            case R.id.rl_tongxue_click: // 同学
                startWebContent("gotoStudentsByUserId.action?visitId=" + AccentZSharedPreferences.getStuId(this));
                break;
            case R.id.myInfo_linLayout: // 我的信息
                startWebContent("intent_content_myInfo");
                break;
            case R.id.layout_slidingMenuFragment_myEvaluate: // 我的点评
                startWebContent("intent_content_myEvaluate");
                break;
            case R.id.layout_slidingMenuFragment_study_plan: // 学习计划
                startWebContent("gotoMyClassScheduleH5.action");
                break;
            case R.id.layout_slidingMenuFragment_studyReport: // 学习报告
                startWebContent("gotoMyStudyReport.action");
                break;
            case R.id.linLayout_slidingMenuFragment_parentsPraise: // 家长点赞
                startWebContent("gotoParentPraisePage.action");
                break;
            case R.id.layout_parentvip: // 家长VIP
                startWebContent("gotoParentVipH5PageV2.action");
                break;
            case R.id.layout_teacherEvaluate: // 老师点评
                startWebContent("gotoAssistantH5Page.action");
                break;
            case R.id.layout_changeUser: // 切换账号
                intent = new Intent(this, LoginActivity.class);
                // CLEAR_TOP together with finish() returns to the login screen and removes this
                // activity from the back stack.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                finish();
                break;
            default:
                onClick(view);
                break;
        }
    }

    /**
     * Single gate for web pages: guests get a dialog, and everyone else opens MyWebActivity with
     * the content key as an extra.
     */
    private void startWebContent(String content) {
        if (!isLogin) {
            Commutil.createMsgDialog(this, "游客暂时无法使用该功能！");
            return;
        }
        Intent intent = new Intent(this, MyWebActivity.class);
        intent.putExtra("intent_content", content);
        startActivity(intent);
    }

    /**
     * 首页作业黑板：统计未完成的作业
     */
    public void getBlakboardInfo() {
        // Loads the homework overview for the blackboard; guests hide both the notice and the
        // board. States are assigned as follows: a parsed list gives 0, an unparsable body 3, an
        // error with message "[]" 1, an error without an exception 3, and other errors 2.
        // Unfinished counts are summed: works with 2, 0 and 1 open items put 3 in the notice and
        // highlight the homework icon.
        if (!isLogin) {
            llHomeWorkNotice.setVisibility(View.GONE);
            findViewById(R.id.ll_home_blackboard).setVisibility(View.GONE);
            return;
        }
        ArrayList<String> params = new ArrayList<String>();
        params.add(AccentZSharedPreferences.getDomain(this));
        params.add(AccentZSharedPreferences.getStuId(this));
        new MyHttpUtil(this).requestGetNetData(UrlConstants.PHONE_HOMEWORRK_BLACK, params, false, new MyHttpUtil.RequestNetDataListener() {
            @Override
            public void onNetSuccess(String tag, String result) {
                List<BlackBoradWork> works = null;
                try {
                    works = new Gson().fromJson(result, new TypeToken<List<BlackBoradWork>>() {
                    }.getType());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int notFinish = 0;
                if (works != null) {
                    for (BlackBoradWork work : works) {
                        notFinish += work.notCompeletCount;
                    }
                }
                // A copy is passed, so the adapter never shares the parsed list.
                showBlackboard(works == null ? null : new ArrayList<BlackBoradWork>(works), works == null ? 3 : 0);
                // A zero total only hides the notice; the homework icon keeps whatever
                // setNewMessage1 last set.
                if (notFinish > 0) {
                    tvHomeWorkNotice.setText("你有" + notFinish + "项作业未完成");
                    llHomeWorkNotice.setVisibility(View.VISIBLE);
                    mHomeWork.setImageResource(R.drawable.shop_ol_choose);
                } else {
                    llHomeWorkNotice.setVisibility(View.GONE);
                }
            }

            @Override
            public void onNetError(String tag, HttpException error, String msg) {
                llHomeWorkNotice.setVisibility(View.GONE);
                showBlackboard(null, "[]".equals(msg) ? 1 : error == null ? 3 : 2);
            }
        });
    }

    private BlackInHomeAdapter blackInHomeAdapter;

    /** The homework preview under the notice: one row a homework type, or the row of the error state (1 none, 2 network, 3 data). */
    private void showBlackboard(final ArrayList<BlackBoradWork> works, int error) {
        // The adapter is created once and reused; later calls only swap its data and, when
        // non-zero, its error state. Rows are built by calling getView without a recycled view and
        // added to a plain LinearLayout, so the board scrolls with the page. Click handlers are
        // attached only for real data, pairing row i with works.get(i), which relies on the
        // adapter's count matching the list size.
        if (blackInHomeAdapter == null) {
            blackInHomeAdapter = new BlackInHomeAdapter(works, this, error);
        } else {
            blackInHomeAdapter.setDataList(works);
        }
        if (error != 0) {
            blackInHomeAdapter.setError(error);
        }
        LinearLayout board = (LinearLayout) findViewById(R.id.ll_home_blackboard);
        board.removeAllViews();
        board.setVisibility(View.VISIBLE);
        for (int i = 0; i < blackInHomeAdapter.getCount(); i++) {
            View row = blackInHomeAdapter.getView(i, null, board);
            if (error == 0 && works != null && !works.isEmpty()) {
                final BlackBoradWork work = works.get(i);
                row.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        blackInHomeAdapter.setOnclickEvent(work);
                    }
                });
            }
            board.addView(row);
        }
    }

    /**
     * Starts the update check, cancelling any earlier one. When the task reports an update, a
     * dialog shows its title and text, and on confirmation opens the given URL with ACTION_VIEW.
     */
    private void checkUpdate() {
        if (mCheckUpdateTask != null) {
            mCheckUpdateTask.cancel(true);
        }
        mCheckUpdateTask = new CheckUpdateTask(this, new OnTaskFinishListener() {
            @Override
            protected void onCheckUpdateFinish(final String url, String versionCode, String title, String content) {
                new AlertDialog.Builder(HomeActivity.this).setTitle(title).setMessage(content)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                            }
                        }).setNegativeButton("否", null).show();
            }
        });
        mCheckUpdateTask.execute();
    }

    /**
     * Stops analytics page tracking, cancels a running update check, and shuts down the banner
     * executor created by the matching onResume, so auto-scrolling stops while the screen is
     * hidden.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd( getClass().getSimpleName() );
        MobclickAgent.onPause(this);
        if (mCheckUpdateTask != null) {

            mCheckUpdateTask.cancel(true);
        }
        pause = true;
        scheduledExecutorService.shutdown();
    }

    /**
     * Every mood text is written as this prefix plus the content, and the mood click removes it by
     * its length.
     */
    private String moodTucao = "心情吐槽："; // 心情吐槽前缀

    //用户id
    private String userId;
    //用户名
    private String userName;
    //用户密码
    private String password;
    //用户昵称
    private String alias;
    //登录状态
    private boolean isLogin;
    //域名
    private String domain;
    /**
     * Replaced with the latest friend list by MyFriendTask on its background thread.
     */
    private List<User> mFriends = new ArrayList<User>();
    ImageView mMyMessageCount; // 消息数目
    ImageView mMyChallengeCount; // 挑战消息数目
    /**
     * Base for friend avatar URLs; onContactAgreed appends the domain, "/", the id and ".jpg".
     */
    private String headUrl = "http://head.app.example/";
    /**
     * Friend built by onContactAgreed and read by AddFriendTask's onPostExecute, so a second
     * agreement before that completes replaces it.
     */
    private User addUser;

    /**
     * Requests the student's word notebook. A non-zero notepadNum highlights the two-minute tile
     * and, once dbHelper exists, inserts a marker row whose id is the current time in milliseconds
     * with "1" appended (123456 becomes "1234561"). A zero or missing value resets the stored word
     * counts and clears the highlight. domain is the field set by initIMMsg or getPersonCenterMsg,
     * and it is null before either runs.
     */
    private void startTwoMinutuesAsync() {
        GetPersonWordMessTask mGetPersonWordMessTask = null;

        mGetPersonWordMessTask = new GetPersonWordMessTask(HomeActivity.this, new OnTaskFinishListener() {
            @Override
            protected void onPersonWordMessResult(PersonWordMess personmess) {
                // Removed first, so the registry is cleared even when the result is null and
                // nothing else changes.
                sAsyncMap.remove(GetPersonWordMessTask.class.getSimpleName());
                if (personmess != null) {
                    if (personmess.notepadNum != null && !"0".equals(personmess.notepadNum)) {
                        Msg msg = new Msg(System.currentTimeMillis() + "1", MSG_CHOOSE_DANCISHULIANG, MSG_CHOOSE_DANCISHULIANG, "", "", "", "", System.currentTimeMillis(), "0");
                        if (dbHelper != null) {
                            dbHelper.insertMsg(msg);
                        }
                        mTwoMinuIv.setImageResource(R.drawable.home_twomin_choose);
                    } else {
                        DbManage.getInstance(HomeActivity.this).resetWordConts();
                        mTwoMinuIv.setImageResource(R.drawable.home_twomin);
                    }
                }
            }
        });
        // Registered before execute, so the entry is in place before the callback can remove it.
        sAsyncMap.put(GetPersonWordMessTask.class.getSimpleName(), mGetPersonWordMessTask);
        mGetPersonWordMessTask.execute(new String[]{AccentZSharedPreferences.getStuId(this), domain});
    }

    /**
     * 查询当前是否有比赛
     */
    private void hasMatch() {
        // Asks the server whether a match is running. The encoded msg goes in the query string of
        // a GET with a 2000 ms timeout, sent to the school URL when one is saved and to a default
        // endpoint otherwise. An empty response, or one that is not a non-empty JSON object, shows
        // a network toast. Otherwise result 1 sets auditionGameCount to 1 and any other value sets
        // it to 0. The count is persisted for initMessageCount, and the grade from the "garde" key
        // is saved. Failures are ignored.
        HashMap<String, String> postdata = new HashMap<String, String>();
        // 生成post报文
        String base64Str = CommonUtil.createSendInfo(this, new String[]{"42", String.valueOf(AccentZSharedPreferences.getVersioncode(this)), "102", AccentZSharedPreferences.getMacAddress(this), "23h2", "2fd1", "matchQueryHasMatchForPhone", AccentZSharedPreferences.getStuId(this), AccentZSharedPreferences.getDomain(this)});
        postdata.put("msg", base64Str);
        String data = null;
        String serverUrl;
        if (AccentZSharedPreferences.getSchoolUrl(this) == null) {

            serverUrl = "http://estore.service.example/webinterface/webcall.action";
        } else {
            serverUrl = AccentZSharedPreferences.getSchoolUrl(this) + "webinterface/webcall2.action";
        }
        data = serverUrl + "?msg=" + base64Str;
        LogUtils.v("请求链接:" + data);
        HttpUtils httpUtils = new HttpUtils(2000);
        RequestParams params = new RequestParams();

        params.addBodyParameter("msg", base64Str);
        httpUtils.send(HttpRequest.HttpMethod.GET, data, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException exception, String error) {

            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                LogUtils.v("结果:" + responseInfo.result);
                if (TextUtils.isEmpty(responseInfo.result) || responseInfo.equals("null") || !responseInfo.result.startsWith("{") || responseInfo.result.equals("{}")) {
                    ToastUtils.show(HomeActivity.this, "获取比赛状态失败，请检查网络");
                    return;
                }
                try {
                    JSONObject obj = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                    int bHas = obj.optInt("result");
                    String classType = obj.optString("garde");
                    AccentZSharedPreferences.setGradeNum(getApplicationContext(), classType);
                    if (bHas == 1) {
                        auditionGameCount = 1;
                    } else {
                        auditionGameCount = 0;
                    }
                    AccentZSharedPreferences.setIntValue(getApplicationContext(), "auditionGameCount", auditionGameCount);
                    setNewMessage1();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Fills the banner pager. When the download produced nothing, the cached JSON from preferences
     * is parsed instead, and the school logo is prepended by the same rule Show_Image uses. The
     * counter starts at "1" over the item count: three items whose first has a picture column
     * other than 1 become four, shown as "1" and "/4". With no items, the placeholder image shows
     * and both counters are blank.
     */
    private void initViewData() {
        // 没有网络数据时使用缓存的轮播图数据
        if(adBeenList==null){
            adBeenList = JsonUtils.getInstance().parseNewsByGson(AccentZSharedPreferences.getHomePicJson(this));
            if(adBeenList!=null&&adBeenList.getData().size()!=0) {
                if(adBeenList.getData().get(0).getPictureColumn() !=1) {
                    AdBean.DataBean logoData = new AdBean.DataBean();
                    logoData.setPictureUrl(UrlConstants.SHOOL_LOGO + AccentZSharedPreferences.getDomain(this) + "/images/" + "logo_" + AccentZSharedPreferences.getDomain(this)+"_p.png");
                    logoData.setTypes("LOGO");
                    adBeenList.getData().add(0, logoData);
                }
            }
        }
        if(adBeenList!=null){
            infoBeen = adBeenList.getData();
        }
        boolean hasBanner = infoBeen != null && infoBeen.size() > 0;
        ivHomeBannerNodata.setVisibility(hasBanner ? View.GONE : View.VISIBLE);
        tvHomeBannerNum.setText(hasBanner ? "1" : "");
        tvHomeBannerCount.setText(hasBanner ? "/" + infoBeen.size() : "");

        // The adapter is given adBeenList itself, which may be null when neither the download nor
        // the cache parsed.
        adViewPager.setAdapter(new AdAdapter(adBeenList,HomeActivity.this));
        adViewPager.setOnPageChangeListener(new MyPageChangeListener());

    }

    List<AdBean.DataBean> infoBeen = null;
    private ScheduledExecutorService scheduledExecutorService;
    private int currentItem = 0;
    private AdBean adBeenList ;
    private void getdata() {
        new Show_Image().execute();
    }

    /**
     * Downloads the banner list. The response is saved to preferences before it is parsed, so the
     * cache is refreshed even when parsing fails. A logo item is prepended when the first item's
     * picture column is not 1. An IOException leaves adBeenList null, so initViewData falls back
     * to the cache.
     */
    private class Show_Image extends AsyncTask<Object, Object,AdBean > {
        @Override
        protected AdBean  doInBackground(Object[] params) {
            CommHttpClientUtil httpUtil = new CommHttpClientUtil();
            // 发起网络请求
            HashMap<String, String> postdata = new HashMap<String, String>();
            // 生成post报文
            String base64Str = CommonUtil.createSendInfo(getApplicationContext(), new String[]{"42", "122", "102", AccentZSharedPreferences.getMacAddress(getApplicationContext()), "23h2", "2fd1", UrlConstants.INTERF_SHOWPICTURES, AccentZSharedPreferences.getDomain(getApplicationContext()), AccentZSharedPreferences.getStuId(HomeActivity.this)});
            postdata.put("msg", base64Str);
            String serverUrl;
            if (AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) == null) {

                serverUrl = "http://estore.service.example/webinterface/webcall.action";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) + "webinterface/webcall2.action";
            }
            try {
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        response = CommonUtil.getRealJson(response);
                        AccentZSharedPreferences.setHomePicJson(HomeActivity.this,response);
                        adBeenList = JsonUtils.getInstance().parseNewsByGson(response);
                        if(adBeenList==null||adBeenList.getData().size() == 0) {
                            return;
                        }

                        if(adBeenList.getData().get(0).getPictureColumn() !=1){
                            AdBean.DataBean logoData = new AdBean.DataBean();
                            logoData.setPictureUrl(UrlConstants.SHOOL_LOGO+AccentZSharedPreferences.getDomain(HomeActivity.this)+"/images/"+"logo_" + AccentZSharedPreferences.getDomain(HomeActivity.this)+"_p.png");
                            logoData.setTypes("LOGO");
                            adBeenList.getData().add(0,logoData);
                        }
                    }
                }, 1);
            } catch (IOException e) {
                e.printStackTrace();
                adBeenList = null;
            } finally {
                postdata.clear();
            }

            return adBeenList;
        }

        @Override
        protected void onPostExecute(AdBean o) {
            super.onPostExecute(o);
            // The pager is built only when cached banner JSON is present.
            if(!"".equals(AccentZSharedPreferences.getHomePicJson(HomeActivity.this))){
                initViewData();

            }
        }


    }

    /**
     * The first advance comes after one second and then every five seconds, on a single background
     * thread. Each resume creates a new executor, and onPause shuts the current one down.
     */
    private void startAd() {
        scheduledExecutorService = Executors.newSingleThreadScheduledExecutor();
        scheduledExecutorService.scheduleAtFixedRate(
                new ScrollTask(), 1, 5, TimeUnit.SECONDS);
    }

    private class ScrollTask implements Runnable {
        @Override
        public void run() {
            // The index wraps at the end: with four items, item 3 advances to 0. With no items it
            // is held at 0.
            synchronized (adViewPager) {
                if (infoBeen != null && infoBeen.size() > 0) {
                    currentItem = (currentItem + 1) % infoBeen.size();
                } else {
                    currentItem = 0;
                }
                moveAdHandler.obtainMessage(6)
                        .sendToTarget();
            }
        }
    }
    private ViewPager adViewPager;

    /**
     * Keeps currentItem in step with manual swipes, so auto-scrolling continues from the page the
     * user left, and updates the 1-based counter.
     */
    private class MyPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            currentItem = position;
            tvHomeBannerNum.setText(String.valueOf(position + 1));
        }


    }

    /**
     * The dialogs touch views, so they are shown through runOnUiThread. Error codes other than the
     * two handled are ignored, as is onConnected.
     */
    private class MyConnectionListener implements EMConnectionListener {
        @Override
        public void onConnected() {
        }

        @Override
        public void onDisconnected(final int error) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (error == -1023) {
                        // 账号被移除
                        showAccountRemovedDialog();
                    } else if (error == -1014) {
                        // 账号在其他设备登录
                        showConflictDialog();
                    }
                }
            });
        }
    }

    /**
     * Confirms a new friendship with the server after the IM agreement. The parameters are the
     * friend's domain, this user's alias and password, and the friend's id. res is cleared first
     * so an earlier result cannot be returned; a missing, "null" or unparsable response returns
     * null.
     */
    private class AddFriendTask extends AsyncTask<String, Integer, ResultResponse> {

        @Override
        protected ResultResponse doInBackground(String... params) {

            res = null;
            CommHttpClientUtil httpUtil = new CommHttpClientUtil();
            // 发起网络请求
            HashMap<String, String> postdata = new HashMap<String, String>();
            // 生成post报文
            String base64Str = CommonUtil.createWordBookInfo(HomeActivity.this, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2", "2fd1", "addFriend", params[0], params[1], params[2], params[3]});
            postdata.put("msg", base64Str);
            String serverUrl;
            if (AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) == null) {

                serverUrl = "http://estore.service.example/webinterface/webcall.action";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) + "webinterface/webcall2.action";
            }
            try {
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        if (response == null || response.equalsIgnoreCase("null")) {

                            Utils.Logs(getClass(), "无数据");
                            return;
                        }

                        Gson gson = new Gson();
                        try {
                            //fromJson的意思是，解析成某种类型
                            res = gson.fromJson(CommonUtil.getRealJson(response), ResultResponse.class);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, 1);
            } catch (IOException e) {
                Utils.Logs(getClass(), "网络异常。。。");
                e.printStackTrace();
            }finally {
                postdata.clear();
            }
            return res;
        }

        /**
         * Always closes the progress dialog. A null result shows a failure toast. Result "1" adds
         * addUser to the friend map, posts the events and notifies, but only when the friend was
         * not already in the map. Any other result is silent.
         */
        @Override
        protected void onPostExecute(ResultResponse result) {
            super.onPostExecute(result);
            ShowDialogUtil.closeProgress();
            if (result == null) {
                ToastUtils.show(HomeActivity.this, "添加好友失败");
            } else if (TextUtils.equals(result.getResult(), "1")) {
                // 添加为好友成功

                User u = AccentZApplication.getInstance().getKouyuFriendsMap().get(addUser.getUserId());
                if (u == null) {

                    AccentZApplication.getInstance().getKouyuFriendsMap().put(addUser.getUserId(), addUser);
                    EventBus.getDefault().post(new MsgUpdate("add_friend"));
                    notifyNewIviteMessage(addMsg);
                    EventBus.getDefault().post("更新啦");
                    ToastUtils.show(HomeActivity.this, "添加好友成功");

                }
            }
        }

    }

    /**
     * Mirrors IM contact changes into the local stores and the UI. Friend request rows record
     * their status: "1" when accepted, "-1" when refused. Friends in DbManage are flagged "1" or
     * "0".
     */
    private class MyContactListener implements EMContactListener {

        @Override
        public void onContactAdded(List<String> usernameList) {
            // Marks any stored request from each new contact as accepted, then notifies the user
            // and refreshes the whole friend list from the server.
            for (String username : usernameList) {
                setUserHead(username);
                boolean b = DbManage.getInstance(HomeActivity.this).isHasFriendRequestMsg(username);
                if (b) {
                    DbManage.getInstance(HomeActivity.this).updateFriendRequdestMsgByUserName(username, "1");
                    EventBus.getDefault().post(new MsgUpdate(MSG_TYPE_FRIEND_REQUEST));
                }
            }
            EMNotifier.getInstance(getApplicationContext()).notifyOnNewMsg();
            new MyFriendTask().execute(new String[]{domain, alias, password, userId});
        }

        @Override
        public void onContactDeleted(final List<String> usernameList) {
            // Removes each deleted friend from the contact list, the stores, pending requests, the
            // SDK conversation and the friend map. It then closes an open chat with any of them on
            // the UI thread.
            Map<String, User> localUsers = AccentZApplication.getInstance().getContactList();
            for (String username : usernameList) {
                localUsers.remove(username);
                userDao.deleteContact(username);
                inviteMessgeDao.deleteMessage(username);
                boolean ishas = dbHelper.queryFriendRequestMsg(username);
                if (ishas) {
                    dbHelper.deleteFriendRequestMsg(username);
                    EventBus.getDefault().post(new MsgUpdate(MSG_TYPE_FRIEND_REQUEST));
                }
                EventBus.getDefault().post(new MsgUpdate("delete_friend", username));
                EMChatManager.getInstance().deleteConversation(username);
                AccentZApplication.getInstance().getKouyuFriendsMap().remove(username);
            }
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 正在和被删除的好友聊天时关闭聊天页面
                    if (ChatActivity.activityInstance != null
                            && usernameList.contains(ChatActivity.activityInstance.getToChatUsername())) {
                        ChatActivity.activityInstance.finish();
                    }
                }
            });
        }

        @Override
        public void onContactInvited(String username, String reason) {
            // Handles an invitation only from someone who is not yet a friend. The reason holds
            // the sender name and the receiver id separated by "|": "Amy|d1_7" gives "Amy" and
            // "d1_7". The invitation is stored only when that id equals MSG_OWNER. An older
            // request from the same user is deleted first, so at most one request row exists per
            // sender.
            User user = AccentZApplication.getInstance().getKouyuFriendsMap().get(username);
            if (user == null) {
                // reason 格式: 发送者名字|接收者id
                int index = reason.indexOf("|");
                String fromName = TextUtils.substring(reason, 0, index);
                String toId = TextUtils.substring(reason, index + 1, reason.length());
                if (TextUtils.equals(MSG_OWNER, toId)) {
                    final InviteMessage msg = new InviteMessage();
                    msg.setFrom(username);
                    long requestTime = System.currentTimeMillis();
                    msg.setTime(requestTime);
                    msg.setReason(fromName);
                    msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
                    String msgDomain = username.split("_")[0];
                    Msg request = new Msg("", MSG_TYPE_FRIEND_REQUEST, "0", "", username, fromName, msgDomain, requestTime, "0");
                    boolean ishas = dbHelper.queryFriendRequestMsg(username);
                    if (ishas) {
                        dbHelper.deleteFriendRequestMsg(username);
                    }
                    dbHelper.insertMsg(request);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            EventBus.getDefault().post(new MsgUpdate(MSG_TYPE_FRIEND_REQUEST));
                            initMessageCount();
                            notifyNewIviteMessage(msg);
                        }
                    });
                }
            }
        }

        @Override
        public void onContactAgreed(String username) {
            // Splits the agreeing user's name at underscores: "d1_7" gives domain "d1" and id "7",
            // and the avatar URL becomes the base plus "d1/7.jpg". It then marks both the request
            // and the friend as accepted and starts AddFriendTask with this user's alias and
            // password.
            addMsg = new InviteMessage();
            addMsg.setFrom(username);
            addMsg.setTime(System.currentTimeMillis());
            addMsg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
            String domain = username.split("_")[0];
            String id = username.split("_")[1];
            StringBuilder builder = new StringBuilder();
            builder.append(headUrl).append(domain).append("/").append(id).append(".jpg");
            String url = builder.toString();
            addUser = new User();
            addUser.setHeadUrl(url);
            addUser.setUserId(username);
            boolean b = DbManage.getInstance(HomeActivity.this).isHasFriendRequestMsg(username);
            if (b) {
                DbManage.getInstance(HomeActivity.this).updateFriendRequdestMsgByUserName(username, "1");
                EventBus.getDefault().post(new MsgUpdate(MSG_TYPE_FRIEND_REQUEST));
            }
            DbManage.getInstance(HomeActivity.this).updateFriendById(username, "1");
            new AddFriendTask().execute(new String[]{domain, alias, password, id});
        }

        @Override
        public void onContactRefused(String username) {
            // Marks the request refused ("-1") and the friend flag "0", then tells the user.
            boolean b = DbManage.getInstance(HomeActivity.this).isHasFriendRequestMsg(username);
            if (b) {
                DbManage.getInstance(HomeActivity.this).updateFriendRequdestMsgByUserName(username, "-1");
                EventBus.getDefault().post(new MsgUpdate(MSG_TYPE_FRIEND_REQUEST));
            }
            DbManage.getInstance(HomeActivity.this).updateFriendById(username, "0");
            ToastUtils.show(HomeActivity.this, "添加好友被拒绝");
        }
    }

    /**
     * Fetches the profile for initViewData. The parameters are domain, login name, password and
     * student id. When exactly four are given and the last is the literal "r", the cached user is
     * returned without a request. A missing or "null" response leaves user as it was, so the
     * earlier profile is returned.
     */
    private class MyDataTask extends AsyncTask<String, Integer, User> {

        @Override
        protected User doInBackground(String... params) {

            if(params!=null&&params.length==4&&"r".equals(params[3])){
                return user;
            }
            CommHttpClientUtil httpUtil = new CommHttpClientUtil();
            // 发起网络请求
            HashMap<String, String> postdata = new HashMap<String, String>();
            // 生成post报文
            String base64Str = CommonUtil.createWordBookInfo(HomeActivity.this, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2", "2fd1", "personalMsg", params[0], params[1], params[2], params[3]});
            postdata.put("msg", base64Str);
            String serverUrl;
            if (AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) == null) {

                serverUrl = "http://estore.service.example/webinterface/webcall.action";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) + "webinterface/webcall2.action";
            }
            try {
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        if (response == null || response.equalsIgnoreCase("null")) {

                            Utils.Logs(getClass(), "personalMsg无数据");
                            return;
                        }
                        Gson gson = new Gson();
                        try {
                            user = gson.fromJson(CommonUtil.getRealJson(response), User.class);
                            Log.i("textLog", "response = \r\n" + response);
                            Log.i("textLog", "user = \r\n" + user.toString());
                        } catch (Exception e) {
                        }


                    }
                }, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                postdata.clear();
            }
            return user;
        }

        @Override
        protected void onPostExecute(User result) {
            super.onPostExecute(result);
            initViewData(result);

        }

    }

    /**
     * Fetches the friend list. On failure or no data the list is empty, and onPostExecute still
     * replaces the application's friend map, keyed by user id, with the resulting map, which may
     * be empty. With duplicate ids, the later entry wins.
     */
    private class MyFriendTask extends AsyncTask<String, Integer, List<User>> {

        @Override
        protected List<User> doInBackground(String... params) {
            final List<User> friends = new ArrayList<User>();
            CommHttpClientUtil httpUtil = new CommHttpClientUtil();
            // 发起网络请求
            HashMap<String, String> postdata = new HashMap<String, String>();
            // 生成post报文
            String base64Str = CommonUtil.createWordBookInfo(HomeActivity.this, new String[]{"42", "102", "70:f3:95:c4:21:2d", "23h2", "2fd1", "showMyFriends", params[0], params[1], params[2], params[3]});
            postdata.put("msg", base64Str);
            String serverUrl;
            if (AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) == null) {

                serverUrl = "http://estore.service.example/webinterface/webcall.action";
            } else {
                serverUrl = AccentZSharedPreferences.getSchoolUrl(getApplicationContext()) + "webinterface/webcall2.action";
            }
            try {
                httpUtil.makeHTTPRequest(serverUrl, postdata, null, new CommHttpClientUtil.OnResponseReceivedListener() {
                    @Override
                    public void onResponseReceived(String response, int requestID) {
                        if (response == null || response.equalsIgnoreCase("null")) {

                            Utils.Logs(getClass(), "showMyFriends无数据");
                            return;
                        }

                        Gson gson = new Gson();
                        try {
                            friends.addAll((List<User>) gson.fromJson(
                                    CommonUtil.getRealJson(response), new TypeToken<List<User>>() {
                                    }.getType()));

                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                }, 1);
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                postdata.clear();
            }
            // Assigned before returning, so mFriends already holds the list when onPostExecute
            // runs.
            mFriends = friends;
            return friends;
        }

        @Override
        protected void onPostExecute(List<User> result) {
            super.onPostExecute(result);
            Map<String, User> friends = new HashMap<String, User>();
            for (User u : result) {
                friends.put(u.getUserId(), u);
            }
            AccentZApplication.getInstance().setKouyuFriendsMap(friends);
        }

    }

}
