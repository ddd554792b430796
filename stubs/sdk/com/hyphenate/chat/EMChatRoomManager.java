// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMChatRoomManager. Chat
// rooms of the in-process chat service: a room exists from its first use; the logged-in user is in
// it after joining it, or after opening its conversation (an anchor owns the room of the show and
// never joins it), until leaving it or logging out.
package com.hyphenate.chat;

import com.hyphenate.EMValueCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMChatRoomManager {
    private final EMClient client;
    private final Map<String, EMChatRoom> rooms = new HashMap<>();

    EMChatRoomManager(EMClient client) {
        this.client = client;
    }

    public void joinChatRoom(final String roomId, final EMValueCallBack<EMChatRoom> callBack) {
        final String user = client.currentUser;
        if (user == null) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(EMClient.ERROR_USER_NOT_LOGIN, "User is not logged in");
                }
            });
            return;
        }
        if (roomId == null || roomId.isEmpty()) {
            EMClient.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(EMClient.ERROR_INVALID_CHATROOM_ID, "invalid chat room id: " + roomId);
                }
            });
            return;
        }
        final EMChatRoom room = enter(roomId, user);
        EMClient.post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess(room);
            }
        });
    }

    public synchronized void leaveChatRoom(String roomId) {
        EMChatRoom room = rooms.get(roomId);
        if (room != null && client.currentUser != null) {
            room.members.remove(client.currentUser);
        }
    }

    synchronized EMChatRoom enter(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        if (room == null) {
            room = new EMChatRoom(roomId);
            rooms.put(roomId, room);
        }
        room.members.add(user);
        return room;
    }

    synchronized boolean isMember(String roomId, String user) {
        EMChatRoom room = rooms.get(roomId);
        return room != null && user != null && room.members.contains(user);
    }

    synchronized void leaveAll(String user) {
        for (EMChatRoom room : rooms.values()) {
            room.members.remove(user);
        }
    }
}
