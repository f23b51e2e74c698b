/*
 * Walks a word run in the two-minute hub through to a challenge sent to a friend, then logs in as
 * that friend and opens the challenge list. The hub comes from WordSteps.openHub, the pupil is
 * marked paid through shared preferences, a book and a word list are chosen, and all four words
 * are answered right. The challenge screen first shows its no-selection toast, then sends to the
 * first friend. The second half reuses the same backend: a fresh login, the home screen, a wait
 * for the chat login, and then my challenges, whose third row must be formatted from the newly
 * stored wordchallenge record.
 */
package com.raltadex.im;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.raltadex.AccountSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.ChangeTagetAcitivity;
import com.raltadex.accentz2.ChangellAcitivity;
import com.raltadex.accentz2.ChangellResultRunActivity;
import com.raltadex.accentz2.GameWordsActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.emchat.applib.controller.HXSDKHelper;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** C2's challenge: after a word run a paid pupil challenges a friend, who finds it in 我的挑战. */
@RunWith(RobolectricTestRunner.class)
public class ChallengeClassmatesTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aRunIsSentToAFriendWhoFindsItInMyChallenges() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        // Only a paid pupil challenges others: this one is set paid here.
        AccentZSharedPreferences.setClassTrialState(hub, "1");
        WordSteps.choose(hub, R.id.book_reLayout, "小学英语三年级上册");
        WordSteps.choose(hub, R.id.cibiao_reLayout, "Unit 2 Colours");
        hub.findViewById(R.id.iv_start_run).performClick();
        final ChangeTagetAcitivity target = Robolectric.buildActivity(ChangeTagetAcitivity.class,
                WordSteps.next(hub, ChangeTagetAcitivity.class)).setup().get();
        // The target screen fills its target score asynchronously, and 50 is expected for this
        // word list.
        SchoolBackend.await("the target score", () -> WordSteps.text(target, R.id.target_score).equals("50"));
        target.findViewById(R.id.taget_start_run).performClick();
        final GameWordsActivity game = Robolectric.buildActivity(GameWordsActivity.class,
                WordSteps.next(target, GameWordsActivity.class)).setup().get();
        SchoolBackend.await("the run's first word", () -> WordSteps.text(game, R.id.word_book_lesson_title).startsWith("[1]"));
        for (int i = 0; i < 4; i++) {
            // All four answers are right, so the run reaches its result screen with no wrong word.
            WordSteps.answer(backend, game, true);
        }
        SchoolBackend.await("the run's result", () -> shadowOf(game).peekNextStartedActivity() != null);
        ChangellResultRunActivity result = Robolectric.buildActivity(ChangellResultRunActivity.class,
                WordSteps.next(game, ChangellResultRunActivity.class)).setup().get();
        result.findViewById(R.id.Challenge_to_people).performClick();

        final ChangellAcitivity challenge = Robolectric.buildActivity(ChangellAcitivity.class,
                WordSteps.next(result, ChangellAcitivity.class)).setup().get();
        final ListView friends = (ListView) challenge.findViewById(R.id.lv_changell);
        SchoolBackend.await("the friends", () -> friends.getAdapter() != null);
        // The friend list's first row is the friend who is challenged later.
        assertEquals("李华", friends.getItemAtPosition(0));
        challenge.findViewById(R.id.btn_changell_send).performClick();
        // Sending before any friend is selected only shows a toast, and the screen stays open.
        assertEquals("请选择挑战的同学", ShadowToast.getTextOfLatestToast());
        // performItemClick with the adapter's view for row 0 selects that friend.
        friends.performItemClick(friends.getAdapter().getView(0, null, friends), 0, 0);
        challenge.findViewById(R.id.btn_changell_send).performClick();
        // The challenge screen finishing marks the send as completed.
        SchoolBackend.await("the challenge sent", challenge::isFinishing);

        // 李华 logs in (the chat service too) and finds it among her challenges, after the two of the data file.
        final LoginActivity login = AccountSteps.openLoginAgain(new Intent());
        AccountSteps.submitLogin(backend, login, "lihua301", "123456");
        // An accepted login starts the next activity, whose intent WebPages.home turns into the
        // home screen.
        SchoolBackend.await("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        HomeActivity home = WebPages.home(backend, shadowOf(login).getNextStartedActivity());
        SchoolBackend.await("the chat login", () -> HXSDKHelper.getInstance().isLogined());
        MyChallengeActivity mine = Robolectric.buildActivity(MyChallengeActivity.class,
                WebPages.tap(home, "layout_slidingMenuFragment_myChallenge")).setup().get();
        final ListView list = (ListView) mine.findViewById(R.id.lv_my_challenge);
        // Three rows are expected: the two existing records plus the one just sent.
        SchoolBackend.await("the challenges", () -> list.getAdapter() != null && list.getCount() == 3);
        // Record 2 is the one just sent; its field at index 5 fills the item string's last
        // placeholder, after the sender's name and the word list's name.
        String[] sent = backend.server().data().records("wordchallenge").get(2);
        assertEquals(mine.getString(R.string.im_home_challenge_item, "张小明", "Unit 2 Colours", sent[5]),
                list.getItemAtPosition(2));
    }
}
