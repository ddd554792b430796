// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.WeiboMessage: a message of one item.
package com.sina.weibo.sdk.api;

public class WeiboMessage {
    public BaseMediaObject mediaObject;
}
