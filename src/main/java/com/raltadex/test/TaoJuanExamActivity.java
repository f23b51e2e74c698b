/*
 * Plays a set paper's sound and brings up each part as the sound reaches its events. Each record
 * event opens a timed recording. At the end it packs the answers and recordings into one zip and
 * uploads it. initData gathers the timed events into allEvents, sorted by start, with each event's
 * part; initView starts the player and followSound, which hands each due event to onEvent. An open
 * record window holds back the end: the sound's completion or the window's end in
 * setRecordedViews, whichever is later, calls finishExam, which runs at most once. The upload's
 * outcome, caught by the listener set in initView, goes to the device's score table.
 */
package com.raltadex.test;

import android.app.AlertDialog;
import android.app.Dialog;
import android.media.MediaPlayer;
import android.media.PlaybackParams;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.FileOperateUtils;
import com.raltadex.accentz2.util.RecorderUtil;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.Blank;
import com.raltadex.test.model.ChangeTime;
import com.raltadex.test.model.Choose;
import com.raltadex.test.model.EventContent;
import com.raltadex.test.model.Group;
import com.raltadex.test.model.TestScoreResult;
import com.raltadex.test.model.Time;
import com.raltadex.test.util.RoundCornerProgressBar;
import com.raltadex.test.util.SendPostMessage;
import com.raltadex.test.util.ZipUtils;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.ycode.utils.FileUtils;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

/**
 * A set-paper listening exam (PlaybacktestActivity's set papers and papers without event times): the paper's
 * sound plays at the chosen speed ("listen_speed"); its events, in the order of their times, bring up their part,
 * and each record event (type "1") is a record window (setStatus / CurrTimeDown, as ETestExamActivity drives
 * them). The pupil taps the choices and fills the blanks meanwhile. When the sound has ended the answers
 * (answer.txt), the recordings and examResult.txt are zipped and uploaded as the speaking exam does
 * (SendPostMessage), and the score the server answers is kept.
 */
public class TaoJuanExamActivity extends SpeakTestActivity {

    private static final String UPLOAD_URL = "http://score.exam-host.example/examscore/SimplUploadFileServlet";

    private EventContent mEventContent;
    /** The part (group position) of each event. */
    private final Map<Time, Integer> eventGroups = new IdentityHashMap<Time, Integer>();
    private final Handler mHandler = new Handler();
    private String scoreId;
    private String domain;
    private String userid;
    private String mExamName;
    private String mFilePath;
    private float mSpeed;
    private long mStartTime;
    private RecorderUtil mRecorder;
    private boolean isRecording;
    private boolean isSoundEnd;
    private boolean isExamFinish;
    private boolean isFirstUpLoad = true;

    /** Follows the sound: every event whose time has come is taken in turn. */
    private final Runnable followSound = new Runnable() {
        @Override
        public void run() {
            if (isExamFinish || mMediaPlayer == null) {
                return;
            }
            currentMideaPosition = mMediaPlayer.getCurrentPosition();
            // Positions are in the sound's own milliseconds, so the playback speed needs no
            // scaling here; the loop takes every event passed since the last tick, so two events
            // 50 ms apart both fire, in order, within one 100 ms poll.
            while (mCurrposEvent + 1 < allEvents.size() && startOf(allEvents.get(mCurrposEvent + 1)) <= currentMideaPosition) {
                mCurrposEvent++;
                onEvent(allEvents.get(mCurrposEvent));
            }
            // Repeats until finishExam or onDestroy clears the handler and marks the exam
            // finished.
            mHandler.postDelayed(this, 100);
        }
    };

