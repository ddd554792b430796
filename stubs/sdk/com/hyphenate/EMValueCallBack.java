// Stand-in for the Hyphenate (Easemob) chat SDK interface com.hyphenate.EMValueCallBack: the answer
// of the in-process chat service to a request that returns a value (joining a chat room).
package com.hyphenate;

public interface EMValueCallBack<T> {
    void onSuccess(T value);

    void onError(int error, String errorMsg);
}
