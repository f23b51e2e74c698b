/*
 * Checks the workshop's guards. The first test stores a dubbing record whose folder holds an empty
 * wav file, opens the first book's clips and long-presses the second clip. Cancelling keeps the
 * folder. Once the record is marked as joined to a cooperative dubbing, the dialog shows a
 * warning, and confirming removes both the record and the folder. Tapping the same clip afterwards
 * starts the player for free practice with no homework id. The second test shows that a clip tap
 * with no active network only toasts and leaves the dialog up, and that with storage removed a
 * book tap toasts and the recorder finishes during onCreate.
 */
package com.raltadex.ycode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.ycode.bean.Record;
import com.raltadex.ycode.bean.VideoPlayerBean;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/** The workshop's checks: free practice, a local dubbing deleted by a long press, no storage and no network. */
@RunWith(RobolectricTestRunner.class)
public class WorkshopChecksTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** A dubbing of clip 801_902 kept on this device, with its recorded line in its folder. */
    private static Record keptDubbing() throws IOException {
        // The folder lives in the app's internal files directory, so it exists whatever external
        // storage state the test sets.
        File folder = new File(RuntimeEnvironment.getApplication().getFilesDir(), "kept");
        folder.mkdirs();
        // An empty file is enough to give the folder a recorded line that deleting must remove.
        new FileOutputStream(new File(folder, "902_1.wav")).close();
        Record record = new Record();
        // The mp4 URL doubles as the record map key, which is why the map is checked under 801_902
        // later.
        record.setMp4Url("801_902");
        record.setDubbingId("902");
        // The wav URL is the folder path with a trailing slash; a File built from it resolves to
        // the folder, which is how its existence is checked.
        record.setWavUrl(folder.getPath() + "/");
        // Saved through the record manager so that the workshop's long press can find it.
        AccentZApplication.getInstance().getRecordManager().saveRecord(record);
        return record;
    }

    @Test
    public void aClipWithoutHomeworkIsPractisedFreelyAndAKeptDubbingIsDeletedByALongPress() throws IOException {
        DubbingSteps.device();
        WorkshopActivity workshop = DubbingSteps.workshop(backend);
        Record kept = keptDubbing();

        ListView clips = DubbingSteps.clipsOf(workshop, 0);
        // Long press, then cancel: the dubbing stays.
        clips.getOnItemLongClickListener().onItemLongClick(clips, null, 1, 1);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(workshop.getString(R.string.sure_delete), shadowOf(confirm).getMessage().toString());
        // The negative button cancels, and the cancel toast confirms it.
        DubbingSteps.press(confirm, DialogInterface.BUTTON_NEGATIVE);
        assertEquals(workshop.getString(R.string.delete_cancle), ShadowToast.getTextOfLatestToast());
        assertTrue(new File(kept.getWavUrl()).exists());
        // A dubbing that went into a cooperative dubbing warns first; deleting it takes its files.
        AccentZApplication.getInstance().getRecordManager().setRecordJoinPart("902");
        // The same long press now meets a record flagged as joined, so the confirm dialog carries
        // the warning message instead.
        clips.getOnItemLongClickListener().onItemLongClick(clips, null, 1, 1);
        confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(workshop.getString(R.string.need_tip), shadowOf(confirm).getMessage().toString());
        DubbingSteps.press(confirm, DialogInterface.BUTTON_POSITIVE);
        assertEquals(workshop.getString(R.string.delete_ok), ShadowToast.getTextOfLatestToast());
        assertNull(AccentZApplication.getInstance().getRecordMap().get("801_902"));
        // Deleting removed the folder along with the record.
        assertFalse(new File(kept.getWavUrl()).exists());

        // The clip of no homework opens the player at once, for free practice.
        DubbingSteps.tapRow(clips, 1);
        Intent toPlayer = DubbingSteps.next(workshop, VideoPlayerActivity.class);
        // The bookId_id extra carries the clip's key, and the homework id is absent because this
        // clip has no homework.
        assertEquals("801_902", toPlayer.getStringExtra("bookId_id"));
        assertNull(toPlayer.getStringExtra("intent_hwId"));
    }

    @Test
    public void withoutStorageOrNetworkTheWorkshopAndTheRecorderSaySo() {
        DubbingSteps.device();
        WorkshopActivity workshop = DubbingSteps.workshop(backend);

        // Offline, a clip is not opened and the list stays.
        ListView clips = DubbingSteps.clipsOf(workshop, 0);
        ConnectivityManager cm = (ConnectivityManager) workshop.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network info is how the shadow reports being offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        DubbingSteps.tapRow(clips, 1);
        assertEquals(workshop.getString(R.string.net_close), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(workshop).getNextStartedActivity());
        // The clip dialog stays open, so the pupil can try again.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // Without storage no book is opened, and nothing is recorded.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // The clip dialog is dismissed so the book list can be tapped; row 1 is the first book
        // because of the header.
        ShadowDialog.getLatestDialog().dismiss();
        DubbingSteps.tapRow(((com.handmark.pulltorefresh.library.PullToRefreshListView)
                workshop.findViewById(R.id.list_view)).getRefreshableView(), 1);
        assertEquals("没有找到SD卡", ShadowToast.getTextOfLatestToast());
        // The recorder's input is built by hand: a Bundle under "b" that holds the VideoPlayerBean
        // as "data".
        Intent toRecord = new Intent(workshop, RecordYPActivity.class);
        Bundle b = new Bundle();
        b.putSerializable("data", new VideoPlayerBean(DubbingSteps.VIDEO_1, "", "", "Judy and Nick", "801_901"));
        toRecord.putExtra("b", b);
        // Only create runs: the storage check there shows a toast and finishes the activity before
        // it starts.
        RecordYPActivity recorder = Robolectric.buildActivity(RecordYPActivity.class, toRecord).create().get();
        assertEquals(workshop.getString(R.string.no_sdcard), ShadowToast.getTextOfLatestToast());
        assertTrue(recorder.isFinishing());
    }
}
