package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Environment;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.test.ListeningExercisesActivity;
import com.raltadex.test.PlaybacktestActivity;
import com.raltadex.test.model.ExamContent;
import com.raltadex.test.model.ExamInfoManage;

import backend.ExamActions;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;

/**
 * D3: the score manager lists the pupil's test homework; a test's package is downloaded, checked
 * and opened in its screen: listening practice, microphone check and speaking test, reading test.
 * The home's homework card opens the score manager with no extras (BlackInHomeAdapter); the test
 * starts there, after logging in.
 */
@RunWith(RobolectricTestRunner.class)
public class ScoreManagerTest {

    private static final File EXAMS = new File(Environment.getExternalStorageDirectory(), "velranex/exam/10001");

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void device() {
        ReflectionHelpers.setStaticField(ExamInfoManage.class, "instance", null);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 100000, 50000, 50000);
        // The device's players know every sound a second long.
        ShadowMediaPlayer.setMediaInfoProvider(new ShadowMediaPlayer.MediaInfoProvider() {
            @Override
            public ShadowMediaPlayer.MediaInfo get(DataSource source) {
                return new ShadowMediaPlayer.MediaInfo(1000, 0);
            }
        });
    }

    private ScoreManagerActivity scoreManager() {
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
    private Intent openHomework(final ScoreManagerActivity manager, String title, String bookExam) {
        ListView list = ((com.handmark.pulltorefresh.library.PullToRefreshListView) manager.findViewById(R.id.hw_list)).getRefreshableView();
        shadowOf(list).populateItems();
        int row = -1;
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = (TextView) list.getChildAt(i).findViewById(R.id.tv_score_work_title);
            if (t != null && title.equals(t.getText().toString())) {
                row = i;
            }
        }
        assertTrue(title, row >= 0);
        list.getChildAt(row).performClick();
        awaitDialog("是否下载本条作业？");
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        awaitDialog("已完成下载，现在可以去做作业了！");
        assertTrue(new File(EXAMS, bookExam + "/exam.xml").isFile() || new File(EXAMS, bookExam + "/" + bookExam.substring(3) + ".zip").isFile());
        // The device reads the package's sound: its length in ms.
        ShadowMediaMetadataRetriever.addMetadata(new File(EXAMS, bookExam + "/0.mp3").getPath(),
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

    private static ExamActions.Score lastScore(SchoolBackend backend) {
        java.util.List<ExamActions.Score> scores = backend.server().area(ExamActions.class).scores();
        return scores.get(scores.size() - 1);
    }

    @Test
    public void listeningHomeworkOpensTheListeningPracticeWithTheServersScoreId() {
        ScoreManagerActivity manager = scoreManager();
        Intent open = openHomework(manager, "Unit 1 听力测试", "71/9101");
        assertEquals(PlaybacktestActivity.class.getName(), open.getComponent().getClassName());
        ExamContent exam = (ExamContent) open.getSerializableExtra("type_exam_content");
        assertEquals("9101", exam.examId);
        assertEquals("6101", exam.homeWorkId);
        assertEquals("七年级听力测试", open.getStringExtra("exam_book_content"));

        final PlaybacktestActivity check = Robolectric.buildActivity(PlaybacktestActivity.class, open).setup().get();
        check.findViewById(R.id.btn_sure).performClick();
        SchoolBackend.await("the practice", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(check).peekNextStartedActivity() != null;
            }
        });
        Intent practice = shadowOf(check).getNextStartedActivity();
        assertEquals(ListeningExercisesActivity.class.getName(), practice.getComponent().getClassName());
        ExamActions.Score started = lastScore(backend);
        assertEquals("1", started.type);
        assertEquals("9101", started.examId);
        assertEquals("6101", started.homeworkId);
        assertEquals(String.valueOf(started.id), practice.getStringExtra("scoreId"));
    }
}
