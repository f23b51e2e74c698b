/*
 * Checks the school web screen MyWebActivity under Robolectric, with RecordingWebView as the
 * WebView shadow so that every load is kept. Each test reaches the page from the home, then calls
 * WebPages.play to fire the load callbacks and title that a real WebView would report. The
 * assertions read the shadow's recorded loads and its go-back and reload counts, visibility
 * through WebPages.shown over the whole parent chain, cookies from CookieManager, and dialogs from
 * ShadowDialog. Network state is switched on the ConnectivityManager shadow, and the
 * session-restore steps are observed by polling with SchoolBackend.await instead of a single
 * check.
 */
package com.raltadex.im;

import static com.raltadex.im.WebPages.SCHOOL;
import static com.raltadex.im.WebPages.loaded;
import static com.raltadex.im.WebPages.play;
import static com.raltadex.im.WebPages.shadow;
import static com.raltadex.im.WebPages.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;
import android.webkit.CookieManager;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ViewAnimator;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.model.EventBusMode;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import de.greenrobot.event.EventBus;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

/** G1: a school web page opened from the home: its address, cookies, title bar, back, error view and session restore. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class WebPageTest {

    /**
     * The composition tile's page address. It is compared exactly with what the web view loaded,
     * so any query string the screen appended would make these checks fail.
     */
    private static final String WRITE_ROOM = SCHOOL + "sz/gotoWriteRoomH5.action";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Reads a view's text by id; a view that is not a TextView makes the cast throw.
     */
    private static String text(MyWebActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /**
     * Both parts are needed: the ViewAnimator switched to child 1, and the error text visible
     * through all its parents. Either one alone counts as no error.
     */
    private static boolean errorShown(MyWebActivity page) {
        return ((ViewAnimator) page.findViewById(R.id.webView_ani)).getDisplayedChild() == 1
                && shown(page.findViewById(R.id.error_textView));
    }

    /**
     * A null active network is how offline is simulated. The connected case reports a Wi-Fi
     * network with subtype 0 that is marked available.
     */
    private static void network(boolean on) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED) : null);
    }

    /** The latest dialog asking to fetch the pupil's information again (not the progress dialog over it). */
    private static Dialog question() {
        // The search runs from the newest shown dialog backwards, so the latest question wins. A
        // dialog counts only if it holds a vip_btn view, and callers use the result without a null
        // check.
        java.util.List<Dialog> dialogs = ShadowDialog.getShownDialogs();
        for (int i = dialogs.size() - 1; i >= 0; i--) {
            if (dialogs.get(i).findViewById(R.id.vip_btn) != null) {
                return dialogs.get(i);
            }
        }
        return null;
    }

    /**
     * Covers opening the page from a tile, setting the cookies, the title-bar states and the
     * two-step back: the first back moves back in the history and the second ends the screen.
     */
    @Test
    public void aHomeTileOpensItsPageWithTheCookiesTitleBarAndBack() {
        HomeActivity home = WebPages.home(backend, HomeReach.logIn(backend, "张小明", "123456"));
        MyWebActivity page = WebPages.open(WebPages.tap(home, "rl_home_composition1"));
        // loaded skips javascript: entries, so this is the last real page address the screen asked
        // for.
        assertEquals(WRITE_ROOM, loaded(page));
        String cookies = CookieManager.getInstance().getCookie(SCHOOL);
        // Each cookie is matched as a substring of the whole cookie string. voicePromptSwitch=
        // checks only the key, so any value passes.
        for (String c : new String[] {"authToken=" + AccentZSharedPreferences.getToken(page), "AppId=42", "version=2",
                "medalsCookie=42_558020", "voicePromptSwitch="}) {
            assertTrue(c + " in " + cookies, cookies.contains(c));
        }

        // The page and its title bar, no error view, no VIP bar.
        assertTrue(shown(page.findViewById(R.id.myWebView)));
        assertTrue(shown(page.findViewById(R.id.titlebar_layout)));
        assertTrue(shown(page.findViewById(R.id.back_imgView)));
        assertFalse(shown(page.findViewById(R.id.error_textView)));
        assertFalse(shown(page.findViewById(R.id.webview_botom)));
        assertFalse(shown(page.findViewById(R.id.close_imgView)));

        // The page loads: its title, the photo button this page has, the progress bar gone.
        play(page, WRITE_ROOM, "作文");
        assertEquals("作文", text(page, R.id.title_textView));
        assertTrue(shown(page.findViewById(R.id.more_textView)));
        assertEquals("拍照识别", text(page, R.id.more_textView));
        assertFalse(shown(page.findViewById(R.id.progressBar1)));

        // A link to a second page: the close icon appears; back returns one page, then closes.
        play(page, SCHOOL + "sz/gotoWriteTips.action", "写作说明");
        assertTrue(shown(page.findViewById(R.id.close_imgView)));
        page.findViewById(R.id.back_imgView).performClick();
        // With two history entries, the title-bar back calls goBack once and the screen stays
        // open.
        assertEquals(1, shadow(page).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The system back does not add another goBack; it finishes the screen instead.
        page.onBackPressed();
        assertEquals(1, shadow(page).getGoBackInvocations());
        assertTrue(page.isFinishing());

        // The study plan's page brings its own title bar: the screen hides its own.
        MyWebActivity plan = WebPages.open(WebPages.tap(home, "layout_slidingMenuFragment_study_plan"));
        // The plan's own loaded address is replayed, so the test does not depend on what that
        // address is.
        play(plan, loaded(plan), "课程表");
        assertFalse(shown(plan.findViewById(R.id.titlebar_layout)));
        assertTrue(shown(plan.findViewById(R.id.myWebView)));
    }

    @Test
    public void offlineOrAFailedLoadShowsTheErrorViewAndRefreshLoadsAgain() {
        Intent intent = WebPages.fromHome(backend, "rl_home_composition1");
        // The network goes off after login and the home have finished, and before the screen is
        // built, so the screen sees no network from its first load.
        network(false);
        MyWebActivity page = WebPages.open(intent);
        // assertNotEquals also passes on a null address, so this holds whether nothing was loaded
        // or some other page was.
        assertNotEquals(WRITE_ROOM, loaded(page));
        assertTrue(errorShown(page));
        assertEquals(page.getString(R.string.error_network_tishi1), text(page, R.id.error_textView));
        assertTrue(shown(page.findViewById(R.id.titlebar_layout)));

        // Still offline: refreshing keeps the error; online again, the page loads.
        page.findViewById(R.id.refresh_btn).performClick();
        // Refreshing while still offline must not load the page.
        assertNotEquals(WRITE_ROOM, loaded(page));
        network(true);
        page.findViewById(R.id.refresh_btn).performClick();
        // Once the network is back, a single refresh loads the original address again.
        assertEquals(WRITE_ROOM, loaded(page));
        play(page, WRITE_ROOM, "作文");
        assertFalse(errorShown(page));
        assertTrue(shown(page.findViewById(R.id.myWebView)));

        // Online, a page that fails to load: the load error text, and close ends the screen at once.
        shadow(page).getWebViewClient().onReceivedError(WebPages.webView(page), -2, "host lookup", WRITE_ROOM);
        // The failed load then finishes with about:blank as its title, and the error view must
        // stay up through that finish.
        play(page, WRITE_ROOM, "about:blank");
        assertTrue(errorShown(page));
        assertEquals(page.getString(R.string.error_network_tishi2), text(page, R.id.error_textView));
        page.findViewById(R.id.close_imgView).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void aLostSessionIsRestoredByLoggingInAgainAndAFailedTryAsksAgain() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_composition1"));
        // These baselines (old token, login count and loads so far) let the waits below react only
        // to what changes after the session is lost.
        final String oldToken = AccentZSharedPreferences.getToken(page);
        final int logins = backend.server().count("casUserLogin4Suzhou");
        final int loads = WebPages.shadow(page).loads.size();

        // The server no longer knows the session: the page shows the platform's default title.
        play(page, WRITE_ROOM, "口语训练平台");
        final Dialog ask = question();
        assertTrue(ask.isShowing());
        assertEquals("立即获取", ((TextView) ask.findViewById(R.id.vip_btn)).getText().toString());
        ask.findViewById(R.id.vip_btn).performClick();
        final MyWebActivity web = page;
        // Three things must hold together: a token different from the old one, the write room as
        // the latest load, and more loads than before. The count matters because the last entry
        // was already the write room before the restore.
        SchoolBackend.await("the new session", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return !oldToken.equals(AccentZSharedPreferences.getToken(web))
                        && WRITE_ROOM.equals(shadow(web).loads.get(shadow(web).loads.size() - 1))
                        && shadow(web).loads.size() > loads;
            }
        });
        // Exactly one more login call was made for the restore.
        assertEquals(logins + 1, backend.server().count("casUserLogin4Suzhou"));
        String token = AccentZSharedPreferences.getToken(page);
        // The new token must be the one written into the authToken cookie for the school host.
        assertTrue(CookieManager.getInstance().getCookie(SCHOOL).contains("authToken=" + token));

        // The password was changed elsewhere: the login fails and the question comes again; "later" goes back.
        backend.server().data().account("sz", "10001").password = "654321";
        play(page, WRITE_ROOM, "口语训练平台");
        final Dialog again = question();
        again.findViewById(R.id.vip_btn).performClick();
        // Waits for a new dialog instance, not the one just clicked, that is showing the failure
        // text, with the login count up by two since the start.
        SchoolBackend.await("the question once more", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = question();
                return d != again && d.isShowing() && "个人信息获取失败，请尝试重新获取个人信息。".equals(
                        ((TextView) d.findViewById(R.id.tv_content)).getText().toString())
                        && backend.server().count("casUserLogin4Suzhou") == logins + 2;
            }
        });
        // The failed login leaves the token from the earlier successful restore in place.
        assertEquals(token, AccentZSharedPreferences.getToken(page));
        int backs = shadow(page).getGoBackInvocations();
        // The question dialog's other button leads to exactly one goBack on the web view.
        question().findViewById(R.id.ldms_btn).performClick();
        assertEquals(backs + 1, shadow(page).getGoBackInvocations());
    }

    @Test
    public void aNativeScreenSendsThePageOnOrHasItReloaded() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_composition1"));
        play(page, WRITE_ROOM, "作文");
        // The next exercise of a task: the page goes there and back now runs the task page's own back.
        String next = SCHOOL + "sz/gotoUnitTaskList.action?taskId=9";
        // The event carries a tag and an address. The next assertion expects the load to have
        // happened by the time post returns.
        EventBus.getDefault().post(new EventBusMode("xiayilianxi", next));
        assertEquals(next, loaded(page));
        play(page, next, "单元任务");
        // On the task page, back sends the page's gotoIndex script instead of going back in the
        // history or finishing.
        page.onBackPressed();
        assertEquals("javascript:gotoIndex()", WebPages.script(page));
        assertFalse(page.isFinishing());
        int reloads = shadow(page).getReloadInvocations();
        // The reload_web event is checked only through the shadow's reload count going up by one.
        EventBus.getDefault().post(new EventBusMode("reload_web"));
        assertEquals(reloads + 1, shadow(page).getReloadInvocations());
    }

    @Test
    public void theHelpCentreOffersThePhoneAndTheOnlineService() {
        HomeActivity home = WebPages.home(backend, HomeReach.logIn(backend, "张小明", "123456"));
        MyWebActivity help = WebPages.open(WebPages.tap(home, "ll_home_help"));
        // The help page's start address, compared exactly with the first load.
        String index = "http://www.host-a.example/apphelp/page/index.html";
        assertEquals(index, loaded(help));
        play(help, index, "帮助中心");
        assertTrue(shown(help.findViewById(R.id.contactCustomer_imgView)));
        help.findViewById(R.id.contactCustomer_imgView).performClick();
        // popupWindow is private to the screen, so it is read by reflection. The list is fetched
        // again after the second tap instead of reusing the first one.
        ListView choices = (ListView) ((PopupWindow) ReflectionHelpers.getField(help, "popupWindow")).getContentView()
                .findViewById(R.id.popupWindows_listView);
        // There are exactly two choices: position 0 leads to the phone and position 1 to the
        // online service.
        assertEquals(2, choices.getAdapter().getCount());
        choices.performItemClick(null, 0, 0);
        Intent dial = shadowOf(help).getNextStartedActivity();
        // The phone choice uses ACTION_DIAL, which only opens the dialer with the number filled in
        // and places no call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4000000000", dial.getData().toString());
        help.findViewById(R.id.contactCustomer_imgView).performClick();
        choices = (ListView) ((PopupWindow) ReflectionHelpers.getField(help, "popupWindow")).getContentView()
                .findViewById(R.id.popupWindows_listView);
        choices.performItemClick(null, 1, 1);
        Intent online = shadowOf(help).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), online.getComponent().getClassName());
        // The online service opens in another MyWebActivity. Only the start of intent_url is
        // checked, so its query may vary.
        assertTrue(online.getStringExtra("intent_url").startsWith("https://webchat-bj.clink.cn/chat.html"));
    }
}
