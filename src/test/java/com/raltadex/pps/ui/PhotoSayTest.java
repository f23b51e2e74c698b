/*
 * Drives the photo-say flow end to end under Robolectric against the SchoolBackend rule.
 * openPhotoSayHome logs in and reaches the photo-say home, and tapTakePicture asks the server for
 * the day's count and yields the picture screen's intent. photograph or pickFromAlbum then loads a
 * picture, upload sends it and waits for an outcome, and recognised reads the result screen. Each
 * helper idles the main looper or waits on a condition before handing over, so the helpers run in
 * that order on one screen. The tests cover recognition, refused pictures, the account gates that
 * keep a pupil out, and sharing a work with chosen schoolmates.
 */
package com.raltadex.pps.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BindPhoneActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.SelectAlbumImageActivity;
import com.raltadex.accentz2.adapter.MyAdapter;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

import backend.LongTimeActions;

/**
 * F4 photo-say: the home's 拍说 tile, the photo-say home (the server's daily count decides whether
 * the pupil may go on), the picture screen (security gate, camera or album), the upload to the
 * recognition service and the result screen with what it recognised.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSayTest {

    /**
     * Solid colours handed to MediaSteps as picture content. The tests tie each one to an expected
     * outcome: RED to "Red", BLUE to "Blue", SKIN to the sensitive-picture dialog and GREY to the
     * recognition-failure toast.
     */
    private static final int RED = Color.rgb(220, 30, 40);
    private static final int BLUE = Color.rgb(20, 30, 110);
    private static final int SKIN = Color.rgb(230, 170, 130);
    private static final int GREY = Color.rgb(128, 128, 128);

    /**
     * The backend the helpers query through server(). Its per-name call counts and its kept
     * uploads are what the waits and asserts read.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Runs before each test, so every screen finds the phone and storage that MediaSteps prepares.
     */
    @Before
    public void phone() {
        MediaSteps.phoneWithStorage();
    }

    /** Logs in, opens the home and taps its 拍说 tile: the photo-say home. */
    private PPSHomeAcitityNew openPhotoSayHome(String name, String password) {
        // HomeReach.logIn returns the intent the home screen is built with for this pupil.
        Intent toHome = HomeReach.logIn(backend, name, password);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // Drops the home's earlier started intents, so the next one read is the one the 拍说 tap
        // starts.
        MediaSteps.forgetStarted(home);
        home.findViewById(R.id.rl_home_pps).performClick();
        // The tap's work is posted to the main looper, and idling runs it before the started
        // intent is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent opened = shadowOf(home).getNextStartedActivity();
        assertEquals(PPSHomeAcitityNew.class.getName(), opened.getComponent().getClassName());
        PPSHomeAcitityNew pps = Robolectric.buildActivity(PPSHomeAcitityNew.class, opened).setup().get();
        // Checking the 拍一拍 label shows the photo-say home has laid out before any test taps it.
        assertEquals("拍一拍", ((TextView) pps.findViewById(R.id.iv_pps_home_pai)).getText().toString());
        return pps;
    }

    /** Taps 拍一拍 and waits for what follows the server's count: the picture screen's intent, or null. */
    private Intent tapTakePicture(final PPSHomeAcitityNew pps) {
        // Snapshot of the count taken before the tap. The wait below needs the count to rise past
        // it, so a call from an earlier round does not end the wait.
        final int asked = backend.server().count("getPpsUpTimes");
        MediaSteps.forgetStarted(pps);
        pps.findViewById(R.id.iv_pps_home_pai).performClick();
        SchoolBackend.await("the day's upload count", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Since && binds tighter than ||, the wait ends either when the server was asked
                // again and a screen was started, or when any toast is latest. A toast left over
                // from before would end it at once, which is why the first test resets toasts
                // before its third tap.
                return backend.server().count("getPpsUpTimes") > asked && shadowOf(pps).peekNextStartedActivity() != null
                        || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        // This is null when only a toast came, as with the third upload of the day.
        return shadowOf(pps).getNextStartedActivity();
    }

    private static PaitSaidPicUpActivity openPictureScreen(Intent intent) {
        assertEquals(PaitSaidPicUpActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(PaitSaidPicUpActivity.class, intent).setup().get();
    }

    /** The picture button's menu: 拍照, 相册, 取消. */
    private static void chooseFromMenu(PaitSaidPicUpActivity screen, int item) {
        shadowOf(Looper.getMainLooper()).idle(); // the screen's buttons take one tap at a time
        screen.findViewById(R.id.btn_photo).performClick();
        // Reads the screen's popupWindow field directly. The menu must be showing for its list to
        // hold rows.
        PopupWindow menu = screen.popupWindow;
        assertTrue(menu.isShowing());
        ListView list = (ListView) menu.getContentView().findViewById(R.id.popupWindows_listView);
        // Position 0 is 拍照 and 1 is 相册, following the order in the doc comment. The position is
        // also passed as the row id.
        list.performItemClick(list.getChildAt(item), item, item);
    }

    private static void photograph(PaitSaidPicUpActivity screen, int colour) throws IOException {
        chooseFromMenu(screen, 0);
        // The explanation dialog and grant happen only while the screen lacks the camera
        // permission. Otherwise the camera intent is read straight away.
        if (screen.checkSelfPermission(android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            // the screen says why it needs the camera, then the system asks
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            MediaSteps.allow(screen);
        }
        MediaSteps.takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult(), colour);
        // need_up_pic turning visible is the sign the screen holds a picture to upload.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.need_up_pic).getVisibility());
    }

    private static void pickFromAlbum(PaitSaidPicUpActivity screen, File picture) {
        chooseFromMenu(screen, 1);
        MediaSteps.allow(screen);
        ShadowActivity.IntentForResult album = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(SelectAlbumImageActivity.class.getName(), album.intent.getComponent().getClassName());
        MyAdapter.mSelectedImage = Uri.fromFile(picture); // the album's grid hands the pick over this way
        // The album result comes back as RESULT_OK with no data intent. The screen takes the pick
        // from MyAdapter.mSelectedImage, so that assignment must come before this call.
        shadowOf(screen).receiveResult(album.intent, android.app.Activity.RESULT_OK, null);
    }

    /** Uploads and waits until the screen closes for the result screen, or shows why not. */
    private void upload(final PaitSaidPicUpActivity screen, final String failure) {
        // Idling first lets the previous tap settle, so the upload button takes this click.
        shadowOf(Looper.getMainLooper()).idle();
        screen.findViewById(R.id.tv_upload_pps).performClick();
        SchoolBackend.await("the recognition's answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Three outcomes end the wait: the screen finishing as it hands over to the result
                // screen, the expected failure toast when failure is non-null, or a showing alert
                // dialog such as the sensitive-picture refusal. With failure null, only the first
                // and third apply.
                return screen.isFinishing() || failure != null && failure.equals(ShadowToast.getTextOfLatestToast())
                        || ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing();
            }
        });
    }

    private static String recognised(PaitSaidPicUpActivity screen) {
        // The result screen is the last intent the picture screen started before finishing.
        Intent result = shadowOf(screen).getNextStartedActivity();
        assertEquals(Pps_Paid_to_Paid_Activity.class.getName(), result.getComponent().getClassName());
        Pps_Paid_to_Paid_Activity shown = Robolectric.buildActivity(Pps_Paid_to_Paid_Activity.class, result).setup().get();
        // The result screen must show the uploaded photo. The title text returned holds the
        // recognised words, one per line.
        assertTrue(((android.widget.ImageView) shown.findViewById(R.id.iv_pps_paid_photo)).getDrawable() != null);
        return ((TextView) shown.findViewById(R.id.tv_teacher_comment_title)).getText().toString();
    }

    /**
     * Two uploads in one day succeed and the server keeps both. The third tap is refused with the
     * daily-limit toast, so no picture screen opens.
     */
    @Test
    public void aPhotoAndAnAlbumPictureAreRecognisedAndTheThirdUploadOfTheDayIsRefused() throws IOException {
        PPSHomeAcitityNew pps = openPhotoSayHome("wangfang", "654321");

        PaitSaidPicUpActivity screen = openPictureScreen(tapTakePicture(pps));
        photograph(screen, RED);
        upload(screen, null);
        assertEquals("Red\nBright\nWide", recognised(screen));

        // Second round on the same photo-say home. The server's count now includes the first
        // upload, and this round is still let through.
        screen = openPictureScreen(tapTakePicture(pps));
        pickFromAlbum(screen, MediaSteps.albumPicture("blue.jpg", BLUE, 200, 300));
        upload(screen, null);
        assertEquals("Blue\nDark\nTall", recognised(screen));

        // The uploads are kept in order: the first under wangfang's user id 10004, and the second
        // with non-empty picture bytes.
        List<LongTimeActions.Upload> kept = backend.server().area(LongTimeActions.class).uploads();
        assertEquals(2, kept.size());
        assertEquals("10004", kept.get(0).userId);
        assertTrue(kept.get(1).bytes.length > 0);

        // Clears the latest toast, so the wait in tapTakePicture ends on the refusal toast rather
        // than an older one.
        ShadowToast.reset();
        assertEquals(null, tapTakePicture(pps));
        assertEquals("拍拍说每天最多支持上传2条", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noPictureADamagedOneASensitiveOneAndOneWithNothingToReadAreNotRecognised() throws IOException {
        PaitSaidPicUpActivity screen = openPictureScreen(tapTakePicture(openPhotoSayHome("wangfang", "654321")));

        // With no picture chosen yet, the upload tap fails at once with a toast, so no wait is
        // needed.
        screen.findViewById(R.id.tv_upload_pps).performClick();
        assertEquals("上传失败，请稍后重试", ShadowToast.getTextOfLatestToast());

        // Creates an album picture only to get its folder, then writes plain text under a .jpg
        // name in that folder.
        File damaged = new File(MediaSteps.albumPicture("x.jpg", RED, 10, 10).getParentFile(), "damaged.jpg");
        FileOutputStream out = new FileOutputStream(damaged);
        out.write("not a picture".getBytes("UTF-8"));
        out.close();
        pickFromAlbum(screen, damaged);
        assertEquals("图片损坏，请重新选择~", ShadowToast.getTextOfLatestToast());
        // The damaged pick is rejected: need_up_pic stays hidden, so the screen holds no picture.
        assertEquals(View.GONE, screen.findViewById(R.id.need_up_pic).getVisibility());

        photograph(screen, SKIN);
        upload(screen, null);
        AlertDialog refused = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("阿里云认为这个图片有点敏感，请换一张图片上传", shadowOf(refused).getMessage().toString());
        // Confirming the refusal and idling lets the same screen take the next photograph.
        refused.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        photograph(screen, GREY);
        // The failure text is passed in so the wait can end on that toast, since the screen stays
        // open.
        upload(screen, "识别内容失败，请重新上传！");
        assertEquals("识别内容失败，请重新上传！", ShadowToast.getTextOfLatestToast());
        // None of the attempts on this screen left an upload with the server.
        assertEquals(0, backend.server().area(LongTimeActions.class).uploads().size());
    }

    @Test
    public void aWeakPasswordOrNoParentsPhoneKeepsThePupilFromPhotoSay() {
        // 张小明's password is 123456: the picture screen sends him to change it.
        PaitSaidPicUpActivity screen = openPictureScreen(tapTakePicture(openPhotoSayHome("张小明", "123456")));
        // The day's count let this pupil through. The security gate is met only at the picture
        // button, as a dialog.
        screen.findViewById(R.id.btn_photo).performClick();
        AlertDialog gate = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("由于您账号安全级别太低，限制拍拍说功能使用", shadowOf(gate).getMessage().toString());
        // The negative button leads to the password change, and the "pps" origin extra is passed
        // along.
        gate.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("changePassword", settings.getStringExtra("parentPhone_type"));
        assertEquals("pps", settings.getStringExtra("from"));
    }

    @Test
    public void withoutAParentsPhoneThePupilIsSentToChangeThePasswordFirst() {
        // 李华 (三年级1班) has no parents' phone: the photo-say home asks for a new password and closes.
        final PPSHomeAcitityNew pps = openPhotoSayHome("lihua301", "123456");
        MediaSteps.forgetStarted(pps);
        pps.findViewById(R.id.iv_pps_home_pai).performClick();
        // Here the gate sits on the photo-say home itself. Its tap shows a dialog instead of
        // starting a screen, so the wait looks for the dialog.
        SchoolBackend.await("the day's upload count", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ShadowAlertDialog.getLatestAlertDialog() != null;
            }
        });
        AlertDialog change = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你的账号仍未修改密码！暂不能使用，为保障账号安全，请及时修改！", shadowOf(change).getMessage().toString());
        change.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(pps).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), settings.getComponent().getClassName());
        assertEquals("changePassword", settings.getStringExtra("parentPhone_type"));
        // Confirming the dialog also finishes the photo-say home.
        assertTrue(pps.isFinishing());
    }

    @Test
    public void aWorkIsSharedWithTheSchoolmatesThePupilChooses() {
        // The intent logIn returns is not used, because the share screen is built directly from
        // its own intent below.
        HomeReach.logIn(backend, "wangfang", "654321");
        // As the web page's bridge opens it: the work in the extras' "ppsitem".
        Ppsitem work = new Ppsitem();
        work.title = "Red Apple";
        work.userName = "王芳";
        android.os.Bundle extras = new android.os.Bundle();
        extras.putParcelable("ppsitem", work);
        PPSShareActivity share = Robolectric.buildActivity(PPSShareActivity.class, new Intent().putExtras(extras)).setup().get();
        // The share text is built from the work's userName and title.
        assertEquals("王芳的拍拍说作品Red Apple,快来围观吧！", ((TextView) share.findViewById(R.id.et_share_text)).getText().toString());

        share.findViewById(R.id.btn_share).performClick();
        // Sharing with no schoolmate chosen only shows a toast.
        assertEquals("请选择分享的同学", ShadowToast.getTextOfLatestToast());

        MediaSteps.forgetStarted(share);
        share.findViewById(R.id.iv_choice).performClick();
        // The choice screen is started for a result. It is built here from that intent, and its
        // answer is fed back with receiveResult.
        ShadowActivity.IntentForResult choose = shadowOf(share).getNextStartedActivityForResult();
        final com.raltadex.accentz2.plaza.ChooseStudentActivity mates =
                Robolectric.buildActivity(com.raltadex.accentz2.plaza.ChooseStudentActivity.class, choose.intent).setup().get();
        final ListView list = (ListView) mates.findViewById(R.id.choose_student_lv);
        SchoolBackend.await("the schoolmates", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, list.getAdapter().getCount()); // 李华 of class 302
        // Taps the choice button in a freshly made row view. The right button's label then counts
        // one selection.
        list.getAdapter().getView(0, null, list).findViewById(R.id.iv_choice).performClick();
        assertEquals("确定(1)", ((TextView) mates.findViewById(R.id.right_view)).getText().toString());
        mates.findViewById(R.id.right_view).performClick();
        // Result code 1, not RESULT_OK, is what the share screen is handed back and turns into the
        // "@李华" label.
        assertEquals(1, shadowOf(mates).getResultCode());
        shadowOf(share).receiveResult(choose.intent, 1, shadowOf(mates).getResultIntent());
        assertEquals("@李华", ((TextView) share.findViewById(R.id.iv_choiceStudent)).getText().toString());
    }
}
