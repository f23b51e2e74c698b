/*
 * Drives a test homework through its download screen, reached three ways: a listening card's
 * lesson row, a task's reading item and an answer-card card. Each test opens the homework screen
 * through HomeworkHub and reaches MyHomeWorkDownloadActivity. It lets ExamHomeworkSteps download
 * into the expected paper path, then checks the next screen's intent and the homework id it
 * carries. The SchoolBackend rule serves the requests and records scores, call counts and answer
 * photos, which the tests poll with SchoolBackend.await before asserting. The first two follow the
 * test to its score and the homework's progress; the third checks that an unpaid pupil answers
 * once and then meets the pay dialog.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.pigai.model.AssistantExamContent;
import com.raltadex.homework.pigai.ui.AnswerAssistantActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.PlaybacktestActivity;
import com.raltadex.test.ReadActivity;
import com.raltadex.test.TaoJuanExamActivity;
import com.raltadex.test.model.ExamContent;

import backend.ExamActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;

/**
 * A test homework's download screen (from a homework card, the training task's test item,
 * an answer-card card) downloads the homework's paper as the score manager does and opens its test with
 * the homework's id, or the answer card of an answer-card paper.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPaperTest {

    /**
     * A fresh backend for each test method, since JUnit builds a new test instance per method; the
     * tests read its recorded scores and counts through backend.server().
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Runs before every test, so each starts from the device set-up that ExamHomeworkSteps.device
     * gives for 1000.
     */
    @Before
    public void device() {
        ExamHomeworkSteps.device(1000);
    }

    /**
     * The file under external storage where the download screen must leave a paper; each test
     * passes its own relative path, such as 17001/59/3101.
     */
    private static File paper(String stuBookExam) {
        return new File(Environment.getExternalStorageDirectory(), "velranex/exam/" + stuBookExam);
    }

    /**
     * Checks that the intent targets the download screen, builds the screen from it and lets
     * ExamHomeworkSteps.download run it against the expected file. It returns the intent the
     * screen produced for the test, and the screen must have finished itself by then.
     */
    private static Intent download(Intent toDownload, File paper) {
        assertEquals(MyHomeWorkDownloadActivity.class.getName(), toDownload.getComponent().getClassName());
        MyHomeWorkDownloadActivity screen = Robolectric.buildActivity(MyHomeWorkDownloadActivity.class, toDownload).setup().get();
        Intent test = ExamHomeworkSteps.download(screen, paper);
        assertTrue(screen.isFinishing());
        return test;
    }

    /**
     * The whole listening homework: card 7003's lesson row, the download, the playback check, the
     * scored test and finally the card's completion count.
     */
    @Test
    public void aListeningCardDownloadsItsPaperAndTheTestIsKeptAgainstTheHomework() throws Exception {
        BlackBoardActivity board = HomeworkHub.open(backend);
        // A paid pupil (set here in test code only).
        AccentZSharedPreferences.setClassTrialState(board, "1");
        // Tapping the first lesson row of card 7003, drawn fresh by the adapter, is what raises
        // the mobile-network dialog answered on the next line.
        HomeworkHub.lesson(HomeworkHub.card(board, "7003")).performClick();
        // On the mobile network the pupil confirms the download.
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Intent open = download(HomeworkHub.started(board), paper("17001/59/3101"));
        // The exam content must carry both the paper's exam id 3101 and the homework id 7003, so
        // the result can be filed against the homework.
        assertEquals(PlaybacktestActivity.class.getName(), open.getComponent().getClassName());
        ExamContent exam = (ExamContent) open.getSerializableExtra("type_exam_content");
        assertEquals("3101", exam.examId);
        assertEquals("7003", exam.homeWorkId);

        // ExamHomeworkSteps.confirm runs the playback check screen and returns the intent of the
        // screen it starts, which must be the exam itself.
        Intent examIntent = ExamHomeworkSteps.confirm(Robolectric.buildActivity(PlaybacktestActivity.class, open).setup().get());
        assertEquals(TaoJuanExamActivity.class.getName(), examIntent.getComponent().getClassName());
        // The backend's latest score row, created when the exam started; it is final so the
        // anonymous condition below can read it.
        final ExamActions.Score kept = ExamHomeworkSteps.lastScore(backend);
        assertEquals("3101", kept.examId);
        assertEquals("7003", kept.homeworkId);
        // The exam screen must carry this row's id as a string, which ties the later upload to
        // this row.
        assertEquals(String.valueOf(kept.id), examIntent.getStringExtra("scoreId"));

        // The pupil answers the first question right; at the sound's end the answers are uploaded and scored.
        TaoJuanExamActivity test = Robolectric.buildActivity(TaoJuanExamActivity.class, examIntent).setup().get();
        ExamHomeworkSteps.choose((ListView) test.findViewById(R.id.lv_speakExam), 2, 0);
        ExamHomeworkSteps.examRuns(2000);
        // Scoring happens off the test thread, so it polls until the kept row's score is no longer
        // negative.
        SchoolBackend.await("the homework's test scored", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return kept.score >= 0;
            }
        });
        // One right answer out of a total of 2 gives a score of 1.0; a delta of 0 demands the
        // exact values.
        assertEquals(1.0, kept.score, 0);
        assertEquals(2.0, kept.total, 0);
        // The card is done.
        BlackBoardActivity again = HomeworkHub.load(Robolectric.buildActivity(BlackBoardActivity.class, board.getIntent()).setup().get());
        assertEquals("1/1", ((TextView) HomeworkHub.card(again, "7003").findViewById(R.id.hw_finish)).getText().toString());
    }

    /**
     * A reading homework reached from a task's detail screen instead of a card: item 1 of task
     * 23001 leads through the download to the reading test, which is handed in and scored.
     */
    @Test
    public void theTasksReadingItemOpensTheReadingTestOfTheTask() {
        BlackBoardActivity board = HomeworkHub.open(backend, "xuejing");
        // Marks the class state as paid, as the listening test does; the answer-card test shows
        // what an unpaid pupil meets instead.
        AccentZSharedPreferences.setClassTrialState(board, "1");
        final HomeWorkDetailActivity detail = HomeworkDetailTest.openTask(board, "23001");
        HomeworkDetailTest.tapItem(detail, 1);
        SchoolBackend.await("the test item", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        Intent open = download(shadowOf(detail).getNextStartedActivity(), paper("23001/59/9401"));
        assertEquals(ReadActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("23001", ((ExamContent) open.getSerializableExtra("type_exam_content")).homeWorkId);
        ReadActivity read = Robolectric.buildActivity(ReadActivity.class, open).setup().get();
        // The reading screen starts the test on the server by itself. The condition first checks
        // that any score exists, then that the newest one belongs to task 23001.
        SchoolBackend.await("the test started for the task", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return !backend.server().area(ExamActions.class).scores().isEmpty()
                        && "23001".equals(ExamHomeworkSteps.lastScore(backend).homeworkId);
            }
        });
        final ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        assertEquals("9401", started.examId);
        // Handed in, the test is scored and the task's item is done.
        shadowOf(Looper.getMainLooper()).idle();
        // Submitting raises a confirm dialog, and its positive button hands the test in.
        read.findViewById(R.id.btn_read_submit).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SchoolBackend.await("the test scored", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return started.score >= 0;
            }
        });
        // A new detail screen from the same intent loads the task's progress again; its eta_tv
        // text must come to include 已完成1项.
        final TextView done = (TextView) Robolectric.buildActivity(HomeWorkDetailActivity.class, detail.getIntent()).setup().get().findViewById(R.id.eta_tv);
        SchoolBackend.await("the task's progress", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return done.getText().toString().contains("已完成1项");
            }
        });
    }

    /**
     * No trial state is set here, so the pupil is unpaid. Card 7013's answer card is answered once
     * with one photo, and a second tap starts nothing and shows the pay dialog.
     */
    @Test
    public void anUnpaidPupilAnswersTheAnswerCardOfThePaperOnceThenIsAskedToPay() throws Exception {
        MediaSteps.phoneWithStorage();
        BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.lesson(HomeworkHub.card(board, "7013")).performClick();
        Intent toCard = download(HomeworkHub.started(board), paper("17001/59/13101"));
        assertEquals(AnswerAssistantActivity.class.getName(), toCard.getComponent().getClassName());
        // The answer card's content holds homework 7013 and its question groups: group 0 lists
        // three question numbers and group 1 lists two.
        AssistantExamContent exam = (AssistantExamContent) toCard.getSerializableExtra("assistant_exam");
        assertEquals("7013", exam.homeworkId);
        assertEquals(Arrays.asList("1311", "1312", "1313"), exam.groups.get(0).xiaotiList);
        assertEquals(Arrays.asList("1321", "1322"), exam.groups.get(1).xiaotiList);

        // A photo of the written answers, taken and uploaded.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        AnswerAssistantActivity card = Robolectric.buildActivity(AnswerAssistantActivity.class, toCard).setup().get();
        // Two adapter items, one for each group in the exam content.
        assertEquals(2, ((RecyclerView) card.findViewById(R.id.rv_answer_card)).getAdapter().getItemCount());
        // Each question number takes a fifth of the card's width: room to draw and to tap.
        android.widget.TextView first = (android.widget.TextView) ((RecyclerView) ((RecyclerView) card.findViewById(R.id.rv_answer_card))
                .getChildAt(0).findViewById(R.id.xiaoti_recyView)).getChildAt(0);
        // The first question number's width in pixels must reach 40 dp scaled by the display
        // density; at density 1.5, for example, that is at least 60 px.
        assertTrue(first.getWidth() >= 40 * card.getResources().getDisplayMetrics().density);
        RecyclerView photos = (RecyclerView) card.findViewById(R.id.rv_answer_images);
        // The photo list is measured at exactly 480 px wide and laid out by hand, as HomeworkHub
        // does for cards, so its first child exists and can be clicked.
        photos.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        photos.layout(0, 0, 480, photos.getMeasuredHeight());
        // The first photo cell holds the add-image button; clicking it opens a dialog whose
        // tv_paizhao entry starts the camera for a result.
        photos.getChildAt(0).findViewById(R.id.addImage_reLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao).performClick();
        // MediaSteps.takePhoto answers the camera request just started for a result with a photo.
        MediaSteps.takePhoto(card, shadowOf(card).getNextStartedActivityForResult(), 0xff336699);
        shadowOf(Looper.getMainLooper()).idle();
        card.findViewById(R.id.btn_answer_submit).performClick();
        // The upload counts as done once the backend holds exactly one answer photo for homework
        // 7013.
        SchoolBackend.await("the answer photo", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().area(ExamActions.class).answerPhotos("7013") == 1;
            }
        });

        // Back on the homework screen: done once, the card now asks the unpaid pupil to pay.
        BlackBoardActivity again = HomeworkHub.load(Robolectric.buildActivity(BlackBoardActivity.class, board.getIntent()).setup().get());
        // Drops any starts still queued, so the null check below sees only what this tap starts.
        HomeworkHub.clearStarted(again);
        HomeworkHub.lesson(HomeworkHub.card(again, "7013")).performClick();
        // Nothing started, so the second tap is refused and the pay dialog shows instead.
        assertNull(HomeworkHub.started(again));
        assertTrue(MyDialogUtils.payDialog.isShowing());
    }
}
