/*
 * Exercises the film-dubbing homework list through Robolectric against the fake school server that
 * the SchoolBackend rule provides. Each test logs in through HomeReach, builds the list screen and
 * then polls with SchoolBackend.await, because the screen fills its list asynchronously. Tapping a
 * row fetches the homework's clip and starts the video player, and the test checks that player's
 * extras. The last test reaches the list through the home screen's homework preview rather than
 * through a bare intent.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.ui.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * E1: the film-dubbing homework list. The home's dubbing homework card opens this screen with no extras
 * (BlackInHomeAdapter), so the test logs in and starts there.
 */
@RunWith(RobolectricTestRunner.class)
public class FilmDubbingHomeWorkTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Returns once the list has an adapter or any toast has appeared, so each caller must check
     * which of the two outcomes it got.
     */
    private FilmDubbingHomeWorkActivity openList(String pupil) {
        // The home intent that logIn returns is not used here; the login is done only for its
        // effect on the app's state.
        HomeReach.logIn(backend, pupil, "123456");
        final FilmDubbingHomeWorkActivity screen = Robolectric.buildActivity(FilmDubbingHomeWorkActivity.class,
                new Intent()).setup().get();
        // Waiting for the adapter alone would not cover an account with no homework, where the
        // screen answers with a toast instead.
        SchoolBackend.await("the dubbing homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((ListView) screen.findViewById(R.id.ls_view)).getAdapter() != null
                        || ShadowToast.shownToastCount() > 0;
            }
        });
        return screen;
    }

    @Test
    public void theClassDubbingHomeworkOpensItsClipWithTheRoleToDub() {
        final FilmDubbingHomeWorkActivity screen = openList("zhoujie");
        ListView list = (ListView) screen.findViewById(R.id.ls_view);
        // This account's data on the backend yields exactly one dubbing homework.
        assertEquals(1, list.getAdapter().getCount());
        // Passing a null convertView makes the adapter build a fresh row, so its text views can be
        // read without laying out the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("Judy and Nick", ((TextView) row.findViewById(R.id.tv_film_hw_name)).getText().toString());
        assertEquals("Judy", ((TextView) row.findViewById(R.id.tv_film_hw_role)).getText().toString());
        assertEquals("去配音", ((TextView) row.findViewById(R.id.tv_film_hw_state)).getText().toString());

        // The clip is fetched after the click, so the started activity only shows up after the
        // wait below.
        row.performClick();
        SchoolBackend.await("the homework's clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity
                // below still returns it.
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent player = shadowOf(screen).getNextStartedActivity();
        assertEquals(VideoPlayerActivity.class.getName(), player.getComponent().getClassName());
        // getStringExtra returns null for an extra stored under another type, so the screen must
        // put each of these ids as a String.
        assertEquals("http://media.learning.example/dubbing/clip1.flv", player.getStringExtra("videourl"));
        assertEquals("801_901", player.getStringExtra("bookId_id"));
        assertEquals("6001", player.getStringExtra("intent_hwId"));
        assertEquals("1", player.getStringExtra("intent_roleId"));
    }

    @Test
    public void aClassWithoutDubbingHomeworkIsToldSo() {
        FilmDubbingHomeWorkActivity screen = openList("wuyue");
        String none = screen.getString(R.string.no_filmDubbing_homework);
        assertEquals(none, ((TextView) screen.findViewById(R.id.tv_alertTitle)).getText().toString());
        // The no-homework message goes both to the alert title and to a toast.
        assertEquals(none, ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, screen.findViewById(R.id.ls_view).getVisibility());
    }

    @Test
    public void theHomesDubbingRowListsTheHomeworkItCountsAndItsClipIsServed() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "liuyang", "123456")).setup().get();
        SchoolBackend.await("the homework preview", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The blackboard container gains children only once the home's homework preview
                // has arrived.
                return ((android.view.ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildCount() > 0;
            }
        });
        // Earlier starts are cleared, so the next intent read belongs to this tap; it is read
        // without waiting, so the tap must start the list at once.
        shadowOf(home).clearNextStartedActivities();
        HomeworkHub.previewRow(home, "配音作业").performClick();
        Intent toList = shadowOf(home).getNextStartedActivity();
        assertEquals(FilmDubbingHomeWorkActivity.class.getName(), toList.getComponent().getClassName());
        final FilmDubbingHomeWorkActivity screen = Robolectric.buildActivity(FilmDubbingHomeWorkActivity.class, toList).setup().get();
        SchoolBackend.await("the dubbing homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // There is no toast branch here: this account is expected to have dubbing
                // homework, so a toast would stall the wait.
                return ((ListView) screen.findViewById(R.id.ls_view)).getAdapter() != null;
            }
        });
        ListView list = (ListView) screen.findViewById(R.id.ls_view);
        assertEquals(1, list.getAdapter().getCount());
        list.getAdapter().getView(0, null, list).performClick();
        SchoolBackend.await("the homework's clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        Intent player = shadowOf(screen).getNextStartedActivity();
        // This is a different account from the first test, so the ids in the player's extras
        // differ.
        assertEquals("819_4101", player.getStringExtra("bookId_id"));
        assertEquals("7004", player.getStringExtra("intent_hwId"));
    }
}
