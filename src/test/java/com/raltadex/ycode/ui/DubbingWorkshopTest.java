/*
 * Covers two flows on the dubbing home. The first goes from the square to the workshop, waits for
 * two books and for the homework list request, and taps the first clip of the first book. That
 * clip matches an unfinished homework, so a choice dialog appears; accepting it starts the player
 * with the homework id, which narrows the roles to one. The recorder refuses to finish early,
 * records both lines, and the review's upload starts the release screen with five stars and marks
 * the homework done. The second flow checks that a square work gains one praise and that a second
 * praise on the same day is refused.
 */
package com.raltadex.ycode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz3.dubbing.cooperation.Release2Activity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The dubbing home and E4, the workshop: home tile -> the school's dubbing works -> workshop: books -> clips -> the
 * clip of an unfinished homework -> its player -> the homework's role -> record every line -> review -> upload.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingWorkshopTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aPupilDubsTheHomeworkClipInTheWorkshopAndReleasesIt() {
        // Storage, video duration and microphone must be in place before the recorder is reached.
        DubbingSteps.device();
        final DubbingActivity dubbing = DubbingSteps.square(backend);
        dubbing.findViewById(R.id.btn_dubbing_workshop).performClick();
        final WorkshopActivity workshop = Robolectric.buildActivity(WorkshopActivity.class,
                DubbingSteps.next(dubbing, WorkshopActivity.class)).setup().get();
        final ListView books = ((PullToRefreshListView) workshop.findViewById(R.id.list_view)).getRefreshableView();
        SchoolBackend.await("the dubbing books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The pull-to-refresh list counts its header, so rows looks at the wrapped
                // adapter; 2 means both books have arrived.
                return DubbingSteps.rows(books) == 2;
            }
        });
        // The pupil's dubbing homework, asked for as the workshop shows, is known before a clip is tapped.
        SchoolBackend.awaitHandled("the pupil's dubbing homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("findDubbingWorkList") > 0;
            }
        });
        // Book index 0 is tapped as row 1 of the book list because of the header; the returned
        // list is the clip dialog's, which holds two clips.
        ListView clips = DubbingSteps.clipsOf(workshop, 0);
        assertEquals(2, clips.getAdapter().getCount());
        DubbingSteps.tapRow(clips, 0);
        // The clip is the one of the pupil's unfinished homework: the homework or free practice.
        AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您有未完成的配音作业，与选择的配音片段相同。", shadowOf(choice).getMessage().toString());
        // The positive button is the homework choice, so the player that follows carries the
        // homework id.
        DubbingSteps.press(choice, DialogInterface.BUTTON_POSITIVE);
        // The player is only started after an answer arrives, so the test waits for a queued
        // intent; peek leaves it in place for next.
        SchoolBackend.await("the homework's clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(workshop).peekNextStartedActivity() != null;
            }
        });
        Intent toPlayer = DubbingSteps.next(workshop, VideoPlayerActivity.class);
        assertEquals("6001", toPlayer.getStringExtra("intent_hwId"));

        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, toPlayer).setup().get();
        ListView roles = DubbingSteps.roles(player);
        // The homework gives the role: only Judy is offered.
        assertEquals(1, roles.getAdapter().getCount());
        // The single role row is a label string that carries the role's name.
        assertEquals("配音角色：Judy", roles.getAdapter().getItem(0));
        DubbingSteps.tapRow(roles, 0);

        RecordYPActivity recorder = Robolectric.buildActivity(RecordYPActivity.class,
                DubbingSteps.next(player, RecordYPActivity.class)).setup().get();
        TextView progress = (TextView) recorder.findViewById(R.id.tv_record_progress);
        assertEquals("第1/2句，已录0句", progress.getText().toString());
        // Finishing with lines still unrecorded only shows a toast.
        recorder.findViewById(R.id.btn_finish_record).performClick();
        assertEquals("您还没有完成配音！", ShadowToast.getTextOfLatestToast());
        // Two passes, one per line of the homework role, each start, short speech and stop.
        for (int line = 0; line < 2; line++) {
            recorder.findViewById(R.id.btn_record_part).performClick();
            DubbingSteps.speak();
            recorder.findViewById(R.id.btn_record_part).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("第2/2句，已录2句", progress.getText().toString());
        recorder.findViewById(R.id.btn_finish_record).performClick();

        final ReviewRecordYPActivity review = Robolectric.buildActivity(ReviewRecordYPActivity.class,
                DubbingSteps.next(recorder, ReviewRecordYPActivity.class)).setup().get();
        // The review has one row per recorded line.
        assertEquals(2, ((ListView) review.findViewById(R.id.lv_review_parts)).getAdapter().getCount());
        review.findViewById(R.id.btn_review_upload).performClick();
        // Upload answers asynchronously; the release screen is started only after it does.
        SchoolBackend.await("the released dubbing", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(review).peekNextStartedActivity() != null;
            }
        });
        Release2Activity released = Robolectric.buildActivity(Release2Activity.class,
                DubbingSteps.next(review, Release2Activity.class)).setup().get();
        assertEquals("Judy and Nick", ((TextView) released.findViewById(R.id.tv_title_text)).getText().toString());
        assertEquals("微信好友", ((TextView) released.findViewById(R.id.shareWeChatFriends_tView)).getText().toString());
        // Both lines voiced all through: full marks, five stars.
        assertEquals(5f, ((RatingBar) released.findViewById(R.id.seekbar_company_star)).getRating(), 0.01f);
        // Upload also finishes the review.
        assertTrue(review.isFinishing());
        // The homework is done now, and the work is the newest of the square.
        assertTrue(backend.server().data().homeworkById(6001).doneBy.contains(40001L));
    }

    /**
     * Praise is limited per work per day: the first praise raises the count, and a second one is
     * refused by the backend.
     */
    @Test
    public void aWorkIsPraisedOncePerDay() {
        DubbingSteps.device();
        DubbingActivity dubbing = DubbingSteps.square(backend);
        final ListView works = ((PullToRefreshListView) dubbing.findViewById(R.id.lv_dubbing_works)).getRefreshableView();
        // Rows are read through the wrapped adapter, so positions skip the pull-to-refresh header.
        final ListAdapter square = ((HeaderViewListAdapter) works.getAdapter()).getWrappedAdapter();
        // The newest work: 孙浩's, praised 3 times so far.
        View row = square.getView(0, null, works);
        assertEquals("孙浩\n四年级1班", ((TextView) row.findViewById(R.id.tv_userInfo)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.tv_zan)).getText().toString());
        // The wait is on the adapter's item rather than the row text, because the item's praiseNum
        // is what the refused second praise must leave unchanged.
        row.findViewById(R.id.tv_zan).performClick();
        SchoolBackend.await("the praise", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((VoiceItem) square.getItem(0)).praiseNum == 4;
            }
        });
        row.findViewById(R.id.tv_zan).performClick();
        // Waits until the same-day check has been asked twice, once per tap, and a toast has
        // shown, so the refusal is checked only after its answer.
        SchoolBackend.awaitHandled("the second praise's answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("ifHasPraiseTodayForPhone") == 2 && ShadowToast.shownToastCount() > 0;
            }
        });
        assertEquals("今天已经赞过了", ShadowToast.getTextOfLatestToast());
        // The refusal leaves the count at 4.
        assertEquals(4, ((VoiceItem) square.getItem(0)).praiseNum);
    }
}
