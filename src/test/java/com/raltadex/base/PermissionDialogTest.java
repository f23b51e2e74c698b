package com.raltadex.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.widget.CheckBox;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;
import com.raltadex.velranex.login.LoginSteps;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import google.zxing.sacn.CaptureActivity;

/**
 * A13: asking for a permission (RaltadexBaseActivity.requestPermission with its reason dialog, then
 * toSettingPermissionDialog when refused), through the login screen's QR scan, which needs the camera.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionDialogTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static void tapScan(LoginActivity login) {
        LoginSteps.pause();
        login.findViewById(R.id.scanCodeLogin_tView).performClick();
    }

    /** Taps scan; the reason dialog shows; returns it. */
    private static AlertDialog reasonDialog(LoginActivity login) {
        tapScan(login);
        AlertDialog reason = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(reason.isShowing());
        assertEquals("提示", shadowOf(reason).getTitle().toString());
        assertEquals("为了使用扫码登录功能，我们需要申请相机权限来扫描二维码。是否允许？", shadowOf(reason).getMessage().toString());
        assertEquals("允许", reason.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        assertEquals("不允许", reason.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        return reason;
    }

    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Allows in the reason dialog; the system prompt opens; the pupil answers it. */
    private static void allowThenAnswer(LoginActivity login, AlertDialog reason, int answer) {
        press(reason, AlertDialog.BUTTON_POSITIVE);
        assertFalse(reason.isShowing());
        Intent prompt = shadowOf(login).getNextStartedActivity();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", prompt.getAction());
        shadowOf(login).getNextStartedActivityForResult();
        assertEquals(Manifest.permission.CAMERA, shadowOf(login).getLastRequestedPermission().requestedPermissions[0]);
        if (answer == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        shadowOf(login).receiveResult(prompt, Activity.RESULT_OK, new Intent()
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, new String[]{Manifest.permission.CAMERA})
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, new int[]{answer}));
    }

    /** The dialog that leads to the app's settings page, once the system prompt was refused. */
    private static Dialog settingsDialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals("权限申请", ((TextView) d.findViewById(R.id.title_tView)).getText().toString());
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.requestPermissionFailure_camera),
                ((TextView) d.findViewById(R.id.content_tView)).getText().toString());
        assertEquals("去设置", ((TextView) d.findViewById(R.id.right_btn)).getText().toString());
        return d;
    }

    @Test
    public void theCameraIsAskedForWithAReasonAndARefusalLeadsToTheSettings() {
        LoginActivity login = LoginSteps.open();
        tapScan(login);
        ((CheckBox) login.findViewById(R.id.aggree_ment_ck)).setChecked(true);

        // "不允许" in the reason dialog: no system prompt, no scanner.
        press(reasonDialog(login), AlertDialog.BUTTON_NEGATIVE);
        assertNull(shadowOf(login).getLastRequestedPermission());
        assertNull(shadowOf(login).getNextStartedActivity());

        // "允许", then refused in the system prompt: the settings dialog; its left button just closes it.
        allowThenAnswer(login, reasonDialog(login), PackageManager.PERMISSION_DENIED);
        Dialog settings = settingsDialog();
        settings.findViewById(R.id.left_btn).performClick();
        assertFalse(settings.isShowing());
        assertNull(shadowOf(login).getNextStartedActivity());

        // Refused again: "去设置" opens this app's page in the system settings.
        allowThenAnswer(login, reasonDialog(login), PackageManager.PERMISSION_DENIED);
        settings = settingsDialog();
        settings.findViewById(R.id.right_btn).performClick();
        assertFalse(settings.isShowing());
        Intent toSettings = shadowOf(login).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, toSettings.getAction());
        assertEquals("package:" + login.getPackageName(), toSettings.getDataString());
        assertTrue(AccentZApplication.getInstance().isSetingQuanxian);

        // Allowed in the system prompt: the scanner opens.
        allowThenAnswer(login, reasonDialog(login), PackageManager.PERMISSION_GRANTED);
        assertEquals(CaptureActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        // Once granted, scanning asks nothing and opens the scanner at once.
        int dialogs = ShadowDialog.getShownDialogs().size();
        tapScan(login);
        assertEquals(CaptureActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals(dialogs, ShadowDialog.getShownDialogs().size());
    }
}
