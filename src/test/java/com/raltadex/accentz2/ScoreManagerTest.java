/*
 * Drives the score manager's homework flows under Robolectric against the SchoolBackend rule. Each
 * test opens one test homework from the list and follows it into its screen. Listening, speaking
 * and reading homework each check the started activity, the extras it carries and the score record
 * the backend holds afterwards. The last test reaches the manager from the home's follow-read row
 * and follows the lesson download to the practice host. Each step builds the next activity from
 * the intent the previous screen started, and background work is waited on with
 * SchoolBackend.await before any assertion.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.ListeningExercisesActivity;
import com.raltadex.test.PlaybacktestActivity;
import com.raltadex.test.ReadActivity;
import com.raltadex.test.SpeakExamActivity;
import com.raltadex.test.TestRecordActivity;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.ExamInfoManage;

import backend.ExamActions;
import backend.HomeworkActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import android.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * The score manager lists the pupil's test homework; a test's package is downloaded, checked
 * and opened in its screen: listening practice, microphone check and speaking test, reading test.
 * Reached from the home's 跟读作业 row, it lists the follow-read homework and downloads its lesson.
 * The home's homework card opens the score manager with no extras (BlackInHomeAdapter); the test
 * starts there, after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    /**
     * A fresh backend for each test; the tests read back the scores and downloads it recorded
     * through lastScore and server().area.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void device() {
        // Runs before every test; the speaking test calls it again with 8000 before it builds any
        // screen.
        ExamHomeworkSteps.device(1000);
    }

    @Test
    public void listeningHomeworkOpensTheListeningPracticeWithTheServersScoreId() {
        // openHomework picks the row by its title; the tail of the second argument matches the
        // examId asserted below, 9101.
        ScoreManagerActivity manager = ExamHomeworkSteps.scoreManager(backend);
        Intent open = ExamHomeworkSteps.openHomework(manager, "Unit 1 听力测试", "71/9101");
        // Listening homework first opens the playback check screen, not the practice itself.
        assertEquals(PlaybacktestActivity.class.getName(), open.getComponent().getClassName());
        // The exam travels as a serialized ExamContent under type_exam_content; its examId and
        // homeWorkId are the server's ids for this homework.
        ExamContent exam = (ExamContent) open.getSerializableExtra("type_exam_content");
        assertEquals("9101", exam.examId);
        assertEquals("6101", exam.homeWorkId);
        assertEquals("七年级听力测试", open.getStringExtra("exam_book_content"));

        // Confirming on the playback screen starts the practice, and the score record must exist
        // by then because its id is handed on.
        Intent practice = ExamHomeworkSteps.confirm(Robolectric.buildActivity(PlaybacktestActivity.class, open).setup().get());
        assertEquals(ListeningExercisesActivity.class.getName(), practice.getComponent().getClassName());
        // lastScore reads the backend's most recent score record, which is the one the confirm
        // created.
        ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        // Type "1" is the listening record; the speaking test expects "2".
        assertEquals("1", started.type);
        assertEquals("9101", started.examId);
        assertEquals("6101", started.homeworkId);
        // The practice receives the server's score id as a string, so its results are tied to that
        // record.
        assertEquals(String.valueOf(started.id), practice.getStringExtra("scoreId"));
    }

    @Test
    public void speakingHomeworkChecksTheMicrophoneThenTheTimedExamUploadsTheRecordingsAndKeepsTheScore() throws Exception {
        // Replaces the @Before call's 1000 with 8000 for this test only.
        ExamHomeworkSteps.device(8000);
        // Granting RECORD_AUDIO on the shadow application keeps the microphone check from stopping
        // at a permission request.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        // Called before the manager is built, ahead of every screen that records.
        ExamHomeworkSteps.pupilSpeaks();
        ScoreManagerActivity manager = ExamHomeworkSteps.scoreManager(backend);
        Intent open = ExamHomeworkSteps.openHomework(manager, "Unit 1 口语测试", "72/9201");
        // Speaking homework opens the record check screen before the exam.
        assertEquals(TestRecordActivity.class.getName(), open.getComponent().getClassName());
        // Once the check hands over to the exam, the backend holds a type "2" score for exam 9201,
        // read just below.
        Intent test = ExamHomeworkSteps.passMicrophoneCheck(open);
        assertEquals(SpeakExamActivity.class.getName(), test.getComponent().getClassName());
        // Declared final so the await conditions below can read its score as the upload changes
        // it.
        final ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        assertEquals("2", started.type);
        assertEquals("9201", started.examId);
        assertEquals(String.valueOf(started.id), test.getStringExtra("scoreId"));

        final SpeakExamActivity exam = ExamHomeworkSteps.startExam(SpeakExamActivity.class, test);
        // The two record windows (1-3 s and 4-6 s of the paper), then the rest of its time (60 s + 120 s).
        ExamHomeworkSteps.examRuns(7000);
        // -1 marks a record that has not been scored yet; after only 7 s of the paper, nothing has
        // been uploaded.
        assertEquals(-1.0, started.score, 0);
        // The answer card stays hidden while the exam runs.
        assertTrue("no answer card", exam.findViewById(R.id.right_tView).getVisibility() != View.VISIBLE);
        // Advancing the looper by 180 s covers the 60 s + 120 s rest of the paper, so the exam
        // ends and starts its upload.
        shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
        // The upload runs off the main thread, so the test polls until the backend writes a
        // non-negative score.
        SchoolBackend.await("the upload scored", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return started.score >= 0;
            }
        });
        // A score of 2.0 out of a total of 2.0 is the server's result for the recordings.
        assertEquals(2.0, started.score, 0);
        assertEquals(2.0, started.total, 0);
        // The result is also stored in the app's database; the first stored row must carry
        // score&total as "2.0&2.0" and the update string.
        SchoolBackend.await("the score kept on the device", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Emptiness is checked first because the database write may not have happened yet
                // when the condition is polled.
                java.util.List<com.raltadex.accentz2.model.ScoreResult> kept = com.raltadex.accentz2.util.DatabaseUtil.getStudentScore(
                        ((com.raltadex.velranex.AccentZApplication) exam.getApplication()).getDatabase(), exam);
                return !kept.isEmpty() && "2.0&2.0".equals(kept.get(0).totalChar) && "SCORE:1;VOICE:ALL,0".equals(kept.get(0).scoreupdate);
            }
        });
        // The latest dialog is the upload result dialog, and its text tells the pupil when the
        // score will appear.
        TextView hint = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_upload_content);
        assertEquals("上传成功，预计半小时到一小时后显示成绩", hint.getText().toString());
    }

    /**
     * Searches the view tree depth-first for the RadioButton whose text equals the given text,
     * returning the first match in child order, or null if none matches.
     */
    private static RadioButton option(View root, String text) {
        if (root instanceof RadioButton && text.equals(((RadioButton) root).getText().toString())) {
            return (RadioButton) root;
        }
        // Only ViewGroups are descended into; a leaf that is not the wanted button ends its branch
        // with null.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                RadioButton found = option(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // A null result makes the caller's performClick throw, so the test fails at the option it
        // could not find.
        return null;
    }

    @Test
    public void readingHomeworkUploadsTheAnswersAndShowsTheScoreTheServerComputed() {
        ScoreManagerActivity manager = ExamHomeworkSteps.scoreManager(backend);
        // Reading homework opens ReadActivity directly, with no check screen in between.
        Intent open = ExamHomeworkSteps.openHomework(manager, "Unit 1 阅读测试", "74/9401");
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, open).setup().get();
        // Idles the main looper so work queued during setup runs before the options are searched.
        shadowOf(Looper.getMainLooper()).idle();
        View page = read.getWindow().getDecorView();
        // Two right answers and one wrong one.
        option(page, "A. In Suzhou").performClick();
        option(page, "B. Dogs").performClick();
        option(page, "A. Nine").performClick();
        // Submitting first asks for confirmation, and the positive button is what sends the
        // answers.
        read.findViewById(R.id.btn_read_submit).performClick();
        AlertDialog submit = ShadowAlertDialog.getLatestAlertDialog();
        submit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The score dialog, recognised by its tv_read_score view, appears only after the server
        // answers.
        SchoolBackend.await("the score", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_read_score) != null;
            }
        });
        ExamActions.Score scored = ExamHomeworkSteps.lastScore(backend);
        assertEquals("9401", scored.examId);
        assertEquals("6103", scored.homeworkId);
        // With three questions at 2 points each, two right answers give 4 of 6; both figures come
        // from the server's record.
        assertEquals(4.0, scored.score, 0);
        assertEquals(6.0, scored.total, 0);
        TextView score = (TextView) ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.tv_read_score);
        // The dialog shows score/total followed by 分.
        assertEquals("4.0/6.0分", score.getText().toString());
    }

    @Test
    public void theHomesFollowReadRowListsTheFollowReadHomeworkAndDownloadsItsLesson() {
        // logIn returns the intent that the home is built from.
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "liuyang", "123456")).setup().get();
        // The preview rows come from the server, so the follow-read row can be clicked only once
        // the blackboard has children.
        SchoolBackend.await("the homework preview", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildCount() > 0;
            }
        });
        // Clears the starts made during setup so getNextStartedActivity returns the one started by
        // the row.
        shadowOf(home).clearNextStartedActivities();
        HomeworkHub.previewRow(home, "跟读作业").performClick();
        Intent toManager = shadowOf(home).getNextStartedActivity();
        assertEquals(ScoreManagerActivity.class.getName(), toManager.getComponent().getClassName());
        final ScoreManagerActivity manager = Robolectric.buildActivity(ScoreManagerActivity.class, toManager).setup().get();
        // The homework list is a PullToRefreshListView; its rows live in the inner ListView.
        final ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) manager.findViewById(R.id.hw_list)).getRefreshableView();
        SchoolBackend.await("the follow-read homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Header and footer views are subtracted from the count, so 1 means exactly one
                // homework row.
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 1;
            }
        });
        // Rows come from the adapter wrapped by HeaderViewListAdapter, so position 0 is the first
        // homework and not a header.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Built with no convertView, so the title and the click can be checked on a fresh row.
        View row = rows.getView(0, null, list);
        assertEquals("Unit 2 跟读", ((TextView) row.findViewById(R.id.tv_score_work_title)).getText().toString());
        row.performClick();
        SchoolBackend.await("the lesson package", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The backend records every lesson package requested; the first one must be lesson
                // 897.
                return !backend.server().area(HomeworkActions.class).lessonDownloads.isEmpty();
            }
        });
        assertEquals("897", backend.server().area(HomeworkActions.class).lessonDownloads.get(0));
        // Installed, the lesson opens in the practice host on its 跟读 tab.
        SchoolBackend.await("the installed lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // ldms_btn shows the go-to-practice text only once the lesson is installed, so the
                // wait ends at that point.
                android.widget.Button go = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn);
                return go != null && go.getText().toString().equals(manager.getString(R.string.gotoPracticeForWork));
            }
        });
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The start is read from the manager, which owns the dialog.
        Intent toPractice = shadowOf(manager).getNextStartedActivity();
        assertEquals(AllActivity.class.getName(), toPractice.getComponent().getClassName());
        // "gendu" under moren selects the 跟读 tab.
        assertEquals("gendu", toPractice.getStringExtra("moren"));
    }
}
