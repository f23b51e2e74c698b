package com.raltadex.velranex.login;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoverActivity;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/** What a pupil does on the login screen, for tests of the jobs that start there. */
public final class LoginSteps {

    private LoginSteps() {
    }

    /** The login screen as the cover opens it, its age question still showing. */
    public static LoginActivity openFromCover() {
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        return Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
    }

    /** The login screen as the cover opens it, past the age question ("我已满14周岁"). */
    public static LoginActivity open() {
        LoginActivity login = openFromCover();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        return login;
    }

    /** Waits until the screen holds an unused captcha; returns the code its picture shows. */
    public static String captcha(final SchoolBackend backend, final LoginActivity login) {
        SchoolBackend.await("a captcha", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                String key = ReflectionHelpers.getField(login, "securityKey");
                return key != null && backend.server().captchaCode(key) != null;
            }
        });
        return backend.server().captchaCode((String) ReflectionHelpers.getField(login, "securityKey"));
    }

    /** The pupil takes a moment to read and type: the device clock moves on by two seconds. */
    public static void pause() {
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
    }

    /** Types name, password and (when not null) the captcha, and taps the login (or add) button. */
    public static void submit(Activity login, String name, String password, String code) {
        pause();
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        if (code != null) {
            ((EditText) login.findViewById(R.id.et_security)).setText(code);
        }
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Waits until the screen starts its next screen and returns that intent. */
    public static Intent awaitNext(final Activity screen, String what) {
        SchoolBackend.await(what, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(screen).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(screen).getNextStartedActivity();
    }

    /** Logs in from the cover with name, password and captcha; returns the intent of the home screen. */
    public static Intent logIn(SchoolBackend backend, String name, String password) {
        LoginActivity login = open();
        submit(login, name, password, captcha(backend, login));
        return awaitNext(login, "the home screen after logging in as " + name);
    }
}
