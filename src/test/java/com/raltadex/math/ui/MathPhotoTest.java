/*
 * Tests the maths photo upload screen under Robolectric, with native graphics so that real bitmaps
 * can be made. photograph taps the popup's first choice, answers the camera permission dialog when
 * the permission is missing, and hands the capture intent to MediaSteps with a fill colour. upload
 * taps upload and polls until a toast or a showing alert dialog appears. The first test checks a
 * kept upload and then a refused photo of another colour; the second destroys the screen after its
 * request reaches the server and checks that no dialog follows.
 */
package com.raltadex.math.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.util.List;

import backend.LongTimeActions;

/**
 * F5 maths photo: the pupil photographs a maths exercise and uploads it; the server keeps it and the
 * page starts over. A picture the server's screening refuses (result 3) gets the sensitive-content
 * dialog. Nothing in the app opens this screen yet: the test opens it after logging in.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MathPhotoTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Runs before each test, ahead of any photo being taken.
     */
    @Before
    public void phone() {
        MediaSteps.phoneWithStorage();
    }

    /**
     * Runs the main looper's queued work so that anything the screen posted has happened before
     * the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void photograph(MathPicUploadActivity screen, int colour) throws IOException {
        idle();
        screen.findViewById(R.id.need_photo).performClick();
        ListView list = (ListView) screen.popupWindow.getContentView().findViewById(R.id.popupWindows_listView);
        // The popup's item 0 leads to the camera path: it may ask for camera permission and then
        // starts the capture for a result.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // Without the permission a dialog comes first; its positive button leads to the request
        // that MediaSteps.allow then answers.
        if (screen.checkSelfPermission(android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            idle();
            MediaSteps.allow(screen);
        }
        MediaSteps.takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult(), colour);
        // need_up_pic becoming visible shows that a taken photo is ready to upload.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.need_up_pic).getVisibility());
    }

    private static void upload(final MathPicUploadActivity screen) {
        // The toast record is cleared so the wait reacts only to this upload's toast.
        ShadowToast.reset();
        idle();
        screen.findViewById(R.id.tv_upload_math).performClick();
        SchoolBackend.await("the upload's answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Either a toast or a showing alert dialog counts as the answer, which covers both
                // success and refusal.
                return ShadowToast.getTextOfLatestToast() != null
                        || ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
    }

    @Test
    public void aMathsPhotoIsUploadedAndKeptAndARefusedOneGetsTheSensitiveDialog() throws IOException {
        // The screen is built with no intent, so it works only from what the login stored.
        HomeReach.logIn(backend, "wangfang", "654321");
        MathPicUploadActivity screen = Robolectric.buildActivity(MathPicUploadActivity.class).setup().get();

        photograph(screen, Color.rgb(240, 240, 250));
        upload(screen);
        assertEquals("上传成功，请到数学助教功能进行学习", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.need_photo).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.need_up_pic).getVisibility());
        // The server keeps each accepted upload with its kind and user, and there is exactly one
        // after the first photo.
        List<LongTimeActions.Upload> kept = backend.server().area(LongTimeActions.class).uploads();
        assertEquals(1, kept.size());
        assertEquals("math", kept.get(0).kind);
        assertEquals("10004", kept.get(0).userId);

        // Earlier dialogs are cleared so the latest dialog below is the refusal.
        ShadowAlertDialog.reset();
        photograph(screen, Color.rgb(230, 170, 130));
        upload(screen);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("阿里云认为这个图片有点敏感，请换一张图片上传", shadowOf(refused).getMessage().toString());
        // After a refusal the upload button is enabled again, and the server still holds only the
        // first upload.
        assertTrue(screen.findViewById(R.id.tv_upload_math).isEnabled());
        assertEquals(1, backend.server().area(LongTimeActions.class).uploads().size());
    }

    @Test
    public void aRefusalThatComesAfterTheScreenClosedShowsNothing() throws Exception {
        HomeReach.logIn(backend, "wangfang", "654321");
        ActivityController<MathPicUploadActivity> controller = Robolectric.buildActivity(MathPicUploadActivity.class).setup();
        MathPicUploadActivity screen = controller.get();
        photograph(screen, Color.rgb(230, 170, 130));
        // The reset comes after photographing, so a permission dialog is not taken for the
        // refusal.
        ShadowAlertDialog.reset();
        // The button is tapped directly instead of through upload, which would wait for the answer
        // while the screen is still open.
        screen.findViewById(R.id.tv_upload_math).performClick();
        // The path is built from the domain stored at login. The loop polls up to 200 times at 50
        // ms, about ten seconds, for the request to reach the server.
        String path = "/" + AccentZSharedPreferences.getDomain(screen) + "/saveMathImg.action";
        for (int i = 0; i < 200 && backend.server().count(path) == 0; i++) {
            Thread.sleep(50);
        }
        assertEquals(1, backend.server().count(path));
        // The screen is destroyed after its request has arrived but while the answer is still on
        // its way.
        controller.pause().stop().destroy();
        // The condition is met at once; the call is made only for the handling step awaitHandled
        // performs.
        SchoolBackend.awaitHandled("the cancelled upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return true;
            }
        });
        // No alert dialog has been recorded since the reset, so the late refusal showed nothing.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
