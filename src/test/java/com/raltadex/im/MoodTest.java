/*
 * Checks the mood line on the home screen's side menu. edit taps the menu entry, builds
 * MoodActivity from that intent, types the text and presses save. Each test then waits for the
 * screen to finish, or for a toast when the server refuses, and reads the line back through mood.
 * Server calls are counted by name, and the stored account password is changed in the server's
 * data to make one save fail.
 */
package com.raltadex.im;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The pupil's mood line: edited from the home's side menu, kept by the server, shown by the home. */
@RunWith(RobolectricTestRunner.class)
public class MoodTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private static String mood(HomeActivity home) {
        return ((TextView) home.findViewById(R.id.txt_slidingMenuFramgnet_myMood)).getText().toString();
    }

    /**
     * Returns the screen without waiting, so each caller chooses whether to await its finishing or
     * a toast.
     */
    private MoodActivity edit(HomeActivity home, String text) {
        Intent intent = WebPages.tap(home, "layout_slidingMenuFragment_mood");
        assertEquals(MoodActivity.class.getName(), intent.getComponent().getClassName());
        MoodActivity screen = Robolectric.buildActivity(MoodActivity.class, intent).setup().get();
        ((EditText) screen.findViewById(R.id.et_mood_content)).setText(text);
        screen.findViewById(R.id.btn_mood_save).performClick();
        return screen;
    }

    @Test
    public void theMoodIsSavedOnTheServerAndTheHomeShowsIt() {
        Intent fromLogin = HomeReach.logIn(backend, "张小明", "123456");
        HomeActivity home = WebPages.home(backend, fromLogin);
        // With no mood stored, the line shows the placeholder text after its prefix.
        assertEquals("心情吐槽：请编辑你的吐槽", mood(home));

        final MoodActivity screen = edit(home, "今天背完了单词");
        SchoolBackend.await("the mood saved", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return screen.isFinishing();
            }
        });
        assertEquals(1, backend.server().count("updateMood"));
        // The same home instance updates its line after the save, with exactly one updateMood call
        // made.
        assertEquals("心情吐槽：今天背完了单词", mood(home));

        // The next time the home opens, the server's card has it.
        assertEquals("心情吐槽：今天背完了单词", mood(WebPages.home(backend, fromLogin)));
    }

    @Test
    public void aMoodTheServerRefusesStaysOnTheScreenAndAnEmptyOneClearsTheLine() {
        HomeActivity home = WebPages.home(backend, HomeReach.logIn(backend, "张小明", "123456"));

        // The password was changed elsewhere: the server refuses, the pupil is told and may try again.
        backend.server().data().account("sz", "10001").password = "654321";
        final MoodActivity refused = edit(home, "好开心");
        final String error = refused.getString(R.string.network_error);
        SchoolBackend.await("the refusal", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return error.equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // After a refusal the screen stays open and the line keeps its placeholder.
        assertFalse(refused.isFinishing());
        assertEquals("心情吐槽：请编辑你的吐槽", mood(home));

        // Restoring the password lets the same text save on the next attempt.
        backend.server().data().account("sz", "10001").password = "123456";
        final MoodActivity saved = edit(home, "好开心");
        SchoolBackend.await("the mood saved", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return saved.isFinishing();
            }
        });
        assertEquals("心情吐槽：好开心", mood(home));
        // Whitespace-only text still completes a save and returns the line to the placeholder.
        final MoodActivity cleared = edit(home, "  ");
        SchoolBackend.await("the mood cleared", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return cleared.isFinishing();
            }
        });
        assertEquals("心情吐槽：请编辑你的吐槽", mood(home));
        // Three updateMood calls are counted (the refused one, the saved one and the cleared one),
        // so the refused attempt also reached the server.
        assertTrue(backend.server().count("updateMood") == 3);
    }
}
