/*
 * Follows a pupil from the homework screen's type-22 summary row to the audition list, enrolment,
 * one reading round and the match's score dialog, with every answer coming from the fake school
 * backend. Sound playback, a steady microphone tone and the record-audio permission are set first
 * so that the reading round can record and be scored. Each screen is built from the intent the
 * previous one started. List rows are inflated afresh through the adapter whenever they are read,
 * so a row read after a wait shows the current state.
 */
package com.raltadex.accentz2.practice;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.auditions.AuditionsListActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Test;
import org.junit.Rule;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * 我要海试 from the type-22 row of the homework screen lists the pupil's audition matches (not those of other grades); the pupil
 * enrols, reads the match's lesson in its reading round and finds the score among the match's scores.
 */
@RunWith(RobolectricTestRunner.class)
public class AuditionsTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(android.app.Activity screen, int id) {
        return WordSteps.text(screen, id);
    }

    /**
     * There is no convert view, so each call reflects the adapter's data at that moment; the test
     * calls it again after every wait instead of keeping an old row.
     */
    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    @Test
    public void aPupilEnrolsReadsTheRoundAndSeesTheScore() {
        WordSteps.soundsPlay();
        // A tone of loudness 8000 is heard for one second per recording; loudness 0 would be
        // silence.
        FollowReadTest.microphone(8000);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        BlackBoardActivity board = HomeworkHub.open(backend, "zhouyi");
        HomeworkHub.clickSummary(board, "22");
        Intent toList = HomeworkHub.started(board);
        assertEquals(AuditionsListActivity.class.getName(), toList.getComponent().getClassName());
        AuditionsListActivity auditions = Robolectric.buildActivity(AuditionsListActivity.class, toList).setup().get();
        final ListView list = (ListView) auditions.findViewById(R.id.lv_auditions);
        // getCount above zero marks the answer's arrival; the test then expects exactly two
        // matches, one open and one ended.
        SchoolBackend.await("the matches", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("未报名", text(row(list, 0), R.id.tv_audition_state));
        assertEquals("已结束", text(row(list, 1), R.id.tv_audition_state));

        // Enrolment is sent to the server, and the wait re-reads row 0 until its state text
        // changes.
        row(list, 0).findViewById(R.id.btn_audition_enrol).performClick();
        SchoolBackend.await("the enrolment", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "已报名".equals(text(row(list, 0), R.id.tv_audition_state));
            }
        });
        row(list, 0).findViewById(R.id.btn_audition_join).performClick();
        // Joining starts the permission gate, the reading round runs from it, and readAndSend
        // returns the score it sent.
        String score = MatchReadingTest.readAndSend(MatchReadingTest.round(Robolectric.buildActivity(PermissionCheckActivity.class,
                WordSteps.next(auditions, PermissionCheckActivity.class)).setup().get()));

        row(list, 0).findViewById(R.id.btn_audition_scores).performClick();
        SchoolBackend.await("the scores", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d.isShowing() && d.getListView() != null;
            }
        });
        ListView scores = ShadowAlertDialog.getLatestAlertDialog().getListView();
        assertEquals(1, scores.getCount());
        // The text before the first space of the first score row must be the sent score followed
        // by 分; for example, a row starting "92分 " gives "92分".
        assertEquals(score + "分", scores.getItemAtPosition(0).toString().split(" ")[0]);
    }
}
