package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.media.AudioRecord;
import android.widget.ListView;
import android.widget.TextView;

import backend.HomeworkActions;
import backend.SchoolData;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.BlackBoardActivity;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeworkHub;
import com.raltadex.accentz2.MyGradesActivity;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseHelper;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * A follow-read card's lesson is downloaded and installed, the practice host's 跟读 tab shows its sentences;
 * two are heard (the teacher's sound from the courseware reader), read and scored, and the lesson's score is
 * kept in 我的跟读 and sent to the server (multiScoreV11), again without a new reading after a refused send. A silent
 * recording is not scored.
 */
@RunWith(RobolectricTestRunner.class)
public class FollowReadTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The microphone hears a tone of this loudness (0: silence) for a second each time it records. */
    public static void microphone(final int loudness) {
        ShadowAudioRecord.setSourceProvider(new ShadowAudioRecord.AudioRecordSourceProvider() {
            @Override
            public ShadowAudioRecord.AudioRecordSource get(AudioRecord record) {
                return new ShadowAudioRecord.AudioRecordSource() {
                    private int given;

                    @Override
                    public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking) {
                        int n = Math.min(size, 32000 - given) & ~1;
                        if (n <= 0) {
                            return 0;
                        }
                        ByteBuffer out = ByteBuffer.wrap(buffer, offset, n).order(ByteOrder.LITTLE_ENDIAN);
                        for (int i = 0; i < n / 2; i++) {
                            out.putShort((short) (loudness * Math.sin(2 * Math.PI * 440 * (given / 2 + i) / 16000.0)));
                        }
                        given += n;
                        return n;
                    }
                };
            }
        });
    }

    /** The homework's lesson downloaded from its card, then the practice host past its gate, on the 跟读 tab. */
    static AllActivity practice(SchoolBackend backend) {
        WordSteps.soundsPlay();
        return practice(HomeworkHub.open(backend));
    }

    /** As above, from this homework screen. */
    static AllActivity practice(BlackBoardActivity board) {
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        HomeworkHub.lesson(HomeworkHub.card(board, "7001")).performClick();
        SchoolBackend.await("the installed lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                android.widget.Button go = ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn);
                return go != null && go.getText().toString().equals(go.getContext().getString(R.string.gotoPracticeForWork));
            }
        });
        ShadowDialog.getLatestDialog().findViewById(R.id.ldms_btn).performClick();
        // The pupil refreshes the homework a while later (past the 60 s answer cache): the card shows its lesson kept.
        refreshed(board, R.id.hw_download, "下载完成");
        HomeworkHub.clearStarted(board);
        HomeworkHub.lesson(HomeworkHub.card(board, "7001")).performClick();
        return throughGate(HomeworkHub.started(board));
    }

    /** The practice host started with this intent, past its gate (the gate's result handed back as Android does). */
    static AllActivity throughGate(Intent toHost) {
        AllActivity host = Robolectric.buildActivity(AllActivity.class, toHost).setup().get();
        PermissionCheckActivity gate = Robolectric.buildActivity(PermissionCheckActivity.class,
                WordSteps.next(host, PermissionCheckActivity.class)).setup().get();
        ReflectionHelpers.callInstanceMethod(host, "onActivityResult", ReflectionHelpers.ClassParameter.from(int.class, 1),
                ReflectionHelpers.ClassParameter.from(int.class, shadowOf(gate).getResultCode()),
                ReflectionHelpers.ClassParameter.from(Intent.class, shadowOf(gate).getResultIntent()));
        return host;
    }

    /** The homework screen refreshed a while later (past the 60 s answer cache) until card 7001's view says this. */
    static void refreshed(final BlackBoardActivity board, final int view, final String says) {
        refreshed(board, "7001", view, says);
    }

    /** As above, until this card's view says this. */
    static void refreshed(final BlackBoardActivity board, final String card, final int view, final String says) {
        ShadowLooper.idleMainLooper(61, java.util.concurrent.TimeUnit.SECONDS);
        board.findViewById(R.id.right_view).performClick();
        SchoolBackend.await("card " + card + " saying " + says, () -> says.equals(((TextView)
                HomeworkHub.card(board, card).findViewById(view)).getText().toString()));
    }

    /** Taps a sentence (its teacher's sound plays), records while the microphone hears and stops. */
    public static void read(Activity screen, int sentence) {
        ((ListView) screen.findViewById(R.id.lv_all_gendu_sentences)).performItemClick(null, sentence, 0);
        screen.findViewById(R.id.btn_all_gendu_record).performClick();
        final File recording = new File(screen.getFilesDir(), "genduRecord.wav");
        SchoolBackend.await("the recording", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return recording.length() >= 32044;
            }
        });
        screen.findViewById(R.id.btn_all_gendu_record).performClick();
    }

    /** Submits the lesson's score; returns the score the server kept once the screen says it was sent. */
    private String submitted(final AllActivity host) {
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("the sent score", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(host, R.id.tv_all_gendu_result).endsWith("成绩上传成功");
            }
        });
        return backend.server().area(HomeworkActions.class).followScores.get(0);
    }

    public static String row(Activity screen, int sentence) {
        return String.valueOf(((ListView) screen.findViewById(R.id.lv_all_gendu_sentences)).getAdapter().getItem(sentence));
    }

    @Test
    public void twoSentencesAreReadScoredKeptAndSent() {
        microphone(8000);
        WordSteps.soundsPlay();
        BlackBoardActivity board = HomeworkHub.open(backend);
        final AllActivity host = practice(board);
        assertEquals("gendu", host.getTabHost().getCurrentTabTag());
        assertEquals(3, ((ListView) host.findViewById(R.id.lv_all_gendu_sentences)).getAdapter().getCount());
        read(host, 0);
        read(host, 1);
        assertTrue(row(host, 0), row(host, 0).matches("Good morning\\.  \\d+"));
        assertTrue(row(host, 1), row(host, 1).matches("This is red\\.  \\d+"));
        assertEquals("Look at the green tree.", row(host, 2));
        assertTrue(new File(host.getFilesDir(), "teacher.wav").length() > 44);

        // The server refuses the first send (it knows no such pupil for a while): the reading is sent again unread.
        int keptBefore = DatabaseUtil.getStudentScore(DatabaseHelper.getDatabaseHelper(host), host).size();
        SchoolData.Account pupil = backend.server().data().account(null, "17001");
        backend.server().data().accounts.remove(pupil);
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("the refusal", () -> text(host, R.id.tv_all_gendu_result).endsWith("成绩上传失败"));
        backend.server().data().accounts.add(pupil);
        String kept = submitted(host);
        assertTrue(kept, kept.startsWith("17001|59|897|") && kept.endsWith("|7001"));
        String score = kept.split("\\|")[3];
        assertEquals("本课得分 " + score + "，成绩上传成功", text(host, R.id.tv_all_gendu_result));
        // Sent with the homework's id: the card is done (1 of 1).
        refreshed(board, R.id.hw_finish, "1/1");

        MyGradesActivity grades = Robolectric.buildActivity(MyGradesActivity.class).setup().get();
        String record = String.valueOf(((ListView) grades.findViewById(R.id.lv_homework_type)).getAdapter().getItem(0));
        assertTrue(record, record.startsWith("Unit 2 Colours  " + score + "分"));
        // Kept once, though sent twice (the device's database outlives a test: rows before this one are not counted).
        assertEquals(keptBefore + 1, DatabaseUtil.getStudentScore(DatabaseHelper.getDatabaseHelper(host), host).size());
    }

    /** A course task's follow-reading (the built-in lesson) from the school's page sends its score with the task id. */
    @Test
    public void aCourseTaskFromTheSchoolPageSendsItsScoreWithTheTask() {
        microphone(8000);
        HomeActivity home = DictationSteps.homeWithBuiltInLesson(backend);
        // The pupil last chose Unit 2 in the content centre; the task is on the built-in Unit 1.
        AccentZSharedPreferences.setLessonID(home, 897);
        home.findViewById(R.id.rl_home_dictionary).performClick();
        MyWebActivity page = Robolectric.buildActivity(MyWebActivity.class, WordSteps.next(home, MyWebActivity.class)).setup().get();
        ReflectionHelpers.callInstanceMethod(DictationSteps.bridge(page), "goToCourseTaskAct", ReflectionHelpers.ClassParameter.from(
                String.class, "{\"type\":1,\"taskId\":\"303\",\"taskName\":\"Unit 1\",\"bookid\":\"59\",\"lessonid\":\"896\"}"));
        final AllActivity host = throughGate(WordSteps.next(page, AllActivity.class));
        read(host, 0);
        read(host, 1);
        String kept = submitted(host);
        assertTrue(kept, kept.startsWith("10001|59|896|") && kept.endsWith("|303"));
        assertEquals(1, backend.server().count("multiScoreCtaskV10"));
        assertEquals(0, backend.server().count("multiScoreV11"));
    }

    @Test
    public void aSilentRecordingIsNotScored() {
        microphone(0);
        AllActivity host = practice(backend);
        read(host, 0);
        assertEquals("分析录音失败，请尝试再次练习", ShadowToast.getTextOfLatestToast());
        assertEquals("Good morning.", row(host, 0));
        host.findViewById(R.id.btn_all_gendu_submit).performClick();
        assertEquals(0, backend.server().count("multiScoreV11"));
    }
}
