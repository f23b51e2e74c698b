/*
 * Opens the fast word check the way the course page does. After logging in, the web page activity
 * is built, and the JavaScript interface registered as AndroidWebView is called through
 * goToDectedWord with the lesson JSON, which starts the quiz. round plays one quiz: it dismisses
 * the guide if shown, waits for the first word, answers four words with an optional wrong answer,
 * and builds the result screen. A round with a miss ends with the round-complete text, and its
 * finish button starts a new quiz. A clean round ends with the course-complete text.
 */
package com.velranex.cihuiplus;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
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
 * C6: the fast check opened from the course page (the page calls goToDectedWord): the guide shows once, the
 * round checks every word of the unit's list, and a round with a word missed leads to a new round.
 */
@RunWith(RobolectricTestRunner.class)
public class FastCheckTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * A wrongAt of -1 matches no index, so every word gets only a right answer; with wrongAt 1 the
     * second word gets a wrong then a right answer, five answers in all.
     */
    private WordCheckResultActivity round(Intent toQuiz, int wrongAt) {
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class, toQuiz).setup().get();
        View guide = quiz.findViewById(R.id.yindao);
        // The guide shows only once, so the second round skips this; a down and an up at the same
        // point and time make a tap.
        if (guide.getVisibility() == View.VISIBLE) {
            long t = SystemClock.uptimeMillis();
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
            guide.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, 5, 0));
        }
        SchoolBackend.await("the check's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // A title starting with [1] marks the first word, so answering starts only once
                // the quiz has loaded it.
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        for (int i = 0; i < 4; i++) {
            if (i == wrongAt) {
                WordSteps.answer(backend, quiz, false);
            }
            WordSteps.answer(backend, quiz, true);
        }
        return Robolectric.buildActivity(WordCheckResultActivity.class,
                WordSteps.next(quiz, WordCheckResultActivity.class)).setup().get();
    }

    @Test
    public void aRoundWithAWordMissedLeadsToANewRoundAndAClearRoundEndsTheCourse() {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, "张小明", "123456");
        Intent toPage = new Intent(RuntimeEnvironment.getApplication(), MyWebActivity.class)
                .putExtra("intent_url", "http://sz.speaking.example/sz/gotoCourseTesting.action?packageId=401");
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, toPage).setup().get();
        // The shadow WebView keeps the interfaces added to it, so the bridge can be looked up by
        // its JavaScript name.
        Object bridge = shadowOf((WebView) page.findViewById(R.id.myWebView)).getJavascriptInterface("AndroidWebView");
        // The bridge is held as a plain Object, so the page's call is made through reflection with
        // its JSON argument.
        ReflectionHelpers.callInstanceMethod(bridge, "goToDectedWord", ReflectionHelpers.ClassParameter.from(String.class,
                "{\"lessonid\":\"5902\",\"packageId\":\"401\",\"unitId\":\"9\",\"roundCount\":\"1\",\"newPackageId\":\"\"}"));

        WordCheckResultActivity first = round(WordSteps.next(page, WordDanciHomeWork.class), 1);
        assertEquals("恭喜你，你已完成本轮检测！", text(first, R.id.tv_word_hw1));
        // A final copy is needed so the anonymous condition can read it.
        final WordCheckResultActivity result = first;
        first.findViewById(R.id.btn_word_finins).performClick();
        // The new round starts only after an answer arrives, so the test waits; peek leaves the
        // intent for next.
        SchoolBackend.await("the new round", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(result).peekNextStartedActivity() != null;
            }
        });
        Intent toSecond = WordSteps.next(first, WordDanciHomeWork.class);

        WordCheckResultActivity second = round(toSecond, -1);
        assertEquals("太棒了，你已完成本次课程~", text(second, R.id.tv_word_hw1));
    }
}
