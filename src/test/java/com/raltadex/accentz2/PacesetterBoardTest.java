/*
 * Opens the class ranking board from the practice hub's right-hand title view and checks its rows.
 * The list is read once its adapter is set. Each row's text is then compared as rank, name and
 * days practised, with the most days first.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The two-minute practice's 社区标兵: the pupil's class by days practised. */
@RunWith(RobolectricTestRunner.class)
public class PacesetterBoardTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theBoardRanksTheClassByDaysPractised() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend).get();
        hub.findViewById(R.id.right_tView).performClick();
        BangDanAcitivity board = Robolectric.buildActivity(BangDanAcitivity.class,
                WordSteps.next(hub, BangDanAcitivity.class)).setup().get();
        final ListView rows = (ListView) board.findViewById(R.id.lv_bang_dan);
        SchoolBackend.await("the pacesetters", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return rows.getAdapter() != null;
            }
        });
        // 王芳 of class 302 is not on 张小明's class board.
        assertEquals(2, rows.getCount());
        // Three days ranks above two, and each row's text starts with the rank number.
        assertEquals("1 李华 练习3天", text(rows, 0));
        assertEquals("2 张小明 练习2天", text(rows, 1));
    }

    /**
     * Builds row i with a null convertView and casts the whole row to TextView, so a row layout
     * with more than one view would fail this cast.
     */
    private static String text(ListView rows, int i) {
        return ((android.widget.TextView) rows.getAdapter().getView(i, null, rows)).getText().toString();
    }
}
