/*
 * Opens a work from the dubbing square through its comment link and checks the work's screen. The
 * square is loaded with four works, the first row's comment view is clicked, and the started
 * UserVoiceActivity is built. The test waits for the score text to appear as the sign that the
 * work has been fetched. It then checks the title, pupil, class, score and praise count, praises
 * once and waits for the count to go from 3 to 4. Play must start the video player with the clip's
 * URL, and sharing to the school must start the share screen carrying the work's item.
 */
package com.raltadex.ycode.ui;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz3.plaza.ShareActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** C3's dubbing work: a work of the dubbing square opened from its comments, fetched, praised, played and shared. */
@RunWith(RobolectricTestRunner.class)
public class DubbingWorkTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aWorkOfTheSquareShowsItsPupilScoreAndPraisesAndPlays() {
        DubbingActivity dubbing = DubbingSteps.square(backend);
        // The wrapped adapter skips the pull-to-refresh header, so index 0 is the first work.
        final ListView works = ((PullToRefreshListView) dubbing.findViewById(R.id.lv_dubbing_works)).getRefreshableView();
        ((HeaderViewListAdapter) works.getAdapter()).getWrappedAdapter().getView(0, null, works)
                .findViewById(R.id.tv_comment).performClick();
        // next asserts that the comment click started UserVoiceActivity before that intent is used
        // to build it.
        final UserVoiceActivity work = Robolectric.buildActivity(UserVoiceActivity.class,
                DubbingSteps.next(dubbing, UserVoiceActivity.class)).setup().get();
        // The score text stays empty until the work's details have arrived, so an empty score
        // means the screen is not filled yet.
        SchoolBackend.await("the work", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return WordSteps.text(work, R.id.tv_voice_score).length() > 0;
            }
        });
        assertEquals("Judy and Nick", WordSteps.text(work, R.id.tv_voice_cname));
        assertEquals("孙浩", WordSteps.text(work, R.id.tv_voice_user));
        assertEquals("四年级1班", WordSteps.text(work, R.id.tv_voice_class));
        assertEquals("得分：92", WordSteps.text(work, R.id.tv_voice_score));
        assertEquals("赞 3", WordSteps.text(work, R.id.tv_voice_praise));

        work.findViewById(R.id.tv_voice_praise).performClick();
        // The praise is answered asynchronously, so the test waits for the count to reach 4
        // instead of checking at once.
        SchoolBackend.await("the praise", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return WordSteps.text(work, R.id.tv_voice_praise).equals("赞 4");
            }
        });
        work.findViewById(R.id.btn_voice_play).performClick();
        // Play is not awaited; the intent must already be queued when next reads it.
        assertEquals(DubbingSteps.VIDEO_1, DubbingSteps.next(work, VideoPlayerActivity.class).getStringExtra("videourl"));
        work.findViewById(R.id.btn_voice_share).performClick();
        // The latest dialog is the share chooser that the share button just opened.
        Dialog share = ShadowDialog.getLatestDialog();
        share.findViewById(R.id.tv_school).performClick();
        // The work travels to the share screen as a serialized VoiceItem under the item extra.
        assertEquals("7002", ((VoiceItem) DubbingSteps.next(work, ShareActivity.class).getSerializableExtra("item")).id);
    }
}
