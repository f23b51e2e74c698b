/*
 * Runs a microphone check before a speaking or listening exam: ten seconds are recorded to a WAV
 * file, the samples are rated normal, too quiet or too noisy, a prompt and the recording are
 * played back, and the start button is enabled only for normal sound. The record button and the
 * skip link both request RECORD_AUDIO with code 272, and isToRecord tells the success callback
 * whether to record or to start the exam. Starting sends a GET notice to the server, then opens an
 * exam or practice screen with this screen's intent extras. recordCount, isPlaying and mAudioFlag
 * decide which step may run next.
 */
package com.raltadex.test;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Paint;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.ShowDialogUtil;
import com.raltadex.accentz2.util.Utils;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZBaseActivity;
import com.raltadex.test.customview.ProgressWheel;
import com.raltadex.test.etest.ETestExamActivityBeiJin;
import com.raltadex.test.etest.ETestExamActivityJiangShu;
import com.raltadex.test.etest.ETestExamActivityNingBo;
import com.raltadex.test.etest.ETestExamActivityQingDao;
import com.raltadex.test.etest.ETestExamActivityShenZhen;
import com.raltadex.test.etest.ETestExamActivityWeiFang;
import com.raltadex.test.etest.ETestExamActivityWeiHai;
import com.raltadex.test.etest.ETestExamActivityWenZhou;
import com.raltadex.test.etest.ETestExamActivityZiBo;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.ExamContent;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONException;
import org.json.JSONObject;

public class TestRecordActivity extends AccentZBaseActivity implements View.OnClickListener {
    /**
     * Intent extra keys under which the exam and event content are read here and passed on to the
     * next screen.
     */
    public static final String TYPE_EXAM_CONTENT = "type_exam_content";
    public static final String TYPE_EVENT_CONTENT = "type_event_content";
    public static final String TAG = "TestRecordActivity";
    /**
     * True while a new recording may start; startRecord clears it, and it is set back after
     * playback finishes or when a recording held nothing past the 44-byte header.
     */
    public boolean recordCount = true;
    public int workMode;
    /**
     * Tick counters for the record and play wheels; each tick adds 36 to the progress, so ten
     * ticks reach 360, the value each onFinish sets.
     */
    int flagA = 0;
    int flagB = 0;
    private Dialog rDialog;
    private ProgressWheel mProPlayer;// 播放进度条
    private ImageButton ibtn_record_test;
    private ProgressWheel mProRecord;// 录音进度条
    private ImageView mIvPlayRecordUnselected;// 播放录音按钮
    private boolean isPlaying = false;// 播放中吗?
    private RecordTime mRecordTime;
    private PlayTime mPlayTime;
    private Button btn_ok;
    private EventContent mEventContent;
    private ExamContent mExamContent;
    /**
     * When non-empty, the exam opens VideoExamActivity with this path instead of a speaking or
     * paper screen.
     */
    private String videoPath;

    /**
     * Marks a contest run; it changes the server action and parameters and, for a mock exam, adds
     * a confirm dialog before starting.
     */
    private boolean isMatch;
    private String shuttleurl = "";
    private MatchStateBean shuttleItem;
    /**
     * A value of 2 or more, together with a non-null shuttleItem, makes the start request use
     * shuttleItem's domain, user id and shuttleurl.
     */
    private int shuttlekind;
    private String scoreId = "";
    private TextView mSoundVolumeTv;
    /**
     * Fixed folder for the recording; the file name RecordTest.wav is repeated in several methods,
     * so each use must change together.
     */
    static String recPath = CommonUtil.getSdpath() + "/kouyu100/Record/";
    AudioRecorderUtil recorder;
    File recodeFile;

    private ImageView mBtnBack;
    private MediaPlayer mediaPlayer;
    /**
     * A non-empty mockTitle extra marks a mock exam, which hides the skip link and sends the
     * assessed start notice.
     */
    String titleName;


