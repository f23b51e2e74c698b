/*
 * Tests the mock-test path from the homework summary's type 6 row to OnlineMockListActivity, then
 * to one assessment's OnlineMockActivity and its exam. Helpers wait for the list and draw its
 * first row, open that row's assessment and wait for its rank text, and start a try through the
 * paper's microphone check. The first test shows that a quit try leaves 0 of 3, while a finished
 * try is scored and counted as 1/3 on the assessment, the list and the homework card. The second
 * shows the class test in the list and, once it is removed from the backend's data, the empty
 * notice after a refresh.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.test.SpeakExamActivity;
import com.raltadex.velranex.login.LoginSteps;

import backend.ExamActions;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

/** The homework summary's mock-test row opens the mock-test list; a test opens from it; no test left says so. */
@RunWith(RobolectricTestRunner.class)
public class MockTestListTest {

    /**
     * A backend for each test; the second test edits its data directly to withdraw a homework.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The list's first assessment row, once the list is loaded. */
    private static View firstRow(OnlineMockListActivity mocks) {
        final ListView list = (ListView) mocks.findViewById(R.id.ls_view);
        // Waits until the adapter has a row, then draws row 0 straight from the adapter with no
        // view to reuse, so its views can be read and clicked without laying out the list.
        SchoolBackend.await("the mock tests", () -> list.getAdapter().getCount() > 0);
        return list.getAdapter().getView(0, null, list);
    }

