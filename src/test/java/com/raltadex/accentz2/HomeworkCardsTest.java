/*
 * Drives the homework screen (BlackBoardActivity) and the home screen's homework preview in
 * Robolectric against the SchoolBackend rule. Each test clicks a card, a summary row or a preview
 * row found through the HomeworkHub helpers, takes the intent that click started, checks its
 * target with assertScreen, and reads typed extras back from it. Where the screen waits on the
 * server, SchoolBackend.await polls a condition before the test reads any state. Some tests then
 * build the started activity from the captured intent and carry on inside it. One test switches a
 * card's behaviour by setting the paid trial state in preferences between clicks.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.raltadex.MediaSteps;
import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.homedetail.HomeWorkDetailActivity;
import com.raltadex.accentz2.kazeik.bean.ExamBean;
import com.raltadex.accentz2.kazeik.bean.MockBean;
import com.raltadex.accentz2.model.AssistantHomework;
import com.raltadex.accentz2.model.GetPicBookWorksResponse;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HomeworkInfo;
import com.raltadex.accentz2.model.LatestInfo;
import com.raltadex.accentz2.model.MicroCourseWorkModle;
import com.raltadex.accentz2.model.PcHomeWork;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.homework.longtime.ui.AfterReadingActivity;
import com.raltadex.im.MyWebActivity;
import com.raltadex.im.utils.MyDialogUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.picturebook.ui.PicBookInfoActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import kingwaysoft.answercardreader.activities.ScanResultActivity;
import kingwaysoft.answercardreader.activities.ScanningModeActivity;

/** The homework screen's cards and summary rows open each homework's screen with the extras it reads. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkCardsTest {

    /**
     * JUnit makes a new test-class instance for each test method, so each test gets its own
     * SchoolBackend. Tests reach the fake server through it, as in backend.server().count(...) and
     * backend.server().data().
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /**
     * A null intent means nothing was started, and the failure message names the screen that was
     * expected. Otherwise fully qualified class names are compared, so a class with the same
     * simple name in another package would not pass.
     */
    private static void assertScreen(Class<?> screen, Intent intent) {
        assertNotNull("nothing started, expected " + screen.getSimpleName(), intent);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
    }

    /**
     * Walks one card per homework type on a single board. Each click is followed at once by
     * HomeworkHub.started, so the intent that is checked is the one that click produced.
     */
    @Test
    public void eachCardOpensItsHomeworkWithTheExtrasItsScreenReads() {
        BlackBoardActivity board = HomeworkHub.open(backend);
        // The fixture yields 14 cards and 14 summary rows. Cards are then looked up by their
        // homework id string.
        assertEquals(14, HomeworkHub.cards(board).getAdapter().getCount());
        assertEquals(14, HomeworkHub.summary(board).getAdapter().getCount());

        // The micro-course card's lesson view starts the video screen with a Parcelable
        // MicroCourseWorkModle. Its workId is a Long and must equal the card id 7005.
        HomeworkHub.lesson(HomeworkHub.card(board, "7005")).performClick();
        Intent micro = HomeworkHub.started(board);
        assertScreen(MicroCourseVideoActivity.class, micro);
        MicroCourseWorkModle course = micro.getParcelableExtra("microcourse");
        assertEquals(7005L, (long) course.workId);
        assertEquals("http://media.school.example/micro/5101.mp4", course.vedioUrl);

        // The label is read before the click, so a training card in a different state fails here
        // rather than at the intent.
        View sync = HomeworkHub.book(HomeworkHub.card(board, "7007")).findViewById(R.id.hw_download);
        assertEquals("点击进入", ((TextView) sync).getText().toString());
        sync.performClick();
        Intent detail = HomeworkHub.started(board);
        assertScreen(HomeWorkDetailActivity.class, detail);
        assertEquals("7007", detail.getStringExtra("taskId"));

        // Both extras are strings, so the grade is compared as "3", not as an int.
        HomeworkHub.book(HomeworkHub.card(board, "7008")).findViewById(R.id.hw_download).performClick();
        Intent vocabulary = HomeworkHub.started(board);
        assertScreen(Word2MinTestPreActivity.class, vocabulary);
        assertEquals("7008", vocabulary.getStringExtra("wThomeworkId"));
        assertEquals("3", vocabulary.getStringExtra("wTgrade"));

        View mockCard = HomeworkHub.card(board, "7009");
        View count = mockCard.findViewById(R.id.hw_finish);
        // offsetDescendantRectToMyCoords turns hw_finish's own bounds into the card's coordinates,
        // so counted.right is its right edge inside the card. Together with hw_type's left being
        // greater than 0, this asserts that neither text touches the card's side edges.
        Rect counted = new Rect(0, 0, count.getWidth(), count.getHeight());
        ((ViewGroup) mockCard).offsetDescendantRectToMyCoords(count, counted);
        assertTrue("the card's texts keep off its edges", mockCard.findViewById(R.id.hw_type).getLeft() > 0 && counted.right < mockCard.getWidth());
        // On the mock card the card view itself takes the click, not a child. The
        // MockBean.MockItemBean travels as a Serializable extra.
        mockCard.performClick();
        Intent mock = HomeworkHub.started(board);
        assertScreen(OnlineMockActivity.class, mock);
        assertEquals("7009", ((MockBean.MockItemBean) mock.getSerializableExtra("mock")).id);

        // The listening test's 扫描, a finger's size, asks for the paper's answer card and starts the scanner;
        // a scanned card goes to the result screen with the paper and the homework.
        shadowOf(board.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        View scan = HomeworkHub.book(HomeworkHub.card(board, "7003")).findViewById(R.id.hw_scan);
        // The minimum is 30 dp converted to pixels. For example, at density 2.0 the view must be
        // at least 60 px tall.
        assertTrue("扫描 is a finger's size", scan.getHeight() >= 30 * board.getResources().getDisplayMetrics().density);
        final ShadowActivity screen = shadowOf(board);
        MediaSteps.forgetStarted(board);
        scan.performClick();
        // The scan first asks the server for the answer card, so the scanner starts later. The
        // peek does not consume the record; getNextStartedActivityForResult below takes it.
        // Exactly one getAnswerCardExam request is expected.
        SchoolBackend.await("the scanner", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return screen.peekNextStartedActivityForResult() != null;
            }
        });
        assertEquals(1, backend.server().count("getAnswerCardExam"));
        ShadowActivity.IntentForResult scanner = screen.getNextStartedActivityForResult();
        assertScreen(ScanningModeActivity.class, scanner.intent);
        // receiveResult matches scanner.intent to this recorded request. The board therefore gets
        // request code 99 back with RESULT_OK and the "answers" extra.
        assertEquals(99, scanner.requestCode);
        // Cleared before the result is delivered, so the intent read next is the one started in
        // reply to the result.
        HomeworkHub.clearStarted(board);
        screen.receiveResult(scanner.intent, Activity.RESULT_OK, new Intent().putExtra("answers", "1:B"));
        Intent scanned = HomeworkHub.started(board);
        assertScreen(ScanResultActivity.class, scanned);
        // The result screen receives both the exam (examId 3101) and the card's PcHomeWork, whose
        // id is 7003.
        assertEquals("3101", ((ExamBean) scanned.getSerializableExtra("exam")).examId);
        assertEquals("7003", ((PcHomeWork) scanned.getSerializableExtra("pcWork")).id);

        HomeworkHub.lesson(HomeworkHub.card(board, "7010")).performClick();
        Intent composition = HomeworkHub.started(board);
        assertScreen(MyWebActivity.class, composition);
        // The web screen gets a relative action path, with the homework id as a query parameter,
        // in intent_content.
        assertEquals("gotoWriteRoomH5.action?homeworkId=7010", composition.getStringExtra("intent_content"));

        HomeworkHub.lesson(HomeworkHub.card(board, "7011")).performClick();
        Intent picBook = HomeworkHub.started(board);
        assertScreen(PicBookInfoActivity.class, picBook);
        // The list arrives as one Serializable extra, so the generic cast is unchecked.
        @SuppressWarnings("unchecked")
        List<GetPicBookWorksResponse.HomeWorkBean> books =
                (List<GetPicBookWorksResponse.HomeWorkBean>) picBook.getSerializableExtra("homework_info_picbook_list");
        assertEquals("11101", books.get(0).lessonId);

        HomeworkHub.lesson(HomeworkHub.card(board, "7012")).performClick();
        Intent reading = HomeworkHub.started(board);
        assertScreen(AfterReadingActivity.class, reading);
        assertEquals("7012", reading.getStringExtra("homeworkId"));
        // Builds the reading screen from the captured intent and waits for the server's text. This
        // shows that the homeworkId extra alone is enough for that screen to load its book.
        final AfterReadingActivity book = Robolectric.buildActivity(AfterReadingActivity.class, reading).setup().get();
        SchoolBackend.await("the reading homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return ((TextView) book.findViewById(R.id.content_1_tv)).getText().toString().contains("Tom and the dog");
            }
        });

        // Listening practice that is not on the device yet: the download question, then its player.
        HomeworkHub.lesson(HomeworkHub.card(board, "7014")).performClick();
        // Clicking this card starts nothing by itself; a dialog opens first. The intent is read
        // only after the dialog's positive button is clicked.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent listening = HomeworkHub.started(board);
        assertScreen(FanTingPlayActivity.class, listening);
        // Both ids are passed as strings.
        assertEquals("14101", listening.getStringExtra("examId"));
        assertEquals("7014", listening.getStringExtra("homeWork_ID"));
    }

    /**
     * The board is opened only after doneBy is changed, so the cards are built with the free
     * attempt already used.
     */
    @Test
    public void vipCardsAskAnUnpaidPupilToPayAndOpenForAPaidOne() {
        // The pupil has done the word homework once already: that was the free go.
        backend.server().data().homeworkById(7002).doneBy.add(17001L);
        BlackBoardActivity board = HomeworkHub.open(backend);

        HomeworkHub.lesson(HomeworkHub.card(board, "7002")).performClick();
        // An unpaid pupil's click starts no activity and shows the static MyDialogUtils.payDialog
        // instead. The dialog is dismissed before the next card, so the next isShowing check
        // reflects that card's own click.
        assertNull(HomeworkHub.started(board));
        assertTrue(MyDialogUtils.payDialog.isShowing());
        MyDialogUtils.payDialog.dismiss();

        HomeworkHub.lesson(HomeworkHub.card(board, "7003")).performClick();
        assertNull(HomeworkHub.started(board));
        assertTrue(MyDialogUtils.payDialog.isShowing());
        MyDialogUtils.payDialog.dismiss();

        // The same pupil once paid (set here in test code only).
        AccentZSharedPreferences.setClassTrialState(board, "1");
        // The same board instance, not reopened, now lets the click through, so the paid state is
        // read when the card is clicked.
        HomeworkHub.lesson(HomeworkHub.card(board, "7002")).performClick();
        Intent words = HomeworkHub.started(board);
        assertScreen(WordDanciHomeWork.class, words);
        @SuppressWarnings("unchecked")
        List<HWLessonDownLoad> lessons = (List<HWLessonDownLoad>) words.getSerializableExtra("allNuFinishWordlist");
        assertEquals("5901", lessons.get(0).lessonId);
        // The word count extra is a string; "-1" is the expected value here.
        assertEquals("-1", words.getStringExtra("mCountWords"));
    }

    @Test
    public void summaryRowsOpenTheirHomeworkThroughTheHomeworkScreen() {
        BlackBoardActivity board = HomeworkHub.open(backend);

        // clickSummary picks a row by its string key. Key "11" reaches the same screen and workId
        // as card 7005 did.
        HomeworkHub.clickSummary(board, "11");
        Intent micro = HomeworkHub.started(board);
        assertScreen(MicroCourseVideoActivity.class, micro);
        assertEquals(7005L, (long) ((MicroCourseWorkModle) micro.getParcelableExtra("microcourse")).workId);

        HomeworkHub.clickSummary(board, "24");
        Intent detail = HomeworkHub.started(board);
        assertScreen(HomeWorkDetailActivity.class, detail);
        assertEquals("7007", detail.getStringExtra("taskId"));

        // This row opens the mock list screen, not a single mock.
        HomeworkHub.clickSummary(board, "6");
        assertScreen(OnlineMockListActivity.class, HomeworkHub.started(board));

        // The word and 问答 rows open as cards 7002 and 7013 do: the word list, the answer card's download.
        HomeworkHub.clickSummary(board, "7");
        Intent toWords = HomeworkHub.started(board);
        assertScreen(WordDanciHomeWork.class, toWords);
        WordSteps.soundsPlay();
        final WordDanciHomeWork words = Robolectric.buildActivity(WordDanciHomeWork.class, toWords).setup().get();
        // Polls until the title starts with "[1]", which shows the first lesson has loaded.
        SchoolBackend.await("the list's words", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return WordSteps.text(words, R.id.word_book_lesson_title).startsWith("[1]");
            }
        });
        // Unit 1 Hello!'s six words; a round of them done marks the card.
        assertEquals("[1] 你好", WordSteps.text(words, R.id.word_book_lesson_title));
        // Progress starts at 1/6. Six correct answers go through the list, and next() then expects
        // the finish screen.
        assertEquals("1/6", WordSteps.text(words, R.id.learn_jindu));
        for (int i = 0; i < 6; i++) {
            WordSteps.answer(backend, words, true);
        }
        WordSteps.next(words, WordHwFinishActivity.class);
        // A fresh board is built from the old board's intent so its cards come from the server
        // again. "1/1" on card 7002 shows that the finished round was counted.
        BlackBoardActivity again = HomeworkHub.load(Robolectric.buildActivity(BlackBoardActivity.class, board.getIntent()).setup().get());
        assertEquals("1/1", ((TextView) HomeworkHub.card(again, "7002").findViewById(R.id.hw_finish)).getText().toString());

        // The clicks below still go through the first board, not the rebuilt one.
        HomeworkHub.clickSummary(board, "51");
        Intent assistant = HomeworkHub.started(board);
        assertScreen(MyHomeWorkDownloadActivity.class, assistant);
        assertEquals("13101", ((HomeworkInfo) assistant.getSerializableExtra("info")).examId);
        assertEquals("7013", ((AssistantHomework) assistant.getSerializableExtra("assistant_homework")).id);

        // The dubbing row asks for the clip its homework names.
        HomeworkHub.clickSummary(board, "9");
        // The anonymous Condition can only capture a final local.
        final BlackBoardActivity from = board;
        SchoolBackend.await("the dubbing clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(from).peekNextStartedActivity() != null;
            }
        });
        Intent player = HomeworkHub.started(board);
        assertScreen(com.raltadex.ycode.ui.VideoPlayerActivity.class, player);
        // The extra joins two ids with an underscore.
        assertEquals("819_4101", player.getStringExtra("bookId_id"));
    }

    @Test
    public void theDubbingPlayerKeepsItsHomeworkWhenItIsMadeAgain() {
        com.raltadex.ycode.ui.DubbingSteps.device();
        final BlackBoardActivity board = HomeworkHub.open(backend);
        HomeworkHub.clickSummary(board, "9");
        SchoolBackend.await("the dubbing clip", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return shadowOf(board).peekNextStartedActivity() != null;
            }
        });
        // The phone turns: the player is made again from what it saved.
        final com.raltadex.ycode.ui.VideoPlayerActivity player = Robolectric.buildActivity(
                com.raltadex.ycode.ui.VideoPlayerActivity.class, HomeworkHub.started(board)).setup().recreate().get();
        ListView roles = com.raltadex.ycode.ui.DubbingSteps.roles(player);
        // Still the homework's role only, and the dubbing is still for homework 7004.
        assertEquals(1, roles.getAdapter().getCount());
        // Tapping the only role and following to the recording screen must still carry homework id
        // 7004.
        com.raltadex.ycode.ui.DubbingSteps.tapRow(roles, 0);
        assertEquals("7004", com.raltadex.ycode.ui.DubbingSteps.next(player,
                com.raltadex.ycode.ui.RecordYPActivity.class).getStringExtra("intent_hwId"));
    }

    @Test
    public void aWordKingCardOpensTheMatchOfThePupilsClass() {
        // Opens the board with another account whose fixture holds the word-match card 19027.
        BlackBoardActivity board = HomeworkHub.open(backend, "ouyang");
        View card = HomeworkHub.card(board, "19027");
        assertEquals("形式：1单词辨识，2单词拼写", ((TextView) card.findViewById(R.id.hw_tv_2)).getText().toString());
        card.performClick();
        Intent toMatch = HomeworkHub.started(board);
        assertScreen(com.raltadex.homework.wordking.ui.WordChampionActivity.class, toMatch);
        final com.raltadex.homework.wordking.ui.WordChampionActivity match =
                Robolectric.buildActivity(com.raltadex.homework.wordking.ui.WordChampionActivity.class, toMatch).setup().get();
        // The match screen loads the class's match from the server, and 0 of 2 completions is the
        // fixture's starting state.
        SchoolBackend.await("the class's match", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return "完成次数：0/2".equals(((TextView) match.findViewById(R.id.recognize_count_tv)).getText().toString());
            }
        });
    }

    @Test
    public void theHomePreviewOpensTheListOfEachHomeworkType() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "liuyang", "123456")).setup().get();
        SchoolBackend.await("the homework preview", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // The preview is filled asynchronously; 14 children match the 14 homework cards.
                return ((ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildCount() == 14;
            }
        });
        // Clears activities recorded during setup, so each getNextStartedActivity below returns
        // the one its row's click started.
        shadowOf(home).clearNextStartedActivities();

        HomeworkHub.previewRow(home, "听力测试").performClick();
        assertScreen(ScoreManagerActivity.class, shadowOf(home).getNextStartedActivity());
        HomeworkHub.previewRow(home, "绘本作业").performClick();
        assertScreen(PicBookWorkActivity.class, shadowOf(home).getNextStartedActivity());

        HomeworkHub.previewRow(home, "名师课").performClick();
        Intent toMicro = shadowOf(home).getNextStartedActivity();
        assertScreen(MicroCourseWorkActivity.class, toMicro);
        final MicroCourseWorkActivity micro = Robolectric.buildActivity(MicroCourseWorkActivity.class, toMicro).setup().get();
        final ListView courses = (ListView) micro.findViewById(R.id.lv_homework_type);
        SchoolBackend.await("the micro-courses", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return courses.getAdapter().getCount() == 1;
            }
        });
        // performItemClick with a null view, position 0 and id 0 calls the list's item click
        // listener for the only course.
        courses.performItemClick(null, 0, 0);
        Intent video = shadowOf(micro).getNextStartedActivity();
        assertScreen(MicroCourseVideoActivity.class, video);
        assertEquals("http://media.school.example/micro/5101.mp4", ((MicroCourseWorkModle) video.getParcelableExtra("microcourse")).vedioUrl);

        HomeworkHub.previewRow(home, "问答").performClick();
        Intent toAssistant = shadowOf(home).getNextStartedActivity();
        assertScreen(AssistantHomeWorkActivity.class, toAssistant);
        final AssistantHomeWorkActivity assistant = Robolectric.buildActivity(AssistantHomeWorkActivity.class, toAssistant).setup().get();
        final ListView cards = (ListView) assistant.findViewById(R.id.lv_homework_type);
        SchoolBackend.await("the answer-card homework", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return cards.getAdapter().getCount() == 1;
            }
        });
        // getView builds a fresh row straight from the adapter, so its buttons can be checked
        // without laying out the list.
        View assistantRow = cards.getAdapter().getView(0, null, cards);
        assertEquals("no 上传 on an answer-card row", View.GONE, assistantRow.findViewById(R.id.pic_up).getVisibility());
        assertEquals("no 收起 on an answer-card row", View.GONE, assistantRow.findViewById(R.id.load_less).getVisibility());
        // On an answer-card row, the lesson name is the tap target that opens the download screen.
        assistantRow.findViewById(R.id.hw_lesson_name).performClick();
        Intent download = shadowOf(assistant).getNextStartedActivity();
        assertScreen(MyHomeWorkDownloadActivity.class, download);
        assertEquals("13101", ((HomeworkInfo) download.getSerializableExtra("info")).examId);
        assertEquals("7013", ((AssistantHomework) download.getSerializableExtra("assistant_homework")).id);
    }

    @Test
    public void aPupilWithoutHomeworkSeesTheFreePracticeRowOnTheHome() {
        final HomeActivity home = Robolectric.buildActivity(HomeActivity.class,
                HomeReach.logIn(backend, "chenchen", "Abc12345")).setup().get();
        SchoolBackend.await("the homework preview", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // An account without homework gets a single child in the preview, the empty-state
                // row.
                return ((ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildCount() == 1;
            }
        });
        View row = ((ViewGroup) home.findViewById(R.id.ll_home_blackboard)).getChildAt(0);
        assertEquals("老师没有布置新的作业请进行自由练习", ((TextView) row.findViewById(R.id.tv_empty)).getText().toString());
        // The empty row's button stays hidden, so only the text is shown.
        assertEquals(View.GONE, row.findViewById(R.id.btn_empty).getVisibility());
    }

    /** Scrolls the homework screen until this row of one of its lists stands wholly on screen. */
    private static View scrolledTo(ListView list, int position) {
        // getChildAt takes an index relative to the first visible position, so a null means the
        // row is not currently a child of the list.
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        assertNotNull("row " + position + " is not drawn", row);
        // With immediate set to true, ancestors scroll without animation; idling the main looper
        // then runs any layout that was posted.
        row.requestRectangleOnScreen(new Rect(0, 0, row.getWidth(), row.getHeight()), true);
        shadowOf(Looper.getMainLooper()).idle();
        Rect shown = new Rect();
        assertTrue(row.getGlobalVisibleRect(shown));
        // A visible height equal to the row's height means the row is not clipped at either edge.
        assertEquals(row.getHeight(), shown.height());
        return row;
    }

    /**
     * The qualifier gives a 320 by 470 dp screen, too small to show all the cards at once.
     */
    @Test
    @Config(qualifiers = "w320dp-h470dp")
    public void onASmallPhoneEachCardAndSummaryRowIsScrolledIntoView() {
        BlackBoardActivity board = HomeworkHub.open(backend);
        ListView cards = HomeworkHub.cards(board);
        View answerCard = null;
        // Scrolls every card into view in order and remembers the one whose LatestInfo id is 7013.
        for (int i = 0; i < cards.getCount(); i++) {
            View card = scrolledTo(cards, i);
            if ("7013".equals(((LatestInfo) cards.getItemAtPosition(i)).id)) {
                answerCard = card;
            }
        }
        // The loop left the list scrolled past the answer card, so it is brought back before being
        // clicked.
        scrolledTo(cards, cards.getPositionForView(answerCard));
        HomeworkHub.lesson(answerCard).performClick();
        Intent download = HomeworkHub.started(board);
        assertScreen(MyHomeWorkDownloadActivity.class, download);
        assertEquals("7013", ((AssistantHomework) download.getSerializableExtra("assistant_homework")).id);

        ListView summary = HomeworkHub.summary(board);
        // The summary is walked from bottom to top, so scrolling is tested in the other direction
        // too.
        for (int i = summary.getCount() - 1; i >= 0; i--) {
            scrolledTo(summary, i);
        }
    }
}
