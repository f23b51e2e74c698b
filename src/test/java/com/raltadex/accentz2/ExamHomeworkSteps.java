package com.raltadex.accentz2;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.PlaybacktestActivity;
import com.raltadex.test.TestRecordActivity;
import com.raltadex.test.model.ExamInfoManage;

import backend.ExamActions;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.concurrent.TimeUnit;

/**
 * Steps of the test-homework tests: the device (SD card, players, microphone), the score manager
 * as the home's homework card opens it (no extras), and a homework's package downloaded through
 * the manager's dialogs; a speaking test's microphone check and the timed exam it opens.
 */
public final class ExamHomeworkSteps {

    private ExamHomeworkSteps() {
    }

    /** A fresh exam store, an SD card with room, and players that know every sound to be this long (ms). */
    public static void device(final int soundMs) {
        ReflectionHelpers.setStaticField(ExamInfoManage.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(soundMs, 0);
            }
        });
    }

    public static ScoreManagerActivity scoreManager(SchoolBackend backend) {
        Intent home = HomeReach.logIn(backend, "zhangxm", "123456");
        HomeActivity from = Robolectric.buildActivity(HomeActivity.class, home).create().get();
        final ScoreManagerActivity manager = Robolectric.buildActivity(ScoreManagerActivity.class,
                new Intent(from, ScoreManagerActivity.class)).setup().get();
        SchoolBackend.await("the test homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) manager.findViewById(R.id.hw_list)).getRefreshableView();
                return list.getAdapter() != null && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 3;
            }
        });
        return manager;
    }

    private static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        TextView content = d == null || !d.isShowing() ? null : (TextView) d.findViewById(R.id.tv_content);
        return content == null ? "" : content.getText().toString();
    }

    private static void awaitDialog(final String text) {
        SchoolBackend.await(text, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text.equals(dialogText());
            }
        });
    }

    /** Taps the homework row, downloads its package through the manager's dialogs, and returns the screen it opens. */
    public static Intent openHomework(final ScoreManagerActivity manager, String title, String bookExam) {
        File exams = new File(Environment.getExternalStorageDirectory(), "velranex/exam/10001");
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) manager.findViewById(R.id.hw_list)).getRefreshableView();
        // The row of this homework, as the list draws it.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        View row = null;
        for (int i = 0; i < rows.getCount(); i++) {
            View v = rows.getView(i, null, list);
            if (title.equals(((TextView) v.findViewById(R.id.tv_score_work_title)).getText().toString())) {
                row = v;
            }
        }
        assertTrue(title, row != null);
        row.performClick();
        return download(manager, new File(exams, bookExam));
    }

    /** Downloads the paper into this folder through the manager's dialogs, and returns the screen it opens. */
    public static Intent download(final ScoreManagerActivity manager, File paper) {
        awaitDialog("是否下载本条作业？");
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        awaitDialog("已完成下载，现在可以去做作业了！");
        assertTrue(java.util.Arrays.toString(paper.list()), new File(paper, paper.getName() + ".zip").isFile());
        // The device reads the package's sound: its length in ms.
        ShadowMediaMetadataRetriever.addMetadata(new File(paper, "0.mp3").getPath(),
                MediaMetadataRetriever.METADATA_KEY_DURATION, "3000");
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        SchoolBackend.await("the test's screen", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(manager).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(manager).getNextStartedActivity();
    }

    public static ExamActions.Score lastScore(SchoolBackend backend) {
        java.util.List<ExamActions.Score> scores = backend.server().area(ExamActions.class).scores();
        return scores.get(scores.size() - 1);
    }

    /** The pupil speaks into the microphone: a steady tone, delivered at about the pace a microphone would. */
    public static void pupilSpeaks() {
        pupilSpeaks(8000);
    }

    /** The microphone hears a steady tone of this peak (8000: speech at about -15 dBFS; 40: a hiss at about -61 dBFS). */
    public static void pupilSpeaks(final int peak) {
        ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
            private long sample;

            @Override
            public int readInByteArray(byte[] audioData, int offsetInBytes, int sizeInBytes, boolean isBlocking) {
                int n = Math.min(sizeInBytes, 1024) & ~1;
                for (int i = 0; i < n; i += 2) {
                    short v = (short) (peak * Math.sin(2 * Math.PI * 440 * (sample++) / 16000.0));
                    audioData[offsetInBytes + i] = (byte) v;
                    audioData[offsetInBytes + i + 1] = (byte) (v >> 8);
                }
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                return n;
            }
        });
    }

    /** The microphone check of a speaking test: the pupil's take is judged, 确定 starts the exam; its intent. */
    public static Intent passMicrophoneCheck(Intent check) throws InterruptedException {
        final TestRecordActivity mic = Robolectric.buildActivity(TestRecordActivity.class, check).setup().get();
        mic.findViewById(R.id.ibtn_record_test).performClick();
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idleFor(11, TimeUnit.SECONDS);
        SchoolBackend.await("the take judged", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return mic.findViewById(R.id.btn_listener_ok).isEnabled();
            }
        });
        mic.findViewById(R.id.btn_listener_ok).performClick();
        SchoolBackend.await("the exam", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(mic).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(mic).getNextStartedActivity();
    }

    /** Opens the timed exam: a device tells the player's listener that the sound is prepared after a synchronous
     *  prepare() as well; Robolectric's player does so only for prepareAsync(): that part of the device is played. */
    public static <T extends android.app.Activity> T startExam(Class<T> screen, Intent exam) {
        T activity = Robolectric.buildActivity(screen, exam).setup().get();
        android.media.MediaPlayer player = ReflectionHelpers.getField(activity, "mMediaPlayer");
        shadowOf(player).invokePreparedListener();
        return activity;
    }

    /** Lets the exam run for a while as time passes: the microphone delivers in real time meanwhile. */
    public static void examRuns(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }

    /** Taps the option (0 = A) of the choice on this row of the part's list. */
    public static void choose(ListView part, int row, int option) {
        shadowOf(part).populateItems();
        ViewGroup options = (ViewGroup) part.getChildAt(row).findViewById(R.id.ll_choose_options);
        options.getChildAt(option).performClick();
    }

    /** The listening paper's check screen: 确定 leads on once the test is started; the screen it opens. */
    public static Intent confirm(final PlaybacktestActivity check) {
        check.findViewById(R.id.btn_sure).performClick();
        SchoolBackend.await("the listening test", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(check).peekNextStartedActivity() != null;
            }
        });
        return shadowOf(check).getNextStartedActivity();
    }
}
