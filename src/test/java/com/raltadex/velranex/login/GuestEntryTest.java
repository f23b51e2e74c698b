/*
 * Checks that the guest button on the login screen opens the home screen without logging in, and
 * that the home screen then refuses a pupil feature. The test reaches the login screen from the
 * cover's intent and closes the age question before it taps the guest button.
 */
package com.raltadex.velranex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** A3: entering without an account opens the home screen as a guest, who is refused the pupils' features. */
@RunWith(RobolectricTestRunner.class)
public class GuestEntryTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void guestButtonOpensTheHomeScreenWithoutLogin() {
        Intent toLogin = shadowOf(Robolectric.buildActivity(CoverActivity.class).setup().get()).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        // btn_down on the first dialog is the age-question answer; the guest button is tapped
        // after it.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_down).performClick();

        login.findViewById(R.id.nmdl).performClick();
        Intent next = shadowOf(login).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // The "longin" extra carries "nmdl" for a guest, where a password login carries "4login".
        assertEquals("nmdl", next.getStringExtra("longin"));
        assertTrue(login.isFinishing());

        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        // The carousel request marks the point where the home screen has sent its first requests,
        // so the zero counts below are not read too early.
        SchoolBackend.await("the home screen's first answers", () -> backend.server().count("showCarouselPictureV2") > 0);
        assertEquals(View.GONE, home.findViewById(R.id.ll_home_work_notice).getVisibility());
        // A guest causes no login call and no homework request.
        assertEquals(0, backend.server().count("casUserLogin4Suzhou"));
        assertEquals(0, backend.server().count("getLatestAndUnfinishedWorkV16"));

        home.findViewById(R.id.rl_home_fsting).performClick();
        assertEquals("游客暂时无法使用该功能！", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The refused feature opens no screen.
        assertNull(shadowOf(home).getNextStartedActivity());
    }
}
