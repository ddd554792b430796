// Stand-in for the WeChat open SDK (old com.tencent.mm.sdk) class BaseResp: the answer WeChat
// delivers to the app's wxapi activities through IWXAPI.handleIntent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseResp {

    public interface ErrCode {
        int ERR_OK = 0;
        int ERR_COMM = -1;
        int ERR_USER_CANCEL = -2;
        int ERR_AUTH_DENIED = -4;
    }

    public int errCode;

    /** The ConstantsAPI command type of this response. */
    public abstract int getType();
}
