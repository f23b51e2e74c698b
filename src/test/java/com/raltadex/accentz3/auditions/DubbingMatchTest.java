/*
 * Drives the dubbing match screens from the homework card, as a pupil reaches them, against the
 * SchoolBackend server. Tapping a card opens FilmDubbingMatchActivity, which asks the server for
 * the pupil's match, starts either the match result screen or NoMatchActivity, and finishes.
 * tapCard waits for that finish and returns the started intent. Every later screen is built by the
 * test from the intent the previous one started, taken through next. That helper consumes the
 * intent and checks its target, so each intent is read once, in the order the screens start them.
 * Lists and texts fill asynchronously, so rows and awaitText poll until the expected content is
 * there.
 */
package com.raltadex.accentz3.auditions;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.dubbing.match.FilmDubbingMatchActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.kazeik.bean.MatchStateBean;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz3.adapter.DubbingMatchContestantsAdapter;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.ui.VideoPlayerActivity;
import com.raltadex.ycode.ui.WorkshopActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/**
 * E1's match ranking and E3, the match result screens, reached as the pupil does: login, home, 作业, the dubbing-match
 * card, which asks for the pupil's match and opens its result screen or NoMatchActivity.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingMatchTest {

    /**
     * A JUnit rule, so each test has its own backend.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Reads a TextView's current text as a String; a view of another type fails the cast.
     */
    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The pupil taps the homework's dubbing-match card; returns the screen the match answer opens. */
    private Intent fromCard(String pupil, String homeworkId) {
        // Opens the pupil's homework board and taps the given card.
        return tapCard(HomeworkHub.open(backend, pupil), homeworkId);
    }

    /**
     * Taps a card and returns the intent of whichever screen the match answer opens.
     */
    private static Intent tapCard(BlackBoardActivity board, String homeworkId) {
        // Any intent left from opening the board is cleared first, so the next started activity is
        // the card's.
        HomeworkHub.clearStarted(board);
        HomeworkHub.card(board, homeworkId).performClick();
        final FilmDubbingMatchActivity asking = Robolectric.buildActivity(FilmDubbingMatchActivity.class,
                next(board, FilmDubbingMatchActivity.class)).setup().get();
        // The asking screen finishes once it has started the next screen, on success or on
        // failure, so finishing is the sign its intent is ready.
        SchoolBackend.await("the pupil's match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return asking.isFinishing();
            }
        });
        // Consumes the intent the asking screen started: the result screen or NoMatchActivity.
        return shadowOf(asking).getNextStartedActivity();
    }

    /**
     * Taps the card, checks that it leads to the result screen for matchId, builds that screen and
     * waits until the match name is shown.
     */
    private DubbingMatchResultActivity matchScreen(BlackBoardActivity board, String homeworkId, String matchId) {
        Intent intent = tapCard(board, homeworkId);
        assertEquals(DubbingMatchResultActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(matchId, intent.getStringExtra("intent_matchId"));
        final DubbingMatchResultActivity screen = Robolectric.buildActivity(DubbingMatchResultActivity.class, intent)
                .setup().get();
        awaitText(screen, R.id.dubbingMatch_Name_tv);
        return screen;
    }

    /**
     * Waits until the given TextView has any text.
     */
    private static void awaitText(final Activity screen, final int id) {
        SchoolBackend.await("the match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(screen, id).length() > 0;
            }
        });
    }

    /**
     * Takes the next started intent and fails unless it targets the given class.
     */
    private static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /** Waits for a list's rows. */
    private static ListView rows(final Activity screen, final int count) {
        // Waits until the list's adapter holds exactly count rows; an adapter holding more or
        // fewer keeps the wait going.
        final ListView list = (ListView) screen.findViewById(R.id.lv_dubbing_match);
        SchoolBackend.await(count + " rows", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
        return list;
    }

    @Test
    public void afterAMatchThePupilSeesTheRankingWhoWentThroughAndHisEntries() {
        // Match 5503 of 高飞's school is over: 张小明 95, 高飞 88; the better half goes through.
        DubbingMatchResultActivity screen = matchScreen(HomeworkHub.open(backend, "gaofei"), "6802", "5503");
        assertEquals("三年级配音比赛", text(screen, R.id.dubbingMatch_Name_tv));
        assertEquals("很遗憾您没有入围下一轮比赛，下回要努力了哦！", text(screen, R.id.dubbingMatch_stateDescription_tv));
        // The 入围 button stays visible to a pupil who did not go through, so the list of who did
        // can be opened.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dubbingMatch_ruwei).getVisibility());
        assertEquals("入围", text(screen, R.id.dubbingMatch_ruwei));
        assertEquals("榜单", text(screen, R.id.dubbingMatch_bangdan));

        // The 入围 button opens the list of who went through: one row, for 张小明 of group 1.
        screen.findViewById(R.id.dubbingMatch_ruwei).performClick();
        DubbingMatchCrunchiesListActivity through = Robolectric.buildActivity(DubbingMatchCrunchiesListActivity.class,
                next(screen, DubbingMatchCrunchiesListActivity.class)).setup().get();
        ListView list = rows(through, 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("张小明  1组", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());

        // The top-right button opens the pupil's own entries.
        screen.findViewById(R.id.tv_right).performClick();
        DubbingMatchContestantsActivity entries = Robolectric.buildActivity(DubbingMatchContestantsActivity.class,
                next(screen, DubbingMatchContestantsActivity.class)).setup().get();
        // As many rows as the match allows entries (2); the pupil's one entry fills the first.
        list = rows(entries, 2);
        // A final copy of list for the anonymous condition, since list is reassigned.
        final ListView entryList = list;
        SchoolBackend.await("the pupil's entry", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The list shows as many rows as the match allows entries, so the row count cannot
                // tell whether the entry arrived; the adapter's data can, with one entry.
                return ((DubbingMatchContestantsAdapter) entryList.getAdapter()).getListData().size() == 1;
            }
        });
        row = list.getAdapter().getView(0, null, list);
        // The first row shows the pupil's own entry, 88 points.
        assertEquals("(88分)", ((TextView) row.findViewById(R.id.tv_score)).getText().toString());
        // Its play opens the entry's work, fetched by its id alone.
        row.findViewById(R.id.btn_play).performClick();
        UserVoiceActivity work = Robolectric.buildActivity(UserVoiceActivity.class,
                next(entries, UserVoiceActivity.class)).setup().get();
        SchoolBackend.await("the entry's work", () -> "高飞".equals(text(work, R.id.tv_voice_user)));

        // The ranking, opened with what the ranking button passes.
        DubbingMatchCrunchiesListActivity ranking = Robolectric.buildActivity(DubbingMatchCrunchiesListActivity.class,
                new Intent().putExtra("intent_matchId", "5503").putExtra("intent_matchName", "三年级配音比赛")
                        .putExtra("intent_button", "dubbingMatch_bangdan")).setup().get();
        // The ranking orders by score: 张小明 (95) in row 0, 高飞's 88 in row 1.
        list = rows(ranking, 2);
        assertEquals("张小明", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.userName_tView)).getText().toString());
        assertEquals("88分", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.score_tView)).getText().toString());
    }

    @Test
    public void aPupilEnrolsInARunningMatchThenJoinsWithTheMatchRoleOrTriesInTheWorkshop() {
        // Match 5501 runs for 陈曦's school: the home counts it, the card gives its 3 entries and opens it.
        BlackBoardActivity board = HomeworkHub.open(backend, "chenxi");
        // The card shows the match's three chances, and the pupil's best score counts.
        assertEquals("规则：3次机会，取最高成绩。", ((TextView) HomeworkHub.card(board, "6801").findViewById(R.id.hw_tv_3)).getText().toString());
        final DubbingMatchResultActivity screen = matchScreen(board, "6801", "5501");
        // Opening the running match stores the count of matches under auditionGameCount in shared
        // preferences.
        assertEquals(1, AccentZSharedPreferences.getIntValue(screen, "auditionGameCount", 0));
        // Before enrolling, the pupil sees only the 报名 button.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.dubbingMatch_baoming).getVisibility());
        assertEquals("报名", text(screen, R.id.dubbingMatch_baoming));

        // The pupil reads the match first (an answer of the same address is reused for 100 ms).
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Enrolling asks the server; the join button showing marks that the answer has been
        // handled.
        screen.findViewById(R.id.dubbingMatch_baoming).performClick();
        SchoolBackend.await("the enrolment", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return screen.findViewById(R.id.dubbingMatch_join).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("报名成功", ShadowToast.getTextOfLatestToast());
        // After enrolment the 报名 button goes and the join, try and own-scores buttons take its
        // place.
        assertEquals(View.GONE, screen.findViewById(R.id.dubbingMatch_baoming).getVisibility());

        assertEquals("参赛", text(screen, R.id.dubbingMatch_join));
        assertEquals("试一试", text(screen, R.id.dubbingMatch_test));
        assertEquals("参赛成绩", text(screen, R.id.tv_right));
        // The try button starts the workshop at once, with no server call.
        screen.findViewById(R.id.dubbingMatch_test).performClick();
        next(screen, WorkshopActivity.class);

        // The join button first fetches the match clip, so the player is started only after an
        // answer; the test waits for any started activity before taking it.
        screen.findViewById(R.id.dubbingMatch_join).performClick();
        SchoolBackend.await("the match clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        // The player gets the match id, the role and the book id as string extras.
        Intent player = next(screen, VideoPlayerActivity.class);
        assertEquals("5501", player.getStringExtra("intent_matchId"));
        assertEquals("1", player.getStringExtra("intent_roleId"));
        assertEquals("801_901", player.getStringExtra("bookId_id"));
    }

    @Test
    public void aSchoolWithoutADubbingMatchIsToldSo() {
        // A pupil whose school has no dubbing match is sent to NoMatchActivity.
        Intent intent = fromCard("yangfan", "6803");
        // The asking screen forwards the server's state bean under "data"; with result 11 the
        // screen shows its no-match text.
        assertEquals(11, ((MatchStateBean) intent.getSerializableExtra("data")).result);
        NoMatchActivity screen = Robolectric.buildActivity(NoMatchActivity.class, intent).setup().get();
        assertEquals("本校还未组织口语比赛活动", text(screen, R.id.no_audition_tv1));
        assertEquals("去看看别的吧~", text(screen, R.id.no_audition_tv2));
        // For a school without a match there is nothing to try again, so the retry button is
        // hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.retry).getVisibility());
    }

    @Test
    public void withoutAnAnswerThePupilIsOfferedToTryAgain() {
        // The board is opened while the server is up; only the card's match request fails.
        BlackBoardActivity board = HomeworkHub.open(backend, "chenxi");
        backend.server().stop();
        // Even with no answer the asking screen starts NoMatchActivity and finishes, so tapCard
        // still returns an intent.
        Intent intent = tapCard(board, "6801");
        NoMatchActivity screen = Robolectric.buildActivity(NoMatchActivity.class, intent).setup().get();
        assertEquals("获取比赛状态失败", text(screen, R.id.no_audition_tv1));
        // A failed request, unlike a school without a match, offers a retry.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.retry).getVisibility());
    }
}
