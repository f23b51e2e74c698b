/*
 * Opens and versions the app's local SQLite store of books, lessons, sentences, scores, recorded
 * audio and homework through one lazily created shared helper. Callers get a writable database
 * from the static getter. On first open the platform calls onCreate, which builds seven tables. On
 * a version bump onUpgrade either drops and rebuilds everything, for versions below 14, or adds
 * two columns in place, from 14. Columns added by the upgrade path also appear in onCreate, so a
 * fresh install and an upgraded one end with the same schema.
 */
package com.raltadex.accentz2.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.sourceforge.simcpux.MyLog;

public class DatabaseHelper extends SQLiteOpenHelper {

    public static final String DATABASE_NAME = "accentz_zh_data";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file; a higher value here
     * makes the platform call onUpgrade, whose branches decide what happens for each older value.
     */
    public static int DATABASE_VERSION = 15;

    public static final String BOOK_TABLE = "book";
    public static final String LESSON_TABLE = "lesson";
    public static final String SENTENCE_TABLE = "sentence";
    public static final String HW_TABLE = "hwork";
    public static final String SCORE_TABLE = "student_score";
    public static final String HOMEWORK_TABLE = "homework";
    public static final String AUDIO_TABLE = "student_audio";
    public static final String DOWNLOAD_LOG = "download_log";


    /**
     * Shared instance created on the first getDatabaseHelper call and never reset in this class.
     */
    public static DatabaseHelper dbhelper;

