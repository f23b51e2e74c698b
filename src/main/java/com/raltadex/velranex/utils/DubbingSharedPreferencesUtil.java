/*
 * Reads and writes the dubbing settings in the private preferences file "dubbing". The dubbing
 * type has its own key, and the other values are free string keys. Each write is committed
 * synchronously before the method returns. clear wipes every key in the file, including the type.
 */
package com.raltadex.velranex.utils;

import android.content.Context;
import android.content.SharedPreferences;

/** Settings of the current dubbing session (type, homework, roles), kept in their own preferences file. */
public class DubbingSharedPreferencesUtil {

    private static final String FILE_NAME = "dubbing";
    private static final String KEY_DUBBING_TYPE = "dubbingType";
    private final SharedPreferences preferences;

    public DubbingSharedPreferencesUtil(Context context) {
        // The application context is used, so the instance does not hold on to the Activity that
        // created it.
        preferences = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    public void setDubbingType(int type) {
        preferences.edit().putInt(KEY_DUBBING_TYPE, type).commit();
    }

    public void setStringValue(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public int getDubbingType() {
        // Returns 0 when no type has been stored, or after clear.
        return preferences.getInt(KEY_DUBBING_TYPE, 0);
    }

    public String getStringValue(String key) {
        // Returns null for a key that was never set.
        return preferences.getString(key, null);
    }
}
