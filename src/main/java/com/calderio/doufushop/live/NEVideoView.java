package com.calderio.doufushop.live;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * Video view over the Netease player: setVideoPath opens the stream, start plays it once it is
 * prepared, pause stops it. A live stream ("livestream") cannot go on from where it was paused,
 * so starting it again after a pause opens it anew at the live point.
 */
public class NEVideoView extends SurfaceView {

    private NEMediaPlayer mMediaPlayer;
    private String mVideoPath;
    private String mMediaType = "";
    private int mBufferStrategy;
    private boolean mHardwareDecoder;
    private boolean mPauseInBackground;
    private boolean mPrepared;
    private boolean mStartWhenPrepared;
    private boolean mPaused;

    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;

    private final SurfaceHolder.Callback mSurfaceCallback = new SurfaceHolder.Callback() {
        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            if (mMediaPlayer != null) {
                mMediaPlayer.setDisplay(holder);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
        }
    };

    public NEVideoView(Context context) {
        super(context);
        getHolder().addCallback(mSurfaceCallback);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getHolder().addCallback(mSurfaceCallback);
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener listener) {
        mOnPreparedListener = listener;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener listener) {
        mOnErrorListener = listener;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /** "livestream" for a live stream, anything else for a video. */
    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    /** Taken by the player when the stream is opened (setVideoPath). */
    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    /** Taken by the player when the stream is opened (setVideoPath). */
    public void setHardwareDecoder(boolean hardware) {
        mHardwareDecoder = hardware;
    }

    /** When true, the video pauses as soon as this view's window is hidden. */
    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    /** The player gives no picture size, so every mode shows the video over the whole view. */
    public void setVideoScalingMode(int mode) {
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
    }

    public void start() {
        if (mPaused && "livestream".equals(mMediaType) && mMediaPlayer != null) {
            mPaused = false;
            mStartWhenPrepared = true;
            openVideo();
            return;
        }
        mPaused = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        } else {
            mStartWhenPrepared = true;
        }
    }

    public void pause() {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.pause();
        }
        mStartWhenPrepared = false;
        mPaused = true;
    }

    public boolean isPaused() {
        return mPaused;
    }

    /** Stops and releases the player; setVideoPath opens a new one. */
    public void release_resource() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
    }

    @Override
    protected void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        if (visibility != VISIBLE && mPauseInBackground) {
            pause();
        }
    }

    private void openVideo() {
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
        }
        mPrepared = false;
        final NEMediaPlayer player = new NEMediaPlayer();
        mMediaPlayer = player;
        player.setBufferStrategy(mBufferStrategy);
        player.setHardwareDecoder(mHardwareDecoder);
        if (getHolder().getSurface() != null && getHolder().getSurface().isValid()) {
            player.setDisplay(getHolder());
        }
        player.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                mPrepared = true;
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(neLivePlayer);
                }
                if (mStartWhenPrepared) {
                    mStartWhenPrepared = false;
                    player.start();
                }
            }
        });
        player.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int what, int extra) {
                return mOnErrorListener != null && mOnErrorListener.onError(neLivePlayer, what, extra);
            }
        });
        player.setOnCompletionListener(mOnCompletionListener);
        player.setDataSource(mVideoPath);
        player.prepareAsync();
    }
}
