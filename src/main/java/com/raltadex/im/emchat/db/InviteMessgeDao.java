/*
 * Deletes friend-request rows by username from the new_friends_msgs table, creating the table if
 * missing on each access.
 */
package com.raltadex.im.emchat.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.util.DatabaseHelper;

/** The friend-request messages kept in the app's database. */
public class InviteMessgeDao {

    static final String TABLE_NAME = "new_friends_msgs";

    private final Context context;

    public InviteMessgeDao(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseHelper.getDatabaseHelper(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (id INTEGER PRIMARY KEY AUTOINCREMENT, username TEXT, reason TEXT, time INTEGER, status INTEGER)");
        return db;
    }

    /**
     * Removes every row from this user; none matching deletes nothing.
     */
    public void deleteMessage(String username) {
        getDatabase().delete(TABLE_NAME, "username = ?", new String[]{username});
    }
}
