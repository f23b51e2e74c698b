/*
 * Shows a learner's progress on the current word lesson before a practice round, and decides
 * whether the round may start. onCreate reads the launch extras, binds the views and wires the
 * buttons, then starts GetPractiseMessTask. The task's callback hands a non-empty result to
 * fillData, which fills the round counter, the studied-word progress, the error rates, up to three
 * past-round table rows and a level label. The studied and total word counts that fillData parses
 * are kept in fields, and gotoStudyAct later passes them on. Starting a round needs one of the
 * checks in setView to pass; otherwise a payment dialog appears, and its confirm button opens the
 * payment screen.
 */
package com.raltadex.accentz2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.PayInfoModle;
import com.raltadex.accentz2.model.PlayTimes;
import com.raltadex.accentz2.model.PracticeMess;
import com.raltadex.accentz2.task.GetPractiseMessTask;
import com.raltadex.accentz2.task.OnTaskFinishListener;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.MediaUtils;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.accentz2.view.MyProgressBar;
import com.raltadex.base.RaltadexBaseActivity;
import com.raltadex.homework.longtime.bean.ReviewInfo;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.ycode.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.List;

/**
 * 开始练习
 */
public class CountExerciseActivity extends RaltadexBaseActivity {
    private TextView mRepeatCount;
    private TextView word_count_times;//第几论练习
    private TextView false_shuzi;
    private TextView total_danci;

    private TextView word_count_times_day;//天天练习
    private TextView word_count_last_error_rate;//上次错误率

    private ImageView mImgBack;
    private TextView mTitleBookName;
    private Button mSpeechBtn;
    private TextView faslse_rate;
    private TextView tv_2_1;
    private TextView tv_2_2;
    private TextView tv_2_3;
    private TextView tv_2_4;
    private TextView tv_3_1;
    private TextView tv_3_2;
    private TextView tv_3_3;
    private TextView tv_3_4;
    private TextView tv_4_1;
    private TextView tv_4_2;
    private TextView tv_4_3;
    private TextView tv_4_4;

    private MyProgressBar progressBar1;

    private GetPractiseMessTask mPractiseMessTask;
    private Context ctx;
    private String userid = "";
    private String times;

    private Button satart_learn_really;//开始学习
    private Button review_false_really;//重点记忆