    @Override
    protected void initData() {
        super.initData();
        mEventContent = (EventContent) getIntent().getSerializableExtra("type_event_content");
        scoreId = getIntent().getStringExtra("scoreId");
        // A missing score id is sent as "0" in examResult.txt, the upload and the score row.
        if (TextUtils.isEmpty(scoreId)) {
            scoreId = "0";
        }
        // Any value but 1.0 is set on the player in initView and stretches or shrinks each record
        // window.
        mSpeed = getIntent().getFloatExtra("listen_speed", 1.0f);
        mExamName = getIntent().getStringExtra("exam_book_content");
        domain = AccentZSharedPreferences.getDomain(this);
        userid = AccentZSharedPreferences.getStuId(this);
        mStartTime = System.currentTimeMillis();
        // Starts at -1 so the first due event is index 0 of allEvents.
        mCurrposEvent = -1;
        // Without a paper, mFilePath stays null and initView starts nothing.
        if (mExamContent == null || mExamContent.group == null) {
            return;
        }
        // A fresh folder per sitting, e.g. examDir + "2/" + domain + userid + start millis + "/",
        // for the recordings, answer.txt and examResult.txt; upload() looks for the zip under the
        // same name plus ".zip" in examDir + "2/".
        mFilePath = mExamContent.examDir + "2" + File.separator + domain + userid + mStartTime + File.separator;
        // A paper without event times has none: its sound plays through and the pupil answers meanwhile.
        for (int i = 0; i < mExamContent.group.size(); i++) {
            List<Time> times = mEventContent == null || mEventContent.times == null ? null
                    : mEventContent.times.get(mExamContent.group.get(i).id);
            if (times == null) {
                continue;
            }
            for (Time t : times) {
                // Events without a start time are left out, as they can't be placed on the sound.
                if (!TextUtils.isEmpty(t.start)) {
                    allEvents.add(t);
                    // Keyed by identity, so two events with equal fields still keep their own
                    // parts.
                    eventGroups.put(t, i);
                }
            }
        }
        // Events of different parts interleave by time; followSound depends on this order to take
        // them one after another.
        Collections.sort(allEvents, new Comparator<Time>() {
            @Override
            public int compare(Time a, Time b) {
                // Starts compare as numbers, so "9" comes before "10", unlike a string compare.
                return Float.compare(Float.parseFloat(a.start), Float.parseFloat(b.start));
            }
        });
    }

