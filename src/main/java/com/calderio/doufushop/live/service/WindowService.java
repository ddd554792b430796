/*
 * Shows a live stream in a small draggable window over other apps and opens the full player
 * activity when the window is tapped. onStartCommand stores the stream and room extras. initWindow
 * then builds the window params through getParams, creates and starts an NEVideoView, and adds it
 * to the WindowManager; after that, initFloating attaches the touch listener. FloatingListener
 * moves the window while the finger drags and sets isMove on release. It also feeds every event to
 * the GestureDetector, whose single-tap callback starts NEVideoPlayerActivity only when isMove is
 * false. onDestroy releases the player and removes the view.
 */
package com.calderio.doufushop.live.service;

import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.calderio.doufushop.live.NEVideoView;
import com.calderio.doufushop.live.activity.NEVideoPlayerActivity;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.util.LayoutValue;

public class WindowService extends Service {

    /**
     * These two values are never read here except to be forwarded as extras to the player
     * activity.
     */
    private String mDecodeType = "software";
    private String mMediaType = "livestream";

    private String mVideoPath = "";

    private String memberAvatar = "";
    private String anchorName = "";
    private String liveId = "";
    private String chatroomid = "";

    WindowManager mWindowManager;
    NEVideoView mVideoView;
    FrameLayout videoContainer;
    GestureDetector mGestureDetector;
    WindowManager.LayoutParams wmParams;

    /**
     * The raw screen coordinates of the previous drag step, used to move the window by per-event
     * deltas.
     */
    private int mTouchStartX, mTouchStartY, mTouchCurrentX, mTouchCurrentY;
    /**
     * View-local coordinates at press and release, compared to tell a tap from a drag.
     */
    private int mStartX, mStartY, mStopX, mStopY;
    private boolean isMove;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; the service only runs through startService.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Extras missing from the intent come back as null and replace the empty-string defaults.
        mVideoPath = intent.getStringExtra("videoPath");
        memberAvatar = intent.getStringExtra("memberAvatar");
        anchorName = intent.getStringExtra("anchorName");
        liveId = intent.getStringExtra("liveId");
        chatroomid = intent.getStringExtra("chatroomid");
        // initWindow must run first, because initFloating attaches its listener to the mVideoView
        // that initWindow creates.
        initWindow();
        initFloating();
        // After a kill the system restarts the service with this intent again, never a null one.
        return START_REDELIVER_INTENT;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mVideoView != null) {
            try {
                mVideoView.release_resource();
            } catch (Exception e) {
                LogGloble.e("Exception===", e.toString());
            }
            // The view is removed only when one exists, matching the addView in initWindow.
            mWindowManager.removeView(mVideoView);
        }
    }

    private void initWindow() {

        mWindowManager = (WindowManager)getApplication().getSystemService(getApplication().WINDOW_SERVICE);
        // The passed value is ignored because getParams always builds fresh params; the gravity is
        // then changed from top-right to top-left, so x and y count from the top-left corner.
        wmParams = getParams(wmParams);
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 50;
        wmParams.y = 50;

        // A repeated start replaces the window already showing.
        if (mVideoView != null) {
            mVideoView.release_resource();
            mWindowManager.removeView(mVideoView);
        }
        mVideoView = new NEVideoView(this);

        if (mVideoView != null) {

            if (mVideoView != null) {
                ViewGroup p = (ViewGroup) mVideoView.getParent();
                if (p != null && mVideoView != null) {
                    p.removeView(mVideoView);
                }
            }

            mVideoView.setVideoPath(mVideoPath);
            mVideoView.start();
            // The view is added after playback starts, which shows it as a floating window at (50,
            // 50).
            mWindowManager.addView(mVideoView, wmParams);
            LogGloble.e("WindowService===", "addView-------------" + mVideoView.toString());
        }
    }


    public WindowManager.LayoutParams getParams(WindowManager.LayoutParams wmParams) {
        wmParams = new WindowManager.LayoutParams();
        int type ;
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            type = WindowManager.LayoutParams.TYPE_TOAST;
        }else {
            type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.type = type;
        LogGloble.e("type===", "" + type);
        wmParams.format = PixelFormat.TRANSPARENT;
        // The window neither takes focus nor is touch-modal, so key input and touches outside it
        // go to whatever is behind it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE| WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        wmParams.gravity = Gravity.TOP | Gravity.RIGHT;
        // A 1080-pixel-wide screen gives a 360×540 window, a 2:3 portrait box, regardless of the
        // screen's height.
        wmParams.width = LayoutValue.SCREEN_WIDTH/3;
        wmParams.height = LayoutValue.SCREEN_WIDTH/2;
        return  wmParams;
    }


    private void initFloating() {
        mGestureDetector = new GestureDetector(this, new MyOnGestureListener());
        mVideoView.setOnTouchListener(new FloatingListener());
    }



    class MyOnGestureListener extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // A release that counted as a drag suppresses opening the player.
            if (!isMove) {
                // FLAG_ACTIVITY_NEW_TASK is needed to start an activity from a Service context.
                Intent it_video = new Intent(WindowService.this,NEVideoPlayerActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                it_video.putExtra("media_type", mMediaType).putExtra("decode_type", mDecodeType).putExtra("liveId", liveId)
                        .putExtra("videoPath", mVideoPath).putExtra("memberAvatar", memberAvatar)
                        .putExtra("anchorName", anchorName).putExtra("chatroomid", chatroomid);
                startActivity(it_video);
            }
            return super.onSingleTapConfirmed(e);
        }
    }

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN: {
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getX();
                    mStartY = (int) event.getY();
                }
                break;
                case MotionEvent.ACTION_MOVE: {
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Moves the window by the finger's raw screen movement since the last event:
                    // raw x going from 100 to 130 shifts it right by 30. Resetting the start point
                    // afterwards keeps the deltas from piling up.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    wmParams.width = LayoutValue.SCREEN_WIDTH/3;
                    wmParams.height = LayoutValue.SCREEN_WIDTH/2;
                    mWindowManager.updateViewLayout(mVideoView, wmParams);
                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                }
                break;
                case MotionEvent.ACTION_UP: {
                    mStopX = (int) event.getX();
                    mStopY = (int) event.getY();
                    // Any change of at least one pixel between press and release, measured in
                    // view-local coordinates, marks the gesture as a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                }
                break;
                default:
                    break;
            }
            // Every event, including the ones handled above, also goes to the GestureDetector so
            // it can confirm single taps, and its result is what onTouch returns.
            return mGestureDetector.onTouchEvent(event);
        }
    }
}
