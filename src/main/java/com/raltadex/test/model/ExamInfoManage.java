/*
 * Keeps exam data in one SQLite database behind a process-wide singleton: one table holds a row
 * per downloaded or downloading exam package keyed by student, book and exam ids, the other caches
 * each student's exam book list per type as JSON. Callers reach everything through
 * get(context).mDatabaseHelper, and each helper method is synchronized on the helper, so calls
 * from different threads run one at a time. Nested ExamUrl objects and book lists are turned into
 * JSON with Gson on the way in and parsed back on the way out.
 */
package com.raltadex.test.model;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * Local store of the exam part: downloaded exam packages and cached exam book lists per student.
 */
public class ExamInfoManage {

	private static ExamInfoManage instance;

	public DatabaseHelper mDatabaseHelper;

	private ExamInfoManage(Context context) {
		// The application context is kept so the long-lived singleton does not hold on to the
		// activity that first asked for it.
		mDatabaseHelper = new DatabaseHelper(context.getApplicationContext());
	}

	/**
	 * Synchronized so concurrent first calls still create a single instance; contexts passed on
	 * later calls are ignored.
	 */
	public static synchronized ExamInfoManage get(Context context) {
		if (instance == null) {
			instance = new ExamInfoManage(context);
		}
		return instance;
	}

	/**
	 * SQLite helper of the exam data: eaxm_data_book holds the exam packages, exam_cache_data the
	 * cached book lists.
	 */
	public static class DatabaseHelper extends SQLiteOpenHelper {

		private static final String DATABASE_NAME = "exam_info_data";
		private static final int DATABASE_VERSION = 1;
		private static final String TABLE_EXAM = "eaxm_data_book";
		private static final String TABLE_CACHE = "exam_cache_data";
		private static final String STUDENT_ID = "student_id";
		private static final String BOOK_ID = "book_id";
		private static final String EXAM_ID = "exam_id";
		private static final String EXAM_URL = "exam_url";
		private static final String EXAM_URL_MODLE = "exam_url_modle";
		private static final String EXAM_VIDEO_URL = "exam_video_url";
		private static final String EXAM_DIR = "exam_dir";
		private static final String EXAM_NAME = "exam_name";
		private static final String IS_BACKUP = "is_backup";
		private static final String DOWNLOADING = "downloading";
		private static final String DOWNLOADED = "downloaded";
		private static final String CURR_SIZE = "curr_size";
		private static final String MAX_SIZE = "max_size";
		private static final String CACHE_TYPE = "cache_type";
		private static final String DATA = "data";
		/**
		 * All exam-package lookups, updates and deletes match on this triple; the schema puts no
		 * unique key on it.
		 */
		private static final String EXAM_WHERE = STUDENT_ID + "=? and " + BOOK_ID + "=? and " + EXAM_ID + "=?";

		public DatabaseHelper(Context context) {
			super(context, DATABASE_NAME, null, DATABASE_VERSION);
		}