    /**
     * Filled by the injector when onCreate calls ButterKnife.inject, so it is null before that
     * call.
     */
    @InjectView(R.id.jump_over_tView)
    TextView jumpOverTView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_record);
        // Must come after setContentView, since the injector looks the view up in the layout just
        // set, and before init, which sets listeners on jumpOverTView.
        ButterKnife.inject(this);
        init();
    }




    private void init() {
        // Both contents are needed later, when the launch code reads examId, homeWorkId, isTaojuan
        // and times from them.
        mExamContent = (ExamContent) getIntent().getSerializableExtra(TYPE_EXAM_CONTENT);
        mEventContent = (EventContent) getIntent().getSerializableExtra(TYPE_EVENT_CONTENT);

        isMatch = getIntent().getBooleanExtra("isMatch", false);
        videoPath = getIntent().getStringExtra("videoPath");
        scoreId = getIntent().getStringExtra("scoreId");
        //传递新输比赛参数
        shuttleItem = (MatchStateBean) getIntent().getSerializableExtra("shuttleItem");
        // The default 0 keeps the regular request path in sendStartInfomation.
        shuttlekind = getIntent().getIntExtra("shuttlekind", 0);
        shuttleurl = getIntent().getStringExtra("shuttleurl");

        //练习功能
        workMode = getIntent().getIntExtra("exam_speak_workMode", 0);//0:测试 1:练习 2:AnswerCard Test
        btn_ok = (Button) findViewById(R.id.btn_listener_ok);
        mBtnBack = (ImageView) findViewById(R.id.back_imgView);
        mProPlayer = (ProgressWheel) findViewById(R.id.mPro_player);
        ibtn_record_test = (ImageButton) findViewById(R.id.ibtn_record_test);
        mProRecord = (ProgressWheel) findViewById(R.id.pro_record);
        mIvPlayRecordUnselected = (ImageView) findViewById(R.id.iv_playRecord_unselected);
        mSoundVolumeTv = (TextView) findViewById(R.id.sound_volume);
        mIvPlayRecordUnselected.setOnClickListener(this);
        btn_ok.setOnClickListener(this);
        jumpOverTView.setOnClickListener(this);
        jumpOverTView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        jumpOverTView.getPaint().setAntiAlias(true);
        ibtn_record_test.setOnClickListener(this);
        mBtnBack.setOnClickListener(this);
        // The start button stays disabled until the sound check rates the recording normal.
        btn_ok.setEnabled(false);
        TextView tv_title = (TextView) findViewById(R.id.title_textView);
        titleName = getIntent().getStringExtra("mockTitle");
        tv_title.setText("录音测试");
        // The skip link shows only outside mock exams and only after a practice start has once
        // stored test_record_flag as true in sendStartInfomation.
        if(titleName != null && titleName.length() != 0){//模考测试  不能跳过
            jumpOverTView.setVisibility(View.INVISIBLE);
        }else{
            boolean hadDone = AccentZSharedPreferences.getBooleanValue(
                    TestRecordActivity.this, "test_record_flag", false);
            if (hadDone) {
                jumpOverTView.setVisibility(View.VISIBLE);
            } else {
                jumpOverTView.setVisibility(View.INVISIBLE);
            }
        }

    }


    private void initRecode() {
        // Each check records to the same path, so a new recording replaces the previous
        // RecordTest.wav.
        recorder = AudioRecorderUtil.getInstanse(false);
        recodeFile = recorder.recordChat(recPath, "RecordTest.wav");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_imgView:
                // Cancels the record timer, stops playback and stops an active recorder before
                // closing, so no recording keeps running after finish.
                if (mRecordTime != null) {
                    mRecordTime.cancel();
                }
                if (isPlaying) {
                    stopPlayer();
                }
                if (recorder != null && recorder.getState() == AudioRecorderUtil.State.RECORDING) {
                    recorder.stopRecord();
                }
                finish();
                break;
            case R.id.ibtn_record_test:
                // isToRecord is read in onRequestPermissionSuccess, so it must be set before the
                // request is sent.
                isToRecord = true;
                requestPermission(this, "android.permission.RECORD_AUDIO", 272);
                break;
            case R.id.iv_playRecord_unselected:// 播放录音
                // Playback is refused when nothing was recorded on this screen, while playing or
                // recording, or when the file is missing on disk.
                if (recorder == null) {
                    Toast.makeText(this, "请先进行录音", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (isPlaying || recorder.getState() == AudioRecorderUtil.State.RECORDING) {
                    return;
                }
                File recodeFile = new File(recPath + "RecordTest.wav");
                if (!recodeFile.exists()) {
                    Toast.makeText(this, "请先准备音频文件", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Set before initPlay so a second tap during playback is ignored by the check
                // above.
                isPlaying = true;
                initPlay(recPath + "RecordTest.wav");
                mProRecord.setEnabled(false);
                mIvPlayRecordUnselected.setImageResource(R.drawable.ic_playrecord_play);
                mProPlayer.setRimColor(getResources().getColor(R.color.blue4));
                mProPlayer.setBarColor(getResources().getColor(R.color.yellow1));
                ibtn_record_test.setImageResource(R.drawable.ic_record_unselected);
                mProRecord.setRimColor(getResources().getColor(R.color.gray4));
                mProRecord.setBarColor(getResources().getColor(R.color.gray4));
                // The record wheel is shown full and grey while the recording plays back.
                mProRecord.setProgress(360);
                mediaPlayer.start();
                // PlayTime runs ten seconds with 900 ms ticks, moving the play wheel, then stops
                // the player and re-arms recording.
                mPlayTime = new PlayTime(10000, 900);
                mPlayTime.start();
                break;
            case R.id.btn_listener_ok:
                preExam();
                break;
            case R.id.jump_over_tView:
                isToRecord = false;
                requestPermission(this, "android.permission.RECORD_AUDIO", 272);
                break;
        }
    }

    /**
     * 考试前准备
     */
    private void preExam() {
        // The record timer, player and recorder are stopped first so no audio is still running
        // when the exam screen opens.
        if (mRecordTime != null) {
            mRecordTime.cancel();
        }
        stopPlayer();
        if (recorder != null && recorder.getState() == AudioRecorderUtil.State.RECORDING) {
            recorder.stopRecord();
        }
        // A mock exam sends the assessed notice (kind 1), after a confirm dialog when it is a
        // contest; without a mock title the practice notice (kind 0) is sent.
        if(titleName != null && titleName.length() != 0){
            if(isMatch){
                final Dialog dialog = new Dialog(this, R.style.dialog);
                dialog.setContentView(R.layout.follow_pracitce_dialog2);
                Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
                Button vip_btn = (Button) dialog.findViewById(R.id.vip_btn);
                TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
                tv_content.setText("比赛开始后，不可暂停或退出，若有其他原因导致比赛意外中断，今日比赛机会作废");
                ldms_btn.setText("暂不开始");
                vip_btn.setText("开始比赛");

                ldms_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        try {
                            dialog.dismiss();
                        } catch (Exception e) {
                        }
                        dialog.cancel();
                        // Declining closes this screen as well, not only the dialog.
                        finish();
                    }
                });
                vip_btn.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                        sendStartInfomation(1);

                    }
                });

                dialog.show();
            }else{
                sendStartInfomation(1);
            }
        }else{
            sendStartInfomation(0);
        }



    }

    private void startRecord() {
        // Recording starts only when re-armed and while nothing is playing, so taps during a check
        // are ignored.
        if (recordCount && (mediaPlayer == null || !mediaPlayer.isPlaying())) {
            // The label is cleared so the result of the previous check does not show during the
            // new one.
            mSoundVolumeTv.setText("");
            initRecode();
            Toast.makeText(TestRecordActivity.this, "正在录音...", Toast.LENGTH_LONG).show();
            ibtn_record_test.setImageResource(R.drawable.ic_record_selected);
            mProRecord.setRimColor(getResources().getColor(R.color.blue4));
            mProRecord.setBarColor(getResources().getColor(R.color.yellow1));
            // Ten seconds of recording with 900 ms ticks; RecordTime.onFinish stops the recorder
            // and starts the analysis.
            mRecordTime = new RecordTime(10000, 900);
            mRecordTime.start();
            recordCount = false;
        }
    }

    //练习
    private void goToHomeWorkOrPractice(String result) {
        // Stores the scoreId from the server reply, then picks the target screen, forwards this
        // screen's extras to it and closes.
        getScoreIdByHomeWork(result);
        Intent tmp = null;
        if ("1".equals(mExamContent.versionType)) {
            if ("687".equals(mExamContent.versionCode)) {
                // 青岛
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityQingDao.class);
            } else if ("754".equals(mExamContent.versionCode)) {
                // 深圳
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityShenZhen.class);
            } else if ("400".equals(mExamContent.versionCode)) {
                //北京
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityBeiJin.class);
            } else if ("401".equals(mExamContent.versionCode)) {
                //江苏
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityJiangShu.class);
            } else if ("688".equals(mExamContent.versionCode)) {
                //淄博
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityZiBo.class);
            } else if ("692".equals(mExamContent.versionCode)) {
                //潍坊
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityWeiFang.class);
            } else if ("695".equals(mExamContent.versionCode)) {
                //威海
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityWeiHai.class);
            } else if ("639".equals(mExamContent.versionCode)) {
                //宁波
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityNingBo.class);
            } else if ("640".equals(mExamContent.versionCode)) {
                //温州
                tmp = new Intent(TestRecordActivity.this,
                        ETestExamActivityWenZhou.class);
            }
        }
        // A video path takes precedence; otherwise a non-paper exam with event times opens a
        // speaking screen chosen by workMode, and anything else opens a paper screen, the practice
        // one when workMode is 1.
        if (!TextUtils.isEmpty(videoPath)) {
            tmp = new Intent(TestRecordActivity.this, VideoExamActivity.class);
            tmp.putExtra("videoPath", videoPath);
        } else {
            if (!mExamContent.isTaojuan && mEventContent.times != null && !mEventContent.times.isEmpty()) {
                if (workMode == 1) {
                    tmp = new Intent(TestRecordActivity.this, SpeakExercisesActivity.class);
                } else if (workMode == 2) {
                    tmp = new Intent(TestRecordActivity.this, AnswerCardSpeakExamActivity.class);
                } else {
                    tmp = new Intent(TestRecordActivity.this, SpeakExamActivity.class);
                }
            } else {
                //套卷 听力
                if (workMode == 1) {
                    //套卷练习
                    tmp = new Intent(TestRecordActivity.this, TaoJuanExercisesActivity.class);
                } else {
                    tmp = new Intent(TestRecordActivity.this, TaoJuanExamActivity.class);
                }
                // jumpFrom tells the paper screen it was opened from this check.
                tmp.putExtra("jumpFrom", "TestRecordActivity_TingShuo");
            }
        }
        // Every target receives the same extras: work mode, both contents, the book content passed
        // in, the contest flag and the scoreId parsed from the practice reply, or "0".
        tmp.putExtra("exam_speak_workMode", workMode);
        tmp.putExtra(TYPE_EXAM_CONTENT, mExamContent);
        tmp.putExtra(TYPE_EVENT_CONTENT, mEventContent);
        tmp.putExtra("exam_book_content", getIntent().getStringExtra("exam_book_content"));
        //比赛
        tmp.putExtra("isMatch", isMatch);
        tmp.putExtra("scoreId", scoreId);
        //新输比赛
        if (shuttleurl != null) {
            tmp.putExtra("isMatch", isMatch);
            if (shuttleItem != null) {
                tmp.putExtra("shuttleItem", shuttleItem);
            }
            tmp.putExtra("shuttlekind", shuttlekind);
            if (shuttleurl != null) {
                tmp.putExtra("shuttleurl", shuttleurl);
            }

        }

        // finish removes this check from the back stack, so returning from the exam does not come
        // back here.
        startActivity(tmp);
        finish();
    }


    /**
     * Parses the reply as JSON and takes its scoreId string, using "0" when the reply is empty,
     * the field is missing or parsing throws; for example {"scoreId":"15"} gives "15" and "" gives
     * "0".
     */
    private void getScoreIdByHomeWork(String result) {
        try {
            if (result != null && result.length() != 0) {
                JSONObject object = new JSONObject(result);
                String scoreTemp = object.optString("scoreId", "0");
                scoreId = scoreTemp;
            } else {
                scoreId = "0";
            }
        } catch (Exception e) {
            scoreId = "0";
            e.printStackTrace();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    /**
     * 开始测评失败
     *
     * @param kind 1:后台返回异常
     */
    private void showAlert(int kind) {
        // The dialog is built once and reused; the message is set from kind on every call.
        if (rDialog == null) {
            // The later button closes this screen; the retry button resends the assessed notice,
            // kind 1, since this dialog is shown only after an assessed start fails.
            rDialog = new Dialog(this, R.style.dialog);
            rDialog.setContentView(R.layout.follow_pracitce_dialog);
            Button ldms_btn = (Button) rDialog.findViewById(R.id.ldms_btn);
            Button vip_btn = (Button) rDialog.findViewById(R.id.vip_btn);
            ldms_btn.setText("稍后重试");
            vip_btn.setText("立即重试");

            ldms_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {
                        rDialog.dismiss();
                    } catch (Exception e) {
                    }
                    rDialog.cancel();
                    finish();
                }
            });
            vip_btn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    rDialog.dismiss();
                    sendStartInfomation(1);
                }
            });

        }

        TextView tv_content = (TextView) rDialog.findViewById(R.id.tv_content);
        // Kind 1 shows the server-failure message and kind 0 the network message; any other kind
        // keeps the previous text.
        if (kind == 1) {
            tv_content.setText("开始测评失败，请稍候重试或联系客服。");
        } else if (kind == 0) {
            tv_content.setText("开始测评失败，请检查网络。");
        }

        try {
            // show is skipped while the dialog is already visible, and any exception from show is
            // swallowed.
            if (!rDialog.isShowing()) {
                rDialog.show();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 发送开始信息
     *
     * @param kind 0:练习 1:测评
     */
    private void sendStartInfomation(final int kind) {
        Utils.Loge(getClass(), "开始发起 通知消息  ----");
        // A non-cancelable progress dialog stays up until either callback closes it.
        ShowDialogUtil.showProressNotCancel(this, "加载中...", false);
        LinkedList<String> tmplist = new LinkedList<String>();
        String url;
        String action;
        // Practice parameters in order: domain, student id, "2", exam id and homework id; the flag
        // stored next makes the skip link visible on later visits.
        if (kind == 0) {
            action = "startExamHomeWork";
            tmplist.add(AccentZSharedPreferences.getDomain(this));
            tmplist.add(AccentZSharedPreferences.getStuId(TestRecordActivity.this));
            tmplist.add("2");
            tmplist.add(mExamContent.examId);
            tmplist.add(mExamContent.homeWorkId);
            AccentZSharedPreferences.setBooleanValue(TestRecordActivity.this,
                    "test_record_flag", true);
        } else {
            action = "startExamDefinedNoticeV2";
            //新输比赛
            if (isMatch && shuttlekind >= 2 && shuttleItem != null) {
                tmplist.add(shuttleItem.newDomain);
                tmplist.add(shuttleItem.newUserId + "");
            } else {
                tmplist.add(AccentZSharedPreferences.getDomain(this));

                if (!isMatch){
                    tmplist.add(TextUtils.isEmpty(scoreId) ? "0" : scoreId);
                }

                tmplist.add(AccentZSharedPreferences.getStuId(TestRecordActivity.this));
            }
            tmplist.add("2");
            tmplist.add(mExamContent.examId);
            tmplist.add(mExamContent.homeWorkId);
            //比赛
            if (isMatch) {
                action = "startListenExamScoreNoticeV2";
                tmplist.add("5");
            }
        }

        //新输比赛URL
        if (isMatch && shuttlekind >= 2 && shuttleItem != null) {
            url = getRequestBody(action, tmplist, shuttleurl, shuttleItem.newDomain);
        } else {
            url = getRequestBody(action, tmplist);
        }

        Utils.Loge(getClass(), " --->>  " + url);
        // Cache expiry 0 so the reply to each start notice is not taken from the xUtils GET cache.
        utils.configCurrentHttpCacheExpiry(0);
        utils.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException arg0, String arg1) {
                ShowDialogUtil.closeProgress();
                // A failed practice start still opens the practice screen, with scoreId falling
                // back to "0"; a failed assessed start shows the retry dialog with the network
                // message.
                if (kind == 0) {
                    goToHomeWorkOrPractice("");
                } else {
                    showAlert(0);
                }
            }

            @Override
            public void onSuccess(ResponseInfo<String> arg0) {
                ShowDialogUtil.closeProgress();
                // Practice goes on with whatever JSON the reply holds, even an empty one.
                if (kind == 0) {
                    //练
                    goToHomeWorkOrPractice(CommonUtil.getRealJson(arg0.result));
                } else {
                    // A null or empty extracted body shows the retry dialog with the
                    // server-failure message.
                    if (arg0 != null && (CommonUtil.getRealJson(arg0.result) != null) && (CommonUtil.getRealJson(arg0.result).length() != 0)) {
                        MyLog.e("WXT", "类名===" + TAG + "===方法名===onSuccess: " + arg0.result);
                        try {
                            JSONObject obj = new JSONObject(CommonUtil.getRealJson(arg0.result));
                            // optInt returns 0 when status is missing, so a reply without it is
                            // treated as ready to start.
                            int flag = obj.optInt("status");
                            // Seconds are turned into milliseconds: a startTime of 1500 becomes
                            // 1500000, passed to the exam as "startTime".
                            long startTime = obj.optLong("startTime") * 1000;
                            //比赛 获取scoreId
                            if (isMatch) {
                                // In a contest the server's scoreId replaces the one from the
                                // intent and is passed to the exam.
                                scoreId = obj.optString("scoreId");
                            }
                            // Status 0 opens the exam, 2 and 3 show a one-button message, and any
                            // other status leaves this screen as it is.
                            switch (flag) {
                                case 0://可开始考试
                                    Intent tmp = null;
                                    // Assessed starts open only exam screens: video, speaking
                                    // (answer card when workMode is 2) or the paper exam, never a
                                    // practice screen.
                                    if (!TextUtils.isEmpty(videoPath)) {
                                        tmp = new Intent(TestRecordActivity.this, VideoExamActivity.class);
                                        tmp.putExtra("videoPath", videoPath);

                                    } else {
                                        if (!mExamContent.isTaojuan && mEventContent.times != null && !mEventContent.times.isEmpty()) {
                                            if (workMode == 2) {
                                                tmp = new Intent(TestRecordActivity.this, AnswerCardSpeakExamActivity.class);
                                            } else {
                                                tmp = new Intent(TestRecordActivity.this, SpeakExamActivity.class);
                                            }
                                        } else {
                                            //套卷 听力
                                            tmp = new Intent(TestRecordActivity.this, TaoJuanExamActivity.class);
                                            tmp.putExtra("jumpFrom", "TestRecordActivity_TingShuo");
                                        }
                                    }
                                    mExamContent = (ExamContent) getIntent()
                                            .getSerializableExtra(TYPE_EXAM_CONTENT);
                                    mEventContent = (EventContent) getIntent()
                                            .getSerializableExtra(TYPE_EVENT_CONTENT);
                                    tmp.putExtra(TYPE_EXAM_CONTENT, mExamContent);
                                    tmp.putExtra(TYPE_EVENT_CONTENT, mEventContent);
                                    //活动 比赛
                                    tmp.putExtra("scoreId", scoreId);
                                    tmp.putExtra("exam_book_content", getIntent().getStringExtra("exam_book_content"));
                                    tmp.putExtra("titleName", titleName);
                                    tmp.putExtra("isMatch", isMatch);
                                    if (shuttleItem != null) {
                                        tmp.putExtra("shuttleItem", shuttleItem);
                                    }
                                    tmp.putExtra("shuttlekind", shuttlekind);
                                    if (shuttleurl != null) {
                                        tmp.putExtra("shuttleurl", shuttleurl);
                                    }
                                    tmp.putExtra("startTime", startTime);

                                    startActivity(tmp);
                                    finish();
                                    break;
                                case 2:
                                case 3:
                                    showAlert("服务器数据异常，请联系客服解决");
                                    break;
                            }
                        } catch (JSONException e) {
                            // A reply that is not valid JSON only shows a toast; the progress
                            // dialog is already closed and the screen stays open.
                            ToastUtils.show(TestRecordActivity.this, "数据解析出错");
                        }
                    } else {
                        showAlert(1);
                    }
                }
            }
        });
    }

    /**
     * 简单提示框
     *
     * @param title
     */
    private void showAlert(String title) {
        // Builds a new one-button dialog on every call; its button only closes it and leaves this
        // screen open.
        final Dialog dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.follow_pracitce_single_dialog);
        Button ldms_btn = (Button) dialog.findViewById(R.id.ldms_btn);
        TextView tv_content = (TextView) dialog.findViewById(R.id.tv_content);
        tv_content.setText(title);
        ldms_btn.setText("确定");

        ldms_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                try {
                    dialog.dismiss();
                } catch (Exception e) {
                }
                dialog.cancel();
            }
        });
        dialog.show();
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same cleanup as the back button in onClick.
        if (mRecordTime != null) {
            mRecordTime.cancel();
        }
        if (isPlaying) {
            stopPlayer();
        }
        if (recorder != null && recorder.getState() == AudioRecorderUtil.State.RECORDING) {
            recorder.stopRecord();
        }
        finish();
    }

    /**
     * Calls stop only while isPlaying, but always releases and nulls the player; isPlaying is
     * cleared even when these calls throw.
     */
    private void stopPlayer() {
        try {
            if (mediaPlayer != null) {
                if (isPlaying) {
                    mediaPlayer.stop();
                }
                mediaPlayer.release();
                mediaPlayer = null;
            }
        } catch (Exception e) {
            // 播放器状态不一致
            e.printStackTrace();
        }
        isPlaying = false;
    }

    /**
     * initCount counts failed player setups over the screen's life and is never reset, so after
     * two failures no more retries are made; mAudioFlag is -1 until the check finishes, then 0
     * normal, 1 too quiet, 2 too noisy, as set by getDelayedUI.
     */
    int initCount = 0;
    int mAudioFlag = -1;

    /**
     * The recording path is played from the file; any other string must be a number, read as a raw
     * resource id and played through an android.resource URI. prepare runs synchronously, so
     * callers call start right after.
     */
    private void initPlay(final String audioPath) {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
            }
            mediaPlayer = new MediaPlayer();
            if (audioPath.equals(recPath + "RecordTest.wav")) {
                mediaPlayer.setDataSource(audioPath);
            } else {
                mediaPlayer.setDataSource(TestRecordActivity.this, Uri.parse("android.resource://" + getPackageName() + "/" + Integer.parseInt(audioPath)));
            }
            mediaPlayer.prepare();
            // On a playback error, setup is retried while initCount is below 2, otherwise a toast
            // is shown; returning false lets the completion listener run as well.
            mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mp, int what, int extra) {
                    if (initCount < 2) {
                        initPlay(audioPath);
                    } else {
                        ToastUtils.show(TestRecordActivity.this, "音频播放器初始化失败，请退出后重试...");
                    }
                    initCount++;
                    return false;
                }
            });
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    // With no check result pending, completion only clears isPlaying; after a
                    // check, a finished prompt starts playback of the recording.
                    if (mAudioFlag == -1) {
                        isPlaying = false;
                    } else {
                        if (!audioPath.equals(recPath + "RecordTest.wav")) {
                            // 提示音播完后回放录音
                            playAudioFile();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            // Counted before the retry test, unlike the error listener: the first throw raises
            // initCount to 1 and retries, the second raises it to 2 and stops.
            initCount++;
            if (initCount < 2) {
                initPlay(audioPath);
            }
        }
    }

    private void getDelayedUI() {
        // The file is rated off the main thread; onPostExecute then runs on the main thread and
        // updates the views.
        AsyncTask<Void, Void, Void> insertTask = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // mAudioFlag is written here on the worker thread and read in onPostExecute.
                mAudioFlag = getSoundVolume(recodeFile);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                mSoundVolumeTv.setVisibility(View.VISIBLE);
                // Each result shows its label, enables the start button only for 0, and plays a
                // prompt whose completion then plays the recording; if rating failed (-1), the
                // label stays empty and nothing plays.
                if (mAudioFlag == 0) {
                    mSoundVolumeTv.setText("声音正常");
                    btn_ok.setEnabled(true);
                    initPlay(2131099669 + "");
                    mediaPlayer.start();
                    // isPlaying is set after start so the play button ignores taps during the
                    // prompt.
                    isPlaying = true;
                } else if (mAudioFlag == 1) {
                    mSoundVolumeTv.setText("声音太小");
                    btn_ok.setEnabled(false);
                    initPlay(2131099667 + "");
                    mediaPlayer.start();
                    isPlaying = true;
                } else if (mAudioFlag == 2) {
                    mSoundVolumeTv.setText("噪音太大");
                    btn_ok.setEnabled(false);
                    initPlay(2131099668 + "");
                    mediaPlayer.start();
                    isPlaying = true;
                }
                super.onPostExecute(aVoid);
            }
        };
        insertTask.execute();
    }


    /**
     * Replays the recording after a prompt ends, with the play wheel active for a ten-second
     * PlayTime.
     */
    private void playAudioFile() {
        isPlaying = true;
        initPlay(recPath + "RecordTest.wav");
        mIvPlayRecordUnselected.setImageResource(R.drawable.ic_playrecord_play);
        mProPlayer.setRimColor(getResources().getColor(R.color.blue4));
        mProPlayer.setBarColor(getResources().getColor(R.color.yellow1));
        mediaPlayer.start();
        mPlayTime = new PlayTime(10000, 900);
        mPlayTime.start();
    }

    /**
     * 噪音太大、声音太小、声音正常
     * 读取wav音频文件，读取Byte数据，然后进行分析
     */
    int maxSoundVolumeCount;

    /**
     * Returns 1 when fewer than 100 samples exceed ±2000 (too quiet), 2 when isMaxSoundVolume
     * finds enough loud stretches among samples beyond ±20000 (too noisy), 0 otherwise, and -1 if
     * reading throws. Samples are 16-bit little-endian pairs after the 44-byte header, so an
     * 88244-byte file yields 44100 samples.
     */
    private int getSoundVolume(File soundFile) {
        int flag = -1;
        FileInputStream fileIns = null;
        try {
            long count = soundFile.length();//录音文件
            List<Short> bytes;
            int audibleCount = 0;
            fileIns = new FileInputStream(soundFile);
            // 跳过 wav 文件头
            fileIns.skip(44);
            bytes = new ArrayList<Short>((int) ((count - 44) / 2));
            byte[] b = new byte[2];
            while (true) {
                int len = fileIns.read(b, 0, 2);
                if (len == -1) {
                    break;
                } else if (len != 2) {
                    //读取不全
                } else {
                    short sh = byteToShort(b);
                    if (sh > 2000 || sh < -2000) {
                        audibleCount++;
                    }
                    bytes.add(new Short(sh));
                }
            }
            // dBs holds the indexes of samples beyond ±20000, not their values, so
            // isMaxSoundVolume can measure how far apart they lie.
            List<Integer> dBs = new ArrayList<>();
            for (int i = 0; i < bytes.size(); i++) {
                short sh = bytes.get(i);
                if (sh > 20000 || sh < -20000) {
                    dBs.add(i);
                }
            }
            boolean isMaxSoundVolume = isMaxSoundVolume(dBs);
            if (audibleCount < 100) {
                return 1;
            } else {
                if (isMaxSoundVolume) {
                    return 2;
                }
                return 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fileIns != null) {
                    fileIns.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Slides over runs of 100 consecutive entries; a run whose first and last index lie at least
     * 1000 samples apart is counted and skipped as a whole, otherwise the start moves by one. More
     * than 12 such runs, so at least 1300 loud samples, rate the file as noisy; fewer than 100
     * entries return false at once.
     */
    private boolean isMaxSoundVolume(List<Integer> dBs) {
        if (dBs.size() < 100) {
            return false;
        }
        int count = 0;
        for (int i = 0; i < dBs.size(); i++) {
            if (100 <= dBs.size() - i) {
                if (1000 <= dBs.get(i + 99) - dBs.get(i)) {
                    count++;
                    i = i + 99;
                }
            } else {
                break;
            }
        }
        return count > 12;
    }

    /**
     * b[0] is the low byte and b[1] the high byte: {0x34, 0x12} gives 0x1234 = 4660 and {0x00,
     * 0x80} gives -32768.
     */
    private short byteToShort(byte[] b) {
        //将两个byte转换成一个short型数据
        short s0 = (short) (b[0] & 0xff);// 最低位
        short s1 = (short) (b[1] & 0xff);
        s1 <<= 8;
        short s = (short) (s0 | s1);
        return s;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The recording is deleted when the screen ends, then the player, recorder and both timers
        // are stopped.
        if (recodeFile != null && recodeFile.exists()) {
            recodeFile.delete();
        }
        stopPlayer();
        if (recorder != null) {
            recorder.stopRecord();
        }
        if (mRecordTime != null) {
            mRecordTime.cancel();
        }
        if (mPlayTime != null) {
            mPlayTime.cancel();
        }
    }

    /**
     * Chooses the action after the microphone permission is granted: true records, false starts
     * the exam.
     */
    private boolean isToRecord;

    @Override
    public void onRequestPermissionSuccess(int requestPermissionCode) {
        super.onRequestPermissionSuccess(requestPermissionCode);
        switch (requestPermissionCode) {
            // 272 is the code used by both permission requests in onClick.
            case 272:
                if (isToRecord) {
                    startRecord();
                } else {
                    preExam();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionFailure(int requestPermissionCode) {
        super.onRequestPermissionFailure(requestPermissionCode);
        switch (requestPermissionCode) {
            case 272:
                // A denied microphone permission shows a dialog pointing to the settings, whether
                // the user tapped record or skip.
                toSettingPermissionDialog(getResources().getString(R.string.requestPermissionFailure_record_audio));
                break;
        }
    }

    /**
     * Moves the record wheel while recording and ends the recording when the timer runs out.
     */
    private class RecordTime extends CountDownTimer {
        public RecordTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // The wheel is set full and flagA reset so the next recording starts its wheel from
            // zero.
            mProRecord.setProgress(360);
            flagA = 0;
            recorder.stopRecord();
            // A file of exactly 44 bytes holds only the WAV header, so nothing was captured;
            // recording is then re-armed with a toast instead of analysed.
            if (recodeFile != null && recodeFile.exists() && recodeFile.length() != 44) {
                ToastUtils.show(TestRecordActivity.this, "音频处理中,请稍候...");
                ibtn_record_test.setImageResource(R.drawable.ic_record_unselected);
                mProRecord.setEnabled(false);
                mProRecord.setRimColor(getResources().getColor(R.color.gray4));
                mProRecord.setBarColor(getResources().getColor(R.color.gray4));
                getDelayedUI();
            } else {
                ibtn_record_test.setImageResource(R.drawable.ic_record_selected);
                mProRecord.setRimColor(getResources().getColor(R.color.blue4));
                mProRecord.setBarColor(getResources().getColor(R.color.yellow1));
                recordCount = true;
                ToastUtils.show(TestRecordActivity.this, "录音文件不正常，请确定是否允许录音权限!");
            }
        }


        @Override
        public void onTick(long millisUntilFinished) {
            // flagA is read before the increment, so the n-th tick shows (n-1) times 36.
            mProRecord.setProgress(flagA * 36);
            flagA++;
        }
    }

    /**
     * Moves the play wheel during playback; when it runs out it stops playback and re-arms
     * recording.
     */
    private class PlayTime extends CountDownTimer {
        public PlayTime(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            mProPlayer.setProgress(flagB * 36);
            flagB++;
        }

        @Override
        public void onFinish() {
            flagB = 0;
            mProPlayer.setProgress(360);
            stopPlayer();
            // recordCount is set true here so another recording can start.
            recordCount = true;
            mIvPlayRecordUnselected.setImageResource(R.drawable.ic_playrecord_selected);
            mProPlayer.setRimColor(getResources().getColor(R.color.blue4));
            mProPlayer.setBarColor(getResources().getColor(R.color.blue4));
            ibtn_record_test.setImageResource(R.drawable.ic_record_selected);
            mProRecord.setRimColor(getResources().getColor(R.color.blue4));
            mProRecord.setBarColor(getResources().getColor(R.color.blue4));
            mProRecord.setProgress(360);
            // 200 ms later a closing prompt plays, one for a normal result and another for any
            // other value; mAudioFlag is reset to -1 so that prompt's completion does not replay
            // the recording.
            mIvPlayRecordUnselected.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mAudioFlag != 0) {
                        initPlay(2131099656 + "");
                    } else {
                        initPlay(2131099655 + "");
                    }
                    mediaPlayer.start();
                    isPlaying = true;
                    mAudioFlag = -1;
                }
            }, 200);
        }
    }
}
