/*
 * Covers registering a new account from the login screen. openRegister builds the cover screen,
 * follows its intent to login, closes the first dialog, taps quick register, confirms the prompt
 * and builds the registration screen from the intent login starts. askCode and form type into
 * fields and click, idling the main looper after each click. The first test registers with the SMS
 * code, reaches the success screen and logs in to home. The other two show that each of these
 * keeps the form with a toast: a missing or wrong code, a bad phone, an unticked agreement, a
 * broken name or password rule, and a name the server already holds.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoverActivity;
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

/** A6: registering in the walk-in domain from the login screen, then logging in with the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The registration screen as the login screen opens it: "注册" and "继续在新域注册". */
    private RegisterActivitykouyu openRegister() {
        // The cover screen starts login, and login is built from that intent so it gets the
        // cover's extras.
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // The dialog shown when login opens is closed through its btn_down before the register
        // link is tapped.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        login.findViewById(R.id.quickRegister).performClick();
        // The positive button is the "继续在新域注册" choice, and login must finish as it starts the
        // registration screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(RegisterActivitykouyu.class.getName(), next.getComponent().getClassName());
        assertTrue(login.isFinishing());
        return Robolectric.buildActivity(RegisterActivitykouyu.class, next).setup().get();
    }

    /**
     * setText runs any text watchers on the field, so enabled states that follow the input update
     * just as they would with typing.
     */
    private static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Types the phone and taps "send code" (enabled once the number has 11 digits); the screen's buttons take one tap at a time. */
    private void askCode(Activity screen, String phone) {
        type(screen, R.id.et_phoneNumber, phone);
        View send = screen.findViewById(R.id.btn_code);
        assertTrue(send.isEnabled());
        send.performClick();
        // Idling after the click lets the screen finish handling it, since the screen's buttons
        // take one tap at a time.
        ShadowLooper.idleMainLooper();
    }

    private static void form(Activity screen, String name, String password, String again) {
        type(screen, R.id.et_quickRegister, name);
        type(screen, R.id.et_setPWD, password);
        type(screen, R.id.et_checkPWD, again);
        screen.findViewById(R.id.register_btn).performClick();
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void newPupilRegistersWithAnSmsCodeAndIsLoggedInToTheHomeScreen() {
        final RegisterActivitykouyu register = openRegister();
        final String phone = "13912345678";
        askCode(register, phone);
        // The wait needs both an issued code for this phone and exactly one registerSmsVerifyCode
        // request.
        SchoolBackend.awaitHandled("the SMS code", () -> backend.server().area(AccountActions.class).smsCode(phone) != null
                && backend.server().count("registerSmsVerifyCode") == 1);
        type(register, R.id.et_verificationCode, backend.server().area(AccountActions.class).smsCode(phone));
        ((CheckBox) register.findViewById(R.id.aggree_ment)).setChecked(true);
        form(register, "小雨点", "Abc12345", "Abc12345");
        // peek leaves the intent queued, so the getNextStartedActivity below reads the same one.
        SchoolBackend.await("the registered page", () -> shadowOf(register).peekNextStartedActivity() != null);
        Intent next = shadowOf(register).getNextStartedActivity();
        assertEquals(ReigistSuccessfulAcitivity.class.getName(), next.getComponent().getClassName());
        assertEquals("小雨点", next.getStringExtra("userName"));
        // The success screen receives the name and password, and its default button leads to
        // exactly one casUserLogin4Suzhou request.
        assertEquals("Abc12345", next.getStringExtra("password"));
        assertNotNull(next.getStringExtra("studentId"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        final ReigistSuccessfulAcitivity registered = Robolectric.buildActivity(ReigistSuccessfulAcitivity.class, next).setup().get();
        registered.findViewById(R.id.bt_defult).performClick();
        SchoolBackend.await("the home screen", () -> shadowOf(registered).peekNextStartedActivity() != null);
        Intent home = shadowOf(registered).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("4login", home.getStringExtra("longin"));
        assertEquals(1, backend.server().count("casUserLogin4Suzhou"));

        HomeActivity shown = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        // The pupil's card is read only after a personalMsg request has been handled.
        SchoolBackend.awaitHandled("the pupil's card", () -> backend.server().count("personalMsg") > 0);
        assertEquals("小雨点", ((TextView) shown.findViewById(R.id.tv_home_space_name)).getText().toString());
        assertEquals("易加口语", ((TextView) shown.findViewById(R.id.txt_slidingMenuFragment_mySchool)).getText().toString());
    }

    @Test
    public void aMissingOrWrongSmsCodeKeepsTheForm() {
        final RegisterActivitykouyu register = openRegister();
        final String phone = "13912345678";
        askCode(register, phone);
        // This wait checks only the request count, and the code is read afterwards.
        SchoolBackend.awaitHandled("the SMS code", () -> backend.server().count("registerSmsVerifyCode") == 1);
        String code = backend.server().area(AccountActions.class).smsCode(phone);
        ((CheckBox) register.findViewById(R.id.aggree_ment)).setChecked(true);

        // The code field is still empty here, and the screen refuses it with 验证码错误.
        form(register, "小雨点", "Abc12345", "Abc12345");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // Picks whichever of 000000 and 111111 differs from the issued code, so this entry is
        // wrong for any code.
        type(register, R.id.et_verificationCode, "000000".equals(code) ? "111111" : "000000");
        form(register, "小雨点", "Abc12345", "Abc12345");
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
        // No quickRegisterV3 request shows both refusals happened on the screen.
        assertEquals(0, backend.server().count("quickRegisterV3"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }

    @Test
    public void phoneAgreementNameAndPasswordChecksAndATakenNameKeepTheForm() {
        final RegisterActivitykouyu register = openRegister();
        // An eleven-digit number starting with 12 is refused on the screen with the phone hint.
        askCode(register, "12345678901");
        assertEquals(register.getString(R.string.phone_number_hint), ShadowToast.getTextOfLatestToast());
        // The server refuses a phone that is already registered and issues no code for it.
        askCode(register, "13900000001");
        SchoolBackend.await("the answer for a registered phone", () -> register.getString(R.string.the_phone_number_has_been_registered)
                .equals(ShadowToast.getTextOfLatestToast()));
        assertNull(backend.server().area(AccountActions.class).smsCode("13900000001"));

        // With valid fields but no code and no tick, the agreement toast appears, so the agreement
        // is checked before the code.
        form(register, "小雨点", "Abc12345", "Abc12345");
        assertEquals(register.getString(R.string.no_agree_user), ShadowToast.getTextOfLatestToast());
        ((CheckBox) register.findViewById(R.id.aggree_ment)).setChecked(true);

        // Each row gives name, password, confirmation and expected toast; one and nine characters
        // bracket the 2 to 8 name limit. The code field is empty throughout, so these checks come
        // before the code check.
        String[][] refused = {
                {"", "Abc12345", "Abc12345", "用户名不能为空"},
                {"雨", "Abc12345", "Abc12345", "用户名长度为2-8个字符"},
                {"abcdefghi", "Abc12345", "Abc12345", "用户名长度为2-8个字符"},
                {"小雨_点", "Abc12345", "Abc12345", "用户名不能有特殊字符"},
                {"小雨点", "", "Abc12345", "密码不能为空"},
                {"小雨点", "Abc12345", "", "确认密码不能为空"},
                {"小雨点", "Abc12345", "Abc12346", "密码不一致"},
                {"小雨点", "abcdefgh", "abcdefgh", "请按要求设置密码"},
                {"小雨点", "Ab1", "Ab1", "请按要求设置密码"},
        };
        for (String[] c : refused) {
            form(register, c[0], c[1], c[2]);
            // The assertion message joins the row's inputs, so a failure names the row.
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused rows reached the server.
        assertEquals(0, backend.server().count("quickRegisterV3"));

        final String phone = "13912345679";
        askCode(register, phone);
        // Two requests are expected because the registered phone's earlier send also counted.
        SchoolBackend.awaitHandled("the SMS code", () -> backend.server().count("registerSmsVerifyCode") == 2);
        type(register, R.id.et_verificationCode, backend.server().area(AccountActions.class).smsCode(phone));
        // This name is already held by the backend, so this is the one submit that reaches
        // quickRegisterV3 and is refused there.
        form(register, "zhangxm", "Abc12345", "Abc12345");
        SchoolBackend.await("the answer for a taken name", () -> "用户已存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server().count("quickRegisterV3"));
        assertNull(shadowOf(register).getNextStartedActivity());
    }
}
