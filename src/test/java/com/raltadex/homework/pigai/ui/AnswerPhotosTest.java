/*
 * Drives the answer-assistant screen end to end under Robolectric. The setup fakes mounted
 * external storage with read permission and writes three small JPEG files into the phone's media
 * store. The test then adds photos through the adapter's add tile, a choice dialog and the
 * multi-select album activity, whose result it hands back by hand. It checks the submit button's
 * enabled state, the adapter's item count as photos are added and removed, and finally the photo
 * count the backend records for the homework, followed by the confirmation toast. JUnit builds a
 * new SchoolBackend rule instance for each test, and SchoolBackend.await polls it.
 */
package com.raltadex.homework.pigai.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.raltadex.PhoneMediaStore;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.MultiSelectAlbumImageActivity;
import com.raltadex.homework.pigai.bean.AnswerAssistantDati;
import com.raltadex.homework.pigai.model.AssistantExamContent;
import com.raltadex.kouyu.suzhou.R;

import backend.ExamActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

/**
 * Answer photos for correction: the pupil adds photos of the written answers from the app's album
 * (through the answer-photo adapter's dialog; the album hands back content addresses), may remove one,
 * and uploads them. The test starts the answer-assistant screen as Android would, after logging in (an
 * answer-card homework's way there is in HomeworkPaperTest).
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerPhotosTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void phone() throws Exception {
        // The storage state is set before any picture is written, because albumPhoto writes its
        // files under the external storage directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Read permission is granted on the application up front, so a permission check on reading
        // the album's pictures passes.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        // PhoneMediaStore is installed before albumPhoto registers pictures with it.
        PhoneMediaStore.install();
        // Three photos are written, which matches the count the album grid is later awaited to
        // show.
        albumPhoto("a1.jpg");
        albumPhoto("a2.jpg");
        albumPhoto("a3.jpg");
    }

    /** A photo in the phone's album (its media store). */
    private static void albumPhoto(String name) throws Exception {
        // mkdirs returns false once the directory exists; the result is ignored because later
        // calls only need the directory to be there.
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File f = new File(dir, name);
        // A 40x30 bitmap filled with one colour is enough to produce a decodable JPEG at quality
        // 90.
        Bitmap b = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        b.eraseColor(0xff336699);
        FileOutputStream out = new FileOutputStream(f);
        b.compress(Bitmap.CompressFormat.JPEG, 90, out);
        out.close();
        // Registers the written file with the media store under the DCIM bucket name.
        PhoneMediaStore.addPicture(f, "DCIM");
    }

    /**
     * RecyclerView creates its child views only during layout, so the list is measured exactly 480
     * pixels wide and at most 800 high, then laid out at its measured height; getChildAt on it
     * returns views only after this.
     */
    private static View laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
        return list;
    }

    @Test
    public void photosPickedFromTheAlbumAreUploadedForCorrection() throws Exception {
        HomeReach.logIn(backend, "zhangxm", "123456");
        AssistantExamContent exam = new AssistantExamContent();
        exam.examId = "9101";
        exam.homeworkId = "6301";
        AnswerAssistantDati group = new AnswerAssistantDati();
        group.xiaotiList.addAll(Arrays.asList("1", "2"));
        exam.groups.add(group);
        AnswerAssistantActivity screen = Robolectric.buildActivity(AnswerAssistantActivity.class,
                new Intent().putExtra("assistant_exam", exam)).setup().get();
        View submit = screen.findViewById(R.id.btn_answer_submit);
        assertFalse(submit.isEnabled());

        RecyclerView photos = (RecyclerView) screen.findViewById(R.id.rv_answer_images);
        laidOut(photos);
        // Before any photo is added, the adapter holds a single item: the add tile that the next
        // click targets.
        assertEquals(1, photos.getAdapter().getItemCount());
        photos.getChildAt(0).findViewById(R.id.addImage_reLayout).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        assertEquals("从相册选择", ((TextView) choose.findViewById(R.id.tv_xiangce)).getText().toString());
        choose.findViewById(R.id.tv_xiangce).performClick();
        // The album is started for a result, and the recorded intent is kept so receiveResult can
        // be matched to it later.
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(MultiSelectAlbumImageActivity.class.getName(), album.intent.getComponent().getClassName());
        assertEquals(9, album.intent.getIntExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 0));
        assertEquals(2000, album.intent.getIntExtra("jump_from", 0));

        // The pupil ticks three photos in the app's album, which hands back their content addresses.
        final MultiSelectAlbumImageActivity albumScreen = Robolectric.buildActivity(MultiSelectAlbumImageActivity.class,
                album.intent).setup().get();
        final GridView grid = (GridView) albumScreen.findViewById(R.id.id_gridView);
        // The grid fills asynchronously from the media store, so the test waits until the grid has
        // an adapter holding all three photos.
        SchoolBackend.await("the phone's photos", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 3;
            }
        });
        for (int i = 0; i < 3; i++) {
            // Each item view is fetched fresh from the adapter and its image is clicked, which
            // ticks photos 0, 1 and 2.
            grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_image).performClick();
        }
        // right_view confirms the selection, after which the album's result code and intent are
        // read from its shadow.
        albumScreen.findViewById(R.id.right_view).performClick();
        // The album's result is delivered back to the answer screen with the original request
        // intent; the main looper is then idled so posted updates run before the list is laid out
        // again.
        shadowOf(screen).receiveResult(album.intent, shadowOf(albumScreen).getResultCode(), shadowOf(albumScreen).getResultIntent());
        shadowOf(Looper.getMainLooper()).idle();
        laidOut(photos);
        // Three picked photos plus the add tile give four items, and with photos present submit
        // becomes enabled.
        assertEquals(4, photos.getAdapter().getItemCount());
        assertTrue(submit.isEnabled());
        // One photo was the wrong page: removed again.
        photos.getChildAt(2).findViewById(R.id.remove_imgView).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, photos.getAdapter().getItemCount());

        submit.performClick();
        // The upload runs asynchronously, so the test first waits until any photo is recorded for
        // homework 6301 and then asserts exactly 2, which would fail if the removed photo were
        // also sent.
        SchoolBackend.await("the upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().area(ExamActions.class).answerPhotos("6301") > 0;
            }
        });
        assertEquals(2, backend.server().area(ExamActions.class).answerPhotos("6301"));
        // The toast is awaited rather than asserted because it appears only after the upload's
        // response is handled.
        SchoolBackend.await("the answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "已上传2张答案照片，等待老师批改".equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }
}
