/*
 * Shows one product's details and lets the user follow it, share it, add a chosen spec to the
 * cart, or buy it now. onCreate reads the intent extras and sends two requests, one for the goods
 * detail and one for the cart count. The shared doSuccess callbacks route each response by its
 * method string. When the detail response arrives it fills model, and only then are the fragments,
 * share popup and button listeners built, so every handler that reads model runs after that point.
 * When the "from" extra is present the screen is in live mode: the cart buttons are disabled,
 * WindowService is started with the live extras, and onDestroy stops that service again.
 */
package com.calderio.doufushop.activity;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.text.ClipboardManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.data.OrderConfirmDataCenter;
import com.calderio.doufushop.fragment.DetailsBottomInfosFragment;
import com.calderio.doufushop.fragment.DetailsTopInfosFragment;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.live.SharePlatform.KickBackAnimator;
import com.calderio.doufushop.live.activity.NEVideoPlayerActivity;
import com.calderio.doufushop.live.service.WindowService;
import com.calderio.doufushop.model.HotProductModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.DragLayout;
import com.calderio.doufushop.myview.PopupWindowShopCardAdd;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.BlurUtil;
import com.calderio.doufushop.util.ButtonUtils;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *商品详情
 */

public class ProductDetailsActivity extends BaseActivity implements HttpStringCallBack,View.OnClickListener {
    /**
     * Buy bar, shown when the goods are on sale and hidden when goodsState is "0"; it always has
     * the opposite visibility of mGoodUnderCarriage.
     */
    private LinearLayout mByNowLayout;
    private TextView mGoodUnderCarriage;
    /**
     * Both fragments are created in initView and added to the two containers in one transaction;
     * the top fragment's mTxtPrice and mTxtDes text is copied into every spec popup.
     */
    DetailsTopInfosFragment mFragmentTop;
    DetailsBottomInfosFragment mFragmentBottom;
    /**
     * Bound by ButterKnife in onCreate and looked up again by findViewById in initView and
     * initShareView; in live mode it is made unclickable.
     */
    @BindView(R.id.shopcar_btn)
    LinearLayout mTxtShopcar_Btn;//购物车按钮 id
    /** 弹出框的背景layout */
    public LinearLayout mLayoutVisibleBackground;

    /**
     * Follow icon, set from favState in the detail response and switched after each successful
     * joinFavorites response.
     */
    private ImageView mImgFollow; //是否关注
    private LinearLayout mTxtBtnfollow;
    /**
     * Read from the "goodsCommonid" extra; used for the detail, commodity-info and attention
     * requests and copied into the order map in goBuys.
     */
    public String mGoodsCommonid;//商品id
    /**
     * Built fresh in doSuccess from the commodityCommonInfo response; setShareData and setListener
     * run after that, so the click handlers that read it are only attached once it exists.
     */
    public HotProductModel model;
    private ImageView mShareImageView;//分享图片

    @BindView(R.id.put_in)
    TextView put_in;//加入购物车
    /**
     * True after a click on put_in and false after a click on buy_now; the deferred popup in
     * handler uses it to pick mode "1" or "2".
     */
    private boolean isAddShopCart;//加入购物车
    /**
     * The last clicked button; spec popups are anchored below it.
     */
    View viewCache;//弹出框的锚点view

    /**
     * Recreated every time a spec popup is built; the commodityInfo response writes name, storage
     * and image into its fields and calls setSingInfos.
     */
    PopupWindowShopCardAdd popWindow;
    /**服务器传过来的数据*/
    public HotProductModel mSingleModel = new HotProductModel();//单个的商品数据

    @BindView(R.id.iv_shopcar)
    ImageView iv_shopcar;//购物车图片
    @BindView(R.id.tv_shopcar)
    TextView tv_shopcar;//购物车字体
    @BindView(R.id.tv_shopcar_num)
    TextView tv_shopcar_num;//购物车上面的数量
    /**
     * Cart count, set from the getShopCartNum response and raised locally by each confirmed
     * quantity before the add request is sent, so the badge can show the new total without
     * fetching the count again.
     */
    private int num;//购物车数量

    // 从直播过来的数据
    private String liveId;
    /**
     * Empty unless the screen was opened from a live stream; every live-only branch tests it with
     * StringUtil.isNull.
     */
    private String from = "";
    /**
     * This field and mMediaType are not changed anywhere here; the top-bar back button passes them
     * to NEVideoPlayerActivity as "decode_type" and "media_type".
     */
    private String mDecodeType = "software"; // 解码类型
    private String mMediaType = "livestream";
    /**
     * These live extras are forwarded unchanged to WindowService, to the video player on back, and
     * to OrderConfirmActivity when buying.
     */
    private String mVideoPath = ""; // 视频地址
    private String memberAvatar = "";
    private String anchorName = "";
    private String chatroomid = "";
    /**
     * Forwarded only to OrderConfirmActivity, and only in live mode.
     */
    private String storeLiveGoodsId;
    private String goodsImage = "";

