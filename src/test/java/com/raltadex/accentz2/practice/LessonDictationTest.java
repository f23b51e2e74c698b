package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;

import java.io.File;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * C9: dictation of a lesson on the device: the built-in lesson (book 59, Unit 1, installed by the cover on the first
 * start) from the home's 跟读 tile, and a follow-read homework's lesson downloaded from its card. The sentences' sounds
 * come from the courseware reader, the round is uploaded (listenScore_v4) and its result shown; a lesson whose
 * package is gone offers its download again.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDictationTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The built-in lesson's dictation from the home's 跟读 tile, its sentences loaded. */
    private Dictation builtIn() {
        HomeActivity home = DictationSteps.homeWithBuiltInLesson(backend);
        home.findViewById(R.id.rl_home_gendu).performClick();
        return DictationSteps.throughHost(home, "35");
    }

    /** The whole round typed right, uploaded (listenScore_v4) and its full score shown. */
    private void dictatedAndUploaded(final Dictation dictation) {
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

    @Test
    public void theBuiltInLessonIsDictatedAndItsResultUploaded() {
        dictatedAndUploaded(builtIn());
    }

    @Test
    public void theDownloadedLessonIsDictatedAndItsResultUploaded() {
        AllActivity host = FollowReadTest.practice(backend);
        host.getTabHost().setCurrentTabByTag("tingxie");
        final Dictation dictation = Robolectric.buildActivity(Dictation.class, new Intent(host, Dictation.class)).setup().get();
        SchoolBackend.await("the lesson's sentences", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "38".equals(text(dictation, R.id.result_goodSymbol_dic));
            }
        });
        dictatedAndUploaded(dictation);
    }

    @Test
    public void aLessonWhosePackageIsGoneOffersItsDownloadAgain() {
        Dictation dictation = builtIn();
        assertTrue(new File(CommonUtil.getSdpath() + "/raltadex/accentz/package/all059896").delete());
        dictation.findViewById(R.id.start).performClick();
        DictationSteps.runUntil("the reader's failure", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.isShowing() && d.findViewById(R.id.tv_content) != null;
            }
        });
        assertEquals("课件内容丢失，点击立即下载将为您重新下载本课件！",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_content)).getText().toString());
        assertEquals(0, backend.server().count("listenScore_v4"));
    }
}
