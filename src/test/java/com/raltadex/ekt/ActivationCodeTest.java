/*
 * Drives the activation-code screen under Robolectric against the server in the SchoolBackend
 * rule. One test types a code the server accepts and taps next. It checks that the registration
 * screen is started for result with request code 2000, the personal-information title and the
 * code, then builds that screen from the same intent to see the code shown. The other test checks
 * three refusals: an empty code is refused on the screen with no server call, and an unknown and a
 * used code are each refused with the server's message, with no screen started.
 */
package com.raltadex.ekt;

import static com.raltadex.AccountSteps.tap;
import static com.raltadex.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/**
 * A10: the activation-code screen (started from its host: nothing in the app opens it) asks the
 * server with checkActivateCode; a code the server holds opens the EKT registration screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivationCodeTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * setup() runs create, start and resume, so the layout is inflated and its views can be found.
     */
    private EKTActivationCodeActivity open() {
        return Robolectric.buildActivity(EKTActivationCodeActivity.class).setup().get();
    }

    @Test
    public void aCodeTheServerHoldsOpensTheRegistrationScreen() {
        final EKTActivationCodeActivity screen = open();
        assertEquals(screen.getString(R.string.input_activation_code), ((TextView) screen.findViewById(R.id.title_textView)).getText().toString());
        type(screen, R.id.activationCode_editText, "EKT2024A1B2");
        tap(screen, R.id.nextAction_textView);
        // The code is checked by the server, so the started activity appears only later; reading
        // it before this wait would give null.
        SchoolBackend.await("the registration screen", () -> shadowOf(screen).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(EKTKouyuRegisterActivity.class.getName(), next.intent.getComponent().getClassName());
        assertEquals(2000, next.requestCode);
        assertEquals(screen.getString(R.string.fill_in_personal_information), next.intent.getStringExtra("title"));
        assertEquals("EKT2024A1B2", next.intent.getStringExtra("activationCode"));

        // Building from next.intent carries the activationCode extra into the registration screen,
        // as the app's own start would.
        EKTKouyuRegisterActivity register = Robolectric.buildActivity(EKTKouyuRegisterActivity.class, next.intent).setup().get();
        assertEquals("EKT2024A1B2", ((TextView) register.findViewById(R.id.tv_ekt_activation_code)).getText().toString());
    }

    @Test
    public void emptyUnknownAndUsedCodesAreRefused() {
        final EKTActivationCodeActivity screen = open();
        tap(screen, R.id.nextAction_textView);
        assertEquals(screen.getString(R.string.please_input_activation_code), ShadowToast.getTextOfLatestToast());
        // Zero calls shows the empty input is caught on the screen before any request is made.
        assertEquals(0, backend.server().count("checkActivateCode"));

        type(screen, R.id.activationCode_editText, "EKT0000");
        tap(screen, R.id.nextAction_textView);
        SchoolBackend.await("the refusal of an unknown code", () -> "激活码不存在，请检查后重新输入".equals(ShadowToast.getTextOfLatestToast()));

        type(screen, R.id.activationCode_editText, "EKT2023USED");
        tap(screen, R.id.nextAction_textView);
        SchoolBackend.await("the refusal of a used code", () -> "该激活码已被使用".equals(ShadowToast.getTextOfLatestToast()));
        // Two calls, one for each non-empty code; the empty tap added none, and neither refusal
        // started a screen.
        assertEquals(2, backend.server().count("checkActivateCode"));
        assertNull(shadowOf(screen).getNextStartedActivityForResult());
    }
}
