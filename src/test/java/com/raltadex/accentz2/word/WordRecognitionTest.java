/*
 * Runs two rounds of a word recognition task against the SchoolBackend server. The task is opened
 * the way a web page opens it: the JavaScript bridge of MyWebActivity's WebView is called by
 * reflection with a task JSON. round builds each quiz, answers its words and returns the result
 * screen. That screen's button starts the next round's quiz.
 */
package com.raltadex.accentz2.word;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

/**
 * C6: a recognition task opened from the unit's task page (the page calls goToCourseTaskAct): a word
 * answered wrong keeps the task open, the next round masters the rest and the task is passed.
 */
@RunWith(RobolectricTestRunner.class)
public class WordRecognitionTest {

    /**
     * The task as the page hands it to goToCourseTaskAct: a JSON string with the task, step, book
     * and lesson ids and the pass rules.
     */
    private static final String TASK = "{\"type\":7,\"taskId\":\"301\",\"taskStepId\":\"11\",\"taskName\":\"Unit 2\","
            + "\"bookid\":\"59\",\"lessonid\":\"5902\",\"passMode\":\"3\",\"passLine\":\"4\"}";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Answers one round: each of the given number of words is answered right, with one wrong
     * answer first at index wrongAt. round(i, 1, 4) gives right, wrong, right, right, right, so 1
     * of 4 words is missed; wrongAt -1 never matches an index.
     */
    private WordRecognitionResultActivity round(Intent toQuiz, int wrongAt, int words) {
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, toQuiz).setup().get();
        SchoolBackend.await("the task's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The lesson title starting with "[1]" shows that the first word is on screen, so
                // answering can begin.
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        for (int i = 0; i < words; i++) {
            if (i == wrongAt) {
                WordSteps.answer(backend, quiz, false);
            }
            WordSteps.answer(backend, quiz, true);
        }
        // The quiz only records the result screen's intent; the result activity is built from it.
        return Robolectric.buildActivity(WordRecognitionResultActivity.class,
                WordSteps.next(quiz, WordRecognitionResultActivity.class)).setup().get();
    }

    @Test
    public void aTaskIsPassedOnceEveryWordIsMastered() {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, "张小明", "123456");
        // The unit's task page, loaded from the URL in the intent_url extra.
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class)
                .putExtra("intent_url", "http://sz.speaking.example/sz/gotoUnitTaskList.action?taskStepId=11");
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, toPage).setup().get();
        // The bridge is the object registered on the WebView under the name AndroidWebView;
        // calling its method here stands in for the page's script.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.myWebView)).getJavascriptInterface("AndroidWebView");
        ReflectionHelpers.callInstanceMethod(bridge, "goToCourseTaskAct",
                ReflectionHelpers.ClassParameter.from(String.class, TASK));

        // One wrong answer out of four words gives an error rate of 1/4 = 25%.
        WordRecognitionResultActivity first = round(WordSteps.next(page, WordDanciHomeWork.class), 1, 4);
        assertEquals("错误率：25%", text(first, R.id.tv_word_hw2));
        // The finish button on a round that is not passed starts another quiz for the same task.
        first.findViewById(R.id.btn_word_finins).performClick();

        // The second round asks one word and answers it right with no miss (wrongAt -1); after it
        // the task is passed.
        WordRecognitionResultActivity second = round(WordSteps.next(first, WordDanciHomeWork.class), -1, 1);
        assertEquals("恭喜你，已达到本级的达标要求！", text(second, R.id.tv_word_hw1));
        // A passed task relabels the two buttons: back to the task list, and view the report.
        assertEquals("返回任务列表", text(second, R.id.prictice_start_leanrn_again));
        assertEquals("查看报告", text(second, R.id.btn_word_finins));
    }
}
