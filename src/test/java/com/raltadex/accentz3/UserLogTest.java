/*
 * Writes log entries straight into the local user log database with dates in the past, then opens
 * the log screen. The test checks that the entry older than a week is filtered out and the newest
 * entry comes first. The list's adapter is set asynchronously, so the test waits for it before
 * counting rows.
 */
package com.raltadex.accentz3;

import static org.junit.Assert.assertEquals;

import android.text.format.DateFormat;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.data.database.UserLogDBManage;
import com.raltadex.accentz2.model.UserLog;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The user log lists the pupil's recent practice log, newest first, and drops entries older than a week. */
@RunWith(RobolectricTestRunner.class)
public class UserLogTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Saves one entry whose date is ago milliseconds before now, formatted as yyyy-MM-dd HH:mm:ss,
     * through the database manager's shared instance.
     */
    private static void log(String content, long ago) {
        UserLog log = new UserLog();
        log.content = content;
        log.date = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis() - ago).toString();
        UserLogDBManage.getInstance(RuntimeEnvironment.getApplication()).saveUserLog(log);
    }

    @Test
    public void theLogShowsTheLastWeekNewestFirst() {
        HomeReach.logIn(backend, "liuyang", "123456");
        // 10 days ago (10 × 24 × 3600 × 1000 ms), past the one-week limit, so the screen drops it.
        log("语音识别：开始录音", 10L * 24 * 3600 * 1000);
        log("语音识别：开始录音", 2L * 3600 * 1000);
        // One hour ago, the newest of the three, saved last.
        log("语音识别：识别结束，识别结果:hello", 3600 * 1000);

        final UserLogActivity screen = Robolectric.buildActivity(UserLogActivity.class).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.lv_userlog_content);
        // The adapter is only set once the entries are loaded.
        SchoolBackend.await("the log", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        // Three entries saved, the ten-day-old one dropped: two rows.
        assertEquals(2, list.getAdapter().getCount());
        // Row 0 is the entry from one hour ago, ahead of the one from two hours ago.
        TextView first = (TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_log_content);
        assertEquals("语音识别：识别结束，识别结果:hello", first.getText().toString());
    }
}
