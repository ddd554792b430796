// Stand-in for the Hyphenate (Easemob) chat SDK class com.hyphenate.chat.EMClient. Instead of a
// connection to the Easemob servers it is a small in-process chat service: one client (this
// process) with a current user, chat rooms (EMChatRoomManager) and messages kept in
// conversations and handed to the message listeners (EMChatManager). Every answer comes on the
// main looper after the call returns, as the SDK's callback thread would bring it.
package com.hyphenate.chat;

import android.os.Handler;
import android.os.Looper;

import com.hyphenate.EMCallBack;

public class EMClient {
    /** Error codes handed to onError (values of this stand-in). */
    static final int ERROR_INVALID_USER_NAME = 101;
    static final int ERROR_INVALID_PASSWORD = 102;
    static final int ERROR_USER_NOT_LOGIN = 201;
    static final int ERROR_INVALID_CHATROOM_ID = 700;

    private static EMClient instance;

    private final EMChatManager chatManager = new EMChatManager(this);
    private final EMChatRoomManager chatroomManager = new EMChatRoomManager(this);
    private final EMGroupManager groupManager = new EMGroupManager();

    /** The logged-in user, or null. */
    volatile String currentUser;

    private EMClient() {
    }

    public static synchronized EMClient getInstance() {
        if (instance == null) {
            instance = new EMClient();
        }
        return instance;
    }

    /** Logs this client in as userName; a later login replaces the user. */
    public void login(final String userName, String password, final EMCallBack callBack) {
        if (userName == null || userName.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERROR_INVALID_USER_NAME, "invalid user name");
                }
            });
            return;
        }
        if (password == null || password.isEmpty()) {
            post(new Runnable() {
                @Override
                public void run() {
                    callBack.onError(ERROR_INVALID_PASSWORD, "invalid password");
                }
            });
            return;
        }
        if (currentUser != null && !currentUser.equals(userName)) {
            chatroomManager.leaveAll(currentUser);
        }
        currentUser = userName;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    /** Leaves every chat room and logs out; conversations stay, as the SDK's local store keeps them. */
    public void logout(boolean unbindToken, final EMCallBack callBack) {
        if (currentUser != null) {
            chatroomManager.leaveAll(currentUser);
        }
        currentUser = null;
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
            }
        });
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    public EMChatRoomManager chatroomManager() {
        return chatroomManager;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
