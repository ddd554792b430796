/*
 * Runs the broadcaster's side of a live stream. It reads the push URL, resolution, filter flag,
 * chat room and live id from the launching intent, and builds an lsMediaCapture with its parameter
 * context. It then picks a layout, starts the camera preview, pushes the stream and applies a face
 * filter. Around the stream it listens for chat and like commands through EMClient, polls the
 * viewer count every 2 seconds, pages the goods list and offers a share popup. Streaming SDK
 * events arrive in handleMessage as alerts or toasts. onPause and onResume move encoding to and
 * from the background, and onDestroy tears down streaming, chat and polling.
 */
package com.calderio.doufushop.live.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Camera;
import android.media.AudioFormat;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.netease.LSMediaCapture.lsMediaCapture;
import com.netease.LSMediaCapture.lsMessageHandler;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.AlertService;
import com.calderio.doufushop.live.GPUImageFilterTools;
import com.calderio.doufushop.live.LiveSurfaceView;
import com.calderio.doufushop.live.OpenGLSurfaceView;
import com.calderio.doufushop.live.adapter.ChatNoticeAdapter;
import com.calderio.doufushop.live.adapter.LiveRecommendShopAdapter;
import com.calderio.doufushop.live.adapter.MessageListAdapter;
import com.calderio.doufushop.live.animation.PeriscopeLayout;
import com.calderio.doufushop.live.viewSave.MessageSaveDataCenter;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.FullyLinearLayoutManager;
import com.calderio.doufushop.myview.StatusBarUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

import jp.co.cyberagent.android.gpuimage.GPUImageFaceFilter;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * @function 主播直播界面的activity
 */
