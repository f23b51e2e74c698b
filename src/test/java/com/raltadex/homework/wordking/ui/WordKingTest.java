/*
 * Plays the class's word-king match through its screens under Robolectric. Each next activity is
 * built from the intent the previous one started, via WordSteps.next, and SchoolBackend.await
 * polls for asynchronous server work. The first test logs in and plays the recognising part,
 * answering the third of four words wrongly. It then checks the result score, cycles the match
 * screen's lifecycle to see the refreshed score and the hidden spell badge, opens the ranking and
 * the history, and finally types every dictated word of the spelling part and checks the upload
 * count. Private fields of the ranking and dictation activities are read through
 * ReflectionHelpers. The second test uses another account and expects the no-match view and the
 * empty-history toast.
 */
package com.raltadex.homework.wordking.ui;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.GameWordsActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.spell.SpellDicationAcitivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * C8: the word-king match of the pupil's class, opened as the homework card opens it (no extras):
 * the recognising part played, its result, the class ranking, the history of past matches, then the spelling part
 * (the dictated words typed) and its result.
 */
@RunWith(RobolectricTestRunner.class)
public class WordKingTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Opens the match screen with an explicit intent and no extras. The wait requires both that a
     * getStudentW2mMatch request has been seen and that the shared progress-dialog field is null;
     * the main looper is then idled so the views reflect the response.
     */
    private ActivityController<WordChampionActivity> openMatch() {
        ActivityController<WordChampionActivity> screen = Robolectric.buildActivity(WordChampionActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), WordChampionActivity.class));
        screen.setup();
        SchoolBackend.await("the match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The match's progress dialog closes as the answer is shown.
                return backend.server().count("getStudentW2mMatch") > 0 && com.raltadex.accentz2.util.ShowDialogUtil.pd == null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void thePupilPlaysTheRecognisingPartAndIsRanked() {
        WordSteps.soundsPlay();
        HomeReach.logIn(backend, "张小明", "123456");
        ActivityController<WordChampionActivity> screen = openMatch();
        WordChampionActivity match = screen.get();
        // Before anything is played, both the recognising entry and the spell badge are visible.
        assertEquals(View.VISIBLE, match.findViewById(R.id.recognize_background).getVisibility());
        assertEquals(View.VISIBLE, match.findViewById(R.id.spell_iv).getVisibility());

        match.findViewById(R.id.recognize_background).performClick();
        Dialog join = ShadowDialog.getLatestDialog();
        // right_btn of the latest dialog confirms joining, and idling lets the game activity's
        // start be recorded for WordSteps.next.
        join.findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final GameWordsActivity game = Robolectric.buildActivity(GameWordsActivity.class,
                WordSteps.next(match, GameWordsActivity.class)).setup().get();
        SchoolBackend.await("the match's first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The first word is recognised either by its text or by the [1] position marker,
                // whichever form the title shows.
                return text(game, R.id.word_book_lesson_title).contains("红色") || text(game, R.id.word_book_lesson_title).contains("[1]");
            }
        });
        for (int i = 0; i < 4; i++) {
            // Passing i != 2 answers correctly for i = 0, 1 and 3 and wrongly for i = 2, so three
            // of the four words are right.
            WordSteps.answer(backend, game, i != 2);
            if (i == 2) {
                // After the wrong answer, the loop waits until the title has left the word
                // containing 黄色, or until the game has already started its next activity, so the
                // fourth answer does not land on the third word.
                SchoolBackend.await("the next word", new SchoolBackend.Condition() {
                    @Override
                    public boolean met() {
                        return !text(game, R.id.word_book_lesson_title).contains("黄色") || shadowOf(game).peekNextStartedActivity() != null;
                    }
                });
            }
        }
        SchoolBackend.await("the result upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(game).peekNextStartedActivity() != null;
            }
        });
        WKResultActivity result = Robolectric.buildActivity(WKResultActivity.class,
                WordSteps.next(game, WKResultActivity.class)).setup().get();
        // The result screen must show 25 points for this run of three right answers and one wrong.
        assertEquals("25分", text(result, R.id.result_totalScore));

        // The controller drives the match screen through pause, stop, restart, start and resume,
        // as if the pupil came back to it.
        screen.pause().stop().restart().start().resume();
        // asked is read after the lifecycle cycle, so the wait rests chiefly on the recognising
        // score text containing 25.
        final int asked = backend.server().count("getStudentW2mMatch");
        SchoolBackend.await("the match again", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // match(screen) re-reads the activity from the controller on each poll.
                return backend.server().count("getStudentW2mMatch") >= asked && text(match(screen), R.id.recognize_score_tv).contains("25");
            }
        });
        // Once the recognising part has been played, the spell badge is gone.
        assertEquals(View.GONE, match.findViewById(R.id.spell_iv).getVisibility());

        match.findViewById(R.id.check_rank_bt).performClick();
        final WKRankActivity rank = Robolectric.buildActivity(WKRankActivity.class,
                WordSteps.next(match, WKRankActivity.class)).setup().get();
        SchoolBackend.await("the ranking", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // rankList is private to the ranking activity and is read reflectively; a
                // non-empty list means the ranking response has been applied.
                java.util.List<?> ranked = org.robolectric.util.ReflectionHelpers.getField(rank, "rankList");
                return !ranked.isEmpty();
            }
        });
        java.util.List<com.raltadex.homework.wordking.bean.WKRankBean.WKRank> ranked =
                org.robolectric.util.ReflectionHelpers.getField(rank, "rankList");
        // The logged-in pupil ranks first with orderparam 1, while the second entry carries
        // orderparam -1.
        assertEquals("张小明", ranked.get(0).realname);
        assertEquals(1, ranked.get(0).orderparam);
        assertEquals(-1, ranked.get(1).orderparam);

        // right_tView on the match screen opens the history of past matches.
        match.findViewById(R.id.right_tView).performClick();
        final WKRecordActivity history = Robolectric.buildActivity(WKRecordActivity.class,
                WordSteps.next(match, WKRecordActivity.class)).setup().get();
        SchoolBackend.await("the past matches", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The history counts as loaded once findW2mAlminghtyMatch has been requested and
                // the rl_word_king_record_bg view is GONE.
                return backend.server().count("findW2mAlminghtyMatch") > 0
                        && history.findViewById(R.id.rl_word_king_record_bg).getVisibility() == View.GONE;
            }
        });

        // The spelling part, open now: the intro the cover copied to the app's files plays, then each word.
        int uploads = backend.server().count("finishAlmightySpellingBettleWordsV2");
        match.findViewById(R.id.spell_background).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final SpellDicationAcitivity spell = Robolectric.buildActivity(SpellDicationAcitivity.class,
                WordSteps.next(match, SpellDicationAcitivity.class)).setup().get();
        SchoolBackend.await("the part's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The part's words count as loaded when the translation line shows the first word,
                // 红色.
                return "红色".equals(text(spell, R.id.tv_fanyi));
            }
        });
        // start begins the dictation; from then on each word is typed only while it is playing.
        spell.findViewById(R.id.start).performClick();
        EditText typing = spell.findViewById(R.id.dic_et);
        for (int i = 0; i < 4; i++) {
            final int word = i;
            // A word is typed only while first is false, index equals this word and PROCESS_STATE
            // is PLAY_SENTENTCE; i is copied into the final word because the anonymous condition
            // cannot capture the loop variable.
            SchoolBackend.await("word " + i + " playing", new SchoolBackend.Condition() {
                @Override
                public boolean met() {
                    return !(Boolean) ReflectionHelpers.getField(spell, "first")
                            && (Integer) ReflectionHelpers.getField(spell, "index") == word
                            && (Integer) ReflectionHelpers.getField(spell, "PROCESS_STATE") == SpellDicationAcitivity.PLAY_SENTENTCE;
                }
            });
            java.util.List<?> words = ReflectionHelpers.getField(spell, "sentenceList");
            // The word's trimmed senText, read reflectively from sentenceList, is inserted one
            // character at a time at the cursor, so any text listener sees each character arrive
            // as if typed.
            for (char c : ((String) ReflectionHelpers.getField(words.get(i), "senText")).trim().toCharArray()) {
                typing.getText().insert(typing.getSelectionStart(), String.valueOf(c));
            }
        }
        // After the last word, the dictation activity starts its result screen.
        SchoolBackend.await("the part's result", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(spell).peekNextStartedActivity() != null;
            }
        });
        WKResultActivity spelt = Robolectric.buildActivity(WKResultActivity.class,
                WordSteps.next(spell, WKResultActivity.class)).setup().get();
        assertEquals(View.VISIBLE, spelt.findViewById(R.id.rl_dictation_content).getVisibility());
        // The right-word label followed by 4 means all four typed words were accepted.
        assertEquals(spelt.getString(R.string.wk_right_word) + 4, text(spelt, R.id.right_word));
        // Exactly one finishAlmightySpellingBettleWordsV2 upload has been added since the count
        // taken before spelling.
        assertEquals(uploads + 1, backend.server().count("finishAlmightySpellingBettleWordsV2"));
    }

    /**
     * Returns the controller's current activity; the ranking wait calls it so each poll reads the
     * screen the controller holds.
     */
    private static WordChampionActivity match(ActivityController<WordChampionActivity> screen) {
        return screen.get();
    }

    @Test
    public void aClassWithoutMatchesShowsNoneAndAnEmptyHistory() {
        HomeReach.logIn(backend, "wangfang", "654321");
        WordChampionActivity match = openMatch().get();
        // For this account the match screen shows no_info_rl.
        assertEquals(View.VISIBLE, match.findViewById(R.id.no_info_rl).getVisibility());
        match.findViewById(R.id.right_tView).performClick();
        // The history screen is built only for its side effect; its toast is awaited because it
        // arrives after the history request returns.
        Robolectric.buildActivity(WKRecordActivity.class, WordSteps.next(match, WKRecordActivity.class)).setup();
        SchoolBackend.await("the empty history's message", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "暂无历史记录!".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
