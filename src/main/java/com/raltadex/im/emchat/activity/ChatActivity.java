package com.raltadex.im.emchat.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.raltadex.kouyu.suzhou.R;

import java.util.ArrayList;
import java.util.List;

/** The chat with one friend (extra "userId"): the messages of the conversation. */
public class ChatActivity extends Activity {

    public static ChatActivity activityInstance;

    private String toChatUsername;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_chat);
        activityInstance = this;
        toChatUsername = getIntent().getStringExtra("userId");
        ((TextView) findViewById(R.id.chat_title_tv)).setText(toChatUsername);
        List<String> lines = new ArrayList<>();
        if (toChatUsername != null) {
            EMConversation conversation = EMChatManager.getInstance().getConversation(toChatUsername);
            if (conversation != null) {
                for (EMMessage message : conversation.getAllMessages()) {
                    String text = message.getBody() instanceof TextMessageBody
                            ? ((TextMessageBody) message.getBody()).getMessage() : String.valueOf(message.getBody());
                    lines.add(message.getFrom() + ": " + text);
                }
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
