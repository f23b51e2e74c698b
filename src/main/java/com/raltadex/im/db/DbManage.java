/*
 * Keeps unread counts and read marks per message type in the msg table, looks up and updates
 * challenge (pk) and friend-request rows, and stores phone homework. Each homework is saved twice:
 * as one JSON row in phone_work and as one phone_homework row per lesson, which the download
 * updates and queryUnFinish then use. Every access goes through MsgDbHelper.getDatabase(), which
 * creates the msg, phone_homework and friend tables if missing, and phoneWorkDb() also creates
 * phone_work, so no setup call has to come first. Read state is the text status column, compared
 * against the unread value when counting and set to the read value by markRead.
 */
package com.raltadex.im.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.model.HWLessonDownLoad;
import com.raltadex.accentz2.model.HWork;
import com.raltadex.accentz2.model.PhoneWorkModle;
import com.google.gson.Gson;
import com.raltadex.im.model.Msg;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and updates the message and phone-homework tables through MsgDbHelper.
 */
public class DbManage {

    /**
     * Values for the TEXT is_downloaded column, which callers pass as isDownLoaded to the update
     * methods below.
     */
    public static final String DOWNLOAD_STATUS = "1";
    public static final String UNDOWNLOAD_STATUS = "0";

    /**
     * Values of the msg table's type column; each count or reset method below passes one of them
     * to getSomeTypeHwork or markRead.
     */
    private static final String MSG_TYPE_SYSTEM = "system";
    private static final String MSG_TYPE_CHECK = "check";
    private static final String MSG_TYPE_PK = "pk";
    private static final String MSG_TYPE_HOMEWORK = "homework";
    private static final String MSG_TYPE_SPELL_MATCH = "WordTalentShow";
    private static final String MSG_TYPE_WORD_COUNT = "msg_choose_dancishuliang";
    private static final String MSG_TYPE_TUWEN_HOMEWORK = "VideoHomework";
    private static final String MSG_TYPE_MOCK_HOMEWORK = "OnlineExam";
    private static final String MSG_TYPE_DUB_HOMEWORK = "DubHomeWork";
    private static final String MSG_TYPE_DUBBING_MATCH = "dubbingMatch";
    private static final String MSG_TYPE_LEAVE = "LeaveMsg";
    private static final String MSG_TYPE_LITTLE_COURSE = "msg_ListenExamHomeWork_video";
    private static final String MSG_TYPE_DIRECTOR_HOMEWORK = "msg_haveDirectorHomework";
    /**
     * Values of the status column: rows holding the unread value are counted, and markRead writes
     * the read value.
     */
    private static final String MSG_UNREAD = "0";
    private static final String MSG_READ = "1";

    /**
     * All database access goes through this helper, which creates the tables it needs on each
     * call.
     */
    private final MsgDbHelper dbHelper;

    private DbManage(Context context) {
        dbHelper = new MsgDbHelper(context);
    }

    /**
     * Builds a new DbManage with its own MsgDbHelper on every call; nothing is cached here.
     */
    public static DbManage getInstance(Context context) {
        return new DbManage(context);
    }

    public MsgDbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Each of these getters returns the unread count of one message type through getSomeTypeHwork;
     * with three unread and one read "system" rows, getSystemMessageCount gives 3.
     */
    public int getSystemMessageCount() {
        return getSomeTypeHwork(MSG_TYPE_SYSTEM);
    }

    public int getHomeworkCount() {
        return getSomeTypeHwork(MSG_TYPE_HOMEWORK);
    }

    public int getSpellMatchCount() {
        return getSomeTypeHwork(MSG_TYPE_SPELL_MATCH);
    }

    public int getWordWrongCount() {
        return getSomeTypeHwork(MSG_TYPE_WORD_COUNT);
    }

    public int getNewPkCount() {
        return getSomeTypeHwork(MSG_TYPE_PK);
    }

    public int getTuwenHomeWork() {
        return getSomeTypeHwork(MSG_TYPE_TUWEN_HOMEWORK);
    }

    public int getMockHomeWork() {
        return getSomeTypeHwork(MSG_TYPE_MOCK_HOMEWORK);
    }

