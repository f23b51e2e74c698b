/*
 * Stores the chat contacts in a table keyed by username, creating it if missing on each access.
 * saveContactList swaps in a whole new list, and deleteContact removes one user.
 */
package com.raltadex.im.emchat.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.raltadex.accentz2.util.DatabaseHelper;
import com.raltadex.im.model.User;

import java.util.List;

/** The chat friends (contacts) kept in the app's database. */
public class UserDao {

    static final String TABLE_NAME = "uers";

    private final Context context;

    public UserDao(Context context) {
        this.context = context.getApplicationContext();
    }

    private SQLiteDatabase getDatabase() {
        SQLiteDatabase db = DatabaseHelper.getDatabaseHelper(context);
        db.execSQL("CREATE TABLE IF NOT EXISTS " + TABLE_NAME
                + " (username TEXT PRIMARY KEY, nick TEXT, header TEXT)");
        return db;
    }

    /**
     * The delete and the inserts share one transaction; if anything throws before
     * setTransactionSuccessful, endTransaction rolls back and the old list stays. replace on the
     * username key means a name listed twice keeps its last entry.
     */
    public void saveContactList(List<User> contactList) {
        SQLiteDatabase db = getDatabase();
        db.beginTransaction();
        try {
            db.delete(TABLE_NAME, null, null);
            for (User user : contactList) {
                ContentValues values = new ContentValues();
                values.put("username", user.getUsername());
                values.put("nick", user.getNick());
                values.put("header", user.getHeader());
                db.replace(TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void deleteContact(String username) {
        getDatabase().delete(TABLE_NAME, "username = ?", new String[]{username});
    }
}
