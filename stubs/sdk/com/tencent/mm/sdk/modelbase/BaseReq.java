// Stand-in for the WeChat open SDK (old com.tencent.mm.sdk) class BaseReq: a request sent with
// IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
    /** The caller's id of this request. */
    public String transaction;
}
