package com.raltadex.accentz2.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

/** Migration run once after the app has been installed over an older version. */
public class UpdateUtil {

    public static void onAppUpdate(Context context, SQLiteDatabase db) {
        AccentZSharedPreferences.resetSharedPreferences(context);
        if (db != null && db.isOpen()) {
            DatabaseUtil.createDownloadLogTable(db);
        }
    }
}
