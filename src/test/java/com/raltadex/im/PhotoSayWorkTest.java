/*
 * Drives a photo-say work from the school's dictionary page through to the share screen. The test
 * opens the page from the home, plays its load, and then has the page's script call the bridge
 * method onclickType with type 3 and a JSON work. Robolectric does not start activities, so each
 * intent the shadow records is built into the next activity by hand. The checks cover the work's
 * three words joined by line breaks, its title, and the share text made from the user name and the
 * title.
 */
package com.raltadex.im;

import static com.raltadex.im.WebPages.js;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.ui.PPSInfoActivity;
import com.raltadex.pps.ui.PPSShareActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** F4: a photo-say work the school's page opens shows its words and is shared from there. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PhotoSayWorkTest {

    /**
     * JUnit builds a new test instance for each test method, so every test gets its own backend
     * rule.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aWorkFromThePageShowsItsWordsAndIsShared() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_dictionary"));
        WebPages.play(page, WebPages.SCHOOL + "sz/gotoWordsDictForH5.action?studentId=10001", "单词本");
        // The JSON's first, second and third fields reappear below joined by newlines. The image
        // address is built on SCHOOL, so it sits on the same host as the page.
        js(page, "onclickType", 3, "{\"title\":\"Red Apple\",\"userName\":\"张小明\",\"imgUrl\":\"" + WebPages.SCHOOL
                + "pps/10001/1.jpg\",\"first\":\"Red\",\"second\":\"Bright\",\"third\":\"Wide\"}");
        // getNextStartedActivity removes the intent from the shadow's queue, so a later call sees
        // only an activity started after this one.
        Intent toWork = shadowOf(page).getNextStartedActivity();
        assertEquals(PPSInfoActivity.class.getName(), toWork.getComponent().getClassName());
        PPSInfoActivity work = Robolectric.buildActivity(PPSInfoActivity.class, toWork).setup().get();
        assertEquals("Red\nBright\nWide", ((TextView) work.findViewById(R.id.tv_pps_info_words)).getText().toString());
        assertEquals("Red Apple", ((TextView) work.findViewById(R.id.tv_pps_info_title)).getText().toString());

        work.findViewById(R.id.tv_pps_info_share).performClick();
        Intent toShare = shadowOf(work).getNextStartedActivity();
        assertEquals(PPSShareActivity.class.getName(), toShare.getComponent().getClassName());
        // Only the presence of the ppsitem parcelable is checked here; its content is judged
        // through the share text below.
        assertNotNull(toShare.getParcelableExtra("ppsitem"));
        PPSShareActivity share = Robolectric.buildActivity(PPSShareActivity.class, toShare).setup().get();
        // The expected text is the JSON's userName, then a fixed phrase, then the title, so
        // changing either field changes this string.
        assertEquals("张小明的拍拍说作品Red Apple,快来围观吧！", ((TextView) share.findViewById(R.id.et_share_text)).getText().toString());
    }
}
