// Plain stand-in for the Easemob chat SDK (com.easemob), written from the app's calls.
// A message held in memory; it is Parcelable because the app reads it from a broadcast intent.
package com.easemob.chat;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.HashMap;
import java.util.Map;

public class EMMessage implements Parcelable {

    public enum ChatType {
        Chat, GroupChat
    }

    private final String msgId;
    private final String from;
    private final String to;
    private final long msgTime;
    private final ChatType chatType;
    private final MessageBody body;
    private final Map<String, String> attributes = new HashMap<String, String>();

    EMMessage(String msgId, String from, String to, long msgTime, ChatType chatType, MessageBody body) {
        this.msgId = msgId;
        this.from = from;
        this.to = to;
        this.msgTime = msgTime;
        this.chatType = chatType;
        this.body = body;
    }

    /** A text message from the logged-in user to the given user. */
    public static EMMessage createTxtSendMessage(String content, String to) {
        return new EMMessage(java.util.UUID.randomUUID().toString(), EMChatManager.getInstance().currentUser(), to,
                System.currentTimeMillis(), ChatType.Chat, new TextMessageBody(content));
    }

    public String getMsgId() {
        return msgId;
    }

    public String getFrom() {
        return from;
    }

    public String getTo() {
        return to;
    }

    public long getMsgTime() {
        return msgTime;
    }

    public ChatType getChatType() {
        return chatType;
    }

    public MessageBody getBody() {
        return body;
    }

    public String getStringAttribute(String name, String defaultValue) {
        String value = attributes.get(name);
        return value != null ? value : defaultValue;
    }

    @Override
    public String toString() {
        return "msg{from:" + from + ", to:" + to + " body:" + body + "}";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(msgId);
        dest.writeString(from);
        dest.writeString(to);
        dest.writeLong(msgTime);
        dest.writeInt(chatType.ordinal());
        if (body instanceof CmdMessageBody) {
            dest.writeInt(2);
            dest.writeString(((CmdMessageBody) body).action);
        } else if (body instanceof TextMessageBody) {
            dest.writeInt(1);
            dest.writeString(((TextMessageBody) body).getMessage());
        } else {
            dest.writeInt(0);
        }
        dest.writeInt(attributes.size());
        for (Map.Entry<String, String> e : attributes.entrySet()) {
            dest.writeString(e.getKey());
            dest.writeString(e.getValue());
        }
    }

    public static final Creator<EMMessage> CREATOR = new Creator<EMMessage>() {
        @Override
        public EMMessage createFromParcel(Parcel in) {
            String id = in.readString();
            String from = in.readString();
            String to = in.readString();
            long time = in.readLong();
            ChatType type = ChatType.values()[in.readInt()];
            int bodyKind = in.readInt();
            MessageBody body = null;
            if (bodyKind == 1) {
                body = new TextMessageBody(in.readString());
            } else if (bodyKind == 2) {
                body = new CmdMessageBody(in.readString());
            }
            EMMessage m = new EMMessage(id, from, to, time, type, body);
            int n = in.readInt();
            for (int i = 0; i < n; i++) {
                m.attributes.put(in.readString(), in.readString());
            }
            return m;
        }

        @Override
        public EMMessage[] newArray(int size) {
            return new EMMessage[size];
        }
    };
}
