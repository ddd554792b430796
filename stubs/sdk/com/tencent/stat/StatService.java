// Stand-in for Tencent MTA (mobile analytics) class com.tencent.stat.StatService: a no-op, no
// event leaves the app.
package com.tencent.stat;

import android.content.Context;

public class StatService {
    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
