package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.homework.wordking.ui.WordChampionActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;

/**
 * C8: the word king's reading part: the match's lesson (the course words' package, which the app lets through its
 * lock by name) is fetched and installed by the gate, then read sentence by sentence in the match's reading round,
 * scored, and the part's score sent (matchUploadResultV2); the match then shows it. A lesson the courseware lock
 * refuses is downloaded but opens no round.
 */
@RunWith(RobolectricTestRunner.class)
public class MatchReadingTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    private WordChampionActivity openMatch() {
        final WordChampionActivity match = Robolectric.buildActivity(WordChampionActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WordChampionActivity.class)).setup().get();
        SchoolBackend.await("the match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("getStudentW2mMatch") > 0 && com.raltadex.accentz2.util.ShowDialogUtil.pd == null;
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return match;
    }

    /** The pupil opens the match's reading part; the gate fetches the match's lesson. */
    private PermissionCheckActivity readingPart(String pupil) {
        WordSteps.soundsPlay();
        FollowReadTest.microphone(8000);
        HomeReach.logIn(backend, pupil, "123456");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        final WordChampionActivity match = openMatch();
        match.findViewById(R.id.read_background).performClick();
        SchoolBackend.await("the gate", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(match).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(PermissionCheckActivity.class,
                WordSteps.next(match, PermissionCheckActivity.class)).setup().get();
    }

    /** The reading round the gate opens once the match's lesson is installed. */
    static AuditionsMatchActivity round(final PermissionCheckActivity gate) {
        SchoolBackend.await("the installed lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(gate).peekNextStartedActivity() != null;
            }
        });
        return Robolectric.buildActivity(AuditionsMatchActivity.class,
                WordSteps.next(gate, AuditionsMatchActivity.class)).setup().get();
    }

    /** Both sentences of the round read and the score sent; the score. */
    static String readAndSend(final AuditionsMatchActivity round) {
        FollowReadTest.read(round, 0);
        FollowReadTest.read(round, 1);
        round.findViewById(R.id.btn_all_gendu_submit).performClick();
        SchoolBackend.await("the sent score", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text(round, R.id.tv_all_gendu_result).endsWith("成绩上传成功");
            }
        });
        return text(round, R.id.tv_all_gendu_result).replaceAll("\\D", "");
    }

    @Test
    public void theReadingPartIsReadScoredAndSent() {
        AuditionsMatchActivity round = round(readingPart("wuyue"));
        assertEquals("red", FollowReadTest.row(round, 0));
        String score = readAndSend(round);
        assertTrue(score, Integer.parseInt(score) > 0);

        final WordChampionActivity again = openMatch();
        assertEquals(again.getString(R.string.champion_score) + score + again.getString(R.string.lable_score),
                text(again, R.id.read_score_tv));
    }

    @Test
    public void aLessonTheLicenceCheckRefusesOpensNoRound() {
        final PermissionCheckActivity gate = readingPart("sunhao");
        SchoolBackend.await("the refusal", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && "课件包解析失败，请重新下载".equals(String.valueOf(shadowOf(alert).getMessage()));
            }
        });
        assertTrue(new File(CommonUtil.getSdpath() + "/raltadex/accentz/package/all059897").isFile());
        assertNull(shadowOf(gate).getNextStartedActivity());
    }
}
