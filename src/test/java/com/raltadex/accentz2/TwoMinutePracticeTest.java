/*
 * Follows the two-minute word practice from its hub through the round screen, the quiz and the
 * result, against the SchoolBackend rule. At each step the test clicks a view, takes the next
 * started intent with WordSteps.next and builds the following activity from it. It waits with
 * SchoolBackend.await for server data before reading any text. Other tests check the hub's
 * refusals for no book, no list and an empty list, the guest's register prompt, and the pay dialog
 * after the day's free practice. The hub's controller is kept so WordSteps.backTo can return to
 * that same hub and read its updated counts.
 */
package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

/** C1: the two-minute practice from the home's 单词 tile: hub, book and list, round, quiz, result, replay. */
@RunWith(RobolectricTestRunner.class)
public class TwoMinutePracticeTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // text drawn at its real width
    public void aPracticeOfAListIsScoredUploadedAndCountedOnTheHub() {
        // The controller is kept so that backTo can resume this same hub at the end.
        ActivityController<TowMinutuesHomeAcitivity> hubScreen = WordSteps.openHub(backend);
        TowMinutuesHomeAcitivity hub = hubScreen.get();
        assertEquals("已学习2天", text(hub, R.id.study_days_tView));
        // The refusal test below shows the order: without a book the hub asks for a 词表, and with a
        // book but no unit it asks for a 单元.
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 1 Hello!");
        hub.findViewById(R.id.iv_start_leanrn).performClick();

        final CountExerciseActivity round = Robolectric.buildActivity(CountExerciseActivity.class,
                WordSteps.next(hub, CountExerciseActivity.class)).setup().get();
        // The round fills its counts from the server; 6 is this list's word count.
        SchoolBackend.await("the list's counts", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(round, R.id.total_danci).equals("6");
            }
        });
        assertEquals("第 1 轮", text(round, R.id.tv_2_1));
        round.findViewById(R.id.satart_learn_really).performClick();

        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class,
                WordSteps.next(round, WordDanciHomeWork.class)).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The title starts with [1] once the first word is on screen.
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // The long title ends with … before 左手模式.
        android.widget.TextView title = (android.widget.TextView) quiz.findViewById(R.id.title_layout).findViewById(R.id.title_textView);
        // Both conditions must hold: the title ends left of the right-hand button and its first
        // line is ellipsized.
        assertTrue(title.getRight() <= quiz.findViewById(R.id.right_view).getLeft() && title.getLayout().getEllipsisCount(0) > 0);
        // Six words: the second is first answered wrong.
        for (int i = 0; i < 6; i++) {
            // The second word (i == 1) gets a wrong answer and then a right one, so six words take
            // seven answers.
            if (i == 1) {
                WordSteps.answer(backend, quiz, false);
            }
            WordSteps.answer(backend, quiz, true);
        }
        Intent toResult = WordSteps.next(quiz, Prictice_result_activity.class);
        // finishStudyTimes is 1 because this is the first practice finished.
        assertEquals(1, toResult.getIntExtra("finishStudyTimes", -1));
        Prictice_result_activity result = Robolectric.buildActivity(Prictice_result_activity.class, toResult).setup().get();
        assertEquals("正确：5/6", text(result, R.id.tv_prictice_correct));
        // One word of six was wrong: 1/6 is about 16.7 %, shown rounded as 17%.
        assertEquals("17%", text(result, R.id.bt_false_rate));

        // Replay: the same words again, from the stored list, without a new upload; then a new round.
        result.findViewById(R.id.prictice_start_leanrn_again).performClick();
        Intent replay = WordSteps.next(result, WordDanciHomeWork.class);
        // The word count travels as the string "6".
        assertEquals("6", replay.getStringExtra("mCountWords"));
        final WordDanciHomeWork again = Robolectric.buildActivity(WordDanciHomeWork.class, replay).setup().get();
        SchoolBackend.await("the replay's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(again, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // Every answer is right this time, hence 6/6 below.
        for (int i = 0; i < 6; i++) {
            WordSteps.answer(backend, again, true);
        }
        Prictice_result_activity replayed = Robolectric.buildActivity(Prictice_result_activity.class,
                WordSteps.next(again, Prictice_result_activity.class)).setup().get();
        assertEquals("正确：6/6", text(replayed, R.id.tv_prictice_correct));
        // Starting a new round from the result returns to the round screen.
        replayed.findViewById(R.id.prictice_start_run_again).performClick();
        WordSteps.next(replayed, CountExerciseActivity.class);

        // Back on the hub: one practice done, the wrong word waits in the word book.
        WordSteps.backTo(backend, hubScreen);
        // 6 and not 12: the replay's words are not counted again.
        assertEquals("今天练习单词数： 6", text(hub, R.id.tv_my_practice_danci_cont));
        // The label view and the value view are joined into one string for a single comparison.
        assertEquals("我的最高分：45", text(hub, R.id.tv_myheihts) + text(hub, R.id.my_heightsScore));
        // A single results upload was made, because the replay sent none.
        assertEquals(1, backend.server().count("getFinishGameResult"));
    }

    @Test
    public void noBookNoListAndAnEmptyListAreRefusedWithTheirMessages() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        // With nothing chosen, the hub asks for a 词表 and starts nothing.
        assertEquals("请选择词表", ShadowToast.getTextOfLatestToast());
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        assertEquals("请选择单元", ShadowToast.getTextOfLatestToast());

        // A unit whose list has no words.
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 3 Look at me");
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        CountExerciseActivity round = Robolectric.buildActivity(CountExerciseActivity.class,
                WordSteps.next(hub, CountExerciseActivity.class)).setup().get();
        SchoolBackend.await("the list's counts", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The test waits on the server call itself, not on a count text as in the first
                // test.
                return backend.server().count("getPractiseMessV2") > 0;
            }
        });
        round.findViewById(R.id.satart_learn_really).performClick();
        // The quiz is only built; its refusal arrives as a toast.
        Robolectric.buildActivity(WordDanciHomeWork.class, WordSteps.next(round, WordDanciHomeWork.class)).setup();
        SchoolBackend.await("the empty list's message", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "请重新选择内容，该词表没有内容".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aGuestIsAskedToRegister() {
        // A home for a guest, with no login.
        HomeActivity home = HomeReach.home(HomeReach.asGuest());
        home.findViewById(R.id.rl_home_words_2min).performClick();
        // Runs the click's queued work before the started hub is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        TowMinutuesHomeAcitivity hub = Robolectric.buildActivity(TowMinutuesHomeAcitivity.class,
                WordSteps.next(home, TowMinutuesHomeAcitivity.class)).setup().get();
        // The guest prompt is shown on the hub itself.
        android.app.AlertDialog dialog = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是游客身份，暂时不能使用该功能", shadowOf(dialog).getMessage().toString());
        // The negative button leads to registration, which next() asserts was started.
        dialog.getButton(android.app.AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        WordSteps.next(hub, RegisterActivitykouyu.class);
    }

    @Test
    public void anUnpaidPupilIsAskedToPayAfterTheFreePracticeOfTheDay() {
        // Kept so that backTo can return to this hub.
        ActivityController<TowMinutuesHomeAcitivity> hubScreen = WordSteps.openHub(backend);
        TowMinutuesHomeAcitivity hub = hubScreen.get();
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 2 Colours");
        // The one free practice of the day.
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        CountExerciseActivity count = Robolectric.buildActivity(CountExerciseActivity.class,
                WordSteps.next(hub, CountExerciseActivity.class)).setup().get();
        count.findViewById(R.id.satart_learn_really).performClick();
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class,
                WordSteps.next(count, WordDanciHomeWork.class)).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // Four right answers end this list's quiz.
        for (int i = 0; i < 4; i++) {
            WordSteps.answer(backend, quiz, true);
        }
        WordSteps.next(quiz, Prictice_result_activity.class);
        // Back on the hub for the second start of the day.
        WordSteps.backTo(backend, hubScreen);
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        // No screen is started; the pay dialog is shown instead.
        assertEquals(null, shadowOf(hub).getNextStartedActivity());
        // The dialog is read from the static MyDialogUtils.payDialog field.
        assertEquals("本功能属于vip用户的附赠功能，非vip用户每天体验一次，请家长登录家长通了解详情", ((android.widget.TextView) com.raltadex.im.utils.MyDialogUtils.payDialog
                .findViewById(R.id.tv_content)).getText().toString());
    }
}
