/*
 * Shows a payment receipt built from intent extras and sends the user onward. initData reads the
 * extras into fields and initView then writes them into the views ButterKnife bound, so onCreate
 * must run setContentView, bind, initData and initView in that order. The top-left image, the back
 * key and the "go to order" button each open OrderListActivity and send a local
 * "action_refreshall" broadcast. The "go home" button opens MainActivity with a page-jump tag and
 * sends no broadcast, and every exit finishes this screen.
 */
package com.calderio.doufushop.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calderio.doufushop.R;
import com.calderio.doufushop.util.DateUtils;
import com.calderio.doufushop.util.SystemUtils;

public class PaySuccessActivity extends BaseActivity implements View.OnClickListener{

    @BindView(R.id.tv_total_money)
    TextView tvTotalMoney;
    @BindView(R.id.tv_total_money_pre)
    TextView tvMoneyPre;
    @BindView(R.id.tv_order_num)
    TextView tvOrderNum;
    @BindView(R.id.tv_pay_way)
    TextView tvPayWay;
    @BindView(R.id.tv_pay_num)
    TextView tvPayNum;
    @BindView(R.id.tv_trade_date)
    TextView tvTradeDate;
    @BindView(R.id.pay_success_go_order)
    TextView tvGoToOrder;
    @BindView(R.id.pay_success_go_home)
    TextView tvGoToHome;

//订单编号
    @BindView(R.id.pay_success_order_num)
    TextView tvOrderNumTitle;
    @BindView(R.id.pay_success_pay_way)
    TextView tvPayWayTitle;
    @BindView(R.id.pay_success_pay_num)
    TextView tvPayNumTitle;
    @BindView(R.id.pay_success_trade_date)
    TextView tvTradeDateTitle;
    @BindView(R.id.pay_num_layout)
    LinearLayout viPayNum;
    @BindView(R.id.ll_success_bottom)
    LinearLayout viPayMoney;
    @BindView(R.id.pay_success_content)
    TextView mTvContent;
    @BindView(R.id.pay_success_img)
    ImageView mIvPaySuccess;

    String paySn = "";
    String totalFee = "";
    String paymentCode = "";
    String tradeNo = "";
    String gmtPayment = "";
    /**
     * Set from the "voucherPay" extra and false when that extra is absent; when true, initView
     * hides the trade-number row and the bottom amount block.
     */
    private boolean voucherPay;
    /**
     * Sent as the "PAGE_JUMP_TAG" extra when going home.
     */
    private String flag_login_out = "GO_TO_LOGIN_OUT";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        ButterKnife.bind(this);
        initData();
        initView();
    }


    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            voucherPay = intent.getBooleanExtra("voucherPay",false);
            paySn = intent.getStringExtra("paySn");
            totalFee = intent.getStringExtra("totalFee");
            paymentCode = intent.getStringExtra("paymentCode");
            tradeNo = intent.getStringExtra("tradeNo");
            gmtPayment = intent.getStringExtra("gmtPayment");
        }

    }

    private void initView() {
        getTopbar().setTitle("订单支付");
        getTopbar().setLeftImageVisibility(0);
        getTopbar().setLeftImage(R.mipmap.icon_back);
        // The text, icon and title labels are set here from resources instead of being left to the
        // layout.
        mTvContent.setText(R.string.order_pay_success);
        mIvPaySuccess.setImageResource(R.mipmap.pay_success);
        tvMoneyPre.setText(R.string.rmb);
        tvTotalMoney.setText(totalFee);
        if(voucherPay){
            viPayNum.setVisibility(View.GONE);
            viPayMoney.setVisibility(View.GONE);
        }else {
            viPayNum.setVisibility(View.VISIBLE);
            viPayMoney.setVisibility(View.VISIBLE);
        }
        tvOrderNum.setText(paySn);
        // Maps the paymentCode extra to a display name; a code not covered by this chain leaves
        // tvPayWay with whatever text it already had.
        if ("alipay".equals(paymentCode)) {
            tvPayWay.setText("支付宝");
        } else if ("wxpay".equals(paymentCode)) {
            tvPayWay.setText("微信支付");
        } else if ("deliverypay".equals(paymentCode)) {
            tvPayWay.setText("货到付款");
        }else if ("voucherpay".equals(paymentCode)) {
            tvPayWay.setText("代金券支付");
        }else if ("unionpay".equals(paymentCode)) {
            tvPayWay.setText("银联支付");
        }else if ("tenpay".equals(paymentCode)) {
            tvPayWay.setText("财付通");
        }
        tvPayNum.setText(tradeNo);
        // gmtPayment is passed as a string to DateUtils, which reformats it for display.
        tvTradeDate.setText(DateUtils.getFormateTimeOfDateStr(gmtPayment));
        tvOrderNumTitle.setText(R.string.order_num);
        tvPayWayTitle.setText(R.string.pay_way);
        tvPayNumTitle.setText(R.string.pay_num);
        tvTradeDateTitle.setText(R.string.trade_date);
        // The two bottom buttons use the View-taking onClick below and are registered here by
        // hand, while the top-left image reaches the no-argument onClick through the ButterKnife
        // binding.
        tvGoToOrder.setOnClickListener(this);
        tvGoToHome.setOnClickListener(this);

    }

    @OnClick(R.id.ll_leftImage)
    public void onClick() {
        Intent intent = new Intent(PaySuccessActivity.this, OrderListActivity.class);
        // The broadcast goes through a LocalBroadcastManager, so only receivers in this app that
        // are registered for "action_refreshall" get it.
        SystemUtils.getLocalBroadcastManager(PaySuccessActivity.this).sendBroadcast(new Intent("action_refreshall"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        // The superclass call runs first; the order list is still started and finish is called
        // after it.
        super.onBackPressed();
        Intent intent = new Intent(PaySuccessActivity.this, OrderListActivity.class);
        SystemUtils.getLocalBroadcastManager(PaySuccessActivity.this).sendBroadcast(new Intent("action_refreshall"));
        startActivity(intent);
        finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pay_success_go_order:
                Intent intent = new Intent(PaySuccessActivity.this, OrderListActivity.class);
                SystemUtils.getLocalBroadcastManager(PaySuccessActivity.this).sendBroadcast(new Intent("action_refreshall"));
                startActivity(intent);
                finish();
                break;
            case R.id.pay_success_go_home:
                // 跳转到首页
                Intent intent1 = new Intent(PaySuccessActivity.this, MainActivity.class);
                intent1.putExtra("PAGE_JUMP_TAG",flag_login_out);
                startActivity(intent1);
                finish();
                break;
            default:
                break;
        }
    }
}
