/*
 * Follows a pupil without parental authorisation from a homework detail to the parent guide and on
 * to the guide's video download. The test first waits until the rights check has stored a video
 * URL in shared preferences. Tapping the item at index 1 must then start ParentAccreditActivity
 * with kindanth 1. The guide's button starts PlayVideoOnlineActivity with the video URL. Pressing
 * play writes the file under the SD path, and the download counts as complete when its length
 * matches the server's stub file.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/**
 * A pupil whose parents have not authorised homework taps a follow-read item: the parent guide
 * shows the school's text, and its video comes from the server.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentGuideTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void anUnauthorisedPupilGetsTheParentGuideAndItsVideo() {
        final HomeWorkDetailActivity detail = HomeworkDetailTest.openTask(backend, HomeworkHub.open(backend, "zhaolei"));
        // The detail checks the pupil's device and rights with the server, which keeps the guide's text and video.
        SchoolBackend.await("the pupil's homework rights", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The wait compares against an empty string, so it needs getVideoUrl to return a
                // non-null value; a null here would throw.
                return AccentZSharedPreferences.getVideoUrl(detail).length() > 0;
            }
        });

        HomeworkDetailTest.tapItem(detail, 1);
        Intent toGuide = shadowOf(detail).getNextStartedActivity();
        assertEquals(ParentAccreditActivity.class.getName(), toGuide.getComponent().getClassName());
        // The default of 0 means a missing kindanth extra fails this check instead of passing by
        // accident.
        assertEquals(1, toGuide.getIntExtra("kindanth", 0));
        ParentAccreditActivity guide = Robolectric.buildActivity(ParentAccreditActivity.class, toGuide).setup().get();
        // The text is trimmed, so surrounding whitespace in the layout's text does not affect the
        // comparison.
        assertEquals("家长您好：孩子需要您的授权才能完成跟读和单词作业。",
                ((TextView) guide.findViewById(R.id.parent_info_tv)).getText().toString().trim());

        assertEquals("观看家长授权指导视频", ((TextView) guide.findViewById(R.id.playVideo_tv)).getText().toString());
        guide.findViewById(R.id.playVideo_tv).performClick();
        Intent toVideo = shadowOf(guide).getNextStartedActivity();
        assertEquals(PlayVideoOnlineActivity.class.getName(), toVideo.getComponent().getClassName());
        assertEquals("http://media.school.example/guide/parent.mp4", toVideo.getStringExtra("video_url"));
        PlayVideoOnlineActivity player = Robolectric.buildActivity(PlayVideoOnlineActivity.class, toVideo).setup().get();
        player.findViewById(R.id.player_iv).performClick();
        // The download is expected in the kouyu_100 folder under the SD path, under the video's
        // own file name.
        final File video = new File(CommonUtil.getSdpath() + "/kouyu_100/parent.mp4");
        SchoolBackend.await("the guide's video", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // File.length returns 0 for a missing file, so the wait ends only when the written
                // file is as long as the stub under stubs/server, not as soon as it is created.
                return video.length() == new File("stubs/server/homework/guide/parent.mp4").length();
            }
        });
        // isFile also rules out a directory with the same name.
        assertTrue(video.isFile());
    }
}
