package com.raltadex.accentz2.dubbing.cooperation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz3.dubbing.cooperation.Release2Activity;
import com.raltadex.accentz3.plaza.ShareActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.ycode.bean.UpServerBack;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * E2: inviting schoolmates to a cooperative dubbing, and the released dubbing shared with the school. Nothing in
 * the program starts InvitePartnersActivity; Release2Activity is what the review opens after an upload
 * ("bundle" with "upback"), so the tests start them with those extras.
 */
@RunWith(RobolectricTestRunner.class)
public class InvitePartnersTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void thePupilPicksClassmatesAndGoesOnToTheCooperativeWorkshop() {
        HomeReach.logIn(backend, "zhoujie", "123456");
        // Type 2: the invitation goes on to the cooperative workshop (type 1 hands the picks back to the caller).
        final InvitePartnersActivity screen = Robolectric.buildActivity(InvitePartnersActivity.class,
                new Intent().putExtra("dubbing_type", 2)).setup().get();
        screen.findViewById(R.id.select_invitePartners_tView).performClick();
        ListView choices = (ListView) screen.popupWindow.getContentView().findViewById(R.id.popupWindows_listView);
        choices.performItemClick(null, 0, 0);
        final ListView mates = (ListView) screen.findViewById(R.id.student_listView);
        SchoolBackend.await("the classmates", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return mates.getAdapter() != null && mates.getAdapter().getCount() == 2;
            }
        });
        // Nobody ticked yet.
        screen.findViewById(R.id.ok_button).performClick();
        assertEquals("请选择分享的同学", ShadowToast.getTextOfLatestToast());

        android.view.View lin = mates.getAdapter().getView(0, null, mates);
        assertEquals("林娜", ((TextView) lin.findViewById(R.id.tv_choose_name)).getText().toString());
        lin.performClick();
        screen.findViewById(R.id.ok_button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Workshop2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("40002", next.getStringExtra("ids"));
        assertEquals("1", next.getStringExtra("invitedState"));
    }

    @Test
    public void theReleasedDubbingIsSharedWithTheSchoolAndLeadsToTheRecords() {
        HomeReach.logIn(backend, "zhoujie", "123456");
        UpServerBack back = new Gson().fromJson("{result:1,id:'7002',cname:'Judy and Nick',score:92,"
                + "createTime:'2024-09-04 18:30:00',dubbingInfoId:'901',dubbingUserId:'40003'}", UpServerBack.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("upback", back);
        Release2Activity released = Robolectric.buildActivity(Release2Activity.class, new Intent()
                .putExtra("bundle", bundle).putExtra(Release2Activity.INTENT_FROMACTIVITY, "coDubbingRecord"))
                .setup().get();
        assertEquals("合作配音已发布，\n你可以在【我的配音记录】中查看",
                ((TextView) released.findViewById(R.id.hint_submitSuccess_tv)).getText().toString());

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
                return share.isFinishing();
            }
        });
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(backend.server().count("dubbingShareForPhone") == 1);
    }
}
