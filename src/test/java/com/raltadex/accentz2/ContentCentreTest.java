/*
 * Checks the content centre opened from the home tile. A pupil's course books appear in the book
 * store, and search filters them by a word of the name. A guest is kept out of the listening tab.
 * The store is started directly, and the test waits first for a fresh getMyCourseV3 call and then
 * for filled rows.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz3.Search_Content_Result_Acitivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** C10: the content centre from the home tile: the pupil's course books, and the search finds one by a word of its name. */
@RunWith(RobolectricTestRunner.class)
public class ContentCentreTest {

    /**
     * Provides the backend whose server counts each call by name.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theBookStoreListsTheCourseBooksAndTheSearchFindsOne() {
        HomeActivity home = HomeReach.home(HomeReach.logIn(backend, "张小明", "123456"));
        // The count taken before the tap makes the wait below pass only on a getMyCourseV3 call
        // made after this point.
        final int before = backend.server().count("getMyCourseV3");
        home.findViewById(R.id.rl_home_content_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AllBookListActivity centre = Robolectric.buildActivity(AllBookListActivity.class,
                WordSteps.next(home, AllBookListActivity.class)).setup().get();
        // The 口语 tab shows the book store; Robolectric does not run a tab's activity, so the test starts it
        // with the intent the tab holds.
        assertEquals("kouyu", ((android.widget.TabHost) centre.findViewById(android.R.id.tabhost)).getCurrentTabTag());
        final OnLineBookStoreActivity store = Robolectric.buildActivity(OnLineBookStoreActivity.class,
                new Intent(centre, OnLineBookStoreActivity.class)).setup().get();
        SchoolBackend.await("the course books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("getMyCourseV3") > before;
            }
        });
        SchoolBackend.await("the store's books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                ListView books = ((com.raltadex.accentz2.view.pullrefresh.PullToRefreshListView)
                        store.findViewById(R.id.online_bookstore_book_list)).getRefreshableView();
                return books.getAdapter() != null && books.getAdapter().getCount() > 0;
            }
        });

        // The centre's right-hand image opens the search screen.
        centre.findViewById(R.id.right_imgView).performClick();
        Search_Content_Result_Acitivity search = Robolectric.buildActivity(Search_Content_Result_Acitivity.class,
                WordSteps.next(centre, Search_Content_Result_Acitivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.et_scearch_content)).setText("三年级");
        ListView found = search.findViewById(R.id.lv_booklist_search);
        assertEquals(1, found.getAdapter().getCount());
        ((EditText) search.findViewById(R.id.et_scearch_content)).setText("五年级");
        assertEquals("抱歉，没有查询到您输入的课程", WordSteps.text(search, R.id.tv_center));
    }

    @Test
    public void aGuestCannotOpenTheListeningBooks() {
        // Opens home as a guest, without any login.
        HomeActivity home = HomeReach.home(HomeReach.asGuest());
        home.findViewById(R.id.rl_home_content_center).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AllBookListActivity centre = Robolectric.buildActivity(AllBookListActivity.class,
                WordSteps.next(home, AllBookListActivity.class)).setup().get();
        // Tapping the listening tab as a guest raises an alert instead of switching tabs.
        centre.findViewById(R.id.tingli).performClick();
        assertEquals("游客暂时无法使用该功能！",
                shadowOf(org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        // The current tab is still kouyu after the refusal.
        assertEquals("kouyu", ((android.widget.TabHost) centre.findViewById(android.R.id.tabhost)).getCurrentTabTag());
    }
}
