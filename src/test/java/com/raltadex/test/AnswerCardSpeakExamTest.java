package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.ExamHomeworkSteps;
import com.raltadex.accentz2.ScoreManagerActivity;
import com.raltadex.kouyu.suzhou.R;

import backend.ExamActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The timed answer-card speaking exam: the pupil answers in the record windows of the exam's
 * timeline, submits from the answer card, and the zip of the recordings is uploaded and scored.
 * Nothing in the tree sets the answer-card mode (exam_speak_workMode 2) on the microphone check
 * that opens it; the test hands it that extra on the intent the score manager starts it with.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCardSpeakExamTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void device() {
        ExamHomeworkSteps.device(8000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ExamHomeworkSteps.pupilSpeaks();
    }

    @Test
    public void theAnswersSpokenInTheRecordWindowsAreUploadedAndScored() throws Exception {
        ScoreManagerActivity manager = ExamHomeworkSteps.scoreManager(backend);
        Intent check = ExamHomeworkSteps.openHomework(manager, "Unit 1 口语测试", "72/9201");
        check.putExtra("exam_speak_workMode", 2);
        Intent examIntent = ExamHomeworkSteps.passMicrophoneCheck(check);
        assertEquals(AnswerCardSpeakExamActivity.class.getName(), examIntent.getComponent().getClassName());
        final ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        assertEquals(String.valueOf(started.id), examIntent.getStringExtra("scoreId"));

        AnswerCardSpeakExamActivity exam = ExamHomeworkSteps.startExam(AnswerCardSpeakExamActivity.class, examIntent);
        // The first record window opens with the end of its sentence (1-3 s).
        ExamHomeworkSteps.examRuns(1500);
        assertEquals("00:01", ((TextView) exam.findViewById(R.id.tv_bottom_record_time)).getText().toString());
        // After the first answer (record window 1-3 s) the pupil is silent: the second take (4-6 s) holds a hiss only.
        ExamHomeworkSteps.examRuns(2000);
        ExamHomeworkSteps.pupilSpeaks(40);
        ExamHomeworkSteps.examRuns(6500);
        exam.findViewById(R.id.right_tView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        exam.findViewById(R.id.card_submit_bt).performClick();
        SchoolBackend.await("the upload scored", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return started.score >= 0;
            }
        });
        assertEquals("9201", started.examId);
        assertEquals(2.0, started.total, 0);
        assertEquals(1.0, started.score, 0);
        assertEquals("1", started.answers.get("201"));
        assertEquals("0", started.answers.get("202"));
        SchoolBackend.await("the success text", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
                TextView hint = d == null ? null : (TextView) d.findViewById(R.id.tv_dialog_upload_content);
                return hint != null && hint.getText().length() > 0;
            }
        });
    }
}
