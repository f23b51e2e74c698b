/*
 * Checks extensive listening from the book list through to playback. The book list and its lessons
 * share one ListView, whose adapter is swapped when a book is tapped. Tapping a lesson downloads
 * its sound to external storage and starts the player with the lesson's examId. The player gets a
 * known duration for that file before Play is tapped. Opening the player with no extras then lists
 * the downloaded lessons.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.Button;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;

/**
 * Extensive listening: the content centre's listening tab (FantingBookListAcitivty, which the tab starts with no
 * extras, so the test starts there after login) -> a book -> a lesson downloaded -> FanTingPlayActivity plays it;
 * the home's listening tile then lists it.
 */
@RunWith(RobolectricTestRunner.class)
public class FanTingListeningTest {

    /**
     * Supplies the backend that serves the listening books, lessons and sound.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * Waits until the list's adapter exists and holds exactly this many rows. A stale adapter with
     * a different count does not satisfy it.
     */
    private static void awaitRows(final ListView list, final int count) {
        SchoolBackend.await(count + " rows", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter() != null && list.getAdapter().getCount() == count;
            }
        });
    }

    @Test
    public void aDownloadedListeningLessonIsPlayed() {
        // Storage must be mounted, or the lesson's sound cannot be downloaded to it.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Only the login session matters here. The returned intent is unused, because the
        // listening tab starts its activity with no extras.
        HomeReach.logIn(backend, "zhoujie", "123456");
        final FantingBookListAcitivty books = Robolectric.buildActivity(FantingBookListAcitivty.class, new Intent())
                .setup().get();
        ListView list = (ListView) books.findViewById(R.id.lv_fanting_list);
        awaitRows(list, 2);
        assertEquals("三年级泛听 上册",
                ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.fanting_book_item)).getText().toString());
        // Keeps the books' adapter so the wait below can see it replaced by the lessons' adapter
        // in the same ListView.
        final ListAdapter bookRows = list.getAdapter();
        list.performItemClick(null, 0, 0);
        final ListView lessons = list;
        SchoolBackend.await("the book's lessons", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return lessons.getAdapter() != bookRows;
            }
        });
        assertEquals(2, list.getAdapter().getCount());
        // The lessons adapter returns each lesson's name as its item.
        assertEquals("Unit 1 Hello", list.getAdapter().getItem(0));
        list.performItemClick(null, 0, 0);
        // The download runs before the player starts, so a started activity means the sound was
        // saved.
        SchoolBackend.await("the lesson's sound", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(books).peekNextStartedActivity() != null;
            }
        });
        Intent toPlay = shadowOf(books).getNextStartedActivity();
        // examId "1" identifies the first lesson. It is the second part of the downloaded file's
        // name.
        assertEquals("1", toPlay.getStringExtra("examId"));

        FanTingPlayActivity play = Robolectric.buildActivity(FanTingPlayActivity.class, toPlay).setup().get();
        assertEquals("三年级泛听 上册 Unit 1 Hello",
                ((TextView) play.findViewById(R.id.tv_fanting_lesson_name)).getText().toString());
        assertEquals("Hello! Hello! How are you?", ((TextView) play.findViewById(R.id.tv_fanting_content)).getText().toString());
        File sound = new File(Environment.getExternalStorageDirectory(), "kouyu_py/fanting/1101_1_fanting1.wav");
        // More than 1000 bytes shows that real sound data was written, not an empty file.
        assertTrue(sound.length() > 1000);
        // Registers a 1500 ms duration for this exact path. Without it, the shadow player cannot
        // prepare the source, and Play would not switch to the pause label.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(sound.getPath()), new ShadowMediaPlayer.MediaInfo(1500, 0));
        Button button = (Button) play.findViewById(R.id.btn_fanting_play);
        button.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The button showing the pause label shows that playback started.
        assertEquals(play.getString(R.string.im_home_fanting_pause), button.getText().toString());

        // The home's listening tile opens the player without a lesson: the downloaded ones are listed.
        FanTingPlayActivity downloaded = Robolectric.buildActivity(FanTingPlayActivity.class, new Intent()).setup().get();
        // Exactly one lesson was downloaded in this test, so the list without a lesson shows one
        // row.
        assertEquals(1, ((ListView) downloaded.findViewById(R.id.lv_fanting_lessons)).getAdapter().getCount());
    }
}
