/*
 * Holds the app id used by WXAppRegister and WXPayEntryActivity, plus a secret.
 */
package com.calderio.doufushop.wxapi;

public class WXConstants {
    public static final String APP_ID = "YOUR_WX_APP_ID";  //填写Appid
    public static final String App_Secret="YOUR_WX_APP_SECRET";//填写AppSercet
}
