// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMChatRoom: a chat room of
// the in-process chat service (see EMChatRoomManager), with the users in it.
package com.hyphenate.chat;

import java.util.HashSet;
import java.util.Set;

public class EMChatRoom {
    final String id;
    final Set<String> members = new HashSet<>();

    EMChatRoom(String id) {
        this.id = id;
    }
}
