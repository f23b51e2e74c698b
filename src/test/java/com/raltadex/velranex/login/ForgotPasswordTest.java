/*
 * Robolectric tests follow the forgotten-password path from the login screen and check both the
 * success case and the refusals, using the SchoolBackend rule's server. forgetAfterWrongPasswords
 * must run first in each test: it submits three wrong passwords, closes the first two failure
 * dialogs and taps the third one's confirm view. The success test builds each next activity from
 * the intent the previous one started and reads the SMS code back from the server. The refusal
 * test reads the latest alert's message through alertMessage and counts the lookups the server
 * received.
 */
package com.raltadex.velranex.login;

import static com.raltadex.AccountSteps.started;
import static com.raltadex.AccountSteps.tap;
import static com.raltadex.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.raltadex.AccountSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BindPhoneActivity;
import com.raltadex.accentz3.SubmitForgetPassActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import backend.AccountActions;

/**
 * A9: after three wrong passwords the login screen offers "找回密码": getParentsPhoneByAliasV1 ->
 * BindPhoneActivity "forgetPassword" (SMS code to the parents' phone) -> SubmitForgetPassActivity
 * (resetPassword) -> login screen, where the new password logs in.
 */
@RunWith(RobolectricTestRunner.class)
public class ForgotPasswordTest {

