/*
 * Drives the cooperative-dubbing screens end to end under Robolectric, with every server call
 * answered by the SchoolBackend rule. Android does not chain the screens here. Each activity is
 * built by hand from the intent its predecessor started, using DubbingSteps.next.
 * SchoolBackend.await polls until asynchronous answers reach the views. dubUpAndRelease is shared
 * by both pupils' turns and stops once the review has started the release screen. The last test
 * builds the release screen directly from a Gson-parsed UpServerBack placed in a Bundle.
 */
package com.raltadex.accentz2.dubbing.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltadex.AccountSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz3.dubbing.cooperation.Release2Activity;
import com.raltadex.accentz3.dubbing.cooperation.VideoPlayer2Activity;
import com.raltadex.accentz3.plaza.CoDetailsAcitivty;
import com.raltadex.accentz3.plaza.ShareActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.ycode.bean.UpServerBack;
import com.raltadex.ycode.ui.DubbingSteps;
import com.raltadex.ycode.ui.RecordYPActivity;
import com.raltadex.ycode.ui.ReviewRecordYPActivity;
import com.raltadex.ycode.ui.VideoPlayerActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * E2: a cooperative dubbing launched with a classmate, found by the classmate, and the released dubbing shared with
 * the school. Nothing in the program starts InvitePartnersActivity (its host starts it here, after the login);
 * Release2Activity is what the review opens after an upload ("bundle" with "upback").
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePartnersTest {

    /**
     * A fresh fake school server for each test; logins, lists, uploads and the share are all
     * answered by it, and its per-action call counts are checked in the share test.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * The inviter ticks one classmate and dubs role index 1 with two lines; the classmate then
     * finds the record, dubs role index 2 with one line, and the record counts as complete.
     */
    @Test
    public void thePupilLaunchesACooperativeDubbingWithAClassmateWhoFindsIt() {
        // The login comes before any screen is built, so every server call the screens make runs
        // as this pupil.
        HomeReach.logIn(backend, "zhoujie", "123456");
        // Type 2: the invitation goes on to the cooperative workshop (type 1 hands the picks back to the caller).
        final InvitePartnersActivity screen = Robolectric.buildActivity(InvitePartnersActivity.class,
                new Intent().putExtra("dubbing_type", 2)).setup().get();
        // The selector opens a popup list that the activity keeps in its popupWindow field;
        // choosing the first entry, position 0, makes the classmate list load asynchronously.
        screen.findViewById(R.id.select_invitePartners_tView).performClick();
        ListView choices = (ListView) screen.popupWindow.getContentView().findViewById(R.id.popupWindows_listView);
        choices.performItemClick(null, 0, 0);
        final ListView mates = (ListView) screen.findViewById(R.id.student_listView);
        // The adapter is null until the answer arrives, so the null check must come before
        // getCount; the wait ends only at exactly two classmates.
        SchoolBackend.await("the classmates", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return mates.getAdapter() != null && mates.getAdapter().getCount() == 2;
            }
        });
        // Nobody ticked yet.
        screen.findViewById(R.id.ok_button).performClick();
        // OK with nothing ticked stays on the screen and only toasts a request to choose
        // classmates.
        assertEquals("请选择分享的同学", ShadowToast.getTextOfLatestToast());

        // The row is inflated fresh with no convert view; clicking it ticks that classmate, as the
        // next OK shows by passing an id.
        android.view.View lin = mates.getAdapter().getView(0, null, mates);
        assertEquals("林娜", ((TextView) lin.findViewById(R.id.tv_choose_name)).getText().toString());
        lin.performClick();
        screen.findViewById(R.id.ok_button).performClick();
        // The ticked classmate's id reaches the workshop as a string in the ids extra.
        Intent next = DubbingSteps.next(screen, Workshop2Activity.class);
        assertEquals("40002", next.getStringExtra("ids"));

        // The cooperative workshop: Judy and Nick (the clip of a homework too: 自由练习), 周杰 dubs Judy.
        DubbingSteps.device();
        final Workshop2Activity workshop = Robolectric.buildActivity(Workshop2Activity.class, next).setup().get();
        // The list sits inside a pull-to-refresh wrapper, so its rows are read from the inner
        // ListView.
        final ListView books = ((PullToRefreshListView) workshop.findViewById(R.id.list_view)).getRefreshableView();
        SchoolBackend.await("the dubbing books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return DubbingSteps.rows(books) == 2;
            }
        });
        SchoolBackend.await("the pupil's dubbing homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // filmWorkList is private and read by reflection; it stays null until the workshop
                // has taken in the homework answer, and only then is a clip tapped.
                return ReflectionHelpers.getField(workshop, "filmWorkList") != null;
            }
        });
        // Taps the first clip of the first book, then answers the dialog this raises with its
        // negative button before the player is expected.
        DubbingSteps.tapRow(DubbingSteps.clipsOf(workshop, 0), 0);
        DubbingSteps.press(ShadowAlertDialog.getLatestAlertDialog(), DialogInterface.BUTTON_NEGATIVE);
        // The single-pupil player, role index 1, two lines to record.
        dubUpAndRelease(workshop, VideoPlayerActivity.class, 1, 2);

        // 林娜 logs in and finds it among the dubbings she takes part in (the cooperative records, as the release screen links them).
        AccountSteps.logIn(backend, AccountSteps.openLoginAgain(new Intent()), "linna", "123456");
        final CoRecordActivity records = Robolectric.buildActivity(CoRecordActivity.class,
                new Intent()).setup().get();
        final ListView invited = (ListView) records.findViewById(R.id.lv_co_record);
        SchoolBackend.await("the cooperative dubbings", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return invited.getAdapter() != null;
            }
        });
        // Exactly one cooperative record, the one the inviter just released.
        assertEquals(1, invited.getAdapter().getCount());
        View row = invited.getAdapter().getView(0, null, invited);
        // The names line holds both pupils separated by a space, the inviter first.
        assertEquals("周杰 林娜", ((TextView) row.findViewById(R.id.tv_inviteName)).getText().toString());
        assertEquals("Judy and Nick", ((TextView) row.findViewById(R.id.tv_cName)).getText().toString());

        // She dubs her part (Nick) of it; the cooperation is then complete.
        row.findViewById(R.id.iv_goDubbing).performClick();
        // The records screen started the cooperative player; role index 2 with a single line.
        dubUpAndRelease(records, VideoPlayer2Activity.class, 2, 1);
        // A new records screen is built so that the list is fetched again after the second upload.
        final CoRecordActivity again = Robolectric.buildActivity(CoRecordActivity.class,
                new Intent()).setup().get();
        final ListView done = (ListView) again.findViewById(R.id.lv_co_record);
        SchoolBackend.await("the complete cooperative dubbing", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return done.getAdapter() != null;
            }
        });
        View complete = done.getAdapter().getView(0, null, done);
        complete.findViewById(R.id.iv_goDubbing).performClick();
        // With both roles dubbed, the go-dubbing button opens no player and only toasts that the
        // cooperation is finished.
        assertEquals("该合作配音已经完成", ShadowToast.getTextOfLatestToast());

        // Its detail names both pupils who dubbed in it.
        complete.findViewById(R.id.iv_videoImg).performClick();
        // The image tap started the detail screen from the newer records screen, and the detail is
        // built from that intent.
        final CoDetailsAcitivty detail = Robolectric.buildActivity(CoDetailsAcitivty.class,
                DubbingSteps.next(again, CoDetailsAcitivty.class)).setup().get();
        SchoolBackend.await("the cooperative dubbing's detail", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // An empty users line means the detail answer is still pending.
                return ((TextView) detail.findViewById(R.id.tv_co_users)).getText().length() > 0;
            }
        });
        assertEquals("周杰 林娜", ((TextView) detail.findViewById(R.id.tv_co_users)).getText().toString());
    }

    /** In the player the screen opened: a role picked, its lines recorded with a voice, uploaded and released. */
    private static void dubUpAndRelease(android.app.Activity from, Class<? extends VideoPlayerActivity> screen, int role, int lines) {
        // The caller's activity must already have started this player class; each later screen is
        // likewise built from the intent its predecessor started.
        final VideoPlayerActivity player = Robolectric.buildActivity(screen, DubbingSteps.next(from, screen)).setup().get();
        ListView roles = DubbingSteps.roles(player);
        // The role index picks the part; the player then starts the recorder.
        DubbingSteps.tapRow(roles, role);
        RecordYPActivity recorder = Robolectric.buildActivity(RecordYPActivity.class,
                DubbingSteps.next(player, RecordYPActivity.class)).setup().get();
        // Each pass starts recording, feeds a spoken sample, stops, and idles the main looper so
        // the stop is handled before the next line. The callers pass 2 lines for role 1 and 1 line
        // for role 2.
        for (int line = 0; line < lines; line++) {
            recorder.findViewById(R.id.btn_record_part).performClick();
            DubbingSteps.speak();
            recorder.findViewById(R.id.btn_record_part).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        recorder.findViewById(R.id.btn_finish_record).performClick();
        final ReviewRecordYPActivity review = Robolectric.buildActivity(ReviewRecordYPActivity.class,
                DubbingSteps.next(recorder, ReviewRecordYPActivity.class)).setup().get();
        review.findViewById(R.id.btn_review_upload).performClick();
        // The upload is asynchronous; peekNextStartedActivity leaves the intent in place, so the
        // following step can still take it.
        SchoolBackend.await("the uploaded dubbing", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(review).peekNextStartedActivity() != null;
            }
        });
        // Takes the started intent as the release screen's, without building that screen.
        DubbingSteps.next(review, Release2Activity.class);
    }

    /**
     * OK pressed before the picker was ever opened still leads on to the workshop.
     */
    @Test
    public void okBeforeThePickerWasOpenedGoesOnToTheWorkshopWithNoClassmates() {
        HomeReach.logIn(backend, "zhoujie", "123456");
        // Started without a dubbing_type: the screen treats it as type 2.
        InvitePartnersActivity screen = Robolectric.buildActivity(InvitePartnersActivity.class,
                new Intent()).setup().get();
        screen.findViewById(R.id.ok_button).performClick();
        // With no classmate picked, ids carries the string -1.
        assertEquals("-1", DubbingSteps.next(screen, Workshop2Activity.class).getStringExtra("ids"));
    }

    @Test
    public void theReleasedDubbingIsSharedWithTheSchoolAndLeadsToTheRecords() {
        HomeReach.logIn(backend, "zhoujie", "123456");
        // Gson fills the upload answer that the release screen reads; the unquoted keys are
        // accepted by Gson's lenient parsing.
        UpServerBack back = new Gson().fromJson("{result:1,id:'7002',cname:'Judy and Nick',score:92,"
                + "createTime:'2024-09-04 18:30:00',dubbingInfoId:'901',dubbingUserId:'40003'}", UpServerBack.class);
        Bundle bundle = new Bundle();
        // The answer travels as a Serializable under upback inside the bundle extra;
        // INTENT_FROMACTIVITY set to coDubbingRecord selects the cooperative wording checked next.
        bundle.putSerializable("upback", back);
        Release2Activity released = Robolectric.buildActivity(Release2Activity.class, new Intent()
                .putExtra("bundle", bundle).putExtra(Release2Activity.INTENT_FROMACTIVITY, "coDubbingRecord"))
                .setup().get();
        assertEquals("合作配音已发布，\n你可以在【我的配音记录】中查看",
                ((TextView) released.findViewById(R.id.hint_submitSuccess_tv)).getText().toString());

        // getNextStartedActivity consumes the records intent, so the share tap's intent is the
        // next in line.
        released.findViewById(R.id.look_cooperationDubbing_record_tv).performClick();
        assertEquals(CoRecordActivity.class.getName(),
                shadowOf(released).getNextStartedActivity().getComponent().getClassName());

        released.findViewById(R.id.shareSchool_tView).performClick();
        Intent toShare = shadowOf(released).getNextStartedActivity();
        final ShareActivity share = Robolectric.buildActivity(ShareActivity.class, toShare).setup().get();
        share.findViewById(R.id.btn_share).performClick();
        SchoolBackend.await("the share", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The share screen finishes itself only after the server has answered the share.
                return share.isFinishing();
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // Exactly one dubbingShareForPhone call reached the fake server.
        assertTrue(backend.server().count("dubbingShareForPhone") == 1);
    }
}
