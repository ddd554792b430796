/*
 * Shows one shop order's details. onCreate reads the order id from the launching intent, wires two
 * recycler lists and asks RequestCenter for the order; the reply arrives in doSuccess, which fills
 * the labels, the goods list and the logistics list. A local broadcast carrying the refresh action
 * sends the same request again, so other screens can make this one reload; the receiver is
 * registered in onCreate and removed in onDestroy. The full logistics list is kept in
 * logisticsList, and while collapsed up to three entries are copied into logisticsData; a rotating
 * arrow switches between the two.
 */
package com.calderio.doufushop.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.calderio.doufushop.R;
import com.calderio.doufushop.adapter.LogisticsInfoAdapter;
import com.calderio.doufushop.adapter.OrderDetailAdapter;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.jsonUtil.MyJSON;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.LogisticsInfoBean;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.FullyLinearLayoutManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.DecimalUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.util.SystemUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements OnClickListener only for the top bar's back image; the logistics arrow gets its own
 * listener in doSuccess.
 */
public class OrderDetailActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R.id.tv_orderNum)
    TextView tvOrderNum;
    @BindView(R.id.tv_order_state)
    TextView tvOrderState;
    @BindView(R.id.tv_order_address)
    TextView tvOrderAddress;
    @BindView(R.id.rcy_order_detail)
    RecyclerView rcy_order_detail;
    @BindView(R.id.ll_bottom_info)
    LinearLayout ll_bottom_info;
    @BindView(R.id.tv_express_fee)
    TextView tv_express_fee;
    @BindView(R.id.tv_pay_amount)
    TextView tv_pay_amount;
    @BindView(R.id.tv_pay_date)
    TextView tv_pay_date;
    @BindView(R.id.tv_favorable_info)
    TextView tv_favorable_info;
    @BindView(R.id.rcy_logistics_info)
    RecyclerView rcy_logistics_info;
    @BindView(R.id.iv_expand_info)
    ImageView iv_expand_info;
    @BindView(R.id.tv_shipping_way)
    TextView tv_shipping_way;
    @BindView(R.id.tv_pay_way)
    TextView tv_pay_way;
    @BindView(R.id.rl_pay_way)
    RelativeLayout rl_pay_way;
    @BindView(R.id.rl_shipping_way)
    RelativeLayout rl_shipping_way;
    OrderDetailAdapter adapter;
    LogisticsInfoAdapter logisticsInfoAdapter;
    /**
     * Starts empty; doSuccess replaces it with the list under dfOrderGoodsList and hands that new
     * list to the adapter.
     */
    List<HashMap<String, String>> orderList = new ArrayList<>();
    /**
     * Full logistics entries parsed from expressDetail, cleared and refilled on every order reply.
     */
    List<LogisticsInfoBean.DataBean> logisticsList = new ArrayList<>();
    /**
     * Holds at most the first three entries of logisticsList and is what the adapter shows while
     * collapsed.
     */
    List<LogisticsInfoBean.DataBean> logisticsData = new ArrayList<>();
    /**
     * Defaults to false, so the first reply shows the collapsed view; a reload keeps whatever mode
     * the user chose.
     */
    boolean isExpandLogisticsInfo;
    String orderId;
    /**
     * Each arrow click rotates from startDegress to endDegress and then adds 180 to both, e.g. 0
     * to 180, then 180 to 360, then 360 to 540, so every click adds one more half turn.
     */
    private float startDegress = 0;
    private float endDegress = 180;
    private FullyLinearLayoutManager fullyLinearLayoutManager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_detail);
        // Binding must follow setContentView so the views exist, and must come before initView,
        // which uses the bound recycler views.
        ButterKnife.bind(this);
        initBroadcastReceiver();
        initView();
        // Runs after initView because initView is where orderId is read from the intent; the reply
        // comes back through doSuccess.
        RequestCenter.getOrderDetail(User.getInstence().getToken(), orderId, this);
    }

    private void initBroadcastReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Same action string that onReceive checks, so the sender must broadcast exactly this
        // value.
        intentFilter.addAction("action_reash_orderdetail");
        SystemUtils.getLocalBroadcastManager(this).registerReceiver(broadcastReceiver, intentFilter);
    }

    /**
     * A matching broadcast re-requests the order with the current token and orderId, so doSuccess
     * redraws the screen from fresh data.
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("action_reash_orderdetail")) {
                RequestCenter.getOrderDetail(User.getInstence().getToken(), orderId, OrderDetailActivity.this);
            }
        }
    };

    @Override
    protected void onDestroy() {
        // Balances the registration in onCreate so the receiver stops calling back into a finished
        // activity.
        SystemUtils.getLocalBroadcastManager(this).unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    private void initView() {
        getTopbar().setTitle("订单详情");
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        Intent intent = getIntent();
        if (intent != null) {
            // Stays null when the extra is absent, and is passed to the request unchanged.
            orderId = intent.getStringExtra("orderId");
        }
        adapter = new OrderDetailAdapter(this, orderList);
        rcy_order_detail.setLayoutManager(new FullyLinearLayoutManager(this));
        rcy_order_detail.setAdapter(adapter);
        rcy_order_detail.setItemAnimator(new DefaultItemAnimator());
        logisticsInfoAdapter = new LogisticsInfoAdapter(this, logisticsList);
        fullyLinearLayoutManager = new FullyLinearLayoutManager(this);
        rcy_logistics_info.setLayoutManager(fullyLinearLayoutManager);
        rcy_logistics_info.setAdapter(logisticsInfoAdapter);
        rcy_logistics_info.setItemAnimator(new DefaultItemAnimator());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only the top bar's back image is routed here, and it closes the screen.
            case R.id.topbar_leftimage:
                finish();
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        // Replies for any other method are ignored but still return true.
        if ("ucenter/orderInfo".equals(method)) {
            Map<String, Object> mapDate = response.getCommonMapDate();
            String orderSn = MapUtil.getStringInObjectMap(mapDate, "orderSn");
            tvOrderNum.setText(orderSn);
            String orderState = MapUtil.getStringInObjectMap(mapDate, "orderState");
            // The raw state code is also stored on the shared User singleton, where other code can
            // read it.
            User.getInstence().setOrderState(orderState);
            // Maps the numeric code to a label and shows the bottom info panel for every listed
            // state except 0; a code outside these six leaves the label and panel as they were.
            switch (Integer.valueOf(orderState)) {
                case 0:
                    tvOrderState.setText("已取消");
                    ll_bottom_info.setVisibility(View.GONE);
                    break;
                case 10:
                    tvOrderState.setText("未付款");
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    break;
                case 20:
                    tvOrderState.setText("已付款");
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    break;
                case 30:
                    tvOrderState.setText("已发货");
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    break;
                case 40:
                    tvOrderState.setText("已收货");
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    break;
                case 50:
                    tvOrderState.setText("订单关闭");
                    ll_bottom_info.setVisibility(View.VISIBLE);
                    break;
            }
            String addressArea = MapUtil.getStringInObjectMap(mapDate, "addressArea");
            tvOrderAddress.setText(addressArea);
            String expressName = MapUtil.getStringInObjectMap(mapDate, "expressName");
            // Shipping and payment rows are hidden when the server sends no value, rather than
            // shown empty.
            if (StringUtil.isNull(expressName)) {
                rl_shipping_way.setVisibility(View.GONE);
            } else {
                rl_shipping_way.setVisibility(View.VISIBLE);
                tv_shipping_way.setText(expressName);
            }
            String paymentCode = MapUtil.getStringInObjectMap(mapDate, "paymentCode");
            if (StringUtil.isNull(paymentCode)) {
                rl_pay_way.setVisibility(View.GONE);
            } else {
                rl_pay_way.setVisibility(View.VISIBLE);
                // A payment code not listed here shows the row but keeps its previous text.
                switch (paymentCode) {
                    case "alipay":
                        tv_pay_way.setText("支付宝支付");
                        break;
                    case "deliverypay":
                        tv_pay_way.setText("货到付款");
                        break;
                    case "tenpay":
                        tv_pay_way.setText("财付通");
                        break;
                    case "wxpay":
                        tv_pay_way.setText("微信支付");
                        break;
                    case "unionpay":
                        tv_pay_way.setText("银联支付");
                        break;
                    case "voucherpay":
                        tv_pay_way.setText("代金券支付");
                        break;
                }
            }
            String shippingFee = MapUtil.getStringInObjectMap(mapDate, "shippingFee");
            // Fee, total and coupon strings are passed through DecimalUtil.savePoint with 2 and
            // prefixed with the yuan sign.
            tv_express_fee.setText("¥" + DecimalUtil.savePoint(shippingFee, 2));
            String orderAmount = MapUtil.getStringInObjectMap(mapDate, "orderAmount");
            tv_pay_amount.setText("¥" + DecimalUtil.savePoint(orderAmount, 2));
            String addTime = MapUtil.getStringInObjectMap(mapDate, "addTime");
            tv_pay_date.setText(addTime);
            String couponAmount = MapUtil.getStringInObjectMap(mapDate, "couponAmount");
            // When there is no coupon amount, a fixed placeholder text is shown instead of a
            // price.
            if (StringUtil.isNull(couponAmount)) {
                tv_favorable_info.setText("无");
            } else {
                tv_favorable_info.setText("¥" + DecimalUtil.savePoint(couponAmount, 2));
            }
            String logisticsInfo = MapUtil.getStringInObjectMap(mapDate, "expressDetail");
            if (StringUtil.isNull(logisticsInfo)) {
                rcy_logistics_info.setVisibility(View.GONE);
            } else {
                rcy_logistics_info.setVisibility(View.VISIBLE);
                // expressDetail arrives as a JSON string inside the map and is parsed separately
                // into LogisticsInfoBean.
                LogisticsInfoBean responseData = MyJSON.parseObject(logisticsInfo, LogisticsInfoBean.class);
                logisticsList.clear();
                logisticsList.addAll(responseData.getData());
                if (isExpandLogisticsInfo) {
                    logisticsInfoAdapter.notifyDataChanged(logisticsList);
                } else {
                    // collapsed: show at most the first three entries
                    logisticsData.clear();
                    // With fewer than three entries, get throws for the missing indexes and each
                    // throw is caught on its own, so a list of 2 yields 2 rows instead of failing.
                    for (int i = 0; i < 3; i++) {
                        try {
                            logisticsData.add(logisticsList.get(i));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    logisticsInfoAdapter.notifyDataChanged(logisticsData);
                }
                // The arrow appears only when collapsing would hide something, that is, with four
                // or more entries.
                if (logisticsList.size() <= 3) {
                    iv_expand_info.setVisibility(View.GONE);
                } else {
                    iv_expand_info.setVisibility(View.VISIBLE);
                    // Set again on every reply; each new listener replaces the previous one.
                    iv_expand_info.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The mode is flipped first, so the branch below shows the state just
                            // chosen.
                            isExpandLogisticsInfo = !isExpandLogisticsInfo;
                            RotateAnimation rotateAnimation = new RotateAnimation(startDegress, endDegress, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                            startDegress = startDegress + 180;
                            endDegress = endDegress + 180;
                            rotateAnimation.setDuration(500);
                            // setFillAfter keeps the arrow at its end angle after the 500 ms
                            // animation instead of letting it snap back.
                            rotateAnimation.setFillAfter(true);
                            iv_expand_info.startAnimation(rotateAnimation);
                            if (isExpandLogisticsInfo) {
                                logisticsInfoAdapter.notifyDataChanged(logisticsList);
                            } else {
                                logisticsData.clear();
                                // No index check is needed here, since the arrow is only visible,
                                // and so clickable, while logisticsList holds more than three
                                // entries.
                                for (int i = 0; i < 3; i++) {
                                    logisticsData.add(logisticsList.get(i));
                                }
                                logisticsInfoAdapter.notifyDataChanged(logisticsData);
                            }
                        }
                    });
                }
            }
            // Unchecked cast: the map value is assumed to be a list of string maps, one per
            // ordered item.
            orderList = (List<HashMap<String, String>>) MapUtil.getObjectInMap(mapDate, "dfOrderGoodsList");
            if (orderList != null) {
                adapter.notifyDataChanged(orderList);
            } else {
                // A missing goods list shows a centered no-data toast.
                ToastUtil.getInstance().toastInCenter(this, "暂无数据！");
            }
        }
        return true;
    }
}
