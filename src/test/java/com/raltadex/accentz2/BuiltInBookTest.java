/*
 * Checks the built-in course book from the logged-in pupil's content centre. The test goes from
 * the home tile to the book store, opens the first course book and reads its lessons. The store is
 * started directly with a plain intent rather than through the centre's tab.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The built-in book (59) that the cover installs on the first start: the content centre's book lists its lessons. */
@RunWith(RobolectricTestRunner.class)
public class BuiltInBookTest {

    /**
     * Gives HomeReach.logIn the backend it uses to log the pupil in.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theContentCentresBookListsTheBuiltInLessons() {
        // Logs in as 张小明 and builds the home screen from the login's resulting intent.
        HomeActivity home = HomeReach.home(HomeReach.logIn(backend, "张小明", "123456"));
        home.findViewById(R.id.rl_home_content_center).performClick();
        // Runs the main looper so the tile's click actually starts the centre. WordSteps.next can
        // then read the started intent.
        shadowOf(Looper.getMainLooper()).idle();
        AllBookListActivity centre = Robolectric.buildActivity(AllBookListActivity.class,
                WordSteps.next(home, AllBookListActivity.class)).setup().get();
        // The centre's 口语 tab holds the store, but the tab's activity is not run here. So the
        // store is started directly with an intent from the centre.
        final OnLineBookStoreActivity store = Robolectric.buildActivity(OnLineBookStoreActivity.class,
                new Intent(centre, OnLineBookStoreActivity.class)).setup().get();
        final ListView books = ((com.raltadex.accentz2.view.pullrefresh.PullToRefreshListView)
                store.findViewById(R.id.online_bookstore_book_list)).getRefreshableView();
        // The store fills its list asynchronously, so the test waits for at least one row before
        // clicking.
        SchoolBackend.await("the store's books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return books.getAdapter() != null && books.getAdapter().getCount() > 0;
            }
        });
        // Row 0 is the list's header: the pupil's first course book is row 1.
        books.performItemClick(null, 1, 0);
        // The lessons screen is built from the intent the store started for the clicked book.
        LessonsActivity lessons = Robolectric.buildActivity(LessonsActivity.class,
                WordSteps.next(store, LessonsActivity.class)).setup().get();
        ListView list = lessons.findViewById(R.id.lv_lessons);
        assertEquals("小学英语三年级上册", WordSteps.text(lessons, R.id.title_textView));
        // The built-in book has exactly two lessons. The adapter returns each lesson's name as its
        // item.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("Unit 1 Hello!", list.getAdapter().getItem(0));
    }
}
