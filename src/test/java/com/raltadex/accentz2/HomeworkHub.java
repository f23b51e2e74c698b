package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;

/**
 * Test steps of the homework hub: the pupil of class 307 logs in, taps the home's 作业 tile and
 * gets the homework screen with its summary and cards loaded; a card's row and its lesson rows as the
 * adapter draws them.
 */
public final class HomeworkHub {

    private HomeworkHub() {
    }

    /** Logs in as 刘洋 (class 307, one homework of each type), opens the home and taps 作业. */
    public static BlackBoardActivity open(SchoolBackend backend) {
        return open(backend, "liuyang");
    }

    /** Logs in as this pupil (password 123456), opens the home and taps 作业. */
    public static BlackBoardActivity open(SchoolBackend backend, String name) {
        return open(HomeReach.home(HomeReach.logIn(backend, name, "123456")));
    }

    /** Taps this home's 作业. */
    public static BlackBoardActivity open(HomeActivity home) {
        home.findViewById(R.id.rl_home_homework).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toBoard = shadowOf(home).getNextStartedActivity();
        assertEquals(BlackBoardActivity.class.getName(), toBoard.getComponent().getClassName());
        return load(Robolectric.buildActivity(BlackBoardActivity.class, toBoard).setup().get());
    }

    /** Waits until both lists of the homework screen are filled. */
    public static BlackBoardActivity load(final BlackBoardActivity board) {
        SchoolBackend.await("the homework summary and cards", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return summary(board).getAdapter().getCount() > 0 && cards(board).getAdapter().getCount() > 0;
            }
        });
        return board;
    }

    public static ListView summary(BlackBoardActivity board) {
        return (ListView) board.findViewById(R.id.lv_blackboard);
    }

    public static ListView cards(BlackBoardActivity board) {
        return (ListView) board.findViewById(R.id.lv_homework_all);
    }

    /** The card of a homework as the card adapter draws it. */
    public static View card(BlackBoardActivity board, String homeworkId) {
        ListView list = cards(board);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (homeworkId.equals(((LatestInfo) list.getAdapter().getItem(i)).id)) {
                View row = list.getAdapter().getView(i, null, list);
                row.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
                row.layout(0, 0, 480, row.getMeasuredHeight());
                return row;
            }
        }
        throw new AssertionError("no card of homework " + homeworkId);
    }

    /** The first book block of a card. */
    public static View book(View card) {
        return ((ViewGroup) card.findViewById(R.id.hw_book_ll)).getChildAt(0);
    }

    /** The first lesson row of a card. */
    public static View lesson(View card) {
        return ((ViewGroup) book(card).findViewById(R.id.hw_lesson_ll)).getChildAt(0);
    }

    /** Clicks the summary row of a homework type. */
    public static void clickSummary(BlackBoardActivity board, String type) {
        ListView list = summary(board);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (type.equals(((com.raltadex.accentz2.model.BlackBoradWork) list.getAdapter().getItem(i)).homeworkType)) {
                list.performItemClick(null, i, 0);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("no summary row of type " + type);
    }

    /** The next screen the homework screen started, after any started before. */
    public static Intent started(BlackBoardActivity board) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(board).getNextStartedActivity();
    }

    /** Forgets the screens started so far. */
    public static void clearStarted(BlackBoardActivity board) {
        while (shadowOf(board).getNextStartedActivity() != null) {
            // earlier screens
        }
    }

    /** The home's homework preview row whose text starts with this homework title. */
    public static View previewRow(HomeActivity home, String title) {
        ViewGroup board = (ViewGroup) home.findViewById(R.id.ll_home_blackboard);
        for (int i = 0; i < board.getChildCount(); i++) {
            android.widget.TextView info = (android.widget.TextView) board.getChildAt(i).findViewById(R.id.work_info);
            if (info != null && info.getText().toString().startsWith(title)) {
                return board.getChildAt(i);
            }
        }
        throw new AssertionError("no preview row " + title);
    }
}