    public int getDubHomeWork() {
        return getSomeTypeHwork(MSG_TYPE_DUB_HOMEWORK);
    }

    public int getDubbingMatchMsg() {
        return getSomeTypeHwork(MSG_TYPE_DUBBING_MATCH);
    }

    public int getLeavesMsg() {
        return getSomeTypeHwork(MSG_TYPE_LEAVE);
    }

    public int getLittleCourseHomeWork() {
        return getSomeTypeHwork(MSG_TYPE_LITTLE_COURSE);
    }

    public int getDirectorHomework() {
        return getSomeTypeHwork(MSG_TYPE_DIRECTOR_HOMEWORK);
    }

    public int getFriendRequestCount() {
        return getSomeTypeHwork(MsgDbHelper.MSG_TYPE_FRIEND_REQUEST);
    }

    /**
     * Counts rows of the given type whose status is unread; the type is bound as a query argument
     * rather than joined into the SQL. count(*) yields one row, and the moveToFirst check still
     * returns 0 if none came back; the cursor is closed in finally even when reading fails.
     */
    public int getSomeTypeHwork(String type) {
        Cursor c = dbHelper.getDatabase().rawQuery("SELECT count(*) FROM " + MsgDbHelper.MSG_TABLE
                + " WHERE type = ? AND status = ?", new String[]{type, MSG_UNREAD});
        try {
            return c.moveToFirst() ? c.getInt(0) : 0;
        } finally {
            c.close();
        }
    }

    /**
     * True when any pk message with this id exists, since getChallengeMsgTimeByPkId returns -1
     * only when no row matches.
     */
    public boolean isHasPkByPkId(String pkId) {
        return getChallengeMsgTimeByPkId(pkId) >= 0;
    }

    /**
     * Sorting by time DESC puts the newest pk message for this id first, so its time is returned;
     * -1 when there is none.
     */
    public long getChallengeMsgTimeByPkId(String pkId) {
        Cursor c = dbHelper.getDatabase().query(MsgDbHelper.MSG_TABLE, new String[]{"time"},
                "type = ? AND pk_id = ?", new String[]{MSG_TYPE_PK, pkId}, null, null, "time DESC");
        try {
            return c.moveToFirst() ? c.getLong(0) : -1;
        } finally {
            c.close();
        }
    }

    /**
     * Overwrites every pk row with msg.pkId with all of msg's columns, status and time included;
     * when no row matches nothing is written, so adding a new challenge needs
     * MsgDbHelper.insertMsg.
     */
    public void updateChallengeByPkId(Msg msg) {
        dbHelper.getDatabase().update(MsgDbHelper.MSG_TABLE, MsgDbHelper.toValues(msg), "type = ? AND pk_id = ?",
                new String[]{MSG_TYPE_PK, msg.pkId});
    }

    public boolean isHasFriendRequestMsg(String username) {
        return dbHelper.queryFriendRequestMsg(username);
    }

    /**
     * Writes the state into the value column of the friend-request rows from this user; status is
     * untouched, so the unread count stays the same.
     */
    public void updateFriendRequdestMsgByUserName(String username, String state) {
        ContentValues cv = new ContentValues();
        cv.put("value", state);
        dbHelper.getDatabase().update(MsgDbHelper.MSG_TABLE, cv, "type = ? AND username = ?",
                new String[]{MsgDbHelper.MSG_TYPE_FRIEND_REQUEST, username});
    }

