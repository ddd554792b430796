/*
 * Runs the order confirmation screen. It sends the goods chosen on the previous screen to the
 * order check request and turns the reply into the address line, the voucher row, the total and a
 * list of goods grouped by store. Picking an address, picking a coupon or ticking a coupon's
 * checkbox sends the same check again with that one value, and the new reply rebuilds the screen.
 * The submit and live-room purchase replies either open the payment chooser or, when the server
 * marks the order as zero, report voucher payment and open the success screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.CouponReceiveAdapter;
import com.calderio.doufushop.adapter.OrderConfirmExpandableAdapter;
import com.calderio.doufushop.data.OrderConfirmDataCenter;
import com.calderio.doufushop.greendao.entity.ShoppingCartBean;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.callback.HttpCommonCallBack;
import com.calderio.doufushop.http.responsebody.PQYCommonResponse;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.CustomExpandableListView;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Description:确认订单页面
 */
public class OrderConfirmActivity extends BaseActivity implements HttpCommonCallBack {
    /**
     * Request code for AddressActivity; onActivityResult reacts only when it comes back together
     * with ADD_ADDRESS_RESULT.
     */
    public static final int ADD_ADDRESS_REQUEST = 0;
    public static final int ADD_ADDRESS_RESULT = 1;
    public static final int CHOISE_AVAILABLE_VOUCHER = 3;

    @BindView(R.id.expandableListView)
    CustomExpandableListView expandableListView;
    @BindView(R.id.tv_confirm_orders)
    TextView tvConfirmOrders;
    @BindView(R.id.tv_address)
    TextView tvAddress;
    @BindView(R.id.tv_invoice_info)
    TextView tvInvoiceInfo;

    /**
     * Groups for the expandable list, one per store. It is cleared and refilled on every
     * ucenter/orderVerify reply, and the adapter gets it again through setList.
     */
    List<ShoppingCartBean> mListGoods=new ArrayList<>();
    private OrderConfirmExpandableAdapter adapter;
    private PopupWindow popupWindow;
    /**
     * Raw result map of the latest ucenter/orderVerify reply, replaced whole on each reply.
     */
    private Map<String, Object> dataMap = new HashMap<>();
    /**
     * Read once when the field is created and again in onCreate, so the request sent from onCreate
     * uses the token current at that moment.
     */
    String token = User.getInstence().getToken();
    String addressId = "";
    /**
     * Goods string built by getOrderList, in the form goodsId_count pairs joined by "|".
     */
    private String goodsInfo="";
    /**
     * Order total and shipping fee from the latest ucenter/orderVerify reply. They are forwarded
     * to PayWayActivity when an order is not zero.
     */
    private String orderAmount="";
    private String shippingFee="";
    private CouponReceiveAdapter couponReceiveAdapter;
    private RecyclerView mReyGetCoupon;
    private View view;
    private String detailAddress;
    @BindView(R.id.order_voucher_title)
    TextView tvVoucherTitle;
    @BindView(R.id.order_voucher_amount)
    TextView tvVoucherAmount;
    @BindView(R.id.order_voucher_layout)
    View viVoucherLayout;
    @BindView(R.id.tv_Count_Money)
    TextView tv_Count_Money;
    /**
     * Fields from from to chatroomid are filled from the launching Intent in initView. Any extra
     * that is missing leaves its field null, not the "" it starts with.
     */
    private String from="";//用于区分是从转播间商品购买过来的订单确认
    private String liveId;
    private String storeLiveGoodsId;
    private String memberName="";
    private String memberAvatar="";
    private String goodsImage="";
    private String chatroomid="";
    /**
     * Public getters let code that holds this activity read the live-room extras copied in
     * initView.
     */
    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getLiveId() {
        return liveId;
    }

    public String getStoreLiveGoodsId() {
        return storeLiveGoodsId;
    }