    /** The list's 进入 on its first assessment: the assessment's screen, its tries loaded. */
    private static OnlineMockActivity openFirst(OnlineMockListActivity mocks) {
        // The row's hw_access button starts the assessment screen, which the helper builds from
        // that started intent.
        firstRow(mocks).findViewById(R.id.hw_access).performClick();
        final OnlineMockActivity mock = Robolectric.buildActivity(OnlineMockActivity.class, shadowOf(mocks).getNextStartedActivity()).setup().get();
        SchoolBackend.await("the tries", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The rank text stays empty until the tries have loaded, so any text at all means
                // the screen is ready.
                return ((TextView) mock.findViewById(R.id.tv_online_mock_rank)).getText().length() > 0;
            }
        });
        return mock;
    }

    /** 开始测评 on the assessment's screen: its paper (downloaded once), the microphone check passed, the exam's intent. */
    private static Intent startTry(final OnlineMockActivity mock) throws InterruptedException {
        mock.findViewById(R.id.btn_online_mock_start).performClick();
        // Start leads to the microphone check screen, whose intent must carry the assessment's
        // title; passMicrophoneCheck then returns the exam's intent.
        Intent check = LoginSteps.awaitNext(mock, "the paper's microphone check");
        assertEquals("期末听说测评", check.getStringExtra("mockTitle"));
        return ExamHomeworkSteps.passMicrophoneCheck(check);
    }

    @Test
    public void anAssessmentsPaperIsDownloadedAndStartedAsATry() throws Exception {
        ExamHomeworkSteps.device(8000);
        // Grants the recording permission to the application before any exam screen is built.
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ExamHomeworkSteps.pupilSpeaks();
        BlackBoardActivity board = HomeworkHub.open(backend, "sunyue");
        View card = HomeworkHub.card(board, "23501");
        // Card 23501 must read 次数：3 in hw_tv_3 and 0/3 in hw_finish, joined with a space so one
        // assertion checks both.
        assertEquals("次数：3 0/3", ((TextView) card.findViewById(R.id.hw_tv_3)).getText() + " " + ((TextView) card.findViewById(R.id.hw_finish)).getText());
        // The summary row of type 6 is the one that starts the mock-test list.
        HomeworkHub.clickSummary(board, "6");
        Intent toList = HomeworkHub.started(board);
        final OnlineMockActivity mock = openFirst(Robolectric.buildActivity(OnlineMockListActivity.class, toList).setup().get());
        assertEquals("期末听说测评", ((TextView) mock.findViewById(R.id.title_textView)).getText().toString());
        assertEquals("已测评 0 次，共 3 次", ((TextView) mock.findViewById(R.id.tv_online_mock_tries)).getText().toString());
        assertEquals("还没有测评成绩", ((TextView) mock.findViewById(R.id.tv_online_mock_rank)).getText().toString());

        Intent exam = startTry(mock);
        assertEquals("期末听说测评", exam.getStringExtra("titleName"));
        // Started and quit with back + 确定: the try is void, neither listed nor counted.
        ActivityController<SpeakExamActivity> quitting = Robolectric.buildActivity(SpeakExamActivity.class, exam).setup();
        // Back, then the dialog's positive button, quits the running exam; the controller is then
        // paused, stopped and destroyed as after a finish.
        quitting.get().onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        quitting.pause().stop().destroy();
        // The quit is reported to the backend exactly once through quitListenExamScoreNoticeV3.
        SchoolBackend.await("the quit notice", () -> backend.server().count("quitListenExamScoreNoticeV3") == 1);
        // A new assessment screen from the same intent reads the tries again; it must still show
        // no score and 0 of 3.
        final OnlineMockActivity quit = Robolectric.buildActivity(OnlineMockActivity.class, mock.getIntent()).setup().get();
        SchoolBackend.await("the tries", () -> "还没有测评成绩".equals(((TextView) quit.findViewById(R.id.tv_online_mock_rank)).getText().toString()));
        assertEquals("已测评 0 次，共 3 次", ((TextView) quit.findViewById(R.id.tv_online_mock_tries)).getText().toString());

        exam = startTry(quit);
        ExamActions.Score started = ExamHomeworkSteps.lastScore(backend);
        // The newest score row records exam 23501, homework 23501 and stuId 23050, joined with a
        // bar so one assertion checks all three.
        assertEquals("23501|23501|23050", started.examId + "|" + started.homeworkId + "|" + started.stuId);
        // Two start notices: one for the quit try and one for this try.
        assertEquals(2, backend.server().count("startExamDefinedNoticeV2"));
        // Started, not handed in: the list (asked again past its 60 s cache) counts no try.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // A new list built from the same intent must still show 0/3 on its first row.
        assertEquals("0/3", ((TextView) firstRow(Robolectric.buildActivity(OnlineMockListActivity.class, toList).setup().get())
                .findViewById(R.id.hw_finish)).getText().toString());

        // The pupil takes it; its upload is scored as that try.
        ExamHomeworkSteps.startExam(SpeakExamActivity.class, exam);
        // examRuns(7000), then 180 s idled on the main looper, lets the exam run to its end and
        // upload.
        ExamHomeworkSteps.examRuns(7000);
        shadowOf(Looper.getMainLooper()).idleFor(180, TimeUnit.SECONDS);
        SchoolBackend.await("the try scored", () -> started.score >= 0);

        // Back on the assessment's screen and its list: one try, scored.
        final OnlineMockActivity again = Robolectric.buildActivity(OnlineMockActivity.class, mock.getIntent()).setup().get();
        // Once the try is scored, the rank reads first place with 2 points, and the tries line
        // counts 1 of 3.
        SchoolBackend.await("the try", () -> "第1名：2分".equals(((TextView) again.findViewById(R.id.tv_online_mock_rank)).getText().toString()));
        assertEquals("已测评 1 次，共 3 次", ((TextView) again.findViewById(R.id.tv_online_mock_tries)).getText().toString());
        View row = firstRow(Robolectric.buildActivity(OnlineMockListActivity.class, toList).setup().get());
        assertEquals("1/3", ((TextView) row.findViewById(R.id.hw_finish)).getText().toString());
        // The homework card, taken from a freshly loaded homework screen, shows the same 1/3.
        card = HomeworkHub.card(HomeworkHub.load(Robolectric.buildActivity(BlackBoardActivity.class, board.getIntent()).setup().get()), "23501");
        assertEquals("1/3", ((TextView) card.findViewById(R.id.hw_finish)).getText().toString());
    }

    @Test
    public void theListShowsTheClassMockTestAndSaysWhenNoneIsLeft() {
        BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.clickSummary(board, "6");
        Intent toList = HomeworkHub.started(board);
        assertEquals(OnlineMockListActivity.class.getName(), toList.getComponent().getClassName());
        final OnlineMockListActivity mocks = Robolectric.buildActivity(OnlineMockListActivity.class, toList).setup().get();
        View row = firstRow(mocks);
        // The list's first row shows the class mock test 期中听说测评 with no try taken yet.
        assertEquals("名称：期中听说测评", ((TextView) row.findViewById(R.id.hw_titleName)).getText().toString());
        assertEquals("0/3", ((TextView) row.findViewById(R.id.hw_finish)).getText().toString());
        row.findViewById(R.id.hw_access).performClick();
        Intent toTest = shadowOf(mocks).getNextStartedActivity();
        assertEquals(OnlineMockActivity.class.getName(), toTest.getComponent().getClassName());
        // The started intent carries the mock item whose id is 7009, the homework removed below.
        assertEquals("7009", ((MockBean.MockItemBean) toTest.getSerializableExtra("mock")).id);

        // The teacher withdraws the test; a refresh a while later (past the app's 60 s answer cache) finds none.
        backend.server().data().homework.remove(backend.server().data().homeworkById(7009));
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        // right_view refreshes the list, and the await then waits for the vs_alert stub to become
        // visible.
        mocks.findViewById(R.id.right_view).performClick();
        SchoolBackend.await("the empty answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return mocks.findViewById(R.id.vs_alert).getVisibility() == View.VISIBLE;
            }
        });
        // The alert body says the latest test has expired and none is current.
        assertEquals("最新听说测评已过期，当前没有新的听说测评", ((TextView) mocks.findViewById(R.id.tv_alertBody)).getText().toString());
    }
}
