package com.raltadex.velranex.answer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Iterator;
import java.util.concurrent.TimeUnit;

/**
 * A12: the classroom answer clicker. Nothing in the app starts it, so it is opened as Android would
 * open the registered screen, after the pupil has logged in. The server keeps the answers and
 * counts a star for each right one (the teacher's questions and right answers are in data.txt:
 * class 301's open question is 2, answer c; 李华 of the class already has 2 stars).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerClickerTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs the pupil in, opens the clicker and waits for its first star count. */
    private AnswerActivity openClicker(String name, String password) {
        HomeReach.logIn(backend, name, password);
        Intent open = new Intent(RuntimeEnvironment.getApplication(), AnswerActivity.class);
        final AnswerActivity clicker = Robolectric.buildActivity(AnswerActivity.class, open).setup().get();
        assertEquals("答题器", text(clicker, R.id.title_textView));
        SchoolBackend.await("the first star count", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("getPersonalIntegral") == 1 && text(clicker, R.id.team_top_tv).length() > 0
                        && !"0".equals(text(clicker, R.id.team_top_tv));
            }
        });
        // The teacher asks the question a little later. (The app's HTTP layer keeps a GET answer for a
        // minute, so the star polls after an answer see the news once that minute is over.)
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        return clicker;
    }

    private void answer(AnswerActivity clicker, int box, final int answersBefore) {
        clicker.findViewById(box).performClick();
        SchoolBackend.await("the answer sent", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("pushClassAnswer") == answersBefore + 1;
            }
        });
    }

    private static Dialog rewardDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() && d.findViewById(R.id.reward_dialog_confirm_iv) != null ? d : null;
    }

    @Test
    public void aRightAnswerEarnsAStarAndTheRewardDialogShowsIt() {
        AnswerActivity clicker = openClicker("张小明", "123456");
        assertEquals("0", text(clicker, R.id.self_tv));
        assertEquals("2", text(clicker, R.id.self_top_tv));
        assertEquals("2", text(clicker, R.id.team_tv));
        assertEquals("2", text(clicker, R.id.team_top_tv));

        answer(clicker, R.id.answerC_cb, 0);
        // The star poll three seconds later finds one star more than the pupil has seen.
        SchoolBackend.await("the reward dialog", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return rewardDialog() != null;
            }
        });
        Dialog reward = rewardDialog();
        reward.findViewById(R.id.reward_dialog_confirm_iv).performClick();
        assertEquals("恭喜你获得 ? 颗星星", ((TextView) reward.findViewById(R.id.reward_dialog_notice_tv)).getText().toString());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals("恭喜你获得 1 颗星星", ((TextView) reward.findViewById(R.id.reward_dialog_notice_tv)).getText().toString());
        assertEquals(" X 1", ((TextView) reward.findViewById(R.id.reward_dialog_count_tv)).getText().toString());

        reward.findViewById(R.id.reward_dialog_close_iv).performClick();
        assertFalse(reward.isShowing());
        assertEquals("1", text(clicker, R.id.self_tv));
        assertEquals("2", text(clicker, R.id.self_top_tv));
        assertEquals("3", text(clicker, R.id.team_tv));
        assertEquals("3", text(clicker, R.id.team_top_tv));
        assertEquals(1, AccentZSharedPreferences.getAnswerSelfNumber(clicker, "10001"));
    }

    @Test
    public void aWrongAnswerIsKeptButEarnsNoStar() {
        final AnswerActivity clicker = openClicker("张小明", "123456");
        answer(clicker, R.id.answerA_cb, 0);
        SchoolBackend.awaitHandled("the star poll", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("getPersonalIntegral") == 2;
            }
        });
        assertNull(rewardDialog());
        assertEquals("0", text(clicker, R.id.self_tv));
        assertEquals("2", text(clicker, R.id.team_tv));
    }

    @Test
    public void withNoQuestionOpenInTheClassTheAnswerIsRefused() {
        // The teacher of class 302 has asked nothing.
        for (Iterator<String[]> q = backend.server().data().clickerQuestions.iterator(); q.hasNext(); ) {
            if (q.next()[2].equals("302")) {
                q.remove();
            }
        }
        AnswerActivity clicker = openClicker("王芳", "654321");
        answer(clicker, R.id.answerB_cb, 0);
        SchoolBackend.await("the refusal", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "答案上传失败!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