    @Override
    protected void initView() {
        super.initView();
        if (mFilePath == null || mExamContent.group.isEmpty()) {
            return;
        }
        // The recordings are written straight into this folder, so it must exist before the first
        // window.
        new File(mFilePath).mkdirs();
        // The upload path is shared and static: a previous exam's zip is neither deleted nor uploaded.
        SendPostMessage.filePath = "";
        // Registered before the sound starts, so the result is caught however soon finishExam
        // runs.
        upLoadSuccessListener();
        try {
            mMediaPlayer = new MediaPlayer();
            mMediaPlayer.setDataSource(mExamContent.examDir + "0.mp3");
            mMediaPlayer.prepare();
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    isSoundEnd = true;
                    // With a window open, the exam waits for it to end in setRecordedViews, so the
                    // last answer isn't cut off.
                    if (!isRecording) {
                        finishExam();
                    }
                }
            });
            mMediaPlayer.start();
            if (mSpeed != 1.0f) {
                mMediaPlayer.setPlaybackParams(new PlaybackParams().setSpeed(mSpeed));
            }
        } catch (Exception e) {
            e.printStackTrace();
            // A sound that can't be opened ends the activity before followSound is ever posted.
            ToastUtils.show(getApplicationContext(), getString(R.string.practice_notice5));
            finish();
            return;
        }
        mHandler.post(followSound);
    }

    /** Times are tenths of a second of the paper's sound. */
    private static long startOf(Time t) {
        // E.g. start "12.5" gives 1250 ms, the unit of MediaPlayer.getCurrentPosition.
        return (long) (Float.parseFloat(t.start) * 100);
    }

    private void onEvent(Time t) {
        // Every event in allEvents was put in eventGroups in initData, so the unboxing finds a
        // value.
        int group = eventGroups.get(t);
        // The part is shown only when it changes, so several events of one part don't redraw it.
        if (group != mCurrGroupPos) {
            showGroup(group);
        }
        // Only record events with an end time open a window; the others just bring up their part.
        if ("1".equals(t.eventType) && !TextUtils.isEmpty(t.end)) {
            startRecord(mExamContent.group.get(group), t);
        }
    }

    private void startRecord(Group group, Time t) {
        // Closes a recorder still open from an earlier window, so overlapping windows each leave
        // their own finished file.
        stopRecord();
        // The window lasts its stretch of the sound, played at the chosen speed.
        mRecordTime = (long) ((Float.parseFloat(t.end) - Float.parseFloat(t.start)) * 100 / mSpeed);
        // E.g. start "12" and end "42" at speed 1.5 give (42 - 12) * 100 / 1.5 = 2000 ms and 2
        // seconds; at 0.8 they give 3750 ms, rounded up to 4 seconds.
        mRecordSecond = (int) Math.ceil(mRecordTime / 1000.0);
        // The first ten digits of the millisecond clock prefix the file, so two recordings of the
        // same item differ unless both start within one second.
        String nameMd5 = String.valueOf(System.currentTimeMillis()).substring(0, 10);
        // The name joins with "_" the domain, pupil, homework, exam, part type, part id and title
        // id.
        String fileName = domain + "_" + userid + "_" + mExamContent.homeWorkId + "_" + mExamContent.examId + "_"
                + group.groupType + "_" + group.id + "_" + t.titleId + "_amr";
        try {
            mRecorder = new RecorderUtil(true, 1, 16000, 2, 2);
            mRecorder.setOutputFile(mFilePath + nameMd5 + "-" + fileName + ".wav");
            mRecorder.prepare();
            mRecorder.start();
            // Set only once the recorder has started; a failed recorder is just logged, and the
            // window still runs, muted, with no file.
            isRecording = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The paper's sound is silent while the pupil speaks.
        mMediaPlayer.setVolume(0, 0);
        setStatus();
    }

    private void stopRecord() {
        // Cleared first, so even a recorder that fails to stop no longer holds back finishExam.
        isRecording = false;
        if (mRecorder != null) {
            try {
                mRecorder.stop();
                mRecorder.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Dropped even after a failed stop, so a second call does nothing.
            mRecorder = null;
        }
    }

    @Override
    protected void setRecordedViews() {
        super.setRecordedViews();
        // After the exam has finished, only the base class's view changes happen.
        if (isExamFinish) {
            return;
        }
        stopRecord();
        if (mCurrposEvent >= 0) {
            // Marks the most recently taken event as done.
            allEvents.get(mCurrposEvent).stat = 1;
        }
        if (mMediaPlayer != null) {
            // Undoes the mute startRecord set.
            mMediaPlayer.setVolume(1, 1);
        }
        // The sound ended during the window, so the exam finishes now rather than at completion.
        if (isSoundEnd) {
            finishExam();
        }
    }

    private void finishExam() {
        // Both the sound's completion and a window's end may call here; the flag lets only the
        // first run.
        if (isExamFinish) {
            return;
        }
        isExamFinish = true;
        // Removing all callbacks stops followSound, so no event opens a window after this.
        mHandler.removeCallbacksAndMessages(null);
        if (mCurrTimeDown != null) {
            mCurrTimeDown.cancel();
            mCurrTimeDown = null;
        }
        stopRecord();
        // A player that has already completed is not stopped again.
        if (mMediaPlayer != null && mMediaPlayer.isPlaying()) {
            mMediaPlayer.stop();
        }
        // The pupil's answers: one line a choice or blank, "itemId#@#answer".
        StringBuilder answers = new StringBuilder();
        // Part by part, choices before blanks; an unticked choice or an empty blank still gets its
        // line, with nothing after "#@#".
        for (Group group : mExamContent.group) {
            if (group.chooses != null) {
                for (Choose c : group.chooses) {
                    answers.append(c.id).append("#@#").append(c.check == null ? "" : c.check).append("\n");
                }
            }
            if (group.blanks != null) {
                for (Blank b : group.blanks) {
                    answers.append(b.id).append("#@#").append(b.info == null ? "" : b.info).append("\n");
                }
            }
        }
        Commutil.saveExamResult(answers.toString(), mFilePath, "answer.txt");
        long end = System.currentTimeMillis();
        // One line joined by "#@#": domain, homework, pupil, exam, two fixed 1s, exam type, start
        // and end dates, seconds taken and score id; e.g. a start at 1000 ms and an end at 91500
        // ms give 90 seconds.
        Commutil.saveExamResult(domain + "#@#" + mExamContent.homeWorkId + "#@#" + userid + "#@#" + mExamContent.examId
                + "#@#1#@#1#@#" + mExamContent.examType + "#@#" + Commutil.formatDate(mStartTime) + "#@#"
                + Commutil.formatDate(end) + "#@#" + (end - mStartTime) / 1000 + "#@#" + scoreId + "\n", mFilePath, "examResult.txt");
        try {
            // The folder is zipped into examDir + "2/"; if zipping throws, the path is emptied and
            // the dialog below takes its no-zip branch when the file isn't a zip.
            SendPostMessage.filePath = ZipUtils.zip(mFilePath, mExamContent.examDir + "2/");
        } catch (Exception e) {
            e.printStackTrace();
            SendPostMessage.filePath = "";
        }
        upload();
    }

    private void upload() {
        // Set before any score row is saved, so the row carries this sitting's save time.
        SendPostMessage.sWavId = Integer.parseInt(ChangeTime.getCurrentShortTime());
        SendPostMessage.sSaveTime = ChangeTime.getCurrentLongTime();
        View view = getLayoutInflater().inflate(R.layout.dialog_test_upload_img, null);
        final RoundCornerProgressBar proUpload = (RoundCornerProgressBar) view.findViewById(R.id.pb_dialog_upload);
        final Button btnReUpload = (Button) view.findViewById(R.id.btn_dialog_reUpload);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_dialog_upload_confirm);
        final TextView tvUploadHint = (TextView) view.findViewById(R.id.tv_dialog_upload_content);
        final LinearLayout llyCancel = (LinearLayout) view.findViewById(R.id.ll_dialog_upload_btnC);
        final ImageView ivbg = (ImageView) view.findViewById(R.id.iv_dialog_upload_bg);
        final ImageView ivHead = (ImageView) view.findViewById(R.id.iv_dialog_upload_head);
        final String fileName = domain + userid + mStartTime + ".zip";
        final String file = mExamContent.examDir + "2/" + fileName;
        final String size = "" + FileOperateUtils.size(mExamContent.examDir + "2/", fileName);
        // One runnable, so the first send and the retry button post the same file to the same
        // progress views.
        final Runnable send = new Runnable() {
            @Override
            public void run() {
                SendPostMessage.upload(UPLOAD_URL, file, domain, fileName, size, proUpload, tvUploadHint, llyCancel,
                        btnConfirm, btnReUpload, ivHead, ivbg, false, "", false,
                        AccentZSharedPreferences.getVersioncode(getApplicationContext()), scoreId);
            }
        };
        // A file that isn't a zip is not sent: the dialog shows a hint to try later from 我的成绩, the
        // folder becomes the kept path, and the row is saved as not uploaded.
        if (ZipUtils.isZip(file)) {
            send.run();
        } else {
            tvUploadHint.setVisibility(View.VISIBLE);
            tvUploadHint.setText("文件处理失败，请稍后在我的成绩页中尝试上传！");
            btnReUpload.setVisibility(View.GONE);
            proUpload.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.VISIBLE);
            llyCancel.setVisibility(View.GONE);
            SendPostMessage.filePath = mFilePath;
            saveScore("SCORE:0;VOICE:0,ALL", "none", "none");
        }
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry hides the other buttons while the file goes again.
                if (v.getId() == R.id.btn_dialog_reUpload) {
                    llyCancel.setVisibility(View.GONE);
                    btnConfirm.setVisibility(View.GONE);
                    send.run();
                    return;
                }
                // Every button but retry ends the activity; cancel and upload-later also save the
                // row as not uploaded.
                if (v.getId() != R.id.btn_dialog_upload_confirm) {
                    // 稍后上传 / 取消: the answers stay on the device for 我的成绩.
                    SendPostMessage.cancel();
                    saveScore("SCORE:0;VOICE:0,ALL", "none", "none");
                    ToastUtils.show(getApplicationContext(), "可前往“我的成绩”处完成上传");
                }
                finish();
            }
        };
        btnReUpload.setOnClickListener(listener);
        btnConfirm.setOnClickListener(listener);
        view.findViewById(R.id.btn_dialog_cancel).setOnClickListener(listener);
        view.findViewById(R.id.btn_dialog_uploadAfter).setOnClickListener(listener);
        // No dialog on an activity already finishing; it can't be dismissed by back or an outside
        // tap, so one of its buttons ends the exam.
        if (!isFinishing()) {
            Dialog dialog = new AlertDialog.Builder(this, android.R.style.Theme_Holo_Light_Dialog).create();
            dialog.setCancelable(false);
            dialog.show();
            dialog.setContentView(view);
            dialog.getWindow().setBackgroundDrawableResource(R.drawable.transparent_bg);
        }
    }

    private void upLoadSuccessListener() {
        SendPostMessage.setOnUpLoadSuccessListener(new SendPostMessage.OnUpLoadSuccess() {
            @Override
            public void isUpLoadSuccess(boolean isSuccess, String socreResultJson) {
                // A failed request or an empty reply is handled like an error status: the row is
                // saved as not uploaded.
                TestScoreResult result = !isSuccess || TextUtils.isEmpty(socreResultJson) ? null
                        : Commutil.useJsonReader(socreResultJson, TestScoreResult.class);
                if (result != null && result.status == 0) {
                    // Status 0 is success: the row gets the server's score id and "score&total",
                    // e.g. "85&100".
                    saveScore("SCORE:1;VOICE:ALL,0", String.valueOf(result.scoreId), result.score + "&" + result.totalScore);
                    // The zip and its folder are no longer needed.
                    FileUtils.deleteFile(SendPostMessage.filePath);
                    // Deleted only after success, so an unsent exam keeps its files for a later
                    // upload.
                    FileUtils.delFolder(mFilePath);
                } else {
                    // The toast appears only when the request went through but the reply wasn't
                    // usable.
                    if (isSuccess) {
                        ToastUtils.show(getApplicationContext(), "服务器异常,请稍候再试");
                    }
                    saveScore("SCORE:0;VOICE:0,ALL", "none", "none");
                }
            }
        });
    }

    /** The exam's row in the device's score table (我的成绩), as the speaking exam keeps it ("9", a test). */
    private void saveScore(String upLoadStatus, String scoreIds, String score) {
        SendPostMessage.saveDataToDatabase(((AccentZApplication) getApplication()).getDatabase(), getApplicationContext(),
                isFirstUpLoad, Long.valueOf(mExamContent.examId), Long.valueOf(mExamContent.homeWorkId), mExamName,
                mExamContent.examName, upLoadStatus, "9", scoreIds, score, SendPostMessage.sSaveTime, scoreId);
        // True only for a sitting's first saved row.
        isFirstUpLoad = false;
    }

    @Override
    protected void onDestroy() {
        // Set first, so a late tick of followSound or a late setRecordedViews does nothing once
        // the activity is going.
        isExamFinish = true;
        mHandler.removeCallbacksAndMessages(null);
        stopRecord();
        SendPostMessage.cancel();
        super.onDestroy();
    }
}
