// Stand-in for the WeChat open SDK (old com.tencent.mm.sdk) class WXMediaMessage: the message a
// share carries.
package com.tencent.mm.sdk.modelmsg;

public class WXMediaMessage {

    /** What the message holds (a web page here). */
    public interface IMediaObject {
    }

    public String title;
    public String description;
    public byte[] thumbData;
    public IMediaObject mediaObject;

    public WXMediaMessage(IMediaObject mediaObject) {
        this.mediaObject = mediaObject;
    }
}
