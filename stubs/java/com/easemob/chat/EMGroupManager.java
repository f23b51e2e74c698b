// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// Local and in-memory: there are no groups on a server to load.
package com.easemob.chat;

public class EMGroupManager {
    private static final EMGroupManager INSTANCE = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return INSTANCE;
    }

    public void loadAllGroups() {
        // Groups live only in memory here, so there is nothing to load.
    }
}
