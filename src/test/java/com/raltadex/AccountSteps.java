package com.raltadex;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltadex.accentz2.HomeActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoverActivity;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** Steps the account-form tests share: the login screen as the cover opens it, and logging in there. */
public final class AccountSteps {

    private AccountSteps() {
    }

    /** The login screen as the cover opens it on a fresh install, past the age question. */
    public static LoginActivity openLogin() {
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        return login;
    }

    /** The login screen opened again with this intent (the age question was answered before). */
    public static LoginActivity openLoginAgain(Intent intent) {
        return Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
    }

    /** Types into a field. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Taps a view, then lets the screen settle (ButterKnife's buttons take one tap at a time). */
    public static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
        ShadowLooper.idleMainLooper();
    }

    /** Waits for an unused captcha on the login screen (it fetches a new one after each try), then sends name, password and its code. */
    public static void submitLogin(final SchoolBackend backend, final LoginActivity login, String name, String password) {
        SchoolBackend.await("a captcha", () -> {
            String key = ReflectionHelpers.getField(login, "securityKey");
            return key != null && backend.server().captchaCode(key) != null;
        });
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        type(login, R.id.et_username, name);
        type(login, R.id.et_password, password);
        type(login, R.id.et_security, backend.server().captchaCode((String) ReflectionHelpers.getField(login, "securityKey")));
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Logs in on this login screen and returns the home screen it opens. */
    public static HomeActivity logIn(SchoolBackend backend, final LoginActivity login, String name, String password) {
        submitLogin(backend, login, name, password);
        SchoolBackend.await("the home screen", () -> shadowOf(login).peekNextStartedActivity() != null);
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(HomeActivity.class, next).setup().get();
    }

    /** The intent this screen started last (fails when it started none of this class). */
    public static Intent started(Activity from, Class<? extends Activity> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next == null ? null : next.getComponent().getClassName());
        return next;
    }
}
