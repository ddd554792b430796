// Stand-in for the Netease live player SDK class com.netease.neliveplayer.NEMediaPlayer (pulls and
// decodes a live stream or a video). There is no network pull or decoder here: a data source is
// taken as playable and prepareAsync reports onPrepared on the main looper; a missing source is
// reported through onError instead (what = MEDIA_ERROR_NO_SOURCE). Start and pause have nothing to
// start or pause; a stream never ends by itself: onCompletion is reported when the anchor's push to
// the same URL stops (lsMediaCapture.stopLiveStreaming, in this process).
package com.netease.neliveplayer;

import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

public class NEMediaPlayer implements NELivePlayer {
    public static final int MEDIA_ERROR_NO_SOURCE = -1;

    private String dataSource;
    private boolean released;
    private OnPreparedListener onPreparedListener;
    private OnErrorListener onErrorListener;
    private OnCompletionListener onCompletionListener;
    private static final java.util.List<NEMediaPlayer> PLAYERS = new java.util.concurrent.CopyOnWriteArrayList<>();

    public NEMediaPlayer() {
    }

    public void setLogLevel(int level) {
    }

    public String getVersion() {
        return "stand-in";
    }

    public void setBufferStrategy(int strategy) {
    }

    public void setHardwareDecoder(boolean enabled) {
    }

    public void setOnPreparedListener(OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    /** The push to url has stopped: every player of that stream reports onCompletion on the main looper. */
    public static void pushEnded(String url) {
        for (final NEMediaPlayer player : PLAYERS) {
            if (url != null && url.equals(player.dataSource) && player.onCompletionListener != null) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (!player.released) {
                            player.onCompletionListener.onCompletion(player);
                        }
                    }
                });
            }
        }
    }

    /** Nothing is drawn here, so the surface is not used. */
    public void setDisplay(SurfaceHolder holder) {
    }

    public void setDataSource(String path) {
        dataSource = path;
        PLAYERS.add(this);
    }

    public void prepareAsync() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                if (dataSource == null || dataSource.isEmpty()) {
                    if (onErrorListener != null) {
                        onErrorListener.onError(NEMediaPlayer.this, MEDIA_ERROR_NO_SOURCE, 0);
                    }
                } else if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(NEMediaPlayer.this);
                }
            }
        });
    }

    public void start() {
    }

    public void pause() {
    }

    public void release() {
        released = true;
        PLAYERS.remove(this);
    }
}
