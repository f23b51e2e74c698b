// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// Local and in-memory: the contact list is kept here, not on a server.
package com.easemob.chat;

import com.easemob.exceptions.EaseMobException;

import java.util.ArrayList;
import java.util.List;

public class EMContactManager {
    private static final EMContactManager INSTANCE = new EMContactManager();
    private final List<String> contacts = new ArrayList<String>();
    private volatile EMContactListener contactListener;

    public static EMContactManager getInstance() {
        return INSTANCE;
    }

    public void setContactListener(EMContactListener listener) {
        this.contactListener = listener;
    }

    /** The user names of the logged-in user's contacts (kept in memory). */
    public List<String> getContactUserNames() throws EaseMobException {
        if (EMChatManager.getInstance().currentUser() == null) {
            throw new EaseMobException("not logged in");
        }
        synchronized (contacts) {
            return new ArrayList<String>(contacts);
        }
    }
}
