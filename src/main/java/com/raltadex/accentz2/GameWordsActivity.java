/*
 * Runs a timed four-choice quiz: each item shows its wordCN prompt and an image, and the player
 * taps the option whose text equals wordEN. Items come from paged network tasks
 * (FindSpellingBettleWordsTask when isMatch is set, GetGameWordsMessTask otherwise). With
 * againGame set, they come instead from the JSON that an earlier run saved in preferences. A tap
 * goes through onClick to isRight, then to delayRefresh or answerError, and on to refreshDatas,
 * which scores, advances mCurrentIndex, prefetches pages and uploads after the last loaded item.
 * Scores, streak, index and remaining seconds are fields shared by the click path, the Chronometer
 * tick listener and the upload callbacks; the countdown starts only once the first item is on
 * screen.
 */
package com.raltadex.accentz2;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.raltadex.accentz2.model.GameBean;
import com.raltadex.accentz2.spell.SpellHomeActivity;
import com.raltadex.accentz2.spell.SpellMartchFinishActivity;
import com.raltadex.accentz2.task.FindSpellingBettleWordsTask;
import com.raltadex.accentz2.task.GetFinishGameResultTask;
import com.raltadex.accentz2.task.GetGameWordsMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.Constants;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.wordking.bean.ResultMode;
import com.raltadex.homework.wordking.ui.WKResultActivity;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.im.view.swipemenulistview.RoundCornerImageView;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.util.GlideUtils;
import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.lidroid.xutils.util.LogUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONObject;

/**
 * Implements View.OnClickListener itself, so the four option views and the back arrow all go
 * through the single onClick handler below.
 */
public class GameWordsActivity extends RaltadexBaseActivity implements View.OnClickListener {
    /**
     * These durations also act as tags: startAnimation(TextView, long) compares its duration with
     * OPTION_ANIMATION_DURATION and ALTER_ANIMATION_DURATION to choose its start and end actions,
     * so the two must keep different values.
     */
    private static final int ADD_TIME_ANIMATION_DURATION = 300;
    private static final int ALTER_ANIMATION_DURATION = 600;
    private static final int OPTION_ANIMATION_DURATION = 400;
    /**
     * Read from the intent, and stored with setCibiaoInfoSeclect only when a non-empty demandId
     * arrives.
     */
    String bookname;

    private RelativeLayout count_time;
    private ImageView mBack;
    private TextView mTitleTv;
    private Chronometer mTimer;
    private TextView mRightWord, mWordCount, mLessonTitle;
    private TextView mOptionA, mOptionB, mOptionC, mOptionD;
    private TextView mAlter;
    private Context mContext;
    private RoundCornerImageView mGameImg;
    private TextView mWordsTimeAdd;
    private ProgressBar mTimerPro;
    private RatingBar mWordGameRating, mWordGameRatingLight;
    private GetGameWordsMessTask mGetGameWordsMsgTask;
    private GetFinishGameResultTask mGetFinishGameResultTask;
    private TextView work_book_rat;
    private RelativeLayout title_layout;
    private Intent mIntent;
    /**
     * Every item fetched so far, with pages appended in order; mCourseCount follows its size, and
     * no more pages are requested once it holds 1000 or more.
     */
    private List<GameBean> mDatas = new ArrayList<GameBean>();
    /**
     * Items the player has moved past, in order; after a non-match upload it is saved as JSON with
     * Gson, and getNativeDatas reads it back on a replay.
     */
    private List<GameBean> mReview = new ArrayList<GameBean>();
    /**
     * Index into mDatas of the item on screen; upload figures use mCurrentIndex + 1 as the number
     * of items reached.
     */
    private int mCurrentIndex = 0;
    private int mRightCount = 0; // 正确题数
    private int mCourseCount = 0; // 所有题数
    private int mScores = 0; // 得分
    /**
     * Total seconds granted, including every 5-second bonus from addTime; it is the progress bar
     * maximum, and mTimeCount - mTimeLeftInS gives the seconds used (for example 125 granted with
     * 40 left means 85 used).
     */
    private int mTimeCount = 120;
    private long mTimeLeftInS = 120;
    /**
     * Streak of first-try correct answers. A wrong pick, expiry of the timer, or reaching 5 in
     * addTime sets it back to 0.
     */
    private int mRatingCount = 0;
    /**
     * Set when the last loaded item is finished or the countdown expires; it stops refreshDatas
     * from advancing and changes the denominator shown by setRightWord.
     */
    private boolean isFinish = false;
    private boolean isCanGetData = true;// 判断是否可以请求数据
    /**
     * True until setTimes starts the countdown and again after it expires; onClick uses it to send
     * taps to timerStopRight or timerStopWrong, which upload instead of advancing.
     */
    private boolean isTimerStop = true;
    private Context cxt;
    private String userid = "";

    private String matchID = "";
    private String mAvgScore = "";
    /**
     * Number of the most recently requested page; the fetch callbacks compare it with 1 to tell
     * the first load, which builds the screen, apart from prefetches.
     */
    private int mPager = 1;
    /**
     * "request" selects the book-and-lesson request and upload parameters; any other value uses
     * the alternate ones and, outside match mode, the quit-challenge dialog. getDatas turns a
     * missing value into "request".
     */
    private String demandId = "request";
    private String name = "";
    private String MatchName = "";
    /**
     * Cleared by isRight when a wrong option is picked for the current item; while it is false, a
     * later correct pick on that item earns no points, no streak and no correctWordIds entry.
     */
    private boolean isFirstCorret = true;
    // 错误的wordId,
    private List<String> wrongWordIds = new ArrayList<String>();
    // 正确的wordId,
    private List<String> correctWordIds = new ArrayList<String>();
    /**
     * Replay mode: items are read from preferences, no further pages are fetched, and finishing
     * opens the result screen without an upload.
     */
    private boolean isAgainGame = false;

