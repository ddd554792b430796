// Stand-in for the Sina Weibo SDK interface com.sina.weibo.sdk.api.share.IWeiboShareAPI: the app's
// handle on the Weibo client. The stand-in behind it is made by WeiboShareSDK.
package com.sina.weibo.sdk.api.share;

import android.app.Activity;
import android.content.Intent;

public interface IWeiboShareAPI {
    boolean registerApp();

    /** Whether an installed Weibo client can take share requests. */
    boolean isWeiboAppSupportAPI();

    /** The share API level of the installed client, -1 when there is none. */
    int getWeiboAppSupportAPI();

    /** Opens the client's share screen; false when the request could not be sent. */
    boolean sendRequest(Activity activity, BaseRequest request);

    /** Reads the client's answer from the intent and hands it to the handler; false when there is none. */
    boolean handleWeiboResponse(Intent intent, IWeiboHandler.Response handler);
}
