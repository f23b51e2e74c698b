/*
 * Robolectric tests of the first launch: the welcome screen sends a new install to the agreement,
 * agreeing stores the acceptance and moves to the cover and then the login screen. Once accepted,
 * the welcome screen goes straight to the cover; declining closes the agreement, starts nothing
 * and stores nothing.
 */
package com.raltadex.velranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.raltadex.FreshInstall;
import com.raltadex.accentz2.AgreementActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A1: first launch shows the agreement; agreeing leads through the cover to the login screen. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    @Before
    public void freshInstall() {
        // Each test begins as a fresh install, so the welcome screen must show the agreement.
        FreshInstall.reset();
    }

    /**
     * Builds the screen through its setup lifecycle and returns the intent it started, or null if
     * it started none.
     */
    private Intent launch(Class<? extends android.app.Activity> screen) {
        return shadowOf(Robolectric.buildActivity(screen).setup().get()).getNextStartedActivity();
    }

    @Test
    public void agreeOpensCoverThenLoginAndLaterLaunchesSkipTheAgreement() {
        Intent next = launch(WelcomeActivity.class);
        assertEquals(AgreementActivity.class.getName(), next.getComponent().getClassName());

        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class, next).setup().get();
        agreement.findViewById(R.id.btn_agreement_start).performClick();
        assertEquals(CoverActivity.class.getName(), shadowOf(agreement).getNextStartedActivity().getComponent().getClassName());
        // Agreeing also closes the agreement screen, so back does not return to it.
        assertTrue(agreement.isFinishing());
        assertTrue(AccentZSharedPreferences.isAlreadySecret(RuntimeEnvironment.getApplication()));

        assertEquals(LoginActivity.class.getName(), launch(CoverActivity.class).getComponent().getClassName());
        // The stored acceptance now sends the welcome screen past the agreement to the cover.
        assertEquals(CoverActivity.class.getName(), launch(WelcomeActivity.class).getComponent().getClassName());
    }

    @Test
    public void declineClosesWithoutAccepting() {
        AgreementActivity agreement = Robolectric.buildActivity(AgreementActivity.class).setup().get();
        agreement.findViewById(R.id.btn_noAgreement).performClick();
        assertTrue(agreement.isFinishing());
        assertEquals(null, shadowOf(agreement).getNextStartedActivity());
        assertEquals(false, AccentZSharedPreferences.isAlreadySecret(agreement));
    }
}
