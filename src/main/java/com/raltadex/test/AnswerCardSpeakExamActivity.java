/*
 * Runs a timed listening-and-speaking exam. The screen plays the paper's audio and walks through
 * each question group's timed events, starting and stopping recordings as the events arrive, and
 * it lets the student open an answer card and submit. initData sorts each group's event list,
 * derives the group title times and the exam end time, prepares the media player and shows the
 * first group. Once the player is prepared, the total countdown starts. Each completed seek on an
 * unfinished group posts groupRunnable, which chains itself on mHandler through the current
 * group's events. finishExam converts and zips the per-sitting recording folder off the main
 * thread and hands the archive to SendPostMessage for upload, with a local database record kept
 * for a later retry; pausing the activity remembers the playback position so resuming can seek
 * back.
 */
package com.raltadex.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.InjectView;
import butterknife.OnClick;

import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.kazeik.BaseActivity;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.test.adapter.BlankAdapter;
import com.raltadex.test.adapter.CardTestAdapter;
import com.raltadex.test.adapter.ChooseAdapter;
import com.raltadex.test.adapter.HuaTiAdapter;
import com.raltadex.test.adapter.QuestionAdapter;
import com.raltadex.test.adapter.RepeatAdapter;
import com.raltadex.test.model.BaseQuestion;
import com.raltadex.test.model.Blank;
import com.raltadex.test.model.ChangeTime;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.HuaTi;
import com.raltadex.test.model.Question;
import com.raltadex.test.model.Repeat;
import com.raltadex.test.model.TestScoreResult;
import com.raltadex.test.model.Time;
import com.raltadex.test.util.ImgToastUtils;
import com.raltadex.test.util.RoundCornerProgressBar;
import com.raltadex.test.util.SendPostMessage;
import com.raltadex.test.util.ZipUtils;
import com.raltadex.ycode.utils.DateTimeUtils;
import com.raltadex.ycode.utils.FileUtils;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class AnswerCardSpeakExamActivity extends BaseActivity {
    @InjectView(R.id.title_line)
    TextView titleLine;
    @InjectView(R.id.card_answer_info_lv)
    ListView cardAnswerInfo_lv;
    @InjectView(R.id.card_test_title_tv)
    TextView testTittle_tv;
    @InjectView(R.id.card_submit_bt)
    Button cardSumbit_bt;
    @InjectView(R.id.card_top_background_iv)
    ImageView cardTopBackground_iv;
    @InjectView(R.id.answer_card_rl)
    RelativeLayout answerCard_rl;
    @InjectView(R.id.back_imgView)
    ImageView backImgView;
    @InjectView(R.id.title_textView)
    TextView titleTextView;
    @InjectView(R.id.right_imgView)
    ImageView rightImgView;
    @InjectView(R.id.right_tView)
    TextView rightTView;
    @InjectView(R.id.tv_speakExam_status)
    TextView tv_speakExam_status;
    @InjectView(R.id.ll_speak_exam_content)
    LinearLayout llSpeakExamContent;
    @InjectView(R.id.tv_bottom_record_time)
    TextView tvBottomRecordTime;

    @InjectView(R.id.follow_title_s)
    RelativeLayout followTitleS;
    @InjectView(R.id.iv_speakExam_groupImage)
    ImageView ivSpeakExamGroupImage;
    @InjectView(R.id.rl_speakExam_groupImage)
    RelativeLayout rlSpeakExamGroupImage;
    @InjectView(R.id.tv_speakExam_groupName)
    TextView tvSpeakExamGroupName;
    @InjectView(R.id.tv_speakExam_groupDesc)
    TextView tvSpeakExamGroupDesc;
    @InjectView(R.id.iv_display)
    ImageView ivDisplay;
    @InjectView(R.id.rl_img)
    RelativeLayout rlImg;
    @InjectView(R.id.iv_bottom_record)
    ImageView ivBottomRecord;
    @InjectView(R.id.pb_bottom_record)
    RoundCornerProgressBar pbBottomRecord;
    @InjectView(R.id.ll_bottom_record)
    LinearLayout llBottomRecord;
    @InjectView(R.id.btn_pre)
    Button btnPre;
    @InjectView(R.id.btn_next)
    Button btnNext;
    @InjectView(R.id.rl_btn_next_pre)
    RelativeLayout rl_btn_next_pre;
    @InjectView(R.id.tv_totalTime)
    TextView tvTotalTime;
    @InjectView(R.id.pb_total)
    RoundCornerProgressBar pbTotal;
    @InjectView(R.id.lv_speakExam)
    ListView lvSpeakExam;
    @InjectView(R.id.top)
    RelativeLayout top;
    @InjectView(R.id.lly_speakExam_bottom)
    LinearLayout llySpeakExamBottom;
    @InjectView(R.id.fl_speak_exam_layout)
    FrameLayout flSpeakExamLayout;
    @InjectView(R.id.ll_speakExam_list)
    LinearLayout llSpeakExamList;

    /**
     * Paper passed in the intent as "type_exam_content". Its group list drives group navigation,
     * and groupPostion and allEvents are built from it in the same order.
     */
    public ExamContent mExamContent;

    /**
     * Timeline passed in the intent as "type_event_content". Its times map holds each group id's
     * Time events, which initExamData sorts in place by start.
     */
    protected EventContent mEventContent;

    protected List<Choose> mChooses;
    protected List<Repeat> mRepeats;
    protected List<Question> mQuestions;
    protected List<HuaTi> mHuaTis;

    protected String domain;
    protected String userid;
    protected String titleName;
    private AlertDialog exitDialog;
    protected MediaPlayer mMediaPlayer;

    /**
     * Start time used in contest mode, taken from the intent's "startTime" and defaulting to
     * mStartTime. When isMatch is set, it replaces mStartTime in the result line and in the saved
     * records.
     */
    protected long matchStartTime;
    protected long mStartTime = 0l;
    /**
     * Planned end of the sitting, mStartTime plus the total length in ms, set by the first
     * onPrepared. It is part of both the recording folder name and the zip name, so while it is
     * still 0 those names carry 0.
     */
    protected long mEndTime = 0l;
    /**
     * Folder, ending in a separator, that receives every recording and examResult.txt. getZip zips
     * this folder and WavToMp3 is handed this folder.
     */
    protected String mFilePath;
    /**
     * Score id sent with each server report and saved record; it falls back to "0" when the intent
     * has none.
     */
    protected String scoreId = "0";
    /** The title bar offers the answer card; SpeakExamActivity (the exam outside answer-card mode) has none. */
    protected boolean hasAnswerCard = true;
    protected String mRecorderFileName;
    /**
     * Largest end among the recording events (eventType "1") across all groups, scaled by 100.
     * groupRunnable ends the run once an event starts at or after it.
     */
    private long examEndTime = 0l;
    protected UserLog userLog = new UserLog();
    /**
     * In-memory trace. saveCaiji appends one step per line, with lines separated by CRLF.
     */
    protected StringBuilder isNeedCaiji = new StringBuilder();

    /**
     * Maps each group id to its sorted events, with eventType "3" entries removed. The value is
     * null when the group has no events.
     */
    protected Map<String, List<Time>> allEvents = new HashMap<String, List<Time>>();
    /**
     * Maps each group index to its group id, filled in list order by the first pass of
     * initExamData.
     */
    protected HashMap<Integer, String> groupPostion = new HashMap<Integer, String>();

    protected Group mCurrGroup;
    /**
     * Event that groupRunnable reached last. It is null before the current group's first event
     * fires.
     */
    protected Time mCurrTimer;

    protected BaseQuestion mCurrItem;
    /**
     * Index of mCurrItem in the group's own item list, not in the adapter list, which has two
     * header rows in front.
     */
    protected int mCurrItemPos;

    protected int mCurrGroupPos = 0;
    /**
     * Index of mCurrTimer in mCurrGroupTimer. It is -1 before the first step, because
     * groupRunnable increments it before reading.
     */
    protected int mCurrTimerPos;
    /**
     * Running question-number offset handed to ChooseAdapter and BlankAdapter. SettingThePid
     * advances it.
     */
    protected int mChooseSerialNumber = 0;

    protected String mExamName;
    protected List<Time> mCurrGroupTimer;

    /**
     * Copied from Group.isComplete() on every getGroup. When it is true, startMediaPlayer does not
     * restart the audio, and a completed seek stops playback instead of running events.
     */
    protected boolean isGroupComplete = false;
    protected Handler mHandler;

    protected boolean isHome = false;
    /**
     * Set by the first recording and never cleared in this class. onBackPressed uses it to pick
     * between the plain exit dialog and the halfway-quit dialog, and reportServer sends it as "2"
     * versus "1".
     */
    protected boolean recordedFlag = false;

    /**
     * True from mediaRecorder until the recording countdown finishes. pauseExam uses it to decide
     * whether the take in progress must be thrown away.
     */
    protected boolean isRecordering = false;
    protected boolean isRecorded = false;
    protected boolean isAmr = false;

    protected boolean isMatch;
    protected boolean isMock;
    protected boolean isEasy;

    protected String recordFilePath;
    protected HomeWatcher mHomeWatcher;

    protected ChooseAdapter mChooseAdapter;
    protected BlankAdapter mBlankAdpter;
    protected RepeatAdapter mRepeatAdapter;
    protected QuestionAdapter mQuestionAdapter;
    protected HuaTiAdapter mHuaTiAdapter;
    /**
     * Counts getZip runs. upload re-zips only while this is below 3.
     */
    protected int zipCounts = 0;
    /**
     * Passed as the first-save flag to saveDataToDatabase, then cleared after the first save or
     * upload result, so later saves pass false.
     */
    protected boolean isFirstUpLoad = true;
    /**
     * Set by finishExam. Once it is set, onPause and onResume stop pausing and resuming, and the
     * quit dialogs' submit and quit buttons do nothing.
     */
    private boolean isExamFinish = false;

    /**
     * WAV recorder used for recordings that will be converted. releaseRecorder stops it but keeps
     * the reference, so finishExam can still read its sample rate.
     */
    protected AudioRecorderUtil recorder;
    protected RecorderUtil amrRecorder;
    /**
     * Limits the WAV-to-MP3 conversion to one run per activity, even if finishExam runs more than
     * once.
     */
    private boolean hasConvertMp3 = false;

    /**
     * start to end 倒计数器
     */
    protected CountDownTimer totalTimer;
    /**
     * Milliseconds left on the total countdown. getZip and upload derive elapsed seconds from it,
     * and onCompletion shows the buttons only while it is positive.
     */
    protected long totalLastTime;
    /**
     * Total exam length in seconds, 0 until the first onPrepared computes it. Because it is
     * non-zero afterwards, later prepares do not restart the exam.
     */
    protected int mTotalTimeLength;

    /**
     * True until the first group has been started. The first play begins the audio at 0 and waits
     * titleStartTime before the first event; later plays seek straight to the group's title start.
     */
    private boolean isFirstPlay = true;
    protected String fileName;
    protected CountDownTimer recordTimer;// record count down timer
    /**
     * Milliseconds left in the current recording window.
     */
    protected int recordLastTime;// last time for record

    /**
     * Steps to the next event of the current group and reposts itself on mHandler for the event
     * after it, so a group plays out as a chain of delayed posts. Event start strings are
     * multiplied by 100 to give the millisecond delays. If a pause position is stored (>= 0), the
     * first delay is measured from that playback position instead of from this event's start, and
     * the position is then cleared.
     */
    private Runnable groupRunnable = new Runnable() {

        @Override
        public void run() {
            // 下一个事件
            mCurrTimerPos++;
            // Callers leave mCurrTimerPos one short of the event to run. getGroup and
            // onSeekComplete set it to -1, or step it back by one after a resume, before posting.
            mCurrTimer = mCurrGroupTimer.get(mCurrTimerPos);
            MyLog.e("wxt","type:"+mCurrTimer.eventType+"===time:"+mCurrTimer.start+"--"+mCurrTimer.end);
            if (mCurrTimerPos < mCurrGroupTimer.size() - 1) {
                // 不是当前组最后一个事件
                if(pauseMediaPosition>=0){
                    // Resuming: the delay is the next start minus the resumed position. For
                    // example, a next start of "40" with a position of 3600 gives 4000 - 3600 =
                    // 400 ms.
                    long time = (long) (Float.parseFloat(mCurrGroupTimer.get(mCurrTimerPos + 1).start)*100 - pauseMediaPosition);
                    mHandler.postDelayed(groupRunnable, time);
                }else{
                    // Normal step: the delay is the gap between the next and the current start.
                    // For example, "40" and "35" give (40 - 35) * 100 = 500 ms.
                    long time = (long) ((Float.parseFloat(mCurrGroupTimer.get(mCurrTimerPos + 1).start) -
                            Float.parseFloat(mCurrTimer.start))*100);
                    mHandler.postDelayed(groupRunnable, time);
                }

            } else {
                // 当前组最后一个事件
                if (mCurrGroupPos < mExamContent.group.size() - 1) {
                    // 不是最后一组
                    long delayM;
                    // Last event of a group that is not the final group: the audio is stopped and
                    // the navigation buttons are shown once playback reaches the next group's
                    // titleStartTime. For example, a titleStartTime of 9000 with a current start
                    // of "85" waits 9000 - 8500 = 500 ms.
                    if(pauseMediaPosition>=0){
                        delayM = (long) mExamContent.group.get(mCurrGroupPos + 1).titleStartTime - pauseMediaPosition;
                    }else{
                        delayM = (long) mExamContent.group.get(mCurrGroupPos + 1).titleStartTime - (long) (Float.parseFloat(mCurrTimer.start)*100);
                    }
                    mHandler.postDelayed(new Runnable() {

                        @Override
                        public void run() {
                            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                                mMediaPlayer.stop();
                            }
                            showBtns();
                        }
                    }, delayM);
                } else if ("1".equals(mCurrTimer.eventType) && mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    // In the final group, a closing recording event stops the paper outright
                    // instead of only muting it.
                    mMediaPlayer.stop();
                }
            }
            // Clears the resume offset so that later steps are measured from event starts again.
            pauseMediaPosition = -1;

            // eventType "1" opens a recording window. The paper is muted rather than stopped, so
            // its clock stays in step with these delays. Every other event type closes any
            // recording.
            if ("1".equals(mCurrTimer.eventType)) {
                if(mMediaPlayer != null && mMediaPlayer.isPlaying())
                CloseVolume();
                startRecord();
                getCurrItem();
            } else {
                stopRecord();
                getCurrItem();
                // eventType "4" highlights the current item and scrolls to it. The +2 skips the
                // group-name and description rows that getGroup puts at the top of each list.
                if ("4".equals(mCurrTimer.eventType)) {
                    mCurrItem.isSelected = true;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                BaseAdapter baseAdapter = getCurrentAdapter();
                                if (baseAdapter != null)
                                    baseAdapter.notifyDataSetChanged();
                                lvSpeakExam.setSelection(mCurrItemPos + 2);
                            } catch (Exception e) {
                            }
                        }
                    });
                }
            }
            // 考试最后一个事件
            long start = (long) (Float.parseFloat(mCurrTimer.start)*100);
            // Once an event starts at or after the last recording's end, the run stops: audio
            // ends, pending steps are dropped and the navigation buttons are shown.
            if (start>=examEndTime) {
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    mMediaPlayer.stop();
                }
                if (mHandler != null) {
                    mHandler.removeCallbacks(groupRunnable);
                }
                showBtns();
            }
        }

    };

    @Override
    public void initLayout() {
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // 保持屏幕常亮
        setContentView(R.layout.activity_speak_exam_answercard);
        // Created with the calling thread's looper. Every timed step, every show/hide post and
        // groupRunnable itself run through this handler.
        mHandler = new Handler();
    }

    @Override
    public void initBundleData() {
        mExamContent = (ExamContent) getIntent().getSerializableExtra("type_exam_content");
        mEventContent = (EventContent) getIntent().getSerializableExtra("type_event_content");
        mExamName = getIntent().getStringExtra("exam_book_content");
        // Resets the shared static archive path that getZip fills and deleteAnswerFile reads.
        SendPostMessage.filePath = "";
        isMatch = getIntent().getBooleanExtra("isMatch", false);
        // Wall-clock start of this sitting. It also serves as the default for matchStartTime.
        mStartTime = System.currentTimeMillis();
        matchStartTime = getIntent().getLongExtra("startTime", mStartTime);
        scoreId = getIntent().getStringExtra("scoreId");
        if (TextUtils.isEmpty(scoreId)) {
            scoreId = "0";
        }
        if (mExamContent != null && mExamContent.group != null && mExamContent.group.size() > 0) {
            // The paper counts as the simple variant when its first group has groupType "2". This
            // adds the "b" suffix in getExamType and makes upload pass its success text.
            isEasy = "2".equals(mExamContent.group.get(0).groupType) ? true : false;
        }
        // Domain and student id come from preferences. Both appear in recording names, folder and
        // archive names, and server reports.
        domain = AccentZSharedPreferences.getDomain(AnswerCardSpeakExamActivity.this);
        userid = AccentZSharedPreferences.getStuId(AnswerCardSpeakExamActivity.this);
        titleName = getIntent().getStringExtra("titleName");
        titleName = Commutil.getCorrectString(titleName);
    }

    @Override
    public void initWeight() {

        rightTView.setVisibility(hasAnswerCard ? View.VISIBLE : View.GONE);
        rightTView.setText("答题卡");

        // A non-empty titleName in the intent marks a mock exam. isMock then decides the report
        // codes, the 30-second progress reports, the saved quit record and which halfway-quit
        // dialog is shown.
        if (!TextUtils.isEmpty(titleName)) {
            titleTextView.setText(titleName);
            isMock = true;
            userLog.FowlloMode = "听说模考";
            userLog.Name = titleName;
        } else {
            userLog.FowlloMode = "听说测试";
            userLog.Name = "《" + mExamName + "》-" + mExamContent.examName;
        }
        // Prefix for every recording name, formed as domain_userid_homeWorkId_examId_. startRecord
        // appends the group type, the group id and the event's titleId.
        mRecorderFileName = domain + "_" + userid + "_" + mExamContent.homeWorkId + "_" + mExamContent.examId + "_";
        mExamContent.examName = Commutil.getCorrectString(mExamContent.examName);
        // Title precedence: the contest string when isMatch, otherwise the mock title, otherwise
        // the exam name. The answer card header copies whichever applies.
        titleTextView.setText(isMatch ? getString(R.string.audition_match) : (isMock ? titleName : mExamContent.examName));
        testTittle_tv.setText(titleTextView.getText().toString());
        // Registers the upload result callback here, before any upload can start from finishExam.
        upLoadSuccessListener();

        // The watcher is created here but only starts listening in startExam, once the countdown
        // is running.
        mHomeWatcher = new HomeWatcher(this);
        mHomeWatcher.setOnHomePressedListener(new HomeWatcher.OnHomePressedListener() {
            @Override
            public void onHomePressed() {
                // A Home press logs the event and reports quit code "4". The exam itself is paused
                // by onPause, not here.
                isHome = true;
                saveCaiji("点击了home键");
                reportServer("quitListenExamScoreNoticeV3", "4");
            }

            @Override
            public void onHomeLongPressed() {
            }
        });

        // Consumes taps on the answer card overlay so they do not reach the exam views underneath
        // it.
        answerCard_rl.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                return;
            }
        });

    }

    /**
     * 开始考试，计时
     */
    private void startExam() {
        // Called once, from the first onPrepared, after mTotalTimeLength is known.
        mHomeWatcher.startWatch();
        totalLastTime = mTotalTimeLength * 1000;
        tvTotalTime.setText(calculateTime(mTotalTimeLength));
        pbTotal.setMax(mTotalTimeLength * 1000);
        pbTotal.setProgress(0f);
        // Counts the whole exam down in 100 ms ticks, updating the clock and the progress bar.
        // Reaching zero submits the exam through finishExam.
        totalTimer = new CountDownTimer(mTotalTimeLength * 1000, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                totalLastTime = millisUntilFinished;
                // A negative remainder runs the finish path directly and drops the timer.
                if (totalLastTime >= 0) {
                    int secondT = (int) (totalLastTime / 1000);
                    tvTotalTime.setText(calculateTime(secondT));
                    pbTotal.setProgress(mTotalTimeLength * 1000 - totalLastTime);
                    // Mock exams report the remaining seconds whenever they are a multiple of 30.
                    // Several 100 ms ticks fall inside one whole second, so a value such as 30 can
                    // be sent on each of them.
                    if (isMock && secondT % 30 == 0) {
                        // 如果是模考，通知服务器进度
                        reportServer("listenExamScoreProgressNoticeV2", "" + secondT);
                    }
                } else {
                    onFinish();
                    if (totalTimer != null) {
                        totalTimer.cancel();
                        totalTimer = null;
                    }
                }
            }

            @Override
            public void onFinish() {
                finishExam();
            }
        };
        totalTimer.start();
    }

    /**
     * 获取 minute:second 这种格式的时间
     * @param seconds
     * @return
     */
    protected String calculateTime(int seconds) {
        String strTime;
        // Splits the seconds into minutes and remainder and zero-pads each to two digits. For
        // example, 125 gives "02:05"; minutes simply widen past 99, so 6000 gives "100:00".
        int minute = seconds / 60;
        int second = seconds - minute * 60;
        strTime = minute > 9 ? (minute + "") : ("0" + minute);
        strTime += ":";
        strTime += second > 9 ? (second + "") : ("0" + second);
        return strTime;
    }

    /**
     * Ends the sitting. It cancels every pending step and the countdown, stops audio and
     * recording, and closes any quit dialog. It then converts and zips in the background before
     * upload runs on the main thread.
     */
    private void finishExam() {
        isExamFinish = true;
        if (mHandler != null) {
            // Passing null removes every queued runnable, including groupRunnable and the
            // show/hide posts, so no event can start a recording after the finish.
            mHandler.removeCallbacksAndMessages(null);
        }

        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }

        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // 结束考试，停止录音
        stopRecord();
        if (exitDialog != null && exitDialog.isShowing()) {
            exitDialog.dismiss();
        }
        if (halfwayQuitDialog != null && halfwayQuitDialog.isShowing()) {
            halfwayQuitDialog.dismiss();
        }

        // 压缩文件,上传
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected void onPreExecute() {
                super.onPreExecute();
                // onPreExecute and onPostExecute run on the main thread, so the progress dialog
                // and the upload dialog are shown there, while conversion and zipping run on a
                // worker thread.
                ShowDialogUtil.showProressNotCancel(getApplicationContext(), "音频处理中，请耐心等待处理结束...", false);
            }

            @Override
            protected Void doInBackground(Void... params) {
                if (!hasConvertMp3) {
                    // Hands the recording folder to WavToMp3 with the WAV recorder's sample rate,
                    // or 44100 if that recorder was never created in this sitting.
                    ZipUtils.WavToMp3(new File(mFilePath), recorder == null ? 44100 : recorder.getSamleRate());
                    hasConvertMp3 = true;
                }

                getZip();
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                ShowDialogUtil.closeProgress();
                // Upload starts only after the worker has finished zipping and the progress dialog
                // is closed.
                upload();
            }
        }.execute();
    }

    /**
     * Writes a one-line result record as mFilePath/examResult.txt, then zips the folder into
     * examDir/2/. The archive path goes to SendPostMessage.filePath, or to "" if zipping throws.
     */
    protected void getZip() {
        zipCounts++;
        int passedTime;
        saveCaiji("开始第" + zipCounts + "次压缩上传的文件");
        // Elapsed whole seconds. For example, a length of 600 s with 450500 ms left gives 600 -
        // 450 = 150.
        passedTime = mTotalTimeLength - (int) (totalLastTime / 1000);
        // 生成文件
        Commutil.saveExamResult(domain + "#@#" + mExamContent.homeWorkId + "#@#" + userid + "#@#"
                        + mExamContent.examId + "#@#1#@#" + (isMatch ? "5" : (isMock ? "4" : "1")) + "#@#2#@#"
                        + (isMatch ? Commutil.formatDate(matchStartTime) : Commutil.formatDate(mStartTime)) + "#@#"
                        + Commutil.formatDate(((mStartTime + mTotalTimeLength * 1000) - totalLastTime)) + "#@#"
                        + passedTime + "#@#" + scoreId + "\n", mFilePath, "examResult.txt");

        // The record's fields are joined by "#@#": domain, homeWorkId, userid, examId, a constant,
        // the mode code (5 contest, 4 mock, 1 otherwise), a constant, the start date, the
        // estimated end, elapsed seconds and scoreId. The estimated end is the start plus total
        // length minus time left, which equals the start plus elapsed time.
        try {
            SendPostMessage.filePath = ZipUtils.zip(mFilePath, mExamContent.examDir + "2/");
        } catch (Exception e) {
            e.printStackTrace();
            SendPostMessage.filePath = "";
        }
    }

    /**
     * Builds the upload dialog and sends the archive. If the archive is not a valid zip and
     * zipCounts is below 3, it re-zips once and sends. Otherwise it rewrites the result line,
     * shows a failure hint and saves a local record for a later upload from the results page.
     */
    private void upload() {
        saveCaiji("已经压缩了文件，准备开始上传");
        // Stamps the shared upload id and save time used by SendPostMessage and by the
        // saveDataToDatabase calls below.
        SendPostMessage.sWavId = Integer.parseInt(ChangeTime.getCurrentShortTime());
        SendPostMessage.sSaveTime = ChangeTime.getCurrentLongTime();

        View view = getLayoutInflater().inflate(R.layout.dialog_test_upload_img, null);
        final RoundCornerProgressBar proUpload = (RoundCornerProgressBar) view.findViewById(R.id.pb_dialog_upload);
        final Button btnReUpload = (Button) view.findViewById(R.id.btn_dialog_reUpload);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_upload_confirm);
        Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
        Button btnAfter = (Button) view.findViewById(R.id.btn_dialog_uploadAfter);
        final TextView tvUploadHint = (TextView) view.findViewById(R.id.tv_dialog_upload_content);
        final LinearLayout llyCancel = (LinearLayout) view.findViewById(R.id.ll_dialog_upload_btnC);
        final ImageView ivbg = (ImageView) view.findViewById(R.id.iv_dialog_upload_bg);
        final ImageView ivHead = (ImageView) view.findViewById(R.id.iv_dialog_upload_head);
        // Expects the archive to sit beside the recording folder under the folder's name plus
        // ".zip", since both names are formed as domain + userid + mEndTime.
        final String fileName = domain + userid + mEndTime + ".zip";
        final String file = mExamContent.examDir + "2/" + fileName;
        final String size = "" + FileOperateUtils.size(mExamContent.examDir + "2/", fileName);
        if (ZipUtils.isZip(file)) {
            saveCaiji("检查是一个zip文件，开始上传");
            // The dialog's progress bar, hint, buttons and images are handed to SendPostMessage,
            // which updates them during the transfer. The success text argument is non-empty only
            // for the simple variant.
            SendPostMessage.upload("http://score.exam-host.example/examscore/SimplUploadFileServlet", file, domain, fileName, size,
                    proUpload, tvUploadHint, llyCancel, btnConfirm, btnReUpload, ivHead, ivbg, isMock, isEasy
                            ? "上传成功" : "", isMatch, AccentZSharedPreferences.getVersioncode(this), scoreId);
        } else {
            // zipCounts already includes the first zip from finishExam, so one more zip is tried
            // here and its result is sent without another check.
            if (zipCounts < 3) {
                saveCaiji("检查不是一个zip文件，压缩次数为"+zipCounts+"次，小于2，开始重新压缩");
                getZip();
                SendPostMessage.upload("http://score.exam-host.example/examscore/SimplUploadFileServlet", file, domain, fileName,
                        size, proUpload, tvUploadHint, llyCancel, btnConfirm, btnReUpload, ivHead, ivbg, isMock,
                        isEasy ? "上传成功" : "", isMatch, AccentZSharedPreferences.getVersioncode(this), scoreId);
            } else {
                int passedTime;
                passedTime = mTotalTimeLength - (int) (totalLastTime / 1000);
                // 生成文件
                Commutil.saveExamResult(domain + "#@#" + mExamContent.homeWorkId + "#@#" + userid + "#@#"
                        + mExamContent.examId + "#@#1#@#" + (isMatch ? "5" : (isMock ? "4" : "1")) + "#@#2#@#"
                        + (isMatch ? Commutil.formatDate(matchStartTime) : Commutil.formatDate(mStartTime)) + "#@#"
                        + Commutil.formatDate(mEndTime) + "#@#" + passedTime + "#@#" + scoreId + "\n", mFilePath,
                        "examResult.txt");

                // The failure state leaves only the confirm button visible, with a hint that
                // points contest entrants and others to the page where the upload can be retried.
                tvUploadHint.setVisibility(View.VISIBLE);
                if (isMatch) {
                    tvUploadHint.setText("文件处理失败，请稍后在海选比赛参赛情况页中尝试上传！");
                } else {
                    tvUploadHint.setText("文件处理失败，请稍后在我的成绩页中尝试上传！");
                }
                btnReUpload.setVisibility(View.GONE);
                proUpload.setVisibility(View.GONE);
                btnConfirm.setVisibility(View.VISIBLE);
                llyCancel.setVisibility(View.GONE);
                // Contest records keep the archive path and the contest start time. Other records
                // keep the recording folder and the stamped save time.
                if (isMatch) {
                    SendPostMessage.saveDataToDatabase(getDatabase(), this, isFirstUpLoad, Long.valueOf(mExamContent.examId),
                            Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examDir + "2" + File.separator + fileName,
                            "SCORE:0;VOICE:0,ALL", getExamType(), "none", "none", matchStartTime + "", scoreId);
                } else {
                    SendPostMessage.saveDataToDatabase(getDatabase(), this, isFirstUpLoad, Long.valueOf(mExamContent.examId),
                            Long.valueOf(mExamContent.homeWorkId), mExamName, mFilePath, "SCORE:0;VOICE:0,ALL", getExamType(), "none",
                            "none", SendPostMessage.sSaveTime, scoreId);
                }
                isFirstUpLoad = false;
            }
        }

        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    // Re-upload hides the cancel and confirm rows and sends the same archive again
                    // with the same progress views.
                    case R.id.btn_dialog_reUpload:
                        llyCancel.setVisibility(View.GONE);
                        btnConfirm.setVisibility(View.GONE);
                        getUserLog(1, 0, "重新上传测评结果");
                        SendPostMessage.upload("http://score.exam-host.example/examscore/SimplUploadFileServlet", file, domain,
                                fileName, size, proUpload, tvUploadHint, llyCancel, btnConfirm, btnReUpload, ivHead,
                                ivbg, isMock, isEasy ? "上传成功" : "", isMatch,
                                AccentZSharedPreferences.getVersioncode(getApplicationContext()), scoreId);
                        break;
                    // "Later" reports quit code "7" and saves a record with the archive path and
                    // the first-save flag forced true, then closes the screen.
                    case R.id.btn_dialog_uploadAfter:
                        getUserLog(1, 0, "稍后上传测评结果");
                        reportServer("quitListenExamScoreNoticeV3", "7");
                        SendPostMessage.saveDataToDatabase(getDatabase(), getApplicationContext(), true, Long.valueOf(mExamContent.examId),
                                Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examDir + "2" + File.separator + fileName,
                                "SCORE:0;VOICE:0,ALL", getExamType(), "none", "none",
                                matchStartTime + "", scoreId);
                        finish();
                        break;
                    // Cancel stops the transfer, saves a failed-status record (with the exam name
                    // in the path slot), tells the student to finish the upload from the results
                    // page, and closes.
                    case R.id.btn_dialog_cancel:
                        SendPostMessage.cancel();
                        SendPostMessage.saveDataToDatabase(getDatabase(), getApplicationContext(), isFirstUpLoad,
                                Long.valueOf(mExamContent.examId), Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examName,
                                "SCORE:0;VOICE:0,ALL", getExamType(), "none", "none", SendPostMessage.sSaveTime,
                                scoreId);
                        Toast.makeText(getApplicationContext(), "可前往“我的成绩”处完成上传", Toast.LENGTH_LONG).show();
                        finish();
                        break;
                    case R.id.btn_dialog_upload_confirm:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        };

        btnReUpload.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        btnCancel.setOnClickListener(listener);
        btnAfter.setOnClickListener(listener);
        // Consumes the first Back key event, so Back does not close the upload dialog.
        DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };

        // A dialog shown on a finishing activity has no live window to attach to, so the dialog is
        // only built while the activity is still alive.
        if (!isFinishing()) {
            AlertDialog.Builder builder;
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
            builder.setOnKeyListener(keylistener);
            Dialog dialog = builder.create();
            dialog.setCancelable(true);
            dialog.show();
            // The custom view is set after show(), once the dialog has built its own content, so
            // it replaces the default alert layout.
            dialog.setContentView(view);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

    /**
     * Registers the one static callback that SendPostMessage calls when an upload ends. The
     * callback turns the server reply into the local record's status, score id and score.
     */
    protected void upLoadSuccessListener() {
        SendPostMessage.OnUpLoadSuccess loadSuccess = new SendPostMessage.OnUpLoadSuccess() {
            @Override
            public void isUpLoadSuccess(boolean isSuccess, String socreResultJson) {
                if (isSuccess) {
                    String scoreIds = "none", score = "none", upLoadStatus = "SCORE:0;VOICE:0,ALL";
                    if (!TextUtils.isEmpty(socreResultJson)) {
                        // A parsed reply with status 0 counts as scored. The score is stored as
                        // "score&totalScore", e.g. 85 and 100 give "85&100", and the local files
                        // are then deleted. Any other reply keeps the failed status and shows a
                        // server-error toast.
                        TestScoreResult scoreResult = Commutil.useJsonReader(socreResultJson,
                                TestScoreResult.class);
                        if (scoreResult != null && scoreResult.status == 0) {
                            getUserLog(1, 0, "上传测评结果成功");
                            scoreIds = String.valueOf(scoreResult.scoreId);
                            score = String.valueOf(scoreResult.score) + "&" + String.valueOf(scoreResult.totalScore);
                            upLoadStatus = "SCORE:1;VOICE:ALL,0";
                            deleteAnswerFile();
                        } else {
                            ToastUtils.show(getApplicationContext(), "服务器异常,请稍候再试");
                        }
                    } else {
                        ToastUtils.show(getApplicationContext(), "服务器异常,请稍候再试");
                    }
                    // On a successful transfer, contest results skip the local save. Failed
                    // transfers save for every mode.
                    if (!isMatch) {
                        SendPostMessage.saveDataToDatabase(getDatabase(), getApplicationContext(), isFirstUpLoad,
                                Long.valueOf(mExamContent.examId), Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examName,
                                upLoadStatus, getExamType(), scoreIds, score, SendPostMessage.sSaveTime, scoreId);
                    }

                } else {
                    getUserLog(1, 0, "上传测评结果失败，网络异常");
                    SendPostMessage.saveDataToDatabase(getDatabase(), getApplicationContext(), isFirstUpLoad,
                            Long.valueOf(mExamContent.examId), Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examName,
                            "SCORE:0;VOICE:0,ALL", getExamType(), "none", "none", SendPostMessage.sSaveTime, scoreId);
                }
                // After the first result, every later save passes false as the first-save flag.
                isFirstUpLoad = false;
            }
        };
        SendPostMessage.setOnUpLoadSuccessListener(loadSuccess);
    }

    /**
     * Deletes the uploaded archive. When the path contains ".zip", it also deletes the folder
     * named like the archive without its extension, e.g. ".../2/abc.zip" also removes ".../2/abc".
     */
    protected void deleteAnswerFile() {
        try {
            if (SendPostMessage.filePath != null && SendPostMessage.filePath.length() > 0) {
                // 删除本地zip文件
                String folder = null;
                FileUtils.deleteFile(SendPostMessage.filePath);
                if (SendPostMessage.filePath.contains(".zip")) {
                    int endIndex = SendPostMessage.filePath.lastIndexOf(".");
                    folder = SendPostMessage.filePath.substring(0, endIndex);
                }
                FileUtils.delFolder(folder);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutes rather than pauses the paper, so playback keeps advancing in step with the event
     * delays during a recording. Calling start() on a playing player leaves it playing.
     */
    public void CloseVolume() {
        if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
            mMediaPlayer.setVolume(0, 0);
            mMediaPlayer.start();
        }

    }

    /**
     * Restores full volume when a recording window closes while the paper is still playing.
     */
    public void OpenVolume() {
        if(mMediaPlayer!=null&&mMediaPlayer.isPlaying()){
            mMediaPlayer.setVolume(1, 1);
            mMediaPlayer.start();
        }

    }

    /**
     * ButterKnife click handler for the back arrow, the image viewer, group navigation, the answer
     * card background, its submit button and the card entry.
     */
    @OnClick({R.id.back_imgView,R.id.rl_img, R.id.btn_next, R.id.btn_pre,R.id.card_top_background_iv,R.id.card_submit_bt,R.id.right_tView})
    public void onViewClick(View v){
        switch (v.getId()) {
            case R.id.back_imgView:
                onBackPressed();
                break;
            case R.id.rl_img:
                rlImg.setVisibility(View.GONE);
                break;
            case R.id.btn_next:
                // Next and previous move one group within bounds. getGroup then restarts playback
                // from that group's title start and rebuilds the list.
                if (mCurrGroupPos < mExamContent.group.size() - 1) {
                    mCurrGroupPos++;
                    getGroup(mCurrGroupPos);
                }
                break;
            case R.id.btn_pre:
                if (mCurrGroupPos > 0) {
                    mCurrGroupPos--;
                    getGroup(mCurrGroupPos);
                }
                break;
            case R.id.card_top_background_iv:
                dismssAnserCard();
                break;
            case R.id.card_submit_bt:
                // Submit works only while the card is visible and its adapter reports every group
                // complete. Otherwise a large toast is shown.
                if(anserAd!=null&&answerCard_rl.getVisibility() == View.VISIBLE){
                    if(anserAd.getIsAllComplet()){
                        finishExam();
                    }else{
                        ToastUtils.showBigToast(this, getString(R.string.answer_card_tj));
                    }
                }
                break;
            case R.id.right_tView://打开答题卡界面
                // The card adapter is rebuilt from the group list on each opening, so the
                // completion marks shown are current.
                answerCard_rl.setVisibility(View.VISIBLE);
                refreshAdpter();
                break;
            default:
                break;
        }
    }

    /**
     * Points mCurrItem and mCurrItemPos at the item the current event belongs to. It matches the
     * event's titleId against item ids from the current position onward and marks the item left
     * behind as complete. For groups "5" and "6", an eventType "4" also moves the highlight.
     */
    private void getCurrItem() {
        // First event of a group: the position resets to 0 and the first item is taken whatever
        // its titleId. Groups "1", "4" and "2" leave mCurrItem as it was.
        if (mCurrTimerPos == 0) {
            mCurrItemPos = 0;
            if ("5".equals(mCurrGroup.groupType)) {
                mCurrItem = mCurrGroup.repeats.get(0);
            } else if ("7".equals(mCurrGroup.groupType)) {
                mCurrItem = mCurrGroup.huaTis.get(0);
            } else if ("6".equals(mCurrGroup.groupType)) {
                mCurrItem = mCurrGroup.questions.get(0);
            }
        } else {
            if ("5".equals(mCurrGroup.groupType)) {
                // An empty titleId or "-1" belongs to no single item, so the current item stays.
                if (!TextUtils.isEmpty(mCurrTimer.titleId) && !"-1".equals(mCurrTimer.titleId)) {
                    // The scan starts at the current position because items only move forward
                    // within a group.
                    for (int i = mCurrItemPos; i < mCurrGroup.repeats.size(); i++) {
                        Repeat lastItem = mCurrGroup.repeats.get(mCurrItemPos);
                        Repeat item = mCurrGroup.repeats.get(i);
                        // lastItem is always the item at mCurrItemPos, so it is marked complete as
                        // soon as any scanned item has a different id. For example, at item 2 with
                        // an event for item 4, item 3 differs and marks item 2 done, then item 4
                        // matches and becomes current.
                        if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(lastItem.id) && !item.id.equals(lastItem.id)) {
                            lastItem.isComplete = true;
                            if("4".equals(mCurrTimer.eventType)){
                                lastItem.isSelected =false;
                                item.isSelected = true;
                            }
                            mRepeatAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(item.id))
                            if (item.id.equals(mCurrTimer.titleId)) {
                                mCurrItem = item;
                                mCurrItemPos = i;
                                // A match at index 0 has no earlier item to pass the highlight
                                // from, so item 0 is selected directly.
                                if(i==0&&"4".equals(mCurrTimer.eventType)){
                                    item.isSelected = true;
                                }
                                mRepeatAdapter.notifyDataSetChanged();
                                break;
                            }

                    }
                }
            } else if ("7".equals(mCurrGroup.groupType)) {
                if (!TextUtils.isEmpty(mCurrTimer.titleId) && !"-1".equals(mCurrTimer.titleId)) {
                    for (int i = mCurrItemPos; i < mCurrGroup.huaTis.size(); i++) {
                        HuaTi item = mCurrGroup.huaTis.get(i);
                        HuaTi lastItem = mCurrGroup.huaTis.get(mCurrItemPos);
                        // Picture-talk items are marked complete here, since the recording
                        // countdown only marks groups "5" and "6". The highlight is not moved.
                        if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(lastItem.id) && !item.id.equals(lastItem.id)) {
                            lastItem.isComplete = true;
                            mHuaTiAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(item.id))
                            if (item.id.equals(mCurrTimer.titleId)) {
                                mCurrItem = item;
                                mCurrItemPos = i;
                                break;
                            }

                    }
                }
            } else if ("6".equals(mCurrGroup.groupType)) {
                if (!TextUtils.isEmpty(mCurrTimer.titleId) && !"-1".equals(mCurrTimer.titleId)) {
                    for (int i = mCurrItemPos; i < mCurrGroup.questions.size(); i++) {
                        Question item = mCurrGroup.questions.get(i);
                        Question lastItem = mCurrGroup.questions.get(mCurrItemPos);
                        // Same scan as for the read-aloud group, including the highlight handover
                        // on eventType "4".
                        if (!TextUtils.isEmpty(item.id) && !TextUtils.isEmpty(lastItem.id) && !item.id.equals(lastItem.id)) {
                            lastItem.isComplete = true;
                            if("4".equals(mCurrTimer.eventType)){
                                lastItem.isSelected =false;
                                item.isSelected = true;
                            }
                            mQuestionAdapter.notifyDataSetChanged();
                        }
                        if(!TextUtils.isEmpty(item.id))
                            if (item.id.equals(mCurrTimer.titleId)) {
                                mCurrItem = item;
                                mCurrItemPos = i;
                                if(i==0&&"4".equals(mCurrTimer.eventType)){
                                    item.isSelected = true;
                                }
                                mQuestionAdapter.notifyDataSetChanged();
                                break;
                            }

                    }
                }
            }
        }
    }



    /**
     * Names the take as the prefix plus group type, group id and the event's titleId, and picks
     * the recorder. It then switches the bottom bar to recording mode and counts down the event's
     * length.
     */
    private void startRecord() {
        if (mCurrGroup.groupType.equals("5")) {
            fileName = mRecorderFileName + mCurrGroup.groupType + "_" + mCurrGroup.id + "_" + mCurrTimer.titleId;
            // In a read-aloud group, titleId "-1" takes the path that may be converted to MP3; any
            // other titleId records without conversion. Question groups always record without
            // conversion, and picture-talk and simple groups take the convertible path.
            if (mCurrTimer.titleId.equals("-1")) {
                mediaRecorder(fileName, true);
            } else {
                mediaRecorderAmr(fileName);
            }
        } else if (mCurrGroup.groupType.equals("7")) {
            fileName = mRecorderFileName + mCurrGroup.groupType + "_" + mCurrGroup.id + "_" + mCurrTimer.titleId;
            mediaRecorder(fileName, true);
        } else if (mCurrGroup.groupType.equals("6")) {
            fileName = mRecorderFileName + mCurrGroup.groupType + "_" + mCurrGroup.id + "_" + mCurrTimer.titleId;
            mediaRecorderAmr(fileName);
        } else if ("2".equals(mCurrGroup.groupType)) {
            // 简易口语
            fileName = mRecorderFileName + mCurrGroup.groupType + "_" + mCurrGroup.id + "_" + mCurrTimer.titleId;
            mediaRecorder(fileName, true);
        }
        recordedFlag = true;
        // Hides navigation and the answer card so no group switch can start during the take.
        hideBtns();
        ivBottomRecord.setVisibility(View.VISIBLE);
        ivBottomRecord.setImageResource(R.drawable.ic_record_test_bottom_recording);
        pbBottomRecord.setVisibility(View.VISIBLE);
        tvBottomRecordTime.setVisibility(View.VISIBLE);
        tv_speakExam_status.setVisibility(View.VISIBLE);
        tv_speakExam_status.setText(getString(R.string.record_time));
        //开启倒计时
        final int l = (int) ((Float.parseFloat(mCurrTimer.end) - Float.parseFloat(mCurrTimer.start))*100);
        // Recording length in ms is (end - start) * 100. For example, "35" to "50" gives 1500 ms.
        recordLastTime = l;
        MyLog.e("wxt","startRecord===time:"+recordLastTime);
        pbBottomRecord.setMax(l);
        pbBottomRecord.setProgress(0f);
        // Ticks every 100 ms to update the seconds left and the progress bar. Finishing closes the
        // take.
        recordTimer = new CountDownTimer(l, 100) {
            @Override
            public void onTick(long millisUntilFinished) {
                recordLastTime = (int) millisUntilFinished;
                if (recordLastTime >= 0) {
                    tvBottomRecordTime.setText(calculateTime(recordLastTime / 1000));
                    pbBottomRecord.setProgress((l - recordLastTime));
                } else {
                    onFinish();
                    if (recordTimer != null) {
                        recordTimer.cancel();
                        recordTimer = null;
                    }
                }
            }

            @Override
            public void onFinish() {
                // When the window ends, a still-playing paper gets its volume back; otherwise the
                // navigation buttons come back. Read-aloud and question items are marked complete
                // before stopRecord releases the recorder.
                isRecordering = false;
                if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                    OpenVolume();
                } else {
                    showBtns();
                }

                if (mCurrGroup != null && mCurrItem != null) {
                    if ("5".equals(mCurrGroup.groupType)) {
                        mCurrGroup.repeats.get(mCurrItemPos).isComplete = true;
                    } else if ("6".equals(mCurrGroup.groupType)) {
                        mCurrGroup.questions.get(mCurrItemPos).isComplete = true;
                    }
                }
                BaseAdapter baseAdapter = getCurrentAdapter();
                if(baseAdapter!=null){
                    baseAdapter.notifyDataSetChanged();
                }
                stopRecord();
            }
        };
        recordTimer.start();
    }

    private void stopRecord() {
        // Can be called when nothing is recording, because each step checks for null. Both
        // groupRunnable and the countdown's onFinish call it.
        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }
        releaseRecorder();
        MyLog.e("wxt","stopRecord");
        // The record widgets are made visible again only while the navigation buttons are hidden,
        // so between groups they stay out of view.
        if(rl_btn_next_pre.getVisibility()!= View.VISIBLE){
            ivBottomRecord.setVisibility(View.VISIBLE);
            pbBottomRecord.setVisibility(View.VISIBLE);
            tvBottomRecordTime.setVisibility(View.VISIBLE);
            tv_speakExam_status.setVisibility(View.VISIBLE);
        }
        ivBottomRecord.setImageResource(R.drawable.ic_record_test_bottom_normal);
        pbBottomRecord.setProgress(0f);
        tvBottomRecordTime.setText("--");
        tv_speakExam_status.setText("录音时间");
    }

    /**
     * Stops whichever recorder is active. The AMR recorder is released and dropped, while the WAV
     * recorder is only stopped. Exceptions are printed so teardown continues.
     */
    private void releaseRecorder() {
        try {
            if (recorder != null)
                recorder.stopRecord();
            if (amrRecorder != null) {
                amrRecorder.stop();
                amrRecorder.release();
                amrRecorder = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 开始录音；需要转mp3且未设置录wav时用AudioRecorderUtil，否则用RecorderUtil
     *
     * @param fileName
     */
    protected void mediaRecorder(String fileName, boolean isForAsr) {
        boolean isToMp3 = false;
        // Conversion to MP3 is wanted only for ASR recordings and only when the "record wav"
        // preference is not "1". Otherwise RecorderUtil writes the file directly.
        if (isForAsr && !"1".equals(AccentZSharedPreferences.getIsRecordWav(this))) {
            isToMp3 = true;
        }

        isRecordering = true;
        isRecorded = true;
        isAmr = false;
        recordFilePath = null;
        // Fallback when recording starts before onPrepared has set the folder. mEndTime is then
        // still 0 and the name carries it.
        if (mFilePath == null) {
            mFilePath = mExamContent.examDir + "2" + File.separator + domain + userid + mEndTime + File.separator;
        }

        String nameMd5;
        try {
            // Keeps the first 10 digits of the 13-digit millisecond clock, i.e. whole seconds.
            // This makes the name prefix unique per second, not per millisecond.
            nameMd5 = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        } catch (Exception e) {
            nameMd5 = String.valueOf(System.currentTimeMillis());
        }

        if (!isToMp3) {
            // Takes that will not be converted get an "_amr" suffix, while the extension stays
            // ".wav".
            fileName += "_amr";
        }
        // The path is recorded on both branches so pauseExam can delete an interrupted take.
        recordFilePath = mFilePath + nameMd5 + "-" + fileName + ".wav";
        if (isToMp3) {
            // The convertible path records through AudioRecorderUtil into mFilePath under the same
            // name as recordFilePath.
            recorder = AudioRecorderUtil.getInstanse(false);
            recorder.recordChat(mFilePath, nameMd5 + "-" +fileName + ".wav");
        } else {
            amrRecorder = new RecorderUtil(true, 1, 16000, 2, 2);
            amrRecorder.setOutputFile(recordFilePath);
            amrRecorder.prepare();
            amrRecorder.start();
        }
        MyLog.e("wxt", "record name:" + recordFilePath);
    }

    /**
     * 不转mp3的录音
     *
     * @param fileName
     */
    protected void mediaRecorderAmr(String fileName) {
        mediaRecorder(fileName, false);
    }

    /**
     * State between recordings: group navigation and the answer-card entry replace the record bar,
     * which is made invisible rather than gone so the layout keeps its space.
     */
    private void showBtns() {
        rl_btn_next_pre.setVisibility(View.VISIBLE);
        ivBottomRecord.setVisibility(View.INVISIBLE);
        pbBottomRecord.setVisibility(View.INVISIBLE);
        tvBottomRecordTime.setVisibility(View.INVISIBLE);
        tv_speakExam_status.setVisibility(View.INVISIBLE);
        rightTView.setVisibility(hasAnswerCard ? View.VISIBLE : View.GONE);
    }

    /**
     * Closes any open answer card along with hiding its entry.
     */
    private void hideBtns() {
        rl_btn_next_pre.setVisibility(View.INVISIBLE);
        rightTView.setVisibility(View.INVISIBLE);
        answerCard_rl.setVisibility(View.GONE);
    }

    @Override
    public void initData() {
        // Order matters here. initExamData fills the title times and allEvents that onSeekComplete
        // reads, and the player must exist before getGroup starts it.
        initExamData();
        initMediaPlayer();
        saveCaiji("startSpeak里面切换的题目，定位到第一题");
        getGroup(mCurrGroupPos);
    }

    /**
     * First pass: sorts each group's events by start and records the group's id by index. Second
     * pass: derives title start and end and examEndTime, and stores each group's timer list
     * without eventType "3".
     */
    private void initExamData() {
        try {
            for (int i = 0; i < mExamContent.group.size(); i++) {
                String id = mExamContent.group.get(i).id;
                List<Time> list = mEventContent.times.get(id);
                Comparator<Time> compare = new Comparator<Time>() {
                    @Override
                    public int compare(Time arg0, Time arg1) {
                        int i = -1;
                        if ((!TextUtils.isEmpty(arg0.start)) && (!TextUtils.isEmpty(arg1.start))) {
                            if (arg0.start.equals(arg1.start)) {
                                i = 0;
                            } else {
                                // Equal start strings compare as equal. Otherwise the starts are
                                // compared as decimal numbers.
                                i = Float.compare(Float.parseFloat(arg0.start), Float.parseFloat(arg1.start));
                            }
                        }
                        return i;
                    }
                };

                if (list != null && (!list.isEmpty())) {
                    // Sorts the lists held by mEventContent in place, so later readers of
                    // mEventContent see the sorted order too.
                    Collections.sort(list, compare);
                }
                groupPostion.put(i, id);
            }
        } catch (Exception e) {
            // Any failure while reading the timeline, such as a start that will not parse, shows a
            // notice and closes the screen.
            ImgToastUtils.showCenterToast(AnswerCardSpeakExamActivity.this,
                    getResources().getString(R.string.practice_notice5), 4000, R.drawable.ic_launcher);
            finish();
            return;
        }

        for (int i = 0; i < groupPostion.size(); i++) {
            Group group = mExamContent.group.get(i);
            List<Time> list = mEventContent.times.get(groupPostion.get(i));
            List<Time> groupTimers = null;
            if (list != null && (!list.isEmpty())) {
                groupTimers = new ArrayList<Time>();
                for (int j = 0; j < list.size(); j++) {
                    Time t = list.get(j);
                    if ("3".equals(t.eventType)) {
                        // An eventType "3" entry without a titleId marks the end of the group's
                        // title. Its end times 100 becomes titleEndTime, e.g. "50" gives 5000. No
                        // "3" entry is ever kept for the step chain.
                        if (TextUtils.isEmpty(t.titleId) || "null".equals(t.titleId)) {
                            group.titleEndTime = (int) (Float.parseFloat(t.end)*100);
                        }
                    } else {
                        if ("2".equals(t.eventType)) {
                            // eventType "2" gives the group's title start. If a group has several,
                            // the last in sorted order wins.
                            group.titleStartTime = (int) (Float.parseFloat(t.start)*100);
                        }

                        if ("1".equals(t.eventType)) {
                            // Keeps the largest recording end across all groups, e.g. ends "120"
                            // and "300" give 30000.
                            examEndTime = Math.max(examEndTime, (long) (Float.parseFloat(t.end)*100));
                        }
                        groupTimers.add(t);
                    }
                }
            }
            // Groups with no events store null, which groupRunnable would read as mCurrGroupTimer.
            allEvents.put(group.id, groupTimers);
        }
    }

    private void initMediaPlayer() {
        try {
            mMediaPlayer = new MediaPlayer();
            // prepare() in startMediaPlayer runs synchronously, so this callback fires on each
            // group start. Only the first call, while mTotalTimeLength is 0, sets up and starts
            // the exam.
            mMediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    MyLog.e("wxt","onPrepared: "+mp.getDuration());
                    if (mTotalTimeLength == 0) {
                        // Uses the server's examTime when it covers the timeline's maxEventTime,
                        // otherwise the audio duration rounded up to seconds. 120 s is added
                        // either way; for example, 301200 ms gives ceil(301.2) = 302, then 422 s.
                        if (mExamContent.examTime >= mEventContent.maxEventTime) {
                            mTotalTimeLength = mExamContent.examTime;
                        } else
                            mTotalTimeLength = (int) Math.ceil(mMediaPlayer.getDuration() / 1000f);
                        // 增加120秒
                        mTotalTimeLength+=120;
                        saveCaiji("MP3总时长：" + mTotalTimeLength + ",服务器时长：" + mExamContent.examTime + ",xml最大时长:"
                                        + mEventContent.maxEventTime + "播放器算的时长：" + (int) Math.ceil(mMediaPlayer.getDuration() / 1000f));
                        mEndTime = mStartTime + mTotalTimeLength * 1000;
                        // The per-sitting folder is named domain + userid + mEndTime and is
                        // created before startExam, so the first recording has somewhere to land.
                        mFilePath = mExamContent.examDir + "2" + File.separator + domain + userid + mEndTime
                                + File.separator;
                        File file = new File(mFilePath);
                        if (!file.exists())
                            file.mkdirs();
                        // 开始考试
                        startExam();
                    }

                }
            });

            // Each completed seek starts the group's event run. startMediaPlayer always ends with
            // a seek, so this callback drives both group changes and resumes.
            mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                @Override
                public void onSeekComplete(MediaPlayer mp) {
                    MyLog.e("wxt", "onseek: " + mp.getCurrentPosition());
                    // Playback restarts here after the seek.
                    mp.start();
                    if (!isGroupComplete) {
                        if (mHandler != null) {
                            mHandler.removeCallbacksAndMessages(null);
                            // Resume path: the buttons stay up until titleEndTime minus the
                            // resumed position. The step index goes back one, e.g. 3 becomes 2, so
                            // groupRunnable re-runs event 3 with its delay measured from the
                            // resumed position.
                            if(pauseMediaPosition>=0){
                                long delay = ((long)mCurrGroup.titleEndTime - pauseMediaPosition);
                                showBtns();
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        hideBtns();
                                    }
                                }, delay);
                                mCurrTimerPos = Math.max(-1, mCurrTimerPos-1);
                                mHandler.post(groupRunnable);
                                isFirstPlay = false;
                            }else{
                                // Fresh group: the buttons stay visible through the title window,
                                // titleEnd - titleStart ms, e.g. 5000 - 2000 = 3000. On the very
                                // first play from position 0, the wait is the whole titleEnd.
                                long delay = (long)mCurrGroup.titleEndTime - (long)mCurrGroup.titleStartTime;
                                if (isFirstPlay) {
                                    delay = (long)mCurrGroup.titleEndTime;
                                }
                                showBtns();
                                mHandler.postDelayed(new Runnable() {

                                    @Override
                                    public void run() {
                                        hideBtns();
                                    }
                                }, delay);
                                // Loads the group's step list and clears the cursors, so
                                // groupRunnable's first increment reaches event 0.
                                mCurrGroupTimer = allEvents.get(mCurrGroup.id);
                                mCurrTimerPos = -1;
                                mCurrItemPos = -1;
                                mCurrItem = null;
                                mCurrTimer = null;
                                // The first play started at 0, so the first step waits
                                // titleStartTime. Later plays were seeked to titleStartTime, so
                                // the first step posts at once.
                                if (isFirstPlay) {
                                    long delayM = (long)mCurrGroup.titleStartTime;
                                    mHandler.postDelayed(groupRunnable, delayM);
                                    isFirstPlay = false;
                                } else {
                                    mHandler.post(groupRunnable);
                                }
                            }
                        }
                    } else if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                        // A group already marked complete only seeks and stops, and runs no
                        // events.
                        mMediaPlayer.stop();
                    }
                }
            });

            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // Reaching the end of the audio shows the navigation buttons only while exam
                    // time remains.
                    if (totalLastTime > 0)
                        showBtns();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetSuccess(String tag, String result) {

    }

    @Override
    public void onNetError(String tag, HttpException arg0, String arg1) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the player, both recorders, both countdowns and the handler's queue, then
        // cancels any transfer in progress.
        mHomeWatcher.stopWatch();
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            mMediaPlayer.release();
            mMediaPlayer = null;
        }

        releaseRecorder();

        if (totalTimer != null) {
            totalTimer.cancel();
            totalTimer = null;
        }

        if (recordTimer != null) {
            recordTimer.cancel();
            recordTimer = null;
        }

        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
        }

        SendPostMessage.cancel();
    }

    /**
     * Maps the current group type to the adapter built for it. Type "2" also fills mHuaTiAdapter
     * but is not mapped, so callers get null for it and skip the refresh.
     */
    private BaseAdapter getCurrentAdapter() {
        BaseAdapter baseAdapter = null;
        if (mCurrGroup != null) {
            if ("5".equals(mCurrGroup.groupType)) {
                baseAdapter = mRepeatAdapter;
            } else if ("7".equals(mCurrGroup.groupType)) {
                baseAdapter = mHuaTiAdapter;
            } else if ("6".equals(mCurrGroup.groupType)) {
                baseAdapter = mQuestionAdapter;
            } else if ("1".equals(mCurrGroup.groupType)) {
                baseAdapter = mChooseAdapter;
            } else if ("4".equals(mCurrGroup.groupType)) {
                baseAdapter = mBlankAdpter;
            }
        }
        return baseAdapter;
    }

    /**
     * Stops playback and, unless the group is complete, reloads the paper, prepares it
     * synchronously (which triggers onPrepared), starts it and seeks to position in ms.
     * onSeekComplete then takes over; exceptions end the call silently.
     */
    private void startMediaPlayer(int position) {
        try {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.stop();
            }
            if (!isGroupComplete) {
                mMediaPlayer.reset();
                // Subclasses swap the media source through this hook; this class plays examDir +
                // "0.mp3".
                setMediaSource(mMediaPlayer);// 你要播放的音频文件的路径URL
                mMediaPlayer.prepare();

                mMediaPlayer.start();
                mMediaPlayer.seekTo(position);
            }
        } catch (Exception e) {
        }
    }
    /** The paper's sound; VideoExamActivity plays the exam's video instead. */
    protected void setMediaSource(MediaPlayer player) throws java.io.IOException {
        player.setDataSource(mExamContent.examDir + "0.mp3");
    }

    /**
     * Switches to group currGroup. It cancels pending steps, clears the old group's highlight and
     * event cursor, restarts playback and rebuilds the list with a name row and a description row
     * in front of the group's items.
     */
    public void getGroup(final int currGroup) {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        // Drops the highlight on the item left behind, so returning to that group does not show it
        // still selected.
        if (mCurrGroup != null && mCurrItem != null) {
            if ("5".equals(mCurrGroup.groupType)) {
                mCurrGroup.repeats.get(mCurrItemPos).isSelected = false;
            } else if ("6".equals(mCurrGroup.groupType)) {
                mCurrGroup.questions.get(mCurrItemPos).isSelected = false;
            }
        }
        mCurrItemPos = -1;
        mCurrItem = null;
        mCurrTimerPos = -1;
        mCurrTimer = null;
        // mCurrGroupPos still holds the value the caller set, so any group past the first turns
        // off first-play timing.
        if (mCurrGroupPos > 0) {
            isFirstPlay = false;
        }
        mCurrGroup = mExamContent.group.get(currGroup);
        mCurrGroupPos = currGroup;
        // A completed group is shown but not replayed; see startMediaPlayer and onSeekComplete.
        isGroupComplete = mCurrGroup.isComplete();
        if (isFirstPlay) {
            startMediaPlayer(0);
        } else {
            startMediaPlayer(mCurrGroup.titleStartTime);
        }

        // Hides the separate header views, since the group name and description are shown as the
        // first two list rows instead.
        tvSpeakExamGroupDesc.setVisibility(View.GONE);
        rlSpeakExamGroupImage.setVisibility(View.GONE);
        tvSpeakExamGroupName.setVisibility(View.GONE);

        if (TextUtils.equals(mCurrGroup.groupType, "1")) {//选择题
                mChooses = mCurrGroup.chooses;
                getUserLog(0, currGroup + 1, "选择题");
                //加入说明等信息
                List<Choose> choosesmy = new ArrayList<Choose>();
                // The two placeholder rows carry the group name and description. Every list built
                // here keeps this two-row head, which is why groupRunnable scrolls to mCurrItemPos
                // + 2.
                Choose blank1 = new Choose();
                blank1.groupName = mCurrGroup.groupName;
                choosesmy.add(blank1);
                Choose blank2 = new Choose();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                choosesmy.add(blank2);
                choosesmy.addAll(mChooses);
                for (Choose c : choosesmy) {
                    c.dir=mExamContent.examDir;
                }
                // isRestart "1" restarts the choice numbering at 0. Otherwise SettingThePid
                // carries it on from the earlier groups.
                if (TextUtils.equals(mCurrGroup.isRestart, "1")) {
                    mChooseSerialNumber = 0;
                } else {
                    SettingThePid(currGroup);
                }
                mChooseAdapter = new ChooseAdapter(this, choosesmy, mExamContent.examDir,  mChooseSerialNumber);
                lvSpeakExam.setAdapter(mChooseAdapter);
                llBottomRecord.setVisibility(View.GONE);
            try {
                // Index 3 is the second real question after the two headers. A shorter list
                // throws, and the exception is only printed.
                saveCaiji("设置了选择题的mChooseAdapter=="+choosesmy.get(3).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.equals(mCurrGroup.groupType, "4")) {//填空题


                getUserLog(0, currGroup + 1, "填空题");
                lvSpeakExam.setAdapter(null);
                //加入说明等信息
                List<Blank> blanksmy = new ArrayList<Blank>();
                Blank blank1 = new Blank();
                blank1.groupName = mCurrGroup.groupName;
                blanksmy.add(blank1);
                Blank blank2 = new Blank();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                blanksmy.add(blank2);
                blanksmy.addAll(mCurrGroup.blanks);
                for (Blank c : blanksmy) {
                    c.dir=mExamContent.examDir;
                }
                mBlankAdpter = new BlankAdapter(this, blanksmy, mChooseSerialNumber, false);
                lvSpeakExam.setAdapter(mBlankAdpter);
            SettingThePid(currGroup);
            try {
                saveCaiji("设置了填空题的blankadpter=="+blanksmy.get(3).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            llBottomRecord.setVisibility(View.GONE);

            }

        if (TextUtils.equals(mCurrGroup.groupType, "5")) {//朗读题


                mRepeats = mCurrGroup.repeats;
                getUserLog(0, currGroup + 1, "朗读题");
                //加入说明等信息
                List<Repeat> repeatsmy = new ArrayList<Repeat>();
                Repeat blank1 = new Repeat();
                blank1.groupName = mCurrGroup.groupName;
                repeatsmy.add(blank1);
                Repeat blank2 = new Repeat();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                repeatsmy.add(blank2);
                repeatsmy.addAll(mRepeats);
                for (Repeat c : repeatsmy) {
                    c.dir=mExamContent.examDir;
                }
                // The read-aloud adapter also gets the group's duanString.
                mRepeatAdapter = new RepeatAdapter(this, repeatsmy, mCurrGroup.duanString);
                lvSpeakExam.setAdapter(mRepeatAdapter);
                llBottomRecord.setVisibility(View.VISIBLE);
            SettingThePid(currGroup);
            try {
                saveCaiji("设置了朗读题的RepeatAdapter=="+repeatsmy.get(3).title);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

        if (TextUtils.equals(mCurrGroup.groupType, "6")) {//问答题！
                getUserLog(0, currGroup + 1, "问答题");
                lvSpeakExam.setAdapter(null);
                mQuestions = mCurrGroup.questions;
                //加入说明等信息
                List<Question> questionsmy = new ArrayList<Question>();
                Question blank1 = new Question();
                blank1.groupName = mCurrGroup.groupName;
                questionsmy.add(blank1);
                Question blank2 = new Question();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                questionsmy.add(blank2);
                questionsmy.addAll(mQuestions);
                for (Question c : questionsmy) {
                    c.dir=mExamContent.examDir;
                }
                mQuestionAdapter = new QuestionAdapter(this, questionsmy);
                lvSpeakExam.setAdapter(mQuestionAdapter);
                llBottomRecord.setVisibility(View.VISIBLE);
                SettingThePid(currGroup);
                try {
                    saveCaiji("设置了话题简述的mQuestionAdapter=="+questionsmy.get(3).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        if (TextUtils.equals(mCurrGroup.groupType, "7")) {//看图说话
                getUserLog(0, currGroup + 1, "看图说话");
                lvSpeakExam.setAdapter(null);
                mHuaTis = mCurrGroup.huaTis;
                //加入说明等信息
                List<HuaTi> huaTismy = new ArrayList<HuaTi>();
                HuaTi blank1 = new HuaTi();
                blank1.groupName = mCurrGroup.groupName;
                huaTismy.add(blank1);
                HuaTi blank2 = new HuaTi();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                huaTismy.add(blank2);
                huaTismy.addAll(mHuaTis);
                for (HuaTi c : huaTismy) {
                    c.dir=mExamContent.examDir;
                }
                mHuaTiAdapter = new HuaTiAdapter(this, huaTismy);
                lvSpeakExam.setAdapter(mHuaTiAdapter);
                llBottomRecord.setVisibility(View.VISIBLE);
                SettingThePid(currGroup);
                try {
                    saveCaiji("设置了话题简述的mQuestionAdapter=="+huaTismy.get(0).title);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        // Simple groups show only the two header rows and no item list.
        if (TextUtils.equals(mCurrGroup.groupType, "2")) {//简易口语


                getUserLog(0, currGroup + 1, "简易口语");
                lvSpeakExam.setAdapter(null);
                //加入说明等信息
                List<HuaTi> huaTismy = new ArrayList<HuaTi>();
                HuaTi blank1 = new HuaTi();
                blank1.groupName = mCurrGroup.groupName;
                blank1.dir=mExamContent.examDir;
                huaTismy.add(blank1);//第一项加题目
                HuaTi blank2 = new HuaTi();
                blank2.groupDec = mCurrGroup.groupDesc;
                blank2.groupDec1 = mCurrGroup.groupDesc1;
                blank2.dir=mExamContent.examDir;
                huaTismy.add(blank2);//第二项加题目介绍
                mHuaTiAdapter = new HuaTiAdapter(this, huaTismy);
                lvSpeakExam.setAdapter(mHuaTiAdapter);
                llBottomRecord.setVisibility(View.VISIBLE);
            SettingThePid(currGroup);
            try {
                saveCaiji("设置了话题简述的mQuestionAdapter=="+mCurrGroup.groupName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            }

    }

    //真正显示图片的地方
    public void displayImage(String filePath){
        // Loads the image at filePath into the full-screen viewer. Tapping rl_img hides it again.
        BitmapUtils bitmapUtil = new BitmapUtils(AnswerCardSpeakExamActivity.this);
        bitmapUtil.display(ivDisplay, filePath);
        rlImg.setVisibility(View.VISIBLE);
    }

    //隐藏图片的layout
    protected void removeImage(){
        rlImg.setVisibility(View.GONE);
    }

    public boolean isAutoNumber(){
        return true;
    }

    /**
     * Group 0 resets the number to 0. Otherwise, when the previous group is a choice group, its
     * choose count is added. For example, a previous choice group with 5 items moves 0 to 5.
     */
    protected void SettingThePid(int currGroup) {
        if (currGroup == 0) {
            mChooseSerialNumber = 0;
        } else {
            if (TextUtils.equals(mExamContent.group.get(currGroup - 1).groupType, "1")) {
                mChooseSerialNumber += mExamContent.group.get(currGroup - 1).chooses.size();
            } else if (TextUtils.equals(mExamContent.group.get(currGroup - 1).groupType, "4")) {
            }
        }

    }

    /**
     * Mock gives "10", otherwise "9". The simple variant appends "b", and contest mode overrides
     * everything with "333"; e.g. a mock simple paper gives "10b".
     */
    protected String getExamType() {
        String examType = "";
        examType = isMock ? "10" : "9";
        examType = isEasy ? (examType + "b") : examType;
        examType = isMatch ? "333" : examType;
        return examType;
    }

    public SQLiteDatabase getDatabase() {
        return ((AccentZApplication) getApplication()).getDatabase();
    }

    /**
     * State 0 logs with the question number i, state 1 without it; any other state keeps the
     * previous content. Each call stamps the current date and saves the log row, printing any
     * failure.
     */
    protected void getUserLog(int state, int i, String errmsg) {
        try {
            if (state == 0) {
                userLog.content = userLog.FowlloMode + userLog.Name + "，第" + i + "题：" + errmsg;
            } else if (state == 1) {
                userLog.content = userLog.FowlloMode + userLog.Name + "，" + errmsg;
            }
            userLog.date = DateTimeUtils.getCurrentDate4();
            UserLogDBManage.getInstance(this).saveUserLog(userLog);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Appends the text and a CRLF to the in-memory trace.
     */
    protected void saveCaiji(String content) {
        isNeedCaiji = isNeedCaiji.append(content).append("\r\n");
    }
    /**
     * Sends an encoded notice to the school's web-call endpoint by GET and ignores the outcome.
     * Progress notices omit the stage field. Every other action appends "2" once any recording has
     * started, "1" before. In contest mode the exam type is sent as "2" and the mode code as "5".
     */
    protected void reportServer(String action, String value) {
        try {
            String guocheng = "";
            if (recordedFlag) {
                guocheng = "2";
            } else {
                guocheng = "1";
            }
            String base64Str = "";

            if (action.equals("listenExamScoreProgressNoticeV2")) {
                base64Str = CommonUtil.createSendInfo(this, new String[]{"42", "122", "102", "70:f3:95:c4:21:2d",
                        "23h2", "2fd1", action, domain, TextUtils.isEmpty(scoreId) ? "0" : scoreId,
                        userid, isMatch ? "2" : mExamContent.examType, mExamContent.examId, mExamContent.homeWorkId, isMatch ? "5" : (isMock ? "4" : "1"), value}, domain);
            } else {
                base64Str = CommonUtil.createSendInfo(this, new String[]{"42", "122", "102", "70:f3:95:c4:21:2d",
                        "23h2", "2fd1", action, domain, TextUtils.isEmpty(scoreId) ? "0" : scoreId,
                        userid, isMatch ? "2" : mExamContent.examType, mExamContent.examId, mExamContent.homeWorkId, isMatch ? "5" : (isMock ? "4" : "1"), value, guocheng
                }, domain);
            }
            String url0 = AccentZSharedPreferences.getSchoolUrl(AnswerCardSpeakExamActivity.this);
            String url = "";
            // The stored school URL is joined to the path directly, so it must end with a slash.
            // With none stored, a fixed default host is used.
            if (TextUtils.isEmpty(url0)) {
                url = "http://store.exam-host.example/webinterface/webcall2.action?";
            } else {
                url = url0 + "webinterface/webcall2.action?";
            }

            url = url + "msg=" + base64Str;
            MyLog.e("wxt", "通知：" + url);
            HttpUtils utils = new HttpUtils();
            utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

                @Override
                public void onFailure(HttpException arg0, String arg1) {
                }

                @Override
                public void onSuccess(ResponseInfo<String> arg0) {
                    try {
                        // The reply's status is parsed but not used. Parse errors are only
                        // printed.
                        JSONObject jsonObject = new JSONObject(CommonUtil.getRealJson(arg0.result));
                        jsonObject.optInt("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // isFront must be set before continueExam, which resumes only when the screen is in front
        // and paused.
        isFront = true;
        if (!isExamFinish) {
            continueExam();
        }
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        isFront = false;
        // Before the finish, leaving the screen pauses the exam. After the finish, pause and
        // resume are ignored, so the upload flow is not disturbed.
        if (!isExamFinish) {
            pauseExam();
        }
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
        MobclickAgent.onPause(this);
    }

    /**
     * Set when pauseExam stopped a playing paper, and cleared by continueExam.
     */
    protected boolean isPause = false;
    protected boolean isFront = false;
    /**
     * Set when the pause cut a recording short, so continueExam replays that event from its start.
     */
    protected boolean isRecordPause = false;
    /**
     * Playback position in ms saved at pause; -1 means none. groupRunnable and onSeekComplete
     * measure delays from it once, then groupRunnable clears it.
     */
    protected int pauseMediaPosition = -1;

    /**
     * Takes effect only once until continueExam. It drops every pending step and, if the paper is
     * playing, saves the position and stops it. If the paper was not playing, isPause stays false
     * and no resume follows.
     */
    protected void pauseExam() {
        MyLog.e("wxt", "speakExam:暂停了");
        if (!isPause) {
            if (mHandler != null) {
                mHandler.removeCallbacksAndMessages(null);
            }

            if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
                // 记录暂停时的播放位置
                pauseMediaPosition = mMediaPlayer.getCurrentPosition();
                mMediaPlayer.stop();
                if (!isRecordering) {
                    isPause = true;
                    isRecordPause = false;
                } else {
                    isPause = true;
                    isRecordPause = true;
                    // An interrupted take is stopped and its file deleted, so the event is
                    // recorded again in full on resume.
                    stopRecord();
                    if (recordFilePath != null) {
                        File file = new File(recordFilePath);
                        if (file.exists())
                            file.delete();
                    }
                }
            }
        }
    }

    protected void continueExam() {
        if (isFront && isPause) {
            MyLog.e("wxt", "speakExam:继续了"+isRecordPause);
            if (isRecordPause) {
                // Rewinds to the interrupted recording event's start, e.g. "35" gives 3500 ms, so
                // the whole window replays. Otherwise playback resumes at the saved position.
                pauseMediaPosition = (int) (Float.parseFloat(mCurrTimer.start)*100);
                startMediaPlayer(pauseMediaPosition);
            } else {
                startMediaPlayer(pauseMediaPosition);
            }
            isPause = false;
        }
    }

    private CardTestAdapter anserAd;
    /*
     * 更新答题卡的适配器数据
     */
    private void refreshAdpter(){
         // A new adapter over the live group list, so it reflects the current completion state.
         anserAd = new CardTestAdapter(this,mExamContent.group);
        cardAnswerInfo_lv.setAdapter(anserAd);
    }

    public void dismssAnserCard() {
        answerCard_rl.setVisibility(View.GONE);
    }

    @Override
    public void onBackPressed() {
        // 没有录过音或考试已结束，弹出确认退出框
        if (!recordedFlag || isExamFinish) {
            saveCaiji("开始弹出点击了返回键的确认退出框");
            exit();
            return;
        }
        // “测评中途退出”对话框
        if (null == halfwayQuitDialog) {
            // The halfway-quit dialog is built once per activity, in the mock or regular form, and
            // only re-shown after that.
            saveCaiji("开始弹出点击了返回键的上传框");
            if (isMock)
                initHalfwayQuitIsMockDialog();
            else
                initHalfwayQuitDialog();
        } else {
            halfwayQuitDialog.show();
        }
    }

    private boolean isQuitDialogShow() {
        return (exitDialog != null && exitDialog.isShowing())
                || (halfwayQuitDialog != null && halfwayQuitDialog.isShowing());
    }

    /**
     * Confirmation that quitting voids this attempt. Confirming reports quit code "2", saves an
     * "isQuitMock" record for mock exams, logs the quit and closes the screen.
     */
    protected void exit() {

        DialogInterface.OnKeyListener keylistener = null;
        keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        builder.setTitle("提示");
        builder.setMessage("当前操作会导致本次测评无效，请确认！");
        builder.setOnKeyListener(keylistener);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                reportServer("quitListenExamScoreNoticeV3", "2");
                if (isMock) {
                    SendPostMessage.saveDataToDatabase(getDatabase(), getApplicationContext(), isFirstUpLoad,
                            Long.valueOf(mExamContent.examId), Long.valueOf(mExamContent.homeWorkId), mExamName, mExamContent.examName, "isQuitMock",
                            getExamType(), "none", "none", ChangeTime.getCurrentLongTime(), scoreId);
                }
                getUserLog(1, 0, "中途退出，测评作废");
                finish();
            }
        });
        exitDialog = builder.create();
        exitDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        exitDialog.show();
        // Centres the buttons after show(), when the dialog's buttons exist.
        Commutil.setDialogButtonCenter(exitDialog);
    }

    private AlertDialog halfwayQuitDialog;

    /**
     * Regular halfway-quit dialog with three choices: save and submit through finishExam, quit
     * without submitting, or keep going.
     */
    protected void initHalfwayQuitDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_test_exit, null);
        final TextView message = (TextView) view.findViewById(R.id.tv_sengdingmessage);
        final Button saveBtn = (Button) view.findViewById(R.id.btn_sureorback);
        final Button quitBtn = (Button) view.findViewById(R.id.btn_viewNow);
        final Button cancelBtn = (Button) view.findViewById(R.id.btn_agin);
        message.setText("您还未完成试卷内容，是否保存并提交已完成的部分？");
        saveBtn.setText("保存提交");
        quitBtn.setText("直接退出");
        cancelBtn.setText("取消退出");
        saveBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        quitBtn.setVisibility(View.VISIBLE);
        DialogInterface.OnKeyListener keylistener = null;
        keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        halfwayQuitDialog = builder.create();
        halfwayQuitDialog.show();
        // Sets the custom view after show() at three quarters of the screen width, e.g. 1080 px
        // gives 810.
        halfwayQuitDialog.setContentView(view, new ViewGroup.LayoutParams(getScreenSize()[0] * 3 / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        halfwayQuitDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        halfwayQuitDialog.setCanceledOnTouchOutside(false);
        halfwayQuitDialog.setOnKeyListener(keylistener);


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Once the exam has finished, this button does nothing and the dialog stays
                    // open.
                    if (isExamFinish) return;
                    halfwayQuitDialog.dismiss();
                    getUserLog(1, 0, "测评途中上传成绩");
                    saveCaiji("直接提交返回键提交，测评练习");
                    reportServer("quitListenExamScoreNoticeV3", "2");
                    finishExam();

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    getUserLog(1, 0, " 测评途中点击返回键");
                    halfwayQuitDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Direct quit reports code "2" and closes the screen without zipping or saving a record.
        quitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    if (isExamFinish) return;
                    halfwayQuitDialog.dismiss();
                    getUserLog(1, 0, "中途退出，测评作废");
                    reportServer("quitListenExamScoreNoticeV3", "2");
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();

                }
            }
        });
    }

    /**
     * Mock-exam version with only two choices. Confirming always submits what is done, because the
     * plain quit button is hidden.
     */
    protected void initHalfwayQuitIsMockDialog() {
        View view = getLayoutInflater().inflate(R.layout.dialog_test_exit, null);
        final TextView message = (TextView) view.findViewById(R.id.tv_sengdingmessage);
        final Button saveBtn = (Button) view.findViewById(R.id.btn_sureorback);
        final Button quitBtn = (Button) view.findViewById(R.id.btn_viewNow);
        final Button cancelBtn = (Button) view.findViewById(R.id.btn_agin);
        message.setText("退出测评前将为您提交当前已完成的内容，是否确认退出？");
        saveBtn.setText("确认退出");
        cancelBtn.setText("继续完成");
        saveBtn.setVisibility(View.VISIBLE);
        cancelBtn.setVisibility(View.VISIBLE);
        quitBtn.setVisibility(View.GONE);
        DialogInterface.OnKeyListener keylistener = null;
        keylistener = new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog);
        halfwayQuitDialog = builder.create();
        halfwayQuitDialog.show();
        halfwayQuitDialog.setContentView(view, new ViewGroup.LayoutParams(getScreenSize()[0] * 3 / 4,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        halfwayQuitDialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        halfwayQuitDialog.setCanceledOnTouchOutside(false);
        halfwayQuitDialog.setOnKeyListener(keylistener);


        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Here the dialog closes before the finished check, so after the finish a tap
                    // only dismisses it.
                    halfwayQuitDialog.dismiss();
                    if (isExamFinish) return;
                    getUserLog(1, 0, "测评途中上传成绩");
                    saveCaiji("测评中途点击了确认退出开始上传成绩");
                    reportServer("quitListenExamScoreNoticeV3", "2");
                    finishExam();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    getUserLog(1, 0, "测评中途点击返回键");
                    halfwayQuitDialog.dismiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
