// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMMessage: a text or command
// message of the in-process chat service, with its sender, its receiver (a user or chat room id),
// its body and string attributes. A new message is sent by the logged-in user unless setFrom names
// another member (that is how another member's message is sent into a room in-process).
package com.hyphenate.chat;

import java.util.HashMap;
import java.util.Map;

public class EMMessage {
    public enum Type {
        TXT, CMD
    }

    public enum ChatType {
        Chat, ChatRoom
    }

    private final Type type;
    ChatType chatType = ChatType.Chat;
    String from;
    String to;
    private EMMessageBody body;
    private final Map<String, String> attributes = new HashMap<>();

    private EMMessage(Type type) {
        this.type = type;
    }

    public static EMMessage createSendMessage(Type type) {
        EMMessage message = new EMMessage(type);
        message.from = EMClient.getInstance().currentUser;
        return message;
    }

    public static EMMessage createTxtSendMessage(String content, String to) {
        EMMessage message = createSendMessage(Type.TXT);
        message.addBody(new EMTextMessageBody(content));
        message.setReceipt(to);
        return message;
    }

    public Type getType() {
        return type;
    }

    public void setChatType(ChatType chatType) {
        this.chatType = chatType;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setReceipt(String to) {
        this.to = to;
    }

    public void addBody(EMMessageBody body) {
        this.body = body;
    }

    public EMMessageBody getBody() {
        return body;
    }

    public void setAttribute(String key, String value) {
        attributes.put(key, value);
    }

    public String getStringAttribute(String key, String defaultValue) {
        String value = attributes.get(key);
        return value != null ? value : defaultValue;
    }
}
