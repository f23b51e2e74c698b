/*
 * Checks that the records hub starts the right screen for each of its three entries, after a login
 * against the SchoolBackend rule. Each click is read back with getNextStartedActivity, and its
 * target and extras are asserted. The follow-read records screen is also built to check that its
 * empty-state view stays hidden.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.raltadex.SchoolBackend;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.CoRecordActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The records hub leads to the follow-read records, the dubbing records and the wrong-answer book. */
@RunWith(RobolectricTestRunner.class)
public class ScoreRecordsTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theRecordsHubOpensEachRecord() {
        // The intent this returns is not used; the hub is built on its own after the login.
        HomeReach.logIn(backend, "liuyang", "123456");
        MyGradesRecordActivity records = Robolectric.buildActivity(MyGradesRecordActivity.class).setup().get();

        records.findViewById(R.id.rl_genduRecord).performClick();
        Intent follow = shadowOf(records).getNextStartedActivity();
        assertEquals(MyGradesActivity.class.getName(), follow.getComponent().getClassName());
        // The follow-read entry passes isNotShowError as true.
        assertTrue(follow.getBooleanExtra("isNotShowError", false));
        MyGradesActivity grades = Robolectric.buildActivity(MyGradesActivity.class, follow).setup().get();
        // With this pupil's records, the empty-type message stays gone.
        assertEquals(View.GONE, grades.findViewById(R.id.tv_homework_type_empty).getVisibility());

        // ButterKnife's click guard re-arms on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        records.findViewById(R.id.rl_dubbingRecord).performClick();
        Intent dubbing = shadowOf(records).getNextStartedActivity();
        assertEquals(CoRecordActivity.class.getName(), dubbing.getComponent().getClassName());
        assertEquals("MyDubbingRecord", dubbing.getStringExtra("dubbingRecordType"));

        // Idles again before the third click, for the same click guard as above.
        shadowOf(Looper.getMainLooper()).idle();
        records.findViewById(R.id.right_view).performClick();
        Intent wrongBook = shadowOf(records).getNextStartedActivity();
        assertEquals(MyWebActivity.class.getName(), wrongBook.getComponent().getClassName());
        // The wrong-answer book is a web screen, and the action name travels under intent_content.
        assertEquals("gotoWrongBook.action", wrongBook.getStringExtra("intent_content"));
    }
}
