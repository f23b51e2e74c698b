// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// Local and in-memory: login succeeds locally (no server), conversations are kept in memory.
package com.easemob.chat;

import android.text.TextUtils;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
    private static final EMChatManager INSTANCE = new EMChatManager();

    private final Map<String, EMConversation> conversations = new LinkedHashMap<String, EMConversation>();
    private final List<EMConnectionListener> connectionListeners = new ArrayList<EMConnectionListener>();
    private volatile String currentUser;

    public static EMChatManager getInstance() {
        return INSTANCE;
    }

    String currentUser() {
        return currentUser;
    }

    /**
     * Logs in locally on a background thread, as the SDK reports its callback off the main
     * thread. An empty user name or password is refused; anything else succeeds.
     */
    public void login(final String userName, final String password, final EMCallBack callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
                    if (callback != null) {
                        callback.onError(-1, "user name or password is empty");
                    }
                    return;
                }
                currentUser = userName;
                List<EMConnectionListener> listeners;
                synchronized (connectionListeners) {
                    listeners = new ArrayList<EMConnectionListener>(connectionListeners);
                }
                for (EMConnectionListener l : listeners) {
                    l.onConnected();
                }
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        }, "EMChatManager-login").start();
    }

    /** Whether a user is logged in (the stand-in never disconnects). */
    public boolean isConnected() {
        return currentUser != null;
    }

    public void loadAllConversations() {
        // Conversations live only in memory here, so there is nothing to load.
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (listener == null) {
            return;
        }
        synchronized (connectionListeners) {
            if (!connectionListeners.contains(listener)) {
                connectionListeners.add(listener);
            }
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        synchronized (connectionListeners) {
            connectionListeners.remove(listener);
        }
    }

    public String getNewMessageBroadcastAction() {
        return "easemob.newmsg";
    }

    public String getCmdMessageBroadcastAction() {
        return "easemob.cmdmsg";
    }

    /** Names of the conversations that have unread messages. */
    public synchronized List<String> getConversationsUnread() {
        List<String> names = new ArrayList<String>();
        for (EMConversation c : conversations.values()) {
            if (c.getUnreadMsgCount() > 0) {
                names.add(c.getUserName());
            }
        }
        return names;
    }

    /** The conversation with the given user, created empty when there is none yet. */
    public synchronized EMConversation getConversation(String userName) {
        EMConversation c = conversations.get(userName);
        if (c == null) {
            c = new EMConversation(userName);
            conversations.put(userName, c);
        }
        return c;
    }

    /** The message with the given id in any conversation, or null. */
    public synchronized EMMessage getMessage(String msgId) {
        for (EMConversation c : conversations.values()) {
            EMMessage m = c.findMessage(msgId);
            if (m != null) {
                return m;
            }
        }
        return null;
    }

    /**
     * Sends a message: it is kept at the end of the conversation with its receiver (there is no
     * chat server), then the callback hears success on a background thread, as the SDK's does.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        getConversation(message.getTo()).addMessage(message);
        if (callback != null) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            }, "EMChatManager-send").start();
        }
    }

    public synchronized boolean deleteConversation(String userName) {
        return conversations.remove(userName) != null;
    }

    public synchronized int getUnreadMsgsCount() {
        int total = 0;
        for (EMConversation c : conversations.values()) {
            total += c.getUnreadMsgCount();
        }
        return total;
    }
}
