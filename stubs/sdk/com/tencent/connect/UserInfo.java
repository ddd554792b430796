// Stand-in for the Tencent QQ open SDK class com.tencent.connect.UserInfo: reads the QQ profile
// of a logged-in session. Without a session (there is never one here) it reports an error.
package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class UserInfo {
    /** errorCode reported when there is no logged-in session. */
    private static final int ERROR_NO_SESSION = -1;

    public UserInfo(Context context, QQToken token) {
    }

    public void getUserInfo(IUiListener listener) {
        // The profile lives on Tencent's servers, which only a logged-in session may ask.
        listener.onError(new UiError(ERROR_NO_SESSION, "not logged in to QQ", null));
    }
}
