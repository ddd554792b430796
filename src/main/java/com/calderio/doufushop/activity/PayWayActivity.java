package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.calderio.doufushop.R;
import com.calderio.doufushop.http.RequestCenter;
import com.calderio.doufushop.http.responsebody.PQYResponse;
import com.calderio.doufushop.model.User;
import com.calderio.doufushop.myview.DialogManager;
import com.calderio.doufushop.myview.ToastUtil;
import com.calderio.doufushop.util.MapUtil;
import com.calderio.doufushop.util.StringUtil;
import com.calderio.doufushop.wxapi.WXConstants;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 选择支付方式: pays one payment (paySn) with WeChat. Started after an order is submitted
 * (extras isZero, paySn, orderAmount, shippingFee), again from PayErrorActivity (the same extras),
 * or from an unpaid order of the list (orderId, orderAmount, shippingFee, flag "1"), whose paySn is
 * fetched first. WeChat's answer goes to wxapi.WXPayEntryActivity, which reads the payment from the
 * static fields below.
 */
public class PayWayActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set by WXPayEntryActivity once WeChat has answered; this screen then closes on its return.
     */
    public static boolean isEnterPay = false;
    /**
     * The payment sent to WeChat: its paySn and the values PayErrorActivity needs to retry it.
     */
    public static String Order_No = "";
    public static String Pay_Is_Zero = "";
    public static String Order_Amount = "";
    public static String Shipping_Fee = "";

    private String isZero = "";
    private String paySn = "";
    private String orderAmount = "";
    private String shippingFee = "";
    private String orderId = "";
    private TextView tvAmount;
    private TextView tvShipping;
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_way);
        api = WXAPIFactory.createWXAPI(this, WXConstants.APP_ID);
        isEnterPay = false;
        getTopbar().setTitle("选择支付方式");
        getTopbar().setLeftImageVisibility(View.VISIBLE);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        getTopbar().setLeftImageListener(this);
        tvAmount = (TextView) findViewById(R.id.tv_pay_way_amount);
        tvShipping = (TextView) findViewById(R.id.tv_pay_way_shipping);
        findViewById(R.id.tv_pay_way_wx).setOnClickListener(this);

        Intent intent = getIntent();
        isZero = intent.getStringExtra("isZero");
        paySn = intent.getStringExtra("paySn");
        orderAmount = intent.getStringExtra("orderAmount");
        shippingFee = intent.getStringExtra("shippingFee");
        orderId = intent.getStringExtra("orderId");
        showAmount();
        // An order paid from the list has no paySn yet: the server gives it one for this order.
        if ("1".equals(intent.getStringExtra("flag"))) {
            DialogManager.getInstance().showProgressDialog(this);
            RequestCenter.getPayInfoFromList(User.getInstence().getToken(), orderId, this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // WeChat has answered and a result screen is open: this choice is done.
        if (isEnterPay) {
            isEnterPay = false;
            finish();
        }
    }

    private void showAmount() {
        tvAmount.setText("订单金额：¥" + orderAmount);
        tvShipping.setText("运费：¥" + shippingFee);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.topbar_leftimage:
                finish();
                break;
            case R.id.tv_pay_way_wx:
                if (StringUtil.isNull(paySn)) {
                    ToastUtil.getInstance().toastInCenter(this, "订单信息获取中，请稍候");
                    return;
                }
                DialogManager.getInstance().showProgressDialog(this);
                RequestCenter.getWeiXinPayInfo(paySn, this);
                break;
        }
    }

    @Override
    public boolean doSuccess(PQYResponse response, String method) {
        Map<String, Object> map = response.getCommonMapDate();
        if ("ucenter/payInfo".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            paySn = MapUtil.getStringInObjectMap(map, "paySn");
            isZero = MapUtil.getStringInObjectMap(map, "isZero");
            orderAmount = MapUtil.getStringInObjectMap(map, "orderAmount");
            shippingFee = MapUtil.getStringInObjectMap(map, "shippingFee");
            showAmount();
        } else if ("wxpay/app/paySubmit".equals(method)) {
            DialogManager.getInstance().dissMissProgressDialog();
            PayReq req = new PayReq();
            req.appId = MapUtil.getStringInObjectMap(map, "appid");
            req.partnerId = MapUtil.getStringInObjectMap(map, "partnerid");
            req.prepayId = MapUtil.getStringInObjectMap(map, "prepayid");
            req.nonceStr = MapUtil.getStringInObjectMap(map, "noncestr");
            req.timeStamp = MapUtil.getStringInObjectMap(map, "timestamp");
            req.packageValue = MapUtil.getStringInObjectMap(map, "packageValue");
            req.sign = MapUtil.getStringInObjectMap(map, "sign");
            Order_No = paySn;
            Pay_Is_Zero = isZero;
            Order_Amount = orderAmount;
            Shipping_Fee = shippingFee;
            api.sendReq(req);
        }
        return true;
    }
}
