/*
 * Drives the two-minute word run end to end on Robolectric. The hub's pickers or a pending
 * challenge lead to GameWordsActivity, whose intent carries the score to beat as avgScore. play()
 * answers the run's words and opens the result screen. The first test plays against the target
 * screen's score. The second declines one pending challenge and comes back to the hub through
 * WordSteps.backTo, which fetches the profile again; it then accepts and plays the remaining
 * challenge.
 */
package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** C2: a word run against the target score, and challenges from a classmate declined and accepted. */
@RunWith(RobolectricTestRunner.class)
public class WordRunTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Opens the run from this intent and answers the given number of words right. Before the word
     * with zero-based index wrongAt, it gives one wrong answer first. A wrongAt of -1, or one not
     * below words, adds no wrong answer. Returns the result screen the run starts.
     */
    private ChangellResultRunActivity play(Intent toGame, int wrongAt, int words) {
        final GameWordsActivity game = Robolectric.buildActivity(GameWordsActivity.class, toGame).setup().get();
        SchoolBackend.await("the run's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(game, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        for (int i = 0; i < words; i++) {
            if (i == wrongAt) {
                // WordSteps.answer returns at once after a wrong tap, without waiting for the next
                // word, so the right answer below goes to whatever word is shown then.
                WordSteps.answer(backend, game, false);
            }
            WordSteps.answer(backend, game, true);
        }
        // The last right answer ends the run. Waiting until the game has started another screen
        // keeps next() from finding nothing.
        SchoolBackend.await("the run's result", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(game).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(ChangellResultRunActivity.class,
                WordSteps.next(game, ChangellResultRunActivity.class)).setup().get();
    }

    @Test
    public void aRunIsMeasuredAgainstTheTargetScore() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 2 Colours");
        hub.findViewById(R.id.iv_start_run).performClick();
        final ChangeTagetAcitivity target = Robolectric.buildActivity(ChangeTagetAcitivity.class,
                WordSteps.next(hub, ChangeTagetAcitivity.class)).setup().get();
        // The target screen fills in its score asynchronously; this test expects 50 for this book
        // and unit.
        SchoolBackend.await("the target score", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(target, R.id.target_score).equals("50");
            }
        });
        target.findViewById(R.id.taget_start_run).performClick();
        Intent toGame = WordSteps.next(target, GameWordsActivity.class);
        assertEquals("50", toGame.getStringExtra("avgScore"));
        // Four right answers with no mistake; the test expects the run to fall short of the 50
        // target (挑战失败, challenge failed).
        ChangellResultRunActivity result = play(toGame, -1, 4);
        assertEquals("挑战失败", text(result, R.id.tv_report));
    }

    @Test
    public void aDeclinedChallengeGoesAndAnAcceptedOneIsPlayed() {
        // lihua301 has pending challenges, so the hub opens in challenge mode rather than its
        // normal mode.
        ActivityController<TowMinutuesHomeAcitivity> screen = WordSteps.openHub(backend, "lihua301", "123456");
        TowMinutuesHomeAcitivity hub = screen.get();
        assertEquals(View.VISIBLE, hub.findViewById(R.id.challenge_relative).getVisibility());
        // Accept/decline show with their parent, the start buttons hide with theirs.
        assertEquals(true, hub.findViewById(R.id.iv_start_agree).isShown());
        assertEquals(false, hub.findViewById(R.id.iv_start_leanrn).isShown());
        assertEquals("Unit 2 Colours", text(hub, R.id.my_et_cibiao));
        hub.findViewById(R.id.iv_start_disagree).performClick();
        final TowMinutuesHomeAcitivity declining = hub;
        SchoolBackend.await("the hub back in its normal mode", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return declining.findViewById(R.id.nomal_relative).getVisibility() == View.VISIBLE;
            }
        });
        // Declining must make exactly one getInviteResult call to the server.
        assertEquals(1, backend.server().count("getInviteResult"));

        // Back on the hub only the other challenge waits; it is accepted and played.
        WordSteps.backTo(backend, screen);
        // After the profile is fetched again, the challenge shown is the other one, for Unit 1.
        assertEquals("Unit 1 Hello!", text(hub, R.id.my_et_cibiao));
        hub.findViewById(R.id.iv_start_agree).performClick();
        Intent toGame = WordSteps.next(hub, GameWordsActivity.class);
        assertEquals("30", toGame.getStringExtra("avgScore"));
        // Six words with one wrong attempt before the first; against a target of 30 the test
        // expects 挑战成功 (challenge succeeded).
        ChangellResultRunActivity result = play(toGame, 0, 6);
        assertEquals("挑战成功", text(result, R.id.tv_report));

        // With no challenge left, the hub goes back to its normal mode once the profile is fetched
        // again.
        WordSteps.backTo(backend, screen);
        assertEquals(View.VISIBLE, hub.findViewById(R.id.nomal_relative).getVisibility());
    }
}
