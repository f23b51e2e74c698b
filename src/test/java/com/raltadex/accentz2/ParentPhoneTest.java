/*
 * Takes a pupil with no parents' phone from the home screen through photo-say to the bind screen
 * and checks both outcomes of binding. openBind leads there and asserts the "0" stored at login.
 * askCode and awaitCode request an SMS code and wait until the backend holds one for that number.
 * The first test enters the real code and expects the screen to finish, the phone to be stored
 * locally and on the account, and the code to be used up. The second test checks four refusals: a
 * malformed number never reaches sendSmsVerifyCodeV2, the screen refuses a wrong code, an empty
 * code disables submit, and the server refuses a correct code for a changed number, which leaves
 * the account's phone empty.
 */
package com.raltadex.accentz2;

import static com.raltadex.AccountSteps.started;
import static com.raltadex.AccountSteps.tap;
import static com.raltadex.AccountSteps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.widget.TextView;

import com.raltadex.AccountSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.pps.ui.PaitSaidPicUpActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import backend.AccountActions;
import backend.SchoolData;

/**
 * A7: a pupil without a parents' phone is asked at the photo-say upload to bind one
 * (BindPhoneActivity "bind": SMS code, bindParentsPhoneV2).
 */
@RunWith(RobolectricTestRunner.class)
public class ParentPhoneTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** Logs the demonstration school's pupil in and follows home -> photo-say -> take a photo -> "去设置". */
    private BindPhoneActivity openBind() {
        HomeActivity home = AccountSteps.logIn(backend, AccountSteps.openLogin(), "chenchen", "Abc12345");
        // Before binding, the login has stored "0" for the parents' phone; the first test later
        // checks that the bound number replaces it.
        assertEquals("0", AccentZSharedPreferences.getparentsTelephone(home));
        home.findViewById(R.id.rl_home_pps).performClick();
        PPSHomeAcitityNew pps = Robolectric.buildActivity(PPSHomeAcitityNew.class, started(home, PPSHomeAcitityNew.class)).setup().get();
        pps.findViewById(R.id.iv_pps_home_pai).performClick();
        PaitSaidPicUpActivity upload = Robolectric.buildActivity(PaitSaidPicUpActivity.class, started(pps, PaitSaidPicUpActivity.class)).setup().get();
        tap(upload, R.id.btn_photo);
        // The negative button of the dialog that the photo button opens is the "去设置" step that
        // leads to the bind screen.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling runs the work the click posted, so started() finds the bind screen's intent.
        ShadowLooper.idleMainLooper();
        Intent bind = started(upload, BindPhoneActivity.class);
        // The "bind" type is the flow under test; the first test also checks the title this type
        // shows.
        assertEquals("bind", bind.getStringExtra("parentPhone_type"));
        return Robolectric.buildActivity(BindPhoneActivity.class, bind).setup().get();
    }

    /** Types the phone and taps "send code", which the screen enables once the number has 11 digits. */
    private void askCode(BindPhoneActivity screen, String phone) {
        type(screen, R.id.et_phone, phone);
        // Asserting the button is enabled makes a number that fails the screen's length gate stop
        // the test here, instead of a tap on a disabled button doing nothing.
        assertTrue(screen.findViewById(R.id.btn_code).isEnabled());
        tap(screen, R.id.btn_code);
    }

    private void awaitCode(final String phone) {
        // smsCode stays null until the backend has issued a code for that phone, so this waits for
        // the send request to arrive.
        SchoolBackend.await("the SMS code for " + phone, () -> backend.server().area(AccountActions.class).smsCode(phone) != null);
    }

    @Test
    public void pupilBindsTheParentsPhoneWithTheSmsCode() {
        final BindPhoneActivity bind = openBind();
        assertEquals(bind.getString(R.string.binding_parent_phone), ((TextView) bind.findViewById(R.id.title_textView)).getText().toString());
        final String phone = "13811112222";
        askCode(bind, phone);
        awaitCode(phone);
        // The test also waits for a non-empty tempCode on the screen, so the screen has handled
        // the send reply before the code is typed.
        SchoolBackend.await("the code's digest on the screen", () -> bind.tempCode != null && !bind.tempCode.isEmpty());
        type(bind, R.id.et_userCode, backend.server().area(AccountActions.class).smsCode(phone));
        assertTrue(bind.findViewById(R.id.btn_submit).isEnabled());
        tap(bind, R.id.btn_submit);
        SchoolBackend.await("the bound phone", () -> bind.isFinishing());
        assertEquals("绑定成功", ShadowToast.getTextOfLatestToast());
        // The bound number replaces the "0" held in shared preferences.
        assertEquals(phone, AccentZSharedPreferences.getparentsTelephone(bind));

        SchoolData.Account pupil = backend.server().data().accountByAlias("demo1", "chenchen");
        assertEquals(phone, pupil.parentsPhone);
        // After a successful bind the backend holds no code for the phone, so the code is used up.
        assertNull("the code is used up", backend.server().area(AccountActions.class).smsCode(phone));
    }

    @Test
    public void phoneAndCodeChecksOnTheScreenAndTheServerKeepThePhoneUnbound() {
        final BindPhoneActivity bind = openBind();
        // Ten digits leave the send button disabled.
        type(bind, R.id.et_phone, "1381111222");
        assertFalse(bind.findViewById(R.id.btn_code).isEnabled());
        // Eleven digits starting with 12 pass the length gate but fail the screen's format check,
        // and zero sendSmsVerifyCodeV2 requests show the refusal happened before any request.
        askCode(bind, "12811112222");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().count("sendSmsVerifyCodeV2"));

        final String phone = "13811112222";
        askCode(bind, phone);
        awaitCode(phone);
        SchoolBackend.await("the code's digest on the screen", () -> bind.tempCode != null && !bind.tempCode.isEmpty());
        String code = backend.server().area(AccountActions.class).smsCode(phone);
        // Picks whichever of 000000 and 111111 differs from the issued code, so the entry is wrong
        // whatever code was sent.
        type(bind, R.id.et_userCode, code.equals("000000") ? "111111" : "000000");
        tap(bind, R.id.btn_submit);
        // The screen refuses this itself, since the single bindParentsPhoneV2 request counted
        // below comes from the later submit.
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // An empty code field disables submit.
        type(bind, R.id.et_userCode, "");
        assertFalse(bind.findViewById(R.id.btn_submit).isEnabled());

        type(bind, R.id.et_userCode, code);
        // The correct code paired with a different phone passes the screen's checks, so it becomes
        // the one bindParentsPhoneV2 request, which the server refuses.
        type(bind, R.id.et_phone, "13811113333");
        tap(bind, R.id.btn_submit);
        SchoolBackend.await("the server's answer for a code sent to another phone",
                () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, backend.server().count("bindParentsPhoneV2"));
        assertFalse(bind.isFinishing());
        // The account's phone stays an empty string on the server, while the local store still
        // holds "0".
        assertEquals("", backend.server().data().accountByAlias("demo1", "chenchen").parentsPhone);
    }
}
