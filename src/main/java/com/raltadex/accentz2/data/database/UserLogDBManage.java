/*
 * Stores and reads per-pupil log entries in the user_log table of the app's database, creating the
 * table on first use. Entries are filed under the pupil id stored in preferences at save time and
 * read back by id. clearUserLog removes old entries by comparing date strings.
 */
package com.raltadex.accentz2.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The practice log of each pupil, kept in the app's database.
 */
public class UserLogDBManage {

    private static final String TABLE = "user_log";

    private final Context context;

    private UserLogDBManage(Context context) {
        // Only the application context is kept, so the manager does not hold an activity alive.
        this.context = context.getApplicationContext();
    }

    public static UserLogDBManage getInstance(Context context) {
        // Each call builds a new manager, which holds nothing but the context.
        return new UserLogDBManage(context);
    }

    public void saveUserLog(UserLog userLog) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", AccentZSharedPreferences.getStuId(context));
        cv.put("content", userLog.content);
        cv.put("date", userLog.date);
        // The owner is the pupil id stored at save time, so entries saved after a switch of
        // account go to the new pupil.
        getDatabase().insert(TABLE, null, cv);
    }

    public void saveUserLogList(List<UserLog> logs) {
        // One insert per entry with no transaction, so a failure part way keeps the entries
        // already inserted.
        for (UserLog log : logs) {
            saveUserLog(log);
        }
    }

    /** The pupil's log, newest first. */
    public List<UserLog> getUserLogByUserId(String userId) {
        List<UserLog> list = new ArrayList<UserLog>();
        // date is ordered as text, so newest-first holds only when every date has the same
        // fixed-width form.
        Cursor c = getDatabase().query(TABLE, new String[]{"content", "date"}, "user_id = ?", new String[]{userId},
                null, null, "date desc");
        try {
            while (c.moveToNext()) {
                UserLog log = new UserLog();
                log.content = c.getString(0);
                log.date = c.getString(1);
                list.add(log);
            }
        } finally {
            c.close();
        }
        return list;
    }

    /** Drops the entries more than KEEP_DAYS days older than now. */
    public void clearUserLog(Date now) {
        // 24L makes the product a long. With 7 days it is 604 800 000 ms, but from 25 days on an
        // int product would pass 2 147 483 647. The cut-off is a text comparison, so stored dates
        // need this same yyyy-MM-dd HH:mm:ss form.
        String oldest = DateFormat.format("yyyy-MM-dd HH:mm:ss", now.getTime() - KEEP_DAYS * 24L * 3600 * 1000).toString();
        getDatabase().delete(TABLE, "date < ?", new String[]{oldest});
    }

    private static final int KEEP_DAYS = 7;

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseHelper.getDatabaseHelper(context);
        // This runs on every access so the table exists before any insert, query or delete.
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, content TEXT, date TEXT)");
        return db;
    }
}
