package com.raltadex.accentz2.practice;

import static com.raltadex.accentz2.WordSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.view.View;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.WordSteps;
import com.raltadex.im.MyWebActivity;
import com.velranex.cihuiplus.DicationFinishActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * C9: a dictation task opened from the unit's task page (goToCourseTaskAct, type 112): the practice host passes
 * the permission gate, opens its dictation tab, the dictation loads the task's words, plays the intro the cover
 * copied to the app's files and then each word; the pupil types them, the round is uploaded
 * (listenUnitScoreV2) and the result panel shows it. Too few keystrokes give the reminder and upload nothing.
 * A review of the word book, offered by its review page, ends on the review result (finishReviewNotepadV2).
 */
@RunWith(RobolectricTestRunner.class)
public class DictationTaskTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void aDictationTaskIsTypedUploadedAndShown() {
        final Dictation dictation = DictationSteps.openTask(backend);
        DictationSteps.dictateAll(dictation);
        SchoolBackend.await("the uploaded round", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "成绩上传成功".equals(text(dictation, R.id.result_dic_upload_pro));
            }
        });
        assertEquals(View.VISIBLE, dictation.findViewById(R.id.result_layout).getVisibility());
        assertEquals("100", text(dictation, R.id.result_totalScore));
        assertEquals("18", text(dictation, R.id.result_goodSymbol));
        assertEquals("0", text(dictation, R.id.result_badSymbol));
        // The task was the unit's last exercise: the next step is its report.
        assertEquals(dictation.getString(R.string.viewReport), text(dictation, R.id.right_btn));
        assertEquals(1, backend.server().count("listenUnitScoreV2"));
    }

    @Test
    public void tooFewKeystrokesGiveTheReminderAndUploadNothing() {
        // The pupil chose the page's normal learning mode (words that went wrong do not come back).
        AccentZSharedPreferences.setIntValue(RuntimeEnvironment.getApplication(), "WORD_LEARNING_MODE", 0);
        final Dictation dictation = DictationSteps.openTask(backend);
        dictation.findViewById(R.id.start).performClick();
        DictationSteps.type(dictation, DictationSteps.awaitSentence(dictation, 0).substring(0, 2));
        DictationSteps.runUntil("its end", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
                return alert != null && alert.isShowing();
            }
        });
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(dictation.getString(R.string.Dictation_tishi), String.valueOf(shadowOf(alert).getMessage()));
        assertEquals(View.GONE, dictation.findViewById(R.id.result_layout).getVisibility());
        assertEquals(0, backend.server().count("listenUnitScoreV2"));
    }

    @Test
    public void aReviewOfTheWordBookIsDictatedAndItsResultUploaded() {
        // 王芳's word book holds red and yellow; the word book's review page offers their dictation when done.
        MyWebActivity page = DictationSteps.page(backend, "王芳", "654321", "http://sz.speaking.example/sz/gotoWordsDictForH5.action");
        ReflectionHelpers.callInstanceMethod(DictationSteps.bridge(page), "showReviewDialog",
                ReflectionHelpers.ClassParameter.from(int.class, 1));
        ShadowLooper.idleMainLooper();
        ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.btn_dialog_topimg_one).performClick();
        final Dictation dictation = DictationSteps.throughHost(page, "9");
        DictationSteps.dictateAll(dictation);
        SchoolBackend.await("the review's result", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(dictation).peekNextStartedActivity() != null;
            }
        });

        final DicationFinishActivity finish = Robolectric.buildActivity(DicationFinishActivity.class,
                WordSteps.next(dictation, DicationFinishActivity.class)).setup().get();
        assertTrue(dictation.isFinishing());
        SchoolBackend.awaitHandled("the review's upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("finishReviewNotepadV2") > 0
                        && finish.getString(R.string.errorReview).equals(text(finish, R.id.errorReview_btn));
            }
        });
        assertEquals("100分", text(finish, R.id.result_totalScore));
        assertEquals(finish.getString(R.string.review_right_word) + 2, text(finish, R.id.tv_word_hw3));
        assertEquals(1, backend.server().count("finishReviewNotepadV2"));
        assertEquals(0, backend.server().count("listenUnitScoreV2"));
    }
}
