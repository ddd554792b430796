/*
 * Shows one store's header (logo, name, follow state) above a two-column, paged grid of its goods,
 * and offers a blurred share panel. initView reads the store id and login state and asks for store
 * info. That answer fills the header, builds shareData, wires the follow and share buttons and,
 * while no goods are held, asks for the first goods page. Goods answers replace dataList on
 * refresh and extend it on load-more, with pageNo stepping by pageSize as an item offset. A
 * successful follow reloads store info so focusTag comes back from the server, and a share tap
 * blurs a screenshot off the main thread before the popup opens.
 */
package com.calderio.doufushop.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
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

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.GlideDrawableImageViewTarget;
import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.ShopDetailsAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.SystemConfig;
import com.calderio.doufushop.http.callback.HttpArrayHotCallBack;
import com.calderio.doufushop.http.callback.HttpCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYArrayHotResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.live.SharePlatform.KickBackAnimator;
import com.calderio.doufushop.model.ShopDetailsModel;
import com.calderio.doufushop.model.ShopGoodsListModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.refresh.PullLoadMoreRecyclerView;
import com.calderio.doufushop.util.BlurUtil;
import com.calderio.doufushop.util.GlideCircleTransform;
import com.calderio.doufushop.util.SharedUtils;
import com.calderio.doufushop.weibo.WBShareActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @module 店铺详情
 */
