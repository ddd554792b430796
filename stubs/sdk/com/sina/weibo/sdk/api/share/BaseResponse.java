// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.share.BaseResponse: the Weibo
// client's answer to a share (errCode is a WBConstants.ErrorCode).
package com.sina.weibo.sdk.api.share;

public class BaseResponse {
    public int errCode;
}
