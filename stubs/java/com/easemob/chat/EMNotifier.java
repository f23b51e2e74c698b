// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// No notification sound or vibration here; the request is only logged.
package com.easemob.chat;

import android.content.Context;
import android.util.Log;

public class EMNotifier {
    private static EMNotifier instance;

    private EMNotifier() {
    }

    public static synchronized EMNotifier getInstance(Context context) {
        if (instance == null) {
            instance = new EMNotifier();
        }
        return instance;
    }

    public void notifyOnNewMsg() {
        Log.d("EMNotifier", "new message notification (unread " + EMChatManager.getInstance().getUnreadMsgsCount() + ")");
    }
}