public class ShopDetailActivity extends BaseActivity implements HttpCallBack, HttpStringCallBack, HttpArrayHotCallBack, View.OnClickListener, PullLoadMoreRecyclerView.PullLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreate through the view binding, whose unbind sets them back
     * to null, so none may be used before onCreate binds them.
     */
    @BindView(R.id.shop_logo)
    ImageView shopLogo;
    @BindView(R.id.shop_name_tv)
    TextView shopNameTv;
    @BindView(R.id.focus_btn)
    ImageView focusBtn;
    @BindView(R.id.share_btn)
    ImageView shareBtn;
    @BindView(R.id.goods_list)
    PullLoadMoreRecyclerView goodsList;
    /**
     * This top-bar image takes the same onClick branch as share_btn, so both open the same panel.
     */
    @BindView(R.id.topbar_rightimage)
    ImageView mShareImageView;

    /**
     * Mirrors favState: true for "1" and false for "0", while any other value leaves it as it was;
     * it is only read to pick the icon after a follow request.
     */
    private boolean focusTag;
    private ShopDetailsAdapter shopDetailsAdapter;
    private ShopDetailsModel shopDetailsModel;
    /**
     * Sent with store and follow requests; it stays empty while logged out, and onRestart keeps
     * its old value after a logout.
     */
    private String token = "";
    private int isFlog = 0;//1已登陆 0未登陆
    /**
     * Read from the intent's "storeId" extra; it is null if the extra is missing.
     */
    private String storeId = "";
    //分享菜单布局
    private List<LinearLayout> shareMenuLayouts = new ArrayList<>();


    /**
     * An item offset, not a page index: with pageSize 6, load-more moves it 0, 6, 12, and refresh
     * sets it back to 0.
     */
    private int pageNo = 0;
    private int pageSize = 6;
    /**
     * True for the first load and pull refresh, false for load-more; it decides whether the next
     * goods answer replaces or extends dataList, and whether a failure rolls pageNo back.
     */
    private boolean isRefresh = true;
    /**
     * Every goods row shown so far; while it is empty, a store answer also requests the first
     * goods page.
     */
    List<ShopGoodsListModel> dataList = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.shopdetail);
        // Binding must come before initView, because initView touches goodsList and
        // mShareImageView.
        ButterKnife.bind(this);
        initView();
        initSharePopupWindow();
    }

    @Override
    protected void onRestart() {
        // Rereads login state on return, for example from LoginActivity opened by a follow or
        // share tap; nothing is sent here, so a new token only goes out with the next store or
        // follow request.
        super.onRestart();
        if (BaseApplication.getContext().isLogin()) {
            token = User.getInstence().getToken();
            isFlog = 1;
        } else {
            isFlog = 0;
        }
    }

    /**
     * 分享面板
     */
    private View view;
    private PopupWindow sharepopuWindow;
    private RelativeLayout popwindowshareback;
    private LinearLayout sharewechetcircle;
    private LinearLayout sharesina;
    private LinearLayout sharewebchetfriend;
    private LinearLayout shareQQ;
    private LinearLayout shareQzone;
    private LinearLayout sharecopy;
    private ImageView sharepopwindowcacle;

    private void initSharePopupWindow() {
        // Inflated with no parent and shown full screen, so popwindowshareback covers the window
        // and can carry the blurred screenshot.
        view = getLayoutInflater().inflate(R.layout.popwindow_share, null);
        sharepopuWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popwindowshareback = (RelativeLayout) view.findViewById(R.id.popwindow_share_back);
        sharepopwindowcacle = (ImageView) view.findViewById(R.id.share_pop_cancel);
        sharecopy = (LinearLayout) view.findViewById(R.id.linear_share_copy);
        sharewebchetfriend = (LinearLayout) view.findViewById(R.id.linear_share_wechetfriend);
        sharewechetcircle = (LinearLayout) view.findViewById(R.id.linear_share_wechetcircle);
        sharesina = (LinearLayout) view.findViewById(R.id.linear_share_sina);
        shareQQ = (LinearLayout) view.findViewById(R.id.linear_share_qq);
        shareQzone = (LinearLayout) view.findViewById(R.id.linear_share_qzone);

        // List order sets each item's reveal delay in showAnimation: the first starts at 0 ms, the
        // sixth at 250 ms.
        shareMenuLayouts.add(sharewechetcircle);
        shareMenuLayouts.add(sharesina);
        shareMenuLayouts.add(sharewebchetfriend);
        shareMenuLayouts.add(shareQQ);
        shareMenuLayouts.add(shareQzone);
        shareMenuLayouts.add(sharecopy);
        // Every panel control routes to this activity's onClick, which tells them apart by view
        // id.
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
     * 设置分享数据
     */

    private Map<String, String> shareData = new HashMap<>();

    /**
     * Needs shopDetailsModel, so it is called only from the store answer, and each reload
     * overwrites the same seven keys. The QQ link carries only the store id, the WeChat one also
     * the member number.
     */
    private void setShareData() {
        shareData.put("urlQQ", "/shop/index.html?storeId=" + shopDetailsModel.getStoreId());
        shareData.put("urlWx", "/shop/index.html?state=3_" + shopDetailsModel.getStoreId() + "_" + User.getInstence().getMemberSn());
        shareData.put("memberSn", User.getInstence().getMemberSn());
        shareData.put("title", "【豆付家选】" + shopDetailsModel.getStoreName());
        shareData.put("imgUrl", shopDetailsModel.getStoreLogo());
        shareData.put("description", "我在豆付家选发现了一个不错的店铺，快来看看吧！");
        shareData.put("shareApp", "1");
    }


    /**
     * Sets up the top bar and grid, records who is asking, then starts the store request that
     * drives every later load.
     */
    private void initView() {
        getTopbar().setTitle("店铺详情");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        getTopbar().setRightImageVisibility(View.VISIBLE);
        mShareImageView.setImageResource(R.drawable.mine_share);
        // The spinner shows until the first commodity list response, or a failed store or goods
        // request, completes it.
        goodsList.setRefreshing(true);
        goodsList.setGridLayout(2);//初始化默认显示两列
        goodsList.setOnPullLoadMoreListener(this);
        shopDetailsAdapter = new ShopDetailsAdapter(this);
        goodsList.setAdapter(shopDetailsAdapter);
        storeId = getIntent().getStringExtra("storeId");
        // Login state is read once here; onRestart reads it again later.
        if (BaseApplication.getContext().isLogin()) {
            token = User.getInstence().getToken();
            isFlog = 1;

        } else {
            isFlog = 0;
        }
        requestData();

    }

    /**
     * Sends the token, the login flag and storeId; the answer is handled in the doSuccess branch
     * for "store/storeInfo".
     */
    private void requestData() {
        RequestCenter.getShopDetails(token, isFlog, storeId, this);
    }

    @Override
    public boolean doSuccess(PQYResponse responseBean, String method) {
        if ("store/storeInfo".equals(method)) {
            // A new model replaces the old one on each store answer, even a null one, so after any
            // store answer onRefresh goes straight to the goods request.
            shopDetailsModel = new ShopDetailsModel();
            if (responseBean != null) {
                // Each of the six keys must be present with a non-null value, since toString is
                // called on it directly.
                shopDetailsModel.setStoreId(responseBean.getCommonMapDate().get("storeId").toString());
                shopDetailsModel.setStoreLogo(responseBean.getCommonMapDate().get("storeLogo").toString());
                shopDetailsModel.setGradeId(responseBean.getCommonMapDate().get("gradeId").toString());
                shopDetailsModel.setStoreName(responseBean.getCommonMapDate().get("storeName").toString());
                shopDetailsModel.setScName(responseBean.getCommonMapDate().get("scName").toString());
                shopDetailsModel.setFavState(responseBean.getCommonMapDate().get("favState").toString());
                Glide.with(this).load(shopDetailsModel.getStoreLogo()).
                        transform(new GlideCircleTransform(this)).error(R.mipmap.shop_head).crossFade().into(new GlideDrawableImageViewTarget(shopLogo) {
                    @Override
                    public void onResourceReady(GlideDrawable resource, GlideAnimation<? super GlideDrawable> animation) {
                        super.onResourceReady(resource, animation);
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        super.onLoadFailed(e, errorDrawable);

                        // When the logo fails, the placeholder is loaded again through the circle
                        // transform, so the fallback is round as well.
                        Glide.with(ShopDetailActivity.this).load(R.mipmap.shop_head).transform(new GlideCircleTransform(ShopDetailActivity.this))
                                .error(R.mipmap.shop_head).into(shopLogo);
                    }
                });
                shopNameTv.setText(shopDetailsModel.getStoreName());
                if (shopDetailsModel.getFavState().equals("1")) {
                    focusBtn.setImageResource(R.mipmap.my_attention);
                    focusTag = true;
                } else if (shopDetailsModel.getFavState().equals("0")) {
                    focusBtn.setImageResource(R.mipmap.un_attention);
                    focusTag = false;
                }
                setShareData();
                // Follow and share listeners are attached only once a model exists, because both
                // handlers read shopDetailsModel; before this, taps on them do nothing.
                focusBtn.setOnClickListener(this);
                shareBtn.setOnClickListener(this);
                mShareImageView.setOnClickListener(this);
            }
            // The goods list is requested only after store info arrives, and only while no goods
            // are loaded yet, so a store reload by requestData() keeps the goods already shown.
            if (dataList.isEmpty()) RequestCenter.getShopGoods(pageNo, pageSize + "",shopDetailsModel.getStoreId(), this);

        }
        return false;
    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.focus_btn:
                // Logged-out users go to LoginActivity; onRestart picks up the login when they
                // come back, but the follow is not retried.
                if (BaseApplication.getContext().isLogin()) {
                    focusShop();
                } else {
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.popwindow_share_back:
                // Tapping the blurred backdrop closes the panel, like the cancel button.
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_wechetcircle:
                // Both WeChat targets use the same shareData and differ only in the first argument
                // to wechatShare.
                SharedUtils.getInstance(this).wechatShare(1, this, shareData);
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_sina:
                // Weibo gets its own extras instead of shareData: a full link under SHARE_WAP_URL
                // with storeId and memberSn as query parameters.
                Intent shareIntent = new Intent(this, WBShareActivity.class);
                shareIntent.putExtra("title", "【豆付家选】" + shopDetailsModel.getStoreName());
                shareIntent.putExtra("description", "我在豆付家选发现了一个不错的店铺，快来看看吧！");
                shareIntent.putExtra("shareUrl", SystemConfig.SHARE_WAP_URL + "/shop/index.html?storeId=" + shopDetailsModel.getStoreId() + "&memberSn=" + User.getInstence().getMemberSn());
                shareIntent.putExtra("imgUrl", shopDetailsModel.getStoreLogo());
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
            case R.id.share_pop_cancel:
                sharepopuWindow.dismiss();
                break;
            case R.id.linear_share_copy:
                // This android.text.ClipboardManager takes plain text through setText; the copied
                // link is the same one the Weibo share sends.
                ClipboardManager clip = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                clip.setText(SystemConfig.SHARE_WAP_URL + "/shop/index.html?storeId=" + shopDetailsModel.getStoreId() + "&memberSn=" + User.getInstence().getMemberSn()); // 复制
                ToastUtil.getInstance().toastInCenter(this, "复制成功");
                sharepopuWindow.dismiss();
                break;
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.share_btn:
            case R.id.topbar_rightimage:
                // The screenshot is taken on the main thread and only the blur runs in the
                // background. Each tap starts a new task and replaces makeBitmap.
                if (BaseApplication.getContext().isLogin()) {
                    Bitmap bitmap = BlurUtil.getScreenShot(this);
                    makeBitmap = new AsycMakeBitmap().execute(bitmap);
                } else {
                    startActivity(new Intent(this, LoginActivity.class));
                }
                break;
        }
    }

    /**
     * Created with the activity on the main thread, so the delayed reveals run there; onDestroy
     * drops any still pending.
     */
    private Handler mHandler = new Handler();
    /**
     * The latest blur task, cancelled at destroy so its popup is not shown on a dead window.
     */
    private AsyncTask<Bitmap, Void, Bitmap> makeBitmap;

    /**
     * Each item is hidden at once and revealed after i * 50 ms, so with six items the last starts
     * at 250 ms. It then slides from 600 px below its place up to 0 over 600 ms, with
     * KickBackAnimator as the evaluator.
     */
    private void showAnimation(List<LinearLayout> views) {
        for (int i = 0; i < views.size(); i++) {
            final View child = views.get(i);  //该动画执行的子视图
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

    /**
     * doInBackground blurs the screenshot with radius 25. onPostExecute runs on the main thread:
     * it sets the blur as the panel's backdrop, starts the item reveals and opens the popup at
     * bottom center, anchored to shareBtn's window.
     */
    private class AsycMakeBitmap extends AsyncTask<Bitmap, Void, Bitmap> {
        @Override
        protected Bitmap doInBackground(Bitmap... params) {
            return BlurUtil.blur(params[0], 25f, ShopDetailActivity.this);
        }

        @Override
        @SuppressLint("NewApi")
        protected void onPostExecute(Bitmap result) {
            super.onPostExecute(result);
            popwindowshareback.setBackgroundDrawable(new BitmapDrawable(getResources(), result));
            showAnimation(shareMenuLayouts);
            sharepopuWindow.showAtLocation(shareBtn, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }


    /**
     * Sends the store id with "1"; the answer arrives in the doSuccess branch for
     * "commodity/joinFavorites". The login check repeats the one in onClick.
     */
    private void focusShop() {
        if (BaseApplication.getContext().isLogin()) {
            RequestCenter.focusShop(token, shopDetailsModel.getStoreId(), "1", this);
        }
    }

    @Override
    public boolean doOkHttpFailure(String error, String method) {
        // A failed store or goods request ends the spinner; a failed load-more steps the offset
        // back, so the next one asks for the same page again.
        if ("store/storeInfo".equals(method) || "commodityList".equals(method)) {
            goodsList.setPullLoadMoreCompleted();
        }
        // Example: load-more moved pageNo from 6 to 12 and failed, so it drops back to 6 and the
        // next load-more sends 12 again.
        if ("commodityList".equals(method) && !isRefresh) {
            pageNo -= pageSize;
        }
        return false;
    }

    @Override
    public void onRefresh() {
        pageNo = 0;
        isRefresh = true;
        // Load-more is switched back on in case the last page had turned it off; the next goods
        // answer decides again.
        goodsList.setPushRefreshEnable(true);
        // Without store details (their request failed) the store is asked again; its answer
        // requests the goods.
        if (shopDetailsModel == null) {
            requestData();
        } else {
            RequestCenter.getShopGoods(pageNo, pageSize + "",shopDetailsModel.getStoreId(), this);
        }
    }

    @Override
    public void onLoadMore() {
        // Advances the offset before sending, for example from 0 to 6 for the second page. It
        // needs shopDetailsModel, which the store answer sets.
        pageNo += pageSize;
        isRefresh = false;
        RequestCenter.getShopGoods(pageNo, pageSize + "",shopDetailsModel.getStoreId(), this);
    }

    @Override
    public boolean doSuccess(PQYStringResponse responseBean, String method) {
        // The icon flips from focusTag's old value, but focusTag itself changes only when the
        // store answer from requestData reports favState.
        if ("commodity/joinFavorites".equals(method)) {
            if (responseBean != null && responseBean.getCode().equals("200")) {
                if (!focusTag) {
                    focusBtn.setImageResource(R.mipmap.my_attention);
                } else {
                    focusBtn.setImageResource(R.mipmap.un_attention);
                }
                requestData();//重新加载数据
            }
        }
        return false;
    }

    @Override
    public boolean doSuccess(PQYArrayHotResponse responseBean, String method) {
        if ("commodityList".equals(method)) {
            goodsList.setPullLoadMoreCompleted();
            // Only the string "true" keeps load-more on; any other value, or a null answer, turns
            // it off.
            if (responseBean != null && responseBean.getNextPage().equals("true")) {
                goodsList.setPushRefreshEnable(true);
            } else {
                goodsList.setPushRefreshEnable(false);
            }
            if (responseBean != null) {
                ArrayList<HashMap<String, Object>> listData = responseBean.getCommonListDate();
                List<ShopGoodsListModel> listDataModel = new ArrayList<ShopGoodsListModel>();
                // Values are cast to String, so each field must be a string or absent; an absent
                // key leaves null in the model.
                for (int i = 0; i < listData.size(); i++) {
                    ShopGoodsListModel model = new ShopGoodsListModel();
                    model.setGoodsImage((String) listData.get(i).get("goodsImage"));
                    model.setGoodsPrice((String) listData.get(i).get("goodsPrice"));
                    model.setGoodsName((String) listData.get(i).get("goodsName"));
                    model.setGoodsMarketprice((String) listData.get(i).get("goodsMarketprice"));
                    model.setStoreId((String) listData.get(i).get("storeId"));
                    model.setGoodsCommonid((String) listData.get(i).get("goodsCommonid"));
                    model.setGoodsSalenum((String) listData.get(i).get("goodsSalenum"));
                    listDataModel.add(model);
                }
                // Example: a refresh returning 6 rows leaves 6, then a load-more returning 4 more
                // makes 10, and the whole list goes to the adapter.
                if (isRefresh) {
                    dataList.clear();
                }
                dataList.addAll(listDataModel);
                shopDetailsAdapter.notifyDataChanged(dataList);
            }
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops pending reveal runnables so none touch the panel after destroy.
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (makeBitmap != null) {
            // cancel(false) lets a running blur finish, but AsyncTask then calls onCancelled
            // instead of onPostExecute.
            makeBitmap.cancel(false);
        }
    }
}
