/*
 * Collects app-wide constants in one interface so any class can read them directly: a debug
 * switch, the app id and name, an AES key string, a preferences name, and nested classes that
 * group an app key and action strings.
 */
package com.calderio.doufushop;

public interface Contants {

    /**
     * Being a constant false, any branch that tests it never runs.
     */
    boolean DEBUG = false;
    public final static String APPID = "com.calderio.doufushop";
    public final static String APPNAME = "doufushop";

    public final static String AES_KEY = "YOUR_AES_KEY";

    public static final String prefrence_config = "config";

    /**
     * APPKEY
     */
    public class AppKey {
        public static final String WECHAT_APPKEY = "YOUR_WECHAT_APP_ID";
    }

    /**
     * 网址
     */
    public class Url {
    }

    /**
     * action
     */
    public class Action {

        //刷新订单列表
        public static final String REFRASH_UNPAYLIST = "action_refrash_unpay";
        /**
         * Each action value is a distinct string, and new ones must stay distinct so that one
         * action is never mistaken for another.
         */
        public static final String REFRASH_AFTERLIST = "action_refrash_after";
        public static final String REFRASH_UNRECEVELIST = "action_refrash_unrece";
        public static final String REFRASH_UNRATELIST = "action_refresh_unrate";
        public static final String REFRASH_ORDERDETAIL = "action_reash_orderdetail";
        public static final String REFRASHLIST = "action_refreshall";
        public static final String REFRASH_USERINFO = "action_refrash_userinfo";

        public static final String ACTION_LOGINSUCCESS = "action_login_success";
        public static final String ACTION_EXIT_APP = "action_exit_app";
        public static final String UPLOADCOMPLETE = "action_uploadimg";
    }
}
