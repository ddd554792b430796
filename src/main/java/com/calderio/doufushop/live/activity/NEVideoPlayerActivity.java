/*
 * Plays a live or recorded video stream inside a shopping live room and lays chat, likes, viewer
 * count, a goods list and share buttons over it. onCreate reads the stream path, room id, anchor
 * and share data from the launching Intent, builds the popups, fires the first HTTP requests and
 * joins the chat room, then starts playback. Server replies come back through doSuccess, which
 * dispatches on the method string. Chat and like traffic comes back through the message listener
 * callbacks. The goods list, its paging counters, the like counter and the chat room id are shared
 * fields that those callbacks and the click handlers read and change, and onDestroy undoes the
 * room join, listener, polling and player setup made in onCreate.
 */
package com.calderio.doufushop.live.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.DefaultItemAnimator;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LayoutAnimationController;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.hyphenate.EMMessageListener;
import com.hyphenate.EMValueCallBack;
import com.hyphenate.chat.EMChatRoom;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseActivity;
import com.calderio.doufushop.activity.MainActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.live.NEVideoView;
import com.calderio.doufushop.live.adapter.ChatMessageAdapter;
import com.calderio.doufushop.live.adapter.ChatNoticeAdapter;
import com.calderio.doufushop.live.adapter.LiveRecommendShopAdapter;
import com.calderio.doufushop.live.animation.PeriscopeLayout;
import com.calderio.doufushop.live.viewSave.LiveViewSaveCenter;
import com.calderio.doufushop.log.LogGloble;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.StatusBarUtil;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.LayoutValue;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The activity plays three listener roles: its own HTTP callback through doSuccess and the other
 * HttpCommonCallBack methods, its own click listener for the ButterKnife-bound buttons and the
 * share items, and its own chat listener, which is registered in initMessageView and removed in
 * onDestroy.
 */
public class NEVideoPlayerActivity extends BaseActivity implements HttpCommonCallBack, View.OnClickListener, EMMessageListener {
    public static final String TAG = "NELivePlayer/NEVideoPlayerActivity";
    /**
     * Sent as the PAGE_JUMP_TAG extra whenever the page returns to MainActivity: from the close
     * button, from the back key with no popup open, and from the playback error dialog.
     */
    private String TAG_FLAG = "GO_TO_LIVE_ROOM";

    private String mVideoPath;
    private String mMediaType;
    private String mDecodeType;
    private String memberAvatar;
    private String anchorName;

    private String liveId = "";
    /**
     * Decoder choice handed to the video view; it stays true unless the decode_type extra is
     * exactly "software".
     */
    private boolean mHardware = true;

    /**
     * Scaling modes passed to setVideoScalingMode. Only NONE and FULL are used here: NONE while
     * the goods popup is open and FULL otherwise.
     */
    public static final int VIDEO_SCALING_MODE_NONE = 0;
    public final static int VIDEO_SCALING_MODE_FIT = 1;
    public final static int VIDEO_SCALING_MODE_FILL = 2;
    public final static int VIDEO_SCALING_MODE_FULL = 3;

    /**
     * 播放器日志级别
     */
    public final static int NELP_LOG_UNKNOWN = 0;
    /**
     * Of these levels, only NELP_LOG_SILENT is used, to mute the player log in initVideoView.
     */
    public final static int NELP_LOG_DEFAULT = 1;
    public final static int NELP_LOG_VERBOSE = 2;
    public final static int NELP_LOG_DEBUG = 3;
    public final static int NELP_LOG_INFO = 4;
    public final static int NELP_LOG_WARN = 5;
    public final static int NELP_LOG_ERROR = 6;
    public final static int NELP_LOG_FATAL = 7;
    public final static int NELP_LOG_SILENT = 8;
    /**
     * Set to true once a product page is opened from the goods list. After that, onPause pauses
     * the stream and onResume restarts it. Nothing in this class sets it back to false, so every
     * later pause of the activity also pauses playback.
     */
    private boolean pauseInBackgroud = false;
    /**
     * Used only for setLogLevel and getVersion; playback itself goes through mVideoView.
     */
    NEMediaPlayer mMediaPlayer = new NEMediaPlayer();
    LiveRecommendShopAdapter adapter;
    /**
     * Backing list of the goods popup, shared with its adapter. doSuccess clears it or appends
     * pages to it, and an "undercarriage" chat message removes entries from it.
     */
    private List<HashMap<String, Object>> liveRecmShopDataList = new ArrayList<>();
    View popView;
    PullLoadMoreRecyclerView rcy_pop_live_goods;
    /**
     * Like counter. It is seeded from the server's agreeNus reply, raised by local taps, and
     * raised by like command messages from the room.
     */
    private int zanCount;
    /**
     * Paging state for the goods list. pageStart is the offset of the next request and grows by
     * pageSize on each load-more, so it goes 0, 6, 12. isRefresh tells doSuccess whether to clear
     * the list before appending.
     */
    private int pageStart = 0;
    private int pageSize = 6;
    private boolean isRefresh = true;
    /**
     * Chat room id from the Intent. It is set in initMessageView, which must run before
     * joinTalkRoom and before any message is sent.
     */
    private String chatroomid = "";
    private EMConversation conversation;
    /**
     * msgs and notices are handed to the two chat adapters in initMessageView.
     */
    private List<EMMessage> msgs = new ArrayList<>();
    private List<EMMessage> notices = new ArrayList<>();

