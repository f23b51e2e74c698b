package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Environment;
import android.os.Looper;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowStatFs;

/**
 * C9: dictation of a lesson on the device: the built-in lesson (book 59, Unit 1, installed by the cover on the
 * first start) from the home's 跟读 tile; its sentences' sounds come from the courseware reader, the round is
 * uploaded (listenScore_v4) and its result shown.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDictationTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void theBuiltInLessonIsDictatedAndItsResultUploaded() {
        // A phone with its storage card, where the cover installs the built-in lesson.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 1000, 1000, 1000);
        WordSteps.soundsPlay();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, HomeReach.logIn(backend, "张小明", "123456")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(home).getNextStartedActivity() != null) {
            // screens the home started by itself
        }
        // The pupil allowed the microphone before (the gate asks for it before any lesson).
        shadowOf(home.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        home.findViewById(R.id.rl_home_gendu).performClick();
        final Dictation dictation = DictationSteps.throughHost(home, "35");
        DictationSteps.dictateAll(dictation);
        SchoolBackend.await("the uploaded round", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "成绩上传成功".equals(text(dictation, R.id.result_dic_upload_pro));
            }
        });
        assertEquals("100", text(dictation, R.id.result_totalScore));
        assertEquals(1, backend.server().count("listenScore_v4"));
    }
}
