/*
 * Downloads an update package from the "url" extra on a worker thread, then on the main thread
 * either opens the system installer for the file or shows a failure toast. download runs only on
 * the worker thread and returns null on any failure; install runs only on the main thread through
 * mainHandler. Each command ends by stopping itself with its own start id, whatever the outcome.
 * Every command writes to the same file name, so a later download replaces an earlier one.
 */
package com.calderio.doufushop.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载新版本安装包: 从传入的"url"下载到应用目录, 下载完成后打开安装界面
 */
public class DownLoadService extends Service {

    /**
     * Fixed name under FileUtils.getRootDir(); opening it for output truncates it, so each
     * download replaces the last one.
     */
    private static final String APK_NAME = "update.apk";

    /**
     * Lets the download thread hand its result back to the main thread, where the toasts and
     * startActivity run.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public IBinder onBind(Intent intent) {
        // Not bindable; the service is only used through startService commands.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // The intent can be null, and then url is null and the command ends at once.
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null || url.length() == 0) {
            // stopSelf(startId) stops the service only if no newer command has started since, so a
            // download still running for a later command is not cut off.
            stopSelf(startId);
            // If the process is killed, the system does not restart the service to redeliver this
            // command.
            return START_NOT_STICKY;
        }
        ToastUtil.getInstance().toastInCenter(this, "正在下载新版本...");
        // download blocks on network and file I/O, so it cannot run on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final File apk = download(url);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (apk != null) {
                            install(apk);
                        } else {
                            ToastUtil.getInstance().toastInCenter(DownLoadService.this, "下载失败");
                        }
                        // Runs after install or the failure toast, so the service stays alive for
                        // the whole download.
                        stopSelf(startId);
                    }
                });
            }
        }).start();
        return START_NOT_STICKY;
    }

    /**
     * 下载到 FileUtils.getRootDir()/update.apk, 失败返回null
     */
    private File download(String url) {
        File apk = new File(FileUtils.getRootDir(), APK_NAME);
        try {
            // execute() blocks this worker thread until the response headers arrive.
            Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute();
            try {
                // A non-2xx status or a missing body counts as failure; the finally below still
                // closes the response.
                if (!response.isSuccessful() || response.body() == null) {
                    return null;
                }
                InputStream in = response.body().byteStream();
                FileOutputStream out = new FileOutputStream(apk);
                try {
                    byte[] buf = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks until read returns -1 at the end of the body.
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    out.close();
                }
            } finally {
                response.close();
            }
            return apk;
        } catch (Exception e) {
            // Any exception lands here, including an I/O error or a URL that Request.Builder
            // rejects, and gives null.
            LogGloble.e("DownLoadService", "download failed: " + e);
            return null;
        }
    }

    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // 7.0起不能把file:// Uri交给别的应用, 经FileProvider给出content:// Uri并授权读取
        Uri uri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk) : Uri.fromFile(apk);
        // This MIME type is what makes the system's package installer handle the intent.
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        startActivity(intent);
    }
}
