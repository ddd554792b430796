/*
 * Both methods drop the message unless SystemConfig.LOGFLAG is true; String.valueOf writes a null
 * message as the text "null".
 */
package com.calderio.doufushop.log;

import android.util.Log;

import com.calderio.doufushop.http.SystemConfig;

/**
 * 全局日志工具, 由SystemConfig.LOGFLAG控制是否输出
 */
public class LogGloble {

    public static void e(String tag, String msg) {
        if (SystemConfig.LOGFLAG) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void d(String tag, String msg) {
        if (SystemConfig.LOGFLAG) {
            Log.d(tag, String.valueOf(msg));
        }
    }
}
