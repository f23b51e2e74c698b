package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * C5: the vocabulary level test from the hub: grade, the level's words (the first one said aloud,
 * the others tapped), the level's result and the report.
 */
@RunWith(RobolectricTestRunner.class)
public class VocabularyTestTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aThirdGraderPassesTheTopLevelAndGetsItsVocabulary() throws Exception {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        // 张小明's school shows the test (its login's vocabularySwitch).
        assertEquals(View.VISIBLE, hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).getVisibility());
        // No long review: 词汇量测试 without 综合复习.
        assertEquals("true false", hub.findViewById(R.id.rl_1_up).isShown() + " " + hub.findViewById(R.id.rl_2_low).isShown());
        hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).performClick();
        final Word2MinTestPreActivity pre = Robolectric.buildActivity(Word2MinTestPreActivity.class,
                WordSteps.next(hub, Word2MinTestPreActivity.class)).setup().get();
        SchoolBackend.await("the test's start", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return pre.findViewById(R.id.rl_word_2min_test_bottom_1).getVisibility() == View.VISIBLE;
            }
        });
        pre.findViewById(R.id.btn_word_2min_test_1).performClick();
        // No grade yet: the pupil picks 三年级.
        Dialog grade = ShadowDialog.getLatestDialog();
        grade.findViewById(R.id.rl_dialog_select_grade).performClick();
        AlertDialog grades = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(grades).clickOnItem(2);
        grade.findViewById(R.id.btn_dialog_select_grade_sure).performClick();
        SchoolBackend.await("the test's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(pre).peekNextStartedActivity() != null;
            }
        });
        Intent toQuiz = WordSteps.next(pre, WordDanciHomeWork.class);
        assertEquals(3, toQuiz.getIntExtra("grade", 0));

        WordSteps.soundsPlay();
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, toQuiz).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // The first word is said aloud: a silent recording is not heard and the word stays; then the
        // recogniser hears it and the quiz moves on.
        WordSteps.speak(quiz, false);
        SchoolBackend.await("the silent recording's judgement", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return !quiz.findViewById(R.id.ll_word_learn_speech).isSelected() && quiz.findViewById(R.id.word_book_option_a).isEnabled();
            }
        });
        Thread.sleep(2100);
        assertEquals("[1]", text(quiz, R.id.word_book_lesson_title).substring(0, 3));
        passTheTopLevel(quiz);
    }

    /** Grade 3's level (the top one): the first word said, the others tapped right; its result, then the report. */
    private VocabularyTestReportAcitivity passTheTopLevel(final WordDanciHomeWork quiz) throws Exception {
        WordSteps.speak(quiz, true);
        SchoolBackend.await("the second word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[2]");
            }
        });
        for (int i = 1; i < 4; i++) {
            WordSteps.answer(backend, quiz, true);
        }
        Word_cs_result result = Robolectric.buildActivity(Word_cs_result.class,
                WordSteps.next(quiz, Word_cs_result.class)).setup().get();
        assertEquals("二级词表测试结果", text(result, R.id.title_textView));
        assertEquals("本级正确率：100%", text(result, R.id.tv_rate));
        assertEquals("结束测试，生成报告", text(result, R.id.btn_yellow));
        result.findViewById(R.id.btn_yellow).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        final VocabularyTestReportAcitivity report = Robolectric.buildActivity(VocabularyTestReportAcitivity.class,
                WordSteps.next(result, VocabularyTestReportAcitivity.class)).setup().get();
        SchoolBackend.await("the report", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(report, R.id.tv_vtr_level_num).equals("300");
            }
        });
        return report;
    }

    @Test
    public void aHomeworksTestTakesTheHomeworksGrade() throws Exception {
        // Card 7008 (三年级词汇测试) hands its grade: no grade is asked and the test starts at grade 3's level.
        BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.book(HomeworkHub.card(board, "7008")).findViewById(R.id.hw_download).performClick();
        final Word2MinTestPreActivity pre = Robolectric.buildActivity(Word2MinTestPreActivity.class,
                HomeworkHub.started(board)).setup().get();
        SchoolBackend.await("the test's start", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return pre.findViewById(R.id.rl_word_2min_test_bottom_1).getVisibility() == View.VISIBLE;
            }
        });
        pre.findViewById(R.id.btn_word_2min_test_1).performClick();
        SchoolBackend.await("the test's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(pre).peekNextStartedActivity() != null;
            }
        });
        WordSteps.soundsPlay();
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class,
                WordSteps.next(pre, WordDanciHomeWork.class)).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        assertEquals("所选年级：三年级", text(passTheTopLevel(quiz), R.id.tv_vtr_grade));
    }

    @Test
    public void aSchoolWithoutTheTestHidesItsRow() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend, "周杰", "123456").get();
        assertEquals(View.GONE, hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).getVisibility());
        assertEquals("false false", hub.findViewById(R.id.rl_1_up).isShown() + " " + hub.findViewById(R.id.rl_2_low).isShown());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).performClick();
        Intent toTest = WordSteps.next(hub, Word2MinTestPreActivity.class);
        int port = backend.server().port();
        backend.server().stop();
        final Word2MinTestPreActivity pre = Robolectric.buildActivity(Word2MinTestPreActivity.class, toTest).setup().get();
        SchoolBackend.await("the retry dialog", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.content_tView) != null
                        && "获取数据失败，请重试".equals(((android.widget.TextView) d.findViewById(R.id.content_tView)).getText().toString());
            }
        });
        backend.server().start(port);
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        SchoolBackend.await("the test's start", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return pre.findViewById(R.id.rl_word_2min_test_bottom_1).getVisibility() == View.VISIBLE;
            }
        });
    }
}
