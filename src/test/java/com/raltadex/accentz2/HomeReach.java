package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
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

/**
 * Reaches the home screen as the program does: the cover opens the login screen, the pupil passes
 * the age question and logs in (name, password, the captcha's code) or enters as a guest; the
 * login screen then starts the home with the intent returned here.
 */
public final class HomeReach {

    private HomeReach() {
    }

    private static LoginActivity openLogin() {
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();
        return login;
    }

    /** Logs in with name and password; returns the intent the login screen starts the home with. */
    public static Intent logIn(final SchoolBackend backend, String name, String password) {
        final LoginActivity login = openLogin();
        SchoolBackend.await("the captcha", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                String key = ReflectionHelpers.getField(login, "securityKey");
                return key != null && backend.server().captchaCode(key) != null;
            }
        });
        String code = backend.server().captchaCode((String) ReflectionHelpers.getField(login, "securityKey"));
        // The pupil takes a moment to read and type.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        ((EditText) login.findViewById(R.id.et_username)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        ((EditText) login.findViewById(R.id.et_security)).setText(code);
        login.findViewById(R.id.btn_login).performClick();
        SchoolBackend.await("the home screen", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(login).peekNextStartedActivity() != null;
            }
        });
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        return home;
    }

    /** The home opened with this intent (a login's or a guest's), once the screens it started by itself are set aside. */
    public static HomeActivity home(Intent toHome) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        ShadowLooper.idleMainLooper();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home started by itself
        }
        return home;
    }

    /** Enters without an account ("nmdl"); returns the intent the login screen starts the home with. */
    public static Intent asGuest() {
        LoginActivity login = openLogin();
        login.findViewById(R.id.nmdl).performClick();
        Intent home = shadowOf(login).getNextStartedActivity();
        assertEquals("nmdl", home.getStringExtra("longin"));
        return home;
    }

    /**
     * Lets the screen draw frames for a while, as the display would: Robolectric draws nothing by
     * itself, and sliding views (the home's side menu) move only when drawn.
     */
    public static void drawFrames(View root, long millis) {
        Bitmap frame = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        for (long t = 0; t < millis; t += 16) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            root.draw(new Canvas(frame));
        }
    }
}
