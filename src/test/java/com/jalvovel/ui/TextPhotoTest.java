/*
 * Drives the album and cropper screens against the per-test backend rule. Setup puts one yellow
 * picture in the album on a phone with mounted storage, and each test logs in before opening any
 * screen. The album or the camera then leads into TakePhoteActivity, whose crop button either
 * sends the cut to recognition or, when offline, shows a hint. Outcomes are read from the
 * activities' shadows and from the uploads the server recorded. The cropper is built from the
 * intent the album started, so pickForCropper has to run first.
 */
package com.jalvovel.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.PhoneMediaStore;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.homework.longtime.ui.PicVideoSelectActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.IOException;
import java.util.List;

import backend.LongTimeActions;

/**
 * F2 text photo: a web page's "photo from the album" (MyWebActivity opens the album screen with
 * jump_from 23000 for result 9) hands the picked picture to the cropper; the cropped part goes to
 * the school's recognition, and result 10 with the recognised text goes back to the page. Offline,
 * the cropper says so and uploads nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TextPhotoTest {

    /**
     * The rule resets the static caches and starts a new server for each test, routing HTTP
     * through a proxy to that server; its server() method is where the recorded uploads are read
     * back.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private Uri page;

    @Before
    public void phone() throws IOException {
        // The order matters here: storage is mounted before the picture is written to DCIM, and
        // the media store is installed empty before the picture is registered in bucket Camera, so
        // the album lists this one picture.
        MediaSteps.phoneWithStorage();
        PhoneMediaStore.install();
        page = PhoneMediaStore.addPicture(MediaSteps.albumPicture("page.jpg", Color.rgb(230, 200, 30), 400, 300), "Camera");
    }

    /** The album as the web page opens it, the picture picked: the cropper it starts, for result 11. */
    private static ShadowActivity.IntentForResult pickForCropper(final PicVideoSelectActivity album) {
        // The storage prompt is answered only when the permission is missing, because
        // MediaSteps.allow fails if no permission was asked for.
        if (album.checkSelfPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            MediaSteps.allow(album);
        }
        // Runs the main looper until the grid has an adapter, since there is no cell to tap before
        // that.
        SchoolBackend.await("the album", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((GridView) album.findViewById(R.id.id_gridView)).getAdapter() != null;
            }
        });
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        ListAdapter adapter = grid.getAdapter();
        // Builds cell 0 afresh and taps its image; with a single picture in the store, that cell
        // is the page picture.
        adapter.getView(0, null, grid).findViewById(R.id.id_item_image).performClick();
        // Lets anything the tap queued run before the confirm button is pressed.
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.right_view).performClick();
        // Takes the next for-result start off the shadow's queue, and the two asserts pin the
        // cropper class and request code 11.
        ShadowActivity.IntentForResult cropper = shadowOf(album).getNextStartedActivityForResult();
        assertEquals(TakePhoteActivity.class.getName(), cropper.intent.getComponent().getClassName());
        assertEquals(11, cropper.requestCode);
        return cropper;
    }

    /**
     * These are the extras the album reads: at most one picture, no videos, source 23000 and
     * is_aie false.
     */
    private static Intent fromWebPage() {
        return new Intent().putExtra("INTENT_MAX_SELECTED_IMAGE_COUNT", 1).putExtra("intent_is_select_video", false)
                .putExtra("jump_from", 23000).putExtra("is_aie", false);
    }

    @Test
    public void aPickedPictureIsCroppedRecognisedAndItsTextGoesBackToThePage() {
        HomeReach.logIn(backend, "wangfang", "654321");
        PicVideoSelectActivity album = Robolectric.buildActivity(PicVideoSelectActivity.class, fromWebPage()).setup().get();
        ShadowActivity.IntentForResult request = pickForCropper(album);

        // Built from the album's own intent, the cropper sees exactly the extras the album passed
        // on.
        final TakePhoteActivity cropper = Robolectric.buildActivity(TakePhoteActivity.class, request.intent).setup().get();
        assertEquals(View.VISIBLE, cropper.findViewById(R.id.cropper_layout).getVisibility());
        // This is the hint for a plain text crop; the composition test expects a different one
        // when is_aie is true.
        assertEquals("选取文字区域，保证文字从左至右显示", ((TextView) cropper.findViewById(R.id.corp_hint)).getText().toString());
        // The tap starts the upload and recognition, and the cropper finishing is the sign that
        // its result has been set.
        cropper.findViewById(R.id.crop_ok).performClick();
        SchoolBackend.await("the recognition", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return cropper.isFinishing();
            }
        });
        // Result code 10 carries picContent, the recognised text, and picUrl, a recognition
        // address on the school's server.
        assertEquals(10, shadowOf(cropper).getResultCode());
        Intent text = shadowOf(cropper).getResultIntent();
        assertEquals("bright wide yellow", text.getStringExtra("picContent"));
        assertTrue(text.getStringExtra("picUrl").startsWith("http://sz.speaking.example/sz/recognition/"));

        // The album hands the text on to the page with the same result code.
        shadowOf(album).receiveResult(request.intent, 10, text);
        // The album finishes once it receives the cropper's result.
        assertTrue(album.isFinishing());
        assertEquals(10, shadowOf(album).getResultCode());
        // The server kept exactly one upload for this flow, and it is of kind text.
        List<LongTimeActions.Upload> kept = backend.server().area(LongTimeActions.class).uploads();
        assertEquals(1, kept.size());
        assertEquals("text", kept.get(0).kind);
    }

    @Test
    public void offlineTheCropperSaysSoAndUploadsNothing() {
        HomeReach.logIn(backend, "wangfang", "654321");
        PicVideoSelectActivity album = Robolectric.buildActivity(PicVideoSelectActivity.class, fromWebPage()).setup().get();
        ShadowActivity.IntentForResult request = pickForCropper(album);
        TakePhoteActivity cropper = Robolectric.buildActivity(TakePhoteActivity.class, request.intent).setup().get();

        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Clearing the active network makes the device look offline before the tap.
        shadowOf(cm).setActiveNetworkInfo(null);
        cropper.findViewById(R.id.crop_ok).performClick();
        // The hint gives way to the offline message, the button stays enabled for a retry, the
        // screen stays open and the server records no upload.
        assertEquals("网络未连接，请检查网络后重试", ((TextView) cropper.findViewById(R.id.corp_hint)).getText().toString());
        assertTrue(cropper.findViewById(R.id.crop_ok).isEnabled());
        assertTrue(!cropper.isFinishing());
        assertEquals(0, backend.server().area(LongTimeActions.class).uploads().size());
    }

    @Test
    public void aPhotographedCompositionIsRecognisedWithItsCode() {
        HomeReach.logIn(backend, "wangfang", "654321");
        // As the web page's composition photo opens it (MyWebActivity, camera allowed, request 258).
        final TakePhoteActivity camera = Robolectric.buildActivity(TakePhoteActivity.class,
                new Intent().putExtra("is_aie", true)).setup().get();
        // Started with only is_aie true, the screen opens on its photo layout rather than the
        // cropper.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.take_photo_layout).getVisibility());
        // The camera hands over the JPEG it took (CameraPreview's listener).
        java.io.ByteArrayOutputStream jpeg = new java.io.ByteArrayOutputStream();
        // A green 300x420 picture, compressed to JPEG at quality 90, serves as the taken photo,
        // and onCameraStopped is called directly with its bytes.
        MediaSteps.picture(Color.rgb(40, 170, 60), 300, 420).compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, jpeg);
        camera.onCameraStopped(jpeg.toByteArray());
        // The photo moves the screen to the cropper, which shows the composition hint.
        assertEquals(View.VISIBLE, camera.findViewById(R.id.cropper_layout).getVisibility());
        assertEquals("选取AIE作文专用纸区域，保证文字从左至右显示，否则影响识别率", ((TextView) camera.findViewById(R.id.corp_hint)).getText().toString());

        camera.findViewById(R.id.crop_ok).performClick();
        SchoolBackend.await("the recognition", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return camera.isFinishing();
            }
        });
        assertEquals(10, shadowOf(camera).getResultCode());
        assertEquals("bright tall green", shadowOf(camera).getResultIntent().getStringExtra("picContent"));
        // For a composition, the result also carries aiCode alongside the recognised text.
        assertEquals("green", shadowOf(camera).getResultIntent().getStringExtra("aiCode"));
    }
}
