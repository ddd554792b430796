// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.share.SendMessageToWeiboRequest:
// shares a single-item message.
package com.sina.weibo.sdk.api.share;

import com.sina.weibo.sdk.api.WeiboMessage;

public class SendMessageToWeiboRequest extends BaseRequest {
    public WeiboMessage message;
}
