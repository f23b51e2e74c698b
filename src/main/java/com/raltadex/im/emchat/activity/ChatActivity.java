/*
 * Shows the conversation with one chat user and sends typed text. onCreate reads the "userId"
 * extra, sets the title from friendName(), wires the send button and fills the list. send() hands
 * the text to EMChatManager, and showMessages rebuilds the whole list from the conversation's
 * messages after every send. The static activityInstance lets other code reach the open chat.
 */
package com.raltadex.im.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.EMCallBack;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.raltadex.im.model.User;
import com.raltadex.im.utils.ToastUtils;
import com.raltadex.kouyu.suzhou.R;
import com.raltadex.velranex.AccentZApplication;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The chat with one friend (extra "userId", the chat id): the messages of the conversation, titled with the
 * friend's name (from the friends list, else the extra "nick"); a text typed in is sent through the chat service.
 */
public class ChatActivity extends Activity {

    /**
     * Set in onCreate and cleared in onDestroy only while it still points to that activity, so
     * destroying an older chat does not clear a newer one.
     */
    public static ChatActivity activityInstance;

    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        // May be null when the extra is absent; send and showMessages then do nothing.
        toChatUsername = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.chat_title_tv)).setText(friendName());
        findViewById(R.id.btn_chat_send).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                send();
            }
        });
        showMessages();
    }

    /**
     * Tries, in order, the friend's nick, the friend's username and the chat id; a user not in the
     * friends map falls back to the "nick" extra, then the chat id. A friend with an empty nick
     * and username "amy" is titled "amy".
     */
    private String friendName() {
        Map<String, User> friends = AccentZApplication.getInstance().getKouyuFriendsMap();
        User friend = friends == null || toChatUsername == null ? null : friends.get(toChatUsername);
        if (friend != null) {
            return !TextUtils.isEmpty(friend.getNick()) ? friend.getNick()
                    : !TextUtils.isEmpty(friend.getUsername()) ? friend.getUsername() : toChatUsername;
        }
        String nick = getIntent().getStringExtra("nick");
        return TextUtils.isEmpty(nick) ? toChatUsername : nick;
    }

    /** Sends the typed text to the friend; the conversation keeps it and the list shows it. */
    private void send() {
        EditText input = (EditText) findViewById(R.id.et_chat_input);
        String text = input.getText().toString().trim();
        // Text that is empty after trimming is not sent.
        if (text.isEmpty() || toChatUsername == null) {
            return;
        }
        // runOnUiThread in onError makes the toast run on the UI thread, whichever thread calls
        // back.
        EMChatManager.getInstance().sendMessage(EMMessage.createTxtSendMessage(text, toChatUsername), new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, final String message) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtils.show(ChatActivity.this, message);
                    }
                });
            }

            @Override
            public void onProgress(int progress, String status) {
            }
        });
        // The input is cleared and the list redrawn right away, without waiting for onSuccess.
        input.setText("");
        showMessages();
    }

    /**
     * One line per message: the friend's name when the sender is the chat id, otherwise the
     * chat_me string, then ": " and the text, e.g. "amy: hi". Bodies that are not text are shown
     * through String.valueOf.
     */
    private void showMessages() {
        List<String> lines = new ArrayList<>();
        String friend = friendName();
        if (toChatUsername != null) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
            for (EMMessage message : conversation.getAllMessages()) {
                String text = message.getBody() instanceof TextMessageBody
                        ? ((TextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody());
                lines.add((toChatUsername.equals(message.getFrom()) ? friend : getString(R.string.chat_me)) + ": " + text);
            }
        }
        ((ListView) findViewById(R.id.chat_message_list))
                .setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (activityInstance == this) {
            activityInstance = null;
        }
    }

    public String getToChatUsername() {
        return toChatUsername;
    }
}
