/*
 * Checks the review of wrongly answered words. A practice round, reached from the hub's learn
 * button, first shows an empty review. A four-word quiz with one wrong attempt then leads through
 * the practice result to a review that lists that one word. open() waits for AddWordToBook to load
 * either words or its empty view, and rowText() flattens a list row so the missed word can be
 * searched for in it.
 */
package com.raltadex.accentz2;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C3: the words a practice got wrong come back for review; before any practice there are none. */
@RunWith(RobolectricTestRunner.class)
public class WrongWordsTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * The review loads asynchronously. It counts as loaded once the list has a row or the no-list
     * view is visible, which covers both the empty and the filled case.
     */
    private static AddWordToBook open(android.content.Intent intent) {
        final AddWordToBook review = Robolectric.buildActivity(AddWordToBook.class, intent).setup().get();
        SchoolBackend.await("the wrong words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((ListView) review.findViewById(R.id.my_word_book_list)).getAdapter().getCount() > 0
                        || review.findViewById(R.id.my_word_book_nolist).getVisibility() == View.VISIBLE;
            }
        });
        return review;
    }

    @Test
    public void theWordsAPracticeGotWrongComeBack() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 2 Colours");
        hub.findViewById(R.id.iv_start_leanrn).performClick();
        final CountExerciseActivity round = Robolectric.buildActivity(CountExerciseActivity.class,
                WordSteps.next(hub, CountExerciseActivity.class)).setup().get();

        // Nothing practised yet: the last practice's review has no words.
        assertEquals("重点记忆", text(round, R.id.review_false_really));
        // Opened before any quiz, the review shows the empty message (上次没有错误, no mistakes last
        // time) and its no-list view.
        round.findViewById(R.id.review_false_really).performClick();
        AddWordToBook none = open(WordSteps.next(round, AddWordToBook.class));
        assertEquals("上次没有错误", text(none, R.id.tv_nodata));
        assertEquals(View.VISIBLE, none.findViewById(R.id.my_word_book_nolist).getVisibility());

        round.findViewById(R.id.satart_learn_really).performClick();
        final WordDanciHomeWork quiz = Robolectric.buildActivity(WordDanciHomeWork.class,
                WordSteps.next(round, WordDanciHomeWork.class)).setup().get();
        SchoolBackend.await("the first word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(quiz, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        String missed = null;
        for (int i = 0; i < 4; i++) {
            // At the third word (index 2), its English is noted first. Then a wrong option is
            // tapped, and the right one after it, so four words get exactly one wrong attempt.
            if (i == 2) {
                missed = WordSteps.englishOf(backend, text(quiz, R.id.word_book_lesson_title));
                WordSteps.answer(backend, quiz, false);
            }
            WordSteps.answer(backend, quiz, true);
        }
        Prictice_result_activity result = Robolectric.buildActivity(Prictice_result_activity.class,
                WordSteps.next(quiz, Prictice_result_activity.class)).setup().get();
        // The result screen's right_view opens the review of this practice.
        result.findViewById(R.id.right_view).performClick();
        AddWordToBook review = open(WordSteps.next(result, AddWordToBook.class));
        assertEquals("错误回顾", text(review, R.id.title_textView));
        ListView words = review.findViewById(R.id.my_word_book_list);
        // Only the one word answered wrongly should be listed, and its row must contain that
        // word's English.
        assertEquals(1, words.getAdapter().getCount());
        assertTrue(rowText(words.getAdapter().getView(0, null, words)).contains(missed));
    }

    /**
     * Joins the text of every TextView in the row depth-first, each followed by a space, so
     * contains() can match a word shown in any child. A view that is neither a TextView nor a
     * ViewGroup yields an empty string.
     */
    private static String rowText(View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString() + " ";
        }
        StringBuilder b = new StringBuilder();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                b.append(rowText(((android.view.ViewGroup) v).getChildAt(i)));
            }
        }
        return b.toString();
    }
}
