package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

/**
 * Steps of the word screens: the two-minute hub reached from the home's 单词 tile, its pickers, and
 * answering the word quiz as a pupil who knows the words of the data file.
 */
public final class WordSteps {

    private WordSteps() {
    }

    /** Sounds play for 300 ms (Robolectric's player knows no media by itself). */
    public static void soundsPlay() {
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(300, 0);
            }
        });
    }

    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Logs in as 张小明, taps the home's 单词 tile and opens the hub it starts, with its profile loaded. */
    public static ActivityController<TowMinutuesHomeAcitivity> openHub(final SchoolBackend backend) {
        return openHub(backend, "张小明", "123456");
    }

    /** Logs in with this name and password and opens the hub from the home's 单词 tile. */
    public static ActivityController<TowMinutuesHomeAcitivity> openHub(final SchoolBackend backend, String name, String password) {
        return openHub(HomeReach.home(HomeReach.logIn(backend, name, password)));
    }

    /** Taps this home's 单词 tile and opens the hub it starts, with its profile loaded. */
    public static ActivityController<TowMinutuesHomeAcitivity> openHub(HomeActivity home) {
        soundsPlay();
        home.findViewById(R.id.rl_home_words_2min).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent toHub = shadowOf(home).getNextStartedActivity();
        assertEquals(TowMinutuesHomeAcitivity.class.getName(), toHub.getComponent().getClassName());
        ActivityController<TowMinutuesHomeAcitivity> hub = Robolectric.buildActivity(TowMinutuesHomeAcitivity.class, toHub);
        hub.setup();
        awaitProfile(hub.get(), null);
        return hub;
    }

    /** Comes back to the hub (it asks for the profile again as it starts). */
    public static void backTo(SchoolBackend backend, ActivityController<TowMinutuesHomeAcitivity> hub) {
        Object shown = ReflectionHelpers.getField(hub.get(), "personMesses");
        // The pupil comes back a second later: past the 100 ms the hub's HTTP cache keeps an answer.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        hub.pause().stop().restart().start().resume();
        awaitProfile(hub.get(), shown);
    }

    /** Waits until the hub shows a profile answer other than the one it showed before. */
    private static void awaitProfile(final TowMinutuesHomeAcitivity hub, final Object shown) {
        SchoolBackend.await("the pupil's word profile", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Object now = ReflectionHelpers.getField(hub, "personMesses");
                return now != null && now != shown;
            }
        });
    }

    /** Taps a picker row of the hub and picks the entry with this text from the list it shows. */
    public static void choose(Activity hub, int row, final String entry) {
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        hub.findViewById(row).performClick();
        SchoolBackend.await("the list to pick from", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
                return d != null && d != before && d.isShowing() && d.findViewById(R.id.dialog_words_list) != null;
            }
        });
        ListView list = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.dialog_words_list);
        shadowOf(list).populateItems();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (entry.equals(textOf(list.getAdapter().getView(i, null, list)))) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        fail("no entry " + entry);
    }

    private static String textOf(android.view.View v) {
        if (v instanceof TextView) {
            return ((TextView) v).getText().toString();
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                String t = textOf(g.getChildAt(i));
                if (t != null && !t.isEmpty()) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The English of the word the quiz shows in Chinese ("[3] 名字"), from the data file's word records. */
    public static String englishOf(SchoolBackend backend, String title) {
        String chinese = title.substring(title.indexOf(']') + 1).trim();
        for (String[] w : backend.server().data().records("word")) {
            if (w[4].equals(chinese)) {
                return w[3];
            }
        }
        fail("no word " + chinese);
        return null;
    }

    private static final int[] OPTIONS = {R.id.word_book_option_a, R.id.word_book_option_b, R.id.word_book_option_c,
            R.id.word_book_option_d};

    /** The option view whose text ("B. name") is (right) or is not (wrong) the English of the shown word. */
    public static TextView option(SchoolBackend backend, Activity quiz, boolean right) {
        String english = englishOf(backend, text(quiz, R.id.word_book_lesson_title));
        for (int id : OPTIONS) {
            TextView o = quiz.findViewById(id);
            String word = o.getText().toString().substring(2).trim();
            if (word.equals(english) == right) {
                return o;
            }
        }
        fail("no option for " + english);
        return null;
    }

    /** Answers the shown word and waits for the quiz to show the next one or to start the next screen. */
    public static void answer(SchoolBackend backend, final Activity quiz, boolean right) {
        final String title = text(quiz, R.id.word_book_lesson_title);
        option(backend, quiz, right).performClick();
        if (!right) {
            return;
        }
        SchoolBackend.await("the next word", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return !title.equals(text(quiz, R.id.word_book_lesson_title)) || shadowOf(quiz).peekNextStartedActivity() != null;
            }
        });
    }

    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    /**
     * Holds the quiz's speak button for 1.5 s while the microphone hears a tone (sound) or
     * silence, then lets go. The microphone delivers 16 kHz 16-bit audio in real time.
     */
    public static void speak(Activity quiz, final boolean sound) throws InterruptedException {
        shadowOf(quiz.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO);
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] data, int offset, int size, boolean blocking) {
                int n = Math.min(size, 3200) & ~1;
                for (int i = 0; i < n; i += 2, sample++) {
                    short v = sound ? (short) (8000 * Math.sin(2 * Math.PI * 440 * sample / 16000.0)) : 0;
                    data[offset + i] = (byte) v;
                    data[offset + i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(n / 32);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
        android.view.View button = quiz.findViewById(R.id.ll_word_learn_speech);
        long t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 5, 5, 0));
        Thread.sleep(1300);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1500, java.util.concurrent.TimeUnit.MILLISECONDS);
        t = android.os.SystemClock.uptimeMillis();
        button.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_UP, 5, 5, 0));
    }
}