    /**
     * user_id is the friend table's primary key, so CONFLICT_REPLACE keeps one row per user:
     * saving ("42", "1") and then ("42", "2") leaves a single row with state "2".
     */
    public void updateFriendById(String userId, String state) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", userId);
        cv.put("state", state);
        dbHelper.getDatabase().insertWithOnConflict(MsgDbHelper.FRIEND_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * The reset methods mark every message of one type as read; resetSomeHomeWork accepts any type
     * string.
     */
    public void resetNewSystem() {
        markRead(MSG_TYPE_SYSTEM);
    }

    public void resetNewCheck() {
        markRead(MSG_TYPE_CHECK);
    }

    public void resetLeavesMsg() {
        markRead(MSG_TYPE_LEAVE);
    }

    public void resetTuwenHomeWork() {
        markRead(MSG_TYPE_TUWEN_HOMEWORK);
    }

    public void resetWordConts() {
        markRead(MSG_TYPE_WORD_COUNT);
    }

    public void resetMockHomeWork() {
        markRead(MSG_TYPE_MOCK_HOMEWORK);
    }

    public void resetSomeHomeWork(String type) {
        markRead(type);
    }

    public void resetDirectHomeWork() {
        markRead(MSG_TYPE_DIRECTOR_HOMEWORK);
    }

    public void resetDubbingMatchMsg() {
        markRead(MSG_TYPE_DUBBING_MATCH);
    }

    public void resetDubHomeWork() {
        markRead(MSG_TYPE_DUB_HOMEWORK);
    }

    /**
     * Sets the read status on all rows of the type, whatever their status was, so
     * getSomeTypeHwork(type) gives 0 afterwards.
     */
    private void markRead(String type) {
        ContentValues cv = new ContentValues();
        cv.put("status", MSG_READ);
        dbHelper.getDatabase().update(MsgDbHelper.MSG_TABLE, cv, "type = ?", new String[]{type});
    }

    /**
     * Updates every phone_homework row with this book and lesson, for any user or homework;
     * exam_dir is written only when dir is non-null, so a null dir keeps the stored directory.
     */
    public void updateUnDownloadForLesson(String bookId, String lessonId, String isDownLoaded, String dir) {
        ContentValues cv = new ContentValues();
        cv.put("is_downloaded", isDownLoaded);
        if (dir != null) {
            cv.put("exam_dir", dir);
        }
        dbHelper.getDatabase().update(MsgDbHelper.PHONE_HOMEWORK_TABLE, cv, "book_id = ? and lesson_id = ?",
                new String[]{bookId, lessonId});
    }

    /**
     * Unlike the lesson variant, exam_dir is always written here, so a null examDir stores NULL in
     * the matching rows.
     */
    public void updateUnDownloadForExam(String bookId, String examId, String isDownLoaded, String examDir) {
        ContentValues cv = new ContentValues();
        cv.put("is_downloaded", isDownLoaded);
        cv.put("exam_dir", examDir);
        dbHelper.getDatabase().update(MsgDbHelper.PHONE_HOMEWORK_TABLE, cv, "book_id = ? and exam_id = ?",
                new String[]{bookId, examId});
    }

    /** The phone homework of the score manager, one row a homework (kept as JSON), next to its lessons in phone_homework. */
    private static final String PHONE_WORK_TABLE = "phone_work";

    /**
     * MsgDbHelper.getDatabase() does not create phone_work, so it is created here on each access;
     * the (user_id, hw_id) key lets a homework saved again replace its JSON row.
     */
    private SQLiteDatabase phoneWorkDb() {
        SQLiteDatabase db = dbHelper.getDatabase();
        db.execSQL("CREATE TABLE IF NOT EXISTS " + PHONE_WORK_TABLE
                + " (user_id TEXT, hw_id TEXT, work TEXT, PRIMARY KEY (user_id, hw_id))");
        return db;
    }

    /**
     * A null list writes nothing. For each homework the JSON row is replaced by key, then one
     * phone_homework row is inserted per lesson in w.homeWork.
     */
    public void addBatchPhoneWorkModle(List<PhoneWorkModle> works) {
        if (works == null) {
            return;
        }
        SQLiteDatabase db = phoneWorkDb();
        Gson gson = new Gson();
        for (PhoneWorkModle w : works) {
            ContentValues cv = new ContentValues();
            // The numeric user id is stored as text, so the "user_id = ?" queries, which bind
            // String.valueOf(userId), match it.
            cv.put("user_id", String.valueOf(w.userId));
            cv.put("hw_id", w.id);
            cv.put("work", gson.toJson(w));
            db.insertWithOnConflict(PHONE_WORK_TABLE, null, cv, SQLiteDatabase.CONFLICT_REPLACE);
            // is_show_dialog and lesson_is_word are not set here, so these rows keep NULL in both
            // columns.
            for (HWork h : w.homeWork) {
                ContentValues lesson = new ContentValues();
                lesson.put("user_id", String.valueOf(w.userId));
                lesson.put("hw_id", w.id);
                lesson.put("book_id", String.valueOf(h.bookId));
                lesson.put("book_name", h.bookName);
                lesson.put("lesson_id", String.valueOf(h.lessonId));
                lesson.put("lesson_name", h.lessonName);
                lesson.put("is_downloaded", h.isDownLoaded);
                lesson.put("download", h.download);
                lesson.put("download2", h.download2);
                lesson.put("grey_marker", h.greyMarker);
                lesson.put("exam_id", h.examId);
                db.insert(MsgDbHelper.PHONE_HOMEWORK_TABLE, null, lesson);
            }
        }
    }

    /**
     * Rebuilds each of the user's homeworks from its JSON with Gson, in no set order; empty list
     * when there are none. The JSON holds the lessons as they were at save time, so later
     * is_downloaded or exam_dir updates to phone_homework do not show up here.
     */
    public List<PhoneWorkModle> queryAllPhoneWorkModle(int userId) {
        List<PhoneWorkModle> works = new ArrayList<PhoneWorkModle>();
        Cursor c = phoneWorkDb().query(PHONE_WORK_TABLE, new String[]{"work"}, "user_id = ?",
                new String[]{String.valueOf(userId)}, null, null, null);
        Gson gson = new Gson();
        try {
            while (c.moveToNext()) {
                works.add(gson.fromJson(c.getString(0), PhoneWorkModle.class));
            }
        } finally {
            c.close();
        }
        return works;
    }

    /**
     * Deletes all rows of the named table; for phone_homework it first empties phone_work too, so
     * the JSON rows go along with their lesson rows.
     */
    public void clearTableData(String table) {
        if (MsgDbHelper.PHONE_HOMEWORK_TABLE.equals(table)) {
            phoneWorkDb().delete(PHONE_WORK_TABLE, null, null);
        }
        dbHelper.getDatabase().delete(table, null, null);
    }

    public void resetHomework() {
        markRead(MSG_TYPE_HOMEWORK);
    }

    /**
     * Returns the lesson rows of one user's homework that are not grey-marked, ordered by _id,
     * which is insertion order. The "is null" clause is needed because in SQL NULL != '1' is not
     * true, so rows without a marker would otherwise be left out.
     */
    public List<HWLessonDownLoad> queryUnFinish(int userId, String hwId) {
        List<HWLessonDownLoad> lessons = new ArrayList<HWLessonDownLoad>();
        Cursor c = dbHelper.getDatabase().query(MsgDbHelper.PHONE_HOMEWORK_TABLE, null,
                "user_id = ? and hw_id = ? and (grey_marker is null or grey_marker != '1')",
                new String[]{String.valueOf(userId), hwId}, null, null, "_id");
        try {
            while (c.moveToNext()) {
                HWLessonDownLoad lesson = new HWLessonDownLoad();
                // Columns are looked up by name, so the order of the SELECT * columns does not
                // matter.
                lesson.userId = c.getInt(c.getColumnIndex("user_id"));
                lesson.id = c.getString(c.getColumnIndex("hw_id"));
                lesson.bookId = c.getString(c.getColumnIndex("book_id"));
                lesson.bookName = c.getString(c.getColumnIndex("book_name"));
                lesson.lessonId = c.getString(c.getColumnIndex("lesson_id"));
                lesson.lessonName = c.getString(c.getColumnIndex("lesson_name"));
                lesson.isDownLoaded = c.getString(c.getColumnIndex("is_downloaded"));
                lesson.download = c.getString(c.getColumnIndex("download"));
                lesson.download2 = c.getString(c.getColumnIndex("download2"));
                String greyMarker = c.getString(c.getColumnIndex("grey_marker"));
                // A missing marker is reported as "0", the same as an explicit unmarked value.
                lesson.greyMarker = greyMarker == null ? "0" : greyMarker;
                lesson.isshowdialog = c.getString(c.getColumnIndex("is_show_dialog"));
                lesson.lessonIsWord = c.getInt(c.getColumnIndex("lesson_is_word"));
                lessons.add(lesson);
            }
        } finally {
            c.close();
        }
        return lessons;
    }
}