    /**
     * Private, so instances come only from getDatabaseHelper.
     */
    private  DatabaseHelper(Context context, String name,
                                   SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);

    }

    /**
     * Only the first call's context is used to build the helper; later calls reuse it and ignore
     * theirs. getWritableDatabase may run onCreate or onUpgrade before returning, so the first
     * call can do schema work.
     */
    public static  SQLiteDatabase getDatabaseHelper(Context context){
        if(dbhelper==null)
            dbhelper=new DatabaseHelper(context, DATABASE_NAME, null, DATABASE_VERSION);
        return dbhelper.getWritableDatabase();
    }
    /**
     * Runs when the file has no schema yet, and again from onUpgrade after every table has been
     * dropped. The first three statements lack IF NOT EXISTS but still succeed there, because the
     * drop has removed them.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        String sql;
        //图书表
        sql = "CREATE TABLE "
                + BOOK_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
                + "count_lessons INTEGER" + "," + "book_id INTEGER" + "," + "book_name TEXT"
                + "," +  "book_step TEXT" + "," +  "book_stepall TEXT" + "," +  "book_paymodel  INTEGER" + "," +  "book_prefix TEXT"
                + "," + "book_description TEXT" + "," + "book_img TEXT" + "," +  "book_attribute1 TEXT" + "," + "book_index INTEGER"
                + ")";
        // Must run before the lesson and sentence tables are created only by convention; no
        // foreign keys link them, and book_id is a plain column.
        db.execSQL(sql);
        //课程表
        sql = "CREATE TABLE "
                + LESSON_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,status INTEGER" + "," + "book_id INTEGER"
                + "," + "lesson_id INTEGER" + "," + "lesson_name TEXT"
                + ", lesson_cid INTEGER" + "," + "lesson_cname TEXT" + "," + "lesson_packagePath TEXT"+ ", lesson_id_log INTEGER"
                + ", lesson_id_upload INTEGER" + ", lesson_id_web INTEGER" + ",lesson_download TEXT" + ",lesson_download2 TEXT"+ ",sentence_num INTEGER"+ ",isNeedShowAvg TEXT"+ ",lesson_isreadpen TEXT" + ")";
        MyLog.d(getClass().getName(), "sql: "+sql);
        db.execSQL(sql);

        //句子表
        sql = "CREATE TABLE "
                + SENTENCE_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,book_id INTEGER" + "," + "lesson_id INTEGER"
                + "," + "sentence_id INTEGER" + "," + "sentence_role TEXT"
                + "," + "sentence_type INTEGER" + "," + "sentence_part TEXT"
                + ","+"sentence_is_yb TEXT"+ "," + "sentence_text TEXT" + ","+ "sentence_cntext TEXT"+","+"sentence_length_type INTEGER"+"," + "sentence_egine_txt TEXT"+","+"sentence_syl_num INTEGER"+ ")";
        db.execSQL(sql);

        //测评结果表
        sql = "CREATE TABLE IF NOT EXISTS "
                + SCORE_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,user_name text"
                + "," + "book_id INTEGER" + "," + "book_name text" + "," + "lesson_id INTEGER" + ","
                + "lesson_name text" + "," + "total_score INTEGER" + ","
                + "score_result text" + "," + "practice_count INTEGER" + ","
                + "score_update text" + "," + "time text" + ","
                + "resultType text" + "," + "dicScore text" + "," +"totalChar text" + "," +"stuId text" + ","
                + "scid INTEGER" + ","+"long_mode INTEGER"+","+"peopleavgscore text"+","+"weblessonid text"+","+"scoreclistSting text"+
                ","+"isShowDialoged text"
                + ","+"peoplenum text"
                + ")";
        MyLog.d(getClass().getName(), "sql: "+sql);
        db.execSQL(sql);

        //声音地址
        sql = "CREATE TABLE IF NOT EXISTS "
                + AUDIO_TABLE
                + " (scid INTEGER PRIMARY KEY," + "user_name text"
                + "," + "filepath text" + "," + "senid INTEGER" + ")";
        // scid is a caller-supplied primary key rather than AUTOINCREMENT, so inserting a second
        // row with the same scid fails.
        db.execSQL(sql);

        //老师布置作业
        sql = "CREATE  TABLE IF NOT EXISTS "
                + HOMEWORK_TABLE
                + " (hwid INTEGER PRIMARY KEY," + "user_name text"
                + "," + "book_id " + "\tINTEGER"
                + "," + "book_name text"
                + "," + "lesson_id INTEGER" + "," + "lesson_name text" + ","
                + "homework_content text" + "," + "teacher_name text" + ","
                + "time text" + ")";
        // hwid is the caller-supplied key here too, and the tab inside the book_id definition is
        // plain whitespace to SQLite.
        db.execSQL(sql);
        //学生完成作业
        sql = "CREATE  TABLE IF NOT EXISTS "
                + HW_TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT,user_name text"
                + "," + "book_id INTEGER"
                + "," + "book_name text"
                + "," + "lesson_id INTEGER" + "," + "lesson_name text" + ","
                 + "hwid INTEGER" + ")";
        db.execSQL(sql);
    }


    /**
     * Versions below 14 lose all stored rows, because every table is dropped and rebuilt empty.
     * Exactly 14 keeps its data and gains the two columns that onCreate already has.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        MyLog.e("WXT","类名===DatabaseHelper===方法名===onUpgrade: "+oldVersion+"===="+newVersion);
        if (oldVersion<14) {
            db.execSQL("DROP TABLE IF EXISTS " + HW_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + HOMEWORK_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + AUDIO_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SCORE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + LESSON_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + SENTENCE_TABLE);
            db.execSQL("DROP TABLE IF EXISTS " + BOOK_TABLE);
            onCreate(db);
        } else if (oldVersion == 14) {
            // Goes through addField, so an existing column makes the ALTER fail quietly instead of
            // aborting the upgrade.
            addField(db, "lesson", "lesson_isreadpen", "text");
            addField(db, "book", "book_attribute1", "text");
        }
    }



    /**
     * Adds sentence_length_type to the sentence table; with no catch, an existing column makes
     * execSQL throw to the caller.
     */
    private void addFieldSentenceLengthType(SQLiteDatabase db) {
        String alertSentenceSql = "ALTER table " + SENTENCE_TABLE + " add column sentence_length_type INTEGER";
        db.execSQL(alertSentenceSql);
    }
    /**
     * Adds long_mode to the score table; like the method above, it throws if the column already
     * exists.
     */
    private void addFieldSorceLongMode(SQLiteDatabase db) {
        String alertSentenceSql = "ALTER table " + SCORE_TABLE + " add column long_mode INTEGER";
        db.execSQL(alertSentenceSql);
    }



    /**
     * 增加字段
     * db
     * tableName 表名
     * field 字段
     * fieldType 类型
     */
    private void addField(SQLiteDatabase db, String tableName, String field, String fieldType) {
        // Builds the ALTER statement by concatenation. Any exception, such as SQLite rejecting a
        // duplicate column, is printed and dropped, so the calling upgrade continues.
        try {
            MyLog.d(getClass().getName(), "addField() called with: " + "db = [" + db + "], tableName = [" + tableName + "], field = [" + field + "], fieldType = [" + fieldType + "]");
            String sql = "ALTER table " + tableName + " add column " + field + " " + fieldType;
            MyLog.i(getClass().getName(), "sql: "+sql);
            db.execSQL(sql);
        } catch (Exception e) {
            e.printStackTrace();

        }
    }

}
