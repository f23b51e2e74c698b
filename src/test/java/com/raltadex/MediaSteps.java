package com.raltadex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.Map;

/**
 * What the phone does around the picture screens: storage, the system's permission prompt, the
 * camera writing a photo where it is asked to, pictures in the album.
 */
public final class MediaSteps {

    private MediaSteps() {
    }

    /** A phone with its storage mounted and new file-provider folders. */
    public static void phoneWithStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
    }

    /** The pupil allows what the screen just asked for in the system's permission prompt. */
    public static void allow(Activity screen) {
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertNotNull("no permission asked", asked);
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

    /** A plain picture of one colour. */
    public static Bitmap picture(int colour, int width, int height) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(colour);
        return b;
    }

    /** The camera: takes a photo of something of this colour, writes it where it was asked to, returns OK. */
    public static void takePhoto(Activity screen, ShadowActivity.IntentForResult request, int colour) throws IOException {
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, request.intent.getAction());
        OutputStream photo = screen.getContentResolver().openOutputStream((Uri) request.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
        try {
            picture(colour, 320, 240).compress(Bitmap.CompressFormat.JPEG, 90, photo);
        } finally {
            photo.close();
        }
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
    }

    /** A picture of this colour in the phone's album (DCIM). */
    public static File albumPicture(String name, int colour, int width, int height) throws IOException {
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), name);
        file.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            picture(colour, width, height).compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file;
    }

    /** Forgets the screens a screen started so far. */
    public static void forgetStarted(Activity screen) {
        while (shadowOf(screen).getNextStartedActivityForResult() != null) {
            // dropped
        }
        while (shadowOf(screen).getNextStartedActivity() != null) {
            // dropped
        }
    }
}
