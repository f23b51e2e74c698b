/*
 * Tests the password login screen against the SchoolBackend server. A right name, password and
 * captcha open the home screen, and the failures covered leave the screen in place. The captcha
 * helper reads the screen's private securityKey field by reflection and asks the server for the
 * code behind that key. Every submit first moves the main looper's clock on by two seconds. The
 * second test relies on order: local checks first, then offline, then a refreshed wrong captcha,
 * then three wrong passwords.
 */
package com.raltadex.velranex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoverActivity;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** A2: logging in with name, password and captcha against the backend replacement. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The login screen as the cover opens it, past the age question, once its captcha has arrived. */
    private LoginActivity openLogin() {
        // Nothing here waits for the captcha; callers call captcha() for that.
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        return login;
    }

    /** Waits until the screen holds an unused captcha other than oldKey; returns the code its picture shows. */
    private String captcha(final LoginActivity login, final String oldKey) {
        SchoolBackend.await("a new captcha", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                String key = ReflectionHelpers.getField(login, "securityKey");
                // With oldKey null, any key with a code on the server ends the wait; after a
                // refresh, passing the old key makes the wait end only on the new captcha.
                return key != null && !key.equals(oldKey) && backend.server().captchaCode(key) != null;
            }
        });
        // The field is read again rather than reusing the key the condition saw.
        return backend.server().captchaCode((String) ReflectionHelpers.getField(login, "securityKey"));
    }

    /** The pupil takes a moment to read and type: the device clock moves on by two seconds. */
    private static void pause() {
        // Idling the main looper for two seconds also runs tasks the screen posted for that span
        // before the next step.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /**
     * The captcha is always written, so "" can be used to test an empty captcha.
     */
    private static void submit(Activity login, String name, String password, String code) {
        pause();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_security)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void rightNamePasswordAndCaptchaOpenTheHomeScreenWithThePupilsData() {
        final LoginActivity login = openLogin();
        ((CheckBox) login.findViewById(R.id.cb_autologin)).setChecked(true);
        submit(login, "张小明", "123456", captcha(login, null));
        SchoolBackend.await("the home screen", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // "4login" marks a login with an account, unlike the guest's "nmdl".
        assertEquals("4login", next.getStringExtra("longin"));
        assertTrue(login.isFinishing());

        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The homework notice becomes visible only once the pupil's data has arrived, so the texts
        // below are read after that.
        SchoolBackend.await("the homework summary", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return home.findViewById(R.id.ll_home_work_notice).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("张小明", text(home, R.id.tv_home_space_name));
        assertEquals("苏州市实验小学", text(home, R.id.txt_slidingMenuFragment_mySchool));
        assertEquals("三年级1班", text(home, R.id.txt_slidingMenuFragment_myLevel));
        assertEquals("你有2项作业未完成", text(home, R.id.tv_home_work_notice));

        // Built without an intent, the screen fills its fields from what the ticked auto-login
        // stored.
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertEquals("张小明", text(again, R.id.et_username));
        assertEquals("123456", text(again, R.id.et_password));
    }

    private String key(LoginActivity login) {
        return ReflectionHelpers.getField(login, "securityKey");
    }

    /** Sends a wrong password; returns the failure dialog once it shows the n-th error. */
    private Dialog wrongPassword(LoginActivity login, final int n) {
        submit(login, "张小明", "654321", captcha(login, null));
        SchoolBackend.await("the answer to wrong password " + n, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_read_tip) != null
                        && ((TextView) d.findViewById(R.id.tv_read_tip)).getText().toString().contains(n + "次");
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void missingFieldsOfflineWrongCaptchaAndWrongPasswordsKeepTheLoginScreen() {
        final LoginActivity login = openLogin();
        // One captcha serves all the local checks, since none of them reaches the server (the
        // login count stays 0).
        String code = captcha(login, null);

        // The message depends on which fields are empty. No name but a password gives 请输入用户名, both
        // empty gives 请输入用户信息, a name without a password gives 请输入密码, and an empty captcha gives
        // 请输入验证码.
        submit(login, "", "123456", code);
        assertEquals("请输入用户名", ShadowToast.getTextOfLatestToast());
        submit(login, "", "", code);
        assertEquals("请输入用户信息", ShadowToast.getTextOfLatestToast());
        submit(login, "张小明", "", code);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        submit(login, "张小明", "123456", "");
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) login.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // No active network makes the screen refuse offline. The saved info is put back afterwards
        // so the later submits reach the server.
        shadowOf(cm).setActiveNetworkInfo(null);
        submit(login, "张小明", "123456", code);
        assertEquals(login.getString(R.string.net_close), ShadowToast.getTextOfLatestToast());
        shadowOf(cm).setActiveNetworkInfo(network);
        assertEquals(0, backend.server().count("casUserLogin4Suzhou"));

        // The shown key is kept so the wait after the refresh can tell the new captcha from the
        // old one.
        String shown = key(login);
        pause();
        login.findViewById(R.id.refresh_security).performClick();
        code = captcha(login, shown);
        // The sent code always differs from the real one: "1111" when the real code is "0000",
        // otherwise "0000".
        submit(login, "张小明", "123456", code.equals("0000") ? "1111" : "0000");
        SchoolBackend.await("the answer to a wrong captcha", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "验证码错误，请重新输入".equals(ShadowToast.getTextOfLatestToast());
            }
        });

        for (int n = 1; n <= 3; n++) {
            Dialog failed = wrongPassword(login, n);
            assertEquals("用户名或密码错误" + n + "次，5次后将冻结30分钟，请重试！",
                    ((TextView) failed.findViewById(R.id.tv_read_tip)).getText().toString());
            TextView findPassword = (TextView) failed.findViewById(R.id.tv_read_confirm);
            // The 找回密码 view stays GONE after the first and second failures and becomes VISIBLE
            // after the third.
            assertEquals(n < 3 ? View.GONE : View.VISIBLE, findPassword.getVisibility());
            assertEquals("找回密码", findPassword.getText().toString());
            failed.findViewById(R.id.tv_read_cancel).performClick();
        }
        // Four login calls reached the server: the wrong captcha plus three wrong passwords. The
        // five local refusals made none.
        assertEquals(4, backend.server().count("casUserLogin4Suzhou"));
        // No failure started another screen.
        assertNull(shadowOf(login).getNextStartedActivity());
    }
}
