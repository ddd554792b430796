/*
 * Shows the top part of a product detail page: an image carousel with position dots, the prices,
 * stock, sales, shipping and promotion lines, a link to the shop, and a coupon row that opens a
 * bottom popup for receiving coupons. onCreateView takes the product model from the host
 * ProductDetailsActivity, wires the views, builds the popup, fills the views from the model and
 * then requests the coupon list. Coupon requests answer through the two doSuccess callbacks, which
 * refresh the popup list and the coupon row. A background thread drives the carousel by posting
 * page indexes to a Handler every three seconds, and it shares the page index and a pause flag
 * with the touch and page listeners until onDestroyView stops it.
 */
package com.calderio.doufushop.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.calderio.doufushop.R;
import com.calderio.doufushop.activity.BaseApplication;
import com.calderio.doufushop.activity.LoginActivity;
import com.calderio.doufushop.activity.LookPictureActivity;
import com.calderio.doufushop.activity.ProductDetailsActivity;
import com.calderio.doufushop.activity.ShopDetailActivity;
import com.calderio.doufushop.adapter.CouponReceiveAdapter;
import com.calderio.doufushop.adapter.TopViewPagerAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.callback.HttpStringCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYStringResponse;
import com.calderio.doufushop.model.HotProductModel;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.myview.WrapContentHeightViewPager;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.DisplayUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class DetailsTopInfosFragment extends Fragment implements HttpCommonCallBack,HttpStringCallBack{
    private HotProductModel model;
    private GridView mGridViewPromotion;
    private View view;
    public TextView mTxtDes,mTxtPrice;
    private ImageView imageView;
    private TextView mTxtStock,mTxtVolume,mTxtPromotion,mTxtBysm;
    private TopViewPagerAdapter viewPagerAdapter;
    private TextView mTxtZPbz,mTxtShopName;
    private ProductDetailsActivity mActivity;
    private RelativeLayout mLayoutClickShopName,mLayoutSelecG;
    private RelativeLayout mLayoutCxVisible;
    private WrapContentHeightViewPager viewPager;//广告图片轮播控件
    private List<View> images = new ArrayList<View>();//用于存放所有轮播图片
    private ViewGroup group;//一个线性布局，用于存放小圆点图片
    /**
     * Written on the UI thread by the carousel touch listener and read by the rotation thread;
     * volatile so the thread sees a pause or resume without locking.
     */
    private volatile boolean isContinue = true;
    /**
     * Started only when the model yields at least one image URL; interrupted and cleared in
     * onDestroyView.
     */
    private Thread rotationThread;
    private LinearLayout mLayoutMJ;
    private LinearLayout ovalLayout;//圆点图标的外层线性容器
    private ImageView[] imageViews;//轮播图片画成的小圆点图片数组
    /**
     * Carousel page index to post next: the rotation thread advances and wraps it in whatOption,
     * and onPageSelected overwrites it on the UI thread, so an atomic is used for both writers.
     */
    private AtomicInteger what = new AtomicInteger(0);
    private TextView mTxtMyfText;
    private List<View> listViews;

    /**
     * 优惠券
     **/
    private View pupupView;
    private PopupWindow popupWindow;
    private String goodsCommonId;
    private CouponReceiveAdapter couponReceiveAdapter;
    /**
     * Backing list shared with couponReceiveAdapter; the coupon-list doSuccess clears and refills
     * it on each response.
     */
    private List<HashMap<String,Object>> couponData = new ArrayList<>();
    private View viCoupon,viEmpty;
    private TextView tvCoupon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_details_top_layout,null);
        // onAttach runs before onCreateView in the fragment lifecycle, so mActivity is normally
        // set here and the model comes from the host activity.
        if (mActivity != null){
            model = mActivity.model;
        }
        // Kept for getCouponList, which sends it with every coupon-list request.
        goodsCommonId = model.getGoodsCommonid();
        mTxtDes = (TextView) view.findViewById(R.id.fragment_details_top_layout_title);//商品描述
        // Order matters: setInfos writes into views that initView finds, and the coupon response
        // touches couponReceiveAdapter and viCoupon, so the list request is sent only after
        // initView and initPopupWindow have created them.
        initView();
        initPopupWindow();
        setInfos();
        getCouponList();
        return view;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast ties this fragment to ProductDetailsActivity; attaching it to any other
        // activity throws ClassCastException.
        mActivity = (ProductDetailsActivity) context;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Interrupting ends the rotation loop (whatOption sets the flag again if the interrupt
        // lands during its sleep), and clearing queued messages keeps the handler from calling
        // setCurrentItem after the view is gone.
        if (rotationThread != null) {
            rotationThread.interrupt();
            rotationThread = null;
        }
        viewHandler.removeCallbacksAndMessages(null);
    }

    private void initPopupWindow(){
        pupupView = LayoutInflater.from(mActivity).inflate(R.layout.coupon_receive_popupwondow,null);
        popupWindow = new PopupWindow(pupupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        View rlCoupon = pupupView.findViewById(R.id.rl_coupon_receive);

        TextView tvConfirm = (TextView) pupupView.findViewById(R.id.coupon_receive_confirm);
        TextView tvTitle = (TextView) pupupView.findViewById(R.id.coupon_receive_title);
        View viLine = pupupView.findViewById(R.id.coupon_receive_line);

        RecyclerView mReyGetCoupon = (RecyclerView) pupupView.findViewById(R.id.rey_coupon_receive);
        mReyGetCoupon.setLayoutManager(new LinearLayoutManager(mActivity));
        couponReceiveAdapter = new CouponReceiveAdapter(mActivity,couponData,0);
        // The adapter hands back a string for the tapped coupon; it is sent with the user's token
        // through CouponReceive, and the reply comes back to doSuccess(PQYStringResponse) under
        // "coupon/receive".
        couponReceiveAdapter.setOnItemClickListener(new CouponReceiveAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, String data) {
                RequestCenter.CouponReceive(User.getInstence().getToken(),data, DetailsTopInfosFragment.this);
            }

            @Override
            public void onCheckboxClick(View view, String data, boolean isChecked) {

            }
        });
        mReyGetCoupon.setAdapter(couponReceiveAdapter);


        // With the background drawable set below, these let a touch outside the popup close it.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //设置动画
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        //设置背景颜色
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));

        // Restores full window opacity, undoing the 0.8 alpha set when the coupon row opens the
        // popup; every way of closing the popup ends here.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                popupWindow.dismiss();
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;//这句就是设置窗口里崆件的透明度的．0.0全透明．1.0不透明．
                mActivity.getWindow().setAttributes(lp);
            }
        });

        tvConfirm.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        viLine.setVisibility(View.VISIBLE);

        // Tapping the popup's outer container or its confirm text both close it.
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }


    /**初始化组件*/
    private void initView(){
        viewPager =  (WrapContentHeightViewPager)view.findViewById(R.id.roll_view_pager);
        ovalLayout = (LinearLayout) view.findViewById(R.id.dot_img);
        group = (ViewGroup) view.findViewById(R.id.viewGroup_detail);
        group.setVisibility(View.VISIBLE);
        mTxtStock = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_stock);//商品库存
        mTxtVolume = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_volume);//商品销量
        mTxtPrice = (TextView) view.findViewById(R.id.fragment_details_top_layout_price);
        mTxtPromotion = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_promotion);
        mTxtBysm = (TextView) view.findViewById(R.id.fragment_details_top_layout_bysm);//包邮说明
        mTxtZPbz = (TextView) view.findViewById(R.id.fragment_details_top_layout_zpbz);//商品保证说明
        mTxtShopName = (TextView) view.findViewById(R.id.fragment_details_top_layout_shop_name);//商品店名
        mLayoutClickShopName = (RelativeLayout) view.findViewById(R.id.fragment_details_top_layout_shopclick);
        mLayoutSelecG = (RelativeLayout) view.findViewById(R.id.selectSpecifications);
        mLayoutCxVisible = (RelativeLayout) view.findViewById(R.id.fragment_details_cx_visible);
        mGridViewPromotion = (GridView) view.findViewById(R.id.fragment_details_top_layout_gridview);
        mLayoutMJ = (LinearLayout) view.findViewById(R.id.fragment_details_mj);
        mTxtMyfText = (TextView) view.findViewById(R.id.fragment_details_top_layout_price_volume_myf);
        viCoupon = view.findViewById(R.id.details_top_coupon_layout);
        viEmpty = view.findViewById(R.id.details_top_coupon_view);
        tvCoupon = (TextView) view.findViewById(R.id.details_top_coupon_name);
        // Logged-in users get a fresh list request and the popup at the screen bottom with the
        // window dimmed to 0.8 alpha; the popup shows at once and its list updates when the
        // response arrives. Other users are sent to LoginActivity instead.
        viCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BaseApplication.getContext().isLogin()){
                    getCouponList();
                    popupWindow.showAtLocation(pupupView,Gravity.BOTTOM,0,0);

                    WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                    lp.alpha = 0.8f;//这句就是设置窗口里崆件的透明度的．0.0全透明．1.0不透明．
                    mActivity.getWindow().setAttributes(lp);
                }else {
                    startActivity(new Intent(mActivity,LoginActivity.class));
                }
            }
        });

        mLayoutSelecG.setOnClickListener(new View.OnClickListener() {//点击选择规格
            @Override
            public void onClick(View v) {
                mActivity.selectTopInfos(v);
            }
        });
        mLayoutClickShopName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击跳转店铺页面
                Intent intent=new Intent(mActivity, ShopDetailActivity.class);
                // The store id is passed as a string extra named "storeId".
                intent.putExtra("storeId",""+mActivity.model.getStoreId());
                mActivity.startActivity(intent);
            }
        });
    }

    private void getCouponList(){
        // Requests coupons for this product with the user's token; the reply is handled in
        // doSuccess(PQYCommonResponse) under "coupon/couponList". It runs on creation, each time
        // the coupon row opens and after a coupon is received.
        RequestCenter.CouponList(User.getInstence().getToken(),goodsCommonId,"","0","100",this);
    }

    //初始化轮播数据
    private void initViewPageData(final ArrayList<String> imgUrls){
        // With URLs, builds one full-width page and one dot per URL, then the adapter, listeners
        // and rotation thread; with a null or empty list only a single placeholder image view is
        // made and none of the rest is set up.
        if (imgUrls != null && imgUrls.size() != 0) {
            for (int i = 0;i<imgUrls.size();i++){
                if (imgUrls.size()>i){
                    final ImageView iv = new ImageView(mActivity);
                    DisplayUtil.init(mActivity);
                    // Height is three quarters of the screen width in integer math: a 1080 px
                    // width gives 1080/4*3 = 810.
                    iv.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            DisplayUtil.getScreenWidth()/4*3));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    Glide.with(this).load(imgUrls.get(i))
                            .placeholder(R.drawable.empty_prod_detail_top)
                            .centerCrop()
                            .into(iv);
                    // The tag keeps the page index so a tap opens LookPictureActivity at that
                    // picture along with the full URL list.
                    iv.setTag(i);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, LookPictureActivity.class);
                            intent.putExtra("pictureIndex",(int)iv.getTag());
                            intent.putStringArrayListExtra("pictureArray",imgUrls);
                            startActivity(intent);
                        }
                    });
                    images.add(iv);
                }
            }
            //用imageViews数组来存放小圆点
            imageViews = new ImageView[images.size()];

            for (int i = 0; i < images.size(); i++) {
                //创建一个ImageView, 并设置宽高. 将该对象放入到数组中
                imageView = new ImageView(mActivity);
                DisplayUtil.init(mActivity);
                // Each dot is a 16dp square with 4dp padding on every side, leaving an 8dp icon;
                // index 0 starts with the selected icon.
                int paddingWidth = DisplayUtil.dp2px(16);
                int paddingPx = DisplayUtil.dp2px(4);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(
                        paddingWidth,
                        paddingWidth));
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                imageView.setPadding(paddingPx,paddingPx,paddingPx,paddingPx);
                imageViews[i] = imageView;
                if (i == 0) {
                    //默认选中第一张图片
                    imageViews[i].setImageResource(R.mipmap.viewpager_point2);
                } else {
                    imageViews[i].setImageResource(R.mipmap.viewpager_point1);
                }
                group.addView(imageViews[i]);
            }
            //将图片装载到适配器中
            viewPagerAdapter = new TopViewPagerAdapter(images);
            //设置ViewPager的数据源
            viewPager.setAdapter(viewPagerAdapter);
            //设置页面滑动监听事件
            viewPager.setOnPageChangeListener(new GuidePageChangeListener(imageViews));
            // Keeps the dots and the shared index in step with swipes made by hand.
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Down and move pause auto-rotation while the user drags; up and any other
                    // action, such as cancel, resume it. Returning false leaves the event to the
                    // ViewPager so swiping still works.
                    switch (event.getAction()){
                        case MotionEvent.ACTION_UP:
                            isContinue = true;
                            break;
                        case MotionEvent.ACTION_DOWN:
                            isContinue = false;
                            break;
                        case MotionEvent.ACTION_MOVE:
                            isContinue = false;
                            break;
                        default:
                            isContinue = true;
                            break;
                    }
                    return false;//false继续向子控件传递
                }
            });
            //开始轮播效果
            rotationThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    while (!Thread.currentThread().isInterrupted()) {
                        if (isContinue) {
                            viewHandler.sendEmptyMessage(what.get());
                            whatOption(imageViews);
                        }
                    }
                }
            });
            rotationThread.start();
        }else {
            final ImageView iv = new ImageView(mActivity);
            DisplayUtil.init(mActivity);
            iv.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    DisplayUtil.getScreenWidth()/4*3));
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            Glide.with(this).load("")
                    .placeholder(R.drawable.empty_prod_detail_top)
                    .into(iv);
            images.add(iv);
        }
    }
    //轮播线程下一次轮播
    private void whatOption(ImageView[] imageViews) {
        // Advance and wrap: with 3 dots, index 2 becomes 3, which exceeds 2, so 3 is subtracted to
        // give 0.
        what.incrementAndGet();
        if (what.get() > imageViews.length - 1) {
            what.getAndAdd(-imageViews.length);
        }
        try {
            // Three seconds between automatic page changes. Interruption ends the rotation.
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            // Catching InterruptedException clears the flag, so it is set again here for the run
            // loop to see and exit.
            Thread.currentThread().interrupt();
        }
    }
    /**
     * A Handler made with the no-argument constructor uses the looper of the thread that
     * constructs the fragment; the message's what field carries the page index, so setCurrentItem
     * runs on that thread rather than on the rotation thread.
     */
    private final Handler viewHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {//通过定时来改变viewpager的setCurrentItem()
            viewPager.setCurrentItem(msg.what);
            super.handleMessage(msg);
        }
    };
    private final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
        private ImageView[] imgViews;
        public GuidePageChangeListener(ImageView[] imgViews) {
            this.imgViews = imgViews;
        }
        @Override
        public void onPageScrollStateChanged(int state) {

        }
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }
        @Override
        public void onPageSelected(int position) {
            //改变点的状态
            what.getAndSet(position);
            // The selected dot gets the selected icon and every other dot gets the plain one.
            for (int i = 0; i < imgViews.length; i++) {
                imgViews[position].setImageResource(R.mipmap.viewpager_point2);
                if (position != i) {
                    imgViews[i].setImageResource(R.mipmap.viewpager_point1);
                }
            }
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        // Handles only coupon-list replies: hides the progress dialog and drops the previous
        // coupons before reading the new ones.
        if ("coupon/couponList".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            couponData.clear();
            HashMap<String,Object> result = response.getResult();
            // The rows change only when the voucheList lookup yields something other than an empty
            // string; otherwise the coupon row keeps its current visibility.
            if (!"".equals(MapUtil.getObjectInMap(result, "voucheList"))) {
                List<HashMap<String,Object>> list = (List<HashMap<String,Object>>) MapUtil.getObjectInMap(result,"voucheList");
                // A non-empty list refills the shared list, refreshes the adapter, shows the
                // coupon row and its spacer and labels the row with the first coupon's
                // discountName; a null or empty list hides both.
                if (list != null && list.size() > 0){
                    couponData.addAll(list);
                    couponReceiveAdapter.notifyDataChanged(couponData);
                    viCoupon.setVisibility(View.VISIBLE);
                    viEmpty.setVisibility(View.VISIBLE);
                    tvCoupon.setText(MapUtil.getStringInObjectMap(couponData.get(0),"discountName"));
                }else {
                    viCoupon.setVisibility(View.GONE);
                    viEmpty.setVisibility(View.GONE);
                }

            }
        }
        return true;
    }

    @Override
    public boolean doSuccess(PQYStringResponse response, String method) {
        // After a receive reply, the server message is shown as a centered toast and the list is
        // requested again so the popup and row reflect the change.
        if (method.equals("coupon/receive")){
            ToastUtil.getInstance().toastInCenter(mActivity,response.getMessage());
            getCouponList();
        }
        return true;
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        return false;
    }

    @Override
    public boolean httpCallBackPreFilter(String result, String method) {
        return false;
    }

    /**
     * 填充值
     */
    public void setInfos(){
        if (model != null){
            // imageList holds comma-separated URLs; each piece becomes a carousel page in the same
            // order.
            String[] str = model.imageList.split(",");
            ArrayList<String> list = new ArrayList<>();
            for (int i = 0; i < str.length; i++) {
                list.add(str[i]);
            }
            initViewPageData(list);
            mTxtPromotion.setText("¥"+model.getGoodsMarketprice());
            // OR-ing the strike-through bit into the paint flags crosses out the market price
            // while keeping the flags already set.
            mTxtPromotion.getPaint().setFlags(mTxtPromotion.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);//原价添加删除线
            mTxtShopName.setText(model.getStoreName());
            mTxtVolume.setText(model.getGoodsSalenum()+"");
            mTxtStock.setText(model.getGoodsStorage()+"");
            mTxtDes.setText(model.getGoodsName());
            // When isTransportFree is 1 the line states the storeFreePrice threshold for free
            // shipping; any other value hides the whole mLayoutMJ row.
            if (model.isTransportFree == 1){
                mTxtBysm.setText("店铺商品满"+model.storeFreePrice+"元包邮");
            }else {
                mLayoutMJ.setVisibility(View.GONE);
            }
            // The promotion grid is hidden when the list is null or empty; otherwise each entry
            // gives one line built from totalPrice and subtractPrice, shown through an
            // ArrayAdapter on gridview_item's text view.
            if (model.mListCoupon == null){
                mLayoutCxVisible.setVisibility(View.GONE);
            }else {
                ArrayList<String> list1 = new ArrayList<>();
                for (int i = 0;i<model.mListCoupon.size();i++){
                    list1.add("满"+model.mListCoupon.get(i).totalPrice+"元立减"+model.mListCoupon.get(i).subtractPrice+"元");
                }
                if (list1.size()>0){
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mActivity,
                            R.layout.gridview_item, R.id.gridview_item_detilas,list1);
                    mGridViewPromotion.setAdapter(adapter);
                }else {
                    mLayoutCxVisible.setVisibility(View.GONE);
                }
            }
            // Price by promotion type: 3 shows the promotion price and the free-shipping text; 0
            // hides the shipping line and shows goodsPrice through savePoint with 2 places, or a
            // "min~max" range when goodsPriceMax is not empty; any other type hides the shipping
            // line and shows the promotion price.
            if (model.getGoodsPromotionType()==3){
                mTxtMyfText.setText("快递费用:免运费");
                mTxtPrice.setText("¥"+model.getGoodsPromotionPrice());
            }else if (model.getGoodsPromotionType()==0){
                mTxtMyfText.setVisibility(View.GONE);
                if ("".equals(model.getGoodsPriceMax())){
                    mTxtPrice.setText("¥"+ DecimalUtil.savePoint(model.getGoodsPrice(),2));
                }else {
                    mTxtPrice.setText("¥"+ DecimalUtil.savePoint(model.getGoodsPrice(),2)+"~¥"+DecimalUtil.savePoint(model.getGoodsPriceMax(),2));
                }
            }else {
                mTxtMyfText.setVisibility(View.GONE);
                mTxtPrice.setText("¥"+model.getGoodsPromotionPrice());
            }
        }
    }
}