    public String getChatroomid() {
        return chatroomid;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public String getMemberAvatar() {
        return memberAvatar;
    }

    public String getMemberName() {
        return memberName;
    }

    /**
     * Coupons from the latest ucenter/orderVerify reply. The voucher row checks it for null or
     * empty before it opens the popup.
     */
    private List<HashMap<String, Object>> couponData=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: setAdapter must run before initView, which asks the adapter for its
        // listener. initPopupWindow creates mReyGetCoupon, which the ucenter/orderVerify success
        // branch later fills with the coupon adapter.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_confirm);
        token = User.getInstence().getToken();
        ButterKnife.bind(this);
        setAdapter();
        initView();
        getOrderList();
        initPopupWindow();
    }

    //获得上一个页面传递过来的跳转集合,接口传参
    private void getOrderList() {
        // Entries come from the shared OrderConfirmDataCenter, filled before this screen opens.
        // Each entry is read for goodsId and goodsCount.
        List<Map<String, String>> orderList = OrderConfirmDataCenter.getInstance().getData();
        String strGoodsInfo = "";
        for (int i = 0; i < orderList.size(); i++) {
            String goodsId = MapUtil.getStringInMap(orderList.get(i), "goodsId");
            String goodsCount = MapUtil.getStringInMap(orderList.get(i), "goodsCount");
            // The "|" separator goes after every entry but the last. For entries (12, 2) and (7,
            // 1) the result is "12_2|7_1". An empty list gives "".
            if (i < orderList.size() - 1) {
                strGoodsInfo = strGoodsInfo + goodsId + "_" + goodsCount + "|";
            } else {
                strGoodsInfo = strGoodsInfo + goodsId + "_" + goodsCount;
            }
        }
        goodsInfo=strGoodsInfo;

        DialogManager.getInstance().showProgressDialog(this);
        // Going by the other orderConfirm calls here, the third argument carries an address id and
        // the fourth a coupon id. This first request sends only the goods string.
        RequestCenter.orderConfirm(token, goodsInfo, "", "", this);
    }

    //重新加载数据的接口,优惠券选择之后重新确定订单
    private void getOrderListByCouponId(String couponId) {
        // No progress dialog is shown for this reload, and the goods string is sent empty. The
        // coupon id (or "" to clear it) is the only thing that changes.
        RequestCenter.orderConfirm(token, "", "", couponId, this);
    }

    private void setAdapter() {
        adapter = new OrderConfirmExpandableAdapter(this, mListGoods);
        expandableListView.setAdapter(adapter);
        // A null group indicator hides the default expand arrow. Groups are opened in code by
        // expandAllGroup instead.
        expandableListView.setGroupIndicator(null);
    }

    private void initView() {
        getTopbar().setTitle("订单确认");
        getTopbar().setLeftImageVisibility(View.VISIBLE);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // A View holds one OnClickListener, so this replaces the one ButterKnife.bind set for
        // tv_confirm_orders. Confirm clicks go to the adapter's listener, not to onClick below.
        tvConfirmOrders.setOnClickListener(adapter.getAdapterListener());
        from = getIntent().getStringExtra("from");
        liveId = getIntent().getStringExtra("liveId");
        storeLiveGoodsId = getIntent().getStringExtra("storeLiveGoodsId");
        memberName = getIntent().getStringExtra("memberName");
        memberAvatar = getIntent().getStringExtra("memberAvatar");
        goodsImage = getIntent().getStringExtra("goodsImage");
        chatroomid = getIntent().getStringExtra("chatroomid");
    }

    @OnClick({R.id.topbar_leftimage, R.id.tv_confirm_orders, R.id.tv_address})
    public void onClick(View view) {
        // Only the back image is acted on. The tv_address click listener is replaced in the
        // ucenter/orderVerify branch, and tv_confirm_orders is rebound in initView.
        switch (view.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            default:
                break;
        }

    }

    private void initPopupWindow() {
        //加载优惠券布局
        view = LayoutInflater.from(this).inflate(R.layout.coupon_receive_popupwondow, null);
        // Full width and as tall as the coupon list. The popup is only shown from the voucher row
        // click.
        popupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);

        View rlCoupon = view.findViewById(R.id.rl_coupon_receive);
        ImageView ivClose = (ImageView) view.findViewById(R.id.coupon_receive_close);
        mReyGetCoupon = (RecyclerView) view.findViewById(R.id.rey_coupon_receive);

