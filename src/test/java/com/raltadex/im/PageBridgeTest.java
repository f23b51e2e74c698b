/*
 * Calls the web page's JavaScript bridge with the arguments the school's pages pass, then checks
 * what each call does: which native screen starts and with what extras and request codes, what
 * lands in preferences or the database, and which dialogs, toasts, scripts and back steps follow.
 * The call and callForResult helpers first drain the started-activity queues, so the next intent
 * read after a bridge call belongs to that call alone. Scripts run on the page and goBack counts
 * are read back through WebPages from the RecordingWebView shadow. Each test opens its own page
 * from the home screen or by intent; the SchoolBackend rule provides the server.
 */
package com.raltadex.im;

import static com.raltadex.im.WebPages.SCHOOL;
import static com.raltadex.im.WebPages.js;
import static com.raltadex.im.WebPages.play;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.view.View;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.LessonsActivity;
import com.raltadex.accentz2.NotepadWordActivityT;
import com.raltadex.accentz2.PayTrainingCampActivity;
import com.raltadex.accentz2.TowMinutuesHomeAcitivity;
import com.raltadex.accentz2.VocabularyTestReportAcitivity;
import com.raltadex.accentz2.WordDanciHomeWork;
import com.raltadex.accentz2.model.AutoModeInfo;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.plaza.UserVoiceActivity;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.homework.longtime.bean.GoldSentence;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.im.model.CouserTaskMode;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.pps.model.Ppsitem;
import com.raltadex.pps.ui.MyPPSActivity;
import com.raltadex.pps.ui.PPSHomeAcitityNew;
import com.raltadex.pps.ui.PPSInfoActivity;
import com.raltadex.test.TestActivity;
import com.raltadex.test.TestDownLoadActivity;
import com.raltadex.test.model.ExamBook;
import com.raltadex.velranex.CoRecordActivity;
import com.raltadex.ycode.ui.DubbingActivity;
import com.velranex.cihuiplus.model.DetectMode;
import com.jalvovel.ui.TakePhoteActivity;

