package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * C4: a word homework. The pupil taps the first list of homework 5002 (Unit 1 and Unit 2 of book 59) on the homework
 * screen; the card (BlackHomeAllAdapter.goToWordWork) opens the quiz with mCountWords "-1", isOpenSpeak and the
 * unfinished word lists, the tapped one first and once (the pupil is unpaid: a word homework not yet done is free).
 * The homework is done once both lists are.
 */
@RunWith(RobolectricTestRunner.class)
public class WordHomeworkTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static WordDanciHomeWork openQuiz(Intent intent) {
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, intent).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        return quiz;
    }

    @Test
    public void aWordListIsPractisedScoredAndStoredThenTheNextListFollows() throws Exception {
        WordSteps.soundsPlay();
        BlackBoardActivity board = HomeworkHub.open(backend, "lihua301");
        HomeworkHub.lesson(HomeworkHub.card(board, "5002")).performClick();
        Intent fromTheCard = HomeworkHub.started(board);
        assertEquals("-1", fromTheCard.getStringExtra("mCountWords"));
        WordDanciHomeWork quiz = openQuiz(fromTheCard);
        for (int i = 0; i < 5; i++) {
            WordSteps.answer(backend, quiz, true);
        }
        // The network fails just as the last word is answered: the upload is offered again.
        int port = backend.server().port();
        backend.server().stop();
        WordSteps.answer(backend, quiz, false);
        WordSteps.option(backend, quiz, true).performClick();
        SchoolBackend.await("the failed upload's dialog", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.content_tView) != null
                        && "成绩上传失败，请检查网络后重试".equals(((TextView) d.findViewById(R.id.content_tView)).getText().toString());
            }
        });
        backend.server().start(port);
        TextView again = ShadowDialog.getLatestDialog().findViewById(R.id.right_btn);
        assertEquals("重新上传", again.getText().toString());
        again.performClick();
        final WordDanciHomeWork uploading = quiz;
        SchoolBackend.await("the homework summary", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return org.robolectric.Shadows.shadowOf(uploading).peekNextStartedActivity() != null;
            }
        });
        WordHwFinishActivity summary = Robolectric.buildActivity(WordHwFinishActivity.class,
                WordSteps.next(quiz, WordHwFinishActivity.class)).setup().get();
        assertEquals("当日错误率：16%", text(summary, R.id.tv_word_hw2));
        assertEquals("下一个练习", text(summary, R.id.btn_word_finins));

        // The list's score is kept on the device.
        Cursor row = ((AccentZApplication) RuntimeEnvironment.getApplication()).getDatabase()
                .rawQuery("select * from student_score where lesson_id = ?", new String[]{"5901"});
        assertTrue(row.moveToFirst());
        row.close();

        // Replay goes over the stored words of the list again.
        summary.findViewById(R.id.prictice_start_leanrn_again).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("6", WordSteps.next(summary, WordDanciHomeWork.class).getStringExtra("mCountWords"));

        summary.findViewById(R.id.btn_word_finins).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        Intent next = WordSteps.next(summary, WordDanciHomeWork.class);
        assertEquals("5902", ((List<HWLessonDownLoad>) next.getSerializableExtra("allNuFinishWordlist"))
                .get(next.getIntExtra("CurrentHomeWorkIndex", 0)).lessonId);

        // One list of two done: the homework is not, so its other list is still free on the homework screen.
        BlackBoardActivity hub = HomeworkHub.load(Robolectric.buildActivity(BlackBoardActivity.class, board.getIntent()).setup().get());
        ((ViewGroup) HomeworkHub.book(HomeworkHub.card(hub, "5002")).findViewById(R.id.hw_lesson_ll)).getChildAt(1).performClick();
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();

        // The second list done from there: the homework is done, and the summary knows the first list is done too.
        WordDanciHomeWork second = openQuiz(WordSteps.next(hub, WordDanciHomeWork.class));
        for (int i = 0; i < 4; i++) {
            WordSteps.answer(backend, second, true);
        }
        assertTrue(backend.server().data().homeworkById(5002).doneBy.contains(10002L));
        WordHwFinishActivity last = Robolectric.buildActivity(WordHwFinishActivity.class,
                WordSteps.next(second, WordHwFinishActivity.class)).setup().get();
        assertEquals("返回作业列表", text(last, R.id.btn_word_finins));
    }
}
