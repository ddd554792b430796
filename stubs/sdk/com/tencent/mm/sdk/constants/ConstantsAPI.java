// Stand-in for the WeChat open SDK (old com.tencent.mm.sdk) class ConstantsAPI: only the command
// types of the responses the app reads.
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    /** Type of a SendAuth response (the WeChat login answer). */
    public static final int COMMAND_SENDAUTH = 1;
    /** Type of a pay response (PayResp). */
    public static final int COMMAND_PAY_BY_WX = 5;

    private ConstantsAPI() {
    }
}
