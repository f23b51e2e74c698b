/*
 * Robolectric test of the free VIP trial for a signed-in pupil, run against the SchoolBackend
 * rule. The home screen shows the offer dialog, whose link opens the VIP web page with its bottom
 * claim bar; claiming there calls the server, stores the trial state and closes the page. Claiming
 * again from the offer still showing is refused by the server and dismisses the dialog, and the
 * not-now button reports to the server without any message. The server's count of giveVipByUser
 * calls tracks each step.
 */
package com.raltadex.velranex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.login.LoginSteps;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A13: a signed-in pupil claims the free VIP trial (AccentZBaseActivity.showGetVipDialog, the VIP
 * page's bar in MyWebActivity -> giveVipByUser); the server grants it once.
 */
@RunWith(RobolectricTestRunner.class)
public class VipTrialTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Waits until the latest toast equals the text; text must not be null.
     */
    private static void awaitToast(final String text) {
        SchoolBackend.await("the message " + text, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void thePupilClaimsTheTrialOnTheVipPageAndASecondClaimIsRefused() {
        Intent toHome = LoginSteps.logIn(backend, "张小明", "123456");
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, toHome).setup().get();
        // Trial state "2" before the claim; a successful claim turns it into "1".
        assertEquals("2", AccentZSharedPreferences.getClassTrialState(home));

        // The offer (no screen of the first commit shows it by itself: a caller's call).
        home.showGetVipDialog(false);
        // The screen keeps the shown dialog in this field, and clears it to null once the dialog
        // closes.
        Dialog offer = home.vipDialog;
        assertTrue(offer.isShowing());
        assertEquals("立即领取", ((TextView) offer.findViewById(R.id.get_vip)).getText().toString());

        // "查看会员权益" opens the VIP page with its claim bar.
        TextView link = (TextView) offer.findViewById(R.id.titile_3);
        assertEquals("查看会员权益", link.getText().toString());
        Spanned text = (Spanned) link.getText();
        // A plain click on the TextView would not reach the span, so the first clickable span's
        // handler is called directly.
        text.getSpans(0, text.length(), ClickableSpan.class)[0].onClick(link);
        Intent toPage = shadowOf(home).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), toPage.getComponent().getClassName());
        assertEquals("https://portal.lessonhub.example/gotoVipInfoPage.action", toPage.getStringExtra("intent_url"));
        // This extra is what makes the page show its bottom bar, checked as visible below.
        assertTrue(toPage.getBooleanExtra("intent_show_botom", false));

        final MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, toPage).setup().get();
        assertEquals(View.VISIBLE, page.findViewById(R.id.webview_botom).getVisibility());
        page.findViewById(R.id.need_vip).performClick();
        awaitToast("领取成功");
        assertEquals("1", AccentZSharedPreferences.getClassTrialState(page));
        assertTrue(page.isFinishing());
        // One server call so far: the claim from the page.
        assertEquals(1, backend.server().count("giveVipByUser"));

        // Back on the offer: claiming again is refused by the server.
        assertTrue(offer.isShowing());
        offer.findViewById(R.id.get_vip).performClick();
        awaitToast("您已经领取过了");
        assertFalse(offer.isShowing());
        assertNull(home.vipDialog);
        // The refused claim still reached the server, making two calls.
        assertEquals(2, backend.server().count("giveVipByUser"));

        // "暂不领取" tells the server and closes the offer without a message.
        ShadowToast.reset();
        home.showGetVipDialog(false);
        Dialog again = home.vipDialog;
        again.findViewById(R.id.quit_all).performClick();
        assertFalse(again.isShowing());
        assertNull(home.vipDialog);
        // Waits for the backend to have handled the third call, the not-now answer.
        SchoolBackend.awaitHandled("the answer to not now", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("giveVipByUser") == 3;
            }
        });
        LoginSteps.pause();
        assertNull(ShadowToast.getTextOfLatestToast());
        // The refused claim and the not-now answer leave the stored trial state at "1".
        assertEquals("1", AccentZSharedPreferences.getClassTrialState(home));
        assertFalse(home.isFinishing());
    }
}
