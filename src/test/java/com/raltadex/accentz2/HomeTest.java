/*
 * Checks the home screen that follows login: which pupil and school details it shows, how its
 * unfinished-homework notice follows the server's data across a restart, and where each tile and
 * side-menu entry leads. Activities are built with Robolectric from the intent HomeReach returns,
 * and each step polls SchoolBackend.await until the fake server has been asked or the views have
 * filled. The tap helper clears earlier started intents and then idles the main looper, so the
 * intent it returns comes only from that tap. A table of Entry values pairs each view name with
 * the screen it should start, plus one extra or the URL the web screen loads. A guest run checks
 * which tiles answer with a refusal dialog and which still open practice screens.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.im.FriendsChatActivity;
import com.raltadex.im.MoodActivity;
import com.raltadex.im.MyChallengeActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.test.TestActivity;
import com.raltadex.velranex.login.ui.LoginActivity;
import com.raltadex.ycode.ui.DubbingActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The home screen after login: the pupil, the homework summary, and where each tile and menu entry leads. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /**
     * The prefix of most expected web-page URLs; the entries table appends each action path to it.
     */
    private static final String SCHOOL = "http://sz.speaking.example/sz/";
    /**
     * The message of the alert shown when a guest taps a feature that guests may not use.
     */
    private static final String GUEST_REFUSAL = "游客暂时无法使用该功能！";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Looking ids up by resource name lets the entries table use plain strings. A name with no
     * matching id fails here with that name, instead of findViewById(0) returning null and failing
     * later without saying which view.
     */
    private static int id(Activity screen, String name) {
        int id = screen.getResources().getIdentifier(name, "id", screen.getPackageName());
        assertTrue("no view " + name, id != 0);
        return id;
    }

    /** Whether the view and all its parents are visible (side-menu entries count once the menu is open). */
    private static boolean shown(View v) {
        // The walk stops at the first parent that is not a View, which is the view root. A view
        // inside a GONE container therefore counts as not shown even when its own visibility is
        // VISIBLE.
        for (View p = v; p != null; p = p.getParent() instanceof View ? (View) p.getParent() : null) {
            if (p.getVisibility() != View.VISIBLE) {
                return false;
            }
        }
        return true;
    }

    private HomeActivity openHome(Intent intent) {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        SchoolBackend.await("the home screen's first answers", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Only the request count is checked, not any reply; a carousel request is taken as
                // the sign that the home's first calls went out.
                return backend.server().count("showCarouselPictureV2") > 0;
            }
        });
        return home;
    }

    /** Taps a view as the pupil would, then lets the tap settle (the home's tap guard re-arms on the main looper). */
    private static Intent tap(HomeActivity home, String name) {
        // Emptying the queue first means this method returns null when the tap itself started
        // nothing.
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens started before this tap
        }
        home.findViewById(id(home, name)).performClick();
        // Without idling here, work the home posts after a tap would not run, and a following tap
        // in the loop could be swallowed by the guard.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** The page a web screen opened with this intent loads. */
    private static String pageOf(Intent intent) {
        assertEquals(MyWebActivity.class.getName(), intent.getComponent().getClassName());
        // Only create() is run, so the assertion expects the page to be requested while the web
        // screen is being created.
        MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, intent).create().get();
        // The shadow records the last URL given to the WebView.
        return shadowOf((WebView) web.findViewById(R.id.myWebView)).getLastLoadedUrl();
    }

    @Test
    public void theHomeShowsThePupilAndTheUnfinishedHomeworkTheServerCounts() {
        // The server already knows that the pupil finished "Unit 1 跟读"; "Unit 1 单词" was done before.
        backend.server().data().homeworkById(5001).doneBy.add(10001L);

        // The controller is kept so the test can later drive the home through stop and restart.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "张小明", "123456")).setup();
        final HomeActivity home = controller.get();
        SchoolBackend.await("the homework summary and the pupil's card", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // All three must hold: the notice is visible, the pupil's details were requested,
                // and the side menu's mood text has been filled.
                return home.findViewById(R.id.ll_home_work_notice).getVisibility() == View.VISIBLE
                        && backend.server().count("personalMsg") > 0
                        && text(home, R.id.txt_slidingMenuFramgnet_myMood).length() > 0;
            }
        });
        assertEquals("张小明", text(home, R.id.tv_home_space_name));
        assertEquals("苏州市实验小学", text(home, R.id.tv_home_title));
        assertEquals("苏州市实验小学", text(home, R.id.txt_slidingMenuFragment_mySchool));
        assertEquals("三年级1班", text(home, R.id.txt_slidingMenuFragment_myLevel));
        assertEquals("心情吐槽：请编辑你的吐槽", text(home, R.id.txt_slidingMenuFramgnet_myMood));
        assertEquals("你有1项作业未完成", text(home, R.id.tv_home_work_notice));
        // The summary must have been fetched exactly once during setup; a second fetch would fail
        // this.
        assertEquals(1, backend.server().count("getLatestAndUnfinishedWorkV16"));

        // The pupil does the last homework (the server counts it done) and comes back to the home a while later.
        backend.server().data().homeworkById(5003).doneBy.add(10001L);
        // One second passes on the main looper before the pupil comes back.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Running the full leave-and-return lifecycle; the notice can only hide if the home
        // fetches the summary again on this return.
        controller.pause().stop().restart().start().resume();
        SchoolBackend.await("the homework summary again", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // With no homework left unfinished, the notice is hidden entirely rather than
                // showing a count of zero.
                return home.findViewById(R.id.ll_home_work_notice).getVisibility() == View.GONE;
            }
        });
    }

    /** A tap and where it leads: a screen (class and one extra to check) or a web page. */
    private static final class Entry {
        /**
         * Name of the view to tap, resolved through id().
         */
        final String view;
        final Class<?> screen;
        /**
         * extra and value are either both set or both null; only one extra is checked per entry.
         */
        final String extra;
        final String value;
        /**
         * page is set only by page(), which also fixes screen to MyWebActivity.
         */
        final String page;

        Entry(String view, Class<?> screen, String extra, String value, String page) {
            this.view = view;
            this.screen = screen;
            this.extra = extra;
            this.value = value;
            this.page = page;
        }
    }

    private static Entry screen(String view, Class<?> screen) {
        return new Entry(view, screen, null, null, null);
    }

    private static Entry screen(String view, Class<?> screen, String extra, String value) {
        return new Entry(view, screen, extra, value, null);
    }

    private static Entry page(String view, String page) {
        return new Entry(view, MyWebActivity.class, null, null, page);
    }

    /** What this school's login switches hide: dubbing, parent VIP, teacher comments, the
     *  stars (nobody ranked yet) and the four top buttons (only for domainType 2). */
    private static final List<String> HIDDEN_HERE = Arrays.asList("rl_home_video_dubbing", "btn_home_dubbing",
            "layout_parentvip", "layout_teacherEvaluate", "rl_kouyuStar1", "rl_kouyuStar2", "rl_kouyuStar3",
            "home_follow_practice_train", "home_homePage_train", "home_square_train", "home_words_twomin_train");

    @Test
    public void eachTileAndSideMenuEntryOpensItsScreen() {
        HomeActivity home = openHome(HomeReach.logIn(backend, "张小明", "123456"));

        // The menu button slides the home aside and uncovers the side menu.
        View main = ((ViewGroup) home.findViewById(R.id.dl)).getChildAt(1);
        // Before the menu opens, the main content sits at the drawer's left edge.
        assertEquals(0, main.getLeft());
        // The menu button opens the drawer and starts no screen.
        assertNull(tap(home, "iv_home_my"));
        // One second of frames lets the slide animation run; without drawing, the content would
        // not move.
        HomeReach.drawFrames(home.getWindow().getDecorView(), 1000);
        assertTrue(main.getLeft() > 0);

        // Hidden views are in this table as well: the loop still taps them and expects their
        // screen, so hiding them leaves their click handlers in place.
        List<Entry> entries = Arrays.asList(
                // tiles of the home page
                screen("rl_home_homework", BlackBoardActivity.class, "name", "张小明"),
                screen("home_homePage_train", BlackBoardActivity.class, "name", "张小明"),
                screen("rl_home_gendu", AllActivity.class),
                screen("home_follow_practice_train", AllActivity.class),
                screen("rl_home_test", TestActivity.class),
                screen("rl_home_words_2min", TowMinutuesHomeAcitivity.class),
                screen("home_words_twomin_train", TowMinutuesHomeAcitivity.class),
                screen("rl_home_pps", PPSHomeAcitityNew.class),
                screen("rl_home_content_center", AllBookListActivity.class),
                screen("home_square_train", OnLineBookStoreActivity.class),
                screen("rl_home_video_dubbing", DubbingActivity.class),
                screen("btn_home_dubbing", DubbingActivity.class),
                screen("rl_home_fsting", FanTingPlayActivity.class),
                screen("rl_home_renji", RenjiWorkActivity.class),
                page("rl_home_ai", SCHOOL + "Chat.action?from=h5&ver=v2&code=558020"),
                page("rl_home_dictionary", SCHOOL + "gotoWordsDictForH5.action?studentId=10001"),
                page("rl_home_director", SCHOOL + "getStdInfoH5.action"),
                page("rl_home_picbook", SCHOOL + "gotoPictureBookRecordH5.action"),
                page("rl_home_composition", SCHOOL + "gotoWriteHomeH5.action"),
                page("rl_home_composition1", SCHOOL + "gotoWriteRoomH5.action"),
                page("tv_home_star_title", SCHOOL + "gotoSchoolList4H5.action"),
                page("btn_home_star", SCHOOL + "gotoSchoolList4H5.action"),
                page("rl_kouyuStar1", SCHOOL + "gotoSchoolList4H5.action"),
                page("rl_kouyuStar2", SCHOOL + "gotoSchoolList4H5.action"),
                page("rl_kouyuStar3", SCHOOL + "gotoSchoolList4H5.action"),
                page("tv_home_space", SCHOOL + "saveVisitor4H5.action"),
                page("rl_sound_click", SCHOOL + "saveVisitor4H5.action"),
                page("rl_flower_click", SCHOOL + "gotoRewardsByUserId.action#flowerId"),
                page("rl_jiangzhuang_click", SCHOOL + "gotoRewardsByUserId.action#awardsId"),
                page("rl_xuzhang_click", SCHOOL + "gotoRewardsByUserId.action#medalsId"),
                page("rl_fans_click", SCHOOL + "gotoUserFans4H5.action?visitId="),
                page("rl_guanzhu_click", SCHOOL + "gotoUserFriends4H5.action?visitId="),
                page("rl_fangke_click", SCHOOL + "gotoVisitor4H5.action?visitId=10001"),
                page("rl_tongxue_click", SCHOOL + "gotoStudentsByUserId.action?visitId=10001"),
                // the side menu
                screen("fl_imv_slidingMenuFragment_myPhoto", HomeShowHeadImage.class),
                page("myInfo_linLayout", SCHOOL + "gotoUserInfoH5.action"),
                screen("layout_slidingMenuFragment_mood", MoodActivity.class, "mood_content", "请编辑你的吐槽"),
                page("layout_slidingMenuFragment_mySpace", SCHOOL + "saveVisitor4H5.action"),
                page("layout_slidingMenuFragment_myEvaluate", SCHOOL + "gotoMyRating.action"),
                page("layout_slidingMenuFragment_study_plan", SCHOOL + "gotoMyClassScheduleH5.action"),
                page("layout_slidingMenuFragment_studyReport", SCHOOL + "gotoMyStudyReport.action?userId=10001&domain=sz"),
                page("linLayout_slidingMenuFragment_parentsPraise", SCHOOL + "gotoParentPraisePage.action"),
                page("layout_slidingMenuFragment_myMessage", SCHOOL + "gotoMessage.action"),
                page("layout_slidingMenuFragment_schoolList", SCHOOL + "gotoSchoolList4H5.action"),
                page("layout_ShareCenter", SCHOOL + "gotoShareCenter.action"),
                page("layout_parentvip", SCHOOL + "gotoParentVipH5PageV2.action"),
                page("layout_teacherEvaluate", SCHOOL + "gotoAssistantH5Page.action"),
                page("ll_home_help", "http://www.host-a.example/apphelp/page/index.html"),
                // chat and challenges: the login logged the pupil in to the chat service
                screen("layout_slidingMenuFragment_friendsChat", FriendsChatActivity.class),
                screen("layout_slidingMenuFragment_myChallenge", MyChallengeActivity.class),
                // no paid course: the payment centre leads back to the home
                screen("layout_slidingMenuFragment_paymentCenter", HomeActivity.class));

        for (Entry e : entries) {
            View view = home.findViewById(id(home, e.view));
            // The expected visibility comes from HIDDEN_HERE: entries on that list must not be
            // shown, all others must be.
            assertEquals(e.view + " shown", !HIDDEN_HERE.contains(e.view), shown(view));
            // Clearing dialogs keeps one left by an earlier tap from affecting this entry.
            ShadowAlertDialog.reset();
            Intent started = tap(home, e.view);
            assertNotNull(e.view + " opens nothing", started);
            // The view name is the assertion message, so a failure names the entry.
            assertEquals(e.view, e.screen.getName(), started.getComponent().getClassName());
            if (e.extra != null) {
                assertEquals(e.view, e.value, started.getStringExtra(e.extra));
            }
            if (e.page != null) {
                // pageOf builds the web screen from the started intent and reads the URL it
                // loaded.
                assertEquals(e.view, e.page, pageOf(started));
            }
        }

        // Changing the account goes back to the login screen and closes the home.
        Intent login = tap(home, "layout_changeUser");
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // The home finishes itself when switching accounts.
        assertTrue(home.isFinishing());
    }

    @Test
    public void aGuestIsRefusedThePupilsFeaturesButMayPractise() {
        // The guest intent carries the "nmdl" marker that HomeReach.asGuest checks.
        HomeActivity home = openHome(HomeReach.asGuest());
        // No side menu for guests.
        assertEquals(View.GONE, home.findViewById(R.id.iv_home_my).getVisibility());

        // Each of these taps must start nothing and raise the guest refusal alert.
        for (String view : Arrays.asList("rl_home_homework", "rl_home_test", "rl_home_fsting", "rl_home_renji",
                "tv_home_space", "rl_sound_click", "rl_home_picbook", "rl_home_composition", "rl_home_composition1",
                "tv_home_star_title", "btn_home_star", "rl_flower_click", "rl_jiangzhuang_click", "rl_xuzhang_click",
                "rl_fans_click", "rl_guanzhu_click", "rl_fangke_click", "rl_tongxue_click")) {
            // Resetting first ensures the alert read below comes from this tap.
            ShadowAlertDialog.reset();
            assertNull(view, tap(home, view));
            assertEquals(view, GUEST_REFUSAL, shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
            // Dismissing the alert keeps it from sitting over the next tap.
            ShadowAlertDialog.getLatestAlertDialog().dismiss();
        }

        // Practice features remain open to guests and start their screens directly.
        assertEquals(AllActivity.class.getName(), tap(home, "rl_home_gendu").getComponent().getClassName());
        assertEquals(TowMinutuesHomeAcitivity.class.getName(), tap(home, "rl_home_words_2min").getComponent().getClassName());
        assertEquals(AllBookListActivity.class.getName(), tap(home, "rl_home_content_center").getComponent().getClassName());
        assertEquals(PPSHomeAcitityNew.class.getName(), tap(home, "rl_home_pps").getComponent().getClassName());
        // A guest never asks the server for the pupil's personal details.
        assertEquals(0, backend.server().count("personalMsg"));
    }
}
