/*
 * Drives the word book end to end from the practice hub. Clicking the hub's word-book entry starts
 * NotepadWordActivityT, and its list is read once the adapter holds rows. Tapping the first row
 * expands it and plays its sound, which the test checks through the adapter's private media
 * player. Tapping delete must then bring the list to one word and send exactly one
 * finishReviewNotepadV2 request. A fresh screen built from the same intent shows one word, so the
 * deletion was kept by the backend and not only removed from the adapter.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.adapter.NopadeAdapter;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

/** The two-minute practice's 我的单词 lists the word book; a word's sound plays; its menu's 删除 takes it out. */
@RunWith(RobolectricTestRunner.class)
public class NotepadWordTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * SchoolBackend; both the hub login and the later server count read it.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theWordBookListsPlaysAndDeletesItsWords() {
        TowMinutuesHomeAcitivity hub = WordSteps.openHub(backend, "wangfang", "654321").get();
        hub.findViewById(R.id.myDanci_reLayout).performClick();
        // The hub's click leads to the intent WordSteps.next picks up, and the screen is built
        // from that intent so it gets the same extras the hub sent.
        NotepadWordActivityT book = Robolectric.buildActivity(NotepadWordActivityT.class,
                WordSteps.next(hub, NotepadWordActivityT.class)).setup().get();
        final ListView list = (ListView) book.findViewById(R.id.lv_notepad_words);
        SchoolBackend.await("the word book", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() > 0;
            }
        });
        // The account starts with two words; the later wait for exactly one depends on this count.
        assertEquals(2, list.getAdapter().getCount());
        // A null convertView makes the adapter inflate a fresh row, so the clicks below act on
        // this row and not on one attached to the list.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("red", ((TextView) row.findViewById(R.id.title)).getText().toString());
        assertEquals("出处：Unit 2 Colours", ((TextView) row.findViewById(R.id.notepadword_reference)).getText().toString());

        // Tapping the word opens it and plays its sound.
        row.findViewById(R.id.show_content).performClick();
        // Idling the main looper runs the work the click posted, so the player has been set up
        // before its source and state are read.
        shadowOf(Looper.getMainLooper()).idle();
        NopadeAdapter adapter = (NopadeAdapter) list.getAdapter();
        // The player comes from the adapter's private mediaPlayer field by reflection; renaming
        // that field breaks this line.
        MediaPlayer player = ReflectionHelpers.getField(adapter, "mediaPlayer");
        assertEquals(DataSource.toDataSource("http://sz.speaking.example/wordmedia/red.wav"), shadowOf(player).getDataSource());
        ShadowMediaPlayer.State state = shadowOf(player).getState();
        // Both STARTED and PLAYBACK_COMPLETED pass, so the check does not depend on whether
        // playback has already ended by the time the looper is idle.
        assertTrue(state.toString(), state == ShadowMediaPlayer.State.STARTED || state == ShadowMediaPlayer.State.PLAYBACK_COMPLETED);
        assertEquals(View.VISIBLE, row.findViewById(R.id.item_botttom_content).getVisibility());

        row.findViewById(R.id.tv_delete).performClick();
        SchoolBackend.await("the word gone", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getCount() == 1;
            }
        });
        // One finishReviewNotepadV2 request shows the delete reached the server exactly once.
        assertEquals(1, backend.server().count("finishReviewNotepadV2"));
        // Rebuilding from the first screen's intent loads the list again, so a count of one here
        // shows the deletion was stored.
        NotepadWordActivityT again = Robolectric.buildActivity(NotepadWordActivityT.class,
                book.getIntent()).setup().get();
        final ListView shown = (ListView) again.findViewById(R.id.lv_notepad_words);
        SchoolBackend.await("the word book again", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shown.getAdapter().getCount() > 0;
            }
        });
        assertEquals(1, shown.getAdapter().getCount());
    }
}