    private View view;
    /**
     * Share payload built once in initSharePopupWindow; anchorName and liveTitle must already be
     * read from the Intent by then.
     */
    private Map<String, String> shareData = new HashMap<>();
    private String shareUrl = "";
    private String shareTitle = "";
    private String description = "";
    private String shareImgUrl = "";

    private String watchPersonNum;
    private String liveTitle = ""; // 直播间标题
    /**
     * Drives the two-second viewer-count poll; onDestroy removes all of its callbacks.
     */
    private Handler getWatchNumhandler = new Handler();

    /**
     * Video view. It is also handed to LiveViewSaveCenter when a product page is opened.
     */
    public NEVideoView mVideoView;

    @BindView(R.id.rl_show_shop_icon)
    RelativeLayout rl_show_shop_icon;

    @BindView(R.id.tv_living_shop_num)
    TextView tv_living_shop_num;

    @BindView(R.id.tv_zan_count)
    TextView tv_zan_count;

    @BindView(R.id.tv_watch_count)
    TextView tv_watch_count;

    @BindView(R.id.tv_chat_box)
    TextView tv_chat_box;

    @BindView(R.id.btn_send_msg)
    Button btn_send_msg;

    @BindView(R.id.rl_chat_box)
    RelativeLayout rl_chat_box;

    @BindView(R.id.rl_content)
    RelativeLayout rl_content;

    @BindView(R.id.rl_zan_icon)
    RelativeLayout rl_zan_icon;

    @BindView(R.id.edt_chat)
    EditText edt_chat;

    @BindView(R.id.rcy_message)
    ListView rcy_message;

    @BindView(R.id.rcy_notice_message)
    ListView rcy_notice_message;

    @BindView(R.id.iv_anchor_head)
    ImageView iv_anchor_head;

    @BindView(R.id.tv_anchor_name)
    TextView tv_anchor_name;

    @BindView(R.id.tv_anchor_attention)
    TextView tv_anchor_attention;

    @BindView(R.id.iv_heart)
    ImageView iv_heart;

    @BindView(R.id.pl_zan)
    PeriscopeLayout pl_zan;


    private ChatMessageAdapter messageAdapter;
    private ChatNoticeAdapter msgNoticeAdapter;
    private PopupWindow popupWindow;
    private PopupWindow sharepopuWindow;
    private LinearLayout sharewebchetfriend;
    private LinearLayout sharewechetcircle;
    private LinearLayout linear_share_sina;
    private LinearLayout shareQQ;
    private LinearLayout shareQzone;
    protected InputMethodManager inputManager;

    View parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        LogGloble.d(TAG, "on create");
        super.onCreate(savedInstanceState);
        StatusBarUtil.transparentStatusBar(this);
        parent = LayoutInflater.from(this).inflate(R.layout.activity_player, null);
        setContentView(parent);
        ButterKnife.bind(this);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        mMediaType = getIntent().getStringExtra("media_type");
        mDecodeType = getIntent().getStringExtra("decode_type");
        liveId = getIntent().getStringExtra("liveId");
        mVideoPath = getIntent().getStringExtra("videoPath");
        memberAvatar = getIntent().getStringExtra("memberAvatar");
        anchorName = getIntent().getStringExtra("anchorName");
        liveTitle = getIntent().getStringExtra("liveTitle");  // 获取直播间的标题
        shareImgUrl = getIntent().getStringExtra("imgUrl");  // 获取分享用的图片路径

        LogGloble.d(TAG, "playType = " + mMediaType);
        LogGloble.d(TAG, "decodeType = " + mDecodeType);
        LogGloble.d(TAG, "videoPath = " + mVideoPath);
        LogGloble.d(TAG, "liveId = " + liveId);
        LogGloble.d(TAG, "memberAvatar = " + memberAvatar);
        LogGloble.d(TAG, "anchorName = " + anchorName);
        // The init calls run in a fixed order. initMessageView reads chatroomid and creates the
        // adapters before joinTalkRoom uses them. The goods popup's dismiss listener touches
        // mVideoView, which is only assigned later in initVideoView; this works because that
        // listener can only run after the popup has been shown.
        initAnchorInfo();
        initPopWindow();
        initSharePopupWindow();
        getLivingShopCount();
        getWatchPersonNum();
        addWatchPersonNum();
        initMessageView();
        joinTalkRoom();

