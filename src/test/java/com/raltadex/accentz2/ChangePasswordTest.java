/*
 * Covers changing a default password, starting from the photo-say upload. The pupil proves the
 * parents' phone with an SMS code sent by the backend, then submits old, new and confirm
 * passwords. After that, only the new password logs in. openChangePassword and provePhone must run
 * in that order, because each builds the screen from the intent the previous one started. The
 * second test checks that the local checks and the backend's old-password check leave the stored
 * password unchanged.
 */
package com.raltadex.accentz2;

import static com.raltadex.AccountSteps.started;
import static com.raltadex.AccountSteps.tap;
import static com.raltadex.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.raltadex.AccountSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.pps.ui.PaitSaidPicUpActivity;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AccountActions;

/**
 * A8: a pupil still on the default password is sent from the photo-say upload to change it:
 * BindPhoneActivity "changePassword" (SMS code to the parents' phone) -> ChangePassActivity
 * (modifyPasswordV1) -> login screen, where only the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * The parents' phone the backend's data binds to zhangxm. The intent's extra must carry this
     * number, and the SMS code is looked up under it.
     */
    private static final String PHONE = "13900000001";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** Logs zhangxm in (password 123456) and follows home -> photo-say -> take a photo -> "去设置". */
    private BindPhoneActivity openChangePassword() {
        // Logs in with the default password 123456, which is what later sends the upload to the
        // password change.
        HomeActivity home = AccountSteps.logIn(backend, AccountSteps.openLogin(), "zhangxm", "123456");
        home.findViewById(R.id.rl_home_pps).performClick();
        PPSHomeAcitityNew pps = Robolectric.buildActivity(PPSHomeAcitityNew.class, started(home, PPSHomeAcitityNew.class)).setup().get();
        pps.findViewById(R.id.iv_pps_home_pai).performClick();
        // Opening the upload waits on the day's photo-say count from the backend. The test waits
        // until some activity has been started before building it.
        SchoolBackend.await("the day's photo-say count", () -> shadowOf(pps).peekNextStartedActivity() != null);
        PaitSaidPicUpActivity upload = Robolectric.buildActivity(PaitSaidPicUpActivity.class, started(pps, PaitSaidPicUpActivity.class)).setup().get();
        tap(upload, R.id.btn_photo);
        // The negative button of the upload's alert is the one that leads to the password change.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Runs the main looper so the button's start is recorded before started() reads it.
        ShadowLooper.idleMainLooper();
        Intent intent = started(upload, BindPhoneActivity.class);
        assertEquals("changePassword", intent.getStringExtra("parentPhone_type"));
        assertEquals(PHONE, intent.getStringExtra("parentPhone"));
        return Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
    }

    /** Proves the parents' phone with its SMS code; returns the change-password screen it opens. */
    private ChangePassActivity provePhone(final BindPhoneActivity bind) {
        assertEquals(bind.getString(R.string.password_change), ((TextView) bind.findViewById(R.id.title_textView)).getText().toString());
        type(bind, R.id.et_phone, PHONE);
        tap(bind, R.id.btn_code);
        // Both the server's stored code and the screen's tempCode must be set. Typing the code
        // earlier would fail the submit check.
        SchoolBackend.await("the SMS code", () -> backend.server().area(AccountActions.class).smsCode(PHONE) != null
                && bind.tempCode != null && !bind.tempCode.isEmpty());
        // Types the exact code the backend generated for PHONE, so the submit matches it.
        type(bind, R.id.et_userCode, backend.server().area(AccountActions.class).smsCode(PHONE));
        tap(bind, R.id.btn_submit);
        Intent change = started(bind, ChangePassActivity.class);
        assertEquals("pps", change.getStringExtra("from"));
        // The phone screen finishes after handing over, so going back does not return to it.
        assertTrue(bind.isFinishing());
        return Robolectric.buildActivity(ChangePassActivity.class, change).setup().get();
    }

    /**
     * Each call overwrites all three fields. Leftovers from an earlier row therefore never affect
     * the next check.
     */
    private static void fill(ChangePassActivity change, String old, String password, String again) {
        type(change, R.id.et_oldPass, old);
        type(change, R.id.et_newPass, password);
        type(change, R.id.et_subNewPass, again);
    }

    @Test
    public void newPasswordReplacesTheOldOneForTheNextLogin() {
        final ChangePassActivity change = provePhone(openChangePassword());
        fill(change, "123456", "Abc12345", "Abc12345");
        // "Abc12345" is 8 characters and mixes case and digits, which is enough to enable submit.
        assertTrue(change.findViewById(R.id.btn_submit).isEnabled());
        tap(change, R.id.btn_submit);
        SchoolBackend.await("the changed password", () -> change.isFinishing());
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        Intent toLogin = started(change, LoginActivity.class);
        assertTrue(toLogin.getBooleanExtra("isFromChangePwd", false));
        // NEW_TASK together with CLEAR_TASK means the login replaces the whole task, so no earlier
        // screen remains beneath it.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, toLogin.getFlags());

        final LoginActivity login = AccountSteps.openLoginAgain(toLogin);
        // Tries the old password first. It must now be refused, and the dialog counts the first
        // failure.
        AccountSteps.submitLogin(backend, login, "zhangxm", "123456");
        SchoolBackend.await("the refusal of the old password", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.isShowing() && d.findViewById(R.id.tv_read_tip) != null;
        });
        assertEquals("用户名或密码错误1次，5次后将冻结30分钟，请重试！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_tip)).getText().toString());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_cancel).performClick();
        // Dismissing the refusal must not start any screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        AccountSteps.logIn(backend, login, "zhangxm", "Abc12345");
        // casUserLogin4Suzhou is called three times: the first login, the refused old password and
        // the accepted new one.
        assertEquals("the first login, the old and the new password", 3, backend.server().count("casUserLogin4Suzhou"));
    }

    @Test
    public void oldNewAndConfirmChecksKeepThePassword() {
        BindPhoneActivity bind = openChangePassword();
        // A number other than the bound PHONE is refused before any SMS request, so the backend
        // counts no sendSmsVerifyCodeV2 call.
        type(bind, R.id.et_phone, "13900000009");
        tap(bind, R.id.btn_code);
        assertEquals("与已绑定的手机号不一致，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().count("sendSmsVerifyCodeV2"));

        // The same phone screen is reused. provePhone types over the wrong number, so it still
        // proves PHONE.
        ChangePassActivity change = provePhone(bind);
        // "Abc1234" has 7 characters, one short of the 8 that enable submit.
        fill(change, "123456", "Abc1234", "Abc1234");
        assertFalse("a new password of fewer than 8 characters", change.findViewById(R.id.btn_submit).isEnabled());
        fill(change, "", "Abc12345", "Abc12345");
        assertFalse("no old password", change.findViewById(R.id.btn_submit).isEnabled());

        // Each row holds old, new and confirm passwords, then the expected toast. All rows enable
        // submit, and each is refused only after it is tapped.
        String[][] refused = {
                {"123456", "Abc12345", "Abc12346", "新密码与确认密码不一致"},
                {"654321", "Abc12345", "Abc12345", "旧密码不正确"},
                {"123456", "abcdefgh", "abcdefgh", "新密码应为数字、大/小写字母、符号组合"},
                {"123456", "12345678", "12345678", "新密码应为数字、大/小写字母、符号组合"},
        };
        for (String[] c : refused) {
            fill(change, c[0], c[1], c[2]);
            assertTrue(change.findViewById(R.id.btn_submit).isEnabled());
            tap(change, R.id.btn_submit);
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // No row reached modifyPasswordV1 and the screen stayed open, so the stored password is
        // still 123456.
        assertEquals(0, backend.server().count("modifyPasswordV1"));
        assertFalse(change.isFinishing());
        assertEquals("123456", backend.server().data().accountByAlias("sz", "zhangxm").password);
    }
}
