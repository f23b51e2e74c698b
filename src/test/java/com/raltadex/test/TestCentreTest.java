/*
 * Robolectric test of the test centre screen's three tabs against the SchoolBackend rule. The
 * first visit fetches one book list per tab from the server and shows the book names; a later
 * visit without a network must show the same lists without any further fetch. A second test starts
 * offline with nothing kept and expects the listening tab to report the failure and stay empty.
 * The helpers read book names from the list adapters and turn the network off through the
 * connectivity shadow.
 */
package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.model.ExamBook;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The test centre's three tabs list the exam books of their kind; offline, the lists kept before show. */
@RunWith(RobolectricTestRunner.class)
public class TestCentreTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void freshStore() {
        // Each test starts from a fresh exam store, so only the lists fetched within the same test
        // can be shown offline.
        ExamSteps.freshExamStore();
    }

    /**
     * Adapter items are cast to ExamBook; a list holding other items throws ClassCastException
     * here.
     */
    private static String row(ListView list, int i) {
        return ((ExamBook) list.getAdapter().getItem(i)).bookName;
    }

    private static void offline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network info the connectivity manager reports no connection to the app.
        shadowOf(cm).setActiveNetworkInfo(null);
    }

    @Test
    public void theTabsListTheExamBooksAndOfflineTheCachedListsShow() {
        Intent intent = ExamSteps.testCentreFromHome(backend);
        TestActivity centre = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        ListView speak = (ListView) centre.findViewById(R.id.lv_speak);
        ExamSteps.awaitRows("the speaking books", speak, 1);
        assertEquals("七年级口语测试", row(speak, 0));

        centre.findViewById(R.id.btn_test_listener).performClick();
        ListView listening = (ListView) centre.findViewById(R.id.lv_ts);
        ExamSteps.awaitRows("the listening books", listening, 1);
        assertEquals("七年级听力测试", row(listening, 0));

        centre.findViewById(R.id.btn_test_reading).performClick();
        ListView reading = (ListView) centre.findViewById(R.id.lv_read);
        ExamSteps.awaitRows("the reading books", reading, 1);
        assertEquals("七年级阅读测试", row(reading, 0));
        // One fetch per tab, three in all.
        assertEquals(3, backend.server().count("getExamBookList"));

        // Later, without a network: the lists come from the device.
        offline();
        // A second screen from the same intent, standing for a later launch.
        TestActivity again = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Runs the work the new screen posted on start before its tab is switched.
        shadowOf(Looper.getMainLooper()).idle();
        again.findViewById(R.id.btn_test_listener).performClick();
        ListView cached = (ListView) again.findViewById(R.id.lv_ts);
        ExamSteps.awaitRows("the kept listening books", cached, 1);
        assertEquals("七年级听力测试", row(cached, 0));
        // The speaking tab, shown first, also fills from the device with its one book.
        assertEquals(1, ((ListView) again.findViewById(R.id.lv_speak)).getAdapter().getCount());
        // The count still being 3 proves the offline lists made no server request.
        assertEquals(3, backend.server().count("getExamBookList"));
    }

    @Test
    public void offlineWithNothingKeptTheListenersListSaysTheFetchFailed() {
        Intent intent = ExamSteps.testCentreFromHome(backend);
        offline();
        TestActivity centre = Robolectric.buildActivity(TestActivity.class, intent).setup().get();
        // Clears earlier toasts so the wait below only sees a toast raised after the tab click.
        ShadowToast.reset();
        centre.findViewById(R.id.btn_test_listener).performClick();
        SchoolBackend.await("the kept list read", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("列表获取失败,请检查网络!", ShadowToast.getTextOfLatestToast());
        // Nothing kept and no network leaves the listening list empty.
        assertEquals(0, ((ListView) centre.findViewById(R.id.lv_ts)).getAdapter().getCount());
    }
}
