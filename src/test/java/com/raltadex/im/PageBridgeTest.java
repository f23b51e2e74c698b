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
import android.content.Intent;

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

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** G2: the page bridge AndroidWebView, called as the school's pages call it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingWebView.class)
public class PageBridgeTest {

    private static final String DICTIONARY = SCHOOL + "sz/gotoWordsDictForH5.action?studentId=10001";

    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The page calls the bridge; returns the screen this starts (null: none). */
    private static Intent call(Activity page, String method, Object... args) {
        ShadowActivity shadow = shadowOf(page);
        while (shadow.getNextStartedActivity() != null) {
            // screens started before this call
        }
        js(page, method, args);
        return shadow.getNextStartedActivity();
    }

    /** The page calls the bridge; returns the screen this starts for a result (null: none). */
    private static ShadowActivity.IntentForResult callForResult(Activity page, String method, Object... args) {
        ShadowActivity shadow = shadowOf(page);
        while (shadow.getNextStartedActivityForResult() != null) {
            // screens started before this call
        }
        call(page, method, args);
        return shadow.getNextStartedActivityForResult();
    }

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
        i = opens(TowMinutuesHomeAcitivity.class, call(page, "goToWordRecognition",
                "{\"kind\":1,\"bookId\":11,\"bookName\":\"三年级上\",\"lessonId\":101,\"lessonName\":\"Unit 1\",\"bookType\":1}"));
        assertEquals(4, i.getIntExtra("fromkinde", 0));
        assertEquals("11", AccentZSharedPreferences.getCibiaoBookInfoSeclectID(page));
        assertEquals("101", AccentZSharedPreferences.getCibiaoInfoSeclectID(page));
        assertNull(call(page, "goToWordRecognition", "{\"kind\":3,\"data\":[{\"bookId\":11,\"lessonId\":101},{\"bookId\":11,\"lessonId\":102}]}"));
        assertEquals("", AccentZSharedPreferences.getCibiaoBookInfoSeclectID(page));

        // Follow-reading and the two-minute words from the page's space; review words; the holiday's words.
        i = opens(com.raltadex.accentz2.practice.PermissionCheckActivity.class, call(page, "goToAutoSpace", "{\"kind\":1,\"bookId\":11,\"lessonId\":101}"));
        assertEquals(101, ((AutoModeInfo) i.getSerializableExtra("automodeinfo")).lessonId);
        assertEquals(1, opens(TowMinutuesHomeAcitivity.class, call(page, "goToAutoSpace", "{\"kind\":7,\"bookId\":11,\"lessonId\":101}")).getIntExtra("fromkinde", 0));
        assertEquals(3, opens(TowMinutuesHomeAcitivity.class, call(page, "goreviewWord")).getIntExtra("fromkinde", 0));
        assertEquals(2, opens(TowMinutuesHomeAcitivity.class, call(page, "goHolidayW2m")).getIntExtra("fromkinde", 0));

        // Course tasks: word homework, follow-reading, dictation, the camp's pay page, the word book.
        i = opens(WordDanciHomeWork.class, call(page, "goToCourseTaskAct", "{\"type\":7,\"taskId\":\"9\",\"bookid\":\"11\",\"lessonid\":\"101\"}"));
        assertEquals("jump_from_recognition_cs_kind", i.getStringExtra("jumpFrom"));
        assertEquals("9", ((CouserTaskMode) i.getSerializableExtra("CouserTaskModeList")).taskId);
        assertEquals("gendu", opens(AllActivity.class, call(page, "goToCourseTaskAct", "{\"type\":1,\"taskId\":\"9\"}")).getStringExtra("moren"));
        assertEquals("tingxie", opens(AllActivity.class, call(page, "goToCourseTaskAct", "{\"type\":112,\"taskId\":\"9\"}")).getStringExtra("moren"));
        ShadowActivity.IntentForResult r = callForResult(page, "goToCourseTaskAct",
                "{\"type\":811,\"bookid\":\"11\",\"bookName\":\"三年级上\",\"publishName\":\"译林\"}");
        assertEquals("11", opens(PayTrainingCampActivity.class, r.intent).getStringExtra("intent_bookid"));
        assertEquals(789, r.requestCode);
        opens(NotepadWordActivityT.class, call(page, "goToCourseTaskAct", "{\"type\":711}"));

        // The fast check of a lesson's words; joining a class; the class the page reports.
        i = opens(WordDanciHomeWork.class, call(page, "goToDectedWord", "{\"lessonid\":\"101\",\"packageId\":\"5\"}"));
        assertEquals("101", ((DetectMode) i.getSerializableExtra("detectmode")).lessonid);
        assertEquals("gotoAddClassDc.action", opens(MyWebActivity.class, call(page, "changeClass")).getStringExtra("intent_content"));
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
        i = opens(LessonsActivity.class, call(page, "goPhonicsact", "21", "音标"));
        assertEquals(21, ((Book) i.getSerializableExtra("book")).id);
        assertEquals("web1", i.getStringExtra("from"));
        assertEquals("web3", opens(LessonsActivity.class, call(page, "goHolidayRead", "{\"result\":1,\"bookId\":31,\"bookName\":\"寒假读\"}")).getStringExtra("from"));
        assertEquals("31", opens(com.raltadex.accentz2.FantingBookListAcitivty.class,
                call(page, "goHolidayListen", "{\"result\":1,\"bookId\":31,\"bookName\":\"寒假听\"}")).getStringExtra("bookId"));
        assertEquals("55", opens(VocabularyTestReportAcitivity.class, call(page, "gotoReportItem", "55")).getStringExtra("reportId"));
        r = callForResult(page, "openReadingDetail", "3001");
        assertEquals("3001", opens(AfterReadingActivity.class, r.intent).getStringExtra("homeworkId"));
        assertEquals(795, r.requestCode);
        assertEquals("3001", opens(AfterReadingActivity.class, call(page, "sendLongReadingId", 3001)).getStringExtra("homeworkId"));

        // Follow-reading of one lesson ends the page.
        assertFalse(page.isFinishing());
        i = opens(com.raltadex.accentz2.practice.PermissionCheckActivity.class, call(page, "gotoFollowExercise", "101", "Unit 1", "11", "三年级上", 4));
        AutoModeInfo info = (AutoModeInfo) i.getSerializableExtra("automodeinfo");
        assertEquals(10, info.kind);
        assertEquals(4, info.clickType);
        assertTrue(page.isFinishing());
    }
}
