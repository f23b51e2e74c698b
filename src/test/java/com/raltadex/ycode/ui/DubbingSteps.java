package com.raltadex.ycode.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.AudioRecord;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/** Steps of the dubbing jobs: the pupil of the school that shows dubbing, the device's storage, microphone and player. */
public final class DubbingSteps {

    static final String VIDEO_1 = "http://media.learning.example/dubbing/clip1.flv";

    private DubbingSteps() {
    }

    /** Storage mounted; the clips' videos known to the media player (1.5 s); the microphone hears a voice each time it records. */
    public static void device() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(VIDEO_1), new ShadowMediaPlayer.MediaInfo(1500, 0));
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
                return voice();
            }
        });
    }

    /** A 440 Hz tone for a second of 16-bit mono at 22050 Hz, then the line is quiet. */
    private static ShadowAudioRecord.AudioRecordSource voice() {
        return new ShadowAudioRecord.AudioRecordSource() {
            private int given;

            @Override
            public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                int n = Math.min(size, 44100 - given) & ~1;
                if (n <= 0) {
                    return 0;
                }
                ByteBuffer out = ByteBuffer.wrap(buffer, offset, n).order(ByteOrder.LITTLE_ENDIAN);
                for (int i = 0; i < n / 2; i++) {
                    out.putShort((short) (8000 * Math.sin(2 * Math.PI * 440 * (given / 2 + i) / 22050.0)));
                }
                given += n;
                return n;
            }
        };
    }

    /** Logs in the pupil 周杰 (a school that shows dubbing) and taps the home's 配音 tile. */
    /** The dubbing home opened from the home tile, once the school's four works are listed. */
    static DubbingActivity square(SchoolBackend backend) {
        DubbingActivity dubbing = Robolectric.buildActivity(DubbingActivity.class, dubbingFromHome(backend)).setup().get();
        final ListView works = ((PullToRefreshListView) dubbing.findViewById(R.id.lv_dubbing_works)).getRefreshableView();
        SchoolBackend.await("the school's dubbing works", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return rows(works) == 4;
            }
        });
        return dubbing;
    }

    static Intent dubbingFromHome(final SchoolBackend backend) {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "zhoujie", "123456")).setup().get();
        SchoolBackend.await("the home screen's first answers", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("showCarouselPictureV2") > 0;
            }
        });
        assertEquals(View.VISIBLE, home.findViewById(R.id.rl_home_video_dubbing).getVisibility());
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home started by itself
        }
        home.findViewById(R.id.btn_home_dubbing).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(home).getNextStartedActivity();
    }

    /** From the home's 配音 tile to the workshop, its dubbing books shown. */
    static WorkshopActivity workshop(SchoolBackend backend) {
        DubbingActivity dubbing = Robolectric.buildActivity(DubbingActivity.class, dubbingFromHome(backend)).setup().get();
        dubbing.findViewById(R.id.btn_dubbing_workshop).performClick();
        WorkshopActivity workshop = Robolectric.buildActivity(WorkshopActivity.class, next(dubbing, WorkshopActivity.class))
                .setup().get();
        final ListView books = ((PullToRefreshListView) workshop.findViewById(R.id.list_view)).getRefreshableView();
        SchoolBackend.await("the dubbing books", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return rows(books) == 2;
            }
        });
        return workshop;
    }

    /** Taps a book of the workshop and returns the list of its clips in the dialog that opens. */
    public static ListView clipsOf(WorkshopActivity workshop, int book) {
        final Dialog before = ShadowDialog.getLatestDialog();
        tapRow(((PullToRefreshListView) workshop.findViewById(R.id.list_view)).getRefreshableView(), book + 1);
        SchoolBackend.await("the book's clips", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog latest = ShadowDialog.getLatestDialog();
                return latest != before && latest.isShowing() && latest.findViewById(R.id.listview_dialog) != null;
            }
        });
        return (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_dialog);
    }

    /** The player's role list, once the clip's roles have come. */
    public static ListView roles(VideoPlayerActivity player) {
        final ListView roles = (ListView) player.findViewById(R.id.lv_video_roles);
        SchoolBackend.await("the clip's roles", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return roles.getAdapter() != null;
            }
        });
        return roles;
    }

    /** The next screen the activity started, checked to be of the class. */
    public static Intent next(Activity from, Class<?> screen) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), intent == null ? null : intent.getComponent().getClassName());
        return intent;
    }

    /** Taps a list row (position counts a pull-to-refresh list's header). */
    public static void tapRow(ListView list, int position) {
        list.performItemClick(list.getChildAt(position), position, list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The rows a list shows, without a pull-to-refresh list's header and footer; -1 before it has an adapter. */
    public static int rows(ListView list) {
        if (list.getAdapter() == null) {
            return -1;
        }
        return list.getAdapter() instanceof HeaderViewListAdapter
                ? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount() : list.getAdapter().getCount();
    }

    /** Presses a button of a dialog and lets its click run. */
    public static void press(android.app.AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets the recorder's thread take in some of the voice. */
    public static void speak() {
        try {
            Thread.sleep(150);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
