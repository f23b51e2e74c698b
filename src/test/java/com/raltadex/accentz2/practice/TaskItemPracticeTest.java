package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;

import backend.HomeworkActions;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.HomeworkDetailTest;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.WorkDownLoadActivity;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/**
 * A training task's follow-read, word and dictation items (task 23510 of 孙悦) open WorkDownLoadActivity, which
 * downloads the item's lesson and opens its practice: the 跟读 tab, the word homework on its list, the 听写 tab.
 * A send without a new reading sends nothing; once all three items are done, the task is (card 1/1, the home's notice).
 */
@RunWith(RobolectricTestRunner.class)
public class TaskItemPracticeTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** Taps the task's item at this row; the homework screen it opens. */
    private static WorkDownLoadActivity item(final HomeWorkDetailActivity detail, int row) {
        HomeworkDetailTest.tapItem(detail, row);
        SchoolBackend.await("the item's screen", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(detail).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(WorkDownLoadActivity.class, WordSteps.next(detail, WorkDownLoadActivity.class)).setup().get();
    }

    /** The download's 去练习 once the lesson is installed; the practice host it opens, past its gate. */
    public static AllActivity practise(WorkDownLoadActivity screen) {
        SchoolBackend.await("the installed lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Button go = ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn);
                return go.getText().toString().equals(go.getContext().getString(R.string.gotoPracticeForWork));
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        return FollowReadTest.throughGate(WordSteps.next(screen, AllActivity.class));
    }

    /** Sends the lesson's score once more; waits until the server keeps it as the n-th. */
    private void send(AllActivity host, int n) {
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("score " + n, () -> backend.server().area(HomeworkActions.class).followScores.size() == n);
    }

    @Test
    public void eachItemDownloadsItsLessonAndOpensItsPractice() {
        WordSteps.soundsPlay();
        HomeActivity home = HomeReach.home(HomeReach.logIn(backend, "sunyue", "123456"));
        SchoolBackend.await("the home's notice", () -> "你有2项作业未完成".equals(text(home, R.id.tv_home_work_notice)));
        BlackBoardActivity board = HomeworkHub.open(home);
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeWorkDetailActivity detail = HomeworkDetailTest.openTask(board, "23510");
        List<String> downloads = backend.server().area(HomeworkActions.class).lessonDownloads;

        AllActivity reading = practise(item(detail, 1));
        assertEquals("gendu", reading.getTabHost().getCurrentTabTag());
        assertEquals("Hello, I am Mike.", FollowReadTest.row(reading, 0));
        assertEquals("[896]", downloads.toString());
        // Read and sent with the task's id: the item counts its reads and is done at its third.
        FollowReadTest.microphone(8000);
        FollowReadTest.read(reading, 0);
        send(reading, 1);
        // Sent again without a new reading: nothing is sent.
        reading.findViewById(R.id.btn_all_gendu_submit).performClick();
        assertEquals("请先读一句", ShadowToast.getTextOfLatestToast());
        HomeworkDetailTest.back(detail);
        assertEquals("需跟读3遍，已跟读1遍 去完成", HomeworkDetailTest.itemSays(detail, 1));
        FollowReadTest.read(reading, 1);
        send(reading, 2);
        FollowReadTest.read(reading, 0);
        send(reading, 3);

        AllActivity dictating = practise(item(detail, 3));
        assertEquals("tingxie", dictating.getTabHost().getCurrentTabTag());
        // Robolectric runs no activity inside a tab: the dictation is started with the intent the tab holds.
        final Dictation dictation = Robolectric.buildActivity(Dictation.class, new Intent(dictating, Dictation.class)).setup().get();
        SchoolBackend.await("the lesson's sentences", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "35".equals(text(dictation, R.id.result_goodSymbol_dic));
            }
        });
        assertEquals("23510", ReflectionHelpers.getField(dictation, "thomeworkId"));
        assertEquals("[896, 896]", downloads.toString());
        DictationSteps.dictateAll(dictation);
        SchoolBackend.await("the uploaded round", () -> "成绩上传成功".equals(text(dictation, R.id.result_dic_upload_pro)));
        // Two items of three: the task is not done yet.
        assertFalse(backend.server().data().homeworkById(23510).doneBy.contains(23050L));

        // The unpaid pupil may do the word item once.
        Intent toWords = WordSteps.next(item(detail, 2), WordDanciHomeWork.class);
        @SuppressWarnings("unchecked")
        HWLessonDownLoad list = ((List<HWLessonDownLoad>) toWords.getSerializableExtra("allNuFinishWordlist")).get(0);
        assertEquals("5901|23510", list.lessonId + "|" + list.examId);
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, toWords).setup().get();
        SchoolBackend.await("the list's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // The word homework keeps the task's item as the current homework (SYNHOMEWORKLIST).
        assertEquals("23512", AccentZApplication.getInstance().getOneHomework().homeworkInfoId);
        // The whole list answered: the task's last item is done, and with it the task.
        for (int i = 0; i < 6; i++) {
            WordSteps.answer(backend, quiz, true);
        }
        SchoolBackend.await("the word item done", () -> backend.server().data().syncDone.contains("23050|23512"));
        FollowReadTest.refreshed(board, "23510", R.id.hw_finish, "1/1");
        ReflectionHelpers.callInstanceMethod(home, "onResume");
        SchoolBackend.await("the home's notice", () -> "你有1项作业未完成".equals(text(home, R.id.tv_home_work_notice)));
        // Back on the task: the follow-read and dictation items are done too.
        HomeworkDetailTest.back(detail);
        assertEquals("本次训练共3项内容，预计20分钟完成，已完成3项：", text(detail, R.id.eta_tv));
        assertEquals("需跟读3遍，已跟读3遍 已完成", HomeworkDetailTest.itemSays(detail, 1));
        assertTrue(HomeworkDetailTest.itemSays(detail, 3).endsWith(" 已完成"));
        // Once done, the item asks the unpaid pupil to pay.
        HomeworkDetailTest.tapItem(detail, 2);
        SchoolBackend.await("the pay dialog", () -> MyDialogUtils.payDialog == ShadowDialog.getLatestDialog() && MyDialogUtils.payDialog.isShowing());
    }
}
