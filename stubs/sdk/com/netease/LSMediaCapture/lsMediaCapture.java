// Stand-in for the Netease live-streaming SDK class com.netease.LSMediaCapture.lsMediaCapture (camera
// capture, beauty filter, encoding and RTMP push). There is no camera, encoder or push here: it
// takes the parameters and calls, keeps the few states the app can see, and reports them to the
// lsMessageHandler on the main looper after the call returns:
//   7  the preview cannot start (no view to show it in),
//   41 the push URL is not an rtmp:// URL (initLiveStream then answers false),
//   25 the push has stopped (after stopLiveStreaming of a running push; the players of its URL
//      then report the stream's end, see NEMediaPlayer).
package com.netease.LSMediaCapture;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceView;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class lsMediaCapture {
    private static final int MSG_START_PREVIEW_ERROR = 7;
    private static final int MSG_URL_FORMAT_NOT_RIGHT = 41;
    private static final int MSG_STOP_LIVESTREAMING_FINISHED = 25;

    private final lsMessageHandler handler;
    private boolean initialized;
    private boolean streaming;
    private String url;

    public lsMediaCapture(lsMessageHandler handler, Context context, int videoWidth, int videoHeight, boolean useFilter) {
        this.handler = handler;
    }

    /** Push statistics as the SDK reports them (bit rates in bit/s). */
    public static class Statistics {
        public int videoEncodeFrameRate;
        public int videoEncodeBitRate;
        public int audioEncodeBitRate;
        public int totalRealSendBitRate;
    }

    /** Push parameters; every part is an inner object made with outer.new Part(). */
    public class LSLiveStreamingParaCtx {
        public HardWareEncEnable eHaraWareEncType;
        public OutputFormatType eOutFormatType;
        public OutputStreamType eOutStreamType;
        public LSAudioParaCtx sLSAudioParaCtx;
        public LSVideoParaCtx sLSVideoParaCtx;
        public LSQoSParaCtx sLSQoSParaCtx;

        public class HardWareEncEnable {
            public boolean hardWareEncEnable;
        }

        public class OutputFormatType {
            public int outputFormatType;
        }

        public class OutputStreamType {
            public int outputStreamType;
        }

        public class LSAudioParaCtx {
            public int samplerate;
            public int bitrate;
            public int frameSize;
            public int audioEncoding;
            public int channelConfig;
            public LSAudioCodecType codec;

            public class LSAudioCodecType {
                public int audioCODECType;
            }
        }

        public class LSVideoParaCtx {
            public int fps;
            public int bitrate;
            public int width;
            public int height;
            public LSVideoCodecType codec;
            public CameraPosition cameraPosition;
            public CameraOrientation interfaceOrientation;

            public class LSVideoCodecType {
                public int videoCODECType;
            }

            public class CameraPosition {
                public int cameraPosition;
            }

            public class CameraOrientation {
                public int interfaceOrientation;
            }
        }

        public class LSQoSParaCtx {
            public int qosType;
        }
    }

    public void setTraceLevel(int logLevel, String logPath) {
    }

    // Preview: there is no camera, so nothing is drawn into the view.

    public void startVideoPreview(SurfaceView view, int cameraPosition) {
        if (view == null) {
            report(MSG_START_PREVIEW_ERROR, null);
        }
    }

    public void startVideoPreviewOpenGL(SurfaceView view, int cameraPosition) {
        if (view == null) {
            report(MSG_START_PREVIEW_ERROR, null);
        }
    }

    public void pauseVideoPreview() {
    }

    public void resumeVideoPreview() {
    }

    public void stopVideoPreview() {
    }

    public void destroyVideoPreview() {
    }

    // Push.

    public boolean initLiveStream(String url, LSLiveStreamingParaCtx paraCtx) {
        if (url == null || !url.startsWith("rtmp://")) {
            report(MSG_URL_FORMAT_NOT_RIGHT, null);
            return false;
        }
        initialized = true;
        this.url = url;
        return true;
    }

    public void startLiveStreaming() {
        if (initialized) {
            streaming = true;
        }
    }

    public void stopLiveStreaming() {
        if (streaming) {
            streaming = false;
            report(MSG_STOP_LIVESTREAMING_FINISHED, null);
            com.netease.neliveplayer.NEMediaPlayer.pushEnded(url);
        }
    }

    public void uninitLsMediaCapture(boolean release) {
        streaming = false;
        initialized = false;
    }

    // Encoding in the background and back: nothing is encoded here.

    public void backgroundVideoEncode() {
    }

    public void backgroundAudioEncode() {
    }

    public void resumeVideoEncode() {
    }

    public void resumeAudioEncode() {
    }

    public void stopAudioRecord() {
    }

    public void startVideoLiveStream() {
    }

    public void startAudioLiveStream() {
    }

    // Filter, overlays, camera and audio route: taken and not applied (no picture, no sound).

    public void setFilterType(GPUImageFilter filter) {
    }

    public void setFilterStrength(int strength) {
    }

    public void setWaterMarkPara(boolean on, String filePath, int posX, int posY) {
    }

    public void setGraffitiPara(int[] pixels, int width, int height, int posX, int posY, boolean on) {
    }

    public void switchCamera() {
    }

    public void setCameraFocus() {
    }

    public void setCameraZoomPara(boolean zoomIn) {
    }

    public void setAudioRouteMode(int routeMode) {
    }

    private void report(final int msg, final Object object) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                handler.handleMessage(msg, object);
            }
        });
    }
}