        initVideoView();

        initZanView();

        tv_anchor_attention.setOnClickListener(this);
    }

    private void initAnchorInfo() {

        // Loads the anchor avatar with the default head shown until it arrives, cropped to a
        // circle by GlideCircleTransform.
        Glide.with(this)
                .load(memberAvatar)
                .placeholder(R.mipmap.member_default_head)
                .crossFade()
                .centerCrop()
                .transform(new GlideCircleTransform(this))
                .into(iv_anchor_head);

        tv_anchor_name.setText(anchorName);

    }

    /***
     * 初始化点赞按钮
     */
    private void initZanView() {

        // Limits the heart animation area to half the screen height, for example 960 px on a 1920
        // px screen.
        ViewGroup.LayoutParams layoutParams = pl_zan.getLayoutParams();
        layoutParams.height = LayoutValue.SCREEN_HEIGHT/2;
        pl_zan.setLayoutParams(layoutParams);

        rl_zan_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap counts locally first, so the label moves at once without waiting for the
                // server. For example, 12 becomes 13.
                zanCount++;
                tv_zan_count.setText(zanCount + "");
                pl_zan.addHeart();
                // 向聊天室发送一条点赞的透传消息
                EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
                cmdMsg.setChatType(EMMessage.ChatType.ChatRoom);
                // The CMD message carries no text, only this action name. onCmdMessageReceived
                // matches the same string, so the two must change together.
                String action = "click_zan_action";//action可以自定义
                EMCmdMessageBody cmdBody = new EMCmdMessageBody(action);
                cmdMsg.addBody(cmdBody);
                // The room id is set as the recipient, so chatroomid must already hold the Intent
                // value when the first tap happens.
                cmdMsg.setReceipt(chatroomid);
                EMClient.getInstance().chatManager().sendMessage(cmdMsg);

            }
        });
    }

    private void initVideoView() {
        Intent intent = getIntent();

        // A VIEW intent's data URI replaces the videoPath extra, so the page can also be opened
        // directly on a stream URL.
        String action = intent.getAction();
        if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_VIEW)) {
            mVideoPath = intent.getDataString();
            LogGloble.d(TAG, "videoPath = " + mVideoPath);
        }

        // 设置硬件或软件解码
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }

        mVideoView = (NEVideoView) findViewById(R.id.video_view);

        // Touching the video area first closes the share popup if it is showing. Otherwise it
        // pulls focus away from the chat box, restores the normal controls, hides the keyboard and
        // scrolls the chat to its newest message. Returning false leaves the touch unconsumed, so
        // other handlers still receive it.
        rl_content.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 先关闭分享窗口
                if (sharepopuWindow != null && sharepopuWindow.isShowing()) {
                    sharepopuWindow.dismiss();
                } else {
                    // Moving focus onto the content layout gives hideKeyboard a focused view whose
                    // window token it can use.
                    rl_content.setFocusable(true);
                    rl_content.setFocusableInTouchMode(true);
                    rl_content.requestFocus();
                    dismissChatBox();
                    hideKeyboard();
                    // Guards against an empty chat, where count - 1 would be -1.
                    if (messageAdapter.getCount() > 0) {
                        rcy_message.smoothScrollToPosition(messageAdapter.getCount() - 1);
                    }
                }
                return false;
            }
        });

        // Livestream sources get buffer strategy 0 and every other media type gets 1; mMediaType
        // must be non-null when this runs.
        if (mMediaType.equals("livestream")) {
            mVideoView.setBufferStrategy(0);
        } else {
            mVideoView.setBufferStrategy(1);
        }

        // 设置回调函数
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer neLivePlayer) {
                LogGloble.e("onPrepared===", "onPrepared-------------");
            }
        });

        // Any playback error shows a dialog that cannot be cancelled. Its only button returns to
        // MainActivity and finishes this page. Exceptions thrown while building or showing the
        // dialog are swallowed, and the listener returns true either way.
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int i, int i1) {
                try {
                    new AlertDialog.Builder(NEVideoPlayerActivity.this)
                            .setTitle("播放错误")
                            .setMessage("网络有点小状况~")
                            .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    Intent intent = new Intent(NEVideoPlayerActivity.this, MainActivity.class);
                                    intent.putExtra("PAGE_JUMP_TAG", TAG_FLAG);
                                    startActivity(intent);
                                    NEVideoPlayerActivity.this.finish();
                                }
                            })
                            .setCancelable(false)
                            .show();
                } catch (Exception e) {

                }
                return true;
            }
        });


        /***
         * 监听视频是否播放完毕
         */
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer neLivePlayer) {
                // 进入直播结束页面
                Intent intent = new Intent(NEVideoPlayerActivity.this, LiveFinishActivity.class);
                // The finish page receives only the liveId. This activity finishes, so going back
                // from there does not return to the ended stream.
                intent.putExtra("liveId", liveId);
                startActivity(intent);
                finish();
            }
        });

        // 设置直播源的视频格式
        mVideoView.setMediaType(mMediaType);
        // 设置视频缩放模式
        mVideoView.setVideoScalingMode(VIDEO_SCALING_MODE_FULL);
        // 设置是否开启硬件解码器
        mVideoView.setHardwareDecoder(mHardware);
        // Passes the current flag, which is false at this point because it is only set when a
        // product is opened.
        mVideoView.setPauseInBackground(pauseInBackgroud);
        // 设置播放地址
        mVideoView.setVideoPath(mVideoPath);
        // 打印日志屏蔽
        mMediaPlayer.setLogLevel(NELP_LOG_SILENT);
        // Set the focus for this view
        mVideoView.requestFocus();
        // 开始播放直播流
        mVideoView.start();

        // The player version is only logged.
        String str = mMediaPlayer.getVersion();
        LogGloble.d(TAG, "Version = " + str);
    }

    /***
     * 加入聊天室
     */
    private void joinTalkRoom() {
        // The join is asynchronous. On success, the greeting, toast and message refresh are posted
        // to the UI thread because they touch views. On failure, only a log line is written, and
        // playback carries on without chat.
        EMClient.getInstance().chatroomManager().joinChatRoom(chatroomid, new EMValueCallBack<EMChatRoom>() {
            @Override
            public void onSuccess(EMChatRoom value) {
                LogGloble.e("join", "-----加入聊天室成功");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Announces the viewer with a plain text message that goes through
                        // sendMessage, so it also carries the memberName attribute.
                        sendTextMessage("进入直播间");
                        ToastUtil.getInstance().toastInCenter(NEVideoPlayerActivity.this, "进入直播间");
                        // 刷新消息
                        conversation = EMClient.getInstance().chatManager().getConversation(chatroomid, EMConversation.EMConversationType.ChatRoom, true);
                        if (conversation != null) {
                            // Reassigns msgs to the conversation's current message list, then both
                            // adapters select their last row.
                            msgs = conversation.getAllMessages();
                            LogGloble.e("join---", "" + msgs.size());
                            messageAdapter.refreshSelectLast();
                            msgNoticeAdapter.refreshSelectLast();
                        }
                    }
                });

            }

            @Override
            public void onError(int error, String errorMsg) {
                LogGloble.e("join", "加入聊天室失败error=" + error + " errorMsg=" + errorMsg);
            }
        });
    }

    /***
     * 初始化消息发送框
     */
    private void initMessageView() {
        // chatroomid is read here rather than in onCreate, so this method has to run before
        // joinTalkRoom, sendMessage or any like tap.
        chatroomid = getIntent().getStringExtra("chatroomid");
        tv_chat_box.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChatBox();
            }
        });
        // 注册消息监听
        EMClient.getInstance().chatManager().addMessageListener(this);

        // Each adapter receives the room id, its own message list and the ListView it draws into.
        messageAdapter = new ChatMessageAdapter(this, chatroomid, msgs, rcy_message);
        rcy_message.setAdapter(messageAdapter);

        msgNoticeAdapter = new ChatNoticeAdapter(this, chatroomid, notices, rcy_notice_message);
        rcy_notice_message.setAdapter(msgNoticeAdapter);

        //ListView出现动画
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.list_anim);
        // The layout animation plays list_anim on the notice rows as the list lays them out.
        LayoutAnimationController lac = new LayoutAnimationController(animation);
        rcy_notice_message.setLayoutAnimation(lac);
        rcy_notice_message.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // 消费所有触摸事件，公告列表不响应用户滑动
                return true;
            }
        });
    }

    /***
     * 显示消息发送框
     */
    private void showChatBox() {
        // Hides the shop icon, the chat prompt and the hearts while the input bar is up;
        // dismissChatBox reverses exactly these four views.
        rl_show_shop_icon.setVisibility(View.GONE);
        tv_chat_box.setVisibility(View.GONE);
        pl_zan.setVisibility(View.GONE);
        rl_chat_box.setVisibility(View.VISIBLE);
        showKeyboard();
        // Returns true for Enter key events, so the editor consumes them; sending happens only
        // through btn_send_msg. The listener is installed again on every call, and each call
        // replaces the previous one.
        edt_chat.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                return (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER) ? true : false;
            }
        });
        // setOnClickListener replaces the listener ButterKnife installed for this button, so a tap
        // still reaches onClick only once.
        btn_send_msg.setOnClickListener(this);
    }

    /***
     * 隐藏消息发送框、显示购物按钮
     */
    private void dismissChatBox() {
        rl_show_shop_icon.setVisibility(View.VISIBLE);
        tv_chat_box.setVisibility(View.VISIBLE);
        pl_zan.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the chat bar's space reserved in the layout.
        rl_chat_box.setVisibility(View.INVISIBLE);
    }

    /***
     * 发送普通消息
     *
     * @param content 发送的内容
     */
    protected void sendTextMessage(String content) {
        EMMessage message = EMMessage.createTxtSendMessage(content, chatroomid);
        sendMessage(message);
    }


    /***
     * 发送自定义消息
     *
     * @param message
     */
    protected void sendMessage(EMMessage message) {
        if (message == null) {
            return;
        }
        // Every outgoing message carries the sender's member name as an attribute, read from the
        // shared User instance.
        message.setAttribute("memberName", User.getInstence().getMemberName());
        message.setChatType(EMMessage.ChatType.ChatRoom);
        // 如果是群聊，设置chattype，默认是单聊
        EMClient.getInstance().chatManager().sendMessage(message);
        // Selects the last row so the sent message comes into view.
        if (messageAdapter != null) {
            messageAdapter.refreshSelectLast();
        }
    }


    /***
     * 隐藏软键盘
     */
    protected void hideKeyboard() {
        // Hides the keyboard only when the window's soft input mode is not the hidden state and
        // some view has focus, because hideSoftInputFromWindow needs that view's window token.
        if ((getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
                && getCurrentFocus() != null)
            inputManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***
     * 打开软键盘
     */
    protected void showKeyboard() {
        edt_chat.setFocusable(true);
        edt_chat.setFocusableInTouchMode(true);
        edt_chat.requestFocus();
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard's current state, so it opens the keyboard only when
        // the keyboard is closed.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /***
     * 获取直播间人数
     */
    private void getWatchPersonNum() {
        // Sends one request right away. The runnable then re-posts itself every 2000 ms (1000 *
        // 2), so the count keeps refreshing until onDestroy removes the handler's callbacks.
        RequestCenter.getWatchPersonNum(liveId, this);
        getWatchNumhandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                RequestCenter.getWatchPersonNum(liveId, NEVideoPlayerActivity.this);
                getWatchNumhandler.postDelayed(this, 1000 * 2);
            }
        }, 1000 * 2);
    }

    /***
     * 记录进入直播间的人数
     */
    private void addWatchPersonNum() {
        // Paired with reduceWatchPersonNum: one call is made in onCreate and the other in
        // onDestroy. doSuccess does nothing with either reply.
        RequestCenter.addWatchPersonNum(liveId, this);
    }

    /***
     * 记录离开直播间的人数
     */
    private void reduceWatchPersonNum() {
        RequestCenter.reduceWatchPersonNum(liveId, this);
    }

    /***
     * 获取直播商品弹出框
     */
    private void initPopWindow() {
        // The goods popup is full width and as tall as its content.
        popView = getLayoutInflater().inflate(R.layout.live_shop_popwindow, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // A background drawable together with outside-touchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setOutsideTouchable(true);

        // Whenever the popup closes, by any route, the video returns to FULL scaling and the chat
        // list reappears, undoing what the shop icon click did.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mVideoView.setVideoScalingMode(VIDEO_SCALING_MODE_FULL);
                rcy_message.setVisibility(View.VISIBLE);
            }
        });


        rcy_pop_live_goods = (PullLoadMoreRecyclerView) popView.findViewById(R.id.rcy_pop_live_goods);
        ViewGroup.LayoutParams layoutParams = rcy_pop_live_goods.getLayoutParams();
        // The goods list takes half the screen height, for example 960 px on a 1920 px screen.
        layoutParams.height = LayoutValue.SCREEN_HEIGHT/2;
        rcy_pop_live_goods.setLayoutParams(layoutParams);
        adapter = new LiveRecommendShopAdapter(NEVideoPlayerActivity.this, liveRecmShopDataList);
        rcy_pop_live_goods.setLinearLayout();
        rcy_pop_live_goods.setAdapter(adapter);
        rcy_pop_live_goods.setItemAnimator(new DefaultItemAnimator());
        rcy_pop_live_goods.setOnPullLoadMoreListener(new PullLoadMoreRecyclerView.PullLoadMoreListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at offset 0, turns load-more back on and marks the
                // reply to replace the list.
                pageStart = 0;
                isRefresh = true;
                rcy_pop_live_goods.setPushRefreshEnable(true);
                RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, NEVideoPlayerActivity.this);

            }

            @Override
            public void onLoadMore() {
                // Load-more waits one second, then moves the offset forward by one page (0 to 6
                // with pageSize 6) and marks the reply to be appended.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pageStart += pageSize;
                        isRefresh = false;
                        RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, NEVideoPlayerActivity.this);
                    }
                }, 1000);
            }
        });

        // Opening a product passes the live context along to the product page. The video view is
        // parked in LiveViewSaveCenter, and pauseInBackgroud is set so that onPause pauses
        // playback when this page goes to the background.
        adapter.setOnShopItemClickListener(new LiveRecommendShopAdapter.OnShopItemClickListener() {
            @Override
            public void onItemClick(String goodsCommonid, String storeLiveGoodsId, String goodsImage) {
                Intent intent = new Intent(NEVideoPlayerActivity.this, ProductDetailsActivity.class);
                intent.putExtra("goodsCommonid", goodsCommonid);
                intent.putExtra("from", "live");
                intent.putExtra("liveId", liveId);
                intent.putExtra("storeLiveGoodsId", storeLiveGoodsId);
                intent.putExtra("videoPath", mVideoPath);
                intent.putExtra("memberAvatar", memberAvatar);
                intent.putExtra("anchorName", anchorName);
                intent.putExtra("chatroomid", chatroomid);
                intent.putExtra("goodsImage", goodsImage);
                LiveViewSaveCenter.getInstance().setmVideoView(mVideoView);
                NEVideoPlayerActivity.this.startActivity(intent);
                pauseInBackgroud = true;
            }
        });
        // Requests the first page as soon as the popup is built, before the shop icon is first
        // tapped.
        RequestCenter.getLivingGoodsList(liveId, pageStart, pageSize, this);
    }

    /***
     * 直播中商品数量
     */
    private void getLivingShopCount() {
        // Called once at start and again whenever an "undercarriage" message removes goods, so the
        // count is fetched again after each removal.
        RequestCenter.getUserLivingShopCount(liveId, this);
    }

    @Override
    protected void onStop() {
        LogGloble.d(TAG, "NEVideoPlayerActivity onStop");
        super.onStop();
    }

    @Override
    protected void onPause() {
        LogGloble.d(TAG, "NEVideoPlayerActivity onPause");
        // 暂停播放直播流
        if (pauseInBackgroud) {
            // Pauses only after a product page has been opened; otherwise the stream keeps playing
            // through onPause.
            mVideoView.pause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors onCreate. It leaves the room, removes the message listener, clears the
        // adapters' pending work, stops the viewer poll and tells the server the viewer left. The
        // player is released last.
        LogGloble.d(TAG, "NEVideoPlayerActivity onDestroy");
        //退出聊天室
        EMClient.getInstance().chatroomManager().leaveChatRoom(chatroomid);
        EMClient.getInstance().chatManager().removeMessageListener(this);
        if (messageAdapter != null) {
            messageAdapter.removeMessagesAndCallBack();
        }
        if (msgNoticeAdapter != null) {
            msgNoticeAdapter.removeMessagesAndCallBack();
        }

        if (getWatchNumhandler != null) {
            // A null token removes every pending callback and message on this handler, including
            // the self-reposting poll runnable.
            getWatchNumhandler.removeCallbacksAndMessages(null);
        }
        reduceWatchPersonNum();

        // 停止
        try {
            // Any exception from releasing the player is logged and swallowed, so super.onDestroy
            // still runs.
            mVideoView.release_resource();
        } catch (Exception e) {
            LogGloble.e("Exception===", e.toString());
        }
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        LogGloble.d(TAG, "NEVideoPlayerActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogGloble.e("onResume=", "pauseInBackgroud=" + pauseInBackgroud + "_" + !mVideoView.isPaused());
        // 开始播放直播流
        if (pauseInBackgroud && !mVideoView.isPaused()) {
            LogGloble.e("onResume===", popupWindow.isShowing() + "");
            // Restarts playback after returning from a product page. If the goods popup was left
            // open, it is closed, and FULL scaling and the chat list are restored, as the dismiss
            // listener also does.
            mVideoView.start();
            if (popupWindow.isShowing()) {
                popupWindow.dismiss();
                mVideoView.setVideoScalingMode(VIDEO_SCALING_MODE_FULL);
                rcy_message.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    protected void onRestart() {
        LogGloble.d(TAG, "NEVideoPlayerActivity onRestart");
        super.onRestart();
    }

    /**
     * 初始化分享弹出窗口
     */
    private void initSharePopupWindow() {
        view = getLayoutInflater().inflate(R.layout.live_popwindow_share, null);
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle);
        linear_share_sina = (LinearLayout) view.findViewById(R.id.linear_share_sina);
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);
        sharepopuWindow.setTouchable(true);
        sharepopuWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // 0x000000 as a color int has alpha 0, so the share window's background is fully
        // transparent.
        sharepopuWindow.setBackgroundDrawable(new ColorDrawable(0x000000));
        // All five share items route to this activity's onClick.
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        linear_share_sina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
        //分享要用到的数据
        shareUrl = SystemConfig.SHARE_LIVE_URL + "?liveId=" + liveId;
        shareTitle = "豆付家选，为你而选，直播进行中~";
        // Built from anchorName and liveTitle, so those Intent extras must be read before this
        // runs, which onCreate does.
        description = "我正在看" + anchorName + "直播:" + liveTitle + "，快跟我一起来围观吧！";
        //设置分享数据
        shareData.put("title", shareTitle);
        shareData.put("description", description);
        shareData.put("shareUrl", shareUrl);
        shareData.put("imgUrl", shareImgUrl);
    }

    /**
     * ButterKnife binds this method for four ids, and it is also set directly as the listener for
     * the share items and the send button; each view id picks one action.
     */
    @OnClick({R.id.iv_live_share, R.id.iv_live_close, R.id.rl_show_shop_icon, R.id.btn_send_msg})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_live_share:
                //首次点击时出现pop
                sharepopuWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            case R.id.iv_live_close:
                // Closing returns to MainActivity with the jump tag and finishes, the same as
                // pressing back with no popup open.
                Intent intent = new Intent(this, MainActivity.class);
                intent.putExtra("PAGE_JUMP_TAG", TAG_FLAG);
                startActivity(intent);
                finish();
                break;
            case R.id.rl_show_shop_icon:
                // Opening the goods popup switches the video to NONE scaling and hides the chat;
                // the popup's dismiss listener undoes both.
                popupWindow.setAnimationStyle(R.style.popWindow_animation);
                popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                mVideoView.setVideoScalingMode(VIDEO_SCALING_MODE_NONE);
                rcy_message.setVisibility(View.GONE);
                break;
            case R.id.btn_send_msg:
                String message = edt_chat.getText().toString().trim();
                // The input is trimmed first. When StringUtil.isNull reports the trimmed text as
                // null, the tap does nothing and the chat box stays open.
                if (!StringUtil.isNull(message)) {
                    // The field is cleared before sending, then the input bar and the keyboard are
                    // put away.
                    edt_chat.setText("");
                    sendTextMessage(message);
                    dismissChatBox();
                    hideKeyboard();
                }
                break;
            // The first wechatShare argument is 1 for the circle item and 0 for the friend item
            // below; both items send the same shareData.
            case R.id.linear_share_wechetcircle:
                //微信分享
                SharedUtils.getInstance(this).wechatShare(1, this, shareData);
                //执行完分享操作后，关闭弹出窗口
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina:
                //新浪微博分享
                Intent shareIntent = new Intent(this, WBShareActivity.class);
                shareIntent.putExtra("title", shareTitle);
                shareIntent.putExtra("description", description);
                shareIntent.putExtra("imgUrl", shareImgUrl);
                shareIntent.putExtra("shareUrl", shareUrl);
                startActivity(shareIntent);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetfriend:
                //微信分享
                SharedUtils.getInstance(this).wechatShare(0, this, shareData);
                //执行完分享操作后，关闭弹出窗口
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qq:
                //QQ分享
                SharedUtils.getInstance(this).share2qq(this, shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_qzone:
                //QQ空间分享
                SharedUtils.getInstance(this).share2Qzone(this, shareData);
                sharepopuWindow.dismiss();
                break;
            default:
                break;

        }
    }

    @Override
    public void onBackPressed() {
        // Back closes whichever popup is open, checking the goods popup first and restoring
        // scaling and chat as its dismiss listener does. Only when no popup is open does it leave
        // to MainActivity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            mVideoView.setVideoScalingMode(VIDEO_SCALING_MODE_FULL);
            rcy_message.setVisibility(View.VISIBLE);
        } else if (sharepopuWindow != null && sharepopuWindow.isShowing()) {
            sharepopuWindow.dismiss();
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            intent.putExtra("PAGE_JUMP_TAG", TAG_FLAG);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Replies are told apart by their method string; unmatched methods are ignored, and the
        // method always returns true.
        if ("liveStar/getGoodsByLiveId".equals(method)) {
            HashMap<String, Object> result = response.getResult();
            if (result != null) {
                String counts = MapUtil.getStringInObjectMap(result, "counts");
                // counts is parsed as an int: "3" shows a badge reading 3, while "0" hides the
                // badge. A non-numeric value throws NumberFormatException here.
                int shopNum = Integer.parseInt(counts);
                if (shopNum > 0) {
                    tv_living_shop_num.setVisibility(View.VISIBLE);
                    tv_living_shop_num.setText(counts);
                } else {
                    tv_living_shop_num.setVisibility(View.GONE);
                }
            }
        } else if ("liveStar/getLivingGoods".equals(method)) {
            // The pull/load indicator is stopped first, whatever the reply holds.
            rcy_pop_live_goods.setPullLoadMoreCompleted();
            HashMap<String, Object> result = response.getResult();
            String hasNext = MapUtil.getStringInObjectMap(result, "hasNext");
            // An empty-string goodsCommonResult counts as no goods and shows the empty view.
            // Otherwise the value is cast to a list of maps.
            if (!"".equals(MapUtil.getObjectInMap(result, "goodsCommonResult"))) {
                List<HashMap<String, Object>> mineGoodsList = (List<HashMap<String, Object>>) MapUtil.getObjectInMap(result, "goodsCommonResult");

                // A hasNext of "false" turns load-more off until the next pull-to-refresh turns it
                // back on.
                if ("false".equals(hasNext)) {
                    rcy_pop_live_goods.setPushRefreshEnable(false);
                }
                // A refresh replaces the list and a load-more appends to it. For example, offset 6
                // adds items 7 to 12 after the first six.
                if (isRefresh) {
                    liveRecmShopDataList.clear();
                }
                liveRecmShopDataList.addAll(mineGoodsList);
                adapter.notifyDataChanged(liveRecmShopDataList);

            } else {
                View emptyView = LayoutInflater.from(this).inflate(R.layout.empty_view, null);
                rcy_pop_live_goods.setEmptyView(emptyView);
                rcy_pop_live_goods.showEmptyView();
            }
        } else if ("liveStar/onlineUserAdd".equals(method) || "liveStar/onlineUserDecre".equals(method)) {
            // 新增浏览数或减少浏览数，不做特殊处理了
        } else if ("liveStar/onlineUsers".equals(method)) {
            // 获取直播间人数
            watchPersonNum = MapUtil.getStringInObjectMap(response.getResult(), "counts");
            // For example, counts "25" shows "25人观看".
            tv_watch_count.setText(watchPersonNum + "人观看");
        } else if ("liveStar/getGreeNumsInRoom".equals(method)) {
            // 获取直播间点赞数
            String agreeNus = MapUtil.getStringInObjectMap(response.getResult(), "agreeNus");
            // An empty agreeNus hides the label. A positive value shows the label and also seeds
            // zanCount, so with "12" a tap then shows 13. Zero or a negative value hides the label
            // and leaves zanCount as it was.
            if (StringUtil.isNull(agreeNus)) {
                tv_zan_count.setVisibility(View.GONE);
            } else {
                if (Integer.valueOf(agreeNus) > 0) {
                    tv_zan_count.setVisibility(View.VISIBLE);
                    zanCount = Integer.valueOf(agreeNus);
                } else {
                    tv_zan_count.setVisibility(View.GONE);
                }
            }
            // The text is set in every case, even when the label is hidden.
            tv_zan_count.setText(agreeNus);
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // Both of these callbacks return false and do nothing else.
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public void onMessageReceived(List<EMMessage> messages) {
        LogGloble.e("onMessageReceived()===", messages.size() + "收到普通消息");
        for (EMMessage message : messages) {
            // The type attribute defaults to "" when it is absent, so plain chat messages fall
            // through both branches and only refresh the chat list.
            String type = message.getStringAttribute("type", "");
            if ("goods".equals(type)) {
                //接收新增商品的消息
                if (msgNoticeAdapter != null) {
                    msgNoticeAdapter.refreshSelectLast();
                }
            } else if ("undercarriage".equals(type)) {
                // The attributes are read here into final locals so the UI-thread runnable can use
                // them.
                final String goodsCommonid = message.getStringAttribute("goodsCommonid", "");
                final String goodsCommonName = message.getStringAttribute("goodsCommonName", "");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                if (liveRecmShopDataList.size()>0){

                    // 遍历，找到当前goodsCommonid，删除这条数据
                    for (int i = liveRecmShopDataList.size() - 1; i >= 0; i--) {
                        String goodsId = MapUtil.getStringInObjectMap(liveRecmShopDataList.get(i), "goodsCommonid");
                        if (goodsCommonid.equals(goodsId)) {
                            liveRecmShopDataList.remove(i);
                        }
                    }
                    adapter.notifyDataChanged(liveRecmShopDataList);
                    // 再次加载一下直播商品数量
                    getLivingShopCount();
                    ToastUtil.getInstance().toastInCenter(NEVideoPlayerActivity.this, goodsCommonName + "已下架");
                }
                    }
                });
            }
            // The chat list is refreshed once for each received message, whatever its type.
            if (messageAdapter != null) {
                messageAdapter.refreshSelectLast();
            }
        }
    }

    @Override
    public void onCmdMessageReceived(List<EMMessage> messages) {
        //收到透传消息
        for (EMMessage message : messages) {
            // Each CMD body is cast to EMCmdMessageBody and its action is compared with the string
            // sent by the like button.
            EMCmdMessageBody cmdMsgBody = (EMCmdMessageBody) message.getBody();
            String action = cmdMsgBody.action();//获取自定义action
            if (action.equals("click_zan_action")) {
                // 说明收到了点赞消息
                LogGloble.e("onMessageReceived()===", "收到点赞的透传消息");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Only the counter and the heart animation change here, on the UI thread.
                        zanCount++;
                        pl_zan.addHeart();
                    }
                });
            }
        }
    }

    /**
     * Read acks, delivery acks and message changes are not used by this page.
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


}
