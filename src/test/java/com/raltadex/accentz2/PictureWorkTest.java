/*
 * Exercises picture homework from the blackboard screen and the home preview. The first test taps
 * a card's upload, chooses the album and returns two PNGs written under the SD path as the album's
 * result. It then presses the upload window's button and waits until the server has a
 * finishVideoHomework request and the card shows its done mark. Finally it checks that allowing
 * the camera for another card's scan starts nothing for result. The second test opens a corrected
 * homework's comment screen and waits for its two marked pictures. The third opens the
 * picture-homework list and the picture-book list from the home preview, and checks that each
 * holds one item.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.PopupWindow;

import backend.HomeworkActions;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.util.LinkedList;

/**
 * A picture homework card: pick pictures from the album, upload them, the card shows the homework done; a corrected
 * one's 查看老师批改详情 shows the teacher's comment and marked pictures.
 */
@RunWith(RobolectricTestRunner.class)
public class PictureWorkTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The window the homework screen's uploader shows the picked pictures in. */
    private static PopupWindow uploadWindow(BlackBoardActivity board) {
        // Both fields are private and read by reflection; returning null while microUtil is unset
        // lets the await keep polling instead of throwing.
        Object uploader = ReflectionHelpers.getField(board, "microUtil");
        return uploader == null ? null : (PopupWindow) ReflectionHelpers.getField(uploader, "imagesPopupWindow");
    }

    @Test
    public void picturesPickedForTheCardAreUploadedAndTheCardShowsItDone() throws Exception {
        final BlackBoardActivity board = HomeworkHub.open(backend);
        // The done mark starts hidden, so the later VISIBLE check shows the upload changed it.
        assertEquals(View.GONE, HomeworkHub.card(board, "7006").findViewById(R.id.iv_hw_complete).getVisibility());

        View upload = HomeworkHub.card(board, "7006").findViewById(R.id.pic_up);
        // The button must be at least 30 dp wide, converted to pixels as 30 times density; at
        // density 1.5 that is 45 px.
        assertTrue("上传 is a finger's size", upload.getWidth() >= 30 * board.getResources().getDisplayMetrics().density);
        upload.performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.tv_xiangce).performClick();
        Intent toAlbum = shadowOf(board).getNextStartedActivity();
        assertEquals(MultiSelectAlbumImageActivity.class.getName(), toAlbum.getComponent().getClassName());
        // The album is asked for at most five pictures.
        assertEquals(5, toAlbum.getIntExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 0));

        // The album hands back two pictures of the phone.
        LinkedList<Uri> picked = new LinkedList<Uri>();
        for (int i = 0; i < 2; i++) {
            // Each picked uri points at a real 40 by 30 PNG file, so any code that reads the
            // picture finds valid image data.
            File photo = new File(CommonUtil.getSdpath(), "DCIM/photo" + i + ".png");
            photo.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(photo);
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            picked.add(Uri.fromFile(photo));
        }
        // The album's result is delivered with request code 101 and the uri list under
        // intent_checked_img_list.
        shadowOf(board).receiveResult(toAlbum, 101, new Intent().putExtra("intent_checked_img_list", picked));
        SchoolBackend.await("the upload window", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                PopupWindow w = uploadWindow(board);
                return w != null && w.isShowing();
            }
        });
        // The window is looked up through the uploader again, since uploadWindow reads the fields
        // on each call.
        uploadWindow(board).getContentView()
                .findViewById(R.id.upload_images_upload).performClick();
        SchoolBackend.await("the homework handed in", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Waiting on both the server's count and the card's mark keeps the test from
                // reading the card before it reflects the hand-in.
                return backend.server().count("finishVideoHomework") > 0
                        && HomeworkHub.card(board, "7006").findViewById(R.id.iv_hw_complete).getVisibility() == View.VISIBLE;
            }
        });
        HomeworkActions server = backend.server().area(HomeworkActions.class);
        assertEquals(2, server.uploads.size());
        // The hand-in record is keyed by the two numbers joined with a bar, and its value must
        // contain an upload path built from those same numbers.
        assertTrue(server.handedIn.get("17001|7006").contains("http://media.speaking.example/oss/sz_17001_7006_"));

        // The camera allowed for the listening test's 扫描 takes no picture for this homework.
        MediaSteps.forgetStarted(board);
        HomeworkHub.book(HomeworkHub.card(board, "7003")).findViewById(R.id.hw_scan).performClick();
        MediaSteps.allow(board);
        shadowOf(Looper.getMainLooper()).idle();
        // Nothing is started for result, so allowing the camera for the scan does not run the
        // picture upload's camera.
        assertNull(shadowOf(board).getNextStartedActivityForResult());
    }

    @Test
    public void aCorrectedHomeworksCardShowsTheTeachersCommentAndMarkedPictures() {
        BlackBoardActivity board = HomeworkHub.open(backend, "sunyue");
        View comment = HomeworkHub.book(HomeworkHub.card(board, "23520")).findViewById(R.id.viewComment_textView);
        assertEquals(View.VISIBLE, comment.getVisibility());
        comment.performClick();
        Intent toComment = HomeworkHub.started(board);
        // The comment screen gets the homework id as its "id" extra.
        assertEquals("23520", toComment.getStringExtra("id"));
        final TeacherCommentActivity marking = Robolectric.buildActivity(TeacherCommentActivity.class, toComment).setup().get();
        final ViewGroup pictures = (ViewGroup) marking.findViewById(R.id.ll_teacher_comment_pics);
        SchoolBackend.await("the marked pictures", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Waiting on the second picture's drawable, not only the child count, makes sure
                // the images have loaded and not just the views been added.
                return pictures.getChildCount() == 2 && ((android.widget.ImageView) pictures.getChildAt(1)).getDrawable() != null;
            }
        });
        assertEquals("王老师：画得很好，单词拼写要注意。", ((TextView) marking.findViewById(R.id.tv_teacher_comment)).getText().toString());
        assertEquals("My classroom 图片", ((TextView) marking.findViewById(R.id.tv_teacher_comment_title)).getText().toString());
        // A single getVideoHomeworkTeacherPicMsg request supplies both the comment and the
        // pictures.
        assertEquals(1, backend.server().count("getVideoHomeworkTeacherPicMsg"));
    }

    @Test
    public void theHomePreviewOpensThePictureAndPictureBookHomeworkLists() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "liuyang", "123456")).setup().get();
        SchoolBackend.await("the homework preview", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // For this account the preview is complete at 14 child views; waiting for that
                // count ensures the rows to click exist.
                return ((ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildCount() == 14;
            }
        });
        // Clearing earlier starts makes the next read return the preview row's intent, not one the
        // home screen started while loading.
        shadowOf(home).clearNextStartedActivities();
        HomeworkHub.previewRow(home, "图文视频作业").performClick();
        final PicViedoWorkActivity pictures = Robolectric.buildActivity(PicViedoWorkActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        final ListView works = (ListView) pictures.findViewById(R.id.ls_view);
        SchoolBackend.await("the picture homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return works.getAdapter() != null && works.getAdapter().getCount() == 1;
            }
        });
        assertTrue(((TextView) works.getAdapter().getView(0, null, works).findViewById(R.id.hw_titleName)).getText()
                .toString().contains("My home 图片"));

        HomeworkHub.previewRow(home, "绘本作业").performClick();
        final PicBookWorkActivity books = Robolectric.buildActivity(PicBookWorkActivity.class,
                shadowOf(home).getNextStartedActivity()).setup().get();
        SchoolBackend.await("the picture books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The picture-book screen's adapter is read from its private adapter field by
                // reflection; renaming that field breaks this wait.
                android.widget.BaseAdapter adapter = ReflectionHelpers.getField(books, "adapter");
                return adapter != null && adapter.getCount() == 1;
            }
        });
        android.widget.BaseAdapter adapter = ReflectionHelpers.getField(books, "adapter");
        // The single item must be a HomeWorkBean with the expected lessonId.
        assertEquals("11101", ((com.raltadex.accentz2.model.GetPicBookWorksResponse.HomeWorkBean) adapter.getItem(0)).lessonId);
    }

}
