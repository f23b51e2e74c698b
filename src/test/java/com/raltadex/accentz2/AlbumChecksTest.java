/*
 * Checks the album that a picture homework card opens, using a media store filled by the test. The
 * store holds six valid pictures, one empty file and one small picture recorded as 12 MB. The test
 * opens the album from card 7006's choice dialog and taps its cells. It reads each refusal from
 * the latest toast, then reads the five accepted picks from the album's result intent.
 * PhoneMediaStore is static, so it is cleared after every test.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.GridView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.kouyu.suzhou.R;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/**
 * The album a picture homework card opens (through its labelled choice): nothing picked, a damaged picture,
 * one over 10 MB and one more than the card allows are refused with the code's messages; the picked ones go back.
 */
@RunWith(RobolectricTestRunner.class)
public class AlbumChecksTest {

    /**
     * Gives the test the backend that HomeworkHub.open uses to reach the blackboard with card
     * 7006.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * PhoneMediaStore keeps its entries in static state. Without this clear, the eight pictures
     * would still be listed in the next test.
     */
    @After
    public void emptyPhone() {
        PhoneMediaStore.clear();
    }

    /**
     * Writes a real file under the SD path's DCIM/Camera folder and returns it. The caller
     * registers it with the media store separately, so the recorded size can differ from the
     * file's real length.
     */
    private static File picture(String name, boolean valid) throws Exception {
        File f = new File(CommonUtil.getSdpath(), "DCIM/Camera/" + name);
        f.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(f);
        // A valid picture is a 40×30 ARGB bitmap saved as a PNG at quality 100, so it can be
        // decoded.
        if (valid) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        } else {
            // a damaged picture: the phone lists it, but the file holds nothing
            out.flush();
        }
        out.close();
        return f;
    }

    /**
     * Builds the cell view straight from the grid's adapter and clicks its image. No layout pass
     * is needed, so any index below the adapter's count can be tapped.
     */
    private static void tapPicture(MultiSelectAlbumImageActivity album, int i) {
        GridView grid = (GridView) album.findViewById(R.id.id_gridView);
        grid.getAdapter().getView(i, null, grid).findViewById(R.id.id_item_image).performClick();
    }

    @Test
    public void theAlbumRefusesWhatTheCardCannotTakeAndHandsBackThePicks() throws Exception {
        // The store must be registered under the "media" authority before the album queries it.
        // Otherwise the album finds no pictures.
        Robolectric.setupContentProvider(PhoneMediaStore.class, "media");
        // Six decodable pictures at indexes 0–5. The later taps assume the grid lists pictures in
        // the order they were added.
        for (int i = 0; i < 6; i++) {
            File f = picture("good" + i + ".png", true);
            PhoneMediaStore.add(f, "Camera", f.length());
        }
        File broken = picture("broken.png", false);
        // The broken file has length 0 and is registered at that size, so it becomes cell 6.
        PhoneMediaStore.add(broken, "Camera", broken.length());
        File big = picture("big.png", true);
        // The picture itself is tiny, but its recorded size is 12 × 1024 × 1024 = 12,582,912
        // bytes. That is above 10 × 1024 × 1024 = 10,485,760, so it triggers the 10 MB refusal at
        // cell 7.
        PhoneMediaStore.add(big, "Camera", 12L * 1024 * 1024);
        // Reading the pictures needs both the storage permission and mounted storage. Both are set
        // before the card is tapped.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);

        BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.card(board, "7006").findViewById(R.id.pic_up).performClick();
        android.app.Dialog choose = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Runs the main looper so the dialog is laid out before its label's width is measured.
        shadowOf(Looper.getMainLooper()).idle();
        // The choice's labels are shown, on a dialog wide enough to read them.
        assertEquals("从相册选择", ((android.widget.TextView) choose.findViewById(R.id.tv_xiangce)).getText().toString());
        org.junit.Assert.assertTrue(choose.findViewById(R.id.tv_xiangce).getWidth() > 100);
        choose.findViewById(R.id.tv_xiangce).performClick();
        // getNextStartedActivity consumes the intent the choice started. The album is then built
        // from that same intent, so it receives the card's extras.
        Intent toAlbum = shadowOf(board).getNextStartedActivity();
        final MultiSelectAlbumImageActivity album = Robolectric.buildActivity(MultiSelectAlbumImageActivity.class, toAlbum)
                .setup().get();
        // The album loads its pictures asynchronously. The test waits until all 8 registered
        // entries are in the grid before tapping any of them.
        SchoolBackend.await("the phone's pictures", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                GridView grid = (GridView) album.findViewById(R.id.id_gridView);
                return grid.getAdapter() != null && grid.getAdapter().getCount() == 8;
            }
        });

        // Confirming with nothing picked must be refused first, while the selection is still
        // empty.
        album.findViewById(R.id.right_view).performClick();
        assertEquals("请选择图片", ShadowToast.getTextOfLatestToast());
        tapPicture(album, 6);
        assertEquals("图片已经损坏，请重新选择！", ShadowToast.getTextOfLatestToast());
        tapPicture(album, 7);
        assertEquals("图片大小不能超过10M", ShadowToast.getTextOfLatestToast());
        // Cells 0–4 fill the card's limit of five pictures, so the sixth valid picture (cell 5) is
        // refused.
        for (int i = 0; i < 5; i++) {
            tapPicture(album, i);
        }
        tapPicture(album, 5);
        assertEquals("你最多只能选择5张图片", ShadowToast.getTextOfLatestToast());

        // Runs any work posted by the taps before confirming, so the result reflects all five
        // picks.
        shadowOf(Looper.getMainLooper()).idle();
        album.findViewById(R.id.right_view).performClick();
        // A result code of 101 and a serialized list of Uris under "intent_checked_img_list" are
        // how the picks go back to the card.
        assertEquals(101, shadowOf(album).getResultCode());
        @SuppressWarnings("unchecked")
        List<Uri> picked = (List<Uri>) shadowOf(album).getResultIntent().getSerializableExtra("intent_checked_img_list");
        assertEquals(5, picked.size());
    }
}
