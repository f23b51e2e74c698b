// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// Local and in-memory: there is no chat server here.
package com.easemob.chat;

public class EMChat {
    private static final EMChat INSTANCE = new EMChat();
    private volatile boolean appInited;

    public static EMChat getInstance() {
        return INSTANCE;
    }

    /** Marks the app's UI as ready to receive chat broadcasts. */
    public void setAppInited() {
        appInited = true;
    }
}
