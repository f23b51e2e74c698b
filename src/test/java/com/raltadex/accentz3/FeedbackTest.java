/*
 * Drives the feedback screen with a logged-in parent account against the SchoolBackend server.
 * Invalid input is refused with a toast before any request: blank text first, then a short phone
 * number. A valid submission shows a success dialog and stores the text and phone on the server.
 * The screen then moves to the home screen after a delay.
 */
package com.raltadex.accentz3;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import backend.HomeworkActions;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeActivity;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The feedback screen refuses an empty text or a bad phone number and sends the rest to the school. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /**
     * A JUnit rule, so each test gets its own backend and a fresh record of server calls.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Test
    public void feedbackIsSentOnlyWithAPhoneAndAText() {
        HomeReach.logIn(backend, "liuyang", "123456");
        final FeedBackAcitivity feedback = Robolectric.buildActivity(FeedBackAcitivity.class).setup().get();
        EditText phone = (EditText) feedback.findViewById(R.id.et_phone);
        EditText text = (EditText) feedback.findViewById(R.id.et_feedback_content);

        // A valid phone with whitespace-only text: the text is treated as empty, and its check
        // reports before the phone is looked at.
        phone.setText("13900000007");
        text.setText("   ");
        feedback.findViewById(R.id.iv_feedback).performClick();
        assertEquals("请输入反馈内容", ShadowToast.getTextOfLatestToast());
        // A seven-digit phone with real text: now the phone check reports.
        phone.setText("1390000");
        text.setText("听力作业的声音太小");
        feedback.findViewById(R.id.iv_feedback).performClick();
        assertEquals("输入的手机号不合法", ShadowToast.getTextOfLatestToast());
        // Neither refused attempt reached the server's feedback action.
        assertEquals(0, backend.server().count("getFeedbackOfPatriarch"));

        phone.setText("13900000007");
        feedback.findViewById(R.id.iv_feedback).performClick();
        // The success message comes from a dialog shown after the server answers, so the test
        // waits for a showing dialog that contains the feedback text view.
        SchoolBackend.await("the school's answer", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                Dialog d = ShadowDialog.getLatestDialog();
                return d != null && d.findViewById(R.id.tv_feedback_content) != null && d.isShowing();
            }
        });
        assertEquals("反馈提交成功，感谢您的支持",
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_feedback_content)).getText().toString());
        // The server keeps each submission as a String array; index 2 holds the text and index 3
        // the phone.
        List<String[]> sent = backend.server().area(HomeworkActions.class).feedback;
        assertEquals("听力作业的声音太小", sent.get(0)[2]);
        assertEquals("13900000007", sent.get(0)[3]);

        // Moves the clock 2 seconds ahead so the delayed move to the home screen runs.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        Intent home = shadowOf(feedback).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    }
}
