/*
 * Robolectric tests drive two exam paths end to end against the SchoolBackend rule: a listening
 * set paper taken at a chosen speed, and a speaking paper whose video is downloaded first. Each
 * test picks the first book of a tab, downloads and opens a paper, then builds the next screen
 * from the intent the previous one started. Time is advanced with the exam helpers or the main
 * looper so that sound, record windows and uploads happen. The results are checked on the
 * backend's score record, which the exam's start creates, and on the dialog text shown after the
 * upload.
 */
package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.ExamHomeworkSteps;
import com.raltadex.accentz2.model.ScoreResult;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import backend.ExamActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * From the test centre: a listening set paper (isTaojuan) plays at the chosen speed, the pupil's choices
 * and recording are uploaded and scored; a speaking paper with a video downloads it and is taken with it.
 */
@RunWith(RobolectricTestRunner.class)
public class SetPaperAndVideoExamTest {

    /**
     * JUnit runs this rule around each test; its server answers the app's requests and its score
     * records are read back below.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void device() {
        ExamHomeworkSteps.device(4000);
        // Both exams record the pupil, so the microphone permission is granted through the shadow
        // application before any screen starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ExamHomeworkSteps.pupilSpeaks();
    }

    /**
     * Reads the message of the most recently shown dialog, so it only means the upload dialog once
     * that dialog is the latest one.
     */
    private static String uploadHint() {
        TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_upload_content);
        return hint.getText().toString();
    }

    @Test
    public void aSetPaperPlaysAtTheChosenSpeedAndItsChoicesAndRecordingAreScored() throws Exception {
        TestDownLoadActivity book = ExamSteps.firstBook(backend, R.id.btn_test_listener, R.id.lv_ts);
        Intent open = ExamSteps.downloadAndOpen(backend, book, 3, 2, "24001");
        PlaybacktestActivity check = Robolectric.buildActivity(PlaybacktestActivity.class, open).setup().get();
        // Opens the speed chooser; picking item 1 is what makes the exam intent carry 1.2 as its
        // listen_speed.
        check.findViewById(R.id.ll_speed).performClick();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
        Intent examIntent = ExamHomeworkSteps.confirm(check);
        assertEquals(TaoJuanExamActivity.class.getName(), examIntent.getComponent().getClassName());
        // A delta of 0 makes the float comparison exact.
        assertEquals(1.2f, examIntent.getFloatExtra("listen_speed", 0), 0);
        // The score record is created when the exam starts, and its numeric id reaches the exam
        // screen as a string extra.
        ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        assertEquals(String.valueOf(started.id), examIntent.getStringExtra("scoreId"));

        TaoJuanExamActivity exam = Robolectric.buildActivity(TaoJuanExamActivity.class, examIntent).setup().get();
        ListView part = (ListView) exam.findViewById(R.id.lv_speakExam);
        // Option indexes count from zero, so option 1 of part 2 is kept as "B" for 2401 and option
        // 2 of part 3 as "C" for 2402.
        ExamHomeworkSteps.choose(part, 2, 1);
        ExamHomeworkSteps.choose(part, 3, 2);
        // The sound (4 s): the second part comes at 2 s, its record window at 2.5-3.5 s; then the upload.
        ExamHomeworkSteps.examRuns(5000);
        // The record's score stays negative until the server has scored the upload, so this wait
        // ends only after scoring.
        SchoolBackend.await("the upload scored", () -> started.score >= 0);
        assertEquals("B", started.answers.get("2401"));
        assertEquals("C", started.answers.get("2402"));
        assertEquals("1", started.answers.get("2403"));
        // Score equal to total means every answer was counted right.
        assertEquals(3.0, started.score, 0);
        assertEquals(3.0, started.total, 0);
        SchoolBackend.await("the success text", () -> "上传成功，预计半小时到一小时后显示成绩".equals(uploadHint()));
    }

    @Test
    public void aPaperWithAVideoIsTakenWithTheDownloadedVideoAndItsRecordingsAreScored() throws Exception {
        TestDownLoadActivity book = ExamSteps.firstBook(backend, R.id.btn_test_speak, R.id.lv_speak);
        Intent open = ExamSteps.downloadAndOpen(backend, book, 2, 1, "24201");
        // A speaking paper opens the record check screen rather than the playback check, and it
        // carries the downloaded file's path.
        assertEquals(TestRecordActivity.class.getName(), open.getComponent().getClassName());
        String video = open.getStringExtra("videoPath");
        // Passing the path as the message shows where the file actually landed if the suffix or
        // file check fails.
        assertTrue(video, video.endsWith("/velranex/exam/10001/72/24201/video/24201.mp4") && new File(video).isFile());

        Intent examIntent = ExamHomeworkSteps.passMicrophoneCheck(open);
        assertEquals(VideoExamActivity.class.getName(), examIntent.getComponent().getClassName());
        ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        VideoExamActivity exam = ExamHomeworkSteps.startExam(VideoExamActivity.class, examIntent);
        // Reads the private field by name, so renaming it in the exam screen breaks this line at
        // runtime.
        MediaPlayer player = ReflectionHelpers.getField(exam, "mMediaPlayer");
        assertEquals(DataSource.toDataSource(video), shadowOf(player).getDataSource());
        // The two record windows (1-3 s and 4-6 s, each as its sentence ends), then the rest of the exam's time (60 s + 120 s).
        TextView recording = (TextView) exam.findViewById(R.id.tv_bottom_record_time);
        // At 1.5 s the first record window (1-3 s) is open, so its timer shows one second.
        ExamHomeworkSteps.examRuns(1500);
        assertEquals("00:01", recording.getText().toString());
        // 7.5 s in total passes the second window's end at 6 s, and the timer shows "--" again.
        ExamHomeworkSteps.examRuns(6000);
        assertEquals("--", recording.getText().toString());
        // 180 s covers the remaining 60 s and 120 s of exam time, after which the upload is sent.
        shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
        SchoolBackend.await("the upload scored", () -> started.score >= 0);
        assertEquals("24201", started.examId);
        assertEquals(2.0, started.score, 0);
        // The kept row must be flagged as a video exam and hold both scores joined by "&".
        SchoolBackend.await("the video exam's score kept", () -> {
            List<ScoreResult> kept = DatabaseUtil.getStudentScore(((AccentZApplication) exam.getApplication()).getDatabase(), exam);
            return !kept.isEmpty() && kept.get(0).isVideoExam && "2.0&2.0".equals(kept.get(0).totalChar);
        });
        SchoolBackend.await("the success text", () -> "上传成功，预计半小时到一小时后显示成绩".equals(uploadHint()));
    }
}
