/*
 * Robolectric tests that drive the spelling match against the server held by the SchoolBackend
 * rule: homework card, match home, dictation screen, result. No started screen comes up by itself
 * here. Each test reads the intent the previous screen started and builds the next activity from
 * it. Server answers arrive asynchronously, so every step that needs data waits on a condition
 * through SchoolBackend.await instead of asserting at once.
 */
package com.raltadex.accentz2.spell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * C7: the spelling-match card of the homework screen opens the match's home, which offers the pupil's
 * match (the server's) and starts it with its settings: typing before the start is refused; the pupil
 * spells the first word, the time runs out, the result is ranked. A pupil without a match is told so.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellingMatchTest {

    /**
     * A JUnit rule on an instance field; JUnit 4 makes a new test instance per test method, so
     * each test gets its own backend.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Builds the match home from the given intent and returns it only once the match label has
     * text.
     */
    private static SpellHomeActivity home(Intent intent) {
        final SpellHomeActivity home = Robolectric.buildActivity(SpellHomeActivity.class, intent).setup().get();
        // Either answer fills the label, the match name or the no-match text, so this one wait
        // serves both the match tests and aPupilWithoutAMatchIsToldSo.
        SchoolBackend.await("the pupil's match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return WordSteps.text(home, R.id.spell_home_match).length() > 0;
            }
        });
        return home;
    }

    @Test
    public void theCardsMatchRunsOutOfTimeAndIsRanked() {
        WordSteps.soundsPlay();
        BlackBoardActivity board = HomeworkHub.open(backend, "chenyu");
        View card = HomeworkHub.card(board, "7901");
        // The server keeps the pupil's best score, as the card says.
        assertEquals("规则：多次机会，取最高成绩。", ((TextView) card.findViewById(R.id.hw_tv_3)).getText().toString());
        card.performClick();
        // The card's click only records a started intent; the home is built from that intent.
        SpellHomeActivity home = home(WordSteps.next(board, SpellHomeActivity.class));
        assertEquals("颜色拼写大赛", WordSteps.text(home, R.id.spell_home_match));
        home.findViewById(R.id.spell_home_start).performClick();
        // Starting the match hands its settings over as extras rather than letting the next screen
        // ask for them again.
        Intent toMatch = WordSteps.next(home, SpellDicationAcitivity.class);
        // The match id (701) is not the card's homework id (7901); the start button passes the
        // server's match id.
        assertEquals("701", toMatch.getStringExtra("matchID"));
        // The two settings travel with different types: playTimes as a String, ruleTwo as an int
        // read with default 0, so a missing extra fails the assertion.
        assertEquals("3", toMatch.getStringExtra("playTimes"));
        assertEquals(10, toMatch.getIntExtra("ruleTwo", 0));

        final SpellDicationAcitivity match = Robolectric.buildActivity(SpellDicationAcitivity.class, toMatch).setup().get();
        // The first word's translation showing means the word list has arrived; typing before that
        // would test nothing.
        SchoolBackend.await("the match's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "红色".equals(WordSteps.text(match, R.id.tv_fanyi));
            }
        });
        EditText typing = match.findViewById(R.id.dic_et);
        // Text typed before the start button is pressed is refused with a toast instead of being
        // taken as an answer.
        typing.setText("r");
        assertEquals("请点击开始听写按钮进行听写训练", ShadowToast.getTextOfLatestToast());

        match.findViewById(R.id.start).performClick();
        // Runs what the start click posted to the main looper, so the match is running before any
        // letter is typed.
        shadowOf(Looper.getMainLooper()).idle();
        // Letters are appended one by one so each keystroke reaches the input's listeners with a
        // growing text, as from a keyboard, rather than one setText.
        for (char c : "red".toCharArray()) {
            typing.append(String.valueOf(c));
        }
        // Moves the main looper's clock 31 seconds ahead so the match's timed work runs out
        // without a real wait.
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        // The result comes from a server request made after the time runs out, so the test waits
        // for the screen to start the next activity.
        SchoolBackend.await("the match's result", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // peek leaves the intent in place, so WordSteps.next below can still take it.
                return shadowOf(match).peekNextStartedActivity() != null;
            }
        });
        Intent toResult = WordSteps.next(match, SpellMartchFinishActivity.class);
        // With one pupil in the match, the ranking is 1 of 1.
        assertEquals("1", toResult.getStringExtra("matchRanking"));
        assertEquals("1", toResult.getStringExtra("matchPersons"));
        assertEquals("10", toResult.getStringExtra("Score"));
        // The finishing action reached the server once only, so the timeout did not submit twice.
        assertEquals(1, backend.server().count("finishSpellingBettleWordsV2"));
    }

    @Test
    public void aMatchOpenedWhileTheSchoolIsUnreachableSaysSo() {
        // Same path as the first test up to a loaded match, then the server is taken away.
        BlackBoardActivity board = HomeworkHub.open(backend, "chenyu");
        HomeworkHub.card(board, "7901").performClick();
        SpellHomeActivity home = home(WordSteps.next(board, SpellHomeActivity.class));
        home.findViewById(R.id.spell_home_start).performClick();
        Intent toMatch = WordSteps.next(home, SpellDicationAcitivity.class);
        final SpellDicationAcitivity match = Robolectric.buildActivity(SpellDicationAcitivity.class, toMatch).setup().get();
        SchoolBackend.await("the match's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "红色".equals(WordSteps.text(match, R.id.tv_fanyi));
            }
        });
        // The pupil opens the match again while the school cannot be reached: a network failure,
        // not an empty word list, is what the match reports.
        backend.server().stop();
        // A second dictation screen built from the same intent after the server stops, so its word
        // request fails instead of returning an empty list.
        Robolectric.buildActivity(SpellDicationAcitivity.class, toMatch).setup();
        SchoolBackend.await("the failed request's message", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "网络状态异常".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void aPupilWithoutAMatchIsToldSo() {
        // This pupil has no match, so the home is opened straight from an intent, without a card.
        HomeReach.logIn(backend, "张小明", "123456");
        SpellHomeActivity home = home(new Intent(RuntimeEnvironment.getApplication(), SpellHomeActivity.class));
        assertEquals("暂无拼写大赛", WordSteps.text(home, R.id.spell_home_match));
        // With no match there is nothing to start, so the start button is removed from the layout,
        // not just disabled.
        assertEquals(View.GONE, home.findViewById(R.id.spell_home_start).getVisibility());
    }
}
