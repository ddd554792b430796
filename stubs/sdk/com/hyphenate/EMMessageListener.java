// Stand-in for the Hyphenate (Easemob) chat SDK interface com.hyphenate.EMMessageListener. The
// in-process chat service (com.hyphenate.chat.EMChatManager) calls it on the main looper, after
// the send, for every message another member sends into a chat room this client is in: text
// messages through onMessageReceived, command messages through onCmdMessageReceived. It sends no
// read or delivery acks and never changes a message, so the last three are never called.
package com.hyphenate;

import com.hyphenate.chat.EMMessage;

import java.util.List;

public interface EMMessageListener {
    void onMessageReceived(List<EMMessage> messages);

    void onCmdMessageReceived(List<EMMessage> messages);

    void onMessageReadAckReceived(List<EMMessage> messages);

    void onMessageDeliveryAckReceived(List<EMMessage> messages);

    void onMessageChanged(EMMessage message, Object change);
}
