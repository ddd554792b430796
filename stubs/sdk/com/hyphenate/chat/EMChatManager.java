// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMChatManager: messages of
// the in-process chat service. A message sent into a chat room is kept in that room's
// conversation (command messages are not kept, as in the SDK) and, when another member sent it
// (a message made with setFrom(otherUser)) and the logged-in user is in the room, handed on the
// main looper to every registered listener: text messages to onMessageReceived, command messages
// to onCmdMessageReceived. The sender's own messages are not handed back to it.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMChatManager {
    private final EMClient client;
    private final List<EMMessageListener> listeners = new CopyOnWriteArrayList<>();
    private final Map<String, EMConversation> conversations = new HashMap<>();

    EMChatManager(EMClient client) {
        this.client = client;
    }

    public void addMessageListener(EMMessageListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(EMMessageListener listener) {
        listeners.remove(listener);
    }

    /** Conversations are kept in memory all the time; there is nothing to load. */
    public void loadAllConversations() {
    }

    /**
     * Opening a chat-room conversation puts the logged-in user in the room (see
     * EMChatRoomManager).
     */
    public EMConversation getConversation(String id, EMConversation.EMConversationType type, boolean createIfNotExists) {
        EMConversation conversation = conversation(id, createIfNotExists);
        String user = client.currentUser;
        if (conversation != null && type == EMConversation.EMConversationType.ChatRoom && user != null) {
            client.chatroomManager().enter(id, user);
        }
        return conversation;
    }

    /** A message with no sender is sent by the logged-in user; with nobody logged in it is not sent. */
    public void sendMessage(final EMMessage message) {
        String user = client.currentUser;
        if (message.from == null) {
            message.from = user;
        }
        if (message.from == null || message.to == null) {
            return;
        }
        boolean fromMe = message.from.equals(user);
        boolean toMe = !fromMe && message.chatType == EMMessage.ChatType.ChatRoom
                && client.chatroomManager().isMember(message.to, user);
        if (!fromMe && !toMe) {
            return;
        }
        if (message.getType() != EMMessage.Type.CMD) {
            conversation(message.to, true).add(message, toMe);
        }
        if (toMe) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    List<EMMessage> messages = Collections.singletonList(message);
                    for (EMMessageListener listener : listeners) {
                        if (message.getType() == EMMessage.Type.CMD) {
                            listener.onCmdMessageReceived(messages);
                        } else {
                            listener.onMessageReceived(messages);
                        }
                    }
                }
            });
        }
    }

    private synchronized EMConversation conversation(String id, boolean create) {
        EMConversation conversation = conversations.get(id);
        if (conversation == null && create && id != null) {
            conversation = new EMConversation();
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
