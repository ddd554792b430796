// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMConversation: the
// messages sent and received in one chat (room) of the in-process chat service, in order, and how
// many received ones are unread.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
    public enum EMConversationType {
        ChatRoom
    }

    private final List<EMMessage> messages = new ArrayList<>();
    private int unreadCount;

    EMConversation() {
    }

    /** A copy of the messages, oldest first. */
    public synchronized List<EMMessage> getAllMessages() {
        return new ArrayList<>(messages);
    }

    public synchronized void markAllMessagesAsRead() {
        unreadCount = 0;
    }

    synchronized void add(EMMessage message, boolean received) {
        messages.add(message);
        if (received) {
            unreadCount++;
        }
    }
}
