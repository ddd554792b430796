/*
 * A broadcast receiver: every broadcast it receives creates an SDK API object without an app id
 * and registers WXConstants.APP_ID with the WeChat SDK.
 */
package com.calderio.doufushop.wxapi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

/**
 * 将应用注册到微信
 */
public class WXAppRegister extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 将应用的appId注册到微信
        IWXAPI api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp(WXConstants.APP_ID);
    }
}