        mReyGetCoupon.setLayoutManager(new LinearLayoutManager(this));

        // 产生背景变暗效果
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setAnimationStyle(R.style.popWindow_anim_style);
        // A background drawable is set along with outside touch so that a tap outside the popup
        // closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x20000000));
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // Puts the window alpha back to 1, undoing the 0.8 dimming applied when the
                // voucher row opens the popup. Every way of closing the popup passes through here.
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        ivClose.setVisibility(View.VISIBLE);

        //点击空白处消失
        rlCoupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        //关闭窗口
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    private void updateListView() {
        // The same mListGoods instance is passed each time. notifyDataSetChanged then redraws it
        // after it has been refilled.
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    private void expandAllGroup() {
        // Opens every store group so its goods rows are visible without a tap.
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request or result code, such as a back press from AddressActivity, leaves the
        // address and order unchanged.
        if (requestCode == ADD_ADDRESS_REQUEST && resultCode == ADD_ADDRESS_RESULT) {
            addressId = data.getStringExtra("addressId");
            detailAddress = data.getStringExtra("detailAddress");
            tvAddress.setText(detailAddress);
            // Only the new address id is sent. The reply goes through the ucenter/orderVerify
            // branch, which rewrites tvAddress from the dfAddress the server returns.
            RequestCenter.orderConfirm(token, "", addressId, "", this);
        }
    }

    @Override
    public boolean doSuccess(PQYCommonResponse response, String method) {
        if("liveStar/purchaseGoods".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            Map<String, Object> mapDate = response.getResult();
            // isZero and paySn are read as strings. Only the exact text "true" takes the
            // zero-amount path.
            String isZero = MapUtil.getStringInObjectMap(mapDate, "isZero");
            String paySn = MapUtil.getStringInObjectMap(mapDate, "paySn");
            if("true".equals(isZero)){
                DialogManager.getInstance().showProgressDialog(this);
                // A zero-amount order skips PayWayActivity. The ucenter/deliveryPaySuccess reply
                // then opens the success screen.
                RequestCenter.DeliveryPaySuccess(User.getInstence().getToken(),paySn,this);
            }else{
                Intent intent=new Intent(this,PayWayActivity.class);
                intent.putExtra("isZero",isZero);
                intent.putExtra("paySn",paySn);
                // orderAmount and shippingFee are the values kept from the last
                // ucenter/orderVerify reply, not values from this purchase reply.
                intent.putExtra("orderAmount",orderAmount);
                intent.putExtra("shippingFee",shippingFee);
                startActivity(intent);
                finish();
            }
        }
        // Returns true for every method, including ones it does not handle.
        return true;
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        if ("ucenter/orderVerify".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            dataMap = response.getCommonMapDate();
            // Cleared before the rebuild so that repeated replies from address, coupon or checkbox
            // reloads do not add the same stores twice.
            mListGoods.clear();
            orderAmount = MapUtil.getStringInObjectMap(dataMap, "orderAmount");
            shippingFee = MapUtil.getStringInObjectMap(dataMap, "shippingFee");
            couponData = (List) MapUtil.getObjectInMap(dataMap, "couponList");
            // With no coupons, the old adapter and voucher text stay as they were. The click
            // handler below then shows the no-coupon toast.
            if (couponData!=null&&couponData.size()>0) {
                couponReceiveAdapter = new CouponReceiveAdapter(OrderConfirmActivity.this, couponData,1);
                couponReceiveAdapter.setOnItemClickListener(new CouponReceiveAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, String id) {
                        popupWindow.dismiss();
                        // Choosing a coupon closes the popup and sends the order check again with
                        // that coupon's id.
                        getOrderListByCouponId(id);
                    }

                    @Override
                    public void onCheckboxClick(View view, String id, boolean isChecked) {
                        popupWindow.dismiss();
                        //刷新代金券选中状态
                        //刷新确认订单页面
                        if(isChecked==true){
                            getOrderListByCouponId("");
                        }else{
                            getOrderListByCouponId(id);
                        }
                    }
                });
                mReyGetCoupon.setAdapter(couponReceiveAdapter);

                // The voucher row always shows the first coupon in the list, prefixed with "¥" for
                // the amount.
                tvVoucherTitle.setText(MapUtil.getStringInObjectMap(couponData.get(0), "discountName"));
                tvVoucherAmount.setText("¥"+MapUtil.getStringInObjectMap(couponData.get(0), "discountAmount"));

            }
            //地址设置
            if ("".equals(MapUtil.getObjectInMap(dataMap, "dfAddress"))) {
                tvAddress.setText("点击添加地址");
                tvAddress.setTextColor(Color.RED);

            } else {
                Map<String, String> address = (Map) MapUtil.getObjectInMap(dataMap, "dfAddress");
                if (address != null && address.size() > 0) {
                    String receiverName = MapUtil.getStringInMap(address, "receiverName");
                    String mobPhone = MapUtil.getStringInMap(address, "mobPhone");
                    String proviceIdText = MapUtil.getStringInMap(address, "proviceIdText");
                    String cityIdText = MapUtil.getStringInMap(address, "cityIdText");
                    String areaInfo = MapUtil.getStringInMap(address, "areaInfo");
                    // The region text is province, city and area joined with no separator.
                    String detailAdress = proviceIdText + cityIdText + areaInfo;
                    tvAddress.setText(receiverName + "," + mobPhone + "," + detailAdress);
                    tvAddress.setTextColor(Color.BLACK);
                } else {
                    tvAddress.setText("点击添加地址");
                    tvAddress.setTextColor(Color.RED);
                }


            }
            tvAddress.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OrderConfirmActivity.this, AddressActivity.class);
                    intent.putExtra("isFromOrder", true);
                    // AddressActivity answers through onActivityResult with ADD_ADDRESS_RESULT and
                    // the extras addressId and detailAddress.
                    startActivityForResult(intent, ADD_ADDRESS_REQUEST);
                }
            });
            //代金券选择
            viVoucherLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (couponData!=null&&couponData.size()>0) {
                        popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);

                        WindowManager.LayoutParams lp = getWindow().getAttributes();
                        // Dims the activity while the popup is up. The popup's dismiss listener
                        // sets alpha back to 1.
                        lp.alpha = 0.8f;
                        getWindow().setAttributes(lp);
                    }
                    else{
                        ToastUtil.getInstance().toastInCenter(OrderConfirmActivity.this,"您还未有可用优惠券");
                    }


                }
            });

            //订单总额设置
            tv_Count_Money.setText("¥"+orderAmount);


            //子布局设置的数据
            List<Map<String, Object>> dataList = (List) MapUtil.getObjectInMap(dataMap, "orderInfoList");
            // One ShoppingCartBean per store entry in orderInfoList. Its goods list becomes that
            // group's children in the adapter.
            for (int i = 0; i < dataList.size(); i++) {
                ShoppingCartBean bean = new ShoppingCartBean();
                String storeName = MapUtil.getStringInObjectMap(dataList.get(i), "storeName");
                String storeId = MapUtil.getStringInObjectMap(dataList.get(i), "storeId");
                // This local shippingFee holds the store's own fee and hides the field. The field
                // keeps the order-wide value read above.
                String shippingFee = MapUtil.getStringInObjectMap(dataList.get(i), "shippingFee");
                String amount = MapUtil.getStringInObjectMap(dataList.get(i), "orderAmount");
                String orderGoodsNum = MapUtil.getStringInObjectMap(dataList.get(i), "orderGoodsNum");
                bean.setStoreName(storeName);
                bean.setStoreId(storeId);
                bean.setShippingFee(shippingFee);
                bean.setOrderAmount(amount);
                bean.setOrderGoodsNum(orderGoodsNum);
                List<HashMap<String, String>> goods = (List) MapUtil.getObjectInMap(dataList.get(i), "dfOrderGoodsList");
                //子布局商品数据
                ArrayList<ShoppingCartBean.Goods> goodList = new ArrayList<>();
                //goods存有商品信息
                for (int j = 0; j < goods.size(); j++) {
                    // Goods is an inner class, so each item is created through its store bean.
                    // goodsNum and goodsPrice go into the cart-count and current-price fields.
                    ShoppingCartBean.Goods good = bean.new Goods();
                    good.setGoodsID(MapUtil.getStringInMap(goods.get(j), "goodsId"));
                    good.setGoodsCommonid(MapUtil.getStringInMap(goods.get(j), "goodsCommonid"));
                    good.setGoodsName(MapUtil.getStringInMap(goods.get(j), "goodsName"));
                    good.setGoodsImage(MapUtil.getStringInMap(goods.get(j), "goodsImage"));
                    good.setShopCartNum(MapUtil.getStringInMap(goods.get(j), "goodsNum"));
                    good.setCurPrice(MapUtil.getStringInMap(goods.get(j), "goodsPrice"));
                    good.setGoodsSpecValue(MapUtil.getStringInMap(goods.get(j), "goodsSpecValue"));
                    good.setGoodsPromotionType(MapUtil.getStringInMap(goods.get(j), "goodsPromotionType"));
                    good.setGoodsWeight(MapUtil.getStringInMap(goods.get(j), "goodsWeight"));
                    good.setStoreCouponStatus(MapUtil.getStringInMap(goods.get(j), "storeCouponStatus"));
                    goodList.add(good);
                }
                bean.setGoods(goodList);
                mListGoods.add(bean);
            }
            // The list is refreshed only after every store is built, and then every group is
            // expanded.
            updateListView();
        } else if ("submitOrder".equals(method)) {//点击了提交订单按钮
            DialogManager.getInstance().dissMissProgressDialog();
            Map<String, Object> mapDate = response.getCommonMapDate();
            String isZero = MapUtil.getStringInObjectMap(mapDate, "isZero");
            String paySn = MapUtil.getStringInObjectMap(mapDate, "paySn");
            if("true".equals(isZero)){
                DialogManager.getInstance().showProgressDialog(this);
                // Same zero-amount handling as the liveStar/purchaseGoods reply, but paySn here
                // comes from getCommonMapDate.
                RequestCenter.DeliveryPaySuccess(User.getInstence().getToken(),paySn,this);
            }else{
                Intent intent=new Intent(this,PayWayActivity.class);
                intent.putExtra("isZero",isZero);
                intent.putExtra("paySn",paySn);
                intent.putExtra("orderAmount",orderAmount);
                intent.putExtra("shippingFee",shippingFee);
                startActivity(intent);
                finish();
            }
        }else if("ucenter/deliveryPaySuccess".equals(method)){
            DialogManager.getInstance().dissMissProgressDialog();
            Toast.makeText(OrderConfirmActivity.this,"支付成功",Toast.LENGTH_SHORT).show();
            Map<String, Object> mapDate = response.getCommonMapDate();
            // This reply's pay number is read under the lowercase key "paysn", not "paySn".
            String paySn = MapUtil.getStringInObjectMap(mapDate, "paysn");
            String tradeNo = MapUtil.getStringInObjectMap(mapDate, "tradeNo");
            String gmtPayment = MapUtil.getStringInObjectMap(mapDate, "gmtPayment");
            Intent intent=new Intent(this,PaySuccessActivity.class);
            // The extras tell PaySuccessActivity that the order was settled by voucher, with
            // paymentCode "voucherpay".
            intent.putExtra("voucherPay",true);
            intent.putExtra("paySn",paySn);
            intent.putExtra("paymentCode","voucherpay");
            intent.putExtra("tradeNo",tradeNo);
            intent.putExtra("gmtPayment",gmtPayment);
            startActivity(intent);
            finish();
        }


        // Every branch, handled or not, ends by returning the base class result.
        return super.doSuccess(response, method);
    }

    @Override
    public boolean doOkHttpFailure(String msg, String method) {
        // The progress dialog is dismissed and a toast shown for queryDefaultAddress. A failed
        // ucenter/orderVerify is left to OkHttpManager's own network or server toast.
        if ("queryDefaultAddress".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            ToastUtil.getInstance().toastInCenter(this, "未设置地址");
        } else if ("ucenter/orderVerify".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            return false;
        }
        // Any other failed method, submitOrder among them, returns true here without the progress
        // dialog being dismissed in this method.
        return true;
    }


}
