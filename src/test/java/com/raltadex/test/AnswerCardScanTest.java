package com.raltadex.test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.kouyu.suzhou.R;

import kingwaysoft.answercardreader.activities.ScanResultActivity;
import kingwaysoft.answercardreader.activities.ScanningModeActivity;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A paper answer card is scanned by exam id from the test centre: the exam's answer-card layout
 * comes from the server (getAnswerCardExam), then the scanner starts. The scanner stand-in
 * returns cancelled; a scanned card is handed back as the scanner would and goes to the result screen.
 */
@RunWith(RobolectricTestRunner.class)
public class AnswerCardScanTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void camera() {
        ExamSteps.freshExamStore();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
    }

    /** Types the exam id into the scan dialog and confirms; returns what the screen then starts for a result. */
    private ShadowActivity.IntentForResult scan(final TestActivity centre, String examId) {
        while (shadowOf(centre).getNextStartedActivityForResult() != null) {
            // screens started before
        }
        centre.findViewById(R.id.scan_errow_words_exam).performClick();
        ShadowToast.reset();
        Dialog input = ShadowDialog.getLatestDialog();
        ((EditText) input.findViewById(R.id.et_inpnt_scan)).setText(examId);
        input.findViewById(R.id.tv_read_confirm).performClick();
        SchoolBackend.await("the answer card's layout", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return backend.server().count("getAnswerCardExam") > 0
                        && (shadowOf(centre).peekNextStartedActivityForResult() != null || ShadowToast.shownToastCount() > 0);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult started = shadowOf(centre).getNextStartedActivityForResult();
        shadowOf(centre).getNextStartedActivity();
        return started;
    }

    @Test
    public void theScannerStartsForTheExamAndAScannedCardGoesToTheResultScreen() {
        TestActivity centre = Robolectric.buildActivity(TestActivity.class, ExamSteps.testCentreFromHome(backend)).setup().get();
        ShadowActivity.IntentForResult scanner = scan(centre, "9101");
        assertEquals(ScanningModeActivity.class.getName(), scanner.intent.getComponent().getClassName());
        assertEquals(99, scanner.requestCode);
        assertEquals(99, scanner.intent.getIntExtra("code", 0));

        // The scanner stand-in: no scanner here, it returns cancelled with no result; nothing follows.
        ScanningModeActivity none = Robolectric.buildActivity(ScanningModeActivity.class, scanner.intent).setup().get();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(none).getResultCode());
        assertNull(shadowOf(none).getResultIntent());
        shadowOf(centre).receiveResult(scanner.intent, Activity.RESULT_CANCELED, null);
        assertNull(shadowOf(centre).getNextStartedActivity());

        // A scanner that read the card hands its result back.
        shadowOf(centre).receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("answers", "1:B,2:A"));
        Intent result = shadowOf(centre).getNextStartedActivity();
        assertEquals(ScanResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("1:B,2:A", result.getStringExtra("answers"));
        ExamBean exam = (ExamBean) result.getSerializableExtra("exam");
        assertEquals("9101", exam.examId);
        assertEquals(1, exam.allGroup.size());
        assertEquals("B", exam.allGroup.get(0).chooseList.get(0).answer);
        PcHomeWork work = (PcHomeWork) result.getSerializableExtra("pcWork");
        assertEquals("9101", work.examId);
        assertEquals("4", work.worktype);
    }

    @Test
    public void anExamWithoutAnAnswerCardIsRefused() {
        TestActivity centre = Robolectric.buildActivity(TestActivity.class, ExamSteps.testCentreFromHome(backend)).setup().get();
        assertNull(scan(centre, "9201"));
        assertEquals("试卷数据有误，暂时无法作答", ShadowToast.getTextOfLatestToast());
    }
}
