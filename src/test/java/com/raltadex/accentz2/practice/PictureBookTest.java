/*
 * Walks one picture-book homework end to end through the screens and the fake school server. The
 * board's card 7011 starts the book list, whose first row reads 未完成. A first tap on that row only
 * shows the pay dialog and starts nothing. With the trial state set to "1", the same tap starts
 * the download screen, whose dialog button leads through the gate to the practice host. Two
 * sentences are read and submitted, the server's record is checked, and the list is paused and
 * resumed until the row reads 已完成.
 */
package com.raltadex.accentz2.practice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import backend.HomeworkActions;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.WorkDownLoadActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.picturebook.ui.PicBookInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The picture-book card (7011, 绘本 The cat) lists its book; the book, not free, asks the unpaid pupil to pay; once
 * paid its lesson is downloaded, two sentences are read and sent for the homework, and the list shows it done.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureBookTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Builds row 0 afresh through the adapter (no recycled view), so the text reflects the
     * adapter's current data; it fails if the list has no rows.
     */
    private static String state(PicBookInfoActivity list) {
        ListView rows = (ListView) list.findViewById(R.id.lv_pic_book_info);
        return ((TextView) rows.getAdapter().getView(0, null, rows).findViewById(android.R.id.text2)).getText().toString();
    }

    @Test
    public void theCardsBookIsReadForItsHomework() {
        FollowReadTest.microphone(8000);
        WordSteps.soundsPlay();
        BlackBoardActivity board = HomeworkHub.open(backend);
        // Recording is granted before the practice is reached, since reading a sentence records
        // the pupil.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeworkHub.lesson(HomeworkHub.card(board, "7011")).performClick();
        ActivityController<PicBookInfoActivity> books = Robolectric.buildActivity(PicBookInfoActivity.class,
                HomeworkHub.started(board)).setup();
        PicBookInfoActivity list = books.get();
        ListView rows = (ListView) list.findViewById(R.id.lv_pic_book_info);
        assertEquals("未完成", state(list));

        rows.performItemClick(null, 0, 0);
        assertTrue(MyDialogUtils.payDialog.isShowing());
        // While unpaid, the tap leaves no started activity to follow.
        assertNull(shadowOf(list).getNextStartedActivity());
        MyDialogUtils.payDialog.dismiss();

        // The same pupil once paid (set here in test code only).
        AccentZSharedPreferences.setClassTrialState(list, "1");
        // The same row now passes the pay check and starts the download screen instead.
        rows.performItemClick(null, 0, 0);
        WorkDownLoadActivity download = Robolectric.buildActivity(WorkDownLoadActivity.class,
                WordSteps.next(list, WorkDownLoadActivity.class)).setup().get();
        // The install finishes asynchronously; the wait ends only once the dialog's button carries
        // the go-to-practice label.
        SchoolBackend.await("the installed lesson", () -> {
            Button go = ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn);
            return go.getText().toString().equals(go.getContext().getString(R.string.gotoPracticeForWork));
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        AllActivity host = FollowReadTest.throughGate(WordSteps.next(download, AllActivity.class));
        assertEquals("This is a cat.", FollowReadTest.row(host, 0));
        FollowReadTest.read(host, 0);
        FollowReadTest.read(host, 1);
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("the sent score", () -> !backend.server().area(HomeworkActions.class).followScores.isEmpty());
        // The record is pipe-separated; for example "17001|0|11101|abc|7011" matches, so it must
        // end with the homework's id 7011.
        assertTrue(backend.server().area(HomeworkActions.class).followScores.get(0).matches("17001\\|0\\|11101\\|.*\\|7011"));
        assertTrue(backend.server().data().homeworkById(7011).doneBy.contains(17001L));

        // Pausing and resuming the list makes it load its rows again; the new state arrives later,
        // hence the wait.
        books.pause().resume();
        SchoolBackend.await("the book's state", () -> "已完成".equals(state(list)));
    }
}