    /**
     * Not private because the ButterKnife injector assigns it directly; it stays null until
     * ButterKnife.inject runs in onCreate.
     */
    @InjectView(R.id.userLevel_tView)
    TextView userLevelTView;
    private boolean isOpenSpeak = true;
    private TableRow mTabRowFirst;
    private TableRow mTabRowSecond;
    private TableRow mTabRowThird;
    private Intent intent;
    /**
     * Both round counters come from the launch intent and are 0 when absent; setView compares them
     * to gate the start button, and gotoStudyAct forwards them.
     */
    private int finishStudyTimes = 0;
    private int maxStudyTimes = 0;
    int progress = 0;
    private PayInfoModle payInfoModle;
    private View.OnClickListener DialogConfirm;
    private ReviewInfo reviewInfo;
    /**
     * Read from the "fromkinde" extra. The value 5 switches the title, the data request and the
     * study launch over to reviewInfo and allNuFinishWordlist, so reviewInfo must be non-null
     * then.
     */
    private int fromKind;
    private List<HWLessonDownLoad> allNuFinishWordlist;
    /**
     * Read from "from_isDo" and -1 when absent; only the value 1, together with fromKind 5, lets
     * the start button skip the round-count check.
     */
    private int isDo;
    /**
     * Both counts are parsed from the server strings in fillData, and both reset to 0 if either
     * fails to parse. gotoStudyAct sends their difference as noWords, which is 0 before any data
     * arrives.
     */
    private int studiedWord=0;//已学 近的 单词数量
    private int wordsTotal=0;//进的单词总量


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_count_exercise);
        // ButterKnife.inject must follow setContentView so that userLevel_tView exists to bind.
        ButterKnife.inject(this);
        ctx = this;
        userid = AccentZSharedPreferences.getStuId(ctx);
        isOpenSpeak = AccentZSharedPreferences.isOpenSpeak(ctx);
        // All launch extras are read before initView, setView and initData, because those methods
        // branch on fromKind, isDo and reviewInfo.
        finishStudyTimes = getIntent().getIntExtra("finishStudyTimes", 0);
        maxStudyTimes = getIntent().getIntExtra("maxStudyTimes", 0);
        fromKind = getIntent().getIntExtra("fromkinde", 0);
        isDo = getIntent().getIntExtra("from_isDo", -1);
        allNuFinishWordlist = (List<HWLessonDownLoad>) getIntent().getSerializableExtra("allNuFinishWordlist");
        reviewInfo = (ReviewInfo) getIntent().getSerializableExtra("reviewInfo");
        if (getIntent().getBooleanExtra("playVoice", false)) {
            MediaUtils.playVoiceNotice(this, R.raw.word_exercise_notice);
        }
        // The payment details come from the application object; DialogConfirm hands them to the
        // payment screen, and setView builds the pay tip from them.
        payInfoModle = ((AccentZApplication) getApplicationContext()).getpayInfoModle();
        // initView must run first, since setView attaches listeners to the views it looks up and
        // initData's callback later fills them.
        initView();
        setView();
        initData();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and page end are reported under the class's simple name and paired with
        // onPause, so each visit is timed.
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    private void initView() {
        mRepeatCount = (TextView) findViewById(R.id.word_book_repeat_count);
        word_count_times = (TextView) findViewById(R.id.word_count_times);
        false_shuzi = (TextView) findViewById(R.id.false_shuzi);
        total_danci = (TextView) findViewById(R.id.total_danci);
        word_count_times_day = (TextView) findViewById(R.id.word_count_times_day);
        word_count_last_error_rate = (TextView) findViewById(R.id.word_count_last_error_rate);
        mImgBack = (ImageView) findViewById(R.id.back_imgView);
        progressBar1 = (MyProgressBar) findViewById(R.id.progressBar1);
        mTitleBookName = (TextView) findViewById(R.id.title_textView);
        mSpeechBtn = (Button) findViewById(R.id.sound_checkbox);

        tv_2_1 = (TextView) findViewById(R.id.tv_2_1);
        tv_2_2 = (TextView) findViewById(R.id.tv_2_2);
        tv_2_3 = (TextView) findViewById(R.id.tv_2_3);
        tv_2_4 = (TextView) findViewById(R.id.tv_2_4);
        tv_3_1 = (TextView) findViewById(R.id.tv_3_1);
        tv_3_2 = (TextView) findViewById(R.id.tv_3_2);
        tv_3_3 = (TextView) findViewById(R.id.tv_3_3);
        tv_3_4 = (TextView) findViewById(R.id.tv_3_4);
        tv_4_1 = (TextView) findViewById(R.id.tv_4_1);
        tv_4_2 = (TextView) findViewById(R.id.tv_4_2);
        tv_4_3 = (TextView) findViewById(R.id.tv_4_3);
        tv_4_4 = (TextView) findViewById(R.id.tv_4_4);

        mTabRowFirst = (TableRow) findViewById(R.id.tab_row_1);
        mTabRowSecond = (TableRow) findViewById(R.id.tab_row_2);
        mTabRowThird = (TableRow) findViewById(R.id.tab_row_3);
        TextView tvR = (TextView) findViewById(R.id.tv_myrank);
        // The column header's wording follows a stored preference, choosing between the rank label
        // and the sequence-number label.
        if (AccentZSharedPreferences.getIsRankShow(getApplicationContext())) {
            tvR.setText("我的排名");
        } else {
            tvR.setText("我的序号");
        }
        satart_learn_really = (Button) findViewById(R.id.satart_learn_really);
        review_false_really = (Button) findViewById(R.id.review_false_really);
        faslse_rate = (TextView) findViewById(R.id.faslse_rate_1);
        // Confirm handler for the pay dialog that the start button shows; it closes the dialog
        // before opening the payment screen with payInfoModle.
        DialogConfirm = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MyDialogUtils.closePayDialog();
                Commutil.gotoPayActivity(CountExerciseActivity.this, payInfoModle);
            }
        };
    }

    private void setView() {
        String content;
        // With fromKind 5 the title comes from reviewInfo; otherwise it comes from the book and
        // lesson names Commutil reads, joined by a dash.
        if(fromKind == 5){
            content = reviewInfo.bookName + "-" + reviewInfo.lessonName;
        }else {
            content = Commutil.getWordBookName(getApplicationContext()) + "-" + Commutil.getWordLessonName(getApplicationContext());
        }
        mTitleBookName.setText(content);
        //开始学习
        satart_learn_really.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // First gate: any one of these account or setting checks lets the round start
                // without looking at the round counts.
                if (Commutil.isVipForCs_Danc_Dubbing(CountExerciseActivity.this) || AccentZApplication.getInstance().getTowmintWordKind() == 2||AccentZSharedPreferences.getCibiaoInfoIsPen(getApplicationContext())!=0) {
                    gotoStudyAct();
                } else {
                    // Second gate: a homework review with isDo 1, spare rounds, or a set
                    // course-task flag. For example, finishStudyTimes 2 with maxStudyTimes 3
                    // passes (2<3), while 3 with 3 fails and, when the other two are false, shows
                    // the pay dialog. With both extras missing, 0<0 is false as well.
                    if((fromKind == 5 && isDo==1)||finishStudyTimes<maxStudyTimes||AccentZSharedPreferences.getCourseTaskState(ctx)){
                        gotoStudyAct();
                    }else {
                        // The tip is built by Commutil from payInfoModle, the code "2" and the
                        // no_vip_prompt_homework string.
                        String tip = Commutil.payForWord(payInfoModle, "2", getResources().getString(R.string.no_vip_prompt_homework));
                        MyDialogUtils.showNeedPayDialog(CountExerciseActivity.this, tip,DialogConfirm);
                    }
                }
            }
        });

        //重点记忆
        review_false_really.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // Opens the error-word screen whatever fromKind is. reviewInfo is passed
                    // exactly as it was read from the intent, which is null when that extra was
                    // absent.
                    intent = new Intent(CountExerciseActivity.this, AddWordToBook.class);
                    intent.putExtra("reviewInfo", reviewInfo);
                    intent.putExtra("getErrorWordsMess", true);
                    startActivity(intent);
            }
        });
        mImgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CountExerciseActivity.this.finish();
            }
        });


        //小喇叭选择
        if (isOpenSpeak) {
            mSpeechBtn.setBackgroundResource(R.drawable.toggle_on);
        } else {
            mSpeechBtn.setBackgroundResource(R.drawable.toggle_off);
        }
        // The switch first shows the stored setting. Each tap flips the flag, redraws the
        // background and saves it at once, so the next visit and gotoStudyAct both see the new
        // value.
        mSpeechBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isOpenSpeak = !isOpenSpeak;
                if (isOpenSpeak) {
                    mSpeechBtn.setBackgroundResource(R.drawable.toggle_on);
                } else {
                    mSpeechBtn.setBackgroundResource(R.drawable.toggle_off);
                }
                AccentZSharedPreferences.setOpenSpeak(ctx, isOpenSpeak);
            }
        });
    }

    private void gotoStudyAct() {
        // Launches the study screen with the extras that suit this source, then finishes this
        // screen so Back does not return here.
        Intent intent = new Intent();
        intent.setClass(CountExerciseActivity.this, WordDanciHomeWork.class);
        // The review path forwards the unfinished word list, while the lesson path forwards the
        // round counters and noWords instead; both send mCountWords as "-1".
        if(fromKind == 5){
            intent.putExtra("mCountWords", "-1");
            intent.putExtra("isOpenSpeak", isOpenSpeak);
            intent.putExtra("fromkinde", fromKind);
            intent.putExtra("allNuFinishWordlist", (Serializable) allNuFinishWordlist);
        }else {
            intent.putExtra("jumpFrom", "from_Two_miniute_word");
            intent.putExtra("mCountWords", "-1");
            intent.putExtra("isOpenSpeak", isOpenSpeak);
            intent.putExtra("finishStudyTimes", finishStudyTimes);
            intent.putExtra("maxStudyTimes", maxStudyTimes);
            // noWords is the number of words still to learn; for example, wordsTotal 50 and
            // studiedWord 20 give 30.
            intent.putExtra("noWords", wordsTotal-studiedWord);
            intent.putExtra("maxStudyTimes", maxStudyTimes);
        }
        startActivity(intent);
        finish();
    }

    private void setTableViewStyle(int timesCount) {
        switch (timesCount) {
            case 1:
                mTabRowFirst.setVisibility(View.VISIBLE);
                break;
            case 2:
                mTabRowFirst.setVisibility(View.VISIBLE);
                mTabRowSecond.setVisibility(View.VISIBLE);
                break;
            case 3:
                mTabRowFirst.setVisibility(View.VISIBLE);
                mTabRowSecond.setVisibility(View.VISIBLE);
                mTabRowThird.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    private void initData() {
        // Only one fetch runs at a time, because any earlier task is cancelled before a new one
        // replaces it.
        if (mPractiseMessTask != null) {
            mPractiseMessTask.cancel(true);
        }

        mPractiseMessTask = new GetPractiseMessTask(this,new OnTaskFinishListener() {
            @Override
            protected void onGetPractiseMessTaskResult(PracticeMess personmess) {
                // Only a result with at least one play-time entry reaches fillData, which relies
                // on that. A null result means the request failed and shows a toast; an empty list
                // is only logged, and the screen keeps its layout defaults.
                if (personmess != null && !personmess.playTimes.isEmpty()) {
                    fillData(personmess);
                } else if (personmess == null) {
                    Toast.makeText(ctx, "网络不佳，请检查网络！", Toast.LENGTH_SHORT).show();
                } else {
                    Utils.Logs(getClass(), "数据为空");
                }
            }
        });
        // The review path sends eight arguments, adding the job batch; the lesson path sends
        // seven, taken from the stored lesson selection.
        if(fromKind == 5){
            mPractiseMessTask.execute(userid, reviewInfo.bookId + "", reviewInfo.bookName, reviewInfo.bookType + "", reviewInfo.lessonId + "", reviewInfo.lessonName, String.valueOf(fromKind), reviewInfo.jobBatch);
        }else {
            // With no stored lesson name no request is made at all, so the screen keeps its layout
            // defaults.
            if (null != Commutil.getWordLessonName(getApplicationContext())) {
                mPractiseMessTask.execute(userid, Commutil.getWordBookId(getApplicationContext()), Commutil.getWordBookName(getApplicationContext()), Commutil.getWordBookTy(getApplicationContext()) + "", Commutil.getWordLessonId(getApplicationContext()), Commutil.getWordLessonName(getApplicationContext()), String.valueOf(fromKind));
            }
        }
    }

    /**
     * Requires a non-empty playTimes list. The round shown is the larger of the first and last
     * entries' time, compared as integers, so "10" beats "9". An empty or non-numeric time is
     * read through StringUtils.toInt, as the level logic does.
     */
    private void fillData(PracticeMess personmess) {
        if (StringUtils.toInt(personmess.playTimes.get(personmess.playTimes.size() - 1).time) > StringUtils.toInt(personmess.playTimes.get(0).time)) {
            times = personmess.playTimes.get(personmess.playTimes.size() - 1).time;
        } else {
            times = personmess.playTimes.get(0).time;

        }
        String wordCountStr = "你正在进行第 " + times + " 轮练习";
        // setColor4Key highlights the round number inside the sentence in blue4.
        word_count_times.setText(StringUtils.setColor4Key(wordCountStr,times,getResources().getColor(R.color.blue4)));
        // The raw count strings are shown as received; they are parsed separately below.
        false_shuzi.setText(personmess.studiedWord);
        total_danci.setText(personmess.wordsTotal);
        try {
           // Any failure in this block shows 0% and sets the bar to 0. That includes a non-numeric
           // count, or a text without "%", where indexOf gives -1 and substring throws.
           String myBaifenbi  = CommonUtil.getMyBaifenbi(Integer.parseInt(personmess.studiedWord),Integer.parseInt(personmess.wordsTotal));
            faslse_rate.setText(myBaifenbi);
            // The bar takes the integer before the percent sign, so a text like "40%" gives 40.
            progressBar1.setProgress(Integer.valueOf(myBaifenbi.substring(0,myBaifenbi.indexOf("%"))));
        } catch (Exception e) {
            faslse_rate.setText("0%");
            progressBar1.setProgress(0);
        }

        try {
            // The counts are parsed again into fields for gotoStudyAct; a failure resets both to
            // 0, so neither keeps an old value.
            studiedWord =Integer.parseInt(personmess.studiedWord);
            wordsTotal = Integer.parseInt(personmess.wordsTotal);
        } catch (Exception e) {
            studiedWord=0;
            wordsTotal=0;
            e.printStackTrace();
        }

        //共计天数
        String wordCountDayStr = "• 已进行 " + personmess.exerciseDay + " 天";
        word_count_times_day.setText(StringUtils.setColor4Key(wordCountDayStr,personmess.exerciseDay,getResources().getColor(R.color.blue4)));//共计天数

        //加入重点记忆
        String bookCountStr = "放入单词本重点记忆的单词  " + personmess.bookCount + " 个";
        mRepeatCount.setText(StringUtils.setColor4Key(bookCountStr,personmess.bookCount,getResources().getColor(R.color.blue4)));

        //上次错误率
        String lastErrorPercentKeyStr = personmess.lastErrorPercent + "%";
        String tenErrorPercentKeyStr = personmess.tenErrorPercent + "%";
        String lastErrorPercentStr = "上次练习错误率：" + lastErrorPercentKeyStr + "，";
        String tenErrorPercentStr = "最近10次错误率：" + tenErrorPercentKeyStr;

        word_count_last_error_rate.setText(StringUtils.setColor4KeyArray(new String[]{lastErrorPercentStr, tenErrorPercentStr}, new String[]{lastErrorPercentKeyStr, tenErrorPercentKeyStr}, new int[]{getResources().getColor(R.color.blue4), getResources().getColor(R.color.blue4)}));
        // The ten-round error rate is also saved to preferences.
        AccentZSharedPreferences.setLastTenScorePer(ctx, personmess.tenErrorPercent);

        //填充前三次练习结果数据
        if (personmess.playTimes != null && personmess.playTimes.size() > 0) {
            // Entries map to table rows by position: index 0 fills the tv_2 cells, 1 the tv_3
            // cells and 2 the tv_4 cells. Later entries and null entries are skipped, which leaves
            // those cells as laid out.
            for (int i = 0; i < personmess.playTimes.size(); i++) {
                PlayTimes playTime = personmess.playTimes.get(i);
                if (playTime != null) {
                    switch (i) {
                        case 0://近一次
                            setTextTimes(tv_2_1, playTime.time);
                            setTextEerrorRate(tv_2_2, playTime.myError);
                            setTextAllEerrorRate(tv_2_3, playTime.otherError);
                            setTextLevel(tv_2_4, playTime.myOrder);
                            break;
                        case 1://近二次
                            setTextTimes(tv_3_1, playTime.time);
                            setTextEerrorRate(tv_3_2, playTime.myError);
                            setTextAllEerrorRate(tv_3_3, playTime.otherError);
                            setTextLevel(tv_3_4, playTime.myOrder);
                            break;
                        case 2://近三次
                            setTextTimes(tv_4_1, playTime.time);
                            setTextEerrorRate(tv_4_2, playTime.myError);
                            setTextAllEerrorRate(tv_4_3, playTime.otherError);
                            setTextLevel(tv_4_4, playTime.myOrder);
                            break;
                    }
                }
            }
        }
        //获取用户水平的逻辑
        userLevelTView.setText(getUserLevel(personmess));
    }

    //获取用户水平的逻辑
    private String getUserLevel(PracticeMess personmess) {
        // Starts as novice. That value stays when the second entry's error count is above 10, or
        // when personmess is null.
        String userLevelString = getResources().getString(R.string.userLevel_novice);
        try {
            if (personmess != null) {
                if (personmess.playTimes != null) {
                    // With two or more rounds, the level comes from the second entry's error
                    // count: at most 3 is high, at most 6 is basic mastering, and at most 10 needs
                    // learning. For example, "5" gives basic mastering.
                    if (personmess.playTimes.size() > 1) {
                        int myErrorInt = StringUtils.toInt(personmess.playTimes.get(1).myError);
                        if (myErrorInt <= 3) {
                            userLevelString = getResources().getString(R.string.userLevel_high);
                        } else if (myErrorInt <= 6) {
                            userLevelString = getResources().getString(R.string.userLevel_basicMastering);
                        } else if (myErrorInt <= 10) {
                            userLevelString = getResources().getString(R.string.userLevel_needLearn);
                        }
                    } else {
                        // With a single round the studied share is checked first. Only when it
                        // gives nothing is the first entry's error count used, with tighter
                        // cut-offs: at most 2 is high, at most 5 is basic, and anything higher
                        // needs learning.
                        userLevelString = getUserLevelByStuWord(personmess);
                        if (TextUtils.isEmpty(userLevelString)) {
                            int myErrorInt = StringUtils.toInt(personmess.playTimes.get(0).myError);
                            if (myErrorInt <= 2) {
                                userLevelString = getResources().getString(R.string.userLevel_high);
                            } else if (myErrorInt <= 5) {
                                userLevelString = getResources().getString(R.string.userLevel_basicMastering);
                            } else {
                                userLevelString = getResources().getString(R.string.userLevel_needLearn);
                            }
                        }
                    }
                } else {
                    // Without play times only the studied share decides, and its null result
                    // replaces the novice default.
                    userLevelString = getUserLevelByStuWord(personmess);
                }
            }
        } catch (Exception e) {
            // An exception keeps the last value assigned to userLevelString.
            e.printStackTrace();
        }
        return userLevelString;
    }

    private String getUserLevelByStuWord(PracticeMess personmess) {
        // Returns needs-learning when at most 80% of the words are studied, else null. Integer
        // division rounds down, so 40 of 50 gives 80 and counts, while 41 of 50 gives 82 and does
        // not. A total of 0 or below skips the division and yields null.
        String result = null;
        if (StringUtils.toInt(personmess.wordsTotal) > 0) {
            int totalRate = StringUtils.toInt(personmess.studiedWord) * 100 / StringUtils.toInt(personmess.wordsTotal);
            // 已学比例不超过80%时判定为需学习
            if (totalRate <= 80f) {
                result = getResources().getString(R.string.userLevel_needLearn);
            }
        }
        return result;
    }

    private void setTextTimes(TextView textView, String timesStr) {
        // The four cell setters share one pattern: empty or null input shows a placeholder in
        // pink_02, and anything else shows the value in colorTextHome2. Each branch sets its own
        // color, so a cell never keeps the other state's color.
        if (TextUtils.isEmpty(timesStr)) {
            textView.setText("未开始");
            textView.setTextColor(getResources().getColor(R.color.pink_02));
        } else {
            // For example, "3" shows as 第 3 轮.
            textView.setText("第 " + timesStr + " 轮");
            textView.setTextColor(getResources().getColor(R.color.colorTextHome2));
        }
    }

    private void setTextEerrorRate(TextView textView, String errorRate) {
        if (TextUtils.isEmpty(errorRate)) {
            textView.setText("未开始");
            textView.setTextColor(getResources().getColor(R.color.pink_02));
        } else {
            textView.setText(errorRate + "%");
            textView.setTextColor(getResources().getColor(R.color.colorTextHome2));
        }
    }

    private void setTextAllEerrorRate(TextView textView, String errorRate) {
        if (TextUtils.isEmpty(errorRate)) {
            // Unlike setTextEerrorRate, a missing value here shows 无 rather than 未开始.
            textView.setText("无");
            textView.setTextColor(getResources().getColor(R.color.pink_02));
        } else {
            textView.setText(errorRate + "%");
            textView.setTextColor(getResources().getColor(R.color.colorTextHome2));
        }
    }

    private void setTextLevel(TextView textView, String level) {
        if (TextUtils.isEmpty(level)) {
            textView.setText("无");
            textView.setTextColor(getResources().getColor(R.color.pink_02));
        } else {
            // The level text is shown exactly as received.
            textView.setText(level);
            textView.setTextColor(getResources().getColor(R.color.colorTextHome2));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels any running fetch together with the screen, just as initData does before
        // starting another one.
        if (mPractiseMessTask != null) {
            mPractiseMessTask.cancel(true);
        }
    }
}
