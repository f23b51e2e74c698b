/*
 * Owns the msg, phone_homework and friend tables in the app's shared database: getDatabase fetches
 * it from DatabaseHelper and runs CREATE TABLE IF NOT EXISTS for all three on every call, so any
 * method can come first. Messages are stored through toValues, which DbManage also uses for its
 * updates; friend requests are msg rows of the friend_request type keyed by username. The audition
 * methods unpack a lesson package, rewrite its ids, and hand lessons to DatabaseUtil against the
 * same database.
 */
package com.raltadex.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.model.Book;
import com.raltadex.accentz2.model.Lesson;
import com.raltadex.accentz2.model.Sentence;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.Commutil;
import com.raltadex.accentz2.util.DatabaseHelper;
import com.raltadex.accentz2.util.DatabaseUtil;
import com.raltadex.im.model.Msg;

import java.io.File;
import java.util.ArrayList;

/**
 * The message and phone-homework tables, and the match (audition) lessons, in the app's database.
 */
public class MsgDbHelper {

    /**
     * Package-private so DbManage can name the same tables and type.
     */
    static final String MSG_TABLE = "msg";
    static final String PHONE_HOMEWORK_TABLE = "phone_homework";
    static final String FRIEND_TABLE = "friend";
    static final String MSG_TYPE_FRIEND_REQUEST = "friend_request";

    private final Context context;

    public MsgDbHelper(Context context) {
        // The application context is kept, so holding this helper does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs all three create statements on each call before returning the database, in place of a
     * separate setup step.
     */
    SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseHelper.getDatabaseHelper(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + MSG_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, msg_id TEXT, type TEXT, value TEXT, pk_id TEXT,"
                + " username TEXT, content TEXT, domain TEXT, time INTEGER, status TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PHONE_HOMEWORK_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, hw_id TEXT, book_id TEXT, book_name TEXT,"
                + " lesson_id TEXT, lesson_name TEXT, is_downloaded TEXT, download TEXT, download2 TEXT,"
                + " grey_marker TEXT, is_show_dialog TEXT, lesson_is_word INTEGER, exam_id TEXT, exam_dir TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS " + FRIEND_TABLE + " (user_id TEXT PRIMARY KEY, state TEXT)");
        return db;
    }

    public void insertMsg(Msg msg) {
        getDatabase().insert(MSG_TABLE, null, toValues(msg));
    }

    /**
     * Maps every msg column except _id, with msg.from going into username; an update with these
     * values therefore overwrites status and time as well.
     */
    static ContentValues toValues(Msg msg) {
        ContentValues cv = new ContentValues();
        cv.put("msg_id", msg.msgId);
        cv.put("type", msg.type);
        cv.put("value", msg.value);
        cv.put("pk_id", msg.pkId);
        cv.put("username", msg.from);
        cv.put("content", msg.content);
        cv.put("domain", msg.domain);
        cv.put("time", msg.time);
        cv.put("status", msg.status);
        return cv;
    }

    /**
     * True when at least one friend-request row from this username exists.
     */
    public boolean queryFriendRequestMsg(String username) {
        Cursor c = getDatabase().query(MSG_TABLE, new String[]{"_id"}, "type = ? AND username = ?",
                new String[]{MSG_TYPE_FRIEND_REQUEST, username}, null, null, null);
        try {
            return c.getCount() > 0;
        } finally {
            c.close();
        }
    }

    public void deleteFriendRequestMsg(String username) {
        getDatabase().delete(MSG_TABLE, "type = ? AND username = ?", new String[]{MSG_TYPE_FRIEND_REQUEST, username});
    }

    /**
     * The path is split into parent directory and file name for DatabaseUtil; null when unpacking
     * yields no book. The caller's bookId and lessonId are then written onto the book, every
     * lesson and each sentence, so all lessons of the package share one lessonId; lessons without
     * sentences are skipped.
     */
    public Book unpackAuditionsPackage(String packagePath, String key, long bookId, long lessonId) {
        File file = new File(packagePath);
        Book book = DatabaseUtil.unpackPackage(file.getParent(), file.getName(), key,
                Commutil.getFromAssets("yb.txt", context), 0);
        if (book == null) {
            return null;
        }
        book.id = bookId;
        for (Lesson lesson : book.lessons) {
            lesson.bookId = bookId;
            lesson.logid = lessonId;
            if (lesson.sentences != null) {
                for (Sentence sentence : lesson.sentences) {
                    sentence.bookId = bookId;
                    sentence.lessonId = lessonId;
                }
            }
        }
        return book;
    }

    public void saveAllLessons(Context context, ArrayList<Lesson> lessons, long bookId) {
        // Saves the lessons under bookId through DatabaseUtil, on the database with these tables,
        // using fresh ContentValues.
        DatabaseUtil.saveAllLessons(getDatabase(), lessons, new ContentValues(), bookId);
    }

    public void deleteLesson(long lessonId, long bookId) {
        DatabaseUtil.deleteLesson(getDatabase(), lessonId, bookId);
    }

    /**
     * The lesson and book ids come from the audition values in AccentZSharedPreferences, so this
     * reads the audition lesson last recorded there.
     */
    public Lesson getPackedLesson(Context context) {
        return DatabaseUtil.getPackedLesson(getDatabase(), context,
                AccentZSharedPreferences.getAuditionsLessonID(context),
                AccentZSharedPreferences.getAuditionBookID(context), Sentence.LENGTH_TYPE_DUAN);
    }
}
