/*
 * Runs the vocabulary level test against the SchoolBackend rule, started from the word hub or from
 * a homework card. It goes through the grade choice, the quiz levels, each level's result and the
 * report. Private helpers chain the screens: start taps the start button once loaded, started
 * waits for the quiz intent, quiz waits for word [1], takeLevel answers a level and opens its
 * result, and report waits for the vocabulary figure. Each helper takes what the previous one
 * returned, so calls nest in that order. Other tests check a grade carried from a homework, the
 * hidden row for a school without the test, and the retry after a failed load.
 */
package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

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
        Word2MinTestPreActivity pre = start(WordSteps.next(hub, Word2MinTestPreActivity.class));
        // No grade yet: the pupil picks 三年级.
        Dialog grade = ShadowDialog.getLatestDialog();
        // Opens the list of grades.
        grade.findViewById(R.id.rl_dialog_select_grade).performClick();
        AlertDialog grades = ShadowAlertDialog.getLatestAlertDialog();
        // Item 2 of the list, which the quiz then receives as grade 3.
        shadowOf(grades).clickOnItem(2);
        grade.findViewById(R.id.btn_dialog_select_grade_sure).performClick();
        Intent toQuiz = started(pre);
        assertEquals(3, toQuiz.getIntExtra("grade", 0));

        final WordDanciHomeWork quiz = quiz(toQuiz);
        // The first word is said aloud: a silent recording is not heard and the word stays; then the
        // recogniser hears it and the quiz moves on.
        WordSteps.speak(quiz, false);
        SchoolBackend.await("the silent recording's judgement", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The speech button is released and option A is enabled again, so the silent
                // attempt is over while the word stays on screen.
                return !quiz.findViewById(R.id.ll_word_learn_speech).isSelected() && quiz.findViewById(R.id.word_book_option_a).isEnabled();
            }
        });
        // Waits 2.1 s of real time, not looper time, before checking that the silent attempt did
        // not move the quiz on.
        Thread.sleep(2100);
        assertEquals("[1]", text(quiz, R.id.word_book_lesson_title).substring(0, 3));
        // Four words with none wrong gives the 100% asserted below.
        Word_cs_result result = takeLevel(quiz, 4, false);
        assertEquals("二级词表测试结果", text(result, R.id.title_textView));
        assertEquals("本级正确率：100%", text(result, R.id.tv_rate));
        assertEquals("结束测试，生成报告", text(result, R.id.btn_yellow));
        // Passing this level leads to a report showing 300 words.
        report(result, "300");
    }

    /** Opens the test's start screen from this intent and taps its start once the test is loaded and the badge is off it. */
    private static Word2MinTestPreActivity start(Intent toPre) {
        final Word2MinTestPreActivity pre = Robolectric.buildActivity(Word2MinTestPreActivity.class, toPre).setup().get();
        SchoolBackend.await("the test's start", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The bottom bar holding the start button appears once the test's data has loaded.
                return pre.findViewById(R.id.rl_word_2min_test_bottom_1).getVisibility() == View.VISIBLE;
            }
        });
        // Idles so layout is settled before the on-screen rectangles are read.
        shadowOf(Looper.getMainLooper()).idle();
        Rect badge = new Rect();
        Rect button = new Rect();
        pre.findViewById(R.id.rl_word_2min_connect).getGlobalVisibleRect(badge);
        pre.findViewById(R.id.btn_word_2min_test_1).getGlobalVisibleRect(button);
        // Fails if the connect badge overlaps the start button, printing both rectangles in the
        // message.
        assertFalse("the badge " + badge + " covers 开始测试 " + button, Rect.intersects(badge, button));
        pre.findViewById(R.id.btn_word_2min_test_1).performClick();
        return pre;
    }

    /** The quiz the start screen starts. */
    private static Intent started(final Word2MinTestPreActivity pre) {
        SchoolBackend.await("the test's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // peek leaves the intent in place for next() to take and check.
                return shadowOf(pre).peekNextStartedActivity() != null;
            }
        });
        return WordSteps.next(pre, WordDanciHomeWork.class);
    }

    private static WordDanciHomeWork quiz(Intent toQuiz) {
        // Set up before the quiz is built, so the quiz's sounds play from its first word.
        WordSteps.soundsPlay();
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, toQuiz).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        return quiz;
    }

    /** A level of this many words: the first said, the others tapped right (the second wrong first); its result. */
    private Word_cs_result takeLevel(final WordDanciHomeWork quiz, int words, boolean oneWrong) throws Exception {
        // The first word is spoken and heard, so the await then sees word [2].
        WordSteps.speak(quiz, true);
        SchoolBackend.await("the second word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[2]");
            }
        });
        // The wrong tap comes before the loop; with 4 words and oneWrong this gives 1 spoken, 1
        // wrong and 3 right, so 3 of 4 correct, which is 75%.
        if (oneWrong) {
            WordSteps.answer(backend, quiz, false);
        }
        // Starts at 1 because the spoken word was the first of the words.
        for (int i = 1; i < words; i++) {
            WordSteps.answer(backend, quiz, true);
        }
        return Robolectric.buildActivity(Word_cs_result.class, WordSteps.next(quiz, Word_cs_result.class)).setup().get();
    }

    /** The report the result's button opens, once it shows this vocabulary. */
    private static VocabularyTestReportAcitivity report(Word_cs_result result, final String vocabulary) {
        result.findViewById(R.id.btn_yellow).performClick();
        // Runs the click's work so the report intent has been started.
        shadowOf(Looper.getMainLooper()).idle();
        final VocabularyTestReportAcitivity report = Robolectric.buildActivity(VocabularyTestReportAcitivity.class,
                WordSteps.next(result, VocabularyTestReportAcitivity.class)).setup().get();
        SchoolBackend.await("the report", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Waits for the vocabulary figure the server computes.
                return text(report, R.id.tv_vtr_level_num).equals(vocabulary);
            }
        });
        return report;
    }

    /** The report's row for a tested level: its level and words, its state. */
    private static String row(VocabularyTestReportAcitivity report, int i) {
        RecyclerView list = report.findViewById(R.id.vocabularyTestReport_statuList_recView);
        // Idles so the RecyclerView lays out its rows; getChildAt only sees laid-out rows, so row
        // i must be on screen.
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(i);
        // Joined as level text, a space and then the state, for example "一级150词 熟悉".
        return ((TextView) row.findViewById(R.id.Vocabulary_textView)).getText() + " "
                + ((TextView) row.findViewById(R.id.VocabularyStatue_textView)).getText();
    }

    @Test
    public void aHomeworksTestTakesTheHomeworksGrade() throws Exception {
        // Card 7008 (三年级词汇测试) hands its grade: no grade is asked and the test starts at grade 3's level.
        BlackBoardActivity board = HomeworkHub.open(backend);
        // The card's download button starts the test from the board.
        HomeworkHub.book(HomeworkHub.card(board, "7008")).findViewById(R.id.hw_download).performClick();
        // Level 2 with 75 %: one level down, level 1 with 100 %: the end.
        Word_cs_result failed = takeLevel(quiz(started(start(HomeworkHub.started(board)))), 4, true);
        // Three of four correct: 75%, which is below a pass.
        assertEquals("本级正确率：75%", text(failed, R.id.tv_rate));
        // After a failed level, the result's button leads to the lower level's quiz instead of the
        // report.
        failed.findViewById(R.id.btn_yellow).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Level 1's six words all answered right ends the test with a vocabulary of 150.
        VocabularyTestReportAcitivity report = report(takeLevel(quiz(WordSteps.next(failed, WordDanciHomeWork.class)), 6, false), "150");
        assertEquals("所选年级：三年级", text(report, R.id.tv_vtr_grade));
        // Rows follow the order the levels were taken: level 2 first, then level 1.
        assertEquals("二级300词 不够熟悉", row(report, 0));
        assertEquals("一级150词 熟悉", row(report, 1));
    }

    @Test
    public void aFreeTestAfterALeftHomeworksTestTakesThePupilsGrade() throws Exception {
        // liuyang chooses 一年级 in a free test; card 7008 (grade 3) is started and left before any level.
        HomeActivity home = HomeReach.home(HomeReach.logIn(backend, "liuyang", "123456"));
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(home).get();
        hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).performClick();
        Word2MinTestPreActivity pre = start(WordSteps.next(hub, Word2MinTestPreActivity.class));
        // The grade is confirmed without opening the grade list.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_select_grade_sure).performClick();
        started(pre);
        BlackBoardActivity board = HomeworkHub.open(home);
        HomeworkHub.book(HomeworkHub.card(board, "7008")).findViewById(R.id.hw_download).performClick();
        // The homework's test reaches its words and is then left with no level taken.
        started(start(HomeworkHub.started(board)));
        // The free test again: no grade asked, and its words are grade 1's level.
        hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).performClick();
        // The first word of grade 1's level shows that the pupil's grade was kept, not the card's
        // grade 3.
        assertEquals("[1] 你好", text(quiz(started(start(WordSteps.next(hub, Word2MinTestPreActivity.class)))), R.id.word_book_lesson_title));
    }

    @Test
    public void aSchoolWithoutTheTestHidesItsRow() {
        // A pupil whose school does not offer the test.
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend, "周杰", "123456").get();
        assertEquals(View.GONE, hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).getVisibility());
        // Neither review row is shown either.
        assertEquals("false false", hub.findViewById(R.id.rl_1_up).isShown() + " " + hub.findViewById(R.id.rl_2_low).isShown());
    }

    @Test
    public void aFailedLoadOffersARetry() throws Exception {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        hub.findViewById(R.id.myDanci_studentVocabularyTest_reLayout).performClick();
        Intent toTest = WordSteps.next(hub, Word2MinTestPreActivity.class);
        // The port is saved so the server can restart at the same address the app already uses.
        int port = backend.server().port();
        // Stopped before the start screen is built, so its first load fails.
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
        // right_btn is the retry, and it reloads against the restarted server.
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        SchoolBackend.await("the test's start", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The start bar appears once the retried load succeeds.
                return pre.findViewById(R.id.rl_word_2min_test_bottom_1).getVisibility() == View.VISIBLE;
            }
        });
    }
}
