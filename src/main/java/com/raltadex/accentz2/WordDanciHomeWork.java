/*
 * Runs a timed four-option word quiz: the learner taps or speaks the word that matches a prompt
 * and picture, and the result is uploaded or shown on a result screen. onCreate maps the jumpFrom
 * extra to an entry mode, and startLearning loads words from saved JSON or from server pages into
 * mDatas, or into mDatas2 for two-minute practice. A correct answer plays audio, and its
 * completion or a delayed CHECK_PAGE message calls reFreshUI to advance or finish. Held speech is
 * matched by Vosk against the four options and falls back to the tc/tp engine. The current word
 * sits at mCurrentIndex + mTypemCuttentIndex.
 */
package com.raltadex.accentz2;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioFormat;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HwWordFinish;
import com.raltadex.accentz2.model.LearnWordHwModle;
import com.raltadex.accentz2.model.LearnWordsMessModle;
import com.raltadex.accentz2.model.WordCsModel;
import com.raltadex.accentz2.model.WordHwModle;
import com.raltadex.accentz2.task.GetFinishGameResultTask;
import com.raltadex.accentz2.task.GetLearningWordsTask;
import com.raltadex.accentz2.task.GetPushMessageTask;
import com.raltadex.accentz2.task.GetW2mAssignmentWordsTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.task.W2mFinishAssignmentTask;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.AudioFileDownLoader;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.dialog.TopImagDialog;
import com.raltadex.accentz2.word.WordRecognitionResultActivity;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.im.view.swipemenulistview.RoundCornerImageView;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.pps.util.GlideUtils;
import com.raltadex.ycode.utils.DanciUtil;
import com.raltadex.ycode.utils.StringUtils;
import com.velranex.cihuiplus.WordCheckResultActivity;
import com.velranex.cihuiplus.model.DetectMode;
import com.langdi.jni.FlexCourseware;
import com.langdi.jni.TestCourseware;
import com.langdi.jni.model.AnaResult;
import com.umeng.analytics.MobclickAgent;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

import vosk.Model;
import vosk.Recognizer;
import vosk.android.RecognitionListener;
import vosk.android.SpeechStreamService;
import vosk.android.StorageService;

/**
 * 单词闪卡做完首页的作业
 */
public class WordDanciHomeWork extends AccentZBaseActivity implements View.OnClickListener, MediaPlayer.OnCompletionListener, RecognitionListener {

    /**
     * Entry-mode codes. onCreate stores one of from_Two_miniute_word, jump_from_cihui_cs,
     * jump_from_recognition_cs, Jump_from_detect_word or from_Word_Danci in jumpFrom.
     * JUMP_FROM_LONGTIME_WORD and jump_from_recognition_cs_review are never stored there; getDatas
     * only hands them to GetW2mAssignmentWordsTask as actionType, to choose which words the server
     * returns.
     */
    public static final int JUMP_FROM_LONGTIME_WORD = 670;
    public static final int from_Two_miniute_word = 666;
    public static final int jump_from_cihui_cs = 667;
    public static final int jump_from_recognition_cs = 767;
    public static final int Jump_from_detect_word = 668;
    public static final int jump_from_recognition_cs_review = 669;
    public static final int from_Word_Danci = 888;
    // 出题方式 action
    int actionType;
    private Context cxt;
    /**
     * Both durations also serve as tags. The listeners in startAnimation and startErrorAnimation
     * compare the duration they were given with these constants. 400 means lock the options during
     * the fade and unlock them afterwards. 500 means refresh the score label when the fade ends.
     * If the two values were made equal, each animation would run both actions.
     */
    private static final int ALTER_ANIMATION_DURATION_L = 500;
    private static final int OPTION_ANIMATION_DURATION = 400;
    private Chronometer mTimer;
    private ImageView mWordLearnSpeechImg;
    private TextView mRightWord;
    private TextView mWordCount;
    private TextView mOptionA;
    private TextView mOptionB;
    private TextView mOptionC;
    private TextView mOptionD;
    /**
     * JNI engine that scores the recording in useHtk. It reads the grammar directory that tp
     * compiles in getPlamgerForHtk, so getPlamgerForHtk must run first for each word.
     */
    private TestCourseware tc;
    private TextView progressRight;
    private TextView mLessonTitle;
    private RoundCornerImageView word_game_img;
    private ImageView mBack;
    private TextView mLearnAlter;
    private ProgressBar mTimerPro;
    /**
     * Word count passed in the intent, or "-1" when words are paged from the server. A value of
     * "-1" also means that finishing uploads a result instead of going straight to a result
     * screen, that pages are prefetched, and that the back key asks for confirmation before
     * leaving.
     */
    private String mString;
    private TextView mWordLearnType;
    private TextView mTitleName;
    private GetW2mAssignmentWordsTask mLearingWordsTask;
    private View mContextLinear;
    private GetFinishGameResultTask mGetFinishGameResultTask2;
    private AudioFileDownLoader fileLoader;
    private Context mContext;
    private RelativeLayout title_layout;
    private RelativeLayout count_time;
    private TextView sum_score;
    private TextView tv_moding;
    private LinearLayout llmWordLearnSpeechImg;
    private TextView learn_jindu;
    private TextView anzhushuoh;// 按住说话
    private GetLearningWordsTask mLearingWordsTask2;
    private W2mFinishAssignmentTask mGetFinishGameResultTask;
    private PopupWindow mSpeechPopup;
    private SpeechOnTouch mSpeechTouch;
    private ImageView mAudioImg;
    private MediaPlayer player;
    private TextView tv_Identify;
    /**
     * Words for every mode except two-minute practice, which uses mDatas2 instead. jumpFrom
     * chooses which list a method reads. Server pages are appended to the end, so indexes already
     * in use keep pointing at the same words.
     */
    private List<LearnWordHwModle> mDatas = new ArrayList<LearnWordHwModle>();
    private List<LearnWordsMessModle> mDatas2 = new ArrayList<LearnWordsMessModle>();
    /**
     * Position inside the current type segment, not in the whole list. When the word type changes,
     * setRightWord resets it to 0 and moves the count it skipped into mTypemCuttentIndex, so every
     * list lookup adds the two.
     */
    private int mCurrentIndex = 0;
    private int mRightCount = 0;
    /**
     * Number of words available to answer. With server paging it equals the list size after each
     * page; with an intent count it is that count capped at the list size. The last word has the
     * absolute index mCourseCount - 1, which refreshDatas tests to end the quiz.
     */
    private int mCourseCount = 0;
    private int mScores = 0;
    /**
     * Maximum of the countdown progress bar. setTimerPro raises it when more seconds are left than
     * this.
     */
    private int mTimeCount = 120;
    /**
     * Seconds left on the countdown; setTimerPro lowers it by one on each Chronometer tick. Used
     * time is reported as (120 - mTimeLeftInS) * 1000 milliseconds, e.g. 30 seconds left gives
     * 90000.
     */
    private long mTimeLeftInS = 120L;
    /**
     * Set when the last word is reached or the countdown ends. It stops refreshDatas from
     * advancing again and makes setRightWord count the current word as answered.
     */
    private boolean isFinish = false;
    /**
     * True until setTimes starts the quiz, and true again once the countdown reaches zero. While
     * it is true, answers go through timerStopRight or timerStopWrong, which end the quiz instead
     * of moving to the next word.
     */
    private boolean isTimerStop = true;
    /**
     * Whether the current word has been answered correctly. reFreshUI does nothing while it is
     * false, so the end of the error sound does not move on to the next word.
     */
    private boolean flag = false;
    private String userid = "";
    private int page = 1;
    /**
     * Cleared when a page brings fewer than 15 words, when a later page comes back empty, or when
     * the list reaches 500 words. refreshDatas then stops asking for more pages.
     */
    private boolean isCanGetData = true;
    /**
     * True until the current word gets a wrong tap or a fifth failed speech attempt. Only words
     * answered while it is still true raise mRightCount and the score. delayRefresh sets it back
     * to true for the next word.
     */
    private boolean isFirstCorret = true;
    /**
     * Ids of words missed at least once, each stored once. CommonUtil.getMyHaveString joins them
     * for the upload.
     */
    private List<String> wrongWordIds = new ArrayList<String>();
    /**
     * Ids of type "1" words answered right on the first try.
     */
    private List<String> correctWordIds = new ArrayList<String>();
    /**
     * Count of words that are not type "1". It rises as each such word is displayed and is set to
     * mCurrentIndex + 1 on the last word. It is sent as addCount in the upload.
     */
    private int addCount = 0;
    /**
     * Right answers counted before the type switch in setRightWord. They are added back into the
     * totals that are uploaded.
     */
    private int mTypeRightCount = 0;
    private int mTypemCuttentIndex = 0;
    private String wordTestHomeWorkId;
    /**
     * Message what used by the recording animation thread. The handler treats what 0 as a frame
     * change.
     */
    private int mAudioMsgWhat = 0;
    private boolean isOpenSpeak = true;
    /**
     * Failed speech attempts on the current word. With 0 failures a first-try answer earns +10,
     * with 1 it earns +5, and with more it earns nothing. The fifth failure disables the speech
     * button. refreshDatas resets the count for each word.
     */
    private int useEnginecishu = 0;
    private SpeechStreamService speechStreamService;
    private Model model;
    private List<HWLessonDownLoad> allNuFinishWordlist;
    /**
     * Word total shown after the "/" in the progress line. It comes from the intent or, while
     * empty or "0", from the first server page.
     */
    private String noWord;
    RelativeLayout percent_right_word;
    /**
     * Server count of words already practised in detect mode. It is shown as the progress number
     * instead of mCurrentIndex and rises by one on each advance.
     */
    private int detectpracticeWord;
    List<LearnWordHwModle> personmess;
    ScrollView SC;
    ScrollView yindao;
    private LinearLayout yindaoyinying;
    private String outgrimer;
    private FlexCourseware tp;
    String LessonIdForcs;
    protected CouserTaskMode wordRecognitionTaskMode;
    private int CurrentHomeWorkIndex = 0;
    /**
     * Set before opening the homework finish screen, so that onDestroy does not post
     * EventBusMode("3").
     */
    private boolean isGoHomeworkList = false;
    /**
     * The what of the delayed auto-advance message. isRight and isRight2 send it as the literal
     * 10010, which is the same value.
     */
    private final int CHECK_PAGE = 10010;
    /**
     * Log of audio player failures appended by saveCaiji. onDestroy saves and uploads it when it
     * is not empty.
     */
    protected StringBuilder isNeedCaiji = new StringBuilder();
    /**
     * Words answered right on the first try in recognition mode, each followed by "##". initDatas
     * seeds it from what is stored for the current uuid. On a successful upload it is formatted
     * for the server and stored again.
     */
    private StringBuilder rightWordsStrBuilder = new StringBuilder();

    /**
     * Runs on the main thread. What 0 comes from the recording animation thread and swaps the
     * popup image. CHECK_PAGE is the delayed auto-advance sent after a correct answer.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                int i = msg.arg1;
                // arg1 cycles from 1 to 6 (see startRecord). Values 1 to 5 each pick a frame; 6
                // falls through to default, so the previous frame stays for one more tick.
                switch (i) {
                    case 1:
                        mAudioImg.setBackgroundResource(R.drawable.record_animate_02);
                        break;
                    case 2:
                        mAudioImg.setBackgroundResource(R.drawable.record_animate_03);
                        break;
                    case 3:
                        mAudioImg.setBackgroundResource(R.drawable.record_animate_04);
                        break;
                    case 4:
                        mAudioImg.setBackgroundResource(R.drawable.record_animate_05);
                        break;
                    case 5:
                        mAudioImg.setBackgroundResource(R.drawable.record_animate_06);
                        break;
                    default:
                        break;
                }
            } else if (msg.what == CHECK_PAGE) {
                // Advances while the absolute index is at or before the last word. isFinish keeps
                // a late message from running the ending a second time.
                if ((mCurrentIndex + mTypemCuttentIndex) - (mCourseCount - 1) <= 0) {
                    if (!isFinish && mDatas.size() > 0) {
                        int checkIndex = (int) msg.obj;
                        // msg.obj holds mCurrentIndex from the moment of the correct answer, so a
                        // message that outlives its word is dropped. For example, if the answer
                        // was at index 3 but audio completion already moved to 4, nothing happens.
                        // Stopping the player keeps the old word's audio from playing over the
                        // next one.
                        if (checkIndex == mCurrentIndex) {
                            if (player != null) {
                                player.stop();
                                player.reset();
                            }
                            reFreshUI();
                        }
                    }
                }
            }
        }
    };
    /**
     * Stays -1 until onCreate maps the intent extra. Every later branch compares it with the mode
     * constants.
     */
    private int jumpFrom = -1;
    /**
     * Value of the "fromkinde" extra. 5 makes getDatas request with JUMP_FROM_LONGTIME_WORD, and
     * the value is passed on to the homework finish screen.
     */
    int fromKind;
    /**
     * Practice counters passed through to the result screen. A successful two-minute upload
     * reports finishStudyTimes + 1.
     */
    private int finishStudyTimes = 0;
    private int maxStudyTimes = 0;
    private String testId = "";
    private int grade = 1;
    /**
     * Cleared when unpacking the speech model fails. Each Vosk path passes it to
     * Commutil.isHighLevel before using the model; otherwise the tc/tp engine is used.
     */
    private boolean isModelSucuss = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        cxt = this;
        // FILE_ROOT must be set before playMedia looks for right.mp3 and error.mp3 under it.
        CommonUtil.FILE_ROOT = getFilesDir().getAbsolutePath();
        // Start time of the session, later sent as createTime with the uploaded result.
        AccentZSharedPreferences.setCurent_time(cxt, CommonUtil.getCreatData());
        userid = AccentZSharedPreferences.getStuId(cxt);
        tp = new FlexCourseware();
        tc = new TestCourseware();
        Intent intent = getIntent();
        String from = intent.getStringExtra("jumpFrom");
        fromKind = getIntent().getIntExtra("fromkinde", 0);

        // A missing or unknown jumpFrom value falls back to from_Word_Danci. That mode needs the
        // allNuFinishWordlist extra in both startLearning and initView. Only the two-minute value
        // is matched ignoring case.
        if ("from_Two_miniute_word".equalsIgnoreCase(from)) {
            jumpFrom = from_Two_miniute_word;
        } else if ("jump_from_cihui_cs_kind".equals(from)) {
            jumpFrom = jump_from_cihui_cs;
        } else if ("jump_from_recognition_cs_kind".equals(from)) {
            jumpFrom = jump_from_recognition_cs;
        } else if ("jump_from_dectect_cs_kind".equals(from)) {
            jumpFrom = Jump_from_detect_word;
        } else {
            jumpFrom = from_Word_Danci;
        }
        // Detect mode first shows a guide overlay while the detect guide preference is "0".
        // Learning starts only when the guide is tapped away, or at once if the guide was seen
        // before.
        if (Jump_from_detect_word == jumpFrom) {
            yindao = (ScrollView) findViewById(R.id.yindao);
            yindaoyinying = (LinearLayout) findViewById(R.id.yindaoyinying);
            ImageView view1 = (ImageView) findViewById(R.id.iv_yindao);
            SC = (ScrollView) findViewById(R.id.SC);
            if ("0".equals(AccentZSharedPreferences.getGuideForDetect(this))) {
                RelativeLayout title_layout = (RelativeLayout) findViewById(R.id.title_layout_1);
                TextView title_textView_y = (TextView) title_layout.findViewById(R.id.title_textView);
                title_textView_y.setText(getResources().getString(R.string.fast_check));
                SC.setVisibility(View.GONE);
                yindao.setVisibility(View.VISIBLE);
                yindaoyinying.setVisibility(View.VISIBLE);
            } else {
                hideYindao(intent);
            }
            // Tells a tap from a scroll on the guide. Each move adds the absolute distance since
            // the previous event. Only a real tap marks the guide as seen and starts learning.
            yindao.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            //记录按下时的坐标
                            DownX = event.getX();
                            DownY = event.getY();
                            moveX = 0;
                            moveY = 0;
                            currentMS = System.currentTimeMillis();
                            break;
                        case MotionEvent.ACTION_UP:
                            // For example, a touch held for 300 ms with 35 px of accumulated
                            // horizontal movement counts as a scroll and is consumed. A touch held
                            // for 40 ms counts as a tap, however far it moved.
                            long moveTime = System.currentTimeMillis() - currentMS;
                            Log.e("WXT", "类名===WordDanciHomeWork===方法名===onTouch: ==" + moveTime + "=" + moveX + "=" + moveY);
                            // 滑动过的不算点击
                            if (moveTime > 50 && (moveX > 20 || moveY > 20)) {
                                Log.e("WXT", "类名===WordDanciHomeWork===方法名===onTouch: ");
                                return true;
                            }
                            Log.e("WXT", "类名===WordDanciHomeWork===方法名===onClick: ===");
                            AccentZSharedPreferences.setGuideForDetect(WordDanciHomeWork.this, "1");

                            hideYindao(intent);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            moveX += Math.abs(event.getX() - DownX);
                            moveY += Math.abs(event.getY() - DownY);
                            DownX = event.getX();
                            DownY = event.getY();
                            break;
                    }

