package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Looper;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamBook;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** Steps of the exam tests: a fresh exam store, and the test centre reached from the home's 考试 tile. */
final class ExamSteps {

    private ExamSteps() {
    }

    /** The exam store is a process-wide singleton: a fresh install has none yet. */
    static void freshExamStore() {
        ReflectionHelpers.setStaticField(ExamInfoManage.class, "instance", null);
    }

    /** Logs zhangxm in, opens the home and taps 考试; returns the intent of the test centre. */
    static Intent testCentreFromHome(final SchoolBackend backend) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeReach.logIn(backend, "zhangxm", "123456")).setup().get();
        SchoolBackend.await("the home screen's first answers", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("showCarouselPictureV2") > 0;
            }
        });
        home.findViewById(R.id.rl_home_test).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent test = shadowOf(home).getNextStartedActivity();
        assertEquals(TestActivity.class.getName(), test.getComponent().getClassName());
        return test;
    }

    /** Waits until the list shows this many rows. */
    static void awaitRows(String what, final ListView list, final int rows) {
        SchoolBackend.await(what, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == rows;
            }
        });
    }

    /** The screen this one started last, built and shown. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The test centre's tab (its button and list), and the exams of its first book. */
    static TestDownLoadActivity firstBook(SchoolBackend backend, int tab, int books) {
        TestActivity centre = Robolectric.buildActivity(TestActivity.class, testCentreFromHome(backend)).setup().get();
        centre.findViewById(tab).performClick();
        ListView list = (ListView) centre.findViewById(books);
        awaitRows("the books", list, 1);
        shadowOf(list).performItemClick(0);
        return next(centre, TestDownLoadActivity.class);
    }

    /** Taps the download button of the row at this position. */
    static void tapRow(ListView list, int position) {
        shadowOf(list).populateItems();
        list.getChildAt(position).findViewById(R.id.fly_download).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the paper's row, confirms the download on mobile data; once it is in, taps it again in the book
     *  opened anew: the screen that opens the paper. */
    static Intent downloadAndOpen(final SchoolBackend backend, TestDownLoadActivity book, int rows, int position, final String examId) {
        final ListView list = (ListView) book.findViewById(R.id.lv_test_download);
        awaitRows("the book's exams", list, rows);
        tapRow(list, position);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        final ExamInfoManage store = ExamInfoManage.get(book);
        final String bookId = ((ExamBook) book.getIntent().getSerializableExtra("exam_book")).bookId;
        SchoolBackend.await("the paper downloaded", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The row stays in sight (its view starts the download), whatever its place in the list.
                shadowOf(list).populateItems();
                ExamInfo info = store.mDatabaseHelper.getExamInfoForBookid("10001", bookId, examId);
                return info != null && info.downloaded == 1;
            }
        });
        final TestDownLoadActivity again = Robolectric.buildActivity(TestDownLoadActivity.class, book.getIntent()).setup().get();
        ListView rowsAgain = (ListView) again.findViewById(R.id.lv_test_download);
        awaitRows("the book's exams", rowsAgain, rows);
        tapRow(rowsAgain, position);
        SchoolBackend.await("the paper opened", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(again).getNextStartedActivity();
    }
}