    /**
     * JUnit makes a new instance of the class for each test, so each test gets its own
     * SchoolBackend, and the server() counts read below come from that rule.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** Sends wrong passwords for this name until the failure dialog offers "找回密码" (the third time), and taps it. */
    private void forgetAfterWrongPasswords(final LoginActivity login, String name) {
        for (int n = 1; n <= 3; n++) {
            // The lambda below cannot capture the changing loop variable, so each pass copies it
            // into this final local.
            final int count = n;
            AccountSteps.submitLogin(backend, login, name, "000000");
            SchoolBackend.await("wrong password " + n, () -> {
                Dialog d = ShadowDialog.getLatestDialog();
                // The dialog has to contain "n次" for the current attempt. Otherwise, on attempt 2,
                // the dialog still showing "1次" would end the wait too early. The null checks skip
                // the latest dialog when it is some other dialog without tv_read_tip.
                return d != null && d.isShowing() && d.findViewById(R.id.tv_read_tip) != null
                        && ((TextView) d.findViewById(R.id.tv_read_tip)).getText().toString().contains(count + "次");
            });
            // Only the first two dialogs are closed, because the third one's confirm view is the
            // one tapped at the end.
            if (n < 3) {
                ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_cancel).performClick();
            }
        }
        View findPassword = ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_confirm);
        // performClick would fire even on a GONE view, so this checks that the offer is really
        // shown after the third failure.
        assertEquals(View.VISIBLE, findPassword.getVisibility());
        findPassword.performClick();
    }

    @Test
    public void pupilResetsTheForgottenPasswordThroughTheParentsPhone() {
        final LoginActivity login = AccountSteps.openLogin();
        forgetAfterWrongPasswords(login, "张小明");
        // The tap only starts the parents'-phone lookup, and the next screen starts when the
        // answer arrives, so the test waits for it.
        SchoolBackend.await("the parents' phone", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent intent = started(login, BindPhoneActivity.class);
        assertEquals("forgetPassword", intent.getStringExtra("parentPhone_type"));
        // This is the phone the backend holds for 张小明. The pupil types the same number again
        // below.
        assertEquals("13900000001", intent.getStringExtra("parentPhone"));

        final BindPhoneActivity bind = Robolectric.buildActivity(BindPhoneActivity.class, intent).setup().get();
        final String phone = "13900000001";
        type(bind, R.id.et_phone, phone);
        tap(bind, R.id.btn_code);
        // Both must be set: the server's stored code, and the screen's private tempCode field,
        // which is read by reflection. Only then will typing the server's code be accepted on
        // submit.
        SchoolBackend.await("the SMS code", () -> backend.server().area(AccountActions.class).smsCode(phone) != null
                && !TextUtils.isEmpty((String) ReflectionHelpers.getField(bind, "tempCode")));
        type(bind, R.id.et_userCode, backend.server().area(AccountActions.class).smsCode(phone));
        tap(bind, R.id.btn_submit);
        Intent submit = started(bind, SubmitForgetPassActivity.class);
        assertEquals(phone, submit.getStringExtra("phone"));

        final SubmitForgetPassActivity reset = Robolectric.buildActivity(SubmitForgetPassActivity.class, submit).setup().get();
        // The reset screen shows the parents' phone and the login name that go with this reset.
        assertEquals("您的家长的电话：13900000001", ((TextView) reset.findViewById(R.id.tv_parentPhone)).getText().toString());
        assertEquals("您的登录名：张小明", ((TextView) reset.findViewById(R.id.tv_loginName)).getText().toString());
        // Each row holds the password, the confirmation and the expected toast. For example,
        // "xm20" has 4 characters, below the minimum of 6.
        String[][] refused = {
                {"xm20", "xm2024new", "新密码长度不能小于6位"},
                {"xm2024new", "xm2024old", "新密码和确认密码不一致"},
                {"小明的新密码", "小明的新密码", "密码中不能包含汉字"},
        };
        for (String[] c : refused) {
            type(reset, R.id.et_pass, c[0]);
            type(reset, R.id.et_subPass, c[1]);
            // The button stays enabled, so each refusal must come from the check made on submit.
            assertTrue(reset.findViewById(R.id.btn_submit).isEnabled());
            tap(reset, R.id.btn_submit);
            // The first argument names the failing row in the assertion message.
            assertEquals(c[0] + "/" + c[1], c[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the three refused inputs reached the backend.
        assertEquals(0, backend.server().count("resetPassword"));
        type(reset, R.id.et_pass, "xm2024new");
        type(reset, R.id.et_subPass, "xm2024new");
        tap(reset, R.id.btn_submit);
        // The reset request is asynchronous, and the screen finishes only once it succeeds.
        SchoolBackend.await("the reset", () -> reset.isFinishing());
        assertEquals("修改密码成功", ShadowToast.getTextOfLatestToast());

        LoginActivity again = AccountSteps.openLoginAgain(started(reset, LoginActivity.class));
        // Logging in with the new password passes only if the reset changed it on the server.
        AccountSteps.logIn(backend, again, "张小明", "xm2024new");
    }

    private static String alertMessage() {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        // Returns "" when no alert is showing, so the waits can call equals without a null check.
        return d == null || !d.isShowing() ? "" : String.valueOf(shadowOf(d).getMessage());
    }

    @Test
    public void unknownPupilsAndPupilsWithoutParentsPhoneCannotReset() {
        final LoginActivity login = AccountSteps.openLogin();
        // lihua301 is a known pupil with no parents' phone, so the lookup answers with the
        // default-password advice.
        forgetAfterWrongPasswords(login, "lihua301");
        SchoolBackend.await("the answer for a pupil without a parents' phone",
                () -> "你未绑定家长电话，不能通过该方法重置密码，请使用默认密码123456登录！".equals(alertMessage()));
        // Dismissing the alert makes alertMessage return "" until the next alert shows, so the
        // next wait cannot match the old dialog.
        ShadowAlertDialog.getLatestAlertDialog().dismiss();

        type(login, R.id.et_username, "nobody");
        // tv_forgetPass starts the same lookup straight from the screen, without any wrong
        // passwords first.
        login.findViewById(R.id.tv_forgetPass).performClick();
        SchoolBackend.await("the answer for an unknown pupil", () -> "用户不存在".equals(alertMessage()));
        // Two lookups, one for each pupil; neither refusal retried.
        assertEquals(2, backend.server().count("getParentsPhoneByAliasV1"));
        assertFalse(login.isFinishing());
    }
}
