/*
 * Tests logging in by scanning a QR code on the login screen. openScanner takes the screen through
 * the terms checkbox and the camera permission to the scanner's intent, and scanned then hands a
 * text back as the scanner's result for that intent, so scanned needs an intent from openScanner.
 * Results are checked by the server's call counts, the toasts and the screen started next. Once
 * the camera is granted to the application, later openScanner calls in the same test skip the
 * permission prompt.
 */
package com.raltadex.velranex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import google.zxing.sacn.CaptureActivity;

/** A5: logging in by scanning the login QR code the school's web page shows a pupil. */
@RunWith(RobolectricTestRunner.class)
public class QrLoginTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Taps "扫码登录" as a pupil does: the first tap asks to agree to the terms, then with the box ticked
     * the camera is asked for (granted once) and the scanner opens for result 100; returns its intent.
     */
    private static Intent openScanner(LoginActivity login) {
        LoginSteps.pause();
        login.findViewById(R.id.scanCodeLogin_tView).performClick();
        // Without the terms ticked, the tap shows only a toast and starts nothing.
        assertEquals(login.getString(R.string.no_agree_user), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).peekNextStartedActivity());

        LoginSteps.pause();
        login.findViewById(R.id.aggree_ment_ck).performClick();
        assertTrue(((CheckBox) login.findViewById(R.id.aggree_ment_ck)).isChecked());
        login.findViewById(R.id.scanCodeLogin_tView).performClick();
        // Nothing started means the camera was not yet granted. This branch runs on the first
        // openScanner of a test and is skipped on later ones, because the grant below is held by
        // the application.
        if (shadowOf(login).peekNextStartedActivity() == null) {
            // Not granted yet: the reason dialog, then the system's prompt.
            AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
            assertEquals("提示", shadowOf(reason).getTitle().toString());
            reason.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            // Idling the main looper lets the permission request the dialog's button posted take
            // place, so it can be read.
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
            // The system's permission prompt opens; the pupil allows the camera.
            shadowOf(login).getNextStartedActivityForResult();
            Intent prompt = shadowOf(login).getNextStartedActivity();
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            // Handing back the granted result makes the screen go on and open the scanner.
            shadowOf(login).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                    .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{PackageManager.PERMISSION_GRANTED}));
        }
        ShadowActivity.IntentForResult forResult = shadowOf(login).getNextStartedActivityForResult();
        assertEquals(100, forResult.requestCode);
        Intent scanner = shadowOf(login).getNextStartedActivity();
        // The scanner was started for result with request code 100, and both records hold the same
        // intent.
        assertTrue(scanner.filterEquals(forResult.intent));
        assertEquals(CaptureActivity.class.getName(), scanner.getComponent().getClassName());
        assertEquals("扫码登录", scanner.getStringExtra("intent_title"));
        return scanner;
    }

    /** The scanner hands back what it read (bundle key "result"). */
    private static void scanned(LoginActivity login, Intent scanner, String text) {
        LoginSteps.pause();
        shadowOf(login).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", text));
    }

    private static void awaitToast(final String text) {
        SchoolBackend.await("the message " + text, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // With no toast yet, the latest text is null and equals is false, so the wait goes
                // on.
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void scanningThePupilsLoginCodeOpensTheHomeScreenWithThePupilsData() {
        LoginActivity login = LoginSteps.open();
        Intent scanner = openScanner(login);
        scanned(login, scanner, "http://sz.speaking.example/isAppLogin.action?code=QR-ZXM-0001");

        Intent next = LoginSteps.awaitNext(login, "the home screen after the QR login");
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("4login", next.getStringExtra("longin"));
        assertTrue(login.isFinishing());
        // The QR path makes one check of the scanned code and one QR login call, and never calls
        // the password login.
        assertEquals(1, backend.server().count("/isAppLogin2.action"));
        assertEquals(1, backend.server().count("kouyu100LoginQR"));
        assertEquals(0, backend.server().count("casUserLogin4Suzhou"));
        assertEquals(2, ((AccentZApplication) login.getApplicationContext()).getIsCrode());
        // The pupil's id is stored in the shared preferences by this login.
        assertEquals("10001", AccentZSharedPreferences.getStuId(login));

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        SchoolBackend.await("the homework summary", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return home.findViewById(R.id.ll_home_work_notice).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("张小明", ((TextView) home.findViewById(R.id.tv_home_space_name)).getText().toString());
        assertEquals("你有2项作业未完成", ((TextView) home.findViewById(R.id.tv_home_work_notice)).getText().toString());
    }

    @Test
    public void otherCodesUnknownCodesAndUsedCodesDoNotLogIn() {
        LoginActivity login = LoginSteps.open();
        Intent scanner = openScanner(login);

        // The scanner gave up: nothing happens.
        shadowOf(login).receiveResult(scanner, Activity.RESULT_CANCELED, null);
        assertEquals(0, backend.server().count("/isAppLogin2.action"));

        // A code that is no login code.
        scanned(login, scanner, "http://www.example.org/index.html");
        // A URL that is not a login code is refused on the device, with no server call.
        assertEquals("扫描失败，请重新扫描", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().count("/isAppLogin2.action"));

        // A login code the school never issued.
        ShadowToast.reset();
        scanned(login, scanner, "http://sz.speaking.example/isAppLogin.action?code=QR-NOBODY");
        awaitToast("扫描失败，请重新扫描");
        // The unknown code reached the server's check once, but no QR login call followed.
        assertEquals(1, backend.server().count("/isAppLogin2.action"));
        assertEquals(0, backend.server().count("kouyu100LoginQR"));

        // A code signs in once; scanned again later it is refused.
        scanned(login, scanner, "http://sz.speaking.example/isAppLogin.action?code=QR-WF-0002");
        // The first scan of this code logs in, which is one QR login call.
        LoginSteps.awaitNext(login, "the home screen after the QR login");
        // A fresh login screen goes through the scanner steps again; the camera is already
        // granted, so the prompt is skipped.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Intent scannerAgain = openScanner(again);
        ShadowToast.reset();
        scanned(again, scannerAgain, "http://sz.speaking.example/isAppLogin.action?code=QR-WF-0002");
        awaitToast("扫描失败，请重新扫描");
        // The count is still one, so the second scan of the used code made no QR login call, and
        // no screen followed.
        assertEquals(1, backend.server().count("kouyu100LoginQR"));
        assertNull(shadowOf(again).getNextStartedActivity());
    }
}
