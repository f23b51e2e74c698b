/*
 * Tests the exam book screen's download path on a device with mounted storage and registered free
 * space. listeningBook reaches the first listening book through ExamSteps, exams waits for its
 * three rows, and confirmMobileData checks the prompt a download on mobile data raises. The first
 * test follows a free exam through download, unpacking and the database record, then opens it from
 * a rebuilt screen. The second shows a members' exam raising the pay dialog without any package
 * request, and a tap with no active network ending in a toast.
 */
package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.ExamInfo;
import com.raltadex.test.model.ExamInfoManage;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * An exam book's exams: on mobile data a download is confirmed first, the package is fetched
 * (getExamUrlV6, zip), unpacked and recorded, then opened; a members' exam shows the pay dialog;
 * offline a download is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamDownloadTest {

    /**
     * Its call counts for getExamUrlV6 and getExamMD5 show which requests each step made.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void device() {
        // Clears the ExamInfoManage singleton, so each test starts without a store left from an
        // earlier one.
        ExamSteps.freshExamStore();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Gives the external storage directory 100000 blocks, with 50000 free and 50000 available,
        // so the free-space check finds room.
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
    }

    /** The test centre's listening tab, and the exams of its first book. */
    private TestDownLoadActivity listeningBook() {
        return ExamSteps.firstBook(backend, R.id.btn_test_listener, R.id.lv_ts);
    }

    private static ListView exams(final TestDownLoadActivity book) {
        ListView list = (ListView) book.findViewById(R.id.lv_test_download);
        // Three rows, the book's exams, must be in the adapter before a row is tapped.
        ExamSteps.awaitRows("the book's exams", list, 3);
        return list;
    }

    private static AlertDialog confirmMobileData() {
        // The prompt is the latest dialog after the tap; it is cast because the message is read
        // through the AlertDialog shadow.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("您正在使用移动网络，是否确认继续下载？", shadowOf(confirm).getMessage().toString());
        return confirm;
    }

    @Test
    public void aFreeExamIsConfirmedOnMobileDataDownloadedUnpackedAndOpened() {
        final TestDownLoadActivity book = listeningBook();
        ListView list = exams(book);
        View name = list.getChildAt(0).findViewById(R.id.downloadname);
        assertEquals("[Free]Unit 1 听力测试", ((TextView) name).getText().toString());
        // Maps the name's bounds into the row's coordinates. A left edge above 0 means the name
        // sits inset from the row's edge.
        Rect named = new Rect(0, 0, name.getWidth(), name.getHeight());
        ((ViewGroup) list.getChildAt(0)).offsetDescendantRectToMyCoords(name, named);
        assertTrue("the paper's name keeps off the screen's edge", named.left > 0);

        ExamSteps.tapRow(list, 0);
        // In this prompt the negative button is the one that goes on with the download.
        confirmMobileData().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // The pupil id the record is stored under. The folder checked below uses the same id
        // 10001, book 71 and exam 9101.
        final String stuId = "10001";
        SchoolBackend.await("the package downloaded and recorded", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                ExamInfo info = ExamInfoManage.get(book).mDatabaseHelper.getExamInfoForBookid(stuId, "71", "9101");
                return info != null && info.downloaded == 1;
            }
        });
        assertEquals(1, backend.server().count("getExamUrlV6"));
        ExamInfo info = ExamInfoManage.get(book).mDatabaseHelper.getExamInfoForBookid(stuId, "71", "9101");
        File dir = new File(Environment.getExternalStorageDirectory(), "velranex/exam/10001/71/9101");
        // Adding a separator to both sides compares the two folders whether or not examDir ends
        // with one.
        assertEquals(new File(dir, "x").getParent() + File.separator, new File(info.examDir).getPath() + File.separator);
        // The fetched zip stays beside its unpacked exam.xml and 0.mp3.
        assertTrue(new File(dir, "9101.zip").isFile());
        assertTrue(new File(dir, "exam.xml").isFile());
        assertTrue(new File(dir, "0.mp3").isFile());

        // Opening the book again: the package is there; its tap checks it with the server and opens the exam.
        TestDownLoadActivity again = Robolectric.buildActivity(TestDownLoadActivity.class, book.getIntent()).setup().get();
        ListView rows = exams(again);
        ExamSteps.tapRow(rows, 0);
        SchoolBackend.await("the exam opened", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The rebuilt screen's tap checks the package with getExamMD5 exactly once before
                // starting the exam screen.
                return backend.server().count("getExamMD5") == 1 && shadowOf(again).peekNextStartedActivity() != null;
            }
        });
        Intent open = shadowOf(again).getNextStartedActivity();
        assertNotNull(open);
        assertEquals(PlaybacktestActivity.class.getName(), open.getComponent().getClassName());
        // The exam content travels as a serializable extra; its first group holds two choice
        // questions.
        ExamContent content = (ExamContent) open.getSerializableExtra("type_exam_content");
        assertEquals("9101", content.examId);
        assertEquals(2, content.group.get(0).chooses.size());
        assertEquals("七年级听力测试", open.getStringExtra("exam_book_content"));
    }

    @Test
    public void aMembersExamShowsThePayDialogAndOfflineNothingDownloads() {
        TestDownLoadActivity book = listeningBook();
        ListView list = exams(book);
        assertEquals("Unit 2 听力测试（会员）", ((TextView) list.getChildAt(1).findViewById(R.id.downloadname)).getText().toString());

        ExamSteps.tapRow(list, 1);
        // The members' exam also passes through the mobile-data prompt first. Confirming it shows
        // the pay dialog instead of fetching a package.
        confirmMobileData().getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog pay = ShadowDialog.getLatestDialog();
        assertTrue(pay.isShowing());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.vip_btn).getVisibility());
        assertFalse(((TextView) pay.findViewById(R.id.tv_content)).getText().toString().isEmpty());
        assertEquals(0, backend.server().count("getExamUrlV6"));
        pay.findViewById(R.id.ldms_btn).performClick();

        // The book opened again, then the network drops: a download is refused.
        TestDownLoadActivity again = Robolectric.buildActivity(TestDownLoadActivity.class, book.getIntent()).setup().get();
        ListView rows = exams(again);
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info, the next tap takes the offline branch.
        shadowOf(cm).setActiveNetworkInfo(null);
        // Resetting toasts means the assertion below reads only the toast from this tap.
        ShadowToast.reset();
        ExamSteps.tapRow(rows, 0);
        assertEquals("网络异常，请稍候再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().count("getExamUrlV6"));
        // The store looked up through the first screen has no record for the free exam.
        assertNull(ExamInfoManage.get(book).mDatabaseHelper.getExamInfoForBookid("10001", "71", "9101"));
    }
}
