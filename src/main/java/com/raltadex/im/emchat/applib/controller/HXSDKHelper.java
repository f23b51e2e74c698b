/*
 * Tracks whether the chat service is connected. The single instance, created lazily by the
 * synchronized getInstance, registers a connection listener that flips logined, and then reads the
 * current state.
 */
package com.raltadex.im.emchat.applib.controller;

import com.easemob.EMConnectionListener;
import com.easemob.chat.EMChatManager;

/** Keeps track of whether the chat service is logged in (connected) for this app. */
public class HXSDKHelper {

    private static HXSDKHelper instance;

    /**
     * volatile because the listener may write it on a thread other than the one reading isLogined.
     */
    private volatile boolean logined;

    private HXSDKHelper() {
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
                logined = true;
            }

            @Override
            public void onDisconnected(int error) {
                logined = false;
            }
        });
        // Read after the listener is added, so the flag starts from the current state instead of
        // false.
        logined = EMChatManager.getInstance().isConnected();
    }

    public static synchronized HXSDKHelper getInstance() {
        if (instance == null) {
            instance = new HXSDKHelper();
        }
        return instance;
    }

    public boolean isLogined() {
        return logined;
    }
}
