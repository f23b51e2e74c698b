package com.raltadex.accentz2.data.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.model.UserLog;
import com.raltadex.accentz2.util.AccentZSharedPreferences;
import com.raltadex.accentz2.util.DatabaseHelper;

/**
 * The practice log of each pupil, kept in the app's database.
 */
public class UserLogDBManage {

    private static final String TABLE = "user_log";

    private final Context context;

    private UserLogDBManage(Context context) {
        this.context = context.getApplicationContext();
    }

    public static UserLogDBManage getInstance(Context context) {
        return new UserLogDBManage(context);
    }

    public void saveUserLog(UserLog userLog) {
        ContentValues cv = new ContentValues();
        cv.put("user_id", AccentZSharedPreferences.getStuId(context));
        cv.put("content", userLog.content);
        cv.put("date", userLog.date);
        getDatabase().insert(TABLE, null, cv);
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseHelper.getDatabaseHelper(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE
                + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, user_id TEXT, content TEXT, date TEXT)");
        return db;
    }
}
