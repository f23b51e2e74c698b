package com.raltadex.accentz2.spell;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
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
 * C7: a spelling match, opened with the extras its callers pass (match id, time, name): typing before
 * the start is refused; the pupil spells the first word, the time runs out, the result is ranked.
 */
@RunWith(RobolectricTestRunner.class)
public class SpellingMatchTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aMatchRunsOutOfTimeAndIsRanked() {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, "张小明", "123456");
        Intent toMatch = new Intent(RuntimeEnvironment.getApplication(), SpellDicationAcitivity.class)
                .putExtra("matchID", "701").putExtra("timeMath", "30").putExtra("MatchName", "颜色拼写大赛");
        final SpellDicationAcitivity match = Robolectric.buildActivity(SpellDicationAcitivity.class, toMatch).setup().get();
        SchoolBackend.await("the match's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "红色".equals(WordSteps.text(match, R.id.tv_fanyi));
            }
        });
        EditText typing = match.findViewById(R.id.dic_et);
        typing.setText("r");
        assertEquals("请点击开始听写按钮进行听写训练", ShadowToast.getTextOfLatestToast());

        match.findViewById(R.id.start).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        for (char c : "red".toCharArray()) {
            typing.append(String.valueOf(c));
        }
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS);
        SchoolBackend.await("the match's result", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(match).peekNextStartedActivity() != null;
            }
        });
        Intent toResult = WordSteps.next(match, SpellMartchFinishActivity.class);
        assertEquals("1", toResult.getStringExtra("matchRanking"));
        assertEquals("1", toResult.getStringExtra("matchPersons"));
        assertEquals(1, backend.server().count("finishSpellingBettleWordsV2"));
    }
}
