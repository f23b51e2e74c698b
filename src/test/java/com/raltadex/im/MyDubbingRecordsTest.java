/*
 * Opens the web page from the home screen's dictionary entry, has the page's bridge ask for plaza
 * entry 5, and builds the records screen from the intent that call started. It then waits for the
 * backend's records to fill the list, checks the row count and the first row's text, and clicks a
 * row to show that the detail screen receives that work as a VoiceItem.
 */
package com.raltadex.im;

import static com.raltadex.im.WebPages.js;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.kazeik.bean.VoiceItem;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** C3's records: the page's 配音秀录音 (type 5) lists the pupil's own dubbing works, each opening its detail. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class MyDubbingRecordsTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void thePageListsThePupilsOwnDubbingWorks() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_dictionary"));
        js(page, "onclickType", 5, "");
        // getNextStartedActivity removes the oldest queued intent, so it is read straight after
        // the bridge call, before anything else can start a screen.
        Intent toRecords = shadowOf(page).getNextStartedActivity();
        final CoRecordActivity records = Robolectric.buildActivity(CoRecordActivity.class, toRecords).setup().get();
        final ListView list = (ListView) records.findViewById(R.id.lv_co_record);
        // The adapter is polled instead of read at once, so the count check waits for the
        // backend's records to reach the list.
        SchoolBackend.await("the dubbing records", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null;
            }
        });
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("Judy and Nick  得分：88  2024-10-02 17:30",
                ((TextView) list.getAdapter().getView(0, null, list)).getText().toString());
        // Position 1 is the second row, so the detail intent must carry that row's work, id 25001,
        // under the data extra.
        list.performItemClick(null, 1, 1);
        Intent toWork = shadowOf(records).getNextStartedActivity();
        assertEquals(UserVoiceActivity.class.getName(), toWork.getComponent().getClassName());
        assertEquals("25001", ((VoiceItem) toWork.getSerializableExtra("data")).id);
    }
}