    //分享的弹出框
    private LinearLayout sharesina,sharecopy,sharewebchetfriend,sharewechetcircle,shareQQ,shareQzone;
    private RelativeLayout popwindowshareback;
    /**
     * Full-screen share popup; it is shown only after the screenshot blur finishes, with the
     * blurred image as its background.
     */
    private PopupWindow  sharepopuWindow;// 底部弹出框
    private ImageView sharepopwindowcacle; // 取消小图标.
    /**
     * Filled in initSharePopupWindow; the order of the entries sets their stagger in
     * showAnimation, where entry i starts i × 50 ms after the first.
     */
    private List<LinearLayout> shareMenuLayouts = new ArrayList<>();
    /**
     * Root of the inflated share layout; every share button is looked up inside it.
     */
    private View view;


    /**
     * Mirrors favState (1 → true, 0 → false) and is flipped after each successful joinFavorites
     * response to pick the icon and the toast text.
     */
    private boolean focustag;
    /**
     * Read once, here in onCreate, only to choose the token for the detail request; the click
     * handlers ask BaseApplication again each time.
     */
    private boolean islogin;//判断是否登录
    /**
     * False until the first commodityInfo response has been handled; together with model.specName
     * == null it decides whether clickShowPopupwindow fetches commodity info first and whether
     * that response posts message 1 to show the popup.
     */
    private boolean flagSingle;
    private DragLayout draglayout ;

    /**
     * Filled by setShareData and passed as a whole to the share calls in SharedUtils.
     */
    private Map<String,String> shareData  = new HashMap<String,String>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must come after setContentView so the bound views exist;
        // mTxtShopcar_Btn is used a few lines below.
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        mGoodsCommonid = getIntent().getStringExtra("goodsCommonid");
        from = getIntent().getStringExtra("from");
        // Live branch: reads the stream extras, disables the cart button, and starts WindowService
        // through requestPermission.
        if(!StringUtil.isNull(from)){ // 从直播过来
            liveId = getIntent().getStringExtra("liveId");
            storeLiveGoodsId = getIntent().getStringExtra("storeLiveGoodsId");
            mVideoPath = getIntent().getStringExtra("videoPath");
            memberAvatar = getIntent().getStringExtra("memberAvatar");
            anchorName = getIntent().getStringExtra("anchorName");
            chatroomid = getIntent().getStringExtra("chatroomid");
            goodsImage = getIntent().getStringExtra("goodsImage");
            mTxtShopcar_Btn.setClickable(false);
            // 申请权限
            requestPermission();
        }

        // The progress dialog shown here is dismissed by the commodityCommonInfo branch of
        // doSuccess or by doOkHttpFailure.
        DialogManager.getInstance().showProgressDialog(this);
        // 判断是否登陆
        islogin  = BaseApplication.getContext().isLogin();
        // A logged-in user sends their token with the detail request; otherwise an empty token is
        // sent.
        if(islogin){
            RequestCenter.requestGoodsDetail(User.getInstence().getToken(),mGoodsCommonid, this);
        }else {
            RequestCenter.requestGoodsDetail("",mGoodsCommonid, this);
        }
        // 选择框
        mLayoutVisibleBackground = (LinearLayout)findViewById(R.id.all_choice_layout);
        // These two views are looked up now because the detail response toggles them before any
        // other view setup runs.
        mGoodUnderCarriage = (TextView)findViewById(R.id.good_under_carriage);
        mByNowLayout = (LinearLayout)findViewById(R.id.buy_now_layout);

