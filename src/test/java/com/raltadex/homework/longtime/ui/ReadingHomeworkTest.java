/*
 * Tests the reading homework screen end to end against the SchoolBackend server under Robolectric.
 * open builds the screen for a homework id and waits for its content or a toast. fillIn,
 * pickSentences and photographMeeting then supply the parts a submission needs, each through the
 * views and dialogs a pupil uses. The first test submits homework 7001, checks the upload's form
 * and that a reopened screen refuses a second submission, then follows the history to the
 * sentences and the photo address. The second walks the refusals in order of the missing part, the
 * meeting slot's dialogs, a book with too few sentences and an unknown id.
 */
package com.raltadex.homework.longtime.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.HomeReach;
import com.raltadex.im.MyWebActivity;
import com.raltadex.kouyu.suzhou.R;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.io.IOException;
import java.util.List;

import backend.LongTimeActions;

/**
 * F1 reading homework: the screen a homework card or the web page opens with the homework's id
 * ("homeworkId", a String, as BlackHomeAllAdapter, HomeWorkDetailActivity, ReadTaskAdapter and the
 * page's openReadingDetail pass it). The pupil fills in words read and the book, picks sentences on
 * the book's page, photographs the reading meeting and submits; the server keeps the zip and the
 * form, and the homework is then submitted.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReadingHomeworkTest {

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    @Before
    public void phone() {
        MediaSteps.phoneWithStorage();
        // the app's folder on the phone's storage, made when the app first stored something
        new java.io.File(android.os.Environment.getExternalStorageDirectory(), "raltadex").mkdirs();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private AfterReadingActivity open(String homeworkId) {
        // Toasts are reset first so the toast condition matches only a message from this load,
        // such as the error for an unknown id; a toast left from an earlier step would otherwise
        // end the wait at once.
        ShadowToast.reset();
        final AfterReadingActivity screen = Robolectric.buildActivity(AfterReadingActivity.class,
                new Intent().putExtra("homeworkId", homeworkId)).setup().get();
        SchoolBackend.await("the homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((TextView) screen.findViewById(R.id.content_1_tv)).length() > 0 || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        return screen;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** The book's sentence page: the pupil ticks sentences and the page hands them to the app. */
    private static void pickSentences(AfterReadingActivity screen, String json) {
        // idle lets earlier posted work finish so the click is handled on a settled screen.
        idle();
        screen.findViewById(R.id.select_read_notes).performClick();
        ShadowActivity.IntentForResult page = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals("gotoStudentReadingNoteH5.action", page.intent.getStringExtra("intent_content"));
        // create() alone is enough to register the page's JavaScript interface. The test then
        // calls sendLongReadingNote as the page script would, with a JSON array of items written
        // as an id, ###, then the sentence.
        MyWebActivity web = Robolectric.buildActivity(MyWebActivity.class, page.intent).create().get();
        Object js = shadowOf((WebView) web.findViewById(R.id.myWebView)).getJavascriptInterface("AndroidWebView");
        ReflectionHelpers.callInstanceMethod(js, "sendLongReadingNote", ReflectionHelpers.ClassParameter.from(String.class, json));
        // The web screen finishes with its result, which is then delivered to the homework screen
        // as the answer to the page request.
        assertTrue(web.isFinishing());
        shadowOf(screen).receiveResult(page.intent, shadowOf(web).getResultCode(), shadowOf(web).getResultIntent());
    }

    /** The meeting's picture button, then 拍照 in its menu, the camera permission and the camera. */
    private static void photographMeeting(AfterReadingActivity screen, int colour) throws IOException {
        idle();
        screen.findViewById(R.id.select_pic_2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao).performClick();
        // The camera permission is granted only when one was requested and it is not yet held.
        // takePhoto then answers the camera request with a picture in the given colour.
        if (shadowOf(screen).getLastRequestedPermission() != null
                && screen.checkSelfPermission(android.Manifest.permission.CAMERA) != android.content.pm.PackageManager.PERMISSION_GRANTED) {
            MediaSteps.allow(screen);
        }
        MediaSteps.takePhoto(screen, shadowOf(screen).getNextStartedActivityForResult(), colour);
    }

    private static void fillIn(AfterReadingActivity screen, String number, String name) {
        ((EditText) screen.findViewById(R.id.read_number_et)).setText(number);
        ((EditText) screen.findViewById(R.id.read_name_et)).setText(name);
    }

    @Test
    public void theReadingHomeworkIsSubmittedOnceWithItsSentencesAndMeetingPhoto() throws IOException {
        HomeReach.logIn(backend, "wangfang", "654321");
        final AfterReadingActivity screen = open("7001");
        assertTrue(text(screen, R.id.content_1_tv).contains("Charlotte's Web"));
        assertTrue(text(screen, R.id.content_2_tv).contains("32000"));
        assertEquals("Read the book in two months.\n\nWrite a note.", text(screen, R.id.requirement_content_tv));
        assertEquals("\nJoin the class reading meeting and show a photo or video of it.", text(screen, R.id.requirement_content_tv_last));
        assertEquals("提交", text(screen, R.id.after_reading_commit));

        fillIn(screen, "32000", "Charlotte's Web");
        pickSentences(screen, "[\"s1###Some pig.\",\"s2###Terrific.\"]");
        // Two JSON items give a count of two sentences.
        assertEquals("已选2句", text(screen, R.id.selct_ju));
        photographMeeting(screen, Color.rgb(30, 160, 60));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_show_meeting_pic).getVisibility());

        idle();
        screen.findViewById(R.id.after_reading_commit).performClick();
        SchoolBackend.await("the upload", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The wait ends on finishing or on any toast; the success toast is asserted
                // afterwards, so a failure message fails there with its text instead of timing
                // out.
                return screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null;
            }
        });
        assertEquals("上传成功", ShadowToast.getTextOfLatestToast());

        List<LongTimeActions.Upload> kept = backend.server().area(LongTimeActions.class).uploads();
        assertEquals(1, kept.size());
        LongTimeActions.Upload u = kept.get(0);
        assertEquals("7001", u.form.get("homeworkId"));
        assertEquals("10004", u.form.get("uid"));
        assertEquals("32000", u.form.get("readNum"));
        assertEquals("1", u.form.get("assembleType"));
        assertEquals("3", u.form.get("workType"));
        // Only the part after ### reaches the form, with the sentences joined by @@@: "Some pig."
        // and "Terrific." give "Some pig.@@@Terrific.". The meeting photo arrives as the zip entry
        // assemble.jpg.
        assertEquals("Some pig.@@@Terrific.", u.form.get("goldSentence"));
        assertTrue(u.entries.containsKey("assemble.jpg"));

        // Opened again: submitted; a second submission is refused on the screen.
        AfterReadingActivity again = open("7001");
        // With a submission held by the server, the reopened screen labels the button as submitted
        // and refuses on the screen, so the upload count stays at 1.
        assertEquals("已提交", text(again, R.id.after_reading_commit));
        again.findViewById(R.id.after_reading_commit).performClick();
        assertEquals("每周只能提交一次哦", ShadowToast.getTextOfLatestToast());
        assertEquals(1, backend.server().area(LongTimeActions.class).uploads().size());

        // The submission history (the title's right button): the book, the sentences, the meeting photo.
        MediaSteps.forgetStarted(again);
        again.findViewById(R.id.right_tView).performClick();
        Intent history = shadowOf(again).getNextStartedActivity();
        assertEquals(CommitRecordActivity.class.getName(), history.getComponent().getClassName());
        CommitRecordActivity records = Robolectric.buildActivity(CommitRecordActivity.class, history).setup().get();
        final RecyclerView list = (RecyclerView) records.findViewById(R.id.commit_list_rv);
        SchoolBackend.await("the submissions", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return list.getAdapter().getItemCount() > 0;
            }
        });
        // RecyclerView binds rows only during layout, so the list is measured and laid out at 480
        // × 1600 before row 0 is read; otherwise findViewHolderForAdapterPosition returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 1600);
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Charlotte's Web", ((TextView) row.findViewById(R.id.commit_item_name_tv)).getText().toString());
        TextView note = (TextView) row.findViewById(R.id.commit_item_note_tv);
        assertEquals("阅读笔记：2句", note.getText().toString());
        MediaSteps.forgetStarted(records);
        ((Spanned) note.getText()).getSpans(0, note.length(), ClickableSpan.class)[0].onClick(note);
        Intent sentences = shadowOf(records).getNextStartedActivity();
        assertEquals(LongTimeWordNoteActivity.class.getName(), sentences.getComponent().getClassName());
        assertEquals("1", sentences.getStringExtra("recordId"));
        LongTimeWordNoteActivity chosen = Robolectric.buildActivity(LongTimeWordNoteActivity.class, sentences).setup().get();
        final android.widget.ListView sentenceList = (android.widget.ListView) chosen.findViewById(R.id.longtime_word_note_lv);
        SchoolBackend.await("the sentences", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return sentenceList.getAdapter().getCount() == 2;
            }
        });
        // Row 1 is the second sentence, numbered from 1 with the 、 prefix, so "Terrific." shows as
        // "2、Terrific.".
        assertEquals("2、Terrific.", ((TextView) sentenceList.getAdapter().getView(1, null, sentenceList)
                .findViewById(R.id.tv_item_longtim_word_note_content)).getText().toString());
        row.findViewById(R.id.commit_item_screenshot_iv).performClick();
        Intent photo = shadowOf(records).getNextStartedActivity();
        // The picture screen gets an address under record 1's folder that ends in the zip entry
        // name assemble.jpg.
        assertEquals("http://sz.speaking.example/sz/longread/1/assemble.jpg", photo.getStringExtra("picurl"));
    }

    /**
     * Resets toasts, idles, taps submit and returns the toast that tap raised, or null if none.
     */
    private static String commit(AfterReadingActivity screen) {
        ShadowToast.reset();
        idle();
        screen.findViewById(R.id.after_reading_commit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Reads the text of the tip dialog shown most recently.
     */
    private static String tipText() {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_tip)).getText().toString();
    }

    @Test
    public void eachMissingPartIsNamedPicturesAreReplacedAndDeletedOnlyWhenConfirmedAndFewSentencesCannotBePicked() throws IOException {
        HomeReach.logIn(backend, "wangfang", "654321");
        AfterReadingActivity screen = open("7001");

        // Each refusal names the first missing part, in this order: words read, book name (spaces
        // alone count as empty), note, meeting.
        assertEquals("请填写阅读字数", commit(screen));
        fillIn(screen, "12000", "   ");
        assertEquals("请填写阅读的书名", commit(screen));
        fillIn(screen, "12000", "Charlotte's Web");
        assertEquals("请上传笔记照片或摘抄好句", commit(screen));
        pickSentences(screen, "[\"s1###Some pig.\"]");
        assertEquals("请上传阅读会的照片或视频", commit(screen));

        // A second picture for the meeting only after the pupil confirms; cancelling keeps the first.
        photographMeeting(screen, Color.rgb(200, 40, 40));
        idle();
        screen.findViewById(R.id.select_pic_2).performClick();
        assertEquals("你已经选择过图片了，是否重新选择？", tipText());
        Dialog confirm = ShadowDialog.getLatestDialog();
        // With a picture already set, tapping the slot asks first. tv_read_confirm closes that
        // question with the picture still shown.
        confirm.findViewById(R.id.tv_read_confirm).performClick();
        assertFalse(confirm.isShowing());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rl_show_meeting_pic).getVisibility());
        idle();
        screen.findViewById(R.id.select_pic_2).performClick();
        // On the second tap, tv_read_cancel leads on to the photo menu, which tv_quxiao then
        // closes.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_read_cancel).performClick();
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.tv_paizhao) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_quxiao).performClick();

        // Deleting the picture asks first; then the meeting is missing again.
        idle();
        // Deleting asks in a dialog; right_btn removes the picture, hides the slot and makes
        // submitting name the meeting again.
        screen.findViewById(R.id.remove_iv).performClick();
        Dialog delete = ShadowDialog.getLatestDialog();
        assertEquals("要删除这张照片或视频吗？", ((TextView) delete.findViewById(R.id.content_tView)).getText().toString());
        ((Button) delete.findViewById(R.id.right_btn)).performClick();
        assertEquals(View.GONE, screen.findViewById(R.id.rl_show_meeting_pic).getVisibility());
        assertEquals("请上传阅读会的照片或视频", commit(screen));

        // A book whose page offers fewer than five sentences: no page, a notice.
        AfterReadingActivity few = open("7002");
        // For 7002 the second note area is hidden, and the sentence button shows the notice
        // instead of starting the page. forgetStarted beforehand makes the null check cover only
        // this tap.
        assertEquals(View.GONE, few.findViewById(R.id.note_info_rl_2).getVisibility());
        idle();
        MediaSteps.forgetStarted(few);
        few.findViewById(R.id.select_read_notes).performClick();
        assertEquals("本书可选的句子少于5句，暂时无法摘抄好句", tipText());
        assertEquals(null, shadowOf(few).getNextStartedActivityForResult());

        // A homework the server does not know.
        ShadowToast.reset();
        // For an id the server does not know, the screen shows the request-error toast, which also
        // ends open's wait, and nothing is uploaded.
        open("9999");
        assertEquals("请求异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, backend.server().area(LongTimeActions.class).uploads().size());
    }
}
