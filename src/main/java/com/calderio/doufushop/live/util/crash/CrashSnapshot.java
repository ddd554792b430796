package com.calderio.doufushop.live.util.crash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

/**
 * Builds the text of one crash log. Its first line is "count: N" (how often this crash happened),
 * which CrashSaver reads back to count the next one.
 */
class CrashSnapshot {

    static String snapshot(Context context, boolean isUncaughtException, String time, String stackTrace, int count) {
        StringBuilder log = new StringBuilder();
        log.append("count: ").append(count).append('\n');
        log.append("time: ").append(time).append('\n');
        log.append("uncaught: ").append(isUncaughtException).append('\n');
        log.append("app: ").append(appVersion(context)).append('\n');
        log.append("device: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL)
                .append(", Android ").append(Build.VERSION.RELEASE).append('\n');
        log.append('\n').append(stackTrace);
        return log.toString();
    }

    private static String appVersion(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return context.getPackageName() + " " + info.versionName + " (" + info.versionCode + ")";
        } catch (Exception e) {
            return context.getPackageName();
        }
    }
}
