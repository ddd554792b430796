/*
 * Keeps one FrameLayout and one NEVideoView in a lazily created static instance, so code that
 * stores them through the setters and code that later reads them through the getters share the
 * same references via getInstance; both start as null until set.
 */
package com.calderio.doufushop.live.viewSave;

import android.widget.FrameLayout;

import com.calderio.doufushop.live.NEVideoView;

public class LiveViewSaveCenter {
    private static LiveViewSaveCenter dataCenter = null;
    private FrameLayout videoContainer;
    private NEVideoView mVideoView = null;

    public FrameLayout getVideoContainer() {
        return videoContainer;
    }

    public void setVideoContainer(FrameLayout videoContainer) {
        this.videoContainer = videoContainer;
    }

    public NEVideoView getmVideoView() {
        return mVideoView;
    }

    public void setmVideoView(NEVideoView mVideoView) {
        this.mVideoView = mVideoView;
    }

    /**
     * The constructor is public, so new LiveViewSaveCenter() makes a separate instance whose
     * fields are not the ones getInstance returns.
     */
    public LiveViewSaveCenter() {
    }

    public static LiveViewSaveCenter getInstance() {
        if (dataCenter == null) dataCenter = new LiveViewSaveCenter();
        return dataCenter;
    }
}