		@Override
		public void onCreate(SQLiteDatabase db) {
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_EXAM + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ STUDENT_ID + " TEXT, " + BOOK_ID + " TEXT, " + EXAM_ID + " TEXT, " + EXAM_URL + " TEXT, "
					+ EXAM_URL_MODLE + " TEXT, " + EXAM_VIDEO_URL + " TEXT, " + EXAM_DIR + " TEXT, " + EXAM_NAME + " TEXT, "
					+ IS_BACKUP + " INTEGER, " + DOWNLOADING + " INTEGER, " + DOWNLOADED + " INTEGER, "
					+ CURR_SIZE + " INTEGER, " + MAX_SIZE + " INTEGER)");
			db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_CACHE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, "
					+ CACHE_TYPE + " TEXT, " + STUDENT_ID + " TEXT, " + DATA + " TEXT)");
		}

		@Override
		public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
			// Any version change drops both tables, so stored packages and caches are lost and
			// rebuilt empty.
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_EXAM);
			db.execSQL("DROP TABLE IF EXISTS " + TABLE_CACHE);
			onCreate(db);
		}

		/**
		 * Removes every row of the named table but keeps the table itself.
		 */
		public synchronized void deletTable(String table) {
			getWritableDatabase().delete(table, null, null);
		}

		public synchronized boolean hasExamInfo(String stuId, String bookId, String examId) {
			Cursor c = getReadableDatabase().query(TABLE_EXAM, new String[]{EXAM_ID}, EXAM_WHERE,
					new String[]{stuId, bookId, examId}, null, null, null);
			try {
				return c.getCount() > 0;
			} finally {
				c.close();
			}
		}

		public synchronized ExamInfo getExamInfoForBookid(String stuId, String bookId, String examId) {
			Cursor c = getReadableDatabase().query(TABLE_EXAM, null, EXAM_WHERE,
					new String[]{stuId, bookId, examId}, null, null, null);
			try {
				// Null when no row matches; with several matches only the first is read.
				if (!c.moveToFirst()) {
					return null;
				}
				ExamInfo info = new ExamInfo();
				info.studentId = c.getString(c.getColumnIndex(STUDENT_ID));
				info.bookId = c.getString(c.getColumnIndex(BOOK_ID));
				info.examId = c.getString(c.getColumnIndex(EXAM_ID));
				info.examUrl = c.getString(c.getColumnIndex(EXAM_URL));
				String modle = c.getString(c.getColumnIndex(EXAM_URL_MODLE));
				if (modle != null) {
					// The nested address answer is stored as JSON text; a null column leaves
					// examUrlModle null.
					info.examUrlModle = new Gson().fromJson(modle, ExamUrl.class);
				}
				info.examVideoUrl = c.getString(c.getColumnIndex(EXAM_VIDEO_URL));
				info.examDir = c.getString(c.getColumnIndex(EXAM_DIR));
				info.examName = c.getString(c.getColumnIndex(EXAM_NAME));
				info.isBackUp = c.getInt(c.getColumnIndex(IS_BACKUP));
				info.downloading = c.getInt(c.getColumnIndex(DOWNLOADING));
				info.downloaded = c.getInt(c.getColumnIndex(DOWNLOADED));
				info.currSize = c.getLong(c.getColumnIndex(CURR_SIZE));
				info.maxSize = c.getLong(c.getColumnIndex(MAX_SIZE));
				return info;
			} finally {
				c.close();
			}
		}

		public synchronized void insertExamInfo(ExamInfo info) {
			getWritableDatabase().insert(TABLE_EXAM, null, toValues(info));
		}

		public synchronized void updateExamInfo(String stuId, String bookId, String examId, ExamInfo info) {
			// Rows are found by the given ids while the values come from info, so this can rewrite
			// the key columns as well.
			getWritableDatabase().update(TABLE_EXAM, toValues(info), EXAM_WHERE, new String[]{stuId, bookId, examId});
		}

		public synchronized void deleteExamInfo(String stuId, String bookId, String examId) {
			getWritableDatabase().delete(TABLE_EXAM, EXAM_WHERE, new String[]{stuId, bookId, examId});
		}

		private ContentValues toValues(ExamInfo info) {
			ContentValues cv = new ContentValues();
			cv.put(STUDENT_ID, info.studentId);
			cv.put(BOOK_ID, info.bookId);
			cv.put(EXAM_ID, info.examId);
			cv.put(EXAM_URL, info.examUrl);
			// Stored as SQL NULL when absent, which getExamInfoForBookid reads back as null.
			cv.put(EXAM_URL_MODLE, info.examUrlModle == null ? null : new Gson().toJson(info.examUrlModle));
			cv.put(EXAM_VIDEO_URL, info.examVideoUrl);
			cv.put(EXAM_DIR, info.examDir);
			cv.put(EXAM_NAME, info.examName);
			cv.put(IS_BACKUP, info.isBackUp);
			cv.put(DOWNLOADING, info.downloading);
			cv.put(DOWNLOADED, info.downloaded);
			cv.put(CURR_SIZE, info.currSize);
			cv.put(MAX_SIZE, info.maxSize);
			return cv;
		}

		public synchronized void saveCacheData(String type, List<ExamBook> books, String stuId) {
			SQLiteDatabase db = getWritableDatabase();
			// Deleting first keeps one cache row per type and student, so a save replaces the old
			// list.
			db.delete(TABLE_CACHE, CACHE_TYPE + "=? and " + STUDENT_ID + "=?", new String[]{type, stuId});
			ContentValues cv = new ContentValues();
			cv.put(CACHE_TYPE, type);
			cv.put(STUDENT_ID, stuId);
			cv.put(DATA, new Gson().toJson(books));
			db.insert(TABLE_CACHE, null, cv);
		}

		public synchronized List<ExamBook> getCache(String type, String stuId) {
			Cursor c = getReadableDatabase().query(TABLE_CACHE, new String[]{DATA},
					CACHE_TYPE + "=? and " + STUDENT_ID + "=?", new String[]{type, stuId}, null, null, null);
			try {
				if (c.moveToFirst()) {
					// Column 0 is DATA, the only one queried; the anonymous TypeToken keeps the
					// List<ExamBook> element type for Gson, and no matching row gives null.
					return new Gson().fromJson(c.getString(0), new TypeToken<List<ExamBook>>() {
					}.getType());
				}
				return null;
			} finally {
				c.close();
			}
		}
	}
}
