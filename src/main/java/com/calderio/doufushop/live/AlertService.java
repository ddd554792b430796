package com.calderio.doufushop.live;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.widget.Toast;

/**
 * Tells the anchor about a streaming error even while the broadcast screen is in the background.
 * Started with the extra "alert" holding the error name (MSG_*); each start shows that error's
 * message. The broadcast screen stops the service when it closes.
 */
public class AlertService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String alert = intent == null ? null : intent.getStringExtra("alert");
        if (alert != null) {
            Toast.makeText(getApplicationContext(), messageOf(alert), Toast.LENGTH_LONG).show();
        }
        return START_NOT_STICKY;
    }

    private static String messageOf(String alert) {
        switch (alert) {
            case "MSG_INIT_LIVESTREAMING_ERROR":
                return "直播初始化失败，请退出后重试";
            case "MSG_STOP_LIVESTREAMING_ERROR":
                return "停止直播出错";
            case "MSG_AUDIO_PROCESS_ERROR":
                return "音频处理出错";
            case "MSG_VIDEO_PROCESS_ERROR":
                return "视频处理出错";
            case "MSG_URL_NOT_AUTH":
                return "直播地址未授权";
            case "MSG_HW_VIDEO_PACKET_ERROR":
                return "视频编码出错";
            default:
                return alert;
        }
    }
}