    /**
     * Match mode: items come from FindSpellingBettleWordsTask, a wrong pick moves straight to the
     * next item, and results go through upLoadTowminuteReslutForMatch.
     */
    private boolean isMatch = false;
    List<GameBean> personmess;
    /**
     * Time limit string from the intent; getDatas parses it as seconds in match mode, and it is
     * passed on to the match result screens.
     */
    String timeMath;
    /**
     * msId of the first item on the latest match page, so each new page overwrites it; it is part
     * of the match upload.
     */
    String msID;
    boolean isAginSpell = false;
    private MediaPlayer player;
    /**
     * 1 when a match upload comes from quitting, so onSuccess only leaves the screen; 2 when the
     * game ended normally, so the response is parsed and a result screen opens.
     */
    private int kind;
    /**
     * Taken from the first match page that reports a nonzero wordCount and then kept; sent as
     * totalWord on the From_WORD_KING_MATHTH_GAME result.
     */
    private int wordCount = 0;
    /**
     * Compared with Constants.From_WORD_KING_MATHTH_GAME to switch off the streak bonus, hide the
     * rating bar, and change the upload request and the quit texts.
     */
    private int jumpFrom;
    /**
     * URLs are added in onPreExecute and removed in onPostExecute, both of which AsyncTask runs on
     * the main thread, so checkDownloadAudioFile does not start a second download for a URL
     * already in progress.
     */
    private List<String> imgtaskList = new LinkedList<>();// 正在下载的图片地址
    /**
     * Counts playback errors on local files across calls to playMedia; nothing in this class
     * resets it, so only the first two errors trigger a retry and later ones show a toast.
     */
    int initCount = 0;
    FindSpellingBettleWordsTask mFindSpellingBettleWordsTask;
    /**
     * Cleared just before finish once the non-match result screen has been started; onDestroy
     * tests it together with demandId.
     */
    private boolean isCanshanchu = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change);
        cxt = this;
        // Local sound effects are opened as CommonUtil.FILE_ROOT + "/right.mp3" and similar, so
        // the root must be set before any answer can play a sound.
        CommonUtil.FILE_ROOT = getFilesDir().getAbsolutePath();
        // initView has to run before getDatas, because getDatas writes into mTitleTv and needs
        // mContext for the progress dialog.
        initView();
        getDatas();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Analytics page tracking keyed by the class's simple name; it is paired with onPageEnd
        // and onPause in onPause.
        MobclickAgent.onPageStart(getClass().getSimpleName());
        MobclickAgent.onResume(mContext);

    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(getClass().getSimpleName());
        MobclickAgent.onPause(mContext);
    }

    /**
     * Binds the views, sends their clicks to onClick, and shows the empty right count and the
     * starting time before any item arrives. mContext is assigned here, so nothing that uses it
     * may run before this method.
     */
    private void initView() {
        mContext = this;
        userid = AccentZSharedPreferences.getStuId(mContext);
        // Stores the game's start time; upLoadTowminuteReslut sends it back as createTime.
        AccentZSharedPreferences.setGameCurent_time(mContext, CommonUtil.getCreatData());
        mTimer = (Chronometer) findViewById(R.id.timer);
        mRightWord = (TextView) findViewById(R.id.right_word);
        mWordCount = (TextView) findViewById(R.id.word_count);
        mLessonTitle = (TextView) findViewById(R.id.word_book_lesson_title);
        mOptionA = (TextView) findViewById(R.id.word_book_option_a);
        mOptionB = (TextView) findViewById(R.id.word_book_option_b);
        mOptionC = (TextView) findViewById(R.id.word_book_option_c);
        mOptionD = (TextView) findViewById(R.id.word_book_option_d);

        work_book_rat = (TextView) findViewById(R.id.work_book_rat);
        mWordGameRating = (RatingBar) findViewById(R.id.game_words_rat);
        mTimerPro = (ProgressBar) findViewById(R.id.word_game_pro);
        LinearLayout llSpeech = (LinearLayout) findViewById(R.id.ll_word_learn_speech);
        llSpeech.setVisibility(View.GONE);
        mGameImg = (RoundCornerImageView) findViewById(R.id.word_game_img);
        mAlter = (TextView) findViewById(R.id.learn_words_add_count);
        title_layout = (RelativeLayout) findViewById(R.id.title_layout);
        mBack = (ImageView) title_layout.findViewById(R.id.back_imgView);
        mTitleTv = (TextView) title_layout.findViewById(R.id.title_textView);

        mWordsTimeAdd = (TextView) findViewById(R.id.game_words_time_add);
        mWordGameRatingLight = (RatingBar) findViewById(R.id.game_words_rat_light);
        mOptionA.setOnClickListener(this);
        mOptionB.setOnClickListener(this);
        mOptionC.setOnClickListener(this);
        mOptionD.setOnClickListener(this);
        mBack.setOnClickListener(this);

        // Before data arrives this shows "0/0", and the clock shows the default 120 seconds.
        setRightWord();
        refreshTimeLeft();
        work_book_rat.setVisibility(View.GONE);
        mWordGameRating.setVisibility(View.VISIBLE);
    }

    /**
     * Restarts the countdown from mTimeLeftInS, which is the parsed timeMath in match mode and 120
     * otherwise; called only after the first item has been drawn.
     */
    private void setTimes() {
        initTimer(mTimeLeftInS);
        mTimer.start();
        isTimerStop = false;
    }

    /**
     * Shows right answers over answered items. During play mCurrentIndex equals the number of
     * items already passed: 2 right while on the fourth item (index 3) shows "2/3". After
     * finishing, the current item counts too. The first String.valueOf(mRightCount).length()
     * characters, such as "12" in "12/15", get the my_hights_score_lu colour.
     */
    private void setRightWord() {
        String t;
        if (isFinish) {
            t = mRightCount + "/" + (mCurrentIndex + 1);
        } else {
            t = mRightCount + "/" + mCurrentIndex;
        }

        Commutil.setSomeTextColorToRed(mRightWord, t, 0,
                String.valueOf(mRightCount).length(), getResources().getColor(R.color.my_hights_score_lu));
    }

    /**
     * Loads one non-match page. Any request still pending is cancelled first, so at most one page
     * fetch is active. In the listener, a failure on the first page disables the options, while a
     * failure on a later page only stops further prefetching. The listener checks the mPager
     * field, not the pager argument.
     */
    private void getNetDatas(final String pager) {

        if (mGetGameWordsMsgTask != null) {
            mGetGameWordsMsgTask.cancel(true);
        }
        mGetGameWordsMsgTask = new GetGameWordsMessTask(this,
                new OnTaskFinishListener() {

                    @Override
                    protected void onGetGameMessTaskResult(
                            List<GameBean> gamemsg) {
                        super.onGetGameMessTaskResult(gamemsg);
                        ShowDialogUtil.closeProgress();
                        if (gamemsg != null) {
                            if (gamemsg.size() != 0) {
                                Utils.Logs(getClass(), "这次取的单词数" + gamemsg.size());
                                // A page with fewer than 15 items is treated as the last one: a
                                // page of 8 turns prefetching off. This also covers the one-item
                                // empty marker below.
                                if (gamemsg.size() < 15) {
                                    isCanGetData = false;
                                }
                                // A single item with states == -1 marks an empty list. On the
                                // first page the game cannot start; on a later page nothing more
                                // happens.
                                if (gamemsg.size() == 1
                                        && gamemsg.get(0).states == -1) {
                                    if (mPager == 1) {
                                        ToastUtils
                                                .show(getApplicationContext(),
                                                        "请重新选择内容，该词表没有内容");
                                        disEnableOnclick();
                                    }
                                } else {

                                    mDatas.addAll(gamemsg);
                                    // Caps loading at 1000 items: once mDatas reaches that size,
                                    // refreshDatas requests no more pages.
                                    if (mDatas.size() > 1000
                                            || mDatas.size() == 1000) {
                                        isCanGetData = false;
                                    }
                                    if (mDatas != null
                                            && mDatas.size() != 0) {
                                        mCourseCount = mDatas.size();
                                        Utils.Logs(getClass(), "一共的单词数" + mCourseCount);
                                        // Only the first page draws the screen and starts the
                                        // timer; later pages just extend mDatas and mCourseCount
                                        // while play goes on.
                                        if (mPager == 1) {
                                            initDatas();
                                            setTimes();
                                        }
                                    } else {
                                        Toast.makeText(mContext,
                                                "服务器忙，请稍后再试~", Toast.LENGTH_SHORT)
                                                .show();
                                        if (mPager == 1) {
                                            disEnableOnclick();
                                        } else {
                                            showDialogDanCi(pager);
                                        }
                                    }
                                }
                            } else {
                                if (mPager == 1) {
                                    Toast.makeText(mContext,
                                            "连接服务器状态异常，请稍后重试~~",
                                            Toast.LENGTH_SHORT).show();
                                    disEnableOnclick();
                                } else {
                                    isCanGetData = false;
                                }
                            }
                        } else {// 联网异常

                            if (mPager == 1) {
                                Toast.makeText(mContext,
                                        "连接服务器状态异常，请稍后重试~~",
                                        Toast.LENGTH_SHORT).show();
                                disEnableOnclick();
                            } else {
                                isCanGetData = false;
                            }
                        }
                    };
                });

        // In "request" mode the page follows userid and is followed by the book and lesson fields
        // from Commutil. Otherwise the lesson name comes before the page, followed by demandId and
        // the fixed "TZMS" value.
        if ("request".equals(demandId)) {
            mGetGameWordsMsgTask.execute(userid, pager,
                    "" + Commutil.getWordBookId(getApplicationContext()),
                    Commutil.getWordBookName(getApplicationContext()),
                    "" + Commutil.getWordBookTy(getApplicationContext()),
                    Commutil.getWordLessonId(getApplicationContext()),
                    Commutil.getWordLessonName(getApplicationContext()), demandId);

        } else {
            mGetGameWordsMsgTask.execute(
                    userid,
                    Commutil.getWordLessonName(getApplicationContext()),
                    pager, demandId, "TZMS");

        }
    }

    /**
     * Replay path: rebuilds the items from the JSON that the upload callback stored, which is the
     * mReview list of the previous run, so only the items reached last time come back. If that
     * list is empty, mDatas.get(0) in initDatas throws, and the catch disables the options and
     * shows a toast instead.
     */
    private void getNativeDatas() {
        String json = AccentZSharedPreferences.getREVIEW_WORDS_JSON(mContext);
        mDatas = GetGameWordsMessTask.paraStudyWordsMess(json);
        mCourseCount = mDatas.size();
        try {
            initDatas();
            setTimes();
        } catch (Exception e) {
            disEnableOnclick();
            ToastUtils.show(getApplicationContext(), "数据出现问题，请稍后重试");
        }
    }

    /**
     *
     * @Description 获取页面传入信息
     */
    private void getDatas() {
        mIntent = getIntent();
        mAvgScore = mIntent.getStringExtra("avgScore");
        demandId = mIntent.getStringExtra("demandId");
        name = mIntent.getStringExtra("rename");
        matchID = mIntent.getStringExtra("matchID");
        bookname = mIntent.getStringExtra("bookname");
        MatchName = mIntent.getStringExtra("MatchName");
        timeMath = mIntent.getStringExtra("timeMath");
        isAgainGame = mIntent.getBooleanExtra("againGame", false);
        isAginSpell = mIntent.getBooleanExtra("isAginSpell", false);
        isMatch = mIntent.getBooleanExtra("isMatch", false);
        jumpFrom = mIntent.getIntExtra("From_WORD_KING_MATHTH_GAME_kind", 0);
        String content;
        // Title: the match name in match mode, "book-lesson" for a plain non-match game, or the
        // lesson name alone when a demandId was passed.
        if (isMatch) {
            content = MatchName;
        } else {
            if (TextUtils.isEmpty(demandId)) {

                content = (Commutil.getWordBookName(getApplicationContext())
                        + "-" + Commutil.getWordLessonName(getApplicationContext()));
            } else {
                AccentZSharedPreferences.setCibiaoInfoSeclect(getApplicationContext(), bookname);
                content = Commutil.getWordLessonName(getApplicationContext());
            }
        }
        mTitleTv.setText(content);
        // The default is applied after the title has been chosen, so the title test above still
        // sees the empty demandId; every later check compares with "request".
        if (TextUtils.isEmpty(demandId)) {
            demandId = "request";
        }
        // Replay skips the network and the progress dialog; match mode reads its time limit before
        // fetching.
        if (isAgainGame) {
            getNativeDatas();
        } else {
            ShowDialogUtil.showProress(mContext, "游戏信息正在加载...");
            if (isMatch) {
                // timeMath must be a whole number of seconds. A missing or non-numeric value makes
                // Integer.valueOf throw, and the limit falls back to 120: "90" gives 90, while
                // "1.5" gives 120.
                try {
                    mTimeCount = Integer.valueOf(timeMath);
                    mTimeLeftInS = mTimeCount;
                } catch (Exception e) {
                    mTimeCount = 120;
                    mTimeLeftInS = 120;
                }
                getNetDatasForMatch(String.valueOf(mPager));
            } else {
                getNetDatas(String.valueOf(mPager));
            }
        }
    }

    /**
     * Match counterpart of getNetDatas. page is the page number as a string and is parsed with
     * Integer.valueOf, so it must be numeric. After a failed request, the retry dialog reloads the
     * same page.
     */
    private void getNetDatasForMatch(final String page) {
        if (mFindSpellingBettleWordsTask != null) {
            mFindSpellingBettleWordsTask.cancel(true);
        }
        mFindSpellingBettleWordsTask = new FindSpellingBettleWordsTask(this,
                new OnTaskFinishListener() {

                    @Override
                    protected void onGetFindSpellingBettleWordsTask(
                            List<GameBean> wordhwModle) {
                        super.onGetFindSpellingBettleWordsTask(wordhwModle);

                        ShowDialogUtil.closeProgress();
                        // With no response, the retry dialog for this page is shown; on the first
                        // page the options are also disabled and stay that way until a retry
                        // delivers items, because only that path calls enableOnclick.
                        if (wordhwModle == null) {

                            ToastUtils.show(GameWordsActivity.this, "网络状态异常");
                            showDialogDanCi(page);

                            if (Integer.valueOf(page).intValue() == 1) {
                                disEnableOnclick();
                            }
                        } else {
                            if (wordhwModle.size() == 1
                                    && wordhwModle.get(0).states == -1) {
                                if (mPager == 1) {
                                    ToastUtils
                                            .show(getApplicationContext(),
                                                    "请重新选择内容，该词表没有内容");
                                    disEnableOnclick();
                                }
                            } else {
                                personmess = wordhwModle;
                                if (personmess != null && personmess.size() != 0) {
                                    Utils.Logs(getClass(), "这次取的单词数" + personmess.size());
                                    // msID is taken from the first item of each page;
                                    // enableOnclick undoes a disable left over from an earlier
                                    // failed attempt.
                                    msID = wordhwModle.get(0).msId;
                                    enableOnclick();
                                    if (personmess.size() < 15) {
                                        isCanGetData = false;
                                    }
                                    // wordCount is kept from the first page that reports a nonzero
                                    // value.
                                    if (wordCount == 0) {
                                        wordCount = wordhwModle.get(0).wordCount;
                                    }
                                    mDatas.addAll(personmess);
                                    if (mDatas.size() > 1000
                                            || mDatas.size() == 1000) {
                                        isCanGetData = false;
                                    }
                                    if (mDatas != null
                                            && mDatas.size() != 0) {
                                        mCourseCount = mDatas.size();
                                        // Only the first page draws the screen and starts the
                                        // countdown.
                                        if (Integer.valueOf(page).intValue() == 1) {
                                            initDatasForMatch();
                                            setTimes();
                                        }
                                    } else {
                                        ToastUtils.show(GameWordsActivity.this, "服务器忙，请稍后再试~~");
                                        showDialogDanCi(page);
                                        if (Integer.valueOf(page).intValue() == 1) {
                                            showDialogDanCi("网络状态异常~",
                                                    2);
                                            disEnableOnclick();
                                        }
                                    }
                                } else if (Integer.valueOf(page).intValue() == 1) {
                                    ToastUtils.show(GameWordsActivity.this, "网络状态异常");
                                    if (personmess.size() == 0) {
                                        showDialogDanCi("您选择的词表没有单词，请重新选择~",
                                                2);
                                    } else {
                                        showDialogDanCi(page);
                                    }
                                    disEnableOnclick();
                                } else {
                                    isCanGetData = false;
                                }
                            }
                        }
                    };
                });
        // Sends the stored domain, user id, match id, page and jumpFrom to the match task.
        mFindSpellingBettleWordsTask.execute(AccentZSharedPreferences.getDomain(this), userid,
                matchID, page, String.valueOf(jumpFrom));

    }

    /**
     * @Description 给数据赋值 控件赋值
     */
    private void initDatas() {
        // The progress bar's maximum is the full time limit; setTimerPro lowers the progress from
        // there once per tick.
        mTimerPro.setMax(mTimeCount);
        mWordGameRating.setRating(mRatingCount);
        mWordGameRating.setAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.fade_in));
        setRightWord();
        mWordCount.setText("" + mScores);
        // Every displayed string has "@@@" replaced with an apostrophe. Options 0 to 3 are read by
        // index, so each item needs at least four options.
        mLessonTitle.setText("[" + (mCurrentIndex + 1) + "]"
                + mDatas.get(mCurrentIndex).wordCN.replace("@@@", "'"));
        mOptionA.setText("A. "
                + mDatas.get(mCurrentIndex).options.get(0)
                .replace("@@@", "'"));
        mOptionB.setText("B. "
                + mDatas.get(mCurrentIndex).options.get(1)
                .replace("@@@", "'"));
        mOptionC.setText("C. "
                + mDatas.get(mCurrentIndex).options.get(2)
                .replace("@@@", "'"));
        mOptionD.setText("D. "
                + mDatas.get(mCurrentIndex).options.get(3)
                .replace("@@@", "'"));
        // Spaces in the image URL become %20 before loading; setImageView prefers the item's local
        // imgPath file when one exists.
        setImageView(mGameImg,
                mDatas.get(mCurrentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"),
                mDatas.get(mCurrentIndex).imgPath);
    }

    /**
     * Same drawing as initDatas, except that the rating bar is hidden in the
     * From_WORD_KING_MATHTH_GAME case, where addTime grants no streak bonus.
     */
    private void initDatasForMatch() {
        if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME) {
            mWordGameRating.setVisibility(View.GONE);
        }
        mTimerPro.setMax(mTimeCount);
        mWordGameRating.setRating(mRatingCount);
        mWordGameRating.setAnimation(AnimationUtils.loadAnimation(mContext,
                android.R.anim.fade_in));
        setRightWord();
        mWordCount.setText("" + mScores);
        mLessonTitle.setText("[" + (mCurrentIndex + 1) + "]"
                + mDatas.get(mCurrentIndex).wordCN.replace("@@@", "'"));
        mOptionA.setText("A. "
                + mDatas.get(mCurrentIndex).options.get(0)
                .replace("@@@", "'"));
        mOptionB.setText("B. "
                + mDatas.get(mCurrentIndex).options.get(1)
                .replace("@@@", "'"));
        mOptionC.setText("C. "
                + mDatas.get(mCurrentIndex).options.get(2)
                .replace("@@@", "'"));
        mOptionD.setText("D. "
                + mDatas.get(mCurrentIndex).options.get(3)
                .replace("@@@", "'"));
        setImageView(mGameImg,
                mDatas.get(mCurrentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"),
                mDatas.get(mCurrentIndex).imgPath);

    }

    /**
     * Loads the downloaded file when it exists and is not empty (checkDownloadAudioFile fills
     * these), and otherwise the URL; R.drawable.default_bg is passed to GlideUtils in both cases.
     */
    private void setImageView(ImageView imageView, String url, String path) {
        File file = new File(path);
        if (file != null && file.exists() && file.length() > 0) {
            GlideUtils.loadImage(GlideUtils.getRequestManager(this), file, imageView, 0, R.drawable.default_bg);
        } else {
            GlideUtils.loadImage(GlideUtils.getRequestManager(this), url, imageView, 0, R.drawable.default_bg);
        }
    }

    /**
     * Called once the current item is done: a first-try or later correct pick, or a wrong pick in
     * match mode. It records the item, resets the option styling and may prefetch a page. It then
     * advances with scoring, or on the last loaded item it ends the game and uploads.
     * isFirstCorret decides whether the item earns +10 and a streak point.
     */
    private void refreshDatas() {
        mReview.add(mDatas.get(mCurrentIndex));

        getrefreshDatasStartCorlor();
        // 剩余10题时预取下一页
        if (mCourseCount - mCurrentIndex == 10
                && isCanGetData && !isAgainGame) {
            // Example: with 15 items loaded, page 2 is requested while index 5 is being finished.
            // The test is an equality, so it fires once for each loaded size; after 30 items are
            // loaded it fires at index 20.
            mPager++;
            if (isMatch) {
                getNetDatasForMatch(String.valueOf(mPager));
            } else {
                getNetDatas(String.valueOf(mPager));
            }
        }
        // The index moves on before scoring, but the points and streak belong to the item that was
        // just finished.
        if (mCurrentIndex < mCourseCount - 1 && !isFinish) {// 未完成全部题目
            // Starts background downloads of images for the current and later items, so later
            // setImageView calls can use the local files.
            checkDownloadAudioFile();
            mCurrentIndex += 1;
            if (isFirstCorret) {
                mRatingCount += 1;
                mRightCount += 1;
                mScores += 10;
                mAlter.setTextColor(getResources().getColor(R.color.my_hights_score_lu));
                mAlter.setText("+10");
                startAnimation(mAlter, ALTER_ANIMATION_DURATION);// TextView渐消失
            }

            mWordGameRating.setRating(mRatingCount);
            setRightWord();
            // setData and setDataForMath have identical bodies, so both branches draw the next
            // item the same way.
            if (isMatch) {
                setData();
            } else {
                setDataForMath();
            }
            // clearRating only calls addTime, which grants the time bonus once the streak reaches
            // 5.
            clearRating();

        } else if (mCurrentIndex == mCourseCount - 1 && !isFinish) {
            isFinish = true;
            if (isFirstCorret) {
                mRatingCount += 1;
                mRightCount += 1;
                mScores += 10;
                mAlter.setTextColor(getResources().getColor(R.color.my_hights_score_lu));
                mAlter.setText("+10");
                startAnimation(mAlter, ALTER_ANIMATION_DURATION);// TextView渐消失
            }

            mWordGameRating.setRating(mRatingCount);
            setRightWord();

            setData();
            mOptionA.setEnabled(false);
            mOptionB.setEnabled(false);
            mOptionC.setEnabled(false);
            mOptionD.setEnabled(false);
            mTimer.stop();

            // 上传数据，至服务器
            if (isMatch) {// 上传挑战赛成绩
                ShowDialogUtil.showProress(this, "正在上传中...");
                // kind 2 makes onSuccess parse the response and open a result screen. Time used is
                // (mTimeCount - mTimeLeftInS) * 1000 ms, so 120 - 30 gives "90000"; errors are
                // mCurrentIndex + 1 - mRightCount, so 20 reached with 16 right gives "4".
                kind = 2;
                upLoadTowminuteReslutForMatch("" + (mCurrentIndex + 1),
                        "" + (mTimeCount - mTimeLeftInS) * 1000,
                        ""
                                + (mCurrentIndex + 1 - mRightCount), ""
                                + mScores,
                        CommonUtil.getMyHaveString(wrongWordIds));
            } else {
                if (!isAgainGame) {
                    upLoadTowminuteReslut("" + (mCurrentIndex + 1 - mRightCount),// 错误题数
                            // errorCount
                            "" + (mCurrentIndex + 1),// 总题数"totalCount"
                            "" + (mTimeCount - mTimeLeftInS) * 1000,// 毫秒 "useTime"
                            "" + (mCurrentIndex + 1),// 加减数 "addCount"
                            CommonUtil.getMyHaveString(wrongWordIds),// "wrongWordIds"
                            CommonUtil.getMyHaveString(correctWordIds),// 答对id
                            // "correctWordIds"
                            "" + mScores, mAvgScore, userid, demandId,
                            Commutil.getWordLessonName(getApplicationContext()),
                            AccentZSharedPreferences.getGameCurent_time(mContext));
                } else {
                    // A replay never uploads; the result screen opens directly and this activity
                    // finishes.
                    startChangellResultRunActivity();
                    finish();
                }
            }
            Toast.makeText(mContext, "你已经完成全部练习了", Toast.LENGTH_SHORT)
                    .show();
        } else {
            Toast.makeText(mContext, "你已经完成全部练习了", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Fetches images for the items from mCurrentIndex onward. For each one whose imgPath file is
     * missing or empty, an AsyncTask downloads img into imgPath, unless that URL is already listed
     * in imgtaskList.
     */
    private void checkDownloadAudioFile() {
        for (int i = mCurrentIndex; i < mDatas.size(); i++) {
            final GameBean data = mDatas.get(i);
            if (data != null && !TextUtils.isEmpty(data.imgPath)) {
                File file = new File(data.imgPath);
                if ((!file.exists() || file.length() <= 0) && !imgtaskList.contains(data.img)) {
                    new AsyncTask<Void, Void, Void>() {
                        @Override
                        protected void onPreExecute() {
                            super.onPreExecute();
                            imgtaskList.add(data.img);
                        }

                        @Override
                        protected Void doInBackground(Void... params) {
                            // Applies the same space and "@@@" substitutions to the URL as the
                            // displayed image does.
                            CommonUtil.downloadImg(data.img.replaceAll(" ", "%20").replace("@@@", "'"), data.imgPath, true);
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

    /**
     * Result screen for a replay. mostTop is empty because nothing was uploaded, and mAvgScore
     * must hold an integer string, since Integer.valueOf parses it for challengerScore.
     */
    private void startChangellResultRunActivity() {
        Intent intent = new Intent();
        intent.setClass(this, ChangellResultRunActivity.class);
        intent.putExtra("useTime", getUseTime());
        intent.putExtra("error", "" + (mCurrentIndex + 1 - mRightCount));
        intent.putExtra("right", "" + mRightCount);
        intent.putExtra("totalCoutnt", "" + (mCurrentIndex + 1));
        intent.putExtra("wordIds", CommonUtil.getMyHaveString(wrongWordIds));
        intent.putExtra("mostTop", "");
        intent.putExtra("mScores", "" + mScores);
        intent.putExtra("demandId", demandId);
        intent.putExtra("myScore", mScores);
        intent.putExtra("challengerScore", Integer.valueOf(mAvgScore));

        startActivity(intent);
    }

    /**
     * Redraws the prompt, options and image for mCurrentIndex without touching scores or the
     * timer. On the last-item path the index has not moved, so it repaints the item just finished.
     */
    private void setData() {
        mLessonTitle.setText("[" + (mCurrentIndex + 1) + "]"
                + mDatas.get(mCurrentIndex).wordCN.replace("@@@", "'"));
        mOptionA.setText("A. "
                + mDatas.get(mCurrentIndex).options.get(0)
                .replace("@@@", "'"));
        mOptionB.setText("B. "
                + mDatas.get(mCurrentIndex).options.get(1)
                .replace("@@@", "'"));
        mOptionC.setText("C. "
                + mDatas.get(mCurrentIndex).options.get(2)
                .replace("@@@", "'"));
        mOptionD.setText("D. "
                + mDatas.get(mCurrentIndex).options.get(3)
                .replace("@@@", "'"));
        setImageView(mGameImg,
                mDatas.get(mCurrentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"),
                mDatas.get(mCurrentIndex).imgPath);
    }

    /**
     * Same body as setData; refreshDatas calls it for non-match games.
     */
    private void setDataForMath() {
        mLessonTitle.setText("[" + (mCurrentIndex + 1) + "]"
                + mDatas.get(mCurrentIndex).wordCN.replace("@@@", "'"));
        mOptionA.setText("A. "
                + mDatas.get(mCurrentIndex).options.get(0)
                .replace("@@@", "'"));
        mOptionB.setText("B. "
                + mDatas.get(mCurrentIndex).options.get(1)
                .replace("@@@", "'"));
        mOptionC.setText("C. "
                + mDatas.get(mCurrentIndex).options.get(2)
                .replace("@@@", "'"));
        mOptionD.setText("D. "
                + mDatas.get(mCurrentIndex).options.get(3)
                .replace("@@@", "'"));
        setImageView(mGameImg,
                mDatas.get(mCurrentIndex).img.replaceAll(" ", "%20").replace("@@@", "'"),
                mDatas.get(mCurrentIndex).imgPath);
    }

    /**
     * A correct pick after the countdown expired scores the item if it was a first try. No streak
     * point is given, since the tick listener has already set the streak to 0. The result is then
     * uploaded instead of moving on.
     */
    private void timerStopRight() {
        mReview.add(mDatas.get(mCurrentIndex));
        if (isFirstCorret) {
            mRightCount += 1;
            mScores += 10;
            mAlter.setTextColor(getResources().getColor(R.color.my_hights_score_lu));
            mAlter.setText("+10");
            startAnimation(mAlter, ALTER_ANIMATION_DURATION);// TextView渐消失
        }

        setRightWord();
        timerStopUpLoad();
    }

    /**
     * A wrong pick after expiry costs up to 5 points. Only match mode records the item and
     * uploads; otherwise play waits for a correct pick, which goes through timerStopRight.
     */
    private void timerStopWrong() {
        if (isMatch) {
            mReview.add(mDatas.get(mCurrentIndex));
        }
        mScoresChange();
        mAlter.setTextColor(getResources().getColor(R.color.crimson));
        mAlter.setText("-5");
        startAnimation(mAlter, ALTER_ANIMATION_DURATION);
        if (isMatch) {
            setRightWord();
            timerStopUpLoad();
        }
    }

    /**
     * Locks the options and sends the same figures as the last-item branch of refreshDatas; unlike
     * that branch, it shows no progress dialog before the match upload.
     */
    private void timerStopUpLoad() {
        disEnableOnclick();
        if (isMatch) { // 上传挑战赛成绩
            kind = 2;
            upLoadTowminuteReslutForMatch("" + (mCurrentIndex + 1),
                    "" + (mTimeCount - mTimeLeftInS) * 1000,
                    ""
                            + (mCurrentIndex + 1 - mRightCount), ""
                            + mScores,
                    CommonUtil.getMyHaveString(wrongWordIds));
        } else {
            if (!isAgainGame) {
                upLoadTowminuteReslut("" + (mCurrentIndex + 1 - mRightCount),// 错误题数
                        // errorCount
                        "" + (mCurrentIndex + 1),// 总题数"totalCount"
                        "" + (mTimeCount - mTimeLeftInS) * 1000,// 毫秒 "useTime"
                        "" + (mCurrentIndex + 1),// 加减数 "addCount"
                        CommonUtil.getMyHaveString(wrongWordIds),// "wrongWordIds"
                        CommonUtil.getMyHaveString(correctWordIds),// 答对id
                        // "correctWordIds"
                        "" + mScores, mAvgScore, userid, demandId,
                        Commutil.getWordLessonName(getApplicationContext()),
                        AccentZSharedPreferences.getGameCurent_time(mContext));
            } else {
                startChangellResultRunActivity();
                finish();
            }

        }
    }

    /**
     * Time used in milliseconds. A bonus raises both fields by 5 and so cancels out: 125 granted
     * with 40 left gives "85000".
     */
    public String getUseTime() {
        long ss = (mTimeCount - mTimeLeftInS) * 1000;
        String time = String.valueOf(ss);
        return time;
    }

    /**
     * Undoes the per-item styling: a wrong option was turned red and left invisible by its fade,
     * and the right one was turned green.
     */
    private void getrefreshDatasStartCorlor() {
        mOptionA.setVisibility(View.VISIBLE);
        mOptionB.setVisibility(View.VISIBLE);
        mOptionC.setVisibility(View.VISIBLE);
        mOptionD.setVisibility(View.VISIBLE);

        mOptionA.setTextColor(Color.BLACK);
        mOptionB.setTextColor(Color.BLACK);
        mOptionC.setTextColor(Color.BLACK);
        mOptionD.setTextColor(Color.BLACK);
    }

    private void clearRating() {
        addTime();

    }

    /**
     * @Description 每达连续五次正确，加5秒
     */
    private void addTime() {
        // The From_WORD_KING_MATHTH_GAME case never grants the bonus.
        if (jumpFrom != Constants.From_WORD_KING_MATHTH_GAME) {// 不走掌握的游戏逻辑
            if (mRatingCount == 5) {// 连续五颗星
                startAnimation(mWordsTimeAdd, ADD_TIME_ANIMATION_DURATION);
                playMedia(CommonUtil.FILE_ROOT + "/xuezhan_add_star.mp3", false);// 播放音效
                // Both fields grow by 5, which keeps the bar maximum and the used-time figure
                // consistent: 50 left of 120 becomes 55 left of 125.
                mTimeLeftInS += 5;// 加5秒
                mTimeCount += 5;
                // The streak restarts; the light rating bar flashes, and the normal bar is set
                // back to the new count when the flash ends.
                mRatingCount = 0;// starCount 清零
                startAnimation(1000L);// 星星闪烁
            }
        }
    }

    /**
     * isFirstCorret is reset only after refreshDatas has read it for scoring. Options are unlocked
     * again after the click handler locked them, unless the game has finished.
     */
    private void delayRefresh() {
        refreshDatas();
        isFirstCorret = true;
        if (!isFinish) {
            enableOnclick();
        }
    }

    /**
     * A wrong pick while the timer runs breaks the streak and costs up to 5 points. Outside match
     * mode the item stays, so the player can try the remaining options. In match mode refreshDatas
     * is called with isFirstCorret false, so it advances without scoring; the flag is then
     * restored for the new item.
     */
    private void answerError() {
        if (isFinish) {
            Toast.makeText(mContext, "你已经完成全部练习了", Toast.LENGTH_SHORT).show();
        } else {
            mRatingCount = 0;
            mWordGameRating.setRating(mRatingCount);

            mScoresChange();
            mAlter.setTextColor(getResources().getColor(R.color.pink_01));
            mAlter.setText("-5");
            startAnimation(mAlter, ALTER_ANIMATION_DURATION);
            // 闯关模式中选择错误时,换题操作
            if (isMatch) {
                isFirstCorret = false;
                Log.e("wxt", "回答错误");
                refreshDatas();
                isFirstCorret = true;
            }
        }
    }

    /**
     * Compares the item's raw option string, not the "A. " label text with "@@@" replaced,
     * case-insensitively with wordEN. A first-try hit adds wordID to correctWordIds; a miss clears
     * isFirstCorret and adds wordID to wrongWordIds once. A hit streams the item's mp3 when it has
     * one, otherwise it plays right.mp3 if sound effects are on; a miss plays error.mp3 if they
     * are on.
     */
    public boolean isRight(String option) {
        boolean flag = false;
        if (mDatas.get(mCurrentIndex).wordEN.equalsIgnoreCase(option)) {
            flag = true;
            if (isFirstCorret) {
                correctWordIds.add(mDatas.get(mCurrentIndex).wordID);
            }
            if (mDatas.get(mCurrentIndex).mp3 != null
                    && !mDatas.get(mCurrentIndex).mp3.equals("")) {
                playMedia(mDatas.get(mCurrentIndex).mp3.replaceAll(" ", "%20"), true);// 播放发音
            } else {
                if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                    playMedia(CommonUtil.FILE_ROOT + "/right.mp3", false);// 播放音效
                }
            }
        } else {
            isFirstCorret = false;
            if (!wrongWordIds.contains(mDatas.get(mCurrentIndex).wordID)) {
                wrongWordIds.add(mDatas.get(mCurrentIndex).wordID);
            }
            if (AccentZSharedPreferences.isPlaySoundEffect(mContext)) {
                playMedia(CommonUtil.FILE_ROOT + "/error.mp3",
                        false);// 播放音效
            }
        }
        return flag;
    }

    /**
     * The score only changes by +10 and -5, so it stays a multiple of 5 and any positive score is
     * at least 5; it cannot go below 0. For example 10 becomes 5, 5 becomes 0, and 0 stays 0.
     */
    private void mScoresChange() {
        if (mScores > 0) {
            mScores -= 5;
        } else {
            mScores = 0;
        }
    }

    /**
     * Sets the remaining seconds and installs the tick listener. The zero test comes before the
     * decrement in setTimerPro: with 1 second left, one tick shows 0 and the next tick stops the
     * clock and sets isFinish and isTimerStop. The options stay enabled, and the next tap goes to
     * the timerStop handlers.
     */
    private void initTimer(long total) {

        mTimeLeftInS = total;
        mTimer.setOnChronometerTickListener(new Chronometer.OnChronometerTickListener() {

            @Override
            public void onChronometerTick(Chronometer chronometer) {
                if (mTimeLeftInS <= 0) {
                    mTimer.stop();
                    isFinish = true;
                    isTimerStop = true;
                    mRatingCount = 0;
                    mWordGameRating.setRating(mRatingCount);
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
     * If the remaining seconds ever exceed the total, the total and the bar maximum are raised
     * first so progress cannot pass the maximum. The value then drops by one, is clamped at 0 and
     * becomes the bar's progress.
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

    private void refreshTimeLeft() {
        // Called from the tick listener, so the Chronometer view shows the remaining time instead
        // of its own elapsed time.
        mTimer.setText(getTimeFormat(mTimeLeftInS));

    }

    private String getTimeFormat(long timeLeftInS) {
        // The value is in seconds, so it is scaled to milliseconds for Commutil.msecToSec: 90
        // becomes 90000.
        String date = Commutil.msecToSec(timeLeftInS * 1000);
        return date;
    }

    /**
     * Locks only the four options; the back arrow stays usable, so the player can still quit.
     */
    private void disEnableOnclick() {
        mOptionA.setEnabled(false);
        mOptionB.setEnabled(false);
        mOptionC.setEnabled(false);
        mOptionD.setEnabled(false);
    }

    private void enableOnclick() {
        mOptionA.setEnabled(true);
        mOptionB.setEnabled(true);
        mOptionC.setEnabled(true);
        mOptionD.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.word_book_option_a:
                if (!mDatas.isEmpty() && !mDatas.get(mCurrentIndex).options.isEmpty()) {
                    if (isRight(mDatas.get(mCurrentIndex).options.get(0))) {
                        mOptionA.setTextColor(getResources().getColor(R.color.green));
                        if (isTimerStop) {
                            timerStopRight();
                        } else {
                            disEnableOnclick();
                            delayRefresh();
                        }
                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        // Skipped in match mode, where answerError has already drawn the next
                        // item. Elsewhere the red 400 ms fade locks all options while it runs,
                        // then leaves this option invisible until refreshDatas shows it again, so
                        // it cannot be picked twice.
                        if (!isMatch) {
                            mOptionA.setTextColor(Color.RED);
                            startAnimation(mOptionA,
                                    OPTION_ANIMATION_DURATION);// TextView渐消失
                        }
                    }
                } else {
                    MyLog.e("单词两分钟游戏功能", "选项集合为null");
                }
                break;
            case R.id.word_book_option_b:
                if (!mDatas.isEmpty() && !mDatas.get(mCurrentIndex).options.isEmpty()) {
                    if (isRight(mDatas.get(mCurrentIndex).options.get(1))) {
                        mOptionB.setTextColor(getResources().getColor(R.color.green));
                        if (isTimerStop) {
                            timerStopRight();
                        } else {
                            disEnableOnclick();
                            delayRefresh();
                        }
                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        if (!isMatch) {
                            mOptionB.setTextColor(Color.RED);
                            startAnimation(mOptionB,
                                    OPTION_ANIMATION_DURATION);// TextView渐消失
                        }
                    }
                } else {
                    MyLog.e("单词两分钟游戏功能", "选项集合为null");
                }
                break;
            case R.id.word_book_option_c:
                if (!mDatas.isEmpty() && !mDatas.get(mCurrentIndex).options.isEmpty()) {
                    if (isRight(mDatas.get(mCurrentIndex).options.get(2))) {
                        mOptionC.setTextColor(getResources().getColor(R.color.green));
                        if (isTimerStop) {
                            timerStopRight();
                        } else {
                            disEnableOnclick();
                            delayRefresh();
                        }
                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        if (!isMatch) {
                            mOptionC.setTextColor(Color.RED);
                            startAnimation(mOptionC,
                                    OPTION_ANIMATION_DURATION);// TextView渐消失
                        }
                    }
                } else {
                    MyLog.e("单词两分钟游戏功能", "选项集合为null");
                }
                break;
            case R.id.word_book_option_d:
                if (!mDatas.isEmpty() && !mDatas.get(mCurrentIndex).options.isEmpty()) {
                    if (isRight(mDatas.get(mCurrentIndex).options.get(3))) {
                        mOptionD.setTextColor(getResources().getColor(R.color.green));
                        if (isTimerStop) {
                            timerStopRight();
                        } else {
                            disEnableOnclick();
                            delayRefresh();
                        }
                    } else {
                        if (isTimerStop) {
                            timerStopWrong();
                        } else {
                            answerError();
                        }
                        if (!isMatch) {
                            mOptionD.setTextColor(Color.RED);
                            startAnimation(mOptionD,
                                    OPTION_ANIMATION_DURATION);// TextView渐消失
                        }
                    }
                } else {
                    MyLog.e("单词两分钟游戏功能", "选项集合为null");
                }
                break;
        }
    }

    /**
     * Reuses one player by resetting it. Local files are opened by descriptor, and the stream can
     * be closed once setDataSource returns. Local sounds are prepared on the calling thread; network
     * streams are prepared asynchronously.
     */
    public void playMedia(final String PATH_NAME, final boolean isNetwork) {
        try {
            if (player != null) {// 实例化
                player.reset();
            } else {
                player = new MediaPlayer();
            }
            if (!isNetwork) {
                File file = new File(PATH_NAME);
                FileInputStream fis = new FileInputStream(file);
                player.setDataSource(fis.getFD());
                fis.close();
                // Retries the same local file after an error while initCount is below 2, then
                // falls back to a toast; returning false leaves MediaPlayer's default error
                // handling in place.
                player.setOnErrorListener(new MediaPlayer.OnErrorListener() {

                    @Override
                    public boolean onError(MediaPlayer mp, int what, int extra) {
                        if (initCount < 2) {
                            playMedia(PATH_NAME, isNetwork);
                        } else {
                            ToastUtils.show(GameWordsActivity.this, "音频播放器初始化失败，请退出重试...");
                        }
                        initCount++;
                        return false;
                    }
                });
            } else {
                player.setDataSource(PATH_NAME);
                // Network streams get no retry listener, so a failed stream is not tried again.
                player.setOnErrorListener(null);
            }
            Utils.Logs(getClass(), "playMedia PATH_NAME" + PATH_NAME);
            player.setLooping(false);
            if (isNetwork) {
                player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                player.prepareAsync();
            } else {
                player.setOnPreparedListener(null);
                player.prepare();
                player.start();
            }

        } catch (Exception e) {
            // Any failure, such as a missing file, a bad source or a failed prepare, releases the
            // player and clears the field, so the next call builds a new one.
            player.release();
            player = null;
            e.printStackTrace();
        }
    }

    /**
     * Streak bonus flash: the light rating bar fades in over the given duration. When the fade
     * ends, the normal bar is redrawn with the current streak, which addTime has set to 0, and
     * endAnimation fades the light bar out.
     */
    private void startAnimation(long duration) {
        AlphaAnimation animation = new AlphaAnimation(0.0f, 1.0f);
        animation.setDuration(duration);
        mWordGameRatingLight.setVisibility(View.VISIBLE);
        mWordGameRatingLight.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mWordGameRating.setRating(mRatingCount);
                endAnimation(1000L);
            }
        });
    }

    @Override
    public void onBackPressed() {

        // In match mode kind is set to 1 before asking, so a confirmed quit uploads the partial
        // result and onSuccess just leaves. A non-"request" demandId gets the quit-challenge
        // dialog, and any other case closes at once.
        if (isMatch) {
            kind = 1;
            showQuiltDialog();
        } else { // 词表游戏中
            if (!TextUtils.isEmpty(demandId) && !"request".equals(demandId)) {// 挑战赛
                showDialogQuitChallenge();
            } else {
                finish();
            }
        }

    }

    /**
     * Builds a panduan 1 dialog whose text depends on whether jumpFrom is the
     * From_WORD_KING_MATHTH_GAME case.
     */
    private void showQuiltDialog() {

        if (jumpFrom != Constants.From_WORD_KING_MATHTH_GAME) {// 不走掌握
            showDialogDanCi("比赛已经开始，确认退出么？", 1);

        } else {
            showDialogDanCi(getResources().getString(R.string.champion_join_quilt), 1);
        }
    }

    /**
     * Fade-out of the light rating bar, which is hidden once it ends, so the flash does not stay
     * on screen.
     */
    private void endAnimation(long duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        mWordGameRatingLight.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                mWordGameRatingLight.setVisibility(View.GONE);
            }
        });
    }

    /**
     * @Description TextView渐隐动画，时长决定结束后的处理
     */
    private void startAnimation(final TextView tv, final long duration) {
        AlphaAnimation animation = new AlphaAnimation(1.0f, 0.0f);
        animation.setDuration(duration);
        tv.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {

            @Override
            public void onAnimationStart(Animation animation) {
                // Only the 400 ms option fade locks the options while it plays; the 600 ms and 300
                // ms fades leave them alone.
                if (OPTION_ANIMATION_DURATION == duration) {
                    disEnableOnclick();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

                // The view stays INVISIBLE after any fade; refreshDatas makes the options visible
                // again for the next item.
                tv.setVisibility(View.INVISIBLE);
                if (OPTION_ANIMATION_DURATION == duration) {
                    enableOnclick();
                } else if (ALTER_ANIMATION_DURATION == duration) {
                    // The score text updates only after the "+10" or "-5" fade ends, so the shown
                    // score trails the real one by that long.
                    mWordCount.setText("" + mScores);
                }
            }
        });
    }

    /**
     * @param totalCount
     * @param useTime
     * @param wrongCount
     * @param score
     * @param wrongWordIds
     * @Description 单词挑战赛
     */
    public void upLoadTowminuteReslutForMatch(String totalCount,
                                              String useTime, String wrongCount, String score, String wrongWordIds) {
        HashMap<String, String> postdata = new HashMap<String, String>();
        String base64Str = "";
        // Two argument layouts are passed to CommonUtil.createSendInfo. The
        // From_WORD_KING_MATHTH_GAME case names finishAlmightySpellingBettleWordsV2 and ends with
        // useTime, msID, kind_king_tingxue and score. The other names finishSpellingBettleWordsV2
        // and puts score before useTime and msID. In both, comma-separated wrong ids are sent
        // dash-separated.
        if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME) {

            base64Str = CommonUtil
                    .createSendInfo(
                            this,
                            new String[]{
                                    "42",
                                    String.valueOf(AccentZSharedPreferences
                                            .getVersioncode(this)),
                                    "102",
                                    AccentZSharedPreferences
                                            .getMacAddress(this),
                                    "23h2",
                                    "2fd1",
                                    "finishAlmightySpellingBettleWordsV2",
                                    AccentZSharedPreferences
                                            .getDomain(this),
                                    AccentZSharedPreferences
                                            .getStuId(this),
                                    matchID, totalCount,
                                    wrongCount, wrongWordIds.replaceAll(",", "-"),
                                    useTime,
                                    msID, Constants.kind_king_tingxue, score});

        } else {
            base64Str = CommonUtil
                    .createSendInfo(
                            this,
                            new String[]{
                                    "42",
                                    String.valueOf(AccentZSharedPreferences
                                            .getVersioncode(this)),
                                    "102",
                                    AccentZSharedPreferences
                                            .getMacAddress(this),
                                    "23h2",
                                    "2fd1",
                                    "finishSpellingBettleWordsV2",
                                    AccentZSharedPreferences
                                            .getDomain(this),
                                    AccentZSharedPreferences
                                            .getStuId(this),
                                    matchID, totalCount,
                                    wrongCount, wrongWordIds.replaceAll(",", "-"), score,
                                    useTime,
                                    msID});
        }

        postdata.put("msg", base64Str);
        // The encoded string goes in the msg query parameter of a GET to the school's
        // webinterface/webcall2.action.
        String data = AccentZSharedPreferences.getSchoolUrl(this)
                + "webinterface/webcall2.action" + "?msg=" + base64Str;
        LogUtils.v("请求链接:" + data);
        // The timeout passed to HttpUtils is 8000, and automatic retries are off, so a failure
        // reaches onFailure once and the player decides whether to try again.
        HttpUtils httpUtils = new HttpUtils(8000);
        httpUtils.configRequestRetryCount(0);
        httpUtils.send(HttpRequest.HttpMethod.GET, data,
                new RequestCallBack<String>() {
                    @Override
                    public void onFailure(HttpException error, String msg) {
                        ShowDialogUtil.closeProgress();
                        // panduan 0 offers a re-upload, which recomputes the figures from the
                        // current fields.
                        showDialogDanCi("成绩上传失败，请检查网络稍后重试", 0);

                    }

                    @Override
                    public void onSuccess(ResponseInfo<String> responseInfo) {
                        System.out.println("返回结果====" + responseInfo.result);
                        ShowDialogUtil.closeProgress();
                        // After a quit (kind 1) the response is not examined. The screen closes,
                        // opening SpellHomeActivity first unless this is the
                        // From_WORD_KING_MATHTH_GAME case.
                        if (kind == 1) {
                            if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME) {
                                finish();
                            } else {
                                startActivity(new Intent(GameWordsActivity.this, SpellHomeActivity.class));
                                finish();
                            }

                        } else {
                            try {
                                JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(responseInfo.result));
                                int status = jsonObject.optInt("status");
                                // Outside the From_WORD_KING_MATHTH_GAME case the ranking screen
                                // opens whatever status says; that case needs status 0.
                                if (status == 0 || jumpFrom != Constants.From_WORD_KING_MATHTH_GAME) {
                                    if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME) {
                                        String islasthole = jsonObject.optString("islasthole");
                                        ResultMode resultMode = new ResultMode();
                                        resultMode.islasthole = islasthole;
                                        resultMode.rightWord = mRightCount;
                                        // totalWord is the match's wordCount rather than the
                                        // number reached: 12 reached with 9 right in a 30-word
                                        // match gives 3 wrong and a total of 30.
                                        resultMode.wrongWord = (mCurrentIndex + 1 - mRightCount);
                                        resultMode.totalWord = wordCount;
                                        resultMode.totalScore = score;
                                        resultMode.userTime = Commutil.msecToSec(useTime);
                                        resultMode.matchId = matchID;
                                        resultMode.gameTime = timeMath;
                                        resultMode.workName = MatchName;
                                        resultMode.type = Constants.kind_king_tingxue;
                                        Intent inetn = new Intent(GameWordsActivity.this, WKResultActivity.class);
                                        inetn.putExtra("KING_UPLOAD_TINGXUE", resultMode);
                                        startActivity(inetn);
                                        finish();
                                    } else {

                                        // optInt yields 0 when the response lacks these keys.
                                        int matchRanking = jsonObject.optInt("matchRanking");
                                        int matchPerson = jsonObject.optInt("matchPersons");
                                        Intent intentt = new Intent(
                                                GameWordsActivity.this,
                                                SpellMartchFinishActivity.class);
                                        intentt.putExtra("totalCoutnt", ""
                                                + (mCurrentIndex + 1));// 总题数
                                        intentt.putExtra("right", "" + mRightCount);// 答对题数
                                        intentt.putExtra("wordIds", wrongWordIds);// 答错wordid
                                        intentt.putExtra("matchRanking", "" + matchRanking);// 排行
                                        intentt.putExtra("matchPersons", "" + matchPerson);// 总人数
                                        intentt.putExtra("Score", "" + mScores);
                                        intentt.putExtra("useTime", "" + useTime);
                                        intentt.putExtra("matchID", matchID);
                                        intentt.putExtra("timeMath", timeMath);
                                        intentt.putExtra("MatchName", MatchName);
                                        startActivity(intentt);
                                        finish();
                                    }

                                } else {
                                    if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME) {
                                        showDialogDanCi("成绩上传失败，请稍后重试", 0);
                                    } else {
                                        showDialogDanCi("成绩上传失败，请稍后重试", 0);
                                    }
                                }
                            } catch (Exception e) {
                                // A response that CommonUtil.getRealJson cannot turn into a
                                // JSONObject ends up in the same re-upload dialog.
                                showDialogDanCi("成绩上传失败，请稍后重试", 0);
                            }
                        }

                    }
                });

    }

    /**
     * Non-match result upload through GetFinishGameResultTask, cancelling any upload still
     * pending. The callback saves mReview for a later replay, stores msid, and warns on two
     * failure markers but still opens ChangellResultRunActivity, then finishes. The arguments are
     * forwarded in the order shown in the two execute calls below.
     */
    public void upLoadTowminuteReslut(String errorCount,
                                      String totalCount, String useTime, String addCount,
                                      String wrongWordIds, String correctWordIds, String score,
                                      String avgScore, String inviteerId, String demandId,
                                      String bookName, String createTime) {
        if (mGetFinishGameResultTask != null) {
            mGetFinishGameResultTask.cancel(true);
        }
        mGetFinishGameResultTask = new GetFinishGameResultTask(this,
                new OnTaskFinishListener() {

                    @Override
                    protected void onGetFinishGameResultTaskResult(
                            HashMap<String, String> resultMap) {
                        Gson gson = new Gson();
                        // This saved JSON is what getNativeDatas reads when the screen is next
                        // opened with againGame set.
                        String jsonStr = gson.toJson(mReview);
                        AccentZSharedPreferences.setREVIEW_WORDS_JSON(mContext, jsonStr);
                        String msid = resultMap.get("msid");
                        String mostTop = resultMap.get("mostTop");
                        AccentZSharedPreferences.setMSID(mContext, msid);
                        Utils.Logs(getClass(), "scoreFailfail_score msid:" + msid);
                        // These markers only produce a toast; the result screen opens anyway with
                        // the local figures.
                        if ("fail_score".equals(msid)
                                || "fuwuqi_chucuo".equals(msid)) {
                            Toast.makeText(mContext, "成绩上传失败，服务器忙~~~~",
                                    Toast.LENGTH_SHORT).show();
                        }
                        Intent intent = new Intent();
                        intent.setClass(GameWordsActivity.this,
                                ChangellResultRunActivity.class);
                        intent.putExtra(
                                "useTime", useTime);
                        intent.putExtra("error", ""
                                + (mCurrentIndex + 1 - mRightCount));
                        intent.putExtra("right", "" + mRightCount);
                        intent.putExtra("totalCoutnt", ""
                                + (mCurrentIndex + 1));
                        intent.putExtra(
                                "wordIds", wrongWordIds);
                        intent.putExtra("mostTop", mostTop);
                        intent.putExtra("mScores", "" + mScores);
                        intent.putExtra("name", name);
                        intent.putExtra("mAvgScore", mAvgScore);
                        intent.putExtra("demandId", demandId);
                        intent.putExtra("myScore", mScores);
                        // mAvgScore must hold an integer string here as well, since
                        // Integer.valueOf parses it.
                        intent.putExtra("challengerScore", Integer.valueOf(mAvgScore));
                        startActivity(intent);
                        isCanshanchu = false;
                        finish();
                    }
                });
        // "request" mode sends the book and lesson ids and names; any other demandId sends blanks
        // for them except the lesson name.
        if ("request".equals(demandId)) {
            mGetFinishGameResultTask.execute(errorCount, totalCount,
                    useTime, addCount, wrongWordIds, correctWordIds, score,
                    avgScore, inviteerId, demandId, createTime,
                    Commutil.getWordBookId(getApplicationContext()),
                    Commutil.getWordBookName(getApplicationContext()),
                    "" + Commutil.getWordBookTy(getApplicationContext()),
                    Commutil.getWordLessonId(getApplicationContext()),
                    Commutil.getWordLessonName(getApplicationContext()));

        } else {
            mGetFinishGameResultTask.execute(errorCount, totalCount,
                    useTime, addCount, wrongWordIds, correctWordIds, score,
                    avgScore, inviteerId, demandId, createTime,
                    "",
                    Commutil.getWordLessonName(getApplicationContext()), "",
                    "", "");

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the item lists, releases the media player, and cancels the match fetch if it is
        // still running.
        mDatas.clear();
        mReview.clear();
        if (!"request".equals(demandId) && isCanshanchu) {

        }

        if (player != null) {
            player.release();
            player = null;
        }

        if (mFindSpellingBettleWordsTask != null
                && !mFindSpellingBettleWordsTask.isCancelled()) {

            mFindSpellingBettleWordsTask.cancel(true);
        }

    }

    /**
     * 网络断开提示，确认后重新加载指定页
     */
    private void showDialogDanCi(final String pager) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.home_work_danci_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final Button quxiao = (Button) dialog
                .findViewById(R.id.quxiao);
        final Button queding = (Button) dialog
                .findViewById(R.id.queding);
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("网络断开，请联网后继续学习。");
        quxiao.setText("取消");
        queding.setText("网联好了");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // With isAginSpell the spell home screen opens and this activity is not finished.
                if (isAginSpell) {
                    startActivity(new Intent(GameWordsActivity.this,
                            SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
                } else {
                    finish();
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // Retries the same page with the fetcher for the current mode; that fetch's
                // callback decides what happens next, including showing this dialog again.
                if (isMatch) {
                    getNetDatasForMatch(pager);
                } else {
                    getNetDatas(pager);
                }
            }
        });
        // The dialog is shown only while the activity is not finishing.
        if (!isFinishing()) {

            dialog.show();
        }
    }

    /**
     * @Description panduan 0:上传失败 1:询问是否退出 2:只显示确定按钮
     */
    private void showDialogDanCi(String tishi, int panduan) {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.home_work_danci_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // The local named quxiao holds the R.id.queding button and queding holds R.id.quxiao; the
        // texts, visibility and handlers below follow the locals.
        final Button quxiao = (Button) dialog
                .findViewById(R.id.queding);
        final Button queding = (Button) dialog
                .findViewById(R.id.quxiao);
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        // panduan 2 hides the queding local and centres the other button as a single confirm.
        if (panduan == 2) {
            queding.setVisibility(View.GONE);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) quxiao.getLayoutParams();
            lp.addRule(RelativeLayout.CENTER_IN_PARENT);
            quxiao.setLayoutParams(lp);
        }
        if (panduan == 0) {
            queding.setText("重新上传");
        } else {
            queding.setText("确定");
        }

        if (panduan == 2) {
            quxiao.setText("确定");
        } else {
            quxiao.setText("取消");
        }
        // For a quit question in the From_WORD_KING_MATHTH_GAME case, both labels come from string
        // resources.
        if (jumpFrom == Constants.From_WORD_KING_MATHTH_GAME && 1 == panduan) {// 掌握
            queding.setText(getResources().getString(R.string.champion_join_quilt_confirm));
            quxiao.setText(getResources().getString(R.string.champion_join_quilt_cancle));
        }
        tv_content.setText(tishi);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                // For panduan 1 this button sets kind to 1 and play continues.
                if (panduan == 1
                        && panduan != 2) {
                    if (panduan == 1) {
                        kind = 1;
                    }
                } else {
                    // For panduan 0 or 2 the screen is left. With isAginSpell the spell home opens
                    // without finishing. After a failed upload (0) outside the
                    // From_WORD_KING_MATHTH_GAME case, SpellHomeActivity opens before finish.
                    if (isAginSpell) {
                        startActivity(new Intent(GameWordsActivity.this,
                                SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
                    } else {
                        if (panduan == 0) {
                            if (Constants.From_WORD_KING_MATHTH_GAME != jumpFrom) {
                                startActivity(new Intent(GameWordsActivity.this,
                                        SpellHomeActivity.class));
                            }
                        }
                        finish();
                    }
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }

                // Confirming a quit uploads the partial result; kind is 1 from onBackPressed, so
                // onSuccess just closes. With isAginSpell the spell home opens instead and nothing
                // is uploaded.
                if (panduan == 1) {// 询问是否退出
                    if (isAginSpell) {
                        startActivity(new Intent(GameWordsActivity.this,
                                SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
                    } else {

                        ShowDialogUtil.showProress(GameWordsActivity.this, "正在上传中...");
                        upLoadTowminuteReslutForMatch("" + (mCurrentIndex + 1),
                                "" + (mTimeCount - mTimeLeftInS) * 1000,
                                ""
                                        + (mCurrentIndex + 1 - mRightCount),
                                "" + mScores,
                                CommonUtil.getMyHaveString(wrongWordIds));
                    }
                } else {
                    // The re-upload for panduan 0; with panduan 2 this button is hidden, so it
                    // cannot be tapped.
                    ShowDialogUtil.showProress(GameWordsActivity.this, "正在上传中...");
                    upLoadTowminuteReslutForMatch("" + (mCurrentIndex + 1),
                            "" + (mTimeCount - mTimeLeftInS) * 1000,
                            "" + (mCurrentIndex + 1 - mRightCount),
                            "" + mScores,
                            CommonUtil.getMyHaveString(wrongWordIds));
                }
            }
        });
        dialog.show();
    }

    /**
     *
     * @Description 挑战赛退出弹窗
     */
    private void showDialogQuitChallenge() {
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.home_work_danci_dialog);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        final TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText("中途退出将被认定为拒绝挑战，是否确认退出。");
        final Button quxiao = (Button) dialog.findViewById(R.id.quxiao);
        final Button queding = (Button) dialog.findViewById(R.id.queding);
        quxiao.setText("取消");
        queding.setText("现在退出");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Result code 200 is set for the caller. With isAginSpell the spell home opens and
                // this activity is not finished.
                setResult(200);
                if (isAginSpell) {
                    startActivity(new Intent(GameWordsActivity.this, SpellHomeActivity.class).putExtra("isAginSpell", isAginSpell));
                } else {
                    finish();
                }
            }
        });
        if (!isFinishing()) {
            dialog.show();
        }

    }
}
