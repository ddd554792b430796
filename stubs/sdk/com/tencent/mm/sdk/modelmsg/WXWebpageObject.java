// Stand-in for the WeChat open SDK (old com.tencent.mm.sdk) class WXWebpageObject: a web page to
// share.
package com.tencent.mm.sdk.modelmsg;

public class WXWebpageObject implements WXMediaMessage.IMediaObject {
    public String webpageUrl;
}
