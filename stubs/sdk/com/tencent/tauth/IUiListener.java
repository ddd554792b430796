// Stand-in for the Tencent QQ open SDK interface com.tencent.tauth.IUiListener: the result of a
// QQ login, share or user-info call.
package com.tencent.tauth;

public interface IUiListener {
    /** The call succeeded; response is the answer as an org.json.JSONObject. */
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