                    // Returning false lets the ScrollView keep handling the gesture, so the guide
                    // can still scroll.
                    return false;
                }
            });
        } else {
            startLearning(intent);
        }
    }

    /**
     * Swaps the guide for the quiz and starts learning. It runs once per path, because the hidden
     * guide gets no further touches.
     */
    private void hideYindao(Intent intent) {
        SC.setVisibility(View.VISIBLE);
        yindao.setVisibility(View.GONE);
        yindaoyinying.setVisibility(View.GONE);
        startLearning(intent);
    }

    float DownX;
    float DownY;
    float moveX;
    float moveY;
    long currentMS;

    /**
     * Reads the mode's extras and builds the views. It then either fetches page 1 from the server,
     * or rebuilds the word list from saved JSON and starts at once. The speech model is prepared
     * in both cases.
     */
    private void startLearning(Intent intent) {
        try {

            if (jumpFrom == from_Two_miniute_word) {
                mString = intent.getStringExtra("mCountWords");
                isOpenSpeak = intent.getBooleanExtra("isOpenSpeak", false);
                finishStudyTimes = getIntent().getIntExtra("finishStudyTimes", 0);
                maxStudyTimes = getIntent().getIntExtra("maxStudyTimes", 0);
                noWord = getIntent().getIntExtra("noWords", 0) + "";

            } else if (jumpFrom == jump_from_cihui_cs) {
                // "-1" sends this mode to server paging in the check below, because its words
                // never come in the intent.
                mString = "-1";
                testId = intent.getStringExtra("testId");
                grade = intent.getIntExtra("grade", 1);
                wordTestHomeWorkId = intent.getStringExtra("wThomeworkId");
            } else if (jumpFrom == jump_from_recognition_cs) {
                mString = "-1";
                wordRecognitionTaskMode = (CouserTaskMode) intent.getSerializableExtra("CouserTaskModeList");
            } else if (jumpFrom == Jump_from_detect_word) {
                mString = "-1";
                detectMode = (DetectMode) intent.getSerializableExtra("detectmode");
            } else {
                mString = intent.getStringExtra("mCountWords");
                CurrentHomeWorkIndex = intent.getIntExtra("CurrentHomeWorkIndex", 0);
                isOpenSpeak = intent.getBooleanExtra("isOpenSpeak", true);
                noWord = intent.getIntExtra("noWordsHome", 0) + "";
                allNuFinishWordlist = (List<HWLessonDownLoad>) intent.getSerializableExtra("allNuFinishWordlist");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Unless the SYNHOMEWORKLIST extra is non-zero, the homework held by the application is
        // cleared.
        int kind = getIntent().getIntExtra("SYNHOMEWORKLIST", 0);
        if (kind == 0) {
            AccentZApplication.getInstance().setOneHomework(null);
        }
        // The views must exist before any data arrives, because initDatas and the task callbacks
        // write into them.
        initView();

        // Server path. The progress dialog stays up until the task callback, which calls initDatas
        // and setTimes for page 1.
        if (mString.equals("-1")) {
            ShowDialogUtil.showProress(cxt, "数据正在加载中。。");

            AccentZSharedPreferences.setLEARNING_WORDS_JSON(cxt, "");
            if (jumpFrom == from_Two_miniute_word) {
                getDatas2(String.valueOf(page));
            } else {
                getDatas(String.valueOf(page));
            }

        } else {
            String learning_WORDS_JSON = AccentZSharedPreferences.getLEARNING_WORDS_JSON(cxt);
            Utils.Logs(this.getClass(), "learning_WORDS_JSON" + learning_WORDS_JSON);
            // The saved JSON holds several pages joined by this separator. Each piece is parsed on
            // its own and appended in order.
            String[] s = learning_WORDS_JSON.split("88888888888888888888888888888");
            for (int i = 0; i < s.length; i++) {
                if (jumpFrom == from_Two_miniute_word) {
                    List<LearnWordsMessModle> paraStudyWordsMess = GetLearningWordsTask.paraStudyWordsMess(null, s[i]);
                    mDatas2.addAll(paraStudyWordsMess);
                } else {
                    WordHwModle HwModle = GetW2mAssignmentWordsTask.paraStudyWordsMess(null, s[i], jumpFrom);
                    mDatas.addAll(HwModle.words);

                }

            }
            // The intent count is capped at the size of the parsed list; e.g. "30" with 25 parsed
            // words gives mCourseCount 25. A count that is not a number throws here.
            mCourseCount = Integer.parseInt(mString);

            MyLog.i("mCourseCount", mCourseCount + "过来的");
            if (jumpFrom == from_Two_miniute_word) {
                if (mCourseCount > mDatas2.size()) {
                    mCourseCount = mDatas2.size();
                }
            } else {
                if (mCourseCount > mDatas.size()) {
                    mCourseCount = mDatas.size();
                }
            }
            initDatas();
            setTimes();
        }

        // Starts preparing the speech model now, so the first spoken answer need not wait for
        // unpacking.
        initModelForIdentify();

        // Confirm action of the pay dialog that SpeechOnTouch shows when the feature check fails.
        // It closes the dialog and opens the pay screen with the application's pay info.
        onDialogConfirm = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(WordDanciHomeWork.this, ((AccentZApplication) getApplicationContext()).getpayInfoModle());
            }
        };
    }


    /**
     * Reuses the model held by the application when it has a native pointer. Otherwise it unpacks
     * the "model-en-us" asset into "model" in the background and stores the result on the
     * application for later screens. If unpacking fails, isModelSucuss becomes false, and later
     * calls pass false to Commutil.isHighLevel.
     */
    private void initModelForIdentify() {
        if (Commutil.isHighLevel(isModelSucuss)) {
            if (AccentZApplication.getInstance().getVoskModel() == null
                    || AccentZApplication.getInstance().getVoskModel().getPointer() == null) {
                StorageService.unpack(this, "model-en-us", "model",
                        new StorageService.Callback<Model>() {
                            @Override
                            public void onComplete(Model result) {
                                model = result;
                                AccentZApplication.getInstance().setVoskModel(model);
                            }
                        },
                        new StorageService.Callback<IOException>() {
                            @Override
                            public void onComplete(IOException result) {
                                isModelSucuss = false;
                            }
                        });
            } else {
                model = AccentZApplication.getInstance().getVoskModel();
            }
        }
    }

    @Override
    protected void onResume() {
        // Reports the page to analytics and re-checks the login token each time the screen comes
        // back.
        super.onResume();
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(mContext);
        checkLoginUserToken(this);
    }

    @Override
    protected void onPause() {
        // Leaving the screen stops recognition, closes the recording popup and releases the
        // recorder. Clearing isGetVoiceRun ends the loop of the popup animation thread.
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
        relseSpeechService();
        if (mSpeechPopup != null && mSpeechPopup.isShowing()) {
            try {
                mSpeechPopup.dismiss();
            } catch (Exception e) {
            }
            isGetVoiceRun = false;
        }
        if (recorder != null) {
            recorder.stop();
            recorder.release();
            recorder = null;
        }
    }

    protected void initView() {
        mContext = this;
        fileLoader = new AudioFileDownLoader(mContext);
        // mSpeechTouch and the popup are created before the speech button gets its listener,
        // because that listener shows the popup.
        mSpeechTouch = new SpeechOnTouch();
        initSpeechPopupView();
        mTimer = (Chronometer) findViewById(R.id.timer);
        mRightWord = (TextView) findViewById(R.id.right_word);
        mWordCount = (TextView) findViewById(R.id.word_count);
        mLessonTitle = (TextView) findViewById(R.id.word_book_lesson_title);
        mOptionA = (TextView) findViewById(R.id.word_book_option_a);
        mOptionB = (TextView) findViewById(R.id.word_book_option_b);
        mOptionC = (TextView) findViewById(R.id.word_book_option_c);
        mOptionD = (TextView) findViewById(R.id.word_book_option_d);
        word_game_img = (RoundCornerImageView) findViewById(R.id.word_game_img);
        mWordLearnSpeechImg = (ImageView) findViewById(R.id.word_learn_speech);
        llmWordLearnSpeechImg = (LinearLayout) findViewById(R.id.ll_word_learn_speech);

        anzhushuoh = (TextView) findViewById(R.id.anzhushuoh);
        mWordLearnType = (TextView) findViewById(R.id.work_book_rat);
        mLearnAlter = (TextView) findViewById(R.id.learn_words_add_count);
        mTimerPro = (ProgressBar) findViewById(R.id.word_game_pro);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        mBack = (ImageView) title_layout.findViewById(R.id.back_imgView);
        mTitleName = (TextView) title_layout.findViewById(R.id.title_textView);
        tv_moding = (TextView) title_layout.findViewById(R.id.right_view);
        learn_jindu = (TextView) findViewById(R.id.learn_jindu);
        count_time = (RelativeLayout) findViewById(R.id.count_time);
        tv_moding.setOnClickListener(this);

        mContextLinear = findViewById(R.id.word_lession_content);
        sum_score = (TextView) findViewById(R.id.sum_score);
        progressRight = (TextView) findViewById(R.id.tv_Identify);
        tv_Identify = (TextView) findViewById(android.support.design.R.id.time);


        llmWordLearnSpeechImg.setOnTouchListener(mSpeechTouch);
        mOptionA.setOnClickListener(this);
        mOptionB.setOnClickListener(this);
        mOptionC.setOnClickListener(this);
        mOptionD.setOnClickListener(this);
        mBack.setOnClickListener(this);
        // With speech off, the button is hidden and the picture loses its margin. Otherwise the
        // saved hand mode, "1" or "0", decides which side the picture and the button take.
        if (isOpenSpeak == false) {
            llmWordLearnSpeechImg.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) word_game_img.getLayoutParams();
            lp.setMargins(0, 0, 0, 0);
            word_game_img.setLayoutParams(lp);
        } else {
            tv_moding.setVisibility(View.VISIBLE);
            if (AccentZSharedPreferences.getModeCode(getApplicationContext()).equals("1")) {
                tv_moding.setText("右手模式");
                changeLayoutImgOfRight();
            } else if (AccentZSharedPreferences.getModeCode(getApplicationContext()).equals("0")) {
                tv_moding.setText("左手模式");
                changeLayoutBtnOfRight();
            }
        }

        // The title and visible counters depend on the mode. The default homework mode reads the
        // book and lesson names from allNuFinishWordlist at CurrentHomeWorkIndex.
        String content = "";
        if (jumpFrom == from_Two_miniute_word) {
            mWordLearnType.setVisibility(View.VISIBLE);
            mWordCount.setVisibility(View.VISIBLE);
            sum_score.setVisibility(View.VISIBLE);
            content = Commutil.getWordBookName(getApplicationContext()) + "-" + Commutil.getWordLessonName(getApplicationContext());
        } else if (jumpFrom == jump_from_cihui_cs) {
            content = getResources().getString(R.string.title_word_2min_test);
            mWordLearnType.setVisibility(View.INVISIBLE);
            mWordCount.setVisibility(View.INVISIBLE);
            mLearnAlter.setVisibility(View.INVISIBLE);
            sum_score.setVisibility(View.INVISIBLE);
        } else if (jumpFrom == jump_from_recognition_cs) {
            content = getResources().getString(R.string.wordRecognition);
            mWordLearnType.setVisibility(View.VISIBLE);
            mWordCount.setVisibility(View.VISIBLE);
            sum_score.setVisibility(View.VISIBLE);
        } else if (jumpFrom == Jump_from_detect_word) {
            percent_right_word = (RelativeLayout) findViewById(R.id.percent_right_word);
            content = getResources().getString(R.string.fast_check);
            mWordLearnType.setVisibility(View.VISIBLE);
            percent_right_word.setVisibility(View.GONE);
        } else {
            mWordLearnType.setVisibility(View.VISIBLE);
            mWordCount.setVisibility(View.VISIBLE);
            sum_score.setVisibility(View.VISIBLE);
            content = allNuFinishWordlist.get(CurrentHomeWorkIndex).bookName + "-" + allNuFinishWordlist.get(CurrentHomeWorkIndex).lessonName;
        }

        mTitleName.setText(content);

        setRightWord();
        refreshTimeLeft();
        Utils.Logs(getClass(), "现在的模式是" + AccentZSharedPreferences.getModeCode(getApplicationContext()));
        // The options stay disabled until words are loaded; initDatas enables them.
        disEnableOnclick();
    }

    /**
     * Recognition mode has no countdown. Its progress text shows answered/allWord, e.g. "0/40",
     * and the Chronometer is hidden. Every mode clears isTimerStop here, so from now on answers
     * advance through delayRefresh.
     */
    private void setTimes() {
        if (jumpFrom != jump_from_recognition_cs) {
            initTimer(mTimeLeftInS);
            mTimer.start();
        } else {
            progressRight.setVisibility(View.VISIBLE);
            progressRight.setText(mCurrentIndex + "/" + allWord);
            Commutil.setSomeTextColor(progressRight, String.valueOf(mCurrentIndex), getResources().getColor(R.color.pink_01));
            mTimer.setVisibility(View.GONE);
            tv_Identify.setText(getResources().getString(R.string.progress));
        }
        isTimerStop = false;
    }

    /**
     * Detect mode shows its own label, whatever text the caller passes.
     */
    private void setLeftText(String txt) {
        String s;
        if (jumpFrom == Jump_from_detect_word) {
            s = getResources().getString(R.string.new_words_jiance);
        } else {
            s = txt;
        }
        mWordLearnType.setText(s);
    }

    /**
     * Updates the right/answered counter and the progress line. The first time a word's type
     * differs from the previous word's, the counters restart for the new segment. For example,
     * with types 1,1,0, reaching index 2 with 2 right gives mTypemCuttentIndex 2, mTypeRightCount
     * 2, mCurrentIndex 0 and mRightCount 0. The test needs mTypemCuttentIndex to be 0, so a
     * session splits at most once.
     */
    private void setRightWord() {
        // 单词类型切换时，从新类型的第一个单词重新计数
        if (mCurrentIndex != 0 && mTypemCuttentIndex == 0 && mTypeRightCount == 0) {
            if (jumpFrom == from_Two_miniute_word) {
                if (!mDatas2.get(mCurrentIndex - 1).type.equals(mDatas2.get(mCurrentIndex).type)) {
                    mTypemCuttentIndex = mCurrentIndex;
                    mTypeRightCount = mRightCount;
                    mCurrentIndex = 0;
                    mRightCount = 0;
                }
            } else {
                if (!mDatas.get(mCurrentIndex - 1).type.equals(mDatas.get(mCurrentIndex).type)) {
                    mTypemCuttentIndex = mCurrentIndex;
                    mTypeRightCount = mRightCount;
                    mCurrentIndex = 0;
                    mRightCount = 0;
                }
            }
        }

        String t;
        int recognition;
        // Until the end, the counter shows right answers over words already passed, e.g. "2/3" on
        // the fourth word. Once isFinish is set, the current word counts too.
        if (isFinish) {
            t = mRightCount + "/" + (mCurrentIndex + 1);
            recognition = mCurrentIndex + 1;
        } else {
            t = mRightCount + "/" + mCurrentIndex;
            recognition = mCurrentIndex;
        }

        String higiString;
        String jindu;
        // Detect mode counts progress from the server's practised count instead of the local
        // index. For example, detectpracticeWord 7 with noWord "20" shows 8/20.
        if (jumpFrom == Jump_from_detect_word) {
            higiString = detectpracticeWord + 1 + "";
            jindu = (detectpracticeWord + 1) + "/" + noWord;
        } else {
            higiString = (mCurrentIndex + 1) + "";
            jindu = (mCurrentIndex + 1) + "/" + noWord;
        }

        if (jumpFrom == jump_from_recognition_cs) {
            setTimerProRecognition(recognition);
            progressRight.setText(recognition + "/" + allWord);
            Commutil.setSomeTextColor(progressRight, String.valueOf(mCurrentIndex), getResources().getColor(R.color.pink_01));
        }

        setLearn_jindu(jindu, higiString);
        // Only the leading right-count digits are coloured; their span is the length of the
        // count's decimal text.
        Commutil.setSomeTextColorToRed(mRightWord, t, 0, String.valueOf(mRightCount).length(), getResources().getColor(R.color.my_hights_score_lu));
    }


    /**
     * Skips the update while the progress line is hidden, for example during type "1" review
     * words.
     */
    private void setLearn_jindu(String jindu, String higiString) {
        if (learn_jindu.getVisibility() == View.VISIBLE) {
            learn_jindu.setText("进度：" + jindu);
            Commutil.setBlodTextandTowColor(learn_jindu, higiString, "/" + noWord, getResources().getColor(R.color.my_hights_score_lu), getResources().getColor(R.color.colorTextHome1));

        }
    }

    /**
     * Sends the word request with the arguments each mode's server call expects. Recognition and
     * detect modes send nothing while their mode object is null.
     */
    protected void requestDatas() {
        if (jumpFrom == jump_from_cihui_cs) {
            mLearingWordsTask.execute(userid, testId, page + "");
        } else if (jumpFrom == jump_from_recognition_cs) {
            if (wordRecognitionTaskMode != null) {
                mLearingWordsTask.execute(userid, DanciUtil.getWordRecognitionTaskId(wordRecognitionTaskMode.taskId),
                        wordRecognitionTaskMode.bookid, wordRecognitionTaskMode.lessonid, page + "");
            }
        } else if (jumpFrom == Jump_from_detect_word) {
            if (detectMode != null) {
                mLearingWordsTask.execute(userid, detectMode.lessonid, detectMode.unitId, detectMode.roundCount, page + "");
            }
        } else {
            mLearingWordsTask.execute(userid, allNuFinishWordlist.get(CurrentHomeWorkIndex).examId,
                    allNuFinishWordlist.get(CurrentHomeWorkIndex).bookId, allNuFinishWordlist.get(CurrentHomeWorkIndex).lessonId + "",
                    page + "");

        }
    }

    /**
     * Cancels any page still loading, then picks actionType. Recognition tasks with packageType 4
     * use the review code. fromKind 5 overrides any mode with JUMP_FROM_LONGTIME_WORD.
     */
    protected void getDatas(String page) {
        if (mLearingWordsTask != null) {
            mLearingWordsTask.cancel(true);
        }

        actionType = jumpFrom;
        if (jumpFrom == jump_from_recognition_cs && wordRecognitionTaskMode != null && wordRecognitionTaskMode.packageType == 4) {
            actionType = jump_from_recognition_cs_review;
        }
        if (fromKind == 5) {
            actionType = JUMP_FROM_LONGTIME_WORD;
        }
        mLearingWordsTask = new GetW2mAssignmentWordsTask(this, new OnTaskFinishListener() {

            @Override
            protected void onGetStudyHwMessTaskResult(WordHwModle wordhwModle) {
                ShowDialogUtil.closeProgress();

                // Totals are taken from the first response that carries them: noWord while it is
                // empty or "0", detectpracticeWord while it is 0, and allWord while it is 0.
                if (wordhwModle != null) {

                    personmess = wordhwModle.words;
                    LessonIdForcs = wordhwModle.lessonId;
                    if (TextUtils.isEmpty(noWord) || "0".equals(noWord)) {
                        noWord = wordhwModle.noPracticeWord + "";

                    }
                    if (detectpracticeWord == 0) {
                        detectpracticeWord = wordhwModle.practiceWord;
                    }
                    if (allWord == 0 && wordhwModle.wordNum != 0) {
                        allWord = wordhwModle.wordNum;
                    }
                    // An empty page with nativestatus -1 means the list has no words. On page 1
                    // the learner is told to choose again, and the options stay disabled.
                    if (personmess.size() == 0 && wordhwModle.nativestatus == -1) {
                        if (Integer.valueOf(page) == 1) {
                            ToastUtils.show(getApplicationContext(), "请重新选择内容，该词表没有内容");
                            disEnableOnclick();
                        }
                    } else if (personmess == null || personmess.size() == 0) {
                        if (wordhwModle.status != -1) {
                            if (Integer.valueOf(page) == 1) {
                                ToastUtils.show(cxt, "网络状态异常");
                                if (personmess.size() == 0) {
                                    showOnDialogDanci("您选择的词表没有单词，请重新选择~");
                                } else {
                                    showDialogDanCi(page);
                                }
                                disEnableOnclick();
                            } else {
                                isCanGetData = false;
                            }
                        }
                    } else {
                        Utils.Logs(this.getClass(), "这次取的单词数" + personmess.size());
                        enableOnclick();
                        // Fewer than 15 words means this was the last page, and 500 words caps the
                        // session. Either case stops further page requests.
                        if (personmess.size() < 15) {
                            isCanGetData = false;
                        }
                        mDatas.addAll(personmess);
                        Utils.Logs(this.getClass(), "现在的数组中的单词数" + mDatas.size());
                        if (mDatas.size() > 500 || mDatas.size() == 500) {
                            isCanGetData = false;
                        }
                        if (mDatas != null && mDatas.size() != 0) {
                            mCourseCount = mDatas.size();
                            // Only page 1 shows the first word and starts the timer. Later pages
                            // just extend mDatas and mCourseCount while the quiz keeps running.
                            if (Integer.valueOf(page) == 1) {

                                initDatas();
                                setTimes();
                            }
                        } else {
                            ToastUtils.show(cxt, "服务器忙，请稍后再试~~");
                            showDialogDanCi(page);
                            if (Integer.valueOf(page) == 1) {
                                showOnDialogDanci("网络状态异常~");
                                disEnableOnclick();
                            }
                        }
                    }

                } else {
                    // A null result offers the network dialog, whose retry asks for the same page
                    // again.
                    ToastUtils.show(cxt, "网络状态异常");
                    showDialogDanCi(page);

                    if (Integer.valueOf(page) == 1) {
                        disEnableOnclick();
                    }
                }
            }
        }, fileLoader, actionType);

        requestDatas();

    }

    /**
     * Two-minute version of getDatas. It fills mDatas2 from the book and lesson that Commutil
     * reports as selected.
     */
    private void getDatas2(String page) {
        if (mLearingWordsTask2 != null) {
            mLearingWordsTask2.cancel(true);
        }
        mLearingWordsTask2 = new GetLearningWordsTask(this, new OnTaskFinishListener() {
            @Override
            protected void onGetStudyMessTaskResult(List<LearnWordsMessModle> personmess) {
                ShowDialogUtil.closeProgress();
                if (personmess == null || personmess.size() == 0) {
                    if (Integer.valueOf(page) == 1) {
                        ToastUtils.show(cxt, "网络状态异常~~");
                        disEnableOnclick();
                    } else {
                        isCanGetData = false;
                    }
                } else {
                    Utils.Logs(this.getClass(), "这次取的单词数" + personmess.size());
                    if (personmess.size() < 15) {
                        isCanGetData = false;
                    }
                    // A single entry with states -1 marks an empty word list rather than a real
                    // word.
                    if (personmess.size() == 1 && personmess.get(0).states == -1) {
                        if (Integer.valueOf(page) == 1) {
                            ToastUtils.show(getApplicationContext(), "请重新选择内容，该词表没有内容");
                            disEnableOnclick();
                        }
                    } else {
                        mDatas2.addAll(personmess);
                        System.out.println("现在的数组中的单词数" + mDatas2.size());
                        if (mDatas2.size() > 500 || mDatas2.size() == 500) {
                            isCanGetData = false;
                        }
                        if (mDatas2 != null && mDatas2.size() != 0) {
                            mCourseCount = mDatas2.size();
                            if (Integer.valueOf(page) == 1) {

                                initDatas();
                                setTimes();
                            }
                        } else {
                            ToastUtils.show(cxt, "服务器忙，请稍后再试~~");
                            if (Integer.valueOf(page) == 1) {
                                disEnableOnclick();
                            } else {
                                showDialogDanCi(page);
                            }
                        }
                    }
                }
            }
        }, fileLoader);
        mLearingWordsTask2.execute(userid, page, Commutil.getWordBookId(getApplicationContext()), Commutil.getWordBookName(getApplicationContext()), Commutil.getWordBookTy(getApplicationContext()) + "", Commutil.getWordLessonId(getApplicationContext()), Commutil.getWordLessonName(getApplicationContext()));
    }

    /**
     * Shows the first word of a freshly loaded list. The progress bar counts seconds in timed
     * modes and words in recognition mode. Type "1" words are labelled as review and hide the
     * progress line; other words count toward addCount.
     */
    private void initDatas() {
        if (jumpFrom != jump_from_recognition_cs) {
            mTimerPro.setMax(mTimeCount);
        } else {
            mTimerPro.setMax(allWord);
        }
        mWordCount.setText(mScores + "");
        if (jumpFrom == from_Word_Danci || jumpFrom == jump_from_cihui_cs || jumpFrom == jump_from_recognition_cs || jumpFrom == Jump_from_detect_word) {

            if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                learn_jindu.setVisibility(View.GONE);
                setLeftText("强化记忆（以前记错的单词）");
            } else {
                addCount++;
                setLeftText("正常学习");
                if ((jumpFrom == from_Word_Danci) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                    learn_jindu.setVisibility(View.VISIBLE);

                } else if (jumpFrom == Jump_from_detect_word) {
                    learn_jindu.setVisibility(View.VISIBLE);
                    setLeftText(getResources().getString(R.string.new_words_jiance));
                }

            }
            setRightWord();
            int tempIndex = mCurrentIndex + mTypemCuttentIndex;
            // Texts store apostrophes as "@@@", so each one is restored before display.
            mLessonTitle.setText("[" + (mCurrentIndex + 1) + "] " + mDatas.get(tempIndex).cnText.replace("@@@", "'"));
            // Each option is read in its own try, so a word with fewer than four matchWords shows
            // an empty label instead of failing.
            try {
                mOptionA.setText("A. " + mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(0).replace("@@@", "'"));
            } catch (Exception e) {
                mOptionA.setText("A. ");
            }
            try {
                mOptionB.setText("B. " + mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(1).replace("@@@", "'"));
            } catch (Exception e) {
                mOptionB.setText("B. ");
            }
            try {
                mOptionC.setText("C. " + mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(2).replace("@@@", "'"));
            } catch (Exception e) {
                mOptionC.setText("C. ");
            }
            try {
                mOptionD.setText("D. " + mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(3).replace("@@@", "'"));
            } catch (Exception e) {
                mOptionD.setText("D. ");
            }
            // setImageView prefers the downloaded file at imgPath. The URL has its spaces encoded
            // as %20 for the network fallback.
            setImageView(word_game_img, mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordPic.replaceAll(" ", "%20").replace("@@@", "'"), mDatas.get(mCurrentIndex + mTypemCuttentIndex).imgPath);

            // Recognition mode seeds rightWordsStrBuilder with the right words stored for the
            // current uuid, so both the upload and the stored list keep words already recorded
            // under that key.
            if (jumpFrom == jump_from_recognition_cs) {
                MyLog.d(this.getClass().toString(), "initDatas: jump_from_recognition_cs");
                String key = DanciUtil.getUUIDKey(this);
                String uuid = AccentZSharedPreferences.getStringValue(this, key, null);
                MyLog.d(this.getClass().toString(), "uuid=" + uuid);
                if (!TextUtils.isEmpty(uuid)) {
                    String rightWordsStr = AccentZSharedPreferences.getStringValue(this, uuid, null);
                    MyLog.d(this.getClass().toString(), "rightWordsStr=" + rightWordsStr);
                    if (!TextUtils.isEmpty(rightWordsStr)) {
                        rightWordsStrBuilder.append(rightWordsStr);
                        MyLog.d(this.getClass().toString(), "rightWordsStrBuilder=" + rightWordsStrBuilder.toString());
                    }
                }
            }

        } else {
            // Two-minute words are expected to have four options; unlike the branch above, nothing
            // guards the reads here.
            mLessonTitle.setText("[" + (mCurrentIndex + 1) + "] " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordCN);
            mOptionA.setText("A. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0).replace("@@@", "'"));
            mOptionB.setText("B. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1).replace("@@@", "'"));
            mOptionC.setText("C. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2).replace("@@@", "'"));
            mOptionD.setText("D. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3).replace("@@@", "'"));
            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                learn_jindu.setVisibility(View.GONE);
                setLeftText("强化记忆（以前记错的单词）");
            } else {
                addCount++;
                setLeftText("正常学习");
                if ((jumpFrom == from_Word_Danci || jumpFrom == from_Two_miniute_word) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                    learn_jindu.setVisibility(View.VISIBLE);
                }

            }

            setRightWord();

            setImageView(word_game_img, mDatas2.get(mCurrentIndex + mTypemCuttentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"), mDatas2.get(mCurrentIndex + mTypemCuttentIndex).imgPath);

        }
        enableOnclick();
    }

    /**
     * Image URLs that are being downloaded. They are added in onPreExecute and removed in
     * onPostExecute, both on the main thread, so a word's image is not fetched twice at the same
     * time.
     */
    private List<String> imgtaskList = new LinkedList<String>();


    /**
     * Scores the word just answered and shows the next one, or ends the quiz on the last word. It
     * is called through reFreshUI after a correct answer, before delayRefresh resets
     * isFirstCorret, so scoring still sees whether this word was missed.
     */
    private void refreshDatas() {
        if (jumpFrom == from_Two_miniute_word) {
            refreshDatas2();
        } else {
            if (isFirstCorret) {//上一次是否回答正确
                // A first-try answer always counts as right, but it earns +10 with no failed
                // speech attempts, +5 after one, and nothing after two or more. For example,
                // tapping right after two misheard attempts raises mRightCount but leaves the
                // score unchanged.
                mRightCount++;
                if (useEnginecishu == 0) {
                    mScores += 10;
                    mLearnAlter.setText("+10");
                    startRightScoreAnimo();
                } else if (useEnginecishu == 1) {
                    mScores += 5;
                    mLearnAlter.setText("+5");
                    startRightScoreAnimo();
                }
            }
            useEnginecishu = 0;
            getrefreshDatasStartCorlor();
            // The next page is requested when exactly 10 words remain, e.g. 15 loaded with
            // absolute index 5. Because the test is for equality, it fires once per loaded page.
            if (mCourseCount - (mCurrentIndex + mTypemCuttentIndex) == 10 && isCanGetData && mString.equals("-1")) {
                System.out.println("代表再次请求数据了");
                page++;
                getDatas(String.valueOf(page));
            }
            if (mCurrentIndex + mTypemCuttentIndex < mCourseCount - 1 && !isFinish) {
                // Starts downloads from the current word onward before moving on.
                checkDownloadAudioFile();//检测后面题目
                mCurrentIndex++;//递增后进入下一题
                if (jumpFrom == Jump_from_detect_word) {
                    detectpracticeWord++;
                }
                if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                    setLeftText("强化记忆（以前记错的单词）");
                } else {
                    addCount++;
                    setLeftText("正常学习");
                    if ((jumpFrom == from_Word_Danci || jumpFrom == from_Two_miniute_word) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                        learn_jindu.setVisibility(View.VISIBLE);
                    }

                }

                setRightWord();
                int tempIndex = mCurrentIndex + mTypemCuttentIndex;
                LearnWordHwModle lWordHwModle = mDatas.get(tempIndex);
                if (lWordHwModle != null) {
                    String lessonTitle = "[" + (mCurrentIndex + 1) + "] " + lWordHwModle.cnText.replace("@@@", "'");
                    mLessonTitle.setText(lessonTitle);
                    for (int i = 0; i < 4; i++) {
                        String word = i < lWordHwModle.matchWords.size() ? lWordHwModle.matchWords.get(i) : "";
                        if (!StringUtils.isEmpty(word)) {
                            word = word.replace("@@@", "'");
                        }
                        switch (i) {
                            case 0:
                                mOptionA.setText("A. " + word);
                                break;
                            case 1:
                                mOptionB.setText("B. " + word);
                                break;
                            case 2:
                                mOptionC.setText("C. " + word);
                                break;
                            case 3:
                                mOptionD.setText("D. " + word);
                                break;

                            default:
                                break;
                        }
                    }
                }
                // A new word gets a usable speech button again, even if five failures disabled it
                // on the previous word.
                if (isOpenSpeak) {
                    hasVoiceFail = false;
                    llmWordLearnSpeechImg.setEnabled(true);
                    mWordLearnSpeechImg.setBackgroundResource(R.drawable.voice_speaker);
                    anzhushuoh.setTextColor(getResources().getColor(R.color.black_gray));
                    llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_layout_bg_gray);
                }
                setImageView(word_game_img, mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordPic.replaceAll(" ", "%20").replace("@@@", "'"), mDatas.get(mCurrentIndex + mTypemCuttentIndex).imgPath);

            } else if (mCurrentIndex + mTypemCuttentIndex == mCourseCount - 1 && !isFinish) {
                // On the last word the quiz ends here. addCount becomes mCurrentIndex + 1, the
                // word is drawn again, the options are disabled, and the clock stops before the
                // result is sent.
                isFinish = true;
                if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                    setLeftText("强化记忆（以前记错的单词）");
                } else {
                    addCount = mCurrentIndex + 1;
                    setLeftText("正常学习");
                    if ((jumpFrom == from_Word_Danci || jumpFrom == from_Two_miniute_word) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                        learn_jindu.setVisibility(View.VISIBLE);
                    }

                }


                setRightWord();
                int tempIndex = mCurrentIndex + mTypemCuttentIndex;
                LearnWordHwModle lWordHwModle = mDatas.get(tempIndex);
                if (lWordHwModle != null) {
                    String lessonTitle = "[" + (mCurrentIndex + 1) + "] " + lWordHwModle.cnText.replace("@@@", "'");
                    mLessonTitle.setText(lessonTitle);
                    for (int i = 0; i < 4; i++) {
                        String word = i < lWordHwModle.matchWords.size() ? lWordHwModle.matchWords.get(i) : "";
                        if (!StringUtils.isEmpty(word)) {
                            word = word.replace("@@@", "'");
                        }
                        switch (i) {
                            case 0:
                                mOptionA.setText("A. " + word);
                                break;
                            case 1:
                                mOptionB.setText("B. " + word);
                                break;
                            case 2:
                                mOptionC.setText("C. " + word);
                                break;
                            case 3:
                                mOptionD.setText("D. " + word);
                                break;

                            default:
                                break;
                        }
                    }
                }

                setImageView(word_game_img, mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordPic.replaceAll(" ", "%20").replace("@@@", "'"), mDatas.get(mCurrentIndex + mTypemCuttentIndex).imgPath);
                mOptionA.setEnabled(false);
                mOptionB.setEnabled(false);
                mOptionC.setEnabled(false);
                mOptionD.setEnabled(false);
                mTimer.stop();
                if (mString.equals("-1")) {
                    // The error count simplifies to mCurrentIndex + 1 - mRightCount, and the total
                    // to mCurrentIndex + 1 + mTypeRightCount. For example, index 9 with 7 right
                    // and 3 right before the type switch gives "3" and "13". With 45 seconds left,
                    // the used time is "75000".
                    upLoadTowminuteReslut((mCurrentIndex + 1 + (mTypeRightCount) - (mRightCount + mTypeRightCount)) + "", (mCurrentIndex + 1 + (mTypeRightCount)) + "", ((120 - mTimeLeftInS) * 1000) + "", addCount + "",
                            CommonUtil.getMyHaveString(wrongWordIds), CommonUtil.getMyHaveString(correctWordIds), mScores + "", "", userid, "", Commutil.getWordLessonName(getApplicationContext()), AccentZSharedPreferences.getCurent_time(cxt));
                } else {
                    // When the counts came from the intent, nothing is uploaded here. The saved
                    // homework result is read back from preferences and handed to the finish
                    // screen.
                    isGoHomeworkList = true;
                    hwWordFin = Commutil.useJsonReader(AccentZSharedPreferences.getWordHwResultResponse(mContext), HwWordFinish.class);
                    gotoHwFinishAct(((120 - mTimeLeftInS) * 1000) + "", CommonUtil.getMyHaveString(wrongWordIds), hwWordFin);

                }
            }
        }
    }

    private HwWordFinish hwWordFin;

    /**
     * Opens the homework finish screen with this segment's counts and the list entry for
     * CurrentHomeWorkIndex, then closes the quiz. error is mCurrentIndex + 1 - mRightCount, so 10
     * words with 8 right gives "2".
     */
    private void gotoHwFinishAct(String useTimes, String mwrongWordIds, HwWordFinish hwfin) {
        Intent intent = new Intent();
        intent.setClass(this, WordHwFinishActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("error", ((mCurrentIndex + 1) - mRightCount) + "");
        bundle.putInt("CurrentHomeWorkIndex", CurrentHomeWorkIndex);
        bundle.putString("totalCoutnt", (mCurrentIndex + 1) + "");
        bundle.putString("mTypeRightCount", mTypeRightCount + "");
        bundle.putString("useTime", useTimes);
        intent.putExtra("fromkinde", fromKind);
        bundle.putString("mCountWords", mString);
        bundle.putString("wordIds", mwrongWordIds);
        bundle.putSerializable("HwWordFinish", hwfin);
        bundle.putString("noWords", noWord);
        bundle.putSerializable("CurrtWordListHw", allNuFinishWordlist.get(CurrentHomeWorkIndex));
        intent.putExtra("allNuFinishWordlisthw", (Serializable) allNuFinishWordlist);
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
    }

    private void startRightScoreAnimo() {
        mLearnAlter.setTextColor(getResources().getColor(R.color.my_hights_score_lu));
        startAnimation(mLearnAlter, ALTER_ANIMATION_DURATION_L);
    }

    /**
     * mDatas2 counterpart of refreshDatas, with the same scoring, prefetch and end rules. It has
     * no detect counter. When the counts came from the intent, the last word opens
     * Prictice_result_activity with the practice counters.
     */
    private void refreshDatas2() {

        if (isFirstCorret) {
            mRightCount++;
            if (useEnginecishu == 0) {
                mScores += 10;
                mLearnAlter.setText("+10");
                startRightScoreAnimo();
            } else if (useEnginecishu == 1) {
                mScores += 5;
                mLearnAlter.setText("+5");
                startRightScoreAnimo();
            }
        }
        useEnginecishu = 0;
        getrefreshDatasStartCorlor();
        if ((mCourseCount - (mCurrentIndex + mTypemCuttentIndex)) == 10 && isCanGetData && mString.equals("-1")) {
            System.out.println("代表再次请求数据了");
            page++;
            getDatas2(String.valueOf(page));
        }
        if (mCurrentIndex + mTypemCuttentIndex < mCourseCount - 1 && !isFinish) {
            checkDownloadAudioFile();
            mCurrentIndex++;

            if ("1".equals(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).type)) {
                setLeftText("强化记忆（以前记错的单词）");
            } else {
                addCount++;
                setLeftText("正常学习");

                if ((jumpFrom == from_Word_Danci || jumpFrom == from_Two_miniute_word) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                    learn_jindu.setVisibility(View.VISIBLE);

                }

            }

            setRightWord();
            mLessonTitle.setText("[" + (mCurrentIndex + 1) + "] " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordCN);
            mOptionA.setText("A. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0).replace("@@@", "'"));
            mOptionB.setText("B. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1).replace("@@@", "'"));
            mOptionC.setText("C. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2).replace("@@@", "'"));
            mOptionD.setText("D. " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3).replace("@@@", "'"));

            setImageView(word_game_img, mDatas2.get(mCurrentIndex + mTypemCuttentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"), mDatas2.get(mCurrentIndex + mTypemCuttentIndex).imgPath);

            if (isOpenSpeak) {
                hasVoiceFail = false;
                llmWordLearnSpeechImg.setEnabled(true);
                mWordLearnSpeechImg.setBackgroundResource(R.drawable.voice_speaker);
                anzhushuoh.setTextColor(getResources().getColor(R.color.black_gray));
                llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_layout_bg_gray);
            }
        } else if (mCurrentIndex + mTypemCuttentIndex == mCourseCount - 1 && !isFinish) {
            isFinish = true;
            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                setLeftText("强化记忆（以前记错的单词）");
            } else {
                addCount = mCurrentIndex + 1;
                setLeftText("正常学习");
                if ((jumpFrom == from_Word_Danci || jumpFrom == from_Two_miniute_word) && AccentZSharedPreferences.getCourseTaskState(this) == false) {
                    learn_jindu.setVisibility(View.VISIBLE);

                }

            }

            setRightWord();
            mLessonTitle.setText("[" + (mCurrentIndex + 1) + "] " + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordCN);
            // These labels have no space after the letter. hideContentTv2 drops two characters and
            // then trims, so both forms give the bare option text.
            mOptionA.setText("A." + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0).replace("@@@", "'"));
            mOptionB.setText("B." + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1).replace("@@@", "'"));
            mOptionC.setText("C." + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2).replace("@@@", "'"));
            mOptionD.setText("D." + mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3).replace("@@@", "'"));

            setImageView(word_game_img, mDatas2.get(mCurrentIndex + mTypemCuttentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"), mDatas2.get(mCurrentIndex + mTypemCuttentIndex).imgPath);

            mOptionA.setEnabled(false);
            mOptionB.setEnabled(false);
            mOptionC.setEnabled(false);
            mOptionD.setEnabled(false);
            mTimer.stop();
            if (mString.equals("-1")) {
                upLoadTowminuteReslut((mCurrentIndex + 1 + (mTypeRightCount) - (mRightCount + mTypeRightCount)) + "", (mCurrentIndex + 1 + (mTypeRightCount)) + "", ((120 - mTimeLeftInS) * 1000) + "", addCount + "",
                        CommonUtil.getMyHaveString(wrongWordIds), CommonUtil.getMyHaveString(correctWordIds), mScores + "", "", userid, "", Commutil.getWordLessonName(getApplicationContext()), AccentZSharedPreferences.getCurent_time(cxt));
            } else {
                // The counts came from the intent, so nothing is uploaded; the practice result
                // screen gets the counts directly.
                Intent intent = new Intent();
                intent.setClass(this, Prictice_result_activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("error", ((mCurrentIndex + 1) - mRightCount) + "");
                bundle.putString("totalCoutnt", (mCurrentIndex + 1) + "");
                bundle.putString("mTypeRightCount", mTypeRightCount + "");
                bundle.putString("useTime", ((120 - mTimeLeftInS) * 1000) + "");
                bundle.putString("wordIds", CommonUtil.getMyHaveString(wrongWordIds));
                bundle.putString("noWords", noWord);
                bundle.putInt("finishStudyTimes", finishStudyTimes);
                bundle.putInt("maxStudyTimes", maxStudyTimes);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        }
    }

    /**
     * Runs only when the 24K flag is stored. A true result from the token check shows the conflict
     * dialog.
     */
    private void checkLoginUserToken(Activity activity) {
        boolean is24K = AccentZSharedPreferences.getIs24K(this);
        if (is24K) {
            String deviceId = AccentZSharedPreferences.getPushMessageCode(activity);
            new GetPushMessageTask(activity, AccentZSharedPreferences.getStuId(activity), deviceId,
                    new GetPushMessageTask.OnCheckUserTokenListener() {
                        @Override
                        public void onCheckUserTokenResult(boolean result) {
                            if (result) {
                                CommonUtil.showConflictDialog(WordDanciHomeWork.this);
                            }
                        }
                    }
            ).execute();
        }
    }

    /**
     * Restores the colour, background and visibility of all four options, undoing hideContentTv
     * and the fade animations before the next word.
     */
    private void getrefreshDatasStartCorlor() {
        mOptionA.setTextColor(getResources().getColor(R.color.black2));
        mOptionB.setTextColor(getResources().getColor(R.color.black2));
        mOptionC.setTextColor(getResources().getColor(R.color.black2));
        mOptionD.setTextColor(getResources().getColor(R.color.black2));

        int layout = R.drawable.round_rectangle_r20_layout_bg_gray;
        mOptionA.setBackgroundResource(layout);
        mOptionB.setBackgroundResource(layout);
        mOptionC.setBackgroundResource(layout);
        mOptionD.setBackgroundResource(layout);

        mOptionA.setVisibility(View.VISIBLE);
        mOptionB.setVisibility(View.VISIBLE);
        mOptionC.setVisibility(View.VISIBLE);
        mOptionD.setVisibility(View.VISIBLE);
    }

    /**
     * Wrong tap while the clock is running: the score drops and a red "-5" fades out.
     */
    private void answerError() {
        mScoresChange();
        mLearnAlter.setTextColor(getResources().getColor(R.color.crimson));
        mLearnAlter.setText("-5");
        startAnimation(mLearnAlter, ALTER_ANIMATION_DURATION_L);

    }

    /**
     * Checks a tapped option against the current word, ignoring case. A hit plays the word's
     * audio, or right.mp3 when that audio is not downloaded, whatever the sound-effect setting.
     * Plain right.mp3 plays only when the word has no audio and effects are on. A miss clears
     * isFirstCorret and records the word in wrongWordIds once. Returns flag, which reFreshUI reads
     * later.
     */
    public boolean isRight(String option) {
        if (jumpFrom == from_Two_miniute_word) {
            return isRight2(option);
        } else {
            if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).word.equalsIgnoreCase(option)) {
                if (jumpFrom == jump_from_recognition_cs && isFirstCorret) {
                    rightWordsStrBuilder.append(option + "##");
                    MyLog.d(this.getClass().toString(), "isRight: option=" + option);
                }
                if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                    if (isFirstCorret) {
                        correctWordIds.add(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId);
                    }
                }
                if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3 != null && !mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3.equals("")) {
                    String path = fileLoader.getFileDownAl(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3.replaceAll(" ", "%20"));
                    if (TextUtils.isEmpty(path)) {
                        path = CommonUtil.FILE_ROOT + "/right.mp3";
                    }
                    playMedia(path, false);
                } else if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                    playMedia(CommonUtil.FILE_ROOT + "/right.mp3", false);
                }

                flag = true;
                // 7 秒后若仍停留在本题则自动进入下一题
                Message msg = Message.obtain();
                msg.what = 10010;
                msg.obj = mCurrentIndex;
                // Only one auto-advance can be pending, because any older one is removed before
                // the 7-second message is sent.
                handler.removeMessages(CHECK_PAGE);
                handler.sendMessageDelayed(msg, 7000);
            } else {
                isFirstCorret = false;
                flag = false;
                if (!wrongWordIds.contains(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId)) {
                    wrongWordIds.add(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId);
                }
                if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                    playMedia(CommonUtil.FILE_ROOT + "/error.mp3", false);
                }
            }
        }

        return flag;
    }

    /**
     * mDatas2 counterpart of isRight. It compares against wordEN and does not record recognition
     * words.
     */
    public boolean isRight2(String option) {
        if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordEN.equalsIgnoreCase(option)) {
            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                if (isFirstCorret) {
                    correctWordIds.add(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID);
                }
            }

            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3 != null && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3.equals("")) {
                String path = fileLoader.getFileDownAl(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3.replaceAll(" ", "%20"));
                if (TextUtils.isEmpty(path)) {
                    path = CommonUtil.FILE_ROOT + "/right.mp3";
                }
                playMedia(path, false);
            } else if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/right.mp3", false);
            }

            flag = true;
            // 7 秒后若仍停留在本题则自动进入下一题
            Message msg = Message.obtain();
            msg.what = 10010;
            msg.obj = mCurrentIndex;
            handler.removeMessages(CHECK_PAGE);
            handler.sendMessageDelayed(msg, 7000);
        } else {
            isFirstCorret = false;
            flag = false;
            if (!wrongWordIds.contains(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID)) {
                wrongWordIds.add(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID);
            }
            if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/error.mp3", false);
            }
        }
        return flag;
    }

    /**
     * Every score change is +10, +5 or -5 starting from 0, so the score stays a multiple of 5 and
     * this step stops at zero. For example, 5 becomes 0, and 0 stays 0.
     */
    private void mScoresChange() {
        if (mScores > 0) {
            mScores = mScores - 5;
        } else {
            mScores = 0;
        }
    }

    /**
     * Counts down one second per Chronometer tick and overwrites the Chronometer text with the
     * time left. Starting at 120, the 120th tick reaches 0. The next tick stops the clock and sets
     * isFinish and isTimerStop, and the quiz ends at the next right answer.
     */
    private void initTimer(long total) {
        mTimeLeftInS = total;
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {
            @Override
            public void onChronometerTick(Chronometer chronometer) {

                if (mTimeLeftInS <= 0) {
                    mTimer.stop();
                    setCompletionVar();
                    setTimerPro();
                    refreshTimeLeft();

                } else {
                    setTimerPro();
                    refreshTimeLeft();
                }
            }
        });
    }

    /**
     * Marks both the end of the quiz and the stopped clock; reFreshUI and the option handlers read
     * these flags.
     */
    private void setCompletionVar() {
        isFinish = true;
        isTimerStop = true;
    }

    /**
     * Clamps at zero, so the bar and the text never go negative after the last tick.
     */
    private void setTimerPro() {
        if (mTimeLeftInS > mTimeCount) {
            mTimeCount = (int) mTimeLeftInS;
            mTimerPro.setMax(mTimeCount);
        }
        mTimeLeftInS -= 1;
        if (mTimeLeftInS < 0) {
            mTimeLeftInS = 0;
        }
        mTimerPro.setProgress((int) mTimeLeftInS);
    }

    private void setTimerProRecognition(int jindu) {
        if (jumpFrom == jump_from_recognition_cs) {
            mTimerPro.setProgress(jindu);
        }
    }

    /**
     * A right answer after the time ran out is scored as in refreshDatas, the counter is updated,
     * and the result is sent.
     */
    private void timerStopRight() {
        if (isFirstCorret) {
            mRightCount++;
            if (useEnginecishu == 0) {
                mScores += 10;
                mLearnAlter.setText("+10");
                startRightScoreAnimo();
            } else if (useEnginecishu == 1) {
                mScores += 5;
                mLearnAlter.setText("+5");
                startRightScoreAnimo();
            }
        }
        setRightWord();
        timerStopUpLoad();
    }

    /**
     * A wrong answer after the time ran out only costs points. The learner stays on the word until
     * a right answer ends the quiz.
     */
    private void timerStopWrong() {
        mScoresChange();
        mLearnAlter.setTextColor(getResources().getColor(R.color.crimson));
        mLearnAlter.setText("-5");
        startAnimation(mLearnAlter, ALTER_ANIMATION_DURATION_L);
    }

    /**
     * Reports the full 120000 ms because the clock ran out. Server-paged modes upload. Two-minute
     * practice with intent counts opens the practice result screen, and the other modes open the
     * homework finish screen.
     */
    private void timerStopUpLoad() {

        if (mString.equals("-1")) {
            System.out.println(CommonUtil.getMyHaveString(wrongWordIds));
            upLoadTowminuteReslut((mCurrentIndex + 1 + (mTypeRightCount) - (mRightCount + mTypeRightCount)) + "", (mCurrentIndex + 1 + (mTypeRightCount)) + "", "120000", addCount + "",
                    CommonUtil.getMyHaveString(wrongWordIds), CommonUtil.getMyHaveString(correctWordIds), mScores + "", "", userid, "", Commutil.getWordLessonName(getApplicationContext()), AccentZSharedPreferences.getCurent_time(cxt));
        } else if (jumpFrom == from_Two_miniute_word) {
            Intent intent = new Intent();
            intent.setClass(this, Prictice_result_activity.class);
            Bundle bundle = new Bundle();
            bundle.putString("error", ((mCurrentIndex + 1) - mRightCount) + "");
            bundle.putString("totalCoutnt", (mCurrentIndex + 1) + "");
            bundle.putString("mTypeRightCount", mTypeRightCount + "");
            bundle.putString("useTime", "120000");
            bundle.putInt("finishStudyTimes", finishStudyTimes);
            bundle.putInt("maxStudyTimes", maxStudyTimes);
            bundle.putString("noWords", noWord);
            bundle.putString("wordIds", CommonUtil.getMyHaveString(wrongWordIds));
            intent.putExtras(bundle);
            startActivity(intent);
            finish();
        } else {
            isGoHomeworkList = true;
            hwWordFin = Commutil.useJsonReader(AccentZSharedPreferences.getWordHwResultResponse(mContext), HwWordFinish.class);
            gotoHwFinishAct("120000", CommonUtil.getMyHaveString(wrongWordIds), hwWordFin);

        }
    }

    /**
     * Shows the time left in the Chronometer view, formatted by Commutil.msecToSec from
     * milliseconds.
     */
    private void refreshTimeLeft() {
        mTimer.setText(getTimeFormat(mTimeLeftInS));
    }

    private String getTimeFormat(long timeLeftInS) {
        String time = Commutil.msecToSec(timeLeftInS * 1000);
        return time;
    }

    /**
     * Two-minute practice is handled by onClick2. Here the back key asks for confirmation through
     * onBackPressed. The right title view switches the hand mode between "1" and "0" and moves the
     * picture and the button.
     */
    @Override
    public void onClick(View v) {
        if (jumpFrom == from_Two_miniute_word) {
            onClick2(v);
        } else {
            switch (v.getId()) {
                case R.id.back_imgView:
                    onBackPressed();
                    break;
                case R.id.right_view: {
                    if (AccentZSharedPreferences.getModeCode(getApplicationContext()).equals("1")) {
                        tv_moding.setText("左手模式");
                        AccentZSharedPreferences.setModeCode(getApplicationContext(), "0");
                        changeLayoutBtnOfRight();
                    } else {
                        tv_moding.setText("右手模式");
                        AccentZSharedPreferences.setModeCode(getApplicationContext(), "1");
                        changeLayoutImgOfRight();
                    }
                }
                break;
                case R.id.word_book_option_a: {
                    // Guards keep a click during loading, or on an option the word lacks, from
                    // indexing past the list.
                    if (!mDatas.isEmpty() && !mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.isEmpty()) {
                        // A right tap turns the option blue; while the clock runs, the options are
                        // locked until delayRefresh shows the next word. A wrong tap costs points,
                        // turns the option red and fades it out, and the option stays hidden
                        // afterwards.
                        if (isRight(mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(0))) {
                            mOptionA.setTextColor(getResources().getColor(R.color.blue4));
                            mOptionA.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                            if (!isTimerStop) {
                                disEnableOnclick();
                            }

                        } else {
                            if (isTimerStop) {
                                timerStopWrong();
                            } else {
                                answerError();
                            }
                            mOptionA.setTextColor(getResources().getColor(R.color.red4));
                            mOptionA.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);
                            startAnimation(mOptionA, OPTION_ANIMATION_DURATION);
                        }
                    }
                }
                break;
                case R.id.word_book_option_b: {
                    if (!mDatas.isEmpty() && mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.size() > 1) {
                        if (isRight(mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(1))) {
                            mOptionB.setTextColor(getResources().getColor(R.color.blue4));
                            mOptionB.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                            if (!isTimerStop) {

                                disEnableOnclick();
                            }

                        } else {
                            if (isTimerStop) {
                                timerStopWrong();
                            } else {
                                answerError();
                            }
                            mOptionB.setTextColor(getResources().getColor(R.color.red4));
                            mOptionB.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);
                            startAnimation(mOptionB, OPTION_ANIMATION_DURATION);
                        }
                    }
                }
                break;
                case R.id.word_book_option_c: {
                    if (!mDatas.isEmpty() && mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.size() > 2) {
                        if (isRight(mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(2))) {
                            mOptionC.setTextColor(getResources().getColor(R.color.blue4));
                            mOptionC.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                            if (!isTimerStop) {
                                disEnableOnclick();
                            }

                        } else {
                            if (isTimerStop) {
                                timerStopWrong();
                            } else {
                                answerError();
                            }
                            mOptionC.setTextColor(getResources().getColor(R.color.red4));
                            mOptionC.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);
                            startAnimation(mOptionC, OPTION_ANIMATION_DURATION);
                        }
                    }
                }
                break;
                case R.id.word_book_option_d: {
                    if (!mDatas.isEmpty() && mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.size() > 3) {
                        if (isRight(mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(3))) {
                            mOptionD.setTextColor(getResources().getColor(R.color.blue4));
                            mOptionD.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                            if (!isTimerStop) {

                                disEnableOnclick();
                            }

                        } else {
                            if (isTimerStop) {
                                timerStopWrong();
                            } else {
                                answerError();
                            }
                            mOptionD.setTextColor(getResources().getColor(R.color.red4));
                            mOptionD.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);
                            startAnimation(mOptionD, OPTION_ANIMATION_DURATION);
                        }
                    }
                }
                break;

                default:
                    break;
            }
        }
    }

    /**
     * Same handling as onClick, but for mDatas2; the back key closes the screen at once, without
     * confirmation.
     */
    public void onClick2(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                finish();
                break;
            case R.id.right_view: {
                if (AccentZSharedPreferences.getModeCode(getApplicationContext()).equals("1")) {
                    tv_moding.setText("左手模式");
                    AccentZSharedPreferences.setModeCode(getApplicationContext(), "0");
                    changeLayoutBtnOfRight();
                } else {
                    tv_moding.setText("右手模式");
                    AccentZSharedPreferences.setModeCode(getApplicationContext(), "1");
                    changeLayoutImgOfRight();
                }
            }
            break;
            case R.id.word_book_option_a: {
                if (!mDatas2.isEmpty() && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.isEmpty()) {
                    if (isRight2(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0))) {
                        mOptionA.setTextColor(getResources().getColor(R.color.blue4));
                        mOptionA.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                        if (!isTimerStop) {

                            disEnableOnclick();
                        }

                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        mOptionA.setTextColor(getResources().getColor(R.color.red4));
                        mOptionA.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);

                        startAnimation(mOptionA, OPTION_ANIMATION_DURATION);
                    }
                }
            }
            break;
            case R.id.word_book_option_b: {
                if (!mDatas2.isEmpty() && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.isEmpty()) {
                    if (isRight2(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1))) {
                        mOptionB.setTextColor(getResources().getColor(R.color.blue4));
                        mOptionB.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                        if (!isTimerStop) {

                            disEnableOnclick();
                        }

                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        mOptionB.setTextColor(getResources().getColor(R.color.red4));
                        mOptionB.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);

                        startAnimation(mOptionB, OPTION_ANIMATION_DURATION);
                    }
                }
            }
            break;
            case R.id.word_book_option_c: {
                if (!mDatas2.isEmpty() && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.isEmpty()) {
                    if (isRight2(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2))) {
                        mOptionC.setTextColor(getResources().getColor(R.color.blue4));
                        mOptionC.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                        if (!isTimerStop) {

                            disEnableOnclick();
                        }

                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        mOptionC.setTextColor(getResources().getColor(R.color.red4));
                        mOptionC.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);

                        startAnimation(mOptionC, OPTION_ANIMATION_DURATION);
                    }
                }
            }
            break;
            case R.id.word_book_option_d: {
                if (!mDatas2.isEmpty() && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.isEmpty()) {

                    if (isRight2(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3))) {
                        mOptionD.setTextColor(getResources().getColor(R.color.blue4));
                        mOptionD.setBackgroundResource(R.drawable.round_rectangle_r20_blue8ff_bg_gray);
                        if (!isTimerStop) {

                            disEnableOnclick();
                        }

                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        mOptionD.setTextColor(getResources().getColor(R.color.red4));
                        mOptionD.setBackgroundResource(R.drawable.round_rectangle_r20_red4_bg_gray);

                        startAnimation(mOptionD, OPTION_ANIMATION_DURATION);
                    }
                }
            }
            break;

            default:
                break;
        }
    }

    // 动画

    private void startAnimation(final View tv, final long duration) {
        // 词汇测试不显示加减分动画
        if (jumpFrom == jump_from_cihui_cs && ALTER_ANIMATION_DURATION_L == duration) {
            return;
        }
        // Fades the view from opaque to transparent. With the option duration, the options are
        // locked during the fade and the faded option stays hidden afterwards. With the score
        // duration, mWordCount is updated when the fade ends.
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(duration);
        tv.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (OPTION_ANIMATION_DURATION == duration) {
                    disEnableOnclick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                tv.setVisibility(View.INVISIBLE);
                if (OPTION_ANIMATION_DURATION == duration) {
                    enableOnclick();
                } else if (ALTER_ANIMATION_DURATION_L == duration) {
                    mWordCount.setText(mScores + "");
                }
            }
        });
    }

    /**
     * Fades the whole options container after a failed spoken answer. With speech on,
     * changeTextColor colours the options first and they are reset afterwards; otherwise the
     * container stays hidden. The options are locked while the fade runs.
     */
    private void startErrorAnimation(final View tv, final long duration, final int color) {
        AlphaAnimation animation = new AlphaAnimation(1, 0);
        animation.setDuration(duration);
        tv.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                if (isOpenSpeak) {
                    changeTextColor(color);
                }
                if (OPTION_ANIMATION_DURATION == duration) {
                    disEnableOnclick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (isOpenSpeak) {
                    getrefreshDatasStartCorlor();
                } else {

                    tv.setVisibility(View.INVISIBLE);
                }
                if (OPTION_ANIMATION_DURATION == duration) {
                    enableOnclick();
                } else if (ALTER_ANIMATION_DURATION_L == duration) {
                    mWordCount.setText(mScores + "");
                }
            }
        });
    }

    /**
     * After a right spoken answer, keeps only the option whose text, minus its two-character
     * letter prefix, equals the word; e.g. "B. apple" gives "apple". That option turns green, or
     * red when useEnginecishu is 5, and the rest are hidden. A child that is not a TextView ends
     * the loop through the catch.
     */
    private void hideContentTv() {
        if (jumpFrom == from_Two_miniute_word) {
            hideContentTv2();
            return;
        }
        try {
            int index = mCurrentIndex + mTypemCuttentIndex;
            if (null == mDatas || index >= mDatas.size() || null == mDatas.get(index)) {
                return;
            }

            String wordEn = mDatas.get(index).word.replace("@@@", "'");
            LinearLayout linear = (LinearLayout) mContextLinear;
            int count = linear.getChildCount();
            for (int i = 0; i < count; i++) {
                TextView childView = (TextView) linear.getChildAt(i);
                String optionStr = childView.getText().toString().substring(2);
                optionStr = optionStr.trim();
                if (!TextUtils.isEmpty(wordEn) && optionStr.equals(wordEn)) {
                    Utils.Logs(getClass(), "改变字体颜色");
                    if (useEnginecishu == 5) {
                        childView.setTextColor(Color.RED);
                    } else {
                        childView.setTextColor(Color.GREEN);
                    }
                } else {
                    childView.setVisibility(View.INVISIBLE);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * mDatas2 counterpart of hideContentTv, without the index guard.
     */
    private void hideContentTv2() {
        String wordEn = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordEN;
        LinearLayout linear = (LinearLayout) mContextLinear;
        int count = linear.getChildCount();
        for (int i = 0; i < count; i++) {
            TextView childView = (TextView) linear.getChildAt(i);
            String optionStr = childView.getText().toString().substring(2);

            if (optionStr.trim().equals(wordEn)) {
                Utils.Logs(getClass(), "改变字体颜色");
                if (useEnginecishu == 5) {
                    childView.setTextColor(Color.RED);
                } else {
                    childView.setTextColor(Color.GREEN);
                }
            } else {
                childView.setVisibility(View.INVISIBLE);
            }

        }

    }

    /**
     * The options in A–D order, so a position in this list matches the index stored in
     * voiceErrorKind.
     */
    private ArrayList<TextView> tvoptionlist = new ArrayList<TextView>();

    /**
     * The yellow colour marks every option. Red marks only the option whose index equals
     * voiceErrorKind; dealYuyinError asks for red only when voiceErrorKind is neither "5" nor "6".
     */
    private void changeTextColor(int cloro) {
        if (tvoptionlist == null || tvoptionlist.size() != 4) {
            if (tvoptionlist != null) {
                tvoptionlist.clear();
            } else {
                tvoptionlist = new ArrayList<TextView>();
            }
            tvoptionlist.add(mOptionA);
            tvoptionlist.add(mOptionB);
            tvoptionlist.add(mOptionC);
            tvoptionlist.add(mOptionD);
        }
        if (R.color.my_hights_score_huang == cloro) {
            for (int i = 0; i < tvoptionlist.size(); i++) {
                tvoptionlist.get(i).setTextColor(getResources().getColor(R.color.my_hights_score_huang));

            }
        } else if (R.color.red3 == cloro) {
            for (int i = 0; i < tvoptionlist.size(); i++) {
                if (String.valueOf(i).equalsIgnoreCase(voiceErrorKind)) {
                    tvoptionlist.get(i).setTextColor(getResources().getColor(R.color.red3));
                } else {
                    tvoptionlist.get(i).setTextColor(getResources().getColor(R.color.my_hights_score_huang));
                }
            }

        }
    }

    /**
     * Order matters: refreshDatas reads isFirstCorret for the word just answered before it is
     * reset for the new word.
     */
    private void delayRefresh() {
        refreshDatas();
        isFirstCorret = true;
        enableOnclick();
    }

    /**
     * Frame counter shared with the recording animation thread and sent as arg1.
     */
    private int i = 0;
    int rety = 0;

    /**
     * Plays a local file through one MediaPlayer that is reused and reset before each new source.
     * On completion it calls onCompletion, which drives reFreshUI. An empty path plays nothing.
     */
    private void playMedia(final String PATH_NAME, final boolean isNetwork) {
        if (TextUtils.isEmpty(PATH_NAME)) {
            return;
        }
        try {
            if (player != null) {
                player.reset();
            } else {
                player = new MediaPlayer();
            }
            File file = new File(PATH_NAME);
            FileInputStream fis = new FileInputStream(file);
            try {
                player.setDataSource(fis.getFD());
            } finally {
                fis.close();
            }
            player.setOnCompletionListener(this);
            player.setLooping(false);
            player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {

                    // Two-minute mode retries twice across the whole session, then logs the error
                    // codes and shows a warning. For example, initCount 0 and 1 retry, and 2 logs.
                    if (jumpFrom == from_Two_miniute_word) {
                        if (initCount < 2) {
                            playMedia(PATH_NAME, isNetwork);
                        } else {
                            saveCaiji("what==" + what + "==extra" + extra);
                            ToastUtils.show(WordDanciHomeWork.this, "音频播放器初始化失败，请退出重试...");
                        }
                        initCount++;
                    }
                    return false;
                }
            });
            player.setLooping(false);
            player.prepare();
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    player.start();
                }
            });

            fis.close();

        } catch (Exception e) {
            // If the file cannot be played, the player is dropped and reFreshUI still runs a
            // second later, so a right answer advances even without its sound.
            player.release();
            player = null;
            e.printStackTrace();
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    reFreshUI();
                }
            }, 1000);
        }
    }


    /**
     * Releases the media player and the recorder, and posts to EventBus unless the homework finish
     * screen was opened. It then cancels the downloads and the word task, saves and uploads any
     * player-error log, and stops recognition.
     */
    @Override
    protected void onDestroy() {
        mDatas.clear();
        mDatas2.clear();
        if (player != null) {
            player.release();
            player = null;
        }
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
        if (jumpFrom != from_Two_miniute_word) {

            if (!isGoHomeworkList) {


                EventBus.getDefault().post(new EventBusMode("3"));
            }
        }

        fileLoader.cancelTasks();
        if (mLearingWordsTask != null && !mLearingWordsTask.isCancelled()) {
            mLearingWordsTask.cancel(true);
        }
        if (!TextUtils.isEmpty(isNeedCaiji)) {
            Commutil.saveExamResult(isNeedCaiji.toString(), CommonUtil.getSdpath() + "/", CommonUtil.errorTxtNameDanci);
            Commutil.uploadFile(CommonUtil.errorTxtNameDanci, this, utils);

        }

        relseSpeechService();

        super.onDestroy();
    }

    /**
     * Stops the Vosk stream and drops it; calling it again does nothing.
     */
    private void relseSpeechService() {
        if (speechStreamService != null) {
            speechStreamService.stop();
            speechStreamService = null;
        }
    }

    /**
     * Sends the finished quiz. Two-minute practice goes to upLoadTowminuteReslut2. Other modes run
     * W2mFinishAssignmentTask with their own arguments and open their result screen on success. On
     * failure a dialog appears whose re-upload button calls this method again.
     */
    public void upLoadTowminuteReslut(String errorCount, String totalCount, String useTime, String addCount, String wrongWordIds, String correctWordIds, String score, String avgScore, String inviteerId,
                                      String demandId, String bookName, String createTime) {
        if (jumpFrom == from_Two_miniute_word) {
            upLoadTowminuteReslut2(errorCount, totalCount, useTime, addCount, wrongWordIds, correctWordIds, score, avgScore, inviteerId, demandId, bookName, createTime);
        } else {

            if (mGetFinishGameResultTask != null) {
                mGetFinishGameResultTask.cancel(true);
            }

            mGetFinishGameResultTask = new W2mFinishAssignmentTask(this, new OnTaskFinishListener() {

                @Override
                protected void onGetFinishHwResultTaskResult(HwWordFinish resultMap) {
                    // A null result or a non-zero status counts as a failed upload.
                    if (resultMap == null || resultMap.status != 0) {
                        showDialogDanCi("成绩上传失败，请检查网络后重试", 0);
                    } else {
                        // Test mode copies the score and pass fields into a WordCsModel for
                        // Word_cs_result, along with the grade and the homework id.
                        if (jumpFrom == jump_from_cihui_cs) {
                            Intent intent = new Intent();
                            intent.setClass(WordDanciHomeWork.this, Word_cs_result.class);
                            WordCsModel word_cs_result = new WordCsModel();
                            word_cs_result.Score = resultMap.score;
                            word_cs_result.isPass = resultMap.successFlag;
                            word_cs_result.allPass = resultMap.allPass;
                            word_cs_result.testId = testId;
                            word_cs_result.passNum = resultMap.passNum;
                            word_cs_result.passRate = resultMap.passRate;
                            word_cs_result.levelId = resultMap.levelId;
                            word_cs_result.isLastNum = resultMap.isLastNum;
                            word_cs_result.isDorp = resultMap.isDorp;
                            word_cs_result.levelId = resultMap.levelId;
                            intent.putExtra("WordCsModel", word_cs_result);
                            intent.putExtra("grade", grade);
                            intent.putExtra("wThomeworkId", wordTestHomeWorkId);
                            startActivity(intent);
                            finish();
                        } else if (jumpFrom == jump_from_recognition_cs) {
                            // Recognition mode stores the right words first, then opens its result
                            // screen with the current segment's counts and the server result.
                            DanciUtil.setRightWords(WordDanciHomeWork.this, rightWordsStrBuilder.toString());
                            Intent intent = new Intent();
                            intent.setClass(WordDanciHomeWork.this, WordRecognitionResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putString("error", ((mCurrentIndex + 1) - mRightCount) + "");
                            bundle.putString("totalCoutnt", (mCurrentIndex + 1) + "");
                            bundle.putString("mTypeRightCount", mTypeRightCount + "");
                            bundle.putString("useTime", useTime);
                            bundle.putString("wordIds", wrongWordIds);
                            bundle.putString("mCountWords", mString);
                            bundle.putSerializable("wordRecognitionTaskMode", wordRecognitionTaskMode);
                            bundle.putSerializable("HwWordFinish", resultMap);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        } else if (jumpFrom == Jump_from_detect_word) {
                            Intent intent = new Intent();
                            intent.setClass(WordDanciHomeWork.this, WordCheckResultActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("detectmode", detectMode);
                            bundle.putSerializable("uploadResult", resultMap);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();

                        } else {
                            // The default homework mode opens the finish screen with this server
                            // result rather than the one saved in preferences.
                            isGoHomeworkList = true;
                            gotoHwFinishAct(useTime, wrongWordIds, resultMap);
                        }
                    }
                }
            }, jumpFrom);
            System.out.println("错误的单词===" + wrongWordIds);
            // The server takes wrong ids joined by '-', so "12,15" becomes "12-15".
            System.out.println(wrongWordIds.replaceAll(",", "-"));
            if (jumpFrom == jump_from_cihui_cs) {
                // A missing homework id is sent as an empty string.
                if (TextUtils.isEmpty(wordTestHomeWorkId)) {
                    wordTestHomeWorkId = "";
                }
                mGetFinishGameResultTask.execute(userid, testId, LessonIdForcs, totalCount + "",
                        wrongWordIds.replaceAll(",", "-"), useTime, wordTestHomeWorkId);

            } else if (jumpFrom == jump_from_recognition_cs) {
                // Recognition uploads also carry the score, the session uuid and the formatted
                // right words.
                mGetFinishGameResultTask.execute(userid, DanciUtil.getWordRecognitionTaskId(wordRecognitionTaskMode.taskId),
                        wordRecognitionTaskMode.bookid, wordRecognitionTaskMode.lessonid,
                        totalCount + "", wrongWordIds.replaceAll(",", "-"), score, useTime,
                        wordRecognitionTaskMode.taskId, DanciUtil.getUUID(this),
                        DanciUtil.formatRightWords(rightWordsStrBuilder.toString()));
            } else if (jumpFrom == Jump_from_detect_word) {
                mGetFinishGameResultTask.execute(userid, detectMode.lessonid, totalCount + "",
                        wrongWordIds.replaceAll(",", "-"), score, useTime, detectMode.packageId, detectMode.newPackageId, detectMode.unitId);
            } else {
                mGetFinishGameResultTask.execute(userid, allNuFinishWordlist.get(CurrentHomeWorkIndex).examId, allNuFinishWordlist.get(CurrentHomeWorkIndex).bookId, allNuFinishWordlist
                        .get(CurrentHomeWorkIndex).lessonId + "",
                        totalCount + "", wrongWordIds.replaceAll(",", "-"), score, useTime);
            }
        }
    }

    // 两分钟单词练习结束后上传成绩

    public void upLoadTowminuteReslut2(String errorCount, String totalCount, String useTime, String addCount, String wrongWordIds, String correctWordIds, String score, String avgScore,
                                       String inviteerId, String demandId, String bookName, String createTime) {
        // Uploads two-minute practice and opens the practice result screen whatever the outcome,
        // raising finishStudyTimes by one only on success. A null map, a missing "msid", or the
        // values "fail_score" and "fuwuqi_chucuo" count as failure.
        if (mGetFinishGameResultTask2 != null) {
            mGetFinishGameResultTask2.cancel(true);
        }

        mGetFinishGameResultTask2 = new GetFinishGameResultTask(this, new OnTaskFinishListener() {

            @Override
            protected void onGetFinishGameResultTaskResult(HashMap<String, String> resultMap) {
                boolean isSucess = true;
                if (resultMap == null || (resultMap.get("msid") == null) || "fail_score".equals(resultMap.get("msid")) || "fuwuqi_chucuo".equals(resultMap.get("msid"))) {
                    isSucess = false;
                    ToastUtils.show(mContext, "成绩上传失败，服务器忙~~");
                }
                Intent intent = new Intent();
                intent.setClass(WordDanciHomeWork.this, Prictice_result_activity.class);
                Bundle bundle = new Bundle();
                bundle.putString("error", ((mCurrentIndex + 1) - mRightCount) + "");
                bundle.putString("totalCoutnt", (mCurrentIndex + 1) + "");
                bundle.putString("mTypeRightCount", mTypeRightCount + "");
                bundle.putString("useTime", useTime);
                bundle.putString("wordIds", wrongWordIds);
                bundle.putString("noWords", noWord);

                if (!isSucess) {
                    bundle.putInt("finishStudyTimes", finishStudyTimes);
                } else {
                    bundle.putInt("finishStudyTimes", finishStudyTimes + 1);
                }
                bundle.putInt("maxStudyTimes", maxStudyTimes);
                intent.putExtras(bundle);
                startActivity(intent);

                finish();
            }
        });

        mGetFinishGameResultTask2.execute(errorCount, totalCount, useTime, addCount,
                wrongWordIds, correctWordIds, score, avgScore, inviteerId, demandId, createTime, (Commutil.getWordBookId(getApplicationContext())), (Commutil.getWordBookName(getApplicationContext())),
                (Commutil.getWordBookTy(getApplicationContext()) + ""), (Commutil.getWordLessonId(getApplicationContext())), (Commutil.getWordLessonName(getApplicationContext())));
    }

    /**
     * Loads from the file at path when it exists and is not empty, and otherwise from url;
     * default_bg is passed to GlideUtils in both cases.
     */
    private void setImageView(final ImageView imageView, String url, String path) {
        File file = new File(path);
        if (file != null && file.exists() && file.length() > 0) {
            GlideUtils.loadImage(GlideUtils.getRequestManager(this), file, imageView, 0, R.drawable.default_bg);
        } else {
            GlideUtils.loadImage(GlideUtils.getRequestManager(this), url, imageView, 0, R.drawable.default_bg);
        }

    }

    /**
     * Prefetches media for the current word and every later word in the list. Audio is queued when
     * it is neither cached nor already queued in fileLoader. Each missing or empty image file gets
     * its own AsyncTask download, with imgtaskList preventing duplicates.
     */
    private void checkDownloadAudioFile() {
        if (jumpFrom == from_Two_miniute_word) {

            for (int i = mCurrentIndex + mTypemCuttentIndex; i < mDatas2.size(); i++) {
                if (!TextUtils.isEmpty(mDatas2.get(i).mp3)) {// 音频
                    String url = mDatas2.get(i).mp3.replaceAll(" ", "%20");

                    String path = fileLoader.getFileDownAl(url);

                    if (TextUtils.isEmpty(path) && !fileLoader.getTaskCollection().contains(url)) {
                        fileLoader.loadAudioFile(url);
                    }
                }

                final LearnWordsMessModle data = mDatas2.get(i);
                if (data != null && !TextUtils.isEmpty(data.imgPath)) {// 图片
                    File file = new File(data.imgPath);
                    if (!file.exists() || file.length() <= 0) {
                        if (!imgtaskList.contains(data.img)) {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    imgtaskList.add(data.img);
                                }

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

                                    CommonUtil.downloadImg(data.img.replaceAll(" ", "%20").replace("@@@", "'"),
                                            data.imgPath, true);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    imgtaskList.remove(data.img);
                                }
                            }.execute();
                        }
                    }

                }

            }
        } else {
            for (int i = mCurrentIndex + mTypemCuttentIndex; i < mDatas.size(); i++) {
                if (!TextUtils.isEmpty(mDatas.get(i).wordMP3)) {// 音频
                    String url = mDatas.get(i).wordMP3.replaceAll(" ", "%20");

                    String path = fileLoader.getFileDownAl(url);

                    if (TextUtils.isEmpty(path) && !fileLoader.getTaskCollection().contains(url)) {
                        fileLoader.loadAudioFile(url);
                    }
                }
                final LearnWordHwModle data = mDatas.get(i);
                if (data != null && !TextUtils.isEmpty(data.imgPath)) {// 图片

                    File file = new File(data.imgPath);
                    if (!file.exists() || file.length() <= 0) {
                        if (!imgtaskList.contains(data.wordPic)) {

                            new AsyncTask<Void, Void, Void>() {
                                @Override
                                protected void onPreExecute() {
                                    super.onPreExecute();
                                    imgtaskList.add(data.wordPic);
                                }

                                @Override
                                protected Void doInBackground(
                                        Void... params) {

                                    CommonUtil.downloadImg(data.wordPic.replaceAll(" ", "%20").replace("@@@", "'"),
                                            data.imgPath, true);
                                    return null;
                                }

                                @Override
                                protected void onPostExecute(Void aVoid) {
                                    super.onPostExecute(aVoid);
                                    imgtaskList.remove(data.wordPic);
                                }
                            }.execute();
                        }
                    }
                }
            }
        }
    }

    /**
     * panduan 0 is a failed upload: re-upload or cancel, and in test mode cancel also opens
     * TowMinutuesHomeAcitivity. panduan 1 asks to confirm leaving: the right button closes the
     * screen and the left only dismisses the dialog. panduan 2 labels the left button as confirm.
     * Any right button other than panduan 1 uploads again, with the used time fixed at 120000.
     */
    private void showDialogDanCi(String noticeString, final int panduan) {

        Dialog dialog = MyDialogUtils.getTwoBtnDialog(this, noticeString);
        TextView titleView = (TextView) dialog.findViewById(R.id.title_tView);
        titleView.setText(getResources().getString(R.string.notice));
        TextView contentView = (TextView) dialog.findViewById(R.id.content_tView);
        contentView.setGravity(Gravity.CENTER);

        Button leftBtn = (Button) dialog.findViewById(R.id.left_btn);
        Button rightBtn = (Button) dialog.findViewById(R.id.right_btn);

        if (panduan == 0) {
            rightBtn.setText("重新上传");
        } else {
            rightBtn.setText("确定");
        }
        if (panduan == 2) {
            leftBtn.setText("确定");
        } else {
            leftBtn.setText("取消");
        }
        final Dialog dialog22 = dialog;
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog22.dismiss();
                } catch (Exception e) {
                }
                if (panduan != 1) {
                    if (jumpFrom == jump_from_cihui_cs && panduan == 0) {
                        startActivity(new Intent(WordDanciHomeWork.this, TowMinutuesHomeAcitivity.class));
                    }
                    finish();
                }
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    dialog22.dismiss();
                } catch (Exception e) {
                }
                if (panduan == 1) {
                    finish();
                } else {

                    upLoadTowminuteReslut((mCurrentIndex + 1 + (mTypeRightCount) - (mRightCount + mTypeRightCount)) + "", (mCurrentIndex + 1 + (mTypeRightCount)) + "", "120000", addCount + "",
                            CommonUtil.getMyHaveString(wrongWordIds), CommonUtil.getMyHaveString(correctWordIds), mScores + "", "", userid, "", Commutil.getWordLessonName(getApplicationContext()), AccentZSharedPreferences.getCurent_time(cxt));
                }
            }
        });

        dialog.show();

    }

    /**
     * One-button notice that closes the quiz. It is not shown once the activity is already
     * finishing.
     */
    private void showOnDialogDanci(String tishi) {
        Dialog dialog = MyDialogUtils.getOneBtnDialog(this, tishi);
        TextView titleView = (TextView) dialog.findViewById(R.id.title_tView);
        titleView.setText(getResources().getString(R.string.notice));
        TextView contentView = (TextView) dialog.findViewById(R.id.content_tView);
        TextView ok = (TextView) dialog.findViewById(R.id.ok_button);
        contentView.setGravity(Gravity.CENTER);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }
    }

    /**
     * The end of any sound arrives here; reFreshUI ignores it unless the current answer is right.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        reFreshUI();

    }

    /**
     * The one place where a right answer moves on. It is reached from audio completion, from the
     * 7-second CHECK_PAGE message, or from a failed playback.
     */
    private void reFreshUI() {
        if (flag) {
            if (isTimerStop) {
                timerStopRight();
            } else {
                delayRefresh();
            }
        }
    }

    String TAG = "VOSK";

    /**
     * Hold-to-talk on the speech button: pressing starts recording and shows the popup, and
     * releasing stops recording and sends the file to recognition. Outside test mode,
     * Commutil.isVipForCs_Danc_Dubbing must pass; otherwise the pay dialog opens instead.
     */
    class SpeechOnTouch implements View.OnTouchListener {

        private long lastTimeMillis;
        private long actionDown_TimeMillis;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean flag = true;
            int action = event.getActionMasked();

            // Keeps parent views such as the ScrollView from taking over the gesture while the
            // button is held.
            llmWordLearnSpeechImg.requestDisallowInterceptTouchEvent(true);
            switch (action) {
                case MotionEvent.ACTION_DOWN: {
                    //判断是不是充值学习币过来的，是的话就直接学习
                    if (Commutil.isVipForCs_Danc_Dubbing(WordDanciHomeWork.this) || WordDanciHomeWork.this.jumpFrom == jump_from_cihui_cs) {
                        relseSpeechService();
                        actionDown_TimeMillis = System.currentTimeMillis();
                        // Presses less than 2 seconds after the last accepted one are ignored;
                        // e.g. a press 1500 ms after the previous start returns false. Returning
                        // false from the press means this view gets no release for that gesture,
                        // so nothing is analysed.
                        if ((actionDown_TimeMillis - lastTimeMillis) >= 2000) {
                            lastTimeMillis = actionDown_TimeMillis;
                            // Recording needs the microphone permission. Without it, a request
                            // goes out with code 272 and the press is not consumed.
                            if (WordDanciHomeWork.this.checkPermission(WordDanciHomeWork.this, Manifest.permission.RECORD_AUDIO)) {
                                startRecord();
                            } else {
                                WordDanciHomeWork.this.requestPermission(WordDanciHomeWork.this, Manifest.permission.RECORD_AUDIO, 272);
                                flag = false;
                            }

                        } else {
                            flag = false;
                        }
                    } else {
                        String info = Commutil.payForWord(((AccentZApplication) WordDanciHomeWork.this.getApplicationContext()).getpayInfoModle(), "4",
                                getResources().getString(R.string.no_vip_record_for_word));
                        MyDialogUtils.showNeedPayDialog(WordDanciHomeWork.this, info, onDialogConfirm);
                    }
                }
                break;
                case MotionEvent.ACTION_UP: {
                    if (Commutil.isVipForCs_Danc_Dubbing(WordDanciHomeWork.this) || WordDanciHomeWork.this.jumpFrom == jump_from_cihui_cs) {
                        long currentTime = System.currentTimeMillis();

                        llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_layout_bg_gray);
                        // Closing the popup clears isGetVoiceRun, which ends the animation thread.
                        // The recorder is stopped so the file is complete before it is analysed.
                        if (mSpeechPopup != null && mSpeechPopup.isShowing()) {
                            try {
                                mSpeechPopup.dismiss();
                            } catch (Exception e) {
                            }
                            isGetVoiceRun = false;
                        }

                        if (recorder != null) {
                            recorder.stop();
                            recorder.release();
                            recorder = null;
                        }
                        // The press time is passed along so that holds shorter than one second can
                        // be ignored.
                        gotoFracticeAndWrokEgn(currentTime, actionDown_TimeMillis);
                    }
                }
                break;
                default:
                    break;
            }

            return flag;
        }

        /**
         * Shows the popup and starts a thread that posts a frame change every 200 ms while
         * isGetVoiceRun is true. It then replaces any old recorder with a new one and starts it.
         */
        private void startRecord() {
            long start = System.currentTimeMillis();
            llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_stoackblue_bg_gray);
            isGetVoiceRun = true;
            mSpeechPopup.showAtLocation((View) findViewById(R.id.learn_root), Gravity.CENTER, 0, 0);
            new Thread(new Runnable() {

                @Override
                public void run() {
                    // i runs from 1 to 6 and wraps: at 6 it is reset to 0 and incremented to 1
                    // before sending.
                    while (isGetVoiceRun) {
                        if (i > 5) {
                            i = 0;
                        }
                        i++;

                        Message msg = new Message();
                        msg.what = mAudioMsgWhat;
                        msg.arg1 = i;
                        handler.sendMessage(msg);
                        try {
                            Thread.sleep(200);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }).start();
            long end = System.currentTimeMillis();
            Utils.Logs(this.getClass(), "时间" + (end - start));
            if (recorder != null) {
                recorder.stop();
                recorder.release();
                recorder = null;
            }
            // The recorder settings and output path come from initRecorder; the path is read again
            // after release.
            initRecorder();
            recorder.prepare();
            recorder.start();
        }

    }

    /**
     * Keeps the animation thread looping; it is cleared whenever the popup closes.
     */
    private boolean isGetVoiceRun = false;
    /**
     * Set after five failed spoken attempts, so enableOnclick leaves the speech button disabled
     * until the next word.
     */
    private boolean hasVoiceFail;
    protected DetectMode detectMode;
    AlertDialog dialogTrain;
    /**
     * Word total from the server, used as the maximum of the recognition-mode progress.
     */
    private int allWord;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Dropped events return false. The release still passes, so the held button can stop
        // recording.
        boolean dispatchTouchEvent = false;
        int action = ev.getActionMasked();
        // 录音弹窗显示时，只放行抬起事件
        if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_POINTER_UP && mSpeechPopup != null && mSpeechPopup.isShowing()) {
        } else {
            dispatchTouchEvent = super.dispatchTouchEvent(ev);
        }
        return dispatchTouchEvent;
    }

    /**
     * The popup neither takes focus nor reacts to outside touches, so touches keep going through
     * dispatchTouchEvent to the held button.
     */
    @SuppressLint("InflateParams")
    private void initSpeechPopupView() {
        View view = LayoutInflater.from(this).inflate(R.layout.word_learn_speech_popu, null);
        mAudioImg = (ImageView) view.findViewById(R.id.speech_popup_img);
        mSpeechPopup = new PopupWindow(view, getResources().getInteger(R.integer.speak_bg_w_h), getResources().getInteger(R.integer.speak_bg_w_h), false);
        mSpeechPopup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mSpeechPopup.setFocusable(false);
        mSpeechPopup.setOutsideTouchable(false);
    }

    /**
     * Cleaned option texts from the last run of getPlamger or getPlamgerForHtk. findErrorKind
     * matches the heard text against them, so they belong to the current word only after one of
     * those methods ran for it.
     */
    private String strA;
    private String strB;
    private String strC;
    private String strD;

    /**
     * Builds the Vosk grammar. Dots become spaces, punctuation is removed and spaces are merged;
     * the right word is moved to the front, everything is upper-cased, and "<UNK>" is added last.
     * For example, apple, banana, cherry, grape with cherry as the right word gives ["CHERRY",
     * "APPLE", "BANANA", "GRAPE", "<UNK>"]. Returns "0" if anything fails, such as a word with
     * fewer than four options.
     */
    private String getPlamger() {
        String resultflex = "0";
        try {
            if (jumpFrom == Constants.from_Two_miniute_word) {
                strA = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0).replace("@@@", "'").replaceAll("\\.", " ");
                strB = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1).replace("@@@", "'").replaceAll("\\.", " ");
                strC = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2).replace("@@@", "'").replaceAll("\\.", " ");
                strD = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3).replace("@@@", "'").replaceAll("\\.", " ");

            } else {
                strA = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(0).replace("@@@", "'").replaceAll("\\.", " ");
                strB = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(1).replace("@@@", "'").replaceAll("\\.", " ");
                strC = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(2).replace("@@@", "'").replaceAll("\\.", " ");
                strD = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(3).replace("@@@", "'").replaceAll("\\.", " ");
            }
            strA = removeWordPaunt(strA);
            strB = removeWordPaunt(strB);
            strC = removeWordPaunt(strC);
            strD = removeWordPaunt(strD);

            strA = replaceAndMergeSpaces(strA);
            strB = replaceAndMergeSpaces(strB);
            strC = replaceAndMergeSpaces(strC);
            strD = replaceAndMergeSpaces(strD);
            // Commutil decides which cleaned options count as acronyms and rewrites them through
            // addPlace.
            if (Commutil.isAcronym(strA)) {
                strA = Commutil.addPlace(strA).replaceAll("'", "\\'");
            }
            if (Commutil.isAcronym(strB)) {
                strB = Commutil.addPlace(strB).replaceAll("'", "\\'");
            }
            if (Commutil.isAcronym(strC)) {
                strC = Commutil.addPlace(strC).replaceAll("'", "\\'");
            }
            if (Commutil.isAcronym(strD)) {
                strD = Commutil.addPlace(strD).replaceAll("'", "\\'");
            }
            // 正确答案放在第一位，组成识别语法
            List<String> options = new ArrayList<>();
            options.add(strA);
            options.add(strB);
            options.add(strC);
            options.add(strD);
            // getRightWord applies the same cleaning, so remove finds the matching option. If none
            // matches, the list has five entries and only the first four are used.
            options.remove(getRightWord());
            options.add(0, getRightWord());
            resultflex = "[\"" + options.get(0).toUpperCase() + "\", \"" + options.get(1).toUpperCase() + "\", \"" + options.get(2).toUpperCase() + "\", \"" + options.get(3).toUpperCase() + "\", " +
                    "\"<UNK>\"]";

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultflex;
    }

    /**
     * Keeps letters and apostrophes, turns each run of other characters (digits included) into a
     * single space, then trims. For example, "ice-cream  (n.)" becomes "ice cream n".
     */
    public String replaceAndMergeSpaces(String input) {
        StringBuilder result = new StringBuilder();
        boolean lastWasSpace = false;

        for (char ch : input.toCharArray()) {
            if (Character.isLetter(ch) || ch == '\'') {
                result.append(ch);
                lastWasSpace = false;
            } else {
                if (!lastWasSpace) {
                    result.append(' ');
                    lastWasSpace = true;
                }
            }
        }

        String trimmedResult = result.toString().trim();
        return trimmedResult;
    }

    /**
     * Compiles the JNI grammar: the four cleaned options plus _FILL, in the engine's rule syntax,
     * written to a Gram8dir2 folder under the SD path. outgrimer keeps that folder for useHtk.
     * Returns the engine's code, which useHtk treats as ready only when it is 0, or -1 on an
     * exception.
     */
    private int getPlamgerForHtk() {

        int resultflex = -1;
        try {
            if (jumpFrom == Constants.from_Two_miniute_word) {
                strA = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(0).replace("@@@", "'");
                strB = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(1).replace("@@@", "'");
                strC = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(2).replace("@@@", "'");
                strD = mDatas2.get(mCurrentIndex + mTypemCuttentIndex).options.get(3).replace("@@@", "'");
            } else {
                strA = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(0).replace("@@@", "'");
                strB = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(1).replace("@@@", "'");
                strC = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(2).replace("@@@", "'");
                strD = mDatas.get(mCurrentIndex + mTypemCuttentIndex).matchWords.get(3).replace("@@@", "'");
            }

            strA = replaceAndMergeSpaces(strA);
            strB = replaceAndMergeSpaces(strB);
            strC = replaceAndMergeSpaces(strC);
            strD = replaceAndMergeSpaces(strD);
            if (Commutil.isAcronym(strA)) {
                strA = Commutil.addPlace(strA);
            }
            if (Commutil.isAcronym(strB)) {
                strB = Commutil.addPlace(strB);
            }
            if (Commutil.isAcronym(strC)) {
                strC = Commutil.addPlace(strC);
            }
            if (Commutil.isAcronym(strD)) {
                strD = Commutil.addPlace(strD);
            }

            String grimer = "start(_S). _S --->  " + strA + " | " + strB + " | " + strC + " | " + strD + " | _FILL.";
            MyLog.i("wxtDanci", grimer);
            File file = new File(CommonUtil.getSdpath() + "/arivoc/Gram8dir2");
            if (!file.exists()) {
                file.mkdirs();
            }
            outgrimer = file.toString();

            // Compiles against the data folder under the SD path; the result code goes back to
            // useHtk.
            resultflex = tp.playCoursewareFlex(CommonUtil.getSdpath() + "/raltadex/accentz/Data", grimer, outgrimer, 0, "Lang");

        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultflex;
    }

    /**
     * Replaces each character in the regEx class, which includes the hyphen and the space, with a
     * space. It then joins the non-empty pieces with single spaces; e.g. "well-known, adj."
     * becomes "well known adj".
     */
    private String removeWordPaunt(String word) {
        if (word != null) {
            String regEx = "[_`~!@#$%^&*()+=|{}:;,//[//].<>/?~\uff01@#\uffe5%\u2026\u2026&*\uff08\uff09\u2014\u2014+|{}\u3010\u3011\u2018\uff1b\uff1a\u00a0\u201d\u201c\u2019\u3002\"\uff0c\u3001\uff1f -]";
            Pattern p = Pattern.compile(regEx);
            String grimerstring = p.matcher(word).replaceAll(" ").trim();
            Log.e(TAG, "getPlGrammer: 正则===" + grimerstring);
            String[] grimerwords = grimerstring.split(" ");
            String gs = getNotNull(grimerwords);
            word = gs.trim();
        }
        return word;
    }

    /**
     * Joins the non-empty pieces with single spaces, so empty entries from runs of separators drop
     * out.
     */
    private String getNotNull(String[] grimerwords) {
        String gs = "";
        for (String s : grimerwords) {
            if (!TextUtils.isEmpty(s)) {
                gs = gs + s.replaceAll("'", "\\'") + " ";
            }
        }
        Log.e(TAG, "getNotNull: " + gs.trim());
        return gs.trim();
    }

    /**
     * Records 16 kHz mono 16-bit PCM to wordrecord.wav, the same rate given to the Recognizer and
     * to SpeechStreamService. FILE_RECORD is set here, and gotoFracticeAndWrokEgn and useHtk later
     * look for the file under it.
     */
    private void initRecorder() {
        recorder = new RecorderUtil(true, MediaRecorder.AudioSource.MIC, 16000, AudioFormat.CHANNEL_CONFIGURATION_MONO, AudioFormat.ENCODING_PCM_16BIT);
        CommonUtil.FILE_RECORD = getFilesDir().getAbsolutePath();
        recorder.setOutputFile(CommonUtil.FILE_RECORD + "/wordrecord.wav");
    }

    private RecorderUtil recorder;

    /**
     * Left-hand layout: the picture loses its anchor (anchor 0 clears the rule), and the speech
     * button sits to its right with a 40 px left margin.
     */
    private void changeLayoutBtnOfRight() {
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) word_game_img.getLayoutParams();
        lp1.addRule(RelativeLayout.RIGHT_OF, 0);
        lp1.setMargins(0, 0, 0, 0);
        word_game_img.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) llmWordLearnSpeechImg.getLayoutParams();
        lp2.addRule(RelativeLayout.RIGHT_OF, R.id.word_game_img);
        lp2.setMargins(40, 0, 0, 0);
        llmWordLearnSpeechImg.setLayoutParams(lp2);
    }

    /**
     * Right-hand layout: the speech button comes first, and the picture sits to its right with a
     * 40 px margin.
     */
    private void changeLayoutImgOfRight() {
        RelativeLayout.LayoutParams lp1 = (RelativeLayout.LayoutParams) llmWordLearnSpeechImg.getLayoutParams();
        lp1.addRule(RelativeLayout.RIGHT_OF, 0);
        lp1.setMargins(0, 0, 0, 0);
        llmWordLearnSpeechImg.setLayoutParams(lp1);
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) word_game_img.getLayoutParams();
        lp2.setMargins(40, 0, 0, 0);
        lp2.addRule(RelativeLayout.RIGHT_OF, R.id.ll_word_learn_speech);
        word_game_img.setLayoutParams(lp2);
    }

    /**
     * Server-paged modes ask before leaving. The test and default modes use showDialogDanCi with
     * panduan 1. Recognition mode uses a dialog whose confirm button posts a "renwuliebiao" event
     * with the task-list address for taskStepId. Modes whose counts came from the intent close at
     * once.
     */
    @Override
    public void onBackPressed() {
        try {
            if ("-1".equals(mString)) {
                if (jumpFrom == jump_from_cihui_cs) {
                    showDialogDanCi("你还没有完成测试，确认要退出么？", 1);
                } else if (jumpFrom == jump_from_recognition_cs) {
                    dialogTrain = TopImagDialog.showTwoBtnSetBtnTheme(this, R.drawable.quit_anry_lan, getString(R.string.quilt_tupo), getString(R.string.ok),
                            R.drawable.round_rectangle_r20, R.color.blue4, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Log.e("WXT", "类名===WordDanciHomeWork===方法名===onClick: ===发消息===3029");
                                    String urlString = AccentZSharedPreferences.getSchoolUrl(WordDanciHomeWork.this)
                                            + AccentZSharedPreferences.getDomain(WordDanciHomeWork.this) + "/gotoUnitTaskList.action?" + "taskStepId=" + wordRecognitionTaskMode.taskStepId;
                                    EventBus.getDefault().post(new EventBusMode("renwuliebiao", urlString));
                                    dialogTrain.dismiss();
                                    finish();
                                }
                            }, getString(R.string.cancel), R.drawable.round_rectangle_r20_blue, R.color.white, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialogTrain.dismiss();
                                }
                            });
                } else {
                    String ts = getResources().getString(R.string.word_eixt_tishi);
                    if (jumpFrom == Jump_from_detect_word) {
                        ts = getResources().getString(R.string.word_detect_eixt_tishi);
                    }
                    showDialogDanCi(ts, 1);
                }

            } else {
                finish();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Network-lost dialog. Leaving closes the quiz. Retrying shows the progress dialog and asks
     * again for the page held in the page field; the pager argument is not read.
     */
    private void showDialogDanCi(String pager) {
        Dialog dialog = MyDialogUtils.getTwoBtnDialog(this, "网络断开，请联网后继续学习。");
        TextView titleView = (TextView) dialog.findViewById(R.id.title_tView);
        titleView.setText(getResources().getString(R.string.notice));
        TextView contentView = (TextView) dialog.findViewById(R.id.content_tView);
        contentView.setGravity(Gravity.CENTER);

        Button leftBtn = (Button) dialog.findViewById(R.id.left_btn);
        TextView rightBtn = (TextView) dialog.findViewById(R.id.right_btn);
        rightBtn.setText("网联好了");
        final Dialog dialog22 = dialog;
        leftBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog22.dismiss();
                } catch (Exception e) {
                }
                finish();
            }
        });
        rightBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog22.dismiss();
                } catch (Exception e) {
                }
                ShowDialogUtil.showProress(cxt, "数据正在加载中。。");
                if (jumpFrom == from_Two_miniute_word) {
                    getDatas2(String.valueOf(page));
                } else {
                    getDatas(String.valueOf(page));
                }
            }
        });
        dialog.show();
    }

    private View.OnClickListener onDialogConfirm;

    /**
     * Appends one line to the player-error log that onDestroy saves.
     */
    protected void saveCaiji(String errorkind) {
        isNeedCaiji.append(errorkind).append("\r\n");
    }

    /**
     * 音频播放器初始化失败 次数
     */
    private int initCount = 0;

    /**
     * Locks all four options and the speech button, for example while words load or recognition
     * runs.
     */
    private void disEnableOnclick() {
        mOptionA.setEnabled(false);
        mOptionB.setEnabled(false);
        mOptionC.setEnabled(false);
        mOptionD.setEnabled(false);
        llmWordLearnSpeechImg.setEnabled(false);

    }

    /**
     * Gives the speech button its disabled look after five failed attempts.
     */
    private void setSpeechImgDisOnclick() {
        llmWordLearnSpeechImg.setEnabled(false);
        mWordLearnSpeechImg.setBackgroundResource(R.drawable.voice_speaker_enable);
        anzhushuoh.setTextColor(getResources().getColor(R.color.enable_color));
        llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_layout_bg_gray_falseenable);
    }

    /**
     * The speech button comes back only while hasVoiceFail is false.
     */
    private void enableOnclick() {
        mOptionA.setEnabled(true);
        mOptionB.setEnabled(true);
        mOptionC.setEnabled(true);
        mOptionD.setEnabled(true);
        if (hasVoiceFail == false) {
            llmWordLearnSpeechImg.setEnabled(true);
            mWordLearnSpeechImg.setBackgroundResource(R.drawable.voice_speaker);
            anzhushuoh.setTextColor(getResources().getColor(R.color.black_gray));
            llmWordLearnSpeechImg.setBackgroundResource(R.drawable.round_rectangle_r20_layout_bg_gray);
        }
    }

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        // 272 is the code SpeechOnTouch uses for the microphone request. A refusal opens the
        // settings dialog.
        switch (requestPermissionCode) {
            case 272:
                // 录音权限被拒绝
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_record_audio));
                break;
            default:
                break;
        }

    }

    private AnaResult resulttc = null;

    /**
     * 松开录音按钮后检查录音文件并进行识别
     */
    private void gotoFracticeAndWrokEgn(long currentTime, long actionDown_TimeMillis) {
        // A release less than one second after the press is ignored silently. A missing file, or
        // one of 2000 bytes or less (about 62 ms of 16-bit mono audio at 16 kHz), shows the
        // recording failure dialog instead of being recognised.
        File wordRecordFile = new File(CommonUtil.FILE_RECORD + "/wordrecord.wav");
        if (wordRecordFile.exists()) {
            if ((currentTime - actionDown_TimeMillis) > 1000) {
                System.err.println("wordRecordFile.length = " + wordRecordFile.length());
                if (wordRecordFile.length() > 2000) {
                    String mOutgrim = getPlamger();
                    Log.e(TAG, "onTouch2: =" + mOutgrim);
                    useVoskEg(mOutgrim, wordRecordFile);
                } else {
                    showFailDialog();
                }
            }
        } else {
            showFailDialog();
        }
    }

    /**
     * Locks the options while recognition runs, then recognises with the prepared model. If the
     * model is missing it is unpacked first, and if unpacking fails useHtk takes over. A "0"
     * grammar means the options could not be read, so the learner is asked to try again.
     */
    private void useVoskEg(String mOutgrim, File wordRecordFile) {
        if (!mOutgrim.equals("0")) {
            try {
                disEnableOnclick();
                FileInputStream fileInputStream = new FileInputStream(wordRecordFile);
                // The model may still be unpacking from initModelForIdentify, or may have lost its
                // pointer. In that case it is unpacked here, and recognition starts from the
                // callback.
                if (Commutil.isHighLevel(isModelSucuss) && (model == null || model.getPointer() == null)) {
                    //当模型没有准备好时，进行获取
                    StorageService.unpack(this, "model-en-us", "model",
                            new StorageService.Callback<Model>() {
                                @Override
                                public void onComplete(Model result) {
                                    model = result;
                                    AccentZApplication.getInstance().setVoskModel(model);
                                    rginesString(mOutgrim, fileInputStream);
                                }
                            },
                            new StorageService.Callback<IOException>() {
                                @Override
                                public void onComplete(IOException result) {
                                    isModelSucuss = false;
                                    useHtk();
                                }
                            });
                } else {
                    rginesString(mOutgrim, fileInputStream);

                }
            } catch (IOException e) {
            }
        } else {
            ToastUtils.show(mContext, "分析录音失败，请尝试再次练习");
        }
    }

    /**
     * Builds a Recognizer for the grammar. When Commutil.isUserHtk accepts the right word together
     * with rec.getGrammar1_Selected(), the JNI engine is used instead. Otherwise that selected
     * value is kept for isYuyingRight and the file is streamed, with results arriving in
     * onFinalResult or onError.
     */
    private void rginesString(String mOutgrim, FileInputStream fileInputStream) {
        if (Commutil.isHighLevel(isModelSucuss)) {
            Log.e(TAG, "rginesString: model pointer===.+" + model.getPointer());
            Recognizer rec = new Recognizer(model, 16000.0f, mOutgrim, 0);
            String grammar1_Selected = rec.getGrammar1_Selected();
            if (Commutil.isUserHtk(getRightWord(), grammar1_Selected)) {
                relseSpeechService();
                useHtk();
            } else {
                inVocWordForVosk = grammar1_Selected;
                speechStreamService = new SpeechStreamService(rec, fileInputStream, 16000.0f);
                speechStreamService.start(WordDanciHomeWork.this);
            }
        } else {
            useHtk();
        }
    }

    /**
     * Unlocks the options and compiles the grammar. Only when that returns 0 does it score the
     * recording and judge the engine's log string; any other code ends without feedback.
     */
    private void useHtk() {
        enableOnclick();
        if (getPlamgerForHtk() == 0) {//查看选词是否存在
            //outgrimer获取的选词目录，第二个参数为录制的文件
            resulttc = tc.playCourseware(outgrimer + File.separator, CommonUtil.FILE_RECORD + "/wordrecord.wav", "", 0, "");
            Log.e(TAG, "useHtk: " + resulttc.logstring);
            if (isYuyingRightForHtk(resulttc.logstring)) {
                dealYuyinRight();
            } else {
                dealYuyinError();
            }
        }
    }

    /**
     * Grammar word chosen by the recognizer in rginesString. isYuyingRight compares the heard text
     * with it instead of reading the current word again.
     */
    private String inVocWordForVosk;


    /**
     * htk检测结果
     * @param result
     * @return
     */
    public boolean isYuyingRightForHtk(String result) {
        boolean flag = false;
        try {
            Log.e("WXT", "类名===WordDanciHomeWork===方法名===isYuyingRight: ===" + result);
            // Punctuation becomes spaces, then digits and spaces are removed before a
            // case-sensitive contains check. A multi-word answer such as "ice cream" passes when
            // either "ice" or "cream" is found; a single word must appear whole.
            String regEx = "[`~!@#$%^&*()+=|{}:;,//[//].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]";
            Pattern p = Pattern.compile(regEx);
            String grimerstring = p.matcher(result).replaceAll(" ").trim();
            String myWordEN = null;
            if (jumpFrom == from_Two_miniute_word) {
                int index = mCurrentIndex + mTypemCuttentIndex;
                if (null != mDatas2 && index < mDatas2.size() && null != mDatas2.get(index)) {
                    myWordEN = mDatas2.get(index).wordEN.replace("@@@", "'");//取出正确答案
                }
            } else {
                myWordEN = mDatas.get(mCurrentIndex + mTypemCuttentIndex).word.replace("@@@", "'");//取出正确答案
            }
            //多单词答案逐词匹配
            String[] split = null;
            if (myWordEN != null && myWordEN.contains(" ")) {
                split = myWordEN.split(" ");
            }
            if (null != split) {//检测识别结果是否包括正确答案
                for (int i = 0; i < split.length; i++) {
                    if (grimerstring.replaceAll("\\d+", "").replaceAll(" ", "").contains(split[i])) {
                        flag = true;
                    }
                }
            }
            if (grimerstring.replaceAll("\\d+", "").replaceAll(" ", "").contains(myWordEN)) {
                flag = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            flag = false;
        }
        return flag;
    }

    /**
     * Single-button dialog with the recording-permission message, shown when no usable recording
     * exists.
     */
    protected void showFailDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.recording_permissions);
        builder.setPositiveButton(R.string.ok, new android.content.DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                arg0.dismiss();
            }
        });
        AlertDialog dialog = builder.create();

        dialog.show();
        Commutil.setDialogButtonCenter(dialog);
    }

    /**
     * The current word, cleaned exactly like the options in getPlamger so it can be found among
     * them. It is empty when the index is outside the list.
     */
    private String getRightWord() {

        int index = mCurrentIndex + mTypemCuttentIndex;
        String myWordEN = "";
        //将当前的正确选项取出

        if (jumpFrom == Constants.from_Two_miniute_word) {
            if (null != mDatas2 && index < mDatas2.size() && null != mDatas2.get(index)) {
                myWordEN = mDatas2.get(index).wordEN.replace("@@@", "'").replaceAll("\\.", " ");
            }
        } else {
            if (null != mDatas && index < mDatas.size() && null != mDatas.get(index))
                myWordEN = mDatas.get(index).word.replace("@@@", "'").replaceAll("\\.", " ");
        }

        myWordEN = removeWordPaunt(myWordEN);
        myWordEN = replaceAndMergeSpaces(myWordEN);
        if (Commutil.isAcronym(myWordEN)) {
            myWordEN = Commutil.addPlace(myWordEN).replaceAll("'", "\\'");
        }
        return myWordEN;
    }

    /**
     * Which option the recognizer heard: "0" to "3" index an option, "5" means the result was only
     * "<UNK>", and "6" means empty text or no matching option.
     */
    private String voiceErrorKind;

    /**
     * Reads "text" from the recognizer JSON, or "partial" when text is empty. An "<UNK>" result
     * fails as kind "5". "[UNK]" markers are stripped, and the rest is compared with the grammar
     * word kept by rginesString. Malformed JSON counts as a miss.
     */
    public boolean isYuyingRight(String hypothesis) {
        String myWordEN = "";

        myWordEN = inVocWordForVosk;
        boolean is = false;
        try {
            JSONObject jsonObject = new JSONObject(hypothesis);
            String textString = jsonObject.optString("text");
            String partialString = jsonObject.optString("partial");
            if ("<UNK>".equals(textString.trim()) || "<UNK>".equals(partialString.trim())) {
                voiceErrorKind = "5";
                is = false;
            } else {
                if (!TextUtils.isEmpty(textString)) {
                    textString = textString.replaceAll("\\[UNK\\]", " ");
                    textString = textString.trim();
                    is = isCorrectWord(textString, myWordEN);
                } else if (!TextUtils.isEmpty(partialString)) {
                    partialString = partialString.replaceAll("\\[UNK\\]", " ");
                    partialString = partialString.trim();
                    is = isCorrectWord(partialString, myWordEN);
                } else {
                    voiceErrorKind = "6";
                }

            }
        } catch (JSONException e) {
            is = false;
            Log.e(TAG, "isYuyingRight: ===" + e.toString());
            e.printStackTrace();
        }
        return is;
    }

    /**
     * Ignores case and passes when the heard text equals the word or ends with it; e.g. "the
     * apple" passes for "apple" but "apple pie" does not. A miss sets voiceErrorKind.
     */
    private boolean isCorrectWord(String hypothesis, String myWordEN) {
        String identifedWord = hypothesis.toLowerCase();
        String serverWord = myWordEN.toLowerCase();
        boolean right = false;
        if (serverWord.equals(identifedWord)) {
            right = true;
        } else if (!TextUtils.isEmpty(identifedWord)) {
            if (identifedWord.endsWith(serverWord)) {
                right = true;
            }
        }
        if (!right) {
            findErrorKind(hypothesis);
        }
        return right;
    }

    /**
     * Stores the index of the option equal to the heard text (ignoring case), or "6" when none
     * matches.
     */
    private void findErrorKind(String hypothesis) {
        ArrayList<String> options = new ArrayList<>();
        options.add(strA);
        options.add(strB);
        options.add(strC);
        options.add(strD);
        voiceErrorKind = "6";
        for (int j = 0; j < options.size(); j++) {
            if (hypothesis.trim().equalsIgnoreCase(options.get(j).trim())) {
                voiceErrorKind = String.valueOf(j);
                break;
            }
        }
    }

    /**
     * A right spoken answer leaves only the right option visible, sets flag, and plays audio whose
     * completion advances through reFreshUI.
     */
    private void dealYuyinRight() {
        hideContentTv();
        flag = true;
        addRightIdAndPlay();
        enableOnclick();
    }

    /**
     * Counts the failed attempt and fades the options: all yellow for an unknown result, or with
     * the misheard option in red. Then the error sound plays.
     */
    private void dealYuyinError() {
        flag = false;
        useEnginecishu++;
        MyLog.i("wxtisFirst", "错误后现在第几次了" + useEnginecishu + "viceErrorKind=" + voiceErrorKind);
        if ("6".equals(voiceErrorKind) || "5".equals(voiceErrorKind)) {
            startErrorAnimation(mContextLinear, OPTION_ANIMATION_DURATION, R.color.my_hights_score_huang);
        } else {
            startErrorAnimation(mContextLinear, OPTION_ANIMATION_DURATION, R.color.red3);
        }
        addErrorIdAndPlay();
    }

    /**
     * The fifth failure marks the word wrong, removes the first-try credit and disables the speech
     * button, so the learner has to tap an answer.
     */
    private void addErrorIdAndPlay() {
        if (jumpFrom == from_Two_miniute_word) {
            if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/error.mp3", false);
            }
            if (useEnginecishu >= 5) {
                isFirstCorret = false;
                if (!wrongWordIds.contains(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID)) {
                    wrongWordIds.add(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID);
                }
                hasVoiceFail = true;
                setSpeechImgDisOnclick();
            }
        } else {
            if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/error.mp3", false);
            }
            if (useEnginecishu >= 5) {
                isFirstCorret = false;
                try {
                    if (!wrongWordIds.contains(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId)) {
                        wrongWordIds.add(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId);
                    }
                    hasVoiceFail = true;
                    setSpeechImgDisOnclick();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Records type "1" words answered on the first try and plays the word's audio, falling back to
     * right.mp3, in the same way as isRight.
     */
    private void addRightIdAndPlay() {
        if (jumpFrom == from_Two_miniute_word) {
            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                if (isFirstCorret) {
                    correctWordIds.add(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).wordID);
                }
            }

            if (mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3 != null && !mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3.equals("")) {
                String path = fileLoader.getFileDownAl(mDatas2.get(mCurrentIndex + mTypemCuttentIndex).mp3.replaceAll(" ", "%20"));
                if (TextUtils.isEmpty(path)) {
                    path = CommonUtil.FILE_ROOT + "/right.mp3";
                }
                playMedia(path, false);
            } else if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/right.mp3", false);
            }

        } else {
            if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).type.equals("1")) {
                if (isFirstCorret) {
                    correctWordIds.add(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordId);
                }
            }
            hideContentTv();
            flag = true;
            if (mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3 != null && !mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3.equals("")) {
                String path = fileLoader.getFileDownAl(mDatas.get(mCurrentIndex + mTypemCuttentIndex).wordMP3.replaceAll(" ", "%20"));
                if (TextUtils.isEmpty(path)) {
                    path = CommonUtil.FILE_ROOT + "/right.mp3";
                }
                playMedia(path, false);
            } else if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/right.mp3", false);
            }
        }
    }

    /**
     * Partial results are only logged; the answer is judged on the final result.
     */
    @Override
    public void onPartialResult(String hypothesis) {
        Log.e(TAG, "onPartialResult: =" + hypothesis);
    }

    String endText = "";

    /**
     * Intermediate results are ignored; only onFinalResult judges the answer.
     */
    @Override
    public void onResult(String hypothesis) {
    }

    /**
     * The stream is stopped before judging, so the next press starts with no stream running.
     */
    @Override
    public void onFinalResult(String hypothesis) {
        Log.e(TAG, "onFinalResult: =" + hypothesis);
        relseSpeechService();
        dealIndefity(hypothesis);
    }

    private void dealIndefity(String hypothesis) {
        MyLog.i("wxtisFirst", hypothesis);
        if (isYuyingRight(hypothesis)) {
            dealYuyinRight();
        } else {
            dealYuyinError();
        }
    }

    /**
     * A recognition error falls back to the JNI engine on the same recording.
     */
    @Override
    public void onError(Exception exception) {
        Log.e(TAG, "onError: " + exception.toString());
        relseSpeechService();
        useHtk();
    }

    @Override
    public void onTimeout() {
    }


}