public class MediaPreviewNewActivity extends BaseActivity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
        lsMessageHandler ,HttpCommonCallBack,EMMessageListener{

    /**
     * Log level values are bit flags (0, 1, 2, 4, 8, 16, 32). setLogPath uses only LS_LOG_ERROR,
     * which setLiveModel hands to setTraceLevel.
     */
    public final static int LS_LOG_QUIET = 0;
    public final static int LS_LOG_ERROR = 1;
    public final static int LS_LOG_WARNING = 2;
    public final static int LS_LOG_INFO = 4;
    public final static int LS_LOG_DEBUG = 8;
    public final static int LS_LOG_DETAIL = 16;
    public final static int LS_LOG_RESV = 32;
    public final static int LS_LOG_DEFAULT = LS_LOG_WARNING;
    public static final int LS_LOG_LEVEL_COUNT = 6;

    /**
     * Tag used for the Log calls in setLogPath, startAV and handleMessage.
     */
    private static final String TAG = "NeteaseLiveStream";

    /**
     * setLogPath fills these and setLiveModel passes them to setTraceLevel; mLogPath stays null
     * when external storage is not mounted.
     */
    private int mLogLevel;
    private String mLogPath;
    private Context mContext;
    /**
     * Only one of these two views is assigned: mVideoView by setLiveModel when the filter is off,
     * mSurfaceView by initFaceView when it is on.
     */
    private LiveSurfaceView mVideoView;
    private OpenGLSurfaceView mSurfaceView;
    /**
     * Comes from the "mediaPath" extra; startLive pushes only when this string is non-empty.
     */
    private String mliveStreamingURL;
    private String mVideoResolution;
    /**
     * Set true by startAV after startLiveStreaming and by SDK message 27. onPause, the alert cases
     * of handleMessage and onDestroy read it to decide whether a stream is live.
     */
    private boolean m_liveStreamingOn;
    /**
     * True once initLiveStream has been attempted, whatever its result; it gates the init and URL
     * alerts in handleMessage.
     */
    private boolean m_liveStreamingInit;
    /**
     * True only when initLiveStream returned true; startAV does nothing without it, and onDestroy
     * uses its false value for the failed-init teardown branch.
     */
    private boolean m_liveStreamingInitFinished;
    /**
     * Set by onBackPressed before finish(), so onPause and SDK messages 26 and 28 skip
     * backgrounding the encoder while the activity is closing.
     */
    private boolean m_tryToStopLivestreaming;
    /**
     * Records that a camera preview was started, so onDestroy knows to stop and destroy it.
     */
    private boolean m_startVideoCamera = false;
    /**
     * Set in onDestroy; the repeating viewer-count runnable checks it and stops reposting itself.
     */
    private boolean isExit;

    //进行推流编码类对象（核心类）
    private lsMediaCapture mLSMediaCapture = null;
    //进行推流的编码参数设定
    private lsMediaCapture.LSLiveStreamingParaCtx mLSLiveStreamingParaCtx = null;
    //获取进行推流编码一些统计信息类
    private lsMediaCapture.Statistics mStatistics = null;

    /**
     * One intent is reused for every stop broadcast. Its "LiveStreamingStopFinished" extra is 2
     * after an active stream was stopped and 1 in the other teardown paths and for SDK message 25.
     */
    private Intent mIntentLiveStreamingStopFinished = new Intent("LiveStreamingStopFinished");

    /**
     * Inner class so it can update mRouteMode and reach mLSMediaCapture of the enclosing activity.
     */
    public class HeadsetPlugReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Guards against a null action before the equals call below.
            if (intent.getAction() == null) return;
            if (intent.getAction().equals(AudioManager.ACTION_HEADSET_PLUG)) {
                // A missing "state" extra reads as 0 and so selects the loudspeaker. A value other
                // than 0 or 1 keeps the previous mode, but it is still reapplied below.
                if (intent.getIntExtra("state", 0) == 0) {
                    mRouteMode = AUDIO_ROUTE_LOUDERSPEAKER;
                } else if (intent.getIntExtra("state", 0) == 1) {
                    mRouteMode = AUDIO_ROUTE_EARPIECE;
                }
                // The receiver is registered before init() creates the capture and stays
                // registered until onDestroy, so the capture can be null here.
                if (mLSMediaCapture != null)
                    mLSMediaCapture.setAudioRouteMode(mRouteMode);
            }
        }

        /**
         * Registers the instance held in mHeadsetPlugReceiver, so the field must be assigned
         * before this call; registReceiver does exactly that.
         */
        public void register() {
            IntentFilter intentFilter = new IntentFilter();
            intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
            registerReceiver(mHeadsetPlugReceiver, intentFilter);
        }

        /**
         * Paired with register(); onDestroy calls it once.
         */
        public void unRegister() {
            unregisterReceiver(this);
        }
    }

    private HeadsetPlugReceiver mHeadsetPlugReceiver = null;

    /**
     * Route codes passed to setAudioRouteMode; plugging a headset in selects 0 and unplugging it
     * selects 1.
     */
    public final static int AUDIO_ROUTE_EARPIECE = 0;
    public final static int AUDIO_ROUTE_LOUDERSPEAKER = 1;
    public final static int AUDIO_ROUTE_BLUETOOTH = 2;
    private int mRouteMode = AUDIO_ROUTE_LOUDERSPEAKER;

    /**
     * Created in onDestroy only to stop the alert service. Each alert in handleMessage starts its
     * own intent and sets mAlertServiceOn, which onDestroy checks.
     */
    private Intent mAlertServiceIntent;
    private boolean mAlertServiceOn = false;
    /**
     * Timestamps of the last audio and video processing alerts; handleMessage compares them with
     * the current time to allow one alert per 10,000 ms.
     */
    private long mLastVideoProcessErrorAlertTime = 0;
    private long mLastAudioProcessErrorAlertTime = 0;

    /**
     * Copied into the parameter context by setLiveParams. Watermark and graffiti setup run only
     * while this is false, meaning software encoding.
     */
    private boolean mHardWareEncEnable = false;
    /**
     * From the "filter" extra. It picks between the plain surface layout and the OpenGL filter
     * layout, and it is passed to the lsMediaCapture constructor.
     */
    private boolean mUseFilter = false;

    // 图片
    private boolean mGraffitiOn = false;
    /**
     * Graffiti stays off in this class, so Graffiti() and the bitmap load in startAV are only
     * reached if mGraffitiOn is set true.
     */
    private Bitmap mBitmap;
    private String mGraffitiFilePath;
    /**
     * mGraffitiFilePath ends up as the path of the last asset Graffiti() copied; this name is only
     * used to build a fallback path.
     */
    private String mGraffitiFileName = "vcloud1.bmp";
    private File mGraffitiAppFileDirectory = null;
    /**
     * Overlay position handed to setGraffitiPara in startAV.
     */
    private int mGraffitiPosX = 0;
    private int mGraffitiPosY = 0;

    // 水印
    private boolean mWaterMarkOn = false;
    /**
     * Set by waterMark() to the last copied asset file and passed, with mWaterMarkOn and the 10,10
     * position, to setWaterMarkPara in startAV.
     */
    private String mWaterMarkFilePath;
    private String mWaterMarkFileName = "logo.png";
    private File mWaterMarkAppFileDirectory = null;
    private int mWaterMarkPosX = 10;
    private int mWaterMarkPosY = 10;

    // 截图
    private String mScreenShotFilePath = Environment.getExternalStorageDirectory().getPath();
    /**
     * getScreenShotByteBuffer writes every screenshot to this one name under the external storage
     * root, overwriting the previous image.
     */
    private String mScreenShotFileName = "test.jpg";

    /**
     * Pinch zoom keeps the distance between two fingers. mCurrentDistance is the latest distance
     * and mLastDistance is the reference it is compared against.
     */
    private float mCurrentDistance; //the easiest way for zoom is record the current distance between fingers
    /**
     * -1 means no reference distance yet; ACTION_DOWN resets it so each new gesture starts fresh.
     */
    private float mLastDistance = -1; //the easiest way for zoom is record the last distance between fingers

    //cameraID=0 back camera; cameraID=1 front camera;
    private int mCameraID = 1;//默认是前置摄像头

    /**
     * Output container codes; setLiveParams always selects RTMP.
     */
    public static final int RTMP = 1;
    public static final int FLV = 0;

    /**
     * Video codec codes; all three resolution branches in setLiveParams use AVC.
     */
    public static final int LS_VIDEO_CODEC_AVC = 0x00;
    public static final int LS_VIDEO_CODEC_VP9 = 0x01;
    public static final int LS_VIDEO_CODEC_H265 = 0x02;

    /**
     * Audio codec codes; setLiveParams selects AAC.
     */
    public static final int LS_AUDIO_CODEC_AAC = 0x00;
    public static final int LS_AUDIO_CODEC_SPEEX = 0x01;
    public static final int LS_AUDIO_CODEC_MP3 = 0x02;
    public static final int LS_AUDIO_CODEC_G711A = 0x03;
    public static final int LS_AUDIO_CODEC_G711U = 0x04;

    /**
     * Camera position codes; the position actually used comes from mCameraID.
     */
    public static final int CAMERA_POSITION_BACK = 0x00;
    public static final int CAMERA_POSITION_FRONT = 0x01;

    public static final int LS_AUDIO_STREAMING_LOW_QUALITY = 0x00;
    public static final int LS_AUDIO_STREAMING_HIGH_QUALITY = 0x01;

    /**
     * Compared with eOutStreamType.outputStreamType throughout. setLiveParams sets HAVE_AV, so the
     * audio-only branches elsewhere are not taken with the current parameters.
     */
    public static final int HAVE_AUDIO = 0x00;
    public static final int HAVE_VIDEO = 0x01;
    public static final int HAVE_AV = 0x02;

    /**
     * Values for sLSQoSParaCtx.qosType; setLiveParams sets OpenQoS.
     */
    public static final int OpenQoS = 0;
    public static final int CloseQoS = 1;

    /**
     * Orientation codes; setLiveParams uses portrait.
     */
    public static final int CAMERA_ORIENTATION_PORTRAIT = 0x00;
    public static final int CAMERA_ORIENTATION_LANDSCAPE = 0x01;
    public static final int CAMERA_ORIENTATION_PORTRAIT_UPSIDEDOWN = 0x02;
    public static final int CAMERA_ORIENTATION_LANDSCAPE_LEFTSIDERIGHT = 0x03;

    @BindView(R.id.rcy_recommend_goods)
    PullLoadMoreRecyclerView rcy_recommend_goods;
    @BindView(R.id.fl_bottom_pop)
    FrameLayout fl_bottom_pop;
    @BindView(R.id.ll_bottom_content)
    LinearLayout ll_bottom_content;
    @BindView(R.id.rl_show_shop_icon)
    RelativeLayout rl_show_shop_icon;
    /**
     * From the "liveId" extra. It is the key for every RequestCenter call and is appended to the
     * share URL.
     */
    private String liveId = "";
    /**
     * Goods paging: pageStart is the offset sent to the server and pageSize the page length.
     * isRefresh tells doSuccess whether to clear the list before appending.
     */
    private int pageStart = 0;
    private int pageSize = 6;
    private boolean isRefresh = true;
    LiveRecommendShopAdapter adapter;
    /**
     * Shared with LiveRecommendShopAdapter; doSuccess mutates it and then notifies the adapter.
     */
    private List<HashMap<String, Object>> liveRecmShopDataList = new ArrayList<HashMap<String, Object>>();
    /**
     * The setup calls must run in this order. init creates mLSMediaCapture, and setLiveParams
     * builds inner-class objects from it. setLiveModel reads the stream type, sets the content
     * view and binds views. startLive starts the preview and stream, and the later steps use the
     * bound views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparentStatusBar(this);
        // 防止锁屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Registered before the capture exists, which is why the receiver null-checks
        // mLSMediaCapture.
        registReceiver();
        // Must be set before init(), which passes mContext to the lsMediaCapture constructor.
        mContext = this;
        //初始化各参数
        init();
        //设置调试日志路径
        setLogPath();
        //设置直播参数
        setLiveParams();
        //模式选择（有无表情，有无视频）
        setLiveModel();
        //开启预览并推流
        startLive();
        //按钮初始化
        buttonInit();
        //分享初始化
        initSharePopupWindow();
        //商品列表初始化
        initGoodsRecycleView();
        //获取实时观看人数
        getWatchPersonNum();
    }

    /**
     * @Description 开始直播
     */
    private void startLive() {
        // Without the filter the preview goes to the LiveSurfaceView; with it, to the OpenGL view.
        // Audio-only output starts no preview, and m_startVideoCamera stays false.
        if (mLSMediaCapture != null) {
            if ((!mUseFilter) && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO))) {
                mLSMediaCapture.startVideoPreview(mVideoView, mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
                m_startVideoCamera = true;
            } else if ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                mLSMediaCapture.startVideoPreviewOpenGL(mSurfaceView, mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition);
                m_startVideoCamera = true;
            }
            // Both branches mark init as attempted, but only success sets
            // m_liveStreamingInitFinished, which startAV requires.
            if (mLSMediaCapture.initLiveStream(mliveStreamingURL, mLSLiveStreamingParaCtx)) {
                m_liveStreamingInit = true;
                m_liveStreamingInitFinished = true;
            } else {
                m_liveStreamingInit = true;
                m_liveStreamingInitFinished = false;
            }
        }

        // Pushes only when not already streaming and a URL was supplied. The face filter is
        // applied even if startAV returned early after a failed init; strength 50 is later
        // replaced by any seek bar progress in onProgressChanged.
        if ((!m_liveStreamingOn) && (!mliveStreamingURL.isEmpty())) {
            startAV();
            switchFilterTo(new GPUImageFaceFilter());// 设置美颜滤镜
            if (mLSMediaCapture != null) {
                mLSMediaCapture.setFilterStrength(50);
            }
        }
    }

    /**
     * @Description 设置属性
     */
    private void setLiveModel() {
        //选择预览布局
        if ((!mUseFilter && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)//推音视频
                || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)))//只视频
                || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AUDIO)) {//只音频
            // Plain layout for unfiltered video or audio-only output; ButterKnife.bind is not
            // called on this path.
            setContentView(R.layout.video_player_surface_view);
            mVideoView = (LiveSurfaceView) findViewById(R.id.videoview);
        } else if (mUseFilter && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO))) {
            //使用表情，布局
            setContentView(R.layout.video_filter_new);
            // Binding comes before initFaceView and initMessageView because both read @BindView
            // fields.
            ButterKnife.bind(this);
            initFaceView();
            initMessageView();
        }

        // Applies the level and path prepared by setLogPath, which must run first.
        if (mLSMediaCapture != null) {
            mLSMediaCapture.setTraceLevel(mLogLevel, mLogPath);//配置调试日志路径
        }
        // The preview size goes to whichever view was created above. For "SD", init chose 640x480,
        // so that is the size set here.
        if (!mUseFilter && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO))) {
            mVideoView.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);//不使用表情，设置视频流大小
        } else if ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
            mSurfaceView.setPreviewSize(mVideoPreviewWidth, mVideoPreviewHeight);//使用表情，设置视频流大小
        }
    }

    /**
     * Filled by init from the resolution extra and passed to both lsMediaCapture and the preview
     * view.
     */
    private int mVideoPreviewWidth;
    private int mVideoPreviewHeight;
    /**
     * Intent values: chatroomId for chat join and leave, and liveTitle and shareImgUrl for the
     * share content.
     */
    private String chatroomId = "";
    private String liveTitle = "";
    private String shareImgUrl = "";
    /**
     * @Description 初始化各参数
     *
     */
    private void init() {
        // The "videoResolution" extra is required, because equals is called on it below without a
        // null check.
        Intent intent = getIntent();
        if (intent != null) {
            mliveStreamingURL = intent.getStringExtra("mediaPath");//直播推流URL
            mVideoResolution = intent.getStringExtra("videoResolution");//直播视频格式
            mUseFilter = intent.getBooleanExtra("filter", false);//选择是否使用美颜模式，false是无模式,true是有模式
            chatroomId = intent.getStringExtra("chatroomId");
            liveId = intent.getStringExtra("liveId");
            liveTitle=intent.getStringExtra("liveTitle");//直播title，用于分享
            shareImgUrl=intent.getStringExtra("imgUrl");
        }

        // Resolution mapping: "HD" gives 1280x720, "SD" gives 640x480, and any other string,
        // including lowercase "hd", gives 320x240. setLiveParams repeats this choice for the
        // encoder size.
        if (mVideoResolution.equals("HD")) {//高分辨率
            mVideoPreviewWidth = 1280;
            mVideoPreviewHeight = 720;
        } else if (mVideoResolution.equals("SD")) {//中分辨率
            mVideoPreviewWidth = 640;
            mVideoPreviewHeight = 480;
        } else {//低分辨率
            mVideoPreviewWidth = 320;
            mVideoPreviewHeight = 240;
        }

        // Resets the stream flags before the capture object is created.
        m_liveStreamingOn = false;
        m_tryToStopLivestreaming = false;
        // Passing this as the first argument makes the activity the SDK's lsMessageHandler, so
        // engine events arrive in handleMessage.
        mLSMediaCapture = new lsMediaCapture(this, mContext, mVideoPreviewWidth, mVideoPreviewHeight, mUseFilter);
    }

    /**
     * @Description 动态注册耳机插拔广播
     */
    private void registReceiver() {
        // The field is assigned before register(), which registers the instance through this
        // field.
        mHeadsetPlugReceiver = new HeadsetPlugReceiver();
        mHeadsetPlugReceiver.register();
    }

    private String shareUrl="";
    private String shareTitle="";
    private String description="";
    private PopupWindow sharepopuWindow;
    private LinearLayout sharewebchetfriend;
    private LinearLayout sharewechetcircle;
    private LinearLayout linear_share_sina;
    private LinearLayout shareQQ;
    private LinearLayout shareQzone;
    private View view;
    private Map<String, String> shareData = new HashMap<>();
    /**
     * @Description 初始化分享框
     */
    private void initSharePopupWindow() {
        // The popup is inflated once and reused; onClick shows it and dismisses it after each
        // share target. The transparent ColorDrawable gives the window a background, and touchable
        // lets its rows receive clicks.
        view =  getLayoutInflater().inflate(R.layout.live_popwindow_share, null);
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle);
        linear_share_sina = (LinearLayout) view.findViewById(R.id.linear_share_sina);
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);
        sharepopuWindow.setTouchable(true);
        sharepopuWindow.setAnimationStyle(R.style.popWindow_anim_style);// 设置弹出窗体动画效果
        sharepopuWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        linear_share_sina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        // Share link is SHARE_LIVE_URL plus "?liveId=" and the id; for liveId "42" it ends with
        // "?liveId=42".
        shareUrl= SystemConfig.SHARE_LIVE_URL+"?liveId="+liveId;
        shareTitle="豆付家选，为你而选，直播进行中~";
        description="我正在【豆付家选】直播:"+liveTitle+"，观众老爷请上车！";
        // SharedUtils reads the keys title, description, shareUrl and imgUrl. The WBShareActivity
        // path sends the same four values as intent extras instead.
        shareData.put("title", shareTitle);
        shareData.put("description", description);
        shareData.put("shareUrl", shareUrl);
        shareData.put("imgUrl", shareImgUrl);
    }

    /**
     * One callback for every RequestCenter call made with this activity; the method string picks
     * the branch, and the call returns true for all methods.
     */
    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Pull or load state is completed first, so the spinner stops even when the page is empty.
        if ("liveStar/getLivingGoods".equals(method)) {
            rcy_recommend_goods.setPullLoadMoreCompleted();
            HashMap<String, Object> resultMap = response.getResult();
            // A hasNext of "false" disables further load-more until onRefresh re-enables it.
            String hasNext = MapUtil.getStringInObjectMap(resultMap, "hasNext");
            // An empty-string result means no goods list, and the empty view is shown instead of
            // updating the adapter.
            if (!"".equals(MapUtil.getObjectInMap(resultMap, "goodsCommonResult"))) {
                List<HashMap<String, Object>> MineGoodsList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(resultMap, "goodsCommonResult");
                if ("false".equals(hasNext)) {
                    rcy_recommend_goods.setPushRefreshEnable(false);
                }
                // Refresh replaces the list and load-more appends to it. With pageSize 6, a
                // refresh at offset 0 clears it, and a load at offset 6 adds the next six items.
                if (isRefresh) {
                    liveRecmShopDataList.clear();
                }
                liveRecmShopDataList.addAll(MineGoodsList);
                adapter.notifyDataChanged(liveRecmShopDataList);
            } else {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                rcy_recommend_goods.setEmptyView(emptyView);
                rcy_recommend_goods.showEmptyView();
            }
        } else if ("liveStar/existAndUpdateObservers".equals(method)) {

        } else if ("liveStar/onlineUsers".equals(method)) {
            // Sets the viewer label to the server's "counts" value followed by the viewer suffix;
            // the poll in getWatchPersonNum repeats this every 2 seconds.
            HashMap<String, Object> resultMap = response.getResult();
            watchPersonNum = MapUtil.getStringInObjectMap(resultMap, "counts");
            tv_watch_count.setText(watchPersonNum + "人观看");

        } else if ("liveStar/getGoodsByLiveId".equals(method)) {
            // parseInt requires "counts" to be numeric. A positive count shows the goods badge
            // with that number, and zero or less hides it.
            HashMap<String, Object> result=response.getResult();
            if(result!=null){
                String shopNum=MapUtil.getStringInObjectMap(result, "counts");
                int num=Integer.parseInt(shopNum);
                if(num>0){
                    tv_living_shop_num.setVisibility(View.VISIBLE);
                    tv_living_shop_num.setText(shopNum);
                }else{
                    tv_living_shop_num.setVisibility(View.GONE);
                }

            }
        } else if ("liveStar/addGreeNumsInRoom".equals(method)) {

        }
        return true;
    }

    @BindView(R.id.iv_live_share)
    ImageView iv_live_share;
    @BindView(R.id.iv_live_head)
    ImageView ivLiveHead;
    @BindView(R.id.tv_anchor_name)
    TextView tvAnchorName;
    @BindView(R.id.rcy_message)
    RecyclerView rcy_message;
    /**
     * Layout manager for the chat RecyclerView, created in initMessageView.
     */
    private FullyLinearLayoutManager fullyLinearLayoutManager;
    @BindView(R.id.rcy_notice_message)
    ListView rcy_notice_message;
    @BindView(R.id.tv_watch_count)
    TextView tv_watch_count;
    @BindView(R.id.iv_live_close)
    ImageView iv_live_close;
    @BindView(R.id.tv_living_shop_num)
    TextView tv_living_shop_num;
    private MessageListAdapter messageAdapter;
    private ChatNoticeAdapter msgNoticeAdapter;
    /**
     * initMessageView replaces msgs with the shared list from MessageSaveDataCenter. notices
     * starts empty and backs the notice ListView adapter.
     */
    List<EMMessage> msgs=new ArrayList<EMMessage>();
    private List<EMMessage> notices=new ArrayList<EMMessage>();
    /**
     * @Description 初始化自定义视图控件
     *
     */
    private void initFaceView() {
        // The OpenGL preview view exists only in the filter layout, and its clicks are handled in
        // onClick.
        mSurfaceView = (OpenGLSurfaceView) findViewById(R.id.gl_surfaceView);
        // The goods panel is sized to half the screen height.
        ViewGroup.LayoutParams params = ll_bottom_content.getLayoutParams();
        params.height = LayoutValue.SCREEN_HEIGHT / 2;
        ll_bottom_content.setLayoutParams(params);
        iv_live_close.setOnClickListener(this);
        iv_live_share.setOnClickListener(this);
        rl_show_shop_icon.setOnClickListener(this);
        mSurfaceView.setOnClickListener(this);
        // The avatar loads into a circular image, with the default head shown while it loads; the
        // name comes from the same User singleton.
        String headerUrl= User.getInstence().getMemberAvatar();
        Glide.with(this).load(headerUrl).placeholder(R.mipmap.member_default_head).crossFade().centerCrop().transform(new GlideCircleTransform(this)).into(ivLiveHead);
        tvAnchorName.setText(User.getInstence().getMemberName());
    }

    /**
     * The adapters are not given the messages. For each message in the batch the chat list adapter
     * is asked to refresh, and messages with attribute type "goods" also refresh the notice
     * adapter; a batch of three therefore triggers three chat refreshes.
     */
    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        //常规消息
        LogGloble.e("onMessageReceived()===", messages.size() + "收到普通消息");
        //刷新列表
        for (EMMessage message : messages) {
            String type = message.getStringAttribute("type", "");
            if ("goods".equals(type)) {
                if (msgNoticeAdapter != null) {
                    msgNoticeAdapter.refreshSelectLast();
                }
            }
            if (messageAdapter != null) {
                messageAdapter.refreshSelectLast();
            }
        }
    }
    /**
     * Counts like commands received during the session; onDestroy submits the total with
     * submitZanNum.
     */
    private int zanCount;
    @BindView(R.id.pl_zan)
    PeriscopeLayout pl_zan;
    /**
     * Only the "click_zan_action" command is handled. The counter and heart animation run through
     * runOnUiThread, so zanCount changes only on the main thread.
     */
    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        for (EMMessage message : messages) {
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            String action = cmdMsgBody.action();
            if (action.equals("click_zan_action")) {
                LogGloble.e("onMessageReceived()===", "收到点赞的透传消息");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        zanCount++;
                        pl_zan.addHeart();
                    }
                });
            }
        }
    }

    /**
     * Read acks, delivery acks and message changes are ignored.
     */
    @Override
    public void onMessageReadAckReceived(List<EMMessage> list) {
    }
    @Override
    public void onMessageDeliveryAckReceived(List<EMMessage> list) {
    }
    @Override
    public void onMessageChanged(EMMessage emMessage, Object o) {
    }

    /**
     * Used only by openCamera, releaseCamera and getCameraSupportSize; this direct Camera use is
     * separate from the lsMediaCapture preview.
     */
    private Camera mCamera;
    private Looper mCameraLooper;
    private Thread mCameraThread;

    /**
     * Opens the camera on a new thread with its own Looper, so Camera callbacks run on that
     * thread. The caller blocks on the semaphore until the open attempt finishes. On failure the
     * exception is stored, the thread ends without looping, and mCamera keeps its earlier value.
     */
    public void openCamera(final int cameraID) {

        // Starts with zero permits, so acquire below waits for the single release in the worker
        // thread.
        final Semaphore lock = new Semaphore(0);
        final RuntimeException[] exception = new RuntimeException[1];
        mCameraThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The looper is prepared before Camera.open so the camera binds to this thread;
                // mCameraLooper lets releaseCamera end the loop later.
                Looper.prepare();
                mCameraLooper = Looper.myLooper();
                try {
                    //call Camera.open(int)
                    //to open a specify camera
                    mCamera = Camera.open(cameraID);
                } catch (RuntimeException e) {
                    exception[0] = e;
                } finally {
                    // Released in finally so the caller wakes even when open throws; looping
                    // starts only after the release, because loop() does not return until quit.
                    lock.release();
                    if (exception[0] == null) {
                        Looper.loop();
                    }
                }
            }
        });
        mCameraThread.start();
        // Uninterruptible wait: an interrupt on the calling thread does not cut the handshake
        // short.
        lock.acquireUninterruptibly();
    }

    /**
     * Reconnects to the camera and silently ignores any failure.
     */
    public void lockCamera() {
        try {
            mCamera.reconnect();
        } catch (Exception e) {
        }
    }

    /**
     * Teardown order: reconnect, clear the preview callback, stop the preview, release, then quit
     * the looper so the camera thread from openCamera returns.
     */
    public void releaseCamera() {
        if (mCamera != null) {
            lockCamera();
            mCamera.setPreviewCallback(null);
            //call Camera.stopPreview()
            //to stop all the work when camera's
            //preview stage intercepts;
            mCamera.stopPreview();
            //call Camera.release()
            //to release the resource from camera
            //the work that obtaining camera was done
            mCamera.release();
            mCamera = null;
            if (mCameraLooper != null) {
                mCameraLooper.quit();
                mCameraLooper = null;
            }
        }
    }

    //Returns all size that camera support
    public List<Camera.Size> getCameraSupportSize(int cameraID) {
        // Opens, reads the supported preview sizes and releases straight away. It returns null
        // when the camera could not be opened.
        List<Camera.Size> listSize = null;
        openCamera(cameraID);
        if (mCamera != null) {
            //Camera class,you can call
            //Camera.Parameters class to change parameter seting
            Camera.Parameters param = mCamera.getParameters();
            listSize = param.getSupportedPreviewSizes();
            releaseCamera();
        }
        return listSize;
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. Neither stream is closed here; the callers
     * close them.
     */
    private void copyFile(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[1024];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }

    /**
     * Copies every asset under "waterMark" into app files storage, external when mounted and
     * internal otherwise. mWaterMarkFilePath ends up as the last file copied; if the folder held
     * only logo.png, it points at that copy.
     */
    public void waterMark() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mWaterMarkAppFileDirectory = getExternalFilesDir(null);
        } else {
            mWaterMarkAppFileDirectory = getFilesDir();
        }

        AssetManager assetMgr = this.getAssets();
        String[] files = null;
        try {
            files = assetMgr.list("waterMark");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        File outDir = null;
        if (mWaterMarkAppFileDirectory != null) {
            outDir = mWaterMarkAppFileDirectory;
        } else {
            // Used only when no app directory is available: the default name is preset under the
            // external root, and any successful copy below overwrites it.
            outDir = Environment.getExternalStorageDirectory();
            mWaterMarkFilePath = outDir + "/" + mWaterMarkFileName;
        }
        // A failed copy is logged and skipped, so the remaining files are still tried.
        for (String filename : files) {
            try {
                InputStream in = assetMgr.open("waterMark/" + filename);
                File outFile = new File(outDir, filename);
                OutputStream out = new FileOutputStream(outFile);
                copyFile(in, out);
                mWaterMarkFilePath = outFile.toString();
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file", e);
            }
        }
    }

    /**
     * Same copy procedure as waterMark, for the "graffiti" asset folder; mGraffitiFilePath ends up
     * as the last file copied.
     */
    public void Graffiti() {
        String state = Environment.getExternalStorageState();
        if (Environment.MEDIA_MOUNTED.equals(state)) {
            mGraffitiAppFileDirectory = getExternalFilesDir(null);
        } else {
            mGraffitiAppFileDirectory = getFilesDir();
        }

        AssetManager assetMgr = this.getAssets();
        String[] files = null;
        try {
            files = assetMgr.list("graffiti");
        } catch (IOException e) {
            Log.e("tag", "Failed to get asset file list.", e);
        }
        File outDir = null;
        if (mGraffitiAppFileDirectory != null) {
            outDir = mGraffitiAppFileDirectory;
        } else {
            outDir = Environment.getExternalStorageDirectory();
            mGraffitiFilePath = outDir + "/" + mGraffitiFileName;
        }
        for (String filename : files) {
            try {
                InputStream in = assetMgr.open("graffiti/" + filename);
                File outFile = new File(outDir, filename);
                OutputStream out = new FileOutputStream(outFile);
                copyFile(in, out);
                mGraffitiFilePath = outFile.toString();
                in.close();
                in = null;
                out.flush();
                out.close();
                out = null;
            } catch (IOException e) {
                Log.e("tag", "Failed to copy asset file", e);
            }
        }
    }

    /**
     * mLSMediaCapture must already exist, because each nested parameter object is created as an
     * inner instance of it or of its parent context. Each object is created before its fields are
     * set below.
     */
    public void setLiveParams() {
        mLSLiveStreamingParaCtx = mLSMediaCapture.new LSLiveStreamingParaCtx();
        mLSLiveStreamingParaCtx.eHaraWareEncType = mLSLiveStreamingParaCtx.new HardWareEncEnable();
        mLSLiveStreamingParaCtx.eOutFormatType = mLSLiveStreamingParaCtx.new OutputFormatType();
        mLSLiveStreamingParaCtx.eOutStreamType = mLSLiveStreamingParaCtx.new OutputStreamType();
        mLSLiveStreamingParaCtx.sLSAudioParaCtx = mLSLiveStreamingParaCtx.new LSAudioParaCtx();
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec = mLSLiveStreamingParaCtx.sLSAudioParaCtx.new LSAudioCodecType();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx = mLSLiveStreamingParaCtx.new LSVideoParaCtx();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new LSVideoCodecType();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraPosition();
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.interfaceOrientation = mLSLiveStreamingParaCtx.sLSVideoParaCtx.new CameraOrientation();
        mLSLiveStreamingParaCtx.sLSQoSParaCtx = mLSLiveStreamingParaCtx.new LSQoSParaCtx();

        // Watermark and graffiti assets are copied only when software encoding is in use and the
        // matching flag is on.
        if ((!mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable) && (mWaterMarkOn)) {
            waterMark();
        }

        if ((!mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable) && (mGraffitiOn)) {
            Graffiti();
        }

        // mCameraID is 1, so the preview starts on the front camera.
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.cameraPosition.cameraPosition = mCameraID;

        //output stream type:
        mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType = HAVE_AV;
        //output format type:
        mLSLiveStreamingParaCtx.eOutFormatType.outputFormatType = RTMP;
        //Camera Orientation
        mLSLiveStreamingParaCtx.sLSVideoParaCtx.interfaceOrientation.interfaceOrientation = CAMERA_ORIENTATION_PORTRAIT;
        // Audio is 44,100 Hz mono 16-bit PCM, encoded at 64,000 bit/s with 2048-sample frames.
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.samplerate = 44100;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.bitrate = 64000;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.frameSize = 2048;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.channelConfig = AudioFormat.CHANNEL_IN_MONO;
        //audio codec type
        mLSLiveStreamingParaCtx.sLSAudioParaCtx.codec.audioCODECType = LS_AUDIO_CODEC_AAC;

        //置硬编码标志位
        mLSLiveStreamingParaCtx.eHaraWareEncType.hardWareEncEnable = mHardWareEncEnable;

        //qos type :0 开启QoS监测
        //          1 关闭QoS监测
        mLSLiveStreamingParaCtx.sLSQoSParaCtx.qosType = OpenQoS;

        //设置通道 分辨率、帧率、码率
        if (mVideoResolution.equals("HD")) {
            // Per resolution: HD uses 20 fps at 1,500,000 bit/s, SD 20 fps at 600,000 bit/s, and
            // anything else 15 fps at 250,000 bit/s. The width and height match the preview sizes
            // init chose.
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 1500000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 1280;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 720;
        } else if (mVideoResolution.equals("SD")) {
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 20;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 600000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 640;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 480;
        } else {
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.fps = 15;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.bitrate = 250000;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.codec.videoCODECType = LS_VIDEO_CODEC_AVC;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.width = 320;
            mLSLiveStreamingParaCtx.sLSVideoParaCtx.height = 240;
        }
    }

    @BindView(R.id.relative_view)
    RelativeLayout relative_view;

    @BindView(R.id.rl_switch_camera)
    RelativeLayout rl_switch_camera;
    /**
     * Relies on views bound in setLiveModel. The like animation area is sized to half the screen,
     * and the camera switch is wired through its own listener.
     */
    public void buttonInit() {
        ViewGroup.LayoutParams params=pl_zan.getLayoutParams();
        params.height=LayoutValue.SCREEN_HEIGHT/2;
        pl_zan.setLayoutParams(params);
        rl_switch_camera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchCamera();
            }
        });
        relative_view.setOnClickListener(this);
    }

    /**
     * Sets the level to errors only. The log folder is "/log/" under the external root and is set
     * only when storage is mounted.
     */
    public void setLogPath() {
        try {
            mLogLevel = LS_LOG_ERROR;
            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                mLogPath = Environment.getExternalStorageDirectory() + "/log/";
            }
        } catch (Exception e) {
            Log.e(TAG, "an error occured while writing file...", e);
        }
    }

    /**
     * Delegates to the SDK, which flips between front and rear camera.
     */
    private void switchCamera() {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.switchCamera();
        }
    }

    /**
     * Does nothing unless initLiveStream succeeded. The watermark is configured before streaming
     * starts, and graffiti after it. For graffiti, the bitmap pixels are copied into an int array
     * of width times height (a 100x50 image gives 5000 ints). The thread then sleeps 500 ms, which
     * is the main thread during onCreate, before the pixels are handed to the SDK.
     */
    private void startAV() {
        if ((mLSMediaCapture != null) && (m_liveStreamingInitFinished)) {
            // 配置水印信息
            if ((!mHardWareEncEnable) && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO))) {
                mLSMediaCapture.setWaterMarkPara(mWaterMarkOn, mWaterMarkFilePath, mWaterMarkPosX, mWaterMarkPosY);
            }

            // 启动音视频编码与推流功能
            mLSMediaCapture.startLiveStreaming();
            m_liveStreamingOn = true;

            if ((!mHardWareEncEnable) && (mGraffitiOn) && ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO))) {
                FileInputStream is = null;
                try {
                    is = new FileInputStream(mGraffitiFilePath);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                Bitmap bitmap = BitmapFactory.decodeStream(is); //加载涂鸦位图
                int mWidth = bitmap.getWidth();
                int mHeight = bitmap.getHeight();
                int mIntArray[] = new int[mWidth * mHeight];
                bitmap.getPixels(mIntArray, 0, mWidth, 0, 0, mWidth, mHeight);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    Log.e(TAG, "error : ", e);
                }
                mLSMediaCapture.setGraffitiPara(mIntArray, mWidth, mHeight, mGraffitiPosX, mGraffitiPosY, mGraffitiOn); //设置涂鸦参数
            }
        }
    }

    /**
     * The listener registered here is removed in onDestroy. msgs becomes the list held by
     * MessageSaveDataCenter, so chat already stored there appears at once. The notice list plays a
     * layout animation, and its touch listener returns true, so the list consumes every touch and
     * does not scroll or take clicks.
     */
    private void initMessageView() {
        EMClient.getInstance().chatManager().addMessageListener(this);
        msgs = MessageSaveDataCenter.getInstance().getMsgs();//新增消息来源
        LogGloble.e("anchorLiveAct===", msgs.size() + "----------------");
        messageAdapter = new MessageListAdapter(this, chatroomId, msgs, rcy_message);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        rcy_message.setLayoutManager(fullyLinearLayoutManager);
        rcy_message.setAdapter(messageAdapter);
        msgNoticeAdapter = new ChatNoticeAdapter(this,chatroomId, notices, rcy_notice_message);
        rcy_notice_message.setAdapter(msgNoticeAdapter);
        //给listview添加动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_anim);
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        rcy_notice_message.setLayoutAnimation(lac);
        rcy_notice_message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent arg1) {
                switch (arg1.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }
                return true;
            }
        });
    }

    /**
     * Created during field initialization on the main thread, so the polling runnable runs on the
     * main looper.
     */
    private Handler getWatchNumhandler = new Handler();
    private String watchPersonNum;
    /**
     * 获取观看人数的接口
     */
    private void getWatchPersonNum() {
        // Requests the count once immediately, then every 2000 ms (at 0 s, 2 s, 4 s and so on).
        // The runnable reposts itself only while isExit is false, so onDestroy ends the chain.
        RequestCenter.getWatchPersonNum(liveId, this);
        getWatchNumhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!isExit) {
                    RequestCenter.getWatchPersonNum(liveId, MediaPreviewNewActivity.this);
                    getWatchNumhandler.postDelayed(this, 2000);
                }
            }
        }, 2000);
    }

    /**
     * @Description 初始化商品列表
     */
    private void initGoodsRecycleView() {
        // Refresh resets the offset to 0 and re-enables load-more. Load-more waits 1000 ms and
        // then advances the offset by pageSize, giving 0, 6, 12, and so on. The first page and the
        // goods count are requested immediately.
        adapter = new LiveRecommendShopAdapter(this, liveRecmShopDataList);
        rcy_recommend_goods.setLinearLayout();
        rcy_recommend_goods.setAdapter(adapter);
        rcy_recommend_goods.setItemAnimator(new DefaultItemAnimator());
        rcy_recommend_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                pageStart = 0;
                isRefresh = true;
                rcy_recommend_goods.setPushRefreshEnable(true);
                RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, MediaPreviewNewActivity.this);
            }

            @Override
            public void onLoadMore() {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart = pageStart + pageSize;
                        isRefresh = false;
                        RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, MediaPreviewNewActivity.this);
                    }
                }, 1000);

            }
        });
        RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, this);
        getLivingShopCount();
    }

    /**
     * 获取当前直播间所售商品的数量
     */
    private void getLivingShopCount(){
        // Fills the goods badge through the getGoodsByLiveId branch of doSuccess.
        RequestCenter.getUserLivingShopCount(liveId,this);
    }
    /**
     * @Description 暂停并恢复视频预览
     */
    private void resize() {
        // Pausing and resuming the preview in sequence restarts it on the same capture.
        if (mLSMediaCapture != null) {
            mLSMediaCapture.pauseVideoPreview();
            mLSMediaCapture.resumeVideoPreview();
        }
    }

    /**
     * Teardown order: stop polling, notify the server of exit and like count, leave the chat room,
     * drop the listener, hide the previews, unregister the headset receiver and stop the alert
     * service. Capture teardown then has three branches. A live stream is stopped and
     * uninitialized with false, and broadcast 2 is sent. A preview-only session is uninitialized
     * with true and sends broadcast 1. A failed init sends broadcast 1 before uninitializing.
     * super.onDestroy runs last.
     */
    @Override
    protected void onDestroy() {
        //聊天室操作
        //要主动退出聊天室
        isExit=true;
        RequestCenter.anchorExit(liveId,this);
        // Sends the total like count gathered by onCmdMessageReceived for this session.
        RequestCenter.submitZanNum(liveId,User.getInstence().getMemberId(),zanCount,this);
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomId);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if (messageAdapter != null) {
            messageAdapter.removeMessagesAndCallBack();
        }
        if (mSurfaceView != null) {
            mSurfaceView.setVisibility(View.GONE);
        }


        if (mVideoView != null) {
            mVideoView.setVisibility(View.GONE);
        }

        if (m_liveStreamingInit) {
            m_liveStreamingInit = false;
        }

        mHeadsetPlugReceiver.unRegister();


        if (mAlertServiceOn) {
            mAlertServiceIntent = new Intent(this, AlertService.class);
            stopService(mAlertServiceIntent);
            mAlertServiceOn = false;
        }

        if ((mLSMediaCapture != null) && (m_liveStreamingOn)) {
            mLSMediaCapture.stopLiveStreaming();
            if (m_startVideoCamera) {
                mLSMediaCapture.stopVideoPreview();
                mLSMediaCapture.destroyVideoPreview();
            }
            mLSMediaCapture.uninitLsMediaCapture(false);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 2);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if ((mLSMediaCapture != null) && (m_startVideoCamera)) {
            mLSMediaCapture.stopVideoPreview();
            mLSMediaCapture.destroyVideoPreview();
            mLSMediaCapture.uninitLsMediaCapture(true);
            mLSMediaCapture = null;
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
        } else if (!m_liveStreamingInitFinished) {
            mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
            sendBroadcast(mIntentLiveStreamingStopFinished);
            mLSMediaCapture.uninitLsMediaCapture(true);
        }
        if (m_liveStreamingOn) {
            m_liveStreamingOn = false;
        }
        super.onDestroy();
    }

    /**
     * Backgrounds encoding only while a stream is live and the activity is not closing through
     * onBackPressed. Video modes background video encoding, and audio-only stops recording.
     */
    @Override
    protected void onPause() {
        if ((mLSMediaCapture != null) && (!m_tryToStopLivestreaming) && (m_liveStreamingOn)) {
            if ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                mLSMediaCapture.backgroundVideoEncode();
            } else if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AUDIO) {
                mLSMediaCapture.stopAudioRecord();
            }
        }
        super.onPause();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Runs on every resume, including the first after onCreate. It mirrors onPause by resuming
     * video encoding, or audio encoding when output is audio-only.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mLSMediaCapture != null) {
            if ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AV)
                    || (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                mLSMediaCapture.resumeVideoEncode();
            } else if (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_AUDIO) {
                mLSMediaCapture.resumeAudioEncode();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Seek bar progress is passed directly as filter strength, replacing the initial 50 set in
     * startLive.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.setFilterStrength(progress);
        }
    }


    /**
     * Handles all clicks wired to this activity: share popup rows, close, the goods icon, and taps
     * on the background or preview.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_live_share://弹出分享框
                // The popup is anchored to the tapped view's window at the bottom center of the
                // window.
                sharepopuWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;
            case R.id.iv_live_close:
                finish();
                break;
            case R.id.rl_show_shop_icon:
                // Shows the goods panel with the enter animation; tapping the background or
                // preview, or pressing back, hides it again.
                ll_bottom_content.setVisibility(View.VISIBLE);
                ll_bottom_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_enter));
                break;
            case R.id.popwindow_share_back:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetcircle:
                // The circle row passes 1 and the friend row passes 0 to the same wechatShare
                // method, with the same shareData.
                SharedUtils.getInstance(this).wechatShare(1, this, shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina:
                Intent shareIntent = new Intent(this, WBShareActivity.class);
                shareIntent.putExtra("title", shareTitle);
                shareIntent.putExtra("description", description);
                shareIntent.putExtra("imgUrl", shareImgUrl);
                shareIntent.putExtra("shareUrl", shareUrl);
                startActivity(shareIntent);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetfriend:
                SharedUtils.getInstance(this).wechatShare(0, this, shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qq:
                SharedUtils.getInstance(this).share2qq(this, shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qzone:
                SharedUtils.getInstance(this).share2Qzone(this, shareData);
                sharepopuWindow.dismiss();
                break;
            // A tap on the background closes the share popup if it is open; otherwise it hides the
            // goods panel. The preview case below does the same.
            case R.id.relative_view://点击空白处收起弹框
                if (null != sharepopuWindow && sharepopuWindow.isShowing()) {
                    sharepopuWindow.dismiss();
                } else {
                    ll_bottom_content.setVisibility(View.GONE);
                    ll_bottom_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_exit));
                }
                break;
            case R.id.gl_surfaceView:
                if (null != sharepopuWindow && sharepopuWindow.isShowing()) {
                    sharepopuWindow.dismiss();
                } else {
                    ll_bottom_content.setVisibility(View.GONE);
                    ll_bottom_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_exit));
                }
                break;
            // Opens the filter chooser, and the chosen filter goes to switchFilterTo.
            case R.id.button_choose_filter:
                GPUImageFilterTools.showDialog(this, new GPUImageFilterTools.OnGpuImageFilterChosenListener() {
                    @Override
                    public void onGpuImageFilterChosenListener(final GPUImageFilter filter) {
                        switchFilterTo(filter);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Ignored once onDestroy has nulled the capture.
     */
    private void switchFilterTo(final GPUImageFilter filter) {
        if (mLSMediaCapture != null) {
            mLSMediaCapture.setFilterType(filter);
        }
    }

    /*推流SDK的消息回调*/
    @Override
    public void handleMessage(int m_msg, Object m_message) {
        // Receives the SDK's numeric event codes. Alert cases start AlertService with an "alert"
        // extra and set mAlertServiceOn so onDestroy stops the service. The other cases show
        // toasts or drive the encoder.
        switch (m_msg) {
            /** 推流初始化错误 */
            case 0:
            // Codes 0, 1 and 2 share one alert, raised only after startLive has attempted init.
            case 1:
            case 2:
                if (m_liveStreamingInit) {
                    Bundle bdAlert = new Bundle();
                    bdAlert.putString("alert", "MSG_INIT_LIVESTREAMING_ERROR");
                    Intent i = new Intent(this, AlertService.class);
                    i.putExtras(bdAlert);
                    startService(i);
                    mAlertServiceOn = true;
                }
                break;
            /** 停止推流错误 */
            case 4:
                if (m_liveStreamingOn) {
                    Bundle bdAlert = new Bundle();
                    bdAlert.putString("alert", "MSG_STOP_LIVESTREAMING_ERROR");
                    Intent i = new Intent(this, AlertService.class);
                    i.putExtras(bdAlert);
                    startService(i);
                    mAlertServiceOn = true;
                }
                break;
            /** 音频处理错误，10秒内只提示一次 */
            case 5:
                if (m_liveStreamingOn) {
                    // Limits alerts to one per 10 seconds. With an alert at 0 ms, an error at
                    // 4,000 ms is dropped and one at 10,000 ms alerts again; the timestamp updates
                    // only when an alert is sent.
                    if ((System.currentTimeMillis() - mLastAudioProcessErrorAlertTime) >= 10000) {
                        Bundle bdAlert = new Bundle();
                        bdAlert.putString("alert", "MSG_AUDIO_PROCESS_ERROR");
                        Intent i = new Intent(this, AlertService.class);
                        i.putExtras(bdAlert);
                        startService(i);
                        mAlertServiceOn = true;
                        mLastAudioProcessErrorAlertTime = System.currentTimeMillis();
                    }
                }
                break;
            /** 视频处理错误，10秒内只提示一次 */
            case 6:
                if (m_liveStreamingOn) {
                    if ((System.currentTimeMillis() - mLastVideoProcessErrorAlertTime) >= 10000) {
                        Bundle bdAlert = new Bundle();
                        bdAlert.putString("alert", "MSG_VIDEO_PROCESS_ERROR");
                        Intent i = new Intent(this, AlertService.class);
                        i.putExtras(bdAlert);
                        startService(i);
                        mAlertServiceOn = true;
                        mLastVideoProcessErrorAlertTime = System.currentTimeMillis();
                    }
                }
                break;
            /** 视频预览错误 */
            case 7:
                // Toasts use the application context.
                Toast.makeText(getApplication(), "MSG_START_PREVIEW_ERROR", Toast.LENGTH_LONG).show();
                break;
            /** 网络连接失败 */
            case 8:
                Toast.makeText(getApplication(), "网络连接失败，请检查网络后重试", Toast.LENGTH_LONG).show();
                break;
            /** URL授权错误 */
            case 9:
                Toast.makeText(getApplication(), "MSG_URL_NOT_AUTH", Toast.LENGTH_LONG).show();
                //直播错误后让service来提示错误
                if (m_liveStreamingInit) {
                    Bundle bdAlert = new Bundle();
                    bdAlert.putString("alert", "MSG_URL_NOT_AUTH");
                    Intent i = new Intent(this, AlertService.class);
                    i.putExtras(bdAlert);
                    startService(i);
                    mAlertServiceOn = true;
                }
                break;
            /** 录音错误 */
            case 12:
                Toast.makeText(getApplication(), "MSG_AUDIO_RECORD_ERROR", Toast.LENGTH_LONG).show();
                break;
            /** qos探测到带宽异常 */
            case 17:
                Toast.makeText(getApplication(), "网络较差，建议更换网络", Toast.LENGTH_LONG).show();
                Log.i(TAG, "test: in handleMessage, MSG_QOS_TO_STOP_LIVESTREAMING");
                break;
            /** 硬编下，视频分包错误 */
            case 18:
                if (m_liveStreamingOn) {
                    Bundle bdAlert = new Bundle();
                    bdAlert.putString("alert", "MSG_HW_VIDEO_PACKET_ERROR");
                    Intent i = new Intent(this, AlertService.class);
                    i.putExtras(bdAlert);
                    startService(i);
                    mAlertServiceOn = true;
                }
                break;
            case 23:
                if ((mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType != HAVE_AV)
                        && (mLSLiveStreamingParaCtx.eOutStreamType.outputStreamType == HAVE_VIDEO)) {
                }
                break;
            /** 通知推流已停止 */
            case 25:
                // Reuses the shared stop intent with value 1.
                mIntentLiveStreamingStopFinished.putExtra("LiveStreamingStopFinished", 1);
                sendBroadcast(mIntentLiveStreamingStopFinished);
                break;
            /** 进入后台时暂停视频编码 */
            case 26:
                // Skipped when closing through onBackPressed, so the encoder is not backgrounded
                // during teardown.
                if (!m_tryToStopLivestreaming) {
                    if (mLSMediaCapture != null) {
                        mLSMediaCapture.backgroundVideoEncode();
                    }
                }
                break;
            /** 恢复视频预览并重新推视频流 */
            case 27:
                // Resumes the preview, marks the stream live again, then restarts the video push.
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.resumeVideoPreview();
                    m_liveStreamingOn = true;
                    mLSMediaCapture.startVideoLiveStream();
                }
                break;
            /** 进入后台时暂停音频编码 */
            case 28:
                if (!m_tryToStopLivestreaming) {
                    if (mLSMediaCapture != null) {
                        mLSMediaCapture.backgroundAudioEncode();
                    }
                }
                break;
            /** 重新推音频流 */
            case 29:
                mLSMediaCapture.startAudioLiveStream();
                break;
            case 30:
                ((Integer) m_message).intValue();
                break;
            /** 推流统计信息 */
            case 35:
                Message msg = new Message();
                // Keeps the latest statistics object and copies frame rate and video, audio and
                // total bit rates into a Bundle.
                mStatistics = (lsMediaCapture.Statistics) m_message;
                Bundle data = new Bundle();
                data.putInt("FR", mStatistics.videoEncodeFrameRate);//视频帧率
                data.putInt("VBR", mStatistics.videoEncodeBitRate);//视频比特率
                data.putInt("ABR", mStatistics.audioEncodeBitRate);//音频比特率
                data.putInt("TBR", mStatistics.totalRealSendBitRate);//总比特率
                msg.setData(data);
                break;
            /** 截图数据 */
            case 37:
                // Writes the screenshot bytes the SDK delivered to the fixed file.
                getScreenShotByteBuffer((byte[]) m_message);
                break;
            /** URL格式错误 */
            case 41:
                Toast.makeText(getApplication(), "MSG_URL_FORMAT_NOT_RIGHT", Toast.LENGTH_LONG).show();
                break;
            default:
                break;
        }
    }

    /**
     * 轻松搞定捏合放缩监听
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        //当按下或者放手时，设置焦点
        switch (event.getAction()) {

            // A new touch clears the pinch reference and asks the SDK to refocus the camera.
            case MotionEvent.ACTION_DOWN://重新聚焦
                mLastDistance = -1;
                if (mLSMediaCapture != null) {
                    mLSMediaCapture.setCameraFocus();
                }
                break;

            case MotionEvent.ACTION_MOVE: //通过两个手指判断
                //only when two fingers are moving
                if (event.getPointerCount() >= 2) {
                    // Uses the straight-line distance between the first two pointers; a single
                    // finger never zooms.
                    float currentX = event.getX(0) - event.getX(1);
                    float currentY = event.getY(0) - event.getY(1);
                    mCurrentDistance = (float) Math.sqrt(currentX * currentX + currentY * currentY);

                    // The first two-finger move only records the reference distance.
                    if (mLastDistance < 0) {
                        mLastDistance = mCurrentDistance;
                        break;
                    }

                    // Needs a change of more than 5 px before zooming. With a reference of 100, a
                    // distance of 103 does nothing, 106 zooms in and becomes the new reference,
                    // and 94 from there zooms out.
                    if (mCurrentDistance - mLastDistance > 5.0f) {
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(true);
                        }
                        mLastDistance = mCurrentDistance;
                    } else if (mLastDistance - mCurrentDistance > 5.0f) {
                        if (mLSMediaCapture != null) {
                            mLSMediaCapture.setCameraZoomPara(false);
                        }
                        mLastDistance = mCurrentDistance;
                    }
                }
                break;

            default:
                break;
        }
        // Returns true for every event, so the activity consumes all touches that reach it.
        return true;
    }

    /**
     * Back closes the share popup first, then the goods panel, and only then leaves the chat room
     * and finishes.
     */
    @Override
    public void onBackPressed() {
        if (null != sharepopuWindow && sharepopuWindow.isShowing()) {
            sharepopuWindow.dismiss();
        } else if(ll_bottom_content.getVisibility()==View.VISIBLE){
            ll_bottom_content.setVisibility(View.GONE);
            ll_bottom_content.setAnimation(AnimationUtils.loadAnimation(this, R.anim.popupwindow_exit));
        }else {
            // Set before finish() so onPause and SDK messages 26 and 28 leave the encoder alone
            // during teardown.
            m_tryToStopLivestreaming = true;
            EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomId);
            finish();
        }
    }

    //截图
    public void getScreenShotByteBuffer(byte[] screenShotByteBuffer) {
        // Writes the whole buffer to the one path, replacing any earlier screenshot. Failures are
        // only printed.
        String filePath = mScreenShotFilePath + "/" + mScreenShotFileName;
        if (filePath != null) {
            FileOutputStream outStream = null;
            try {
                // Write to external storage
                outStream = new FileOutputStream(String.format(filePath));
                outStream.write(screenShotByteBuffer);
                outStream.close();
                outStream = null;
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

}
