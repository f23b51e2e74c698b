/*
 * Exercises the album picker of the reading homework under Robolectric. Before each test, phone()
 * gives the phone storage and installs a media store with two camera pictures and two videos. Each
 * test logs in and opens homework 7001 with the words read and the book filled in. openAlbum or
 * notePicture then opens the picker from a slot, tap and confirm pick items, and handBack passes
 * the picker's result to the homework screen as the system would. The note slot lists only
 * pictures and the meeting slot lists every item; the last test submits and reads the upload the
 * server kept.
 */
package com.raltadex.homework.longtime.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.PhoneMediaStore;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import backend.LongTimeActions;

/**
 * F2 picking pictures and videos: the reading homework's note and meeting slots open the album
 * screen (at most one item; videos only for the meeting); it refuses a second item, a video over
 * 250 MB and a confirm with nothing picked, and hands back result 101 with the picked items. The
 * homework is then submitted with the note picture and the meeting video.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PickPicturesAndVideosTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * The media-store addresses made in phone(); tests compare them with the grid's items to find
     * the row to tap.
     */
    private Uri blue;
    private Uri yellow;
    private Uri bigVideo;
    private Uri clip;

    @Before
    public void phone() throws IOException {
        MediaSteps.phoneWithStorage();
        new File(android.os.Environment.getExternalStorageDirectory(), "raltadex").mkdirs();
        PhoneMediaStore.install();
        blue = PhoneMediaStore.addPicture(MediaSteps.albumPicture("note.jpg", Color.rgb(40, 60, 200), 300, 400), "Camera");
        yellow = PhoneMediaStore.addPicture(MediaSteps.albumPicture("sun.jpg", Color.rgb(240, 220, 40), 300, 200), "Camera");
        // The size argument is what the media store reports: 300 × 1024 × 1024 = 314,572,800
        // bytes, above 250 MB, so the album refuses it. clip reports 2048, the length of its file,
        // which is what reaches the server as assemble.mp4.
        bigVideo = PhoneMediaStore.addVideo(video("long.mp4", 4096), 300L * 1024 * 1024);
        clip = PhoneMediaStore.addVideo(video("meeting.mp4", 2048), 2048);
    }

    /** A short video file on the phone (its bytes stand for the film). */
    private static File video(String name, int size) throws IOException {
        File f = new File(android.os.Environment.getExternalStoragePublicDirectory(android.os.Environment.DIRECTORY_DCIM), name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        byte[] b = new byte[size];
        // Each byte is i*31 cut to a byte, so the file has exactly size bytes; the upload test
        // checks only that length.
        for (int i = 0; i < size; i++) {
            b[i] = (byte) (i * 31);
        }
        out.write(b);
        out.close();
        return f;
    }

    /**
     * Runs everything queued on the main looper, so work posted by earlier clicks is done before
     * the next view is touched.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The slot's picture button, then 相册: the album screen, once it has read the media store. */
    private static PicVideoSelectActivity openAlbum(AfterReadingActivity screen, int slotButton, ShadowActivity.IntentForResult[] request) {
        idle();
        // Clears the intents started so far, so the next one read is the album request from this
        // click and not an earlier one.
        MediaSteps.forgetStarted(screen);
        screen.findViewById(slotButton).performClick();
        // The slot's menu is the latest dialog; tv_xiangce is its album entry, which starts the
        // picker for result.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_xiangce).performClick();
        // The request is stored in the caller's array so handBack can later answer it with the
        // same intent that started the album.
        request[0] = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(PicVideoSelectActivity.class.getName(), request[0].intent.getComponent().getClassName());
        final PicVideoSelectActivity album = Robolectric.buildActivity(PicVideoSelectActivity.class, request[0].intent).setup().get();
        // Storage permission is granted through MediaSteps.allow only when not yet held. The album
        // then reads the media store and sets the grid's adapter, which is what the wait checks.
        if (album.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MediaSteps.allow(album);
        }
        SchoolBackend.await("the album", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((GridView) album.findViewById(R.id.id_gridView)).getAdapter() != null;
            }
        });
        return album;
    }

    /** Taps the grid's item showing this address. */
    private static void tap(PicVideoSelectActivity album, Uri item) {
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        ListAdapter adapter = grid.getAdapter();
        // Items are matched by their Uri through getItem, and each view is built fresh with
        // getView, so the grid need not be laid out. An address not listed, such as a video asked
        // for in the picture-only note album, throws.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                adapter.getView(i, null, grid).findViewById(R.id.id_item_image).performClick();
                return;
            }
        }
        throw new AssertionError("not in the album: " + item);
    }

    private static String confirm(PicVideoSelectActivity album) {
        // Toasts are reset first, so the returned text comes only from this confirm; it is null
        // when the confirm raises none.
        ShadowToast.reset();
        idle();
        album.findViewById(R.id.right_view).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    private static void handBack(AfterReadingActivity screen, ShadowActivity.IntentForResult request, PicVideoSelectActivity album) {
        // The album must have finished with result 101; receiveResult delivers that result and its
        // intent to the homework screen against the original request.
        assertTrue(album.isFinishing());
        assertEquals(101, shadowOf(album).getResultCode());
        shadowOf(screen).receiveResult(request.intent, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    private AfterReadingActivity openHomework() {
        HomeReach.logIn(backend, "wangfang", "654321");
        final AfterReadingActivity screen = Robolectric.buildActivity(AfterReadingActivity.class,
                new Intent().putExtra("homeworkId", "7001")).setup().get();
        SchoolBackend.await("the homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((TextView) screen.findViewById(R.id.content_1_tv)).length() > 0;
            }
        });
        ((EditText) screen.findViewById(R.id.read_number_et)).setText("30000");
        ((EditText) screen.findViewById(R.id.read_name_et)).setText("Charlotte's Web");
        return screen;
    }

    /** The note as a picture from the album. */
    private PicVideoSelectActivity notePicture(AfterReadingActivity screen, ShadowActivity.IntentForResult[] request) {
        // Tapping the note area opens a choice dialog; item 1 followed by the positive button
        // picks the picture way before the note slot's album is opened.
        idle();
        screen.findViewById(R.id.fl_select_pic_or_sentence).performClick();
        AlertDialog mode = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(mode).clickOnItem(1);
        mode.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        return openAlbum(screen, R.id.select_pic, request);
    }

    @Test
    public void theNewestPictureWithoutAFolderNameStillLetsTheAlbumOpen() throws IOException {
        // This picture has an empty folder name and is added after the camera pictures; the album
        // must still open and list it with them, 3 pictures in all.
        Uri loose = PhoneMediaStore.addPicture(MediaSteps.albumPicture("loose.jpg", Color.rgb(200, 40, 40), 200, 200), "");
        AfterReadingActivity screen = openHomework();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PicVideoSelectActivity album = notePicture(screen, request);
        assertEquals(3, ((GridView) album.findViewById(R.id.id_gridView)).getAdapter().getCount());
        tap(album, loose);
        assertEquals("已选(1/1)", ((TextView) album.findViewById(R.id.right_view2)).getText().toString());
    }

    @Test
    public void aDeletedMeetingVideoIsNotSubmitted() {
        AfterReadingActivity screen = openHomework();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PicVideoSelectActivity album = notePicture(screen, request);
        tap(album, blue);
        confirm(album);
        handBack(screen, request[0], album);
        album = openAlbum(screen, R.id.select_pic_2, request);
        tap(album, clip);
        confirm(album);
        handBack(screen, request[0], album);

        idle();
        // remove_iv, then right_btn in its dialog, removes the meeting video, so the meeting slot
        // is hidden again.
        screen.findViewById(R.id.remove_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.right_btn).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_show_meeting_pic).getVisibility());
        ShadowToast.reset();
        idle();
        screen.findViewById(R.id.after_reading_commit).performClick();
        // Submitting now names the missing meeting part, and the server keeps no upload.
        assertEquals("请上传阅读会的照片或视频", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().area(LongTimeActions.class).uploads().size());
    }

    @Test
    public void theAlbumHandsBackOnePictureForTheNoteAndOneVideoForTheMeetingAndRefusesWhatItMust() {
        final AfterReadingActivity screen = openHomework();

        // The note as a picture: the album shows pictures only.
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        PicVideoSelectActivity album = notePicture(screen, request);
        // Only the two pictures, because the note slot leaves the videos out.
        assertEquals(2, ((GridView) album.findViewById(R.id.id_gridView)).getAdapter().getCount());
        // Confirming with nothing picked is refused with a toast.
        assertEquals("请选择图片", confirm(album));
        tap(album, blue);
        tap(album, yellow);
        // The second tap is refused because the note takes at most one item, and the counter stays
        // at 1/1.
        assertEquals("你最多只能选择1张图片", ShadowToast.getTextOfLatestToast());
        assertEquals("已选(1/1)", ((TextView) album.findViewById(R.id.right_view2)).getText().toString());
        confirm(album);
        handBack(screen, request[0], album);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_show_note_one_pic).getVisibility());

        // The meeting as a video: the album shows pictures and videos; one over 250 MB is refused.
        album = openAlbum(screen, R.id.select_pic_2, request);
        // All four items, pictures and videos, appear for the meeting slot.
        assertEquals(4, ((GridView) album.findViewById(R.id.id_gridView)).getAdapter().getCount());
        tap(album, bigVideo);
        // bigVideo reports 314,572,800 bytes, over the 250 MB limit, so it is refused and clip is
        // picked instead.
        assertEquals("请选择小于250MB的视频/音频/图片", ShadowToast.getTextOfLatestToast());
        tap(album, clip);
        confirm(album);
        handBack(screen, request[0], album);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ic_yuedu_video).getVisibility());

        idle();
        screen.findViewById(R.id.after_reading_commit).performClick();
        SchoolBackend.await("the upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return screen.isFinishing();
            }
        });
        List<LongTimeActions.Upload> kept = backend.server().area(LongTimeActions.class).uploads();
        assertEquals(1, kept.size());
        // A note picture with a meeting video is sent as workType 1 and assembleType 2, whereas
        // ReadingHomeworkTest's sentences with a meeting photo send 3 and 1.
        assertEquals("1", kept.get(0).form.get("workType"));
        assertEquals("2", kept.get(0).form.get("assembleType"));
        // The zip's assemble.mp4 holds the 2048 bytes of clip's file, and the note picture keeps
        // its own file name.
        assertEquals(2048, kept.get(0).entries.get("assemble.mp4").length);
        assertTrue(kept.get(0).entries.containsKey("note.jpg"));
    }
}
