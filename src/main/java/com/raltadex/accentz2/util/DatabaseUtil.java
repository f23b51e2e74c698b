/*
 * Static helpers that read and write the app's SQLite tables (book, lesson, sentence,
 * download_log, student_score, homework, hwork) on a database the caller opens and passes in.
 * Course data arrives as a BookFeed, as parsed JSON, or as a package decoded by unpackPackage, and
 * is stored top-down: saveAllBooks calls saveAllLessons, which calls saveAllSentences. Each of
 * these opens a nested transaction, and they share one ContentValues that is cleared between rows.
 * Lessons are addressed two ways, by their per-book lesson_id and by lesson_id_log, and sentence
 * rows store the log id in their lesson_id column. Two of the delete helpers also reset the
 * selected book and lesson held in shared preferences.
 */
package com.raltadex.accentz2.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.raltadex.accentz2.feed.BookFeed;
import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.FollowDownloadInfo;
import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HWork;
import com.raltadex.accentz2.model.HomeWork;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.model.LessonTitle;
import com.raltadex.accentz2.model.ScoreResult;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.jni.QRLC;
import com.raltadex.jni.model.LockInfo;
import com.raltadex.jni.model.Packinfo;
import com.raltadex.jni.model.Sentenceinfo;
import com.raltadex.velranex.AccentZApplication;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.sourceforge.simcpux.MyLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DatabaseUtil {
    public static final String TAG = "DatabaseUtil";
    /**
     * Result of the most recent getLessonLimit call. It is static and assigned only when the query
     * succeeds, so after a failing query getLessonLimit returns the value left by the previous
     * call, or false if no call has succeeded yet.
     */
    private static boolean Lstate = false;
    /**
     * Most constants from here on are column names, used both as ContentValues keys and inside
     * selection strings, so changing a value retargets every query that uses it. SCORE_INFO,
     * TOTAL_SCORE, TIME, SCORE_UPDATE, RESULTTYPE, DICSCORE, TOTALCHAR, STUID and the SCORE_TABLE_
     * group are written to student_score.
     */
    public static final String SCORE_INFO = "score_result";
    public static final String TOTAL_SCORE="total_score";
    public static final String TIME="time";
    public static final String BOOK_NAME="book_name";
    public static final String LESSON_NAME="lesson_name";
    public static final String SCORE_UPDATE="score_update";
    public static final String RESULTTYPE="resultType";//考试结果类型
    public static final String SCORE="score";
    public static final String USER_NAME = "user_name";
    public static final String TEACHER_NAME = "teacher_name";
    public static final String CONTENT = "content";
    public final static String STUID = "stuid";
    public final static String LESSON_TABLE_IS_NEED_SHOW_AVG = "isNeedShowAvg";
    public final static String LESSON_PACKAGE_PATH = "lesson_packagePath";
    public final static String LESSON_DOWNLOAD = "lesson_download";
    public final static String LESSON_DOWNLOAD2 = "lesson_download2";
    public final static String LESSON_ISREADPEN = "lesson_isreadpen";
    public static final String PRACTICE_COUNT="practice_count";
    public static final String DICITION_TYPE = "1";
    public static final String DICSCORE = "dicScore";
    public static final String TOTALCHAR = "totalChar";
    /**
     * book_id is a column of the book, lesson, sentence and student_score tables. In student_score
     * rows written by saveRenjiScore it holds a homework id, and the exam overload of
     * saveStudentScore writes 0 into it.
     */
    public final static String BOOK_ID = "book_id";
    public final static String BOOK_DOMAIN = "book_domain";
    public final static String NEW_COURSE_NAME="course_name";//上传的课件名
    public final static String LESSON_COURSEWAVE_NAME = "lesson_cname";
    public final static String LESSON_COURSEWAVE_ID = "lesson_cid";
    public final static String SENTENCE_TEXT = "sentence_text";
    public final static String SENTENCE_SYL_NUM = "sentence_syl_num";
    public final static String SENTENCE_TYPE = "sentence_type";
    public static final String BOOK_STEP = "book_step";
    public static final String BOOK_STEPALL = "book_stepall";
    public static final String BOOK_PAYMODEL = "book_paymodel";
    public static final String BOOK_PREFIX = "book_prefix";
    //课件的简介
    public static final String BOOK_DESCRIPTION = "book_description";
    //课件的图片链接
    public static final String BOOK_IMAGE = "book_img";
    public static final String BOOK_INDEX = "book_index";
    //页面的索引
    public final static String INDEX_ID = "index_id";
    /**
     * In the lesson table lesson_id is the per-book lesson number; insertLessonTitleOfBook and
     * preInstalled set it to index + 1. In sentence rows the same column holds the lesson's
     * lesson_id_log value, because saveAllLessons passes the log id down to saveAllSentences.
     */
    public final static String LESSON_ID = "lesson_id";
    //点读状态
    public final static String BOOK_book_attribute1 = "book_attribute1";
    //课件锁定状态
    public static final String STATUS = "status";
    /**
     * Second lesson key. Most lesson lookups and upserts match on book_id together with this
     * column rather than on lesson_id.
     */
    public static final String LESSON_ID_LOG = "lesson_id_log";
    public static final String LESSON_ID_UPLOAD = "lesson_id_upload";
    public static final String LESSON_ID_WEB= "lesson_id_web";
    //题目的长短句模式
    public static final String SENTENCE_LENGTH_TYPE = "sentence_length_type";
    //下载目录
    public final static String FILE_PATH = "filepath";
    public final static String DOWNLOAD_NAME = "download_name";
    public static final String DOWNLOAD_LENGTH = "downlength";
    public static final String TOTAL_LENGTH = "totallength";
    //课程的所有题目数量
    public static final String LESSON_SENTENCE_NUM = "sentence_num";
    public static final String SENTENCE_ID = "sentence_id";
    public static final String SENTENCE_PART = "sentence_part";
    //角色
    public static final String SENTENCE_ROLE = "sentence_role";
    //引擎使用的题目文本
    public static  final  String SENTENCE_EGINE_TEXT="sentence_egine_txt";
    public static final String SOURCE_ID = "source_id";
    /**
     * Filled from getEnglishTxt's middle field. The lesson readers substitute "0" when the stored
     * value is empty or NULL.
     */
    public static  final String SENTENCE_IS_YB = "sentence_is_yb";
    public final static String SENTENCE_CNTEXT = "sentence_cntext";
    public final static String HOMEWORK_CONTENT = "homework_content";
    public final static String HOMEWORK_ID = "hwid";
    public static final String COUNT_LESSONS ="count_lessons";
    /**
     * These two strings are written to score_update. getLastScore reads the single character at
     * index 6 of that column: in the success string this is the 1 right after "SCORE:", which
     * parses to 1 and counts the row; in the failure string it is 0. completeRenjiScore writes the
     * success form.
     */
    public static final String DB_UPLOAD_SUCESS = "SCORE:1;VOICE:ALL,0";
    public static final String DB_UPLOAD_FAIL = "SCORE:0;VOICE:0,ALL";
    //听力特殊id
    public static final String SCORE_TABLE_WEB_LESSONID = "weblessonid";
    //人数
    public static final String SCORE_TABLE_PEOPLE_NUM = "peoplenum";
    //平均分
    public static final String SCORE_TABLE_PEOPLE_AVG_SCORE = "peopleavgscore";
    //成绩列表
    public static final String SCORE_TABLE_SCORELIST_STRING = "scoreclistSting";
    //是否需要显示人气分
    public static final String SCORE_TABLE_isShowDialoged = "isShowDialoged";
    /**
     * Return values of isLessonExistbyLogForPractice. insertLessonTitleOfBook compares them with
     * equals, so they must be compared by value and must stay different from each other.
     */
    public static String NEEDINSERT="0";
    public static String NEEDUPDATA="1";

    /**
     * 检查断点下载可用性
     *
     * @param db
     * @param fileName  文件名
     * @param storePath 存储目录
     * @return true表示该课程存在并完整，无需下载；false不存在完整课件，需要重新下载
     */
    public static boolean checkBreakPointStatus(SQLiteDatabase db, String fileName, String storePath) {
        // File present and its byte length equal to the logged downlength gives true. File present
        // with a different length, or with no log row, is deleted and gives false. File absent
        // gives false and drops any log row. Example: with a log of 2048, a 2048-byte file returns
        // true, while a 1500-byte file is deleted and returns false.
        boolean state = false;
        //文件
        File dFile = new File(storePath, fileName);
        // The cursor is opened before the existence check because both branches read it, and each
        // branch closes it in its own finally block.
        Cursor cc = db.query("download_log", null, DatabaseUtil.DOWNLOAD_NAME + "=?", new String[]{String.valueOf(fileName)}, null, null, null);
        if (dFile.exists()) {
            try {
                if (cc.moveToFirst()) {
                    int logLength = cc.getInt(cc.getColumnIndex("downlength"));
                    if (dFile.length() == logLength) {
                        state = true;
                    } else {
                        // The log row is kept here. On the next call the file is gone, so the else
                        // branch removes the row through deleteFileLog, and both file and log end
                        // up empty.
                        dFile.delete();
                    }
                } else {
                    // A file with no log row cannot be checked for completeness, so it is removed
                    // too.
                    dFile.delete();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cc.close();
            }
        } else {
            try {
                if (cc.moveToFirst()) {
                    // Dropping the stale row makes getDownloadedLength report no record (third
                    // element 0) for this name afterwards.
                    deleteFileLog(db, fileName);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cc.close();
            }
        }

        return state;
    }

    /**
     * 保存文件下载长度信息
     *
     * @param db
     * @param fileName      文件名
     * @param downloadedLen 下载的大小
     * @param totalLen      总大小
     */
    public static void saveDownloadLength(SQLiteDatabase db, String fileName, int downloadedLen, int totalLen) {
        // Upsert keyed on download_name. If any row exists it is updated, which changes every row
        // with that name; otherwise one row is inserted.
        ContentValues cv = new ContentValues();
        cv.put(DOWNLOAD_NAME, fileName);
        cv.put(DOWNLOAD_LENGTH, downloadedLen);
        cv.put(TOTAL_LENGTH, totalLen);
        Cursor cc = db.query("download_log", null, DatabaseUtil.DOWNLOAD_NAME + "=?", new String[]{String.valueOf(fileName)}, null, null, null);
        if (cc.getCount() != 0) {
            db.update("download_log", cv, DOWNLOAD_NAME + " = ?", new String[]{fileName});
        } else {
            db.insert("download_log", null, cv);
        }
        cc.close();
    }

    /**
     * 保存文件下载长度信息
     *
     * @param db
     * @param fileName      文件名
     * @param downloadedLen 下载的大小
     */
    public static void updateDownloadLength(SQLiteDatabase db, String fileName, int downloadedLen) {
        // Update only. When no download_log row exists for fileName nothing is written, so
        // saveDownloadLength must have created the row first. totallength keeps its stored value.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.DOWNLOAD_NAME, fileName);
        cv.put(DatabaseUtil.DOWNLOAD_LENGTH, downloadedLen);
        db.update("download_log", cv, DatabaseUtil.DOWNLOAD_NAME + "=?", new String[]{String.valueOf(fileName)});
    }

    /**
     * 获取已下载文件的大小
     *
     * @param db
     * @param fileName 文件名
     * @return int[0]已下载大小，int[1]总长度, int[2]判断是否有记录
     */
    public static int[] getDownloadedLength(SQLiteDatabase db, String fileName) {
        Cursor cc = null;
        // Returns {downlength, totallength, 1} from the first matching row, for example {4096,
        // 10240, 1}. With no row all three stay 0, so element 2 is the only way to tell "no
        // record" apart from a record with nothing downloaded yet.
        int[] length = {0, 0, 0};
        try {
            cc = db.query("download_log", null, DatabaseUtil.DOWNLOAD_NAME + "=?", new String[]{String.valueOf(fileName)}, null, null, null);
            if (cc.moveToFirst()) {
                length[0] = cc.getInt(cc.getColumnIndex("downlength"));
                length[1] = cc.getInt(cc.getColumnIndex("totallength"));
                length[2] = 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cc.close();
        }

        return length;
    }

    public static int[] getHomeWorkId_(SQLiteDatabase db, int[] homeworkId) {
        Cursor cc = null;
        // Rows come back sorted by the first three result columns ("1,2,3" is the orderBy
        // argument). Each row overwrites hwid[0] and hwid[1], so the pair comes from the last row
        // in that order. hwid[2] is never assigned and stays 0.
        int[] hwid = {0, 0, 0};
        try {
            cc = db.query("hwork", null, DatabaseUtil.HOMEWORK_ID + "='" + homeworkId + "'", null, null, null, "1,2,3");
            while (cc.moveToNext()) {
                hwid[0] = cc.getInt(0);
                hwid[1] = cc.getInt(1);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cc.close();
        }
        return hwid;
    }
    public static  String getbookname(SQLiteDatabase db, String bookid){
        Cursor cc = null;
        // Returns the book_name of the last matching book row, because the loop overwrites the
        // value on each row, or null when no row matches.
        String bookname = null;
        try {
            cc = db.query("book", new String[]{DatabaseUtil.BOOK_NAME}, DatabaseUtil.BOOK_ID + "=?", new String[]{String.valueOf(bookid)}, null, null, null);
            while (cc.moveToNext()) {
                bookname = cc.getString(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cc.close();
        }
        MyLog.e("WXT","类名===DatabaseUtil===方法名===getbookname: " +bookname);
        return bookname;
    }
    public static HomeWork getHomeWorkId(SQLiteDatabase db) {
        Cursor cc = null;
        HomeWork hwids = new HomeWork();
        try {
            // Reads every homework row, highest hwid first, and wraps each id in an HWork that has
            // only hwid set. An empty table yields an empty HomeWork, because moveToFirst fails
            // and isAfterLast is then already true.
            cc = db.query("homework", null, null, null, null, null, DatabaseUtil.HOMEWORK_ID
                    + " desc");
            cc.moveToFirst();
            while (!cc.isAfterLast()) {
                HWork hwork = new HWork();
                hwork.hwid = cc.getInt(cc.getColumnIndex("hwid"));
                hwids.addHWork(hwork);
                cc.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cc != null)
                cc.close();
        }
        return hwids;
    }

    /**
     * 删除下载记录
     *
     * @param db
     * @param fileName
     */
    public static void deleteFileLog(SQLiteDatabase db, String fileName) {
        // Deletes every download_log row with this name; the name is the only key this table is
        // searched by.
        db.delete("download_log", DOWNLOAD_NAME + "=?", new String[]{String.valueOf(fileName)});
    }

    /**
     * 创建记录下载长度的表
     *
     * @param db
     */
    public static void createDownloadLogTable(SQLiteDatabase db) {
        // IF NOT EXISTS makes repeated calls harmless. The column names must match DOWNLOAD_NAME,
        // DOWNLOAD_LENGTH and TOTAL_LENGTH, and checkBreakPointStatus and getDownloadedLength also
        // read downlength and totallength by their literal names.
        String sql = "CREATE TABLE IF NOT EXISTS download_log (_id INTEGER PRIMARY KEY AUTOINCREMENT,download_name text,downlength INTEGER,totallength INTEGER)";
        db.execSQL(sql);
    }

    public static void saveAllBooks(SQLiteDatabase db, BookFeed bookFeed) {
        // One ContentValues is reused for every book row and then handed to saveAllLessons, so it
        // is cleared after each insert or update. Without the clear, leftover keys would be
        // written into the next book row or into the lesson table.
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        try {
            for (Book b : bookFeed.getBooks()) {
                // New books are inserted with book_index 1. An existing book keeps its stored
                // fields, apart from the step values handled below.
                if (!isBookExist(db, b.id)) {//判断该课程本地是否存在
                    cv.put(DatabaseUtil.COUNT_LESSONS, b.courseNumber);
                    cv.put(DatabaseUtil.BOOK_ID, b.id);
                    cv.put(DatabaseUtil.BOOK_NAME, b.name);
                    cv.put(DatabaseUtil.BOOK_INDEX, 1);
                    cv.put(DatabaseUtil.BOOK_STEP, b.step);
                    cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                    cv.put(DatabaseUtil.BOOK_PAYMODEL, b.payModel);
                    cv.put(DatabaseUtil.BOOK_PREFIX, b.fieldDistinction);
                    cv.put(DatabaseUtil.BOOK_DESCRIPTION, b.description);
                    cv.put(DatabaseUtil.BOOK_IMAGE, b.image);
                    db.insert("book", null, cv);
                    cv.clear();
                } else {//为全部下载时更新本地课程的下载信息
                    // Only the exact string "true" triggers the update, and then only book_step
                    // and book_stepall change. Any other stepAll value leaves the existing book
                    // row as it is.
                    if ("true".equals(b.stepAll)) {
                        cv.put(DatabaseUtil.BOOK_STEP, b.step);
                        cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                        db.update("book", cv, DatabaseUtil.BOOK_ID + "='" + b.id + "'", null);
                    }
                    cv.clear();
                }
                // Lessons are saved even for books that already existed, so a feed can add or
                // refresh lessons of a known book. The cast requires b.lessons to be an ArrayList;
                // any exception ends up in the catch below.
                if(b.lessons!=null && b.lessons.size()!=0){
                    saveAllLessons(db,(ArrayList<Lesson>) b.lessons,cv,b.id);
                }
            }
            // saveAllLessons and saveAllSentences open nested transactions on the same database.
            // In Android, a nested transaction that ends without being marked successful rolls
            // back the whole outer transaction. So the books, lessons and sentences of one feed
            // are committed together or not at all.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // endTransaction is skipped if the database has been closed in the meantime, because
            // calling it on a closed database throws.
            if (db != null && db.isOpen())
                db.endTransaction();
        }
    }

    /**
     * @category 同步所有的课件
     * @param bookFeed
     */
    public static void saveAllBooks(SQLiteDatabase db, BookFeed bookFeed, int kind, Context context) {
        // Differs from the two-argument version in three ways: the existence check can wipe a
        // book's lessons and reset its step values; an existing book is updated with many more
        // columns whatever stepAll holds; and book_attribute1 receives isReadPen.
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        try {
            for (Book b : bookFeed.getBooks()) {
                // This isBookExist overload compares the stored book_prefix with
                // b.fieldDistinction. On a mismatch it deletes the book's lessons and sentences,
                // clears b.step and sets b.stepAll to "false" before returning true, which routes
                // the book into the else branch below.
                if (!isBookExist(db, b, b.id, context)) {//判断该课程本地是否存在
                    cv.put(DatabaseUtil.COUNT_LESSONS, b.courseNumber);
                    cv.put(DatabaseUtil.BOOK_ID, b.id);
                    cv.put(DatabaseUtil.BOOK_NAME, b.name);
                    cv.put(DatabaseUtil.BOOK_INDEX, 1);
                    cv.put(DatabaseUtil.BOOK_STEP, b.step);
                    cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                    cv.put(DatabaseUtil.BOOK_PAYMODEL, b.payModel);
                    cv.put(DatabaseUtil.BOOK_PREFIX, b.fieldDistinction);
                    cv.put(DatabaseUtil.BOOK_DESCRIPTION, b.description);
                    cv.put(DatabaseUtil.BOOK_IMAGE, b.image);
                    cv.put(DatabaseUtil.BOOK_book_attribute1,b.isReadPen);
                    db.insert("book", null, cv);
                    cv.clear();
                } else {//更新本地课程的信息和课程数量
                    MyLog.e("WXT","类名===DatabaseUtil===方法名===saveAllBooks: =="+b.step+"==="+b.stepAll);
                    // With stepAll "true", the stored step and every descriptive field are
                    // refreshed from the feed, including book_name.
                    if ("true".equals(b.stepAll)) {//课件有可解锁更新
                        cv.put(DatabaseUtil.COUNT_LESSONS, b.courseNumber);
                        cv.put(DatabaseUtil.BOOK_STEP, b.step);
                        cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                        cv.put(DatabaseUtil.BOOK_PAYMODEL, b.payModel);
                        cv.put(DatabaseUtil.BOOK_DESCRIPTION, b.description);
                        cv.put(DatabaseUtil.BOOK_PREFIX, b.fieldDistinction);
                        cv.put(DatabaseUtil.BOOK_IMAGE, b.image);
                        cv.put(DatabaseUtil.BOOK_NAME, b.name);//修改课件锁定后的课件名
                        cv.put(DatabaseUtil.BOOK_book_attribute1,b.isReadPen);
                    } else {//课件未进行解锁状态
                        // This branch does not write book_step. After a prefix reset, which forces
                        // stepAll to "false", the stored book_step keeps its previous value while
                        // book_stepall becomes "false".
                        cv.put(DatabaseUtil.COUNT_LESSONS, b.courseNumber);
                        cv.put(DatabaseUtil.BOOK_PAYMODEL, b.payModel);
                        cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                        cv.put(DatabaseUtil.BOOK_DESCRIPTION, b.description);
                        cv.put(DatabaseUtil.BOOK_PREFIX, b.fieldDistinction);
                        cv.put(DatabaseUtil.BOOK_IMAGE, b.image);
                        cv.put(DatabaseUtil.BOOK_NAME, b.name);//修改课件锁定后的课件名
                        cv.put(DatabaseUtil.BOOK_book_attribute1,b.isReadPen);
                    }
                    // The update targets every book row with this id. cv is cleared afterwards
                    // because saveAllLessons reuses it.
                    db.update("book", cv, DatabaseUtil.BOOK_ID + "='" + b.id + "'", null);
                    cv.clear();
                }

                if(b.lessons!=null && b.lessons.size()!=0){
                    saveAllLessons(db,(ArrayList<Lesson>) b.lessons,cv,b.id);
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null && db.isOpen())
                db.endTransaction();
        }
    }

    /**
     * @category 同步作业中的课件
     * @param bookFeed
     */
    public static void saveAllBooksbywork(SQLiteDatabase db, BookFeed bookFeed,HWLessonDownLoad hwork) {
        // Follows the same flow as the two-argument saveAllBooks, and an existing book's step
        // values are refreshed only when stepAll is "true". The lessons go through
        // saveAllLessonsbywork, so they are stored under the homework's lesson log id and carry
        // its flags.
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        try {
            for (Book b : bookFeed.getBooks()) {
                if (!isBookExist(db, b.id)) {//判断该课程本地是否存在
                    cv.put(DatabaseUtil.COUNT_LESSONS, b.courseNumber);
                    cv.put(DatabaseUtil.BOOK_ID, b.id);
                    cv.put(DatabaseUtil.BOOK_NAME, b.name);
                    cv.put(DatabaseUtil.BOOK_INDEX, 1);
                    cv.put(DatabaseUtil.BOOK_STEP, b.step);
                    cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                    cv.put(DatabaseUtil.BOOK_PAYMODEL, b.payModel);
                    cv.put(DatabaseUtil.BOOK_PREFIX, b.fieldDistinction);
                    cv.put(DatabaseUtil.BOOK_DESCRIPTION, b.description);
                    cv.put(DatabaseUtil.BOOK_IMAGE, b.image);
                    db.insert("book", null, cv);
                    cv.clear();
                }else {//为全部下载时更新本地课程的下载信息

                    if("true".equals(b.stepAll) ){
                            cv.put(DatabaseUtil.BOOK_STEP, b.step);
                            cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
                            db.update("book", cv, DatabaseUtil.BOOK_ID+"='"+b.id+"'", null);
                    }
                    cv.clear();
                }
                saveAllLessonsbywork(db,(ArrayList<Lesson>) b.lessons,cv,b.id,hwork);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * Joins the values with a comma after each one, trailing comma included. For example, [3, 5]
     * gives "3,5,".
     */
    private static String stepToString(List<Integer> step) {
        String stepString = "";
        for (int i = 0; i < step.size(); i++) {
            stepString += String.valueOf(step.get(i)) + ",";
        }
        return stepString;
    }

    /**
     * Writes step and stepAll only when the book row exists. With no row nothing changes, but the
     * transaction is still marked successful and ended.
     */
    public static void changeBookDownState(SQLiteDatabase db, Book b) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.BOOK_STEP, b.step);
        cv.put(DatabaseUtil.BOOK_STEPALL, b.stepAll);
        db.beginTransaction();
        if (isBookExist(db, b.id)) {
            db.update("book", cv, DatabaseUtil.BOOK_ID + "='" + b.id + "'", null);
            cv.clear();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * @category 同步课件信息
     * @param book
     */
    public static void updateBookTable(SQLiteDatabase db, Book book){
        // Upserts the whole book row from book, keyed on book_id. Unlike saveAllBooks, it stores
        // book.index rather than 1, and it does not write book_attribute1.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.COUNT_LESSONS, book.courseNumber);
        cv.put(DatabaseUtil.BOOK_ID, book.id);
        cv.put(DatabaseUtil.BOOK_NAME, book.name);
        cv.put(DatabaseUtil.BOOK_INDEX, book.index);
        cv.put(DatabaseUtil.BOOK_STEP, book.step);
        cv.put(DatabaseUtil.BOOK_STEPALL, book.stepAll);
        cv.put(DatabaseUtil.BOOK_PAYMODEL, book.payModel);
        cv.put(DatabaseUtil.BOOK_PREFIX, book.fieldDistinction);
        cv.put(DatabaseUtil.BOOK_DESCRIPTION, book.description);
        cv.put(DatabaseUtil.BOOK_IMAGE, book.image);
        db.beginTransaction();
        if(isBookExist(db, book.id)){
            db.update("book", cv, DatabaseUtil.BOOK_ID+"="+"'"+book.id+"'", null);
        }else{
            db.insert("book", null, cv);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }
    //课件的课程批量插入

    /**
     *
     * @param db
     * @param lessonList 课件的课程列表
     * @param cv
     * @param book_id  课件的id
     */
    public static void saveAllLessons(SQLiteDatabase db, ArrayList<Lesson> lessonList, ContentValues cv, long book_id) {
        // For each lesson of book_id, upserts the lesson row keyed on (book_id, lesson_id_log) and
        // then saves its sentences; lessons with a different bookId are skipped. cv comes from the
        // caller and must be empty on entry, because its contents are written as they stand.
        db.beginTransaction();
        try {
            for (Lesson l : lessonList) {
                if(l.bookId==book_id){
                    //课程的解锁
                    cv.put(DatabaseUtil.STATUS, l.status);

                    cv.put(DatabaseUtil.BOOK_ID, l.bookId);
                    cv.put(DatabaseUtil.LESSON_ID,l.id);
                    cv.put(DatabaseUtil.LESSON_COURSEWAVE_ID,l.courseWaveId);
                    cv.put(DatabaseUtil.LESSON_COURSEWAVE_NAME, l.courseWaveName);
                    cv.put(DatabaseUtil.LESSON_PACKAGE_PATH, l.packagePath);
                    cv.put(DatabaseUtil.LESSON_SENTENCE_NUM, l.sentenceNum);
                    cv.put(DatabaseUtil.LESSON_ID_LOG,l.logid);
                    if(!isLessonExistbyLog(db, l.logid, book_id)){
                        // The name is written only for new rows. On an update cv lacks
                        // lesson_name, so the stored name is kept while the other listed columns
                        // are refreshed.
                        cv.put(DatabaseUtil.LESSON_NAME,l.name);
                        db.insert("lesson", null, cv);
                    }else{
                        db.update("lesson", cv,  "book_id= ?  and " +
                                DatabaseUtil.LESSON_ID_LOG+"= ?",
                                new String[]{String.valueOf(book_id), String.valueOf(l.logid)});
                    }

                    //批量添加题目至本地
                    cv.clear();

                    // cv was cleared just above because saveAllSentences fills the same object.
                    // The sentences are saved under l.logid, which is why sentence.lesson_id holds
                    // log ids.
                    if(l.sentences!=null){
                        saveAllSentences(db, l.sentences, cv,book_id,l.logid);
                    }
                }
            }
            // When called from saveAllBooks this transaction is nested. An exception here leaves
            // it unmarked, which rolls back the caller's whole transaction as well.
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 保存作业中的课程
     * @param db
     * @param lessonList 课件中的课程列表
     * @param cv
     * @param book_id 课件的id
     * @param hwork 作业进来的课程
     */
    public static void saveAllLessonsbywork(SQLiteDatabase db, ArrayList<Lesson> lessonList,
                                            ContentValues cv, long book_id,HWLessonDownLoad hwork) {
        // Variant for lessons opened from a homework. Every lesson of book_id is stored with
        // hwork.lessonId as its lesson_id_log, and the homework's download, dialog, read-pen and
        // web values are copied in. If several lessons match book_id they share that key, so the
        // later ones update the row the first one inserted.
        db.beginTransaction();
        try {
            for (Lesson l : lessonList) {
                if(l.bookId==book_id){
                    cv.put(DatabaseUtil.STATUS, l.status);
                    cv.put(DatabaseUtil.BOOK_ID, l.bookId);
                    cv.put(DatabaseUtil.LESSON_ID,l.id);
                    cv.put(DatabaseUtil.LESSON_COURSEWAVE_ID,l.courseWaveId);
                    cv.put(DatabaseUtil.LESSON_COURSEWAVE_NAME, l.courseWaveName);
                    cv.put(DatabaseUtil.LESSON_PACKAGE_PATH, l.packagePath);
                    cv.put(DatabaseUtil.LESSON_SENTENCE_NUM, l.sentenceNum);
                    //上传的课件表id
                    cv.put(DatabaseUtil.LESSON_ID_UPLOAD, l.uploadid);//上传表中lessonID
                    // hwork.lessonId is a string. It is parsed with Long.parseLong for the
                    // existence check and the sentence save, so a non-numeric id throws; the
                    // exception is caught below and the transaction rolls back.
                    cv.put(DatabaseUtil.LESSON_ID_LOG,hwork.lessonId);
                    cv.put(DatabaseUtil.LESSON_DOWNLOAD,hwork.download);
                    cv.put(DatabaseUtil.LESSON_DOWNLOAD2, hwork.download2);
                    //存入是否需要弹出人气指南
                    cv.put(LESSON_TABLE_IS_NEED_SHOW_AVG,hwork.isshowdialog);
                    //存入课程是否是点读的状态
                    cv.put(LESSON_ISREADPEN,hwork.isReadPen);
                    //听力特殊id
                    cv.put(LESSON_ID_WEB,hwork.lessonIsWord);
                    MyLog.e("WXT","类名===DatabaseUtil===方法名===saveAllLessonsbywork: =="+hwork.isshowdialog+"==="+hwork.lessonIsWord);
                    if(!isLessonExistbyLog(db, Long.parseLong(hwork.lessonId), book_id)){
                        cv.put(DatabaseUtil.LESSON_NAME,hwork.lessonName);
                        db.insert("lesson", null, cv);
                    }else{
                        db.update("lesson", cv,  "book_id= ?  and " +
                                DatabaseUtil.LESSON_ID_LOG+"= ?",
                                new String[]{String.valueOf(book_id), String.valueOf(hwork.lessonId)});
                    }
                    //批量添加题目至本地
                    cv.clear();
                    if(l.sentences!=null){
                        saveAllSentences(db, l.sentences, cv,book_id,Long.parseLong(hwork.lessonId));
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * 批量插入题目数据
     *
     * @param db
     * @param sentenceList
     * @param cv
     * @param book_id
     * @param lesson_id
     */
    public static void saveAllSentences(SQLiteDatabase db, List<Sentence> sentenceList, ContentValues cv, long book_id, long lesson_id) {
        // Inserts the sentences of one lesson that are not stored yet. sentenceList must be
        // non-empty, because element 0 is read before the loop. Existing ids are fetched only for
        // the first sentence's length_type. Example: with short-mode rows 1..5 stored, a long-mode
        // list 1..5 finds nothing for type 1, so all five are inserted as new rows.
        List<Long> l = new ArrayList<Long>(sentenceList.size());
        String sentenceId="";
        if (null!=sentenceList.get(0))
            sentenceId+=sentenceList.get(0).length_type;
        // Existing ids are gathered once, before the transaction starts. Rows inserted in the loop
        // are not added to l, so duplicate ids inside sentenceList itself are each inserted.
        Cursor c = db.rawQuery("SELECT sentence_id "+" FROM sentence WHERE book_id=?" +" AND lesson_id=?"+" AND sentence_length_type=?", new String[]{String.valueOf(book_id), String.valueOf(lesson_id), sentenceId});
        //获取已存在的题目id
        while (c.moveToNext()) {
            long id = c.getLong(0);
            l.add(id);
        }
        c.close();
        db.beginTransaction();
        try {
            // Only sentences whose lessonId and bookId equal the arguments are stored. Callers
            // pass the lesson's log id, so a sentence carrying a different lesson number is
            // skipped without notice.
            for (Sentence s : sentenceList) {
                //判断题目和课程id是否一致
                if (s.lessonId == lesson_id && s.bookId == book_id) {
                    //判断题库的id是否存在
                    if (!l.contains(s.id)) {
                        cv.put(DatabaseUtil.SENTENCE_ID, s.id);
                        cv.put(DatabaseUtil.SENTENCE_ROLE, s.role);
                        cv.put(DatabaseUtil.SENTENCE_PART, s.part);
                        cv.put(DatabaseUtil.SENTENCE_TYPE, s.type);
                        cv.put(DatabaseUtil.SENTENCE_TEXT, s.senText);
                        cv.put(DatabaseUtil.SENTENCE_CNTEXT, s.senCNText);
                        cv.put(DatabaseUtil.SENTENCE_SYL_NUM, s.syllableNum);
                        cv.put(DatabaseUtil.BOOK_ID, s.bookId);
                        cv.put(DatabaseUtil.LESSON_ID, s.lessonId);
                        cv.put(DatabaseUtil.SENTENCE_IS_YB,s.isyb);
                        cv.put(DatabaseUtil.SENTENCE_LENGTH_TYPE,s.length_type);
                        cv.put(DatabaseUtil.SENTENCE_EGINE_TEXT,s.enginText);
                        db.insert("sentence", null, cv);
                        cv.clear();
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            // The id list is cleared in finally whether or not the inserts succeed.
            l.clear();
        }
    }

    //预安装包的题目
    public static void saveAllSentecesPre(SQLiteDatabase db, List<Sentence> sentenceList, ContentValues cv, long book_id, long lesson_id) {
        // Pre-installed variant of saveAllSentences. Existing ids are read for the lesson
        // regardless of length type, and nothing at all is inserted once isExitPreSentice finds
        // any sentence of book 59, whatever book_id is passed. It writes fewer columns (no is_yb,
        // length type or engine text), and the lesson readers later substitute "0" for the missing
        // is_yb.
        List<Long> l = new ArrayList<Long>(sentenceList.size());
        Cursor c = db.rawQuery("SELECT sentence_id "+" FROM sentence WHERE book_id=?" +" AND lesson_id=?", new String[]{String.valueOf(book_id), String.valueOf(lesson_id)});
        while (c.moveToNext()) {
            long id = c.getLong(0);
            l.add(id);
        }
        c.close();
        db.beginTransaction();
        try {
            if(!isExitPreSentice(db)){
                for (Sentence s : sentenceList) {
                    if (s.lessonId == lesson_id && s.bookId == book_id) {
                        if (!l.contains(s.id)) {
                            cv.put("sentence_id", s.id);
                            cv.put("sentence_role", s.role);
                            cv.put("sentence_part", s.part);
                            cv.put("sentence_type", s.type);
                            cv.put("sentence_text", s.senText);
                            cv.put("sentence_cntext", s.senCNText);
                            cv.put("sentence_syl_num", s.syllableNum);
                            cv.put("book_id", s.bookId);
                            cv.put("lesson_id", s.lessonId);
                            db.insert("sentence", null, cv);
                            cv.clear();
                        }
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            db.endTransaction();
            l.clear();
        }
    }
    //本地是否存在简描课程的题目
    public static boolean isExitPreSentice(SQLiteDatabase db) throws NullPointerException {
        // True when the sentence table holds at least one row with book_id 59. saveAllSentecesPre
        // uses it to decide whether to insert anything.
        boolean cc = false;
        Cursor cc1=null;
        try {
            cc1 = db.query("sentence", null, "book_id='59'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            cc1.close();
        }
        return cc;
    }
    //删除冗余的预安装课件
    public static void deleteBookNew2(SQLiteDatabase db,String bids){
           // bids is placed inside IN (...) as given, so it must be a comma-separated id list; for
           // example "3,7" deletes books 3 and 7. Only book rows are removed; their lessons and
           // sentences stay. Nothing happens when db is null or closed.
           if(db!=null&&db.isOpen()){
               db.beginTransaction();
               db.delete("book","book_id in ("+bids+")",null);
               db.setTransactionSuccessful();
               db.endTransaction();
           }
    }
    //获取到本地的课件数据
    public static Book getBook(SQLiteDatabase db,Context cxt,long bid){
        // Returns null when no book row has this id. Otherwise returns a Book built from the first
        // matching row, without lessons and without the read-pen attribute.
        Book b = new Book();
        Cursor cc = db.query("book", null, "book_id='" + bid + "'", null, null, null, null);
        if(cc.moveToFirst()){
            b.id=cc.getInt(cc.getColumnIndex(DatabaseUtil.BOOK_ID));
            b.index=cc.getInt(cc.getColumnIndex(DatabaseUtil.BOOK_INDEX));
            b.name=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_NAME));
            b.courseNumber=cc.getInt(cc.getColumnIndex(DatabaseUtil.COUNT_LESSONS));
            b.fieldDistinction=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_PREFIX));
            b.payModel=cc.getInt(cc.getColumnIndex(DatabaseUtil.BOOK_PAYMODEL));
            b.description=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_DESCRIPTION));
            b.image=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_IMAGE));
            b.step=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_STEP));
            b.stepAll=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_STEPALL));
        }else{
            b= null;
        }
       cc.close();
       return b;
    }
    //获取当前的课件的下载方式
    public static String getBookDownLownd(SQLiteDatabase db,Context cxt,long bid){
        // Returns the stored book_prefix, or an empty string when the book is missing. A row whose
        // prefix column is NULL yields null, because Cursor.getString returns null for NULL.
        String fiedSetting="";
        Cursor cc = db.rawQuery("select book_prefix from book where book_id=?",
                new String[]{String.valueOf(bid)});
        if(cc.moveToFirst()){
             fiedSetting=cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_PREFIX));
        }else{
            fiedSetting="";//无该课程
        }
        cc.close();
        return fiedSetting;
    }
    //更新当前课程的下载方式
    public static void upDateBookDownLownd(SQLiteDatabase db, Context context, long bid,String fieldDistinctionnew){
             // Overwrites only book_prefix. The number of affected rows is logged, and exceptions
             // are printed, not rethrown.
             try{
                 ContentValues cv = new ContentValues();
                 cv.put(DatabaseUtil.BOOK_PREFIX,fieldDistinctionnew);
                 int i=db.update("book", cv, "book_id = ?",
                         new String[] { String.valueOf(bid)});
                 MyLog.e("WXT","类名===DatabaseUtil===方法名===upDateBookDownLownd: ===="+i);
             }catch (Exception e){
                 e.printStackTrace();
             }
    }


    /**
     * True when at least one book row has this id. The cursor is closed in finally.
     */
    public static boolean isBookExist(SQLiteDatabase db, long bookid) throws NullPointerException {
        boolean cc = false;
        Cursor cc1=null;
        try {
            cc1 = db.query("book", null, "book_id='" + bookid + "'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            cc1.close();
        }
        return cc;
    }



    //本地是否存在该课程，并且判断课程的更新
    public static boolean isBookExist(SQLiteDatabase db, Book book, long bookid,Context cxt) throws NullPointerException {
        // Besides reporting whether the book exists, this checks it for a prefix change and may
        // delete data. The stored book_prefix is passed through Commutil.getStartDownload and
        // compared, ignoring case, with book.fieldDistinction.
        boolean cc = false;
        Cursor cc1=null;
        try {
            cc1 = db.query("book", null, "book_id='" + bookid + "'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                //判断本地的课程是否需要出现更新，如果更新则删除本地的课程信息
                cc1.moveToFirst();
                String fieldLocal=  cc1.getString(cc1.getColumnIndex(DatabaseUtil.BOOK_PREFIX));//种类
                fieldLocal =  Commutil.getStartDownload(fieldLocal);
                // On a mismatch, every lesson and sentence row of the book is deleted; deletLesson
                // also moves the selected book in preferences if it was this one. The passed Book
                // is then changed so the caller treats it as not fully downloaded.
                if(!book.fieldDistinction.equalsIgnoreCase(fieldLocal)){
                    deletLesson(db,cxt,String.valueOf(bookid));
                    book.step = "";
                    book.stepAll = "false";
                }
                // Returns true even after that deletion, because the book row itself stays.
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including one from a null book.fieldDistinction, makes the method
            // return false. The finally block still closes the cursor.
            return false;
        }finally{
            cc1.close();
        }
        return cc;
    }
    //判断本地是否存在简描的课件
    public static boolean isSentencePreExist(SQLiteDatabase db) throws NullPointerException {
        // Looks in the book table, not the sentence table, for a row with book_id 59. Compare
        // isExitPreSentice, which checks sentence rows.
        boolean cc = false;
        Cursor  cc1 = null;
        try {
            cc1 = db.query("book", null, "book_id='59'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            cc1.close();
        }
        return cc;
    }
    //本地是否存在该课程
    public static boolean isLessonExist(SQLiteDatabase db, long lessonid, long bookid) {
        // Matches on the per-book lesson_id. isLessonExistbyLog below matches on lesson_id_log
        // instead.
        boolean cc = false;
        Cursor cc1=null;
        try {
            cc1 = db.query("lesson", null, "lesson_id='" + lessonid+"' and book_id='"+bookid+"'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            cc1.close();
        }
        return cc;
    }
    //根据课程id判断是否存在
    public static boolean isLessonExistbyLog(SQLiteDatabase db, long lessonid, long bookid) {
        // Existence check used by the lesson upserts. Both ids are quoted into the selection as
        // strings.
        boolean cc = false;
        Cursor cc1=null;
        try {
            cc1 = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" + lessonid+"' and book_id='"+bookid+"'", null, null, null, null);
            if (cc1.getCount() == 0) {
                cc = false;
            }else{
                cc = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            cc1.close();
        }
        return cc;
    }

    /**
     * 课程是否存在
     * @param db
     * @param lessonid
     * @param bookid
     * @param downLoad
     * @return  NEEDINSERT 或 NEEDUPDATA
     */
    public static String isLessonExistbyLogForPractice(SQLiteDatabase db, long lessonid, long bookid, String downLoad) {

        // Returns NEEDINSERT when no row matches or the query throws, and NEEDUPDATA otherwise.
        // The early return inside try still runs the finally block, so the cursor is closed on
        // that path too.
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" + lessonid+"' and book_id='"+bookid+"'", null, null, null, null);
            if (cc.getCount() == 0) {
                return NEEDINSERT;
            }
        } catch (Exception e) {
            MyLog.e("WXT","类名===DatabaseUtil===方法名===isLessonExistbyLogForPractice: "+e.toString());
            e.printStackTrace();
            return NEEDINSERT;
        }finally{
            cc.close();
        }
        return NEEDUPDATA;
    }

    /**
     * 删除所有的课件和课程
     */
    public static boolean deletlessonAndbook(SQLiteDatabase db,Context cxt){
        // Deletes every book except book 59, then removes lessons and sentences through
        // deletlessonNotPre. The result reflects only the book delete: it is true when at least
        // one book row was removed, even if the lesson cleanup removed nothing.
        boolean isOK = false;
        try {
            int j = db.delete("book", "book_id != ?", new String[]{"59"});
            //将课程和题目删除
            deletlessonNotPre(db,cxt);
            if(j>0){
                isOK= true;
            }
        } catch (SQLException e) {
            MyLog.e("WXT","类名===DatabaseUtil===方法名===deletlessonAndbook: ==="+e.toString());
            e.printStackTrace();
        }
        return  isOK;
    }

    /**
     * 删除当前课件的所有课程和题目
     * @param db
     * @param cxt
     * @param BOOK_ID
     * @return
     */
    public static int deletLesson(SQLiteDatabase db,Context cxt,String BOOK_ID){
        // Deletes all lesson and sentence rows of one book and returns how many lesson rows were
        // removed. The parameter named BOOK_ID hides the column constant inside this method, so
        // the selections spell the column literally. If this book is the one selected in
        // preferences, the selection first moves to book 59, lesson 896. The stored follow info is
        // cleared in every case.
        int i=0;//课程的个数
        if(BOOK_ID.equals(AccentZSharedPreferences.getBookID(cxt))){
            AccentZSharedPreferences.setBookID(cxt, 59L);
            AccentZSharedPreferences.setLessonID(cxt, 896L);
        }
        i= db.delete("lesson", "book_id = ?", new String[]{BOOK_ID});
        //将课程中的题目删除
        db.delete("sentence", "book_id = ?", new String[]{BOOK_ID});
        AccentZSharedPreferences.saveFollowInfo("", cxt,AccentZSharedPreferences.getFollowKey(cxt));
        return  i;
    }

    /**
     * 将课程和题目删除 只保留简描课程
     * @param db
     * @param cxt
     * @return
     */
    public static boolean deletlessonNotPre(SQLiteDatabase db,Context cxt){
        int i=0,k=0;
        boolean isOK = false;
        // Net effect of the three lesson deletes: the first removes rows in neither book 59 nor
        // log 896, the second removes any remaining row whose log is not 896, and the third
        // removes any remaining row outside book 59. So only lessons of book 59 with log 896
        // survive; for sentences, only book 59 rows survive. i and k count just the first delete
        // of each group, so isOK requires both of those to have removed something.
        try {
            //将课程删除
            i= db.delete("lesson", "book_id != ? and lesson_id_log != ?",
                    new String[]{"59","896"});
            db.delete("lesson", "lesson_id_log != ?",
                    new String[]{"896"});
            db.delete("lesson", "book_id != ?",
                    new String[]{"59"});
            //将课程中的题目删除
            k= db.delete("sentence", "book_id != ? and lesson_id != ?",
                    new String[]{"59","896"});
            db.delete("sentence", "book_id != ?",
                    new String[]{"59"});
             if(i>0&&k>0){
                 isOK= true;
             }
            // Preferences are reset to the surviving book 59 and lesson 896, and the follow info
            // is cleared. A SQLException earlier in the try skips this reset.
            AccentZSharedPreferences.saveFollowInfo("", cxt,AccentZSharedPreferences.getFollowKey(cxt));
            AccentZSharedPreferences.setBookID(cxt, 59L);
            AccentZSharedPreferences.setLessonID(cxt, 896L);
        } catch (SQLException e) {
            MyLog.e("WXT","类名===DatabaseUtil===方法名===deletlessonAndbook: ==="+e.toString());
            e.printStackTrace();
        }

        return  isOK;
    }

    //大量删除后的垃圾数据处理
    public static void clearLessonNotUser(SQLiteDatabase db){
        // Removes lesson rows without a lesson_id_log, which the log-keyed lookups here cannot
        // reach, and sentence rows lacking book_id or lesson_id. Errors are printed and ignored.
        try{
            String sql = "DELETE FROM lesson WHERE "+DatabaseUtil.LESSON_ID_LOG+" IS NULL";
            db.execSQL(sql);
            String sql1 = "DELETE FROM sentence WHERE " +
                    DatabaseUtil.BOOK_ID +" IS NULL or "+DatabaseUtil.LESSON_ID+" IS NULL";
            db.execSQL(sql1);
        }catch (SQLException e){
            e.printStackTrace();
        }
    }
    //获取课程的实例之后的课程号
    public static int getLessonLog(SQLiteDatabase db,long lessonid, long bookid){
        // Maps a book and per-book lesson_id to that lesson's lesson_id_log. Returns -1 when there
        // is no row or the query fails.
        Cursor cc = null;
        int logid ;
        try {
            // No space separates the closing quote from "and"; SQLite still parses it, because the
            // string literal ends the token.
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" + bookid+"'" +
                    "and "+DatabaseUtil.LESSON_ID+"='"+lessonid+"'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ID_LOG));
            }else{
                logid= -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logid = -1;
        }finally{
            cc.close();
        }
        return logid;
    }
    //获取课件的收费段落
    public static int getBookPayModel(SQLiteDatabase db, long bookid) {
        // Reads book_paymodel from the first matching book row. -1 means there is no row or the
        // query failed.
        Cursor cc = null;
        int logid ;
        try {
            cc = db.query("book", null, "book_id='" + bookid + "'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.BOOK_PAYMODEL));
            }else{
                logid= -1;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logid = -1;
        }finally{
            cc.close();
        }
        return logid;
    }

    /**
     * 获取课件的排序
     * @param db
     * @param bookid
     * @return
     */
    public static int getBookIndex(SQLiteDatabase db,long bookid){
        // Returns the book's book_index, or 0 when the book is missing or the query fails, so that
        // case cannot be told apart from a stored 0.
        Cursor cc = null;
        int idex ;
        try {
            cc = db.query("book", null, "book_id='" + bookid + "'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                idex= cc.getInt(cc.getColumnIndex(DatabaseUtil.BOOK_INDEX));
            }else{
                idex= 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
            idex =0;
        }finally{
            cc.close();
        }
        return idex;
    }

    //获取课程的模式
    public static String getBookPrefix(SQLiteDatabase db, long bookid){
        // Reads the same column as getBookDownLownd, but a query failure here also yields an empty
        // string instead of propagating.
        Cursor cc = null;
        String prefix;
        try {
            cc = db.query("book", null, "book_id='" + bookid + "'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                prefix= cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_PREFIX));
            }else{
                prefix= "";
            }
        } catch (Exception e) {
            e.printStackTrace();
            prefix = "";
        }finally{
            cc.close();
        }
        return prefix;
    }
    //判断已下载的课程是否多于10个
    public static boolean getLessonLimit(SQLiteDatabase db) {
        // Counts lesson rows with status 1 across every book; more than 10, that is 11 or more,
        // gives true. The moveToFirst call does not affect the result.
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, "status='1'",
                    null, null, null, null);
            if (cc.getCount() > 0) {
                cc.moveToFirst();
            }
            if (cc.getCount() > 10) {
                Lstate = true;
            } else {
                Lstate = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        return Lstate;
    }
    //状态刷新
    public static void updateLessonLimit(SQLiteDatabase db, int status, Context context, long bookid) {
        // Sets the status of one lesson of bookid, chosen by the per-book lesson_id stored in
        // preferences, and only if that lesson currently has status 1. Book 59 is never changed
        // here.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.STATUS, status);
        if (bookid != 59) {
            db.update("lesson", cv, "status='1'" + " and "+DatabaseUtil.BOOK_ID+ "='" + bookid + "' and "+
                    DatabaseUtil.LESSON_ID+"=?",
                    new String[]{String.valueOf(AccentZSharedPreferences.getLessonIDL(context))});
        }
    }
    //根据课程的id获取课程当期的状态
    public static int getLessonStatus(SQLiteDatabase db, long lessonid,long book_id) {
        // Looks up the lesson by per-book lesson_id; -2 means no row or a failed query. For book
        // 59 a stored status of 0 is reported as 2. Example: lesson 4 of book 59 stored as 0
        // returns 2, while lesson 4 of book 12 stored as 0 returns 0.
        int logid ;
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+book_id+"'", null, null, null, null);
            if (cc.getCount()>0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.STATUS));
            }else{
                logid= -2;
            }
        } catch (Exception e) {
            e.printStackTrace();
            logid = -2;
        }finally{
            if(cc!=null)
                cc.close();
        }
        // The remap runs after the query, so it also applies to book 59 rows found through a
        // successful lookup only. The -2 from a missing row passes through unchanged.
        if(book_id == 59 && logid==0){
            logid = 2;
        }
        return logid ;
    }

    /**
     * 通过课程的logid获取当前课程的状态
     * @param db
     * @param lessonid
     * @param book_id
     * @return 课程的状态，无记录时为2
     */
    public static int getLessonStatusByLog(SQLiteDatabase db, long lessonid,long book_id) {
        // Log-id version of getLessonStatus. The default is 2 rather than -2, so a missing row, a
        // failed query and a stored 2 all return the same value.
        int logid =2;
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+book_id+"'", null, null, null, null);
            if (cc.getCount()>0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.STATUS));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        if(book_id == 59 && logid==0){
            logid = 2;
        }
        return logid;
    }

    //获取课程的状态和是否需要弹出人气指南
    public static String getLessonStatusTwoByLog(SQLiteDatabase db, long lessonid,long book_id){
        // Returns the status and the isNeedShowAvg value joined by "###", for example "1###0".
        // With no row it returns status 2 and an empty flag, giving "2###". A NULL flag column is
        // concatenated as the text "null".
        int logid =2;
        String isneedshowavg="";
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+book_id+"'", null, null, null, null);
            if (cc.getCount()>0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.STATUS));
                isneedshowavg = cc.getString(cc.getColumnIndex(LESSON_TABLE_IS_NEED_SHOW_AVG));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        if(book_id == 59 && logid==0){
            logid = 2;
        }
        return  logid+"###"+isneedshowavg;
    }

    //根据Id获取当前课程的状态
    public static String getLessonStatusByLogForHomework(SQLiteDatabase db, long lessonid, long bookid, String downloadNow, Context cxt) {
        // Works like getLessonStatusTwoByLog, but the flag defaults to "1", so a missing lesson
        // yields "2###1". It also writes: for a lesson with status 1 whose lesson_download is
        // empty or NULL, downloadNow is stored there before the method returns.
        String isneedDialog="1";
        int logid =2;
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+bookid+"'", null, null, null, null);
            if (cc.getCount()>0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.STATUS));
                isneedDialog = cc.getString(cc.getColumnIndex(LESSON_TABLE_IS_NEED_SHOW_AVG));
                //判断下载情况
                if(logid==1){
                    //判断下载的模式 统一
                    String downloadlocal =  cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD));
                    MyLog.e("WXT","类名===DatabaseUtil===方法名===getLessonStatusByLogForHomework: =="+downloadlocal);
                    if(TextUtils.isEmpty(downloadlocal)){
                        ContentValues cv = new ContentValues();
                        cv.put(DatabaseUtil.LESSON_DOWNLOAD,downloadNow);//下载的类型更新
                        int i = db.update("lesson", cv, DatabaseUtil.LESSON_ID_LOG+"='" +
                                lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+bookid+"'", null);
                        MyLog.e("WXT","类名===DatabaseUtil===方法名===getLessonStatusByLogForHomework: =="+i);
                    }
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        if(bookid == 59 && logid==0){
            logid = 2;
        }
        return logid+"###"+isneedDialog;
    }

    //根据课程的Id获取本地的路径
    public static String getLessonPath(SQLiteDatabase db, long lessonid,long book_id) {
        // Returns the package path of the lesson addressed by per-book lesson_id, or null when
        // there is no row.
        Cursor cc = null;
        String status = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+book_id+"'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                status= cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        return status;
    }
    //根据下载状态获取课件中的lessonid
    public static long getBookid4Status(SQLiteDatabase db, long book_id) {
        // Returns the lesson_id (the per-book number) of the first status-1 lesson of the book in
        // cursor order. Returns 100 when no such lesson exists or the query fails.
        Cursor cc = null;
        int logid=100;
        try {
            cc = db.query("lesson", null, "status='1' and "+DatabaseUtil.BOOK_ID+"='" + book_id + "'", null, null, null, null);
            if (cc.getCount() >0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            if(cc!=null)
                cc.close();
        }
        return logid;
    }
    //解锁课程并更新状态
    public static void updateLessonStatus(SQLiteDatabase db, long lessonid, long book_id,int status) {
        // Status -1 also clears lesson_packagePath, except for lesson_id 1 of book 59, which keeps
        // its path; other statuses leave the path alone. Rows are matched by per-book lesson_id.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.STATUS, status);
        if (status == -1){
            if(book_id==59){
                if(lessonid!=1)
                    cv.put(DatabaseUtil.LESSON_PACKAGE_PATH,"");
            }else{
                cv.put(DatabaseUtil.LESSON_PACKAGE_PATH,"");
            }
        }
        db.update("lesson", cv, DatabaseUtil.LESSON_ID+"='" + lessonid +
                "' and "+DatabaseUtil.BOOK_ID+"='"+book_id+"'", null);
    }
    //根据课程的Id更新课程的状态
    public static void updateLessonStatusLog(SQLiteDatabase db, long lessonid,
                                             long book_id,int status) {
        // Applies the same rule as updateLessonStatus, but rows are matched by lesson_id_log, and
        // the book-59 exemption compares that log id against 1.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.STATUS, status);
        if (status == -1){
            if(book_id==59){
                if(lessonid!=1)
                    cv.put(DatabaseUtil.LESSON_PACKAGE_PATH,"");
            }else{
                cv.put(DatabaseUtil.LESSON_PACKAGE_PATH,"");
            }
        }
        int i = db.update("lesson", cv, DatabaseUtil.LESSON_ID_LOG+"='" + lessonid+"' and "+
                        DatabaseUtil.BOOK_ID+"='"+book_id+"'",
                null);
        MyLog.e("WXT","类名===DatabaseUtil===方法名===updateLessonStatusLog: =更新状态=="+i);
    }

    /**
     * 获取当前课件的课程个数
     * @param db
     * @param bookid
     * @return
     */
    public static int getCountLessonsOfBook(SQLiteDatabase db, long bookid) {
        Cursor cc = null;
        int count = 0;

        try {
            cc = db.query("book", null, DatabaseUtil.BOOK_ID+"='"+bookid+"'", null, null, null, null);
            cc.moveToFirst();
            // For a missing book, moveToFirst returns false and this getInt throws. The exception
            // is caught and 0 is returned.
            count = cc.getInt(cc.getColumnIndex(DatabaseUtil.COUNT_LESSONS));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cc.close();
        }
        return count;
    }
    //更新课程的个数
    public static void updateCountLessonsOfBook(SQLiteDatabase db, long bookid, int count) {
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.COUNT_LESSONS, count);
        db.update("book", cv, DatabaseUtil.BOOK_ID+"='"+bookid+"'", null);
    }
    //修改课程表的顺序
    public static void updateBookIndex(SQLiteDatabase db, long bookid, int count){
        // Sets book_index to 1 for this book, the same value saveAllBooks gives new books.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.BOOK_INDEX, 1);
        db.update("book", cv, DatabaseUtil.BOOK_ID+"='"+bookid+"'", null);
    }
    //修改课程是否为听力
    public static void updateLessonIsWord(SQLiteDatabase db, long lessonid, int LessonIsWord){
        // Matches on lesson_id_log alone, so rows of every book that share that log id are
        // changed.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.LESSON_ID_WEB, LessonIsWord);
        db.update("lesson", cv, DatabaseUtil.LESSON_ID_LOG+"='"+lessonid+"'", null);
    }
    //更新当前课程的下载方式和模式
    public static void updateLessonForDownLoad(SQLiteDatabase db, FollowDownloadInfo info){
        // info.isFree is stored in the lesson_id_upload column. As in updateLessonIsWord, the
        // update matches lesson_id_log across all books.
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.LESSON_ID_UPLOAD, info.isFree);
        cv.put(DatabaseUtil.LESSON_ID_WEB, info.lessonIsWord);
        cv.put(DatabaseUtil.LESSON_NAME,info.lessonName);
        db.update("lesson", cv, DatabaseUtil.LESSON_ID_LOG+"='"+info.lessonId+"'", null);
    }

    //插入课程的名字
    public static void insertLessonTitleOfBook(SQLiteDatabase db,long bookid,LessonTitle titles,Context cxt){
        // Syncs a book's lesson list from titles: entry i becomes per-book lesson_id i+1 and keeps
        // its own log id. Existing rows, found by log id, have their names, ids, download values
        // and read-pen flag refreshed but keep their status. New rows are inserted with status 2.
        // Example: three titles with log ids 900, 901 and 902 become lessons 1, 2 and 3.
        ContentValues cv = new ContentValues();
        db.beginTransaction();
        try {
            for (int i=0; i<titles.getCount(); i++) {
                long lid = i+1;
                long logid=titles.getLogId(i);
                // The book row is checked on every pass. When the book is missing no lesson is
                // written, though the loop still runs to the end.
                if(isBookExist(db,bookid)){
                    //根据课程的id判断当前的课程是否需要更新
                    String ispractice=isLessonExistbyLogForPractice(db, logid, bookid,titles.getDownLoad(i));
                    //需要更新
                    if(!NEEDINSERT.equals(ispractice)){
                        // Rows are matched by log id, not by position, so a title that has moved
                        // in the list keeps its row and only its lesson_id changes.
                        cv.put(DatabaseUtil.LESSON_NAME, titles.getTitle(i));
                        cv.put(DatabaseUtil.LESSON_ID_LOG, titles.getLogId(i));
                        cv.put(DatabaseUtil.LESSON_ID_UPLOAD,titles.getUploadId(i));
                        cv.put(DatabaseUtil.LESSON_ID_WEB,titles.getWebId(i));
                        cv.put(DatabaseUtil.LESSON_ID, lid);
                        cv.put(DatabaseUtil.LESSON_DOWNLOAD,titles.getDownLoad(i));
                        cv.put(DatabaseUtil.LESSON_DOWNLOAD2, titles.getDownLoad2(i));
                        //存入课程是否是点读的状态
                        cv.put(LESSON_ISREADPEN,titles.getIsReadPen(i));
                        db.update("lesson", cv, DatabaseUtil.LESSON_ID_LOG+"='"+logid+"' and "+DatabaseUtil.BOOK_ID+"='"+bookid+"'"
                                , null);
                    }else{
                        //插入新的课程
                        if (lid == 1 || lid == 2) {
                            // Both branches store 2, so every newly inserted lesson starts with
                            // status 2 regardless of its position.
                            cv.put(DatabaseUtil.STATUS,2);
                        } else {
                            cv.put(DatabaseUtil.STATUS,2);
                        }
                        cv.put(DatabaseUtil.LESSON_ID, lid);
                        cv.put(DatabaseUtil.LESSON_ID_LOG, titles.getLogId(i));
                        cv.put(DatabaseUtil.LESSON_ID_UPLOAD,titles.getUploadId(i));
                        cv.put(DatabaseUtil.LESSON_ID_WEB,titles.getWebId(i));
                        cv.put(DatabaseUtil.LESSON_NAME, titles.getTitle(i));
                        cv.put(DatabaseUtil.LESSON_DOWNLOAD,titles.getDownLoad(i));
                        cv.put(DatabaseUtil.LESSON_DOWNLOAD2, titles.getDownLoad2(i));
                        //存入课程是否是点读的状态
                        cv.put(LESSON_ISREADPEN,titles.getIsReadPen(i));
                        cv.put(DatabaseUtil.BOOK_ID, bookid);
                        db.insert("lesson", null, cv);
                    }
                }
                // Cleared on every pass, including passes that wrote nothing, so no value carries
                // over to the next title.
                cv.clear();
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        }finally{
            db.endTransaction();
        }
    }

    /**
     * 封装所有的课程数据 返回该课程的数据
     * @param db
     * @param bookid
     * @return LessonTitle 获取课程的数据集合
     */
    public static LessonTitle getLessonsTitlesOfBook(SQLiteDatabase db, long bookid) {
        // Returns one Lesson per lesson row of the book, ordered by lesson_id ascending; status,
        // path and sentences are not filled. An empty result gives an empty LessonTitle.
        Cursor cc = null;
        LessonTitle titles = new LessonTitle();
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='"+bookid+"'",
                    null, null, null, DatabaseUtil.LESSON_ID+" asc");
            cc.moveToFirst();
            while(!cc.isAfterLast()){
                Lesson l = new Lesson();
                l.id = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
                l.logid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_LOG));
                l.uploadid=cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_UPLOAD));
                l.webid=cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_WEB));
                l.name = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
                l.download = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD));
                l.download2=cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD2));
                //存入课程是否是点读的状态
                l.isReadPen=cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ISREADPEN));
                String bookId= cc.getString(cc.getColumnIndex(DatabaseUtil.BOOK_ID));
                MyLog.e("WXT","类名===DatabaseUtil===方法名===getLessonsTitlesOfBook: ==="+bookId+"==="+l.logid);
                titles.addLesson(l);
                cc.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            cc.close();
        }
        return titles;
    }

    /**
     * Deletes a lesson's sentences and package files and marks the lesson -1, which also clears
     * its path. lesson_id_log is used for the sentence delete because sentence rows store the log
     * id in lesson_id.
     */
    public static void deleteLesson(SQLiteDatabase db, long lesson_id_log, long bookId) {
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                    bookId + "' and "+DatabaseUtil.LESSON_ID_LOG+"='"+lesson_id_log+"'", null, null, null, null);
            // If no lesson row matches, the sentences are still deleted and the getString below
            // then throws. The catch block still sets status -1.
            cc.moveToFirst();
            //删除了课程的所有题目
            db.delete("sentence", DatabaseUtil.BOOK_ID+"='"+bookId+"' and "+
                    DatabaseUtil.LESSON_ID+"='"+lesson_id_log+"'", null);
            String allFilePath = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH));
            File file = new File(allFilePath);
            if (file.exists()) {
                file.delete();
            }
            //判断存在
            String allFilePathLong = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH))+"l";
            // A second file, whose path is the package path with "l" appended, is removed as well
            // when present.
            File file2 = new File(allFilePathLong);
            if(file2.exists()){
                file2.delete();
            }
            DatabaseUtil.updateLessonStatusLog(db, lesson_id_log, bookId,-1);
        } catch (Exception e) {
            DatabaseUtil.updateLessonStatusLog(db, lesson_id_log, bookId,-1);
            e.printStackTrace();
        } finally {
            if(cc!=null)
                cc.close();
        }
    }
    /**
     * Deletes only the lesson's sentence rows; the lesson row, its status and its package file are
     * left unchanged. On failure a Toast is shown, which needs to be called on a thread that has a
     * Looper.
     */
    public static void deleteLessonSentence(SQLiteDatabase db, String lesson_id_log, String bookId,Context cxt) {
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID_LOG+"=?",
                    new String[]{String.valueOf(bookId), String.valueOf(lesson_id_log)}, null, null, null);
            cc.moveToFirst();
            //删除了课程的所有题目
            db.delete("sentence", DatabaseUtil.BOOK_ID+"=? and "+
                    DatabaseUtil.LESSON_ID+"=?", new String[]{String.valueOf(bookId), String.valueOf(lesson_id_log)});
        } catch (Exception e) {
            Toast.makeText(cxt,"删除失败。。。",Toast.LENGTH_LONG).show();
            e.printStackTrace();
        } finally {
            if(cc!=null)
                cc.close();
        }
    }

    /**
     * Clears a whole book's downloads. Sentence rows go first; then each lesson with status 1 has
     * its package file deleted and its status set to -1. Book 59 keeps the sentences and file of
     * lesson 1.
     */
    public static void deleteLessons(SQLiteDatabase db, long bookId) {
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                    bookId + "'", null, null, null, null);
            //删除简述课件的本地文件
            if (bookId == 59) {
                db.execSQL("delete from sentence where book_id = " + bookId + " and lesson_id!=1 ;");
            } else {
                db.delete("sentence", DatabaseUtil.BOOK_ID+"='" + bookId + "'", null);
            }
            cc.moveToFirst();
            while(!cc.isAfterLast()){
                long lessonId = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
                // The status is re-read for each lesson through getLessonStatus. For book 59 that
                // method maps 0 to 2, which does not affect this == 1 test.
                if (DatabaseUtil.getLessonStatus(db, lessonId, bookId) == 1) {
                    File file = new File(cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH)));
                    if (bookId == 59) {
                        if (lessonId != 1 && file.exists()) {
                            file.delete();
                        }
                    } else {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                    // updateLessonStatus with -1 also blanks the package path, except for lesson 1
                    // of book 59, which matches the file kept above.
                    DatabaseUtil.updateLessonStatus(db, lessonId, bookId,-1);
                }
                cc.moveToNext();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cc!=null)
                cc.close();
        }
    }

    /**根据课件的id 课程的id 获取当前课程的名称*/
    public static String getLessonName(SQLiteDatabase db, String bookid, String lessonId) {
        // Returns the name of the lesson by per-book lesson_id, or an empty string when it is
        // missing or the query fails.
        String result = "";
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID+"=?",
                    new String[]{String.valueOf(bookid), String.valueOf(lessonId)}, null, null, null);
            if(cc.getCount()>0){
                cc.moveToFirst();
                result = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
            result = "";
        } finally {
            if(cc!=null)
                cc.close();
        }
        return result;
    }

    /**
     * Same lookup as getLessonName, with the numeric ids quoted into the selection text.
     */
    public static String getLessonNameSc(SQLiteDatabase db, long bookid, long lessonId) {
        String lname = "";
        Cursor cc = null;
        try {
            cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                    bookid + "' and "+DatabaseUtil.LESSON_ID+"='"+lessonId+"'", null, null, null, null);
            if(cc.getCount()>0){
                cc.moveToFirst();
                lname = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if(cc!=null)
                cc.close();
        }
        return lname;
    }

    //检查该课程是否有长句模式的题目
    public static boolean getIsHaveLongMode(SQLiteDatabase  db,String bookid,String lessonId,Context cxt){
        // True when any sentence of this lesson has length type 1. lessonId must be the value
        // sentence rows store, which is the lesson's log id.
        MyLog.d("DatabaseUtil", "getIsHaveLongMode() called with: " + "db = [" + db + "], bookid = [" + bookid + "], lessonId = [" + lessonId + "], cxt = [" + cxt + "]");
        boolean flag= false;
        Cursor cc = null;
        try{
            cc = db.query("sentence", null, DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID+"=? and "+
                    DatabaseUtil.SENTENCE_LENGTH_TYPE+"='"+String.valueOf(1)+"'",
                    new String[]{String.valueOf(bookid), String.valueOf(lessonId)}, null, null, null);
            if(cc.getCount()>0){//有长句模式
                flag =true;
            }else{
                flag =false;
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            if(cc!=null)
                cc.close();
        }
        MyLog.i("DatabaseUtil", "flag: " + flag);
        return flag;
    }


    /**
     * Loads a lesson by lesson_id_log together with its sentences, or returns null when the lesson
     * row is missing. Sentences are first requested with the given length type; if none match,
     * every sentence of the lesson is loaded whatever its type. Example: a long-mode request (1)
     * for a lesson with only short rows returns the short rows.
     */
    public static Lesson getPackedLesson(SQLiteDatabase db, Context context
            , long sentence_lesson_id, String longtype,long bookid) {
        System.out.println("getPackedLesson以前的=================" + sentence_lesson_id + "====3个参数=="+AccentZSharedPreferences.getBookID(context));
        Lesson lesson = new Lesson();
        List<Sentence> list = new ArrayList<Sentence>();
        Cursor cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                bookid + "' and "+DatabaseUtil.LESSON_ID_LOG+"='"+sentence_lesson_id+"'", null, null, null, null);
        if (cc.getCount() == 0) {
            cc.close();
            lesson = null;
        }else{
            cc.moveToFirst();
            lesson.bookId = cc.getLong(cc.getColumnIndex(DatabaseUtil.BOOK_ID));
            lesson.id = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
            lesson.logid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_LOG));
            lesson.uploadid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_UPLOAD));
            lesson.webid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_WEB));
            lesson.courseWaveId = cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_ID));
            lesson.name = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
            lesson.courseWaveName = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_NAME));
            lesson.packagePath = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH));
            lesson.download = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD));
            lesson.download2=cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD2));
            lesson.isReadPen=cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ISREADPEN));
            lesson.isneedDialog = cc.getString(cc.getColumnIndex(LESSON_TABLE_IS_NEED_SHOW_AVG));
            cc.close();
            long lesson_id = sentence_lesson_id;

            String querylongtype = longtype;
            // lesson_id is quoted into the selection text, while book_id and the length type are
            // bind arguments.
            Cursor c = db.query("sentence", null, DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID+"='"+lesson_id +"'" +
                            " and "+
                    DatabaseUtil.SENTENCE_LENGTH_TYPE+"=?",
                    new String[]{String.valueOf(bookid), String.valueOf(querylongtype)},
                    null, null, null);
            try{
                if(c.getCount()==0){
                    c.close();
                    c=null;
                    c = db.query("sentence", null,
                            DatabaseUtil.BOOK_ID+"='" + bookid +
                                    "' and "+DatabaseUtil.LESSON_ID+"='"+lesson_id +"'", null,
                            null, null, null);
                    MyLog.e("WXT",c.getCount()+"条");
                }
            }catch (Exception e){ }

            c.moveToFirst();
            while(!c.isAfterLast()){
                // This overload does not copy length_type into the Sentence objects;
                // getPackedLessonHomeWork is the reader that fills it.
                Sentence s = new Sentence();
                s.bookId = c.getLong(c.getColumnIndex(DatabaseUtil.BOOK_ID));
                s.lessonId = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                s.id = c.getLong(c.getColumnIndex(DatabaseUtil.SENTENCE_ID));
                s.part = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_PART));
                s.type = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_TYPE));
                s.role = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_ROLE));
                s.senCNText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_CNTEXT));
                s.senText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_TEXT));
                s.syllableNum = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_SYL_NUM));
                //朗读方式的判断
                s.isyb = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_IS_YB));
                //引擎使用的文本
                s.enginText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_EGINE_TEXT));
                //进行容错处理
                if(TextUtils.isEmpty(s.isyb)){ s.isyb="0";}
                list.add(s);
                c.moveToNext();
            }
            c.close();
            lesson.sentences = list;
        }
        return lesson;
    }
    /**
     * Same as the other getPackedLesson, but isneedDialog is not loaded.
     */
    public static Lesson getPackedLesson(SQLiteDatabase db, Context context
            , long sentence_lesson_id, long bookid,int longtype) {
        // Same lookup and fallback as the overload above. Here the length type arrives as an int
        // and is quoted into the selection text, and every id is concatenated rather than bound.
        System.out.println("getPackedLesson以前的=================" + sentence_lesson_id + "====="+bookid);
        Lesson lesson = new Lesson();
        List<Sentence> list = new ArrayList<Sentence>();
        Cursor cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                bookid + "' and "+DatabaseUtil.LESSON_ID_LOG+"='"+sentence_lesson_id+"'", null, null, null, null);
        if (cc.getCount() == 0) {
            cc.close();
            lesson = null;
        }else{
            cc.moveToFirst();
            lesson.bookId = cc.getLong(cc.getColumnIndex(DatabaseUtil.BOOK_ID));
            lesson.id = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
            lesson.logid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_LOG));
            lesson.uploadid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_UPLOAD));
            lesson.webid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_WEB));
            lesson.courseWaveId = cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_ID));
            lesson.name = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
            lesson.courseWaveName = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_NAME));
            lesson.packagePath = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH));
            lesson.download = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD));
            lesson.download2=cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD2));
            lesson.isReadPen=cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ISREADPEN));
            cc.close();
            long lesson_id = sentence_lesson_id;
            Cursor c = db.query("sentence", null, DatabaseUtil.BOOK_ID+"='" +
                    bookid + "' and "+DatabaseUtil.LESSON_ID+"='"+lesson_id+"' and "+
                    DatabaseUtil.SENTENCE_LENGTH_TYPE+"='" + longtype +"'", null, null, null, null);
            try{
                if(c.getCount()==0){
                    c.close();
                    c=null;
                    c = db.query("sentence", null,
                            DatabaseUtil.BOOK_ID+"='" + bookid +
                                    "' and "+DatabaseUtil.LESSON_ID+"='"+lesson_id +"'", null,
                            null, null, null);
                }
            }catch (Exception e){ }
            c.moveToFirst();
            while(!c.isAfterLast()){
                Sentence s = new Sentence();
                s.bookId = c.getLong(c.getColumnIndex(DatabaseUtil.BOOK_ID));
                s.lessonId = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                s.id = c.getLong(c.getColumnIndex(DatabaseUtil.SENTENCE_ID));
                s.part = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_PART));
                s.type = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_TYPE));
                s.role = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_ROLE));
                s.senCNText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_CNTEXT));
                s.senText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_TEXT));
                s.syllableNum = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_SYL_NUM));
                //朗读方式的判断
                s.isyb = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_IS_YB));
                //引擎使用的文本
                s.enginText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_EGINE_TEXT));
                //进行容错处理
                if(TextUtils.isEmpty(s.isyb)){ s.isyb="0";}
                list.add(s);
                c.moveToNext();
            }
            c.close();
            lesson.sentences = list;
        }
        return lesson;
    }
    public static Lesson getPackedLessonHomeWork(SQLiteDatabase db, Context context
            , HWLessonDownLoad hwork,String length_type) {
        // Homework version of getPackedLesson; the ids come from hwork as strings. The lesson
        // query parses them with Long.parseLong, so a non-numeric id throws NumberFormatException
        // to the caller, while the sentence queries bind the raw strings.
        Lesson lesson = new Lesson();
        List<Sentence> list = new ArrayList<Sentence>();
        Cursor cc = db.query("lesson", null, DatabaseUtil.BOOK_ID+"='" +
                Long.parseLong(hwork.bookId) + "' and "+DatabaseUtil.LESSON_ID_LOG
                +"='"+Long.parseLong(hwork.lessonId)+"'", null, null, null, null);
        if (cc.getCount() == 0) {
            cc.close();
            lesson = null;
        }else{
            cc.moveToFirst();
            lesson.bookId = cc.getLong(cc.getColumnIndex(DatabaseUtil.BOOK_ID));
            lesson.id = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
            lesson.logid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_LOG));
            lesson.uploadid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_UPLOAD));
            lesson.webid = cc.getLong(cc.getColumnIndex(DatabaseUtil.LESSON_ID_WEB));
            lesson.courseWaveId = cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_ID));
            // A non-empty hwork.lessonName overrides the stored lesson name.
            if(TextUtils.isEmpty(hwork.lessonName)){
                lesson.name = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_NAME));
            }else {
                lesson.name = hwork.lessonName;
            }
            lesson.courseWaveName = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_COURSEWAVE_NAME));
            lesson.packagePath = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_PACKAGE_PATH));
            lesson.download = cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD));
            lesson.download2=cc.getString(cc.getColumnIndex(DatabaseUtil.LESSON_DOWNLOAD2));
            lesson.isneedDialog = cc.getString(cc.getColumnIndex(LESSON_TABLE_IS_NEED_SHOW_AVG));
            //存入课程是否是点读的状态
            lesson.isReadPen=cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ISREADPEN));
            cc.close();
            // Sentences are requested with length_type first and fall back to every sentence of
            // the lesson when none match. Unlike the other readers, each Sentence here also gets
            // its length_type.
            Cursor c = db.query("sentence", null, DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID
                    +"=? and "+DatabaseUtil.SENTENCE_LENGTH_TYPE
                    +"=?", new String[]{String.valueOf(hwork.bookId), String.valueOf(hwork.lessonId), String.valueOf(length_type)},
                    null, null, null);
            try{
                if(c.getCount()==0){
                    c.close();
                    c=null;
                    c = db.query("sentence", null,
                            DatabaseUtil.BOOK_ID+"=? and "+DatabaseUtil.LESSON_ID+"=?",
                            new String[]{String.valueOf(hwork.bookId), String.valueOf(hwork.lessonId)},
                            null, null, null);
                    MyLog.e("WXT",c.getCount()+"条");
                }
            }catch (Exception e){ }
            c.moveToFirst();
            while(!c.isAfterLast()){
                Sentence s = new Sentence();
                s.bookId = c.getLong(c.getColumnIndex(DatabaseUtil.BOOK_ID));
                s.lessonId = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                s.id = c.getLong(c.getColumnIndex(DatabaseUtil.SENTENCE_ID));
                s.part = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_PART));
                s.type = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_TYPE));
                s.role = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_ROLE));
                s.senCNText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_CNTEXT));
                s.senText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_TEXT));
                s.syllableNum = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_SYL_NUM));
                //朗读方式的判断
                s.isyb = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_IS_YB));
                 //模式的判断 长短句
                s.length_type = c.getInt(c.getColumnIndex(DatabaseUtil.SENTENCE_LENGTH_TYPE));
                //引擎使用的文本
                s.enginText = c.getString(c.getColumnIndex(DatabaseUtil.SENTENCE_EGINE_TEXT));
                //进行容错处理
                if(TextUtils.isEmpty(s.isyb)){ s.isyb="0";}
                list.add(s);
                c.moveToNext();
            }
            c.close();
            lesson.sentences = list;
        }
        return lesson;
    }

    //是否需要弹出指南
    public static void upDateLessonShowDialog(SQLiteDatabase db,String lessonid,String status){
        // Sets isNeedShowAvg on every lesson row with this log id, in any book. Errors are printed
        // and ignored.
        try{
            ContentValues cv = new ContentValues();
            cv.put(LESSON_TABLE_IS_NEED_SHOW_AVG,status);
            db.update("lesson", cv,  "lesson_id_log = ?", new String[] { lessonid });
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 设置当前所有课程的弹出状态
     * @param db
     */
    public static void resetLessonShowDialog(SQLiteDatabase db,String status){
        // There is no where clause, so every lesson row in the table gets the new isNeedShowAvg
        // value.
        try{
            ContentValues cv = new ContentValues();
            cv.put(LESSON_TABLE_IS_NEED_SHOW_AVG,status);
            db.update("lesson", cv, null,null);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Collects the book_id of each of the student's rows with the given result type whose
     * totalChar is not "2", joined with commas with the trailing comma removed. Example: rows
     * (101,"1"), (102,"2") and (103,NULL) give "101,103"; a NULL totalChar is included.
     */
    public static String getAllNoResultPicIds(SQLiteDatabase db,String id,String resulttype){
        Cursor cursor = db.rawQuery("select book_id,totalChar from student_score where stuid=? and resultType=?", new String[]{id,resulttype});
        StringBuffer sb = new StringBuffer();
        while (cursor.moveToNext()) {
            String workid = cursor.getString(cursor.getColumnIndex(DatabaseUtil.BOOK_ID));
            String totalChar = cursor.getString(cursor.getColumnIndex(DatabaseUtil.TOTALCHAR));
            if (!("2".equals(totalChar))) {
                sb.append(workid);
                sb.append(",");
            }
        }
        cursor.close();
        String value = sb.toString();
        if (!TextUtils.isEmpty(value)) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    /**
     * Builds a comma-separated list of dicScore values from the student's rows of result type 9,
     * 10 or 33 whose upload flag is 1, skipping rows marked isQuitMock. Result types 9a and 10a
     * count as 9 and 10.
     */
    public static String getLastScore(SQLiteDatabase db,String id) {
        String sql = "select totalChar,score_update,dicScore,resultType from student_score where stuid = ?";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(id)});

        StringBuffer sb = new StringBuffer();
        while (cursor.moveToNext()) {
            cursor.getString(0);
            String update = cursor.getString(1);
            String dicScore = cursor.getString(2);
            String resultType = cursor.getString(3);
            if(!update.equals("isQuitMock")){
                if("9a".equals(resultType) ) resultType="9";
                if("10a".equals(resultType)) resultType="10";
                if(!TextUtils.isEmpty(resultType)&&(resultType.equals("9")||resultType.equals("10")||resultType.equals("33")) ){
                    String updateTemp = "";
                    // The flag is the single character at index 6, laid out as in
                    // DB_UPLOAD_SUCESS, so score_update must be at least 7 characters long here.
                    // The value none means there is no flag.
                    if(!TextUtils.isEmpty(update) && !update.equals("none")){
                        updateTemp = update.substring(6, 7);
                    }
                    if(!TextUtils.isEmpty(updateTemp)){
                        if(Float.parseFloat(updateTemp)==1){
                            sb.append(dicScore);
                            sb.append(",");
                        }
                    }
                }
            }

        }
        cursor.close();
        String value = sb.toString();
        // Drops the trailing comma added after the last value.
        if (!TextUtils.isEmpty(value)) {
            value = value.substring(0, value.length() - 1);
        }
        return value;
    }

    public static void saveStudentScore(SQLiteDatabase db, Context context,
                                        long bookId, long lessonId, String bookName, String lessonName, String result, int total,
                                        String scoreupdate, String time, String resultType,String dicScore,String
                                                totalChar,String stuid,int scid) {
        // Basic score insert. user_name is a fixed literal, which updateScoreFaile later searches
        // for, and practice_count starts at 1.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userName);
        cv.put(BOOK_ID, bookId);
        cv.put(BOOK_NAME, bookName);
        cv.put(DatabaseUtil.LESSON_ID, lessonId);
        cv.put(LESSON_NAME, lessonName);
        cv.put(SCORE_INFO, result);
        cv.put(TOTAL_SCORE, total);
        cv.put(SCORE_UPDATE, scoreupdate);
        cv.put(TIME,time);
        cv.put(RESULTTYPE, resultType);
        cv.put(DICSCORE, dicScore);
        cv.put(TOTALCHAR, totalChar);
        cv.put(STUID, stuid);
        cv.put("scid", scid);
        cv.put(PRACTICE_COUNT, 1);
        // db.insert returns the new row id, or -1 on failure. The value is only logged, so callers
        // are not told about a failed insert.
        long insert = db.insert("student_score", null, cv);
        MyLog.e("上传成绩插入数据库是否成功:", ""+ insert);
        MyLog.e("上传成绩插入数据库是否成功:", "stuid="+stuid+";bookId="+bookId);
    }
    //插入成绩
    public static void saveStudentScore(SQLiteDatabase db, Context context, long bookId, long lessonId,
                                        String bookName, String lessonName, String result, int total, String scoreupdate,
                                        String time, String resultType, String dicScore,
                                        String totalChar, String stuid, int scid,
                                        String homework_id, String weblesson_id, String courseListening) {
        // In this overload user_name carries homework_id instead of the fixed literal the other
        // overloads use, and the same value is also written to peoplenum. courseListening goes
        // into peopleavgscore.
        String userName = homework_id;
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userName);
        cv.put(BOOK_ID, bookId);
        cv.put(BOOK_NAME, bookName);
        cv.put(DatabaseUtil.LESSON_ID, lessonId);
        cv.put(LESSON_NAME, lessonName);
        cv.put(SCORE_INFO, result);
        cv.put(TOTAL_SCORE, total);
        cv.put(SCORE_UPDATE, scoreupdate);
        cv.put(TIME,time);
        cv.put(RESULTTYPE, resultType);
        cv.put(DICSCORE, dicScore);
        cv.put(TOTALCHAR, totalChar);
        cv.put(STUID, stuid);
        cv.put("scid", scid);
        cv.put(PRACTICE_COUNT, 1);

        //听力
        cv.put(SCORE_TABLE_PEOPLE_NUM,userName);
        cv.put(SCORE_TABLE_WEB_LESSONID,weblesson_id);
        cv.put(SCORE_TABLE_PEOPLE_AVG_SCORE,courseListening);

        long insert = db.insert("student_score", null, cv);
        MyLog.e("上传成绩插入数据库是否成功:", ""+ insert);
        MyLog.e("上传成绩插入数据库是否成功:", "stuid="+stuid+";bookId="+bookId);
    }
    //插入成绩
    public static void saveStudentScore(SQLiteDatabase db, Context context, long bookId, long lessonId,
                                        String bookName, String lessonName, String result, int total, String scoreupdate,
                                        String time, String resultType, String dicScore,
                                        String totalChar, String stuid, String scid,int longmode,
                                        String allpeopleNum,String avgscore,String weblesson_ids,
                                        String socrelistString,String isShowDialogguide) {
        // The fullest insert: it adds long_mode, the listening statistics, the score list text and
        // the dialog flag. scid is a String here, unlike the int in the first overload.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userName);
        cv.put(BOOK_ID, bookId);
        cv.put(BOOK_NAME, bookName);
        cv.put(DatabaseUtil.LESSON_ID, lessonId);
        cv.put(LESSON_NAME, lessonName);
        cv.put(SCORE_INFO, result);
        cv.put(TOTAL_SCORE, total);
        cv.put(SCORE_UPDATE, scoreupdate);
        cv.put(TIME,time);
        cv.put(RESULTTYPE, resultType);
        cv.put(DICSCORE, dicScore);
        cv.put(TOTALCHAR, totalChar);
        cv.put(STUID, stuid);
        cv.put("scid", scid);
        cv.put(PRACTICE_COUNT, 1);
        cv.put("long_mode", longmode);

        //听力
        cv.put(SCORE_TABLE_PEOPLE_NUM,allpeopleNum);
        cv.put(SCORE_TABLE_PEOPLE_AVG_SCORE,avgscore);
        cv.put(SCORE_TABLE_WEB_LESSONID,weblesson_ids);
        cv.put(SCORE_TABLE_SCORELIST_STRING,socrelistString);
        cv.put(SCORE_TABLE_isShowDialoged,isShowDialogguide);

        long insert = db.insert("student_score", null, cv);
        MyLog.e("上传成绩插入数据库是否成功:", ""+ insert);
        MyLog.e("上传成绩插入数据库是否成功:", "stuid="+stuid+";bookId="+bookId);
    }

    public static boolean queryRecentModeForLessonid(SQLiteDatabase db,String lessonId,String bookId,String FolloType,String stuid){
        boolean showDialog = false;
        Cursor c = null;
        try{
            // Fetches at most three rows, newest time first ("0,3" is offset 0, count 3), so count
            // is 0 to 3 and s is 0 in the loops below. With three rows, the flag turns true at the
            // first row whose type matches FolloType (ignoring case), and turns false and stops at
            // the first row that does not. Two matching rows scoring 87 or more stop the scan with
            // true. Example: types F,F,X scored 90,88 stop at row 2 with true; scored 50,90 they
            // reach row 3 and end false.
            c = db.query("student_score", new String[]{RESULTTYPE, TOTAL_SCORE,SCORE_TABLE_isShowDialoged},
                    DatabaseUtil.BOOK_ID+"=? AND "+DatabaseUtil.STUID+"=? AND "+DatabaseUtil.LESSON_ID+"=?",
                    new String[]{bookId,stuid,lessonId},null, null, TIME+" desc","0,3");
            int count = c.getCount();
            MyLog.e("WXTS", "queryRecentModeForLessonid: 一共多少条==="+count);
            if(count>=3){
                int currentBigScoreTimes = 0;
                c.moveToFirst();
                int s=count-3;
                for (int i =s;i<count;i++){
                    String type =  c.getString(c.getColumnIndex(RESULTTYPE));
                    String score =  c.getString(c.getColumnIndex(TOTAL_SCORE));
                    c.getString(c.getColumnIndex(SCORE_TABLE_isShowDialoged));
                    if(type.equalsIgnoreCase(FolloType)){
                        showDialog = true;
                        if(!TextUtils.isEmpty(score) && Integer.parseInt(score)>=87) {
                            if (++currentBigScoreTimes >= 2) {
                                showDialog = true;
                                break;
                            }
                        }
                        MyLog.e("WXTS","queryRecentModeForLessonid: ==="+type);
                        c.moveToNext();
                    }else{
                        showDialog = false;
                        break;
                    }
                }
            }else if(count>=2){
                // With exactly two rows, both must match FolloType and score at least 87 to give
                // true. Fewer than two rows leave the flag false.
                int s=count-2;
                c.moveToFirst();
                for (int i =s;i<count;i++){
                    String type =  c.getString(c.getColumnIndex(RESULTTYPE));
                    String score =  c.getString(c.getColumnIndex(TOTAL_SCORE));
                    c.getString(c.getColumnIndex(SCORE_TABLE_isShowDialoged));
                    if(type.equalsIgnoreCase(FolloType) && !TextUtils.isEmpty(score)
                            && Integer.parseInt(score)>=87){
                        showDialog = true;
                        MyLog.e("WXTS","queryRecentModeForLessonid: ==="+score);
                        c.moveToNext();
                    }else {
                        showDialog =false;
                        break;
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }finally {
            MyLog.e("WXTS","queryRecentModeForLessonid: === finally");
            if(c != null){
                MyLog.e("WXTS","queryRecentModeForLessonid: === 关闭游标");
                c.close();
            }
        }
        return showDialog;
    }
    //插入成绩
    public static void saveStudentScore(SQLiteDatabase db, Context context, long bookId, long lessonId,
                                        String bookName, String lessonName, String result, int total, String scoreupdate,
                                        String time, String resultType, String dicScore,
                                        String totalChar, String stuid, String scid) {
        // Same as the first overload except that scid is stored as a String. No listening or mode
        // columns are written.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userName);
        cv.put(BOOK_ID, bookId);
        cv.put(BOOK_NAME, bookName);
        cv.put(DatabaseUtil.LESSON_ID, lessonId);
        cv.put(LESSON_NAME, lessonName);
        cv.put(SCORE_INFO, result);
        cv.put(TOTAL_SCORE, total);
        cv.put(SCORE_UPDATE, scoreupdate);
        cv.put(TIME,time);
        cv.put(RESULTTYPE, resultType);
        cv.put(DICSCORE, dicScore);
        cv.put(TOTALCHAR, totalChar);
        cv.put(STUID, stuid);
        cv.put("scid", scid);
        cv.put(PRACTICE_COUNT, 1);
        long insert = db.insert("student_score", null, cv);
        MyLog.e("上传成绩插入数据库是否成功:", ""+ insert);
    }

    /**
     * Reads the student's first row with result type 333 at the given time, using the database
     * held by the Application. The student id is built as stuid/domain from preferences, the same
     * form saveRenjiScore stores. Returns null when no row matches.
     */
    public static ScoreResult getMockScore(Activity act, String time) {
        SQLiteDatabase db = ((AccentZApplication) act.getApplication())
                .getDatabase();
        String stuid = AccentZSharedPreferences.getStuId(act)+"/"+AccentZSharedPreferences.getDomain(act);
        String where = DatabaseUtil.STUID + "=? and " + DatabaseUtil.TIME + "=? and "
                + DatabaseUtil.RESULTTYPE + "=?";
        String[] selectionArgs = new String[]{stuid, time, "333"};
        Cursor c = db.query("student_score", null, where, selectionArgs,
                null, null, null);
        ScoreResult sco = null;
        if (c != null && c.moveToNext()) {
            sco = new ScoreResult();
            int i = c.getColumnIndex(DatabaseUtil.USER_NAME);
            sco.userName = c.getString(i);
            sco.stuId = stuid;
            sco.bookId = c.getLong(c
                    .getColumnIndex(DatabaseUtil.BOOK_ID));
            sco.lessonId = c.getLong(c
                    .getColumnIndex(DatabaseUtil.LESSON_ID));
            sco.bookName = c.getString(c
                    .getColumnIndex(DatabaseUtil.BOOK_NAME));
            sco.lessonName = c.getString(c
                    .getColumnIndex(DatabaseUtil.LESSON_NAME));
            sco.info = c.getString(c
                    .getColumnIndex(DatabaseUtil.SCORE_INFO));
            sco.totalScore = c.getInt(c
                    .getColumnIndex(DatabaseUtil.TOTAL_SCORE));
            sco.time = c
                    .getString(c.getColumnIndex(DatabaseUtil.TIME));
            sco.scoreupdate =c.getString(
                    c.getColumnIndex(DatabaseUtil.SCORE_UPDATE));
            sco.resultType = c.getString(c
                    .getColumnIndex(DatabaseUtil.RESULTTYPE));
            sco.dicScore = c.getString(c.getColumnIndex(DatabaseUtil.DICSCORE));
            sco.totalChar = c.getString(c.getColumnIndex(DatabaseUtil.TOTALCHAR));
            sco.practiceCount = c.getInt(c.getColumnIndex(DatabaseUtil.PRACTICE_COUNT));
            sco.scoreID = c.getString(c.getColumnIndex("scid"));
        }
        if (c != null) {
            c.close();
        }
        return sco;
    }

    /**
     * Deletes the rows getMockScore would read. Exceptions are swallowed.
     */
    public static void deleteMockScore(Activity act, String time) {
        SQLiteDatabase db = ((AccentZApplication) act.getApplication())
                .getDatabase();
        String stuid = AccentZSharedPreferences.getStuId(act)+"/"+AccentZSharedPreferences.getDomain(act);
        String where = DatabaseUtil.STUID + "=? and " + DatabaseUtil.TIME + "=? and "
                + DatabaseUtil.RESULTTYPE + "=?";
        String[] selectionArgs = new String[]{stuid, time, "333"};
        try {
            db.delete("student_score", where, selectionArgs);
        } catch (Exception e) {
        }

    }

    /**
     * Removes every student_score row with this book_id, for all students. Exceptions are ignored.
     */
    public static void DeletTuwenHomeWorkScore(SQLiteDatabase db,String workid){
        try {
            db.delete("student_score", DatabaseUtil.BOOK_ID+"=?", new String[]{workid});
        } catch (Exception e) {

        }
    }

    /**
     * 检测是否已经测评
     * @param db
     * @param workid
     * @param stuid
     * @return
     */
    public static boolean hasTuwenHomeWorkScore(SQLiteDatabase db,String workid,String stuid){
        // The result starts as true, so a query failure reports that a score exists. SQLite column
        // names are case-insensitive, so stuId in the SQL matches the stuid column.
        boolean isTestInDb=true;
        try {
            String sql = "select * from student_score where book_id = ? and stuId = ?";
            Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(workid), String.valueOf(stuid)});
            int si = cursor.getCount();
            if (si > 0) {
                cursor.close();
                isTestInDb=true;
            } else {
                cursor.close();
                isTestInDb=false;
            }
        } catch (Exception e) {
        }
        return  isTestInDb;
    }

    public static void saveStudentScore(SQLiteDatabase db, Activity act,
                                        String bookName, String lessonName, int total, String scoreupdate,
                                        String daTime, String resultType,String examId) {

        // Upsert for an exam result, keyed on user_name = examId. Existence is checked for the
        // current student, while the update clause matches user_name alone. New rows get book_id
        // and lesson_id 0 and an empty score_info, and the total is also stored as dicScore.
        String sql = "select * from student_score where user_name = ? and stuId = ?";
        Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(examId),
                AccentZSharedPreferences.getStuId(act)+"/"+ AccentZSharedPreferences.getDomain(act)});
        ContentValues cv = new ContentValues();
        cv.put(DatabaseUtil.RESULTTYPE,resultType);
        cv.put(DatabaseUtil.SCORE_UPDATE, scoreupdate);
        cv.put(DatabaseUtil.TOTAL_SCORE, total);
        cv.put(DatabaseUtil.DICSCORE, total);
        cv.put(DatabaseUtil.TIME, daTime);
        if(cur.getCount()>0){
            db.update("student_score", cv, DatabaseUtil.USER_NAME+"=?", new String[]{examId});
        }else{
            cv.put(DatabaseUtil.USER_NAME, examId);
            cv.put(DatabaseUtil.BOOK_ID, 0);
            cv.put(DatabaseUtil.SCORE_INFO, "");
            cv.put(DatabaseUtil.BOOK_NAME, bookName);
            cv.put(DatabaseUtil.LESSON_ID, 0);
            cv.put(DatabaseUtil.LESSON_NAME, lessonName);
            cv.put(DatabaseUtil.STUID,AccentZSharedPreferences.getStuId(act)+"/"+ AccentZSharedPreferences.getDomain(act));
            cv.put(DatabaseUtil.PRACTICE_COUNT, 1);
            db.insert("student_score", null, cv);
        }
        cur.close();
    }
    public static void updateScoreFaile(SQLiteDatabase db, Context context,String scoreupdate,
                                        String ftime){
        // Each pass over the fixed-user rows issues the same update, which sets user_name and
        // score_update on every row whose time equals ftime, for any user. The result is the same
        // as running that update once, repeated once per fixed-user row.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        Cursor c = db.query("student_score", null, "user_name='accentzUser'",
                null, null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                String type = c.getString(c.getColumnIndex(DatabaseUtil.RESULTTYPE));
                String time = c.getString(c.getColumnIndex(DatabaseUtil.TIME));
                ScoreResult score = new ScoreResult();
                score.resultType = type;
                score.time=time;
                cv.put(DatabaseUtil.USER_NAME, userName);
                cv.put(SCORE_UPDATE, scoreupdate);
                db.update("student_score", cv, DatabaseUtil.TIME+"=?", new String[]{String.valueOf(ftime)});
                c.moveToPrevious();
            }
        }
        c.close();
    }

    public static void updateScoreFaile(SQLiteDatabase db, Context context,String scoreupdate,
                                        String ftime,String scoreId,String scoreResult){
        // Same as the other updateScoreFaile, but it also writes scoreId into dicScore and
        // scoreResult into totalChar for the rows at time ftime.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        Cursor c = db.query("student_score", null, "user_name='accentzUser'",
                null, null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                String type = c.getString(c.getColumnIndex(DatabaseUtil.RESULTTYPE));
                String time = c.getString(c.getColumnIndex(DatabaseUtil.TIME));
                ScoreResult score = new ScoreResult();
                score.resultType = type;
                score.time=time;
                cv.put(DatabaseUtil.USER_NAME, userName);
                cv.put(SCORE_UPDATE, scoreupdate);
                cv.put(DatabaseUtil.DICSCORE, scoreId);
                cv.put(DatabaseUtil.TOTALCHAR,scoreResult);
                db.update("student_score", cv, DatabaseUtil.TIME+"=?", new String[]{String.valueOf(ftime)});
                c.moveToPrevious();
            }
            c.close();
        }
    }
    //按成绩类型和时间更新上传状态
    public static void updateScoreD(SQLiteDatabase db, Context context,String scoreupdate,String resultTpye,
                                        String scoTime){
        // Sets score_update on every row with the given result type and time. The cursor only
        // counts the matches, and the same update is repeated once per match.
        ContentValues cv = new ContentValues();
        Cursor c = db.query("student_score", null, "resultType=? and time=?",
                new String[]{String.valueOf(resultTpye), String.valueOf(scoTime)}, null, null, null, null);
        MyLog.e("WXT","类名===DatabaseUtil===方法名===updateScoreD: 数据==="+c.getCount());
        if (c.getCount() > 0) {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                String type = c.getString(c.getColumnIndex(DatabaseUtil.RESULTTYPE));
                ScoreResult score = new ScoreResult();
                score.resultType = type;
                cv.put(SCORE_UPDATE, scoreupdate);
                db.update("student_score", cv, "resultType=? and time=?",
                        new String[]{String.valueOf(resultTpye), String.valueOf(scoTime)});
                c.moveToPrevious();
            }
            c.close();
        }
    }
    //检测课件中是否有收费的课程
    public static boolean checkBuyLessonsInBook(SQLiteDatabase db, long bookid){
        // True when some lesson past position 2 has status 2 or -1. Example: lessons 1 to 3 with
        // statuses 1,1,2 give true; statuses 1,2,1 give false, because lesson 2 is not checked.
        boolean isbuy=false;
        Cursor c = db.query("lesson", null, DatabaseUtil.BOOK_ID+"=?",
                new String[]{String.valueOf(bookid)}, null, null, null);
        if(c.getCount()>0){
            c.moveToFirst();
            while(!c.isAfterLast()){
                long lessonid = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                int status = c.getInt(c.getColumnIndex(DatabaseUtil.STATUS));
                if(lessonid>2 && (status==2 || status==-1)){
                    isbuy=true;
                    c.close();
                    return isbuy;
                }else{
                    c.moveToNext();
                }
            }
        }
        if (c!=null)c.close();
        return isbuy;
    }
    //判断课件中是否有下载的课程
    public static boolean isBookHasDownloadLesson(SQLiteDatabase db, long bookid) {
        // True when at least one lesson of the book has status 1, whatever its position.
        boolean b = false;
        Cursor c = db.query("lesson", null,
                DatabaseUtil.BOOK_ID + "=? and status=?",
                new String[]{String.valueOf(bookid), "1"}, null, null, null);
        if (c != null && c.getCount() > 0) {
            b = true;
        }
        c.close();
        return b;
    }
    //校验课件中有无下载的课程
    public static boolean checkDownloadLessonsOfBook(SQLiteDatabase db,long bookid){
        // Like isBookHasDownloadLesson, but lessons 1 and 2 are ignored: only a status-1 lesson
        // with lesson_id above 2 counts.
        boolean isDownload=false;
        Cursor c = db.query("lesson", null, DatabaseUtil.BOOK_ID+"=?",
                new String[]{String.valueOf(bookid)}, null, null, null);
        if (c.getCount()>0) {
            c.moveToFirst();
            while(!c.isAfterLast()){
                long lessonid = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                int status = c.getInt(c.getColumnIndex(DatabaseUtil.STATUS));
                if(lessonid>2 && status==1){
                    isDownload=true;
                    c.close();
                    return isDownload;
                }else{
                    c.moveToNext();
                }
            }
        }
        c.close();
        return isDownload;
    }

    /**
     * Returns the current student's distinct score rows except result type 333. The query sets no
     * ORDER BY, and the cursor is walked from last to first, so the list is the reverse of
     * whatever order SQLite returns.
     */
    public static List<ScoreResult> getStudentScore(SQLiteDatabase db, Context context) {
        List<ScoreResult> list = new ArrayList<ScoreResult>();
        String stuid = AccentZSharedPreferences.getStuId(context)+"/"+AccentZSharedPreferences.getDomain(context);
        Cursor c = db.query(true, "student_score", null, DatabaseUtil.STUID+" = ? and "+DatabaseUtil.RESULTTYPE+"<>?",
                new String[]{stuid,"333"}, null, null, null, null);
        if (c.getCount() > 0) {
            c.moveToLast();
            while (!c.isBeforeFirst()) {
                ScoreResult score = new ScoreResult();
                score.userName = c.getString(c.getColumnIndex(DatabaseUtil.USER_NAME));
                score.bookId = c.getLong(c.getColumnIndex(DatabaseUtil.BOOK_ID));
                score.lessonId = c.getLong(c.getColumnIndex(DatabaseUtil.LESSON_ID));
                score.bookName = c.getString(c.getColumnIndex(DatabaseUtil.BOOK_NAME));
                score.lessonName = c.getString(c.getColumnIndex(DatabaseUtil.LESSON_NAME));
                score.info = c.getString(c.getColumnIndex(DatabaseUtil.SCORE_INFO));
                score.totalScore = c.getInt(c.getColumnIndex(DatabaseUtil.TOTAL_SCORE));
                score.time = c.getString(c.getColumnIndex(DatabaseUtil.TIME));
                score.scoreupdate = c.getString(c.getColumnIndex(DatabaseUtil.SCORE_UPDATE));
                score.resultType = c.getString(c.getColumnIndex(DatabaseUtil.RESULTTYPE));
                score.dicScore = c.getString(c.getColumnIndex(DatabaseUtil.DICSCORE));
                score.totalChar = c.getString(c.getColumnIndex(DatabaseUtil.TOTALCHAR));
                score.practiceCount = c.getInt(c.getColumnIndex(DatabaseUtil.PRACTICE_COUNT));
                score.scoreID = c.getString(c.getColumnIndex("scid"));
                score.longMode = c.getInt(c.getColumnIndex("long_mode"));
                score.allPeople = c.getString(c.getColumnIndex(SCORE_TABLE_PEOPLE_NUM));
                score.avgScore=c.getString(c.getColumnIndex(SCORE_TABLE_PEOPLE_AVG_SCORE));
                score.weblessonid = c.getString(c.getColumnIndex(SCORE_TABLE_WEB_LESSONID));
                score.scoreClistString = c.getString(c.getColumnIndex(SCORE_TABLE_SCORELIST_STRING));
                if(score.scoreClistString==null){
                    score.scoreClistString="";
                }
                // Suffixed result types are reduced to their number and recorded as flags: "10a"
                // and "9a" mark a video exam, and "10b" and "9b" mark an easy exam.
                if("10a".equals(score.resultType)){
                    score.resultType="10";
                    score.isVideoExam=true;
                }
                if("9a".equals(score.resultType)){
                    score.resultType="9";
                    score.isVideoExam=true;
                }
                if("10b".equals(score.resultType)){
                    score.resultType="10";
                    score.isEasyExam=true;
                }
                if("9b".equals(score.resultType)){
                    score.resultType="9";
                    score.isEasyExam=true;
                }
                list.add(score);
                c.moveToPrevious();
            }
        }
        if(c!=null){
            c.close();
        }
        return list;
    }

    /**
     * Lists every book row with only id and name filled, read by column position.
     */
    public static List<Book> getBooks(SQLiteDatabase db,Context cxt){
        List<Book> list = new ArrayList<Book>();
        String[] columns = new String[]{DatabaseUtil.BOOK_ID,DatabaseUtil.BOOK_NAME};
        Cursor c = db.query("book", columns, null, null, null, null, null, null);
        if(c.getCount()!=0){
            c.moveToFirst();
            while(!c.isAfterLast()){
                Book b = new Book();
                b.id = c.getInt(0);
                b.name = c.getString(1);
                list.add(b);
                c.moveToNext();
            }
        }
        c.close();
        return list;
    }

    /**
     * Decodes one lesson package into a Book holding a single Lesson with status 1 and its
     * sentences. Returns null when the lock check fails or the package info cannot be read. The
     * code treats a QRLC return value of 0 as success.
     */
    public static Book unpackPackage(String packagePath, String packageName, String key,
                                     HashMap<String, String> assetsData, int sentenceLengthType) {
        QRLC qrlc = new QRLC();
        Packinfo packinfo = new Packinfo();
        Sentenceinfo seninfo = new Sentenceinfo();
        LockInfo lockInfo = new LockInfo();

        String Path = packagePath + File.separator + packageName;
        System.out.println("课件的path" + Path);
        // The package passes when CommonUtil.isLockThrough accepts it, or when its name equals the
        // literal checked here.
        if(CommonUtil.isLockThrough(qrlc,lockInfo,Path,key)||packageName.equals("all13553134551")){
            Utils.Loge("课件加密","检测加密通过");
            int result = qrlc.getCoursewareInfoGetV002Lock(Path, packinfo);
            if (result == 0) {
                int sentenceNum = packinfo.sentence_num;
                Book b = new Book();
                //获取每个课程id
                b.id = packinfo.book_inedx;
                // Both the book id and the book index take packinfo.book_inedx.
                b.index = packinfo.book_inedx;
                b.name = packinfo.book_name;

                List<Lesson> tempList = new ArrayList<Lesson>();
                Lesson lesson = new Lesson();
                lesson.bookId = packinfo.book_inedx;
                //lesson_id
                lesson.id = packinfo.lesson_inedx;
                //课程名字
                lesson.name = packinfo.lesson_name;

                lesson.courseWaveId = packinfo.courseware_id;
                lesson.courseWaveName = packinfo.courseware_name;
                lesson.sentenceNum = sentenceNum;

                lesson.packagePath = Path;
                lesson.status = 1;
                List<Sentence> sentences = new ArrayList<Sentence>();
                // Sentences are read by 1-based index. A sentence that fails to read is skipped,
                // so the ids keep the package numbering and may have gaps; for example, a failure
                // at index 3 of 5 yields ids 1, 2, 4 and 5.
                for (int i = 0; i < sentenceNum; i++) {
                    result = qrlc.getCoursewareSentenceInfoGetV002Lock(Path, i + 1, seninfo);
                    if (result != 0) {
                        //继续循环
                        continue;
                    }
                    Sentence s = new Sentence();
                    s.bookId = packinfo.book_inedx;
                    s.lessonId = packinfo.lesson_inedx;
                    s.id = i + 1;
                    s.role = seninfo.role;
                    s.type = seninfo.sentence_type;

                    // getEnglishTxt returns text##flag##engineText. String.split drops trailing
                    // empty strings, so when the engine text is empty the array has only two
                    // elements; that is why the third element is read only when present.
                    String[] infos=getEnglishTxt(seninfo.txt,assetsData).split("##");
                    //得到英文题和是否需要引擎的参数
                    s.senText = infos[0];
                    s.isyb = infos[1];
                    if (infos.length >= 3) {
                        s.enginText = infos[2];
                    }

                    s.senCNText = seninfo.native_txt;
                    s.syllableNum = seninfo.syllableNum;
                    s.length_type = sentenceLengthType;
                    sentences.add(s);
                }

                lesson.sentences = sentences;
                tempList.add(lesson);
                b.lessons = tempList;
                return b;
            }
        }
        return null;
    }

    public static String getEnglishTxt(String input, HashMap<String, String> assetsData) {
        String OutPutString = input;
        String isRead = "0";
        String sText = "";
        for (Object o : assetsData.keySet()) {
            if (input.equals(o.toString())) {
               String outpuntStr = assetsData.get(o);

                // String.split drops trailing empty parts, so a value ending in @@ counts as one
                // part.
                String[] infos= outpuntStr.split("@@");
                if(infos.length==1){
                    OutPutString = outpuntStr;
                    isRead = "1";
                }else if(infos.length==2){
                    OutPutString = infos[0];
                    isRead = "0";
                    sText = infos[1];//引擎使用的文本
                }
                break;
            }
        }
        return OutPutString+"##"+isRead+"##"+sText;
    }

    //老师布置的作业解析

    /**
     * @param packagePath
     * @param packageName
     * @param key
     * @param hwork
     * @param assetsData
     * @param sentenceLengthType 模式 0短句 1长句
     * @return
     */
    public static Book unpackPackageHw(String packagePath, String packageName, String key,HWLessonDownLoad hwork, HashMap<String, String> assetsData, int sentenceLengthType) {
        // Homework variant of unpackPackage. There is no lock check, the book name comes from
        // hwork, and hwork itself is modified: the package's lesson number is stored in its
        // sentence_lessonid.
        QRLC qrlc = new QRLC();
        Packinfo packinfo = new Packinfo();
        Sentenceinfo seninfo = new Sentenceinfo();

        String Path = packagePath + File.separator + packageName;
        System.out.println("课件的path" + Path);
        Utils.Loge("课件加密","检测加密通过");
        int result = qrlc.getCoursewareInfoGetV002Lock(Path, packinfo);
        if (result == 0) {
            Book b = new Book();
            int sentenceNum = packinfo.sentence_num;

            //获取每个课程id
            b.id = packinfo.book_inedx;
            b.index = packinfo.book_inedx;
            b.name = hwork.bookName;


            List<Lesson> tempList = new ArrayList<Lesson>();
            Lesson lesson = new Lesson();
            lesson.bookId = packinfo.book_inedx;

            //lesson_id
            lesson.id = packinfo.lesson_inedx;
            //添加作业课程的
            if(Integer.parseInt(hwork.lessonIndexInBook)!=-1){
                // uploadid is set from lessonIndexInBook unless that value is -1. Integer.parseInt
                // and Long.parseLong throw to the caller when the string is not numeric.
                lesson.uploadid = Long.parseLong(hwork.lessonIndexInBook);
            }
            hwork.sentence_lessonid = packinfo.lesson_inedx;
            System.out.println("hwork 中的sentence_lessonid==================" + hwork.sentence_lessonid);
            //课程名字
            lesson.name = packinfo.lesson_name;

            lesson.courseWaveId = packinfo.courseware_id;
            lesson.courseWaveName = packinfo.courseware_name;
            lesson.sentenceNum = sentenceNum;

            lesson.packagePath = Path;
            lesson.status = 1;
            List<Sentence> sentences = new ArrayList<Sentence>();
            for (int i = 0; i < sentenceNum; i++) {
                result = qrlc.getCoursewareSentenceInfoGetV002Lock(Path, i + 1, seninfo);
                if (result != 0) {
                    //继续循环
                    continue;
                }
                Sentence s = new Sentence();
                s.bookId = packinfo.book_inedx;
                s.lessonId = packinfo.lesson_inedx;
                s.id = i + 1;
                s.role = seninfo.role;
                s.type = seninfo.sentence_type;

                String[] infos=getEnglishTxt(seninfo.txt,assetsData).split("##");
                //得到英文题和是否需要引擎的参数
                s.senText = infos[0];
                s.isyb = infos[1];
                if (infos.length >= 3) {
                    s.enginText = infos[2];
                }

                s.senCNText = seninfo.native_txt;
                s.syllableNum = seninfo.syllableNum;
                s.length_type = sentenceLengthType;
                sentences.add(s);
            }
            lesson.sentences = sentences;
            tempList.add(lesson);
            b.lessons = tempList;
            return b;
        }
        return null;
    }
    //预安装包的安装
    public static void preInstallPackage(SQLiteDatabase db,String path ,String packageName,
                                         long book_id, long lesson_id) {

        //不处理异常会导致程序崩溃
        try{
            // Unlike the package readers above, this uses the QRLC calls without Lock and saves
            // nothing if any sentence fails to read, returning at the first failure. On success it
            // records the path and sentence count on the lesson whose log id equals lesson_id,
            // then stores the sentences through saveAllSentecesPre. Every exception is swallowed.
            QRLC qrlc = new QRLC();
            Packinfo packinfo = new Packinfo();
            Sentenceinfo seninfo = new Sentenceinfo();
            String Path = path + File.separator + packageName;
            MyLog.v("安装包路径",Path);
            int result = qrlc.getCoursewareInfoGetV002(Path, packinfo);
            if (result == 0) {
                int snum = packinfo.sentence_num;
                List<Sentence> sentences = new ArrayList<Sentence>();
                for (int i = 0; i < snum; i++) {
                    result = qrlc.getCoursewareSentenceInfoGetV002(Path, i + 1, seninfo);
                    if (result != 0) {
                        return ;
                    }
                    Sentence s = new Sentence();
                    s.bookId = book_id;
                    s.lessonId = lesson_id;
                    s.id = i + 1;
                    s.role = seninfo.role;
                    s.type = seninfo.sentence_type;
                    s.senText = seninfo.txt;
                    s.senCNText = seninfo.native_txt;
                    s.syllableNum = seninfo.syllableNum;
                    sentences.add(s);
                }
                ContentValues cv = new ContentValues();
                //更新课程的包路径和题目数量
                cv.put(LESSON_PACKAGE_PATH, Path);
                cv.put(LESSON_SENTENCE_NUM, snum);
                // lesson_id is matched against lesson_id_log, the same id the sentences are stored
                // under.
                db.update("lesson", cv, "book_id = ? and " + DatabaseUtil.LESSON_ID_LOG + " =? ", new String[]{String.valueOf(book_id), String.valueOf(lesson_id)});
                cv.clear();
                //批量插入题目
                saveAllSentecesPre(db, sentences, cv, book_id, lesson_id);
            }
        }catch (Exception e){

        }
    }
    //预安装包的课程精确定位
    public static Book preInstalled(SQLiteDatabase db,String info){
        // Parses a JSON array of book descriptions. Each element replaces result, so only the last
        // book is returned, and an empty array returns null.
        Book result = null;
        try {
            JSONArray arr = new JSONArray(info);
            for (int i = 0; i < arr.length(); i++) {
                JSONObject jo = arr.getJSONObject(i);
                result = new Book();
                result.id = jo.getLong("bookIndexId");
                result.name = jo.getString("bookName");
                result.description = jo.getString("content");
                result.courseNumber = jo.getInt("countLesson");
                result.payModel = jo.getInt("payModel");
                result.fieldDistinction =jo.getString("prefix");
                result.image = jo.getString("imgSrc");
                List<Lesson> ls = new ArrayList<Lesson>();
                JSONArray array = jo.getJSONArray("lessonName");
                JSONArray array_p = jo.getJSONArray("packPath");
                for (int j = 0; j < array.length(); j++) {
                    Lesson l = new Lesson();
                    l.bookId = result.id;
                    l.id = j+1;
                    // An @ in a lesson name is turned into an apostrophe.
                    l.name = array.getString(j).replace("@","'");
                    l.packagePath = array_p.getString(j);
                    // Log ids are derived from the index: j = 0 gives 896 and j = 1 gives 897. So
                    // the first lesson gets 896, the log id that deletlessonNotPre and deletLesson
                    // treat specially.
                    l.logid = (j+895+1);
                    // Lesson 1 is always marked status 1. A later lesson is marked 1 only when its
                    // stored status is 1, and in that case it takes its stored package path
                    // instead of the JSON one.
                    if (l.id == 1) {
                        l.status = 1;
                    } else if (DatabaseUtil.getLessonStatus(db, l.id, l.bookId) == 1) {
                        l.status = 1;
                        l.packagePath = DatabaseUtil.getLessonPath(db,l.id, l.bookId);
                    }
                    ls.add(l);
                }
                result.lessons = ls;
                result.step=jo.optString("step");
                //全部是否下载
                result.stepAll=jo.optString("stepAll");

            }
        } catch (JSONException e) {
            // A JSONException, for example when packPath is shorter than lessonName, stops
            // parsing. The method then returns whatever result holds at that point, which may be a
            // Book without lessons.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 根据课程的logid获取课程在课件中的位置
     * @param db
     * @param lessonid
     * @param bookid
     * @return
     */
    public static long getLessonPostion(SQLiteDatabase db, long lessonid, long bookid){
        // Inverse of getLessonLog: maps a log id to the per-book lesson_id, defaulting to 1 when
        // no row matches or the query fails.
        Cursor cc = null;
        long logid = 1;
        try {
            cc = db.query("lesson", null, DatabaseUtil.LESSON_ID_LOG+"='" +
                    lessonid + "' and "+DatabaseUtil.BOOK_ID+"='"+bookid+"'", null, null, null, null);
            if (cc.getCount()>0) {
                cc.moveToFirst();
                logid= cc.getInt(cc.getColumnIndex(DatabaseUtil.LESSON_ID));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(cc!=null)
                cc.close();
        }
        return logid ;
    }

    public static void saveRenjiScore(SQLiteDatabase db, Context context,
                                      long homeWorkId, long lessonId,
                                      String bookName, String lessonName, int pageCount,
                                      int finishPageCount, String voicePathUrls, String isCompleteWork,
                                      String time, String zipPath) {
        // Stores a record other than a score in student_score by reusing its columns: book_id
        // holds homeWorkId, practice_count the page count, total_score the finished pages,
        // score_update the completion value, score_info the voice paths and dicScore the zip path,
        // all under result type 23.
        String userName = "accentzUser";
        ContentValues cv = new ContentValues();
        cv.put(USER_NAME, userName);
        cv.put(BOOK_ID, homeWorkId);
        cv.put(BOOK_NAME, bookName);
        cv.put(LESSON_ID, lessonId);
        cv.put(LESSON_NAME, lessonName);
        cv.put(PRACTICE_COUNT, pageCount);
        cv.put(TOTAL_SCORE, finishPageCount);//完成页数
        cv.put(SCORE_UPDATE, isCompleteWork);
        cv.put(SCORE_INFO, voicePathUrls);
        cv.put(DICSCORE, zipPath);
        cv.put(TIME, time);
        cv.put(RESULTTYPE, "23");
        cv.put(STUID, AccentZSharedPreferences.getStuId(context)+"/"+AccentZSharedPreferences.getDomain(context));
        long insert = db.insert("student_score", null, cv);
        MyLog.e("上传成绩插入数据库是否成功:", ""+ insert);
    }
    public static void completeRenjiScore(SQLiteDatabase db, Context context
            , String zipPath) {
        // Marks the rows written by saveRenjiScore as uploaded, finding them by student and by
        // dicScore, which holds the zip path; every matching row is updated. getLastScore ignores
        // these rows, since it reads only result types 9, 10 and 33.
        String stuid = AccentZSharedPreferences.getStuId(context)+"/"+AccentZSharedPreferences.getDomain(context);
        ContentValues cv = new ContentValues();
        cv.put(SCORE_UPDATE,DB_UPLOAD_SUCESS);
        db.update("student_score", cv, "stuid=? and dicScore=?", new String[]{stuid,zipPath});
    }
}