        // 购物车数量
        String token = User.getInstence().getToken();
        // The cart count is requested with whatever token User holds, whether or not the user is
        // logged in; the reply is handled in the shopcart/getShopCartNum branch.
        RequestCenter.getShopCartNum(token,this);
    }

    /**
     * Called once, from the detail response: creates the two fragments, sets the title and the
     * back action, commits both fragments into their containers and attaches the drag-page
     * listener.
     */
    private void initView(){
        mFragmentTop = new DetailsTopInfosFragment();
        mFragmentBottom = new DetailsBottomInfosFragment(mGoodsCommonid);
        TextView title_tv = (TextView) findViewById(R.id.topbar_title);
        mTxtShopcar_Btn = (LinearLayout) findViewById(R.id.shopcar_btn);
        title_tv.setText(getResources().getText(R.string.goodsdetails_title));
        // 初始化  关注的图片
        mImgFollow = (ImageView)findViewById(R.id.activity_product_details);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // Back in live mode first restarts the video player with the saved stream extras; in both
        // modes the activity then finishes.
        getTopbar().setLeftImageListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!StringUtil.isNull(from)){ // 从直播过来
                    Intent intent = new Intent(ProductDetailsActivity.this,NEVideoPlayerActivity.class);
                    intent.putExtra("media_type",mMediaType);
                    intent.putExtra("decode_type",mDecodeType);
                    intent.putExtra("liveId",liveId);
                    intent.putExtra("videoPath",mVideoPath);
                    intent.putExtra("memberAvatar", memberAvatar);
                    intent.putExtra("anchorName", anchorName);
                    intent.putExtra("chatroomid", chatroomid);
                    // The player receives "live_prod" as its own "from" value, not this screen's
                    // original "from".
                    intent.putExtra("from","live_prod");
                    startActivity(intent);
                }
                ProductDetailsActivity.this.finish();
            }
        });

        // A failing fragment transaction is only logged, and setup continues with the drag layout.
        try {
            getSupportFragmentManager().beginTransaction().add(R.id.activity_product_details_first,mFragmentTop).add(R.id.activity_product_details_second, mFragmentBottom).commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

        //下一页回调
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
    }


    /**
     * Turns the top bar's right image into the share icon, with this activity as its click
     * listener; it repeats the title, follow-icon and drag-layout setup that initView already did.
     */
    private void initShareView() {
        TextView title_tv = (TextView) findViewById(R.id.topbar_title);
        mTxtShopcar_Btn = (LinearLayout) findViewById(R.id.shopcar_btn);
        //  分享的图片
        mShareImageView = (ImageView) findViewById(R.id.topbar_rightimage);
       getTopbar().setRightImageVisibility(View.VISIBLE);
        mShareImageView.setImageResource(R.drawable.mine_share);
       // A click on the icon reaches onClick's topbar_rightimage case, which blurs a screenshot
       // and then opens the share popup.
       mShareImageView.setOnClickListener(this);

        title_tv.setText(getResources().getText(R.string.goodsdetails_title));
        // 初始化  关注的图片
        mImgFollow = (ImageView)findViewById(R.id.activity_product_details);
        getTopbar().setLeftImage(R.mipmap.icon_back);

        //下一页回调
        DragLayout.ShowNextPageNotifier nextIntf = new DragLayout.ShowNextPageNotifier() {
            @Override
            public void onDragNext() {
            }
        };
        draglayout = (DragLayout) findViewById(R.id.draglayout);
        draglayout.setNextPageListener(nextIntf);
    }

    /**初始化分享的popupWind*/
    private void initSharePopupWindow(){
        // Inflated with a null root; the popup's size comes from the MATCH_PARENT values given to
        // PopupWindow on the next line.
        view = getLayoutInflater().inflate(R.layout.popwindow_share,null);
        // Full screen, so the blurred background covers the whole product page.
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowshareback = (RelativeLayout) view.findViewById(R.id.popwindow_share_back); // 背景点击取消
        sharepopwindowcacle = (ImageView) view.findViewById(R.id.share_pop_cancel);
        sharecopy = (LinearLayout) view.findViewById(R.id.linear_share_copy);// 复制
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);// 微信
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle); // 朋友圈
        sharesina = (LinearLayout) view.findViewById(R.id.linear_share_sina);// 新浪
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);//qq
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);//空间
        // 父控件动画用
        shareMenuLayouts.add(sharewechetcircle);
        shareMenuLayouts.add(sharesina);
        shareMenuLayouts.add(sharewebchetfriend);
        shareMenuLayouts.add(shareQQ);
        shareMenuLayouts.add(shareQzone);
        shareMenuLayouts.add(sharecopy);
        // The background, the cancel icon and all six share entries are routed to this activity's
        // onClick.
        popwindowshareback.setOnClickListener(this);
        sharepopwindowcacle.setOnClickListener(this);
        sharecopy.setOnClickListener(this);
        sharewebchetfriend.setOnClickListener(this);
        sharewechetcircle.setOnClickListener(this);
        sharesina.setOnClickListener(this);
        shareQQ.setOnClickListener(this);
        shareQzone.setOnClickListener(this);
    }

    /**
     * 设置分享的数据
     */
    private void setShareData(){
        // Called only after model is filled. The QQ link carries gid, and the WeChat link carries
        // "state=2_" plus the id and the member number; for id 123 and member number A1 the state
        // is "2_123_A1".
        shareData.put("urlQQ", "/product/product_detail.html?gid="+model.getGoodsCommonid());
        shareData.put("urlWx", "/product/product_detail.html?state=2_"+model.getGoodsCommonid()+"_"+ User.getInstence().getMemberSn());
        shareData.put("memberSn", User.getInstence().getMemberSn());
        shareData.put("title", "【乐购商城】"+model.getGoodsName());
        shareData.put("imgUrl", model.getGoodsImage());
        shareData.put("description", "我在乐购商城发现了一个不错的商品，快来看看吧！");
        // shareApp is always "1" in this map.
        shareData.put("shareApp","1");

    }

    public String getLiveId() {
        return liveId;
    }

    /**
     * Only delegates to requestAlertWindowPermission; no runtime permission is asked on this path.
     */
    private void requestPermission(){
        requestAlertWindowPermission();
    }

    /**
     * Starts WindowService with the live stream extras; onDestroy stops it when "from" is set.
     */
    private void requestAlertWindowPermission(){
        Intent intent = new Intent(this,WindowService.class);
        intent.putExtra("liveId",liveId);
        intent.putExtra("videoPath",mVideoPath);
        intent.putExtra("memberAvatar",memberAvatar);
        intent.putExtra("anchorName",anchorName);
        intent.putExtra("chatroomid",chatroomid);
        startService(intent);
    }

    private static final int WRITE_PERMISSION_REQ_CODE = 101;
    private boolean bPermission = false;
    /**
     * On API 23 and above, asks for SYSTEM_ALERT_WINDOW if it is not granted and returns false; in
     * every other case it returns true without asking.
     */
    private boolean checkPublishPermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M){
            List<String> permissions = new ArrayList<>();
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.SYSTEM_ALERT_WINDOW) != PackageManager.PERMISSION_GRANTED){
                permissions.add(Manifest.permission.SYSTEM_ALERT_WINDOW);
            }
            if (permissions.size() != 0){
                ActivityCompat.requestPermissions(this,
                        permissions.toArray(new String[0]),
                        WRITE_PERMISSION_REQ_CODE);
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Sets bPermission only for WRITE_PERMISSION_REQ_CODE when every grant result is
        // PERMISSION_GRANTED; one denial returns early and leaves it false, and an empty result
        // array passes the loop and sets it true.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode){
            case WRITE_PERMISSION_REQ_CODE:
                for (int ret : grantResults){
                    if (ret != PackageManager.PERMISSION_GRANTED){
                        return;
                    }
                }
                bPermission = true;
                break;
            default:
                break;
        }
    }

    /**
     * Live mode greys out and disables the cart button and put_in; otherwise those two get
     * handlers. Buy-now and follow are wired in both modes.
     */
    private void setListener(){
        if(!StringUtil.isNull(from)){
            mTxtShopcar_Btn.setClickable(false);
            tv_shopcar.setTextColor(Color.parseColor("#B6B6B6"));
            iv_shopcar.setImageResource(R.mipmap.live_shopcar);
            put_in.setClickable(false);
            put_in.setBackgroundColor(Color.parseColor("#D5D5D5"));
        }else {
            // 购物车的button
            mTxtShopcar_Btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens MainActivity with PAGE_JUMP_TAG set to TAG_FLAG, "GO_TO_SHOPCAR".
                    Intent intent = new Intent(ProductDetailsActivity.this, MainActivity.class);
                    intent.putExtra("PAGE_JUMP_TAG", TAG_FLAG);
                    startActivity(intent);
                }
            });

            // 加入购物车
            findViewById(R.id.put_in).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    viewCache = view;
                    isAddShopCart = true;
                    // isFastDoubleClick is keyed by the view id, so quick repeat taps on this
                    // button do not open a second popup.
                    if (!ButtonUtils.isFastDoubleClick(R.id.put_in)) {
                        // Mode "1" with flag true is the add-to-cart popup.
                        clickShowPopupwindow(true, "1");//弹出框
                    }
                }
            });
        }


        // 立即购买
        findViewById(R.id.buy_now).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Buying needs a login; a logged-out user goes to LoginActivity and no popup
                // opens.
                if (BaseApplication.getContext().isLogin()) {
                    viewCache = view;
                    isAddShopCart = false;
                    if (!ButtonUtils.isFastDoubleClick(R.id.buy_now)) {
                        // Mode "2" with flag false is the buy-now popup.
                        clickShowPopupwindow(false, "2");
                    }
                } else {
                    startActivity(new Intent(ProductDetailsActivity.this, LoginActivity.class));
                }

            }
        });

        // 关注
        mTxtBtnfollow = (LinearLayout) findViewById(R.id.focus_btn);
        mTxtBtnfollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Follow also needs a login; focusShop checks it again before sending.
                if (BaseApplication.getContext().isLogin()) {
                    focusShop();
                } else {
                    // 未登录时跳到登录界面
                    startActivity(new Intent(ProductDetailsActivity.this, LoginActivity.class));
                }

            }
        });

    }


    /**
     * 点击了底部的根据样式的按钮
     *
     * @param view view
     */
    public void selectTopInfos(View view) {
        // Public entry that opens the spec popup in mode "3" with flag true, anchored to the given
        // view; it does not set isAddShopCart.
        viewCache = view;
        clickShowPopupwindow(true, "3");//弹出框
    }

    private String TAG_FLAG = "GO_TO_SHOPCAR"; // 跳转到购物车的TAG_FLAG
    // 关注
    private void focusShop() {
        // Sends the goods common id as a string with type "goods"; the result is handled in the
        // joinFavorites branch of the string doSuccess, which flips focustag.
        if (BaseApplication.getContext().isLogin()) {
            DialogManager.getInstance().showProgressDialog(this);
            RequestCenter.addOrCancleAttention(User.getInstence().getToken(), "" + model.getGoodsCommonid(), "goods", this);
        }
    }

    /**
     * Shows the spec popup that clickShowPopupwindow put off until commodity info arrived; the
     * commodityInfo branch sends message 1 when specName is null and no popup had been built yet.
     */
    Handler handler  = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){

                // Unlike the direct path in clickShowPopupwindow, this popup is always built with
                // type "1" and takes its image and storage from mSingleModel rather than from
                // model.
                popWindow = new PopupWindowShopCardAdd(ProductDetailsActivity.this,"1","","",model.specName, model.specValue, mFragmentTop.mTxtPrice.getText().toString(),  mFragmentTop.mTxtDes.getText().toString(),mSingleModel.getGoodsImage(),mSingleModel.getGoodsStorage()+"",model.getGoodsPriceMax());//商品的描述
                popWindow.setOnItemClickListener(new PopupWindowShopCardAdd.OnItemClickListener() {

                    @Override
                    public void onClickOkPop(String number) {
                        // 加入购物车
                        num +=Integer.valueOf(number);
                        clickPopMethod(number);
                    }

                    @Override
                    public void onClickSinge(String number) {

                    }

                    @Override
                    public void Gone() {
                        mLayoutVisibleBackground.setVisibility(View.GONE);
                    }

                    @Override
                    public void goBuy(String number) {
                       goBuys(number);
                    }
                });
                mLayoutVisibleBackground.setVisibility(View.VISIBLE);

                // The mode passed to showAsDropDown comes from isAddShopCart: true gives (true,
                // "1") and false gives (false, "2").
                if (viewCache != null) {
                    // 结算
                    if (isAddShopCart) {
                        popWindow.showAsDropDown(viewCache, true, "1");
                    } else {
                        popWindow.showAsDropDown(viewCache, false, "2");
                    }
                    try {
                        // Exceptions from setNumber are only logged, so the popup stays open.
                        popWindow.setNumber(model.getGoodsStorage()+"");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        }
    };


    /**
     * 点击弹出框
     *
     * @param flag true 代表着加入购物车/false  代表着结算
     * @param type 界面的的显示
     */
    public void clickShowPopupwindow(boolean flag, String type) {
        // On the first open of a goods without a spec name, commodity info is fetched with no spec
        // and the popup is deferred to handler message 1; after that first response flagSingle is
        // true and this branch is skipped.
        if (model.specName==null&&!flagSingle) {
            flagSingle = false;
            DialogManager.getInstance().showProgressDialog(this);
            RequestCenter.requestCommodityInfo(mGoodsCommonid,null, this);
        } else {
            // The popup is built only if the top fragment's price and description views already
            // exist; otherwise the click does nothing.
            if(null != mFragmentTop.mTxtPrice && null != mFragmentTop.mTxtDes) {
                popWindow = new PopupWindowShopCardAdd(ProductDetailsActivity.this, type, "", "", model.specName, model.specValue, mFragmentTop.mTxtPrice.getText().toString(), mFragmentTop.mTxtDes.getText().toString(),model.getGoodsImage(),model.getGoodsStorage()+"",model.getGoodsPriceMax());//商品的描述
                popWindow.setOnItemClickListener(new PopupWindowShopCardAdd.OnItemClickListener() {

                    @Override
                    public void onClickOkPop(String number) {
                        // 加入购物车
                        num +=Integer.valueOf(number);
                        clickPopMethod(number);
                    }

                    @Override
                    public void onClickSinge(String number) {
                        // 获取选中规格的商品信息
                        RequestCenter.requestCommodityInfo(mGoodsCommonid,number, ProductDetailsActivity.this);
                    }

                    @Override
                    public void Gone() {
                        mLayoutVisibleBackground.setVisibility(View.GONE);
                    }

                    @Override
                    public void goBuy(String number) {
                        goBuys(number);
                    }
                });
                mLayoutVisibleBackground.setVisibility(View.VISIBLE);

                // The mode comes from the caller: (true,"1") add to cart, (false,"2") buy now,
                // (true,"3") from selectTopInfos.
                popWindow.showAsDropDown(viewCache, flag, type);
                try {
                    popWindow.setNumber(model.getGoodsStorage()+"");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 处理点击了的popwindosw 加入购物车
     *
     * @param number 数量
     */
    public void clickPopMethod(String number) {
        //加入到购物车 没有详细界面的加入购物车接口
        if (null != mSingleModel) {
            DialogManager.getInstance().showProgressDialog(this);
            // The cart key is the goods id from the last commodity-info response, then "_", then
            // the quantity; for goods id 57 and quantity "2" it is "57_2".
            RequestCenter.addOrReduceGoodsInProdDetail(User.getInstence().getToken(), mSingleModel.goodsId + "" + "_" + number, this);
        }
    }

    /**
     * 结算
     * @param number 商品的数量
     */
    public void goBuys(String number){
                        // Builds a one-entry order list of goodsId, goodsCommonId and goodsCount,
                        // closes the popup, and stores the list in OrderConfirmDataCenter before
                        // the login check. A logged-in user is then sent to OrderConfirmActivity
                        // and a logged-out user to LoginActivity.
                        List<Map<String, String>> data = new ArrayList<>();
                        Map<String, String> map  = new HashMap<String,String>();
                        // goodsId comes from mSingleModel, which holds the last commodity-info
                        // response, so the order uses the spec chosen in the popup.
                        map.put("goodsId",""+mSingleModel.goodsId);
                        map.put("goodsCommonId",mGoodsCommonid);
                        map.put("goodsCount",""+number);
                        data.add(map);
                        try {
                            popWindow.disMiss();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        OrderConfirmDataCenter.getInstance().setData(data);
                        // 跳转到确认和提交界面
                        if (BaseApplication.getContext().isLogin()) {
                            Intent intent  =new Intent(ProductDetailsActivity.this, OrderConfirmActivity.class);
                            // In live mode the order screen also gets the stream ids, the goods
                            // image and the current member's name and avatar.
                            if(!StringUtil.isNull(from)){ // 从直播过来的
                                intent .putExtra("from",from);
                                intent .putExtra("liveId",liveId);
                                intent .putExtra("storeLiveGoodsId",storeLiveGoodsId);
                                intent .putExtra("memberName",User.getInstence().getMemberName());
                                intent .putExtra("memberAvatar",User.getInstence().getMemberAvatar());
                                intent .putExtra("goodsImage",goodsImage);
                                intent .putExtra("chatroomid",chatroomid);
                            }
                            startActivity(intent);
                        } else {
                            Intent intent  =new Intent(ProductDetailsActivity.this, LoginActivity.class);
                            startActivity(intent);
                        }
    }

    @Override
    public void onBackPressed() {
        // System back only finishes; unlike the top-bar back, it does not reopen the video player
        // in live mode.
        ProductDetailsActivity.this.finish();
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        // The detail response replaces model. Each numeric field is parsed from a string, so a
        // missing or non-numeric value throws out of this method before any views are built.
        if(method.equals("commodity/commodityCommonInfo")){
            DialogManager.getInstance().dissMissProgressDialog();
            model = new HotProductModel();

            // getCommonMapDate is read once per field, and each value is cast to String before it
            // is parsed or stored.
            model.setGoodsPromotionType(Integer.parseInt((String)response.getCommonMapDate().get("goodsPromotionType")));
            model.setStoreName((String) response.getCommonMapDate().get("storeName"));
            model.setGoodsCommonid((String)response.getCommonMapDate().get("goodsCommonid"));
            model.storeFreePrice = Double.parseDouble((String)response.getCommonMapDate().get("storeFreePrice"));
            model.isTransportFree = Integer.parseInt((String)response.getCommonMapDate().get("isTransportFree"));
            // 库存
            model.setGoodsStorage(Integer.parseInt((String)response.getCommonMapDate().get("goodsStorage")));
            //  销量
            model.setGoodsSalenum(Integer.parseInt((String)response.getCommonMapDate().get("goodsSalenum")));
            // 降价
            model.setGoodsPromotionPrice(Double.parseDouble((String)response.getCommonMapDate().get("goodsPromotionPrice")));
            // 原价
            model.setGoodsMarketprice(Double.parseDouble((String)response.getCommonMapDate().get("goodsMarketprice")));
            // 店铺id
            model.setStoreId(Integer.parseInt((String)response.getCommonMapDate().get("storeId")));
            // 图片
            model.imageList = (String)response.getCommonMapDate().get("imageList");
            //  商品价格
            model.setGoodsPrice((String)response.getCommonMapDate().get("goodsPrice"));
            // 最高价格
            model.setGoodsPriceMax(MapUtil.getStringInObjectMap(response.getCommonMapDate(),"goodsPriceMax"));
            //商品的名称
            model.setGoodsName((String) response.getCommonMapDate().get("goodsName"));
            // 规格名称
            model.specName = (String)response.getCommonMapDate().get("specName");
            // 规格参数
            model.specValue = (String)response.getCommonMapDate().get("specValue");
            // 图片地址
            model.setGoodsImage((String) response.getCommonMapDate().get("goodsImage"));
            // 是否上架
            model.setGoodsState((String) response.getCommonMapDate().get("goodsState"));
            // favState must also be a numeric string; only 1 and 0 change the follow icon further
            // down.
            model.setFavState(Integer.parseInt((String)response.getCommonMapDate().get("favState")));

            // 优惠券
            List<Map<String, Object>> conList = (List<Map<String, Object>>) response.getCommonMapDate().get("couponList");

            // setShareData runs here, after model is filled, because it reads the goods id, name
            // and image.
            setShareData();
            // 商品下架显示
            if(model.getGoodsState().equals("0")){
                // goodsState "0" shows the off-sale label and hides the buy bar; any other value
                // does the opposite.
                mGoodUnderCarriage.setVisibility(View.VISIBLE);
                mByNowLayout.setVisibility(View.GONE);
            }else {
                mGoodUnderCarriage.setVisibility(View.GONE);
                mByNowLayout.setVisibility(View.VISIBLE);
            }

            // model.mListCoupon is set only when the response has a couponList; each coupon needs
            // numeric storeId, subtractPrice and totalPrice strings.
            if (conList != null) {
                List<HotProductModel.Coupon> mListCoupon = new ArrayList<HotProductModel.Coupon>();
                for (int i=0;i<conList.size();i++) {
                    HotProductModel.Coupon conpon = new HotProductModel.Coupon();
                    conpon.storeId = Integer.parseInt((String)conList.get(i).get("storeId"));
                    conpon.subtractPrice = Double.parseDouble((String)conList.get(i).get("subtractPrice"));
                    conpon.totalPrice =  Double.parseDouble((String)conList.get(i).get("totalPrice"));
                    mListCoupon.add(conpon);
                }
                model.mListCoupon = mListCoupon;
            }

            // The order matters: the fragments and views come first, the share popup must exist
            // before the share icon can be clicked, and the listeners are attached last, once
            // model is ready.
            initView(); // 初始化数据
            initShareView(); // 初始化分享数据
            initSharePopupWindow(); // 分享的
            setListener(); // 初始化监听

            // A favState other than 1 or 0 leaves the icon as it is and focustag false.
            if (model.getFavState() == 1) {
                mImgFollow.setImageResource(R.mipmap.shop_focused);
                focustag = true;
            } else if (model.getFavState() == 0) {
                mImgFollow.setImageResource(R.mipmap.shop_unfocus);
                focustag = false;
            }
        }else if(method.equals("commodity/commodityInfo")) {
            // The commodity-info response fills mSingleModel for the chosen spec. The store-level
            // fields are copied from model inside a try, so a failure there is only logged and the
            // popup update below still runs.
            DialogManager.getInstance().dissMissProgressDialog();
            // 价格
            mSingleModel.setGoodsPrice((String)response.getCommonMapDate().get("goodsPrice"));
            // This goods id becomes the cart key in clickPopMethod and the goodsId in goBuys.
            mSingleModel.goodsId = Integer.parseInt((String)response.getCommonMapDate().get("goodsId"));
            //商品的名称
            mSingleModel.setGoodsName((String) response.getCommonMapDate().get("goodsName"));
            // 促销类型
            mSingleModel.setGoodsPromotionType(Integer.parseInt((String)response.getCommonMapDate().get("goodsPromotionType")));
            // 促销价格
            mSingleModel.setGoodsPromotionPrice(Double.parseDouble((String)response.getCommonMapDate().get("goodsPromotionPrice")));

            // 图片地址
            mSingleModel.setGoodsImage((String) response.getCommonMapDate().get("goodsImage"));
             // 是否免费送货
            mSingleModel.isTransportFree = Integer.parseInt((String) response.getCommonMapDate().get("isTransportFree"));
            // 库存数量
            mSingleModel.setGoodsStorage(Integer.parseInt((String)response.getCommonMapDate().get("goodsStorage")));

            mSingleModel.goodsPurchasnum = (String)response.getCommonMapDate().get("goodsPurchasnum");

            try {
                mSingleModel.setStoreName(model.getStoreName());
                mSingleModel.setGoodsCommonid(model.getGoodsCommonid());
                mSingleModel.storeFreePrice = model.storeFreePrice;
                // 销量
                mSingleModel.setGoodsSalenum(model.getGoodsSalenum());
                // 原价
                mSingleModel.setGoodsMarketprice(model.getGoodsMarketprice());
                mSingleModel.setStoreId(model.getStoreId());
                // 图片
                mSingleModel.imageList  =  model.imageList;
                mSingleModel.setFavState(model.getFavState());
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                // With an open popup, its text, storage and image are updated in place. If
                // popWindow is still null (a first open with no spec name), the catch branch posts
                // message 1 so handler builds the popup instead.
                popWindow.mDes = mSingleModel.getGoodsName();
                popWindow.mNumber=mSingleModel.getGoodsStorage()+"";
                popWindow.mImgUrl = mSingleModel.getGoodsImage();
                popWindow.setSingInfos();
            }catch (Exception e){
                if (!flagSingle&&model.specName==null) {
                    DialogManager.getInstance().dissMissProgressDialog();
                    handler.sendEmptyMessage(1);
                }
                // Both exits set flagSingle to true, so later clicks build the popup directly
                // instead of waiting for another commodity-info request.
                flagSingle =true;
                return  true;
            }
            if (!flagSingle&&model.specName==null) {
                DialogManager.getInstance().dissMissProgressDialog();
                handler.sendEmptyMessage(1);
            }
            flagSingle =true;
        }else if("shopcart/getShopCartNum".equals(method)){
            String shopCarNum = MapUtil.getStringInObjectMap(response.getCommonMapDate(), "num");
            // Integer.valueOf throws if "num" is missing or not a number. The badge is hidden at 0
            // and capped at the text "99", so a count of 150 shows "99".
            num = Integer.valueOf(shopCarNum);
            if(num>0){
                tv_shopcar_num.setVisibility(View.VISIBLE);
                if(num>99){
                    tv_shopcar_num.setText("99");
                }else {
                    tv_shopcar_num.setText(shopCarNum);
                }
            }else {
                tv_shopcar_num.setVisibility(View.GONE);
            }
        }
        return true;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // num already includes the quantity confirmed in the popup; for a server count of 3 and a
        // confirmed quantity of 2 the badge shows 5 without fetching the count again.
        if(method.equals("shopcart/joinShopCartGoodsInfo")){

            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, "加入购物车成功");
            if (null != popWindow) {
                try {
                    popWindow.disMiss();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if(num>0){
                tv_shopcar_num.setVisibility(View.VISIBLE);
                if(num>99){
                    tv_shopcar_num.setText("99");
                }else {
                    tv_shopcar_num.setText(String.valueOf(num));
                }
            }else{
                tv_shopcar_num.setVisibility(View.GONE);
            }
        }else if("commodity/joinFavorites".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            // Only a non-null response with code "200" flips focustag, the icon and the toast; any
            // other reply leaves the follow state unchanged.
            if(null != response && response.getCode().equals("200")){
                if (focustag) {
                    focustag = false;
                    mImgFollow.setImageResource(R.mipmap.shop_unfocus);
                    ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, "取消关注成功");
                } else {
                    focustag = true;
                    mImgFollow.setImageResource(R.mipmap.shop_focused);
                    ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, "添加关注成功");
                }
            }
        }

        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // The dialog is always dismissed. A joinFavorites failure also closes the screen, and
        // commodityInfo or add-to-cart failures show the off-sale toast; other methods get no
        // message.
        DialogManager.getInstance().dissMissProgressDialog();
        if("commodity/joinFavorites".equals(method)){
            ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, "请求网络失败");
            finish();
        }
        if("commodity/commodityInfo".equals(method)||"shopcart/joinShopCartGoodsInfo".equals(method)){
            ToastUtil.getInstance().toastInCenter(ProductDetailsActivity.this, "商品已下架");
        }
        return true;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    @Override
    public void onClick(View view) {
        // Every share entry dismisses the popup after starting its share; the top-bar cases handle
        // back and opening the share popup.
        switch (view.getId()) {
            case R.id.popwindow_share_back:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetcircle: // 朋友圈
                // wechatShare gets 1 for the circle entry and 0 for the friend entry at the friend
                // case, with the same shareData.
                SharedUtils.getInstance(this).wechatShare(1, this,shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina: // 新浪
                Intent intent = new Intent(this, WBShareActivity.class);
                intent.putExtra("title", "【乐购商城】"+model.getGoodsName());
                intent.putExtra("description", "我在乐购商城发现了一个不错的商品，快来看看吧！");
                // The Weibo link is SHARE_WAP_URL plus the product path, with gid and memberSn as
                // query parameters; the copy case puts the same URL on the clipboard.
                intent.putExtra("shareUrl", SystemConfig.SHARE_WAP_URL+"/product/product_detail.html?gid="+model.getGoodsCommonid()+"&memberSn="+User.getInstence().getMemberSn());
                intent.putExtra("imgUrl", model.getGoodsImage());
                startActivity(intent);
                sharepopuWindow.dismiss();
                break;

            case R.id.linear_share_wechetfriend: // 好友
                SharedUtils.getInstance(this).wechatShare(0, this,shareData);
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
            case R.id.share_pop_cancel: //取消
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_copy: // 复制
                // Uses the legacy android.text.ClipboardManager, whose setText puts plain text on
                // the clipboard.
                ClipboardManager clip = (ClipboardManager)getSystemService(this.CLIPBOARD_SERVICE);
                clip.setText(SystemConfig.SHARE_WAP_URL+"/product/product_detail.html?gid="+model.getGoodsCommonid()+"&memberSn="+User.getInstence().getMemberSn());
                ToastUtil.getInstance().toastInCenter(this, "复制成功");
                sharepopuWindow.dismiss();
                break;
            case R.id.topbar_leftimage: // 返回
                finish();
                break;
            case R.id.topbar_rightimage:  // 分享
                // Sharing needs a login. The screenshot is taken on the main thread and blurred in
                // AsycMakeBitmap.
                if(BaseApplication.getContext().isLogin()) {
                    final Bitmap bmp1 = BlurUtil.getScreenShot(this);
                    // The task is kept in makeBitmap so onDestroy can cancel it.
                    makeBitmap = new AsycMakeBitmap().execute(new Bitmap[]{bmp1});
                }else {
                    startActivity(new Intent(this,LoginActivity.class));
                }
                break;
        }
    }
    /**
     * Blurs the screenshot with BlurUtil off the main thread, then on the main thread sets it as
     * the share popup's background and shows the popup.
     */
    private class AsycMakeBitmap extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return BlurUtil.blur(params[0], 25, ProductDetailsActivity.this);
        }
        @SuppressLint("NewApi")
        @Override
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            popwindowshareback.setBackgroundDrawable(new BitmapDrawable(getResources(), result));
            // The entry animations are queued before the popup is shown, and the first one starts
            // at once.
            showAnimation(shareMenuLayouts);
            // Shown at the bottom, centred horizontally, in the window that holds the share icon.
            sharepopuWindow.showAtLocation(mShareImageView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0); // 显示位置底部
        }
    }


    /**
     * Holds the delayed entry-animation runnables; onDestroy clears them all.
     */
    private Handler mHandler = new Handler();
    /**
     * The latest blur task, cancelled at destroy so its popup is not shown on a dead window.
     */
    private AsyncTask<Bitmap, Void, Bitmap> makeBitmap;
    /**
     * 显示动画
     * @param layouts 需要动画的动画layout
     */
    private void showAnimation(final List<LinearLayout> layouts) {
        // Each entry is hidden, then after i × 50 ms made visible and slid up from a translationY
        // of 600 px to 0 over 600 ms with KickBackAnimator as evaluator; with six entries the last
        // one starts at 250 ms.
        for(int i = 0;i < layouts.size();i ++ ){
            final View child = layouts.get(i);
            child.setVisibility(View.INVISIBLE);
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    child.setVisibility(View.VISIBLE);
                    ValueAnimator fadeAnim = ObjectAnimator.ofFloat(child, "translationY", 600, 0);
                    fadeAnim.setDuration(600);
                    KickBackAnimator kickAnimator = new KickBackAnimator();
                    kickAnimator.setDuration(150);
                    fadeAnim.setEvaluator(kickAnimator);
                    fadeAnim.start();
                }
            }, i * 50);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(!StringUtil.isNull(from)){
            // WindowService was started only in live mode, so it is stopped only in live mode.
            stopService(new Intent(this,WindowService.class));
        }
        if(mHandler != null){
            // Passing null removes every pending runnable, so no entry animation runs on views of
            // a destroyed activity.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (makeBitmap != null) {
            makeBitmap.cancel(false);
        }
    }
}
