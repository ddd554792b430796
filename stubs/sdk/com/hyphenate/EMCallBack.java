// Stand-in for the Hyphenate (Easemob) chat SDK interface com.hyphenate.EMCallBack: the answer to
// a login or logout of the small in-process chat service (see com.hyphenate.chat.EMClient).
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
