// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.share.BaseRequest: a request sent
// with IWeiboShareAPI.sendRequest.
package com.sina.weibo.sdk.api.share;

public abstract class BaseRequest {
    /** The caller's id of this request. */
    public String transaction;
}
