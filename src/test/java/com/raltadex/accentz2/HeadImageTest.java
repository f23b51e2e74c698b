package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.adapter.MyAdapter;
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
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * A11: changing the head picture from the home's side menu: camera or album, the system cropper,
 * the month question, the upload to the school server; the home then shows the new picture, and
 * later loads it from the head address the server gives. A second change within a month is refused.
 * Real pictures need Robolectric's native graphics.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HeadImageTest {

    private static final int RED = Color.rgb(220, 30, 40);
    private static final int GREEN = Color.rgb(30, 180, 60);

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void phoneWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // The file provider keeps its folders in a static cache; each test's device has new ones.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The pupil allows what the screen just asked for in the system's permission prompt. */
    private static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
        // The system's prompt is a screen started for a result; its answer comes back the same way.
        ShadowActivity.IntentForResult prompt = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(asked.requestCode, prompt.requestCode);
        shadowOf(screen.getApplication()).grantPermissions(asked.requestedPermissions);
        int[] granted = new int[asked.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", asked.requestedPermissions)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", granted);
        shadowOf(screen).receiveResult(prompt.intent, Activity.RESULT_OK, answer);
    }

    private static Bitmap picture(int colour) {
        Bitmap b = Bitmap.createBitmap(240, 180, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    private static boolean near(int pixel, int colour) {
        return Math.abs(Color.red(pixel) - Color.red(colour)) < 24 && Math.abs(Color.green(pixel) - Color.green(colour)) < 24
                && Math.abs(Color.blue(pixel) - Color.blue(colour)) < 24;
    }

    private static boolean shows(ImageView view, int colour) {
        Drawable d = view.getDrawable();
        if (!(d instanceof BitmapDrawable) || ((BitmapDrawable) d).getBitmap() == null) {
            return false;
        }
        Bitmap b = ((BitmapDrawable) d).getBitmap();
        return near(b.getPixel(b.getWidth() / 2, b.getHeight() / 2), colour);
    }

    /** The camera: takes a photo of something of this colour and writes it where it was asked to. */
    private static void takePhoto(Activity screen, Intent request, int colour) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.getAction());
        OutputStream photo = screen.getContentResolver().openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try {
            picture(colour).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        } finally {
            photo.close();
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
    }

    /** The system cropper: reads the picture it is handed, cuts the middle square, writes 800x800 JPEG. */
    private static void crop(Activity screen, Intent request) throws IOException {
        assertEquals("com.android.camera.action.CROP", request.getAction());
        ContentResolver resolver = screen.getContentResolver();
        Bitmap source;
        InputStream in = resolver.openInputStream(request.getData());
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        int side = Math.min(source.getWidth(), source.getHeight());
        Bitmap square = Bitmap.createBitmap(source, (source.getWidth() - side) / 2, (source.getHeight() - side) / 2, side, side);
        Bitmap out = Bitmap.createScaledBitmap(square, request.getIntExtra("outputX", 800), request.getIntExtra("outputY", 800), true);
        OutputStream o = resolver.openOutputStream((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try {
            out.compress(Bitmap.CompressFormat.JPEG, 90, o);
        } finally {
            o.close();
        }
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, new Intent());
    }

    /** Forgets the screens started so far (the login's start of the home, ...). */
    private static void forgetStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // dropped
        }
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // dropped
        }
    }

    /** Opens the home's side menu, which loads the pupil's head picture from the address the server gives. */
    private static void openSideMenu(final HomeActivity home) {
        final ImageView photo = (ImageView) home.findViewById(R.id.imv_slidingMenuFragment_myPhoto);
        final Drawable before = photo.getDrawable();
        home.findViewById(R.id.iv_home_my).performClick();
        SchoolBackend.await("the head picture in the side menu", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                HomeReach.drawFrames(home.getWindow().getDecorView(), 32);
                return photo.getDrawable() != before;
            }
        });
    }

    /** The side menu's photo opens the head-picture screen. */
    private HomeShowHeadImage openHeadScreen(HomeActivity home) {
        forgetStarted(home);
        home.findViewById(R.id.fl_imv_slidingMenuFragment_myPhoto).performClick();
        ShadowActivity.IntentForResult opened = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(HomeShowHeadImage.class.getName(), opened.intent.getComponent().getClassName());
        HomeShowHeadImage screen = Robolectric.buildActivity(HomeShowHeadImage.class, opened.intent).setup().get();
        if (shadowOf(screen).getLastRequestedPermission() != null) {
            allow(screen); // storage, asked when the screen opens
        }
        assertEquals(View.GONE, screen.findViewById(R.id.tv_srue).getVisibility());
        return screen;
    }

    /** Confirms the month question and waits for the server's answer to close the screen. */
    private void save(final HomeShowHeadImage screen, int uploadsBefore) {
        screen.findViewById(R.id.tv_srue).performClick();
        AlertDialog month = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("一个月只能修改一次头像，是否保存头像？", shadowOf(month).getMessage().toString());
        month.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        SchoolBackend.await("the upload's answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return screen.isFinishing();
            }
        });
        assertEquals(uploadsBefore + 1, backend.server().count("showAppHead"));
    }

    private HomeActivity openHome(Intent intent) {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        SchoolBackend.await("the pupil's card", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((TextView) home.findViewById(R.id.txt_slidingMenuFramgnet_myMood)).length() > 0;
            }
        });
        return home;
    }

    @Test
    public void aNewHeadPictureFromTheCameraIsUploadedAndShownAndASecondChangeThisMonthIsRefused() throws IOException {
        Intent toHome = HomeReach.logIn(backend, "张小明", "123456");
        final HomeActivity home = openHome(toHome);
        openSideMenu(home);
        ImageView photoOnHome = (ImageView) home.findViewById(R.id.imv_slidingMenuFragment_myPhoto);
        assertFalse(shows(photoOnHome, RED));

        // Camera: the pupil takes a photo, the cropper cuts it square, the pupil saves it.
        HomeShowHeadImage screen = openHeadScreen(home);
        screen.findViewById(R.id.tv_select_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_photograph).performClick();
        allow(screen); // camera
        takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult().intent, RED);
        crop(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.tv_srue).getVisibility());
        assertTrue(shows((ImageView) screen.findViewById(R.id.iv_show_image), RED));
        save(screen, 0);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // The home shows the new picture at once, and the server now serves it at the pupil's head address.
        assertTrue(shows(photoOnHome, RED));
        byte[] stored = backend.server().data().account("sz", "10001").headImage;
        Bitmap served = BitmapFactory.decodeByteArray(stored, 0, stored.length);
        assertTrue(near(served.getPixel(served.getWidth() / 2, served.getHeight() / 2), RED));

        // Album, the same month: the pupil picks a picture from the album; the server refuses the change.
        File albumPicture = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "green.jpg");
        albumPicture.getParentFile().mkdirs();
        FileOutputStream file = new FileOutputStream(albumPicture);
        picture(GREEN).compress(Bitmap.CompressFormat.JPEG, 90, file);
        file.close();
        screen = openHeadScreen(home);
        screen.findViewById(R.id.tv_select_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_album).performClick();
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectAlbumImageActivity.class.getName(), album.intent.getComponent().getClassName());
        MyAdapter.mSelectedImage = Uri.fromFile(albumPicture); // the album's grid hands the pick over this way
        shadowOf(screen).receiveResult(album.intent, Activity.RESULT_OK, null);
        crop(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        assertTrue(shows((ImageView) screen.findViewById(R.id.iv_show_image), GREEN));
        save(screen, 1);
        assertEquals("一个月只能修改一次头像哦~", ShadowToast.getTextOfLatestToast());
        assertTrue(shows(photoOnHome, RED));
        assertTrue(Arrays.equals(stored, backend.server().data().account("sz", "10001").headImage));

        // Next time the home opens, it loads the head picture from the address the server gives.
        HomeActivity later = openHome(toHome);
        openSideMenu(later);
        assertTrue(shows((ImageView) later.findViewById(R.id.imv_slidingMenuFragment_myPhoto), RED));
    }

    @Test
    public void cancellingTheCameraOrTheCropOrTheMonthQuestionUploadsNothing() throws IOException {
        HomeActivity home = openHome(HomeReach.logIn(backend, "张小明", "123456"));
        openSideMenu(home);
        HomeShowHeadImage screen = openHeadScreen(home);

        screen.findViewById(R.id.tv_select_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_photograph).performClick();
        allow(screen);
        ShadowActivity.IntentForResult camera = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(camera.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(screen).getNextStartedActivityForResult());

        screen.findViewById(R.id.tv_select_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_photograph).performClick();
        takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult().intent, RED);
        ShadowActivity.IntentForResult cropper = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(cropper.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.GONE, screen.findViewById(R.id.tv_srue).getVisibility());

        screen.findViewById(R.id.tv_select_head_image).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.re_photograph).performClick();
        takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult().intent, RED);
        crop(screen, shadowOf(screen).getNextStartedActivityForResult().intent);
        screen.findViewById(R.id.tv_srue).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        assertFalse(screen.isFinishing());
        assertEquals(0, backend.server().count("showAppHead"));
        assertNull(backend.server().data().account("sz", "10001").headImage);
    }
}