import google.zxing.sacn.CaptureActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** G2: the page bridge AndroidWebView, called as the school's pages call it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PageBridgeTest {

    /**
     * The dictionary page address that play makes current before the bridge calls, with a fixed
     * pupil id in its query.
     */
    private static final String DICTIONARY = SCHOOL + "sz/gotoWordsDictForH5.action?studentId=10001";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The page calls the bridge; returns the screen this starts (null: none). */
    private static Intent call(Activity page, String method, Object... args) {
        ShadowActivity shadow = shadowOf(page);
        // The empty loop drains every intent already queued, since each getNextStartedActivity
        // call removes one; without it an intent left by an earlier call would be returned as this
        // call's.
        while (shadow.getNextStartedActivity() != null) {
            // screens started before this call
        }
        js(page, method, args);
        // Only the first intent this call started is returned; null means it started no screen.
        return shadow.getNextStartedActivity();
    }

    /** The page calls the bridge; returns the screen this starts for a result (null: none). */
    private static ShadowActivity.IntentForResult callForResult(Activity page, String method, Object... args) {
        ShadowActivity shadow = shadowOf(page);
        // The for-result queue is drained the same way; call then consumes the plain entry, and
        // the matching entry is read from the separate for-result queue.
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this call
        }
        call(page, method, args);
        return shadow.getNextStartedActivityForResult();
    }

    /**
     * Fails unless the intent names the given screen class, and returns it so the caller can chain
     * extra checks; a null intent throws NullPointerException here, not an assertion failure.
     */
    private static Intent opens(Class<?> screen, Intent started) {
        assertEquals(screen.getName(), started.getComponent().getClassName());
        return started;
    }

    @Test
    public void thePageOpensTheNativeScreensWithTheirExtras() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_dictionary"));
        play(page, DICTIONARY, "单词本");

        // Word recognition: the pen mode's lessons; the pen's two-minute words (its book and lesson kept);
        // the words once seen (their package dropped).
        Intent i = opens(LessonsActivity.class, call(page, "goToWordRecognition", "{\"kind\":2,\"bookId\":11,\"lessonId\":101}"));
        assertEquals(2, ((AutoModeInfo) i.getSerializableExtra("cidianpenmode")).kind);
        // kind 1 opens the two-minute screen and saves the book and lesson ids as the strings "11"
        // and "101", though the JSON holds them as numbers.
        i = opens(TowMinutuesHomeAcitivity.class, call(page, "goToWordRecognition",
                "{\"kind\":1,\"bookId\":11,\"bookName\":\"三年级上\",\"lessonId\":101,\"lessonName\":\"Unit 1\",\"bookType\":1}"));
        assertEquals(4, i.getIntExtra("fromkinde", 0));
        assertEquals("11", AccentZSharedPreferences.getCibiaoBookInfoSeclectID(page));
        assertEquals("101", AccentZSharedPreferences.getCibiaoInfoSeclectID(page));
        // kind 3 carries a list of lessons, starts nothing and clears the saved book id to an
        // empty string, undoing what kind 1 stored.
        assertNull(call(page, "goToWordRecognition", "{\"kind\":3,\"data\":[{\"bookId\":11,\"lessonId\":101},{\"bookId\":11,\"lessonId\":102}]}"));
        assertEquals("", AccentZSharedPreferences.getCibiaoBookInfoSeclectID(page));

        // Follow-reading and the two-minute words from the page's space; review words; the holiday's words.
        i = opens(com.raltadex.accentz2.practice.PermissionCheckActivity.class, call(page, "goToAutoSpace", "{\"kind\":1,\"bookId\":11,\"lessonId\":101}"));
        assertEquals(101, ((AutoModeInfo) i.getSerializableExtra("automodeinfo")).lessonId);
        assertEquals(1, opens(TowMinutuesHomeAcitivity.class, call(page, "goToAutoSpace", "{\"kind\":7,\"bookId\":11,\"lessonId\":101}")).getIntExtra("fromkinde", 0));
        // The two-minute screen's entries differ only in fromkinde: 4 from word recognition, 1
        // from the space's kind 7, 3 for review words and 2 for holiday words.
        assertEquals(3, opens(TowMinutuesHomeAcitivity.class, call(page, "goreviewWord")).getIntExtra("fromkinde", 0));
        assertEquals(2, opens(TowMinutuesHomeAcitivity.class, call(page, "goHolidayW2m")).getIntExtra("fromkinde", 0));

        // Course tasks: word homework, follow-reading, dictation, the camp's pay page, the word book.
        i = opens(WordDanciHomeWork.class, call(page, "goToCourseTaskAct", "{\"type\":7,\"taskId\":\"9\",\"bookid\":\"11\",\"lessonid\":\"101\"}"));
        assertEquals("jump_from_recognition_cs_kind", i.getStringExtra("jumpFrom"));
        assertEquals("9", ((CouserTaskMode) i.getSerializableExtra("CouserTaskModeList")).taskId);
        assertEquals("gendu", opens(AllActivity.class, call(page, "goToCourseTaskAct", "{\"type\":1,\"taskId\":\"9\"}")).getStringExtra("moren"));
        assertEquals("tingxie", opens(AllActivity.class, call(page, "goToCourseTaskAct", "{\"type\":112,\"taskId\":\"9\"}")).getStringExtra("moren"));
        // Type 811 is started for a result with request code 789 and passes bookid on as
        // intent_bookid.
        ShadowActivity.IntentForResult r = callForResult(page, "goToCourseTaskAct",
                "{\"type\":811,\"bookid\":\"11\",\"bookName\":\"三年级上\",\"publishName\":\"译林\"}");
        assertEquals("11", opens(PayTrainingCampActivity.class, r.intent).getStringExtra("intent_bookid"));
        assertEquals(789, r.requestCode);
        // Type 711 opens the word notepad; its extras are not checked.
        opens(NotepadWordActivityT.class, call(page, "goToCourseTaskAct", "{\"type\":711}"));

        // The fast check of a lesson's words; joining a class; the class the page reports.
        i = opens(WordDanciHomeWork.class, call(page, "goToDectedWord", "{\"lessonid\":\"101\",\"packageId\":\"5\"}"));
        assertEquals("101", ((DetectMode) i.getSerializableExtra("detectmode")).lessonid);
        assertEquals("gotoAddClassDc.action", opens(MyWebActivity.class, call(page, "changeClass")).getStringExtra("intent_content"));
        // The argument is split at @@: "三年级1班" is stored as the class name and "301" as the class
        // id, and no screen starts.
        assertNull(call(page, "getClassNameAndId", "三年级1班@@301"));
        assertEquals("三年级1班", AccentZSharedPreferences.getStringValue(page, "user_className ", null));
        assertEquals("301", AccentZSharedPreferences.getClassId(page));

        // The plaza's entries.
        assertTrue(opens(AllActivity.class, call(page, "onclickType", 1, "")).hasExtra("adutions"));
        assertEquals("77", ((com.raltadex.accentz2.kazeik.bean.VoiceItem) opens(UserVoiceActivity.class,
                call(page, "onclickType", 2, "{\"id\":\"77\"}")).getSerializableExtra("data")).id);
        i = opens(PPSInfoActivity.class, call(page, "onclickType", 3, "{\"title\":\"我的配图说\"}"));
        assertEquals("delete", i.getStringExtra("type"));
        assertEquals("我的配图说", ((Ppsitem) i.getParcelableExtra("ppsitem")).title);
        opens(DubbingActivity.class, call(page, "onclickType", 4, ""));
        assertEquals("MyDubbingRecord", opens(CoRecordActivity.class, call(page, "onclickType", 5, "")).getStringExtra("dubbingRecordType"));
        opens(PPSHomeAcitityNew.class, call(page, "onclickType", 6, ""));
        opens(MyPPSActivity.class, call(page, "onclickType", 7, ""));

        // Tests, reading test, phonics, holiday reading and listening, a report, reading homework.
        i = opens(TestDownLoadActivity.class, call(page, "gotoTest", "7", "期末测试"));
        assertEquals("7", ((ExamBook) i.getSerializableExtra("exam_book")).bookId);
        assertEquals("2", i.getStringExtra("type_exam"));
        assertTrue(opens(TestActivity.class, call(page, "goToReading")).getBooleanExtra("showreadtest", false));
        // goPhonicsact parses the id "21" to the int Book id and marks the lessons screen from
        // "web1"; holiday reading with result 1 marks it "web3".
        i = opens(LessonsActivity.class, call(page, "goPhonicsact", "21", "音标"));
        assertEquals(21, ((Book) i.getSerializableExtra("book")).id);
        assertEquals("web1", i.getStringExtra("from"));
        assertEquals("web3", opens(LessonsActivity.class, call(page, "goHolidayRead", "{\"result\":1,\"bookId\":31,\"bookName\":\"寒假读\"}")).getStringExtra("from"));
        // Holiday listening with result 1 passes its book id on as a string.
        assertEquals("31", opens(com.raltadex.accentz2.FantingBookListAcitivty.class,
                call(page, "goHolidayListen", "{\"result\":1,\"bookId\":31,\"bookName\":\"寒假听\"}")).getStringExtra("bookId"));
        assertEquals("55", opens(VocabularyTestReportAcitivity.class, call(page, "gotoReportItem", "55")).getStringExtra("reportId"));
        // openReadingDetail starts the reading screen for result 795; sendLongReadingId takes the
        // number 3001 and still passes the string "3001", without asking for a result.
        r = callForResult(page, "openReadingDetail", "3001");
        assertEquals("3001", opens(AfterReadingActivity.class, r.intent).getStringExtra("homeworkId"));
        assertEquals(795, r.requestCode);
        assertEquals("3001", opens(AfterReadingActivity.class, call(page, "sendLongReadingId", 3001)).getStringExtra("homeworkId"));

        // Follow-reading of one lesson ends the page.
        assertFalse(page.isFinishing());
        // Arguments are lesson id, lesson name, book id, book name and click type; the bridge sets
        // kind 10 itself and finishes the page after starting the screen.
        i = opens(com.raltadex.accentz2.practice.PermissionCheckActivity.class, call(page, "gotoFollowExercise", "101", "Unit 1", "11", "三年级上", 4));
        AutoModeInfo info = (AutoModeInfo) i.getSerializableExtra("automodeinfo");
        assertEquals(10, info.kind);
        assertEquals(4, info.clickType);
        assertTrue(page.isFinishing());

        // Sentences for the long-reading note: the page opened by the reading homework with the chosen ones
        // hands the new choice back.
        GoldSentence chosen = new GoldSentence();
        chosen.sentenceId = "5";
        chosen.sentence = "Hello";
        ArrayList<GoldSentence> chosenList = new ArrayList<GoldSentence>();
        chosenList.add(chosen);
        MyWebActivity note = WebPages.open(new Intent(page, MyWebActivity.class)
                .putExtra("intent_content", "gotoStudentReadingNoteH5.action").putExtra("chooseids", chosenList));
        assertEquals(SCHOOL + "sz/gotoStudentReadingNoteH5.action?data=5", WebPages.loaded(note));
        // A list of bare ids such as ["5"] does not finish the note; "id###sentence" entries are
        // turned into GoldSentence objects in order, so index 1 of the two returned under
        // chooseids with RESULT_OK is 6 with "World".
        js(note, "sendLongReadingNote", "[\"5\"]");
        assertFalse(note.isFinishing());
        js(note, "sendLongReadingNote", "[\"5###Hello\",\"6###World\"]");
        assertEquals(Activity.RESULT_OK, shadowOf(note).getResultCode());
        @SuppressWarnings("unchecked")
        ArrayList<GoldSentence> back = (ArrayList<GoldSentence>) shadowOf(note).getResultIntent().getSerializableExtra("chooseids");
        assertEquals(2, back.size());
        assertEquals("World", back.get(1).sentence);
        assertTrue(note.isFinishing());
    }

    private static String text(Activity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    /** The one-button dialog over the page (TopImagDialog): its message, then its button is pressed. */
    private static String pressOneButtonDialog() {
        // The message is read before the click, since the click closes the dialog; idling the main
        // looper then runs what the click posted before the caller checks scripts or screens.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String message = ((TextView) d.findViewById(R.id.tv_dialog_topimg_message)).getText().toString();
        d.findViewById(R.id.btn_dialog_topimg_one).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return message;
    }

    @Test
    public void thePageSetsTheTitleShowsDialogsAndTipsAndClosesOrGoesBack() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_dictionary"));
        play(page, DICTIONARY, "单词本");
        // On the dictionary page the right-hand text shows the title that play passed.
        assertEquals("单词本", text(page, R.id.more_textView));

        // Title and right text: the composition title brings the photo button and its upload choice.
        js(page, "setTitle", "作文批改");
        assertEquals("作文批改", text(page, R.id.title_textView));
        assertEquals("拍照识别", text(page, R.id.more_textView));
        page.findViewById(R.id.more_textView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_p_1).performClick();
        assertEquals("javascript:getTakephoto()", WebPages.script(page));
        js(page, "setTitle", "单词");
        assertFalse(WebPages.shown(page.findViewById(R.id.more_textView)));
        // showTips 1 brings the mode switch text back, and hideRightText hides it again.
        js(page, "showTips", 1);
        assertEquals("模式切换", text(page, R.id.more_textView));
        js(page, "hideRightText");
        assertFalse(WebPages.shown(page.findViewById(R.id.more_textView)));

        // The word learning mode: the page's own setting, then the pupil switches by the mode popup.
        js(page, "wordLearningMode", 0);
        assertEquals(0, AccentZSharedPreferences.getIntValue(page, "WORD_LEARNING_MODE", -1));
        js(page, "showTips", 1);
        page.findViewById(R.id.more_textView).performClick();
        // The popup is reached through the private field wordModePopupWindow, so renaming that
        // field breaks this test.
        PopupWindow modes = ReflectionHelpers.getField(page, "wordModePopupWindow");
        assertTrue(modes.isShowing());
        assertTrue(WebPages.shown(modes.getContentView().findViewById(R.id.normal_mode_imgView)));
        modes.getContentView().findViewById(R.id.repeated_mode_linLayout).performClick();
        assertEquals(page.getString(R.string.select_repeated_learning_mode_tips), pressOneButtonDialog());
        assertEquals("javascript:setUserLearningMode(1)", WebPages.script(page));
        assertEquals(1, AccentZSharedPreferences.getIntValue(page, "WORD_LEARNING_MODE", -1));

        // Review: a pupil who is no tester is told to finish first; the page's leave handler is dropped.
        AccentZSharedPreferences.setIsTester(page, "1");
        // showReviewDialog 0 shows the quit-review tip; pressing its button has the page drop its
        // leave handler through closeBeforeunload.
        js(page, "showReviewDialog", 0);
        assertEquals(page.getString(R.string.quit_review_ts), pressOneButtonDialog());
        assertEquals("javascript:closeBeforeunload()", WebPages.script(page));

        // The training camp's pay dialog leads to its pay page.
        js(page, "goToCourseTaskAct", "{\"type\":812,\"bookid\":\"11\",\"bookName\":\"三年级上\"}");
        assertEquals(page.getString(R.string.text_dialog_trainingcamp_pay), pressOneButtonDialog());
        assertEquals(PayTrainingCampActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());

        // A meeting number goes to the clipboard and the meeting app is asked for.
        Intent zhumu = call(page, "openZhumu", 123456789L);
        assertEquals("zhumu://", zhumu.getData().toString());
        assertEquals("123456789", ((ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString());
        assertEquals("会议号：123456789 已复制", ShadowToast.getTextOfLatestToast());

        // A score the page reports is kept on the phone (kind 3: review type 25).
        js(page, "showInfoFromJs", "11@@101@@85@@90@@x@@80@@75@@3");
        Cursor c = page.getDatabase().rawQuery("select " + DatabaseUtil.SCORE_INFO + ", " + DatabaseUtil.RESULTTYPE
                + " from student_score where " + DatabaseUtil.LESSON_ID + " = 101", null);
        assertTrue(c.moveToFirst());
        assertEquals("85/80/75", c.getString(0));
        assertEquals("25", c.getString(1));
        c.close();

        // Back: the page goes back a page (backH5, goback); the director's room asks before leaving.
        play(page, SCHOOL + "sz/gotoDirectorCreativeRoom.action?workId=3", "创意秀");
        page.onBackPressed();
        assertEquals("javascript:beforeunload()", WebPages.script(page));
        // showInfoFromBefore 1 asks first and cancel keeps the count at 0; 0 goes back without
        // asking.
        js(page, "showInfoFromBefore", 1);
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue("the confirm dialog shows", tip.isShowing());
        assertEquals("是否放弃本次创作", ((TextView) tip.findViewById(R.id.tv_read_tip)).getText().toString());
        tip.findViewById(R.id.tv_read_cancel).performClick();
        assertEquals(0, WebPages.shadow(page).getGoBackInvocations());
        js(page, "showInfoFromBefore", 0);
        assertEquals(1, WebPages.shadow(page).getGoBackInvocations());
        play(page, SCHOOL + "sz/gotoWordPracticeModeH5.action", "练习");
        // On the practice page backH5 and goback each go back one page.
        js(page, "backH5");
        assertEquals(2, WebPages.shadow(page).getGoBackInvocations());
        play(page, SCHOOL + "sz/gotoWordPracticeModeH5.action", "练习");
        js(page, "goback");
        assertEquals(3, WebPages.shadow(page).getGoBackInvocations());
        play(page, SCHOOL + "sz/Chat.action?workFrom=null&from=h5&ver=v2&hwId=5", "AI对话");
        // On the AI dialogue page exitAI asks first; confirming goes back, and the backend counts
        // no deleteBucketOfKeyByChatAi request.
        js(page, "exitAI", "0");
        tip = ShadowDialog.getLatestDialog();
        assertEquals("返回将放弃此次对话，是否确定", ((TextView) tip.findViewById(R.id.tv_read_tip)).getText().toString());
        tip.findViewById(R.id.tv_read_confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(4, WebPages.shadow(page).getGoBackInvocations());
        assertEquals(0, backend.server().count("deleteBucketOfKeyByChatAi"));

        // The phonics pages go back to the phonics screen the page chose.
        play(page, SCHOOL + "sz/gotoPolygramStudyH5.action", "音标");
        // The phonics page's ClickType 2 is remembered, and deletRecordSound starts nothing; back
        // then opens the phonetic symbol page with type=2 and ends this one.
        js(page, "ClickType", 2);
        Intent back = call(page, "deletRecordSound", 1);
        assertNull(back);
        page.onBackPressed();
        assertEquals("gotoPhoneticSymbol.action?type=2", shadowOf(page).getNextStartedActivity().getStringExtra("intent_content"));
        assertTrue(page.isFinishing());

        // The study plan: its message, then the page ends with RESULT_OK.
        MyWebActivity plan = WebPages.open(new Intent(page, MyWebActivity.class).putExtra("intent_content", "phoneStudyPlanH5.action"));
        // On the study plan page showDialog uses a plain AlertDialog; its positive button sets
        // RESULT_OK and finishes, once the looper has run.
        js(plan, "showDialog", "今天的学习计划已完成");
        AlertDialog done = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("今天的学习计划已完成", shadowOf(done).getMessage().toString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Activity.RESULT_OK, shadowOf(plan).getResultCode());
        assertTrue(plan.isFinishing());

        // Review done: on to dictation of the word book, and the page closes; closeAI ends a study plan with RESULT_OK.
        MyWebActivity review = WebPages.open(new Intent(page, MyWebActivity.class).putExtra("intent_content", "gotoIntelligentReview.action"));
        // On the review page showReviewDialog 1 shows the completion tip; pressing it starts
        // dictation in AllActivity and finishes the review page.
        js(review, "showReviewDialog", 1);
        assertEquals(review.getString(R.string.tishi_review_complet_h), pressOneButtonDialog());
        Intent dictation = shadowOf(review).getNextStartedActivity();
        assertEquals(AllActivity.class.getName(), dictation.getComponent().getClassName());
        assertEquals("tingxie", dictation.getStringExtra("moren"));
        assertTrue(review.isFinishing());
        MyWebActivity plan2 = WebPages.open(new Intent(page, MyWebActivity.class).putExtra("intent_content", "phoneStudyPlanH5.action"));
        // closeAI ends the study plan page with RESULT_OK and no dialog.
        js(plan2, "closeAI");
        assertEquals(Activity.RESULT_OK, shadowOf(plan2).getResultCode());
        assertTrue(plan2.isFinishing());
    }

    /** Whether the dialog shows this text somewhere. */
    private static boolean says(Dialog d, String text) {
        java.util.ArrayList<View> found = new java.util.ArrayList<View>();
        // FIND_VIEWS_WITH_TEXT matches any view whose text contains the given text, ignoring case,
        // so a full sentence inside a longer message still counts.
        d.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return !found.isEmpty();
    }

    private static void awaitToast(final String text) {
        // Polls until the latest toast equals the text exactly, for messages that come after
        // background work.
        SchoolBackend.await("the message " + text, new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return text.equals(ShadowToast.getTextOfLatestToast());
            }
        });
    }

    @Test
    public void thePageSharesRecordsSpeechScansThePenAndTakesPhotos() {
        // Speech in the AI dialogue: first without the microphone, then with it (no engine here).
        MyWebActivity chat = WebPages.open(WebPages.fromHome(backend, "rl_home_ai"));
        // Without the microphone permission, start and stop answer recordBack('4#') and show the
        // rationale dialog; once it is granted, both answer recordBack('2#').
        js(chat, "startRecord");
        js(chat, "stopRecord");
        assertEquals("javascript:recordBack('4#')", WebPages.script(chat));
        assertTrue(says(ShadowDialog.getLatestDialog(), "为了使用语音输入功能，我们需要申请麦克风权限来录音和识别语音内容。是否允许？"));
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        js(chat, "startRecord");
        assertEquals("javascript:recordBack('2#')", WebPages.script(chat));
        js(chat, "stopRecord");
        assertEquals("javascript:recordBack('2#')", WebPages.script(chat));

        // Sharing: this school has it switched off; where it is on, the page's share goes to QQ or WeChat,
        // neither of which is installed here.
        MyWebActivity share = WebPages.open(new Intent(chat, MyWebActivity.class).putExtra("intent_content", "gotoShareCenter.action"));
        play(share, SCHOOL + "sz/gotoShareCenter.action", "分享中心");
        // With sharing off, share only shows share_disable; once it is on, the popup's title is
        // built from getListTextModel's argument.
        js(share, "share");
        assertEquals(share.getString(R.string.share_disable), ShadowToast.getTextOfLatestToast());
        AccentZSharedPreferences.setIsShare(share, true);
        js(share, "getListTextModel", "作品");
        PopupWindow popup = ReflectionHelpers.getField(share, "mSharePopup");
        assertTrue(popup.isShowing());
        assertEquals("分享作品至", ((TextView) popup.getContentView().findViewById(R.id.tv_title_popup_share)).getText().toString());
        // Each share target has the page asked for its model with its own number, '1' and '3', and
        // the model's answer goes to that target.
        popup.getContentView().findViewById(R.id.ll_share_qq).performClick();
        assertEquals("javascript:getShareModel('1')", WebPages.script(share));
        // A share model as a page sends it: a type, a work id, a title, a text, a link and an
        // image address.
        String model = "{\"type\":\"2\",\"urlId\":\"88\",\"sharetitle\":\"我的配图说\",\"sharecontent\":\"快来看\","
                + "\"shareurl\":\"" + SCHOOL + "sz/pps.action\",\"imgurl\":\"" + SCHOOL + "sz/pps/88.png\"}";
        js(share, "onGetShareModel", model);
        awaitToast("分享失败：no QQ client is installed");
        js(share, "share");
        popup.getContentView().findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("javascript:getShareModel('3')", WebPages.script(share));
        js(share, "onGetShareModelForKind", model);
        awaitToast("您还没有安装微信，请先安装微信客户端");
        // The reset keeps the next wait from passing on the identical toast the previous step
        // left.
        ShadowToast.reset();
        js(share, "onGetSharePicForWx", SCHOOL + "sz/pps/88.png");
        awaitToast("您还没有安装微信，请先安装微信客户端");

        // The reading pen's QR code: the scanner here has no camera and returns cancelled; a code would go to the page.
        ShadowActivity.IntentForResult scan = callForResult(share, "startSanningPen");
        // The scanner is started for result 870 with its title; with no camera it finishes at
        // once.
        assertEquals(870, scan.requestCode);
        assertEquals("绑定点读笔", opens(CaptureActivity.class, scan.intent).getStringExtra("intent_title"));
        CaptureActivity scanner = Robolectric.buildActivity(CaptureActivity.class, scan.intent).setup().get();
        assertTrue(scanner.isFinishing());
        // Passing on the scanner's cancelled result runs no new script, so the last one is still
        // getShareModel('3'); an OK result with "PEN-0001" reaches the page as savePenCode.
        shadowOf(share).receiveResult(scan.intent, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("javascript:getShareModel('3')", WebPages.script(share));
        shadowOf(share).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("result", "PEN-0001"));
        assertEquals("javascript:savePenCode(\"PEN-0001\")", WebPages.script(share));

        // A photo of the composition: the recognised text and the picture go to the page.
        ShadowActivity.IntentForResult photo = callForResult(share, "goTakephoto");
        // The photo screen is started for result 9 and answers with result code 10, not RESULT_OK.
        assertEquals(9, photo.requestCode);
        opens(TakePhoteActivity.class, photo.intent);
        shadowOf(share).receiveResult(photo.intent, 10, new Intent().putExtra("picContent", "My \"holiday\"")
                .putExtra("picUrl", SCHOOL + "sz/pic/1.jpg"));
        // Both values are JSON-escaped in the script: quotes in the text become \" and slashes in
        // the address become \/.
        assertEquals("javascript:getShaveContent2(\"My \\\"holiday\\\"\", \"" + SCHOOL.replace("/", "\\/") + "sz\\/pic\\/1.jpg\");",
                WebPages.script(share));
        // Without the camera: the settings dialog.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", call(share, "goTakephoto").getAction());
        share.onRequestPermissionsResult(256, new String[] {Manifest.permission.CAMERA}, new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(says(ShadowDialog.getLatestDialog(), share.getString(R.string.requestPermissionFailure_camera)));

        // A picture the page's file field asks for comes from the phone's picker.
        final Uri[][] picked = new Uri[1][];
        WebPages.shadow(share).getWebChromeClient().onShowFileChooser(WebPages.webView(share), new ValueCallback<Uri[]>() {
            @Override
            public void onReceiveValue(Uri[] value) {
                picked[0] = value;
            }
        }, null);
        ShadowActivity.IntentForResult chooser = shadowOf(share).getNextStartedActivityForResult();
        // Intents queued earlier for a result are skipped until the one with request code 10000,
        // the chooser's.
        while (chooser.requestCode != 10000) {
            chooser = shadowOf(share).getNextStartedActivityForResult();
        }
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        shadowOf(share).receiveResult(chooser.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        assertEquals("content://media/images/7", picked[0][0].toString());

        // A sentence file the page offers is handed to the phone's viewer.
        Intent file = call(share, "goodSentenceDownload", SCHOOL + "sz/goodSentence/3001.doc");
        assertEquals(Intent.ACTION_VIEW, file.getAction());
        assertEquals(SCHOOL + "sz/goodSentence/3001.doc", file.getData().toString());
    }

    @Test
    public void whatThePageCannotOpenIsToldAndNothingStarts() {
        MyWebActivity page = WebPages.open(WebPages.fromHome(backend, "rl_home_dictionary"));
        // Each row pairs a bridge method with the toast it must show; row k of args is the input
        // that method refuses: empty ids, result 0, JSON it cannot parse, or the literal "null".
        String[][] refused = {
                {"goPhonicsact", page.getString(R.string.yinbiao_gendu_offline)},
                {"gotoTest", page.getString(R.string.no_lesson_tishi)},
                {"gotoFollowExercise", page.getString(R.string.no_lesson_tishi)},
                {"goHolidayRead", page.getString(R.string.network_error)},
                {"goHolidayListen", page.getString(R.string.network_error)},
                {"goToWordRecognition", page.getString(R.string.network_error)},
                {"goToCourseTaskAct", page.getString(R.string.network_anomalies)}};
        Object[][] args = {
                {"", "音标"},
                {"", "期末测试"},
                {"101", "Unit 1", "", "三年级上", 4},
                {"{\"result\":0,\"bookId\":31}"},
                {"not json"},
                {"not json"},
                {"null"}};
        for (int k = 0; k < refused.length; k++) {
            // The reset keeps a toast from an earlier row from passing for this one.
            ShadowToast.reset();
            assertNull(refused[k][0], call(page, refused[k][0], args[k]));
            assertEquals(refused[k][0], refused[k][1], ShadowToast.getTextOfLatestToast());
        }
        assertFalse(page.isFinishing());

        // Offline, a course task the page sends is dropped without a word.
        ShadowToast.reset();
        ConnectivityManager cm = (ConnectivityManager) page.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes the bridge see the phone as offline; type 7 then starts
        // nothing and shows no toast, unlike the "null" row above, which ran online.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertNull(call(page, "goToCourseTaskAct", "{\"type\":7,\"taskId\":\"9\"}"));
        assertNull(ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aShareFailsOfflineOrWithoutItsPicture() {
        // Opened from the home screen's share center entry, with sharing switched on before share
        // opens the popup.
        MyWebActivity share = WebPages.open(WebPages.fromHome(backend, "layout_ShareCenter"));
        play(share, SCHOOL + "sz/gotoShareCenter.action", "分享中心");
        AccentZSharedPreferences.setIsShare(share, true);
        js(share, "share");
        PopupWindow popup = ReflectionHelpers.getField(share, "mSharePopup");

        // Offline: the pupil is told, the page is not asked.
        ConnectivityManager cm = (ConnectivityManager) share.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The current network info is kept so it can be restored after the offline step.
        android.net.NetworkInfo online = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(null);
        popup.getContentView().findViewById(R.id.ll_share_weixin).performClick();
        assertEquals(share.getString(R.string.error_network_tishi1), ShadowToast.getTextOfLatestToast());
        // String.valueOf guards the case where no script has run at all, when WebPages.script may
        // return null.
        assertFalse(String.valueOf(WebPages.script(share)).contains("getShareModel"));

        // Online, but the work's picture cannot be had: WeChat gets nothing.
        shadowOf(cm).setActiveNetworkInfo(online);
        popup.getContentView().findViewById(R.id.ll_share_weixin).performClick();
        assertEquals("javascript:getShareModel('3')", WebPages.script(share));
        js(share, "onGetShareModel", "{\"type\":\"3\",\"sharetitle\":\"我的作品\",\"shareurl\":\"" + SCHOOL
                + "sz/work.action\",\"imgurl\":\"" + SCHOOL + "sz/work/none.txt\"}");
        awaitToast("分享失败");
    }
}
