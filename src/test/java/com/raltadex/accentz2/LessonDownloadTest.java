/*
 * Tests follow-read card 7001, whose lesson 897 is kept on the device as a zip package at PACKAGE.
 * With no package the card offers 一键下载; tapping its lesson asks the backend once, writes the
 * package and installs its sentences into the app database. With a lesson row, a status entry and
 * the file in place, a reload shows 下载完成 and the tap opens the practice list without asking the
 * server. Deleting the file brings back 一键下载 and one more download. PACKAGE is set before each
 * test, and reload moves the clock before refreshing the cards.
 */
package com.raltadex.accentz2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TextView;

import backend.HomeworkActions;

import com.raltadex.SchoolBackend;
import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.practice.AllActivity;
import com.raltadex.accentz2.util.CommonUtil;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.zip.ZipFile;

/**
 * A follow-read card's lesson that is not on the device is downloaded from the server and installed; a lesson
 * kept on the device opens the practice list; one whose files were deleted is offered again.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonDownloadTest {

    /**
     * A fresh backend for each test; its count of getIndexByPhoneLessonIdV1 calls tells whether
     * the app asked for the lesson.
     */
    @Rule
    public SchoolBackend backend = new SchoolBackend();

    /** The lesson's package file (the device's storage is new in each test). */
    private File PACKAGE;

    @Before
    public void noPackageYet() {
        // The path is built from the SD path at the start of every test, and any file left there
        // is deleted, so each test begins with the package missing.
        PACKAGE = new File(CommonUtil.getSdpath() + "/raltadex/accentz/package/all059897");
        PACKAGE.delete();
    }

    /**
     * Reads the download label of card 7001's first book block; the card is drawn afresh from the
     * adapter on each call, so the label is always current.
     */
    private static String download(BlackBoardActivity board) {
        return ((TextView) HomeworkHub.book(HomeworkHub.card(board, "7001")).findViewById(R.id.hw_download)).getText().toString();
    }

    @Test
    public void aLessonNotOnTheDeviceIsDownloadedFromTheServer() throws Exception {
        BlackBoardActivity board = HomeworkHub.open(backend);
        // No package exists yet, so the card offers the download.
        assertEquals("一键下载", download(board));

        HomeworkHub.lesson(HomeworkHub.card(board, "7001")).performClick();
        SchoolBackend.await("the lesson package", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return PACKAGE.isFile();
            }
        });
        // Exactly one lesson request, and the backend logged 897 as its first lesson download.
        assertEquals(1, backend.server().count("getIndexByPhoneLessonIdV1"));
        assertEquals("897", backend.server().area(HomeworkActions.class).lessonDownloads.get(0));
        // The courseware reader reads the package; its lesson and sentences are installed.
        SchoolBackend.await("the installed lesson", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Installing ends with a dialog whose tv_content says the download is done; until
                // then the latest dialog may lack that view, hence the null check.
                TextView content = ShadowDialog.getLatestDialog().findViewById(R.id.tv_content);
                return content != null && "已完成下载，现在可以去做训练了！".equals(content.getText().toString());
            }
        });
        // The package must be a zip that holds a lesson.txt entry.
        ZipFile zip = new ZipFile(PACKAGE);
        assertTrue(zip.getEntry("lesson.txt") != null);
        zip.close();
        // The installed lesson is read back by lesson 897 and book 59, and its third sentence,
        // index 2, must match the package's text.
        assertEquals("Look at the green tree.", DatabaseUtil.getPackedLesson(board.getDatabase(), board, 897, "0", 59).sentences.get(2).senText);
    }

    /** The pupil refreshes the homework a while later (past the app's 60 s answer cache). */
    private static void reload(final BlackBoardActivity board, final String downloadButton) {
        // Moving the clock is needed before the tap; otherwise the refresh could be answered from
        // the cache and the label would never change.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS);
        board.findViewById(R.id.right_view).performClick();
        SchoolBackend.await("the reloaded cards", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                // Polls until the label reaches the expected text, which also waits out the
                // reload.
                return downloadButton.equals(download(board));
            }
        });
    }

    @Test
    public void aKeptLessonOpensThePracticeAndALostOneIsOfferedAgain() throws Exception {
        final BlackBoardActivity board = HomeworkHub.open(backend);
        // The lesson was downloaded and installed meanwhile: its lesson row and its package file.
        SQLiteDatabase db = board.getDatabase();
        // A lesson with status 1 and the package's path, in book 59, saved together with the
        // homework-lesson link for 897 as a finished download would leave them.
        Lesson lesson = new Lesson();
        lesson.id = 2;
        lesson.bookId = 59;
        lesson.status = 1;
        lesson.packagePath = PACKAGE.getPath();
        Book book = new Book();
        book.id = 59;
        book.name = "小学英语三年级上册";
        book.lessons = new ArrayList<Lesson>();
        book.lessons.add(lesson);
        BookFeed feed = new BookFeed();
        feed.addBook(book);
        HWLessonDownLoad hwork = new HWLessonDownLoad();
        hwork.lessonId = "897";
        hwork.lessonName = "Unit 2 Colours";
        hwork.download = "897";
        DatabaseUtil.saveAllBooksbywork(db, feed, hwork);
        // Logs status 1 for lesson 897 of book 59.
        DatabaseUtil.updateLessonStatusLog(db, 897, 59, 1);
        // The package only has to exist. createNewFile leaves it empty and returns false if the
        // file is already there, which the deletion in noPackageYet rules out.
        PACKAGE.getParentFile().mkdirs();
        assertTrue(PACKAGE.createNewFile());

        // With the rows and the file in place, the card's label becomes 下载完成.
        reload(board, "下载完成");
        HomeworkHub.lesson(HomeworkHub.card(board, "7001")).performClick();
        Intent practice = HomeworkHub.started(board);
        // The practice list opens on gendu, the app holds 897 as its first homework lesson, and
        // the server was never asked for the lesson.
        assertEquals(AllActivity.class.getName(), practice.getComponent().getClassName());
        assertEquals("gendu", practice.getStringExtra("moren"));
        assertEquals("897", ((AccentZApplication) board.getApplication()).getHomeWorks().get(0).lessonId);
        assertEquals(0, backend.server().count("getIndexByPhoneLessonIdV1"));

        // The files are deleted; on the next visit the card offers the lesson again.
        assertTrue(PACKAGE.delete());
        // reload waits for 一键下载, so the card must notice the missing file even though the database
        // rows remain.
        reload(board, "一键下载");
        HomeworkHub.lesson(HomeworkHub.card(board, "7001")).performClick();
        SchoolBackend.await("the lesson package", new SchoolBackend.Condition() {
            @Override
            public boolean met() {
                return PACKAGE.isFile();
            }
        });
        // The count starts at zero in this test, so this one call is the download made after the
        // file was lost.
        assertEquals(1, backend.server().count("getIndexByPhoneLessonIdV1"));
    }
}
