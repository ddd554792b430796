// Stand-in for the Sina Weibo SDK class com.sina.weibo.sdk.api.WeiboMultiMessage: a message of
// text, image and one media item together.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;
    public BaseMediaObject mediaObject;
}
