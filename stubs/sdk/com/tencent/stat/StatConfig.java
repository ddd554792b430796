// Stand-in for Tencent MTA (mobile analytics) class com.tencent.stat.StatConfig: a no-op.
package com.tencent.stat;

public class StatConfig {
    public static void setDebugEnable(boolean enable) {
    }
}
