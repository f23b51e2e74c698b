/*
 * Drives a free-practice dubbing from start to finish under Robolectric. The player is built from
 * workshop-style extras and its first of three roles is tapped. The recorder then records three
 * lines, each by toggling the record button around a short sleep while the fake microphone
 * supplies a tone. Redo must finish the review and start a recorder that already counts three
 * recorded lines. Save must then put a record, keyed by the book-and-clip id, into the
 * application's record map. Each screen is built from the intent the previous one started, so the
 * steps only work in this order.
 */
package com.raltadex.ycode.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.AccentZApplication;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The recorder and its review: every role of a clip dubbed (free practice, the player opened with the extras the
 * workshop gives), the review's redo reopening the dubbing with its recorded lines, then kept on the device.
 */
@RunWith(RobolectricTestRunner.class)
public class DubbingReviewTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Shared by the first recording and the redo, so both recorders go through the same create,
     * start and resume steps.
     */
    private static RecordYPActivity record(Intent intent) {
        return Robolectric.buildActivity(RecordYPActivity.class, intent).setup().get();
    }

    @Test
    public void aDubbingOfAllRolesIsRedoneFromTheReviewAndKept() {
        // Runs before any screen is built, so the video's duration, mounted storage and the
        // microphone source are already in place.
        DubbingSteps.device();
        // The intent has no homework id extra, which makes this free practice; with that extra the
        // player offers only the homework's role.
        Intent free = new Intent().putExtra("videourl", DubbingSteps.VIDEO_1)
                .putExtra("imgurl", "http://media.learning.example/dubbing/clip901.png")
                .putExtra("xmlurl", "http://media.learning.example/dubbing/clip1.xml").putExtra("cname", "Judy and Nick")
                .putExtra("wavurl", "http://media.learning.example/dubbing/clip1_mute.wav").putExtra("bookId_id", "801_901");
        final VideoPlayerActivity player = Robolectric.buildActivity(VideoPlayerActivity.class, free).setup().get();
        ListView roles = DubbingSteps.roles(player);
        assertEquals(3, roles.getAdapter().getCount());
        // The role list is a plain ListView, so position 0 is the first role with no header
        // offset.
        DubbingSteps.tapRow(roles, 0);

        RecordYPActivity recorder = record(DubbingSteps.next(player, RecordYPActivity.class));
        // One pass per line of the clip: the first press starts recording, speak gives the
        // recorder's thread 150 ms of tone, and the second press stops it.
        for (int line = 0; line < 3; line++) {
            recorder.findViewById(R.id.btn_record_part).performClick();
            DubbingSteps.speak();
            recorder.findViewById(R.id.btn_record_part).performClick();
            // Drains the main looper so updates the recorder posted run before the next line
            // starts.
            shadowOf(Looper.getMainLooper()).idle();
        }
        recorder.findViewById(R.id.btn_finish_record).performClick();
        ReviewRecordYPActivity review = Robolectric.buildActivity(ReviewRecordYPActivity.class,
                DubbingSteps.next(recorder, ReviewRecordYPActivity.class)).setup().get();
        // Review rows pair the role name and its line, separated by a colon.
        assertEquals("Judy:Hi, I'm Judy.", ((ListView) review.findViewById(R.id.lv_review_parts)).getAdapter().getItem(0));

        // Redo: the dubbing reopens with its three recorded lines; the review goes.
        review.findViewById(R.id.btn_review_redo).performClick();
        assertTrue(review.isFinishing());
        RecordYPActivity again = record(DubbingSteps.next(review, RecordYPActivity.class));
        assertEquals("第1/3句，已录3句", ((TextView) again.findViewById(R.id.tv_record_progress)).getText().toString());
        again.findViewById(R.id.btn_finish_record).performClick();
        review = Robolectric.buildActivity(ReviewRecordYPActivity.class,
                DubbingSteps.next(again, ReviewRecordYPActivity.class)).setup().get();

        review.findViewById(R.id.btn_review_save).performClick();
        assertEquals("配音已保存", ShadowToast.getTextOfLatestToast());
        // The record map is keyed by the bookId_id extra; the stored dubbing id is its part after
        // the underscore.
        assertNotNull(AccentZApplication.getInstance().getRecordMap().get("801_901"));
        assertEquals("901", AccentZApplication.getInstance().getRecordMap().get("801_901").getDubbingId());
    }
}
